/*
 * A text block painted with a rounded fill whose colour depends on whether the owner's current
 * reward item can be received, read again at every paint.
 */
package app.game;

public final class HighlightPanel extends TextBlock
{
  private final UserDialog owner;

  HighlightPanel(UserDialog owner)
  {
    this.owner = owner;
  }

  public final void beforePaint()
  {
    super.beforePaint();

    RewardItem reward;
    if ((reward = this.owner.item).canReceive)
      Display2.graphics.setColor(10420739);
    else {
      Display2.graphics.setColor(487634);
    }
    Display2.graphics.fillRoundRect(0, 0, this.width - 1, this.height - 1, 4, 4);
  }
}
