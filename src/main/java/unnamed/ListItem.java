package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A Theme with an alt icon and a label. It has no pressed image, description or subtitle.
 */
public final class ListItem implements Theme {
    private int iconId;
    private String label;


    public String text;
    public int value;

    public ListItem(int iconId, String label) {
        this.iconId = iconId;
        this.label = label;
    }

    public final Image getPressedImage() {
        return null;
    }

    public final Image getNormalImage() {
        return Resources.getImageAlt(iconId);
    }

    public final String getLabel() {
        return label;
    }

    public final String getDescription() {
        return null;
    }

    /**
     * Returns the public text field, which is null until something sets it.
     */
    public final String getHint() {
        return text;
    }

    public final String getSubtitle() {
        return null;
    }
}
