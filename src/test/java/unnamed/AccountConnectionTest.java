package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AccountConnectionTest
{
	@Test
	public void aLostConnectionOffersToReconnectAndAServerSwitchLogsInWithItsToken() throws Exception
	{
		Harness.login("account-connection.txt");
		Harness.await(4000);
		Harness.server.perform("close");
		assertEquals(StringTable.getVietnameseText(195), Harness.shownText());
		assertTrue(Display2.getCurrentScreen() instanceof LoginScreen);
		Harness.key("SOFT1");
		assertEquals("alice", Harness.await(4000).stream().readUTF());
		Harness.waitForScreen(MainMenuScreen.class, 10000);
		Harness.server.perform("send 2800 utf '{\"command\":\"CHANGE_SERVER\",\"data\":{\"token\":\"T1\",\"ip\":\"127.0.0.1\",\"port\":"
				+ Harness.server.port() + "}}'");
		assertEquals("T1", Harness.await(4006).stream().readUTF());
		Harness.await(1703);
		Harness.await(1703);
		Harness.await(1703);
		assertTrue(Display2.getCurrentScreen() instanceof MainMenuScreen);
		assertEquals("Tournament", ServerManager.defaultServer.text);
		assertTrue(ServerManager.isConnected());
	}
}
