package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One row of the Tetris well: ten cells (null when empty) and the sweep shown while the row is
 * being cleared.
 */
public final class ScrollableItems
{
    public ScrollItem[] items = new ScrollItem[10];
    /**
     * 1 while the clear sweep runs from left to right, -1 from right to left, 0 when idle.
     */
    private int scrollDirection;
    private long scrollStart;

    /**
     * A row is full when no cell is empty.
     */
    public final boolean isFull()
    {
        for (int i = 0; i < items.length; i++)
        {
            if (items[i] == null)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Moves every cell of the row to the given row index after the rows were shifted.
     */
    public final void dispatchKey(int row)
    {
        for (int i = 0; i < items.length; i++)
        {
            if (items[i] != null)
            {
                items[i].setPosition(i, row);
            }
        }
    }

    public final void startScrollDown()
    {
        scrollDirection = 1;
        scrollStart = System.currentTimeMillis();
    }

    public final void startScrollUp()
    {
        scrollDirection = -1;
        scrollStart = System.currentTimeMillis();
    }

    public final void clearScrollState()
    {
        scrollDirection = 0;
        scrollStart = 0L;
    }

    /**
     * During a clear the sweep empties the row over 500 ms, the same time the screen waits before
     * removing it: cells already swept are drawn as empty cells.
     */
    public final void paintItems(Graphics g, int cellSize)
    {
        int swept = 0;
        if (scrollDirection != 0)
        {
            swept = (int) ((System.currentTimeMillis() - scrollStart) * items.length / 500L);
        }
        for (int i = 0; i < items.length; i++)
        {
            if (items[i] == null)
            {
                continue;
            }
            int order = scrollDirection < 0 ? items.length - 1 - i : i;
            if (scrollDirection != 0 && order < swept)
            {
                items[i].drawOutline(g, cellSize);
            }
            else
            {
                items[i].drawStyled(g, cellSize);
            }
        }
    }
}
