package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.Test;

public class BoardCoTuongRestoreTest
{
	@Test
	public void aRestoredGameIsPlayedOnFromItsBoardAndTheTimerCountsTheTurnDown() throws Exception
	{
		Harness.login("board_cotuong_restore.txt");
		Harness.server.perform("send 2201 byte 5");
		Harness.server.perform("send 8 byte 1 byte 2 int 1001 int 100 int 1001 utf 'alice' long 50000 short 0 int 0 bool true"
				+ " int 1002 utf 'bob' long 50000 short 0 int 1 bool true");
		CoTuongBoardScreen screen = Harness.waitForScreen(CoTuongBoardScreen.class, 5000);
		// 2200 {first side's id, side to move, turn seconds, seconds left, then per side {id, clock,
		// pieces {x, y, type, flag}}}: the user's chariot on (0,3) and king on (4,0), bob's king on (3,9)
		Harness.server.perform("send 2200 int 1001 int 1001 int 60 int 45 int 1001 int 500 byte 2 byte 0 byte 3 byte 5 byte 0"
				+ " byte 4 byte 0 byte 1 byte 0 int 1002 int 400 byte 1 byte 3 byte 9 byte 1 byte 0");
		for (int i = 0; i < 40 && Harness.field(screen, "board") == null; i++)
			Thread.sleep(50);
		Thread.sleep(200);
		byte[][] board = (byte[][]) Harness.field(screen, "board");
		assertEquals(15, board[0][6]);
		assertEquals(11, board[4][9]);
		assertEquals(21, board[3][0]);
		assertEquals(0, board[0][9]);
		assertEquals(500, ((Player2) screen.players.elementAt(0)).posY);
		assertEquals(400, ((Player2) screen.players.elementAt(1)).posY);
		// the turn's countdown (261 {seconds})
		Harness.server.perform("send 261 byte 10");
		for (int i = 0; i < 40 && !(Boolean) Harness.field(screen, "timerActive"); i++)
			Thread.sleep(50);
		long left = (Long) Harness.field(screen, "lastUpdateTime") - System.currentTimeMillis();
		assertTrue(left > 8000 && left <= 10000);
		Thread.sleep(300);
		for (int i = 0; i < 3; i++)
			Harness.key("UP");
		Harness.key("SOFT2"); // the restored chariot
		Harness.key("UP");
		Harness.key("SOFT2");
		DataInputStream move = Harness.await(25).stream();
		assertEquals(0x0102, move.readShort());
		assertEquals(0, move.readByte());
		assertEquals(3, move.readByte());
		assertEquals(0, move.readByte());
		assertEquals(4, move.readByte());
		for (int i = 0; i < 40 && board[0][5] != 15; i++)
			Thread.sleep(50);
		assertEquals(15, board[0][5]);
		assertEquals(0, board[0][6]);
		assertEquals(480, ((Player2) screen.players.elementAt(0)).posY);
	}
}
