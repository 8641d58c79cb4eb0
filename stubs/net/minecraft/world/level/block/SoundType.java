// Stand-in for Minecraft 1.21.1's SoundType: the sound set a block plays (named only; this host plays no sound).
package net.minecraft.world.level.block;

public record SoundType(String name) {
    public static final SoundType WOOD = new SoundType("wood");
    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType METAL = new SoundType("metal");
    public static final SoundType CHAIN = new SoundType("chain");
    public static final SoundType GLASS = new SoundType("glass");
    public static final SoundType MOSS = new SoundType("moss");
}
