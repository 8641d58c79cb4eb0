/*
 * Puts every rope and seat block into both the pickaxe-mineable and the axe-mineable block tags
 * under the casualswing namespace, so either tool counts as the right tool for them.
 */
package pelvavan.upo.casualswing.datagen;

import pelvavan.upo.casualswing.registry.ModBlocks;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.tags.BlockTags;
import net.neoforged.neoforge.common.data.BlockTagsProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.Nullable;

public class ModBlockTagProvider extends BlockTagsProvider {
    public ModBlockTagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, @Nullable ExistingFileHelper existingFileHelper) {
        super(output, lookupProvider, "casualswing", existingFileHelper);
    }

    @Override
    protected void addTags(HolderLookup.Provider provider) {
        // Both tag builders are fetched once and reused in the two loops below, and each block
        // goes into both.
        var pickaxeTag = tag(BlockTags.MINEABLE_WITH_PICKAXE);
        var axeTag = tag(BlockTags.MINEABLE_WITH_AXE);

        ModBlocks.ALL_ROPES.forEach(b -> {
            pickaxeTag.add(b.get());
            axeTag.add(b.get());
        });
        ModBlocks.ALL_SEATS.forEach(b -> {
            pickaxeTag.add(b.get());
            axeTag.add(b.get());
        });
    }
}
