package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;

import org.junit.Test;

/** A ranking list of one game: the next page, then a user picked opens that player's profile. */
public class SocialUserListTest
{
	@Test
	public void topByGamePagingAndProfileOfAUser() throws Exception
	{
		Harness.login("social-ranking.txt");
		Harness.tab(7);
		Harness.waitForScreen(RankingScreen.class, 10000);
		for (String key : "DOWN DOWN SELECT".split(" "))
			Harness.key(key);
		DataInputStream sent = Harness.await(30).stream();
		assertEquals(0, sent.readInt());
		assertEquals(5, sent.readByte());
		UserListScreen list = Harness.waitForScreen(UserListScreen.class, 10000);
		Thread.sleep(300);
		assertEquals(0, list.type);
		// Menu: refresh, reload, next page
		for (String key : "SOFT1 DOWN SELECT".split(" "))
			Harness.key(key);
		sent = Harness.await(30).stream();
		assertEquals(1, sent.readInt());
		assertEquals(5, sent.readByte());
		Thread.sleep(300);
		assertEquals(0, list.page);
		Harness.key("DOWN");
		Harness.key("SELECT");
		assertEquals(2003, Harness.await(40).stream().readInt());
		ProfileScreen profile = Harness.waitForScreen(ProfileScreen.class, 10000);
		assertEquals(1, profile.tab);
		assertEquals("carol", profile.profile.text);
	}
}
