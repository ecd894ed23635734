/*
 * Sends the selected entry's id through sendValue1011 and shows the room notice, but only when tab
 * index 2 pairs with tab 0, or 1 with 1.
 */
package unnamed;

public final class ConfirmSelectAction implements ActionListener {	private final ProfileScreen parent;ConfirmSelectAction(ProfileScreen mainMenu){this.parent = mainMenu; } public final void actionPerformed(Object obj) {if ((ProfileScreen.getTabs(parent).getSelectedTabIndex() == 2 && parent.tab == 0) || (ProfileScreen.getTabs(parent).getSelectedTabIndex() == 1 && parent.tab == 1)) {Dialog.showRoomNotice(true);ServerManager.sendValue1011(parent.selected.id); }}}
