/*
 * Sends the name and value captured at construction with sendNamedValue, then hides the dialog of
 * the MainMenu it was built with.
 */
package unnamed;

public final class ConfirmListener implements ActionListener {

    private final MainMenu mainMenu;
    private final String name;
    private final int value;

    ConfirmListener(MainMenu mainMenu, String name, int value) {
        this.mainMenu = mainMenu;
        this.name = name;
        this.value = value;
    }

    public final void actionPerformed(Object o) {
        ServerManager.sendNamedValue(this.name, this.value);
        mainMenu.hideDialog();
    }
}
