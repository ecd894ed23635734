package unnamed;

import java.util.Vector;

/** One player's result of a Mau binh round: the three hands' scores, specials and money. */
public class RoundEntry {
    public int playerId;
    /** The thirteen cards in front, middle, back order. */
    public Vector cards;
    public int frontScore;
    public int middleScore;
    public int backScore;
    public byte specialType;
    public int specialPoints;
    public int bonus;
    public int totalPoints;
    public int resultType;
    public long moneyChange;
}
