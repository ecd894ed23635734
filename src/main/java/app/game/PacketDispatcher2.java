/*
 * Parses card-table packets with command 106, 1902 or 2200 and forwards the decoded fields to
 * Game.bonusScreen, cast to CardTable. Each case reads its fields in a fixed order from
 * packet.getReader(). Any change to that order must match what the server sends. Every exception,
 * including a failed cast or a short read, is caught and dropped, so a bad packet is ignored
 * without notice.
 */
package app.game;

import java.util.Vector;

public final class PacketDispatcher2 implements PacketListener {

    /**
     * Command 106 carries a sub-type byte that picks the layout of the rest of the packet. The
     * other two commands each have a single fixed layout.
     */
    public final void onMessage(Packet packet) {
        try {
            switch (packet.command) {
                case 106: {
                    // Only sub-type 10 fills this array. It has four slots preset to -1, and any
                    // slot that packet does not write stays -1.
                    int[] varianceArray = new int[]{-1, -1, -1, -1};
                    byte subType;
                    switch (subType = packet.getReader().readByte()) {
                        case 1:
                        case 2: {
                            int seat = packet.getReader().readInt();
                            String name = packet.getReader().readUTF();
                            // Sub-types 1 and 2 carry an extra int after the name. It is read only
                            // to move past it and is not passed on.
                            packet.getReader().readInt();
                            ((CardTable) Game.bonusScreen).onActionRequest(seat, name, subType);
                            return;
                        }
                        case 3:
                        case 14: {
                            int seat = packet.getReader().readInt();
                            String name = packet.getReader().readUTF();
                            ((CardTable) Game.bonusScreen).onActionRequest(seat, name, subType);
                            return;
                        }
                        case 4: {
                            String notice = packet.getReader().readUTF();
                            ((CardTable) Game.bonusScreen).showNotice(notice);
                            return;
                        }
                        case 6: {
                            int seat = packet.getReader().readInt();
                            long amount = 0L;
                            // The amount is optional. When no bytes remain it stays 0, so
                            // onTurnStart receives 0 for a packet that has only the seat.
                            if (packet.getReader().available() > 0) {
                                amount = packet.getReader().readLong();
                            }
                            ((CardTable) Game.bonusScreen).onTurnStart(seat, amount);
                            return;
                        }
                        case 8: {
                            byte count;
                            // The count byte sizes both the id and name arrays. Each seat then
                            // carries an int id, a UTF name and exactly three card bytes. Every
                            // card is built with type 21.
                            int[] array = new int[count = packet.getReader().readByte()];
                            String[] names = new String[count];
                            ArrayUtil.fillWithNegativeOne(array, -1);
                            Vector cards = new Vector();
                            for (int seat = 0; seat < count; seat++) {
                                array[seat] = packet.getReader().readInt();
                                names[seat] = packet.getReader().readUTF();
                                Vector hand = new Vector();
                                for (int k = 0; k < 3; k++) {
                                    byte c = packet.getReader().readByte();
                                    hand.addElement(new Card(c, (byte) 21));
                                }
                                cards.insertElementAt(hand, seat);
                            }
                            ((CardTable) Game.bonusScreen).onSeatsUpdated(array, names, cards);
                            return;
                        }
                        case 9: {
                            byte count;
                            // Each seat here carries an int id, a boolean state and its own card
                            // count followed by that many card bytes. A count of 0 gives an empty
                            // hand.
                            int[] array = new int[count = packet.getReader().readByte()];
                            boolean[] states = new boolean[count];
                            ArrayUtil.fillWithNegativeOne(array, -1);
                            Vector cards = new Vector();
                            for (int seat = 0; seat < count; seat++) {
                                array[seat] = packet.getReader().readInt();
                                states[seat] = packet.getReader().readBoolean();
                                byte cardCount = packet.getReader().readByte();
                                Vector v = new Vector();
                                for (int k = 0; k < cardCount; k++) {
                                    byte val = packet.getReader().readByte();
                                    v.addElement(new Card(val, (byte) 21));
                                }
                                cards.insertElementAt(v, seat);
                            }
                            // One trailing boolean follows all the seats and is passed through as
                            // the last argument.
                            boolean flag = packet.getReader().readBoolean();
                            ((CardTable) Game.bonusScreen).onSeatStates(array, states, cards, flag);
                            return;
                        }
                        case 10: {
                            int seat = packet.getReader().readInt();
                            byte seat2 = packet.getReader().readByte();
                            byte seatCount = packet.getReader().readByte();
                            // The seat count is taken from the packet, but varianceArray has four
                            // slots. A count above 4 would throw, and the catch below would drop
                            // the packet.
                            for (int k = 0; k < seatCount; k++) {
                                varianceArray[k] = packet.getReader().readByte();
                            }
                            byte seatLen = packet.getReader().readByte();
                            int[] arrayarray = null;
                            // With a length of 0 or less, setTurnInfo receives null rather than an
                            // empty array.
                            if (seatLen > 0) {
                                arrayarray = new int[seatLen];
                                for (int k = 0; k < seatLen; k++) {
                                    arrayarray[k] = packet.getReader().readInt();
                                }
                            }
                            ((CardTable) Game.bonusScreen).setTurnInfo(seat, varianceArray, arrayarray, seat2);
                            return;
                        }
                        case 11: {
                            int seat = packet.getReader().readInt();
                            byte seat2 = packet.getReader().readByte();
                            ((CardTable) Game.bonusScreen).onPotUpdate((long) seat, seat2);
                            return;
                        }
                        case 12: {
                            // Entries follow the leading int until the reader is empty. Each one
                            // is an int id, a UTF name and three card bytes. The arrays have six
                            // fixed slots, so a seventh entry would throw and the packet would be
                            // dropped.
                            byte index = 0;
                            Vector cards = new Vector();
                            int[] array = new int[6];
                            String[] names = new String[6];
                            ArrayUtil.fillWithNegativeOne(array, -1);
                            int seat = packet.getReader().readInt();
                            while (packet.getReader().available() > 0) {
                                array[index] = packet.getReader().readInt();
                                names[index] = packet.getReader().readUTF();
                                Vector hand = new Vector();
                                for (int k = 0; k < 3; k++) {
                                    byte c = packet.getReader().readByte();
                                    hand.addElement(new Card(c, (byte) 21));
                                }
                                cards.insertElementAt(hand, index);
                                index++;
                            }
                            ((CardTable) Game.bonusScreen).onRoundResult(seat, array, names, cards);
                            return;
                        }
                        case 13: {
                            byte seconds = packet.getReader().readByte();
                            ((CardTable) Game.bonusScreen).startCountdown(seconds);
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                }
                case 1902: {
                    // Command 1902 is a fixed pair of ints passed straight to onSeatCleared.
                    int seat = packet.getReader().readInt();
                    int value = packet.getReader().readInt();
                    ((CardTable) Game.bonusScreen).onSeatCleared(seat, value);
                    break;
                }
                case 2200: {
                    String set = "";
                    int amount = -1;
                    byte state = 0;
                    byte reason = 0;
                    Vector ownCards = null;
                    int[] array = null;
                    int[] extraIds = null;
                    int ownerId = -1;
                    byte mode = -1;
                    boolean flag;
                    // The leading boolean picks between two layouts. When it is true, a mode,
                    // owner id, amount, state and three own cards follow. When it is false, only a
                    // reason byte follows. The defaults above are what restoreState receives for
                    // the fields that were not read.
                    if (flag = packet.getReader().readBoolean()) {
                        mode = packet.getReader().readByte();
                        ownerId = packet.getReader().readInt();
                        amount = packet.getReader().readInt();
                        state = packet.getReader().readByte();
                        ownCards = new Vector();
                        for (int k = 0; k < 3; k++) {
                            byte c = packet.getReader().readByte();
                            ownCards.addElement(new Card(c, (byte) 21));
                        }
                        // Set text and the byte array follow only when this boolean is false.
                        // Otherwise set stays "" and array stays null.
                        if (!packet.getReader().readBoolean()) {
                            set = packet.getReader().readUTF();
                            byte count;
                            ArrayUtil.fillWithNegativeOne(array = new int[count = packet.getReader().readByte()], -1);
                            for (int k = 0; k < count; k++) {
                                array[k] = packet.getReader().readByte();
                            }
                            byte idCount;
                            // Extra ids are read only when the flag is true and the count is above
                            // 0. In every other case extraIds stays null.
                            if (packet.getReader().readBoolean() && (idCount = packet.getReader().readByte()) > 0) {
                                extraIds = new int[idCount];
                                for (int k = 0; k < idCount; k++) {
                                    extraIds[k] = packet.getReader().readInt();
                                }
                            }
                        }
                    } else {
                        reason = packet.getReader().readByte();
                    }
                    // The record list is present in both layouts. Each record holds a user id, a
                    // long value, a selected flag, a note and optional cards. A card count of 0
                    // leaves record.cards unset.
                    byte recordCount = packet.getReader().readByte();
                    Vector records = new Vector();
                    for (int k = 0; k < recordCount; k++) {
                        GameRecord record;
                        (record = new GameRecord()).userId = packet.getReader().readInt();
                        record.setValue(packet.getReader().readLong());
                        record.selected = packet.getReader().readBoolean();
                        record.note = packet.getReader().readUTF();
                        byte cardCount;
                        if ((cardCount = packet.getReader().readByte()) > 0) {
                            record.cards = new Vector();
                            for (int m = 0; m < cardCount; m++) {
                                byte c = packet.getReader().readByte();
                                record.cards.addElement(new Card(c, (byte) 21));
                            }
                        }
                        records.addElement(record);
                    }
                    ((CardTable) Game.bonusScreen).restoreState(mode, ownerId, set, array, ownCards, records, state, flag, amount, reason, extraIds);
                    return;
                }
                default:
                    return;
            }
        } catch (Exception ignored) {}
    }

    /**
     * Only message id 21 is claimed by this listener.
     */
    public final boolean accepts(byte msgId) {
        return (byte) 21 == msgId;
    }
}
