/*
 * Shows a horizontal strip of four frame cells, keeps the index of the selected cell, and hands
 * that index to the game screen's choose method. A single shared instance comes from getInstance,
 * and clears drops it. The constructor sizes the cells from the screen. Keys and pointer presses
 * move the selection. paintContent fills cellValues, sets originX and originY, and draws the
 * cells. A pointer release or the OK command commits the selection and hides the dialog through
 * the current DialogManager.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class OptionPicker extends Dialog implements ActionListener
{

    private int cellSize = 0;
    private Image image = null;
    private byte[] cellValues = null;
    private int selectedIndex;
    private int originX;
    private int originY;
    private static OptionPicker instance = null;

    static
    {
        Static.regClass(6);
        cinitclone();
    }

    /**
     * The instance is created lazily, and clears() nulls it, so the next call builds a new picker
     * that re-reads the current screen size.
     */
    public static OptionPicker getInstance()
    {
        if (OptionPicker.instance == null)
        {
            OptionPicker.instance = new OptionPicker();
        }
        return OptionPicker.instance;
    }

    public OptionPicker()
    {
        this.rightCommand = new MenuItem("OK", this);
        int screenWidth = Display2.screenWidth;
        int screenHeight = Display2.screenHeight - Renderer.titleHeight - 24;
        // The cell is an eighth of the width, shrunk to fit the height: with width 240, cellSize
        // is 30, but if the usable height is 200 then 8*30 = 240 > 200, so cellSize becomes 25.
        this.cellSize = screenWidth / 8;
        if((this.cellSize << 3) > screenHeight)
        {
            this.cellSize = screenHeight / 8;
        }

        // The box is two cells high and five wide, which fits four cells plus the half-cell margin
        // on each side that paintContent uses as originX and originY.
        this.height = this.cellSize + this.cellSize;
        this.width = (this.cellSize << 2) + this.cellSize;
        this.posX = this.targetX = (Display2.screenWidth - this.width) >> 1;
        this.targetY = Display2.centerY;
        // Starts just above the top edge, with targetX and targetY holding the centred resting
        // position.
        this.posY = -this.height;
        this.selectedIndex = 0;
        this.cellValues = new byte[4];
    }

    public final boolean onPointerPressed(int x, int y)
    {
        // originX comes from paintContent, so this mapping assumes a paint has run: with cellSize
        // 30, posX 45, originX 15 and x 110, the index is (110-45-15)/30 = 1.
        this.selectedIndex = (x - this.posX - this.originX) / this.cellSize;
        return true;
    }

    /**
     * Both arguments are ignored; the selection is committed and the dialog hidden whatever choose
     * returns.
     */
    public final boolean onPointerReleased(int index, int keyCode)
    {
        ((GameScreen) MainMenu.bonusListener).choose((byte) (this.selectedIndex));
        ((DialogManager) Display2.getCurrentScreen()).hideDialog();
        return true;
    }

    public final boolean onKeyPressed(int ev, int keyCode)
    {
        // Key code -4 steps forward and -3 steps back, wrapping 3 to 0 and 0 to 3; other keys go
        // to Dialog.
        if (ev == 0 && keyCode == -4)
        {
            this.selectedIndex++;
            if (this.selectedIndex > 3)
            {
                this.selectedIndex = 0;
            }
            return true;
        }
        else if (ev == 0 && keyCode == -3)
        {
            this.selectedIndex--;
            if (this.selectedIndex < 0)
            {
                this.selectedIndex = 3;
            }
            return true;
        }
        return super.onKeyPressed(ev, keyCode);
    }

    public final void paintContent()
    {
        // The four cells show frames 1 to 4 in a room-type game and frames 7 to 10 otherwise, from
        // i+1 or i+7.
        if (((GameScreen) MainMenu.bonusListener).isRoomType())
        {
            for (int i = 0; i < 4; i++)
            {
                this.cellValues[i] = (byte) (((byte) (i + 2) - 1));
            }
        }
        else
        {
            for (int i = 0; i < 4; i++)
            {
                this.cellValues[i] = (byte) (((byte) (i + 2 + 6) - 1));
            }
        }
        this.originX = this.cellSize >> 1;
        this.originY = this.cellSize >> 1;
        for (int i = 0; i < 4; i++)
        {
            ((GameScreen) MainMenu.bonusListener).drawer.drawFrame(this.cellValues[i], this.originX + i * this.cellSize, this.originY, 0, Display2.graphics);
        }
        // A red outline one cell wide marks selectedIndex, using the same offsets that
        // onPointerPressed inverts.
        Display2.graphics.setColor(255, 0, 0);
        Display2.graphics.drawRect(this.selectedIndex * this.cellSize + this.originX, this.originY, this.cellSize, this.cellSize);
    }

    public final void actionPerformed(Object param)
    {
        final Object[] arr = (Object[]) param;
        final MenuItem menuItem = (MenuItem) arr[0];
        // Unlike a pointer release, this path hides the dialog only when choose accepts the index.
        if (menuItem == this.rightCommand && ((GameScreen) MainMenu.bonusListener).choose((byte) (this.selectedIndex)))
        {
            ((DialogManager) Display2.getCurrentScreen()).hideDialog();
        }

    }

    public static void cinitclone()
    {
    }

    public static void clears()
    {
        OptionPicker.instance = null;
    }
}
