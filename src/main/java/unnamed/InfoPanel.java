package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class InfoPanel extends Widget {
    Quest quest;
    private TextRenderer font;
    private int imageWidth;

    public InfoPanel(Quest quest, int x, int y, int width, int height) {
        super(0, 0, width, height);
        imageWidth = 43;
        font = Assets.defaultFont;
        inset = 1;
        this.quest = quest;
        String text = "";
        // Statuses 1 and 4 append the quest name to their prefix. Statuses outside 1..4 leave the
        // badge text empty.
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
        // The badge starts right of the image column, 10 px above the vertical middle.
        statusBadge.setBounds(imageWidth, (height >> 1) - 10, 105, Layout.barHeight);
        statusBadge.alignment = 17;
        statusBadge.verticallyScrollable = false;
        statusBadge.setText(text, font);
        add(statusBadge, false);
        setBounds(0, 0, width, height);
    }

    public final void paintBackground() {
        // The frame is drawn only when dirty. The white rounded border is drawn on every paint.
        if (dirty) {
            Assets.frame.draw(0, 0, width, height - 1, false);
        }
        AppDisplay.graphics.setColor(16777215);
        AppDisplay.graphics.drawRoundRect(2, 0, width - 3, height - 1, 6, 6);
    }

    public final void paintContent() {
        Image i;
        // Without an image, the quest's own thread is started and a placeholder is shown
        // meanwhile. Once a non-null placeholder is stored, later paints skip this branch and do
        // not start the thread again.
        if (quest.image != null) {
            i = quest.image;
        } else {
            new Thread(quest).start();
            quest.image = Assets.getPlaceholder();
            i = quest.image;
        }
        if (i != null) {
            AppDisplay.graphics.drawImage(i, Layout.iconGap + (imageWidth >> 1), height >> 1, Graphics.HCENTER + Graphics.VCENTER);
        }
        // Statuses 1 to 3 draw no arrow. Status 4 draws the small arrow at the right edge, and any
        // other status draws the large arrow.
        switch (quest.status) {
            case 1:

            case 2:
            case 3:
                break;

            case 4:
                AppDisplay.graphics.drawImage(Assets.arrowIcon, (posX + width) - Layout.iconGap, (height >> 1) + (Assets.arrowIcon.getHeight() >> 1), Graphics.RIGHT + Graphics.BOTTOM);
                break;

            default:
                AppDisplay.graphics.drawImage(Assets.arrowIconLarge, (width >> 1) + (Assets.arrowIconLarge.getWidth() >> 1), height >> 1, Graphics.HCENTER + Graphics.VCENTER);
                break;
        }
        super.paintContent();
    }
}
