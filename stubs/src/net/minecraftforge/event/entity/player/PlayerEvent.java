package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

/** Stand-in for Forge's PlayerEvent. */
public interface PlayerEvent extends Event {
    Player getEntity();

    record PlayerLoggedInEvent(Player getEntity) implements PlayerEvent {
    }
}
