/*
 * Shows the login and registration form: nickname, password and confirm fields, a checkbox, info
 * labels, a caption that slides down, and a menu. The static mode switches between login (0) and
 * register (1), and actionPerformed adds or removes the confirm field and lays the form out again
 * on each switch. Login validates the fields, stores userName and password in statics and opens
 * the help screen. Registration validates and stores them, then runs the callback directly if
 * ServerManager is connected or hands it to ServerManager before connecting. Ids 6, 5, 3 and 4
 * chain an input dialog prefilled with the nickname, a confirmation, and a connect that uses
 * SelectAction.
 */
package unnamed;

import java.util.Vector;

public final class LoginScreen
extends DialogManager
implements ActionListener {
    /**
     * Nickname input; its text is lowercased and trimmed before it is checked or stored.
     */
    private ChatWindow nickField;
    private ChatWindow passField;
    /**
     * Confirm-password input, present in the container only while mode is 1.
     */
    private ChatWindow confirmField;
    /**
     * Checkbox item, checked by default; on login its state is copied to MainMenu.isRunning.
     */
    private SelectableItem mainBox;
    /**
     * Left edge of the fields; layoutFields uses its negation to push items off the left side.
     */
    private int leftX;
    private int fieldWidth;
    /**
     * Current caption y; update() eases it toward targetY.
     */
    private int slideY;
    private int targetY;
    /**
     * 0 means login and 1 means register; paintChildren also draws the confirm labels when it is
     * 2.
     */
    public static byte mode;
    /**
     * Built once from string 157 and the hotline; drawn only on screens wider than 128.
     */
    private static String statusText;
    private MenuItem loginButton;
    private MenuItem registerButton;
    private MenuItem exitButton;
    private MenuItem backButton;
    private MenuItem confirmItem;
    private MenuItem cancelItem;
    private MenuItem logoutItem;
    private TextLabel infoLabel;
    private TextLabel secondLabel;
    /**
     * Set by a successful login or registration submit; clears() nulls them.
     */
    public static String userName;
    public static String password;
    public static String message;
    /**
     * Run after a registration submit; cinitclone sets it to a ConfirmAction.
     */
    public static ActionListener callback;
    /**
     * Text taken from the input dialog when item id 5 fires.
     */
    public static String inputText;
    private String title;
    // horizontal offset of the field labels on wide screens
    private int labelOffset;

    @Override
    public final void enterScreen() {
        this.switchToMe(0, true);
        // The fields and caption are moved off-screen each time the screen is entered, so the
        // caption slides in again.
        this.layoutFields();
        this.nickField.takeFocus();
        this.removeAllEffect();
        Resources.releaseAssets();
    }

    /**
     * Builds the menu items, sizes the three fields and stacks them around the vertical centre,
     * and starts in login mode with the saved nick and pass filled in.
     */
    public LoginScreen() {
        super(true);
        this.labelOffset = 56;
        Resources.loginImage = ResourceLoader.loadImage(Resources.loginImagePath, 0);
        Resources.loadAssets();
        this.screenName = "LOGIN";
        // The first MenuItem argument is the id that actionPerformed switches on; each item
        // reports to this screen.
        this.registerButton = new MenuItem(1, StringTable.getVietnameseText(276), this);
        this.registerButton.icon = Resources.icons.createFrameImage(40);
        this.loginButton = new MenuItem(2, StringTable.getVietnameseText(192), this);
        this.loginButton.icon = Resources.icons.createFrameImage(40);
        this.centerCommand = this.loginButton;
        this.leftCommand = new MenuItem(7, StringTable.getVietnameseText(197), this);
        this.backButton = new MenuItem(5, StringTable.getVietnameseText(241), this);
        this.confirmItem = new MenuItem(3, StringTable.getVietnameseText(400), this);
        this.cancelItem = new MenuItem(4, StringTable.getVietnameseText(212), this);
        new MenuItem(8, StringTable.getVietnameseText(3), this);
        // The quit button is shared from MainMenu, so the icon set here applies to that same
        // object wherever it appears.
        this.logoutItem = MainMenu.quitButton;
        this.logoutItem.icon = Resources.icons.createFrameImage(23);
        this.exitButton = new MenuItem(6, StringTable.getVietnameseText(121), this);
        this.exitButton.icon = Resources.icons.createFrameImage(4);
        // Label column width is 35 up to 176 pixels wide and 56 beyond that.
        int labelW = 0;
        if (Display2.screenWidth <= 128) {
            labelW = 35;
        } else if (Display2.screenWidth <= 176) {
            labelW = 35;
        } else {
            labelW = 56;
        }
        // Field width is what remains after the labels and both paddings, capped at 120.
        this.fieldWidth = Math.min(Display2.screenWidth - labelW - (Renderer.padding << 1), 120);
        // Centres the field in the space right of the labels; e.g. width 240, labelW 56 and field
        // 120 give leftX = ((240-56-120)>>1)+56 = 88.
        this.leftX = (Display2.screenWidth - labelW - this.fieldWidth >> 1) + labelW;
        // Nick sits one title height plus a gap above the centre line, pass on it, and confirm the
        // same distance below.
        this.nickField = new ChatWindow(this.leftX, Display2.centerY - Renderer.titleHeight - Renderer.iconGap, this.fieldWidth, Renderer.titleHeight);
        this.nickField.inputType = 3;
        this.passField = new ChatWindow(this.leftX, Display2.centerY, this.fieldWidth, Renderer.titleHeight);
        this.passField.inputType = 2;
        this.confirmField = new ChatWindow(this.leftX, Display2.centerY + Renderer.titleHeight + Renderer.iconGap, this.fieldWidth, Renderer.titleHeight);
        this.confirmField.inputType = 2;
        this.mainBox = new SelectableItem(1);
        this.mainBox.setImageSized(Resources.loginImage, Resources.loginImage.getWidth(), Resources.loginImage.getWidth(), false);
        this.mainBox.setText(StringTable.getVietnameseText(346));
        // The checkbox shares the confirm field's row; in login mode the confirm field is removed,
        // which leaves that row to the box.
        this.mainBox.setBounds(this.leftX, Display2.centerY + Renderer.titleHeight + Renderer.iconGap, this.fieldWidth, this.mainBox.height);
        this.container = new Panel(0, 0, Display2.screenWidth, Display2.screenHeight);
        this.container.add(this.nickField, false);
        this.container.add(this.passField, false);
        this.container.add(this.confirmField, false);
        this.container.add(this.mainBox, false);
        // Wide screens get one label under the box; narrower ones get two, with the second moved
        // 10 pixels up into the first.
        if (Display2.screenWidth >= 240) {
            this.infoLabel = new TextLabel(StringTable.getVietnameseText(235));
            this.infoLabel.align = 17;
            this.infoLabel.setBounds(0, this.mainBox.posY + this.mainBox.height, Display2.screenWidth, this.infoLabel.font.getHeight() << 1);
            this.container.add(this.infoLabel, false);
        } else {
            this.infoLabel = new TextLabel(StringTable.getVietnameseText(234));
            this.infoLabel.align = 17;
            this.infoLabel.setBounds(0, this.mainBox.posY + (this.mainBox.height >> 1) + Renderer.iconGap, Display2.screenWidth, this.infoLabel.font.getHeight() << 1);
            this.container.add(this.infoLabel, false);
            this.secondLabel = new TextLabel(StringTable.getVietnameseText(261));
            this.secondLabel.align = 17;
            this.secondLabel.setBounds(0, this.infoLabel.posY + this.infoLabel.height - 10, Display2.screenWidth, this.secondLabel.font.getHeight() << 1);
            this.container.add(this.secondLabel, false);
            // On short screens, when the second label would reach into the footer band, both
            // labels are taken out again.
            if (this.secondLabel.posY + this.secondLabel.height > Display2.screenHeight - Renderer.footerHeight - Resources.font.getHeight()) {
                this.container.remove(this.infoLabel);
                this.container.remove(this.secondLabel);
            }
        }
        this.container.verticallyScrollable = true;
        // The nick and pass saved earlier prefill the fields.
        this.nickField.setText(Packet.readSetting("nick"));
        this.passField.setText(Packet.readSetting("pass"));
        this.mainBox.checked = true;
        this.mainBox.rightCommand = this.loginButton;
        // The screen starts in login mode, so the confirm field is taken out again.
        this.container.remove(this.confirmField);
        statusText = new StringBuffer().append(StringTable.getVietnameseText(157)).append(": ").append(MainMenu.getHotline()).toString();
        this.title = StringTable.getVietnameseText(477);
        // Caption resting y: title height plus double padding on screens at least 176 high,
        // otherwise title height plus one icon gap.
        if (Display2.screenHeight >= 176) {
            this.targetY = Renderer.titleHeight + (Renderer.padding << 1);
        } else {
            this.targetY = Renderer.titleHeight + Renderer.iconGap;
        }
    }

    @Override
    public final void update() {
        super.update();
        if (this.targetY != this.slideY) {
            // Moves half the remaining distance on each update; e.g. from -40 toward 30 it goes
            // -5, 12, 21.
            this.slideY += this.targetY - this.slideY >> 1;
        }
    }

    @Override
    public final void paintChildren() {
        // The title, caption, header image and field labels are drawn first, so the container
        // children drawn by super.paintChildren at the end appear on top of them.
        Resources.font.drawString(Display2.graphics, this.title, Display2.centerX, 3, 17);
        if (Display2.screenWidth > 128) {
            Resources.font.drawString(Display2.graphics, statusText, 2, Display2.screenHeight - Renderer.titleHeight - Resources.font.getHeight() - 1, 20);
        }
        // The caption follows slideY, and the header image sits just under it.
        Resources.font.drawString(Display2.graphics, StringTable.getVietnameseText(478), Display2.screenWidth >= 240 ? Display2.centerX - 40 : Display2.centerX - 30, this.slideY, 2);
        if (Resources.headerImage != null) {
            Display2.graphics.drawImage(Resources.headerImage, Display2.centerX, this.slideY + Resources.font.getHeight() + 3, 17);
        }
        if (Display2.screenWidth >= 240) {
            // Wide screens place labels labelOffset pixels left of each field; narrow ones use 35,
            // which matches labelW.
            Resources.font.drawString(Display2.graphics, StringTable.getVietnameseText(209), this.nickField.posX - this.labelOffset, this.nickField.posY + 4, 20);
            Resources.font.drawString(Display2.graphics, StringTable.getVietnameseText(268), this.passField.posX - this.labelOffset, this.passField.posY + 4, 20);
            // On wide screens the confirm label is split over two lines from two strings.
            if (mode == 1 || mode == 2) {
                Resources.font.drawString(Display2.graphics, StringTable.getVietnameseText(284), this.confirmField.posX - this.labelOffset, this.confirmField.posY, 20);
                Resources.font.drawString(Display2.graphics, StringTable.getVietnameseText(268), this.confirmField.posX - this.labelOffset, this.confirmField.posY + 14, 20);
            }
        } else {
            Resources.font.drawString(Display2.graphics, StringTable.getVietnameseText(210), this.nickField.posX - 35, this.nickField.posY + 4, 20);
            Resources.font.drawString(Display2.graphics, StringTable.getVietnameseText(250), this.passField.posX - 35, this.passField.posY + 4, 20);
            if (mode == 1 || mode == 2) {
                Resources.font.drawString(Display2.graphics, new StringBuffer().append(StringTable.getVietnameseText(340)).append(":").toString(), this.confirmField.posX - 35, this.confirmField.posY + 4, 20);
            }
        }
        // Optional message, right-aligned on the same row as the status text.
        if (message != null) {
            Resources.font.drawString(Display2.graphics, message, Display2.screenWidth - 2, Display2.screenHeight - Renderer.titleHeight - Resources.font.getHeight() - 1, 24);
        }
        super.paintChildren();
    }

    /**
     * Parks nick, confirm and the box left of the screen, the password field past the right edge,
     * and the caption above the top by the header image height; headerImage must already be
     * loaded.
     */
    private void layoutFields() {
        this.nickField.posX = -this.leftX;
        this.passField.posX = Display2.screenWidth + this.leftX;
        this.confirmField.posX = -this.leftX;
        this.mainBox.posX = -this.leftX;
        this.slideY = -Resources.headerImage.getHeight();
    }

    /**
     * Drops the image references; onShowed calls loadAssets again.
     */
    @Override
    public final void onClosed() {
        Resources.loginImage = null;
        Resources.headerImage = null;
    }

    @Override
    public final void onShowed() {
        super.onShowed();
        Resources.loadAssets();
    }

    /**
     * Toggles the menu: it opens when no menu is active and closes otherwise.
     */
    @Override
    public final void onShowMenu() {
        Vector items = new Vector();
        if (this.activeMenu == null) {
            // The first entry switches to the other mode: register while logging in, login while
            // registering.
            items.addElement(mode == 0 ? this.registerButton : this.loginButton);
            items.addElement(this.exitButton);
            items.addElement(MainMenu.balanceButton);
            items.addElement(MainMenu.action33Button);
            items.addElement(MainMenu.websiteButton);
            items.addElement(MainMenu.termsButton);
            items.addElement(this.logoutItem);
            this.showMenu(items, 0);
        } else {
            this.hideMenu();
        }
    }

    @Override
    protected final void activateDefault() {
        // The default action fires the quit item, packed in a one-element array as actionPerformed
        // expects.
        Object[] objectArray = new Object[1];
        MenuItem menuItem = this.logoutItem;
        objectArray[0] = menuItem;
        menuItem.fire(objectArray);
    }

    @Override
    public final void actionPerformed(Object object) {
        // The argument must be an Object[] with the fired MenuItem first; ids not handled here go
        // to the superclass.
        MenuItem menuItem = (MenuItem)((Object[])object)[0];
        switch (menuItem.id) {
            case 1: {
                // In register mode this submits; in any other mode it switches to register mode.
                if (mode == 1) {
                    String nick = this.nickField.getText().toLowerCase().trim();
                    String pass = this.passField.getText();
                    String confirm = this.confirmField.getText();
                    if (nick.equals("")) {
                        this.nickField.takeFocus();
                        Dialog.showErrorPopup(StringTable.getVietnameseText(102), true);
                        return;
                    }
                    if (pass.equals("")) {
                        this.passField.takeFocus();
                        Dialog.showErrorPopup(StringTable.getVietnameseText(103), true);
                        return;
                    }
                    // The confirmation must match exactly, and the password is not trimmed.
                    if (!pass.equals(confirm)) {
                        this.confirmField.takeFocus();
                        Dialog.showErrorPopup(StringTable.getVietnameseText(226), true);
                        return;
                    }
                    userName = nick;
                    password = pass;
                    // If already connected, the callback runs at once; otherwise it is handed to
                    // ServerManager and a connect starts under an info popup.
                    if (ServerManager.isConnected()) {
                        callback.actionPerformed(null);
                        return;
                    }
                    ServerManager.callback = callback;
                    Dialog.showInfoPopup(StringTable.getVietnameseText(55), false);
                    ServerManager.connect();
                    return;
                }
                this.nickField.takeFocus();
                this.centerCommand = this.registerButton;
                mode = 1;
                this.container.add(this.confirmField, false);
                this.confirmField.scrollable = true;
                this.mainBox.scrollable = false;
                this.infoLabel.scrollable = false;
                // secondLabel exists only below 240 pixels wide, so it is changed only then.
                if (Display2.screenWidth < 240) {
                    this.secondLabel.scrollable = false;
                }
                this.layoutFields();
                return;
            }
            case 2: {
                // Pressed in any mode other than login, this only returns to login mode; in login
                // mode it submits.
                if (mode != 0) {
                    mode = 0;
                    this.container.remove(this.confirmField);
                    this.mainBox.scrollable = true;
                    this.infoLabel.scrollable = true;
                    if (Display2.screenWidth < 240) {
                        this.secondLabel.scrollable = true;
                    }
                    this.centerCommand = this.loginButton;
                    this.layoutFields();
                    return;
                }
                String nick = this.nickField.getText().toLowerCase().trim();
                String pass = this.passField.getText();
                if (nick.equals("")) {
                    this.nickField.takeFocus();
                    Dialog.showMessage(StringTable.getVietnameseText(282), null, MenuItem.cancelCommand, null);
                    return;
                }
                if (pass.equals("")) {
                    this.passField.takeFocus();
                    Dialog.showMessage(StringTable.getVietnameseText(283), null, MenuItem.cancelCommand, null);
                    return;
                }
                // The checkbox state and credentials are stored and the help screen is opened; no
                // connection is made here.
                MainMenu.isRunning = this.mainBox.checked;
                userName = nick;
                password = pass;
                MainMenu.showHelpScreen();
                return;
            }
            case 3: {
                // A new SelectAction is made each time, replacing whatever callback ServerManager
                // held before.
                ServerManager.callback = new SelectAction(this);
                if (ServerManager.isConnected()) {
                    ServerManager.callback.actionPerformed(null);
                    return;
                }
                Dialog.showInfoPopup(StringTable.getVietnameseText(55), false);
                ServerManager.connect();
                return;
            }
            case 4: {
                Dialog.showTextOpt(StringTable.getVietnameseText(142), true);
                return;
            }
            case 5: {
                // DialogManager.currentDialog is cast to InputDialog to read its text.
                inputText = ((InputDialog)DialogManager.currentDialog).textField.getText();
                // Null or empty text shows a prompt again instead of the confirmation.
                if (inputText == null || inputText.length() == 0) {
                    Dialog.showTextOpt(StringTable.getVietnameseText(146), true);
                    return;
                }
                // Confirm (id 3) connects; cancel (id 4) shows a message.
                Dialog.showMessageOpt(StringTable.getVietnameseText(255), this.confirmItem, null, this.cancelItem, true);
                return;
            }
            case 6: {
                // Opens an input panel prefilled with the nickname; its command is the item with
                // id 5.
                Dialog.createPanel(new StringBuffer().append(StringTable.getVietnameseText(146)).append(":").toString(), this.backButton, null, 3).textField.setText(this.nickField.getText());
                return;
            }
            case 7: {
                this.onShowMenu();
                return;
            }
            case 8: {
                // Vendor, name and version, each on its own line.
                Dialog.showTextOpt(new StringBuffer().append(StringTable.getVietnameseText(80)).append(": ").append(MainMenu.getAppVendor()).append('\n').append(StringTable.getVietnameseText(266)).append(": ").append(MainMenu.getAppName()).append('\n').append(StringTable.getVietnameseText(382)).append(": ").append(MainMenu.getAppVersion()).toString(), false);
                return;
            }
        }
        super.actionPerformed(object);
    }

    static {
        // Registers the class with id 42, then sets the default statics.
        Static.regClass(42);
        LoginScreen.cinitclone();
    }

    public static void cinitclone() {
        callback = new ConfirmAction();
        mode = 0;
    }

    /**
     * Resets every static to null and mode to 0; callback stays null until cinitclone runs again,
     * and a registration submit calls it.
     */
    public static void clears() {
        userName = null;
        password = null;
        callback = null;
        statusText = null;
        message = null;
        inputText = null;
        mode = 0;
    }
}
