package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AccountHelpAndExitTest
{
	@Test
	public void introductionAndRulesOpenTheirUrlsAndExitShowsTheTrafficFirst() throws Exception
	{
		Harness.start("login.txt");
		Harness.waitForScreen(LoginScreen.class, 20000);
		Harness.key("SOFT1");
		Harness.key("DOWN");
		Harness.key("DOWN");
		Harness.key("SELECT");
		Harness.key("SOFT1");
		Harness.key("DOWN");
		Harness.key("DOWN");
		Harness.key("RIGHT");
		Harness.key("SELECT");
		String log = Harness.output();
		assertTrue(log, log.contains("handle the following URL: http://gameportal.example/\n"));
		assertTrue(log, log.contains("handle the following URL: http://gameportal.example/dieu-khoan.html"));
		Harness.key("SOFT1");
		Harness.key("UP");
		Harness.key("SELECT");
		assertEquals(StringTable.getVietnameseText(423) + 0 + StringTable.getVietnameseText(110), Harness.shownText());
		Harness.key("SOFT1");
		assertNull(Display2.game);
	}
}
