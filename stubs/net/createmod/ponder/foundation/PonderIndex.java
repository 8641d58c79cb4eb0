// Stand-in for Ponder's PonderIndex: keeps the plugins and, once registered, each item's storyboards.
package net.createmod.ponder.foundation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.createmod.ponder.api.scene.PonderStoryBoard;
import net.minecraft.resources.ResourceLocation;

public final class PonderIndex {
    public record StoryBoardEntry(ResourceLocation component, String schematicPath, PonderStoryBoard board) {
    }

    private static final List<PonderPlugin> PLUGINS = new ArrayList<>();
    private static final Map<ResourceLocation, List<StoryBoardEntry>> SCENES = new LinkedHashMap<>();

    private PonderIndex() {}

    public static void addPlugin(PonderPlugin plugin) { PLUGINS.add(plugin); }
    public static List<PonderPlugin> getPlugins() { return List.copyOf(PLUGINS); }

    /** Runs every plugin's scene registration. */
    public static void registerAll() {
        SCENES.clear();
        PonderSceneRegistrationHelper<ResourceLocation> helper = components -> new PonderSceneRegistrationHelper.MultiSceneBuilder() {
            @Override
            public PonderSceneRegistrationHelper.MultiSceneBuilder addStoryBoard(String schematicPath, PonderStoryBoard storyBoard) {
                for (ResourceLocation c : components) SCENES.computeIfAbsent(c, k -> new ArrayList<>()).add(new StoryBoardEntry(c, schematicPath, storyBoard));
                return this;
            }
        };
        PLUGINS.forEach(plugin -> plugin.registerScenes(helper));
    }

    public static List<StoryBoardEntry> getStoryBoards(ResourceLocation component) { return SCENES.getOrDefault(component, List.of()); }
}
