package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ShopSettingsTest
{
	/** Setting tab: vibrate up, English (the texts switch at once), save: stored, read back, the server told. */
	@Test
	public void switchesToEnglishAndSavesTheVibrateLevel() throws Exception
	{
		Harness.login("shop_settings.txt");
		Harness.tab(6);
		SettingsScreen2 settings = Harness.waitForScreen(SettingsScreen2.class, 5000);
		Thread.sleep(500);
		for (int i = 0; i < 5; i++)
			Harness.key("RIGHT");
		assertEquals(10, SettingsScreen2.settings[1]);
		Harness.key("DOWN");
		Harness.key("SELECT");
		Harness.key("DOWN");
		Harness.key("SELECT"); // English
		assertEquals(1, StringTable.language);
		assertEquals("Setting", settings.title);
		Harness.key("SOFT1");
		assertEquals(1, Harness.await(4002).stream().readByte());
		Harness.waitForScreen(MainMenuScreen.class, 5000);
		assertNull(Harness.server.await(61, 500)); // back to the menu it came from, nothing more sent
		// read back as the next start reads them
		SettingsScreen2.settings[1] = 0;
		StringTable.language = 0;
		SettingsScreen2.cinitclone();
		MainMenu.loadLanguage();
		assertEquals(10, SettingsScreen2.settings[1]);
		assertEquals(1, StringTable.language);
		// an unknown stored language falls back to Vietnamese, which is stored
		Packet.saveString("lang", "L_XX");
		MainMenu.loadLanguage();
		assertEquals(0, StringTable.language);
		assertEquals("L_VI", Packet.readSetting("lang"));
	}
}
