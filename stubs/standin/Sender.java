// Stand-in for whoever receives messages on the server: a player or the console. It keeps and
// prints every line it gets: chat messages and, for players, the packets of their connection.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;

public class Sender implements CommandSender {

    public final List<String> received = new ArrayList<>();
    private final String name;
    private final boolean permitted;

    public Sender(String name, boolean permitted) {
        this.name = name;
        this.permitted = permitted;
    }

    public void receive(String line) {
        received.add(line);
        System.out.println("[" + name + "] " + line);
    }

    @Override
    public void sendMessage(String message) {
        receive("chat " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // One flag answers every permission, unlike Bukkit's per-node checks.
        return permitted;
    }

    @Override
    public String getName() {
        return name;
    }
}
