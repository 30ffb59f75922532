package dev.elvavex.surge.surgevault.events.vault;

import dev.elvavex.surge.surgevault.SurgeVault;
import dev.elvavex.surge.surgevault.dev.Utils;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class VaultBlacklistItemListener implements Listener {
    private SurgeVault sv;
    private YamlConfiguration cfg;

    public VaultBlacklistItemListener(SurgeVault sv) {
        this.sv = sv;
        this.cfg = sv.getSvFile().getConfig();
    }

    @EventHandler
    public void blacklistInteract(InventoryClickEvent e) {
        // Clicks outside any slot give no current item and are ignored, unless a number key swaps
        // a hotbar item into the slot.
        if (e.getInventory() != null && (e.getCurrentItem() != null || e.getClick() == ClickType.NUMBER_KEY)) {
            Player player = (Player) e.getWhoClicked();
            if (!sv.getVaultManager().getOpenVaults().containsKey(player.getUniqueId())) {
                return;
            }
            Material mat = e.getCurrentItem() == null ? null : e.getCurrentItem().getType();
            // A number key over a vault slot swaps that hotbar item into the vault.
            ItemStack hotbar = e.getClick() == ClickType.NUMBER_KEY && e.getRawSlot() < e.getInventory().getSize() ? player.getInventory().getItem(e.getHotbarButton()) : null;
            // While a vault page is open, clicking a blacklisted item is cancelled in either
            // inventory, so it cannot be picked up by click and placed in the vault, and so is
            // a number key that would swap one into the vault.
            if (sv.getVaultManager().isMaterialBlacklistEnabled() && (sv.getVaultManager().getBlacklistedMaterial().contains(mat) || hotbar != null && sv.getVaultManager().getBlacklistedMaterial().contains(hotbar.getType()))) {
                e.setCancelled(true);
                player.sendMessage(Utils.color(cfg.getString("messages.material-blacklisted")));
            }
        }
    }

}
