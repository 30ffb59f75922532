// Stand-in for the server's API (Spigot 1.8.8); not the real server.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
  private final Plugin owningPlugin;
  private CommandExecutor executor;

  public PluginCommand(Plugin owner) {
    this.owningPlugin = owner;
  }

  @Override
  public boolean execute(CommandSender sender, String commandLabel, String[] args) {
    if (!owningPlugin.isEnabled()) {
      throw new IllegalStateException("Cannot execute command '" + commandLabel + "': the plugin is disabled");
    }
    // Skips Bukkit's permission check and the usage message it sends when the executor returns
    // false.
    return executor.onCommand(sender, this, commandLabel, args);
  }

  public void setExecutor(CommandExecutor executor) {
    this.executor = executor;
  }
}
