// Stand-in for JSR-75 PIM: only the members unnamed.ContactsScreen calls (see PIM).
package javax.microedition.pim;

public interface PIMItem
{
	int countValues(int field);

	String getString(int field, int index);
}
