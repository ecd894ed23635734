package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The rules the lobby jobs rest on: the stake limit a new table shows, and the password a locked
 * table asks for. (An invitation to a game without a handler: LobbyInvitationTest.)
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LobbyRulesTest
{
	@Test
	public void a_theStakeLimitIsAFifthOfTheMoneyUpToTenMillion() throws Exception
	{
		Harness.login("lobby-rules.txt");
		Harness.key("SELECT"); // the Games tab
		LobbyChoicesTest.option(2); // create a table
		InputDialog form = Harness.waitFor(InputDialog.class);
		String label = "";
		for (int i = 0; i < form.children.length; i++)
			if (form.children[i] instanceof TextLabel && ((TextLabel) form.children[i]).text.indexOf("Max") >= 0)
				label = ((TextLabel) form.children[i]).text;
		assertTrue(label, label.endsWith("(Max: 10M) ")); // not a fifth of 60M
		assertEquals("1000", form.getText(0));
		Harness.key("SOFT2");
	}

	@Test
	public void b_aLockedTableAsksForItsPassword() throws Exception
	{
		Thread.sleep(500);
		for (String key : "SELECT UP SELECT".split(" ")) // the tile's options keep their focus: up to join game
			Harness.key(key);
		Harness.waitForScreen(RoomListScreen.class, 5000);
		Thread.sleep(500);
		Harness.key("SELECT");
		Harness.waitForScreen(BoardListScreen.class, 5000);
		Thread.sleep(500);
		Harness.key("RIGHT"); // table 2, locked
		Harness.key("SELECT");
		Harness.waitFor(InputDialog.class);
		Harness.key("SELECT");
		Harness.type("pw");
		Harness.key("SOFT1");
		DataInputStream join = Harness.await(8).stream();
		assertEquals(0x0102, join.readShort());
		assertEquals("pw", join.readUTF());
	}
}
