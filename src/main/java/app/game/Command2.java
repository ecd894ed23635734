/*
 * Represents a soft-key command with an id, a label and an optional icon; fire passes its argument
 * to the attached listener when one is set. Shared OK and cancel commands, bound to one default
 * listener, are built when the class loads and can be dropped and rebuilt with clearStatics and
 * initStatics.
 */
package app.game;

import javax.microedition.lcdui.Image;

public final class Command2 {
    public String label;
    public int id;
    public Object data;
    public ActionListener listener;
    private boolean enabled;
    public Image icon;
    private static ActionListener defaultListener;
    public static Command2 okCommand;
    public static Command2 cancelCommand;

    static {
        Static.regClass( 31);
        initStatics();
    }

    public Command2(String label, ActionListener listener) {
        this(-1, label, listener);
    }

    public Command2(int id, String text, ActionListener listener) {
        this(-1, text, null, listener);
        // The id given to the chained constructor is overwritten here, so the id passed to this
        // constructor is the one kept.
        this.id = id;
    }

    public Command2(int id, String label, Image icon, ActionListener listener) {
        this.enabled = false;
        this.id = id;
        this.label = label;
        this.icon = icon;
        this.listener = listener;
        // Each new command refreshes the shared cancel command's label from the string table once
        // that command exists.
        if (cancelCommand != null) {
            cancelCommand.label = StringTable.getString(31);
        }
    }

    public final boolean isEnabled() {
        return false;
    }

    public final void fire(Object param) {
        if (this.listener != null) {
            this.listener.actionPerformed(param);
        }
    }

    public static void initStatics() {
        defaultListener = new CloseOnCancelListener();
        okCommand = new Command2(-1, StringTable.getString(241), defaultListener);
        cancelCommand = new Command2(-2, StringTable.getString(31), defaultListener);
    }

    public static void clearStatics() {
        defaultListener = null;
        okCommand = null;
        cancelCommand = null;
    }
}
