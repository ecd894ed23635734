/*
 * Sends a token login with the string given at construction; the controller argument is not kept.
 */
package unnamed;

public final class OpenLinkAction
    implements ActionListener
{

    private final String url;

    OpenLinkAction(GameFlowController gn, String url)
    {
        this.url = url;
    }

    public final void actionPerformed(Object obj)
    {
        try
        {
            // A ProtocolException from the send is caught and ignored.
            ServerManager.sendLoginWithToken(url);
        }
        catch(ProtocolException protocolexception) { }
    }
}
