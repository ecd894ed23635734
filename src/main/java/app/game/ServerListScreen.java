package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Dialog that lists game servers and connects to the one the player picks. buildServerList must
 * run before the dialog is used: it seeds a default list when none is loaded, puts an
 * automatic-connect row first, then one row per server, and sizes and centers the dialog. Row
 * commands come back through actionPerformed as id 1 for automatic connect, which starts a
 * background task on this Runnable, and id 2 for a chosen server, which stores it in Network and
 * starts the connection.
 */
final public class ServerListScreen extends Dialog implements ActionListener, Runnable {

	private Container menu;
	private Command2 connectCommand;
	private Command2 serverCommand;
	private Vector servers;

	public ServerListScreen() {
		title = Texts.getString(316);
		Resources.loadServerAssets();
		connectCommand = new Command2(1, Texts.getString(374), this);
		serverCommand = new Command2(2, Texts.getString(241), this);
		leftCommand = connectCommand;
		rightCommand = Command2.cancelCommand;

		menu = new Container();
		menu.isList = true;
		menu.scrollableY = true;
		addChild(menu, false);
	}

	public void hide() {
		super.hide();
		// Server assets are released only after the base hide has run.
		Resources.unloadServerAssets();
	}

	public void buildServerList() {
		// Built-in entries are used only when no server list was supplied.
		if (Network.serverList.isEmpty()) {
			Network.serverList.addElement(new ResultItem("203.0.113.10", 19125, "Kim Khanh"));
			Network.serverList.addElement(new ResultItem("203.0.113.11", 19125, "Kim Ngan"));
			Network.serverList.addElement(new ResultItem("203.0.113.11", 19124, "Kim Chau"));
			Network.serverList.addElement(new ResultItem("203.0.113.10", 19124, "Kim Ngoc"));
		}

		SelectableMenu autoConnect = new SelectableMenu(Texts.getString(374));
		autoConnect.height = Resources.listIcon.getHeight() + (PaintUtil.margin << 1);
		autoConnect.setIcon(Resources.listIcon);
		// Gives the first row command id 1, the same id the connect command handles as automatic
		// connect.
		autoConnect.fireCommand = new Command2(1, Texts.getString(241), this);
		menu.addChild(autoConnect, false);

		// The list is replaced by its prepared form before the rows are built, so row order
		// follows the prepared list.
		Network.serverList = Network.prepareServers(Network.serverList);
		servers = Network.serverList;
		for (int i = 0, size = servers.size(); i < size; i++) {
			SelectableMenu server = new SelectableMenu(((ResultItem) servers.elementAt(i)).name);
			server.height = autoConnect.height;
			server.setIcon(Resources.listIcon);
			server.fireCommand = serverCommand;
			menu.addChild(server, false);
		}
		// Index 1 is the first server row, since index 0 is the automatic-connect row.
		menu.setSelectedIndex(1);

		// The height fits the menu content plus the footer strip, capped at the screen height
		// minus the title, the footer and a 20-pixel margin.
		int maxH = Display2.screenHeight - PaintUtil.titleHeight - PaintUtil.footerHeight - 20;
		int myHeight = PaintUtil.footerHeight + ((menu.contentHeight + ((padding + border) << 1)));
		height = (myHeight > maxH) ? maxH : myHeight;

		if (Display2.screenWidth > 130) {
			width = Display2.maxWidth;
		} else {
			width = Display2.screenWidth - 10;
		}

		posX = targetX = (Display2.screenWidth - width) >> 1;
		targetY = (Display2.screenHeight - height) >> 1;
		// The dialog starts just above the screen with its target centered, so it can slide down
		// into place.
		posY = -height;

		menu.setBounds(0, PaintUtil.footerHeight, width - ((padding + border) << 1),
				height - ((padding + border) << 1) - PaintUtil.footerHeight);
		menu.getChild(1).focusSelf();
	}

	public void actionPerformed(Object obj) {
		int cID;
		Object commander = ((Object[]) obj)[0];
		if (commander instanceof Command2) {
			cID = ((Command2) commander).id;
		} else {
			// Some callers pass a bare Integer id instead of a Command2.
			cID = ((Integer) commander).intValue();
		}

		switch (cID) {
			case 1:
				// autoconnect
				Dialog.showConfirm(true);
				new Thread(this).start();
				break;

			case 2:
				// Subtracting one skips the automatic-connect row, so menu index 1 maps to server
				// 0.
				int selectedIndex = menu.getSelectedIndex() - 1;
				if (selectedIndex >= 0 && selectedIndex < servers.size()) {
					// The dialog is hidden before the connect message is shown, so the two do not
					// overlap.
					hide();

					Network.selectedServer = (ResultItem) Network.serverList.elementAt(selectedIndex);
					Network.nextScreen = LoginScreen.loginListener;
					Dialog.showMessage(Texts.getString(55), false);
					Network.connect();
				}
				break;

			case 3:
				MainMenu.openProfile();
				break;
		}
	}

	public void paintContent() {
		super.paintContent();
		// big title
		Resources.titleFont.drawText(Display2.graphics, Texts.getString(316), width - ((padding + border) << 1) >> 1, 0, Graphics.HCENTER | Graphics.TOP, 0xFFFFFF);
	}

	public void run() {
		Network.runTask(this, new ConfirmListener(this));
	}
}
