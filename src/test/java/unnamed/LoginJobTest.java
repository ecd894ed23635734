package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;

import org.junit.Test;

public class LoginJobTest
{
	@Test
	public void logInSendsNickPasswordAndVersionAndOpensTheMainMenu() throws Exception
	{
		Harness.login("login.txt");
		DataInputStream login = Harness.await(4000).stream();
		assertEquals("alice", login.readUTF());
		assertEquals("secret", login.readUTF());
		assertEquals("1.0.0", login.readUTF());
		assertEquals(1001, MainMenu.currentUser.playerId);
	}
}
