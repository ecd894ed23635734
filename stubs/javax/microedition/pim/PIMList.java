// Stand-in for JSR-75 PIM: only the members unnamed.ContactsScreen calls (see PIM).
package javax.microedition.pim;

import java.util.Enumeration;

public interface PIMList
{
	Enumeration items() throws PIMException;

	boolean isSupportedField(int field);

	void close() throws PIMException;
}
