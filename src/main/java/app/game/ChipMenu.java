/*
 * Shows a two-column grid dialog with one icon button per entry of Font.labels. On OK it writes
 * the chosen label into a target widget, after that widget's prefix. The target is the Cart passed
 * in; if that is null, it is the screen's active widget at the moment OK fires.
 */
package app.game;

import javax.microedition.lcdui.Image;

public final class ChipMenu extends Dialog implements ActionListener {
	private Cart parent;
	
	public ChipMenu(Cart paramWidget) {
		this.parent = paramWidget;
		this.cancelButton = new Command2(-1, LocaleStrings.getString(31), this);
		this.okButton = new Command2(-2, LocaleStrings.getString(300), this);
		for (int b = 0; b < Font.labels.length; b++) {
			SelectableMenu selectableMenu;
			(selectableMenu = new SelectableMenu(0)).border = 1;
			this.columns = 1;
			selectableMenu.setBounds(0, 0, Font.cellSize + 4, Font.cellSize + 4);
			// Icons lie side by side in Font.sheet, so item b is cut at x = b * cellSize; with a
			// cellSize of 16, item 2 starts at x 32.
			selectableMenu.setIcon(Image.createImage(Font.sheet, b * Font.cellSize, 0, Font.cellSize, Font.cellSize, 0));
			selectableMenu.label = Font.labels[b];
			selectableMenu.command = this.okButton;
			selectableMenu.backgroundColor = -1426063616;
			addWidget(selectableMenu, false);
		}
		this.autoScroll = true;
		this.rows = 5;
		setColumns(2);
		this.gapX = 1;
		this.gapY = 1;
		// posY starts this.height below targetY, and both are measured from the content area
		// height minus the header height.
		this.targetY = ((DialogScreen) AppDisplay.getCurrent()).contentArea.height - this.height - Layout.headerHeight;
		this.posY = ((DialogScreen) AppDisplay.getCurrent()).contentArea.height - Layout.headerHeight;
		this.scrollableY = true;
		this.wrapping = true;
		getWidget(0).focusSelf();
	}
	
	public final void paint() {
		AppDisplay.graphics.setColor(Layout.fillColor);
		AppDisplay.graphics.fillRect(2, 2, this.width - 4, this.height - 4);
	}
	
	public final void actionPerformed(Object paramObject) {
		Command2 command2;
		switch ((command2 = (Command2) ((Object[]) paramObject)[0]).id) {
			// Both commands hide the dialog first; OK with no selected item changes nothing.
			case -2:
				hide();
				if (this.selectedItem == null)
					return;
				if (this.parent == null) {
					if (((DialogScreen) AppDisplay.getCurrent()).activeWidget != null)
						((DialogScreen) AppDisplay.getCurrent()).activeWidget.visible = true;
					this.parent = ((DialogScreen) AppDisplay.getCurrent()).activeWidget;
				}
				this.parent.setText(this.parent.getPrefix() + ((SelectableMenu) this.selectedItem).label);
				if (!this.parent.visible)
					((DialogScreen) AppDisplay.getCurrent()).addWidget(this.parent);
				// A target that cannot take focus is made invisible and marked focused instead.
				if (!this.parent.focusable) {
					this.parent.visible = false;
					this.parent.setFocused(true);
				}
				break;
			case -1:
				hide();
				return;
		}
	}
}
