/*
 * Runs the screen for a five-seat card table. It keeps per-seat player state, deals and animates
 * cards, runs the turn countdown and sends the local user's choices to the server. Server
 * callbacks such as setPlayers, onGameStart, onReceiveCards, onTurn, onPlayerAction, onDealCard,
 * onCardsChosen, onGameResult and restoreGame write shared fields: seatOrder, localCards,
 * actionCodes, pot, turnPlayerId and roundOver. Each frame, update() advances the countdown and
 * picks soft keys from that state, and paintChildren() draws seats, cards, timer bars and bubbles
 * from it. Menu items built in the constructor carry ids between 90 and 109, which actionPerformed
 * turns into dialogs or ServerManager.sendAction codes.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Screen positions run 0 to 4: position 0 is drawn at the bottom centre for the local user, 1 at
 * the left middle, 2 at the top left, 3 at the top right and 4 at the right middle.
 * seatOrder[position] gives the index into players for that position.
 */
public final class PokerTable extends GameTable {
	/**
	 * Set by onGameResult and cleared by resetRound and onSpectate. While it is true, update() and
	 * updateSoftKeys offer no turn or sit commands, and paint raises selected cards and dims the
	 * rest.
	 */
	private boolean roundOver = false;
	/**
	 * Layout values shared by every table. cinitclone computes them from screen metrics and clears
	 * zeroes them; animateDeal and paintChildren read them.
	 */
	private static int cardWidth,bottomRowY, baseY ,sideRowY;

	/**
	 * Player from the last onPlayerAction. onDealCard and onGameResult re-show that player's
	 * bubble with currentMessage.
	 */
	private int activePlayerId = -1;
	/**
	 * Id of the player whose countdown and blinking name are drawn; -1 when no turn is running
	 * (set so by onGameResult).
	 */
	private int turnPlayerId = -1;

	/**
	 * animIndex is the card currently moving; animCount is the total number of cards to deal, two
	 * per occupied seat.
	 */
	private int animIndex = 0 , animCount = 0;
	private boolean animating = false;
	/**
	 * One face-down card per dealt card, all starting at the screen centre; undealt ones are still
	 * painted there every frame.
	 */
	private Vector animItems;
	/**
	 * animPattern lists the screen positions of the occupied seats in position order. animStep
	 * counts landed cards, so animStep % length deals round-robin.
	 */
	private int animStep , animPattern[];
	/**
	 * Pixels moved per frame along each axis during the deal animation.
	 */
	private int animSpeed = 80;

    /**
     * Each item's id selects its branch in actionPerformed; several share text 241 as their label.
     */
    private MenuItem turnMenu, callButton, checkButton, foldButton,
        betButton2, raiseButton, optionsButton, leaveButton,
        amountButton, betAmountButton, minButton, exitButton,
        closeButton2, sitInButton, startButton2, cancelButton,
        stakeButton;

	private int winnerId;

	/**
	 * Six action slots, -1 meaning empty. Codes 1, 2, 3, 4 and 6 become menu entries in
	 * showActionMenu. onTurn replaces the whole array with the one it is given.
	 */
	private int actionCodes[] = {-1,-1,-1,-1,-1,-1};
	/**
	 * Index into players, not a screen position. It stays -1 when setPlayers does not find the
	 * local user, and onStand reads players at this index.
	 */
	private int localSeatIndex = -1;

	/**
	 * One persistent bubble per screen position, created on first use by showPlayerBubble and
	 * reused afterwards.
	 */
	private SpeechBubble chatBubbles[];
    private String currentMessage;

	private int betRound;
    /**
     * Values -1 and 0 hide the pot effect in paintChildren; onGameResult and onSpectate set -1.
     */
    private long pot;
    /**
     * True when setPlayers receives table type 1900 or the local user stands up. While it is true,
     * chat is neither shown nor sent, start and buzz are not offered, and sit-in can be.
     */
    private boolean tableFull = false;
    private int minBet;

	/**
	 * The local user's hand, kept apart from that player's items. resetRound replaces it with an
	 * empty Vector so that onDealCard can append to it.
	 */
	private Vector localCards;
    /**
     * Amount the amount dialog asks for at least, unless the player holds less. resetTurn sets it
     * to twice minBet; onTurn and restoreGame overwrite it.
     */
    private long currentBet;

    private String statusText = "";
    /**
     * Full length of the countdown bar in pixels; 30 seconds left fill it.
     */
    private int timerBarWidth = 45;
    /**
     * True while the deadline comes from onTurn or restoreGame's timeLeft. The numeric seconds are
     * drawn only while it is false.
     */
    private boolean useServerTimer = false;
    /**
     * Set by onGameResult so that update() keeps the commands chosen for the result instead of
     * clearing them; resetTurn clears it.
     */
    private boolean waitingForResult = false;

	public PokerTable(){
        super();
        screenName = "POKERHK";
        // The images are loaded here as well as in onShowed, because setPlayers can draw
        // seat-widget images before the screen is shown.
        Resources.loadTableImages();
        // setPlayers runs before onShowed and puts the ready marks on the seat widget
        Resources.loadIconImages();
        Resources.loadCardImages();
        Resources.loadChipImages();

        // The first constructor argument is the id that actionPerformed switches on, so it must
        // stay in step with the cases there.
        this.betButton2 = new MenuItem(90, StringTable.getVietnameseText(487), Resources.icons.createFrameImage(57), this);
        this.callButton = new MenuItem(91, StringTable.getVietnameseText(488), Resources.icons.createFrameImage(58), this);
        this.checkButton = new MenuItem(92, StringTable.getVietnameseText(489), Resources.icons.createFrameImage(59), this);
        this.foldButton = new MenuItem(93, StringTable.getVietnameseText(490), Resources.icons.createFrameImage(55), this);
        this.turnMenu = new MenuItem(94, StringTable.getVietnameseText(491), this);
        this.raiseButton = new MenuItem(95, StringTable.getVietnameseText(492), Resources.icons.createFrameImage(56), this);
        this.optionsButton = new MenuItem(96, StringTable.getVietnameseText(493), this);
        this.leaveButton = new MenuItem(97, StringTable.getVietnameseText(241), this);
        this.amountButton = new MenuItem(102, StringTable.getVietnameseText(241), this);
        this.betAmountButton = new MenuItem(101, StringTable.getVietnameseText(241), this);
        this.minButton = new MenuItem(103, StringTable.getVietnameseText(241), this);
        this.exitButton = new MenuItem(104, StringTable.getVietnameseText(31), this);
        this.sitInButton = new MenuItem(105, StringTable.getVietnameseText(495), this);
        this.sitInButton.icon=Resources.icons.createFrameImage(52);

        this.startButton2 = new MenuItem(107, StringTable.getVietnameseText(494), this);
        this.startButton2.icon=Resources.icons.createFrameImage(51);
        this.closeButton2 = new MenuItem(106, StringTable.getVietnameseText(241), this);
        this.stakeButton = new MenuItem(108, StringTable.getVietnameseText(241), this);
        this.cancelButton = new MenuItem(109, StringTable.getVietnameseText(323), this);
        // Five bubbles, one per screen position, matching the five-entry seatOrder.
        chatBubbles = new SpeechBubble[5];
        enableChatEditField(true);
        // The bubble lists and dialog effects are static and shared across screens, so they are
        // emptied here to keep leftovers from another table out of this one's update and paint.
        SpeechBubble.active.removeAllElements();
        SpeechBubble.hidden.removeAllElements();
        DialogManager.removeAllEffect();
	}

	/**
	 * Stores the table and its players and locates the local user. It then lays out positions,
	 * sets soft keys and records whether the table is in the 1900 state.
	 */
	public final void setPlayers(byte roomId, byte boardId, int ownerId, int betMoney, Vector players, int tableType) {
		this.roomId = roomId;
		this.boardId = boardId;
		this.players = players;
		// The first player whose id matches the local user's wins.
		for (int i = 0; i < players.size(); i++) {
			Player2 p = (Player2) players.elementAt(i);
			if (p.playerId == MainMenu.currentUser.playerId) {
				localSeatIndex = i;
				break;
			}
		}
		this.betMoney = betMoney;
		// A fresh array on every call, so arrangeSeats starts from zeros.
		seatOrder = new int[5];
		setOwner(ownerId);
		arrangeSeats();
		updateSoftKeys();
		if (tableType == 1900) {
			tableFull = true;
		} else {
			tableFull = false;
		}
	}

	/**
	 * Puts the local user's index at position 0 and the following indexes after it, wrapping
	 * round. With the local user at index 3, seatOrder becomes [3,4,0,1,2]. When the local user is
	 * absent, seatOrder[0] keeps its previous value.
	 */
	private void arrangeSeats() {
		for (int i = 0; i < players.size(); i++) {
			TimedItem p = (TimedItem) players.elementAt(i);
			if (p.playerId == MainMenu.currentUser.playerId) {
				seatOrder[0] = i;
			}
		}
		int v = seatOrder[0] + 1;
		for (int i = 1; i < seatOrder.length; i++, v++) {
			if (v >= seatOrder.length) {
				v = 0;
			}
			seatOrder[i] = v;
		}
	}

	/**
	 * Starts a hand. Seated players get enabled and selected cleared so their cards are drawn, the
	 * local hand is emptied, and a deal animation of two cards per seat is prepared; for example,
	 * 3 seated players give 6 cards.
	 */
	private void resetRound() {
        if (hasPointerEvents) {
            leftSeatWidget.scrollable = false;
            leftSeatWidget.dirty = false;
            playerSeatWidget.dirty = false;
            playerSeatWidget.scrollable = false;
        }
		int n = 0;
		for (int i = 0; i < seatOrder.length; i++) {
			TimedItem p = (TimedItem) players.elementAt(seatOrder[i]);
			if (p != null && p.playerId != -1) {
				p.enabled = false;
				p.selected = false;
				n++;
			}
		}
		localCards = new Vector();
        useServerTimer = false;
		// animCount must be set before prepareDealAnimation, which creates that many cards.
		animCount = n << 1;
		canLeave = true;
		roundOver = false;
		animating = true;
		prepareDealAnimation(n);
		resetTurn();
		SpeechBubble.hidden.removeAllElements();
	}

	/**
	 * Clears per-turn state. currentBet is twice minBet, for example 50 gives 100. actionCodes is
	 * overwritten in place, so when onTurn has stored the caller's array, that array is the one
	 * changed.
	 */
	private void resetTurn() {
        winnerId = -1;
		currentBet = minBet<<1;
        waitingForResult = false;
		for (int i = 0; i < actionCodes.length; i++) {
			actionCodes[i] = -1;
		}
	}

	/**
	 * Builds the turn menu in the order of actionCodes. Each known code adds its item, and -1, 5
	 * or any other value adds nothing.
	 */
	private void showActionMenu() {
		Vector options = new Vector();
		for (int i = 0; i < actionCodes.length; i++) {
			switch (actionCodes[i]) {
				case 1:{
					options.addElement(betButton2);
					break;
				}
				case 2:{
					options.addElement(callButton);
					break;
				}
				case 3: {
					options.addElement(checkButton);
					break;
				}
				case 4: {
					options.addElement(raiseButton);
					break;
				}
				case 6:{
					options.addElement(foldButton);
					break;
				}
			}
		}
		showMenu(options, 2);
	}

	/**
	 * count must equal the occupied seats; resetRound passes exactly that. A larger count leaves
	 * trailing 0 entries that deal to position 0, and a smaller one overruns animPattern.
	 */
	void prepareDealAnimation(int count) {
		animIndex = 0;
		animStep = 0;
		animItems = new Vector();
		this.animPattern = new int[count];
		for (int i = 0, j = 0; i < seatOrder.length; i++) {
			TimedItem p = (TimedItem) players.elementAt(seatOrder[i]);
			if (p.playerId != -1) {
				animPattern[j++] = i;
			}
		}
		// The loop runs to animCount rather than count, giving two cards per occupied seat.
		for (int i = 0; i < animCount; i++) {
			Card c = new Card((byte) -1,(byte) 6);
			c.x = Display2.centerX;
			c.y = Display2.centerY;
			animItems.addElement(c);
		}
	}

    /**
     * Positions are rebuilt only while no hand is shown (canLeave false), so cards already on
     * screen do not jump to other seats.
     */
    public final void removePlayer(int seat) {
        super.removePlayer(seat);
        if (!canLeave) {
            arrangeSeats();
        }
    }

	/**
	 * Changes only the first player with this id; an unknown id is ignored.
	 */
	public final void setReady(int playerId, boolean ready) {
		for (int i=0; i<players.size(); i++) {
			TimedItem p = (TimedItem) players.elementAt(i);
			if (p.playerId == playerId) {
				p.ready = ready;
				break;
			}
		}
	}

	/**
	 * Shows a transient bubble for a chat line. Empty lines are ignored, and nothing is shown
	 * while tableFull. A sender who is not seated gets seatIndex -1, which bubbleAnchor maps to
	 * the same anchor as position 0.
	 */
	public final void onChat(int playerId, String message) {
		if (!message.equals("") && !tableFull) {
			int seatIndex = -1;
			for (int i = seatOrder.length - 1; i >= 0; i--) {
				TimedItem p = (TimedItem) players.elementAt(seatOrder[i]);
				if (p.playerId == playerId) {
					seatIndex = i;
					break;
				}
			}
			SpeechBubble bubble = new SpeechBubble();
			bubble.setText3(message);
			bubble.showAt(80, (bubbleAnchor(seatIndex)));
		}
	}

	/**
	 * Maps a screen position to the anchor code passed to showAt. Positions outside 0 to 4,
	 * including -1, fall through to 0.
	 */
	private static int bubbleAnchor(int seat) {
		switch (seat) {
			case 0: {
				return 0;
			}
			case 1: {
				return 3;
			}
			case 2: {
				return 11;
			}
			case 3:{
				return 9;
			}
			case 4:{
				return 1;
			}
		}
		return 0;
	}

	/**
	 * The byte named roomId is used as a countdown length. For example, 15 sets elapsed to 15 and
	 * the deadline 15000 ms ahead; this.roomId itself is not changed.
	 */
	public final void onGameStart(byte roomId, int minBet) {
        resetRound();
		this.elapsed = roomId;
		this.lastUpdateTime = System.currentTimeMillis() + roomId * 1000;
		this.minBet = minBet;
	}

	/**
	 * Handles the local user's dealt hand. It makes this table the current screen if needed, gives
	 * every seated player two face-down placeholders, restarts the round and offers the received
	 * cards in a ChoiceDialog.
	 */
	public final void onReceiveCards(Vector cards) {
		((DialogManager) Display2.getCurrentScreen()).hideDialog();
		// Ensures MainMenu.bonusListener is a PokerTable, creating one if needed. If that table is
		// not the active screen, the top screen is closed.
		if (Display2.getCurrentScreen() != (MainMenu.bonusListener instanceof PokerTable ? (PokerTable) MainMenu.bonusListener
				: (PokerTable) (MainMenu.bonusListener = new PokerTable()))) {
			((DialogManager) Display2.getCurrentScreen()).close(null);
		}
		// onCardsChosen later overwrites placeholder index 1 for other players, so each of them
		// needs two entries.
		for (int i = 0; i < players.size(); i++) {
			TimedItem p = (TimedItem) players.elementAt(i);
			if (p != null && p.playerId != -1) {
				p.ready = false;
				p.items = new Vector();
				p.items.addElement(new Card((byte) -1, (byte) 6));
				p.items.addElement(new Card((byte) -1, (byte) 6));
			}
		}
		// resetRound replaces localCards, so the received cards are stored only after it.
		resetRound();
		localCards = cards;
		ChoiceDialog dialog=new ChoiceDialog(cards,true,null);
		dialog.showDialog4(false);
	}

	/**
	 * Shows or refreshes the persistent bubble for the seat of playerId, with an anchor fixed per
	 * position. Nothing happens when the player is not seated. Clearing text before setText3
	 * replaces any earlier message.
	 */
	private void showPlayerBubble(int playerId, String message, boolean time) {
		switch (getSeatIndex(playerId)) {
			case 0: {
				if(chatBubbles[0] == null)
					chatBubbles[0] = new SpeechBubble();
				chatBubbles[0].text = null;
				chatBubbles[0].setText3(message);
				chatBubbles[0].showPersistent(30, 0, time);
				break;
			}
			case 1: {
				if(chatBubbles[1] == null)
					chatBubbles[1] = new SpeechBubble();
				chatBubbles[1].text = null;
				chatBubbles[1].setText3(message);
				chatBubbles[1].showPersistent(30, 3, time);
				break;
			}
			case 2: {
				if(chatBubbles[2] == null)
					chatBubbles[2] = new SpeechBubble();
				chatBubbles[2].text = null;
				chatBubbles[2].setText3(message);
				chatBubbles[2].showPersistent(30, 11, time);
				break;
			}
			case 3: {
				if(chatBubbles[3] == null)
					chatBubbles[3] = new SpeechBubble();
				chatBubbles[3].text = null;
				chatBubbles[3].setText3(message);
				chatBubbles[3].showPersistent(30, 10, time);
				break;
			}
			case 4: {
				if(chatBubbles[4] == null)
					chatBubbles[4] = new SpeechBubble();
				chatBubbles[4].text = null;
				chatBubbles[4].setText3(message);
				chatBubbles[4].showPersistent(30, 1, time);
				break;
			}
		}
	}

	/**
	 * The message dialog uses closeButton2 (id 106), which only hides it, plus the inherited chat
	 * button.
	 */
	public final void showError(String error) {
		Dialog.showMessage(error, closeButton2, null, chatButton);
	}

	public final void setStatusText(String message) {
		statusText = message;
	}

	/**
	 * Empties the seat of the player who stood up. When that player is the local user, the table
	 * enters the tableFull state and loses its centre command. Ownership and soft keys are then
	 * refreshed.
	 */
	public final void onPlayerStandUp(int playerId, int newOwner) {
		if (MainMenu.currentUser.playerId == playerId) {
            tableFull = true;
            centerCommand = null;
        }

		for (int i = 0; i < players.size(); i++) {
			TimedItem p = (TimedItem) players.elementAt(i);
			if (p != null && p.playerId != -1 && p.playerId == playerId) {
				p.playerId = -1;
				p.setName("");
                p.ready = false;
				break;
			}
		}
        setOwner(newOwner);
		updateSoftKeys();
	}

	/**
	 * Records whose turn it is and what that player may do. The countdown deadline is elapsed
	 * seconds ahead: 20 seconds starts the bar at 45 * 20 / 30 = 30 px. The numeric countdown is
	 * hidden because useServerTimer is set.
	 */
	public final void onTurn(int playerId , int[] actions , long minBet , byte elapsed) {
		turnPlayerId = playerId;
		actionCodes = actions;
        currentBet = minBet;
        this.elapsed = elapsed;
        lastUpdateTime=System.currentTimeMillis()+elapsed*1000;
        useServerTimer = true;
	}

	/**
	 * Walks players by raw index 0 to 4 rather than through seatOrder, so players must hold at
	 * least five entries. playerIds and betMonies are parallel, and -1 ids are skipped.
	 */
	public final void updatePlayerMoney(int[] playerIds , int[] betMonies) {
		for (int i=0; i < seatOrder.length; i++) {
			TimedItem p = (TimedItem) players.elementAt(i);
			if (p != null && p.playerId != -1) {
				for (int m = 0; m < playerIds.length; m++) {
					if (playerIds[m] != -1 && p.playerId == playerIds[m]) {
						p.money = betMonies[m];
						break;
					}
				}
			}
		}
	}

	/**
	 * The title shows the allowed range, as in "(100-5000)". Confirming goes to case 108, which
	 * sends code 39.
	 */
	public final void showStakeDialog(int minBet, int maxBet) {
        Dialog.createPanel(StringTable.getVietnameseText(240)+"("+minBet+"-"+maxBet+")", stakeButton,
                MenuItem.backCommand, 1);
	}

	/**
	 * Sets both minBet and betMoney. The user's money is replaced only by a positive amount, so 0
	 * or less leaves it unchanged.
	 */
	public final void onBetMoneyChanged(int newBet, long newMoney) {
		this.minBet = newBet;
		betMoney = newBet;
		if (newMoney > 0) {
			MainMenu.currentUser.setMoney(newMoney);
		}
	}

	/**
	 * Opens a dialog prefilled with pot: its min button (id 103) sends code 36, and its exit
	 * button (id 104) only hides the dialog when betRound > 0. cards is parallel to playerIds,
	 * each entry a Vector of Card, and any non-empty hand turns on card and timer drawing through
	 * canLeave.
	 */
	public final void showRoundInput(int pot, String title, byte round, int playerIds[], Vector cards) {
        this.betRound = round;

        InputDialog dialog = Dialog.createPanel(title, minButton, exitButton, 1);
        dialog.textField.setText(pot + "");

		for (int i = 0; i < seatOrder.length; i++) {
			TimedItem p = (TimedItem) players.elementAt(i);
			if (p != null && p.playerId != -1) {
				for (int m = 0; m < playerIds.length; m++) {
					if (p.playerId == playerIds[m]) {
						p.items = (Vector) cards.elementAt(m);
						if(p.items.size()>0) {
							canLeave=true;
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * Like showRoundInput's loop, and it also copies each player's selected flag from readyStatus.
	 * Players are read by raw index, so at least five entries are needed.
	 */
	public final void updatePlayerCards(int playerIds[] , boolean readyStatus[] , Vector cards) {
		for (int i=0; i < seatOrder.length ; i++) {
			TimedItem p = (TimedItem) players.elementAt(i);
			if (p != null && p.playerId != -1) {
				for (int m =0; m < playerIds.length; m++) {
					if (p.playerId == playerIds[m]) {
						p.selected = (readyStatus[m]);
						p.items = (Vector) cards.elementAt(m);
						if(p.items.size() > 0) {
							canLeave = true;
						}
						break;
					}
				}
			}
		}
		// Focus moves back to the ready control once a hand with cards is on screen.
		if (canLeave&&hasPointerEvents) {
			resetFocusBtReady();
		}
	}

	public final void update() {
		super.update();
        // startTime is only refreshed while a deadline is pending. After the deadline passes,
        // lastUpdateTime becomes 0, which hides the countdown in paint.
        if (lastUpdateTime!=0){
            startTime=System.currentTimeMillis();
            if (startTime>lastUpdateTime){
                lastUpdateTime=0;
            }
        }
		// Each iteration that does not break clears the commands unless a result is pending. The
		// local user keeps the options and turn commands only by breaking out at their own entry
		// while it is their turn and the round is live.
		if (canLeave) {
			for (int i = 0; i < players.size(); i++) {
				TimedItem p = (TimedItem) players.elementAt(i);
				if (p != null && p.playerId != -1) {
					if (p.playerId == turnPlayerId) {
                        if(p.playerId == MainMenu.currentUser.playerId) {
                            if (!roundOver&&!waitingForResult) {
                                centerCommand = this.optionsButton;
                                rightCommand = this.turnMenu;
                                break;
                            }
					    }
                    }
				}
                if (!waitingForResult) {
                    centerCommand = null;
                    rightCommand = null;
                }
			}
		}
		// Only the bubbles in the shared hidden list are stepped here; paintChildren draws the
		// same list.
		for (int i = 0; i < SpeechBubble.hidden.size(); i++) {
			SpeechBubble bubble = (SpeechBubble) SpeechBubble.hidden.elementAt(i);
			bubble.animate();
		}
	}

	/**
	 * The value passed as seat becomes that player's money. For actions 5, the player is marked
	 * selected and all their cards are turned face down (value -1) with no bubble. For actions 2,
	 * the shared hidden bubbles are cleared first, and then the message is shown with the time
	 * flag set.
	 */
	public final void onPlayerAction(int playerId, int seat, String message , byte actions) {
		activePlayerId = playerId;
        currentMessage = message;
		for (int i=0; i < players.size(); i++) {
			TimedItem p = (TimedItem) players.elementAt(i);
			if (p.playerId != -1 && p.playerId == playerId) {
				p.money = seat;
				break;
			}
		}
		if (actions == 5) {
			for (int i = 0; i < players.size(); i++) {
				TimedItem p = (TimedItem) players.elementAt(i);
				if (p.playerId != -1 && p.playerId == playerId) {
					p.selected = true;
					for (int m = 0; m < p.items.size(); m++) {
						((Card) p.items.elementAt(m)).value= -1;
					}
				}
			}
			return;
		} else if (actions == 2) {
			SpeechBubble.hidden.removeAllElements();
		}
		showPlayerBubble(activePlayerId, message, true);
	}

	public final void setPot(long totalBet) {
	    pot = (totalBet);
	}

	/**
	 * Gives one face-up, selected card to each listed seated player: into localCards for the local
	 * user and into items for others. localCards must already exist, which resetRound ensures.
	 */
	public final void onDealCard(int[] playerIds , byte[] cardValues) {
		showPlayerBubble(activePlayerId, currentMessage, false);
		for (int i=0; i < seatOrder.length; i++) {
			TimedItem p = (TimedItem) players.elementAt(seatOrder[i]);
			if (p != null && p.playerId != -1) {
				for (int m=0; m < playerIds.length; m++) {
					if (playerIds[m] == p.playerId) {
						Card c = new Card( cardValues[m] ,(byte) 6);
						c.selected = true;
						if (playerIds[m] == MainMenu.currentUser.playerId) {
							localCards.addElement(c);
						} else {
							p.items.addElement(c);
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * Shows the result and returns the table to the after-hand state. Prizes are added and hand
	 * names stored for listed players. With showcards > 0, hands are replaced by the revealed
	 * ones, the winner's are selected and each hand name is bubbled; otherwise all cards are drawn
	 * dimmed.
	 */
	public final void onGameResult(int winner, int[] players,long[] prizes, String[] hands, Vector cards, byte showcards) {
        // -1 removes the pot display in paintChildren.
        this.pot = -1L;
		showPlayerBubble(activePlayerId, currentMessage, false);
		this.winnerId = winner;
        if (localCards != null) {
		    for (int i = 0; i < localCards.size(); i++) {
                ((Card)localCards.elementAt(i)).selected = MainMenu.currentUser.playerId == winner;
            }
        }
		for (int i = 0; i < seatOrder.length; i++) {
			TimedItem p = (TimedItem) this.players.elementAt(this.seatOrder[i]);
			if (p != null && p.playerId != -1) {
				for (int m = 0; m < players.length; m++) {
					if (players[m]!=-1 && p.playerId == players[m]) {
						p.money += prizes[m];
                        p.label = hands[m];
						if (showcards > 0) {
							p.items.removeAllElements();
							p.items = (Vector) cards.elementAt(m);
							currentMessage = hands[m];
							if (p.playerId == winner) {
								for (int c = 0; c < p.items.size(); c++) {
									((Card) p.items.elementAt(c)).selected = true;
								}
							}
							SpeechBubble bubble = new SpeechBubble();
							bubble.setText3(hands[m]);
							bubble.showAt((80), (bubbleAnchor(getSeatIndex(players[m]))));
							SpeechBubble.hidden.removeAllElements();
						} else {
							for (int c = 0; c < p.items.size(); c++) {
								((Card) p.items.elementAt(c)).selected = false;
							}
						}
						break;
					}
				}
			}
		}
		lastUpdateTime=0;
		statusText = "";
        roundOver = true;
        turnPlayerId = -1;
        // Keeps update() from clearing the result commands until the next resetTurn.
        waitingForResult = true;

        // Only a seated local user gets the owner command.
        if (!tableFull) {
            centerCommand = ownerButton;
            rightCommand = null;
        }
	}

	/**
	 * Only the local user's kick is handled. The notice's single action is leaveButton (id 97),
	 * which sends the leave request.
	 */
	public final void onKicked(int playerId) {
		if (playerId == MainMenu.currentUser.playerId) {
			if(activeMenu!=null) {
				hideMenu();
			}
			Dialog.showMessage(StringTable.getVietnameseText(62), null, leaveButton, null);
		}
	}

	/**
	 * Moves only the card at animIndex, toward the position animPattern gives, then paints every
	 * card. With occupied positions [0,2,3] and six cards, they go to 0,2,3,0,2,3. On arrival a
	 * card snaps to its slot and the next one starts; once all have landed, animating turns off.
	 */
	private void animateDeal() {
		if (animIndex >= animCount) {
			animating = false;
			return;
        }
		for (int i = 0; i < animCount; i++) {
			Card c = (Card) animItems.elementAt(i);
			if (i == animIndex) {
				switch (animPattern[animStep % animPattern.length]) {
					case 0:{
						// At 80 px per frame, a card 200 px above baseY moves for three frames and
						// snaps on the fourth.
						if (c.y < baseY) {
							c.x = Display2.centerX;
							c.y +=animSpeed;
						} else {
							animIndex++;
							animStep++;
							c.x = Display2.centerX;
							c.y = baseY;
						}
						break;
					}
					case 1: {
						if (c.y < sideRowY) {
							c.y +=animSpeed;
							c.x -=animSpeed;
						} else {
							animIndex++;
							animStep++;
							c.y = sideRowY;
							c.x = cardWidth;
						}
						break;
					}
					case 2: {
						if (c.x > cardWidth) {
							c.x -=animSpeed;
							c.y -=animSpeed;
						} else {
							animIndex++;
							animStep++;
							c.x = cardWidth;
							c.y = bottomRowY;
						}
						break;
					}
					case 3: {
						if (c.x < Display2.screenWidth-cardWidth) {
							c.y -=animSpeed;
							c.x +=animSpeed;
						} else {
							animIndex++;
							animStep++;
							c.y = bottomRowY;
							c.x = Display2.screenWidth-cardWidth;
						}
						break;
					}
					case 4: {
						if (c.y <sideRowY) {
							c.y +=animSpeed;
							c.x +=animSpeed;
						} else {
							animIndex++;
							animStep++;
							c.y = sideRowY;
							c.x = Display2.screenWidth-cardWidth;
						}
						break;
					}
				}
			}
			c.paintSmall(0);
		}
	}

	/**
	 * The dialog is prefilled with minBet. Confirming goes to case 101, which asks again when the
	 * value is below minBet.
	 */
	private void showBetDialog(String title) {
        InputDialog dialog = Dialog.createPanel(title, betAmountButton, MenuItem.backCommand,
                    1);
        dialog.textField.setText(minBet+"");
	}

	/**
	 * The prefill is the smaller of currentBet and the player's money. With currentBet 200 and 150
	 * in hand, it prefills 150 and the title ends "(150)"; with 1000 in hand, it prefills 200 and
	 * the title ends "(200/1000)". A caller-supplied title replaces the default one.
	 */
	private void showRaiseDialog(String title) {
        long totalAmount = this.getPlayerMoney(MainMenu.currentUser.playerId);
        long realMinBet = currentBet < totalAmount ? currentBet : totalAmount;
        String bet = currentBet < totalAmount ?"("+currentBet+"/"+totalAmount+")" : "("+totalAmount+")";
        if (title.equals("")) {
            title = StringTable.getVietnameseText(497)+bet;
        }
        InputDialog dialog= Dialog.createPanel(title, amountButton, MenuItem.backCommand, 1);
        dialog.textField.setText(realMinBet+"");
	}

	/**
	 * Returns -1 when the player is not seated.
	 */
	private long getPlayerMoney(int playerId) {
		for (int i = 0; i < seatOrder.length; i++) {
			TimedItem p = (TimedItem) players.elementAt(this.seatOrder[i]);
			if (p.playerId != -1 && p.playerId == playerId) {
				return  p.money;
			}
		}
		return -1;
	}

	/**
	 * Returns the screen position 0 to 4, or -1 when the player is not seated.
	 */
	private int getSeatIndex(int playerId) {
		for (int i = 0; i < seatOrder.length; i++) {
			TimedItem p =(TimedItem) players.elementAt(this.seatOrder[i]);
			if (p.playerId != -1 && p.playerId == playerId) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Draws positions from 4 down to 0, so position 0 is painted last and on top. Cards are drawn
	 * only after a hand starts and once the deal animation has finished; avatars and owner or
	 * ready marks only before a hand. After the seats come the deal animation, the pre-game bet
	 * caption, the inherited children and then the shared bubbles.
	 */
	public final void paintChildren() {
        for (int i = seatOrder.length-1; i>=0; i--) {
            TimedItem player= (TimedItem) players.elementAt(this.seatOrder[i]);
			if (player != null) {
				if (canLeave&&!animating) {
					// resetRound clears enabled for every seated player, so this shows their cards
					// for the rest of the hand.
					if (player.playerId != -1 && !player.enabled && player.items != null) {
						switch (i) {
							case 0:{
								if(MainMenu.currentUser.playerId == player.playerId){
									// The local hand is centred. With two cards, offset = 26 * 1
									// >> 1 = 13, giving x at centreX - 13 and centreX + 13.
									int  offset = 26 * (localCards.size() - 1) >> 1;
									for (int j = 0;j < localCards.size(); j++) {
										// Copies are painted so the stored cards' positions are
										// never changed.
										Card c = new Card(((Card)localCards.elementAt(j)).value,(byte) 6);
										c.selected = ((Card) localCards.elementAt(j)).selected;
										c.x = Display2.centerX -offset + cardWidth * j;
										c.y = baseY;
										// Style 2 is used for unselected cards and 0 for selected
										// ones. After the round, selected cards are also lifted 10
										// px.
										if (!c.selected && !roundOver) {
											c.paintSmall(2);
										} else if (c.selected&&!roundOver) {
											c.paintSmall(0);
										} else if (c.selected&&roundOver) {
											c.y = baseY - 10;
											c.paintSmall(0);
										} else if (!c.selected&& roundOver) {
											c.paintSmall(2);
										}
									}
								} else {
									// Reached when position 0 holds another player, as while
									// spectating; those cards overlap by half a card width.
									for (int j = 0; j < player.items.size(); j++) {
										Card c = new Card(((Card) player.items.elementAt(j)).value,(byte) 6);
										c.selected = ((Card) player.items.elementAt(j)).selected;
										c.x = Display2.centerX + ((cardWidth * j) >> 1);
										c.y = baseY;
										if (!c.selected&& roundOver){
											c.paintSmall(2);
										} else {
											c.paintSmall(0);
										}
									}
								}
								if(player.selected) {
									Display2.graphics.drawImage(Resources.dealerIcon,Display2.centerX + Renderer.margin,baseY + Renderer.margin, 3);
								}
								break;
							}
							case 1:{
								for (int j = 0; j < player.items.size(); j++) {
									Card c = new Card(((Card) player.items.elementAt(j)).value,(byte) 6);
									c.selected = ((Card) player.items.elementAt(j)).selected;
									c.x = Renderer.margin + (cardWidth >> 1) + ((cardWidth * j) >> 1);
									c.y = sideRowY;
									if (!c.selected && roundOver){
										c.paintSmall(2);
									} else {
										c.paintSmall(0);
									}
								}
								if (player.selected) {
									// The shift applies after the addition, so x is (margin +
									// cardWidth) / 2.
									Display2.graphics.drawImage(Resources.dealerIcon, Renderer.margin + cardWidth >> 1, sideRowY + Renderer.margin, 6);
								}
								break;
							}
							case 2:{
								for (int j = 0; j < player.items.size(); j++) {
									Card c = new Card(((Card) player.items.elementAt(j)).value,(byte) 6);
									c.selected = ((Card) player.items.elementAt(j)).selected;
									c.x = Renderer.margin + (cardWidth >> 1) +((cardWidth * j) >> 1);
									c.y = bottomRowY + 10;
									if (!c.selected && roundOver){
										c.paintSmall(2);
									}else{
										c.paintSmall(0);
									}
								}
								if(player.selected) {
									Display2.graphics.drawImage(Resources.dealerIcon,Renderer.margin + cardWidth >> 1, bottomRowY + Renderer.margin, 20);
								}
								break;
							}
							case 3: {
								// Right-side hands are laid out leftward from the edge. Iterating
								// backwards paints card 0, the rightmost one, last.
								for (int j = player.items.size()-1;j>=0;j--) {
									Card c = new Card(((Card) player.items.elementAt(j)).value,(byte) 6 );
									c.selected = ((Card) player.items.elementAt(j)).selected;
									c.x = Display2.screenWidth - Renderer.margin -(cardWidth >> 1)- ((cardWidth * j) >> 1);
									c.y = bottomRowY + 10;
									if (!c.selected&& roundOver){
										c.paintSmall(2);
									}else {
										c.paintSmall(0);
									}
								}
								if(player.selected) {
									Display2.graphics.drawImage(Resources.dealerIcon, Display2.screenWidth - Renderer.margin - (cardWidth >> 1), bottomRowY + Renderer.margin, 24);

								}
								break;
							}
							case 4: {
								for (int j = player.items.size()-1; j >= 0; j--) {
									Card c = new Card(((Card) player.items.elementAt(j)).value, (byte) 6);
									c.selected = ((Card) player.items.elementAt(j)).selected;
									c.x = Display2.screenWidth - Renderer.margin - (cardWidth >> 1) -((cardWidth * j) >> 1);
									c.y = sideRowY;
									if (!c.selected&& roundOver){
										c.paintSmall(2);
									}else {
										c.paintSmall(0);
									}
									if (player.selected) {
										Display2.graphics.drawImage(Resources.dealerIcon, Display2.screenWidth - Renderer.margin - (cardWidth >> 1), sideRowY + Renderer.margin,	10);
									}
								}
								break;
							}
						}
					}
				}
		        // The countdown is recomputed for each seat; only the turn player's bar uses it.
		        String message = "";
		        int progress = 0;
				if(canLeave) {
		            if (lastUpdateTime != 0) {
		                long time = (lastUpdateTime - startTime) / 1000;
		                message += time;
		            }
		            if (!message.equals("")) {
		                // Seconds left scale onto the bar: 20 seconds give 45 * 20 / 30 = 30 px.
		                // Once the deadline has passed the string is empty and progress stays 0.
		                progress = timerBarWidth * Integer.parseInt(message) / 30;
		                if (!useServerTimer) {
		                    Resources.getTimerFont().drawString(Display2.graphics, message + "", Display2.centerX, Display2.centerY - 30, 17);
		                }
		            }
		            // The pot effect is removed and added again on each pass, so only one copy
		            // remains.
		            if (this.pot != -1 && this.pot != 0) {
		                DialogManager.removeAllEffect();
		                DialogManager.addEffect(new SlideEffect(Display2.centerX, Display2.centerY - 10, Utils.formatGrouped(this.pot), 0));
		            }
		        }
				if (player.playerId != -1) {
				Image avatar = Resources.getAvatar(player.playerId, player.imageIndex);
				switch (i) {
                    case 0:{
                        if (!statusText.equals(""))
                            Resources.statusFont.drawString(Display2.graphics, statusText,
                                Display2.centerX, Display2.screenHeight - Renderer.footerHeight - 40 - 3 * Renderer.margin, 3);
                        if (!canLeave && avatar!=null) {
                            Display2.graphics.drawImage(avatar,Display2.centerX , Display2.screenHeight - Renderer.footerHeight-(avatar.getHeight()>15?avatar.getHeight()/2+2*Renderer.margin:20+2* Renderer.margin), 3);
                            if (player.playerId == ownerId) {
                                Display2.graphics.drawImage(Resources.ownerIcon, Display2.centerX - Resources.ownerIcon.getWidth() - Renderer.margin,  Display2.screenHeight - Renderer.footerHeight - 20 - 2 * Renderer.margin, 3);
                            } else if (player.ready) {
                                Display2.graphics.drawImage(Resources.readyIcon, Display2.centerX - Resources.readyIcon.getWidth() - Renderer.margin, Display2.screenHeight - Renderer.footerHeight - 20 - 2 * Renderer.margin, 3);
                            }
					    }
						// The turn player's name is hidden when frameCounter % 20 is above 15,
						// which makes it blink.
						if (turnPlayerId != player.playerId || turnPlayerId == player.playerId && Display2.frameCounter % 20 <= 15) {
							Resources.nameFont.drawString(Display2.graphics, player.name, Display2.centerX, Display2.screenHeight - Renderer.footerHeight -  40 -  Resources.nameFont.getHeight()-2 * Renderer.margin, 17);
						}

						Resources.moneyFont.drawString(Display2.graphics, player.moneyText, Display2.centerX,Display2.screenHeight - Renderer.footerHeight - 40 - 2 *  Resources.nameFont.getHeight() - 2 * Renderer.margin, 17);

                        if (turnPlayerId == player.playerId && canLeave && !player.enabled && !roundOver) {
                            Display2.graphics.setColor(16316367);
                            Display2.graphics.fillRoundRect(Display2.centerX - (timerBarWidth >> 1), Display2.screenHeight - Renderer.footerHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * Renderer.margin - 8, timerBarWidth, 8, 4, 4);
                            // The fill colour steps down as time runs out: above 22 px (half the
                            // bar), above 9 px (a fifth), or below that.
                            if (progress > timerBarWidth / 2) {
                                Display2.graphics.setColor(4895047);
                            } else if (progress > timerBarWidth / 5) {
                                Display2.graphics.setColor(16568841);
                            } else {
                                Display2.graphics.setColor(15023672);
                            }
                            Display2.graphics.fillRoundRect(Display2.centerX - (timerBarWidth >> 1), Display2.screenHeight - Renderer.footerHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * Renderer.margin - 8, progress, 8, 4, 4);
                            //draw progess timer
                        }

						if(winnerId == player.playerId) {
							Display2.graphics.drawImage(Resources.winnerIcon, Display2.centerX,	Display2.screenHeight - Renderer.footerHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * Renderer.margin, 33);
						}
                        break;
				}
				case 1:{
					if (!canLeave && avatar!=null){
                        Display2.graphics.drawImage(avatar, 4, Display2.centerY - (avatar.getHeight() >> 1) - 2 * Renderer.margin, 6);
                        if (player.playerId == ownerId) {
                            Display2.graphics.drawImage(Resources.ownerIcon, 40, Display2.centerY - (avatar.getHeight() >> 1) - Renderer.margin, 6);
                        } else if (player.ready) {
                            Display2.graphics.drawImage(Resources.readyIcon, 40, Display2.centerY - (avatar.getHeight() >> 1) - Renderer.margin, 6);
                        }
					}
					if (turnPlayerId != player.playerId || turnPlayerId == player.playerId && Display2.frameCounter % 20 <= 15) {
						Resources.nameFont.drawString(Display2.graphics,player.name,4,Display2.centerY -  2 *  Renderer.margin,6);
					}
					Resources.moneyFont.drawString(Display2.graphics,player.moneyText, 4,Display2.centerY +  Resources.nameFont.getHeight() - 2 * Renderer.margin, 6);

                    if (turnPlayerId == player.playerId && canLeave && !player.enabled && !roundOver) {
                        Display2.graphics.setColor(16316367);
                        Display2.graphics.fillRoundRect(4, Display2.centerY + 2 * Resources.nameFont.getHeight() + Renderer.margin - 8, timerBarWidth, 8, 4, 4);
                        if (progress > timerBarWidth / 2) {
                            Display2.graphics.setColor(4895047);
                        } else if (progress > timerBarWidth / 5) {
                            Display2.graphics.setColor(16568841);
                        } else {
                            Display2.graphics.setColor(15023672);
                        }
                        Display2.graphics.fillRoundRect(4, Display2.centerY + 2 * Resources.nameFont.getHeight() + Renderer.margin - 8, progress, 8, 4, 4);

                        //draw progess timer
                    }
                    if(winnerId == player.playerId) {
                        Display2.graphics.drawImage(Resources.winnerIcon, 4, Display2.centerY - 40 - Resources.nameFont.getHeight(), 6);
                    }
                    break;
				}
				case 2: {
					if (!canLeave && avatar!=null) {
                        Display2.graphics.drawImage(avatar, 4,  Renderer.margin+1, 20);
                        if (player.playerId == ownerId) {
                            // The shift applies after the sums, so y is (margin + 41) / 2.
                            Display2.graphics.drawImage(Resources.ownerIcon, 40, Renderer.margin + 40 + 1 >> 1, 20);
                        } else if (player.ready) {
                            Display2.graphics.drawImage(Resources.readyIcon, 40, Renderer.margin + 40 + 1 >> 1, 20);
                        }
					}
                    if (turnPlayerId != player.playerId || turnPlayerId == player.playerId && Display2.frameCounter % 20 <= 15) {
						Resources.nameFont.drawString(Display2.graphics,player.name, 4, Renderer.margin + 40 + 1, 20);
					}
					Resources.moneyFont.drawString(Display2.graphics,player.moneyText, 4, Renderer.margin + 40 + Resources.nameFont.getHeight() + 1, 20);

					if (turnPlayerId == player.playerId && canLeave && !player.enabled && !roundOver) {
                        Display2.graphics.setColor(16316367);
                        Display2.graphics.fillRoundRect(4, Renderer.margin + 40 + 2 * Resources.nameFont.getHeight() + 1, timerBarWidth, 8, 4, 4);
                        if (progress > timerBarWidth / 2) {
                            Display2.graphics.setColor(4895047);
                        } else if (progress > timerBarWidth / 5) {
                            Display2.graphics.setColor(16568841);
                        } else {
                            Display2.graphics.setColor(15023672);
                        }
                        Display2.graphics.fillRoundRect(4, Renderer.margin + 40 + 2 * Resources.nameFont.getHeight() + 1, progress, 8, 4, 4);
                        //draw progess timer
                    }
                    if (winnerId == player.playerId) {
                        Display2.graphics.drawImage(Resources.winnerIcon, 4, Renderer.margin + 40 + 2 * Resources.nameFont.getHeight() + 1,
                            20);
                    }
					break;
				}
				case 3:{
					if (!canLeave && avatar!=null) {
                        Display2.graphics.drawImage(avatar, Display2.screenWidth- 4, 1 +Renderer.margin, 24);
                        if (player.playerId == ownerId) {
                            Display2.graphics.drawImage(Resources.ownerIcon, Display2.screenWidth-4-36, Renderer.margin + 40 + 1 >> 1, 24);
                        } else if (player.ready) {
                            Display2.graphics.drawImage(Resources.readyIcon, Display2.screenWidth-4-36, Renderer.margin + 40 + 1 >> 1, 24);
                        }
					}
					if (turnPlayerId != player.playerId || turnPlayerId == player.playerId && Display2.frameCounter % 20 <= 15) {
						Resources.nameFont.drawString(Display2.graphics,player.name, Display2.screenWidth - 4, Renderer.margin + 40 + 1, 24);
					}
					Resources.moneyFont.drawString(Display2.graphics,player.moneyText,Display2.screenWidth - 4, Renderer.margin + 40 + Resources.nameFont.getHeight() + 1, 24);

					if (turnPlayerId == player.playerId && canLeave && !player.enabled && !roundOver) {
                        Display2.graphics.setColor(16316367);
                        Display2.graphics.fillRoundRect(Display2.screenWidth- 4-timerBarWidth, Renderer.margin + 40 + 2 * Resources.nameFont.getHeight() + 1, timerBarWidth, 8, 4, 4);
                        if (progress > timerBarWidth / 2) {
                            Display2.graphics.setColor(4895047);
                        } else if (progress > timerBarWidth / 5) {
                            Display2.graphics.setColor(16568841);
                        } else {
                            Display2.graphics.setColor(15023672);
                        }
                        Display2.graphics.fillRoundRect(Display2.screenWidth- 4-timerBarWidth, Renderer.margin + 40 + 2 * Resources.nameFont.getHeight() + 1, progress , 8, 4, 4);
                        //draw progess timer
                    }
                    if (winnerId == player.playerId) {
                        Display2.graphics.drawImage(Resources.winnerIcon, Display2.screenWidth- 4, Renderer.margin + 40 + 2 * Resources.nameFont.getHeight() + 1,
                            24);
                    }
					break;
				}
                case 4: {
                    if (!canLeave && avatar!=null) {
                        Display2.graphics.drawImage(avatar, Display2.screenWidth- 4, Display2.centerY - (avatar.getHeight() >> 1) - 2 * Renderer.margin, 10);
                        if (player.playerId == ownerId) {
                            Display2.graphics.drawImage(Resources.ownerIcon, Display2.screenWidth-4-36, Display2.centerY - (avatar.getHeight() >> 1) - 2 * Renderer.margin, 10);
                        } else if (player.ready) {
                            Display2.graphics.drawImage(Resources.readyIcon, Display2.screenWidth-4-36, Display2.centerY - (avatar.getHeight() >> 1) - 2 * Renderer.margin, 10);
                        }
                    }
                    if (turnPlayerId != player.playerId || turnPlayerId == player.playerId && Display2.frameCounter % 20 <= 15) {
                        Resources.nameFont.drawString(Display2.graphics,player.name,Display2.screenWidth- 4,Display2.centerY -  2 *  Renderer.margin,10);
                    }
                    Resources.moneyFont.drawString(Display2.graphics,player.moneyText, Display2.screenWidth- 4,Display2.centerY +  Resources.nameFont.getHeight() - 2 * Renderer.margin, 10);

                    if (turnPlayerId == player.playerId && canLeave && !player.enabled && !roundOver) {
                        Display2.graphics.setColor(16316367);
                        Display2.graphics.fillRoundRect(Display2.screenWidth-4-timerBarWidth, Display2.centerY + 2 * Resources.nameFont.getHeight() + Renderer.margin - 8, timerBarWidth, 8, 4, 4);
                        if (progress > timerBarWidth / 2) {
                            Display2.graphics.setColor(4895047);
                        } else if (progress > timerBarWidth / 5) {
                            Display2.graphics.setColor(16568841);
                        } else {
                            Display2.graphics.setColor(15023672);
                        }
                        Display2.graphics.fillRoundRect(Display2.screenWidth-4-timerBarWidth, Display2.centerY + 2 * Resources.nameFont.getHeight() + Renderer.margin - 8, progress, 8, 4, 4);
                        //draw progess timer
                    }
                    if(winnerId == player.playerId) {
                        Display2.graphics.drawImage(Resources.winnerIcon, Display2.screenWidth- 4, Display2.centerY - 40 - Resources.nameFont.getHeight(), 10);
                    }
                    break;
                }
			}
				}
        }
		}
		// The deal animation is painted over the seats.
		if(animating) {
			animateDeal();
		}
		if(!canLeave) {
			// Before a hand starts, the centre shows the table's bet money.
			Resources.nameFont.drawString(Display2.graphics, StringTable.getVietnameseText(60) + Utils.formatGrouped((long) betMoney) + " " + StringTable.getVietnameseText(395), Display2.centerX,Display2.centerY - 15, 17);
		}
		super.paintChildren();
		for (int i = 0; i < SpeechBubble.hidden.size(); i++) {
			SpeechBubble cb = (SpeechBubble) SpeechBubble.hidden.elementAt(i);
			cb.paint();
		}
	}

	/**
	 * Reloads the images that onClosed releases, so a screen shown again after closing still has
	 * them.
	 */
	public final void onShowed() {
		super.onShowed();
		Resources.loadTableImages();
		Resources.loadIconImages();
		Resources.loadCardImages();
		Resources.loadChipImages();
    }

	public final void onClosed() {
		Resources.releaseTableImages();
		Resources.releaseIconImages();
		Resources.releaseCardImages();
		Resources.releaseChipImages();
	}

	/**
	 * sender is an array whose first element is the chosen MenuItem, and that item's id picks the
	 * branch. Ids handled here either open amount dialogs or send action codes; unknown ids go to
	 * GameTable.
	 */
	public final void actionPerformed(Object sender) {
		MenuItem item = (MenuItem)((Object[])sender)[0];
		switch (item.id) {
			case 90: {
				long totalAmount = this.getPlayerMoney(MainMenu.currentUser.playerId);
				showBetDialog(StringTable.getVietnameseText(498)+"("+minBet+"/"+totalAmount+")");
				break;
			}
			// The call item opens the amount dialog, whose confirmation (id 102) sends code 2.
			case 91: {
				showRaiseDialog("");
				break;
			}
			case 92: {
				ServerManager.sendAction(roomId, boardId, (byte) 3,-1);
				break;
			}
			case 93: {
				ServerManager.sendAction(roomId, boardId, (byte) 6,-1);
				break;
			}
			case  94: {
				ServerManager.sendAction(roomId, boardId, (byte) 5,-1);
				break;
			}
			case 95:{
				ServerManager.sendAction(roomId, boardId, (byte) 4,-1);
				break;
			}
			case 96:{
				showActionMenu();
				break;
			}
			case 97:{//Leave
				// When another screen is on top, it is closed first so the leave popup appears
				// over this table.
				if (!Display2.isShowing(this)) {
					((DialogManager) Display2.getCurrentScreen()).close(null);
				}
				String message = StringTable.getVietnameseText(143);
				Dialog.showInfoPopup(message, false);
				ServerManager.sendCode7(roomId);
				break;
			}
			case 101:{//Bet
				InputDialog dialog = (InputDialog) DialogManager.currentDialog;
                // Non-numeric input is swallowed and the dialog stays open. A value below minBet
                // reopens the dialog with the minimum in its title.
                try {
                    int number = Integer.parseInt(dialog.textField.getText());
                    if (number < minBet) {
                        showBetDialog(StringTable.getVietnameseText(499)+minBet);
                        break;
                    }
                    if (number < 0) {
                        break;
                    }
                    DialogManager alertHandler = (DialogManager) Display2.getCurrentScreen();
                    alertHandler.hideDialog();
                    ServerManager.sendAction(roomId, boardId, (byte) 1,number);
                } catch (Exception e) {
                }
                break;
			}
			case 102:{
				InputDialog dialog = (InputDialog) DialogManager.currentDialog;
                try {
                    int number = Integer.parseInt(dialog.textField.getText());
                    long totalAmount = this.getPlayerMoney(MainMenu.currentUser.playerId);
                    // A value is rejected only when it is below both currentBet and the money
                    // held. With currentBet 200 and 1000 held, 100 is rejected; with 150 held, 150
                    // is accepted.
                    if (number < currentBet && number < totalAmount) {
                        if (currentBet < totalAmount) {
                            showRaiseDialog(StringTable.getVietnameseText(499)+currentBet);
                        } else {
                            showRaiseDialog(StringTable.getVietnameseText(497) +"("+totalAmount+")");
                        }
                        break;
                    }
                    if (number < 0) {
                        break;
                    }
                    DialogManager alertHandler = (DialogManager) Display2.getCurrentScreen();
                    alertHandler.hideDialog();
                    ServerManager.sendAction(roomId, boardId, (byte) 2,number);
                } catch (Exception e) {
                }
                break;
			}
			case 104: {
				// Once a betting round has been reported, exit only closes the dialog; before that
				// it asks to leave the table.
				if (betRound > 0) {
					DialogManager alertHandler = (DialogManager) Display2.getCurrentScreen();
					alertHandler.hideDialog();
				} else {
					onLeaveRequest();
				}
				break;
			}
			case 103:{//Min
				InputDialog dialog = (InputDialog) DialogManager.currentDialog;
                try {
                    int pot = Integer.parseInt(dialog.textField.getText());
                    if (pot < 0) {
                        break;
                    }
                    DialogManager alertHandler = (DialogManager) Display2.getCurrentScreen();
                    alertHandler.hideDialog();
                    ServerManager.sendAction(roomId, boardId, (byte) 36, pot);
                } catch (Exception e) {
                }
                break;
			}
			case 105:{//Comeback
				ServerManager.sendAction(roomId, boardId, (byte) 19,-1);
				break;
			}
			case 106:{
			    ((DialogManager) Display2.getCurrentScreen()).hideDialog();
			    break;
			}
			case 107:{//Start
				ServerManager.sendAction(roomId, boardId, (byte) 30, -1);
				break;
			}
			case 108:{//Stake
				InputDialog dialog = (InputDialog) DialogManager.currentDialog;
                try {
                    int stake = Integer.parseInt(dialog.textField.getText());
                    if (stake < 0) {
                        break;
                    }
                    DialogManager alertHandler = (DialogManager) Display2.getCurrentScreen();
                    alertHandler.hideDialog();
                    ServerManager.sendAction(roomId, boardId, (byte) 39,stake);
                } catch (Exception e) {
                }
                break;
			}
			case 109:{//cancel
				ServerManager.sendAction(roomId,boardId,(byte) 41,-1);
				break;
			}
			default:{
				super.actionPerformed(sender);
				break;
			}
		}
	}

	protected final void startGame() {
		Vector options = new Vector();
        int pCount = 0;
        // Counts occupied entries across the whole players vector.
        for (int i =0; i < players.size(); i++) {
            TimedItem pl = (TimedItem) players.elementAt(i);
            if (pl.playerId != -1) {
                pCount++;
            }
        }
		// Start needs a seated user and at least two occupied seats. Sit-in is offered to others
		// while a seat is free.
		if (!tableFull && pCount > 1) {
			options.addElement(this.startButton2);
		} else if(tableFull && pCount < seatOrder.length) {
			options.addElement(this.sitInButton);
        }

        // Invite and kick are offered only to the owner before a hand starts, and kick only when
        // someone else is seated.
        if (this.ownerId == MainMenu.currentUser.playerId && !canLeave) {
            options.addElement(inviteButton);
			if (pCount > 1) {
				options.addElement(kickButton);
            }
		}

        options.addElement(transferButton);

        if (!canLeave && this.ownerId == MainMenu.currentUser.playerId) {
            options.addElement(bonusButton);
        }

        if (pCount > 1 && !tableFull) {
            options.addElement(buzzButton);
        }
        options.addElement(chatButton);
		showMenu(options, 0);
	}

	/**
	 * Offers the cancel item (id 109, which sends code 41) and the inherited close item.
	 */
	protected final void showInviteMenu() {
		Vector menu = new Vector();
        menu.addElement(cancelButton);
		menu.addElement(closeButton);
		showMenu(menu, 0);
	}

	/**
	 * Returns the screen to the pre-game state and hides the pot before sending code 13.
	 */
	protected final void onSpectate() {
		canLeave = false;
        roundOver = false;
        winnerId = -1;
        pot = -1L;
		updateSoftKeys();
		ServerManager.sendAction(roomId, boardId, (byte) 13, -1);
	}

	/**
	 * Sends the opposite of the local user's current ready flag. localSeatIndex must have been
	 * found by setPlayers.
	 */
	protected final void onStand() {
		boolean status = !((Player2) players.elementAt(localSeatIndex)).ready;
		ServerManager.sendFlag16(roomId, boardId, status);
	}

	protected final void refreshGiftPositions() {}

    /**
     * Outgoing chat is sent only while the local user is seated.
     */
    public final void onChat(String message) {
        if(!tableFull) {
            super.onChat(message);
        }
    }

    public final void onSomeOneJoinBoard(int zoneId, Player2 player) {
        addPlayer(zoneId, (TimedItem) player);
    }

    /**
     * removePlayer re-lays positions only when no hand is shown; ownership and soft keys are
     * refreshed afterwards.
     */
    public final void onSomeOneLeaveBoard(int userId, int newOwner) {
        removePlayer(userId);
        setOwner(newOwner);
        updateSoftKeys();
    }

    public final void onSomeOneReady(int userId, boolean status) {
        setReady(userId, status);
        updateSoftKeys();
    }

    /**
     * Returns null, giving callers no gift position for any user.
     */
    public final int[] getGiftLocation(int userId) {
        return null;
    }

	/**
	 * Rebuilds a hand in progress on rejoining. With joinTable, the round restarts. A true
	 * checkTurn uses a local countdown of roundTime seconds and reopens the card choice, while
	 * otherwise the server's timeLeft drives the bar. The value passed as turnType becomes
	 * currentBet, and action codes are taken only when it is the local user's turn.
	 */
	public final void restoreGame(boolean checkTurn, boolean endRound,
            String message, int[] actions, Vector cards, int turnType, long pot,
            Vector remainCards, int timeLeft, boolean joinTable, int turnPlayerId, byte roundTime) {
		if (joinTable) {
            resetRound();
            if (checkTurn) {
                useServerTimer = false;
                this.lastUpdateTime = System.currentTimeMillis() + roundTime * 1000;
                ChoiceDialog dialog = new ChoiceDialog(cards, true, null);
                dialog.showDialog4(false);
            } else {
                useServerTimer = true;
                this.lastUpdateTime = System.currentTimeMillis() + timeLeft * 1000;
            }
            this.turnPlayerId = turnPlayerId;
            this.currentBet = turnType;
            this.minBet = betMoney;
            this.pot = pot;
            if (MainMenu.currentUser.playerId == turnPlayerId) {
                actionCodes = actions;
            }
            if (!endRound) {
                statusText = message;
            }
        }

        // remainCards holds one TimedItem snapshot per player. Money, selected state, card values
        // and any label bubble are copied onto the matching seat. Players are read by raw index,
        // so at least five entries are needed.
        for (int i = 0; i < seatOrder.length; i++) {
            TimedItem p = (TimedItem) players.elementAt(i);
            if (p != null && p.playerId != -1) {
                for (int it = 0; it < remainCards.size(); it++) {
                    TimedItem rp = (TimedItem) remainCards.elementAt(it);
                    if (rp != null && rp.playerId != -1) {
                        if (p.playerId == rp.playerId) {
                            p.money = (rp.money);
                            p.selected = rp.selected;
                            if (MainMenu.currentUser.playerId == rp.playerId) {
                                this.localCards = cards;
                            }
                            p.items = new Vector();
                            // New Card objects are built so the snapshot's cards are not shared.
                            for (int m = 0; m < rp.items.size(); m++) {
                                byte value = ((Card) rp.items.elementAt(m)).value;
                                p.items.addElement(new Card(value, (byte) 6));
                            }
                            if (!rp.label.equals("")) {
                                showPlayerBubble(rp.playerId, rp.label, true);
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

	public final void sendCardChoice(byte cardPack) {
		ServerManager.sendAction(this.roomId, this.boardId, (byte) 43, cardPack);
	}

	/**
	 * Applies each player's revealed choice. For the local user, the chosen card ends at index 1
	 * and is the only selected one. For others, the value replaces placeholder index 1. Both hands
	 * need at least two cards, which onReceiveCards provides.
	 */
	public final void onCardsChosen(int[] id, byte[] values) {
        if(DialogManager.currentDialog instanceof ChoiceDialog) {
            hideDialog();
        }
        for (int i = 0; i < seatOrder.length; i++) {
			TimedItem p = (TimedItem) players.elementAt(this.seatOrder[i]);
			if (p != null && p.playerId != -1) {
				for (int m = 0; m < id.length; m++) {
					if (p.playerId == id[m]) {
						if (id[m] == MainMenu.currentUser.playerId) {
                            // If the local user chose card 0, the two values swap. For example,
                            // [7,12] with 7 chosen becomes [12,7].
                            if (values[m] == ((Card) localCards.elementAt(0)).value) {
                                byte v = ((Card)localCards.elementAt(1)).value;
                                ((Card)localCards.elementAt(1)).value = ((Card)localCards.elementAt(0)).value;
                                ((Card)localCards.elementAt(0)).value = v;
                            }
                            ((Card)localCards.elementAt(0)).selected = false;
							((Card)localCards.elementAt(1)).selected = true;

						} else {
							((Card) p.items.elementAt(1)).value = values[m];

						}
						break;
					}
				}
			}
		}
	}

	/**
	 * Picks soft keys from ownership and ready state. The owner gets the sit command while the
	 * round is live. Any other seated user gets the stand command labelled by ready state, and on
	 * touch screens the seat widget image shows that state.
	 */
	private void updateSoftKeys() {
		leftCommand=this.startButton;
		if(this.ownerId == MainMenu.currentUser.playerId) {
            if (!roundOver) {
                sitButton.label = StringTable.getVietnameseText(343);
                centerCommand = this.sitButton;
                if (hasPointerEvents) {
                    playerSeatWidget.scrollable = true;
                    playerSeatWidget.dirty = false;
                }
            }
			if (hasPointerEvents) {
				resetFocusBtReady();
			}
		} else {
			for(int i=0;i<players.size();i++) {
				TimedItem p = (TimedItem)players.elementAt(i);
				if(p.playerId == MainMenu.currentUser.playerId) {
					if (hasPointerEvents) {
						if(!p.ready){
							leftSeatWidget.setImage(Resources.notReadyImage);
							leftSeatWidget.scrollable = true;
							leftSeatWidget.dirty = false;
						}else{
							leftSeatWidget.setImage(Resources.readyImage);
							leftSeatWidget.scrollable = true;
							leftSeatWidget.dirty = false;
						}
                        if (!roundOver) {
                            leftSeatWidget.scrollable = true;
                        }
					}

					if(!p.ready){
						standButton.label = StringTable.getVietnameseText(271);
					}else{
						standButton.label = StringTable.getVietnameseText(218);
					}

					if (!roundOver) {
                        centerCommand = standButton;
                    }
				}
			}
		}
	}

    /**
     * Computes the shared layout from the current screen metrics. cardWidth 26 matches the
     * hard-coded 26 in the local hand's offset in paintChildren.
     */
    public static void cinitclone() {
        bottomRowY = 16 + Renderer.margin;
        sideRowY = Display2.centerY - Renderer.margin - 20;
        baseY = Display2.screenHeight - Renderer.footerHeight - 16 - Renderer.margin;
        cardWidth = 26;
    }

    /**
     * Zeroes all four layout values; cinitclone must run again before painting, or cards land at
     * offsets from 0.
     */
    public static void clears() {
        cardWidth = (bottomRowY = (baseY = (sideRowY=0)));
    }

    static {
        // The layout is computed once, when the class loads, from the screen metrics at that
        // moment.
        Static.regClass(38);
        cinitclone();
    }
}
