/*
 * Routes incoming Caro game packets to the current CaroGame screen held in MainMenu.bonusListener.
 * handleEvent reads each packet's fields from its stream in a fixed order for each type. For most
 * types it then drops the packet unless its room and board ids equal the game's own; the restore
 * type 2200 carries no ids and is always applied. Matching packets place stones, change the bet,
 * start, restore or end a game. matches accepts only the event byte 1.
 */
package unnamed;

public final class GamePacketHandler2
implements EventHandler {

    @Override
    public final void handleEvent(Packet packet) {
        // Any exception from reading the stream or from the casts to CaroGame or DialogManager
        // ends handling of this packet with no further effect, because the catch below is empty.
        try {
            switch (packet.type) {
                case 21: {
                    // Every field is read before the room/board check, in this fixed order; each
                    // read advances the stream, so reordering or skipping a read would shift every
                    // later field.
                    byte byRoomId = packet.getStream().readByte();
                    byte byBoardId = packet.getStream().readByte();
                    int nBetMoney = packet.getStream().readInt();
                    byte bX = packet.getStream().readByte();
                    byte bY = packet.getStream().readByte();
                    int nUserId = packet.getStream().readInt();
                    // The vibration comes before the room/board check, so a move carrying the
                    // local player's id alerts even when it belongs to another board.
                    if (nUserId == MainMenu.currentUser.playerId) {
                        MainMenu.vibrateAlert();
                    }
                    // Only moves for the board that is open reach applyMove.
                    if (((CaroGame)MainMenu.bonusListener).boardId != byBoardId || ((CaroGame)MainMenu.bonusListener).roomId != byRoomId) {
                        return;
                    }
                    ((CaroGame)MainMenu.bonusListener).applyMove(nBetMoney, bX, bY, nUserId);
                    return;
                }
                case 19: {
                    byte byRoomId = packet.getStream().readByte();
                    byte byBoardId = packet.getStream().readByte();
                    int nBetMoney = packet.getStream().readInt();
                    if (((CaroGame)MainMenu.bonusListener).roomId != byRoomId || ((CaroGame)MainMenu.bonusListener).boardId != byBoardId) {
                        return;
                    }
                    // Unlike a move, a bet change alerts only after the ids match.
                    MainMenu.vibrateAlert();
                    ((CaroGame)MainMenu.bonusListener).setBetMoney(nBetMoney);
                    return;
                }
                case 20: {
                    byte byRoomId = packet.getStream().readByte();
                    byte byBoardId = packet.getStream().readByte();
                    int nBetMoney = packet.getStream().readInt();
                    int nTimeCycle = packet.getStream().readInt();
                    // The trailing flag is read only to consume it.
                    packet.getStream().readBoolean();
                    if (((CaroGame)MainMenu.bonusListener).boardId != byBoardId || ((CaroGame)MainMenu.bonusListener).roomId != byRoomId) {
                        return;
                    }
                    MainMenu.vibrateAlert();
                    ((DialogManager)Display2.getCurrentScreen()).hideDialog();
                    if (Display2.getCurrentScreen() != MainMenu.bonusListener) {
                        ((DialogManager)Display2.getCurrentScreen()).close(null);
                    }
                    SpeechBubble.active.removeAllElements();
                    ((CaroGame)MainMenu.bonusListener).startGame(nTimeCycle, nBetMoney);
                    return;
                }
                case 2200: {
                    int nBetMoney = packet.getStream().readInt();
                    int nTimeCycle = packet.getStream().readInt();
                    int ganTime = packet.getStream().readInt();
                    int lastMoveX = packet.getStream().readInt();
                    int actionType = packet.getStream().readInt();
                    ((CaroGame)MainMenu.bonusListener).board.reset();
                    int idx = 0;
                    while (packet.getStream().available() > 0) {
                        int stone = packet.getStream().readByte();
                        // idx counts only non-zero stones and goes to restoreGame as the stone
                        // count; zero records still get extraB set below.
                        if (stone != 0) {
                            ++idx;
                        }
                        byte bX = packet.getStream().readByte();
                        byte bY = packet.getStream().readByte();
                        // Stone 1 sets extraA to 1 and stone -1 sets it to 0; any other value
                        // leaves extraA untouched.
                        if (stone == 1) {
                            ((CaroGame)MainMenu.bonusListener).board.getCell(bX, bY).extraA = 1;
                        }
                        if (stone == -1) {
                            ((CaroGame)MainMenu.bonusListener).board.getCell(bX, bY).extraA = 0;
                        }
                        // extraB is 1 when the stone equals lastMoveX and the local player is not
                        // actionType, or when it differs and the local player is actionType; e.g.
                        // stone 1, lastMoveX 1, local id 5, actionType 7 gives 1.
                        if (stone == lastMoveX ? MainMenu.currentUser.playerId != actionType : MainMenu.currentUser.playerId == actionType) {
                            ((CaroGame)MainMenu.bonusListener).board.getCell(bX, bY).extraB = 1;
                            continue;
                        }
                        ((CaroGame)MainMenu.bonusListener).board.getCell(bX, bY).extraB = 0;
                    }
                    ((CaroGame)MainMenu.bonusListener).restoreGame(nBetMoney, nTimeCycle, ganTime, idx, actionType);
                    return;
                }
                case 22: {
                    byte byRoomId = packet.getStream().readByte();
                    byte byBoardId = packet.getStream().readByte();
                    int nBetMoney = packet.getStream().readInt();
                    byte byLoserId = packet.getStream().readByte();
                    byte bWinnerId = packet.getStream().readByte();
                    byte byWinReason = packet.getStream().readByte();
                    // Only x1, y1 and x2 are read; all three go to showWinLine, and then the game
                    // ends and ready state is reset.
                    byte bX1 = packet.getStream().readByte();
                    byte bY1 = packet.getStream().readByte();
                    byte bX2 = packet.getStream().readByte();
                    if (((CaroGame)MainMenu.bonusListener).boardId != byBoardId || ((CaroGame)MainMenu.bonusListener).roomId != byRoomId) {
                        return;
                    }
                    MainMenu.vibrateAlert();
                    ((CaroGame)MainMenu.bonusListener).showWinLine(nBetMoney, byLoserId, bWinnerId, byWinReason, bX1, bY1, bX2);
                    ((CaroGame)MainMenu.bonusListener).endGame(null);
                    ((CaroGame)MainMenu.bonusListener).resetReady();
                    return;
                }
                case 27: {
                    byte byRoomId = packet.getStream().readByte();
                    byte byBoardId = packet.getStream().readByte();
                    // The int is consumed but not used.
                    packet.getStream().readInt();
                    if (((CaroGame)MainMenu.bonusListener).boardId != byBoardId || ((CaroGame)MainMenu.bonusListener).roomId != byRoomId) {
                        return;
                    }
                    ((CaroGame)MainMenu.bonusListener).endGame(null);
                    ((CaroGame)MainMenu.bonusListener).resetReady();
                    return;
                }
                // Type 23 does the same as type 27: it ends the game with no message and resets
                // ready state.
                case 23: {
                    byte byRoomId = packet.getStream().readByte();
                    byte byBoardId = packet.getStream().readByte();
                    packet.getStream().readInt();
                    if (((CaroGame)MainMenu.bonusListener).boardId != byBoardId || ((CaroGame)MainMenu.bonusListener).roomId != byRoomId) {
                        return;
                    }
                    ((CaroGame)MainMenu.bonusListener).endGame(null);
                    ((CaroGame)MainMenu.bonusListener).resetReady();
                    return;
                }
                case 26: {
                    byte byRoomId = packet.getStream().readByte();
                    byte byBoardId = packet.getStream().readByte();
                    if (((CaroGame)MainMenu.bonusListener).boardId != byBoardId || ((CaroGame)MainMenu.bonusListener).roomId != byRoomId) {
                        return;
                    }
                    // String 242 is shown both as an alert and as info, and the game is not ended.
                    CaroGame.showAlert(StringTable.getVietnameseText(242));
                    CaroGame.showInfo(StringTable.getVietnameseText(242));
                    return;
                }
                // Type 25 ends the game with string 136 as its message, then resets ready state.
                case 25: {
                    byte byRoomId = packet.getStream().readByte();
                    byte byBoardId = packet.getStream().readByte();
                    if (((CaroGame)MainMenu.bonusListener).boardId != byBoardId || ((CaroGame)MainMenu.bonusListener).roomId != byRoomId) {
                        return;
                    }
                    ((CaroGame)MainMenu.bonusListener).endGame(StringTable.getVietnameseText(136));
                    ((CaroGame)MainMenu.bonusListener).resetReady();
                }
            }
        }
        catch (Exception e) {
        }
    }

    @Override
    public final boolean matches(byte b) {
        // True only for b == 1.
        boolean bl = false;
        if (1 == b) {
            bl = true;
        }
        return bl;
    }
}
