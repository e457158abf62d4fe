// Stand-in for the v1_10_R1 server's connection to a player: the player receives each packet as text.
package net.minecraft.server.v1_10_R1;

import standin.Sender;

public class PlayerConnection {

    private final Sender player;

    public PlayerConnection(Sender player) {
        this.player = player;
    }

    public void sendPacket(Packet<?> packet) {
        player.receive(packet.toString());
    }
}
