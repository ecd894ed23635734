/*
 * Answers the stored server dialog with its title, its level and the main menu's confirm label,
 * then closes the front popup if it is a kind-2 text panel.
 */
package app.game;

public final class ConfirmAction implements ActionListener {
    private final DialogData dialogData;


    ConfirmAction(SessionController session, DialogData data) {
        this.dialogData = data;
    }

    public final void actionPerformed(Object event) {
        Network.sendDialogAnswer(dialogData.title, dialogData.level, ((MainMenu) MainMenu.instance).confirmCommand.label);
        Dialog.dismissRoomList();
    }
}
