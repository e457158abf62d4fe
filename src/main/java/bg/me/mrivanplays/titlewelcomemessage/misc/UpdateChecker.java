/*
 * Checks for a newer release by reading the first line from an update URL and comparing it with
 * the plugin's own version string. The URL is the base from the system property
 * titlewelcomemessage.update-url, or the Spigot endpoint by default, with the project id appended.
 */
package bg.me.mrivanplays.titlewelcomemessage.misc;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class UpdateChecker {

	private int projectId;
	private URL url;
	private JavaPlugin plugin;
	private String newVersion;
	/**
	 * & becomes § so the colour codes take effect in console output.
	 */
	private String prefix = "&2TitleWelcomeMessage &7>> ".replaceAll("&", "§");

	public UpdateChecker(JavaPlugin plugin, int projectID) {
		this.plugin = plugin;
		this.projectId = projectID;
		try
		{
			// A malformed URL is caught as an IOException and leaves url null.
			this.url = new URL(System.getProperty("titlewelcomemessage.update-url", "https://api.spigotmc.org/legacy/update.php?resource=") + projectID);
		}
		catch(IOException e)
		{
			Bukkit.getConsoleSender().sendMessage(prefix + "§4[WARNING] [ERROR] Could not connect to spigot");
		}
	}
	public String getNewVersion() {
		// Opens a fresh connection on every call. On failure the field keeps its last value, so an
		// earlier result, or null if none, is returned.
		try(BufferedReader reader = new BufferedReader(new InputStreamReader(this.url.openConnection().getInputStream())))
		{
			newVersion = reader.readLine();
		}
		catch(IOException e)
		{
			Bukkit.getConsoleSender().sendMessage(prefix + "§4[WARNING] Could not check for updates");
		}	
		return newVersion;
	}
	public String getOldVersion() {
		return this.plugin.getDescription().getVersion();
	}
	public String getResourceUrl() {
		return "https://spigotmc.org/resources/" + this.projectId;
	}
	/**
	 * Any difference counts as an update, so an older remote version also reports true; a failed
	 * check, which returns null, does not.
	 */
	public boolean updateAvailable() {	
		String version = this.getNewVersion();
		return version != null && !this.plugin.getDescription().getVersion().equals(version);
	}
}
