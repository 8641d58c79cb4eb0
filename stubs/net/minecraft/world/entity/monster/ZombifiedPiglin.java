// Stand-in for Minecraft 1.21.1's ZombifiedPiglin: only named by the seat's check for riders that sit with folded legs.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class ZombifiedPiglin extends Zombie {
    protected ZombifiedPiglin(EntityType<? extends ZombifiedPiglin> type, Level level) { super(type, level); }
}
