package app.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Text label with an optional icon that can scroll text too wide for it.
 */
public class Label extends Widget
{
	public String text = "";
	public GiftImage icon;
	public int iconAlign = 0;
	public int textAlign = Graphics.TOP | Graphics.LEFT;
	private int fitMode = 8;
	private int iconGap = 2;
	private int scrollOffset = 0, scrollRange = 0;
	private boolean scrolling = false, autoScroll = true;
	public BitmapFont font = Resources.normalFont, altFont = Resources.normalFont;
	public boolean highlight = false;
	public byte background = 0;
	private long scrollStartTime;
	private long scrollDelay = -1L;
	private long pauseStart;
	private long pauseDelay = -1L;


	public Label()
	{
		focusable = false;
	}


	public Label(String txt)
	{
		this(txt, Resources.titleFont);
	}


	public Label(String txt, BitmapFont font)
	{
		this(txt, font, font);
	}


	private Label(String txt, BitmapFont font, BitmapFont altFont)
	{
		this.font = font;
		this.altFont = altFont;
		this.border = PaintUtil.margin;
		setText(txt);
		focusable = false;
	}


	public Label(GiftImage gimg)
	{
		icon = gimg;
	}


	public final void setText(String txt)
	{
		text = txt;
		// Sizes use the larger of both fonts, so switching fonts on focus never changes the
		// label's size.
		contentHeight = Math.max(font.getHeight(), altFont.getHeight());
		
		if (text != null)
		{
			contentWidth = Math.max(font.getWidth(text), altFont.getWidth(text));
		}
		
		if (icon != null)
		{
			contentWidth += (icon.width + iconGap);
			contentHeight = Math.max(icon.height, contentHeight);
		}
		
		// For example, contentHeight 12 with border 2 and padding 1 gives height 18.
		height = contentHeight + 2 * (border + padding);
		width = contentWidth + 2 * (border + padding);
	}


	public final void setIcon(Image img)
	{
		setIconImage(img, img.getWidth(), img.getHeight(), !true);
	}


	public final void setIconImage(Image img, int width, int height, boolean isDrawBorder)
	{
		if (img == null)
		{
			return;
		}
		
		icon = new GiftImage(img, width, height, false);
		setContentSize(width, height);
	}


	public void paintContent()
	{
		if (icon == null && (text == null || text.length() == 0))
		{
			return;
		}
		
		// contentX and contentY are the total inset on both sides, not an origin; the clip is
		// saved here because fit mode 8 narrows it below.
		int clipX1 = Display2.graphics.getClipX(), clipY1 = Display2.graphics.getClipY(), clipX2 = Display2.graphics.getClipWidth(), clipY2 = Display2.graphics.getClipHeight(), contentX = 2 * (border + padding), contentY = 2 * (border + padding);
		
		if (icon != null)
		{
			if (text == null || "".equals(text))
			{
				icon.draw(Display2.graphics, iconAlign, (textAlign == (Graphics.TOP | Graphics.HCENTER) ? (width - contentX) >> 1 : (textAlign == (Graphics.TOP | Graphics.LEFT) ? 0 : width - contentX)), (height - contentY) >> 1, 0, (textAlign == (Graphics.TOP | Graphics.HCENTER) ? Graphics.HCENTER | Graphics.VCENTER : (textAlign == (Graphics.TOP | Graphics.LEFT) ? Graphics.LEFT | Graphics.VCENTER : Graphics.RIGHT | Graphics.VCENTER)));
				return;
			}
			switch (fitMode)
			{
			case 4:
				icon
				.draw(Display2.graphics, iconAlign, (textAlign == (Graphics.TOP | Graphics.RIGHT) ? width - contentX
				: iconGap + Math.max(font.getWidth(text), altFont.getWidth(text))), (height - contentY) >> 1, 0,
				textAlign == (Graphics.TOP | Graphics.RIGHT) ? Graphics.RIGHT | Graphics.VCENTER : Graphics.LEFT | Graphics.VCENTER);
				break;
			case 8:
				icon
				.draw(Display2.graphics, iconAlign, (textAlign == (Graphics.TOP | Graphics.RIGHT) ? width - contentX - iconGap
				- Math.max(font.getWidth(text), altFont.getWidth(text)) : 0), (height - contentY) >> 1, 0, textAlign == (Graphics.TOP | Graphics.LEFT) ? Graphics.LEFT | Graphics.VCENTER
				: Graphics.RIGHT | Graphics.VCENTER);
				// Narrows the clip to the area right of the icon, so scrolled text never draws
				// over it.
				Display2.graphics.clipRect(icon.width + iconGap, 0, width - contentX - icon.width - iconGap, height);
				break;
			case 16:
				icon.draw(Display2.graphics, iconAlign, (textAlign == (Graphics.TOP | Graphics.HCENTER) ? (width - contentX) >> 1 : (textAlign == (Graphics.TOP | Graphics.RIGHT) ? width - contentX : 0)), height - contentY, 0, Graphics.HCENTER | Graphics.BOTTOM);
				break;
			case 32:
				icon.draw(Display2.graphics, iconAlign, (textAlign == (Graphics.TOP | Graphics.HCENTER) ? (width - contentX) >> 1 : (textAlign == (Graphics.TOP | Graphics.RIGHT) ? width - contentX
				: 0)), 0, 0, Graphics.HCENTER | Graphics.TOP);
				break;
			default:
				break;
			}
		}
		switch (textAlign)
		{
		case Graphics.TOP | Graphics.HCENTER:
			if (icon == null)
			{
				(focused ? altFont : font).draw(Display2.graphics, text, (width - contentX) >> 1, (height
				- (focused ? altFont.getHeight() : font.getHeight()) - contentY) >> 1, textAlign);
				break;
			}
			(focused ? altFont : font).draw(Display2.graphics, text,
			(fitMode == 8 ? width - contentX : (fitMode == 4 ? width - contentX - icon.width - iconGap : (width - contentX) >> 1)),
			(fitMode != 4 && fitMode != 8 ? (fitMode == 16 ? 0 : height - contentY - (focused ? altFont.getHeight() : font.getHeight()))
			: (height - (focused ? altFont.getHeight() : font.getHeight()) - contentY) >> 1), textAlign);
			break;
		case Graphics.TOP | Graphics.LEFT:
			if (icon == null)
			{
				(focused ? altFont : font).draw(Display2.graphics, text, scrollOffset,
				(height - (focused ? altFont.getHeight() : font.getHeight()) - contentY) >> 1, textAlign);
				break;
			}
			(focused ? altFont : font).draw(Display2.graphics, text, (fitMode == 8 ? icon.width + iconGap + scrollOffset : 0),
			(height - (focused ? altFont.getHeight() : font.getHeight()) - contentY) >> 1, Graphics.TOP | Graphics.LEFT);
			break;
		case Graphics.TOP | Graphics.RIGHT:
			if (icon == null)
			{
				(focused ? altFont : font).draw(Display2.graphics, text, width - contentX,
				(height - (focused ? altFont.getHeight() : font.getHeight()) - contentY) >> 1, textAlign);
				break;
			}
			(focused ? altFont : font).draw(Display2.graphics, text,
			(fitMode == 8 ? width - contentX : width - contentX - icon.width - iconGap),
			(height - (focused ? altFont.getHeight() : font.getHeight()) - contentY) >> 1, textAlign);
			break;
		default:
			break;
		}
		// Restores the saved clip so the narrowing above doesn't leak into later painting.
		Display2.graphics.setClip(clipX1, clipY1, clipX2, clipY2);
	}


	public void beforePaint()
	{
		// Blinks red on 6 of every 10 ticks.
		if (highlight && Display2.tick % 10 > 3)
		{
			Display2.graphics.setColor(0xEE0000);
			Display2.graphics.fillRect(0, 0, width, height);
		}
		else if (background == 1)
		{
			Display2.graphics.setColor(0x0C3E88);
			Display2.graphics.fillRect(0, 0, width, height);
		}
	}


	public final void startScroll(long initDelay)
	{
		// The scroll range is how far the text overflows: text 120 wide in a width of 100 with
		// border plus padding 3, and no icon, gives 120 - 94 = 26.
		int totalWidth = text == null ? 0 : altFont.getWidth(text);
		scrollRange = background == 0 ? (totalWidth - (width - 2 * (border + padding))
		- (icon == null || textAlign == Graphics.HCENTER ? 0 : (iconGap + icon.width))) : totalWidth;
		// Scrolling is armed only when the text overflows, and it begins 1000 ms after this call.
		if (true ? scrollRange > 0 && width > 0 : false)
		{
			scrollStartTime = System.currentTimeMillis();
			scrollDelay = 1000;
		}
	}


	/**
	 * Stops scrolling and starts a pause; update acts when the pause ends.
	 */
	private void resetScroll(int pauseDelay)
	{
		scrolling = false;
		pauseStart = System.currentTimeMillis();
		this.pauseDelay = pauseDelay;
	}


	public void update()
	{
		super.update();
		long now = System.currentTimeMillis();
		if (scrollDelay != -1 && now - scrollStartTime >= scrollDelay)
		{
			scrollDelay = -1;
			scrolling = true;
		}
		// When the pause ends, a label with background 1 slides off the top, any other rewinds to
		// its start.
		if (pauseDelay != -1 && now - pauseStart >= pauseDelay)
		{
			pauseDelay = -1;
			if (background == 1)
			{
				targetY = -height;
			}
			else
			{
				scrollOffset = 0;
			}
		}
		// Text moves 2 px per update, only while the widget sits at its target position.
		if (scrolling && posY == targetY && posX == targetX)
		{
			scrollOffset -= 2;
			if (scrollOffset < -scrollRange)
			{
				resetScroll(1000);
			}
		}
		// Once fully above the top edge, the screen drops its reference to this label.
		if (posY <= -height) // move off screen top
		{
			BaseScreen.scrollingLabel = null;
		}
	}


	public void fireAction()
	{
		super.fireAction();
		if (autoScroll)
		{
			startScroll(1000);
		}
	}


	/**
	 * Scrolling in progress on load is stopped and rewound on the next update.
	 */
	public void onLoad()
	{
		super.onLoad();
		if (autoScroll)
		{
			if (scrolling)
			{
				resetScroll(0);
			}
		}
	}
}
