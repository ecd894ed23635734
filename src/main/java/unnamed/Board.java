/*
 * Keeps a 20 by 20 grid of Position cells, a cursor and a move counter. In each cell, extraA holds
 * the piece, with -1 meaning empty, and extraB holds the side, 0 or 1. place and setCell both move
 * the cursor to the cell they write. Only place advances the counter.
 */
package unnamed;

public final class Board
{
    public Board()
    {
        this.cells = new Position[20][20];
        this.moveCount = 0;
        // Fills every cell before any getter can return null, and centres the cursor.
        this.reset();
    }

    public final Position getCell(int x, int y)
    {
        return this.cells[x][y];
    }

    public final Position getCurrentCell()
    {
        return this.cells[this.cursorX][this.cursorY];
    }

    public final boolean hasAnyPiece()
    {
        for (int i = 0; i < this.cells.length; i++)
        {
            for (int j = 0; j < this.cells.length; j++)
            {
                // The inner bound reuses the outer length, which works because the grid is square.
                if (this.cells[i][j].extraA != -1) return true;
            }
        }
        return false;
    }

    public final void reset()
    {
        for (int i = 0; i < this.cells.length; i++)
        {
            for (int j = 0; j < this.cells.length; j++)
            {
                this.cells[i][j] = new Position(i, j);
                // Marks the new cell as empty, which is what hasAnyPiece tests for.
                this.cells[i][j].extraA = -1;
            }
        }
        this.moveCursor(10, 10);
        this.moveCount = 0;
    }

    public final Position place(int x, int y, int piece)
    {
        this.moveCursor(x, y);
        this.cells[x][y].extraA = piece;
        // Gives sides by move parity: the first move gets 0, the second 1, and so on.
        this.cells[x][y].extraB = this.moveCount % 2;
        this.moveCount++;
        return this.cells[x][y];
    }

    public final Position setCell(int x, int y, int piece)
    {
        this.moveCursor(x, y);
        this.cells[x][y].extraA = piece;
        // Uses the same parity without advancing the counter, so the cell takes the side that the
        // next place call would get.
        this.cells[x][y].extraB = this.moveCount % 2;
        return this.cells[x][y];
    }

    public final void moveCursor(int x, int y)
    {
        this.cursorX = x;
        this.cursorY = y;
    }
    int cursorX;
    int cursorY;
    int moveCount;
    private Position[][] cells;
}
