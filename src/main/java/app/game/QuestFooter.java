/*
 * Paints the footer's base frame, then fills it with one colour when the owning screen reports
 * allCompleted and with another otherwise.
 */
package app.game;

public final class QuestFooter extends FooterWidget {

	private final HalloweenScreen owner;

	QuestFooter(HalloweenScreen owner) {
		this.owner = owner;
	}

	public void paintFrame() {
		super.paintFrame();
		if (owner.allCompleted) {
			AppDisplay.graphics.setColor(0x9F0203);
		} else {
			AppDisplay.graphics.setColor(0x282828);
		}

		AppDisplay.graphics.fillRect(0, 0, width - 1, height - 1);
	}
}
