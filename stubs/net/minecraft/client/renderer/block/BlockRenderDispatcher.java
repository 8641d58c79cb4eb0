// Stand-in for Minecraft 1.21.1's BlockRenderDispatcher: records each block drawn, with its state and matrix.
package net.minecraft.client.renderer.block;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.joml.Matrix4f;

public class BlockRenderDispatcher {
    public record Drawn(BlockState state, Matrix4f pose) {
    }

    private final List<Drawn> drawn = new ArrayList<>();

    /** Draws the state's model at the pose's origin; an invisible state draws nothing, as in Minecraft. */
    public void renderSingleBlock(BlockState state, PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                                  int packedOverlay, ModelData modelData, Object renderType) {
        if (state.getRenderShape() != RenderShape.INVISIBLE) drawn.add(new Drawn(state, new Matrix4f(poseStack.last().pose())));
    }

    public List<Drawn> drawn() { return drawn; }
}
