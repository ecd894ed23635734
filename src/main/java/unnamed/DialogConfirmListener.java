/*
 * On any action, shows string 54 through Dialog.showTextOpt with true; the constructor ignores its
 * screen argument.
 */
package unnamed;

public final class DialogConfirmListener implements ActionListener
{
    DialogConfirmListener(ServerListScreen serverlistscreen)
    {
    }

    public final void actionPerformed(Object obj)
    {
        Dialog.showTextOpt(StringTable.getVietnameseText(54), true);
    }
}
