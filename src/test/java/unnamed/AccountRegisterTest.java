package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;

import org.junit.Test;

public class AccountRegisterTest
{
	@Test
	public void registerSendsNickAndPasswordThenOffersTheActivationSms() throws Exception
	{
		Harness.start("account-register.txt");
		Harness.waitForScreen(LoginScreen.class, 20000);
		Harness.key("SOFT1");
		Harness.key("SELECT");
		Harness.key("SELECT");
		Harness.type("Bob ");
		Harness.key("DOWN");
		Harness.key("SELECT");
		Harness.type("pw");
		Harness.key("DOWN");
		Harness.key("SELECT");
		Harness.type("pw");
		Harness.tap(120, 312);
		DataInputStream register = Harness.await(35).stream();
		assertEquals("bob", register.readUTF());
		assertEquals("pw", register.readUTF());
		Thread.sleep(300);
		assertEquals("bob " + StringTable.getVietnameseText(137), Harness.shownText());
		Harness.key("SELECT");
		Harness.tap(120, 312);
		Harness.await(35);
		Thread.sleep(300);
		assertEquals("Activate by SMS?", Harness.shownText());
		Harness.key("SELECT");
		DataInputStream pair = Harness.await(4001).stream();
		assertEquals("ACT bob", pair.readUTF());
		assertEquals("8000", pair.readUTF());
		assertEquals(StringTable.getVietnameseText(278), Harness.shownText());
	}
}
