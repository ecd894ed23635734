package unnamed;

/** One player's line in the result of a finished game: the money won or lost and the seat offset. */
public class PlayerEntry {
    public int id;
    public String name;
    public int imageIndex;
    /** Seat relative to the local player. */
    public int offset;
    public int delta;
    public long moneyDelta;
}
