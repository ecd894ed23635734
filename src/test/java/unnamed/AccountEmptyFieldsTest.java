package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class AccountEmptyFieldsTest
{
	@Test
	public void anEmptyNickOrPasswordShowsItsMessageAndSendsNothing() throws Exception
	{
		Harness.start("login.txt");
		Harness.waitForScreen(LoginScreen.class, 20000);
		Harness.key("DOWN");
		Harness.key("DOWN");
		Harness.key("SOFT2");
		assertEquals(StringTable.getVietnameseText(282), Harness.shownText());
		Harness.key("SELECT");
		Harness.key("UP");
		Harness.key("UP");
		Harness.key("SELECT");
		Harness.type("alice");
		Harness.key("DOWN");
		Harness.key("DOWN");
		Harness.key("SOFT2");
		assertEquals(StringTable.getVietnameseText(283), Harness.shownText());
		assertNull(ServerManager.connection);
	}
}
