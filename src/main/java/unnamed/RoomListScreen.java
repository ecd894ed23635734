package unnamed;

import java.util.Vector;

/**
 * Lobby room list ("ROOMLIST"), filled from packet 6. Picking a row stores it as the selected
 * board and asks for that room's table list (OpenDetailListener).
 */
public final class RoomListScreen extends DialogManager implements ActionListener {
    /** Labels shared by every room list; loadTitles fetches them again after a language change. */
    public static String listTitle;
    public static String selectLabel;
    public static String refreshLabel;
    public static String autoJoinLabel;
    public static String backLabel;

    private Panel roomList;
    private Vector rooms;
    private MenuItem menuItem;
    private MenuItem selectItem;
    private MenuItem backItem;
    private MenuItem refreshItem;
    private MenuItem autoJoinItem;

    public RoomListScreen() {
        super(true);
        if (listTitle == null) {
            loadTitles();
        }
        this.screenName = "ROOMLIST";
        this.title = listTitle;
        this.menuItem = new MenuItem(1, StringTable.getVietnameseText(197), this);
        this.selectItem = new MenuItem(2, selectLabel, this);
        this.backItem = new MenuItem(3, backLabel, this);
        this.refreshItem = new MenuItem(4, refreshLabel, this);
        this.autoJoinItem = new MenuItem(5, autoJoinLabel, this);
        this.leftCommand = this.menuItem;
        this.centerCommand = this.selectItem;
        this.rightCommand = this.backItem;
        this.roomList = new Panel(0, Renderer.barHeight, Display2.screenWidth, Display2.screenHeight - Renderer.barHeight - Renderer.footerHeight);
        this.roomList.verticallyScrollable = true;
        this.roomList.layoutMode = 1;
        this.container.add(this.roomList, false);
    }

    public static void loadTitles() {
        listTitle = StringTable.getVietnameseText(190);
        selectLabel = StringTable.getVietnameseText(300);
        refreshLabel = StringTable.getVietnameseText(374);
        autoJoinLabel = StringTable.getVietnameseText(17);
        backLabel = StringTable.getVietnameseText(50);
    }

    /**
     * One row per room, in the order the server sent them. Each row's select command joins that
     * room; the focus goes to the first row.
     */
    public final void populateRooms(Vector rooms) {
        this.rooms = rooms;
        this.title = listTitle;
        this.roomList.clear();
        for (int i = 0; i < rooms.size(); i++) {
            MessageItem row = new MessageItem((Theme) rooms.elementAt(i), 0, 0, this.roomList.width, Renderer.itemHeight);
            row.selectCommand = new MenuItem(2, selectLabel, new OpenDetailListener(this, row));
            this.roomList.add(row, false);
        }
        if (rooms.size() > 0) {
            this.roomList.setFocused(0);
        }
    }

    /**
     * Ids: 1 menu, 2 join the focused room, 3 back to the game menu, 4 ask for the room list again,
     * 5 let the server pick a table.
     */
    public final void actionPerformed(Object event) {
        MenuItem item = (MenuItem) ((Object[]) event)[0];
        switch (item.id) {
            case 1: {
                if (this.activeMenu != null) {
                    hideMenu();
                    return;
                }
                Vector items = new Vector();
                items.addElement(this.refreshItem);
                items.addElement(this.autoJoinItem);
                items.addElement(this.backItem);
                showMenu(items, 0);
                return;
            }
            case 2: {
                int index = this.roomList.getSelectedIndex();
                if (this.rooms != null && index >= 0 && index < this.rooms.size()) {
                    UiWidget row = this.roomList.getItem(index);
                    row.selectCommand.fire(new Object[] { row.selectCommand, row });
                }
                return;
            }
            case 3:
                hideAllDialog();
                MainMenu.handleAfterAction();
                return;
            case 4:
                Dialog.showInfoPopup(StringTable.getVietnameseText(145), false);
                ServerManager.sendBackRequest();
                return;
            case 5:
                Dialog.showRoomNotice(true);
                ServerManager.sendLeaveRequest();
                return;
        }
        super.actionPerformed(event);
    }
}
