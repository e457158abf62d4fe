/*
 * Greets each joining player and keeps their tab list current. onEnable saves the default config,
 * takes Vault's Chat provider if Vault is enabled, binds /titlesend, registers this class as the
 * join and quit listener, and reports a newer release to the console. Each join sends the
 * configured title and subtitle through the version's Title class, sends the header and footer,
 * and starts a one-second refresh task stored in tablists. Each quit removes and cancels that
 * player's task.
 */
package bg.me.mrivanplays.titlewelcomemessage;

import bg.me.mrivanplays.titlewelcomemessage.allfortablist.tablist.Tablist;
import bg.me.mrivanplays.titlewelcomemessage.commands.TitleSendCommand;
import bg.me.mrivanplays.titlewelcomemessage.misc.UpdateChecker;
import bg.me.mrivanplays.titlewelcomemessage.title.Title;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

/**
 * Greets joining players with a title and a tab list, and sends titles with /titlesend.
 */
public class TitleWelcomeMessage extends JavaPlugin implements Listener {

	// The plug-in's resource id on the update site; the first commit does not name it.
	private static final int RESOURCE_ID = 0;
	/**
	 * Stays null without Vault or without a registered Chat service, and getChat then returns
	 * null.
	 */
	private Chat chat;
	/**
	 * Keyed by the Player object. onQuit must remove the entry, or the task keeps running after
	 * the player has left.
	 */
	private final Map<Player, BukkitTask> tablists = new HashMap<>();

	@Override
	public void onEnable() {
		saveDefaultConfig();
		if(getServer().getPluginManager().isPluginEnabled("Vault")) {
			RegisteredServiceProvider<Chat> provider = getServer().getServicesManager().getRegistration(Chat.class);
			if(provider != null) {
				chat = provider.getProvider();
			}
		}
		getCommand("titlesend").setExecutor(new TitleSendCommand(this));
		getServer().getPluginManager().registerEvents(this, this);
		UpdateChecker checker = new UpdateChecker(this, RESOURCE_ID);
		if(checker.updateAvailable()) {
			getServer().getConsoleSender().sendMessage(format("&2TitleWelcomeMessage &7>> &eA new version is out: "
					+ checker.getOldVersion() + " -> " + checker.getNewVersion() + ", " + checker.getResourceUrl()));
		}
	}

	public Chat getChat() {
		return chat;
	}

	public String format(String text) {
		// Turns every & into the section sign, so "&6Hi" becomes "§6Hi", and a literal & cannot
		// survive.
		return text.replace("&", "§");
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		((Title) TitleAPI.forVersion("title.TitleMessage")).sendFullTitle(player,
				format(getConfig().getString("title")).replace("%player%", player.getName()),
				format(getConfig().getString("subtitle")).replace("%player%", player.getName()),
				getConfig().getInt("fade-in"), getConfig().getInt("stay"), getConfig().getInt("fade-out"));
		// A new Tablist on each join, since the same object is used for the first send and also
		// runs as this player's repeating task.
		Tablist tablist = (Tablist) TitleAPI.forVersion("allfortablist.tablist.Tablist");
		tablist.sendTablist(player, format(getConfig().getString("header")), format(getConfig().getString("footer")), this);
		// Refreshes the counts and the clock every second while the player is online.
		tablists.put(player, getServer().getScheduler().runTaskTimer(this, (Runnable) tablist, 20L, 20L));
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent event) {
		// Only players who joined while the plug-in was enabled have an entry, so a missing task
		// is skipped.
		BukkitTask task = tablists.remove(event.getPlayer());
		if(task != null) {
			task.cancel();
		}
	}
}
