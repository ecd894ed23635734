package unnamed;

import java.util.Vector;

/**
 * Dispatches Mau Binh board packets (game type 16) to the BinhBoardScreen held in
 * MainMenu.bonusListener. Fields are read in wire order, so every field is consumed even when the
 * packet belongs to another board.
 */
public final class ShopScreen implements EventHandler
{
	public final void handleEvent(Packet packet)
	{
		try
		{
			// Any read or cast failure is swallowed by the empty catch at the end, so a short or
			// mismatched packet is dropped silently.
			switch(packet.type)
			{
			case 19:
			{
				byte roomId = packet.getStream().readByte();
				byte boardId = packet.getStream().readByte();
				int betMoney = packet.getStream().readInt();
				if(((BinhBoardScreen)MainMenu.bonusListener).roomId != roomId || ((BinhBoardScreen)MainMenu.bonusListener).boardId != boardId)
					break;
				((BinhBoardScreen)MainMenu.bonusListener).setBetMoney(betMoney);
				break;
			}
			case 20:
			{
				// Round start: room, board, the own 13 cards, the arranging time in seconds and the
				// special hand type (-1 for none).
				byte roomId = packet.getStream().readByte();
				byte boardId = packet.getStream().readByte();
				Vector cards = new Vector();
				for(int i = 0; i < 13; i++)
					cards.addElement(new Card(packet.getStream().readByte(), (byte)16));
				int seconds = packet.getStream().readInt();
				byte specialType = packet.getStream().readByte();
				((DialogManager)Display2.getCurrentScreen()).hideDialog();
				if(Display2.getCurrentScreen() != MainMenu.bonusListener)
					((DialogManager)Display2.getCurrentScreen()).close(null);
				// onRoundStart makes the room and board check itself.
				((BinhBoardScreen)MainMenu.bonusListener).onRoundStart(roomId, boardId, cards, seconds, specialType);
				break;
			}
			case 21:
			{
				// The own hand again, in the order the server keeps it.
				byte[] cardData = new byte[13];
				for(int i = 0; i < cardData.length; i++)
					cardData[i] = packet.getStream().readByte();
				((BinhBoardScreen)MainMenu.bonusListener).dealHand(cardData);
				break;
			}
			case 50:
			{
				byte roomId = packet.getStream().readByte();
				byte boardId = packet.getStream().readByte();
				byte count = packet.getStream().readByte();
				Vector results = new Vector();
				for(int i = 0; i < count; i++)
				{
					RoundEntry entry = new RoundEntry();
					entry.playerId = packet.getStream().readInt();
					entry.specialType = packet.getStream().readByte();
					entry.resultType = packet.getStream().readInt();
					entry.frontScore = packet.getStream().readInt();
					entry.middleScore = packet.getStream().readInt();
					entry.backScore = packet.getStream().readInt();
					entry.specialPoints = packet.getStream().readInt();
					entry.bonus = packet.getStream().readInt();
					entry.totalPoints = packet.getStream().readInt();
					entry.moneyChange = packet.getStream().readLong();
					// Each entry carries its 13 cards in hand order (front, middle, back).
					entry.cards = new Vector();
					for(int j = 0; j < 13; j++)
						entry.cards.addElement(new Card(packet.getStream().readByte(), (byte)16));
					results.addElement(entry);
				}
				// The whole payload is read before the board check.
				if(((BinhBoardScreen)MainMenu.bonusListener).roomId != roomId || ((BinhBoardScreen)MainMenu.bonusListener).boardId != boardId)
					break;
				((BinhBoardScreen)MainMenu.bonusListener).onRoundResult(results);
				break;
			}
			case 261:
			{
				byte totalSeconds = packet.getStream().readByte();
				((BinhBoardScreen)MainMenu.bonusListener).startCountdown(totalSeconds);
				break;
			}
			case 1902:
			{
				int playerId = packet.getStream().readInt();
				((BinhBoardScreen)MainMenu.bonusListener).onPlayerLeft(playerId);
				break;
			}
			case 2200:
			{
				// Reconnect snapshot with no room or board check: state (-1 only updates the
				// times), the held cards, total and remaining seconds, the special hand type.
				byte result = packet.getStream().readByte();
				byte cardCount = packet.getStream().readByte();
				Vector heldCards = new Vector();
				for(int i = 0; i < cardCount; i++)
					heldCards.addElement(new Card(packet.getStream().readByte(), (byte)16));
				byte totalSeconds = packet.getStream().readByte();
				byte remainingTime = packet.getStream().readByte();
				byte specialHandType = packet.getStream().readByte();
				((BinhBoardScreen)MainMenu.bonusListener).onRoundSync(result, heldCards, totalSeconds, remainingTime, specialHandType);
				break;
			}
			default:
				return;
			}
		}catch (Exception e) {

		}
	}

	/**
	 * Only code 16 is accepted.
	 */
	public final boolean matches(byte code)
	{
		return 16 == code;
	}
}
