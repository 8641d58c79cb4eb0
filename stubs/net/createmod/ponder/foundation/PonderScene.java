// Stand-in for Ponder's PonderScene: plays a storyboard against its own level and records every step it takes.
package net.createmod.ponder.foundation;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.element.ElementLink;
import net.createmod.ponder.api.element.EntityElement;
import net.createmod.ponder.api.element.WorldSectionElement;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.createmod.ponder.api.scene.Selection;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class PonderScene implements SceneBuilder, SceneBuilder.WorldInstructions, SceneBuilder.OverlayInstructions {
    public record Step(String kind, Object value) {
        @Override
        public String toString() { return kind + " " + value; }
    }

    private final Level level = new Level(true);
    private final List<Step> steps = new ArrayList<>();
    private String title;
    private int ticks;
    private boolean finished;

    public static PonderScene play(PonderIndex.StoryBoardEntry entry) {
        PonderScene scene = new PonderScene();
        entry.board().program(scene, new SceneBuildingUtil());
        return scene;
    }

    public Level getLevel() { return level; }
    public List<Step> getSteps() { return steps; }
    public String getTitle() { return title; }
    public int getTicks() { return ticks; }
    public boolean isFinished() { return finished; }

    private void record(String kind, Object value) {
        if (finished) throw new IllegalStateException("Scene is already finished: " + kind);
        steps.add(new Step(kind, value));
    }

    @Override public void title(String sceneId, String title) { this.title = title; record("title", sceneId + ": " + title); }
    @Override public void configureBasePlate(int xOffset, int zOffset, int size) { record("basePlate", size + "x" + size + " at " + xOffset + "," + zOffset); }
    @Override public void showBasePlate() { record("showBasePlate", ""); }
    @Override public void scaleSceneView(float factor) { record("scale", factor); }
    /**
     * Ticks are only summed and recorded; nothing waits here, whereas Ponder pauses scene playback
     * for them.
     */
    @Override public void idle(int ticks) { this.ticks += ticks; record("idle", ticks); }
    @Override public void markAsFinished() { record("finished", ticks + " ticks"); finished = true; }
    @Override public WorldInstructions world() { return this; }
    @Override public OverlayInstructions overlay() { return this; }

    @Override
    public void showSection(Selection selection, Direction fadeInDirection) {
        record("showSection", selection.positions().size() + " blocks from " + fadeInDirection.getSerializedName());
    }

    /** Sets the state as it is: a scene's blocks do not update their neighbours. */
    @Override
    public void setBlock(BlockPos pos, BlockState state, boolean spawnParticles) {
        level.setBlock(pos, state, 2 | Level.UPDATE_KNOWN_SHAPE);
        record("setBlock", pos + " " + state);
    }

    @Override
    public ElementLink<EntityElement> createEntity(Function<Level, Entity> factory) {
        Entity entity = factory.apply(level);
        level.addFreshEntity(entity);
        record("createEntity", net.minecraft.core.registries.BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()) + " at " + entity.position());
        return new ElementLink<>(new EntityElement(entity));
    }

    @Override
    public void modifyEntity(ElementLink<EntityElement> link, Consumer<Entity> entityCallBack) {
        Entity entity = link.element().entity();
        entityCallBack.accept(entity);
        record("modifyEntity", entity.isRemoved() ? "removed" : entity.position());
    }

    @Override
    public ElementLink<WorldSectionElement> makeSectionIndependent(Selection selection) {
        record("makeSectionIndependent", selection.positions().size() + " blocks");
        return new ElementLink<>(new WorldSectionElement(selection));
    }

    @Override
    public void configureCenterOfRotation(ElementLink<WorldSectionElement> link, Vec3 anchor) {
        link.element().setCenterOfRotation(anchor);
        record("centerOfRotation", anchor);
    }

    @Override
    public void rotateSection(ElementLink<WorldSectionElement> link, double xRotation, double yRotation, double zRotation, int duration) {
        // The rotation is applied at once and the duration is only recorded, while Ponder animates
        // the section over that many ticks.
        link.element().rotate(xRotation, yRotation, zRotation);
        record("rotateSection", new Vec3(xRotation, yRotation, zRotation) + " over " + duration + " ticks");
    }

    @Override
    public void hideIndependentSection(ElementLink<WorldSectionElement> link, Direction fadeOutDirection) {
        record("hideSection", link.element().selection().positions().size() + " blocks to " + fadeOutDirection.getSerializedName());
    }

    @Override
    public void showOutline(PonderPalette color, Object slot, Selection selection, int duration) {
        // The selection is ignored and nothing is drawn; Ponder outlines the selected blocks for
        // the duration.
        record("outline", slot + " " + color + " for " + duration + " ticks");
    }

    @Override
    public TextElementBuilder showText(int duration) {
        return new TextElementBuilder() {
            @Override public TextElementBuilder text(String defaultText) { record("text", defaultText); return this; }
            // pointAt, placeNearTarget and independent have no effect here, whereas Ponder uses
            // them to place the text.
            @Override public TextElementBuilder pointAt(Vec3 vec) { return this; }
            @Override public TextElementBuilder placeNearTarget() { return this; }
            @Override public TextElementBuilder attachKeyFrame() { record("keyFrame", ticks); return this; }
            @Override public TextElementBuilder independent() { return this; }
        };
    }
}
