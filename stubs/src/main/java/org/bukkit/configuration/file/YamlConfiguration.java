// Stand-in for the server's API (Spigot 1.8.8); not the real server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration implements ConfigurationSection {
  private final Map<String, Object> map;
  private final YamlConfigurationOptions options = new YamlConfigurationOptions();

  public YamlConfiguration() {
    this(new LinkedHashMap<>());
  }

  private YamlConfiguration(Map<String, Object> map) {
    this.map = map;
  }

  public static YamlConfiguration loadConfiguration(File file) {
    YamlConfiguration config = new YamlConfiguration();
    try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
      // Malformed YAML throws out of here, whereas Bukkit logs it and returns an empty
      // configuration.
      Object root = new Yaml().load(reader);
      if (root instanceof Map) {
        config.map.putAll(stringKeys((Map<?, ?>) root));
      }
    } catch (FileNotFoundException ignored) {
      // A missing file gives an empty configuration.
    } catch (IOException e) {
      e.printStackTrace();
    }
    return config;
  }

  private static Map<String, Object> stringKeys(Map<?, ?> map) {
    Map<String, Object> result = new LinkedHashMap<>();
    // Nested maps stay plain maps; unlike Bukkit, a map marked with the == key is not turned back
    // into its serializable object, such as an ItemStack.
    map.forEach((k, v) -> result.put(String.valueOf(k), v instanceof Map ? stringKeys((Map<?, ?>) v) : v));
    return result;
  }

  public Object get(String path) {
    Object value = map;
    for (String part : path.split("\\.")) {
      value = value instanceof Map ? ((Map<?, ?>) value).get(part) : null;
    }
    return value;
  }

  @SuppressWarnings("unchecked")
  public void set(String path, Object value) {
    String[] parts = path.split("\\.");
    Map<String, Object> section = map;
    for (int i = 0; i < parts.length - 1; i++) {
      Object next = section.get(parts[i]);
      if (!(next instanceof Map)) {
        section.put(parts[i], next = new LinkedHashMap<String, Object>());
      }
      section = (Map<String, Object>) next;
    }
    if (value == null) {
      section.remove(parts[parts.length - 1]);
    } else {
      section.put(parts[parts.length - 1], value);
    }
  }

  public String getString(String path) {
    Object value = get(path);
    return value == null || value instanceof Map ? null : value.toString();
  }

  public int getInt(String path) {
    Object value = get(path);
    return value instanceof Number ? ((Number) value).intValue() : 0;
  }

  public double getDouble(String path) {
    Object value = get(path);
    return value instanceof Number ? ((Number) value).doubleValue() : 0;
  }

  public boolean getBoolean(String path) {
    return getBoolean(path, false);
  }

  public boolean getBoolean(String path, boolean def) {
    Object value = get(path);
    return value instanceof Boolean ? (Boolean) value : def;
  }

  public List<String> getStringList(String path) {
    Object value = get(path);
    List<String> result = new ArrayList<>();
    if (value instanceof List) {
      ((List<?>) value).forEach(o -> result.add(String.valueOf(o)));
    }
    return result;
  }

  public boolean contains(String path) {
    return get(path) != null;
  }

  public boolean isSet(String path) {
    return contains(path);
  }

  public void addDefault(String path, Object value) {
    // Writes the default into the configuration itself, so it is saved whatever copyDefaults says;
    // Bukkit keeps defaults apart and saves them only with copyDefaults(true).
    if (!isSet(path)) {
      set(path, value);
    }
  }

  @SuppressWarnings("unchecked")
  public ConfigurationSection getConfigurationSection(String path) {
    Object value = get(path);
    return value instanceof Map ? new YamlConfiguration((Map<String, Object>) value) : null;
  }

  @Override
  public Set<String> getKeys(boolean deep) {
    Set<String> keys = new LinkedHashSet<>();
    map.forEach((k, v) -> {
      keys.add(k);
      if (deep && v instanceof Map) {
        getConfigurationSection(k).getKeys(true).forEach(sub -> keys.add(k + "." + sub));
      }
    });
    return keys;
  }

  public YamlConfigurationOptions options() {
    return options;
  }

  public void save(File file) throws IOException {
    file.getAbsoluteFile().getParentFile().mkdirs();
    DumperOptions dumper = new DumperOptions();
    dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
    String header = options.header() == null ? "" : "# " + options.header().replace("\n", "\n# ") + "\n";
    Files.write(file.toPath(), (header + new Yaml(dumper).dump(map)).getBytes(StandardCharsets.UTF_8));
  }
}
