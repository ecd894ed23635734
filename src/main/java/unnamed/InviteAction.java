package unnamed;

final class InviteAction implements ActionListener {
	private final Lobby lobby;

	InviteAction(Lobby l) {
		lobby = l;
	}

	@Override
	public void actionPerformed(Object source) {
		Dialog.closeWaitDialog();
		Dialog.showTextOpt(StringTable.getLangVi(311), false);
		// Sends the target's id joined with the current user's app name.
		NetworkClient.sendAccountPair(lobby.target.id + MainMenu.currentUser.getAppName(), lobby.target.name);
	}
}
