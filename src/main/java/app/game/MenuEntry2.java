/*
 * A tab entry, drawn as a centred label or an icon on a blue background, that belongs to a
 * TabContainer owner. When fired, it clears toggled on the entry at the owner's selected index,
 * sets its own, and hands the tab bar's focused index to the owner. It paints with the owner's
 * skin if there is one, and as a plain panel otherwise.
 */
package app.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuEntry2
        extends SelectableMenu {


    public MenuEntry2(String label, TabContainer tabBar) {
        super(label);
        this.font = Resources.menuFont;
        this.textAlign = Graphics.TOP | Graphics.HCENTER;
        this.highlightColor = 0xfafafa;
        this.backgroundColor = 0x1967c9;
        this.owner = tabBar;
    }

    public MenuEntry2(Image icon, TabContainer tabBar) {
        super(icon);
        this.highlightColor = 0xfafafa;
        this.backgroundColor = 0x1967c9;        
        this.owner = tabBar;
    }

    protected final void paintScrollbars() {
        if(owner.skin != Resources.noSkin && (focused || this.toggled)) {
            owner.skin.fillRect(0, 0, width, height, true);
        }
    }

    public final void beforePaint() {
        if (owner.skin == Resources.noSkin) {
            PaintUtil.paintPanel(this);
        }
    }

    public final void fireAction() {
        super.fireAction();
        // The old entry is untoggled before this one is toggled, so firing the entry that is
        // already selected leaves it toggled; the entry found there must be a MenuEntry2, or the
        // cast fails.
        if(TabContainer.selectedIndexOf(owner)>=0 && (owner.tabBar.getItem(TabContainer.selectedIndexOf(owner))) != null) {
            ((MenuEntry2)owner.tabBar.getItem(TabContainer.selectedIndexOf(owner))).toggled = false;
        }
        this.toggled = true;
        owner.setSelectedIndex(owner.tabBar.getFocusedIndex());
    }    
    public TabContainer owner;
    public static void cinitclone() {
    }
    public static void clears() {
    }

    static {
        Static.regClass(12);
        cinitclone();
    }
}
