/*
 * Builds a two-tab dialog and moves keyboard focus across the rows itself. One tab holds bet rows
 * built from UserInfo objects and the other holds history rows built from HistoryEntry objects.
 * The caller picks the mode with setBetMode, then fills the tabs with setBetItems and setHistory.
 * Each row reads betMode when it is created. The shared selectedIndex tracks the focused row of
 * the tab named by activeTab, and pointer presses copy it back from the touched list.
 */
package app.game;

import java.util.Vector;

public final class BetScreen extends DialogScreen implements ActionListener {
	private int betMode;
	private Vector betItems;
	private Vector history;
	private Container betList;
	private Container historyList;
	private TabContainer tabs;
	int activeTab;
	
	/**
	 * -1 means no row has focus. checkKeys starts from this state and returns to it when stepping
	 * back past the first row.
	 */
	private int selectedIndex = -1;
	
	public BetScreen() {
		super(true);
		Assets.init();
		
		this.name = "BetScreen";
		this.closeCommand = new Command2(0, LocaleStrings.getString(50), this);
		this.title = LocaleStrings.getString(133);
		
		this.tabs = new TabContainer(0, Layout.footerHeight, this.contentArea.width, AppDisplay.height - Layout.footerHeight
				- Layout.headerHeight);
		// A fresh instance still has these fields null, so both guards create their lists here.
		if (this.betList == null) {
			this.betList = new Container(0, Layout.footerHeight, AppDisplay.width, AppDisplay.height - Layout.footerHeight
					- Layout.titleHeight);
			this.betList.scrollableY = true;
		}
		if (this.historyList == null) {
			this.historyList = new Container(0, Layout.footerHeight, AppDisplay.width, AppDisplay.height - Layout.footerHeight
					- Layout.titleHeight);
			this.historyList.scrollableY = true;
		}
		
		this.contentArea.addWidget(this.tabs, false);
		this.tabs.addTab(LocaleStrings.getString(134), this.betList);
		this.tabs.addTab(LocaleStrings.getString(141), this.historyList);
		this.tabs.listener = new MatchListAction(this);
		this.tabs.showTab(0);
	}
	
	public final void actionPerformed(Object paramObject) {
		super.actionPerformed(paramObject);
		Command2 command2;
		// Only id 0, the close command made in the constructor, is handled here; the superclass
		// has already been given the event above.
		switch ((command2 = (Command2) ((Object[]) paramObject)[0]).id) {
			case 0:
				close(null);
				return;
		}
	}
	
	public final void setBetMode(int paramInt) {
		this.betMode = paramInt;
	}
	
	/**
	 * The list is emptied first, so repeated calls replace the rows rather than stack them. Each
	 * TimedBetPanel takes the betMode current at this moment, so setBetMode must be called before
	 * this to affect the rows.
	 */
	public final void setBetItems(Vector paramVector) {
		this.betList.clear();
		this.betItems = paramVector;
		int i = paramVector.size();
		for (int b = 0; b < i; b++) {
			UserInfo userInfo = (UserInfo) paramVector.elementAt(b);
			TimedBetPanel timedBetPanel = new TimedBetPanel(userInfo, 0, 0, AppDisplay.width, Layout.rowHeight + 20, this.betMode);
			this.betList.addWidget(timedBetPanel, false);
		}
		
		this.betList.select(1);
	}
	
	public final void setHistory(Vector paramVector) {
		this.historyList.clear();
		this.history = paramVector;
		int i = paramVector.size();
		for (int b = 0; b < i; b++) {
			HistoryEntry historyEntry = (HistoryEntry) paramVector.elementAt(b);
			MatchCell matchCell = new MatchCell(historyEntry, 0, 0, AppDisplay.width, Layout.rowHeight + 20, this.betMode);
			this.historyList.addWidget(matchCell, false);
		}
		
		this.historyList.select(1);
	}
	
	/**
	 * Only keyCode 0 gets custom handling: keyState -1 steps back a row, -2 steps forward, and -3
	 * or -4 go to the active list. Other keys, and moves that go nowhere, fall to the superclass.
	 * This reads betItems or history, so the matching setter must have run first.
	 */
	public final boolean checkKeys(int keyCode, int keyState) {
		
		// Stepping back from row 0 gives -1; if the tab has rows, showTab is called and the key is
		// consumed. For example, index 2 becomes 1 and row 1 gets focus.
		if (keyCode == 0 && keyState == -1 && this.selectedIndex >= 0) {
			if (this.activeTab == 1) {
				this.selectedIndex--;
				if (this.history.size() > 0 && this.selectedIndex == -1) {
					this.tabs.showTab(1);
					return false;
				} else if (this.selectedIndex >= 0) {
					this.historyList.getWidget(this.selectedIndex).focusSelf();
					return false;
				}
			} else {
				this.selectedIndex--;
				if (this.betItems.size() > 0 && this.selectedIndex == -1) {
					this.tabs.showTab(0);
					return false;
				} else if (this.selectedIndex >= 0) {
					// Only the selected bet row keeps its left panel focused, and every other row
					// has both panels cleared.
					for (int b = 0; b < this.betItems.size(); b++) {
						if (b == this.selectedIndex) {
							((TimedBetPanel) this.betList.getWidget(b)).leftPanel.setFocused(true);
							((TimedBetPanel) this.betList.getWidget(b)).rightPanel.setFocused(false);
						} else {
							((TimedBetPanel) this.betList.getWidget(b)).leftPanel.setFocused(false);
							((TimedBetPanel) this.betList.getWidget(b)).rightPanel.setFocused(false);
						}
					}
					this.betList.getWidget(this.selectedIndex).focusSelf();
					return false;
				}
			}
		} else if (keyCode == 0 && keyState == -2) {
			if (this.activeTab == 1) {
				this.selectedIndex++;
				if (this.history.size() > 0 && this.selectedIndex == 0) {
					this.tabs.setTabBarVisible(false);
					this.historyList.getWidget(0).focusSelf();
					return false;
				} else if (this.selectedIndex < this.history.size()) {
					this.historyList.getWidget(this.selectedIndex).focusSelf();
					return false;
				} else {
					this.selectedIndex--;
				}
			} else {
				this.selectedIndex++;
				if (this.betItems.size() > 0 && this.selectedIndex == 0) {
					this.tabs.setTabBarVisible(false);
					this.betList.getWidget(0).focusSelf();
					((TimedBetPanel) this.betList.getWidget(0)).leftPanel.setFocused(true);
					((TimedBetPanel) this.betList.getWidget(0)).rightPanel.setFocused(false);
					return false;
				} else if (this.selectedIndex < this.betItems.size()) {
					for (int b = 0; b < this.betItems.size(); b++) {
						if (b == this.selectedIndex) {
							((TimedBetPanel) this.betList.getWidget(b)).leftPanel.setFocused(true);
							((TimedBetPanel) this.betList.getWidget(b)).rightPanel.setFocused(false);
						} else {
							((TimedBetPanel) this.betList.getWidget(b)).leftPanel.setFocused(false);
							((TimedBetPanel) this.betList.getWidget(b)).rightPanel.setFocused(false);
						}
					}
					this.betList.getWidget(this.selectedIndex).focusSelf();
					
					return false;
				} else {
					this.selectedIndex--;
				}
			}
		} else if (keyCode == 0 && (keyState == -4 || keyState == -3)) {
			if (this.selectedIndex >= 0) {
				if (this.activeTab == 0) {
					this.betList.handleKey(keyCode, keyState);
				} else {
					this.historyList.handleKey(keyCode, keyState);
				}
			} else {
				return super.checkKeys(keyCode, keyState);
			}
			return false;
		}
		return super.checkKeys(keyCode, keyState);
	}
	
	/**
	 * After the superclass handles the press, selectedIndex is copied from the active list, so
	 * later key moves start at the touched row.
	 */
	public final void pointerPressed(int paramInt1, int paramInt2) {
		super.pointerPressed(paramInt1, paramInt2);
		if (this.activeTab == 0 && this.betList != null) {
			this.selectedIndex = this.betList.getSelectedIndex();
		} else if (this.activeTab == 1 && this.historyList != null) {
			this.selectedIndex = this.historyList.getSelectedIndex();
		}
	}
	
	/**
	 * Sends the GET_MY_MATCH_LIST command as JSON with the number 2800 and returns without waiting
	 * for any reply.
	 */
	public static void requestMatchList() {
		JsonRequest request = new JsonRequest();
		request.command = "GET_MY_MATCH_LIST";
		NetworkClient.send(2800, request.toJson());
	}
	
	static TabContainer getTabs(BetScreen paramBetScreen) {
		return paramBetScreen.tabs;
	}
}
