/*
 * Decodes game packets for event type 24 by reading each packet's stream field by field and
 * passing the results to the BoardScreen that MainMenu.bonusListener holds. Packet type 2200
 * carries a full round snapshot, and type 109 carries a subtype byte that picks one of twelve
 * updates. Each handled case reads its whole payload before it changes the screen. An IOException,
 * from a short stream or a negative count that checkCount rejects, therefore abandons the packet
 * before any screen change. Fields must be read in exact wire order, because each read advances
 * the shared stream.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

public final class PacketHandler2 implements EventHandler {

    public final void handleEvent(Packet packet) {
        try {
            switch (packet.type) {

                // The snapshot order is three ints, the tile cards, reserved players, board items,
                // then the bet and a state byte.
                case 2200:
                    int itemCount = packet.getStream().readInt();
                    int chairCount = packet.getStream().readInt();
                    int tileCount = packet.getStream().readInt();

                    Vector tilePlayerIds = new Vector();
                    // Each tile is a single byte wrapped in a Card, with no per-item length.
                    for (int i = 0; i < tileCount; i++) tilePlayerIds.addElement(new Card(packet.getStream().readByte()));

                    // The count is checked before the arrays are allocated, so a negative value
                    // raises an IOException that the catch below handles, rather than a failure at
                    // allocation.
                    int reservedCount = checkCount(packet.getStream().readInt());
                    int[] reservedPlayers = new int[reservedCount];
                    boolean[] reservedFlags = new boolean[reservedCount];
                    // The -1 fill is overwritten entry by entry; each reserved entry on the wire
                    // is an int followed by a boolean.
                    Utils.fillNegativeOne(reservedPlayers, -1);
                    for (int i = 0; i < reservedCount; i++) {
                        reservedPlayers[i] = packet.getStream().readInt();
                        reservedFlags[i] = packet.getStream().readBoolean();
                    }

                    // Board items arrive as int-then-byte pairs, filling boardItemValues and
                    // boardItemIds at the same index.
                    int boardItemCount = checkCount(packet.getStream().readInt());
                    byte[] boardItemIds = new byte[boardItemCount];
                    int[] boardItemValues = new int[boardItemCount];
                    Utils.fillNegativeOne(boardItemValues, -1);
                    for (int i = 0; i < boardItemCount; i++) {
                        boardItemIds[i] = -2;
                    }
                    for (int i = 0; i < boardItemCount; i++) {
                        boardItemValues[i] = packet.getStream().readInt();
                        boardItemIds[i] = packet.getStream().readByte();
                    }

                    int betAmount = packet.getStream().readInt();
                    byte state = packet.getStream().readByte();

                    ((BoardScreen) MainMenu.bonusListener).restoreRound(itemCount, chairCount, boardItemIds, boardItemValues, tilePlayerIds, reservedPlayers, betAmount, state);

                    break;

                case 20:
                    int yyy = packet.getStream().readByte();
                    int ttt = packet.getStream().readByte();
                    int currentPlayer = packet.getStream().readInt();
                    break;

                case 109:
                    // Subtypes 1 to 11 begin with two header bytes before their payload; subtype
                    // 12 starts directly with its payload. Unknown subtypes are ignored without
                    // reading further.
                    switch (packet.getStream().readByte()) {

                        case 1:
                            int kkk = packet.getStream().readByte();
                            int ttt4 = packet.getStream().readByte();
                            int cinco = packet.getStream().readByte();

                            BoardScreen packetG4 = (BoardScreen) MainMenu.bonusListener;
                            // The byte is a number of seconds, signed from -128 to 127: a value of
                            // 15 sets lastUpdateTime 15000 ms from now.
                            packetG4.lastUpdateTime = System.currentTimeMillis() + cinco * 1000;
                            packetG4.showTiles = true;
                            packetG4.canLeave = false;

                            break;

                        case 2:
                            int ppp = packet.getStream().readByte();
                            int ttt3 = packet.getStream().readByte();
                            int prizeMultiplier = packet.getStream().readInt();

                            Vector results = new Vector();
                            // The result list has exactly six cards, with no count prefix.
                            for (int f = 0; f < 6; f++) {
                                byte num = packet.getStream().readByte();
                                results.addElement(new Card(num));
                            }

                            ((BoardScreen) MainMenu.bonusListener).startMatch(results);

                            break;

                        case 3:
                            int ddd = packet.getStream().readByte();
                            int typegame = packet.getStream().readByte();

                            int winId = packet.getStream().readInt();
                            // Subtypes 3 and 4 share one layout, an int and a byte, and both go to
                            // applyAction.
                            byte winCount = packet.getStream().readByte();

                            BoardScreen p = (BoardScreen) MainMenu.bonusListener;
                            p.applyAction(winId, winCount);
                            break;

                        case 4:
                            int aaa = packet.getStream().readByte();
                            int bbb = packet.getStream().readByte();

                            int aMore = packet.getStream().readInt();
                            byte aCount = packet.getStream().readByte();

                            BoardScreen z = (BoardScreen) MainMenu.bonusListener;
                            z.applyAction(aMore, aCount);

                            break;

                        case 5:
                            int q = packet.getStream().readByte();
                            int typeGame = packet.getStream().readByte();
                            int bet = packet.getStream().readInt();
                            // The long must still be consumed to finish the subtype, though only
                            // the bet reaches the screen.
                            long userMoney = packet.getStream().readLong();

                            BoardScreen betScreen = (BoardScreen) MainMenu.bonusListener;
                            betScreen.betMoney = bet;

                            break;

                        case 6:
                            int zz = packet.getStream().readByte();
                            int typeg = packet.getStream().readByte();

                            String message = packet.getStream().readUTF();

                            BoardScreen notice2 = (BoardScreen) MainMenu.bonusListener;
                            notice2.showNotice(message);

                            break;

                        case 7:
                            ddd = packet.getStream().readByte();
                            typegame = packet.getStream().readByte();
                            int playerId = packet.getStream().readInt();
                            int durationSeconds = packet.getStream().readInt();

                            BoardScreen timer = (BoardScreen) MainMenu.bonusListener;
                            timer.startTimer(playerId, durationSeconds);

                            break;

                        case 8:
                            ddd = packet.getStream().readByte();
                            typegame = packet.getStream().readByte();

                            int[] chairIdsWin;
                            // ddd is reused to hold the checked count; every chair id is then read
                            // as an int into the -1-filled array.
                            Utils.fillNegativeOne(chairIdsWin = new int[ddd = checkCount(packet.getStream().readInt())], -1);
                            for (int j = 0; j < chairIdsWin.length; j++) {
                                chairIdsWin[j] = packet.getStream().readInt();
                            }

                            ((BoardScreen) MainMenu.bonusListener).updateHighlights(chairIdsWin);

                            break;

                        case 9:
                            aaa = packet.getStream().readByte();
                            bbb = packet.getStream().readByte();
                            int betType = packet.getStream().readInt();

                            int[] winningResults;
                            // The count int sizes both arrays, and the loop reads int-then-byte
                            // pairs into them.
                            byte[] winningTypes = new byte[(winningResults = new int[checkCount(packet.getStream().readInt())]).length];
                            for (int num1 = 0; num1 < winningResults.length; num1++) {
                                winningResults[num1] = packet.getStream().readInt();
                                winningTypes[num1] = packet.getStream().readByte();
                            }

                            ((BoardScreen) MainMenu.bonusListener).markItemsUsed(betType, winningResults, winningTypes);

                            break;

                        case 10:
                            aaa = packet.getStream().readByte();
                            bbb = packet.getStream().readByte();

                            betType = packet.getStream().readInt();

                            Vector cardIds = new Vector();
                            // This is the same six-card layout as subtype 2, preceded by a betType
                            // int.
                            for (int num2 = 0; num2 < 6; num2++) {
                                byte cardId = packet.getStream().readByte();
                                cardIds.addElement(new Card(cardId));
                            }

                            ((BoardScreen) MainMenu.bonusListener).setSlotItems(betType, cardIds);

                            break;

                        case 11:
                            aaa = packet.getStream().readByte();
                            bbb = packet.getStream().readByte();

                            BoardScreen updateScreen = (BoardScreen) MainMenu.bonusListener;
                            // The int is read to advance the stream before batchPending is raised.
                            packet.getStream().readInt();
                            updateScreen.batchPending = true;

                            break;

                        case 12:
                            int id = packet.getStream().readInt();
                            int matchMoney = packet.getStream().readInt();

                            int counterCount;
                            int[] counterResults1;
                            // The first list's count is a single byte, while the second list's
                            // count below is an int; both are checked for negatives and followed
                            // by int-then-byte pairs.
                            byte[] counterTypes1 = new byte[(counterResults1 = new int[counterCount = checkCount(packet.getStream().readByte())]).length];
                            for (int ii = 0; ii < counterCount; ii++) {
                                counterResults1[ii] = packet.getStream().readInt();
                                counterTypes1[ii] = packet.getStream().readByte();
                            }

                            int[] counterResults2;
                            byte[] counterTypes2 = new byte[(counterResults2 = new int[counterCount = checkCount(packet.getStream().readInt())]).length];
                            for (int ii = 0; ii < counterCount; ii++) {
                                counterResults2[ii] = packet.getStream().readInt();
                                counterTypes2[ii] = packet.getStream().readByte();
                            }

                            // isWinning comes after both lists; restoreSlots receives the first
                            // list's results and types and the second list's types.
                            int isWinning = packet.getStream().readInt();

                            ((BoardScreen) MainMenu.bonusListener).restoreSlots(id, isWinning, matchMoney, counterResults1, counterTypes1, counterTypes2);

                            break;

                        default:
                            break;
                    }
                    break;

                default:
                    break;
            }
        } catch (IOException e) {
            // The catch ends handling of this packet only; the exception is printed and not passed
            // on.
            e.printStackTrace();
        }
    }

    /**
     * Rejects negative counts so that array sizes read from the stream are never negative; zero
     * passes and yields empty arrays.
     */
    private static int checkCount(int count) throws IOException {
        if (count < 0) {
            throw new IOException("Invalid count: " + count);
        }
        return count;
    }

    @Override
    public final boolean matches(byte eventType) {
        switch (eventType) {
            case 24:
            return true;

            default:

        }
        return false;
    }
}
