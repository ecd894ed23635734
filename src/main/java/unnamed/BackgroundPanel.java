package unnamed;

public final class BackgroundPanel extends WrappedTextWidget
{
	private final HalloweenQuestScreen room;

    BackgroundPanel(HalloweenQuestScreen room) {
        this.room = room;
    }
    /**
     * The fill colour switches once the room reports allComplete. It is drawn after the superclass
     * background.
     */
    public final void paintBackground() {
        super.paintBackground();
        if (this.room.allComplete) {
            Display2.graphics.setColor(10420739);
        }
        else {
            Display2.graphics.setColor(2631720);
        }
        Display2.graphics.fillRect(0, 0, this.width - 1, this.height - 1);
    }
}
