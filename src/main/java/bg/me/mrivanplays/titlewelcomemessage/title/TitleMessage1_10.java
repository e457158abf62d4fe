/*
 * Implements Title against the v1_10_R1 server classes. Each send method wraps its text as a JSON
 * chat component, builds a PacketPlayOutTitle with the TITLE or SUBTITLE action and sends it on
 * the player's connection. Timed variants send a separate timings packet after the text packet.
 * Full variants send the title and then the subtitle, so the timed full variant sends the same
 * timings packet twice.
 */
package bg.me.mrivanplays.titlewelcomemessage.title;

import com.google.gson.JsonPrimitive;

import net.minecraft.server.v1_10_R1.IChatBaseComponent;
import net.minecraft.server.v1_10_R1.PacketPlayOutTitle;
import net.minecraft.server.v1_10_R1.PlayerConnection;

import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class TitleMessage1_10 implements Title{

	@Override
	public void sendTitle(Player player, String title) {
		// The cast needs the v1_10_R1 CraftPlayer; any other Player type throws
		// ClassCastException.
		PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
		// JsonPrimitive quotes and escapes the text, so it stays a single JSON string.
		IChatBaseComponent sender = IChatBaseComponent.ChatSerializer.a("{\"text\": " + new JsonPrimitive(title) + "}");
		PacketPlayOutTitle sendTitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE,sender);
		connection.sendPacket(sendTitle);
	}

	@Override
	public void sendSubtitle(Player player, String subtitle) {
		PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
		IChatBaseComponent sender = IChatBaseComponent.ChatSerializer.a("{\"text\": " + new JsonPrimitive(subtitle) + "}");
		// The SUBTITLE action carries the line shown beneath the title.
		PacketPlayOutTitle sendTitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE,sender);
		connection.sendPacket(sendTitle);
	}

	@Override
	public void sendFullTitle(Player player, String title, String subtitle) {
		// Title first, then subtitle, each in its own packet.
		sendTitle(player,title);
		sendSubtitle(player,subtitle);
	}

	@Override
	public void sendTitle(Player player, String title, int fadeIn, int stay, int fadeOut) {
		PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
		IChatBaseComponent sender = IChatBaseComponent.ChatSerializer.a("{\"text\": " + new JsonPrimitive(title) + "}");
		PacketPlayOutTitle sendTitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE,sender);
		// Built from the three timings alone, with no text, and sent after the text packet.
		PacketPlayOutTitle timings = new PacketPlayOutTitle(fadeIn,stay,fadeOut);
		
		connection.sendPacket(sendTitle);
		connection.sendPacket(timings);
	}

	@Override
	public void sendSubtitle(Player player, String subtitle, int fadeIn, int stay, int fadeOut) {
		PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
		IChatBaseComponent sender = IChatBaseComponent.ChatSerializer.a("{\"text\": " + new JsonPrimitive(subtitle) + "}");
		PacketPlayOutTitle sendTitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE,sender);
		PacketPlayOutTitle timings = new PacketPlayOutTitle(fadeIn,stay,fadeOut);
		
		connection.sendPacket(sendTitle);
		connection.sendPacket(timings);
	}

	@Override
	public void sendFullTitle(Player player, String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		// Both calls send identical timings, so the client receives them twice.
		sendTitle(player,title,fadeIn,stay,fadeOut);
		sendSubtitle(player,subtitle,fadeIn,stay,fadeOut);
	}

}
