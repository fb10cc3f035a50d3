// Stand-in for a Minecraft server with Vault and an economy: runs the plug-in on commands from standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
    public final Map<String, StandInPlayer> players = new HashMap<>();
    public final Map<String, Double> balances = new HashMap<>();
    private final ServicesManager servicesManager = new ServicesManager();
    private final PluginManager pluginManager = new PluginManager();

    public StandInServer(String... accounts) {
        for (String account : accounts) {
            String[] parts = account.split(":");
            players.put(parts[0], new StandInPlayer(parts[0], account.endsWith(":op"), new ArrayList<>()));
            balances.put(parts[0], Double.parseDouble(parts[1]));
        }
        servicesManager.register(Economy.class, (player, amount) -> {
            double balance = balances.get(player.getName());
            boolean covered = balance >= amount;
            if (covered) {
                balances.put(player.getName(), balance - amount);
            }
            return new EconomyResponse(covered);
        });
    }

    public static void main(String[] args) throws Exception {
        new StandInServer(args).run(new BufferedReader(new InputStreamReader(System.in)));
    }

    public void run(BufferedReader input) throws Exception {
        new File("plugins").mkdir();
        Bukkit.setServer(this);
        Map<String, Object> description;
        try (InputStream in = getClass().getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        Map<?, ?> commands = (Map<?, ?>) description.get("commands");
        // Instantiates the main class directly rather than through a plug-in class loader.
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        for (String line; (line = input.readLine()) != null; ) {
            String[] words = line.trim().split(" +");
            StandInPlayer player = players.get(words[0]);
            String label = words.length > 1 && words[1].startsWith("/") ? words[1].substring(1) : "";
            if (player == null || !commands.containsKey(label)) {
                System.out.println("Unknown player or command: " + line);
                continue;
            }
            try {
                // The boolean result is ignored, so no usage text is sent, whereas Bukkit sends
                // the command's usage when onCommand returns false.
                plugin.onCommand(player, new Command(), label, Arrays.copyOfRange(words, 2, words.length));
            } catch (RuntimeException e) {
                player.sendMessage("An internal error occurred while attempting to perform this command");
            }
        }
        plugin.onDisable();
    }

    @Override
    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public void broadcastMessage(String message) {
        System.out.println(message);
        players.values().forEach(player -> player.received().add(message));
    }

    public record StandInPlayer(String getName, boolean isOp, List<String> received) implements Player {
        @Override
        public void sendMessage(String message) {
            System.out.println("to " + getName + ": " + message);
            received.add(message);
        }
    }
}
