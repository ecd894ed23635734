package unnamed;

import java.io.IOException;
import java.util.Vector;

/**
 * Phân phối và xử lý các tin nhắn/sự kiện nhận được từ GameServer
 */
public final class MessageDispatcher implements PacketHandler7 {

    /**
     * One flow controller per dispatcher; clears() drops the instance, so the next getInstance()
     * builds a new dispatcher with a fresh controller.
     */
    public GameFlowController manager = new GameFlowController();
    private static MessageDispatcher instance;

    static {
        Static.regClass(37);
        cinitclone();
    }

    /**
     * The instance is created lazily on first use and again after clears().
     */
    public static MessageDispatcher getInstance() {
        if (instance == null) instance = new MessageDispatcher();
        return instance;
    }

    private MessageDispatcher() {
    }


    /**
     * The session screen is reset before request 23 is sent.
     */
    public void reset() {
        GameFlowController.resetSessionScreen();
        ServerManager.sendRequest23();
    }

    public void stop() {
        GameFlowController.showConnectingNotice();
    }

    public void flush() {
        manager.startLoginFlow();
    }

    /**
     * Every field is read in the order the server wrote it, so the reads in each case must stay in
     * sequence: moving, adding or dropping one read shifts every field after it. Any exception
     * stops the current case and is swallowed below, so UI calls made before the failing read stay
     * in effect. The finally block closes the packet on every path, including unknown ids and
     * failures.
     */
    public void handlePacket(Packet p) {
        try {
            System.out.println("Message ID: " + p.id);
            switch (p.id) {
                case 2:
                    // Java evaluates arguments left to right, so the first readUTF in the call is
                    // the first string on the wire; the same holds wherever several reads are
                    // passed straight into one call.
                    GameFlowController.saveQuestion(p.data().readUTF(), p.data().readUTF());
                    break;
                case 3:
                    // A new Player2 replaces any previous current user instead of updating it, so
                    // fields not set here start fresh.
                    MainMenu.currentUser = new Player2();
                    MainMenu.currentUser.id = p.data().readInt();
                    MainMenu.currentUser.setMoney(p.data().readLong());
                    MainMenu.currentUser.imageId = p.data().readShort();
                    MainMenu.currentUser.setSeat(p.data().readInt());
                    GameFlowController.logout();
                    break;

                case 4:
                    GameFlowController.showDialogWithText(p.data().readUTF());
                    break;

                case 5: {
                    PlayerRecord user = new PlayerRecord();
                    user.money = p.data().readInt();
                    user.name = p.data().readUTF();
                    user.area = p.data().readUTF();
                    // A fixed point value of 2 goes with this record; records from packet 104/4
                    // use 10.
                    user.point = 2;
                    manager.receiveMessage(user, 0);
                    break;
                }
                case 6: { //Danh sách bàn
                    Vector roomArr = new Vector();
                    // Rooms follow one after another until the packet data runs out. For example,
                    // room id 3 gets divisionName text 290 followed by "3".
                    while (p.data().available() > 0) {
                        RoomEntry room = new RoomEntry();
                        room.id = p.data().readByte();
                        room.divisionName = StringTable.getVietnameseText(290) + room.id;
                        room.betRate = p.data().readByte();
                        room.roomName = p.data().readByte();
                        room.playersCount = p.data().readByte();
                        roomArr.addElement(room);
                    }
                    GameFlowController.showLobbyRooms(roomArr);
                    break;
                }
                case 7: { //danh sách cửa
                    Vector cellArr = new Vector();
                    // The leading byte is skipped; only the cells after it are used.
                    p.data().readByte();
                    while (p.data().available() > 0) {
                        Cell kindInfo = new Cell();
                        kindInfo.id = p.data().readByte();
                        kindInfo.opened = p.data().readByte();
                        kindInfo.redNumber = p.data().readBoolean();
                        kindInfo.greenNumber = p.data().readInt();
                        cellArr.addElement(kindInfo);
                    }
                    GameFlowController.showBoardList(cellArr);
                    break;
                }

                case 8:
                case 1900:
                case 2202: {
                    byte board_Kind = p.data().readByte();
                    byte boardFlags = p.data().readByte();
                    int id, id2;
                    id = p.data().readInt();
                    id2 = p.data().readInt();
                    Vector pArr = new Vector();
                    while (p.data().available() > 0) {
                        // A seat with id -1 is empty and carries no further fields, so the reader
                        // goes straight to the next seat.
                        Player2 player = GameFlowController.createScreenForState();
                        player.id = p.data().readInt(); // ID user
                        if (player.id == -1) {
                            player.setName("");
                        } else {
                            player.setName(p.data().readUTF());  //Tên
                            player.setMoney(p.data().readLong()); // Money
                            player.imageId = p.data().readShort(); // Avatar
                            player.setSeat(p.data().readInt());  // Vị trí
                            player.ready = p.data().readBoolean();
                            // When the server's copy of the local user turns up among the seats,
                            // its seat and money are copied back into MainMenu.currentUser.
                            if (player.id == MainMenu.currentUser.id) {
                                MainMenu.currentUser.setSeat(player.getSeat());
                                MainMenu.currentUser.setMoney(player.getMoney());
                            }
                        }
                        pArr.addElement(player);
                    }
                    GameFlowController.startGameRoom(board_Kind, boardFlags, id, id2, pArr, p.id);
                    // For 2202 the acknowledgement is sent only after startGameRoom has run, so
                    // the room is built before the server is told.
                    if (p.id == 2202) {
                        ServerManager.sendCommand(2202);
                    }
                    break;
                }
                case 9: {
                    byte modeID = p.data().readByte();
                    byte boardflags = p.data().readByte();
                    int x = p.data().readInt();
                    GameFlowController.handleChat(modeID, boardflags, p.data().readUTF(), x);
                    break;
                }

                case 10: {
                    String s = p.data().readUTF();
                    Dialog.showErrorPopup(s, true);
                    break;
                }

                case 11: {
                    byte kind_Snap = p.data().readByte();
                    byte failID = p.data().readByte();
                    int type_id = p.data().readInt();
                    String userName = "";
                    // The name is the last field and may be absent; if reading it fails, userName
                    // stays "" and the kick is still handled.
                    try {
                        userName = p.data().readUTF();
                    } catch (Exception e) {
                        // the name is optional in this packet
                    }
                    GameFlowController.handlePlayerKick(kind_Snap, failID, type_id, userName);
                    break;
                }

                // A player who has just joined always starts not ready and with state -1, whatever
                // the server sends.
                case 12: {
                    Player2 p1 = GameFlowController.createScreenForState();
                    byte board_ID = p.data().readByte();
                    p1.id = p.data().readInt(); // ID user
                    p1.setName(p.data().readUTF());  //Tên
                    p1.setMoney(p.data().readLong()); // Money
                    p1.imageId = p.data().readShort(); // Avatar
                    p1.setSeat(p.data().readInt()); // Vị trí
                    p1.ready = false;
                    p1.state = -1;
                    ((GameTable) MainMenu.bonusListener).onSomeOneJoinBoard(board_ID, p1);
                    break;
                }

                case 14: {
                    int userID = p.data().readInt();
                    int typeID = p.data().readInt();
                    ((GameTable) MainMenu.bonusListener).onSomeOneLeaveBoard(userID, typeID);
                    break;
                }

                case 15: {
                    if (MainMenu.bonusListener != null) {
                        ((GameTable) MainMenu.bonusListener).serverDoQuit();
                    }
                    break;
                }
                case 16: {
                    int typeID = p.data().readInt();
                    boolean ready = p.data().readBoolean();
                    ((GameTable) MainMenu.bonusListener).onSomeOneReady(typeID, ready);
                    break;
                }

                case 17: {
                    // The wait dialog is closed before any field is read, so it closes even if the
                    // rest of the packet fails.
                    Dialog.closeWaitDialog();
                    long cash = p.data().readLong();
                    String transXu = p.data().readUTF();
                    GameFlowController.handleCoinUpdate(cash, transXu);
                    break;
                }
                case 29: {
                    Vector pArr = new Vector();
                    while (p.data().available() > 0) {
                        Player2 u1 = new Player2();
                        u1.id = p.data().readInt();
                        u1.setName(p.data().readUTF());
                        u1.setMoney(p.data().readLong());
                        u1.imageId = p.data().readShort();
                        u1.ready = p.data().readByte() != 0;
                        u1.room = new ChatMessage();
                        u1.room.user = p.data().readUTF();
                        pArr.addElement(u1);
                    }
                    GameFlowController.showRoomList(pArr);
                    break;
                }
                case 30: {
                    byte kindID = p.data().readByte();
                    byte roomID = p.data().readByte();
                    Vector userArr = new Vector();
                    while (p.data().available() > 0) {
                        Player2 user = new Player2();
                        user.id = p.data().readInt();
                        user.setName(p.data().readUTF());
                        user.setMoney(p.data().readLong());
                        user.imageId = p.data().readShort();
                        user.setSeat(p.data().readInt());
                        // Every user in this list is marked ready without reading a flag; the same
                        // applies in 31 and 1301.
                        user.ready = true;
                        user.room = new ChatMessage();
                        user.room.user = p.data().readUTF();
                        userArr.addElement(user);
                    }
                    GameFlowController.showUserListKind(kindID, roomID, userArr, false);
                    break;
                }
                // thông tin của bạn bè
                case 31: {
                    byte pageID = p.data().readByte();
                    Vector infoArr = new Vector();
                    while (p.data().available() > 0) {
                        Player2 friend = new Player2();
                        friend.id = p.data().readInt(); // ID user
                        friend.setName(p.data().readUTF()); // Tên
                        friend.setMoney(p.data().readLong()); // Money
                        friend.imageId = p.data().readShort(); // Avatar
                        friend.setSeat(p.data().readInt()); // Vị trí
                        friend.ready = true;
                        friend.room = new ChatMessage();
                        friend.statusText = p.data().readUTF();
                        byte roomByte = p.data().readByte();
                        byte levelByte = p.data().readByte();
                        byte slotByte = p.data().readByte();
                        friend.room.user = Player2.describeSlot(roomByte, levelByte, slotByte);
                        infoArr.addElement(friend);
                    }
                    manager.showUserListDefault(pageID, infoArr);
                    break;
                }

                case 32: {
                    byte feedbackID = p.data().readByte();
                    GameFlowController.handleLoginResult(feedbackID);
                    break;
                }

                case 33: {
                    byte feedbackID = p.data().readByte();
                    GameFlowController.handleRegisterResult(feedbackID);
                    break;
                }

                case 34: {
                    int id = p.data().readInt();
                    // An id of -1 means there is nothing to show; no further fields follow, and
                    // text 236 is shown instead.
                    if (id != -1) {
                        String name = p.data().readUTF();
                        long money = p.data().readLong();
                        p.data().readShort();
                        int winPlayerID = p.data().readInt();
                        int winPlayerCash = p.data().readInt();
                        int losePlayerID = p.data().readInt();
                        int loseCash = p.data().readInt();
                        int power = p.data().readInt();
                        Player2 p1 = new Player2();
                        p1.setSeat(winPlayerID);
                        // A throwaway Player2 is used only to turn the value read as winPlayerID
                        // into its getBetText() form. Its other fields are never set.
                        MainMenu.showInfoDialog(id, name, Utils.formatGrouped(money), String.valueOf(p1.getBetText()), String.valueOf(winPlayerCash), String.valueOf(losePlayerID), String.valueOf(loseCash), String.valueOf(power));
                    } else {
                        Dialog.showText(StringTable.getVietnameseText(236));
                    }
                    break;
                }

                case 35: {
                    manager.applySmsConfig(p.data().readUTF(), p.data().readBoolean(), p.data().readUTF(), p.data().readUTF(), p.data().readUTF());
                    break;
                }

                case 36: {
                    Vector pArr = new Vector();
                    while (p.data().available() > 0) {
                        Player2 user = new Player2();
                        user.id = p.data().readInt();
                        user.setName(p.data().readUTF());
                        pArr.addElement(user);
                    }
                    GameFlowController.joinRoomFromList(pArr);
                    break;
                }

                case 37: {
                    Vector rateArr = new Vector();
                    while (p.data().available() > 0) {
                        EloUpdate rate = new EloUpdate();
                        rate.side = p.data().readByte();
                        rate.activeCount = p.data().readInt();
                        rate.minBet = p.data().readInt();
                        rate.maxBet = p.data().readInt();
                        rateArr.addElement(rate);
                    }
                    GameFlowController.updateChips(rateArr);
                    break;
                }
                case 40: {
                    ChatMessage msg = new ChatMessage();
                    byte type = p.data().readByte();
                    // Only type 4 (message) and type 5 (result dialog) are handled; any other type
                    // reads nothing more.
                    if (type == 4) {
                        msg.id = p.data().readInt();
                        msg.text = p.data().readUTF();
                        msg.timestamp = p.data().readLong();
                        msg.sender = p.data().readUTF();
                        msg.channel = p.data().readByte();
                        msg.flags = p.data().readShort();

                        msg.host = p.data().readUTF();
                        msg.title = p.data().readUTF();
                        msg.user = p.data().readUTF();

                        msg.label = p.data().readUTF();
                        msg.priority = p.data().readByte();

                        // A priority of -1 means no text follows. Any other value is followed by a
                        // text, which is added to LocalizedString.entries only when lookupText
                        // gives back the id itself, which is taken as "not yet known".
                        if (msg.priority != -1) {
                            LocalizedString check = new LocalizedString();
                            check.id = msg.priority;
                            check.text = p.data().readUTF();
                            // Kiểm tra và thêm vào mảng nếu chưa tồn tại
                            if (LocalizedString.lookupText(check.id).equals(String.valueOf(check.id))) {
                                LocalizedString.entries.addElement(check);
                            }
                        }
                        GameFlowController.processPacket(msg);
                    } else if (type == 5) {
                        p.data().readInt();
                        byte boardID = p.data().readByte();
                        p.data().readInt();
                        int index = p.data().readInt();
                        int bomb = p.data().readInt();
                        int side = p.data().readInt();

                        int penaltyPoints = p.data().readInt();
                        int winPoints = p.data().readInt();
                        String playerTitle = p.data().readUTF();
                        int dialogId = p.data().readInt();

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
                    GameFlowController.showWaitNotice();
                    break;
                }

                case 44: {
                    Vector kindInfo = new Vector();

                    while (p.data().available() > 0) {
                        byte flags = p.data().readByte();
                        EntryInfo kind = new EntryInfo(flags);
                        if (flags == 1 || flags == 2 || flags == 4) {
                            kind.mode = p.data().readByte();
                        }
                        kind.text = p.data().readUTF();
                        kind.name = p.data().readUTF();
                        kind.stringId = p.data().readUTF();
                        kindInfo.addElement(kind);
                    }

                    GameFlowController.showPlayerList(kindInfo, false);
                    break;
                }

                case 45: {
                    // The wait dialog is closed before the sub-status is read, so it closes even
                    // when a later read fails.
                    Dialog.closeWaitDialog();
                    byte status = p.data().readByte();
                    switch (status) {
                        case 0: {
                            String n = p.data().readUTF();
                            GameFlowController.showStatusMessage(n);
                            break;
                        }
                        case 1: {
                            String msg = p.data().readUTF(); // text chạy
                            GameFlowController.showBanner3(msg);
                            break;
                        }
                        case 2: {
                            String title = p.data().readUTF();
                            String desc = p.data().readUTF();
                            manager.requestWebLink(title, desc);
                            break;
                        }

                        case 3: {
                            // Each entry is an int for the effect followed by a text that is
                            // skipped.
                            while (p.data().available() > 0) {
                                int field = p.data().readInt();
                                p.data().readUTF();
                                DialogManager.addEffect(new SlideEffect(field));
                            }
                            break;
                        }
                        case 4: {
                            manager.showReconnectDialog(p.data().readUTF());
                            break;
                        }
                        default:
                            break;
                    }
                    break;

                }

                case 46: {
                    GameFlowController.showBanner3(p.data().readUTF());
                    break;
                }

                case 48: {
                    manager.requestWebLink(p.data().readUTF(), p.data().readUTF());
                    break;
                }

                case 52: {
                    byte roomSnapshotID = p.data().readByte();
                    byte boardSnapshotID = p.data().readByte();
                    int endTime = p.data().readInt();
                    int nextState = p.data().readInt();
                    final String msg = p.data().readUTF();
                    // The bonus is applied only when the packet matches the table currently shown:
                    // the first byte must equal kindId and the second roomId. Packets for any
                    // other table are dropped after being read.
                    if (((GameTable) MainMenu.bonusListener).roomId == boardSnapshotID && ((GameTable) MainMenu.bonusListener).kindId == roomSnapshotID) {
                        ((GameTable) MainMenu.bonusListener).onBonusMoney(endTime, nextState, msg);
                    }
                    break;
                }

                case 61:
                case 2201: {
                    boolean backToPlaying = false;
                    // Both ids switch the game state; only 2201 also marks the switch as a return
                    // to play and sets MainMenu.pendingAction to 4.
                    if (p.id == 2201) {
                        backToPlaying = true;
                        MainMenu.pendingAction = 4;
                    }
                    manager.switchGameState(p.data().readByte(), backToPlaying);
                    break;
                }

                case 72: {
                    byte dialogID = p.data().readByte();
                    String extra = null;
                    // A first byte of -1 is an escape: the real dialog id is in the next byte and
                    // extra stays null. Any other value is the id itself and is followed by a
                    // text.
                    if (dialogID == -1) {
                        dialogID = p.data().readByte();
                    } else extra = p.data().readUTF();
                    GameFlowController.handleCommandCode(dialogID, extra);
                    break;
                }

                case 73: {
                    byte cmdID1 = p.data().readByte();
                    String title = p.data().readUTF();
                    String l2 = p.data().readUTF();
                    String content = p.data().readUTF();
                    manager.confirmSmsSend(cmdID1, title, l2, content);
                    break;
                }

                case 74: {
                    byte activeSingleId = p.data().readByte();
                    byte activeUserId = p.data().readByte();
                    byte activeLevelId = p.data().readByte();

                    String logOut = p.data().readUTF();
                    String name_or_active = p.data().readUTF();

                    byte balance = p.data().readByte();
                    int index = p.data().readInt();
                    manager.showConnectionError(activeSingleId, activeUserId, activeLevelId, logOut, name_or_active, balance, index);
                    break;
                }

                case 76: {
                    GameFlowController.resetCounter();
                    break;
                }

                case 78: {
                    byte type_1 = p.data().readByte();
                    Vector msgArr = new Vector();
                    // Type 1 carries pairs of a flag byte and a text; type 3 carries pairs of an
                    // id byte and a text. Any other type produces no callback.
                    if (type_1 == 1) {
                        while (p.data().available() > 0) {
                            Object[] pair = new Object[2];
                            byte flag = p.data().readByte();
                            pair[0] = new Byte(flag);
                            pair[1] = p.data().readUTF();
                            msgArr.addElement(pair);
                        }
                        GameFlowController.handleMessageList(msgArr);
                    } else if (type_1 == 3) {
                        Vector friendList = new Vector();
                        while (p.data().available() > 0) {
                            LocalizedString localized = new LocalizedString();
                            localized.id = p.data().readByte();
                            localized.text = p.data().readUTF();
                            friendList.addElement(localized);
                        }
                        GameFlowController.updateFriendList(friendList);
                    }
                    break;
                }

                case 79: {
                    if (p.data().available() > 0) {
                        byte type_1 = p.data().readByte();
                        if (type_1 == 4) {
                            int id = p.data().readInt();
                            short size = p.data().readShort();
                            // The size is a signed short, so at most 32767 bytes. A size of 0
                            // reads no data and makes no callback.
                            byte[] imgData = new byte[size];
                            if (size > 0) {
                                p.data().read(imgData);
                                GameFlowController.forwardBinary(id, imgData);
                            }
                        } else if (type_1 == 5) {
                            int _id = p.data().readInt();
                            int id = p.data().readInt();
                            short size = p.data().readShort();
                            byte[] imgData = new byte[size];
                            if (size > 0) {
                                p.data().read(imgData);
                                GameFlowController.saveBackgroundImage(_id, id, imgData);
                            }
                        } else if (type_1 == 6) {
                            short size = p.data().readShort();
                            byte[] imgData = new byte[size];
                            if (size > 0) {
                                p.data().read(imgData);
                                GameFlowController.saveLogo(imgData);
                            }
                        }
                    }
                    break;
                }

                case 81: {
                    Vector flagArr = new Vector();
                    while (p.data().available() > 0) {
                        flagArr.addElement(new Byte(p.data().readByte()));
                    }
                    GameFlowController.updateKindFlags(flagArr);
                    break;
                }

                case 85: {
                    byte rateType = p.data().readByte();
                    // Types 0 and 1 carry a count byte and then that many key/value int pairs.
                    // Type 2 carries one text for the current profile screen.
                    switch (rateType) {
                        case 0:
                        case 1: {
                            byte count = p.data().readByte();
                            int[] keys = new int[count];
                            int[] values = new int[count];
                            for (int i = 0; i < count; i++) {
                                keys[i] = p.data().readInt();
                                values[i] = p.data().readInt();
                            }
                            GameFlowController.updateRates(keys, values, rateType);
                            break;
                        }
                        case 2:
                            ((ProfileScreen) Display2.getCurrent()).applyText(p.data().readUTF());
                            break;
                        default:
                            break;
                    }
                    break;
                }

                case 100: {
                    byte type_1 = p.data().readByte();
                    // Only sub-type 2 is used; other sub-types are ignored without reading
                    // further.
                    if (type_1 == 2) {
                        GameFlowController.showServerText(p.data().readUTF());
                    }
                    break;
                }

                case 101: {
                    byte infoID = p.data().readByte();
                    switch (infoID) {
                        case 2: {
                            Vector userArr = new Vector();
                            p.data().readInt();
                            p.data().readByte();
                            int dialogCase = p.data().readInt();
                            while (p.data().available() > 0) {
                                StatusIcon user = new StatusIcon((byte) 1);
                                user.id = p.data().readInt();
                                user.name = p.data().readUTF();
                                user.setLevelID(p.data().readInt());
                                user.intro = p.data().readUTF();
                                p.data().readBoolean();
                                userArr.addElement(user);
                            }
                            GameFlowController.showItemList(dialogCase, userArr);
                            break;
                        }
                        case 3: {
                            Vector itemArr = new Vector();
                            int index = p.data().readInt();
                            byte currentClientPageID = p.data().readByte();
                            int currentClientIndex = p.data().readInt();
                            while (p.data().available() > 0) {
                                StatusIcon item = new StatusIcon((byte) 1);
                                p.data().readInt();
                                item.id = p.data().readInt();
                                item.name = p.data().readUTF();
                                item.count = p.data().readInt();
                                item.intro = p.data().readUTF();
                                p.data().readBoolean();
                                itemArr.addElement(item);
                            }
                            GameFlowController.updateUserList(itemArr, index, currentClientIndex, currentClientPageID);
                            break;
                        }
                        case 6: {
                            byte empty = p.data().readByte();
                            // A status of 0 means the charge went through: the amount is deducted
                            // locally and shown as a negative slide, so 150 appears as "-150". A
                            // status of 1 carries a server message instead. Any other status reads
                            // nothing more.
                            if (empty == 0) {
                                int amount = p.data().readInt();
                                Dialog.showTextOpt(StringTable.getVietnameseText(29), true);
                                MainMenu.currentUser.addMoney(-amount);
                                SlideEffect.show(new SlideEffect(Display2.centerX, Display2.footerY2 - Renderer.footerHeight, "" + (-amount), -2));
                                break;
                            }
                            if (empty == 1) {
                                Dialog.showTextOpt(p.data().readUTF(), true);
                            }
                            break;
                        }
                        case 7: {
                            byte status = p.data().readByte();
                            // A status of 0 is followed by the target user, a count, and item ids
                            // up to the end of the packet. A status of 1 carries only a message.
                            if (status == 0) {
                                int userID = p.data().readInt();
                                int count = p.data().readInt();
                                Vector items = new Vector();
                                while (p.data().available() > 0) {
                                    items.addElement(new Integer(p.data().readInt()));
                                }
                                ((GameTable) MainMenu.bonusListener).doSendGift(userID, items, count);
                                break;
                            }
                            if (status == 1) {
                                Dialog.showText(p.data().readUTF());
                            }
                            break;
                        }
                        case 14: {
                            Vector recordArr = new Vector();
                            while (p.data().available() > 0) {
                                int level = p.data().readInt();
                                String recordS = p.data().readUTF();
                                p.data().readInt();
                                String[] pair = new String[]{level + "", recordS};
                                recordArr.addElement(pair);
                            }
                            RecordListScreen.showScreen(recordArr);
                            break;
                        }

                        case 15: {
                            Vector itemArr = new Vector();
                            int pageIndex = p.data().readInt();
                            int page = p.data().readInt();
                            while (p.data().available() > 0) {
                                Item2 item = new Item2((byte) 1);
                                item.imageId = p.data().readInt();
                                item.name = p.data().readUTF();
                                item.id = p.data().readInt();
                                itemArr.addElement(item);
                            }
                            RecordListScreen.refreshList(pageIndex, page, itemArr);
                            break;
                        }
                        case 16: {
                            ((DialogManager) Display2.getCurrent()).hideAllDialog();
                            Vector items = new Vector();
                            while (p.data().available() > 0) {
                                int idUser = p.data().readInt();
                                ListItem list = new ListItem(p.data().readInt(), p.data().readUTF());
                                list.text = p.data().readUTF();
                                list.value = idUser;
                                items.addElement(list);
                            }
                            GameFlowController.handleProfileList(items);
                            break;
                        }

                        case 17: {
                            byte type = p.data().readByte();
                            Dialog.showTextOpt(p.data().readUTF(), true);
                            // The server text is always shown. Type 0 adds a value, which is shown
                            // with text 14 and as a "+" slide, so 40 appears as "+40".
                            if (type == 0) {
                                int value = p.data().readInt();
                                Dialog.showTextOpt(StringTable.getVietnameseText(14) + value, true);
                                SlideEffect.show(new SlideEffect(Display2.centerX, Display2.centerY, "+" + value, -1));
                            }
                            break;
                        }

                        case 18: {
                            Vector giftsArr = new Vector();
                            while (p.data().available() > 0) {
                                giftsArr.addElement(new Integer(p.data().readInt()));
                            }
                            GameFlowController.refreshBgImages(giftsArr);
                            break;
                        }
                        case 19: {
                            p.data().readInt();
                            int len = p.data().readInt();
                            Vector shopArr = new Vector();
                            for (int i = 0; i < len; i++) {
                                Item2 item = new Item2((byte) 1);
                                item.imageId = p.data().readInt();
                                item.name = p.data().readUTF();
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
                    String s = p.data().readUTF();
                    String s1 = p.data().readUTF();
                    // Both texts are read before the table check, so they are consumed even when
                    // no table is open.
                    if (MainMenu.bonusListener != null) {
                        ((GameTable) MainMenu.bonusListener).buzz(s, s1);
                    }
                    break;
                }

                case 104: {
                    // The wait dialog is closed first for every sub-type, including ones this
                    // switch ignores.
                    Dialog.closeWaitDialog();
                    byte subType = p.data().readByte();
                    switch (subType) {
                        case 1: {
                            byte result = p.data().readByte();
                            if (result == 1) {
                                Dialog.showError(p.data().readUTF());
                            }
                            if (result == 0) {
                                Dialog.showText(p.data().readUTF());
                            }
                            break;
                        }
                        case 2:
                            Dialog.showTextOpt(p.data().readUTF(), true);
                            break;
                        case 3:
                            Dialog.showTextOpt(p.data().readUTF(), true);
                            break;
                        case 4:
                            while (p.data().available() > 0) {
                                PlayerRecord record = new PlayerRecord();
                                record.money = p.data().readInt();
                                record.name = p.data().readUTF();
                                record.area = record.name + StringTable.getVietnameseText(440);
                                record.point = 10;
                                manager.addMessage(record);
                            }
                            break;
                        case 5: {
                            Vector pArr = new Vector();
                            while (p.data().available() > 0) {
                                Player2 user = new Player2();
                                user.id = p.data().readInt();
                                user.setName(p.data().readUTF());
                                user.setMoney(p.data().readLong());
                                user.imageId = p.data().readShort();
                                byte online = p.data().readByte();
                                // ready is true for any nonzero status byte, but only a value of
                                // exactly 1 selects the layout with three slot bytes plus a status
                                // text. Every other value is followed by a single text stored in
                                // room.user.
                                user.ready = online != 0;
                                user.room = new ChatMessage();
                                if (online == 1) {
                                    byte roomByte = p.data().readByte();
                                    byte levelByte = p.data().readByte();
                                    byte slotByte = p.data().readByte();
                                    // slotCode joins the bytes as slot/room/level. For example,
                                    // slot 2, room 5 and level 1 give "2/5/1".
                                    user.slotCode = slotByte + "/" + roomByte + "/" + levelByte;
                                    user.room.user = describeSlot(roomByte, levelByte, slotByte);
                                    user.statusText = p.data().readUTF();
                                } else {
                                    user.room.user = p.data().readUTF();
                                }
                                pArr.addElement(user);
                            }
                            GameFlowController.showRoomList(pArr);
                            break;
                        }
                        case 16:
                        case 20: {
                            Vector pArr = new Vector();
                            while (p.data().available() > 0) {
                                Player2 user = new Player2();
                                user.id = p.data().readInt();
                                user.setName(p.data().readUTF());
                                user.setMoney(p.data().readLong());
                                user.imageId = p.data().readShort();
                                byte online = p.data().readByte();
                                user.ready = online != 0;
                                user.room = new ChatMessage();
                                if (online == 1) {
                                    byte roomByte = p.data().readByte();
                                    byte levelByte = p.data().readByte();
                                    byte slotByte = p.data().readByte();
                                    user.room.user = describeSlot(roomByte, levelByte, slotByte);
                                    user.statusText = p.data().readUTF();
                                } else {
                                    user.room.user = p.data().readUTF();
                                }
                                pArr.addElement(user);
                            }
                            // Sub-type 20 opens the list with kind -1 and sub-type 16 with kind
                            // -10. The room is always 0 here.
                            GameFlowController.showUserListKind(subType == 20 ? (byte) -1 : (byte) -10, 0, pArr, true);
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                }

                case 124:
                    GameFlowController.showTableNotice(p.data().readByte(), p.data().readByte(), p.data().readUTF());
                    break;

                case 125: {
                    MenuPopup popup = new MenuPopup();
                    popup.type = p.data().readByte();
                    popup.subType = p.data().readByte();
                    popup.title = p.data().readUTF();
                    // The option count is checked against the remaining bytes before the array is
                    // made. Each option is then read as a UTF string.
                    popup.options = new String[requireAvailable(p, p.data().readInt())];
                    String[] options = new String[popup.options.length];
                    for (int i = 0; i < popup.options.length; i++) {
                        options[i] = p.data().readUTF();
                        popup.options[i] = options[i];
                    }
                    manager.showPopup(popup);
                    break;
                }

                case 220: {
                    Dialog.closeWaitDialog();
                    byte id = p.data().readByte();
                    // An id of 1 goes back; any other value shows the connecting notice.
                    if (id == 1) {
                        GameFlowController.handleBackKey();
                    } else {
                        GameFlowController.showConnectingNotice();
                    }
                    break;
                }

                case 502: {
                    if (MainMenu.bonusListener != null) {
                        // The alert is read only when a table exists; with no table, the packet is
                        // closed with this field unread.
                        String alert = p.data().readUTF();
                        ((GameTable) MainMenu.bonusListener).serverConfirmLeaveGame(alert);
                    }
                    break;
                }

                case 505: {
                    MainMenu.instance.markSnapshotPending();
                    break;
                }

                case 1000: {
                    ((DialogManager) Display2.getCurrent()).hideAllDialog();
                    Dialog.showTextOpt(StringTable.getVietnameseText(510), true);
                    // The data is filed under the local user's id; packet 1001 gives the id
                    // explicitly.
                    GameFlowController.readBinaryChunk(MainMenu.currentUser.id, p);
                    break;
                }
                case 1001: {
                    int id = p.data().readInt();
                    GameFlowController.readBinaryChunk(id, p);
                    break;
                }
                case 1003: {
                    boolean result = p.data().readBoolean();
                    ((DialogManager) Display2.getCurrent()).hideAllDialog();
                    if (result) {
                        Dialog.showText(StringTable.getVietnameseText(500));
                    } else {
                        Dialog.showError(StringTable.getVietnameseText(501));
                    }
                    break;
                }
                case 1005: {
                    ChatMessage temp = new ChatMessage();
                    temp.id = p.data().readInt();
                    temp.text = p.data().readUTF();
                    temp.timestamp = p.data().readLong();
                    temp.sender = p.data().readUTF();
                    temp.channel = p.data().readByte();

                    temp.statusFlag = p.data().readBoolean();
                    temp.flags = p.data().readShort();
                    temp.host = p.data().readUTF();
                    temp.title = p.data().readUTF();

                    temp.active = p.data().readBoolean();
                    temp.user = p.data().readUTF();
                    temp.label = p.data().readUTF();
                    temp.priority = p.data().readByte();

                    // Unlike packet 40, the text is always read here whatever the priority, so the
                    // wire always carries it. It is only stored when the priority is not -1 and
                    // the id is not already known.
                    LocalizedString check = new LocalizedString();
                    check.id = temp.priority;
                    check.text = p.data().readUTF();
                    // Kiểm tra và thêm vào mảng nếu chưa tồn tại
                    if ((temp.priority != -1) &&
                         (LocalizedString.lookupText(check.id).equals(String.valueOf(check.id)))
                       ) {
                        LocalizedString.entries.addElement(check);
                    }

                    temp.rank = p.data().readByte();
                    temp.number = p.data().readByte();
                    temp.visible = p.data().readBoolean();
                    temp.vipLevel = p.data().readInt();

                    temp.canChat = p.data().readBoolean();
                    temp.avatar = p.data().readUTF();
                    temp.points = p.data().readInt();
                    temp.title2 = p.data().readUTF();
                    p.data().readUTF();
                    temp.messageId = p.data().readInt();
                    temp.caption = p.data().readUTF();
                    GameFlowController.processPacket(temp);
                    break;
                }
                case 1006: {
                    int amount = p.data().readInt();
                    String banner = p.data().readUTF();
                    MainMenu.currentUser.addMoney(amount);
                    // Positive amounts get a "+" sign; zero and negative amounts show as they are.
                    // For example, 500 gives "+500", -200 gives "-200" and 0 gives "0".
                    SlideEffect.show(new SlideEffect(Display2.centerX, Display2.centerY,
                            amount > 0 ? "+" + amount : amount + "", -1));
                    // The banner is shown only when the server sent a non-empty text.
                    if (!banner.equals("")) {
                        ((DialogManager) Display2.getCurrent()).showBanner(banner);
                    }
                    break;
                }
                case 1008: {
                    ((DialogManager) Display2.getCurrent()).hideAllDialog();
                    MainMenu.currentUser.imageId = p.data().readInt();
                    // The open profile screen is updated in place only when it is the current
                    // screen; otherwise only currentUser changes.
                    if ("PROFILE".equals(((DialogManager) Display2.getCurrent()).screenName)) {
                        ((ProfileScreen) Display2.getCurrent()).profile.avatarId = MainMenu.currentUser.imageId;
                    }
                    Dialog.showTextOpt(StringTable.getVietnameseText(520), true);
                    break;
                }
                case 1009:
                    GameFlowController.updateUserValue(p.data().readInt());
                    break;
                case 1010: {
                    int count = p.data().readInt();
                    // With a count of zero or less, no items follow; text 518... rather, text 523
                    // is shown and no list is opened.
                    if (count <= 0) {
                        Dialog.showTextOpt(StringTable.getVietnameseText(523), true);
                        break;
                    }
                    Vector itemArr = new Vector();
                    for (int i = 0; i < count; i++) {
                        StatusIcon item = new StatusIcon((byte) 2);
                        item.itemId = p.data().readInt();
                        item.id = p.data().readInt();
                        item.name = p.data().readUTF();
                        item.intro = p.data().readUTF();
                        itemArr.addElement(item);
                    }
                    GameFlowController.showItemChoices(itemArr);
                    break;
                }
                case 1011: {
                    ((DialogManager) Display2.getCurrent()).hideAllDialog();
                    // The notice list is cleared first, so this packet replaces the old notices
                    // rather than adding to them.
                    GameFlowController.clearNotices();
                    while (p.data().available() > 0) {
                        GameFlowController.addNotice(p.data().readByte(), p.data().readUTF());
                    }
                    break;
                }
                case 1100: {
                    String notice = p.data().readUTF();
                    manager.showNotice(notice);
                    break;
                }
                case 1201: {
                    int score = p.data().readInt();
                    Vector pArr = new Vector();
                    while (p.data().available() > 0) {
                        StatusIcon p1 = new StatusIcon((byte) 0);
                        p1.id = p.data().readInt();
                        p1.name = p.data().readUTF();
                        p1.setLevelID(p.data().readInt());
                        // The int before the price is skipped. The price is shown between text 521
                        // (followed by a space) and text 442.
                        p.data().readInt();
                        p1.intro = StringTable.getVietnameseText(521) + " " + p.data().readInt() + StringTable.getVietnameseText(442);
                        pArr.addElement(p1);
                    }
                    GameFlowController.showShopItems(score, pArr);
                    break;
                }
                case 1202: {
                    int code = p.data().readInt();
                    GameFlowController.handleResultCode(code);
                    break;
                }
                case 1300: {
                    int listId = p.data().readInt();
                    byte listType = p.data().readByte();
                    byte count = p.data().readByte();
                    // The count is a single signed byte, so at most 127 entries come. Zero or less
                    // shows text 518 instead of a list.
                    if (count > 0) {
                        Player2[] players = new Player2[count];
                        for (int i = 0; i < players.length; i++) {
                            players[i] = new Player2();
                            players[i].displayName = p.data().readUTF();
                            players[i].setSeat(p.data().readInt());
                            players[i].setMoney(p.data().readLong());
                        }
                        GameFlowController.showTopPlayers(listId, count, listType, players);
                        break;
                    }
                    Dialog.showTextOpt(StringTable.getVietnameseText(518), true);
                    break;
                }
                case 1301: {
                    Vector pArr = new Vector();
                    while (p.data().available() > 0) {
                        Player2 user = new Player2();
                        user.id = p.data().readInt();
                        user.setName(p.data().readUTF());
                        user.setMoney(p.data().readLong());
                        user.imageId = p.data().readShort();
                        user.setSeat(p.data().readInt());
                        user.ready = true;
                        user.room = new ChatMessage();
                        user.room.user = p.data().readUTF();
                        pArr.addElement(user);
                    }
                    GameFlowController.showOnlineFriends(pArr);
                    break;
                }
                case 1302:
                    Dialog.showText(p.data().readUTF());
                    break;
                case 1701: {
                    PlayerRecord record = new PlayerRecord();
                    record.point = p.data().readInt();
                    record.time = p.data().readLong();
                    record.money = p.data().readInt();
                    record.name = p.data().readUTF();
                    record.area = p.data().readUTF();
                    manager.addMessage(record);
                    break;
                }
                case 1800: {
                    // The text is read and discarded; this packet causes no action.
                    p.data().readUTF();
                    break;
                }
                case 2001:
                    MainMenu.showEventResult(p.data().readInt(), p.data().readInt());
                    break;
                case 2101: {
                    Vector itemArr = new Vector();
                    int count = p.data().readInt();
                    for (int i = 0; i < count; i++) {
                        Item2 item = new Item2();
                        item.imageId = p.data().readInt();
                        p.data().readInt();
                        item.description = p.data().readUTF();
                        item.name = p.data().readUTF();
                        // Each image size is checked against the bytes left. The bytes go into
                        // Resources under imageId before the item list reaches the screen, so the
                        // screen can find them. A size of 0 stores nothing.
                        int size = requireAvailable(p, p.data().readInt());
                        byte[] imgData = new byte[size];
                        if (size > 0) {
                            p.data().read(imgData);
                            Resources.put(item.imageId, imgData);
                        }
                        itemArr.addElement(item);
                    }
                    ((GiftShopScreen) Display2.getCurrent()).setItems(itemArr);
                    break;
                }
                case 2102: {
                    // The count is checked against the bytes left before the two arrays are made.
                    // Each entry then reads two ints.
                    int count = requireAvailable(p, p.data().readInt());
                    int[] keys = new int[count];
                    int[] values = new int[count];
                    for (int i = 0; i < count; i++) {
                        keys[i] = p.data().readInt();
                        values[i] = p.data().readInt();
                    }
                    ((GiftShopScreen) Display2.getCurrent()).setPrices(keys, values);
                    break;
                }
                case 2103: {
                    Vector itemArr = new Vector();
                    int count = p.data().readInt();
                    for (int i = 0; i < count; i++) {
                        Item2 item = new Item2((byte) 3);
                        item.imageId = p.data().readInt();
                        item.name = p.data().readUTF();
                        item.description = "x" + p.data().readInt();
                        int size = requireAvailable(p, p.data().readInt());
                        byte[] imgData = new byte[size];
                        if (size > 0) {
                            p.data().read(imgData);
                            Resources.put(item.imageId, imgData);
                        }
                        itemArr.addElement(item);
                    }
                    // switchToMe must make the new ItemListScreen current first, because the next
                    // line casts Display2.getCurrent() to ItemListScreen.
                    new ItemListScreen(4).switchToMe(1, true);
                    ((ItemListScreen) Display2.getCurrent()).setItems(0, itemArr);
                    break;
                }
                case 2104: {
                    Vector itemArr = new Vector();
                    int count = p.data().readInt();
                    for (int i = 0; i < count; i++) {
                        Item2 item = new Item2((byte) 3);
                        item.imageId = p.data().readInt();
                        item.name = p.data().readUTF();
                        item.description = p.data().readUTF();
                        int size = requireAvailable(p, p.data().readInt());
                        byte[] imgData = new byte[size];
                        if (size > 0) {
                            p.data().read(imgData);
                            Resources.put(item.imageId, imgData);
                        }
                        itemArr.addElement(item);
                    }
                    // Same order as 2103: switch to the new screen first, then fill the current
                    // screen.
                    new ItemListScreen(5).switchToMe(1, true);
                    ((ItemListScreen) Display2.getCurrent()).setItems(0, itemArr);
                    break;
                }
                case 2105:
                    ((GiftShopScreen) Display2.getCurrent()).handleResult(p.data().readInt());
                    break;
                case 2703: {
                    int listType = p.data().readInt();
                    switch (listType) {
                        case 2: {
                            Vector pArr = new Vector();
                            while (p.data().available() > 0) {
                                EntryInfo kind = new EntryInfo((byte) -10);
                                kind.text = p.data().readUTF();
                                kind.name = p.data().readUTF();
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
                    String raw = p.data().readUTF();
                    JsonObject json = new JsonObject(raw);
                    String command = json.getString("command");
                    // The JSON packet is routed by its "command" string, and each branch ends the
                    // case once handled. For SET_CLIENT_INFOR, a "data" of "success" goes back;
                    // any other value starts the login flow again.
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
                        JsonObject data = json.optJsonObject("data");
                        Vector questArr = new Vector();
                        // Without a "data" object, an empty list is still passed on, so the screen
                        // always gets a call.
                        if (data != null) {
                            JsonArray list = data.getJsonArray("quests");
                            for (int i = 0; i < list.length(); i++) {
                                JsonObject item = list.optJsonObject(i);
                                if (item != null) {
                                    QuestInfo quest = new QuestInfo();
                                    quest.setButtonTitle(item.optString("buttonTitle"));
                                    quest.setActionType(Integer.valueOf(String.valueOf(item.optInt("actionType"))));
                                    quest.setDescription(item.optString("description"));
                                    quest.setTitle(item.optString("title"));
                                    quest.setImageUrl(item.optString("urlImage"));
                                    quest.setId(item.optString("id"));
                                    questArr.addElement(quest);
                                }
                            }
                        }
                        GameFlowController.showQuestList(questArr);
                        break;
                    }
                    if (command.equals("GET_MY_STARS")) {
                        GameFlowController.showMyStars(json.getInt("data"));
                        break;
                    }
                    if (command.equals("BET_STARS")) {
                        JsonObject data = json.optJsonObject("data");
                        StarBetResult result = null;
                        // Without a "data" object, a null result is passed on; the receiver gets
                        // the call either way.
                        if (data != null) {
                            result = new StarBetResult();
                            result.setMyStars(new Long(data.optLong("myStars")));
                            data.optBoolean("isError");
                            result.setWin(new Long(data.optLong("win")));
                            result.setNumStars(new Long(data.optLong("numStars")));
                            result.setMessage(data.optString("message"));
                            result.setDices(data.optString("dices"));
                        }
                        GameFlowController.showStarBetResult(result);
                        break;
                    }
                    if (command.equals("GET_TICKET_PRICE")) {
                        JsonObject data = json.optJsonObject("data");
                        int price = 0;
                        if (data != null) {
                            price = data.optInt("price");
                        }
                        GameFlowController.showTicketPrice(price);
                        break;
                    }
                    if (command.equals("GET_MATCH_LIST")) {
                        JsonObject data = json.optJsonObject("data");
                        Vector matchArr = new Vector();
                        if (data != null) {
                            JsonArray list = data.getJsonArray("matchList");
                            for (int i = 0; i < list.length(); i++) {
                                JsonObject item = list.optJsonObject(i);
                                if (item != null) {
                                    MatchInfo match = new MatchInfo();
                                    match.setId(Integer.valueOf(String.valueOf(item.optString("id"))));
                                    match.setOwner(item.optString("owner"));
                                    match.setVisitorRate(item.optString("visitorRate"));
                                    match.setWinTeamId(Integer.valueOf(String.valueOf(item.getInt("winTeamID"))));
                                    match.setTime(new Long(item.getLong("time")));
                                    match.setVisitorGoals(Integer.valueOf(String.valueOf(item.getInt("visitorGoals"))));
                                    match.setOwnerTickets(Integer.valueOf(String.valueOf(item.getInt("ownerTickets"))));
                                    match.setOwnerRate(item.optString("ownerRate"));
                                    match.setVisitor(item.getString("visitor"));
                                    match.setOwnerGoals(Integer.valueOf(String.valueOf(item.getInt("ownerGoals"))));
                                    match.setMatchStatus(Integer.valueOf(String.valueOf(item.getInt("matchStatus"))));
                                    match.setDownTime(new Long(item.getLong("downTime")));
                                    match.setVisitorTickets(Integer.valueOf(String.valueOf(item.getInt("visitorTickets"))));
                                    matchArr.addElement(match);
                                }
                            }
                        }
                        GameFlowController.showMatchList(matchArr);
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
                                    MyMatchInfo match = new MyMatchInfo();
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
                        GameFlowController.showMyMatchList(matchArr);
                        break;
                    }
                    if (command.equals("BET_TEAM")) {
                        JsonObject data = json.optJsonObject("data");
                        TeamBetResult result = null;
                        if (data != null) {
                            result = new TeamBetResult();
                            result.setMatchId(Integer.valueOf(data.getString("matchID")));
                            result.setTeamId(Integer.valueOf(data.getString("teamID")));
                            result.setMessage(data.getString("message"));
                            result.setTickets(Integer.valueOf(data.getString("tickets")));
                            result.setSucceed(data.optBoolean("isSucceed") ? Boolean.TRUE : Boolean.FALSE);
                        }
                        GameFlowController.showTeamBetResult(result);
                        break;
                    }
                    if (command.equals("GET_WIN")) {
                        JsonObject data = json.optJsonObject("data");
                        WinResult result = null;
                        if (data != null) {
                            result = new WinResult();
                            result.setMoney(Integer.valueOf(data.getString("money")));
                            result.setMyMatchId(Integer.valueOf(data.getString("myMatchID")));
                        }
                        GameFlowController.showWinResult(result);
                        break;
                    }
                    if (command.equals("HALLOWEEN_GET_QUEST")) {
                        JsonObject data = json.optJsonObject("data");
                        Vector questArr = new Vector();
                        if (data != null) {
                            JsonArray list = data.getJsonArray("listQuest");
                            for (int i = 0; i < list.length(); i++) {
                                HalloweenQuest quest = new HalloweenQuest();
                                JsonObject item = list.getJsonObject(i);
                                if (item != null) {
                                    quest.setStatus(Integer.valueOf(item.getString("status")));
                                    quest.setDescription(item.getString("des"));
                                    quest.setItem(item.getString("item"));
                                    questArr.addElement(quest);
                                }
                            }
                        }
                        GameFlowController.showHalloweenQuests(questArr);
                        break;
                    }
                    if (command.equals("HALLOWEEN_GET_WAND_LIST")) {
                        JsonObject data = json.optJsonObject("data");
                        Vector wandArr = new Vector();
                        if (data != null) {
                            JsonArray list = data.getJsonArray("list");
                            for (int i = 0; i < list.length(); i++) {
                                WandReward wand = new WandReward();
                                JsonObject item = list.getJsonObject(i);
                                if (item != null) {
                                    wand.setNumWand(Integer.valueOf(item.getString("numWand")));
                                    wand.setCanReceiveReward(item.getBoolean("canReceiveReward") ? Boolean.TRUE : Boolean.FALSE);
                                    wand.setItem(item.getString("item"));
                                    wand.setReward(item.getString("reward"));
                                    wandArr.addElement(wand);
                                }
                            }
                        }
                        GameFlowController.showWandList(wandArr);
                        break;
                    }
                    if (command.equals("HALLOWEEN_RECEIVE_QUEST")) {
                        JsonObject data = json.optJsonObject("data");
                        boolean success = false;
                        String message = null;
                        if (data != null) {
                            success = data.getBoolean("isSuccess");
                            message = data.getString("message");
                        }
                        GameFlowController.onQuestReceived(success, message);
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
                        GameFlowController.onQuestCompleted(success, message);
                        break;
                    }
                    if (command.equals("HALLOWEEN_GET_REWARD")) {
                        JsonObject data = json.optJsonObject("data");
                        String message = null;
                        // The reward callback runs only when "data" is present. The message inside
                        // it is optional and stays null if reading it fails.
                        if (data != null) {
                            try {
                                message = data.getString("message");
                            } catch (Exception e) {
                                // the message is optional
                            }
                            GameFlowController.onRewardReceived(message);
                        }
                        break;
                    }
                    if (command.equals("HALLOWEEN_RECEIVED_ITEM")) {
                        JsonObject data = json.optJsonObject("data");
                        // Without a "data" object, nothing is shown.
                        if (data != null) {
                            String message = data.getString("message");
                            ((DialogManager) Display2.getCurrent()).showBanner(message);
                        }
                        break;
                    }
                    if (command.equals("CHANGE_SERVER")) {
                        JsonObject data = json.optJsonObject("data");
                        String token = data.getString("token");
                        String ip = data.getString("ip");
                        int port = data.getInt("port");
                        manager.changeServer(token, ip, port);
                    }
                    break;
                }
                case 3001: {
                    int count = p.data().readInt();
                    Vector entryArr = new Vector();
                    for (int i = 0; i < count; i++) {
                        EntryInfo entry = new EntryInfo((byte) 50);
                        entry.text = StringTable.getVietnameseText(76);
                        entry.stringId = String.valueOf(p.data().readInt());
                        p.data().readUTF();
                        entry.name = p.data().readUTF();
                        // The int is cut down to its low 8 bits. For example, 300 becomes 44 and
                        // 255 becomes -1.
                        entry.mode = (byte) p.data().readInt();
                        entryArr.addElement(entry);
                    }
                    GameFlowController.showEventList(entryArr);
                    break;
                }
                // This id is accepted and deliberately does nothing.
                case 3004:
                    break;

                default:
                    // Ids not handled above go to fallbackHandler when one is set; otherwise the
                    // packet is dropped unread.
                    if (GameFlowController.fallbackHandler != null) {
                        GameFlowController.fallbackHandler.handlePacket(p);
                    }
                    break;
            }
        } catch (Exception ex) {
        } finally {
            p.close();
        }
    }

    /**
     * Rejects a declared length longer than the bytes still unread before an array of that size is
     * made. For example, a length of 5000 with 120 bytes left throws an IOException, and the outer
     * catch drops the rest of the packet. It only compares against the bytes remaining; it does
     * not check that the bytes left are enough for the items that follow.
     */
    private static int requireAvailable(Packet p, int length) throws IOException {
        if (length > p.data().available()) {
            throw new IOException("Length exceeds packet data: " + length);
        }
        return length;
    }

    /**
     * Builds the location text for an online user. An sl of -1 returns an empty string. Otherwise
     * the first menu item whose value equals sl supplies the leading name, which stays empty if
     * none matches. For example, boardID 3 and kindID 2 give "<item text>, <text 290> 3, <text 22>
     * 2".
     */
    private static String describeSlot(byte boardID, byte kindID, byte sl) {
        String name = "";
        if (sl != -1) {
            for (int i = 0; i < MainMenu.menuItems.length; i++) {
                if (MainMenu.menuItems[i].value == sl) {
                    name = MainMenu.menuItems[i].text;
                    break;
                }
            }
            return name + ", " + StringTable.getVietnameseText(290) + " " + boardID + ", " + StringTable.getVietnameseText(22) + " " + kindID; // Phòng && Cấp độ
        } else {
            return name;
        }
    }

    public static void cinitclone() {
    }

    /**
     * After this call, getInstance() builds a new dispatcher.
     */
    public static void clears() {
        instance = null;
    }
}
