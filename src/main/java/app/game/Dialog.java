/*
 * A popup container drawn over the current screen, plus static helpers that build a TextPanel or
 * InputDialog and show it at once. Showing and hiding go through the BaseScreen held in
 * Display2.currentScreen, and BaseScreen.activeDialog is the popup in front. The kind field
 * selects style and behaviour: PaintUtil.paintBox fills kind 1 in a different color, and
 * dismissRoomList closes only kind-2 text panels. The loading flag shields a popup from being
 * cleared by a later show(true).
 */
package app.game;

public class Dialog extends Container {
    public boolean loading;
    public Widget content;
    public int kind;
    public String title;


    public Dialog(int x, int y, int width, int height) {
        super(x, y, width, height);
        this.kind = 0;
        this.loading = false;
        this.visible = true;
        this.padding = 3;
    }

    public Dialog() {
        this(0, 0, 0, 0);
    }

    /**
     * When clear is true, the front popup is hidden before this one is shown, unless that popup
     * has loading set; showList sets the flag, so an open list survives this step.
     */
    public final void show(boolean clear) {
        if (clear && BaseScreen.activeDialog != null && !BaseScreen.activeDialog.loading) {
            ((BaseScreen) Display2.currentScreen).hideDialog();

        }
        ((BaseScreen) Display2.currentScreen).showDialog((Dialog) this);
    }

    public void hide() {

        ((BaseScreen) Display2.currentScreen).hideDialog((Dialog) this);

    }

    public void paint() {

        PaintUtil.paintBox(this);
    }

    /**
     * Returns true whatever the container did with the touch, so the popup always reports the
     * touch as handled.
     */
    public boolean handleTouch(int gameKey, int key) {
        super.handleTouch(gameKey, key);
        return true;
    }


    public static void showDialog3(String message, Command2 leftCmd, Command2 rightCmd, Command2 fireCmd) {
        showDialog2(message, leftCmd, rightCmd, fireCmd, false);
    }

    /**
     * The last TextPanel argument is 0 here, 1 in showChoice, showNotice and showWarning, and 2 in
     * showError, the kind that dismissRoomList later checks for.
     */
    public static void showDialog2(String message, Command2 leftCmd, Command2 rightCmd, Command2 fireCmd, boolean clear) {
        TextPanel messagePanel = new TextPanel(message, leftCmd, rightCmd, fireCmd, 0);
        messagePanel.show(clear);
    }

    public static void showChoice(String message, Command2 leftCmd, Command2 rightCmd, Command2 fireCmd, boolean clear) {
        TextPanel messagePanel = new TextPanel(message, leftCmd, rightCmd, fireCmd, 1);
        messagePanel.show(clear);
    }

    public static void showNotice(String message, Command2 cmd, boolean clear) {
        TextPanel messagePanel = new TextPanel(message, null, cmd, null, 1);
        messagePanel.show(clear);
    }

    public static void showMessage(String message) {
        showMessage(message, false);
    }

    public static void showMessage(String message, boolean log) {
        showDialog2(message, null, Command2.okCommand, null, log);
    }

    public static void showConfirm(boolean log) {
        showError(LocaleStrings.getString(262), true);
    }

    public static void showError(String message, boolean log) {
        TextPanel messagePanel = new TextPanel(message, null, Command2.cancelCommand, null, 2);
        messagePanel.show(log);
    }

    public static void showPrompt(String message, Command2 leftCmd, Command2 rightCmd) {
        showDialog2(message, null, leftCmd, rightCmd, true);
    }

    public static void showWarning(String message, boolean log) {
        showChoice(message, null, Command2.okCommand, null, log);
    }

    public static void showWarning(String message) {
        showWarning(message, true);
    }


    /**
     * Hides the front popup only when it is a TextPanel of kind 2, as built by showError and
     * showConfirm; any other popup stays open.
     */
    public static void dismissRoomList() {
        if (BaseScreen.activeDialog != null && BaseScreen.activeDialog instanceof TextPanel && ((TextPanel) BaseScreen.activeDialog).kind == 2) {
            BaseScreen.activeDialog.hide();
        }
    }

    public static InputDialog showProgress(String message, Command2 leftCmd, Command2 rightCmd, int timeout) {
        // A null rightCmd falls back to the shared cancel command.
        InputDialog progressDialog = new InputDialog(message, leftCmd, rightCmd == null ? Command2.cancelCommand : rightCmd, timeout);
        progressDialog.show(true);
        return progressDialog;
    }

    public static InputDialog showList(String message, String[] items, int[] tags, Command2 leftCmd, Command2 rightCmd) {
        InputDialog listDialog = new InputDialog(message, items, tags, leftCmd, rightCmd);
        // Set before show so that a later show(true) from any helper here does not hide this list.
        listDialog.loading = true;
        listDialog.show(true);
        return listDialog;

    }

}
