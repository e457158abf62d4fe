/*
 * Sends a title, a subtitle or both to one player, each with an overload that also takes fade-in,
 * stay and fade-out timings. TitleMessage classes implement it against the server classes of each
 * package.
 */
package bg.me.mrivanplays.titlewelcomemessage.title;

import org.bukkit.entity.Player;

public interface Title {

	public void sendTitle(Player player, String title);
	
	public void sendSubtitle(Player player, String subtitle);
	
	public void sendFullTitle(Player player, String title, String subtitle);
	
	public void sendTitle(Player player, String title, int fadeIn, int stay, int fadeOut);
	
	public void sendSubtitle(Player player, String subtitle, int fadeIn, int stay, int fadeOut);
	
	public void sendFullTitle(Player player, String title, String subtitle, int fadeIn, int stay, int fadeOut);
}
