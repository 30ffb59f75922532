/*
 * Handles clicks on the locked slots of an open vault page. The slot right after the last unlocked
 * one is the purchase slot: clicking it charges the player through the economy, adds one to the
 * slot count and reopens the same page. Clicks on slots beyond it are cancelled. The page number
 * comes from the open-vault map that the close listener also uses, and each page holds 54 slots.
 */
package dev.elvavex.surge.surgevault.events.vault;

import dev.elvavex.surge.surgevault.SurgeVault;
import dev.elvavex.surge.surgevault.dev.Utils;
import dev.elvavex.surge.surgevault.modules.player.SVPlayer;

import org.apache.commons.lang3.EnumUtils;
import org.bukkit.Sound;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class VaultSlotPurchase implements Listener {
    private SurgeVault sv;
    private YamlConfiguration cfg;

    public VaultSlotPurchase(SurgeVault sv) {
        this.sv = sv;
        cfg = sv.getSvFile().getConfig();
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        if (e.getInventory() != null && e.getCurrentItem() != null) {
            Player player = (Player) e.getWhoClicked();
            // getSlot equals getRawSlot only in the top inventory; in the player's own inventory
            // the raw slot is larger. This check therefore limits handling to the vault page.
            if (e.getSlot() >= e.getRawSlot()) {
                if (sv.getVaultManager().getOpenVaults().containsKey(player.getUniqueId())) {
                    int page = sv.getVaultManager().getOpenVaults().get(player.getUniqueId());
                    int slot = e.getSlot();
                    SVPlayer vault = sv.getSvPlayerManager().get(player);
                    // Converts to a global slot index. On page 2, slot 3 is 54 + 3 = 57, which is
                    // the purchase slot when 57 slots are unlocked.
                    if ((page - 1) * 54 + slot == vault.getSlotCount()) {
                        // At the maximum, the purchase slot is blocked without any message.
                        if (vault.getSlotCount() >= sv.getVaultManager().getMaximumSlotCount()) {
                            e.setCancelled(true);
                            return;
                        }
                        // With multiplied cost the price grows with the slots owned: 10 slots at
                        // an upgrade cost of 100 cost 1000.
                        double cost = sv.getVaultManager().isMultiplyUpgradeCost() ? vault.getSlotCount() * sv.getVaultManager().getUpgradeCost() : sv.getVaultManager().getUpgradeCost();
                        double balance = sv.getEco().getBalance(player);
                        if (balance >= cost) {
                            e.setCancelled(true);
                            // Closing fires the close listener, which saves this page's items and
                            // removes the open-vault entry. The entry is put back after the page
                            // is reopened.
                            player.closeInventory();
                            sv.getEco().withdrawPlayer(player, cost);
                            vault.setSlotCount(vault.getSlotCount() + 1);
                            player.openInventory(sv.getVaultManager().vaultPage(player, page));
                            sv.getVaultManager().getOpenVaults().put(player.getUniqueId(), page);
                            player.sendMessage(Utils.color(cfg.getString("messages.slot-purchased").replace("%cost%", Utils.formatNumber(cost)).replace("%currency%", cfg.getString("settings.currency-name"))));
                            // The sound plays only when the toggle is set and the configured name
                            // is a valid Sound constant, so a bad name is skipped rather than
                            // making valueOf throw.
                            if (cfg.contains("settings.sound-on-purchase.enabled") && cfg.getBoolean("settings.sound-on-purchase.enabled") && (EnumUtils.isValidEnum(Sound.class, cfg.getString("settings.sound-on-purchase.sound")))) {
                                player.playSound(player.getLocation(), Sound.valueOf(cfg.getString("settings.sound-on-purchase.sound")), 1F, 1F);
                            }
                        } else {
                            // The click is cancelled even without enough money, so the locked
                            // slot's item stays in place.
                            e.setCancelled(true);
                            player.sendMessage(Utils.color(cfg.getString("messages.low-balance-slot-purchase")
                                    .replace("%cost%", sv.getVaultManager().isCurrencyFormatter() ? Utils.formatCurrency(cost) : Utils.formatNumber(cost))
                                    .replace("%currency%", sv.getVaultManager().getCurrencyName())));
                        }
                    } else if ((page - 1) * 54 + slot > vault.getSlotCount()) {
                        e.setCancelled(true);
                    }
                }
            }
        }
    }
}
