package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Wait (262): a player at a Xi dach table, the kind of table that offers it, takes the wait key. */
public class LobbyWaitTest
{
	@Test
	public void waitSendsItsRequest() throws Exception
	{
		Harness.login("lobby-wait.txt");
		Harness.joinTable();
		Thread.sleep(500);
		Harness.key("SELECT");
		assertEquals(0x0101, Harness.await(262).stream().readShort());
	}
}
