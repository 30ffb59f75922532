package dev.elvavex.surge.surgevault.events.vault;

import dev.elvavex.surge.surgevault.SurgeVault;
import dev.elvavex.surge.surgevault.dev.Utils;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class VaultBlacklistItemListener implements Listener {
    private SurgeVault sv;
    private YamlConfiguration cfg;

    public VaultBlacklistItemListener(SurgeVault sv) {
        this.sv = sv;
        this.cfg = sv.getSvFile().getConfig();
    }

    @EventHandler
    public void blacklistInteract(InventoryClickEvent e) {
        // Clicks outside any slot give no current item and are ignored.
        if (e.getInventory() != null && e.getCurrentItem() != null) {
            Player player = (Player) e.getWhoClicked();
            if (!sv.getVaultManager().getOpenVaults().containsKey(player.getUniqueId())) {
                return;
            }
            Material mat = e.getCurrentItem().getType();
            // While a vault page is open, clicking a blacklisted item is cancelled in either
            // inventory, so it cannot be picked up by click and placed in the vault.
            if (sv.getVaultManager().isMaterialBlacklistEnabled() && sv.getVaultManager().getBlacklistedMaterial().contains(mat)) {
                e.setCancelled(true);
                player.sendMessage(Utils.color(cfg.getString("messages.material-blacklisted")));
            }
        }
    }

}
