// Stand-in for Minecraft 1.21.1's Parrot: a tamable animal with a colour variant.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class Parrot extends TamableAnimal {
    public enum Variant { RED_BLUE, BLUE }

    private Variant variant = Variant.RED_BLUE;

    public Parrot(EntityType<? extends Parrot> type, Level level) { super(type, level); }

    public Variant getVariant() { return variant; }
    public void setVariant(Variant variant) { this.variant = variant; }
}
