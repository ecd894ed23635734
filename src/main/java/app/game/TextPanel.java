/*
 * A dialog that shows wrapped text sized to the screen and placed just above the soft-key row.
 * Kind 2 also animates a 4-frame sprite at the left, with update advancing the frame and
 * paintContent drawing it beside the text.
 */
package app.game;

/**
 * <p>Chế độ {@code kind}: 2 = vẽ khung hình động (4 frame) bên trái đoạn text; 3 = bật cờ {@code loading}.</p>
 */
public final class TextPanel extends Dialog {
    private String[] lines;
    private int offsetX;
    private int frameWidth;
    private byte frame = 0;
    private int textY;

    public TextPanel(String text, MenuButton left, MenuButton middle, MenuButton right, int kind) {
        // A missing button is replaced by noButton, so the button fields are never null.
        this.leftButton = left == null ? noButton : left;
        this.middleButton = middle == null ? noButton : middle;
        this.rightButton = right == null ? noButton : right;
        this.kind = kind;
        if (kind == 2) {
            // One frame is a quarter of the sprite's width, because the sprite holds 4 frames side
            // by side.
            this.offsetX = Resources.animSprite.width >> 2;
            this.frameWidth = Resources.animSprite.height;
        } else if (kind == 3) {
            this.loading = true;
        }
        this.width = Screen.width - (Layout.margin << 1);
        this.contentWidth = this.width - 2 * this.padding;
        // For kind 2 the wrap width leaves room for the frame plus one padding and border.
        // Otherwise it subtracts padding and border on both sides.
        this.lines = Resources.font.wrap(text, this.width - (kind == 2 ? this.offsetX + this.padding + this.border : 2 * (this.padding + this.border)));
        this.height = (this.padding + this.border << 1) + Resources.font.getHeight() * this.lines.length;
        // Short texts still get a 60-pixel-tall panel.
        if (this.height < 60) {
            this.height = 60;
        }
        int btnH = Layout.softKeyHeight;
        setBounds(Layout.margin, (Screen.height - btnH) - this.height - this.padding, this.width, this.height);
        // The offset centres the block of lines vertically within the panel's content area.
        this.textY = ((this.height >> 1) - ((Resources.font.getHeight() * this.lines.length) / 2)) - this.padding - this.border;
    }

    public final void update() {
        super.update();
        // The frame advances on every second tick and wraps from 3 back to 0.
        if (this.kind == 2 && Screen.tick % 2 == 0) {
            this.frame++;
            if (this.frame == 4) {
                this.frame = 0;
            }
        }
    }

    public final void paintContent() {
        super.paintContent();
        if (this.kind == 2) {
            Resources.animSprite.drawFrame(Screen.graphics, this.frame, this.padding, ((this.height >> 1) - (this.frameWidth >> 1)) - this.padding, 0, 0);
        }
        int y = this.textY;
        for (int i = 0; i < this.lines.length; i++) {
            // For kind 2 the centre x is shifted right by half of the frame width plus padding, so
            // the lines stay centred in the space beside the animation.
            Resources.font.drawString(Screen.graphics, this.lines[i], (this.width + (this.kind == 2 ? this.offsetX + this.padding : 0) >> 1) - (this.padding << 1), y, 17);
            y += Resources.font.getHeight();
        }
    }
}
