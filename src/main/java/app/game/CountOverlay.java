/*
 * Extends the menu's scrollbar painting: when focused it draws an overlay image, and when toggled
 * with a count above one it draws "xN" centered; resetScroll only stores that count.
 */
package app.game;

public final class CountOverlay extends SelectableMenu {
    private int count;

    protected final void paintScrollbars() {
        super.paintScrollbars();
        if (this.focused) {
            AppDisplay.graphics.drawImage(Resources.overlayImage, 0, 0, 20);
        }
        if (this.toggled && this.count > 1) {
            Resources.smallFont.drawString(AppDisplay.graphics, "x" + this.count, this.width >> 1, this.height >> 1, 3);
        }
    }

    public final void resetScroll(int expectedGuess) {
        this.count = expectedGuess;
    }
}
