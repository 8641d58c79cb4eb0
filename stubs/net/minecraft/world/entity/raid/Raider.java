// Stand-in for Minecraft 1.21.1's Raider: only named by the seat's check for riders that sit with folded legs.
package net.minecraft.world.entity.raid;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Raider extends LivingEntity {
    protected Raider(EntityType<? extends Raider> type, Level level) { super(type, level); }
}
