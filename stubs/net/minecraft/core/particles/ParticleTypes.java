// Stand-in for Minecraft 1.21.1's ParticleTypes: the particles the renderer's debug drawing names.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleOptions HAPPY_VILLAGER = new ParticleOptions() {};
    public static final ParticleOptions END_ROD = new ParticleOptions() {};
    public static final ParticleOptions FLAME = new ParticleOptions() {};
    public static final ParticleOptions WITCH = new ParticleOptions() {};

    private ParticleTypes() {}
}
