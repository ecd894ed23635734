/*
 * Acts as the game's central menu controller: it creates a fixed set of Command2 objects that all
 * report back to its own actionPerformed, where a switch on each command's numeric id opens
 * screens and dialogs or sends network requests. Most state is static and shared with other
 * screens: the current ticket, the pending-action code, the screen type last chosen in the options
 * panel, and the menu and tab arrays built from localized strings. The constructor must run before
 * reloadTexts, initTabs or setTicketList, because those methods read the command fields it fills.
 * A separate camera flow goes from startCamera to commandAction, then to run on a new thread, and
 * ends in stopCamera, with the camera player and listener held in static fields between those
 * steps.
 */
package app.game;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import lib.Connector;
import lib.Display;
import lib.Form;
import lib.MIDlet;

/**
 * It implements ActionListener so that Command2 callbacks arrive in actionPerformed,
 * CommandListener so that LCDUI commands on the camera form arrive in commandAction, and Runnable
 * so that a camera snapshot can be taken on its own thread.
 */
public final class MainMenu extends BaseScreen implements ActionListener, Runnable, CommandListener {

    /**
     * Screen type for the current game. Case 204 compares it with 21 to choose between sendBet and
     * sendBetEx, and openMessageList passes it on to UserListScreen.setData.
     */
    public static byte screenMode;
    /**
     * When set, notifyBonusBuy casts this screen to TableScreen and passes bonus payouts to it
     * instead of crediting currentTicket.
     */
    public static BaseScreen bonusScreen;
    /**
     * The signed-in player's record. Its userId picks the room for ids 12, 47 and 54 and decides
     * the profile mode in showMessage, and its money sets the bet limit in case 203. Ids 47 and 54
     * and showMessage read userId without checking for null.
     */
    public static Player2 currentTicket;
    /**
     * Address opened with platformRequest by callItem (id 35). initDefaults sets it, and
     * clearStatics nulls it.
     */
    public static String homeUrl;
    private static String termsUrl;
    public static int counter;
    public static boolean initialized;
    /**
     * Lazily filled cache for getHotline. callHotline overwrites it when it is given an explicit
     * number.
     */
    private static String hotline;
    /**
     * Registered as the CommandListener of the camera form in startCamera, so it must be non-null
     * before the camera opens. shutdown and clearStatics null it.
     */
    public static MainMenu instance;
    /**
     * Each Command2 below is created in the constructor with a fixed id that actionPerformed
     * switches on. Tabs, menus and dialogs refer to these shared objects rather than to their ids.
     */
    private static Command2 messageItem;
    private static Command2 rechargeItem;
    private static Command2 confirmItem;
    private static Command2 refreshItem;
    private static Command2 clearItem;
    private static Command2 reloadItem;
    private static Command2 historyItem;
    private static Command2 settingsItem;
    private static Command2 logoutItem;
    private static Command2 bonusItem;
    private static Command2 helpItem;
    private static Command2 profileItem;
    private static Command2 inboxItem;
    private static Command2 dashboardItem;
    private static Command2 searchItem;
    private static Command2 exitItem;
    private static Command2 shareItem;
    private static Command2 supportItem;
    private static Command2 rulesItem;
    private static Command2 galleryItem;
    private static Command2 mapItem;
    private static Command2 newsItem;
    private static Command2 playItem;
    private static Command2 drawItem;
    private static Command2 resultItem;
    private static Command2 alertItem;
    private static Command2 accountItem;
    private static Command2 couponItem;
    private static Command2 soloItem;
    private static Command2 rewardItem;
    private static Command2 voteItem;
    private static Command2 photoItem;
    private static Command2 videoItem;
    private static Command2 chatItem;
    private static Command2 friendItem;
    public static Command2 priceItem;
    public static Command2 ticketItem;
    public static Command2 cartItem;
    public static Command2 detailItem;
    private static Command2 noticeItem;
    public static Command2 callItem;
    public static Command2 smsItem;
    public static Command2 webItem;
    private static Command2 phoneItem;
    public static Command2 hotlineItem;
    private static Command2 faqItem;
    public static Command2 inputItem;
    private static Command2 warningItem;
    private static Command2 errorItem;
    public static Command2 linkItem;
    public static Command2 moreItem;
    public static Command2 homeItem;
    /**
     * Rebuilt in reloadTexts. Each entry pairs a screen-type number with the same title string
     * that getScreenTitle returns for that number.
     */
    public static MenuEntry[] menuEntries;
    /**
     * Screen types received in setTicketList, in server order. They are copied from the Byte
     * elements of the vector.
     */
    private static byte[] ticketTypes;
    private static Vector ticketList;
    public static PlayerSlot[] tabs;
    public static PlayerSlot[] ticketTabs;
    public static boolean resultPending;
    /**
     * Records which request a network reply belongs to. Cases 201, 200, 205 and 203 set it to 0,
     * 1, 2 and 3, and returnToGame also checks for 4 and 5.
     */
    public static int pendingAction;
    /**
     * Room id parsed from the first field of the id-202 dialog in case 205. targetType and
     * lastText are stored next to it for the later reply.
     */
    public static byte targetId;
    public static byte targetType;
    public static String lastText;
    /**
     * Screen type passed to showOptionsDialog. Ids 43 and 200 to 205 act on it, so it always
     * refers to the most recent options panel that was opened.
     */
    private byte selectedType;
    /**
     * The input dialog opened by ids 202 or 203. Cases 204 and 205 reassign it to the active
     * dialog before reading it.
     */
    private InputDialog pendingDialog;
    /**
     * Built on the first showOptionsDialog call and reused later. Later calls only rewrite the
     * texts of its six children.
     */
    private Dialog mainPanel;
    /**
     * Copied from a HeartBeatConfig by copyScrollState and switched off by clearSelection. dirty,
     * busy, lastTime and scrollOffset are reset together with it.
     */
    public final HeartBeatConfig scrollState = new HeartBeatConfig(false, 0L);
    public long scrollOffset;
    public long lastTime;
    public boolean dirty = false;
    public boolean busy;
    /**
     * Text appended after the user's message in sendSms. showSmsPrompt replaces it only when it is
     * given a non-null text, so a null argument keeps the previous body.
     */
    private static String smsBody;
    /**
     * Chooses what hotlineItem (id 55) does: 1 sends the SMS, and any other value opens the
     * contacts screen. showSmsPrompt sets it back to 0.
     */
    public static int loginStep;
    /**
     * The camera fields stay set from a successful startCamera until stopCamera, which clears all
     * five of them together.
     */
    private static VideoControl videoControl;
    private static Player cameraPlayer;
    private static Command captureCommand;
    private static Command backCommand;
    private static ActionListener captureListener;

    static {
        // Registers the class and then sets default URLs and counters as soon as the class loads,
        // so initDefaults has already run before any static method is called.
        Static.regClass(2);
        initDefaults();
    }

    public static void logout() {
        Display2.host.exit();
    }

    /**
     * Stops the display loop and closes the network before calling notifyDestroyed through
     * Display2.host. host is nulled last because the destroy call is reached through it.
     */
    public static void shutdown() {
        Display2.running = false;
        if (Network.connection != null) {
            Network.connection.close();
        }
        if (Display2.host != null) {
            Display2.host.midlet.notifyDestroyed();
        }

        instance = null;
        currentTicket = null;
        Display2.host = null;
    }

    public static void pauseGame() {
        Display2.paused = true;
    }

    /**
     * Clears the paused flag and then calls host.exit. stopCamera uses this to leave the camera
     * form.
     */
    private static void resumeGame() {
        Display2.paused = false;
        Display2.host.exit();
    }

    public static void openProfile() {
        LoginScreen screen = new LoginScreen();
        screen.enterScreen();
        screen.show(true);
    }

    /**
     * Opens a ResultPopupList over the given items with transition 1.
     */
    public static void openResultList(Vector items) {
        new ResultPopupList(items).switchToMe(1, true);
    }

    /**
     * Each command gets an id and a label. Many menu commands start with the same placeholder
     * string 300 until reloadTexts runs, and some get an icon taken from Resources.images by
     * index. The ids set here must match the cases in actionPerformed; for example, id 39 on
     * warningItem is the confirm step of the id-38 input list.
     */
    public MainMenu() {
        profileItem = new Command2(1, LocaleStrings.getString(300), this);
        inboxItem = new Command2(2, LocaleStrings.getString(300), this);
        searchItem = new Command2(3, LocaleStrings.getString(300), this);
        exitItem = new Command2(4, LocaleStrings.getString(300), this);
        alertItem = new Command2(21, LocaleStrings.getString(300), this);
        shareItem = new Command2(5, LocaleStrings.getString(300), this);
        supportItem = new Command2(6, LocaleStrings.getString(300), this);
        rulesItem = new Command2(63, LocaleStrings.getString(300), this);
        galleryItem = new Command2(7, LocaleStrings.getString(300), this);
        mapItem = new Command2(8, LocaleStrings.getString(300), this);
        newsItem = new Command2(108, LocaleStrings.getString(300), this);
        dashboardItem = new Command2(109, LocaleStrings.getString(300), this);
        playItem = new Command2(9, LocaleStrings.getString(300), this);
        drawItem = new Command2(60, LocaleStrings.getString(300), this);
        resultItem = new Command2(61, LocaleStrings.getString(300), this);
        helpItem = new Command2(62, LocaleStrings.getString(300), this);
        accountItem = new Command2(64, LocaleStrings.getString(300), this);
        couponItem = new Command2(65, LocaleStrings.getString(300), this);
        soloItem = new Command2(66, LocaleStrings.getString(300), this);
        rewardItem = new Command2(67, LocaleStrings.getString(300), this);
        voteItem = new Command2(68, LocaleStrings.getString(300), this);
        photoItem = new Command2(69, LocaleStrings.getString(300), this);
        videoItem = new Command2(71, LocaleStrings.getString(300), this);
        messageItem = new Command2(10, LocaleStrings.getString(300), this);
        rechargeItem = new Command2(11, LocaleStrings.getString(300), this);
        confirmItem = new Command2(12, LocaleStrings.getString(300), this);
        refreshItem = new Command2(13, LocaleStrings.getString(300), this);
        clearItem = new Command2(14, LocaleStrings.getString(300), this);
        reloadItem = new Command2(15, LocaleStrings.getString(300), this);
        historyItem = new Command2(16, LocaleStrings.getString(300), this);
        settingsItem = new Command2(17, LocaleStrings.getString(300), this);
        bonusItem = new Command2(70, LocaleStrings.getString(300), this);
        logoutItem = new Command2(18, LocaleStrings.getString(300), this);
        homeItem = new Command2(100, LocaleStrings.getString(109), this);
        homeItem.icon = Resources.images.get(23);
        priceItem = new Command2(32, LocaleStrings.getString(30), this);
        priceItem.icon = Resources.images.get(12);
        detailItem = new Command2(33, LocaleStrings.getString(49), this);
        detailItem.icon = Resources.images.get(7);
        noticeItem = new Command2(133, LocaleStrings.getString(241), this);
        callItem = new Command2(35, LocaleStrings.getString(149), this);
        callItem.icon = Resources.images.get(15);
        smsItem = new Command2(36, LocaleStrings.getString(184), this);
        smsItem.icon = Resources.images.get(32);
        cartItem = new Command2(37, LocaleStrings.getString(350), this);
        cartItem.icon = Resources.images.get(39);
        webItem = new Command2(38, LocaleStrings.getString(364), this);
        webItem.icon = Resources.images.get(42);
        warningItem = new Command2(39, LocaleStrings.getString(241), this);
        moreItem = new Command2(40, LocaleStrings.getString(287), this);
        moreItem.icon = Resources.images.get(11);
        inputItem = new Command2(42, LocaleStrings.getString(127), this);
        inputItem.icon = Resources.images.get(16);
        linkItem = new Command2(43, LocaleStrings.getString(347), this);
        linkItem.icon = Resources.images.get(19);
        friendItem = new Command2(44, LocaleStrings.getString(97), this);
        friendItem.icon = Resources.images.get(45);
        chatItem = new Command2(45, LocaleStrings.getString(51), this);
        faqItem = new Command2(46, LocaleStrings.getString(241), this);
        errorItem = new Command2(47, LocaleStrings.getString(241), this);
        new Command2(49, LocaleStrings.getString(50), this);
        phoneItem = new Command2(53, LocaleStrings.getString(313), this);
        ticketItem = new Command2(54, LocaleStrings.getString(387), this);
        ticketItem.icon = Resources.images.get(17);
        hotlineItem = new Command2(55, LocaleStrings.getString(480), this);
    }

    public static String getAppName() {
        // Reads the MIDlet-Name attribute from the application descriptor. The two getters below
        // read the version and vendor attributes in the same way.
        return Display2.host.midlet.getAppProperty("MIDlet-Name");
    }

    public static String getAppVersion() {
        return Display2.host.midlet.getAppProperty("MIDlet-Version");
    }

    public static String getAppVendor() {
        return Display2.host.midlet.getAppProperty("MIDlet-Vendor");
    }

    /**
     * Lookup order: the cached value first, then the value persisted under "Hotline", then the
     * application property of the same name. If all are missing it returns null and tries again on
     * the next call, because nothing is cached.
     */
    public static String getHotline() {
        if (hotline == null) {
            hotline = Packet.load("Hotline");
            if (hotline == null) {
                hotline = Display2.host.midlet.getAppProperty("Hotline");
            }
        }
        return hotline;
    }

    /**
     * Creates and starts the display host before anything else, because the version label reads an
     * application property through Display2.host. It then opens the splash screen, which is given
     * a LoadSettingsListener.
     */
    public static void launch(MIDlet midlet) {
        Display2 display = Display2.create(midlet);
        display.start();
        StartScreen.versionLabel = getAppVersion() + "Beta";

        new SplashScreen(new LoadSettingsListener()).switchToMe(0);
    }

    /**
     * "L_VI" maps to language 0 and "L_EN" maps to 1. Any other stored value, including none,
     * falls back to 0 and saves "L_VI", so the next start finds a valid value.
     */
    public static void loadLanguage() {
        String lang = Packet.load("lang");
        if ("L_VI".equals(lang)) {
            LocaleStrings.language = 0;
        } else {
            if ("L_EN".equals(lang)) {
                LocaleStrings.language = 1;
            } else {
                LocaleStrings.language = 0;
                Packet.save("lang", "L_VI");
            }
        }
    }

    /**
     * A value of 0 in settings[1] turns vibration off. Otherwise the device vibrates for 500 ms
     * and the setting value is copied to host.vibration.
     */
    public static void vibrate2() {

        if (SettingsScreen.settings[1] == 0) {
            return;
        }

        Display.getDisplay(Display2.host.midlet).vibrate(500);
        Display2.host.vibration = SettingsScreen.settings[1];
    }

    /**
     * Applies a new language by reassigning every command label and rebuilding menuEntries. It
     * dereferences the command fields, so it fails with a NullPointerException if the constructor
     * has not run yet or clearStatics has run since.
     */
    public static void reloadTexts() {
        photoItem.label = LocaleStrings.getString(300);
        profileItem.label = LocaleStrings.getString(300);
        inboxItem.label = LocaleStrings.getString(300);
        dashboardItem.label = LocaleStrings.getString(300);
        searchItem.label = LocaleStrings.getString(300);
        exitItem.label = LocaleStrings.getString(300);
        shareItem.label = LocaleStrings.getString(300);
        supportItem.label = LocaleStrings.getString(300);
        galleryItem.label = LocaleStrings.getString(300);
        mapItem.label = LocaleStrings.getString(300);
        voteItem.label = LocaleStrings.getString(300);
        newsItem.label = LocaleStrings.getString(300);
        playItem.label = LocaleStrings.getString(300);
        messageItem.label = LocaleStrings.getString(300);
        rechargeItem.label = LocaleStrings.getString(300);
        confirmItem.label = LocaleStrings.getString(300);
        refreshItem.label = LocaleStrings.getString(300);
        clearItem.label = LocaleStrings.getString(300);
        reloadItem.label = LocaleStrings.getString(300);
        historyItem.label = LocaleStrings.getString(300);
        settingsItem.label = LocaleStrings.getString(300);
        logoutItem.label = LocaleStrings.getString(300);
        resultItem.label = LocaleStrings.getString(300);
        priceItem.label = LocaleStrings.getString(30);
        detailItem.label = LocaleStrings.getString(49);
        noticeItem.label = LocaleStrings.getString(241);
        callItem.label = LocaleStrings.getString(149);
        smsItem.label = LocaleStrings.getString(184);
        cartItem.label = LocaleStrings.getString(350);
        webItem.label = LocaleStrings.getString(364);
        warningItem.label = LocaleStrings.getString(241);
        moreItem.label = LocaleStrings.getString(287);
        inputItem.label = LocaleStrings.getString(127);
        linkItem.label = LocaleStrings.getString(347);
        friendItem.label = LocaleStrings.getString(97);
        chatItem.label = LocaleStrings.getString(51);
        faqItem.label = LocaleStrings.getString(241);
        errorItem.label = LocaleStrings.getString(241);
        phoneItem.label = LocaleStrings.getString(313);
        ticketItem.label = LocaleStrings.getString(387);
        hotlineItem.label = LocaleStrings.getString(480);

        // Each entry's number is a screen type, and its label uses the same string id as
        // getScreenTitle; for example, type 4 uses string 554 in both places.
        menuEntries = new MenuEntry[]{
            new MenuEntry(3, LocaleStrings.getString(357)),
            new MenuEntry(4, LocaleStrings.getString(554)),
            new MenuEntry(13, LocaleStrings.getString(254)),
            new MenuEntry(11, LocaleStrings.getString(20)),
            new MenuEntry(17, LocaleStrings.getString(600)),
            new MenuEntry(2, LocaleStrings.getString(398)),
            new MenuEntry(1, LocaleStrings.getString(38)),
            new MenuEntry(12, LocaleStrings.getString(356)),
            new MenuEntry(20, LocaleStrings.getString(65)),
            new MenuEntry(5, LocaleStrings.getString(58)),
            new MenuEntry(8, LocaleStrings.getString(351)),
            new MenuEntry(9, LocaleStrings.getString(59)),
            new MenuEntry(18, LocaleStrings.getString(564)),
            new MenuEntry(16, LocaleStrings.getString(603)),
            new MenuEntry(6, LocaleStrings.getString(0)),
            new MenuEntry(21, LocaleStrings.getString(63)),
            new MenuEntry(22, LocaleStrings.getString(357) + " So Lo"),
            new MenuEntry(31, LocaleStrings.getString(81)),
            new MenuEntry(10, LocaleStrings.getString(122)),
            new MenuEntry(24, LocaleStrings.getString(130)),
            new MenuEntry(26, LocaleStrings.getString(132))
        };
        homeItem.label = LocaleStrings.getString(109);
    }

    /**
     * Each PlayerSlot pairs a number and a label with one of the constructor's commands. For
     * example, the slot numbered 2 fires clearItem (id 14), which clears ticketList and requests
     * the board.
     */
    public static void initTabs() {
        tabs = new PlayerSlot[]{
            new PlayerSlot(2, LocaleStrings.getString(135), clearItem),
            new PlayerSlot(3, LocaleStrings.getString(330), historyItem),
            new PlayerSlot(4, LocaleStrings.getString(274), reloadItem),
            new PlayerSlot(5, LocaleStrings.getString(44), refreshItem),
            new PlayerSlot(8, LocaleStrings.getString(108), rechargeItem),
            new PlayerSlot(1, LocaleStrings.getString(198), messageItem),
            new PlayerSlot(6, LocaleStrings.getString(329), settingsItem),
            new PlayerSlot(7, LocaleStrings.getString(270), logoutItem),
            new PlayerSlot(0, LocaleStrings.getString(305), confirmItem),
            new PlayerSlot(11, LocaleStrings.getString(332), bonusItem)};
    }

    public static void openDialog(int type, String title, String message,
            String actionText, String cancelText, String extra1, String extra2, String extra3) {
        ResultPopup popup = new ResultPopup();
        popup.show(true);
    }

    /**
     * If the current screen is named "MONEY", the list is updated in place. Otherwise a new
     * MoneyScreen gets the list before it becomes current. The cast assumes the current
     * displayable is a BaseScreen.
     */
    public static void openLottoList(Vector items, boolean refresh) {
        MoneyScreen screen;
        if ("MONEY".equals(((BaseScreen) Display2.getCurrent()).screenName)) {
            screen = (MoneyScreen) Display2.getCurrent();
            screen.setList(items, refresh);
        } else {
            screen = new MoneyScreen();
            screen.setList(items, refresh);
            screen.switchToMe(1, true);
        }
    }

    /**
     * On a profile screen that is already shown, only a non-null player replaces the one
     * displayed.
     */
    public static void showMessage(PlayerRecord player) {
        ProfileScreen screen;
        if ("PROFILE".equals(((BaseScreen) Display2.getCurrent()).screenName)) {
            screen = (ProfileScreen) Display2.getCurrent();
            if (player != null) {
                screen.setPlayer(player);
            }
            return;
        }

        // The current screen is pushed onto history before it is replaced, so going back returns
        // to it.
        BaseScreen.history.push(Display2.getCurrent());

        // Mode 0 is used when the player is the signed-in user and 1 otherwise, and the flag is
        // true for non-friends. This branch needs both player and currentTicket to be non-null.
        screen = new ProfileScreen(
                player.userId == currentTicket.userId ? (byte) 0 : (byte) 1,
                !player.isFriend);
        screen.setPlayer(player);
        screen.switchToMe(1);
    }

    /**
     * Dialogs are hidden first. The choice is forwarded only when a profile screen is showing;
     * otherwise it is dropped.
     */
    public static void showChoice(int type, String[] options, int defaultIndex) {
        ((BaseScreen) Display2.getCurrent()).hideAllDialog();
        if ("PROFILE".equals(((BaseScreen) Display2.getCurrent()).screenName)) {
            ((ProfileScreen) Display2.getCurrent()).setChoice(type, options, defaultIndex);
        }
    }

    /**
     * Remembers the mode in selectedType so that ids 200 to 205 and 43 act on the screen type
     * chosen here. Ids 200, 201, 203 and 202 are bound to the first four rows in that order, and
     * the last two rows fire linkItem (id 43) and moreItem (id 40).
     */
    private void showOptionsDialog(byte mode) {
        MainMenu menu = this;
        menu.selectedType = mode;
        if (menu.mainPanel == null) {
            menu.mainPanel = new Dialog();
            menu.mainPanel.border = PaintUtil.margin;
            menu.mainPanel.closable = true;
            menu.mainPanel.scrollableY = true;
            menu.mainPanel.rightCommand = Command2.cancelCommand;
            // Wide screens use the shared maximum width. Screens 128 pixels wide or narrower use
            // the full width minus 20.
            menu.mainPanel.width = Display2.width > 128 ? Display2.maxWidth : Display2.width - 20;

            SelectableMenu item1;
            (item1 = new SelectableMenu()).setIcon(Resources.menuIcons[1]);
            item1.setText(LocaleStrings.getString(447));
            item1.fireCommand = new Command2(200, LocaleStrings.getString(241), menu);
            menu.mainPanel.addItem(item1, false);

            SelectableMenu item2;
            (item2 = new SelectableMenu()).setIcon(Resources.menuIcons[0]);
            item2.setText(LocaleStrings.getString(448));
            item2.fireCommand = new Command2(201, LocaleStrings.getString(241), menu);
            menu.mainPanel.addItem(item2, false);

            SelectableMenu item3;
            (item3 = new SelectableMenu()).setIcon(Resources.menuIcons[5]);
            item3.setText(LocaleStrings.getString(61));
            item3.fireCommand = new Command2(203, LocaleStrings.getString(241), menu);
            menu.mainPanel.addItem(item3, false);

            SelectableMenu item4;
            (item4 = new SelectableMenu()).setIcon(Resources.menuIcons[2]);
            item4.setText(LocaleStrings.getString(449));
            item4.fireCommand = new Command2(202, LocaleStrings.getString(241), menu);
            menu.mainPanel.addItem(item4, false);

            SelectableMenu item5;
            (item5 = new SelectableMenu()).setIcon(Resources.menuIcons[4]);
            item5.setText(LocaleStrings.getString(450));
            item5.fireCommand = linkItem;
            menu.mainPanel.addItem(item5, false);

            SelectableMenu item6;
            (item6 = new SelectableMenu()).setIcon(Resources.menuIcons[3]);
            item6.setText(LocaleStrings.getString(451));
            item6.fireCommand = moreItem;
            menu.mainPanel.addItem(item6, false);

            menu.mainPanel.setColumns(1);

            // The height is the content height plus twice (padding + border), capped by the space
            // left between title and footer. Example: screen 320, title 30, footer 30 gives a cap
            // of 250; content 200 with padding 2 and border 3 gives 210, which fits.
            int y = Display2.height - PaintUtil.titleHeight - PaintUtil.footerHeight - 10;
            int h = menu.mainPanel.contentHeight + (menu.mainPanel.padding + menu.mainPanel.border << 1);
            menu.mainPanel.height = h > y ? y : h;
            // The panel starts just above the top edge and is aimed at the vertical centre. In the
            // example, (320 - 210) >> 1 gives a target y of 55.
            menu.mainPanel.posY = -menu.mainPanel.height;
            menu.mainPanel.targetY = Display2.height - menu.mainPanel.height >> 1;
            menu.mainPanel.targetX = menu.mainPanel.posX = Display2.width - menu.mainPanel.width >> 1;
            menu.mainPanel.getChild(0).focusSelf();
        } else {
            ((SelectableMenu) menu.mainPanel.children[0]).text = LocaleStrings.getString(447);
            ((SelectableMenu) menu.mainPanel.children[1]).text = LocaleStrings.getString(448);
            ((SelectableMenu) menu.mainPanel.children[2]).text = LocaleStrings.getString(61);
            ((SelectableMenu) menu.mainPanel.children[3]).text = LocaleStrings.getString(449);
            ((SelectableMenu) menu.mainPanel.children[4]).text = LocaleStrings.getString(450);
            ((SelectableMenu) menu.mainPanel.children[5]).text = LocaleStrings.getString(451);
        }

        menu.mainPanel.show(true);
    }

    /**
     * A plain LCDUI Command leaves through host.exit. Any other data must be an Object[] whose
     * first element is the firing Command2, and its id selects the branch; unknown ids go to
     * BaseScreen.
     */
    public final void actionPerformed(Object data) {
        if (data instanceof Command) {
            Display2.host.exit();
            return;
        }

        Command2 cmd = (Command2) ((Object[]) data)[0];
        switch (cmd.id) {
            case -1: {
                resumeGame();
                return;
            }
            // Ids 1 to 8, 21, 60 to 67, 69, 108 and 109 open the options panel for one screen
            // type, and this mapping mirrors setTicketList. For example, ticket type 3 gets
            // profileItem (id 1), and id 1 opens the panel in mode 3.
            case 1: {
                showOptionsDialog((byte) 3);
                return;
            }
            case 3: {
                showOptionsDialog((byte) 2);
                return;
            }
            case 4: {
                showOptionsDialog((byte) 11);
                return;
            }
            case 5: {
                showOptionsDialog((byte) 8);
                return;
            }
            case 6: {
                showOptionsDialog((byte) 5);
                return;
            }
            case 7: {
                showOptionsDialog((byte) 9);
                return;
            }
            case 8: {
                showOptionsDialog((byte) 1);
                return;
            }
            // Most request branches call Dialog.showConfirm(true) before they issue the Network
            // call.
            case 9: {
                Dialog.showConfirm(true);
                Network.requestList(3);
                break;
            }
            case 10: {
                if (!"MESSAGE".equals(((BaseScreen) Display2.getCurrent()).screenName)) {
                    new MessageScreen().switchToMe(1, true);
                }
                break;
            }
            case 11: {
                Dialog.showConfirm(true);
                Network.requestList(12);
                break;
            }
            // Asks for the current user's room, or for room -1 when no user is signed in.
            case 12: {
                if (currentTicket != null) {
                    Dialog.showConfirm(true);
                    Network.requestRoom(currentTicket.userId);
                } else {
                    Dialog.showConfirm(true);
                    Network.requestRoom(-1);
                }
                break;
            }
            case 13: {
                Dialog.showConfirm(true);
                Network.requestRooms();
                break;
            }
            // ticketList is replaced with an empty vector before the board request, so stale
            // entries are gone before the reply arrives.
            case 14: {
                ticketList = new Vector();
                Dialog.showConfirm(true);
                Network.requestBoard();
                break;
            }
            case 15: {
                Dialog.showConfirm(true);
                Network.requestOnline();
                break;
            }
            // HomeScreen is built while selectedIndex is 0. The index is set to 1 only after
            // switchToMe, so code that runs later sees 1.
            case 16: {
                HomeScreen.selectedIndex = 0;
                new HomeScreen(2).switchToMe(-1);
                HomeScreen.selectedIndex = 1;
                break;
            }
            // The current screen is pushed even when it is already the settings screen. In that
            // case the same instance is switched to again.
            case 17: {
                BaseScreen.history.push(Display2.getCurrent());
                SettingsScreen screen;
                if (!"SETTING".equals(((BaseScreen) Display2.getCurrent()).screenName)) {
                    screen = new SettingsScreen();
                } else {
                    screen = (SettingsScreen) Display2.getCurrent();
                }
                screen.switchToMe(1, false);
                break;
            }
            case 18: {
                Dialog.showConfirm(true);
                Network.requestTab(1);
                break;
            }
            case 21: {
                showOptionsDialog((byte) 17);
                return;
            }
            // The reconnect listener is installed before connecting. When the connection is up it
            // is fired immediately with null; otherwise error 55 is shown and the network is
            // disconnected.
            case 32: {
                Network.listener = new ReconnectListener(this);
                new RegisterAction(this);
                if (!Network.ensureConnected()) {
                    Dialog.showError(LocaleStrings.getString(55), false);
                    Network.disconnect();
                } else {
                    Network.listener.actionPerformed(null);
                }
                break;
            }
            case 33: {
                Dialog.showDialog3(LocaleStrings.getString(66), noticeItem, null, Command2.cancelCommand);
                break;
            }
            case 35: {
                try {
                    Display2.host.midlet.platformRequest(homeUrl);
                } catch (ConnectionNotFoundException ignored) {
                }
                break;
            }
            case 36: {
                try {
                    Display2.host.midlet.platformRequest(termsUrl);
                } catch (ConnectionNotFoundException ignored) {
                }
                break;
            }
            // Same pattern as id 32, except that the listener is removed right after its one
            // direct call, so later network events do not reach it.
            case 37: {
                Network.listener = new LoginRequestListener(this);
                if (!Network.ensureConnected()) {
                    Dialog.showError(LocaleStrings.getString(55), false);
                    Network.disconnect();
                } else {
                    Network.listener.actionPerformed(null);
                    Network.listener = null;
                }
                break;
            }
            // Two-field form whose second field is given input mode 3. Its OK command is
            // warningItem, which is handled as id 39.
            case 38: {
                String[] options = {
                    LocaleStrings.getString(211),
                    LocaleStrings.getString(14)
                };
                int[] types = {0, 1};
                InputDialog dialog = Dialog.showList(LocaleStrings.getString(364), options, types,
                        warningItem, Command2.cancelCommand);
                dialog.fields[1].inputMode = 3;
                break;
            }
            // An empty name shows message 282 and keeps the form open. An empty amount counts as
            // 0. A non-numeric amount throws after hideDialog, so the form closes and nothing else
            // is shown.
            case 39: {
                InputDialog dialog = (InputDialog) BaseScreen.activeDialog;
                String name = dialog.getValue(0);
                String amountStr = dialog.getValue(1);

                if (name.equals("")) {
                    Dialog.showMessage(LocaleStrings.getString(282), false);
                } else {
                    hideDialog();
                    try {
                        int amount = Integer.parseInt(amountStr.length() == 0 ? "0" : amountStr);
                        // The confirm button carries a ServerSelectListener holding the name and
                        // parsed amount; for example, name "abc" and amount "50" are shown as the
                        // two labelled values.
                        Dialog.showDialog3(LocaleStrings.getString(211) + " " + name
                                + ". " + LocaleStrings.getString(14) + " " + amount,
                                new Command2(LocaleStrings.getString(400),
                                        new ServerSelectListener(this, name, amount)),
                                null, Command2.cancelCommand);
                    } catch (Exception ignored) {
                    }
                }
                break;
            }
            // This branch sends page 0 first and only then shows the confirm dialog, the reverse
            // of the other request branches.
            case 40: {
                Network.requestPage(0);
                Dialog.showConfirm(true);
                break;
            }
            // Sets ChatScreen.suppressNext after the rooms request, so that flag is in place for
            // the reply.
            case 42: {
                Dialog.showConfirm(true);
                Network.requestRooms();
                ChatScreen.suppressNext = true;
                break;
            }
            // Sends command 0 for whichever screen type the options panel last stored.
            case 43: {
                Network.sendCommand(0, selectedType);
                Dialog.showConfirm(true);
                break;
            }
            // Opens a popup menu built from the current screen's own screenMenu.
            case 44: {
                ScreenMenu currentMenu = ((BaseScreen) Display2.getCurrent()).screenMenu;
                new MenuPopup(currentMenu).show(false);
                return;
            }
            // Progress dialog whose command is faqItem, handled below as id 46.
            case 45: {
                Dialog.showProgress(LocaleStrings.getString(152), faqItem, Command2.cancelCommand, 0);
                break;
            }
            // Empty text only closes the dialog. Otherwise the text is sent with the current
            // screen's toString in parentheses; for example, "hi" on a screen printing "S" becomes
            // "hi(S)".
            case 46: {
                InputDialog dialog = (InputDialog) BaseScreen.activeDialog;
                if ("".equals(dialog.focusedField.getText())) {
                    ((BaseScreen) Display2.getCurrent()).hideDialog();
                } else {
                    Network.sendCommand(5, new StringBuffer()
                            .append(dialog.focusedField.getText())
                            .append("(")
                            .append(Display2.getCurrent().toString())
                            .append(")")
                            .toString());
                    Dialog.showMessage(LocaleStrings.getString(352), true);
                    return;
                }
                break;
            }
            // Reads currentTicket.userId without a null check, so a user must be signed in.
            case 47: {
                Dialog.showConfirm(true);
                Network.requestRoom(currentTicket.userId);
                break;
            }
            // Closes the current screen before showing any message that SessionController is
            // holding.
            case 49: {
                ((BaseScreen) Display2.getCurrent()).close(null);
                SessionController.showPendingMessage();
                break;
            }
            case 53: {
                sendSms();
                break;
            }
            case 54: {
                int roomId = currentTicket.userId;
                Dialog.showConfirm(true);
                Network.requestRoom(roomId);
                break;
            }
            // The same button sends the SMS when loginStep is 1 and opens the contacts screen
            // otherwise.
            case 55: {
                if (loginStep == 1) {
                    sendSms();
                } else {
                    hideDialog();
                    ContactsScreen contactsScreen = new ContactsScreen();
                    contactsScreen.switchToMe(1, true);
                }
                break;
            }
            case 60: {
                showOptionsDialog((byte) 4);
                return;
            }
            case 61: {
                showOptionsDialog((byte) 18);
                return;
            }
            case 62: {
                showOptionsDialog((byte) 16);
                return;
            }
            case 63: {
                showOptionsDialog((byte) 20);
                return;
            }
            case 64: {
                showOptionsDialog((byte) 6);
                return;
            }
            case 65: {
                showOptionsDialog((byte) 21);
                return;
            }
            case 66: {
                showOptionsDialog((byte) 22);
                return;
            }
            case 67: {
                showOptionsDialog((byte) 31);
                return;
            }
            case 68: {
                ShuffleScreen screen = new ShuffleScreen();
                screen.switchToMe(0, true);
                break;
            }
            case 69: {
                showOptionsDialog((byte) 24);
                return;
            }
            case 70: {
                Dialog.showConfirm(true);
                HomeScreen.sendQuestListRequest();
                break;
            }
            case 71: {
                JsonRequest req = new JsonRequest();
                req.command = "GET_TICKET_PRICE";
                Network.sendRequest(2800, req.toJson());
                break;
            }
            // When the stored question and link are both present, it offers 101 (open the link) or
            // 103 (quit). Otherwise it shows traffic; for example, 3072 bytes sent plus 1024
            // received gives 4096 >> 10, which is 4.
            case 100: {
                String question = Packet.readParam("question");
                String link = Packet.readParam("link");

                if (question != null && link != null) {
                    Dialog.showDialog3(question,
                            new Command2(101, LocaleStrings.getString(241), this),
                            new Command2(103, LocaleStrings.getString(212), this),
                            Command2.cancelCommand);
                } else {
                    // traffic counter shown in kilobytes
                    Dialog.showDialog3(LocaleStrings.getString(423)
                            + ((Network.connection == null) ? 0 : ((Network.connection.bytesSent + Network.connection.bytesReceived) >> 10))
                            + LocaleStrings.getString(110),
                            new Command2(103, LocaleStrings.getString(400), this), null,
                            Command2.cancelCommand);
                }
                break;
            }
            // Shuts down after the platform request is accepted, and also when it is refused with
            // a SecurityException. ConnectionNotFoundException keeps the application running.
            case 101: {
                String link = Packet.readParam("link");
                try {
                    Display2.host.midlet.platformRequest(link);
                    shutdown();
                } catch (ConnectionNotFoundException ignored) {
                } catch (SecurityException ignored) {
                    shutdown();
                }
                break;
            }
            case 103: {
                shutdown();
                break;
            }
            case 108: {
                showOptionsDialog((byte) 12);
                return;
            }
            case 109: {
                showOptionsDialog((byte) 13);
                return;
            }
            // Calls Packet.reset(0) between the confirm dialog and message 281.
            case 133: {
                Dialog.showConfirm(true);
                Packet.reset(0);
                Dialog.showMessage(LocaleStrings.getString(281), true);
                break;
            }
            case 139: {
                ((BaseScreen) Display2.getCurrent()).close(null);
                return;
            }
            // Ids 200 and 201 send the same request and differ only in the pendingAction code, 1
            // or 0, that is left for the reply.
            case 200: {
                Dialog.showConfirm(true);
                Network.requestAction(selectedType);
                pendingAction = 1;
                break;
            }
            case 201: {
                Dialog.showConfirm(true);
                Network.requestAction(selectedType);
                pendingAction = 0;
                break;
            }
            // Three-field form whose OK command is handled as id 205. The two int arrays go to
            // InputDialog unchanged.
            case 202: {
                Command2 okCommand = new Command2(205, LocaleStrings.getString(241), this);
                pendingDialog = new InputDialog(LocaleStrings.getString(449),
                        new String[]{
                            LocaleStrings.getString(452),
                            LocaleStrings.getString(453),
                            LocaleStrings.getString(165)
                        },
                        new int[]{1, 1, 2},
                        new int[]{4, 4, 10},
                        okCommand, Command2.cancelCommand);
                pendingDialog.show(true);
                break;
            }
            // The bet limit is a fifth of the player's money, capped at 10,000,000. For example,
            // money 20,000 gives a limit of 4,000 and a default of "1000", while money 3,000 gives
            // 600 and a default of "0".
            case 203: {
                Command2 okCommand = new Command2(204, LocaleStrings.getString(241), this);
                byte rewardLevel = getRewardLevel(selectedType);
                String maxAmount = Formatter.abbreviate(Math.min(currentTicket.getMoney() / 5L, 10000000L));
                pendingDialog = new InputDialog(LocaleStrings.getString(61),
                        new String[]{
                            LocaleStrings.getString(164) + "(Max: " + maxAmount + ") ",
                            LocaleStrings.getString(296) + (rewardLevel > 2 ? "(2 -> " + rewardLevel + ")" : ""),
                            LocaleStrings.getString(268) + " "
                        },
                        new int[]{1, 1, 0},
                        okCommand, Command2.cancelCommand);

                if (currentTicket.getMoney() / 5L >= 1000L) {
                    pendingDialog.fields[0].setText("1000");
                } else {
                    pendingDialog.fields[0].setText("0");
                }

                pendingDialog.fields[1].setText(rewardLevel + "");
                pendingDialog.fields[1].mode = 1;
                pendingDialog.fields[1].changeListener = new AmountChangeAction(this, rewardLevel);

                if (rewardLevel <= 2) {
                    pendingDialog.fields[1].setEditable(true);
                }

                pendingDialog.show(true);
                pendingAction = 3;
                break;
            }
            // Both numbers are parsed before anything is shown, so invalid input leaves the screen
            // unchanged because the exception is swallowed. Screen mode 21 uses sendBet, and every
            // other mode uses sendBetEx with a leading 0.
            case 204: {
                pendingDialog = (InputDialog) BaseScreen.activeDialog;
                String amountStr = pendingDialog.getValue(0);

                try {
                    int amount = Integer.parseInt(amountStr);
                    byte level = Byte.parseByte(pendingDialog.getValue(1));
                    Dialog.showConfirm(true);
                    Network.requestAction(selectedType);

                    if (MainMenu.screenMode == 21) {
                        Network.sendBet(amount,
                                level,
                                pendingDialog.getValue(2).trim().toString());
                    } else {
                        Network.sendBetEx(0,
                                amount,
                                level,
                                pendingDialog.getValue(2).trim().toString());
                        return;
                    }
                } catch (Exception ignored) {
                }
                break;
            }
            // Both fields must be non-empty and must parse as bytes (-128 to 127); otherwise the
            // branch ends silently. The parsed values and the third field are kept in targetId,
            // targetType and lastText for the reply.
            case 205: {
                pendingDialog = (InputDialog) BaseScreen.activeDialog;
                if (pendingDialog.getValue(0) != null && !pendingDialog.getValue(0).equals("")
                        && pendingDialog.getValue(1) != null && !pendingDialog.getValue(1).equals("")) {
                    byte id;
                    byte type;
                    try {
                        id = Byte.parseByte(pendingDialog.getValue(0));
                        type = Byte.parseByte(pendingDialog.getValue(1));
                    } catch (NumberFormatException ex) {
                        break;
                    }
                    // This pushes the screen's name string onto history rather than the screen
                    // object.
                    BaseScreen.history.push(((BaseScreen) Display2.getCurrent()).screenName);
                    Dialog.showError(LocaleStrings.getString(172), false);
                    Network.requestAction(selectedType);
                    pendingAction = 2;
                    targetId = id;
                    targetType = type;
                    lastText = pendingDialog.getValue(2);
                }
                break;
            }
            // Id 1000 is handled as a no-op so that it never reaches the BaseScreen default.
            case 1000: {
                return;
            }
            default:
                super.actionPerformed(data);
        }
    }

    /**
     * Reads the number from field 0 of the active input dialog, and the message from field 1,
     * followed by a newline and smsBody. An empty number shows message 221 instead.
     */
    private static void sendSms() {
        InputDialog dialog = (InputDialog) BaseScreen.activeDialog;
        String number = dialog.getValue(0);
        if (number.equals("")) {
            Dialog.showMessage(LocaleStrings.getString(221), false);
        } else {
            String body = dialog.getValue(1) + "\n" + smsBody;
            MessageConnection conn = null;

            try {
                conn = (MessageConnection) Connector.open("sms://" + number);
                TextMessage msg = (TextMessage) conn.newMessage(MessageConnection.TEXT_MESSAGE);
                msg.setAddress("sms://" + number);
                msg.setPayloadText(body);
                conn.send(msg);
                Network.logSms(number, body);
                Dialog.showMessage(LocaleStrings.getString(315), false);
            } catch (Exception ex) {
                Dialog.showWarning("Không gửi được tin nhắn", true);
            } finally {
                if (conn != null) {
                    try {
                        conn.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    public static void playLotto() {
        Dialog.showConfirm(true);
        Network.requestRooms();
    }

    public static void playFast() {
        Dialog.showConfirm(true);
        Network.requestOnline();
    }

    public static void openDraw() {
        new HomeScreen(0).switchToMe(1, false);
    }

    /**
     * Drops the connection reference, the signed-in ticket and the session flags, and empties the
     * screen history before a new StartScreen starts.
     */
    public static void resetSession() {
        Network.connection = null;
        currentTicket = null;
        SessionController.isLocked = false;
        SessionController.isLoading = false;
        resultPending = false;
        BoardScreen.needsRefresh = -1;
        XizachTable.myBetAmount = -1;
        if (!BaseScreen.history.empty()) {
            BaseScreen.history.removeAllElements();
        }

        new StartScreen().start();
    }

    /**
     * Increases the shared counter by one; resetCounter sets it back to 0.
     */
    public static void incrementCounter(int step) {
        MainMenu.counter = MainMenu.counter + 1;
    }

    public static void resetCounter() {
        MainMenu.counter = 0;
    }

    /**
     * When a bonus screen is registered, it receives the purchase index and payout. Otherwise the
     * payout is added directly to currentTicket's money.
     */
    public static void notifyBonusBuy(int index, int payout) {
        if (bonusScreen != null) {
            ((TableScreen) bonusScreen).onBonusMoneyBuyLotto(index, payout);
        } else {
            currentTicket.addMoney(payout);
        }
    }

    /**
     * Uses the same string ids as the labels in menuEntries. Types 7 and 13 share string 254, and
     * unknown types return an empty string.
     */
    public static String getScreenTitle(byte screen) {
        switch (screen) {
            case 3:
                return LocaleStrings.getString(357);
            case 11:
                return LocaleStrings.getString(20);
            case 17:
                return LocaleStrings.getString(600);
            case 16:
                return LocaleStrings.getString(603);
            case 4:
                return LocaleStrings.getString(554);
            case 13:
                return LocaleStrings.getString(254);
            case 7:
                return LocaleStrings.getString(254);
            case 2:
                return LocaleStrings.getString(398);
            case 1:
                return LocaleStrings.getString(38);
            case 12:
                return LocaleStrings.getString(356);
            case 20:
                return LocaleStrings.getString(65);
            case 5:
                return LocaleStrings.getString(58);
            case 8:
                return LocaleStrings.getString(351);
            case 9:
                return LocaleStrings.getString(59);
            case 18:
                return LocaleStrings.getString(564);
            case 6:
                return LocaleStrings.getString(0);
            case 21:
                return LocaleStrings.getString(63);
            case 22:
                return LocaleStrings.getString(357) + "SoLo";
            case 31:
                return LocaleStrings.getString(81);
            case 10:
                return LocaleStrings.getString(122);
            case 24:
                return LocaleStrings.getString(130);
            case 26:
                return LocaleStrings.getString(132);
            default:
                return "";
        }
    }

    public static void confirmBet(int alertDialog) {
        Dialog.showConfirm(true);
        Network.requestRoom(alertDialog);
    }

    /**
     * pendingAction 4 goes back to HomeScreen(0), 5 requests the rooms again, and anything else
     * opens HomeScreen(1). Every path then sends requestAction(0).
     */
    public static void returnToGame() {
        if (pendingAction == 4) {
            new HomeScreen(0).switchToMe(-1);
        } else if (pendingAction == 5) {
            Dialog.showConfirm(true);
            Network.requestRooms();
        } else {
            new HomeScreen(1).switchToMe(-1);
        }

        Network.requestAction(0);
    }

    public static void openResultDialog(Vector results) {
        ResultPopup popup = new ResultPopup(results);
        popup.show(false);
    }

    /**
     * On the user list screen, only players whose ready flag is set are kept, and the list is
     * redrawn as type 3 on its current page. Every element must be a Player2.
     */
    public static void openMessageList(Vector messages, int roomId, int owner) {
        ChatScreen screen;
        if ("USER_LIST_SCREEN".equals(((BaseScreen) Display2.getCurrent()).screenName)) {
            if (!"USER_LIST_SCREEN".equals(((BaseScreen) Display2.getCurrent()).screenName)) {
                return;
            }

            int count = messages.size();
            Vector readyPlayers = new Vector();

            for (int i = 0; i < count; ++i) {
                Player2 player = (Player2) messages.elementAt(i);
                if (player.ready) {
                    readyPlayers.addElement(player);
                }
            }

            ((UserListScreen) Display2.getCurrent()).screenType = 3;
            ((UserListScreen) Display2.getCurrent()).setData(screenMode, ((UserListScreen) Display2.getCurrent()).page, readyPlayers, false);
            return;
        }

        // Outside the user list, the chat opens only from home tab 3 or from the room, board or
        // message screens. Otherwise the messages are ignored.
        if (HomeScreen.selectedIndex != 3 && !"ROOMLIST".equals(((BaseScreen) Display2.getCurrent()).screenName)
                && !"BOARDLIST".equals(((BaseScreen) Display2.getCurrent()).screenName)
                && !"MESSAGE".equals(((BaseScreen) Display2.getCurrent()).screenName)) {
            return;
        }

        screen = new ChatScreen();
        screen.needsRefresh = false;
        screen.open(2, messages, LocaleStrings.getString(125));

        // The transition is 0 when the current screen is named "LISTSCREEN"; that case can only be
        // reached when HomeScreen.selectedIndex is 3.
        if ("LISTSCREEN".equals(((BaseScreen) Display2.getCurrent()).screenName)) {
            screen.switchToMe(0);
        } else {
            screen.switchToMe(1, true);
        }

    }

    /**
     * An empty list shows message 213 and opens nothing. A new screen is switched to before it
     * receives the items, while an existing one is only updated.
     */
    public static void openItemList(Vector items, int type) {
        if (items.size() <= 0) {
            Dialog.showMessage(LocaleStrings.getString(213), true);
            return;
        }

        ItemListScreen screen;
        if (((BaseScreen) Display2.getCurrent()).screenName.equals("ITEMLISTSCREEN")) {
            screen = (ItemListScreen) Display2.getCurrent();
        } else {
            screen = new ItemListScreen(1);
            screen.switchToMe(1, true);
        }

        screen.setItems(type, items);
    }

    public static void showAlert(String message) {
        Dialog.showDialog3(message, errorItem, null, Command2.cancelCommand);
    }

    /**
     * ticketList is always replaced, but an empty vector returns early and leaves the previous
     * ticketTypes and ticketTabs in place.
     */
    public static void setTicketList(Vector tickets) {
        ticketList = tickets;
        Vector list;
        if ((list = tickets).isEmpty()) {
            return;
        }

        ticketTypes = new byte[list.size()];
        for (int i = 0; i < list.size(); i++) {
            Byte val = (Byte) list.elementAt(i);
            ticketTypes[i] = val;
        }

        // The array has one slot per type plus a final slot fixed to playItem (id 9). For example,
        // types [3, 1] give the profile tab, then the map tab, then play. Types without a case
        // leave a null slot.
        ticketTabs = new PlayerSlot[ticketTypes.length + 1];
        ticketTabs[ticketTypes.length] = new PlayerSlot(5, LocaleStrings.getString(203), playItem);
        for (int i = 0; i < ticketTypes.length; ++i) {
            switch (ticketTypes[i]) {
                case 1:
                    ticketTabs[i] = new PlayerSlot(1, LocaleStrings.getString(38), mapItem);
                    break;
                case 20:
                    ticketTabs[i] = new PlayerSlot(14, LocaleStrings.getString(65), rulesItem);
                    break;
                case 5:
                    ticketTabs[i] = new PlayerSlot(2, LocaleStrings.getString(58), supportItem);
                    break;
                case 8:
                    ticketTabs[i] = new PlayerSlot(3, LocaleStrings.getString(351), shareItem);
                    break;
                case 9:
                    ticketTabs[i] = new PlayerSlot(4, LocaleStrings.getString(59), galleryItem);
                    break;
                case 11:
                    ticketTabs[i] = new PlayerSlot(6, LocaleStrings.getString(20), exitItem);
                    break;
                case 13:
                    ticketTabs[i] = new PlayerSlot(9, LocaleStrings.getString(254), dashboardItem);
                    break;
                case 12:
                    ticketTabs[i] = new PlayerSlot(8, LocaleStrings.getString(356), newsItem);
                    break;
                case 3:
                    ticketTabs[i] = new PlayerSlot(0, LocaleStrings.getString(357), profileItem);
                    break;
                case 17:
                    ticketTabs[i] = new PlayerSlot(11, LocaleStrings.getString(600), alertItem);
                    break;
                case 18:
                    ticketTabs[i] = new PlayerSlot(12, LocaleStrings.getString(564), resultItem);
                    break;
                case 10:
                    ticketTabs[i] = new PlayerSlot(19, LocaleStrings.getString(122), voteItem);
                    break;
                case 6:
                    ticketTabs[i] = new PlayerSlot(15, LocaleStrings.getString(0), accountItem);
                    break;
                case 16:
                    ticketTabs[i] = new PlayerSlot(13, LocaleStrings.getString(603), helpItem);
                    break;
                case 31:
                    ticketTabs[i] = new PlayerSlot(18, LocaleStrings.getString(81), rewardItem);
                    break;
                case 21:
                    ticketTabs[i] = new PlayerSlot(16, LocaleStrings.getString(63), couponItem);
                    break;
                case 22:
                    ticketTabs[i] = new PlayerSlot(17, LocaleStrings.getString(357) + " SoLo", soloItem);
                    break;
                case 4:
                    ticketTabs[i] = new PlayerSlot(10, LocaleStrings.getString(554), drawItem);
                    break;
                case 26:
                    ticketTabs[i] = new PlayerSlot(20, LocaleStrings.getString(132), videoItem);
                    break;
                case 24:
                    ticketTabs[i] = new PlayerSlot(21, LocaleStrings.getString(130), photoItem);
                    break;
                case 2:
                    ticketTabs[i] = new PlayerSlot(7, LocaleStrings.getString(398), searchItem);
                    break;
            }
        }

        // The home screen is opened with tab index 0 after the tabs are rebuilt, so it starts on
        // the first ticket tab.
        HomeScreen.selectedIndex = 0;
        new HomeScreen(1).switchToMe(0, true);
    }

    /**
     * Hides any open dialogs, keeps the previous body when text is null, and resets loginStep to
     * 0. Its OK command is hotlineItem, which is handled as id 55.
     */
    public static void showSmsPrompt(String text, String number) {
        ((BaseScreen) Display2.getCurrent()).hideAllDialog();
        if (text != null) {
            smsBody = text;
        }

        String[] options = {
            LocaleStrings.getString(482),
            LocaleStrings.getString(481)
        };

        int[] types = {1, 0};
        loginStep = 0;
        hotlineItem.label = LocaleStrings.getString(480);
        InputDialog dialog = Dialog.showList(LocaleStrings.getString(169), options, types, hotlineItem, Command2.cancelCommand);
        dialog.fields[0].inputMode = 3;
        // Field 0 gets input mode 3 and a PhoneAction change listener that is bound to this
        // dialog.
        dialog.fields[0].changeListener = new PhoneAction(dialog);
    }

    /**
     * The number field is prefilled and focus moves to the message field. OK goes through
     * phoneItem (id 53), which sends the SMS directly.
     */
    public static void showSmsPromptWith(String number) {
        String[] options = {
            LocaleStrings.getString(482),
            LocaleStrings.getString(481)
        };

        int[] types = {1, 0};
        InputDialog dialog = Dialog.showList(LocaleStrings.getString(169), options, types, phoneItem, Command2.cancelCommand);
        dialog.fields[0].setText(number);
        dialog.fields[0].inputMode = 3;
        dialog.fields[1].focusSelf();
    }

    /**
     * An explicit number is dialled with a "tel:" request and then saved and cached, so later
     * getHotline calls return it. It is stored only if the request does not throw.
     */
    public static void callHotline(String number) {
        try {
            if (number != null) {
                Display2.host.midlet.platformRequest("tel:" + number);
                Packet.save("Hotline", number);
                hotline = number;
            } else {
                Display2.host.midlet.platformRequest("tel:" + getHotline());
            }
        } catch (ConnectionNotFoundException ignored) {
        }
    }

    /**
     * Centres a dialog of maximum size horizontally and starts it 100 pixels above the top. For a
     * 320-pixel screen the target y is (320 - 160) >> 1, which is 80.
     */
    public static void showWaitMessage(String msg) {
        Dialog dialog = new Dialog((Display2.width - Display2.maxWidth) >> 1, 0, Display2.maxWidth,
                Display2.maxHeight);
        dialog.closable = true;
        dialog.border = PaintUtil.margin;
        dialog.posY = -100;
        dialog.targetY = ((Display2.height - (Display2.height >> 1)) >> 1);

        TextBlock block = new TextBlock();
        block.scrollable = true;
        block.setWrap(true);
        dialog.addItem(block, false);

        dialog.leftCommand = Command2.okCommand;
        // The text block fills the dialog minus twice (border + padding) on each axis and wraps
        // and scrolls inside that area.
        block.setBounds(0,
                0,
                dialog.width - (dialog.border + dialog.padding << 1),
                dialog.height - (dialog.border + dialog.padding << 1));
        block.setText(msg, Resources.font);

        dialog.show(true);
    }

    /**
     * Platform 0 needs the snapshot-encodings property to list both "png" and "bmp". Platform 3
     * always qualifies, and every other platform returns false.
     */
    private static boolean supportsPngSnapshot() {
        String encodings = System.getProperty("video.snapshot.encodings");
        if (Display2.platform == 0) {
            return encodings != null && encodings.indexOf("png") != -1
                    && encodings.indexOf("bmp") != -1;
        }

        return Display2.platform == 3;
    }

    /**
     * The device must report "true" for the supports.video.capture property, or a warning is shown
     * and no player is created. The command in captureCommand later stops the camera, and the one
     * in backCommand takes the snapshot (see commandAction).
     */
    public static void startCamera(ActionListener listener) {
        String supportsVideo = System.getProperty("supports.video.capture");
        boolean supported = supportsVideo != null && supportsVideo.equals("true");

        if (!supported) {
            Dialog.showWarning(LocaleStrings.getString(502), true);
            return;
        }

        captureCommand = new Command(LocaleStrings.getString(19), Command.BACK, 0);
        backCommand = new Command(LocaleStrings.getString(432), Command.SCREEN, 0);

        // Platform 0 uses the video locator only when PNG snapshots are supported, platform 6 uses
        // the image locator, and every other platform uses video.
        try {
            String captureUrl;
            if (Display2.platform == 0) {
                captureUrl = supportsPngSnapshot() ? "capture://video" : "capture://image";
            } else if (Display2.platform != 3 && Display2.platform == 6) {
                captureUrl = "capture://image";
            } else {
                captureUrl = "capture://video";
            }

            // The player must be realized before the VideoControl is fetched. Platforms other than
            // 6 show the preview as a form item, and platform 0 shows it full screen.
            cameraPlayer = Manager.createPlayer(captureUrl);
            cameraPlayer.realize();
            cameraPlayer.prefetch();
            videoControl = (VideoControl) cameraPlayer.getControl("VideoControl");
            if (Display2.platform != 6) {
                Form form = new Form("Camera");
                form.append((Item) videoControl.initDisplayMode(0, null));

                if (Display2.platform == 0) {
                    videoControl.setDisplayFullScreen(true);
                }
                form.addCommand(captureCommand);
                form.addCommand(backCommand);
                form.setCommandListener(MainMenu.instance);
                Display.getDisplay(Display2.host.midlet).setCurrent(form);
            }
            // The player is started only when prefetch left it in the PREFETCHED state. The
            // listener is stored only after every earlier step has succeeded.
            if (cameraPlayer.getState() == Player.PREFETCHED) {
                cameraPlayer.start();
            }
            captureListener = listener;
        } catch (IOException ex) {
            Dialog.showWarning(LocaleStrings.getString(504), true);
        } catch (MediaException ex) {
            if (cameraPlayer != null) {
                cameraPlayer.close();
                cameraPlayer = null;
            }
            videoControl = null;
            Dialog.showWarning(LocaleStrings.getString(503), true);
        }
    }

    /**
     * Closes the player if there is one, clears all camera state, and leaves through resumeGame.
     */
    private static void stopCamera() {
        if (cameraPlayer != null) {
            cameraPlayer.close();
        }

        cameraPlayer = null;
        videoControl = null;
        captureCommand = null;
        backCommand = null;
        captureListener = null;
        resumeGame();
    }

    /**
     * The snapshot is taken on a new thread, running run, so that this LCDUI command callback
     * returns at once.
     */
    public final void commandAction(Command command, Displayable displayable) {
        if (command == captureCommand) {
            stopCamera();
        } else if (command == backCommand) {
            new Thread(this).start();
        }
    }

    /**
     * Unlisted types give 0. For example, type 4 gives 6, which case 203 shows as the range "(2 ->
     * 6)" in a read-only field.
     */
    public static byte getRewardLevel(byte ticketId) {
        int ticketLevel = 0;
        switch (ticketId) {
            case 1:
            case 5:
            case 8:
            case 9:
            case 20:
            case 22:
                ticketLevel = 2;
                break;
            case 2:
            case 3:
            case 11:
            case 12:
            case 13:
            case 16:
            case 31:
                ticketLevel = 4;
                break;
            case 4:
            case 17:
            case 18:
            case 21:
                ticketLevel = 6;
                break;
            case 6:
            case 24:
                ticketLevel = 5;
                break;
        }
        return (byte) ticketLevel;
    }

    /**
     * Platform 0 asks for a 100x100 PNG when supported and otherwise passes null, which selects
     * the default encoding. Platform 3 asks for PNG, and other platforms pass null.
     */
    public final void run() {
        try {
            String imageType = null;
            switch (Display2.platform) {
                case 0: {
                    imageType = supportsPngSnapshot() ? "encoding=png&width=100&height=100" : null;
                    break;
                }
                case 3: {
                    imageType = "encoding=png";
                    break;
                }
            }

            byte[] capturedImage = null;
            if (videoControl != null) {
                capturedImage = videoControl.getSnapshot(imageType);
            }

            // A non-null image is passed as a byte[] to the stored listener. The finally block
            // always calls stopCamera, so the camera closes after both success and failure.
            if (capturedImage != null) {
                if (captureListener != null) {
                    captureListener.actionPerformed(capturedImage);
                }
            }
        } catch (MediaException ex) {
            Dialog.showWarning("Không thể chụp hình.", true);
        } finally {
            stopCamera();
        }
    }

    /**
     * A null source is ignored. Otherwise the three settings are copied, the offset goes back to
     * 0, and dirty is set.
     */
    public final void copyScrollState(HeartBeatConfig src) {
        if (src != null) {
            this.scrollState.enabled = src.enabled;
            this.scrollState.intervalMs = src.intervalMs;
            this.scrollState.timeoutMs = src.timeoutMs;
            this.scrollOffset = 0L;
            this.dirty = true;
        }
    }

    /**
     * Disables scrolling and resets every flag, offset and timestamp that copyScrollState and
     * markPending use.
     */
    public final void clearSelection() {
        this.scrollState.enabled = false;
        this.dirty = false;
        this.scrollOffset = 0L;
        this.busy = false;
        this.lastTime = 0L;
    }

    /**
     * Sets dirty and clears busy and lastTime, but leaves scrollState and scrollOffset unchanged.
     */
    public final void markPending() {
        this.dirty = true;
        this.busy = false;
        this.lastTime = 0L;
    }

    /**
     * Package-private accessor that lets other classes in app.game read the private pendingDialog
     * of a given menu.
     */
    static InputDialog getPendingDialog(MainMenu menu) {
        return menu.pendingDialog;
    }

    /**
     * Sets only the URLs, the counter, the pending flags and loginStep. The command fields are
     * still filled by the constructor.
     */
    public static void initDefaults() {
        homeUrl = "http://portal.example/";
        termsUrl = "http://portal.example/dieu-khoan.html";
        counter = 0;
        resultPending = false;
        pendingAction = 0;
        lastText = "";
        loginStep = 0;
    }

    /**
     * Nulls every static field, including the URLs set by initDefaults and the commands built by
     * the constructor. Both must run again before id 35 or 36, or before reloadTexts, is used.
     */
    public static void clearStatics() {
        screenMode = 0;
        bonusScreen = null;
        currentTicket = null;
        homeUrl = null;
        termsUrl = null;
        counter = 0;
        initialized = false;
        hotline = null;
        instance = null;
        messageItem = null;
        rechargeItem = null;
        confirmItem = null;
        refreshItem = null;
        clearItem = null;
        reloadItem = null;
        historyItem = null;
        settingsItem = null;
        logoutItem = null;
        bonusItem = null;
        helpItem = null;
        profileItem = null;
        inboxItem = null;
        dashboardItem = null;
        searchItem = null;
        exitItem = null;
        shareItem = null;
        supportItem = null;
        rulesItem = null;
        galleryItem = null;
        mapItem = null;
        newsItem = null;
        playItem = null;
        drawItem = null;
        resultItem = null;
        alertItem = null;
        accountItem = null;
        couponItem = null;
        soloItem = null;
        rewardItem = null;
        voteItem = null;
        photoItem = null;
        videoItem = null;
        chatItem = null;
        friendItem = null;
        priceItem = null;
        ticketItem = null;
        cartItem = null;
        detailItem = null;
        noticeItem = null;
        callItem = null;
        smsItem = null;
        webItem = null;
        phoneItem = null;
        hotlineItem = null;
        faqItem = null;
        inputItem = null;
        warningItem = null;
        errorItem = null;
        linkItem = null;
        moreItem = null;
        homeItem = null;
        menuEntries = null;
        ticketTypes = null;
        ticketList = null;
        tabs = null;
        ticketTabs = null;
        resultPending = false;
        pendingAction = 0;
        targetId = 0;
        targetType = 0;
        lastText = null;
        smsBody = null;
        loginStep = 0;
        videoControl = null;
        cameraPlayer = null;
        captureCommand = null;
        backCommand = null;
        captureListener = null;
    }
}
