/*
 * Splits a sprite strip into equal frames, stacked vertically by default or side by side when
 * horizontal is set. It works out each frame's start offset along the strip in advance. The frame
 * count is the strip length divided by the frame size, and leftover pixels are ignored. drawFrame
 * draws one frame from the strip in place; getFrame copies one into a new Image.
 */
package app.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GiftImage
{
   public int frameWidth;
   public int frameHeight;
   public int frameCount;
   private Image image;
   private int[] offsets;
   private int length;
   private boolean horizontal = false;

   public GiftImage(Image image, int frameWidth, int frameHeight) {
      this(image, frameWidth, frameHeight, false);
   }

   // frames are laid out in a vertical strip unless horizontal is set
   public GiftImage(Image image, int frameWidth, int frameHeight, boolean horizontal) {
      this.image = image;
      this.frameWidth = frameWidth;
      this.frameHeight = frameHeight;
      // For example, a strip 100 pixels high with frameHeight 30 gives 3 frames at offsets 0, 30
      // and 60; the last 10 pixels are never drawn.
      this.length = horizontal?image.getWidth():image.getHeight();
      this.frameCount = this.length / (horizontal?frameWidth:frameHeight);
      this.offsets = new int[this.frameCount];

      for(int index = 0; index < this.frameCount; ++index) {
         this.offsets[index] = index * (horizontal?frameWidth:frameHeight);
      }

      this.horizontal = horizontal;
   }

   public GiftImage(Image image, int frames) {
      // Each frame takes the full width and an equal share of the height. For example, height 96
      // and 4 frames give 24-pixel frames.
      this(image, image.getWidth(), image.getHeight() / frames);
   }

   public final void drawFrame(int index, int x, int y, int transform, Graphics g) {
      // Anchor 20 is Graphics.TOP | LEFT.
      this.drawFrameWithAnchor(g, index, x, y, transform, 20);
   }

   public final void drawFrameWithAnchor(Graphics g, int index, int x, int y, int transform, int anchor) {
      // An index outside 0..frameCount-1, or a null image, draws nothing.
      if(index >= 0 && index < this.frameCount && !this.horizontal && this.image != null) {
         int offset = this.offsets[index];
         g.drawRegion(this.image, 0, offset, this.frameWidth, this.frameHeight, transform, x, y, anchor);
      } else if(index >= 0 && index < this.frameCount && this.image != null && this.horizontal) {
         Image source = this.image;
         int offset = this.offsets[index];
         int top = 0;
         g.drawRegion(source, offset, top, this.frameWidth, this.frameHeight, transform, x, y, anchor);
      }

   }

   /**
    * The origin is computed from the index rather than read from offsets. A new Image is built on
    * every call, and transform 0 applies no transformation.
    */
   public final Image getFrame(int index) {
      int left;
      if(this.horizontal) {
         left = index * this.frameWidth;
      } else {
         left = 0;
      }

      int top;
      if(this.horizontal) {
         top = 0;
      } else {
         top = index * this.frameHeight;
      }

      Image source = this.image;
      int width = this.frameWidth;
      return Image.createImage(source, left, top, width, this.frameHeight, 0);
   }

   public final Image getImage() {
      return this.image;
   }
}
