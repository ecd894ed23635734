package unnamed;

/**
 * Where the pointer went down (x, y) and how many drag events came since (pressCount, 0 for a
 * tap). Display2 keeps the one instance.
 */
public final class Pointer {
    public int x;
    public int y;
    public int pressCount;
    public boolean down;
    public long pressTime;
    public boolean longPressed;
}
