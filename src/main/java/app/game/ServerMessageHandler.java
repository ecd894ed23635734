/*
 * Decodes incoming game packets field by field and forwards the decoded values to the poker table
 * screen. onMessage switches on the packet type, and type 82 switches again on a leading sub-type
 * byte. Each branch reads its fields in strict wire order from packet.getReader() and then calls
 * one PokerTable method on MainMenu.bonusScreen, which must already hold a PokerTable. Optional
 * trailing fields are detected with available(), so they must come last in a message. Any
 * exception raised while decoding or dispatching is caught, and the message is dropped without a
 * callback.
 */
package app.game;

import java.util.Vector;

/**
 * Keeps no fields, so each message is decoded on its own and all game state lives in the table
 * screen.
 */
public final class ServerMessageHandler implements PacketListener {
   /**
    * Reads are sequential and nothing checks them against a layout. If a branch reads one field
    * too many or too few, every later field shifts, so the read order here must match the sender
    * exactly.
    */
   public final void onMessage(Packet packet) {
      try {
         // Types not listed here fall through the switch and are ignored.
         switch(packet.type) {
         case 20:
            // These two leading bytes appear in most branches and are read only to move past them.
            // Removing the reads would misalign every field that follows.
            packet.getReader().readByte();
            packet.getReader().readByte();
            byte roundType = packet.getReader().readByte();
            int roundValue = packet.getReader().readInt();
            // Minus one marks the three extras as absent when the message ends right after
            // roundValue.
            int extraFirst = -1;
            int extraSecond = -1;
            int extraThird = -1;
            // The extras are all or nothing: once any byte remains, three ints are read. A message
            // with fewer than twelve extra bytes throws and is dropped.
            if(packet.getReader().available() > 0) {
               extraFirst = packet.getReader().readInt();
               extraSecond = packet.getReader().readInt();
               extraThird = packet.getReader().readInt();
            }

            ((PokerTable)MainMenu.bonusScreen).startRound(roundType, roundValue, extraFirst, extraSecond, extraThird);
            return;
         case 50:
            packet.getReader().readByte();
            packet.getReader().readByte();
            ((PokerTable)MainMenu.bonusScreen).markWaiting();
            return;
         case 82:
            // The sub-type byte picks the inner branch, and it comes before the two skipped bytes
            // rather than after them.
            byte subType = packet.getReader().readByte();
            // These defaults are created for every sub-type, but only sub-types 37 and 34 fill
            // them. Their sizes cap how many entries those branches can accept.
            int[] turnValues = new int[]{-1, -1, -1, -1};
            int[] seatIds = new int[]{-1, -1, -1, -1, -1, -1};
            long[] seatAmounts = new long[]{-1L, -1L, -1L, -1L, -1L, -1L};
            String[] seatNames = new String[]{"", "", "", "", "", ""};
            byte[] seatCodes = new byte[]{-1, -1, -1, -1, -1, -1};
            switch(subType) {
            // These five sub-types share one layout and differ only in the subType value passed
            // through to the table.
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
               packet.getReader().readByte();
               packet.getReader().readByte();
               int betId = packet.getReader().readInt();
               String betName = packet.getReader().readUTF();
               ((PokerTable)MainMenu.bonusScreen).onBettingRound(betId, betName, subType);
               return;
            case 4:
               packet.getReader().readByte();
               packet.getReader().readByte();
               int turnSeat = packet.getReader().readInt();
               String turnName = packet.getReader().readUTF();
               ((PokerTable)MainMenu.bonusScreen).onSeatTurn(turnSeat, turnName);
               return;
            case 7:
               packet.getReader().readByte();
               packet.getReader().readByte();
               Vector flopCards = new Vector();

               // Exactly three card bytes are read here, while the turn and river branches read
               // one.
               for(int i = 0; i < 3; ++i) {
                  byte cardCode = packet.getReader().readByte();
                  flopCards.addElement(new Card(cardCode, true));
               }

               // The pot is the sum of every listed entry, and each entry is a skipped byte
               // followed by a long. For example, two entries of 100 and 250 give a pot of 350. A
               // count of zero or a negative count byte leaves the pot at 0.
               long flopPot = 0L;
               byte flopPotCount = packet.getReader().readByte();

               for(int i = 0; i < flopPotCount; ++i) {
                  packet.getReader().readByte();
                  flopPot += packet.getReader().readLong();
               }

               ((PokerTable)MainMenu.bonusScreen).onBetsUpdated(flopCards, flopPot);
               return;
            case 8:
               packet.getReader().readByte();
               packet.getReader().readByte();
               // One card byte is read, followed by the same pot-entry layout used in the flop
               // branch.
               byte turnCard = packet.getReader().readByte();
               long turnPot = 0L;
               byte turnPotCount = packet.getReader().readByte();

               for(int i = 0; i < turnPotCount; ++i) {
                  packet.getReader().readByte();
                  turnPot += packet.getReader().readLong();
               }

               ((PokerTable)MainMenu.bonusScreen).onTurnCard(turnCard, turnPot);
               return;
            case 9:
               packet.getReader().readByte();
               packet.getReader().readByte();
               // Same layout as the turn branch: one card byte, then the summed pot entries.
               byte riverCard = packet.getReader().readByte();
               long riverPot = 0L;
               byte riverPotCount = packet.getReader().readByte();

               for(int i = 0; i < riverPotCount; ++i) {
                  packet.getReader().readByte();
                  riverPot += packet.getReader().readLong();
               }

               ((PokerTable)MainMenu.bonusScreen).onRiverCard(riverCard, riverPot);
               return;
            case 10:
               packet.getReader().readByte();
               packet.getReader().readByte();
               // The record is marked as read before it reaches the table, and recordFlag is
               // passed alongside it rather than stored in it.
               GameRecord record = new GameRecord();
               record.id = packet.getReader().readInt();
               record.setText(packet.getReader().readUTF());
               record.setAmount(packet.getReader().readLong());
               byte recordFlag = packet.getReader().readByte();
               // The skipped byte sits between the flag and the timestamp and must still be
               // consumed.
               packet.getReader().readByte();
               record.timestamp = packet.getReader().readInt();
               record.isRead = true;
               ((PokerTable)MainMenu.bonusScreen).onRecordReceived(record, recordFlag);
               return;
            case 12:
               packet.getReader().readByte();
               packet.getReader().readByte();
               packet.getReader().readInt();
               packet.getReader().readInt();
               String announcement = packet.getReader().readUTF();
               int announceFirst = -1;
               int announceSecond = -1;
               int announceThird = -1;
               // Reading into temporaries keeps the wire order. For example, trailing ints 7, 8
               // and 9 become announceFirst 7, announceSecond 8 and announceThird 9.
               if(packet.getReader().available() > 0) {
                  int firstValue = packet.getReader().readInt();
                  int secondValue = packet.getReader().readInt();
                  announceThird = packet.getReader().readInt();
                  announceSecond = secondValue;
                  announceFirst = firstValue;
               }

               ((PokerTable)MainMenu.bonusScreen).showAnnouncement(announcement, announceFirst, announceSecond, announceThird);
               return;
            case 28:
               packet.getReader().readByte();
               packet.getReader().readByte();
               boolean fullSync = packet.getReader().readBoolean();
               byte syncSeat = packet.getReader().readByte();
               byte syncCardCount = packet.getReader().readByte();
               Vector syncCards = new Vector();

               for(int i = 0; i < syncCardCount; ++i) {
                  byte cardCode = packet.getReader().readByte();
                  syncCards.addElement(new Card(cardCode, true));
               }

               Vector seatRecords = new Vector();

               // Seat records run to the end of the message with no count, so this list must be
               // the last part of the packet. A partial trailing record throws, and the whole sync
               // is dropped.
               while(packet.getReader().available() > 0) {
                  GameRecord seatRecord = new GameRecord();
                  seatRecord.id = packet.getReader().readInt();
                  seatRecord.setText(packet.getReader().readUTF());
                  seatRecord.kind = packet.getReader().readByte();
                  seatRecord.timestamp = packet.getReader().readInt();
                  seatRecord.count = packet.getReader().readInt();
                  seatRecords.addElement(seatRecord);
               }

               ((PokerTable)MainMenu.bonusScreen).syncSeats(seatRecords, syncCards, syncSeat, fullSync);
               return;
            case 29:
               packet.getReader().readByte();
               packet.getReader().readByte();
               byte markSeat = packet.getReader().readByte();
               String markName = packet.getReader().readUTF();
               // At most five mark bytes fit, and slots that receive no byte stay 0.
               byte[] marks = new byte[5];

               int markIndex;
               // The body moves markIndex forward and the update stores the next byte there, until
               // the message ends. A sixth byte overflows the array, and the handler then drops
               // the message without calling updateCardMarks.
               for(int nextIndex = 0; packet.getReader().available() > 0; marks[markIndex] = packet.getReader().readByte()) {
                  markIndex = nextIndex++;
               }

               ((PokerTable)MainMenu.bonusScreen).updateCardMarks(markSeat, markName, marks);
               // break leads to the same plain return that follows the inner switch.
               break;
            case 32:
               packet.getReader().readByte();
               packet.getReader().readByte();
               int leftSeat = packet.getReader().readInt();
               ((PokerTable)MainMenu.bonusScreen).onOwnSeatLeft(leftSeat);
               return;
            case 34:
               // index counts seats in message order and addresses the six-slot arrays, so a
               // seventh seat throws and the result is dropped.
               int index = 0;
               // Ends up holding the card count of the last seat read, and that is the value
               // passed to onRoundResult.
               byte cardCount = 0;
               Vector resultMarks = new Vector();
               Vector resultCards = new Vector();
               packet.getReader().readByte();
               packet.getReader().readByte();
               int resultId = packet.getReader().readInt();

               while(packet.getReader().available() > 0) {
                  long total = 0L;
                  seatIds[index] = packet.getReader().readInt();
                  byte chipCount = packet.getReader().readByte();

                  for(int i = 0; i < chipCount; ++i) {
                     packet.getReader().readByte();
                     total += packet.getReader().readLong();
                  }

                  seatAmounts[index] = total;
                  cardCount = packet.getReader().readByte();
                  if(cardCount > 0) {
                     Vector hand = new Vector();

                     for(int i = 0; i < cardCount; ++i) {
                        byte cardCode = packet.getReader().readByte();
                        hand.addElement(new Card(cardCode, true));
                     }

                     // setSize pads the vector with nulls up to index, so each hand lands at its
                     // seat's position. With cards only for seats 0 and 2, the vector becomes
                     // [hand0, null, hand2].
                     resultCards.setSize(index);
                     resultCards.insertElementAt(hand, index);
                     // Code, name and marks are sent only for seats that showed cards. A seat with
                     // zero cards keeps the defaults of -1 and an empty name.
                     seatCodes[index] = packet.getReader().readByte();
                     seatNames[index] = packet.getReader().readUTF();
                     Vector handMarks = new Vector();
                     byte markCount = packet.getReader().readByte();

                     for(int i = 0; i < markCount; ++i) {
                        // Each mark is boxed as a Byte because Vector holds only objects.
                        handMarks.addElement(new Byte(packet.getReader().readByte()));
                     }

                     // Uses the same padding as resultCards, so marks and hands share positions.
                     resultMarks.setSize(index);
                     resultMarks.insertElementAt(handMarks, index);
                  }

                  ++index;
               }

               ((PokerTable)MainMenu.bonusScreen).onRoundResult(resultId, seatIds, seatAmounts, seatNames, resultMarks, resultCards, cardCount);
               return;
            case 36:
               packet.getReader().readByte();
               packet.getReader().readByte();
               String showdownName = packet.getReader().readUTF();
               int showdownSeat = packet.getReader().readInt();
               byte showdownHand = packet.getReader().readByte();
               int showdownFirst = -1;
               int showdownSecond = -1;
               int showdownThird = -1;
               if(packet.getReader().available() > 0) {
                  int firstValue = packet.getReader().readInt();
                  int secondValue = packet.getReader().readInt();
                  showdownThird = packet.getReader().readInt();
                  showdownSecond = secondValue;
                  showdownFirst = firstValue;
               }

               ((PokerTable)MainMenu.bonusScreen).onShowdown(showdownSeat, showdownName, showdownHand, showdownFirst, showdownSecond, showdownThird);
               return;
            case 37:
               packet.getReader().readByte();
               packet.getReader().readByte();
               int turnStartSeat = packet.getReader().readInt();
               long turnStartAmount = packet.getReader().readLong();
               byte turnStartFlag = packet.getReader().readByte();
               // Up to four trailing bytes fill turnValues in order. Unfilled slots stay -1, and a
               // fifth byte throws.
               int valueIndex = 0;

               while(packet.getReader().available() > 0) {
                  turnValues[valueIndex] = packet.getReader().readByte();
                  ++valueIndex;
               }

               ((PokerTable)MainMenu.bonusScreen).onTurnStarted(turnStartSeat, turnValues, turnStartAmount, turnStartFlag);
               return;
            case 38:
               packet.getReader().readByte();
               packet.getReader().readByte();
               // Eight ints follow, and the fourth and seventh are discarded. The remaining six
               // are passed in wire order.
               int resumeFirst = packet.getReader().readInt();
               int resumeSecond = packet.getReader().readInt();
               int resumeThird = packet.getReader().readInt();
               packet.getReader().readInt();
               int resumeFourth = packet.getReader().readInt();
               int resumeFifth = packet.getReader().readInt();
               packet.getReader().readInt();
               int resumeSixth = packet.getReader().readInt();
               byte resumeSeat = packet.getReader().readByte();
               Vector resumeCards = new Vector();

               // Exactly two card bytes follow the seat byte.
               for(int i = 0; i < 2; ++i) {
                  byte cardCode = packet.getReader().readByte();
                  resumeCards.addElement(new Card(cardCode, true));
               }

               ((PokerTable)MainMenu.bonusScreen).resumeGame(resumeSeat, resumeCards, resumeFirst, resumeSecond, resumeThird, resumeFourth, resumeFifth, resumeSixth);
               return;
            case 39:
               packet.getReader().readByte();
               packet.getReader().readByte();
               int potSeat = packet.getReader().readInt();
               long potAmount = 0L;
               // The pot amount is optional and defaults to 0 when the message ends after potSeat.
               if(packet.getReader().available() > 0) {
                  potAmount = packet.getReader().readLong();
               }

               ((PokerTable)MainMenu.bonusScreen).onPotUpdate(potSeat, potAmount);
               return;
            case 41:
               packet.getReader().readByte();
               packet.getReader().readByte();
               int detailFirst = packet.getReader().readInt();
               int detailSecond = packet.getReader().readInt();
               ((PokerTable)MainMenu.bonusScreen).showBetDetails(detailFirst, detailSecond);
               return;
            case 42:
               // Sub-type 42 has no fields that are read.
               return;
            }
            return;
         case 1902:
            // Unlike the type 82 branches, this message has no leading bytes to skip.
            int playerId = packet.getReader().readInt();
            int playerValue = packet.getReader().readInt();
            ((PokerTable)MainMenu.bonusScreen).onPlayerLeft(playerId, playerValue);
            return;
         case 2200:
            int restoreId = packet.getReader().readInt();
            packet.getReader().readUTF();
            // Everything before the record list is read only when hasState is true. Otherwise the
            // -1, null and empty defaults go to the table.
            boolean hasState = packet.getReader().readBoolean();
            byte[] ownCards = null;
            byte ownFlag = -1;
            String ownName = "";
            byte[] pair = new byte[2];
            int stateFirst = -1;
            int stateSecond = -1;
            int stateThird = -1;
            int stateFourth = -1;
            int stateFifth = 0;
            long stateTotal = 0L;
            int[] stateValues = null;
            byte[] stateCodes = null;
            if(hasState) {
               for(int i = 0; i < 2; ++i) {
                  pair[i] = packet.getReader().readByte();
               }

               // The player's own cards, flag and name are sent only when restoreId is not -1, and
               // the card count comes from a byte prefix.
               if(restoreId != -1) {
                  ownCards = new byte[packet.getReader().readByte()];

                  for(int i = 0; i < ownCards.length; ++i) {
                     ownCards[i] = packet.getReader().readByte();
                  }

                  ownFlag = packet.getReader().readByte();
                  ownName = packet.getReader().readUTF();
               }

               // Each array's length is taken from a single byte, so a negative byte makes the
               // allocation throw and the restore is dropped.
               stateCodes = new byte[packet.getReader().readByte()];

               for(int i = 0; i < stateCodes.length; ++i) {
                  stateCodes[i] = packet.getReader().readByte();
               }

               stateFirst = packet.getReader().readInt();
               stateSecond = packet.getReader().readInt();
               stateThird = packet.getReader().readInt();
               stateFourth = packet.getReader().readInt();
               stateFifth = packet.getReader().readInt();
               byte totalCount = packet.getReader().readByte();
               stateTotal = 0L;

               // Unlike the pot sums in type 82, these entries are bare longs with no skipped byte
               // before each one.
               for(int i = 0; i < totalCount; ++i) {
                  stateTotal += packet.getReader().readLong();
               }

               stateValues = new int[packet.getReader().readByte()];

               for(int i = 0; i < stateValues.length; ++i) {
                  stateValues[i] = -1;
               }

               for(int i = 0; i < stateValues.length; ++i) {
                  stateValues[i] = packet.getReader().readByte();
               }
            }

            byte recordCount = packet.getReader().readByte();
            Vector restoredRecords = new Vector();

            for(int i = 0; i < recordCount; ++i) {
               int recordId = packet.getReader().readInt();
               // A record id of -1 is a placeholder: only its int is consumed and no record is
               // added, so recordCount counts slots rather than records.
               if(recordId != -1) {
                  GameRecord restored = new GameRecord();
                  restored.id = recordId;
                  restored.setText(packet.getReader().readUTF());
                  restored.timestamp = packet.getReader().readInt();
                  restored.count = packet.getReader().readInt();
                  byte selectedFlag = packet.getReader().readByte();
                  // Only a flag value of -1 marks a record as selected; any other value leaves the
                  // default.
                  if(selectedFlag == -1) {
                     restored.selected = true;
                  }

                  restored.note = packet.getReader().readUTF();
                  restoredRecords.addElement(restored);
               }
            }

            // This trailing byte is required. If the message ends before it, the read throws and
            // onRestoreGame is never called.
            byte lastByte = packet.getReader().readByte();
            ((PokerTable)MainMenu.bonusScreen).onRestoreGame(restoreId, pair, ownCards, ownFlag, ownName, stateValues, stateFifth, stateTotal, stateCodes, stateFirst, stateSecond, stateThird, stateFourth, restoredRecords, lastByte, hasState);
            return;
         }
      } catch (Exception e) {
         // malformed or truncated messages are dropped
      }

   }

   /**
    * Returns true for the byte value 4 and false for every other value.
    */
   public final boolean accepts(byte type) {
      return type == 4;
   }
}
