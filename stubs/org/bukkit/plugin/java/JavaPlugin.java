// Stand-in for the Bukkit API's JavaPlugin: the server, the data folder and config.yml of a plug-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
    private Server server;
    private File configFile;
    private FileConfiguration config;

    // The host's part: done by the server before onEnable.
    public void init(Server server, File dataFolder) {
        this.server = server;
        this.configFile = new File(dataFolder, "config.yml");
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
        return false;
    }

    public Server getServer() {
        return server;
    }

    // The plug-in's own config.yml, overlaid by the one in its data folder where that exists.
    public FileConfiguration getConfig() {
        if (config == null) {
            try {
                config = new FileConfiguration(getClass().getClassLoader().getResourceAsStream("config.yml"), configFile);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot load " + configFile, e);
            }
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException e) {
            Logger.getLogger("Server").severe("Could not save " + configFile + ": " + e);
        }
    }
}
