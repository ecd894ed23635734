package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The owner's table actions on the Tien Len screen: stake and table password (the settings menu;
 * Tien Len offers the stake there only in its Solo game, type 22), kick.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LobbyTableActionsTest
{
	static TienLenBoard board;

	/** The owner's menu: settings (entry 1), then its entry `index` and the text typed into its box. */
	static DataInputStream setting(int index, String text, int command) throws Exception
	{
		LobbyJoinTest.menu(1);
		for (int i = 0; i < index; i++)
			Harness.key("RIGHT");
		Harness.key("SELECT");
		Harness.waitFor(InputDialog.class);
		Harness.key("SELECT");
		Harness.type(text);
		Harness.key("SOFT1");
		DataInputStream fields = Harness.await(command).stream();
		assertEquals(0x0101, fields.readShort());
		return fields;
	}

	@Test
	public void a_theOwnerSetsTheStakeAndThePassword() throws Exception
	{
		Harness.login("lobby-table.txt");
		board = (TienLenBoard) Harness.joinTable();
		Thread.sleep(500);
		assertEquals(2000, setting(0, "2000", 19).readInt());
		assertEquals("pw", setting(2, "pw", 18).readUTF());
		Harness.key("SELECT"); // closes the "password set" notice
	}

	@Test
	public void b_theOwnerKicksAPlayer() throws Exception
	{
		LobbyJoinTest.menu(0);
		Harness.key("SELECT"); // bob
		DataInputStream kick = Harness.await(11).stream();
		assertEquals(0x0101, kick.readShort());
		assertEquals(2002, kick.readInt());
	}
}
