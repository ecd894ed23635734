package unnamed;

/**
 * Draws a vertical bar of 21 cells whose fill rises from the bottom by filledRows. The stored
 * value is kept separately and is not used in drawing.
 */
public final class ProgressBar {
   private int filledRows = 0;
   private int value = 0;

   public final void setValue(int value) {
      this.value = value;
   }

   public final int getValue() {
      return this.value;
   }

   public final void setFilledRows(int rows) {
      this.filledRows = rows;
   }

   public final void drawBar(int cellSize) {
      Display2.graphics.setColor(16777215);
      Display2.graphics.drawRect(0, 0, cellSize, 21 * cellSize);
      Display2.graphics.setColor(14483456);
      // With cellSize 4 and 5 filled rows, the fill starts at y (21 - 5) * 4 + 1 = 65 and is 19
      // high, staying inside the outline.
      Display2.graphics.fillRect(0, (21 - this.filledRows) * cellSize + 1, cellSize, this.filledRows * cellSize - 1);
   }
}
