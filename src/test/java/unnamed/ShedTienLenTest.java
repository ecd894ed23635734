package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.DataInputStream;

import org.junit.Test;

public class ShedTienLenTest
{
	static final String TABLE = "send 2202 byte 1 byte 2 int 1001 int 1000 int 1001 utf 'alice' long 50000 short 0 int 0 bool false"
			+ " int 1002 utf 'bob' long 50000 short 0 int 1 bool false int -1 int -1";

	/** Selects the card under the cursor after moving it `right` places, then plays (SOFT2). */
	static void play(int right) throws InterruptedException
	{
		for (int i = 0; i < right; i++)
			Harness.key("RIGHT");
		Harness.key("UP");
		Harness.key("SOFT2");
	}

	@Test
	public void oneRoundOfTienLen() throws Exception
	{
		Harness.login("shed_tienlen.txt");
		Harness.server.perform("send 2201 byte 3");
		Harness.server.perform(TABLE);
		TienLenBoard board = Harness.waitForScreen(TienLenBoard.class, 5000);
		// the deal: 20 s a turn, alice (who holds the three of spades, 0) leads
		Harness.server.perform("send 20 byte 1 byte 2 byte 20 bytes 00050a0f14191e23282d303336 int 1001");
		Thread.sleep(500);
		ItemStrip alice = (ItemStrip) board.players.elementAt(0);
		assertEquals(13, alice.items.size());
		play(1); // the 5 without the three of spades: refused, nothing sent
		Thread.sleep(300);
		// the three of spades (the cursor wraps), played by a tap on the play icon
		for (int i = 0; i < 12; i++)
			Harness.key("RIGHT");
		Harness.key("UP");
		UiWidget icon = (UiWidget) Harness.field(board, "topSeatWidget");
		Harness.tap(icon.getAbsoluteX() + icon.width / 2, icon.getAbsoluteY() + icon.height / 2);
		DataInputStream sent = Harness.await(21).stream();
		assertEquals(0x01020100, sent.readInt());
		// the tapped icon keeps no focus: the arrows stay with the hand
		Harness.key("RIGHT");
		assertFalse(board.container.getFocusedChild(false) instanceof SelectableItem);
		// the server confirms, bob answers with card 7
		Harness.server.perform("send 21 byte 1 byte 2 int 1001 byte 1 byte 0 int 1002");
		Harness.server.perform("send 21 byte 1 byte 2 int 1002 byte 1 byte 7 int 1001");
		Thread.sleep(500);
		assertEquals(12, alice.items.size());
		play(0); // the 5 does not beat bob's 7: refused
		Thread.sleep(300);
		play(1); // the 10 beats it
		sent = Harness.await(21).stream();
		assertEquals(0x0102010a, sent.readInt());
		assertNull(Harness.server.await(21, 300));
		// bob wins the round (the others' badge 3); the money moves, with alice's rank badge
		Harness.server.perform("send 53 byte 2 byte 1 int 1002 bytes 01020304050607080910111213");
		Thread.sleep(300);
		assertEquals(3, alice.status);
		Harness.server.perform("send 51 byte 1 byte 2 int 1001 byte 1 int -3000 int 0");
		Thread.sleep(500);
		assertEquals(47000, alice.getMoney());
		assertEquals(1, alice.status);
		// rejoining mid-hand: the restore packet gives back alice's hand and the table
		Harness.server.perform(TABLE);
		Harness.server.perform("send 2200 int 20 int 1002 bytes 0107 int 1001 bytes 03050a0f int 1001 byte 0 bool false"
				+ " int 1002 byte 1 bool false int -1 int -1 int 20");
		Thread.sleep(500);
		board = Harness.waitForScreen(TienLenBoard.class, 5000);
		assertEquals(3, ((ItemStrip) board.players.elementAt(0)).items.size());
	}
}
