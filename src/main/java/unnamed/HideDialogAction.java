/*
 * Sets the shared paused flag, then hides every dialog on the current game screen; the constructor
 * argument is ignored.
 */
package unnamed;

public final class HideDialogAction implements ActionListener {

  HideDialogAction(ConfirmLeaveAction owner) {
  }

  @Override
  public final void actionPerformed(Object sender) {
    GameFlowController.isPaused = true;
    ((GameScreen) Display2.getCurrentScreen()).hideAllDialog();
  }
}
