/*
 * Decodes incoming game packets by command number and applies them to the BonusScreen held in
 * MainMenu.bonusScreen. Each case reads its fields strictly in wire order, so the reads must
 * follow the sender's layout. Most cases act only when the packet's room and bet ids match the
 * screen's; 107/1, 107/6 and 2200 apply without a check. The helpers showRoundResult, resetRound
 * and handleTableUpdate gather the multi-step screen updates. Any exception raised while reading
 * or applying a packet is caught and ignored, so a short or malformed packet is dropped silently.
 * accepts() admits only type 22.
 */
package app.game;

import java.util.Vector;

public final class PacketHandler6 implements EventHandler {

    public final void onMessage(Packet packet) {
        try {
            // Every getReader() call reads onward from the same stream, so skipping or reordering
            // a read shifts every field after it.
            switch (packet.command) {
                case 19:
                {
                	byte localRoomId = packet.getReader().readByte();
                	byte localBetId = packet.getReader().readByte();
                    int betMoney = packet.getReader().readInt();

                    BonusScreen gameState = (BonusScreen) MainMenu.bonusScreen;
                    // Updates the bet money only for the room and bet that the screen currently
                    // shows.
                    if (gameState.roomId == localRoomId && gameState.betId == localBetId) {
                    	gameState.setBetMoney(betMoney);
                    }
                    break;
                }
                case 20:
                {
                    byte localRoomId = packet.getReader().readByte();
                    byte localBetId = packet.getReader().readByte();
                    byte roomIndex = packet.getReader().readByte();
                    Vector tienLenMid = new Vector();
                    // This packet always carries exactly 13 card bytes, with no count prefix.
                    for (int i11 = 0; i11 < 13; ++i11) {
                        tienLenMid.addElement(new Card(packet.getReader().readByte()));
                    }
                    final int ketQua = packet.getReader().readInt();

                    // The trailing int is passed as the turn parameter and the third byte as
                    // prizeMoney.
                    showRoundResult(localBetId, localRoomId, tienLenMid, ketQua, roomIndex);
                    break;
                }
                case 50:
                {
                    packet.getReader().readByte();
                    packet.getReader().readByte();

                    // The winner data is optional. When nothing follows the two skipped bytes, the
                    // round is reset with no bonus cards.
                    if (packet.getReader().available() > 0) {
                        int userId = packet.getReader().readInt();
                        byte cardCount;
                        byte[] bonusCards = new byte[cardCount = packet.getReader().readByte()];
                        for (int i = 0; i < cardCount; i++) {
                            bonusCards[i] = packet.getReader().readByte();
                        }
                        resetRound(userId, bonusCards);
                        break;
                    }
                    // A userId of -1 tells resetRound to skip showBonusCards.
                    resetRound(-1, null);
                    break;
                }
                case 107:
                {
                	byte rsByteId = packet.getReader().readByte();
                	
                	System.out.println("subCommand: " + rsByteId);
                    // Command 107 carries a sub-command byte that selects the layout of the rest
                    // of the packet.
                    switch (rsByteId) {
                        case 1:
                        {
                        	byte turn = packet.getReader().readByte();
                        	
                            BonusScreen gameState = (BonusScreen) MainMenu.bonusScreen;
                            // Starts the countdown without any room or bet check.
                            gameState.startCountdown(turn);
                    		return;
                        }
                        case 2:
                        {
                            byte localRoomId = packet.getReader().readByte();
                            byte localBetId = packet.getReader().readByte();
                            int compRoomId = packet.getReader().readInt();
                            
                            byte i1 = packet.getReader().readByte();
                            // The card count is a signed byte, so a value above 127 reads as
                            // negative; the allocation then throws, and the outer catch drops the
                            // packet.
                            byte[] cardData = new byte[i1];
                            for (int i = 0; i < cardData.length; i++) {
                            	cardData[i] = packet.getReader().readByte();
                            }
                            
                            int someData = packet.getReader().readInt();

                            BonusScreen gameState = (BonusScreen) MainMenu.bonusScreen;
                            if (gameState.betId == localBetId && gameState.roomId == localRoomId) {
                                gameState.playing = true;
                                gameState.onCardsDealt(compRoomId, cardData, someData);
                            }
                            break;
                        }
                        case 3:
                        {
                            byte localRoomId = packet.getReader().readByte();
                            byte localBetId = packet.getReader().readByte();
                            int rsMessage = packet.getReader().readInt();
                            int remainStars = packet.getReader().readInt();

                            BonusScreen gameState = (BonusScreen) MainMenu.bonusScreen;
                            if (gameState.betId == localBetId && gameState.roomId == localRoomId) {
                                gameState.showTurnMessage(rsMessage, remainStars, true);
                            }
                            break;
                        }
                        case 4:
                        {
                            byte localRoomId = packet.getReader().readByte();
                            byte localBetId = packet.getReader().readByte();
                            int compRoomId = packet.getReader().readInt();

                            final byte [] cards = new byte[13];
                            for (int i1 = 0; i1 < 13; ++i1) {
                                cards[i1] = packet.getReader().readByte();
                            }

                            handleTableUpdate(localRoomId, localBetId, compRoomId, cards);
                            return;
                        }
                        case 5:
                        {
                            byte localRoomId = packet.getReader().readByte();
                            byte localBetId = packet.getReader().readByte();
                            int compRoomId = packet.getReader().readInt();
                            byte remainCards = packet.getReader().readByte();
                            int type = packet.getReader().readInt();

                            BonusScreen gameState = (BonusScreen) MainMenu.bonusScreen;
                            // Ignored unless the bonus screen is on display and the ids match. The
                            // third argument is always 0 here.
                            if (!Display2.isShowing(gameState) || gameState.roomId != localRoomId || gameState.betId != localBetId) {
                                break;
                            }
                            gameState.onCardCountChanged(compRoomId, remainCards, 0, type);
                            break;
                        }
                        case 6:
                        {
                            // The room and bet bytes are read only to advance the stream; the
                            // notice is shown without any id check.
                            packet.getReader().readByte();
                            packet.getReader().readByte();
                            final String str = packet.getReader().readUTF();
                            
                            final BonusScreen gameState = (BonusScreen) MainMenu.bonusScreen;
                            gameState.showNotice(str);
                        	break;
                        }
                        default:
                            break;
                    }
                    break;
                }
                case 2200:
                {
                    int gameId = packet.getReader().readInt();
                    int ownerId = packet.getReader().readInt();

                    byte cardCount;
                    // The table cards are prefixed by a one-byte count, and so are the hand cards
                    // below.
                    final byte [] tableCards = new byte[cardCount = packet.getReader().readByte()];
                    for (int i = 0; i < cardCount; i++) {
                        tableCards[i] = packet.getReader().readByte();
                    }

                    int turnTime = packet.getReader().readInt();
                    byte handCount = packet.getReader().readByte();
                    Vector row = new Vector();
                    for (int i = 0; i < handCount; i++) {
                        row.addElement(new Card(packet.getReader().readByte()));
                    }

                    final int[] slotIds = new int[2];
                    final byte[] slotValues = new byte[2];
                    final boolean[] slotFlags = new boolean[2];
                    for (int i = 0; i < slotIds.length; i++) {
                        slotIds[i] = -1;
                        slotValues[i] = -1;
                        slotFlags[i] = false;
                    }

                    // Each of the two slots begins with an int id. A value and a flag follow only
                    // when the id is not -1; otherwise the slot keeps its -1, -1, false defaults
                    // and nothing more is read for it.
                    for (int i = 0; i < 2; i++) {
                        int slotId;
                        if ((slotId = packet.getReader().readInt()) != -1) {
                            slotIds[i] = slotId;
                            slotValues[i] = packet.getReader().readByte();
                            slotFlags[i] = packet.getReader().readBoolean();
                        }
                    }

                    final int prize = packet.getReader().readInt();

                    BonusScreen gameState = (BonusScreen) MainMenu.bonusScreen;
                    gameState.onGameState(gameId, ownerId, tableCards, turnTime, row, prize, slotIds, slotValues, slotFlags);
                    return;
                }
                default:
                    return;
            }
        }
        catch (Exception exc) {
        }
    }

    /**
     * Only packet type 22 is accepted; every other type returns false.
     */
    public final boolean accepts(byte b) {
        switch (b) {
            case 22: {
                return true;
            }
            default: {
                return false;
            }
        }
    }
    
    private void showRoundResult(byte localBetId, byte localRoomId, Vector cards, int turn, byte prizeMoney) {
        ((BaseScreen) Display2.getTopScreen()).hideDialog();
        // Any screen stacked above the bonus screen is closed, so the round result shows on the
        // game itself.
        if (Display2.activeScreen != MainMenu.bonusScreen) {
            ((BaseScreen) Display2.getTopScreen()).close(null);
        }
        BonusScreen gameState = (BonusScreen) MainMenu.bonusScreen;
        if (gameState.betId == localBetId && gameState.roomId == localRoomId) {
            // Clears the highlight on every player box before the new turn starts.
            for (int i1 = 0; i1 < gameState.players.size(); ++i1) {
                ItemListBox box;
                (box = (ItemListBox) gameState.players.elementAt(i1)).highlighted = false;
            }
            gameState.startTurn(turn, prizeMoney, cards);
        }
    }

    /**
     * Clears playing and resultPending and marks the round ended. Bonus cards are shown only when
     * a real userId was sent.
     */
    private void resetRound(int userId, byte[] cards) {
        BonusScreen gameState = (BonusScreen) MainMenu.bonusScreen;
        gameState.playing = false;
        gameState = (BonusScreen) MainMenu.bonusScreen;
        gameState.resultPending = false;
        gameState = (BonusScreen) MainMenu.bonusScreen;
        gameState.markRoundEnded();

        if ( userId != -1) {
            ((BonusScreen) MainMenu.bonusScreen).showBonusCards(userId, cards);
        }
    }

    private void handleTableUpdate(byte localRoomId, byte localBetId, int userId, byte[] bonusCards) {
        ((BaseScreen) Display2.getTopScreen()).hideDialog();
        BonusScreen gameState = (BonusScreen) MainMenu.bonusScreen;
        if (gameState.betId == localRoomId && gameState.roomId == localBetId) {
        	gameState.markRoundEnded();
            gameState.showBonusCards(userId, bonusCards);
            gameState.onChat(userId, LocaleStrings.getString(120));
        }
        
        // Runs whether or not the ids matched, setting state 2 on every player box whose userId
        // equals the packet's.
        for (int i1 = 0; i1 < ((BonusScreen) MainMenu.bonusScreen).players.size(); ++i1) {
            ItemListBox uidVal;
            if ((uidVal = (ItemListBox) ((BonusScreen) MainMenu.bonusScreen).players.elementAt(i1)).userId == userId) {
                uidVal.state = 2;
            }
        }
    }
}
