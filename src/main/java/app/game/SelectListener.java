/*
 * Action listener that stores the source panel's model as the current board, shows a dialog with
 * locale string 143 and asks the network to join that board's kind.
 */
package app.game;

final public class SelectListener implements ActionListener {

    private final MessagePanel source;

    SelectListener(RoomListScreen screen, MessagePanel source) {
        this.source = source;
    }

    public final void actionPerformed(Object object) {
        BoardListScreen.currentBoard = (Badge)source.model;
        String text;
        Dialog.showError(text = LocaleStrings.getString(143), false);
        Network.joinBoard(BoardListScreen.currentBoard.kind);
    }
}
