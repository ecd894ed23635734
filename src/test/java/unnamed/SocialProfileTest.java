package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The Profile tab: the own profile, its rows and texts, an avatar change. */
public class SocialProfileTest
{
	@Test
	public void ownProfile() throws Exception
	{
		Harness.login("social-profile.txt");
		Harness.tab(8);
		assertEquals(1001, Harness.await(40).stream().readInt());
		ProfileScreen profile = Harness.waitForScreen(ProfileScreen.class, 10000);
		Thread.sleep(500);
		assertEquals(0, profile.tab);
		assertEquals("alice", profile.profile.text);
		assertEquals("Wins: 3", ((TextLabel) profile.content.getItem(0)).text);
		// the info lines and the list rows (101 sub 16 {int user, int icon, UTF name, UTF text}*) stand one under the other
		Harness.server.perform("send 101 byte 16 int 2001 int 0 utf 'bob' utf 'b' int 2002 int 0 utf 'carol' utf 'c'");
		Thread.sleep(500);
		for (String name : new String[] { "infoPanel", "listPanel" })
		{
			Panel panel = (Panel) Harness.field(profile, name);
			assertTrue(name, panel.getItem(1).targetY >= panel.getItem(0).targetY + panel.getItem(0).height);
		}
		Harness.server.perform("send 85 byte 2 utf 'Level 7'");
		Harness.server.perform("send 1008 int 4");
		Thread.sleep(500);
		assertEquals(4, profile.profile.flags);
		assertEquals(StringTable.getVietnameseText(520), Harness.shownText());
		Harness.key("SELECT");
		assertEquals("Level 7", (String) Harness.field(profile, "extraText"));
	}
}
