package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.DataInputStream;

import org.junit.Test;

public class AccountRememberTest
{
	@Test
	public void rememberMeKeepsTheNickForTheNextLoginAndOffForgetsIt() throws Exception
	{
		Harness.login("login.txt");
		Harness.await(4000);
		assertNull("the logging-in notice is gone", DialogManager.currentDialog);
		assertEquals("alice", Packet.readSetting("nick"));
		assertEquals("secret", Packet.readSetting("pass"));
		// Sign out (main menu), then log in again with what the login screen shows.
		Harness.key("SOFT1");
		Harness.key("DOWN");
		Harness.key("SELECT");
		Harness.waitForScreen(LoginScreen.class, 5000);
		assertNull(ServerManager.connection);
		Harness.key("DOWN");
		Harness.key("DOWN");
		Harness.key("SELECT");
		Harness.waitFor(ServerListScreen.class);
		Harness.key("DOWN");
		Harness.key("SELECT");
		DataInputStream login = Harness.await(4000).stream();
		assertEquals("alice", login.readUTF());
		assertEquals("secret", login.readUTF());
		Harness.waitForScreen(MainMenuScreen.class, 10000);
		// A login OK with remember-me off deletes the records.
		MainMenu.isRunning = false;
		Harness.server.perform("send 3 int 1001 long 50000 short 0 int 1");
		for (int i = 0; i < 3; i++)
			Harness.await(1703);
		assertNull(Packet.readSetting("nick"));
		assertNull(Packet.readSetting("pass"));
	}
}
