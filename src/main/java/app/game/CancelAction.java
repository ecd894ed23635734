/*
 * Answers the stored server dialog with its title, its level and the main menu's cancel label,
 * then closes the front popup if it is a kind-2 text panel.
 */
package app.game;

public final class CancelAction implements ActionListener {
    private final DialogData dialogData;


    CancelAction(SessionController session, DialogData data) {
        this.dialogData = data;
    }

    public final void actionPerformed(Object event) {
        Network.sendDialogAnswer(dialogData.title, dialogData.level, ((MainMenu) MainMenu.instance).cancelCommand.label);
        Dialog.dismissRoomList();
    }
}
