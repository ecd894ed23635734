/*
 * Describes a menu entry whose icon is always the shared item icon and whose text comes from its
 * kind. getLabel returns the subtitle, and getDescription builds the longer text.
 */
package app.game;

import javax.microedition.lcdui.Image;

/**
 * <p>Kiểu {@code kind} và nội dung trả về từ {@link #getDescription()}:</p>
 * <ul>
 *   <li>{@code -10} — {@code title}</li>
 *   <li>{@code 0} — chuỗi 248 + title + chuỗi 312 + detail</li>
 *   <li>{@code 2} — chuỗi 162</li>
 *   <li>{@code 6} — "IAP Nokia"</li>
 *   <li>{@code 7} — "Truy c\u1eadp: " + title</li>
 * </ul>
 */
public final class MenuItem implements Drawable {
    public byte rank = -1;
    public byte kind;
    public String detail;
    public String title;
    public String subtitle;
    private String label;

    public MenuItem(byte kind) {
        this.kind = kind;
    }

    public final Image getIcon() {
        return Resources.itemIcon;
    }

    public final Image getIconSelected() {
        return null;
    }

    public final String getLabel() {
        return this.subtitle;
    }

    public final String getTooltip() {
        return null;
    }

    /**
     * The text is built on the first call and then cached in label, so later changes to title or
     * detail are not shown. For a kind not in the switch, such as 1, label stays null. In that
     * case null is returned and the switch runs again on every call. Kind 0 joins two resource
     * strings around title and detail.
     */
    public final String getDescription() {
        if (this.label == null) {
            switch (this.kind) {
                case -10:
                    this.label = this.title;
                    break;
                case 0:
                    this.label = new StringBuffer(Texts.getString(248)).append(this.title).append(Texts.getString(312)).append(this.detail).toString();
                    break;
                case 2:
                    this.label = Texts.getString(162);
                    break;
                case 6:
                    this.label = "IAP Nokia";
                    break;
                case 7:
                    this.label = new StringBuffer().append("Truy c\u1eadp: ").append(this.title).toString();
                    break;
            }
        }
        return this.label;
    }

    public final String getHint() {
        return null;
    }
}
