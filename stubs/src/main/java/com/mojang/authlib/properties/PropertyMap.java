// Stand-in for the server's authlib (Spigot 1.8.8); not the real library.
package com.mojang.authlib.properties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A multimap of property name to properties; put has the erased form of the real one. */
public class PropertyMap {
  private final Map<Object, List<Object>> properties = new HashMap<>();

  public boolean put(Object key, Object value) {
    return properties.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
  }
}
