package unnamed;

/**
 * A player of Catte (screen type 24). The hand is laid out by ItemStrip on the line handY, cards
 * cardStep apart; lastAction is the card the player last put on the table (-2 for none).
 */
public class BaiCaoHandler extends ItemStrip {

    /** Distance between neighbouring cards of the hand. */
    public static int cardStep;
    /** Line the local hand is painted on. */
    public static int handY;

    /** Set while the player holds the chip of the round. */
    public boolean hasChip;
    public int lastAction = -2;

    static {
        cardStep = Display2.screenWidth <= 128 ? 13 : 26;
        handY = ItemStrip.itemX;
    }
}
