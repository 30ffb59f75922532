// Stand-in for the server's API (Spigot 1.8.8); not the real server.
package org.bukkit.inventory.meta;

import java.util.List;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

/**
 * Unlike Bukkit's ItemMeta, this stub does not extend ConfigurationSerializable.
 */
public interface ItemMeta extends Cloneable {
  boolean hasDisplayName();

  String getDisplayName();

  void setDisplayName(String name);

  List<String> getLore();

  void setLore(List<String> lore);

  boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction);

  void addItemFlags(ItemFlag... itemFlags);

  ItemMeta clone();
}
