package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.util.Arrays;

import org.junit.Test;

public class ShopQuestTest
{
	private static final String WAND = "{\"numWand\":\"3\",\"canReceiveReward\":true,\"item\":\"{\\\"id\\\":\\\"1\\\",\\\"imgUrl\\\":\\\"\\\",\\\"name\\\":\\\"Broom\\\"}\",\"reward\":\"{\\\"money\\\":\\\"100\\\",\\\"message\\\":\\\"ok\\\"}\"}";

	/** Gift tab: the quest list, accepting a quest, a Halloween quest and its wand rewards, win free, the dice: the stars, a bet, the roll. */
	@Test
	public void acceptsAQuestAndRollsTheDice() throws Exception
	{
		Harness.login("shop_quest.txt");
		for (int i = 0; i < 3; i++)
			Harness.key("DOWN"); // the Gift tab
		Harness.key("SELECT");
		json("GET_QUEST_LIST");
		Harness.waitForScreen(QuestScreen.class, 5000);
		Thread.sleep(500);
		Harness.key("SELECT");
		assertTrue(json("ACCEPT_QUEST").contains("\"id\":\"q7\""));
		Harness.key("DOWN");
		Harness.key("DOWN");
		Harness.key("SELECT"); // Halloween
		Harness.waitForScreen(HalloweenQuestScreen.class, 5000);
		json("HALLOWEEN_GET_QUEST");
		Thread.sleep(500);
		Harness.key("DOWN");
		Harness.key("SELECT");
		assertTrue(json("HALLOWEEN_RECEIVE_QUEST").contains("\"name\":\"Pumpkin\""));
		assertEquals("Quest received", Harness.shownText());
		Harness.key("SELECT");
		// the wand rewards (opened by their list): one row under the other; "Close" goes back
		Harness.server.perform("send 2800 utf '{\"command\":\"HALLOWEEN_GET_WAND_LIST\",\"data\":{\"list\":[" + WAND + "," + WAND + "]}}'");
		Panel rows = (Panel) Harness.field(Harness.waitForScreen(HalloweenWandScreen.class, 5000), "rewardList");
		assertEquals(rows.getItem(0).height, rows.getItem(1).posY);
		Harness.key("SOFT2");
		Harness.waitForScreen(HalloweenQuestScreen.class, 5000);
		Harness.key("SOFT2");
		Harness.waitForScreen(QuestScreen.class, 5000);
		Harness.key("DOWN");
		Harness.key("SELECT"); // win free
		Harness.await(3001);
		assertEquals(55, Harness.await(3003).stream().readInt());
		Harness.waitFor(InputDialog.class);
		Harness.key("SELECT");
		Harness.type("12345");
		Harness.key("SOFT1");
		DataInputStream code = Harness.await(3002).stream();
		assertEquals(55, code.readInt());
		assertEquals("12345", code.readUTF());
		Thread.sleep(300);
		Harness.key("DOWN");
		Harness.key("SELECT"); // the dice
		BetScreen2 dice = Harness.waitForScreen(BetScreen2.class, 5000);
		json("GET_MY_STARS");
		Thread.sleep(500);
		assertEquals(5000L, Harness.field(dice, "currentBet"));
		Harness.tap(120, 37);
		Harness.type("2000");
		Harness.tap(120, 312); // the bar's centre: "Bet"
		assertTrue(json("BET_STARS").contains("{\"numStars\":2000}"));
		Thread.sleep(500);
		assertTrue(Arrays.equals(new int[] { 2, 4, 0 }, (int[]) Harness.field(dice, "finalReels")));
	}

	/** The next JSON request (2800) the client sent with that command, skipping others. */
	static String json(String command) throws InterruptedException
	{
		for (String text = "";; text = Harness.await(2800).text())
			if (text.contains("\"" + command + "\""))
				return text;
	}
}
