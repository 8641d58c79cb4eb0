package pelvavan.upo.casualswing;

import com.mojang.logging.LogUtils;

import pelvavan.upo.casualswing.registry.ModBlockEntities;
import pelvavan.upo.casualswing.registry.ModBlocks;
import pelvavan.upo.casualswing.registry.ModCreativeModeTabs;
import pelvavan.upo.casualswing.registry.ModEntities;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

/**
 * NeoForge builds this entry point and passes in the mod event bus. Each registry below must
 * attach its deferred registers to that bus here, before the registration events fire.
 */
@Mod(CasualSwing.MODID)
public class CasualSwing
{
    // Define mod id in a common place for everything to reference
    public static final String MODID = "casualswing";
    // Directly reference a slf4j logger
    public static final Logger LOGGER = LogUtils.getLogger();

    public CasualSwing(IEventBus modEventBus)
    {
        // Register the Deferred Register to the mod event bus so tabs get registered
        ModCreativeModeTabs.register(modEventBus);
        // Register blocks and items
        ModBlocks.register(modEventBus);
        // Register BlockEntities
        ModBlockEntities.register(modEventBus);
        // Register entities (seat)
        ModEntities.register(modEventBus);
    }

}
