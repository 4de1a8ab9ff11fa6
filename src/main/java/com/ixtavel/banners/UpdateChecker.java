/*
 * Reports the mod's update-check result in two places. When a player logs in, it sends an outdated
 * notice with a clickable download link, and when the server starts, it writes that notice to the
 * log. Both handlers read the status for the "banners" mod container. Only OUTDATED and FAILED
 * act; every other status falls to the default, which does nothing.
 */
package com.ixtavel.banners;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.VersionChecker;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "banners")
public class UpdateChecker {

    @SubscribeEvent
    public static void onPlayerJoinWorld(PlayerEvent.PlayerLoggedInEvent event) {
        // Optional.get() throws if no mod container with id banners is loaded, so this relies on
        // the mod being present under that id.
        VersionChecker.CheckResult checked = VersionChecker.getResult(ModList.get().getModContainerById("banners").get().getModInfo());
        switch (checked.status()) {
            default:
                break;
            case OUTDATED:
                var player = event.getEntity();
                // With a player, two chat lines are sent; without one, the notice falls back to a
                // single log warning.
                if (player != null) {
                    player.m_213846_(Component.m_237113_("A new version of Banners is available!").m_130940_(ChatFormatting.GOLD));
                    var link = Component.m_237113_("Download the update " + ChatFormatting.BLUE + "here").m_130940_(ChatFormatting.GREEN);
                    // Sets the click action on the link line's own style, so only that second line
                    // opens the download page when clicked; the gold first line has none.
                    link.m_130948_(link.m_7383_().m_131142_(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://mods.example/project/banners")));
                    player.m_213846_(link);
                } else {
                    Main.LOGGER.warn("Banners is outdated!");
                }
                break;
            case FAILED:
                Main.LOGGER.error("Banners could not check for updates!");
                break;

        }
    }

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        // Same lookup as at login, but the result is written only to the log, with the link as
        // plain text.
        VersionChecker.CheckResult checked = VersionChecker.getResult(ModList.get().getModContainerById("banners").get().getModInfo());
        switch (checked.status()) {
            default:
                break;
            case OUTDATED:
                Main.LOGGER.warn("A new version of Banners is available!");
                Main.LOGGER.warn("Download the new update here: https://mods.example/project/banners");
                break;
            case FAILED:
                Main.LOGGER.error("Banners could not check for updates!");
                break;

        }
    }
}
