/*
 * On action, requests with the dialog's type, level and current player id, then dismisses the room
 * list.
 */
package app.game;

public final class ConfirmListener2 implements ActionListener {
   private final DialogData data;

   ConfirmListener2(SeatListHelper helper, DialogData data) {
      this.data = data;
   }

   public final void actionPerformed(Object event) {
      NetworkClient.sendRequest(this.data.type, this.data.level, ((Game)Game.instance).x.playerId);
      Dialog.dismissRoomList();
   }
}
