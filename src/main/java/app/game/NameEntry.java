/*
 * Keeps one shared list of id and name pairs and turns an id into its name.
 */
package app.game;

import java.util.Vector;

public final class NameEntry {
	public static Vector entries;
	public int id;
	public String name;
	
	static {
		Static.regClass(24);
		cinitclone();
	}
	
	/**
	 * Searches from the last entry back, so the latest entry wins for a duplicated id. An unknown
	 * id comes back as its digits, e.g. 7 gives "7". After clears the list is null, and this
	 * throws until cinitclone runs again.
	 */
	public static String nameOf(int paramInt) {
		int i = entries.size();
		while (--i >= 0) {
			if (((NameEntry) entries.elementAt(i)).id == paramInt)
				return ((NameEntry) entries.elementAt(i)).name;
		}
		return String.valueOf(paramInt);
	}
	
	public static void cinitclone() {
		entries = new Vector();
	}
	
	public static void clears() {
		entries = null;
	}
}
