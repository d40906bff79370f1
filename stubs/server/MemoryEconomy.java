// Stand-in for an economy plug-in behind Vault: balances kept in memory while the console runs.
package server;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

public class MemoryEconomy implements Economy {
    private final Map<String, Double> balances = new HashMap<String, Double>();

    public boolean hasAccount(String playerName) {
        return balances.containsKey(playerName);
    }

    public boolean createPlayerAccount(String playerName) {
        if (hasAccount(playerName)) {
            return false;
        }
        balances.put(playerName, 0.0);
        return true;
    }

    public boolean has(String playerName, double amount) {
        return getBalance(playerName) >= amount;
    }

    public double getBalance(String playerName) {
        return hasAccount(playerName) ? balances.get(playerName) : 0.0;
    }

    public void setBalance(String playerName, double amount) {
        balances.put(playerName, amount);
    }

    /**
     * Answers with a boolean, where Vault's Economy returns an EconomyResponse.
     */
    public boolean withdrawPlayer(String playerName, double amount) {
        if (!has(playerName, amount)) {
            return false;
        }
        setBalance(playerName, getBalance(playerName) - amount);
        return true;
    }

    public boolean depositPlayer(String playerName, double amount) {
        setBalance(playerName, getBalance(playerName) + amount);
        return true;
    }
}
