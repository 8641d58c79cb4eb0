// Stand-in for Minecraft 1.21.1's Skeleton: only named by the seat's check for riders that sit with folded legs.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Skeleton extends LivingEntity {
    protected Skeleton(EntityType<? extends Skeleton> type, Level level) { super(type, level); }
}
