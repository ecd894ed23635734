/*
 * Drives a list screen made of one fixed list tab and any number of conversation tabs, all in one
 * TabbedPanel. open builds tab 0 from the given entries. openConversation adds one tab per
 * conversation, and messageGroups keeps one message Vector per conversation, so tab i pairs with
 * group i - 1. Incoming text comes in through handleMessage and outgoing text through onChat or
 * the input bar, and both pass through appendMessage. Every menu and dialog command comes back to
 * actionPerformed, which picks its action by the firing MenuItem's id.
 */
package unnamed;

import java.util.Vector;

public final class ChatScreen extends DialogManager {
    private ChatList chatList;
    private ListPanel listPanel;
    /**
     * When this is set before open, the list's select command becomes item 8 whatever the mode.
     * open, command 8, command 99 and the static resets clear it again.
     */
    public static boolean suppressSound = false;
    private TabbedPanel chatTable;
    private MenuItem leaveItem;
    private MenuItem inviteItem;
    private MenuItem sendItem;
    private MenuItem muteItem;
    private MenuItem banItem;
    private MenuItem kickItem;
    private MenuItem reportItem;
    private MenuItem infoItem;
    private MenuItem closeItem;
    private MenuItem replyItem;
    private MenuItem whisperItem;
    /**
     * Text last read by command 10, which is also what sendNameQuery receives; clears resets it to
     * null.
     */
    public static String lastInput = null;
    /**
     * One Vector of NamedList entries per conversation tab, in tab order starting at tab 1. Each
     * open replaces it with an empty Vector.
     */
    private Vector messageGroups = new Vector();
    /**
     * Items shown in tab 0, kept so command 99 can reload them when refreshPending is set.
     */
    private Vector entries;
    public boolean refreshPending = false;
    /**
     * Recipient id for onChat and command 11. Only openConversation and setTargetId change it.
     */
    private int targetId;
    public int mode = 0;
    /**
     * Drops by one on each update. Command 21 sets it to 100, and command 7 refuses to run while
     * it is above zero.
     */
    private int cooldown;

    /**
     * Builds the fixed MenuItems once; each id given here is the case actionPerformed runs when
     * that item fires. Item 9 becomes the left soft command and a new item 99 the right one.
     * Resources load here and again in onShowed, and unload in onClosed.
     */
    public ChatScreen() {
        super(true);
        Resources.load();
        this.screenName = "LISTSCREEN";
        this.leaveItem = new MenuItem(1, StringTable.getVietnameseText(7), this);
        this.leaveItem.icon = Resources.icons.createFrameImage(20);
        this.inviteItem = new MenuItem(2, StringTable.getVietnameseText(374), this);
        this.inviteItem.icon = Resources.icons.createFrameImage(5);
        this.muteItem = new MenuItem(5, StringTable.getVietnameseText(70), this);
        this.muteItem.icon = Resources.icons.createFrameImage(44);
        this.banItem = new MenuItem(6, StringTable.getVietnameseText(166), this);
        this.kickItem = new MenuItem(7, StringTable.getVietnameseText(309), this);
        this.kickItem.icon = Resources.icons.createFrameImage(25);
        this.reportItem = new MenuItem(4, StringTable.getVietnameseText(44), this);
        this.infoItem = new MenuItem(23, StringTable.getVietnameseText(556), this);
        this.infoItem.icon = Resources.icons.createFrameImage(38);
        this.closeItem = new MenuItem(8, StringTable.getVietnameseText(168), this);
        this.sendItem = new MenuItem(9, StringTable.getVietnameseText(197), this);
        this.leftCommand = this.sendItem;
        this.rightCommand = new MenuItem(99, StringTable.getVietnameseText(50), this);
        this.replyItem = new MenuItem(10, StringTable.getVietnameseText(241), this);
        this.whisperItem = new MenuItem(21, StringTable.getVietnameseText(241), this);
    }

    private Player2 getSelectedItem() {
        return (Player2) this.chatList.getSelected();
    }

    public final void update() {
        super.update();
        if (this.cooldown > 0) {
            this.cooldown--;
        }
    }

    /**
     * Builds tab 0 as a TabbedPanel filling the screen above the footer, with a ChatList below the
     * title bar. mode picks the list's select command: modes 3 and 4 get item 8, mode 2 gets item
     * 4 only if the list has items, and modes 0 and 1 get item 6. A pending suppressSound turns
     * modes 0 to 2 into item 8. For example, mode 2 with no entries leaves selectCommand as the
     * ChatList had it.
     */
    public final void open(int mode, Vector entries, String title) {
        this.entries = entries;
        this.mode = mode;
        this.chatTable = new TabbedPanel(0, 0, Display2.screenWidth, Display2.screenHeight
                - Renderer.footerHeight);
        this.chatTable.tabStrip.scrollable = true;
        this.chatList = new ChatList(null, 44, 0, Renderer.titleHeight,
                this.chatTable.width, this.chatTable.height
                        - Renderer.titleHeight, null);
        this.chatList.setBounds(0, Renderer.titleHeight, this.chatTable.width,
                this.chatTable.height - Renderer.titleHeight);
        this.chatList.selectedFont = this.chatList.font = Resources.fonts;
        this.chatList.subtitleFont = Resources.smallFont;
        this.chatList.verticallyScrollable = true;
        this.chatList.bordered = true;
        // Screens narrower than 176 get a single column, except in mode 2.
        if (Display2.screenWidth < 176 && mode != 2) {
            this.chatList.setColumns(1);
        }
        this.chatList.setItems(entries, true);
        if (mode == 3 || mode == 4) {
            this.chatList.selectCommand = this.closeItem;
            suppressSound = false;
        } else {
            if (!suppressSound) {
                if (mode == 2) {
                    if ((this.chatList != null)
                            && (!this.chatList.items.isEmpty()))
                        this.chatList.selectCommand = this.reportItem;
                } else if ((mode == 0) || (mode == 1)) {
                    this.chatList.selectCommand = this.banItem;
                }
            } else {
                this.chatList.selectCommand = this.closeItem;
                suppressSound = false;
            }
        }
        this.chatTable.addTab(title, this.chatList);
        this.container.add(this.chatTable, false);
        this.chatTable.changeListener = new BackAction(this);
        this.messageGroups = new Vector();
        if (entries.size() > 0)
            this.chatTable.focusTab(0);
        this.chatList.leftCommand = this.sendItem;
    }

    /**
     * Blank or whitespace-only text is dropped. Other text is filed under the current user's name
     * in the selected tab's group (tab index minus one), then sent to targetId.
     */
    public final void onChat(String message) {
        if (message.trim().equals("")) {
            return;
        }
        appendMessage(this.chatTable.getSelectedIndex() - 1,
                MainMenu.currentUser.name, message);
        ServerManager.sendCodeText(this.targetId, message);
    }

    /**
     * Routes text by sender name. If a tab has that title, the text goes to group index - 1;
     * otherwise a new conversation tab opens and type becomes its targetId. Returns true either
     * way.
     */
    public final boolean handleMessage(int type, String name, String text) {
        int index;
        if ((index = this.chatTable.indexOfTab(name)) != -1) {
            appendMessage(index - 1, name, text);
        } else {
            openConversation(name, text, type);
        }
        return true;
    }

    public final void onClosed() {
        Resources.unload();
    }

    public final void onShowed() {
        super.onShowed();
        Resources.load();
    }

    /**
     * index is the group index, one less than the tab index. Text from the same name as the
     * group's last entry is merged into that NamedList by growing its values array by one; for
     * example, length 2 becomes 3 with the new text last. A different name starts a new NamedList,
     * with the text wrapped to listPanel's width and stamped with the current time. The tab's
     * content is then reset, and when the tab titled name is not at index + 1, tab index + 1 is
     * also set to blink.
     */
    private void appendMessage(int index, String name, String text) {
        NamedList last = null;
        Vector group = (Vector) this.messageGroups.elementAt(index);
        if (!group.isEmpty()) {
            last = (NamedList) group.lastElement();
        }
        if ((last != null) && (last.name.equals(name))) {
            String[] texts = new String[last.values.length + 1];
            System.arraycopy(last.values, 0, texts, 0, last.values.length);
            texts[(texts.length - 1)] = text;
            last.values = texts;
        } else {
            group.addElement(new NamedList(name, Resources.fonts.wrap(text,
                    this.listPanel.width), System.currentTimeMillis()));
        }
        if (this.chatTable.indexOfTab(name) == index + 1) {
            ((ListPanel) this.chatTable.getContent(this.chatTable
                    .indexOfTab(name))).setMessages((Vector) this.messageGroups
                    .elementAt(index));
        } else {
            ((SelectableItem) this.chatTable.tabStrip.getItem(index + 1)).blinking = true;
            ((ListPanel) this.chatTable.getContent(index + 1))
                    .setMessages(group);
        }
    }

    /**
     * Adds an empty group and a tab titled name together, which keeps their positions paired.
     * Every conversation tab gets the same listPanel, created on first use. Any first text is
     * appended, the new last tab blinks and takes focus, tab 0's dirty flag is cleared, and
     * targetId switches to this conversation. Shrinking listPanel by inputWindow's height needs
     * inputWindow to exist at this point.
     */
    private void openConversation(String name, String text, int targetId) {
        if (this.listPanel == null) {
            this.listPanel = new ListPanel(this);
            this.listPanel.verticallyScrollable = true;
            this.listPanel.focusable = true;
        }
        this.messageGroups.addElement(new Vector());
        this.chatTable.addTab(name, this.listPanel);
        if (text != null) {
            appendMessage(this.messageGroups.size() - 1, name, text);
        }
        ((SelectableItem) this.chatTable.tabStrip.getItem(this.chatTable.tabStrip
                .getChildCount() - 1)).blinking = true;
        if (this.chatTable.tabStrip.getItem(0).dirty) {
            this.chatTable.tabStrip.getItem(0).setDirty(false);
        }
        this.chatTable.focusTab(this.chatTable.tabStrip.getChildCount() - 1);
        this.targetId = targetId;
        this.listPanel.height -= this.inputWindow.height;
    }

    /**
     * Does nothing on tab 0. Otherwise it creates the ChatWindow once, with left command 11 (send)
     * and right command 12 (options), as a strip of title-bar height along the bottom of the
     * tabbed panel.
     */
    public final void showInputBar() {
        if (this.chatTable.getSelectedIndex() == 0) {
            return;
        }
        if (this.inputWindow == null) {
            this.inputWindow = new ChatWindow();

            ((ChatWindow) this.inputWindow).leftCommand = new MenuItem(11,
                    StringTable.getVietnameseText(44), this);
            this.inputWindow.font = Resources.fonts;
            ((ChatWindow) this.inputWindow).rightCommand = new MenuItem(12,
                    StringTable.getVietnameseText(197), this);
            this.chatTable.add(this.inputWindow, false);

            this.inputWindow.setBounds(0, this.chatTable.height
                    - Renderer.titleHeight, this.chatTable.width,
                    Renderer.titleHeight);
        }
    }

    /**
     * Removes the bar from both the tabbed panel and the container and nulls it, so the next
     * showInputBar builds a new one.
     */
    public final void hideInputBar() {
        if (this.inputWindow != null) {
            this.chatTable.remove(this.inputWindow);
            this.container.remove(this.inputWindow);

            this.inputWindow = null;
        }
    }

    public final void actionPerformed(Object event) {
        // The event is an Object array whose first element is the MenuItem that fired.
        Object[] data = (Object[]) (Object[]) event;
        MenuItem id = (MenuItem) data[0];
        switch (id.id) {
            case 3: {
                // The subtitle is read as three slash-separated numbers: room, board and seat. For
                // example, "2/7/1" gives room 2, board 7 and seat 1. Any negative part shows
                // message 302 instead.
                String location = ((Player2) this.getSelectedItem()).subtitle;
                String[] parts = Utils.splitRecursive(location, "/", 0);
                if (parts != null && parts.length == 3) {
                    byte roomId = Byte.parseByte(parts[0]);
                    byte boardId = Byte.parseByte(parts[1]);
                    byte targetSeatId = Byte.parseByte(parts[2]);
                    if (roomId < 0 || boardId < 0 || targetSeatId < 0) {
                        Dialog.showTextOpt(
                                StringTable.getVietnameseText(302), false);
                        return;
                    }
                    // Records a pending join (action 5 with its board and seat) before asking the
                    // server for the room; command 99 checks for pendingAction 5 later.
                    MainMenu.pendingAction = 5;
                    MainMenu.smsTargetType = boardId;
                    MainMenu.smsTargetValue = targetSeatId;
                    ServerManager.sendIdAction(roomId);
                    return;
                }
                // a location that does not split into three parts is handled like case 5
            }
            case 5: {
                Player2 selected = this.getSelectedItem();
                ServerManager.sendSelectOption(selected.playerId);
                Dialog.showInfoPopup(
                        StringTable.getVietnameseText(73), false);
                break;
            }
            case 4: {
                // Opens a conversation with the selected player unless selectTabByTitle finds a
                // tab with that name.
                Player2 member = (Player2) this.getSelectedItem();
                if ((member != null)
                        && (!this.chatTable.selectTabByTitle(member.name)))
                    openConversation(member.name, null, member.playerId);
                break;
            }
            case 6: {
                Player2 member = (Player2) this.chatList.getSelected();
                if (member != null) {
                    Dialog.showRoomNotice(true);
                    ServerManager.sendRoomCode(member.playerId);
                }
                break;
            }
            case 7: {
                ChatScreen chatScreen = this;
                // Blocked with message 9 while the cooldown runs. Otherwise it opens an input
                // panel prompting with message 312 and the player's name, confirmed by item 21.
                if (chatScreen.cooldown > 0) {
                    Dialog.showTextOpt(
                            StringTable.getVietnameseText(9), false);
                    return;
                }
                Player2 member = chatScreen.getSelectedItem();
                if (member != null) {
                    Dialog.createPanel(
                            StringTable.getVietnameseText(312) + member.name
                                    + ":", chatScreen.whisperItem,
                            MenuItem.backCommand, 0);
                }
                break;
            }
            case 2:
                Dialog.showRoomNotice(true);
                MainMenu.showHomeList();
                break;
            case 8:
                suppressSound = false;
                close(null);
                break;
            case 9: {
                ChatScreen chatScreen = this;
                // Works as a toggle: pressing while a menu is open only closes it. The built menu
                // holds item 3 only for a ready selected player, items 1 and 23 always, items 5
                // and 7 only on tab 0 with a selection, and item 2 last.
                if (this.activeMenu != null) {
                    chatScreen.hideMenu();
                    return;
                }
                Vector vector = new Vector();
                Player2 selectedItem = chatScreen.getSelectedItem();
                if (selectedItem != null && selectedItem.ready) {
                    MenuItem invite = new MenuItem(3, StringTable.getVietnameseText(25), chatScreen);
                    invite.icon = Resources.icons.createFrameImage(10);
                    vector.addElement(invite);
                }
                vector.addElement(chatScreen.leaveItem);
                vector.addElement(chatScreen.infoItem);
                if (chatScreen.chatTable.getSelectedIndex() == 0 && chatScreen.chatList.getSelected() != null) {
                    vector.addElement(chatScreen.muteItem);
                    vector.addElement(chatScreen.kickItem);
                }
                vector.addElement(chatScreen.inviteItem);
                chatScreen.showMenu(vector, 0);
                break;
            }
            case 14:
                // Removes the selected conversation tab together with its group at idx - 1, so the
                // remaining tabs stay paired with their groups; tab 0 is never removed.
                if (this.chatTable.getSelectedIndex() > 0) {
                    int idx = this.chatTable.getSelectedIndex();
                    if (idx > 0) {
                        this.chatTable.removeTab(idx);
                        this.messageGroups.removeElementAt(idx - 1);
                    }
                }
                break;
            case 10: {
                InputDialog inputDialog = (InputDialog) DialogManager.currentDialog;
                lastInput = inputDialog.textField.getText();
                this.hideDialog();
                // Text shorter than 4 characters gets message 13. For example, "abc" is rejected
                // and "abcd" goes to sendNameQuery.
                if (lastInput.length() < 4) {
                    Dialog.showTextOpt(StringTable.getVietnameseText(13), true);
                } else {
                    Dialog.showInfoPopup(StringTable.getVietnameseText(299), true);
                    ServerManager.sendNameQuery(lastInput);
                }
                break;
            }
            case 21: {
                Player2 member = (Player2) this.chatList.getSelected();
                if (member == null)
                    return;
                InputDialog inputDialog = (InputDialog) DialogManager.currentDialog;
                String message = inputDialog.textField.getText();
                if (message.length() == 0)
                    return;
                // Sends to the selected player's id rather than targetId, then starts the
                // 100-update cooldown that command 7 checks.
                ServerManager.sendCodeText(member.playerId, message);
                Dialog.showTextOpt(
                    StringTable.getVietnameseText(315), true);
                this.cooldown = 100;
                break;
            }
            case 23: {
                ChatScreen chatScreen = this;
                // Opens input panel 557, whose confirm item 24 only dismisses it; a FilterAction
                // bound to this screen listens on its text field.
                MenuItem okItem = new MenuItem(24, StringTable.getVietnameseText(556), chatScreen);
                Dialog.createPanel(StringTable.getVietnameseText(557), okItem, MenuItem.backCommand, 3);
                InputDialog inputDialog = (InputDialog) DialogManager.currentDialog;
                inputDialog.textField.listener = new FilterAction(this);
                break;
            }
            case 11:
                // Same flow as onChat, but reading from the input bar, which is emptied after
                // sending.
                if (this.inputWindow.getText().trim().equals("")) {
                    return;
                }
                appendMessage(this.chatTable.getSelectedIndex() - 1,
                        MainMenu.currentUser.name, this.inputWindow.getText());
                ServerManager.sendCodeText(this.targetId,
                        this.inputWindow.getText());
                ((ChatWindow) this.inputWindow).setText("");
                break;
            case 12: {
                Vector opts = new Vector(2);
                MenuItem pick = new MenuItem(13,
                        StringTable.getVietnameseText(97), this);
                pick.icon = Resources.icons.createFrameImage(45);
                MenuItem clear = new MenuItem(14,
                        StringTable.getVietnameseText(50), this);
                clear.icon = Resources.icons.createFrameImage(36);
                opts.addElement(pick);
                opts.addElement(clear);
                showMenu(opts, 0);
                break;
            }
            case 13:
                new ItemGridScreen(this.inputWindow).showDialog4(false);
                break;
            case 1: {
                Dialog.createPanel(
                        StringTable.getVietnameseText(360), this.replyItem,
                        MenuItem.backCommand, 3);
                break;
            }
            case 24:
                DialogManager.currentDialog.dismiss();
                break;
            case 99:
                // The first press after a refresh request reloads tab 0 from entries. Otherwise it
                // leaves the screen: to a new MainMenuScreen when a join from command 3 is
                // pending, or else by closing whatever screen is current.
                if (this.refreshPending) {
                    this.chatList.setItems(this.entries);
                    this.refreshPending = false;
                } else {
                    suppressSound = false;
                    if (MainMenu.pendingAction == 5) {
                        new MainMenuScreen(0).switchToMe(-1);
                    } else {
                        ((DialogManager) Display2.getCurrentScreen()).close(null);
                    }
                }
        }
    }

    /**
     * Package-level static accessors let other classes reach this screen's private state;
     * setTargetId returns the value it stores.
     */
    static TabbedPanel getChatTable(ChatScreen chatScreen) {
        return chatScreen.chatTable;
    }

    static int setTargetId(ChatScreen chatScreen, int targetId) {
        return chatScreen.targetId = targetId;
    }

    static ChatList getChatList(ChatScreen chatScreen) {
        return chatScreen.chatList;
    }

    static Vector getMessages(ChatScreen chatScreen) {
        return chatScreen.messageGroups;
    }

    static ListPanel getListPanel(ChatScreen chatScreen) {
        return chatScreen.listPanel;
    }

    static Vector getEntries(ChatScreen chatScreen) {
        return chatScreen.entries;
    }

    public static void cinitclone() {
        suppressSound = false;
    }

    public static void clears() {
        suppressSound = false;
        lastInput = null;
    }

    static {
        // Registers the class with Static under 3, then resets the static fields.
        Static.regClass(3);
        cinitclone();
    }
}
