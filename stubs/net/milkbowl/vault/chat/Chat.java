// Stand-in for Vault's Chat: holds the prefix, suffix and group that a permission plug-in would
// give each player; set() is the stand-in's own.
package net.milkbowl.vault.chat;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class Chat {

    private final Map<String, String> values = new HashMap<>();

    public void set(String kind, String player, String value) {
        values.put(kind + " " + player, value);
    }

    public String getPlayerPrefix(Player player) {
        return values.getOrDefault("prefix " + player.getName(), "");
    }

    public String getPlayerSuffix(Player player) {
        return values.getOrDefault("suffix " + player.getName(), "");
    }

    public String getPrimaryGroup(Player player) {
        return values.getOrDefault("group " + player.getName(), "");
    }
}
