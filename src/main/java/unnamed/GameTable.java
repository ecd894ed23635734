/*
 * Base screen for a card or board game table: it lays out pointer seat widgets and menu items,
 * turns each chosen item into a server request, dialog or subclass call, and paints player panels,
 * gift animations and floating texts. Seats live in players, a Vector of Player2 in which an empty
 * seat keeps its slot with playerId -1, so nearly every loop skips -1 entries. setPlayers and
 * setOwner call updateButtons, which decides which MenuItems exist for an owner or a guest;
 * updateButtonState then chooses leftCommand, centerCommand and rightCommand from those items and
 * the seats' ready and active flags. A show*Menu method sets menuMode before its menu opens, and
 * actionPerformed reads menuMode to decide what a picked player id means. Subclasses supply the
 * game itself: startGame, onStand, onSpectate, getGiftLocation, onChat and the join, leave and
 * ready callbacks.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class GameTable extends DialogManager {


    public long timeStamp;
    protected long startTime;
    /** The turn deadline in milliseconds (0 = none); each board's update() clears it once startTime passes it. */
    protected long lastUpdateTime;
    /** Whether a digit key opens the chat line; see enableChatEditField. */
    private boolean chatEditEnabled;
    protected int elapsed;
    /**
     * Indexed by seat and replaced wholesale by setPlayers; leaving players are blanked in place
     * by removePlayer rather than removed, so seat indices stay stable for seatOrder and
     * addPlayer.
     */
    public Vector players = new Vector();
    public byte roomId;
    public byte boardId;
    /**
     * Stake for the table; tryStartGame refuses to start when it exceeds the local user's money,
     * and setBetMoney clears every ready flag when it changes.
     */
    public int betMoney;
    /**
     * Change it through setOwner, which rebuilds the owner or guest MenuItems; writing the field
     * directly leaves the buttons as they were.
     */
    public int ownerId;
    /**
     * With canLeave set, isWatching clear and canStart clear, onLeaveRequest asks for confirmation
     * before leaving instead of exiting at once.
     */
    public  boolean canLeave = false;
    public boolean canStart = false;
   public MenuItem startButton;
   public MenuItem inviteButton;
   public MenuItem sitButton;
    public MenuItem standButton;
   /**
    * Built only by updateButtons when isSpecialMode holds; updateButtonState reads its label in
    * that mode, so updateButtons must have run with the mode active first.
    */
   private MenuItem addBetButton;
    public MenuItem betButton;
   public MenuItem kickButton;
   public MenuItem inviteMenuButton;
   public MenuItem transferButton;
   public MenuItem sendGiftButton;
   public MenuItem chatButton;
   public MenuItem bonusButton;
  public MenuItem buzzButton;
  public MenuItem ownerButton;
  public MenuItem closeButton = new MenuItem(StringTable.getVietnameseText(262), this);
    /**
     * Tells actionPerformed how to treat an id of 10000 or more: 0 is set by showKickMenu and
     * routes to MainMenu.buyLotto, 1 by showOwnerMenu and routes to
     * RecordListScreen.setPendingIds, 2 by showGiftMenu and routes to ServerManager.sendValue11;
     * -1 makes such ids do nothing.
     */
    private byte menuMode = -1;
    public boolean isWatching = false;
    /**
     * Filled by reorderSeats: entry 0 is the local player's index in players and entries 1 to 3
     * are the following seats, wrapping around; showFlyText uses the position of a player in this
     * array as its on-screen view position.
     */
    public int[] seatOrder = new int[4];
    /**
     * The left, right and player seat widgets are used only when hasPointerEvents is set;
     * updateButtons gives each a selectCommand, and updateButtonState makes one of them scrollable
     * when its action applies.
     */
    public SelectableItem playerSeatWidget;
    public SelectableItem leftSeatWidget;
    public SelectableItem rightSeatWidget;
   /**
    * Read once in the constructor; every change to a seat widget below is guarded by it.
    */
   public boolean hasPointerEvents = false;
   public SelectableItem topSeatWidget;
   public SelectableItem bottomSeatWidget;
   public SelectableItem gameWidget;
    /**
     * Static, so it outlives the table; showKickMenu puts it at the head of its menu header, and
     * clears() resets it.
     */
    public static String selfName;
    public MenuItem friendButton;

    static {
        Static.regClass(17);
        cinitclone();
    }

    /**
     * Images must be loaded before the widgets are sized from them. Each widget is centred on
     * screen with 3 px of padding on every side and then raised 40 px: for a 240x320 screen and a
     * 60x40 image, x = (240-60-6)/2 = 87, y = (320-40-6)/2-40 = 97, size 66x46. All three widgets
     * share that spot, and they start neither scrollable nor dirty until updateButtonState turns
     * one on.
     */
    public GameTable() {
        super(true);
        hasPointerEvents = Display2.game.hasPointerEvents();
        Resources.loadImages();
        leftSeatWidget = new SelectableItem(Resources.seatImage);
        leftSeatWidget.setBounds((Display2.screenWidth - Resources.seatImage.getWidth() - 6) / 2,
                    (Display2.screenHeight - Resources.seatImage.getHeight() - 6) / 2 - 40,
                    Resources.seatImage.getWidth() + 6, Resources.seatImage.getHeight() + 6);
            leftSeatWidget.scrollable = false;
            leftSeatWidget.dirty = false;
            container.add(leftSeatWidget, false);

		rightSeatWidget = new SelectableItem(Resources.seatBetImage);
            rightSeatWidget.setBounds((Display2.screenWidth  - Resources.seatBetImage.getWidth() - 6) / 2,
                (Display2.screenHeight - Resources.seatBetImage.getHeight() - 6) / 2 - 40, Resources.seatBetImage.getWidth() + 6, Resources.seatBetImage.getHeight() + 6);
            rightSeatWidget.scrollable = false;
            rightSeatWidget.dirty = false;
            container.add(rightSeatWidget, false);

            playerSeatWidget = new SelectableItem(Resources.playerSeatImage);
            playerSeatWidget.setBounds(
                    (Display2.screenWidth - Resources.playerSeatImage.getWidth() - 6) / 2,
                    (Display2.screenHeight - Resources.playerSeatImage.getHeight() - 6) / 2
                    - 40, Resources.playerSeatImage.getWidth() + 6, Resources.playerSeatImage.getHeight() + 6);
            playerSeatWidget.scrollable = false;
            playerSeatWidget.dirty = false;
            container.add(playerSeatWidget, false);
		// Each id is a case in actionPerformed, not a label: 1 runs startGame, 2 onLeaveRequest, 9
		// showKickMenu, 10 showOwnerMenu, 14 sendRequest103, 17 onSpectate and 34 the amount list.
		startButton = new MenuItem(1, StringTable.getVietnameseText(197), this);
		inviteButton = new MenuItem(2, StringTable.getVietnameseText(111), this);
		inviteButton.icon = Resources.icons.createFrameImage(2);
		sendGiftButton = new MenuItem(9, StringTable.getVietnameseText(243), this);
		sendGiftButton.icon = Resources.icons.createFrameImage(34);
		chatButton = new MenuItem(10, StringTable.getVietnameseText(148), this);
		chatButton.icon = Resources.icons.createFrameImage(1);
		buzzButton = new MenuItem(14, "Buzz", this);
		buzzButton.icon = Resources.icons.createFrameImage(8);
		ownerButton = new MenuItem(17, StringTable.getVietnameseText(57), this);
		new MenuItem(32, StringTable.getVietnameseText(6), this);
		friendButton = new MenuItem(34, StringTable.getVietnameseText(325),	this);
		friendButton.icon=Resources.icons.createFrameImage(0);
		leftCommand = startButton;

       // No player menu is open yet, so ids from 10000 up are ignored until a show*Menu method
       // sets a mode.
       menuMode = -1;


    }

    /**
     * Pairs with onShowed and the constructor: images are released whenever the screen closes and
     * loaded again each time it is shown, so drawing code may rely on them only while the table is
     * on display.
     */
    public void onClosed() {
        super.onClosed();
        Resources.releaseImages();
    }

    public void onShowed() {
        super.onShowed();
        Resources.loadImages();
    }

     /**
      * Clears scrollable and dirty on the left and right widgets only; playerSeatWidget is reset
      * separately in updateButtonState. Callers run this before deciding which widget to enable
      * again.
      */
     public void resetFocusBtReady() {

            leftSeatWidget.scrollable = false;
            leftSeatWidget.dirty = false;

    rightSeatWidget.scrollable = false;
            rightSeatWidget.dirty = false;
        }

    /**
     * An owner gets sit (id 3, tryStartGame), kick (5, showInviteMenu), bet (6, showGiftMenu),
     * bonus (11, getFriendListToInvite), invite-menu (7, showBetMenu) and transfer (8, transfer
     * panel), and loses standButton. A guest gets only stand (4, onStand) and every owner item is
     * nulled, so code that reads those fields must first check ownership.
     */
    protected void updateButtons(boolean isOwner) {
		if (isOwner) {
            standButton = null;
            sitButton = new MenuItem(3, StringTable.getVietnameseText(343), this);
            if(hasPointerEvents){
                resetFocusBtReady();
                if (playerSeatWidget != null) {
                    playerSeatWidget.selectCommand = sitButton;
                }
            }
			kickButton = new MenuItem(5, StringTable.getVietnameseText(246), this);
			kickButton.icon = Resources.icons.createFrameImage(33);
			betButton = new MenuItem(6, StringTable.getVietnameseText(176), this);
			betButton.icon = Resources.icons.createFrameImage(11);
			bonusButton = new MenuItem(11, StringTable.getVietnameseText(169), this);
			bonusButton.icon = Resources.icons.createFrameImage(29);
			inviteMenuButton = new MenuItem(7,
                StringTable.getVietnameseText(323), this);
			inviteMenuButton.icon = Resources.icons.createFrameImage(9);
			transferButton = new MenuItem(8, StringTable.getVietnameseText(326),
                this);
			transferButton.icon = Resources.icons.createFrameImage(27);
		} else {
            standButton = new MenuItem(4, StringTable.getVietnameseText(271), this);
            if(hasPointerEvents){
                if(leftSeatWidget != null){
                    leftSeatWidget.selectCommand = standButton;
                }
            }
			sitButton = null;
			kickButton = null;
			betButton = null;
			bonusButton = null;
			inviteMenuButton = null;
			transferButton = null;
		}
		// In special mode both owners and guests get the add-bet item (id 262, sendPair262);
		// outside it, addBetButton keeps whatever value it had before.
		if (isSpecialMode()) {
			addBetButton = new MenuItem(
					262, StringTable.getVietnameseText(633),
					this);
                        if(hasPointerEvents){
                            if(rightSeatWidget != null){
                                rightSeatWidget.selectCommand = addBetButton;
                            }
                        }
		}
	}

    /**
     * The argument is an Object[] with the chosen MenuItem at index 0, and case 36 also reads
     * index 1. Ids fall into three bands: 10000 and up name a player, -10 and below carry an
     * amount, and the rest pick a command.
     */
    public void actionPerformed(Object ac) {
		int actionId = ((MenuItem) ((Object[]) ac)[0]).id;
		// ids from 10000 up carry the target player's id for the open player menu
		if (actionId >= 10000) {
			int playerId = actionId - 10000;
			switch (menuMode) {
				case 0:
					MainMenu.buyLotto(playerId);
					break;
				case 1: {
					Vector temp = new Vector();
					temp.addElement(new Integer(playerId));
					RecordListScreen.setPendingIds(temp);
					break;
				}
				case 2:
					ServerManager.sendValue11(roomId, boardId, playerId);
					break;
			}
		} else if (actionId <= -10) {
			// ids from -10 down carry an amount
			int amount = -actionId - 10;
			ServerManager.sendValue56(roomId, boardId, amount);
		} else {
			switch (actionId) {
				case 1:
					startGame();
					return;
				case 2:
					onLeaveRequest();
					return;
				case 3:
					tryStartGame();
					return;
				case 4:
					onStand();
					return;
				case 5:
					showInviteMenu();
					return;
				case 6:
					showGiftMenu();
					return;
				case 7:
					showBetMenu();
					return;
				case 8: {
					Dialog
							.createPanel(
									StringTable.getVietnameseText(326),
									new MenuItem(13,
											StringTable.getVietnameseText(241), this),
									MenuItem.backCommand,
                                                                        3);
					return;
				}
				case 9:
					showKickMenu();
					return;
				case 10:
					showOwnerMenu();
					return;
				case 11:
					getFriendListToInvite();
					return;
				// Reads the bet dialog opened by showBetMenu. A negative amount returns and leaves
				// the dialog open; zero is sent. Text that is not a number throws
				// NumberFormatException, which is swallowed, so the dialog simply stays open.
				case 12: {
					InputDialog am = (InputDialog) currentDialog;
					try {
						int money = Integer.parseInt(am.textField.getText());
						if (money < 0)

							return;

						((DialogManager) Display2.getCurrentScreen())
								.hideDialog();
						ServerManager.sendValue19(roomId, boardId, money);
					} catch (Exception e) {

					}
					return;
				}
				// Sends the transfer panel's text as is and then shows a confirmation text; the
				// text is not checked here.
				case 13: {
					InputDialog am = (InputDialog) currentDialog;
					ServerManager.sendText18(roomId, boardId, am.textField
							.getText());
					Dialog
							.showTextOpt(
									StringTable.getVietnameseText(327),
									true);
					return;
				}
				case 14:
					ServerManager.sendRequest103();
					return;
				// Leaving at the player's request: exitBoard(false) sends the leave request to the
				// server itself.
				case 15:
					exitBoard(false);
					return;
				// Used by the message that kicked() shows. When the table is no longer on display
				// it is closed first; exitBoard(true) then navigates away without sending another
				// leave request.
				case 16: {

					if (!Display2.isShowing(this)) {
						close(null);
					}
					exitBoard(true);
					return;
				}
				case 17:
					onSpectate();
					return;
				case 18:
					return;
				case 19: {
					// The chat line opened by a digit key: its text is said at the table.
					String text = ((InputDialog) currentDialog).textField.getText();
					hideDialog();
					if (!"".equals(text)) {
						onChat(text);
					}
					return;
				}
				case 32: {
					ServerManager.sendItemSlot(((Integer) ((MenuItem) ((Object[]) ac)[0])
							.payload).intValue());
					return;
				}
				// Collects the ids of every seated player, the local one included, scanning seats
				// from last to first, and hands them all to RecordListScreen at once.
				case 33: {
					int numItem = players.size();
					Vector pending = new Vector();
					for (int i = numItem; --i >= 0;) {
						Player2 player = (Player2) players
								.elementAt(i);
						if (player != null && player.playerId != -1)
						{

							pending.addElement(new Integer(player.playerId));
						}

					}
					RecordListScreen.setPendingIds(pending);
					return;
				}
				// Lists amounts from the game's item cost down to 2, each with id -(amount)-10;
				// for a cost of 5 the ids are -15, -14, -13, -12 shown as 5, 4, 3, 2. A cost of 1
				// or less gives an empty menu.
				case 34: {

					Vector list3 = new Vector();
					int giftGold3 = MainMenu.getItemCost(MainMenu.gameType);
					int i = giftGold3;
					for (; i > 1; i--) {
						list3.addElement(new MenuItem((-i - 10),
								(new StringBuffer()).append(i).append(
										StringTable.getVietnameseText(602)).toString(), this));
					}
					showMenu(list3, 0);
					return;
				}
				// Items 35 and 36 answer the prompt of serverConfirmLeaveGame: 35 sends 0 under
				// the room notice, 36 sends 1 and closes the prompt when the source is a
				// TextPanel.
				case 35: {
					Dialog.showRoomNotice(true);
					ServerManager.sendValue502(roomId, boardId, 0);
					return;
				}
				case 36: {
					ServerManager.sendValue502(roomId, boardId, 1);

					Object target = ((Object[]) ac)[1];
					if (target instanceof TextPanel) {
						((TextPanel) target).dismiss();
						return;
					}
					break;
				}
				// Sent only while a user is logged in, since MainMenu.currentUser may be null.
				case 262:
					if (MainMenu.currentUser != null) {
						ServerManager.sendPair262(roomId, boardId);
					}
					return;
				default:
					super.actionPerformed(ac);
					break;
			}
		}
	}

        /**
         * Shows the room notice and then sends command 1301 with no reply handling here.
         */
        public void getFriendListToInvite() {
		Dialog.showRoomNotice(true);
		ServerManager.sendCommand(1301);
        }

	/**
	 * Mode 0 must be set before the menu opens so actionPerformed routes a pick to
	 * MainMenu.buyLotto. The header item (id -1, no listener) joins selfName, room and board; a
	 * null selfName prints as "null" through StringBuffer. Other seated players follow from the
	 * last seat to the first, each with id 10000 + playerId.
	 */
	private void showKickMenu() {
		menuMode = 0;
		Vector list = new Vector();
		String str = (new StringBuffer()).append(selfName).append(" ,").
                        append(StringTable.getVietnameseText(82)).append(roomId).
                        append(" ,").append(StringTable.getVietnameseText(83)).append(boardId).toString();
		list.addElement(new MenuItem(-1, str, Resources.icons.createFrameImage(3),null));
		int size = players.size();
		for (int i = size; --i >= 0;) {
			Player2 p = (Player2) players.elementAt(i);
			if (p.playerId != MainMenu.currentUser.playerId && p.playerId != -1) {
				list.addElement(new MenuItem(10000 + p.playerId, p.name,Resources.icons.createFrameImage(34), this));
			}
		}
		showMenu(list, 0);
	}

	/**
	 * Mode 1: the first item (33) selects everyone, each other seated player follows in seat
	 * order, and the local player comes last with its own label; picking one passes just that id
	 * to RecordListScreen.
	 */
	private void showOwnerMenu() {
		menuMode = 1;
		Vector list = new Vector();
		list.addElement(new MenuItem(33, StringTable.getVietnameseText(436), Resources.icons.createFrameImage(47), this));
		for (int i = 0; i < players.size(); i++) {
			Player2 p = (Player2) players.elementAt(i);
			if (p.playerId != MainMenu.currentUser.playerId && p.playerId != -1) {
				list.addElement(new MenuItem(10000 + p.playerId, p.name,
                                Resources.icons.createFrameImage(26), this));
			}
		}
		list.addElement(new MenuItem(10000
				+ MainMenu.currentUser.playerId, StringTable.getVietnameseText(435),
                        Resources.icons.createFrameImage(46), this));
		showMenu(list, 0);
	}

   abstract protected void startGame();

    /**
     * Both items exist only after updateButtons(true); for a guest they are null entries in the
     * list.
     */
    protected void showInviteMenu() {
		Vector list = new Vector();
		list.addElement(inviteMenuButton);
		list.addElement(transferButton);
		showMenu(list, 0);
	}

	/**
	 * The mode is set even when the method returns early. The size check counts seat slots, not
	 * seated players, so a one-slot table never opens the menu; otherwise each other seated player
	 * is listed with id 10000 + playerId.
	 */
	private void showGiftMenu() {
		menuMode = 2;
		Vector list = new Vector();
                if (players.size() == 1) {
                    return;
                }
		for (int i = 0; i < players.size(); i++) {
			Player2 p = (Player2) players.elementAt(i);
			if (p.playerId != MainMenu.currentUser.playerId && p.playerId != -1){
				list.addElement(new MenuItem(10000 + p.playerId, p.name, this));
			}
		}
		showMenu(list, 0);

	}

	/**
	 * Only acts when the kicked id is the local player. Open RecordListScreen dialogs and menus
	 * are closed so the message is not hidden behind them. An empty message is replaced by one of
	 * two texts, chosen by whether the kicked player is the owner; mess must not be null. The OK
	 * item is id 16, which exits without a second leave request.
	 */
	public void kicked(int index, String mess) {
		if (index == MainMenu.currentUser.playerId) {
			if (currentDialog instanceof RecordListScreen) {
				currentDialog.dismiss();
			}
			if (activeMenu != null) {
				hideMenu();
			}
			if (mess.equals("")) {
				if (ownerId == index) {
					mess = StringTable.getVietnameseText(555);
				} else {
					mess = StringTable.getVietnameseText(404);
				}
			}
			MenuItem option = new MenuItem(16,
                            StringTable.getVietnameseText(241), this);
			Dialog.showMessage(mess, null, option, null);
		}
	}

	/**
	 * Counts only other seated players; the local player's own flag is ignored. Starting needs at
	 * least one ready and none not ready: with three others, two ready and one not, the popup is
	 * shown and nothing is sent. Then a bet above the local user's money stops the start with an
	 * error.
	 */
	protected void tryStartGame() {
		int numReady = 0;
		int numNotReady = 0;
		int numItem = players.size();
		for (int i = 0; i < numItem; i++) {
			Player2 player = (Player2) players.elementAt(i);
			if (player.playerId != MainMenu.currentUser.playerId && player.playerId != -1) {
				if (player.ready)
					numReady++;
				else
					numNotReady++;
			}
		}
		if (numReady == 0 || numNotReady > 0) {
			SpeechBubble.popup(StringTable.getVietnameseText(228));
		} else {

                        if(betMoney > MainMenu.currentUser.getMoney()){
                        String strInfo = StringTable.getVietnameseText(177);
				Dialog.showErrorPopup(strInfo, true);
				return;
                        }
			String starTxt = StringTable.getVietnameseText(344);
			Dialog.showInfoPopup(starTxt, false);
			ServerManager.sendStartGame(roomId, boardId);
		}
	}
    abstract protected void onSpectate();
   abstract protected void onStand();
    /**
     * Updates the last seat (scanning backwards) whose id matches; an unknown id changes nothing.
     * Unlike resetReady, this assumes leftSeatWidget exists whenever hasPointerEvents is set.
     */
    public void setReady(int index, boolean ready) {
		if( hasPointerEvents && leftSeatWidget.dirty ) leftSeatWidget.dirty = false;
		if (players == null) {
			return;
		}
		int size = players.size();
		for (int i = size; --i >= 0;) {
			if (((Player2) players.elementAt(i)).playerId == index) {
				((Player2) players.elementAt(i)).ready = ready;
				break;
			}
		}
	}

	/**
	 * Puts the stand label and the left widget image back to the not-ready state and clears every
	 * seat's ready flag, including empty seats; every element of players must be non-null here.
	 */
	public void resetReady() {
		if( hasPointerEvents && leftSeatWidget != null ){
				leftSeatWidget.dirty = false;
				leftSeatWidget.setImage(Resources.seatImage);
		}

		if (standButton != null) {
			standButton.label = StringTable.getVietnameseText(271);
		}
		int size = players.size();
		for (int i = size; --i >= 0;) {
			((Player2) players.elementAt(i)).ready = false;
		}
	}

	/**
	 * Opens an input panel whose OK item (id 12) is parsed and sent in actionPerformed.
	 */
	protected void showBetMenu() {
		Dialog.createPanel(
				StringTable.getVietnameseText(240),
				new MenuItem(12,
						StringTable.getVietnameseText(241), this), MenuItem.backCommand,
				1);
	}

	/**
	 * A new stake voids earlier readiness, so every player has to confirm again before
	 * tryStartGame will start.
	 */
	public void setBetMoney(int money) {
		betMoney = money;
		resetReady();
		if (standButton != null) {
			standButton.label = StringTable.getVietnameseText(271);
		}
	}

	/**
	 * For these game types leaving goes only through the server: onLeaveRequest just sends the
	 * request, and serverDoQuit performs the local exit.
	 */
	private static boolean isRoomType() {
		return (MainMenu.gameType == 22)
				|| (MainMenu.gameType == 21)
				|| (MainMenu.gameType == 31)
				|| (MainMenu.gameType == 24)
				|| (MainMenu.gameType == 5)
				|| (MainMenu.gameType == 20)
				|| (MainMenu.gameType == 16)
				|| (MainMenu.gameType == 3)
                || (MainMenu.gameType == 12)
				|| (MainMenu.gameType == 13)
				|| (MainMenu.gameType == 11)
				|| (MainMenu.gameType == 2);
	}

	/**
	 * Outside the room types, a player still in play (canLeave, not watching, not able to start)
	 * is asked to confirm; the confirm item is id 15, which runs exitBoard(false). Everyone else
	 * leaves at once.
	 */
	protected final void onLeaveRequest() {

		if (isRoomType()) {
			ServerManager.sendPair20(roomId, boardId);

			return;
		}

		if (canLeave && !isWatching && !canStart) {
			Dialog
					.showMessage(
							StringTable.getVietnameseText(88),

							new MenuItem(
                                                                15, StringTable.getVietnameseText(400),
									this), null, MenuItem.backCommand);
		} else {
			exitBoard(false);
		}
	}

	 /**
	  * Does nothing for other game types, whose exits go through onLeaveRequest instead.
	  */
	 public void serverDoQuit() {
		if (isRoomType()){
		exitBoard(true);
		return;
		}

	}




	/**
	 * With clean set the leave request is skipped; action 16 and serverDoQuit use this when the
	 * server already ended the stay. The transition flag is cleared first, before any request or
	 * navigation.
	 */
	protected void exitBoard(boolean clean) {
		GameFlowController.isTransitioning = false;
		String temp = "";
		// The top of history is consumed here, and its text decides where to go next. An empty
		// stack goes through handleAfterAction.
		if (!history.isEmpty()) {
			temp = history.pop().toString();
		}
		if (!clean) {
			Dialog.showRoomNotice(true);
			ServerManager.sendPair20(roomId, boardId);
		}
		if (temp.equals("ROOMLIST")) {
			ServerManager.sendBackRequest();
		} else if (temp.equals("BOARDLIST")) {
			ServerManager.sendCode7(roomId);
		} else {
			MainMenu.handleAfterAction();
		}
	}

	/**
	 * The seat is blanked rather than removed so other seats keep their indices; dropping textBox
	 * also stops any gift animation on that seat. Only the first match from the end is cleared,
	 * and an unknown id is ignored.
	 */
	public void removePlayer(int index) {
		int size = players.size();
		for (int i = size; --i >= 0;) {
			Player2 player = (Player2) players.elementAt(i);
			if (player != null && player.playerId == index) {
				player.textBox = null;
				player.playerId = -1;
				player.setName("");
				player.setSeat(0);
				player.ready = false;
				player.active = false;
				return;
			}
		}
	}

	/**
	 * Vector.setElementAt needs index below players.size() and throws
	 * ArrayIndexOutOfBoundsException otherwise, so the seat list must already hold a slot for that
	 * seat.
	 */
	public void addPlayer(int index, Player2 player) {
		players.setElementAt(player, index);
	}

    public void paintBackground() {
        super.paintBackground();
    }
   /**
    * Bubbles are painted after the children so they sit on top; the reverse loop paints the first
    * bubble last, leaving it uppermost.
    */
   public void paintChildren() {
		super.paintChildren();

		if (!SpeechBubble.active.isEmpty()) {
			int size =SpeechBubble.active.size();
			for (int i = size; --i >= 0;) {
				((SpeechBubble)SpeechBubble.active.
                        elementAt(i)).paint();
			}
		}
	}

	/**
	 * Every active bubble advances one animation step per frame, after the base update.
	 */
	public void update() {
		super.update();
		  if (!SpeechBubble.active.isEmpty()) {
            for (int i = 0; i <SpeechBubble.active.size(); i++) {
                 ((SpeechBubble)SpeechBubble.active.elementAt(i)).animate();
            }
        }
	}
 /**
  * Width used to push text past the avatar; reset on each paintPlayersWait call.
  */
 private int avatarSize;
 /**
  * drawX and drawY hold the panel origin chosen by the latest paintPlayersWait call.
  */
 public int drawX;
 public int drawY;
	/**
	 * Draws one seat's avatar, name, money and bet; pos picks the corner: 0 bottom-left, 1
	 * bottom-right, 2 top-right, 3 top-left. Text grows from that corner, offset by the avatar
	 * width (capped at 40). Screens narrower than 150 px get no avatar, screens 240 px and wider
	 * get full names with a labelled bet, and the rest get displayName with small fonts. Turn and
	 * ready icons are drawn only for other players, and the turn icon takes priority.
	 */
	public void paintPlayersWait(boolean isLocalPlayer, int pos,
			Player2 player, int level, int turn) {
		if (player == null || player.playerId == -1) {
			return;
		}
		Image avatar = Resources.getAvatar(player.playerId,
                        player.imageIndex);
		avatarSize = 0;
		if (avatar != null) {
			// The avatar width is capped at 40 px, and text is drawn that far from the edge.
			avatarSize = avatar.getWidth();
			if (avatarSize > 40)
				avatarSize = 40;
		}
		// On narrow screens no avatar is drawn, so text starts at the panel edge.
		if(Display2.screenWidth<150){
			avatarSize= 0;
		}
		// The local player at level 3 is raised above the bottom bar: drawY is 73 on screens wider
		// than 150 px, otherwise barHeight + 32. Example: screenHeight 320 and drawY 73 put the
		// avatar's bottom at 247 and the name's bottom at 207.
		if (isLocalPlayer && level == 3) {
			drawX = 10;
			drawY = Display2.screenWidth>150?73:Renderer.barHeight + 30 + 2;
		} else {
			drawX = 2;
			drawY = Renderer.titleHeight;
		}



		// This game type uses only two centred layouts: pos 0 becomes 10 (bottom centre) and pos 1
		// becomes 11 (top centre); any other pos matches no case and draws nothing.
		if (MainMenu.gameType == 22) {
                    	pos += 10;

		}
		switch (pos) {
			case 0:

				if (avatar != null&&Display2.screenWidth>150) {
					Display2.graphics
							.drawImage(avatar, drawX,
									Display2.screenHeight - drawY,
									Graphics.LEFT | Graphics.BOTTOM);
				}
				if (Display2.screenWidth >= 240) {
					Resources.nameFont
							.drawString(
									Display2.graphics,
									player.name,
									drawX + avatarSize,
									Display2.screenHeight - drawY - 40,
									Graphics.LEFT | Graphics.BOTTOM);
					Resources.moneyFont
							.drawString(Display2.graphics,
									player.moneyText, drawX
									+ avatarSize,
									Display2.screenHeight
									- drawY
									- Resources.nameFont
									.getHeight()
									- 12,
									Graphics.LEFT | Graphics.BOTTOM);
					Resources.nameFont
							.drawString(
									Display2.graphics,
									(new StringBuffer())
											.append(
											StringTable.getVietnameseText(196))
											.append(
											": ")
											.append(
											player
											.getBetText())
											.toString(),
									drawX + avatarSize,
									Display2.screenHeight
									- drawY
									- Resources.nameFont
									.getHeight(),
									Graphics.LEFT | Graphics.BOTTOM);
				} else {
					Resources.nameFont
							.drawString(
									Display2.graphics,
									player.displayName,
									drawX + avatarSize,
									Display2.screenHeight - drawY - 40,
									Graphics.LEFT | Graphics.BOTTOM);
					Resources.smallFont
							.drawString(Display2.graphics,
									player.moneyText, drawX
									+ avatarSize,
									Display2.screenHeight
									- drawY
									- Resources.nameFont
									.getHeight()
									- 12,
									Graphics.LEFT | Graphics.BOTTOM);


                    Resources.smallFont
                            .drawString(Display2.graphics,
                                    player.getBetText(),
                            drawX + avatarSize,
                    Display2.screenHeight
                            - drawY
                            - Resources.nameFont
                            .getHeight()
                            - 2,
                    Graphics.LEFT | Graphics.BOTTOM);

				}

				// The icon rows use titleHeight directly, not drawY, so they do not move with the
				// raised local panel; the special-mode active mark sits 26 px further in.
				if (!isLocalPlayer) {
					if (player.playerId == turn) {
						Display2.graphics.drawImage(Resources.turnIcon,
								drawX + 4, Display2.screenHeight
								- Renderer.titleHeight - 40 - 4, Graphics.LEFT
								| Graphics.BOTTOM);
					} else if (player.ready) {
						 Display2.graphics.drawImage(Resources.readyIcon,
								drawX + 4, Display2.screenHeight
								- Renderer.titleHeight - 40 - 4, Graphics.LEFT
								| Graphics.BOTTOM);
					}
					if (player.active && isSpecialMode()) {
						Display2.graphics.drawImage(Resources.readyIcon,
								drawX + 4 + 26,
								Display2.screenHeight - Renderer.titleHeight
								- 40 - 4,
								Graphics.LEFT | Graphics.BOTTOM);
					}
				}

				break;
			case 1:

				if (avatar != null&&Display2.screenWidth>150) {
					Display2.graphics.drawImage(
							avatar,
							Display2.screenWidth - drawX,
							Display2.screenHeight - drawY,
							Graphics.RIGHT | Graphics.BOTTOM);
				}
				if (Display2.screenWidth >= 240) {
					Resources.nameFont
							.drawString(
									Display2.graphics,
									player.name,
									Display2.screenWidth
									- avatarSize
									- drawX,
									Display2.screenHeight - 40
									- drawY,
									Graphics.RIGHT | Graphics.BOTTOM);
					Resources.moneyFont
							.drawString(
									Display2.graphics,
									player.moneyText,
									Display2.screenWidth
									- avatarSize
									- drawX,
									Display2.screenHeight
									- drawY
									- 40
									+ Resources.nameFont
									.getHeight(),
									Graphics.RIGHT | Graphics.BOTTOM);
					Resources.nameFont
							.drawString(
									Display2.graphics,
									(new StringBuffer())
											.append(
											StringTable.getVietnameseText(196))
											.append(": ")
											.append(
											player
											.getBetText())
											.toString(),
									Display2.screenWidth
									- avatarSize
									- drawX,
									Display2.screenHeight
									- drawY
									- 40
									+ 2
									* Resources.nameFont
									.getHeight(),
									Graphics.RIGHT | Graphics.BOTTOM);
				} else {
					Resources.nameFont
							.drawString(
									Display2.graphics,
									player.displayName,
									Display2.screenWidth
									- avatarSize
									- drawX,
									Display2.screenHeight - 40
									- drawY,
									Graphics.RIGHT | Graphics.BOTTOM);
					Resources.smallFont
							.drawString(
									Display2.graphics,
									player.moneyText,
									Display2.screenWidth
									- avatarSize
									- drawX,
									Display2.screenHeight
									- drawY
									- Resources.nameFont
									.getHeight()
									- 12,
									Graphics.RIGHT | Graphics.BOTTOM);
					Resources.smallFont
							.drawString(
									Display2.graphics,
									player.getBetText(),
									Display2.screenWidth
									- avatarSize
									- drawX,
									Display2.screenHeight
									- drawY
									- Resources.nameFont
									.getHeight()
									- 2,
									Graphics.RIGHT | Graphics.BOTTOM);
				}

				if (!isLocalPlayer) {
					if (player.playerId == turn) {
						Display2.graphics.drawImage(Resources.turnIcon,
								Display2.screenWidth - drawX - 4,
								Display2.screenHeight
								- Renderer.titleHeight - 40 - 4,
								Graphics.RIGHT | Graphics.BOTTOM);
					} else if (player.ready) {
						Display2.graphics.drawImage(Resources.readyIcon,
								Display2.screenWidth - drawX - 4,
								Display2.screenHeight
								- Renderer.titleHeight - 40 - 4,
								Graphics.RIGHT | Graphics.BOTTOM);
					}
					if (player.active && isSpecialMode()) {
						Display2.graphics.drawImage(
								Resources.readyIcon,
								Display2.screenWidth - drawX - 4
								- 26,
								Display2.screenHeight
								- Renderer.titleHeight - 40 - 4,
								Graphics.RIGHT | Graphics.BOTTOM);
					}
				}

				break;
			case 2:

				// Top panels are anchored at y = 1, and their icons sit at a fixed y of 44.
				if (avatar != null&&Display2.screenWidth>150) {
					Display2.graphics.drawImage(avatar,
							Display2.screenWidth - drawX, 1,
							Graphics.RIGHT | Graphics.TOP);
				}
				if (Display2.screenWidth >= 240) {
					Resources.nameFont.drawString(
							Display2.graphics, player.name,
							Display2.screenWidth - avatarSize
							- drawX, 1,
							Graphics.RIGHT | Graphics.TOP);
					Resources.moneyFont.drawString(
							Display2.graphics, player.moneyText,
							Display2.screenWidth - avatarSize
							- drawX,
							Resources.nameFont.getHeight()
							+ 1,
							Graphics.RIGHT | Graphics.TOP);
					Resources.nameFont
							.drawString(
									Display2.graphics,
									(new StringBuffer())
											.append(
											StringTable.getVietnameseText(196))
											.append(": ")
											.append(
											player
											.getBetText())
											.toString(),
									Display2.screenWidth
									- avatarSize
									- drawX,
									Resources.nameFont
									.getHeight()
									* 2
									+ 1,
									Graphics.RIGHT | Graphics.TOP);
				} else {


					Resources.nameFont.drawString(
							Display2.graphics, player.displayName,
							Display2.screenWidth - avatarSize
							- drawX, 1,
							Graphics.RIGHT | Graphics.TOP);
					Resources.smallFont.drawString(
							Display2.graphics, player.moneyText,
							Display2.screenWidth - avatarSize
							- drawX,
							Renderer.iconGap
							+ Resources.nameFont
							.getHeight(),
							Graphics.RIGHT | Graphics.TOP);
					Resources.smallFont.drawString(
							Display2.graphics,
							player.getBetText(),
							Display2.screenWidth - avatarSize
							- drawX,
							Renderer.iconGap
							+ Resources.nameFont
							.getHeight()
							+ 9,
							Graphics.RIGHT | Graphics.TOP);
				}

				if (!isLocalPlayer) {
					if (player.playerId == turn) {
						Display2.graphics.drawImage(Resources.turnIcon,
								Display2.screenWidth - drawX - 4,
												44,
												Graphics.RIGHT | Graphics.TOP);
					} else if (player.ready) {
						Display2.graphics.drawImage(Resources.readyIcon,
								Display2.screenWidth - drawX - 4,
                    44,
								Graphics.RIGHT | Graphics.TOP);
					}
					if (player.active && isSpecialMode()) {
						Display2.graphics
								.drawImage(
										Resources.readyIcon,
										Display2.screenWidth - drawX
												- 4 - 26,
										44, Graphics.RIGHT
												| Graphics.TOP);
					}

				}
				break;
			case 3:

				if (avatar != null&&Display2.screenWidth>150) {
					Display2.graphics.drawImage(avatar, drawX,
							1, Graphics.LEFT | Graphics.TOP);
				}
				if (Display2.screenWidth >= 240) {
					Resources.nameFont.drawString(
							Display2.graphics, player.name,
							avatarSize + drawX, 1,
							Graphics.LEFT | Graphics.TOP);
					Resources.moneyFont.drawString(
							Display2.graphics,

                            player.moneyText,
							avatarSize + drawX,
							Resources.nameFont.getHeight()
							+ 1,
							Graphics.LEFT | Graphics.TOP);

                    Resources.nameFont.drawString( Display2.graphics,

							(new StringBuffer())
									.append(StringTable.getVietnameseText(196))
											.append(": ")
									.append(player.getBetText())
											.toString(),
							avatarSize + drawX,
							Resources.nameFont.getHeight()
							* 2 + 1,
							Graphics.LEFT | Graphics.TOP
                    );
				} else {
					Resources.nameFont
							.drawString(
									Display2.graphics,
									player.displayName,
									avatarSize
									+ drawX,
									1,
									Graphics.LEFT
									| Graphics.TOP);
					Resources.smallFont
							.drawString(
									Display2.graphics,
									player.moneyText,
									avatarSize
									+ drawX,
									Renderer.iconGap
									+ Resources.nameFont
									.getHeight(),
									Graphics.LEFT
									| Graphics.TOP);


					Resources.smallFont
							.drawString(
									Display2.graphics,
									player.getBetText(),
									avatarSize
									+ drawX,
									Renderer.iconGap
									+ Resources.nameFont
									.getHeight()
									+ 9,
									Graphics.LEFT
									| Graphics.TOP);
				}

				if (!isLocalPlayer) {
					if (player.playerId == turn) {
						Display2.graphics
								.drawImage(
										Resources.turnIcon,
										drawX + 4,
                     44, Graphics.LEFT
												| Graphics.TOP);
					} else if (player.ready) {
						Display2.graphics
								.drawImage(
										Resources.readyIcon,
										drawX + 4,
                		44, Graphics.LEFT
												| Graphics.TOP);
					}
					if (player.active && isSpecialMode()) {

						Display2.graphics
								.drawImage(Resources.readyIcon,
										drawX + 4 + 26,
                      44,
										Graphics.LEFT | Graphics.TOP);
					}
				}

				break;
			// The bottom centre slot draws nothing for the local player; text starts 20 px right
			// of the centre line.
			case 10:

				if (!isLocalPlayer) {
					if (avatar != null&&Display2.screenWidth>150) {

                        Display2.graphics.drawImage(avatar, Display2.centerX,
                    Display2.screenHeight - Renderer.titleHeight,
								 Graphics.HCENTER | Graphics.BOTTOM);
					}
						if (Display2.screenWidth>= 240) {

						Resources.moneyFont.drawString(
								Display2.graphics,
								player.moneyText,
								Display2.centerX + 20,
								Display2.screenHeight
								- Renderer.titleHeight
								- Resources.nameFont
										.getHeight() - 12,
								Graphics.LEFT | Graphics.TOP);
                     Resources.nameFont.drawString( Display2.graphics,
							 (new StringBuffer())
									 	.append(StringTable.getVietnameseText(196))
                                   .append(": ")
									    .append(player.getBetText())
											.toString(),

                                    Display2.centerX + 20,
							Display2.screenHeight - Renderer.titleHeight
									- Resources.nameFont.getHeight(),
							Graphics.LEFT | Graphics.TOP);
						} else
                        {
							Resources.smallFont.drawString(
									Display2.graphics,
                               player.moneyText,

									Display2.centerX + 20,
									Display2.screenHeight
									- Renderer.titleHeight
									- Resources.nameFont
											.getHeight() - 12,
									Graphics.LEFT | Graphics.TOP);



                            Resources.smallFont.drawString(
								Display2.graphics,
								player.getBetText(),
								Display2.centerX + 20,
								Display2.screenHeight
								- Renderer.titleHeight
								- Resources.nameFont
										.getHeight() - 2,
								Graphics.LEFT | Graphics.TOP);
						}

					Resources.nameFont.drawString(
							Display2.graphics,
							player.displayName,
							Display2.centerX + 20,
							Display2.screenHeight
							- Renderer.titleHeight - 40,
							Graphics.LEFT | Graphics.TOP);

					if (!isLocalPlayer && player.playerId== turn) {
						Display2.graphics
								.drawImage(
										Resources.turnIcon,
										Display2.centerX,
										Display2.screenHeight
										- Renderer.barHeight - 40,
                                        Graphics.HCENTER | Graphics.BOTTOM);
					}

				}

				break;
			// Unlike case 10, the top centre slot is drawn for the local player too; only the turn
			// icon is limited to other players.
			case 11:

				if (avatar != null&&Display2.screenWidth>150) {
					Display2.graphics.drawImage(avatar,
							Display2.centerX, 1, Graphics.HCENTER
							| Graphics.TOP);
				}
				if (!isLocalPlayer && player.playerId == turn) {
					Display2.graphics.drawImage(Resources.turnIcon,
							Display2.centerX, 40, Graphics.HCENTER
							| Graphics.TOP);
				}
				Resources.nameFont.drawString(
						Display2.graphics, player.displayName,
						Display2.centerX + 20 + 1, Renderer.iconGap,
						Graphics.LEFT | Graphics.TOP);
				if (Display2.screenWidth>= 240) {
					Resources.moneyFont.drawString(
							Display2.graphics, player.moneyText,
							Display2.centerX + 20,
							Renderer.iconGap
							+ Resources.nameFont.getHeight()
							+ 1,
							Graphics.LEFT | Graphics.TOP);
                    Resources.nameFont.drawString(
							Display2.graphics,
							(new StringBuffer())
									.append(StringTable.getVietnameseText(196))
                                   .append(": ")
									.append(player.getBetText()).toString(),
							Display2.centerX + 20,
							Renderer.iconGap
							+ Resources.nameFont.getHeight()
							* 2 + 1,
							Graphics.LEFT | Graphics.TOP);
				} else {
                    Resources.smallFont.drawString(
							Display2.graphics,
							player.moneyText,
							Display2.centerX + 20,
							Renderer.iconGap + Resources.nameFont.getHeight() + 1,
							Graphics.LEFT | Graphics.TOP);
					Resources.smallFont.drawString(
							Display2.graphics,
							player.getBetText(),
							Display2.centerX + 20,
							Renderer.iconGap + Resources.nameFont.getHeight() + 9,
							Graphics.LEFT | Graphics.TOP);
				}
				break;
		}
	}

	/**
	 * The Vector itself is kept, not copied, so later changes by the caller show here. Room, board
	 * and bet are stored before setOwner runs, so rebuilt buttons see the new table. The items
	 * argument is not used here.
	 */
	public void setPlayers(byte id, byte boardID, int owner, int betMoney,
			Vector info, int items) {

		roomId = id;
		boardId = boardID;
		this.betMoney = betMoney;
		players = info;
		setOwner(owner);
	}

	/**
	 * Returns true and rebuilds the buttons only when the owner actually changes; the same id
	 * again leaves buttons as they are. MainMenu.currentUser must be set.
	 */
	public boolean setOwner(int ownerId) {
		if (this.ownerId != ownerId) {
			this.ownerId = ownerId;
		updateButtons(MainMenu.currentUser.playerId == this.ownerId);
			return true;
		}
		return false;
	}

	/**
	 * seatOrder[0] becomes the local player's index, and the next entries take the following
	 * indices, wrapping at players.size(). Example: four seats with the local player at 2 gives
	 * [2, 3, 0, 1]; a two-slot list with the local player at 0 gives [0, 1, 0, 1]. If the local
	 * player is not found, entry 0 keeps its previous value.
	 */
	protected final void reorderSeats() {
		int count = 0;
		for (int i = 0; i < players.size(); i++) {
			Player2 player = (Player2) players.elementAt(i);
			if (player.playerId != -1) {
				count++;
			}
			if (player.playerId == MainMenu.currentUser.playerId) {
				seatOrder[0] = i;
			}
		}
		int n = seatOrder[0] + 1;
		for (int i = 1; i < seatOrder.length; i++) {
			if (n >= players.size()) {
				n = 0;
			}
			seatOrder[i] = n++;
		}
		// with two players, place the opponent opposite the local player
		if (count == 2 && MainMenu.gameType != 22) {
			if (((Player2) players.elementAt(seatOrder[1])).playerId != -1) {
				int temp = seatOrder[2];
				seatOrder[2] = seatOrder[1];
				seatOrder[1] = temp;
			} else if (((Player2) players.elementAt(seatOrder[3])).playerId != -1) {
				int temp = seatOrder[2];
				seatOrder[2] = seatOrder[3];
				seatOrder[3] = temp;
			}
		}
	}

	/**
	 * Linear search from the last seat; returns null when no seat has that id.
	 */
	public Player2 getPlayer(int mx) {
		int numItem = players.size();
		for (int i = numItem; --i >= 0;) {
			Player2 player = (Player2) players.elementAt(i);
			if (player != null && player.playerId == mx) {
				return player;
			}
		}
		return null;
	}

	/**
	 * Each receiver gets a fresh TextLabel that replaces any running gift, flying from the
	 * sender's getGiftLocation to its own. posX is reused to hold giftId so updateGifts can fetch
	 * the image again; ids not seated at the table are skipped.
	 */
	public void doSendGift(int sendId, Vector ids, int giftId) {
		Image gift = Resources.getImage(giftId);
		Player2 player;
		int[] position = getGiftLocation(sendId);
		for (int i = ids.size(); --i >= 0;) {
            player = getPlayer(((Integer) ids
                    .elementAt(i)).intValue());
			if (player != null && player.playerId != -1) {
				player.posX = giftId;
				player.textBox = new TextLabel(new GiftImage(gift, 1));
				player.textBox.currentX = player.textBox.currentY = 0;
				player.textBox.startX = position[0];
				player.textBox.startY = position[1];
				int[] position2 = getGiftLocation(player.playerId);
				player.textBox.endX = position2[0];
				player.textBox.endY = position2[1];
				player.textBox.width = gift.getWidth();
				player.textBox.height = gift.getHeight();
			}
		}
	}

	/**
	 * Draws every running gift; blank seats are skipped even if they still hold a label.
	 */
	public void paintGifts() {
		int size = players.size();
		for (int i = size; --i >= 0;) {
			if (((Player2) players.elementAt(i)).playerId != -1
					&& ((Player2) players.elementAt(i)).textBox != null) {
				((Player2) players.elementAt(i)).textBox.paint();
			}
		}
	}

	/**
	 * Advances each running gift by one step per call.
	 */
	public void updateGifts() {
		int size = players.size();
		for (int i = size; --i >= 0;) {
			if (((Player2) players.elementAt(i)).playerId != -1
					&& ((Player2) players.elementAt(i)).textBox != null) {
				((Player2) players.elementAt(i)).textBox.animate();
				// swap the placeholder for the real gift image once it is available
				if (((Player2) players.elementAt(i)).textBox.image.getImage()==Resources.placeholderGift) {
					Image gift = Resources
							.getImage(((Player2) players
									.elementAt(i)).posX);
					// An image with width 1 or less counts as not yet loaded, so the check repeats
					// on later frames until a real image arrives.
					if (gift.getWidth() > 1) {
						((Player2) players.elementAt(i)).textBox.image = new GiftImage(
								gift, 1);
						((Player2) players.elementAt(i)).textBox.width = gift.getWidth();
						((Player2) players.elementAt(i)).textBox.height = gift.getHeight();
					}
				}
			}
		}
	}


	abstract public  int[] getGiftLocation(int i);

	/**
	 * Sets both the start and the end to the receiver's current spot, so after a layout change
	 * each gift rests at its new seat instead of flying.
	 */
	protected void refreshGiftPositions() {
		int numItem = players.size();
		for (int i = numItem; --i >= 0;) {
			Player2 player = (Player2) players.elementAt(i);
			if (player.playerId != -1 && player.textBox != null) {
				int[] position = getGiftLocation(player.playerId);
				player.textBox.startX = position[0];
				player.textBox.startY = position[1];
				player.textBox.endX = position[0];
				player.textBox.endY = position[1];
			}
		}
	}

	 /**
	  * The message is shown locally through the subclass first and then sent, so the sender sees
	  * it without waiting for the server.
	  */
	 public void onChat(String message) {
		onChat(MainMenu.currentUser.playerId, message);
		ServerManager.sendMessage(roomId, boardId, message);
	}

	/**
	 * With enabled, a digit key released on the table (no menu or dialog open) opens the chat
	 * line (action 19). Tetris turns it off while digit keys are bound to moves.
	 */
	public final void enableChatEditField(boolean enabled) {
		chatEditEnabled = enabled;
	}

	/**
	 * Paints the seconds left before the next game starts, large above the middle of the table.
	 */
	protected void paintCountdown(long seconds) {
		// Example: centerY 160 and a font height of 20 put the top of the digits at 160 - 15 - 20
		// = 125.
		Font font = Resources.getTimerFont();
		font.drawString(Display2.graphics, seconds + "", Display2.centerX,
				Display2.centerY - 15 - font.getHeight(), Graphics.HCENTER | Graphics.TOP);
	}

	/**
	 * The base class gets the key first, and anything it handles never reaches the chat shortcut.
	 * Key codes 48 to 57 are the ASCII digits '0' to '9'; the shortcut fires only with no menu or
	 * dialog open, and returns true so the key is consumed.
	 */
	public boolean checkKeys(int type, int keyCode) {
		if (super.checkKeys(type, keyCode)) {
			return true;
		}
		if (chatEditEnabled && type == 1 && keyCode >= 48 && keyCode <= 57 && activeMenu == null
				&& currentDialog == null) {
			Dialog.createPanel(StringTable.getVietnameseText(44),
					new MenuItem(19, StringTable.getVietnameseText(241), this), MenuItem.backCommand, 0);
			return true;
		}
		return false;
	}

	/**
	 * Stores each listed value in the matching seat's bet field; ids with no seat at the table are
	 * ignored, and the first matching id wins.
	 */
	public void onUpdateELo(int[] ids, int[] elos) {
		for (int i = 0; i < players.size(); i++) {
			Player2 player = (Player2) players.elementAt(i);
			if (player != null) {
				for (int j = 0; j < ids.length; j++) {
					if (ids[j] == player.playerId) {
						player.bet = elos[j];
						break;
					}
				}
			}
		}
	}

	abstract public void onChat(int clientId, String txt);

	/**
	 * Credits the seat and, when it is the local player, the user's own balance too. A fly text
	 * such as "+5" or "-5" is shown for a non-zero amount; zero shows "+0" only for game type 16.
	 * A non-empty message is also posted as that player's chat.
	 */
	public void onBonusMoney(int clientId, int money, String message) {
		int size = players.size();
		for (int i = size; --i >= 0;) {
			Player2 player = (Player2) players.elementAt(i);
			if (player == null || player.playerId == -1) {
				continue;
			}
			if (player.playerId == clientId) {
				player.addMoney(money);
				if (MainMenu.currentUser.playerId == clientId) {
					MainMenu.currentUser.addMoney(money);
				}
				if (money != 0 || MainMenu.gameType == 16) {
					showFlyText(player.playerId,

                  ((money >=0) ?(new StringBuffer()).append("+").append(money).toString():
                        (new StringBuffer()).append("").append(money).toString())
					, Resources.normalFont);
				}
				if (!"".equals(message)) {
					onChat(player.playerId, message);
				}
				break;
			}
		}
	}

	/**
	 * Same crediting as onBonusMoney, but with no fly text and no chat.
	 */
	public void onBonusMoneyBuyLotto(int clientId, int money) {
		int size = players.size();
		for (int i = size; --i >= 0;) {
			Player2 player = (Player2) players.elementAt(i);
			if (player == null || player.playerId == -1) {
				continue;
			}
			if (player.playerId == clientId) {
				player.addMoney(money);
				if (MainMenu.currentUser.playerId == clientId) {
					MainMenu.currentUser.addMoney(money);


				}
				break;
			}
		}
	}

	abstract public void onSomeOneJoinBoard(int clientId, Player2 player);

	abstract public void onSomeOneLeaveBoard(int clientId, int levelType);

	abstract public void onSomeOneReady(int clientId, boolean ready);

	/**
	 * Clears all other bubbles first, so only the buzz is shown, then vibrates the device.
	 */
	public void buzz(String sender, String message) {
		SpeechBubble b = new SpeechBubble();
		b.jitter = true;
		b.bold = true;
		SpeechBubble.active.removeAllElements();
		b.setText3((new StringBuffer()).append(sender).append("\n").append(message).toString());
		b.showAt(60, 4);
		MainMenu.vibrateAlert();
	}

    /**
     * First finds a view position: for the listed game types any other player is 2, otherwise it
     * is the player's index in seatOrder (4 when not found). Types 4, 6 and 21 then add 10, 20 or
     * 30 so one switch holds each type's layout. Example: type 21 with the player at seatOrder[2]
     * gives 32, which puts the text at x 30, y 20 with label 1. frameCounter shifts y by 0 to 15
     * and x by 0 to 50 so repeated texts do not stack exactly.
     */
    public void showFlyText(int clientId, String txt, Font font) {
		int viewPosition = 0;
		switch (MainMenu.gameType) {
			case 1:
			case 5:
			case 8:
			case 9:
			case 20:
			case 22:
				if (clientId != MainMenu.currentUser.playerId) {
					viewPosition = 2;
				}
				break;
			default:
				if (clientId != MainMenu.currentUser.playerId) {
					// seatOrder must hold valid indices into players here, so reorderSeats has to
					// run before fly texts appear for other players.
					for (viewPosition = 0; viewPosition < seatOrder.length; viewPosition++) {
						if (((Player2) players
								.elementAt(seatOrder[viewPosition]))
								.playerId == clientId) {
							break;
						}
					}
				}

		}
		if (MainMenu.gameType == 4) {
			viewPosition += 10;
		}
		if (MainMenu.gameType == 6) {
			viewPosition += 20;
		}
		if (MainMenu.gameType == 21) {
			viewPosition += 30;
		}
		int label = 0;
		int offsetX;
		int offsetY;
		int wid;
		switch (viewPosition) {
			case 0:
			case 10:
			case 20:
			case 31:
				offsetY = Display2.screenHeight - 100 + 5 * (Display2.frameCounter % 4);

				wid = Resources.textFont.stringWidth(txt);
				if (MainMenu.gameType != 3
						&& MainMenu.gameType != 12
						&& MainMenu.gameType != 4
						&& MainMenu.gameType != 21) {
					offsetX = Display2.centerX - 30 + 10
							* (Display2.frameCounter % 6);
				} else {
					offsetX = (wid > 40) ? 50 : 40;
				}
				label = -1;
				break;
			case 2:
			case 13:
			case 34:
				label = 1;
				offsetY = 20 + 5 * (Display2.frameCounter % 4);
				if (MainMenu.gameType != 3
						&& MainMenu.gameType != 12
						&& MainMenu.gameType != 4) {
					offsetX = Display2.centerX;
				} else {
					offsetX = Display2.screenWidth - 30;
				}
				break;
			case 3:
			case 11:
			case 21:
			case 32:
				if (MainMenu.gameType != 3
						&& MainMenu.gameType != 12
						&& MainMenu.gameType != 4
						&& MainMenu.gameType != 21) {
					label = -1;
					offsetY = Display2.centerY - 50 + 5 * (Display2.frameCounter % 4);
				} else {
					label = 1;
					offsetY = 20;
				}
				offsetX = 30;
				break;
			case 1:
			case 14:
			case 24:
			case 35:
				label = -1;
				if (MainMenu.gameType != 3
						&& MainMenu.gameType != 12
						&& MainMenu.gameType != 4
						&& MainMenu.gameType != 21) {
					offsetY = Display2.centerY - 50 + 5 * (Display2.frameCounter % 4);
				} else {
					offsetY = Display2.screenHeight - 100;
				}
				offsetX = Display2.screenWidth - 30;
				break;
			case 4:
			case 15:
			case 30:
				label = -1;
				if (MainMenu.gameType != 3
						&& MainMenu.gameType != 12
						&& MainMenu.gameType != 4
						&& MainMenu.gameType != 21) {
					offsetY = Display2.centerY - 50 + 5 * (Display2.frameCounter % 4);
				} else {
					offsetY = Display2.screenHeight - 100;
				}
				offsetX = Display2.centerX;
				break;
			case 5:
			case 12:
			case 33:
				label = 1;
				offsetY = 20 + 5 * (Display2.frameCounter % 4);
				offsetX = Display2.centerX;
				break;
			case 22:
				label = 1;
				offsetY = 20;
				offsetX = 30;
				break;
			case 23:
				label = 1;
				offsetY = 20 + 5 * (Display2.frameCounter % 4);
				offsetX = Display2.screenWidth - 30;
				break;
			// Values with no case, such as 4 or 14 for a player not found, fall here and show the
			// text near the screen centre.
			default:
				label = 0;
				offsetY = Display2.centerY - 60;
				offsetX = Display2.centerX;
				break;
		}

		SlideEffect flyInfo;
		// Text with a plus sign starts at the chosen point and other text 15 px lower; with no
		// font given, text starting with "-" uses the negative font.
		if (txt.indexOf("+") >= 0) {
			flyInfo = new SlideEffect(offsetX, offsetY, txt, label,
					(font == null) ? (txt.startsWith("-") ? Resources.negativeFont
							: Resources.normalFont)
							: font);
		} else {
			flyInfo = new SlideEffect(offsetX, offsetY + 15, txt, label,
					(font == null) ? (txt.startsWith("-") ? Resources.negativeFont
							: Resources.normalFont)
							: font);
		}
		addEffect(flyInfo);
	}

	public void showFlyText(int clientId, String info) {
		showFlyText(clientId, info, null);
	}

	/**
	 * Game types 2 and 11 use the add-bet flow and the active mark instead of the ready flow.
	 */
	private static boolean isSpecialMode() {
		return (MainMenu.gameType == 2)
				|| (MainMenu.gameType == 11);
	}

	/**
	 * Recomputes the soft keys from scratch: left is always start, and right and centre depend on
	 * ownership, mode and seats. Most branches return as soon as the local player's seat decides
	 * the result.
	 */
	protected final void updateButtonState() {


		if( hasPointerEvents) resetFocusBtReady();
		leftCommand = startButton;
		rightCommand = null;
		if (ownerId == MainMenu.currentUser.playerId) {

            if (isSpecialMode()) {

                addBetButton.label = StringTable.getVietnameseText(633);


				// The seated count is recomputed on every pass; with two or more seated, add-bet
				// becomes the centre key until the local seat is reached: an active local player
				// gets no centre key, an inactive one gets the add-bet widget.
				for (int i = 0; i < players.size(); i++) {
					Player2 p = (Player2) players.elementAt(i);
                    int count =0;
					for (int j = count = 0; j < seatOrder.length; j++) {
						Player2 sPlayer = (Player2) players
								.elementAt(seatOrder[j]);
						if (sPlayer != null && sPlayer.playerId != -1) {
							count++;
						}
					}
                    if(count >1){
                    	centerCommand=addBetButton;
                    if (p.playerId == MainMenu.currentUser.playerId) {
						if (p.active) {
								if(hasPointerEvents){
									rightSeatWidget.scrollable = false;
                					rightSeatWidget.dirty = false;
								}
                            centerCommand = null;

							return;
						} else {

                            addBetButton.label = StringTable.getVietnameseText(633);
							if( hasPointerEvents ){
								rightSeatWidget.scrollable = true;
								rightSeatWidget.setImage(Resources.seatBetImage);
                				rightSeatWidget.dirty = false;

							}
							return;
						}
                    }
                    } else{

						centerCommand = null;
                        if (p.playerId == MainMenu.currentUser.playerId) {
                            p.active = false;
                            if(hasPointerEvents){
                            rightSeatWidget.scrollable = false;
                            }
						}
					}
				}
            } else {
				// An owner may start only when every other seated player is ready. For the listed
				// game types any empty seat also blocks; otherwise the start is refused once empty
				// seats reach 6 (type 17), 5 (type 18) or 3. Example: four seats with three empty
				// leaves the owner alone, so the centre key is removed. standButton is null for an
				// owner, so the assignment inside the loop leaves no centre key until sitButton is
				// set.
				sitButton.label = StringTable.getVietnameseText(343);
				boolean hasPlayerNotReady = false;
				int numEmptySeat = 0;
				for (int i = 0; i < players.size(); i++) {
					Player2 playClient = (Player2) players.elementAt(i);
					centerCommand = standButton;
					if (playClient.playerId == -1) {
						if (MainMenu.gameType == 1
								|| MainMenu.gameType == 8
								|| MainMenu.gameType == 9
								|| MainMenu.gameType == 20
								|| MainMenu.gameType == 5) {
							hasPlayerNotReady = true;
							break;
						}
						numEmptySeat++;
					} else if (playClient.playerId != MainMenu.currentUser.playerId
							&& !playClient.ready) {
			    		hasPlayerNotReady = true;
						break;
					}
				}

				if (hasPlayerNotReady
						|| numEmptySeat >= ((MainMenu.gameType == 17) ? 6
								: ((MainMenu.gameType == 18) ? 5
										: 3)) ) {

					centerCommand= null;
					if( hasPointerEvents ){
						playerSeatWidget.scrollable = false;
	                	playerSeatWidget.dirty = false;
					}
				} else {

					centerCommand = sitButton;
					if( hasPointerEvents && canStart ){
						playerSeatWidget.scrollable = true;
	                	playerSeatWidget.dirty = false;
					}

				}
			}
		} else {
			// A guest in special mode sees add-bet and invite until its seat is active, then
			// neither; a guest who is not seated keeps add-bet in the centre.
			if (isSpecialMode()) {
				for (int i = 0; i < players.size(); i++) {
					Player2 p = (Player2) players.elementAt(i);
					centerCommand = addBetButton;
					if (p.playerId == MainMenu.currentUser.playerId) {
						if (!p.active) {
							centerCommand.label = StringTable.getVietnameseText(633);
							if( hasPointerEvents ){
								rightSeatWidget.scrollable = true;
								rightSeatWidget.setImage(Resources.seatBetImage);
                				rightSeatWidget.dirty = false;

							}
                				rightCommand = inviteMenuButton;
							return;
						}
						else {
							if( hasPointerEvents ){
								rightSeatWidget.scrollable = false;
                				rightSeatWidget.dirty = false;
							}
							centerCommand = null;
                				rightCommand = null;
							return;
						}
					}
				}
            } else {

                // A ready guest sees the stand key with the second label and no invite; a guest
                // not yet ready sees the first label plus invite on the right. The left widget
                // changes only when canStart is set.
                for (int i = 0; i < players.size(); i++) {
					Player2 player = (Player2) players.elementAt(i);
					if (player.playerId == MainMenu.currentUser.playerId) {

						if( hasPointerEvents && canStart){

							if (player.ready) {
								leftSeatWidget.scrollable = true;
								leftSeatWidget.setImage(Resources.readySeatImage);
								leftSeatWidget.dirty = false;
							} else {

								rightCommand = inviteMenuButton;

								leftSeatWidget.scrollable = true;
								leftSeatWidget.setImage(Resources.seatImage);
								leftSeatWidget.dirty = false;
							}
						}


						if (player.ready) {
							standButton.label = StringTable.getVietnameseText(218);
						} else {
		                 rightCommand = inviteMenuButton;
							standButton.label = StringTable.getVietnameseText(271);
						}
						centerCommand = standButton;
						return;
					}
				}
			}



		}

	}

	/**
	 * The 30x30 image is created only for its width and height. The disc is centred horizontally,
	 * its top 3 px above yo, and the value is drawn from yo down; type 16 drops both 13 px lower
	 * than other types.
	 */
	protected static void showMoneyPop(long value) {
		Image temp = Image.createImage(30, 30);

		Display2.graphics.setColor(255, 99, 71);
		int yo = Display2.centerY;
		if (MainMenu.gameType == 16) {
			yo += 15;
		} else {
			yo += 2;
		}
		Display2.graphics.fillArc(Display2.centerX - temp.getWidth() / 2,
				yo - 3, temp.getWidth(), temp.getHeight(), 0, 360);
		Resources.largeFont.drawString(Display2.graphics, value+"",
				Display2.centerX, yo,
				Graphics.TOP | Graphics.HCENTER);
	}

    public void serverConfirmLeaveGame(String strMsg) {
        // The prompt is shown only while this table is the screen on display, matched by name.
        // Item 35 answers 0 and item 36 answers 1.
        if (screenName.equals(((DialogManager)
                Display2.getCurrentScreen()).screenName)) {
			Dialog.showMessage(strMsg, new MenuItem(35,
                    StringTable.getVietnameseText(400), this), null,
                    new MenuItem(36, StringTable.getVietnameseText(31), this));
        }
    }

    public static void cinitclone(){

    }
    /**
     * selfName is static, so it is cleared here rather than when a table closes; until it is set
     * again the kick menu header prints "null".
     */
    public static void clears() {
        selfName = null;
    }

}
