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
		// a restore (2200 {first, second, to move, its seconds left, then per player {id, clock,
		// pieces {square, type}}}) with bob first: the user's king on 03 and pawn on 14, bob's king on 73
		Harness.server.perform("send 2200 int 1002 int 1001 int 1001 int 30 int 1002 int 300 byte 1 byte 73 byte 1"
				+ " int 1001 int 280 byte 2 byte 3 byte 1 byte 14 byte 6");
		for (int i = 0; i < 40 && Harness.field(chess, "board") == board; i++)
			Thread.sleep(50);
		board = (byte[][]) Harness.field(chess, "board");
		assertEquals(11, board[3][0]);
		assertEquals(21, board[3][7]);
		assertEquals(26, board[4][6]);
		assertEquals(0, board[4][5]);
		Harness.key("SELECT"); // the cursor starts again on (4,6): the own pawn on 14
		Harness.key("UP");
		Harness.key("SELECT");
		move = Harness.await(21).stream();
		assertEquals(0x0102, move.readShort());
		assertEquals(14, move.readByte());
		assertEquals(24, move.readByte());
		// the players' money after the game (1300 {int, b, b count, {UTF name, int, long money}*})
		Harness.server.perform("send 1300 int 1 byte 0 byte 2 utf 'alice' int 0 long 50100 utf 'bob' int 0 long 49900");
		ResultDialog result = Harness.waitFor(ResultDialog.class);
		assertEquals("alice: 50.100", ((String[]) Harness.field(result, "texts"))[0]);
		// the title is centred in the dialog's inner width (contentWidth >> 1)
		assertEquals(result.width - ((result.padding + result.inset) << 1), result.contentWidth);
	}
}
