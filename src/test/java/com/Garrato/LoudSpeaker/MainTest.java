package com.Garrato.LoudSpeaker;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.milkbowl.vault.economy.Economy;
import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.StandInServer;

class MainTest {
    /**
     * Prefix for messages sent to a single sender; §c is the code that the ChatColor stub prints
     * for RED.
     */
    private static final String TAG = "§c[LoudSpeaker] ";
    private final Path config = Path.of("plugins/LoudSpeaker/config.yml");

    /**
     * A sender that is not a Player, so onCommand can be called directly; the record accessors
     * getName() and isOp() satisfy the interface, and sendMessage drops its messages.
     */
    record Console(String getName, boolean isOp) implements CommandSender {
        public void sendMessage(String message) {
        }
    }

    @BeforeEach
    void removeConfig() throws Exception {
        Files.deleteIfExists(config);
    }

    /**
     * Each account is "name:balance", optionally ending in ":op". The method returns only after
     * the plug-in has been disabled at the end of input.
     */
    private StandInServer run(String lines, String... accounts) throws Exception {
        StandInServer server = new StandInServer(accounts);
        server.run(new BufferedReader(new StringReader(lines)));
        return server;
    }

    @Test
    void enablesWithTheRegisteredEconomyAndDisablesAtTheEnd() throws Exception {
        // Captures standard output to catch the enable and disable messages, and restores it
        // before asserting.
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        StandInServer server = run("");
        System.setOut(console);
        assertSame(server.getServicesManager().getRegistration(Economy.class).getProvider(), Main.econ);
        assertTrue(out.toString().matches("(?s).*Plugin Enable!.*Plugin Disable!.*"));
    }

    @Test
    void helpShowsTheSetLineToOperatorsOnly() throws Exception {
        // Builder receives two help lines; Admin receives a third, at index 2, which is the
        // operator-only set line.
        StandInServer server = run("Builder /as\nAdmin /as\n", "Builder:0", "Admin:0:op");
        assertEquals(2, server.players.get("Builder").received().size());
        assertEquals(TAG + "/as set <Price> - You can set the amount to pay.", server.players.get("Admin").received().get(2));
        // Even an operator is refused with false when it is not a player.
        assertFalse(new Main().onCommand(new Console("CONSOLE", true), null, "as", new String[0]));
    }

    @Test
    void messageIsChargedAndBroadcastToEveryPlayer() throws Exception {
        StandInServer server = run("Miner /as hello world\nMiner /as again\nAdmin /as hi\n", "Miner:150", "Builder:0", "Admin:0:op");
        // In broadcasts the tag has no trailing space, the name is yellow and the text aqua, and
        // each word is followed by a space.
        String hello = "§c[LoudSpeaker]§e[Miner]§bhello world ";
        String hi = "§c[LoudSpeaker]§e[Admin]§bhi ";
        assertEquals("Price:100", Files.readAllLines(config).get(0));
        assertEquals(50.0, server.balances.get("Miner"));
        // 150 - 100 leaves 50, so Miner's second message at price 100 is refused with no
        // broadcast.
        assertEquals(List.of(hello, TAG + "There is not enough money. :100)", hi), server.players.get("Miner").received());
        assertEquals(List.of(hello, hi), server.players.get("Builder").received());
        // Counts this process's open file descriptors through /proc/self/fd (Linux only); an equal
        // count after readConfig means it closed everything it opened.
        int open = new File("/proc/self/fd").list().length;
        new ConfigManager().readConfig();
        assertEquals(open, new File("/proc/self/fd").list().length);
    }

    @Test
    void onlyOperatorsSetThePriceThatTheNextMessageCosts() throws Exception {
        StandInServer server = run("Builder /as set 5\nAdmin /as set\nAdmin /as set 250\nAdmin /as set x\nAdmin /as hi\n", "Builder:0", "Admin:300:op");
        assertEquals(TAG + "You don't have permission.", server.players.get("Builder").received().get(0));
        assertEquals(List.of(TAG + "Please enter the amount! Help: /as", TAG + "Amount has been set!",
                TAG + "Please enter the amount! Help: /as", "§c[LoudSpeaker]§e[Admin]§bhi "),
                server.players.get("Admin").received());
        // 300 - 250 = 50, so the valid set to 250 took effect and "set x" left the price
        // unchanged.
        assertEquals(50.0, server.balances.get("Admin"));
    }
}
