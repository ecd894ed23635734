package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import org.junit.Test;

/** Messages and a friend request received away from the chat (the banner), the Messages tab and a reply, closed; exit. */
public class SocialInboxTest
{
	@Test
	public void bannerInboxAndFriendRequest() throws Exception
	{
		Harness.login("login.txt");
		Harness.waitForScreen(MainMenuScreen.class, 10000);
		Thread.sleep(1000);
		Harness.server.perform("send 5 int 2004 utf dave utf 'yo alice'");
		Harness.server.perform("send 5 int 2003 utf carol utf 'hi alice'");
		Harness.server.perform("send 104 byte 4 int 2005 utf eve");
		Thread.sleep(500);
		assertEquals(StringTable.getVietnameseText(156) + "eve", ((TextLabel) DialogManager.scrollingWidget).text);
		assertEquals("hi alice", ((PlayerRecord) MenuScreen.friendMessages.elementAt(0)).title);
		assertEquals("eve", ((PlayerRecord) MenuScreen.offerMessages.elementAt(0)).name);
		Harness.tab(5);
		MenuScreen inbox = Harness.waitForScreen(MenuScreen.class, 10000);
		assertEquals(2, inbox.selector.getSelectedIndex());
		// its friends tab holds carol's message, its offers tab eve's request
		Panel[] pages = (Panel[]) Harness.field(inbox, "pages");
		assertTrue(pages[2].getItem(0) instanceof MessageItem);
		assertTrue(pages[0].getItem(0) instanceof MessageItem);
		// a tab's rows are stacked, dave's under carol's
		assertEquals(pages[2].getItem(0).height, pages[2].getItem(1).posY);
		// dave's message read (the second row), then menu, "Message" on carol's row: it goes to carol
		for (String key : "DOWN DOWN SELECT SOFT2 UP SOFT1 DOWN SELECT".split(" "))
			Harness.key(key);
		Harness.waitFor(InputDialog.class);
		Harness.key("SELECT");
		Harness.type("hi carol");
		Harness.key("SOFT1");
		assertEquals(2003, Harness.await(5).stream().readInt());
		assertEquals(StringTable.getVietnameseText(315), Harness.shownText());
		Harness.key("SELECT");
		// "Close" goes back to the main menu, sending nothing; its Exit ends the frames as well
		Harness.key("SOFT2");
		Harness.waitForScreen(MainMenuScreen.class, 5000);
		assertNull(Harness.server.await(61, 500));
		Harness.key("SOFT1");
		Harness.key("LEFT");
		Harness.key("SELECT");
		Harness.shownText();
		int printed = Harness.output().length();
		Harness.key("SOFT1");
		assertNull(Display2.game);
		Thread.sleep(300);
		assertFalse(Harness.output().substring(printed).contains("NullPointerException"));
	}
}
