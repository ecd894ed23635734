/*
 * On any action, closes the wait dialog and shows string-table entry 310 in a text dialog.
 */
package unnamed;

public final class BackListener implements ActionListener {

    BackListener(ConfirmLeaveAction owner) {
    }

    public void actionPerformed(Object o) {
        Dialog.closeWaitDialog();
        String text = StringTable.getVietnameseText(310);
        Dialog.showTextOpt(text, false);
    }
}
