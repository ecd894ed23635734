/*
 * On each paint of a home-side betting cell not flagged isMine, focuses the away label, sets the
 * time label as its fire command and draws the frame.
 */
package app.game;

public final class PanelOpener extends TextBlock {
  private final MatchCell owner;

  PanelOpener(MatchCell owner) {
    this.owner = owner;
  }

  public final void beforePaint() {
    super.beforePaint();
    if (this.owner.isHomeSide && this.owner.isBetting && !this.owner.isMine) {
      this.owner.awayLabel.setFocused(true);
      this.owner.awayLabel.fireCommand = this.owner.timeLabel;
      Resources.frameRenderer.draw(0, 0, this.width, this.height, false);
    } 
  }
}
