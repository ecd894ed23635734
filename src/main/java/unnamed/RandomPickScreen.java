/*
 * A screen for random picks that lays out one badge per item in a scrolling panel. It requests
 * data from the server on creation and through its menus. setItems builds the badges, setScore and
 * setResults update the score shown in the title, and setResults starts a three-second reveal.
 * During the reveal, update refreshes currentTime and hides the center command, while
 * paintChildren highlights a random badge on each paint. Near the end, paintChildren marks the
 * badges that match the result ids with their values.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class RandomPickScreen extends DialogManager implements ActionListener {

    private CountBadge[] slots;

    private Panel panel;
    private Vector items;
    private MenuItem fixedWidget;
    private long revealDeadline;
    private long currentTime;
    private int lastSlot;
    private int pickedSlot;
    private int[] resultIds;
    private int[] resultValues;
    private boolean resultPending;
    private int score;

    public RandomPickScreen() {
        super(true);

        Resources.startMusic();
        this.title = StringTable.getVietnameseText(122);

        this.leftCommand = new MenuItem(0, StringTable.getVietnameseText(197), this);
        this.rightCommand = new MenuItem(1, StringTable.getVietnameseText(50), this);

        // The center command is kept in fixedWidget so update can remove it during a reveal and
        // put it back afterwards.
        this.centerCommand = fixedWidget = new MenuItem(2, StringTable.getVietnameseText(122), this);
        panel = new Panel(0, Renderer.barHeight, Display2.screenWidth, Display2.screenHeight - Renderer.barHeight);
        this.panel.verticallyScrollable = true;
        this.addWidget(panel);
        this.panel.layout();

        this.resultPending = false;
        // Construction sends commands 2105 and 2101 at once; the replies are expected to arrive
        // through setItems and setScore.
        ServerManager.sendCommand(2105);
        ServerManager.sendCommand(2101);
    }

    public final void setItems(Vector items) {

        this.hideDialog();
        this.items = items;
        // The badges map to items by position, so slots[j] stands for items.elementAt(j). Each
        // badge's image is named "cb" plus the item's imageId.
        this.slots = new CountBadge[this.items.size()];
        for (int i = 0; i < this.slots.length; i++) {
            this.slots[i] = new CountBadge();
            this.slots[i].setBounds(0, 0, 45, 45);
            this.slots[i].inset = 1;
            Image image = Packet.loadImage("cb" + ((Item2) this.items.elementAt(i)).imageId);
            this.slots[i].setImage(image);
            this.panel.add(this.slots[i], false);
        }
        this.panel.focusIndex = 0;
        this.panel.gap = Renderer.iconGap;
        this.panel.setLayoutMode(2);

    }

    public final void setScore(int score) {
        String str;
        Dialog.showInfoPopup(str = StringTable.getVietnameseText(262), false);
        this.score = score;
        this.title = StringTable.getVietnameseText(122) + " (" + score + ")";
    }

    public final void setResults(int[] ids, int[] values) {
        // Starting the reveal clears every badge's highlight, check mark and count, so that only
        // the new results show.
        this.revealDeadline = System.currentTimeMillis() + 3000;
        this.resultPending = false;
        this.pickedSlot = this.lastSlot = 0;
        for (int i = 0; i < this.slots.length; i++) {
            this.slots[i].setDirty(false);
            this.slots[i].checked = false;
            this.slots[i].setCount(0);
        }
        this.resultPending = true;
        this.resultIds = ids;
        this.resultValues = values;
        int spend = 0;
        // The sum of values is taken from the score: results with values 10 and 5 lower a score of
        // 100 to 85.
        for (int i = 0; i < values.length; i++) {
            spend += values[i];
        }
        this.score -= spend;
        this.title = StringTable.getVietnameseText(122) + " (" + this.score + ")";
    }

    public final void onShowed() {
        super.onShowed();
        Resources.startMusic();
    }

    public final void onClosed() {
        super.onClosed();
        Resources.stopMusic();
    }

    public final void paintChildren() {
        super.paintChildren();
        if (this.revealDeadline != 0) {
            long timeRemaining;
            // The seconds value is rounded down by integer division, so with 2500 ms left it is 2
            // and spinning goes on. In the final second it is 0, and the reveal branch runs
            // instead. currentTime comes from the last update call.
            if ((timeRemaining = (this.revealDeadline - this.currentTime) / 1000) > 0L) {
                this.slots[this.lastSlot].setDirty(false);
                int i = this.slots.length - 1;
                int n = 0;
                int slot;
                // nextInt(slots.length) picks from 0 to length-1, so this needs setItems to have
                // run with at least one item.
                this.pickedSlot = slot = new Random().nextInt(i + 1);
                this.slots[this.pickedSlot].setDirty(true);
                this.lastSlot = this.pickedSlot;
                return;
            }
            if (this.resultPending) {
                this.resultPending = false;
                this.slots[this.lastSlot].setDirty(false);
                this.slots[this.pickedSlot].setDirty(false);
                // Each result id marks the first item with an equal imageId, along with its count;
                // ids with no matching item mark nothing.
                for (int i = 0; i < this.resultIds.length; i++) {
                    for (int j = 0; j < this.items.size(); j++) {
                        if (this.resultIds[i] == ((Item2) this.items.elementAt(j)).imageId) {
                            this.slots[j].setDirty(true);
                            this.slots[j].setCount(this.resultValues[i]);
                            this.slots[j].checked = true;
                            break;
                        }
                    }
                }
            }
        }
    }

    public final void update() {
        super.update();
        if (this.revealDeadline != 0) {

            this.currentTime = System.currentTimeMillis();
            // Once the deadline passes it is reset to 0, which ends both this branch and the paint
            // logic, and the center command returns.
            if (this.currentTime > this.revealDeadline) {
                this.revealDeadline = 0;
                this.centerCommand = fixedWidget;
            } else {
                this.centerCommand = null;
            }
        }
    }

    public final void actionPerformed(Object event) {
        super.actionPerformed(event);
        Object[] args;
        MenuItem item = (MenuItem) (args = (Object[]) event)[0];

        Vector menuItems;
        switch (item.id) {

            // Ids 0 and 2 open submenus whose items (3 to 7) come back to this same method. Ids 5,
            // 6 and 7 send the amounts 1, 10 and 100.
            case 0:
                (menuItems = new Vector()).addElement(new MenuItem(3, StringTable.getVietnameseText(124), Resources.icons.createFrameImage(49), this));
                menuItems.addElement(new MenuItem(4, StringTable.getVietnameseText(129), Resources.icons.createFrameImage(48), this));
                this.showMenu(menuItems, 0);
                return;

            case 1:
                ((DialogManager) Display2.getCurrentScreen()).close(null);
                return;

            case 2:
                (menuItems = new Vector()).addElement(new MenuItem(5, new StringBuffer().append("1 ").append(StringTable.getVietnameseText(571)).toString(), Resources.icons.createFrameImage(9), this));
                menuItems.addElement(new MenuItem(6, new StringBuffer().append("10 ").append(StringTable.getVietnameseText(571)).toString(), Resources.icons.createFrameImage(9), this));
                menuItems.addElement(new MenuItem(7, new StringBuffer().append("100 ").append(StringTable.getVietnameseText(571)).toString(), Resources.icons.createFrameImage(9), this));
                this.showMenu(menuItems, 2);
                return;

            case 3:
                Dialog.showInfoPopup(StringTable.getVietnameseText(262), false);
                ServerManager.sendCommand(2103);
                return;

            case 4:
                Dialog.showInfoPopup(StringTable.getVietnameseText(262), false);
                ServerManager.sendCommand(2104);
                return;

            case 5:
                ServerManager.sendValue2102(1);
                return;

            case 6:
                ServerManager.sendValue2102(10);
                return;

            case 7:
                ServerManager.sendValue2102(100);
                return;

            default:
                return;
        }
    }

    public final boolean checkKeys(int type, int keyCode) {
        // When no dialog or menu is open, key codes -1 to -4 of type 0 are consumed here and not
        // passed to the superclass.
        return (keyCode == -2 || keyCode == -1 || keyCode == -3 || keyCode == -4) && type == 0 && this.currentDialog == null && this.activeMenu == null ? true : super.checkKeys(type, keyCode);
    }

    public final void pointerPressed(int x, int y) {
        // Presses reach the superclass only over an open dialog or menu, or in the bottom strip:
        // with screenHeight 320 and titleHeight 20, that means y above 300.
        if (this.currentDialog != null || this.activeMenu != null || y > Display2.screenHeight - Renderer.titleHeight) {
            super.pointerPressed(x, y);
        }
    }
}
