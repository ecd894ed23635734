package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.Test;

public class BetBaCayTest
{
	@Test
	public void oneRoundBetDealRevealOthersCardsAndResult() throws Exception
	{
		Harness.login("bet_table.txt");
		Harness.server.perform("send 2201 byte 11");
		Harness.server.perform("send 8 byte 1 byte 2 int 2002 int 100 int 1001 utf 'alice' long 50000 short 0 int 0 bool false"
				+ " int 2002 utf 'bob' long 60000 short 0 int 1 bool true int -1 int -1");
		PlayerSeatBoard table = Harness.waitForScreen(PlayerSeatBoard.class, 10000);
		Harness.key("SOFT2"); // the bet dialog
		Harness.key("SELECT");
		Harness.type("500");
		Harness.key("SOFT1");
		DataInputStream bet = Harness.await(24).stream();
		assertEquals(1, bet.readByte());
		assertEquals(2, bet.readByte());
		assertEquals(500, bet.readInt());
		Harness.server.perform("send 20 byte 1 byte 2 byte 30 byte 5 byte 20 byte 9");
		Thread.sleep(2500);
		Harness.key("SELECT"); // turn all three cards
		DataInputStream cards = Harness.await(4013).stream();
		cards.skipBytes(2);
		assertEquals(3, cards.readByte());
		assertEquals(5, cards.readByte());
		assertEquals(20, cards.readByte());
		assertEquals(9, cards.readByte());
		Harness.server.perform("send 21 byte 1 byte 2 int 2002 byte 33 byte 40 byte 41");
		Thread.sleep(300);
		assertEquals(40, ((Card) ((ChatUser) table.getPlayer(2002)).cards.elementAt(1)).value);
		Harness.server.perform("send 50 byte 1 byte 2 byte 2 int 1001 byte 5 byte 20 byte 9 int 2002 byte 33 byte 40 byte 41");
		Thread.sleep(300);
		assertTrue(table.canStart);
		// on to a Poker table: the switch reads this table's screen name
		Harness.server.perform("send 2201 byte 4");
		Harness.server.perform("send 8 byte 1 byte 3 int 2002 int 100 int 1001 utf 'alice' long 50000 short 0 int 0 bool false"
				+ " int 2002 utf 'bob' long 60000 short 0 int 1 bool true int -1 int -1 int -1 int -1");
		Harness.waitForScreen(PokerBoard.class, 10000);
	}
}
