// Stand-in for Bukkit's PluginManager; the stand-in server fires no events to listeners.
package org.bukkit.plugin;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    public void registerEvents(Listener listener, JavaPlugin plugin) {
    }
}
