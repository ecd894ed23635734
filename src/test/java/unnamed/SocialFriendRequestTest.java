package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;

import org.junit.Test;

/** A friend request received, answered by keys from the Messages tab's offers: eve is added. */
public class SocialFriendRequestTest
{
	@Test
	public void answerFriendRequest() throws Exception
	{
		Harness.login("social-request.txt");
		Thread.sleep(1000);
		Harness.server.perform("send 104 byte 4 int 2005 utf eve");
		Harness.tab(5);
		Harness.waitForScreen(MenuScreen.class, 10000);
		Thread.sleep(300);
		// the offers tab (two to the left), its first row, Menu: open, reply, add friend
		for (String key : "LEFT LEFT DOWN SOFT1 DOWN DOWN SELECT".split(" "))
			Harness.key(key);
		assertEquals("eve", Harness.await(36).stream().readUTF());
		DataInputStream add = Harness.await(32).stream();
		assertEquals(2005, add.readInt());
		assertEquals("eve", add.readUTF());
		Thread.sleep(500);
		assertEquals(StringTable.getVietnameseText(8), Harness.shownText());
	}
}
