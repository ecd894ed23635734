/*
 * Bottom-anchored message dialog that wraps text to the screen width and centres the lines. Mode 2
 * adds a blinking check icon on the left, and mode 3 sets keepOpen.
 */
package unnamed;

public final class TextPanel extends Dialog {
    private byte blinkFrame = 0;
    private String[] lines;
    private int firstLineY;
    private int textOffsetX;
    private int iconWidth;

    public TextPanel(String text, MenuItem leftCommand, MenuItem selectCommand, MenuItem rightCommand, int mode) {
        // Null commands are replaced by emptyItem, so none of the three command fields is null.
        this.leftCommand = leftCommand == null ? emptyItem : leftCommand;
        this.selectCommand = selectCommand == null ? emptyItem : selectCommand;
        this.rightCommand = rightCommand == null ? emptyItem : rightCommand;
        this.mode = mode;
        if (mode == 2) {
            // Mode 2 shifts the text by a quarter of the icon frame width. iconWidth receives the
            // frame height and is used to centre the icon vertically.
            this.textOffsetX = Resources.checkIcon.frameWidth >> 2;
            this.iconWidth = Resources.checkIcon.frameHeight;
        } else if (mode == 3) {
            this.keepOpen = true;
        }
        this.width = Display2.screenWidth - (Renderer.iconGap << 1);
        this.contentWidth = this.width - 2 * this.padding;
        this.lines = Resources.font.wrap(text,
                this.width - (mode == 2 ? this.textOffsetX + this.padding + this.inset : 2 * (this.padding + this.inset)));
        // Fits every line plus padding and inset on both sides, with a minimum of 60; shift binds
        // looser than plus.
        this.height = Resources.font.getHeight() * this.lines.length + (this.padding + this.inset << 1);
        if (this.height < 60) {
            this.height = 60;
        }
        int titleHeight = Renderer.titleHeight;
        // Sits titleHeight plus one padding above the screen bottom and is inset horizontally by
        // iconGap.
        this.setBounds(Renderer.iconGap, Display2.screenHeight - titleHeight - this.height - this.padding,
                this.width, this.height);
        // Starting y that centres the text block vertically, minus padding and inset.
        this.firstLineY = (this.height >> 1) - this.lines.length * Resources.font.getHeight() / 2
                - this.padding - this.inset;
    }

    public final void paintContent() {
        super.paintContent();
        if (this.mode == 2) {
            Resources.checkIcon.drawFrameAt(Display2.graphics, this.blinkFrame, this.padding,
                    (this.height >> 1) - (this.iconWidth >> 1) - this.padding, 0, 0);
        }
        int index = 0;
        int y = this.firstLineY;
        while (index < this.lines.length) {
            Resources.font.drawString(Display2.graphics, this.lines[index],
                    (this.width + (this.mode == 2 ? this.textOffsetX + this.padding : 0) >> 1) - (this.padding << 1),
                    y, 17);
            index++;
            y += Resources.font.getHeight();
        }
    }

    public final void animate() {
        super.animate();
        // Advances the icon frame on every second frame counter tick, cycling from 0 to 3.
        if (this.mode == 2 && Display2.frameCounter % 2 == 0) {
            this.blinkFrame++;
            if (this.blinkFrame == 4) {
                this.blinkFrame = 0;
            }
        }
    }
}
