/*
 * Sends the login screen's stored user name and password to the server. Mode 0 sends user
 * authentication with the app version, and mode 1 sends a pair message. Each mode shows its own
 * popup first, and any other mode does nothing.
 */
package unnamed;

public final class ConfirmAction implements ActionListener {
    ConfirmAction() {
    }

    public final void actionPerformed(Object obj) {
        if (LoginScreen.mode == 0) {
            Dialog.showInfoPopup(StringTable.getVietnameseText(191), true);
            ServerManager.sendUserAuth(LoginScreen.userName, LoginScreen.password, MainMenu.getAppVersion());
        } else if (LoginScreen.mode == 1) {
            Dialog.showInfoPopup(StringTable.getVietnameseText(277), true);
            ServerManager.sendPairMessage(LoginScreen.userName, LoginScreen.password);
        }
    }
}
