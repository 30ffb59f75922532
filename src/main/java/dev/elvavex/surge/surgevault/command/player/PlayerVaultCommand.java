/*
 * Opens a numbered vault page for the player running /PV [page], after checking the page against
 * the slots that player has. It then records that page as the player's open vault in the vault
 * manager.
 */
package dev.elvavex.surge.surgevault.command.player;

import dev.elvavex.surge.surgevault.SurgeVault;
import dev.elvavex.surge.surgevault.dev.Utils;
import dev.elvavex.surge.surgevault.modules.player.SVPlayer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class PlayerVaultCommand implements CommandExecutor {

  private SurgeVault sv;
  private YamlConfiguration cfg;

  public PlayerVaultCommand(SurgeVault sv) {
    this.sv = sv;
    this.cfg = sv.getSvFile().getConfig();
  }

  @Override
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    // Console and other non-player senders are refused, because a vault page is an inventory
    // opened on a player.
    if (!(sender instanceof Player)) {
      sender.sendMessage(Utils.color(cfg.getString("messages.player-only-command")));
      return true;
    }
    Player player = (Player) sender;
    SVPlayer svPlayer = sv.getSvPlayerManager().get(player);

    if (args.length != 1) {
      sender.sendMessage(Utils.color("&c[!] Wrong use of command. Use /PV [page]"));
      return true;
    }

    // Pages run from 1 to 100. Non-numeric input and out-of-range numbers both get the
    // invalid-number message.
    int page;
    try {
      page = Integer.parseInt(args[0]);

      if (page < 1 || page > 100) {
        sender.sendMessage(Utils.color(cfg.getString("messages.invalid-number")));
        return true;
      }
    } catch (Exception e) {
      sender.sendMessage(Utils.color(cfg.getString("messages.invalid-number")));
      return true;
    }

    // Each page counts for 54 slots, so this is the slot count needed to reach the page. For
    // example, page 3 gives (3 - 1) * 54 = 108 and opens only with at least 108 slots, while page
    // 1 is always allowed.
    int minPageSlot = (page - 1) * 54;

    boolean canUse = page == 1 || svPlayer.getSlotCount() >= minPageSlot;

    if (canUse) {
      player.openInventory(sv.getVaultManager().vaultPage(player, page));
      // The page is stored under the player's UUID; onDisable reads these keys to close vaults
      // that are still open.
      sv.getVaultManager().getOpenVaults().put(player.getUniqueId(), page);
    } else {
      player.sendMessage(Utils.color(cfg.getString("messages.no-page-access")));
    }
    return true;
  }
}
