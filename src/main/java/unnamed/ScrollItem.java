/*
 * Draws one square cell of a board grid at its column and row, in one of three looks: a bevelled
 * colour tile, a plain dark box or a framed box. Each look is drawn once into an off-screen image
 * on first use and then reused. The size given by the first call is kept for later calls. The
 * caches belong to each instance, so copy starts with empty ones.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScrollItem
{
    public ScrollItem(int style, int col, int row)
    {
        palette = new int[][]
        {
            {0xF0F000, 0xACAC26}, // yellow
            {0x00F0F0, 0x00A8A8}, // cyan
            {0xA000F0, 0x8011AC}, // purple
            {0x00A000, 0x006000}, // dark green
            {0x0000F0, 0x2626AC}, // blue
            {0xF00000, 0xAC2626}, // red
            {0x00F000, 0x26AC26}, // green
            {0x999999, 0x555555}  // gray
        };
        styleImages = new Image[palette.length];
        frameImages = new Image[palette.length];

        this.style = style;
        this.col = col;
        this.row = row;
    }
    
    public final ScrollItem copy()
    {
        return new ScrollItem(this.style, this.col, this.row);
    }
    
    public final void setPosition(int col, int row)
    {
        this.col = col;
        this.row = row;
    }

    public final void drawStyled(Graphics g, int boxSize)
    {
        // Rows are 1-based: row 0 or less is never drawn, and row 1 sits at the top.
        if (this.row <= 0) return;
        if (styleImages[this.style] == null)
        {
            styleImages[this.style] = Image.createImage(boxSize, boxSize);
            Graphics b = styleImages[this.style].getGraphics();
            // Fills with the light palette colour, adds near-white top and left edges, and dark
            // bottom and right edges from the second colour for a raised look.
            b.setColor(palette[this.style][0]);
            b.fillRect(0, 0, boxSize, boxSize);
            b.setColor(0xeeeeee);
            b.drawLine(0, 0, 0, boxSize - 2);
            b.drawLine(0, 0, boxSize - 2, 0);
            b.setColor(palette[this.style][1]);
            b.drawLine(boxSize - 1, 1, boxSize - 1, boxSize - 1);
            b.drawLine(1, boxSize - 1, boxSize - 1, boxSize - 1);
        }
        // With col 2, row 3 and boxSize 10, the tile lands at (20, 20).
        g.drawImage(styleImages[this.style], this.col * boxSize, (this.row - 1) * boxSize, Graphics.TOP | Graphics.LEFT);
    }

    public final void drawOutline(Graphics g, int boxSize)
    {
        if (this.row <= 0) return;
        if (plainImage == null)
        {
            plainImage = Image.createImage(boxSize, boxSize);
            Graphics b = plainImage.getGraphics();
            b.setColor(0x000000);
            b.fillRect(0, 0, boxSize, boxSize);
            b.setColor(0x303333);
            b.drawRect(0, 0, boxSize - 1, boxSize - 1);
        }
        g.drawImage(plainImage, this.col * boxSize, (this.row - 1) * boxSize, Graphics.TOP | Graphics.LEFT);
    }

    public final void drawFramed(Graphics g, int boxSize)
    {
        if (this.row <= 0) return;
        if (frameImages[this.style] == null)
        {
            frameImages[this.style] = Image.createImage(boxSize, boxSize);
            Graphics b = frameImages[this.style].getGraphics();
            b.setColor(0x000000);
            b.fillRect(0, 0, boxSize, boxSize);
            b.setColor(0x704141);
            // Two nested dark-red rectangles inset by 2 and 4 pixels on a black square; the
            // palette colour is not used here.
            b.drawRect(2, 2, boxSize - 4, boxSize - 4);
            b.drawRect(4, 4, boxSize - 8, boxSize - 8);
        }
        g.drawImage(frameImages[this.style], this.col * boxSize, (this.row - 1) * boxSize, Graphics.TOP | Graphics.LEFT);
    }
    /**
     * 0: yellow __ 1: cyan __ 2: purple __ 3: dark green __ 4: blue __ 5: red __ 6: green __ 7: gray
     */
    private final int[][] palette;
    private Image[] styleImages; // 8 images
    private Image[] frameImages; // 8 images
    private Image plainImage; // 1 image
    private int style;
    public int col;
    public int row;
}
