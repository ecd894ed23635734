/*
 * Holds an x, y pair plus two extra ints; the static defaultValue is 14 after class initialization
 * or cinitclone, and 0 after clears.
 */
package unnamed;

public final class Position
{

    public static void cinitclone()
    {
        defaultValue = 14;
    }

    public static void clears()
    {
        defaultValue = 0;
    }

    public Position(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    public int x;
    public int y;
    public int extraA;
    public int extraB;
    public static int defaultValue;

    static 
    {
        Static.regClass(23);
        cinitclone();
    }
}
