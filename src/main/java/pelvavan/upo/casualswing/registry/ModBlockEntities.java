/*
 * Registers two block entity types, one shared by every rope and one by every seat listed in
 * ModBlocks. The suppliers run only when the deferred register fires on the mod event bus, so by
 * then ModBlocks must have filled its lists and registered those blocks.
 */
package pelvavan.upo.casualswing.registry;

import pelvavan.upo.casualswing.content.rope.SwingRopeBlockEntity;
import pelvavan.upo.casualswing.content.seat.SwingSeatBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "casualswing");

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SwingRopeBlockEntity>> SWING_ROPE_BE =
            BLOCK_ENTITIES.register("swing_rope_be", () -> {
                // Calling get() on each holder builds the array of blocks allowed to carry this
                // type; a rope block left out of ALL_ROPES here cannot carry it.
                var ropes = ModBlocks.ALL_ROPES.stream().map(h -> h.get()).toArray(Block[]::new);
                return BlockEntityType.Builder.of(SwingRopeBlockEntity::new, ropes).build(null);
            });

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SwingSeatBlockEntity>> SWING_SEAT_BE =
            BLOCK_ENTITIES.register("swing_seat_be", () -> {
                var seats = ModBlocks.ALL_SEATS.stream().map(h -> h.get()).toArray(Block[]::new);
                return BlockEntityType.Builder.of(SwingSeatBlockEntity::new, seats).build(null);
            });

    private ModBlockEntities() {}

    public static void register(IEventBus modEventBus) {
        BLOCK_ENTITIES.register(modEventBus);
    }
}
