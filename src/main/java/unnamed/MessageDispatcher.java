/*
 * Turns each packet the game server sends into client state and screen updates, through the one
 * shared MessageDispatcher that getInstance hands out. handlePacket switches on the packet type,
 * reads that type's fields from the packet stream in a fixed order, and builds model objects such
 * as Player2, RoomEntry or StatusIcon. It passes them to GameFlowController (mostly its static
 * methods, some through the manager instance), to the screen returned by
 * Display2.getCurrentScreen, or to the GameTable held in MainMenu.bonusListener. Several cases
 * also write shared state directly: MainMenu.currentUser's money, seat and image,
 * MainMenu.pendingAction, LocalizedString.entries and image bytes stored in Resources. Type 2800
 * carries a JSON string whose command field picks a further branch, and any type without its own
 * case goes to GameFlowController.handler when one is set.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

/**
 * Phân phối và xử lý các tin nhắn/sự kiện nhận được từ GameServer
 */
public final class MessageDispatcher implements PacketHandler7 {

    /**
     * Instance-level controller used by the handlers that are instance methods, such as the login
     * flow, web links, message records and confirm dialogs; most other cases call
     * GameFlowController's static methods instead. A new controller is created with each new
     * dispatcher, so after clears and the next getInstance call this field refers to a different
     * object.
     */
    public GameFlowController manager = new GameFlowController();
    /**
     * Set lazily by getInstance and reset to null by clears. The null check and the assignment in
     * getInstance have no locking around them.
     */
    private static MessageDispatcher instance;

    static {
        // Runs once when the class is initialized, before any instance exists. The registration
        // call runs first, then cinitclone, whose body is empty.
        Static.regClass(37);
        cinitclone();
    }

    /**
     * Returns the shared dispatcher, creating it on the first call and again on the first call
     * after clears. Each creation also builds a fresh GameFlowController for manager, so state
     * kept in the old controller is not carried over.
     */
    public static MessageDispatcher getInstance() {
        if (instance == null) instance = new MessageDispatcher();
        return instance;
    }

    /**
     * Private, so that instances come only from getInstance and the singleton field stays the
     * single reference handed out.
     */
    private MessageDispatcher() {
    }


    /**
     * Called when the connection becomes ready. The session screen is reset before request 23 is
     * sent, so the reset has already happened by the time any reply to that request is handled.
     */
    public void onReady() {
        GameFlowController.resetSessionScreen();
        ServerManager.sendRequest23();
    }

    /**
     * Called on a connection error. It only shows the connecting notice and leaves the current
     * user and the manager's state unchanged.
     */
    public void onError() {
        GameFlowController.showConnectingNotice();
    }

    /**
     * Called on disconnect; the login flow is restarted through the instance manager rather than a
     * static call.
     */
    public void onDisconnect() {
        manager.startLoginFlow();
    }

    /**
     * Reads p.type and lets each case read its own fields from p.getStream() in exact wire order:
     * reading one field too few or too many shifts every later field in that packet. Any exception
     * thrown while reading, parsing or handling ends work on the packet with no message, and the
     * finally block releases p on every path, including the default forward and the exception
     * path.
     */
    public void handlePacket(Packet p) {
        try {
            // Every packet type is printed to standard output before dispatch, including types
            // that end in the default branch.
            System.out.println("Message ID: " + p.type);
            switch (p.type) {
                case 2:
                    // Java evaluates arguments left to right, so the first UTF string on the wire
                    // becomes the first argument of saveQuestion and the second becomes the
                    // second.
                    GameFlowController.saveQuestion(p.getStream().readUTF(), p.getStream().readUTF());
                    break;
                case 3:
                    // A new Player2 replaces MainMenu.currentUser outright rather than updating
                    // it. Its fields come in the order int id, long money, short image index, int
                    // seat, and logout runs only after the object is fully filled in.
                    MainMenu.currentUser = new Player2();
                    MainMenu.currentUser.playerId = p.getStream().readInt();
                    MainMenu.currentUser.setMoney(p.getStream().readLong());
                    MainMenu.currentUser.imageIndex = p.getStream().readShort();
                    MainMenu.currentUser.setSeat(p.getStream().readInt());
                    GameFlowController.logout();
                    break;

                case 4:
                    GameFlowController.showDialogWithText(p.getStream().readUTF());
                    break;

                case 5: {
                    // Builds a PlayerRecord from int level, UTF name and UTF title, with score
                    // fixed at 2, and passes it to manager.receiveMessage with 0. Compare sub-type
                    // 4 of type 104, which fixes score at 10 and uses receiveMessageByType.
                    PlayerRecord user = new PlayerRecord();
                    user.level = p.getStream().readInt();
                    user.name = p.getStream().readUTF();
                    user.title = p.getStream().readUTF();
                    user.score = 2;
                    manager.receiveMessage(user, 0);
                    break;
                }
                case 6: { //Danh sách bàn
                    // Room entries have no count prefix; they repeat until the stream has no bytes
                    // left, four bytes each: id, betRate, roomName, playersCount. divisionName is
                    // text 290 followed by the id, so id 3 gives that text with "3" appended.
                    Vector roomArr = new Vector();
                    while (p.getStream().available() > 0) {
                        RoomEntry room = new RoomEntry();
                        room.id = p.getStream().readByte();
                        room.divisionName = StringTable.getVietnameseText(290) + room.id;
                        room.betRate = p.getStream().readByte();
                        room.roomName = p.getStream().readByte();
                        room.playersCount = p.getStream().readByte();
                        roomArr.addElement(room);
                    }
                    GameFlowController.showLobbyRooms(roomArr);
                    break;
                }
                case 7: { //danh sách cửa
                    Vector cellArr = new Vector();
                    // One leading byte is read and discarded before the cell entries. Each entry
                    // then takes seven bytes: byte imageId, byte value, boolean locked and int
                    // count, repeated until the stream is empty.
                    p.getStream().readByte();
                    while (p.getStream().available() > 0) {
                        Cell kindInfo = new Cell();
                        kindInfo.imageId = p.getStream().readByte();
                        kindInfo.value = p.getStream().readByte();
                        kindInfo.locked = p.getStream().readBoolean();
                        kindInfo.count = p.getStream().readInt();
                        cellArr.addElement(kindInfo);
                    }
                    GameFlowController.showBoardList(cellArr);
                    break;
                }

                case 8:
                case 1900:
                case 2202: {
                    // Types 8, 1900 and 2202 share one layout: kind byte, flags byte, two ints,
                    // then seat entries until the stream is empty. p.type is passed to
                    // startGameRoom so it can tell them apart, and only type 2202 sends command
                    // 2202 back, after the room has been started.
                    byte board_Kind = p.getStream().readByte();
                    byte boardFlags = p.getStream().readByte();
                    int id, id2;
                    id = p.getStream().readInt();
                    id2 = p.getStream().readInt();
                    Vector pArr = new Vector();
                    while (p.getStream().available() > 0) {
                        // Seat objects come from createScreenForState instead of new Player2,
                        // unlike the list packets further down, which construct plain Player2
                        // objects.
                        Player2 player = GameFlowController.createScreenForState();
                        player.playerId = p.getStream().readInt(); // ID user
                        // An id of -1 marks an empty seat. Only the id is on the wire for it, the
                        // name is set to "", and the entry is still added to pArr, so pArr holds
                        // one element per seat entry whether it is occupied or not.
                        if (player.playerId == -1) {
                            player.setName("");
                        } else {
                            player.setName(p.getStream().readUTF());  //Tên
                            player.setMoney(p.getStream().readLong()); // Money
                            player.imageIndex = p.getStream().readShort(); // Avatar
                            player.setSeat(p.getStream().readInt());  // Vị trí
                            player.ready = p.getStream().readBoolean();
                            // When the seat belongs to the logged-in user, the seat and money are
                            // copied into MainMenu.currentUser. This reads currentUser.playerId,
                            // so currentUser must already be set (type 3 sets it); if it is null
                            // the exception ends the packet.
                            if (player.playerId == MainMenu.currentUser.playerId) {
                                MainMenu.currentUser.setSeat(player.getSeat());
                                MainMenu.currentUser.setMoney(player.getMoney());
                            }
                        }
                        pArr.addElement(player);
                    }
                    GameFlowController.startGameRoom(board_Kind, boardFlags, id, id2, pArr, p.type);
                    if (p.type == 2202) {
                        ServerManager.sendCommand(2202);
                    }
                    break;
                }
                case 9: {
                    // Chat layout: mode byte, flags byte, int, then the text. The int is read
                    // before the text but passed to handleChat as the last argument.
                    byte modeID = p.getStream().readByte();
                    byte boardflags = p.getStream().readByte();
                    int x = p.getStream().readInt();
                    GameFlowController.handleChat(modeID, boardflags, p.getStream().readUTF(), x);
                    break;
                }

                case 10: {
                    String s = p.getStream().readUTF();
                    // The server's error text is shown at once through Dialog.showErrorPopup with
                    // the flag true; nothing else is read.
                    Dialog.showErrorPopup(s, true);
                    break;
                }

                case 11: {
                    // Layout is kind byte, fail byte, int, then an optional name. If reading the
                    // name fails, the inner catch keeps userName at "" and handlePlayerKick still
                    // runs.
                    byte kind_Snap = p.getStream().readByte();
                    byte failID = p.getStream().readByte();
                    int type_id = p.getStream().readInt();
                    String userName = "";
                    try {
                        userName = p.getStream().readUTF();
                    } catch (Exception e) {
                        // the name is optional in this packet
                    }
                    GameFlowController.handlePlayerKick(kind_Snap, failID, type_id, userName);
                    break;
                }

                case 12: {
                    // A player who joins a table: the board byte comes before the player fields.
                    // ready is set to false and status to -1 locally, since the wire carries
                    // neither, and the player goes to the GameTable held in
                    // MainMenu.bonusListener.
                    Player2 p1 = GameFlowController.createScreenForState();
                    byte board_ID = p.getStream().readByte();
                    p1.playerId = p.getStream().readInt(); // ID user
                    p1.setName(p.getStream().readUTF());  //Tên
                    p1.setMoney(p.getStream().readLong()); // Money
                    p1.imageIndex = p.getStream().readShort(); // Avatar
                    p1.setSeat(p.getStream().readInt()); // Vị trí
                    p1.ready = false;
                    p1.status = -1;
                    ((GameTable) MainMenu.bonusListener).onSomeOneJoinBoard(board_ID, p1);
                    break;
                }

                case 14: {
                    // Layout is user id then type id. The listener is cast to GameTable without a
                    // null check, so this case requires bonusListener to hold a GameTable;
                    // otherwise the exception ends the packet.
                    int userID = p.getStream().readInt();
                    int typeID = p.getStream().readInt();
                    ((GameTable) MainMenu.bonusListener).onSomeOneLeaveBoard(userID, typeID);
                    break;
                }

                case 15: {
                    // No payload is read. Quit is forwarded only when a listener exists, so the
                    // packet is a no-op with no table open.
                    if (MainMenu.bonusListener != null) {
                        ((GameTable) MainMenu.bonusListener).serverDoQuit();
                    }
                    break;
                }
                case 16: {
                    // Layout is an int id followed by a boolean; both go straight to the table's
                    // onSomeOneReady.
                    int typeID = p.getStream().readInt();
                    boolean ready = p.getStream().readBoolean();
                    ((GameTable) MainMenu.bonusListener).onSomeOneReady(typeID, ready);
                    break;
                }

                case 17: {
                    // The wait dialog is closed before any field is read, so it closes even if
                    // reading the long cash value or the string then fails.
                    Dialog.closeWaitDialog();
                    long cash = p.getStream().readLong();
                    String transXu = p.getStream().readUTF();
                    GameFlowController.handleCoinUpdate(cash, transXu);
                    break;
                }
                case 29: {
                    // Each entry holds int id, UTF name, long money, short image, a status byte
                    // whose nonzero value sets ready, and a UTF string kept in a new ChatMessage's
                    // user field. There is no count prefix; entries run to the end of the stream.
                    Vector pArr = new Vector();
                    while (p.getStream().available() > 0) {
                        Player2 u1 = new Player2();
                        u1.playerId = p.getStream().readInt();
                        u1.setName(p.getStream().readUTF());
                        u1.setMoney(p.getStream().readLong());
                        u1.imageIndex = p.getStream().readShort();
                        u1.ready = p.getStream().readByte() != 0;
                        u1.room = new ChatMessage();
                        u1.room.user = p.getStream().readUTF();
                        pArr.addElement(u1);
                    }
                    GameFlowController.showRoomList(pArr);
                    break;
                }
                case 30: {
                    // Kind and room bytes lead, then entries until the stream is empty: id, name,
                    // money, short image, int seat, and a UTF string for room.user. ready is
                    // forced to true for every entry, and showUserListScreen gets false as its
                    // last argument.
                    byte kindID = p.getStream().readByte();
                    byte roomID = p.getStream().readByte();
                    Vector userArr = new Vector();
                    while (p.getStream().available() > 0) {
                        Player2 user = new Player2();
                        user.playerId = p.getStream().readInt();
                        user.setName(p.getStream().readUTF());
                        user.setMoney(p.getStream().readLong());
                        user.imageIndex = p.getStream().readShort();
                        user.setSeat(p.getStream().readInt());
                        user.ready = true;
                        user.room = new ChatMessage();
                        user.room.user = p.getStream().readUTF();
                        userArr.addElement(user);
                    }
                    GameFlowController.showUserListScreen(kindID, roomID, userArr, false);
                    break;
                }
                // thông tin của bạn bè
                case 31: {
                    // A page byte leads. After each friend's title, three bytes in the order room,
                    // level, slot are turned into text by Player2.describeSeat, whose argument
                    // order matches that wire order.
                    byte pageID = p.getStream().readByte();
                    Vector infoArr = new Vector();
                    while (p.getStream().available() > 0) {
                        Player2 friend = new Player2();
                        friend.playerId = p.getStream().readInt(); // ID user
                        friend.setName(p.getStream().readUTF()); // Tên
                        friend.setMoney(p.getStream().readLong()); // Money
                        friend.imageIndex = p.getStream().readShort(); // Avatar
                        friend.setSeat(p.getStream().readInt()); // Vị trí
                        friend.ready = true;
                        friend.room = new ChatMessage();
                        friend.title = p.getStream().readUTF();
                        byte roomByte = p.getStream().readByte();
                        byte levelByte = p.getStream().readByte();
                        byte slotByte = p.getStream().readByte();
                        friend.room.user = Player2.describeSeat(roomByte, levelByte, slotByte);
                        infoArr.addElement(friend);
                    }
                    // The page byte and the list go to the instance method showUserListDefault,
                    // not to a static controller call.
                    manager.showUserListDefault(pageID, infoArr);
                    break;
                }

                case 32: {
                    // A single feedback byte holds the whole login result; interpreting it is left
                    // to handleLoginResult.
                    byte feedbackID = p.getStream().readByte();
                    GameFlowController.handleLoginResult(feedbackID);
                    break;
                }

                case 33: {
                    // Same single-byte layout as the login result, routed to handleRegisterResult
                    // instead.
                    byte feedbackID = p.getStream().readByte();
                    GameFlowController.handleRegisterResult(feedbackID);
                    break;
                }

                case 34: {
                    // An id of -1 means there is nothing to show: no further fields are read and
                    // text 236 is shown instead.
                    int id = p.getStream().readInt();
                    if (id != -1) {
                        String name = p.getStream().readUTF();
                        long money = p.getStream().readLong();
                        // A short between money and the winner id is read and discarded to keep
                        // the stream aligned.
                        p.getStream().readShort();
                        int winPlayerID = p.getStream().readInt();
                        int winPlayerCash = p.getStream().readInt();
                        int losePlayerID = p.getStream().readInt();
                        int loseCash = p.getStream().readInt();
                        int power = p.getStream().readInt();
                        // A throwaway Player2 gets winPlayerID as its seat only so that getBetText
                        // can render it. Money is formatted by Utils.formatGrouped, and the
                        // remaining ints are turned into decimal strings in read order.
                        Player2 p1 = new Player2();
                        p1.setSeat(winPlayerID);
                        MainMenu.showAlert(id, name, Utils.formatGrouped(money), String.valueOf(p1.getBetText()), String.valueOf(winPlayerCash), String.valueOf(losePlayerID), String.valueOf(loseCash), String.valueOf(power));
                    } else {
                        Dialog.showText(StringTable.getVietnameseText(236));
                    }
                    break;
                }

                case 35: {
                    // Arguments are evaluated left to right, so the wire order is UTF, boolean,
                    // UTF, UTF, UTF; reordering these arguments would change the layout read.
                    manager.applySmsConfig(p.getStream().readUTF(), p.getStream().readBoolean(), p.getStream().readUTF(), p.getStream().readUTF(), p.getStream().readUTF());
                    break;
                }

                case 36: {
                    // The smallest player list: each entry is only an int id and a UTF name, read
                    // until the stream is empty.
                    Vector pArr = new Vector();
                    while (p.getStream().available() > 0) {
                        Player2 user = new Player2();
                        user.playerId = p.getStream().readInt();
                        user.setName(p.getStream().readUTF());
                        pArr.addElement(user);
                    }
                    GameFlowController.joinRoomFromList(pArr);
                    break;
                }

                case 37: {
                    // Entries of 13 bytes each: byte offset, int id, int moneyDelta, int delta,
                    // repeated until the stream is empty.
                    Vector rateArr = new Vector();
                    while (p.getStream().available() > 0) {
                        PlayerEntry rate = new PlayerEntry();
                        rate.offset = p.getStream().readByte();
                        rate.id = p.getStream().readInt();
                        rate.moneyDelta = p.getStream().readInt();
                        rate.delta = p.getStream().readInt();
                        rateArr.addElement(rate);
                    }
                    GameFlowController.updateChips(rateArr);
                    break;
                }
                case 40: {
                    ChatMessage msg = new ChatMessage();
                    // The first byte picks the layout: 4 is a full chat message, 5 is a result
                    // dialog, and any other value reads nothing more.
                    byte type = p.getStream().readByte();
                    if (type == 4) {
                        msg.id = p.getStream().readInt();
                        msg.text = p.getStream().readUTF();
                        msg.timestamp = p.getStream().readLong();
                        msg.sender = p.getStream().readUTF();
                        msg.channel = p.getStream().readByte();
                        msg.flags = p.getStream().readShort();

                        msg.host = p.getStream().readUTF();
                        msg.title = p.getStream().readUTF();
                        msg.user = p.getStream().readUTF();

                        msg.label = p.getStream().readUTF();
                        msg.priority = p.getStream().readByte();

                        // A priority of -1 means no localized text follows; any other value is
                        // used as the id of a LocalizedString whose text comes next on the wire.
                        if (msg.priority != -1) {
                            // The entry is appended only when lookupText returns the id's own
                            // decimal text, for example "12" for id 12. When lookupText returns
                            // anything else, the new text is dropped.
                            LocalizedString check = new LocalizedString();
                            check.id = msg.priority;
                            check.text = p.getStream().readUTF();
                            // Kiểm tra và thêm vào mảng nếu chưa tồn tại
                            if (LocalizedString.lookupText(check.id).equals(String.valueOf(check.id))) {
                                LocalizedString.entries.addElement(check);
                            }
                        }
                        GameFlowController.processPacket(msg);
                    } else if (type == 5) {
                        // Two ints are skipped: the first field, and the one right after the board
                        // byte. The remaining fields feed the dialog text.
                        p.getStream().readInt();
                        byte boardID = p.getStream().readByte();
                        p.getStream().readInt();
                        int index = p.getStream().readInt();
                        int bomb = p.getStream().readInt();
                        int side = p.getStream().readInt();

                        int penaltyPoints = p.getStream().readInt();
                        int winPoints = p.getStream().readInt();
                        String playerTitle = p.getStream().readUTF();
                        int dialogId = p.getStream().readInt();

                        // Each line is a text from the table followed by a number or title; for
                        // example winPoints 120 gives text 539 followed by "120". The lines are
                        // not in wire order: winPoints and the title come first, then index, bomb,
                        // side and penaltyPoints.
                        String[] info = new String[]{
                            StringTable.getVietnameseText(539) + winPoints,
                            StringTable.getVietnameseText(47) + playerTitle,
                            StringTable.getVietnameseText(396) + String.valueOf(index),
                            StringTable.getVietnameseText(193) + String.valueOf(bomb),
                            StringTable.getVietnameseText(91) + String.valueOf(side),
                            StringTable.getVietnameseText(150) + String.valueOf(penaltyPoints)
                        };
                        MainMenu.showChoiceDialog(boardID, info, dialogId);
                    }
                    break;
                }

                case 41: {
                    // Carries no payload; the packet only triggers showWaitNotice.
                    GameFlowController.showWaitNotice();
                    break;
                }

                case 44: {
                    Vector kindInfo = new Vector();

                    while (p.getStream().available() > 0) {
                        // The flags byte decides the layout: for flags 1, 2 or 4 a status byte
                        // comes before the three strings, and for any other value it is absent.
                        // For example, flags 3 is followed directly by title, name and subtitle.
                        byte flags = p.getStream().readByte();
                        EntryInfo kind = new EntryInfo(flags);
                        if (flags == 1 || flags == 2 || flags == 4) {
                            kind.status = p.getStream().readByte();
                        }
                        kind.title = p.getStream().readUTF();
                        kind.name = p.getStream().readUTF();
                        kind.subtitle = p.getStream().readUTF();
                        kindInfo.addElement(kind);
                    }

                    GameFlowController.showPlayerList(kindInfo, false);
                    break;
                }

                case 45: {
                    // As in type 17, the wait dialog is closed before the status byte is read.
                    // Unknown status values read nothing more.
                    Dialog.closeWaitDialog();
                    byte status = p.getStream().readByte();
                    switch (status) {
                        case 0: {
                            String n = p.getStream().readUTF();
                            GameFlowController.showStatusMessage(n);
                            break;
                        }
                        case 1: {
                            String msg = p.getStream().readUTF(); // text chạy
                            GameFlowController.showBanner3(msg);
                            break;
                        }
                        case 2: {
                            String title = p.getStream().readUTF();
                            String desc = p.getStream().readUTF();
                            manager.requestWebLink(title, desc);
                            break;
                        }

                        case 3: {
                            while (p.getStream().available() > 0) {
                                // Each entry is an int and a UTF string. Only the int is used, to
                                // queue a SlideEffect through DialogManager.addEffect; the string
                                // is read and discarded.
                                int field = p.getStream().readInt();
                                p.getStream().readUTF();
                                DialogManager.addEffect(new SlideEffect(field));
                            }
                            break;
                        }
                        case 4: {
                            // The single UTF string goes to the manager's reconnect dialog.
                            manager.showReconnectDialog(p.getStream().readUTF());
                            break;
                        }
                        default:
                            break;
                    }
                    break;

                }

                case 46: {
                    // Shows the same banner as status 1 of type 45, but without closing the wait
                    // dialog first.
                    GameFlowController.showBanner3(p.getStream().readUTF());
                    break;
                }

                case 48: {
                    // Arguments are read left to right, so the title string comes before the
                    // description, matching status 2 of type 45.
                    manager.requestWebLink(p.getStream().readUTF(), p.getStream().readUTF());
                    break;
                }

                case 52: {
                    // Both identity bytes and all three payload fields are read before the table
                    // check, so the whole packet is consumed even when the bonus is dropped.
                    byte roomSnapshotID = p.getStream().readByte();
                    byte boardSnapshotID = p.getStream().readByte();
                    int endTime = p.getStream().readInt();
                    int nextState = p.getStream().readInt();
                    final String msg = p.getStream().readUTF();
                    // The bonus is applied only when the packet matches the table currently shown:
                    // the first byte must equal roomId and the second boardId. Packets for any
                    // other table are dropped after being read.
                    if (((GameTable) MainMenu.bonusListener).boardId == boardSnapshotID && ((GameTable) MainMenu.bonusListener).roomId == roomSnapshotID) {
                        ((GameTable) MainMenu.bonusListener).onBonusMoney(endTime, nextState, msg);
                    }
                    break;
                }

                case 61:
                case 2201: {
                    // Type 2201 sets backToPlaying and stores pendingAction 4 before
                    // switchGameState runs, so the value is already in place during the switch.
                    // Type 61 leaves pendingAction untouched.
                    boolean backToPlaying = false;
                    if (p.type == 2201) {
                        backToPlaying = true;
                        MainMenu.pendingAction = 4;
                    }
                    manager.switchGameState(p.getStream().readByte(), backToPlaying);
                    break;
                }

                case 72: {
                    byte dialogID = p.getStream().readByte();
                    String extra = null;
                    // A first byte of -1 means the real id follows in the next byte and extra
                    // stays null. Any other first byte is the id itself and is followed by a
                    // string. For example, the bytes -1, 3 give handleCommandCode(3, null).
                    if (dialogID == -1) {
                        dialogID = p.getStream().readByte();
                    } else extra = p.getStream().readUTF();
                    GameFlowController.handleCommandCode(dialogID, extra);
                    break;
                }

                case 73: {
                    // Layout is a command byte followed by three strings: title, l2 and content,
                    // passed to confirmSmsSend in that order.
                    byte cmdID1 = p.getStream().readByte();
                    String title = p.getStream().readUTF();
                    String l2 = p.getStream().readUTF();
                    String content = p.getStream().readUTF();
                    manager.confirmSmsSend(cmdID1, title, l2, content);
                    break;
                }

                case 74: {
                    // Layout is three bytes, two strings, a byte and an int, passed to
                    // showConnectionError in exactly the order read.
                    byte activeSingleId = p.getStream().readByte();
                    byte activeUserId = p.getStream().readByte();
                    byte activeLevelId = p.getStream().readByte();

                    String logOut = p.getStream().readUTF();
                    String name_or_active = p.getStream().readUTF();

                    byte balance = p.getStream().readByte();
                    int index = p.getStream().readInt();
                    manager.showConnectionError(activeSingleId, activeUserId, activeLevelId, logOut, name_or_active, balance, index);
                    break;
                }

                case 76: {
                    // Carries no payload; it only calls resetCounter.
                    GameFlowController.resetCounter();
                    break;
                }

                case 78: {
                    // Sub-type 1 holds flag and text pairs, sub-type 3 holds id and text pairs;
                    // any other sub-type reads nothing more and calls no handler.
                    byte type_1 = p.getStream().readByte();
                    Vector msgArr = new Vector();
                    if (type_1 == 1) {
                        while (p.getStream().available() > 0) {
                            Object[] pair = new Object[2];
                            // Each pair is an Object[2] with a boxed Byte first and the String
                            // second; handleMessageList gets them in arrival order.
                            byte flag = p.getStream().readByte();
                            pair[0] = new Byte(flag);
                            pair[1] = p.getStream().readUTF();
                            msgArr.addElement(pair);
                        }
                        GameFlowController.handleMessageList(msgArr);
                    } else if (type_1 == 3) {
                        // Entries are collected as LocalizedString objects and passed to
                        // updateFriendList; unlike types 40 and 1005, they are not added to
                        // LocalizedString.entries here.
                        Vector friendList = new Vector();
                        while (p.getStream().available() > 0) {
                            LocalizedString localized = new LocalizedString();
                            localized.id = p.getStream().readByte();
                            localized.text = p.getStream().readUTF();
                            friendList.addElement(localized);
                        }
                        GameFlowController.updateFriendList(friendList);
                    }
                    break;
                }

                case 79: {
                    // An empty packet is ignored. Sub-type 4 carries an int id and a size, 5
                    // carries two ints and a size, and 6 carries only a size; each is followed by
                    // that many bytes.
                    if (p.getStream().available() > 0) {
                        byte type_1 = p.getStream().readByte();
                        if (type_1 == 4) {
                            int id = p.getStream().readInt();
                            short size = p.getStream().readShort();
                            // The size is a signed short, so one image is at most 32767 bytes.
                            // With size 0 nothing is read and the target method is not called.
                            byte[] imgData = new byte[size];
                            if (size > 0) {
                                p.getStream().read(imgData);
                                GameFlowController.forwardBinary(id, imgData);
                            }
                        } else if (type_1 == 5) {
                            int _id = p.getStream().readInt();
                            int id = p.getStream().readInt();
                            short size = p.getStream().readShort();
                            byte[] imgData = new byte[size];
                            if (size > 0) {
                                p.getStream().read(imgData);
                                GameFlowController.saveBackgroundImage(_id, id, imgData);
                            }
                        } else if (type_1 == 6) {
                            short size = p.getStream().readShort();
                            byte[] imgData = new byte[size];
                            if (size > 0) {
                                p.getStream().read(imgData);
                                GameFlowController.saveLogo(imgData);
                            }
                        }
                    }
                    break;
                }

                case 81: {
                    Vector flagArr = new Vector();
                    // Every remaining byte is boxed into a Byte and handed over in order as one
                    // Vector.
                    while (p.getStream().available() > 0) {
                        flagArr.addElement(new Byte(p.getStream().readByte()));
                    }
                    GameFlowController.applyPacketVector(flagArr);
                    break;
                }

                case 85: {
                    byte rateType = p.getStream().readByte();
                    switch (rateType) {
                        case 0:
                        case 1: {
                            // A count byte is followed by that many int key and value pairs.
                            // rateType, 0 or 1, is passed on so updateScores can tell the two
                            // lists apart.
                            byte count = p.getStream().readByte();
                            int[] keys = new int[count];
                            int[] values = new int[count];
                            for (int i = 0; i < count; i++) {
                                keys[i] = p.getStream().readInt();
                                values[i] = p.getStream().readInt();
                            }
                            GameFlowController.updateScores(keys, values, rateType);
                            break;
                        }
                        case 2:
                            ((ProfileScreen) Display2.getCurrentScreen()).applyText(p.getStream().readUTF());
                            break;
                        default:
                            break;
                    }
                    break;
                }

                case 100: {
                    // Only sub-type 2 is handled: its string goes to applyMessageText. Other
                    // sub-types read nothing more.
                    byte type_1 = p.getStream().readByte();
                    if (type_1 == 2) {
                        GameFlowController.applyMessageText(p.getStream().readUTF());
                    }
                    break;
                }

                case 101: {
                    // The info byte picks a sub-layout; sub-types without a case read nothing
                    // more.
                    byte infoID = p.getStream().readByte();
                    switch (infoID) {
                        case 2: {
                            Vector userArr = new Vector();
                            // An int and a byte are skipped before dialogCase. Each item is int
                            // image, name, int index set through setIndex, description and a
                            // skipped boolean.
                            p.getStream().readInt();
                            p.getStream().readByte();
                            int dialogCase = p.getStream().readInt();
                            while (p.getStream().available() > 0) {
                                StatusIcon user = new StatusIcon((byte) 1);
                                user.imageId = p.getStream().readInt();
                                user.name = p.getStream().readUTF();
                                user.setIndex(p.getStream().readInt());
                                user.description = p.getStream().readUTF();
                                p.getStream().readBoolean();
                                userArr.addElement(user);
                            }
                            GameFlowController.showItemList(dialogCase, userArr);
                            break;
                        }
                        case 3: {
                            Vector itemArr = new Vector();
                            // The header is int index, page byte and int client index. Each item
                            // starts with a skipped int. updateUserList takes the client index
                            // before the page byte, the reverse of their wire order.
                            int index = p.getStream().readInt();
                            byte currentClientPageID = p.getStream().readByte();
                            int currentClientIndex = p.getStream().readInt();
                            while (p.getStream().available() > 0) {
                                StatusIcon item = new StatusIcon((byte) 1);
                                p.getStream().readInt();
                                item.imageId = p.getStream().readInt();
                                item.name = p.getStream().readUTF();
                                item.count = p.getStream().readInt();
                                item.description = p.getStream().readUTF();
                                p.getStream().readBoolean();
                                itemArr.addElement(item);
                            }
                            GameFlowController.updateUserList(itemArr, index, currentClientIndex, currentClientPageID);
                            break;
                        }
                        case 6: {
                            // Status 0 means the purchase went through. The amount is subtracted
                            // from the current user, and the break inside this if leaves the inner
                            // switch, so the status-1 check is never reached. For example, amount
                            // 500 calls addMoney(-500) and floats "-500" from centerX at
                            // screenHeight minus footerHeight.
                            byte empty = p.getStream().readByte();
                            if (empty == 0) {
                                int amount = p.getStream().readInt();
                                Dialog.showTextOpt(StringTable.getVietnameseText(29), true);
                                MainMenu.currentUser.addMoney(-amount);
                                SlideEffect.play(new SlideEffect(Display2.centerX, Display2.screenHeight - Renderer.footerHeight, "" + (-amount), -2));
                                break;
                            }
                            if (empty == 1) {
                                Dialog.showTextOpt(p.getStream().readUTF(), true);
                            }
                            break;
                        }
                        case 7: {
                            byte status = p.getStream().readByte();
                            // Status 0 carries a user id, a count and then ints until the stream
                            // is empty, each boxed as an Integer for doSendGift; status 1 carries
                            // only a text.
                            if (status == 0) {
                                int userID = p.getStream().readInt();
                                int count = p.getStream().readInt();
                                Vector items = new Vector();
                                while (p.getStream().available() > 0) {
                                    items.addElement(new Integer(p.getStream().readInt()));
                                }
                                ((GameTable) MainMenu.bonusListener).doSendGift(userID, items, count);
                                break;
                            }
                            if (status == 1) {
                                Dialog.showText(p.getStream().readUTF());
                            }
                            break;
                        }
                        case 14: {
                            Vector recordArr = new Vector();
                            while (p.getStream().available() > 0) {
                                // Each record is int level, UTF text and a skipped int; level is
                                // turned into a string so each pair is a String[2], for example
                                // {"7", text}.
                                int level = p.getStream().readInt();
                                String recordS = p.getStream().readUTF();
                                p.getStream().readInt();
                                String[] pair = new String[]{level + "", recordS};
                                recordArr.addElement(pair);
                            }
                            RecordListScreen.showScreen(recordArr);
                            break;
                        }

                        case 15: {
                            Vector itemArr = new Vector();
                            // Header ints pageIndex and page, then items of int image, name and
                            // int index, read until the stream is empty.
                            int pageIndex = p.getStream().readInt();
                            int page = p.getStream().readInt();
                            while (p.getStream().available() > 0) {
                                Item2 item = new Item2((byte) 1);
                                item.imageId = p.getStream().readInt();
                                item.name = p.getStream().readUTF();
                                item.index = p.getStream().readInt();
                                itemArr.addElement(item);
                            }
                            RecordListScreen.refreshList(pageIndex, page, itemArr);
                            break;
                        }
                        case 16: {
                            ((DialogManager) Display2.getCurrentScreen()).hideAllDialog();
                            // Open dialogs are hidden before parsing, which requires the current
                            // screen to be a DialogManager.
                            Vector items = new Vector();
                            while (p.getStream().available() > 0) {
                                int idUser = p.getStream().readInt();
                                // Constructor arguments are read left to right, so the int comes
                                // before the first UTF string; the next string becomes text, and
                                // the user id read at the top of the loop ends up in value.
                                ListItem list = new ListItem(p.getStream().readInt(), p.getStream().readUTF());
                                list.text = p.getStream().readUTF();
                                list.value = idUser;
                                items.addElement(list);
                            }
                            GameFlowController.handleProfileList(items);
                            break;
                        }

                        case 17: {
                            // The message text is always shown. Type 0 then adds an int: text 14
                            // with the value appended, and a "+value" effect at the screen centre,
                            // for example "+50" for 50.
                            byte type = p.getStream().readByte();
                            Dialog.showTextOpt(p.getStream().readUTF(), true);
                            if (type == 0) {
                                int value = p.getStream().readInt();
                                Dialog.showTextOpt(StringTable.getVietnameseText(14) + value, true);
                                SlideEffect.play(new SlideEffect(Display2.centerX, Display2.centerY, "+" + value, -1));
                            }
                            break;
                        }

                        case 18: {
                            Vector giftsArr = new Vector();
                            // Ints are read until the stream is empty, boxed as Integers and
                            // passed to refreshBgImages.
                            while (p.getStream().available() > 0) {
                                giftsArr.addElement(new Integer(p.getStream().readInt()));
                            }
                            GameFlowController.refreshBgImages(giftsArr);
                            break;
                        }
                        case 19: {
                            p.getStream().readInt();
                            // The first int is skipped; the second is the item count, followed by
                            // that many pairs of int image and name.
                            int len = p.getStream().readInt();
                            Vector shopArr = new Vector();
                            for (int i = 0; i < len; i++) {
                                Item2 item = new Item2((byte) 1);
                                item.imageId = p.getStream().readInt();
                                item.name = p.getStream().readUTF();
                                shopArr.addElement(item);
                            }
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                    break;
                }

                case 103: {
                    // Both strings are read before the listener check, so the packet is fully
                    // consumed whether or not a table is open.
                    String s = p.getStream().readUTF();
                    String s1 = p.getStream().readUTF();
                    if (MainMenu.bonusListener != null) {
                        ((GameTable) MainMenu.bonusListener).buzz(s, s1);
                    }
                    break;
                }

                case 104: {
                    // Type 104 closes the wait dialog before reading its sub-type.
                    Dialog.closeWaitDialog();
                    byte subType = p.getStream().readByte();
                    switch (subType) {
                        case 1: {
                            // A result of 1 shows the text as an error and 0 shows it as plain
                            // text; any other value reads no string.
                            byte result = p.getStream().readByte();
                            if (result == 1) {
                                Dialog.showError(p.getStream().readUTF());
                            }
                            if (result == 0) {
                                Dialog.showText(p.getStream().readUTF());
                            }
                            break;
                        }
                        // Sub-types 2 and 3 share one layout: a single string shown with
                        // showTextOpt.
                        case 2:
                            Dialog.showTextOpt(p.getStream().readUTF(), true);
                            break;
                        case 3:
                            Dialog.showTextOpt(p.getStream().readUTF(), true);
                            break;
                        case 4:
                            while (p.getStream().available() > 0) {
                                // Each record is delivered to the manager as soon as it is read.
                                // The title is the name followed by text 440, and score is fixed
                                // at 10.
                                PlayerRecord record = new PlayerRecord();
                                record.level = p.getStream().readInt();
                                record.name = p.getStream().readUTF();
                                record.title = record.name + StringTable.getVietnameseText(440);
                                record.score = 10;
                                manager.receiveMessageByType(record);
                            }
                            break;
                        case 5: {
                            Vector pArr = new Vector();
                            while (p.getStream().available() > 0) {
                                Player2 user = new Player2();
                                user.playerId = p.getStream().readInt();
                                user.setName(p.getStream().readUTF());
                                user.setMoney(p.getStream().readLong());
                                user.imageIndex = p.getStream().readShort();
                                // Any nonzero online byte sets ready, but only exactly 1 means
                                // three position bytes and a title follow. Every other value,
                                // including 0 or 2, is followed by one string that goes into
                                // room.user.
                                byte online = p.getStream().readByte();
                                user.ready = online != 0;
                                user.room = new ChatMessage();
                                if (online == 1) {
                                    byte roomByte = p.getStream().readByte();
                                    byte levelByte = p.getStream().readByte();
                                    byte slotByte = p.getStream().readByte();
                                    // subtitle joins the bytes as slot/room/level. For example,
                                    // slot 2, room 5 and level 1 give "2/5/1".
                                    user.subtitle = slotByte + "/" + roomByte + "/" + levelByte;
                                    // Text from describeSlot, the helper in this class, unlike
                                    // type 31, which uses Player2.describeSeat for the same three
                                    // bytes.
                                    user.room.user = describeSlot(roomByte, levelByte, slotByte);
                                    user.title = p.getStream().readUTF();
                                } else {
                                    user.room.user = p.getStream().readUTF();
                                }
                                pArr.addElement(user);
                            }
                            GameFlowController.showRoomList(pArr);
                            break;
                        }
                        case 16:
                        case 20: {
                            Vector pArr = new Vector();
                            while (p.getStream().available() > 0) {
                                Player2 user = new Player2();
                                user.playerId = p.getStream().readInt();
                                user.setName(p.getStream().readUTF());
                                user.setMoney(p.getStream().readLong());
                                user.imageIndex = p.getStream().readShort();
                                byte online = p.getStream().readByte();
                                user.ready = online != 0;
                                user.room = new ChatMessage();
                                if (online == 1) {
                                    byte roomByte = p.getStream().readByte();
                                    byte levelByte = p.getStream().readByte();
                                    byte slotByte = p.getStream().readByte();
                                    user.room.user = describeSlot(roomByte, levelByte, slotByte);
                                    user.title = p.getStream().readUTF();
                                } else {
                                    user.room.user = p.getStream().readUTF();
                                }
                                pArr.addElement(user);
                            }
                            // Sub-type 20 passes -1 and sub-type 16 passes -10 as the first
                            // argument; the second is 0 and the last is true.
                            GameFlowController.showUserListScreen(subType == 20 ? (byte) -1 : (byte) -10, 0, pArr, true);
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                }

                case 124:
                    // Arguments are read left to right: two bytes, then the string.
                    GameFlowController.handleChatByName(p.getStream().readByte(), p.getStream().readByte(), p.getStream().readUTF());
                    break;

                case 125: {
                    ActionData popup = new ActionData();
                    // Layout: kind byte, level byte, label string, int option count, then that
                    // many strings.
                    popup.kind = p.getStream().readByte();
                    popup.level = p.getStream().readByte();
                    popup.label = p.getStream().readUTF();
                    // The option count is checked against the bytes left before the array is
                    // allocated. For example, a count of 1000 with 40 bytes left throws, and the
                    // packet is dropped without building a popup.
                    popup.options = new String[requireAvailable(p, p.getStream().readInt())];
                    String[] options = new String[popup.options.length];
                    for (int i = 0; i < popup.options.length; i++) {
                        options[i] = p.getStream().readUTF();
                        popup.options[i] = options[i];
                    }
                    manager.updateMenuItems(popup);
                    break;
                }

                case 220: {
                    Dialog.closeWaitDialog();
                    // An id of 1 runs the back-key handling; any other value shows the connecting
                    // notice.
                    byte id = p.getStream().readByte();
                    if (id == 1) {
                        GameFlowController.handleBackKey();
                    } else {
                        GameFlowController.showConnectingNotice();
                    }
                    break;
                }

                case 502: {
                    if (MainMenu.bonusListener != null) {
                        String alert = p.getStream().readUTF();
                        ((GameTable) MainMenu.bonusListener).serverConfirmLeaveGame(alert);
                    }
                    break;
                }

                case 505: {
                    // Carries no payload; it only marks a snapshot as pending on
                    // MainMenu.instance.
                    MainMenu.instance.markSnapshotPending();
                    break;
                }

                case 1000: {
                    ((DialogManager) Display2.getCurrentScreen()).hideAllDialog();
                    // Dialogs are hidden and text 510 is shown, then the rest of the packet is
                    // read by readBinaryChunk under the current user's id, which requires
                    // currentUser to be set.
                    Dialog.showTextOpt(StringTable.getVietnameseText(510), true);
                    GameFlowController.readBinaryChunk(MainMenu.currentUser.playerId, p);
                    break;
                }
                case 1001: {
                    // Same as type 1000, but the owner id comes first on the wire and no dialog
                    // changes are made.
                    int id = p.getStream().readInt();
                    GameFlowController.readBinaryChunk(id, p);
                    break;
                }
                case 1003: {
                    // The boolean is read before dialogs are hidden; true shows text 500 and false
                    // shows error 501.
                    boolean result = p.getStream().readBoolean();
                    ((DialogManager) Display2.getCurrentScreen()).hideAllDialog();
                    if (result) {
                        Dialog.showText(StringTable.getVietnameseText(500));
                    } else {
                        Dialog.showError(StringTable.getVietnameseText(501));
                    }
                    break;
                }
                case 1005: {
                    ChatMessage temp = new ChatMessage();
                    // Same fields as sub-type 4 of type 40 plus extra ones, in a different order:
                    // statusFlag comes between channel and flags, and active comes between title
                    // and user.
                    temp.id = p.getStream().readInt();
                    temp.text = p.getStream().readUTF();
                    temp.timestamp = p.getStream().readLong();
                    temp.sender = p.getStream().readUTF();
                    temp.channel = p.getStream().readByte();

                    temp.statusFlag = p.getStream().readBoolean();
                    temp.flags = p.getStream().readShort();
                    temp.host = p.getStream().readUTF();
                    temp.title = p.getStream().readUTF();

                    temp.active = p.getStream().readBoolean();
                    temp.user = p.getStream().readUTF();
                    temp.label = p.getStream().readUTF();
                    temp.priority = p.getStream().readByte();

                    // Unlike type 40, the localized text is always on the wire and is read even
                    // when priority is -1; only the append depends on the priority and on the
                    // lookupText check.
                    LocalizedString check = new LocalizedString();
                    check.id = temp.priority;
                    check.text = p.getStream().readUTF();
                    // Kiểm tra và thêm vào mảng nếu chưa tồn tại
                    if ((temp.priority != -1) &&
                         (LocalizedString.lookupText(check.id).equals(String.valueOf(check.id)))
                       ) {
                        LocalizedString.entries.addElement(check);
                    }

                    temp.rank = p.getStream().readByte();
                    temp.number = p.getStream().readByte();
                    temp.visible = p.getStream().readBoolean();
                    temp.vipLevel = p.getStream().readInt();

                    temp.canChat = p.getStream().readBoolean();
                    temp.avatar = p.getStream().readUTF();
                    temp.points = p.getStream().readInt();
                    temp.title2 = p.getStream().readUTF();
                    // A string between title2 and messageId is read and discarded to keep the
                    // stream aligned.
                    p.getStream().readUTF();
                    temp.messageId = p.getStream().readInt();
                    temp.caption = p.getStream().readUTF();
                    GameFlowController.processPacket(temp);
                    break;
                }
                case 1006: {
                    // The amount is added to the current user's money, so negative values
                    // subtract. The effect shows "+200" for 200, and "-150" for -150 or "0" for 0,
                    // since only positive values get a plus sign. The banner is shown only when it
                    // is not empty.
                    int amount = p.getStream().readInt();
                    String banner = p.getStream().readUTF();
                    MainMenu.currentUser.addMoney(amount);
                    SlideEffect.play(new SlideEffect(Display2.centerX, Display2.centerY,
                            amount > 0 ? "+" + amount : amount + "", -1));
                    if (!banner.equals("")) {
                        ((DialogManager) Display2.getCurrentScreen()).showBanner(banner);
                    }
                    break;
                }
                case 1008: {
                    ((DialogManager) Display2.getCurrentScreen()).hideAllDialog();
                    // Here the image index arrives as an int, while other packets send it as a
                    // short. When the current screen is named "PROFILE", its profile flags are set
                    // to the value cut to a short.
                    MainMenu.currentUser.imageIndex = p.getStream().readInt();
                    if ("PROFILE".equals(((DialogManager) Display2.getCurrentScreen()).screenName)) {
                        ((ProfileScreen) Display2.getCurrentScreen()).profile.flags = (short) MainMenu.currentUser.imageIndex;
                    }
                    Dialog.showTextOpt(StringTable.getVietnameseText(520), true);
                    break;
                }
                case 1009:
                    // Carries one int, passed straight to refreshItem.
                    GameFlowController.refreshItem(p.getStream().readInt());
                    break;
                case 1010: {
                    // A count of zero or less shows text 523 and stops before anything else is
                    // read. Otherwise each item is int itemId, int image, name and description.
                    int count = p.getStream().readInt();
                    if (count <= 0) {
                        Dialog.showTextOpt(StringTable.getVietnameseText(523), true);
                        break;
                    }
                    Vector itemArr = new Vector();
                    for (int i = 0; i < count; i++) {
                        StatusIcon item = new StatusIcon((byte) 2);
                        item.itemId = p.getStream().readInt();
                        item.imageId = p.getStream().readInt();
                        item.name = p.getStream().readUTF();
                        item.description = p.getStream().readUTF();
                        itemArr.addElement(item);
                    }
                    GameFlowController.showInventory(itemArr);
                    break;
                }
                case 1011: {
                    ((DialogManager) Display2.getCurrentScreen()).hideAllDialog();
                    // The profile is refreshed before the items arrive; each entry is a byte and a
                    // string, read left to right and shown one at a time until the stream is
                    // empty.
                    GameFlowController.refreshProfile();
                    while (p.getStream().available() > 0) {
                        GameFlowController.showProfileItem(p.getStream().readByte(), p.getStream().readUTF());
                    }
                    break;
                }
                case 1100: {
                    // The single string goes to the manager's confirm dialog.
                    String notice = p.getStream().readUTF();
                    manager.showConfirmDialog(notice);
                    break;
                }
                case 1201: {
                    // A score int leads. In each item a second int is skipped, and the description
                    // is built as text 521, a space, the next int and text 442, so 30 gives text
                    // 521 followed by " 30" and text 442.
                    int score = p.getStream().readInt();
                    Vector pArr = new Vector();
                    while (p.getStream().available() > 0) {
                        StatusIcon p1 = new StatusIcon((byte) 0);
                        p1.imageId = p.getStream().readInt();
                        p1.name = p.getStream().readUTF();
                        p1.setIndex(p.getStream().readInt());
                        p.getStream().readInt();
                        p1.description = StringTable.getVietnameseText(521) + " " + p.getStream().readInt() + StringTable.getVietnameseText(442);
                        pArr.addElement(p1);
                    }
                    GameFlowController.showShopItems(score, pArr);
                    break;
                }
                case 1202: {
                    int code = p.getStream().readInt();
                    GameFlowController.showHpLoss(code);
                    break;
                }
                case 1300: {
                    // The count is a single byte. Each entry is a display name, an int seat and a
                    // long money. A count of zero or less, including bytes above 127 read as
                    // negative, skips the table and shows text 518.
                    int listId = p.getStream().readInt();
                    byte listType = p.getStream().readByte();
                    byte count = p.getStream().readByte();
                    if (count > 0) {
                        Player2[] players = new Player2[count];
                        for (int i = 0; i < players.length; i++) {
                            players[i] = new Player2();
                            players[i].displayName = p.getStream().readUTF();
                            players[i].setSeat(p.getStream().readInt());
                            players[i].setMoney(p.getStream().readLong());
                        }
                        GameFlowController.openCardTable(listId, count, listType, players);
                        break;
                    }
                    Dialog.showTextOpt(StringTable.getVietnameseText(518), true);
                    break;
                }
                case 1301: {
                    // Same entry layout as type 30 without its two leading bytes, with ready
                    // forced to true, sent to showUserListReset.
                    Vector pArr = new Vector();
                    while (p.getStream().available() > 0) {
                        Player2 user = new Player2();
                        user.playerId = p.getStream().readInt();
                        user.setName(p.getStream().readUTF());
                        user.setMoney(p.getStream().readLong());
                        user.imageIndex = p.getStream().readShort();
                        user.setSeat(p.getStream().readInt());
                        user.ready = true;
                        user.room = new ChatMessage();
                        user.room.user = p.getStream().readUTF();
                        pArr.addElement(user);
                    }
                    GameFlowController.showUserListReset(pArr);
                    break;
                }
                case 1302:
                    Dialog.showText(p.getStream().readUTF());
                    break;
                case 1701: {
                    // Order on the wire: int score, long timestamp, int level, name, title.
                    PlayerRecord record = new PlayerRecord();
                    record.score = p.getStream().readInt();
                    record.timestamp = p.getStream().readLong();
                    record.level = p.getStream().readInt();
                    record.name = p.getStream().readUTF();
                    record.title = p.getStream().readUTF();
                    manager.receiveMessageByType(record);
                    break;
                }
                case 1800: {
                    // The string is read and discarded; nothing else is done.
                    p.getStream().readUTF();
                    break;
                }
                case 2001:
                    // Arguments are read left to right, so the first int is the first argument to
                    // onBonusBuy.
                    MainMenu.onBonusBuy(p.getStream().readInt(), p.getStream().readInt());
                    break;
                case 2101: {
                    Vector itemArr = new Vector();
                    // The item count is an int. Each item is int image, a skipped int,
                    // description, name and then an int size followed by that many image bytes.
                    int count = p.getStream().readInt();
                    for (int i = 0; i < count; i++) {
                        Item2 item = new Item2();
                        item.imageId = p.getStream().readInt();
                        p.getStream().readInt();
                        item.description = p.getStream().readUTF();
                        item.name = p.getStream().readUTF();
                        // Each image size is checked against the bytes left. The bytes go into
                        // Resources under imageId before the item list reaches the screen, so the
                        // screen can find them. A size of 0 stores nothing.
                        int size = requireAvailable(p, p.getStream().readInt());
                        byte[] imgData = new byte[size];
                        if (size > 0) {
                            p.getStream().read(imgData);
                            Resources.store(item.imageId, imgData);
                        }
                        itemArr.addElement(item);
                    }
                    ((RandomPickScreen) Display2.getCurrentScreen()).setItems(itemArr);
                    break;
                }
                case 2102: {
                    // The count is checked against the remaining bytes before the two arrays are
                    // allocated; the screen then must be a RandomPickScreen.
                    int count = requireAvailable(p, p.getStream().readInt());
                    int[] keys = new int[count];
                    int[] values = new int[count];
                    for (int i = 0; i < count; i++) {
                        keys[i] = p.getStream().readInt();
                        values[i] = p.getStream().readInt();
                    }
                    ((RandomPickScreen) Display2.getCurrentScreen()).setResults(keys, values);
                    break;
                }
                case 2103: {
                    Vector itemArr = new Vector();
                    // The description is "x" followed by the count, so 3 gives "x3". Image bytes
                    // are stored under imageId before the ItemListScreen of kind 4 is opened.
                    int count = p.getStream().readInt();
                    for (int i = 0; i < count; i++) {
                        Item2 item = new Item2((byte) 3);
                        item.imageId = p.getStream().readInt();
                        item.name = p.getStream().readUTF();
                        item.description = "x" + p.getStream().readInt();
                        int size = requireAvailable(p, p.getStream().readInt());
                        byte[] imgData = new byte[size];
                        if (size > 0) {
                            p.getStream().read(imgData);
                            Resources.store(item.imageId, imgData);
                        }
                        itemArr.addElement(item);
                    }
                    // switchToMe must make the new ItemListScreen current first, because the next
                    // line casts Display2.getCurrentScreen() to ItemListScreen.
                    new ItemListScreen(4).switchToMe(1, true);
                    ((ItemListScreen) Display2.getCurrentScreen()).setItems(0, itemArr);
                    break;
                }
                case 2104: {
                    Vector itemArr = new Vector();
                    // Same layout as type 2103, except that the description is a string from the
                    // wire and the list screen is of kind 5.
                    int count = p.getStream().readInt();
                    for (int i = 0; i < count; i++) {
                        Item2 item = new Item2((byte) 3);
                        item.imageId = p.getStream().readInt();
                        item.name = p.getStream().readUTF();
                        item.description = p.getStream().readUTF();
                        int size = requireAvailable(p, p.getStream().readInt());
                        byte[] imgData = new byte[size];
                        if (size > 0) {
                            p.getStream().read(imgData);
                            Resources.store(item.imageId, imgData);
                        }
                        itemArr.addElement(item);
                    }
                    new ItemListScreen(5).switchToMe(1, true);
                    ((ItemListScreen) Display2.getCurrentScreen()).setItems(0, itemArr);
                    break;
                }
                // Requires the current screen to be a RandomPickScreen; the int is passed to
                // setScore.
                case 2105:
                    ((RandomPickScreen) Display2.getCurrentScreen()).setScore(p.getStream().readInt());
                    break;
                case 2703: {
                    // Only list type 2 is handled, with entries built from flag -10 and two
                    // strings, title then name; other list types read nothing more.
                    int listType = p.getStream().readInt();
                    switch (listType) {
                        case 2: {
                            Vector pArr = new Vector();
                            while (p.getStream().available() > 0) {
                                EntryInfo kind = new EntryInfo((byte) -10);
                                kind.title = p.getStream().readUTF();
                                kind.name = p.getStream().readUTF();
                                pArr.addElement(kind);
                            }
                            GameFlowController.showPlayerList(pArr, true);
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                }
                case 2800: {
                    // JSON command packet
                    String raw = p.getStream().readUTF();
                    // Each command branch ends with break, so at most one runs; a command that
                    // matches none reads nothing and does nothing.
                    JsonObject json = new JsonObject(raw);
                    String command = json.getString("command");
                    // A data value of "success" runs the back-key handling; any other value
                    // restarts the login flow.
                    if (command.equals("SET_CLIENT_INFOR")) {
                        String result = json.getString("data");
                        if (result.equals("success")) {
                            GameFlowController.handleBackKey();
                            break;
                        }
                        manager.startLoginFlow();
                        break;
                    }
                    if (command.equals("GET_QUEST_LIST")) {
                        // When data is missing, an empty Vector is still shown. Array slots that
                        // are not objects give null and are skipped.
                        JsonObject data = json.optJsonObject("data");
                        Vector questArr = new Vector();
                        if (data != null) {
                            JsonArray list = data.getJsonArray("quests");
                            for (int i = 0; i < list.length(); i++) {
                                JsonObject item = list.optJsonObject(i);
                                if (item != null) {
                                    Banner quest = new Banner();
                                    quest.setButtonTitle(item.optString("buttonTitle"));
                                    // The int is turned into a string and back into an Integer so
                                    // that setActionType gets a boxed value.
                                    quest.setActionType(Integer.valueOf(String.valueOf(item.optInt("actionType"))));
                                    quest.setDescription(item.optString("description"));
                                    quest.setTitle(item.optString("title"));
                                    quest.setImageUrl(item.optString("urlImage"));
                                    quest.setId(item.optString("id"));
                                    questArr.addElement(quest);
                                }
                            }
                        }
                        GameFlowController.showWinFreeUpdate(questArr);
                        break;
                    }
                    if (command.equals("GET_MY_STARS")) {
                        // The data field itself is the star count, read as an int.
                        GameFlowController.showXucxacRoll(json.getInt("data"));
                        break;
                    }
                    if (command.equals("BET_STARS")) {
                        JsonObject data = json.optJsonObject("data");
                        // result stays null when data is absent, and showXucxacResult is then
                        // called with null.
                        Reward result = null;
                        if (data != null) {
                            result = new Reward();
                            result.setMyStars(new Long(data.optLong("myStars")));
                            data.optBoolean("isError");
                            result.setWin(new Long(data.optLong("win")));
                            result.setNumStars(new Long(data.optLong("numStars")));
                            result.setMessage(data.optString("message"));
                            result.setDices(data.optString("dices"));
                        }
                        GameFlowController.showXucxacResult(result);
                        break;
                    }
                    if (command.equals("GET_TICKET_PRICE")) {
                        JsonObject data = json.optJsonObject("data");
                        // The price stays 0 when data is absent.
                        int price = 0;
                        if (data != null) {
                            price = data.optInt("price");
                        }
                        GameFlowController.showBetScreen(price);
                        break;
                    }
                    if (command.equals("GET_MATCH_LIST")) {
                        JsonObject data = json.optJsonObject("data");
                        Vector matchArr = new Vector();
                        if (data != null) {
                            // Each object fills a UserProfile from its keys, mixing optX and getX
                            // reads, and an empty list is still shown when data is absent.
                            JsonArray list = data.getJsonArray("matchList");
                            for (int i = 0; i < list.length(); i++) {
                                JsonObject item = list.optJsonObject(i);
                                if (item != null) {
                                    UserProfile match = new UserProfile();
                                    match.setRank(Integer.valueOf(String.valueOf(item.optString("id"))));
                                    match.parseDisplay(item.optString("owner"));
                                    match.setTitle(item.optString("visitorRate"));
                                    match.setPower(Integer.valueOf(String.valueOf(item.getInt("winTeamID"))));
                                    match.setTimestamp(new Long(item.getLong("time")));
                                    match.setCoins(Integer.valueOf(String.valueOf(item.getInt("visitorGoals"))));
                                    match.setWins(Integer.valueOf(String.valueOf(item.getInt("ownerTickets"))));
                                    match.setNickname(item.optString("ownerRate"));
                                    match.parseShortDisplay(item.getString("visitor"));
                                    match.setScore(Integer.valueOf(String.valueOf(item.getInt("ownerGoals"))));
                                    match.setSpeed(Integer.valueOf(String.valueOf(item.getInt("matchStatus"))));
                                    match.setExpiry(new Long(item.getLong("downTime")));
                                    match.setLosses(Integer.valueOf(String.valueOf(item.getInt("visitorTickets"))));
                                    matchArr.addElement(match);
                                }
                            }
                        }
                        GameFlowController.showBetList(matchArr);
                        break;
                    }
                    if (command.equals("GET_MY_MATCH_LIST")) {
                        JsonObject data = json.optJsonObject("data");
                        Vector matchArr = new Vector();
                        if (data != null) {
                            JsonArray list = data.getJsonArray("matchList");
                            for (int i = 0; i < list.length(); i++) {
                                JsonObject item = list.optJsonObject(i);
                                if (item != null) {
                                    MatchInfo match = new MatchInfo();
                                    // Numeric fields arrive as strings here and are parsed with
                                    // Integer.valueOf; canGetWin is boxed into Boolean.
                                    match.setWinMoney(new Long(item.getLong("winMoney")));
                                    match.setCanGetWin(item.getBoolean("canGetWin") ? Boolean.TRUE : Boolean.FALSE);
                                    match.setMatch(item.getString("match"));
                                    new Long(item.getLong("totalBetMoney"));
                                    new Long(item.getLong("time"));
                                    match.setMyTeamId(Integer.valueOf(item.getString("myTeamID")));
                                    match.setMyTickets(Integer.valueOf(item.getString("myTickets")));
                                    match.setId(Integer.valueOf(item.getString("id")));
                                    matchArr.addElement(match);
                                }
                            }
                        }
                        GameFlowController.updateBetList(matchArr);
                        break;
                    }
                    if (command.equals("BET_TEAM")) {
                        JsonObject data = json.optJsonObject("data");
                        // result stays null without data. The ids and tickets arrive as strings
                        // and are parsed, and isSucceed goes into setFinished.
                        MatchInfo2 result = null;
                        if (data != null) {
                            result = new MatchInfo2();
                            result.setMatchId(Integer.valueOf(data.getString("matchID")));
                            result.setTeamId(Integer.valueOf(data.getString("teamID")));
                            result.setNote(data.getString("message"));
                            result.setTickets(Integer.valueOf(data.getString("tickets")));
                            result.setFinished(data.optBoolean("isSucceed") ? Boolean.TRUE : Boolean.FALSE);
                        }
                        GameFlowController.showBetResult(result);
                        break;
                    }
                    if (command.equals("GET_WIN")) {
                        JsonObject data = json.optJsonObject("data");
                        // Both money and myMatchID arrive as strings and are parsed; result stays
                        // null without data.
                        MatchPayload result = null;
                        if (data != null) {
                            result = new MatchPayload();
                            result.setMoney(Integer.valueOf(data.getString("money")));
                            result.setMatchId(Integer.valueOf(data.getString("myMatchID")));
                        }
                        GameFlowController.showBetEnd(result);
                        break;
                    }
                    if (command.equals("HALLOWEEN_GET_QUEST")) {
                        JsonObject data = json.optJsonObject("data");
                        Vector questArr = new Vector();
                        if (data != null) {
                            JsonArray list = data.getJsonArray("listQuest");
                            for (int i = 0; i < list.length(); i++) {
                                // A ShopItem is created for each index before the null check, but
                                // only non-null objects are filled and added.
                                ShopItem quest = new ShopItem();
                                JsonObject item = list.getJsonObject(i);
                                if (item != null) {
                                    quest.setStatus(Integer.valueOf(item.getString("status")));
                                    quest.setDescription(item.getString("des"));
                                    quest.parseJson(item.getString("item"));
                                    questArr.addElement(quest);
                                }
                            }
                        }
                        GameFlowController.showHalloweenList(questArr);
                        break;
                    }
                    if (command.equals("HALLOWEEN_GET_WAND_LIST")) {
                        JsonObject data = json.optJsonObject("data");
                        Vector wandArr = new Vector();
                        if (data != null) {
                            JsonArray list = data.getJsonArray("list");
                            for (int i = 0; i < list.length(); i++) {
                                // Each wand entry carries a count string, a boolean, and two
                                // strings parsed by parseUser and parseReward.
                                RewardInfo wand = new RewardInfo();
                                JsonObject item = list.getJsonObject(i);
                                if (item != null) {
                                    wand.setWandCount(Integer.valueOf(item.getString("numWand")));
                                    wand.setCanReceiveReward(item.getBoolean("canReceiveReward") ? Boolean.TRUE : Boolean.FALSE);
                                    wand.parseUser(item.getString("item"));
                                    wand.parseReward(item.getString("reward"));
                                    wandArr.addElement(wand);
                                }
                            }
                        }
                        GameFlowController.showRewardList(wandArr);
                        break;
                    }
                    if (command.equals("HALLOWEEN_RECEIVE_QUEST")) {
                        JsonObject data = json.optJsonObject("data");
                        // Without data, handleHalloweenNotice still runs, with false and null.
                        boolean success = false;
                        String message = null;
                        if (data != null) {
                            success = data.getBoolean("isSuccess");
                            message = data.getString("message");
                        }
                        GameFlowController.handleHalloweenNotice(success, message);
                        break;
                    }
                    if (command.equals("HALLOWEEN_COMPLETE_QUEST")) {
                        JsonObject data = json.optJsonObject("data");
                        boolean success = false;
                        String message = null;
                        if (data != null) {
                            success = data.getBoolean("isSuccess");
                            message = data.getString("message");
                        }
                        GameFlowController.handleHalloweenUpdate(success, message);
                        break;
                    }
                    if (command.equals("HALLOWEEN_GET_REWARD")) {
                        JsonObject data = json.optJsonObject("data");
                        // message stays null if the lookup throws. Unlike the RECEIVE and COMPLETE
                        // branches, showWandMessage is called only when data exists.
                        String message = null;
                        if (data != null) {
                            try {
                                message = data.getString("message");
                            } catch (Exception e) {
                                // the message is optional
                            }
                            GameFlowController.showWandMessage(message);
                        }
                        break;
                    }
                    if (command.equals("HALLOWEEN_RECEIVED_ITEM")) {
                        JsonObject data = json.optJsonObject("data");
                        // The message is shown as a banner on the current screen, which must be a
                        // DialogManager.
                        if (data != null) {
                            String message = data.getString("message");
                            ((DialogManager) Display2.getCurrentScreen()).showBanner(message);
                        }
                        break;
                    }
                    if (command.equals("CHANGE_SERVER")) {
                        // The token, ip and port from data are handed to the manager's
                        // startTournament.
                        JsonObject data = json.optJsonObject("data");
                        String token = data.getString("token");
                        String ip = data.getString("ip");
                        int port = data.getInt("port");
                        manager.startTournament(token, ip, port);
                    }
                    break;
                }
                case 3001: {
                    // Each entry's title is fixed text 76 and its subtitle is the decimal form of
                    // the first int. A string is skipped, and the status int is cut to a byte, so
                    // 300 becomes 44.
                    int count = p.getStream().readInt();
                    Vector entryArr = new Vector();
                    for (int i = 0; i < count; i++) {
                        EntryInfo entry = new EntryInfo((byte) 50);
                        entry.title = StringTable.getVietnameseText(76);
                        entry.subtitle = String.valueOf(p.getStream().readInt());
                        p.getStream().readUTF();
                        entry.name = p.getStream().readUTF();
                        entry.status = (byte) p.getStream().readInt();
                        entryArr.addElement(entry);
                    }
                    GameFlowController.showWinFreeList(entryArr);
                    break;
                }
                case 3004:
                    // Type 3004 is accepted and consumes nothing.
                    break;

                default:
                    // Types without a case go to GameFlowController.handler if one is set;
                    // otherwise the packet is only released.
                    if (GameFlowController.handler != null) {
                        GameFlowController.handler.handleEvent(p);
                    }
                    break;
            }
        } catch (Exception ex) {
        } finally {
            p.release();
        }
    }

    /**
     * Throws IOException when length is greater than the bytes left in the stream, and otherwise
     * returns length unchanged. For example, 10 with 8 left throws, while 8 with 8 left passes. A
     * negative length passes this check.
     */
    private static int requireAvailable(Packet p, int length) throws IOException {
        if (length > p.getStream().available()) {
            throw new IOException("Length exceeds packet data: " + length);
        }
        return length;
    }

    /**
     * With sl equal to -1 the result is the empty string. Otherwise the first menu item whose code
     * equals sl gives the leading name, followed by text 290 and boardID and then text 22 and
     * kindID. When no code matches, name stays "" and the result begins with ", ".
     */
    private static String describeSlot(byte boardID, byte kindID, byte sl) {
        String name = "";
        if (sl != -1) {
            for (int i = 0; i < MainMenu.menuItems.length; i++) {
                if (MainMenu.menuItems[i].code == sl) {
                    name = MainMenu.menuItems[i].text;
                    break;
                }
            }
            return name + ", " + StringTable.getVietnameseText(290) + " " + boardID + ", " + StringTable.getVietnameseText(22) + " " + kindID; // Phòng && Cấp độ
        } else {
            return name;
        }
    }

    /**
     * Empty; called once from the static initializer.
     */
    public static void cinitclone() {
    }

    /**
     * Drops the singleton so the next getInstance builds a new dispatcher with a new manager;
     * existing references to the old one are unaffected.
     */
    public static void clears() {
        instance = null;
    }
}
