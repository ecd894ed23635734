package app.game;

public final class CancelListener implements ActionListener
{

	CancelListener(SessionController sessioncontroller)
	{
	}

	/**
	 * The controller is not kept; the action only shows a message.
	 */
	public final void actionPerformed(Object obj)
	{
		Dialog.showMessage(Strings.getString(35), true);
	}
}
