package app.game;

public final class ConfirmListener implements ActionListener
{
    ConfirmListener(ServerListScreen serverlistscreen)
    {
    }

    /**
     * The event object is ignored. Localized message 54 is always shown.
     */
    public final void actionPerformed(Object obj)
    {
        Dialog.showMessage(LocaleStrings.getString(54), true);
    }
}
