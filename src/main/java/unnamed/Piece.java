package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The falling Tetris piece: a shape, one of four rotations and the board position of its 4 x 4
 * box. blocks holds the four cells at their board columns and rows, rebuilt after every change.
 */
public final class Piece
{
    /**
     * Cells of each shape as {col, row} pairs inside the 4 x 4 box, for rotations 0 to 3 (each
     * step turns clockwise). Shapes 0 to 6 are O, I, T, L, J, Z and S; the shape is also the
     * ScrollItem colour. Rotation 0 lies below box row 0, so a preview at row 0 is drawn whole.
     */
    private static final byte[][][] CELLS =
    {
        { {1,1, 2,1, 1,2, 2,2}, {1,1, 2,1, 1,2, 2,2}, {1,1, 2,1, 1,2, 2,2}, {1,1, 2,1, 1,2, 2,2} },
        { {0,1, 1,1, 2,1, 3,1}, {2,0, 2,1, 2,2, 2,3}, {0,2, 1,2, 2,2, 3,2}, {1,0, 1,1, 1,2, 1,3} },
        { {1,1, 0,2, 1,2, 2,2}, {1,1, 1,2, 2,2, 1,3}, {0,2, 1,2, 2,2, 1,3}, {1,1, 0,2, 1,2, 1,3} },
        { {2,1, 0,2, 1,2, 2,2}, {1,1, 1,2, 1,3, 2,3}, {0,2, 1,2, 2,2, 0,3}, {0,1, 1,1, 1,2, 1,3} },
        { {0,1, 0,2, 1,2, 2,2}, {1,1, 2,1, 1,2, 1,3}, {0,2, 1,2, 2,2, 2,3}, {1,1, 1,2, 0,3, 1,3} },
        { {0,1, 1,1, 1,2, 2,2}, {2,1, 1,2, 2,2, 1,3}, {0,2, 1,2, 1,3, 2,3}, {1,1, 0,2, 1,2, 0,3} },
        { {1,1, 2,1, 0,2, 1,2}, {1,1, 1,2, 2,2, 2,3}, {1,2, 2,2, 0,3, 1,3}, {0,1, 0,2, 1,2, 1,3} }
    };

    public ScrollItem[] blocks;
    private byte shape;
    private int rotation;
    private int x;
    private int y;

    private Piece(byte shape, int rotation, int x, int y)
    {
        this.shape = shape;
        this.rotation = rotation;
        this.x = x;
        this.y = y;
        blocks = new ScrollItem[4];
        for (int i = 0; i < blocks.length; i++)
        {
            blocks[i] = new ScrollItem(shape, 0, 0);
        }
        updateBlocks();
    }

    /**
     * A new piece starts with its box at column 3 of the top (hidden) row, in rotation 0.
     */
    public static Piece create(byte shape)
    {
        return new Piece(shape, 0, 3, 0);
    }

    public final Piece copy()
    {
        return new Piece(shape, rotation, x, y);
    }

    public final byte getShape()
    {
        return shape;
    }

    public final byte getRotation()
    {
        return (byte) rotation;
    }

    public final void setRotation(int rotation)
    {
        this.rotation = rotation & 3;
        updateBlocks();
    }

    public final byte getX()
    {
        return (byte) x;
    }

    public final void setX(int x)
    {
        this.x = x;
        updateBlocks();
    }

    public final int getY()
    {
        return y;
    }

    public final void setY(int y)
    {
        this.y = y;
        updateBlocks();
    }

    public final void moveLeft()
    {
        x--;
        updateBlocks();
    }

    public final void moveRight()
    {
        x++;
        updateBlocks();
    }

    public final void moveDown()
    {
        y++;
        updateBlocks();
    }

    /**
     * Callers drop a copy until it first collides; lock takes back that last row, so the piece
     * rests on what it hit.
     */
    public final void lock()
    {
        y--;
        updateBlocks();
    }

    /**
     * true turns clockwise, false counter-clockwise.
     */
    public final void rotate(boolean clockwise)
    {
        rotation = clockwise ? (rotation + 1) & 3 : (rotation + 3) & 3;
        updateBlocks();
    }

    public final void paint(Graphics g, int cellSize)
    {
        for (int i = 0; i < blocks.length; i++)
        {
            blocks[i].drawStyled(g, cellSize);
        }
    }

    /**
     * The landing preview is drawn as framed cells.
     */
    public final void paintGhost(Graphics g, int cellSize)
    {
        for (int i = 0; i < blocks.length; i++)
        {
            blocks[i].drawFramed(g, cellSize);
        }
    }

    private void updateBlocks()
    {
        byte[] cells = CELLS[shape][rotation];
        for (int i = 0; i < blocks.length; i++)
        {
            blocks[i].setPosition(x + cells[i << 1], y + cells[(i << 1) + 1]);
        }
    }
}
