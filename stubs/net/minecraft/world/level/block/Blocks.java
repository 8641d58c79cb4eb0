// Stand-in for Minecraft 1.21.1's Blocks: the vanilla blocks the mod copies, crafts with or builds on, each with its item.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.MapColor;

public final class Blocks {
    public static final Block AIR = register("air", Properties.of().air());
    public static final Block STONE = register("stone", Properties.of().mapColor(MapColor.STONE).strength(1.5F, 6.0F));
    /**
     * Chain and end rod are plain blocks here with no axis or facing state, unlike Minecraft's
     * chain and end rod blocks.
     */
    public static final Block CHAIN = register("chain", Properties.of().mapColor(MapColor.NONE).sound(SoundType.CHAIN).strength(5.0F, 6.0F).noOcclusion());
    public static final Block END_ROD = register("end_rod", Properties.of().sound(SoundType.WOOD).noOcclusion());
    public static final Block OAK_PLANKS = planks("oak_planks");
    public static final Block SPRUCE_PLANKS = planks("spruce_planks");
    public static final Block BIRCH_PLANKS = planks("birch_planks");
    public static final Block JUNGLE_PLANKS = planks("jungle_planks");
    public static final Block ACACIA_PLANKS = planks("acacia_planks");
    public static final Block DARK_OAK_PLANKS = planks("dark_oak_planks");
    public static final Block MANGROVE_PLANKS = planks("mangrove_planks");
    public static final Block CHERRY_PLANKS = planks("cherry_planks");
    public static final Block BAMBOO_PLANKS = planks("bamboo_planks");
    public static final Block CRIMSON_PLANKS = planks("crimson_planks");
    public static final Block WARPED_PLANKS = planks("warped_planks");
    /**
     * Slabs are plain full blocks with plank properties here, while Minecraft's slabs are slab
     * blocks with a bottom, top or double state and half-height shapes.
     */
    public static final Block OAK_SLAB = planks("oak_slab");
    public static final Block SPRUCE_SLAB = planks("spruce_slab");
    public static final Block BIRCH_SLAB = planks("birch_slab");
    public static final Block JUNGLE_SLAB = planks("jungle_slab");
    public static final Block ACACIA_SLAB = planks("acacia_slab");
    public static final Block DARK_OAK_SLAB = planks("dark_oak_slab");
    public static final Block MANGROVE_SLAB = planks("mangrove_slab");
    public static final Block CHERRY_SLAB = planks("cherry_slab");
    public static final Block BAMBOO_SLAB = planks("bamboo_slab");
    public static final Block CRIMSON_SLAB = planks("crimson_slab");
    public static final Block WARPED_SLAB = planks("warped_slab");
    public static final Block MOSS_BLOCK = register("moss_block", Properties.of().mapColor(MapColor.COLOR_GREEN).sound(SoundType.MOSS).strength(0.1F, 0.1F));
    public static final Block SEA_LANTERN = register("sea_lantern", Properties.of().mapColor(MapColor.QUARTZ).sound(SoundType.GLASS).strength(0.3F, 0.3F));
    public static final Block QUARTZ_BLOCK = register("quartz_block", Properties.of().mapColor(MapColor.QUARTZ).strength(0.8F, 0.8F));
    public static final Block BLUE_ICE = register("blue_ice", Properties.of().mapColor(MapColor.ICE).sound(SoundType.GLASS).strength(2.8F, 2.8F));

    private Blocks() {}

    private static Block planks(String name) {
        return register(name, Properties.of().mapColor(MapColor.WOOD).sound(SoundType.WOOD).strength(2.0F, 3.0F));
    }

    private static Block register(String name, Properties properties) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        Block block = BuiltInRegistries.BLOCK.register(id, new Block(properties));
        if (!block.defaultBlockState().isAir()) BuiltInRegistries.ITEM.register(id, new BlockItem(block, new Item.Properties()));
        return block;
    }
}
