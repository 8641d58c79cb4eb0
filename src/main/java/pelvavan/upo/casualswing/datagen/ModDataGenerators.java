package pelvavan.upo.casualswing.datagen;

import pelvavan.upo.casualswing.CasualSwing;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraft.data.loot.LootTableProvider;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.data.event.GatherDataEvent;

/** Adds the mod's recipe, block loot and block tag providers to a data run.
 *  No bus is named, as in {@code ModClientEvents}: the loader sends GatherDataEvent, a mod-bus event, to the mod bus by its type. */
@EventBusSubscriber(modid = CasualSwing.MODID)
public class ModDataGenerators {
    /**
     * Adds the providers to the generator when the data run starts. All three write server data,
     * so each is added only when the run includes server output.
     */
    @SubscribeEvent
    public static void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        PackOutput output = event.getPackOutput();
        CompletableFuture<HolderLookup.Provider> lookupProvider = event.getLookupProvider();

        generator.addProvider(event.includeServer(), new ModRecipeProvider(output, lookupProvider));
        // No loot table is listed as required. Every block table comes from the one block
        // sub-provider and is checked against the block parameter set.
        generator.addProvider(event.includeServer(), new LootTableProvider(output, Set.of(),
                List.of(new LootTableProvider.SubProviderEntry(ModBlockLootProvider::new, LootContextParamSets.BLOCK)), lookupProvider));
        generator.addProvider(event.includeServer(), new ModBlockTagProvider(output, lookupProvider, event.getExistingFileHelper()));
    }
}
