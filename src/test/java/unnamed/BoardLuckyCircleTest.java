package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BoardLuckyCircleTest
{
	@Test
	public void theTileShowsTheItemsWithTheirPicturesASpinOfOneRevealsTheWin() throws Exception
	{
		Harness.login("board_lucky.txt");
		Harness.gameMenu();
		Harness.key("SELECT"); // the lucky circle's tile
		RandomPickScreen circle = Harness.waitForScreen(RandomPickScreen.class, 5000);
		Harness.await(2105);
		Harness.await(2101);
		for (int n = 0; n < 100 && Harness.field(circle, "slots") == null; n++)
			Thread.sleep(50);
		CountBadge[] slots = (CountBadge[]) Harness.field(circle, "slots");
		Thread.sleep(300);
		assertNotNull(slots[1]); // the car, whose picture never came, has its slot too
		assertNotNull(Packet.loadImage("cb31"));
		assertEquals(500, Harness.field(circle, "score"));
		Harness.key("SELECT");
		Harness.key("SELECT"); // the first choice: a spin of 1
		assertEquals(1, Harness.await(2102).stream().readInt());
		Thread.sleep(3800);
		assertTrue(slots[1].checked);
		assertEquals(499, Harness.field(circle, "score"));
		Harness.key("SOFT1");
		Harness.key("SELECT"); // the list of the items won
		Harness.await(2103);
		assertEquals(4, Harness.field(Harness.waitForScreen(ItemListScreen.class, 5000), "mode"));
		Harness.key("SOFT1"); // closes the list: back to the circle, nothing sent
		assertSame(circle, Harness.waitForScreen(RandomPickScreen.class, 5000));
		Harness.key("SOFT2"); // closes the circle: back to the game tiles
		Harness.waitForGameMenu();
		assertNull(Harness.server.await(61, 0));
		Thread.sleep(500);
		Harness.key("SELECT"); // the lucky circle again: the credits are asked for again
		circle = Harness.waitForScreen(RandomPickScreen.class, 5000);
		Harness.await(2101);
		for (int n = 0; n < 100 && (Harness.field(circle, "slots") == null || DialogManager.currentDialog != null); n++)
			Thread.sleep(50);
		assertEquals(480, Harness.field(circle, "score"));
		assertTrue(circle.title.endsWith("(480)"));
		Harness.key("SOFT1");
		Harness.key("DOWN");
		Harness.key("SELECT"); // the top list
		Harness.await(2104);
		Thread.sleep(300);
		ItemListScreen top = Harness.waitForScreen(ItemListScreen.class, 5000);
		assertEquals(5, Harness.field(top, "mode"));
		Item2 winner = (Item2) ((ChatList) Harness.field(top, "itemList")).items.elementAt(0);
		assertEquals("Car", winner.name);
		assertEquals("bob x3", winner.description);
	}
}
