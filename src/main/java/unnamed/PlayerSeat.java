package unnamed;

/**
 * A player of the Bau cua table (screen type 18): the stake on each of the six faces, the money
 * the round will pay out and a chat line held back until the dice have rolled.
 */
public class PlayerSeat extends Player2 {

    /** Stake per face, in units of the table bet; index = row * 3 + column. */
    public int[] bets = new int[6];
    public int moneyChange;
    public String pendingChat = "";

    /** Clears the stakes for a new round. */
    public final void reset() {
        for (int i = 0; i < bets.length; i++) {
            bets[i] = 0;
        }
    }
}
