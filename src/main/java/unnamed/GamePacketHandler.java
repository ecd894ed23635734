/*
 * Applies game-table messages from the server to the current GameScreen, which it reaches by
 * casting MainMenu.bonusListener. matches accepts only id 9. handleEvent then branches on the
 * packet's type and reads its fields from the stream in a fixed order, so each case must read
 * exactly what the sender wrote. Most cases begin with a room byte and a board byte and drop the
 * message when these differ from the screen's own. Any exception while reading or applying a
 * message is caught and ignored, which leaves the screen in whatever state it had reached.
 */
package unnamed;

public final class GamePacketHandler implements EventHandler {

    /**
     * Only event id 9 is accepted; every other id returns false.
     */
    public final boolean matches(byte id) {
        if (9 == id) {
            return true;
        }
        return false;
    }

    /**
     * The case chosen by packet.type decides how many fields are read. A type with no case reads
     * nothing and changes nothing.
     */
    public final void handleEvent(Packet packet) {
        try {
            byte roomId;
            byte boardId;
            int redScore;
            switch (packet.type) {
                // Type 19 carries a room, a board and a bet amount. When the room and board match
                // the screen's, the device vibrates and the bet is shown.
                case 19: {
                        roomId = packet.getStream().readByte();
                        boardId = packet.getStream().readByte();
                        int betMoney = packet.getStream().readInt();
                        if (((GameScreen)MainMenu.bonusListener).roomId != roomId || ((GameScreen)MainMenu.bonusListener).boardId != boardId) {
                            return;
                        }
                        MainMenu.vibrateAlert();
                        ((GameScreen)MainMenu.bonusListener).setBetMoney(betMoney);
                    }
                    break;
                case 20: {
                        roomId = packet.getStream().readByte();
                        boardId = packet.getStream().readByte();
                        // Black's score is read before red's, but placeStones below takes red
                        // first, so both orders must be kept if the message layout changes.
                        int blackScore = packet.getStream().readInt();
                        redScore = packet.getStream().readInt();
                        int betMoney = packet.getStream().readInt();
                        int money = packet.getStream().readInt();
                        // Unlike the other room checks, a mismatch here also hides the current
                        // dialog, and this assumes the current screen is a DialogManager.
                        if (((GameScreen)MainMenu.bonusListener).boardId != boardId || ((GameScreen)MainMenu.bonusListener).roomId != roomId) {
                            ((DialogManager)Display2.getCurrentScreen()).hideDialog();
                            return;
                        }
                        // On a match, pending speech bubbles are cleared before money, turn and
                        // scores are applied.
                        SpeechBubble.active.removeAllElements();
                        ((GameScreen)MainMenu.bonusListener).setBaseMoney(betMoney);
                        ((GameScreen)MainMenu.bonusListener).setMoney(money);
                        ((GameScreen)MainMenu.bonusListener).switchToMe(0, false);
                        ((GameScreen)MainMenu.bonusListener).placeStones(redScore, blackScore);
                    }
                    break;
                case 21: {
                        ((GameScreen)MainMenu.bonusListener).clearBoard();
                        int currentSessionId = packet.getStream().readInt();
                        byte gameId = packet.getStream().readByte();
                        byte turnTime = packet.getStream().readByte();
                        int ownerId = packet.getStream().readInt();
                        int moneyGold = packet.getStream().readInt();
                        byte phase = packet.getStream().readByte();
                        // Phases 8 and 9 map to setPhase 1 and 2. Any other nonzero phase is
                        // stored directly in gameState, and 0 leaves the state as it was.
                        if (phase == 8) {
                            ((GameScreen)MainMenu.bonusListener).setPhase((byte)1);
                        } else if (phase == 9) {
                            ((GameScreen)MainMenu.bonusListener).setPhase((byte)2);
                        } else if (phase != 0) {
                            GameScreen gameScreen = (GameScreen)MainMenu.bonusListener;
                            gameScreen.gameState = 0;
                            gameScreen.gameState = phase;
                        }
                        // The amount goes to setMoney when the current user is the owner, and to
                        // setBaseMoney otherwise.
                        if (MainMenu.currentUser.playerId != ownerId) {
                            ((GameScreen)MainMenu.bonusListener).setBaseMoney(moneyGold);
                        } else {
                            ((GameScreen)MainMenu.bonusListener).setMoney(moneyGold);
                        }
                        ((GameScreen)MainMenu.bonusListener).updateTurn(currentSessionId, gameId, turnTime, ownerId);
                    }
                    break;
                case 23: {
                        roomId = packet.getStream().readByte();
                        boardId = packet.getStream().readByte();
                        // An int follows the board id in this message; it is read and not used.
                        packet.getStream().readInt();
                        if (((GameScreen)MainMenu.bonusListener).boardId != boardId || ((GameScreen)MainMenu.bonusListener).roomId != roomId) {
                            return;
                        }
                        ((GameScreen)MainMenu.bonusListener).setStatus(null);
                        ((GameScreen)MainMenu.bonusListener).resetReady();
                    }
                    break;
                case 24: {
                        roomId = packet.getStream().readByte();
                        boardId = packet.getStream().readByte();
                        if (((GameScreen)MainMenu.bonusListener).boardId != boardId || ((GameScreen)MainMenu.bonusListener).roomId != roomId) {
                            return;
                        }
                        MainMenu.vibrateAlert();
                        GameScreen gameScreen = (GameScreen)MainMenu.bonusListener;
                        // After vibrating, type 24 asks the user to confirm, using the screen's
                        // own OK and cancel buttons.
                        Dialog.showConfirm(StringTable.getVietnameseText(245), gameScreen.okButton, null, gameScreen.cancelButton, false);
                    }
                    break;
                case 25: {
                        roomId = packet.getStream().readByte();
                        boardId = packet.getStream().readByte();
                        if (((GameScreen)MainMenu.bonusListener).boardId != boardId || ((GameScreen)MainMenu.bonusListener).roomId != roomId) {
                            return;
                        }
                        ((GameScreen)MainMenu.bonusListener).setStatus(StringTable.getVietnameseText(136));
                        ((GameScreen)MainMenu.bonusListener).resetReady();
                    }
                    break;
                case 26: {
                        roomId = packet.getStream().readByte();
                        boardId = packet.getStream().readByte();
                        if (((GameScreen)MainMenu.bonusListener).boardId != boardId || ((GameScreen)MainMenu.bonusListener).roomId != roomId) {
                            return;
                        }
                        // The same string 242 is shown both in a text dialog and in a new speech
                        // bubble.
                        String temp = StringTable.getVietnameseText(242);
                        Dialog.showTextOpt(temp, false);
                        temp = StringTable.getVietnameseText(242);
                        (new SpeechBubble()).setText3(temp);
                    }
                    break;
                case 27: {
                        roomId = packet.getStream().readByte();
                        boardId = packet.getStream().readByte();
                        packet.getStream().readInt();
                        if (((GameScreen)MainMenu.bonusListener).boardId != boardId || ((GameScreen)MainMenu.bonusListener).roomId != roomId) {
                            return;
                        }
                        ((GameScreen)MainMenu.bonusListener).setStatus(null);
                        ((GameScreen)MainMenu.bonusListener).resetReady();
                    }
                    break;
                case 62: {
                        GameScreen gameScreen = (GameScreen)MainMenu.bonusListener;
                        byte timerValue = packet.getStream().readByte();
                        // Type 62 has no room check; it flags that a timer value arrived and
                        // stores that value.
                        gameScreen.timerSet = true;
                        gameScreen.timerValue = timerValue;
                    }
                    break;
                case 91: {
                        // The leading byte is skipped. Every recipient marks the screen as kicked,
                        // but only the kicked player sees the dialog.
                        packet.getStream().readByte();
                        int kickedId = packet.getStream().readInt();
                        ((GameScreen)MainMenu.bonusListener).kicked = true;
                        if (kickedId == MainMenu.currentUser.playerId) {
                            OptionPicker.getInstance().showDialog4(false);
                        }
                    }
                    break;
                case 2200: {
                        // These defaults apply when the message has no body: placeStones then
                        // receives a null board, turns of -1 and gold of 0.
                        byte[][] board = null;
                        int blackTurn = -1;
                        int redTurn = -1;
                        int redGold = 0;
                        int blackGold = 0;
                        if (packet.getStream().available() > 0) {
                            // Cells not named below stay 0, which differs from every piece code,
                            // since each piece code is its type plus 10 or 20.
                            board = new byte[8][8];
                            for (int i = 0; i < 8; i++) {
                                for (int j = 0; j < 8; j++) {
                                    board[i][j] = 0;
                                }
                            }
                            // The body holds the red and black player ids and their gold, then two
                            // piece lists. Each list is headed by a player id, that player's money
                            // and a piece count.
                            redTurn = packet.getStream().readInt();
                            blackTurn = packet.getStream().readInt();
                            redGold = packet.getStream().readInt();
                            blackGold = packet.getStream().readInt();
                            int currentTurn = packet.getStream().readInt();
                            int nextMoney = packet.getStream().readInt();
                            byte countNext = packet.getStream().readByte();
                            // The money belongs to the list's player: setMoney if that player is
                            // the current user, setBaseMoney otherwise.
                            if (currentTurn == MainMenu.currentUser.playerId) {
                                ((GameScreen)MainMenu.bonusListener).setMoney(nextMoney);
                            } else {
                                ((GameScreen)MainMenu.bonusListener).setBaseMoney(nextMoney);
                            }
                            for (int k = 0; k < countNext; k++) {
                                byte code = packet.getStream().readByte();
                                byte type = packet.getStream().readByte();
                                // Each piece is a position byte followed by a type byte. The
                                // position packs y as the tens digit and x as the units digit, so
                                // 53 gives x 3 and y 5.
                                byte x = (byte)(code % 10);
                                byte y = (byte)((code - x) / 10);
                                byte typeCalc;
                                // Pieces in the red player's list get type+10 and others get
                                // type+20, so a type 2 is stored as 12 or 22.
                                if (currentTurn == redTurn) {
                                    typeCalc = (byte)(type + 10);
                                } else {
                                    typeCalc = (byte)(type + 20);
                                }
                                // The board is mirrored by viewer. It uses [x][7-y] when the
                                // list's player is the current user and not red, or is another
                                // player who is red. The two remaining cases use [7-x][y]. With x
                                // 3 and y 5 these cells are [3][2] and [4][5].
                                if (currentTurn == MainMenu.currentUser.playerId) {
                                    if (currentTurn != redTurn) {
                                        board[x][7 - y] = typeCalc;
                                    } else {
                                        board[7 - x][y] = typeCalc;
                                    }
                                } else if (currentTurn == redTurn) {
                                    board[x][7 - y] = typeCalc;
                                } else {
                                    board[7 - x][y] = typeCalc;
                                }
                            }
                            byte countOwner;
                            // The second list has the same layout, headed by the next player's id.
                            currentTurn = packet.getStream().readInt();
                            nextMoney = packet.getStream().readInt();
                            countOwner = packet.getStream().readByte();
                            if (currentTurn == MainMenu.currentUser.playerId) {
                                ((GameScreen)MainMenu.bonusListener).setMoney(nextMoney);
                            } else {
                                ((GameScreen)MainMenu.bonusListener).setBaseMoney(nextMoney);
                            }
                            for (int k = 0; k < countOwner; k++) {
                                // Here x holds the packed position and y the piece type. code
                                // becomes the units digit and type the tens digit, so they play
                                // the roles that x and y play in the first list.
                                byte x = packet.getStream().readByte();
                                byte y = packet.getStream().readByte();
                                byte code = (byte)(x % 10);
                                byte type = (byte)((x - code) / 10);
                                byte typeCalc;
                                if (currentTurn == redTurn) {
                                    typeCalc = (byte)(y + 10);
                                } else {
                                    typeCalc = (byte)(y + 20);
                                }
                                if (currentTurn == MainMenu.currentUser.playerId) {
                                    if (currentTurn != redTurn) {
                                        board[code][7 - type] = typeCalc;
                                    } else {
                                        board[7 - code][type] = typeCalc;
                                    }
                                } else if (currentTurn == redTurn) {
                                    board[code][7 - type] = typeCalc;
                                } else {
                                    board[7 - code][type] = typeCalc;
                                }
                            }
                        }
                        ((GameScreen)MainMenu.bonusListener).placeStones(redGold, blackGold, blackTurn, board, redTurn);
                    }
            }
        } catch (Exception e) {
        }
    }
}
