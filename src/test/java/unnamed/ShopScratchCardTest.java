package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.Test;

public class ShopScratchCardTest
{
	/** Top-up tab: the scratch card dialog, its serial and code sent, the server's result shown. */
	@Test
	public void sendsTheCardAndOnlyTheServerAnswers() throws Exception
	{
		Harness.login("shop_scratch.txt");
		Harness.tab(2);
		Harness.await(44);
		Harness.waitForScreen(MoneyListScreen.class, 5000);
		Thread.sleep(500);
		Harness.key("SELECT");
		Harness.waitFor(InputDialog.class);
		Harness.key("SELECT");
		Harness.type("12345");
		Harness.key("DOWN");
		Harness.key("SELECT");
		Harness.type("998877");
		Harness.key("SOFT1");
		DataInputStream in = Harness.await(4028).stream();
		assertEquals("12345", in.readUTF());
		assertEquals("998877", in.readUTF());
		Thread.sleep(500);
		assertTrue(Harness.shownText().contains("Nap the OK"));
		assertEquals(50000, MainMenu.currentUser.getMoney());
	}
}
