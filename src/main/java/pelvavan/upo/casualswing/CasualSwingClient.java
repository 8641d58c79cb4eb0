package pelvavan.upo.casualswing;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

// This class will not load on dedicated servers. Accessing client side code from here is safe.
@Mod(value = CasualSwing.MODID, dist = Dist.CLIENT)
// You can use EventBusSubscriber to automatically register all static methods in the class annotated with @SubscribeEvent
@EventBusSubscriber(modid = CasualSwing.MODID, value = Dist.CLIENT)
public class CasualSwingClient
{
    /**
     * Runs once during client setup. It only logs; the real client wiring is in ModClientEvents.
     */
    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event)
    {
        // Some client setup code
        CasualSwing.LOGGER.info("CasualSwing client setup");
    }
}
