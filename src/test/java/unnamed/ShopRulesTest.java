package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Money changes only on the server's word: the client's own checks and the server's refusals. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShopRulesTest
{
	@Test
	public void a_anAvatarDearerThanTheMoneyIsNotOrdered() throws Exception
	{
		Harness.login("shop_rules.txt");
		Harness.key("RIGHT");
		Harness.key("SELECT");
		Harness.waitForScreen(MainMenuScreen.class, 5000);
		Harness.key("SELECT");
		Harness.await(4024);
		Thread.sleep(500);
		Harness.tap(40, 65);
		assertTrue(Harness.shownText().startsWith("Bạn chỉ có 50.000 win"));
		assertNull(Harness.server.await(4020, 500));
		Harness.key("SELECT");
	}

	@Test
	public void b_aPurchaseTheServerRefusesCostsNothing() throws Exception
	{
		Harness.key("SOFT1");
		Harness.waitForScreen(MainMenuScreen.class, 5000);
		Harness.key("RIGHT");
		Harness.key("SELECT");
		Harness.await(4025);
		Thread.sleep(800);
		Harness.tap(40, 45);
		Harness.waitFor(TextPanel.class);
		Harness.key("SELECT");
		Harness.await(4021);
		Thread.sleep(500);
		assertEquals("Not enough win", Harness.shownText());
		assertEquals(50000, MainMenu.currentUser.getMoney());
	}

	@Test
	public void c_anAvatarTheClientDidNotOrderCostsNothing() throws Exception
	{
		Harness.server.perform("send 1202 int 99");
		Thread.sleep(500);
		assertEquals(50000, MainMenu.currentUser.getMoney());
		assertEquals(99, MainMenu.currentUser.imageIndex);
	}
}
