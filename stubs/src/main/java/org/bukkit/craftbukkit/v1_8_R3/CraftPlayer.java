// Stand-in for the server (Spigot 1.8.8); not the real server. A player, online or not.
package org.bukkit.craftbukkit.v1_8_R3;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class CraftPlayer implements Player {
  private final CraftServer server;
  private final String name;
  private final CraftInventory inventory = new CraftInventory(36, "Inventory");
  private InventoryView view;
  private ItemStack cursor;
  int heldSlot;

  CraftPlayer(CraftServer server, String name) {
    this.server = server;
    this.name = name;
  }

  @Override
  public String getName() {
    return name;
  }

  /** The offline-mode id, made from the name. */
  @Override
  public UUID getUniqueId() {
    return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
  }

  @Override
  public boolean isOnline() {
    return server.getPlayer(getUniqueId()) == this;
  }

  @Override
  public Player getPlayer() {
    return isOnline() ? this : null;
  }

  @Override
  public void sendMessage(String message) {
    server.out.println("[" + name + "] " + message);
  }

  @Override
  public boolean hasPermission(String permission) {
    // Grants every permission to ops and none to others; the server also weighs attachments and
    // each permission's default, so some nodes hold for everyone.
    return server.isOp(name);
  }

  @Override
  public Location getLocation() {
    // Always the same point, wherever the player is.
    return new Location(server, 0, 64, 0);
  }

  @Override
  public CraftInventory getInventory() {
    return inventory;
  }

  @Override
  public InventoryView openInventory(Inventory top) {
    closeInventory();
    return view = new InventoryView() {
      @Override
      public Inventory getTopInventory() {
        return top;
      }

      @Override
      public Inventory getBottomInventory() {
        return inventory;
      }

      @Override
      public HumanEntity getPlayer() {
        return CraftPlayer.this;
      }
    };
  }

  /** Fires the close event, then puts the item on the cursor back into the inventory. */
  @Override
  public void closeInventory() {
    if (view != null) {
      server.callEvent(new InventoryCloseEvent(view));
      view = null;
      if (cursor != null) {
        inventory.addItem(cursor).values().forEach(rest -> server.dropItem(getLocation(), rest));
        cursor = null;
      }
    }
  }

  @Override
  public ItemStack getItemInHand() {
    return inventory.getItem(heldSlot);
  }

  @Override
  public void setItemInHand(ItemStack item) {
    inventory.setItem(heldSlot, item);
  }

  @Override
  public void playSound(Location location, Sound sound, float volume, float pitch) {
    // Prints a line where the server would send the sound to the client.
    server.out.println("[" + name + "] sound " + sound);
  }

  /** There is no client to send the inventory to. */
  @Override
  public void updateInventory() {
  }

  /**
   * A left click: unless cancelled, the slot's item and the cursor's change places. With a number
   * key (0 to 8), the slot's item and that hotbar slot's change places instead.
   */
  void click(int rawSlot, int hotbarButton) {
    if (view == null) {
      server.out.println(name + " has no chest open");
      return;
    }
    InventoryClickEvent event = new InventoryClickEvent(view, rawSlot, hotbarButton);
    server.callEvent(event);
    if (!event.isCancelled() && hotbarButton >= 0) {
      ItemStack item = view.getItem(rawSlot);
      view.setItem(rawSlot, inventory.getItem(hotbarButton));
      inventory.setItem(hotbarButton, item);
    } else if (!event.isCancelled()) {
      // Similar stacks swap too, whereas a real left click merges the cursor's stack into the
      // slot.
      ItemStack item = view.getItem(rawSlot);
      view.setItem(rawSlot, cursor);
      cursor = item;
    }
  }

  void show() {
    if (view != null) {
      print("chest " + view.getTopInventory().getTitle(), view.getTopInventory());
    }
    print("inventory", inventory);
    server.out.println("  cursor: " + cursor);
    server.out.println("  balance: " + server.balances.getOrDefault(getUniqueId(), 0.0));
  }

  private void print(String what, Inventory slots) {
    server.out.println(name + "'s " + what + ":");
    for (int i = 0; i < slots.getSize(); i++) {
      if (slots.getItem(i) != null) {
        server.out.println("  " + i + ": " + slots.getItem(i));
      }
    }
  }
}
