/*
 * Handles incoming game packets for the table held in MainMenu.bonusScreen, which is cast to
 * Session for every type. onMessage switches on the packet type and reads each payload in a fixed
 * field order from the packet's input stream; most table-scoped types compare the room and table
 * bytes with the session's and ignore the packet otherwise. Results reach the session as bet
 * money, scores, moves, notices, offers, the match end and full board loads. Any exception while
 * reading or dispatching is swallowed, so a short or malformed packet stops processing silently.
 */
package app.game;

public final class PacketHandler4 implements EventHandler {
   public final void onMessage(Packet packet) {
      try {
         switch(packet.type) {
         // Bet amount: room byte, table byte, int amount; on a match the device vibrates and the
         // session stores the amount.
         case 19: {
            byte roomId = packet.getInput().readByte();
            byte tableId = packet.getInput().readByte();
            int betMoney = packet.getInput().readInt();
            if(((Session)MainMenu.bonusScreen).roomId == roomId && ((Session)MainMenu.bonusScreen).tableId == tableId) {
               MainMenu.vibrate2();
               ((Session)MainMenu.bonusScreen).setBetMoney(betMoney);
               break;
            }
            return;
         }
         // Match start: room, table, two ints passed to startMatch in swapped order, then opponent
         // and own points. Tip bubbles are cleared and points set before the turn is switched and
         // the match starts; a packet for another table only hides the current dialog.
         case 20: {
            byte roomId = packet.getInput().readByte();
            byte tableId = packet.getInput().readByte();
            int firstArg = packet.getInput().readInt();
            int secondArg = packet.getInput().readInt();
            int opponentPoints = packet.getInput().readInt();
            int myPoints = packet.getInput().readInt();
            if(((Session)MainMenu.bonusScreen).tableId == tableId && ((Session)MainMenu.bonusScreen).roomId == roomId) {
               TipBubble.bubbles.removeAllElements();
               ((Session)MainMenu.bonusScreen).setOpponentPoints(opponentPoints);
               ((Session)MainMenu.bonusScreen).setMyPoints(myPoints);
               ((Session)MainMenu.bonusScreen).switchToMe(0, false);
               ((Session)MainMenu.bonusScreen).startMatch(secondArg, firstArg);
               break;
            }
            ((BaseScreen)Display2.getCurrent()).hideDialog();
            break;
         }
         // Move: beginMove runs before any field is read, and no room or table check is made.
         // State 8 and 9 set outcome 1 and 2, any other non-zero value is stored as moveState, and
         // 0 leaves it unchanged.
         case 21: {
            ((Session)MainMenu.bonusScreen).beginMove();
            int moveValue = packet.getInput().readInt();
            byte fromCell = packet.getInput().readByte();
            byte toCell = packet.getInput().readByte();
            int playerId = packet.getInput().readInt();
            int points = packet.getInput().readInt();
            byte state;
            if((state = packet.getInput().readByte()) == 8) {
               ((Session)MainMenu.bonusScreen).setOutcome((byte)1);
            } else if(state == 9) {
               ((Session)MainMenu.bonusScreen).setOutcome((byte)2);
            } else if(state != 0) {
               Session session = (Session)MainMenu.bonusScreen;
               session.moveState = 0;
               session.moveState = state;
            }

            // Points belong to the local user when the player id matches the current ticket,
            // otherwise to the opponent.
            if(MainMenu.currentTicket.userId != playerId) {
               ((Session)MainMenu.bonusScreen).setOpponentPoints(points);
            } else {
               ((Session)MainMenu.bonusScreen).setMyPoints(points);
            }

            ((Session)MainMenu.bonusScreen).applyMove(moveValue, fromCell, toCell, playerId);
            break;
         }
         // Reads and discards an int after the ids, then clears the notice and resets the ready
         // state; type 27 does the same.
         case 23: {
            byte roomId = packet.getInput().readByte();
            byte tableId = packet.getInput().readByte();
            packet.getInput().readInt();
            if(((Session)MainMenu.bonusScreen).tableId == tableId && ((Session)MainMenu.bonusScreen).roomId == roomId) {
               ((Session)MainMenu.bonusScreen).showNotice(null);
               ((Session)MainMenu.bonusScreen).resetReady();
               break;
            }
            return;
         }
         // Asks the user to confirm with text 245, wiring the session's accept and decline
         // listeners.
         case 24: {
            byte roomId = packet.getInput().readByte();
            byte tableId = packet.getInput().readByte();
            if(((Session)MainMenu.bonusScreen).tableId == tableId && ((Session)MainMenu.bonusScreen).roomId == roomId) {
               MainMenu.vibrate2();
               Session session = (Session)MainMenu.bonusScreen;
               Dialog.showConfirm(Lang.get(245), session.acceptListener, null, session.declineListener);
               break;
            }
            return;
         }
         // Same reset as type 23, but with text 136 as the notice.
         case 25: {
            byte roomId = packet.getInput().readByte();
            byte tableId = packet.getInput().readByte();
            if(((Session)MainMenu.bonusScreen).tableId == tableId && ((Session)MainMenu.bonusScreen).roomId == roomId) {
               ((Session)MainMenu.bonusScreen).showNotice(Lang.get(136));
               ((Session)MainMenu.bonusScreen).resetReady();
               break;
            }
            return;
         }
         // Shows text 242 both as a message dialog and as a tip bubble.
         case 26: {
            byte roomId = packet.getInput().readByte();
            byte tableId = packet.getInput().readByte();
            if(((Session)MainMenu.bonusScreen).tableId == tableId && ((Session)MainMenu.bonusScreen).roomId == roomId) {
               String message = Lang.get(242);
               Dialog.showMessage(message, false);
               String tipText = Lang.get(242);
               (new TipBubble()).setText2(tipText);
               break;
            }
            return;
         }
         case 27: {
            byte roomId = packet.getInput().readByte();
            byte tableId = packet.getInput().readByte();
            packet.getInput().readInt();
            if(((Session)MainMenu.bonusScreen).tableId == tableId && ((Session)MainMenu.bonusScreen).roomId == roomId) {
               ((Session)MainMenu.bonusScreen).showNotice(null);
               ((Session)MainMenu.bonusScreen).resetReady();
               break;
            }
            return;
         }
         // Records a pending offer and its type byte on the session, with no table check.
         case 62: {
            Session session = (Session)MainMenu.bonusScreen;
            byte offerType = packet.getInput().readByte();
            session.offerPending = true;
            session.offerType = offerType;
            break;
         }
         // Match end: a byte is skipped, then the player id is read; the session is marked
         // finished, and the picker is updated only when that id is the current user.
         case 91: {
            packet.getInput().readByte();
            int playerId = packet.getInput().readInt();
            Session session = (Session)MainMenu.bonusScreen;
            session.finished = true;
            if(playerId == MainMenu.currentTicket.userId) {
               PickerDialog.getInstance().values(false);
            }
            break;
         }
         // Full board sync. With an empty payload loadBoard gets a null board, both ids -1 and
         // both info values 0; otherwise two blocks follow, each with player id, points, a piece
         // count and that many cell and piece byte pairs.
         case 2200: {
            int secondPlayerId = -1;
            int firstPlayerId = -1;
            int secondInfo = 0;
            int firstInfo = 0;
            byte[][] board = null;
            if(packet.getInput().available() > 0) {
               board = new byte[8][8];

               for(int x = 0; x < 8; ++x) {
                  for(int y = 0; y < 8; ++y) {
                     board[x][y] = 0;
                  }
               }

               firstPlayerId = packet.getInput().readInt();
               secondPlayerId = packet.getInput().readInt();
               firstInfo = packet.getInput().readInt();
               secondInfo = packet.getInput().readInt();
               int playerId = packet.getInput().readInt();
               int points = packet.getInput().readInt();
               // Each block's points go to the local score when its id is the current user,
               // otherwise to the opponent's.
               byte pieceCount = packet.getInput().readByte();
               if(playerId == MainMenu.currentTicket.userId) {
                  ((Session)MainMenu.bonusScreen).setMyPoints(points);
               } else {
                  ((Session)MainMenu.bonusScreen).setOpponentPoints(points);
               }

               // Each cell is sent as row * 10 + column; pieces of the local player are mirrored.
               for(int n = 0; n < pieceCount; ++n) {
                  byte cell = packet.getInput().readByte();
                  byte piece = packet.getInput().readByte();
                  int column = cell % 10;
                  int row = (cell - column) / 10;
                  byte value;
                  // The first player's pieces are stored as piece + 10 and the other player's as
                  // piece + 20, e.g. piece 3 becomes 13 or 23.
                  if(playerId == firstPlayerId) {
                     value = (byte)(piece + 10);
                  } else {
                     value = (byte)(piece + 20);
                  }

                  // A cell goes to [column][7 - row] when exactly one of "is the current user" and
                  // "is the first player" holds, otherwise to [7 - column][row]. E.g. cell 53 is
                  // column 3, row 5: the first player seen by another user lands at [3][2], the
                  // first player who is the current user at [4][5].
                  if(playerId == MainMenu.currentTicket.userId) {
                     if(playerId != firstPlayerId) {
                        board[column][7 - row] = value;
                        continue;
                     }
                  } else if(playerId == firstPlayerId) {
                     board[column][7 - row] = value;
                     continue;
                  }

                  board[7 - column][row] = value;
               }

               // The second block uses the same layout, value offsets and placement rules for the
               // other player.
               int otherPlayerId = packet.getInput().readInt();
               int otherPoints = packet.getInput().readInt();
               byte otherCount = packet.getInput().readByte();
               if(otherPlayerId == MainMenu.currentTicket.userId) {
                  ((Session)MainMenu.bonusScreen).setMyPoints(otherPoints);
               } else {
                  ((Session)MainMenu.bonusScreen).setOpponentPoints(otherPoints);
               }

               for(int n = 0; n < otherCount; ++n) {
                  byte cell = packet.getInput().readByte();
                  byte piece = packet.getInput().readByte();
                  int column = cell % 10;
                  int row = (cell - column) / 10;
                  byte value;
                  if(otherPlayerId == firstPlayerId) {
                     value = (byte)(piece + 10);
                  } else {
                     value = (byte)(piece + 20);
                  }

                  if(otherPlayerId == MainMenu.currentTicket.userId) {
                     if(otherPlayerId != firstPlayerId) {
                        board[column][7 - row] = value;
                        continue;
                     }
                  } else if(otherPlayerId == firstPlayerId) {
                     board[column][7 - row] = value;
                     continue;
                  }

                  board[7 - column][row] = value;
               }
            }

            ((Session)MainMenu.bonusScreen).loadBoard(firstInfo, secondInfo, secondPlayerId, board, firstPlayerId);
            return;
         }
         default:
            return;
         }
      } catch (Exception e) {}

   }

   public final boolean accepts(byte type) {
      // Returns true only for type 9.
      if(9 == type) {
         return true;
      } else {
         return false;
      }
   }
}
