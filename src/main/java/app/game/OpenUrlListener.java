package app.game;

public final class OpenUrlListener implements ActionListener
{

	OpenUrlListener(SessionController sessioncontroller, String s)
	{
		url = s;
	}

	public final void actionPerformed(Object obj)
	{
		// A ProtocolException is swallowed, so a failed open shows nothing.
		try
		{
			Network.openUrl(url);
		}
		catch (ProtocolException protocolexception)
		{
		}
	}

	private final String url;
}
