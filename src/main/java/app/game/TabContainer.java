/*
 * Container split into a horizontal bar of tab entries and a content panel below it, with one
 * content widget per tab and only the selected one visible. Adding a tab creates an entry in the
 * bar and a hidden content widget, then lays out the bar again. Moving focus to an entry with
 * showTab leaves the selection change to other code, while setSelectedTab hides every content
 * widget, shows the chosen one and tells the listener. Key codes -4 and -3 step through the tabs
 * with wrap-around, and removeTab keeps the selected index pointing at a matching tab.
 */
package app.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final public class TabContainer extends Container implements ActionListener {

	public TabContainer(int x, int y, int w, int h) {
		// The x argument is not passed on; the tab container is always placed at x 0.
		this(0, y, w, h, Resources.defaultSkin);
	}

	public TabContainer(int x, int y, int w, int h, NinePatch skin) {
		super(x, y, w, h);

		scrollableX = false;
		scrollableY = false;

		this.skin = skin;
		// The bar is exactly as tall as the skin image, and the content panel takes the rest of
		// the height less 2 pixels.
		int actualTabBarHeight = this.skin.image.getHeight();
		tabBar = new Container(0, 0, w, actualTabBarHeight);
		contentPanel = new Container(0, actualTabBarHeight, w, h - actualTabBarHeight - 2);
		addChild(tabBar, false);
		addChild(contentPanel, false);

		tabBar.scrollableX = true;
		tabBar.border = 0;
	}

	public void addTab(String title, Widget c) {
		addStyledTab(title, c, Resources.tabFont, null, null);
	}

	public void addTabWithIcons(String title, Widget c, Image selected, Image unselected) {
		addStyledTab(title, c, Resources.tabFont, selected, unselected);
	}

	public void addStyledTab(String title, Widget c, Font font, Image selected, Image unselected) {
		int tabX = 0;
		if (tabBar.size() > 0) {
			// The new tab starts where the last entry in the bar ends, so tabs are packed from
			// left to right.
			MenuEntry2 lastTab = (MenuEntry2) tabBar.children[tabBar.children.length - 1];
			tabX = lastTab.posX + lastTab.width;
		}

		MenuEntry2 tab;
		if (selected != null) {
			tab = new MenuEntry2(selected, this);
			tab.align = Graphics.HCENTER | Graphics.TOP;
			// With an unselected image the entry takes that image's size; otherwise it takes the
			// selected image's size.
			tab.setBounds(tabX, 0, (unselected == null) ? selected.getWidth() : unselected.getWidth(), (unselected == null) ? selected.getHeight() : unselected.getHeight());
		} else {
			tab = new MenuEntry2(title, this);
			tab.font = font;
			// The width fits the title in the wider of the two fonts plus the border on both
			// sides.
			tab.setBounds(tabX, 0, Math.max(tab.font.stringWidth(title), tab.altFont.stringWidth(title)) + (tab.border << 1), tabBar.height);
		}

		checkIndex(0);
		// A null content widget adds no tab at all, so entries and content widgets stay matched
		// one to one.
		if (c != null) {
			tabBar.addChild(tab, false);
			c.setBounds(0, 0, contentPanel.width - (contentPanel.border << 1), contentPanel.height - (contentPanel.border << 1));
			contentPanel.addChild(c, false);
			tabBar.itemCount = tabBar.size() + 1;
			tabBar.contentWidth += tab.width;
			// New content starts hidden; it becomes visible only when the tab is selected.
			c.visible = false;
		}
		layoutTabs();
	}

	public Widget getTabContent(int index) {
		checkIndex(index);
		return contentPanel.getChild(index);
	}

	private void checkIndex(int index) {
		if (index < 0 || index > contentPanel.size()) {
			throw new IndexOutOfBoundsException("Index: " + index);
		}
	}

	public int getSelectedTab() {
		return selectedIndex;
	}

	public void removeTab(int index) {
		checkIndex(index);
		contentPanel.setFocused(false);
		Widget c = contentPanel.getChild(index);
		contentPanel.removeChild(c);

		tabBar.setFocused(false);
		Widget c1 = tabBar.getChild(index);
		tabBar.removeChild(c1);
		layoutTabs();

		// If the removed tab was selected and another tab moved into its place, that tab is shown.
		// If it was the last tab, the one before it is shown, or none when the bar is now empty.
		// If an earlier tab was removed, the index shifts down by one.
		int sIndex = selectedIndex;
		if (sIndex == index && index < tabBar.size()) {
			selectedIndex = -1;
			showTab(index);
		} else if (sIndex == index) {
			selectedIndex = -1;
			if (index > 0) {
				showTab(index - 1);
			}
		} else if (sIndex >= 0) {
			if (sIndex > index) {
				selectedIndex = --sIndex;
			}
			showTab(sIndex);
		}

	}

	public void setSelectedTab(int i) {
		checkIndex(i);
		if (selectedIndex == i) {
			return;
		}
		selectedIndex = i;
		// hide other cards
		Container p = contentPanel;

		// Every content widget is hidden and loses focus first, so only the chosen tab ends up
		// visible.
		int count = p.size();
		int j = count;
		while (--j >= 0) {
			Widget component = p.getChild(j);
			component.visible = false;
			component.focused = false;
		}
		p.focusedChild = null;

		Widget c = getTabContent(i);
		if (c != null) {
			c.visible = true;
			// The panel's focus goes to the content only when it can take focus; otherwise no
			// child has focus.
			if (c.focusable) {
				contentPanel.focusedChild = c;
			} else {
				contentPanel.focusedChild = null;
			}

		}

		if (listener != null) {
			// The listener gets an Object[] of a Command2 with id -1 and this container, matching
			// the Object[] shape that other listeners here read.
			listener.actionPerformed(new Object[]{new Command2(-1, null, listener), this});
		}
	}

	public NinePatch skin;
	public Container tabBar;
	public ActionListener listener;
	private Container contentPanel;
	private int selectedIndex = -1;

	public void showTab(int i) {
		checkIndex(i);
		// Only moves focus to the tab's entry in the bar; selectedIndex is changed only by
		// setSelectedTab and removeTab.
		tabBar.getChild(i).focusSelf();
	}

	public boolean selectTabByName(String name) {
		int i = indexOfTab(name);
		if (i == -1) {
			return false;
		}
		showTab(i);
		return true;
	}

	public int indexOfTab(String name) {
		int i = tabBar.size();
		// Scans from the last tab, so if titles repeat, the highest index wins.
		while (--i >= 0) {
			MenuEntry2 item = (MenuEntry2) tabBar.getChild(i);
			if (name.equals(item.title)) {
				return i;
			}
		}
		return -1;
	}

	public void paintSelectionLine() {
		Display2.graphics.setColor(0xff0000);
		Display2.graphics.fillRect(0, tabBar.height - 1, contentPanel.width - 1, 1);
	}

	public void layoutTabs() {
		// A fixed-width bar keeps each entry's own width and only packs the entries.
		if (tabBar.fixedWidth) {
			int tabX = 0;
			for (int i = 0; i < tabBar.children.length; i++) {
				tabBar.children[i].posX = tabX;
				tabBar.children[i].targetX = tabX;
				tabX += tabBar.children[i].width;
			}
		} else if (tabBar.children.length > 0) {
			// fixed spaces according to tab bar width
			int tabW = (tabBar.width - (padding + border) * 2) / tabBar.children.length;
			int tabX = 0;
			for (int i = 0; i < tabBar.children.length; i++) {
				tabBar.children[i].width = tabW;
				tabBar.children[i].posX = tabX;
				tabBar.children[i].targetX = tabX;
				tabX += tabBar.children[i].width;
			}
		}
	}

	// tab menu action
	public void actionPerformed(Object obj) {
		// Hands focus to the content of the selected tab when its entry fires.
		Widget tab = getTabContent(selectedIndex);
		tab.focusSelf();
	}

	public boolean handleKey(int type, int keyCode) {
		if (keyCode == -4) {
			// Acts only on key type 0; other types of this key, and all other keys, go to the base
			// handler.
			if (type == 0) {
				int id = selectedIndex + 1;
				// Moving past the last tab wraps around to the first.
				if (id > tabBar.size() - 1) {
					id = 0;
				}
				showTab(id);
				return true;
			}
		} else {
			if (keyCode == -3) {
				if (type == 0) {
					int selectedTab = selectedIndex - 1;
					// Moving before the first tab wraps around to the last.
					if (selectedTab < 0) {
						selectedTab = tabBar.size() - 1;
					}
					showTab(selectedTab);
					return true;
				}
			}
		}
		return super.handleKey(type, keyCode);
	}

	static int selectedTabOf(TabContainer tabs) {
		return tabs.selectedIndex;
	}
}
