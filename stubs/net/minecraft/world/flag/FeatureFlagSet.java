// Stand-in for Minecraft 1.21.1's FeatureFlagSet: the experimental features a pack may need (none here).
package net.minecraft.world.flag;

public record FeatureFlagSet(long mask) {
}
