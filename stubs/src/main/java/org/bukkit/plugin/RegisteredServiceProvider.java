// Stand-in for the server's API (Spigot 1.8.8); not the real server.
package org.bukkit.plugin;

public class RegisteredServiceProvider<T> {
  private final T provider;

  public RegisteredServiceProvider(T provider) {
    this.provider = provider;
  }

  public T getProvider() {
    return provider;
  }
}
