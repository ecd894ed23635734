package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;

import org.junit.Test;

public class ShopJobTest
{
	/** Shop tab: avatar shop (list, tabs by key and tap, buy), item shop (list, buy), my avatars (use, delete). */
	@Test
	public void buysAnAvatarAndAnItemThenUsesAndDeletesAnAvatar() throws Exception
	{
		Harness.login("shop.txt");
		Harness.key("RIGHT");
		Harness.key("SELECT");
		Harness.waitForScreen(MainMenuScreen.class, 5000);
		Harness.key("SELECT");
		Harness.await(4026);
		Harness.waitForScreen(ItemListScreen.class, 5000);
		DataInputStream page = Harness.await(4024).stream();
		assertEquals(0, page.readInt());
		assertEquals(1, page.readInt());
		Thread.sleep(500);
		// one Right is one tab, the second; a tap on the third tab's title selects that one
		Harness.key("RIGHT");
		page = Harness.await(4024).stream();
		assertEquals(0, page.readInt());
		assertEquals(2, page.readInt());
		Thread.sleep(300);
		Harness.tap(200, 30);
		page = Harness.await(4024).stream();
		assertEquals(0, page.readInt());
		assertEquals(3, page.readInt());
		Thread.sleep(500);
		// down from the tabs is the first row, down again the second, in the right column
		Harness.key("DOWN");
		ChatList list = (ChatList) Harness.field(Display2.getCurrentScreen(), "itemList");
		assertEquals("Dog", ((StatusIcon) list.getSelected()).name);
		Harness.key("DOWN");
		assertEquals("King", ((StatusIcon) list.getSelected()).name);
		Harness.tap(40, 65);
		Harness.waitFor(TextPanel.class);
		Harness.key("SELECT");
		assertEquals(9, Harness.await(4020).stream().readInt());
		waitForMoney(49900);
		assertEquals(9, MainMenu.currentUser.imageIndex);
		Harness.key("SELECT");
		Harness.key("SOFT1");
		Harness.waitForScreen(MainMenuScreen.class, 5000);
		Harness.key("RIGHT");
		Harness.key("SELECT");
		Harness.await(4025);
		Thread.sleep(1000);
		Harness.tap(40, 45);
		Harness.waitFor(TextPanel.class);
		Harness.key("SELECT");
		DataInputStream ids = Harness.await(4021).stream();
		assertEquals(1, ids.readByte());
		assertEquals(21, ids.readInt());
		waitForMoney(49400);
		Harness.key("SELECT");
		Harness.key("SOFT1");
		Harness.waitForScreen(MainMenuScreen.class, 5000);
		Harness.server.perform("send 1010 int 1 int 77 int 31 utf 'Cat' utf 'mine'");
		Harness.waitForScreen(ItemListScreen.class, 5000);
		Thread.sleep(500);
		Harness.tap(40, 45);
		assertEquals(31, Harness.await(4022).stream().readInt());
		Thread.sleep(500);
		assertEquals(31, MainMenu.currentUser.imageIndex);
		Harness.key("SELECT");
		Harness.key("SOFT1");
		Harness.waitFor(TextPanel.class);
		Harness.key("SELECT");
		assertEquals(77, Harness.await(4023).stream().readInt());
		Harness.waitFor(TextPanel.class);
	}

	static void waitForMoney(long money) throws InterruptedException
	{
		for (int i = 0; i < 100 && MainMenu.currentUser.getMoney() != money; i++)
			Thread.sleep(50);
		assertEquals(money, MainMenu.currentUser.getMoney());
	}
}
