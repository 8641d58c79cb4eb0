// Stand-in for Minecraft 1.21.1's FeatureFlags.
package net.minecraft.world.flag;

public final class FeatureFlags {
    public static final FlagRegistry REGISTRY = new FlagRegistry();

    private FeatureFlags() {}

    public static final class FlagRegistry {
        /**
         * Every bit is set here, unlike Minecraft, which gives only the registered flags.
         */
        public FeatureFlagSet allFlags() { return new FeatureFlagSet(~0L); }
    }
}
