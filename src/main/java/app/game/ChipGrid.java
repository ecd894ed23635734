/*
 * Draws a scrollable grid of Cell items and moves the selection index stored in the shared
 * GridModel through key presses or pointer taps. Painting, key handling and hit-testing all place
 * cells the same way. Index i sits in column i % columns and row i / columns. Its x is column *
 * cellWidth + (column + 1) * gap, and its y is row * cellWidth, so rows have no gap. The model's
 * mode picks which image set draws each cell, and the selection is highlighted only while the grid
 * has focus.
 */
package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ChipGrid extends Container
{
  /**
   * Number of cells painted and hit-tested, taken from the vector's size when the grid is built.
   */
  private int count;
  private final Vector items;
  private final GridModel layout;

  ChipGrid(GridModel model, int rowCount, Vector data)
  {
    super(2);
    this.layout = model;
    this.items = data;
    this.count = this.items.size();
  }

  public final void paint()
  {
    // Shifts drawing into content coordinates by the scroll offset. Every exit, including the
    // early returns below, translates back so the shared Graphics is left as found.
    AppDisplay.graphics.translate(-this.scrollX, -this.scrollY);

    for (int index = 0; index < this.count; ++index)
    {
      int column = index % this.columns;
      int row = index / this.columns;
      int cellX = column * GridModel.getCellWidth(this.layout) + (column + 1) * this.gap;
      // Example: with 3 columns, cell width 40 and gap 4, index 4 is column 1, row 1, so cellX =
      // 40 + 8 = 48 and cellY = 40.
      int cellY = row * GridModel.getCellWidth(this.layout);

      // Skip cells outside the visible area.
      if (cellY - this.scrollY + GridModel.getCellWidth(this.layout) < 0 || cellY - this.scrollY > this.height)
      {
        continue;
      }

      // The highlight is filled, then outlined, one pixel smaller than the cell so the outline
      // stays inside it.
      if (this.focused && index == this.layout.selectedIndex)
      {
        AppDisplay.graphics.setColor(Layout.dividerColor);
        AppDisplay.graphics.fillRoundRect(cellX, cellY, GridModel.getCellWidth(this.layout) - 1, GridModel.getCellWidth(this.layout) - 1, Layout.cornerRadius, Layout.cornerRadius);
        AppDisplay.graphics.setColor(Layout.selectedColor);
        AppDisplay.graphics.drawRoundRect(cellX, cellY, GridModel.getCellWidth(this.layout) - 1, GridModel.getCellWidth(this.layout) - 1, Layout.cornerRadius, Layout.cornerRadius);
      }

      Cell element = (Cell)this.items.elementAt(index);

      switch (this.layout.mode)
      {
        case 0:
          // If this mode's images are not loaded, painting stops at this cell, and cells after it
          // are not drawn this frame.
          if (Assets.iconImages == null)
          {
            AppDisplay.graphics.translate(this.scrollX, this.scrollY);
            return;
          }

          // Anchor 3 is HCENTER | VCENTER in MIDP Graphics, so the image is centred in the cell.
          AppDisplay.graphics.drawImage(Assets.iconImages[GridModel.currentBoard.theme][element.id], cellX + (GridModel.getCellWidth(this.layout) >> 1), cellY + (GridModel.getCellWidth(this.layout) >> 1), 3);
          break;

        case 1:
          if (Assets.altIconImages == null)
          {
            AppDisplay.graphics.translate(this.scrollX, this.scrollY);
            return;
          }

          AppDisplay.graphics.drawImage(Assets.altIconImages[GridModel.currentBoard.theme][element.id], cellX + (GridModel.getCellWidth(this.layout) >> 1), cellY + (GridModel.getCellWidth(this.layout) >> 1), 3);
          break;

        case 2:
          if (Assets.levelImages == null)
          {
            AppDisplay.graphics.translate(this.scrollX, this.scrollY);
            return;
          }

          // In mode 2 the cell's id is capped in place at the reward level for the player's level,
          // so the change persists in the Cell, not just in this frame.
          if (element.id > MainMenu.getRewardLevel(MainMenu.playerLevel))
          {
            element.id = MainMenu.getRewardLevel(MainMenu.playerLevel);
          }

          AppDisplay.graphics.drawImage(Assets.levelImages[GridModel.currentBoard.theme][element.id], cellX + (GridModel.getCellWidth(this.layout) >> 1), cellY + (GridModel.getCellWidth(this.layout) >> 1), 3);
          break;
      }

      if (element.selected && Assets.selectionImage != null)
      {
        AppDisplay.graphics.drawImage(Assets.selectionImage, cellX + 2, cellY + 2, 0);
      }

      // Top-anchored at the centre minus half the font height, which puts the kind text's middle
      // on the cell's centre line.
      Assets.labelFont.draw(AppDisplay.graphics, "" + element.kind, cellX + (GridModel.getCellWidth(this.layout) >> 1), cellY + (GridModel.getCellWidth(this.layout) >> 1) - (Assets.labelFont.getHeight() >> 1), 17);

      if (element.count > 0)
      {
        TextRenderer sf = Assets.smallFont;
        Graphics g = AppDisplay.graphics;
        StringBuffer sb = new StringBuffer();
        Cell cell = element;

        // The formatted count is cached in name on first paint. A later change to count is not
        // shown unless name is set back to null.
        if (element.name == null)
        {
          cell.name = StringUtil.formatCount((long)cell.count);
        }

        // Placed one margin in from the cell's right edge, with its top one font height plus one
        // margin above the cell's bottom.
        sf.draw(g, sb.append(cell.name).append(StringTable.getString(202)).toString(), cellX + GridModel.getCellWidth(this.layout) - Layout.margin, cellY + GridModel.getCellWidth(this.layout) - Assets.smallFont.getHeight() - Layout.margin, 24);
      }
    }

    AppDisplay.graphics.translate(this.scrollX, this.scrollY);
  }

  public final boolean handleKey(int action, int keyCode)
  {
    // Only action 0 moves the selection; any other action returns false with no scrolling.
    if (action != 0)
    {
      return false;
    }

    boolean handled = false;

    // Moving down a row wraps to the first item, not to the same column. With 7 items and 3
    // columns, index 5 + 3 = 8 is out of range, so it becomes 0.
    if (keyCode == -2)
    {
      this.layout.selectedIndex += this.columns;

      if (this.layout.selectedIndex >= this.items.size())
      {
        this.layout.selectedIndex = 0;
      }

      handled = true;
    }
    else if (keyCode == -1)
    {
      // Moving up from the first row jumps to the last item. With 7 items and 3 columns, index 1 -
      // 3 = -2 becomes 6.
      this.layout.selectedIndex -= this.columns;

      if (this.layout.selectedIndex < 0)
      {
        this.layout.selectedIndex = this.items.size() - 1;
      }

      handled = true;
    }
    else if (keyCode == -4)
    {
      this.layout.selectedIndex += 1;

      if (this.layout.selectedIndex >= this.items.size())
      {
        this.layout.selectedIndex = 0;
      }

      handled = true;
    }
    else if (keyCode == -3)
    {
      this.layout.selectedIndex -= 1;

      if (this.layout.selectedIndex < 0)
      {
        this.layout.selectedIndex = this.items.size() - 1;
      }

      handled = true;
    }

    // Runs for every action-0 key, even an unrecognised one, so the selected cell is scrolled into
    // view using the same geometry as paint.
    int column = this.layout.selectedIndex % this.columns;
    int row = this.layout.selectedIndex / this.columns;
    int cellX = column * GridModel.getCellWidth(this.layout) + (column + 1) * this.gap;
    int cellY = row * GridModel.getCellWidth(this.layout);
    this.scrollIntoView(cellX, cellY, GridModel.getCellWidth(this.layout), GridModel.getCellWidth(this.layout));
    return handled;
  }

  public final boolean handlePointer(int x, int y)
  {
    // The container handles the tap first, and then the cells are hit-tested.
    super.handlePointer(x, y);

    for (int index = 0; index < this.count; ++index)
    {
      int column = index % this.columns;
      int row = index / this.columns;
      int cellX = column * GridModel.getCellWidth(this.layout) + (column + 1) * this.gap;
      int cellY = row * GridModel.getCellWidth(this.layout);
      // Converts screen coordinates into content coordinates. The bounds test below is strict, so
      // a tap on a cell edge or in a gap selects nothing and returns false.
      int localX = x - this.posX - this.border + this.scrollX;
      int localY = y - this.posY - this.border + this.scrollY;

      if (localX > cellX && localX < cellX + GridModel.getCellWidth(this.layout) && localY > cellY && localY < cellY + GridModel.getCellWidth(this.layout))
      {
        this.layout.selectedIndex = index;
        return true;
      }
    }

    return false;
  }
}
