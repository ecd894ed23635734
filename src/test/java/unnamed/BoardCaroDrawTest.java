package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.Test;

public class BoardCaroDrawTest
{
	@Test
	public void theLastTwoStonesFillTheBoardTheClientReportsItAndTheDrawEndsTheGame() throws Exception
	{
		Harness.login("board_caro_draw.txt");
		Harness.server.perform("send 2201 byte 1");
		Harness.server.perform("send 8 byte 1 byte 2 int 1001 int 100 int 1001 utf 'alice' long 50000 short 0 int 0 bool false"
				+ " int 1002 utf 'bob' long 50000 short 0 int 1 bool true");
		CaroGame caro = Harness.waitForScreen(CaroGame.class, 5000);
		// a restore: every cell taken but (10,10), where the cursor starts, and (11,10); the user to move
		StringBuffer stones = new StringBuffer();
		for (int x = 0; x < 20; x++)
			for (int y = 0; y < 20; y++)
				if (y != 10 || x != 10 && x != 11)
					stones.append((x + y) % 2 == 0 ? "01" : "ff").append(x < 16 ? "0" : "").append(Integer.toHexString(x))
							.append(y < 16 ? "0" : "").append(Integer.toHexString(y));
		Harness.server.perform("send 2200 int 1001 int 20 int 30000 int 1 int 1001 bytes " + stones);
		for (int i = 0; i < 40 && caro.board.moveCount != 398; i++)
			Thread.sleep(50);
		Thread.sleep(300);
		Harness.key("SELECT");
		DataInputStream move = Harness.await(21).stream();
		assertEquals(0x0102, move.readShort());
		assertEquals(10, move.readByte());
		assertEquals(10, move.readByte());
		// the own stone played back is one move, not two: the board is not full yet
		assertNull(Harness.server.await(24, 1000));
		Harness.server.perform("send 21 byte 1 byte 2 int 1002 byte 11 byte 10 int 1001");
		DataInputStream full = Harness.await(24).stream();
		assertEquals(0x0102, full.readShort());
		assertTrue(full.readBoolean());
		boolean drawShown = false;
		for (int i = 0; i < 250 && !drawShown; i++)
		{
			for (Object bubble : SpeechBubble.active.toArray())
				drawShown |= ((SpeechBubble) bubble).text.contains(StringTable.getVietnameseText(136));
			Thread.sleep(20);
		}
		assertTrue(drawShown);
		for (int i = 0; i < 40 && (Boolean) Harness.field(caro, "inGame"); i++)
			Thread.sleep(50);
		assertEquals(caro.ownerButton, caro.centerCommand);
		assertEquals(400, caro.board.moveCount);
	}
}
