/*
 * A two-button dialog with a seconds countdown. Keys or the pointer set selected to 0 or 1. Both
 * the confirm action and the shared command send sub-command 3 for selection 0 and sub-command 4
 * otherwise, to the current screen cast to XamTable. The countdown is only drawn. When the
 * deadline passes, paintContent sets it to 0 and stops drawing it; it sends nothing. The second
 * button is selected at first.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public final class CountdownDialog extends Dialog implements ActionListener {
   private long deadline;
   private SelectableMenu yesButton;
   private SelectableMenu noButton;
   private int selected = 1;

   public CountdownDialog(byte seconds) {
      // The height is 50 pixels for the buttons and margins, plus one header line and two item
      // lines.
      int dialogHeight = 50 + Fonts.headerFont.getHeight() + (Fonts.itemFont.getHeight() << 1);
      // On screens 128 pixels wide or narrower the dialog uses the full width; on wider screens it
      // leaves a 10-pixel margin on each side.
      int left = MainCanvas.screenWidth <= 128?0:10;
      // The dialog is centred vertically. For example, a screen height of 160 and a dialog height
      // of 90 give a top of 35.
      int top = MainCanvas.screenHeight - dialogHeight >> 1;
      int dialogWidth;
      if(MainCanvas.screenWidth <= 128) {
         dialogWidth = MainCanvas.screenWidth;
      } else {
         dialogWidth = MainCanvas.screenWidth - 20;
      }

      this.setBounds(left, top, dialogWidth, dialogHeight);
      this.title = LocaleStrings.getString(233);
      // The product is computed as an int before widening; a byte of at most 127 stays well in
      // range. For example, 30 seconds adds 30000 ms.
      this.deadline = System.currentTimeMillis() + (long)(seconds * 1000);
      this.yesButton = new SelectableMenu(LocaleStrings.getString(400));
      // The first button is 60 by 20 pixels, placed 30 pixels above the dialog's bottom and inset
      // 3 or 10 pixels from the left.
      this.yesButton.setBounds(MainCanvas.screenWidth <= 128?3:10, this.height - 30, 60, 20);
      this.yesButton.padding = 1;
      this.yesButton.textAnchor = 17;
      this.yesButton.highlightColor = -16777216;
      this.yesButton.backgroundColor = -16777216;
      SelectableMenu yes = this.yesButton;
      this.addWidget(yes, false);
      this.noButton = new SelectableMenu(LocaleStrings.getString(212));
      int right = this.width;
      int margin;
      if(MainCanvas.screenWidth <= 128) {
         margin = 3;
      } else {
         margin = 10;
      }

      // The second button mirrors the first from the right edge. For example, width 220 and margin
      // 10 give x = 150.
      this.noButton.setBounds(right - margin - 60, this.height - 30, 60, 20);
      this.noButton.padding = 1;
      this.noButton.textAnchor = 17;
      this.noButton.highlightColor = -1231322;
      this.noButton.backgroundColor = -1231322;
      SelectableMenu no = this.noButton;
      this.addWidget(no, false);
      // both buttons share one command; the choice is taken from the selection
      this.yesButton.command = this.noButton.command = new Command2(100, LocaleStrings.getString(300), this);
      // The dialog starts one full height above its vertical origin.
      this.posY = -this.height;
   }

   public final void paintContent() {
      super.paintContent();
      Fonts.headerFont.drawString(MainCanvas.graphics, this.title, this.width >> 1, 2, 17, 0xffffff);
      // A deadline of 0 marks the countdown as finished.
      if(this.deadline != 0L) {
         if(System.currentTimeMillis() > this.deadline) {
            this.deadline = 0L;
         } else {
            // Integer division truncates, so with 0.9 seconds left this gives 0 and nothing is
            // drawn during the last second.
            long secondsLeft = (this.deadline - System.currentTimeMillis()) / 1000L;
            if(secondsLeft > 0L) {
               BitmapFont timerFont = Fonts.getTimerFont();
               Graphics g = MainCanvas.graphics;
               StringBuffer buffer = new StringBuffer();
               String text = buffer.append(secondsLeft).append(" ").toString();
               int x = this.width >> 1;
               int y = Fonts.headerFont.getHeight() + 22;
               timerFont.drawString(g, text, x, y, 17);
            }
         }
      }

      MainCanvas.graphics.setColor(255, 255, 255);
      // The highlight is 62 by 22 pixels, one pixel larger than the button on each side. It sits
      // at x 1 or 8, against the button's x of 3 or 10.
      if(this.selected == 0) {
         Graphics g = MainCanvas.graphics;
         int x;
         if(MainCanvas.screenWidth <= 128) {
            x = 1;
         } else {
            x = 8;
         }

         g.drawRect(x, this.height - 32, 62, 22);
      } else {
         Graphics g = MainCanvas.graphics;
         int right = this.width;
         int margin;
         if(MainCanvas.screenWidth <= 128) {
            margin = 4;
         } else {
            margin = 12;
         }

         // On wide screens this is at width - 72, one pixel left of the button at width - 70.
         g.drawRect(right - margin - 60, this.height - 32, 62, 22);
      }
   }

   public final boolean handleTouch(int action, int keyCode) {
      // With only two options, either key code with action 0 toggles the selection, wrapping in
      // both directions. Other input is reported as not handled.
      if(action == 0 && keyCode == -4) {
         ++this.selected;
         if(this.selected > 1) {
            this.selected = 0;
         }

         return true;
      } else if(action == 0 && keyCode == -3) {
         --this.selected;
         if(this.selected < 0) {
            this.selected = 1;
         }

         return true;
      } else {
         return false;
      }
   }

   public final boolean handlePointer(int x, int y) {
      // The pointer's x is measured from the dialog's centre. Left of centre or exactly on it
      // gives selection 0; right of it gives 1. For example, posX 10, width 200 and x 150 give 40,
      // which is clamped to 1.
      this.selected = x - this.posX - (this.width >> 1);
      if(this.selected > 1) {
         this.selected = 1;
      }

      if(this.selected < 0) {
         this.selected = 0;
      }

      return true;
   }

   /**
    * The coordinates are ignored; only the current selection decides the sub-command.
    */
   public final boolean confirm(int x, int y) {
      if(this.selected == 0) {
         ((XamTable)MainCanvas.getCurrentScreen()).requestSubCommandXam((byte)3);
      } else {
         ((XamTable)MainCanvas.getCurrentScreen()).requestSubCommandXam((byte)4);
      }

      return true;
   }

   public final void actionPerformed(Object source) {
      Command2 command = (Command2)((Object[])source)[0];
      switch(command.id) {
      // Case 100 runs on into the empty default.
      case 100:
         if(this.selected == 0) {
            ((XamTable)MainCanvas.getCurrentScreen()).requestSubCommandXam((byte)3);
         } else {
            ((XamTable)MainCanvas.getCurrentScreen()).requestSubCommandXam((byte)4);
         }
      default:
      }
   }
}
