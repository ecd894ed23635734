package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.PIM;

/**
 * Phone book picker for the SMS invite dialog. One row per phone number of each contact; choosing
 * a row goes back to the SMS dialog with that number filled in.
 */
public final class ContactsScreen extends DialogManager implements ActionListener, Runnable {
    private Panel contactList;
    private Vector numbers = new Vector();
    private MenuItem backItem;
    private MenuItem selectItem;

    public ContactsScreen() {
        super(true);
        this.screenName = "CONTACTS";
        this.title = StringTable.getVietnameseText(480);
        this.backItem = new MenuItem(0, StringTable.getVietnameseText(50), this);
        this.selectItem = new MenuItem(1, StringTable.getVietnameseText(300), this);
        this.rightCommand = this.backItem;
        this.centerCommand = this.selectItem;
        this.contactList = new Panel(0, Renderer.barHeight, Display2.screenWidth, Display2.screenHeight - Renderer.barHeight - Renderer.footerHeight);
        this.contactList.verticallyScrollable = true;
        this.container.add(this.contactList, false);
        // Reading the phone book may ask the user for permission, so it runs on its own thread.
        Dialog.showRoomNotice(true);
        new Thread(this).start();
    }

    public final void run() {
        Vector rows = new Vector();
        ContactList list = null;
        try {
            list = (ContactList) PIM.getInstance().openPIMList(PIM.CONTACT_LIST, PIM.READ_ONLY);
            boolean hasName = list.isSupportedField(Contact.FORMATTED_NAME);
            for (Enumeration items = list.items(); items.hasMoreElements();) {
                Contact contact = (Contact) items.nextElement();
                String name = "";
                if (hasName && contact.countValues(Contact.FORMATTED_NAME) > 0) {
                    name = contact.getString(Contact.FORMATTED_NAME, 0);
                }
                int count = contact.countValues(Contact.TEL);
                for (int i = 0; i < count; i++) {
                    rows.addElement(new String[] { name, contact.getString(Contact.TEL, i) });
                }
            }
        } catch (Exception e) {
            // no phone book, or access refused: the list stays empty
        } finally {
            if (list != null) {
                try {
                    list.close();
                } catch (Exception e) {
                }
            }
        }
        setContacts(rows);
    }

    private void setContacts(Vector rows) {
        hideAllDialog();
        this.numbers = rows;
        this.contactList.clear();
        for (int i = 0; i < rows.size(); i++) {
            String[] row = (String[]) rows.elementAt(i);
            SelectableItem item = new SelectableItem(row[0].length() == 0 ? row[1] : row[0] + ": " + row[1]);
            item.selectCommand = this.selectItem;
            this.contactList.add(item, false);
        }
        this.contactList.setLayoutMode(1);
        if (rows.size() > 0) {
            this.contactList.setFocused(0);
        } else {
            Dialog.showTextOpt(StringTable.getVietnameseText(505), true);
        }
    }

    /**
     * Ids: 0 back to the SMS dialog with no number, 1 back with the focused number.
     */
    public final void actionPerformed(Object event) {
        MenuItem item = (MenuItem) ((Object[]) event)[0];
        switch (item.id) {
            case 0:
                close(null);
                MainMenu.showRequestDialogAlt("");
                return;
            case 1: {
                int index = this.contactList.getSelectedIndex();
                if (index < 0 || index >= this.numbers.size()) {
                    return;
                }
                close(null);
                MainMenu.showRequestDialogAlt(((String[]) this.numbers.elementAt(index))[1]);
                return;
            }
        }
        super.actionPerformed(event);
    }
}
