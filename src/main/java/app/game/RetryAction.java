/*
 * On an action, clears the front popup's loading flag so the following show(true) can hide it,
 * resends the room request for the stored id and shows a panel with a RetryConfirmAction command
 * and cancel.
 */
package app.game;

public final class RetryAction implements ActionListener {
    private final int roomId;


    RetryAction(SessionController session, int roomId) {
        this.roomId = roomId;
    }

    public final void actionPerformed(Object event) {
        BaseScreen.activeDialog.loading = false;
        Network.sendRoomRequest(roomId);
        Dialog.showDialog2(LocaleStrings.getString(16), new Command2(LocaleStrings.getString(400), new RetryConfirmAction(this)), null, Command2.cancelCommand, true);
    }
}
