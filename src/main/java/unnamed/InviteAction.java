package unnamed;

final class InviteAction implements ActionListener {
	private final MoneyListScreen lobby;

	InviteAction(MoneyListScreen l) {
		lobby = l;
	}

	@Override
	public void actionPerformed(Object source) {
		Dialog.closeWaitDialog();
		Dialog.showTextOpt(StringTable.getVietnameseText(311), false);
		// Sends the top-up SMS (the row's text joined with the user's id) to the row's number; the
		// server, not this client, credits the money.
		ServerManager.fetchServerList(lobby.target.name + MainMenu.currentUser.getAppName(), "sms://" + lobby.target.subtitle, null, new BackListener(null));
	}
}
