/*
 * Joins a table after a confirm: if the pending dialog accepts the world id, it records a
 * room-list screen in history, clears popups, shows a waiting panel, sends the join and stores the
 * mode on the current board; otherwise it shows a localized message.
 */
package app.game;

public final class JoinGameAction implements ActionListener {
    private final byte worldId;
    private final String playerName;
    private final byte roomIndex;
    private final byte slot;
    private final byte mode;


    JoinGameAction(SessionController session, byte worldId, byte roomIndex, byte slot, String playerName, byte mode) {
        this.worldId = worldId;
        this.roomIndex = roomIndex;
        this.slot = slot;
        this.playerName = playerName;
        this.mode = mode;
    }

    public final void actionPerformed(Object event) {
        if (SessionController.pendingDialog.accepts(worldId)) {
            if (((BaseScreen) Display2.currentDialog()).name.equals("ROOMLIST")) {
                BaseScreen.history.push(((BaseScreen) Display2.currentDialog()).name);
            }
            // The flag is cleared on whatever popup is in front before every popup is hidden.
            BaseScreen.activeDialog.loading = false;
            ((BaseScreen) Display2.currentDialog()).hideAllDialog();
            Dialog.showError(LocaleStrings.getString(172), false);
            Network.joinTable(roomIndex, slot, playerName);
            // The board is created on demand, so the mode can be stored even before any board
            // exists.
            if (BoardListScreen.currentBoard == null) {
                BoardListScreen.currentBoard = new Badge();
            }
            BoardListScreen.currentBoard.iconIndex = mode;
        } else {
            Dialog.showMessage(LocaleStrings.getString(32), false);
        }
    }
}
