/*
 * Wraps one ItemStack and the ItemMeta taken from it at construction. Each setter edits that meta
 * and returns the builder for chaining, and build puts the meta onto the item and returns that
 * same item, so later edits reach the item only through another build call.
 */
package dev.elvavex.surge.surgevault.dev;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds an item step by step. Names and lore lines take '&' colour codes.
 */
public class ItemBuilder {

  private final ItemStack item;
  private final ItemMeta meta;

  public ItemBuilder(Material material, int amount, short data) {
    this.item = new ItemStack(material, amount, data);
    this.meta = item.getItemMeta();
  }

  public ItemBuilder setName(String name) {
    meta.setDisplayName(Utils.color(name));
    return this;
  }

  public ItemBuilder addLoreLine(String line) {
    // getLore is null while the item has no lore, so the first line starts a new list; setLore
    // stores the grown list back each time.
    List<String> lore = meta.getLore() == null ? new ArrayList<>() : meta.getLore();
    lore.add(Utils.color(line));
    meta.setLore(lore);
    return this;
  }

  public ItemBuilder addEnchantment(Enchantment enchantment, int level) {
    meta.addEnchant(enchantment, level, true);
    return this;
  }

  public ItemBuilder hideEnchants() {
    meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
    return this;
  }

  public ItemBuilder hideAttribute() {
    meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
    return this;
  }

  public ItemStack build() {
    item.setItemMeta(meta);
    return item;
  }
}
