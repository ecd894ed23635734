package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.DataInputStream;

import org.junit.Test;

/** The Chat tab's add friend (name search, then add) and delete friend, and their result texts. */
public class SocialFriendEditTest
{
	/** Menu (two columns: join, add / search, delete / message, update), moves, select. */
	private static void menu(String moves) throws Exception
	{
		Harness.key("SOFT1");
		for (String key : moves.split(" "))
			Harness.key(key);
		Harness.key("SELECT");
	}

	private static void enterName(String name) throws Exception
	{
		menu("RIGHT");
		Harness.waitFor(InputDialog.class);
		Harness.key("SELECT");
		Harness.type(name);
		Harness.key("SOFT1");
	}

	@Test
	public void addAndDeleteFriend() throws Exception
	{
		Harness.login("social-friends.txt");
		Harness.tab(3);
		Harness.waitForScreen(ChatScreen.class, 10000);
		Harness.await(29);
		// a name under 4 characters is refused without a request
		enterName("bo");
		assertEquals(StringTable.getVietnameseText(13), Harness.shownText());
		Harness.key("SELECT");
		enterName("dave");
		assertEquals("dave", Harness.await(36).stream().readUTF());
		DataInputStream add = Harness.await(32).stream();
		assertEquals(2004, add.readInt());
		assertEquals("dave", add.readUTF());
		Thread.sleep(500);
		assertEquals(StringTable.getVietnameseText(8), Harness.shownText());
		Harness.await(29);
		// the "searching" notice was replaced, the refreshed list closed nothing else
		Harness.key("SELECT");
		assertNull(DialogManager.currentDialog);
		// delete bob
		menu("DOWN RIGHT");
		assertEquals(2002, Harness.await(33).stream().readInt());
		Thread.sleep(500);
		assertEquals(StringTable.getVietnameseText(71), Harness.shownText());
		Harness.await(29);
		// the other result codes: add 2 = too many friends, any other = cannot add; delete refused
		String[] packets = { "send 32 byte 2", "send 32 byte 1", "send 33 byte 1" };
		int[] texts = { 362, 126, 74 };
		for (int i = 0; i < packets.length; i++)
		{
			Harness.server.perform(packets[i]);
			Thread.sleep(300);
			assertEquals(StringTable.getVietnameseText(texts[i]), Harness.shownText());
		}
	}
}
