/*
 * Dispatches the main menu of a MIDP game client by numeric action id. The constructor creates
 * static MenuItem buttons whose listener is this instance. Selecting one calls actionPerformed,
 * which sends a ServerManager request, switches screens, or opens a dialog whose confirm button
 * carries a follow-up id (38→39, 45→46, 202→205, 203→204). Other code calls the static show*
 * methods to display server replies using the same buttons and the shared statics (currentUser,
 * pendingAction, selectedList). The camera path runs startCamera, then commandAction, then run on
 * a worker thread, which delivers snapshot bytes to captureListener and always closes the camera.
 */
package unnamed;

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

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

/**
 * Central menu handler: every MenuItem built here routes its actionId back to actionPerformed.
 * The Runnable side takes camera snapshots off the command thread, and the CommandListener side
 * receives the camera form's commands. Most state is static and shared by every screen.
 */
public final class MainMenu extends DialogManager implements ActionListener, Runnable, CommandListener {
    /**
     * Type code of the current game. Case 204 checks it for 21 to choose the bet request form, and
     * showRequestResult passes it on to UserListScreen.updateUserList.
     */
    public static byte gameType;
    public static DialogManager bonusListener;
    /**
     * The logged-in player. It is null before login and after resetSession, exitApp or clears.
     * Paths that read playerId or getMoney need a logged-in user.
     */
    public static Player2 currentUser;
    public static String baseUrl;
    private static String termsUrl;
    /**
     * Changed only by incrementActionCounter and resetActionCounter. The int passed to the
     * increment method does not affect the count.
     */
    public static int actionCounter;
    public static boolean isRunning;
    /**
     * Cached number returned by getHotline. callHotline sets it and also saves it to the stored
     * settings.
     */
    private static String hotlineNumber;
    /**
     * Set by other code. exitApp and clears set it back to null, and startCamera registers it as
     * the camera form's CommandListener, so it must be non-null before a camera form is shown.
     */
    public static MainMenu instance;
    private static MenuItem messagesButton;
    private static MenuItem action11Button;
    private static MenuItem action12Button;
    private static MenuItem action13Button;
    private static MenuItem action14Button;
    private static MenuItem action15Button;
    private static MenuItem action16Button;
    private static MenuItem settingsButton;
    private static MenuItem action18Button;
    private static MenuItem questButton;
    private static MenuItem game16Button;
    private static MenuItem game3Button;
    private static MenuItem action2Button;
    private static MenuItem game13Button;
    private static MenuItem game2Button;
    private static MenuItem game11Button;
    private static MenuItem game8Button;
    private static MenuItem game5Button;
    private static MenuItem game20Button;
    private static MenuItem game9Button;
    private static MenuItem game1Button;
    private static MenuItem game12Button;
    private static MenuItem action9Button;
    private static MenuItem game4Button;
    private static MenuItem game18Button;
    private static MenuItem game17Button;
    private static MenuItem game6Button;
    private static MenuItem game21Button;
    private static MenuItem game22Button;
    private static MenuItem game31Button;
    private static MenuItem randomPickButton;
    private static MenuItem game24Button;
    private static MenuItem ticketPriceButton;
    private static MenuItem action45Button;
    private static MenuItem chatButton;
    public static MenuItem balanceButton;
    public static MenuItem action54Button;
    public static MenuItem action37Button;
    public static MenuItem action33Button;
    private static MenuItem resetButton;
    public static MenuItem websiteButton;
    public static MenuItem termsButton;
    public static MenuItem action38Button;
    private static MenuItem smsButton;
    public static MenuItem smsConfirmButton;
    private static MenuItem sendFeedbackButton;
    public static MenuItem action42Button;
    private static MenuItem action39Button;
    private static MenuItem action47Button;
    public static MenuItem action43Button;
    public static MenuItem action40Button;
    public static MenuItem quitButton;
    public static MenuItem okButton;
    /**
     * Pairs of item type code and display text, rebuilt on each refreshButtonLabels call. The
     * codes match the switch cases of getItemName and getItemCost.
     */
    public static CodedText[] menuItems;
    /**
     * One byte per entry of the last non-empty list given to showTypeList, in the same order. It
     * decides which game button fills each typeItems slot.
     */
    private static byte[] selectedTypes;
    /**
     * Holds the raw type list from showTypeList. Case 14 replaces it with an empty Vector before
     * sending a poll request.
     */
    private static Vector selectedList;
    public static AvatarItem[] tabItems;
    public static AvatarItem[] typeItems;
    public static boolean isBusy;
    /**
     * Tells follow-up code which flow started the last request. This class sets 0 (case 201), 1
     * (case 200), 2 (case 205) and 3 (case 203); handleAfterAction also acts on 4 and 5.
     */
    public static int pendingAction;
    /**
     * Case 205 fills this and the next two fields from the input dialog after sending the option
     * id, with pendingAction 2 marking this flow.
     */
    public static byte smsTargetType;
    public static byte smsTargetValue;
    public static String smsMessage;
    /**
     * Option code chosen by the last game button, for example 3 for game3Button. Cases 43, 200,
     * 201, 203, 204 and 205 send it to the server.
     */
    private byte selectedOption;
    /**
     * The most recent input dialog opened by case 202 or 203. Cases 204 and 205 reassign it from
     * DialogManager.currentDialog before reading its fields.
     */
    private InputDialog dialog;
    /**
     * Options dialog built on the first showOptionsMenu call and reused after that, so later calls
     * only refresh its six texts.
     */
    private Dialog optionsForm;
    /**
     * The instance's HeartBeatConfig, with its enabled, intervalMillis and timeoutMillis written
     * by copySnapshotInfo and clearSnapshotState. The object itself is never replaced.
     */
    public final HeartBeatConfig snapshotInfo = new HeartBeatConfig(false, 0L);
    public long snapshotTime;
    public long lastTime;
    public boolean hasSnapshot = false;
    public boolean flagged;
    /**
     * Text appended after a blank line to every SMS body built in sendSmsReport. showRequestDialog
     * sets it only when its title argument is non-null.
     */
    private static String footerText;
    /**
     * Chooses what the SMS confirm button (id 55) does. Value 1 sends the SMS; any other value
     * opens the contacts screen. showRequestDialog sets it back to 0.
     */
    public static int pageState;
    /**
     * Camera state shared by startCamera, run and releasePlayer. releasePlayer sets both to null,
     * so run finds videoControl null after the camera has closed and takes no snapshot.
     */
    private static VideoControl videoControl;
    private static Player cameraPlayer;
    private static Command captureCommand;
    private static Command cancelCommand;
    /**
     * Receives the snapshot byte array from run. closeCamera clears it, so each startCamera call
     * delivers at most one snapshot to it.
     */
    private static ActionListener captureListener;

    /**
     * Shows the game's own screen again, replacing whatever displayable is current, such as the
     * camera form.
     */
    public static void logoutAll() {
        Display2.game.show();
    }

    /**
     * Shuts down in this order: stop the running flag, disconnect the server link, tell the MIDlet
     * it is destroyed, then drop the static references. Display2.game is cleared last because the
     * notifyDestroyed call goes through it.
     */
    public static void exitApp() {
        Display2.running = false;
        if (ServerManager.connection != null) {
            ServerManager.connection.disconnect();
        }

        if (Display2.game != null) {
            Display2.game.midlet.notifyDestroyed();
        }

        instance = null;
        currentUser = null;
        Display2.game = null;
    }

    public static void enableSound() {
        // Sets the same Display2.paused flag that stopCapture clears.
        Display2.paused = true;
    }

    private static void stopCapture() {
        // Clears the paused flag and brings back the game screen; closeCamera calls it last, after
        // the player has been released.
        Display2.paused = false;
        Display2.game.show();
    }

    public static void showHelpScreen() {
        // buildList has to fill the list before showDialog4 displays it.
        ServerListScreen helpScreen = new ServerListScreen();
        helpScreen.buildList();
        helpScreen.showDialog4(true);
    }

    public static void openMain(Vector ranking) {
        // Wraps the ranking Vector in a new RankingScreen and switches to it at once.
        RankingScreen screen = new RankingScreen(ranking);
        screen.switchToMe(1, true);
    }

    static {
        // The class registers itself with Static first, then cinitclone gives the URLs, counters
        // and SMS text their default values.
        Static.regClass(2);
        cinitclone();
    }

    /**
     * Each construction replaces every static button with a new one whose listener is this
     * instance. Menus built earlier keep their old buttons, which still point to the earlier
     * instance. The id given to each MenuItem is the case in actionPerformed that runs when it is
     * selected.
     */
    public MainMenu() {
        // All game and tab buttons start with text 300; refreshButtonLabels later sets them again
        // with the same ids.
        game3Button = new MenuItem(1, StringTable.getVietnameseText(300), this);
        action2Button = new MenuItem(2, StringTable.getVietnameseText(300), this);
        game2Button = new MenuItem(3, StringTable.getVietnameseText(300), this);
        game11Button = new MenuItem(4, StringTable.getVietnameseText(300), this);
        game17Button = new MenuItem(21, StringTable.getVietnameseText(300), this);
        game8Button = new MenuItem(5, StringTable.getVietnameseText(300), this);
        game5Button = new MenuItem(6, StringTable.getVietnameseText(300), this);
        game20Button = new MenuItem(63, StringTable.getVietnameseText(300), this);
        game9Button = new MenuItem(7, StringTable.getVietnameseText(300), this);
        game1Button = new MenuItem(8, StringTable.getVietnameseText(300), this);
        game12Button = new MenuItem(108, StringTable.getVietnameseText(300), this);
        game13Button = new MenuItem(109, StringTable.getVietnameseText(300), this);
        action9Button = new MenuItem(9, StringTable.getVietnameseText(300), this);
        game4Button = new MenuItem(60, StringTable.getVietnameseText(300), this);
        game18Button = new MenuItem(61, StringTable.getVietnameseText(300), this);
        game16Button = new MenuItem(62, StringTable.getVietnameseText(300), this);
        game6Button = new MenuItem(64, StringTable.getVietnameseText(300), this);
        game21Button = new MenuItem(65, StringTable.getVietnameseText(300), this);
        game22Button = new MenuItem(66, StringTable.getVietnameseText(300), this);
        game31Button = new MenuItem(67, StringTable.getVietnameseText(300), this);
        randomPickButton = new MenuItem(68, StringTable.getVietnameseText(300), this);
        game24Button = new MenuItem(69, StringTable.getVietnameseText(300), this);
        ticketPriceButton = new MenuItem(71, StringTable.getVietnameseText(300), this);
        messagesButton = new MenuItem(10, StringTable.getVietnameseText(300), this);
        action11Button = new MenuItem(11, StringTable.getVietnameseText(300), this);
        action12Button = new MenuItem(12, StringTable.getVietnameseText(300), this);
        action13Button = new MenuItem(13, StringTable.getVietnameseText(300), this);
        action14Button = new MenuItem(14, StringTable.getVietnameseText(300), this);
        action15Button = new MenuItem(15, StringTable.getVietnameseText(300), this);
        action16Button = new MenuItem(16, StringTable.getVietnameseText(300), this);
        settingsButton = new MenuItem(17, StringTable.getVietnameseText(300), this);
        questButton = new MenuItem(70, StringTable.getVietnameseText(300), this);
        action18Button = new MenuItem(18, StringTable.getVietnameseText(300), this);
        quitButton = new MenuItem(100, StringTable.getVietnameseText(109), this);
        // Icons are frames of the shared Resources.icons sheet, picked by frame index.
        quitButton.icon = Resources.icons.createFrameImage(23);

        balanceButton = new MenuItem(32, StringTable.getVietnameseText(30), this);
        balanceButton.icon = Resources.icons.createFrameImage(12);

        action33Button = new MenuItem(33, StringTable.getVietnameseText(49), this);
        action33Button.icon = Resources.icons.createFrameImage(7);

        resetButton = new MenuItem(133, StringTable.getVietnameseText(241), this);
        websiteButton = new MenuItem(35, StringTable.getVietnameseText(149), this);
        websiteButton.icon = Resources.icons.createFrameImage(15);

        termsButton = new MenuItem(36, StringTable.getVietnameseText(184), this);
        termsButton.icon = Resources.icons.createFrameImage(32);

        action37Button = new MenuItem(37, StringTable.getVietnameseText(350), this);
        action37Button.icon = Resources.icons.createFrameImage(39);

        action38Button = new MenuItem(38, StringTable.getVietnameseText(364), this);
        action38Button.icon = Resources.icons.createFrameImage(42);

        action39Button = new MenuItem(39, StringTable.getVietnameseText(241), this);
        action40Button = new MenuItem(40, StringTable.getVietnameseText(287), this);
        action40Button.icon = Resources.icons.createFrameImage(11);

        action42Button = new MenuItem(42, StringTable.getVietnameseText(127), this);
        action42Button.icon = Resources.icons.createFrameImage(16);

        action43Button = new MenuItem(43, StringTable.getVietnameseText(347), this);
        action43Button.icon = Resources.icons.createFrameImage(19);

        chatButton = new MenuItem(44, StringTable.getVietnameseText(97), this);
        chatButton.icon = Resources.icons.createFrameImage(45);

        action45Button = new MenuItem(45, StringTable.getVietnameseText(51), this);
        sendFeedbackButton = new MenuItem(46, StringTable.getVietnameseText(241), this);
        action47Button = new MenuItem(47, StringTable.getVietnameseText(241), this);
        new MenuItem(49, StringTable.getVietnameseText(50), this);
        smsButton = new MenuItem(53, StringTable.getVietnameseText(313), this);
        action54Button = new MenuItem(54, StringTable.getVietnameseText(387), this);
        action54Button.icon = Resources.icons.createFrameImage(17);

        smsConfirmButton = new MenuItem(55, StringTable.getVietnameseText(480), this);
        // Id 1000 is the no-op of actionPerformed: the left button of GameFlowController's notices.
        okButton = new MenuItem(1000, StringTable.getVietnameseText(241), this);
        // The three buttons of the server's option dialog (GameFlowController.updateMenuItems),
        // which sets their labels and listeners.
        leftCommand = new MenuItem("", null);
        // Empty placeholders with no listener, so selecting them does nothing until
        // GameFlowController relabels and rewires them.
        centerCommand = new MenuItem("", null);
        rightCommand = new MenuItem("", null);
    }

    public static String getAppName() {
        // These three getters read JAD attributes through Display2.game, so they fail before
        // startApp has created the display.
        return Display2.game.midlet.getAppProperty("MIDlet-Name");
    }

    public static String getAppVersion() {
        return Display2.game.midlet.getAppProperty("MIDlet-Version");
    }

    public static String getAppVendor() {
        return Display2.game.midlet.getAppProperty("MIDlet-Vendor");
    }

    public static String getHotline() {
        // Looks in three places, in order: the cached field, then the stored "Hotline" setting,
        // then the JAD "Hotline" property. The first non-null value is cached. If all three are
        // null, the next call looks again.
        if (hotlineNumber == null) {
            hotlineNumber = Packet.readSetting("Hotline");
            if (hotlineNumber == null) {
                hotlineNumber = Display2.game.midlet.getAppProperty("Hotline");
            }
        }

        return hotlineNumber;
    }

    public static void startApp(MIDlet midlet) throws IOException {
        Display2.create(midlet).start();
        // getAppVersion reads through Display2.game, so the display must be created and started
        // first.
        LoginScreen.message = getAppVersion() + "Beta";
        new SplashScreen(new SettingsLoader()).switchToMe(0);
    }

    public static void loadLanguage() {
        String language;
        // "L_VI" selects language 0 and "L_EN" selects 1. Any other value, including a missing
        // setting, falls back to 0 and saves "L_VI", so the next start takes the first branch.
        if ("L_VI".equals(language = Packet.readSetting("lang"))) {
            StringTable.language = 0;
        } else if ("L_EN".equals(language)) {
            StringTable.language = 1;
        } else {
            StringTable.language = 0;
            Packet.saveString("lang", "L_VI");
        }
    }

    public static void vibrateAlert() {
        // A settings value of 0 turns vibration off. Any other value vibrates the device for 500
        // ms and copies the value to Display2.game.vibrateLevel.
        if (SettingsScreen2.settings[1] != 0) {
            Display.getDisplay(Display2.game.midlet).vibrate(500);
            Display2.game.vibrateLevel = SettingsScreen2.settings[1];
        }
    }

    /**
     * MenuItem labels are plain strings read once, so after StringTable.language changes this must
     * run again to relabel every button and rebuild menuItems. It needs the constructor to have
     * run first, or the buttons are null.
     */
    public static void refreshButtonLabels() {
        game24Button.label = StringTable.getVietnameseText(300);
        game3Button.label = StringTable.getVietnameseText(300);
        action2Button.label = StringTable.getVietnameseText(300);
        game13Button.label = StringTable.getVietnameseText(300);
        game2Button.label = StringTable.getVietnameseText(300);
        game11Button.label = StringTable.getVietnameseText(300);
        game8Button.label = StringTable.getVietnameseText(300);
        game5Button.label = StringTable.getVietnameseText(300);
        game9Button.label = StringTable.getVietnameseText(300);
        game1Button.label = StringTable.getVietnameseText(300);
        randomPickButton.label = StringTable.getVietnameseText(300);
        game12Button.label = StringTable.getVietnameseText(300);
        action9Button.label = StringTable.getVietnameseText(300);
        messagesButton.label = StringTable.getVietnameseText(300);
        action11Button.label = StringTable.getVietnameseText(300);
        action12Button.label = StringTable.getVietnameseText(300);
        action13Button.label = StringTable.getVietnameseText(300);
        action14Button.label = StringTable.getVietnameseText(300);
        action15Button.label = StringTable.getVietnameseText(300);
        action16Button.label = StringTable.getVietnameseText(300);
        settingsButton.label = StringTable.getVietnameseText(300);
        action18Button.label = StringTable.getVietnameseText(300);
        game18Button.label = StringTable.getVietnameseText(300);

        balanceButton.label = StringTable.getVietnameseText(30);
        action33Button.label = StringTable.getVietnameseText(49);
        resetButton.label = StringTable.getVietnameseText(241);
        websiteButton.label = StringTable.getVietnameseText(149);
        termsButton.label = StringTable.getVietnameseText(184);
        action37Button.label = StringTable.getVietnameseText(350);
        action38Button.label = StringTable.getVietnameseText(364);
        action39Button.label = StringTable.getVietnameseText(241);
        action40Button.label = StringTable.getVietnameseText(287);
        action42Button.label = StringTable.getVietnameseText(127);
        action43Button.label = StringTable.getVietnameseText(347);
        chatButton.label = StringTable.getVietnameseText(97);
        action45Button.label = StringTable.getVietnameseText(51);
        sendFeedbackButton.label = StringTable.getVietnameseText(241);
        action47Button.label = StringTable.getVietnameseText(241);
        smsButton.label = StringTable.getVietnameseText(313);
        action54Button.label = StringTable.getVietnameseText(387);
        smsConfirmButton.label = StringTable.getVietnameseText(480);
        // CodedText codes use the same item type codes as getItemName and getItemCost, so these
        // tables have to change together.
        menuItems = new CodedText[]{
                new CodedText(3, StringTable.getVietnameseText(357)),
                new CodedText(4, StringTable.getVietnameseText(554)),
                new CodedText(13, StringTable.getVietnameseText(254)),
                new CodedText(11, StringTable.getVietnameseText(20)),
                new CodedText(17, StringTable.getVietnameseText(600)),
                new CodedText(2, StringTable.getVietnameseText(398)),
                new CodedText(1, StringTable.getVietnameseText(38)),
                new CodedText(12, StringTable.getVietnameseText(356)),
                new CodedText(20, StringTable.getVietnameseText(65)),
                new CodedText(5, StringTable.getVietnameseText(58)),
                new CodedText(8, StringTable.getVietnameseText(351)),
                new CodedText(9, StringTable.getVietnameseText(59)),
                new CodedText(18, StringTable.getVietnameseText(564)),
                new CodedText(16, StringTable.getVietnameseText(603)),
                new CodedText(6, StringTable.getVietnameseText(0)),
                new CodedText(21, StringTable.getVietnameseText(63)),
                new CodedText(22, StringTable.getVietnameseText(357) + " So Lo"),
                new CodedText(31, StringTable.getVietnameseText(81)),
                new CodedText(10, StringTable.getVietnameseText(122)),
                new CodedText(24, StringTable.getVietnameseText(130)),
                new CodedText(26, StringTable.getVietnameseText(132))
        };

        // The quit label is set last, after the menuItems table has been rebuilt.
        quitButton.label = StringTable.getVietnameseText(109);
    }

    public static void buildTabs() {
        // Ten tabs, each pairing an avatar frame index and a title with the button whose id
        // actionPerformed handles, for example avatar 1 with messagesButton (id 10). The
        // constructor must have run first, or the buttons here are null.
        tabItems = new AvatarItem[]{
                new AvatarItem(2, StringTable.getVietnameseText(135), action14Button),
                new AvatarItem(3, StringTable.getVietnameseText(330), action16Button),
                new AvatarItem(4, StringTable.getVietnameseText(274), action15Button),
                new AvatarItem(5, StringTable.getVietnameseText(44), action13Button),
                new AvatarItem(8, StringTable.getVietnameseText(108), action11Button),
                new AvatarItem(1, StringTable.getVietnameseText(198), messagesButton),
                new AvatarItem(6, StringTable.getVietnameseText(329), settingsButton),
                new AvatarItem(7, StringTable.getVietnameseText(270), action18Button),
                new AvatarItem(0, StringTable.getVietnameseText(305), action12Button),
                new AvatarItem(11, StringTable.getVietnameseText(332), questButton)
        };
    }

    public static void showAlert(int code, String title, String message, String button1, String button2, String button3, String button4, String button5) {
        // The eight arguments are not passed on; an empty ResultDialog is shown.
        ResultDialog dialog;
        (dialog = new ResultDialog()).showDialog4(true);
    }

    /**
     * Reuses the money screen if it is already on top and only refreshes its data. Otherwise a new
     * screen is shown. The current displayable must be a DialogManager for the cast.
     */
    public static void showMoneyList(Vector data, boolean isList) {
        MoneyListScreen screen;
        // When the money screen is already current, only its data is replaced and nothing is
        // pushed to history. In the other branch, history.push happens before the switch so that
        // Back returns to the screen that was current before.
        if ("MONEY".equals(((DialogManager) Display2.getCurrentScreen()).screenName)) {
            (screen = (MoneyListScreen) Display2.getCurrentScreen()).setMoneyList(data, isList);
        } else {
            history.push(Display2.getCurrentScreen());
            (screen = new MoneyListScreen()).setMoneyList(data, isList);
            screen.switchToMe(1, true);
        }
    }

    public static void showProfile(ChatMessage record) {
        // On the profile screen a null record is ignored and the screen stays as it is. In the
        // other branch the record must be non-null, because its id and shown flag are read at
        // once.
        if ("PROFILE".equals(((DialogManager) Display2.getCurrentScreen()).screenName)) {
            ProfileScreen screen = (ProfileScreen) Display2.getCurrentScreen();
            if (record != null) {
                screen.setProfile(record);
            }
        } else {
            DialogManager.history.push(Display2.getCurrentScreen());
            ProfileScreen screen;
            (screen = new ProfileScreen(record.id == currentUser.playerId ? (byte) 0 : (byte) 1, !record.shown)).setProfile(record);
            screen.switchToMe(1);
        }
    }

    public static void showChoiceDialog(int choiceType, String[] choices, int selected) {
        ((DialogManager) Display2.getCurrentScreen()).hideAllDialog();
        // Open dialogs are hidden on every screen, but only a profile screen receives the choice;
        // on any other screen the arguments are dropped.
        if ("PROFILE".equals(((DialogManager) Display2.getCurrentScreen()).screenName)) {
            ((ProfileScreen) Display2.getCurrentScreen()).handleChoice(choiceType, choices, selected);
        }

    }

    /**
     * Stores the option code first, because the six entries' buttons (200 to 203, action43Button,
     * action40Button) are handled later and read selectedOption then. All entries use a
     * MenuItem.backCommand right command, and the dialog starts off-screen and moves to its
     * centred target.
     */
    private void showOptionsMenu(byte option) {
        selectedOption = option;
        if (optionsForm == null) {
            optionsForm = new Dialog();
            optionsForm.padding = Renderer.margin;
            optionsForm.horizontallyScrollable = true;
            optionsForm.verticallyScrollable = true;
            optionsForm.rightCommand = MenuItem.backCommand;
            // Screens 128 px wide or less get a dialog 20 px narrower than the screen, for example
            // 108 px on a 128 px screen.
            optionsForm.width = Display2.screenWidth > 128 ? Display2.dialogWidth : Display2.screenWidth - 20;
            SelectableItem item;
            (item = new SelectableItem()).setImage(Resources.menuIcons[1]);
            item.setText(StringTable.getVietnameseText(447));
            item.selectCommand = new MenuItem(200, StringTable.getVietnameseText(241), this);
            optionsForm.add(item, false);
            (item = new SelectableItem()).setImage(Resources.menuIcons[0]);
            item.setText(StringTable.getVietnameseText(448));
            item.selectCommand = new MenuItem(201, StringTable.getVietnameseText(241), this);
            optionsForm.add(item, false);
            (item = new SelectableItem()).setImage(Resources.menuIcons[5]);
            item.setText(StringTable.getVietnameseText(61));
            item.selectCommand = new MenuItem(203, StringTable.getVietnameseText(241), this);
            optionsForm.add(item, false);
            (item = new SelectableItem()).setImage(Resources.menuIcons[2]);
            item.setText(StringTable.getVietnameseText(449));
            item.selectCommand = new MenuItem(202, StringTable.getVietnameseText(241), this);
            optionsForm.add(item, false);
            (item = new SelectableItem()).setImage(Resources.menuIcons[4]);
            item.setText(StringTable.getVietnameseText(450));
            item.selectCommand = action43Button;
            optionsForm.add(item, false);
            (item = new SelectableItem()).setImage(Resources.menuIcons[3]);
            item.setText(StringTable.getVietnameseText(451));
            item.selectCommand = action40Button;
            optionsForm.add(item, false);
            optionsForm.setLayoutMode(1);
            // Fit the menu height to the screen space between header and footer
            int maxHeight = Display2.screenHeight - Renderer.titleHeight - Renderer.footerHeight - 10;
            // Operator precedence makes this contentHeight + (inset + padding) * 2. For example,
            // content 200, inset 2 and padding 4 give 212. With screen 320, title 30 and footer
            // 30, maxHeight is 250, so height stays 212 and targetY is (320 - 212) >> 1 = 54.
            int fullHeight = optionsForm.contentHeight + (optionsForm.inset + optionsForm.padding << 1);
            optionsForm.height = fullHeight > maxHeight ? maxHeight : fullHeight;
            optionsForm.posY = -optionsForm.height;
            optionsForm.targetY = Display2.screenHeight - optionsForm.height >> 1;
            optionsForm.targetX = optionsForm.posX = Display2.screenWidth - optionsForm.width >> 1;
            // Focus goes to the first entry only when the dialog is first built; on reuse it keeps
            // whatever item had focus before.
            optionsForm.getItem(0).takeFocus();
        } else {
            ((SelectableItem) optionsForm.children[0]).text = StringTable.getVietnameseText(447);
            ((SelectableItem) optionsForm.children[1]).text = StringTable.getVietnameseText(448);
            ((SelectableItem) optionsForm.children[2]).text = StringTable.getVietnameseText(61);
            ((SelectableItem) optionsForm.children[3]).text = StringTable.getVietnameseText(449);
            ((SelectableItem) optionsForm.children[4]).text = StringTable.getVietnameseText(450);
            ((SelectableItem) optionsForm.children[5]).text = StringTable.getVietnameseText(451);
        }
        optionsForm.showDialog4(true);
    }

    /**
     * Dispatches by actionId. Any non-Command source must be an Object[] whose element 0 is a
     * MenuItem. Ids not listed fall through to DialogManager's handler, and 1000 is an
     * intentional no-op.
     */
    public final void actionPerformed(Object source) {
        // Any LCDUI Command that reaches this method simply returns to the game screen. All other
        // sources are read as an Object[] whose first element is the MenuItem that was selected.
        if (source instanceof Command) {
            Display2.game.show();
            return;
        }
        switch (((MenuItem) ((Object[]) source)[0]).id) {
            case -1:
                stopCapture();
                return;
            case 1:
                // Each game button opens the options menu with its item type code: id 1
                // (game3Button) gives 3, id 3 gives 2, id 4 gives 11, and so on. These codes are
                // the same ones used in showTypeList and getItemCost.
                this.showOptionsMenu((byte) 3);
                return;
            case 3:
                this.showOptionsMenu((byte) 2);
                return;
            case 4:
                this.showOptionsMenu((byte) 11);
                return;
            case 5:
                this.showOptionsMenu((byte) 8);
                return;
            case 6:
                this.showOptionsMenu((byte) 5);
                return;
            case 7:
                this.showOptionsMenu((byte) 9);
                return;
            case 8:
                this.showOptionsMenu((byte) 1);
                return;
            case 9:
                // Most server requests follow one pattern: show the waiting notice, then send. The
                // reply is handled elsewhere and clears the notice.
                Dialog.showRoomNotice(true);
                ServerManager.sendQueryStatus(3);
                return;
            case 10:
                // Selecting messages while the message screen is already current does nothing, so
                // a second copy is not stacked on top.
                if (!"MESSAGE".equals(((DialogManager) Display2.getCurrentScreen()).screenName)) {
                    new MenuScreen().switchToMe(1, true);
                }
                return;
            case 11:
                Dialog.showRoomNotice(true);
                ServerManager.sendQueryStatus(12);
                return;
            case 12:
                // A logged-in user asks for their own id; without one, -1 is sent.
                if (currentUser != null) {
                    Dialog.showRoomNotice(true);
                    ServerManager.sendRoomCode(currentUser.playerId);
                } else {
                    Dialog.showRoomNotice(true);
                    ServerManager.sendRoomCode(-1);
                }

                return;
            case 13:
                Dialog.showRoomNotice(true);
                ServerManager.sendSessionPing();
                return;
            case 14:
                selectedList = new Vector();
                Dialog.showRoomNotice(true);
                ServerManager.sendPollRequest();
                return;
            case 15:
                Dialog.showRoomNotice(true);
                ServerManager.sendRefresh();
                return;
            case 16:
                // The new MainMenuScreen is constructed and switched to while selectedIndex is 0.
                // After the switch it is left at 1, which later code such as showRequestResult
                // reads.
                MainMenuScreen.selectedIndex = 0;
                (new MainMenuScreen(2)).switchToMe(-1);
                MainMenuScreen.selectedIndex = 1;
                return;
            case 17: {
                // The current screen is pushed even when it is already the settings screen, in
                // which case it is reused rather than built again.
                DialogManager.history.push(Display2.getCurrentScreen());
                SettingsScreen2 settingsScreen;
                if (!"SETTING".equals(((DialogManager) Display2.getCurrentScreen()).screenName)) {
                    settingsScreen = new SettingsScreen2();
                } else {
                    settingsScreen = (SettingsScreen2) Display2.getCurrentScreen();
                }

                settingsScreen.switchToMe(1, false);
                return;
            }
            case 18:
                Dialog.showRoomNotice(true);
                ServerManager.sendCode78(1);
                return;
            case 21:
                this.showOptionsMenu((byte) 17);
                return;
            case 32:
                // The callback is stored before connecting so that it can run once the connection
                // is made. When already connected it runs at once with a null source.
                ServerManager.callback = new ReconnectListener(this);
                new LoginFailListener(this);
                if (!ServerManager.isConnected()) {
                    Dialog.showInfoPopup(StringTable.getVietnameseText(55), false);
                    ServerManager.connect();
                    return;
                }
                ServerManager.callback.actionPerformed(null);
                return;
            case 33:
                Dialog.showMessage(StringTable.getVietnameseText(66), resetButton, null, MenuItem.backCommand);
                return;
            case 35:
                try {
                    Display2.game.midlet.platformRequest(baseUrl);
                } catch (ConnectionNotFoundException e) {
                }

                return;
            case 36:
                try {
                    Display2.game.midlet.platformRequest(termsUrl);
                } catch (ConnectionNotFoundException e) {
                }

                return;
            case 37:
                // When already connected the callback runs at once and is then cleared. Otherwise
                // it stays stored while ServerManager.connect runs.
                ServerManager.callback = new RetryListener(this);
                if (ServerManager.isConnected()) {
                    ServerManager.callback.actionPerformed(null);
                    ServerManager.callback = null;
                } else {
                    Dialog.showInfoPopup(StringTable.getVietnameseText(55), false);
                    ServerManager.connect();
                }

                return;
            case 38: {
                String[] labels = new String[]{StringTable.getVietnameseText(211), StringTable.getVietnameseText(14)};
                int[] types = new int[]{0, 1};
                // Opens a two-field form whose confirm button is action39Button (id 39). The
                // second field is given input type 3.
                Dialog.createListPanel(StringTable.getVietnameseText(364), labels, types, action39Button, MenuItem.backCommand).fields[1].inputType = 3;
                return;
            }
            case 39: {
                InputDialog inputDialog = (InputDialog) DialogManager.currentDialog;
                String name = inputDialog.getText(0);
                String amountText = inputDialog.getText(1);
                // An empty name shows text 282 and keeps the form open. An empty amount counts as
                // 0, and "250" becomes 250. The confirmation's button carries the name and amount
                // in a ConfirmListener.
                if (name.equals("")) {
                    Dialog.showTextOpt(StringTable.getVietnameseText(282), false);
                    return;
                }

                this.hideDialog();
                try {
                    int amount = Integer.parseInt(amountText.length() == 0 ? "0" : amountText);
                    String confirmText = StringTable.getVietnameseText(211) + " " + name + ". " + StringTable.getVietnameseText(14) + " " + amount;
                    Dialog.showMessage(confirmText, new MenuItem(StringTable.getVietnameseText(400), new ConfirmListener(this, name, amount)), null, MenuItem.backCommand);
                } catch (Exception e) {
                }

                return;
            }
            case 40:
                // This case sends first and shows the waiting notice afterwards.
                ServerManager.sendValue31(0);
                Dialog.showRoomNotice(true);
                return;
            case 42:
                Dialog.showRoomNotice(true);
                ServerManager.sendSessionPing();
                ChatScreen.suppressSound = true;
                return;
            case 43:
                // Sends the option chosen by the last game button, paired with 0.
                ServerManager.sendPair30(0, this.selectedOption);
                Dialog.showRoomNotice(true);
                return;
            case 44: {
                // The item grid is attached to the current screen's input window, so the current
                // displayable must be a DialogManager.
                ChatWindow chatWindow = ((DialogManager) Display2.getCurrentScreen()).inputWindow;
                (new ItemGridScreen(chatWindow)).showDialog4(false);
                return;
            }
            case 45:
                // Opens a one-field text panel whose confirm button is sendFeedbackButton (id 46).
                Dialog.createPanel(StringTable.getVietnameseText(152), sendFeedbackButton, MenuItem.backCommand, 0);
                return;
            case 46: {
                InputDialog inputDialog = (InputDialog) DialogManager.currentDialog;
                // Empty feedback just closes the dialog. Otherwise the text is sent with code 5,
                // followed by the current screen's toString in parentheses; for example "lag"
                // becomes "lag(" + screen + ")".
                if ("".equals(inputDialog.textField.getText())) {
                    ((DialogManager) Display2.getCurrentScreen()).hideDialog();
                } else {
                    ServerManager.sendCodeText(5, inputDialog.textField.getText() + "(" + Display2.getCurrentScreen().toString() + ")");
                    Dialog.showTextOpt(StringTable.getVietnameseText(352), true);
                }

                return;
            }
            case 47:
                Dialog.showRoomNotice(true);
                ServerManager.sendRoomCode(currentUser.playerId);
                return;
            case 49:
                ((DialogManager) Display2.getCurrentScreen()).close(null);
                GameFlowController.showServerList();
                return;
            case 53:
                sendSmsReport();
                return;
            case 54: {
                int userId = currentUser.playerId;
                Dialog.showRoomNotice(true);
                ServerManager.sendRoomCode(userId);
                return;
            }
            case 55:
                // pageState 1 sends the SMS from the open dialog. Any other value hides the dialog
                // and pushes this screen to history, so that Back from the contacts screen comes
                // here.
                if (pageState == 1) {
                    sendSmsReport();
                } else {
                    this.hideDialog();
                    // Back comes to this screen, where the SMS dialog opens again.
                    history.push(Display2.getCurrentScreen());
                    ContactsScreen contactsScreen;
                    (contactsScreen = new ContactsScreen()).switchToMe(1, true);
                }

                return;
            case 60:
                this.showOptionsMenu((byte) 4);
                return;
            case 61:
                this.showOptionsMenu((byte) 18);
                return;
            case 62:
                this.showOptionsMenu((byte) 16);
                return;
            case 63:
                this.showOptionsMenu((byte) 20);
                return;
            case 64:
                this.showOptionsMenu((byte) 6);
                return;
            case 65:
                this.showOptionsMenu((byte) 21);
                return;
            case 66:
                this.showOptionsMenu((byte) 22);
                return;
            case 67:
                this.showOptionsMenu((byte) 31);
                return;
            case 68: {
                RandomPickScreen pickScreen;
                (pickScreen = new RandomPickScreen()).switchToMe(0, true);
                return;
            }
            case 69:
                this.showOptionsMenu((byte) 24);
                return;
            case 70:
                Dialog.showRoomNotice(true);
                MainMenuScreen.requestQuestList();
                return;
            case 71: {
                Request request;
                (request = new Request()).command = "GET_TICKET_PRICE";
                ServerManager.sendLoginData(2800, request.build());
                return;
            }
            case 100: {
                // When both stored texts exist, the quit prompt shows the question with two
                // buttons: 101 opens the link and exits, 103 only exits. Without them, a usage
                // figure is shown with an exit button.
                String question = Packet.readSettingText("question");
                String link = Packet.readSettingText("link");
                if (question != null && link != null) {
                    Dialog.showMessage(question, new MenuItem(101, StringTable.getVietnameseText(241), this), new MenuItem(103, StringTable.getVietnameseText(212), this), MenuItem.backCommand);
                    return;
                }
                // Precedence makes this (messageCount + bytesSent) >> 10, the sum divided by 1024
                // and rounded down; for example 2048 + 1024 gives 3. Without a connection, 0 is
                // shown.
                Dialog.showMessage(StringTable.getVietnameseText(423) + (ServerManager.connection == null ? 0 : ServerManager.connection.messageCount + ServerManager.connection.bytesSent >> 10) + StringTable.getVietnameseText(110), new MenuItem(103, StringTable.getVietnameseText(400), this), null, MenuItem.backCommand);
                return;
            }
            case 101: {
                String link = Packet.readSettingText("link");

                try {
                    // The app exits after a successful request, and also after a
                    // SecurityException. A ConnectionNotFoundException leaves it running.
                    Display2.game.midlet.platformRequest(link);
                    exitApp();
                } catch (ConnectionNotFoundException e) {
                } catch (SecurityException e) {
                    exitApp();
                }

                return;
            }
            case 103:
                exitApp();
                return;
            case 108:
                this.showOptionsMenu((byte) 12);
                return;
            case 109:
                this.showOptionsMenu((byte) 13);
                return;
            case 133:
                Dialog.showRoomNotice(true);
                // Calls Packet.reset(0), then shows text 281 in place of the waiting notice.
                Packet.reset(0);
                Dialog.showTextOpt(StringTable.getVietnameseText(281), true);
                return;
            case 139:
                ((DialogManager) Display2.getCurrentScreen()).close(null);
                return;
            case 200:
                Dialog.showRoomNotice(true);
                // Cases 200 and 201 send the same option id and differ only in the pendingAction
                // they leave behind, 1 or 0, for the code that handles the reply.
                ServerManager.sendIdAction(this.selectedOption);
                pendingAction = 1;
                return;
            case 201:
                Dialog.showRoomNotice(true);
                ServerManager.sendIdAction(this.selectedOption);
                pendingAction = 0;
                return;
            case 202: {
                MenuItem confirmButton = new MenuItem(205, StringTable.getVietnameseText(241), this);
                String[] labels = new String[]{StringTable.getVietnameseText(452), StringTable.getVietnameseText(453), StringTable.getVietnameseText(165)};
                // Three fields of types 1, 1 and 2 with lengths 4, 4 and 10. The confirm button id
                // is 205.
                int[] types = new int[]{1, 1, 2};
                int[] lengths = new int[]{4, 4, 10};
                this.dialog = new InputDialog(StringTable.getVietnameseText(449), labels, types, lengths, confirmButton, MenuItem.backCommand);
                this.dialog.showDialog4(true);
                return;
            }
            case 203: {
                MenuItem confirmButton = new MenuItem(204, StringTable.getVietnameseText(241), this);
                // Builds the bet form described next, using the option's cost from getItemCost.
                byte cost = getItemCost(this.selectedOption);
                // Field 0's hint is a fifth of the player's money, capped at 10,000,000. For
                // example, 12,000 gives 2,400, so field 0 starts at "1000"; 3,000 gives 600, so it
                // starts at "0".
                String maxText = Utils.formatCompact(Math.min(currentUser.getMoney() / 5L, 10000000L));
                // Field 1 shows a "(2 -> cost)" hint only when the cost is above 2; for example
                // cost 4 gives "(2 -> 4)".
                String[] labels = new String[]{StringTable.getVietnameseText(164) + "(Max: " + maxText + ") ", StringTable.getVietnameseText(296) + (cost > 2 ? "(2 -> " + cost + ")" : ""), StringTable.getVietnameseText(268) + " "};
                int[] types = new int[]{1, 1, 0};
                this.dialog = new InputDialog(StringTable.getVietnameseText(61), labels, types, confirmButton, MenuItem.backCommand);
                if (currentUser.getMoney() / 5L >= 1000L) {
                    this.dialog.fields[0].setText("1000");
                } else {
                    this.dialog.fields[0].setText("0");
                }

                // Field 1 starts at the cost, allows one character, and reacts to edits through
                // BetAdjustListener. It is enabled only when the cost is 2 or less.
                this.dialog.fields[1].setText(cost + "");
                this.dialog.fields[1].maxLength = 1;
                this.dialog.fields[1].listener = new BetAdjustListener(this, cost);
                if (cost <= 2) {
                    this.dialog.fields[1].setEnabled(true);
                }

                this.dialog.showDialog4(true);
                // pendingAction 3 marks the bet flow while the form is open.
                pendingAction = 3;
                return;
            }
            case 204: {
                this.dialog = (InputDialog) DialogManager.currentDialog;
                String amountText = this.dialog.getText(0);

                try {
                    // Both numbers are parsed before anything is sent, so a non-numeric amount or
                    // count sends nothing. Any exception, including one from sending, is
                    // swallowed.
                    int amount = Integer.parseInt(amountText);
                    byte count = java.lang.Byte.parseByte(this.dialog.getText(1));
                    Dialog.showRoomNotice(true);
                    // The option type goes out before the bet.
                    ServerManager.sendIdAction(this.selectedOption);
                    // gameType 21 selects the sendBetData form; every other code uses
                    // sendValue3002.
                    if (gameType == 21) {
                        ServerManager.sendBetData(amount, count, this.dialog.getText(2).trim().toString());
                    } else {
                        ServerManager.sendValue3002(0, amount, count, this.dialog.getText(2).trim().toString());
                    }
                } catch (Exception e) {
                }

                return;
            }
            case 205:
                this.dialog = (InputDialog) DialogManager.currentDialog;
                // Both number fields must be non-empty. Each must also fit a byte (-128 to 127),
                // so "200" returns without sending.
                if (this.dialog.getText(0) != null && !this.dialog.getText(0).equals("") && this.dialog.getText(1) != null && !this.dialog.getText(1).equals("")) {
                    byte type, value;
                    try {
                        type = java.lang.Byte.parseByte(this.dialog.getText(0));
                        value = java.lang.Byte.parseByte(this.dialog.getText(1));
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // The current screen's name string is pushed to history here, not the screen
                    // itself.
                    DialogManager.history.push(((DialogManager) Display2.getCurrentScreen()).screenName);
                    Dialog.showInfoPopup(StringTable.getVietnameseText(172), false);
                    ServerManager.sendIdAction(this.selectedOption);
                    pendingAction = 2;
                    // Kept in statics with pendingAction 2 marking this flow.
                    smsTargetType = type;
                    smsTargetValue = value;
                    smsMessage = this.dialog.getText(2);
                }

                return;
            // Id 1000 is the okButton; it has no action.
            case 1000:
                return;
            default:
                // Ids with no case here, including -1's neighbours and 139's neighbours, go to
                // DialogManager's own handling.
                super.actionPerformed(source);
                break;
        }

    }

    /**
     * Reads the phone number from field 0 and the body from field 1 of the current input dialog.
     * An empty number shows text 221 and sends nothing.
     */
    private static void sendSmsReport() {
        InputDialog inputDialog;
        String number;
        if ((number = (inputDialog = (InputDialog) DialogManager.currentDialog).getText(0)).equals("")) {
            Dialog.showTextOpt(StringTable.getVietnameseText(221), false);
        } else {
            // The body is the field text, a newline, then footerText.
            String text = inputDialog.getText(1) + "\n" + footerText;
            MessageConnection connection = null;

            try {
                try {
                    TextMessage message;
                    (message = (TextMessage) (connection = (MessageConnection) Connector.open("sms://" + number)).newMessage("text")).setAddress("sms://" + number);
                    message.setPayloadText(text);
                    connection.send(message);
                    ServerManager.sendFriendRequest(number, text);
                    Dialog.showTextOpt(StringTable.getVietnameseText(315), false);
                } catch (Exception e) {
                    Dialog.showErrorPopup("Không gửi được tin nhắn", true);
                }
            } finally {
                if (connection != null) {
                    try {
                        connection.close();
                    } catch (Exception e) {
                    }
                }

            }
        }

    }

    public static void showHomeList() {
        // The same request as menu case 13, for callers outside the menu.
        Dialog.showRoomNotice(true);
        ServerManager.sendSessionPing();
    }

    public static void refreshList() {
        // The same request as menu case 15.
        Dialog.showRoomNotice(true);
        ServerManager.sendRefresh();
    }

    public static void showLoginScreen() {
        (new MainMenuScreen(0)).switchToMe(1, true);
    }

    public static void resetSession() {
        // Drops the connection and the user, clears the game flow flags and preset bets (-1 means
        // none), and empties navigation history before showing a new login screen, so Back cannot
        // return to a screen from the old session.
        ServerManager.connection = null;
        currentUser = null;
        GameFlowController.isPaused = false;
        GameFlowController.isTransitioning = false;
        isBusy = false;
        PlayerSeatBoard.currentBet = -1;
        XizachTable.presetBet = -1;
        if (!DialogManager.history.empty()) {
            DialogManager.history.removeAllElements();
        }

        new LoginScreen().enterScreen();
    }

    public static void incrementActionCounter(int ignore) {
        actionCounter++;
    }

    public static void resetActionCounter() {
        actionCounter = 0;
    }

    public static void onBonusBuy(int lottoId, int amount) {
        // While a bonus listener is set it must be a GameTable, which receives the purchase.
        // Otherwise the amount is added straight to the current user's money.
        if (MainMenu.bonusListener != null) {
            ((GameTable) MainMenu.bonusListener).onBonusMoneyBuyLotto(lottoId, amount);
        } else {
            currentUser.addMoney(amount);
        }

    }

    /**
     * Returns text for the same type codes as menuItems; an unknown code gives an empty string.
     * Codes 7 and 13 share text 254.
     */
    public static String getItemName(byte itemType) {
        String name = "";
        switch (itemType) {
            case 1:
                name = StringTable.getVietnameseText(38);
                break;
            case 2:
                name = StringTable.getVietnameseText(398);
                break;
            case 3:
                name = StringTable.getVietnameseText(357);
                break;
            case 4:
                name = StringTable.getVietnameseText(554);
                break;
            case 5:
                name = StringTable.getVietnameseText(58);
                break;
            case 6:
                name = StringTable.getVietnameseText(0);
                break;
            case 7:
                name = StringTable.getVietnameseText(254);
                break;
            case 8:
                name = StringTable.getVietnameseText(351);
                break;
            case 9:
                name = StringTable.getVietnameseText(59);
                break;
            case 10:
                name = StringTable.getVietnameseText(122);
                break;
            case 11:
                name = StringTable.getVietnameseText(20);
                break;
            case 12:
                name = StringTable.getVietnameseText(356);
                break;
            case 13:
                name = StringTable.getVietnameseText(254);
                break;
            case 16:
                name = StringTable.getVietnameseText(603);
                break;
            case 17:
                name = StringTable.getVietnameseText(600);
                break;
            case 18:
                name = StringTable.getVietnameseText(564);
                break;
            case 20:
                name = StringTable.getVietnameseText(65);
                break;
            case 21:
                name = StringTable.getVietnameseText(63);
                break;
            case 22:
                name = StringTable.getVietnameseText(357) + "SoLo";
                break;
            case 24:
                name = StringTable.getVietnameseText(130);
                break;
            case 26:
                name = StringTable.getVietnameseText(132);
                break;
            case 31:
                name = StringTable.getVietnameseText(81);
        }

        return name;
    }

    public static void buyLotto(int roomCode) {
        // Shows the waiting notice, then sends the room code.
        Dialog.showRoomNotice(true);
        ServerManager.sendRoomCode(roomCode);
    }

    public static void handleAfterAction() {
        // pendingAction 4 goes to menu mode 0; 5 sends a session ping; any other value goes to
        // menu mode 1. In every case option id 0 is sent last.
        if (pendingAction == 4) {
            (new MainMenuScreen(0)).switchToMe(-1);
        } else if (pendingAction == 5) {
            Dialog.showRoomNotice(true);
            ServerManager.sendSessionPing();
        } else {
            (new MainMenuScreen(1)).switchToMe(-1);
        }

        ServerManager.sendIdAction(0);
    }

    public static void showResultList(Vector results) {
        // Unlike showAlert, this dialog is built from the results and shown with false.
        ResultDialog dialog;
        (dialog = new ResultDialog(results)).showDialog4(false);
    }

    /**
     * The two int parameters are not read. On the user-list screen, only users who are ready
     * are passed on.
     */
    public static void showRequestResult(Vector users, int unused1, int unused2) {
        // On the user-list screen only users whose ready flag is set are kept, and the screen
        // switches to type 3 on its current page. On other screens a chat list opens, but only
        // from the room, board or message screens or when selectedIndex is 3.
        if ("USER_LIST_SCREEN".equals(((DialogManager) Display2.getCurrentScreen()).screenName)) {
            if (!"USER_LIST_SCREEN".equals(((DialogManager) Display2.getCurrentScreen()).screenName)) {
                return;
            }

            int count = users.size();
            Vector selectedUsers = new Vector();

            for (int index = 0; index < count; ++index) {
                Player2 user;
                if ((user = (Player2) users.elementAt(index)).ready) {
                    selectedUsers.addElement(user);
                }
            }

            ((UserListScreen) Display2.getCurrentScreen()).type = 3;
            ((UserListScreen) Display2.getCurrentScreen()).updateUserList(gameType, ((UserListScreen) Display2.getCurrentScreen()).page, selectedUsers, false);
        } else {
            if (MainMenuScreen.selectedIndex != 3 && !"ROOMLIST".equals(((DialogManager) Display2.getCurrentScreen()).screenName) && !"BOARDLIST".equals(((DialogManager) Display2.getCurrentScreen()).screenName) && !"MESSAGE".equals(((DialogManager) Display2.getCurrentScreen()).screenName)) {
                return;
            }

            ChatScreen screen;
            (screen = new ChatScreen()).refreshPending = false;
            screen.open(2, users, StringTable.getVietnameseText(125));
            // From the list screen the chat list replaces it using mode 0; from other screens mode
            // 1 with true is used.
            if ("LISTSCREEN".equals(((DialogManager) Display2.getCurrentScreen()).screenName)) {
                screen.switchToMe(0);
            } else {
                screen.switchToMe(1, true);
            }
        }

    }

    public static void showItemList(Vector items, int playerInventory) {
        // An empty list shows text 213 and opens no screen. Otherwise an existing item screen is
        // reused, or a new one is switched to before its items are set.
        if (items.size() <= 0) {
            Dialog.showTextOpt(StringTable.getVietnameseText(213), true);
        } else {
            ItemListScreen screen;
            if (((DialogManager) Display2.getCurrentScreen()).screenName.equals("ITEMLISTSCREEN")) {
                screen = (ItemListScreen) Display2.getCurrentScreen();
            } else {
                (screen = new ItemListScreen(1)).switchToMe(1, true);
            }

            screen.setItems(playerInventory, items);
        }
    }

    public static void showMessageBox(String message) {
        Dialog.showMessage(message, action47Button, null, MenuItem.backCommand);
    }

    /**
     * For each type code, in order, picks the matching game button, plus one extra slot at the end
     * for action9Button. For example, [3, 11] gives game3 (avatar 0), game11 (avatar 6), then
     * action9 (avatar 5). An empty list only stores the Vector and shows no menu.
     */
    public static void showTypeList(Vector data) {
        selectedList = data;
        if (!data.isEmpty()) {
            selectedTypes = new byte[data.size()];

            int index;
            for (index = 0; index < data.size(); ++index) {
                // Each element must be a java.lang.Byte; it is auto-unboxed into the array.
                Byte type = (Byte) data.elementAt(index);
                selectedTypes[index] = type;
            }

            typeItems = new AvatarItem[selectedTypes.length + 1];
            typeItems[selectedTypes.length] = new AvatarItem(5, StringTable.getVietnameseText(203), action9Button);

            for (index = 0; index < selectedTypes.length; ++index) {
                // Codes 7 and any code without a case leave their slot in typeItems unset.
                switch (selectedTypes[index]) {
                    case 1:
                        typeItems[index] = new AvatarItem(1, StringTable.getVietnameseText(38), game1Button);
                        break;
                    case 2:
                        typeItems[index] = new AvatarItem(7, StringTable.getVietnameseText(398), game2Button);
                        break;
                    case 3:
                        typeItems[index] = new AvatarItem(0, StringTable.getVietnameseText(357), game3Button);
                        break;
                    case 4:
                        typeItems[index] = new AvatarItem(10, StringTable.getVietnameseText(554), game4Button);
                        break;
                    case 5:
                        typeItems[index] = new AvatarItem(2, StringTable.getVietnameseText(58), game5Button);
                        break;
                    case 6:
                        typeItems[index] = new AvatarItem(15, StringTable.getVietnameseText(0), game6Button);
                        break;
                    case 7:
                    default:
                        break;
                    case 8:
                        typeItems[index] = new AvatarItem(3, StringTable.getVietnameseText(351), game8Button);
                        break;
                    case 9:
                        typeItems[index] = new AvatarItem(4, StringTable.getVietnameseText(59), game9Button);
                        break;
                    case 10:
                        typeItems[index] = new AvatarItem(19, StringTable.getVietnameseText(122), randomPickButton);
                        break;
                    case 11:
                        typeItems[index] = new AvatarItem(6, StringTable.getVietnameseText(20), game11Button);
                        break;
                    case 12:
                        typeItems[index] = new AvatarItem(8, StringTable.getVietnameseText(356), game12Button);
                        break;
                    case 13:
                        typeItems[index] = new AvatarItem(9, StringTable.getVietnameseText(254), game13Button);
                        break;
                    case 16:
                        typeItems[index] = new AvatarItem(13, StringTable.getVietnameseText(603), game16Button);
                        break;
                    case 17:
                        typeItems[index] = new AvatarItem(11, StringTable.getVietnameseText(600), game17Button);
                        break;
                    case 18:
                        typeItems[index] = new AvatarItem(12, StringTable.getVietnameseText(564), game18Button);
                        break;
                    case 20:
                        typeItems[index] = new AvatarItem(14, StringTable.getVietnameseText(65), game20Button);
                        break;
                    case 21:
                        typeItems[index] = new AvatarItem(16, StringTable.getVietnameseText(63), game21Button);
                        break;
                    case 22:
                        typeItems[index] = new AvatarItem(17, StringTable.getVietnameseText(357) + " SoLo", game22Button);
                        break;
                    case 24:
                        typeItems[index] = new AvatarItem(21, StringTable.getVietnameseText(130), game24Button);
                        break;
                    case 26:
                        typeItems[index] = new AvatarItem(20, StringTable.getVietnameseText(132), ticketPriceButton);
                        break;
                    case 31:
                        typeItems[index] = new AvatarItem(18, StringTable.getVietnameseText(81), game31Button);
                }
            }

            // selectedIndex 0 is set before the menu is built in mode 1, so it opens on its first
            // entry.
            MainMenuScreen.selectedIndex = 0;
            (new MainMenuScreen(1)).switchToMe(0, true);
        }
    }

    public static void showRequestDialog(String title, String warningText) {
        ((DialogManager) Display2.getCurrentScreen()).hideAllDialog();

        InputDialog dialog;
        if (title != null) {
            footerText = title;
        }

        String[] labels = new String[]{StringTable.getVietnameseText(482),
                StringTable.getVietnameseText(481)};
        int[] types = new int[]{1, 0};
        // Resetting pageState to 0 makes the confirm button (id 55) open the contacts screen
        // rather than send. The button's label is reset because other code may have changed it.
        pageState = 0;
        smsConfirmButton.label = StringTable.getVietnameseText(480);
        dialog = Dialog.createListPanel(StringTable.getVietnameseText(169), labels, types, smsConfirmButton, MenuItem.backCommand);
        dialog.fields[0].inputType = 3;
        // Field 0 holds the number and uses input type 3. ConfirmRemoveListener is attached to it
        // with the dialog.
        dialog.fields[0].listener = new ConfirmRemoveListener(dialog);
    }

    public static void showRequestDialogAlt(String warningText) {
        String[] labels;
        int[] types = new int[]{1, 0};
        labels = new String[]{StringTable.getVietnameseText(482), StringTable.getVietnameseText(481)};
        // This form's confirm button is smsButton (id 53), which always sends. The number is
        // filled in already, so focus goes straight to the message field.
        InputDialog dialog = Dialog.createListPanel(StringTable.getVietnameseText(169), labels, types, smsButton, MenuItem.backCommand);
        dialog.fields[0].setText(warningText);
        dialog.fields[0].inputType = 3;
        dialog.fields[1].takeFocus();
    }

    public static void callHotline(String phoneNumber) {
        try {
            // A given number is dialed through a tel: request and then stored as the hotline, but
            // only if the request did not throw. With null the cached or stored hotline is dialed.
            if (phoneNumber != null) {
                Display2.game.midlet.platformRequest("tel:" + phoneNumber);
                Packet.saveString("Hotline", phoneNumber);
                hotlineNumber = phoneNumber;
            } else {
                Display2.game.midlet.platformRequest("tel:" + getHotline());
            }
        } catch (ConnectionNotFoundException e) {
        }
    }

    public static void showMessageBoxText(String message) {
        Dialog dialog;
        (dialog = new Dialog(Display2.screenWidth - Display2.dialogWidth >> 1, 0, Display2.dialogWidth, Display2.dialogHeight)).horizontallyScrollable = true;
        dialog.padding = Renderer.margin;
        dialog.posY = -100;
        dialog.targetY = Display2.screenHeight - (Display2.screenHeight >> 1) >> 1;
        WrappedTextWidget footer = new WrappedTextWidget();
        footer.scrollable = true;
        footer.markDirtyUpward(true);
        dialog.add(footer, false);
        dialog.rightCommand = MenuItem.cancelCommand;
        footer.setBounds(0, 0, dialog.width - (dialog.padding + dialog.inset << 1), dialog.height - (dialog.padding + dialog.inset << 1));
        footer.setText(message, Resources.textFont);
        dialog.showDialog4(true);
    }

    private static boolean supportsPngSnapshot() {
        String encodings;
        // On platform 0 this needs the system property to list both "png" and "bmp". On other
        // platforms only platform 3 returns true. A missing property counts as unsupported.
        return Display2.platform == 0 ? (encodings = System.getProperty("video.snapshot.encodings")) != null && encodings.indexOf("png") != -1 & encodings.indexOf("bmp") != -1 : Display2.platform == 3;
    }

    public static void startCamera(ActionListener listener) {
        // Without "supports.video.capture" set to "true", only error text 502 is shown and nothing
        // else is set up.
        String captureSupport = System.getProperty("supports.video.capture");
        boolean supported;
        if (!(supported = captureSupport != null && captureSupport.equals("true"))) {
            Dialog.showErrorPopup(StringTable.getVietnameseText(502), true);
        } else {
            // In MIDP, command type 2 is BACK and type 1 is SCREEN.
            captureCommand = new Command(StringTable.getVietnameseText(19), 2, 0);
            cancelCommand = new Command(StringTable.getVietnameseText(432), 1, 0);

            Form form;
            try {
                String locator;
                if (Display2.platform == 0) {
                    // Platform 0 uses the video locator when PNG snapshots are supported and the
                    // image locator otherwise. Platform 6 always uses the image locator, and every
                    // other platform uses video.
                    locator = supportsPngSnapshot() ? "capture://video" : "capture://image";
                } else {
                    locator = Display2.platform != 3 ? (Display2.platform == 6 ? "capture://image" : "capture://video") : "capture://video";
                }

                // The player is realized and prefetched before its VideoControl is requested.
                cameraPlayer = Manager.createPlayer(locator);
                cameraPlayer.realize();
                cameraPlayer.prefetch();
                videoControl = (VideoControl) cameraPlayer.getControl("VideoControl");
                // Platform 6 gets no preview form and no commands. On other platforms the
                // control's GUI item is shown in a Form whose commands go to
                // instance.commandAction.
                if (Display2.platform != 6) {
                    (form = new Form("Camera")).append((Item) videoControl.initDisplayMode(0, null));
                    if (Display2.platform == 0) {
                        videoControl.setDisplayFullScreen(true);
                    }

                    form.addCommand(captureCommand);
                    form.addCommand(cancelCommand);
                    form.setCommandListener(instance);
                    Display.getDisplay(Display2.game.midlet).setCurrent(form);
                }

                // 300 is Player.PREFETCHED, so the player starts only when it reached that state.
                if (cameraPlayer.getState() == 300) {
                    cameraPlayer.start();
                }

                // The listener is stored only after the player and form are ready. On an IO or
                // media failure the player is released and the listener stays unset.
                captureListener = listener;
            } catch (IOException e) {
                releasePlayer();
                Dialog.showErrorPopup(StringTable.getVietnameseText(504), true);
                return;
            } catch (MediaException e) {
                releasePlayer();
                Dialog.showErrorPopup(StringTable.getVietnameseText(503), true);
                return;
            }
        }
    }

    /**
     * Frees the camera and forgets the commands and listener, then brings the game screen back.
     * run calls it in its finally block, so each snapshot attempt ends with the camera closed.
     */
    private static void closeCamera() {
        releasePlayer();
        captureCommand = null;
        cancelCommand = null;
        captureListener = null;
        stopCapture();
    }

    private static void releasePlayer() {
        // Closing the player frees the device camera; both fields are then cleared whether a
        // player existed or not.
        if (cameraPlayer != null) {
            cameraPlayer.close();
        }

        cameraPlayer = null;
        videoControl = null;
    }

    public final void commandAction(Command command, Displayable displayable) {
        // One command tears the camera down at once. The other starts run on a new thread, so the
        // snapshot is taken off the LCDUI event thread.
        if (command == captureCommand) {
            closeCamera();
        } else if (command == cancelCommand) {
            new Thread(this).start();
        }

    }

    /**
     * Returns 2, 4, 5 or 6 by item type, and 0 for an unlisted type. For example type 4 gives 6
     * and type 24 gives 5. In case 203 this value both starts the count field and decides whether
     * that field is enabled.
     */
    public static byte getItemCost(byte itemType) {
        byte cost = 0;
        switch (itemType) {
            case 1:
            case 5:
            case 8:
            case 9:
            case 20:
            case 22:
                cost = 2;
                break;
            case 2:
            case 3:
            case 11:
            case 12:
            case 13:
            case 16:
            case 31:
                cost = 4;
                break;
            case 4:
            case 17:
            case 18:
            case 21:
                cost = 6;
                break;
            case 6:
            case 24:
                cost = 5;
        }

        return cost;
    }

    public final void run() {
        try {
            // A null snapshot type makes getSnapshot use the device's default encoding. Platform 0
            // asks for a 100×100 PNG only when PNG is supported, and platform 3 always asks for
            // PNG.
            String snapshotType = null;
            byte[] snapshot;
            if (Display2.platform == 0) {
                if (supportsPngSnapshot()) {
                    snapshotType = "encoding=png&width=100&height=100";
                }
            } else if (Display2.platform == 3) {
                snapshotType = "encoding=png";
            }

            snapshot = null;
            if (videoControl != null) {
                snapshot = videoControl.getSnapshot(snapshotType);
            }

            // When there is no control or no image, nothing is delivered, but finally still closes
            // the camera.
            if (snapshot == null) {
                return;
            }

            if (captureListener != null) {
                captureListener.actionPerformed(snapshot);
            }
        } catch (MediaException e) {
            // A MediaException shows this fixed error popup instead of delivering anything.
            Dialog.showErrorPopup("Không thể chụp hình.", true);
        } finally {
            closeCamera();
        }

    }

    /**
     * A null config is ignored. Otherwise its three values are copied into the instance's own
     * snapshotInfo, snapshotTime is reset to 0, and hasSnapshot is set.
     */
    public final void copySnapshotInfo(HeartBeatConfig config) {
        if (config != null) {
            this.snapshotInfo.enabled = config.enabled;
            this.snapshotInfo.intervalMillis = config.intervalMillis;
            this.snapshotInfo.timeoutMillis = config.timeoutMillis;
            this.snapshotTime = 0L;
            this.hasSnapshot = true;
        }

    }

    public final void clearSnapshotState() {
        // Turns snapshotInfo off and resets every time value and flag that copySnapshotInfo and
        // markSnapshotPending set.
        this.snapshotInfo.enabled = false;
        this.hasSnapshot = false;
        this.snapshotTime = 0L;
        this.flagged = false;
        this.lastTime = 0L;
    }

    public final void markSnapshotPending() {
        // Sets hasSnapshot again without changing snapshotInfo or snapshotTime; only flagged and
        // lastTime are reset.
        this.hasSnapshot = true;
        this.flagged = false;
        this.lastTime = 0L;
    }

    // Accessor for the listener classes
    static InputDialog getDialog(MainMenu menu) {
        return menu.dialog;
    }

    public static void cinitclone() {
        // Default values, run from the static initializer. clears sets these to null or zero, so
        // this must run again before the website, terms or SMS text are used.
        baseUrl = "http://gameportal.example/";
        termsUrl = "http://gameportal.example/dieu-khoan.html";
        actionCounter = 0;
        isBusy = false;
        pendingAction = 0;
        smsMessage = "";
        pageState = 0;
    }

    public static void clears() {
        // Returns every static of the class to null, zero or false. Afterwards the buttons must be
        // rebuilt by constructing a MainMenu, and the defaults restored by cinitclone, before the
        // menu is used again.
        gameType = 0;
        bonusListener = null;
        currentUser = null;
        baseUrl = null;
        termsUrl = null;
        actionCounter = 0;
        isRunning = false;
        hotlineNumber = null;
        instance = null;
        messagesButton = null;
        action11Button = null;
        action12Button = null;
        action13Button = null;
        action14Button = null;
        action15Button = null;
        action16Button = null;
        settingsButton = null;
        action18Button = null;
        questButton = null;
        game16Button = null;
        game3Button = null;
        action2Button = null;
        game13Button = null;
        game2Button = null;
        game11Button = null;
        game8Button = null;
        game5Button = null;
        game20Button = null;
        game9Button = null;
        game1Button = null;
        game12Button = null;
        action9Button = null;
        game4Button = null;
        game18Button = null;
        game17Button = null;
        game6Button = null;
        game21Button = null;
        game22Button = null;
        game31Button = null;
        randomPickButton = null;
        game24Button = null;
        ticketPriceButton = null;
        action45Button = null;
        chatButton = null;
        balanceButton = null;
        action54Button = null;
        action37Button = null;
        action33Button = null;
        resetButton = null;
        websiteButton = null;
        termsButton = null;
        action38Button = null;
        smsButton = null;
        smsConfirmButton = null;
        sendFeedbackButton = null;
        action42Button = null;
        action39Button = null;
        action47Button = null;
        action43Button = null;
        action40Button = null;
        quitButton = null;
        okButton = null;
        menuItems = null;
        selectedTypes = null;
        selectedList = null;
        tabItems = null;
        typeItems = null;
        isBusy = false;
        pendingAction = 0;
        smsTargetType = 0;
        smsTargetValue = 0;
        smsMessage = null;
        footerText = null;
        pageState = 0;
        videoControl = null;
        cameraPlayer = null;
        captureCommand = null;
        cancelCommand = null;
        captureListener = null;
    }
}
