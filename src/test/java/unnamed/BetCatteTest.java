package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.Test;

public class BetCatteTest
{
	@Test
	public void oneRoundDealPlayACardOthersCardAndResult() throws Exception
	{
		Harness.login("bet_table.txt");
		Harness.server.perform("send 2201 byte 24");
		Harness.server.perform("send 8 byte 1 byte 2 int 2002 int 100 int 1001 utf 'alice' long 50000 short 0 int 0 bool false"
				+ " int 2002 utf 'bob' long 60000 short 0 int 1 bool true int -1 int -1 int -1");
		BoardScreen table = Harness.waitForScreen(BoardScreen.class, 10000);
		Harness.server.perform("send 109 byte 2 byte 1 byte 2 int 1 byte 5 byte 20 byte 9 byte 14 byte 30 byte 2");
		Harness.server.perform("send 109 byte 7 byte 1 byte 2 int 1001 int 20");
		Thread.sleep(1500);
		Harness.key("UP"); // pick the first card
		Harness.key("SELECT"); // play it
		DataInputStream play = Harness.await(109).stream();
		assertEquals(1, play.readByte());
		assertEquals(2, play.readByte());
		assertEquals(3, play.readByte());
		assertEquals(5, play.readByte());
		Harness.server.perform("send 109 byte 3 byte 1 byte 2 int 2002 byte 33");
		Thread.sleep(300);
		BaiCaoHandler bob = (BaiCaoHandler) table.getPlayer(2002);
		assertEquals(33, bob.lastAction);
		Harness.server.perform("send 109 byte 9 byte 1 byte 2 int 2002 int 2 int 1001 byte 7 int 2002 byte 40");
		Thread.sleep(300);
		assertTrue(table.isWatching);
		assertEquals(40, ((Card) bob.items.elementAt(0)).value);
	}
}
