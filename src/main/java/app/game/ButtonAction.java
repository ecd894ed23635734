/*
 * Passes a button press to ProfileScreen.selectItem, with the screen and the count of the list
 * item bound when the action was made.
 */
package app.game;

public class ButtonAction implements ActionListener {
   private final ListItem item;
   private final ProfileScreen screen;

   ButtonAction(ProfileScreen screen, ListItem item) {
      this.screen = screen;
      this.item = item;
   }

   public final void actionPerformed(Object source) {
      ProfileScreen.selectItem(this.screen, this.item.count);
   }
}
