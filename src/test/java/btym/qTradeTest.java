/*
 * Runs the plug-in end to end through the console server and checks what comes out. run writes an
 * optional config.yml, feeds the scripted lines to Console.main on standard input, and returns
 * everything printed. The tests then search that text for player messages and for inventory or
 * balance dumps, and read the saved files. Each run starts a fresh server and economy, so only
 * config.yml and tradelogs.log could carry over, and run deletes both first.
 */
package btym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

import server.Console;

// Runs the plug-in as the console start does, fed typed lines, and reads what players are told.
public class qTradeTest {
    /**
     * Console puts the data folder at plugins/<name from plugin.yml>, so this path assumes that
     * name is qTrade.
     */
    static final File FOLDER = new File("plugins" + File.separatorChar + "qTrade");
    /**
     * The stub Material maps id 264 to DIAMOND, so alice starts with 10 STONE and bob with 3
     * DIAMOND, each in slot 0.
     */
    static final String PLAYERS = "join alice\njoin bob\ngive alice stone 10\ngive bob 264 3\n";
    static final String ECONOMY = "use-economy: true\n";

    static String run(String config, String lines) throws Exception {
        // Deleting both files makes every run start from the plug-in's defaults and an empty log;
        // File.delete only returns false when a file is absent.
        new File(FOLDER, "config.yml").delete();
        new File(FOLDER, "tradelogs.log").delete();
        if (config != null) {
            // The folder may not exist yet; when config is null, the stub save creates it instead.
            FOLDER.mkdirs();
            Files.write(new File(FOLDER, "config.yml").toPath(), config.getBytes("UTF-8"));
        }
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // A last line without a newline is still read, and end of input ends Console's read loop,
        // which is what lets main return.
        System.setIn(new ByteArrayInputStream(lines.getBytes("UTF-8")));
        // Auto-flush and UTF-8 match the decoding below; the stub Player has already stripped the
        // colour codes, so messages compare as plain text.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            Console.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        return printed.toString("UTF-8");
    }

    /**
     * This is a substring search only, so it proves neither which script line produced a message
     * nor the order of messages.
     */
    static void assertPrints(String printed, String... messages) {
        for (String message : messages) {
            assertTrue("expected " + message + " in:\n" + printed, printed.contains(message));
        }
    }

    @Test
    public void enablingSavesDefaultsMakesLogAndUsesEconomyOnlyWhenAsked() throws Exception {
        String printed = run(null, "join alice\nalice /trade");
        assertEquals("use-economy: false\ntrade-between-modes: false\ntrade-between-worlds: false\nlog-trades: false\n",
                new String(Files.readAllBytes(new File(FOLDER, "config.yml").toPath()), "UTF-8"));
        assertTrue(new File(FOLDER, "tradelogs.log").exists());
        assertPrints(printed, "[alice] Usage: /trade <player> <itemID> <amount>");
        assertFalse(printed.contains("<money>"));
        assertPrints(run(ECONOMY, "join alice\nalice /trade"), "/trade <player> <itemID> <amount> OR /trade <player> <money>");
    }

    @Test
    public void tradeOfItemsReachesTarget() throws Exception {
        // bobby also starts with bob, but matchPlayer returns the exact name alone, so the request
        // reaches bob instead of being called ambiguous.
        assertPrints(run(null, PLAYERS + "join bobby\nalice /trade bob stone 5"),
                "[alice] Trade request sent!", "[bob] alice wishes to trade 5 of item \"STONE\".");
    }

    @Test
    public void tradeOfItemsRefusals() throws Exception {
        // Each command meets one refusal. zed matches nobody; car prefixes both carl and carol; 11
        // is more than alice's 10 stone; 100 is over a 64 stack; carol is creative while alice is
        // survival; then bob loses qtrade.receive and alice loses qtrade.trade.
        String printed = run(null, PLAYERS + "join carl\njoin carol\nmode carol creative\n"
                + "alice /trade zed stone 1\nalice /trade car stone 1\nalice /trade alice stone 1\n"
                + "alice /trade bob stone 11\nalice /trade bob stone 100\nalice /trade carol stone 1\n"
                + "deny bob qtrade.receive\nalice /trade bob stone 1\ndeny alice qtrade.trade\nalice /trade carl stone 1");
        assertPrints(printed, "[alice] No online players matched \"zed\"", "[alice] Multiple players match \"car,\"",
                "[alice] You can't trade with yourself!", "[alice] You do not have enough of that item.",
                "[alice] You may only trade one stack at a time.", "[alice] You must be in the same game mode.",
                "[alice] Target player does not have permission to receive trades!",
                "[alice] You do not have permission to use this command.");
        assertFalse(printed.contains("wishes to trade"));
    }

    @Test
    public void tradeBetweenWorldsOnlyWhenConfigAllows() throws Exception {
        // Moving bob to world_nether gives him a different World from alice's default one; alice
        // gets a balance of 10 for the $5 request.
        String moves = PLAYERS + "money alice 10\nworld bob world_nether\nalice /trade bob stone 5\nalice /trade bob $5";
        String printed = run(ECONOMY, moves);
        assertPrints(printed, "[alice] You must be in the same world.");
        assertFalse(printed.contains("wishes to trade"));
        // Running the same script with worlds allowed lets both the item request and the money
        // request reach bob.
        printed = run(ECONOMY + "trade-between-worlds: true\n", moves);
        assertPrints(printed, "[bob] alice wishes to trade 5 of item \"STONE\".", "[bob] alice wishes to trade $5");
    }

    @Test
    public void tradeOfMoneyNeedsTheMoney() throws Exception {
        // $20 is more than alice's 10 and is refused; $10 equals her balance and goes through.
        String printed = run(ECONOMY, PLAYERS + "money alice 10\nalice /trade bob $20\nalice /trade bob $10");
        assertPrints(printed, "[alice] You do not have enough money!", "[alice] Trade request sent!", "[bob] alice wishes to trade $10");
        assertFalse(printed.contains("wishes to trade $20"));
    }

    @Test
    public void offerOfItems() throws Exception {
        // The first offer comes before any request; dirtt matches no material; 4 is more than
        // bob's 3 diamonds; 2 is accepted.
        assertPrints(run(null, PLAYERS + "bob /offer diamond 1\nalice /trade bob stone 5\nbob /offer dirtt 2\nbob /offer diamond 4\nbob /offer diamond 2"),
                "[bob] You have no pending trade requests.", "[bob] Usage: /offer <itemID> <amount>", "[bob] You don't have enough of this item.",
                "[alice] bob has offered 2 of item \"DIAMOND\". Accept? /tyes or /tno", "[bob] Offer sent!");
    }

    @Test
    public void offerOfMoney() throws Exception {
        String printed = run(ECONOMY, PLAYERS + "money bob 5\nalice /trade bob stone 5\nbob /offer $6\nbob /offer $5");
        assertPrints(printed, "[bob] You do not have enough money!", "[alice] bob has offered $5 Accept? /tyes or /tno", "[bob] Offer sent!");
    }

    @Test
    public void acceptSwapsItemsAndMoney() throws Exception {
        // The first /tyes has nothing to accept. Then 5 stone goes for $20 and $10 for 2 diamonds.
        // That leaves alice with 10-5=5 stone, 2 diamonds and 20-10=10 money, and bob with 1
        // diamond, 5 stone and 50-20+10=40.
        String printed = run(ECONOMY, PLAYERS + "money bob 50\nalice /tyes\nalice /trade bob stone 5\nbob /offer $20\nalice /tyes\n"
                + "alice /trade bob $10\nbob /offer diamond 2\nalice /tyes\ninv alice\ninv bob\nmoney alice\nmoney bob");
        assertPrints(printed, "[alice] You have no pending offers.", "[alice] Trade successfully completed!", "[bob] Trade successfully completed!",
                "alice holds {STONE=5, DIAMOND=2}", "bob holds {DIAMOND=1, STONE=5}", "alice has 10.0", "bob has 40.0");
    }

    @Test
    public void acceptTakesOneFullStackAndDropsWhatDoesNotFit() throws Exception {
        // alice holds 10+118=128 stone, two full stacks. Bob's diamonds fill slot 0 and 2240 dirt
        // fills the other 35 slots at 64 each. Bob has no free slot and no stone stack, so his 64
        // stone is dropped in his world.
        String printed = run(null, PLAYERS + "give alice stone 118\ngive bob dirt 2240\nalice /trade bob stone 64\nbob /offer diamond 2\n"
                + "alice /tyes\ninv alice\ninv bob");
        assertPrints(printed, "alice holds {DIAMOND=2, STONE=64}", "bob holds {DIAMOND=1, DIRT=2240}", "64 STONE dropped in world");
    }

    @Test
    public void acceptCancelsWhenAnItemIsGone() throws Exception {
        // bob offers all 3 of his diamonds to alice and then gives them to carol by accepting her
        // offer, so alice's later /tyes finds them gone and she keeps her 10 stone.
        String printed = run(null, PLAYERS + "join carol\ngive carol dirt 1\nalice /trade bob stone 5\nbob /offer diamond 3\n"
                + "bob /trade carol diamond 3\ncarol /offer dirt 1\nbob /tyes\nalice /tyes\ninv alice");
        assertPrints(printed, "[alice] Items missing, trade cancelled.", "[bob] Items missing, trade cancelled.", "alice holds {STONE=10}");
    }

    @Test
    public void declineCancelsTheTrade() throws Exception {
        // The /offer after the decline shows that the request was cleared too.
        assertPrints(run(null, PLAYERS + "bob /tno\nalice /trade bob stone 5\nbob /tno\nbob /offer diamond 1"),
                "[bob] You have no pending offers.", "[bob] Trade successfully cancelled!",
                "[alice] The trade has been cancelled.", "[bob] You have no pending trade requests.");
    }

    @Test
    public void qtradeTellsTheAuthor() throws Exception {
        assertPrints(run(null, "join alice\nalice /qtrade"), "[alice] qTrade  is created and developed by Example Author");
    }

    @Test
    public void logTradesWritesTwoLinesATrade() throws Exception {
        String trade = PLAYERS + "alice /trade bob stone 5\nbob /offer diamond 2\nalice /tyes";
        run(null, trade);
        // Enabling creates the log file, but it stays empty while log-trades is off.
        assertEquals(0, Files.readAllLines(new File(FOLDER, "tradelogs.log").toPath()).size());
        // Only log-trades is set here; run has deleted the earlier log, so both lines come from
        // this one trade, one line for each side.
        run("log-trades: true\n", trade);
        List<String> lines = Files.readAllLines(new File(FOLDER, "tradelogs.log").toPath());
        assertEquals(2, lines.size());
        assertTrue(lines.get(0).endsWith("Player alice traded 5 of item STONE to player bob"));
        assertTrue(lines.get(1).endsWith("Player bob trade 2 of item DIAMOND to player alice"));
    }
}
