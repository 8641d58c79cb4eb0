// Stand-in for Minecraft 1.21.1's HolderLookup: the registry access handed to saving and data generation.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
