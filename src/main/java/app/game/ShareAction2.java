/*
 * Dismisses the room list, shows a wait message, then shares the owner's share item, with the
 * current ticket's code appended to its name.
 */
package app.game;

public final class ShareAction2 implements ActionListener {

	private final MoneyScreen owner;

	ShareAction2(MoneyScreen s) {
		owner = s;
	}

	public final void actionPerformed(Object obj) {
		String wait;
		Dialog.dismissRoomList();
		Dialog.showMessage(wait = StringTable.getString(311), false);
		NetworkClient.share(owner.shareItem.name
				+ Game.currentTicket.getCode(), owner.shareItem.description);
	}
}
