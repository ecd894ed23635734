/*
 * Lays out one reward row for a RewardItem: title and message text to the right of an avatar gap,
 * and an action button at the right edge whose text depends on whether the reward can be received.
 * paintContent draws the owner's avatar centered in the left gap and, when none is set, starts a
 * background load and uses a placeholder. paint draws the focus frame and a white rounded border.
 */
package app.game;

import javax.microedition.lcdui.Image;

public final class UserDialog extends Container {
    RewardItem owner;
    private int padding;
    private Font nameStyle;
    private Font infoStyle;

    public UserDialog(RewardItem owner, int x, int y, int w, int h) {
        super(0, 0, w, h);
        // The 43-pixel left gap holds the avatar. The text blocks start after it and stop 60
        // pixels short of the right edge, so w = 240 gives them a width of 137.
        this.padding = 43;
        this.nameStyle = Resources.smallFont;
        this.infoStyle = Resources.boldFont;
        this.layout = 1;
        this.owner = owner;
        TextBlock titleLabel;
        (titleLabel = new TextBlock()).setBounds(this.padding, 0, w - this.padding - 60, PaintUtil.footerHeight);
        titleLabel.align = 20;
        titleLabel.scrollable = false;

        if (this.owner.canReceive) {
            titleLabel.setText(StringTable.getString(380) + this.owner.displayName, this.nameStyle);
        } else {
            titleLabel.setText(StringTable.getString(381) + this.owner.displayName, this.nameStyle);
        }
        this.addWidget(titleLabel, false);

        TextBlock messageLabel;
        (messageLabel = new TextBlock()).setBounds(this.padding, this.nameStyle.getHeight() + 1, w - this.padding - 60, PaintUtil.rowHeight + 20);
        messageLabel.align = 20;
        messageLabel.scrollable = false;

        messageLabel.setText(this.owner.message, this.infoStyle);
        this.addWidget(messageLabel, false);
        HighlightPanel actionButton;
        (actionButton = new HighlightPanel(this)).setBounds(w - 65, (h >> 1) - 13, 60, PaintUtil.footerHeight + 4);
        actionButton.align = 17;
        actionButton.scrollable = false;

        if (this.owner.canReceive) {
            // A receivable reward shows a fixed string for item id 5 and the money amount for any
            // other id; a reward that cannot be received shows string 377.
            if (this.owner.itemId.intValue() == 5) {
                actionButton.setText(StringTable.getString(379), this.nameStyle);
            } else {
                actionButton.setText(this.owner.money.toString(), this.nameStyle);
            }
        } else {
            actionButton.setText(StringTable.getString(377), this.nameStyle);
        }

        this.addWidget(actionButton, false);
        this.setBounds(0, 0, w, h);
    }

    public final void paintContent() {
        Image avatarImg;
        if ((this.owner.image) != null) {
            avatarImg = this.owner.image;
        } else {
            // load the avatar in the background and show a placeholder meanwhile
            new Thread(this.owner).start();
            // The placeholder is stored in owner.image, so later paints start no further thread
            // unless loadImage returned null.
            this.owner.image = Resources.loadImage();
            avatarImg = this.owner.image;
        }

        if (avatarImg != null) {
            // With anchor 3 the avatar is centered both ways on a point half the gap's width past
            // the margin, at mid-height.
            AppDisplay.graphics.drawImage(avatarImg, PaintUtil.margin + (this.padding >> 1), this.height >> 1, 3);
        }
        super.paintContent();
    }

    public final void paint() {
        if (this.focused) {
            Resources.frameBorder.draw(0, 0, this.width, this.height - 1, false);
        }
        AppDisplay.graphics.setColor(0xFFFFFF);
        AppDisplay.graphics.drawRoundRect(2, 0, this.width - 3, this.height - 1, 6, 6);
    }
}
