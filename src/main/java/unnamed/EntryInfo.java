/*
 * Data holder for a list entry: a fixed default icon, the title as label, and a hint text chosen
 * by entry type and built only once. The pressed image, subtitle and description getters all
 * return null.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class EntryInfo implements Theme {
    public String title;
    public String name;
    public String subtitle;
    public byte type;
    private String cachedText;
    public byte status = -1;

    public EntryInfo(byte type) {
        this.type = type;
    }

    public final Image getNormalImage() {
        return Resources.defaultIcon;
    }

    public final Image getPressedImage() {
        return null;
    }

    public final String getLabel() {
        return this.title;
    }

    /**
     * Builds the hint on the first call and caches it. Types other than -10, 0, 2, 6 and 7 leave
     * it null, so every later call runs the switch again and still returns null. Changing name or
     * subtitle after the first successful call does not change the cached hint.
     */
    public final String getHint() {
        if (this.cachedText == null) {
            switch (this.type) {
                case -10:
                    this.cachedText = this.name;
                    break;
                case 0:
                    this.cachedText = new StringBuffer(StringTable.getVietnameseText(248)).append(this.name).append(StringTable.getVietnameseText(312)).append(this.subtitle).toString();
                    break;
                case 2:
                    this.cachedText = StringTable.getVietnameseText(162);
                    break;
                case 6:
                    this.cachedText = "IAP Nokia";
                    break;
                case 7:
                    this.cachedText = new StringBuffer().append("Truy cập: ").append(this.name).toString();
            }
        }
        return this.cachedText;
    }

    public final String getSubtitle() {
        return null;
    }

    public final String getDescription() {
        return null;
    }
}
