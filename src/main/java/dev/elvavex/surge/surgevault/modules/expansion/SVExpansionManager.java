/*
 * Builds the configured vault expansion item and reads its slot amount back from an NBT tag on the
 * stack. The "expansion-item" config section supplies the look: material, data value, name, lore,
 * glow and no-stack. The slot count is written under EXPANSION_ITEM_KEY. isExpansionItem checks
 * that the key is present, and getExpansionSlotValue reads it as an int.
 */
package dev.elvavex.surge.surgevault.modules.expansion;

import dev.elvavex.surge.surgevault.SurgeVault;
import dev.elvavex.surge.surgevault.dev.ItemBuilder;
import dev.elvavex.surge.surgevault.dev.ItemUtils;
import dev.elvavex.surge.surgevault.dev.Utils;

import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;

public class SVExpansionManager
{

    private SurgeVault sv;
    private YamlConfiguration cfg;

    public SVExpansionManager(SurgeVault sv)
    {
        this.sv = sv;
        this.cfg = sv.getSvFile().getConfig();
    }

    public static final String EXPANSION_ITEM_KEY = "surge-vault-expansion";

    public ItemStack createExpansionItem(int slots)
    {
        // The data value is parsed as a short, so a non-numeric "expansion-item.data" throws
        // NumberFormatException before any item is built.
        ItemBuilder builder = new ItemBuilder(Material.matchMaterial(cfg.getString("expansion-item.material")), 1, Short.parseShort(cfg.getString("expansion-item.data")));
        builder.setName(cfg.getString("expansion-item.name")
                .replace("%slots%", Utils.formatNumber(slots)));
        // Glow comes from a placeholder enchantment; hideEnchants further down keeps it from
        // showing in the tooltip.
        if (cfg.getBoolean("expansion-item.glow"))
            builder.addEnchantment(Enchantment.LUCK, 1);

        for (String lore : cfg.getStringList("expansion-item.lore"))
            builder.addLoreLine(lore.replace("%slots%", Utils.formatNumber(slots)));

        builder.hideEnchants();
        builder.hideAttribute();

        ItemStack item = builder.build();
        if (cfg.getBoolean("expansion-item.no-stack"))
            item = ItemUtils.noStackItem(item);
        // The slot tag is applied last, after the optional no-stack step, so it is on the stack
        // that is returned.
        item = ItemUtils.itemData(item, EXPANSION_ITEM_KEY, slots);

        return item;
    }

    public boolean isExpansionItem(ItemStack item)
    {
        // Null and AIR stacks are rejected before the NBT compound is read, so callers can pass
        // empty slots directly.
        if(item == null || item.getType() == Material.AIR)
        {
            return false;
        }
        NBTTagCompound comp = ItemUtils.getCompound(item);
        return comp.hasKey(EXPANSION_ITEM_KEY);
    }

    /**
     * Callers check isExpansionItem first, because a missing key reads as 0.
     */
    public int getExpansionSlotValue(ItemStack item)
    {
        NBTTagCompound comp = ItemUtils.getCompound(item);
        return comp.getInt(EXPANSION_ITEM_KEY);
    }
}
