package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;

import org.junit.Test;

public class ShopTransferTest
{
	/** Table list menu, "Transfer win": name and amount, the confirmation, the server's money change. */
	@Test
	public void transfersWinToAPlayer() throws Exception
	{
		Harness.login("shop_transfer.txt");
		String[] keys = { "SELECT", "SELECT DOWN SELECT", "SELECT" };
		Class<?>[] screens = { MainMenuScreen.class, MainMenuScreen.class, RoomListScreen.class };
		for (int i = 0; i < keys.length; i++)
		{
			Harness.waitForScreen(screens[i], 5000);
			Thread.sleep(800);
			for (String name : keys[i].split(" "))
				Harness.key(name);
		}
		Harness.waitForScreen(BoardListScreen.class, 5000);
		Thread.sleep(800);
		Harness.key("SOFT1");
		for (int i = 0; i < 4; i++)
			Harness.key("RIGHT");
		Harness.key("SELECT"); // the information menu
		for (int i = 0; i < 4; i++)
			Harness.key("RIGHT");
		Harness.key("SELECT"); // transfer win
		Harness.waitFor(InputDialog.class);
		Harness.key("SELECT");
		Harness.type("bob");
		Harness.key("DOWN");
		Harness.key("SELECT");
		Harness.type("3000");
		Harness.key("SOFT1");
		Harness.waitFor(TextPanel.class);
		Harness.key("SOFT1");
		DataInputStream sent = Harness.await(1006).stream();
		assertEquals("bob", sent.readUTF());
		assertEquals(3000, sent.readInt());
		ShopJobTest.waitForMoney(47000);
	}
}
