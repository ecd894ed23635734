/*
 * Defines a dialog placed at y 0 whatever y is passed, which paints its message centred across its
 * width above the inherited content.
 */
package unnamed;

public final class TitleBar extends Dialog
{

	TitleBar(BetScreen2 betScreen2,int x,int y,int width,int height)
	{
		super(x, 0, width, height);
	}

	public final void paintContent()
	{
		super.paintContent();
		Resources.titleFont.drawString(Display2.graphics, message, width >> 1, 2, 17, 16777215);
	}
}
