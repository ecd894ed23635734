/*
 * Stores a value and a fill level and draws a bar 21 cells tall, each cell w pixels high, filled
 * red upward from the bottom.
 */
package app.game;

public final class Gauge {
    private int fill = 0;
    private int value = 0;

    public final void setValue(int v) {
        this.value = v;
    }
    public final int getValue() {
        return this.value;
    }
    public final void setFill(int f) {
        this.fill = f;
    }

    /**
     * Example: w = 4 and fill = 5 start the red area at y = 65 with a height of 19, so it ends at
     * the frame's bottom edge, y = 84.
     */
    public final void drawBar(int w) {
        AppDisplay.graphics.setColor(0xFFFFFF);
        AppDisplay.graphics.drawRect(0, 0, w, w * 21);
        AppDisplay.graphics.setColor(0xDD0000);
        AppDisplay.graphics.fillRect(0, (21 - this.fill) * w + 1, w, this.fill * w - 1);
    }
}
