/*
 * Paged list screen whose commands depend on screenType: types 0 and 1 browse user and friend
 * lists page by page through Network, type 2 offers play, search and transfer actions, and type 3
 * shows results with a saved copy of the list. Network replies arrive through setData, which swaps
 * the items, records the page and the action code, and decides whether dialogs stay open.
 * actionPerformed maps command ids to paging, refresh, selection or search. The page,
 * pendingRefresh and items fields carry state between requests and their replies.
 */
package app.game;

import java.util.Vector;

public final class UserListScreen extends BaseScreen {

    private ListBox listWidget;
    /**
     * Fixed at construction; it chooses the commands built and how setData and actionPerformed
     * behave.
     */
    public int screenType;
    private Command2 firstButton;
    private Command2 backButton;
    private Command2 selectButton;
    private Command2 inviteButton;
    private Command2 kickButton;
    private Command2 transferButton;
    private Command2 upButton;
    private Command2 downButton;
    private Command2 removeButton;
    private Command2 promptButton;
    private Command2 playButton;
    
    /**
     * Page index for paging requests; it moves before a request is sent and is overwritten by
     * setData.
     */
    public int page;
    /**
     * While true, setData keeps the open dialog and refocuses its input instead of hiding all
     * dialogs.
     */
    public boolean pendingRefresh = false;
    /**
     * Copy of the list saved by setData for type 3, restored when going back with pendingRefresh
     * set.
     */
    public Vector items;
    /**
     * Code passed with user-list requests; setData changes it only when given a value other than
     * -1.
     */
    private byte actionCode;
    /**
     * True when the last reply reported more pages; it controls which paging commands the menu
     * lists.
     */
    private boolean hasNext;

    public UserListScreen(int type, String title) {
        super(true);
        Resources.loadListImages();
        this.screenId = "USER_LIST_SCREEN";
        this.screenType = type;
        this.title = title;
        this.firstButton = new Command2(1, LocaleStrings.getString(197), this);
        this.backButton = new Command2(2, LocaleStrings.getString(50), this);
        this.backButton.icon = Resources.icons.getIcon(36);
        leftCommand = this.firstButton;
        rightCommand = this.backButton;
        // The list is placed below the footer height and sized to the rest of the display minus
        // the title; setBounds then applies the same box again.
        listWidget = new ListBox(44, 0, PaintUtil.footerHeight, Display2.width, Display2.height - PaintUtil.footerHeight - PaintUtil.titleHeight, null);
        // Displays narrower than 176 pixels use item style 1.
        if(Display2.width < 176){
        	this.listWidget.setItemStyle(1);
        }
        listWidget.setBounds(0, PaintUtil.footerHeight, Display2.width, Display2.height - PaintUtil.footerHeight - PaintUtil.titleHeight);
        this.listWidget.wrapAround = true;
        this.listWidget.showScrollbar = true;
        this.addWidget(listWidget);
        // Types 0 and 1 get paging and refresh commands, type 2 gets transfer, remove, search and
        // play, and type 3 gets none here.
        switch(type){
        case 0:
        case 1:
            inviteButton = new Command2(3, LocaleStrings.getString(207), this);
            inviteButton.icon = Resources.icons.getIcon(6);
            kickButton = new Command2(4, LocaleStrings.getString(263), this);
            kickButton.icon = Resources.icons.getIcon(14);
            transferButton = new Command2(5, LocaleStrings.getString(374), this);
            transferButton.icon = Resources.icons.getIcon(5);
            selectButton = new Command2(6, LocaleStrings.getString(166), this);
            upButton = new Command2(20, LocaleStrings.getString(125), this);
            upButton.icon = Resources.icons.getIcon(16);
            downButton = new Command2(21, LocaleStrings.getString(170), this);
            downButton.icon = Resources.icons.getIcon(30);
            ((ListBox)listWidget).selectCommand = selectButton;
            break;
        case 2:
            transferButton = new Command2(5, LocaleStrings.getString(374), this);
            transferButton.icon = Resources.icons.getIcon(5);
            removeButton = new Command2(7, LocaleStrings.getString(168), this);
            ((ListBox)listWidget).selectCommand = removeButton;
            promptButton = new Command2(8, LocaleStrings.getString(556), this);
            promptButton.icon = Resources.icons.getIcon(38);
            playButton = new Command2(9, LocaleStrings.getString(125), this);
            playButton.icon = Resources.icons.getIcon(16);
            break;
        }
    }

    /**
     * An empty or null list clears the select command, so pressing select on an empty list does
     * nothing.
     */
    public final void setData(byte code, int pageIndex, Vector list, boolean hasMore) {
        if(list != null && !list.isEmpty()) {
            switch(screenType) {
            case 0:
            case 1:
                ((ListBox)listWidget).selectCommand = selectButton;
                break;

            case 2:
                leftCommand = firstButton;
                title = LocaleStrings.getString(190);
                ((ListBox)listWidget).selectCommand = removeButton;
                break;

            case 3:
                title = LocaleStrings.getString(125);
                items = list;
                leftCommand = promptButton;
                pendingRefresh = false;
                ((ListBox)listWidget).selectCommand = removeButton;
                break;
            }
        } else {
            ((ListBox)listWidget).selectCommand = null;
        }
        // Passing -1 keeps the previous action code, so later page requests reuse it.
        if(code != -1){
            actionCode = code;
        }
        hasNext = hasMore;
        page = pageIndex;
        listWidget.setItems(list);
        // Without a pending refresh every dialog closes once data arrives; with one, focus goes to
        // the list and then to a search input if an input dialog is open.
        if(!pendingRefresh) {
            this.hideAllDialog();
        } else {
            listWidget.focus();
            if(dialog != null && (dialog instanceof InputDialog) && ((InputDialog)dialog).input != null) {
                ((InputDialog)dialog).input.focus();
            }
        }
    }

    public final void onShowed() {
        super.onShowed();
        listWidget.focus();
    }

    /**
     * Reloads the current page for types 0 and 1, or sends command 1301 for type 2; a negative
     * page does nothing.
     */
    private void confirmSelection() {
        if(page < 0){
        	return;
        }
        switch(screenType) {
        case 0:
            Network.requestUserList(page, actionCode);
            break;

        case 1:
            Network.requestFriendList(page);
            break;

        case 2:
            pendingRefresh = false;
            Dialog.showConfirm(true);
            Network.sendCommand(1301);
            break;
        }
    }

    public final void actionPerformed(Object obj) {
        Command2 button;
        switch((button = (Command2)((Object[])obj)[0]).id) {
        case 1:
            // The menu command works as a toggle, closing an open menu instead of building a new
            // one.
            if(menu != null) {
                hideMenu();
                return;
            }
            Vector vector = new Vector();
            switch(screenType) {

            case 0:
            case 1:
                vector.addElement(upButton);
                vector.addElement(downButton);
                // The invite command is added only when no further page is reported, and the kick
                // command only past page 0.
                if(!hasNext) {
                    vector.addElement(inviteButton);
                    if(page > 0) {
                        vector.addElement(kickButton);
                    }
                }
                break;

            case 2:
                vector.addElement(playButton);
                vector.addElement(promptButton);
                vector.addElement(transferButton);
                break;
            }
            // The back command is always last in the menu.
            vector.addElement(backButton);
            showMenu(vector, 0);
            return;

        case 2:
            // In type 3 with a pending refresh, back restores the saved list instead of leaving
            // the screen.
            if(pendingRefresh && screenType == 3 && items != null) {
                listWidget.restoreItems(items, true);
                pendingRefresh = false;
                return;
            }
            // Type 3, or type 2 with a pending refresh, sends command 1301 instead of closing.
            if(screenType == 3 || pendingRefresh && screenType == 2) {
                Dialog.showConfirm(true);
                Network.sendCommand(1301);
                pendingRefresh = false;
                return;
            } else {
                close(null);
                return;
            }

        case 3:
            switch(screenType) {
            case 0:
                // The page is incremented before the request, so it already holds the requested
                // page before the reply arrives.
                Network.requestUserList(++page, actionCode);
                return;

            case 1:
                Network.requestFriendList(++page);
                return;
            }
            break;

        case 4:
            // Moving back stops at page 0, so the page never goes negative here.
            if(page > 0) {
                switch(screenType) {
                case 0:
                    Network.requestUserList(--page, actionCode);
                    return;

                case 1:
                    Network.requestFriendList(--page);
                    return;
                }
            }
            return;

        case 5:
            confirmSelection();
            return;

        case 6:
            // The selected entry must be a Player2; its imageCol value is what gets passed on.
            if(listWidget.getSelected() != null) {
                MainMenu.confirmBet(((Player2)listWidget.getSelected()).imageCol);
            }
            break;

        case 7:
            if(listWidget.getSelected() != null) {
                Dialog.showConfirm(true);
                Network.selectUser(((Player2)listWidget.getSelected()).imageCol);
            }
            // The screen closes whether or not an entry was selected.
            close(null);
            return;

        case 8:
            // The cast on the next line assumes the dialog opened here is an InputDialog with an
            // input; the search listener is attached to that input.
            Dialog.showProgress(LocaleStrings.getString(557), new Command2(10, LocaleStrings.getString(556), this), Command2.cancelCommand, 3);
            ((InputDialog)dialog).input.listener = new SearchListener(this);
            return;

        case 9:
            MainMenu.playLotto();
            return;

        case 10:
            // Id 10 is the search command of that dialog and confirms it.
            dialog.confirm();
            return;

        case 20:
            // Refresh reloads the first list for types 0 and 1 behind a confirm dialog.
            Dialog.showConfirm(true);
            switch(screenType) {
            case 0:
                Network.refreshUserList(actionCode);
                return;

            case 1:
                Network.refreshFriendList();
                return;
            }
            return;

        case 21:
            confirmSelection();
            return;

        default:
        	super.actionPerformed(obj);
            break;
        }
    }

    /**
     * Releases the list images loaded in the constructor.
     */
    public final void onClosed() {
        super.onClosed();
        Resources.unloadListImages();
    }
    
    // Gives listeners of this screen access to its list.
    static ListBox getListWidget(UserListScreen sc) {
        return sc.listWidget;
    }
}
