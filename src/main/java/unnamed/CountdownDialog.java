/*
 * Shows a modal confirm/cancel dialog with a message and a seconds countdown. The countdown is
 * drawn while its deadline lies ahead. Keys, pointer and the shared select command all set or read
 * one selection index. Index 0 is the left confirm button and 1 the right cancel button. Acting on
 * it sends sub-command 3 or 4 to the current screen, which must be a XamBoard.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class CountdownDialog extends Dialog implements ActionListener
{
    public CountdownDialog(byte timeoutSeconds)
    {
        // Starts with the cancel button selected.
        this.selected = 1;
        // The height is 50 pixels of padding and buttons, plus one header line and two value-style
        // lines.
        int dialogHeight = 50 + Resources.headerStyle.getHeight() + (Resources.valueStyle.getHeight() << 1);
        // On screens 128 pixels wide or less, the dialog fills the width. Otherwise it keeps a
        // 10-pixel margin on each side. Vertically it is centred.
        this.setBounds(Display2.screenWidth <= 128 ? 0 : 10, Display2.screenHeight - dialogHeight >> 1,
            Display2.screenWidth <= 128 ? Display2.screenWidth : Display2.screenWidth - 20, dialogHeight);
        this.message = StringTable.getVietnameseText(233);
        // The absolute deadline is now plus the timeout converted to milliseconds. For example, 15
        // seconds gives now plus 15000.
        this.deadlineMillis = System.currentTimeMillis() + timeoutSeconds * 1000;
        this.confirmButton = new SelectableItem(StringTable.getVietnameseText(400));
        this.confirmButton.setBounds(Display2.screenWidth <= 128 ? 3 : 10, this.height - 30, 60, 20);
        this.confirmButton.inset = 1;
        this.confirmButton.align = Graphics.HCENTER | Graphics.TOP;
        this.confirmButton.focusColor = 0xff000000;
        this.confirmButton.normalColor = 0xff000000;
        this.add(this.confirmButton, false);
        this.cancelButton = new SelectableItem(StringTable.getVietnameseText(212));
        this.cancelButton.setBounds(this.width - (Display2.screenWidth <= 128 ? 3 : 10) - 60, this.height - 30, 60, 20);
        this.cancelButton.inset = 1;
        this.cancelButton.align = Graphics.HCENTER | Graphics.TOP;
        this.cancelButton.focusColor = 0xffed3626;
        this.cancelButton.normalColor = 0xffed3626;
        this.add(this.cancelButton, false);
        // The dialog and both buttons share one MenuItem with id 100, so selecting from any of
        // them reaches actionPerformed.
        this.selectCommand = this.confirmButton.selectCommand = this.cancelButton.selectCommand = new MenuItem(100, StringTable.getVietnameseText(300), this);
        // Starts the dialog fully above the top edge of the screen.
        this.posY = -this.height;
    }

    public final void paintContent()
    {
        super.paintContent();

        Resources.headerStyle.drawString(Display2.graphics, this.message, this.width >> 1, 2, Graphics.HCENTER | Graphics.TOP, 0xffffff);
        // A deadline of 0 means the countdown has ended. It is cleared once passed, so the number
        // stops being drawn.
        if (this.deadlineMillis != 0)
        {
            if (System.currentTimeMillis() > this.deadlineMillis)
            {
                this.deadlineMillis = 0;
            }
            else
            {
                // Integer division truncates. With 1999 ms left it shows 1, and with under 1000 ms
                // it shows 0, which is not drawn.
                long secondsLeft = (this.deadlineMillis - System.currentTimeMillis()) / 1000;
                if (secondsLeft > 0) Resources.getTimerFont().drawString(Display2.graphics, secondsLeft + " ", this.width >> 1, Resources.headerStyle.getHeight() + 22,
                        Graphics.HCENTER | Graphics.TOP);
            }
        }
        Display2.graphics.setColor(255, 255, 255);
        // Draws a white box two pixels larger than the selected button around it. The offsets
        // mirror the button positions for the current screen width.
        if (this.selected == 0) Display2.graphics.drawRect(Display2.screenWidth <= 128 ? 1 : 8, this.height - 32, 62, 22);
        else Display2.graphics.drawRect(this.width - (Display2.screenWidth <= 128 ? 4 : 12) - 60, this.height - 32, 62, 22);
    }

    public final boolean onKeyPressed(int action, int keyCode)
    {
        // These two key codes move the selection in opposite directions and wrap between the two
        // buttons. Any other key is left unhandled.
        if (action == 0 && keyCode == -4)
        {
            this.selected++;
            if (this.selected > 1) this.selected = 0;
            return true;
        }
        if (action == 0 && keyCode == -3)
        {
            this.selected--;
            if (this.selected < 0) this.selected = 1;
            return true;
        }
        return false;
    }

    public final boolean onPointerPressed(int x, int y)
    {
        // Measures the tap from the dialog's horizontal centre, then clamps. With posX 10 and
        // width 200, x=60 gives -50, so 0 (confirm), and x=111 gives 1, so cancel.
        this.selected = x - this.posX - (this.width >> 1);
        if (this.selected > 1) this.selected = 1;
        if (this.selected < 0) this.selected = 0;
        return true;
    }

    public final boolean onPointerReleased(int x, int y)
    {
        // Sends sub-command 3 for confirm and 4 for cancel, as actionPerformed does.
        if (this.selected == 0)
        {
            ((XamBoard) Display2.getCurrentScreen()).requestSubCommandXam((byte) 3);
        }
        else
        {
            ((XamBoard) Display2.getCurrentScreen()).requestSubCommandXam((byte) 4);
        }
        return true;
    }

    public final void actionPerformed(Object source)
    {
        // The source is an Object array whose first element is the MenuItem that fired.
        switch (((MenuItem) ((Object[]) source)[0]).id)
        {
            case 100:
                if (this.selected == 0)
                {
                    ((XamBoard) Display2.getCurrentScreen()).requestSubCommandXam((byte) 3);
                }
                else
                {
                    ((XamBoard) Display2.getCurrentScreen()).requestSubCommandXam((byte) 4);
                }
                break;
            default:
                break;
        }
    }
    
    private long deadlineMillis;
    private SelectableItem cancelButton;
    private SelectableItem confirmButton;
    private int selected;
}
