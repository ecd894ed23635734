/*
 * Action callback that sends a request for the match id at the owner table's selected row, with
 * byte argument 0.
 */
package unnamed;

public final class SelectActionListener implements ActionListener {
    private final RecordListScreen owner;

    SelectActionListener(RecordListScreen owner) {
        this.owner = owner;
    }

    public final void actionPerformed(Object o) {
        int index = RecordListScreen.getTable(this.owner).getSelectedIndex();
        ServerManager.sendRequest15Byte(RecordListScreen.getMatchIds(this.owner)[index], (byte) 0);
    }
}
