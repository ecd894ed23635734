/*
 * Icon item whose pressed image depends on its type. Types 0 and 1 compare index with the current
 * user's money, and type 2 checks whether imageId is the user's image.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class StatusIcon extends Item2 {
    public StatusIcon(byte b) {
        super(b);
        Resources.loadIcons();
    }

    public final Image getPressedImage() {
        switch (type) {
            case 0:
            case 1:
                // For example, index 500 with 800 money gives status image 3, while 900 with 800
                // money gives status image 2.
                if (index <= MainMenu.currentUser.getMoney()) {
                    return Resources.statusImages[3];
                }
                return Resources.statusImages[2];
            case 2:
                if (MainMenu.currentUser.imageIndex == imageId) {
                    return Resources.statusImages[3];
                }
                return null;
        }
        return null;
    }

    /**
     * Types 0 and 2 take their normal image from getImage, and all other types from getImageAlt.
     */
    public final Image getNormalImage() {
        if (type == 0 || type == 2) {
            return Resources.getImage(imageId);
        }
        return Resources.getImageAlt(imageId);
    }
}
