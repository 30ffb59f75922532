// Stand-in for the server's API (Spigot 1.8.8); not the real server.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public abstract class InventoryView {
  public abstract Inventory getTopInventory();

  public abstract Inventory getBottomInventory();

  public abstract HumanEntity getPlayer();

  /** Raw slots count the top inventory first, then the player's slots 9 to 35, then the hotbar. */
  public final int convertSlot(int rawSlot) {
    int slot = rawSlot - getTopInventory().getSize();
    return slot < 0 ? rawSlot : slot < 27 ? slot + 9 : slot - 27;
  }

  public final ItemStack getItem(int rawSlot) {
    return inventory(rawSlot).getItem(convertSlot(rawSlot));
  }

  public final void setItem(int rawSlot, ItemStack item) {
    inventory(rawSlot).setItem(convertSlot(rawSlot), item);
  }

  private Inventory inventory(int rawSlot) {
    return rawSlot < getTopInventory().getSize() ? getTopInventory() : getBottomInventory();
  }
}
