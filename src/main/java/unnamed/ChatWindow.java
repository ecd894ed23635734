package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * One-line text field. Fire (or a tap) opens the phone's TextBox with the current text; its OK
 * command comes back through TextBoxListener.send, which stores the text and fires the listener.
 * inputType 1 takes digits only and 2 is a password (shown as stars); anything else is free text.
 */
public class ChatWindow extends UiWidget {
    public String text = "";
    public int inputType;
    public int maxLength = 100;
    /** Set while the field sits in a screen's widget list (ItemGridScreen adds it only once). */
    public boolean added;
    public Font font = Resources.defaultFont;
    /** A locked field is shown but not opened for editing. */
    private boolean locked;
    private String shown = "";

    public ChatWindow() {
        this(0, 0, 0, 0);
    }

    public ChatWindow(int x, int y, int w, int h) {
        super(x, y, w, h);
        focusable = true;
        padding = Renderer.iconGap;
    }

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text == null ? "" : text;
        refresh();
    }

    /**
     * Text accepted in the TextBox: stored, then the listener is told.
     */
    public final void send(String text) {
        setText(text);
        fireAction();
    }

    public final void setEnabled(boolean locked) {
        this.locked = locked;
    }

    /**
     * Rebuilds the shown text: stars for a password, and only the tail that fits the width.
     */
    public final void refresh() {
        String s = text;
        if (inputType == 2) {
            StringBuffer stars = new StringBuffer();
            for (int i = s.length(); --i >= 0;) {
                stars.append('*');
            }
            s = stars.toString();
        }
        int room = width - ((padding + inset) << 1);
        while (s.length() > 0 && room > 0 && font.stringWidth(s) > room) {
            s = s.substring(1);
        }
        shown = s;
    }

    public final void openTextBox() {
        if (locked) {
            return;
        }
        int constraints = inputType == 1 ? TextField.NUMERIC : inputType == 2 ? TextField.PASSWORD : TextField.ANY;
        String current = text.length() > maxLength ? text.substring(0, maxLength) : text;
        TextBox box = new TextBox("", current, maxLength, constraints);
        box.addCommand(new Command(StringTable.getVietnameseText(241), Command.OK, 1));
        box.addCommand(new Command(StringTable.getVietnameseText(31), Command.BACK, 2));
        box.setCommandListener(new TextBoxListener(this, box));
        javax.microedition.lcdui.Display.getDisplay(Display2.game.midlet).setCurrent(box);
    }

    public void paintBackground() {
        Renderer.paintRoundBorder(this);
    }

    public void paintContent() {
        font.drawString(Display2.graphics, shown, 0,
                (height - ((padding + inset) << 1) - font.getHeight()) >> 1, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Fire opens the TextBox; the soft keys keep their commands.
     */
    public boolean onKeyPressed(int type, int keyCode) {
        if (keyCode == -5 && type == 1 && !locked) {
            clicked = false;
            openTextBox();
            return true;
        }
        return super.onKeyPressed(type, keyCode);
    }

    public boolean onPointerReleased(int x, int y) {
        if (!dragging && clicked && !locked) {
            clicked = false;
            openTextBox();
            return true;
        }
        return super.onPointerReleased(x, y);
    }

    public void setBounds(int x, int y, int w, int h) {
        super.setBounds(x, y, w, h);
        refresh();
    }
}
