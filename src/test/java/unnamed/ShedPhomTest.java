package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class ShedPhomTest
{
	@Test
	public void oneRoundOfPhom() throws Exception
	{
		Harness.login("shed_phom.txt");
		Harness.server.perform("send 2201 byte 13");
		Harness.server.perform(ShedTienLenTest.TABLE);
		CovuaEngine board = Harness.waitForScreen(CovuaEngine.class, 5000);
		// the deal: 20 in the deck, 20 s a turn; alice holds ten cards, so she discards first
		Harness.server.perform("send 20 byte 1 byte 2 byte 20 int 0 int 20 bytes 00050a0f14191e23282d");
		Thread.sleep(500);
		assertEquals(10, ((Vector) Harness.field(board, "hand")).size());
		Harness.key("SELECT"); // discard with no card raised: refused, nothing sent
		assertNull(Harness.server.await(62, 300));
		Harness.key("UP");
		Harness.key("SELECT");
		assertArrayEquals(new byte[] { 1, 2, 0 }, Harness.await(62).fields);
		// the turn ends; bob draws and discards the 8, then alice may draw or eat
		Harness.server.perform("send 62 byte 1 byte 2 byte 20 int 0 int 20 int 1001 byte 1 byte 0 byte 0 int 1002 byte 0 byte 0");
		Harness.server.perform("send 21 byte 1 byte 2 int 1002 int 20 byte 0 byte 0");
		Harness.server.perform("send 66 byte 1 byte 2 int 1002 byte -1");
		Harness.server.perform("send 62 byte 1 byte 2 byte 19 int 0 int 20 int 1001 byte 1 byte 0 byte 0 int 1002 byte 1 byte 8 byte 0");
		Harness.server.perform("send 21 byte 1 byte 2 int 1001 int 20 byte 0 byte 1");
		Thread.sleep(500);
		assertEquals(9, ((Vector) Harness.field(board, "hand")).size());
		assertEquals(8, ((int[][]) Harness.field(board, "discards"))[1][0]);
		Harness.key("SELECT"); // draw
		assertArrayEquals(new byte[] { 1, 2 }, Harness.await(66).fields);
		// bob wins; the money moves
		Harness.server.perform("send 67 byte 1 byte 2 int 1002 byte 1 bytes 0102030405060708090a");
		Harness.server.perform("send 49 byte 1 byte 2 int 1001 int -3000");
		Thread.sleep(500);
		assertEquals(47000, ((Player2) board.players.elementAt(0)).getMoney());
		assertEquals(1002, Harness.field(board, "winnerId"));
		// a loss of three digits flies up as "-500", the minus sign no group of its own
		Harness.server.perform("send 49 byte 1 byte 2 int 1001 int -500");
		Thread.sleep(300);
		Vector shown = new Vector();
		for (Object effect : ((Vector) Harness.field(board, "effects")).toArray())
			shown.addElement(Harness.field(effect, "text"));
		assertTrue(shown.toString(), shown.contains("-500"));
		// rejoining mid-hand: the restore packet gives back alice's hand, bob's discards and the turn
		Harness.server.perform(ShedTienLenTest.TABLE);
		Harness.server.perform("send 2200 byte 1 int 0 int 15 int 1000 int 1001 byte 2 int 1001 byte 0 byte 0 byte 0"
				+ " int 1002 byte 1 byte 8 byte 0 byte 0 byte 3 bytes 00050a int 18");
		Thread.sleep(500);
		board = Harness.waitForScreen(CovuaEngine.class, 5000);
		assertEquals(3, ((Vector) Harness.field(board, "hand")).size());
		assertEquals(8, ((int[][]) Harness.field(board, "discards"))[1][0]);
		// the server asks to confirm leaving the table
		Harness.server.perform("send 502 utf 'Leave the table?'");
		assertEquals("Leave the table?", Harness.shownText());
	}
}
