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
    * Calls {@link ServerManager#sendInvite} with the action data and closes the wait dialog.
    */
   public final void actionPerformed(Object e) {
         // MainMenu.instance must be a MainMenu.
         ServerManager.sendInvite(data.kind, data.level, MainMenu.currentUser.playerId);
         Dialog.closeWaitDialog();
      }

}
