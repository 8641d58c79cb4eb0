/*
 * Generates block loot tables for every seat and rope block listed in ModBlocks. getKnownBlocks
 * gathers the same two lists that generate walks, so each block it reports gets exactly one table.
 * Moon swing seats drop only from their lower half, and every other block drops itself.
 */
package pelvavan.upo.casualswing.datagen;

import pelvavan.upo.casualswing.content.seat.MoonSwingSeatBlock;
import pelvavan.upo.casualswing.registry.ModBlocks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.loot.BlockLootSubProvider;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.neoforged.neoforge.registries.DeferredBlock;

public class ModBlockLootProvider extends BlockLootSubProvider {
    protected ModBlockLootProvider(HolderLookup.Provider registries) {
        // The empty set marks no items as explosion resistant, and passing all feature flags lets
        // every registered block take part.
        super(Collections.emptySet(), FeatureFlags.REGISTRY.allFlags(), registries);
    }

    @Override
    protected void generate() {
        for (DeferredBlock<? extends Block> block : ModBlocks.ALL_SEATS) {
            // The check is on the block instance, so any seat built on MoonSwingSeatBlock gets the
            // half-conditioned table instead of a plain self drop.
            if (block.get() instanceof MoonSwingSeatBlock) {
                // 双格高的月秋千只由下半部分掉落
                add(block.get(), b -> createSinglePropConditionTable(b, BlockStateProperties.DOUBLE_BLOCK_HALF, DoubleBlockHalf.LOWER));
            } else {
                dropSelf(block.get());
            }
        }
        ModBlocks.ALL_ROPES.forEach(rope -> dropSelf(rope.get()));
    }

    @Override
    protected Iterable<Block> getKnownBlocks() {
        // The list must match the blocks that generate adds tables for, since the base class
        // compares the two.
        List<Block> all = new ArrayList<>();
        ModBlocks.ALL_SEATS.forEach(b -> all.add(b.get()));
        ModBlocks.ALL_ROPES.forEach(b -> all.add(b.get()));
        return all;
    }
}
