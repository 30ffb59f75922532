// Stand-in for the server's API (Spigot 1.8.8); not the real server.
package org.bukkit.command;

public interface CommandSender {
  void sendMessage(String message);

  boolean hasPermission(String name);

  String getName();
}
