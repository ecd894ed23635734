package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.util.Vector;

import org.junit.Test;

/**
 * Own profile, menu "Capture": the camera's snapshot is uploaded as the avatar; the server's answer shown.
 * Then the user's own items and avatars (one put in use).
 */
public class SocialAvatarTest
{
	@Test
	public void avatarByCamera() throws Exception
	{
		Harness.login("social-profile.txt");
		Harness.tab(8);
		Harness.waitForScreen(ProfileScreen.class, 10000);
		Thread.sleep(500);
		System.setProperty("supports.video.capture", "true");
		Harness.key("SOFT1");
		Harness.key("DOWN");
		Harness.key("DOWN");
		Harness.key("SELECT");
		Thread.sleep(300);
		Harness.key("SOFT2");
		DataInputStream in = Harness.await(4030).stream();
		int length = in.readInt();
		assertTrue(length > 0);
		assertEquals(length, in.available());
		Harness.server.perform("send 1000 int 0");
		assertEquals(StringTable.getVietnameseText(510), Harness.shownText());
		// menu, "My items": 101 sub 3 opens their list; closed, the profile comes back
		for (String key : "SELECT SOFT1 DOWN DOWN DOWN DOWN SELECT".split(" "))
			Harness.key(key);
		Harness.await(4032);
		Harness.server.perform("send 101 byte 3 int 0 byte 0 int 1 int 0 int 31 utf 'Rose' int 2 utf '' bool false");
		assertEquals(1, Harness.field(Harness.waitForScreen(ItemListScreen.class, 5000), "mode"));
		Harness.key("SOFT1");
		Harness.waitForScreen(ProfileScreen.class, 10000);
		Thread.sleep(500);
		// menu, "My avatars" (1010 {int n, {int key, int avatar, UTF name, UTF text}*}): "use" asks for
		// an avatar; once it is in use (1008 {int avatar}), "use" on it only says so
		for (String key : "SOFT1 DOWN DOWN DOWN SELECT".split(" "))
			Harness.key(key);
		Harness.await(4031);
		Harness.server.perform("send 1010 int 2 int 71 int 0 utf 'Avatar 0' utf '' int 72 int 5 utf 'Avatar 5' utf ''");
		ItemListScreen avatars = Harness.waitForScreen(ItemListScreen.class, 5000);
		Thread.sleep(300);
		Harness.tap(60, 200); // below the rows: nothing is used (avatar 0, in use, would say so)
		assertNull(DialogManager.currentDialog);
		for (String key : "DOWN RIGHT SELECT".split(" "))
			Harness.key(key);
		assertEquals(5, Harness.await(4022).stream().readInt());
		Harness.server.perform("send 1008 int 5");
		assertEquals(StringTable.getVietnameseText(520), Harness.shownText());
		// only the row of avatar 5 has the "in use" mark
		Vector rows = ((ChatList) Harness.field(avatars, "itemList")).items;
		assertNull(((Item2) rows.elementAt(0)).getPressedImage());
		assertNotNull(((Item2) rows.elementAt(1)).getPressedImage());
		Harness.key("SELECT");
		Harness.key("SELECT");
		assertEquals(StringTable.getVietnameseText(524), Harness.shownText());
		// with a row focused, the right soft key goes back to the profile
		Harness.key("SELECT");
		Harness.key("SOFT2");
		Harness.waitForScreen(ProfileScreen.class, 5000);
	}
}
