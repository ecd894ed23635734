package unnamed;

public final class BorderPanel extends FooterWidget {
    BorderPanel(GamePanel gamepanel) {
    }

    public final void paintBackground() {
        super.paintBackground();
        // When dirty, a plain white outline is drawn. Otherwise the panel frame is drawn.
        if (dirty) {
            AppDisplay.graphics.setColor(16777215);
            AppDisplay.graphics.drawRect(0, 0, width - 1, height - 1);
            return;
        } else {
            Assets.panelFrame.draw(0, 0, width, height, false);
        }
    }
}
