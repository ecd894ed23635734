package unnamed;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;

import org.junit.Test;

/** The moves the Co Tuong board offers a selected piece, on a position restored by 2200. */
public class BoardCoTuongMovesTest
{
	@Test
	public void legsEyesScreensPinsThePalaceTheFacingKingsAndTheRiverLimitTheMoves() throws Exception
	{
		Harness.login("board_cotuong.txt");
		Harness.server.perform("send 2201 byte 5");
		Harness.server.perform("send 8 byte 1 byte 2 int 1001 int 100 int 1001 utf 'alice' long 50000 short 0 int 0 bool true"
				+ " int 1002 utf 'bob' long 50000 short 0 int 1 bool true");
		CoTuongBoardScreen screen = Harness.waitForScreen(CoTuongBoardScreen.class, 5000);
		// pieces {x, y, type}, y counted from the user's side: 1 king, 3 elephant, 4 knight,
		// 5 chariot, 6 cannon, 7 pawn
		Harness.server.perform("send 2200 int 1001 int 1001 int 60 int 60 int 1001 int 600"
				+ pieces("4,0,1 1,0,4 1,1,7 6,0,3 7,1,7 4,1,5 0,3,6 6,6,7") + " int 1002 int 600" + pieces("3,9,1 4,8,5 0,5,7 0,7,4"));
		for (int i = 0; i < 40 && (Harness.field(screen, "board") == null || ((byte[][]) Harness.field(screen, "board"))[0][6] != 16); i++)
			Thread.sleep(50);
		assertEquals("5,0", targets(screen, 4, 0)); // (3,0) would face bob's king on an open file
		assertEquals("3,1", targets(screen, 1, 0)); // the own pawn on (1,1) blocks the knight's leg
		assertEquals("4,2", targets(screen, 6, 0)); // the own pawn on (7,1) blocks the elephant's eye
		assertEquals("4,2 4,3 4,4 4,5 4,6 4,7 4,8", targets(screen, 4, 1)); // pinned by bob's chariot
		assertEquals("0,0 0,1 0,2 0,4 0,7 1,3 2,3 3,3 4,3 5,3 6,3 7,3 8,3", targets(screen, 0, 3)); // over the screen
		assertEquals("1,2", targets(screen, 1, 1)); // a pawn this side of the river only advances
		assertEquals("5,6 6,7 7,6", targets(screen, 6, 6)); // across it, sideways too
	}

	private static String pieces(String list)
	{
		String[] each = list.split(" ");
		StringBuffer fields = new StringBuffer(" byte ").append(each.length);
		for (String piece : each)
			fields.append(" byte ").append(piece.replace(",", " byte ")).append(" byte 0");
		return fields.toString();
	}

	/** The squares (x,y) the board marks for the piece on (x,y), in x then y order. */
	private static String targets(CoTuongBoardScreen screen, int x, int y) throws Exception
	{
		Method compute = CoTuongBoardScreen.class.getDeclaredMethod("computeMoves", int.class, int.class);
		compute.setAccessible(true);
		compute.invoke(screen, x, 9 - y);
		byte[][] marks = (byte[][]) Harness.field(screen, "moveTargets");
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < 9; i++)
			for (int j = 9; j >= 0; j--)
				if (marks[i][j] == 1)
					text.append(i).append(',').append(9 - j).append(' ');
		return text.toString().trim();
	}
}
