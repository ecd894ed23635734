package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;

import org.junit.Test;

public class BoardChessTest
{
	@Test
	public void whiteMovesAPawnThenPicksTheRookInThePicker() throws Exception
	{
		Harness.login("board_chess.txt");
		Harness.server.perform("send 2201 byte 9");
		Harness.server.perform("send 8 byte 1 byte 2 int 1001 int 100 int 1001 utf 'alice' long 50000 short 0 int 0 bool true"
				+ " int 1002 utf 'bob' long 50000 short 0 int 1 bool true");
		GameScreen chess = Harness.waitForScreen(GameScreen.class, 5000);
		// start {room, table, second player, first player (moves first), the two clocks}
		Harness.server.perform("send 20 byte 1 byte 2 int 1002 int 1001 int 600 int 600");
		Thread.sleep(500);
		Harness.key("SELECT"); // the cursor starts on the own king's pawn: selects it
		Harness.key("UP");
		Harness.key("SELECT");
		DataInputStream move = Harness.await(21).stream();
		assertEquals(0x0102, move.readShort());
		assertEquals(63, move.readByte());
		assertEquals(53, move.readByte());
		OptionPicker picker = Harness.waitFor(OptionPicker.class);
		byte[][] board = (byte[][]) Harness.field(chess, "board");
		assertEquals(16, board[4][5]);
		assertEquals(0, board[4][6]);
		Harness.key("RIGHT");
		Harness.key("SOFT2");
		DataInputStream choice = Harness.await(91).stream();
		assertEquals(0x0102, choice.readShort());
		assertEquals(3, choice.readByte());
	}
}
