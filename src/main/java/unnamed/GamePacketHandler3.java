/*
 * Decodes board packets by type, reading each field in the order the stream carries it, and
 * forwards the result to the board held in MainMenu.bonusListener. handleEvent does the dispatch,
 * while showCards, startRound and showResult hold the steps for the deal, round-start and result
 * packets. An exception while reading or casting is swallowed, so handling stops at the failing
 * step and earlier updates stay applied. matches reports true only for 3 and 12, a set separate
 * from the packet types switched on in handleEvent.
 */
package unnamed;

import java.util.Vector;

/**
 * Handles board packets for MainMenu.bonusListener, always cast to TienLenBoard. Most cases ignore
 * packets whose room and board ids differ from the current board.
 */
public final class GamePacketHandler3 implements EventHandler
{
    /**
     * Every case reads its whole payload before the board check, so the fields are consumed even
     * when the packet belongs to another board. Nothing follows the switch, so break and return
     * end the method the same way.
     */
    public final void handleEvent(final Packet packet) {
        try {
            switch (packet.type) {
                case 19: {
                    // Room id comes before board id here, as in cases 20, 21, 49, 51 and 50.
                    final byte roomId = packet.getStream().readByte();
                    final byte boardId = packet.getStream().readByte();
                    final int betMoney = packet.getStream().readInt();
                    if (((TienLenBoard) MainMenu.bonusListener).roomId == roomId && ((TienLenBoard) MainMenu.bonusListener).boardId == boardId) {
                        ((TienLenBoard) MainMenu.bonusListener).setBetMoney(betMoney);
                        break;
                    }
                    return;
                }
                case 20: {
                    final byte roomId = packet.getStream().readByte();
                    final byte boardId = packet.getStream().readByte();
                    // Exactly 13 card bytes follow the turn index, then the turn time as an int;
                    // showCards takes board id before room id.
                    final byte turnIndex = packet.getStream().readByte();
                    final Vector<Card> cards = new Vector<Card>();
                    for (int n = 0; n < 13; ++n) {
                        cards.addElement(new Card(packet.getStream().readByte()));
                    }
                    this.showCards(boardId, roomId, cards, packet.getStream().readInt(), turnIndex);
                    break;
                }
                case 21: {
                    final byte roomId = packet.getStream().readByte();
                    final byte boardId = packet.getStream().readByte();
                    final int seat = packet.getStream().readInt();
                    final byte cardCount;
                    // The count byte sizes the array; a negative count throws
                    // NegativeArraySizeException, which the catch at the end swallows.
                    final byte[] cards = new byte[cardCount = packet.getStream().readByte()];
                    for (int i = 0; i < cardCount; ++i) {
                        cards[i] = packet.getStream().readByte();
                    }
                    final int nextSeat = packet.getStream().readInt();
                    // gameEnded is set before onTurnEnd runs, so onTurnEnd already sees it as
                    // true.
                    if (((TienLenBoard) MainMenu.bonusListener).boardId == boardId && ((TienLenBoard) MainMenu.bonusListener).roomId == roomId) {
                        ((TienLenBoard) MainMenu.bonusListener).gameEnded = true;
                        ((TienLenBoard) MainMenu.bonusListener).onTurnEnd(seat, cards, nextSeat);
                        break;
                    }
                    return;
                }
                case 49: {
                    final byte roomId = packet.getStream().readByte();
                    final byte boardId = packet.getStream().readByte();
                    final int seat = packet.getStream().readInt();
                    final int turnTime = packet.getStream().readInt();
                    // Read even when the ids do not match, then passed unchanged as the third
                    // argument of onTurnChanged.
                    final boolean flag = packet.getStream().readBoolean();
                    if (((TienLenBoard) MainMenu.bonusListener).boardId == boardId && ((TienLenBoard) MainMenu.bonusListener).roomId == roomId) {
                        ((TienLenBoard) MainMenu.bonusListener).onTurnChanged(seat, turnTime, flag);
                        break;
                    }
                    return;
                }
                case 50: {
                    // Room and board ids are read and discarded, so this case acts on the current
                    // board whatever ids it carries.
                    packet.getStream().readByte();
                    packet.getStream().readByte();
                    // Bytes left after the ids mean a starting seat and its cards follow; with
                    // none left, startRound gets -1 and null and shows no cards.
                    if (packet.getStream().available() > 0) {
                        final int starterSeat = packet.getStream().readInt();
                        final byte cardCount;
                        final byte[] cards = new byte[cardCount = packet.getStream().readByte()];
                        for (int i = 0; i < cardCount; ++i) {
                            cards[i] = packet.getStream().readByte();
                        }
                        this.startRound(starterSeat, cards);
                        break;
                    }
                    this.startRound(-1, null);
                    break;
                }
                case 51: {
                    final byte roomId = packet.getStream().readByte();
                    final byte boardId = packet.getStream().readByte();
                    final int seat = packet.getStream().readInt();
                    final byte activeSeat = packet.getStream().readByte();
                    final int amount = packet.getStream().readInt();
                    final int balance = packet.getStream().readInt();
                    // Unlike the other cases, this one also requires the board to be the screen on
                    // display, so a score change for a board kept in the background is dropped.
                    if (Display2.isShowing((TienLenBoard) MainMenu.bonusListener) && ((TienLenBoard) MainMenu.bonusListener).roomId == roomId && ((TienLenBoard) MainMenu.bonusListener).boardId == boardId) {
                        ((TienLenBoard) MainMenu.bonusListener).applyScoreChange(seat, activeSeat, amount, balance);
                        break;
                    }
                    return;
                }
                case 53: {
                    // Cases 53 and 54 read board id before room id, the reverse of the cases
                    // above.
                    final byte boardId = packet.getStream().readByte();
                    final byte roomId = packet.getStream().readByte();
                    final int winnerSeat = packet.getStream().readInt();
                    final byte[] cards = new byte[13];
                    for (int i = 0; i < 13; ++i) {
                        cards[i] = packet.getStream().readByte();
                    }
                    this.showResult(boardId, roomId, winnerSeat, cards);
                    break;
                }
                case 54: {
                    final byte boardId = packet.getStream().readByte();
                    final byte roomId = packet.getStream().readByte();
                    final String message = packet.getStream().readUTF();
                    if (((TienLenBoard) MainMenu.bonusListener).boardId == boardId && ((TienLenBoard) MainMenu.bonusListener).roomId == roomId) {
                        ((TienLenBoard) MainMenu.bonusListener).showMessage(message);
                        break;
                    }
                    return;
                }
                // No room or board check, so the countdown starts on whatever board the listener
                // holds.
                case 261: {
                    final byte second = packet.getStream().readByte();
                    ((TienLenBoard) MainMenu.bonusListener).startCountdown(second);
                    return;
                }
                case 2200: {
                    final int rabbitCount = packet.getStream().readInt();
                    final int assetId = packet.getStream().readInt();
                    final byte loserCount;
                    // Same count-then-bytes layout as case 21, with the same failure on a negative
                    // count.
                    final byte[] losers = new byte[loserCount = packet.getStream().readByte()];
                    for (int j = 0; j < loserCount; ++j) {
                        losers[j] = packet.getStream().readByte();
                    }
                    final int cardType = packet.getStream().readInt();
                    final byte cardCount = packet.getStream().readByte();
                    final Vector<Card> remainingCards = new Vector<Card>();
                    for (int k = 0; k < cardCount; ++k) {
                        remainingCards.addElement(new Card(packet.getStream().readByte()));
                    }
                    // Seats that the loop below skips keep -1, -1 and false; for example if seat 2
                    // sends -1, scores[2] stays -1 and no outcome or type byte is read for it.
                    final int[] scores = new int[4];
                    final byte[] outcomes = new byte[4];
                    final boolean[] playerTypes = new boolean[4];
                    for (int l = 0; l < scores.length; ++l) {
                        scores[l] = -1;
                        outcomes[l] = -1;
                        playerTypes[l] = false;
                    }
                    // a score of -1 marks an empty seat with no further data
                    for (int n = 0; n < 4; ++n) {
                        final int score;
                        if ((score = packet.getStream().readInt()) != -1) {
                            scores[n] = score;
                            outcomes[n] = packet.getStream().readByte();
                            playerTypes[n] = packet.getStream().readBoolean();
                        }
                    }
                    // Read only after all four seat blocks, so its position depends on how many
                    // seats were filled.
                    final int scoreType = packet.getStream().readInt();
                    ((TienLenBoard) MainMenu.bonusListener).onRoundResult(rabbitCount, assetId, losers, cardType, remainingCards, scoreType, scores, outcomes, playerTypes);
                    break;
                }
                default:
                    return;
            }
        }
        catch (Exception ex2) {}
    }
    
    /**
     * Compares the given byte with 3 and 12 only; packet.type values such as 19 or 2200 are not
     * involved.
     */
    public final boolean matches(final byte type) {
        switch (type) {
            case 3:
            case 12: {
                return true;
            }
            default: {
                return false;
            }
        }
    }
    
    /**
     * The dialog is hidden and any other current screen closed before the id check, so a deal for
     * another board still closes the screen on display.
     */
    private void showCards(final byte boardId, final byte roomId, final Vector<Card> cards, final int turnTime, final byte turnIndex) {
        ((DialogManager) Display2.getCurrentScreen()).hideDialog();
        if (Display2.getCurrentScreen() != MainMenu.bonusListener) {
            ((DialogManager) Display2.getCurrentScreen()).close(null);
        }
        if (((TienLenBoard) MainMenu.bonusListener).boardId == boardId && ((TienLenBoard) MainMenu.bonusListener).roomId == roomId) {
            // Clears every player's ready flag before startTurn, so no player is still marked
            // ready when the turn starts.
            for (int i = 0; i < ((TienLenBoard) MainMenu.bonusListener).players.size(); ++i) {
                ((Player2) ((TienLenBoard) MainMenu.bonusListener).players.elementAt(i)).ready = false;
            }
            ((TienLenBoard) MainMenu.bonusListener).startTurn(turnTime, turnIndex, cards);
        }
    }
    
    /**
     * n is the starting seat or -1. gameEnded and canJoin are reset and onPassed is called before
     * onCardsShown, so cards are only shown after that reset.
     */
    private void startRound(final int n, final byte[] cards) {
        ((TienLenBoard) MainMenu.bonusListener).gameEnded = false;
        ((TienLenBoard) MainMenu.bonusListener).canJoin = false;
        ((TienLenBoard) MainMenu.bonusListener).onPassed();
        if (n != -1) {
            ((TienLenBoard) MainMenu.bonusListener).onCardsShown(n, cards);
        }
    }
    
    /**
     * Only the display steps depend on the id check; the status loop below runs whatever board the
     * packet names.
     */
    private void showResult(final byte boardId, final byte roomId, final int winnerSeat, final byte[] cards) {
        ((DialogManager) Display2.getCurrentScreen()).hideDialog();
        if (((TienLenBoard) MainMenu.bonusListener).boardId == boardId && ((TienLenBoard) MainMenu.bonusListener).roomId == roomId) {
            ((TienLenBoard) MainMenu.bonusListener).onPassed();
            ((TienLenBoard) MainMenu.bonusListener).onCardsShown(winnerSeat, cards);
            ((TienLenBoard) MainMenu.bonusListener).onChat(winnerSeat, StringTable.getVietnameseText(120));
        }
        // Sets a status on every player in the list: 4 where playerId equals winnerSeat, 3 for the
        // rest. winnerSeat is compared with playerId, not with a list index.
        for (int i = 0; i < ((TienLenBoard) MainMenu.bonusListener).players.size(); ++i) {
            final Player2 player = (Player2) ((TienLenBoard) MainMenu.bonusListener).players.elementAt(i);
			if (player.playerId == winnerSeat) {
                player.status = 4;
            }
            else {
                player.status = 3;
            }
        }
    }
}
