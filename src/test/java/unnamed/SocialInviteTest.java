package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * At a table, the owner's menu lists the online friends to invite; a search, the friends online,
 * then an invite, after which the list goes back to the table.
 */
public class SocialInviteTest
{
	@Test
	public void onlineFriendsSearchAndInvite() throws Exception
	{
		Harness.login("social-invite.txt");
		GameTable table = Harness.joinTable();
		Thread.sleep(500);
		// the menu's right key and a tap on its label ("Cancel") close it
		Harness.key("SOFT1");
		Harness.key("SOFT2");
		assertNull(table.activeMenu);
		Harness.key("SOFT1");
		Harness.tap(220, 310);
		assertNull(table.activeMenu);
		while (Harness.server.await(61, 0) != null)
			;
		// Menu: bet, kick / gift, friends to invite
		for (String key : "SOFT1 DOWN RIGHT SELECT".split(" "))
			Harness.key(key);
		Harness.await(1301);
		UserListScreen list = Harness.waitForScreen(UserListScreen.class, 10000);
		Thread.sleep(300);
		assertEquals(2, list.type);
		assertEquals("carol", ((Player2) UserListScreen.getListWidget(list).items.elementAt(0)).name);
		// Menu: block, search
		for (String key : "SOFT1 RIGHT SELECT".split(" "))
			Harness.key(key);
		Harness.waitFor(InputDialog.class);
		Harness.key("SELECT");
		Harness.type("dav");
		Harness.key("SOFT1");
		assertEquals("dav", Harness.await(1303).stream().readUTF());
		Thread.sleep(300);
		assertEquals("dave", ((Player2) UserListScreen.getListWidget(list).items.elementAt(0)).name);
		// Menu, "Friends": of the friends list only those online are offered
		Harness.key("SOFT1");
		Harness.key("SELECT");
		Harness.await(29);
		Thread.sleep(300);
		assertEquals(1, UserListScreen.getListWidget(list).items.size());
		assertEquals("bob", ((Player2) UserListScreen.getListWidget(list).items.elementAt(0)).name);
		Harness.key("DOWN");
		Harness.key("SELECT");
		assertEquals(2002, Harness.await(74).stream().readInt());
		assertSame(table, Harness.waitForScreen(GameTable.class, 5000));
		assertNull(Harness.server.await(61, 500));
	}
}
