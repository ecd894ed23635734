/*
 * Sets SeatListHelper.isLocked to true, then hides all dialogs on the current screen, which is
 * cast to DialogScreen.
 */
package app.game;

public final class HideDialogAction implements ActionListener {
   HideDialogAction(RetryAction action) {}

   public final void actionPerformed(Object source) {
      SeatListHelper.isLocked = true;
      ((DialogScreen)MainCanvas.getCurrentScreen()).hideAllDialog();
   }
}
