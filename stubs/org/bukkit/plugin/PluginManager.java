// Stand-in for Bukkit's plug-in manager: only the members the plug-in calls.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {

    boolean isPluginEnabled(String name);

    void registerEvents(Listener listener, Plugin plugin);
}
