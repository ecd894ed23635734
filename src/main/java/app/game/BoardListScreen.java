/*
 * Shows a scrollable grid of boards for the game chosen by MainMenu.screenMode and turns its menu
 * and row commands into network requests. The constructor picks the title and a theme mode. The
 * theme for that mode is loaded at construction and again in onShowed, and released in onClosed.
 * onShowed sends the request for currentBoard, and setEntries lays the given entries out in a
 * ChipGrid. currentBoard and selectedSide are static, so they carry over between instances until
 * clears() resets them.
 */
package app.game;

import java.util.Vector;

public final class BoardListScreen extends BaseScreen
{
    private int cellWidth;
    
  /**
   * Theme selector, 0, 1 or 2, choosing which Resources theme pair and which boardIcons table are
   * used.
   */
  public int mode;
  /**
   * Entry that the row and import commands act on; setEntries resets it to 0.
   */
  public int selectedIndex;
  public static Badge currentBoard;
  /**
   * Side id kept between the row command (id 11) and the confirm that follows it (id 6); starts at
   * -1 and clears() sets it to 0.
   */
  private static byte selectedSide;

  private Vector entries;

  private Container boardList;
  private Command listButton;
  private Command deleteButton;
  private Command renameButton;
  private Command copyButton;
  private Command importButton;
  private Command joinConfirmButton;
  private Command moreButton;
  private Command rowButton;

  static {
    Static.regClass(25);
    // Sets the initial selectedSide once, when the class is first loaded.
    cinitclone();
  }

  public BoardListScreen()
  {
    super(true);
    this.mode = 0;
    this.cellWidth = 56;
    this.screenName = "BOARDLIST";
    // Each listed screenMode appends a localized game name to the base title and sets mode; any
    // other value, such as 7, keeps only the base title and the mode 0 set above.
    switch (MainMenu.screenMode) {
    case 1:
      this.title = new StringBuffer().append(LocaleStrings.get(290)).append(" ").append(LocaleStrings.get(38)).toString();
      this.mode = 0;
      break;
    case 2:
      this.title = new StringBuffer().append(LocaleStrings.get(290)).append(" ").append(LocaleStrings.get(398)).toString();
      this.mode = 1;
      break;
    case 3:
      this.title = new StringBuffer().append(LocaleStrings.get(290)).append(" ").append(LocaleStrings.get(357)).toString();
      this.mode = 1;
      break;
    case 5:
      this.title = new StringBuffer().append(LocaleStrings.get(290)).append(" ").append(LocaleStrings.get(58)).toString();
      this.mode = 0;
      break;
    case 4:
      this.title = new StringBuffer().append(LocaleStrings.get(290)).append(" ").append(LocaleStrings.get(554)).toString();
      this.mode = 2;
      break;
    case 6:
      this.title = new StringBuffer().append(LocaleStrings.get(290)).append(" ").append(LocaleStrings.get(0)).toString();
      this.mode = 2;

      break;
    case 8:
      this.title = new StringBuffer().append(LocaleStrings.get(290)).append(" ").append(LocaleStrings.get(351)).toString();
      this.mode = 0;
      break;
    case 9:
      this.title = new StringBuffer().append(LocaleStrings.get(290)).append(" ").append(LocaleStrings.get(59)).toString();
      this.mode = 0;

      break;
      
    case 11:
      this.title = new StringBuffer().append(LocaleStrings.get(290)).append(" ").append(LocaleStrings.get(20)).toString();
      this.mode = 1;


      break;
    case 12:
      this.title = new StringBuffer().append(LocaleStrings.get(290)).append(" ").append(LocaleStrings.get(356)).toString();
      this.mode = 1;
      
      break;
    case 13:
      this.title = new StringBuffer().append(LocaleStrings.get(290)).append(" ").append(LocaleStrings.get(254)).toString();
      this.mode = 1;


      break;

    case 16:
      this.title = new StringBuffer().append(LocaleStrings.get(290)).append(" ").append(LocaleStrings.get(603)).toString();
      this.mode = 1;
      break;
    case 17:
      this.title = new StringBuffer().append(LocaleStrings.get(290)).append(" ").append(LocaleStrings.get(600)).toString();
      this.mode = 2;
      break;
    case 18:
      this.title = new StringBuffer().append(LocaleStrings.get(290)).append(" ").append(LocaleStrings.get(564)).toString();
      this.mode = 2;
      break;
    case 20:
      this.title = new StringBuffer().append(LocaleStrings.get(290)).append(" ").append(LocaleStrings.get(65)).toString();
      this.mode = 0;
      break;
    case 21:
      this.title = new StringBuffer().append(LocaleStrings.get(290)).append(" ").append("Liêng").toString();
      this.mode = 2;
      break;
    case 22:
      this.title = new StringBuffer().append(LocaleStrings.get(290)).append(" ").append(LocaleStrings.get(357)).append(" ").append("Solo").toString();
      this.mode = 0;
      break;
    case 24:
      this.title = new StringBuffer().append(LocaleStrings.get(290)).append(" ").append(LocaleStrings.get(130)).toString();
      this.mode = 2;
      break;

    case 31:
      this.title = new StringBuffer().append(LocaleStrings.get(290)).append(" ").append(LocaleStrings.get(81)).toString();
      this.mode = 1;
      break;
    default:
      this.title = LocaleStrings.get(290);
    }

    // The theme is loaded now so its icon tables exist when setEntries reads them.
    if (mode == 0) Resources.loadTheme0(); 
    else if (mode == 1) Resources.loadTheme1(); 
    else Resources.loadTheme2();

    // The numeric id given to each Command is the case label that actionPerformed switches on.
    this.menuCommand = new Command(1, LocaleStrings.get(197), this);
    this.backCommand = new Command(2, LocaleStrings.get(50), this);
    this.listButton = new Command(3, LocaleStrings.get(17), this);
    this.listButton.icon = Resources.iconSet.get(18);
    this.deleteButton = new Command(4, LocaleStrings.get(375), this);
    this.deleteButton.icon = Resources.iconSet.get(5);
    this.moreButton = new Command(5, LocaleStrings.get(249), this);
    this.moreButton.icon = Resources.iconSet.get(28);
    new Command(10, LocaleStrings.get(274), this);
    this.renameButton = new Command(6, LocaleStrings.get(241), this);
    this.copyButton = new Command(7, LocaleStrings.get(153), this);
    this.copyButton.icon = Resources.iconSet.get(10);
    this.importButton = new Command(8, LocaleStrings.get(441), this);
    this.importButton.icon = Resources.iconSet.get(3);
    this.rowButton = new Command(11, LocaleStrings.get(171), this);
    MessageQueue.allBubbles.removeAllElements();
    removeAllEffect();
  }

  public final void setEntries(Vector entries)
  {
    this.entries = entries;
    removeAllEffect();
    this.root.setChild(this.boardList);

    int size = entries.size();
    // A missing board is replaced by a default Badge at icon 0, so the icon lookups below have an
    // index.
    if (currentBoard == null) {
        currentBoard = new Badge();
        currentBoard.iconIndex = 0;
    }
    // Cell width is the current board icon's width plus a margin on each side; a 48-pixel icon
    // with margin 4 gives 56.
    switch (this.mode) {
    case 0:
        cellWidth = Math.max(Resources.boardIcons0[currentBoard.iconIndex][0].getWidth(), Resources.boardIcons0[currentBoard.iconIndex][0].getWidth()) + (Layout.margin << 1);
      break;
    case 1:
        cellWidth = Math.max(Resources.boardIcons1[currentBoard.iconIndex][0].getWidth(), Resources.boardIcons1[currentBoard.iconIndex][0].getWidth()) + (Layout.margin << 1);
        break;
    case 2:
        cellWidth = Math.max(Resources.boardIcons2[currentBoard.iconIndex][0].getWidth(), Resources.boardIcons2[currentBoard.iconIndex][0].getWidth()) + (Layout.margin << 1);
        break;
    }
    
    this.boardList = new ChipGrid(this, 2, this.entries);
    this.boardList.setBounds(0, Layout.headerHeight, Display2.width, Display2.height - 2 * Layout.headerHeight);
    this.boardList.scrollableY = true;
    this.boardList.wrap = true;
    this.boardList.border = Layout.margin;
    // Columns are the whole cells that fit inside the borders, and the leftover width is split
    // over gridWidth+1 gaps; with width 240, border 4 and cell 56 that is 232/56 = 4 columns and
    // (232-224)/5 = 1 pixel of spacing.
    this.boardList.gridWidth = ((this.boardList.width - 2 * this.boardList.border) / cellWidth);
    this.boardList.spacing = ((this.boardList.width - 2 * this.boardList.border - cellWidth * this.boardList.gridWidth) / (this.boardList.gridWidth + 1));
    // Rows round up: 10 entries in 4 columns give 2 full rows plus 1 for the remainder, so 3 rows
    // and a content height of 3 cells.
    int rows = size / this.boardList.gridWidth;
    if (this.entries.size() % this.boardList.gridWidth != 0) {
      rows++;
    }
    this.boardList.contentWidth = (this.boardList.gridWidth * cellWidth);
    this.boardList.contentHeight = (rows * cellWidth);

    this.root.add(this.boardList, false);

    // Activating an entry in the grid fires rowButton, id 11.
    this.boardList.actionButton = this.rowButton;
    this.selectedIndex = 0;
    this.boardList.focusSelf();
  }

  /**
   * Acts as a toggle: pressing again while the menu is open only hides it.
   */
  public final void onShowMenu()
  {
    if (menu != null) {
      hideMenu();
      return;
    }

    Vector menuItems = new Vector();
    menuItems.addElement(this.listButton);
    menuItems.addElement(this.deleteButton);
    menuItems.addElement(this.copyButton);
    menuItems.addElement(this.importButton);
    menuItems.addElement(this.moreButton);
    showMenu(menuItems, 0);
  }

  /**
   * While the network is connected, Back cancels the operation and keeps the screen; otherwise the
   * screen closes.
   */
  protected final void onBack()
  {
    if (Network.isConnected()) {
      Dialog.showError(LocaleStrings.get(145), false);
      Network.cancel();
      return;
    }
    close(null);
  }

  public final void actionPerformed(Object action)
  {
    // action is an Object array whose first element is the Command that fired.
    switch (((Command)((Object[])action)[0]).id) {
    case 1:
      onShowMenu();
      break;
    case 2:
      onBack();
      break;
    case 3:
      Dialog.showConfirm(true);
      Network.reset();
      break;
    case 4:
      Dialog.showError(LocaleStrings.get(143), false);
      Network.send(currentBoard.kind);
      break;
    case 5: {
      Vector menuItems = new Vector();
      menuItems.addElement(MainMenu.ticketItem);
      menuItems.addElement(MainMenu.linkItem);
      menuItems.addElement(MainMenu.moreItem);
      menuItems.addElement(MainMenu.inputItem);
      menuItems.addElement(MainMenu.webItem);
      showMenu(menuItems, 0);
     break;
    }
    // Confirms the dialog opened by case 11, sending the typed text with the side saved there.
    case 6: {
      InputDialog inputDialog = (InputDialog)currentDialog;
      Dialog.showError(LocaleStrings.get(173), true);
      Network.request(currentBoard.kind, selectedSide, inputDialog.inputField.getText());
     break;
    }
    case 7: {
      // The dialog's confirm is id 9 below, which reads both fields of this dialog.
      this.joinConfirmButton = new Command(9, LocaleStrings.get(241), this);
      InputDialog joinDialog = new InputDialog(LocaleStrings.get(172),
        new String[] { LocaleStrings.get(214), LocaleStrings.get(165) }, new int[] { 1, 2 }, this.joinConfirmButton, Command.cancelCommand);
      joinDialog.show(true);
     break;
    }
    case 8: {
      ItemEntry entry = (ItemEntry)this.entries.elementAt(this.selectedIndex);
      Dialog.showConfirm(true);
      Network.post(currentBoard.kind, entry.id);
     break;
    }
    case 9: {
      InputDialog joinDialog = (InputDialog)currentDialog;
      // The first field must parse as a byte (-128..127), or nothing is sent.
      byte side;
      try {
        side = Byte.parseByte(joinDialog.getValue(0));
      } catch (NumberFormatException e) {
        return;
      }
      Dialog.showError(LocaleStrings.get(172), false);
      Network.request(currentBoard.kind, side, joinDialog.getValue(1));
     break;
    }
    case 10:
      MainMenu.playFast();
      break;
    // A selected entry needs text first: its id is saved and a dialog whose confirm is
    // renameButton (id 6) collects it; otherwise the request goes out at once with empty text.
    case 11: {
      ItemEntry entry = (ItemEntry)this.entries.elementAt(this.selectedIndex);
      if (entry.selected) {
        selectedSide = entry.id;
        Dialog.showProgress(LocaleStrings.get(268), this.renameButton, Command.cancelCommand, 0);
        return;
      }
      Dialog.showError(LocaleStrings.get(172), false);
      Network.request(currentBoard.kind, entry.id, "");

     break;
    }
    }
  }

  /**
   * Releases only the theme that matches mode, mirroring the load in onShowed.
   */
  public final void onClosed()
  {
    switch (this.mode) {
    case 0:
      Resources.unloadTheme0();
      break;
    case 1:
      Resources.unloadTheme1();
      break;
    case 2:
      Resources.unloadTheme2();
    }
  }

  public final void onShowed()
  {
    super.onShowed();
    switch (this.mode) {
    
    case 0:
      Resources.loadTheme0();
      break;
    case 1:
      Resources.loadTheme1();
      break;
    case 2:
      Resources.loadTheme2();
    }
    // Every time the screen is shown it sends currentBoard.kind again.
    Dialog.showError(LocaleStrings.get(143), false);
    Network.send(currentBoard.kind);
  }

  public final void update()
  {
    super.update();
    // Re-set after each base update so the default command is the row command.
    this.defaultCommand = this.rowButton;
  }

  /**
   * Static accessor that lets other classes in the package read an instance's cellWidth.
   */
  static int getCellWidth(BoardListScreen screen) {
    return screen.cellWidth;
  }

  public static void cinitclone() {
    selectedSide = -1;
  }

  /**
   * selectedSide becomes 0 here, not the -1 set when the class loads.
   */
  public static void clears() {
    currentBoard = null;
    selectedSide = 0;
  }
}
