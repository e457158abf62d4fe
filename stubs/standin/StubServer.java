// Stand-in for the Minecraft server that hosts the plug-in. Each version's CraftServer extends it
// and makes that version's players. It loads the plug-in from plugin.yml, keeps the online
// players, calls event handlers, runs scheduled tasks on tick(), and is the example server:
// main(<version> [vault] [luckperms]) reads console lines (see the README).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public abstract class StubServer implements Server, PluginManager, BukkitScheduler, ServicesManager {

    public final Sender console = new Console();
    public final Chat chat = new Chat();
    public final Map<String, Player> players = new LinkedHashMap<>();
    private final Set<String> enabled = new HashSet<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final Map<Class<?>, Object> services = new HashMap<>();
    private JavaPlugin plugin;
    private long tick;

    protected abstract Player newPlayer(String name, boolean permitted);

    /** Starts the server of the version, e.g. v1_8_R3, with Vault and LuckPerms on or off, and enables the plug-in. */
    public static StubServer start(String version, File pluginsFolder, boolean vault, boolean luckPerms)
            throws ReflectiveOperationException {
        StubServer server = (StubServer) Class.forName("org.bukkit.craftbukkit." + version + ".CraftServer")
                .getDeclaredConstructor().newInstance();
        Bukkit.setServer(server);
        if (vault) {
            server.enabled.add("Vault");
            server.services.put(Chat.class, server.chat);
        }
        if (luckPerms) {
            server.enabled.add("LuckPerms");
        }
        PluginDescriptionFile description = new PluginDescriptionFile(
                StubServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
        server.plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        server.plugin.init(server, description, new File(pluginsFolder, description.getName()));
        System.out.println("[server] enabling " + description.getName() + " v" + description.getVersion() + " on " + version);
        server.plugin.onEnable();
        server.enabled.add(description.getName());
        return server;
    }

    public void stop() {
        System.out.println("[server] disabling " + plugin.getDescription().getName());
        plugin.onDisable();
        enabled.remove(plugin.getDescription().getName());
    }

    public Player join(String name, boolean permitted) throws ReflectiveOperationException {
        Player player = newPlayer(name, permitted);
        players.put(name, player);
        call(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(String name) throws ReflectiveOperationException {
        call(new PlayerQuitEvent(players.get(name)));
        players.remove(name);
    }

    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null) {
            // Only the plug-in's own commands are known here, whereas Bukkit also runs built-in
            // and other plug-ins' commands, and its unknown-command text differs.
            sender.sendMessage("Unknown command");
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.next == tick && tasks.contains(task)) {
                    task.next += task.period;
                    task.runnable.run();
                }
            }
        }
    }

    private void call(Object event) throws ReflectiveOperationException {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getDeclaredMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
                    method.setAccessible(true);
                    // An exception thrown by a handler reaches join or quit here, wrapped in
                    // InvocationTargetException, whereas Bukkit logs it and goes on to the other
                    // handlers.
                    method.invoke(listener, event);
                }
            }
        }
    }

    /** What ChatSerializer.a does on the server: parses the JSON strictly, so malformed text throws. */
    public static String parseChat(String json) {
        try {
            return new Gson().getAdapter(JsonElement.class).fromJson(json).toString();
        } catch (java.io.IOException e) {
            throw new com.google.gson.JsonParseException(e);
        }
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        // Returns the live values view of players, in join order, so removing from it drops the
        // player here, whereas Bukkit's collection is read-only.
        return players.values();
    }

    @Override
    public int getMaxPlayers() {
        // Fixed at 20 here, whereas Bukkit returns the max-players value from the server's
        // settings.
        return 20;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return (ConsoleCommandSender) console;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public ServicesManager getServicesManager() {
        return this;
    }

    @Override
    public boolean isPluginEnabled(String name) {
        return enabled.contains(name);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // The plugin argument is ignored and handlers run in registration order, since this stub's
        // EventHandler has no priority, unlike Bukkit's.
        listeners.add(listener);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task(runnable, tick + Math.max(delay, 1), Math.max(period, 1));
        tasks.add(task);
        return task;
    }

    @Override
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        Object provider = services.get(service);
        return provider == null ? null : new RegisteredServiceProvider<>(service.cast(provider));
    }

    private class Task implements BukkitTask {

        private final Runnable runnable;
        private final long period;
        private long next;

        Task(Runnable runnable, long next, long period) {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }

        @Override
        public void cancel() {
            tasks.remove(this);
        }
    }

    private static class Console extends Sender implements ConsoleCommandSender {

        Console() {
            super("console", true);
        }
    }

    public static void main(String[] args) throws Exception {
        List<String> options = Arrays.asList(args);
        StubServer server = start(args[0], new File("plugins"), options.contains("vault"), options.contains("luckperms"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            String[] words = line.trim().split(" +", 3);
            try {
                switch (words[0]) {
                    case "join":
                        server.join(words[1], words.length > 2 && words[2].equals("perm"));
                        break;
                    case "quit":
                        server.quit(words[1]);
                        break;
                    case "tick":
                        server.tick(Integer.parseInt(words[1]));
                        break;
                    case "as":
                        server.dispatch(server.players.get(words[1]), words[2]);
                        break;
                    case "prefix":
                    case "suffix":
                    case "group":
                        server.chat.set(words[0], words[1], words.length > 2 ? words[2] : "");
                        break;
                    default:
                        server.dispatch(server.console, line);
                }
            } catch (Exception e) {
                System.out.println("[server] " + e);
            }
        }
        server.stop();
    }
}
