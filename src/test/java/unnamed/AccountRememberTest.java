package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.DataInputStream;

import org.junit.Test;

public class AccountRememberTest
{
	@Test
	public void rememberMeKeepsTheNickForTheNextLoginAndTurnedOffForgetsIt() throws Exception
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
		// The saved nick and password are shown; remember-me is turned off before logging in.
		Harness.key("DOWN");
		Harness.key("DOWN");
		Harness.key("SELECT");
		Harness.key("SOFT2");
		Harness.waitFor(ServerListScreen.class);
		Harness.key("DOWN");
		Harness.key("SELECT");
		DataInputStream login = Harness.await(4000).stream();
		assertEquals("alice", login.readUTF());
		assertEquals("secret", login.readUTF());
		Harness.waitForScreen(MainMenuScreen.class, 10000);
		// The login OK with remember-me off deleted the records.
		assertNull(Packet.readSetting("nick"));
		assertNull(Packet.readSetting("pass"));
	}
}
