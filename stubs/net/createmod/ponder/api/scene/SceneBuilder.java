// Stand-in for Ponder's SceneBuilder: the instructions a storyboard gives its scene.
package net.createmod.ponder.api.scene;

import java.util.function.Consumer;
import java.util.function.Function;

import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.element.ElementLink;
import net.createmod.ponder.api.element.EntityElement;
import net.createmod.ponder.api.element.WorldSectionElement;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public interface SceneBuilder {
    void title(String sceneId, String title);
    void configureBasePlate(int xOffset, int zOffset, int size);
    void showBasePlate();
    void scaleSceneView(float factor);
    void idle(int ticks);
    void markAsFinished();
    WorldInstructions world();
    OverlayInstructions overlay();

    interface WorldInstructions {
        void showSection(Selection selection, Direction fadeInDirection);
        void setBlock(BlockPos pos, BlockState state, boolean spawnParticles);
        ElementLink<EntityElement> createEntity(Function<Level, Entity> factory);
        void modifyEntity(ElementLink<EntityElement> link, Consumer<Entity> entityCallBack);
        ElementLink<WorldSectionElement> makeSectionIndependent(Selection selection);
        void configureCenterOfRotation(ElementLink<WorldSectionElement> link, Vec3 anchor);
        void rotateSection(ElementLink<WorldSectionElement> link, double xRotation, double yRotation, double zRotation, int duration);
        void hideIndependentSection(ElementLink<WorldSectionElement> link, Direction fadeOutDirection);
    }

    interface OverlayInstructions {
        void showOutline(PonderPalette color, Object slot, Selection selection, int duration);
        TextElementBuilder showText(int duration);
    }

    interface TextElementBuilder {
        TextElementBuilder text(String defaultText);
        TextElementBuilder pointAt(Vec3 vec);
        TextElementBuilder placeNearTarget();
        TextElementBuilder attachKeyFrame();
        TextElementBuilder independent();
    }
}
