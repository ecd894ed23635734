/*
 * Shows the boards of the current game type as a grid of cells, with a menu to refresh, join,
 * search, filter or show ranking lists, and sends each choice to the server. The constructor picks
 * a title and a theme group (boardType 0, 1 or 2) from MainMenu.gameType and loads that group's
 * resources. onShowed reloads the group and requests the board data for selectedBoard, and
 * onClosed unloads it. setBoards rebuilds the grid when the cells arrive, sizing each cell from
 * the selected style's tile image. selectedBoard and selectedAction are static, so they outlive a
 * single screen until clears resets them.
 */
package unnamed;

import java.util.Vector;

public final class BoardListScreen extends DialogManager {
    /**
     * Theme group used for loading, unloading and cell sizing. Game types missing from the
     * constructor's switch keep 0.
     */
    public int boardType = 0;

    /**
     * Image id of a locked cell, stored by command 11 and sent by command 6 together with the text
     * entered in the dialog. cinitclone sets it to -1 and clears sets it to 0.
     */
    private static byte selectedAction;
    /**
     * Board whose cells are shown. onShowed and commands 4, 6, 9 and 11 read its boardId.
     * setBoards creates a default one with styleIndex 0 when it is null.
     */
    public static BoardInfo selectedBoard;

    /**
     * Index into boards of the cell that commands 8 and 11 act on. setBoards resets it to 0.
     */
    public int selectedIndex;

    /**
     * Command ids that actionPerformed switches on. Ids 1, 2, 6 and 11 are used as literals.
     * MENU_SEARCH_CALLBACK is the confirm id of the search dialog.
     */
    private static final int MENU_REFRESH = 3;
    private static final int MENU_JOIN = 4;
    private static final int MENU_RANK = 5;
    private static final int MENU_SEARCH = 7;
    private static final int MENU_SEARCH_CALLBACK = 9;
    private static final int MENU_FILTER = 8;
    private static final int MENU_LOBBY = 10;

    private MenuItem refreshButton;
    private MenuItem joinButton;
    private MenuItem createButton;
    private MenuItem searchButton;
    private MenuItem searchAction;
    private MenuItem filterButton;
    private MenuItem infoButton;
    private MenuItem backButton;

    private Panel boardGrid;
    private Vector boards;
    /**
     * Side in pixels of one square grid cell. It starts at 56 until setBoards measures the tile
     * image.
     */
    private int cellWidth;

    static {
        Static.regClass(25);
        // Runs once at class load, so selectedAction starts at -1.
        cinitclone();
    }

    public BoardListScreen() {
        super(true);
        cellWidth = 56;
        screenName = "BOARDLIST";
        // Each known game type builds its title from text 290, a space and a game-specific name.
        // Case 22 also appends "Solo". Any other type shows text 290 alone.
        switch (MainMenu.gameType) {
            case 4:
                title = new StringBuffer().append(StringTable.getVietnameseText(290)).append(" ").append(StringTable.getVietnameseText(554)).toString();
                boardType = 2;
                break;

            case 5:
                title = new StringBuffer().append(StringTable.getVietnameseText(290)).append(" ").append(StringTable.getVietnameseText(58)).toString();
                boardType = 0;
                break;

            case 6:
                title = new StringBuffer().append(StringTable.getVietnameseText(290)).append(" ").append(StringTable.getVietnameseText(0)).toString();
                boardType = 2;
                break;

            case 8:
                title = new StringBuffer().append(StringTable.getVietnameseText(290)).append(" ").append(StringTable.getVietnameseText(351)).toString();
                boardType = 0;
                break;

            case 3:
                title = new StringBuffer().append(StringTable.getVietnameseText(290)).append(" ").append(StringTable.getVietnameseText(357)).toString();
                boardType = 1;
                break;

            case 2:
                title = new StringBuffer().append(StringTable.getVietnameseText(290)).append(" ").append(StringTable.getVietnameseText(398)).toString();
                boardType = 1;
                break;

            case 1:
                title = new StringBuffer().append(StringTable.getVietnameseText(290)).append(" ").append(StringTable.getVietnameseText(38)).toString();
                boardType = 0;
                break;

            case 11:
                title = new StringBuffer().append(StringTable.getVietnameseText(290)).append(" ").append(StringTable.getVietnameseText(20)).toString();
                boardType = 1;
                break;

            case 12:
                title = new StringBuffer().append(StringTable.getVietnameseText(290)).append(" ").append(StringTable.getVietnameseText(356)).toString();
                boardType = 1;
                break;

            case 13:
                title = new StringBuffer().append(StringTable.getVietnameseText(290)).append(" ").append(StringTable.getVietnameseText(254)).toString();
                boardType = 1;
                break;

            case 9:
                title = new StringBuffer().append(StringTable.getVietnameseText(290)).append(" ").append(StringTable.getVietnameseText(59)).toString();
                boardType = 0;
                break;

            case 20:
                title = new StringBuffer().append(StringTable.getVietnameseText(290)).append(" ").append(StringTable.getVietnameseText(65)).toString();
                boardType = 0;
                break;

            case 18:
                title = new StringBuffer().append(StringTable.getVietnameseText(290)).append(" ").append(StringTable.getVietnameseText(564)).toString();
                boardType = 2;
                break;

            case 16:
            
                title = new StringBuffer().append(StringTable.getVietnameseText(290)).append(" ").append(StringTable.getVietnameseText(603)).toString();
                boardType = 1;
                break;

            case 31:
                title = new StringBuffer().append(StringTable.getVietnameseText(290)).append(" ").append(StringTable.getVietnameseText(81)).toString();
                boardType = 1;
                break;
            
            case 22:
                title = new StringBuffer().append(StringTable.getVietnameseText(290)).append(" ").append(StringTable.getVietnameseText(357)).append(" ").append("Solo").toString();
                boardType = 0;
                break;

            case 17:
                title = new StringBuffer().append(StringTable.getVietnameseText(290)).append(" ").append(StringTable.getVietnameseText(600)).toString();
                boardType = 2;
                break;

            case 24:
                title = new StringBuffer().append(StringTable.getVietnameseText(290)).append(" ").append(StringTable.getVietnameseText(130)).toString();
                boardType = 2;
                break;

            case 21:
                title = new StringBuffer().append(StringTable.getVietnameseText(290)).append(" ").append("Li\u00eang").toString();
                boardType = 2;
                break;

            default:
                title = StringTable.getVietnameseText(290);
                break;
        }
        // This load is paired with the unload in onClosed for the same boardType.
        if (boardType == 0) {
            Resources.loadTheme0();
        } else if (boardType == 1) {
            Resources.loadTheme1();
        } else {
            Resources.loadTheme2();
        }
        // Id 1 opens the action menu and id 2 goes back, both through actionPerformed.
        leftCommand = new MenuItem(1,StringTable.getVietnameseText(197), this);
        rightCommand = new MenuItem(2,StringTable.getVietnameseText(50), this);
        refreshButton = new MenuItem(MENU_REFRESH,StringTable.getVietnameseText(17), this);
        refreshButton.icon = Resources.icons.createFrameImage(18);
        joinButton = new MenuItem(MENU_JOIN,StringTable.getVietnameseText(375), this);
        joinButton.icon = Resources.icons.createFrameImage(5);
        infoButton = new MenuItem(MENU_RANK,StringTable.getVietnameseText(249), this);
        infoButton.icon = Resources.icons.createFrameImage(28);

        new MenuItem(MENU_LOBBY,StringTable.getVietnameseText(274),this);
        createButton = new MenuItem(6,StringTable.getVietnameseText(241), this);
        searchButton = new MenuItem(MENU_SEARCH,StringTable.getVietnameseText(153), this);
        searchButton.icon = Resources.icons.createFrameImage(10);
        filterButton = new MenuItem(MENU_FILTER,StringTable.getVietnameseText(441), this);
        filterButton.icon = Resources.icons.createFrameImage(3);
        backButton = new MenuItem(11,StringTable.getVietnameseText(171), this);
        // Clears speech bubbles and dialog effects left from the previous screen.
        SpeechBubble.active.removeAllElements();
        DialogManager.removeAllEffect();
    }

    /**
     * Replaces the old grid with a new ItemGrid over the given cells. The vector is kept in boards
     * so that commands 8 and 11 can look cells up by selectedIndex.
     */
    public final void setBoards(Vector vector) {
        boards = vector;
        removeAllEffect();
        container.remove(boardGrid);
        int count = vector.size();
        if (selectedBoard == null) {
            selectedBoard = new BoardInfo();
            selectedBoard.styleIndex = 0;
        }
        switch (boardType) {
            case 0:
                // The cell side is the width of the style's first tile plus iconGap on each side.
                // For example, a 40 px tile with a gap of 4 gives 48.
                cellWidth = Math.max(Resources.tileImages0[selectedBoard.styleIndex][0].getWidth(), Resources.tileImages0[selectedBoard.styleIndex][0].getWidth()) + (Renderer.iconGap << 1);
                break;

            case 1:
                cellWidth = Math.max(Resources.tileImages1[selectedBoard.styleIndex][0].getWidth(), Resources.tileImages1[selectedBoard.styleIndex][0].getWidth()) + (Renderer.iconGap << 1);
                break;

            case 2:
                cellWidth = Math.max(Resources.tileImages2[selectedBoard.styleIndex][0].getWidth(), Resources.tileImages2[selectedBoard.styleIndex][0].getWidth()) + (Renderer.iconGap << 1);
                break;

            default:
                break;
        }
        boardGrid = new ItemGrid(this, 2, vector);

        // The grid fills the screen between the title bar and a strip of equal height at the
        // bottom.
        boardGrid.setBounds(0, Renderer.titleHeight, Display2.screenWidth, Display2.screenHeight - 2 * Renderer.titleHeight);
        boardGrid.verticallyScrollable = true;
        boardGrid.horizontallyScrollable = true;
        boardGrid.padding = Renderer.iconGap;
        // Columns are the number of whole cells that fit inside the padding. The leftover width is
        // split into columns + 1 equal gaps. For example, width 240, padding 4 and cell 48 give
        // columns = 232 / 48 = 4 and gap = (232 - 192) / 5 = 8. If a cell is wider than the usable
        // width, columns is 0 and the division that follows throws ArithmeticException.
        boardGrid.columns = (boardGrid.width - 2 * boardGrid.padding) / cellWidth;
        boardGrid.gap = (boardGrid.width - 2 * boardGrid.padding - cellWidth * boardGrid.columns) / (boardGrid.columns + 1);
        // Rows are rounded up, so 10 boards in 4 columns give 3 rows. Content height treats the
        // cells as squares.
        int rows = count / boardGrid.columns;
        if (boards.size() % boardGrid.columns != 0) {
            rows++;
        }
        boardGrid.contentWidth = boardGrid.columns * cellWidth;
        boardGrid.contentHeight = rows * cellWidth;
        container.add(boardGrid, false);
        // Selecting a cell fires command 11, which joins the cell directly or first asks for text
        // if the cell is locked.
        boardGrid.selectCommand = backButton;
        selectedIndex = 0;
        boardGrid.takeFocus();
    }

    /**
     * Works as a toggle: a call while a menu is open closes that menu.
     */
    public final void onShowMenu() {
        if (activeMenu != null) {
            hideMenu();
        } else {
            Vector l = new Vector();
            l.addElement(refreshButton);
            l.addElement(joinButton);
            l.addElement(searchButton);
            l.addElement(filterButton);
            l.addElement(infoButton);
            showMenu(l, 0);
        }
    }

    /**
     * While connected, shows a waiting popup and sends a back request to the server. Otherwise the
     * screen closes at once.
     */
    protected final void onBack() {
        if (ServerManager.isConnected()) {
            Dialog.showInfoPopup(StringTable.getVietnameseText(145), false);
            ServerManager.sendBackRequest();
        } else {
            close(null);
        }
    }

    /**
     * obj is an Object array whose first element is the MenuItem that fired. Its id selects the
     * branch.
     */
    public final void actionPerformed(Object obj) {
        Object objs[] = (Object[]) obj;
        MenuItem eventButton = (MenuItem) objs[0];
        int commandType = eventButton.id;
        switch (commandType) {
            case 1:
                onShowMenu();
                break;

            case 2:
                onBack();
                break;

            // Command 3 shows the room notice and sends a leave request.
            case 3:
                Dialog.showRoomNotice(true);
                ServerManager.sendLeaveRequest();
                break;

            // Command 4 asks again for the board data of selectedBoard, the same request onShowed
            // makes.
            case 4:

                Dialog.showInfoPopup(StringTable.getVietnameseText(143), false);
                ServerManager.sendCode7(selectedBoard.boardId);

                break;
            // Command 5 opens a menu built from MainMenu's shared items.
            case 5:
                Vector l = new Vector();
                l.addElement(MainMenu.action54Button);
                l.addElement(MainMenu.action43Button);
                l.addElement(MainMenu.action40Button);
                l.addElement(MainMenu.action42Button);
                l.addElement(MainMenu.action38Button);
                showMenu(l, 0);
                break;

            case 10:
                MainMenu.refreshList();
                break;

            // Confirms the dialog that command 11 opens for a locked cell. It sends that dialog's
            // text for the slot stored in selectedAction.
            case 6:
                InputDialog gamD = (InputDialog) DialogManager.currentDialog;
                Dialog.showInfoPopup(StringTable.getVietnameseText(173), true);
                ServerManager.sendSlotText(selectedBoard.boardId, selectedAction, gamD.textField.getText());
                break;

            // Opens a dialog with two fields. Its confirm item fires command 9.
            case 7:
                searchAction = new MenuItem(MENU_SEARCH_CALLBACK, StringTable.getVietnameseText(241), this);
                InputDialog dialog = new InputDialog(StringTable.getVietnameseText(172), new String[]{
                        StringTable.getVietnameseText(214), StringTable.getVietnameseText(165)},
                        new int[]{1, 2}, searchAction, MenuItem.backCommand);
                dialog.showDialog4(true);
                break;

            // Sends a filter request with the image id of the cell at selectedIndex.
            case 8: {
                Cell selectedCell = (Cell) boards.elementAt(selectedIndex);
                Dialog.showRoomNotice(true);
                ServerManager.sendFilterRequest(selectedBoard.boardId, selectedCell.imageId);
                break;
            }

            case 9:
                InputDialog input = (InputDialog) DialogManager.currentDialog;
                // Field 0 must parse as a byte (-128..127), or the input is not sent.
                byte slot;
                try {
                    slot = Byte.parseByte(input.getText(0));
                } catch (NumberFormatException e) {
                    break;
                }
                // The second field is sent as the text for the parsed slot.
                Dialog.showInfoPopup(StringTable.getVietnameseText(172), false);
                ServerManager.sendSlotText(selectedBoard.boardId, slot, input.getText(1));
                break;

            // A locked cell stores its image id and opens a panel whose create item (command 6)
            // sends the entered text. An open cell is joined at once with empty text.
            case 11:
                Cell cell = (Cell) boards.elementAt(selectedIndex);
                if (cell.locked) {
                    selectedAction = cell.imageId;
                    Dialog.createPanel(StringTable.getVietnameseText(268), createButton, MenuItem.backCommand, 0);
                } else {
                    Dialog.showInfoPopup(StringTable.getVietnameseText(172), false);
                    ServerManager.sendSlotText(selectedBoard.boardId, cell.imageId, "");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Unloads only the theme group this screen loaded.
     */
    public final void onClosed() {
        switch (boardType) {
            case 0:
                Resources.unloadTheme0();
                break;

            case 1:
                Resources.unloadTheme1();
                break;

            case 2:
                Resources.unloadTheme2();
                break;

            default:
                break;
        }
    }

    /**
     * Reloads the theme group on every show, because onClosed may have unloaded it. selectedBoard
     * must be set by this point, since its boardId is sent.
     */
    public final void onShowed() {
        super.onShowed();
        switch (boardType) {
            case 0:
                Resources.loadTheme0();
                break;

            case 1:
                Resources.loadTheme1();
                break;

            case 2:
                Resources.loadTheme2();
                break;

            default:
                break;
        }
        Dialog.showInfoPopup(StringTable.getVietnameseText(143), false);
        ServerManager.sendCode7(selectedBoard.boardId);
    }

    /**
     * The center command is set again on each update so that it stays the select item.
     */
    public final void update() {
        super.update();
        centerCommand = backButton;
    }

    public static void cinitclone() {
        selectedAction = -1;
    }

    /**
     * Resets the shared statics. The next setBoards then creates a default board. This sets
     * selectedAction to 0, not the -1 that cinitclone sets.
     */
    public static void clears() {
        selectedBoard = null;
        selectedAction = 0;
    }

    /**
     * Package-level accessor that exposes the private cell width to other classes.
     */
    static int getCellWidth(BoardListScreen screen) {
        return screen.cellWidth;
    }
}
