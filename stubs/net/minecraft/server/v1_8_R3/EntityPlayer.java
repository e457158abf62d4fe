// Stand-in for the v1_8_R3 server's player entity: only its connection.
package net.minecraft.server.v1_8_R3;

import standin.Sender;

public class EntityPlayer {

    public PlayerConnection playerConnection;

    public EntityPlayer(Sender player) {
        this.playerConnection = new PlayerConnection(player);
    }
}
