package unnamed;

/**
 * Container widget: holds child widgets in paint order, lays them out (layout mode 1 stacks them
 * in one column, mode 2 flows them into rows, mode 0 keeps the positions the caller set), keeps
 * one focused child, moves the focus with the arrow keys and hands keys and pointer events to
 * the child they belong to. Children are placed in the panel's scrolled content coordinates.
 */
public class Panel extends UiWidget {
    public UiWidget[] children = new UiWidget[0];
    public UiWidget focusedChild;
    /** Index of the focused child, -1 when none. */
    public int focusIndex = -1;
    public int layoutMode;
    /** Children per row in layout mode 2; 0 lets the width decide. */
    public int columns;
    /** Space between children, in both directions. */
    public int gap;
    /** Set by TabbedPanel: the next tab position. */
    public int insertIndex;
    /** Keeps the children at the sizes they were given (TabbedPanel tab strip). */
    public boolean fixedLayout;
    private UiWidget pressedChild;

    public Panel() {
        this(0, 0, 0, 0);
    }

    public Panel(int layoutMode) {
        this(0, 0, 0, 0);
        this.layoutMode = layoutMode;
    }

    public Panel(int x, int y, int w, int h) {
        super(x, y, w, h);
    }

    /**
     * Appends a child; with focus true it becomes the focused child.
     */
    public void add(UiWidget child, boolean focus) {
        // No child (e.g. the game menu's list before the game list came) leaves the panel as it is.
        if (child == null) {
            return;
        }
        UiWidget[] grown = new UiWidget[children.length + 1];
        System.arraycopy(children, 0, grown, 0, children.length);
        grown[children.length] = child;
        children = grown;
        child.parent = this;
        layout();
        if (focus) {
            setFocused(children.length - 1);
        }
    }

    public void remove(UiWidget child) {
        int index = indexOf(child);
        if (index < 0) {
            return;
        }
        UiWidget[] shrunk = new UiWidget[children.length - 1];
        System.arraycopy(children, 0, shrunk, 0, index);
        System.arraycopy(children, index + 1, shrunk, index, children.length - index - 1);
        children = shrunk;
        child.parent = null;
        if (focusedChild == child) {
            focusedChild = null;
            focusIndex = -1;
        } else if (focusIndex > index) {
            focusIndex--;
        }
        if (pressedChild == child) {
            pressedChild = null;
        }
        layout();
    }

    public void clear() {
        for (int i = 0; i < children.length; i++) {
            children[i].parent = null;
        }
        children = new UiWidget[0];
        focusedChild = null;
        pressedChild = null;
        focusIndex = -1;
        scrollY = targetScrollY = 0;
        layout();
    }

    public final int getChildCount() {
        return children.length;
    }

    public final UiWidget getItem(int index) {
        return children[index];
    }

    public final int indexOf(UiWidget child) {
        for (int i = children.length; --i >= 0;) {
            if (children[i] == child) {
                return i;
            }
        }
        return -1;
    }

    public int getSelectedIndex() {
        if (focusedChild != null) {
            focusIndex = indexOf(focusedChild);
        }
        return focusIndex;
    }

    public final UiWidget getFocusedChild(boolean deep) {
        UiWidget child = focusedChild;
        if (deep) {
            while (child instanceof Panel && ((Panel) child).focusedChild != null) {
                child = ((Panel) child).focusedChild;
            }
        }
        return child;
    }

    public final void setLayoutMode(int mode) {
        layoutMode = mode;
        layout();
    }

    /**
     * Places the children for the layout mode and sets the content size. Mode 1 stacks them
     * full-width in one column; mode 2 fills rows left to right and wraps at the inner width.
     */
    public void layout() {
        int inner = width - ((padding + inset) << 1);
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int maxX = 0;
        int maxY = 0;
        for (int i = 0; i < children.length; i++) {
            UiWidget c = children[i];
            if (layoutMode == 1) {
                if (!fixedLayout && inner > 0) {
                    c.width = inner;
                }
                c.setPosition(0, y);
                y += c.height + gap;
            } else if (layoutMode == 2) {
                if (x > 0 && (columns > 0 ? i % columns == 0 : x + c.width > inner)) {
                    x = 0;
                    y += rowHeight + gap;
                    rowHeight = 0;
                }
                c.setPosition(x, y);
                x += c.width + gap;
                if (c.height > rowHeight) {
                    rowHeight = c.height;
                }
            }
            if (c.posX + c.width > maxX) {
                maxX = c.posX + c.width;
            }
            if (c.targetY + c.height > maxY) {
                maxY = c.targetY + c.height;
            }
        }
        setContentSize(maxX, maxY);
    }

    /**
     * Moves the focus to child index: the old child loses its focus mark, the new one gains it,
     * the screen is told, and the panel scrolls it into view.
     */
    public final void setFocused(int index) {
        if (index < 0 || index >= children.length) {
            return;
        }
        UiWidget child = children[index];
        boolean gained = focusedChild != child || !child.dirty;
        if (focusedChild != null && focusedChild != child) {
            dropFocus();
        }
        focusedChild = child;
        focusIndex = index;
        child.setDirty(true);
        clampScroll(child.targetX, child.targetY, child.width, child.height);
        if (Display2.getCurrentScreen() instanceof DialogManager) {
            child.takeFocus();
        }
        if (gained) {
            child.fireAction();
        }
    }

    /**
     * From index from, steps forward or back by step to the next visible focusable child and
     * focuses it. Returns silently when there is none before the end.
     */
    public final void setSelected(boolean forward, int from, int step) {
        int i = from;
        while (true) {
            i += forward ? step : -step;
            if (i < 0 || i >= children.length) {
                return;
            }
            if (children[i].focusable && children[i].scrollable) {
                setFocused(i);
                return;
            }
        }
    }

    public void paintContent() {
        Display2.graphics.translate(-scrollX, -scrollY);
        for (int i = 0; i < children.length; i++) {
            if (children[i].scrollable) {
                children[i].paint();
            }
        }
        Display2.graphics.translate(scrollX, scrollY);
    }

    public void animate() {
        super.animate();
        for (int i = 0; i < children.length; i++) {
            children[i].animate();
        }
    }

    /**
     * The focused child gets the key first. Arrow presses (type 0) then move the focus: up and
     * down by one row (one column in mode 1, a row of the flow in mode 2), left and right by one.
     * What is left goes to the panel's own commands.
     */
    public boolean onKeyPressed(int type, int keyCode) {
        // a child hidden while it had the focus keeps none
        if (focusedChild != null && !focusedChild.scrollable) {
            dropFocus();
        }
        if (focusedChild != null && focusedChild.onKeyPressed(type, keyCode)) {
            return true;
        }
        if (type == 0 && keyCode >= -4 && keyCode <= -1 && children.length > 0) {
            int from = focusedChild != null ? indexOf(focusedChild) : focusIndex;
            if (from < 0) {
                // A screen's root whose children the caller placed (mode 0: a game table and its
                // buttons) gives the first arrow to its content, not to a button: a button takes
                // the focus from its screen only, and the keys stay with the screen.
                boolean placed = isPlacedRoot();
                for (int i = 0; i < children.length; i++) {
                    UiWidget c = children[i];
                    if (c.focusable && c.scrollable && !(placed && c instanceof SelectableItem)) {
                        setFocused(i);
                        break;
                    }
                }
                // A panel that takes the focus passes the key on, so that its first row takes it.
                if (focusedChild instanceof Panel) {
                    focusedChild.onKeyPressed(type, keyCode);
                }
                return focusedChild != null;
            }
            int step = 1;
            if ((keyCode == -1 || keyCode == -2) && layoutMode == 2) {
                step = rowLength();
            }
            if ((keyCode == -3 || keyCode == -4) && layoutMode == 1) {
                return super.onKeyPressed(type, keyCode);
            }
            int before = focusIndex;
            setSelected(keyCode == -2 || keyCode == -4, from, step);
            if (focusIndex != before) {
                return true;
            }
        }
        return super.onKeyPressed(type, keyCode);
    }

    private boolean isPlacedRoot() {
        return layoutMode == 0 && parent == null && !(this instanceof Dialog);
    }

    /**
     * The focused child loses its focus mark and is told (onHide); no child has the focus.
     */
    final void dropFocus() {
        focusedChild.setDirty(false);
        focusedChild.onHide();
        focusedChild = null;
        focusIndex = -1;
    }

    private int rowLength() {
        int n = 0;
        int y = children[0].targetY;
        while (n < children.length && children[n].targetY == y) {
            n++;
        }
        return n < 1 ? 1 : n;
    }

    /**
     * Hands the press to the topmost visible child under the point, focusing it when it is
     * focusable (as the arrows do: a tab tapped is selected); the panel itself keeps the press
     * for scrolling.
     */
    public boolean onPointerPressed(int x, int y) {
        super.onPointerPressed(x, y);
        pressedChild = null;
        for (int i = children.length; --i >= 0;) {
            UiWidget c = children[i];
            if (c.scrollable && c.containsPoint(x, y)) {
                pressedChild = c;
                if (c.focusable) {
                    setFocused(i);
                }
                return c.onPointerPressed(x, y);
            }
        }
        return true;
    }

    public boolean onPointerReleased(int x, int y) {
        if (dragging) {
            pressedChild = null;
            return super.onPointerReleased(x, y);
        }
        UiWidget c = pressedChild;
        pressedChild = null;
        if (c != null) {
            clicked = false;
            boolean done = c.onPointerReleased(x, y);
            // a tapped button of a placed root leaves the keys with the screen, as before the tap
            if (isPlacedRoot() && c instanceof SelectableItem && focusedChild == c) {
                dropFocus();
            }
            return done;
        }
        return super.onPointerReleased(x, y);
    }

    public boolean onPointerDragged(int x, int y) {
        if (pressedChild != null && pressedChild.isScrollable() && !dragging) {
            return pressedChild.onPointerDragged(x, y);
        }
        return super.onPointerDragged(x, y);
    }

    public void onHide() {
        super.onHide();
        for (int i = 0; i < children.length; i++) {
            children[i].onHide();
        }
    }

    public void setBounds(int x, int y, int w, int h) {
        super.setBounds(x, y, w, h);
        layout();
    }
}
