// Stand-in for the server's API (Spigot 1.8.8); not the real server.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {
  Set<String> getKeys(boolean deep);
}
