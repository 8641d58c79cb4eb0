/*
 * Registers the seat entity type in the mod's namespace; register must be given the mod event bus
 * for the type to exist.
 */
package pelvavan.upo.casualswing.registry;

import pelvavan.upo.casualswing.content.entity.SwingSeatEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEntities {

    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "casualswing");

    public static final DeferredHolder<EntityType<?>, EntityType<SwingSeatEntity>> SEAT =
            ENTITIES.register("seat", () -> EntityType.Builder.<SwingSeatEntity>of(SwingSeatEntity::new, MobCategory.MISC)
                    .sized(0F, 0F)
                    .setTrackingRange(8)
                    .setUpdateInterval(1)
                    .setShouldReceiveVelocityUpdates(false)
                    .build("seat"));

    private ModEntities() {}

    public static void register(IEventBus modEventBus) {
        ENTITIES.register(modEventBus);
    }
}
