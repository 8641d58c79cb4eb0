// Stand-in for Minecraft 1.21.1's TamableAnimal: an animal that can sit.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends LivingEntity {
    private boolean sitting;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }

    public boolean isInSittingPose() { return sitting; }
    public void setInSittingPose(boolean sitting) { this.sitting = sitting; }
}
