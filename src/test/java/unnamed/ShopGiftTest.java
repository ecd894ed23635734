package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.DataInputStream;

import org.junit.Test;

public class ShopGiftTest
{
	/** At a table: the treat menu, the gift kinds and gifts, a gift to the whole table, its result. */
	@Test
	public void sendsAGiftToTheWholeTable() throws Exception
	{
		Harness.login("shop_gift.txt");
		Harness.server.perform("send 2201 byte 3");
		Harness.server.perform(ShedTienLenTest.TABLE);
		GameTable table = Harness.waitForScreen(GameTable.class, 5000);
		Harness.key("SOFT1");
		for (int i = 0; i < 4; i++)
			Harness.key("RIGHT"); // "Treat"
		Harness.key("SELECT");
		Harness.key("SELECT"); // "The whole table"
		assertEquals(8, Harness.await(1).stream().readInt());
		Harness.waitFor(RecordListScreen.class);
		assertEquals(5, Harness.await(15).stream().readInt()); // the first kind's gifts
		Thread.sleep(500);
		// the kind comes again with no gifts: only the notice is left, the frames go on; then the gifts again
		RecordListScreen gifts = Harness.waitFor(RecordListScreen.class);
		Harness.server.perform("send 101 byte 15 int 0 int 0");
		Thread.sleep(300);
		assertNull(Harness.field(gifts, "rows"));
		assertEquals(1, ((Panel) Harness.field(gifts, "page")).getChildCount());
		Harness.server.perform("send 101 byte 15 int 0 int 0 int 41 utf 'Beer' int 2000 int 42 utf 'Wine' int 5000");
		Thread.sleep(500);
		Harness.key("SOFT1");
		DataInputStream sent = Harness.await(4014).stream();
		assertEquals(1, sent.readByte());
		assertEquals(2, sent.readByte());
		assertEquals(41, sent.readInt()); // the focused gift
		assertEquals(2, sent.readByte());
		assertEquals(1002, sent.readInt());
		assertEquals(1001, sent.readInt());
		Thread.sleep(500);
		for (int i = 0; i < table.players.size(); i++)
			if (((Player2) table.players.elementAt(i)).playerId == 1002)
				assertEquals(41, ((Player2) table.players.elementAt(i)).posX);
	}
}
