/*
 * Runs as a Bukkit plugin that lets players broadcast a chat message for a price charged through
 * the Vault economy. onEnable fetches the economy provider into the static `econ` field, which
 * onCommand later uses to withdraw money. The command reads the price from ConfigManager's file on
 * every use, and operators can rewrite that price with `set`. The flow is: no arguments shows
 * help, a first word other than `set` broadcasts, and `set` updates the price.
 */
package com.Garrato.LoudSpeaker;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

    ConfigManager configManager = new ConfigManager();

    /**
     * This is only assigned in onEnable, and onCommand dereferences it without a check.
     */
    public static Economy econ = null;

    @Override
    public void onEnable() {

        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration
                (Economy.class);
        econ = rsp.getProvider();

        Bukkit.getPluginManager().registerEvents(this, this);
        System.out.println(ChatColor.GREEN+"LoudSpeaker Plugin Enable! By PluginMaker");
    }

    @Override
    public void onDisable() {
        System.out.println(ChatColor.RED+"LoudSpeaker Plugin Disable! By PluginMaker");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Returning false for consoles makes Bukkit reply with the command's usage text.
        if (!(sender instanceof Player p)) return false;

        // Help is shown only when the typed label is exactly `as`. Any other label with no
        // arguments falls through to the final return.
        if(label.equalsIgnoreCase("as") && args.length == 0){
                p.sendMessage(ChatColor.RED+"[LoudSpeaker] "+ChatColor.YELLOW+"Made by PluginMaker");
                p.sendMessage(ChatColor.RED+"[LoudSpeaker] "+"/as <Message> - I use a loudspeaker for a certain amount.");
                if(p.isOp()) {
                    p.sendMessage(ChatColor.RED + "[LoudSpeaker] " + "/as set <Price> - You can set the amount to pay.");
                }
                return true;
        }

                if (args.length > 0) {
                    if (!args[0].equalsIgnoreCase("set")) {
                        // The words are joined with a trailing space each, so `hi all` becomes `hi
                        // all `.
                        String sn = "";
                        for (int i = 0; i < args.length; i++) {
                            sn += args[i]+" ";

                            // Withdrawal happens only on the last word, so each command charges
                            // once, after the full message is built.
                            if (i == args.length - 1) {

                                EconomyResponse r = econ.withdrawPlayer(p, configManager.readConfig());
                                // The withdrawal is still attempted for operators, but they get
                                // the broadcast even when it fails.
                                if (r.transactionSuccess() || p.isOp()) {

                                    Bukkit.broadcastMessage(ChatColor.RED+"[LoudSpeaker]"+ChatColor.YELLOW+"["+p.getName()+"]"+ChatColor.AQUA+sn);

                                }else{
                                    p.sendMessage(ChatColor.RED+"[LoudSpeaker] "+"There is not enough money. :"+configManager.readConfig()+")");
                                }
                            }
                        }
                        return true;
                    }
                    if(args[0].equalsIgnoreCase("set") && !p.isOp()){
                        p.sendMessage(ChatColor.RED+"[LoudSpeaker] "+"You don't have permission.");
                        return true;
                    }

                    if(args[0].equalsIgnoreCase("set") && p.isOp()){
                        // The pattern accepts an optional minus sign followed by digits, so `-5`
                        // passes. A number too large for an int passes the pattern but makes
                        // parseInt throw below.
                        if(args.length == 1 || !args[1].matches("-?\\d+")){
                            p.sendMessage(ChatColor.RED+"[LoudSpeaker] "+"Please enter the amount! Help: /as");
                            return true;
                        }
                        // Only exactly one amount is accepted, and extra words skip the update.
                        if(args.length == 2){
                            configManager.makeConfig(Integer.parseInt(args[1]));
                            p.sendMessage(ChatColor.RED+"[LoudSpeaker] "+"Amount has been set!");
                        }
                    }
                    return true;
                }
                // This is reached only with no arguments under a label other than `as`.
                return true;
            }
        }
