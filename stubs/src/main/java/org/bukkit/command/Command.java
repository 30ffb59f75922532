// Stand-in for the server's API (Spigot 1.8.8); not the real server.
package org.bukkit.command;

public abstract class Command {
  public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
