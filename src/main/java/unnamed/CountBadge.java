/*
 * Draws a selectable item with extras. A dirty item gets an overlay image at its top-left corner.
 * A checked item with a count above 1 gets a centred label such as "x3".
 */
package unnamed;

public final class CountBadge extends SelectableItem {
   private int count;

   protected final void paintOverlay() {
      super.paintOverlay();
      if(this.dirty) {
         Display2.graphics.drawImage(Resources.overlayImage, 0, 0, 20);
      }

      if(this.checked && this.count > 1) {
         Resources.font.drawString(Display2.graphics, new StringBuffer().append("x").append(this.count).toString(), this.width >> 1, this.height >> 1, 3);
      }

   }

   public final void setCount(int count) {
      this.count = count;
   }

}
