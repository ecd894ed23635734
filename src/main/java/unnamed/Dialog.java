/*
 * Base panel for modal popups, plus static helpers that build TextPanel or InputDialog instances
 * and hand them to the current screen, cast to DialogManager. Every helper ends in showDialog4.
 * With pausePrevious set, showDialog4 first hides DialogManager.currentDialog unless that dialog
 * has keepOpen set, then shows the new one. The mode value is read by Renderer.paintButton, where
 * 1 paints red, and by closeWaitDialog, which removes a TextPanel in mode 2.
 */
package unnamed;

public class Dialog extends Panel {
	/**
	 * When true, a later showDialog4(true) leaves this dialog up instead of hiding it;
	 * createListPanel sets it, and actions clear it before replacing the dialog.
	 */
	public boolean keepOpen = false;
	public String message;
	public UiWidget hintWidget;
	public int mode = 0;

	public Dialog() {
		this(0, 0, 0, 0);
	}

	public Dialog(int width, int height, int maxWidth, int maxHeight) {
		super(width, height, maxWidth, maxHeight);
		this.focusable = true;
		this.inset = 3;
	}

	public final void showDialog4(boolean pausePrevious) {
		if (pausePrevious && DialogManager.currentDialog != null && !DialogManager.currentDialog.keepOpen) {
			((DialogManager) Display2.getCurrentScreen()).hideDialog();
		}

		((DialogManager) Display2.getCurrentScreen()).showDialog(this);
	}

	public void dismiss() {
		((DialogManager) Display2.getCurrentScreen()).hideDialog(this);
	}

	public void paintBackground() {
		Renderer.paintButton(this);
	}

	/**
	 * Returns true after the Panel handling whatever the superclass reported, so the dialog claims
	 * every key.
	 */
	public boolean onKeyPressed(int x, int y) {
		super.onKeyPressed(x, y);
		return true;
	}

	public static void showMessage(String text, MenuItem left, MenuItem center, MenuItem right) {
		showMessageOpt(text, left, center, right, false);
	}

	public static void showMessageOpt(String text, MenuItem left, MenuItem center, MenuItem right, boolean pausePrevious) {
		TextPanel dialog = new TextPanel(text, left, center, right, 0);
		dialog.showDialog4(pausePrevious);
	}

	public static void showConfirm(String text, MenuItem left, MenuItem center, MenuItem right, boolean pausePrevious) {
		TextPanel dialog = new TextPanel(text, left, center, right, 1);
		dialog.showDialog4(pausePrevious);
	}

	/**
	 * Always calls showDialog4(true); pausePrevious is not read.
	 */
	public static void showNotice(String text, MenuItem center, boolean pausePrevious) {
		TextPanel dialog = new TextPanel(text, null, center, null, 1);
		dialog.showDialog4(true);
	}

	public static void showText(String text) {
		showTextOpt(text, false);
	}

	public static void showTextOpt(String text, boolean pausePrevious) {
		showMessageOpt(text, null, MenuItem.cancelCommand, null, pausePrevious);
	}

	public static void showRoomNotice(boolean pausePrevious) {
		// The parameter is not read; the fixed notice text always replaces a non-keepOpen dialog.
		showInfoPopup(StringTable.getVietnameseText(262), true);
	}

	public static void showInfoPopup(String text, boolean pausePrevious) {
		TextPanel dialog = new TextPanel(text, null, MenuItem.backCommand, null, 2);
		dialog.showDialog4(pausePrevious);
	}

	public static void showChoice(String text, MenuItem left, MenuItem center) {
		// Moves left into the center slot and center into the right slot, leaving the left slot
		// empty.
		showMessageOpt(text, null, left, center, true);
	}

	public static void showErrorPopup(String text, boolean pausePrevious) {
		showConfirm(text, null, MenuItem.cancelCommand, null, true);
	}

	public static void showError(String text) {
		showErrorPopup(text, true);
	}

	// Closes the current dialog if it is a wait popup (mode 2)
	public static void closeWaitDialog() {
		// The instanceof test guards the cast, since currentDialog may be another Dialog subtype
		// without this mode meaning.
		if (DialogManager.currentDialog != null && DialogManager.currentDialog instanceof TextPanel && ((TextPanel) DialogManager.currentDialog).mode == 2) {
			DialogManager.currentDialog.dismiss();
		}
	}

	public static InputDialog createPanel(String title, MenuItem left, MenuItem center, int type) {
		// Falls back to backCommand when no center item is given, and returns the dialog after
		// showing it.
		InputDialog dialog = new InputDialog(title, left, center != null ? center : MenuItem.backCommand, type);
		dialog.showDialog4(true);
		return dialog;
	}

	public static InputDialog createListPanel(String title, String[] options, int[] ids, MenuItem left, MenuItem center) {
		InputDialog dialog = new InputDialog(title, options, ids, left, center);
		// Set before showing, so a following showDialog4(true) will not hide this list.
		dialog.keepOpen = true;
		dialog.showDialog4(true);
		return dialog;
	}
}
