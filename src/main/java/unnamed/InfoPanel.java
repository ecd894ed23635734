/*
 * Draws one row for a ShopItem: an image column on the left, a status text badge beside it, and an
 * arrow placed according to the item status. If the item has no image yet, paintContent runs the
 * item on a new thread and shows a placeholder meanwhile.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class InfoPanel extends Panel {
    ShopItem quest;
    private Font font;
    private int imageWidth;

    public InfoPanel(ShopItem quest, int x, int y, int width, int height) {
        super(0, 0, width, height);
        imageWidth = 43;
        font = Resources.defaultFont;
        inset = 1;
        this.quest = quest;
        // Statuses 1 and 4 put a label before the item name, and statuses 2 and 3 use fixed texts.
        // Any other status leaves the badge text empty.
        String text = "";
        switch (this.quest.status) {
            case 1:
                text = new StringBuffer().append(StringTable.getVietnameseText(257)).append(this.quest.name).toString();
                break;

            case 2:
                text = StringTable.getVietnameseText(256);
                break;

            case 3:
                text = StringTable.getVietnameseText(253);
                break;

            case 4:
                text = new StringBuffer().append(StringTable.getVietnameseText(380)).append(this.quest.name).toString();
                break;
        }

        StatusBadge statusBadge = new StatusBadge(this, quest);
        // The badge starts right of the 43 px image column, about 10 px above the vertical middle.
        statusBadge.setBounds(imageWidth, (height >> 1) - 10, 105, Renderer.barHeight);
        statusBadge.alignment = 17;
        statusBadge.verticallyScrollable = false;
        statusBadge.setText(text, font);
        add(statusBadge, false);
        setBounds(0, 0, width, height);
    }

    public final void paintBackground() {
        // The frame is drawn only when dirty, but the rounded white outline is drawn every time.
        if (dirty) {
            Resources.frame.draw(0, 0, width, height - 1, false);
        }
        Display2.graphics.setColor(16777215);
        Display2.graphics.drawRoundRect(2, 0, width - 3, height - 1, 6, 6);
    }

    public final void paintContent() {
        Image i;
        if (quest.image != null) {
            i = quest.image;
        } else {
            // The placeholder is assigned at once, so later paints do not start another thread as
            // long as the placeholder is non-null.
            new Thread(quest).start();
            quest.image = Resources.getPlaceholder();
            i = quest.image;
        }
        if (i != null) {
            // Centres the image in the image column, after the iconGap margin.
            Display2.graphics.drawImage(i, Renderer.iconGap + (imageWidth >> 1), height >> 1, Graphics.HCENTER + Graphics.VCENTER);
        }
        // Statuses 1 to 3 draw no arrow. Status 4 draws a small arrow at the right edge. Any other
        // status draws a large arrow near the middle.
        switch (quest.status) {
            case 1:

            case 2:
            case 3:
                break;

            case 4:
                Display2.graphics.drawImage(Resources.arrowIcon, (posX + width) - Renderer.iconGap, (height >> 1) + (Resources.arrowIcon.getHeight() >> 1), Graphics.RIGHT + Graphics.BOTTOM);
                break;

            default:
                Display2.graphics.drawImage(Resources.arrowIconLarge, (width >> 1) + (Resources.arrowIconLarge.getWidth() >> 1), height >> 1, Graphics.HCENTER + Graphics.VCENTER);
                break;
        }
        super.paintContent();
    }
}
