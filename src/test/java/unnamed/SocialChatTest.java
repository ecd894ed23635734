package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.Test;

/**
 * The Chat tab: the friends list (104 sub 5) and its update, its search, a private message, the
 * cooldown after it, one received, then joining bob's game.
 */
public class SocialChatTest
{
	@Test
	public void friendsListPrivateMessageCooldownAndReply() throws Exception
	{
		Harness.login("social-chat.txt");
		Harness.tab(3);
		Harness.waitForScreen(ChatScreen.class, 10000);
		Harness.await(29);
		// Menu "Update" (third row, right): the list comes again and its wait notice closes
		for (String key : "SOFT1 DOWN DOWN RIGHT SELECT".split(" "))
			Harness.key(key);
		Harness.await(29);
		Thread.sleep(500);
		assertNull(DialogManager.currentDialog);
		ChatScreen chat = Harness.waitForScreen(ChatScreen.class, 10000);
		ChatList list = ChatScreen.getChatList(chat);
		assertEquals(2, list.items.size());
		Player2 bob = (Player2) list.items.elementAt(0);
		assertEquals("bob", bob.name);
		assertTrue(bob.ready);
		assertTrue(!((Player2) list.items.elementAt(1)).ready);
		// Menu, "Search" (second row): the typed text filters the list; the right soft key restores it
		for (String key : "SOFT1 DOWN SELECT".split(" "))
			Harness.key(key);
		Harness.waitFor(InputDialog.class);
		Harness.key("SELECT");
		Harness.type("car");
		assertEquals("carol", ((Player2) list.items.elementAt(0)).name);
		assertEquals(1, list.items.size());
		Harness.key("SOFT1");
		Harness.key("SOFT2");
		assertEquals(2, list.items.size());
		// Menu (two columns), "Message" (third row), the text, OK
		for (String key : "SOFT1 DOWN DOWN SELECT".split(" "))
			Harness.key(key);
		Harness.waitFor(InputDialog.class);
		Harness.key("SELECT");
		Harness.type("hello");
		Harness.key("SOFT1");
		DataInputStream sent = Harness.await(5).stream();
		assertEquals(2002, sent.readInt());
		assertEquals("hello", sent.readUTF());
		assertEquals(StringTable.getVietnameseText(315), Harness.shownText());
		Harness.key("SELECT");
		// at once again: the cooldown refuses
		for (String key : "SOFT1 DOWN DOWN SELECT".split(" "))
			Harness.key(key);
		assertEquals(StringTable.getVietnameseText(9), Harness.shownText());
		// carol writes: her conversation opens as a tab, and the reply goes to her
		Harness.server.perform("send 5 int 2003 utf carol utf 'hi alice'");
		Thread.sleep(500);
		assertEquals(1, ChatScreen.getChatTable(chat).indexOfTab("carol"));
		assertEquals(1, ChatScreen.getMessages(chat).size());
		// the cooldown text closed, on her tab the input's menu (right soft key), "Close": the list
		// tab is left alone and selected
		Harness.key("SELECT");
		Harness.key("SOFT2");
		Harness.key("DOWN");
		Harness.key("SELECT");
		Thread.sleep(300);
		TabbedPanel tabs = ChatScreen.getChatTable(chat);
		assertEquals(1, tabs.tabStrip.getChildCount());
		assertEquals(0, tabs.getSelectedIndex());
		assertEquals(0, ChatScreen.getMessages(chat).size());
		// menu, "Join" on bob: his game type, then his room and table
		Harness.key("SOFT1");
		Harness.key("SELECT");
		assertEquals(3, Harness.await(61).stream().readByte());
		DataInputStream join = Harness.await(8).stream();
		assertEquals(2, join.readByte());
		assertEquals(5, join.readByte());
	}
}
