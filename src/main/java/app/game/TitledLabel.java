/*
 * A dialog that paints its normal content and then draws its title in white at half its width.
 */
package app.game;

public final class TitledLabel extends Dialog
{

  TitledLabel(BetScreen bs, int left, int top, int boxWidth, int boxHeight)
  {
    super(left, 0, boxWidth, boxHeight);
  }

  public final void paintContent()
  {
    super.paintContent();
    Assets.titleFont.draw(AppDisplay.graphics, title, width >> 1, 2, 17, 0xFFFFFF);
  }
}
