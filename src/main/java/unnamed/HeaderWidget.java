/*
 * Text widget with its own background. When dirty it gets a one-pixel white outline; otherwise the
 * shared box renderer draws the frame.
 */
package unnamed;

public final class HeaderWidget extends WrappedTextWidget {
   HeaderWidget(GamePanel panel) {
   }

   public final void paintBackground() {
      super.paintBackground();
      if(this.dirty) {
         Display2.graphics.setColor(16777215);
         // Width - 1 and height - 1 keep the rectangle's right and bottom edges inside the widget.
         Display2.graphics.drawRect(0, 0, this.width - 1, this.height - 1);
      } else {
         Resources.boxRenderer.draw(0, 0, this.width, this.height, false);
      }
   }
}
