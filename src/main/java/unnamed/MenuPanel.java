/*
 * Pop-up menu of MenuItem entries, laid out as a two-column icon grid when the first item has an
 * icon and as a single-column text list otherwise. setItems fixes item height, panel size and
 * position, which painting, hit testing and keyboard scrolling then read along with the shared
 * selectedIndex. Activation fires the selected item and then hides the menu through the current
 * DialogManager screen, unless setItems swapped in another list meanwhile. The two soft commands
 * report back through actionPerformed.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class MenuPanel extends Panel implements ActionListener {
    public UiWidget listener;
    /**
     * Height of one row; in the grid, a row holds two items side by side.
     */
    private int itemHeight;
    private Font primaryFont;
    private Font secondaryFont;
    private Vector items;
    private int selectedIndex = 0;
    /**
     * Set when setItems replaces a different non-null list; activateSelected reads and clears it
     * to decide whether the menu closes.
     */
    public boolean itemsChanged = false;
    /**
     * Number of grid rows, which is half the item count rounded up.
     */
    private int rowCount;

    public MenuPanel() {
        this(null);
    }

    public MenuPanel(Font font) {
        this(font, font);
    }

    /**
     * A null in either font makes both fall back to the default font. Both commands name this
     * panel as listener, so their ids 0 and 2 come back to actionPerformed.
     */
    private MenuPanel(Font font, Font font2) {
        if(font == null || font2 == null) {
            primaryFont = secondaryFont = Resources.defaultFont;
        }
        else {
            primaryFont = font;
            secondaryFont = font2;
        }
        padding = 1;
        inset = 3;
        rightCommand = new MenuItem(0, StringTable.getVietnameseText(31), this);
        selectCommand = new MenuItem(2, StringTable.getVietnameseText(300), this);
        horizontallyScrollable = true;
        verticallyScrollable = true;
    }

    /**
     * Lays out the list and places the panel: i of 0 pins it to x = 1, i of 1 pins it to the right
     * screen edge, and any other value centres it. The vector must hold at least one MenuItem,
     * because element 0 is read to choose between grid and list layout.
     */
    public final void setItems(Vector vector, int i) {
        int j = 0;
        selectedIndex = 0;
        clicked = false;
        contentWidth = 0;
        if(items != null && items != vector)
            itemsChanged = true;
        items = vector;
        int k = vector.size();
        // Ceiling of k / 2, e.g. 5 items give 2 + 1 = 3 rows.
        rowCount = (k / 2) + k % 2;
        if(((MenuItem)vector.elementAt(0)).icon != null) {
            itemHeight = (((MenuItem)vector.elementAt(0)).icon.getHeight() + secondaryFont.getHeight())+(Renderer.iconGap * 3);
            if(k > 1)
                contentHeight = rowCount * itemHeight;
            else
                contentHeight = itemHeight;
            // (inset + padding << 1) adds padding and inset on both sides; with inset 3 and
            // padding 1 it is (3 + 1) << 1 = 8, since shift binds looser than addition. The total
            // is capped at Display2.maxHeightIcon.
            height = contentHeight + (inset + padding << 1) >= Display2.maxHeightIcon ? Display2.maxHeightIcon : contentHeight + (inset + padding << 1);
            for(j = k; --j >= 0;) {
                int width = primaryFont.stringWidth(((MenuItem)vector.elementAt(j)).label);
                contentWidth = contentWidth <= width ? width : contentWidth;
            }

            if(contentWidth < Display2.centerX)
                contentWidth = Display2.centerX;
            // Grid width is the widest label plus both borders plus 50, never wider than the
            // screen.
            if((width = (contentWidth + (2 * (padding + inset))) + 50) > Display2.screenWidth)
                width = Display2.screenWidth;
            // posY starts at the top of the footer, while targetY puts the panel's bottom edge one
            // pixel above it.
            posY = Display2.screenHeight - Renderer.footerHeight;
            targetY = (Display2.screenHeight - Renderer.footerHeight) - height - 1;
        }
        else {
            // List rows are one font line plus a gap above and below, with 4 extra pixels on
            // screens at least 240 high.
            itemHeight = Math.max(primaryFont.getHeight(), secondaryFont.getHeight())+ (2 * Renderer.iconGap) + (Display2.screenHeight>=240?4:0);
            contentHeight = k * itemHeight;
            height = contentHeight + (inset + padding << 1) > Display2.dialogHeight ? Display2.dialogHeight : contentHeight + (inset + padding << 1);
            for(j = k; --j >= 0;) {
                int width = primaryFont.stringWidth(((MenuItem)vector.elementAt(j)).label);
                contentWidth = contentWidth <= width ? width : contentWidth;
            }

            if(contentWidth < Display2.centerX)
                contentWidth = Display2.centerX;
            width = (contentWidth + (2 * (padding + inset) + 5));
            targetY = (Display2.screenHeight - Renderer.footerHeight) - height - 1;
            posY = Display2.screenHeight - Renderer.footerHeight;
        }
        if(i == 0) {
            targetX = posX = 1;
            return;
        }
        if(i == 1) {
            targetX = posX = Display2.screenWidth - width;
            return;
        } else {
            targetX = posX = Display2.centerX - (width >> 1);
            return;
        }
    }

    public final void paintContent() {
        // Content is drawn in scrolled coordinates; the translate is undone at the end so later
        // painting is unaffected.
        Display2.graphics.translate(-scrollX, -scrollY);
        if(items != null && !items.isEmpty()) {
            if(((MenuItem)items.elementAt(0)).icon != null) {
                int y=0;
                for(int idx = 0; idx<items.size(); idx++)
                {
                    // y counts half-rows: it grows by 2 at each even index after the first, so
                    // item idx sits in row idx / 2 and y * (itemHeight >> 1) is that row's top.
                    if(idx > 0 && idx % 2 == 0) {
                        y+=2;
                    }
                    final String lbl = ((MenuItem)items.elementAt(idx)).label;
                    final Image img = ((MenuItem)items.elementAt(idx)).icon;
                    if(selectedIndex== idx && img!=null) {
                        // x is the column's left edge (idx % 2 times half the width) plus a
                        // quarter width, near the column's middle. The marker is drawn first, one
                        // pixel up and left, so the icon covers it.
                        Display2.graphics.drawImage(Resources.selectedMarker, (idx % 2)*(width>>1)+(width>>2)-Renderer.iconGap-1, y *  (itemHeight>>1)-1,17);
                    }
                    if(img!=null)
                         Display2.graphics.drawImage(img, (idx % 2)*(width>>1)+(width>>2)-Renderer.iconGap, y * (itemHeight>>1),17);
                    // Labels start half a row below the row top plus two gaps, beneath the icon.
                    Resources.defaultFont.drawString(Display2.graphics, lbl, (idx % 2)*(width>>1)+(width>>2)-Renderer.iconGap, (y +1)*(itemHeight>>1)+2*Renderer.iconGap,17,0xFFFFFF);
                }
            }
            else {
                for(int i = 0, len = items.size(); i < len; i++) {
                    // clicked chooses focusFrame for the selected row, otherwise highlightFrame;
                    // the frame spans the width inside padding and inset on both sides.
                    if(clicked) {
                        if(selectedIndex == i)
                            Resources.focusFrame.draw(0, i * itemHeight, width - ((padding + inset) << 1) - 1, itemHeight - 1, false);
                    } else if(selectedIndex == i)
                        Resources.highlightFrame.draw(0, i * itemHeight, width - ((padding + inset) << 1) - 1, itemHeight - 1, false);
                    primaryFont.drawString(Display2.graphics, ((MenuItem)items.elementAt(i)).label, Renderer.iconGap, (i * itemHeight) + Renderer.iconGap, 20);
                }

            }
        }
        Display2.graphics.translate(scrollX, scrollY);
    }

    /**
     * Finds the item under point (i, j) after converting it to content coordinates (minus posX or
     * posY and padding, plus scroll). The comparisons are strict, so a press exactly on a boundary
     * hits nothing.
     */
    public final boolean onPointerPressed(int i, int j) {
        int k = -1;
        if(items != null && !items.isEmpty()) {
            if(((MenuItem)items.elementAt(0)).icon != null) {
                int len = items.size();
                int y=0;
                for(int idx=0; idx < len; idx++) {
                    // y is the bottom edge of the current grid row; it advances by itemHeight at
                    // each even index, so the row spans y - itemHeight to y. Even items take the
                    // left half and odd items the right half; "< width >> 1" compares with half
                    // the width because shift binds tighter than comparison.
                    if(idx % 2 == 0)
                        y += (itemHeight);
                    if ((idx % 2 == 0)  && i - posX - padding + scrollX > 0 && i - posX - padding + scrollX <width>>1 && (j - posY) - padding + scrollY > y - (itemHeight) && (j - posY) - padding + scrollY < y ) {
                        k = idx;
                        break;
                    } else if  ((idx % 2 ==1) && i - posX - padding + scrollX > 0 && i - posX - padding + scrollX >width>>1 && i - posX - padding + scrollX <width && (j - posY) - padding + scrollY > y - (itemHeight) && (j - posY) - padding + scrollY < y )  {
                          k = idx;
                          break;
                    }
                }
            } else {
                for(int len = items.size(), i2 = 0; i2 < len; i2++)
                    if(i - posX - padding + scrollX > 0 && i - posX - padding + scrollX < width && (j - posY) - padding + scrollY > i2 * itemHeight && (j - posY) - padding + scrollY < (i2 * itemHeight) + itemHeight) {
                        k = i2;
                        break;
                    }
            }
        }
        // A hit always moves the selection, but it activates only when clicked is already set and
        // no drag is in progress; otherwise clicked is cleared and the event goes on to the panel.
        if(k != -1) {
            selectedIndex = k;
            if(clicked && !dragging) {
                activateSelected();
                return true;
            }
            clicked = false;
        }
        return super.onPointerPressed(i, j);
    }

    /**
     * j selects the action, and i must be 0 for the navigation codes. With -5, i of 1 activates
     * the selection and any other i only marks it clicked. Returns true when the event was used.
     */
    public final boolean onKeyPressed(int i, int j) {
        boolean flag = false;
        if(j == -5) {
            if(i == 1) {
                activateSelected();
                clicked = false;
            } else {
                clicked = true;
            }
            return true;
        }
        // These two codes step forward and back by one, wrapping at both ends.
        if(i == 0 && j == -4) {
            if(items != null && !items.isEmpty()) {
                if(selectedIndex < items.size() - 1)
                    selectedIndex++;
                else
                    selectedIndex = 0;
                flag = true;
            }
        } else if(i == 0 && j == -3) {
            if(items != null && !items.isEmpty()) {
                if(selectedIndex > 0)
                    selectedIndex--;
                else
                    selectedIndex = items.size() - 1;
                flag = true;
            }
        } else if(j == -2 && i == 0) {
            if(items != null && !items.isEmpty()) {
                // In the grid this code moves two places, one row, when that stays in range. From
                // the first row with no room it becomes size - 1 - (selectedIndex % 2); for
                // example, two items at index 0 give 1.
                if(((MenuItem)items.elementAt(0)).icon != null) {// we are in 2 column
                    if(selectedIndex + 2 < items.size())
                        selectedIndex += 2;
                    else    if(selectedIndex - 2  < 0)
                            selectedIndex=items.size()-1-(selectedIndex % 2);
                    else    selectedIndex-=2;
                }else //just one column menu
                {
                    if(selectedIndex < items.size() - 1)
                            selectedIndex++;
                    else
                            selectedIndex = 0;
                }
                flag = true;
            }
        }
        else if(j == -1 && i == 0)
        {
            if(items != null && !items.isEmpty()) {
                if(((MenuItem)items.elementAt(0)).icon != null) {// we are in 2 column
                    // Moving back a row wraps from the first row to the highest index of the same
                    // parity: with 5 items, index 1 gives 4 - (3 % 2) = 3 and index 0 gives 4.
                    if(selectedIndex - 2 < items.size()  && selectedIndex - 2 >=0)
                        selectedIndex -= 2;
                    else    if(selectedIndex - 2  < 0)
                        selectedIndex=items.size()-1-((items.size()-1-selectedIndex) % 2);
                    else    selectedIndex+=2;
                } else  //just one column menu
                {
                    if(selectedIndex > 0)
                        selectedIndex--;
                    else
                        selectedIndex = items.size() - 1;
                }

                flag = true;
            }
        }
        if(flag)
        {
            // Passes the selected row's rectangle to clampScroll; in the grid the row is
            // selectedIndex / 2, e.g. index 5 lies in row 2 at y = 2 * itemHeight.
            clampScroll(0, (((MenuItem)items.elementAt(0)).icon != null ? selectedIndex / 2 : selectedIndex) * itemHeight, width - (inset + padding << 1), itemHeight);
        }
        return flag;
    }

    public final void onShow() {
        Renderer.paintCaption(this);
    }

    /**
     * The current screen must be a DialogManager, or the cast fails.
     */
    public static void hideMenu2() {
        ((DialogManager)Display2.getCurrentScreen()).hideMenu();
    }

    /**
     * A missing list or an out-of-range selection does nothing; otherwise the item is fired with
     * itself as the single array element.
     */
    private void activateSelected() {
        if(items == null || selectedIndex < 0 || selectedIndex >= items.size())
            return;
        ((MenuItem)items.elementAt(selectedIndex)).fire(new MenuItem[] {(MenuItem)items.elementAt(selectedIndex)});
        // If the fired action installed another list through setItems, itemsChanged keeps the menu
        // open for the new items and is reset for the next activation.
        if(!itemsChanged)
            ((DialogManager)Display2.getCurrentScreen()).hideMenu();
        else
            itemsChanged = false;
    }

    /**
     * obj must be an Object[] whose first element is a MenuItem; id 0 closes the menu, id 2
     * activates the selection, and any other id is ignored.
     */
    public final void actionPerformed(Object obj) {
        MenuItem menuitem;
        switch((menuitem = (MenuItem)((Object[])obj)[0]).id) {
        case 0:
            ((DialogManager)Display2.getCurrentScreen()).hideMenu();
            break;

        case 2:
            activateSelected();
            break;
        }
    }
}
