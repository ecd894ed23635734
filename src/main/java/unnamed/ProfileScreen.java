package unnamed;

import java.util.Vector;

/**
 * Player profile ("PROFILE"), filled from packet 40 sub 4 / 1005 (a ChatMessage). tab is 0 for
 * the player's own profile and 1 for another player's. Tabs: the info page, then the detail page
 * (content, filled by packet 1011) and the list page (packet 101 sub 16); the own profile shows
 * the detail page before the list page, another player's after it.
 */
public final class ProfileScreen extends DialogManager implements ActionListener {
    public ChatMessage profile;
    public int tab;
    /** The list entry last picked; ConfirmSelectAction asks for its details. */
    public ChatMessage selected;
    /** Detail rows of the selected entry, one per {type, text} of packet 1011. */
    public Panel content;

    private boolean hidden;
    private TabbedPanel tabs;
    private Panel infoPanel;
    private Panel listPanel;
    private Vector listItems;
    private String extraText;
    private MenuItem menuItem;
    private MenuItem selectItem;
    private MenuItem backItem;
    private MenuItem refreshItem;
    private MenuItem addFriendItem;
    private MenuItem messageItem;
    private MenuItem sendItem;
    private MenuItem passwordItem;
    private MenuItem passwordOkItem;
    private MenuItem cameraItem;
    private MenuItem avatarsItem;
    private MenuItem itemsItem;

    public ProfileScreen(byte mode, boolean hidden) {
        super(true);
        this.tab = mode;
        this.hidden = hidden;
        this.screenName = "PROFILE";
        this.title = StringTable.getVietnameseText(mode == 0 ? 305 : 243);
        this.menuItem = new MenuItem(1, StringTable.getVietnameseText(197), this);
        this.selectItem = new MenuItem(2, StringTable.getVietnameseText(385), new ConfirmSelectAction(this));
        this.backItem = new MenuItem(0, StringTable.getVietnameseText(50), this);
        this.refreshItem = new MenuItem(3, StringTable.getVietnameseText(374), this);
        this.addFriendItem = new MenuItem(4, StringTable.getVietnameseText(125), this);
        this.messageItem = new MenuItem(5, StringTable.getVietnameseText(309), this);
        this.sendItem = new MenuItem(6, StringTable.getVietnameseText(314), this);
        this.passwordItem = new MenuItem(7, StringTable.getVietnameseText(41), this);
        this.passwordOkItem = new MenuItem(8, StringTable.getVietnameseText(241), this);
        this.cameraItem = new MenuItem(9, StringTable.getVietnameseText(432), this);
        this.avatarsItem = new MenuItem(10, StringTable.getVietnameseText(433), this);
        this.itemsItem = new MenuItem(11, StringTable.getVietnameseText(77), this);
        this.leftCommand = this.menuItem;
        this.centerCommand = this.selectItem;
        this.rightCommand = this.backItem;

        this.tabs = new TabbedPanel(0, Renderer.barHeight, Display2.screenWidth, Display2.screenHeight - Renderer.barHeight - Renderer.footerHeight);
        this.infoPanel = new Panel(0, 0, this.tabs.width, this.tabs.height);
        this.infoPanel.verticallyScrollable = true;
        this.infoPanel.setLayoutMode(1);
        this.content = new Panel(0, 0, this.tabs.width, this.tabs.height);
        this.content.verticallyScrollable = true;
        this.listPanel = new Panel(0, 0, this.tabs.width, this.tabs.height);
        this.listPanel.verticallyScrollable = true;
        this.listPanel.setLayoutMode(1);
        this.tabs.addTab(StringTable.getVietnameseText(386), this.infoPanel);
        if (mode == 0) {
            this.tabs.addTab(StringTable.getVietnameseText(387), this.content);
            this.tabs.addTab(StringTable.getVietnameseText(127), this.listPanel);
        } else {
            this.tabs.addTab(StringTable.getVietnameseText(127), this.listPanel);
            this.tabs.addTab(StringTable.getVietnameseText(387), this.content);
        }
        this.container.add(this.tabs, false);
        this.tabs.focusTab(0);
    }

    static TabbedPanel getTabs(ProfileScreen screen) {
        return screen.tabs;
    }

    /**
     * A list row was picked: it becomes the selected entry and its details are asked for.
     */
    static void handleSelection(ProfileScreen screen, int id) {
        ChatMessage entry = new ChatMessage();
        entry.id = id;
        for (int i = 0; screen.listItems != null && i < screen.listItems.size(); i++) {
            ListItem item = (ListItem) screen.listItems.elementAt(i);
            if (item.value == id) {
                entry.text = item.getLabel();
                break;
            }
        }
        screen.selected = entry;
        screen.selectItem.fire(new Object[] { screen.selectItem, screen });
    }

    public final void setProfile(ChatMessage profile) {
        this.profile = profile;
        hideAllDialog();
        refresh();
    }

    /**
     * Rebuilds the info page from profile. The rank name comes from LocalizedString, so a new
     * name list (packet 104) calls this again. A hidden profile shows the nickname only.
     */
    public final void refresh() {
        this.infoPanel.clear();
        if (this.profile == null) {
            return;
        }
        addInfoLine(StringTable.getVietnameseText(209) + " " + this.profile.text);
        if (!this.hidden) {
            if (this.profile.sender != null && this.profile.sender.length() > 0) {
                addInfoLine(StringTable.getVietnameseText(128) + this.profile.sender);
            }
            addInfoLine(Utils.formatGrouped(this.profile.timestamp) + " " + StringTable.getVietnameseText(395));
            if (this.profile.priority != -1) {
                addInfoLine(StringTable.getVietnameseText(185) + " " + LocalizedString.lookupText(this.profile.priority));
            }
            if (this.profile.user != null && this.profile.user.length() > 0) {
                addInfoLine(this.profile.user);
            }
            if (this.profile.label != null && this.profile.label.length() > 0) {
                addInfoLine(this.profile.label);
            }
        }
        if (this.extraText != null) {
            addInfoLine(this.extraText);
        }
    }

    private void addInfoLine(String text) {
        TextLabel line = new TextLabel(text);
        line.focusable = false;
        line.setBounds(0, 0, this.infoPanel.width, Renderer.itemHeight);
        this.infoPanel.add(line, false);
    }

    /**
     * Text for the profile from packet 85 sub 2, shown under the other info lines.
     */
    public final void applyText(String text) {
        hideAllDialog();
        this.extraText = text;
        refresh();
    }

    /**
     * Game statistics of packet 40 sub 5: the game's name, then one line each.
     */
    public final void handleChoice(int gameType, String[] lines, int iconId) {
        StringBuffer text = new StringBuffer(MainMenu.getItemName((byte) gameType));
        for (int i = 0; i < lines.length; i++) {
            text.append("\n").append(lines[i]);
        }
        Dialog.showMessage(text.toString(), null, MenuItem.cancelCommand, null);
    }

    /**
     * Fills the list page with the ListItems of packet 101 sub 16 (value = user id).
     */
    public final void onProfileList(Vector items) {
        this.listItems = items;
        this.listPanel.clear();
        for (int i = 0; i < items.size(); i++) {
            ListItem item = (ListItem) items.elementAt(i);
            MessageItem row = new MessageItem(item, 0, 0, this.listPanel.width, Renderer.itemHeight);
            row.selectCommand = new MenuItem(2, StringTable.getVietnameseText(385), new ItemSelectAction(this, item));
            this.listPanel.add(row, false);
        }
        if (items.size() > 0) {
            this.listPanel.setFocused(0);
        }
    }

    /**
     * Ids: 0 back, 1 menu, 3 ask for the profile again, 4 add this player as a friend, 5 write to
     * this player, 6 send what was written, 7 change password, 8 send the passwords, 9 take a
     * photo for the avatar, 10 ask for the own avatars (1010), 11 the own items (101 sub 3);
     * 1000 + type shows the text of a detail row. A byte[] is the snapshot.
     */
    public final void actionPerformed(Object event) {
        if (event instanceof byte[]) {
            Dialog.showRoomNotice(true);
            ServerManager.sendAvatarImage((byte[]) event);
            return;
        }
        MenuItem item = (MenuItem) ((Object[]) event)[0];
        if (item.id >= 1000) {
            Object[] data = (Object[]) event;
            Object row = data.length > 1 ? data[1] : null;
            if (row instanceof TextLabel) {
                Dialog.showMessage(((TextLabel) row).text, null, MenuItem.cancelCommand, null);
            }
            return;
        }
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
                items.addElement(this.refreshItem);
                if (this.tab != 0 && this.profile != null) {
                    items.addElement(this.addFriendItem);
                    items.addElement(this.messageItem);
                }
                if (this.tab == 0) {
                    items.addElement(this.passwordItem);
                    items.addElement(this.cameraItem);
                    items.addElement(this.avatarsItem);
                    items.addElement(this.itemsItem);
                }
                items.addElement(this.backItem);
                showMenu(items, 0);
                return;
            }
            case 3:
                if (this.profile != null) {
                    Dialog.showRoomNotice(true);
                    ServerManager.sendRoomCode(this.profile.id);
                }
                return;
            case 4:
                Dialog.showInfoPopup(StringTable.getVietnameseText(10), false);
                ServerManager.sendSlotText(this.profile.id, this.profile.text);
                return;
            case 5:
                Dialog.createPanel(StringTable.getVietnameseText(312) + this.profile.text + ":", this.sendItem, MenuItem.cancelCommand, 0);
                return;
            case 6: {
                String text = ((InputDialog) DialogManager.currentDialog).getText(0);
                if (text.length() == 0) {
                    return;
                }
                ServerManager.sendCodeText(this.profile.id, text);
                Dialog.showTextOpt(StringTable.getVietnameseText(315), true);
                return;
            }
            case 7:
                Dialog.createListPanel(StringTable.getVietnameseText(41), new String[] { StringTable.getVietnameseText(372),
                        StringTable.getVietnameseText(371), StringTable.getVietnameseText(285) }, new int[] { 2, 2, 2 },
                        this.passwordOkItem, MenuItem.cancelCommand);
                return;
            case 8: {
                InputDialog dialog = (InputDialog) DialogManager.currentDialog;
                if (!dialog.getText(1).equals(dialog.getText(2))) {
                    Dialog.showError(StringTable.getVietnameseText(226));
                    return;
                }
                Dialog.showRoomNotice(true);
                ServerManager.sendPasswordChange(dialog.getText(0), dialog.getText(1));
                return;
            }
            case 9:
                hideMenu();
                MainMenu.startCamera(this);
                return;
            case 10:
                ServerManager.sendMyAvatars();
                return;
            case 11:
                ServerManager.sendMyItems();
                return;
        }
        super.actionPerformed(event);
    }
}
