// Stand-in for the server's API (Spigot 1.8.8); not the real server.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent {
  private final int rawSlot;
  private boolean cancelled;

  public InventoryClickEvent(InventoryView view, int rawSlot) {
    super(view);
    this.rawSlot = rawSlot;
  }

  public ItemStack getCurrentItem() {
    return transaction.getItem(rawSlot);
  }

  public final HumanEntity getWhoClicked() {
    return transaction.getPlayer();
  }

  public int getSlot() {
    return transaction.convertSlot(rawSlot);
  }

  public int getRawSlot() {
    return rawSlot;
  }

  public boolean isCancelled() {
    return cancelled;
  }

  public void setCancelled(boolean cancel) {
    this.cancelled = cancel;
  }
}
