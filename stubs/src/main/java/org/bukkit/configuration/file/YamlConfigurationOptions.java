// Stand-in for the server's API (Spigot 1.8.8); not the real server.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
  private String header;

  public String header() {
    return header;
  }

  public YamlConfigurationOptions header(String value) {
    this.header = value;
    return this;
  }

  /** Defaults are set into the configuration by addDefault itself, so there is nothing to copy. */
  public YamlConfigurationOptions copyDefaults(boolean value) {
    return this;
  }
}
