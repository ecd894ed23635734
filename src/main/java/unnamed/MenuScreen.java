package unnamed;

import java.util.Vector;

/**
 * Inbox ("MESSAGE"). The four static lists keep the PlayerRecord messages received during the
 * session, newest first; GameFlowController fills them. Tabs, in order: offers, system, friends,
 * bonus; DifficultyListener keeps message at the caption of the selected tab.
 */
public final class MenuScreen extends DialogManager implements ActionListener {
    public static Vector friendMessages = new Vector();
    public static Vector sysMessages = new Vector();
    public static Vector bonusMessages = new Vector();
    public static Vector offerMessages = new Vector();
    /** Name of the sender last asked to be added as a friend; the search reply (36) looks for it. */
    public static String currentNick;

    public TabbedPanel selector;
    public String message;

    private Panel[] pages;
    private MenuItem menuItem;
    private MenuItem openItem;
    private MenuItem backItem;
    private MenuItem replyItem;
    private MenuItem addFriendItem;
    private MenuItem deleteItem;
    private MenuItem deleteAllItem;
    private MenuItem sendItem;
    private PlayerRecord current;

    public MenuScreen() {
        super(true);
        // the rows draw their read / unread mark
        Resources.loadIcons();
        this.screenName = "MESSAGE";
        this.title = StringTable.getVietnameseText(198);
        this.menuItem = new MenuItem(1, StringTable.getVietnameseText(197), this);
        this.openItem = new MenuItem(2, StringTable.getVietnameseText(385), this);
        this.backItem = new MenuItem(0, StringTable.getVietnameseText(50), this);
        this.replyItem = new MenuItem(3, StringTable.getVietnameseText(309), this);
        this.addFriendItem = new MenuItem(4, StringTable.getVietnameseText(125), this);
        this.deleteItem = new MenuItem(5, StringTable.getVietnameseText(67), this);
        this.deleteAllItem = new MenuItem(6, StringTable.getVietnameseText(68), this);
        this.sendItem = new MenuItem(7, StringTable.getVietnameseText(314), this);
        this.leftCommand = this.menuItem;
        this.centerCommand = this.openItem;
        this.rightCommand = this.backItem;
        this.selector = new TabbedPanel(0, Renderer.barHeight, Display2.screenWidth, Display2.screenHeight - Renderer.barHeight - Renderer.footerHeight);
        int[] captions = new int[] { 483, 484, 125, 485 };
        this.pages = new Panel[captions.length];
        for (int i = 0; i < captions.length; i++) {
            this.pages[i] = new Panel(0, 0, this.selector.width, this.selector.height);
            this.pages[i].verticallyScrollable = true;
            this.pages[i].setLayoutMode(1);
            this.selector.addTab(StringTable.getVietnameseText(captions[i]), this.pages[i]);
        }
        this.selector.changeListener = new DifficultyListener(this);
        this.container.add(this.selector, false);
        refresh();
        // Reading the inbox clears the unread count on the menu tab.
        MainMenu.resetActionCounter();
        this.selector.focusTab(2);
    }

    private Vector listAt(int tab) {
        switch (tab) {
            case 0:
                return offerMessages;
            case 1:
                return sysMessages;
            case 2:
                return friendMessages;
            default:
                return bonusMessages;
        }
    }

    /**
     * Rebuilds every tab from the static lists. An empty list shows text 225.
     */
    private void refresh() {
        for (int i = 0; i < this.pages.length; i++) {
            Vector list = listAt(i);
            this.pages[i].clear();
            if (list.isEmpty()) {
                TextLabel empty = new TextLabel(StringTable.getVietnameseText(225));
                empty.focusable = false;
                empty.setBounds(0, 0, this.pages[i].width, Renderer.itemHeight);
                this.pages[i].add(empty, false);
                continue;
            }
            for (int j = 0; j < list.size(); j++) {
                MessageItem row = new MessageItem((Theme) list.elementAt(j), 0, 0, this.pages[i].width, Renderer.itemHeight);
                row.selectCommand = this.openItem;
                this.pages[i].add(row, false);
            }
        }
    }

    public final void update() {
        super.update();
        if (this.message != null) {
            this.title = StringTable.getVietnameseText(198) + ": " + this.message;
        }
    }

    private PlayerRecord selectedRecord() {
        int tab = this.selector.getSelectedTabIndex();
        if (tab < 0) {
            return null;
        }
        Vector list = listAt(tab);
        int index = this.pages[tab].getSelectedIndex();
        if (index < 0 || index >= list.size()) {
            return null;
        }
        return (PlayerRecord) list.elementAt(index);
    }

    /**
     * Ids: 0 back, 1 menu, 2 read the focused message (it is then kept as read), 3 reply to its
     * sender, 4 add the sender as a friend, 5 delete it, 6 delete the whole tab, 7 send the reply.
     */
    public final void actionPerformed(Object event) {
        MenuItem item = (MenuItem) ((Object[]) event)[0];
        switch (item.id) {
            case 0:
                close(null);
                return;
            case 1: {
                if (this.activeMenu != null) {
                    hideMenu();
                    return;
                }
                Vector items = new Vector();
                if (selectedRecord() != null) {
                    items.addElement(this.openItem);
                    items.addElement(this.replyItem);
                    items.addElement(this.addFriendItem);
                    items.addElement(this.deleteItem);
                }
                items.addElement(this.deleteAllItem);
                items.addElement(this.backItem);
                showMenu(items, 0);
                return;
            }
            case 2: {
                PlayerRecord record = selectedRecord();
                if (record == null) {
                    return;
                }
                this.current = record;
                record.active = true;
                Dialog.showMessage(record.getLabel() + ": " + record.getHint(), this.replyItem, null, MenuItem.cancelCommand);
                return;
            }
            case 3: {
                PlayerRecord record = selectedRecord();
                if (record == null) {
                    return;
                }
                this.current = record;
                Dialog.createPanel(StringTable.getVietnameseText(312) + record.getLabel() + ":", this.sendItem, MenuItem.cancelCommand, 0);
                return;
            }
            case 4: {
                PlayerRecord record = selectedRecord();
                if (record == null) {
                    return;
                }
                currentNick = record.getLabel();
                Dialog.showInfoPopup(StringTable.getVietnameseText(10), false);
                ServerManager.sendNameQuery(currentNick);
                return;
            }
            case 5: {
                PlayerRecord record = selectedRecord();
                if (record != null) {
                    listAt(this.selector.getSelectedTabIndex()).removeElement(record);
                    refresh();
                }
                return;
            }
            case 6: {
                int tab = this.selector.getSelectedTabIndex();
                if (tab >= 0) {
                    listAt(tab).removeAllElements();
                    refresh();
                }
                return;
            }
            case 7: {
                String text = ((InputDialog) DialogManager.currentDialog).getText(0);
                if (this.current == null || text.length() == 0) {
                    return;
                }
                // The sender's id travels in level, as for a message shown in the chat screen.
                ServerManager.sendCodeText(this.current.level, text);
                Dialog.showTextOpt(StringTable.getVietnameseText(315), true);
                return;
            }
        }
        super.actionPerformed(event);
    }
}
