// Stand-in for the server's API (Spigot 1.8.8); not the real server.
package org.bukkit.inventory;

import java.io.Serializable;
import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftMetaItem;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable, Serializable {
  private Material type;
  private int amount;
  private short durability;
  private ItemMeta meta;

  public ItemStack(Material type) {
    this(type, 1);
  }

  public ItemStack(Material type, int amount) {
    this(type, amount, (short) 0);
  }

  public ItemStack(Material type, int amount, short damage) {
    this.type = type;
    this.amount = amount;
    this.durability = damage;
  }

  public Material getType() {
    return type;
  }

  public int getAmount() {
    return amount;
  }

  public void setAmount(int amount) {
    this.amount = amount;
  }

  public void setDurability(short durability) {
    this.durability = durability;
  }

  public ItemMeta getItemMeta() {
    // Air still gets meta here; the server gives null.
    return meta == null ? new CraftMetaItem() : meta.clone();
  }

  public boolean setItemMeta(ItemMeta itemMeta) {
    // Any meta is accepted and true returned; the server returns false for meta that does not fit
    // the item type.
    meta = itemMeta == null ? null : itemMeta.clone();
    return true;
  }

  public boolean hasItemMeta() {
    return meta != null;
  }

  /** Same type, data, meta and tag; the amount may differ. */
  public boolean isSimilar(ItemStack stack) {
    return stack != null && type == stack.type && durability == stack.durability && Objects.equals(meta, stack.meta);
  }

  @Override
  public ItemStack clone() {
    try {
      ItemStack copy = (ItemStack) super.clone();
      copy.meta = meta == null ? null : meta.clone();
      return copy;
    } catch (CloneNotSupportedException e) {
      throw new Error(e);
    }
  }

  @Override
  public String toString() {
    return type + ":" + durability + " x" + amount + (meta == null ? "" : " " + meta);
  }
}
