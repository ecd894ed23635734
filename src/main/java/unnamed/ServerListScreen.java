/*
 * Dialog that lists servers from the shared ServerManager.serverList and connects to the one
 * picked. buildList fills it with a first row for the connect command, then one row per server, so
 * a row index is the server index plus one. Command 1 shows a notice and reloads the list on a new
 * thread through run; command 2 dismisses the dialog and connects to the chosen server; command 3
 * opens help. Server assets load in the constructor and are released in dismiss.
 */
package unnamed;

import java.util.Vector;

public final class ServerListScreen extends Dialog implements ActionListener, Runnable{
    private Panel listBox;
    private MenuItem connectCommand;
    private MenuItem serverSelectCommand;
    private Vector servers;

    public ServerListScreen() {
        this.message = StringTable.getVietnameseText(316);
        Resources.loadServerAssets();
        this.connectCommand = new MenuItem(1, StringTable.getVietnameseText(374), this);
        this.serverSelectCommand = new MenuItem(2, StringTable.getVietnameseText(241), this);
        this.leftCommand = this.connectCommand;
        this.rightCommand = MenuItem.backCommand;
        this.listBox = new Panel();
        this.listBox.horizontallyScrollable = true;
        this.listBox.verticallyScrollable = true;
        add(this.listBox,false);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        Resources.releaseServerAssets();
    }

    /**
     * Besides adding the rows, this sets the dialog's size, position and initial focus.
     */
    public void buildList() {
        if ((ServerManager.serverList.isEmpty())) {
            // Seeding an empty list guarantees at least one server row, which the focus call at
            // the end needs.
            ServerManager.serverList.addElement(new TextEntry("203.0.113.1", 19125, "Kim Khanh"));
            ServerManager.serverList.addElement(new TextEntry("203.0.113.2", 19125, "Kim Ngan"));
            ServerManager.serverList.addElement(new TextEntry("203.0.113.2", 19124, "Kim Chau"));
            ServerManager.serverList.addElement(new TextEntry("203.0.113.1", 19124, "Kim Ngoc"));
            }
        SelectableItem connectButton = new SelectableItem(StringTable.getVietnameseText(374));
        connectButton.height = (Renderer.iconGap << 1) + Resources.iconImage.getHeight();
        connectButton.setImage(Resources.iconImage);
        connectButton.selectCommand = new MenuItem(1, StringTable.getVietnameseText(241), this);
        this.listBox.add(connectButton, false);
        // The shuffled list is stored back into ServerManager, so rows follow the same order as
        // serverList and command 2 can index serverList directly.
        ServerManager.serverList = ServerManager.shuffle(ServerManager.serverList);
        this.servers = ServerManager.serverList;
        for (int i = 0, count = this.servers.size(); i < count; i++) {
            SelectableItem serverEntry = new SelectableItem(((TextEntry) this.servers.elementAt(i)).text);
            serverEntry.height = connectButton.height;
            serverEntry.setImage(Resources.iconImage);
            serverEntry.selectCommand = this.serverSelectCommand;
            this.listBox.add(serverEntry, false);
        }
        this.listBox.setLayoutMode(1);
        // Height is capped at the screen height minus footer, bar and a 20-pixel margin; a 320
        // screen with footer 30 and bar 20 caps it at 250.
        int maxHeight = Display2.screenHeight - Renderer.footerHeight - Renderer.barHeight - 20;
        int contentHeight = ((this.inset + this.padding) << 1) + Renderer.barHeight + this.listBox.contentHeight;
        if (contentHeight > maxHeight) {
            contentHeight = maxHeight;
        }
        this.height = contentHeight;
        if ((Display2.screenWidth > 130)) {
            this.width = Display2.dialogWidth;
        } else {
            this.width = Display2.screenWidth - 10;
        }
        // posY starts one dialog height above the top edge while targetX and targetY hold the
        // centred position.
        this.posX = this.targetX = (Display2.screenWidth - this.width) >> 1;
        this.posY = Display2.screenHeight - this.height >> 1;
        this.targetY = this.posY;
        this.posY = -this.height;
        this.listBox.setBounds(0, Renderer.barHeight, this.width - ((this.inset + this.padding) << 1), (this.height - ((this.inset + this.padding) << 1)) - Renderer.barHeight);
        // Item 1 is the first server row, skipping the connect row at 0.
        this.listBox.getItem(1).takeFocus();
    }

    @Override
    public final void paintContent() {
        super.paintContent();
        Resources.font.drawString(Display2.graphics, StringTable.getVietnameseText(316), this.width - ((this.inset + this.padding) << 1) >> 1, 0, 17, 16777215);
    }

    public void actionPerformed(Object data) {
        int actionId;
        // The first data element may be a MenuItem or a boxed Integer id; both lead to the same
        // action ids.
        if ((((Object[]) data)[0] instanceof MenuItem)) {
            actionId = ((MenuItem) ((Object[]) data)[0]).id;
        } else {
            actionId = ((Integer) ((Object[]) data)[0]);
        }
        switch (actionId) {
            case 1: {
                Dialog.showRoomNotice(true);
                new Thread(this).start();
                return;
            }
            case 2: {
                // Subtracting one skips the connect row; the range check rejects that row and
                // anything past the list.
                int selectedIndex = this.listBox.getSelectedIndex() - 1;
                if ((selectedIndex >= 0) && (selectedIndex < this.servers.size())) {
                    this.dismiss();
                    ServerManager.defaultServer = ((TextEntry) ServerManager.serverList.elementAt(selectedIndex));
                    // The callback is copied from LoginScreen before connect is called.
                    ServerManager.callback = LoginScreen.callback;
                    Dialog.showInfoPopup(StringTable.getVietnameseText(55), false);
                    ServerManager.connect();
                }
                break;

            }
            case 3: {
                MainMenu.showHelpScreen();
                break;
            }
        }
    }

    /**
     * Runs on the thread started by command 1, keeping list loading off the calling thread.
     */
    public void run() {        
        ServerManager.loadServerList(this,new DialogConfirmListener(this));
    }
}
