package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The Profile tab: the own profile, its rows and texts, an avatar change; then a camera snapshot. */
public class SocialProfileTest
{
	@Test
	public void ownProfileAndCamera() throws Exception
	{
		Harness.login("social-profile.txt");
		Harness.tab(8);
		assertEquals(1001, Harness.await(40).stream().readInt());
		ProfileScreen profile = Harness.waitForScreen(ProfileScreen.class, 10000);
		Thread.sleep(500);
		assertEquals(0, profile.tab);
		assertEquals("alice", profile.profile.text);
		assertEquals("Wins: 3", ((TextLabel) profile.content.getItem(0)).text);
		Harness.server.perform("send 85 byte 2 utf 'Level 7'");
		Harness.server.perform("send 1008 int 4");
		Thread.sleep(500);
		assertEquals(4, profile.profile.flags);
		assertEquals(StringTable.getVietnameseText(520), Harness.shownText());
		Harness.key("SELECT");
		assertEquals("Level 7", (String) Harness.field(profile, "extraText"));
		// the camera stand-in: its viewfinder, then the snapshot goes to the listener
		System.setProperty("supports.video.capture", "true");
		final byte[][] shot = new byte[1][];
		MainMenu.startCamera(new ActionListener()
		{
			public void actionPerformed(Object data)
			{
				shot[0] = (byte[]) data;
			}
		});
		Thread.sleep(300);
		assertTrue(MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent() instanceof Form);
		Harness.key("SOFT2");
		Thread.sleep(500);
		assertNotNull(shot[0]);
		Harness.server.perform("send 1003 bool true");
		assertEquals(StringTable.getVietnameseText(500), Harness.shownText());
	}
}
