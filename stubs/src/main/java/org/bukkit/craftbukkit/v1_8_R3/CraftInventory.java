// Stand-in for the server (Spigot 1.8.8); not the real server. A chest's or a player's slots.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.HashMap;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftInventory implements PlayerInventory {
  private final ItemStack[] items;
  private final String title;

  public CraftInventory(int size, String title) {
    this.items = new ItemStack[size];
    this.title = title;
  }

  @Override
  public int getSize() {
    return items.length;
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public ItemStack getItem(int index) {
    return items[index];
  }

  @Override
  public void setItem(int index, ItemStack item) {
    items[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
  }

  @Override
  public int firstEmpty() {
    for (int i = 0; i < items.length; i++) {
      if (items[i] == null) {
        return i;
      }
    }
    return -1;
  }

  /** Tops up similar stacks to 64 first, then fills empty slots; returns what did not fit. */
  @Override
  public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
    HashMap<Integer, ItemStack> leftover = new HashMap<>();
    for (int n = 0; n < stacks.length; n++) {
      int amount = stacks[n].getAmount();
      for (int pass = 0; pass < 2; pass++) {
        for (int i = 0; i < items.length && amount > 0; i++) {
          if (pass == 0 ? stacks[n].isSimilar(items[i]) : items[i] == null) {
            if (items[i] == null) {
              items[i] = stacks[n].clone();
              items[i].setAmount(0);
            }
            // Every stack tops out at 64 here, whereas the server uses each material's own limit,
            // such as 16 or 1.
            int put = Math.min(amount, 64 - items[i].getAmount());
            items[i].setAmount(items[i].getAmount() + put);
            amount -= put;
          }
        }
      }
      if (amount > 0) {
        ItemStack rest = stacks[n].clone();
        rest.setAmount(amount);
        leftover.put(n, rest);
      }
    }
    return leftover;
  }
}
