/*
 * Abstract base for a multiplayer table screen that tracks the seated players, room and table ids,
 * the bet and the owner, and turns user commands into network requests and menus. The players
 * Vector is seat-indexed, with imageCol -1 marking an empty seat, and MainMenu.currentTicket is
 * compared against it throughout to find the local player. setPlayers and setOwner run
 * rebuildButtons, which creates the owner or guest command set. refreshButtons later chooses from
 * those commands, so it depends on rebuildButtons having run first. actionPerformed dispatches on
 * command ids, including encoded player ids and reward levels. Paint and update helpers draw the
 * waiting seats, gift animations, tip bubbles and floating money text, and subclasses supply the
 * game-specific hooks.
 */
package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class TableScreen extends BaseScreen {
	/**
	 * Seat-indexed list of Player2; removePlayer blanks an entry instead of removing it, so
	 * indices keep matching seat positions.
	 */
	public Vector players;
	public byte roomId;
	public byte tableId;
	/**
	 * Stake for the table; startGame refuses to start when it exceeds the local player's money.
	 */
	public int betMoney;
	/**
	 * Compared with the local player's imageCol to decide between owner and guest buttons; it
	 * starts at 0.
	 */
	public int ownerId;
	/**
	 * Together with !isPlaying and !canStartGame, this makes onLeaveRequest ask for confirmation
	 * before leaving.
	 */
	public boolean canLeave = false;
	/**
	 * On touch screens, gates whether refreshButtons shows the start and ready boxes.
	 */
	public boolean canStartGame = false;
	public long lastUpdate;
	protected long startTime;
	protected int delay;
	public Command2 btnMain;
	public Command2 btnLeave;
	public Command2 btnStart;
	public Command2 btnCancel;
	public Command2 btnMenu;
	public Command2 btnKick;
	public Command2 btnInvite;
	public Command2 btnTransfer;
	public Command2 btnSitOut;
	public Command2 btnBuy;
	public Command2 btnGift;
	public Command2 btnBuzz;
	public Command2 btnSettings;
	public Command2 btnSpecial;
	/**
	 * Chooses what a player-pick command (id >= 10000) does: 0 calls MainMenu.confirmBet, 1 sets
	 * the BetPanel selection, 2 sends a transfer; -1 means no picker is open.
	 */
	private byte actionMode;
	public boolean isPlaying;
	/**
	 * Four indices into players in on-screen order; slot 0 is the local player. updateSeatOrder
	 * fills it, and showFlyText and refreshButtons read it.
	 */
	public int[] seatOrder;
	public static String tableName;
	public Command2 btnHelp;
	public SelectableMenu startBox;
	public SelectableMenu readyBox;
	public SelectableMenu waitBox;
	public SelectableMenu inviteBox;
	public SelectableMenu closeBox;
	public SelectableMenu menuBox;
	/**
	 * When true, refreshButtons and the ready handlers keep the on-screen boxes in step with the
	 * soft-key commands.
	 */
	public boolean hasPointerEvents;
	/**
	 * Recomputed on every paintPlayersWait call, so its value reflects the last seat drawn.
	 */
	public int slotOffsetX;
	public int slotOffsetY;
	/**
	 * Avatar width capped at 40 and forced to 0 below 150 px screen width; seat text is shifted
	 * right by this amount.
	 */
	private int avatarWidth;
	private Command2 btnWait;
	
	static
	{
		Static.regClass(17);
		cinitclone();
	}
	
	public TableScreen() {
		super(true);
		players = new Vector();
		actionMode = -1;
		isPlaying = false;
		seatOrder = new int[4];		
		hasPointerEvents = false;
		btnSpecial = new Command2(LocaleStrings.getString(262), this);

		// Read once here; it decides whether the ready, wait and start boxes are later kept in
		// sync.
		hasPointerEvents = Display2.display.hasPointerEvents();
		// Images must be loaded before the boxes below read their sizes; onClosed releases them
		// and onShowed loads them again.
		Resources.load();		
		
		// ready button
		readyBox = new SelectableMenu(Resources.readyButtonImage);
		// The box is the image plus 6 px of padding, centered and then raised 40 px. For example,
		// on a 240x320 screen with a 100x40 image, x=(240-100-6)/2=67, y=(320-40-6)/2-40=97 and
		// the size is 106x46.
		readyBox.setBounds((Display2.width - Resources.readyButtonImage.getWidth() - 6) / 2, (Display2.height - Resources.readyButtonImage.getHeight() - 6) / 2 - 40, Resources.readyButtonImage.getWidth() + 6, Resources.readyButtonImage.getHeight() + 6);
		readyBox.visible = false;
		readyBox.focused = false;
		// Boxes start hidden and unfocused; refreshButtons decides when each one appears.
		container.addChild(readyBox, false);
		
		// wait button
		waitBox = new SelectableMenu(Resources.waitImage);
		waitBox.setBounds((Display2.width - Resources.waitImage.getWidth() - 6) / 2, (Display2.height - Resources.waitImage.getHeight() - 6) / 2 - 40, Resources.waitImage.getWidth() + 6, Resources.waitImage.getHeight() + 6);
		waitBox.visible = false;
		waitBox.focused = false;
		container.addChild(waitBox, false);
		
		// start button
		startBox = new SelectableMenu(Resources.startImage);
		startBox.setBounds((Display2.width - Resources.startImage.getWidth() - 6) / 2, (Display2.height - Resources.startImage.getHeight() - 6) / 2 - 40, Resources.startImage.getWidth() + 6, Resources.startImage.getHeight() + 6);
		startBox.visible = false;
		startBox.focused = false;
		container.addChild(startBox, false);		
		
		// Id 1 dispatches to onReplay, and this command becomes the default command.
		btnMain = new Command2(1, LocaleStrings.getString(197), this);
		btnLeave = new Command2(2, LocaleStrings.getString(111), this);
		btnLeave.icon = Resources.iconSet.getIcon(2);
		btnBuy = new Command2(9, LocaleStrings.getString(243), this);
		btnBuy.icon = Resources.iconSet.getIcon(34);
		btnSitOut = new Command2(10, LocaleStrings.getString(148), this);
		btnSitOut.icon = Resources.iconSet.getIcon(1);
		btnBuzz = new Command2(14, "Buzz", this);
		btnBuzz.icon = Resources.iconSet.getIcon(8);
		btnSettings = new Command2(17, LocaleStrings.getString(57), this);
		new Command2(32, LocaleStrings.getString(6), this);
		btnHelp = new Command2(34, LocaleStrings.getString(325), this);
		btnHelp.icon = Resources.iconSet.getIcon(0);
		// actionMode is reset to -1 so that no player-pick meaning applies until a picker menu is
		// opened.
		defaultCommand = btnMain;
		actionMode = -1;
	}

	/**
	 * Releases the images loaded in the constructor; onShowed loads them again if the screen
	 * returns.
	 */
	public void onClosed() {
		super.onClosed();
		Resources.release();
	}
	
	public void onShowed() {
		super.onShowed();
		Resources.load();
	}



	/**
	 * Hides both the ready and wait boxes; the start box is left unchanged.
	 */
	public void resetFocusBtReady() {
		readyBox.visible = false;
		readyBox.focused = false;
		waitBox.visible = false;
		waitBox.focused = false;
	}

	/**
	 * The owner gets start, menu, kick, gift, invite and transfer commands. A guest gets only
	 * cancel, and the owner-only fields are set to null, so code that reads them has to follow the
	 * owner check.
	 */
	protected void rebuildButtons(boolean isOwner) {
		if (isOwner) {
			btnCancel = null;
			btnStart = new Command2(3, LocaleStrings.getString(343), this);
			// On touch screens, tapping the start box fires btnStart (id 3, startGame).
			if (hasPointerEvents) {
				resetFocusBtReady();
				if(startBox != null)
					startBox.target = btnStart;				
			}
			btnMenu = new Command2(5, LocaleStrings.getString(246), this);
			btnMenu.icon = Resources.iconSet.getIcon(33);
			btnKick = new Command2(6, LocaleStrings.getString(176), this);
			btnKick.icon = Resources.iconSet.getIcon(11);
			btnGift = new Command2(11, LocaleStrings.getString(169), this);
			btnGift.icon = Resources.iconSet.getIcon(29);
			btnInvite = new Command2(7, LocaleStrings.getString(323), this);
			btnInvite.icon = Resources.iconSet.getIcon(9);
			btnTransfer = new Command2(8, LocaleStrings.getString(326), this);
			btnTransfer.icon = Resources.iconSet.getIcon(27);
		} else {
			btnCancel = new Command2(4, LocaleStrings.getString(271), this);
			// The guest's ready box fires btnCancel, id 4, which dispatches to onSitOut.
			if (hasPointerEvents) {
				if(readyBox != null)
					readyBox.target = btnCancel;
			}
			btnStart = null;
			btnMenu = null;
			btnKick = null;
			btnGift = null;
			btnTransfer = null;
			btnInvite = null;
		}
		// btnWait exists only for special rooms; its id 262 sends a wait request when there is a
		// current ticket.
		if(isSpecialRoom())
		{
			btnWait = new Command2(262, LocaleStrings.getString(633), this);				
			if (hasPointerEvents) {
				if(waitBox != null)
					waitBox.target = btnWait;
			}
		}
	}

	/**
	 * data is an Object[] whose element 0 is the fired Command2 and element 1 the sender, which
	 * case 36 uses.
	 */
	public void actionPerformed(Object data) {
		Command2 c = (Command2) ((Object[]) data)[0];
		// Picker menus encode a player as 10000+imageCol, so id 10042 selects player 42; what
		// happens then depends on actionMode.
		if (c.id >= 10000) {
			int playerId = c.id - 10000;
			switch (actionMode) {
			case 0:
				MainMenu.confirmBet(playerId);
				break;
			case 1:
				Vector v = new Vector();
				v.addElement(new Integer(playerId));
				BetPanel.setSelectedIds(v);
				break;
			case 2:
				Network.sendTransfer(roomId, tableId, playerId);
				break;
			}
			return;
		}
		// Reward-level entries from case 34 use id -level-10; id -13 gives -(-13)-10 = 3.
		if (c.id <= -10) {
			int rewardLevel = -c.id - 10;
			Network.sendRewardLevel(roomId, tableId, rewardLevel);
			return;
		}
		switch (c.id) {
		case 1: // '\001'
			onReplay();
			break;

		case 2: // '\002'
			onLeaveRequest();
			break;

		case 3: // '\003'
			startGame();
			break;

		case 4: // '\004'
			onSitOut();
			break;

		case 5: // '\005'
			showLeaveMenu();
			break;

		case 6: // '\006'
			showTransferMenu();
			break;

		case 7: // '\007'
			confirmExit();
			break;

		case 8: // '\b'
			Dialog.showProgress(LocaleStrings.getString(326), new Command2(13, LocaleStrings.getString(241), this), Command2.cancelCommand, 3);
			break;

		case 9: // '\t'
			showKickMenu();
			break;

		case 10: // '\n'
			showInviteMenu();
			break;

		case 11: // '\013'
			getFriendListToInvite();
			break;

		case 12: // '\f'
			// This case assumes the active dialog is an InputDialog. A negative amount returns and
			// leaves the dialog open; non-numeric text throws, the exception is swallowed, and
			// nothing is sent.
			InputDialog ib = (InputDialog) BaseScreen.activeDialog;
			try {
				int amount = Integer.parseInt(ib.textField.getText());
				if (amount < 0)
					return;
				((BaseScreen) Display2.getCurrentScreen()).hideDialog();
				Network.sendAmount(roomId, tableId, amount);
			} catch (Exception e) {
			}
			break;

		case 13: // '\r'
			// Sends the text typed in the active InputDialog, then shows a confirmation message.
			Network.sendInputText(roomId, tableId, ((InputDialog) BaseScreen.activeDialog).textField.getText());
			Dialog.showMessage(LocaleStrings.getString(327), true);
			break;

		case 14: // '\016'
			Network.sendBuzz();
			break;

		case 15: // '\017'
			leaveTable(false);
			break;

		case 16: // '\020'
			// Id 16 comes from the kicked dialog; this screen is closed if it is not current, and
			// the table is left without sending a leave request.
			if (!Display2.isCurrentScreen(this))
				close(null);
			leaveTable(true);
			break;

		case 17: // '\021'
			showSettings();
			break;

		case 18: // '\022'
			break;

		case 32: // ' '
			Network.sendSelection(((Integer) c.data).intValue());
			break;

		case 33: // '!'
			// Collects the id of every occupied seat into the BetPanel selection, walking
			// backwards.
			int size = players.size();
			Vector v = new Vector();
			for (int i = size; --i >= 0;) {
				Player2 player = (Player2) players.elementAt(i);
				if (player != null && player.imageCol != -1)
					v.addElement(new Integer(player.imageCol));
			}
			BetPanel.setSelectedIds(v);
			break;

		case 34: // '"'
			Vector commands = new Vector();
			// Lists levels from the current reward level down to 2. Level 4 gives entries 4, 3 and
			// 2 with ids -14, -13 and -12; a level of 1 or less gives an empty menu.
			int level = MainMenu.getRewardLevel(MainMenu.screenMode);
			for (; level > 1; level--)
				commands.addElement(new Command2(-level - 10,
								level + LocaleStrings.getString(602), this));

			showMenu(commands, 0);
			break;

		case 35: // '#'
			// Ids 35 and 36 answer the dialog opened by serverConfirmLeaveGame with 0 or 1.
			Dialog.showConfirm(true);
			Network.sendLeaveConfirm(roomId, tableId, 0);
			break;

		case 36: // '$'
			Network.sendLeaveConfirm(roomId, tableId, 1);
			Object sender;
			// The sender is dismissed only when it is a TextPanel.
			if ((sender = ((Object[]) data)[1]) instanceof TextPanel)
				((TextPanel) sender).dismiss();
			break;
		case 262:
			if(MainMenu.currentTicket != null)
			{
				Network.sendWaitRequest(roomId, tableId);
			}				
			break;
		default:
			// Ids not handled here go to BaseScreen.
			super.actionPerformed(data);
			break;
		}
	}

	public void getFriendListToInvite() {
		Dialog.showConfirm(true);
		Network.sendRequest(1301);
	}

	/**
	 * Opens a picker whose choice goes to MainMenu.confirmBet. The first entry is a header (id -1,
	 * no listener) built from tableName and the room and table ids. The local player and empty
	 * seats are skipped, so MainMenu.currentTicket must be non-null.
	 */
	private void showKickMenu() {
		actionMode = 0;
		Vector commands = new Vector();
		String boardStr = (tableName + " ," + LocaleStrings.getString(82))
				+ roomId + " ," + LocaleStrings.getString(83) + tableId;
		commands.addElement(new Command2(-1, boardStr, Resources.iconSet
				.getIcon(3), null));
		int size = players.size();
		for (int i = size; --i >= 0;) {
			Player2 player = (Player2) players.elementAt(i);
			if (player.imageCol == MainMenu.currentTicket.imageCol
					|| player.imageCol == -1)
				continue;
			commands.addElement(new Command2(10000 + player.imageCol,
					player.name, Resources.iconSet.getIcon(34), this));
		}

		showMenu(commands, 0);
	}

	/**
	 * Opens a picker whose choice feeds BetPanel.setSelectedIds. It has a select-all entry (id
	 * 33), one entry per other seated player, and a last entry carrying the local player's own id.
	 */
	private void showInviteMenu() {
		actionMode = 1;
		Vector commands = new Vector();
		commands.addElement(new Command2(33, LocaleStrings.getString(436),
				Resources.iconSet.getIcon(47), this));
		for (int i = 0; i < players.size(); i++) {
			Player2 player = (Player2) players.elementAt(i);
			if (player.imageCol == MainMenu.currentTicket.imageCol
					|| player.imageCol == -1)
				continue;
			commands.addElement(new Command2(10000 + player.imageCol,
					player.name, Resources.iconSet.getIcon(26), this));
		}

		commands.addElement(new Command2(
				(10000 + MainMenu.currentTicket.imageCol) + 0,
				LocaleStrings.getString(435), Resources.iconSet.getIcon(46),
				this));
		showMenu(commands, 0);
	}

	protected abstract void onReplay();

	protected void showLeaveMenu() {
		Vector commands = new Vector();
		commands.addElement(btnInvite);
		commands.addElement(btnTransfer);
		showMenu(commands, 0);
	}

	/**
	 * Opens a picker whose choice sends Network.sendTransfer; with only one entry in players no
	 * menu is shown.
	 */
	private void showTransferMenu() {
		actionMode = 2;
		Vector commands = new Vector();
		if (players.size() == 1)
			return;
		for (int i = 0; i < players.size(); i++) {
			Player2 player = (Player2) players.elementAt(i);
			if (player.imageCol == MainMenu.currentTicket.imageCol
					|| player.imageCol == -1)
				continue;
			commands.addElement(new Command2(10000 + player.imageCol,
					player.name, this));
		}

		showMenu(commands, 0);
	}

	/**
	 * Acts only when the kicked id is the local player. It closes any BetPanel and menu first,
	 * then shows a dialog whose button (id 16) leaves the table without sending a leave request.
	 */
	public void kicked(int kickeeId, String reason) {
		if (kickeeId == MainMenu.currentTicket.imageCol) {
			if (BaseScreen.activeDialog instanceof BetPanel)
				BaseScreen.activeDialog.dismiss();
			if (menu != null)
				hideMenu();
			// An empty reason is replaced by one of two stock texts, depending on whether the
			// kicked player is the owner; any other reason is shown as given.
			Dialog.showDialog3(reason.equals("")? ownerId == kickeeId ? LocaleStrings.getString(555) : LocaleStrings.getString(404) : reason, null,
					new Command2(16, LocaleStrings.getString(241), this), null);
		}
	}

	/**
	 * Counts only other occupied seats. Start needs at least one of them and all of them ready;
	 * with three others and two ready, nNotReady is 1 and a tip is shown instead.
	 */
	protected void startGame() {
		int nReady = 0;
		int nNotReady = 0;
		for (int i = 0; i < players.size(); i++) {
			Player2 player = (Player2) players.elementAt(i);
			if (player.imageCol == MainMenu.currentTicket.imageCol
					|| player.imageCol == -1)
				continue;
			if (player.ready)
				nReady++;
			else
				nNotReady++;
		}

		if (nReady == 0 || nNotReady > 0) {
			TipBubble.showMessage(LocaleStrings.getString(228));
			return;
		}
		// The money check runs only after the readiness check passes; the start request is sent
		// only when betMoney does not exceed the local player's money.
		if (betMoney > MainMenu.currentTicket.getMoney()) {
			String message;
			Dialog.showWarning(message = LocaleStrings.getString(177), true);
		} else {

			String message;
			Dialog.showError(message = LocaleStrings.getString(344), false);

			Network.sendStartGame(roomId, tableId);
		}
	}

	protected abstract void showSettings();

	protected abstract void onSitOut();

	/**
	 * Unfocuses the ready box first, then sets the flag on the first seat found with this id,
	 * searching from the end; an unknown id changes no player.
	 */
	public void setReady(int playerId, boolean ready) {
		
		if (hasPointerEvents && readyBox.focused) {
			readyBox.focused = false;
		}
		if(players == null)
			return;
		for (int i = players.size(); --i >= 0;) {
			if (((Player2) players.elementAt(i)).imageCol == playerId) {
				((Player2) players.elementAt(i)).ready = ready;
				break;
			}
		}
	}

	/**
	 * Returns the ready box icon and the cancel label to their not-ready state and clears every
	 * seat's ready flag.
	 */
	public void resetReady() {

		if (hasPointerEvents && readyBox != null) {
			readyBox.focused = false;
			readyBox.setIcon(Resources.readyButtonImage);
		}
		if (btnCancel != null)
			btnCancel.label = LocaleStrings.getString(271);
		for (int i = players.size(); --i >= 0;)
			((Player2) players.elementAt(i)).ready = false;

	}

	/**
	 * The progress dialog's confirm command is id 12, handled by the amount-parsing case in
	 * actionPerformed.
	 */
	protected void confirmExit() {
		Dialog.showProgress(LocaleStrings.getString(240), new Command2(12,
				LocaleStrings.getString(241), this), Command2.cancelCommand, 1);
	}

	/**
	 * A new bet goes through resetReady, so every player must become ready again.
	 */
	public void setBetMoney(int betMoney) {
		this.betMoney = betMoney;
		resetReady();
		if (btnCancel != null)
			btnCancel.label = LocaleStrings.getString(271);
	}

	/**
	 * True for a fixed set of MainMenu.screenMode values; isSpecialRoom's modes 2 and 11 are among
	 * them.
	 */
	private static boolean isInGame() {
		if (MainMenu.screenMode != 22
				&& MainMenu.screenMode != 21
				&& MainMenu.screenMode != 31
				&& MainMenu.screenMode != 24
				&& MainMenu.screenMode != 5
				&& MainMenu.screenMode != 20
				&& MainMenu.screenMode != 16
				&& MainMenu.screenMode != 3
				&& MainMenu.screenMode != 12
				&& MainMenu.screenMode != 13
				&& MainMenu.screenMode != 11
				&& MainMenu.screenMode != 2) {
			return false;
		}
		return true;
	}

	/**
	 * In those modes the request goes to the server and the screen waits. Otherwise, a leavable
	 * idle table asks for confirmation (id 15, then leaveTable(false)), and any other state leaves
	 * at once.
	 */
	protected final void onLeaveRequest() {
		if (isInGame()) {
			Network.sendLeaveTable(roomId, tableId);
		} else {
			if (canLeave && !isPlaying && !canStartGame) {	
				Dialog.showDialog3(LocaleStrings.getString(88), new Command2(	
						15, LocaleStrings.getString(400), this), null,Command2.cancelCommand);
			} else {
				leaveTable(false);
			}
		}
	}

	/**
	 * A server-initiated quit is acted on only in the isInGame modes, and no leave request is sent
	 * back.
	 */
	public void serverDoQuit() {
		if (isInGame()) {
			leaveTable(true);
		}
	}

	/**
	 * Pops the previous screen and uses its toString to pick where to go: the room list, the board
	 * list for this room, or MainMenu.returnToGame. An empty stack leaves "" and takes the last
	 * branch. When force is false, a leave request is sent first.
	 */
	protected void leaveTable(boolean force) {
		Loader.isLoading = false;
		String lastScreen = "";
		if (!BaseScreen.screenStack.isEmpty())
			lastScreen = BaseScreen.screenStack.pop().toString();
		if (!force) {
			Dialog.showConfirm(true);
			Network.sendLeaveTable(roomId, tableId);
		}
		if (lastScreen.equals("ROOMLIST"))
			Network.requestRoomList();
		else if (lastScreen.equals("BOARDLIST"))
			Network.requestBoardList(roomId);
		else
			MainMenu.returnToGame();
	}

	/**
	 * Blanks the matching seat in place (id -1, empty name, rank 0, not ready, inactive, no gift),
	 * keeping the Vector size and seat indices unchanged.
	 */
	public void removePlayer(int playerId) {
		int size = players.size();
		for (int i = size; --i >= 0;) {
			Player2 player = (Player2) players.elementAt(i);
			if (player != null && player.imageCol == playerId) {
				
				player.inputField = null;
				player.imageCol = -1;
				player.setName("");
				player.setRank(0);
				player.ready = false;
				player.active = false;
				break;
			}
		}

	}

	/**
	 * Vector.setElementAt replaces an existing slot, so id must be below players.size() or it
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public void addPlayer(int id, Player2 player) {
		players.setElementAt(player, id);
	}

	public void paintBackground() {
		super.paintBackground();
	}

	/**
	 * Tip bubbles are painted after the children so they appear on top.
	 */
	public void paintChildren() {
		super.paintChildren();

		if(!TipBubble.allBubbles.isEmpty())
		{
			for(int i=TipBubble.allBubbles.size(); --i>=0;)
				((TipBubble)TipBubble.allBubbles.elementAt(i)).paint();
		}
	
			
	}

	public void update() {
		super.update();
		
		if(!TipBubble.allBubbles.isEmpty())
		{
			for (int i = 0; i < TipBubble.allBubbles.size(); i++)
				((TipBubble) TipBubble.allBubbles.elementAt(i)).update();
		}
		
	}

	/**
	 * Draws one waiting-room seat: avatar, name, money and bet, plus a current or ready mark.
	 * Screens at least 240 px wide use full names and larger fonts; narrower screens use nameKey
	 * and smallFont, and avatars are drawn only above 150 px. At exactly 150 px the avatar is not
	 * drawn, but its width still shifts the text.
	 */
	public void paintPlayersWait(boolean paintAdmin, int seat, Player2 player,
			int mode, int playerId) {
		if (player == null || player.imageCol == -1)
			return;

		Image avartar = Resources.getAvatar(player.imageCol, player.imageRow);

		avatarWidth = 0;
		if (avartar != null) {
			avatarWidth = avartar.getWidth();
			if (avatarWidth > 40)
				avatarWidth = 40;
		}

		if (Display2.width < 150) {
			avatarWidth = 0;
		}

		// In admin mode 3 the bottom seats are pushed further up: 73 px on wider screens,
		// otherwise footerHeight+32.
		if (paintAdmin && mode == 3) {
			slotOffsetX = 10;
			if (Display2.width > 150)
				slotOffsetY = 73;
			else
				slotOffsetY = PaintUtil.footerHeight + 32;
		} else {
			slotOffsetX = 2;
			slotOffsetY = PaintUtil.headerHeight;
		}

		// Mode 22 maps seats 0 and 1 to cases 10 and 11, a centered bottom/top layout; seats 2 and
		// 3 then match no case and draw nothing.
		if (MainMenu.screenMode == 22) {
			seat += 10;
		}
		
		switch (seat) {
		case 0: // '\0'
		{
			if (avartar != null) {
				if (Display2.width > 150)
					Display2.graphics.drawImage(avartar, slotOffsetX, Display2.height - slotOffsetY, 36);
			}
			if (Display2.width >= 240) {

				Resources.nameFont.draw(Display2.graphics, player.name,	avatarWidth + slotOffsetX, Display2.height - slotOffsetY- 40, 36);
				Resources.moneyFont.draw(Display2.graphics, player.moneyText, avatarWidth + slotOffsetX, Display2.height - slotOffsetY - Resources.nameFont.getHeight() - 12, 36);
				Resources.nameFont.draw(Display2.graphics, LocaleStrings
						.getString(196)
						+ ": " + player.getBetText(), avatarWidth + slotOffsetX, Display2.height - slotOffsetY - Resources.nameFont.getHeight(), 36);
			} else {
				Resources.nameFont.draw(Display2.graphics, player.nameKey, avatarWidth + slotOffsetX, Display2.height - slotOffsetY - 40, 36);
				Resources.smallFont.draw(Display2.graphics, player.moneyText, avatarWidth + slotOffsetX, Display2.height - slotOffsetY - Resources.nameFont.getHeight() - 12, 36);
				Resources.smallFont.draw(Display2.graphics, player.getBetText(), avatarWidth + slotOffsetX, Display2.height - slotOffsetY - Resources.nameFont.getHeight() - 2, 36);
			}
			if (!paintAdmin) {
				if (player.imageCol == playerId)
					{Display2.graphics.drawImage(Resources.currentMark, slotOffsetX + 4, Display2.height - PaintUtil.headerHeight - 40 - 4, 36);}
				else if (player.ready)
					{Display2.graphics.drawImage(Resources.readyMark, slotOffsetX + 4, Display2.height - PaintUtil.headerHeight - 40 - 4, 36);}

				// In special rooms an active player gets a second mark 26 px further inward.
				if (player.active && isSpecialRoom()) {
					Display2.graphics.drawImage(Resources.readyMark, slotOffsetX
							+ 4 + 26, Display2.height - PaintUtil.headerHeight
							- 40 - 4, 36);
				}
			}
		}
		break;

		case 1: // '\001'
		{
			if (avartar != null) {
				if (Display2.width > 150)
					Display2.graphics.drawImage(avartar, Display2.width - slotOffsetX, Display2.height - slotOffsetY, 40);
			}
			if (Display2.width >= 240) {
				Resources.nameFont.draw(Display2.graphics, player.name,	Display2.width - avatarWidth - slotOffsetX, Display2.height - 40 - slotOffsetY, 40);
				Resources.moneyFont.draw(Display2.graphics, player.moneyText, Display2.width - avatarWidth - slotOffsetX, Display2.height - slotOffsetY - 40 + Resources.nameFont.getHeight(), 40);
				Resources.nameFont.draw(Display2.graphics, LocaleStrings
						.getString(196)
						+ ": " + player.getBetText(), Display2.width - avatarWidth - slotOffsetX, Display2.height - slotOffsetY - 40 + Resources.nameFont.getHeight() * 2, 40);

			} else {
				Resources.nameFont.draw(Display2.graphics, player.nameKey, Display2.width - avatarWidth - slotOffsetX, Display2.height - 40 - slotOffsetY, 40);
				Resources.smallFont.draw(Display2.graphics, player.moneyText, Display2.width - avatarWidth - slotOffsetX, Display2.height - slotOffsetY - Resources.nameFont.getHeight() - 12, 40);
				Resources.smallFont.draw(Display2.graphics, player.getBetText(), Display2.width - avatarWidth - slotOffsetX, Display2.height - slotOffsetY - Resources.nameFont.getHeight() - 2, 40);
			}
			if (!paintAdmin) {
				if (player.imageCol == playerId)
					{Display2.graphics.drawImage(Resources.currentMark, Display2.width - slotOffsetX - 4, Display2.height - PaintUtil.headerHeight - 40 - 4, 40);}
				else if (player.ready)
					{Display2.graphics.drawImage(Resources.readyMark, Display2.width - slotOffsetX - 4, Display2.height - PaintUtil.headerHeight - 40 - 4, 40);}

				if (player.active && isSpecialRoom()) {
					Display2.graphics.drawImage(Resources.readyMark, Display2.width
							- slotOffsetX - 4 - 26, Display2.height
							- PaintUtil.headerHeight - 40 - 4, 40);
				}
			}
		}
		break;

		case 2: // '\002'
		{
			if (avartar != null) {
				if (Display2.width > 150)
					Display2.graphics.drawImage(avartar, Display2.width - slotOffsetX, 1, 24);
			}

			if (Display2.width >= 240) {

				Resources.nameFont.draw(Display2.graphics, player.name,	Display2.width - avatarWidth - slotOffsetX, 1, 24);
				Resources.moneyFont.draw(Display2.graphics, player.moneyText, Display2.width - avatarWidth - slotOffsetX, 1 + Resources.nameFont.getHeight(), 24);
				Resources.nameFont.draw(Display2.graphics, LocaleStrings
						.getString(196)
						+ ": " + player.getBetText(), Display2.width - avatarWidth - slotOffsetX, 1 + Resources.nameFont.getHeight() * 2, 24);

			} else {
				Resources.nameFont.draw(Display2.graphics, player.nameKey, Display2.width - avatarWidth - slotOffsetX, 1, 24);
				Resources.smallFont.draw(Display2.graphics, player.moneyText, Display2.width - avatarWidth - slotOffsetX, PaintUtil.margin + Resources.nameFont.getHeight(), 24);
				Resources.smallFont.draw(Display2.graphics, player.getBetText(), Display2.width - avatarWidth - slotOffsetX, PaintUtil.margin + Resources.nameFont.getHeight() + 9, 24);
			}
			if (!paintAdmin) {
				if (player.imageCol == playerId)
					{Display2.graphics.drawImage(Resources.currentMark, Display2.width - slotOffsetX - 4, 44, 24);}
				else if (player.ready)
					{Display2.graphics.drawImage(Resources.readyMark, Display2.width - slotOffsetX - 4, 44, 24);}

				if (player.active && isSpecialRoom()) {
					Display2.graphics.drawImage(Resources.readyMark, Display2.width
							- slotOffsetX - 4 - 26, 44, 24);
				}
			}
		}
		break;

		case 3: // '\003'
			 {
				if (avartar != null) {
					if (Display2.width > 150)
						Display2.graphics.drawImage(avartar, slotOffsetX, 1, 20);
				}

				if (Display2.width >= 240) {

					Resources.nameFont.draw(Display2.graphics, player.name,	avatarWidth + slotOffsetX, 1, 20);
					Resources.moneyFont.draw(Display2.graphics, player.moneyText, avatarWidth + slotOffsetX, 1 + Resources.nameFont.getHeight(), 20);
					Resources.nameFont.draw(Display2.graphics, LocaleStrings
							.getString(196)
							+ ": " + player.getBetText(), avatarWidth + slotOffsetX, 1 + Resources.nameFont.getHeight() * 2, 20);

				} else {
					Resources.nameFont.draw(Display2.graphics, player.nameKey, avatarWidth + slotOffsetX, 1, 20);
					Resources.smallFont.draw(Display2.graphics, player.moneyText, avatarWidth + slotOffsetX, PaintUtil.margin + Resources.nameFont.getHeight(), 20);
					Resources.smallFont.draw(Display2.graphics, player.getBetText(), avatarWidth + slotOffsetX, PaintUtil.margin + Resources.nameFont.getHeight() + 9, 20);
				}

				if (!paintAdmin) {
					if (player.imageCol == playerId)
						{Display2.graphics.drawImage(Resources.currentMark, slotOffsetX + 4, 44, 20);}
					else if (player.ready)
						{Display2.graphics.drawImage(Resources.readyMark, slotOffsetX + 4, 44, 20);}
					if (player.active && isSpecialRoom()) {
						Display2.graphics.drawImage(Resources.readyMark, slotOffsetX	+ 4 + 26, 44, 20);
					}
				}
			}
			break;
		case 10: // '\n'
			if (!paintAdmin) {
				if (avartar != null) {
					if (Display2.width > 150)
						Display2.graphics.drawImage(avartar, Display2.centerX, Display2.height - PaintUtil.headerHeight, 33);
				}

				if (Display2.width >= 240) {
					Resources.moneyFont.draw(Display2.graphics, player.moneyText, Display2.centerX + 20, Display2.height - PaintUtil.headerHeight - Resources.nameFont.getHeight() - 12, 20);

					Resources.nameFont.draw(Display2.graphics, LocaleStrings
							.getString(196)
							+ ": " + player.getBetText(), Display2.centerX + 20, Display2.height - PaintUtil.headerHeight - Resources.nameFont.getHeight(), 20);

				} else {
					Resources.smallFont.draw(Display2.graphics, player.moneyText, Display2.centerX + 20, Display2.height - PaintUtil.headerHeight - Resources.nameFont.getHeight() - 12, 20);
					Resources.smallFont.draw(Display2.graphics, player.getBetText(), Display2.centerX + 20, Display2.height - PaintUtil.headerHeight - Resources.nameFont.getHeight() - 2, 20);

				}

				Resources.nameFont.draw(Display2.graphics, player.nameKey, Display2.centerX + 20, Display2.height - PaintUtil.headerHeight - 40, 20);

				if (player.imageCol == playerId)
					{Display2.graphics.drawImage(Resources.currentMark, Display2.centerX, Display2.height - PaintUtil.footerHeight - 40, 33);}
			}
			break;

		case 11: // '\013'
			if (avartar != null) {
				if (Display2.width > 150)
					Display2.graphics.drawImage(avartar, Display2.centerX, 1, 17);
			}
			if (!paintAdmin && player.imageCol == playerId)
				{Display2.graphics.drawImage(Resources.currentMark, Display2.centerX, 40, 17);}

			Resources.nameFont.draw(Display2.graphics, player.nameKey, Display2.centerX + 21, PaintUtil.margin, 20);

			if (Display2.width >= 240) {
				Resources.moneyFont.draw(Display2.graphics, player.moneyText, Display2.centerX + 20, PaintUtil.margin + Resources.nameFont.getHeight() + 1, 20);

				Resources.nameFont.draw(Display2.graphics, LocaleStrings
						.getString(196)
						+ ": " + player.getBetText(), Display2.centerX + 20, PaintUtil.margin + Resources.nameFont.getHeight() * 2 + 1, 20);

			} else {
				Resources.smallFont.draw(Display2.graphics, player.moneyText, Display2.centerX + 20, PaintUtil.margin + Resources.nameFont.getHeight() + 1, 20);

				Resources.smallFont.draw(Display2.graphics, player.getBetText(), Display2.centerX + 20, PaintUtil.margin + Resources.nameFont.getHeight() + 9, 20);

			}

			break;
		}

	}

	/**
	 * The Vector is stored by reference, so later changes by the caller show up here. setOwner
	 * then rebuilds the buttons if the owner changed.
	 */
	public void setPlayers(byte roomId, byte boardId, int ownerId, int betMoney,
			Vector players, int something) {
		this.roomId = roomId;
		tableId = boardId;
		this.betMoney = betMoney;
		this.players = players;
		setOwner(ownerId);
	}

	/**
	 * Rebuilds buttons only when the owner changes and returns whether it did. While ownerId is
	 * still at its initial 0, an owner id of 0 returns false and builds nothing.
	 */
	public boolean setOwner(int ownerId) {
		if (this.ownerId != ownerId) {
			this.ownerId = ownerId;
			rebuildButtons(MainMenu.currentTicket.imageCol == ownerId);
			return true;
		}
		return false;
	}

	/**
	 * Slot 0 becomes the local player's index and the next slots follow it, wrapping around; with
	 * 4 seats and the local player at 2, the order is [2,3,0,1]. If the local player is not found,
	 * seatOrder[0] keeps its previous value.
	 */
	protected final void updateSeatOrder() {
		int nPlayers = 0;
		for (int i = 0; i < players.size(); i++) {
			Player2 player = (Player2) players.elementAt(i);
			if (player.imageCol != -1)
				nPlayers++;
			if (player.imageCol == MainMenu.currentTicket.imageCol) {
				seatOrder[0] = i;
			}
		}

		int nextSeat = seatOrder[0] + 1;
		for (int i = 1; i < seatOrder.length; i++) {
			if (nextSeat >= players.size())
				nextSeat = 0;
			seatOrder[i] = nextSeat++;
		}

		// With exactly two players (except in mode 22), the opponent is moved into slot 2,
		// opposite the local player. Local at 0 with the opponent at 1 turns [0,1,2,3] into
		// [0,2,1,3]; an opponent at 3 gives [0,1,3,2].
		if (nPlayers == 2 && MainMenu.screenMode != 22) {
			if (((Player2) players.elementAt(seatOrder[1])).imageCol != -1) {
				int temp = seatOrder[2];
				seatOrder[2] = seatOrder[1];
				seatOrder[1] = temp;
			}
			else 
			{		
				if (((Player2) players.elementAt(seatOrder[3])).imageCol != -1) {
					int temp = seatOrder[2];
					seatOrder[2] = seatOrder[3];
					seatOrder[3] = temp;
				}
			}
		}		
		
	}

	/**
	 * Searches from the end; returns null when no seat has this id.
	 */
	public Player2 getPlayer(int playerId) {
		int size = players.size();
		for (int i = size; --i >= 0;) {
			Player2 player = (Player2) players.elementAt(i);
			if (player != null && player.imageCol == playerId)
				return player;
		}

		return null;
	}

	/**
	 * Each recipient found at the table gets a Label that animates from the sender's gift location
	 * to its own. posX stores the gift id so updateGifts can swap in the image once it loads.
	 */
	public void doSendGift(int fromPlayerId, Vector toPlayerIds, int giftId) {
		Image image = Resources.getGiftImage(giftId);
		int position[] = getGiftLocation(fromPlayerId);
		for (int i = toPlayerIds.size(); --i >= 0;) {
			// The Integer element is auto-unboxed to match getPlayer's int parameter.
			Player2 player = getPlayer((Integer) toPlayerIds.elementAt(i));
			if (player != null && player.imageCol != -1) {
				player.posX = giftId;
				player.inputField = new Label(new GiftImage(image, 1));
				player.inputField.progressX = player.inputField.progressY = 0;
				player.inputField.fromX = position[0];
				player.inputField.fromY = position[1];
				int position2[] = getGiftLocation(player.imageCol);
				player.inputField.toX = position2[0];
				player.inputField.toY = position2[1];
				player.inputField.width = image.getWidth();
				player.inputField.height = image.getHeight();
			}
		}

	}

	public void paintGifts() {
		int size = players.size();
		for (int i = size; --i >= 0;)
			if (((Player2) players.elementAt(i)).imageCol != -1
					&& ((Player2) players.elementAt(i)).inputField != null)
				((Player2) players.elementAt(i)).inputField.paint();

	}

	/**
	 * Advances each gift animation. While a gift still shows Resources.defaultGiftIcon, the image
	 * is requested again by the id kept in posX and swapped in once it is wider than 1 px.
	 */
	public void updateGifts() {
		int size = players.size();
		for (int i = size; --i >= 0;)
			if (((Player2) players.elementAt(i)).imageCol != -1
					&& ((Player2) players.elementAt(i)).inputField != null) {
				((Player2) players.elementAt(i)).inputField.update();
				if (((Player2) players.elementAt(i)).inputField.icon.getIcon() == Resources.defaultGiftIcon) {
					Image image;
					if ((image = Resources
							.getGiftImage(((Player2) players.elementAt(i)).posX))
							.getWidth() > 1) {
						((Player2) players.elementAt(i)).inputField.icon = new GiftImage(
								image, 1);
						((Player2) players.elementAt(i)).inputField.width = image
								.getWidth();
						((Player2) players.elementAt(i)).inputField.height = image
								.getHeight();
					}
				}
			}

	}

	public abstract int[] getGiftLocation(int i);

	/**
	 * Sets both ends of each running gift to the recipient's current location, so after a layout
	 * change the gift stays at that seat instead of flying.
	 */
	protected void refreshGiftLocations() {
		for (int i = players.size(); --i >= 0;) {
			Player2 player = (Player2) players.elementAt(i);
			if (player.imageCol != -1 && player.inputField != null) {
				int pos[] = getGiftLocation(player.imageCol);
				player.inputField.fromX = pos[0];
				player.inputField.fromY = pos[1];
				player.inputField.toX = pos[0];
				player.inputField.toY = pos[1];
			}
		}

	}

	/**
	 * Echoes the text locally under the local player's id before sending it to the table.
	 */
	public void onChat(String text) {
		onChat(MainMenu.currentTicket.imageCol, text);
		Network.sendChat(roomId, tableId, text);
	}

	/**
	 * For each player, the rate paired with the first matching entry in ids is written into p.bet;
	 * ids and rates are parallel arrays.
	 */
	public void onUpdateELo(int ids[], int rates[]) {
		Player2 p;
		for (int i = 0; i < players.size(); i++) {
			if ((p = (Player2) players.elementAt(i)) != null) {
				for (int j = 0; j < ids.length; j++)
					if (ids[j] == p.imageCol) {
					   p.bet = rates[j];
					   break;
					}

			}
		}

	}

	public abstract void onChat(int i, String s);

	/**
	 * Credits the matching seated player and, if that player is local, the ticket too. Floating
	 * text appears for non-zero amounts, or for any amount in mode 16; -5 shows as "-5", and 5 or
	 * 0 as "+5" or "+0". A non-empty message is also posted as chat.
	 */
	public void onBonusMoney(int playerId, int amount, String message) {
		int size = players.size();
		for (int i = size; --i >= 0;) {
			Player2 player = (Player2) players.elementAt(i);
			if (player == null || player.imageCol == -1
					|| player.imageCol != playerId) {
				continue;
			}
			player.addMoney(amount);
			if (MainMenu.currentTicket.imageCol == playerId)
				MainMenu.currentTicket.addMoney(amount);

			if (amount != 0 || MainMenu.screenMode == 16)
				showFlyText(player.imageCol, amount < 0 ? "" + amount : "+"	+ amount, Resources.getDefaultFont());
			if (!"".equals(message)) {
				onChat(player.imageCol, message);
			}
			break;
		}
	}

	/**
	 * Same crediting as onBonusMoney, but without floating text or chat.
	 */
	public void onBonusMoneyBuyLotto(int playerId, int money) {
		int size = players.size();
		for (int i = size; --i >= 0;) {
			Player2 player = (Player2) players.elementAt(i);
			if (player != null && player.imageCol != -1
					&& player.imageCol == playerId) {
				player.addMoney(money);
				if (MainMenu.currentTicket.imageCol == playerId) {
					MainMenu.currentTicket.addMoney(money);
				}
				break;
			}
		}

	}

	public abstract void onSomeOneJoinBoard(int i, Player2 player2);

	public abstract void onSomeOneLeaveBoard(int i, int j);

	public abstract void onSomeOneReady(int i, boolean flag);

	public void buzz(String playerName, String message) {
		TipBubble buzzBubble = new TipBubble();
		buzzBubble.animated = true;
		buzzBubble.highlighted = true;
		// Existing bubbles are cleared so only the buzz bubble remains.
		TipBubble.allBubbles.removeAllElements();
		buzzBubble.setText2(playerName + "\n" + message);
		buzzBubble.show(60, 4);
		MainMenu.vibrate2();
	}

	/**
	 * Works out a seat for the player, offsets it by game mode into a per-layout case, then adds a
	 * MoveEffect at that position. In the listed modes any other player uses seat 2. Otherwise the
	 * seat is the player's slot in seatOrder, or 4 if the player is not found.
	 */
	public void showFlyText(int playerId, String message, Font f) {
		int dx = 0;
		int x = 0;
		int y = 0;
		
		
		int seat = 0;
		switch (MainMenu.screenMode) {
		case 1:
		case 5:
		case 8:
		case 9:
		case 20:
		case 22:
			if (playerId != MainMenu.currentTicket.imageCol)
				seat = 2;
			break;

		default:
			if (playerId != MainMenu.currentTicket.imageCol) {
				seat = 0;
				for (; seat < seatOrder.length; seat++) {
					// This reads players at the indices in seatOrder, so updateSeatOrder must have
					// filled it for the current players Vector.
					Player2 player = (Player2) players.elementAt(seatOrder[seat]);
					if (player.imageCol == playerId)
						break;
				}
			}
			break;
		}
		// each game layout uses its own block of seat positions
		if (MainMenu.screenMode == 4)
			seat += 10;
		if (MainMenu.screenMode == 6)
			seat += 20;
		if (MainMenu.screenMode == 21)
			seat += 30;
		
		// Offset seats with no case, such as 16, fall back to a spot just above screen center. In
		// mode 21, slot 1 becomes 31 and lands in the bottom-left group.
		switch (seat) {		
		case 0: // '\0'
		case 10:
		case 20:
		case 31:
			dx = -1;
			// tick % 4 adds 0 to 15 px of jitter so that repeated texts do not stack exactly.
			y = Display2.height - 100 + 5 * (Display2.tick % 4);
			int length = Resources.measureFont.stringWidth(message);			
			if (MainMenu.screenMode == 3 || MainMenu.screenMode == 12
					|| MainMenu.screenMode == 4
					|| MainMenu.screenMode == 21)
				x = (length <= 40) ? 40 : 50;									
			else 
				x = Display2.centerX - 30 + 10 * (Display2.tick % 6);			
			break;

		case 1: // '\001'
		case 14:
		case 24:
		case 35:
			dx = -1;			
			if (MainMenu.screenMode == 3 || MainMenu.screenMode == 12
					|| MainMenu.screenMode == 4
					|| MainMenu.screenMode == 21)
				y = Display2.height - 100;
			else 
				y = Display2.centerY - 50 + 5 * (Display2.tick % 4);			
			x = Display2.width - 30;						
			break;

		case 2: // '\002'
		case 13:
		case 34:
			dx = 1;
			y = 20 + 5 * (Display2.tick % 4);
			if (MainMenu.screenMode == 3 || MainMenu.screenMode == 12
					|| MainMenu.screenMode == 4)
				x = Display2.width - 30;
			else 
				x = Display2.centerX;
			break;

		case 3: // '\003'
		case 11:
		case 21:
		case 32:
			dx = (MainMenu.screenMode == 3 || MainMenu.screenMode == 12
					|| MainMenu.screenMode == 4
					|| MainMenu.screenMode == 21) ? 1 : -1;
			if (MainMenu.screenMode == 3 || MainMenu.screenMode == 12
					|| MainMenu.screenMode == 4
					|| MainMenu.screenMode == 21)
				y = 20;
			else 
				y = Display2.centerY - 50 + 5 * (Display2.tick % 4);
			x = 30;
			break;

		case 4: // '\004'
		case 15:
		case 30:
			dx = -1;
			if (MainMenu.screenMode == 3 || MainMenu.screenMode == 12
					|| MainMenu.screenMode == 4
					|| MainMenu.screenMode == 21)
				y = Display2.height - 100;
			else
				y = Display2.centerY - 50 + 5 * (Display2.tick % 4);
			x = Display2.centerX;
			break;

		case 5: // '\005'		
		case 12:
		case 33:
			dx = 1;
			y = 20 + 5 * (Display2.tick % 4);
			x = Display2.centerX;
			break;

		case 22:
			dx = 1;
			y = 20;
			x = 30;
			break;

		case 23:
			dx = 1;
			y = 20 + 5 * (Display2.tick % 4);
			x = Display2.width - 30;
			break;
		
		default:
			dx = 0;
			y = Display2.centerY - 60;
			x = Display2.centerX;
			break;
		}

		

		// Text containing "+" starts at y, other text 15 px lower. Without an explicit font, text
		// starting with "-" uses the negative font.
		if (message.indexOf("+") >= 0) {
			BaseScreen
					.addEffect(new MoveEffect(x, y, message, dx,
							f != null ? f
									: ((message.startsWith("-")) ? Resources
											.getNegativeFont() : Resources
											.getDefaultFont())));
		} else {
			BaseScreen
					.addEffect(new MoveEffect(
							x,
							y + 15,
							message,
							dx,
							f != null ? f
									: ((message.startsWith("-")) ? Resources
											.getNegativeFont() : Resources
											.getDefaultFont())));
		}
	}

	public void showFlyText(int playerId, String message) {
		showFlyText(playerId, message, null);
	}

	/**
	 * True only for screenMode 2 and 11, where the wait/active flow replaces start and ready.
	 */
	private static boolean isSpecialRoom() {
		if (MainMenu.screenMode == 2
				|| MainMenu.screenMode == 11) {
			return true;
		}
		return false;
	}

	/**
	 * Sets the soft keys and touch boxes from ownership, room type and ready state. Each branch
	 * returns early once the local player's state decides them, and rebuildButtons must have built
	 * the commands these branches read.
	 */
	protected final void refreshButtons() {
		if (hasPointerEvents)
			resetFocusBtReady();
		defaultCommand = btnMain;
		rightCommand = null;
		if (ownerId == MainMenu.currentTicket.imageCol) {			
			if(isSpecialRoom())
			{				
				btnWait.label =	LocaleStrings.getString(633);				
				for (int i = 0; i < players.size(); i++) {				
					Player2 player = (Player2) players.elementAt(i);					
					// The number of occupied seats in seatOrder is counted again on every pass of
					// the outer loop; with one or fewer, the local player is made inactive and no
					// wait command is offered.
					int ns = 0;
					for (int k = 0; k < seatOrder.length; k++) {
						Player2 ply = (Player2) players.elementAt(seatOrder[k]);
						if(ply != null && ply.imageCol != -1)
							ns++;	
					}						
					if(ns > 1){
						leftCommand = btnWait;
					
						if (player.imageCol == MainMenu.currentTicket.imageCol) {
							// An active owner gets no soft keys and a hidden wait box; an inactive
							// owner sees the wait box and its label.
							if(player.active){ 
								if(hasPointerEvents){
									waitBox.visible = false;
									waitBox.focused = false;
								}
								leftCommand = null;
								rightCommand = null;									
								return;                   		
							}    
							
							btnWait.label =	LocaleStrings.getString(633);
							
							if (hasPointerEvents) 
							{		
								waitBox.visible = true;
								waitBox.setIcon(Resources.waitImage);
								waitBox.focused = false;
							}	
							return;
						}						
					} else {
						leftCommand = null;
						if (player.imageCol == MainMenu.currentTicket.imageCol) 
						{
							player.active = false;
							if(hasPointerEvents)
							{	
								waitBox.visible = false;
							}	
						}                    	 
					}								
				}	
				return;
			}
			else 
			{			
				btnStart.label = LocaleStrings.getString(343);
				boolean canStart = true;
				// Counts empty seats. In the listed modes a single empty seat blocks starting; in
				// other modes empty seats are allowed up to a limit.
				int leevSlot = 0;
				for (int i = 0; i < players.size(); i++) {				
					Player2 player = (Player2) players.elementAt(i);
					leftCommand = btnCancel;
					if (player.imageCol == -1) {						
						if(MainMenu.screenMode == 1
								|| MainMenu.screenMode == 8 || MainMenu.screenMode == 9
								|| MainMenu.screenMode == 20
								|| MainMenu.screenMode == 5){
							canStart = false;
							break;
							}
							leevSlot++;  
					} else if (player.imageCol != MainMenu.currentTicket.imageCol
							&& !player.ready) {
						canStart = false;
						break;
					}				
				}
				
				// The empty-seat limit is 6 in mode 17, 5 in mode 18 and 3 otherwise. For example,
				// one empty seat with everyone else ready gives 1 < 3, so btnStart is offered.
				if (canStart
						&& leevSlot < (MainMenu.screenMode == 17 ? 6
										: (MainMenu.screenMode == 18 ? 5
												: 3))) {
					leftCommand = btnStart;
					if (hasPointerEvents && canStartGame) 
					{
						startBox.visible = true;
						startBox.focused = false;
					}
				} else { 
					leftCommand = null;
					if (hasPointerEvents) {
						startBox.visible = false;
						startBox.focused = false;	
					}
				}
				return;
			}	
		}
		
		if(isSpecialRoom())
		{
			 for (int i = 0; i < players.size(); i++) {				
			     Player2 player = (Player2) players.elementAt(i);
             	leftCommand = btnWait;
                    if (player.imageCol == MainMenu.currentTicket.imageCol) {
                    	if(player.active==false){
                    		// The label is set through leftCommand, which here is btnWait.
                    		leftCommand.label = LocaleStrings.getString(633);
                    		if (hasPointerEvents){ 
                    			waitBox.visible = true;
                    			waitBox.setIcon(Resources.waitImage);
                    			waitBox.focused = false;
                    		}	
                    		rightCommand = btnInvite;
                    	} else { 
                    		if(hasPointerEvents){
                    			waitBox.visible = false;
                    			waitBox.focused = false;	
                    		}	
                    		leftCommand = null;
                    		rightCommand = null;
                    	}
                    	return;
                    } 	 
			}			
		}
		else 
		{
			for (int i = 0; i < players.size(); i++) {
				Player2 player = (Player2) players.elementAt(i);				
				if (player.imageCol == MainMenu.currentTicket.imageCol) {
					if (hasPointerEvents && canStartGame) {				
						
						// A ready guest's box shows the pressed image; an unready guest also gets
						// the invite command on the right key.
						if (player.ready) {
							readyBox.visible = true;
							readyBox.setIcon(Resources.readyButtonImagePressed);
							readyBox.focused = false;
							
						} else {
							rightCommand = btnInvite;
							readyBox.visible = true;
							readyBox.setIcon(Resources.readyButtonImage);
							readyBox.focused = false;							
						}																	
					}	
					// The cancel label switches between the ready and not-ready texts.
					if (player.ready)
						btnCancel.label = LocaleStrings.getString(218);
					else {
						rightCommand = btnInvite;
						btnCancel.label = LocaleStrings.getString(271);
					}	
					leftCommand = btnCancel;
					break;
					
				}			
				
			}		
			
		}			
	
	}
	
	
	

    /**
     * Draws straight onto Display2.graphics, so it only has effect during a paint pass. The 30x30
     * image is used only for its size when drawing a filled circle in RGB (255,99,71) behind the
     * centered amount.
     */
    protected static void showMoneyEffect(long money)
    {
        Image back = Image.createImage(30, 30);
        Display2.graphics.setColor(255, 99, 71);
        int py = Display2.centerY;
        if(MainMenu.screenMode==16)
        {
            py += 15;
        } 
        else
        {
            py += 2;
        }
        Display2.graphics.fillArc(Display2.centerX - back.getWidth() / 2, py-3, back.getWidth(), back.getHeight(), 0, 360);
        Resources.getBigFont().draw(Display2.graphics, money + "", Display2.centerX,  py, Graphics.HCENTER | Graphics.TOP);
    }
	
	/**
	 * Shows the prompt only when this screen is the current one; the answers are ids 35 and 36 in
	 * actionPerformed.
	 */
	public void serverConfirmLeaveGame(String s) {
		if (this.screenName.equals(((BaseScreen) Display2.getCurrentScreen()).screenName)) {
			Dialog.showDialog3(s, new Command2(35, LocaleStrings.getString(400), this), null, new Command2(36, LocaleStrings.getString(31), this));
        }		
	}

	public static void cinitclone() {}

	/**
	 * Resets the shared static table name.
	 */
	public static void clears() {
		tableName = null;
	}
}
