/*
 * Registers one creative tab that lists every rope and then every seat, in the order ModBlocks
 * recorded them, using the backed oak seat as its icon. Its suppliers read ModBlocks' lists
 * lazily, so those lists must be filled before the tab is built.
 */
package pelvavan.upo.casualswing.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeModeTabs {

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "casualswing");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> CASUAL_SWING_TAB =
            CREATIVE_MODE_TABS.register("casual_swing_tab", () -> CreativeModeTab.builder()
                    .icon(() -> new ItemStack(ModBlocks.ALL_SEATS.stream()
                            .filter(h -> h.getId().getPath().equals("backed_oak_swing_seat"))
                            .findFirst()
                            .orElse(ModBlocks.ALL_SEATS.get(0))
                            .get()))
                    .title(Component.translatable("creativetab.casual_swing_tab"))
                    .displayItems((params, output) -> {
                        ModBlocks.ALL_ROPES.forEach(b -> output.accept(b.get()));
                        ModBlocks.ALL_SEATS.forEach(b -> output.accept(b.get()));
                    })
                    .build());

    private ModCreativeModeTabs() {}

    public static void register(IEventBus modEventBus) {
        CREATIVE_MODE_TABS.register(modEventBus);
    }
}
