// Stand-in for the server's API (Spigot 1.8.8); not the real server.
package net.minecraft.server.v1_8_R3;

/** The server's own item: here it keeps the API item it was copied from, and the tag. */
public final class ItemStack {
  public final org.bukkit.inventory.ItemStack item;
  private NBTTagCompound tag;

  public ItemStack(org.bukkit.inventory.ItemStack item, NBTTagCompound tag) {
    this.item = item;
    this.tag = tag;
  }

  public boolean hasTag() {
    return tag != null;
  }

  public NBTTagCompound getTag() {
    return tag;
  }

  public void setTag(NBTTagCompound tag) {
    this.tag = tag;
  }
}
