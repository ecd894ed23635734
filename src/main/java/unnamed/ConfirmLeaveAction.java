/*
 * On action, lets the current dialog be replaced, sends the stored room id through sendValue1302,
 * then shows a message with a back item.
 */
package unnamed;

public final class ConfirmLeaveAction implements ActionListener {	private final int roomId;ConfirmLeaveAction(GameFlowController fc, int id){this.roomId = id; } public final void actionPerformed(Object obj) {DialogManager.currentDialog.keepOpen = false;ServerManager.sendValue1302(roomId);Dialog.showMessageOpt(StringTable.
getVietnameseText(16), new MenuItem(StringTable.
getVietnameseText(400), new BackListener(this)), null, MenuItem.backCommand, true);
}}
