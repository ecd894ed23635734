/*
 * Decodes table-game packets by type and applies them to the board held in MainMenu.bonusListener.
 * Each case reads its fields in a fixed order, so the reads must match the sender's layout, and
 * some layouts change with MainMenu.gameType 11 or 17. Most cases act only when the packet's room
 * and board match the board's own. matches accepts a game type only when it equals
 * MainMenu.gameType.
 */
package unnamed;

import java.util.Vector;

public final class PacketHandler implements EventHandler {
    public final void handleEvent(Packet packet) {
        try {
            switch(packet.type) {
                // Layout is room byte, board byte, then bet int. Every player except the board's
                // owner also sees message 630 with the amount and a dollar sign.
                case 19: {
                    byte roomId = packet.getStream().readByte();
                    byte boardId = packet.getStream().readByte();
                    int betMoney = packet.getStream().readInt();
                    if(((PlayerSeatBoard) MainMenu.bonusListener).roomId == roomId && ((PlayerSeatBoard) MainMenu.bonusListener).boardId == boardId) {
                        ((PlayerSeatBoard) MainMenu.bonusListener).setBetMoney(betMoney);
                        if(MainMenu.currentUser.playerId != ((PlayerSeatBoard) MainMenu.bonusListener).ownerId) {
                            Dialog.showTextOpt(StringTable.getVietnameseText(630) + betMoney + "$", false);
                        }
                    }
                } return;
                // Layout is room, board and turn seat, then a pot int only in game type 17, then
                // three card bytes. The dialog is hidden, and any screen other than the board is
                // closed, before the room check. On a match every ready flag is cleared and the
                // game starts, with pot 0 outside game type 17.
                case 20: {
                    int moneyPool = 0;
                    byte roomId = packet.getStream().readByte();
                    byte boardId = packet.getStream().readByte();
                    byte turnSeat = packet.getStream().readByte();
                    if(MainMenu.gameType == 17) {
                        moneyPool = packet.getStream().readInt();
                    }
                    Vector cards = new Vector();
                    for(int i = 0; i < 3; i++) {
                        cards.addElement(new Card(packet.getStream().readByte(), true));
                    }
                    ((DialogManager) Display2.getCurrentScreen()).hideDialog();
                    if(Display2.getCurrentScreen() != MainMenu.bonusListener) {
                        ((DialogManager) Display2.getCurrentScreen()).close((Object) null);
                    }
                    if(((PlayerSeatBoard) MainMenu.bonusListener).boardId == boardId && ((PlayerSeatBoard) MainMenu.bonusListener).roomId == roomId) {
                        for(int i = 0; i < ((PlayerSeatBoard) MainMenu.bonusListener).players.size(); i++) {
                            ChatUser curU = (ChatUser) ((PlayerSeatBoard) MainMenu.bonusListener).players.elementAt(i);
                            curU.ready = false;
                        }
                        ((PlayerSeatBoard) MainMenu.bonusListener).potAmount = moneyPool;
                        ((PlayerSeatBoard) MainMenu.bonusListener).startGame(cards, turnSeat);
                    }
                } break;
                // Layout is room, board, pot int and three card bytes, which go to setSeatGifts on
                // a match.
                case 21: {
                    int wonPot;
                    byte roomId = packet.getStream().readByte();
                    byte boardId = packet.getStream().readByte();
                    wonPot = packet.getStream().readInt();
                    byte cardValue = 0;
                    Vector recentCards = new Vector();
                    for(int i = 0; i < 3; i++) {
                        cardValue = packet.getStream().readByte();
                        recentCards.addElement(new Card(cardValue, true));
                    }
                    if(((PlayerSeatBoard) MainMenu.bonusListener).boardId == boardId && ((PlayerSeatBoard) MainMenu.bonusListener).roomId == roomId) {
                        ((PlayerSeatBoard) MainMenu.bonusListener).setSeatGifts(wonPot, recentCards);
                    }
                } break;
                // Layout is room, board, player id and money; case 80 reads the same layout but
                // calls updatePlayerMoney.
                case 24: {
                    byte roomId = packet.getStream().readByte();
                    byte boardId = packet.getStream().readByte();
                    int playerId = packet.getStream().readInt();
                    int money = packet.getStream().readInt();
                    if(((PlayerSeatBoard) MainMenu.bonusListener).roomId == roomId && ((PlayerSeatBoard) MainMenu.bonusListener).boardId == boardId) {
                        ((PlayerSeatBoard) MainMenu.bonusListener).setPlayerMoney(playerId, money);
                    }
                } break;
                // Layout is room, board and a row-count byte, then one int and three bytes per
                // row, widened into four ints. For example, count 2 means 14 more bytes. A
                // negative count throws when the array is created, and the catch below drops the
                // packet.
                case 50: {
                    byte roomId = packet.getStream().readByte();
                    byte boardId = packet.getStream().readByte();
                    byte isSpread = packet.getStream().readByte();
                    int[][] actions = new int[isSpread][4];
                    byte temp = 0;
                    for(int i = 0; i < isSpread; i++) {
                        actions[i][0] = packet.getStream().readInt();
                        for(int j = 1; j < 4; j++) {
                            temp = packet.getStream().readByte();
                            actions[i][j] = temp;
                        }
                    }
                    if(((PlayerSeatBoard) MainMenu.bonusListener).roomId == roomId && ((PlayerSeatBoard) MainMenu.bonusListener).boardId == boardId) {
                        ((DialogManager) Display2.getCurrentScreen()).hideDialog();
                        ((PlayerSeatBoard) MainMenu.bonusListener).refreshGifts(isSpread, actions);
                    }
                } return;
                // After room and board, game type 11 sends two bytes and other types send a pot
                // int. Up to six rows of one int and three bytes are then read while data remains.
                // In game 11 reading also stops once count reaches the second byte, which is
                // checked after each row, so a value of 0 or 1 yields one row and 2 yields two.
                case 62: {
                    byte fillerCardLeft = 0;
                    byte roomId = packet.getStream().readByte();
                    byte boardId = packet.getStream().readByte();
                    byte fillerCardRight = 0;
                    int potAmount = 0;
                    if(MainMenu.gameType == 11) {
                        fillerCardLeft = packet.getStream().readByte();
                        fillerCardRight = packet.getStream().readByte();
                    } else {
                        potAmount = packet.getStream().readInt();
                    }
                    int count = 0;
                    int[][] newCards = new int[6][4];
                    while(count < newCards.length && packet.getStream().available() > 0) {
                        newCards[count][0] = packet.getStream().readInt();
                        for(int k = 1; k < 4; k++) {
                            byte temp = packet.getStream().readByte();
                            newCards[count][k] = temp;
                        }
                        ++count;
                        if(MainMenu.gameType == 11 && count >= fillerCardRight) {
                            break;
                        }
                    }
                    if(((PlayerSeatBoard) MainMenu.bonusListener).boardId == boardId && ((PlayerSeatBoard) MainMenu.bonusListener).roomId == roomId) {
                        if(MainMenu.gameType != 11) {
                            ((PlayerSeatBoard) MainMenu.bonusListener).potAmount = potAmount;
                        }
                        ((PlayerSeatBoard) MainMenu.bonusListener).applyGiftStates(fillerCardLeft, count, newCards);
                    }
                } break;
                case 80: {
                    byte roomId = packet.getStream().readByte();
                    byte boardId = packet.getStream().readByte();
                    int playerId = packet.getStream().readInt();
                    int money = packet.getStream().readInt();
                    if(((PlayerSeatBoard) MainMenu.bonusListener).roomId == roomId && ((PlayerSeatBoard) MainMenu.bonusListener).boardId == boardId) {
                        ((PlayerSeatBoard) MainMenu.bonusListener).updatePlayerMoney(playerId, money);
                    }
                } break;
                // No room check here; the name goes to whichever board bonusListener holds.
                case 91: {
                    int playerId = packet.getStream().readInt();
                    String playerName = packet.getStream().readUTF();
                    ((PlayerSeatBoard) MainMenu.bonusListener).setPlayerName(playerId, playerName);
                } break;
                case 261: {
                    byte timeLeft = packet.getStream().readByte();
                    ((PlayerSeatBoard) MainMenu.bonusListener).startCountdown(timeLeft);
                } break;
                case 262: {
                    byte roomId = packet.getStream().readByte();
                    byte boardId = packet.getStream().readByte();
                    int flagValue = packet.getStream().readInt();
                    boolean flag = packet.getStream().readBoolean();
                    // Room and board are compared through a GameTable cast, while the update
                    // itself goes through PlayerSeatBoard.
                    if(((GameTable) MainMenu.bonusListener).roomId == roomId && ((GameTable) MainMenu.bonusListener).boardId == boardId) {
                        ((PlayerSeatBoard) MainMenu.bonusListener).setPlayerReady(flagValue, flag);
                    }
                } return;
                // Layout is a row-count int and a flag. With the flag set, two ints follow, then a
                // pot int in game type 17, then three card bytes.
                case 2200: {
                    int partScore1 = packet.getStream().readInt();
                    boolean isSpectator = packet.getStream().readBoolean();
                    int partLength2 = 0;
                    int count = 0;
                    Vector winningNumbers = null;
                    int moneyPool = 0;
                    if(isSpectator) {
                        partLength2 = packet.getStream().readInt();
                        count = packet.getStream().readInt();
                        if(MainMenu.gameType == 17) {
                            moneyPool = packet.getStream().readInt();
                        }
                        winningNumbers = new Vector();
                        for(int i = 0; i < 3; i++) {
                            winningNumbers.addElement(new Card(packet.getStream().readByte(), true));
                        }
                    }
                    // Each row needs at least its four-byte int, so a count above available / 4
                    // can't be met; for example, 10 bytes left allow at most 2 rows. Such packets,
                    // and negative counts, are dropped.
                    if(partScore1 < 0 || partScore1 > packet.getStream().available() / 4) {
                        return;
                    }
                    int[][] recentActions = new int[partScore1][4];
                    int[] recentBets = new int[partScore1];
                    for(int i = 0; i < partScore1; i++) {
                        byte temp = 0;
                        recentActions[i][0] = packet.getStream().readInt();
                        // A row id of -1 carries nothing more. Other rows add a bet int in game
                        // type 11 and three bytes when the flag is set.
                        if(recentActions[i][0] != -1) {
                            if(MainMenu.gameType == 11) {
                                recentBets[i] = packet.getStream().readInt();
                            }
                            if(isSpectator) {
                                for(int j = 1; j < 4; j++) {
                                    temp = packet.getStream().readByte();
                                    recentActions[i][j] = temp;
                                }
                            }
                        }
                    }
                    ((PlayerSeatBoard) MainMenu.bonusListener).restoreGame(partLength2, count, recentActions, recentBets, partScore1, winningNumbers, moneyPool, isSpectator);
                    break;
                }
            }
        } catch(Exception ex) {
            // Every exception from reading or applying a packet is discarded, so a short packet
            // just ends its case at the failing read.
            ;
        }
    }

    public final boolean matches(byte gameType) {
        if(gameType == MainMenu.gameType) {
            return true;
        }
        return false;
    }
}
