/*
 * Runs two-step trades between online players, each side giving one stack of a single material or,
 * when an economy is active, a whole-number money amount. /trade stores the initiator's side in
 * tradeamount/tradeitem and sets requests[target] = initiator. /offer stores the target's
 * counter-offer in tradeamount2/tradeitem2 and flips the entry so that requests[initiator] =
 * target. /tyes from the initiator re-checks holdings, world and game mode, then swaps items or
 * money, logs the trade and clears the maps; /tno clears from whichever side holds the request.
 * Money is stored as an item string starting with "$" with amount 1, and each step tests that
 * prefix to choose between inventory and economy handling.
 */
package btym;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class qTrade extends JavaPlugin {
    Logger log = Logger.getLogger("qTrade");
    /**
     * Path is relative to the server's working directory; logEnable creates the file and logTrade
     * appends to it.
     */
    File logfile = new File("plugins" + File.separatorChar + "qTrade" + File.separatorChar + "tradelogs.log");
    
    /**
     * Set only by setupEconomy and stays null when Vault is off or use-economy is false; eco()
     * checks it before any economy call.
     */
    public static Economy economy = null;

    /**
     * Key is the player who must act next and value is the counterparty: after /trade the key is
     * the target, after /offer it is the initiator. A second /trade to the same target overwrites
     * the earlier request.
     */
    final Map<Player, Player> requests = new HashMap<Player, Player>();
    /**
     * Initiator's side of the trade, keyed by the initiator; tradeitem holds a material name or a
     * "$"-prefixed money string.
     */
    final Map<Player, Integer> tradeamount = new HashMap<Player, Integer>();
    final Map<Player, String> tradeitem = new HashMap<Player, String>();
    /**
     * Responder's side, keyed by the responder, in the same format as the initiator's maps.
     */
    final Map<Player, Integer> tradeamount2 = new HashMap<Player, Integer>();
    final Map<Player, String> tradeitem2 = new HashMap<Player, String>();

    @Override
    public void onEnable() {
    	// copyDefaults plus saveConfig writes any bundled default keys missing from config.yml, so
    	// later getBoolean calls find them.
    	getConfig().options().copyDefaults(true);
    	saveConfig();
        logEnable();
        // Both conditions are needed; otherwise economy stays null and every money path is
        // disabled through eco().
        if (getServer().getPluginManager().isPluginEnabled("Vault") && (getConfig().getBoolean("use-economy", false))) {
            setupEconomy();
        }
        else {
        	log.info("[qTrade] Economy support disabled");
        }
        log.info("[qTrade] Loaded - plugin by Example Author");
    }

    @Override
    public void onDisable() {
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
        // Console senders are rejected up front because every branch below needs an inventory,
        // world or game mode.
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.DARK_RED + "Only players can use this command.");
            return true;
        }
        Player player = (Player) sender;
        if (command.getName().equalsIgnoreCase("trade")) {
        	if (!player.hasPermission("qtrade.trade")) {
        		sender.sendMessage(ChatColor.DARK_RED +"You do not have permission to use this command.");
        		return true;
        	} else if (args.length == 3 && isInteger(args[2]) && Integer.parseInt(args[2]) >= 0 && Material.matchMaterial(args[1]) != null) {
        		// Amounts up to the material's max stack size are accepted. For a 64-stack item,
        		// 64 passes and 65 falls through to the one-stack message further down.
        		if (Integer.parseInt(args[2]) < Material.matchMaterial(args[1]).getMaxStackSize() + 1) {
        			Material item1 = Material.matchMaterial(args[1]);
        			int matches = 0;
        			Player target = null;
        			// An exact case-insensitive name wins at once and resets matches to 1.
        			// Otherwise each prefix match counts, so "ste" with Steve and Stevo online
        			// gives 2 and is rejected as ambiguous.
        			for (Player x : Bukkit.getOnlinePlayers()) {
	                    if (x.getName().equalsIgnoreCase(args[0])) {
	                    	matches = 1;
	                    	target = x;
	                    	break;
	                    }
	                    if (x.getName().toLowerCase().startsWith(args[0].toLowerCase())) {
	                    	matches += 1;
	                    	target = x;
	                    }
        			}
        			if (matches > 1) {
        				sender.sendMessage(ChatColor.DARK_RED + "Multiple players match \"" + args[0] + ",\" be more specific!");
                        return true;
	        		}
        			if (matches == 0) {
        				sender.sendMessage(ChatColor.DARK_RED + "No online players matched \"" + args[0] + "\"");
                        return true;
            		}
        			int amount = Integer.parseInt(args[2]);
        			// The target must be someone else and in the same world, unless
        			// trade-between-worlds is set.
        			if (target != player && (target.getWorld() == player.getWorld() || getConfig().getBoolean("trade-between-worlds", false))) {
        				if (!target.hasPermission("qtrade.receive")) {
        					sender.sendMessage(ChatColor.DARK_RED + "Target player does not have permission to receive trades!");
        					return true;
        				}
        				// contains(Material, amount) sums across all stacks, so 40 split as 10 +
        				// 30 satisfies a request for 40.
        				if (item1 == null || !player.getInventory().contains(item1, amount)) {
        					sender.sendMessage(ChatColor.DARK_RED + "You do not have enough of that item.");
                            return true;
        				}
        				if (!getConfig().getBoolean("trade-between-modes", false) && target.getGameMode() != player.getGameMode()) {
        					player.sendMessage(ChatColor.DARK_RED + "You must be in the same game mode.");
                            return true;
                        }
        				player.sendMessage(ChatColor.AQUA + "Trade request sent!");
        				if (eco()) {
        					target.sendMessage(ChatColor.AQUA + sender.getName() +
		                            ChatColor.GOLD + " wishes to trade " + ChatColor.AQUA + args[2] +
		                            ChatColor.GOLD + " of item \"" + ChatColor.AQUA + item1.toString() + ChatColor.GOLD + "\"." + ChatColor.DARK_AQUA + " /offer <item ID> <amount> or /offer <money>" + ChatColor.DARK_RED + " or type /tno to cancel the trade.");
        				}
        				else {
        					target.sendMessage(ChatColor.AQUA + sender.getName() +
		                            ChatColor.GOLD + " wishes to trade " + ChatColor.AQUA + args[2] +
		                            ChatColor.GOLD + " of item \"" + ChatColor.AQUA + item1.toString() + ChatColor.GOLD + "\"." + ChatColor.DARK_AQUA + " /offer <item ID> <amount>" + ChatColor.DARK_RED + " or type /tno to cancel the trade.");
        				}
        				// The material is kept as its name string and resolved again with
        				// matchMaterial when the trade is checked and completed.
        				tradeamount.put(player, amount);
        				tradeitem.put(player, item1.toString());
        				requests.put(target, player);
        				return true;
        			}
        			// Reached for a self-trade or a target in another world; the world check runs
        			// first, so the self-trade message appears only when the worlds match or
        			// cross-world trading is allowed.
        			if (!getConfig().getBoolean("trade-between-worlds", false) && target.getWorld() != player.getWorld()) {
						sender.sendMessage(ChatColor.DARK_RED + "You must be in the same world.");
		                return true;
					}
        			sender.sendMessage(ChatColor.DARK_RED + "You can't trade with yourself!");
                    return true;
        		}
        	if (Integer.parseInt(args[2]) > Material.matchMaterial(args[1]).getMaxStackSize()) {
        		sender.sendMessage(ChatColor.DARK_RED + "You may only trade one stack at a time.");
                return true;
        	}
        	sender.sendMessage(ChatColor.DARK_RED + "An error occurred. Please make sure that the items you're trading are all in one stack.");
        	return true;
        }
        	// Money form: two arguments, the second a "$" followed by a non-negative integer. For
        	// example, "$250" becomes 250.0, while "$2.5" fails isInteger.
        	if (args.length == 2 && args[1].startsWith("$") && isInteger(args[1].replace("$", "")) && Integer.parseInt(args[1].replace("$", "")) >= 0 && eco()) {
    			Double money = Double.parseDouble(args[1].replace("$", ""));
    			// The account is created before the balance check so that has() queries an account
    			// that exists.
    			if (!economy.hasAccount(player.getName())) {
    		    	economy.createPlayerAccount(player.getName());
    		    }
    			if (!economy.has(player.getName(), money)) {
    				System.out.println(economy.getBalance(sender.getName()));
    				System.out.println(Double.parseDouble(args[1].replace("$", "")));
	    	    	sender.sendMessage(ChatColor.DARK_RED + "You do not have enough money!");
	                return true;
    			}
    			Player target = null;
    	        
    	        // Unlike the item branch, only a single result from Bukkit.matchPlayer is
    	        // accepted; zero or several matches leave target null.
    	        if (Bukkit.matchPlayer(args[0]).size() == 1) {
    	            target = Bukkit.matchPlayer(args[0]).get(0);
    	        }
    	        if (target != null && target != player && (target.getWorld() == player.getWorld() || getConfig().getBoolean("trade-between-worlds", false))) {
    	        	if (!target.hasPermission("qtrade.receive")) {
    					sender.sendMessage(ChatColor.DARK_RED + "Target player does not have permission to receive trades.");
    					return true;
    				}
    	        	if (!getConfig().getBoolean("trade-between-modes", false) && target.getGameMode() != player.getGameMode()) {
    	        		player.sendMessage(ChatColor.DARK_RED + "You must be in the same game mode.");
    	                return true;
                    }
    	        	player.sendMessage(ChatColor.AQUA + "Trade request sent!");
                    target.sendMessage(ChatColor.AQUA + sender.getName() +
                            " wishes to trade " + args[1] +
                            ChatColor.DARK_AQUA + " /offer <item ID> <amount> or /offer <money>" + ChatColor.DARK_RED + " or type /tno to cancel the trade.");
                    // Money is recorded as amount 1 with the item string "$" plus Double.toString,
                    // so 250 is stored as "$250.0"; later code strips the "$" and parses the rest.
                    tradeamount.put(player, 1);
                    tradeitem.put(player, "$" + Double.toString(money));
                    requests.put(target, player);
                    return true;
    	      	}
    	        // A null target skips this check and gets the generic refusal below.
    	        if (target != null && !getConfig().getBoolean("trade-between-worlds", false) && target.getWorld() != player.getWorld()) {
					sender.sendMessage(ChatColor.DARK_RED + "You must be in the same world.");
	                return true;
				}
    			sender.sendMessage(ChatColor.DARK_RED + "You cannot trade with that player at the moment.");
                return true;
    		
    	    	}
        	// With no arguments the usage text is shown, listing the money form only when eco() is
        	// true.
        	if (args.length == 0) {
        		if (eco()) {
        			sender.sendMessage(ChatColor.DARK_RED + "Usage: " + ChatColor.GRAY + "/trade <player> <itemID> <amount> OR /trade <player> <money>");
        		}
        		else {
        		sender.sendMessage(ChatColor.DARK_RED + "Usage: " + ChatColor.GRAY + "/trade <player> <itemID> <amount>");
        		}
                return true;
            }
        	sender.sendMessage(ChatColor.DARK_RED + "Invalid input.");
            return true;
        } 	
        else if (command.getName().equalsIgnoreCase("offer")) {
        	// Only a player who is currently a key in requests, meaning the target of a /trade,
        	// can make an offer.
        	if (!requests.containsKey(player)) {
        		sender.sendMessage(ChatColor.DARK_RED + "You have no pending trade requests.");
                return true;
        	}
        	if (args.length != 2 || !isInteger(args[1]) || Integer.parseInt(args[1]) < 0 || Material.matchMaterial(args[0]) == null) {
        		// Arguments that fail the item form may still be a one-argument money offer such
        		// as "$100".
        		if (args.length == 1 && args[0].startsWith("$") && isInteger(args[0].replace("$", "")) && Integer.parseInt(args[0].replace("$", "")) >= 0 && eco()) {
        			Double money = Double.parseDouble(args[0].replace("$", ""));
        			if (!economy.hasAccount(player.getName())) {
        		    	economy.createPlayerAccount(player.getName());
        		    }
        			if (!economy.has(player.getName(), Double.parseDouble(args[0].replace("$", "")))) {
	    	    	sender.sendMessage(ChatColor.DARK_RED + "You do not have enough money!");
	                return true;
	    	      	}
        			requests.get(player).sendMessage(ChatColor.AQUA + sender.getName() +
	                        " has offered " + args[0] + ChatColor.DARK_AQUA + " Accept? /tyes or /tno");
	    		    tradeamount2.put(player, 1);
	                tradeitem2.put(player, "$" + Double.toString(money));
	                // Hands the turn back: requests[initiator] = responder, then the responder's
	                // key is removed. The get must run before the remove, or the initiator would
	                // be lost. After this, only the initiator can /tyes or /tno.
	                requests.put(requests.get(player), player);
	                requests.remove(player);
	                sender.sendMessage(ChatColor.AQUA + "Offer sent!");
	                return true;
	    		}
        		if (eco()) {
        		sender.sendMessage(ChatColor.DARK_RED + "Usage: " + ChatColor.GRAY + "/offer <itemID> <amount> OR /offer <money>");
        		}
        		else {
        			sender.sendMessage(ChatColor.DARK_RED + "Usage: " + ChatColor.GRAY + "/offer <itemID> <amount>");
        		}
                return true;
        	}
        	// Same one-stack limit as /trade: the amount must not exceed the material's max stack
        	// size.
        	if ( Integer.parseInt(args[1]) < Material.matchMaterial(args[0]).getMaxStackSize() + 1) {
        		Material offer = Material.matchMaterial(args[0]);
        		if (!player.getInventory().contains(offer, Integer.parseInt(args[1]))) {
        			sender.sendMessage(ChatColor.DARK_RED + "You don't have enough of this item.");
                    return true;
        		}
        		requests.get(player).sendMessage(ChatColor.AQUA + sender.getName() + ChatColor.GOLD +
                        " has offered " + ChatColor.AQUA + args[1] + ChatColor.GOLD  + " of item \"" + ChatColor.AQUA + offer.toString() + ChatColor.GOLD + "\"." + ChatColor.DARK_AQUA + " Accept? /tyes or /tno");
                tradeamount2.put(player, Integer.parseInt(args[1]));
                tradeitem2.put(player, offer.toString());	                
                requests.put(requests.get(player), player);
                requests.remove(player);
                sender.sendMessage(ChatColor.AQUA + "Offer sent!");
                return true;
        	}
        	if (Integer.parseInt(args[1]) > Material.matchMaterial(args[0]).getMaxStackSize()) {
        		sender.sendMessage(ChatColor.DARK_RED + "You may only trade one stack at a time.");
                return true;
        	}
        } else if (command.getName().equalsIgnoreCase("tyes")) {
        	// After /offer the sender is the initiator and target is the responder, matching the
        	// keys of tradeitem and tradeitem2.
        	Player target = requests.get(player);
        	if (requests.containsKey(player)) {
        		// Holdings are checked again at acceptance, because items or money may have
        		// changed since each side made its offer. A missing map entry makes itemsExist
        		// return false, which cancels the trade.
        		if (itemsExist(player, target)) {
        			if (!getConfig().getBoolean("trade-between-worlds", false) && target.getWorld() != player.getWorld()) {
						clearTrade(player, target);
						sender.sendMessage(ChatColor.DARK_RED + "You must be in the same world. Trade cancelled.");
		                target.sendMessage(ChatColor.DARK_RED + "You must be in the same world. Trade cancelled.");
		                return true;
					}
        			if (!getConfig().getBoolean("trade-between-modes", false) && target.getGameMode() != player.getGameMode()) {
        				clearTrade(player, target);
        				target.sendMessage(ChatColor.DARK_RED + "You must be in the same game mode. Trade cancelled.");
                        player.sendMessage(ChatColor.DARK_RED + "You must be in the same game mode. Trade cancelled.");
        				return true;
        			}
    				// Money values stay 0.0 for item sides; they are only used in the "$" branches
    				// below.
    				Double targetMoney = 0.0;
    				Double playerMoney = 0.0;
    				if (tradeitem2.get(target).startsWith("$")) {
    					targetMoney = Double.parseDouble(tradeitem2.get(target).replace("$", ""));
    				}
    				if (tradeitem.get(player).startsWith("$")) {
    					playerMoney = Double.parseDouble(tradeitem.get(player).replace("$", ""));
    				}
        			// Both sides are taken first (items removed or money withdrawn), and only then
        			// does each player receive the other side.
        			if (!tradeitem.get(player).startsWith("$")) {
    		        	removeInventoryItems(player.getInventory(), Material.matchMaterial(tradeitem.get(player)), tradeamount.get(player));
        			}
        			else {
	        			economy.withdrawPlayer(sender.getName(), playerMoney);
        			}
        			if (!tradeitem2.get(target).startsWith("$")) {
    		        	removeInventoryItems(target.getInventory(), Material.matchMaterial(tradeitem2.get(target)), tradeamount2.get(target));
        			}
        			else {
    		        	economy.withdrawPlayer(target.getName(), targetMoney);
        			}
        			if (!tradeitem2.get(target).startsWith("$")) {
    		        	// addItem returns the stacks that did not fit, and these are dropped at
    		        	// the receiver's feet so nothing is lost.
    		        	for (ItemStack left : player.getInventory().addItem(
    		        			new ItemStack(Material.matchMaterial(tradeitem2.get(target)),
    		        					tradeamount2.get(target))).values()) {
    		        		player.getWorld().dropItem(player.getLocation(), left);
    		        	}
        			}
    		        else {
    		        	economy.depositPlayer(player.getName(), targetMoney);
    		        }
        			if (!tradeitem.get(player).startsWith("$")) {
        				for (ItemStack left : target.getInventory().addItem(
    		        			new ItemStack(Material.matchMaterial(tradeitem.get(player)),
    			        			tradeamount.get(player))).values()) {
        					target.getWorld().dropItem(target.getLocation(), left);
        				}
	        		}
    		        else {
    		        	economy.depositPlayer(target.getName(), playerMoney);
    		        }
        	        // logTrade reads the trade maps, so it must run before clearTrade empties
        	        // them.
        	        logTrade(player, target);
        	        clearTrade(player, target);
        			sender.sendMessage(ChatColor.AQUA + "Trade successfully completed!");
        	        target.sendMessage(ChatColor.AQUA + "Trade successfully completed!");
        	        return true;
        		}
        		// Any failed holdings check cancels for both players and clears their entries.
        		clearTrade(player, target);
                if (eco()) {
                	sender.sendMessage(ChatColor.DARK_RED + "Items/money missing, trade cancelled.");
                    target.sendMessage(ChatColor.DARK_RED + "Items/money missing, trade cancelled.");
            	}
        		else {
        			sender.sendMessage(ChatColor.DARK_RED + "Items missing, trade cancelled.");
                    target.sendMessage(ChatColor.DARK_RED + "Items missing, trade cancelled.");
        		}
                return true;
        	}
        		sender.sendMessage(ChatColor.DARK_RED + "You have no pending offers.");
        		return true;
        } else if (command.getName().equalsIgnoreCase("tno")) {
        	// Cancellation works for whichever player is currently the key in requests, before or
        	// after an offer.
        	if (requests.containsKey(player)) {
        		Player target = requests.get(player);
        		clearTrade(player, target);
        		target.sendMessage(ChatColor.DARK_RED + "The trade has been cancelled.");
        		sender.sendMessage(ChatColor.AQUA + "Trade successfully cancelled!");
        		return true;
        	}
    		sender.sendMessage(ChatColor.DARK_RED + "You have no pending offers.");
    		return true;
        } else if (command.getName().equalsIgnoreCase("qtrade")) {
        	sender.sendMessage(ChatColor.AQUA + "qTrade " + ChatColor.WHITE + " is created and developed by " + ChatColor.AQUA + "Example Author");
        	return true;
        }
        // Catches a trade-related command that reaches this point without returning earlier.
        if (command.getName().equalsIgnoreCase("trade") || command.getName().equalsIgnoreCase("offer") || command.getName().equalsIgnoreCase("tyes") || command.getName().equalsIgnoreCase("tno")) {
    		sender.sendMessage(ChatColor.DARK_RED + "An error occurred. Please make sure that the items you're trading are all in one stack.");
    		return true;
        }
        return true;
        	
    }
  
    /**
     * Convenience overload that removes an ItemStack's type and amount.
     */
    public static void removeInventoryItems(Inventory inv, ItemStack item)
    {
    	removeInventoryItems(inv, item.getType(), item.getAmount());
    }
    /**
     * player1 is the initiator and player2 the responder, matching the keys of the two map pairs.
     * Runs only when log-trades is true and appends two lines, one per direction, each starting
     * with a bracketed MM/dd/yyyy HH:mm:ss stamp.
     */
    public void logTrade(Player player1, Player player2) {
    	if (getConfig().getBoolean("log-trades", false)){
    		String datetime = new SimpleDateFormat("[MM/dd/yyyy HH:mm:ss]").format(Calendar.getInstance().getTime());
    		String logfileLine = datetime + "Player " + player1.getName() + " traded " + tradeamount.get(player1) + " of item " + tradeitem.get(player1) + " to player " + player2.getName();
    		String logfileLine2 = datetime + "Player " + player2.getName() + " trade " + tradeamount2.get(player2) + " of item " + tradeitem2.get(player2) + " to player " + player1.getName();
    		// FileWriter is opened in append mode, and try-with-resources closes the writer even
    		// if a write fails; I/O errors are only printed.
    		try (BufferedWriter out = new BufferedWriter(new FileWriter(logfile, true))) {
	            out.write(logfileLine);
	            out.newLine();
	            out.write(logfileLine2);
	            out.newLine();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
    		}
    	}
    /**
     * Any parse failure returns false, including null, decimals and values beyond int range such
     * as "3000000000".
     */
    public boolean isInteger(String string) {
        try {
            Integer.parseInt(string);
            return true;
        } catch (Exception e) {
            return false;
        }
    } 
    /**
     * Creates an empty log file if it is missing; a failure is printed and plugin startup
     * continues.
     */
    public void logEnable() {
    	if (!logfile.exists()) {
    		try {
                logfile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
    	}
    }
    /**
     * Removes the request keyed by player1, player1's initiator-side entries and player2's
     * responder-side entries.
     */
    public void clearTrade(Player player1, Player player2) {
    	requests.remove(player1);
    	tradeitem.remove(player1);
    	tradeamount.remove(player1);
    	tradeitem2.remove(player2);
    	tradeamount2.remove(player2);
    }
    /**
     * Walks slots in order and takes from each matching stack. A larger stack is shrunk and the
     * loop stops; otherwise the slot is cleared and the shortfall is carried forward. For stacks
     * of 10 and 64 with 30 to remove, the first is cleared, 20 remain, and the second becomes 44.
     * If the inventory holds fewer than requested, whatever is present is removed.
     */
    public static void removeInventoryItems(Inventory inv, Material type, int amount)
    {
        ItemStack[] contents = inv.getContents();
        for (int i = 0; i < contents.length; i++) {
            ItemStack is = contents[i];
            if ((is != null) && (is.getType() == type)) {
                int newamount = is.getAmount() - amount;
                if (newamount > 0) {
                    is.setAmount(newamount);
                    break;
                }
                inv.clear(i);
                amount = -newamount; // amount still left to remove from later stacks
                // An exact match leaves newamount 0, so the slot is cleared and the loop ends.
                if (amount == 0) break;
            }
        }
    }
    
    /**
     * Checks balances for money sides only when eco() is true, and item counts for material sides.
     * Any exception, such as a null entry for a side that never offered, is printed and treated as
     * false.
     */
    public boolean itemsExist(Player player, Player target) {
    	try {
    		if (eco() && tradeitem.get(player).startsWith("$") && !economy.has(player.getName(), Double.parseDouble(tradeitem.get(player).replace("$", "")))) {
    			return false;
    		}
    		if (eco() && tradeitem2.get(target).startsWith("$") && !economy.has(target.getName(), Double.parseDouble(tradeitem2.get(target).replace("$", "")))) {
    			return false;
    		}
    		if (!tradeitem.get(player).startsWith("$") && !player.getInventory().contains(Material.matchMaterial(tradeitem.get(player)).getId(), tradeamount.get(player))) {
    			return false;
    		}
    		if (!tradeitem2.get(target).startsWith("$") && !target.getInventory().contains(Material.matchMaterial(tradeitem2.get(target)).getId(), tradeamount2.get(target))) {
    			return false;
    		}
    		return true;
    	}
    	catch(Exception e) {
    		e.printStackTrace();
    		return false;
    	}
    }
    
    private boolean setupEconomy()
    {
        // Looks up the Economy provider registered with Bukkit's services manager; without one,
        // economy stays null.
        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
        if (economyProvider != null) {
            economy = economyProvider.getProvider();
            log.info("[qTrade] Economy support enabled.");
        }
        if (economy == null) {
        	log.warning("[qTrade] Could not enable economy support.");
        }
        return (economy != null);
    }
    
    /**
     * True only when a provider was found and use-economy is set, so the flag alone cannot enable
     * money trades.
     */
    public boolean eco() {
    	if (economy != null && (getConfig().getBoolean("use-economy", false))) {
    		return true;
    	}
    	else {
    		return false;
    	}
    }
}
