/*
 * Binds the same two storyboards from SwingScenes, the introduction and the size scene, to each of
 * the five rope items. Pondering any rope therefore offers both scenes, in the order they are
 * added.
 */
package pelvavan.upo.casualswing.ponder;

import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.minecraft.resources.ResourceLocation;

public class CSPonderScenes {

    public static void register(PonderSceneRegistrationHelper<ResourceLocation> helper) {


        // The component is found by its casualswing registry path, so each path must match a
        // registered rope item, or that rope gets no scenes.
        helper.forComponents(ResourceLocation.fromNamespaceAndPath("casualswing", "thick_swing_rope"))
                .addStoryBoard("swing_intro", SwingScenes::introduction)
        .addStoryBoard("swing_size", SwingScenes::size);

        helper.forComponents(ResourceLocation.fromNamespaceAndPath("casualswing", "thin_swing_rope"))
                .addStoryBoard("swing_intro", SwingScenes::introduction)
                .addStoryBoard("swing_size", SwingScenes::size);

        helper.forComponents(ResourceLocation.fromNamespaceAndPath("casualswing", "fine_swing_rope"))
                .addStoryBoard("swing_intro", SwingScenes::introduction).
                addStoryBoard("swing_size", SwingScenes::size);

        helper.forComponents(ResourceLocation.fromNamespaceAndPath("casualswing", "fabric_rope"))
                .addStoryBoard("swing_intro", SwingScenes::introduction)
                .addStoryBoard("swing_size", SwingScenes::size);

        helper.forComponents(ResourceLocation.fromNamespaceAndPath("casualswing", "end_rod_rope"))
                .addStoryBoard("swing_intro", SwingScenes::introduction)
                .addStoryBoard("swing_size", SwingScenes::size);

    }

}
