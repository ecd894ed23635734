/*
 * Lays out a row of Card items across the screen and reads or changes their selected flags. Static
 * layout values are computed from the screen size in the static initializer and shared by every
 * instance. layoutItems uses them to set each card's position for screen modes 16 and 24 and a
 * default mode. clears zeroes them, and initLayout must run again before the next layout.
 */
package app.game;

import java.util.Vector;

public class ItemListBox extends ListBase 
{
	public Vector items;

	public boolean multiSelect = false;

	public static int itemY, itemSpacing, listWidth, itemHeight, itemYSmall;

	static {
		Static.regClass(48);
		initLayout();
	}

	public final void layoutItems() 
	{
		// With one item or none the divisor would be zero, so spacing is forced to 0.
		if (items.size() > 1) 
		{
			// Example: width 240, listWidth 55 and 6 items give 185 / 5 = 37, which lies inside
			// the 9..54 clamp.
			itemSpacing = (AppDisplay.screenWidth - listWidth) / (items.size() - 1);
			if (itemSpacing > 54) itemSpacing = 54;
			if (itemSpacing < 9) itemSpacing = 9;
		} 
		else itemSpacing = 0;

		int offset = listWidth;
		
		if(Game.screenMode == 16 && AppDisplay.screenWidth < 240) offset = 26;
		
		int startX;
		if (Game.screenMode == 16)
		{
			startX = offset >> 1;
		}
		else
		{
			if (Game.screenMode == 24) 
			{
                offset = (AppDisplay.screenWidth - ((itemSpacing * 
                        (items.size() - 1) >> 1) + offset) >> 1) + (offset >> 1);
                startX = offset;
			} 
			else 
			{
                // Centres the row: with the numbers above, (240 - (37 * 5 + 55)) >> 1 = 0, plus 55
                // >> 1 = 27, so startX is 27.
                startX = (AppDisplay.screenWidth - (itemSpacing * 
                        (items.size() - 1) +  offset) >> 1)
                        + (offset >> 1);
            }
		}

		// Extra gap for mode 16 that centres 13 steps of itemSpacing, clamped to 0 when they
		// exceed the screen width.
		int xx = (AppDisplay.screenWidth - 13 * itemSpacing) >> 1;		
		
		if (xx < 0) xx = 0;
		
		for (int j = 0; j < items.size(); ++j) 
		{
			((Card) items.elementAt(j)).posX = startX;
			((Card) items.elementAt(j)).posY = Game.screenMode == 16 ? itemYSmall : 
				(Game.screenMode == 24 ? MediumLayout.itemY :
			itemY);
			((Card) items.elementAt(j)).selected = false;
			
			if(Game.screenMode == 24)
			{
				startX += (AppDisplay.screenWidth > 128 ? 26 : 13);
			}
			else
			{
				startX += itemSpacing;
			}
			
			// mini mode: extra gap after the 3rd and 8th items
			if(Game.screenMode == 16 && (j == 2 || j==7)) startX += xx;
		}
	}

	public final void removeItemsByIds(byte[] ids) 
	{
		// Walks backwards so removing an element does not shift cards that are still to be
		// checked.
		for (int j = items.size() - 1; j >= 0; j--) 
		{
			Card obj = (Card) (Card) items.elementAt(j);
			for (int i = 0; i < ids.length; i++)
				if (obj.id == ids[i]) { items.removeElementAt(j); break; }
		}
	}

	public final void removeItemById(byte id) 
	{
		// Scanning from the end removes only the last card with a matching id.
		for (int j = items.size() - 1; j >= 0; j--) 
		{
			Card obj;
			if ((obj = (Card) items.elementAt(j)).id == id) 
			{
				items.removeElementAt(j);
				return;
			}
		}
	}

	public final byte[] getSelectedIds() 
	{
		Vector sel = new Vector();
		for (int j = 0; j < items.size(); j++) 
		{
			Card c;
			if ((c = (Card) items.elementAt(j)).selected) {
				sel.addElement(c);
			}
		}
		byte[] ret = new byte[sel.size()];
		for (int i = 0; i < sel.size(); i++) ret[i] = ((Card) sel.elementAt(i)).id;
		// The ids are collected in list order, then sorted before they are returned; no selection
		// gives an empty array.
		SortUtil.sortBytes(ret);
		return ret;
	}

	public final byte getFirstSelectedId() 
	{
		for (int i = 0; i < items.size(); i++) 
		{
			Card c;
			if ((c = (Card) items.elementAt(i)).selected) return c.id;
		}
		// A card whose id is -1 cannot be told apart from having no selection.
		return (byte) -1;
	}

	public final Vector getSelectedItems() 
	{
		Vector sel = new Vector();
		for (int j = 0; j < items.size(); j++) 
		{
			Card c;
			if ((c = (Card) items.elementAt(j)).selected) 
			{
				sel.addElement(c);
			}
		}
		return sel;
	}

	public final void activateSelected() 
	{
		for (int j = items.size(); --j >= 0;)
			if (((Card) items.elementAt(j)).selected) ((Card) items.elementAt(j)).activate();
	}

	public static void initLayout() 
	{
		// Three bands by screen size: tall screens above 240, small screens under 150 high or at
		// most 150 wide, and everything else; the first and last share listWidth 55 and itemHeight
		// 73.
		if (AppDisplay.screenHeight > 240) 
		{
			itemY = AppDisplay.screenHeight - 36 + Layout.headerHeight - 3;
			listWidth = 55;
			itemHeight = 73;
		} 
		else if (AppDisplay.screenHeight < 150
				|| AppDisplay.screenWidth <= 150) 
		{
			itemY = AppDisplay.screenHeight - Layout.footerHeight - 5;
			listWidth = 26;
			itemHeight = 32;
		} 
		else 
		{
			itemY = AppDisplay.screenHeight - 36 + (AppDisplay.screenWidth > 127 ? Layout.headerHeight
					: Layout.headerHeight >> 1);
			listWidth = 55;
			itemHeight = 73;
		}

		if (AppDisplay.screenWidth >= 240) {
			// On screens at least 240 wide, mode 16 uses the same row height as the default mode.
			itemYSmall = itemY;
		}
		else
		{
			itemYSmall = AppDisplay.screenHeight - Layout.titleHeight - 16 + 3;
		}
	}

	public static void clears() 
	{
		itemY = 0;
		itemYSmall = 0;
		itemSpacing = 0;
		listWidth = 0;
		itemHeight = 0;
	}
}
