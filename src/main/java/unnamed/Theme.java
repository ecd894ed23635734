/*
 * Supplies a normal and a pressed image plus four text values for an item's display.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public interface Theme {Image getNormalImage();Image getPressedImage();String getLabel();String getHint();String getSubtitle();String getDescription();}
