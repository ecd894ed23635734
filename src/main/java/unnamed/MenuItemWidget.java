/*
 * Tab button for a TabbedPanel, built from text or an image. It paints the panel's theme over
 * itself when dirty or checked, or the plain panel background when the panel has no theme. When
 * activated, it moves the checked mark from the previously selected tab to itself and then passes
 * the tab strip's selected index to the panel.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class MenuItemWidget extends SelectableItem {
    public TabbedPanel menu;


    static {
        Static.regClass(12);
        cinitclone();
    }

    public MenuItemWidget(String s, TabbedPanel tabbedpanel) {
        super(s);
        font = Resources.menuFont;
        align = 17;
        focusColor = 0xFAFAFA;
        normalColor = 0x1967C9;
        menu = tabbedpanel;
    }

    public MenuItemWidget(Image image, TabbedPanel berrypanel) {
        super(image);
        focusColor = 0xFAFAFA;
        normalColor = 0x1967C9;
        menu = berrypanel;
    }

    protected final void paintOverlay() {
        if(menu.theme != Resources.noTheme  && (dirty || checked))
            menu.theme.draw(0, 0, width, height, true);
    }

    public final void paintBackground() {
        if(menu.theme == Resources.noTheme )
            Renderer.paintPanel(this);
    }

    public final void fireAction() {
        super.fireAction();
        // The old selection is read before setSelectedIndex changes the panel, so that tab is
        // unchecked first; a negative index or an empty slot skips this step.
        if(TabbedPanel.selectedIndexOf(menu) >= 0 && menu.tabStrip.getItem(TabbedPanel.selectedIndexOf(menu)) != null)
            ((MenuItemWidget)menu.tabStrip.getItem(TabbedPanel.selectedIndexOf(menu))).checked = false;
        checked = true;
        menu.setSelectedIndex(menu.tabStrip.getSelectedIndex());
    }


    public static void cinitclone() {}

    public static void clears() {}
}
