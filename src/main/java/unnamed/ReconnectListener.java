/*
 * When fired, shows the room notice and sends a status query with argument 2.
 */
package unnamed;

public final class ReconnectListener implements ActionListener {

    ReconnectListener(MainMenu mainMenu) {
    }

    public final void actionPerformed(Object o) {
        Dialog.showRoomNotice(true);
        ServerManager.sendQueryStatus(2);
    }
}
