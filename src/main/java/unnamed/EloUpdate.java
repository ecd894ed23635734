package unnamed;

/**
 * Plain data holder; every field is filled in by callers.
 */
public final class EloUpdate
{
    public byte type;
    public String label;
    public int weight;
    public int rowIndex;
    public int colIndex;
    public int score;
    public int player;
}
