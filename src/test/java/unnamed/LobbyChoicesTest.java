package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The game option that finds a table: play now. */
public class LobbyChoicesTest
{
	/** From the game menu: the first tile's options, then entry `index`. */
	static void option(int index) throws Exception
	{
		Harness.waitForGameMenu();
		Harness.key("SELECT");
		Thread.sleep(200);
		for (int i = 0; i < index; i++)
			Harness.key("DOWN");
		Harness.key("SELECT");
	}

	@Test
	public void playNowJoinsTheTableTheServerPicks() throws Exception
	{
		Harness.login("lobby-choices.txt");
		Harness.key("SELECT"); // the Games tab
		option(0); // play now
		assertEquals(3, Harness.await(61).stream().readByte());
		Harness.await(1900);
		GameTable table = Harness.waitForScreen(TienLenBoard.class, 5000);
		assertEquals(4, table.boardId);
	}
}
