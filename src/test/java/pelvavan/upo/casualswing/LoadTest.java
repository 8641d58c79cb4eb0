/*
 * Loads the mod and checks what registration produced. It checks the rope and seat lists, and that
 * each of the 32 blocks in the mod's namespace has a matching block item and is valid for its
 * block entity type. It also checks the seat entity type, the creative tab with its icon and
 * order, the renderers for the rope block entity and the seat entity, and the Ponder plugin. It
 * then loads again and checks that the plugin list still holds one entry.
 */
package pelvavan.upo.casualswing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import pelvavan.upo.casualswing.client.SwingRopeRenderer;
import pelvavan.upo.casualswing.content.rope.SwingRopeBlock;
import pelvavan.upo.casualswing.content.seat.BaseSwingSeatBlock;
import pelvavan.upo.casualswing.ponder.CSPonderPlugin;
import pelvavan.upo.casualswing.registry.ModBlockEntities;
import pelvavan.upo.casualswing.registry.ModBlocks;
import pelvavan.upo.casualswing.registry.ModCreativeModeTabs;
import pelvavan.upo.casualswing.registry.ModEntities;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.neoforged.fml.ModLoader;

class LoadTest {
    @Test
    void loadingRegistersBlocksItemsTypesTabRenderersAndPonder() {
        ModLoader.load();
        // 5 ropes plus 27 seats make the 32 blocks filtered from the registry below.
        assertEquals(5, ModBlocks.ALL_ROPES.size());
        assertEquals(27, ModBlocks.ALL_SEATS.size());
        List<Block> all = BuiltInRegistries.BLOCK.values().stream()
                .filter(b -> BuiltInRegistries.BLOCK.getKey(b).getNamespace().equals(CasualSwing.MODID)).toList();
        assertEquals(32, all.size());
        for (Block block : all) {
            var id = BuiltInRegistries.BLOCK.getKey(block);
            // The cast throws if the item under the block's id is not a BlockItem; otherwise that
            // item must place this very block.
            assertEquals(block, ((BlockItem) BuiltInRegistries.ITEM.get(id)).getBlock(), id.toString());
            // Ropes use the rope block entity type; every other block must be a seat, as the next
            // assert enforces, and valid for the seat type.
            var type = block instanceof SwingRopeBlock ? ModBlockEntities.SWING_ROPE_BE.get() : ModBlockEntities.SWING_SEAT_BE.get();
            assertTrue(block instanceof SwingRopeBlock || block instanceof BaseSwingSeatBlock, id.toString());
            assertTrue(type.isValid(block.defaultBlockState()), id.toString());
        }
        assertTrue(ModBlockEntities.SWING_SEAT_BE.get().isValid(ModBlocks.block("blue_ice_moon_swing_seat").defaultBlockState()));
        assertEquals(ModEntities.SEAT.get(), BuiltInRegistries.ENTITY_TYPE.get(ModBlocks.id("seat")));

        CreativeModeTab tab = ModCreativeModeTabs.CASUAL_SWING_TAB.get();
        assertEquals(tab, BuiltInRegistries.CREATIVE_MODE_TAB.get(ModBlocks.id("casual_swing_tab")));
        assertEquals(ModBlocks.block("backed_oak_swing_seat").asItem(), tab.getIconItem().getItem());
        List<String> items = tab.getDisplayItems().stream().map(ItemStack::getItem)
                .map(i -> BuiltInRegistries.ITEM.getKey(i).getPath()).toList();
        assertEquals(32, items.size());
        // The tab lists the five ropes first, in this order, then the seats starting with oak;
        // entry 31, the last of 32, is the blue ice moon seat.
        assertEquals(List.of("thick_swing_rope", "thin_swing_rope", "fine_swing_rope", "fabric_rope", "end_rod_rope", "oak_swing_seat"), items.subList(0, 6));
        assertEquals("blue_ice_moon_swing_seat", items.get(31));

        Minecraft mc = Minecraft.getInstance();
        // Each factory is given a fresh context, so these checks test the registered provider's
        // renderer class rather than a live render.
        assertInstanceOf(SwingRopeRenderer.class, mc.blockEntityRenderers.get(ModBlockEntities.SWING_ROPE_BE.get())
                .create(new BlockEntityRendererProvider.Context(new BlockRenderDispatcher())));
        // The seat entity draws nothing of its own: its renderer is a NoopRenderer.
        assertInstanceOf(NoopRenderer.class, mc.entityRenderers.get(ModEntities.SEAT.get()).create(new EntityRendererProvider.Context()));
        assertTrue(PonderIndex.getPlugins().stream().anyMatch(p -> p instanceof CSPonderPlugin));

        ModLoader.load(); // a second load does nothing
        // A count of 1, not 2, shows the plugin was registered only on the first load.
        assertEquals(1, PonderIndex.getPlugins().size());
    }
}
