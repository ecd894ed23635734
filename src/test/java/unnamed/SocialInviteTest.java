package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** At a table, the owner's menu lists the online friends to invite; a search, the friends online, then an invite. */
public class SocialInviteTest
{
	@Test
	public void onlineFriendsSearchAndInvite() throws Exception
	{
		Harness.login("social-invite.txt");
		Harness.joinTable();
		Thread.sleep(500);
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
	}
}
