package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.Test;

public class ShopPromptsTest
{
	/** Event tab's page, a download link, the hotline, a choice popup, an alert, a banner, clear data. */
	@Test
	public void followsTheServersPrompts() throws Exception
	{
		Harness.login("shop_prompts.txt");
		Harness.tab(4);
		Thread.sleep(800);
		assertTrue(Harness.output().contains("following URL: http://event.example/"));
		Harness.server.perform("send 48 utf 'New version' utf 'http://dl.example/'");
		assertEquals("New version", Harness.shownText());
		Harness.key("SOFT1"); // Download
		Thread.sleep(300);
		assertTrue(Harness.output().contains("following URL: http://dl.example/"));
		Harness.server.perform("send 72 byte 2 utf '19001234'");
		Thread.sleep(500);
		assertTrue(Harness.output().contains("following URL: tel:19001234"));
		assertEquals("19001234", Packet.readSetting("Hotline"));
		Harness.server.perform("send 125 byte 3 byte 1 utf 'Join the cup?' int 2 utf 'Yes' utf 'No'");
		assertEquals("Join the cup?", Harness.shownText());
		Harness.key("SOFT1");
		DataInputStream answer = Harness.await(125).stream();
		assertEquals(3, answer.readByte());
		assertEquals(1, answer.readByte());
		assertEquals("Yes", answer.readUTF());
		Harness.server.perform("send 45 byte 0 utf 'Maintenance at 2am'");
		Thread.sleep(300);
		assertEquals("Maintenance at 2am", Harness.shownText());
		Harness.key("SELECT");
		Harness.server.perform("send 46 utf 'Big win!'");
		Thread.sleep(300);
		assertEquals("Big win!", ((TextLabel) Harness.field(Display2.getCurrentScreen(), "scrollingWidget")).text);
		Harness.tab(6);
		Harness.waitForScreen(SettingsScreen2.class, 5000);
		Thread.sleep(500);
		Harness.key("SOFT2"); // Clear data
		Harness.waitFor(TextPanel.class);
		Harness.key("SOFT1");
		Thread.sleep(500);
		assertEquals(StringTable.getVietnameseText(281), Harness.shownText());
		assertNull(Packet.readSetting("Hotline"));
	}
}
