package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.util.Vector;

import org.junit.Test;

public class BetXiDachTest
{
	@Test
	public void oneRoundDealStopOthersCardAndResult() throws Exception
	{
		Harness.login("bet_table.txt");
		XizachTable table = (XizachTable) Harness.joinTable(); // Games, the Xi Dach tile, Join game, room, table
		assertEquals(2, Harness.await(61).stream().readByte());
		Thread.sleep(500);
		Harness.key("SELECT"); // "Choi nhanh": quick play
		Harness.await(262);
		Harness.server.perform("send 262 byte 1 byte 2 int 1001 bool true"); // alice is in the game: no quick play key
		Thread.sleep(300);
		assertNull(table.centerCommand);
		Harness.server.perform("send 262 byte 1 byte 2 int 1001 bool false"); // out again: the key is back
		Thread.sleep(300);
		assertEquals(Harness.field(table, "addBetButton"), table.centerCommand);
		Harness.server.perform("send 20 byte 1 byte 2 int 1001 byte 30 byte 5 byte 20");
		Thread.sleep(2500);
		Harness.key("SOFT2"); // turn both own cards face up
		Harness.key("SELECT"); // "Thoi": stop drawing
		DataInputStream hit = Harness.await(21).stream();
		assertEquals(1, hit.readByte());
		assertEquals(2, hit.readByte());
		assertEquals(1, hit.readByte());
		Harness.server.perform("send 21 byte 1 byte 2 byte 0 int 2002 byte 33");
		Thread.sleep(1500);
		Vector bob = ((ChatUser) table.getPlayer(2002)).cards;
		assertEquals(33, ((Card) bob.lastElement()).value);
		Harness.server.perform("send 50 byte 1 byte 2 byte 2 int 1001 byte 3 byte 5 byte 20 byte 9 int 2002 byte 2 byte 33 byte 40");
		Thread.sleep(500);
		assertTrue(table.canStart);
		assertEquals(3, ((ChatUser) table.getPlayer(1001)).cards.size());
	}
}
