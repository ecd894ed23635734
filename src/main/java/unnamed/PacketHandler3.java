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
			System.out.println("Phom   Command id" + pkt.commandId);

			switch(pkt.commandId)
			{
				case 20:
					int tableId = pkt.getReader().readByte(); 
					int seatId = pkt.getReader().readByte();
					byte cupCount =  pkt.getReader().readByte();
					int cupMoney = pkt.getReader().readInt();
					int timer = pkt.getReader().readInt();
					Vector needToDeal = new Vector();
					for(; pkt.getReader().available() > 0;) 
					{
						byte cardInfo = pkt.getReader().readByte();
						needToDeal.addElement(new Card(cardInfo));
					}

					((DialogManager) Display2.getCurrentScreen()).hideDialog();

					if (Display2.currentScreen != MainMenu.bonusListener)
					{
						((DialogManager) Display2.getCurrentScreen()).close(null);
					}

					if (((CovuaEngine) MainMenu.bonusListener).seatId != seatId ||
							((CovuaEngine) MainMenu.bonusListener).tableId != tableId)
					{
						return;
					}

					Player2 player;

					for(int i = 0; i < ((CovuaEngine) MainMenu.bonusListener).players.size(); ++i)
					{
						player = (Player2) ((CovuaEngine) MainMenu.bonusListener).players.elementAt(i);
						player.ready = false;
					}

					((CovuaEngine) MainMenu.bonusListener).addCup(cupCount, needToDeal, timer);
					break;
				case 19:
					tableId = pkt.getReader().readByte();
					seatId = pkt.getReader().readByte();
					int betAmount = pkt.getReader().readInt();

					if (((CovuaEngine) MainMenu.bonusListener).tableId != tableId ||
							((CovuaEngine) MainMenu.bonusListener).seatId != seatId)
					{
						return;
					}

					((CovuaEngine) MainMenu.bonusListener).setBetMoney(betAmount);
					break;
				case 21:
					tableId = pkt.getReader().readByte();
					seatId = pkt.getReader().readByte();
					int turnPlayerId = pkt.getReader().readInt();
					int turnMoney = pkt.getReader().readInt();
					byte turnAction = pkt.getReader().readByte();
					byte turnNext = pkt.getReader().readByte();

					if (Display2.currentScreen != MainMenu.bonusListener)
					{
						((DialogManager) Display2.getCurrentScreen()).close(null);
					}

					if (((CovuaEngine) MainMenu.bonusListener).seatId != seatId ||
							((CovuaEngine) MainMenu.bonusListener).tableId != tableId)
					{
						return;
					}

					((CovuaEngine) MainMenu.bonusListener).updateTurn(turnPlayerId, turnMoney, turnAction, turnNext);
					break;
				case 49:
					tableId = pkt.getReader().readByte();
					seatId = pkt.getReader().readByte();
					int moneyPlayerId = pkt.getReader().readInt();
					int moneyAmount = pkt.getReader().readInt();

					if (((CovuaEngine) MainMenu.bonusListener).seatId != seatId ||
							((CovuaEngine) MainMenu.bonusListener).tableId != tableId)
					{
						return;
					}

					((CovuaEngine) MainMenu.bonusListener).updateMoney(moneyPlayerId, moneyAmount);
					break;
				case 51:
					tableId = pkt.getReader().readByte();
					seatId = pkt.getReader().readByte();
					int showPlayerId = pkt.getReader().readInt();
					int showMoney = pkt.getReader().readInt();
					pkt.getReader().readInt();
					byte shownCount = pkt.getReader().readByte();
					int[] shownCards = new int[shownCount];
					int shownIndex = 0;

					while(pkt.getReader().available() > 0)
					{
						shownCards[shownIndex] = pkt.getReader().readByte();
						shownIndex++;
					}

					((DialogManager) Display2.getCurrentScreen()).hideDialog();

					if (((CovuaEngine) MainMenu.bonusListener).seatId != seatId ||
							((CovuaEngine) MainMenu.bonusListener).tableId != tableId)
					{
						return;
					}

					((CovuaEngine) MainMenu.bonusListener).showCards(showPlayerId, showMoney, shownCards);
					break;
				case 54:
					// 此命令先发送座位号，再发送桌号
					seatId = pkt.getReader().readByte();
					tableId = pkt.getReader().readByte();
					String message = pkt.getReader().readUTF();

					if (((CovuaEngine) MainMenu.bonusListener).seatId != seatId ||
							((CovuaEngine) MainMenu.bonusListener).tableId != tableId)
					{
						return;
					}

					((CovuaEngine) MainMenu.bonusListener).showMessage(message);
					break;
				case 62:
					tableId = pkt.getReader().readByte();
					seatId = pkt.getReader().readByte();
					byte remainedCupCount = pkt.getReader().readByte();
					int pot = pkt.getReader().readInt();
					timer = pkt.getReader().readInt();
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

					for(; pkt.getReader().available() > 0; ++i)
					{
						zIdentifications[i] = pkt.getReader().readInt();
						int cardsCount = pkt.getReader().readByte();

						int k;

						for(k = 0; k < cardsCount; ++k)
						{
							zCards1[i][k] = pkt.getReader().readByte();
						}

						cardsCount = pkt.getReader().readByte();

						for(k = 0; k < cardsCount; ++k)
						{
							zCards2[i][k] = pkt.getReader().readByte();
						}
					}

					if (((CovuaEngine) MainMenu.bonusListener).seatId != seatId ||
							((CovuaEngine) MainMenu.bonusListener).tableId != tableId)
					{
						return;
					}

					((CovuaEngine) MainMenu.bonusListener).finishTurn(remainedCupCount, pot, zCards1, zCards2, timer, zIdentifications);
					break;
				case 2200:
					tableId = pkt.getReader().readByte();
					pot = pkt.getReader().readInt();
					timer = pkt.getReader().readInt();
					int betMoney = pkt.getReader().readInt();
					int dealer = pkt.getReader().readInt();
					int activeIndex = pkt.getReader().readByte();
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
						zIdentifications2[j] = pkt.getReader().readInt();
						int hand1Count = pkt.getReader().readByte();

						int k;

						for(k = 0; k < hand1Count; ++k)
						{
							zCards3[j][k] = pkt.getReader().readByte();
						}

						int hand2Count = pkt.getReader().readByte();

						for(k = 0; k < hand2Count; ++k)
						{
							zCards4[j][k] = pkt.getReader().readByte();
						}

						int hand3Count = pkt.getReader().readByte();
						int l = 0;

						for(k = 0; k < hand3Count; ++k)
						{
							int cardsInChay = pkt.getReader().readByte();

							int m;

							for(m = 0; m < cardsInChay; ++m)
							{
								zCards5[j][m + l] = pkt.getReader().readByte();
							}

							l += cardsInChay;
							m = pkt.getReader().readByte();
							zCards5[j][l++] = m;
						}
					}

					int freeCupCount = pkt.getReader().readByte();
					byte[] targetedPlayers = new byte[freeCupCount];

					for(int yi = 0; yi < freeCupCount; ++yi)
					{
						byte targetedMSSID = pkt.getReader().readByte();
						targetedPlayers[yi] = targetedMSSID;
					}

					int jackpotAmount = pkt.getReader().readInt();
					((CovuaEngine) MainMenu.bonusListener).finishGame((byte) tableId, betMoney, timer, pot, targetedPlayers, jackpotAmount, zIdentifications2, zCards3 ,zCards4, zCards5, dealer);
					break;
				case 63:
					tableId = pkt.getReader().readByte();
					seatId = pkt.getReader().readByte();
					betMoney = pkt.getReader().readInt();
					int cupIndex = pkt.getReader().readByte();

					if (((CovuaEngine) MainMenu.bonusListener).seatId != seatId ||
							((CovuaEngine) MainMenu.bonusListener).tableId != tableId)
					{
						return;
					}

					((DialogManager) Display2.getCurrentScreen()).hideDialog();
					((CovuaEngine) MainMenu.bonusListener).pickCup(cupIndex);
					break;
				case 64:
					tableId = pkt.getReader().readByte();
					seatId = pkt.getReader().readByte();
					int potAmount = pkt.getReader().readInt();

					if (((CovuaEngine) MainMenu.bonusListener).seatId != seatId ||
							((CovuaEngine) MainMenu.bonusListener).tableId != tableId)
					{
						return;
					}

					((DialogManager) Display2.getCurrentScreen()).hideDialog();
					((CovuaEngine) MainMenu.bonusListener).updatePot(potAmount);
					break;
				case 66:
					tableId = pkt.getReader().readByte();
					seatId = pkt.getReader().readByte();
					int cupId = pkt.getReader().readInt();
					byte cardId = pkt.getReader().readByte();

					int[] myCards = new int[12];
					int myCardIndex = 0;

					while(pkt.getReader().available() > 0)
					{
						int myCard = pkt.getReader().readByte();
						myCards[myCardIndex] = myCard;
						myCardIndex++;
					}
					if (((CovuaEngine) MainMenu.bonusListener).seatId != seatId ||
							((CovuaEngine) MainMenu.bonusListener).tableId != tableId)
					{
						return;
					}

					((CovuaEngine) MainMenu.bonusListener).turnCup(cupId, cardId, myCards);
					break;
				case 65:
					tableId = pkt.getReader().readByte();
					seatId = pkt.getReader().readByte();
					int[] jackpotTop = new int[10];

					for (int yi = 0; yi < jackpotTop.length; ++yi)
					{
						jackpotTop[yi] = -1;
					}

					myCardIndex = 0;

					while (pkt.getReader().available() > 0)
					{
						jackpotTop[myCardIndex++] = pkt.getReader().readByte();
					}

					((DialogManager) Display2.getCurrentScreen()).hideDialog();

					if (((CovuaEngine) MainMenu.bonusListener).seatId != seatId ||
							((CovuaEngine) MainMenu.bonusListener).tableId != tableId)
					{
						return;
					}

					((CovuaEngine) MainMenu.bonusListener).updateJackpotTop(jackpotTop);
					break;
				case 261:
					cardId = pkt.getReader().readByte();
					((CovuaEngine) MainMenu.bonusListener).autoPick(cardId);
					break;
				case 67:
					tableId = pkt.getReader().readByte();
					seatId = pkt.getReader().readByte();
					int[] sams = new int[4];
					myCardIndex = 0;

					for(int yi = 0; yi < sams.length; ++yi)
					{
						sams[yi] = -1;
					}

					byte victimCount = -1;
					byte[] victims = new byte[12];

					for(int yi = 0; yi < 12; ++yi)
					{
						victims[yi] = -1;
					}

					while(pkt.getReader().available() > 0)
					{
						sams[myCardIndex] = pkt.getReader().readInt();
						victimCount = pkt.getReader().readByte();

						for(int yi = 0; pkt.getReader().available() > 0; ++yi)
						{
							victims[yi] = pkt.getReader().readByte();
						}

						++myCardIndex;
					}

					if (((CovuaEngine) MainMenu.bonusListener).seatId != seatId ||
							((CovuaEngine) MainMenu.bonusListener).tableId != tableId)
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
