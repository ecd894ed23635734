/*
 * Holds a 20 by 20 grid of Point cells, a cursor and a move counter. An empty cell has weight -1.
 * Both place and setCell move the cursor, write a weight and set rank to moveCount % 2, so rank
 * alternates between 0 and 1. Only place advances the counter.
 */
package app.game;

public final class BoardState
{
   private Point[][] cells;
   int cursorX;
   int cursorY;
   int moveCount = 0;

   public BoardState() {
      this.cells = new Point[20][20];
      this.reset();
   }

   public final Point getCell(int x, int y) {
      return this.cells[x][y];
   }

   public final Point getCurrentCell() {
      return this.cells[this.cursorX][this.cursorY];
   }

   public final boolean hasOccupiedCell() {
      for(int x = 0; x < this.cells.length; ++x) {
         // The inner loop is also bounded by cells.length, which works only because the grid is
         // square.
         for(int y = 0; y < this.cells.length; ++y) {
            if(this.cells[x][y].weight != -1) {
               return true;
            }
         }
      }

      return false;
   }

   public final void reset() {
      for(int x = 0; x < this.cells.length; ++x) {
         for(int y = 0; y < this.cells.length; ++y) {
            // reset puts new Point objects in every cell, so a Point returned earlier by getCell
            // is no longer part of the board.
            this.cells[x][y] = new Point(x, y);
            this.cells[x][y].weight = -1;
         }
      }

      // The cursor returns to the centre of the grid and the move count to zero.
      this.setCursor(10, 10);
      this.moveCount = 0;
   }

   public final Point place(int x, int y, int weight) {
      this.setCursor(x, y);
      this.cells[x][y].weight = weight;
      // The first move gets rank 0, the second rank 1, the third rank 0 again.
      this.cells[x][y].rank = this.moveCount % 2;
      ++this.moveCount;
      return this.cells[x][y];
   }

   /**
    * This is the same as place but leaves moveCount alone, so the next place call gets the same
    * rank as this cell.
    */
   public final Point setCell(int x, int y, int weight) {
      this.setCursor(x, y);
      this.cells[x][y].weight = weight;
      this.cells[x][y].rank = this.moveCount % 2;
      return this.cells[x][y];
   }

   public final void setCursor(int x, int y) {
      this.cursorX = x;
      this.cursorY = y;
   }
}
