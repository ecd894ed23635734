/*
 * Text widget on the owner's side of a match panel. When the match is finished, special and on the
 * owner side, painting its background also marks the left pane dirty, gives that pane the panel's
 * button as right command, and draws a box.
 */
package unnamed;

public final class OwnerPane extends WrappedTextWidget {
   private final MatchPanel panel;

   OwnerPane(MatchPanel panel) {
      this.panel = panel;
   }

   public final void paintBackground() {
      super.paintBackground();
      if(this.panel.isFinished && this.panel.isSpecial && this.panel.isOwnerSide) {
         this.panel.leftPane.setDirty(true);
         this.panel.leftPane.rightCommand = this.panel.button;
         Resources.boxRenderer.draw(0, 0, this.width, this.height, false);
      }
   }
}
