/*
 * Menu tile that draws an optional frame, one cell of a shared sprite sheet chosen by kind, a
 * bottom label cut to 10 characters, and, in menu mode 0, a blinking badge or the current user's
 * avatar. Layout values are static and shared by every instance. initDefaults sets imageX and
 * badgeOffset to -1 so that the first clearDragFlags call derives them from that tile's width, and
 * later tiles reuse them. resetStatics zeroes them, so initDefaults must run again before sizing,
 * or they are never recomputed.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** 
 * 带图标、文字和角标的菜单项
 */
public final class AvatarItem extends UiWidget
{

	private int kind;
	private String label;
	private int badgeDiameter;

	static {
		Static.regClass(7);
		initDefaults();
	}

	/** 构造函数*/
	public AvatarItem(int type, String s, MenuItem menuitem)
	{
		// The badge is wide enough for a two-digit count plus an iconGap margin on each side; for
		// example, "99" at 14 px with iconGap 3 gives a 20 px circle.
		badgeDiameter = Resources.defaultFont.stringWidth("99") + (Renderer.iconGap << 1);
		kind = type;
		// Labels longer than 10 characters go through Utils.truncate so they fit under the icon.
		if(s.length() > 10)
			label = Utils.truncate(s, 10);
		else
			label = s;
		selectCommand = menuitem;
	}

	//绘制文本图像内容
	public final void paintContent() 
	{
		// The frame is drawn only while dirty is set. It is offset by (2, 1) unless cells are 48
		// px, and the label switches to Renderer.defaultFont in that state when that font exists.
		if(dirty)//底框绘制
			Display2.graphics.drawImage(Resources.frameImage, frameSize != 48 ? 2 : 0, frameSize != 48 ? 1 : 0, 20);		
		(dirty && Renderer.defaultFont != null ? Renderer.defaultFont : Resources.defaultFont).drawString(Display2.graphics, label, width >> 1, height - Resources.defaultFont.getHeight() - 2, Graphics.TOP | Graphics.HCENTER, 0xffffff);//居中
	}

	// 绘制图标和角标
	protected final void paintOverlay()
	{
		super.paintOverlay();
		// The cell is taken from the sheet row kind * frameSize, so kind 2 with 48 px cells reads
		// source rows 96 to 143.
		Display2.graphics.drawRegion(sprite, 0, kind * frameSize, frameSize, frameSize, 0, imageX, imageY, 20);

		// Badges and the avatar appear only in menu mode 0.
		if(MainMenuScreen.menuMode == 0)
		{
			// The badge shows for kind 8 while MainMenu.isBusy is set, and for kind 1 while
			// actionCounter is positive.
			if((MainMenu.isBusy && kind == 8) || (MainMenu.actionCounter > 0 && kind == 1))
			{
				Display2.graphics.setColor(Renderer.colorAccent);
				// The circle is centred at (width - badgeOffset, badgeOffset), so the corner
				// nearer the top right is set by badgeOffset.
				Display2.graphics.fillArc(width - badgeOffset - (badgeDiameter >> 1), badgeOffset - (badgeDiameter >> 1), badgeDiameter, badgeDiameter, 0, 360);
				Display2.graphics.setColor(Renderer.colorBorderFocus);
				Display2.graphics.drawArc(width - badgeOffset - (badgeDiameter >> 1), badgeOffset - (badgeDiameter >> 1), badgeDiameter, badgeDiameter, 0, 360);
				// The badge text shows for frame counts 6 to 19 of every 20, which makes it blink.
				// Kind 8 shows "!" and kind 1 shows the counter.
				if(Display2.frameCounter % 20 > 5)
					Resources.defaultFont.drawString(Display2.graphics, kind != 8 ? kind != 1 ? "?" : MainMenu.actionCounter + "" : "!", width - badgeOffset, badgeOffset - (Resources.defaultFont.getHeight() >> 1), Graphics.TOP | Graphics.HCENTER);
			}

			if(kind == 0)
				Display2.graphics.drawImage(Resources.getAvatar(MainMenu.currentUser.playerId, MainMenu.currentUser.imageIndex), width >> 1, (height - Resources.titleFont.getHeight() - 40 >> 1) + padding + inset, Graphics.TOP | Graphics.HCENTER);
		}
	}

	/** 计算尺寸和图标位置*/
	public final void clearDragFlags() {
		// Despite its name, this sizes the tile. For example, a 48 px sprite with padding 4 and
		// imageY 6 gives width 48 + 8 + 12 = 68, badgeOffset (68 - 32) / 2 = 18 and imageX (68 -
		// 48) / 2 = 10. The sprite width is reused for height, so cells are treated as square.
		width = sprite.getWidth() + (padding << 1);
		height = sprite.getWidth() + ((padding << 1) + Resources.defaultFont.getHeight()) + 12;//字体在底部稍微有个距离
		width += imageY << 1;
		// -1 is the unset marker. Once set, the value is kept for all tiles, and the byte cast
		// limits it to -128..127.
		if(badgeOffset == -1) {
			badgeOffset = (byte)(width - 32 >> 1);
		}
		if(imageX == -1) {
			imageX = (byte)(width - sprite.getWidth() >> 1);
		}
	}

	private static int imageY;
	private static byte badgeOffset;
	private static byte imageX;
	public static Image sprite;
	public static int frameSize;

	public static void initDefaults() 
	{
		imageY = 6;
		badgeOffset = -1;
		imageX = -1;
	}

	public static void resetStatics() 
	{
		imageY = 0;
		badgeOffset = 0;
		imageX = 0;
		sprite = null;
		frameSize = 0;
	}
}
