// Stand-in for the v1_12_R1 server's tab-list packet: the header in field a, the footer in b.
package net.minecraft.server.v1_12_R1;

public class PacketPlayOutPlayerListHeaderFooter implements Packet<Object> {

    private IChatBaseComponent a;
    private IChatBaseComponent b;

    public PacketPlayOutPlayerListHeaderFooter() {
    }

    @Override
    public String toString() {
        return "tablist header " + a + " footer " + b;
    }
}
