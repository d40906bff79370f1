// Stand-in for the Bukkit API's Location: where a player stands; the console keeps no coordinates.
package org.bukkit;

public class Location {
}
