/*
 * Handles the titlesend command for senders holding titlewelcomemsg.title. With no arguments the
 * sender gets the configured usage text. Otherwise all arguments, joined by single spaces, become
 * one title passed to TitleAPI.sendTitleToAll, and the sender then gets the configured success
 * text.
 */
package bg.me.mrivanplays.titlewelcomemessage.commands;

import bg.me.mrivanplays.titlewelcomemessage.TitleAPI;
import bg.me.mrivanplays.titlewelcomemessage.TitleWelcomeMessage;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class TitleSendCommand implements CommandExecutor{

	private TitleWelcomeMessage plugin;

	public TitleSendCommand(TitleWelcomeMessage plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
		if(command.getName().equalsIgnoreCase("titlesend") && sender.hasPermission("titlewelcomemsg.title")) {
			if(args.length == 0) {
				sender.sendMessage(plugin.format(plugin.getConfig().getString("usage")));
				return true;
			}
			if(args.length >= 1) {
				String title = String.join(" ", args);
				TitleAPI.sendTitleToAll(title);
				sender.sendMessage(plugin.format(plugin.getConfig().getString("sucess-title-send")));
				return true;
			}			
		}
		// Reached on a different command name or a missing permission; it still returns true and
		// sends no message.
		return true;
	}
}
