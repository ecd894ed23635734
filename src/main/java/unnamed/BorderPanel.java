/*
 * Panel background that draws a white one-pixel outline over the inherited background when dirty,
 * and otherwise draws the shared panel frame at full size.
 */
package unnamed;

public final class BorderPanel extends WrappedTextWidget {
    BorderPanel(GamePanel gamepanel) {
    }

    public final void paintBackground() {
        super.paintBackground();
        if (dirty) {
            Display2.graphics.setColor(16777215);
            Display2.graphics.drawRect(0, 0, width - 1, height - 1);
            return;
        } else {
            Resources.panelFrame.draw(0, 0, width, height, false);
        }
    }
}
