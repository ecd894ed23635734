package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ShopTopUpTest
{
	/** Top-up tab: the ways to pay, the SMS through the phone, the web page, the server's result. */
	@Test
	public void topsUpBySmsAndOnlyTheServerCreditsTheMoney() throws Exception
	{
		Harness.login("shop_topup.txt");
		Harness.tab(2);
		Harness.await(44);
		Harness.waitForScreen(MoneyListScreen.class, 5000);
		Thread.sleep(500);
		Harness.key("SELECT");
		assertTrue(Harness.shownText().contains("NAP  gửi tới 8711"));
		Harness.key("SOFT1");
		Thread.sleep(500);
		// the text ends with the user's id
		assertTrue(Harness.output().contains("[sms] to sms://8711: NAP 1001"));
		assertTrue(Harness.shownText().contains("3 lần trong 5 phút"));
		assertEquals(50000, MainMenu.currentUser.getMoney());
		Harness.key("SELECT");
		Harness.key("SOFT2");
		Harness.key("DOWN");
		Harness.key("SELECT");
		Thread.sleep(500);
		assertTrue(Harness.output().contains("the following URL: http://pay.example/"));
		Harness.server.perform("send 101 byte 17 byte 0 utf 'Paid' int 15000");
		assertTrue(Harness.shownText().contains("15000"));
		assertEquals(50000, MainMenu.currentUser.getMoney());
	}
}
