package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.Test;

public class BetLiengTest
{
	@Test
	public void oneRoundDealOwnCallOthersFoldAndResult() throws Exception
	{
		Harness.login("bet_table.txt");
		Harness.server.perform("send 2201 byte 21");
		Harness.server.perform("send 8 byte 1 byte 2 int 2002 int 100 int 1001 utf 'alice' long 50000 short 0 int 0 bool false"
				+ " int 2002 utf 'bob' long 60000 short 0 int 1 bool true int -1 int -1 int -1 int -1");
		GameBoard table = Harness.waitForScreen(GameBoard.class, 10000);
		Harness.server.perform("send 106 byte 8 byte 2 int 1001 utf 'Sap' byte 5 byte 20 byte 9 int 2002 utf '' byte -1 byte -1 byte -1");
		Harness.server.perform("send 106 byte 10 int 1001 byte 30 byte 3 byte 1 byte 2 byte 4 byte 2 int 200 int 400");
		Thread.sleep(2500);
		Harness.key("SELECT"); // the raise menu: rebuy, call, bet
		Harness.key("RIGHT"); // two columns: call is right of rebuy
		Harness.key("SELECT");
		DataInputStream call = Harness.await(106).stream();
		assertEquals(1, call.readByte());
		assertEquals(2, call.readByte());
		assertEquals(2, call.readByte());
		Harness.server.perform("send 106 byte 3 int 2002 utf 'Up'");
		Thread.sleep(300);
		TimedItem bob = (TimedItem) table.getPlayer(2002);
		assertTrue(bob.selected);
		Harness.server.perform("send 106 byte 12 int 1001 int 2002 utf 'Ba tay' byte 33 byte 40 byte 41");
		Thread.sleep(300);
		assertEquals("Ba tay", bob.note);
		assertEquals(40, ((Card) bob.items.elementAt(1)).value);
		assertNull(table.centerCommand);
		// bob's hand comes back empty: the board goes on painting
		Harness.server.perform("send 106 byte 9 byte 1 int 2002 bool false byte 0 bool false");
		Thread.sleep(300);
		int frames = Display2.frameCounter;
		Thread.sleep(300);
		assertTrue(Display2.frameCounter > frames);
	}
}
