package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Games tab, game options, rooms, tables, joining a table (Tien Len), then the table's own jobs. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LobbyJoinTest
{
	static TienLenBoard board;

	@Test
	public void a_joinGameListsTheRoomsAndTheTables() throws Exception
	{
		Harness.login("lobby.txt");
		board = (TienLenBoard) Harness.joinTable();
		Harness.await(81);
		assertEquals(3, MainMenu.typeItems.length); // Tien Len, Xi Dach and "More games"
		assertEquals(3, Harness.await(61).stream().readByte());
		assertTrue(GameFlowController.handler instanceof GamePacketHandler3);
		Harness.await(6);
		assertEquals(1, Harness.await(7).stream().readByte()); // the first room's tables
		DataInputStream join = Harness.await(8).stream();
		assertEquals(1, join.readByte());
		assertEquals(1, join.readByte());
		assertEquals("", join.readUTF());
		assertEquals(1, board.roomId);
		assertEquals(1, board.boardId);
		assertEquals(1001, board.ownerId);
		assertEquals(1000, board.betMoney);
		assertEquals("bob", ((Player2) board.players.elementAt(1)).name);
		assertEquals(-1, ((Player2) board.players.elementAt(2)).playerId);
	}

	/** Opens the table menu (left soft key) and picks its entry `index` (owner, two players). */
	static void menu(int index) throws InterruptedException
	{
		Harness.key("SOFT1");
		for (int i = 0; i < index; i++)
			Harness.key("RIGHT");
		Harness.key("SELECT");
	}

	@Test
	public void b_theOwnersTableActionsSendTheirRequests() throws Exception
	{
		menu(5); // buzz
		Harness.await(103);
		Harness.key("1"); // a digit opens the table chat
		Harness.key("SELECT");
		Harness.type("hello");
		Harness.key("SOFT1");
		DataInputStream chat = Harness.await(9).stream();
		assertEquals(0x0101, chat.readShort());
		assertEquals("hello", chat.readUTF());
		menu(3); // invite: the online friends
		Harness.await(1301);
		Harness.key("SELECT"); // closes the wait notice
	}

	@Test
	public void c_othersJoinGetReadyAndLeave() throws Exception
	{
		Harness.server.perform("send 12 byte 2 int 3003 utf 'carol' long 7000 short 2 int 2");
		Harness.server.perform("send 16 int 3003 bool true");
		Thread.sleep(400);
		Player2 carol = (Player2) board.players.elementAt(2);
		assertEquals("carol", carol.name);
		assertTrue(carol.ready);
		Harness.server.perform("send 14 int 3003 int 2002"); // carol leaves, bob owns the table
		Thread.sleep(400);
		assertEquals(-1, carol.playerId);
		assertEquals(2002, board.ownerId);
	}

	@Test
	public void d_leavingAskedToConfirmThenBackToTheTables() throws Exception
	{
		Harness.server.perform("send 502 utf 'Leave now?'");
		assertEquals("Leave now?", Harness.shownText());
		Harness.key("SOFT1");
		DataInputStream confirm = Harness.await(502).stream();
		assertEquals(0x0101, confirm.readShort());
		assertEquals(0, confirm.readInt());
		Harness.server.perform("send 15");
		Harness.await(7);
		Harness.waitForScreen(BoardListScreen.class, 5000);
	}

	@Test
	public void e_closingTheTablesThenTheRoomsLandsOnTheGameMenu() throws Exception
	{
		Thread.sleep(500);
		Harness.key("SOFT2");
		Harness.await(6);
		Harness.waitForScreen(RoomListScreen.class, 5000);
		Thread.sleep(500);
		Harness.key("SOFT2");
		assertEquals(0, Harness.await(61).stream().readByte());
		Harness.waitForScreen(MainMenuScreen.class, 5000);
	}
}
