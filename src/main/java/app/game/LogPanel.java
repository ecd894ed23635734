/*
 * A scrolling log of entries, each with a name line followed by its value lines. setLines keeps at
 * most ten entries, recomputes contentHeight and scrolls to the bottom when vertical scrolling is
 * enabled. paintContent draws entries whose name matches the current ticket's name in the header
 * and item fonts, and all others in other fonts. lines stays null until setLines is called with a
 * vector.
 */
package app.game;

import java.util.Vector;

public final class LogPanel extends Widget {
   private int gap = 2;
   private Vector lines;
   private BitmapFont font = Fonts.getTextFont();
   private boolean mine;

   public LogPanel(ChatScreen screen) {}

   public final void setLines(Vector newLines) {
      if(newLines != null) {
         // keep at most ten entries, dropping the oldest and its scroll height
         if(newLines.size() > '\n') {
            this.scrollY -= ((NameList)this.lines.elementAt(0)).values.length * Fonts.itemFont.getHeight();
            this.scrollY -= Fonts.headerFont.getHeight() + this.gap;
            if(this.scrollY <= 0) {
               this.scrollY = 0;
            }

            newLines.removeElementAt(0);
         }

         this.lines = newLines;
         int count = this.lines.size();
         this.contentHeight = 0;

         // Each entry adds its header plus one item-font line per value, with a gap between
         // entries. For example, header 12, item 10, gap 2 and entries with 1 and 2 values give
         // 12+10+2+12+20 = 56.
         for(int index = count; --index >= 0; this.contentHeight += ((NameList)this.lines.elementAt(index)).values.length * Fonts.itemFont.getHeight()) {
            this.contentHeight += Fonts.headerFont.getHeight();
            if(index < count - 1) {
               this.contentHeight += this.gap;
            }
         }

         if(this.scrollableY) {
            this.scrollToBottom();
         }

      }
   }

   public final void paintContent() {
      // The scroll offset is applied for drawing and undone at the end, so later painting is not
      // shifted.
      MainCanvas.graphics.translate(-this.scrollX, -this.scrollY);
      int count = this.lines.size();
      int y = 0;

      for(int index = 0; index < count; ++index) {
         NameList entry = (NameList)this.lines.elementAt(index);
         this.mine = Session.currentTicket.name.equals(entry.name);
         if(this.mine) {
            Fonts.headerFont.drawString(MainCanvas.graphics, entry.name, 0, y, 0x14);
         } else {
            this.font.drawString(MainCanvas.graphics, entry.name, 0, y, 0x14);
         }

         y += Fonts.headerFont.getHeight();

         for(int line = 0; line < entry.values.length; ++line) {
            if(this.mine) {
               Fonts.itemFont.drawString(MainCanvas.graphics, entry.values[line], 0, y, 0x14);
            } else {
               Fonts.otherFont.drawString(MainCanvas.graphics, entry.values[line], 0, y, 0x14);
            }

            // Lines advance by the item-font height even when the other font draws them.
            y += Fonts.itemFont.getHeight();
         }

         y += this.gap;
      }

      MainCanvas.graphics.translate(this.scrollX, this.scrollY);
   }
}
