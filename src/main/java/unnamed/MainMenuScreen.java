/*
 * Drives one menu screen in three modes chosen by the constructor argument. Modes 0 and 1 build
 * their avatar or type list each time the screen is shown, while mode 2 builds a two-item shop
 * list at once. The mode and the focused list index live in static fields, so a freshly
 * constructed screen, such as the one goBack creates, reopens on the item the user last touched.
 * Key presses, pointer presses and opening the options menu copy the list's selection into
 * selectedIndex, and hideMenu and onShowed move focus back to it. Button ids from MenuItem events
 * choose the action in actionPerformed.
 */
package unnamed;

import java.util.Vector;

public final class MainMenuScreen extends DialogManager {
	private MenuItem profileButton;
	private MenuItem settingsButton;
	private MenuItem playButton;
	private MenuItem backButton;
	/**
	 * Shared by all instances; set by input handlers and the shop actions, and reset to 0 by
	 * clears and when going back from mode 1.
	 */
	public static int selectedIndex;
	private Panel itemList;
	/**
	 * Mode of the most recently constructed screen; onShowed, goBack and onShowMenu read this
	 * static rather than a per-instance copy.
	 */
	public static int menuMode;
	/**
	 * True only while the options menu opened by onShowMenu is up, so hideMenu restores focus just
	 * for that menu.
	 */
	private boolean menuOpened = false;

	static {
		// Registers the class with Static and sets menuMode to its initial 0 before any screen is
		// built.
		Static.regClass(16);
		cinitclone();
	}

	public MainMenuScreen(int mode) {
		super(true);
		// Menu resources are loaded here and freed in onClosed.
		Resources.loadMenu();
		menuMode = mode;

		switch (mode) {
		case 0:
			this.screenName = "MAINMENU";
			// Without a logged-in user the title is a fixed string; otherwise it shows the default
			// server's text.
			this.title = (MainMenu.currentUser == null) ? StringTable.getVietnameseText(224)
					: ServerManager.defaultServer.text;
			GameTable.selfName = ServerManager.defaultServer.text;
			this.playButton = new MenuItem(1, StringTable.getVietnameseText(197), this);
			this.settingsButton = new MenuItem(3, StringTable.getVietnameseText(334), this);
			this.settingsButton.icon = Resources.icons.createFrameImage(24);
			// The profile button is the shared MainMenu.quitButton instance, not a new item.
			this.profileButton = MainMenu.quitButton;
			this.leftCommand = this.playButton;
			break;
		case 1:
			this.screenName = "GAMEMENU";
			this.title = StringTable.getVietnameseText(135);
			this.backButton = new MenuItem(0, StringTable.getVietnameseText(50), this);
			this.backButton.icon = Resources.icons.createFrameImage(36);
			this.playButton = new MenuItem(1, StringTable.getVietnameseText(197), this);
			this.profileButton = MainMenu.quitButton;
			this.leftCommand = this.playButton;
			break;
		case 2:
			this.screenName = "SHOPMENU";
			this.title = StringTable.getVietnameseText(330);
			this.playButton = new MenuItem(1, StringTable.getVietnameseText(197), this);
			this.backButton = new MenuItem(0, StringTable.getVietnameseText(50), this);
			this.rightCommand = this.backButton;
			this.leftCommand = this.playButton;

			// Shop mode builds its list now because onShowed only rebuilds for modes 0 and 1; each
			// entry carries a command with id 100 or 101 that actionPerformed handles.
			AvatarItem[] items;
			(items = new AvatarItem[2])[0] = new AvatarItem(9,
					StringTable.getVietnameseText(18),
					new MenuItem(100, StringTable.getVietnameseText(300), this));

			items[1] = new AvatarItem(10, StringTable.getVietnameseText(388),
					new MenuItem(101, StringTable.getVietnameseText(300), this));

			this.itemList = buildItemList(items);
			this.container.add(this.itemList, false);
			// selectedIndex must be 0 or 1 here, the only entries added.
			this.itemList.getItem(selectedIndex).takeFocus();
		}
	}


	public final void hideMenu() {
		super.hideMenu();
		// Only a menu opened through onShowMenu sets menuOpened; focus then returns to the item
		// remembered when it opened.
		if (this.menuOpened) {
			if (this.itemList.getItem(selectedIndex) != null)
				this.itemList.getItem(selectedIndex).takeFocus();
			this.menuOpened = false;
		}
	}

	public final void onShowed() {
		super.onShowed();
		Resources.applyMode(menuMode);

		switch (menuMode) {
		case 0:
			// These static AvatarItem fields are set before the list is built and differ per mode:
			// the avatar sprite with frame size 48, or the type sprite with 53.
			AvatarItem.sprite = Resources.avatarSprite;
			AvatarItem.frameSize = 48;
			this.itemList = buildItemList(MainMenu.tabItems);
			// The container is cleared first so repeated showings replace the old list instead of
			// adding a second one.
			this.container.clear();
			this.container.add(this.itemList, false);
			break;
		case 1:
			AvatarItem.sprite = Resources.typeSprite;
			AvatarItem.frameSize = 53;
			this.itemList = buildItemList(MainMenu.typeItems);
			this.container.clear();
			this.container.add(this.itemList, false);
			break;
		}

		// The bound check keeps an index saved from a longer list away from getItem; mode 2 keeps
		// the list made in the constructor.
		if (this.itemList != null && selectedIndex < this.itemList.getChildCount()) {
			if (this.itemList.getItem(selectedIndex) != null)
				this.itemList.getItem(selectedIndex).takeFocus();
		}
	}

	public final void onClosed() {
		super.onClosed();
		Resources.releaseMenu();
	}

	/**
	 * Returns null for a null array; otherwise a panel below the title bar that also leaves a
	 * title-height band at the bottom, e.g. screen height 320 and title 30 give y 30 and height
	 * 260.
	 */
	private static Panel buildItemList(AvatarItem[] items) {
		Panel panel;
		if (items == null)
			return null;
		(panel = new Panel(0, Renderer.titleHeight, Display2.screenWidth, 
							Display2.screenHeight - (Renderer.titleHeight << 1))).layoutMode = 0;
		int i;
		for (i = 0; i < items.length; i++) {
			if (items[i] != null) {
				// Null slots are skipped, and each item's drag flags are cleared before it is
				// added.
				items[i].clearDragFlags();
				panel.add(items[i], false);
			}
		}

		panel.horizontallyScrollable = true;
		panel.verticallyScrollable = true;
		panel.padding = Renderer.iconGap;
		// Layout mode 2 is applied only after all items are added, and the position rewrite below
		// works on the positions it produced.
		panel.setLayoutMode(2);

		// rescales each item's position relative to the panel centre
		for (i = 0; i < items.length; i++) {
			if (items[i] != null) {
				// With posX 10, width 48, panel width 240 and padding 4, the new posX is (10 + 24
				// - 120 - 4) * 48 = -4320; posY follows the same rule with heights.
				items[i].posX = (items[i].posX + items[i].width / 2 - 
						panel.width / 2 - panel.padding) * items[i].width;
				items[i].posY = (items[i].posY + items[i].height / 2 - 
						panel.height / 2 - panel.padding) * items[i].height;
			}
		}
		return panel;
	}

	public final void actionPerformed(Object eventData) {
		// Events arrive as an Object array whose first element is the MenuItem that fired.
		MenuItem action = (MenuItem) ((Object[]) eventData)[0];

		switch (action.id) {
		case 0:
			goBack();
			return;
		case 1:
			onShowMenu();
			return;
		case 3:
			// Id 3 (settingsButton) drops the server connection and resets MainMenu's session.
			ServerManager.disconnect();
			MainMenu.resetSession();
			return;
		case 100:
			// Shop entries record their index so the list refocuses the same entry, show an info
			// popup, then send their request.
			selectedIndex = 0;
			Dialog.showInfoPopup(StringTable.getVietnameseText(262), false);
			ServerManager.sendPositionUpdate(0, 1);
			return;
		case 101:
			selectedIndex = 1;
			Dialog.showInfoPopup(StringTable.getVietnameseText(262), false);
			ServerManager.sendTripleAction(2, (byte) 0, (byte) 0, (byte) 0);
			return;
		}
		// Ids not handled here fall through to DialogManager.
		super.actionPerformed(eventData);
	}

	protected final void goBack() {
		// Mode 0 fires its right command, wrapped the way actionPerformed expects; modes 1 and 2
		// switch to a new mode-0 screen, and only mode 1 resets the remembered index.
		switch (menuMode) {
		case 0:
			this.rightCommand.fire(new Object[] { this.rightCommand });
			return;
		case 1:
			selectedIndex = 0;
			new MainMenuScreen(0).switchToMe(-1);
			return;
		case 2:
			new MainMenuScreen(0).switchToMe(-1);
			return;
		}
	}

	public final boolean checkKeys(int keyCode, int keyAction) {
		super.checkKeys(keyCode, keyAction);
		// The list selection is saved only for key code 0 with an action other than -5 and no open
		// menu; the method always returns false.
		if (keyCode == 0 && keyAction != -5 && this.activeMenu == null)
			selectedIndex = this.itemList.getSelectedIndex();
		return false;
	}

	public final void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
		// Pointer presses save the selection only when this screen is on display with no dialog or
		// menu, and never in shop mode.
		if ((Display2.getCurrentScreen() instanceof MainMenuScreen) && this.currentDialog == null && this.activeMenu == null && menuMode != 2)
			selectedIndex = this.itemList.getSelectedIndex();
	}

	public final void onShowMenu() {
		// Acts as a toggle: a second call closes the open menu.
		if (this.activeMenu != null) {
			hideMenu();
			return;
		}

		Vector menuItems = new Vector();

		switch (menuMode) {
		case 0:
			menuItems.addElement(MainMenu.action37Button);
			menuItems.addElement(MainMenu.balanceButton);
			menuItems.addElement(this.settingsButton);
			menuItems.addElement(this.profileButton);
			break;
		case 1:
			menuItems.addElement(MainMenu.action37Button);
			menuItems.addElement(MainMenu.balanceButton);
			menuItems.addElement(this.backButton);
			break;
		case 2:
			menuItems.addElement(MainMenu.balanceButton);
			menuItems.addElement(MainMenu.action37Button);
		}

		// menuOpened and the saved index are set before the menu shows so hideMenu can put focus
		// back on the same item.
		this.menuOpened = true;
		selectedIndex = this.itemList.getSelectedIndex();
		showMenu(menuItems, 0);
	}

	public static void requestQuestList() {
		StatusMessage status;
		(status = new StatusMessage()).resetContactStatus(false);
		status.resetNotificationStatus(false);
		Request request;
		(request = new Request()).command = "GET_QUEST_LIST";
		request.data = status.toJson();
		// The built request goes out through sendLoginData with code 2800.
		ServerManager.sendLoginData(2800, request.build());
	}

	/**
	 * Resets both statics, unlike cinitclone, which leaves selectedIndex untouched.
	 */
	public static void clears() {
		selectedIndex = 0;
		menuMode = 0;
	}
	
	public static void cinitclone() {
		menuMode = 0;
	}

}
