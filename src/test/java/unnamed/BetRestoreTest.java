package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Rejoining a table mid-round: 2201, the 2202 join (acknowledged) and the 2200 restore, one game after another. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BetRestoreTest
{
	private static <T> T rejoin(int gameType, int seats, Class<T> board) throws Exception
	{
		if (Harness.server == null)
			Harness.login("bet_table.txt");
		StringBuilder join = new StringBuilder("send 2202 byte 1 byte 2 int 2002 int 100"
				+ " int 1001 utf 'alice' long 50000 short 0 int 0 bool false int 2002 utf 'bob' long 60000 short 0 int 1 bool false");
		for (int i = 2; i < seats; i++)
			join.append(" int -1");
		Harness.server.perform("send 2201 byte " + gameType);
		Harness.server.perform(join.toString());
		T table = Harness.waitForScreen(board, 10000);
		Harness.await(2202);
		return table;
	}

	@Test
	public void a_xiDach() throws Exception
	{
		XizachTable table = rejoin(2, 4, XizachTable.class);
		Harness.server.perform("send 2200 int 4 bool true bool false int 30 int 20 int 1001 int 2 byte 5 byte 20"
				+ " int 1001 byte 0 int 100 int 2 byte 5 byte 20 int 2002 byte -2 int 200 int 3 byte 1 byte 2 byte 3 int -1 int -1");
		Thread.sleep(500);
		ChatUser bob = (ChatUser) table.getPlayer(2002);
		assertEquals(200, bob.stake);
		assertEquals(3, bob.cards.size());
		assertEquals(-1, ((Card) bob.cards.elementAt(0)).value);
		assertEquals(20, ((Card) ((ChatUser) table.getPlayer(1001)).cards.elementAt(1)).value);
	}

	@Test
	public void e_caoRua() throws Exception
	{
		PlayerSeatBoard table = rejoin(17, 6, PlayerSeatBoard.class);
		Harness.server.perform("send 2200 int 6 bool true int 30 int 20 int 900 byte 5 byte 20 byte 9"
				+ " int 1001 byte 5 byte 20 byte 9 int 2002 byte -1 byte -1 byte -1 int -1 int -1 int -1 int -1");
		Thread.sleep(500);
		assertEquals(900, table.potAmount);
		assertTrue(table.canLeave);
		assertEquals(9, ((Card) ((ChatUser) table.getPlayer(1001)).cards.elementAt(2)).value);
	}

	@Test
	public void b_lieng() throws Exception
	{
		GameBoard table = rejoin(21, 6, GameBoard.class);
		Harness.server.perform("send 2200 bool true byte 2 int 500 int 1001 byte 30 byte 5 byte 20 byte 9 bool false utf 'Sap'"
				+ " byte 3 byte 1 byte 2 byte 4 bool false byte 2 int 1001 long 0 bool false utf '' byte 3 byte 5 byte 20 byte 9"
				+ " int 2002 long 0 bool true utf 'To' byte 3 byte -1 byte -1 byte -1");
		Thread.sleep(500);
		TimedItem bob = (TimedItem) table.getPlayer(2002);
		assertTrue(bob.selected);
		assertEquals("To", bob.label);
		assertEquals("Sap", ((TimedItem) table.getPlayer(1001)).note);
	}

	@Test
	public void f_catte() throws Exception
	{
		BoardScreen table = rejoin(24, 5, BoardScreen.class);
		Harness.server.perform("send 2200 int 20 int 1001 int 5 byte 5 byte 20 byte 9 byte 14 byte 30"
				+ " int 2 int 1001 bool false int 2002 bool false int 1 int 2002 byte 33 int 15 byte 2");
		Thread.sleep(500);
		assertEquals(5, ((BaiCaoHandler) table.getPlayer(1001)).items.size());
		assertEquals(5, ((BaiCaoHandler) table.getPlayer(2002)).items.size());
		assertNotNull(table.centerCommand); // the own turn: play
	}

	@Test
	public void g_pokerAfterCatte() throws Exception
	{
		PokerBoard table = rejoin(4, 6, PokerBoard.class); // the switch reads the Catte table's screen name
		Harness.server.perform("send 2200 int -1 utf '' bool true byte 5 byte 20 byte 3 byte 9 byte 14 byte 30"
				+ " int 1001 int 2002 int 1001 int 2002 int 100 byte 1 long 300 byte 3 byte 3 byte 6 byte 4"
				+ " byte 2 int 1001 utf 'alice' int 900 int 100 byte 0 utf '' int 2002 utf 'bob' int 800 int 100 byte 0 utf 'Theo' byte 30");
		Thread.sleep(500);
		assertEquals(800, ((TimedItem) table.getPlayer(2002)).expiry);
		assertNotNull(table.rightCommand); // the own turn: fold
	}

	@Test
	public void d_xiTo() throws Exception
	{
		PokerTable table = rejoin(6, 5, PokerTable.class);
		Harness.server.perform("send 2200 byte 20 bool false bool true byte 2 byte 5 byte 20 byte 0 utf 'Doi'"
				+ " int 1001 int 100 byte 2 byte 3 byte 6 byte 30 bool false"
				+ " byte 2 int 1001 int 100 int 100 bool false utf '' byte 2 byte 5 byte 20 int 2002 int 300 int 300 bool false utf 'To' byte 2 byte -1 byte 33");
		Thread.sleep(500);
		TimedItem bob = (TimedItem) table.getPlayer(2002);
		assertEquals(300, bob.money);
		assertEquals(33, ((Card) bob.items.elementAt(1)).value);
		assertNotNull(table.centerCommand); // the own turn
	}
}
