package app.game;

/**
 * Handles Tetris table packets. Exceptions are swallowed, so a short payload simply stops
 * processing.
 */
public final class RoomMessageHandler implements EventHandler
{

    public final void onMessage(Packet packet)
    {
        try {
            switch(packet.type) {
            default:
                break;

            case 80: // 'P'
                switch(packet.getStream().readByte()) {
                    case 0:
                        byte fixedScore = packet.getStream().readByte();
                        int seat = packet.getStream().readInt();
                        // A negative count fails at allocation, and nothing is applied. The
                        // garbage bytes are consumed even when the seat differs.
                        byte garbageCount = packet.getStream().readByte();
                        byte garbage[] = new byte[garbageCount];
                        packet.getStream().read(garbage);
                        // Score and garbage apply only when the seat equals the current ticket id.
                        if(seat == MainMenu.currentTicket.id)
                        {
                            ((TetrisScreen)MainMenu.bonusScreen).addScore(fixedScore);
                            if(garbageCount > 0)
                                ((TetrisScreen)MainMenu.bonusScreen).addGarbage(garbageCount, garbage);
                        }
                        break;

                    case 1:
                        byte multiplier = packet.getStream().readByte();
                        ((TetrisScreen)MainMenu.bonusScreen).setMultiplier(multiplier);
                        break;

                    case 2:
                        byte level = packet.getStream().readByte();
                        ((TetrisScreen)MainMenu.bonusScreen).setLevel(level);
                        break;
                }
                break;

            case 20: // '\024'
                byte roomId = packet.getStream().readByte();
                byte tableId = packet.getStream().readByte();
                // The length is a signed byte, so at most 127 pieces arrive.
                int size = packet.getStream().readByte();
                byte pieces[] = new byte[size];
                packet.getStream().read(pieces);
                // The piece sequence, the vibration, the dialog hiding and the screen closing
                // happen for any room or table. Only the reset is guarded.
                TetrisScreen.setPieceSequence(pieces);
                MainMenu.vibrate2();
                ((BaseScreen)Display2.getCurrent()).hideDialog();
                if(Display2.currentScreen != (TetrisScreen)MainMenu.bonusScreen)
                    ((BaseScreen)Display2.getCurrent()).close(null);
                if(((TetrisScreen)MainMenu.bonusScreen).tableId == tableId && ((TetrisScreen)MainMenu.bonusScreen).currentTicket == roomId)
                {
                    TipBubble.allBubbles.removeAllElements();
                    ((TetrisScreen)MainMenu.bonusScreen).switchToMe(1);
                    ((TetrisScreen)MainMenu.bonusScreen).resetGame();
                }
                break;

            case 23: // '\027'
                // The trailing int is read and dropped.
                roomId = packet.getStream().readByte();
                tableId = packet.getStream().readByte();
                packet.getStream().readInt();
                clearSeat(roomId, tableId);
                break;

            case 27: // '\033'
                roomId = packet.getStream().readByte();
                tableId = packet.getStream().readByte();
                // Cases 23 and 27 both end the game without a message through clearSeat.
                int seat = packet.getStream().readInt();
                clearSeat(roomId, tableId);
                break;

            case 25: // '\031'
                roomId = packet.getStream().readByte();
                tableId = packet.getStream().readByte();
                if(((TetrisScreen)MainMenu.bonusScreen).tableId == tableId && ((TetrisScreen)MainMenu.bonusScreen).currentTicket == roomId)
                {
                    ((TetrisScreen)MainMenu.bonusScreen).endGame(LocaleStrings.getString(136));
                    ((TetrisScreen)MainMenu.bonusScreen).resetReady();
                }
                break;

            case 24: // '\030'
                roomId = packet.getStream().readByte();
                tableId = packet.getStream().readByte();
                MainMenu.vibrate2();
                if(((TetrisScreen)MainMenu.bonusScreen).tableId == tableId && ((TetrisScreen)MainMenu.bonusScreen).currentTicket == roomId)
                    ((TetrisScreen)MainMenu.bonusScreen).confirmQuit();
                break;

            case 26: // '\032'
                roomId = packet.getStream().readByte();
                tableId = packet.getStream().readByte();
                if(((TetrisScreen)MainMenu.bonusScreen).tableId == tableId && ((TetrisScreen)MainMenu.bonusScreen).currentTicket == roomId)
                {
                    TetrisScreen.showMessage(LocaleStrings.getString(242));
                    TipBubble.showMessage(LocaleStrings.getString(242));
                }
                break;

            case 19: // '\023'
                roomId = packet.getStream().readByte();
                tableId = packet.getStream().readByte();
                int money = packet.getStream().readInt();
                if(((TetrisScreen)MainMenu.bonusScreen).currentTicket == roomId && ((TetrisScreen)MainMenu.bonusScreen).tableId == tableId)
                {
                    MainMenu.vibrate2();
                    ((TetrisScreen)MainMenu.bonusScreen).setBetMoney(money);
                }
                break;
            }
        }
        catch(Exception ex) { }
    }

    /**
     * Only message type 8 is routed here.
     */
    public final boolean accepts(byte messageType)
    {
        return 8 == messageType;
    }

    /**
     * Ends the game and resets the ready state, but only for the table and room currently shown.
     */
    private void clearSeat(byte roomId, byte tableId)
    {
        if(((TetrisScreen)MainMenu.bonusScreen).tableId == tableId && ((TetrisScreen)MainMenu.bonusScreen).currentTicket == roomId)
        {
            ((TetrisScreen)MainMenu.bonusScreen).endGame(null);
            ((TetrisScreen)MainMenu.bonusScreen).resetReady();
        }
    }
}
