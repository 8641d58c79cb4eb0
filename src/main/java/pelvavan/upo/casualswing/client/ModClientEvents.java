/*
 * Hooks the swing's client-only visuals onto the client event bus. When renderers are registered,
 * it binds the swing rope block entity type to SwingRopeRenderer and the seat entity type to a
 * renderer that draws nothing. During client setup, it queues adding the Ponder plugin through
 * enqueueWork.
 */
package pelvavan.upo.casualswing.client;

import pelvavan.upo.casualswing.ponder.CSPonderPlugin;
import pelvavan.upo.casualswing.registry.ModBlockEntities;
import pelvavan.upo.casualswing.registry.ModEntities;

import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(Dist.CLIENT)
public class ModClientEvents {
    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ModBlockEntities.SWING_ROPE_BE.get(), SwingRopeRenderer::new);
        // 隐藏座位实体的模型
        event.registerEntityRenderer(ModEntities.SEAT.get(), NoopRenderer::new);
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // 延迟到主线程执行
        event.enqueueWork(() -> PonderIndex.addPlugin(new CSPonderPlugin()));
    }
}
