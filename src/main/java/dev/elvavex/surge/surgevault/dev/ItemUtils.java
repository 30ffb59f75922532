/*
 * Static helpers for item stacks. They convert items to NBT text by reflection, or to Base64
 * strings through Bukkit object streams and back. They also build textured player heads, derive a
 * readable item name and write typed NBT tags. Each NBT helper copies the Bukkit item to a server
 * item, adds to its tag compound (creating one when the item has none) and returns a new Bukkit
 * copy, so callers must use the returned stack.
 */
package dev.elvavex.surge.surgevault.dev;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.UUID;

import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.apache.commons.lang.RandomStringUtils;
import org.apache.commons.lang.WordUtils;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.util.io.BukkitObjectInputStream;
import org.bukkit.util.io.BukkitObjectOutputStream;
import org.yaml.snakeyaml.external.biz.base64Coder.Base64Coder;

public class ItemUtils {

  /**
   * Reflectively copies the item to a server item, saves it into an empty tag compound and returns
   * that result's string form. asNMSCopy is static, so the first argument to invoke is ignored.
   * Any failure, such as a missing class or method, yields the text {} instead of throwing.
   */
  public static String itemToJson(ItemStack itemStack) {
    try {
      Object nmsNbtTagCompoundObj = getNMSClass("net.minecraft.server.", "NBTTagCompound")
          .getConstructor()
          .newInstance();

      Object nmsItemStackObj = getNMSClass("org.bukkit.craftbukkit.", "inventory.CraftItemStack")
          .getMethod("asNMSCopy", ItemStack.class)
          .invoke(itemStack, itemStack);

      Object itemAsJsonObject = getNMSClass("net.minecraft.server.", "ItemStack")
          .getMethod("save", getNMSClass("net.minecraft.server.", "NBTTagCompound"))
          .invoke(nmsItemStackObj, nmsNbtTagCompoundObj);

      return itemAsJsonObject.toString();
    } catch (Throwable t) {

    }

    return "{}";
  }

  /**
   * Builds a versioned class name from the running server's package by taking the fourth
   * dot-separated segment. For example, org.bukkit.craftbukkit.v1_8_R3 gives v1_8_R3, which turns
   * the inputs here into net.minecraft.server.v1_8_R3.ItemStack.
   */
  private static Class<?> getNMSClass(String prefix, String nmsClassString)
      throws ClassNotFoundException {
    String version =
        Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3] + ".";
    String name = prefix + version + nmsClassString;

    return Class.forName(name);
  }

  public static ItemStack itemFromString(String s) {
    try {
      // Reverse of stringFromItem: decodes the Base64 text and reads one object, cast to
      // ItemStack. On I/O or class errors the trace is printed and null is returned.
      ByteArrayInputStream inputStream = new ByteArrayInputStream(Base64Coder.decodeLines(s));
      BukkitObjectInputStream dataInput = new BukkitObjectInputStream(inputStream);
      dataInput.close();
      return (ItemStack) dataInput.readObject();
    } catch (IOException | ClassNotFoundException e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Serializes the item with Bukkit's object stream and returns it as line-wrapped Base64. On an
   * I/O error the trace is printed and null is returned.
   */
  public static String stringFromItem(ItemStack item) {
    try {
      ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
      BukkitObjectOutputStream dataOutput = new BukkitObjectOutputStream(outputStream);
      dataOutput.writeObject(item);
      dataOutput.close();
      return Base64Coder.encodeLines(outputStream.toByteArray());
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * texture is expected to be the trailing part of a texture value. If the full value is passed,
   * the fixed prefix is removed first, so the later concatenation does not add it twice.
   */
  public static ItemStack customHead(String texture) {
    if (texture
        .contains("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUv")) {
      texture = texture.replace(
          "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUv", "");
    }

    // The material is looked up by name, and durability 3 selects the player-head variant of the
    // skull item.
    ItemStack head = new ItemStack(Material.matchMaterial("SKULL_ITEM"), 1);
    if (head.getType().name().matches("SKULL_ITEM") || head.getType().name()
        .matches("LEGACY_SKULL_ITEM")) {
      head.setDurability((short) 3);
    }

    String prefix = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUv";
    String url = prefix + texture;
    if (url.isEmpty()) {
      return head;
    }

    SkullMeta headMeta = (SkullMeta) head.getItemMeta();
    // A profile with a random UUID and no name carries the texture property and is written into
    // the meta's private profile field by reflection. If that write fails, the trace is printed
    // and the head keeps its plain look.
    GameProfile profile = new GameProfile(UUID.randomUUID(), null);
    profile.getProperties().put("textures", new Property("textures", url));
    try {
      Field profileField = headMeta.getClass().getDeclaredField("profile");
      profileField.setAccessible(true);
      profileField.set(headMeta, profile);
    } catch (IllegalArgumentException | NoSuchFieldException | SecurityException | IllegalAccessException error) {
      error.printStackTrace();
    }
    head.setItemMeta(headMeta);
    return head;
  }

  /**
   * Uses the display name when one is set. Otherwise the material name is lower-cased, underscores
   * become spaces and each word is capitalized, so DIAMOND_SWORD becomes Diamond Sword.
   */
  public static String itemName(ItemStack is) {
    return is.hasItemMeta() && is.getItemMeta().hasDisplayName() ? is.getItemMeta().getDisplayName()
        : WordUtils.capitalize(is.getType().name().toLowerCase().replace("_", " "));
  }

  public static ItemStack noStackItem(ItemStack item) {
    // A random five-character value under the no-stack key gives otherwise identical items
    // different tags, so they do not stack with each other.
    String random = RandomStringUtils.random(5, "abcdefghijklmnopqrstuvwxyz1234567890");

    net.minecraft.server.v1_8_R3.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
    NBTTagCompound nbtCompound = nmsItem.hasTag() ? nmsItem.getTag() : new NBTTagCompound();
    nbtCompound.setString("no-stack", random);
    nmsItem.setTag(nbtCompound);

    return CraftItemStack.asBukkitCopy(nmsItem);
  }

  /**
   * These overloads differ only in the NBT type written under key; an existing value under the
   * same key is overwritten.
   */
  public static ItemStack itemData(ItemStack item, String key, String data) {
    net.minecraft.server.v1_8_R3.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
    NBTTagCompound nbtCompound = nmsItem.hasTag() ? nmsItem.getTag() : new NBTTagCompound();
    nbtCompound.setString(key, data);
    nmsItem.setTag(nbtCompound);
    return CraftItemStack.asBukkitCopy(nmsItem);
  }

  public static ItemStack itemData(ItemStack item, String key, double data) {
    net.minecraft.server.v1_8_R3.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
    NBTTagCompound nbtCompound = nmsItem.hasTag() ? nmsItem.getTag() : new NBTTagCompound();
    nbtCompound.setDouble(key, data);
    nmsItem.setTag(nbtCompound);
    return CraftItemStack.asBukkitCopy(nmsItem);
  }

  public static ItemStack itemData(ItemStack item, String key, int data) {
    net.minecraft.server.v1_8_R3.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
    NBTTagCompound nbtCompound = nmsItem.hasTag() ? nmsItem.getTag() : new NBTTagCompound();
    nbtCompound.setInt(key, data);
    nmsItem.setTag(nbtCompound);
    return CraftItemStack.asBukkitCopy(nmsItem);
  }

  public static ItemStack itemData(ItemStack item, String key, long data) {
    net.minecraft.server.v1_8_R3.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
    NBTTagCompound nbtCompound = nmsItem.hasTag() ? nmsItem.getTag() : new NBTTagCompound();
    nbtCompound.setLong(key, data);
    nmsItem.setTag(nbtCompound);
    return CraftItemStack.asBukkitCopy(nmsItem);
  }

  public static ItemStack itemData(ItemStack item, String key, boolean data) {
    net.minecraft.server.v1_8_R3.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
    NBTTagCompound nbtCompound = nmsItem.hasTag() ? nmsItem.getTag() : new NBTTagCompound();
    nbtCompound.setBoolean(key, data);
    nmsItem.setTag(nbtCompound);
    return CraftItemStack.asBukkitCopy(nmsItem);
  }

  /**
   * Returns the tag of a copy of the item, or a new empty compound when it has none, so changes to
   * the result do not reach the item.
   */
  public static NBTTagCompound getCompound(ItemStack item) {
    net.minecraft.server.v1_8_R3.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
    return nmsItem.hasTag() ? nmsItem.getTag() : new NBTTagCompound();
  }
}
