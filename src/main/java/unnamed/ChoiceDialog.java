/*
 * Shows a small dialog near the bottom of the screen where the player picks one entry: one of two
 * option cards in list mode, or one value from a row of numbers otherwise. A pick by pointer
 * release or by selectCommand follows the same path. In list mode the card value goes to the
 * current PokerTable screen and the dialog stays open with a checkmark. In value mode the value
 * goes to the current GameBoard screen, which then hides the dialog.
 */
package unnamed;

import java.util.Vector;

public final class ChoiceDialog
   extends Dialog
   implements ActionListener {
   /**
    * listMode decides whether options (a Vector of Card) or values is used; the other stays null,
    * so later code must keep to the chosen mode. A selectedIndex of -1 means nothing is chosen
    * yet.
    */
   public ChoiceDialog(Vector options, boolean listMode, int[] values) {
         selectedIndex = -1;
         this.isListMode = listMode;
         if (listMode) {
            message = StringTable.getVietnameseText(1);
            this.options = options;
         } else {
            message = "Chọn phỉnh";
            this.values = values;
            rightCommand = MenuItem.backCommand;
         }
         selectCommand = new MenuItem(0, StringTable.getVietnameseText(300), this);
         // The dialog is 60 pixels plus one font line tall and sits that height plus the title
         // height above the screen bottom, spanning the screen width less two icon gaps.
         setBounds(3, Display2.screenHeight - Renderer.titleHeight - 60 - Resources.font.getHeight(),
                   Display2.screenWidth - (Renderer.iconGap << 1), 60 + Resources.font.getHeight());
         highlightIndex = 0;
      }

   @Override
   public final void paintContent() {
         super.paintContent();
         Resources.font.drawString(Display2.graphics, message, width >> 1, 2, 17, 16777215);
         if (isListMode) {
            for (int i = 0; i < options.size(); i++) {
               tempOption = (Card)options.elementAt(i);
               // Painting positions a fresh Card that holds only the value, so the stored cards
               // keep their own x and y.
               tempOption = new Card(tempOption.value, (byte)6);
               // Index 1 is drawn 26 pixels right of centre and every other index 26 pixels left,
               // so only two slots are distinct.
               tempOption.x = (width >> 1) - (i == 1 ? -26 : 26);
               tempOption.y = (Resources.font.getHeight() >> 1) + 2 * Renderer.titleHeight - 2;
               tempOption.paintSmall(0);
            }
            Display2.graphics.setColor(255, 0, 0);
            // The 26-wide box spans centre-39 to centre-13 for slot 0 and centre+13 to centre+39
            // for slot 1, framing the card centred at minus or plus 26.
            Display2.graphics.drawRect((width >> 1) - (highlightIndex == 1 ? -13 : 39),
                                 (Resources.font.getHeight() >> 1) + Renderer.titleHeight, 26, 32);
            if (selectedIndex != -1) {
               Display2.graphics.drawImage(Resources.checkmark, (width >> 1) - (selectedIndex == 1 ? -26 : 26),
                                     (Resources.font.getHeight() >> 1) + 2 * Renderer.titleHeight - 2, 3);
            }
         } else {
            if (values != null && values.length > 0) {
               // Centres the row on Display2.centerX: three values give startOffset 26 and are
               // drawn at centerX-26, centerX and centerX+26, each shifted one pixel.
               startOffset = (values.length - 1) * 26 >> 1;
               for (int i = 0; i < values.length; i++) {
                  Resources.font.drawString(Display2.graphics, Utils.formatCompact((long)values[i]),
                                            Display2.centerX - startOffset + i * 26 + 1,
                                            (Resources.font.getHeight() >> 1) + (Renderer.titleHeight + (Renderer.titleHeight
                        >> 1)), 17, 16777215);
                  Display2.graphics.setColor(255, 0, 0);
                  Display2.graphics.drawRect(Display2.centerX - startOffset + 26 * highlightIndex - 10,
                                       (Resources.font.getHeight() >> 1) + (Renderer.titleHeight + (Renderer.titleHeight
                           >> 1) - 5), 22, 22);
               }
            }
         }
      }

   @Override
   public final boolean onPointerPressed(int x, int y) {
         if (isListMode) {
            // A press 13 or more pixels right of the centre picks slot 1; anything further left
            // truncates to 0 or goes negative and clamps to slot 0.
            highlightIndex = (x - posX - (width >> 1)) / 13;
            if (highlightIndex > 1) {
               highlightIndex = 1;
            }
            if (highlightIndex < 0) {
               highlightIndex = 0;
            }
         } else {
            // The pointer x maps to 26-pixel bands around the drawn values, clamped to the range of values.
            highlightIndex = (x - posX - Display2.centerX + startOffset + 13) / 26;
            System.out.println(new StringBuffer().append("index: ").append(highlightIndex).toString());
            // With three values startOffset is 26, so a press at centerX gives (26 + 13) / 26 = 1,
            // the middle value; startOffset is 0 until paintContent has run in value mode.
            if (highlightIndex > values.length - 1) {
               highlightIndex = values.length - 1;
            }
            if (highlightIndex < 0) {
               highlightIndex = 0;
            }
         }
         return true;
      }

   @Override
   public final boolean onPointerReleased(int x, int y) {
         if (isListMode) {
            ((PokerTable)Display2.getCurrentScreen())
            .sendCardChoice(((Card)options.elementAt(highlightIndex)).value);
            // The dialog stays open here; selectedIndex only moves the checkmark that paintContent
            // draws.
            selectedIndex = highlightIndex;
         } else {
            ((GameBoard)Display2.getCurrentScreen()).sendAction(values[highlightIndex]);
            ((GameBoard)Display2.getCurrentScreen()).hideDialog();
         }
         return true;
      }

   @Override
   public final boolean onKeyPressed(int type, int keyCode) {
         // Key -4 moves the highlight right and -3 moves it left, each wrapping over two slots in
         // list mode or over values.length in value mode.
         if (type == 0 && keyCode == -4) {
            highlightIndex++;
            if (isListMode) {
               if (highlightIndex > 1) {
                  highlightIndex = 0;
               }
            } else if (highlightIndex > values.length - 1) {
               highlightIndex = 0;
            }
            return true;
         }
         if (type == 0 && keyCode == -3) {
            highlightIndex--;
            if (highlightIndex < 0) {
               if (isListMode) {
                  highlightIndex = 1;
               } else {
                  highlightIndex = values.length - 1;
               }
            }
            return true;
         }
         // Other keys take the dialog's own path, where select fires selectCommand.
         return super.onKeyPressed(type, keyCode);
      }

   public final void actionPerformed(Object e) {
         MenuItem menuItem;
         // The event is the Object[] built when UiWidget fires a command, with the MenuItem at
         // index 0; only selectCommand is handled, repeating the pointer-release pick.
         if ((menuItem = (MenuItem)((Object[])e)[0]) == selectCommand) {
            if (isListMode) {
               ((PokerTable)Display2.getCurrentScreen())
               .sendCardChoice(((Card)options.elementAt(highlightIndex)).value);
               selectedIndex = highlightIndex;
            } else {
               ((GameBoard)Display2.getCurrentScreen()).sendAction(values[highlightIndex]);
               ((GameBoard)Display2.getCurrentScreen()).hideDialog();
            }
         }
      }

/**
 * Written by paintContent and read by onPointerPressed to map presses onto the drawn values.
 */
private int startOffset;
   private int[] values;
   private boolean isListMode;
private Vector options;
private Card tempOption;
   private int highlightIndex;
   private int selectedIndex;
}
