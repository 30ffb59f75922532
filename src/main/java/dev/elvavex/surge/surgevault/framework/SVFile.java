/*
 * Sets up the plugin's data folder, a Players subfolder and Config.yml, copying the bundled
 * Config.yml out of the jar on first run, and loads it as YAML. save writes this one configuration
 * object back to the file, and reload reads the file again.
 */
package dev.elvavex.surge.surgevault.framework;

import dev.elvavex.surge.surgevault.SurgeVault;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

public class SVFile {
    private File players;
    private File configFile;
    private YamlConfiguration config;

    public SVFile(SurgeVault sv) {
        File data = sv.getDataFolder();
        if (!data.exists()) {
            data.mkdirs();
        }
        players = new File(data + File.separator + "Players");
        if (!players.exists()) {
            players.mkdirs();
        }
        configFile = new File(data, "Config.yml");
        if (!configFile.exists()) {
            sv.saveResource("Config.yml", false);
        }
        config = YamlConfiguration.loadConfiguration(configFile);
    }

    public void save() {
        try {
            config.save(configFile);
        } catch (IOException e) {
            // A failed write is only printed, and callers get no error.
            e.printStackTrace();
        }
    }

    public void reload() {
        // A new object is assigned here, so listeners that stored getConfig() in their constructor
        // still hold the earlier one.
        config = YamlConfiguration.loadConfiguration(configFile);
    }

    public File getPlayers() {
        return players;
    }

    public YamlConfiguration getConfig() {
        return config;
    }
}
