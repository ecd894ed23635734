/*
 * Shows a dialog near the bottom of the screen with one tab per (id, label) pair. All tabs share
 * one panel, which holds a title label and a scrolling page of selectable rows. setPendingIds
 * stores a list of ids and sends request 8, and refreshList later fills the rows of the open
 * dialog. animate keeps the row images and the title in step with the records and remembers the
 * focused record's imageId. The left command sends that value with the pending ids through
 * sendSeatList. pendingIds is static, so it outlives the dialog until dismiss or clears resets it.
 */
package unnamed;

import java.util.Vector;

public final class RecordListScreen extends Dialog implements ActionListener {

    private TabbedPanel table;

    private Panel page;

    private Panel layoutPanel;

    private Vector records = new Vector();

    private SelectableItem[] rows;

    private TextLabel titleLabel;

    private static Vector pendingIds = null;

    /**
     * Holds the imageId of the focused record, not a row position. The value -1 means nothing is
     * chosen, and it blocks the left command.
     */
    private int selectedIndex = -1;

    private int[] matchIds;

    private String selectedName;

    private int selectedTime;

    private int selectedStatus;

    public static void setPendingIds(Vector v) {
        pendingIds = v;
        ServerManager.sendRequest1(8, (byte)0, (byte)0);
    }

    public static void showScreen(Vector v) {
        // Only one instance is opened at a time; a call made while one is showing does nothing.
        if (!(DialogManager.currentDialog instanceof RecordListScreen)) {
            new RecordListScreen(v).showDialog4(true);
        }
    }

    /**
     * This acts only when this dialog is current, and t and b are not read. records and rows are
     * replaced together so that animate can index both by row.
     */
    public static void refreshList(int t, int b, Vector v) {
        if (DialogManager.currentDialog instanceof RecordListScreen) {
            RecordListScreen rl = ((RecordListScreen)DialogManager.currentDialog);
            rl.records = v;
            int n = v.size();
            // An empty list leaves rows null, which animate treats as nothing to do, and shows
            // text 98 instead.
            if (v.isEmpty()) {
                rl.rows = null;
                rl.page.clear();
                TextLabel warn = new TextLabel(StringTable.getVietnameseText(98), Resources.smallFont);
                warn.align = 17;
                rl.page.add(warn, false);
                return;
            }
            rl.rows = new SelectableItem[n];
            rl.page.clear();
            for (int i = 0; i < n; i++) {
                rl.rows[i] = new SelectableItem();
                rl.rows[i].setBounds(0, 0, 38, 40);
                rl.rows[i].inset = 1;
                rl.rows[i].focusColor = 0xFF8CC2FF;
                rl.rows[i].normalColor = 0xFFFFB24A;
                rl.page.add(rl.rows[i], false);
            }
            rl.page.focusIndex = 0;
            rl.page.gap = Renderer.iconGap;
            rl.page.setLayoutMode(2);
            if (n > 0) {
                rl.rows[0].takeFocus();
            }
        }
    }

    private RecordListScreen(Vector matches) {
        super();
        rightCommand = new MenuItem(StringTable.getVietnameseText(31), this);
        leftCommand = new MenuItem(StringTable.getVietnameseText(241), this);
        height = Display2.screenHeight >> 1;
        // The width is the screen width minus padding on both sides. posY starts one height above
        // the screen, and targetY places the bottom edge Renderer.titleHeight above the screen's
        // bottom.
        width = Display2.screenWidth - (padding << 1);
        posX = targetX = padding;
        targetY = Display2.screenHeight - Renderer.titleHeight - height;
        posY = -height;
        table = new TabbedPanel(0, 0, width - ((inset + padding) << 1), height - ((inset + padding) << 1));
        table.horizontallyScrollable = true;
        titleLabel = new TextLabel("");
        titleLabel.align = 17;
        layoutPanel = new Panel(0, 0, table.width - ((table.inset + table.padding) << 1), table.height - ((table.inset + table.padding) << 1) - Renderer.titleHeight);

        layoutPanel.add(titleLabel, false);

        page = new Panel(0, 0, table.width - ((table.inset + table.padding) << 1), table.height - ((table.inset + table.padding) << 1) - Renderer.titleHeight - titleLabel.height);
        page.verticallyScrollable = true;

        layoutPanel.add(page, false);
        layoutPanel.setLayoutMode(1);
        matchIds = new int[matches.size()];
        for (int i = 0; i < matches.size(); i++) {
            String[] pair = (String[])matches.elementAt(i);
            // Every tab is given the same layoutPanel. pair[1] is the tab label, and pair[0] is
            // the id stored at the same index in matchIds.
            table.addTab(pair[1], layoutPanel, Resources.smallFont, null, null);
            ((SelectableItem)table.tabStrip.getItem(i)).focusedFont = Resources.smallFont;
            matchIds[i] = Integer.parseInt(pair[0]);
        }
        table.changeListener = new SelectActionListener(this);
        table.focusTab(0);
        add(table, false);
    }

    public final boolean onKeyPressed(int type, int key) {
        // With a row selected, keys -3 and -4 move the selection by one and consume the key. At
        // the first or last row, the dialog also handles the key.
        if (page.getSelectedIndex() >= 0 && key == -3 && type == 0) {
            if (page.getSelectedIndex() == 0) {
                super.onKeyPressed(type, key);
            }
            page.setSelected(false, page.getSelectedIndex(), 1);
            return true;
        }
        if (page.getSelectedIndex() >= 0 && key == -4 && type == 0) {
            if (page.getSelectedIndex() == page.getChildCount() - 1) {
                super.onKeyPressed(type, key);
            }
            page.setSelected(true, page.getSelectedIndex(), 1);
            return true;
        }
        return super.onKeyPressed(type, key);
    }

    public final void animate() {
        super.animate();
        if (rows == null || rows.length == 0) return;
        for (int i = rows.length; --i >= 0;) {
            // records must hold at least rows.length elements, and refreshList keeps the two sizes
            // equal.
            selectedName = ((Item2)records.elementAt(i)).name;
            selectedTime = ((Item2)records.elementAt(i)).index;
            selectedStatus = ((Item2)records.elementAt(i)).imageId;
            if (rows[i] != null) {
                rows[i].setImage(Resources.getImage(selectedStatus));
            }
            // Only a row whose page item is dirty updates the title, which becomes the name, a
            // dash, the grouped index and a dollar sign.
            if (selectedName != null && page.getItem(i).dirty) {
                titleLabel.text = new StringBuffer().append(selectedName).append(" - ").append(Utils.formatGrouped((long) selectedTime)).append("$").toString();
                selectedIndex = selectedStatus;
            }
        }
    }

    public final void dismiss() {
        super.dismiss();
        selectedIndex = -1;
        pendingIds = null;
    }

    public final void actionPerformed(Object src) {
        MenuItem wd = (MenuItem)((Object[])src)[0];
        if (wd == rightCommand) {
            dismiss();
        } else if (wd == leftCommand) {
            // Nothing is sent until animate has recorded a selection.
            if (selectedIndex != -1) {
                ServerManager.sendSeatList(((GameTable)MainMenu.bonusListener).roomId, ((GameTable)MainMenu.bonusListener).boardId, selectedIndex, pendingIds);
                dismiss();
            }
        }
    }

    public static void removePendingId(int matchId) {
        if (pendingIds != null && !pendingIds.isEmpty()) {
            // The scan runs from the end and removes only the last occurrence of the id.
            for (int i = pendingIds.size(); --i >= 0;) {
                if (((Integer)pendingIds.elementAt(i)).intValue() == matchId) {
                    pendingIds.removeElementAt(i);
                    break;
                }
            }
        }
    }

    static TabbedPanel getTable(RecordListScreen screen) {
        return screen.table;
    }

    static int[] getMatchIds(RecordListScreen screen) {
        return screen.matchIds;
    }

    public static void cinitclone() {
        pendingIds = null;
    }

    static {
        // Loading the class registers id 27 and resets the pending ids.
        Static.regClass(27);
        cinitclone();
    }

    public static void clears() {
        pendingIds = null;
    }
}
