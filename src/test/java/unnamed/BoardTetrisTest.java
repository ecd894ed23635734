package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.DataInputStream;

import org.junit.Test;

import standin.GameServerStandIn;

public class BoardTetrisTest
{
	@Test
	public void piecesTurnAndFallByKeysTheGarbageRowFillsAndAClearedLineIsCounted() throws Exception
	{
		Harness.login("board_tetris.txt");
		Harness.server.perform("send 2201 byte 8");
		Harness.server.perform("send 8 byte 1 byte 2 int 1001 int 100 int 1001 utf 'alice' long 50000 short 0 int 0 bool true"
				+ " int 1002 utf 'bob' long 50000 short 0 int 1 bool true");
		TetrisScreen tetris = Harness.waitForScreen(TetrisScreen.class, 5000);
		// start {room, table, the piece sequence}: three I pieces
		Harness.server.perform("send 20 byte 1 byte 2 byte 3 bytes 010101");
		Thread.sleep(300);
		// the opponent's lines: 80 sub 0 {points, for whom, one garbage row with its gap in column 9}
		Harness.server.perform("send 80 byte 0 byte 5 int 1001 byte 1 bytes 09");
		Harness.key("UP"); // the upright I turns flat, columns 3..6
		DataInputStream lock = dropUntilLocked().stream();
		assertEquals(0x0102, lock.readShort());
		lock.readByte();
		assertEquals(1, lock.readByte()); // shape I
		assertEquals(0, lock.readByte()); // rotation
		assertEquals(3, lock.readByte()); // x
		assertEquals(19, lock.readByte()); // the bottom row, pushed up one by the garbage row
		assertEquals(0, lock.readInt());
		assertEquals(5, ((ProgressBar) Harness.field(tetris, "score")).getValue());
		// the next upright I goes to column 9, into the garbage row's gap
		for (int i = 0; i < 40 && !(Boolean) Harness.field(tetris, "pieceActive"); i++)
			Thread.sleep(50);
		for (int i = 0; i < 5; i++)
			Harness.key("RIGHT");
		dropUntilLocked();
		for (int i = 0; i < 40 && (Integer) Harness.field(tetris, "linesCleared") == 0; i++)
			Thread.sleep(50);
		assertEquals(1, Harness.field(tetris, "linesCleared"));
		Thread.sleep(700);
		ScrollableItems bottom = ((ScrollableItems[]) Harness.field(tetris, "rows"))[21];
		assertEquals(null, bottom.items[0]);
		assertEquals(1, Harness.field(bottom.items[3], "style"));
		assertEquals(1, Harness.field(bottom.items[9], "style"));
		// twenty garbage rows: once the falling piece locks, the next has no room and is the last
		Harness.server.perform("send 80 byte 0 byte 0 int 1001 byte 20 bytes 0000000000000000000000000000000000000000");
		for (int i = 0; i < 80 && (Boolean) Harness.field(tetris, "active"); i++)
			Harness.key("DOWN");
		for (int i = 0; i < 10 && (Boolean) Harness.field(tetris, "pieceActive"); i++)
			Harness.key("DOWN");
		assertFalse((Boolean) Harness.field(tetris, "pieceActive"));
		Harness.server.perform("send 27 byte 1 byte 2 int 1002"); // the server ends the game
		for (int i = 0; i < 40 && tetris.rightCommand != tetris.ownerButton; i++)
			Thread.sleep(50);
		assertEquals(tetris.ownerButton, tetris.rightCommand);
		assertFalse((Boolean) Harness.field(tetris, "canLeave"));
		assertFalse(((Player2) tetris.players.elementAt(1)).ready);
		// a game sped up to level 5 ends; the next starts at the first speed's 500 ms
		Harness.server.perform("send 20 byte 1 byte 2 byte 3 bytes 010101");
		Harness.server.perform("send 80 byte 2 byte 5");
		Harness.server.perform("send 27 byte 1 byte 2 int 1002");
		Harness.server.perform("send 20 byte 1 byte 2 byte 3 bytes 010101");
		Harness.server.perform("send 80 byte 2 byte 1");
		Thread.sleep(300);
		assertEquals(500, Harness.field(tetris, "dropInterval"));
	}

	private static GameServerStandIn.Received dropUntilLocked() throws Exception
	{
		for (int i = 0; i < 40; i++)
		{
			GameServerStandIn.Received lock = Harness.server.await(21, 0);
			if (lock != null)
				return lock;
			Harness.key("DOWN");
		}
		return Harness.await(21);
	}
}
