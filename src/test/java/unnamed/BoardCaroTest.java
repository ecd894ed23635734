package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;

import org.junit.Test;

public class BoardCaroTest
{
	@Test
	public void ownerStartsPlaysByKeyAndTapSeesTheReplyAndTheWinningLine() throws Exception
	{
		Harness.login("board_caro.txt");
		Harness.server.perform("send 2201 byte 1");
		Harness.server.perform("send 8 byte 1 byte 2 int 1001 int 100 int 1001 utf 'alice' long 50000 short 0 int 0 bool false"
				+ " int 1002 utf 'bob' long 50000 short 0 int 1 bool true");
		CaroGame caro = Harness.waitForScreen(CaroGame.class, 5000);
		Thread.sleep(300);
		Harness.key("SELECT");
		DataInputStream start = Harness.await(20).stream();
		assertEquals(1, start.readByte());
		assertEquals(2, start.readByte());
		assertEquals(1, start.readByte());
		Thread.sleep(500);
		Harness.key("RIGHT");
		Harness.key("SELECT");
		DataInputStream move = Harness.await(21).stream();
		assertEquals(0x0102, move.readShort());
		assertEquals(11, move.readByte());
		assertEquals(10, move.readByte());
		for (int i = 0; i < 40 && caro.board.getCell(12, 10).extraA != 1002; i++)
			Thread.sleep(50);
		assertEquals(1001, caro.board.getCell(11, 10).extraA);
		assertEquals(1002, caro.board.getCell(12, 10).extraA);
		Thread.sleep(1000);
		Harness.tap(60, 200);
		move = Harness.await(21).stream();
		assertEquals(0x0102, move.readShort());
		assertEquals(caro.board.cursorX, move.readByte());
		assertEquals(caro.board.cursorY, move.readByte());
		assertEquals(1001, caro.board.getCurrentCell().extraA);
		// the win: the last stone, then the line from (9,10) one step right
		Harness.server.perform("send 22 byte 1 byte 2 int 1002 byte 13 byte 10 byte 9 byte 10 byte 1 byte 0");
		for (int i = 0; i < 40 && caro.centerCommand != caro.ownerButton; i++)
			Thread.sleep(50);
		assertEquals(1002, caro.board.getCell(13, 10).extraA);
		assertEquals(caro.ownerButton, caro.centerCommand);
		// a restore (2200 {turn, seconds left, turn ms, last stone, own side, stones {1|-1, x, y}})
		Harness.server.perform("send 2200 int 1001 int 20 int 30000 int 1 int 1001 byte 1 byte 5 byte 5 byte -1 byte 6 byte 5");
		for (int i = 0; i < 40 && caro.board.moveCount != 2; i++)
			Thread.sleep(50);
		assertEquals(2, caro.board.moveCount);
		assertEquals(1, caro.board.getCell(5, 5).extraA);
		assertEquals(0, caro.board.getCell(6, 5).extraA);
		assertEquals(-1, caro.board.getCell(11, 10).extraA);
	}
}
