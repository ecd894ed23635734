package app.game;

public final class SubmitListener implements ActionListener
{

	SubmitListener(SessionController sessioncontroller)
	{
		
		this.session = sessioncontroller;
	}

	public final void actionPerformed(Object obj)
	{
		// The message dialog is shown first, then account name and short code are sent.
		Dialog.showMessage(Strings.getString(278), true);
		Network.send(SessionController.getAccountName(this.session), SessionController.getShortCode(this.session));
	}

	private final SessionController session;
}
