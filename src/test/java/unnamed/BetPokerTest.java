package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.Test;

public class BetPokerTest
{
	@Test
	public void oneRoundDealCheckOthersFoldBoardCardsAndShowdown() throws Exception
	{
		Harness.login("bet_table.txt");
		Harness.server.perform("send 2201 byte 4");
		Harness.server.perform("send 8 byte 1 byte 2 int 2002 int 100 int 1001 utf 'alice' long 50000 short 0 int 0 bool false"
				+ " int 2002 utf 'bob' long 60000 short 0 int 1 bool true int -1 int -1 int -1 int -1");
		PokerBoard table = Harness.waitForScreen(PokerBoard.class, 10000);
		// the deal: dealer, small blind, half bet, -, big blind, bet, -, first to act, timeout, two cards
		Harness.server.perform("send 82 byte 38 byte 1 byte 2 int 2002 int 2002 int 50 int 0 int 1001 int 100 int 0 int 1001 byte 30 byte 5 byte 20");
		Harness.server.perform("send 82 byte 37 byte 1 byte 2 int 1001 long 100 byte 30 byte 3 byte 6 byte 4");
		Thread.sleep(2500);
		Harness.key("SOFT1"); // the actions allowed now: call, all in, check (two columns)
		Harness.key("DOWN");
		Harness.key("SELECT"); // check
		DataInputStream check = Harness.await(82).stream();
		assertEquals(1, check.readByte());
		assertEquals(2, check.readByte());
		assertEquals(4, check.readByte());
		assertEquals(-1, check.readInt());
		Harness.server.perform("send 82 byte 5 byte 1 byte 2 int 2002 utf 'Up bo'"); // bob folds
		Thread.sleep(300);
		TimedItem bob = (TimedItem) table.getPlayer(2002);
		assertTrue(bob.selected);
		Harness.server.perform("send 82 byte 7 byte 1 byte 2 byte 9 byte 14 byte 30 byte 1 byte 0 long 300");
		Harness.server.perform("send 82 byte 8 byte 1 byte 2 byte 33 byte 1 byte 0 long 300");
		Harness.server.perform("send 82 byte 9 byte 1 byte 2 byte 40 byte 1 byte 0 long 300");
		// showdown: alice loses 100 (a record with no cards, first), bob wins 300 with a pair
		Harness.server.perform("send 82 byte 34 byte 1 byte 2 int 2002 int 1001 byte 1 byte 0 long -100 byte 0"
				+ " int 2002 byte 1 byte 0 long 300 byte 2 byte 33 byte 41 byte 1 utf 'Doi' byte 2 byte 33 byte 41");
		Thread.sleep(500);
		assertEquals("Doi", bob.note);
		assertEquals(41, ((Card) bob.items.elementAt(1)).value);
	}
}
