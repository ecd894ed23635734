/*
 * Decodes incoming game packets by type code and passes the values to the board in
 * MainMenu.bonusListener, which is cast to TienLenBoard. Each branch reads its fields from the
 * packet stream in a fixed order that must match the sender's layout. Most branches act only when
 * the ids in the packet match the board's roomId and boardId. matches accepts message type 22
 * only. Any exception during reading or dispatch, including a failed cast or a short stream, ends
 * the call silently and drops the packet.
 */
package unnamed;

import java.util.Vector;

public final class PacketHandler9 implements EventHandler {
  public final void handleEvent(Packet packet) {
    try {
      switch (packet.type) {
        case 19:
          byte roomId = packet.getStream().readByte();
          byte boardId = packet.getStream().readByte();
          int bet = packet.getStream().readInt();
          // A bet is applied only to the board whose roomId and boardId both match.
          if (((TienLenBoard) MainMenu.bonusListener).roomId == roomId && ((TienLenBoard) MainMenu.bonusListener).boardId == boardId) {
            ((TienLenBoard) MainMenu.bonusListener).setBetMoney(bet);
          }
          return;
        case 20:
          byte seat = packet.getStream().readByte();
          roomId = packet.getStream().readByte();
          boardId = packet.getStream().readByte();
          
          // A hand is always 13 card bytes, followed by the delay int.
          Vector<Card> hand = new Vector<>();
          for (int i = 0; i < 13; i++) {
            hand.addElement(new Card(packet.getStream().readByte()));
          }
          int delay = packet.getStream().readInt();
          applyBetResult(roomId, seat, hand, delay, boardId);
          return;
        case 50:
          // Two mode bytes come first. A win amount, a card count and the cards follow only when
          // bytes remain.
          byte betMode = packet.getStream().readByte();
          byte moneyMode = packet.getStream().readByte();
          if (packet.getStream().available() > 0) {
            int winAmount = packet.getStream().readInt();
            byte cardCount = packet.getStream().readByte();
            byte[] winningCards = new byte[cardCount];
            for (byte c = 0; c < winningCards.length; c++) {
              winningCards[c] = packet.getStream().readByte();
            }
            resetSpin(winAmount, winningCards);
            return;
          }
          // With no trailing bytes, -1 is passed, which resetSpin takes as no cards to show.
          resetSpin(-1, null);
          return;
        case 107:
          // A second code selects the action within packet 107.
          int subCommand = packet.getStream().readByte();
          System.out.println("subCommand: " + subCommand);
          switch (subCommand) {
            case 1:
              byte countdown = packet.getStream().readByte();
              ((TienLenBoard) MainMenu.bonusListener).startCountdown(countdown);
              return;
            case 2:
              byte winnerSeat = packet.getStream().readByte();
              roomId = packet.getStream().readByte();
              
              int roundResult = packet.getStream().readInt();
              byte resultCardCount = packet.getStream().readByte();
              byte[] resultCards = new byte[resultCardCount];
              for (byte i = 0; i < resultCardCount; i++) {
                resultCards[i] = packet.getStream().readByte();
              }
              
              int endResult = packet.getStream().readInt();
              
              // The board's boardId is compared with the second byte and its roomId with the
              // first. gameEnded is set before onTurnEnd runs.
              if (((TienLenBoard) MainMenu.bonusListener).boardId == roomId && ((TienLenBoard) MainMenu.bonusListener).roomId == winnerSeat) {
                ((TienLenBoard) MainMenu.bonusListener).gameEnded = true;
                ((TienLenBoard) MainMenu.bonusListener).onTurnEnd(roundResult, resultCards, endResult);
                return;
              }
              return;
            case 3:
              int nextSeat = packet.getStream().readByte();
              byte nextRoom = packet.getStream().readByte();
              
              int nextPlayer = packet.getStream().readInt();
              int extra = packet.getStream().readInt();
              
              if (((TienLenBoard) MainMenu.bonusListener).boardId == nextRoom && ((TienLenBoard) MainMenu.bonusListener).roomId == nextSeat) {
                ((TienLenBoard) MainMenu.bonusListener).onTurnChanged(nextPlayer, extra, true);
                return;
              }
              return;
            case 4:
              byte emoteSeat = packet.getStream().readByte();
              byte emoteRoom = packet.getStream().readByte();
              
              int emoteId = packet.getStream().readInt();
              // This packet always carries 13 card bytes after the id.
              byte[] emoteCards = new byte[13];
              for (int i = 0; i < 13; i++) {
                emoteCards[i] = packet.getStream().readByte();
              }
              onEmoteResult(emoteSeat, emoteRoom, emoteId, emoteCards);
              return;
            case 5:
              byte tableNum = packet.getStream().readByte();
              byte boardNum = packet.getStream().readByte();
              
              int gunAmount = packet.getStream().readInt();
              byte gunCardCount = packet.getStream().readByte();
              int gunType = packet.getStream().readInt();
              
              // Score changes apply only while the board is on screen and both ids match; 0 is
              // passed as a fixed third argument.
              if (Display2.isShowing((TienLenBoard) MainMenu.bonusListener) && ((TienLenBoard) MainMenu.bonusListener).roomId == tableNum && ((TienLenBoard) MainMenu.bonusListener).boardId == boardNum) {
                ((TienLenBoard) MainMenu.bonusListener).applyScoreChange(gunAmount, gunCardCount, 0, gunType);
                return;
              }
              return;
            case 6:
              boardId = packet.getStream().readByte();
              roomId = packet.getStream().readByte();
              // The message is shown without checking the two ids read before it.
              String message = packet.getStream().readUTF();
              ((TienLenBoard) MainMenu.bonusListener).showMessage(message);
              return;
            default:
              return;
          }

        case 2200:
          int perBet = packet.getStream().readInt();
          int totalJackpot = packet.getStream().readInt();
          
          byte jpLen = packet.getStream().readByte();
          // Counts are signed bytes, so a count above 127 reads as negative. The array creation
          // then throws, and the catch drops the packet.
          byte[] jp = new byte[jpLen];
          for (int i = 0; i < jpLen; i++) {
            jp[i] = packet.getStream().readByte();
          }
          
          int bonus = packet.getStream().readInt();
          
          byte cardLen = packet.getStream().readByte();
          Vector<Card> cards = new Vector<>();
          for (int i = 0; i < cardLen; i++) {
            cards.addElement(new Card(packet.getStream().readByte()));
          }
          
          // Both player slots start empty: -1 for stars and group, and false for the flag.
          int[] playerStars = new int[2];
          byte[] playerGroups = new byte[2];
          boolean[] playerCanDistribute = new boolean[2];
          
          for (int i = 0; i < playerStars.length; i++) {
            playerStars[i] = -1;
            playerGroups[i] = -1;
            playerCanDistribute[i] = false;
          }
          
          for (int i = 0; i < 2; i++) {
            int stars = packet.getStream().readInt();
            // A stars value of -1 marks an empty slot with no group byte or flag after it; any
            // other value is followed by both.
            if (stars != -1) {
              playerStars[i] = stars;
              playerGroups[i] = packet.getStream().readByte();
              playerCanDistribute[i] = packet.getStream().readBoolean();
            }
          }
          
          int bank = packet.getStream().readInt();
          
          ((TienLenBoard) MainMenu.bonusListener).onRoundResult(perBet, totalJackpot, jp, bonus, cards, bank, playerStars, playerGroups, playerCanDistribute);
          return;
      }
    } catch (Exception e) {
      return;
    }
  }
  
  public final boolean matches(byte messageType) {
    switch (messageType) {
      case 22:
        return true;
      default:
        return false;
    }
  }
  
  private void applyBetResult(byte roomId, byte seat, Vector hand, int delay, byte boardId) {
    ((DialogManager) Display2.getCurrentScreen()).hideDialog();
    if (Display2.getCurrentScreen() != MainMenu.bonusListener) {
      ((DialogManager) Display2.getCurrentScreen()).close(null);
    }
    // The board's boardId is checked against the first argument and its roomId against the second.
    if (((TienLenBoard) MainMenu.bonusListener).boardId == roomId && ((TienLenBoard) MainMenu.bonusListener).roomId == seat) {
      // Every player strip is deactivated before startTurn receives the delay, boardId and hand.
      for (int i = 0; i < ((TienLenBoard) MainMenu.bonusListener).players.size(); i++) {
        ((ItemStrip) ((TienLenBoard) MainMenu.bonusListener).players.elementAt(i)).active = false;
      }
      ((TienLenBoard) MainMenu.bonusListener).startTurn(delay, boardId, hand);
    }
  }
  
  private void resetSpin(int remaining, byte[] winningCards) {
    ((TienLenBoard) MainMenu.bonusListener).gameEnded = false;
    ((TienLenBoard) MainMenu.bonusListener).canJoin = false;
    ((TienLenBoard) MainMenu.bonusListener).onPassed();
    if (remaining != -1) {
      ((TienLenBoard) MainMenu.bonusListener).onCardsShown(remaining, winningCards);
    }
  }
  
  private void onEmoteResult(byte roomId, byte seat, int delay, byte[] winningCards) {
    ((DialogManager) Display2.getCurrentScreen()).hideDialog();
    if (((TienLenBoard) MainMenu.bonusListener).boardId == roomId && ((TienLenBoard) MainMenu.bonusListener).roomId == seat) {
      ((TienLenBoard) MainMenu.bonusListener).onPassed();
      ((TienLenBoard) MainMenu.bonusListener).onCardsShown(delay, winningCards);
      ((TienLenBoard) MainMenu.bonusListener).onChat(delay, StringTable.getVietnameseText(120));
    }
    
    // This loop runs whatever the ids are, setting status 2 on every strip whose playerId equals
    // the third argument.
    for (int i = 0; i < ((TienLenBoard) MainMenu.bonusListener).players.size(); i++) {
      ItemStrip pile = (ItemStrip) ((TienLenBoard) MainMenu.bonusListener).players.elementAt(i);
      if (pile.playerId == delay) {
        pile.status = 2;
      }
    }
    return;
  }
}
