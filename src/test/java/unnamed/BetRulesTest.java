package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The rules the boards hold: bet limits and the actions offered at a turn. One log-in, one table after another. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BetRulesTest
{
	private static <T> T join(int gameType, int seats, Class<T> board) throws Exception
	{
		if (Harness.server == null)
			Harness.login("bet_table.txt");
		StringBuilder join = new StringBuilder("send 8 byte 1 byte 2 int 2002 int 100"
				+ " int 1001 utf 'alice' long 50000 short 0 int 0 bool false int 2002 utf 'bob' long 60000 short 0 int 1 bool false");
		for (int i = 2; i < seats; i++)
			join.append(" int -1");
		Harness.server.perform("send 2201 byte " + gameType);
		Harness.server.perform(join.toString());
		return Harness.waitForScreen(board, 10000);
	}

	private static void enter(String amount) throws Exception
	{
		Harness.key("SELECT");
		Harness.type(amount);
		Harness.key("SOFT1");
	}

	@Test
	public void a_xiDachRefusesANegativeBetAndOffersStopAndDrawOnlyOnTheOwnTurnWithCardsUp() throws Exception
	{
		XizachTable table = join(2, 4, XizachTable.class);
		Harness.key("SOFT2"); // the bet dialog
		enter("-5");
		assertTrue(DialogManager.currentDialog instanceof InputDialog);
		assertNull(Harness.server.await(24, 500));
		enter("300");
		DataInputStream bet = Harness.await(24).stream();
		bet.skipBytes(2);
		assertEquals(300, bet.readInt());
		Harness.server.perform("send 20 byte 1 byte 2 int 2002 byte 30 byte 5 byte 20");
		Thread.sleep(1500);
		assertEquals(300, table.centerCommand.id); // cards still face down: turn them first
		Harness.key("SOFT2");
		Thread.sleep(300);
		assertEquals(table.closeButton, table.centerCommand); // bob's turn
		assertNull(table.rightCommand);
		Harness.server.perform("send 21 byte 1 byte 2 byte 1 int 1001 byte 30");
		Thread.sleep(300);
		assertEquals(100, table.centerCommand.id); // "Thoi": stop
		assertEquals(200, table.rightCommand.id); // "Rut": draw
	}

	@Test
	public void c_pokerOffersTheTurnsActionsAndRefusesARaiseBelowTheMinimumUnlessAllIn() throws Exception
	{
		PokerBoard table = join(4, 6, PokerBoard.class);
		// restore: own turn, minimum 200, actions raise (2) and check (4); alice holds 150
		Harness.server.perform("send 2200 int -1 utf '' bool true byte 5 byte 20 byte 0 int 1001 int 2002 int 1001 int 2002 int 200"
				+ " byte 0 byte 2 byte 2 byte 4 byte 2 int 1001 utf 'alice' int 150 int 0 byte 0 utf '' int 2002 utf 'bob' int 800 int 0 byte 0 utf '' byte 30");
		Thread.sleep(1500);
		Harness.key("SOFT1");
		java.lang.reflect.Field items = MenuPanel.class.getDeclaredField("items");
		items.setAccessible(true);
		assertEquals(2, ((java.util.Vector) items.get(table.activeMenu)).size());
		Harness.key("SELECT"); // raise
		enter("100");
		assertNull(Harness.server.await(82, 500));
		enter("150"); // all in
		DataInputStream raise = Harness.await(82).stream();
		raise.skipBytes(2);
		assertEquals(2, raise.readByte());
		assertEquals(150, raise.readInt());
	}

	@Test
	public void d_catteSendsNoPlayWithoutAChosenCard() throws Exception
	{
		BoardScreen table = join(24, 5, BoardScreen.class);
		Harness.server.perform("send 109 byte 2 byte 1 byte 2 int 1 byte 5 byte 20 byte 9 byte 14 byte 30 byte 2");
		Harness.server.perform("send 109 byte 7 byte 1 byte 2 int 1001 int 20");
		Thread.sleep(1500);
		assertNotNull(table.centerCommand); // play is offered on the own turn
		Harness.key("SELECT");
		assertNull(Harness.server.await(109, 500));
	}

	@Test
	public void b_liengRaiseOffersOnlyTheAmountsTheServerAllows() throws Exception
	{
		join(21, 6, GameBoard.class);
		Harness.server.perform("send 106 byte 8 byte 2 int 1001 utf '' byte 5 byte 20 byte 9 int 2002 utf '' byte -1 byte -1 byte -1");
		Harness.server.perform("send 106 byte 10 int 1001 byte 30 byte 1 byte 1 byte 2 int 200 int 400");
		Thread.sleep(1500);
		Harness.key("SELECT"); // the raise menu holds only the raise by chips
		Harness.key("SELECT");
		assertTrue(DialogManager.currentDialog instanceof ChoiceDialog);
		Harness.key("RIGHT");
		Harness.key("SELECT");
		DataInputStream raise = Harness.await(106).stream();
		raise.skipBytes(2);
		assertEquals(1, raise.readByte());
		assertEquals(400, raise.readInt());
		// the next turn by touch: a tap on the first value (drawn 13 left of the centre, past the 3 px border) sends it
		Harness.server.perform("send 106 byte 10 int 1001 byte 30 byte 1 byte 1 byte 2 int 200 int 400");
		Thread.sleep(300);
		Harness.key("SELECT");
		Harness.key("SELECT");
		ChoiceDialog choice = Harness.waitFor(ChoiceDialog.class);
		Harness.tap(114, choice.posY + choice.height / 2);
		raise = Harness.await(106).stream();
		raise.skipBytes(2);
		assertEquals(1, raise.readByte());
		assertEquals(200, raise.readInt());
	}
}
