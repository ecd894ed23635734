package unnamed;

/** Passes the stored action data to ServerManager and closes the wait dialog. */
public final class ConfirmAction2 implements ActionListener {
   private final ActionData data;

/**
 * The screen argument is not kept; only the action data is stored.
 */
ConfirmAction2(GameFlowController paramHomeScreen, ActionData paramActionData) {
         this.data = paramActionData;
      }

   /**
    * Answers the popup with the right button's label and closes the wait dialog.
    */
   public final void actionPerformed(Object e) {
         // MainMenu.instance must be a MainMenu.
         ServerManager.sendText125(data.kind, data.level, MainMenu.instance.rightCommand.label);
         Dialog.closeWaitDialog();
      }

}
