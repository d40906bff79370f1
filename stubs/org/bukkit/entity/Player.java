// Stand-in for the Bukkit API's Player: an online player as the console sets it up, whose messages print.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender {
    private final String name;
    private final Inventory inventory = new Inventory();
    private final Set<String> denied = new HashSet<String>();
    private World world;
    private GameMode gameMode = GameMode.SURVIVAL;

    public Player(String name, World world) {
        this.name = name;
        this.world = world;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        // Prints to standard output with colour codes removed, unlike Bukkit, which sends the
        // message to the player's client.
        System.out.println("[" + name + "] " + message.replaceAll("\u00A7.", ""));
    }

    // A player holds every permission until the console denies it.
    public boolean hasPermission(String permission) {
        return !denied.contains(permission);
    }

    public void deny(String permission) {
        denied.add(permission);
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return new Location();
    }

    public void setWorld(World world) {
        this.world = world;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public Inventory getInventory() {
        return inventory;
    }
}
