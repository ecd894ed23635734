/*
 * On each paint of a home-side betting cell flagged isMine, focuses the home label, sets the time
 * label as its fire command and draws the frame.
 */
package app.game;

public final class PanelCloser extends TextBlock {
  private final MatchCell owner;

  PanelCloser(MatchCell owner) {
    this.owner = owner;
  }

  public final void beforePaint() {
    super.beforePaint();
    if (this.owner.isHomeSide && this.owner.isBetting && this.owner.isMine) {
      this.owner.homeLabel.setFocused(true);
      this.owner.homeLabel.fireCommand = this.owner.timeLabel;
      Resources.frameRenderer.draw(0, 0, this.width, this.height, false);
    } 
  }
}
