package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AccountServerListTest
{
	@Test
	public void updateReplacesAndSavesTheListSkippingMalformedEntries() throws Exception
	{
		Harness.start("account-servers.txt");
		Harness.waitForScreen(LoginScreen.class, 20000);
		Harness.key("SELECT");
		Harness.type("alice");
		Harness.key("DOWN");
		Harness.key("SELECT");
		Harness.type("secret");
		Harness.key("DOWN");
		Harness.key("SOFT2");
		Harness.waitFor(ServerListScreen.class);
		Harness.key("UP");
		Harness.key("SELECT");
		assertEquals(11, Harness.await(72).stream().readByte());
		String list = "junk;127.0.0.1:" + Harness.server.port() + ":Backup;10.0.0.9:port;:19125";
		Harness.server.perform("send 72 byte 11 utf '" + list + "'");
		Harness.await(1702);
		Thread.sleep(300);
		assertEquals(1, ServerManager.serverList.size());
		assertEquals("Backup", ((TextEntry) ServerManager.serverList.elementAt(0)).text);
		assertEquals(list, Packet.readSetting("server_list"));
		// the list dialog made way for the update's notice: log in again to see the new list
		Harness.key("SOFT2");
		Harness.waitFor(ServerListScreen.class);
		Harness.key("DOWN");
		Harness.key("SELECT");
		Harness.await(4000);
		Harness.waitForScreen(MainMenuScreen.class, 10000);
		assertEquals("Backup", ServerManager.defaultServer.text);
	}
}
