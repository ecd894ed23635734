/*
 * Decodes game packets and forwards them to the betting game held in MainMenu.bonusScreen. accepts
 * answers true only for command type 31. onMessage switches on packet.type and reads each field in
 * the order the stream carries it, so any change to that order breaks every field read after it.
 * Most handlers act only when the packet's room and table match the screen's roomId and tableId.
 * Any exception during reading or dispatch ends handling silently, keeping whatever effects were
 * already applied.
 */
package app.game;

import java.util.Vector;

public final class PacketHandler8 implements PacketListener
{

  public final boolean accepts(byte commandType)
  {
    switch (commandType)
    {
    case 31:
      return true;

    default:
      return false;
    }
  }

  /**
   * The dialog is hidden, and the current screen may be closed, before the room and table check,
   * so this happens even for a start packet meant for another table. Ready flags are cleared on
   * every player before the game starts.
   */
  private void handleStartGame(byte table, byte room, Vector cards, int firstMover, byte interval)
  {
    ((DialogScreen)AppDisplay.currentScreen()).hideDialog();

    if (AppDisplay.gameScreen != MainMenu.bonusScreen)
    {
      ((DialogScreen)AppDisplay.currentScreen()).close(null);
    }

    if (((BettingGame)MainMenu.bonusScreen).tableId != table || ((BettingGame)MainMenu.bonusScreen).roomId != room)
    {
      return;
    }

    for (int index = 0; index < ((BettingGame)MainMenu.bonusScreen).players.size(); ++index)
    {
      ((Player2)((BettingGame)MainMenu.bonusScreen).players.elementAt(index)).ready = false;
    }

    ((BettingGame)MainMenu.bonusScreen).start(firstMover, interval, cards);
  }

  public final void onMessage(Packet packet)
  {
    try
    {
      // Packet types not listed here fall through the switch and are ignored.
      switch (packet.type)
      {
      case 20:
        // Start layout: room, table and interval bytes, then exactly 10 card bytes, then the first
        // mover's int id. handleStartGame takes the table before the room, so the arguments are
        // passed in that order.
        byte startRoom = packet.reader().readByte();
        byte startTable = packet.reader().readByte();
        byte interval = packet.reader().readByte();
        Vector startCards = new Vector();

        for (int cardIndex = 0; cardIndex < 10; ++cardIndex)
        {
          byte cardId = packet.reader().readByte();
          startCards.addElement(new Card(cardId));
        }

        int firstMover = packet.reader().readInt();
        System.out.print("whoMoveFirst---" + firstMover + " interval: " + interval);
        this.handleStartGame(startTable, startRoom, startCards, firstMover, interval);
        return;

      case 50:
        byte stopRoom = packet.reader().readByte();
        byte stopTable = packet.reader().readByte();
        int stopCode = packet.reader().readInt();
        byte resultCount = packet.reader().readByte();
        // Result layout: for each player an int id, an int amount, a hand-size byte and that many
        // cards. A negative count throws here and the packet is dropped by the catch.
        int[] playerIds = new int[resultCount];
        int[] playerMoney = new int[resultCount];
        StringUtil.fillWithNegativeOne(playerIds, -1);
        Vector hands = new Vector();

        for (int resultIndex = 0; resultIndex < resultCount; ++resultIndex)
        {
          Vector hand = new Vector();
          playerIds[resultIndex] = packet.reader().readInt();
          playerMoney[resultIndex] = packet.reader().readInt();
          byte handSize = packet.reader().readByte();

          for (int cardIndex = 0; cardIndex < handSize; ++cardIndex)
          {
            byte cardId = packet.reader().readByte();
            hand.addElement(new Card(cardId));
          }

          // Indices rise one by one, so each hand is appended and stays aligned by index with
          // playerIds and playerMoney.
          hands.insertElementAt(hand, resultIndex);
        }

        this.handleStopGame(stopTable, stopRoom, hands, playerIds, playerMoney, stopCode);
        return;

      case 108:
        // Subcommands 1, 8 and 9 reach the screen without a room or table check. The others carry
        // room and table before the player id and act only on a match.
        byte subCommand = packet.reader().readByte();
        System.out.println("-----------------------------subCommand: " + subCommand);

        switch (subCommand)
        {
        case 1:
          byte remainTime = packet.reader().readByte();
          boolean remainFlag = packet.reader().readBoolean();
          ((BettingGame)MainMenu.bonusScreen).onRemainTimeStartGame(remainTime, remainFlag);
          return;

        case 2:
          byte moveRoom = packet.reader().readByte();
          byte moveTable = packet.reader().readByte();
          int movePlayer = packet.reader().readInt();
          byte movedCount = packet.reader().readByte();
          byte[] movedCards = new byte[movedCount];

          for (int movedIndex = 0; movedIndex < movedCount; ++movedIndex)
          {
            movedCards[movedIndex] = packet.reader().readByte();
          }

          int nextPlayer = packet.reader().readInt();

          if (((BettingGame)MainMenu.bonusScreen).tableId == moveTable && ((BettingGame)MainMenu.bonusScreen).roomId == moveRoom)
          {
            ((BettingGame)MainMenu.bonusScreen).spectating = true;
            ((BettingGame)MainMenu.bonusScreen).move(movePlayer, movedCards, nextPlayer);
            return;
          }

          return;

        case 3:
          byte room = packet.reader().readByte();
          byte table = packet.reader().readByte();
          int player = packet.reader().readInt();

          if (((BettingGame)MainMenu.bonusScreen).tableId == table && ((BettingGame)MainMenu.bonusScreen).roomId == room)
          {
            ((BettingGame)MainMenu.bonusScreen).onXam(player);
          }

          return;

        case 4:
          room = packet.reader().readByte();
          table = packet.reader().readByte();
          player = packet.reader().readInt();

          if (((BettingGame)MainMenu.bonusScreen).tableId == table && ((BettingGame)MainMenu.bonusScreen).roomId == room)
          {
            ((BettingGame)MainMenu.bonusScreen).onSkipXam(player);
          }

          return;

        case 5:
          room = packet.reader().readByte();
          table = packet.reader().readByte();
          player = packet.reader().readInt();
          int nextTurn = packet.reader().readInt();
          boolean skipFlag = packet.reader().readBoolean();

          if (((BettingGame)MainMenu.bonusScreen).tableId == table && ((BettingGame)MainMenu.bonusScreen).roomId == room)
          {
            ((BettingGame)MainMenu.bonusScreen).skip(player, nextTurn, skipFlag);
          }

          return;

        case 6:
          room = packet.reader().readByte();
          table = packet.reader().readByte();
          player = packet.reader().readInt();
          // All 10 bytes are read, but they are not passed on. The dialog is hidden whatever table
          // the packet names.
          byte[] resultBytes = new byte[10];

          for (int byteIndex = 0; byteIndex < resultBytes.length; ++byteIndex)
          {
            resultBytes[byteIndex] = packet.reader().readByte();
          }

          ((DialogScreen)AppDisplay.currentScreen()).hideDialog();

          if (((BettingGame)MainMenu.bonusScreen).tableId == table && ((BettingGame)MainMenu.bonusScreen).roomId == room)
          {
            ((BettingGame)MainMenu.bonusScreen).stopGame();
            ((BettingGame)MainMenu.bonusScreen).onChat(player, StringTable.getString(120));
          }

          return;

        case 7:
          room = packet.reader().readByte();
          table = packet.reader().readByte();
          player = packet.reader().readInt();

          if (((BettingGame)MainMenu.bonusScreen).tableId == table && ((BettingGame)MainMenu.bonusScreen).roomId == room)
          {
            ((BettingGame)MainMenu.bonusScreen).onChanXam(player);
          }

          return;

        case 8:
          // Room and table are read only to get past them to the error text.
          packet.reader().readByte();
          packet.reader().readByte();
          String errorMessage = packet.reader().readUTF();
          ((BettingGame)MainMenu.bonusScreen).moveError(errorMessage);
          return;

        case 9:
          int giftValue = packet.reader().readInt();
          ((BettingGame)MainMenu.bonusScreen).addGift(giftValue);
          return;

        default:
          return;
        }

      case 19:
        byte betRoom = packet.reader().readByte();
        byte betTable = packet.reader().readByte();
        int betMoney = packet.reader().readInt();

        // A bet update applies only when both room and table match.
        if (((BettingGame)MainMenu.bonusScreen).roomId != betRoom || ((BettingGame)MainMenu.bonusScreen).tableId != betTable)
        {
          return;
        }

        ((BettingGame)MainMenu.bonusScreen).setBetMoney(betMoney);
        return;

      case 2200:
        // Reconnect layout: room, money, a counted card list, turn, a counted hand, and a counted
        // list of seat ids with a flag each. After these come state, time, an optional extra byte
        // and two trailing flags.
        byte reconnectRoom = packet.reader().readByte();
        int reconnectMoney = packet.reader().readInt();
        byte reconnectCardCount = packet.reader().readByte();
        byte[] reconnectCards = new byte[reconnectCardCount];

        for (int cardIndex = 0; cardIndex < reconnectCardCount; ++cardIndex)
        {
          reconnectCards[cardIndex] = packet.reader().readByte();
        }

        int reconnectTurn = packet.reader().readInt();
        byte handCount = packet.reader().readByte();
        Vector reconnectHand = new Vector();

        for (int cardIndex = 0; cardIndex < handCount; ++cardIndex)
        {
          byte cardId = packet.reader().readByte();
          reconnectHand.addElement(new Card(cardId));
        }

        byte seatCount = packet.reader().readByte();
        int[] seatIds = new int[seatCount];
        boolean[] seatFlags = new boolean[seatCount];

        for (int seatIndex = 0; seatIndex < seatIds.length; ++seatIndex)
        {
          seatIds[seatIndex] = -1;
          seatFlags[seatIndex] = false;
        }

        for (int seatIndex = 0; seatIndex < seatIds.length; ++seatIndex)
        {
          seatIds[seatIndex] = packet.reader().readInt();
          seatFlags[seatIndex] = packet.reader().readBoolean();
        }

        byte reconnectState = packet.reader().readByte();
        int reconnectTime = packet.reader().readInt();
        boolean hasExtra = packet.reader().readBoolean();
        // extra stays 0 when the flag says it was not sent.
        byte extra = 0;

        // The extra byte is only sent when its flag is set.
        if (hasExtra)
        {
          extra = packet.reader().readByte();
        }

        boolean leadingFlag = packet.reader().readBoolean();
        boolean trailingFlag = packet.reader().readBoolean();
        ((BettingGame)MainMenu.bonusScreen).onReconnect(reconnectRoom, reconnectMoney, reconnectCards, reconnectTurn, reconnectHand, reconnectState, seatIds, seatFlags, reconnectTime, hasExtra, extra, leadingFlag, trailingFlag);
        return;
      }
    }
    catch (Exception e)
    {
      // Covers truncated packets and a failed cast when the current screen is not the expected
      // type. Both end in a silent drop.
      return;
    }
  }

  /**
   * The game is stopped and spectating cleared before onStopGame receives the results, and only
   * for the matching room and table.
   */
  private void handleStopGame(byte table, byte room, Vector hands, int[] playerIds, int[] playerMoney, int stopCode)
  {
    if (((BettingGame)MainMenu.bonusScreen).roomId != room || ((BettingGame)MainMenu.bonusScreen).tableId != table)
    {
      return;
    }

    ((BettingGame)MainMenu.bonusScreen).spectating = false;
    ((BettingGame)MainMenu.bonusScreen).stopGame();
    ((BettingGame)MainMenu.bonusScreen).onStopGame(stopCode, playerMoney, playerIds, hands);
  }
}
