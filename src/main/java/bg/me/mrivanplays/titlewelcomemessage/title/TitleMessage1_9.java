/*
 * Sends title and subtitle text to a player through v1_9_R1 server packets. Each method casts the
 * player to CraftPlayer, takes its connection, wraps the escaped text as the single text field of
 * a JSON object, and sends a title or subtitle packet. The timed variants then send a timings
 * packet. The full-title methods call the title method and then the subtitle method.
 */
package bg.me.mrivanplays.titlewelcomemessage.title;

import net.minecraft.server.v1_9_R1.IChatBaseComponent;
import net.minecraft.server.v1_9_R1.PacketPlayOutTitle;
import net.minecraft.server.v1_9_R1.PlayerConnection;

import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class TitleMessage1_9 implements Title {
    
    // Escapes the text so it stays a single JSON string value
    private static String escape(String text) {
        return String.valueOf(text).replace("\\", "\\\\").replace("\"", "\\\"");
    }
    
    @Override
    public void sendTitle(Player player, String title) {
        // The cast throws ClassCastException for any Player that is not a CraftPlayer.
        PlayerConnection conn = ((CraftPlayer) player).getHandle().playerConnection;
        IChatBaseComponent sender = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + escape(title) + "\"}");
        PacketPlayOutTitle sendTitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, sender);
        conn.sendPacket(sendTitle);
    }
    
    @Override
    public void sendSubtitle(Player player, String subtitle) {
        PlayerConnection conn = ((CraftPlayer) player).getHandle().playerConnection;
        IChatBaseComponent sender = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + escape(subtitle) + "\"}");
        PacketPlayOutTitle sendTitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, sender);
        conn.sendPacket(sendTitle);
    }
    
    @Override
    public void sendFullTitle(Player player, String title, String subtitle) {
        sendTitle(player, title);
        sendSubtitle(player, subtitle);
    }
    
    @Override
    public void sendTitle(Player player, String title, int fadeIn, int stay, int fadeOut) {
        PlayerConnection conn = ((CraftPlayer) player).getHandle().playerConnection;
        IChatBaseComponent sender = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + escape(title) + "\"}");
        PacketPlayOutTitle sendTitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, sender);
        // fadeIn, stay and fadeOut go into the packet exactly as given, with no range check here.
        PacketPlayOutTitle timings = new PacketPlayOutTitle(fadeIn, stay, fadeOut);
        // The text packet is sent before the timings packet.
        conn.sendPacket(sendTitle);
        conn.sendPacket(timings);
    }
    
    @Override
    public void sendSubtitle(Player player, String subtitle, int fadeIn, int stay, int fadeOut) {
        PlayerConnection conn = ((CraftPlayer) player).getHandle().playerConnection;
        IChatBaseComponent sender = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + escape(subtitle) + "\"}");
        PacketPlayOutTitle sendTitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, sender);
        PacketPlayOutTitle timings = new PacketPlayOutTitle(fadeIn, stay, fadeOut);
        conn.sendPacket(sendTitle);
        conn.sendPacket(timings);
    }
    
    @Override
    public void sendFullTitle(Player player, String title, String subtitle, int fadeIn, int stay, int fadeOut) {
       // Each call sends its own timings packet, so the same three values reach the player twice.
       sendTitle(player, title, fadeIn, stay, fadeOut);
       sendSubtitle(player, subtitle, fadeIn, stay, fadeOut);
    }
}
