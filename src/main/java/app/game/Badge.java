/*
 * Holds one badge's display data for list rendering: the icon is looked up by index in a shared
 * table, and the hint string is built from level and count on first request and then reused.
 */
package app.game;

import javax.microedition.lcdui.Image;

public final class Badge implements Drawable {
    public int iconIndex;
    public String title;
    public int level;
    public int count;
    public byte kind;
    private String key;

    public final Image getIcon() {
        return Resources.badgeIcons == null ? null : Resources.badgeIcons[iconIndex];
    }

    public final Image getIconSelected() {
        if (Resources.levelIcons == null)
            return null;
        // Example: level 60 fails the 5 and 50 tests and passes the 125 test, so tier icon 2 is
        // returned; level 125 or more gets icon 3.
        if (level < 5)
            return Resources.levelIcons[0];
        if (level < 50)
            return Resources.levelIcons[1];
        if (level < 125)
            return Resources.levelIcons[2];
        return Resources.levelIcons[3];
    }

    public final String getLabel() {
        return title;
    }
    public final String getDescription() {
        return null;
    }
    public final String getHint() {
        if (key == null)
            key = level + "-" + count;
        return key;
    }
    public final String getTooltip() {
        return null;
    }
}
