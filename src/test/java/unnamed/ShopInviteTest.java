package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.Test;

public class ShopInviteTest
{
	/** "Tell my friend": the server's text, a number from the phone book, the SMS, the report. */
	@Test
	public void invitesAFriendFromThePhoneBookBySms() throws Exception
	{
		System.setProperty("phonebook", "Bob=0912345678");
		Harness.login("shop_invite.txt");
		Thread.sleep(500);
		Harness.key("SOFT1");
		Harness.key("SELECT"); // Tell my friend
		Harness.waitFor(InputDialog.class);
		Harness.key("SOFT1"); // the phone book
		Harness.waitForScreen(ContactsScreen.class, 5000);
		Thread.sleep(500);
		Harness.key("SELECT"); // Bob
		InputDialog dialog = Harness.waitFor(InputDialog.class);
		assertEquals("0912345678", dialog.getText(0));
		Harness.key("SELECT");
		Harness.type("Come and play");
		Harness.key("SOFT1");
		DataInputStream report = Harness.await(4018).stream();
		assertEquals("0912345678", report.readUTF());
		assertEquals("Come and play\nPlay at http://game.example/", report.readUTF());
		assertTrue(Harness.output().contains("[sms] to sms://0912345678: Come and play\nPlay at http://game.example/"));
	}
}
