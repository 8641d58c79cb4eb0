// Stand-in for Minecraft 1.21.1's TagKey: the id of a tag.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

/**
 * No registry key is held here, unlike Minecraft's TagKey.
 */
public record TagKey<T>(ResourceLocation location) {
}
