package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The Ranking tab: the categories, then the top richest; "Close" goes back the way it came. */
public class SocialRankingTest
{
	@Test
	public void categoriesAndTopRichest() throws Exception
	{
		Harness.login("social-ranking.txt");
		Harness.tab(7);
		assertEquals(1, Harness.await(78).stream().readByte());
		Harness.waitForScreen(RankingScreen.class, 10000);
		Harness.key("DOWN");
		Harness.key("SELECT");
		assertEquals(0, Harness.await(31).stream().readInt());
		UserListScreen top = Harness.waitForScreen(UserListScreen.class, 10000);
		Thread.sleep(300);
		assertEquals(1, top.type);
		assertEquals("bob", ((Player2) UserListScreen.getListWidget(top).items.elementAt(0)).name);
		// the list to the categories, they to the main menu, sending nothing
		Harness.key("SOFT2");
		Harness.waitForScreen(RankingScreen.class, 5000);
		Harness.key("SOFT2");
		Harness.waitForScreen(MainMenuScreen.class, 5000);
		assertNull(Harness.server.await(61, 500));
	}
}
