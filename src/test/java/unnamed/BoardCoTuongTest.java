package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.DataInputStream;

import org.junit.Test;

public class BoardCoTuongTest
{
	@Test
	public void redMovesTheChariotSeesItLandAndTheOpponentsReply() throws Exception
	{
		Harness.login("board_cotuong.txt");
		Harness.server.perform("send 2201 byte 5");
		Harness.server.perform("send 8 byte 1 byte 2 int 1001 int 100 int 1001 utf 'alice' long 50000 short 0 int 0 bool true"
				+ " int 1002 utf 'bob' long 50000 short 0 int 1 bool true");
		CoTuongBoardScreen screen = Harness.waitForScreen(CoTuongBoardScreen.class, 5000);
		// start {room, table, turn seconds, side to move, the two clocks}
		Harness.server.perform("send 77 byte 15 byte 1 byte 2 int 60 int 1001 int 600 int 600");
		Thread.sleep(500);
		Harness.key("SOFT2"); // the cursor starts on the own chariot, bottom left: selects it
		for (int i = 0; i < 4; i++)
			Harness.key("UP");
		Harness.key("SOFT2"); // past the own pawn: not a target, nothing is sent
		Harness.key("DOWN");
		Harness.key("DOWN");
		Harness.key("SOFT2");
		DataInputStream move = Harness.await(25).stream();
		assertEquals(0x0102, move.readShort());
		assertEquals(0, move.readByte());
		assertEquals(0, move.readByte());
		assertEquals(0, move.readByte());
		assertEquals(2, move.readByte());
		byte[][] board = (byte[][]) Harness.field(screen, "board");
		for (int i = 0; i < 40 && board[0][7] == 0; i++)
			Thread.sleep(50);
		assertEquals(15, board[0][7]);
		assertEquals(0, board[0][9]);
		Harness.server.perform("send 77 byte 25 int 1002 byte 0 byte 9 byte 0 byte 8 int 590 int 1001");
		for (int i = 0; i < 40 && board[0][1] == 0; i++)
			Thread.sleep(50);
		assertEquals(25, board[0][1]);
		assertEquals(0, board[0][0]);
		// an offer from the table menu (its first item on the own turn), then the opponent's
		// offer answered No
		Harness.key("SOFT1");
		Harness.key("SELECT");
		assertEquals(0x0102, Harness.await(30).stream().readShort());
		Harness.waitFor(TextPanel.class);
		Harness.key("SOFT2");
		DataInputStream answer = Harness.await(26).stream();
		assertEquals(0x0102, answer.readShort());
		assertEquals(-1, answer.readByte());
	}
}
