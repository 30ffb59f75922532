package dev.elvavex.surge.surgevault.framework;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * bStats metrics for the plugin, under the service id that SurgeVault passes.
 */
public class Metrics extends org.bstats.bukkit.Metrics {

  public Metrics(JavaPlugin plugin, int serviceId) {
    super(plugin, serviceId);
  }
}
