// Stand-in for the server's API (Spigot 1.8.8); not the real server.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends CommandSender {
  PlayerInventory getInventory();

  InventoryView openInventory(Inventory inventory);

  void closeInventory();

  ItemStack getItemInHand();

  void setItemInHand(ItemStack item);
}
