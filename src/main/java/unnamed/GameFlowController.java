/*
 * Turns server callbacks and menu choices into screen changes, dialogs and stored settings for a
 * MIDP game client. Most static methods read the current screen through
 * Display2.getCurrentScreen() and its screenName, then either update that screen or build a new
 * one and switch to it, sometimes pushing the old one onto DialogManager.history. Instance methods
 * create MenuItem commands with the controller as listener and keep the data those commands need
 * in fields; actionPerformed later matches the chosen command by identity. switchGameState stores
 * MainMenu.gameType, and startGameRoom and createScreenForState both branch on that value, so the
 * game type must be set before a room is started. The static flags isPaused and isTransitioning
 * decide whether showConnectionError may show its panel.
 */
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
    /**
     * Packet handler for the current game, chosen by switchGameState from the screen type; it is
     * null for types without a case and after clears().
     */
    public static EventHandler handler;

    /**
     * Commands are compared by reference in actionPerformed, so each field must hold the same
     * instance that was put into the dialog; showing the dialog again replaces it and makes older
     * instances unmatched.
     */
    private MenuItem reconnectCommand;
    private MenuItem connectCommand;
    private MenuItem smsCommand;
    /**
     * The static commands are shared by every controller instance and are reset to null by
     * clears().
     */
    private static MenuItem loginCommand;
    private static MenuItem serverCommand;
    private static MenuItem cancelCommand;

    /**
     * Set by applySmsConfig before its success check, so they change even when the config fails;
     * read when serverCommand is chosen and by the static accessors at the end of the class.
     */
    private String smsDestination;
    private String smsCode;

    /**
     * Message text for showServerList; set by applySmsConfig and set back to null when the server
     * or cancel command is chosen.
     */
    private static String pendingText;

    private MenuItem linkCommand;
    /**
     * Address opened with platformRequest when linkCommand is chosen; set together with that
     * command in requestWebLink.
     */
    private String linkUrl;

    /**
     * Stored by confirmSmsSend and read only when smsCommand is chosen; only action type 1 does
     * anything there.
     */
    private byte smsActionType;
    private String smsPhone;
    private String smsContent;

    /**
     * While either flag is true, showConnectionError shows nothing; isTransitioning is set by
     * startGameRoom and by switchGameState for most pending actions, and both flags are reset by
     * cinitclone and clears.
     */
    public static boolean isPaused;
    public static boolean isTransitioning;

    public static void showConnectingNotice() {
        Dialog.showErrorPopup(StringTable.getVietnameseText(54), true);
    }

    /**
     * Sends the client info first, then a status query with code 11.
     */
    public static void resetSessionScreen() {
        ServerManager.sendClientInfo();
        ServerManager.sendQueryStatus(11);
    }

    /**
     * Runs the disconnect, session reset and reconnect prompt only when a connection object
     * exists; the snapshot state is cleared in both cases.
     */
    public final void startLoginFlow() {
        if (ServerManager.connection != null) {
            ServerManager.disconnect();
            MainMenu.resetSession();
            // A new connect command each time, so actionPerformed only answers the one in this
            // prompt.
            connectCommand = new MenuItem(StringTable.getVietnameseText(400), this);
            Dialog.showConfirm(StringTable.getVietnameseText(195), connectCommand, null,
                               MenuItem.backCommand, true);
        }
        MainMenu.instance.clearSnapshotState();
    }

    public static void showDialogWithText(String text) {
        // Disconnects before showing the popup, so the text is shown with the connection already
        // closed.
        ServerManager.disconnect();
        Dialog.showErrorPopup(text, true);
    }

    /** Clears session messages, stores or forgets the credentials, and returns to the login screen. */
    public static void logout() {
        // Puts the stored login name back on the current user before the message lists are
        // trimmed.
        MainMenu.currentUser.setName(LoginScreen.userName);

        // Removes every active record; i-- makes the loop look at the same index again after
        // removeElementAt shifts the rest down. With active records at 0 and 1, removing 0 sets i
        // to -1, the loop raises it to 0, and the former record 1 is checked and removed too.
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

        // Bonus and offer lists are emptied in full, while the friend and system lists above keep
        // their inactive records.
        MenuScreen.bonusMessages.removeAllElements();
        MenuScreen.offerMessages.removeAllElements();

        // Keeps the credentials in storage when MainMenu.isRunning is true and deletes them
        // otherwise; any storage exception is ignored so logout still reaches the login screen.
        try {
            if (MainMenu.isRunning) {
                Packet.saveString("nick", LoginScreen.userName);
                Packet.saveString("pass", LoginScreen.password);
            } else {
                Packet.deleteRecord("nick");
                Packet.deleteRecord("pass");
            }
        } catch (Exception e) {
        }

        // Resets the main menu selection, shows the login screen, sends status query 7 and
        // commands 3 and 1703 in that order, then stores isFirstLogin as 1.
        MainMenuScreen.selectedIndex = 0;
        MainMenu.showLoginScreen();
        ServerManager.sendQueryStatus(7);
        ServerManager.sendCommand(3);
        ServerManager.sendCommand(1703);
        Packet.saveInt("isFirstLogin", 1);
    }

    /**
     * Shows an error built from the domain when success is false; otherwise stores the message and
     * creates the server and cancel commands before any dialog uses them.
     */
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
        serverCommand = new MenuItem(StringTable.getVietnameseText(4), this);
        cancelCommand = new MenuItem(StringTable.getVietnameseText(31), this);

        // On the server list screen only the server command is offered, next to the back command;
        // on any other screen showServerList shows the message with the OK button and both
        // commands.
        if ("SERVER_LIST".equals(((DialogManager) Display2.getCurrentScreen()).screenName)) {
            Dialog.showMessageOpt(StringTable.getVietnameseText(5),
                                  serverCommand, null, MenuItem.backCommand, true);
        } else {
            showServerList();
        }
    }

    /**
     * The login command sends the stored LoginScreen name and password through sendProfileUpdate
     * when chosen; cancel hides the dialog.
     */
    public final void showConfirmDialog(String message) {
        loginCommand = new MenuItem(StringTable.getVietnameseText(4), this);
        cancelCommand = new MenuItem(StringTable.getVietnameseText(31), this);
        Dialog.showMessageOpt(message, MainMenu.okButton, loginCommand, cancelCommand, true);
    }

    /**
     * Uses whatever pendingText, serverCommand and cancelCommand hold at the time, as set by
     * applySmsConfig or cleared by clears and actionPerformed.
     */
    public static void showServerList() {
        Dialog.showMessageOpt(pendingText, MainMenu.okButton, serverCommand, cancelCommand, true);
    }

    public static void showRoomList(Vector vector) {
        MainMenu.showRequestResult(vector, 0, 2);
    }

    /**
     * Looks for the first entry whose label equals the last chat input or the current nickname; on
     * a match it shows a popup with the label, sends the entry's id and label, and returns. An
     * empty list or no match shows message 222 instead.
     */
    public static void joinRoomFromList(Vector vector) {
        if (vector.size() > 0) {
            for (int i = 0; i < vector.size(); i++) {
                Player2 item = (Player2) vector.elementAt(i);
                if (item.getLabel().equals(ChatScreen.lastInput)
                        || item.getLabel().equals(MenuScreen.currentNick)) {
                    String message = new StringBuffer().append(StringTable.getVietnameseText(10))
                                     .append(item.getLabel()).toString();
                    Dialog.showInfoPopup(message, false);
                    ServerManager.sendSlotText(item.playerId, item.getLabel());
                    return;
                }
            }
        }
        String message = StringTable.getVietnameseText(222);
        Dialog.showTextOpt(message, false);
    }

    /**
     * Result 0 shows success text and, on the list screen in mode 2, also sends a session ping;
     * result 2 and every other value show different error texts. The ChatScreen cast runs only
     * after the screen name check passes, thanks to short-circuit &&.
     */
    public static void handleLoginResult(byte result) {
        if (result == 0) {
            Dialog.showTextOpt(StringTable.getVietnameseText(8), true);
            if ("LISTSCREEN".equals(((DialogManager) Display2.getCurrentScreen()).screenName)
                    && ((ChatScreen) Display2.getCurrentScreen()).mode == 2) {
                ServerManager.sendSessionPing();
                return;
            }
        } else if (result == 2) {
            Dialog.showTextOpt(StringTable.getVietnameseText(362), true);
        } else {
            Dialog.showTextOpt(StringTable.getVietnameseText(126), true);
        }
    }

    /**
     * A successful registration shows message 71 and sends a session ping; any other result shows
     * message 74 and sends nothing.
     */
    public static void handleRegisterResult(byte result) {
        if (result == 0) {
            String message = StringTable.getVietnameseText(71);
            Dialog.showTextOpt(message, false);
            ServerManager.sendSessionPing();
        } else {
            String message = StringTable.getVietnameseText(74);
            Dialog.showTextOpt(message, false);
        }
    }

    /**
     * An open chat screen gets the first chance to take the message; only if it reports the
     * message unhandled is the record put at the front of the friend list.
     */
    public final void receiveMessage(PlayerRecord record, int type) {
        boolean handled = false;

        if (((DialogManager) Display2.getCurrentScreen()) instanceof ChatScreen) {
            ChatScreen chat = (ChatScreen) ((DialogManager) Display2.getCurrentScreen());
            handled = chat.handleMessage(record.level, record.name, record.title);
        }

        if (!handled) {
            MenuScreen.friendMessages.insertElementAt(record, 0);

            // The banner and action counter are skipped while the message screen is open.
            if (!"MESSAGE".equals(((DialogManager) Display2.getCurrentScreen()).screenName)) {
                showBanner3(new StringBuffer().append(StringTable.getVietnameseText(156))
                            .append(record.name).toString());
                MainMenu.incrementActionCounter(1);
            }
        }
    }

    /**
     * Records with score 10 never go to the chat screen and are always filed in the offer list.
     */
    public final void receiveMessageByType(PlayerRecord record) {
        boolean handled = false;

        if (((DialogManager) Display2.getCurrentScreen()) instanceof ChatScreen) {
            if (record.score != 10) {
                ChatScreen chat = (ChatScreen) ((DialogManager) Display2.getCurrentScreen());
                handled = chat.handleMessage(record.level, record.name, record.title);
            }
        }

        if (!handled) {
            // The score picks the list: 0 system, 2 friend, 3 and 10 offer, 4 bonus. Any other
            // score is stored nowhere, but the banner below still shows.
            switch (record.score) {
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

            if (!"MESSAGE".equals(((DialogManager) Display2.getCurrentScreen()).screenName)) {
                showBanner3(new StringBuffer().append(StringTable.getVietnameseText(156))
                            .append(record.name).toString());
                MainMenu.incrementActionCounter(1);
            }
        }
    }

    public static void processPacket(ChatMessage profile) {
        MainMenu.showProfile(profile);
    }

    public static void refreshProfile() {
        // Clears the profile content only while the profile screen is open; on other screens
        // nothing happens.
        if ("PROFILE".equals(((DialogManager) Display2.getCurrentScreen()).screenName)) {
            ((ProfileScreen) Display2.getCurrentScreen()).content.clear();
        }
    }

    /**
     * Adds a selectable line only while the profile screen is open; its command id is 1000 plus
     * the item type, so type 2 gives id 1002, and the profile screen is its listener.
     */
    public static void showProfileItem(byte itemType, String text) {
        if ("PROFILE".equals(((DialogManager) Display2.getCurrentScreen()).screenName)) {
            ProfileScreen profile = (ProfileScreen) Display2.getCurrentScreen();
            SelectableItem item = new SelectableItem(text);
            item.selectCommand = new MenuItem(1000 + itemType, StringTable.getVietnameseText(385), profile);
            profile.content.add(item, false);
            // Layout mode is set again after each added item.
            profile.content.setLayoutMode(1);
        }
    }

    /**
     * An empty vector shows message 349 instead of opening the money list.
     */
    public static void showPlayerList(Vector vector, boolean refresh) {
        if (vector.size() > 0) {
            MainMenu.showMoneyList(vector, refresh);
        } else {
            Dialog.showTextOpt(StringTable.getVietnameseText(349), true);
        }
    }

    public static void showBanner3(String text) {
        ((DialogManager) Display2.getCurrentScreen()).showBanner(text);
    }

    public static void showStatusMessage(String text) {
        Dialog.showTextOpt(text, true);
    }

    /**
     * Only stores the address and shows the prompt; the address is opened in actionPerformed when
     * linkCommand is chosen.
     */
    public final void requestWebLink(String message, String url) {
        linkCommand = new MenuItem(StringTable.getVietnameseText(87), this);
        linkUrl = url;
        Dialog.showMessageOpt(message, linkCommand, null, MenuItem.backCommand, true);
    }

    /**
     * Builds a player object of the subclass that matches MainMenu.gameType; for example 12 gives
     * ItemStrip, 24 gives BaiCaoHandler, and a type with no case such as 1 gives a plain Player2.
     */
    public static Player2 createScreenForState() {
        Player2 player;
        switch (MainMenu.gameType) {
            case 3:
            case 12:
            case 16:
            case 22:
            case 31:
                player = new ItemStrip();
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
                player = new Player2();
                break;
        }
        return player;
    }

    /**
     * The table class is picked by MainMenu.gameType, not by the gameType parameter, which is only
     * passed on to setPlayers. A type with no case, such as 7, leaves MainMenu.bonusListener as it
     * was.
     */
    public static void startGameRoom(byte roomId, byte boardId, int gameType, int boardState,
                                      Vector vector, int maxPlayers) {
        // Set first, so showConnectionError stays silent from here on until the flags are reset.
        isTransitioning = true;

        switch (MainMenu.gameType) {
            case 1:
                MainMenu.bonusListener = new CaroGame();
                break;
            case 2:
                MainMenu.bonusListener = new XizachTable();
                break;
            case 3:
            case 12:
            case 22:
                MainMenu.bonusListener = new TienLenBoard();
                break;
            case 4:
                MainMenu.bonusListener = new PokerBoard();
                break;
            case 5:
            case 20:
                MainMenu.bonusListener = new CoTuongBoardScreen();
                break;
            case 6:
                MainMenu.bonusListener = new PokerTable();
                break;
            case 8:
                MainMenu.bonusListener = new TetrisScreen();
                break;
            case 9:
                MainMenu.bonusListener = new GameScreen();
                break;
            case 11:
            case 17:
                MainMenu.bonusListener = new PlayerSeatBoard();
                break;
            case 13:
                MainMenu.bonusListener = new CovuaEngine();
                break;
            case 16:
                MainMenu.bonusListener = new BinhBoardScreen();
                break;
            case 18:
                MainMenu.bonusListener = new BetBoardScreen();
                break;
            case 21:
                MainMenu.bonusListener = new GameBoard();
                break;
            case 24:
                MainMenu.bonusListener = new BoardScreen();
                break;
            case 31:
                MainMenu.bonusListener = new XamBoard();
                break;
        }

        // The listener is cast to GameTable, so every class picked above must be a GameTable.
        if (MainMenu.bonusListener != null) {
            ((GameTable) MainMenu.bonusListener).setPlayers(roomId, boardId, gameType, boardState,
                                                         vector, maxPlayers);
            // For types other than 4, 6, 21, 5 and 20 the current screen name is always pushed
            // onto history. For those five it is pushed only when the current screen is not POKER,
            // POKERHK, LIENG or COTUONG, so starting a table from one of those screens adds
            // nothing to history.
            if (4 != MainMenu.gameType && 6 != MainMenu.gameType
                    && 21 != MainMenu.gameType && 5 != MainMenu.gameType
                    && 20 != MainMenu.gameType) {
                DialogManager.history.push(((DialogManager) Display2.getCurrentScreen()).screenName);
            } else if (!((DialogManager) Display2.getCurrentScreen()).screenName.equals("POKER")
                       && !((DialogManager) Display2.getCurrentScreen()).screenName.equals("POKERHK")
                       && !((DialogManager) Display2.getCurrentScreen()).screenName.equals("LIENG")
                       && !((DialogManager) Display2.getCurrentScreen()).screenName.equals("COTUONG")) {
                DialogManager.history.push(((DialogManager) Display2.getCurrentScreen()).screenName);
            }
            MainMenu.bonusListener.switchToMe(0, true);
        }
    }

    /**
     * Screen type 0 is ignored: the game type, handler and pending action all stay as they were.
     */
    public final void switchGameState(byte screenType, boolean force) {
        if (screenType == 0) {
            return;
        }

        // The current user is read before the game type changes and written back afterwards, so
        // the same user object stays in MainMenu.currentUser.
        Player2 currentUser = MainMenu.currentUser;
        MainMenu.gameType = screenType;
        MainMenu.currentUser = currentUser;

        // Cleared before the switch, so a type with no case, such as 7 or 10, leaves handler null
        // instead of keeping the previous game's handler.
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

        // Unless force is set, MainMenu.pendingAction picks the follow-up: 0 shows a popup and
        // sends a back request, 1 sends a leave request, 2 and 5 send the stored SMS target and
        // message, and 3 only sets the flag. Every case but 0 sets isTransitioning.
        if (!force) {
            switch (MainMenu.pendingAction) {
                case 0:
                    Dialog.showInfoPopup(StringTable.getVietnameseText(145), true);
                    ServerManager.sendBackRequest();
                    break;
                case 1:
                    isTransitioning = true;
                    ServerManager.sendLeaveRequest();
                    break;
                case 2:
                case 5:
                    isTransitioning = true;
                    ServerManager.sendSlotText(MainMenu.smsTargetType, MainMenu.smsTargetValue, MainMenu.smsMessage);
                    break;
                case 3:
                    isTransitioning = true;
                    break;
            }
        }
    }

    /**
     * Sets the user's money to the given value instead of adding to it, then shows the message.
     */
    public static void handleCoinUpdate(long coins, String msg) {
        MainMenu.currentUser.setMoney(coins);
        Dialog.showTextOpt(msg, false);
    }

    /**
     * Unknown codes and code 6 do nothing. Codes that open a platform request close every dialog
     * first; a ConnectionNotFoundException is ignored.
     */
    public static void handleCommandCode(byte commandCode, String payload) {
        switch (commandCode) {
            case 1:
                MainMenu.showRequestDialog(payload, null);
                break;
            case 2:
            case 9:
                ((DialogManager) Display2.getCurrentScreen()).hideAllDialog();
                MainMenu.callHotline(payload);
                break;
            case 3:
            case 12:
                ((DialogManager) Display2.getCurrentScreen()).hideAllDialog();
                try {
                    Display2.game.midlet.platformRequest(payload);
                } catch (ConnectionNotFoundException e) {
                }
                break;
            case 6:
                break;
            case 7:
                // Busy is true only for the exact payload "1"; null or any other text makes it
                // false.
                MainMenu.isBusy = (payload != null && "1".equals(payload));
                break;
            case 10:
                ((DialogManager) Display2.getCurrentScreen()).hideAllDialog();
                try {
                    Display2.game.midlet.platformRequest(MainMenu.baseUrl);
                } catch (ConnectionNotFoundException e) {
                }
                break;
            case 11:
                // A null or blank payload keeps the current server list. Otherwise the parsed list
                // replaces it, and the raw text is written to storage only when it differs from
                // the stored server_list setting.
                if (payload != null && !"".equals(payload.trim())) {
                    ServerManager.serverList = ServerManager.parseServerList(payload);
                    if (!payload.equals(Packet.readSetting("server_list"))) {
                        Packet.saveString("server_list", payload);
                    }
                }
                break;
            case 13:
                MainMenu.showMessageBox(payload);
                break;
            case 23:
                // Reads the timeout, interval and on keys into a new heartbeat config and hands it
                // to the main menu; a ProtocolException is printed and no config is applied.
                if (payload != null && !"".equals(payload.trim())) {
                    try {
                        JsonObject json = new JsonObject(payload.toString());
                        HeartBeatConfig config = new HeartBeatConfig();
                        config.timeoutMillis = json.getInt("timeout");
                        config.intervalMillis = json.getInt("interval");
                        config.enabled = json.getBoolean("on");
                        MainMenu.instance.copySnapshotInfo(config);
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

    /**
     * The dialog is shown first and the values are stored after; they are only read when
     * smsCommand is chosen in actionPerformed.
     */
    public final void confirmSmsSend(byte actionType, String phone, String smsCode, String displayText) {
        smsCommand = new MenuItem(StringTable.getVietnameseText(241), this);
        Dialog.showMessageOpt(displayText, smsCommand, null, MenuItem.backCommand, true);
        this.smsActionType = actionType;
        this.smsPhone = phone;
        this.smsContent = smsCode;
    }

    public static void resetCounter() {
        Packet.reset(0);
    }

    static void handleMessageList(Vector vector) {
        MainMenu.openMain(vector);
    }

    static void handleProfileList(Vector vector) {
        if ("PROFILE".equals(((DialogManager) Display2.getCurrentScreen()).screenName)) {
            ((ProfileScreen) ((DialogManager) Display2.getCurrentScreen())).onProfileList(vector);
        }
    }

    /**
     * Replaces the shared entries list and refreshes only when the current screen is a
     * ProfileScreen, checked with instanceof rather than by screen name.
     */
    static void updateFriendList(Vector friends) {
        LocalizedString.entries = friends;
        if (Display2.getCurrentScreen() instanceof ProfileScreen) {
            ((ProfileScreen) Display2.getCurrentScreen()).refresh();
        }
    }

    /**
     * Sends command 1702, then runs a waiting ServerManager callback once with a null event and
     * clears it; only when no callback waits is the current dialog hidden.
     */
    static void handleBackKey() {
        ServerManager.sendCommand(1702);
        if (ServerManager.callback != null) {
            ServerManager.callback.actionPerformed(null);
            ServerManager.callback = null;
        } else {
            ((DialogManager) Display2.getCurrentScreen()).hideDialog();
        }
    }

    /**
     * The key "bgid" plus the id stores the id itself, which refreshBgImages compares later;
     * saving id 5 writes 5 under "bgid5", so a later refresh does not ask for background 5 again.
     * The bytes are stored under "bg" plus the image id.
     */
    public static void saveBackgroundImage(int bgId, int imageId, byte[] imageData) {
        Packet.saveInt(new StringBuffer().append("bgid").append(bgId).toString(), bgId);
        Packet.saveBytes(new StringBuffer().append("bg").append(imageId).toString(), imageData);
    }

    public static void saveLogo(byte[] imageData) {
        Packet.saveBytes("logo", imageData);
    }

    /**
     * A new reconnect command each time; choosing it resets the session in actionPerformed.
     */
    final void showReconnectDialog(String message) {
        reconnectCommand = new MenuItem(StringTable.getVietnameseText(400), this);
        Dialog.showMessage(message, reconnectCommand, null, MenuItem.backCommand);
    }

    /**
     * The event must be an Object[] whose first element is the chosen MenuItem. Sources are
     * checked in a fixed order, each match returns, and a source that matches nothing does
     * nothing.
     */
    public final void actionPerformed(Object event) {
        MenuItem source = (MenuItem) ((Object[]) event)[0];

        if (source == reconnectCommand) {
            MainMenu.resetSession();
            return;
        }

        if (source == linkCommand) {
            try {
                Display2.game.midlet.platformRequest(linkUrl);
            } catch (ConnectionNotFoundException e) {
            }
            return;
        }

        if (source == serverCommand) {
            pendingText = null;
            ServerManager.fetchServerList(smsDestination, new StringBuffer().append("sms://").append(smsCode).toString(), new ConnectAction(this), new ShowMessageAction(this));
            return;
        }

        // The login screen callback is set before connect() so the connection outcome reaches the
        // login screen; the popup shows while connecting.
        if (source == connectCommand) {
            ServerManager.callback = LoginScreen.callback;
            Dialog.showInfoPopup(StringTable.getVietnameseText(55), true);
            ServerManager.connect();
            return;
        }

        if (source == loginCommand) {
            ServerManager.sendProfileUpdate(LoginScreen.userName, LoginScreen.password);
            return;
        }

        if (source == cancelCommand) {
            pendingText = null;
            ((DialogManager) Display2.getCurrentScreen()).hideDialog();
            return;
        }

        // Only action type 1 does anything. It needs non-empty login input; otherwise message 146
        // is shown and nothing is sent.
        if (source == smsCommand) {
            switch (smsActionType) {
                case 1:
                    if (LoginScreen.inputText != null && LoginScreen.inputText.length() != 0) {
                        Dialog.showInfoPopup(StringTable.getVietnameseText(308), true);
                        ServerManager.fetchServerList(smsPhone, new StringBuffer().append("sms://").append(smsContent).toString(), new ShowHelpAction(this), new ShowErrorAction(this));
                        // Leaves the switch once the fetch starts, so the error message below is
                        // skipped.
                        break;
                    }
                    Dialog.showTextOpt(StringTable.getVietnameseText(146), true);
                    break;
            }
        }
    }

    /**
     * Stores the bytes in the resource table under the given id.
     */
    static void forwardBinary(int imageId, byte[] imageData) {
        Resources.put(imageId, imageData);
    }

    /**
     * Only the vector and canInvite are passed on to the item list.
     */
    public static void updateUserList(Vector vector, int roomId, int canInvite, byte gameMode) {
        MainMenu.showItemList(vector, canInvite);
    }

    /**
     * Closes every dialog first. An open item list is refilled in place; otherwise the current
     * screen object is pushed and an item list in mode 3 is opened.
     */
    public static void showItemList(int x, Vector vector) {
        ((DialogManager) Display2.getCurrentScreen()).hideAllDialog();

        if ("ITEMLISTSCREEN".equals(((DialogManager) Display2.getCurrentScreen()).screenName)) {
            ((ItemListScreen) Display2.getCurrentScreen()).setItems(x, vector);
        } else {
            // Closing the list comes back to the shop menu.
            DialogManager.history.push(Display2.getCurrentScreen());
            // After switchToMe the new list is the current screen, so the next cast and setItems
            // act on it.
            ItemListScreen itemListScreen = new ItemListScreen(3);
            itemListScreen.switchToMe(1, true);
            ((ItemListScreen) Display2.getCurrentScreen()).setItems(x, vector);
        }
    }

    public static void showShopItems(int slotType, Vector items) {
        ((DialogManager) Display2.getCurrentScreen()).hideAllDialog();

        if ("ITEMLISTSCREEN".equals(((DialogManager) Display2.getCurrentScreen()).screenName)) {
            ((ItemListScreen) Display2.getCurrentScreen()).setItems(slotType, items);
        } else {
            // Closing the list comes back to the shop menu.
            DialogManager.history.push(Display2.getCurrentScreen());
            // Same flow as showItemList, but the new list opens in mode 0.
            ItemListScreen shopScreen = new ItemListScreen(0);
            shopScreen.switchToMe(1, true);
            ((ItemListScreen) Display2.getCurrentScreen()).setItems(slotType, items);
        }
    }

    /**
     * Sets the user's image index to the type and subtracts the pending count taken for that type;
     * a pending count of 3 gives cost -3, lowers the money by 3 and shows "-3".
     */
    public static void showHpLoss(int type) {
        Dialog.showTextOpt(StringTable.getVietnameseText(27), true);
        MainMenu.currentUser.imageIndex = type;
        int cost = -ItemListScreen.takePendingCount(type);
        MainMenu.currentUser.addMoney(cost);

        // The slide text starts at the screen width, just above the footer, with 70 passed as the
        // last argument.
        SlideEffect effect = new SlideEffect(Display2.screenWidth,
                                              Display2.screenHeight - Renderer.footerHeight,
                                              new StringBuffer().append("").append(cost).toString(), 70);
        DialogManager.addEffect(effect);
    }

    public static void applyMessageText(String message) {
        MainMenu.showMessageBoxText(message);
    }

    public static void applyPacketVector(Vector vector) {
        MainMenu.showTypeList(vector);
    }

    /**
     * An empty list calls Packet.reset(1) and clears the resource cache. Otherwise each id whose
     * stored "bgid" value is missing or different is requested from the server; nothing is stored
     * here, so an id listed twice is requested twice.
     */
    public static void refreshBgImages(Vector v) {
        if (v.isEmpty()) {
            Packet.reset(1);
            Resources.clearCache();
            return;
        }

        for (int i = 0; i < v.size(); i++) {
            Integer bgId = (Integer) v.elementAt(i);
            Integer rec = Packet.loadInt(new StringBuffer().append("bgid").append(bgId).toString());
            if (rec == null || rec.intValue() != bgId.intValue()) {
                ServerManager.sendMapSubAction(bgId.intValue());
            }
        }
    }

    /**
     * Reads a four-byte length, then that many bytes, and stores them under the image index. A
     * length of 0 stores nothing.
     */
    public static void readBinaryChunk(int imageIndex, Packet packet) throws IOException {
        int dataLength = packet.getStream().readInt();

        if (dataLength == 0) {
            return;
        }

        // A negative length, or one larger than what the stream reports as available, throws
        // before the array is allocated, so a bad length cannot cause a huge allocation or read
        // past the packet.
        if (dataLength < 0 || dataLength > packet.getStream().available()) {
            throw new IOException("Invalid image data length: " + dataLength);
        }

        byte[] imageBytes = new byte[dataLength];
        for (int j = 0; j < imageBytes.length; j++) {
            imageBytes[j] = packet.getStream().readByte();
        }

        Resources.put(imageIndex, imageBytes);
    }

    /**
     * An empty list shows message 213. Otherwise an open item list is reused, or a new one in mode
     * 2 is opened without pushing history.
     */
    public static void showInventory(Vector items) {
        if (items.size() <= 0) {
            Dialog.showTextOpt(StringTable.getVietnameseText(213), true);
            return;
        }

        ItemListScreen screen;
        if ("ITEMLISTSCREEN".equals(((DialogManager) Display2.getCurrentScreen()).screenName)) {
            screen = (ItemListScreen) Display2.getCurrentScreen();
        } else {
            screen = new ItemListScreen(2);
            screen.switchToMe(1, true);
        }

        screen.setItemList(items);
    }

    /**
     * Closes every dialog, then removes the items from the list only when the item list screen is
     * open.
     */
    public static void refreshItem(int itemId) {
        ((DialogManager) Display2.getCurrentScreen()).hideAllDialog();

        if ("ITEMLISTSCREEN".equals(((DialogManager) Display2.getCurrentScreen()).screenName)) {
            ((ItemListScreen) Display2.getCurrentScreen()).removeItems(itemId);
        }
    }

    /**
     * Both values are saved only when neither is empty; an empty one saves neither. Both arguments
     * must be non-null, since equals is called on them.
     */
    public static void saveQuestion(String question, String link) {
        if (question.equals("") || link.equals("")) {
            return;
        }
        Packet.saveString("question", question);
        Packet.saveString("link", link);
    }

    /**
     * A new room list is shown with switchToMe(-1, true). An open one has its dialog hidden and is
     * switched to again with false before the rooms are filled in.
     */
    public static void showLobbyRooms(Vector rooms) {
        RoomListScreen screen;
        if (!"ROOMLIST".equals(((DialogManager) Display2.getCurrentScreen()).screenName)) {
            screen = new RoomListScreen();
            screen.switchToMe(-1, true);
        } else {
            screen = (RoomListScreen) Display2.getCurrentScreen();
            screen.hideDialog();
            screen.switchToMe(-1, false);
        }
        screen.populateRooms(rooms);
    }

    /**
     * Unlike the room list, an open board list is not switched to again; only its dialog is hidden
     * before the boards are set.
     */
    public static void showBoardList(Vector boards) {
        BoardListScreen screen;
        if (!"BOARDLIST".equals(((DialogManager) Display2.getCurrentScreen()).screenName)) {
            screen = new BoardListScreen();
            screen.switchToMe(-1, true);
        } else {
            screen = (BoardListScreen) Display2.getCurrentScreen();
            screen.hideDialog();
        }

        screen.setBoards(boards);
    }

    /**
     * Count -10 opens a list of type 1 with title 287; any other count opens type 0, titled with
     * text 347 and the lower-cased item name for that count. If the list screen is already open,
     * none is created and the open one is updated.
     */
    public static void showUserListScreen(byte count, int thread, Vector data, boolean messageOnly) {
        ((DialogManager) Display2.getCurrentScreen()).hideAllDialog();

        if (!"USER_LIST_SCREEN".equals(((DialogManager) Display2.getCurrentScreen()).screenName)) {
            if (count == -10) {
                new UserListScreen(1, StringTable.getVietnameseText(287)).switchToMe(-1, true);
            } else {
                new UserListScreen(0, new StringBuffer().append(StringTable.getVietnameseText(347)).append(" ")
                                   .append(MainMenu.getItemName(count).toLowerCase()).toString())
                        .switchToMe(-1, true);
            }
        }
        ((UserListScreen) Display2.getCurrentScreen()).updateUserList(count, thread, data, messageOnly);
    }

    public final void showUserListDefault(int thread, Vector vector) {
        // Passes -10 as the count, so a new screen gets type 1 and the fixed title.
        showUserListScreen((byte) -10, thread, vector, false);
    }

    public static void showUserListReset(Vector vector) {
        // Sets an open list to type 2 before updating it; otherwise a new type 2 list titled with
        // text 190 is opened and updated.
        if ("USER_LIST_SCREEN".equals(((DialogManager) Display2.getCurrentScreen()).screenName)) {
            ((UserListScreen) Display2.getCurrentScreen()).type = 2;
            ((UserListScreen) Display2.getCurrentScreen()).updateUserList((byte) 0, 0, vector, false);
        } else {
            new UserListScreen(2, StringTable.getVietnameseText(190)).switchToMe(-1, true);
            ((UserListScreen) Display2.getCurrentScreen()).updateUserList((byte) 0, 0, vector, false);
        }
    }

    /**
     * Shows the panel only when not paused, not transitioning and not on the login screen. The
     * retry command gets the mode, category, money, description and warning; the other command
     * gets the leave value. The title is the panel text.
     */
    final void showConnectionError(byte mode, byte category, byte requiredMoney, String description, String title, byte warning, int leaveValue) {
        if (!isPaused
                && !isTransitioning && !"LOGIN".equals(((DialogManager) Display2.getCurrentScreen()).screenName)) {
            LoginAction loginAction = new LoginAction(GameFlowController.this, mode, category, requiredMoney, description, warning);
            ConfirmLeaveAction leaveAction = new ConfirmLeaveAction(GameFlowController.this, leaveValue);

            MenuItem retryCommand = new MenuItem(StringTable.getVietnameseText(241), loginAction);
            MenuItem switchCommand = new MenuItem(StringTable.getVietnameseText(212), leaveAction);

            TextPanel panel = new TextPanel(title, retryCommand, null, switchCommand, 3);
            panel.showDialog4(false);
        }
    }

    public static void openCardTable(int turnClock, byte gameMode, byte state, Player2[] playerArray) {
        // The result dialog opens only on the board list or one of the listed game screens; on any
        // other screen the data is dropped.
        if ("BOARDLIST".equals(((DialogManager) Display2.getCurrentScreen()).screenName)
                || "TIENLEN".equals(((DialogManager) Display2.getCurrentScreen()).screenName)
                || "GAME_XIZACH".equals(((DialogManager) Display2.getCurrentScreen()).screenName)
                || "TETRIS".equals(((DialogManager) Display2.getCurrentScreen()).screenName)
                || "PHOM".equals(((DialogManager) Display2.getCurrentScreen()).screenName)
                || "COVUA".equals(((DialogManager) Display2.getCurrentScreen()).screenName)
                || "COTUONG".equals(((DialogManager) Display2.getCurrentScreen()).screenName)
                || "CARO".equals(((DialogManager) Display2.getCurrentScreen()).screenName)
                || "BAICAO".equals(((DialogManager) Display2.getCurrentScreen()).screenName)) {
            ResultDialog dialog = new ResultDialog((byte) 3);
            dialog.setup(turnClock, gameMode, state, playerArray);
            dialog.showDialog4(true);
        }
    }

    /**
     * slots and scores are parallel arrays. For game types 1, 8, 9, 20 and 5 with action 1, each
     * slot is matched to a table player by id and then to a result entry; the entry's delta
     * becomes the new score minus the old bet, and the new score becomes the bet. Bet 1200 and
     * score 1250 give delta 50. A player with no matching entry keeps the old bet. Every other
     * case goes to the table's onUpdateELo.
     */
    public static void updateScores(int[] slots, int[] scores, byte action) {
        if ((MainMenu.gameType == 1 || MainMenu.gameType == 8 || MainMenu.gameType == 9 || MainMenu.gameType == 20 || MainMenu.gameType == 5)
                && action == 1) {
            for (int i = 0; i < slots.length; i++) {
                for (int j = 0; j < ((GameTable) MainMenu.bonusListener).players.size(); j++) {
                    Player2 roomUser = (Player2) ((GameTable) MainMenu.bonusListener).players.elementAt(j);
                    if (roomUser != null && slots[i] == roomUser.playerId) {
                        for (int k = 0; k < ResultDialog.entries.size(); k++) {
                            PlayerEntry entry = (PlayerEntry) ResultDialog.entries.elementAt(k);
                            if (entry.id == slots[i]) {
                                entry.delta = scores[i] - roomUser.bet;
                                roomUser.bet = scores[i];
                                // Stops after the first matching entry, and the break below after
                                // the first matching player, so duplicate ids are only updated
                                // once.
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        } else {
            ((GameTable) MainMenu.bonusListener).onUpdateELo(slots, scores);
        }
    }

    /**
     * Nothing happens without an open table.
     */
    public static void updateChips(Vector playerList) {
        if (MainMenu.bonusListener == null) {
            return;
        }

        for (int i = 0; i < playerList.size(); i++) {
            PlayerEntry entry = (PlayerEntry) playerList.elementAt(i);
            // For the current user, the money change is added and the seat moves by the offset,
            // held at 0 at the lowest: seat 2 with offset -5 becomes 0.
            if (entry.id == MainMenu.currentUser.playerId) {
                MainMenu.currentUser.addMoney(entry.moneyDelta);
                int seat;
                if ((seat = MainMenu.currentUser.getSeat() + entry.offset) < 0) {
                    seat = 0;
                }

                MainMenu.currentUser.setSeat(seat);
            }

            // The same offset and money change go to the table's player with that id, and the
            // entry takes the player's name and image for the result list.
            for (int j = 0; j < ((GameTable) MainMenu.bonusListener).players.size(); j++) {
                Player2 player = (Player2) ((GameTable) MainMenu.bonusListener).players.elementAt(j);
                if (entry.id == player.playerId) {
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

        // The result list is shown only when there is at least one entry.
        if (playerList.size() > 0) {
            MainMenu.showResultList(playerList);
        }
    }

    /**
     * Chat goes to the table only when room and board both match the open table; a table must be
     * open, since bonusListener is cast and read without a null check.
     */
    public static void handleChat(byte channel, byte boardId, String text, int userId) {
        if (((GameTable) MainMenu.bonusListener).roomId == channel
                && ((GameTable) MainMenu.bonusListener).boardId == boardId) {
            ((GameTable) MainMenu.bonusListener).onChat(userId, text);
        }
    }

    /**
     * The player is removed from the table before the kick notice is shown.
     */
    public static void handlePlayerKick(byte woCashOut, byte boardId, int fleeingPlayerId, String playerName) {
        if (((GameTable) MainMenu.bonusListener).roomId == woCashOut
                && ((GameTable) MainMenu.bonusListener).boardId == boardId) {
            ((GameTable) MainMenu.bonusListener).removePlayer(fleeingPlayerId);
            ((GameTable) MainMenu.bonusListener).kicked(fleeingPlayerId, playerName);
        }
    }

    public static void showWinFreeList(Vector list) {
        // Passes the list on only while the WINFREE screen is open.
        if ("WINFREE".equals(((DialogManager) Display2.getCurrentScreen()).screenName)) {
            ((QuestScreen) Display2.getCurrentScreen()).onQuestSelected(list);
        }
    }

    /**
     * An open WINFREE screen is refreshed. Otherwise the current screen is pushed and a new quest
     * screen opened; an empty list shows message 349 instead.
     */
    public static void showWinFreeUpdate(Vector vector) {
        if (vector.size() > 0) {
            if ("WINFREE".equals(((DialogManager) Display2.getCurrentScreen()).screenName)) {
                ((QuestScreen) Display2.getCurrentScreen()).refreshQuestList(vector);
            } else {
                // Back comes to the screen the list was opened from.
                DialogManager.history.push(Display2.getCurrentScreen());
                QuestScreen questScreen = new QuestScreen(vector);
                questScreen.switchToMe(0, true);
            }
        } else {
            String message = StringTable.getVietnameseText(349);
            Dialog.showTextOpt(message, true);
        }
    }

    public static void showXucxacRoll(int possion) {
        // Passes the value on only while the dice screen is open.
        if ("XUCXAC".equals(((DialogManager) Display2.getCurrentScreen()).screenName)) {
            ((BetScreen2) Display2.getCurrentScreen()).setBet(possion);
        }
    }

    public static void showXucxacResult(Reward reward) {
        // The wait dialog is closed before the screen check, so it closes even when the dice
        // screen is not showing.
        Dialog.closeWaitDialog();
        if ("XUCXAC".equals(((DialogManager) Display2.getCurrentScreen()).screenName)) {
            ((BetScreen2) Display2.getCurrentScreen()).startRound(reward);
        }
    }

    /**
     * Always opens a new bet screen with the given style, after closing the wait dialog.
     */
    public static void showBetScreen(int i) {
        Dialog.closeWaitDialog();
        BetScreen screen = new BetScreen();
        screen.setStyle(i);
        screen.switchToMe(0, true);
    }

    public static void showBetList(Vector list) {
        Dialog.closeWaitDialog();
        if ("BetScreen".equals(((DialogManager) Display2.getCurrentScreen()).screenName)) {
            ((BetScreen) Display2.getCurrentScreen()).setBets(list);
        }
    }

    public static void updateBetList(Vector vector) {
        Dialog.closeWaitDialog();
        if ("BetScreen".equals(((DialogManager) Display2.getCurrentScreen()).screenName)) {
            ((BetScreen) Display2.getCurrentScreen()).setMatches(vector);
        }
    }

    /**
     * On the bet screen, switches back to the screen popped from history, then shows the note as a
     * message when the match is finished or as a notice otherwise.
     */
    public static void showBetResult(MatchInfo2 bcMatchPoint) {
        Dialog.closeWaitDialog();
        if ("BetScreen".equals(((DialogManager) Display2.getCurrentScreen()).screenName)) {
            ((DialogManager) DialogManager.history.pop()).switchToMe(0);
            if (bcMatchPoint.getFinished()) {
                Dialog.showMessage(bcMatchPoint.getNote(), null, MenuItem.cancelCommand, null);
            } else {
                Dialog.showNotice(bcMatchPoint.getNote(), MenuItem.cancelCommand, true);
            }
        }
    }

    /**
     * On the bet screen, shows the room notice and asks for the match list again; the match object
     * is not read.
     */
    public static void showBetEnd(MatchPayload bcMatch) {
        Dialog.closeWaitDialog();
        if ("BetScreen".equals(((DialogManager) Display2.getCurrentScreen()).screenName)) {
            Dialog.showRoomNotice(true);
            BetScreen.requestMatchList();
        }
    }

    public static void showHalloweenList(Vector vector) {
        Dialog.closeWaitDialog();
        if ("Halloween".equals(((DialogManager) Display2.getCurrentScreen()).screenName)) {
            ((HalloweenQuestScreen) Display2.getCurrentScreen()).setQuests(vector);
        }
    }

    /**
     * Opens a new reward screen with the list each time it is called.
     */
    public static void showRewardList(Vector list) {
        Dialog.closeWaitDialog();
        HalloweenWandScreen screen = new HalloweenWandScreen();
        screen.setItems(list);
        screen.switchToMe(0, true);
    }

    /**
     * A null message closes the wand screen, shows the room notice and asks for the quests again;
     * any other message is shown in a dialog.
     */
    public static void showWandMessage(String msg) {
        Dialog.closeWaitDialog();
        if ("HalloweenWand".equals(((DialogManager) Display2.getCurrentScreen()).screenName)) {
            if (msg == null) {
                ((DialogManager) Display2.getCurrentScreen()).close(null);
                Dialog.showRoomNotice(true);
                HalloweenQuestScreen.requestQuests();
            } else {
                Dialog.showMessage(msg, null, MenuItem.cancelCommand, null);
            }
        }
    }

    /**
     * Hands the result to the quest screen only while it is open.
     */
    public static void handleHalloweenNotice(boolean success, String message) {
        Dialog.closeWaitDialog();
        if ("Halloween".equals(((DialogManager) Display2.getCurrentScreen()).screenName)) {
            ((HalloweenQuestScreen) Display2.getCurrentScreen()).showMessage(success, message);
        }
    }

    public static void handleHalloweenUpdate(boolean success, String str) {
        Dialog.closeWaitDialog();
        if ("Halloween".equals(((DialogManager) Display2.getCurrentScreen()).screenName)) {
            ((HalloweenQuestScreen) Display2.getCurrentScreen()).showError(success, str);
        }
    }

    /**
     * Disconnects, then sets the callback and the default server before connecting, so the new
     * connection uses the given port and mode and reports to the link action built with the host.
     */
    final void startTournament(String host, String port, int mode) {
        ServerManager.disconnect();
        ServerManager.callback = new OpenLinkAction(GameFlowController.this, host);
        ServerManager.defaultServer = new TextEntry(port, mode, "Tournament");
        ServerManager.connect();
    }

    /**
     * Same room and board match as handleChat, passing only the user name.
     */
    static void handleChatByName(byte roomId, byte boardId, String userName) {
        if (((GameTable) MainMenu.bonusListener).roomId == roomId
                && ((GameTable) MainMenu.bonusListener).boardId == boardId) {
            ((GameTable) MainMenu.bonusListener).onChat(userName);
        }
    }

    /**
     * One to three options set the button labels: three fill left, center and right, two fill left
     * and right, one fills only the center. Any other count returns with no change.
     */
    public final void updateMenuItems(ActionData data) {
        if (data != null && data != null) {
            if (data.options.length == 3) {
                MainMenu.instance.leftCommand.label = data.options[0];
                MainMenu.instance.centerCommand.label = data.options[1];
                MainMenu.instance.rightCommand.label = data.options[2];
            } else if (data.options.length == 2) {
                MainMenu.instance.leftCommand.label = data.options[0];
                MainMenu.instance.rightCommand.label = data.options[1];
            } else if (data.options.length == 1) {
                MainMenu.instance.centerCommand.label = data.options[0];
            } else {
                return;
            }

            // All three listeners are replaced, even for buttons the dialog will not show.
            MainMenu.instance.leftCommand.listener = new SendRoomAction(GameFlowController.this, data);
            MainMenu.instance.centerCommand.listener = new SendUserAction(GameFlowController.this, data);
            MainMenu.instance.rightCommand.listener = new ConfirmAction2(GameFlowController.this, data);
            // The buttons stay for the next popup; only those with a label are shown.
            Dialog.showMessageOpt(data.label, data.options.length == 1 ? null : MainMenu.instance.leftCommand, data.options.length == 2 ? null : MainMenu.instance.centerCommand,
                                   data.options.length == 1 ? null : MainMenu.instance.rightCommand, true);
        }
    }

    /**
     * Package-level read access to a given controller's private SMS destination.
     */
    static String getSmsDestination(GameFlowController gameFlowController) {
        return gameFlowController.smsDestination;
    }

    /**
     * Package-level read access to a given controller's private SMS code.
     */
    static String getSmsCode(GameFlowController gameFlowController) {
        return gameFlowController.smsCode;
    }

    /**
     * Clears both flags; also run from the static initializer.
     */
    public static void cinitclone() {
        isPaused = false;
        isTransitioning = false;
    }

    /**
     * Resets only static state: the handler, the shared commands, the pending text and both flags.
     * Instance fields stay as they are.
     */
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
        // Registers the class with Static before the flags are reset.
        Static.regClass(28);
        cinitclone();
    }
}
