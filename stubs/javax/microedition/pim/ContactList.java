// Stand-in for JSR-75 PIM: only the members unnamed.ContactsScreen calls (see PIM).
package javax.microedition.pim;

public interface ContactList extends PIMList
{
}
