/*
 * Runs a four-position card table screen: server callbacks (setHandCards, restoreHands, loadHands,
 * restoreGame, updateSeatCards, startCardFlight, setSeatMessage, setTurn) fill the card vectors of
 * the seats in players, reached mostly through seatOrder, where position 0 is the local player at
 * the bottom, 1 the right, 2 the top and 3 the left. Each frame update() counts down delay, lands
 * a flown card and picks the soft buttons from canLeave, canStartGame, isPlaying, standing and
 * pendingAction. paintChildren then lays out and draws every hand, runs the deal animation and
 * moves the single flying card. pendingAction drives that flight: 1 moves it, 2 hands it to
 * update, and -1 means idle.
 */
package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class XizachTable extends TableScreen {
	/**
	 * Face-up cards from the server for the local hand; swapCard and command 400 copy entries by
	 * index into seat 0's hand wherever that hand still holds a face-down (-1) card.
	 */
	private Vector dealtCards;    // local cache of cards dealt by server
	/**
	 * Index into players of the local player's seat, found in setPlayers and read by onSitOut;
	 * stays -1 until found.
	 */
	private int currentSeat;
	/**
	 * A player id, not a seat position; update matches it against playerId when the flown card
	 * lands.
	 */
	private int pendingSeatId;     // player receiving the animated card
	/**
	 * Also a player id, compared with playerId, ownerId and the ticket's id to pick buttons and
	 * blink names.
	 */
	private int activeSeat;    // player whose turn it is
	/**
	 * Reset to 2 each round; multiplied by the occupied seat count to get totalCardsToDeal.
	 */
	private int cardsPerPlayer;
	private int dealtCount;  // cards animated so far
	private int totalCardsToDeal;  // total animation cards
	/**
	 * True from resetRound until animateDeal has moved every queued card; while set, paintChildren
	 * skips laying out hands.
	 */
	private boolean dealing;
	/**
	 * Hides the stay button once set; cleared by resetRound and loadHands.
	 */
	private boolean standing;      // set when the local player's status starts with Q
	private boolean dealPending;
	/**
	 * Face-down placeholders built by dealCards, one per card to animate, all starting at the
	 * screen centre.
	 */
	private Vector dealQueue;
	/**
	 * Counts cards that reached a seat; taken modulo dealTargets.length it picks the next target,
	 * so cards go round the occupied seats in turn.
	 */
	private int dealIndex;
	/**
	 * Has one entry per occupied seat, holding its position 0 to 3.
	 */
	private int[] dealTargets;  // seat index per card in dealQueue
	/**
	 * Pixels a moving card advances per paint, for both the deal and the single card flight.
	 */
	private int dealSpeed;   // animation speed (pixels/frame)
	/**
	 * -1 idle, 0 after an action was sent, 1 while pendingCard flies, 2 when it has arrived and
	 * update must append it to a hand.
	 */
	private byte pendingAction;
	/**
	 * Position 0 to 3 the flying card heads for; it picks the direction in updatePendingAction.
	 */
	private int pendingSlot;
	private Card pendingCard;
	/**
	 * The five buttons carry ids 100 to 500, which actionPerformed dispatches on.
	 */
	private Command2 doubleButton;
	private Command2 stayButton;
	private Command2 autoButton;
	private Command2 swapButton;
	private Command2 inviteButton;
	/**
	 * Remembered bet of the local player, kept across tables because it is static; setSeatBet
	 * writes it and setPlayers reuses it.
	 */
	public static int myBetAmount;
	/**
	 * Set by setTimer and cleared by setHandCards; paintTimer only runs while it is true.
	 */
	private boolean timerRunning;
	/**
	 * Card step between cards of one hand, recomputed for each seat during painting.
	 */
	private static int cardSpacingX;
	private static int cardSpacingY;
	/**
	 * Small y near the top of the screen where position 2 cards rest; set in cinitclone.
	 */
	private static int bottomY;
	/**
	 * Y near the bottom of the screen where position 0 cards rest; set in cinitclone.
	 */
	private static int topRowY;

	/**
	 * The -1 fields mean no seat or player chosen yet; a pendingAction of -1 keeps update from
	 * appending a card.
	 */
	public XizachTable() {
		this.currentSeat = -1;
		this.pendingSeatId = -1;
		this.activeSeat = -1;
		this.cardsPerPlayer = 2;
		this.dealtCount = 0;
		this.totalCardsToDeal = 0;
		this.dealing = false;
		this.standing = false;
		this.dealSpeed = 80;
		this.pendingAction = -1;
		this.pendingSlot = -1;
		this.timerRunning = false;
		// Resources are loaded here and again in onShowed; onClosed releases them.
		Resources.load();
		this.gameCode = "GAME_XIZACH";
		this.doubleButton = new Command2(100, LocaleStrings.getString(342), this);
		this.stayButton = new Command2(200, LocaleStrings.getString(159), this);
		this.autoButton = new Command2(300, LocaleStrings.getString(369), this);
		this.swapButton = new Command2(400, LocaleStrings.getString(370), this);
		this.inviteButton = new Command2(500, LocaleStrings.getString(317), this);
		this.enableChatEditField(true);
		// Bubbles and effects left by an earlier screen are cleared so none show on this table.
		TipBubble.allBubbles.removeAllElements();
		BaseScreen.removeAllEffect();
	}

	/**
	 * Adds a more button with id 7, which actionPerformed passes on to the superclass through its
	 * default branch.
	 */
	protected final void rebuildButtons(final boolean enabled) {
		super.rebuildButtons(enabled);
		this.moreButton = new Command2(7, LocaleStrings.getString(323), this);
	}

	/**
	 * The source is an Object array whose first element is the pressed Command2.
	 */
	public final void actionPerformed(final Object source) {
		final Command2 command = (Command2) ((Object[]) source)[0];
		// Invite entries encode the player as id = -playerId - 100, so -id - 100 restores it;
		// player 42 gives id -142 and sends 42.
		if (command.id <= -100) {
			Network.sendCommand((short) 67, roomId, tableId, -command.id - 100);
			return;
		}
		// The extra invite entry (string 319) sends -1 instead of a player id.
		if (command.id == 999) {
			Network.sendCommand((short) 67, roomId, tableId, -1);
			return;
		}
		switch (command.id) {
			// Amount dialog: a non-negative number hides the dialog and sends command 24; a
			// negative or unparsable entry breaks out with the dialog still shown.
			case 12: {
				final InputDialog inputDialog = (InputDialog) BaseScreen.dialog;
				try {
					final int amount;
					if ((amount = Integer.parseInt(inputDialog.inputField.getInputField())) >= 0) {
						((BaseScreen) Display2.getCurrent()).hideDialog();
						Network.sendCommand((short) 24, roomId, tableId, amount);
						return;
					}
				} catch (Exception ex) {
				}
				break;
			}
			// Buttons 100 and 200 send action 1 and action 0 through sendAction.
			case 100: {
				sendAction((byte) 1);
				break;
			}
			case 200: {
				sendAction((byte) 0);
				break;
			}
			// Scans seat 0's hand from the end and reveals only the last face-down card; a hand
			// with none left is untouched.
			case 300: {
				int hiddenIndex = -1;
				for (int index = ((PlayerSeat2) this.players.elementAt((this.seatOrder[0]))).cards.size() - 1; index >= 0; --index) {
					if (((Card) ((PlayerSeat2) this.players.elementAt((this.seatOrder[0]))).cards.elementAt(index)).value == -1) {
						hiddenIndex = index;
						break;
					}
				}
				if (hiddenIndex != -1) {
					this.swapCard(hiddenIndex);
					break;
				}
				break;
			}
			// Reveals every face-down card at once, copying the dealtCards entry at the same index
			// and keeping the on-screen position; dealtCards is read at every hand index, so it
			// must exist and be at least as long as the hand.
			case 400: {
				final PlayerSeat2 playerSeat = (PlayerSeat2) this.players.elementAt((this.seatOrder[0]));
				for (int index = 0; index < playerSeat.cards.size(); ++index) {
					final Card dealtCard = (Card) this.dealtCards.elementAt(index);
					if (((Card) playerSeat.cards.elementAt(index)).value == -1) {
						final int posX = ((Card) playerSeat.cards.elementAt(index)).posX;
						final int posY = ((Card) playerSeat.cards.elementAt(index)).posY;
						playerSeat.cards.setElementAt(dealtCard, index);
						((Card) playerSeat.cards.elementAt(index)).posX = posX;
						((Card) playerSeat.cards.elementAt(index)).posY = posY;
					}
				}
				return;
			}
			// Builds an invite menu of every other occupied seat plus the entry for id 999;
			// nothing is shown when only one player is seated.
			case 500: {
				final Vector<Command2> vector = new Vector<Command2>();
				if (this.countSeatedPlayers() == 1) {
					break;
				}
				for (int index = 0; index < this.players.size(); ++index) {
					final PlayerSeat2 playerSeat2;
					if ((playerSeat2 = (PlayerSeat2) this.players.elementAt(index)).playerId != MainMenu.currentTicket.playerId && playerSeat2.playerId != -1) {
						vector.addElement(new Command2(-playerSeat2.playerId - 100, playerSeat2.getLabel(), this));
					}
				}
				vector.addElement(new Command2(999, LocaleStrings.getString(319), this));
				this.showMenu(vector, 0);
				break;
			}
			default:
				super.actionPerformed(source);
				break;
		}
	}

	/**
	 * Hands are cleared before the superclass builds its menu.
	 */
	public final void showLeaveMenu0(final boolean flag) {
		this.resetSeats();
		super.showLeaveMenu0(flag);
	}

	/**
	 * After the superclass fills players, the local seat's bet becomes myBetAmount when it is
	 * positive and strictly below that seat's money, else buyInBet; with myBetAmount 500, money
	 * 2000 gives 500, while money 400 falls back to buyInBet.
	 */
	public final void setPlayers(final byte byteAmountToJoin, final byte option, final int value, final int buyInBet, final Vector playerList, final int extra) {
		super.setPlayers(byteAmountToJoin, option, value, buyInBet, playerList, extra);
		int seat = 0;
		while (seat < this.players.size()) {
			final PlayerSeat2 playerSeat;
			if ((playerSeat = (PlayerSeat2) this.players.elementAt(seat)).playerId == MainMenu.currentTicket.playerId) {
				if (myBetAmount > 0 && myBetAmount < playerSeat.getMoney()) {
					playerSeat.bet = myBetAmount;
				} else {
					playerSeat.bet = buyInBet;
				}
				this.currentSeat = seat;
				break;
			}
			++seat;
		}
		this.markPending();
		this.dealPending = false;
		// canLeave false marks the waiting layout, where paintChildren draws paintPlayersWait
		// instead of hands.
		this.canLeave = false;
		this.resumeGame();
	}

	/**
	 * Shows only help and settings.
	 */
	protected final void showLeaveMenu() {
		final Vector<Command2> vector = new Vector<Command2>();
		vector.addElement(this.btnHelp);
		vector.addElement(this.btnSettings);
		this.showMenu(vector, 0);
	}

	/**
	 * Nulls every hand; painting and allCardsRevealed both guard against null cards.
	 */
	private void resetSeats() {
		this.canLeave = false;
		this.canStartGame = false;
		for (int i = 0; i < this.seatOrder.length; i++) {
			((PlayerSeat2) this.players.elementAt(this.seatOrder[i])).cards = null;
		}

		TipBubble.allBubbles.removeAllElements();
	}

	/**
	 * Starts a round: clears status text and hands, then gives each seat two face-down cards at
	 * the centre and counts occupied seats to size the deal.
	 */
	private void resetRound() {
		this.isPlaying = false;
		this.standing = false;
		this.cardsPerPlayer = 2;

		for (int seat = 0; seat < 4; ++seat) {
			final PlayerSeat2 playerSeat;
			if ((playerSeat = ((PlayerSeat2) this.players.elementAt(this.seatOrder[seat]))) != null) {
				playerSeat.statusText = "";
				playerSeat.cards = null;
			}
		}
		// Two occupied seats give totalCardsToDeal = 2 * 2 = 4.
		int occupied = 0;
		for (int seat = 0; seat < this.seatOrder.length; ++seat) {
			final Vector<Card> cards = new Vector<Card>();
			for (int k = 0; k < 2; ++k) {
				final Card card = new Card((byte) -1, true);

				card.posX = Display2.centerX;
				card.posY = Display2.centerY - PaintUtil.barHeight;
				cards.addElement(card);
			}
			final PlayerSeat2 playerSeat = (PlayerSeat2) this.players.elementAt(seat);
			playerSeat.cards = cards;
			if (playerSeat.playerId != -1) {
				++occupied;
			}
		}
		this.totalCardsToDeal = occupied * this.cardsPerPlayer;
		// canLeave true switches painting and buttons to the in-round layout, and dealing true
		// makes paintChildren run animateDeal.
		this.canLeave = true;
		this.canStartGame = false;
		this.dealing = true;
		this.pendingCard = new Card((byte) -1, true);
		new Card((byte) -1, true);
		// Resetting pendingAction lets the stay and double buttons show again.
		this.pendingAction = -1;
		this.dealCards(occupied);
	}

	/**
	 * Walks seatOrder and records the position of each occupied seat; with positions 0 and 2
	 * occupied, dealTargets is {0, 2} and four cards go 0, 2, 0, 2.
	 */
	private void dealCards(final int seatCount) {
		this.dealtCount = 0;
		this.dealIndex = 0;
		this.dealQueue = new Vector();
		this.dealTargets = new int[seatCount];

		int mapped = 0;
		for (int i = 0; i < this.players.size(); ++i) {
			final PlayerSeat2 seatPlayer;
			if ((seatPlayer = (PlayerSeat2) this.players.elementAt(this.seatOrder[i])).playerId != -1) {
				this.dealTargets[mapped++] = i;
			}
		}

		for (int i = 0; i < this.totalCardsToDeal; ++i) {
			final Card card = new Card((byte) -1, true);

			card.posX = Display2.centerX;
			card.posY = Display2.centerY;
			this.dealQueue.addElement(card);
		}
	}

	/**
	 * Searches positions 3 down to 0 for the sender; the bubble slot is that position during a
	 * round and position + 8 otherwise, and an unknown sender leaves -1.
	 */
	public final void onChat(final int playerId, final String text) {
		int seatIndex = -1;
		for (int i = 4; --i >= 0; ) {
			final PlayerSeat2 seat = (PlayerSeat2) this.players.elementAt(this.seatOrder[i]);
			if (seat.playerId == playerId) {
				seatIndex = i;
				break;
			}
		}
		final TipBubble tipBubble = new TipBubble();

		tipBubble.setText2(text);
		tipBubble.show(80, this.canLeave ? seatIndex : (seatIndex + 8));
	}

	/**
	 * Flips the local ready flag, but refuses to become ready with message 177 when the ticket's
	 * money is below the seat's bet.
	 */
	protected final void onSitOut() {
		final boolean ready = !((PlayerSeat2) this.players.elementAt(this.currentSeat)).ready;
		if (ready && MainMenu.currentTicket.getMoney() < ((PlayerSeat2) this.players.elementAt(this.currentSeat)).bet) {
			Dialog.showMessage(LocaleStrings.getString(177), false);
			return;
		}
		this.resetSeats();
		Network.sendReady(this.roomId, this.tableId, ready);
	}

	/**
	 * Looks up players by index, not through seatOrder; an unknown id yields an empty name, so
	 * messages show only the locale text.
	 */
	private String getPlayerName(final int playerId) {
		for (int i = 0; i < this.seatOrder.length; ++i) {
			final PlayerSeat2 playerSeat;
			if ((playerSeat = (PlayerSeat2) this.players.elementAt(i)).playerId == playerId) {
				return playerSeat.nameKey;
			}
		}
		return "";
	}

	/**
	 * Begins a dealt round: resetRound sets up the deal, dealtCards keeps the server cards for
	 * later reveals, and the countdown starts from now with the given seat active.
	 */
	public final void setHandCards(final Vector cards, final byte delay, final int seatId) {
		if (this.hasPointerEvents) {
			this.resetFocusBtReady();
			this.startBox.hasFocus = false;
			this.startBox.pressed = false;
		}
		this.resetRound();
		this.dealtCards = cards;
		this.delay = delay;
		this.startTime = System.currentTimeMillis();
		this.pendingSeatId = seatId;
		this.activeSeat = seatId;
		this.setTimer2();
		TipBubble.showMessage(getPlayerName(seatId) + LocaleStrings.getString(446));
		// Clearing timerRunning stops paintTimer during play.
		this.timerRunning = false;
	}


	/**
	 * Each row of array is [playerId, cardCount, card values...]; row {42, 3, 5, 17, 30} gives
	 * player 42 the three cards 5, 17 and 30.
	 */
	public final void restoreHands(final int delay, final byte count, final int[][] array) {
		this.delay = delay;
		this.canLeave = true;
		// isPlaying makes update show only the tab button.
		this.isPlaying = true;


		for (int i = 0; i < count; ++i) {
			final Vector<Card> hand = new Vector<>();
			for (int j = 2; j < array[i][1] + 2; ++j) {
				hand.addElement(new Card((byte) array[i][j], true));
			}
			setSeatCards(array[i][0], hand);
		}
		if (this.hasPointerEvents) {
			this.waitBox.hasFocus = false;
			this.waitBox.pressed = false;
		}
	}

	// Replaces the hand of every seat held by the given player.
	private void setSeatCards(final int seatId, final Vector hand) {
		for (int i = 0; i < 4; ++i) {
			final PlayerSeat2 seat;
			if ((seat = (PlayerSeat2) this.players.elementAt(this.seatOrder[i])) != null && seat.playerId == seatId) {
				seat.cards = null;
				seat.cards = hand;
			}
		}
	}

	/**
	 * Stops at the first matching seat; for the local player it also stores the bet in myBetAmount
	 * for later tables.
	 */
	public final void setSeatBet(final int betAmount, final int seatId) {
		PlayerSeat2 seat;
		for (int i = 0; i < 4; ++i) {
			if ((seat = (PlayerSeat2) this.players.elementAt(this.seatOrder[i])) != null && seat.playerId == seatId) {
				if (seat.playerId == MainMenu.currentTicket.playerId)
					XizachTable.myBetAmount = betAmount;
				seat.bet = betAmount;
				break;
			}
		}
	}

	/**
	 * Writes into the same bet field as setSeatBet, but leaves myBetAmount alone.
	 */
	public final void setSeatChips(final int playerId, final int amount) {
		for (int i = 0; i < 4; ++i) {
			final PlayerSeat2 seat;
			if ((seat = (PlayerSeat2) this.players.elementAt(this.seatOrder[i])) != null && seat.playerId == playerId) {
				seat.bet = amount;
				break;
			}
		}
	}

	/**
	 * Ends a round: canStartGame switches buttons and status labels to the between-rounds state,
	 * delay 0 hides the countdown, and rows use the same layout as restoreHands.
	 */
	public final void loadHands(final byte count, final int[][] array) {
		this.delay = 0;
		this.canStartGame = true;
		this.isPlaying = false;
		this.standing = false;
		for (int i = 0; i < this.players.size(); ++i) {
			((Player2) this.players.elementAt(this.seatOrder[i])).active = false;
		}
		for (int j = 0; j < count; ++j) {
			final Vector<Card> hand = new Vector<>();
			for (int k = 2; k < array[j][1] + 2; ++k) {
				hand.addElement(new Card((byte) array[j][k], true));
			}
			this.setSeatHand(array[j][0], hand);
		}
	}

	// Replaces the hand of every seat held by the given player.
	private void setSeatHand(final int seatId, final Vector hand) {
		for (int i = 0; i < 4; ++i) {
			final PlayerSeat2 seat;
			if ((seat = (PlayerSeat2) this.players.elementAt(this.seatOrder[i])) != null && seat.playerId == seatId) {
				seat.cards = null;
				seat.cards = hand;
			}
		}
	}

	/**
	 * pendingAction 0 swaps the stay and double buttons for the tab button until a card flight
	 * lands or a new round resets it.
	 */
	private void sendAction(final byte action) {
		this.pendingAction = 0;
		Network.sendCommand((short) 21, this.roomId, this.tableId, action);
	}

	/**
	 * Menus, popups, overlays and the softkey strip go to the superclass; the rest is split into a
	 * card strip near the bottom and the play area.
	 */
	public final void pointerPressed(final int x, final int y) {
		if ((this.activeMenu != null && this.activeMenu.hasFocus) || this.popup != null || this.overlay != null) {
			super.pointerPressed(x, y);
			return;
		}
		if (y > Display2.screenHeight - PaintUtil.softkeyHeight) {
			super.pointerPressed(x, y);
			return;
		}
		// In the strip of barHeight + 80 pixels above the bottom edge, a tap during a round
		// reveals the local card under it.
		if (y > Display2.screenHeight - PaintUtil.barHeight - 80) {
			if (this.canLeave) {
				final Vector cards = ((PlayerSeat2) this.players.elementAt(this.seatOrder[0])).cards;
				if (cards != null) {
					// Cards are tested from last to first so the one drawn on top wins where cards
					// overlap.
					for (int i = cards.size(); --i >= 0; ) {
						final Card card = (Card) cards.elementAt(i);
						// The hit box is 55 by 73 pixels from posX - 27, posY - 36; a card at
						// (120, 280) takes x 93 to 147 and y 245 to 316.
						if (x >= card.posX - 27 && x < card.posX - 27 + 55 && y > card.posY - 36 && y < card.posY - 36 + 73) {
							this.swapCard(i);
							break;
						}
					}
				}
			}
		} else if (y > Display2.areaTop && y < Display2.areaBottom && x > Display2.areaLeft && x < Display2.areaRight && !this.canLeave) {
			super.pointerPressed(x, y);
		}
	}

	public final void pointerDragged(final int x, final int y) {
		super.pointerDragged(x, y);
	}

	/**
	 * Time sampled in update, which paintChildren subtracts from lastUpdate for the remaining
	 * seconds.
	 */
	private long nowMillis;

	public final void update() {
		super.update();
		// Takes whole elapsed seconds off delay once more than a second has passed, then restarts
		// from now; after 2.5 s delay drops by 2 and the half second is dropped.
		if (this.delay > 0) {
			if (System.currentTimeMillis() - this.startTime > 1000L && this.startTime != 0L) {
				this.delay -= (int) ((System.currentTimeMillis() - this.startTime) / 1000L);
				this.startTime = System.currentTimeMillis();
			}
		} else {
			// A delay that went negative is pinned to 0 here.
			this.delay = 0;
		}
		// A landed card is appended to its owner's hand here, searching players directly by player
		// id, then the flight ends.
		if (this.pendingAction == 2) {
			final int seatId = this.pendingSeatId;
			final Card card = this.pendingCard;
			for (int i = 0; i < 4; ++i) {
				final PlayerSeat2 p = ((PlayerSeat2) this.players.elementAt(i));
				if ((p) != null && p.playerId == seatId) {
					p.cards.addElement(card);
					break;
				}
			}
			this.pendingAction = -1;
		}
		if (this.isPlaying) {
			this.leftButton = this.tabButton;
			this.rightButton = null;
			return;
		}
		// In a round: the main button by default, the special button between rounds when more than
		// one player is seated, or hands cleared when the player is alone.
		if (this.canLeave) {
			this.centerButton = this.btnMain;

			if (this.canStartGame) {

				this.centerButton = null;
				if (this.countSeatedPlayers() > 1) {

					this.leftButton = this.btnSpecial;
					if (this.hasPointerEvents) {
						this.waitBox.hasFocus = false;
					}
				} else {

					this.leftButton = null;
					this.resetSeats();
				}
				this.rightButton = null;
			} else {

				// Invite shows only when the local player owns the table and it is the owner's
				// turn.
				if (MainMenu.currentTicket.playerId == this.ownerId && this.ownerId == this.activeSeat) {

					this.centerButton = this.inviteButton;
				}

				// With the local hand fully face up, stay and double appear on the local turn when
				// no action is pending, stay being hidden after standing; otherwise the buttons
				// reveal cards.
				if (this.allCardsRevealed()) {

					if (this.activeSeat == MainMenu.currentTicket.playerId) {

						if (this.pendingAction == -1) {

							if (!this.standing) {

								this.rightButton = this.stayButton;
							} else {
								this.rightButton = null;
							}

							this.leftButton = this.doubleButton;
						} else {
							this.rightButton = null;
							this.leftButton = this.tabButton;
						}
					} else {
						this.rightButton = null;
						this.leftButton = this.tabButton;
					}
				} else {

					this.rightButton = this.swapButton;
					this.leftButton = this.autoButton;
				}
			}
		}
		// Once the time passes lastUpdate the timer ends by setting lastUpdate to 0.
		if (this.lastUpdate != 0L) {
			this.nowMillis = System.currentTimeMillis();

			if (this.nowMillis > this.lastUpdate) {
				this.lastUpdate = 0;
			}
		}
		this.updateGifts();
	}

	/**
	 * True when seat 0 has no hand or none of its cards is face down (-1).
	 */
	private boolean allCardsRevealed() {
		final PlayerSeat2 playerSeat;
		if ((playerSeat = (PlayerSeat2) this.players.elementAt(this.seatOrder[0])).cards != null) {
			for (int i = 0; i < playerSeat.cards.size(); ++i) {
				if (((Card) playerSeat.cards.elementAt(i)).value == -1) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Puts the server card for that index in place of a face-down card at the same screen
	 * position; a card already face up is left as it is.
	 */
	private void swapCard(final int cardIndex) {
		Card newCard = new Card((byte) -1);
		final PlayerSeat2 playerSeat = (PlayerSeat2) this.players.elementAt(this.seatOrder[0]);
		// An index past dealtCards, or no dealtCards yet, gets a fresh face-down Card instead of a
		// server card.
		if (this.dealtCards != null && cardIndex < this.dealtCards.size()) {
			newCard = (Card) this.dealtCards.elementAt(cardIndex);
		}
		if (((Card) playerSeat.cards.elementAt(cardIndex)).value != -1) {
			return;
		}
		final int posX = ((Card) playerSeat.cards.elementAt(cardIndex)).posX;
		final int posY = ((Card) playerSeat.cards.elementAt(cardIndex)).posY;
		playerSeat.cards.setElementAt(newCard, cardIndex);
		((Card) playerSeat.cards.elementAt(cardIndex)).posX = posX;
		((Card) playerSeat.cards.elementAt(cardIndex)).posY = posY;
	}

	/**
	 * Takes a player id and a count of seconds, restarts the countdown and announces whose turn it
	 * is.
	 */
	public final void setTurn(final int playerId, final byte seconds) {
		this.activeSeat = playerId;
		this.delay = seconds;
		this.startTime = System.currentTimeMillis();
		TipBubble.showMessage(LocaleStrings.getString(208) + this.getPlayerName(playerId));
	}


	/**
	 * When the owner's hand grows, the newest card is taken off the list and flown from the
	 * centre, to be appended on landing; the owner must hold a seat, since the owner's current
	 * hand is read for its size.
	 */
	public final void updateSeatCards(final int playerId, final Vector cards) {
		if (playerId == this.ownerId) {
			Vector vector = null;
			for (int i = 0; i < 4; ++i) {
				final PlayerSeat2 playerSeat;
				if ((playerSeat = (PlayerSeat2) this.players.elementAt(this.seatOrder[i])) != null && playerSeat.playerId == this.ownerId) {
					vector = playerSeat.cards;
					break;
				}
			}
			// The owner holding 2 cards and receiving 3 flies the third and stores the first two
			// now.
			if (cards.size() > vector.size()) {
				this.pendingSeatId = playerId;
				this.pendingAction = 1;
				this.pendingCard = (Card) cards.elementAt(cards.size() - 1);
				this.pendingCard.posX = Display2.centerX;
				this.pendingCard.posY = Display2.centerY - PaintUtil.barHeight;
				cards.removeElementAt(cards.size() - 1);
				for (int i = 0; i < 4; ++i) {
					final PlayerSeat2 playerSeat;
					if ((playerSeat = (PlayerSeat2) this.players.elementAt(this.seatOrder[i])) != null && playerSeat.playerId == playerId) {
						this.pendingSlot = i;
						break;
					}
				}
			} else {
				this.activeSeat = playerId;
			}
		}
		// The new list, minus any card still flying, replaces the hand of the first seat in
		// players with this id.
		for (int i = 0; i < 4; ++i) {
			final PlayerSeat2 playerSeat;
			if ((playerSeat = (PlayerSeat2) this.players.elementAt(i)) != null && playerSeat.playerId == playerId) {
				playerSeat.cards = null;
				playerSeat.cards = cards;
				break;
			}
		}
	}

	/**
	 * Flies one new card of the given value from the centre to the player's position; update
	 * appends it when it arrives.
	 */
	public final void startCardFlight(final int playerId, final byte value) {
		this.pendingAction = 1;
		this.pendingSeatId = playerId;
		this.pendingCard = new Card(value, true);
		this.pendingCard.posX = Display2.centerX;
		this.pendingCard.posY = Display2.centerY - PaintUtil.barHeight;
		for (int i = 0; i < 4; ++i) {
			final PlayerSeat2 playerSeat;
			if ((playerSeat = (PlayerSeat2) this.players.elementAt(this.seatOrder[i])) != null && playerSeat.playerId == playerId) {
				this.pendingSlot = i;
				break;
			}
		}
	}

	/**
	 * Runs on each paint while dealing; only the card at dealtCount moves, and every queued card
	 * is drawn so undealt ones stay stacked at the centre.
	 */
	private void animateDeal() {
		if (this.dealtCount >= this.totalCardsToDeal) {
			this.dealing = false;
			return;
		}
		for (int i = 0; i < this.totalCardsToDeal; ++i) {
			final Card card = (Card) this.dealQueue.elementAt(i);
			if (i == this.dealtCount) {

				// Each move is 80 pixels a frame, and the card snaps to its target once it reaches
				// or passes it; from y 160 toward 284 it goes 240, 320, then snaps to 284 and
				// counts as dealt.
				switch (this.dealTargets[this.dealIndex % this.dealTargets.length]) {
					case 0: {
						if (card.posY < topRowY) {
							card.posY += this.dealSpeed;
						} else {
							++this.dealtCount;
							++this.dealIndex;
							card.posY = topRowY;
						}
						break;
					}
					case 1: {
						if (card.posX < Display2.screenWidth - (PlayerSeat2.seatWidth >> 1)) {
							card.posX += this.dealSpeed;
						} else {
							++this.dealtCount;
							++this.dealIndex;
							card.posX = Display2.screenWidth - (PlayerSeat2.seatWidth >> 1);
						}
						break;
					}
					case 2: {
						if (card.posY > bottomY) {
							card.posY -= this.dealSpeed;
						} else {
							++this.dealtCount;
							++this.dealIndex;
							card.posY = bottomY;
						}
						break;
					}
					case 3: {
						if (card.posX > (PlayerSeat2.seatWidth >> 1)) {
							card.posX -= this.dealSpeed;
							break;
						}
						++this.dealtCount;
						++this.dealIndex;
						card.posX = PlayerSeat2.seatWidth >> 1;
						break;
					}
				}
			}
			// Screens taller than 220 pixels draw full cards and smaller ones compact cards,
			// matching the layout sizes set in cinitclone.
			if (Display2.screenHeight > 220) {
				try {
					card.draw(0);
				} catch (Exception ex) {
				}
			} else {
				card.drawCompact(0);
			}
		}
	}

	/**
	 * For the local player a message starting with Q or q sets standing; the message needs at
	 * least one character, since its first one is taken.
	 */
	public final void setSeatMessage(final int playerId, final String message) {
		for (int j = 0; j < 4; ++j) {
			final PlayerSeat2 playerSeat;
			if ((playerSeat = (PlayerSeat2) this.players.elementAt(this.seatOrder[j])) != null && playerSeat.playerId == playerId) {
				if (playerSeat.playerId == MainMenu.currentTicket.playerId) {
					final String substring;
					if ((substring = message.substring(0, 1)).compareTo("Q") == 0 || substring.compareTo("q") == 0) {
						this.standing = true;
					}
				}
				playerSeat.statusText = message;
				break;
			}
		}
	}

	/**
	 * Draws text centred on (x, y) inside a filled box whose width is the text width plus 4.
	 */
	private static void drawLabel(final String s, final int x, final int y) {
		final int height = Resources.labelFont.getHeight();
		final int width = Resources.labelFont.getWidth(s);
		Display2.graphics.setColor(16776365);
		Display2.graphics.fillRect(x - (width >> 1) - 2, y - (height >> 1) - 2, width + 4, height + 2);
		Display2.graphics.setColor(332544);
		Display2.graphics.drawRect(x - (width >> 1) - 2, y - (height >> 1) - 2, width + 4, height + 2);
		Resources.labelFont.draw(Display2.graphics, s, x, y - height + 6, 17);
	}


	public final void paintBackground() {
		super.paintBackground();
	}


	/**
	 * Paints positions 3 down to 0; a seat's hand is laid out only during a round, after the deal
	 * animation and when it has a hand.
	 */
	public final void paintChildren() {
		for (int i = this.seatOrder.length - 1; i >= 0; i--) {

			final PlayerSeat2 playerSeat;
			if ((playerSeat = (PlayerSeat2) this.players.elementAt((this.seatOrder[i]))) != null) {

				if (this.canLeave && !this.dealing && playerSeat.cards != null) {
					final Vector vector = playerSeat.cards;


					// The width left after three seat widths is split over the gaps between cards,
					// then clamped; width 240, seat width 40 and 3 cards give (240 - 120) / 2 =
					// 60, clamped to 54.
					if (vector.size() > 1) {
						cardSpacingX = (Display2.screenWidth - PlayerSeat2.seatWidth * 3) / (vector.size() - 1);
						cardSpacingY = (Display2.screenHeight - PaintUtil.headerHeight - PlayerSeat2.seatHeight * 3) / (vector.size() - 1);
						if (Display2.screenHeight > 220) {
							if (cardSpacingX > 54) {
								cardSpacingX = 54;
							}
							if (cardSpacingX < 9) {
								cardSpacingX = 9;
							}
							if (cardSpacingY > 32) {
								cardSpacingY = 32;
							}
							if (cardSpacingY < 26) {
								cardSpacingY = 26;
							}
						} else {
							if (cardSpacingX > 26) {
								cardSpacingX = 26;
							}
							if (cardSpacingX < 9) {
								cardSpacingX = 9;
							}
							if (cardSpacingY > 30) {
								cardSpacingY = 30;
							}
							if (cardSpacingY < 26) {
								cardSpacingY = 26;
							}
						}
					} else {
						cardSpacingX = 0;
						cardSpacingY = 0;
					}
					// Left seat cards
					if (i == 3) {
						// Left seat cards are stacked vertically, centred on the screen height.
						if (playerSeat.playerId != -1 && vector != null && !vector.isEmpty()) {
							for (int k = 0; k < vector.size(); ++k) {
								final Card card = (Card) vector.elementAt(k);
								if (Display2.screenHeight > 220) {
									card.posX = PlayerSeat2.seatWidth >> 1;
									card.posY = (Display2.screenHeight - (vector.size() - 1) * cardSpacingY >> 1) + cardSpacingY * k - PaintUtil.barHeight;

									card.draw(0);
								} else {
									card.posX = PlayerSeat2.seatWidth >> 1;
									card.posY = Display2.centerY + k * (PlayerSeat2.seatHeight >> 1) - (PlayerSeat2.seatHeight >> 1) - (PaintUtil.barHeight >> 1);
									card.drawCompact(0);
								}
							}
						}
					}

					// Local player's cards at the bottom

					if (i == 0) {
						// Local cards form a centred row: width 240, three cards and step 54 give
						// x 66, 120 and 174.
						if (vector != null && !vector.isEmpty()) {
							for (int k = 0; k < vector.size(); ++k) {
								final Card card = (Card) vector.elementAt(k);
								if (Display2.screenHeight > 220) {

									card.posX = (Display2.screenWidth - (vector.size() - 1) * cardSpacingX >> 1) + cardSpacingX * k;
									card.posY = topRowY;
									card.draw(0);
								} else {

									card.posX = (Display2.screenWidth - (vector.size() - 1) * cardSpacingX >> 1) + cardSpacingX * k;
									card.posY = topRowY;
									card.drawCompact(0);
								}
							}
						}
					}

					// Right seat cards mirror the left stack at the right edge.
					if (i == 1) {
						if (playerSeat.playerId != -1 && vector != null && !vector.isEmpty()) {
							for (int k = 0; k < vector.size(); ++k) {
								final Card card = (Card) vector.elementAt(k);
								if (Display2.screenHeight > 220) {
									card.posX = Display2.screenWidth - (PlayerSeat2.seatWidth >> 1);
									card.posY = (Display2.screenHeight - (vector.size() - 1) * cardSpacingY >> 1) + cardSpacingY * k - PaintUtil.barHeight;
									card.draw(0);
								} else {
									card.posX = Display2.screenWidth - (PlayerSeat2.seatWidth >> 1);
									card.posY = Display2.centerY + (k - 1) * (PlayerSeat2.seatHeight >> 1) - (PaintUtil.barHeight >> 1);
									card.drawCompact(0);
								}
							}
						}
					}
					// Top seat cards use the same centred row as the local seat, at bottomY.
					if (i == 2) {
						if (playerSeat.playerId != -1 && vector != null && !vector.isEmpty()) {
							for (int k = 0; k < vector.size(); ++k) {
								final Card card = (Card) vector.elementAt(k);
								if (Display2.screenHeight > 220) {
									card.posX = (Display2.screenWidth - (vector.size() - 1) * cardSpacingX >> 1) + cardSpacingX * k;
									card.posY = bottomY;
									card.draw(0);
								} else {
									card.posX = (Display2.screenWidth - (vector.size() - 1) * cardSpacingX >> 1) + cardSpacingX * k;
									card.posY = bottomY;
									card.drawCompact(0);
								}
							}
						}
					}
				}
				// Countdown timer
				if (this.canLeave && !this.canStartGame && this.delay > 0) {
					if (Display2.screenWidth >= 240) {
						Resources.getTextRenderer().draw(Display2.graphics, this.delay + "", Display2.centerX, Display2.centerY - 30, 17);
					} else {
						Resources.getTextRenderer().draw(Display2.graphics, this.delay + "", Display2.centerX, Display2.centerY - 12, 17);
					}
				}
				if (!this.canLeave) {
					this.paintPlayersWait(this.canLeave, i, playerSeat, 2, this.ownerId);
				}

				// Occupied seat
				if (playerSeat.playerId != -1) {
					int right;
					Font f;
					switch (i) {

						default:
							break;
						// Local player's seat
						case 0:
							if (this.canLeave) {
								// The name blinks while it is this seat's turn
								if (this.activeSeat != playerSeat.playerId || (!this.canStartGame && this.activeSeat == playerSeat.playerId && ((Display2.frameCounter % 20) <= 15))) {
									Resources.font.draw(Display2.graphics, playerSeat.nameKey, Display2.centerX, Display2.screenHeight - PlayerSeat2.seatHeight - PaintUtil.barHeight - Resources.textFont.getHeight(), 36);
								}
								if (playerSeat.playerId == MainMenu.currentTicket.playerId) {

									if (!playerSeat.statusText.equals("") && allCardsRevealed()) {

										drawLabel(playerSeat.statusText, Display2.centerX, Display2.screenHeight - PaintUtil.barHeight - Resources.titleFont.getHeight() + 4);
									}
								}
							}
							if (this.canStartGame && playerSeat.playerId == MainMenu.currentTicket.playerId) {

								if (!playerSeat.statusText.equals("")) {

									drawLabel(playerSeat.statusText, Display2.centerX, Display2.screenHeight - PaintUtil.barHeight - Resources.titleFont.getHeight() + 4);
								}
							}
							// Seats other than the owner's show their bet; the small font is used
							// only on screens narrower than 240 with a bet below 100000, and the
							// owner's seat shows the owner icon during a round.
							if (playerSeat.playerId != this.ownerId) {

								(f = ((Display2.screenWidth >= 240 || playerSeat.bet >= 100000L) ? Resources.font : Resources.smallFont)).draw(
										Display2.graphics,
										"$" + Formatter.formatCount(playerSeat.bet),
										this.canLeave ? Display2.centerX : 12,
										this.canLeave ? Display2.screenHeight - PlayerSeat2.seatHeight - PaintUtil.barHeight - 2 * Resources.textFont.getHeight() : Display2.screenHeight - PaintUtil.barHeight - 3 * Resources.font.getHeight() - PaintUtil.padding,
										20);
								break;
							}
							if (this.canLeave) {

								Display2.graphics.drawImage(Resources.ownerIcon, Display2.centerX, Display2.screenHeight - PlayerSeat2.seatHeight - (PaintUtil.barHeight << 1), 36);
								break;
							}
							break;
						// Right seat
						case 1:
							if (this.canLeave) {
								// The name blinks while it is this seat's turn
								if (this.activeSeat != playerSeat.playerId || (!this.canStartGame && this.activeSeat == playerSeat.playerId && ((Display2.frameCounter % 20) <= 15))) {
									Resources.font.draw(Display2.graphics, playerSeat.nameKey, Display2.screenWidth - PlayerSeat2.seatWidth, Display2.centerY + Resources.font.getHeight(), 24);
								}
								if (playerSeat.playerId == this.ownerId) {

									if (!playerSeat.statusText.equals("")) {

										right = Resources.titleFont.getWidth(playerSeat.statusText);
										drawLabel(playerSeat.statusText, Display2.screenWidth - right, Display2.centerY - PaintUtil.barHeight);
									}
								}
							}
							if (this.canStartGame && !playerSeat.statusText.equals("")) {

								right = Resources.titleFont.getWidth(playerSeat.statusText);
								drawLabel(playerSeat.statusText, Display2.screenWidth - right, Display2.centerY - PaintUtil.barHeight);
							}
							if (playerSeat.playerId != this.ownerId) {

								(f = ((Display2.screenWidth >= 240 || playerSeat.bet >= 100000L) ? Resources.font : Resources.smallFont)).draw(
										Display2.graphics,
										"$" + Formatter.formatCount(playerSeat.bet),
										this.canLeave ? Display2.screenWidth - PlayerSeat2.seatWidth : Display2.screenWidth - 12,
										this.canLeave ? Display2.centerY : Display2.screenHeight - PaintUtil.barHeight - 3 * Resources.font.getHeight() - PaintUtil.padding,
										24);
								break;
							}
							if (this.canLeave) {


								Display2.graphics.drawImage(Resources.ownerIcon, Display2.screenWidth - PlayerSeat2.seatWidth, Display2.centerY - 2, 40);
								break;
							}
							break;
						// Seat at the top
						case 2:

							if (this.canLeave) {
								// The name blinks while it is this seat's turn
								if (this.activeSeat != playerSeat.playerId || (!this.canStartGame && this.activeSeat == playerSeat.playerId && ((Display2.frameCounter % 20) <= 15))) {
									Resources.font.draw(Display2.graphics, playerSeat.nameKey, Display2.centerX, PlayerSeat2.seatHeight, 36);
								}
								if (playerSeat.playerId == this.ownerId) {

									if (!playerSeat.statusText.equals("")) {

										drawLabel(playerSeat.statusText, Display2.centerX, 27);
									}
								}
							}
							if (this.canStartGame && !playerSeat.statusText.equals("")) {

								drawLabel(playerSeat.statusText, Display2.centerX, 27);
							}
							if (playerSeat.playerId != this.ownerId) {

								(f = ((Display2.screenWidth >= 240 || playerSeat.bet >= 100000L) ? Resources.font : Resources.smallFont)).draw(
										Display2.graphics,
										"$" + Formatter.formatCount(playerSeat.bet),
										this.canLeave ? Display2.centerX : Display2.screenWidth - 12,
										this.canLeave ? 73 + Resources.textFont.getHeight() : 3 * Resources.font.getHeight() + (PaintUtil.padding >> 1) + 5,
										this.canLeave ? 20 : 24);
								break;
							}
							if (this.canLeave) {


								Display2.graphics.drawImage(Resources.ownerIcon, Display2.centerX, PlayerSeat2.seatHeight + Resources.ownerIcon.getHeight(), 20);
								break;
							}
							break;
						// Left seat
						case 3:
							if (this.canLeave) {
								// The name blinks while it is this seat's turn
								if (this.activeSeat != playerSeat.playerId || (!this.canStartGame && this.activeSeat == playerSeat.playerId && ((Display2.frameCounter % 20) <= 15))) {
									Resources.font.draw(Display2.graphics, playerSeat.nameKey, PlayerSeat2.seatWidth, Display2.centerY + Resources.font.getHeight(), 20);
								}
								if (playerSeat.playerId == this.ownerId) {

									if (!playerSeat.statusText.equals("")) {

										drawLabel(playerSeat.statusText, 27, Display2.centerY - PaintUtil.barHeight);
									}
								}
							}
							if (this.canStartGame && !playerSeat.statusText.equals("")) {

								drawLabel(playerSeat.statusText, 27, Display2.centerY - PaintUtil.barHeight);
							}
							if (playerSeat.playerId != this.ownerId) {

								(f = ((Display2.screenWidth >= 240 || playerSeat.bet >= 100000L) ? Resources.font : Resources.smallFont)).draw(
										Display2.graphics,
										"$" + Formatter.formatCount(playerSeat.bet),
										this.canLeave ? PlayerSeat2.seatWidth : 12,
										this.canLeave ? Display2.centerY : 3 * Resources.font.getHeight() + (PaintUtil.padding >> 1) + 5,
										20);
								break;
							}
							if (this.canLeave) {

								Display2.graphics.drawImage(Resources.ownerIcon, PlayerSeat2.seatWidth, Display2.centerY - 2, 36);
								break;
							}
							break;
					}
				}
			}
		}

		// Moving cards are drawn after all seats so they appear on top of the hands.
		if (this.dealing) {
			this.animateDeal();
		}
		if (this.pendingAction == 1) {
			this.updatePendingAction();
		}
		// The remaining time rounds up; 4300 ms left gives 4 + 1 = 5 seconds.
		final long lastUpdate = this.lastUpdate;
		if (lastUpdate != 0L) {
			final long l = (lastUpdate - this.nowMillis) / 1000L + 1L;
			if (l > 0L && this.timerRunning && this.countSeatedPlayers() > 1) {
				this.paintTimer(l);
			}
		}
		this.paintGifts();
		super.paintChildren();
	}

	// Moves the card being dealt toward its seat and draws it.
	private void updatePendingAction() {
		// Same move-and-snap rule as animateDeal; reaching the target sets pendingAction to 2,
		// which tells update to append the card.
		switch (this.pendingSlot) {
			case 0:
				if (this.pendingCard.posY < topRowY) {
					this.pendingCard.posY += this.dealSpeed;
					break;
				}
				this.pendingCard.posY = topRowY;
				this.pendingAction = 2;
				break;
			case 1:
				if (this.pendingCard.posX < Display2.screenWidth - (PlayerSeat2.seatWidth >> 1)) {
					this.pendingCard.posX += this.dealSpeed;
					break;
				}
				this.pendingCard.posX = Display2.screenWidth - (PlayerSeat2.seatWidth >> 1);
				this.pendingAction = 2;
				break;
			case 2:
				if (this.pendingCard.posY > bottomY) {
					this.pendingCard.posY -= this.dealSpeed;
					break;
				}
				this.pendingCard.posY = bottomY;
				this.pendingAction = 2;
				break;
			case 3:
				if (this.pendingCard.posX > PlayerSeat2.seatWidth >> 1) {
					this.pendingCard.posX -= this.dealSpeed;
					break;
				}
				this.pendingCard.posX = PlayerSeat2.seatWidth >> 1;
				this.pendingAction = 2;
				break;
			default:
				break;
		}
		if (Display2.screenHeight > 220) {
			try {
				this.pendingCard.draw(0);
			} catch (Exception ex) {
			}
		} else {
			this.pendingCard.drawCompact(0);
		}
	}

	/**
	 * Loading here pairs with the release in onClosed.
	 */
	public final void onShowed() {
		super.onShowed();
		Resources.load();
	}

	public final void onClosed() {
		super.onClosed();
		Resources.release();
	}

	/**
	 * Builds the table menu; owner-only entries appear only outside a round, and buy and buzz need
	 * more than one seated player.
	 */
	protected final void onReplay() {
		final Vector<Command2> vector = new Vector<Command2>();
		int seatedCount = 0;
		for (int i = 0; i < this.players.size(); ++i) {
			if (((PlayerSeat2) this.players.elementAt(i)).playerId != -1) {
				++seatedCount;
			}
		}
		if (this.ownerId == MainMenu.currentTicket.playerId && !this.canLeave) {

			vector.addElement(this.btnMenu);


			if (seatedCount > 1) {
				vector.addElement(this.btnKick);
			}
		}
		vector.addElement(this.btnSitOut);
		if (!this.canLeave && this.ownerId == MainMenu.currentTicket.playerId) {

			vector.addElement(this.btnGift);
		}
		if (seatedCount > 1) {
			vector.addElement(this.btnBuy);
			if (MainMenu.currentTicket.playerId != this.ownerId) {
				// A non-owner gets buzz and leave and the menu opens as soon as their own seat is
				// found, if ready outside a round or at any time during one; otherwise only leave
				// is added below.
				for (int index = 0; index < this.players.size(); ++index) {
					final PlayerSeat2 playerSeat;

					if ((playerSeat = (PlayerSeat2) this.players.elementAt(index)).ready) {

						if (playerSeat.playerId == MainMenu.currentTicket.playerId && !this.canLeave) {

							vector.addElement(this.btnBuzz);
							vector.addElement(this.btnLeave);
							this.showMenu(vector, 0);
							return;
						}
					}
					if (playerSeat.playerId == MainMenu.currentTicket.playerId && this.canLeave) {

						vector.addElement(this.btnBuzz);
						vector.addElement(this.btnLeave);
						this.showMenu(vector, 0);
						return;
					}
				}
			} else {

				vector.addElement(this.btnBuzz);
			}
		}
		vector.addElement(this.btnLeave);
		this.showMenu(vector, 0);
	}

	protected final void onRestart() {
		this.resetSeats();
		this.setTimer2();
		this.resumeGame();
	}

	/**
	 * A join puts the table back into its waiting state and restarts the timer.
	 */
	public final void onSomeOneJoinBoard(final int playerId, final Player2 playerSeat) {
		this.addPlayer(playerId, (PlayerSeat2) playerSeat);
		this.markPending();
		this.setTimer2();
		this.resumeGame();
	}

	/**
	 * Outside a round the table goes back into its waiting state; any seat still carrying the
	 * departed id gets seatIndex 3.
	 */
	public final void onSomeOneLeaveBoard(final int playerId, final int newOwnerId) {
		this.resetFocusBtReady();
		this.removePlayer(playerId);
		if (!this.canLeave) {
			this.markPending();
			this.setTimer2();
		}
		this.setOwner(newOwnerId);
		for (int i = 0; i < this.players.size(); ++i) {
			final PlayerSeat2 playerSeat;
			if ((playerSeat = (PlayerSeat2) this.players.elementAt(i)).playerId == playerId) {
				playerSeat.seatIndex = 3;
			}
		}
		this.resumeGame();
	}

	public final void onSomeOneReady(final int playerId, final boolean ready) {

		this.setReady(playerId, ready);
		this.resumeGame();
	}

	/**
	 * Sets active on every seat with this id and mirrors it on the ticket for the local player.
	 */
	public final void setSeatReady(final int playerId, final boolean active) {
		int i = 0;
		while (i < this.players.size()) {
			final Player2 playerSeat;
			if ((playerSeat = (Player2) this.players.elementAt(this.seatOrder[i])).playerId == playerId) {
				playerSeat.active = active;
				if (playerId == MainMenu.currentTicket.playerId && MainMenu.currentTicket != null) {
					MainMenu.currentTicket.active = active;
				}
			}
			++i;
		}
		// leftButton may be null here. resumeGame is skipped while it carries locale string
		// 57.
		if (this.leftButton == null || !this.leftButton.stateName.equals(LocaleStrings.getString(57))) {
			this.resumeGame();
		}
	}


	/**
	 * Returns {x, y} for a gift icon beside the player's seat; card sizes match the hit box used
	 * for taps, and an unseated player gets {0, 0}.
	 */
	public final int[] getGiftLocation(final int giftedPlayerId) {
		final int[] array = new int[2];
		final Image giftIcon = Resources.loadImage(505);
		final int giftIconSize = giftIcon.getWidth() + 6;
		final int giftIconPadding = giftIcon.getHeight() + 6;

		int seatIndex = -1;
		for (int i = 0; i < this.players.size(); ++i) {
			if (((PlayerSeat2) this.players.elementAt(this.seatOrder[i])).playerId == giftedPlayerId) {
				seatIndex = i;
				break;
			}
		}
		final int cardWidth = (Display2.screenHeight > 220) ? 55 : 26;
		final int cardHeight = (Display2.screenHeight > 220) ? 73 : 32;
		switch (seatIndex) {
			case 0:
				array[0] = this.canLeave ? (Display2.centerX - giftIconSize - 5) : 45;
				array[1] = this.canLeave ? (Display2.screenHeight - PaintUtil.barHeight - cardHeight - giftIconPadding) : (Display2.screenHeight - PaintUtil.barHeight - 3 * Resources.font.getHeight() - giftIconPadding);
				break;
			case 1:
				array[0] = this.canLeave ? (Display2.screenWidth - cardWidth - giftIconSize - 5) : (Display2.screenWidth - 40 - giftIconSize - 5);
				array[1] = this.canLeave ? (Display2.centerY - giftIconPadding) : (Display2.screenHeight - PaintUtil.barHeight - 3 * Resources.font.getHeight() - giftIconPadding);
				break;
			case 2:
				array[0] = this.canLeave ? (Display2.centerX - giftIconSize - 5) : (Display2.screenWidth - 40 - 5 - giftIconSize);
				array[1] = this.canLeave ? cardHeight : 3 * Resources.font.getHeight();
				break;
			case 3:
				array[0] = this.canLeave ? cardWidth - 2 : 45;
				array[1] = this.canLeave ? (Display2.centerY - giftIconPadding) : 3 * Resources.font.getHeight();
				break;
			default:
				break;
		}
		return array;
	}

	/**
	 * Counts occupied seats over seatOrder, skipping null and -1 entries.
	 */
	private int countSeatedPlayers() {
		int seatedCount = 0;
		for (int i = 0; i < this.seatOrder.length; i++) {
			final PlayerSeat2 ps;
			if ((ps = ((PlayerSeat2) this.players.elementAt(this.seatOrder[i]))) != null && ps.playerId != -1) {
				seatedCount++;
			}
		}
		return seatedCount;
	}

	/**
	 * Ten seconds set lastUpdate to now + 10000 ms; update clears it once passed.
	 */
	public final void setTimer(final byte seconds) {
		this.lastUpdate = System.currentTimeMillis() + seconds * 1000;
		this.timerRunning = true;
	}


	/**
	 * Without reconnect only the bets are restored; otherwise the round is rebuilt, each row being
	 * [playerId, flag, cardCount, card values...].
	 */
	public final void restoreGame(final int delay, final int circle, final Vector dealtCards, final int activeSeat, final int[][] array, final int[] slate, final int slateSize, final boolean reconnect,
	                              final boolean dealerWatching) {

		if (!reconnect) {
			for (int nPlayer = 0; nPlayer < slateSize; ++nPlayer) {
				if (array[nPlayer][0] != -1) {
					this.setSeatBet(slate[nPlayer], array[nPlayer][0]);
				}
			}
			return;
		}
		if (this.hasPointerEvents) {
			this.waitBox.hasFocus = false;
		}
		this.resetRound();
		this.dealtCards = dealtCards;
		this.delay = delay;
		// Back-dates startTime by the seconds already spent; delay 20 and circle 15 give now -
		// 5000 ms, so the next update brings delay down to 15.
		this.startTime = System.currentTimeMillis() - ((delay - circle) * 1000);
		this.activeSeat = activeSeat;

		for (int nPlayer2 = 0; nPlayer2 < slateSize; ++nPlayer2) {
			if (array[nPlayer2][0] != -1) {
				final Vector<Card> vector = new Vector<Card>();
				// A value of -2 in the second column shows the cards face down
				if (dealerWatching && array[nPlayer2][0] == this.ownerId) {
					for (int k = 3; k < array[nPlayer2][2] + 3; ++k) {
						vector.addElement(new Card((byte) array[nPlayer2][k], true));
					}
				} else if (array[nPlayer2][1] != -2) {
					for (int l = 3; l < array[nPlayer2][2] + 3; ++l) {
						vector.addElement(new Card((byte) array[nPlayer2][l], true));
					}
				} else {
					for (int p = 3; p < array[nPlayer2][2] + 3; ++p) {
						vector.addElement(new Card((byte) -1, true));
					}
				}
				this.setSeatCards(array[nPlayer2][0], vector);
				this.setSeatBet(slate[nPlayer2], array[nPlayer2][0]);
			}
		}
		// All ready flags are cleared, since the round is already under way.
		for (int i = 0; i < this.players.size(); ++i) {
			final PlayerSeat2 ps;
			(ps = (PlayerSeat2) this.players.elementAt(i)).ready = false;
		}
	}

	/**
	 * Sets the starting bet memory and the layout rows and card steps for screens above or at most
	 * 220 pixels tall; the static initializer runs it.
	 */
	public static void cinitclone() {
		myBetAmount = -1;
		if (Display2.screenHeight > 220) {
			bottomY = PlayerSeat2.seatHeight >> 1;
			topRowY = Display2.screenHeight - PaintUtil.barHeight - 36;
			cardSpacingX = 55;
			cardSpacingY = 36;
		} else {
			bottomY = 16;
			topRowY = Display2.screenHeight - PaintUtil.barHeight - 16;
			cardSpacingX = 26;
			cardSpacingY = 32;
		}
	}

	/**
	 * Zeroes the shared layout values and the remembered bet.
	 */
	public static void clears() {
		cardSpacingX = 0;
		cardSpacingY = 0;
		bottomY = 0;
		topRowY = 0;
		myBetAmount = 0;
	}

	static {
		// Registers the class with id 10 before the layout values are computed.
		Static.regClass(10);
		cinitclone();
	}
}
