package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.Test;

/** Own profile, menu "Capture": the camera's snapshot is uploaded as the avatar; the server's answer shown. */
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
	}
}
