/*
 * Treats one image as a strip of equal frames and draws or extracts a frame by index. The vertical
 * flag is set by the fromLeftToRight argument. When it is true, frames run along the image width
 * and offsets are x positions. When it is false, they run down the height and offsets are y
 * positions.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class GiftImage
{
    public GiftImage(Image image, int frameWidth, int frameHeight)
    {
        this(image, frameWidth, frameHeight, false);
    }

    public GiftImage(Image image, int frameWidth, int frameHeight, boolean fromLeftToRight)
    {
        this.image = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.span = fromLeftToRight ? image.getWidth() : image.getHeight();
        // Pixels left over at the end of the strip are ignored. A 100-pixel-tall strip with
        // 30-pixel frames gives 3 frames.
        this.frameCount = this.span / (fromLeftToRight ? frameWidth : frameHeight);
        this.offsets = new int[this.frameCount];
        for (int i = 0; i < this.frameCount; i++) this.offsets[i] = i * (fromLeftToRight ? this.frameWidth : this.frameHeight);
        this.vertical = fromLeftToRight;
    }

    public GiftImage(Image image, int frameCount)
    {
        // Takes full-width frames stacked top to bottom. A 90-pixel-tall image split into 3 gives
        // 30-pixel frames.
        this(image, image.getWidth(), image.getHeight() / frameCount);
    }

    public final void drawFrame(int index, int x, int y, int transform, Graphics g)
    {
        drawFrameAt(g, index, x, y, transform, Graphics.TOP | Graphics.LEFT);
    }

    public final void drawFrameAt(Graphics g, int index, int x, int y, int transform, int anchor)
    {
        // An index outside 0 to frameCount-1, or a null image, draws nothing. Otherwise vertical
        // picks an x offset and a non-vertical strip picks a y offset.
        if (index < 0 || index >= this.frameCount || this.vertical || this.image == null)
        {
            if (index < 0 || index >= this.frameCount || this.image == null) return;
            if (this.vertical) g.drawRegion(this.image, this.offsets[index], 0, this.frameWidth, this.frameHeight, transform, x, y, anchor);
        }
        else
        {
            g.drawRegion(this.image, 0, this.offsets[index], this.frameWidth, this.frameHeight, transform, x, y, anchor);
        }
    }

    public final Image createFrameImage(int index)
    {
        // Computes the region directly from the index instead of reading the offsets table, with
        // the same orientation rule.
        int regionX = this.vertical ? index * this.frameWidth : 0;
        int regionY = this.vertical ? 0 : index * this.frameHeight;
        return Image.createImage(this.image, regionX, regionY, this.frameWidth, this.frameHeight, Sprite.TRANS_NONE);
    }

    public final Image getImage()
    {
        return image;
    }
    private Image image;
    public int frameWidth;
    public int frameHeight;
    public int frameCount;
    private int[] offsets;
    private int span;
    private boolean vertical;
}
