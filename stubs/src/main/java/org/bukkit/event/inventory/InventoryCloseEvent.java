// Stand-in for the server's API (Spigot 1.8.8); not the real server.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.InventoryView;

public class InventoryCloseEvent extends InventoryEvent {
  public InventoryCloseEvent(InventoryView transaction) {
    super(transaction);
  }

  public final HumanEntity getPlayer() {
    return transaction.getPlayer();
  }
}
