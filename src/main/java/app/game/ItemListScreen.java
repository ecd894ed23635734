/*
 * Shows a list of items in one of six modes chosen at construction. Mode 0 puts one shared list
 * under three tabs that the left and right keys switch; the other modes show a multi-select list
 * on its own. setItems and refreshItems load the data and attach the commands each mode offers.
 * actionPerformed dispatches on command ids to use, discard or confirm and send the selected item,
 * and to request other server pages. Items sent after confirmation wait in a static queue until
 * takePending matches a reply by id.
 */
package app.game;

import java.util.Vector;

public final class ItemListScreen extends BaseScreen {
    /**
     * Number of pages the server reported; the paging menu appears only when it is at least 2.
     */
    private int itemCount;
    private Command2 backCommand;
    private Command2 menuCommand;
    private int mode;
    private ListBox itemList;
    /**
     * Zero-based page index, moved by changePage and reset to 0 through resetPageIndex.
     */
    private int pageIndex;
    /**
     * Items awaiting a server reply, shared by every instance; takePending sets it to null once it
     * empties.
     */
    private static Vector pendingItems;
    private TabContainer tabs;

    static {
        Static.regClass( 30);
        initStatics();
    }

    public ItemListScreen(int mode) {
        super(true);
        this.pageIndex = 0;
        this.screenName = "ITEMLISTSCREEN";
        this.mode = mode;
        this.backCommand = new Command2(100, StringTable.getString(50), this);
        this.menuCommand = new Command2(101, StringTable.getString(197), this);
        switch (mode) {
            case 0:
                this.leftCommand = this.backCommand;
                this.title = StringTable.getString(18);
                this.tabs = new TabContainer(0, PaintUtil.footerHeight, this.content.width, AppDisplay.screenHeight - PaintUtil.titleHeight - PaintUtil.footerHeight);
                this.itemList = new ListBox(null, 44, 0, 0, AppDisplay.screenWidth, this.tabs.height - PaintUtil.headerHeight, null);
                // All three tabs hold the same ListBox, so switching tabs changes the data loaded
                // into it, not the widget itself.
                this.tabs.addTab(StringTable.getString(443), this.itemList);
                this.tabs.addTab(StringTable.getString(444), this.itemList);
                this.tabs.addTab(StringTable.getString(445), this.itemList);
                this.tabs.listener = new RewardClaimAction(this);
                this.content.addWidget(this.tabs, false);
                this.tabs.showTab(0);
                break;
            case 1:
            case 2:
                this.title = (mode == 1) ? StringTable.getString(388) : StringTable.getString(433);
                this.leftCommand = this.backCommand;
                this.itemList = new ListBox(null, 44, 0, PaintUtil.footerHeight, AppDisplay.screenWidth, AppDisplay.screenHeight - PaintUtil.titleHeight - PaintUtil.footerHeight, null);
                this.itemList.multiSelect = true;
                this.content.addWidget(this.itemList, false);
                break;
            case 3:
                this.title = (mode == 1) ? StringTable.getString(77) : ((mode == 2) ? StringTable.getString(433) : StringTable.getString(388));
                this.leftCommand = this.backCommand;
                this.itemList = new ListBox(null, 44, 0, PaintUtil.footerHeight, AppDisplay.screenWidth, AppDisplay.screenHeight - PaintUtil.titleHeight - PaintUtil.footerHeight, null);
                this.itemList.multiSelect = true;
                this.content.addWidget(this.itemList, false);
                break;
            case 4:
                this.title = StringTable.getString(124);
                this.leftCommand = this.backCommand;
                this.itemList = new ListBox(null, 44, 0, PaintUtil.footerHeight, AppDisplay.screenWidth, AppDisplay.screenHeight - PaintUtil.titleHeight - PaintUtil.footerHeight, null);
                this.itemList.multiSelect = true;
                this.content.addWidget(this.itemList, false);
                break;
            case 5:
                this.title = StringTable.getString(129);
                this.leftCommand = this.backCommand;
                this.itemList = new ListBox(null, 44, 0, PaintUtil.footerHeight, AppDisplay.screenWidth, AppDisplay.screenHeight - PaintUtil.titleHeight - PaintUtil.footerHeight, null);
                this.itemList.multiSelect = true;
                this.content.addWidget(this.itemList, false);
                break;
        }
        // Screens narrower than 176 pixels show the list in a single column.
        if (AppDisplay.screenWidth < 176) {
            this.itemList.setColumns(1);
        }
    }

    public final boolean checkKeys(int eventType, int keyCode) {
        // Tab keys are handled only in mode 0 with no dialog or overlay open; in every other case
        // the keys go to the base screen.
        if (this.dialog == null && this.overlay == null && this.mode == 0 && this.tabs != null) {
            // Key code -3 moves one tab back and -4 one tab forward, limited to tabs 0 through 2;
            // either key is consumed even when the edge tab is already showing.
            if (eventType == 1 && keyCode == -3) {
                int idx;
                if ((idx = this.tabs.getSelectedIndex()) > 0) {
                    this.tabs.showTab(--idx);
                }
                return true;
            }
            if (eventType == 1 && keyCode == -4) {
                int idx;
                if ((idx = this.tabs.getSelectedIndex()) < 2) {
                    this.tabs.showTab(++idx);
                }
                return true;
            }
        }
        return super.checkKeys(eventType, keyCode);
    }

    public final void setItems(int count, Vector data) {
        // The page count is stored first because refreshItems reads it to decide whether the menu
        // command appears.
        this.itemCount = count;
        this.refreshItems(data);
    }

    /**
     * Reloads the list, then attaches mode-specific commands. Modes 0 and 3 get fire command 203,
     * plus the menu command when there are two or more pages. Mode 2 gets use (1) and
     * discard-prompt (2). Every other mode gets none.
     */
    public final void refreshItems(Vector data) {
        this.itemList.setItems(data, false);
        this.itemList.refresh();
        switch (this.mode) {
            case 1:
                break;
            case 0:
            case 3:
                // Example: with itemCount 1 no right-hand menu command is shown; with itemCount 3
                // it is.
                this.rightCommand = (this.itemCount < 2) ? null : this.menuCommand;
                this.itemList.fireCommand = new Command2(203, StringTable.getString(26), this);
                break;
            case 2:
                this.itemList.leftCommand = new Command2(2, StringTable.getString(67), this);
                this.itemList.fireCommand = new Command2(1, StringTable.getString(39), this);
                break;
            default:
                break;
        }
    }

    public final void actionPerformed(Object obj) {
        Command2 command2;
        IconCell selected;
        // The argument is an array whose first element is the Command2 that fired; its id selects
        // the branch.
        switch ((command2 = (Command2) ((Object[]) obj)[0]).id) {
            case 1:
                if ((selected = (IconCell) this.itemList.getSelected()) != null) {
                    // Using an item whose id equals the current player's id shows a message
                    // instead of sending a request.
                    if (MainMenu.currentTicket.playerId == selected.id) {
                        Dialog.showMessage(StringTable.getString(524), true);
                    } else {
                        Dialog.showConfirm(true);
                        NetworkClient.useItem(selected.id);
                    }
                }
                break;
            case 2:
                if ((selected = (IconCell) this.itemList.getSelected()) != null) {
                    // Discarding asks first; only the prompt's command 3 sends the request, and it
                    // identifies the item by its key rather than its id.
                    Dialog.showPrompt(StringTable.getString(21) + selected.name + " ?", new Command2(3, StringTable.getString(67), this), Command2.cancelCommand);
                }
                break;
            case 3:
                if ((selected = (IconCell) this.itemList.getSelected()) != null) {
                    Dialog.showConfirm(true);
                    NetworkClient.discardItem(selected.key);
                }
                break;
            case 100:
                this.close(null);
                Resources.reset();
                break;
            case 101:
                switch (this.mode) {
                    case 0:
                    case 3:
                        // The menu offers next (202) only before the last page and previous (201)
                        // only after the first. Example: with itemCount 3, page 0 offers only next
                        // and page 2 only previous.
                        if (this.itemCount > 1) {
                            Vector menuItems = new Vector();
                            if (this.pageIndex < this.itemCount - 1) {
                                menuItems.addElement(new Command2(202, StringTable.getString(207), Resources.iconSet.getIcon(6), this));
                            }
                            if (this.pageIndex > 0) {
                                menuItems.addElement(new Command2(201, StringTable.getString(263), Resources.iconSet.getIcon(14), this));
                            }
                            this.showMenu(menuItems, 0);
                            break;
                        }
                        break;
                }
                break;
            case 201:
                this.changePage(false);
                break;
            case 202:
                this.changePage(true);
                break;
            case 203:
                if ((selected = (IconCell) this.itemList.getSelected()) != null) {
                    // The cell's requiredLevel is compared with the player's money. Too little
                    // shows a notice; enough opens a prompt whose command 204 sends. The text
                    // names the list by mode: string 18 for mode 0 and 388 for mode 3.
                    if (MainMenu.currentTicket.getMoney() < selected.requiredLevel) {
                        switch (this.mode) {
                            case 0:
                            case 3:
                                Dialog.showMessage(StringTable.getString(410) + MainMenu.currentTicket.playerName + StringTable.getString(406) + ((this.mode == 0) ? StringTable.getString(18) : StringTable.getString(388)) + StringTable.getString(439) + ".", false);
                                break;
                        }
                    } else {
                        switch (this.mode) {
                            case 0:
                            case 3:
                                Dialog.showPrompt(StringTable.getString(411) + MainMenu.currentTicket.playerName + ". " + StringTable.getString(417) + ((this.mode == 0) ? StringTable.getString(18) : StringTable.getString(388)) + StringTable.getString(439) + "?", new Command2(204, StringTable.getString(400), this), Command2.cancelCommand);
                                break;
                        }
                    }
                }
                break;
            case 204:
                if ((selected = (IconCell) this.itemList.getSelected()) != null) {
                    // The queue is rebuilt here because takePending sets it to null when it
                    // empties.
                    if (pendingItems == null) {
                        pendingItems = new Vector();
                    }
                    pendingItems.addElement(selected);
                    Dialog.showConfirm(true);
                    // Mode 0 sends an equip request by id, and mode 3 sends the id in a
                    // one-element array; in both cases the cell stays queued until takePending
                    // finds it.
                    switch (this.mode) {
                        case 0:
                            NetworkClient.equipItem(selected.id);
                            break;
                        case 3:
                            NetworkClient.sendIds(new int[]{selected.id});
                            break;
                    }
                }
                break;
            default:
                super.actionPerformed(obj);
                break;
        }
    }

    /**
     * Searches from the newest entry backward, removes the first cell matching the id and returns
     * its requiredLevel. It returns 0 when nothing matches or the queue is null or empty, and sets
     * an emptied queue to null.
     */
    public static int takePending(int itemId) {
        if (pendingItems != null && !pendingItems.isEmpty()) {
            int idx = pendingItems.size();
            while (--idx >= 0) {
                if (((IconCell) pendingItems.elementAt(idx)).id == itemId) {
                    int level = ((IconCell) pendingItems.elementAt(idx)).requiredLevel;
                    pendingItems.removeElementAt(idx);
                    if (pendingItems.isEmpty()) {
                        pendingItems = null;
                    }
                    return level;
                }
            }
        }
        return 0;
    }

    /**
     * Moves the page index first, then sends a request only when the index lies within 0 to
     * itemCount - 1. Mode 0 sends the tab as 1-based, so tab 2 with page 1 sends (1, 3).
     */
    private void changePage(boolean forward) {
        try {
            if (forward) {
                this.pageIndex++;
            } else {
                this.pageIndex--;
            }
            // Without tabs, as in modes 1 to 5, the tab counts as 0.
            int currentTab = (this.tabs == null) ? 0 : this.tabs.getSelectedIndex();
            if (this.pageIndex < 0 || this.pageIndex > this.itemCount - 1 || currentTab < 0) {
                return;
            }
            Dialog.showConfirm(true);
            if (this.mode == 0) {
                NetworkClient.changePageOf(pageIndex, ++currentTab);
            } else if (this.mode == 3) {
                NetworkClient.sendPage(2, (byte) pageIndex, (byte) 0, (byte) 0);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Shows a notice, then removes every list cell whose key equals the given id; walking backward
     * keeps the remaining indices valid while removing.
     */
    public final void removeItem(int itemId) {
        try {
            Dialog.showMessage(StringTable.getString(522), true);
            int size = this.itemList.items.size();
            while (--size >= 0) {
                if (((IconCell) this.itemList.items.elementAt(size)).key == itemId) {
                    this.itemList.items.removeElementAt(size);
                }
            }
        } catch (Exception ex) {
        }
    }

    // always resets to the first page, whatever value is passed
    static int resetPageIndex(ItemListScreen screen, int value) {
        screen.pageIndex = 0;
        return 0;
    }

    static TabContainer getTabs(ItemListScreen screen) {
        return screen.tabs;
    }

    /**
     * Runs from the static block when the class loads; clearStatics drops the queue again.
     */
    public static void initStatics() {
        pendingItems = new Vector();
    }

    public static void clearStatics() {
        pendingItems = null;
    }
}
