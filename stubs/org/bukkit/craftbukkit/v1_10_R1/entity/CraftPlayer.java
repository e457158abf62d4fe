// Stand-in for CraftBukkit v1_10_R1's player: its handle holds the connection packets go through.
package org.bukkit.craftbukkit.v1_10_R1.entity;

import net.minecraft.server.v1_10_R1.EntityPlayer;

import org.bukkit.entity.Player;

import standin.Sender;

public class CraftPlayer extends Sender implements Player {

    private final EntityPlayer handle = new EntityPlayer(this);

    public CraftPlayer(String name, boolean permitted) {
        super(name, permitted);
    }

    public EntityPlayer getHandle() {
        return handle;
    }
}
