package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class BoardFootballTest
{
	@Test
	public void theTileListsTheMatchesAndTwoTicketsOnTheHomeTeamAreBet() throws Exception
	{
		Harness.login("board_football.txt");
		Harness.gameMenu();
		Harness.key("SELECT"); // the football tile
		request("GET_TICKET_PRICE");
		BetScreen bets = Harness.waitForScreen(BetScreen.class, 5000);
		request("GET_MATCH_LIST");
		for (int n = 0; n < 100 && Harness.field(bets, "bets") == null; n++)
			Thread.sleep(50);
		UserProfile match = (UserProfile) ((Vector) Harness.field(bets, "bets")).elementAt(0);
		assertEquals("Reds", match.displayName);
		assertEquals("Blues", match.shortName);
		Thread.sleep(500);
		// up on the tab bar stays there, so down reaches the only match; down again stays on it, so up
		// is back on the tab bar
		Harness.key("UP");
		Harness.key("DOWN");
		assertEquals(0, Harness.field(bets, "selectedIndex"));
		Harness.key("DOWN");
		Harness.key("UP");
		assertEquals(-1, Harness.field(bets, "selectedIndex"));
		// a team pane focused by keys: fire runs the "Chọn" the bar shows, the bet dialog; cancelled
		for (String key : "DOWN RIGHT SELECT".split(" "))
			Harness.key(key);
		Harness.waitFor(SettlementDialog.class);
		Harness.key("SOFT1");
		GamePanel panel = (GamePanel) ((Panel) Harness.field(bets, "betList")).getItem(0);
		int x = panel.topPanel1.getAbsoluteX() + panel.topPanel1.width / 2, y = panel.topPanel1.getAbsoluteY() + panel.topPanel1.height / 2;
		Harness.tap(x, y); // the home team
		Harness.waitFor(SettlementDialog.class);
		Harness.key("DOWN"); // onto the number of tickets
		Harness.key("SELECT");
		Harness.type("2");
		Harness.key("SOFT2");
		String bet = request("BET_TEAM");
		assertTrue(bet.contains("\"tickets\":2"));
		assertTrue(bet.contains("\"teamID\":7"));
		assertTrue(bet.contains("\"matchID\":5"));
	}

	/** The text of the next 2800 request the client sent with this command. */
	private static String request(String command) throws Exception
	{
		for (String text = Harness.await(2800).text();; text = Harness.await(2800).text())
			if (text.contains(command))
				return text;
	}
}
