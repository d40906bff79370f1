// Stand-in for the Bukkit API's PluginManager: which plug-ins the server reports enabled.
package org.bukkit.plugin;

import java.util.HashSet;
import java.util.Set;

public class PluginManager {
    private final Set<String> enabled = new HashSet<String>();

    public void enable(String name) {
        enabled.add(name);
    }

    public boolean isPluginEnabled(String name) {
        return enabled.contains(name);
    }
}
