package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.Test;

/**
 * Ready (16): a player at a Caro table takes the ready key. (Tien Len offers no ready key: its
 * update clears the ready seat widget every frame, and nothing there shows it again.)
 */
public class LobbyReadyTest
{
	@Test
	public void readySendsItsRequest() throws Exception
	{
		Harness.login("lobby-ready.txt");
		Harness.joinTable();
		Thread.sleep(500);
		Harness.key("SELECT");
		DataInputStream ready = Harness.await(16).stream();
		assertEquals(0x0101, ready.readShort());
		assertTrue(ready.readBoolean());
	}
}
