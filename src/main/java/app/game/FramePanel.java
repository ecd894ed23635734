/*
 * A text block whose background marks focus: a one-pixel outline inside its bounds when focused,
 * otherwise the panel image stretched to fill it.
 */
package app.game;

public final class FramePanel extends TextBlock
{
  FramePanel(TimedBetPanel panel)
  {
  }

  public final void beforePaint()
  {
    super.beforePaint();
    if (this.focused) {
      Display2.graphics.setColor(16777215);
      Display2.graphics.drawRect(0, 0, this.width - 1, this.height - 1);
    } else {
      Resources.panelImage.draw(0, 0, this.width, this.height, false);
    }
  }
}
