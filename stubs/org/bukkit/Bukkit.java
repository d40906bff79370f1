// Stand-in for the Bukkit API's Bukkit: static access to the server that runs the plug-in.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.bukkit.entity.Player;

public final class Bukkit {
    private static Server server;

    public static void setServer(Server newServer) {
        server = newServer;
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    // The online players whose name starts with the given one, ignoring case, or the exact one alone.
    public static List<Player> matchPlayer(String name) {
        List<Player> matched = new ArrayList<Player>();
        for (Player player : getOnlinePlayers()) {
            if (player.getName().equalsIgnoreCase(name)) {
                return Collections.singletonList(player);
            }
            if (player.getName().toLowerCase().startsWith(name.toLowerCase())) {
                matched.add(player);
            }
        }
        return matched;
    }
}
