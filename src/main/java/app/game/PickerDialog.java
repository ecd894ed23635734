package app.game;

import javax.microedition.lcdui.Image;

/**
 * Shared picker with four cells, one of which is selected.
 */
public final class PickerDialog extends Dialog implements ActionListener {
   private static PickerDialog instance;
   private int cellSize = 0;
   private Image icon = null;
   private byte[] values = null;
   private int selected;
   private int startX;
   private int startY;

   public static PickerDialog getInstance() {
      if(instance == null) {
         instance = new PickerDialog();
      }

      return instance;
   }

   public PickerDialog() {
      this.okButton = new Command2("OK", this);
      int cell = Display2.screenWidth;
      int available = Display2.screenHeight - PaintUtil.headerHeight - 24;
      // Eight cells across the width: 240 px gives 30, shrunk to 25 if only 200 px of height is
      // free.
      cell /= 8;
      // shrink the cells when eight of them do not fit the free height
      if(cell << 3 > available) {
         cell = available / 8;
      }

      this.cellSize = cell;
      // Two cells wide and five cells tall.
      this.dialogWidth = this.cellSize + this.cellSize;
      this.dialogHeight = (this.cellSize << 2) + this.cellSize;
      this.dialogX = Display2.screenWidth - this.dialogHeight >> 1;
      this.contentX = this.dialogX;
      this.contentY = Display2.centerY;
      this.slideOffset = -this.dialogWidth;
      this.selected = 0;
      this.values = new byte[4];
   }

   public final boolean selectAt(int x, int y) {
      // Cell index is offset / cellSize: with cellSize 30, offset 75 picks 2. startX is only set
      // in paintItems.
      int offset = x - this.dialogX - this.startX;
      this.selected = offset / this.cellSize;
      return true;
   }

   /**
    * Hides the dialog whatever sendChoice returns. The OK button hides it only when sendChoice
    * returns true.
    */
   public final boolean confirm(int x, int y) {
      ((Session)Game.bonusScreen).sendChoice((byte)this.selected);
      ((BaseScreen) Display2.getCurrentScreen()).hideDialog();
      return true;
   }

   public final boolean handleTouch(int action, int keyCode) {
      // Selection wraps: 3 goes to 0, and 0 goes back to 3.
      if(action == 0 && keyCode == -4) {
         ++this.selected;
         if(this.selected > 3) {
            this.selected = 0;
         }

         return true;
      } else if(action == 0 && keyCode == -3) {
         --this.selected;
         if(this.selected < 0) {
            this.selected = 3;
         }

         return true;
      } else {
         return false;
      }
   }

   public final void paintItems() {
      int i;
      if(((Session)Game.bonusScreen).isInGame()) {
         for(i = 0; i < 4; ++i) {
            // Values become 1..4 in a game and 7..10 otherwise.
            this.values[i] = (byte)(2 + i - 1);
         }
      } else {
         for(i = 0; i < 4; ++i) {
            this.values[i] = (byte)(2 + 6 + i - 1);
         }
      }

      this.startX = this.cellSize >> 1;
      this.startY = this.cellSize >> 1;

      for(i = 0; i < 4; ++i) {
         ((Session)Game.bonusScreen).cardRenderer.draw(this.values[i], this.startX + i * this.cellSize, this.startY, 0, Display2.graphics);
      }

      Display2.graphics.setColor(255, 0, 0);
      Display2.graphics.drawRect(this.selected * this.cellSize + this.startX, this.startY, this.cellSize, this.cellSize);
   }

   public final void actionPerformed(Object source) {
      Command2 command;
      if((command = (Command2)((Object[])source)[0]) == this.okButton && ((Session)Game.bonusScreen).sendChoice((byte)this.selected)) {
         ((BaseScreen) Display2.getCurrentScreen()).hideDialog();
      }

   }

   public static void cinitclone() {
   }

   /**
    * The next getInstance builds a fresh dialog, resizing to the current screen.
    */
   public static void clears() {
      instance = null;
   }

   static {
      Static.regClass(6);
      cinitclone();
   }
}
