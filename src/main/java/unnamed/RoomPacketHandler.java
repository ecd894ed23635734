/*
 * Handles Tetris table packets for the TetrisScreen held in MainMenu.bonusListener. handleEvent
 * switches on packet.type and reads fields from packet.getStream() in a fixed order. Most cases
 * read a room byte and a table byte and act only when both match the screen's roomId and boardId.
 * clearSeat holds the shared end-and-reset step for two types. Every exception, from a short
 * stream or a bad cast, ends the call in the empty catch.
 */
package unnamed;

public final class RoomPacketHandler implements EventHandler
{

    public final void handleEvent(Packet packet)
    {
        try {
            switch(packet.type) {
            default:
                break;

            case 80: // 'P'
                // Subtype 0 carries score and garbage rows, 1 a score multiplier and 2 a speed
                // level. Any other subtype is ignored.
                switch(packet.getStream().readByte()) {
                    case 0:
                        byte fixedScore = packet.getStream().readByte();
                        int seat = packet.getStream().readInt();
                        // The garbage count is a signed byte. A negative count makes the array
                        // allocation throw, and the packet is dropped.
                        byte garbageCount = packet.getStream().readByte();
                        byte garbage[] = new byte[garbageCount];
                        packet.getStream().read(garbage);
                        // Score and garbage apply only when the seat equals the current user id.
                        if(seat == MainMenu.currentUser.playerId)
                        {
                            ((TetrisScreen)MainMenu.bonusListener).addScore(fixedScore);
                            if(garbageCount > 0)
                                ((TetrisScreen)MainMenu.bonusListener).addGarbage(garbageCount, garbage);
                        }
                        break;

                    case 1:
                        byte multiplier = packet.getStream().readByte();
                        ((TetrisScreen)MainMenu.bonusListener).setScoreBonus(multiplier);
                        break;

                    case 2:
                        byte level = packet.getStream().readByte();
                        ((TetrisScreen)MainMenu.bonusListener).setSpeedLevel(level);
                        break;
                }
                break;

            // The piece sequence, the vibration, hiding the dialog and closing a foreign top
            // screen happen for every table. Only a matching table clears bubbles and starts a new
            // game.
            case 20: // '\024'
                byte roomId = packet.getStream().readByte();
                byte tableId = packet.getStream().readByte();
                // The length is read as a byte and widened to int, so a length byte above 127 is
                // negative and the allocation throws.
                int size = packet.getStream().readByte();
                byte pieces[] = new byte[size];
                packet.getStream().read(pieces);
                TetrisScreen.setPieceSequence(pieces);
                MainMenu.vibrateAlert();
                ((DialogManager)Display2.getCurrentScreen()).hideDialog();
                if(Display2.getCurrentScreen() != MainMenu.bonusListener)
                    ((DialogManager)Display2.getCurrentScreen()).close(null);
                if(((TetrisScreen)MainMenu.bonusListener).boardId == tableId && ((TetrisScreen)MainMenu.bonusListener).roomId == roomId)
                {
                    SpeechBubble.active.removeAllElements();
                    ((TetrisScreen)MainMenu.bonusListener).switchToMe(1);
                    ((TetrisScreen)MainMenu.bonusListener).startNewGame();
                }
                break;

            // The trailing int is read and discarded, and clearSeat then applies the same
            // end-and-reset as type 27.
            case 23: // '\027'
                roomId = packet.getStream().readByte();
                tableId = packet.getStream().readByte();
                packet.getStream().readInt();
                clearSeat(roomId, tableId);
                break;

            case 27: // '\033'
                roomId = packet.getStream().readByte();
                tableId = packet.getStream().readByte();
                int seat = packet.getStream().readInt();
                clearSeat(roomId, tableId);
                break;

            // A matching table ends with string 136 and then the ready state is reset.
            case 25: // '\031'
                roomId = packet.getStream().readByte();
                tableId = packet.getStream().readByte();
                if(((TetrisScreen)MainMenu.bonusListener).boardId == tableId && ((TetrisScreen)MainMenu.bonusListener).roomId == roomId)
                {
                    ((TetrisScreen)MainMenu.bonusListener).endGame(StringTable.getVietnameseText(136));
                    ((TetrisScreen)MainMenu.bonusListener).resetReady();
                }
                break;

            // The vibration fires for any table. Only a matching table gets the exit confirmation.
            case 24: // '\030'
                roomId = packet.getStream().readByte();
                tableId = packet.getStream().readByte();
                MainMenu.vibrateAlert();
                if(((TetrisScreen)MainMenu.bonusListener).boardId == tableId && ((TetrisScreen)MainMenu.bonusListener).roomId == roomId)
                    ((TetrisScreen)MainMenu.bonusListener).confirmExit();
                break;

            // String 242 is shown both as a screen message and as a speech bubble.
            case 26: // '\032'
                roomId = packet.getStream().readByte();
                tableId = packet.getStream().readByte();
                if(((TetrisScreen)MainMenu.bonusListener).boardId == tableId && ((TetrisScreen)MainMenu.bonusListener).roomId == roomId)
                {
                    TetrisScreen.showMessage(StringTable.getVietnameseText(242));
                    SpeechBubble.popup(StringTable.getVietnameseText(242));
                }
                break;

            // For a matching table only: vibrate, then update the bet money.
            case 19: // '\023'
                roomId = packet.getStream().readByte();
                tableId = packet.getStream().readByte();
                int money = packet.getStream().readInt();
                if(((TetrisScreen)MainMenu.bonusListener).roomId == roomId && ((TetrisScreen)MainMenu.bonusListener).boardId == tableId)
                {
                    MainMenu.vibrateAlert();
                    ((TetrisScreen)MainMenu.bonusListener).setBetMoney(money);
                }
                break;
            }
        }
        catch(Exception ex) { }
    }

    /**
     * Returns true only for message type 8.
     */
    public final boolean matches(byte messageType)
    {
        return 8 == messageType;
    }

    /**
     * Ends the game with no message and then resets the ready state, but only when room and table
     * both match the screen.
     */
    private void clearSeat(byte roomId, byte tableId)
    {
        if(((TetrisScreen)MainMenu.bonusListener).boardId == tableId && ((TetrisScreen)MainMenu.bonusListener).roomId == roomId)
        {
            ((TetrisScreen)MainMenu.bonusListener).endGame(null);
            ((TetrisScreen)MainMenu.bonusListener).resetReady();
        }
    }
}
