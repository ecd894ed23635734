/*
 * A text block that, before painting, outlines itself in white when focused and otherwise draws
 * the shared frame across its full bounds.
 */
package app.game;

public final class HighlightPanel2 extends TextBlock {
    HighlightPanel2(TimedBetPanel room) {
    }


    public final void beforePaint() {
        super.beforePaint();
        if (focused) {
            AppDisplay.graphics.setColor(0xFFFFFF);
            AppDisplay.graphics.drawRect(0, 0, width - 1, height - 1);
        } else {
            Resources.frameRenderer.draw(0, 0, width, height, false);
        }
    }
}
