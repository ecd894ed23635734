/*
 * A horizontal slider drawn from slices of the shared slider bar image. A stretched fill shows the
 * value and a stretched remainder shows the rest. A knob and optional caption sit at the fill's
 * end. Touch input maps x to value, and key input steps value by 2. Each change notifies listener2
 * and drops the cached stretched images, so paintContent rebuilds them on the next draw.
 */
package app.game;

import javax.microedition.lcdui.Image;

public final class Slider extends Widget {
	public byte maxValue = 100;
	public int value = 0;
	public boolean showKnob = true;
	private int capWidth;
	private Image leftCap;
	private Image rightCap;
	private Image fillStart;
	private Image fillEnd;
	private String caption = null;
	private TextRenderer captionPainter = null;
	private Image cachedFill;
	private Image cachedRemainder;
	public ActionListener listener2;

	public Slider(int x, int y, int width) {
		this(x, y, width, (String)null, (TextRenderer)null);
	}

	public Slider(int x, int y, int width, String caption, TextRenderer renderer) {
		if (caption == null || renderer == null) {
			if (Resources.sliderKnob == null) {
				this.setBounds(x, y, width, Resources.sliderBar.getHeight());
			} else {
				this.setBounds(x, y, width, Math.max(Resources.sliderBar.getHeight(), Resources.sliderKnob.getHeight()));
			}
		} else {
			this.caption = caption;
			this.captionPainter = renderer;
			if (Resources.sliderKnob == null) {
				this.setBounds(x, y, width, Resources.sliderBar.getHeight() + renderer.getHeight() + 1);
			} else {
				this.setBounds(x, y, width, Math.max(Resources.sliderBar.getHeight(), Resources.sliderKnob.getHeight()) + renderer.getHeight() + 1);
			}
		}

		// The bar image is cut into 3-pixel caps at columns 0 and 3, plus 1-pixel fill columns at
		// 2 and 3. The image must therefore be at least 6 pixels wide.
		this.leftCap = Image.createImage(Resources.sliderBar, 0, 0, 3, Resources.sliderBar.getHeight(), 0);
		this.rightCap = Image.createImage(Resources.sliderBar, 3, 0, 3, Resources.sliderBar.getHeight(), 0);
		this.fillStart = Image.createImage(Resources.sliderBar, 2, 0, 1, Resources.sliderBar.getHeight(), 0);
		this.fillEnd = Image.createImage(Resources.sliderBar, 3, 0, 1, Resources.sliderBar.getHeight(), 0);
		super.focusable = true;
		// capWidth is the full bar image width. Half of it is used as the inset on each side of
		// the track.
		this.capWidth = Resources.sliderBar.getWidth();
	}

	public final void setCaption(String caption) {
		this.caption = caption;
	}

	public final void paintContent() {
		// Both caps take 3 pixels. With width 106 and capWidth 6, totalWidth is 94, and value 50
		// of 100 gives fillWidth 47.
		int totalWidth = this.width - this.capWidth - 6;
		int fillWidth = this.value * totalWidth / this.maxValue;
		int sliderHeight = Resources.sliderBar.getHeight();
		// With a caption, the bar sits 1 pixel below the caption text. Without one, it is centred
		// vertically as (height - barHeight) >> 1.
		int yPosition = this.captionPainter != null ? this.captionPainter.getHeight() + 1 : this.height - Resources.sliderBar.getHeight() >> 1;
		// A fill of 3 pixels or less draws no stretched part. Only the right cap is drawn, rotated
		// 180 degrees, in the left cap's place.
		if (fillWidth > 3) {
			Screen.graphics.drawImage(this.leftCap, this.capWidth >> 1, yPosition, 20);
			// ảnh kéo giãn được tạo lại khi giá trị thay đổi
			if (this.cachedFill == null) {
				this.cachedFill = Screen.stretchImage(this.fillStart, fillWidth, sliderHeight);
			}
			Screen.graphics.drawImage(this.cachedFill, (this.capWidth >> 1) + 3, yPosition, 20);
		} else {
			Screen.graphics.drawRegion(this.rightCap, 0, 0, 3, sliderHeight, 3, this.capWidth >> 1, yPosition, 20);
		}

		// The stretched images are cached until pointerPressed or handleKey clears them. A direct
		// write to value keeps showing the old lengths until then.
		if (totalWidth - fillWidth > 3) {
			if (this.cachedRemainder == null) {
				this.cachedRemainder = Screen.stretchImage(this.fillEnd, totalWidth - fillWidth, sliderHeight);
			}
			Screen.graphics.drawImage(this.cachedRemainder, (this.capWidth >> 1) + 3 + fillWidth, yPosition, 20);
			Screen.graphics.drawImage(this.rightCap, this.width - (this.capWidth >> 1) - 3, yPosition, 20);
		} else {
			Screen.graphics.drawRegion(this.leftCap, 0, 0, 3, sliderHeight, 3, this.width - (this.capWidth >> 1) - 3, yPosition, 20);
		}

		// The knob and caption are drawn at the top edge, centred horizontally on the end of the
		// fill.
		if (this.showKnob && Resources.sliderKnob != null) {
			Screen.graphics.drawImage(Resources.sliderKnob, (this.capWidth >> 1) + 3 + fillWidth, 0, 17);
		}

		if (this.captionPainter != null) {
			this.captionPainter.drawString(Screen.graphics, this.caption, (this.capWidth >> 1) + 3 + fillWidth, 0, 17);
		}

	}

	public final boolean pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
		// x is measured from half a cap past the widget's absolute left edge and scaled to
		// maxValue. With left 0, capWidth 6, width 106 and x 53, (53 - 3) * 100 / 100 gives 50.
		// The result is then clamped to the range 0 to maxValue.
		this.value = (x - (this.getAbsoluteX() + (this.capWidth >> 1))) * this.maxValue / (this.width - this.capWidth);
		if (this.value < 0) {
			this.value = 0;
		}

		if (this.value > this.maxValue) {
			this.value = this.maxValue;
		}

		this.listener2.actionPerformed(new Object[]{null, this});
		// Clearing the caches forces paintContent to stretch new images for the new value.
		this.cachedFill = null;
		this.cachedRemainder = null;
		return true;
	}

	public final boolean pointerDragged(int x, int y) {
		((DialogScreen)Screen.getCurrent()).dragTarget = this;
		super.dragging = true;
		return this.pointerPressed(x, y);
	}

	public final boolean handleKey(int code, int repeat) {
		// Each step moves value by 2, clamped to the range 0 to maxValue. At either limit false is
		// returned and nothing changes, so the key can be handled elsewhere.
		if (code == 0 && repeat == -3) {
			if (this.value == 0) {
				return false;
			} else {
				this.value -= 2;
				if (this.value < 0) {
					this.value = 0;
				}

				if (this.listener2 != null) {
					this.listener2.actionPerformed(new Object[]{null, this});
				}

				this.cachedFill = null;
				this.cachedRemainder = null;
				return true;
			}
		} else if (code == 0 && repeat == -4) {
			if (this.value == this.maxValue) {
				return false;
			} else {
				this.value += 2;
				if (this.value >= this.maxValue) {
					this.value = this.maxValue;
				}

				if (this.listener2 != null) {
					this.listener2.actionPerformed(new Object[]{null, this});
				}

				this.cachedFill = null;
				this.cachedRemainder = null;
				return true;
			}
		} else {
			return false;
		}
	}
}
