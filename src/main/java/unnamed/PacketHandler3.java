/*
 * Decodes table packets for the card game run by the CovuaEngine held in MainMenu.bonusListener.
 * matches accepts only command id 13; handleEvent then switches on the packet type and reads every
 * field from the stream in wire order before acting. Most types carry a table id and seat id,
 * which are compared with the engine's roomId and boardId, and the packet is dropped when either
 * differs. Several types also hide or close the dialog on the current screen, which is cast to
 * DialogManager. Any exception while reading or dispatching is caught and ends the handler
 * silently.
 */
package unnamed;

import java.util.Vector;

public final class PacketHandler3 implements EventHandler
{
	public final boolean matches(byte commandId)
	{
		if(commandId == 13)
		{
			return true;
		}

		return false;
	}

	public final void handleEvent(Packet pkt)
	{
		try
		{
			System.out.println("Phom   Command id" + pkt.type);

			switch(pkt.type)
			{
				case 20:
					// Type 20 starts a round with table, seat, cup count, cup money, timer and
					// then one card byte per remaining stream byte.
					int tableId = pkt.getStream().readByte(); 
					int seatId = pkt.getStream().readByte();
					byte cupCount =  pkt.getStream().readByte();
					int cupMoney = pkt.getStream().readInt();
					int timer = pkt.getStream().readInt();
					Vector needToDeal = new Vector();
					for(; pkt.getStream().available() > 0;) 
					{
						byte cardInfo = pkt.getStream().readByte();
						needToDeal.addElement(new Card(cardInfo));
					}

					((DialogManager) Display2.getCurrentScreen()).hideDialog();

					// When the engine screen is not showing, the current screen is closed even if
					// the ids later fail to match.
					if (Display2.getCurrentScreen() != MainMenu.bonusListener)
					{
						((DialogManager) Display2.getCurrentScreen()).close(null);
					}

					if (((CovuaEngine) MainMenu.bonusListener).boardId != seatId ||
							((CovuaEngine) MainMenu.bonusListener).roomId != tableId)
					{
						return;
					}

					Player2 player;

					// Every player's ready flag is cleared before the engine receives the new cups
					// and cards.
					for(int i = 0; i < ((CovuaEngine) MainMenu.bonusListener).players.size(); ++i)
					{
						player = (Player2) ((CovuaEngine) MainMenu.bonusListener).players.elementAt(i);
						player.ready = false;
					}

					((CovuaEngine) MainMenu.bonusListener).addCup(cupCount, needToDeal, timer);
					break;
				case 19:
					tableId = pkt.getStream().readByte();
					seatId = pkt.getStream().readByte();
					int betAmount = pkt.getStream().readInt();

					if (((CovuaEngine) MainMenu.bonusListener).roomId != tableId ||
							((CovuaEngine) MainMenu.bonusListener).boardId != seatId)
					{
						return;
					}

					((CovuaEngine) MainMenu.bonusListener).setBetMoney(betAmount);
					break;
				case 21:
					tableId = pkt.getStream().readByte();
					seatId = pkt.getStream().readByte();
					int turnPlayerId = pkt.getStream().readInt();
					int turnMoney = pkt.getStream().readInt();
					byte turnAction = pkt.getStream().readByte();
					byte turnNext = pkt.getStream().readByte();

					if (Display2.getCurrentScreen() != MainMenu.bonusListener)
					{
						((DialogManager) Display2.getCurrentScreen()).close(null);
					}

					if (((CovuaEngine) MainMenu.bonusListener).boardId != seatId ||
							((CovuaEngine) MainMenu.bonusListener).roomId != tableId)
					{
						return;
					}

					((CovuaEngine) MainMenu.bonusListener).updateTurn(turnPlayerId, turnMoney, turnAction, turnNext);
					break;
				case 49:
					tableId = pkt.getStream().readByte();
					seatId = pkt.getStream().readByte();
					int moneyPlayerId = pkt.getStream().readInt();
					int moneyAmount = pkt.getStream().readInt();

					if (((CovuaEngine) MainMenu.bonusListener).boardId != seatId ||
							((CovuaEngine) MainMenu.bonusListener).roomId != tableId)
					{
						return;
					}

					((CovuaEngine) MainMenu.bonusListener).updateMoney(moneyPlayerId, moneyAmount);
					break;
				case 51:
					tableId = pkt.getStream().readByte();
					seatId = pkt.getStream().readByte();
					int showPlayerId = pkt.getStream().readInt();
					int showMoney = pkt.getStream().readInt();
					// This int is read and discarded so the following count byte lines up.
					pkt.getStream().readInt();
					byte shownCount = pkt.getStream().readByte();
					// The array is sized by the sent count, and the loop fills it from whatever
					// bytes remain.
					int[] shownCards = new int[shownCount];
					int shownIndex = 0;

					while(pkt.getStream().available() > 0)
					{
						shownCards[shownIndex] = pkt.getStream().readByte();
						shownIndex++;
					}

					((DialogManager) Display2.getCurrentScreen()).hideDialog();

					if (((CovuaEngine) MainMenu.bonusListener).boardId != seatId ||
							((CovuaEngine) MainMenu.bonusListener).roomId != tableId)
					{
						return;
					}

					((CovuaEngine) MainMenu.bonusListener).showCards(showPlayerId, showMoney, shownCards);
					break;
				case 54:
					// 此命令先发送座位号，再发送桌号
					seatId = pkt.getStream().readByte();
					tableId = pkt.getStream().readByte();
					String message = pkt.getStream().readUTF();

					if (((CovuaEngine) MainMenu.bonusListener).boardId != seatId ||
							((CovuaEngine) MainMenu.bonusListener).roomId != tableId)
					{
						return;
					}

					((CovuaEngine) MainMenu.bonusListener).showMessage(message);
					break;
				case 62:
					tableId = pkt.getStream().readByte();
					seatId = pkt.getStream().readByte();
					byte remainedCupCount = pkt.getStream().readByte();
					int pot = pkt.getStream().readInt();
					timer = pkt.getStream().readInt();
					// There are room for four player entries, prefilled with -1 so that missing
					// players and unused card slots stay -1.
					int[] zIdentifications = new int[4];
					int[][] zCards1 = new int[4][4];
					int[][] zCards2 = new int[4][3];
					int i = 0;
					
					for (;i < 4; ++i)
					{
						zIdentifications[i] = -1;
						int j = 0;

						for(; j < 4; ++j)
						{
							zCards1[i][j] = -1;

							if(j < 3)
							{
								zCards2[i][j] = -1;
							}
						}
					}

					i = 0;

					// Each entry is an int player id, a count byte with that many first-hand
					// cards, then a count byte with that many second-hand cards. Reading stops
					// when the stream is empty.
					for(; pkt.getStream().available() > 0; ++i)
					{
						zIdentifications[i] = pkt.getStream().readInt();
						int cardsCount = pkt.getStream().readByte();

						int k;

						for(k = 0; k < cardsCount; ++k)
						{
							zCards1[i][k] = pkt.getStream().readByte();
						}

						cardsCount = pkt.getStream().readByte();

						for(k = 0; k < cardsCount; ++k)
						{
							zCards2[i][k] = pkt.getStream().readByte();
						}
					}

					if (((CovuaEngine) MainMenu.bonusListener).boardId != seatId ||
							((CovuaEngine) MainMenu.bonusListener).roomId != tableId)
					{
						return;
					}

					((CovuaEngine) MainMenu.bonusListener).finishTurn(remainedCupCount, pot, zCards1, zCards2, timer, zIdentifications);
					break;
				case 2200:
					// Type 2200 carries no seat id and is passed to the engine without the
					// room/board check.
					tableId = pkt.getStream().readByte();
					pot = pkt.getStream().readInt();
					timer = pkt.getStream().readInt();
					int betMoney = pkt.getStream().readInt();
					int dealer = pkt.getStream().readInt();
					int activeIndex = pkt.getStream().readByte();
					// activeIndex here is the number of player records that follow.
					int[] zIdentifications2 = new int[activeIndex];
					int[][] zCards3 = new int[activeIndex][4];
					int[][] zCards4 = new int[activeIndex][3];
					int[][] zCards5 = new int[activeIndex][12];

					int j = 0;

					for (; j < activeIndex; ++j)
					{
						for(int k = 0; k < 4; ++k)
						{
							zCards3[j][k] = -1;

							if (k < 3)
							{
								zCards4[j][k] = -1;
							}
						}

						for(int k = 0; k < 12; ++k)
						{
							zCards5[j][k] = -1;
						}
					}

					j = 0;

					for (; j < activeIndex; ++j)
					{
						zIdentifications2[j] = pkt.getStream().readInt();
						int hand1Count = pkt.getStream().readByte();

						int k;

						for(k = 0; k < hand1Count; ++k)
						{
							zCards3[j][k] = pkt.getStream().readByte();
						}

						int hand2Count = pkt.getStream().readByte();

						for(k = 0; k < hand2Count; ++k)
						{
							zCards4[j][k] = pkt.getStream().readByte();
						}

						int hand3Count = pkt.getStream().readByte();
						// l is the running write position in the 12-slot third hand. Each group
						// copies its cards and then appends one extra byte. For example, two
						// groups of 3 fill slots 0-2, then extra byte 3, then 4-6, then extra byte
						// 7, leaving l = 8.
						int l = 0;

						for(k = 0; k < hand3Count; ++k)
						{
							int cardsInChay = pkt.getStream().readByte();

							int m;

							for(m = 0; m < cardsInChay; ++m)
							{
								zCards5[j][m + l] = pkt.getStream().readByte();
							}

							l += cardsInChay;
							m = pkt.getStream().readByte();
							zCards5[j][l++] = m;
						}
					}

					// A count byte is followed by that many targeted player bytes, then the
					// jackpot amount.
					int freeCupCount = pkt.getStream().readByte();
					byte[] targetedPlayers = new byte[freeCupCount];

					for(int yi = 0; yi < freeCupCount; ++yi)
					{
						byte targetedMSSID = pkt.getStream().readByte();
						targetedPlayers[yi] = targetedMSSID;
					}

					int jackpotAmount = pkt.getStream().readInt();
					((CovuaEngine) MainMenu.bonusListener).finishGame((byte) tableId, betMoney, timer, pot, targetedPlayers, jackpotAmount, zIdentifications2, zCards3 ,zCards4, zCards5, dealer);
					break;
				case 63:
					tableId = pkt.getStream().readByte();
					seatId = pkt.getStream().readByte();
					betMoney = pkt.getStream().readInt();
					int cupIndex = pkt.getStream().readByte();

					if (((CovuaEngine) MainMenu.bonusListener).boardId != seatId ||
							((CovuaEngine) MainMenu.bonusListener).roomId != tableId)
					{
						return;
					}

					((DialogManager) Display2.getCurrentScreen()).hideDialog();
					((CovuaEngine) MainMenu.bonusListener).pickCup(cupIndex);
					break;
				case 64:
					tableId = pkt.getStream().readByte();
					seatId = pkt.getStream().readByte();
					int potAmount = pkt.getStream().readInt();

					if (((CovuaEngine) MainMenu.bonusListener).boardId != seatId ||
							((CovuaEngine) MainMenu.bonusListener).roomId != tableId)
					{
						return;
					}

					((DialogManager) Display2.getCurrentScreen()).hideDialog();
					((CovuaEngine) MainMenu.bonusListener).updatePot(potAmount);
					break;
				case 66:
					tableId = pkt.getStream().readByte();
					seatId = pkt.getStream().readByte();
					int cupId = pkt.getStream().readInt();
					byte cardId = pkt.getStream().readByte();

					// Up to 12 card bytes are collected from the rest of the stream.
					int[] myCards = new int[12];
					int myCardIndex = 0;

					while(pkt.getStream().available() > 0)
					{
						int myCard = pkt.getStream().readByte();
						myCards[myCardIndex] = myCard;
						myCardIndex++;
					}
					if (((CovuaEngine) MainMenu.bonusListener).boardId != seatId ||
							((CovuaEngine) MainMenu.bonusListener).roomId != tableId)
					{
						return;
					}

					((CovuaEngine) MainMenu.bonusListener).turnCup(cupId, cardId, myCards);
					break;
				case 65:
					tableId = pkt.getStream().readByte();
					seatId = pkt.getStream().readByte();
					// Ten jackpot slots are prefilled with -1, so fewer sent bytes leave trailing
					// -1 markers.
					int[] jackpotTop = new int[10];

					for (int yi = 0; yi < jackpotTop.length; ++yi)
					{
						jackpotTop[yi] = -1;
					}

					myCardIndex = 0;

					while (pkt.getStream().available() > 0)
					{
						jackpotTop[myCardIndex++] = pkt.getStream().readByte();
					}

					((DialogManager) Display2.getCurrentScreen()).hideDialog();

					if (((CovuaEngine) MainMenu.bonusListener).boardId != seatId ||
							((CovuaEngine) MainMenu.bonusListener).roomId != tableId)
					{
						return;
					}

					((CovuaEngine) MainMenu.bonusListener).updateJackpotTop(jackpotTop);
					break;
				case 261:
					// Type 261 reads only a card id and calls autoPick without checking table or
					// seat.
					cardId = pkt.getStream().readByte();
					((CovuaEngine) MainMenu.bonusListener).autoPick(cardId);
					break;
				case 67:
					tableId = pkt.getStream().readByte();
					seatId = pkt.getStream().readByte();
					int[] sams = new int[4];
					myCardIndex = 0;

					for(int yi = 0; yi < sams.length; ++yi)
					{
						sams[yi] = -1;
					}

					// victimCount stays -1 when the packet has no entries.
					byte victimCount = -1;
					byte[] victims = new byte[12];

					for(int yi = 0; yi < 12; ++yi)
					{
						victims[yi] = -1;
					}

					while(pkt.getStream().available() > 0)
					{
						sams[myCardIndex] = pkt.getStream().readInt();
						victimCount = pkt.getStream().readByte();

						for(int yi = 0; pkt.getStream().available() > 0; ++yi)
						{
							victims[yi] = pkt.getStream().readByte();
						}

						++myCardIndex;
					}

					if (((CovuaEngine) MainMenu.bonusListener).boardId != seatId ||
							((CovuaEngine) MainMenu.bonusListener).roomId != tableId)
					{
						return;
					}

					((DialogManager) Display2.getCurrentScreen()).hideDialog();
					((CovuaEngine) MainMenu.bonusListener).showSam(sams, victimCount, victims);
			}
		}
		catch (Exception e)
		{
		}

	}
}
