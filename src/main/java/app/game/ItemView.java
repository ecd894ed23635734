/*
 * Contract for an entry that supplies normal and selected icons plus label, description, hint and
 * tooltip text.
 */
package app.game;

import javax.microedition.lcdui.Image;

public interface ItemView {

    public abstract Image getIcon();

    public abstract Image getIconSelected();

    public abstract String getLabel();

    public abstract String getDescription();

    public abstract String getHint();

    public abstract String getTooltip();
}
