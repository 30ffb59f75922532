/*
 * When a player closes an open vault page, copies that page's unlocked slots from the top
 * inventory into the player's stored items, then drops the player from the open-vault map. The map
 * is keyed by player UUID, holds the 1-based page number, and is shared with the click listeners.
 */
package dev.elvavex.surge.surgevault.events.vault;

import dev.elvavex.surge.surgevault.SurgeVault;
import dev.elvavex.surge.surgevault.modules.player.SVPlayer;

import java.util.HashMap;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class VaultClose implements Listener {
    private SurgeVault sv;
    private YamlConfiguration cfg;

    public VaultClose(SurgeVault sv) {
        this.sv = sv;
        this.cfg = sv.getSvFile().getConfig();
    }

    @EventHandler
    public void onClose(InventoryCloseEvent e) {
        Player player = (Player) e.getPlayer();
        if (!sv.getVaultManager().getOpenVaults().containsKey(player.getUniqueId())) {
            return;
        }
        Inventory inv = e.getView().getTopInventory();
        SVPlayer svPlayer = sv.getSvPlayerManager().get(player);
        int page = sv.getVaultManager().getOpenVaults().get(player.getUniqueId());
        // Each page covers 54 global slots, so page 2 spans slots 54 to 107.
        int minPageSlot = (page - 1) * 54;
        int maxPageSlot = page * 54;
        int availableSlots = svPlayer.getSlotCount();
        // Example: with 60 slots unlocked, page 2 keeps 60 - 54 = 6 slots, while page 1 keeps all
        // 54 because 60 is not below 54.
        int unlockable = availableSlots < maxPageSlot ? availableSlots - minPageSlot : 54;
        HashMap<Integer, ItemStack> items = new HashMap<>();
        for (int i = 0; i < unlockable; i++) {
            items.put(i, inv.getItem(i));
        }
        HashMap<Integer, HashMap<Integer, ItemStack>> pages = svPlayer.getItems();
        // The page's entry is replaced as a whole, so only slots 0 to unlockable - 1 are kept for
        // it.
        pages.put(page, items);
        svPlayer.setItems(pages);
        // This removal is done last, so closing any other inventory afterwards hits the early
        // return.
        sv.getVaultManager().getOpenVaults().remove(player.getUniqueId());
    }
}
