/*
 * Shows a list of Command2 entries as a popup frame, either as one text row per entry or, when the
 * first entry has an icon, as a grid of icons two per row with a label under each. setItems fills
 * in the layout that paint, pointerPressed and keyPressed read: itemHeight, width, height and the
 * start and target positions. Key and pointer input move selectedIndex. activateSelected fires the
 * chosen command and then hides the current screen's menu unless keepOpen asks it to stay.
 */
package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ListMenu extends Widget implements ActionListener {

    /**
     * Command2 entries; the icon of element 0 alone chooses the grid or row layout for every
     * entry.
     */
    private Vector items;
    public Renderer renderer;
    /**
     * Height of one text row, or of one grid row holding two icons; set by setItems.
     */
    private int itemHeight;
    /**
     * Set by setItems when a different vector replaces an existing one; activateSelected consumes
     * it once instead of hiding the menu.
     */
    public boolean keepOpen = false;
    private int selectedIndex = 0;
    /**
     * Grid rows needed at two entries per row, rounded up.
     */
    private int rowCount;
    private Font itemFont;
    private Font headerFont;

    public ListMenu() {
        this(null);
    }

    public ListMenu(Font font) {
        this(font, font);
    }

    /**
     * If either font is null, both fall back to the default font; the two soft commands use this
     * as listener and are handled in actionPerformed.
     */
    private ListMenu(Font font, Font headerFont) {
        if (font == null || headerFont == null) {
            this.itemFont = this.headerFont = Resources.defaultFont;
        } else {
            this.itemFont = font;
            this.headerFont = headerFont;
        }
        this.border = 1;
        this.padding = 3;
        this.rightCommand = new Command2(0, LocaleStrings.getString(31), this);
        this.fireCommand = new Command2(2, LocaleStrings.getString(300), this);
        this.scrollableX = true;
        this.scrollableY = true;
    }

    /**
     * newitems must hold at least one Command2, since element 0 is read without a check; alignType
     * 0 places the frame at the left, 1 at the right, and any other value centres it.
     */
    public final void setItems(Vector newitems, int alignType) {
        this.selectedIndex = 0;
        this.clicked = false;
        this.contentWidth = 0;
        // Because activateSelected fires before it hides, a fired command that calls this with
        // another vector sets keepOpen and leaves the menu showing.
        if (items != null && items != newitems) {
            this.keepOpen = true;
        }
        items = newitems;

        int size = newitems.size(), i;
        // For example, 5 items give 2 + 1 = 3 rows.
        this.rowCount = size / 2 + size % 2;
        if (((Command2) newitems.elementAt(0)).icon != null) {
            // icons are laid out two per row
            itemHeight = headerFont.getHeight()
                    + ((Command2) newitems.elementAt(0)).icon.getHeight()
                    + PaintUtil.margin * 3;
            if (size > 1) {
                contentHeight = (rowCount * itemHeight);
            } else {
                contentHeight = itemHeight;
            }
            // Border and padding are added on both sides, 8 pixels with the constructor's values,
            // so 3 rows of 40 give 128 before the clamp to maxHeightIcon.
            height = contentHeight + ((padding + border) << 1);
            height = height >= Display2.maxHeightIcon
                    ? Display2.maxHeightIcon : height;

            for (i = size; --i >= 0;) {
                int w = itemFont.getStringWidth(((Command2) newitems.elementAt(i)).label);
                contentWidth = contentWidth > w ? contentWidth : w;
            }
            // The frame is never narrower than half the screen, however short the labels are.
            if (contentWidth < Display2.halfWidth) {
                contentWidth = Display2.halfWidth;
            }
            // The grid adds 50 pixels and is clamped to the screen width; the text layout below
            // adds 5 and has no width clamp.
            width = contentWidth + ((border + padding) << 1) + 50;
            width = width > Display2.screenWidth ? Display2.screenWidth : width;
            // posY starts at the title bar's top edge, and targetY is height + 1 pixels above it,
            // so the frame's bottom clears the title bar.
            posY = Display2.screenHeight - PaintUtil.titleHeight;
            targetY = Display2.screenHeight - PaintUtil.titleHeight - height - 1;
        } else {
            // The taller of the two fonts plus a margin above and below, plus 4 more on screens at
            // least 240 pixels high.
            itemHeight = Math.max(itemFont.getHeight(), headerFont.getHeight())
                    + PaintUtil.margin * 2 + ((Display2.screenHeight >= 240) ? 4 : 0);
            contentHeight = (size) * itemHeight;
            height = (contentHeight + ((padding + border) << 1));
            // Rows beyond this height are reached through scrollIntoView in keyPressed.
            height = height > Display2.maxHeight ? Display2.maxHeight : height;

            for (i = size; --i >= 0;) {
                int w = itemFont.getStringWidth(((Command2) newitems.elementAt(i)).label);
                contentWidth = contentWidth > w ? contentWidth : w;
            }
            if (contentWidth < Display2.halfWidth) {
                contentWidth = Display2.halfWidth;
            }
            width = contentWidth + ((border + padding) << 1) + 5;
            targetY = Display2.screenHeight - PaintUtil.titleHeight - height - 1;
            posY = Display2.screenHeight - PaintUtil.titleHeight;
        }

        if (alignType == 0) {
            targetX = posX = 1;
        } else if (alignType == 1) {
            targetX = posX = Display2.screenWidth - width;
        } else {
            targetX = posX = Display2.halfWidth - (width >> 1);
        }
    }

    /**
     * Shifts the graphics origin by the scroll offset so entries are drawn in content coordinates;
     * both return paths undo the shift so later painting is not offset.
     */
    public final void paint() {
        Display2.graphics.translate(-scrollX, -scrollY);
        if (items == null || items.isEmpty()) {
            Display2.graphics.translate(scrollX, scrollY);
            return;
        }
        int i;

        // icons are laid out two per row
        if (((Command2) items.elementAt(0)).icon != null) {
            int heightGrid = 0;
            for (i = 0; i < items.size(); i++) {
                // heightGrid grows by 2 at each even index after 0, so row r has heightGrid 2r and
                // its top at 2r * (itemHeight >> 1); for example, index 4 is in row 2, about 2 *
                // itemHeight down.
                if (i > 0 && (i % 2 == 0)) {
                    heightGrid += 2;
                }
                String label = ((Command2) items.elementAt(i)).label;
                Image icon = ((Command2) items.elementAt(i)).icon;

                // draw a cursor
                if (selectedIndex == i && icon != null) {
                    // i % 2 picks the left or right half of the frame, centred a quarter width
                    // into it less a margin; the indicator sits one pixel up and left of the icon
                    // and is drawn first, so the icon is painted over it.
                    Display2.graphics.drawImage(Resources.indicatorImage,
                            (i % 2) * (width >> 1) + (width >> 2) - PaintUtil.margin - 1,
                            (heightGrid) * (itemHeight >> 1) - 1,
                            Graphics.TOP | Graphics.HCENTER);
                }

                if (icon != null) {
                    Display2.graphics.drawImage(icon,
                            (i % 2) * (width >> 1) + (width >> 2) - PaintUtil.margin,
                            (heightGrid) * (itemHeight >> 1),
                            Graphics.TOP | Graphics.HCENTER);
                }

                // Labels use the default font in white, not itemFont, placed half a row down plus
                // two margins.
                Resources.defaultFont.drawText(Display2.graphics, label,
                        (i % 2) * (width >> 1) + (width >> 2) - PaintUtil.margin,
                        (heightGrid + 1) * (itemHeight >> 1) + PaintUtil.margin * 2,
                        Graphics.TOP | Graphics.HCENTER, 0xffffff);
            }
        } else {
            int size = items.size();
            for (i = 0; i < size; i++) {
                // While clicked is set, the selected row uses pressedHighlight instead of
                // highlight; the fill width leaves out border and padding on both sides.
                if (clicked) {
                    if (selectedIndex == i) {
                        Resources.pressedHighlight.fillRect(0, i * itemHeight,
                                width - ((border + padding) << 1) - 1, itemHeight - 1, false);
                    }
                } else if (selectedIndex == i) {
                    Resources.highlight.fillRect(0, i * itemHeight,
                            width - ((border + padding) << 1) - 1, itemHeight - 1, false);
                }
                itemFont.drawText(Display2.graphics,
                        ((Command2) items.elementAt(i)).label,
                        PaintUtil.margin,
                        i * itemHeight + PaintUtil.margin,
                        Graphics.TOP | Graphics.LEFT);
            }
        }
        Display2.graphics.translate(scrollX, scrollY);
    }

    /**
     * Screen coordinates become content coordinates by removing the frame position and border and
     * adding the scroll offset; i stays -1 when no entry is hit, and the press then only reaches
     * super.
     */
    public final boolean pointerPressed(int x, int y) {
        int i = -1;
        if (items != null && !items.isEmpty()) {

            // icons are laid out two per row
            if (((Command2) items.elementAt(0)).icon != null) {
                int heightGrid = 0;

                int len = items.size();
                int left = x - posX - border + scrollX;
                int top = y - posY - border + scrollY;

                for (int index = 0; index < len; index++) {
                    // heightGrid is the bottom edge of the current row; even indices hit in the
                    // left half, odd in the right, and the strict comparisons mean points exactly
                    // on the middle line or a row edge hit nothing.
                    if (index % 2 == 0) {
                        heightGrid += itemHeight;
                    }
                    if (index % 2 == 0 && left > 0 && left < (width >> 1)
                            && top > (heightGrid - itemHeight) && top < heightGrid) {
                        i = index;
                        break;
                    }
                    if (index % 2 == 1 && left > 0 && left > (width >> 1)
                            && left < width && top > (heightGrid - itemHeight)
                            && top < heightGrid) {
                        i = index;
                        break;
                    }
                }
            } else {
                // Row r spans top values from r * itemHeight to (r + 1) * itemHeight, both ends
                // excluded.
                for (int row = 0, len = items.size(); row < len; row++) {

                    int left = x - posX - border + scrollX;
                    int top = y - posY - border + scrollY;

                    // check for row.
                    if (left > 0 && left < width
                            && top > (row * itemHeight)
                            && top < (row * itemHeight + itemHeight)) {
                        i = row;
                        break;
                    }
                }
            }
        }
        if (i != -1) {
            selectedIndex = i;
            // A press on an entry activates it only when clicked is already set and no drag is
            // under way, and then returns without calling super; otherwise clicked is cleared.
            if (clicked && !dragging) {
                activateSelected();
                return true;
            }
            clicked = false;

        }
        return super.pointerPressed(x, y);
    }

    /**
     * Returns true when the selection moved or code -5 was handled; with no items, every code
     * except -5 returns false.
     */
    public final boolean keyPressed(int event, int code) {
        // Event 1 fires the selected entry, and any other event only sets clicked, which paint
        // shows with pressedHighlight.
        if (code == -5) {
            if (event == 1) {
                activateSelected();
                clicked = false;
            } else {
                clicked = true;
            }
            return true;

        }
        boolean handled = false;
        // Codes -4 and -3 step one entry forward or back with wrap-around in both layouts.
        if (event == 0 && code == -4) {
            if (items != null && !items.isEmpty()) {
                if (selectedIndex < items.size() - 1) {
                    selectedIndex++;
                } else {
                    // wrap to the first item
                    selectedIndex = 0;
                }
                handled = true;
            }
        } else if (event == 0
                && code == -3) {
            if (items != null && !items.isEmpty()) {
                if (selectedIndex > 0) {
                    selectedIndex--;
                } else {
                    // wrap to the last item
                    selectedIndex = items.size() - 1;
                }
                handled = true;
            }
        } else if (code == -2
                && event == 0) {
            if (items != null && !items.isEmpty()) {
                // icons: move by a whole row
                if (((Command2) items.elementAt(0)).icon != null) {
                    // In the grid, code -2 moves two entries, one row down, when that index
                    // exists; from the first row it goes to size - 1 - (index % 2), so size 2 and
                    // index 0 gives 1, and from a later row it goes back a row, so size 5 and
                    // index 3 gives 1.
                    if (selectedIndex + 2 < items.size()) {
                        selectedIndex = selectedIndex + 2;
                    } else {
                        // jump towards the end of the list
                        if (selectedIndex - 2 < 0) {
                            selectedIndex = items.size() - 1 - (selectedIndex % 2);
                        } else {
                            selectedIndex = selectedIndex - 2;
                        }
                    }
                } else {
                    if (selectedIndex < items.size() - 1) {
                        selectedIndex++;
                    } else {
                        // wrap to the first item
                        selectedIndex = 0;
                    }
                }
                handled = true;
            }
        } else if (code == -1
                && event == 0) {
            if (items != null && !items.isEmpty()) {
                // icons: move by a whole row
                if (((Command2) items.elementAt(0)).icon != null) {
                    // Up moves one row when the index stays at or above 0. From the first row it
                    // goes to the last item in the same column. For example, size 5 and index 1
                    // gives 3, and size 5 and index 0 gives 4.
                    if ((selectedIndex - 2) < items.size() && (selectedIndex - 2) >= 0) {
                        selectedIndex = selectedIndex - 2;
                    } else if (selectedIndex - 2 < 0) {
                        // jump towards the end of the list
                        selectedIndex = items.size() - 1 - ((items.size() - 1 - selectedIndex) % 2);
                    } else {
                        selectedIndex = selectedIndex + 2;
                    }
                } else {
                    if (selectedIndex > 0) {
                        selectedIndex--;
                    } else {
                        // wrap to the last item
                        selectedIndex = items.size() - 1;
                    }
                }
                handled = true;
            }

        }

        // handled is only set when items is non-empty, so reading element 0 here cannot fail.
        if (handled) {
            // This scrolls so the inner-width row holding selectedIndex is visible.
            scrollIntoView(0, (((Command2) items.elementAt(0)).icon != null
                    ? selectedIndex >> 1 : selectedIndex) * itemHeight,
                    width - ((padding + border) << 1), itemHeight);
        }

        return handled;
    }

    public final void display() {
        PaintUtil.paintFrame(this);
    }

    /**
     * The current screen must be a BaseScreen, or the cast throws ClassCastException.
     */
    public static void hideCurrentMenu() {
        ((BaseScreen) Display2.getCurrentScreen()).hideMenu();
    }

    /**
     * A null list or an out-of-range index does nothing; otherwise the command gets a one-element
     * array holding itself, and a pending keepOpen is cleared so the next activation hides the
     * menu.
     */
    private void activateSelected() {
        if (items == null || selectedIndex < 0 || selectedIndex >= items.size()) {
            return;
        }

        ((Command2) items.elementAt(selectedIndex)).fire(
                new Command2[]{(Command2) items.elementAt(selectedIndex)});

        if (!keepOpen) {
            ((BaseScreen) Display2.getCurrentScreen()).hideMenu();
        } else {
            keepOpen = false;
        }
    }

    /**
     * o must be an Object[] whose first element is a Command2; id 0, rightCommand, closes the
     * menu, id 2, fireCommand, activates the selection, and other ids are ignored.
     */
    public final void actionPerformed(Object o) {
        Command2 cmd = (Command2) ((Object[]) o)[0];

        switch (cmd.id) {
            case 0:
                ((BaseScreen) Display2.getCurrentScreen()).hideMenu();
                break;
            case 2:
                activateSelected();
                break;
        }
    }
}
