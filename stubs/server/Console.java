/*
 * Stand-in for the Minecraft server that loads a plug-in: it enables the plug-in that plugin.yml names,
 * with an in-memory economy behind Vault, then reads what players do and type from standard input.
 */
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Console {
    static final String HELP = "join <player> [world] | give <player> <item> <amount> | inv <player> | money <player> [amount]"
            + " | world <player> <world> | mode <player> <gamemode> | deny <player> <permission> | <player> /<command> [args] | stop";

    public static void main(String[] args) throws Exception {
        Map<String, Object> description = new Yaml().load(Console.class.getClassLoader().getResourceAsStream("plugin.yml"));
        @SuppressWarnings("unchecked")
        Map<String, Object> commands = (Map<String, Object>) description.get("commands");
        Server server = new Server();
        Bukkit.setServer(server);
        MemoryEconomy economy = new MemoryEconomy();
        server.getServicesManager().register(Economy.class, economy);
        server.getPluginManager().enable("Vault");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
        plugin.init(server, new File("plugins", (String) description.get("name")));
        plugin.onEnable();
        System.out.println("Ready: " + HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            String[] words = line.trim().split("\\s+");
            try {
                if (words.length > 1 && words[1].startsWith("/")) {
                    Player player = online(server, words[0]);
                    String label = words[1].substring(1);
                    // Only the names listed under commands in plugin.yml are recognised,
                    // lowercased; Bukkit would also accept their aliases.
                    if (commands.containsKey(label.toLowerCase())) {
                        // The boolean that onCommand returns is ignored, unlike Bukkit, which
                        // shows the command's usage from plugin.yml when it is false.
                        plugin.onCommand(player, new Command(label.toLowerCase()), label, Arrays.copyOfRange(words, 2, words.length));
                    } else {
                        player.sendMessage("Unknown command");
                    }
                } else if (words[0].equals("join")) {
                    server.join(new Player(words[1], server.getWorld(words.length > 2 ? words[2] : "world")));
                } else if (words[0].equals("give")) {
                    online(server, words[1]).getInventory().addItem(new ItemStack(Material.matchMaterial(words[2]), Integer.parseInt(words[3])));
                } else if (words[0].equals("inv")) {
                    Map<Material, Integer> held = new LinkedHashMap<Material, Integer>();
                    for (ItemStack stack : online(server, words[1]).getInventory().getContents()) {
                        if (stack != null) {
                            held.merge(stack.getType(), stack.getAmount(), Integer::sum);
                        }
                    }
                    System.out.println(words[1] + " holds " + held);
                } else if (words[0].equals("money")) {
                    if (words.length > 2) {
                        economy.setBalance(words[1], Double.parseDouble(words[2]));
                    }
                    System.out.println(words[1] + " has " + economy.getBalance(words[1]));
                } else if (words[0].equals("world")) {
                    online(server, words[1]).setWorld(server.getWorld(words[2]));
                } else if (words[0].equals("mode")) {
                    online(server, words[1]).setGameMode(GameMode.valueOf(words[2].toUpperCase()));
                } else if (words[0].equals("deny")) {
                    online(server, words[1]).deny(words[2]);
                } else if (!words[0].isEmpty()) {
                    System.out.println("Unknown line, try: " + HELP);
                }
            } catch (Exception e) {
                e.printStackTrace(System.out);
            }
        }
        plugin.onDisable();
    }

    static Player online(Server server, String name) {
        Player player = server.getPlayerExact(name);
        if (player == null) {
            throw new IllegalArgumentException("No player " + name + " is online");
        }
        return player;
    }
}
