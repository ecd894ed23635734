package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;

import org.junit.Test;

public class BetXiToTest
{
	@Test
	public void oneRoundOpenACardActOthersBetAndResult() throws Exception
	{
		Harness.login("bet_table.txt");
		Harness.server.perform("send 2201 byte 6");
		Harness.server.perform("send 8 byte 1 byte 2 int 2002 int 100 int 1001 utf 'alice' long 50000 short 0 int 0 bool false"
				+ " int 2002 utf 'bob' long 60000 short 0 int 1 bool true int -1 int -1 int -1");
		PokerTable table = Harness.waitForScreen(PokerTable.class, 10000);
		Harness.server.perform("send 82 byte 38 byte 1 byte 2 byte 5 byte 20");
		Thread.sleep(1500);
		Harness.key("RIGHT"); // the card to show: the second
		Harness.key("SELECT");
		DataInputStream open = Harness.await(82).stream();
		assertEquals(1, open.readByte());
		assertEquals(2, open.readByte());
		assertEquals(43, open.readByte());
		assertEquals(20, open.readInt());
		Harness.server.perform("send 82 byte 43 int 1001 byte 20 int 2002 byte 33");
		Harness.server.perform("send 82 byte 37 byte 1 byte 2 int 1001 long 100 byte 30 byte 3 byte 6");
		Thread.sleep(1000);
		Harness.key("SELECT"); // the actions allowed now: call, all in
		Harness.key("SELECT"); // call
		DataInputStream check = Harness.await(82).stream();
		check.skipBytes(2);
		assertEquals(3, check.readByte());
		TimedItem bob = (TimedItem) table.getPlayer(2002);
		assertEquals(33, ((Card) bob.items.elementAt(1)).value);
		Harness.server.perform("send 82 byte 1 byte 1 byte 2 int 2002 utf 'To' int 0 int 200");
		Thread.sleep(300);
		assertEquals(200, bob.money);
		// the result: alice's record with no cards first, then bob wins 400 with a pair
		Harness.server.perform("send 82 byte 34 byte 1 byte 2 int 2002 int 1001 int 0 byte 0 int 2002 int 400 byte 2 byte 33 byte 41 byte 1 utf 'Doi'");
		Thread.sleep(300);
		assertEquals("Doi", bob.label);
		assertEquals(600, bob.money);
	}
}
