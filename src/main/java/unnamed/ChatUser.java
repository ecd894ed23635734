package unnamed;

import java.util.Vector;

/**
 * A player of Xi dach (screen type 2) and of the seat games Ba cay / Cao rua (11, 17): the cards in
 * front of the seat, the stake and the last chat line shown over the seat.
 */
public class ChatUser extends Player2 {

    /** Size of the cards painted at the seats: 55 x 73 on screens taller than 220 px, else 26 x 32. */
    public static int seatWidth;
    public static int seatHeight;

    /** Cards of the seat, -1 for those still face down. */
    public Vector cards = new Vector();
    public int stake;
    public String chatText = "";

    static {
        if (Display2.screenHeight > 220) {
            seatWidth = 55;
            seatHeight = 73;
        } else {
            seatWidth = 26;
            seatHeight = 32;
        }
    }
}
