package app.game;

import java.io.IOException;
import java.util.Vector;

/**
 * Decodes incoming game packets by type. Every field is read in wire order, even the ones whose
 * value is ignored, so the stream stays aligned for the fields that follow.
 */
public final class PacketDispatcher implements EventHandler {
   public final void onMessage(Packet packet) {
      try {
         GameBoardScreen screen;
         switch(packet.type) {
         case 20:
            packet.getStream().readByte();
            packet.getStream().readByte();
            packet.getStream().readInt();
            break;
         case 109:
            // The subtype byte picks the bonus-screen update. Every inner case ends in a return,
            // so control never falls into case 2200.
            switch(packet.getStream().readByte()) {
            case 1:
               packet.getStream().readByte();
               packet.getStream().readByte();
               byte seconds = packet.getStream().readByte();
               screen = (GameBoardScreen) Game.bonusScreen;
               // Deadline is seconds times 1000 past now; 15 gives now plus 15000 ms. readByte is
               // signed, so seconds ranges -128..127.
               screen.deadline = 1000L * (long) seconds + System.currentTimeMillis();
               screen.showingHands = true;
               screen.canLeave = false;
               return;
            case 2:
               packet.getStream().readByte();
               packet.getStream().readByte();
               packet.getStream().readInt();
               Vector hand = new Vector();

               // The hand always holds exactly six one-byte cards, with no count on the wire.
               for(int i = 0; i < 6; ++i) {
                  hand.addElement(new Card(packet.getStream().readByte()));
               }

               ((GameBoardScreen) Game.bonusScreen).dealHand(hand);
               return;
            case 3:
               packet.getStream().readByte();
               packet.getStream().readByte();
               int seat = packet.getStream().readInt();
               byte state = packet.getStream().readByte();
               ((GameBoardScreen) Game.bonusScreen).setSeatState(seat, state);
               return;
            case 4:
               packet.getStream().readByte();
               packet.getStream().readByte();
               seat = packet.getStream().readInt();
               state = packet.getStream().readByte();
               screen = (GameBoardScreen) Game.bonusScreen;
               screen.setSeatState(seat, state);
               return;
            case 5:
               packet.getStream().readByte();
               packet.getStream().readByte();
               int money = packet.getStream().readInt();
               packet.getStream().readLong();
               screen = (GameBoardScreen) Game.bonusScreen;
               screen.betMoney = money;
               return;
            case 6:
               packet.getStream().readByte();
               packet.getStream().readByte();
               String message = packet.getStream().readUTF();
               ((GameBoardScreen) Game.bonusScreen).showMessage(message);
               return;
            case 7:
               packet.getStream().readByte();
               packet.getStream().readByte();
               seat = packet.getStream().readInt();
               int duration = packet.getStream().readInt();
               ((GameBoardScreen) Game.bonusScreen).startTurnTimer(seat, duration);
               return;
            case 8:
               packet.getStream().readByte();
               packet.getStream().readByte();
               // checkCount runs before allocating, so a negative or oversized count fails with
               // IOException instead of allocating.
               int count = checkCount(packet, packet.getStream().readInt());
               int[] flags;
               Formatter.fillWithNegativeOne(flags = new int[count], -1);

               for(int i = 0; i < count; ++i) {
                  flags[i] = packet.getStream().readInt();
               }

               ((GameBoardScreen) Game.bonusScreen).updateSeatFlags(flags);
               return;
            case 9:
               packet.getStream().readByte();
               packet.getStream().readByte();
               seat = packet.getStream().readInt();
               // count is the variable declared in case 8; switch cases share one scope.
               int[] cardIds = new int[count = checkCount(packet, packet.getStream().readInt())];
               byte[] cardValues = new byte[count];

               // Each entry is an int id followed by a byte value, interleaved.
               for(int i = 0; i < count; ++i) {
                  cardIds[i] = packet.getStream().readInt();
                  cardValues[i] = packet.getStream().readByte();
               }

               ((GameBoardScreen) Game.bonusScreen).applyPlayedCards(seat, cardIds, cardValues);
               return;
            case 10:
               packet.getStream().readByte();
               packet.getStream().readByte();
               seat = packet.getStream().readInt();
               Vector cards = new Vector();

               for(int i = 0; i < 6; ++i) {
                  cards.addElement(new Card(packet.getStream().readByte()));
               }

               ((GameBoardScreen) Game.bonusScreen).startSeatTurn(seat, cards);
               return;
            case 11:
               packet.getStream().readByte();
               packet.getStream().readByte();
               screen = (GameBoardScreen) Game.bonusScreen;
               packet.getStream().readInt();
               screen.dealPending = true;
               return;
            case 12:
               // Unlike the other subtypes, case 12 starts its payload directly, with no two
               // leading bytes.
               int firstValue = packet.getStream().readInt();
               int secondValue = packet.getStream().readInt();
               byte firstCount;
               // This count is sent as one byte. Negatives are rejected by checkCount, so the cast
               // back to byte keeps 0..127.
               int[] firstIds = new int[firstCount = (byte) checkCount(packet, packet.getStream().readByte())];
               byte[] firstValues = new byte[firstCount];

               for(int i = 0; i < firstCount; ++i) {
                  firstIds[i] = packet.getStream().readInt();
                  firstValues[i] = packet.getStream().readByte();
               }

               int secondCount = checkCount(packet, packet.getStream().readInt());
               int[] secondIds = new int[secondCount];
               byte[] secondValues = new byte[secondCount];

               for(int i = 0; i < secondCount; ++i) {
                  secondIds[i] = packet.getStream().readInt();
                  secondValues[i] = packet.getStream().readByte();
               }

               int lastValue = packet.getStream().readInt();
               ((GameBoardScreen) Game.bonusScreen).restoreBoard(firstValue, lastValue, secondValue, firstIds, firstValues, secondValues);
            // Case 12 falls through here and simply returns.
            default:
               return;
            }
         case 2200:
            int tableId = packet.getStream().readInt();
            int roundId = packet.getStream().readInt();
            int handSize = packet.getStream().readInt();
            Vector handCards = new Vector();

            for(int i = 0; i < handSize; ++i) {
               // One byte per card.
               handCards.addElement(new Card(packet.getStream().readByte()));
            }

            int playerCount;
            int[] playerIds = new int[playerCount = checkCount(packet, packet.getStream().readInt())];
            boolean[] playerFlags = new boolean[playerCount];
            Formatter.fillWithNegativeOne(playerIds, -1);

            for(int i = 0; i < playerCount; ++i) {
               playerIds[i] = packet.getStream().readInt();
               playerFlags[i] = packet.getStream().readBoolean();
            }

            int seatCount;
            byte[] seatStates = new byte[seatCount = checkCount(packet, packet.getStream().readInt())];
            int[] seatIds;
            Formatter.fillWithNegativeOne(seatIds = new int[seatCount], -1);

            // seat states start as -2 before the real values are read
            for(int i = 0; i < seatCount; ++i) {
               seatStates[i] = -2;
            }

            // This loop overwrites every placeholder state written above.
            for(int i = 0; i < seatCount; ++i) {
               seatIds[i] = packet.getStream().readInt();
               seatStates[i] = packet.getStream().readByte();
            }

            int pot = packet.getStream().readInt();
            byte phase = packet.getStream().readByte();
            ((GameBoardScreen) Game.bonusScreen).restoreGame(tableId, roundId, seatStates, seatIds, handCards, playerIds, pot, phase);
            return;
         default:
            return;
         }
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   /**
    * Accepts 0..available(), because every element takes at least one byte. With 5 bytes left, a
    * count of 6 is rejected.
    */
   private static int checkCount(Packet packet, int count) throws IOException {
      if(count < 0 || count > packet.getStream().available()) {
         throw new IOException("Invalid element count: " + count);
      }

      return count;
   }

   /**
    * Reports interest only in type 24.
    */
   public final boolean accepts(byte type) {
      switch(type) {
      case 24:
         return true;
      default:
         return false;
      }
   }
}
