// Stand-in for Minecraft 1.21.1's MultiBufferSource: where vertices go (this host keeps none).
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
