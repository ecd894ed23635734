/*
 * Paints a scrollable grid of Cell entries for a BoardListScreen and moves its selection by keys
 * or by touch. Cells are square, sized by BoardListScreen.getCellWidth and laid out `columns` to a
 * row, with `gap` before each column. Painting, key handling and hit testing each recompute this
 * same geometry, so they must change together. The selection lives in the screen's selectedIndex,
 * which the grid and its owner share.
 */
package unnamed;

import java.util.Vector;

public final class ItemGrid extends Panel
{
	ItemGrid(BoardListScreen grid,int paramInt,Vector paramVector)
	{
		super(2);
		grid1 = grid;
		items = paramVector; 
		// count is fixed here, so elements added to the vector later are neither painted nor
		// hit-tested, although key wrapping uses items.size().
		count=items.size();
	}

	@Override
	public final void paintContent()
	{
		// Translating by the negative scroll lets cells be drawn in content coordinates. Every
		// return path must undo this, as the early returns below do.
		Display2.graphics.translate(-scrollX, -scrollY);
		Cell cell;int j,k ;
		for(int i = 0; i < count; i++)
		{
			j=i%columns;
			k=i/columns;
			// For example, with cell width 40, gap 4 and 3 columns, index 5 is column 2, row 1, so
			// x = 80 + 12 = 92 and y = 40. Rows have no vertical gap.
			int x=j*BoardListScreen.getCellWidth(grid1)+(j+1)*gap;
			int y=k*BoardListScreen.getCellWidth(grid1);
			// skip cells outside the visible area
			if(y - scrollY + BoardListScreen.getCellWidth(grid1) < 0 || y - scrollY > height)
				continue;
			// The highlight is drawn only while dirty is set, and before the tile so the tile
			// appears on top of it.
			if(dirty && i == grid1.selectedIndex)
			{
				Display2.graphics.setColor(Renderer.colorLine);
				Display2.graphics.fillRoundRect(x, y, BoardListScreen.getCellWidth(grid1) - 1, BoardListScreen.getCellWidth(grid1) - 1, Renderer.cornerRadius, Renderer.cornerRadius);
				Display2.graphics.setColor(Renderer.colorBorderFocus);
				Display2.graphics.drawRoundRect(x, y, BoardListScreen.getCellWidth(grid1) - 1, BoardListScreen.getCellWidth(grid1) - 1, Renderer.cornerRadius, Renderer.cornerRadius);
			}
			cell =(Cell)items.elementAt(i);
		
			switch(grid1.boardType)
			{
			case 0:
				// If the tile set for this board type is missing, painting of the remaining cells
				// stops once the translation has been restored.
				if(Resources.tileImages0 == null)
				{
					Display2.graphics.translate(scrollX, scrollY);
					return;
				}else{
					Display2.graphics.drawImage(Resources.tileImages0[BoardListScreen.selectedBoard.styleIndex][cell.imageId], x + (BoardListScreen.getCellWidth(grid1) >> 1), y + (BoardListScreen.getCellWidth(grid1) >> 1), 3);
					break;
				}
			case 1:
				if(Resources.tileImages1 == null)
				{
					Display2.graphics.translate(scrollX, scrollY);
					return;
				}else{
					Display2.graphics.drawImage(Resources.tileImages1[BoardListScreen.selectedBoard.styleIndex][cell.imageId], x + (BoardListScreen.getCellWidth(grid1) >> 1), y + (BoardListScreen.getCellWidth(grid1) >> 1), 3);
					break;
				}
			case 2:
				if(Resources.tileImages2 == null)
				{
					Display2.graphics.translate(scrollX, scrollY);
					return;
				}
				// Board type 2 clamps imageId to MainMenu.getItemCost for the current gameType and
				// writes the clamped value back into the cell.
				if(cell.imageId > MainMenu.getItemCost(MainMenu.gameType))
					cell.imageId = MainMenu.getItemCost(MainMenu.gameType);
				Display2.graphics.drawImage(Resources.tileImages2[BoardListScreen.selectedBoard.styleIndex][cell.imageId], x + (BoardListScreen.getCellWidth(grid1) >> 1), y + (BoardListScreen.getCellWidth(grid1) >> 1), 3);
				break;
			}
			if(cell.locked && Resources.markImage != null)
				Display2.graphics.drawImage(Resources.markImage, x + 2, y + 2, 0);
			Resources.labelFont.drawString(Display2.graphics, new StringBuffer().append("").append(cell.value).toString(), x + (BoardListScreen.getCellWidth(grid1) >> 1), y + (BoardListScreen.getCellWidth(grid1) >> 1) - (Resources.labelFont.getHeight() >> 1), 17);
			// The grouped count text is formatted once and cached in countText, then suffixed with
			// string 202 and placed at the cell's lower right, inset by iconGap.
			if(cell.count > 0)
				Resources.textFont.drawString(Display2.graphics, new StringBuffer().append(cell.countText != null ? cell.countText : (cell.countText = Utils.formatGrouped(cell.count))).append(StringTable.getVietnameseText(202)).toString(), x + BoardListScreen.getCellWidth(grid1) - Renderer.iconGap, y + BoardListScreen.getCellWidth(grid1) - Resources.textFont.getHeight() - Renderer.iconGap, 24);
		}

		Display2.graphics.translate(scrollX, scrollY);
	}

	@Override
	public final boolean onKeyPressed(int i,int key)
	{
		// Only action 0 is handled. Keys -2 and -1 move down and up a whole row, and -4 and -3
		// move one cell. Moving past the end wraps to 0, and moving before 0 wraps to the last
		// index.
		if(i != 0)
			return false;
		boolean onFlag=false;
		if (key==-2) 
			{
			  grid1.selectedIndex+=columns;
			  if (grid1.selectedIndex>=items.size()) {grid1.selectedIndex=0;}
			  onFlag=true;
			}
		else if (key==-1)
		{
			grid1.selectedIndex-=columns;
			if (grid1.selectedIndex<0){grid1.selectedIndex=items.size()-1;}
			onFlag=true;
		}
		else if (key==-4)
		{
			grid1.selectedIndex++;
			if (grid1.selectedIndex>=items.size()) {grid1.selectedIndex=0;}
			onFlag=true;
		}
		else if (key==-3)
		{
			grid1.selectedIndex--;
			if (grid1.selectedIndex<0) {grid1.selectedIndex=items.size()-1;}
			onFlag=true;
		}
		// The scroll is clamped to the selected cell's rectangle even for unhandled keys, which
		// still return false.
		int j=grid1.selectedIndex%columns;
		int k=grid1.selectedIndex/columns;
		clampScroll(j*BoardListScreen.getCellWidth(grid1)+(j+1)*gap,
				k*BoardListScreen.getCellWidth(grid1),
				BoardListScreen.getCellWidth(grid1),
				BoardListScreen.getCellWidth(grid1));
		return onFlag;
	}

	public final boolean onPointerPressed(int x,int y)
	{
		super.onPointerPressed(x,y);
		for(int i = 0; i < count; i++)
		{
			int j=i%columns;
			int k=i/columns;
			int x_=j*BoardListScreen.getCellWidth(grid1)+(j+1)*gap;
			int y_=k*BoardListScreen.getCellWidth(grid1);
			// Touch points become content coordinates by subtracting the panel position and
			// padding and adding the scroll. Because the comparisons are strict, a touch exactly
			// on a cell edge selects nothing.
			int temp1=x-posX-padding+scrollX;
			int temp2=y-posY-padding+scrollY;
			if(temp1>x_){
				if(temp1<(x_+BoardListScreen.getCellWidth(grid1))){
					if(temp2>y_){
						if(temp2<(y_+BoardListScreen.getCellWidth(grid1))){
							grid1.selectedIndex=i;
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	private int count;
	private final Vector items;
	private final BoardListScreen grid1;
}
