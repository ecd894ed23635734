/*
 * Decodes game packets by type and forwards the results to the table screen held in
 * MainMenu.bonusListener, cast to XizachTable. Each case reads fields from pk.getStream() in a
 * fixed order, so the reads must match the sender's layout exactly. Most cases apply an update
 * only when the packet's zone and room bytes equal the table's roomId and boardId. An exception
 * thrown while decoding or dispatching is caught and ignored, which drops the rest of that packet.
 * matches accepts only the value 2.
 */
package unnamed;

import java.util.Vector;

/**
 * In type 20, the int read as dealerID reaches refreshRoomList as its currentStake argument, and
 * masterPot becomes masterSeatId.
 */
public final class PacketHandler4 implements EventHandler {	public final void handleEvent(Packet pk) {try {switch (pk.type) { case 20 :
		byte zoneId = pk.getStream().readByte();
		byte roomId = pk.getStream().readByte();
		int dealerID = pk.getStream().readInt();
		byte masterPot = pk.getStream().readByte();
		Vector vcc = new Vector();
		// The count is fixed: exactly two card bytes follow the header, each wrapped as a Card
		// with the true flag.
		for (int i = 0; i < 2; i++) {
			byte byteValue0 = pk.getStream().readByte();
			vcc.addElement(new Card(byteValue0, true));
		}
		this.refreshRoomList(zoneId, roomId, masterPot, vcc, dealerID);
		break;
		case 21 :
		byte fByte = pk.getStream().readByte();
		byte nByte = pk.getStream().readByte();
		// gState picks the payload. 0 carries one card for setSeatCards, 1 one byte for
		// onResumeGame, and 2 a count-prefixed card list for onCardsReceived; any other value
		// reads nothing more.
		byte gState = pk.getStream().readByte();
		int seatId = pk.getStream().readInt();
		if(gState == 0){
			byte card = pk.getStream().readByte();
			if(((XizachTable) MainMenu.bonusListener).boardId == 
			nByte && ((XizachTable) MainMenu.bonusListener).roomId == fByte)
			((XizachTable)  
			MainMenu.bonusListener).setSeatCards(seatId, card);
		} else if(gState == 1){
			byte oupItem = pk.getStream().readByte();
			if(((XizachTable) MainMenu.bonusListener).boardId == 
			nByte && ((XizachTable) MainMenu.bonusListener).roomId == fByte)
			((XizachTable)  
			MainMenu.bonusListener).onResumeGame(seatId, oupItem);
		} else if(gState == 2){
			byte canCount = pk.getStream().readByte();
			Vector cards = new Vector();
			// A count of zero or below reads no cards and passes an empty Vector.
			for(int i = 0 ; i < canCount ; i ++){
				byte cardId = pk.getStream().readByte();
				cards.addElement(new Card(cardId, true));
			}
			if(((XizachTable) MainMenu.bonusListener).boardId == 
			nByte && ((XizachTable) MainMenu.bonusListener).roomId == fByte)
			((XizachTable)  
			MainMenu.bonusListener).onCardsReceived(seatId, cards);
		}
		break;
		case 24 :
		byte zoneId2  = pk.getStream().readByte();
		byte roomId2  = pk.getStream().readByte();
		int seatId2 = pk.getStream().readInt();
		int gold  = pk.getStream().readInt();
		if(((XizachTable) MainMenu.bonusListener).roomId == zoneId2
		&& ((XizachTable) MainMenu.bonusListener).boardId == roomId2)
		((XizachTable) MainMenu.bonusListener).updateBet(seatId2,gold);
		break;
		case 50 :
		byte k1 = pk.getStream().readByte();
		byte k2 = pk.getStream().readByte();
		byte len  =  pk.getStream().readByte();
		// Each row has seven slots set to -1: slot 0 holds an int, slot 1 a count n, and slots 2
		// to n+1 the cards. With 3 cards, slots 0 to 4 are filled and 5 and 6 stay -1. A count
		// above 5 overruns the row, and the exception is swallowed by the outer catch.
		int[][] data = new int[len][7];
		for (int i = 0; i < len; i++) {
			for (int j = 0; j < 7 ; j++){
			data[i][j] = -1;
			}
		}
		// After the rows are read, the current dialog is hidden whether or not the result is for
		// this table.
		for (int i = 0; i < len; i++) {
			data[i][0] = pk.getStream().readInt();
			data[i][1] = pk.getStream().readByte();
			for (int j = 0; j < data[i][1]; j++) {
			data[i][j + 2] = pk.getStream().readByte();
			}
		}
((DialogManager) Display2.getCurrentScreen()).hideDialog();if(((XizachTable) MainMenu.bonusListener).boardId == k2 && ((XizachTable) MainMenu.bonusListener).roomId == k1)
		((XizachTable) MainMenu.bonusListener).onGameResult(len,data);
		break;
		case 62 :
		byte zone = pk.getStream().readByte();
		byte room = pk.getStream().readByte();
		byte userInfoSeatId = pk.getStream().readByte();
		byte length  =  pk.getStream().readByte();
		// Same row layout as type 50; the extra seat byte and the row count go to onRevealCards.
		int[][] info = new int[length][7];
		for (int i = 0; i < length; i++) {
			for (int j = 0; j < 7 ; j++){
			info[i][j] = -1;
			}
		}
		for (int i = 0; i < length; i++) {
			info[i][0] = pk.getStream().readInt();
			info[i][1] = pk.getStream().readByte();
			for (int j = 0; j < info[i][1]; j++) {
			info[i][j + 2] = pk.getStream().readByte();
			}
		}
		if(((XizachTable) MainMenu.bonusListener).boardId == 
		room && ((XizachTable) MainMenu.bonusListener).roomId == zone){
		((XizachTable)  
		MainMenu.bonusListener).onRevealCards(userInfoSeatId,length,info);
		}
		break;
		case 80 :
		byte zoneId3  = pk.getStream().readByte();
		byte roomId3  = pk.getStream().readByte();
		int seatId3 = pk.getStream().readInt();
		int money = pk.getStream().readInt();
		if(((XizachTable) MainMenu.bonusListener).roomId == zoneId3
		&& ((XizachTable) MainMenu.bonusListener).boardId == roomId3)
		((XizachTable) MainMenu.bonusListener).setStake(seatId3,money);
		break;
		case 91 :
		// No zone or room check; the note goes to whichever table is current.
		int seatId24 = pk.getStream().readInt();
		String texts = pk.getStream().readUTF();
		((XizachTable) MainMenu.bonusListener).setPlayerNote(seatId24,texts);
		break;
		case 261 :
		// Also unchecked; the single byte goes to startCountdown.
		byte zoneId11 = pk.getStream().readByte();
		((XizachTable) MainMenu.bonusListener).startCountdown(zoneId11); 
		break;
		case 262 :
		byte zoneId27  = pk.getStream().readByte();
		byte roomId27  = pk.getStream().readByte();
		int seat  = pk.getStream().readInt();
		boolean ready  = pk.getStream().readBoolean();
		if(((XizachTable) MainMenu.bonusListener).roomId == zoneId27
		&& ((XizachTable) MainMenu.bonusListener).boardId == roomId27)
		((XizachTable) MainMenu.bonusListener).setPlayerInGame(seat,ready);
		break;
		case 2200 :
		// Despite its name, this value is the number of seat rows that follow and the length of
		// both arrays built below.
		int ownSeatId = pk.getStream().readInt();
		boolean isPlayer = pk.getStream().readBoolean();
		boolean canSplit = false;
		int currentStake = 0;
		int playerStake = 0;
		int currentCardTurn = -1;
		Vector currentCards = null;
		// Only a player receives the split flag, the stakes, the turn and its own cards; otherwise
		// these stay false, 0, 0, -1 and null.
		if(isPlayer){
			canSplit = pk.getStream().readBoolean();
			currentStake = pk.getStream().readInt();
			playerStake = pk.getStream().readInt();
			currentCardTurn = pk.getStream().readInt();
			currentCards = new Vector();
			int sizeItem = pk.getStream().readInt();
			for(int i = 0 ; i  < sizeItem ; i ++){
				currentCards.addElement(new Card(pk.getStream().readByte() ,  true));
			}
		}
		Vector userRows = new Vector();
		Vector stakeRows = new Vector();
		for(int i = 0 ; i < ownSeatId ; i ++ ){
				// Eight slots set to -1. Slot 0 holds an int, and -1 there means nothing more is
				// read for the seat. Slot 1 is a byte, and for players slot 2 is a count n with
				// cards in slots 3 to n+2. For example, n = 4 fills slots 3 to 6.
				int[] row = new int[8];
				for (int j = 0; j < 8; j++){
				row[j] = -1;
				}
				int rowStake = 0;
				row[0] = pk.getStream().readInt();
				if(row[0] != -1){
					row[1] = pk.getStream().readByte();
					rowStake = pk.getStream().readInt();
					if(isPlayer){
						row[2] = pk.getStream().readInt();
						for(int j = 3 ; j < row[2]+3 ; j++){
						row[j] = pk.getStream().readByte();
						}
					}
				}
				userRows.addElement(row);
				// The seat's stake is kept apart from the row and stays 0 when the seat is empty.
				stakeRows.addElement(new Integer(rowStake));
		}
		// The vectors are copied, in order, into arrays of exactly ownSeatId entries.
		int[][] user2 = new int[ownSeatId][];
		int[] stake = new int[ownSeatId];
		for (int i = 0; i < ownSeatId; i++) {
			user2[i] = (int[]) userRows.elementAt(i);
			stake[i] = ((Integer) stakeRows.elementAt(i)).intValue();
		}
		((XizachTable) MainMenu.bonusListener).restoreGame(currentStake,playerStake,currentCards,currentCardTurn,user2,stake,ownSeatId,isPlayer,canSplit);
		break;
} } catch (Exception ex) { } }public final boolean matches(byte dta){if (dta == 2) {return true; }return false;}private void refreshRoomList(byte zoneId, byte roomId, byte masterSeatId, Vector currentCards, int currentStake) {
((DialogManager) Display2.getCurrentScreen()).hideDialog();
// close(null) runs only when some other screen is current.
if (Display2.getCurrentScreen() != MainMenu.bonusListener){                ((DialogManager) Display2.getCurrentScreen()).close(null);
}if(((XizachTable)MainMenu.bonusListener).boardId == roomId && ((XizachTable)MainMenu.bonusListener).roomId == zoneId){ ChatUser user;
for (int i = 0; i < ((XizachTable)MainMenu.bonusListener).players.size(); i++) {               user = 
(ChatUser)((XizachTable)MainMenu.bonusListener).players.
elementAt(i);               user.ready = false;}
((XizachTable)MainMenu.bonusListener).onGameStart(currentCards,
masterSeatId,currentStake);}
}	}
