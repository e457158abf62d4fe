/*
 * Fills the tab-list header and footer for one player and sends both in a single packet.
 * sendTablist stores the player, the plugin and the texts (with %player% already replaced) in
 * fields, then calls run. run reads only those fields, so calling it before any sendTablist call
 * meets null fields. run replaces %online%, %max%, %date% and %time%. When Vault is enabled and
 * LuckPerms is not, it also fills %group%, %prefix% and %suffix% from the plugin's chat source.
 * The footer is written into the packet by reflection on its field "b", because the constructor
 * call passes only the header.
 */
package bg.me.mrivanplays.titlewelcomemessage.allfortablist.tablist;

import bg.me.mrivanplays.titlewelcomemessage.TitleWelcomeMessage;

import com.google.gson.JsonPrimitive;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.minecraft.server.v1_9_R1.IChatBaseComponent;
import net.minecraft.server.v1_9_R1.PacketPlayOutPlayerListHeaderFooter;
import net.minecraft.server.v1_9_R1.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class Tablist1_9 implements Tablist,Runnable{
	
	/**
	 * Gives %date% as a two-digit day, month and year separated by slashes.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
	/**
	 * Gives %time% as 24-hour hours, minutes and seconds.
	 */
	private SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");
	/**
	 * Set by each sendTablist call, so a later call overwrites the earlier player and texts.
	 */
	private Player player;
	private String header;
	private String footer;
	private TitleWelcomeMessage plugin;

	@Override
	public void sendTablist(Player player, String header, String footer, TitleWelcomeMessage plugin) {
		this.player = player;
		this.header = header.replace("%player%", player.getName());
		this.footer = footer.replace("%player%", player.getName());
		this.plugin = plugin;
		// Runs at once on the calling thread, so the packet is sent before sendTablist returns.
		run();
	}

	@Override
	public void run() {
		// One Date feeds both %date% and %time% in header and footer, so all of them show the same
		// instant.
		Date date = new Date();
		
		//we check if all the objects are different from null
		assert(this.header != null);
		assert(this.sdf != null);
		assert(this.time != null);
		assert(this.player != null);
		assert(Bukkit.getOnlinePlayers() != null);
		assert(plugin.getChat() != null);
		
		String formattedHeader;
		String formattedFooter;
		
		// Vault supplies prefix, suffix and group only when LuckPerms is off.
		if(Bukkit.getPluginManager().isPluginEnabled("Vault") && !Bukkit.getPluginManager().isPluginEnabled("LuckPerms")) {
			// Prefix and suffix go through plugin.format before they are inserted, while the group
			// is inserted exactly as returned.
			String playerPrefix = plugin.format(plugin.getChat().getPlayerPrefix(player));
			String playerSuffix = plugin.format(plugin.getChat().getPlayerSuffix(player));
			
			formattedHeader = header.replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size())).replace("%max%", String.valueOf(Bukkit.getMaxPlayers())).replace("%date%", sdf.format(date)).replace("%time%", time.format(date)).replace("%player%", player.getName()).replace("%group%", plugin.getChat().getPrimaryGroup(player)).replace("%prefix%", playerPrefix).replace("%suffix%", playerSuffix);
			formattedFooter = footer.replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size())).replace("%max%", String.valueOf(Bukkit.getMaxPlayers())).replace("%date%", sdf.format(date)).replace("%time%", time.format(date)).replace("%player%", player.getName()).replace("%group%", plugin.getChat().getPrimaryGroup(player)).replace("%prefix%", playerPrefix).replace("%suffix%", playerSuffix);
		}
		// With LuckPerms enabled, or Vault off, %group%, %prefix% and %suffix% become the literal
		// word "null".
		else {
			String playerPrefix = "null";
			String playerSuffix = "null";
			formattedHeader = header.replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size())).replace("%max%", String.valueOf(Bukkit.getMaxPlayers())).replace("%date%", sdf.format(date)).replace("%time%", time.format(date)).replace("%player%", player.getName()).replace("%group%", "null").replace("%prefix%", playerPrefix).replace("%suffix%", playerSuffix);
			formattedFooter = footer.replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size())).replace("%max%", String.valueOf(Bukkit.getMaxPlayers())).replace("%date%", sdf.format(date)).replace("%time%", time.format(date)).replace("%player%", player.getName()).replace("%group%", "null").replace("%prefix%", playerPrefix).replace("%suffix%", playerSuffix);
		}		
		
		// The cast needs the v1_9_R1 CraftPlayer; any other Player type throws ClassCastException
		// here.
		PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
		// JsonPrimitive quotes and escapes the text, so it stays a single JSON string.
		IChatBaseComponent theader = IChatBaseComponent.ChatSerializer.a("{\"text\": " + new JsonPrimitive(formattedHeader) + "}");
		IChatBaseComponent tfooter = IChatBaseComponent.ChatSerializer.a("{\"text\": " +  new JsonPrimitive(formattedFooter) + "}");
		PacketPlayOutPlayerListHeaderFooter packet = new PacketPlayOutPlayerListHeaderFooter(theader);
		try
		{
		// If the field lookup or write fails, the stack trace is printed and the packet still goes
		// out carrying the header only.
		Field f = packet.getClass().getDeclaredField("b");
		f.setAccessible(true);
		f.set(packet, tfooter);
		}
		catch (Exception e)
		{
		e.printStackTrace();
		}finally
		{
		// Runs on every path, so the packet is always sent once.
		connection.sendPacket(packet);
		}	
	}

}
