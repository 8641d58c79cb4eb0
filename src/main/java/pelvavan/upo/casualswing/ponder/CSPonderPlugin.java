/*
 * Registers the mod's Ponder scenes, reporting the casualswing mod id and handing the scene helper
 * to CSPonderScenes.register.
 */
package pelvavan.upo.casualswing.ponder;

import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.minecraft.resources.ResourceLocation;

public class CSPonderPlugin implements PonderPlugin {

    @Override
    public String getModId() {
        return "casualswing";
    }

    @Override
    public void registerScenes(PonderSceneRegistrationHelper<ResourceLocation> helper) {
        CSPonderScenes.register(helper);
    }

}
