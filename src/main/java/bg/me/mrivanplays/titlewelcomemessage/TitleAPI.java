package bg.me.mrivanplays.titlewelcomemessage;

import bg.me.mrivanplays.titlewelcomemessage.title.Title;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Public calls for other plug-ins, and the choice of the classes made for the running server
 * version.
 */
public class TitleAPI {

	/**
	 * Resolves the class on every call, so an unsupported version throws even when nobody is
	 * online.
	 */
	public static void sendTitleToAll(String title) {
		Title sender = (Title) forVersion("title.TitleMessage");
		for(Player player : Bukkit.getOnlinePlayers()) {
			sender.sendTitle(player, title);
		}
	}

	/**
	 * Creates the class of this plug-in named by the prefix and the server version, read from the
	 * server's package: on v1_8_R3 "title.TitleMessage" gives TitleMessage1_8.
	 */
	static Object forVersion(String prefix) {
		String version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
		try {
			// The part between "v" and the last "_" is appended, so v1_13_R1 gives
			// TitleMessage1_13. The class needs a no-argument constructor.
			return Class.forName(TitleAPI.class.getPackage().getName() + "." + prefix
					+ version.substring(1, version.lastIndexOf('_'))).getDeclaredConstructor().newInstance();
		} catch(ReflectiveOperationException e) {
			throw new IllegalStateException("Unsupported server version " + version, e);
		}
	}
}
