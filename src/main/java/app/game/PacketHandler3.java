/*
 * Reads incoming packets field by field from their input stream and applies them to the table held
 * in Game.bonusScreen. Most types begin with a room id and a table id, and are dropped unless both
 * match the bonus screen's. Bet tables arrive as records: a slot id followed by six type and
 * amount pairs, with each amount stored divided by the screen's betMoney. The outer catch swallows
 * any exception, including a short read, so a bad packet just stops where it failed.
 */
package app.game;

import java.util.Vector;

public final class PacketHandler3 implements EventHandler {
	public final void onMessage(Packet paramMessage) {
		try {
			switch (paramMessage.type) {
				case 19: {
					byte roomId = paramMessage.getInput().readByte();
					byte tableId = paramMessage.getInput().readByte();
					int betMoney = paramMessage.getInput().readInt();
					if (((BonusScreen) Game.bonusScreen).roomId == roomId && ((BonusScreen) Game.bonusScreen).tableId == tableId) {
						((BonusScreen) Game.bonusScreen).setBetMoney(betMoney);
					}
					break;
				}
				case 20: {
					final byte roomId = paramMessage.getInput().readByte();
					final byte tableId = paramMessage.getInput().readByte();
					byte seatPos = paramMessage.getInput().readByte();
					byte _roomId = roomId;
					final byte _tableId = tableId;
					((DialogScreen) AppDisplay.getCurrent()).hideDialog();
					if (AppDisplay.currentScreen != Game.bonusScreen) {
						((DialogScreen) AppDisplay.getCurrent()).close(null);
					}
					
					if (((BonusScreen) Game.bonusScreen).tableId == _tableId && ((BonusScreen) Game.bonusScreen).roomId == _roomId) {
						((BonusScreen) Game.bonusScreen).onTimerStart(seatPos);
					}
					break;
				}
				// This type has no room or table check. The first int is skipped, then come three
				// card values, two flags, and player records until the stream is empty.
				case 2200:
					paramMessage.getInput().readInt();
					int dealerCard = paramMessage.getInput().readInt();
					int _card = paramMessage.getInput().readInt();
					int __card = paramMessage.getInput().readInt();
					boolean isSpectating = paramMessage.getInput().readBoolean();
					boolean showTimer = paramMessage.getInput().readBoolean();
					int bet = 0;
					int type = 0;
					Vector<BetSlot> players = ((BonusScreen) Game.bonusScreen).players;
					BetSlot player = null;
					while (paramMessage.getInput().available() > 0) {
						int playerId = paramMessage.getInput().readInt();
						boolean found = false;
						
						for (int i = 0; i < players.size(); i++) {
							player = (BetSlot) players.elementAt(i);
							if (player.slotId == playerId) {
								found = true;
								// Each record has exactly six pairs. A bet of 500 at betMoney 100
								// is kept as 5; a betMoney of 0 throws ArithmeticException and
								// ends handling of the packet.
								for (int k = 0; k < 6; k++) {
									type = paramMessage.getInput().readInt();
									bet = paramMessage.getInput().readInt();
									player.amounts[type] = bet / ((BonusScreen) Game.bonusScreen).betMoney;
								}
								break;
							}
						}
						// The pairs of an unknown slot are still read, so the next record starts
						// at the right position.
						if (!found) {
							for (int k = 0; k < 6; k++) {
								paramMessage.getInput().readInt();
								paramMessage.getInput().readInt();
							}
						}
					}
					
					((BonusScreen) Game.bonusScreen).onGameStart(dealerCard, _card, __card, isSpectating, showTimer);
					break;
				case 84:
					byte roomId1 = paramMessage.getInput().readByte();
					byte tableId1 = paramMessage.getInput().readByte();
					if (((BonusScreen) Game.bonusScreen).roomId == roomId1 && ((BonusScreen) Game.bonusScreen).tableId == tableId1) {
						byte cmdType = paramMessage.getInput().readByte();
						// Sub-command 0 carries an int for onSitOut, 1 carries three raw card
						// bytes, and 2 has no payload; other values do nothing.
						switch (cmdType) {
							case 0:
								((BonusScreen) Game.bonusScreen).onSitOut(paramMessage.getInput().readInt());
								break;
							case 1:
								byte[] cardIndices = new byte[3];
								paramMessage.getInput().read(cardIndices);
								((BonusScreen) Game.bonusScreen).onCardsDealt(cardIndices);
								break;
							case 2:
								((BonusScreen) Game.bonusScreen).showKickMenu();
								break;
						}
					} else {
						return;
					}
					break;
				
				case 50:
					((BonusScreen) Game.bonusScreen).showInviteMenu();
					break;
				// Same record layout as type 2200, except that a UTF string follows each slot id
				// and the bet type is a byte; the string is read only to skip it.
				case 62:
					byte roomId0 = paramMessage.getInput().readByte();
					byte tableId0 = paramMessage.getInput().readByte();
					if (((BonusScreen) Game.bonusScreen).roomId == roomId0 && ((BonusScreen) Game.bonusScreen).tableId == tableId0) {
						Vector<BetSlot> players0 = ((BonusScreen) Game.bonusScreen).players;
						BetSlot player0 = null;
						while (paramMessage.getInput().available() > 0) {
							int slotId0 = paramMessage.getInput().readInt();
							boolean found0 = false;
							paramMessage.getInput().readUTF();
							for (int i = 0; i < players0.size(); i++) {
								player0 = (BetSlot) players0.elementAt(i);
								if (player0.slotId == slotId0) {
									found0 = true;
									for (int k0 = 0; k0 < 6; k0++) {
										byte type0 = paramMessage.getInput().readByte();
										int bet0 = paramMessage.getInput().readInt();
										player0.amounts[type0] = bet0 / ((BonusScreen) Game.bonusScreen).betMoney;
									}
									break;
								}
							}
							if (!found0) {
								for (int k0 = 0; k0 < 6; k0++) {
									paramMessage.getInput().readByte();
									paramMessage.getInput().readInt();
								}
							}
						}
						((BonusScreen) Game.bonusScreen).players = players0;
						((BonusScreen) Game.bonusScreen).showTransferMenu();
					} else {
						return;
					}
					break;
				case 24:
					byte roomId2 = paramMessage.getInput().readByte();
					byte tableId2 = paramMessage.getInput().readByte();
					if (((BonusScreen) Game.bonusScreen).roomId == roomId2 && ((BonusScreen) Game.bonusScreen).tableId == tableId2) {
						byte betType = paramMessage.getInput().readByte();
						int balance = 0;
						
						int slotId = paramMessage.getInput().readInt();
						// betType -1 acts only when the slot is the local player's ticket id; 1
						// reads a ball type; 0 reads a ball type and then the new balance.
						switch (betType) {
							case -1:
								if (slotId == Game.currentTicket.id) {
									((BonusScreen) Game.bonusScreen).onOwnTurnBegin();
								}
								break;
							case 1:
								int ballType = 0;
								
								ballType = paramMessage.getInput().readInt();
								((BonusScreen) Game.bonusScreen).onBetCleared(slotId, ballType);
								break;
							case 0:
								ballType = paramMessage.getInput().readInt();
								balance = paramMessage.getInput().readInt();
								
								((BonusScreen) Game.bonusScreen).onBetUpdated(slotId, ballType, balance);
								break;
						}
					} else {
						return;
					}
					break;
			}
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Reports that this handler takes only the byte value 18.
	 */
	public final boolean accepts(byte paramByte) {
		return paramByte == 18;
	}
}
