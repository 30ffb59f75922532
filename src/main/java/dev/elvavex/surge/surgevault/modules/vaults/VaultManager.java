/*
 * Reads the vault settings once from config at construction and builds the 54-slot inventory for
 * one page of a player's vault. vaultPage combines the player's SVPlayer slot count with
 * config-defined filler and purchase items. A page wholly inside the unlocked range is left open.
 * The page holding the boundary gets open slots, a purchase item at the first locked slot and
 * filler elsewhere. Stored items are laid over the result last. Settings are cached in fields, so
 * config changes take effect only when a new VaultManager is built.
 */
package dev.elvavex.surge.surgevault.modules.vaults;

import dev.elvavex.surge.surgevault.SurgeVault;
import dev.elvavex.surge.surgevault.dev.InventoryBuilder;
import dev.elvavex.surge.surgevault.dev.ItemBuilder;
import dev.elvavex.surge.surgevault.dev.Utils;
import dev.elvavex.surge.surgevault.modules.player.SVPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class VaultManager {

    private SurgeVault sv;
    private YamlConfiguration cfg;

    private int startingSlotCount;
    private int maximumSlotCount;
    private double upgradeCost;
    private boolean multiplyUpgradeCost;
    private boolean currencyFormatter;
    private String currencyName;
    /**
     * Keyed by player UUID; it starts empty and this class only hands it out.
     */
    private HashMap<UUID, Integer> openVaults;

    private boolean materialBlacklistEnabled;
    /**
     * Stays null unless the blacklist is enabled, so check isMaterialBlacklistEnabled before using
     * the list.
     */
    private List<Material> blacklistedMaterial = null;

    public VaultManager(SurgeVault sv) {
        this.sv = sv;
        this.cfg = sv.getSvFile().getConfig();
        this.startingSlotCount = sv.getSvFile().getConfig().getInt("settings.starting-vault-slot-count");
        this.maximumSlotCount = sv.getSvFile().getConfig().getInt("settings.maximum-vault-slot-count");
        this.upgradeCost = sv.getSvFile().getConfig().getDouble("settings.base-upgrade-cost");
        this.multiplyUpgradeCost = sv.getSvFile().getConfig().getBoolean("settings.upgrade-multiplier-per-slot");
        this.currencyFormatter = sv.getSvFile().getConfig().getBoolean("settings.use-currency-symbol-format");
        // A currency name written as the literal text "null" becomes an empty string, so
        // "%currency%" then disappears from the lore.
        this.currencyName = sv.getSvFile().getConfig().getString("settings.currency-name").matches("null") ? "" : sv.getSvFile().getConfig().getString("settings.currency-name");

        this.openVaults = new HashMap<>();

        this.materialBlacklistEnabled = sv.getSvFile().getConfig().getBoolean("blacklist-material.enabled");
        if(materialBlacklistEnabled)
        {
            blacklistedMaterial = new ArrayList<>();

            int blacklistCount = 0;
            StringBuilder blacklisted = new StringBuilder();
            StringBuilder failedBlacklist = new StringBuilder();
            for(String materialName : sv.getSvFile().getConfig().getStringList("blacklist-material.list"))
            {
                try
                {
                    // valueOf needs the exact enum constant name. An unknown name throws, and it
                    // is collected into the failed list instead of stopping the load.
                    Material mat = Material.valueOf(materialName);
                    blacklistedMaterial.add(mat);
                    blacklistCount++;
                    blacklisted.append(materialName).append(", ");
                } catch (Exception e) {
                    failedBlacklist.append(materialName).append(", ");
                }
            }

            // Both logged lists keep the trailing ", " after their last entry.
            Bukkit.getConsoleSender().sendMessage(Utils.color("&a[ SurgeVault ] Vault material blacklist loaded " + Utils.formatNumber(blacklistCount) + " items: " + blacklisted));
            Bukkit.getConsoleSender().sendMessage(Utils.color("&a[ SurgeVault ] Vault material blacklist failed to load: " + failedBlacklist));
        }
    }

    public Inventory vaultPage(OfflinePlayer player, int page)
    {

        // Pages are 1-based. Page 2 covers total slots 54 up to, but not including, 108.
        int minPageSlot = (page - 1) * 54;
        int maxPageSlot = page * 54;

        SVPlayer vault = sv.getSvPlayerManager().get(player);

        // Example: 60 slots on page 2 gives unlockable 60 - 54 = 6, so slots 0 to 5 are open and
        // slot 6 holds the purchase item. Page 1 gives -1 because 60 is not below 54. Exactly 54
        // slots on page 2 gives 0, so the purchase item sits in slot 0.
        int availableSlots = vault.getSlotCount();
        // Number of open slots on this page, or -1 when the whole page is unlocked
        int unlockable = availableSlots < maxPageSlot ? (availableSlots - minPageSlot) : -1;
        // With the multiplier on, cost grows with the current total. For example, 60 slots at a
        // base cost of 100 costs 6000 for the next slot.
        double cost = multiplyUpgradeCost ? (vault.getSlotCount() * upgradeCost) : upgradeCost;

        InventoryBuilder builder = new InventoryBuilder();
        builder.setSize(54);
        builder.setName("&8" + player.getName() + " Vault #" + Utils.formatNumber(page));

        if(unlockable != -1)
        {
            // The filler uses Material.valueOf, which requires the exact enum name, while the
            // purchase item uses the more lenient matchMaterial.
            ItemStack fillerItem = new ItemBuilder(Material.valueOf(cfg.getString("inventory-items.filler.material")), 1, Short.parseShort(cfg.getString("inventory-items.filler.data"))).setName(Utils.color(cfg.getString("inventory-items.filler.name"))).hideAttribute().hideEnchants().build();
            builder.setFillItem(fillerItem);

            // AIR is placed in each unlocked slot of the page so those slots are not covered by
            // the fill item.
            for (int i = 0; i < unlockable; i++) {
                builder.setItem(i, new ItemStack(Material.AIR));
            }

            ItemBuilder purchasable = new ItemBuilder(Material.matchMaterial(cfg.getString("inventory-items.purchase-slot.material")), 1, Short.parseShort(cfg.getString("inventory-items.purchase-slot.data")));
            purchasable.setName(cfg.getString("inventory-items.purchase-slot.name"));

            if (cfg.getBoolean("inventory-items.purchase-slot.glow"))
                purchasable.addEnchantment(Enchantment.LUCK, 1);


            for (String line : cfg.getStringList("inventory-items.purchase-slot.lore"))
                purchasable.addLoreLine(Utils.color(line.replace("%cost%", currencyFormatter ? Utils.formatCurrency(cost) : Utils.formatNumber(cost)).replace("%currency%", currencyName)));
            purchasable.hideAttribute();
            purchasable.hideEnchants();

            builder.setItem(unlockable, purchasable.build());

            // At or above the maximum, the purchase item just placed is swapped for filler, so
            // nothing more can be bought.
            if (availableSlots >= maximumSlotCount)
                builder.setItem(unlockable, fillerItem);
        }

        // Stored items go on after the layout, so a stored item replaces filler or the purchase
        // item in the same slot.
        if(vault.getItems().containsKey(page))
        {
            HashMap<Integer, ItemStack> items = vault.getItems().get(page);
            for (Integer slotKey : items.keySet())
            {
                builder.setItem(slotKey, items.get(slotKey));
            }
        }

        return builder.build();
    }

    public int getStartingSlotCount()
    {
        return startingSlotCount;
    }

    public int getMaximumSlotCount()
    {
        return maximumSlotCount;
    }

    public double getUpgradeCost()
    {
        return upgradeCost;
    }

    public boolean isMultiplyUpgradeCost()
    {
        return multiplyUpgradeCost;
    }

    public boolean isCurrencyFormatter()
    {
        return currencyFormatter;
    }

    public String getCurrencyName()
    {
        return currencyName;
    }

    public HashMap<UUID, Integer> getOpenVaults()
    {
        return openVaults;
    }

    public boolean isMaterialBlacklistEnabled()
    {
        return materialBlacklistEnabled;
    }

    public List<Material> getBlacklistedMaterial()
    {
        return blacklistedMaterial;
    }
}
