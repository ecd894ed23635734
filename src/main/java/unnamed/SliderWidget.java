/*
 * Horizontal slider drawn from slices of a shared bar image. It holds a value from 0 to max and
 * shows an optional knob and a label that follow the fill's end. Key and pointer input change the
 * value, notify listener3 with an Object array of null and this slider, and drop the cached
 * stretched fill images so the next paint rebuilds them at the new width.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SliderWidget extends UiWidget {
    public byte max = 100;
    public int value = 0;
    private Image trackLeft;
    private Image trackMid;
    private Image fillLeft;
    private Image fillRight;
    public ActionListener listener3;
    public boolean showOverlay = true;
    private int capWidth;
    private Image fillImageLeft;
    private Image fillImageRight;
    private String label = null;
    private Font labelStyle = null;

    /**
     * With both a label and a style, the height fits the bar (or the taller of bar and knob) plus
     * the label height and one pixel.
     */
    public SliderWidget(int x, int y, int width, String label, Font labelStyle) {
        if (label != null && labelStyle != null) {
            this.label = label;
            this.labelStyle = labelStyle;
            if (Resources.sliderKnob == null) {
                this.setBounds(x, y, width, Resources.sliderBar.getHeight() + labelStyle.getHeight() + 1);
            } else {
                this.setBounds(x, y, width, Math.max(Resources.sliderBar.getHeight(), Resources.sliderKnob.getHeight()) + labelStyle.getHeight() + 1);
            }
        } else if (Resources.sliderKnob == null) {
            this.setBounds(x, y, width, Resources.sliderBar.getHeight());
        } else {
            this.setBounds(x, y, width, Math.max(Resources.sliderBar.getHeight(), Resources.sliderKnob.getHeight()));
        }

        // Slices the bar image: columns 0-2 and 3-5 are the end caps, and columns 2 and 3 are
        // one-pixel strips later stretched to the fill widths.
        this.trackLeft = Image.createImage(Resources.sliderBar, 0, 0, 3, Resources.sliderBar.getHeight(), 0);
        this.trackMid = Image.createImage(Resources.sliderBar, 3, 0, 3, Resources.sliderBar.getHeight(), 0);
        this.fillLeft = Image.createImage(Resources.sliderBar, 2, 0, 1, Resources.sliderBar.getHeight(), 0);
        this.fillRight = Image.createImage(Resources.sliderBar, 3, 0, 1, Resources.sliderBar.getHeight(), 0);
        this.focusable = true;
        this.capWidth = Resources.sliderBar.getWidth();
    }

    public SliderWidget(int x, int y, int width) {
        this(x, y, width, null, null);
    }

    public final boolean onKeyPressed(int type, int code) {
        SliderWidget slider;
        int step;
        // Key code -3 with type 0 lowers the value by 2 and -4 raises it, clamped to 0 and max. At
        // a limit the key returns false and the listener is not called.
        if (type == 0 && code == -3) {
            step = 2;
            slider = this;
            if (this.value == 0) {
                return false;
            } else {
                slider.value -= 2;
                if (slider.value < 0) {
                    slider.value = 0;
                }

                if (slider.listener3 != null) {
                    slider.listener3.actionPerformed(new Object[]{null, slider});
                }

                slider.fillImageLeft = null;
                slider.fillImageRight = null;
                return true;
            }
        } else if (type == 0 && code == -4) {
            step = 2;
            slider = this;
            if (this.value == slider.max) {
                return false;
            } else {
                slider.value += 2;
                if (slider.value >= slider.max) {
                    slider.value = slider.max;
                }

                if (slider.listener3 != null) {
                    slider.listener3.actionPerformed(new Object[]{null, slider});
                }

                slider.fillImageLeft = null;
                slider.fillImageRight = null;
                return true;
            }
        } else {
            return false;
        }
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void paintContent() {
        // The track length excludes the bar image width and two 3-pixel caps; max must be nonzero.
        // For example, width 100, bar width 10 and value 50 of 100 give trackLength 84 and filled
        // 42.
        int trackLength = this.width - this.capWidth - 6;
        int filled = this.value * trackLength / this.max;
        int imageHeight = Resources.sliderBar.getHeight();
        // Shift binds looser than minus, so without a label the bar is centred at (height - bar
        // height) / 2. With a label it sits one pixel below the label.
        int drawY = this.labelStyle != null ? this.labelStyle.getHeight() + 1 : this.height - Resources.sliderBar.getHeight() >> 1;
        // Left side: the cap plus the cached stretched fill when more than 3 pixels are filled,
        // otherwise only the other cap rotated 180 degrees (transform 3). Anchor 20 is top-left.
        if (filled > 3) {
            Display2.graphics.drawImage(this.trackLeft, this.capWidth >> 1, drawY, 20);
            Graphics g = Display2.graphics;
            SliderWidget slider = this;
            if (this.fillImageLeft == null) {
                slider.fillImageLeft = Display2.scaleImage(slider.fillLeft, filled, imageHeight);
            }

            g.drawImage(slider.fillImageLeft, (this.capWidth >> 1) + 3, drawY, 20);
        } else {
            Display2.graphics.drawRegion(this.trackMid, 0, 0, 3, imageHeight, 3, this.capWidth >> 1, drawY, 20);
        }

        // The right side mirrors this: the stretched unfilled strip plus the right cap, or the
        // left cap rotated when 3 pixels or fewer remain.
        if (trackLength - filled > 3) {
            Graphics g = Display2.graphics;
            int w = trackLength - filled;
            SliderWidget slider = this;
            if (this.fillImageRight == null) {
                slider.fillImageRight = Display2.scaleImage(slider.fillRight, w, imageHeight);
            }

            g.drawImage(slider.fillImageRight, (this.capWidth >> 1) + 3 + filled, drawY, 20);
            Display2.graphics.drawImage(this.trackMid, this.width - (this.capWidth >> 1) - 3, drawY, 20);
        } else {
            Display2.graphics.drawRegion(this.trackLeft, 0, 0, 3, imageHeight, 3, this.width - (this.capWidth >> 1) - 3, drawY, 20);
        }

        // Knob and label use anchor 17, top and horizontally centred on the fill's end.
        if (this.showOverlay && Resources.sliderKnob != null) {
            Display2.graphics.drawImage(Resources.sliderKnob, (this.capWidth >> 1) + 3 + filled, 0, 17);
        }

        if (this.labelStyle != null) {
            this.labelStyle.drawString(Display2.graphics, this.label, (this.capWidth >> 1) + 3 + filled, 0, 17);
        }

    }

    public final boolean onPointerPressed(int x, int y) {
        super.onPointerPressed(x, y);
        // Maps the pointer across width minus the bar image width. For example, absolute x 0, bar
        // width 10, width 110 and pointer 55 give (55-5)*100/100 = 50.
        this.value = (x - (this.getAbsoluteX() + (this.capWidth >> 1))) * this.max / (this.width - this.capWidth);
        if (this.value < 0) {
            this.value = 0;
        }

        if (this.value > this.max) {
            this.value = this.max;
        }

        if (this.listener3 != null) {
            this.listener3.actionPerformed(new Object[]{null, this});
        }
        this.fillImageLeft = null;
        this.fillImageRight = null;
        return true;
    }

    public final boolean onPointerDragged(int x, int y) {
        // Dragging assumes the current screen is a DialogManager; it gives this slider focus and
        // then treats the point like a press.
        DialogManager curScreen = (DialogManager) Display2.getCurrentScreen();
        curScreen.focusedWidget = this;
        this.dragging = true;
        return this.onPointerPressed(x, y);
    }
}
