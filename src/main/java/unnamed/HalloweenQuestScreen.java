/*
 * Shows a list of event quests fetched from the server and sends quest actions back for the row
 * the user picks. The constructor lays out a scrollable quest panel and a footer, then sends the
 * quest request. setQuests, fed with the reply, rebuilds the rows, binds each row to a menu item
 * by its status and decides whether the footer can be acted on. actionPerformed dispatches on the
 * chosen menu item's id to close the screen or send a request. checkKeys moves focus through the
 * rows and on to the footer, and it reads quests, so setQuests must have run before it.
 */
package unnamed;

import java.util.Vector;

public final class HalloweenQuestScreen extends DialogManager implements ActionListener {
	private MenuItem tabWandButton;

	private MenuItem completeButton;

	private MenuItem reward1Button;

	private MenuItem reward3Button;

	private MenuItem errorTarget;

	/**
	 * Last list passed to setQuests; its size bounds keyboard navigation.
	 */
	private Vector quests;

	private Panel questList;

	private WrappedTextWidget footer;

	/**
	 * True when every quest has status 4; setQuests recomputes it and update applies it to the
	 * footer.
	 */
	boolean allComplete = false;

	/**
	 * Index of the focused row, -1 before the first row; a value of quests.size() means the footer
	 * has focus.
	 */
	private int selectedIndex = -1;

	public HalloweenQuestScreen() {
		super(true);
		Resources.loadEventResources();
		title = "Halloween";
		screenName = "Halloween";
		tabWandButton = new MenuItem(0, StringTable.getVietnameseText(50), this);
		completeButton = new MenuItem(1, StringTable.getVietnameseText(147), this);
		reward1Button = new MenuItem(2, StringTable.getVietnameseText(238), this);
		errorTarget = new MenuItem(3, StringTable.getVietnameseText(241), this);
		reward3Button = new MenuItem(4, StringTable.getVietnameseText(260), this);
		rightCommand = tabWandButton;
		if (questList == null) {
			// The panel takes the area right of the footer column: on a 240 pixel wide screen it
			// starts at x 70 and is 170 wide.
			questList = new Panel((Display2.screenWidth >> 2) + 10, Renderer.barHeight, Display2.screenWidth - (Display2.screenWidth >> 2) - 10, Display2.screenHeight - Renderer.barHeight - Renderer.footerHeight);
			questList.verticallyScrollable = true;
		}
		footer = new BackgroundPanel(this);
		footer.setBounds(1, Display2.screenHeight - Renderer.barHeight - 75, (Display2.screenWidth >> 2) + 10, Renderer.itemHeight);
		footer.alignment = 17;
		footer.verticallyScrollable = false;
		addWidget(footer);
		addWidget(questList);
		Dialog.showRoomNotice(true);
		// Rows appear only after the reply reaches setQuests.
		HalloweenQuestScreen.requestQuests();
	}

	@Override
	public void onShowed() {
		super.onShowed();
		selectedIndex = -1;
		Resources.loadEventResources();
	}

	@Override
	public void onClosed() {
		super.onClosed();
		Resources.releaseEventResources();
	}

	@Override
	public void actionPerformed(Object source) {
		Request req;
		// Ids 2 and 4 come from the row menu items, so those branches read the focused row, which
		// must be an InfoPanel.
		int action = ((MenuItem) ((Object[]) source)[0]).id;
		switch (action) {
			case 0: {
				DialogManager mgr = (DialogManager) Display2.getCurrentScreen();
				mgr.close(null);
				return;
			}
			case 1: {
				Dialog.showRoomNotice(true);
				req = new Request();
				req.command = "HALLOWEEN_GET_WAND_LIST";
				ServerManager.sendLoginData(2800, req.build());
				return;
			}
			case 2: {
				Dialog.showRoomNotice(true);
				req = new Request();
				// The sent item is built fresh from the selected quest's status, description and
				// parsed itemId.
				ShopItem itm = ((InfoPanel) questList.focusedChild).quest;
				ShopItem item = new ShopItem();
				item.status = itm.status;
				item.description = itm.description;
				item.parseJson(itm.itemId);
				req.command = "HALLOWEEN_RECEIVE_QUEST";
				req.data = item.toJson();
				// embed the item data as a JSON object instead of an escaped string
				String json = QuestScreen.replaceAll("\\", "", req.build());
				json = QuestScreen.replaceAll("\"{", "{", json);
				json = QuestScreen.replaceAll("}\"", "}", json);
				ServerManager.sendLoginData(2800, json);
				return;
			}
			case 3: {
				Dialog.showRoomNotice(true);
				// Case 3 is the OK target used by showMessage and showError, so dismissing a
				// message reloads the quest list.
				HalloweenQuestScreen.requestQuests();
				return;
			}
			case 4: {
				Dialog.showRoomNotice(true);
				req = new Request();
				ShopItem itm = ((InfoPanel) questList.focusedChild).quest;
				ShopItem item = new ShopItem();
				item.status = itm.status;
				item.description = itm.description;
				item.parseJson(itm.itemId);
				req.command = "HALLOWEEN_COMPLETE_QUEST";
				req.data = item.toJson();
				// embed the item data as a JSON object instead of an escaped string
				String json = QuestScreen.replaceAll("\\", "", req.build());
				json = QuestScreen.replaceAll("\"{", "{", json);
				json = QuestScreen.replaceAll("}\"", "}", json);
				ServerManager.sendLoginData(2800, json);
				return;
			}
		}
		// Ids not handled here go to the base class.
		super.actionPerformed(source);
	}

	@Override
	public void paintBackground() {
		super.paintBackground();
		Display2.graphics.drawImage(Resources.eventBackground, 0, Renderer.barHeight + 10, 20);
	}

	public void setQuests(Vector quests) {
		questList.clear();
		this.quests = quests;
		boolean done = true;
		for (int i = 0; i < quests.size(); i++) {
			ShopItem itm = (ShopItem) quests.elementAt(i);
			// An empty list leaves done true, so allComplete is set and the footer gets
			// completeButton.
			if (itm.status.intValue() != 4) {
				done = false;
				break;
			}
		}
		allComplete = done;
		if (allComplete) {
			((WrappedTextWidget) footer).selectCommand = completeButton;
			footer.setText(StringTable.getVietnameseText(147), Resources.defaultFont);
		} else {
			((WrappedTextWidget) footer).selectCommand = null;
			footer.setText(StringTable.getVietnameseText(264), Resources.defaultFont);
		}
		for (int i = 0; i < quests.size(); i++) {
			ShopItem itm = (ShopItem) quests.elementAt(i);
			InfoPanel qPanel = new InfoPanel(itm, 0, 0, Display2.screenWidth, Renderer.itemHeight);
			// Status 1 rows send a receive request and status 3 rows a complete request; rows with
			// other statuses get no command.
			if (itm.status.intValue() == 1) qPanel.selectCommand = reward1Button;
			else if (itm.status.intValue() == 3) qPanel.selectCommand = reward3Button;
			else qPanel.selectCommand = null;
			questList.add(qPanel, false);
		}
		questList.setLayoutMode(1);
	}

	public void showMessage(boolean gamble, String mess) {
		if (gamble) Dialog.showMessage(mess, null, errorTarget, null);
	}

	public void showError(boolean gamble, String err) {
		if (gamble) Dialog.showMessage(err, null, errorTarget, null);
	}

	@Override
	public boolean checkKeys(int type, int keys) {
		// Key -1 steps back a row; from the first row, or from -1, it resets to -1 and lets the
		// base class handle the key.
		if (type == 0 && keys == -1) {
			if (selectedIndex > 0) {
				selectedIndex--;
				UiWidget itemx = questList.getItem(selectedIndex);
				itemx.takeFocus();
				return false;
			} else {
				selectedIndex = -1;
				return super.checkKeys(type, keys);
			}
		} else if (type == 0 && keys == -2) {
			// Key -2 steps forward: with 3 quests the index goes 0, 1, 2, then 3 moves focus to
			// the footer if allComplete, and key -1 from 3 returns to row 2.
			if (selectedIndex < quests.size() - 1) {
				selectedIndex++;
				UiWidget itemx = questList.getItem(selectedIndex);
				itemx.takeFocus();
				return false;
			} else {
				selectedIndex = quests.size();
				if (allComplete) {
					footer.takeFocus();
					return false;
				} else {
					return super.checkKeys(type, keys);
				}
			}
		}
		return super.checkKeys(type, keys);
	}

	@Override
	public void pointerPressed(int pX, int pY) {
		super.pointerPressed(pX, pY);
		// Keeps keyboard navigation in step with a tapped row.
		selectedIndex = questList.getSelectedIndex();
	}

	@Override
	public void update() {
		super.update();
		// Re-applied on each update so the footer command follows allComplete.
		if (!allComplete) {
			((WrappedTextWidget) footer).selectCommand = null;
		} else {
			((WrappedTextWidget) footer).selectCommand = completeButton;
		}
	}

	public static void requestQuests() {
		Request req = new Request();
		req.command = "HALLOWEEN_GET_QUEST";
		ServerManager.sendLoginData(2800, req.build());
	}
}
