/*
 * Shows a dialog with one tab per room entry and a scrollable grid of bet choices, and sends the
 * chosen bet to the server. open builds the dialog only when no BetPanel is already the active
 * dialog, and refresh later fills the grid of the active one from a vector of CardData entries.
 * update runs every frame to set the cell icons and, for the focused cell, the title text and the
 * value that confirm will send. The static selectedIds vector is shared by every instance:
 * setSelectedIds stores it, removeSelected trims it, the confirm button sends it and hide clears
 * it.
 */
package app.game;

import java.util.Vector;

public final class BetPanel extends Dialog implements ActionListener {
    private TabContainer table;
   
    private Container grid;
    private Container infoPanel;
    private Vector bets;
    private SelectableMenu[] cells;
    private Label titleLabel;
    /**
     * Shared by every instance; holds Integer ids sent with a confirmed bet, and is null until
     * setSelectedIds runs and again after hide.
     */
    private static Vector selectedIds = null;
    /**
     * The imageId of the focused bet as last seen by update, or -1 when none; the confirm button
     * does nothing while it is -1.
     */
    private int selectedIndex = -1;
    private int[] roomIds;
    /**
     * Scratch values overwritten for each cell on every update pass; only the focused cell's
     * values reach the title and selectedIndex.
     */
    private String roundName;
    private int roundNo;
    private int roundKind;

    static {
        // Registers the class under id 27, then resets the shared selection.
        Static.regClass(27);
        cinitclone();
    }

    public static void setSelectedIds(Vector v) {
        selectedIds = v;
        // Stores the id list, then sends command 8 with two zero bytes to the server.
        NetworkClient.sendCommand(8, (byte)0, (byte)0);
    }

    public static void open(Vector v) {
        if (!(BaseScreen.activeDialog instanceof BetPanel)) {
            new BetPanel(v).show(true);
        }
    }

    /**
     * Does nothing unless a BetPanel is the active dialog. The given vector replaces the panel's
     * bets, and the grid is rebuilt with one 38 by 40 cell per entry, scrolled to the top, laid
     * out and focused on its first cell; icons and labels are filled in by update.
     */
    public static void refresh(int selectedIdx, int mode, Vector bets) {
        if (BaseScreen.activeDialog instanceof BetPanel) {
            BetPanel panel = (BetPanel)BaseScreen.activeDialog;
            panel.bets = bets;
            int cells = bets.size();
            Label emptyLabel;
            // An empty list clears the grid and the cells array, then adds a notice label.
            if (bets.isEmpty()) {
                panel.cells = null;
                panel.grid.removeAll();
                (emptyLabel = new Label(Lang.get(98), Resources.defaultFont)).textAlign = 17;
                panel.grid.add(emptyLabel, false);
            } else {
                panel.cells = new SelectableMenu[cells];
                panel.grid.removeAll();
                for(int k = 0; k < cells; ++k) {
                    panel.cells[k] = new SelectableMenu();
                    panel.cells[k].setBounds(0, 0, 38, 40);
                    panel.cells[k].padding = 1;
                    panel.cells[k].highlightColor = -7552257;
                    panel.cells[k].backgroundColor = -19894;
                    
                    panel.grid.add(panel.cells[k], false);
                }
                panel.grid.scrollPos = 0;
                panel.grid.spacing = PaintUtil.margin;
                panel.grid.setLayout(2);
                if (cells > 0) {
                    panel.cells[0].focusSelf();
                }
            }
        }
    }

    private BetPanel(Vector room) {
        super();
        this.backButton = new Command2(Lang.get(31), this);
        this.confirmButton = new Command2(Lang.get(241), this);
        this.bets = new Vector();
        // The dialog is half the screen height and the full width minus a border on each side; the
        // tab container fills its inner area, the info panel fills the tab's inner area minus a
        // header, and the grid takes what remains below the title label.
        this.height = Display2.screenHeight >> 1;
        this.width = Display2.screenWidth - (border << 1);
        this.top = this.left = border;
        this.bottom = Display2.screenHeight - PaintUtil.headerHeight - this.height;
        this.right = -this.height;
        (this.table = new TabContainer(0, 0, this.width - (this.padding + this.border << 1), this.height - (this.padding + this.border << 1))).wrap = true;
        (this.titleLabel = new Label("")).textAlign = 17;
        (this.infoPanel = new Container(0, 0, this.table.width - (this.table.padding + this.table.border << 1), this.table.height - (this.table.padding + this.table.border << 1) - PaintUtil.headerHeight)).add(this.titleLabel, false);
        this.grid = new Container(0, 0, this.table.width - (this.table.padding + this.table.border << 1), this.table.height - (this.table.padding + this.table.border << 1) - PaintUtil.headerHeight - this.titleLabel.height);
        this.grid.scrollableY = true;
        this.infoPanel.add(this.grid, false);
        this.infoPanel.setLayout(1);
        // Each room element is a String array with the numeric id at index 0 and the tab title at
        // index 1; roomIds keeps the ids in tab order, and every tab shows the same infoPanel
        // instance.
        this.roomIds = new int[room.size()];

        for(int i = 0; i < room.size(); ++i) {
            String[] msg = (String[])room.elementAt(i);
            this.table.addStyledTab(msg[1], this.infoPanel, Resources.defaultFont, null, null);
            ((SelectableMenu)this.table.tabBar.getChild(i)).font = Resources.defaultFont;
            this.roomIds[i] = Integer.parseInt(msg[0]);
        }

        this.table.listener = new ListSelectListener(this);
        this.table.showTab(0);
        this.add(this.table, false);
    }

    // Left (-3) and right (-4) keys move the selection inside the grid.
    public final boolean handleTouch(int type, int keyCode) {
        // Only a key press (type 0) while the grid has a selection is handled here. At the first
        // cell the left key is also passed to the parent first; the selection then moves back by
        // one and the key is consumed.
        if(this.grid.getSelectedIndex() >= 0 && keyCode == -3 && type == 0) {
            if(this.grid.getSelectedIndex() == 0) {
                super.handleTouch(type, keyCode);
            }

            this.grid.moveSelection(false, this.grid.getSelectedIndex(), 1);
            return true;
        } else if(this.grid.getSelectedIndex() >= 0 && keyCode == -4 && type == 0) {
            if(this.grid.getSelectedIndex() == this.grid.getCount() - 1) {
                super.handleTouch(type, keyCode);
            }

            this.grid.moveSelection(true, this.grid.getSelectedIndex(), 1);
            return true;
        } else {
            return super.handleTouch(type, keyCode);
        }
    }

    public final void update() {
        super.update();
        // Walks the cells from last to first, setting each icon from its CardData imageId. A
        // focused cell with a non-null label sets the title to the label, " - ", the formatted
        // code and "$", and records its imageId as the value to confirm.
        if(this.cells != null && this.cells.length != 0) {
            int index = this.cells.length;
            while(--index >= 0) {
                this.roundName = ((CardData)this.bets.elementAt(index)).label;
                this.roundNo = ((CardData)this.bets.elementAt(index)).code;
                this.roundKind = ((CardData)this.bets.elementAt(index)).imageId;
                if(this.cells[index] != null) {
                    this.cells[index].setIcon(Resources.getIcon(this.roundKind));
                }

                if(this.roundName != null && this.grid.getChild(index).focused) {
                    this.titleLabel.text = this.roundName + " - " + Formatter.formatCount((long)this.roundNo) + "$";
                    this.selectedIndex = this.roundKind;
                }
            }
        }

    }

    public final void hide() {
        super.hide();
        // Clearing the shared ids and the selection means a reopened panel has nothing to confirm
        // until update sees a focused cell.
        selectedIds = null;
        this.selectedIndex = -1;
    }

    public final void actionPerformed(Object event) {
        Command2 command;
        // The event is an Object array whose first element is the Command2 that fired.
        if((command = (Command2)((Object[])event)[0]) == this.backButton) {
            this.hide();
        } else if(command == this.confirmButton && this.selectedIndex != -1) {
            // The room and table come from the current bonus screen, which must be a TableScreen;
            // the panel closes after sending.
            NetworkClient.sendBet(((TableScreen)MainMenu.bonusScreen).roomId, ((TableScreen)MainMenu.bonusScreen).tableId, this.selectedIndex, selectedIds);
            this.hide();
        }

    }

    public static void removeSelected(int id) {
        if(selectedIds != null && !selectedIds.isEmpty()) {
            // Scans from the end and removes only the last matching Integer, so each duplicate of
            // an id needs its own call.
            for(int i = selectedIds.size(); --i >= 0; ) {
                if(((Integer)selectedIds.elementAt(i)).intValue() == id) {
                    selectedIds.removeElementAt(i);
                    return;
                }
            }

        }
    }

    static TabContainer getTable(BetPanel panel) {
        return panel.table;
    }

    static int[] getRoomIds(BetPanel panel) {
        return panel.roomIds;
    }

    public static void cinitclone() {
        selectedIds = null;
    }

    public static void clears() {
        selectedIds = null;
    }
}
