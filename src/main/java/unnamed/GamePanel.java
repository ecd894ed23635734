/*
 * Draws a panel for one UserProfile: two text widgets with names, nickname and title, a time and
 * score line, a countdown to the profile's expiry, and a bar split between wins and losses. Key
 * codes -3 and -4 flip dirty on both widgets. The shared select command opens a SettlementDialog
 * whose flag follows the top widget's dirty state. animate refreshes now and clears deadline once
 * it has passed, and paintContent turns the time left into text.
 */
package unnamed;

public final class GamePanel extends Panel implements ActionListener
{
	private UserProfile table;
	private Font font;
	WrappedTextWidget topPanel1;
	WrappedTextWidget bottomPanel2;
	private int leftBarWidth;
	private int seatIndex;
	private String timeText;
	private int textWidth;
	private long deadline;
	private long now;
	
	public GamePanel(UserProfile table, int x, int y, int width, int height, int seatIndex) 
	{
		super(0, 0, width, height);
		this.font = Resources.textFont;
		this.textWidth = 0;
		this.table = table;
		this.seatIndex = seatIndex;
		this.inset = 1;
		final int totalGames = this.table.getWins() + this.table.getLosses();
		// Width of the wins part of the bar, scaled to width - 4 pixels; with no games the divisor
		// is 1 and the width is 0. Example: 3 wins, 1 loss and width 84 give 3*80/4 = 60.
		this.leftBarWidth = ((this.table.getWins() * (width - 4)) / ((totalGames != 0) ? totalGames : 1));
		(this.topPanel1 = new HeaderWidget(this)).setBounds(Renderer.iconGap, 2, width / 3, height - Renderer.barHeight);
		this.topPanel1.alignment = 17;
		this.topPanel1.verticallyScrollable = false;
		this.topPanel1.setText(this.table.displayName + "\n" + "+" + this.table.getNickname(), Resources.textFont);
		this.add(this.topPanel1, false);
		(this.bottomPanel2 = new BorderPanel(this)).setBounds(width - width / 3 - 2, 2, width / 3, height - Renderer.barHeight);
		this.bottomPanel2.alignment = 17;
		this.bottomPanel2.verticallyScrollable = false;
		this.bottomPanel2.setText(this.table.shortName + "\n" + "+" + this.table.getTitle(), Resources.textFont);
		this.add(this.bottomPanel2, false);
		// Both widgets share this item with id 0, which actionPerformed handles.
		final MenuItem menuItem = new MenuItem(0, StringTable.getVietnameseText(300), this);
		this.topPanel1.selectCommand = menuItem;
		this.bottomPanel2.selectCommand = menuItem;
		// deadline is an absolute time in milliseconds. tick sets it to 0 once passed, which ends the
		// countdown.
		this.now = System.currentTimeMillis();
		this.deadline = this.now + this.table.getExpiry();
		this.setBounds(0, 0, width, height);
	}
	
	public final void paintBackground() {
		if (this.dirty) {
			Resources.panelFrame.draw(0, 0, this.width, this.height - Renderer.barHeight + 6, false);
		}
		Display2.graphics.setColor(16777215);
		Display2.graphics.drawRoundRect(2, 0, this.width - 3, this.height - Renderer.barHeight + 4, 6, 6);
	}

	public final void paintContent() {
		this.font.drawString(Display2.graphics, this.table.formatTime(), this.width >> 1, (this.height >> 1) + (Resources.smallFont.getHeight() >> 1) - 2 - 5, 17);
		this.font.drawString(Display2.graphics, this.table.getScore().toString() + " - " + this.table.getCoins().toString(), this.width >> 1, (this.height >> 1) - (Resources.smallFont.getHeight() >> 1) - 5, 17);
		if (this.deadline != 0L) {
			// now - deadline is negative while time remains, so negating it gives the milliseconds
			// left. Once deadline is 0, timeText keeps its last value.
			this.timeText = Utils.formatDuration(-(this.now - this.deadline)) + "";
		}
		Display2.graphics.drawImage(Resources.coinIcon, (this.width >> 1) - (this.font.stringWidth(this.timeText) >> 1) - (Resources.coinIcon.getWidth() >> 1) + 3, 2, 17);
		this.font.drawString(Display2.graphics, this.timeText, (this.width >> 1) + (Resources.coinIcon.getWidth() >> 1), 2, 17);
		this.textWidth = Resources.smallFont.stringWidth(this.table.getWins().toString());
		Display2.graphics.setColor(13794058);
		Display2.graphics.fillRect(2, 45, this.leftBarWidth, 15);
		// The wins label is centred in the wins part, or placed at x 3 when its width is more than
		// half that part.
		Resources.smallFont.drawString(Display2.graphics, this.table.getWins().toString() + StringTable.getVietnameseText(151), (this.textWidth > this.leftBarWidth >> 1) ? 3 : ((this.leftBarWidth >> 1) - (this.textWidth >> 1)), 45, 20);
		this.textWidth = Resources.smallFont.stringWidth(this.table.getLosses().toString());
		Display2.graphics.setColor(683474);
		Display2.graphics.fillRect(2 + this.leftBarWidth, 45, this.width - 4 - this.leftBarWidth, 15);
		// Same rule for the losses part, offset by leftBarWidth; >> binds looser than -, so the
		// half used is (width - leftBarWidth) >> 1.
		Resources.smallFont.drawString(Display2.graphics, this.table.getLosses().toString() + StringTable.getVietnameseText(151), this.leftBarWidth + ((this.textWidth > this.width - this.leftBarWidth >> 1) ? 3 : ((this.width - this.leftBarWidth >> 1) - (this.textWidth >> 1))), 45, 20);
		super.paintContent();
	}

	public final boolean onInput(final int type, final int button) {
		// Both codes flip the same two flags and return false; any other input returns true.
		if (type == 0 && button == -3) {
			final WrappedTextWidget topPanel1 = this.topPanel1;
			topPanel1.dirty = !topPanel1.dirty;
			final WrappedTextWidget bottomPanel2 = this.bottomPanel2;
			bottomPanel2.dirty = !bottomPanel2.dirty;
			return false;
		}
		if (type == 0 && button == -4) {
			final WrappedTextWidget topPanel2 = this.topPanel1;
			topPanel2.dirty = !topPanel2.dirty;
			final WrappedTextWidget bottomPanel3 = this.bottomPanel2;
			bottomPanel3.dirty = !bottomPanel3.dirty;
			return false;
		}
		return true;
	}

	public final void actionPerformed(Object source) {
		final MenuItem menuItem;
		switch ((menuItem = (MenuItem) ((Object[])source)[0]).id) {
		case 0: {
			// The dialog's third argument follows the top widget's dirty flag, so a -3 or -4 press
			// changes which variant opens.
			if (this.topPanel1.dirty) {
				new SettlementDialog(this.table, this.seatIndex, true).showDialog4(false);
				return;
			}
			new SettlementDialog(this.table, this.seatIndex, false).showDialog4(false);
			break;
		}
		default:
			break;
		}
	}

	public final void animate() {
		super.animate();
		// now only advances while a deadline is set; once now passes it, deadline becomes 0 and
		// paintContent stops updating timeText.
		if (this.deadline != 0L) {
			this.now = System.currentTimeMillis();
			if (this.now > this.deadline) {
				this.deadline = 0L;
			}
		}
	}
}
