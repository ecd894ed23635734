package app.game;

import java.util.Vector;

/**
 * Dispatches game packets to the table screen held in MainMenu.bonusScreen; packets naming another
 * room or table are parsed and then dropped.
 */
public final class MessageHandler implements EventHandler
{

	/**
	 * Each case reads its fields in wire order, so a read can't be removed or reordered even if
	 * its value is unused.
	 */
	public final void onMessage(Packet cmd)
	{
		// Any exception, such as a read past the end of the packet or an index past a fixed array,
		// is caught below and the packet is dropped without notice.
		try
		{
			System.out.println((new StringBuffer("Phom   Command id")).append(cmd.id).toString());
			switch (cmd.id)
			{
			default:
				return;

			case 63: // '?'
			{
				byte roomId = cmd.reader().readByte();
				byte tableId = cmd.reader().readByte();
				// This int is read only to reach the countdown byte that follows it.
				cmd.reader().readInt();
				byte countdown = cmd.reader().readByte();
				if (((GameTable) MainMenu.bonusScreen).tableId != tableId || ((GameTable) MainMenu.bonusScreen).roomId != roomId)
				{
					return;
				}
				else
				{
					((BaseScreen) Display2.getDisplayable()).hideDialog();
					((GameTable) MainMenu.bonusScreen).setCountdown(countdown);
					break;
				}
			}

			case 64: // '@'
			{
				byte roomId = cmd.reader().readByte();
				byte tableId = cmd.reader().readByte();
				int timer = cmd.reader().readInt();
				if (((GameTable) MainMenu.bonusScreen).tableId != tableId || ((GameTable) MainMenu.bonusScreen).roomId != roomId)
				{
					return;
				}
				else
				{
					((BaseScreen) Display2.getDisplayable()).hideDialog();
					((GameTable) MainMenu.bonusScreen).setTimer(timer);
					break;
				}
			}

			case 66: // 'B'
			{
				byte roomId = cmd.reader().readByte();
				byte tableId = cmd.reader().readByte();
				int amount = cmd.reader().readInt();
				byte flag = cmd.reader().readByte();
				// Up to 12 trailing card bytes fit; unfilled entries stay 0.
				int cards[] = new int[12];
				for (int i = 0; cmd.reader().available() > 0; i++)
				{
					cards[i] = cmd.reader().readByte();
				}

				if (((GameTable) MainMenu.bonusScreen).tableId != tableId || ((GameTable) MainMenu.bonusScreen).roomId != roomId)
				{
					return;
				}
				else
				{
					((GameTable) MainMenu.bonusScreen).applyDeal(amount, flag, cards);
					break;
				}
			}
			case 65: // 'A'
			{
				byte roomId = cmd.reader().readByte();
				byte tableId = cmd.reader().readByte();
				int slots[] = new int[10];
				for (int i = 0; i < 10; i++)
				{
					slots[i] = -1;
				}

				// Unfilled slots keep the -1 set above, so the screen can tell empty slots from
				// slot value 0.
				for (int i = 0; cmd.reader().available() > 0; i++)
				{
					slots[i] = cmd.reader().readByte();
				}

				((BaseScreen) Display2.getDisplayable()).hideDialog();
				if (((GameTable) MainMenu.bonusScreen).tableId != tableId || ((GameTable) MainMenu.bonusScreen).roomId != roomId)
				{
					return;
				}
				else
				{
					((GameTable) MainMenu.bonusScreen).applySlots(slots);
					break;
				}
			}
			case 62: // '>'
			{
				byte roomId = cmd.reader().readByte();
				byte tableId = cmd.reader().readByte();
				byte status = cmd.reader().readByte();
				int amount = cmd.reader().readInt();
				int timeout = cmd.reader().readInt();
				int userIds[] = new int[4];
				int effectCards[][] = new int[4][4];
				int meltCards[][] = new int[4][3];
				int player;
				// Every entry starts at -1, so players and cards missing from the packet read as
				// empty.
				for (player = 0; player < 4; player++)
				{
					userIds[player] = -1;
					for (int i = 0; i < 4; i++)
					{
						effectCards[player][i] = -1;
						if (i < 3)
						{
							meltCards[player][i] = -1;
						}
					}
				}

				player = 0;
				// Each player record is an int user id, a count byte with that many effect cards,
				// then a count byte with that many melt cards.
				while (cmd.reader().available() > 0)
				{
					userIds[player] = cmd.reader().readInt();
					byte effectCount = cmd.reader().readByte();
					for (int i = 0; i < effectCount; i++)
					{
						effectCards[player][i] = cmd.reader().readByte();
					}

					byte meltCount = cmd.reader().readByte();
					for (int i = 0; i < meltCount; i++)
					{
						meltCards[player][i] = cmd.reader().readByte();
					}

					player++;
				}
				if (((GameTable) MainMenu.bonusScreen).tableId != tableId || ((GameTable) MainMenu.bonusScreen).roomId != roomId)
				{
					return;
				}
				else
				{
					((GameTable) MainMenu.bonusScreen).applyStart(status, amount, effectCards, meltCards, timeout, userIds);
					break;
				}
			}
			case 19: // '\023'
			{
				byte roomId = cmd.reader().readByte();
				byte tableId = cmd.reader().readByte();
				int betMoney = cmd.reader().readInt();

				if (((GameTable) MainMenu.bonusScreen).roomId != roomId || ((GameTable) MainMenu.bonusScreen).tableId != tableId)
				{
					return;
				}
				else
				{
					((GameTable) MainMenu.bonusScreen).setBetMoney(betMoney);
				}
				break;
			}

			case 20: // '\024'
			{
				byte roomId = cmd.reader().readByte();
				byte tableId = cmd.reader().readByte();
				byte status = cmd.reader().readByte();
				// This int is read only to reach the amount that follows it.
				cmd.reader().readInt();
				int amount = cmd.reader().readInt();
				Vector cards = new Vector();
				while (cmd.reader().available() > 0)
				{
					byte cardId = cmd.reader().readByte();
					Card card = new Card(cardId);
					cards.addElement(card);
				}

				((BaseScreen) Display2.getDisplayable()).hideDialog();
				// Leaving another screen open is handled before the table check, so it closes even
				// when the packet is for a different table.
				if (Display2.currentScreen != MainMenu.bonusScreen)
				{
					((BaseScreen) Display2.getDisplayable()).close(null);
				}
				if (((GameTable) MainMenu.bonusScreen).tableId != tableId || ((GameTable) MainMenu.bonusScreen).roomId != roomId)
				{
					return;
				}
				else
				{
					// Ready flags are cleared on every player before the new state is applied.
					for (int i = 0; i < ((GameTable) MainMenu.bonusScreen).players.size(); i++)
					{
						((Player) ((GameTable) MainMenu.bonusScreen).players.elementAt(i)).ready = false;
					}

					((GameTable) MainMenu.bonusScreen).applyPlayers(status, cards, amount);
				}
				break;
			}

			case 21: // '\025'
			{
				byte roomId = cmd.reader().readByte();
				byte tableId = cmd.reader().readByte();
				int money = cmd.reader().readInt();
				int bonus = cmd.reader().readInt();
				byte rank = cmd.reader().readByte();
				byte result = cmd.reader().readByte();
				if (Display2.currentScreen != MainMenu.bonusScreen)
				{
					((BaseScreen) Display2.getDisplayable()).close(null);
				}
				if (((GameTable) MainMenu.bonusScreen).tableId != tableId || ((GameTable) MainMenu.bonusScreen).roomId != roomId)
				{
					return;
				}
				else
				{
					((GameTable) MainMenu.bonusScreen).updateResult(money, bonus, rank, result);
					break;
				}
			}
			case 49: // '1'
			{
				byte roomId = cmd.reader().readByte();
				byte tableId = cmd.reader().readByte();
				int money = cmd.reader().readInt();
				int change = cmd.reader().readInt();
				if (((GameTable) MainMenu.bonusScreen).tableId != tableId || ((GameTable) MainMenu.bonusScreen).roomId != roomId) {
					return;
				}
				((GameTable) MainMenu.bonusScreen).updateMoney(money, change);
				break;
			}

			case 51: // '3'
			{
				byte roomId = cmd.reader().readByte();
				byte tableId = cmd.reader().readByte();
				int amount = cmd.reader().readInt();
				int timer = cmd.reader().readInt();
				// This int is read only to reach the card count byte.
				cmd.reader().readInt();
				byte count = cmd.reader().readByte();
				// The array is sized by the count byte; fewer trailing bytes leave zeros at the
				// end.
				int cards[] = new int[count];
				int i = 0;
				for (; cmd.reader().available() > 0; i++)
				{
					cards[i] = cmd.reader().readByte();
				}

				((BaseScreen) Display2.getDisplayable()).hideDialog();
				if (((GameTable) MainMenu.bonusScreen).tableId != tableId || ((GameTable) MainMenu.bonusScreen).roomId != roomId)
				{
					return;
				}
				else
				{
					((GameTable) MainMenu.bonusScreen).applyDraw(amount, timer, cards);
					break;
				}
			}
			case 67: // 'C'
			{
				byte roomId = cmd.reader().readByte();
				byte tableId = cmd.reader().readByte();
				int userIds[] = new int[4];
				int player = 0;
				for (int i = 0; i < 4; i++)
				{
					userIds[i] = -1;
				}

				byte flag = -1;
				byte cards[] = new byte[12];
				int cardCount = 0;
				for (int i = 0; i < 12; i++)
				{
					cards[i] = -1;
				}

				// The inner loop drains the rest of the packet, so the outer loop reads just one
				// user id and flag.
				for (; cmd.reader().available() > 0; player++)
				{
					userIds[player] = cmd.reader().readInt();
					flag = cmd.reader().readByte();
					while (cmd.reader().available() > 0)
					{
						cards[cardCount] = cmd.reader().readByte();
						cardCount++;
					}
				}

				if (((GameTable) MainMenu.bonusScreen).tableId != tableId || ((GameTable) MainMenu.bonusScreen).roomId != roomId)
				{
					return;
				}
				else
				{
					((BaseScreen) Display2.getDisplayable()).hideDialog();
					((GameTable) MainMenu.bonusScreen).applyResults(userIds, flag, cards);
					break;
				}
			}

			case 54: // '6'
			{
				// This packet carries the table id before the room id, the reverse of the others.
				byte tableId = cmd.reader().readByte();
				byte roomId = cmd.reader().readByte();
				String text = cmd.reader().readUTF();
				if (((GameTable) MainMenu.bonusScreen).tableId != tableId || ((GameTable) MainMenu.bonusScreen).roomId != roomId)
				{
					return;
				}
				else
				{
					((GameTable) MainMenu.bonusScreen).showText(text);
					break;
				}
			}

			// This full round state has no room or table check and is applied whenever it arrives.
			case 2200:
			{
				byte roomId = cmd.reader().readByte();
				int freeTime = cmd.reader().readInt();
				int timer = cmd.reader().readInt();
				int status = cmd.reader().readInt();
				int betMoney = cmd.reader().readInt();
				byte playerCount = cmd.reader().readByte();
				// Per-player arrays are sized by the count byte in the packet instead of the fixed
				// 4 used above.
				int userIds[] = new int[playerCount];
				int effectCards[][] = new int[playerCount][4];
				int meltCards[][] = new int[playerCount][3];
				int orderCards[][] = new int[playerCount][12];
				for (int player = 0; player < playerCount; player++)
				{
					for (int i = 0; i < 4; i++)
					{
						effectCards[player][i] = -1;
						if (i < 3)
						{
							meltCards[player][i] = -1;
						}
					}

					for (int i = 0; i < 12; i++)
					{
						orderCards[player][i] = -1;
					}

				}

				for (int player = 0; player < playerCount; player++)
				{
					userIds[player] = cmd.reader().readInt();
					byte effectCount = cmd.reader().readByte();
					for (int i = 0; i < effectCount; i++)
					{
						effectCards[player][i] = cmd.reader().readByte();
					}

					byte meltCount = cmd.reader().readByte();
					for (int i = 0; i < meltCount; i++)
					{
						meltCards[player][i] = cmd.reader().readByte();
					}

					byte groupCount = cmd.reader().readByte();
					int offset = 0;
					for (int group = 0; group < groupCount; group++)
					{
						// each group is a length-prefixed run of cards followed by one extra card
						byte length = cmd.reader().readByte();
						// With groups of length 3 and 2, indices 0 to 3 and 4 to 6 are filled, 7
						// cards in all; the rest stay -1.
						for (int i = 0; i < length; i++)
						{
							orderCards[player][i + offset] = cmd.reader().readByte();
						}

						offset += length;
						orderCards[player][offset] = cmd.reader().readByte();
						offset++;
					}

				}

				byte closedCount = cmd.reader().readByte();
				byte closedCards[] = new byte[closedCount];
				for (int i = 0; i < closedCount; i++)
				{
					closedCards[i] = cmd.reader().readByte();
				}

				int dealTime = cmd.reader().readInt();
				((GameTable) MainMenu.bonusScreen).applyRoundState(roomId, status, timer, freeTime, closedCards, dealTime, userIds, effectCards, meltCards, orderCards, betMoney);
				break;
			}

			// Status is applied directly, with no room or table check.
			case 261:
			{
				byte status = cmd.reader().readByte();
				((GameTable) MainMenu.bonusScreen).setStatus(status);
				break;
			}
			}
		}
		catch (Exception exception)
		{
			return;
		}
	}

	/**
	 * Only message type 13 is routed to this handler.
	 */
	public final boolean accepts(byte type)
	{
		if (type == 13)
			return true;
		return false;
	}
}
