/*
 * Boots the plug-in on StubServer for each listed server version and checks the lines that players
 * and the console receive. A local HTTP update server answering "0=1.0" runs once for the whole
 * class, and its address goes into a system property, so ordinary starts see no update.
 * updateCheck swaps in a server answering "0=2.0", then a stopped one, and restores the shared
 * server afterwards. Each test gets a fresh temporary folder as the plug-ins directory.
 */
package bg.me.mrivanplays.titlewelcomemessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.Sender;
import standin.StubServer;
import standin.UpdateServer;

/**
 * Runs the plug-in on the stand-in server, as a server loads it from plugin.yml.
 */
public class TitleWelcomeMessageTest {

	/**
	 * The six versions that everyVersionUsesItsOwnClasses starts a server for, one after another.
	 */
	private static final String[] VERSIONS = {"v1_8_R3", "v1_9_R1", "v1_10_R1", "v1_11_R1", "v1_12_R1", "v1_13_R1"};
	private static HttpServer updates;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void noUpdate() throws Exception {
		// Port 0 lets the system pick a free port, which is read back on the next line.
		updates = UpdateServer.start(0, "0=1.0");
		pointUpdatesAt(updates.getAddress().getPort());
	}

	@AfterClass
	public static void stopUpdates() {
		updates.stop(0);
	}

	private static void pointUpdatesAt(int port) {
		// Must be set before a server starts, because the update check runs inside onEnable.
		System.setProperty("titlewelcomemessage.update-url", "http://localhost:" + port + "/?resource=");
	}

	private StubServer start(String version, boolean vault, boolean luckPerms) throws Exception {
		return StubServer.start(version, folder.getRoot(), vault, luckPerms);
	}

	private static List<String> join(StubServer server, String name, boolean permitted) throws Exception {
		// Returns the player's live log, which keeps growing, so a size taken before a step shows
		// what that step added.
		return ((Sender) server.join(name, permitted)).received;
	}

	private static String last(List<String> lines) {
		return lines.get(lines.size() - 1);
	}

	@Test
	public void startSavesConfigAndEnables() throws Exception {
		StubServer server = start("v1_12_R1", false, false);
		assertTrue(new File(folder.getRoot(), "TitleWelcomeMessage/config.yml").isFile());
		assertTrue(server.isPluginEnabled("TitleWelcomeMessage"));
	}

	@Test
	public void titleSendReachesEveryPlayer() throws Exception {
		StubServer server = start("v1_9_R1", false, false);
		List<String> alice = join(server, "Alice", true);
		List<String> bob = join(server, "Bob", false);
		server.dispatch(server.players.get("Alice"), "titlesend Hello world");
		assertEquals("title TITLE {\"text\":\"Hello world\"}", bob.get(bob.size() - 1));
		// Alice is the sender, so the title is her second-to-last line and the confirmation chat
		// is her last.
		assertEquals("title TITLE {\"text\":\"Hello world\"}", alice.get(alice.size() - 2));
		assertEquals("chat §aThe title was sent to all players.", last(alice));
	}

	@Test
	public void titleSendWithoutWordsOrPermission() throws Exception {
		StubServer server = start("v1_13_R1", false, false);
		List<String> alice = join(server, "Alice", true);
		List<String> bob = join(server, "Bob", false);
		// The console gives no words, so it gets only the usage line back.
		server.dispatch(server.console, "titlesend");
		assertEquals("chat §cUsage: /titlesend <message>", last(server.console.received));
		int seen = alice.size() + bob.size();
		server.dispatch(server.players.get("Bob"), "titlesend Hello");
		// Bob lacks the permission, so the unchanged total across both logs shows that nothing was
		// sent.
		assertEquals(seen, alice.size() + bob.size());
	}

	@Test
	public void everyVersionUsesItsOwnClasses() throws Exception {
		for(String version : VERSIONS) {
			StubServer server = start(version, true, false);
			// The quotes in the prefix must come out escaped in the JSON header for every version.
			server.chat.set("prefix", "Alice", "\"VIP\" ");
			List<String> alice = join(server, "Alice", false);
			assertTrue(version, last(alice).startsWith("tablist header {\"text\":\"§6Welcome, \\\"VIP\\\" Alice"));
			server.dispatch(server.console, "titlesend Say \"hi\" C:\\x");
			// Quotes and the backslash typed in the command must reach the title JSON escaped, as
			// \" and \\.
			assertEquals(version, "title TITLE {\"text\":\"Say \\\"hi\\\" C:\\\\x\"}", last(alice));
		}
	}

	@Test
	public void joinGetsWelcomeTitleAndVaultTablist() throws Exception {
		StubServer server = start("v1_8_R3", true, false);
		server.chat.set("prefix", "Alice", "&c[A]");
		server.chat.set("suffix", "Alice", "[S]");
		server.chat.set("group", "Alice", "admins");
		List<String> alice = join(server, "Alice", false);
		assertEquals("title TITLE {\"text\":\"§6Welcome, §eAlice§6!\"}", alice.get(0));
		// Each text packet is followed by its own times packet from the config (10, 70, 20), so
		// four title lines come before the tab list.
		assertEquals("title TIMES 10 70 20", alice.get(1));
		assertEquals("title SUBTITLE {\"text\":\"§7Enjoy your stay\"}", alice.get(2));
		assertEquals("title TIMES 10 70 20", alice.get(3));
		// The clock in the footer is matched only by its digit pattern, because the time moves on
		// between runs.
		assertTrue(alice.get(4), alice.get(4).matches("tablist header \\{\"text\":\"§6Welcome, §c\\[A]Alice\\[S] §7\\(admins\\)\"} "
				+ "footer \\{\"text\":\"§7Online: §e1/20 §7\\| \\d\\d/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d\"}"));
	}

	@Test
	public void tablistWithLuckPermsOrNeither() throws Exception {
		List<String> alice = join(start("v1_12_R1", true, true), "Alice", false);
		// In both setups the prefix, suffix and group print as null, so no Chat values are used
		// here.
		assertTrue(last(alice), last(alice).startsWith("tablist header {\"text\":\"§6Welcome, nullAlicenull §7(null)\"}"));
		List<String> bob = join(start("v1_11_R1", false, false), "Bob", false);
		assertTrue(last(bob), last(bob).startsWith("tablist header {\"text\":\"§6Welcome, nullBobnull §7(null)\"}"));
	}

	@Test
	public void tablistRefreshesUntilQuit() throws Exception {
		StubServer server = start("v1_10_R1", false, true);
		List<String> alice = join(server, "Alice", false);
		join(server, "Bob", false);
		assertTrue(last(alice).contains("1/20"));
		// Twenty ticks is one refresh period, so after it Alice's footer counts Bob as well: 2/20.
		server.tick(20);
		assertTrue(last(alice).contains("2/20"));
		server.quit("Alice");
		int seen = alice.size();
		// Two more periods after Alice quits add nothing to her log, which shows her task was
		// cancelled.
		server.tick(40);
		assertEquals(seen, alice.size());
	}

	@Test
	public void updateCheck() throws Exception {
		HttpServer newer = UpdateServer.start(0, "0=2.0");
		pointUpdatesAt(newer.getAddress().getPort());
		try {
			assertEquals("chat §2TitleWelcomeMessage §7>> §eA new version is out: 1.0 -> 2.0, https://spigotmc.org/resources/0",
					last(start("v1_12_R1", false, false).console.received));
			// With the newer server stopped, the next start's check fails and a warning is logged
			// instead.
			newer.stop(0);
			assertEquals("chat §2TitleWelcomeMessage §7>> §4[WARNING] Could not check for updates",
					last(start("v1_12_R1", false, false).console.received));
		} finally {
			newer.stop(0);
			// Restored in finally so that a failed assertion leaves later tests pointed at a
			// running server.
			pointUpdatesAt(updates.getAddress().getPort());
		}
		// Back on the shared "1.0" server, a start must not announce a new version.
		assertFalse(start("v1_12_R1", false, false).console.received.stream().anyMatch(line -> line.contains("new version")));
	}
}
