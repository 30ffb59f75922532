package dev.elvavex.surge.surgevault.dev;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Builds an inventory. A slot given with setItem, even AIR or null, stays as given; every other
 * slot gets the fill item.
 */
public class InventoryBuilder {

  private int size;
  private String name;
  private ItemStack fillItem;
  private final HashMap<Integer, ItemStack> items = new HashMap<>();

  public InventoryBuilder setSize(int size) {
    this.size = size;
    return this;
  }

  public InventoryBuilder setName(String name) {
    this.name = Utils.color(name);
    return this;
  }

  public InventoryBuilder setFillItem(ItemStack fillItem) {
    this.fillItem = fillItem;
    return this;
  }

  public InventoryBuilder setItem(int slot, ItemStack item) {
    items.put(slot, item);
    return this;
  }

  public Inventory build() {
    Inventory inventory = Bukkit.createInventory(null, size, name);
    for (int slot = 0; slot < size; slot++) {
      inventory.setItem(slot, items.containsKey(slot) ? items.get(slot) : fillItem);
    }
    return inventory;
  }
}
