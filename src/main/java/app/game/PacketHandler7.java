/*
 * Turns binary messages from the game server into client actions by reading each packet's fields
 * in a fixed order and passing the decoded values to UI and state helpers such as SeatListHelper,
 * MainMenu, Dialog and the current screen. Control enters only through bind, which switches on the
 * packet's numeric type; unrecognised types are forwarded to SeatListHelper.pendingDialog when one
 * is set. A single lazily created instance owns a SeatListHelper used for the instance-level
 * calls, while most other calls go to static helpers. MainMenu.currentTicket, the local player's
 * profile, is replaced by type 3 and later read or updated by several other types. Any exception
 * while decoding ends handling of that packet, and the packet is released afterwards in every
 * case.
 */
package app.game;

import java.io.EOFException;
import java.util.Vector;

/**
 * Handles incoming game server packets (login, room updates, player actions, etc.).
 */
public final class PacketHandler7 implements ConnectionListener {

	static {
		// Registration runs once, when the JVM initializes this class, before getInstance can
		// create the singleton; cinitclone is then called as a static hook.
		Static.regClass(37);
		cinitclone();
	}

	/**
	 * Created in the constructor and used for the non-static SeatListHelper calls below
	 * (queueMessage, changeState, showDialog, showLinkDialog and others), while the other helper
	 * calls go through static methods.
	 */
	public SeatListHelper game;
	private static PacketHandler7 instance;

	/**
	 * Builds the handler on first use and returns that same object until clears() sets the field
	 * to null; the next call then creates a new handler with a new SeatListHelper.
	 */
	public static PacketHandler7 getInstance() {
		if (instance == null)
			instance = new PacketHandler7();
		return instance;
	}

	private PacketHandler7() {
		game = new SeatListHelper();
	}

	/**
	 * Game state is reset before the network layer, so the helper's state is cleared before
	 * Network.reset runs.
	 */
	public final void refresh() {
		SeatListHelper.resetGameState();
		Network.reset();
	}

	public final void show() {
		SeatListHelper.showNotice();
	}

	public final void hide() {
		game.showLogoutPrompt();
	}

	/**
	 * Every case consumes fields in exactly the order the server writes them; reading one field
	 * too many or too few shifts every later read in that case. A read past the end of the body,
	 * for example an EOFException, jumps to the outer catch, so work a case has already done stays
	 * in place and the rest of that case is skipped.
	 */
	@Override
	public void bind(Packet packet) {
		try {
			// Logs the type of every incoming packet to standard output before it is dispatched.
			System.out.println("Message ID: " + packet.type);
			switch (packet.type) {
			case 2: {
				String title = packet.input().readUTF();
				String text = packet.input().readUTF();
				SeatListHelper.showTitledMessage(title, text);
				break;
			}
			case 3: {
				// Replaces the local profile object rather than updating it; cases 8/2202/1900,
				// 101/6, 1006, 1008 and 1000 later read or change MainMenu.currentTicket, so they
				// expect this packet to have set it first.
				MainMenu.currentTicket = new Player2();
				// Field order is int imageCol, long money, short imageRow, int rank, which is 18
				// bytes after the type.
				MainMenu.currentTicket.imageCol = packet.input().readInt();
				MainMenu.currentTicket.setMoney(packet.input().readLong());
				MainMenu.currentTicket.imageRow = packet.input().readShort();
				MainMenu.currentTicket.setRank(packet.input().readInt());
				SeatListHelper.onProfileLoaded();
				break;
			}
			case 4: {
				String text = packet.input().readUTF();
				SeatListHelper.showServerMessage(text);
				break;
			}
			case 5: {
				// The entry gets a fixed rank of 2 and is inserted at position 0 through
				// queueMessageAt, while types 1701 and 104/4 append through queueMessage.
				MessageEntry msg = new MessageEntry();
				msg.index = packet.input().readInt();
				msg.name = packet.input().readUTF();
				msg.status = packet.input().readUTF();
				msg.rank = 2;
				game.queueMessageAt(msg, 0);
				break;
			}
			case 6: {
				Vector rooms = new Vector();
				// The room list has no count prefix, so records are read until the body is used
				// up; each record is four bytes (id, count, capacity, state), and the title is the
				// localized prefix followed by the id, so id 3 gives that prefix followed by "3".
				while (packet.input().available() > 0) {
					RoomSlot slot = new RoomSlot();
					slot.id = packet.input().readByte();
					slot.title = LocaleStrings.getString(290) + slot.id;
					slot.count = packet.input().readByte();
					slot.capacity = packet.input().readByte();
					slot.state = packet.input().readByte();
					rooms.addElement(slot);
				}
				SeatListHelper.showRoomList(rooms);
				break;
			}
			case 7: {
				Vector tables = new Vector();
				// One leading byte is read and dropped before the table records; each record after
				// it is byte id, byte playerCount, boolean locked and int bet, which is 7 bytes.
				packet.input().readByte();
				while (packet.input().available() > 0) {
					TableSlot table = new TableSlot();
					table.id = packet.input().readByte();
					table.playerCount = packet.input().readByte();
					table.locked = packet.input().readBoolean();
					table.bet = packet.input().readInt();
					tables.addElement(table);
				}
				SeatListHelper.showTableList(tables);
				break;
			}
			// These three types share one layout; the type is passed to startGame so it can tell
			// them apart, and 2202 also sends an acknowledgement of the same number after the game
			// screen is set up.
			case 8:
			case 2202:
			case 1900: {
				byte roomId = packet.input().readByte();
				byte tableId = packet.input().readByte();
				int bet = packet.input().readInt();
				int minBet = packet.input().readInt();

				Vector seats = new Vector();
				while (packet.input().available() > 0) {
					// Seat objects come from SeatListHelper.createScreenForState rather than plain
					// construction, unlike the list cases further down.
					Player2 p = SeatListHelper.createScreenForState();
					p.imageCol = packet.input().readInt();

					// An imageCol of -1 marks an empty seat: only that int is present, the name is
					// set to "", and the next seat record starts right after it.
					if (p.imageCol == -1) {
						p.setName("");
					} else {
						p.setName(packet.input().readUTF());
						p.setMoney(packet.input().readLong());
						p.imageRow = packet.input().readShort();
						p.setRank(packet.input().readInt());
						p.ready = packet.input().readBoolean();

						// When the seat belongs to the local player (same imageCol as
						// currentTicket), the table's rank and money are copied back into the
						// profile so both stay in step.
						if (p.imageCol == MainMenu.currentTicket.imageCol) {
							MainMenu.currentTicket.setRank(p.getRank());
							MainMenu.currentTicket.setMoney(p.getMoney());
						}
					}
					seats.addElement(p);
				}

				SeatListHelper.startGame(roomId, tableId, bet, minBet, seats, packet.type);
				if (packet.type == 2202) {
					Network.send(2202);
				}
				break;
			}
			case 9: {
				byte roomId = packet.input().readByte();
				byte tableId = packet.input().readByte();
				int targetSeat = packet.input().readInt();
				String msg = packet.input().readUTF();
				// The target seat is read before the message text but passed after it, matching
				// the parameter order of receiveChat.
				SeatListHelper.receiveChat(roomId, tableId, msg, targetSeat);
				break;
			}
			case 10: {
				String warning = packet.input().readUTF();
				Dialog.showWarning(warning, true);
				break;
			}
			case 11: {
				byte roomId = packet.input().readByte();
				byte tableId = packet.input().readByte();
				int slotIndex = packet.input().readInt();
				// The room name is optional: if readUTF fails, the inner catch keeps "" and
				// playerKicked still runs, unlike other cases where a failed read aborts the
				// handler.
				String roomName = "";
				try {
					roomName = packet.input().readUTF();
				} catch (Exception exc) {
				}
				SeatListHelper.playerKicked(roomId, tableId, slotIndex, roomName);
				break;
			}
			case 12: {
				// The slot index byte comes before the player fields; a joining player starts not
				// ready and with seatIndex -1, and the result goes to the table screen held in
				// MainMenu.bonusScreen.
				Player2 p = SeatListHelper.createScreenForState();
				byte slotIndex = packet.input().readByte();
				p.imageCol = packet.input().readInt();
				p.setName(packet.input().readUTF());
				p.setMoney(packet.input().readLong());
				p.imageRow = packet.input().readShort();
				p.setRank(packet.input().readInt());
				p.ready = false;
				p.seatIndex = -1;
				((TableScreen) MainMenu.bonusScreen).onSomeOneJoinBoard(slotIndex, p);
				break;
			}
			case 14: {
				// Two ints, the leaving slot and a second index, are handed straight to the table
				// screen.
				int slotIndex = packet.input().readInt();
				int cardIndex = packet.input().readInt();
				((TableScreen) MainMenu.bonusScreen).onSomeOneLeaveBoard(slotIndex, cardIndex);
				break;
			}
			case 15: {
				// Quitting is forwarded only when a table screen is present; with none, the packet
				// is ignored.
				if (MainMenu.bonusScreen != null) {
					((TableScreen) MainMenu.bonusScreen).serverDoQuit();
				}
				break;
			}
			case 16: {
				int slotIndex = packet.input().readInt();
				boolean ready = packet.input().readBoolean();
				((TableScreen) MainMenu.bonusScreen).onSomeOneReady(slotIndex, ready);
				break;
			}
			case 17: {
				// The room list is dismissed before the end time (long) and name are read, so it
				// is closed even when those reads fail.
				Dialog.dismissRoomList();
				long endTime = packet.input().readLong();
				String name = packet.input().readUTF();
				SeatListHelper.showTimedMessage(endTime, name);
				break;
			}
			case 29: {
				// Each friend record is int id, name, long money, short imageRow, a ready byte
				// (any non-zero value counts as true) and a location string; there is no rank
				// field here, unlike type 30.
				Vector friends = new Vector();
				while (packet.input().available() > 0) {
					Player2 p = new Player2();
					p.imageCol = packet.input().readInt();
					p.setName(packet.input().readUTF());
					p.setMoney(packet.input().readLong());
					p.imageRow = packet.input().readShort();
					p.ready = packet.input().readByte() != 0;
					p.seat = new RoomInfo();
					p.seat.location = packet.input().readUTF();
					friends.addElement(p);
				}
				SeatListHelper.showInbox(friends);
				break;
			}
			case 30: {
				byte roomId = packet.input().readByte();
				byte tableId = packet.input().readByte();
				Vector players = new Vector();
				// Same record as type 29, but with an int rank in place of the ready byte; ready
				// is always set to true, and false is passed as the last argument of showUserList.
				while (packet.input().available() > 0) {
					Player2 p = new Player2();
					p.imageCol = packet.input().readInt();
					p.setName(packet.input().readUTF());
					p.setMoney(packet.input().readLong());
					p.imageRow = packet.input().readShort();
					p.setRank(packet.input().readInt());
					p.ready = true;
					p.seat = new RoomInfo();
					p.seat.location = packet.input().readUTF();
					players.addElement(p);
				}
				SeatListHelper.showUserList(roomId, tableId, players, false);
				break;
			}
			case 31: {
				byte slotIndex = packet.input().readByte();
				Vector players = new Vector();
				while (packet.input().available() > 0) {
					Player2 p = new Player2();
					p.imageCol = packet.input().readInt();
					p.setName(packet.input().readUTF());
					p.setMoney(packet.input().readLong());
					p.imageRow = packet.input().readShort();
					p.setRank(packet.input().readInt());
					p.ready = true;
					p.seat = new RoomInfo();
					// After the status text, three bytes (zone, room, table) are combined by
					// Player2.formatSeatInfo into the seat location text.
					p.statusText = packet.input().readUTF();

					byte zone = packet.input().readByte();
					byte roomId = packet.input().readByte();
					byte tableId = packet.input().readByte();
					p.seat.location = Player2.formatSeatInfo(zone, roomId, tableId);
					players.addElement(p);
				}
				game.showUserListDefault(slotIndex, players);
				break;
			}
			case 32: {
				byte status = packet.input().readByte();
				SeatListHelper.handleLoginStatus(status);
				break;
			}
			case 33: {
				byte errorCode = packet.input().readByte();
				SeatListHelper.handleLogoutStatus(errorCode);
				break;
			}
			case 34: {
				// An operatorId of -1 means no record follows, and a localized message is shown;
				// otherwise the fields are read in a fixed order, with the short after money read
				// and dropped.
				int operatorId = packet.input().readInt();
				if (operatorId != -1) {
					String operatorName = packet.input().readUTF();
					long money = packet.input().readLong();
					packet.input().readShort();
					int level = packet.input().readInt();
					int conservationPoint = packet.input().readInt();
					int createdTime = packet.input().readInt();
					int endTime = packet.input().readInt();
					int updatedTime = packet.input().readInt();

					// A throwaway Player2 is given the level as its rank so getBetText can produce
					// the display text for it; money is formatted by Formatter.formatCount.
					Player2 p = new Player2();
					p.setRank(level);
					MainMenu.openDialog(operatorId, operatorName, Formatter.formatCount(money), String.valueOf(p.getBetText()),
							String.valueOf(conservationPoint), String.valueOf(createdTime), String.valueOf(endTime), String.valueOf(updatedTime));
				} else {
					Dialog.showMessage(LocaleStrings.getString(236));
				}
				break;
			}
			case 35: {
				// Five fields, four strings and one boolean, are passed unchanged to onLoginResult
				// on the owned helper.
				String gemAmount = packet.input().readUTF();
				boolean autoconnect = packet.input().readBoolean();
				String smsInfo1 = packet.input().readUTF();
				String smsInfo2 = packet.input().readUTF();
				String smsInfo3 = packet.input().readUTF();
				game.onLoginResult(gemAmount, autoconnect, smsInfo1, smsInfo2, smsInfo3);
				break;
			}
			case 36: {
				Vector names = new Vector();
				// Each name record is only an int id followed by a name, and the list runs until
				// the body ends.
				while (packet.input().available() > 0) {
					Player2 p = new Player2();
					p.imageCol = packet.input().readInt();
					p.setName(packet.input().readUTF());
					names.addElement(p);
				}
				SeatListHelper.showNameList(names);
				break;
			}
			case 37: {
				Vector players = new Vector();
				while (packet.input().available() > 0) {
					// Each entry is a kind byte followed by three ints, 13 bytes per record, with
					// no count prefix.
					PlayerEntry p = new PlayerEntry();
					p.kind = packet.input().readByte();
					p.id = packet.input().readInt();
					p.x = packet.input().readInt();
					p.y = packet.input().readInt();
					players.addElement(p);
				}
				SeatListHelper.showEntryList(players);
				break;
			}
			case 40: {
				RoomInfo room = new RoomInfo();
				// The first byte selects the layout: 4 is a full room record, 5 is a stats
				// summary; for any other value nothing more is read.
				byte navPosition = packet.input().readByte();

				if (navPosition == 4) {
					room.id = packet.input().readInt();
					room.name = packet.input().readUTF();
					room.timestamp = packet.input().readLong();
					room.password = packet.input().readUTF();
					room.kind = packet.input().readByte();
					room.level = packet.input().readShort();
					room.avatar = packet.input().readUTF();
					room.country = packet.input().readUTF();
					room.location = packet.input().readUTF();
					room.note = packet.input().readUTF();
					room.entryId = packet.input().readByte();

					// An entryId of -1 means no name string follows. Otherwise the name is added
					// to NameEntry.entries only when NameEntry.nameOf(id) equals the id's decimal
					// text (for id 7, the string "7"); in every other case it is skipped.
					if (room.entryId != -1) {
						NameEntry name = new NameEntry();
						name.id = room.entryId;
						name.name = packet.input().readUTF();
						if (NameEntry.nameOf(name.id).equals(String.valueOf(name.id))) {
							NameEntry.entries.addElement(name);
						}
					}
					SeatListHelper.dispatchPacket(room);
				} else if (navPosition == 5) {
					// The first and third fields (ints) are read and dropped to keep the
					// alignment; the other values are joined to six localized labels, and the byte
					// is passed to showChoice together with the icon index.
					packet.input().readInt();
					byte i = packet.input().readByte();
					packet.input().readInt();
					int j = packet.input().readInt();
					int k = packet.input().readInt();
					int m = packet.input().readInt();
					int m1 = packet.input().readInt();
					int level = packet.input().readInt();
					String title = packet.input().readUTF();
					int iIconIndex = packet.input().readInt();
					String as[] = { LocaleStrings.getString(539) + level, LocaleStrings.getString(47) + title, LocaleStrings.getString(396) + String.valueOf(j), LocaleStrings.getString(193) + String.valueOf(k), LocaleStrings.getString(91) + String.valueOf(m), LocaleStrings.getString(150) + String.valueOf(m1) };
					MainMenu.showChoice(i, as, iIconIndex);
				}
				break;
			}

			case 41:
				SeatListHelper.showGenericError();
				break;
			// No count prefix; each record starts with an action type, and a rank byte follows
			// only for types 1, 2 and 4, so a type 3 record is one byte followed directly by three
			// strings.
			case 44: {
				Vector options = new Vector();
				while (packet.input().available() > 0) {
					byte actionType = packet.input().readByte();
					MenuItem choice = new MenuItem(actionType);
					if(actionType == 1 || actionType == 2 || actionType == 4) choice.rank = packet.input().readByte();
					choice.subtitle = packet.input().readUTF();
					choice.title = packet.input().readUTF();
					choice.detail = packet.input().readUTF();
					options.addElement(choice);
				}
				SeatListHelper.showPlayerList(options, false);
				break;
			}
			case 45: {
				Dialog.dismissRoomList();
				// The sub-action selects the payload: 0 alert text, 1 banner text, 2 two strings
				// for a link dialog, 3 a list of effects, 4 a confirm text; other values read
				// nothing more.
				byte actionType = packet.input().readByte();
				switch (actionType) {
				case 0:
					String string = packet.input().readUTF();
					SeatListHelper.showAlert(string);
					break;
				case 1:
					String string1 = packet.input().readUTF();
					SeatListHelper.showBanner2(string1);
					break;
				case 2:
					String string2 = packet.input().readUTF();
					String string3 = packet.input().readUTF();
					game.showLinkDialog(string2, string3);
					break;
				case 3:
					// Each effect record is an int and a string that is read and dropped; one
					// MoveEffect is added per record.
					while (packet.input().available() > 0) {
						int j = packet.input().readInt();
						packet.input().readUTF();
						MoveEffect e = new MoveEffect(j);
						BaseScreen.addEffect(e);
					}
					break;
				case 4:
					String actionUrl = packet.input().readUTF();
					game.showConfirm(actionUrl);
				break;
				}
				break;
			}
			case 46: {
				String data = packet.input().readUTF();
				SeatListHelper.showBanner2(data);
				break;
			}
			case 48: {
				String string = packet.input().readUTF();
				String string1 = packet.input().readUTF();
				game.showLinkDialog(string, string1);
				break;
			}
			case 52: {
				byte roomId = packet.input().readByte();
				byte i = packet.input().readByte();
				int j = packet.input().readInt();
				int k = packet.input().readInt();
				String string2 = packet.input().readUTF();
				// The bonus is applied only when both the table and room ids match the current
				// table screen; otherwise the fields are consumed and the data is dropped.
				if (((TableScreen) MainMenu.bonusScreen).tableId == i && ((TableScreen) MainMenu.bonusScreen).roomId == roomId) {
					((TableScreen) MainMenu.bonusScreen).onBonusMoney(j, k, string2);
				}
				break;
			}
			case 2201:
			case 61: {
				boolean flag;
				flag = false;
				// Type 2201 sets the flag and MainMenu.pendingAction to 4 before changeState runs;
				// type 61 passes false and leaves pendingAction untouched.
				if (packet.type == 2201) {
					flag = true;
					MainMenu.pendingAction = 4;
				}
				game.changeState(packet.input().readByte(), flag);
				break;
			}
			case 72: {
				byte slotIndex;
				String cmd;

				// A first byte of -1 is a marker: the real slot index follows and the command is
				// null; otherwise that byte is the slot and a command string follows. The bytes
				// -1, 3 give slot 3 with a null command.
				if ((slotIndex = packet.input().readByte()) == -1) {
					slotIndex = packet.input().readByte();
					cmd = null;
				} else {
					cmd = packet.input().readUTF();
				}
				SeatListHelper.handleCommand(slotIndex, cmd);
				break;
			}
			case 73: {
				// Three strings follow the account byte in a fixed order and go straight to the
				// SMS confirmation.
				byte account = packet.input().readByte();
				String command = packet.input().readUTF();
				String price = packet.input().readUTF();
				String description = packet.input().readUTF();
				game.showSmsConfirm(account, command, price, description);
				break;
			}
			case 74: {
				// Read in wire order: three bytes, product id, title, a second money type byte and
				// an int timeout, all passed to askRetry.
				byte moneyType = packet.input().readByte();
				byte price = packet.input().readByte();
				byte dialogType = packet.input().readByte();
				String productId = packet.input().readUTF();

				String title = packet.input().readUTF();
				byte moneyType2 = packet.input().readByte();
				int timeout = packet.input().readInt();
				game.askRetry(moneyType, price, dialogType, productId, title, moneyType2, timeout);
				break;
			}
			case 76:
				SeatListHelper.resetSettings();
				break;
			case 78: {
				// Subtype 1 builds {Byte id, String name} pairs for forwardMessages; subtype 3
				// builds NameEntry objects for the menu; any other subtype reads nothing more.
				byte subType = packet.input().readByte();
				Vector v = new Vector();

				if (subType == 1) {
					while (packet.input().available() > 0) {
						Object[] country = new Object[2];
						byte id = packet.input().readByte();
						country[0] = new Byte(id);
						country[1] = packet.input().readUTF();
						v.addElement(country);
					}
					SeatListHelper.forwardMessages(v);
				} else if (subType == 3) {
					Vector buckets = new Vector();
					while (packet.input().available() > 0) {
						NameEntry bucket = new NameEntry();
						bucket.id = packet.input().readByte();
						bucket.name = packet.input().readUTF();
						buckets.addElement(bucket);
					}
					SeatListHelper.setMenuItems(buckets);
				}
				break;
			}
			case 79: {
				// An empty body is ignored. Type 4 carries a keyed blob, 5 a keyed background with
				// a time, and 6 a logo; each payload is prefixed by a signed short length, and for
				// a length of 0 the store call is skipped.
				if (packet.input().available() > 0) {
					byte type = packet.input().readByte();
					if (type == 4) {
						int key = packet.input().readInt();
						short len = packet.input().readShort();
						byte[] bytes = new byte[len];
						if (len > 0) {
							packet.input().read(bytes);
							SeatListHelper.saveBlob(key, bytes);
						}
					} else if (type == 5) {
						int key = packet.input().readInt();
						int time = packet.input().readInt();
						short len = packet.input().readShort();
						byte[] bytes = new byte[len];
						if (len > 0) {
							packet.input().read(bytes);
							SeatListHelper.cacheBackground(key, time, bytes);
						}
					} else if (type == 6) {
						short len = packet.input().readShort();
						byte[] bytes = new byte[len];
						if (len > 0) {
							packet.input().read(bytes);
							SeatListHelper.cacheLogo(bytes);
						}
					}
				}
				break;
			}
			case 81: {
				Vector values = new Vector();
				while (packet.input().available() > 0) {
					// Each remaining byte is boxed into a Byte, since Vector only holds objects.
					values.addElement(new Byte(packet.input().readByte()));
				}
				SeatListHelper.applyList(values);
				break;
			}
			case 85: {
				byte subType = packet.input().readByte();
				switch (subType) {
				case 0:
				case 1: {
					// The count is a single byte, so at most 127 id/value pairs fit; the subtype
					// (0 or 1) is passed along to updateElo.
					byte count = packet.input().readByte();
					int[] ids = new int[count];
					int[] vals = new int[count];
					for (int i = 0; i < count; i++) {
						ids[i] = packet.input().readInt();
						vals[i] = packet.input().readInt();
					}
					SeatListHelper.updateElo(ids, vals, subType);
					break;
				}
				case 2:
					((ProfileScreen) Display2.currentScreen()).setText(packet.input().readUTF());
					break;
				}
				break;
			}
			case 100: {
				byte command = packet.input().readByte();
				// Only command 2 carries a payload string; other commands read nothing more.
				if (command == 2) {
					String msg = packet.input().readUTF();
					SeatListHelper.applyString(msg);
				}
				break;
			}
			case 101: {
				byte action = packet.input().readByte();
				switch (action) {
				case 2: {
					Vector itemList = new Vector();
					// A leading int and byte are read and dropped before the caller id; each item
					// is id, name, count (through setCount), label and a boolean that is read and
					// dropped.
					packet.input().readInt();
					packet.input().readByte();
					int callerId = packet.input().readInt();
					while (packet.input().available() > 0) {
						int countInt;
						IconCell ic = new IconCell((byte) 1);
						ic.id = packet.input().readInt();
						ic.name = packet.input().readUTF();
						countInt = packet.input().readInt();
						ic.setCount(countInt);
						ic.label = packet.input().readUTF();
						packet.input().readBoolean();
						itemList.addElement(ic);
					}
					SeatListHelper.showItemList(callerId, itemList);
					break;
				}
				case 3: {
					Vector itemList = new Vector();
					int listId = packet.input().readInt();
					byte listType = packet.input().readByte();
					int total = packet.input().readInt();
					while (packet.input().available() > 0) {
						IconCell ic = new IconCell((byte) 1);
						// Unlike action 2, each record here starts with an int that is dropped,
						// and the amount is stored directly in the field rather than through
						// setCount.
						packet.input().readInt();
						ic.id = packet.input().readInt();
						ic.name = packet.input().readUTF();
						ic.amount = packet.input().readInt();
						ic.label = packet.input().readUTF();
						packet.input().readBoolean();
						itemList.addElement(ic);
					}
					SeatListHelper.showItemPage(itemList, listId, total, listType);
					break;
				}
				case 6: {
					byte status = packet.input().readByte();
					// On status 0 the gold is taken off the local profile and a floating text is
					// played near the bottom of the display; for 50 gold that is addMoney(-50) and
					// the text "-50". Status 1 carries an error text instead.
					if (status == 0) {
						int gold = packet.input().readInt();
						Dialog.showMessage(LocaleStrings.getString(29), true);
						MainMenu.currentTicket.addMoney(-gold);
						MoveEffect moveEffect = new MoveEffect(Display2.posX, Display2.height - PaintUtil.titleHeight, -gold + "", -2);
						MoveEffect.play(moveEffect);
					} else if (status == 1) {
						String errorText = packet.input().readUTF();
						Dialog.showMessage(errorText, true);
					}
					break;
				}
				case 7: {
					byte status = packet.input().readByte();
					// On success, the gold, the recipient and the remaining ints as gift codes go
					// to the table screen; status 1 carries an error text.
					if (status == 0) {
						int gold = packet.input().readInt();
						int recipientId = packet.input().readInt();
						Vector giftIds = new Vector();

						while (packet.input().available() > 0) {
							int itemCode = packet.input().readInt();
							giftIds.addElement(new Integer(itemCode));
						}

						((TableScreen) MainMenu.bonusScreen).doSendGift(gold, giftIds, recipientId);
					} else if (status == 1) {
						String errorText = packet.input().readUTF();
						Dialog.showMessage(errorText);
					}
					break;
				}
				case 14: {
					Vector itemList = new Vector();
					while (packet.input().available() > 0) {
						// Each entry is stored as a two-string array {id as text, label}; the
						// trailing price int is read so the next record stays aligned.
						int desc = packet.input().readInt();
						String label = packet.input().readUTF();
						int price = packet.input().readInt();
						itemList.addElement(new String[] { desc + "", label });
					}
					BetPanel.open(itemList);
					break;
				}
				case 15: {
					Vector icons = new Vector();
					// Two leading ints are passed to BetPanel.refresh along with the icons, each
					// an image id, label and code.
					int func = packet.input().readInt();
					int rng = packet.input().readInt();
					while (packet.input().available() > 0) {
						GameIcon icon = new GameIcon((byte) 1);
						icon.imageId = packet.input().readInt();
						icon.label = packet.input().readUTF();
						icon.code = packet.input().readInt();
						icons.addElement(icon);
					}

					BetPanel.refresh(func, rng, icons);
					break;
				}
				case 16: {
					((BaseScreen) Display2.currentScreen()).hideAllDialog();
					Vector v = new Vector();

					while (packet.input().available() > 0) {
						int id = packet.input().readInt();
						ListItem point = new ListItem(packet.input().readInt(), packet.input().readUTF());
						point.value = packet.input().readUTF();
						point.count = id;
						v.addElement(point);
					}

					SeatListHelper.updateProfileItems(v);
					break;
				}
				case 17: {
					byte status = packet.input().readByte();
					String msg = packet.input().readUTF();
					// The message is shown for every status; only status 0 adds an int after it,
					// shown with a localized prefix and as a floating "+amount", for example
					// "+20".
					Dialog.showMessage(msg, true);

					if (status == 0) {
						int add = packet.input().readInt();
						Dialog.showMessage(LocaleStrings.getString(14) + add, true);
						MoveEffect.play(new MoveEffect(Display2.posX, Display2.posY, "+" + add, -1));
					}
					break;
				}
				case 18: {
					Vector backgrounds = new Vector();
					while (packet.input().available() > 0) {
						// Ints are boxed as Integer until the body ends, then passed to
						// syncBackgrounds.
						backgrounds.addElement(new Integer(packet.input().readInt()));
					}
					SeatListHelper.syncBackgrounds(backgrounds);
					break;
				}
				case 19: {
					int weight = packet.input().readInt();
					// The second int gives the number of icon records that follow, each an image
					// id and a label.
					int price = packet.input().readInt();
					Vector bet = new Vector();
					for (int i = 0; i < price; i++) {
						GameIcon icon = new GameIcon((byte) 1);
						icon.imageId = packet.input().readInt();
						icon.label = packet.input().readUTF();
						bet.addElement(icon);
					}
					break;
				}
				}
				break;
			}
			case 103: {
				String name = packet.input().readUTF();
				String text = packet.input().readUTF();
				// Both strings are read first, so the body is consumed even when no table screen
				// exists to receive the buzz.
				if (MainMenu.bonusScreen != null) {
					((TableScreen) MainMenu.bonusScreen).buzz(name, text);
				}
				break;
			}
			case 104: {
				// The room list is dismissed before the sub-action byte is read, whatever follows.
				Dialog.dismissRoomList();
				byte action = packet.input().readByte();
				switch (action) {
				case 1: {
					byte errorType = packet.input().readByte();

					// Error type 1 shows a warning and 0 a plain message; any other value reads
					// nothing more.
					if (errorType == 1) {
						String string = packet.input().readUTF();
						Dialog.showWarning(string);
					}
					if (errorType == 0) {
						String string1 = packet.input().readUTF();
						Dialog.showMessage(string1);
					}
					break;
				}
				case 3: {
					String msg = packet.input().readUTF();
					Dialog.showMessage(msg, true);
					break;
				}
				case 2: {
					String msg = packet.input().readUTF();
					Dialog.showMessage(msg, true);
					break;
				}
				case 4: {
					while (packet.input().available() > 0) {
						// Each request entry gets a status of its name followed by a localized
						// suffix and a fixed rank of 10, and is appended to the queue.
						MessageEntry request = new MessageEntry();
						request.index = packet.input().readInt();
						request.name = packet.input().readUTF();
						request.status = request.name + LocaleStrings.getString(440);
						request.rank = 10;
						game.queueMessage(request);
					}
					break;
				}
				case 5: {
					Vector list = new Vector();
					while (packet.input().available() > 0) {
						Player2 p = new Player2();
						p.imageCol = packet.input().readInt();
						p.setName(packet.input().readUTF());
						p.setMoney(packet.input().readLong());
						p.imageRow = packet.input().readShort();
						byte status = packet.input().readByte();
						p.ready = status != 0;
						p.seat = new RoomInfo();

						// Status 1 means three location bytes and a status text follow; any other
						// status means a single location string. With i=2, j=5, k=9, nameText
						// becomes "9/2/5" and formatLocation looks up menu entry 9.
						if (status == 1) {
							byte i = packet.input().readByte();
							byte j = packet.input().readByte();
							byte k = packet.input().readByte();
							p.nameText = k + "/" + i + "/" + j;
							p.seat.location = formatLocation(i, j, k);
							p.statusText = packet.input().readUTF();
						} else {
							p.seat.location = packet.input().readUTF();
						}
						list.addElement(p);
					}
					SeatListHelper.showInbox(list);
					break;
				}
				case 16:
				case 20: {
					Vector users = new Vector();
					while (packet.input().available() > 0) {
						Player2 p = new Player2();
						p.imageCol = packet.input().readInt();
						p.setName(packet.input().readUTF());
						p.setMoney(packet.input().readLong());
						p.imageRow = packet.input().readShort();
						byte status = packet.input().readByte();
						p.ready = status != 0;
						p.seat = new RoomInfo();

						if (status == 1) {
							byte roomId = packet.input().readByte();
							byte seatId = packet.input().readByte();
							byte flags = packet.input().readByte();
							p.seat.location = formatLocation(roomId, seatId, flags);
							p.statusText = packet.input().readUTF();
						} else {
							p.seat.location = packet.input().readUTF();
						}
						users.addElement(p);
					}
					// Types 16 and 20 share one layout; 20 passes -1 and 16 passes -10 as the
					// first argument, with 0 as the table and true as the last flag.
					SeatListHelper.showUserList(action == 20 ? (byte) -1 : (byte) -10, 0, users, true);
					break;
				}
				}
				break;
			}
			case 124: {
				// A byte, a byte and the chat text, passed in the same order to receiveLobbyChat.
				byte hours = packet.input().readByte();
				byte playerId = packet.input().readByte();
				String chatText = packet.input().readUTF();
				SeatListHelper.receiveLobbyChat(hours, playerId, chatText);
				break;
			}
			case 125: {
				DialogData info = new DialogData();
				info.type = packet.input().readByte();
				info.level = packet.input().readByte();
				info.title = packet.input().readUTF();
				int count = packet.input().readInt();
				// Each option needs at least the 2-byte UTF length prefix, so a count larger than
				// the bytes left cannot be valid; the EOFException is thrown before the array is
				// allocated and is caught by the outer handler.
				if (count > packet.input().available()) {
					throw new EOFException();
				}
				info.options = new String[count];
				String[] optionTitles = new String[info.options.length];

				for (int i = 0; i < info.options.length; i++) {
					optionTitles[i] = packet.input().readUTF();
					info.options[i] = optionTitles[i];
				}

				game.showDialog(info);
				break;
			}
			case 2101: {
				// The list is count-prefixed. Each entry is image id, a dropped int, description,
				// label and a length-prefixed image; the image bytes are stored in Resources under
				// the image id, and a length of 0 stores nothing.
				Vector list = new Vector();
				int count = packet.input().readInt();
				for (int i = 0; i < count; i++) {
					GameIcon entry = new GameIcon();
					entry.imageId = packet.input().readInt();
					packet.input().readInt();
					entry.description = packet.input().readUTF();
					entry.label = packet.input().readUTF();
					int size = packet.input().readInt();
					if (size > packet.input().available()) {
						throw new EOFException();
					}
					byte[] icon = new byte[size];
					if (size > 0) {
						packet.input().read(icon);
						Resources.store(entry.imageId, icon);
					}
					list.addElement(entry);
				}
				((ShuffleScreen) Display2.currentScreen()).setItems(list);
				break;
			}
			case 2102: {
				int size = packet.input().readInt();
				// Each pair takes 8 bytes, so this check only rejects sizes that exceed the
				// remaining byte count before the two arrays are allocated.
				if (size > packet.input().available()) {
					throw new EOFException();
				}
				int[] slotItems = new int[size];
				int[] reel = new int[size];

				for (int i = 0; i < size; i++) {
					slotItems[i] = packet.input().readInt();
					reel[i] = packet.input().readInt();
				}

				((ShuffleScreen) Display2.currentScreen()).startReveal(slotItems, reel);
				break;
			}
			case 2103: {
				Vector items = new Vector();
				int count = packet.input().readInt(); // count
				for (int i = 0; i < count; i++) {
					GameIcon item = new GameIcon((byte) 3);
					item.imageId = packet.input().readInt();
					item.label = packet.input().readUTF();
					// The quantity int is shown with an "x" prefix, so 3 becomes "x3".
					item.description = "x" + packet.input().readInt();
					int size = packet.input().readInt();
					if (size > packet.input().available()) {
						throw new EOFException();
					}
					byte[] icon = new byte[size];
					if (size > 0) {
						packet.input().read(icon);
						Resources.store(item.imageId, icon);
					}
					items.addElement(item);
				}
				// The new screen is switched in before setItems, because the next line casts
				// Display2.currentScreen() and expects it to be this ItemListScreen.
				new ItemListScreen(4).switchToMe(1, true);
				((ItemListScreen) Display2.currentScreen()).setItems(0, items);
				break;
			}
			case 2104: {
				Vector items = new Vector();
				int count = packet.input().readInt(); // count
				for (int i = 0; i < count; i++) {
					GameIcon item = new GameIcon((byte) 3);
					item.imageId = packet.input().readInt();
					item.label = packet.input().readUTF();
					// Same layout as 2103, but the description is a string instead of a quantity
					// and screen kind 5 is opened.
					item.description = packet.input().readUTF();
					int size = packet.input().readInt();
					if (size > packet.input().available()) {
						throw new EOFException();
					}
					byte[] icon = new byte[size];
					if (size > 0) {
						packet.input().read(icon);
						Resources.store(item.imageId, icon);
					}
					items.addElement(item);
				}
				new ItemListScreen(5).switchToMe(1, true);
				((ItemListScreen) Display2.currentScreen()).setItems(0, items);
				break;
			}
			case 220: {
				Dialog.dismissRoomList();
				byte result = packet.input().readByte();
				// A result of 1 goes back through handleBack; any other value shows the notice
				// instead.
				if (result == 1) {
					SeatListHelper.handleBack();
					break;
				}
				SeatListHelper.showNotice();
				break;
			}
			case 502: {
				// The message is read only when a table screen exists; otherwise the body is left
				// unread, and the packet is released in finally either way.
				if (MainMenu.bonusScreen != null) {
					String msg = packet.input().readUTF();
					((TableScreen) MainMenu.bonusScreen).serverConfirmLeaveGame(msg);
				}
				break;
			}
			case 505: {
				MainMenu.instance.markPending();
				break;
			}
			case 1000: {
				((BaseScreen) Display2.currentScreen()).hideAllDialog();
				Dialog.showMessage(LocaleStrings.getString(510), true);
				SeatListHelper.readImageChunk(MainMenu.currentTicket.imageCol, packet);
				break;
			}
			case 1001: {
				SeatListHelper.readImageChunk(packet.input().readInt(), packet);
				break;
			}
			case 1003: {
				// The boolean is read before dialogs are hidden, then picks a localized success
				// message or a localized warning.
				boolean success = packet.input().readBoolean();
				((BaseScreen) Display2.currentScreen()).hideAllDialog();
				if (success) {
					Dialog.showMessage(LocaleStrings.getString(500));
					break;
				}
				Dialog.showWarning(LocaleStrings.getString(501));
				break;
			}
			// An extended room record: it adds hidden, vip and the fields after the status byte,
			// compared with type 40.
			case 1005: {
				RoomInfo room = new RoomInfo();
				room.id = packet.input().readInt();
				room.name = packet.input().readUTF();
				room.timestamp = packet.input().readLong();
				room.password = packet.input().readUTF();
				room.kind = packet.input().readByte();
				room.hidden = packet.input().readBoolean();
				room.level = packet.input().readShort();
				room.avatar = packet.input().readUTF();
				room.country = packet.input().readUTF();
				room.vip = packet.input().readBoolean();
				room.location = packet.input().readUTF();
				room.note = packet.input().readUTF();
				room.entryId = packet.input().readByte();
				NameEntry nameEntry = new NameEntry();
				nameEntry.id = room.entryId;
				// Unlike type 40, the name string is always present here, even when entryId is -1;
				// it is added only when entryId is not -1 and nameOf gives back the id's own text.
				nameEntry.name = packet.input().readUTF();
				if (room.entryId != -1 && NameEntry.nameOf(nameEntry.id).equals(String.valueOf(nameEntry.id))) {
					NameEntry.entries.addElement(nameEntry);
				}
				room.status = packet.input().readByte();
				room.flag = packet.input().readByte();
				room.locked = packet.input().readBoolean();
				room.coins = packet.input().readInt();
				room.online = packet.input().readBoolean();
				room.region = packet.input().readUTF();
				room.score = packet.input().readInt();
				room.token = packet.input().readUTF();
				// One string between the token and the seat count is read and dropped to keep the
				// alignment.
				packet.input().readUTF();
				room.seatCount = packet.input().readInt();
				room.address = packet.input().readUTF();
				SeatListHelper.dispatchPacket(room);
				break;
			}
			case 1006: {
				int delta = packet.input().readInt();
				String message = packet.input().readUTF();
				MainMenu.currentTicket.addMoney(delta);
				// Positive deltas get an explicit plus sign: 25 shows "+25", -10 shows "-10" and 0
				// shows "0". A banner is shown only for a non-empty message.
				MoveEffect moveEffect = new MoveEffect(Display2.posX, Display2.posY, delta > 0? "+" + delta : delta + "", -1);
				MoveEffect.play(moveEffect);
				if (!message.equals("")) {
					((BaseScreen) Display2.currentScreen()).showBanner(message);
				}
				break;
			}
			case 1008: {
				((BaseScreen) Display2.currentScreen()).hideAllDialog();
				// Read here as an int, while other cases read imageRow as a short; the profile
				// screen's level is updated only when the current screen's name is "PROFILE",
				// which guards the cast.
				MainMenu.currentTicket.imageRow = packet.input().readInt();
				if ("PROFILE".equals(((BaseScreen) Display2.currentScreen()).screenName)) {
					((ProfileScreen) Display2.currentScreen()).info.level = MainMenu.currentTicket.imageRow;
				}
				Dialog.showMessage(LocaleStrings.getString(520), true);
				break;
			}
			case 1009: {
				int index = packet.input().readInt();
				SeatListHelper.refreshItem(index);
				break;
			}
			case 1010: {
				int size = packet.input().readInt(); // count

				// A count of zero or less shows a localized empty-list message and reads nothing
				// more.
				if (size <= 0) {
					Dialog.showMessage(LocaleStrings.getString(523), true);
					break;
				}

				Vector items = new Vector();
				for (int i = 0; i < size; i++) {
					IconCell item = new IconCell((byte) 2);
					item.value = packet.input().readInt();
					item.id = packet.input().readInt();
					item.name = packet.input().readUTF();
					item.label = packet.input().readUTF();
					items.addElement(item);
				}
				SeatListHelper.showMessageList(items);
				break;
			}
			case 1011: {
				((BaseScreen) Display2.currentScreen()).hideAllDialog();
				// The profile is refreshed before the byte/string pairs are read, and each pair
				// opens its own profile dialog.
				SeatListHelper.refreshProfile();
				while (packet.input().available() > 0) {
					byte b = packet.input().readByte();
					String s = packet.input().readUTF();
					SeatListHelper.openProfileDialog(b, s);
				}
				break;
			}
			case 1100: {
				String s = packet.input().readUTF();
				game.showConnectionError(s);
				break;
			}
			case 1201: {
				int listId = packet.input().readInt();
				Vector tokens = new Vector();
				while (packet.input().available() > 0) {
					IconCell ic = new IconCell((byte) 0);
					ic.id = packet.input().readInt();
					ic.name = packet.input().readUTF();
					int countInt = packet.input().readInt();
					ic.setCount(countInt);
					packet.input().readInt();
					// After id, name and count, one int is dropped and the next int is placed
					// inside a localized label, for example the prefix, a space, 30 and then the
					// suffix.
					ic.label = LocaleStrings.getString(521) + " " + packet.input().readInt() + LocaleStrings.getString(442);
					tokens.addElement(ic);
				}
				SeatListHelper.showItemListAlt(listId, tokens);
				break;
			}
			case 1202: {
				int amount = packet.input().readInt();
				SeatListHelper.showMoneyChange(amount);
				break;
			}
			case 1300: {
				int roomId = packet.input().readInt();
				byte seatId = packet.input().readByte();
				byte num = packet.input().readByte();

				// The player count byte is signed, so zero or a negative value falls through to
				// the localized empty message without reading any player records.
				if (num > 0) {
					Player2[] players = new Player2[num];
					for (int i = 0; i < players.length; i++) {
						players[i] = new Player2();
						// The name is assigned to the field directly here, while the other cases
						// call setName.
						players[i].name = packet.input().readUTF();
						players[i].setRank(packet.input().readInt());
						players[i].setMoney(packet.input().readLong());
					}

					SeatListHelper.openCardTable(roomId, num, seatId, players);
				} else {
					Dialog.showMessage(LocaleStrings.getString(518), true);
				}
				break;
			}
			case 1301: {
				Vector v = new Vector();
				while (packet.input().available() > 0) {
					Player2 p = new Player2();
					p.imageCol = packet.input().readInt();
					p.setName(packet.input().readUTF());
					p.setMoney(packet.input().readLong());
					p.imageRow = packet.input().readShort();
					// Record layout matches type 30: id, name, money, imageRow, rank and location,
					// with ready forced to true.
					int rank = packet.input().readInt();
					p.setRank(rank);
					p.ready = true;
					p.seat = new RoomInfo();
					p.seat.location = packet.input().readUTF();
					v.addElement(p);
				}

				SeatListHelper.showOnlineUserList(v);
				break;
			}
			case 1302:
				Dialog.showMessage(packet.input().readUTF());
				break;
			case 1701:
				MessageEntry entry = new MessageEntry();
				// Unlike types 5 and 104/4, the rank comes from the packet, followed by a long
				// lastSeen; the entry is appended.
				entry.rank = packet.input().readInt();
				entry.lastSeen = packet.input().readLong();
				entry.index = packet.input().readInt();
				entry.name = packet.input().readUTF();
				entry.status = packet.input().readUTF();
				game.queueMessage(entry);
				break;
			case 1800:
				// The string is consumed and dropped.
				packet.input().readUTF();
				break;

			case 2001: {
				// Java evaluates the arguments left to right, so the first int on the wire becomes
				// the first argument.
				MainMenu.notifyBonusBuy(packet.input().readInt(), packet.input().readInt());
				break;
			}
			case 2105: {
				int credits = packet.input().readInt();
				((ShuffleScreen) Display2.currentScreen()).setCredits(credits);
				break;
			}
			case 2703: {
				int actionId = packet.input().readInt();
				// Only action id 2 is handled: items of type -10 with subtitle and title go to
				// showPlayerList with true; other ids read nothing more.
				switch (actionId) {
				case 2: {
					Vector items = new Vector();
					while (packet.input().available() > 0) {
						MenuItem item = new MenuItem((byte) -10);
						item.subtitle = packet.input().readUTF();
						item.title = packet.input().readUTF();
						items.addElement(item);
					}
					SeatListHelper.showPlayerList(items, true);
					break;
				}

				}
				break;
			}
			case 2800: {
				// The whole payload is one JSON string, and its "command" member selects the
				// branch; an unmatched command does nothing.
				String data = packet.input().readUTF();
				JsonBuilder json = new JsonBuilder(data);
				String command = json.getString("command");
				if (command.equals("SET_CLIENT_INFOR")) {
					String infor = json.getString("data");
					// A data value of "success" goes back through handleBack; any other value
					// shows the logout prompt.
					if (infor.equals("success")) {
						SeatListHelper.handleBack();
					} else {
						game.showLogoutPrompt();
					}
				} else if (command.equals("GET_QUEST_LIST")) {
					// A missing data object still produces a call with an empty vector; null array
					// elements are skipped.
					JsonBuilder jsonData = json.getObject("data");
					Vector r = new Vector();
					if (jsonData != null) {
						JsonArray array = jsonData.getArray("quests");
						for (int i = 0; i < array.size(); ++i) {
							JsonBuilder obj = array.get(i);
							if (obj != null) {
								PromoItem item = new PromoItem();
								item.setButtonTitle(obj.getText("buttonTitle"));
								// The int is turned into text and back into an Integer object,
								// because setActionType takes the boxed type.
								item.setActionType(Integer.valueOf(String.valueOf(obj.getIntValue("actionType"))));
								item.setDescription(obj.getText("description"));
								item.setTitle(obj.getText("title"));
								item.setUrlImage(obj.getText("urlImage"));
								item.setId(obj.getText("id"));
								r.addElement(item);
							}
						}
					}
					SeatListHelper.showWinFreeResults(r);
				} else if (command.equals("GET_MY_STARS")) {
					int stars = json.getInt("data");
					SeatListHelper.showXucXacRoll(stars);
				} else if (command.equals("BET_STARS")) {
					JsonBuilder jsonData = json.getObject("data");
					// rs stays null when the data object is missing, and showXucXacResult is
					// called with null in that case.
					RewardStats rs = null;
					if (jsonData != null) {
						rs = new RewardStats();
						rs.setTotal(new Long(jsonData.getLongValue("myStars")));
						boolean naError = jsonData.isTrue("isError");
						rs.setEarned(new Long(jsonData.getLongValue("win")));
						rs.setNumStars(new Long(jsonData.getLongValue("numStars")));
						rs.setDescription(jsonData.getText("message"));
						rs.setName(jsonData.getText("dices"));
					}
					SeatListHelper.showXucXacResult(rs);
				} else if (command.equals("GET_TICKET_PRICE")) {
					JsonBuilder jsonData = json.getObject("data");
					// The price defaults to 0 when there is no data object.
					int r1 = 0;
					if (jsonData != null) {
						r1 = jsonData.getIntValue("price");
					}
					SeatListHelper.openBetScreen(r1);
				} else if (command.equals("GET_MATCH_LIST")) {
					JsonBuilder jsonData = json.getObject("data");
					Vector r = new Vector();
					if (jsonData != null) {
						JsonArray array = jsonData.getArray("matchList");
						for (int i = 0; i < array.size(); ++i) {
							JsonBuilder obj = array.get(i);
							if (obj != null) {
								UserInfo item = new UserInfo();
								// Numeric members are boxed through
								// Integer.valueOf(String.valueOf(...)) or new Long(...) to suit
								// the object-typed setters.
								item.setId(Integer.valueOf(String.valueOf(obj.getText("id"))));
								item.loadPrimary(obj.getText("owner"));
								item.setStatus(obj.getText("visitorRate"));
								item.setCoins(Integer.valueOf(String.valueOf(obj.getInt("winTeamID"))));
								item.setTimestamp(new Long(obj.getLong("time")));
								item.setWins(Integer.valueOf(String.valueOf(obj.getInt("visitorGoals"))));
								item.setLosses(Integer.valueOf(String.valueOf(obj.getInt("ownerTickets"))));
								item.setSubtitle(obj.getText("ownerRate"));
								item.loadSecondary(obj.getString("visitor"));
								item.setScore(Integer.valueOf(String.valueOf(obj.getInt("ownerGoals"))));
								item.setGems(Integer.valueOf(String.valueOf(obj.getInt("matchStatus"))));
								item.setLastSeen(new Long(obj.getLong("downTime")));
								item.setStreak(Integer.valueOf(String.valueOf(obj.getInt("visitorTickets"))));
								r.addElement(item);
							}
						}
					}
					SeatListHelper.showBetList(r);
				} else if (command.equals("GET_MY_MATCH_LIST")) {
					JsonBuilder jsonData = json.getObject("data");
					Vector r = new Vector();
					if (jsonData != null) {
						JsonArray array = jsonData.getArray("matchList");
						for (int i = 0; i < array.size(); ++i) {
							JsonBuilder obj = array.get(i);
							if (obj != null) {
								HistoryEntry item = new HistoryEntry();
								item.setWinMoney(new Long(obj.getLong("winMoney")));
								item.setCanGetWin(obj.getBoolean("canGetWin") ? Boolean.TRUE : Boolean.FALSE);
								item.setMatch(obj.getString("match"));
								new Long(obj.getLong("totalBetMoney"));
								new Long(obj.getLong("time"));
								String matchID = obj.getString("myTeamID");
								// These ids and counts arrive as JSON strings and are parsed with
								// Integer.valueOf; text that is not a number throws
								// NumberFormatException, which ends handling in the outer catch.
								item.setTeamId(Integer.valueOf(matchID));
								item.setTickets(Integer.valueOf(obj.getString("myTickets")));
								String result = obj.getString("id");
								item.setId(Integer.valueOf(result));
								r.addElement(item);
							}
						}
					}
					SeatListHelper.showBetUpdate(r);
				} else if (command.equals("BET_TEAM")) {
					JsonBuilder jsonData = json.getObject("data");
					MatchInfo r = null;
					if (jsonData != null) {
						r = new MatchInfo();
						// When data is present, match, team and tickets are parsed from strings,
						// and isSucceed becomes a boxed Boolean.
						r.setMatchID(Integer.valueOf(jsonData.getString("matchID")));
						r.setTeamID(Integer.valueOf(jsonData.getString("teamID")));
						r.setName(jsonData.getString("message"));
						r.setTickets(Integer.valueOf(jsonData.getString("tickets")));
						r.setEnabled(jsonData.isTrue("isSucceed") ? Boolean.TRUE : Boolean.FALSE);
					}
					SeatListHelper.showBetResult(r);
				} else if (command.equals("GET_WIN")) {
					JsonBuilder jsonData = json.getObject("data");
					MatchStatus r = null;
					if (jsonData != null) {
						r = new MatchStatus();
						// Money and match id arrive as strings; r stays null without a data
						// object.
						r.setMoney(Integer.valueOf(jsonData.getString("money")));
						r.setMatchId(Integer.valueOf(jsonData.getString("myMatchID")));
					}
					SeatListHelper.showBetCancel(r);
				} else if (command.equals("HALLOWEEN_GET_QUEST")) {
					JsonBuilder jsonData = json.getObject("data");
					Vector r1 = new Vector();
					if (jsonData != null) {
						JsonArray array = jsonData.getArray("listQuest");
						for (int i = 0; i < array.size(); ++i) {
							// This branch uses getAt instead of get; an item is created for each
							// index but added only when its element is not null.
							ShopItem item = new ShopItem();
							JsonBuilder obj = array.getAt(i);
							if (obj != null) {
								item.setStatus(Integer.valueOf(obj.getString("status")));
								item.setDescription(obj.getString("des"));
								item.parseJson(obj.getString("item"));
								r1.addElement(item);
							}
						}
					}
					SeatListHelper.showHalloweenList(r1);
				} else if (command.equals("HALLOWEEN_GET_WAND_LIST")) {
					JsonBuilder jsonData = json.getObject("data");
					Vector r1 = new Vector();
					if (jsonData != null) {
						JsonArray array = jsonData.getArray("list");
						for (int i = 0; i < array.size(); ++i) {
							RewardItem item = new RewardItem();
							JsonBuilder obj = array.getAt(i);
							if (obj != null) {
								// The wand count is parsed from a string; the item and reward
								// members are handed to their own parsers as strings.
								item.setWandCount(Integer.valueOf(obj.getString("numWand")));
								item.setCanReceive(obj.getBoolean("canReceiveReward") ? Boolean.TRUE : Boolean.FALSE);
								item.parseItem(obj.getString("item"));
								item.parseReward(obj.getString("reward"));
								r1.addElement(item);
							}
						}
					}
					SeatListHelper.showRankList(r1);
				} else if (command.equals("HALLOWEEN_RECEIVE_QUEST")) {
					JsonBuilder jsonData = json.getObject("data");
					// Both flag and message keep their defaults, false and null, when there is no
					// data object, and the call is made anyway.
					boolean isSuccess = false;
					String m = null;
					if (jsonData != null) {
						isSuccess = jsonData.getBoolean("isSuccess");
						m = jsonData.getString("message");
					}
					SeatListHelper.showHalloweenMessage(isSuccess, m);
				} else if (command.equals("HALLOWEEN_COMPLETE_QUEST")) {
					JsonBuilder jsonData = json.getObject("data");
					boolean isSuccess = false;
					String m = null;
					if (jsonData != null) {
						isSuccess = jsonData.getBoolean("isSuccess");
						m = jsonData.getString("message");
					}
					SeatListHelper.updateHalloweenMessage(isSuccess, m);
				} else if (command.equals("HALLOWEEN_GET_REWARD")) {
					JsonBuilder jsonData = json.getObject("data");
					String m = null;
					if (jsonData != null) {
						// A failed message lookup leaves m as null; showWandResult runs only when
						// a data object exists.
						try {
							m = jsonData.getString("message");
						} catch (Exception exception) {
						}
						SeatListHelper.showWandResult(m);
					}
				} else if (command.equals("HALLOWEEN_RECEIVED_ITEM")) {
					JsonBuilder jsonData = json.getObject("data");
					if (jsonData != null) {
						// The message is shown as a banner on the current screen only when a data
						// object exists.
						String msg = jsonData.getString("message");
						((BaseScreen) Display2.currentScreen()).showBanner(msg);
					}
				} else if (command.equals("CHANGE_SERVER")) {
					JsonBuilder jsonData = json.getObject("data");
					// Token, ip and port from the data object are passed to startTournament on the
					// owned helper.
					String string2 = jsonData.getString("token");
					String string3 = jsonData.getString("ip");
					int j1 = jsonData.getInt("port");
					game.startTournament(string2, string3, j1);
				}
				break;
			}

			// Type 3004 is accepted with no action.
			case 3004:
				break;
			case 3001: {
				int count = packet.input().readInt();
				Vector result = new Vector();
				for (int i = 0; i < count; i++) {
					MenuItem item = new MenuItem((byte) 50);
					item.subtitle = LocaleStrings.getString(76);
					item.detail = String.valueOf(packet.input().readInt());
					packet.input().readUTF();
					item.title = packet.input().readUTF();
					// The int is cast to a byte, so only its low 8 bits remain: 300 becomes 44.
					item.rank = (byte) packet.input().readInt();
					result.addElement(item);
				}

				SeatListHelper.showWinFreeList(result);
				break;
			}
			default:
				// Types with no case here go to the pending dialog's own bind when one is set;
				// otherwise they are dropped.
				if (SeatListHelper.pendingDialog != null) {
					SeatListHelper.pendingDialog.bind(packet);
				}
				break;
			}
		} catch (Exception e) {

		} finally {
			// Runs whether the case finished or threw, so each packet is released here once, after
			// its handling.
			packet.release();
		}
	}

	/**
	 * A table of -1 returns "" at once. Otherwise the first menu entry whose id matches gives the
	 * zone name; with id 2 named "Zone A", zone 1 and room 4 the result is "Zone A, ", the label,
	 * " 1, ", a second label, " 4". With no match, the text starts with ", ".
	 */
	private static String formatLocation(byte zone, byte room, byte table) {
		String zoneName = "";
		if (table != -1) {
			for (int i = 0; i < MainMenu.menuEntries.length; i++) {
				if (MainMenu.menuEntries[i].id == table) {
					zoneName = MainMenu.menuEntries[i].name;
					break;
				}
			}
			return zoneName + ", " + LocaleStrings.getString(290) + " " + zone + ", " + LocaleStrings.getString(22) + " " + room;
		}
		return zoneName;
	}

	/**
	 * Called from the static initializer right after class registration; its body is empty here.
	 */
	public static void cinitclone() {
	}

	/**
	 * Drops the singleton so that the next getInstance call builds a new handler.
	 */
	public static void clears() {
		instance = null;
	}
}
