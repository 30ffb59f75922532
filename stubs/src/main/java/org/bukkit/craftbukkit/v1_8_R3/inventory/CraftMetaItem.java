// Stand-in for the server's API (Spigot 1.8.8); not the real server.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.server.v1_8_R3.NBTTagCompound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.SkullMeta;

/** Item meta: display name, lore, enchantments, flags, and the tag the server keeps for the item. */
public class CraftMetaItem implements SkullMeta, Serializable {
  private String displayName;
  private List<String> lore;
  private LinkedHashMap<String, Integer> enchantments = new LinkedHashMap<>();
  private EnumSet<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
  NBTTagCompound tag;

  @Override
  public boolean hasDisplayName() {
    return displayName != null;
  }

  @Override
  public String getDisplayName() {
    return displayName;
  }

  @Override
  public void setDisplayName(String name) {
    this.displayName = name;
  }

  @Override
  public List<String> getLore() {
    return lore == null ? null : new ArrayList<>(lore);
  }

  @Override
  public void setLore(List<String> lore) {
    this.lore = lore == null ? null : new ArrayList<>(lore);
  }

  @Override
  public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
    // The level restriction flag is ignored and any level is stored, while the server refuses a
    // level outside the enchantment's range unless told to ignore it.
    return !Integer.valueOf(level).equals(enchantments.put(ench.getName(), level));
  }

  @Override
  public void addItemFlags(ItemFlag... itemFlags) {
    for (ItemFlag flag : itemFlags) {
      flags.add(flag);
    }
  }

  @Override
  public CraftMetaItem clone() {
    try {
      CraftMetaItem copy = (CraftMetaItem) super.clone();
      copy.lore = getLore();
      copy.enchantments = new LinkedHashMap<>(enchantments);
      copy.flags = flags.clone();
      copy.tag = tag == null ? null : tag.clone();
      return copy;
    } catch (CloneNotSupportedException e) {
      throw new Error(e);
    }
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof CraftMetaItem && toString().equals(o.toString());
  }

  @Override
  public int hashCode() {
    return toString().hashCode();
  }

  @Override
  public String toString() {
    return "{name=" + displayName + ", lore=" + lore + ", enchants=" + enchantments + ", flags=" + flags + ", tag=" + tag + "}";
  }
}
