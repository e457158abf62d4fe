/*
 * Formats a tab-list header and footer for one player by replacing placeholders and sends both in
 * one packet, using the v1_8_R3 server classes. sendTablist stores its arguments in fields and
 * calls run, which reads them, so sendTablist must run before any separate run call. Group, prefix
 * and suffix are taken from the plugin's chat source only when Vault is on and LuckPerms is off.
 */
package bg.me.mrivanplays.titlewelcomemessage.allfortablist.tablist;

import bg.me.mrivanplays.titlewelcomemessage.TitleWelcomeMessage;

import com.google.gson.JsonPrimitive;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerListHeaderFooter;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class Tablist1_8 implements Tablist, Runnable {

  /**
   * %date% is formatted as two-digit day, month and year with slashes between them.
   */
  private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
  /**
   * %time% is formatted on a 24-hour clock, for example 21:10:30.
   */
  private SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");
  private Player player;
  private String header;
  private String footer;
  private TitleWelcomeMessage plugin;

  @Override
  public void sendTablist(Player player, String header, String footer, TitleWelcomeMessage plugin) {
    this.player = player;
    // Texts are stored as given, with %player% still in them; run fills it in on every call.
    this.header = header;
    this.footer = footer;
    this.plugin = plugin;
    // The fields remain set, so calling run again later sends an updated count, date and time.
    run();
  }

  @Override
  public void run() {
    // A single Date serves both header and footer, so they show the same date and time.
    Date date = new Date();
    // These checks, including the getChat call, are evaluated only when the JVM has assertions
    // turned on.
    assert this.header != null;
    assert this.sdf != null;
    assert this.time != null;
    assert this.player != null;
    assert Bukkit.getOnlinePlayers() != null;
    assert this.plugin.getChat() != null;
    String formattedHeader;
    String formattedFooter;
    // Vault values are used only while LuckPerms is off. With LuckPerms on, or Vault off, the
    // next branch is taken instead.
    if (Bukkit.getPluginManager().isPluginEnabled("Vault")
        && !Bukkit.getPluginManager().isPluginEnabled("LuckPerms")) {
      String playerPrefix = plugin.format(plugin.getChat().getPlayerPrefix(this.player));
      String playerSuffix = plugin.format(plugin.getChat().getPlayerSuffix(this.player));

      // Each replace runs on the previous result; for 5 online out of 20, 'Online: %online%/%max%'
      // becomes 'Online: 5/20', and %player% becomes the player's name.
      formattedHeader =
          this.header
              .replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size()))
              .replace("%max%", String.valueOf(Bukkit.getMaxPlayers()))
              .replace("%date%", this.sdf.format(date))
              .replace("%time%", this.time.format(date))
              .replace("%player%", this.player.getName())
              .replace("%group%", this.plugin.getChat().getPrimaryGroup(this.player))
              .replace("%prefix%", playerPrefix)
              .replace("%suffix%", playerSuffix);
      formattedFooter =
          this.footer
              .replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size()))
              .replace("%max%", String.valueOf(Bukkit.getMaxPlayers()))
              .replace("%date%", this.sdf.format(date))
              .replace("%time%", this.time.format(date))
              .replace("%player%", this.player.getName())
              .replace("%group%", this.plugin.getChat().getPrimaryGroup(this.player))
              .replace("%prefix%", playerPrefix)
              .replace("%suffix%", playerSuffix);
    } else {
      // With LuckPerms enabled, or Vault off, %group%, %prefix% and %suffix% become the literal
      // text "null".
      String playerPrefix = "null";
      String playerSuffix = "null";

      formattedHeader =
          this.header
              .replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size()))
              .replace("%max%", String.valueOf(Bukkit.getMaxPlayers()))
              .replace("%date%", this.sdf.format(date))
              .replace("%time%", this.time.format(date))
              .replace("%player%", this.player.getName())
              .replace("%group%", "null")
              .replace("%prefix%", playerPrefix)
              .replace("%suffix%", playerSuffix);
      formattedFooter =
          this.footer
              .replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size()))
              .replace("%max%", String.valueOf(Bukkit.getMaxPlayers()))
              .replace("%date%", this.sdf.format(date))
              .replace("%time%", this.time.format(date))
              .replace("%player%", this.player.getName())
              .replace("%group%", "null")
              .replace("%prefix%", playerPrefix)
              .replace("%suffix%", playerSuffix);
    }
    // The cast requires the v1_8_R3 CraftBukkit player class and throws ClassCastException for any
    // other Player.
    PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
    // JsonPrimitive wraps the text in quotes and escapes it, so Say "hi" is embedded as "Say
    // \"hi\"" in the JSON.
    IChatBaseComponent theader =
        IChatBaseComponent.ChatSerializer.a(
            "{\"text\": " + new JsonPrimitive(formattedHeader) + "}");
    IChatBaseComponent tfooter =
        IChatBaseComponent.ChatSerializer.a(
            "{\"text\": " + new JsonPrimitive(formattedFooter) + "}");
    // The header is given to the constructor, and the footer is placed afterwards into the
    // declared field b by reflection.
    PacketPlayOutPlayerListHeaderFooter packet = new PacketPlayOutPlayerListHeaderFooter(theader);
    try {
      Field f = packet.getClass().getDeclaredField("b");
      f.setAccessible(true);
      f.set(packet, tfooter);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // The packet is sent even when that reflection fails; the stack trace is printed and the
      // packet carries no footer.
      connection.sendPacket(packet);
    }
  }
}
