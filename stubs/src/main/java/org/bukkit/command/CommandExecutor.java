// Stand-in for the server's API (Spigot 1.8.8); not the real server.
package org.bukkit.command;

public interface CommandExecutor {
  boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
