/*
 * Shows an alert after dismissing the room list, ignoring its screen argument.
 */
package app.game;

final public class BackCommandListener implements ActionListener {

	BackCommandListener(MoneyScreen screen) {
	}

	public void actionPerformed(Object obj) {
		Dialog.dismissRoomList();
		Dialog.showAlert(Texts.getString(310), false);
	}
}
