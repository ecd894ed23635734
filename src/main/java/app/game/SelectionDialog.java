/*
 * Bottom-anchored picker with two modes. Icon mode shows the cards in items as two slots;
 * confirming passes the chosen card's id to the current PokerTable2 screen's mapSlotIndex and
 * marks that slot with a check, leaving the dialog open. The other mode shows choiceIds as a
 * centred row of abbreviated values; confirming sends the chosen value to the current CardTable
 * screen's sendSeatRequest and hides the dialog. Presses and keys only move selectedIndex;
 * releases and the fire command confirm.
 */
package app.game;

import java.util.Vector;

public final class SelectionDialog extends Dialog implements ActionListener {
   private int startX;
   private int[] choiceIds;
   private boolean iconMode;
   private Vector iconItems;
   private Card iconItem;
   private int selectedIndex;
   /**
    * Stays -1 until a slot is confirmed; the check is drawn only after that.
    */
   private int confirmedIndex;

   public SelectionDialog(Vector items, boolean iconMode, int[] choiceIds) {
      this.confirmedIndex = -1;
      this.iconMode = iconMode;
      if(iconMode) {
         this.title = StringTable.getString(1);
         this.iconItems = items;
      } else {
         this.title = "Chọn phỉnh";
         this.choiceIds = choiceIds;
         this.rightCommand = MenuButton.cancelCommand;
      }

      this.fireCommand = new MenuButton(0, StringTable.getString(300), this);
      // Full width less two margins, with the bottom edge headerHeight above the screen bottom and
      // height 60 plus one font line.
      this.setBounds(3, AppDisplay.screenHeight - Layout.headerHeight - 60 - Assets.font.getHeight(), AppDisplay.screenWidth - (Layout.margin << 1), 60 + Assets.font.getHeight());
      this.selectedIndex = 0;
   }

   public final void paintContent() {
      super.paintContent();
      Assets.font.drawString(AppDisplay.graphics, this.title, this.width >> 1, 2, 17, 16777215);
      if(this.iconMode) {
         for(int index = 0; index < this.iconItems.size(); ++index) {
            this.iconItem = (Card)this.iconItems.elementAt(index);
            this.iconItem = new Card(this.iconItem.cardId, (byte)6);
            // Only two slots are laid out: index 1 goes 26 pixels right of centre, any other index
            // 26 left.
            this.iconItem.posX = (this.width >> 1) - (index == 1?-26:26);
            this.iconItem.posY = (Assets.font.getHeight() >> 1) + 2 * Layout.headerHeight - 2;
            this.iconItem.draw(0);
         }

         AppDisplay.graphics.setColor(255, 0, 0);
         // The 26-pixel box spans centre-39 to centre-13 for slot 0 and centre+13 to centre+39 for
         // slot 1, framing the card at ±26.
         AppDisplay.graphics.drawRect((this.width >> 1) - (this.selectedIndex == 1?-13:39), (Assets.font.getHeight() >> 1) + Layout.headerHeight, 26, 32);
         if(this.confirmedIndex != -1) {
            AppDisplay.graphics.drawImage(Assets.checkImage, (this.width >> 1) - (this.confirmedIndex == 1?-26:26), (Assets.font.getHeight() >> 1) + 2 * Layout.headerHeight - 2, 3);
         }
      } else if(this.choiceIds != null && this.choiceIds.length > 0) {
         // half the width of the row of choices, used to center it
         this.startX = (this.choiceIds.length - 1) * 26 >> 1;

         for(int index = 0; index < this.choiceIds.length; ++index) {
            // Example with three values: startX is 26, so they are drawn at centerX-25, centerX+1
            // and centerX+27.
            Assets.font.drawString(AppDisplay.graphics, StringUtil.abbreviate((long)this.choiceIds[index]), AppDisplay.centerX - this.startX + index * 26 + 1, (Assets.font.getHeight() >> 1) + (Layout.headerHeight + (Layout.headerHeight >> 1)), 17, 16777215);
            AppDisplay.graphics.setColor(255, 0, 0);
            // The 22-pixel box is centred on the selected value's x.
            AppDisplay.graphics.drawRect(AppDisplay.centerX - this.startX + 26 * this.selectedIndex - 10, (Assets.font.getHeight() >> 1) + (Layout.headerHeight + (Layout.headerHeight >> 1) - 5), 22, 22);
         }
      }

   }

   public final boolean pointerPressed(int x, int y) {
      if(this.iconMode) {
         // Example: an offset of 20 right of centre gives 1, 5 gives 0, and -30 gives -2, clamped
         // to 0.
         this.selectedIndex = (x - this.posX - (this.width >> 1)) / 13;
         if(this.selectedIndex > 1) {
            this.selectedIndex = 1;
         }

         if(this.selectedIndex < 0) {
            this.selectedIndex = 0;
         }
      } else {
         // The pointer x maps to 26-pixel bands around the drawn choices, clamped to a valid index.
         this.selectedIndex = (x - this.posX - AppDisplay.centerX + this.startX + 13) / 26;
         System.out.println((new StringBuffer()).append("index: ").append(this.selectedIndex).toString());
         if(this.selectedIndex > this.choiceIds.length - 1) {
            this.selectedIndex = this.choiceIds.length - 1;
         }

         if(this.selectedIndex < 0) {
            this.selectedIndex = 0;
         }
      }

      return true;
   }

   public final boolean pointerReleased(int x, int y) {
      // Release confirms the current selection wherever the pointer is.
      if(this.iconMode) {
         ((PokerTable2)AppDisplay.getCurrentScreen()).mapSlotIndex(((Card)this.iconItems.elementAt(this.selectedIndex)).cardId);
         this.confirmedIndex = this.selectedIndex;
      } else {
         ((CardTable)AppDisplay.getCurrentScreen()).sendSeatRequest(this.choiceIds[this.selectedIndex]);
         ((CardTable)AppDisplay.getCurrentScreen()).hideDialog();
      }

      return true;
   }

   public final boolean handleKey(int type, int keyCode) {
      // Key -4 steps forward and -3 back, wrapping within the two slots or within choiceIds; only
      // type 0 events are handled, others return false.
      if(type == 0 && keyCode == -4) {
         ++this.selectedIndex;
         if(this.iconMode) {
            if(this.selectedIndex > 1) {
               this.selectedIndex = 0;
            }
         } else if(this.selectedIndex > this.choiceIds.length - 1) {
            this.selectedIndex = 0;
         }

         return true;
      } else if(type == 0 && keyCode == -3) {
         --this.selectedIndex;
         if(this.selectedIndex < 0) {
            if(this.iconMode) {
               this.selectedIndex = 1;
            } else {
               this.selectedIndex = this.choiceIds.length - 1;
            }
         }

         return true;
      } else {
         return false;
      }
   }

   public final void actionPerformed(Object event) {
      MenuButton source;
      // The event is an Object[] whose first element is the firing MenuButton; any source but
      // fireCommand is ignored.
      if((source = (MenuButton)((Object[])event)[0]) == this.fireCommand) {
         if(this.iconMode) {
            ((PokerTable2)AppDisplay.getCurrentScreen()).mapSlotIndex(((Card)this.iconItems.elementAt(this.selectedIndex)).cardId);
            this.confirmedIndex = this.selectedIndex;
            return;
         }

         ((CardTable)AppDisplay.getCurrentScreen()).sendSeatRequest(this.choiceIds[this.selectedIndex]);
         ((CardTable)AppDisplay.getCurrentScreen()).hideDialog();
      }

   }
}
