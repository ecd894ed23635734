// Stand-in for the phone's contact list (see PIM): one contact, with a name and one number, for
// each "name=number" of the text it is given.
package javax.microedition.pim;

import java.util.Enumeration;
import java.util.Vector;

final class PhoneBook implements ContactList
{
	private final Vector contacts = new Vector();

	PhoneBook(String entries)
	{
		String[] parts = entries.split(";");
		for (int i = 0; i < parts.length; i++)
		{
			int equals = parts[i].indexOf('=');
			if (equals > 0)
				contacts.addElement(new Entry(parts[i].substring(0, equals).trim(), parts[i].substring(equals + 1).trim()));
		}
	}

	public Enumeration items()
	{
		return contacts.elements();
	}

	public boolean isSupportedField(int field)
	{
		return field == Contact.FORMATTED_NAME || field == Contact.TEL;
	}

	public void close()
	{
	}

	private static final class Entry implements Contact
	{
		private final String name;
		private final String number;

		Entry(String name, String number)
		{
			this.name = name;
			this.number = number;
		}

		public int countValues(int field)
		{
			return field == FORMATTED_NAME || field == TEL ? 1 : 0;
		}

		public String getString(int field, int index)
		{
			return field == FORMATTED_NAME ? name : number;
		}
	}
}
