/*
 * Handles the admin command /SV give [player] [slot_count]. After a permission check whose node
 * comes from config, it validates the arguments, builds an expansion item for the slot count
 * through the expansion manager and hands it to the online target. It then messages both the
 * target and the sender. Every path returns true, so Bukkit never prints the command's usage line
 * itself.
 */
package dev.elvavex.surge.surgevault.command.admin;

import dev.elvavex.surge.surgevault.SurgeVault;
import dev.elvavex.surge.surgevault.dev.Utils;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

public class SurgeVaultCommand implements CommandExecutor {

  private SurgeVault sv;
  /**
   * Config captured once at construction; the permission node and all messages are read from it on
   * each command.
   */
  private YamlConfiguration cfg;

  public SurgeVaultCommand(SurgeVault sv) {
    this.sv = sv;
    this.cfg = sv.getSvFile().getConfig();
  }

  @Override
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    if (!sender.hasPermission(cfg.getString("permissions.admin-command"))) {
      sender.sendMessage(Utils.color(cfg.getString("messages.no-permission")));
      return true;
    }

    // Exactly three arguments are required, and the first must be the word give. matches treats it
    // as a regex, which for this plain word means an exact, case-sensitive match.
    if (args.length != 3) {
      sender
          .sendMessage(Utils.color("&c[!] Wrong use of command. Use /SV give [player] [slot_count]"));
      return true;
    }

    if (!args[0].matches("give")) {
      sender
          .sendMessage(Utils.color("&c[!] Wrong use of command. Use /SV give [player] [slot_count]"));
      return true;
    }

    OfflinePlayer target;
    try {
      // The player is looked up by name. A known player who is offline gets the offline message,
      // and any exception during lookup is reported as a player that does not exist.
      target = Bukkit.getOfflinePlayer(args[1]);

      if (!target.isOnline()) {
        sender.sendMessage(
            Utils.color(cfg.getString("messages.player-offline").replace("%player%", target.getName())));
        return true;
      }
    } catch (Exception e) {
      sender.sendMessage(
          Utils.color(cfg.getString("messages.player-not-exists").replace("%player%", args[1])));
      return true;
    }

    int slotCount;
    try {
      // Accepts 1 to 100 inclusive. Non-numeric input throws and falls into the same
      // invalid-number message as an out-of-range value such as 0 or 150.
      slotCount = Integer.parseInt(args[2]);

      if (slotCount < 1 || slotCount > 100) {
        sender.sendMessage(Utils.color(cfg.getString("messages.invalid-number")));
        return true;
      }
    } catch (Exception e) {
      sender.sendMessage(Utils.color(cfg.getString("messages.invalid-number")));
      return true;
    }

    ItemStack item = sv.getSvExpansionManager().createExpansionItem(slotCount);

    // firstEmpty returns -1 when no slot is free; in that case the item is dropped at the player's
    // location instead of being added to the inventory.
    if (target.getPlayer().getInventory().firstEmpty() != -1) {
      target.getPlayer().getInventory().addItem(item);
    } else {
      target.getPlayer().getLocation().getWorld().dropItem(target.getPlayer().getLocation(), item);
    }
    // The %slots% placeholder is filled with the count formatted by Utils.formatNumber, in both
    // the target's and the sender's message.
    target.getPlayer().sendMessage(Utils.color(cfg.getString("messages.expansion-item-received")
        .replace("%slots%", Utils.formatNumber(slotCount))));
    sender.sendMessage(Utils.color(cfg.getString("messages.expansion-item-given")
        .replace("%player%", target.getName()).replace("%slots%", Utils.formatNumber(slotCount))));
    return true;
  }
}
