/*
 * Shows a scrolling list of choices built from rows of id and name, and lets the player pick one
 * or go back. Picking a row sends a request keyed by the row's byte id and records its name in a
 * static field that other code can read. Assets are loaded on construction and on each show, and
 * unloaded when the screen closes.
 */
package app.game;

import java.util.Vector;

final public class RankingScreen extends BaseScreen {

	public static String selectedName;

	private Container list = null;

	static {
		Static.regClass(46);
		cinitclone();
	}

	/**
	 * Each element of data must be an Object[] holding a Byte id at index 0 and a display name at
	 * index 1.
	 */
	public RankingScreen(Vector data) {
		super(true);
		Resources.loadAssets();
		title = Texts.getString(270);
		screenKey = "RANKING_SELECTION";

		backCommand = new Command2(1, Texts.getString(50), this);
		selectCommand = new Command2(2, Texts.getString(300), this);

		items = data;
		if (list == null) {
			// create list
			list = new Container(0, PaintUtil.headerHeight, Display2.screenWidth, Display2.screenHeight - (PaintUtil.headerHeight << 1));
			list.scrollableY = true;
			list.isList = true;
		}

		for (int i = 0, size = items.size(); i < size; i++) {
			Object[] server = (Object[]) items.elementAt(i);
			SelectableMenu item = new SelectableMenu(server[1].toString());
			item.setIcon(Resources.rowIcon);
			// The row height fits the icon plus padding and border on both sides.
			item.height = Resources.rowIcon.getHeight() + ((item.padding + item.border) << 1);
			item.fireCommand = selectCommand;
			list.addChild(item, false);
		}
		list.setSelectedIndex(1);

		root.addChild(list, false);
		// Reset here so that a name left over from an earlier screen is not read as this screen's
		// choice.
		selectedName = null;
	}

	public void onClosed() {
		Resources.unloadAssets();
	}

	public void onShowed() {
		super.onShowed();
		Resources.loadAssets();
	}

	public void actionPerformed(Object obj) {
		Command2 c = (Command2) ((Object[]) obj)[0];
		switch (c.id) {
			case 1:
				selectedName = null;
				close(null);
				break;
			case 2: {
				int selIndex = list.getSelectedIndex();
				if (selIndex >= 0) {
					Dialog.showMessage(Texts.getString(262), false);
					final byte samId = ((Byte) ((Object[]) items.elementAt(selIndex))[0]).byteValue();
					// Id zero uses the default request; any other id is passed as a type.
					if (samId == 0) {
						Network.requestDefault(0);
					} else {
						Network.requestWithType(0, samId);
					}

					// The name is recorded after the request is sent, whether or not the request
					// succeeds.
					selectedName = ((Object[]) items.elementAt(selIndex))[1].toString();
				}
				break;
			}
			default:
				super.actionPerformed(obj);
				break;
		}
	}

	public static void cinitclone() {
	}

	public static void clears() {
		selectedName = null;
	}

	private Command2 selectCommand;
	private Vector items;
}
