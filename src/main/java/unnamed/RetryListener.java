/*
 * When fired, shows info popup 262 and sends a status query with argument 1.
 */
package unnamed;

public final class RetryListener implements ActionListener {

    RetryListener(MainMenu mainMenu) {
    }

    public final void actionPerformed(Object o) {
        Dialog.showInfoPopup(StringTable.getVietnameseText(262), false);
        ServerManager.sendQueryStatus(1);
    }
}
