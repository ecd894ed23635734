/*
 * Decodes game packets and hands each decoded payload to the screen in MainMenu.bonusScreen, cast
 * to PokerTable2. onMessage switches on packet.type, and type 82 carries a further action byte
 * that picks one of many field layouts; accepts returns true only for the byte 6. Every branch
 * reads fields from packet.input() in exact wire order, reading and discarding bytes it does not
 * use so the stream stays aligned. The screen call comes last in each branch, and the outer catch
 * swallows any exception, so a packet that fails partway never reaches the screen.
 */
package app.game;

import java.util.Vector;

public final class PacketHandler5 implements EventHandler {
    @Override
    public final void onMessage(final Packet packet) {
        try {
            // Types other than 20, 82, 1902 and 2200 match no case and are ignored without reading
            // anything.
            switch (packet.type) {
                case 20: {
                    // The two leading bytes are read only to move the stream past them; the turn
                    // seat and turn time follow.
                    packet.input().readByte();
                    packet.input().readByte();
                    final byte turnSeat = packet.input().readByte();
                    final int turnTime = packet.input().readInt();
                    ((PokerTable2)MainMenu.bonusScreen).startTurnTimer(turnSeat, turnTime);
                    break;
                }
                case 82: {
                    // Four slots, filled only by action 37 with one slot per remaining byte; a
                    // fifth byte would throw and the outer catch would drop the packet.
                    final int[] turnValues = new int[4];
                    StringUtil.fillWithNegativeOne(turnValues, -1);
                    // Five-slot per-player arrays shared by actions 7, 34 and 43; slots a packet
                    // does not fill keep their starting values, which for the literal arrays below
                    // are -1 or the empty string.
                    final int[] playerIds = new int[5];
                    StringUtil.fillWithNegativeOne(playerIds, -1);
                    final byte[] playerFlags = new byte[] { -1, -1, -1, -1, -1 };
                    final long[] playerAmounts = new long[] { -1L, -1L, -1L, -1L, -1L };
                    final String[] playerTexts = new String[] { "", "", "", "", "" };
                    final byte[] playerRanks = new byte[] { -1, -1, -1, -1, -1 };
                    // Sub-action code; an action with no case below reads nothing further, and the
                    // packet then ends with no screen call.
                    final byte action = packet.input().readByte();
                    switch (action) {
                        // Actions 1 to 6 share one layout, and the action code itself is forwarded
                        // with the decoded fields.
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6: {
                            packet.input().readByte();
                            packet.input().readByte();
                            final int playerId = packet.input().readInt();
                            final String text = packet.input().readUTF();
                            // Skips an int that sits between the text and the value.
                            packet.input().readInt();
                            final int value = packet.input().readInt();
                            ((PokerTable2)MainMenu.bonusScreen).onActionUpdate(playerId, value, text, action);
                            break;
                        }
                        case 7: {
                            packet.input().readByte();
                            packet.input().readByte();
                            int index = 0;
                            // The number of entries comes from the bytes left, at 5 bytes each (an
                            // int plus a byte), so 15 remaining bytes give three entries; a sixth
                            // entry would overrun the five-slot arrays and throw.
                            while (packet.input().available() > 0) {
                                playerIds[index] = packet.input().readInt();
                                playerFlags[index] = packet.input().readByte();
                                ++index;
                            }
                            ((PokerTable2)MainMenu.bonusScreen).onCardsDealt(playerIds, playerFlags);
                            break;
                        }
                        case 10: {
                            // Entry count as a signed byte; a negative value makes the array
                            // allocation throw NegativeArraySizeException, which the outer catch
                            // swallows.
                            final byte count = packet.input().readByte();
                            final int[] ids = new int[count];
                            final int[] scores = new int[count];
                            StringUtil.fillWithNegativeOne(ids, -1);
                            StringUtil.fillWithNegativeOne(scores, -1);
                            // Ids and scores arrive as interleaved int pairs, so ids[i] and
                            // scores[i] belong together.
                            for (int i = 0; i < count; ++i) {
                                ids[i] = packet.input().readInt();
                                scores[i] = packet.input().readInt();
                            }
                            ((PokerTable2)MainMenu.bonusScreen).updateSeatScores(ids, scores);
                            break;
                        }
                        case 12: {
                            final byte count = packet.input().readByte();
                            final int[] ids = new int[count];
                            final boolean[] states = new boolean[count];
                            StringUtil.fillWithNegativeOne(ids, -1);
                            final Vector hands = new Vector();
                            // Each entry is an id, a state flag, then a count-prefixed list of
                            // card bytes; index k equals the size of hands at that moment, so
                            // insertElementAt appends and hands stays index-aligned with ids.
                            for (int k = 0; k < count; ++k) {
                                ids[k] = packet.input().readInt();
                                states[k] = packet.input().readBoolean();
                                final byte cardCount = packet.input().readByte();
                                final Vector<Card> cards = new Vector<Card>();
                                for (int l = 0; l < cardCount; ++l) {
                                    final byte cardValue = packet.input().readByte();
                                    // Every card byte in this handler is wrapped the same way,
                                    // with 6 as the second Card argument.
                                    cards.addElement(new Card(cardValue, (byte)6));
                                }
                                hands.insertElementAt(cards, k);
                            }
                            ((PokerTable2)MainMenu.bonusScreen).onSeatsUpdate(ids, states, hands);
                            break;
                        }
                        case 19: {
                            packet.input().readByte();
                            packet.input().readByte();
                            final String text = packet.input().readUTF();
                            ((PokerTable2)MainMenu.bonusScreen).showDialogText(text);
                            break;
                        }
                        case 29: {
                            // This layout skips three leading bytes, not two, before the caption.
                            packet.input().readByte();
                            packet.input().readByte();
                            packet.input().readByte();
                            final String caption = packet.input().readUTF();
                            final byte[] trailing = new byte[5];
                            int index = 0;
                            while (packet.input().available() > 0) {
                                trailing[index] = packet.input().readByte();
                                ++index;
                            }
                            ((PokerTable2)MainMenu.bonusScreen).setCaption(caption);
                            break;
                        }
                        case 32: {
                            packet.input().readByte();
                            packet.input().readByte();
                            final int seat = packet.input().readInt();
                            ((PokerTable2)MainMenu.bonusScreen).onSeatKicked(seat);
                            break;
                        }
                        case 34: {
                            int index = 0;
                            // cardCount lives outside the loop, so afterwards it holds the count
                            // read for the last entry, or 0 if there were no entries, and that
                            // value is what onRoundResult receives.
                            byte cardCount = 0;
                            final Vector hands = new Vector();
                            // Two skipped bytes and the result id come before a run of per-player
                            // entries that lasts until the stream is empty.
                            packet.input().readByte();
                            packet.input().readByte();
                            final int resultId = packet.input().readInt();
                            while (packet.input().available() > 0) {
                                playerIds[index] = packet.input().readInt();
                                // The amount arrives as a 4-byte int and is widened into the long
                                // array.
                                playerAmounts[index] = packet.input().readInt();
                                // The card count is assigned and tested in one step; a positive
                                // count is followed by the cards, a rank byte and a UTF text,
                                // while zero means none of those fields are present.
                                if ((cardCount = packet.input().readByte()) > 0) {
                                    final Vector<Card> cards = new Vector<Card>();
                                    for (int n = 0; n < cardCount; ++n) {
                                        final byte cardValue = packet.input().readByte();
                                        cards.addElement(new Card(cardValue, (byte)6));
                                    }
                                    hands.insertElementAt(cards, index);
                                    playerRanks[index] = packet.input().readByte();
                                    playerTexts[index] = packet.input().readUTF();
                                } else {
                                    // An empty hand is still inserted so that hands stays
                                    // index-aligned with playerIds.
                                    hands.insertElementAt(new Vector<Card>(), index);
                                }
                                ++index;
                            }
                            ((PokerTable2)MainMenu.bonusScreen).onRoundResult(resultId, playerIds, playerAmounts, playerTexts, hands, cardCount);
                            break;
                        }
                        case 35: {
                            packet.input().readByte();
                            packet.input().readByte();
                            final int chipCount = packet.input().readInt();
                            ((PokerTable2)MainMenu.bonusScreen).initChipViews(chipCount);
                            break;
                        }
                        case 36: {
                            packet.input().readByte();
                            packet.input().readByte();
                            final String text = packet.input().readUTF();
                            // Unlike actions 1 to 6, the text comes before the player id here.
                            final int playerId = packet.input().readInt();
                            // A counted list follows; each entry is an id and a count-prefixed
                            // card list, read as in action 12 but without state flags.
                            final byte count = packet.input().readByte();
                            final int[] ids = new int[count];
                            StringUtil.fillWithNegativeOne(ids, -1);
                            final Vector hands = new Vector();
                            for (int n = 0; n < count; ++n) {
                                ids[n] = packet.input().readInt();
                                final byte cardCount = packet.input().readByte();
                                final Vector<Card> cards = new Vector<Card>();
                                for (int m = 0; m < cardCount; ++m) {
                                    final byte cardValue = packet.input().readByte();
                                    cards.addElement(new Card(cardValue, (byte)6));
                                }
                                hands.insertElementAt(cards, n);
                            }
                            ((PokerTable2)MainMenu.bonusScreen).onPlayerActions(playerId, text, count, ids, hands);
                            break;
                        }
                        case 37: {
                            packet.input().readByte();
                            packet.input().readByte();
                            final int playerId = packet.input().readInt();
                            // The amount is a full 8-byte long here, not an int as in action 34.
                            final long amount = packet.input().readLong();
                            final byte state = packet.input().readByte();
                            int index = 0;
                            // Each remaining byte fills one turnValues slot, widened to int; slots
                            // that get no byte keep their starting value.
                            while (packet.input().available() > 0) {
                                turnValues[index] = packet.input().readByte();
                                ++index;
                            }
                            ((PokerTable2)MainMenu.bonusScreen).onTurnChanged(playerId, turnValues, amount, state);
                            break;
                        }
                        case 38: {
                            packet.input().readByte();
                            packet.input().readByte();
                            final Vector cards = new Vector();
                            // Exactly two card bytes, with no count prefix.
                            for (int n = 0; n < 2; ++n) {
                                final byte cardValue = packet.input().readByte();
                                cards.addElement(new Card(cardValue, (byte)6));
                            }
                            ((PokerTable2)MainMenu.bonusScreen).beginGame(cards);
                            break;
                        }
                        case 39: {
                            packet.input().readByte();
                            packet.input().readByte();
                            final int playerId = packet.input().readInt();
                            long bet = 0L;
                            // The bet long is optional: when no bytes remain after the player id,
                            // 0 is forwarded.
                            if (packet.input().available() > 0) {
                                bet = packet.input().readLong();
                            }
                            ((PokerTable2)MainMenu.bonusScreen).onBetUpdated(playerId, bet);
                            break;
                        }
                        case 41: {
                            packet.input().readByte();
                            packet.input().readByte();
                            final int first = packet.input().readInt();
                            final int second = packet.input().readInt();
                            ((PokerTable2)MainMenu.bonusScreen).showPlayerInfo(first, second);
                            break;
                        }
                        case 43: {
                            // Same id-and-byte entries as action 7, but with no leading bytes to
                            // skip first.
                            int index = 0;
                            while (packet.input().available() > 0) {
                                playerIds[index] = packet.input().readInt();
                                playerFlags[index] = packet.input().readByte();
                                ++index;
                            }
                            ((PokerTable2)MainMenu.bonusScreen).applyDealtCards(playerIds, playerFlags);
                            break;
                        }
                    }
                    // Ends type 82 after whichever action branch ran, including when none matched.
                    break;
                }
                case 1902: {
                    // Two ints, forwarded in the order they were read.
                    final int first = packet.input().readInt();
                    final int second = packet.input().readInt();
                    ((PokerTable2)MainMenu.bonusScreen).onSeatLeft(first, second);
                    break;
                }
                case 2200: {
                    // These defaults are forwarded when the details block is absent: empty text,
                    // firstValue -1, secondValue 0, null cards and values, flag false and extra 0.
                    String text = "";
                    int firstValue = -1;
                    int secondValue = 0;
                    long total = 0L;
                    Vector cards = null;
                    int[] values = null;
                    boolean flag = false;
                    byte extra = 0;
                    final byte mode = packet.input().readByte();
                    // When skipText is true, the details block omits its byte-plus-UTF text pair,
                    // so the reads below must skip it too or every later field would shift.
                    final boolean skipText = packet.input().readBoolean();
                    final boolean hasDetails;
                    // hasDetails is stored and tested at once; false means the stream goes
                    // straight to the record count.
                    if (hasDetails = packet.input().readBoolean()) {
                        final byte cardCount = packet.input().readByte();
                        cards = new Vector();
                        for (int n = 0; n < cardCount; ++n) {
                            final Card card = new Card(packet.input().readByte(), (byte)6);
                            cards.addElement(card);
                        }
                        if (!skipText) {
                            // A byte before the text is read and discarded.
                            packet.input().readByte();
                            text = packet.input().readUTF();
                        }
                        firstValue = packet.input().readInt();
                        secondValue = packet.input().readInt();
                        final byte valueCount = packet.input().readByte();
                        // The values list has a byte count prefix, and each value is a single byte
                        // widened to int.
                        values = new int[valueCount];
                        StringUtil.fillWithNegativeOne(values, -1);
                        for (int n = 0; n < valueCount; ++n) {
                            values[n] = packet.input().readByte();
                        }
                        extra = packet.input().readByte();
                        flag = packet.input().readBoolean();
                    }
                    // Record count; an entry whose first int is -1 consists of that int alone and
                    // is not added, so ids 5, -1, 7 yield two records from a count of 3.
                    final byte recordCount = packet.input().readByte();
                    final Vector records = new Vector();
                    for (int n = 0; n < recordCount; ++n) {
                        final int recordId;
                        if ((recordId = packet.input().readInt()) != -1) {
                            final GameRecord gameRecord = new GameRecord();
                            gameRecord.id = recordId;
                            gameRecord.timestamp = packet.input().readInt();
                            // The third int is not stored on the record; it is summed into total
                            // across all records, and because the sum is a long, even 127 maximal
                            // ints cannot overflow it.
                            total += packet.input().readInt();
                            gameRecord.selected = packet.input().readBoolean();
                            gameRecord.note = packet.input().readUTF();
                            final byte recordCardCount = packet.input().readByte();
                            gameRecord.cards = new Vector<Card>();
                            for (int m = 0; m < recordCardCount; ++m) {
                                final Card element = new Card(packet.input().readByte(), (byte)6);
                                gameRecord.cards.addElement(element);
                            }
                            records.addElement(gameRecord);
                        }
                    }
                    ((PokerTable2)MainMenu.bonusScreen).onRoundSync(flag, skipText, text, values, cards, secondValue, total, records, extra, hasDetails, firstValue, mode);
                    break;
                }
            }
        }
        catch (Exception ex) {}
    }

    @Override
    public final boolean accepts(final byte type) {
        if (type == 6) {
            return true;
        }
        return false;
    }
}
