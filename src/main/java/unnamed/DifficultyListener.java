/*
 * Sets the owning menu screen's message to the string-table text for the selector's current index
 * each time an action fires.
 */
package unnamed;

public final class DifficultyListener implements ActionListener
{

    /**
     * Keeps the screen so later events can read its selector and write its message.
     */
    DifficultyListener(MenuScreen messagescreen)
    {
        owner = messagescreen;
    }

    public final void actionPerformed(Object obj)
    {
        // The event object is ignored; only the selected index picks the text.
        int selected = owner.selector.getSelectedIndex();
        // Indices outside 0 to 3 leave the message unchanged.
        if(selected >= 4 || selected < 0)
            return;
        switch(selected)
        {
        case 3: // '\003'
            owner.message = StringTable.getVietnameseText(485);
            break;

        case 2: // '\002'
            owner.message = StringTable.getVietnameseText(125);
            break;

        case 1: // '\001'
            owner.message = StringTable.getVietnameseText(484);
            break;

        case 0: // '\0'
            owner.message = StringTable.getVietnameseText(483);
            break;
        }
    }

    private final MenuScreen owner;
}
