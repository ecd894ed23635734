package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AccountRefusalTest
{
	@Test
	public void eachRefusalTextIsShownOnTheLoginScreen() throws Exception
	{
		Harness.start("account-refusal.txt");
		Harness.waitForScreen(LoginScreen.class, 20000);
		Harness.key("SELECT");
		Harness.type("alice");
		Harness.key("DOWN");
		Harness.key("SELECT");
		Harness.type("secret");
		Harness.key("DOWN");
		String[] refusals = { "Wrong password", "Nick is locked", "Server is busy", "Please update" };
		for (int i = 0; i < refusals.length; i++)
		{
			Harness.key("SOFT2");
			Harness.waitFor(ServerListScreen.class);
			Harness.key("DOWN");
			Harness.key("SELECT");
			Harness.await(4000);
			Thread.sleep(300);
			assertEquals(refusals[i], Harness.shownText());
			assertTrue(Display2.getCurrentScreen() instanceof LoginScreen);
			Harness.key("SELECT");
		}
	}
}
