/*
 * Wires the shield mask configuration into the client lifecycle on two event buses. On the mod
 * bus, client setup queues ShieldMaskConfig.loadOrCreate as deferred work. On the Forge bus, the
 * client command "banners masks reload" calls the same method and sends a feedback message.
 */
package com.ixtavel.banners.client;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

public final class ShieldMaskClientEvents {

    private ShieldMaskClientEvents() {}

    @Mod.EventBusSubscriber(modid = "banners", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class ModBus {

        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // Queued through enqueueWork rather than called directly inside the setup event.
            event.enqueueWork(ShieldMaskConfig::loadOrCreate);
        }
    }

    @Mod.EventBusSubscriber(modid = "banners", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static final class ForgeBus {

        @SubscribeEvent
        public static void onRegisterClientCommands(RegisterClientCommandsEvent event) {
            // Builds the literal chain banners → masks → reload; only the full three-word command
            // has an executor.
            event.getDispatcher().register(Commands.m_82127_("banners")
                    .then(Commands.m_82127_("masks")
                            .then(Commands.m_82127_("reload").executes(ctx -> {
                                // The reload runs synchronously inside the command, so later
                                // ShieldMaskConfig.get lookups see whatever loadOrCreate loaded.
                                ShieldMaskConfig.loadOrCreate();
                                ctx.getSource().m_243053_(Component.m_237113_(
                                        "[Banners] shield_masks.json neu geladen, Caches geleert."));
                                // Returns 1 as the command's success count.
                                return 1;
                            }))));
        }
    }
}
