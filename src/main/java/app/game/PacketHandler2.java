/*
 * Decodes table-game packets and applies them to the XizachTable held in MainMenu.bonusScreen.
 * accepts is true only for type 2; onMessage switches on the packet's own type and reads fields
 * from event.reader() in wire order, so each case must read exactly what the sender wrote. Most
 * cases change the screen only when the packet's room and table ids match it, but they read the
 * whole payload before checking. Any exception during decoding or updating is printed, and the
 * rest of that packet is dropped.
 */
package app.game;

import java.util.Vector;

public final class PacketHandler2 implements PacketListener {


    public final boolean accepts(byte type) {
        if ((type == 2)) {
            return true;
        }
        return false;
    }


    public final void onMessage(Packet event) {

        try {
            switch (event.type) {


                // Reads a table id and passes it to setTimer with no room or table check.
                case 261: {
                    byte tableId = event.reader().readByte();
                    ((XizachTable) MainMenu.bonusScreen).setTimer(tableId);
                    break;
                }
                // A seat's ready flag for a player id, applied only when the screen shows the same
                // room and table.
                case 262: {
                    byte roomId = event.reader().readByte();
                    byte tableId = event.reader().readByte();
                    int targetId = event.reader().readInt();
                    boolean ready = event.reader().readBoolean();
                    if (((TableScreen) MainMenu.bonusScreen).roomId == roomId && ((TableScreen) MainMenu.bonusScreen).tableId == tableId) {
                        ((XizachTable) MainMenu.bonusScreen).setSeatReady(targetId, ready);
                    }
                    break;
                }
                // Reads a seat position and a UTF string for setSeatMessage; there is no room or
                // table check.
                case 91:

                    int pos = event.reader().readInt();
                    String msg = event.reader().readUTF();
                    ((XizachTable) MainMenu.bonusScreen).setSeatMessage(pos, msg);

                    break;

                // Hands to restore: room, table, a restore mode, then one record per player.
                case 62: {
                    byte roomId = event.reader().readByte();
                    byte tableId = event.reader().readByte();
                    byte restoreMode = event.reader().readByte();
                    byte playerCount = event.reader().readByte();
                    // Each row holds [0] player id, [1] card count and [2..] card bytes, with -1
                    // in every unused cell; seven columns fit at most five cards. Example: a count
                    // of 3 fills [2], [3] and [4] and leaves [5] and [6] at -1.
                    int[][] hands = new int[playerCount][7];
                    for (int i = 0; i < playerCount; i++) {
                        for (int j = 0; j < 7; j++) {
                            hands[i][j] = -1;
                        }
                    }
                    for (int i = 0; i < playerCount; i++) {
                        hands[i][0] = event.reader().readInt();
                        hands[i][1] = event.reader().readByte();
                        for (int k = 0; k < hands[i][1]; k++) {
                            hands[i][k + 2] = event.reader().readByte();
                        }
                    }
                    if (((XizachTable) MainMenu.bonusScreen).tableId == tableId && ((XizachTable) MainMenu.bonusScreen).roomId == roomId) {
                        ((XizachTable) MainMenu.bonusScreen).restoreHands(restoreMode, playerCount, hands);
                    }
                    break;
                }
                // Restores a whole round. bContinue says a turn is under way; only then do the
                // dealer flag, pot, bet per turn, current player id and dealer cards follow,
                // otherwise they stay false, 0, 0, -1 and null.
                case 2200: {
                    int playerCount = event.reader().readInt();
                    boolean bContinue = event.reader().readBoolean();
                    boolean turn_isDealer = false;
                    int turnPid = -1;
                    int pot = 0;
                    int betPerTurn = 0;
                    Vector turn_dealerHand = null;
                    if (bContinue) {
                        turn_isDealer = event.reader().readBoolean();
                        pot = event.reader().readInt();
                        betPerTurn = event.reader().readInt();
                        turnPid = event.reader().readInt();

                        turn_dealerHand = new Vector();
                        // The dealer's card count is an int here, while per-seat counts in other
                        // cases are single bytes.
                        int dealerHandSize = event.reader().readInt();
                        for (int i = 0; i < dealerHandSize; i++) {
                            turn_dealerHand.addElement(new Card(event.reader().readByte(), true));
                        }
                    }
                    // Rows and hand values are gathered in two Vectors and then copied into arrays
                    // in the same order, so index i of seatsInTurn and of hands describes the same
                    // seat.
                    Vector seatRows = new Vector();
                    Vector handValues = new Vector();
                    for (int i = 0; i < playerCount; i++) {
                        // Seat row: [0] pid, [1] a byte field, [2] card count, [3..] card bytes,
                        // -1 where absent; eight columns fit at most five cards.
                        int[] seat = new int[8];
                        for (int j = 0; j < 8; j++) {
                            seat[j] = -1;
                        }
                        int handValue = 0;
                        int pid = event.reader().readInt();
                        seat[0] = pid;
                        // A pid of -1 is an empty seat with no further fields on the wire, and its
                        // hand value stays 0.
                        if (pid != -1) {
                            seat[1] = event.reader().readByte();
                            handValue = event.reader().readInt();
                            // Per-seat cards are sent only while a turn is under way. Example: a
                            // count of 2 fills seat[3] and seat[4].
                            if (bContinue) {

                                seat[2] = event.reader().readInt();

                                for (int k = 3; k < seat[2] + 3; k++) {
                                    seat[k] = event.reader().readByte();
                                }


                            }

                        }
                        seatRows.addElement(seat);
                        handValues.addElement(new Integer(handValue));
                    }
                    int[][] seatsInTurn = new int[playerCount][];
                    int[] hands = new int[playerCount];
                    for (int i = 0; i < playerCount; i++) {
                        seatsInTurn[i] = (int[]) seatRows.elementAt(i);
                        hands[i] = ((Integer) handValues.elementAt(i)).intValue();
                    }
                    ((XizachTable) MainMenu.bonusScreen).restoreGame(pot, betPerTurn, turn_dealerHand,
                            turnPid, seatsInTurn, hands, playerCount, bContinue, turn_isDealer);
                    break;
                }
                // The action byte picks the rest of the payload: 0 is one dealt card, 1 a turn
                // value, 2 a counted list of cards; any other value reads nothing more.
                case 21: {

                    byte roomId = event.reader().readByte();
                    byte tableId = event.reader().readByte();
                    byte actionType = event.reader().readByte();
                    int playerPid = event.reader().readInt();


                    if (actionType == 0) {
                        byte cardValue = event.reader().readByte();
                        if (((XizachTable) MainMenu.bonusScreen).tableId == tableId && ((XizachTable) MainMenu.bonusScreen).roomId == roomId) {
                            ((XizachTable) MainMenu.bonusScreen).startCardFlight(playerPid, cardValue);
                        }

                    } else if (actionType == 1) {
                        byte turnValue = event.reader().readByte();
                        if (((XizachTable) MainMenu.bonusScreen).tableId == tableId && ((XizachTable) MainMenu.bonusScreen).roomId == roomId) {
                            ((XizachTable) MainMenu.bonusScreen).setTurn(playerPid, turnValue);
                        }

                        break;
                    } else if (actionType == 2) {
                        // The count is a signed byte, so a value of 0 or less yields an empty
                        // list.
                        byte cardCount = event.reader().readByte();
                        Vector cards = new Vector();
                        for (int i = 0; i < cardCount; i++) {
                            cards.addElement(new Card(event.reader().readByte(), true));
                        }
                        if (((XizachTable) MainMenu.bonusScreen).tableId == tableId && ((XizachTable) MainMenu.bonusScreen).roomId == roomId) {
                            ((XizachTable) MainMenu.bonusScreen).updateSeatCards(playerPid, cards);
                        }
                        break;
                    }

                    break;
                }
                // A round result: target player, result type and exactly two cards, all handed to
                // applyResult.
                case 20: {
                    byte roomId = event.reader().readByte();
                    byte tableId = event.reader().readByte();
                    int targetPlayerId = event.reader().readInt();
                    byte resultType = event.reader().readByte();
                    Vector lastCard = new Vector();
                    for (int i = 0; i < 2; i++) {
                        byte cardValue = event.reader().readByte();
                        lastCard.addElement(new Card(cardValue, true));
                    }
                    applyResult(roomId, tableId, resultType, lastCard, targetPlayerId);
                    break;
                }

                // A player's bet, applied to that seat only on the matching table.
                case 24: {
                    byte roomId = event.reader().readByte();
                    byte tableId = event.reader().readByte();
                    int playerPid = event.reader().readInt();
                    int BetValue = event.reader().readInt();
                    if (((XizachTable) MainMenu.bonusScreen).roomId == roomId && ((XizachTable) MainMenu.bonusScreen).tableId == tableId) {
                        ((XizachTable) MainMenu.bonusScreen).setSeatBet(playerPid, BetValue);
                    }
                    break;
                }
                // A player's chip value, applied to that seat only on the matching table.
                case 80: {
                    byte roomId = event.reader().readByte();
                    byte tableId = event.reader().readByte();
                    int playerPid = event.reader().readInt();
                    int chipValue = event.reader().readInt();
                    if (((XizachTable) MainMenu.bonusScreen).roomId == roomId && ((XizachTable) MainMenu.bonusScreen).tableId == tableId) {
                        ((XizachTable) MainMenu.bonusScreen).setSeatChips(playerPid, chipValue);
                    }
                    break;
                }
                // Uses the same row layout as case 62, with no restore mode byte.
                case 50: {
                    byte roomId = event.reader().readByte();
                    byte tableId = event.reader().readByte();
                    byte playerCount = event.reader().readByte();
                    int[][] handResults = new int[playerCount][7];
                    for (int i = 0; i < playerCount; i++) {
                        for (int j = 0; j < 7; j++) {
                            handResults[i][j] = -1;
                        }
                    }
                    for (int i = 0; i < playerCount; i++) {
                        handResults[i][0] = event.reader().readInt();
                        handResults[i][1] = event.reader().readByte();
                        for (int k = 0; k < handResults[i][1]; k++) {
                            handResults[i][k + 2] = event.reader().readByte();
                        }
                    }
                    ((BaseScreen) Display2.currentDialog()).hideDialog();
                    if (((XizachTable) MainMenu.bonusScreen).tableId == tableId && ((XizachTable) MainMenu.bonusScreen).roomId == roomId) {
                        ((XizachTable) MainMenu.bonusScreen).loadHands(playerCount, handResults);
                    }
                    break;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hides the front popup and closes the current dialog when the table screen is not showing,
     * then, on a matching table, clears every seat's ready flag before setHandCards shows the
     * result cards.
     */
    private void applyResult(byte roomId, byte tableId, byte resultType, Vector cards, int targetPlayerId) {
        ((BaseScreen) Display2.currentDialog()).hideDialog();
        if (Display2.currentScreen != MainMenu.bonusScreen) {
            ((BaseScreen) Display2.currentDialog()).close(null);
        }
        if (((XizachTable) MainMenu.bonusScreen).tableId == tableId && ((XizachTable) MainMenu.bonusScreen).roomId == roomId) {
            for (int i = 0; i < ((XizachTable) MainMenu.bonusScreen).players.size(); i++) {
                PlayerSeat2 seat = (PlayerSeat2) ((XizachTable) MainMenu.bonusScreen).players.elementAt(i);
                seat.ready = false;
            }
            ((XizachTable) MainMenu.bonusScreen).setHandCards(cards, resultType, targetPlayerId);
        }
    }
}
