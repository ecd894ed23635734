/*
 * Parses game packets for the Co Tuong board screen held in MainMenu.bonusListener and turns them
 * into calls on that screen. handleEvent switches on packet.type. For types 77 and 86 it switches
 * again on a leading subtype byte, then reads each field from packet.getStream() in a fixed order
 * before calling the screen. Types 2200 and subtype 10 rebuild a 9 by 10 board and a 90-entry
 * selection from two per-side piece lists. Every exception, from a short stream, a bad array index
 * or a failed cast, ends the call in the empty catch, so work done before the failure stays and
 * the rest is skipped. matches reports which message types this handler accepts.
 */
package unnamed;

import java.util.Vector;

/**
 * Declares no fields, so every call reads only from the packet and writes only to static state or
 * to the board screen.
 */
public final class BettingPacketHandler implements EventHandler
{

    /**
     * The order of reads in each case is the wire layout. Reading one field too many or too few
     * shifts every later field, and a read past the end throws and lands in the catch.
     */
    public final void handleEvent(Packet packet)
    {
        try {
            switch(packet.type) 
            {
                // Full table snapshot. With an empty payload, restoreGame still runs, but with seat
                // and team -1, zero timeouts and null board and selection.
                case 2200: // '\u0898'
                {
                    int team = -1;
                    int seat = -1;

                    int turnTimeout = 0;
                    int blackTimeout = 0;

                    byte[][] board = (byte[][])null;
                    boolean selected[] = (boolean[])null;

                    // The payload length alone decides between a full restore and the empty
                    // restore with defaults.
                    if(packet.getStream().available() > 0)
                    {
                        // The board is indexed [column 0..8][row 0..9] and fed to restoreGame. A
                        // piece record with posX outside 0..8 or posY outside 0..9 throws, and
                        // restoreGame is then not called.
                        board = new byte[9][10];
                        for(int i = 0; i < 9; i++)
                        {
                            for(int j = 0; j < 10; j++)
                                board[i][j] = 0;

                        }

                        selected = new boolean[90];
                        // With index column * 10 + row, 40 is column 4 row 0 and 49 is column 4
                        // row 9. These two are marked on every snapshot, whatever the piece flags
                        // say.
                        selected[40] = true;
                        selected[49] = true;
                        // Four header ints in this order: seat, team, turnTimeout, blackTimeout.
                        // All four pass straight to restoreGame.
                        seat = packet.getStream().readInt();
                        team = packet.getStream().readInt();
                        turnTimeout = packet.getStream().readInt();
                        blackTimeout = packet.getStream().readInt();

                        // The red block is a seat int, a remaining-time int, a count byte and then
                        // four bytes per piece.
                        int redSeat = packet.getStream().readInt();
                        int redTurnTimeout = packet.getStream().readInt();

                        // size is a signed byte, so a count byte above 127 reads as negative and
                        // the loop is skipped.
                        byte size = packet.getStream().readByte();
                        for(int j = 0; j < size; j++)
                        {
                            // The row is flipped on storage. For example posX 4, posY 0 lands in
                            // board[4][9], and with the flag set and gameType 20 it marks
                            // selected[49].
                            byte posX = packet.getStream().readByte();
                            byte posY = packet.getStream().readByte();
                            byte type = packet.getStream().readByte();
                            byte flag = packet.getStream().readByte();
                            // pieces of the own side are stored as type + 10, the other side as type + 20
                            if(redSeat == seat)
                                board[posX][9 - posY] = (byte)(type + 10);
                            else
                                board[posX][9 - posY] = (byte)(type + 20);
                            // The flag is honoured only when MainMenu.gameType is 20. The byte cast on
                            // the index is exact because the largest index is 8 * 10 + 9 = 89.
                            if(flag == 1 && MainMenu.gameType == 20)
                                selected[(byte)(posX * 10 + (9 - posY))] = true;
                        }

                        // The black block uses the same layout as the red block. It follows the
                        // red pieces directly, with no separator.
                        int blackSeat = packet.getStream().readInt();
                        int blackTurnTimeout = packet.getStream().readInt(); 

                        size = packet.getStream().readByte();
                        for(int j = 0; j < size; j++)
                        {
                            byte posX = packet.getStream().readByte();
                            byte posY = packet.getStream().readByte();
                            byte type = packet.getStream().readByte();
                            byte flag = packet.getStream().readByte();
                            // A piece is own side (+10) when its block's seat equals the
                            // snapshot's seat. When neither block matches, both sides get +20.
                            if(blackSeat == seat)
                                board[posX][9 - posY] = (byte)(type + 10);
                            else
                                board[posX][9 - posY] = (byte)(type + 20);
                            if(flag == 1 && MainMenu.gameType == 20)
                                selected[(byte)(posX * 10 + (9 - posY))] = true;
                        }

                        // Each player's posY gets the remaining time of their side. A player whose
                        // playerId is not redSeat gets black's value.
                        for(int j = 0; j < ((CoTuongBoardScreen)MainMenu.bonusListener).players.size(); j++)
                        {
                            // The cast to Player2 assumes every element of players is a Player2.
                            // Any other element throws here, after the board has been built but
                            // before restoreGame.
                            Player2 player = (Player2)((CoTuongBoardScreen)MainMenu.bonusListener).players.elementAt(j);
                            if(player.playerId == redSeat)
                                player.posY = redTurnTimeout;
                            else
                                player.posY = blackTurnTimeout;
                        }
                    }

                    ((CoTuongBoardScreen)MainMenu.bonusListener).restoreGame(seat, team, turnTimeout, blackTimeout, board, selected);
                    break;
                }

                // The id and money ints are passed unchanged to onPlayerLeft.
                case 1902: // '\u076E'
                {
                    int id = packet.getStream().readInt();
                    int money = packet.getStream().readInt();

                    ((CoTuongBoardScreen)MainMenu.bonusListener).onPlayerLeft(id, money);
                    break;
                }

                case 261: // '\u0105'
                {
                    // The timer value is one signed byte, so it ranges from -128 to 127.
                    byte time = packet.getStream().readByte();
                    ((CoTuongBoardScreen)MainMenu.bonusListener).startTimer(time);
                    break;
                }

                // The subtype byte is read before anything else. An unknown subtype hits default,
                // and the rest of the packet is left unread.
                case 77: // 'M'
                case 86: // 'V'
                    switch(packet.getStream().readByte())
                    {
                        default:
                            break;

                        // Same layout as the 2200 snapshot, but it ends in loadGame instead of
                        // restoreGame.
                        case 10: // '\n'
                        {
                            // With no bytes after the subtype, the loop never runs, and loadGame
                            // gets seat and team -1, zero timeouts and null arrays.
                            int team = -1;
                            int seat = -1;

                            int turnTimeout = 0;
                            int blackTimeout = 0;

                            byte[][] board = (byte[][])null;
                            boolean selected[] = (boolean[])null;

                            // Every pass allocates a fresh board and selection. When several
                            // records are present, only the last one reaches loadGame.
                            while(packet.getStream().available() > 0)
                            {
                                board = new byte[9][10];
                                for(int i = 0; i < 9; i++)
                                {
                                    for(int j = 0; j < 10; j++)
                                        board[i][j] = 0;

                                }

                                selected = new boolean[90];

                                selected[40] = true;
                                selected[49] = true;
                                seat = packet.getStream().readInt();
                                team = packet.getStream().readInt();
                                turnTimeout = packet.getStream().readInt();
                                blackTimeout = packet.getStream().readInt();

                                int redSeat = packet.getStream().readInt();
                                int redTurnTimeout = packet.getStream().readInt();

                                byte size = packet.getStream().readByte();
                                for(int j = 0; j < size; j++)
                                {
                                    byte posX = packet.getStream().readByte();
                                    byte posY = packet.getStream().readByte();
                                    byte type = packet.getStream().readByte();
                                    byte flag = packet.getStream().readByte();
                                    if(redSeat == seat)
                                        board[posX][9 - posY] = (byte)(type + 10);
                                    else
                                        board[posX][9 - posY] = (byte)(type + 20);
                                    if(flag == 1 && MainMenu.gameType == 20)
                                        selected[(byte)(posX * 10 + (9 - posY))] = true;
                                }

                                int blackSeat = packet.getStream().readInt();
                                int blackTurnTimeout = packet.getStream().readInt();

                                size = packet.getStream().readByte();
                                for(int j = 0; j < size; j++)
                                {
                                    byte posX = packet.getStream().readByte();
                                    byte posY = packet.getStream().readByte();
                                    byte type = packet.getStream().readByte();
                                    byte flag = packet.getStream().readByte();
                                    if(blackSeat == seat)
                                        board[posX][9 - posY] = (byte)(type + 10);
                                    else
                                        board[posX][9 - posY] = (byte)(type + 20);
                                    if(flag == 1 && MainMenu.gameType == 20)
                                        selected[(byte)(posX * 10 + (9 - posY))] = true;
                                }

                                // Each pass rewrites every player's posY. When several records
                                // arrive, the last record's times are the ones that remain.
                                for(int j = 0; j < ((CoTuongBoardScreen)MainMenu.bonusListener).players.size(); j++)
                                {
                                    Player2 player = (Player2)((CoTuongBoardScreen)MainMenu.bonusListener).players.elementAt(j);
                                    if(player.playerId == redSeat)
                                        player.posY = redTurnTimeout;
                                    else
                                        player.posY = blackTurnTimeout;
                                }
                            }

                            ((CoTuongBoardScreen)MainMenu.bonusListener).loadGame(seat, team, turnTimeout, blackTimeout, board, selected);
                            break;
                        }

                        // Subtypes 31 and 36 give the same result: string 242 shown through the
                        // static showMessage.
                        case 31: // '\037'
                        case 36: // '$'
                            CoTuongBoardScreen.showMessage(StringTable.getVietnameseText(242));
                            break;

                        // A single byte that is passed unchanged to setOfferState.
                        case 12: // '\f'
                            ((CoTuongBoardScreen)MainMenu.bonusListener).setOfferState(packet.getStream().readByte());
                            break;

                        // Move update. The trailing status byte is present only when gameType is
                        // 20. Reading it in any other mode would misalign the stream.
                        case 25: // '\031'
                        {
                            // Layout: pieceType int, four coordinate bytes (from column, from row,
                            // to column, to row), fromType int, toType int, then the optional
                            // status byte. fromType updates the matched player's posY, and toType
                            // goes to applyMove.
                            int pieceType = packet.getStream().readInt();
                            byte fromCol = packet.getStream().readByte();
                            byte fromRow = packet.getStream().readByte();
                            byte toCol = packet.getStream().readByte();
                            byte toRow = packet.getStream().readByte();
                            int fromType = packet.getStream().readInt();
                            int toType = packet.getStream().readInt();
                            byte status = -1;
                            if(MainMenu.gameType == 20)
                                status = packet.getStream().readByte();
                            // The vibration fires once the fields have been read, before any state
                            // changes.
                            MainMenu.vibrateAlert();
                            // getPlayer looks up a player by pieceType. If none is found, only the
                            // posY update is skipped and applyMove still runs.
                            Player2 player = ((CoTuongBoardScreen)MainMenu.bonusListener).getPlayer(pieceType);
                            if(player != null)
                                player.posY = fromType;
                            ((CoTuongBoardScreen)MainMenu.bonusListener).applyMove(pieceType, fromCol, fromRow, toCol, toRow, toType, status);
                            break;
                        }

                        // Shows string 245 with drawOfferButton and acceptDrawButton as the
                        // dialog's two actions.
                        case 30: // '\036'
                        {
                            CoTuongBoardScreen ui = (CoTuongBoardScreen)MainMenu.bonusListener;
                            Dialog.showMessage(StringTable.getVietnameseText(245), ui.drawOfferButton, null, ui.acceptDrawButton);
                            break;
                        }

                        // An open menu is hidden first, so the undo dialog is not shown over it.
                        case 35: // '#'
                        {
                            CoTuongBoardScreen ui = (CoTuongBoardScreen)MainMenu.bonusListener;
                            if(ui.activeMenu != null)
                                MenuPanel.hideMenu2();
                            // The dialog pairs string 237 with acceptUndoButton and
                            // declineUndoButton.
                            Dialog.showMessage(StringTable.getVietnameseText(237), ui.acceptUndoButton, null, ui.declineUndoButton);
                            break;
                        }

                        case 33: // '!'
                        {
                            // There is room for at most 8 pairs. A ninth pair throws, which is
                            // swallowed, so showPieceChoices is not called. Unused slots stay 0.
                            byte[] pieces = new byte[8];
                            byte[] counts = new byte[8];

                            // i counts pairs read. For example 6 bytes of payload give i = 3, and
                            // slots 3 to 7 stay 0.
                            int i = 0;
                            while(packet.getStream().available() > 0)
                            {
                                pieces[i] = packet.getStream().readByte();
                                counts[i] = packet.getStream().readByte();
                                i++;
                            }

                            ((CoTuongBoardScreen)MainMenu.bonusListener).showPieceChoices(pieces, counts);
                            break;
                        }

                        case 27: // '\033'
                        {
                            // seat is read first but passed last to applyCapture.
                            int seat = packet.getStream().readInt();
                            byte fromCol = -1;
                            byte fromRow = -1;
                            byte toCol = -1;
                            byte toRow = -1;
                            byte type = -1;

                            // The first coordinate set and isCheck are required, five bytes in
                            // total.
                            byte fromX = packet.getStream().readByte();
                            byte fromY = packet.getStream().readByte();
                            byte toX = packet.getStream().readByte();
                            byte toY = packet.getStream().readByte();
                            byte isCheck = packet.getStream().readByte();
                            // The second coordinate set and the type are optional. When absent
                            // they reach applyCapture as -1.
                            if(packet.getStream().available() > 0)
                            {
                                fromCol = packet.getStream().readByte();
                                fromRow = packet.getStream().readByte();
                                toCol = packet.getStream().readByte();
                                toRow = packet.getStream().readByte();
                                type = packet.getStream().readByte();
                            }

                            ((CoTuongBoardScreen)MainMenu.bonusListener).applyCapture(fromX, fromY, toX, toY, isCheck, fromCol, fromRow, toCol, toRow, type, seat);
                            break;
                        }

                        // Layout: roomId byte, tableId byte, then four ints: redSeat, timeout,
                        // redTurnTimeout, blackTurnTimeout. All are read before the table check,
                        // so the stream is fully consumed either way.
                        case 15: // '\017'
                        {
                            byte roomId = packet.getStream().readByte();
                            byte tableId = packet.getStream().readByte();
                            int redSeat = packet.getStream().readInt();
                            int timeout = packet.getStream().readInt();

                            int redTurnTimeout = packet.getStream().readInt();
                            int blackTurnTimeout = packet.getStream().readInt();

                            // Only a packet for this screen's board and room starts a game.
                            // Otherwise the open dialog is still hidden and nothing else changes.
                            if(((CoTuongBoardScreen)MainMenu.bonusListener).boardId == tableId && ((CoTuongBoardScreen)MainMenu.bonusListener).roomId == roomId)
                            {
                                ((DialogManager)Display2.getCurrentScreen()).hideDialog();
                                // After the dialog is hidden, any other screen still on top is
                                // closed, so the board screen is the one showing when startGame
                                // runs.
                                if(Display2.getCurrentScreen() != MainMenu.bonusListener)
                                    ((DialogManager)Display2.getCurrentScreen()).close(null);
                                // Bubbles left over from the previous game are cleared before the
                                // new game starts.
                                SpeechBubble.active.removeAllElements();
                                for(int i = 0; i < ((CoTuongBoardScreen)MainMenu.bonusListener).players.size(); i++)
                                {
                                    Player2 player = (Player2)((CoTuongBoardScreen)MainMenu.bonusListener).players.elementAt(i);
                                    // This compares against ownSeatIndex, while the snapshot
                                    // cases compare against redSeat.
                                    if(player.playerId == ((CoTuongBoardScreen)MainMenu.bonusListener).ownSeatIndex)
                                        player.posY = redTurnTimeout;
                                    else
                                        player.posY = blackTurnTimeout;
                                }

                                ((CoTuongBoardScreen)MainMenu.bonusListener).startGame(timeout, redSeat);
                            }
                            else
                            {
                                ((DialogManager)Display2.getCurrentScreen()).hideDialog();
                            }
                            break;
                        }

                        // Shows string 438 with surrenderButton and declineDrawButton as the
                        // dialog's two actions.
                        case 26: // '\032'
                        {
                            CoTuongBoardScreen ui = (CoTuongBoardScreen)MainMenu.bonusListener;
                            Dialog.showMessage(StringTable.getVietnameseText(438), ui.surrenderButton, null, ui.declineDrawButton);
                            break;
                        }

                        case 39: // '\''
                        {
                            // Free text from the server is shown as is through the board screen's
                            // static showMessage.
                            String message = packet.getStream().readUTF();
                            CoTuongBoardScreen.showMessage(message);
                            break;
                        }

                        // Game result. Two fixed entries, each an id int, an offset byte and a
                        // moneyDelta int, go to updateChips. Only then is the table left with no
                        // message and the ready state reset.
                        case 40: // '('
                        {
                            Vector players = new Vector();

                            PlayerEntry player1 = new PlayerEntry();
                            player1.id = packet.getStream().readInt();
                            player1.offset = packet.getStream().readByte();
                            player1.moneyDelta = packet.getStream().readInt();
                            players.addElement(player1);

                            PlayerEntry player2 = new PlayerEntry();
                            player2.id = packet.getStream().readInt();
                            player2.offset = packet.getStream().readByte();
                            player2.moneyDelta = packet.getStream().readInt();
                            players.addElement(player2);

                            GameFlowController.updateChips(players);
                            ((CoTuongBoardScreen)MainMenu.bonusListener).leaveWithMessage(null);
                            ((CoTuongBoardScreen)MainMenu.bonusListener).resetReady();
                        }
                    }
                    break;

                // Layout: roomId byte, tableId byte and a money int. setBetMoney runs only when
                // both ids match the screen's.
                case 19: // '\023'
                {
                    byte roomId = packet.getStream().readByte();
                    byte tableId = packet.getStream().readByte();
                    int money = packet.getStream().readInt();
                    if(((CoTuongBoardScreen)MainMenu.bonusListener).roomId == roomId && ((CoTuongBoardScreen)MainMenu.bonusListener).boardId == tableId)
                        ((CoTuongBoardScreen)MainMenu.bonusListener).setBetMoney(money);
                    break;
                }
            }
        }
        catch(Exception ex) { }
    }

    /**
     * Returns true for message types 5 and 20 only; every other type returns false.
     */
    public final boolean matches(byte messageType)
    {
        if(5 == messageType)
            return true;
        return 20 == messageType;
    }
}
