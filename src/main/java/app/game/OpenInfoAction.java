/*
 * On any action, shows localized string 252 as a message, clearing the front popup first.
 */
package app.game;

public final class OpenInfoAction implements ActionListener {


    OpenInfoAction(SessionController session) {
    }

    public final void actionPerformed(Object event) {
        Dialog.showMessage(LocaleStrings.getString(252), true);
    }
}
