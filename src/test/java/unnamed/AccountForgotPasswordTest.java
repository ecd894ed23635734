package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.Test;

public class AccountForgotPasswordTest
{
	@Test
	public void forgotPasswordAsksTheServerThenSendsItsSms() throws Exception
	{
		Harness.start("account-forgot.txt");
		Harness.waitForScreen(LoginScreen.class, 20000);
		Harness.key("SOFT1");
		Harness.key("RIGHT");
		Harness.key("SELECT");
		Harness.waitFor(InputDialog.class);
		Harness.key("SELECT");
		Harness.type("alice");
		Harness.key("SOFT1");
		assertEquals(StringTable.getVietnameseText(255), Harness.shownText());
		Harness.key("SOFT1");
		DataInputStream ask = Harness.await(73).stream();
		assertEquals(1, ask.readByte());
		assertEquals("alice", ask.readUTF());
		Thread.sleep(300);
		assertEquals("Get your password by SMS?", Harness.shownText());
		Harness.key("SOFT1");
		Thread.sleep(300);
		assertEquals(StringTable.getVietnameseText(252), Harness.shownText());
		assertTrue(Harness.output().contains("sms://8100: PASS alice"));
	}
}
