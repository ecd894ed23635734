/*
 * Text widget on the visitor's side of a match panel. When the match is finished, special and not
 * on the owner side, painting its background also marks the right pane dirty, gives that pane the
 * panel's button, and draws a box.
 */
package unnamed;

public final class VisitorPane extends WrappedTextWidget {
   private final MatchPanel panel;

   VisitorPane(MatchPanel panel) {
      this.panel = panel;
   }

   public final void paintBackground() {
      super.paintBackground();
      if(this.panel.isFinished && this.panel.isSpecial && !this.panel.isOwnerSide) {
         this.panel.rightPane.setDirty(true);
         this.panel.rightPane.rightCommand = this.panel.button;
         Resources.boxRenderer.draw(0, 0, this.width, this.height, false);
      }
   }
}
