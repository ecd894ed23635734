package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;

import org.junit.Test;

public class BoardBauCuaTest
{
	@Test
	public void aChipOnTheSecondCellThenTheDiceAndTheWinningsCredited() throws Exception
	{
		Harness.login("board_baucua.txt");
		Harness.server.perform("send 2201 byte 18");
		Harness.server.perform("send 8 byte 1 byte 2 int 1002 int 100 int 1002 utf 'bob' long 90000 short 0 int 0 bool true"
				+ " int 1001 utf 'alice' long 50000 short 0 int 1 bool true");
		BetBoardScreen board = Harness.waitForScreen(BetBoardScreen.class, 5000);
		Harness.server.perform("send 20 byte 1 byte 2 byte 30"); // betting opens for 30 s
		Thread.sleep(400);
		Harness.key("RIGHT");
		Harness.key("SOFT2");
		DataInputStream chip = Harness.await(24).stream();
		assertEquals(0x0102, chip.readShort());
		assertEquals(0, chip.readByte());
		assertEquals(1, chip.readInt());
		assertEquals(100, chip.readInt());
		PlayerSeat me = (PlayerSeat) board.players.elementAt(1);
		for (int i = 0; i < 40 && me.bets[1] == 0; i++)
			Thread.sleep(50);
		assertEquals(1, me.bets[1]);
		// the dice (84 sub 1), the win (52), the round's end (84 sub 2)
		Harness.server.perform("send 84 byte 1 byte 2 byte 1 bytes 010203");
		Harness.server.perform("send 52 byte 1 byte 2 int 1001 int 200 utf ''");
		Harness.server.perform("send 84 byte 1 byte 2 byte 2");
		for (int i = 0; i < 40 && !board.canStart; i++)
			Thread.sleep(50);
		assertEquals(50200, MainMenu.currentUser.getMoney());
		assertEquals(3, ((int[]) Harness.field(board, "cardFaces"))[2]);
	}
}
