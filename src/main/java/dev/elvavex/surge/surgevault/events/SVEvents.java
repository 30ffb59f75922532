/*
 * Registers the plugin's five listeners with the server's plugin manager, each bound to the given
 * plugin instance.
 */
package dev.elvavex.surge.surgevault.events;

import dev.elvavex.surge.surgevault.SurgeVault;
import dev.elvavex.surge.surgevault.events.player.SVPlayerJoin;
import dev.elvavex.surge.surgevault.events.vault.VaultBlacklistItemListener;
import dev.elvavex.surge.surgevault.events.vault.VaultClose;
import dev.elvavex.surge.surgevault.events.vault.VaultExpansionItemInteract;
import dev.elvavex.surge.surgevault.events.vault.VaultSlotPurchase;

import org.bukkit.plugin.PluginManager;

public class SVEvents {
    /**
     * The listeners receive no events until this constructor runs. It only registers them and
     * keeps no reference to the listener objects.
     */
    public SVEvents(SurgeVault sv) {
        PluginManager pm = sv.getServer().getPluginManager();
        pm.registerEvents(new SVPlayerJoin(sv), sv);
        pm.registerEvents(new VaultBlacklistItemListener(sv), sv);
        pm.registerEvents(new VaultSlotPurchase(sv), sv);
        pm.registerEvents(new VaultClose(sv), sv);
        pm.registerEvents(new VaultExpansionItemInteract(sv), sv);
    }
}
