/*
 * Shows a server-supplied player list whose commands depend on the type passed in. Types 0 and 1
 * page through results with next and previous and offer accept and decline; type 2 offers delete,
 * block, reward and refresh; type 3 switches to the reward view once data arrives. Requests go out
 * through ServerManager, and replies come back through updateUserList. That method installs the
 * items, page and sort order, then either hides dialogs or refreshes them depending on
 * awaitingResponse. page and sortOrder are kept so that refresh, next and previous can rebuild the
 * same request.
 */
package unnamed;

import java.util.Vector;

public final class UserListScreen extends DialogManager {
  /**
   * Fixed at construction; it selects which buttons exist and which branch every handler takes.
   */
  public int type;

  private ChatList listWidget;

  /**
   * Current page; a negative value makes performPrimaryAction send nothing.
   */
  public int page;

  private MenuItem homeButton;
  private MenuItem menuButton;
  private MenuItem selectButton;
  private MenuItem nextButton;
  private MenuItem prevButton;
  private MenuItem refreshButton;
  private MenuItem acceptButton;
  private MenuItem declineButton;
  private MenuItem deleteButton;

  private MenuItem rewardButton;
  private MenuItem blockButton;

  /**
   * When true, updateUserList refreshes the list and any input field instead of hiding dialogs;
   * type 3 also uses it to restore its stored list on back.
   */
  public boolean awaitingResponse = false;
  /**
   * Only type 3 fills this, with the latest data passed to updateUserList.
   */
  public Vector userList;
  /**
   * Sent alongside type-0 page requests and accept actions.
   */
  private byte sortOrder;
  /**
   * When true, the options menu leaves out next and previous.
   */
  private boolean isReadOnly;

  public UserListScreen(int type, String title) {
    super(true);
    Resources.loadImages();
    this.screenName = "USER_LIST_SCREEN";
    this.type = type;
    this.title = title;

    // The left command opens the options menu (id 1); the right one (id 2) goes back.
    this.homeButton = new MenuItem(1, StringTable.getVietnameseText(197), this);
    this.menuButton = new MenuItem(2, StringTable.getVietnameseText(50), this);
    this.menuButton.icon = Resources.icons.createFrameImage(36);

    this.leftCommand = this.homeButton;
    this.rightCommand = this.menuButton;

    this.listWidget = new ChatList(44, 0, Renderer.barHeight, Display2.screenWidth, Display2.screenHeight - Renderer.barHeight - Renderer.footerHeight, null);
    // Screens narrower than 176 pixels show a single column.
    if (Display2.screenWidth < 176)
      this.listWidget.setColumns(1);

    this.listWidget.setBounds(0, Renderer.barHeight, Display2.screenWidth, Display2.screenHeight - Renderer.barHeight - Renderer.footerHeight);

    this.listWidget.fillWidth = true;
    this.listWidget.verticallyScrollable = true;
    addWidget(this.listWidget);

    // Types 0 and 1 return early after making select trigger id 6; type 2 makes select delete the
    // entry; other types create none of these buttons.
    switch (type) {
      case 0:
      case 1:
        this.nextButton = new MenuItem(3, StringTable.getVietnameseText(207), this);
        this.nextButton.icon = Resources.icons.createFrameImage(6);

        this.prevButton = new MenuItem(4, StringTable.getVietnameseText(263), this);
        this.prevButton.icon = Resources.icons.createFrameImage(14);

        this.refreshButton = new MenuItem(5, StringTable.getVietnameseText(374), this);
        this.refreshButton.icon = Resources.icons.createFrameImage(5);

        this.selectButton = new MenuItem(6, StringTable.getVietnameseText(166), this);
        this.acceptButton = new MenuItem(20, StringTable.getVietnameseText(125), this);
        this.acceptButton.icon = Resources.icons.createFrameImage(16);

        this.declineButton = new MenuItem(21, StringTable.getVietnameseText(170), this);
        this.declineButton.icon = Resources.icons.createFrameImage(30);

        this.listWidget.selectCommand = this.selectButton;
        return;
      case 2:
        this.refreshButton = new MenuItem(5, StringTable.getVietnameseText(374), this);
        this.refreshButton.icon = Resources.icons.createFrameImage(5);

        this.deleteButton = new MenuItem(7, StringTable.getVietnameseText(168), this);
        this.listWidget.selectCommand = this.deleteButton;

        this.rewardButton = new MenuItem(8, StringTable.getVietnameseText(556), this);
        this.rewardButton.icon = Resources.icons.createFrameImage(38);

        this.blockButton = new MenuItem(9, StringTable.getVietnameseText(125), this);
        this.blockButton.icon = Resources.icons.createFrameImage(16);
        break;
      default:
        break;
    }
  }

  public final void updateUserList(byte sortOrder, int page, Vector data, boolean isReadOnly) {
    // Null or empty data removes the list's select command.
    if (data != null && !data.isEmpty()) {
      switch (this.type) {
        case 0:
        case 1:
          this.listWidget.selectCommand = this.selectButton;
          break;
        case 2:
        case 3:
          // Type 3 keeps the data for later restoring, puts the reward button on the left and
          // clears awaitingResponse, so the dialogs are hidden below.
          if (this.type == 3) {
            this.title = StringTable.getVietnameseText(125);
            this.userList = data;
            this.leftCommand = this.rewardButton;
            this.awaitingResponse = false;
          } else if (this.type == 2) {
            this.leftCommand = this.homeButton;
            this.title = StringTable.getVietnameseText(190);
          }
          this.listWidget.selectCommand = this.deleteButton;
          break;
        default:
          break;
      }
    } else {
      this.listWidget.selectCommand = null;
    }

    // -1 keeps the previous sort order
    if (sortOrder != -1) this.sortOrder = sortOrder; 
    this.isReadOnly = isReadOnly;
    this.page = page;
    this.listWidget.setItems(data);

    // Without a pending response every dialog closes; with one, the list and an open input
    // dialog's text field are refreshed but stay open.
    if (!this.awaitingResponse) {
      hideAllDialog();
    } else {
      this.listWidget.refresh();

      if (this.currentDialog != null && this.currentDialog instanceof InputDialog && 
        ((InputDialog)this.currentDialog).textField != null) {
        ((InputDialog)this.currentDialog).textField.refresh();
      }
    } 
  }

  public final void onShowed() {
    super.onShowed();
    this.listWidget.refresh();
  }

  private void performPrimaryAction() {
    if (this.page < 0) return;

    // Re-sends the request for the current view: type 0 with page and sort order, type 1 with page
    // only, type 2 with command 1301 behind a notice. Refresh (id 5) and decline (id 21) both land
    // here.
    switch (this.type) {
      case 0:
        ServerManager.sendPair30(this.page, this.sortOrder);
        return;
      case 1:
        ServerManager.sendValue31(this.page);
        return;
      case 2:
        this.awaitingResponse = false;
        Dialog.showRoomNotice(true);
        ServerManager.sendCommand(1301);
        return;
      default:
        return;
    }
  }

  public final void actionPerformed(Object eventData) {
    MenuItem action = (MenuItem)((Object[])eventData)[0];

    switch (action.id) {
      case 1:
        // Id 1 toggles the options menu; next appears only when the list is not read-only,
        // previous also needs a page above 0, and the back button always comes last.
        if (this.activeMenu != null) {
          hideMenu();
        } else {
          Vector menuItems = new Vector();
          switch (this.type) {
            case 0:
            case 1:
              menuItems.addElement(this.acceptButton);
              menuItems.addElement(this.declineButton);
              if (!this.isReadOnly) {
                menuItems.addElement(this.nextButton);
                if (this.page > 0)
                  menuItems.addElement(this.prevButton);
              }
              break;
            case 2:
              menuItems.addElement(this.blockButton);
              menuItems.addElement(this.rewardButton);
              menuItems.addElement(this.refreshButton);
              break;
          }
          menuItems.addElement(this.menuButton);
          showMenu(menuItems, 0);
        }
        return;
      case 2:
        // On back, a type-3 screen waiting for a response restores the list kept by updateUserList
        // instead of leaving.
        if (this.awaitingResponse && this.type == 3 && this.userList != null) {
          this.listWidget.setItems(this.userList, true);
          this.awaitingResponse = false;
          return;
        }

        // Types 0 and 1 always close, and type 2 closes unless it is awaiting a response; the
        // remaining cases send command 1301 and clear the flag. For example, type 2 with
        // awaitingResponse true skips close and re-requests.
        if (this.type != 3 && 
              (!this.awaitingResponse || this.type != 2)) {
          close(null);
          return;
        }
        Dialog.showRoomNotice(true);
        ServerManager.sendCommand(1301);
        this.awaitingResponse = false;
        return;
      case 3:
        switch (this.type) {
          case 0:
            // The page is incremented before sending, so it advances even before the reply
            // arrives.
            ServerManager.sendPair30(++this.page, this.sortOrder);
            return;
          case 1:
            ServerManager.sendValue31(++this.page);
            return;
        }
        return;
      case 4:
        // Previous is ignored at page 0 or below, which keeps page non-negative.
        if (this.page <= 0)
          return;
        switch (this.type) {
          case 0:
            ServerManager.sendPair30(--this.page, this.sortOrder);
            return;
          case 1:
            ServerManager.sendValue31(--this.page);
            return;
        }
        return;
      case 5:
        performPrimaryAction();
        return;
      case 6:
        if (this.listWidget.getSelected() != null) {
          // List entries are cast to Player2; the selected player's id goes to MainMenu.buyLotto.
          MainMenu.buyLotto(((Player2)this.listWidget.getSelected()).playerId);
          return;
        }
        return;
      case 7:
        if (this.listWidget.getSelected() != null) {
          Dialog.showRoomNotice(true);
          ServerManager.sendValue74(((Player2)this.listWidget.getSelected()).playerId);
        }
        // The screen closes after delete whether or not an entry was selected.
        close(null);
        return;
      case 8:
        // Id 8 opens an input panel whose confirm button carries id 10; the following line relies
        // on createPanel having made an InputDialog the current dialog.
        Dialog.createPanel(StringTable.getVietnameseText(557),
                       new MenuItem(10, StringTable.getVietnameseText(556), this), MenuItem.backCommand, 3);
        ((InputDialog)this.currentDialog).textField.listener = 
          new SearchListener(this);
        return;
      case 9:
        MainMenu.showHomeList();
        return;
      case 10:
        // Id 10 only dismisses the current dialog.
        this.currentDialog.dismiss();
        return;
      case 20:
        // Accept shows a notice first, then sends the sort order for type 0 or a ready request for
        // type 1.
        Dialog.showRoomNotice(true);
        switch (this.type) {
          case 0:
            ServerManager.sendIdValue(this.sortOrder);
            return;
          case 1:
            ServerManager.sendReadyRequest();
            return;
        }
        return;
      case 21:
        performPrimaryAction();
        return;
    } 
    super.actionPerformed(eventData);
  }

  public final void onClosed() {
    super.onClosed();
    Resources.releaseAssets();
  }

  /**
   * Gives classes in this package access to the private list widget.
   */
  static ChatList getListWidget(UserListScreen screen) {
    return screen.listWidget;
  }
}
