// Stand-in for CraftBukkit v1_13_R1's server: the shared stand-in making this version's players.
package org.bukkit.craftbukkit.v1_13_R1;

import org.bukkit.craftbukkit.v1_13_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

import standin.StubServer;

public class CraftServer extends StubServer {

    @Override
    protected Player newPlayer(String name, boolean permitted) {
        return new CraftPlayer(name, permitted);
    }
}
