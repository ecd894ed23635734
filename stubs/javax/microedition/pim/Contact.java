// Stand-in for JSR-75 PIM: only the members unnamed.ContactsScreen calls (see PIM).
package javax.microedition.pim;

public interface Contact extends PIMItem
{
	int FORMATTED_NAME = 105;
	int TEL = 115;
}
