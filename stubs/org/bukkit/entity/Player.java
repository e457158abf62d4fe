// Stand-in for Bukkit's player: each server version's CraftPlayer implements it.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
}
