package app.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PlayerSlot extends Widget
{
	private int cardId;
	private String name;
	private static int iconPadding;
	private static byte slotX, slotY;
	public static Image cardSheet;
	public static int cardSize;
	private int badgeSize;


	/**
	 * slotX and slotY start at -1 so clearDragFlags computes them once.
	 */
	static
	{
		Static.regClass(7);
		PlayerSlot.cinitclone();
	}


	public PlayerSlot(int cardId, String name, MenuCommand cmd)
	{
		// The badge fits two digits plus a margin on each side.
		badgeSize = Resources.normalFont.getWidth("99") + (PaintUtil.margin << 1);
		this.cardId = cardId;
		// Names longer than 10 characters are cut to 10.
		if (name.length() > 10)
		{
			this.name = StringUtil.truncate(name, 10);
		}
		else
		{
			this.name = name;
		}
		fireCommand = cmd;
	}


	public final void paintContent()
	{
		if (focused)
		{
			Display2.graphics.drawImage(Resources.badgeImage, cardSize == 0x30 ? 0 : 2, cardSize == 0x30 ? 0 : 1, Graphics.TOP | Graphics.LEFT);
		}
		(focused && PaintUtil.defaultFont != null ? PaintUtil.defaultFont : Resources.normalFont).draw(Display2.graphics, name, width >> 1, height - Resources.normalFont.getHeight() - 2,
		Graphics.HCENTER | Graphics.TOP, 0xFFFFFF);
	}


	protected final void paintScrollbars()
	{
		super.paintScrollbars();
		// The sheet is a column of square frames: cardId 2 with cardSize 48 reads from y 96.
		Display2.graphics.drawRegion(cardSheet, 0, cardId * cardSize, cardSize, cardSize, 0, slotY, iconPadding, Graphics.TOP | Graphics.LEFT);
		if (HomeScreen.menuType == 0)
		{
			if ((MainMenu.resultPending && cardId == 8) || (MainMenu.counter > 0 && cardId == 1))
			{
				Display2.graphics.setColor(PaintUtil.accentColor);
				Display2.graphics.fillArc(width - slotX - (badgeSize >> 1), slotX - (badgeSize >> 1), badgeSize, badgeSize, 0, 360);
				Display2.graphics.setColor(PaintUtil.selectedColor);
				Display2.graphics.drawArc(width - slotX - (badgeSize >> 1), slotX - (badgeSize >> 1), badgeSize, badgeSize, 0, 360);
				// The badge text blinks, shown on 14 of every 20 ticks.
				if (Display2.tick % 20 > 5)
				{
					Resources.normalFont.draw(Display2.graphics, cardId == 8 ? "!" : (cardId == 1 ? "" + MainMenu.counter : "?"), width - slotX,
					slotX - (Resources.normalFont.getHeight() >> 1), Graphics.HCENTER | Graphics.TOP);
				}
			}
			if (cardId == 0)
			{
				Display2.graphics.drawImage(Resources.getCardImage(MainMenu.currentTicket.imageType, MainMenu.currentTicket.imageId), width >> 1,
				((height - Resources.titleFont.getHeight() - 40) >> 1) + border + padding, Graphics.HCENTER | Graphics.TOP);
			}
		}
	}


	public final void clearDragFlags()
	{
		// Height uses the sheet width too, since frames are square.
		width = cardSheet.getWidth() + 2 * border;
		height = cardSheet.getWidth() + 2 * border + Resources.normalFont.getHeight() + 12;
		width += (iconPadding << 1);
		// With sheet width 48, border 2 and padding 6, width is 64, slotX 16 and slotY 8.
		if (slotX == -1)
		{
			slotX = (byte) ((width - 32) >> 1);
		}
		if (slotY == -1)
		{
			slotY = (byte) ((width - cardSheet.getWidth()) >> 1);
		}
	}


	public static void cinitclone()
	{
		PlayerSlot.iconPadding = 6;
		PlayerSlot.slotX = -1;
		PlayerSlot.slotY = -1;
	}


	/**
	 * After this, slotX and slotY are 0, not -1, so clearDragFlags no longer recomputes them until
	 * cinitclone runs again.
	 */
	public static void clears()
	{
		PlayerSlot.iconPadding = 0;
		PlayerSlot.slotX = 0;
		PlayerSlot.slotY = 0;
		PlayerSlot.cardSheet = null;
		PlayerSlot.cardSize = 0;
	}
}
