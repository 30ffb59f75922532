// Stand-in for the server's API (Spigot 1.8.8); not the real server.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent {
  private final int rawSlot;
  private final ClickType click;
  private final int hotbarButton;
  private boolean cancelled;

  /** A hotbar button of -1 is a left click; 0 to 8 is that number key. */
  public InventoryClickEvent(InventoryView view, int rawSlot, int hotbarButton) {
    super(view);
    this.rawSlot = rawSlot;
    // The click type is derived from the hotbar button, so only LEFT or NUMBER_KEY occur; the
    // server passes the real click type.
    this.click = hotbarButton < 0 ? ClickType.LEFT : ClickType.NUMBER_KEY;
    this.hotbarButton = hotbarButton;
  }

  public ClickType getClick() {
    return click;
  }

  public int getHotbarButton() {
    return hotbarButton;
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
