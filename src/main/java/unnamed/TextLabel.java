/*
 * Widget that shows text, an image, or both, with the image placed left, right, above or below the
 * text according to anchor. setText and setImageSized set content and outer size. paintContent
 * draws inside the padded area and restores the clip afterwards. animate drives three timed
 * behaviours: a delayed horizontal text scroll that starts with startScroll, pauses and resets;
 * the mode 1 slide off the top; and a 20-step flight between two points. fireAction starts
 * scrolling, and onHide schedules an immediate reset.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 用文本或图像显示的小部件
 */
public class TextLabel extends UiWidget
{
    public String text;//要显示的文本

    public GiftImage image;//要显示的图像

    public int offsetX = 0;//绘制时的x偏移量

    /** 内容对其 */
    public int align = Graphics.TOP | Graphics.LEFT;

    //图像相对文字的位置
    private int anchor = Graphics.RIGHT;
    //间隔
    private int spacing = 2;
    //文字的横向偏移（滚动用）
    private int indent = 0;
    //滚动范围
    private int scrollRange = 0;
    //是否正在滚动
    private boolean scrollReset = false;

    /**
     * autoScroll is only ever true in this class, so each fireAction starts scrolling.
     */
    private boolean autoScroll = true;

    public Font font = Resources.defaultFont;
    public Font focusedFont = font;

    public boolean blinking = false;

    public byte mode = 0;

    /**
     * startTime and scrollDelay time the wait before scrolling; pauseStart and pauseDuration time
     * the stop at the end. -1 means the timer is not running.
     */
    private long startTime;
    private long scrollDelay = -1L;
    private long pauseStart;
    private long pauseDuration = -1L;

    /** 礼物飞行：从(startX, startY)移到(endX, endY) */
    public int startX, startY, endX, endY;
    /** 飞行进度（每轴的更新次数，0到FLIGHT_STEPS）；-1表示不在飞行 */
    public int currentX = -1, currentY = -1;
    /**
     * At 20 steps per axis, with startX 0, endX 100 and progress 5, posX is 0 + 100 * 5 / 20 = 25.
     */
    private static final int FLIGHT_STEPS = 20;

    public TextLabel()
    {
        text = "";
        focusable = false;
    }

    public TextLabel(String text)
    {
        this(text, Resources.titleFont);
    }

    public TextLabel(String text, Font font)
    {
        this(text, font, font);
    }

    /**
     * padding must be set before setText, because setText adds it into width and height.
     */
    private TextLabel(String text, Font font, Font focusedFont)
    {
        this.text = "";
        this.font = font;
        this.focusedFont = focusedFont;
        padding = Renderer.iconGap;
        setText(text);
        focusable = false;
    }

    public TextLabel(GiftImage image)
    {
        text = "";
        this.image = image;
    }

    /**
     * Width and height use the larger of the two fonts, so focus changes never resize the label.
     * For example, 40 px text, a 16 px image frame and spacing 2 give contentWidth 58, and with
     * padding plus inset of 3 the width becomes 64. When text is null, the previous contentWidth
     * is kept.
     */
    public final void setText(String text)
    {
        this.text = text;
        contentHeight = Math.max(font.getHeight(), focusedFont.getHeight());//文字高度
        if(this.text != null)
            contentWidth = Math.max(font.stringWidth(this.text), focusedFont.stringWidth(this.text));//文字宽度

        if(image != null)
        {
            contentWidth += spacing + image.frameWidth;//有图像 加图像宽度
            contentHeight = Math.max(image.frameHeight, contentHeight);//取高度最大
        }
        //实际宽高
        height = contentHeight + 2 * (padding + inset);
        width = contentWidth + 2 * (padding + inset);
    }

    public final void setImage(Image image)
    {
        // an item whose picture never arrived keeps no image, as setImageSized does
        if (image != null) setImageSized(image, image.getWidth(), image.getHeight(), false);
    }

    /**
     * A null image leaves the current image untouched; otherwise the content size becomes w by h.
     */
    public final void setImageSized(Image image, int w, int h, boolean aspectRatio)
    {
        if(image == null)
            return;

        this.image = new GiftImage(image, w, h, false);
        setContentSize(w, h);
    }

    public void paintContent()
    {
        if(image == null && (text == null || text.length() == 0))
            return;
        //保存剪切区域
        int cx = Display2.graphics.getClipX();
        int cy = Display2.graphics.getClipY();
        int cw = Display2.graphics.getClipWidth();
        int ch = Display2.graphics.getClipHeight();
        // pad2 is the total padding on both sides, so width - pad2 is the drawable content width.
        int pad2 = (padding + inset) << 1;
        if(image != null)
        {
            //有图没有文字
            if(text == null || "".equals(text))
            {
                image.drawFrameAt(Display2.graphics, offsetX, align == (Graphics.TOP | Graphics.HCENTER) ? (width - pad2) >> 1 : align == (Graphics.TOP | Graphics.LEFT) ? 0 : width - pad2, (height - pad2) >> 1, 0, align == (Graphics.TOP | Graphics.HCENTER) ? Graphics.HCENTER | Graphics.VCENTER : align == (Graphics.TOP | Graphics.LEFT) ? Graphics.VCENTER | Graphics.LEFT : Graphics.VCENTER | Graphics.RIGHT);
                return;
            //有图有文字
            } else
            {
                switch(anchor)
                {
                case Graphics.RIGHT:
                    image.drawFrameAt(Display2.graphics, offsetX, align == (Graphics.TOP | Graphics.RIGHT) ? width - pad2 - spacing - Math.max(font.stringWidth(text), focusedFont.stringWidth(text)) : 0, (height - pad2) >> 1, 0, align == (Graphics.TOP | Graphics.LEFT) ? Graphics.VCENTER | Graphics.LEFT : Graphics.VCENTER | Graphics.RIGHT);
                    // The clip is narrowed to the text area right of the image so scrolled text
                    // cannot paint over it; the saved clip is restored at the end.
                    Display2.graphics.clipRect(image.frameWidth + spacing, 0, (width - pad2) - image.frameWidth - spacing, height);
                    break;

                case Graphics.LEFT:
                    image.drawFrameAt(Display2.graphics, offsetX, align == (Graphics.TOP | Graphics.RIGHT) ? width - pad2 : spacing + Math.max(font.stringWidth(text), focusedFont.stringWidth(text)), (height - pad2) >> 1, 0, align == (Graphics.TOP | Graphics.RIGHT) ? Graphics.VCENTER | Graphics.RIGHT : Graphics.VCENTER | Graphics.LEFT);
                    break;

                case Graphics.BOTTOM:
                	image.drawFrameAt(Display2.graphics, offsetX, align == (Graphics.TOP | Graphics.HCENTER) ? (width - pad2) >> 1 : align == (Graphics.TOP | Graphics.RIGHT) ? width - pad2 : 0, 0, 0, Graphics.TOP | Graphics.HCENTER);
                    break;

                case Graphics.TOP:
                	image.drawFrameAt(Display2.graphics, offsetX, align == (Graphics.TOP | Graphics.HCENTER) ? (width - pad2) >> 1 : align == (Graphics.TOP | Graphics.RIGHT) ? width - pad2 : 0, height - pad2, 0, Graphics.BOTTOM | Graphics.HCENTER);
                	break;
                }
            }
        }
        // Text is drawn only for the three TOP alignments. indent shifts text in the TOP|LEFT
        // case, and with an image it does so only when the image is on the right.
        switch(align)
        {
        case Graphics.TOP | Graphics.HCENTER:
            if(image == null)
            {
                (dirty ? focusedFont : font).drawString(Display2.graphics, text, (width - pad2) >> 1, ((height - pad2) - (dirty ? focusedFont.getHeight() : font.getHeight())) >> 1, align);
            } else
            {
                (dirty ? focusedFont : font).drawString(Display2.graphics, text, anchor == Graphics.RIGHT ? width - pad2 : anchor == Graphics.LEFT ? width - pad2 - image.frameWidth - spacing : (width - pad2) >> 1, anchor != Graphics.LEFT && anchor != Graphics.RIGHT ? anchor == Graphics.TOP ? 0 : (height - pad2) - (dirty ? focusedFont.getHeight() : font.getHeight()) : ((height - pad2) - (dirty ? focusedFont.getHeight() : font.getHeight())) >> 1, align);
            }
            break;
        case Graphics.TOP | Graphics.LEFT:
        	if(image == null)
            {
                (dirty ? focusedFont : font).drawString(Display2.graphics, text, indent, ((height - pad2) - (dirty ? focusedFont.getHeight() : font.getHeight())) >> 1, Graphics.TOP | Graphics.LEFT);
            } else
            {
            	(dirty ? focusedFont : font).drawString(Display2.graphics, text, anchor != Graphics.RIGHT ? 0 : image.frameWidth + spacing + indent, ((height - pad2) - (dirty ? focusedFont.getHeight() : font.getHeight())) >> 1, Graphics.TOP | Graphics.LEFT);
            }
        	break;
        case Graphics.TOP | Graphics.RIGHT:
            //无图有字
            if(image == null)
            {
                (dirty ? focusedFont : font).drawString(Display2.graphics, text, width - pad2, ((height - pad2) - (dirty ? focusedFont.getHeight() : font.getHeight())) >> 1, Graphics.TOP | Graphics.RIGHT);
            //有图有字
            } else
            {
                (dirty ? focusedFont : font).drawString(Display2.graphics, text, anchor != Graphics.RIGHT ? width - pad2 - image.frameWidth - spacing : width - pad2, ((height - pad2) - (dirty ? focusedFont.getHeight() : font.getHeight())) >> 1, Graphics.TOP | Graphics.RIGHT);
            }
        	break;
        }


        //恢复剪切区域
        Display2.graphics.setClip(cx, cy, cw, ch);
    }

    /**
     * 背景闪烁或高亮
     */
    public void paintBackground()
    {
        // While blinking, frames 4 to 9 of every 10 are filled red.
        if(blinking && Display2.frameCounter % 10 > 3)
        {
            Display2.graphics.setColor(0xee0000);
            Display2.graphics.fillRect(0, 0, width, height);
        } else
        if(mode == 1)
        {
            Display2.graphics.setColor(0xc3e88);
            Display2.graphics.fillRect(0, 0, width, height);
        }
    }

    //计算滚动范围，需要滚动时开始计时
    public final void startScroll(long delay)
    {
        // The focused font measures the text, which matches what setText reserved.
        int textWidth =  text != null ? focusedFont.stringWidth(text) : 0;
        
        // In mode 0 the range is how far the text overflows the content area, minus the image
        // space. For example, 120 px text in a 100 px label with 4 px padding plus inset scrolls
        // 120 - 92 = 28 px. In mode 1 the range is the whole text width.
        if(mode == 0)
        	scrollRange = textWidth - (width - ((padding + inset) << 1)) - ((image != null && align != Graphics.HCENTER ? spacing + image.frameWidth : 0));//滚动范围
        else
            scrollRange = textWidth;

        // Only an overflowing, laid-out label starts the 1000 ms wait timer.
        if(scrollRange > 0 && width > 0)
        {
        	startTime = System.currentTimeMillis();
        	scrollDelay = 1000L;
        }
    }

    /**
     * Scrolling stops and the pause timer starts; animate resets the position when the timer ends.
     */
    private void pauseScroll(int pauseDuration)
    {
        scrollReset = false;
        pauseStart = System.currentTimeMillis();
        this.pauseDuration = pauseDuration;
    }

    /** 动画移动处理*/
    public void animate()
    {
        // Once the wait ends, scrollReset turns scrolling on.
        super.animate();
        long timeElapsed = System.currentTimeMillis();
        //等待时间到后开始滚动
        if(scrollDelay != -1L && timeElapsed - startTime >= scrollDelay)
        {
            scrollDelay = -1L;
            scrollReset = true;
        }
        //停顿时间到后复位
        if(pauseDuration != -1L && timeElapsed - pauseStart >= pauseDuration)
        {
            // When the pause ends, mode 1 slides the label up by its height, and mode 0 returns
            // the text to its start.
            pauseDuration = -1L;
            if(mode == 1)
                targetY = -height;
            else
                indent = 0;
        }
        // The text moves 2 px per call only while the widget is at rest. With a range of 28 px,
        // the 15th step reaches -30, which is past -28, so it pauses for 1000 ms.
        if(scrollReset && posY == targetY && posX == targetX)
        {
            indent -= 2;
            if(indent < -scrollRange)//滚动到头后停顿
                pauseScroll(1000);
        }
        // After the label has moved fully above its origin, it releases
        // DialogManager.scrollingWidget.
        if(posY <= -height)
            DialogManager.scrollingWidget = null;
        //进度清零后开始飞行，起点和终点可随时改变（座位移动时），每次更新重新计算位置
        if(currentX >= 0)
        {
            // Progress climbs to 20 and then holds, but the position is recomputed on every call
            // so it follows endpoints that move meanwhile. Because progress is incremented first,
            // the first frame already covers 1/20 of the path.
            if(currentX < FLIGHT_STEPS)
                currentX++;
            posX = targetX = startX + (endX - startX) * currentX / FLIGHT_STEPS;
        }
        if(currentY >= 0)
        {
            if(currentY < FLIGHT_STEPS)
                currentY++;
            posY = targetY = startY + (endY - startY) * currentY / FLIGHT_STEPS;
        }
    }

    /**
     * Focus or activation restarts the scroll measurement.
     */
    public void fireAction()
    {
        super.fireAction();
        if(autoScroll)
            startScroll(1000L);
    }

    public void onHide()
    {
        super.onHide();
        // A zero pause makes the next animate call reset the text at once.
        if(autoScroll && scrollReset)
            pauseScroll(0);
    }
}
