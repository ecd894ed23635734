/*
 * Looks up text by id in a static Vector of entries, scanning from the end so the last entry added
 * for an id wins. An unknown id yields its decimal form, so 42 gives "42". After clears,
 * lookupText throws NullPointerException until cinitclone runs again.
 */
package unnamed;

import java.util.Vector;

public final class LocalizedString
{

    public static String lookupText(int id)
    {
        for(int i = entries.size(); --i >= 0;)
        {
            if(((LocalizedString)entries.elementAt(i)).id == id)
                return ((LocalizedString)entries.elementAt(i)).text;
        }

        return String.valueOf(id);
    }

    public static void cinitclone()
    {
        entries = new Vector();
    }

    public static void clears()
    {
        entries = null;
    }
    public int id;
    public String text;
    public static Vector entries;

    static 
    {
        Static.regClass(24);
        cinitclone();
    }
}
