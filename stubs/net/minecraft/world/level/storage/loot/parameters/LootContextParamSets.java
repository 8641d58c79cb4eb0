// Stand-in for Minecraft 1.21.1's LootContextParamSets.
package net.minecraft.world.level.storage.loot.parameters;

public final class LootContextParamSets {
    /**
     * Only BLOCK is defined in this stub, and it lists no required or allowed parameters.
     */
    public static final LootContextParamSet BLOCK = new LootContextParamSet("block");

    private LootContextParamSets() {}
}
