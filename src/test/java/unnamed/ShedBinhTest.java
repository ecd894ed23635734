package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ShedBinhTest
{
	@Test
	public void oneRoundOfMauBinh() throws Exception
	{
		Harness.login("shed_binh.txt");
		Harness.server.perform("send 2201 byte 16");
		Harness.server.perform(ShedTienLenTest.TABLE);
		BinhBoardScreen board = Harness.waitForScreen(BinhBoardScreen.class, 5000);
		// the deal: thirteen cards, 60 s to arrange them, no special hand; each group comes sorted
		Harness.server.perform("send 20 byte 1 byte 2 bytes 3330292421201c1814100c0804 int 60 byte -1");
		Thread.sleep(500);
		ItemStrip alice = (ItemStrip) board.players.elementAt(0);
		assertEquals(13, alice.items.size());
		// a card held and moved one place right is drawn there, then moved back
		Harness.key("DOWN");
		Harness.key("RIGHT");
		for (int i = 1; i < 13; i++)
			assertTrue(((Card) alice.items.elementAt(i - 1)).x < ((Card) alice.items.elementAt(i)).x);
		Harness.key("UP");
		Harness.key("DOWN");
		Harness.key("LEFT");
		Harness.key("UP");
		// a swap begun, then a result cut short by the next deal: the new hand takes keys and one
		// raised card offers the swap again
		Harness.key("UP");
		Harness.key("SELECT");
		String even = " byte -1 int 0 int 1 int -1 int 1 int 0 int 0 int 1 long 0 bytes 3330292421201c1814100c0804";
		Harness.server.perform("send 50 byte 1 byte 2 byte 2 int 1001" + even + " int 1002" + even);
		Harness.server.perform("send 20 byte 1 byte 2 bytes 3330292421201c1814100c0804 int 60 byte -1");
		Thread.sleep(500);
		Harness.key("UP");
		assertSame(Harness.field(board, "btnReset"), Harness.field(board, "centerCommand"));
		Harness.key("UP");
		// two lines from one player stand in one bubble, one under the other
		Harness.server.perform("send 9 byte 1 byte 2 int 1002 utf 'hi'");
		Harness.server.perform("send 9 byte 1 byte 2 int 1002 utf 'there'");
		Thread.sleep(300);
		String bubble = null;
		for (Object shown : SpeechBubble.active.toArray())
			if (((SpeechBubble) shown).text.endsWith("there"))
				bubble = ((SpeechBubble) shown).text;
		assertEquals("hi\nthere", bubble);
		// raise the last three cards (the cursor wraps left), move them to the front, send the hand
		for (int i = 0; i < 3; i++)
		{
			Harness.key("LEFT");
			Harness.key("UP");
		}
		Harness.key("SOFT1");
		Harness.key("SOFT2");
		assertArrayEquals(new byte[] { 1, 2, 30, 13, 12, 16, 20, 41, 48, 51, 24, 28, 32, 33, 36, 4, 8 }, Harness.await(47).fields);
		Harness.key("UP"); // sent: the hand is locked and nothing more goes out
		Harness.key("SOFT2");
		assertNull(Harness.server.await(47, 300));
		// the result, group by group from alice's side: she wins the front and back from bob
		String cards = " bytes 0c1014293033181c202124040a";
		Harness.server.perform("send 50 byte 1 byte 2 byte 2 int 1001 byte -1 int 0 int 1 int -1 int 1 int 0 int 0 int 1 long 1000" + cards
				+ " int 1002 byte -1 int 0 int 1 int -1 int 1 int 0 int 0 int 1 long -1000" + cards);
		for (int i = 0; i < 100 && alice.getMoney() == 50000; i++)
			Thread.sleep(100);
		assertEquals(51000, alice.getMoney());
		assertEquals(49000, ((Player2) board.players.elementAt(1)).getMoney());
		assertEquals("+1", ((String[]) Harness.field(board, "handLabels"))[2].substring(0, 2));
		// rejoining while arranging: the restore packet gives back the hand, arranging reopens
		Harness.server.perform(ShedTienLenTest.TABLE);
		Harness.server.perform("send 2200 byte 0 byte 13" + cards + " byte 60 byte 30 byte -1");
		Thread.sleep(500);
		board = Harness.waitForScreen(BinhBoardScreen.class, 5000);
		assertEquals(13, ((ItemStrip) board.players.elementAt(0)).items.size());
		assertEquals(false, Harness.field(board, "waiting"));
	}
}
