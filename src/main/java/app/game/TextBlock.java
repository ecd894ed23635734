/*
 * Wraps text to the widget's inner width, paints only the lines in view, and scrolls with keys.
 */
package app.game;

public class TextBlock extends Widget {
	private String[] lines;
	private Font font;
	public int align;
	public int lineSpacing;
	private int maxScroll;
	
	public TextBlock() {
		this.align = 20;
		this.lineSpacing = 3;
		this.lines = new String[0];
		this.border = Layout.margin;
		this.scrollableY = true;
	}
	
	public final void setText(String paramString, Font paramFont) {
		if (paramString == null)
			paramString = "";
		this.font = paramFont;
		// Wrapping uses the width at this moment, so bounds must be set first. A 12-pixel font
		// with spacing 3 and 10 lines gives contentHeight 150, and with height 100 maxScroll is
		// 50.
		this.lines = paramFont.wrapText(paramString, this.width - (this.border << 1));
		this.contentHeight = this.lines.length * (paramFont.getHeight() + this.lineSpacing);
		this.contentWidth = this.width - (this.border << 1);
		this.maxScroll = this.contentHeight - this.height;
	}
	
	public final void paintContent() {
		if (this.lines != null) {
			int i = 0;
			for (int b = 0; b < this.lines.length; b++) {
				int j = 0;
				// Align 17 (HCENTER | TOP) draws from the middle and 24 (RIGHT | TOP) from the
				// inner right edge; other values start at x 0.
				if (this.align == 17) {
					j = this.width >> 1;
				} else if (this.align == 24) {
					j = this.width - this.border;
				}
				// Lines fully above the view are skipped, and the loop stops once the next line
				// would start below the bottom edge.
				if (i - this.scrollY + this.font.getHeight() >= 0)
					this.font.drawString(AppDisplay.graphics, this.lines[b], j - this.scrollX, i - this.scrollY, this.align, 16777215);
				if ((i += this.font.getHeight() + this.lineSpacing) - this.scrollY > this.height)
					break;
			}
		}
	}
	
	public final boolean handleKey(int paramInt1, int paramInt2) {
		// keyState -2 brings a full inner height further down into view and -1 one line further
		// up, each only while the text overflows and the scroll target is not yet at its limit;
		// true means the key was used.
		if (paramInt2 == -2 && this.contentHeight > this.height - 2 * this.border && this.targetScrollY < this.maxScroll) {
			scrollIntoView(this.posX + this.border, this.targetScrollY + this.height - 2 * this.border, this.width - 2 * this.border,
					this.font.getHeight());
			return true;
		}
		
		if (paramInt2 == -1 && this.contentHeight > this.height - 2 * this.border && this.targetScrollY > 0) {
			scrollIntoView(this.posX + this.border, this.targetScrollY - this.font.getHeight(), this.width - 2 * this.border,
					this.font.getHeight());
			return true;
		}
		return false;
	}
}
