/*
 * Dismisses the current dialog when the firing MenuItem has id -1 or -2, and ignores any other id.
 */
package unnamed;

public final class DialogCloseListener implements ActionListener {
	DialogCloseListener() {
	}

	public final void actionPerformed(Object event) {
		Object[] data = (Object[]) (Object[]) event;
		switch (((MenuItem) data[0]).id) {
		case -2:
		case -1:
			DialogManager.currentDialog.dismiss();
			break;
		}

	}
}
