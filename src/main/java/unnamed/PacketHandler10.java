/*
 * Decodes game packets for the XamBoard held in MainMenu.bonusListener and passes each one on to a
 * board method. Each case reads its fields from packet.getStream() in wire order. Most cases then
 * compare the room and board ids with the open board and drop the message on a mismatch, which is
 * safe because the packet has already been read in full. Type 20 starts a round through
 * beginRound, 50 ends a game with each player's hand, 108 carries sub-commands during play, and
 * 2200 restores the board on reconnect.
 */
package unnamed;

import java.util.Vector;

public final class PacketHandler10 implements EventHandler
{
	public final void handleEvent(Packet packet)
	{
		try
		{
			// Any read or cast failure is caught and logged at the end, so a short or
			// mismatched packet is dropped with a stack trace.
			switch(packet.type)
			{
			case 19:
			{
				byte roomId = packet.getStream().readByte();
				byte boardId = packet.getStream().readByte();
				int betMoney = packet.getStream().readInt();
				// A bet change for another room or board is ignored.
				if(((XamBoard)MainMenu.bonusListener).roomId != roomId || ((XamBoard)MainMenu.bonusListener).boardId != boardId)
					break;
				((XamBoard)MainMenu.bonusListener).setBetMoney(betMoney);
				break;
			}
			case 20:
			{
				byte roomId = packet.getStream().readByte();
				byte boardId = packet.getStream().readByte();
				byte interval = packet.getStream().readByte();
				Vector cards = new Vector();
				// Exactly ten card bytes are read for the dealt hand, whatever the number of
				// players.
				for(int i = 0; i < 10; i++)
				{
					byte cardId = packet.getStream().readByte();
					cards.addElement(new Card(cardId));
				}

				int whoMoveFirst = packet.getStream().readInt();
				System.out.print("whoMoveFirst---" + whoMoveFirst+" interval: "+interval);
				
				beginRound(boardId, roomId, cards, whoMoveFirst, interval);
				break;
			}
			case 50:
			{
				byte roomId = packet.getStream().readByte();
				byte boardId = packet.getStream().readByte();
				int playerId = packet.getStream().readInt();
				byte playerCount = packet.getStream().readByte();
				int[] ids = new int[playerCount];
				int[] values = new int[playerCount];
				Utils.fillNegativeOne(ids, -1);

				Vector hands = new Vector();
				// For each player the stream holds an id, a value and then a card list prefixed by
				// its count. The hands are kept in the same order as ids and values.
				for(int i = 0; i < playerCount; i++)
				{
					Vector hand = new Vector();
					ids[i] = packet.getStream().readInt();
					values[i] = packet.getStream().readInt();
					byte cardCount = packet.getStream().readByte();
					for(int j = 0; j < cardCount; j++)
					{
						byte cardId = packet.getStream().readByte();
						hand.addElement(new Card(cardId));
					}

					hands.insertElementAt(hand, i);
				}

				if(((XamBoard)MainMenu.bonusListener).roomId != roomId || ((XamBoard)MainMenu.bonusListener).boardId != boardId)
					break;
				((XamBoard)MainMenu.bonusListener).spectator = false;
				((XamBoard)MainMenu.bonusListener).stopGame();
				((XamBoard)MainMenu.bonusListener).onStopGame(playerId, values, ids, hands);
				break;
			}
			case 108:
			{
				byte subCommand = packet.getStream().readByte();
				System.out.println("-----------------------------subCommand: " + subCommand);
				switch(subCommand)
				{
				case 1:
				{
					// Sub-command 1 carries no room or board ids, so it reaches whichever board is
					// open.
					byte remainTime = packet.getStream().readByte();
					boolean flag = packet.getStream().readBoolean();
					((XamBoard)MainMenu.bonusListener).onRemainTimeStartGame(remainTime, flag);
					break;
				}
				case 2:
				{
					byte roomId = packet.getStream().readByte();
					byte boardId = packet.getStream().readByte();
					int playerId = packet.getStream().readInt();
					byte cardCount = packet.getStream().readByte();
					byte[] cards = new byte[cardCount];
					for(int i = 0; i < cardCount; i++)
						cards[i] = packet.getStream().readByte();

					int nextPlayerId = packet.getStream().readInt();
					if(((XamBoard)MainMenu.bonusListener).boardId != boardId || ((XamBoard)MainMenu.bonusListener).roomId != roomId)
						break;
					((XamBoard)MainMenu.bonusListener).spectator = true;
					((XamBoard)MainMenu.bonusListener).move(playerId, cards, nextPlayerId);
					break;
				}
				case 3:
				{
					byte roomId = packet.getStream().readByte();
					byte boardId = packet.getStream().readByte();
					int playerId = packet.getStream().readInt();
					if(((XamBoard)MainMenu.bonusListener).boardId != boardId || ((XamBoard)MainMenu.bonusListener).roomId != roomId)
						break;
					((XamBoard)MainMenu.bonusListener).onXam(playerId);
					break;
				}
				case 4:
				{
					byte roomId = packet.getStream().readByte();
					byte boardId = packet.getStream().readByte();
					int playerId = packet.getStream().readInt();
					if(((XamBoard)MainMenu.bonusListener).boardId != boardId || ((XamBoard)MainMenu.bonusListener).roomId != roomId)
						break;
					((XamBoard)MainMenu.bonusListener).onSkipXam(playerId);
					break;
				}
				case 5:
				{
					byte roomId = packet.getStream().readByte();
					byte boardId = packet.getStream().readByte();
					int playerId = packet.getStream().readInt();
					int nextPlayerId = packet.getStream().readInt();
					boolean flag = packet.getStream().readBoolean();
					if(((XamBoard)MainMenu.bonusListener).boardId != boardId || ((XamBoard)MainMenu.bonusListener).roomId != roomId)
						break;
					((XamBoard)MainMenu.bonusListener).skip(playerId, nextPlayerId, flag);
					break;
				}
				case 6:
				{
					// here the board id comes first, the room id second
					byte boardId = packet.getStream().readByte();
					byte roomId = packet.getStream().readByte();
					int playerId = packet.getStream().readInt();
					byte[] cards = new byte[10];
					for(int i = 0; i < cards.length; i++)
						cards[i] = packet.getStream().readByte();

					((DialogManager)Display2.getCurrentScreen()).hideDialog();
					if(((XamBoard)MainMenu.bonusListener).boardId != boardId || ((XamBoard)MainMenu.bonusListener).roomId != roomId)
						break;
					((XamBoard)MainMenu.bonusListener).stopGame();
					((XamBoard)MainMenu.bonusListener).onChat(playerId, StringTable.getVietnameseText(120));
					break;
				}
				case 7:
				{
					byte roomId = packet.getStream().readByte();
					byte boardId = packet.getStream().readByte();
					int playerId = packet.getStream().readInt();
					if(((XamBoard)MainMenu.bonusListener).boardId != boardId || ((XamBoard)MainMenu.bonusListener).roomId != roomId)
						break;
					((XamBoard)MainMenu.bonusListener).onChanXam(playerId);
					break;
				}
				case 8:
				{
					// The two leading bytes are read only to step past them.
					packet.getStream().readByte();
					packet.getStream().readByte();
					String message = packet.getStream().readUTF();
					((XamBoard)MainMenu.bonusListener).moveError(message);
					break;
				}
				case 9:
				{
					int playerId = packet.getStream().readInt();
					((XamBoard)MainMenu.bonusListener).addLockedPlayer(playerId);
					break;
				}
				}
				break;
			}
			case 2200:
			{
				// The reconnect layout is: board state, turn player, own hand, last player and the
				// last cards played, each player's id with a flag, then timing. An extra byte is
				// present only when hasExtra is true, and two flags follow it.
				byte boardState = packet.getStream().readByte();
				int turnPlayerId = packet.getStream().readInt();
				byte cardCount = packet.getStream().readByte();
				byte[] handCards = new byte[cardCount];
				for(int i = 0; i < cardCount; i++)
					handCards[i] = packet.getStream().readByte();

				int lastPlayerId = packet.getStream().readInt();
				byte lastCardCount = packet.getStream().readByte();
				Vector lastCards = new Vector();
				for(int i = 0; i < lastCardCount; i++)
					lastCards.addElement(new Card(packet.getStream().readByte()));

				byte playerCount = packet.getStream().readByte();
				int[] playerIds = new int[playerCount];
				boolean[] playerFlags = new boolean[playerCount];
				for(int i = 0; i < playerIds.length; i++)
				{
					playerIds[i] = -1;
					playerFlags[i] = false;
				}

				for(int i = 0; i < playerIds.length; i++)
				{
					playerIds[i] = packet.getStream().readInt();
					playerFlags[i] = packet.getStream().readBoolean();
				}

				byte interval = packet.getStream().readByte();
				int remainTime = packet.getStream().readInt();
				boolean hasExtra = packet.getStream().readBoolean();
				byte extra = 0;
				if(hasExtra)
				{
					extra = packet.getStream().readByte();
				}
				boolean extraFlag = packet.getStream().readBoolean();
				boolean finalFlag = packet.getStream().readBoolean();
				((XamBoard)MainMenu.bonusListener).onReconnect(boardState, turnPlayerId, handCards, lastPlayerId, lastCards, interval, playerIds, playerFlags, remainTime, hasExtra, extra, extraFlag, finalFlag);
				break;
			}
			default:
				// Unknown types return without touching the board.
				return;
			}
		}catch (Exception e) {
			System.out.println("PacketHandler10 failed on packet type " + packet.type);
			e.printStackTrace();
		}
	}

	public final boolean matches(byte code)
	{
		// Only code 31 is accepted.
		switch(code)
		{

		case 31:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Hides the current dialog and, when the current screen is not the board, calls close(null) on
	 * it; this happens even for a mismatched board. Then, only for the matching room and board, it
	 * clears every player's ready flag and starts the board with the first mover, the interval and
	 * the dealt cards.
	 */
	private void beginRound(byte boardId, byte roomId,Vector vector, int whoMoveFirst,byte interval)
	{

		((DialogManager)Display2.getCurrentScreen()).hideDialog();
		if(Display2.getCurrentScreen() != MainMenu.bonusListener)
			((DialogManager)Display2.getCurrentScreen()).close(null);
		if(((XamBoard)MainMenu.bonusListener).boardId != boardId || ((XamBoard)MainMenu.bonusListener).roomId != roomId)
			return;
		for(int i = 0; i < ((XamBoard)MainMenu.bonusListener).players.size(); i++)
		{
			Player2 player;
			(player = (Player2)((XamBoard)MainMenu.bonusListener).players.elementAt(i)).ready = false;
		}

		((XamBoard)MainMenu.bonusListener).start(whoMoveFirst,interval, vector);
	}
}
