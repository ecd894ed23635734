/*
 * Decodes incoming game packets by command number and passes their fields to the board screen held
 * in Game.bonusScreen, cast to TienlenBoardScreen2. onMessage reads each field in a fixed order
 * from packet.getInput(). Most commands act only when the packet's room and table bytes match the
 * screen's, and drop the packet otherwise. Deal, chat and result commands go through private
 * helpers that also hide or close dialogs on the current screen and reset player or round state.
 * accepts admits only state ids 0x0c and 0x03.
 */
package app.game;

import java.util.Vector;

public final class PacketDispatcher3 implements PacketListener {

	public void onMessage(Packet packet) {
		// Exceptions from short packets, failed casts of Game.bonusScreen or the screen calls all
		// land in the empty catch. Processing stops at the failing step, and any effects applied
		// before it are kept.
		try {
			// Each case reads its fields in a fixed order; skipping or adding one read shifts
			// every later field of that packet.
			switch (packet.command) {
				case 19: { //	 Bet information
					byte roomId = (byte) packet.getInput().readByte();
					byte betIdx = (byte) packet.getInput().readByte();
					int amount = packet.getInput().readInt();
					// The bet amount is applied only when both room and table match the screen;
					// otherwise the packet is dropped.
					if (((TienlenBoardScreen2) Game.bonusScreen).roomId == roomId && ((TienlenBoardScreen2) Game.bonusScreen).tableId == betIdx) {
						((TienlenBoardScreen2) Game.bonusScreen).setBetMoney(amount);
					} else {
						return;
					}
					break;
				}
				case 20: { // Deal cards
					byte roomId = (byte) packet.getInput().readByte();
					byte tableId = (byte) packet.getInput().readByte();
					byte banker = (byte) packet.getInput().readByte();
					Vector cards = new Vector();
					// Exactly 13 card bytes follow the banker byte, then one int that is passed on
					// as quantumTableId.
					for (int i = 0; i < 13; i++) {
						cards.addElement(new Card((byte) packet.getInput().readByte()));
					}
					onDealCards(tableId, roomId, cards, packet.getInput().readInt(), banker);
					break;
				}
				case 21: { // Play card
					byte roomId1 = (byte) packet.getInput().readByte();
					byte betIdx2 = (byte) packet.getInput().readByte();
					int cardFlag = packet.getInput().readInt();
					byte cardLen = (byte) packet.getInput().readByte();
					// cardLen is a signed byte, so a negative value makes this allocation throw
					// and the catch drops the packet.
					byte[] c = new byte[cardLen];
					for (int i = 0; i < cardLen; i++) {
						c[i] = (byte) packet.getInput().readByte();
					}
					int canPlay = packet.getInput().readInt();
					// passLocked is set before onCardsPlayed runs, and in this class only
					// onResultReceived clears it again.
					if (((TienlenBoardScreen2) Game.bonusScreen).tableId == betIdx2 && ((TienlenBoardScreen2) Game.bonusScreen).roomId == roomId1) {
						((TienlenBoardScreen2) Game.bonusScreen).passLocked = true;
						((TienlenBoardScreen2) Game.bonusScreen).onCardsPlayed(cardFlag, c, canPlay);
					} else {
						return;
					}
					break;
				}
				case 49: { // Play countdown
					byte roomId = (byte) packet.getInput().readByte();
					byte betIdx = (byte) packet.getInput().readByte();
					int playedId = packet.getInput().readInt();
					int countdownDuration = packet.getInput().readInt();
					boolean forceDisplay = packet.getInput().readBoolean();

					if (((TienlenBoardScreen2) Game.bonusScreen).tableId == betIdx && ((TienlenBoardScreen2) Game.bonusScreen).roomId == roomId) {
						((TienlenBoardScreen2) Game.bonusScreen).showTurnMessage(playedId, countdownDuration, (forceDisplay));
					} else {
						return;
					}
					break;
				}
				case 50: { // Intermission
					packet.getInput().readByte();
					packet.getInput().readByte();
					byte[] results;
					byte cardsLen;
					// When no bytes remain after the two header bytes, there is no hand to show,
					// and onResultReceived gets pid -1 and null cards.
					if (packet.getInput().available() > 0) {
						int pid = packet.getInput().readInt();
						cardsLen = (byte) packet.getInput().readByte();
						results = new byte[cardsLen];
						for (int i = 0; i < cardsLen; i++) {
							results[i] = (byte) packet.getInput().readByte();
						}
						onResultReceived(pid, results);
					} else {
						onResultReceived(-1, null);
					}
					
					break;
				}
				case 51: { // Card count update
					byte roomId = (byte) packet.getInput().readByte();
					byte betIdx = (byte) packet.getInput().readByte();
					int pid = packet.getInput().readInt();
					byte pos = (byte) packet.getInput().readByte();
					int imgCol = packet.getInput().readInt();
					int statsKey = packet.getInput().readInt();
					// Unlike the other commands, a card count update also requires the board
					// screen to be the active screen.
					if (AppDisplay.isScreenActive((TienlenBoardScreen2) Game.bonusScreen) && ((TienlenBoardScreen2) Game.bonusScreen).roomId == roomId && ((TienlenBoardScreen2) Game.bonusScreen).tableId == betIdx) {
						((TienlenBoardScreen2) Game.bonusScreen).onCardCountChanged(pid, pos, imgCol, statsKey);
					} else {
						return;
					}
					break;
				}
				case 53: { // Show card chat request 2
					byte roomId = (byte) packet.getInput().readByte();
					byte betIdx = (byte) packet.getInput().readByte();
					int pid = packet.getInput().readInt();
					byte[] cards = new byte[13];
					for (int i = 0; i < 13; i++) {
						cards[i] = (byte) packet.getInput().readByte();
					}
					onChatReceived(roomId , betIdx, pid, cards);
					break;
				}
				case 54: { // Notice
					byte status = packet.getInput().readByte();
					byte tableId = packet.getInput().readByte();
					
					String msg = packet.getInput().readUTF();
					if (((TienlenBoardScreen2) Game.bonusScreen).tableId == status && ((TienlenBoardScreen2) Game.bonusScreen).roomId == tableId) {
						((TienlenBoardScreen2) Game.bonusScreen).showNotice(msg);
					} else {
						return;
					}
					break;
				}
				case 261: { // Game update
					// The update byte is applied to the board with no room or table check.
					byte update = packet.getInput().readByte();
					((TienlenBoardScreen2) Game.bonusScreen).onGameUpdate(update);
					return;
				}
				case 2200: {	// Game state
					int wid = packet.getInput().readInt();
					int gameId = packet.getInput().readInt();
					byte playerCount = (byte) packet.getInput().readByte();
					byte[] playerIds = new byte[playerCount];
					for (int i = 0; i < playerCount; i++) {
						playerIds[i] = (byte) packet.getInput().readByte();
					}
					int currentTurn = packet.getInput().readInt();
					byte cardsLen = (byte) packet.getInput().readByte();
					Vector cards = new Vector();
					for (int i = 0; i < cardsLen; i++) {
						Card c = new Card( (byte) packet.getInput().readByte());
						cards.addElement(c);
					}
					int[] waitMoney = new int[4];
					byte[] waitCardCount = new byte[4];
					boolean[] waitReady = new boolean[4]; 
					for (int i = 0; i < 4 ; i++){
						waitMoney[i] = -1 ;
						waitCardCount [i] = -1 ;
						waitReady[i] = false;
					}
					// Each of the four seat slots starts with an int. A value of -1 marks an empty
					// seat and no more bytes follow for it; otherwise a card-count byte and a
					// ready flag follow. Example: ints 500, -1, -1, 200 fill seats 0 and 3, while
					// seats 1 and 2 keep money -1, card count -1 and ready false.
					for (int i = 0; i < 4; i++) {
						int size =  packet.getInput().readInt() ;
						if(size!=-1)
						{
							waitMoney[i] = size ;
							waitCardCount[i] = (byte)packet.getInput().readByte();
							waitReady[i] = packet.getInput().readBoolean();
						}
					}
					int previousPlayerId = packet.getInput().readInt();
					((TienlenBoardScreen2) Game.bonusScreen).onGameState(wid, gameId, playerIds, currentTurn, cards, previousPlayerId, waitMoney, waitCardCount,waitReady);
					break;
				}
				// Commands not listed above are ignored.
				default:
					return;
			}
		} catch (Exception e) {
			// malformed packets are ignored
		}
	}

	public boolean accepts(byte stateId) {
		switch (stateId) {
			case 0x0c :
				return true;
			case 0x03 :
				return true;
		}
		return false;
	}
	private void onDealCards(byte tableId, byte roomId, Vector cards, int quantumTableId, byte banker){
		((DialogScreen) AppDisplay.getScreen()).hideDialog();
		// The current screen is cast to DialogScreen to hide its dialog. If the board is not the
		// current screen, that screen is also closed before dealing.
		if (AppDisplay.currentScreen != Game.bonusScreen) {
			((DialogScreen) AppDisplay.getScreen()).close(null);
		}
		
		if (((TienlenBoardScreen2) Game.bonusScreen).tableId == tableId && ((TienlenBoardScreen2) Game.bonusScreen).roomId == roomId) {
			// Every player's ready flag is cleared before startTurn, so ready marks from the
			// previous round do not carry over.
			for (int i = 0 ; i <((TienlenBoardScreen2) Game.bonusScreen).players.size(); i++){
				Player p = ((Player) ((TienlenBoardScreen2) Game.bonusScreen).players.elementAt(i));
				p.ready = false;
			}
			
			((TienlenBoardScreen2) Game.bonusScreen).startTurn(quantumTableId, banker, cards); 
		}
	
	}
	
	private void onChatReceived(byte roomId , byte tableId,int showCard,byte[] cards) {
		((DialogScreen) AppDisplay.getScreen()).hideDialog();
		if (((TienlenBoardScreen2) Game.bonusScreen).tableId == roomId && ((TienlenBoardScreen2) Game.bonusScreen).roomId == tableId) {
			((TienlenBoardScreen2) Game.bonusScreen).markRoundEnded();
			((TienlenBoardScreen2) Game.bonusScreen).showBonusCards(showCard, cards);
			((TienlenBoardScreen2) Game.bonusScreen).onChat(showCard, StringTable.getString(120));
			
		}
		// Seat indices are reassigned for every player even when room and table do not match: 4
		// for the player whose imageCol equals the shown pid, 3 for everyone else.
		for (int i = 0; i < ((TienlenBoardScreen2) Game.bonusScreen).players.size(); i++) {
			Player player = (Player) ((TienlenBoardScreen2) Game.bonusScreen).players.elementAt(i);
			if (player.imageCol == showCard) {
				player.seatIndex = 4;
			} else {
				player.seatIndex = 3;
			}
		}
	}
	/**
	 * Ends the round on the board and clears passLocked and autoSort. A showCard of -1, which
	 * comes from an empty intermission packet, skips showing any cards.
	 */
	private void onResultReceived(int showCard , byte[]cards) {
		((TienlenBoardScreen2) Game.bonusScreen).passLocked = false;
		((TienlenBoardScreen2) Game.bonusScreen).autoSort = false;
		((TienlenBoardScreen2) Game.bonusScreen).markRoundEnded();
		if (showCard != -1) {
			((TienlenBoardScreen2) Game.bonusScreen).showBonusCards(showCard, cards);
		} 
		
	}
	
	

}
