package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.Test;

/** Go to table number, picked from the game tile after leaving a table. */
public class LobbyGoToTableTest
{
	@Test
	public void goToTableNumberJoinsThatTable() throws Exception
	{
		Harness.login("lobby-goto.txt");
		Harness.key("SELECT"); // the Games tab
		LobbyChoicesTest.option(0); // play now
		Harness.waitForScreen(TienLenBoard.class, 5000);
		Thread.sleep(500);
		LobbyJoinTest.menu(2); // leave the table: back to the game menu, out of the game (61 with 0)
		Harness.await(20);
		assertEquals(3, Harness.await(61).stream().readByte());
		assertEquals(0, Harness.await(61).stream().readByte());
		LobbyChoicesTest.option(3); // go to table number: room 200 is no room, nothing is sent, the dialog stays
		Harness.key("SELECT");
		Harness.type("200");
		Harness.key("DOWN");
		Harness.key("SELECT");
		Harness.type("7");
		Harness.key("SOFT1");
		assertNull(Harness.server.await(61, 300));
		assertTrue(DialogManager.currentDialog instanceof InputDialog);
		Harness.key("UP"); // room 2 then: table 7, no password
		Harness.key("SELECT");
		Harness.type("2");
		Harness.key("SOFT1");
		assertEquals(3, Harness.await(61).stream().readByte());
		DataInputStream join = Harness.await(8).stream();
		assertEquals(0x0207, join.readShort());
		assertEquals("", join.readUTF());
		assertEquals(7, Harness.waitForScreen(TienLenBoard.class, 5000).boardId);
	}
}
