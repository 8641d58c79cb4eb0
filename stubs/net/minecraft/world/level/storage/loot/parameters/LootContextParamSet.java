// Stand-in for Minecraft 1.21.1's LootContextParamSet: what a kind of loot table is given when rolled.
package net.minecraft.world.level.storage.loot.parameters;

public record LootContextParamSet(String name) {
}
