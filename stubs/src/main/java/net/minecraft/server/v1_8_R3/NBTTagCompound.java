// Stand-in for the server's API (Spigot 1.8.8); not the real server.
package net.minecraft.server.v1_8_R3;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

public class NBTTagCompound implements Serializable {
  private final Map<String, Object> map = new TreeMap<>();

  public void setString(String key, String value) {
    map.put(key, value);
  }

  public void setInt(String key, int value) {
    map.put(key, value);
  }

  public void setDouble(String key, double value) {
    map.put(key, value);
  }

  public void setLong(String key, long value) {
    map.put(key, value);
  }

  public void setBoolean(String key, boolean value) {
    map.put(key, (byte) (value ? 1 : 0));
  }

  public boolean hasKey(String key) {
    return map.containsKey(key);
  }

  /** 0 when the key is missing or holds no int. */
  public int getInt(String key) {
    Object value = map.get(key);
    return value instanceof Integer ? (Integer) value : 0;
  }

  @Override
  public NBTTagCompound clone() {
    NBTTagCompound copy = new NBTTagCompound();
    copy.map.putAll(map);
    return copy;
  }

  @Override
  public String toString() {
    // Prints as a Java map, {key=value}, whereas the server's tag prints key:value.
    return map.toString();
  }
}
