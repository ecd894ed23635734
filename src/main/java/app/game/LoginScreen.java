/*
 * Login screen that switches between two field layouts kept in the static mode. In mode 0 the nick
 * and password fields sit above a remember toggle and notice text. In mode 1 a confirm field takes
 * the toggle's slot. Every button routes to actionPerformed by its numeric id, which validates
 * input, stores the credentials in static fields, and then either calls Game.login or hands off to
 * loginListener through NetworkClient. layoutFields parks the fields off-screen, and update eases
 * the header back down each frame.
 */
package app.game;

import java.util.Vector;

public final class LoginScreen extends DialogScreen implements ActionListener
{
    /**
     * Set only after the entered values pass validation in actionPerformed; nulled by clears().
     */
    public static String userName;
    public static String password;

    private EditField nickField;
    private EditField passField;
    private EditField confirmField;
    private SelectableMenu toggle;
    /**
     * Left x of every field, also reused as the distance layoutFields pushes fields past the
     * screen edges.
     */
    private int margin;
    private int fieldWidth;
    /**
     * Current y of the header text and logo; update moves it toward targetY.
     */
    private int offsetY;
    private int targetY;
    private String title;
    /**
     * 0 shows the two-field layout and 1 adds the confirm field; paintChildren draws the confirm
     * labels for 1 or 2.
     */
    public static byte mode;
    private MenuButton registerButton;
    private MenuButton loginButton ;
    private MenuButton menuButton;
    /**
     * Called by the id-1 submit, directly when connected or as NetworkClient.callback otherwise;
     * set by cinitclone, nulled by clears.
     */
    public static ActionListener loginListener;
    private MenuButton exitButton;
    private MenuButton helpButton;
    private TextComponent noticeLabel;
    private TextComponent hintLabel;
    private static String serverInfo;
    public static String notice;
    public static String lastInput;
    private MenuButton cancelButton;
    private MenuButton backButton;
    /**
     * How far left of each field the wide-screen labels start; equals the 56-pixel label column
     * used for wide screens.
     */
    private int labelOffset;

  /**
   * layoutFields reads Assets.logo's height, so this needs the logo loaded when the screen is
   * entered.
   */
  public final void enterScreen()
  {
    this.switchToMe(0, true);
    this.layoutFields();
    this.nickField.clear();
    this.removeAllEffect();
    Assets.releaseAssets();
  }

  /**
   * Builds each button with this as listener, keyed by the id tested in actionPerformed, then
   * stacks the fields around the screen's vertical center.
   */
  public LoginScreen()
  {
    super(true);
    this.labelOffset = 56;
    Assets.loginImage = KeyStore.loadImage(Assets.loginImagePath, 0);
    Assets.loadAssets();
    this.screenName = "LOGIN";
    this.loginButton = new MenuButton(1, StringTable.getString(276), this);
    this.loginButton.icon = Assets.sprites.getImage(40);
    this.registerButton = new MenuButton(2, StringTable.getString(192), this);
    this.registerButton.icon = Assets.sprites.getImage(40);
    // In mode 0 the default command is the id-2 button, which submits the two-field form; mode
    // switches in actionPerformed swap it.
    this.defaultCommand = this.registerButton;
    this.menuCommand = new MenuButton(7, StringTable.getString(197), this);
    this.exitButton = new MenuButton(5, StringTable.getString(241), this);
    this.helpButton = new MenuButton(3, StringTable.getString(400), this);
    this.cancelButton = new MenuButton(4, StringTable.getString(212), this);
    // Id 8 is handled in actionPerformed by showing the app vendor, name and version.
    new MenuButton(8, StringTable.getString(3), this);
    this.backButton = Game.homeItem;
    this.backButton.icon = Assets.sprites.getImage(23);
    this.menuButton = new MenuButton(6, StringTable.getString(121), this);
    this.menuButton.icon = Assets.sprites.getImage(4);
    // num is the label column width: 35 up to 176 pixels wide (both narrow branches give 35), 56
    // beyond, matching the label x offsets used in paintChildren.
    int num;
    if (AppDisplay.width <= 128) {
      num = 35;
    } else if (AppDisplay.width <= 176) {
      num = 35;
    } else {
      num = 56;
    }
    // Field width leaves the label column plus a gap on each side, capped at 120; margin centers
    // the field in the space right of the label column. The shift applies after the subtractions:
    // with width 240 and a gap of 4, fieldWidth = min(240-56-8, 120) = 120 and margin =
    // ((240-56-120) >> 1) + 56 = 88.
    this.fieldWidth = Math.min(AppDisplay.width - num - (Layout.gap << 1), 120);
    this.margin = (AppDisplay.width - num - this.fieldWidth >> 1) + num;
    // Nick, password and confirm rows are each one headerHeight tall and spaced by Layout.margin,
    // with the password row starting at centerY.
    this.nickField = new EditField(this.margin, AppDisplay.centerY - Layout.headerHeight - Layout.margin, this.fieldWidth, Layout.headerHeight);
    this.nickField.inputType = 3;
    this.passField = new EditField(this.margin, AppDisplay.centerY, this.fieldWidth, Layout.headerHeight);
    this.passField.inputType = 2;
    this.confirmField = new EditField(this.margin, AppDisplay.centerY + Layout.headerHeight + Layout.margin, this.fieldWidth, Layout.headerHeight);
    this.confirmField.inputType = 2;
    this.toggle = new SelectableMenu(1);
    ((TextComponent)this.toggle).setIconImage(Assets.loginImage, Assets.loginImage.getWidth(), Assets.loginImage.getWidth(), false);
    ((TextComponent)this.toggle).setText(StringTable.getString(346));
    // The toggle takes the same slot as the confirm field; the confirm field is only in the
    // container in mode 1, where the toggle is hidden.
    this.toggle.setBounds(this.margin, AppDisplay.centerY + Layout.headerHeight + Layout.margin, this.fieldWidth, this.toggle.height);
    this.container = new Container(0, 0, AppDisplay.width, AppDisplay.height);
    this.container.add(this.nickField, false);
    this.container.add(this.passField, false);
    this.container.add(this.confirmField, false);
    this.container.add(this.toggle, false);
    // Screens 240 or wider show one notice under the toggle; narrower ones use a shorter notice
    // plus a hint label placed 10 pixels into its bottom.
    if (AppDisplay.width >= 240) {
      this.noticeLabel = new TextComponent(StringTable.getString(235));
      this.noticeLabel.textAlign = 17;
      this.noticeLabel.setBounds(0, this.toggle.posY + this.toggle.height, AppDisplay.width, this.noticeLabel.font.getHeight() << 1);
      this.container.add(this.noticeLabel, false);
    } else {
      this.noticeLabel = new TextComponent(StringTable.getString(234));
      this.noticeLabel.textAlign = 17;
      this.noticeLabel.setBounds(0, this.toggle.posY + (this.toggle.height >> 1) + Layout.margin, AppDisplay.width, this.noticeLabel.font.getHeight() << 1);
      this.container.add(this.noticeLabel, false);
      this.hintLabel = new TextComponent(StringTable.getString(261));
      this.hintLabel.textAlign = 17;
      this.hintLabel.setBounds(0, this.noticeLabel.posY + this.noticeLabel.height - 10, AppDisplay.width, this.hintLabel.font.getHeight() << 1);
      this.container.add(this.hintLabel, false);
      // If the hint would reach into the bottom band (title bar height plus one text line), both
      // labels are added again with the one-argument add.
      if (this.hintLabel.posY + this.hintLabel.height > AppDisplay.height - Layout.titleHeight - Assets.font.getHeight()) {
        this.container.add(this.noticeLabel);
        this.container.add(this.hintLabel);
      }
    }
    this.container.fill = true;
    // Prefills both fields from the saved nick and pass settings.
    this.nickField.setText(Packet.getSetting("nick"));
    this.passField.setText(Packet.getSetting("pass"));
    // The remember toggle starts checked and is linked to the id-2 button.
    this.toggle.toggled = true;
    ((SelectableMenu)this.toggle).linkedButton = this.registerButton;
    // Starts in mode 0, so the confirm field is taken out until mode 1 adds it back.
    this.container.remove(this.confirmField);
    // Built once here from string 157 and the hotline; drawn at bottom-left only when width
    // exceeds 128.
    serverInfo = (StringTable.getString(157) + ": " + Game.getHotline());
    this.title = StringTable.getString(477);
    // Resting header y: below the header row plus two gaps on screens at least 176 tall, one
    // margin otherwise.
    if (AppDisplay.height >= 176) {
      this.targetY = Layout.headerHeight + (Layout.gap << 1);
    } else {
      this.targetY = Layout.headerHeight + Layout.margin;
    }
  }

  /**
   * Moves offsetY half the remaining distance per call. From 0 toward 30 it goes 15, 22, 26, 28,
   * 29, then 1 >> 1 is 0 so it stays at 29. From above, the negative shift steps by at least 1 and
   * reaches targetY.
   */
  public final void update()
  {
    super.update();
    if (this.targetY != this.offsetY) {
      this.offsetY += ((this.targetY - this.offsetY) >> 1);
    }
  }

  /**
   * Draws the header text, logo and field labels from offsetY and the fields' current x, then lets
   * super paint the children over them.
   */
  public final void paintChildren()
  {
    Assets.font.drawString(AppDisplay.graphics, this.title, AppDisplay.centerX, 3, 17);
    if (AppDisplay.width > 128) {
      Assets.font.drawString(AppDisplay.graphics, serverInfo, 2, AppDisplay.height - Layout.headerHeight - Assets.font.getHeight() - 1, 20);
    }
    Assets.font.drawString(AppDisplay.graphics, StringTable.getString(478), AppDisplay.width >= 240 ? AppDisplay.centerX - 40 : AppDisplay.centerX - 30, this.offsetY, 2);
    // The logo sits three pixels below the header line; drawImage anchor 17 is HCENTER|TOP, so it
    // is centered on centerX.
    int paintY = this.offsetY + Assets.font.getHeight() + 3;
    int halign = 17;
    int dy = paintY;
    int cx = AppDisplay.centerX;
    if (Assets.logo != null) {
      AppDisplay.graphics.drawImage(Assets.logo, cx, dy, halign);
    }
    // Labels are placed relative to each field's posX, so they follow the fields as they move; the
    // offsets 56 and 35 equal the label column widths.
    if (AppDisplay.width >= 240) {
      Assets.font.drawString(AppDisplay.graphics, StringTable.getString(209), this.nickField.posX - this.labelOffset, this.nickField.posY + 4, 20);
      Assets.font.drawString(AppDisplay.graphics, StringTable.getString(268), this.passField.posX - this.labelOffset, this.passField.posY + 4, 20);
      if (mode == 1 || mode == 2) {
        Assets.font.drawString(AppDisplay.graphics, StringTable.getString(284), this.confirmField.posX - this.labelOffset, this.confirmField.posY, 20);
        Assets.font.drawString(AppDisplay.graphics, StringTable.getString(268), this.confirmField.posX - this.labelOffset, this.confirmField.posY + 14, 20);
      }
    } else {
      Assets.font.drawString(AppDisplay.graphics, StringTable.getString(210), this.nickField.posX - 35, this.nickField.posY + 4, 20);
      Assets.font.drawString(AppDisplay.graphics, StringTable.getString(250), this.passField.posX - 35, this.passField.posY + 4, 20);
      if (mode == 1 || mode == 2) {
        Assets.font.drawString(AppDisplay.graphics, StringTable.getString(340) + ":", this.confirmField.posX - 35, this.confirmField.posY + 4, 20);
      }
    }
    // notice shares serverInfo's bottom line, anchored at x = width - 2.
    if (notice != null) {
      Assets.font.drawString(AppDisplay.graphics, notice, AppDisplay.width - 2, AppDisplay.height - Layout.headerHeight - Assets.font.getHeight() - 1, 24);
    }
    super.paintChildren();
  }

  /**
   * Parks nick, confirm and toggle one margin left of the screen and password one margin right of
   * it. It lifts offsetY above the top by the logo's height so update slides the header down.
   * Throws if Assets.logo is null.
   */
  private void layoutFields()
  {
    this.nickField.posX = -this.margin;
    this.passField.posX = AppDisplay.width + this.margin;
    this.confirmField.posX = -this.margin;
    this.toggle.posX = -this.margin;
    this.offsetY = -Assets.logo.getHeight();
  }

  /**
   * Drops the login image and logo; onShowed calls Assets.loadAssets again.
   */
  public final void onClosed()
  {
    Assets.loginImage = null;
    Assets.logo = null;
  }

  public final void onShowed()
  {
    super.onShowed();
    Assets.loadAssets();
  }

  /**
   * Works as a toggle: builds and shows the menu only when none is open, otherwise hides it. The
   * first entry is the mode-changing button: id 1 in mode 0, id 2 otherwise.
   */
  public final void onShowMenu()
  {
    Vector menu = new Vector();
    if (this.menu == null)
    {
      menu.addElement(mode == 0 ? this.loginButton : this.registerButton);
      menu.addElement(this.menuButton);

      menu.addElement(Game.priceItem);
      menu.addElement(Game.detailItem);
      menu.addElement(Game.callItem);
      menu.addElement(Game.smsItem);
      menu.addElement(this.backButton);
      this.showMenu(menu, 0);
    }
    else
    {
      this.hideMenu();
    }
  }

  /**
   * Fires the home item with the same one-element array shape actionPerformed expects.
   */
  protected final void triggerCancel()
  {
    this.backButton.fire(new Object[] { this.backButton });
  }

  /**
   * source must be an Object[] whose first element is the MenuButton that fired; its id picks the
   * branch, and other ids go to the superclass.
   */
  public final void actionPerformed(final Object source)
  {
    Object[] temp = (Object[]) source;
    MenuButton source2 = (MenuButton)temp[0];
    switch (source2.id)
    {
    // Exit-button action from the input dialog opened by id 6. It stores the typed text in
    // lastInput and rejects empty text; otherwise it asks for confirmation with ids 3 and 4 as the
    // choices.
    case 5: // '\005'
      String nick = ((InputDialog)DialogScreen.inputDialog).inputField.getText();
      lastInput = nick;
      if ((nick == null) || (nick.length() == 0))
      {
        Dialog.showMessage(StringTable.getString(146), true);
        break;
      }
      Dialog.showDialog2(StringTable.getString(255), this.helpButton, null, this.cancelButton, true);
      break;
    // Id 2 either returns from mode 1 to the two-field layout or, already in mode 0, submits the
    // login.
    case 2: // '\002'
      if (mode != 0)
      {
        mode = 0;
        this.container.remove(this.confirmField);
        this.toggle.visible = true;
        this.noticeLabel.visible = true;
        if (AppDisplay.width < 240) {
          this.hintLabel.visible = true;
        }
        this.defaultCommand = this.registerButton;
        this.layoutFields();
      }
      else
      {
        // The nick is lowercased and trimmed, but the password is kept as typed, so a password of
        // only spaces passes the empty check.
        String userName = this.nickField.getText().toLowerCase().trim();
        String password = this.passField.getText();
        if (userName.equals(""))
        {
          this.nickField.clear();
          Dialog.showDialog3(StringTable.getString(282), null, MenuButton.okCommand, null);
        }
        else if (password.equals(""))
        {
          this.passField.clear();
          Dialog.showDialog3(StringTable.getString(283), null, MenuButton.okCommand, null);
        }
        else
        {
          // Both values are local and shadow the static fields, hence the class-qualified stores
          // before Game.login is called.
          Game.rememberLogin = this.toggle.toggled;
          LoginScreen.userName = userName;
          LoginScreen.password = password;
          Game.login();
        }
      }
      break;
    // Id 1 in mode 1 validates all three fields; in any other mode it switches to mode 1.
    case 1: // '\001'
      if (mode == 1)
      {
        String userName = this.nickField.getText().toLowerCase().trim();
        String password = this.passField.getText();
        String passConfirm = this.confirmField.getText();
        if (userName.equals(""))
        {
          this.nickField.clear();
          String respond = StringTable.getString(102);
          Dialog.showWarning(respond, true);
        }
        else if (password.equals(""))
        {
          this.passField.clear();
          String respond = StringTable.getString(103);
          Dialog.showWarning(respond, true);
        }
        else if (!password.equals(passConfirm))
        {
          // The confirm text must match the password exactly, case and spaces included.
          this.confirmField.clear();
          String respond = StringTable.getString(226);
          Dialog.showWarning(respond, true);
        }
        else
        {
          LoginScreen.userName = userName;
          LoginScreen.password = password;
          // When offline, loginListener becomes the NetworkClient callback and a connect starts
          // behind the string-55 error dialog; when online, it is called at once with null.
          if (!NetworkClient.isConnected())
          {
            NetworkClient.callback = loginListener;
            String network = StringTable.getString(55);
            Dialog.showError(network, false);
            NetworkClient.connect();
          }
          else
          {
            loginListener.actionPerformed(null);
          }
        }
      }
      else
      {
        // Entering mode 1 clears the nick, makes id 1 the default, and shows the confirm field. It
        // hides the toggle and notice, and on narrow screens the hint too.
        this.nickField.clear();
        this.defaultCommand = this.loginButton;
        mode = 1;
        this.container.add(this.confirmField, false);
        this.confirmField.visible = true;
        this.toggle.visible = false;
        this.noticeLabel.visible = false;
        if (AppDisplay.width < 240) {
          this.hintLabel.visible = false;
        }
        this.layoutFields();
      }
      break;
    case 3: // '\003'
      // Same connect-or-run pattern as the mode 1 submit, with a ShareAction as the callback.
      NetworkClient.callback = new ShareAction(this);
      if (NetworkClient.isConnected())
      {
        NetworkClient.callback.actionPerformed(null);
      }
      else
      {
        String network = StringTable.getString(55);
        Dialog.showError(network, false);
        NetworkClient.connect();
      }
      break;
    case 4: // '\004'
      // Cancel choice of the case 5 confirmation.
      String text = StringTable.getString(142);
      Dialog.showMessage(text, true);
      break;
    case 6: // '\006'
      // Opens an input dialog prefilled with the current nick, whose action is the exit button
      // handled by case 5.
      String promp = StringTable.getString(146);
      InputDialog dialog = Dialog.showProgress(promp + ":", this.exitButton, null, 3);
      dialog.inputField.setText(this.nickField.getText());
      break;
    case 7: // '\007'
      this.onShowMenu();
      break;
    case 8: // '\b'
      // Vendor, name and version each go on their own line.
      String text2 = StringTable.getString(80) + ": " + Game.getAppVendor() + '\n' + StringTable.getString(266) + ": " + Game.getAppName() + '\n' + StringTable.getString(382) + ": " + Game.getAppVersion();
      Dialog.showMessage(text2, false);
      break;
    default:
      super.actionPerformed(source);
    }
  }

  /**
   * Puts the static listener and mode back to startup values; run from the static initializer.
   */
  public static void cinitclone()
  {
    loginListener = new ConfirmAction2();
    mode = 0;
  }

  /**
   * After this, loginListener is null, so cinitclone must run again before an id-1 submit reaches
   * loginListener.
   */
  public static void clears()
  {
    userName = (password = null);
    loginListener = null;
    serverInfo = (notice = (lastInput = null));
    mode = 0;
  }

  static
  {
    // Passes 42 to Static.regClass before initializing the statics.
    Static.regClass(42);
    cinitclone();
  }
}
