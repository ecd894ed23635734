package unnamed;

/**
 * The owner is not kept. Closes the wait dialog, then shows a text notice.
 */
public final class BackListener implements ActionListener {

    BackListener(ListenerOwner owner) {
    }

    public void actionPerformed(Object o) {
        Dialog.closeWaitDialog();
        String text = LanguageStrings.getVietnameseText(310);
        Dialog.showTextOpt(text, false);
    }
}
