/*
 * Decodes incoming packets from the stream exposed by packet.getStream() and forwards the decoded
 * values to the PokerBoard held in MainMenu.bonusListener. handleEvent switches on packet.type,
 * and type 82 switches again on a sub-command byte. Each branch reads its fields in one fixed
 * order and then makes a single board call. matches lets the caller check which type value this
 * handler accepts. Any exception thrown while reading or dispatching is swallowed, so a short or
 * malformed packet makes no board call once the failing read is reached.
 */
package unnamed;

import java.util.Vector;

/**
 * Has no fields, so every call depends only on the packet passed in and on the shared
 * MainMenu.bonusListener, which each branch casts to PokerBoard.
 */
public final class PacketDispatcher2
  implements EventHandler
{
  /**
   * Reads fields in the exact order the branch lists them, so changing a read's width or order
   * shifts every later field. If bonusListener is not a PokerBoard, the cast throws and the outer
   * catch drops the packet silently.
   */
  public final void handleEvent(Packet packet)
  {
    try
    {
      switch (packet.type)
      {
      // Java evaluates arguments left to right, so the first int read becomes removeSeatPlayer's
      // first argument.
      case 1902: 
        ((PokerBoard)MainMenu.bonusListener).removeSeatPlayer(packet.getStream().readInt(), packet.getStream().readInt());
        break;
      case 20: 
      {
        // The first two bytes are discarded; only the third byte and the int after it are passed
        // on.
        packet.getStream().readByte();
        packet.getStream().readByte();
        byte b = packet.getStream().readByte();
        int i = packet.getStream().readInt();
        int j = -1;
        int k = -1;
        int m = -1;
        // The three trailing ints are optional. They are read only when bytes remain, otherwise
        // all three stay -1.
        if (packet.getStream().available() > 0)
        {
          j = packet.getStream().readInt();
          k = packet.getStream().readInt();
          m = packet.getStream().readInt();
        }
        ((PokerBoard)MainMenu.bonusListener).startTurn(b, i, j, k, m);
        break;
      }
      // Two bytes are consumed and ignored, then lockActions is called with no data from the
      // packet.
      case 50: 
        packet.getStream().readByte();
        packet.getStream().readByte();
        ((PokerBoard)MainMenu.bonusListener).lockActions();
        break;
      case 82: 
      {
        // These defaults are shared by the sub-commands below. Fixed lengths cap how many entries
        // a packet may fill: four state values and six player records. An extra entry throws, and
        // the outer catch then skips the board call.
        int[] stateValues = new int[] { -1, -1, -1, -1 };
        int[] playerIds = new int[] { -1, -1, -1, -1, -1, -1 };
        long[] playerTotals = new long[] { -1L, -1L, -1L, -1L, -1L, -1L };
        String[] playerNames = new String[] { "", "", "", "", "", "" };
        byte[] playerCodes = new byte[] { -1, -1, -1, -1, -1, -1 };
        // second byte selects the sub-command
        byte subType = packet.getStream().readByte();
        switch (subType)
        {
        case 28: 
        {
          packet.getStream().readByte();
          packet.getStream().readByte();
          // After the two skipped bytes come a boolean, a slot byte and a card count. A zero or
          // negative count reads no cards.
          boolean bool = packet.getStream().readBoolean();
          byte slot = packet.getStream().readByte();
          byte cardCount = packet.getStream().readByte();
          Vector cards = new Vector();
          for (int n = 0; n < cardCount; n++)
          {
            byte cardByte = packet.getStream().readByte();
            cards.addElement(new Card(cardByte, true));
          }
          Vector players = new Vector();
          // Player records fill the rest of the packet, each with an int, a UTF string, a byte and
          // two ints. A stream that ends partway through a record throws before syncPlayers is
          // called.
          while (packet.getStream().available() > 0)
          {
            TimedItem item = new TimedItem();
            item.playerId = packet.getStream().readInt();
            item.setName(packet.getStream().readUTF());
            item.kind = packet.getStream().readByte();
            item.expiry = packet.getStream().readInt();
            item.count = packet.getStream().readInt();
            players.addElement(item);
          }
          PokerBoard board = (PokerBoard)MainMenu.bonusListener;
          board.syncPlayers(players, cards, slot, bool);
          break;
        }
        case 29: 
        {
          packet.getStream().readByte();
          packet.getStream().readByte();
          byte slot = packet.getStream().readByte();
          String name = packet.getStream().readUTF();
          // At most five trailing bytes fit. Unread positions stay 0, and a sixth byte throws.
          byte[] values = new byte[5];
          int n = 0;
          while (packet.getStream().available() > 0)
          {
            values[n] = packet.getStream().readByte();
            n++;
          }
          ((PokerBoard)MainMenu.bonusListener).applyHand(slot, name, values);
          break;
        }
        case 32: 
        {
          packet.getStream().readByte();
          packet.getStream().readByte();
          // The single int is the only payload passed to onSelfLeave.
          int value = packet.getStream().readInt();
          ((PokerBoard)MainMenu.bonusListener).onSelfLeave(value);
          break;
        }
        case 36: 
        {
          packet.getStream().readByte();
          packet.getStream().readByte();
          String text = packet.getStream().readUTF();
          int value = packet.getStream().readInt();
          byte slot = packet.getStream().readByte();
          int extra1 = -1;
          int extra2 = -1;
          int extra3 = -1;
          // The same optional-triple rule as type 20 applies: the extra ints default to -1 when
          // nothing follows the slot byte.
          if (packet.getStream().available() > 0)
          {
            extra1 = packet.getStream().readInt();
            extra2 = packet.getStream().readInt();
            extra3 = packet.getStream().readInt();
          }
          ((PokerBoard)MainMenu.bonusListener).showRaiseOptions(value, text, slot, extra1, extra2, extra3);
          break;
        }
        case 39: 
        {
          packet.getStream().readByte();
          packet.getStream().readByte();
          int value = packet.getStream().readInt();
          // The long is optional and stays 0 when the int is the last field.
          long chips = 0L;
          if (packet.getStream().available() > 0) {
            chips = packet.getStream().readLong();
          }
          ((PokerBoard)MainMenu.bonusListener).setHandAndTimer(value, chips);
          break;
        }
        case 34: 
        {
          // cardCount is overwritten by each record, so the value passed to applyScoreUpdates is
          // the last record's count. If the last record has none, it is 0 even when earlier
          // records had cards.
          int index = 0;
          byte cardCount = 0;
          Vector byteLists = new Vector();
          Vector cardLists = new Vector();
          packet.getStream().readByte();
          packet.getStream().readByte();
          int handId = packet.getStream().readInt();
          while (packet.getStream().available() > 0)
          {
            long total = 0L;
            playerIds[index] = packet.getStream().readInt();
            // Each amount entry is a discarded byte followed by a long, and the longs are summed.
            // For example, entries of 100 and 250 give a total of 350.
            byte amountCount = packet.getStream().readByte();
            for (int n = 0; n < amountCount; n++)
            {
              packet.getStream().readByte();
              total += packet.getStream().readLong();
            }
            playerTotals[index] = total;
            cardCount = packet.getStream().readByte();
            // Records with no cards stop here, so their name, code and byte list keep their
            // defaults; an empty list stands at their index when a later record has cards.
            if (cardCount > 0)
            {
              Vector playerCards = new Vector();
              for (int n = 0; n < cardCount; n++)
              {
                byte cardByte = packet.getStream().readByte();
                playerCards.addElement(new Card(cardByte, true));
              }
              // Padding brings the list size to exactly index. Index only grows, so
              // insertElementAt always appends here. Records at 0 without cards and at 1 with
              // cards give a two-element list.
              while (cardLists.size() < index) {
                cardLists.addElement(new Vector());
              }
              cardLists.insertElementAt(playerCards, index);
              playerCodes[index] = packet.getStream().readByte();
              playerNames[index] = packet.getStream().readUTF();
              Vector playerBytes = new Vector();
              byte byteCount = packet.getStream().readByte();
              for (int n = 0; n < byteCount; n++) {
                playerBytes.addElement(new Byte(packet.getStream().readByte()));
              }
              while (byteLists.size() < index) {
                byteLists.addElement(new Vector());
              }
              byteLists.insertElementAt(playerBytes, index);
            }
            // index advances for every record, with or without cards, so the positions in
            // playerIds and playerTotals stay aligned with the record order.
            index++;
          }
          ((PokerBoard)MainMenu.bonusListener).applyScoreUpdates(handId, playerIds, playerTotals, playerNames, byteLists, cardLists, cardCount);
          break;
        }
        case 12: 
        {
          packet.getStream().readByte();
          packet.getStream().readByte();
          // Both ints are read only to move past them. showTimedPrompt receives the text and the
          // optional triple.
          packet.getStream().readInt();
          packet.getStream().readInt();
          String text = packet.getStream().readUTF();
          int extra1 = -1;
          int extra2 = -1;
          int extra3 = -1;
          if (packet.getStream().available() > 0)
          {
            extra1 = packet.getStream().readInt();
            extra2 = packet.getStream().readInt();
            extra3 = packet.getStream().readInt();
          }
          ((PokerBoard)MainMenu.bonusListener).showTimedPrompt(text, extra1, extra2, extra3);
          break;
        }
        case 37: 
        {
          packet.getStream().readByte();
          packet.getStream().readByte();
          int iTimer = packet.getStream().readInt();
          long lTimer = packet.getStream().readLong();
          byte bData = packet.getStream().readByte();
          int n = 0;
          while (packet.getStream().available() > 0)
          {
            // Leftover bytes fill stateValues in order. With fewer than four, the rest stay -1.
            stateValues[n] = packet.getStream().readByte();
            n++;
          }
          ((PokerBoard)MainMenu.bonusListener).setActiveWithStates(iTimer, stateValues, lTimer, bData);
          break;
        }
        case 7: 
        {
          packet.getStream().readByte();
          packet.getStream().readByte();
          Vector hand = new Vector();
          // The hand always has exactly three cards, with no count prefix, unlike sub-command 28.
          for (int n = 0; n < 3; n++)
          {
            byte cardByte = packet.getStream().readByte();
            hand.addElement(new Card(cardByte, true));
          }
          long total = 0L;
          byte amountCount = packet.getStream().readByte();
          for (int n = 0; n < amountCount; n++)
          {
            packet.getStream().readByte();
            total += packet.getStream().readLong();
          }
          ((PokerBoard)MainMenu.bonusListener).setHandSlot2(hand, total);
          break;
        }
        case 8: 
        {
          packet.getStream().readByte();
          // Sub-commands 8 and 9 share this layout: a slot byte and a summed amount list. They
          // differ only in the board method called.
          packet.getStream().readByte();
          byte slot = packet.getStream().readByte();
          long total = 0L;
          byte amountCount = packet.getStream().readByte();
          for (int n = 0; n < amountCount; n++)
          {
            packet.getStream().readByte();
            total += packet.getStream().readLong();
          }
          ((PokerBoard)MainMenu.bonusListener).setHandSlot3(slot, total);
          break;
        }
        case 9: 
        {
          packet.getStream().readByte();
          packet.getStream().readByte();
          byte slot = packet.getStream().readByte();
          long total = 0L;
          byte amountCount = packet.getStream().readByte();
          for (int n = 0; n < amountCount; n++)
          {
            packet.getStream().readByte();
            total += packet.getStream().readLong();
          }
          ((PokerBoard)MainMenu.bonusListener).setHandSlot4(slot, total);
          break;
        }
        case 3: 
        case 4: 
        case 5: 
        case 6: 
        {
          packet.getStream().readByte();
          packet.getStream().readByte();
          int value = packet.getStream().readInt();
          String str = packet.getStream().readUTF();
          // Sub-command 4 only sets the turn text; 3, 5 and 6 are seat actions and pass subType through.
          if (subType == 4) {
            ((PokerBoard)MainMenu.bonusListener).setTurnMessage(value, str);
          } else {
            ((PokerBoard)MainMenu.bonusListener).onActionMessage(value, str, subType);
          }
          break;
        }
        case 10: 
        {
          packet.getStream().readByte();
          packet.getStream().readByte();
          TimedItem item = new TimedItem();
          item.playerId = packet.getStream().readInt();
          item.setName(packet.getStream().readUTF());
          item.setMoney(packet.getStream().readLong());
          byte seat = packet.getStream().readByte();
          // The byte after the seat is consumed and dropped. enabled is forced true whatever the
          // packet holds.
          packet.getStream().readByte();
          item.expiry = packet.getStream().readInt();
          item.enabled = true;
          ((PokerBoard)MainMenu.bonusListener).replacePlayerAt(item, seat);
          break;
        }
        case 38: 
        {
          packet.getStream().readByte();
          packet.getStream().readByte();
          int value1 = packet.getStream().readInt();
          int value2 = packet.getStream().readInt();
          int value3 = packet.getStream().readInt();
          // Eight ints are read and the fourth and seventh are discarded, so value4 through value6
          // map to the fifth, sixth and eighth ints.
          packet.getStream().readInt();
          int value4 = packet.getStream().readInt();
          int value5 = packet.getStream().readInt();
          packet.getStream().readInt();
          int value6 = packet.getStream().readInt();
          byte slot = packet.getStream().readByte();
          Vector cards = new Vector();
          // Exactly two card bytes follow the slot.
          for (int n = 0; n < 2; n++)
          {
            byte cardByte = packet.getStream().readByte();
            cards.addElement(new Card(cardByte, true));
          }
          ((PokerBoard)MainMenu.bonusListener).startBidding(slot, cards, value1, value2, value3, value4, value5, value6);
          break;
        }
        case 41: 
        {
          packet.getStream().readByte();
          packet.getStream().readByte();
          // Both ints go to showRange in the order they were read.
          int value1 = packet.getStream().readInt();
          int value2 = packet.getStream().readInt();
          ((PokerBoard)MainMenu.bonusListener).showRange(value1, value2);
          break;
        }
        case 1: 
        case 2: 
        {
          packet.getStream().readByte();
          packet.getStream().readByte();
          // These sub-commands share the layout of 3 to 6 and always go to onActionMessage with
          // subType passed through.
          int value = packet.getStream().readInt();
          String str = packet.getStream().readUTF();
          ((PokerBoard)MainMenu.bonusListener).onActionMessage(value, str, subType);
          break;
        }
        }
        // An unmatched sub-command reads only its type byte and calls nothing on the board.
        break;
      }
      case 2200: 
      {
        int seatId = packet.getStream().readInt();
        packet.getStream().readUTF();
        // hasState decides whether the block of table data below is present. When it is false,
        // hand, slots and stateValues reach beginRound as null and cards as two zero bytes.
        boolean hasState = packet.getStream().readBoolean();
        byte[] hand = null;
        byte handType = -1;
        String handName = "";
        byte[] cards = new byte[2];
        int setting1 = -1;
        int setting2 = -1;
        int setting3 = -1;
        int setting4 = -1;
        int stateValue = 0;
        long total = 0L;
        int[] stateValues = null;
        byte[] slots = null;
        if (hasState)
        {
          for (int n = 0; n < 2; n++) {
            cards[n] = packet.getStream().readByte();
          }
          // A seatId of -1 means the packet carries no hand block, so hand stays null, handType
          // stays -1 and handName stays empty.
          if (seatId != -1)
          {
            // Length prefixes are signed bytes, so at most 127 entries fit, and a negative length
            // throws when the array is created.
            hand = new byte[packet.getStream().readByte()];
            for (int n = 0; n < hand.length; n++) {
              hand[n] = packet.getStream().readByte();
            }
            handType = packet.getStream().readByte();
            handName = packet.getStream().readUTF();
          }
          slots = new byte[packet.getStream().readByte()];
          for (int n = 0; n < slots.length; n++) {
            slots[n] = packet.getStream().readByte();
          }
          setting1 = packet.getStream().readInt();
          setting2 = packet.getStream().readInt();
          setting3 = packet.getStream().readInt();
          setting4 = packet.getStream().readInt();
          stateValue = packet.getStream().readInt();
          total = 0L;
          // Unlike the type 82 amount lists, no byte comes before each long here. Applying that
          // layout to this block would misread every later field.
          byte amountCount = packet.getStream().readByte();
          for (int n = 0; n < amountCount; n++) {
            total += packet.getStream().readLong();
          }
          stateValues = new int[packet.getStream().readByte()];
          for (int n = 0; n < stateValues.length; n++) {
            stateValues[n] = -1;
          }
          for (int n = 0; n < stateValues.length; n++) {
            stateValues[n] = packet.getStream().readByte();
          }
        }
        Vector players = new Vector();
        // playerCount counts every entry, including empty ones, so the players list can be shorter
        // than playerCount.
        byte playerCount = packet.getStream().readByte();
        for (int n = 0; n < playerCount; n++)
        {
          TimedItem item;
          int playerId;
          // A playerId of -1 consumes only that int. No other fields are read and nothing is added
          // for it.
          if ((playerId = packet.getStream().readInt()) != -1)
          {
            item = new TimedItem();
            item.playerId = playerId;
            item.setName(packet.getStream().readUTF());
            item.expiry = packet.getStream().readInt();
            item.count = packet.getStream().readInt();
            byte flag = packet.getStream().readByte();
            // Only a flag of exactly -1 marks the item selected. Any other value leaves selected
            // unset.
            if (flag == -1) {
              item.selected = true;
            }
            item.label = packet.getStream().readUTF();
            players.addElement(item);
          }
        }
        // The final byte is read after the player list, so the list must be fully consumed first.
        byte lastByte = packet.getStream().readByte();
        ((PokerBoard)MainMenu.bonusListener).beginRound(seatId, cards, hand, handType, handName, stateValues, stateValue, total, slots, setting1, setting2, setting3, setting4, players, lastByte, hasState);
        break;
      }
      }
    }
    catch (Exception ignored) {}
  }
  
  public final boolean matches(byte type)
  {
    // Returns true only for the value 4. Every other type byte, including the values handleEvent
    // switches on, returns false.
    byte b = 4;
    return type == b;
  }
}
