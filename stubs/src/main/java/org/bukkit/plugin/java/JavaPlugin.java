// Stand-in for the server's API (Spigot 1.8.8); not the real server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
  private Server server;
  private File dataFolder;
  private String name;
  private boolean enabled;

  /** Called by the server that loads the plugin, before it is enabled. */
  public final void init(Server server, File dataFolder, String name) {
    this.server = server;
    this.dataFolder = dataFolder;
    this.name = name;
  }

  public void onEnable() {
  }

  public void onDisable() {
  }

  public final Server getServer() {
    return server;
  }

  public final File getDataFolder() {
    return dataFolder;
  }

  @Override
  public final boolean isEnabled() {
    return enabled;
  }

  /** Marks the plugin, then calls onEnable or onDisable, as the server's loader does. */
  public final void setEnabled(boolean enabled) {
    if (this.enabled != enabled) {
      this.enabled = enabled;
      if (enabled) {
        onEnable();
      } else {
        onDisable();
      }
    }
  }

  public Logger getLogger() {
    // A plain logger named after the plugin, without the server's plugin-name prefix on each
    // message.
    return Logger.getLogger(name);
  }

  public void saveResource(String resourcePath, boolean replace) {
    File out = new File(dataFolder, resourcePath);
    try (InputStream in = getClass().getClassLoader().getResourceAsStream(resourcePath)) {
      if (in == null) {
        throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
      }
      out.getAbsoluteFile().getParentFile().mkdirs();
      // An existing file is kept silently; the server keeps it too but logs a warning.
      if (replace || !out.exists()) {
        Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
      }
    } catch (IOException e) {
      getLogger().log(Level.SEVERE, "Could not save " + out, e);
    }
  }
}
