package unnamed;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class StartTest
{
	@Test
	public void startReachesTheLoginScreen() throws Exception
	{
		Harness.start("login.txt");
		Harness.waitForScreen(LoginScreen.class, 20000);
		assertFalse(Harness.output(), Harness.output().contains("Exception"));
	}
}
