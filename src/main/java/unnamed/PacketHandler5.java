/*
 * Decodes card game packets and forwards each decoded result to the game board held in
 * MainMenu.bonusListener. Packet type 106 carries a sub-kind byte that selects the layout, type
 * 1902 reports a player leaving, and type 2200 carries a full state sync. Every field is read in
 * wire order from packet.getStream(), so these reads must match the sender field for field. Any
 * exception while reading or casting is printed, and the rest of the packet is dropped.
 */
package unnamed;

import java.util.Vector;

public final class PacketHandler5 implements EventHandler {
    /**
     * Claims only message type 21; every Card built below is also tagged with 21.
     */
    public final boolean matches(byte messageType) {
        if (21 == messageType) {
            return true;
        }

        return false;
    }

    public final void handleEvent(Packet packet) {
        try {
            switch (packet.type) {
                case 106:
                    // Four slots preset to -1. Kind 10 overwrites the first slotCount of them, so
                    // a slotCount above 4 throws and the catch drops the packet.
                    int[] slots = new int[]{-1, -1, -1, -1};
                    byte kind;
                    int readInt;
                    // Sub-kinds not listed fall through to the break and do nothing.
                    switch (kind = packet.getStream().readByte()) {
                        // Kinds 1 and 2: a player id, a text, then an int that is read only to
                        // skip it. The kind itself is passed along with the message.
                        case 1:
                        case 2:
                            readInt = packet.getStream().readInt();
                            String text = packet.getStream().readUTF();
                            packet.getStream().readInt();
                            ((GameBoard) MainMenu.bonusListener).showPlayerMessage(readInt, text, kind);
                            return;
                        // Kinds 3 and 14 use the same layout but without the trailing int.
                        case 3:
                        case 14:
                            readInt = packet.getStream().readInt();
                            text = packet.getStream().readUTF();
                            ((GameBoard) MainMenu.bonusListener).showPlayerMessage(readInt, text, kind);
                            return;
                        case 4:
                            text = packet.getStream().readUTF();
                            ((GameBoard) MainMenu.bonusListener).showInvite(text);
                            return;
                        // Kind 6: an int, then an optional long that stays 0 when the packet has
                        // no bytes left.
                        case 6:
                            readInt = packet.getStream().readInt();
                            long readLong = 0;
                            if (packet.getStream().available() > 0) {
                                readLong = packet.getStream().readLong();
                            }
                            ((GameBoard) MainMenu.bonusListener).setCountdown(readInt, readLong);
                            return;
                        // Kind 8: a count byte, then for each player an id, a name and exactly
                        // three card bytes. Hand i is stored at index i of list.
                        case 8:
                            // The count is a signed byte, so a negative value throws when the
                            // arrays are sized, and the packet is dropped.
                            byte handCount = packet.getStream().readByte();
                            int[] ids = new int[handCount];
                            String[] names = new String[handCount];
                            Utils.fillNegativeOne(ids, -1);
                            Vector list = new Vector();

                            for (int i = 0; i < handCount; i++) {
                                ids[i] = packet.getStream().readInt();
                                names[i] = packet.getStream().readUTF();
                                Vector hand = new Vector();

                                for (int c = 0; c < 3; c++) {
                                    byte cardValue = packet.getStream().readByte();
                                    hand.addElement(new Card(cardValue, (byte) 21));
                                }

                                list.insertElementAt(hand, i);
                            }

                            ((GameBoard) MainMenu.bonusListener).applyHands(ids, names, list);
                            return;
                        // Kind 9: for each player an id, a flag, a card count and that many card
                        // bytes, then one trailing boolean for the whole packet.
                        case 9:
                            byte stateCount = packet.getStream().readByte();
                            int[] stateIds = new int[stateCount];
                            boolean[] flags = new boolean[stateCount];
                            Utils.fillNegativeOne(stateIds, -1);
                            Vector list3 = new Vector();

                            for (int i = 0; i < stateCount; i++) {
                                stateIds[i] = packet.getStream().readInt();
                                flags[i] = packet.getStream().readBoolean();
                                byte cardCount = packet.getStream().readByte();
                                Vector hand = new Vector();

                                for (int c = 0; c < cardCount; c++) {
                                    byte cardValue = packet.getStream().readByte();
                                    hand.addElement(new Card(cardValue, (byte) 21));
                                }
                                list3.insertElementAt(hand, i);
                            }

                            boolean detailed = packet.getStream().readBoolean();
                            ((GameBoard) MainMenu.bonusListener).applyStates(stateIds, flags, list3, detailed);
                            return;
                        // Kind 10: game id, mode, the slot bytes, then an optional int list. extra
                        // stays null when its count is zero or negative.
                        case 10:
                            int gameId = packet.getStream().readInt();
                            byte mode = packet.getStream().readByte();
                            byte slotCount = packet.getStream().readByte();

                            for (int i = 0; i < slotCount; i++) {
                                slots[i] = packet.getStream().readByte();
                            }

                            int[] extra = null;
                            byte extraCount = packet.getStream().readByte();
                            if (extraCount > 0) {
                                extra = new int[extraCount];

                                for (int i = 0; i < extraCount; i++) {
                                    extra[i] = packet.getStream().readInt();
                                }
                            }
                            ((GameBoard) MainMenu.bonusListener).setCardsForTurn(gameId, slots, extra, mode);
                            return;
                        // Kind 11: an int amount followed by a type byte.
                        case 11:
                            int amount = packet.getStream().readInt();
                            byte type = packet.getStream().readByte();
                            ((GameBoard) MainMenu.bonusListener).setPotValue(amount, type);
                            return;
                        // Kind 12: a round id, then player records until the stream is empty, each
                        // with an id, a name and three cards. The arrays hold six records, so a
                        // seventh throws; name slots that are not filled stay null.
                        case 12:
                            byte idx = 0;
                            Vector list5 = new Vector();
                            int[] ids5 = new int[6];
                            String[] names5 = new String[6];
                            Utils.fillNegativeOne(ids5, -1);
                            int roundId = packet.getStream().readInt();
                            while (packet.getStream().available() > 0) {
                                ids5[idx] = packet.getStream().readInt();
                                names5[idx] = packet.getStream().readUTF();
                                Vector hand = new Vector();

                                for (int i = 0; i < 3; i++) {
                                    byte cardValue = packet.getStream().readByte();
                                    hand.addElement(new Card(cardValue, (byte) 21));
                                }

                                list5.insertElementAt(hand, idx);
                                idx++;
                            }

                            ((GameBoard) MainMenu.bonusListener).resolveRound(roundId, ids5, names5, list5);
                            return;
                        // Kind 13: one signed byte of time passed to the timer.
                        case 13:
                            byte time = packet.getStream().readByte();
                            ((GameBoard) MainMenu.bonusListener).startTimer(time);
                            return;
                    }
                    break;
                // Player leave: a player id and a second int passed as layer.
                case 1902:
                    int playerId = packet.getStream().readInt();
                    int layer = packet.getStream().readInt();
                    ((GameBoard) MainMenu.bonusListener).onPlayerQuit(playerId, layer);
                    break;
                // Full sync. Each local keeps the default shown here when its part is absent from
                // the packet.
                case 2200:
                    String label = "";
                    int value = -1;
                    byte mode2 = 0;
                    byte txnType = 0;
                    Vector myOptions = null;
                    int[] sequence = null;
                    int[] extraData = null;
                    int auxValue = -1;
                    byte status = -1;
                    boolean finished2;
                    // A true first boolean selects the detailed form: status, aux value, value,
                    // mode, three own cards, then a second boolean. Otherwise only a transaction
                    // type byte follows.
                    if (finished2 = packet.getStream().readBoolean()) {
                        status = packet.getStream().readByte();
                        auxValue = packet.getStream().readInt();
                        value = packet.getStream().readInt();
                        mode2 = packet.getStream().readByte();
                        myOptions = new Vector();

                        for (int i = 0; i < 3; i++) {
                            byte cardValue = packet.getStream().readByte();
                            myOptions.addElement(new Card(cardValue, (byte) 21));
                        }

                        boolean finished = packet.getStream().readBoolean();
                        // When this flag is false, a label and a byte sequence follow, and then,
                        // behind another true flag, an optional int list. The count variable is
                        // reused for that list's length.
                        if (!finished) {
                            label = packet.getStream().readUTF();
                            byte count = packet.getStream().readByte();
                            sequence = new int[count];
                            Utils.fillNegativeOne(sequence, -1);

                            for (int i = 0; i < count; i++) {
                                sequence[i] = packet.getStream().readByte();
                            }

                            if (packet.getStream().readBoolean() && (count = packet.getStream().readByte()) > 0) {
                                extraData = new int[count];

                                for (int i = 0; i < count; i++) {
                                    extraData[i] = packet.getStream().readInt();
                                }
                            }
                        }
                    } else {
                        txnType = packet.getStream().readByte();
                    }

                    // Both forms end with the item list: for each item a player id, an expiry
                    // long, a selected flag, a label and a card count. An item with no cards keeps
                    // items null. syncState is called only after the whole packet has parsed, so a
                    // truncated sync applies nothing.
                    byte itemCount = packet.getStream().readByte();
                    Vector items = new Vector();

                    for (int i = 0; i < itemCount; i++) {
                        final TimedItem item = new TimedItem();
                        item.playerId = packet.getStream().readInt();
                        item.expiry = packet.getStream().readLong();
                        item.selected = packet.getStream().readBoolean();
                        item.label = packet.getStream().readUTF();
                        byte cardCount;
                        if ((cardCount = packet.getStream().readByte()) > 0) {
                            item.items = new Vector();

                            for (int j = 0; j < cardCount; j++) {
                                byte cardValue = packet.getStream().readByte();
                                item.items.addElement(new Card(cardValue, (byte) 21));
                            }
                        }

                        items.addElement(item);
                    }

                    ((GameBoard) MainMenu.bonusListener).syncState(status, auxValue, label, sequence, myOptions, items, mode2, finished2, value, txnType, extraData);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
