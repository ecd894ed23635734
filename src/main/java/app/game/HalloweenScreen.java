/*
 * Shows a quest list screen: the constructor builds the buttons, a scrollable quest list and a
 * footer bar, then asks the server for quests on channel 2800. setQuests rebuilds the list and the
 * footer from the quest statuses. actionPerformed turns button presses into server requests.
 * checkKeys moves focus with selectedIndex, which onShowed, pointerPressed and the key handlers
 * share. update keeps the footer button matched to allCompleted.
 */
package app.game;

import java.util.Vector;

public final class HalloweenScreen extends DialogScreen implements ActionListener {

	private MenuButton wandButton;

	private MenuButton completeButton;

	private MenuButton receiveButton;

	private MenuButton claimButton;

	private MenuButton okButton;

	private Vector quests;

	private Widget questList;
	
	private FooterWidget actionBar;

	/**
	 * True only when every quest in the last setQuests call has status 4; it picks the footer
	 * button and lets key focus reach the footer.
	 */
	boolean allCompleted;

	/**
	 * Index of the focused quest row: -1 when none is focused, and quests.size() when focus has
	 * moved past the last row.
	 */
	private int selectedIndex;

	public HalloweenScreen() {
		super(true);
		allCompleted = false;
		selectedIndex = -1;
		// Pairs with Assets.unload in onClosed; onShowed loads again when the screen is shown
		// again.
		Assets.load();
		screenTitle = "Halloween";
		screenKey = "HalloWeen";
		wandButton = new MenuButton(0, StringTable.getString(50), this);
		completeButton = new MenuButton(1, StringTable.getString(147), this);
		receiveButton = new MenuButton(2, StringTable.getString(238), this);
		okButton = new MenuButton(3, StringTable.getString(241), this);
		claimButton = new MenuButton(4, StringTable.getString(260), this);
		initialFocus = wandButton;
		if (questList == null) {
			questList = new Widget(((AppDisplay.screenWidth >> 2) + 10),
					Layout.footerHeight, (AppDisplay.screenTop + 10),
					(AppDisplay.screenHeight - Layout.footerHeight - Layout.titleHeight));
			questList.scrollableY = true;
		}
		actionBar = new QuestFooter(this);
		actionBar.setBounds(1, (AppDisplay.screenHeight  - Layout.footerHeight - 5-70),
				 (AppDisplay.screenWidth >> 2) + 10, Layout.rowHeight);
		 actionBar.align = 17;
		actionBar.scrollableY = false;
		addWidget(actionBar);
		addWidget(questList);
		Dialog.showConfirm(true);
		// The reply is expected to reach setQuests; until then quests is null, so checkKeys moving
		// down would fail.
		getQuest();
	}

	public final void onShowed() {
		super.onShowed();
		selectedIndex = -1;
		Assets.load();
	}

	public final void onClosed() {
		super.onClosed();
		Assets.unload();
	}

	public final void actionPerformed(Object obj) {
		// The event is an Object array whose first element is the pressed MenuButton; its id picks
		// the case.
		MenuButton btn = (MenuButton) ((Object[]) (Object[])obj)[0];
		switch (btn.id) {
		case 0: // '\0'
			((DialogScreen) (AppDisplay.getCurrentScreen())).close(null);
			break;

		case 1: // '\001'
			Dialog.showConfirm(true);
			RequestBuilder request1 = new RequestBuilder();
			request1.command = "HALLOWEEN_GET_WAND_LIST";
			NetworkClient.send(2800, request1.toJson());
			break;

		case 2: // '\002'
			Dialog.showConfirm(true);
			// Assumes a QuestEntry is selected; with no selection, reading qq.item throws.
			QuestEntry qq = (QuestEntry) questList.selected;
			Quest q = qq.item;
			Integer status = q.status;
			String desc = q.description;
			String item = q.item;
			// Builds a fresh Quest that keeps status and description and fills the other fields by
			// parsing the stored item string as JSON.
			q = new Quest();
			q.status = status;
			q.description = desc;
			q.parseJson(item);
			RequestBuilder request2 = new RequestBuilder();
			request2.command = "HALLOWEEN_RECEIVE_QUEST";
			request2.data = q.toJson();
			String json = request2.toJson();
			// Strips every backslash and the quotes around embedded objects, so a nested value
			// sent as "{...}" goes out as a plain JSON object {...}.
			json = QuestMenu.replaceAll("\\", "", json);
			json = QuestMenu.replaceAll("\"{", "{", json);
			json = QuestMenu.replaceAll("}\"", "}", json);
			NetworkClient.send(2800, json);
			break;

		case 3: // '\003'
			Dialog.showConfirm(true);
			// The OK button closes the message dialog path by re-requesting the quest list, so the
			// screen refreshes after each notice.
			getQuest();
			break;
		case 4: {
			Dialog.showConfirm(true);
			QuestEntry qq01 = (QuestEntry) questList.selected;
			Quest q01 = qq01.item;
			Integer status01 = q01.status;
			String desc01 = q01.description;
			String item01 = q01.item;
			q01 = new Quest();
			q01.status = status01;
			q01.description = desc01;
			q01.parseJson(item01);
			RequestBuilder request3 = new RequestBuilder();
			request3.command = "HALLOWEEN_COMPLETE_QUEST";
			request3.data = q01.toJson();
			String json2 = request3.toJson();
			json2 = QuestMenu.replaceAll("\\", "", json2);
			json2 = QuestMenu.replaceAll("\"{", "{", json2);
			json2 = QuestMenu.replaceAll("}\"", "}", json2);
			NetworkClient.send(2800, json2);
			break;
		}
		default:
			super.actionPerformed(obj);
			break;
		}
	}

	public final void paintBackground() {
		super.paintBackground();
		AppDisplay.graphics.drawImage(Assets.backgroundImage, 0, (Layout.footerHeight + 10),20);
	}

	public final void setQuests(Vector quests) {
		questList.removeAll();
		this.quests = quests;
		// Starts true so an empty vector counts as all completed and shows the complete button.
		allCompleted = true;
		for (int i = 0; i < quests.size(); i++) {
			Quest q = (Quest) quests.elementAt(i);
			if (q.status.intValue() != 4) {
				allCompleted = false;
				break;
			}
		}

		if (allCompleted) {
			((FooterWidget) (actionBar)).button = completeButton;
			actionBar.setText(StringTable.getString(147), Assets.footerTextStyle);
		}else {
			((FooterWidget) (actionBar)).button = null;
			actionBar.setText(StringTable.getString(264), Assets.footerTextStyle);
		}
		for (int i = 0; i < quests.size(); i++) {
			Quest q = (Quest) quests.elementAt(i);
			QuestEntry qq = new QuestEntry(q, 0, 0, AppDisplay.screenWidth,
					Layout.rowHeight);
			// Status 1 rows get the receive button and status 3 rows the claim button; all other
			// rows have no button.
			if (q.status.intValue() == 1)
				qq.button = receiveButton;
			else if (q.status.intValue() == 3)
				qq.button = claimButton;
			else
				qq.button = null;
			questList.add(qq, false);
		}

		questList.setSelectedIndex(1);
	}

	public final void showMessage(boolean messagebox, String text) {
		// The dialog's only button is okButton, whose press re-requests the quests.
		if (messagebox)
			Dialog.showDialog3(text, null, okButton, null);
	}

	public final void showNotice(boolean successed, String text) {
		if (successed)
			Dialog.showDialog3(text, null, okButton, null);
	}

	public final boolean checkKeys(int event, int button) {
		// Moving up from row 0 resets selectedIndex to -1 and lets the base class move focus out
		// of the list.
		if (event == 0 && button == -1) {
			if(selectedIndex > 0) {
				selectedIndex--;
				questList.getEntry(selectedIndex).focusSelf();
				return false;
			}else {
				selectedIndex = -1;
				return super.checkKeys(event, button);
			}
		}else if (event == 0 && button == -2) {
			// Moving down past the last entry focuses the action bar only when every quest is
			// completed. selectedIndex then rests one past the end.
			if(selectedIndex < quests.size() - 1) {
				selectedIndex++;
				questList.getEntry(selectedIndex).focusSelf();
				return false;
			}else {
				// Example: with 3 quests, moving down from row 2 sets selectedIndex to 3.
				selectedIndex = quests.size();
				if(allCompleted) {
					actionBar.focusSelf();
					return false;
				}else {
					return super.checkKeys(event, button);
				}
			}
		}else {
			return super.checkKeys(event, button);
		}
		
	}

	public final void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
		// Runs after the base class handles the press, so later key moves start from the row just
		// tapped.
		selectedIndex = questList.getSelectedIndex();
	}

	public final void update() {
		super.update();
		if(!allCompleted) {
			((FooterWidget) (actionBar)).button = null;
		}else {
			((FooterWidget) (actionBar)).button = completeButton;
		}
	}
	public static void getQuest() {
		RequestBuilder request = new RequestBuilder();
		request.command = "HALLOWEEN_GET_QUEST";
		NetworkClient.send(2800, request.toJson());
	}
}
