package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BoardFootballWinTest
{
	@Test
	public void theOwnBetsTabListsAWonBetAndItsWinIsCollected() throws Exception
	{
		Harness.login("board_football_mine.txt");
		Harness.gameMenu();
		Harness.key("SELECT"); // the football tile
		BetScreen bets = Harness.waitForScreen(BetScreen.class, 5000);
		request("GET_MATCH_LIST");
		Thread.sleep(500);
		Harness.key("RIGHT"); // the tab of the own bets
		request("GET_MY_MATCH_LIST");
		for (int n = 0; n < 100 && ((Panel) Harness.field(bets, "matchList")).getChildCount() == 0; n++)
			Thread.sleep(50);
		Thread.sleep(500);
		MatchPanel bet = (MatchPanel) ((Panel) Harness.field(bets, "matchList")).getItem(0);
		assertTrue(bet.isOwnerSide && bet.isSpecial && bet.isFinished);
		assertEquals(bet.button, bet.leftPane.rightCommand); // the won side offers the win
		Harness.key("DOWN"); // the bet
		Harness.key("DOWN"); // its won side: the right key shows the win, and takes it
		assertEquals(bet.button, bets.getFocusedWidget(true).findRightCommand());
		Harness.key("SOFT2");
		assertTrue(request("GET_WIN").contains("\"myMatchID\":9"));
		request("GET_MY_MATCH_LIST"); // the win collected, the list is asked for again
		for (int n = 0; n < 100 && DialogManager.currentDialog != null; n++)
			Thread.sleep(50);
		Harness.tap(40, 30); // the first tab's title
		request("GET_MATCH_LIST");
		assertEquals(0, bets.activeTab);
	}

	/** The text of the next 2800 request the client sent with this command. */
	private static String request(String command) throws Exception
	{
		for (String text = Harness.await(2800).text();; text = Harness.await(2800).text())
			if (text.contains(command))
				return text;
	}
}
