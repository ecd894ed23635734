package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;

/**
 * Central controller for game flow, screen transitions, and network event
 * handling. Receives callbacks for login, lobby, board joins, chat, scoring,
 * item trading, and connection status, then translates them into UI actions
 * and state changes.
 */
public final class GameFlowController implements ActionListener {
    public static PacketListener handler;

    private MenuButton reconnectCommand;
    private MenuButton connectCommand;
    private MenuButton smsCommand;
    private static MenuButton loginCommand;
    private static MenuButton serverCommand;
    private static MenuButton cancelCommand;

    private String smsDestination;
    private String smsCode;

    private static String pendingText;

    private MenuButton linkCommand;
    private String linkUrl;

    private byte smsActionType;
    private String smsPhone;
    private String smsContent;

    public static boolean isPaused;
    public static boolean isTransitioning;

    public static void showConnectingNotice() {
        Dialog.showErrorPopup(StringTable.getVietnameseText(54), true);
    }

    public static void resetSessionScreen() {
        NetworkClient.sendClientInfo();
        NetworkClient.sendQueryStatus(11);
    }

    public final void startLoginFlow() {
        if (NetworkClient.connection != null) {
            NetworkClient.disconnect();
            Game.resetSession();
            connectCommand = new MenuButton(StringTable.getVietnameseText(400), this);
            Dialog.showConfirm(StringTable.getVietnameseText(195), connectCommand, null,
                               MenuButton.STYLE_DEFAULT, true);
        }
        Game.instance.clearSnapshotState();
    }

    public static void showDialogWithText(String text) {
        NetworkClient.connection.close();
        Dialog.showErrorPopup(text, true);
    }

    /** Clears session messages, stores or forgets the credentials, and returns to the login screen. */
    public static void logout() {
        Game.currentUser.setName(LoginScreen.userName);

        for (int i = 0; i < MenuScreen.friendMessages.size(); i++) {
            PlayerRecord record = (PlayerRecord) MenuScreen.friendMessages.elementAt(i);
            if (record.active) {
                MenuScreen.friendMessages.removeElementAt(i);
                i--;
            }
        }

        for (int i = 0; i < MenuScreen.sysMessages.size(); i++) {
            PlayerRecord record = (PlayerRecord) MenuScreen.sysMessages.elementAt(i);
            if (record.active) {
                MenuScreen.sysMessages.removeElementAt(i);
                i--;
            }
        }

        MenuScreen.bonusMessages.removeAllElements();
        MenuScreen.offerMessages.removeAllElements();

        try {
            if (Game.isRunning) {
                Packet.saveString("nick", LoginScreen.userName);
                Packet.saveString("pass", LoginScreen.password);
            } else {
                Packet.deleteRecord("nick");
                Packet.deleteRecord("pass");
            }
        } catch (Exception e) {
        }

        MainMenuScreen.selectedIndex = 0;
        Game.showLoginScreen();
        NetworkClient.sendQueryStatus(7);
        NetworkClient.sendCommand(3);
        NetworkClient.sendCommand(1703);
        Packet.saveInt("isFirstLogin", 1);
    }

    public final void applySmsConfig(String domain, boolean success,
                                     String destination, String code, String message) {
        this.smsDestination = destination;
        this.smsCode = code;

        if (!success) {
            Dialog.showTextOpt(new StringBuffer().append(domain).append(" ")
                               .append(StringTable.getVietnameseText(137)).toString(),
                               true);
            return;
        }

        pendingText = message;
        serverCommand = new MenuButton(StringTable.getVietnameseText(4), this);
        cancelCommand = new MenuButton(StringTable.getVietnameseText(31), this);

        if ("SERVER_LIST".equals(((DialogScreen) AppDisplay.getCurrentScreen()).screenName)) {
            Dialog.showMessageOpt(StringTable.getVietnameseText(5),
                                  serverCommand, null, MenuButton.STYLE_DEFAULT, true);
        } else {
            showServerList();
        }
    }

    public final void showConfirmDialog(String message) {
        loginCommand = new MenuButton(StringTable.getVietnameseText(4), this);
        cancelCommand = new MenuButton(StringTable.getVietnameseText(31), this);
        Dialog.showMessageOpt(message, Game.okButton, loginCommand, cancelCommand, true);
    }

    public static void showServerList() {
        Dialog.showMessageOpt(pendingText, Game.okButton, serverCommand, cancelCommand, true);
    }

    public static void showRoomList(Vector vector) {
        Game.showUserList(vector, 0, 2);
    }

    public static void joinRoomFromList(Vector vector) {
        if (vector.size() > 0) {
            for (int i = 0; i < vector.size(); i++) {
                ListBase item = (ListBase) vector.elementAt(i);
                if (item.getName().equals(ChatScreen.lastInput)
                        || item.getName().equals(MenuScreen.currentNick)) {
                    String message = new StringBuffer().append(StringTable.getVietnameseText(10))
                                     .append(item.getName()).toString();
                    Dialog.showInfoPopup(message, false);
                    NetworkClient.sendSlotText(item.x, item.getName());
                    return;
                }
            }
        }
        String message = StringTable.getVietnameseText(222);
        Dialog.showTextOpt(message, false);
    }

    public static void handleLoginResult(byte result) {
        if (result == 0) {
            Dialog.showTextOpt(StringTable.getVietnameseText(8), true);
            if ("LISTSCREEN".equals(((DialogScreen) AppDisplay.getCurrentScreen()).screenName)
                    && ((ChatScreen) AppDisplay.getCurrentScreen()).mode == 2) {
                NetworkClient.sendSessionPing();
                return;
            }
        } else if (result == 2) {
            Dialog.showTextOpt(StringTable.getVietnameseText(362), true);
        } else {
            Dialog.showTextOpt(StringTable.getVietnameseText(126), true);
        }
    }

    public static void handleRegisterResult(byte result) {
        if (result == 0) {
            String message = StringTable.getVietnameseText(71);
            Dialog.showTextOpt(message, false);
            NetworkClient.sendSessionPing();
        } else {
            String message = StringTable.getVietnameseText(74);
            Dialog.showTextOpt(message, false);
        }
    }

    public final void receiveMessage(PlayerRecord record, int type) {
        boolean handled = false;

        if (((DialogScreen) AppDisplay.getCurrentScreen()) instanceof ChatScreen) {
            ChatScreen chat = (ChatScreen) ((DialogScreen) AppDisplay.getCurrentScreen());
            handled = chat.handleMessage(record.level, record.name, record.title);
        }

        if (!handled) {
            MenuScreen.friendMessages.insertElementAt(record, 0);

            if (!"MESSAGE".equals(((DialogScreen) AppDisplay.getCurrentScreen()).screenName)) {
                showBanner3(new StringBuffer().append(StringTable.getVietnameseText(156))
                            .append(record.name).toString());
                Game.incrementActionCounter(1);
            }
        }
    }

    public final void receiveMessageByType(PlayerRecord record) {
        boolean handled = false;

        if (((DialogScreen) AppDisplay.getCurrentScreen()) instanceof ChatScreen) {
            if (record.status != 10) {
                ChatScreen chat = (ChatScreen) ((DialogScreen) AppDisplay.getCurrentScreen());
                handled = chat.handleMessage(record.level, record.name, record.title);
            }
        }

        if (!handled) {
            switch (record.status) {
                case 0:
                    MenuScreen.sysMessages.insertElementAt(record, 0);
                    break;
                case 2:
                    MenuScreen.friendMessages.insertElementAt(record, 0);
                    break;
                case 3:
                case 10:
                    MenuScreen.offerMessages.insertElementAt(record, 0);
                    break;
                case 4:
                    MenuScreen.bonusMessages.insertElementAt(record, 0);
                    break;
            }

            if (!"MESSAGE".equals(((DialogScreen) AppDisplay.getCurrentScreen()).screenName)) {
                showBanner3(new StringBuffer().append(StringTable.getVietnameseText(156))
                            .append(record.name).toString());
                Game.incrementActionCounter(1);
            }
        }
    }

    public static void processPacket(ProfileInfo profile) {
        Game.showProfile(profile);
    }

    public static void refreshProfile() {
        if ("PROFILE".equals(((DialogScreen) AppDisplay.getCurrentScreen()).screenName)) {
            ((ProfileScreen) AppDisplay.getCurrentScreen()).content.clear();
        }
    }

    public static void showProfileItem(byte itemType, String text) {
        if ("PROFILE".equals(((DialogScreen) AppDisplay.getCurrentScreen()).screenName)) {
            ProfileScreen profile = (ProfileScreen) AppDisplay.getCurrentScreen();
            SelectableItem item = new SelectableItem(text);
            item.button = new MenuButton(1000 + itemType, StringTable.getVietnameseText(385), profile);
            profile.content.add(item, false);
            profile.content.setFocus(1);
        }
    }

    public static void showPlayerList(Vector vector, boolean refresh) {
        if (vector.size() > 0) {
            Game.showMoneyList(vector, refresh);
        } else {
            Dialog.showTextOpt(StringTable.getVietnameseText(349), true);
        }
    }

    public static void showBanner3(String text) {
        ((DialogScreen) AppDisplay.getCurrentScreen()).showBanner(text);
    }

    public static void showStatusMessage(String text) {
        Dialog.showTextOpt(text, true);
    }

    public final void requestWebLink(String message, String url) {
        linkCommand = new MenuButton(StringTable.getVietnameseText(87), this);
        linkUrl = url;
        Dialog.showMessageOpt(message, linkCommand, null, MenuButton.STYLE_DEFAULT, true);
    }

    public static ListBase createScreenForState() {
        ListBase player;
        switch (Game.screenType) {
            case 3:
            case 12:
            case 16:
            case 22:
            case 31:
                player = new Pile();
                break;
            case 2:
            case 11:
            case 17:
                player = new ChatUser();
                break;
            case 4:
            case 6:
            case 21:
                player = new TimedItem();
                break;
            case 18:
                player = new PlayerSeat();
                break;
            case 24:
                player = new BaiCaoHandler();
                break;
            default:
                player = new ListBase();
                break;
        }
        return player;
    }

    public static void startGameRoom(byte roomId, byte boardId, int gameType, int boardState,
                                      Vector vector, int maxPlayers) {
        isTransitioning = true;

        switch (Game.screenType) {
            case 1:
                Game.bonusListener = new CaroGame();
                break;
            case 2:
                Game.bonusListener = new XizachTable();
                break;
            case 3:
            case 12:
            case 22:
                Game.bonusListener = new TienLenBoard();
                break;
            case 4:
                Game.bonusListener = new PokerBoard();
                break;
            case 5:
            case 20:
                Game.bonusListener = new CoTuongBoardScreen();
                break;
            case 6:
                Game.bonusListener = new PokerTable();
                break;
            case 8:
                Game.bonusListener = new TetrisScreen();
                break;
            case 9:
                Game.bonusListener = new GameScreen();
                break;
            case 11:
            case 17:
                Game.bonusListener = new PlayerSeatBoard();
                break;
            case 13:
                Game.bonusListener = new CovuaEngine();
                break;
            case 16:
                Game.bonusListener = new BinhBoardScreen();
                break;
            case 18:
                Game.bonusListener = new BetBoardScreen();
                break;
            case 21:
                Game.bonusListener = new GameBoard();
                break;
            case 24:
                Game.bonusListener = new BoardScreen();
                break;
            case 31:
                Game.bonusListener = new XamBoard();
                break;
        }

        if (Game.bonusListener != null) {
            ((GameTable) Game.bonusListener).setPlayers(roomId, boardId, gameType, boardState,
                                                         vector, maxPlayers);
            if (4 != Game.screenType && 6 != Game.screenType
                    && 21 != Game.screenType && 5 != Game.screenType
                    && 20 != Game.screenType) {
                DialogScreen.history.push(((DialogScreen) AppDisplay.getCurrentScreen()).screenName);
            } else if (!((DialogScreen) AppDisplay.getCurrentScreen()).screenName.equals("POKER")
                       && !((DialogScreen) AppDisplay.getCurrentScreen()).screenName.equals("POKERHK")
                       && !((DialogScreen) AppDisplay.getCurrentScreen()).screenName.equals("LIENG")
                       && !((DialogScreen) AppDisplay.getCurrentScreen()).screenName.equals("COTUONG")) {
                DialogScreen.history.push(((DialogScreen) AppDisplay.getCurrentScreen()).screenName);
            }
            Game.bonusListener.switchToMe(0);
        }
    }

    public final void switchGameState(byte screenType, boolean force) {
        if (screenType == 0) {
            return;
        }

        ListBase currentUser = Game.currentUser;
        Game.screenType = screenType;
        Game.currentUser = currentUser;

        handler = null;
        switch (screenType) {
            case 1:
                handler = new GamePacketHandler2();
                break;
            case 2:
                handler = new PacketHandler4();
                break;
            case 3:
            case 12:
                handler = new GamePacketHandler3();
                break;
            case 4:
                handler = new PacketDispatcher2();
                break;
            case 5:
            case 20:
                handler = new BettingPacketHandler();
                break;
            case 6:
                handler = new PacketHandler8();
                break;
            case 8:
                handler = new RoomPacketHandler();
                break;
            case 9:
                handler = new GamePacketHandler();
                break;
            case 11:
            case 17:
                handler = new PacketHandler();
                break;
            case 13:
                handler = new PacketHandler3();
                break;
            case 16:
                handler = new ShopScreen();
                break;
            case 18:
                handler = new PacketHandler6();
                break;
            case 21:
                handler = new PacketHandler5();
                break;
            case 22:
                handler = new PacketHandler9();
                break;
            case 24:
                handler = new PacketHandler2();
                break;
            case 31:
                handler = new PacketHandler10();
                break;
        }

        if (!force) {
            switch (Game.pendingAction) {
                case 0:
                    Dialog.showInfoPopup(StringTable.getVietnameseText(145), true);
                    NetworkClient.sendBackRequest();
                    break;
                case 1:
                    isTransitioning = true;
                    NetworkClient.sendLeaveRequest();
                    break;
                case 2:
                case 5:
                    isTransitioning = true;
                    NetworkClient.sendSmsRequest(Game.smsTargetType, Game.smsTargetValue, Game.smsMessage);
                    break;
                case 3:
                    isTransitioning = true;
                    break;
            }
        }
    }

    public static void handleCoinUpdate(long coins, String msg) {
        Game.currentUser.setMoney(coins);
        Dialog.showTextOpt(msg, false);
    }

    public static void handleCommandCode(byte commandCode, String payload) {
        switch (commandCode) {
            case 1:
                Game.showRequestDialog(payload, null);
                break;
            case 2:
            case 9:
                ((DialogScreen) AppDisplay.getCurrentScreen()).hideAllDialog();
                Game.callHotline(payload);
                break;
            case 3:
            case 12:
                ((DialogScreen) AppDisplay.getCurrentScreen()).hideAllDialog();
                try {
                    AppDisplay.appHolder.midlet.platformRequest(payload);
                } catch (ConnectionNotFoundException e) {
                }
                break;
            case 6:
                break;
            case 7:
                Game.isBusy = (payload != null && "1".equals(payload));
                break;
            case 10:
                ((DialogScreen) AppDisplay.getCurrentScreen()).hideAllDialog();
                try {
                    AppDisplay.appHolder.midlet.platformRequest(Game.baseUrl);
                } catch (ConnectionNotFoundException e) {
                }
                break;
            case 11:
                if (payload != null && !"".equals(payload.trim())) {
                    NetworkClient.serverList = NetworkClient.parseServerList(payload);
                    if (!payload.equals(Packet.loadString("server_list"))) {
                        Packet.saveString("server_list", payload);
                    }
                }
                break;
            case 13:
                Game.showMessageBox(payload);
                break;
            case 23:
                if (payload != null && !"".equals(payload.trim())) {
                    try {
                        JsonObject json = new JsonObject(payload.toString());
                        HeartBeatConfig config = new HeartBeatConfig();
                        config.timeoutMillis = json.getInt("timeout");
                        config.intervalMillis = json.getInt("interval");
                        config.enabled = json.getBoolean("on");
                        Game.instance.copySnapshotInfo(config);
                    } catch (ProtocolException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    public static void showWaitNotice() {
        Dialog.showTextOpt(StringTable.getVietnameseText(40), true);
    }

    public final void confirmSmsSend(byte actionType, String phone, String smsCode, String displayText) {
        smsCommand = new MenuButton(StringTable.getVietnameseText(241), this);
        Dialog.showMessageOpt(displayText, smsCommand, null, MenuButton.STYLE_DEFAULT, true);
        this.smsActionType = actionType;
        this.smsPhone = phone;
        this.smsContent = smsCode;
    }

    public static void resetCounter() {
        Packet.setFlag(0);
    }

    static void handleMessageList(Vector vector) {
        Game.openMain(vector);
    }

    static void handleProfileList(Vector vector) {
        if ("PROFILE".equals(((DialogScreen) AppDisplay.getCurrentScreen()).screenName)) {
            ((ProfileScreen) ((DialogScreen) AppDisplay.getCurrentScreen())).onProfileList(vector);
        }
    }

    static void updateFriendList(Vector friends) {
        LocalizedString.entries = friends;
        if (AppDisplay.getCurrentScreen() instanceof ProfileScreen) {
            ((ProfileScreen) AppDisplay.getCurrentScreen()).refresh();
        }
    }

    static void handleBackKey() {
        NetworkClient.sendCommand(1702);
        if (NetworkClient.callback != null) {
            NetworkClient.callback.actionPerformed(null);
            NetworkClient.callback = null;
        } else {
            ((DialogScreen) AppDisplay.getCurrentScreen()).hideDialog();
        }
    }

    public static void saveBackgroundImage(int bgId, int imageId, byte[] imageData) {
        Packet.saveInt("bgid", bgId);
        Packet.saveBytes(new StringBuffer().append("bg").append(imageId).toString(), imageData);
    }

    public static void saveLogo(byte[] imageData) {
        Packet.saveBytes("logo", imageData);
    }

    final void showReconnectDialog(String message) {
        reconnectCommand = new MenuButton(StringTable.getVietnameseText(400), this);
        Dialog.showMessage(message, reconnectCommand, null, MenuButton.STYLE_DEFAULT);
    }

    public final void actionPerformed(Object event) {
        MenuButton source = (MenuButton) ((Object[]) event)[0];

        if (source == reconnectCommand) {
            Game.resetSession();
            return;
        }

        if (source == linkCommand) {
            try {
                AppDisplay.appHolder.midlet.platformRequest(linkUrl);
            } catch (ConnectionNotFoundException e) {
            }
            return;
        }

        if (source == serverCommand) {
            pendingText = null;
            NetworkClient.fetchServerList(smsDestination, new StringBuffer().append("sms://").append(smsCode).toString(), new ConnectAction(this), new ShowMessageAction(this));
            return;
        }

        if (source == connectCommand) {
            NetworkClient.callback = LoginScreen.callback;
            Dialog.showInfoPopup(StringTable.getVietnameseText(55), true);
            NetworkClient.connect();
            return;
        }

        if (source == loginCommand) {
            NetworkClient.sendProfileUpdate(LoginScreen.userName, LoginScreen.password);
            return;
        }

        if (source == cancelCommand) {
            pendingText = null;
            ((DialogScreen) AppDisplay.getCurrentScreen()).hideDialog();
            return;
        }

        if (source == smsCommand) {
            switch (smsActionType) {
                case 1:
                    if (LoginScreen.inputText != null && LoginScreen.inputText.length() != 0) {
                        Dialog.showInfoPopup(StringTable.getVietnameseText(308), true);
                        NetworkClient.fetchServerList(smsPhone, new StringBuffer().append("sms://").append(smsContent).toString(), new ShowHelpAction(this), new ShowErrorAction(this));
                        break;
                    }
                    Dialog.showTextOpt(StringTable.getVietnameseText(146), true);
                    break;
            }
        }
    }

    static void forwardBinary(int imageId, byte[] imageData) {
        Assets.saveImage(imageId, imageData);
    }

    public static void updateUserList(Vector vector, int roomId, int canInvite, byte gameMode) {
        Game.showItemList(vector, canInvite);
    }

    public static void showItemList(int x, Vector vector) {
        ((DialogScreen) AppDisplay.getCurrentScreen()).hideAllDialog();

        if ("ITEMLISTSCREEN".equals(((DialogScreen) AppDisplay.getCurrentScreen()).screenName)) {
            ((ItemListScreen) AppDisplay.getCurrentScreen()).setSlotItems(x, vector);
        } else {
            ItemListScreen itemListScreen = new ItemListScreen(3);
            itemListScreen.switchToMe(1, true);
            ((ItemListScreen) AppDisplay.getCurrentScreen()).setSlotItems(x, vector);
        }
    }

    public static void showShopItems(int slotType, Vector items) {
        ((DialogScreen) AppDisplay.getCurrentScreen()).hideAllDialog();

        if ("ITEMLISTSCREEN".equals(((DialogScreen) AppDisplay.getCurrentScreen()).screenName)) {
            ((ItemListScreen) AppDisplay.getCurrentScreen()).setSlotItems(slotType, items);
        } else {
            ItemListScreen shopScreen = new ItemListScreen(0);
            shopScreen.switchToMe(1, true);
            ((ItemListScreen) AppDisplay.getCurrentScreen()).setSlotItems(slotType, items);
        }
    }

    public static void showHpLoss(int type) {
        Dialog.showTextOpt(StringTable.getVietnameseText(27), true);
        Game.currentUser.imageIndex = type;
        int cost = -ItemListScreen.costOf(type);
        Game.currentUser.addMoney(cost);

        SlideEffect effect = new SlideEffect(AppDisplay.screenWidth,
                                              AppDisplay.screenHeight - Renderer.footerHeight,
                                              new StringBuffer().append("").append(cost).toString(), 70);
        DialogScreen.addEffect(effect);
    }

    public static void applyMessageText(String message) {
        Game.showAlert(message);
    }

    public static void applyPacketVector(Vector vector) {
        Game.showTypeList(vector);
    }

    public static void refreshBgImages(Vector v) {
        if (v.isEmpty()) {
            Packet.setFlag(1);
            Assets.clearCache();
            return;
        }

        for (int i = 0; i < v.size(); i++) {
            Integer bgId = (Integer) v.elementAt(i);
            Integer rec = Packet.loadInteger(new StringBuffer().append("bgid").append(bgId).toString());
            if (rec == null || rec.intValue() != bgId.intValue()) {
                NetworkClient.sendMapSubAction(bgId.intValue());
            }
        }
    }

    public static void readBinaryChunk(int imageIndex, Packet packet) throws IOException {
        int dataLength = packet.getStream().readInt();

        if (dataLength == 0) {
            return;
        }

        if (dataLength < 0 || dataLength > packet.getStream().available()) {
            throw new IOException("Invalid image data length: " + dataLength);
        }

        byte[] imageBytes = new byte[dataLength];
        for (int j = 0; j < imageBytes.length; j++) {
            imageBytes[j] = packet.getStream().readByte();
        }

        Assets.saveImageData(imageIndex, imageBytes);
    }

    public static void showInventory(Vector items) {
        if (items.size() <= 0) {
            Dialog.showTextOpt(StringTable.getVietnameseText(213), true);
            return;
        }

        ItemListScreen screen;
        if ("ITEMLISTSCREEN".equals(((DialogScreen) AppDisplay.getCurrentScreen()).screenName)) {
            screen = (ItemListScreen) AppDisplay.getCurrentScreen();
        } else {
            screen = new ItemListScreen(2);
            screen.switchToMe(1, true);
        }

        screen.setItems(items);
    }

    public static void refreshItem(int itemId) {
        ((DialogScreen) AppDisplay.getCurrentScreen()).hideAllDialog();

        if ("ITEMLISTSCREEN".equals(((DialogScreen) AppDisplay.getCurrentScreen()).screenName)) {
            ((ItemListScreen) AppDisplay.getCurrentScreen()).removeItemAt(itemId);
        }
    }

    public static void saveQuestion(String question, String link) {
        if (question.equals("") || link.equals("")) {
            return;
        }
        Packet.saveString("question", question);
        Packet.saveString("link", link);
    }

    public static void showLobbyRooms(Vector rooms) {
        RoomListScreen screen;
        if (!"ROOMLIST".equals(((DialogScreen) AppDisplay.getCurrentScreen()).screenName)) {
            screen = new RoomListScreen();
            screen.switchToMe(-1, true);
        } else {
            screen = (RoomListScreen) AppDisplay.getCurrentScreen();
            screen.hideDialog();
            screen.switchToMe(-1, false);
        }
        screen.populateRooms(rooms);
    }

    public static void showBoardList(Vector boards) {
        BoardListScreen screen;
        if (!"BOARDLIST".equals(((DialogScreen) AppDisplay.getCurrentScreen()).screenName)) {
            screen = new BoardListScreen();
            screen.switchToMe(-1, true);
        } else {
            screen = (BoardListScreen) AppDisplay.getCurrentScreen();
            screen.hideDialog();
        }

        screen.setBoards(boards);
    }

    public static void showUserListScreen(byte count, int thread, Vector data, boolean messageOnly) {
        ((DialogScreen) AppDisplay.getCurrentScreen()).hideAllDialog();

        if (!"USER_LIST_SCREEN".equals(((DialogScreen) AppDisplay.getCurrentScreen()).screenName)) {
            if (count == -10) {
                new UserListScreen(1, StringTable.getVietnameseText(287)).switchToMe(-1, true);
            } else {
                new UserListScreen(0, new StringBuffer().append(StringTable.getVietnameseText(347)).append(" ")
                                   .append(Game.getItemName(count).toLowerCase()).toString())
                        .switchToMe(-1, true);
            }
        }
        ((UserListScreen) AppDisplay.getCurrentScreen()).updateUserList(count, thread, data, messageOnly);
    }

    public final void showUserListDefault(int thread, Vector vector) {
        showUserListScreen((byte) -10, thread, vector, false);
    }

    public static void showUserListReset(Vector vector) {
        if ("USER_LIST_SCREEN".equals(((DialogScreen) AppDisplay.getCurrentScreen()).screenName)) {
            ((UserListScreen) AppDisplay.getCurrentScreen()).type = 2;
            ((UserListScreen) AppDisplay.getCurrentScreen()).updateUserList((byte) 0, 0, vector, false);
        } else {
            new UserListScreen(2, StringTable.getVietnameseText(190)).switchToMe(-1, true);
            ((UserListScreen) AppDisplay.getCurrentScreen()).updateUserList((byte) 0, 0, vector, false);
        }
    }

    final void showConnectionError(byte mode, byte category, byte requiredMoney, String description, String title, byte warning, int leaveValue) {
        if (!isPaused
                && !isTransitioning && !"LOGIN".equals(((DialogScreen) AppDisplay.getCurrentScreen()).screenName)) {
            LoginAction loginAction = new LoginAction(GameFlowController.this, mode, category, requiredMoney, description, warning);
            ConfirmLeaveAction leaveAction = new ConfirmLeaveAction(GameFlowController.this, leaveValue);

            MenuButton retryCommand = new MenuButton(StringTable.getVietnameseText(241), loginAction);
            MenuButton switchCommand = new MenuButton(StringTable.getVietnameseText(212), leaveAction);

            TextPanel panel = new TextPanel(title, retryCommand, null, switchCommand, 3);
            panel.show(false);
        }
    }

    public static void openCardTable(int turnClock, byte gameMode, byte state, ListBase[] playerArray) {
        if ("BOARDLIST".equals(((DialogScreen) AppDisplay.getCurrentScreen()).screenName)
                || "TIENLEN".equals(((DialogScreen) AppDisplay.getCurrentScreen()).screenName)
                || "GAME_XIZACH".equals(((DialogScreen) AppDisplay.getCurrentScreen()).screenName)
                || "TETRIS".equals(((DialogScreen) AppDisplay.getCurrentScreen()).screenName)
                || "PHOM".equals(((DialogScreen) AppDisplay.getCurrentScreen()).screenName)
                || "COVUA".equals(((DialogScreen) AppDisplay.getCurrentScreen()).screenName)
                || "COTUONG".equals(((DialogScreen) AppDisplay.getCurrentScreen()).screenName)
                || "CARO".equals(((DialogScreen) AppDisplay.getCurrentScreen()).screenName)
                || "BAICAO".equals(((DialogScreen) AppDisplay.getCurrentScreen()).screenName)) {
            ResultDialog dialog = new ResultDialog((byte) 3);
            dialog.setup(turnClock, gameMode, state, playerArray);
            dialog.show(true);
        }
    }

    public static void updateScores(int[] slots, int[] scores, byte action) {
        if ((Game.screenType == 1 || Game.screenType == 8 || Game.screenType == 9 || Game.screenType == 20 || Game.screenType == 5)
                && action == 1) {
            for (int i = 0; i < slots.length; i++) {
                for (int j = 0; j < ((GameTable) Game.bonusListener).players.size(); j++) {
                    ListBase roomUser = (ListBase) ((GameTable) Game.bonusListener).players.elementAt(j);
                    if (roomUser != null && slots[i] == roomUser.x) {
                        for (int k = 0; k < ResultDialog.entries.size(); k++) {
                            PlayerEntry entry = (PlayerEntry) ResultDialog.entries.elementAt(k);
                            if (entry.id == slots[i]) {
                                entry.delta = scores[i] - roomUser.bet;
                                roomUser.bet = scores[i];
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        } else {
            ((GameTable) Game.bonusListener).onUpdateELo(slots, scores);
        }
    }

    public static void updateChips(Vector playerList) {
        if (Game.bonusListener == null) {
            return;
        }

        for (int i = 0; i < playerList.size(); i++) {
            PlayerEntry entry = (PlayerEntry) playerList.elementAt(i);
            if (entry.id == Game.currentUser.x) {
                Game.currentUser.addMoney(entry.moneyDelta);
                int seat;
                if ((seat = Game.currentUser.getSeat() + entry.offset) < 0) {
                    seat = 0;
                }

                Game.currentUser.setSeat(seat);
            }

            for (int j = 0; j < ((GameTable) Game.bonusListener).players.size(); j++) {
                ListBase player = (ListBase) ((GameTable) Game.bonusListener).players.elementAt(j);
                if (entry.id == player.x) {
                    entry.name = player.name;
                    entry.imageIndex = player.imageIndex;
                    int playerSeat;
                    if ((playerSeat = player.getSeat() + entry.offset) < 0) {
                        playerSeat = 0;
                    }
                    player.setSeat(playerSeat);
                    player.addMoney(entry.moneyDelta);
                }
            }
        }

        if (playerList.size() > 0) {
            Game.showResultList(playerList);
        }
    }

    public static void handleChat(byte channel, byte boardId, String text, int userId) {
        if (((GameTable) Game.bonusListener).roomId == channel
                && ((GameTable) Game.bonusListener).boardId == boardId) {
            ((GameTable) Game.bonusListener).onChat(userId, text);
        }
    }

    public static void handlePlayerKick(byte woCashOut, byte boardId, int fleeingPlayerId, String playerName) {
        if (((GameTable) Game.bonusListener).roomId == woCashOut
                && ((GameTable) Game.bonusListener).boardId == boardId) {
            ((GameTable) Game.bonusListener).removePlayer(fleeingPlayerId);
            ((GameTable) Game.bonusListener).kicked(fleeingPlayerId, playerName);
        }
    }

    public static void showWinFreeList(Vector list) {
        if ("WINFREE".equals(((DialogScreen) AppDisplay.getCurrentScreen()).screenName)) {
            ((QuestScreen) AppDisplay.getCurrentScreen()).onQuestSelected(list);
        }
    }

    public static void showWinFreeUpdate(Vector vector) {
        if (vector.size() > 0) {
            if ("WINFREE".equals(((DialogScreen) AppDisplay.getCurrentScreen()).screenName)) {
                ((QuestScreen) AppDisplay.getCurrentScreen()).refreshQuestList(vector);
            } else {
                QuestScreen questScreen = new QuestScreen(vector);
                questScreen.switchToMe(0, true);
            }
        } else {
            String message = StringTable.getVietnameseText(349);
            Dialog.showTextOpt(message, true);
        }
    }

    public static void showXucxacRoll(int possion) {
        if ("XUCXAC".equals(((DialogScreen) AppDisplay.getCurrentScreen()).screenName)) {
            ((DiceScreen) AppDisplay.getCurrentScreen()).setBet(possion);
        }
    }

    public static void showXucxacResult(Reward reward) {
        Dialog.closeWaitDialog();
        if ("XUCXAC".equals(((DialogScreen) AppDisplay.getCurrentScreen()).screenName)) {
            ((DiceScreen) AppDisplay.getCurrentScreen()).startRound(reward);
        }
    }

    public static void showBetScreen(int i) {
        Dialog.closeWaitDialog();
        BetScreen screen = new BetScreen();
        screen.setStyle(i);
        screen.switchToMe(0, true);
    }

    public static void showBetList(Vector list) {
        Dialog.closeWaitDialog();
        if ("BetScreen".equals(((DialogScreen) AppDisplay.getCurrentScreen()).screenName)) {
            ((BetScreen) AppDisplay.getCurrentScreen()).setBets(list);
        }
    }

    public static void updateBetList(Vector vector) {
        Dialog.closeWaitDialog();
        if ("BetScreen".equals(((DialogScreen) AppDisplay.getCurrentScreen()).screenName)) {
            ((BetScreen) AppDisplay.getCurrentScreen()).setMatches(vector);
        }
    }

    public static void showBetResult(MatchInfo2 bcMatchPoint) {
        Dialog.closeWaitDialog();
        if ("BetScreen".equals(((DialogScreen) AppDisplay.getCurrentScreen()).screenName)) {
            ((DialogScreen) DialogScreen.history.pop()).switchToMe(0);
            if (bcMatchPoint.getFinished()) {
                Dialog.showMessage(bcMatchPoint.getNote(), null, MenuButton.STYLE_OK, null);
            } else {
                Dialog.showNotice(bcMatchPoint.getNote(), MenuButton.STYLE_OK, true);
            }
        }
    }

    public static void showBetEnd(MatchPayload bcMatch) {
        Dialog.closeWaitDialog();
        if ("BetScreen".equals(((DialogScreen) AppDisplay.getCurrentScreen()).screenName)) {
            Dialog.showRoomNotice(true);
            BetScreen.requestMatchList();
        }
    }

    public static void showHalloweenList(Vector vector) {
        Dialog.closeWaitDialog();
        if ("Halloween".equals(((DialogScreen) AppDisplay.getCurrentScreen()).screenName)) {
            ((HalloweenQuestScreen) AppDisplay.getCurrentScreen()).setQuests(vector);
        }
    }

    public static void showRewardList(Vector list) {
        Dialog.closeWaitDialog();
        HalloweenWandScreen screen = new HalloweenWandScreen();
        screen.setItems(list);
        screen.switchToMe(0, true);
    }

    public static void showWandMessage(String msg) {
        Dialog.closeWaitDialog();
        if ("HalloweenWand".equals(((DialogScreen) AppDisplay.getCurrentScreen()).screenName)) {
            if (msg == null) {
                ((DialogScreen) AppDisplay.getCurrentScreen()).close(null);
                Dialog.showRoomNotice(true);
                HalloweenQuestScreen.requestQuests();
            } else {
                Dialog.showMessage(msg, null, MenuButton.STYLE_OK, null);
            }
        }
    }

    public static void handleHalloweenNotice(boolean success, String message) {
        Dialog.closeWaitDialog();
        if ("Halloween".equals(((DialogScreen) AppDisplay.getCurrentScreen()).screenName)) {
            ((HalloweenQuestScreen) AppDisplay.getCurrentScreen()).showMessage(success, message);
        }
    }

    public static void handleHalloweenUpdate(boolean success, String str) {
        Dialog.closeWaitDialog();
        if ("Halloween".equals(((DialogScreen) AppDisplay.getCurrentScreen()).screenName)) {
            ((HalloweenQuestScreen) AppDisplay.getCurrentScreen()).showError(success, str);
        }
    }

    final void startTournament(String host, String port, int mode) {
        NetworkClient.disconnect();
        NetworkClient.callback = new OpenLinkAction(GameFlowController.this, host);
        NetworkClient.defaultServer = new ServerEntry(port, mode, "Tournament");
        NetworkClient.connect();
    }

    static void handleChatByName(byte roomId, byte boardId, String userName) {
        if (((GameTable) Game.bonusListener).roomId == roomId
                && ((GameTable) Game.bonusListener).boardId == boardId) {
            ((GameTable) Game.bonusListener).onChat(userName);
        }
    }

    public final void updateMenuItems(ActionData data) {
        if (data != null && data != null) {
            if (data.options.length == 3) {
                Game.instance.leftButton.label = data.options[0];
                Game.instance.centerButton.label = data.options[1];
                Game.instance.rightButton.label = data.options[2];
            } else if (data.options.length == 2) {
                Game.instance.leftButton.label = data.options[0];
                Game.instance.rightButton.label = data.options[1];
                Game.instance.centerButton = null;
            } else if (data.options.length == 1) {
                Game.instance.centerButton.label = data.options[0];
                Game.instance.leftButton = null;
                Game.instance.rightButton = null;
            } else {
                return;
            }

            Game.instance.leftButton.listener = new SendRoomAction(GameFlowController.this, data);
            Game.instance.centerButton.listener = new SendUserAction(GameFlowController.this, data);
            Game.instance.rightButton.listener = new ConfirmAction2(GameFlowController.this, data);
            Dialog.showMessageOpt(data.label, Game.instance.leftButton, Game.instance.centerButton,
                                   Game.instance.rightButton, true);
        }
    }

    static String getSmsDestination(GameFlowController gameFlowController) {
        return gameFlowController.smsDestination;
    }

    static String getSmsCode(GameFlowController gameFlowController) {
        return gameFlowController.smsCode;
    }

    public static void cinitclone() {
        isPaused = false;
        isTransitioning = false;
    }

    public static void clears() {
        handler = null;
        loginCommand = null;
        serverCommand = null;
        cancelCommand = null;
        pendingText = null;
        isPaused = false;
        isTransitioning = false;
    }

    static {
        Static.regClass(28);
        cinitclone();
    }
}
