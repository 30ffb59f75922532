/*
 * Turns a right-click with an expansion item into extra vault slots for the player holding it. The
 * slot value is read from the item and capped so the total does not pass the configured maximum.
 * One item is then taken from the hand. Any slots that did not fit come back as a new expansion
 * item, placed in the inventory or dropped at the player's location.
 */
package dev.elvavex.surge.surgevault.events.vault;

import dev.elvavex.surge.surgevault.SurgeVault;
import dev.elvavex.surge.surgevault.dev.Utils;
import dev.elvavex.surge.surgevault.modules.player.SVPlayer;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class VaultExpansionItemInteract implements Listener {
    private SurgeVault sv;
    private YamlConfiguration cfg;

    public VaultExpansionItemInteract(SurgeVault sv) {
        this.sv = sv;
        this.cfg = sv.getSvFile().getConfig();
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
            Player player = e.getPlayer();
            ItemStack item = player.getItemInHand();
            if (item == null || item.getType() == null || !sv.getSvExpansionManager().isExpansionItem(item)) return;
            // Cancelling stops the item's normal right-click use, such as placing it as a block.
            e.setCancelled(true);
            int slots = sv.getSvExpansionManager().getExpansionSlotValue(item);
            int add = slots;
            // -1 means nothing is returned; only a positive value creates the refund item below.
            int returnSlots = -1;
            SVPlayer svPlayer = sv.getSvPlayerManager().get(player);
            int currentSlotCount = svPlayer.getSlotCount();
            // Example: with a maximum of 500, a count of 480 and an item worth 50, the sum 530 is
            // at least 500, so add becomes 20 and returnSlots 30. An exact sum of 500 gives add 50
            // and returnSlots 0, so no refund is made.
            if (currentSlotCount + slots >= sv.getVaultManager().getMaximumSlotCount()) {
                add = sv.getVaultManager().getMaximumSlotCount() - currentSlotCount;
                returnSlots = slots - add;
            }
            svPlayer.setSlotCount(svPlayer.getSlotCount() + add);
            player.sendMessage(Utils.color(cfg.getString("messages.expansion-claimed").replace("%slots%", Utils.formatNumber(add))));
            // One item of the stack is used per click.
            if (item.getAmount() > 1) {
                player.getItemInHand().setAmount(player.getItemInHand().getAmount() - 1);
            } else {
                player.setItemInHand(new ItemStack(Material.AIR));
            }
            if (returnSlots > 0) {
                ItemStack returnItem = sv.getSvExpansionManager().createExpansionItem(returnSlots);
                // firstEmpty gives -1 when no slot is free; in that case the refund is dropped
                // into the world instead.
                if (player.getInventory().firstEmpty() != -1) {
                    player.getInventory().addItem(returnItem);
                } else {
                    player.getLocation().getWorld().dropItem(player.getLocation(), returnItem);
                }
                player.sendMessage(Utils.color(cfg.getString("messages.maximum-slot-count-claimed").replace("%maximum_slots%", Utils.formatNumber(sv.getVaultManager().getMaximumSlotCount())).replace("%returned_slot_count%", Utils.formatNumber(returnSlots))));
            }
            // Sends the inventory to the client again so it shows the used item and any refund.
            player.updateInventory();
        }
    }



}
