package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;

import org.junit.Test;

/** Own profile, menu "Change password": old, new and retyped password sent; the server's answer shown. */
public class SocialPasswordTest
{
	@Test
	public void changePassword() throws Exception
	{
		Harness.login("social-profile.txt");
		Harness.tab(8);
		Harness.waitForScreen(ProfileScreen.class, 10000);
		Thread.sleep(500);
		Harness.key("SOFT1");
		Harness.key("DOWN");
		Harness.key("SELECT");
		Harness.waitFor(InputDialog.class);
		String[] texts = { "old1", "new2", "new2" };
		for (int i = 0; i < 3; i++)
		{
			if (i > 0)
				Harness.key("DOWN");
			Harness.key("SELECT");
			Harness.type(texts[i]);
		}
		Harness.key("SOFT1");
		DataInputStream in = Harness.await(4029).stream();
		assertEquals("old1", in.readUTF());
		assertEquals("new2", in.readUTF());
		Harness.server.perform("send 1003 bool true");
		assertEquals(StringTable.getVietnameseText(500), Harness.shownText());
	}
}
