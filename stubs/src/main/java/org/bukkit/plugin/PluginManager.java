// Stand-in for the server's API (Spigot 1.8.8); not the real server.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
  Plugin getPlugin(String name);

  void registerEvents(Listener listener, Plugin plugin);

  void callEvent(Event event);

  void disablePlugin(Plugin plugin);
}
