// Stand-in for the server's API (Spigot 1.8.8); not the real server.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
  int getSize();

  String getTitle();

  ItemStack getItem(int index);

  void setItem(int index, ItemStack item);

  int firstEmpty();

  HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
