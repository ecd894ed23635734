package unnamed;

/**
 * Built when MainMenu starts a reconnect (id 32); on an action it closes the wait popup and asks
 * for status 2 again, like the reconnect listener.
 */
public final class LoginFailListener implements ActionListener {

    LoginFailListener(MainMenu mainMenu) {
    }

    public final void actionPerformed(Object o) {
        Dialog.closeWaitDialog();
        ServerManager.sendQueryStatus(2);
    }
}
