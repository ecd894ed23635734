package unnamed;

/**
 * Tab change listener of the item list: asks the server for the first page of the chosen tab
 * (tabs are sent one-based, as in the page request of the screen).
 */
public final class NextLevelListener implements ActionListener {

    NextLevelListener(ItemListScreen screen) {
    }

    public final void actionPerformed(Object event) {
        int tab = ((TabbedPanel) ((Object[]) event)[1]).getSelectedTabIndex();
        if (tab < 0) {
            return;
        }
        Dialog.showRoomNotice(true);
        ServerManager.sendPageRequest(0, tab + 1);
    }
}
