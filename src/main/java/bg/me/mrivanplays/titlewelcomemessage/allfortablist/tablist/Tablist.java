/*
 * Declares the one call that the version-specific classes implement to show a player's tab-list
 * header and footer.
 */
package bg.me.mrivanplays.titlewelcomemessage.allfortablist.tablist;

import bg.me.mrivanplays.titlewelcomemessage.TitleWelcomeMessage;

import org.bukkit.entity.Player;

public interface Tablist {

  void sendTablist(Player player, String header, String footer, TitleWelcomeMessage plugin);
}
