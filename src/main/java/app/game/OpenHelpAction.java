/*
 * On any action, shows localized string 206 as a message, clearing the front popup first.
 */
package app.game;

public final class OpenHelpAction implements ActionListener {


    OpenHelpAction(SessionController session) {
    }

    public final void actionPerformed(Object event) {
        Dialog.showMessage(LocaleStrings.getString(206), true);
    }
}
