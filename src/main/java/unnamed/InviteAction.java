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
		// Sends the target's id joined with the current user's app name.
		ServerManager.sendAccountPair(lobby.target.name + MainMenu.getAppName(), lobby.target.subtitle);
	}
}
