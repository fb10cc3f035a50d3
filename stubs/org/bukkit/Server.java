// Stand-in for Bukkit's Server, with the members the plug-in and Bukkit reach.
package org.bukkit;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

public interface Server {
    ServicesManager getServicesManager();

    PluginManager getPluginManager();

    void broadcastMessage(String message);
}
