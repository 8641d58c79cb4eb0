// Stand-in for Minecraft 1.21.1's BlockTags: the tool tags the mod adds its blocks to.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> MINEABLE_WITH_PICKAXE = new TagKey<>(ResourceLocation.withDefaultNamespace("mineable/pickaxe"));
    public static final TagKey<Block> MINEABLE_WITH_AXE = new TagKey<>(ResourceLocation.withDefaultNamespace("mineable/axe"));

    private BlockTags() {}
}
