/*
 * Draws one board cell as a square image at its column and row, shifted up by one row; cells in
 * row 0 or above are not drawn. Each draw method builds its image on the first call, at the size
 * given then, and reuses it afterwards. A later call with a different size still draws the first
 * size. The caches belong to each instance, so a copy builds its own images again.
 */
package app.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Cell
{
   /**
    * Each pair is a fill colour and a darker edge colour. The type is an index into this table, so
    * it must be 0 to 7.
    */
   private final int[][] colors = {{0xf0f000, 0xacac26}, {0x00f0f0, 0x00a8a8}, {0xa000f0, 0x8011ac}, {0x00a000, 0x006000}, {0x0000f0, 0x2626ac}, {0xf00000, 0xac2626}, {0x00f000, 0x26ac26}, {0x999999, 0x555555}};
   /**
    * These caches are indexed by type. An instance only ever fills the slot for its own type.
    */
   private Image[] fillImages = new Image[colors.length];
   private Image[] borderImages = new Image[colors.length];
   private Image selectedImage;
   private int type;
   public int column;
   public int row;

   public final Cell copy() {
      return new Cell(this.type, this.column, this.row);
   }

   public Cell(int type, int column, int row) {
      this.type = type;
      this.column = column;
      this.row = row;
   }

   public final void setPosition(int column, int row) {
      this.column = column;
      this.row = row;
   }

   public final void drawFilled(Graphics g, int size) {
      // Rows start at 1 for drawing: y is (row - 1) * size, so row 1 sits at the top.
      if(this.row > 0) {
         Graphics imageGraphics;
         if(this.fillImages[this.type] == null) {
            int side = size;
            Cell cell = this;
            // For example, size 12 gives a 12 by 12 pixel image.
            cell.fillImages[cell.type] = Image.createImage(side, side);
            Image created = this.fillImages[this.type];
            imageGraphics = created.getGraphics();
            imageGraphics.setColor(this.colors[this.type][0]);
            imageGraphics.fillRect(0, 0, side, side);
            // light top and left edges
            imageGraphics.setColor(15658734);
            // The light edges stop at side - 2, which leaves the far corners to the shaded edges.
            imageGraphics.drawLine(0, 0, 0, side - 2);
            imageGraphics.drawLine(0, 0, side - 2, 0);
            // shaded bottom and right edges
            imageGraphics.setColor(this.colors[this.type][1]);
            imageGraphics.drawLine(side - 1, 1, side - 1, side - 1);
            imageGraphics.drawLine(1, side - 1, side - 1, side - 1);
         }

         Image image = this.fillImages[this.type];
         int x = this.column * size;
         // For example, column 3, row 2 and size 10 give a drawing position of (30, 10).
         int y = (this.row - 1) * size;
         // Anchor 0x14 is Graphics.TOP | LEFT, so (x, y) is the image's top-left corner.
         g.drawImage(image, x, y, 0x14);
      }
   }

   public final void drawSelected(Graphics g, int size) {
      if(this.row > 0) {
         Graphics imageGraphics;
         // There is one selection image, whatever the cell's type.
         if(this.selectedImage == null) {
            int side = size;
            Cell cell = this;
            cell.selectedImage = Image.createImage(side, side);
            Image created = this.selectedImage;
            imageGraphics = created.getGraphics();
            imageGraphics.setColor(0);
            imageGraphics.fillRect(0, 0, side, side);
            imageGraphics.setColor(3158835);
            imageGraphics.drawRect(0, 0, side - 1, side - 1);
         }

         Image image = this.selectedImage;
         int x = this.column * size;
         int y = (this.row - 1) * size;
         g.drawImage(image, x, y, 0x14);
      }
   }

   public final void drawFocused(Graphics g, int size) {
      if(this.row > 0) {
         Graphics imageGraphics;
         if(this.borderImages[this.type] == null) {
            int side = size;
            Cell cell = this;
            cell.borderImages[cell.type] = Image.createImage(side, side);
            Image created = this.borderImages[this.type];
            imageGraphics = created.getGraphics();
            imageGraphics.setColor(0);
            imageGraphics.fillRect(0, 0, side, side);
            imageGraphics.setColor(7356737);
            // The two frames are inset by 2 and 4 pixels. With side 16 they span pixels 2..14 and
            // 4..12.
            imageGraphics.drawRect(2, 2, side - 4, side - 4);
            imageGraphics.drawRect(4, 4, side - 8, side - 8);
         }

         Image image = this.borderImages[this.type];
         int x = this.column * size;
         int y = (this.row - 1) * size;
         g.drawImage(image, x, y, 0x14);
      }
   }
}
