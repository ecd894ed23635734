// Stand-in for JSR-75 PIM (the phone book, a device the emulator lacks; no registry serves the
// API): only the members unnamed.ContactsScreen calls. The phone book holds the contacts of the
// system property "phonebook", written "name=number;name=number".
package javax.microedition.pim;

public abstract class PIM
{
	public static final int CONTACT_LIST = 1;
	public static final int READ_ONLY = 1;

	private static PIM instance;

	public static synchronized PIM getInstance()
	{
		if (instance == null)
			instance = new PIM()
			{
				public PIMList openPIMList(int type, int mode) throws PIMException
				{
					if (type != CONTACT_LIST)
						throw new PIMException("only the contact list is kept");
					return new PhoneBook(System.getProperty("phonebook", ""));
				}
			};
		return instance;
	}

	public abstract PIMList openPIMList(int type, int mode) throws PIMException;
}
