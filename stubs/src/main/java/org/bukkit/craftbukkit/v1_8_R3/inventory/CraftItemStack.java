// Stand-in for the server's API (Spigot 1.8.8); not the real server.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.inventory.ItemStack;

public final class CraftItemStack {
  public static net.minecraft.server.v1_8_R3.ItemStack asNMSCopy(ItemStack original) {
    // A null stack throws here; the server's copy returns null.
    return new net.minecraft.server.v1_8_R3.ItemStack(original.clone(), ((CraftMetaItem) original.getItemMeta()).tag);
  }

  public static ItemStack asBukkitCopy(net.minecraft.server.v1_8_R3.ItemStack original) {
    ItemStack item = original.item.clone();
    CraftMetaItem meta = (CraftMetaItem) item.getItemMeta();
    meta.tag = original.hasTag() ? original.getTag().clone() : null;
    item.setItemMeta(meta);
    return item;
  }
}
