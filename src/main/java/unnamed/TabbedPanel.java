/*
 * Panel with a row of tab widgets above a content area, where the tab and the content at the same
 * child index belong together. addTab builds an icon or text tab, appends it with its content and
 * re-lays the strip; removeTab drops both and moves focus. selectedIndex, -1 when none, marks the
 * shown content: setSelectedIndex makes only that content scrollable, gives it focus when
 * focusable and tells changeListener. Left and right keys step from the selected index with
 * wrap-around, and down enters the selected content.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class TabbedPanel extends Panel implements ActionListener {

    /**
     * Called after each selection change with an Object[] holding a MenuItem with id -1 and this
     * panel.
     */
    public ActionListener changeListener;
    public Panel tabStrip;
    private Panel contentArea;
    private int selectedIndex = -1;    
    public NinePatch theme;

    public TabbedPanel(int x, int y, int width, int height) {
        this(x, y, width, height, Resources.tabPatch);
    }

    public TabbedPanel(int x, int y, int width, int height, NinePatch theme) {
        super(x, y, width, height);
        this.horizontallyScrollable = false;
        this.verticallyScrollable = false;
        this.theme = theme;
        // The strip is as tall as the theme image and the content area takes the rest less two
        // pixels: height 200 with a 24-pixel image gives a 174-pixel content area.
        int tabHeight = this.theme.image.getHeight();
        this.tabStrip = new Panel(0, 0, width, tabHeight);
        this.contentArea = new Panel(0, tabHeight, width, (height - tabHeight) - 2);
        add(this.tabStrip,false);
        add(this.contentArea,false);
        this.tabStrip.horizontallyScrollable = true;
        this.tabStrip.padding = 0;
    }

    public final void addTab(String text, UiWidget content) {
        addTab(text, content, Resources.tabFont, null, null);
    }

    public final void addTab(String text, UiWidget content, Image defaultIcon, Image selectedIcon) {
        addTab(text, content, Resources.tabFont, defaultIcon, selectedIcon);
    }

    /**
     * The new tab starts where the last tab ends. An icon tab takes the size of the selected icon
     * when given, else of the default icon; a text tab is wide enough for the text in the wider of
     * its normal and focused fonts, plus padding on both sides.
     */
    public final void addTab(String text, UiWidget content, Font font, Image defaultIcon, Image selectedIcon) {
        int tabOffsetX = 0;
        if (this.tabStrip.getChildCount() > 0) {
            MenuItemWidget lastTab = (MenuItemWidget) this.tabStrip.children[this.tabStrip.children.length - 1];
            tabOffsetX = lastTab.posX + lastTab.width;
        }
        MenuItemWidget tab;
        if (defaultIcon != null) {
            tab = new MenuItemWidget(defaultIcon, this);
            tab.align = 17;
            tab.setBounds(tabOffsetX, 0, (selectedIcon == null) ? defaultIcon.getWidth() : selectedIcon.getWidth(), (selectedIcon == null) ? defaultIcon.getHeight() : selectedIcon.getHeight());
        } else {
            tab = new MenuItemWidget(text, this);
            tab.font = font;
            tab.setBounds(tabOffsetX, 0, Math.max(tab.font.stringWidth(text), tab.focusedFont.stringWidth(text)) + (tab.padding << 1), this.tabStrip.height);
        }
        // Index 0 is only validated, which always passes; the pair is appended at the end.
        addTab(0, content, tab);
        layoutTabs();
    }

    private void addTab(int index, UiWidget content, SelectableItem tab) {
        checkIndex(index);
        // With null content neither the tab nor the content is added, though the strip is still
        // re-laid.
        if (content != null) {
            this.tabStrip.add( (MenuItemWidget) tab, false);
            // Content fills the content area inside its padding on each side and stays
            // non-scrollable until selected.
            content.setBounds(0, 0, this.contentArea.width - (this.contentArea.padding << 1), this.contentArea.height - (this.contentArea.padding << 1));
            this.contentArea.add(content, false);
            this.tabStrip.insertIndex = this.tabStrip.getChildCount() + 1;
            this.tabStrip.contentWidth += tab.width;
            content.scrollable = false;
        }
    }

    public final UiWidget getContent(int index) {
        checkIndex(index);
        return this.contentArea.getItem(index);
    }

    /**
     * Accepts 0 through the content count inclusive.
     */
    private void checkIndex(int index) {
        if (index < 0 || index > this.contentArea.getChildCount()) {
            throw new IndexOutOfBoundsException("Index: " + index);
        }
    }

    public final int getSelectedTabIndex() {
        return this.selectedIndex;
    }

    /** The selected tab, as the tab listeners and screens read it (not the focused child). */
    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * After removing, focus goes to the tab that moved into the removed slot, when that slot was
     * selected and still exists. Otherwise it goes to the tab before it, or to the first tab when
     * none is before it.
     */
    public final void removeTab(int index) {
        checkIndex(index);
        this.contentArea.setDirty(false);
        UiWidget content = this.contentArea.getItem(index);
        this.contentArea.remove(content);
        this.tabStrip.setDirty(false);
        UiWidget tab = this.tabStrip.getItem(index);
        this.tabStrip.remove(tab);
        layoutTabs();
        // The first two branches reset selectedIndex to -1 when the removed tab was the selected
        // one.
        if ((this.selectedIndex == index) && (index < this.tabStrip.getChildCount())) {
            this.selectedIndex = -1;
            focusTab(index);
        } else if (index > 0) {
            if (this.selectedIndex == index) {
                this.selectedIndex = -1;
            }
            focusTab(index - 1);
        } else if (this.tabStrip.getChildCount() > 0) {
            focusTab(0);
        }
    }

    public final void setSelectedIndex(int index) {
        checkIndex(index);
        // The early return means changeListener fires only on a real change.
        if (this.selectedIndex == index) {
            return;
        }
        this.selectedIndex = index;

        Panel pane = this.contentArea;
        // Every content is made non-scrollable and clean first, so only the new selection ends up
        // scrollable.
        for (int i = pane.getChildCount(); --i >= 0;) {
            UiWidget tab = pane.getItem(i);
            tab.scrollable = false;
            tab.dirty = false;
        }
        // Clearing focus first leaves no old content focused when the new one is not focusable.
        pane.focusedChild = null;
        UiWidget panel = getContent(index);
        if (panel != null) {
            panel.scrollable = true;
            if (panel.focusable) {
                this.contentArea.focusedChild = panel;
            } else {
                this.contentArea.focusedChild = null;
            }
        }
        if (this.changeListener != null) {
            this.changeListener.actionPerformed(new Object[]{new MenuItem(-1, null, this.changeListener),  this});
        }
    }

    public final void focusTab(int index) {
        checkIndex(index);
        this.tabStrip.getItem(index).takeFocus();
    }

    /**
     * Only focuses the matching tab; returns false when no tab has this title.
     */
    public final boolean selectTabByTitle(String title) {
        int index = indexOfTab(title);
        if (index == -1) {
            return false;
        }
        focusTab(index);
        return true;
    }

    /**
     * The search runs from the last tab down, so with duplicate titles the highest index wins.
     */
    public final int indexOfTab(String title) {
        for (int count = this.tabStrip.getChildCount(); --count >= 0;) {
            if (title.equals(((MenuItemWidget) this.tabStrip.getItem(count)).text)) {
                return count;
            }
        }
        return -1;
    }

    /**
     * Draws a one-pixel line along the bottom row of the tab strip.
     */
    public final void paintOverlay() {
        Display2.graphics.setColor(16711680);
        Display2.graphics.fillRect(0, this.tabStrip.height - 1, this.contentArea.width - 1, 1);
    }

    /**
     * In fixed layout tabs keep their widths and sit end to end. Otherwise each gets an equal
     * share of the strip width less twice this panel's inset plus padding, by integer division:
     * 240 less 8 over 3 tabs gives 77 each at 0, 77 and 154, leaving one pixel.
     */
    public final void layoutTabs() {
        if (this.tabStrip.fixedLayout) {
            UiWidget tab;
            int posX = 0;
            for (int i = 0; i < this.tabStrip.children.length; i++) {
                tab = this.tabStrip.children[i];
                this.tabStrip.children[i].posX = posX;
                tab.targetX = posX;
                posX += this.tabStrip.children[i].width;
            }
        } else {
            int posX = 0;
            for (int i = 0; i < this.tabStrip.children.length; i++) {
                this.tabStrip.children[i].width = (this.tabStrip.width - ((this.inset + this.padding) << 1)) / this.tabStrip.children.length;
                UiWidget tab = this.tabStrip.children[i];
                this.tabStrip.children[i].posX = posX;
                tab.targetX = posX;
                posX += this.tabStrip.children[i].width;
            }
        }
    }

    /**
     * Needs a selection: with selectedIndex -1 getContent throws IndexOutOfBoundsException.
     */
    public void actionPerformed(Object data) {
        getContent(this.selectedIndex).takeFocus();
    }

    public boolean onKeyPressed(int state, int keyCode) {
        switch (keyCode) {
            case -4: {
                if (state == 0) {
                    // The right key in state 0 moves on from the selected tab and wraps: with
                    // three tabs, 2 goes to 0, and -1 also goes to 0.
                    int index = this.selectedIndex + 1;
                    if (index > this.tabStrip.getChildCount() - 1) {
                        index = 0;
                    }
                    focusTab(index);
                    return true;
                }
                return super.onKeyPressed(state, keyCode);
            }
            case -3: {
                if (state == 0) {
                    // Left wraps the other way: 0, or -1, goes to the last tab.
                    int index = this.selectedIndex - 1;
                    if (index < 0) {
                        index = this.tabStrip.getChildCount() - 1;
                    }
                    focusTab(index);
                    return true;
                }
                return super.onKeyPressed(state, keyCode);
            }
            case -2: {
                // Down from the tab strip goes into the selected tab's content (a panel's first
                // row, a list's focused one), not to the next tab.
                if (state == 0 && this.focusedChild == this.tabStrip && this.selectedIndex >= 0) {
                    UiWidget content = getContent(this.selectedIndex);
                    content.takeFocus();
                    if (content instanceof Panel) {
                        content.onKeyPressed(state, keyCode);
                    }
                    return true;
                }
                return super.onKeyPressed(state, keyCode);
            }
            default: {
                return super.onKeyPressed(state, keyCode);
            }
        }
    }

    /**
     * Static accessor for selectedIndex for other classes in the package.
     */
    static int selectedIndexOf(TabbedPanel p)        
    {
        return p.selectedIndex;
    }

}
