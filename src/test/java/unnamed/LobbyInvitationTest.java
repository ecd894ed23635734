package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Kicked from a Tien Len table, then invitations (74) at the table list: declined, unknown game, accepted. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LobbyInvitationTest
{
	static final String INVITE = "send 74 byte %d byte 1 byte 2 utf 'pw' utf 'bob invites you' byte 0 int 2002";

	@Test
	public void a_kickedShowsTheReasonThenTheTables() throws Exception
	{
		Harness.login("lobby-invite.txt");
		Harness.joinTable();
		Harness.await(8);
		Thread.sleep(500);
		Harness.server.perform("send 11 byte 1 byte 2 int 1001 utf 'Too slow'");
		assertEquals("Too slow", Harness.shownText());
		Harness.key("SELECT");
		Harness.await(7);
		Harness.waitForScreen(BoardListScreen.class, 5000);
	}

	@Test
	public void b_declineAsksWhetherToRejectAll() throws Exception
	{
		Thread.sleep(500);
		Harness.server.perform(String.format(INVITE, 3));
		assertEquals("bob invites you", Harness.shownText());
		Harness.key("SOFT2");
		assertEquals(2002, Harness.await(1302).stream().readInt());
		assertEquals(StringTable.getVietnameseText(16), Harness.shownText());
		Harness.key("SOFT2");
	}

	@Test
	public void c_anInvitationToAnotherGameCannotBeAccepted() throws Exception
	{
		Thread.sleep(500);
		Harness.server.perform(String.format(INVITE, 5));
		Harness.shownText();
		Harness.key("SOFT1");
		Thread.sleep(300);
		assertEquals(StringTable.getVietnameseText(32), Harness.shownText());
		Harness.key("SELECT");
	}

	@Test
	public void d_acceptJoinsTheTable() throws Exception
	{
		Thread.sleep(500);
		Harness.server.perform(String.format(INVITE, 3));
		Harness.shownText();
		Harness.key("SOFT1");
		DataInputStream join = Harness.await(8).stream();
		assertEquals(0x0102, join.readShort());
		assertEquals("pw", join.readUTF());
		assertEquals(2, Harness.waitForScreen(TienLenBoard.class, 5000).boardId);
	}
}
