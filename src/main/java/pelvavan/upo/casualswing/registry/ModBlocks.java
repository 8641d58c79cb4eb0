/*
 * Declares every rope and seat block, each with a block item of the same name, and keeps their
 * holders in ALL_ROPES and ALL_SEATS for other registries and for lookups. register fills the
 * deferred registers in a fixed order (ropes, then wood seats, then moon seats) before attaching
 * them to the mod event bus, and that order is the order of the lists. The block entity types and
 * the creative tab read these lists, so register must run before their suppliers do, and only
 * once, since a second call repeats every name.
 */
package pelvavan.upo.casualswing.registry;

import pelvavan.upo.casualswing.content.rope.SwingRopeBlock;
import pelvavan.upo.casualswing.content.seat.MoonSwingSeatBlock;
import pelvavan.upo.casualswing.content.seat.SwingSeatBlock;
import pelvavan.upo.casualswing.content.seat.SwingSeatProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {

    /**
     * Both registers use the same namespace, and each block name is reused as its item name, so a
     * block and its item share one id.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("casualswing");
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("casualswing");

    /**
     * Holds 27 seats after register: two per wood type for 12 types, then 3 moon seats; the
     * creative tab and find follow this order.
     */
    public static final List<DeferredBlock<? extends Block>> ALL_SEATS = new ArrayList<>();
    public static final List<DeferredBlock<SwingRopeBlock>> ALL_ROPES = new ArrayList<>();

    private ModBlocks() {}

    public static void register(IEventBus modEventBus) {
        registerRopes();
        registerWoodSeats();
        registerMoonSeats();
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
    }

    private static void registerRopes() {
        // Every rope starts from a full copy of a vanilla block's properties and then overrides
        // map colour, sound and strength; noOcclusion keeps the block from hiding its neighbours'
        // faces.
        registerRope("thick_swing_rope", BlockBehaviour.Properties.ofFullCopy(Blocks.CHAIN)
                .mapColor(MapColor.METAL)
                .sound(SoundType.METAL)
                .strength(2.0F, 6.0F)
                .noOcclusion());
        registerRope("thin_swing_rope", BlockBehaviour.Properties.ofFullCopy(Blocks.CHAIN)
                .mapColor(MapColor.METAL)
                .sound(SoundType.METAL)
                .strength(2.0F, 6.0F)
                .noOcclusion());
        registerRope("fine_swing_rope", BlockBehaviour.Properties.ofFullCopy(Blocks.CHAIN)
                .mapColor(MapColor.METAL)
                .sound(SoundType.METAL)
                .strength(2.0F, 6.0F)
                .noOcclusion());
        registerRope("fabric_rope", BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_PLANKS)
                .mapColor(MapColor.WOOD)
                .sound(SoundType.WOOD)
                .strength(2.0F, 6.0F)
                .noOcclusion());
        registerRope("end_rod_rope", BlockBehaviour.Properties.ofFullCopy(Blocks.END_ROD)
                .mapColor(MapColor.TERRACOTTA_WHITE)
                .sound(SoundType.STONE)
                .strength(2.0F, 6.0F)
                .noOcclusion());
    }

    private static void registerRope(String name, BlockBehaviour.Properties props) {
        // The Properties object is captured here and only handed to SwingRopeBlock when the
        // supplier runs at registration.
        var block = BLOCKS.register(name, () -> new SwingRopeBlock(props));
        registerBlockItem(name, block);
        ALL_ROPES.add(block);
    }

    private static void registerWoodSeats() {
        // plain and backed differ only in their second array, whose first and fourth values are 4
        // and 12 for plain and 0 and 16 for backed; the other arrays and the -0.100 value match.
        SwingSeatProfile plain = SwingSeatProfile.of(
                new double[] { 0.0, 14.0, 1.0, 16.0, 16.0, 15.0 },
                new double[] { 4.0, 14.0, 1.0, 12.0, 16.0, 15.0 },
                new double[] { 0.0, 14.0, 1.0, 12.0, 16.0, 15.0 },
                new double[] { 4.0, 14.0, 1.0, 16.0, 16.0, 15.0 },
                -0.100
        );

        SwingSeatProfile backed = SwingSeatProfile.of(
                new double[] { 0.0, 14.0, 1.0, 16.0, 16.0, 15.0 },
                new double[] { 0.0, 14.0, 1.0, 16.0, 16.0, 15.0 },
                new double[] { 0.0, 14.0, 1.0, 12.0, 16.0, 15.0 },
                new double[] { 4.0, 14.0, 1.0, 16.0, 16.0, 15.0 },
                -0.100
        );

        // Each wood gives two seats, and all woods share one profile object per kind; for example,
        // oak yields oak_swing_seat with plain and backed_oak_swing_seat with backed.
        registerWood("oak", Blocks.OAK_PLANKS, MapColor.WOOD, false, plain);
        registerWood("oak", Blocks.OAK_PLANKS, MapColor.WOOD, true, backed);

        registerWood("spruce", Blocks.SPRUCE_PLANKS, MapColor.WOOD, false, plain);
        registerWood("spruce", Blocks.SPRUCE_PLANKS, MapColor.WOOD, true, backed);

        registerWood("birch", Blocks.BIRCH_PLANKS, MapColor.WOOD, false, plain);
        registerWood("birch", Blocks.BIRCH_PLANKS, MapColor.WOOD, true, backed);

        registerWood("jungle", Blocks.JUNGLE_PLANKS, MapColor.WOOD, false, plain);
        registerWood("jungle", Blocks.JUNGLE_PLANKS, MapColor.WOOD, true, backed);

        registerWood("acacia", Blocks.ACACIA_PLANKS, MapColor.WOOD, false, plain);
        registerWood("acacia", Blocks.ACACIA_PLANKS, MapColor.WOOD, true, backed);

        registerWood("dark_oak", Blocks.DARK_OAK_PLANKS, MapColor.WOOD, false, plain);
        registerWood("dark_oak", Blocks.DARK_OAK_PLANKS, MapColor.WOOD, true, backed);

        registerWood("mangrove", Blocks.MANGROVE_PLANKS, MapColor.WOOD, false, plain);
        registerWood("mangrove", Blocks.MANGROVE_PLANKS, MapColor.WOOD, true, backed);

        registerWood("cherry", Blocks.CHERRY_PLANKS, MapColor.WOOD, false, plain);
        registerWood("cherry", Blocks.CHERRY_PLANKS, MapColor.WOOD, true, backed);

        registerWood("bamboo", Blocks.BAMBOO_PLANKS, MapColor.WOOD, false, plain);
        registerWood("bamboo", Blocks.BAMBOO_PLANKS, MapColor.WOOD, true, backed);

        registerWood("crimson", Blocks.CRIMSON_PLANKS, MapColor.WOOD, false, plain);
        registerWood("crimson", Blocks.CRIMSON_PLANKS, MapColor.WOOD, true, backed);

        registerWood("warped", Blocks.WARPED_PLANKS, MapColor.WOOD, false, plain);
        registerWood("warped", Blocks.WARPED_PLANKS, MapColor.WOOD, true, backed);

        registerWood("moss", Blocks.MOSS_BLOCK, MapColor.COLOR_GREEN, false, plain);
        registerWood("moss", Blocks.MOSS_BLOCK, MapColor.COLOR_GREEN, true, backed);
    }

    private static void registerWood(String wood, Block planks, MapColor mapColor, boolean backed, SwingSeatProfile profile) {
        // Example: wood "dark_oak" with backed true gives "backed_dark_oak_swing_seat"; with false
        // it gives "dark_oak_swing_seat".
        String name = (backed ? "backed_" : "") + wood + "_swing_seat";
        // Copying the source block's properties and then setting strength 2.0/3.0 gives every seat
        // the same hardness and blast resistance, whatever block it copies.
        BlockBehaviour.Properties props = BlockBehaviour.Properties.ofFullCopy(planks)
                .mapColor(mapColor)
                .sound(planks == Blocks.MOSS_BLOCK ? SoundType.MOSS : SoundType.WOOD)
                .strength(2.0F, 3.0F)
                .noOcclusion();
        var block = BLOCKS.register(name, () -> new SwingSeatBlock(profile, props));
        registerBlockItem(name, block);
        ALL_SEATS.add(block);
    }

    private static void registerMoonSeats() {
        registerMoon("sea_lantern_moon_swing_seat", BlockBehaviour.Properties.ofFullCopy(Blocks.SEA_LANTERN)
                .mapColor(MapColor.QUARTZ)
                .sound(SoundType.GLASS)
                .strength(2.0F, 3.0F)
                .noOcclusion());

        registerMoon("quartz_moon_swing_seat", BlockBehaviour.Properties.ofFullCopy(Blocks.QUARTZ_BLOCK)
                .mapColor(MapColor.QUARTZ)
                .sound(SoundType.STONE)
                .strength(2.0F, 3.0F)
                .noOcclusion());

        registerMoon("blue_ice_moon_swing_seat", BlockBehaviour.Properties.ofFullCopy(Blocks.BLUE_ICE)
                .mapColor(MapColor.COLOR_LIGHT_BLUE)
                .sound(SoundType.GLASS)
                .strength(2.0F, 3.0F)
                .noOcclusion());
    }

    private static void registerMoon(String name, BlockBehaviour.Properties props) {
        // Moon seats take no profile, unlike wood seats, and join ALL_SEATS after all 24 wood
        // seats.
        var block = BLOCKS.register(name, () -> new MoonSwingSeatBlock(props));
        registerBlockItem(name, block);
        ALL_SEATS.add(block);
    }

    private static void registerBlockItem(String name, DeferredBlock<? extends Block> block) {
        // block.get() runs inside the item supplier, so this relies on blocks being registered
        // before items.
        ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
    }

    /**
     * Builds an id in the mod's namespace; for example, id("fabric_rope") gives
     * casualswing:fabric_rope.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("casualswing", path);
    }

    /**
     * A linear search by path only, ropes first and then seats. The namespace is not compared, so
     * find("oak_swing_seat") matches but find("casualswing:oak_swing_seat") returns null, as does
     * any name that was never registered.
     */
    public static DeferredBlock<? extends Block> find(String path) {
        for (DeferredBlock<SwingRopeBlock> b : ALL_ROPES) {
            if (b.getId().getPath().equals(path)) {
                return b;
            }
        }
        for (DeferredBlock<? extends Block> b : ALL_SEATS) {
            if (b.getId().getPath().equals(path)) {
                return b;
            }
        }
        return null;
    }

    public static Block block(String path) {
        DeferredBlock<? extends Block> h = find(path);
        // Returns null whenever find does; otherwise get() needs the block registry to have been
        // populated already.
        return h == null ? null : h.get();
    }
}
