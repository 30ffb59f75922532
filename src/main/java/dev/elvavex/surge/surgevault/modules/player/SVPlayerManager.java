/*
 * Keeps the set of loaded SVPlayer vaults. The constructor loads one for every player online at
 * startup. create loads and registers another, get finds one by UUID, and remove saves the vault
 * and drops it from the set.
 */
package dev.elvavex.surge.surgevault.modules.player;

import dev.elvavex.surge.surgevault.SurgeVault;

import java.util.HashSet;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class SVPlayerManager
{
    private SurgeVault sv;
    private HashSet<SVPlayer> players;

    public SVPlayerManager(SurgeVault sv)
    {
        this.sv = sv;
        this.players = new HashSet<>();

        for(Player pl : sv.getServer().getOnlinePlayers())
        {
            players.add(new SVPlayer(sv, pl));
        }
    }

    /**
     * No duplicate check is made here; SVPlayer does not override equals, so a second call for the
     * same player adds a second instance.
     */
    public SVPlayer create(OfflinePlayer player)
    {
        SVPlayer svp = new SVPlayer(sv, player);
        players.add(svp);
        return svp;
    }

    public SVPlayer get(OfflinePlayer player)
    {
        for (SVPlayer svp : players)
        {
            // The UUID string is used as a regular expression. UUID strings hold only hex digits
            // and hyphens, so the match behaves as plain equality.
            if(svp.getPlayer().getUniqueId().toString().matches(player.getUniqueId().toString()))
                return svp;
        }
        return null;
    }

    public void remove(OfflinePlayer player)
    {
        SVPlayer svp = get(player);
        if(svp != null)
        {
            svp.save();
            players.remove(svp);
        }
    }

    public HashSet<SVPlayer> getPlayers()
    {
        return players;
    }
}
