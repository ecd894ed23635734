/*
 * Draws a rounded background behind the text based on the ShopItem's status: filled in different
 * colours for 1 and 3, an outline for 2, nothing otherwise. The switch unboxes status, so it must
 * be set before painting or a NullPointerException follows.
 */
package app.game;

public final class StatusBadge extends TextBlock {
	private final ShopItem item;
	
	StatusBadge(QuestEntry entry, ShopItem shopItem) {
		this.item = shopItem;
	}
	
	@Override
	public final void beforePaint() {
		super.beforePaint();
		switch (this.item.status) {
			default:
				break;
			case 1:
				AppDisplay.graphics.setColor(0x0770D2);
				AppDisplay.graphics.fillRoundRect(0, 0, this.width - 1, this.height - 1, 4, 4);
				break;
			case 2:
				AppDisplay.graphics.setColor(0x234D54);
				AppDisplay.graphics.drawRoundRect(0, 0, this.width - 1, this.height - 1, 4, 4);
				break;
			case 3:
				AppDisplay.graphics.setColor(0x9F0203);
				AppDisplay.graphics.fillRoundRect(0, 0, this.width - 1, this.height - 1, 4, 4);
				break;
		}
	}
}
