package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;

import org.junit.Test;

/** Create a table from the game tile: stake, players, password. */
public class LobbyCreateTableTest
{
	@Test
	public void createATableOpensIt() throws Exception
	{
		Harness.login("lobby-create.txt");
		Harness.key("SELECT"); // the Games tab
		LobbyChoicesTest.option(2); // create a table
		InputDialog form = Harness.waitFor(InputDialog.class);
		assertEquals("4", form.getText(1)); // Tien Len seats four
		Harness.key("SELECT");
		Harness.type("2000");
		Harness.key("DOWN");
		Harness.key("DOWN");
		Harness.key("SELECT");
		Harness.type("pw");
		Harness.key("SOFT1");
		assertEquals(3, Harness.await(61).stream().readByte());
		DataInputStream create = Harness.await(4005).stream();
		assertEquals(0, create.readByte());
		assertEquals(2000, create.readInt());
		assertEquals(4, create.readByte());
		assertEquals("pw", create.readUTF());
		TienLenBoard board = Harness.waitForScreen(TienLenBoard.class, 5000);
		assertEquals(9, board.boardId);
		assertEquals(2000, board.betMoney);
	}
}
