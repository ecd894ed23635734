/*
 * Joins a table once the zone passes GameFlowController.handler.matches. If the current screen is
 * named ROOMLIST, that name is pushed onto the history first. Then it clears keepOpen, hides all
 * dialogs and shows a mode 2 popup. Next it sends room, slot and password. Last it stores roomMode
 * on BoardListScreen.selectedBoard, creating that board when it is null. A rejected zone only
 * shows an error text.
 */
package unnamed;

public final class LoginAction implements ActionListener {	private final byte zone;private final byte roomIndex;private final byte slot;private final String password;private final byte roomMode;LoginAction(GameFlowController fc1, byte packetzone, byte room, byte table, String pass, byte roomPre){this.zone = packetzone;this.roomIndex = room;this.slot = table;this.password = pass;this.roomMode = roomPre; } public final void actionPerformed(Object obj) {if (GameFlowController.handler.matches(zone)) {if (((DialogManager)Display2.getCurrentScreen()).screenName.equals("ROOMLIST"))DialogManager.history.push(((DialogManager)Display2.getCurrentScreen()).screenName);DialogManager.currentDialog.keepOpen = false;((DialogManager)Display2.getCurrentScreen()).hideAllDialog();String info = StringTable.getVietnameseText(172);Dialog.showInfoPopup(info, false);ServerManager.sendSlotText(roomIndex, slot, password);if (BoardListScreen.selectedBoard == null)BoardListScreen.selectedBoard = new BoardInfo();BoardListScreen.selectedBoard.roomMode = roomMode;} else {String errorMsg = StringTable.getVietnameseText(32);Dialog.showTextOpt(errorMsg, false); }}}
