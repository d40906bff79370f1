// Stand-in for Vault's Economy service: the calls qTrade makes, by player name.
package net.milkbowl.vault.economy;

public interface Economy {
    boolean hasAccount(String playerName);

    boolean createPlayerAccount(String playerName);

    boolean has(String playerName, double amount);

    double getBalance(String playerName);

    boolean withdrawPlayer(String playerName, double amount);

    boolean depositPlayer(String playerName, double amount);
}
