// Stand-in for Minecraft 1.21.1's Piglin: only named by the seat's check for riders that sit with folded legs.
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Piglin extends LivingEntity {
    protected Piglin(EntityType<? extends Piglin> type, Level level) { super(type, level); }
}
