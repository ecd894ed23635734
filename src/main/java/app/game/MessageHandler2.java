/*
 * Applies server packets to the board screen held in Game.bonusScreen, picking the action by
 * message.type. Each game case reads the room and table ids first and returns unchanged when they
 * differ from the screen's. It then sets the stake, starts a game, applies a move, ends or resets
 * the round, or rebuilds the whole board from a cell list. All reads and casts share one try whose
 * catch drops any exception. accepts reports interest only in type 1.
 */
package app.game;

public final class MessageHandler2 implements PacketListener
{
    @Override
    public final void onMessage( final Packet message)
    {
        // Any failure, such as a short stream or Game.bonusScreen not being a CaroBoardScreen,
        // ends handling silently, and changes already made stay in place.
        try
        {
            // Cases 19 to 27 read the room and table ids as bytes, while 2200 reads them as ints.
            switch(message.type) {
                // Stake update: vibrates and sets the new bet only for the shown table.
                case 19: {
                    byte roomid = message.getStream().readByte();
                    byte tableid = message.getStream().readByte();
                    int stake = message.getStream().readInt();
                    if (((CaroBoardScreen) Game.bonusScreen).roomId != roomid || ((CaroBoardScreen) Game.bonusScreen).tableId != tableid) {
                        return;
                    }
                    Game.vibrate2();
                    ((CaroBoardScreen) Game.bonusScreen).setBetMoney(stake);
                    break;
                }
                case 20: {
                    byte roomid = message.getStream().readByte();
                    byte tableid = message.getStream().readByte();
                    final int stake = message.getStream().readInt();
                    final int starter = message.getStream().readInt();
                    final boolean penalty = message.getStream().readBoolean();
                    if (((CaroBoardScreen) Game.bonusScreen).tableId != tableid || ((CaroBoardScreen) Game.bonusScreen).roomId!= roomid) {
                        return;
                    }
                    // Closes the open dialog, and if the board is not the current screen closes
                    // that screen too. It then empties the message bubbles and starts with the
                    // given starter and stake.
                    Game.vibrate2();
                    ((DialogScreen) AppDisplay.getCurrent()).hideDialog();
                    if (AppDisplay.current != (CaroBoardScreen) Game.bonusScreen) {
                        ((DialogScreen) AppDisplay.getCurrent()).close(null);
                    }
                    MessageQueue.allBubbles.removeAllElements();
                    ((CaroBoardScreen) Game.bonusScreen).startGame(starter, stake);
                    break;
                }
                // Move record: action id, cell x and y, and the player who moved.
                case 21: {
                    final byte roomid = message.getStream().readByte();
                    final byte tableid = message.getStream().readByte();
                    final int actionId = message.getStream().readInt();
                    final byte x = message.getStream().readByte();
                    final byte y = message.getStream().readByte();
                    final int playerId = message.getStream().readInt();
                    // This vibration test runs before the room and table check, so a move by this
                    // player's id vibrates even for another table.
                    if (playerId == Game.currentTicket.id) {
                        Game.vibrate2();
                    }
                    if (((CaroBoardScreen) Game.bonusScreen).tableId != tableid || ((CaroBoardScreen) Game.bonusScreen).roomId != roomid) {
                        return;
                    }
                    ((CaroBoardScreen) Game.bonusScreen).applyMove(actionId, x, y, playerId);
                    break;
                }
                // Round end: the last move plus four win-position bytes, applied before the board
                // and ready state are reset.
                case 22: {
                    final byte roomid = message.getStream().readByte();
                    final byte tableid = message.getStream().readByte();
                    final int actionId = message.getStream().readInt();
                    final byte x = message.getStream().readByte();
                    final byte y = message.getStream().readByte();
                    final byte winPos1 = message.getStream().readByte();
                    final byte winPos2 = message.getStream().readByte();
                    final byte winPos3 = message.getStream().readByte();
                    final byte winPos4 = message.getStream().readByte();
                    if (((CaroBoardScreen) Game.bonusScreen).tableId != tableid || ((CaroBoardScreen) Game.bonusScreen).roomId != roomid) {
                        return;
                    }
                    Game.vibrate2();
                    ((CaroBoardScreen) Game.bonusScreen).applyMoveInfo(actionId, x, y, winPos1, winPos2, winPos3, winPos4);
                    ((CaroBoardScreen) Game.bonusScreen).reset(null);
                    ((CaroBoardScreen) Game.bonusScreen).resetReady();
                    break;
                }
                // Reset carrying only an action id.
                case 23: {
                    final byte roomid = message.getStream().readByte();
                    final byte tableid = message.getStream().readByte();
                    final int actionId = message.getStream().readInt();
                    if (((CaroBoardScreen) Game.bonusScreen).tableId != tableid || ((CaroBoardScreen) Game.bonusScreen).roomId != roomid) {
                        return;
                    }
                    ((CaroBoardScreen) Game.bonusScreen).reset(null);
                    ((CaroBoardScreen) Game.bonusScreen).resetReady();
                    break;
                }
                // Reset that passes string 136 as the message.
                case 25: {
                    final byte roomid = message.getStream().readByte();
                    final byte tableid = message.getStream().readByte();
                    if (((CaroBoardScreen) Game.bonusScreen).tableId != tableid || ((CaroBoardScreen) Game.bonusScreen).roomId != roomid) {
                        return;
                    }
                    ((CaroBoardScreen) Game.bonusScreen).reset(StringTable.getString(136));
                    ((CaroBoardScreen) Game.bonusScreen).resetReady();
                    break;
                }
                // Shows string 242 as both a message and info, leaving the board untouched.
                case 26: {
                    final byte roomid = message.getStream().readByte();
                    final byte tableid = message.getStream().readByte();
                    if (((CaroBoardScreen) Game.bonusScreen).tableId != tableid || ((CaroBoardScreen) Game.bonusScreen).roomId != roomid) {
                        return;
                    }
                    CaroBoardScreen.showMessage(StringTable.getString(242));
                    CaroBoardScreen.showInfo(StringTable.getString(242));
                    break;
                }
                // Same board and ready reset as case 23, after a stake value.
                case 27: {
                    final byte roomid = message.getStream().readByte();
                    final byte tableid = message.getStream().readByte();
                    final int stake2 = message.getStream().readInt();
                    if (((CaroBoardScreen) Game.bonusScreen).tableId != tableid || ((CaroBoardScreen) Game.bonusScreen).roomId != roomid) {
                        return;
                    }
                    ((CaroBoardScreen) Game.bonusScreen).reset(null);
                    ((CaroBoardScreen) Game.bonusScreen).resetReady();
                    break;
                }
                // Full board restore with no room or table check: clears the board, replays each
                // cell, then passes the ids, the non-empty cell count and yourPos to restoreState.
                case 2200:
                {
                    final int roomId = message.getStream().readInt();
                    final int tableId = message.getStream().readInt();
                    final int ticket_id = message.getStream().readInt();
                    final int yourChar = message.getStream().readInt();
                    final int yourPos = message.getStream().readInt();

                    final CaroBoardScreen boardScreen = ((CaroBoardScreen) Game.bonusScreen);
                    boardScreen.board.clear();
                    // Counts every non-zero piece, of either side.
                    int count = 0;

                    // the rest of the stream holds cell records of piece, x, y
                    while (message.getStream().available() > 0) {
                        // A record cut short makes a read throw; the catch then skips
                        // restoreState, leaving the board partly rebuilt.
                        final byte piece = message.getStream().readByte();
                        if (piece != 0) count++;

                        final byte x = message.getStream().readByte();
                        final byte y = message.getStream().readByte();
                        // Piece 1 sets owner 1 and piece -1 sets owner 0; any other piece leaves
                        // the owner as clear() left it.
                        if (piece == 1) {
                            ((CaroBoardScreen) Game.bonusScreen).board.getCell(x, y).owner = 1;
                        }
                        if (piece == -1) {
                            ((CaroBoardScreen) Game.bonusScreen).board.getCell(x, y).owner = 0;
                        }
                        // flag is 1 for cells of yourChar when yourPos isn't this player's id, and
                        // for all other cells, empty ones included, when it is. With yourChar 1
                        // and yourPos equal to the current id, piece 1 gets flag 0 and pieces -1
                        // and 0 get flag 1.
                        if(piece == yourChar) {
                            if(Game.currentTicket.id != yourPos) ((CaroBoardScreen) Game.bonusScreen).board.getCell(x, y).flag = 1;
                            else ((CaroBoardScreen) Game.bonusScreen).board.getCell(x, y).flag = 0;
                        }
                        else {
                            if(Game.currentTicket.id == yourPos) ((CaroBoardScreen) Game.bonusScreen).board.getCell(x, y).flag = 1;
                            else ((CaroBoardScreen) Game.bonusScreen).board.getCell(x, y).flag = 0;
                        }
                    }
                    ((CaroBoardScreen) Game.bonusScreen).restoreState(roomId, tableId, ticket_id, count, yourPos);
                    break;
                }
                default: {}
            }
        }
        catch ( final Exception ex )
        {
        }
    }

    /**
     * Returns true only for type 1 and false for every other byte value.
     */
    @Override
    public final boolean accepts ( final byte type )
    {
      switch ( type )
      {
        case 1:
          return true; 
        default:
          return false;
      }
    }
}
