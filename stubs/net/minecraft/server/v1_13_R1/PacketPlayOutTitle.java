// Stand-in for the v1_13_R1 server's title packet: a text for the title or subtitle, or the times.
package net.minecraft.server.v1_13_R1;

public class PacketPlayOutTitle implements Packet<Object> {

    public enum EnumTitleAction {
        /**
         * Lacks the server's TIMES, CLEAR, RESET.
         */
        TITLE, SUBTITLE
    }

    private final String shown;

    public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text) {
        this.shown = action + " " + text;
    }

    public PacketPlayOutTitle(int fadeIn, int stay, int fadeOut) {
        this.shown = "TIMES " + fadeIn + " " + stay + " " + fadeOut;
    }

    @Override
    public String toString() {
        return "title " + shown;
    }
}
