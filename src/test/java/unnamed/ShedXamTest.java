package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ShedXamTest
{
	static void tap(UiWidget button) throws InterruptedException
	{
		Harness.tap(button.posX + button.width / 2, button.posY + button.height / 2);
	}

	@Test
	public void oneRoundOfXam() throws Exception
	{
		Harness.login("shed_xam.txt");
		Harness.server.perform("send 2201 byte 31");
		Harness.server.perform(ShedTienLenTest.TABLE);
		XamBoard board = Harness.waitForScreen(XamBoard.class, 5000);
		Harness.server.perform("send 20 byte 1 byte 2 byte 20 bytes 04090e13181d22272c31 int 1001");
		// the time to declare xam: alice picks "xam" (the left button) in the countdown dialog, with keys
		Harness.server.perform("send 108 byte 1 byte 10 bool true");
		Harness.waitFor(CountdownDialog.class);
		Thread.sleep(500);
		Harness.key("LEFT");
		Harness.key("SELECT");
		assertArrayEquals(new byte[] { 3, 1, 2, 0, 0, 3, (byte) 0xe9 }, Harness.await(108).fields);
		Harness.server.perform("send 108 byte 3 byte 1 byte 2 int 1001");
		Thread.sleep(400);
		Harness.key("UP");
		Harness.key("SELECT"); // plays: fire is the play soft key, not the hint button's
		assertArrayEquals(new byte[] { 2, 1, 2, 1, 4 }, Harness.await(108).fields);
		Harness.server.perform("send 108 byte 2 byte 1 byte 2 int 1001 byte 1 byte 4 int 1002");
		Harness.server.perform("send 108 byte 2 byte 1 byte 2 int 1002 byte 1 byte 8 int 1001");
		Thread.sleep(400);
		ItemStrip alice = (ItemStrip) board.players.elementAt(0);
		assertEquals(9, alice.items.size());
		// the server refuses a move: the turn comes back to alice, who plays her 9 on bob's 8
		Harness.server.perform("send 108 byte 8 byte 1 byte 2 utf 'Bai khong hop le'");
		Thread.sleep(400);
		Harness.key("UP");
		tap(board.topSeatWidget);
		assertArrayEquals(new byte[] { 2, 1, 2, 1, 9 }, Harness.await(108).fields);
		// bob goes out: the result shows each player's score and cards left
		Harness.server.perform("send 50 byte 1 byte 2 int 1002 byte 2 int 1001 int -20 byte 1 byte 9 int 1002 int 20 byte 0");
		Thread.sleep(400);
		assertTrue(board.canStart);
	}
}
