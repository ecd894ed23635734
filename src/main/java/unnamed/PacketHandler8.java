/*
 * Decodes incoming game packets for a poker table and forwards the decoded fields to the
 * PokerTable held in MainMenu.bonusListener. handleEvent switches on the packet type and, for type
 * 82, on a leading subtype byte. Each branch reads its fields from packet.getStream() in a fixed
 * order, then makes one PokerTable call. Every field must be read in wire order, including
 * discarded bytes, because each read advances the shared stream. Any exception while reading or
 * casting ends the packet without a callback.
 */
package unnamed;

import java.util.Vector;

/**
 * Holds no fields, so each packet is decoded only from its own stream and one instance can serve
 * every packet.
 */
public final class PacketHandler8 implements EventHandler {
    public final void handleEvent(Packet packet) {
        try {
            // Each branch reads only its own layout; a packet type with no case here makes no
            // call.
            switch (packet.type) {
                case 20: {
                    // Layout: two discarded bytes, a seat byte, then a 4-byte turn time; skipping
                    // the discarded reads would shift every later field.
                    packet.getStream().readByte();
                    packet.getStream().readByte();
                    byte seatIndex = packet.getStream().readByte();
                    int turnTime = packet.getStream().readInt();
                    ((PokerTable) MainMenu.bonusListener).onGameStart(seatIndex, turnTime);
                    break;
                }
                case 82:
                {
                    // The subtype byte selects the layout of the rest of the packet; an unknown
                    // subtype reads nothing more and makes no call.
                    byte subtype = packet.getStream().readByte();

                    switch (subtype) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        // Subtypes 1 to 6 share one layout (2 skipped bytes, player id, name, a
                        // skipped int, bet), and the subtype is passed through so PokerTable can
                        // tell the actions apart.
                        case 6: {
                            packet.getStream().readByte();
                            packet.getStream().readByte();
                            int playerId = packet.getStream().readInt();
                            String name = packet.getStream().readUTF();
                            packet.getStream().readInt();
                            int bet = packet.getStream().readInt();
                            ((PokerTable) MainMenu.bonusListener).onPlayerAction(playerId, bet, name, subtype);
                            break;
                        }
                        case 12: {
                            // Layout: a count byte, then per player an int id, a fold flag, a
                            // card-count byte and that many card bytes; 2 players holding 2 cards
                            // each take 1 + 2 * (4 + 1 + 1 + 2) = 17 bytes. A negative count makes
                            // the array allocation throw, which the outer catch absorbs.
                            int playerCount = packet.getStream().readByte();
                            int[] playerIds = new int[playerCount];
                            boolean[] foldStates = new boolean[playerCount];
                            Utils.fillNegativeOne(playerIds, -1);

                            Vector cardData = new Vector();

                            for (int i = 0; i < playerCount; ++i) {
                                playerIds[i] = packet.getStream().readInt();
                                foldStates[i] = packet.getStream().readBoolean();

                                byte cardCount = packet.getStream().readByte();
                                Vector cards = new Vector();
                                for (int j = 0; j < cardCount; ++j) {
                                    byte cardValue = packet.getStream().readByte();
                                    cards.addElement(new Card(cardValue, (byte) 6));
                                }
                                // Inserting at i while i equals the vector's size appends, so
                                // cardData stays index-aligned with playerIds and foldStates.
                                cardData.insertElementAt(cards, i);
                            }

                            ((PokerTable) MainMenu.bonusListener).updatePlayerCards(playerIds, foldStates, cardData);
                            break;
                        }
                        case 7: {
                            // Entries of an int id and a card-count byte (5 bytes each) are read
                            // until the stream is empty; slots not sent keep -1 in cardCounts.
                            int[] playerIds = new int[5];
                            byte[] cardCounts = {-1, -1, -1, -1, -1};
                            Utils.fillNegativeOne(playerIds, -1);

                            packet.getStream().readByte();
                            packet.getStream().readByte();

                            for (int i = 0; packet.getStream().available() > 0; ++i) {
                                playerIds[i] = packet.getStream().readInt();
                                cardCounts[i] = packet.getStream().readByte();
                            }

                            ((PokerTable) MainMenu.bonusListener).onDealCard(playerIds, cardCounts);
                            break;
                        }
                        case 10: {
                            // Layout: a count byte, then count pairs of ints with the bet first; 3
                            // players take 1 + 3 * 8 = 25 bytes.
                            byte count = packet.getStream().readByte();
                            int[] betValues = new int[count];
                            int[] chipValues = new int[count];
                            Utils.fillNegativeOne(betValues, -1);
                            Utils.fillNegativeOne(chipValues, -1);

                            for (int i = 0; i < count; ++i) {
                                betValues[i] = packet.getStream().readInt();
                                chipValues[i] = packet.getStream().readInt();
                            }

                            ((PokerTable) MainMenu.bonusListener).updatePlayerMoney(betValues, chipValues);
                            break;
                        }
                        case 19: {
                            // Two discarded bytes precede the message string passed to showError.
                            packet.getStream().readByte();
                            packet.getStream().readByte();
                            String hint = packet.getStream().readUTF();
                            ((PokerTable) MainMenu.bonusListener).showError(hint);
                            break;
                        }
                        case 34: {
                            // winnerCount is overwritten per pot entry, so the value handed to
                            // onGameResult is the count read from the last entry.
                            byte winnerCount = 0;
                            int[] pots = new int[5];
                            long[] handValues = {-1L, -1L, -1L, -1L, -1L};
                            String[] winnerNames = {"", "", "", "", ""};
                            byte[] handRanks = {-1, -1, -1, -1, -1};
                            Utils.fillNegativeOne(pots, -1);

                            Vector winnerHands = new Vector();

                            // Header: two skipped bytes and the hand id; pot entries follow until
                            // the stream is empty.
                            packet.getStream().readByte();
                            packet.getStream().readByte();
                            int handId = packet.getStream().readInt();

                            // Each pot entry is an int pot, an int hand value and a count byte;
                            // only when the count is positive do that many card bytes, a rank byte
                            // and a name follow, so zero-count pots keep an empty name and rank
                            // -1.
                            for (int i = 0; packet.getStream().available() > 0; ++i) {
                                pots[i] = packet.getStream().readInt();
                                handValues[i] = packet.getStream().readInt();
                                winnerCount = packet.getStream().readByte();

                                if (winnerCount > 0) {
                                    Vector cardList = new Vector();
                                    for (int j = 0; j < winnerCount; ++j) {
                                        byte cardValue = packet.getStream().readByte();
                                        cardList.addElement(new Card(cardValue, (byte) 6));
                                    }
                                    // Vector.insertElementAt throws when the index exceeds the
                                    // size, so empty vectors fill gaps left by earlier entries
                                    // with no cards; if entry 0 has none and entry 1 has three,
                                    // one empty vector goes to index 0 and the three cards to
                                    // index 1.
                                    while (winnerHands.size() < i) {
                                        winnerHands.addElement(new Vector());
                                    }
                                    winnerHands.insertElementAt(cardList, i);
                                    handRanks[i] = packet.getStream().readByte();
                                    winnerNames[i] = packet.getStream().readUTF();
                                }
                            }

                            ((PokerTable) MainMenu.bonusListener).onGameResult(handId, pots, handValues, winnerNames, winnerHands, winnerCount);
                            break;
                        }
                        case 37: {
                            int[] raisePlayerIds = new int[4];
                            Utils.fillNegativeOne(raisePlayerIds, -1);
                            packet.getStream().readByte();
                            packet.getStream().readByte();
                            int playerId = packet.getStream().readInt();
                            // After two skipped bytes come the player id, an 8-byte call amount
                            // and a one-byte minimum bet; each remaining byte is one id stored
                            // into raisePlayerIds.
                            long callAmount = packet.getStream().readLong();
                            byte minBet = packet.getStream().readByte();

                            for (int i = 0; packet.getStream().available() > 0; ++i) {
                                raisePlayerIds[i] = packet.getStream().readByte();
                            }

                            ((PokerTable) MainMenu.bonusListener).onTurn(playerId, raisePlayerIds, callAmount, minBet);
                            break;
                        }
                        case 29: {
                            // Three bytes are discarded before the status string, one more than
                            // most subtypes; the bytes after the string are read into extra before
                            // setStatusText.
                            packet.getStream().readByte();
                            packet.getStream().readByte();
                            packet.getStream().readByte();
                            String hint = packet.getStream().readUTF();
                            byte[] extra = new byte[5];

                            for (int i = 0; packet.getStream().available() > 0; ++i) {
                                extra[i] = packet.getStream().readByte();
                            }

                            ((PokerTable) MainMenu.bonusListener).setStatusText(hint);
                            break;
                        }
                        case 38: {
                            Vector playerCards = new Vector();
                            packet.getStream().readByte();
                            packet.getStream().readByte();

                            // Exactly two card bytes follow the two skipped bytes; the count is
                            // fixed, not sent.
                            for (int i = 0; i < 2; ++i) {
                                byte cardValue = packet.getStream().readByte();
                                playerCards.addElement(new Card(cardValue, (byte) 6));
                            }

                            ((PokerTable) MainMenu.bonusListener).onReceiveCards(playerCards);
                            break;
                        }
                        case 39: {
                            packet.getStream().readByte();
                            packet.getStream().readByte();
                            int playerId = packet.getStream().readInt();
                            long chips = 0L;
                            // The 8-byte chip amount is optional: a packet that ends after the
                            // player id reports 0 chips.
                            if (packet.getStream().available() > 0) {
                                chips = packet.getStream().readLong();
                            }
                            ((PokerTable) MainMenu.bonusListener).onBetMoneyChanged(playerId, chips);
                            break;
                        }
                        case 32: {
                            packet.getStream().readByte();
                            packet.getStream().readByte();
                            // Only the id of the player passed to onKicked follows the two skipped
                            // bytes.
                            int playerId = packet.getStream().readInt();
                            ((PokerTable) MainMenu.bonusListener).onKicked(playerId);
                            break;
                        }
                        case 41: {
                            packet.getStream().readByte();
                            packet.getStream().readByte();
                            int playerId = packet.getStream().readInt();
                            // After two skipped bytes, the player id and amount are both 4-byte
                            // ints.
                            int betAmount = packet.getStream().readInt();
                            ((PokerTable) MainMenu.bonusListener).showStakeDialog(playerId, betAmount);
                            break;
                        }
                        case 43: {
                            // No header bytes here: entries of an int id and one card byte are
                            // read until the stream is empty, into arrays that hold five entries.
                            int[] revealedIds = new int[5];
                            byte[] revealedCards = {-1, -1, -1, -1, -1};
                            Utils.fillNegativeOne(revealedIds, -1);

                            for (int i = 0; packet.getStream().available() > 0; ++i) {
                                revealedIds[i] = packet.getStream().readInt();
                                revealedCards[i] = packet.getStream().readByte();
                            }

                            ((PokerTable) MainMenu.bonusListener).onCardsChosen(revealedIds, revealedCards);
                            break;
                        }
                        case 35: {
                            packet.getStream().readByte();
                            packet.getStream().readByte();
                            int playerId = packet.getStream().readInt();
                            ((PokerTable) MainMenu.bonusListener).prepareDealAnimation(playerId);
                            break;
                        }
                        case 36: {
                            packet.getStream().readByte();
                            packet.getStream().readByte();
                            // Layout after two skipped bytes: a name string, the showdown player
                            // id, a group-count byte, then per group an int value, a card-count
                            // byte and its card bytes; inserting each group at index i keeps it
                            // aligned with cardValues.
                            String winnerNames = packet.getStream().readUTF();
                            int showdownPlayerId = packet.getStream().readInt();
                            byte eliminationCount = packet.getStream().readByte();
                            int[] cardValues = new int[eliminationCount];
                            Utils.fillNegativeOne(cardValues, -1);

                            Vector cardGroups = new Vector();

                            for (int i = 0; i < eliminationCount; ++i) {
                                cardValues[i] = packet.getStream().readInt();
                                byte cardCount = packet.getStream().readByte();

                                Vector cards = new Vector();
                                for (int j = 0; j < cardCount; ++j) {
                                    byte cardValue = packet.getStream().readByte();
                                    cards.addElement(new Card(cardValue, (byte) 6));
                                }
                                cardGroups.insertElementAt(cards, i);
                            }

                            ((PokerTable) MainMenu.bonusListener).showRoundInput(showdownPlayerId, winnerNames, eliminationCount, cardValues, cardGroups);
                            break;
                        }
                    }
                    // This break ends case 82 after any subtype; without it control would fall
                    // into case 1902 and read two more ints.
                    break;
                }
                case 1902: {
                    // Two 4-byte ints: the player id, then the seat index.
                    int playerId = packet.getStream().readInt();
                    int seatIndex = packet.getStream().readInt();
                    ((PokerTable) MainMenu.bonusListener).onPlayerStandUp(playerId, seatIndex);
                    break;
                }
                case 2200: {
                    // Defaults used when hasCards is false: null hole cards and raise list, call
                    // amount 0, dealer -1, empty hand key; restoreGame receives them unchanged.
                    long totalBet = 0L;
                    String winningHandKey = "";
                    int[] raisePlayerIds = null;
                    boolean isShowdown = false;
                    Vector holeCards = null;
                    int callAmount = 0;
                    int dealerId = -1;
                    byte currentPlayerId = 0;

                    // Header: a table-state byte, a round-ended flag and a has-cards flag; the
                    // card section below is present only when the has-cards flag is set.
                    byte tableState = packet.getStream().readByte();
                    boolean roundEnded = packet.getStream().readBoolean();
                    boolean hasCards = packet.getStream().readBoolean();

                    if (hasCards) {
                        byte cardCount = packet.getStream().readByte();
                        holeCards = new Vector();

                        for (int i = 0; i < cardCount; ++i) {
                            byte cardValue = packet.getStream().readByte();
                            holeCards.addElement(new Card(cardValue, (byte) 6));
                        }

                        // A skipped byte and the hand key string are sent only while the round is
                        // still running.
                        if (!roundEnded) {
                            packet.getStream().readByte();
                            winningHandKey = packet.getStream().readUTF();
                        }

                        // Dealer id and call amount are both 4-byte ints, read whether or not the
                        // round has ended.
                        dealerId = packet.getStream().readInt();
                        callAmount = packet.getStream().readInt();

                        byte raiseCount = packet.getStream().readByte();
                        raisePlayerIds = new int[raiseCount];
                        Utils.fillNegativeOne(raisePlayerIds, -1);

                        for (int i = 0; i < raiseCount; ++i) {
                            // Raise ids arrive as single bytes and are widened to int.
                            raisePlayerIds[i] = packet.getStream().readByte();
                        }

                        currentPlayerId = packet.getStream().readByte();
                        isShowdown = packet.getStream().readBoolean();
                    }

                    // Each of playerCount seats starts with a user id; -1 marks an empty seat with
                    // no further fields, otherwise money, balance, a shown flag, a label and cards
                    // follow.
                    byte playerCount = packet.getStream().readByte();
                    Vector players = new Vector();

                    for (int i = 0; i < playerCount; ++i) {
                        int userId = packet.getStream().readInt();

                        if (userId != -1) {
                            TimedItem userData = new TimedItem();
                            userData.playerId = userId;
                            // restoreGame takes the seat's bet from money, as onPlayerAction sets it
                            userData.money = packet.getStream().readInt();
                            int balance = packet.getStream().readInt();
                            boolean isShown = packet.getStream().readBoolean();
                            userData.selected = isShown;
                            userData.label = packet.getStream().readUTF();

                            byte cardCount = packet.getStream().readByte();
                            userData.items = new Vector();

                            for (int j = 0; j < cardCount; ++j) {
                                byte cardValue = packet.getStream().readByte();
                                userData.items.addElement(new Card(cardValue, (byte) 6));
                            }

                            players.addElement(userData);
                            // totalBet sums the balance of occupied seats only; balances 100 and
                            // 250 give 350.
                            totalBet += (long) balance;
                        }
                    }

                    ((PokerTable) MainMenu.bonusListener).restoreGame(isShowdown, roundEnded, winningHandKey, raisePlayerIds, holeCards, callAmount, totalBet, players, currentPlayerId, hasCards, dealerId, tableState);
                    break;
                }
            }
        } catch (Exception ignored) {
            // Parsing errors are silently ignored
        }
    }

    /**
     * Accepts only type 6; every other value returns false.
     */
    public final boolean matches(byte type) {
        return type == 6;
    }
}
