// Stand-in for Minecraft 1.21.1's EntityDataSerializer: the kind of value a synched entity field holds.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
