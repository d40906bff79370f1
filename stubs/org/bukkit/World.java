// Stand-in for the Bukkit API's World: one a name, kept by the Server.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    // Items dropped on the ground print, as nobody picks them up in the console.
    public void dropItem(Location location, ItemStack item) {
        System.out.println(item.getAmount() + " " + item.getType() + " dropped in " + name);
    }
}
