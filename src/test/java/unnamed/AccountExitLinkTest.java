package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AccountExitLinkTest
{
	@Test
	public void exitAsksTheServersQuestionAndOpensItsLinkBeforeLeaving() throws Exception
	{
		Harness.login("account-exit-link.txt");
		Harness.await(1703);
		Harness.key("SOFT1");
		Harness.key("LEFT");
		Harness.key("SELECT");
		assertEquals("Rate us before you go?", Harness.shownText());
		Harness.key("SOFT1");
		assertTrue(Harness.output().contains("handle the following URL: http://gameportal.example/rate"));
		assertNull(Display2.game);
	}
}
