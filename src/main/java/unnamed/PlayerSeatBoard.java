/*
 * Runs a six-seat card table screen. The constructor precomputes per-seat screen coordinates and
 * anchor flags for the current screen size. Server callbacks (setPlayers, startGame,
 * applyGiftStates, refreshGifts, restoreGame and the money and name setters) fill each seated
 * ChatUser's three-card Vector, bet and chat text. update() runs the countdown and picks the
 * soft-key commands from canLeave, canStart, isWatching and whether the local hand is complete;
 * paintChildren() draws the seats, plays the deal animation and paints pot and timer. Lookups go
 * through seatOrder, and position 0 is treated as the local player, whose cards the picking
 * actions fill and send.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class PlayerSeatBoard extends GameTable {
	/**
	 * Speech-bubble anchor index per seat position, used by onChat for game types other than 11
	 * while canLeave is true.
	 */
	private int[] chatIndexMapA;
	/**
	 * Bubble anchor index per seat position, used by onChat for game types other than 11 while
	 * canLeave is false.
	 */
	private int chatIndexMapB[];
	/**
	 * Command id 101, offered as the center command while the local hand still has empty slots;
	 * its action fills every empty slot at once.
	 */
	private MenuItem confirmButton;
	/**
	 * Set by startCountdown and cleared by startGame; paintChildren draws the countdown only while
	 * it is true.
	 */
	private boolean countdownActive;
	/**
	 * Bet the local player last held, kept in a static so it outlives a single board; class init
	 * sets it to -1 and clears() sets it to 0.
	 */
	public static int currentBet;
	/**
	 * Command id 100, offered as the right command during picking; its action fills one empty
	 * slot.
	 */
	private MenuItem exitButton;
	/**
	 * Drawn in the center during play for game types other than 11; only restoreGame assigns it,
	 * and only for game type 17.
	 */
	public int potAmount;
	/**
	 * Cards per seat; startGame multiplies it by the number of seated players to get
	 * totalGiftSlots.
	 */
	private int slotsPerSeat;
	private boolean selectionLocked;
	/**
	 * Game type 11 layout: spacing between the cards of one hand, and the Y values where the deal
	 * animation stops for the top and bottom seats.
	 */
	private int seatStepX;
	private int seatStepY;
	private int topSeatY;
	private int bottomSeatY;
	/**
	 * Index of the local user in the players Vector (not a seat position), -1 until setPlayers
	 * finds them; onStand reads it unchecked.
	 */
	private int mySeatIndex;
	/**
	 * Index into animatedGifts of the one card currently moving; the deal ends when it reaches
	 * totalGiftSlots.
	 */
	private int animatingIndex;
	private int totalGiftSlots;
	/**
	 * Pixels per frame for the game type 11 deal animation.
	 */
	private int animSpeed;
	/**
	 * True from startGame until the last dealt card arrives; while true, paintChildren hides the
	 * real hands and draws the moving cards instead.
	 */
	private boolean animating;
	/**
	 * Placeholder cards drawn during the deal, all starting at the screen center.
	 */
	private Vector animatedGifts;
	/**
	 * Count of finished card moves; animOrder[animStep % length] picks each card's destination, so
	 * cards go round the seated positions in turn. With seated positions {0, 2}, six cards go to
	 * 0, 2, 0, 2, 0, 2.
	 */
	private int animStep;
	private int animOrder[];
	/**
	 * Cards the server dealt to the local player; picking copies element n into slot n of the
	 * local hand.
	 */
	private Vector giftList;
	/**
	 * Time sampled by update while a countdown deadline is set; paintChildren derives the
	 * remaining seconds from it.
	 */
	private long currentTime;
	/**
	 * The six-entry arrays below are indexed by seat position and used only outside game type 11.
	 * Positions are 0 bottom center, 1 right lower, 2 top center, 3 left upper, 4 left lower and 5
	 * right upper.
	 */
	private int[] nameOffsetX;
	/**
	 * The values are Graphics anchor combinations, used as the last draw argument for the name (33
	 * = HCENTER|BOTTOM, 24 = RIGHT|TOP).
	 */
	private int[] nameBoxWidths;
	private int[] flagOffsetX;
	private int[] flagOffsetY;
	/**
	 * Anchor combinations for the owner coin icon drawn by paintChildren.
	 */
	private int[] flagWidths;
	private int[] nameXs;
	private int[] nameYs;
	private int[] nameAlign;
	private int[] tagXs;
	private int[] tagYs;
	private int[] tagAlign;
	private int[] giftXs;
	private int[] giftYs;
	private int[] seatXs;
	private int[] seatYs;
	private int[] giftOffsetX;
	private int[] giftOffsetY;
	/**
	 * Anchor combinations for the money text drawn below or beside the name.
	 */
	private int[] giftWidths;
	private int padding;
	private int seatWidth;
	private int seatHeight;
	private int halfSeatHeight;
	private int seatGapX;
	private int seatGapY;
	private int sideMargin;

	static {
		Static.regClass(26);
		cinitclone();
	}

	public PlayerSeatBoard() {
		this.mySeatIndex = -1;
		this.slotsPerSeat = 3;
		this.animatingIndex = 0;
		this.totalGiftSlots = 0;
		this.animating = false;
		this.animSpeed = 80;
		this.potAmount = 0;
		this.chatIndexMapA = new int[] { 0, 9, 2, 3, 8, 1 };
		this.chatIndexMapB = new int[] { 8, 9, 10, 11, 14, 15 };
		// Small-card size for the six-seat layout; with 32 px height, halfSeatHeight is 16 and
		// seatGapY is 16 + 16 = 32.
		this.seatWidth = 26;
		this.seatHeight = 32;
		this.halfSeatHeight = this.seatHeight >> 1;
		this.seatGapX = this.seatWidth;
		this.seatGapY = this.halfSeatHeight + (this.seatHeight >> 1);
		// Card center X per seat position. Side seats sit half a card width (13 px) in from the
		// edge so the whole card stays on screen.
		this.seatXs = new int[] { Display2.centerX, Display2.screenWidth - (this.seatWidth >> 1), Display2.centerX,
				this.seatWidth >> 1, this.seatWidth >> 1, Display2.screenWidth - (this.seatWidth >> 1) };
		// Card center Y per seat position. Lower side seats (1, 4) stop above the footer; upper
		// side seats (3, 5) sit 32 px lower than the top seat.
		this.seatYs = new int[] { Display2.screenHeight - this.seatHeight,
				Display2.screenHeight - (this.seatHeight >> 1) - this.halfSeatHeight - Renderer.footerHeight,
				this.seatHeight >> 1, (this.seatHeight >> 1) + this.halfSeatHeight,
				Display2.screenHeight - (this.seatHeight >> 1) - this.halfSeatHeight - Renderer.footerHeight,
				(this.seatHeight >> 1) + this.halfSeatHeight };
		// One default-font line plus 2 px, used as the vertical step between stacked text lines.
		this.padding = Resources.defaultFont.getHeight() + 2;
		this.nameOffsetX = new int[] { -this.padding, 0, -this.padding, -this.padding, 0, -this.padding };
		this.nameBoxWidths = new int[] { 33, 24, 33, 36, 20, 40 };
		this.giftOffsetX = new int[] { 0, this.seatWidth - 3, 0, -(this.seatWidth - 3), -(this.seatWidth - 3),
				this.seatWidth - 3 };
		this.giftOffsetY = new int[] { 0, -this.padding, 0, 0, -this.padding, 0 };
		this.giftWidths = new int[] { 17, 40, 17, 20, 36, 24 };
		this.flagOffsetX = new int[] { 0, this.seatWidth - 3, 0, -(this.seatWidth - 3), -(this.seatWidth - 3),
				this.seatWidth - 3 };
		this.flagOffsetY = new int[] { -this.padding, -this.padding, this.padding, this.padding, -this.padding,
				this.padding };
		this.flagWidths = new int[] { 33, 40, 17, 20, 36, 24 };
		// Anchor point of each seat's name and money block, 4 px past the side cards (seatWidth +
		// 4 = 30).
		this.giftXs = new int[] { Display2.centerX, Display2.screenWidth - (this.seatWidth + 4), Display2.centerX,
				this.seatWidth + 4, this.seatWidth + 4, Display2.screenWidth - (this.seatWidth + 4) };
		this.giftYs = new int[] { Display2.screenHeight - this.seatHeight - Renderer.footerHeight - this.padding,
				this.seatYs[1] - this.seatGapY, this.seatHeight + this.padding, this.seatYs[3] + this.seatGapY,
				this.seatYs[4] - this.seatGapY, this.seatYs[5] + this.seatGapY };
		this.sideMargin = 40;
		// Waiting-state tag anchors, 40 px in from the left or right edge; tagAlign gives LEFT (4)
		// on left tags and RIGHT (8) on right tags to match.
		this.tagXs = new int[] { this.sideMargin, Display2.screenWidth - this.sideMargin,
				Display2.screenWidth - this.sideMargin, this.sideMargin, this.sideMargin,
				Display2.screenWidth - this.sideMargin };
		// Bottom tags sit three text lines above the footer and top tags at 0. For positions 4 and
		// 5, >> binds looser than -, so the whole difference is halved and those tags sit halfway
		// down.
		this.tagYs = new int[] { Display2.screenHeight - this.padding * 3 - Renderer.footerHeight,
				Display2.screenHeight - this.padding * 3 - Renderer.footerHeight, 0, 0,
				Display2.screenHeight - Renderer.footerHeight - this.padding * 3 >> 1,
				Display2.screenHeight - Renderer.footerHeight - this.padding * 3 >> 1 };
		this.tagAlign = new int[] { 4, 8, 8, 4, 4, 8 };
		this.nameXs = new int[] { Display2.centerX, Display2.screenWidth - (this.seatWidth + 4), Display2.centerX,
				this.seatWidth + 4, this.seatWidth + 4, Display2.screenWidth - (this.seatWidth + 4) };
		this.nameYs = new int[] { Display2.screenHeight - Renderer.footerHeight - (this.padding >> 1),
				this.seatYs[1] - (this.padding >> 1), this.padding * 3 / 2, this.seatYs[3] + (this.padding >> 1) + 4,
				this.seatYs[4] - (this.padding >> 1), this.seatYs[5] + (this.padding >> 1) + 4 };
		// Anchors passed to drawNameTag: 17 centers the tag, 24 right-aligns it and 20 left-aligns
		// it.
		this.nameAlign = new int[] { 17, 24, 17, 20, 20, 24 };
		this.countdownActive = false;
		// ChatUser.seatWidth and seatHeight are static, so this overwrites the card size for every
		// user of ChatUser; screens taller than 220 px get 55x73 cards.
		if (Display2.screenHeight > 220) {
			ChatUser.seatWidth = 55;
			ChatUser.seatHeight = 73;
		} else {
			ChatUser.seatWidth = 26;
			ChatUser.seatHeight = 32;
		}
		if (Display2.screenHeight > 220) {
			this.topSeatY = ChatUser.seatHeight >> 1;
			this.bottomSeatY = Display2.screenHeight - Renderer.barHeight - 36;
			this.seatStepX = 55;
			this.seatStepY = 36;
		} else {
			this.topSeatY = 16;
			this.bottomSeatY = Display2.screenHeight - Renderer.barHeight - 16;
			this.seatStepX = 26;
			this.seatStepY = 32;
		}
		// Only game types 11 and 17 set a screenName; type 17 also replaces seatOrder with a new
		// six-entry array.
		if (MainMenu.gameType == 11) {
			this.screenName = "BAICAO";
		} else if (MainMenu.gameType == 17) {
			this.screenName = "BAICAORUA";
			this.seatOrder = new int[6];
		}
		this.exitButton = new MenuItem(100, StringTable.getVietnameseText(369), this);
		// Screens narrower than 176 px give the confirm button the same label text as the exit
		// button.
		this.confirmButton = new MenuItem(101,
				(Display2.screenWidth >= 176) ? StringTable.getVietnameseText(370)
						: StringTable.getVietnameseText(369),
				this);
		// Clears global speech bubbles and effects, which are static lists and could still hold
		// items from an earlier screen.
		this.enableChatEditField(true);
		SpeechBubble.active.removeAllElements();
		DialogManager.removeAllEffect();
	}

	@Override
	protected final void updateButtons(final boolean b) {
		super.updateButtons(b);
		// Built after the base call, so whatever super leaves in inviteMenuButton is replaced by
		// this id 7 item that reports to this board.
		this.inviteMenuButton = new MenuItem(7, StringTable.getVietnameseText(323), this);
	}

	@Override
	public final void actionPerformed(final Object o) {
		// The argument is an Object[] whose first element is the chosen MenuItem; its id selects
		// the branch.
		final MenuItem menuItem = (MenuItem) ((Object[]) o)[0];
		switch (menuItem.id) {
		// The amount typed into the current InputDialog. A negative amount returns with the dialog
		// still open. Non-numeric text throws NumberFormatException, which is swallowed, so the
		// dialog also stays open and nothing is sent.
		case 12: {
			final InputDialog inputDialog = (InputDialog) DialogManager.currentDialog;
			try {
				final int amount = Integer.parseInt(inputDialog.textField.getText());
				if (amount < 0) {
					return;
				}
				((DialogManager) Display2.getCurrentScreen()).hideDialog();
				// Game type 11 sends action 24, the others send 19, with the room, board and
				// amount.
				ServerManager.sendShortAction((MainMenu.gameType == 11) ? (short) 24 : (short) 19, this.roomId,
						this.boardId, amount);
			} catch (Exception ex) {
			}
			break;
		}
		case 100: {
			// Fill the last still-empty card slot
			final PlayerSeatBoard playerSeatBoard = this;
			final ChatUser chatUser = (ChatUser) playerSeatBoard.players.elementAt(playerSeatBoard.seatOrder[0]);
			int foundIndex = -1;
			// Slots are scanned from 2 down to 0, so the highest empty index wins: a hand of {5,
			// -1, -1} picks slot 2.
			for (int i = 2; i >= 0; --i) {
				if (((Card) chatUser.cards.elementAt(i)).value == -1) {
					foundIndex = i;
					break;
				}
			}
			if (foundIndex != -1) {
				playerSeatBoard.moveGiftToSeat(foundIndex);
				break;
			}
			break;
		}
		case 206: {
			hideAllDialog();
			break;
		}
		case 101: {
			// Fill every empty card slot at once
			final PlayerSeatBoard playerSeatBoard2 = this;
			final ChatUser chatUser2 = (ChatUser) playerSeatBoard2.players.elementAt(playerSeatBoard2.seatOrder[0]);
			// Slot j can only ever take giftList element j. Filled slots keep their card, and the
			// placeholder's x and y move over so the new card shows where the slot was drawn.
			for (int j = 0; j < 3; ++j) {
				final Card card = (Card) playerSeatBoard2.giftList.elementAt(j);
				final Card card2 = (Card) chatUser2.cards.elementAt(j);
				if (card2.value == -1) {
					final int x = card2.x;
					final int y = card2.y;
					chatUser2.cards.setElementAt(card, j);
					final Card card3 = (Card) chatUser2.cards.elementAt(j);
					card3.x = x;
					card3.y = y;
				}
			}
			// The whole hand is sent once, after every slot has been filled.
			ServerManager.sendCardList(playerSeatBoard2.roomId, playerSeatBoard2.boardId, chatUser2.cards);
			if (playerSeatBoard2.allCardsChosen()) {
				// Once nothing is empty, the picking commands are dropped; update() then sets the
				// close button on its next pass.
				playerSeatBoard2.centerCommand = null;
				playerSeatBoard2.rightCommand = null;
				break;
			}
			break;
		}
		default: {
			super.actionPerformed(o);
			break;
		}
		}
	}

	@Override
	public final void exitBoard(final boolean b) {
		// Clears the cards and chat text of every seat before the base exit runs.
		this.resetSeatState();
		super.exitBoard(b);
	}

	@Override
	public final void setPlayers(final byte boardStatus, final byte boardId, final int ownerId, final int seat,
			final Vector players2, final int myIndex1) {
		super.setPlayers(boardStatus, boardId, ownerId, seat, players2, myIndex1);
		for (int i = 0; i < players2.size(); ++i) {
			final ChatUser chatUser = (ChatUser) players2.elementAt(i);
			// Finds the local user in the new list, skipping null entries.
			if (chatUser != null && chatUser.playerId == MainMenu.currentUser.playerId) {
				// The parameter named seat is used as a bet value. For game type 11, an earlier
				// currentBet above it and below the player's money is kept; otherwise both fields
				// take seat. With seat 100, currentBet 500 and money 1000, the bet stays 500; with
				// money 400, it becomes 100.
				if (PlayerSeatBoard.currentBet <= seat || PlayerSeatBoard.currentBet >= MainMenu.currentUser.getMoney()
						|| MainMenu.gameType != 11) {
					chatUser.bet = seat;
					PlayerSeatBoard.currentBet = seat;
				} else {
					chatUser.bet = PlayerSeatBoard.currentBet;
				}
				this.mySeatIndex = i;
				break;
			}
		}
		// Seat order is rebuilt for the new player list, then the buttons are refreshed with
		// canLeave false, so the waiting-room commands apply.
		this.reorderSeats();
		this.selectionLocked = false;
		int myIndex2 = 0;
		final PlayerSeatBoard playerSeatBoard = this;
		this.canLeave = false;
		playerSeatBoard.updateButtonState();
	}

	@Override
	protected final void showInviteMenu() {
		// The invite menu offers only the friend and transfer items.
		final Vector<MenuItem> vector = new Vector<MenuItem>();
		vector.addElement(this.friendButton);
		vector.addElement(this.transferButton);
		this.showMenu(vector, 0);
	}

	/**
	 * Returns the board to waiting: clears canLeave and canStart, sets every seat's cards to null
	 * so painting and hit-testing skip them, and empties the chat text so no name tag is drawn.
	 * Every seatOrder entry must point at a non-null ChatUser, or this throws
	 * NullPointerException.
	 */
	private void resetSeatState() {
		this.canLeave = false;
		this.canStart = false;
		for (int i = 0; i < this.seatOrder.length; ++i) {
			((ChatUser) this.players.elementAt(this.seatOrder[i])).cards = null;
			((ChatUser) this.players.elementAt(this.seatOrder[i])).chatText = "";
		}
		SpeechBubble.active.removeAllElements();
	}

	/**
	 * Arguments are (amount, playerId), the reverse of updatePlayerMoney. Only the first matching
	 * seat is updated, and the static currentBet follows it when that seat is the local user.
	 */
	public final void setPlayerMoney(final int n, final int n2) {
		// Every seat position in seatOrder is searched.
		for (int i = 0; i < this.seatOrder.length; ++i) {
			final ChatUser chatUser = (ChatUser) this.players.elementAt(this.seatOrder[i]);
			if (chatUser != null && chatUser.playerId == n2) {
				chatUser.bet = n;
				if (chatUser.playerId == MainMenu.currentUser.playerId) {
					PlayerSeatBoard.currentBet = n;
					break;
				}
				break;
			}
		}
	}

	@Override
	public final void onChat(final int userId, final String text) {
		// Stays -1 when the sender is not seated. For game types other than 11 an unseated sender
		// gets no bubble, because the index goes straight into the six-entry maps.
		int seatIndex = -1;
		// The search runs from the last seat position down to 0.
		int i = this.seatOrder.length;
		while (--i >= 0) {
			if (((ChatUser) this.players.elementAt(this.seatOrder[i])).playerId == userId) {
				seatIndex = i;
				break;
			}
		}
		final SpeechBubble speechBubble = new SpeechBubble();
		speechBubble.setText3(text);
		if (MainMenu.gameType == 11) {
			// Game type 11 passes the seat position during play and the position plus 8 while
			// waiting, so the two states use different anchor sets.
			speechBubble.showAt(80, this.canLeave ? seatIndex : (seatIndex + 8));
		} else if (seatIndex >= 0) {
			speechBubble.showAt(80, this.canLeave ? this.chatIndexMapA[seatIndex] : this.chatIndexMapB[seatIndex]);
		}
	}

	@Override
	protected final void onStand() {
		// b is true when the local player is not yet ready, so the request made is to become
		// ready. mySeatIndex must already be set by setPlayers; -1 makes elementAt throw.
		final boolean b = !((ChatUser) this.players.elementAt(this.mySeatIndex)).ready;
		if (b) {
			this.leftSeatWidget.dirty = false;
			// Game type 11 checks money against the player's own bet, other types against the
			// board's betMoney. Too little money shows message 177 and sends nothing.
			if (MainMenu.currentUser.getMoney() < ((MainMenu.gameType == 11) ? ((ChatUser) this.players.elementAt(this.mySeatIndex)).bet : this.betMoney)) {
				Dialog.showTextOpt(StringTable.getVietnameseText(177), false);
				return;
			}
		}
		this.resetSeatState();
		ServerManager.sendFlag16(this.roomId, this.boardId, b);
	}

	public final void startGame(final Vector giftList, final byte b) {
		if (this.hasPointerEvents) {
			this.resetFocusBtReady();
			this.playerSeatWidget.scrollable = false;
			this.playerSeatWidget.dirty = false;
		}
		final PlayerSeatBoard playerSeatBoard = this;
		playerSeatBoard.isWatching = false;
		playerSeatBoard.slotsPerSeat = 3;
		int n = 0;
		// Fresh empty hands go by players-list index, bounded by both seatOrder length and player
		// count; every player gets one, but only seated ones (playerId != -1) are counted.
		for (int i = 0; i < playerSeatBoard.seatOrder.length && i < playerSeatBoard.players.size(); ++i) {
			final Vector<Card> vector = new Vector<Card>();
			for (int j = 0; j < 3; ++j) {
				final Card card = new Card((byte) (-1), true);
				card.x = Display2.centerX;
				// Value -1 marks an empty slot; allCardsChosen and the picking actions rely on
				// that marker.
				card.y = Display2.centerY - Renderer.barHeight;
				vector.addElement(card);
			}
			final ChatUser chatUser = (ChatUser) playerSeatBoard.players.elementAt(i);
			chatUser.cards = vector;
			if (chatUser.playerId != -1) {
				++n;
			}
		}
		// Must be set before initGiftAnimation, which sizes animatedGifts from it: four seated
		// players give 4 * 3 = 12 dealt cards.
		playerSeatBoard.totalGiftSlots = n * playerSeatBoard.slotsPerSeat;
		playerSeatBoard.canLeave = true;
		playerSeatBoard.canStart = false;
		playerSeatBoard.animating = true;
		playerSeatBoard.initGiftAnimation(n);
		this.refreshGiftPositions();
		this.giftList = giftList;
		// elapsed holds the server's countdown seconds, and startTime is the base from which
		// update() takes off whole seconds.
		this.elapsed = b;
		this.startTime = System.currentTimeMillis();
		this.countdownActive = false;
	}

	/**
	 * n indexes both giftList and the local hand, so giftList needs at least n + 1 elements. Only
	 * an empty (-1) slot is replaced, so tapping a chosen card again does nothing. After each pick
	 * the whole hand is sent.
	 */
	private void moveGiftToSeat(final int n) {
		final ChatUser chatUser = (ChatUser) this.players.elementAt(this.seatOrder[0]);
		final Card card = (Card) this.giftList.elementAt(n);
		final Card card2 = (Card) chatUser.cards.elementAt(n);
		if (card2.value == -1) {
			final int x = card2.x;
			final int y = card2.y;
			chatUser.cards.setElementAt(card, n);
			final Card card3 = (Card) chatUser.cards.elementAt(n);
			card3.x = x;
			card3.y = y;
			ServerManager.sendCardList(this.roomId, this.boardId, chatUser.cards);
			if (this.allCardsChosen()) {
				this.centerCommand = null;
				this.rightCommand = null;
			}
		}
	}

	/**
	 * Stores the message as the seat's chatText, which paintChildren draws in a name tag; only the
	 * first matching seat is updated.
	 */
	public final void setPlayerName(final int n, final String message) {
		int i = 0;
		while (i < this.seatOrder.length) {
			final ChatUser chatUser = (ChatUser) this.players.elementAt(this.seatOrder[i]);
			if (chatUser == null || chatUser.playerId != n) {
				++i;
			} else {
				chatUser.chatText = message;
				break;
			}
		}
	}

	/**
	 * Each of the first n rows is {playerId, card, card, card}. Afterwards isWatching is true, so
	 * update offers only the close command.
	 */
	public final void applyGiftStates(final int elapsed, final int n, final int[][] array) {
		this.elapsed = elapsed;
		this.canLeave = true;
		for (int i = 0; i < n; ++i) {
			final Vector<Card> vector = new Vector<Card>();
			for (int j = 1; j < 4; ++j) {
				vector.addElement(new Card((byte) array[i][j], true));
			}
			// For game type 17, a first card of -2 leaves that seat with a null hand, which
			// paintChildren does not draw.
			if (array[i][1] == -2 && MainMenu.gameType == 17) {
				this.setSeatGifts(array[i][0], null);
			} else {
				this.setSeatGifts(array[i][0], vector);
			}
		}
		this.isWatching = true;
		if (this.hasPointerEvents) {
			this.leftSeatWidget.scrollable = false;
			this.leftSeatWidget.dirty = false;
		}
	}

	/**
	 * Arguments are (playerId, amount); otherwise this matches setPlayerMoney.
	 */
	public final void updatePlayerMoney(final int n, final int n2) {
		for (int i = 0; i < this.seatOrder.length; ++i) {
			final ChatUser chatUser = (ChatUser) this.players.elementAt(this.seatOrder[i]);
			if (chatUser != null && chatUser.playerId == n) {
				chatUser.bet = n2;
				if (MainMenu.currentUser.playerId == n) {
					PlayerSeatBoard.currentBet = n2;
					return;
				}
				return;
			}
		}
	}

	/**
	 * Shows round results: elapsed 0 hides the timer, canStart makes update offer the owner
	 * command, and every player's active flag is cleared. The loop bound is players.size() but it
	 * indexes seatOrder, so seatOrder must be at least that long.
	 */
	public final void refreshGifts(final int n, final int[][] array) {
		final PlayerSeatBoard playerSeatBoard = this;
		this.elapsed = 0;
		playerSeatBoard.canStart = true;
		playerSeatBoard.isWatching = false;
		for (int i = 0; i < playerSeatBoard.players.size(); ++i) {
			final Player2 player2 = (Player2) playerSeatBoard.players
					.elementAt(playerSeatBoard.seatOrder[i]);
			player2.active = false;
		}
		for (int j = 0; j < n; ++j) {
			final Vector<Card> vector = new Vector<Card>();
			// Rows have the same {playerId, card, card, card} shape as in applyGiftStates.
			for (int k = 1; k < 4; ++k) {
				vector.addElement(new Card((byte) array[j][k], true));
			}
			this.setSeatGifts(array[j][0], vector);
		}
	}

	/**
	 * Unlike the other setters, this does not stop at the first match: every seat holding that id
	 * gets the same Vector instance. A null Vector leaves the seat with no hand drawn.
	 */
	void setSeatGifts(final int n, final Vector cards) {
		for (int i = 0; i < this.seatOrder.length; ++i) {
			final ChatUser chatUser = (ChatUser) this.players.elementAt(this.seatOrder[i]);
			if (chatUser != null && chatUser.playerId == n) {
				chatUser.cards = null;
				chatUser.cards = cards;
			}
		}
	}

	/**
	 * A null local hand counts as complete, so no picking commands are shown without a hand. A
	 * hand of {3, -1, 7} returns false.
	 */
	private boolean allCardsChosen() {
		final ChatUser chatUser = (ChatUser) this.players.elementAt(this.seatOrder[0]);
		if (chatUser.cards != null) {
			for (int i = 0; i < 3; ++i) {
				if (((Card) chatUser.cards.elementAt(i)).value == -1) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public final void showFlyText(final int n, final String text, final Font textRenderer) {
		if (MainMenu.gameType == 11) {
			super.showFlyText(n, text, textRenderer);
			return;
		}
		// i stays 0 for the local player, so their text always rises from seat position 0; other
		// ids are searched, and an id not seated shows nothing.
		int i = 0;
		if (n != MainMenu.currentUser.playerId) {
			while (i < this.seatOrder.length) {
				if (((Player2) this.players.elementAt(this.seatOrder[i])).playerId == n) {
					break;
				}
				++i;
			}
		}
		if (i >= this.seatOrder.length) {
			return;
		}
		final int textWidth = Resources.textFont.stringWidth(text);
		// Left seats (3, 4) center the text 10 px from the left edge, top and bottom seats center
		// it on the screen, and right seats mirror the left. Text 40 px wide at a left seat gets x
		// = 10 + 20 = 30.
		final int n2 = (i == 3 || i == 4) ? (10 + (textWidth >> 1))
				: ((i == 2 || i == 0) ? Display2.centerX : (Display2.screenWidth - 10 - (textWidth >> 1)));
		final int n3 = this.giftYs[i];
		int dir;
		// Seats 0, 1 and 4 pass -1 to SlideEffect, and the others pass 1.
		if (i == 4 || i == 0 || i == 1) {
			dir = -1;
		} else {
			dir = 1;
		}
		DialogManager.addEffect(new SlideEffect(n2, n3, text, dir,
				(textRenderer == null) ? (text.startsWith("-") ? Resources.getAccentFont()
						: Resources.textFont) : textRenderer));
	}

	@Override
	public final void pointerPressed(final int n, final int n2) {
		// Menus, dialogs and the footer strip keep the base handling.
		if ((this.activeMenu != null && this.activeMenu.scrollable) || DialogManager.currentDialog != null
				|| n2 > Display2.screenHeight - Renderer.footerHeight) {
			super.pointerPressed(n, n2);
			return;
		}
		// The band 80 px above the bar is the local hand area, and taps there never reach the base
		// class. Cards are tested from last to first because later cards are painted over earlier
		// ones. Positions come from the last paintChildren pass.
		if (n2 > Display2.screenHeight - Renderer.barHeight - 80) {
			if (this.canLeave) {
				final Vector cards = ((ChatUser) this.players.elementAt(this.seatOrder[0])).cards;
				if (cards != null) {
					for (int i = cards.size(); --i >= 0;) {
						final Card card = (Card) cards.elementAt(i);
						if (MainMenu.gameType == 11) {
							// The game type 11 hit box is the card size, centered on the card
							// position.
							if (n >= card.x - (ChatUser.seatWidth >> 1)
									&& n < card.x - (ChatUser.seatWidth >> 1) + ChatUser.seatWidth
									&& n2 > card.y - (ChatUser.seatHeight >> 1)
									&& n2 < card.y - (ChatUser.seatHeight >> 1) + ChatUser.seatHeight) {
								this.moveGiftToSeat(i);
								return;
							}
						} else if (n >= card.x - (this.seatWidth >> 1)
								&& n < card.x - (this.seatWidth >> 1) + this.seatWidth
								&& n2 > card.y - (this.seatHeight >> 1)
								&& n2 < card.y - (this.seatHeight >> 1) + this.seatHeight) {
							this.moveGiftToSeat(i);
							return;
						}
					}
				}
			}
			return;
		}
		// Outside the hand band, only taps inside the play area while waiting reach the base
		// class.
		if (n2 <= Display2.areaTop || n2 >= Display2.areaBottom || n <= Display2.areaLeft
				|| n >= Display2.areaRight || this.canLeave) {
			return;
		}
		super.pointerPressed(n, n2);
	}

	@Override
	public final void update() {
		super.update();
		// A watcher sees only the close command; the countdown and picking commands are skipped.
		if (this.isWatching) {
			this.rightCommand = this.closeButton;
			return;
		}
		if (this.canLeave) {
			if (this.elapsed > 0) {
				// After more than a second, whole seconds are taken off and startTime restarts, so
				// the fraction is lost each step: 2.5 s passed takes off 2 and drops 0.5 s.
				// startTime 0 means no timer has started.
				if (System.currentTimeMillis() - this.startTime > 1000L && this.startTime != 0L) {
					this.elapsed -= (int) ((System.currentTimeMillis() - this.startTime) / 1000L);
					this.startTime = System.currentTimeMillis();
				}
			} else {
				this.elapsed = 0;
			}
			this.leftCommand = this.startButton;
			// After a round, the owner command needs at least two seated players; with fewer,
			// resetSeatState sends the board back to waiting.
			if (this.canStart) {
				int n = 0;
				for (int i = 0; i < this.players.size(); ++i) {
					if (((ChatUser) this.players.elementAt(i)).playerId != -1) {
						++n;
					}
				}
				if (n > 1) {
					this.rightCommand = this.ownerButton;
					if (this.hasPointerEvents) {
						this.rightSeatWidget.scrollable = false;
					}
				} else {
					this.rightCommand = null;
					this.resetSeatState();
				}
			} else if (!this.allCardsChosen()) {
				this.centerCommand = this.confirmButton;
				this.rightCommand = this.exitButton;
			} else {
				this.centerCommand = null;
				this.rightCommand = this.closeButton;
			}
		}
		// lastUpdateTime is the deadline set by startCountdown; once it passes it is cleared to 0,
		// which ends the countdown drawing.
		if (this.lastUpdateTime != 0L) {
			this.currentTime = System.currentTimeMillis();
			if (this.currentTime > this.lastUpdateTime) {
				this.lastUpdateTime = 0L;
			}
		}
		this.updateGifts();
	}

	public final void setSeatCards(final int n, final Vector cards) {
		// The loop condition rejects the local player's id, so this never replaces the local hand;
		// players are matched by list index.
		for (int i = 0; i < this.seatOrder.length && n != MainMenu.currentUser.playerId; ++i) {
			final ChatUser chatUser = (ChatUser) this.players.elementAt(i);
			if (chatUser != null && chatUser.playerId == n) {
				chatUser.cards = cards;
				break;
			}
		}
	}

	/**
	 * Draws text in a filled, outlined box. The box is placed by the anchor n3: 17 centers it on
	 * x, 24 ends it at x, and other values start it at x. For text 50 px wide at x 100 with 17,
	 * the box starts at 75 - 2 = 73.
	 */
	private static void drawNameTag(final String message, final int n, final int n2, final int n3) {
		final int height = Resources.nameFont.getHeight();
		final int width = Resources.nameFont.stringWidth(message);
		Display2.graphics.setColor(16776365);
		final int n4 = n - ((n3 == 17) ? (width >> 1) : ((n3 == 24) ? width : 0));
		Display2.graphics.fillRect(n4 - 2, n2 - (height >> 1) - 2, width + 4, height + 2);
		Display2.graphics.setColor(332544);
		Display2.graphics.drawRect(n4 - 2, n2 - (height >> 1) - 2, width + 4, height + 2);
		Resources.nameFont.drawString(Display2.graphics, message, n, n2 - height + 6, n3);
	}

	private void initGiftAnimation(final int n) {
		this.animatingIndex = 0;
		this.animStep = 0;
		this.animatedGifts = new Vector();
		// n must equal the seated count from startGame, since every seated position found writes
		// one entry.
		this.animOrder = new int[n];
		if (MainMenu.gameType == 17) {
			// Game type 17 visits positions in the fixed sequence 0, 1, 5, 2, 3, 4, keeping only
			// seated ones; other types visit positions in ascending order.
			final int[] array = { 0, 1, 5, 2, 3, 4 };
			int n2 = 0;
			for (int i = 0; i < this.players.size(); ++i) {
				if (((ChatUser) this.players.elementAt(this.seatOrder[array[i]])).playerId != -1) {
					this.animOrder[n2++] = array[i];
				}
			}
		} else {
			int n4 = 0;
			for (int j = 0; j < this.players.size(); ++j) {
				if (((ChatUser) this.players.elementAt(this.seatOrder[j])).playerId != -1) {
					this.animOrder[n4++] = j;
				}
			}
		}
		// One placeholder per dealt card, all starting at the exact screen center.
		for (int k = 0; k < this.totalGiftSlots; ++k) {
			final Card card = new Card((byte) (-1), true);
			card.x = Display2.centerX;
			card.y = Display2.centerY;
			this.animatedGifts.addElement(card);
		}
	}

	private void animateGifts() {
		// Only the card at animatingIndex moves; every placeholder is still painted each frame, so
		// dealt cards stay visible at their destinations.
		if (this.animatingIndex >= this.totalGiftSlots) {
			this.animating = false;
			return;
		}
		for (int i = 0; i < this.totalGiftSlots; ++i) {
			if (MainMenu.gameType == 11) {
				final Card card = (Card) this.animatedGifts.elementAt(i);
				if (i == this.animatingIndex) {
					// Game type 11 moves straight along one axis at animSpeed per frame: position
					// 0 down, 1 right, 2 up, 3 left. The card then snaps to the exact stop. From y
					// 160 toward 250 it goes to 240, then 320, then snaps back to 250 and the next
					// card starts.
					switch (this.animOrder[this.animStep % this.animOrder.length]) {
					case 0: {
						if (card.y < this.bottomSeatY) {
							card.y += this.animSpeed;
							break;
						}
						++this.animatingIndex;
						++this.animStep;
						card.y = this.bottomSeatY;
						break;
					}
					case 1: {
						if (card.x < Display2.screenWidth - (ChatUser.seatWidth >> 1)) {
							card.x += this.animSpeed;
							break;
						}
						++this.animatingIndex;
						++this.animStep;
						card.x = Display2.screenWidth - (ChatUser.seatWidth >> 1);
						break;
					}
					case 2: {
						if (card.y > this.topSeatY) {
							card.y -= this.animSpeed;
							break;
						}
						++this.animatingIndex;
						++this.animStep;
						card.y = this.topSeatY;
						break;
					}
					case 3: {
						if (card.x > ChatUser.seatWidth >> 1) {
							card.x -= this.animSpeed;
							break;
						}
						++this.animatingIndex;
						++this.animStep;
						card.x = ChatUser.seatWidth >> 1;
						break;
					}
					}
				}
				if (Display2.screenHeight > 220) {
					card.paint(0);
				} else {
					card.paintSmall(0);
				}
			} else {
				final Card card2 = (Card) this.animatedGifts.elementAt(i);
				if (i == this.animatingIndex) {
					final int n = this.animOrder[this.animStep % this.animOrder.length];
					// Each step is a quarter of the center-to-seat vector; >> binds looser than -,
					// so the whole difference is shifted.
					final int n2 = this.seatXs[n] - Display2.centerX >> 2;
					final int n3 = this.seatYs[n] - Display2.centerY >> 2;
					// The card keeps moving while it lies strictly between center and target on x
					// or y, or is still exactly at center on the first step; otherwise it snaps.
					// From x 88 toward 163, steps of 18 reach 178, where the product turns
					// positive and the card snaps to 163.
					if ((card2.x - Display2.centerX) * (card2.x - this.seatXs[n]) < 0
							|| (card2.y - Display2.centerY) * (card2.y - this.seatYs[n]) < 0
							|| (card2.x - Display2.centerX == 0 && card2.y - Display2.centerY == 0)) {
						card2.x += n2;
						card2.y += n3;
					} else {
						++this.animatingIndex;
						++this.animStep;
						card2.x = this.seatXs[n];
						card2.y = this.seatYs[n];
					}
				}
				final int height = Display2.screenHeight;
				card2.paintSmall(0);
			}
		}
	}

	@Override
	public final void paintPlayersWait(final boolean b, final int n, final Player2 player2, final int width,
			final int n2) {
		if (MainMenu.gameType == 11) {
			super.paintPlayersWait(b, n, player2, width, n2);
			return;
		}
		// Game type 11 uses the base tags; empty seats draw nothing.
		if (player2 == null || player2.playerId == -1) {
			return;
		}
		final Image loadImage = Resources.getAvatar(player2.playerId, player2.imageIndex);
		final int align = this.tagAlign[n];
		// The avatar anchor is LEFT|TOP (20) on right-aligned tags and RIGHT|TOP (24) on
		// left-aligned ones.
		final int n3 = (this.tagAlign[n] == 8) ? 20 : 24;
		final int width2 = Resources.coinIcon.getWidth();
		// The status-icon offset is negated for right-aligned tags, so the icon always sits toward
		// the screen center.
		final int n4 = (Display2.centerX - this.sideMargin - width2 - 4) * ((this.tagAlign[n] == 8) ? -1 : 1);
		final int translateX = Display2.graphics.getTranslateX();
		final int translateY = Display2.graphics.getTranslateY();
		// Translation goes back to the origin first, so the tag coordinates are absolute whatever
		// the caller set.
		Display2.graphics.translate(-translateX, -translateY);
		Display2.graphics.translate(this.tagXs[n], this.tagYs[n]);
		// Name, money text and bet text are stacked: padding down, then one small-font line
		// further.
		Resources.defaultFont.drawString(Display2.graphics, player2.name, 0, 0, align);
		Resources.smallFont.drawString(Display2.graphics, player2.moneyText, 0, this.padding, align);
		Resources.smallFont.drawString(Display2.graphics, player2.getBetText(), 0,
				this.padding + Resources.smallFont.getHeight(), align);
		if (loadImage != null) {
			Display2.graphics.drawImage(loadImage, 0, 0, n3);
		}
		// n2 is the owner id: the owner gets the coin icon, and a ready player gets the lock icon
		// instead.
		if (player2.playerId == n2) {
			Display2.graphics.drawImage(Resources.coinIcon, n4, this.padding + Resources.smallFont.getHeight(),
					align | 0x10);
		} else if (player2.ready) {
			Display2.graphics.drawImage(Resources.lockIcon, n4, this.padding + Resources.smallFont.getHeight(),
					align | 0x10);
		}
		// Restores the caller's translation so later painting is unaffected.
		Display2.graphics.translate(-this.tagXs[n] + translateX, -this.tagYs[n] + translateY);
	}

	@Override
	public final void paintChildren() {
		// Positions are painted from last to first, so position 0 is drawn on top.
		for (int i = this.seatOrder.length - 1; i >= 0; --i) {
			if (i >= this.players.size()) {
				continue;
			}
			final ChatUser chatUser = (ChatUser) this.players.elementAt(this.seatOrder[i]);
			if (chatUser == null || chatUser.playerId == -1) {
				continue;
			}
			// Real hands are drawn only during play, once the deal animation has finished.
			if (this.canLeave && !this.animating) {
				final ChatUser seatUser = chatUser;
				final int seat = i;
				final Vector vector = seatUser.cards;
				final PlayerSeatBoard playerSeatBoard = this;
				if (MainMenu.gameType == 11) {
					// Game type 11 lays hands on four sides: seat 3 a left column, 1 a right
					// column, 0 a bottom row, 2 a top row. (j - 1) * step puts the middle card on
					// the anchor, and the x and y written here become the tap targets.
					if (seat == 3 && seatUser != null && seatUser.playerId != -1 && vector != null && !vector.isEmpty()) {
						for (int j = vector.size() - 1; j >= 0; --j) {
							final Card card = (Card) vector.elementAt(j);
							card.x = ChatUser.seatWidth >> 1;
							card.y = Display2.centerY - (j - 1) * playerSeatBoard.seatStepY - (Renderer.barHeight >> 1);
							if (Display2.screenHeight > 220) {
								card.paint(0);
							} else {
								card.paintSmall(0);
							}
						}
					}
					if (seat == 0 && vector != null && !vector.isEmpty()) {
						for (int k = 0; k < vector.size(); ++k) {
							final Card card2 = (Card) vector.elementAt(k);
							card2.x = Display2.centerX + (k - 1) * playerSeatBoard.seatStepX;
							card2.y = Display2.screenHeight - 36;
							if (Display2.screenHeight > 220) {
								card2.paint(0);
							} else {
								card2.paintSmall(0);
							}
						}
					}
					if (seat == 1 && seatUser != null && seatUser.playerId != -1 && vector != null && !vector.isEmpty()) {
						for (int l = vector.size() - 1; l >= 0; --l) {
							final Card card3 = (Card) vector.elementAt(l);
							card3.x = Display2.screenWidth - (ChatUser.seatWidth >> 1);
							card3.y = Display2.centerY - (l - 1) * playerSeatBoard.seatStepY - (Renderer.barHeight >> 1);
							if (Display2.screenHeight > 220) {
								card3.paint(0);
							} else {
								card3.paintSmall(0);
							}
						}
					}
					if (seat == 2 && seatUser != null && seatUser.playerId != -1 && vector != null && !vector.isEmpty()) {
						for (int n = vector.size() - 1; n >= 0; --n) {
							final Card card4 = (Card) vector.elementAt(n);
							card4.x = Display2.centerX + (n - 1) * playerSeatBoard.seatStepX;
							card4.y = playerSeatBoard.topSeatY;
							if (Display2.screenHeight > 220) {
								card4.paint(0);
							} else {
								card4.paintSmall(0);
							}
						}
					}
				} else if (seatUser != null && seatUser.playerId != -1 && vector != null && !vector.isEmpty()) {
					for (int n2 = 0; n2 < vector.size(); ++n2) {
						final Card card5 = (Card) vector.elementAt(n2);
						// Top and bottom seats spread cards horizontally by seatGapX; side seats
						// stack them vertically by halfSeatHeight, so each overlaps half the
						// previous card.
						card5.x = playerSeatBoard.seatXs[seat] + (((seat == 0 || seat == 2) ? (n2 - 1) : 0) * playerSeatBoard.seatGapX);
						card5.y = playerSeatBoard.seatYs[seat] + (((seat == 0 || seat == 2) ? 0 : ((n2 - 1) * playerSeatBoard.halfSeatHeight)));
						final int height = Display2.screenHeight;
						card5.paintSmall(0);
					}
				}
			}
			final ChatUser user = chatUser;
			final int seatIndex = i;
			final PlayerSeatBoard playerSeatBoard2 = this;
			// Waiting-state tags are drawn only outside play.
			if (!this.canLeave) {
				playerSeatBoard2.paintPlayersWait(playerSeatBoard2.canLeave, seatIndex, user,
						11, playerSeatBoard2.ownerId);
			}
			if (user != null && user.playerId != -1) {
				if (MainMenu.gameType == 11) {
					switch (seatIndex) {
					case 0: {
						if (!user.chatText.equals("")) {
							drawNameTag(user.chatText, Display2.centerX,
									Display2.screenHeight - Renderer.barHeight - Resources.headerFont.getHeight() + 4, 17);
						}
						if (playerSeatBoard2.canLeave) {
							Resources.defaultFont.drawString(Display2.graphics, user.name,
									Display2.centerX,
									Display2.screenHeight - ChatUser.seatHeight - Renderer.barHeight
											- Resources.largeFont.getHeight(), 0x24);
						}
						// Non-owners show their bet; the owner instead gets the coin icon during
						// play and nothing while waiting.
						if (user.playerId != playerSeatBoard2.ownerId) {
							// Narrow screens use the small font for bets below 100000 so the text
							// fits.
							final Font textRenderer = (Display2.screenWidth < 240 && user.bet < 100000L)
									? Resources.smallFont : Resources.defaultFont;
							textRenderer.drawString(Display2.graphics, "$" + Utils.formatGrouped(user.bet),
									playerSeatBoard2.canLeave ? Display2.centerX : 12,
									playerSeatBoard2.canLeave ? (Display2.screenHeight - ChatUser.seatHeight - Renderer.barHeight - 2 * Resources.largeFont.getHeight())
											: (Display2.screenHeight - Renderer.barHeight - 3 * Resources.defaultFont.getHeight() - Renderer.iconGap),
									0x24);
							break;
						}
						if (playerSeatBoard2.canLeave) {
							Display2.graphics.drawImage(Resources.coinIcon, Display2.centerX,
									Display2.screenHeight - ChatUser.seatHeight - (Renderer.barHeight << 1), 0x24);
							break;
						}
						break;
					}
					case 1: {
						if (!user.chatText.equals("")) {
							drawNameTag(user.chatText, Display2.screenWidth - ChatUser.seatWidth,
									Display2.centerY - Renderer.barHeight, 24);
						}
						if (playerSeatBoard2.canLeave) {
							Resources.defaultFont.drawString(Display2.graphics, user.name,
									Display2.screenWidth - ChatUser.seatWidth,
									Display2.centerY + Resources.defaultFont.getHeight(), 24);
						}
						if (user.playerId != playerSeatBoard2.ownerId) {
							final Font textRenderer2 = (Display2.screenWidth < 240 && user.bet < 100000L)
									? Resources.smallFont : Resources.defaultFont;
							textRenderer2.drawString(Display2.graphics, "$" + Utils.formatGrouped(user.bet),
									playerSeatBoard2.canLeave ? (Display2.screenWidth - ChatUser.seatWidth) : (Display2.screenWidth - 12),
									playerSeatBoard2.canLeave ? Display2.centerY
											: (Display2.screenHeight - Renderer.barHeight - 3 * Resources.defaultFont.getHeight() - Renderer.iconGap),
									24);
							break;
						}
						if (playerSeatBoard2.canLeave) {
							Display2.graphics.drawImage(Resources.coinIcon,
									Display2.screenWidth - ChatUser.seatWidth,
									Display2.centerY - 2, 40);
							break;
						}
						break;
					}
					case 2: {
						if (!user.chatText.equals("")) {
							drawNameTag(user.chatText, Display2.centerX, 27, 17);
						}
						if (playerSeatBoard2.canLeave) {
							Resources.defaultFont.drawString(Display2.graphics, user.name,
									Display2.centerX, ChatUser.seatHeight, 0x24);
						}
						if (user.playerId != playerSeatBoard2.ownerId) {
							final Font textRenderer3 = (Display2.screenWidth < 240 && user.bet < 100000L)
									? Resources.smallFont : Resources.defaultFont;
							textRenderer3.drawString(Display2.graphics, "$" + Utils.formatGrouped(user.bet),
									playerSeatBoard2.canLeave ? Display2.centerX : (Display2.screenWidth - 12),
									playerSeatBoard2.canLeave ? (ChatUser.seatHeight + Resources.largeFont.getHeight())
											: ((Renderer.iconGap >> 1) + 5 + 3 * Resources.defaultFont.getHeight()),
									playerSeatBoard2.canLeave ? 20 : 24);
							break;
						}
						if (playerSeatBoard2.canLeave) {
							Display2.graphics.drawImage(Resources.coinIcon, Display2.centerX,
									ChatUser.seatHeight + Resources.coinIcon.getHeight(), 20);
							break;
						}
						break;
					}
					case 3: {
						if (!user.chatText.equals("")) {
							drawNameTag(user.chatText, ChatUser.seatWidth,
									Display2.centerY - Renderer.barHeight, 20);
						}
						if (playerSeatBoard2.canLeave) {
							Resources.defaultFont.drawString(Display2.graphics, user.name, ChatUser.seatWidth,
									Display2.centerY + Resources.defaultFont.getHeight(), 20);
						}
						if (user.playerId != playerSeatBoard2.ownerId) {
							final Font textRenderer4 = (Display2.screenWidth < 240 && user.bet < 100000L)
									? Resources.smallFont : Resources.defaultFont;
							textRenderer4.drawString(Display2.graphics, "$" + Utils.formatGrouped(user.bet),
									playerSeatBoard2.canLeave ? ChatUser.seatWidth : 12,
									playerSeatBoard2.canLeave ? Display2.centerY
											: ((Renderer.iconGap >> 1) + 5 + 3 * Resources.defaultFont.getHeight()),
									20);
							break;
						}
						if (playerSeatBoard2.canLeave) {
							Display2.graphics.drawImage(Resources.coinIcon, ChatUser.seatWidth,
									Display2.centerY - 2, 36);
							break;
						}
						break;
					}
					}
				} else {
					// Other game types place chat tags from the nameXs, nameYs and nameAlign
					// tables.
					if (!user.chatText.equals("")) {
						drawNameTag(user.chatText, playerSeatBoard2.nameXs[seatIndex],
								playerSeatBoard2.nameYs[seatIndex], playerSeatBoard2.nameAlign[seatIndex]);
					}
					if (playerSeatBoard2.canLeave) {
						// Name, money and owner icon are drawn relative to giftXs and giftYs, with
						// absolute translation and the caller's translation restored after.
						final int translateX = Display2.graphics.getTranslateX();
						final int translateY = Display2.graphics.getTranslateY();
						Display2.graphics.translate(-translateX, -translateY);
						Display2.graphics.translate(playerSeatBoard2.giftXs[seatIndex],
								playerSeatBoard2.giftYs[seatIndex]);
						Resources.largeFont.drawString(Display2.graphics, user.name, 0,
								playerSeatBoard2.nameOffsetX[seatIndex], playerSeatBoard2.nameBoxWidths[seatIndex]);
						Resources.defaultFont.drawString(Display2.graphics, user.moneyText,
								playerSeatBoard2.giftOffsetX[seatIndex], playerSeatBoard2.giftOffsetY[seatIndex],
								playerSeatBoard2.giftWidths[seatIndex]);
						if (user.playerId == playerSeatBoard2.ownerId) {
							Display2.graphics.drawImage(Resources.coinIcon,
									playerSeatBoard2.flagOffsetX[seatIndex], playerSeatBoard2.flagOffsetY[seatIndex],
									playerSeatBoard2.flagWidths[seatIndex]);
						}
						Display2.graphics.translate(-playerSeatBoard2.giftXs[seatIndex] + translateX,
								-playerSeatBoard2.giftYs[seatIndex] + translateY);
					}
				}
			}
		}
		// The center shows betMoney for game type 11; for other types it shows the pot during play
		// and betMoney higher up while waiting.
		if (MainMenu.gameType == 11) {
			Resources.largeFont.drawString(Display2.graphics, new StringBuffer().append("").append(this.betMoney).toString(),
					Display2.centerX,
					(Display2.screenHeight - Renderer.footerHeight >> 1) + (Resources.largeFont.getHeight() >> 1), 17);
		} else if (this.canLeave) {
			Resources.largeFont.drawString(Display2.graphics, "" + this.potAmount, Display2.centerX,
					(Display2.screenHeight - Renderer.footerHeight >> 1) + (Resources.largeFont.getHeight() >> 1), 17);
		} else {
			Resources.largeFont.drawString(Display2.graphics, new StringBuffer().append("").append(this.betMoney).toString(),
					Display2.centerX,
					(Display2.screenHeight - Renderer.footerHeight >> 1) - (Resources.largeFont.getHeight() << 2), 17);
		}
		if (this.canLeave) {
			final String string = new StringBuffer().append("").append(this.elapsed)
					.toString();
			if (this.elapsed > 0 && Display2.frameCounter % 4 <= 3) {
				Resources.titleFont.drawString(Display2.graphics,
						new StringBuffer().append(string).append("").toString(),
						Display2.centerX,
						(Display2.screenHeight - Renderer.footerHeight >> 1) - Resources.titleFont.getHeight(),
						17);
			}
		}
		// The deal animation is painted after the seats so moving cards appear over them.
		if (this.animating) {
			this.animateGifts();
		}
		if (this.lastUpdateTime != 0L) {
			// Remaining seconds are rounded up: 2300 ms left gives 2 + 1 = 3. The countdown shows
			// only with at least two seated players.
			final long n4 = (this.lastUpdateTime - this.currentTime) / 1000L + 1L;
			if (n4 > 0L && this.countdownActive && this.countSeated() > 1) {
				this.paintCountdown(n4);
			}
		}
		// Gifts and base children paint last, over the table.
		this.paintGifts();
		super.paintChildren();
	}

	@Override
	public final void onShowed() {
		super.onShowed();
		// Resources are loaded when shown and released when closed, so they stay held only while
		// this board is on screen.
		Resources.loadImages();
		Resources.loadFonts();
		Resources.startAnimations();
	}

	@Override
	public final void onClosed() {
		super.onClosed();
		Resources.stopAnimations();
		Resources.releaseImages();
		Resources.releaseFonts();
	}

	/**
	 * Builds the in-game menu. The owner while waiting gets bet, kick (with at least two seated)
	 * and bonus. With at least two seated, game type 11 adds chat, the owner adds buzz, and a
	 * non-owner who is ready while waiting, or present during play, gets buzz and invite and
	 * returns early.
	 */
	@Override
	protected final void startGame() {
		final Vector<MenuItem> vector = new Vector<MenuItem>();
		int n = 0;
		for (int i = 0; i < this.players.size(); ++i) {
			if (((ChatUser) this.players.elementAt(i)).playerId != -1) {
				++n;
			}
		}
		if (this.ownerId == MainMenu.currentUser.playerId && !this.canLeave) {
			vector.addElement(this.betButton);
			if (n > 1) {
				vector.addElement(this.kickButton);
			}
		}
		vector.addElement(this.sendGiftButton);
		if (!this.canLeave && this.ownerId == MainMenu.currentUser.playerId) {
			vector.addElement(this.bonusButton);
		}
		if (n > 1) {
			if (MainMenu.gameType == 11) {
				vector.addElement(this.chatButton);
			}
			if (MainMenu.currentUser.playerId != this.ownerId) {
				for (int j = 0; j < this.players.size(); ++j) {
					final ChatUser chatUser = (ChatUser) this.players.elementAt(j);
					if (chatUser.ready && chatUser.playerId == MainMenu.currentUser.playerId && !this.canLeave) {
						vector.addElement(this.buzzButton);
						vector.addElement(this.inviteButton);
						this.showMenu(vector, 0);
						return;
					}
					if (chatUser.playerId == MainMenu.currentUser.playerId && this.canLeave) {
						vector.addElement(this.buzzButton);
						vector.addElement(this.inviteButton);
						this.showMenu(vector, 0);
						return;
					}
				}
			} else {
				vector.addElement(this.buzzButton);
			}
		}
		// Every path ends with the invite item.
		vector.addElement(this.inviteButton);
		this.showMenu(vector, 0);
	}

	protected final void onSpectate() {
		this.resetSeatState();
		this.refreshGiftPositions();
		this.updateButtonState();
	}

	@Override
	public final void onSomeOneJoinBoard(final int n, final Player2 player2) {
		// Seat order and gift positions are rebuilt after the newcomer is added, before the
		// buttons refresh.
		this.addPlayer(n, (ChatUser) player2);
		this.reorderSeats();
		this.refreshGiftPositions();
		this.updateButtonState();
	}

	@Override
	public final void onSomeOneLeaveBoard(final int n, final int n2) {
		this.resetFocusBtReady();
		this.removePlayer(n);
		// During play, seats are not reordered, so the remaining players keep their hand
		// positions.
		if (!this.canLeave) {
			this.reorderSeats();
			this.refreshGiftPositions();
		}
		this.setOwner(n2);
		for (int i = 0; i < this.players.size(); ++i) {
			final ChatUser chatUser = (ChatUser) this.players.elementAt(i);
			// Any entry still carrying the leaver's id is marked with status 3.
			if (chatUser.playerId == n) {
				chatUser.status = 3;
			}
		}
		this.updateButtonState();
	}

	@Override
	public final void onSomeOneReady(final int userId, final boolean ready) {
		this.setReady(userId, ready);
		// Only game type 17 refreshes buttons on a ready change.
		if (MainMenu.gameType == 17) {
			this.updateButtonState();
		}
	}

	/**
	 * The loop is bounded by players.size() but indexes seatOrder, and every entry is
	 * dereferenced, so none may be null.
	 */
	public final void setPlayerReady(final int n, final boolean active) {
		for (int i = 0; i < this.players.size(); ++i) {
			final Player2 player2 = (Player2) this.players.elementAt(this.seatOrder[i]);
			if (player2.playerId == n) {
				player2.active = active;
				if (n == MainMenu.currentUser.playerId && MainMenu.currentUser != null) {
					MainMenu.currentUser.active = active;
				}
			}
		}
		// rightCommand may be null here.
		if (this.rightCommand == null || !this.rightCommand.label.equals(StringTable.getVietnameseText(57))) {
			this.updateButtonState();
		}
	}

	/**
	 * Returns the {x, y} point for player n, or null when no seat holds that id. n2 is the
	 * player's seat position.
	 */
	public final int[] getGiftLocation(final int n) {
		for (int i = 0; i < this.players.size(); ++i) {
			final ChatUser chatUser = (ChatUser) this.players.elementAt(i);
			if (chatUser != null && chatUser.playerId != -1 && chatUser.playerId == n) {
				final int userId = chatUser.playerId;
				final PlayerSeatBoard playerSeatBoard = this;
				int n2 = -1;
				for (int j = 0; j < playerSeatBoard.players.size(); ++j) {
					if (((ChatUser) playerSeatBoard.players.elementAt(playerSeatBoard.seatOrder[j])).playerId == userId) {
						n2 = j;
						break;
					}
				}
				final int n3 = n2;
				int n4 = 0;
				int n5 = 0;
				// Game type 11 uses sizes hard-coded per screen height. Positions above 3 match no
				// case and give {0, 0}.
				if (MainMenu.gameType == 11) {
					final int n6 = (Display2.screenHeight > 220) ? 55 : 26;
					final int n7 = (Display2.screenHeight > 220) ? 73 : 32;
					final int n8 = (Display2.screenHeight > 220) ? 45 : 36;
					final int n9 = (Display2.screenHeight > 220) ? (Display2.screenWidth - 40 - 5)
							: (Display2.screenWidth - 20 - 14);
					switch (n3) {
					case 0: {
						n4 = (this.canLeave ? (Display2.centerX - 5) : n8);
						n5 = (this.canLeave ? (Display2.screenHeight - Renderer.barHeight - n7)
								: (Display2.screenHeight - Renderer.barHeight - 3 * Resources.defaultFont.getHeight()));
						break;
					}
					case 1: {
						n4 = (this.canLeave ? (Display2.screenWidth - n6 - 5) : n9);
						n5 = (this.canLeave ? Display2.centerY
								: (Display2.screenHeight - Renderer.barHeight - 3 * Resources.defaultFont.getHeight()));
						break;
					}
					case 2: {
						n4 = (this.canLeave ? (Display2.centerX - 5) : n9);
						n5 = (this.canLeave ? n7 : (3 * Resources.defaultFont.getHeight()));
						break;
					}
					case 3: {
						n4 = (this.canLeave ? (n6 - 2) : n8);
						n5 = (this.canLeave ? Display2.centerY : (3 * Resources.defaultFont.getHeight()));
						break;
					}
					}
				} else {
					// Other types use the name-block anchor during play and the waiting-tag anchor
					// otherwise.
					n4 = (this.canLeave ? this.giftXs[n3] : this.tagXs[n3]);
					n5 = (this.canLeave ? this.giftYs[n3] : this.tagYs[n3]);
				}
				return new int[] { n4, n5 };
			}
		}
		return null;
	}

	private int countSeated() {
		int n = 0;
		for (int i = 0; i < this.seatOrder.length; ++i) {
			final ChatUser chatUser = (ChatUser) this.players.elementAt(this.seatOrder[i]);
			if (chatUser != null && chatUser.playerId != -1) {
				++n;
			}
		}
		return n;
	}

	/**
	 * Sets the deadline b seconds from now; a byte caps it at 127 s, and a negative value gives a
	 * deadline that has already passed.
	 */
	public final void startCountdown(final byte b) {
		this.lastUpdateTime = System.currentTimeMillis() + b * 1000;
		this.countdownActive = true;
	}

	public final void restoreGame(final int elapsed, final int n, final int[][] array, final int[] array2, final int n2,
			final Vector giftList, final int potAmount, final boolean b) {
		// With b false, only money (or the pot, for game type 17) is refreshed. Rows are
		// {playerId, card, card, card}, array2 holds each row's money, and rows with id -1 are
		// skipped.
		if (!b) {
			for (int i = 0; i < n2; ++i) {
				if (array[i][0] != -1) {
					if (MainMenu.gameType == 17) {
						this.potAmount = potAmount;
					} else {
						this.setPlayerMoney(array2[i], array[i][0]);
					}
				}
			}
		} else {
			if (this.hasPointerEvents) {
				this.rightSeatWidget.scrollable = false;
			}
			for (int j = 0; j < this.players.size(); ++j) {
				((ChatUser) this.players.elementAt(j)).ready = false;
			}
			this.canLeave = true;
			this.elapsed = elapsed;
			// Shifting startTime back by (elapsed - n) seconds makes the next update take that
			// off. With elapsed 30 and n 20, startTime is 10 s ago and the timer shows 20.
			this.startTime = System.currentTimeMillis() - (elapsed - n) * 1000;
			this.giftList = giftList;
			for (int k = 0; k < n2; ++k) {
				if (array[k][0] != -1) {
					final Vector<Card> vector = new Vector<Card>();
					for (int l = 1; l < 4; ++l) {
						vector.addElement(new Card((byte) array[k][l], true));
					}
					if (MainMenu.gameType == 17) {
						this.potAmount = potAmount;
					} else {
						this.setPlayerMoney(array2[k], array[k][0]);
					}
					this.setSeatGifts(array[k][0], vector);
				}
			}
		}
	}

	public static void cinitclone() {
		// Run from the static initializer; -1 stands for no remembered bet until setPlayers
		// assigns one.
		PlayerSeatBoard.currentBet = -1;
	}

	public static void clears() {
		PlayerSeatBoard.currentBet = 0;
	}
}
