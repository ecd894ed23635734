package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Scrolling list of Theme entries (players, items) in one or more columns. Each row shows the
 * entry's image, its label and, below, its hint. The arrow keys move the focused row, which is
 * drawn with the pressed image and the selected font; Fire sends the select command.
 */
public final class ChatList extends UiWidget {
    public Vector items = new Vector();
    public Font font = Resources.font;
    public Font selectedFont = Resources.font;
    public Font subtitleFont = Resources.smallFont;
    /** Highlights the focused row with the selection frame. */
    public boolean selectable;
    /** Rows stretch over the whole column width. */
    public boolean fillWidth;
    /** A separator line is drawn under each row. */
    public boolean bordered;
    private final String title;
    private final int rowHeight;
    private int columns = 2;
    private int selectedIndex = -1;

    public ChatList(String title, int rowHeight, int x, int y, int w, int h, ActionListener listener) {
        super(x, y, w, h);
        this.title = title;
        this.rowHeight = rowHeight;
        this.listener = listener;
        this.focusable = true;
    }

    public ChatList(int rowHeight, int x, int y, int w, int h, ActionListener listener) {
        this(null, rowHeight, x, y, w, h, listener);
    }

    public final void setItems(Vector items) {
        setItems(items, true);
    }

    /**
     * With reset true the focus goes back to the first row and the list to the top; otherwise
     * the focused row is kept when it still exists.
     */
    public final void setItems(Vector items, boolean reset) {
        this.items = items == null ? new Vector() : items;
        if (reset || selectedIndex < 0 || selectedIndex >= this.items.size()) {
            selectedIndex = this.items.isEmpty() ? -1 : 0;
            scrollY = targetScrollY = 0;
        }
        refresh();
    }

    public final void setColumns(int columns) {
        this.columns = columns < 1 ? 1 : columns;
        refresh();
    }

    public final Object getSelected() {
        if (selectedIndex < 0 || selectedIndex >= items.size()) {
            return null;
        }
        return items.elementAt(selectedIndex);
    }

    /**
     * Recomputes the content height after the rows changed.
     */
    public final void refresh() {
        int rows = (items.size() + columns - 1) / columns;
        setContentSize(width - ((padding + inset) << 1), headerHeight() + rows * rowHeight);
        if (selectedIndex >= items.size()) {
            selectedIndex = items.size() - 1;
        }
    }

    private int headerHeight() {
        return title == null ? 0 : font.getHeight() + Renderer.iconGap;
    }

    private int cellWidth() {
        int inner = width - ((padding + inset) << 1);
        return fillWidth || columns == 1 ? inner / columns : Math.min(inner / columns, inner);
    }

    public final void paintContent() {
        Graphics g = Display2.graphics;
        int top = headerHeight();
        if (title != null) {
            font.drawString(g, title, cellWidth() * columns >> 1, -scrollY, Graphics.TOP | Graphics.HCENTER);
        }
        int cw = cellWidth();
        int visible = height - ((padding + inset) << 1);
        for (int i = 0; i < items.size(); i++) {
            int x = i % columns * cw;
            int y = top + i / columns * rowHeight - scrollY;
            if (y + rowHeight < 0 || y > visible) {
                continue;
            }
            Theme entry = (Theme) items.elementAt(i);
            boolean focused = i == selectedIndex && dirty;
            if (focused && selectable) {
                Resources.selectedFrame.draw(x, y, cw, rowHeight, false);
            } else if (focused) {
                g.setColor(Renderer.colorLine);
                g.fillRoundRect(x, y, cw - 1, rowHeight - 1, Renderer.cornerRadius, Renderer.cornerRadius);
            }
            int textX = x + Renderer.iconGap;
            Image image = focused ? entry.getPressedImage() : entry.getNormalImage();
            if (image == null) {
                image = entry.getNormalImage();
            }
            if (image != null) {
                g.drawImage(image, textX, y + (rowHeight >> 1), Graphics.VCENTER | Graphics.LEFT);
                textX += image.getWidth() + Renderer.iconGap;
            }
            Font labelFont = focused ? selectedFont : font;
            String hint = entry.getHint();
            int textHeight = labelFont.getHeight() + (hint != null ? subtitleFont.getHeight() : 0);
            int textY = y + (rowHeight - textHeight >> 1);
            if (entry.getLabel() != null) {
                labelFont.drawString(g, entry.getLabel(), textX, textY, Graphics.TOP | Graphics.LEFT);
            }
            if (hint != null) {
                subtitleFont.drawString(g, hint, textX, textY + labelFont.getHeight(), Graphics.TOP | Graphics.LEFT);
            }
            if (bordered) {
                g.setColor(Renderer.colorLine);
                g.fillRect(x, y + rowHeight - 1, cw, 1);
            }
        }
    }

    /**
     * Up and down move by a row, left and right by one entry; inside tabs, whose left and right
     * switch tabs, up and down move by one entry. The list scrolls to keep the focused row in
     * view.
     */
    public final boolean onKeyPressed(int type, int keyCode) {
        if (type == 0 && keyCode <= -1 && keyCode >= -4 && !items.isEmpty()) {
            int step = columns;
            for (UiWidget w = parent; w != null; w = w.parent) {
                if (w instanceof TabbedPanel) {
                    step = 1;
                }
            }
            int next = selectedIndex;
            if (keyCode == -1) {
                next -= step;
            } else if (keyCode == -2) {
                next += step;
            } else if (keyCode == -3 && columns > 1) {
                next--;
            } else if (keyCode == -4 && columns > 1) {
                next++;
            }
            if (next != selectedIndex && next >= 0 && next < items.size()) {
                select(next);
                return true;
            }
        }
        return super.onKeyPressed(type, keyCode);
    }

    private void select(int index) {
        selectedIndex = index;
        clampScroll(index % columns * cellWidth(), headerHeight() + index / columns * rowHeight, cellWidth(), rowHeight);
    }

    /**
     * A tap picks the row under it; the release then fires the command as for any widget.
     */
    public final boolean onPointerPressed(int x, int y) {
        boolean done = super.onPointerPressed(x, y);
        int localX = x - getAbsoluteX();
        int localY = y - getAbsoluteY() - headerHeight();
        int cw = cellWidth();
        if (localY >= 0 && localX >= 0 && cw > 0 && localX < cw * columns) {
            int index = localY / rowHeight * columns + localX / cw;
            if (index < items.size()) {
                selectedIndex = index;
                return done;
            }
        }
        // a tap on no row fires nothing
        clicked = false;
        return done;
    }

    public void setBounds(int x, int y, int w, int h) {
        super.setBounds(x, y, w, h);
        refresh();
    }
}
