/*
 * Keeps the player manager's records in step with who is online: a record is created when a player
 * joins and removed when they quit.
 */
package dev.elvavex.surge.surgevault.events.player;

import dev.elvavex.surge.surgevault.SurgeVault;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class SVPlayerJoin implements Listener {
    private SurgeVault sv;

    public SVPlayerJoin(SurgeVault sv) {
        this.sv = sv;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player player = e.getPlayer();
        // The vault listeners look up this record with get(player) while the player is online.
        sv.getSvPlayerManager().create(player);
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        Player player = e.getPlayer();
        sv.getSvPlayerManager().remove(player);
    }
}
