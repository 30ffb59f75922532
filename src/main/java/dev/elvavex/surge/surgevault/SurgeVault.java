/*
 * Plugin entry point. On enable it requires an economy provider through Vault, then builds the
 * config file holder, the vault, player and expansion managers, and registers listeners, commands
 * and metrics, publishing itself through a static instance. On disable it closes the inventory of
 * each online player recorded as having a vault open, then saves each tracked player.
 */
package dev.elvavex.surge.surgevault;

import dev.elvavex.surge.surgevault.command.SVCommand;
import dev.elvavex.surge.surgevault.dev.Utils;
import dev.elvavex.surge.surgevault.events.SVEvents;
import dev.elvavex.surge.surgevault.framework.Metrics;
import dev.elvavex.surge.surgevault.framework.SVFile;
import dev.elvavex.surge.surgevault.modules.expansion.SVExpansionManager;
import dev.elvavex.surge.surgevault.modules.player.SVPlayer;
import dev.elvavex.surge.surgevault.modules.player.SVPlayerManager;
import dev.elvavex.surge.surgevault.modules.vaults.VaultManager;

import java.util.ArrayList;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public final class SurgeVault extends JavaPlugin {

  /**
   * Static handle returned by getInst. It is set at the start of onEnable and cleared at the end
   * of onDisable, so it is null outside the enabled period.
   */
  private static SurgeVault inst;
  private Economy eco;

  private SVFile svFile;
  private VaultManager vaultManager;
  private SVPlayerManager svPlayerManager;
  private SVExpansionManager svExpansionManager;

  public void onEnable() {
    Bukkit.getConsoleSender()
        .sendMessage(Utils.color("&6[ SurgeVault ] Developed by ExampleDev#0000 is now enabling."));
    // Set before anything else so that code constructed below can reach the plugin through
    // getInst.
    inst = this;

    // Without an economy the plugin disables itself and returns before any manager is built, which
    // leaves those fields null.
    if (!setupEconomy()) {
      Bukkit.getConsoleSender()
          .sendMessage(Utils.color(
              "&a[ SurgeVault ] Vault plugin could not be found. Please install it and try again."));
      getServer().getPluginManager().disablePlugin(this);
      return;
    }

    // The file holder is built first because the command executors created by SVCommand read their
    // config from getSvFile() in their constructors.
    svFile = new SVFile(this);
    vaultManager = new VaultManager(this);
    svPlayerManager = new SVPlayerManager(this);
    svExpansionManager = new SVExpansionManager(this);
    new SVEvents(this);
    new SVCommand(this);
    new Metrics(this, 11503);

    Bukkit.getConsoleSender()
        .sendMessage(Utils.color("&6[ SurgeVault ] Developed by ExampleDev#0000 has finished enabling."));
  }

  public void onDisable() {
    Bukkit.getConsoleSender()
        .sendMessage(Utils.color("&6[ SurgeVault ] Developed by ExampleDev#0000 is now disabling."));

    // Managers are missing when enabling stopped early (e.g. no economy provider)
    if (vaultManager != null) {
      // Iterates over a copy of the keys so the loop is unaffected if the open-vault map changes
      // while inventories close. Ids of players no longer online are skipped.
      new ArrayList<>(vaultManager.getOpenVaults().keySet()).forEach(id -> {
        Player player = Bukkit.getPlayer(id);
        if (player != null) {
          player.closeInventory();
        }
      });
    }

    if (svPlayerManager != null) {
      svPlayerManager.getPlayers().forEach(SVPlayer::save);
    }

    inst = null;
    Bukkit.getConsoleSender()
        .sendMessage(Utils.color("&6[ SurgeVault ] Developed by ExampleDev#0000 has finished disabling."));
  }

  /**
   * Succeeds only when the Vault plugin is loaded and an Economy service is registered with a
   * non-null provider, which is stored in eco.
   */
  private boolean setupEconomy() {
    if (getServer().getPluginManager().getPlugin("Vault") == null) {
      return false;
    }
    RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager()
        .getRegistration(Economy.class);
    if (rsp == null) {
      return false;
    }
    eco = rsp.getProvider();
    return eco != null;
  }

  public static SurgeVault getInst() {
    return inst;
  }

  public Economy getEco() {
    return eco;
  }

  public SVFile getSvFile() {
    return svFile;
  }

  public VaultManager getVaultManager() {
    return vaultManager;
  }

  public SVPlayerManager getSvPlayerManager() {
    return svPlayerManager;
  }

  public SVExpansionManager getSvExpansionManager() {
    return svExpansionManager;
  }
}
