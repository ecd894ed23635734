package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.DataInputStream;

import org.junit.Test;

public class ShedSoloTest
{
	@Test
	public void oneRoundOfTienLenSolo() throws Exception
	{
		Harness.login("shed_solo.txt");
		Harness.server.perform("send 2201 byte 22");
		Harness.server.perform(ShedTienLenTest.TABLE);
		TienLenBoard board = Harness.waitForScreen(TienLenBoard.class, 5000);
		Harness.server.perform("send 20 byte 1 byte 2 byte 20 bytes 00050a0f14191e23282d303336 int 1001");
		Thread.sleep(500);
		ShedTienLenTest.play(1); // the solo game has no three-of-spades opening: the 5 goes
		DataInputStream sent = Harness.await(107).stream();
		assertEquals(0x02010201, sent.readInt());
		assertEquals(5, sent.readByte());
		Harness.server.perform("send 107 byte 2 byte 1 byte 2 int 1001 byte 1 byte 5 int 1002");
		Harness.server.perform("send 107 byte 2 byte 1 byte 2 int 1002 byte 1 byte 51 int 1001");
		Thread.sleep(500);
		ItemStrip alice = (ItemStrip) board.players.elementAt(0);
		assertEquals(12, alice.items.size());
		// nothing beats bob's two: alice passes (SOFT2, then the dialog's confirmation)
		Harness.key("SOFT2");
		Harness.key("SOFT1");
		assertArrayEquals(new byte[] { 3, 1, 2 }, Harness.await(107).fields);
		// bob goes out and wins
		Harness.server.perform("send 107 byte 4 byte 2 byte 1 int 1002 bytes 01020304050607080910111213");
		Thread.sleep(500);
		assertEquals(2, ((ItemStrip) board.players.elementAt(1)).status);
		// the next deal gives alice 1 s to move: the timed-out pass is 107 sub 3, not 49
		Harness.server.perform("send 20 byte 1 byte 2 byte 1 bytes 00050a0f14191e23282d303336 int 1001");
		assertArrayEquals(new byte[] { 3, 1, 2 }, Harness.await(107).fields);
		assertNull(Harness.server.await(49, 300));
	}
}
