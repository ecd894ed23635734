package unnamed;

/**
 * Watches the number field of the SMS report dialog: once a number is typed, confirming sends
 * the report (pageState 1); with the field emptied, confirming opens the contacts again.
 */
public final class ConfirmRemoveListener implements ActionListener {
    private final InputDialog dialog;

    ConfirmRemoveListener(InputDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(Object event) {
        MainMenu.pageState = "".equals(dialog.getText(0).trim()) ? 0 : 1;
    }
}
