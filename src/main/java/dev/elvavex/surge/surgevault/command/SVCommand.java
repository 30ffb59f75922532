/*
 * Binds the SurgeVault and PlayerVault commands to their executors, so both commands must be
 * declared in the plugin descriptor.
 */
package dev.elvavex.surge.surgevault.command;

import dev.elvavex.surge.surgevault.SurgeVault;
import dev.elvavex.surge.surgevault.command.admin.SurgeVaultCommand;
import dev.elvavex.surge.surgevault.command.player.PlayerVaultCommand;

public class SVCommand {

  public SVCommand(SurgeVault sv) {
    sv.getServer().getPluginCommand("SurgeVault").setExecutor(new SurgeVaultCommand(sv));
    sv.getServer().getPluginCommand("PlayerVault").setExecutor(new PlayerVaultCommand(sv));
  }
}
