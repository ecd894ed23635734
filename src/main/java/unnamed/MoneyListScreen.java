package unnamed;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;

/**
 * Top-up screen ("MONEY"). Rows are EntryInfo ways to pay from packet 44 (type 0 SMS, 2 scratch
 * card, 6 IAP, 7 web page) or, as a plain list, the EntryInfo texts of packet 2703.
 */
public final class MoneyListScreen extends DialogManager implements ActionListener {
    /** The SMS row being confirmed; InviteAction sends its text to its number. */
    public EntryInfo target;

    private Panel moneyList;
    private Vector entries;
    private boolean isList;
    private MenuItem backItem;
    private MenuItem selectItem;

    public MoneyListScreen() {
        super(true);
        this.screenName = "MONEY";
        this.title = StringTable.getVietnameseText(274);
        this.backItem = new MenuItem(0, StringTable.getVietnameseText(50), this);
        this.selectItem = new MenuItem(1, StringTable.getVietnameseText(300), this);
        this.rightCommand = this.backItem;
        this.centerCommand = this.selectItem;
        this.moneyList = new Panel(0, Renderer.barHeight, Display2.screenWidth, Display2.screenHeight - Renderer.barHeight - Renderer.footerHeight);
        this.moneyList.verticallyScrollable = true;
        this.container.add(this.moneyList, false);
    }

    /**
     * Replaces the rows. A plain list (isList) is only shown; its rows carry no command.
     */
    public final void setMoneyList(Vector data, boolean isList) {
        this.entries = data;
        this.isList = isList;
        hideAllDialog();
        this.moneyList.clear();
        for (int i = 0; i < data.size(); i++) {
            MessageItem row = new MessageItem((Theme) data.elementAt(i), 0, 0, this.moneyList.width, Renderer.itemHeight);
            if (!isList) {
                row.selectCommand = this.selectItem;
            }
            this.moneyList.add(row, false);
        }
        // One row under another.
        this.moneyList.setLayoutMode(1);
        this.centerCommand = isList ? null : this.selectItem;
        if (data.size() > 0) {
            this.moneyList.setFocused(0);
        }
    }

    /**
     * Ids: 0 back, 1 use the focused way to pay, 2 send the scratch card of the input dialog.
     */
    public final void actionPerformed(Object event) {
        MenuItem item = (MenuItem) ((Object[]) event)[0];
        switch (item.id) {
            case 0:
                close(null);
                return;
            case 1: {
                int index = this.moneyList.getSelectedIndex();
                if (this.isList || this.entries == null || index < 0 || index >= this.entries.size()) {
                    return;
                }
                EntryInfo entry = (EntryInfo) this.entries.elementAt(index);
                switch (entry.type) {
                    case 0:
                        // SMS: the row's hint reads "send <text> to <number>"; OK sends it.
                        this.target = entry;
                        Dialog.showMessage(entry.getHint(), new MenuItem(StringTable.getVietnameseText(241), new InviteAction(this)), null, MenuItem.cancelCommand);
                        return;
                    case 2:
                        // Scratch card: serial then code; the server answers with 101 sub 17.
                        new InputDialog(StringTable.getVietnameseText(139), new String[]{"Seri:", "M\u00e3 th\u1ebb:"}, new int[]{0, 0}, new MenuItem(2, StringTable.getVietnameseText(377), this), MenuItem.backCommand).showDialog4(true);
                        return;
                    case 7:
                        try {
                            Display2.game.midlet.platformRequest(entry.name);
                        } catch (ConnectionNotFoundException e) {
                            Dialog.showTextOpt(StringTable.getVietnameseText(349), true);
                        }
                        return;
                    default:
                        Dialog.showTextOpt(StringTable.getVietnameseText(349), true);
                        return;
                }
            }
            case 2: {
                InputDialog dialog = (InputDialog) DialogManager.currentDialog;
                hideDialog();
                ServerManager.sendScratchCard(dialog.getText(0), dialog.getText(1));
                return;
            }
        }
        super.actionPerformed(event);
    }
}
