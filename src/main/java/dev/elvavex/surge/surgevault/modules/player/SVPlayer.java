/*
 * Holds one player's vault in memory and mirrors it to a YAML file named after the player's UUID
 * in the players folder. On first use the file is created with the owner name, UUID and the
 * starting slot count. The constructor then parses "pages.<page>.<slot>" entries into a nested
 * map. Callers change the slot count or the map through the accessors, then call save to write the
 * owner name, slot count and every map entry back to the same file.
 */
package dev.elvavex.surge.surgevault.modules.player;

import dev.elvavex.surge.surgevault.SurgeVault;
import dev.elvavex.surge.surgevault.dev.ItemUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

public class SVPlayer
{
    private OfflinePlayer player;
    private SurgeVault sv;
    private File file;
    private YamlConfiguration data;

    /**
     * Total unlocked slots across all pages; VaultManager.vaultPage splits it into 54-slot pages.
     */
    private int slotCount;

    /**
     * Page number, then slot index within that page, then the stored item.
     */
    private HashMap<Integer, HashMap<Integer, ItemStack>> items;

    public SVPlayer(SurgeVault sv, OfflinePlayer player)
    {
        this.sv = sv;
        this.player = player;

        // The file is named "<uuid>.yml", so a name change keeps the same file; save refreshes
        // "owner.name".
        this.file = new File(sv.getSvFile().getPlayers(), player.getUniqueId().toString()+".yml");
        if(!this.file.exists())
        {
            try
            {
                this.file.createNewFile();
                // The new empty file is loaded, given defaults and saved, so the load below finds
                // a slot count.
                this.data = YamlConfiguration.loadConfiguration(file);
                data.set("owner.name", player.getName());
                data.set("owner.uuid", player.getUniqueId().toString());
                data.set("slot-count", sv.getVaultManager().getStartingSlotCount());

                data.save(file);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // Reloaded whether or not the file was just created, so the data object always reflects
        // what is on disk.
        this.data = YamlConfiguration.loadConfiguration(file);

        this.slotCount = data.getInt("slot-count");

        this.items = new HashMap<>();
        if(data.contains("pages."))
        {
            // Page and slot keys must be integer strings; any other key makes Integer.parseInt
            // throw and aborts construction.
            for(String pageKey : data.getConfigurationSection("pages.").getKeys(false))
            {
                int page = Integer.parseInt(pageKey);
                HashMap<Integer, ItemStack> pageItems = new HashMap<>();
                for(String slotKey : data.getConfigurationSection("pages."+pageKey+".").getKeys(false))
                {
                    int slot = Integer.parseInt(slotKey);
                    ItemStack item = ItemUtils.itemFromString(data.getString("pages."+pageKey+"."+slotKey));
                    pageItems.put(slot, item);
                }
                this.items.put(page, pageItems);
            }
        }
    }
    public void save()
    {
        data.set("owner.name", player.getName());
        data.set("slot-count", slotCount);

        // Only entries present in the map are written. Keys already in the loaded data but absent
        // from the map keep their current value in the file.
        for(Integer pageKey : items.keySet())
        {
            HashMap<Integer, ItemStack> pageItems = items.get(pageKey);
            for(Integer slotKey : pageItems.keySet())
            {
                data.set("pages."+pageKey+"."+slotKey, ItemUtils.stringFromItem(pageItems.get(slotKey)));
            }
        }

        try
        {
            data.save(file);
        }catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public OfflinePlayer getPlayer()
    {
        return player;
    }

    public File getFile()
    {
        return file;
    }

    public YamlConfiguration getData()
    {
        return data;
    }

    public int getSlotCount()
    {
        return slotCount;
    }

    public void setSlotCount(int slotCount)
    {
        this.slotCount = slotCount;
    }

    public HashMap<Integer, HashMap<Integer, ItemStack>> getItems()
    {
        return items;
    }

    public void setItems(HashMap<Integer, HashMap<Integer, ItemStack>> items)
    {
        this.items = items;
    }
}
