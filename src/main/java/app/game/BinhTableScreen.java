/*
 * Runs the client side of a 13-card table where each player splits a hand into a 3-card front row,
 * a 5-card middle row and a 5-card back row. Server callbacks (onRoundResultsSetup, onHandDealt,
 * onResumeTurn, onRoundResults) fill the own Pile and the opponents' hands. Keys, taps, drags and
 * soft commands rearrange mySeat.items, and after each change layoutHand relabels the rows and
 * checks for a foul. A submitted arrangement is sent as the 13 card values. The results then play
 * out through update, which calls advanceScoreAnimation every two seconds until showFinalScores
 * applies the money changes, while shared flags such as canLeave, waitingForDeal, scoringPending,
 * bonusStage and startBoxFlag decide what is painted and which input is accepted.
 */
package app.game;

import java.util.Vector;

// Binh/Mau Binh game table
public final class BinhTableScreen extends TableScreen {
	/**
	 * Position in mySeat.items of the card being dragged, or -1; it is updated on every swap so
	 * the drag keeps following the same card.
	 */
	private int dragFromIndex = -1;
	/**
	 * Cards that were selected when the pass command ran; while this is set, newly selected cards
	 * are queued in swapQueue and trade places with these, position for position.
	 */
	private Vector selectionSnapshot;
	/**
	 * Cards picked after selectionSnapshot was taken, in pick order; once both lists have the same
	 * size, the i-th queued card swaps with the i-th snapshot card.
	 */
	private Vector swapQueue = new Vector();
	/**
	 * True whenever the player may not rearrange: before a deal, after submitting, and while a
	 * special hand or the results are pending; checkKeys and pointerPressed leave the hand alone
	 * while it is set.
	 */
	private boolean waitingForDeal = true;
	/**
	 * Copy of the pressed card that follows the pointer; null when no drag is active.
	 */
	private Card dragCard = null;
	/**
	 * Score reveal step: 0 none, 1 to 3 the front, middle and back rows being compared, 4 final
	 * scores shown.
	 */
	private byte bonusStage = 0;
	/**
	 * Card drawn beside the own round total in paintSeats; the constructor positions it relative
	 * to seatY[0].
	 */
	private Card hintSlot = new Card((byte) 48, (byte) 16);
	/**
	 * Texts under the three own rows: hand names while arranging, a special-hand or foul name in
	 * slot 1, and per-row scores after showFinalScores.
	 */
	private String[] seatLabels = new String[3];
	/**
	 * ScoreEntry list from the last onRoundResults, null between rounds; paintSeats and
	 * advanceScoreAnimation read its first element directly.
	 */
	private Vector roundResults;
	/**
	 * Set by layoutHand when the rows are out of order or cannot be compared, and by
	 * onRoundResults for an own kind of -2; paintSeats shows the foul icon at seat 0 while it is
	 * set.
	 */
	private boolean foulWarning;
	/**
	 * Set in showFinalScores when an opponent has outcome 2 or 4 with a negative first stage; it
	 * switches the badge text at seat 0 to the penalty text.
	 */
	private boolean penaltyShown = false;
	/**
	 * Add and remove events received while startBoxFlag is set, each an Object[] of {type Integer
	 * (1 join, 0 leave), player id Integer, and the Player2 for joins}.
	 */
	private Vector pendingJoinEvents = new Vector();
	private Command2 seatMenuButton = new Command2(116, LocaleStrings.getString(321), this);
	private Command2 sortFrontButton, sortBackButton, confirmButton, undoButton, resetButton;
	private Command2 actionButton, cancelButton, passButton;
	private Command2 rankOptionButton, suitOptionButton, noneOptionButton;
	/**
	 * Full turn length in seconds, shown unchanged when turnTimeElapsed is not positive.
	 */
	int turnTimeLimit = 0;
	/**
	 * Holds the remaining seconds passed to setTurnTime or onResumeTurn; while it is positive,
	 * paintBackground counts it down from startTime.
	 */
	int turnTimeElapsed = 0;
	/**
	 * countdownActive and countdownEndMillis drive the start countdown in paintBackground, and
	 * startCountdown sets both.
	 */
	private boolean countdownActive = false;
	private long countdownEndMillis = 0L;
	/**
	 * Index into scoreEntries of the special hand being revealed: -1 before the first step, and
	 * scoreEntries.size() once those entries are done, which makes showFinalScores2 fall through
	 * to the row stages.
	 */
	private int flyTextIndex = -1;
	/**
	 * Own special-hand kind: -1 none, 0 to 7 a special hand from the deal or the results, -2 a
	 * foul reported in the results; any value of 0 or more blocks arranging by keys.
	 */
	private byte specialType = -1;
	/**
	 * Opponent results with a non-negative kind at least as high as specialType, revealed one per
	 * step before the row stages.
	 */
	private Vector scoreEntries = new Vector();
	/**
	 * True from onRoundResults until showFinalScores; while it is set, update steps the animation
	 * every two seconds and the hand ignores input.
	 */
	private boolean scoringPending = false;
	/**
	 * Index of the keyboard cursor in mySeat.items.
	 */
	private int cursorIndex = 0;
	/**
	 * Index of the card being moved by keys, or -1 when no key move is in progress.
	 */
	private int swapIndex = -1;
	/**
	 * Pile of the current user, found by id in setPlayers; its items hold the 13 own cards in row
	 * order 0-2, 3-7, 8-12.
	 */
	private Pile mySeat;
	/**
	 * Text anchors for the four seat slots returned by seatIndexOf: 0 own seat at the bottom
	 * centre, 1 right edge, 2 top centre, 3 left edge.
	 */
	private int[] seatX = new int[] { Display2.centerX, Display2.width, Display2.centerX, 0 };
	private Command2 arrangeButton;
	/**
	 * seatY[0] lies two small-font lines above the row label box, which paintBackground draws at
	 * Pile.handY minus the gap, the box height and 15; the side seats sit four small-font lines
	 * above the vertical centre.
	 */
	private int[] seatY = new int[] { Pile.handY - (Display2.width < 240 ? 16 : 36) - (Resources.smallFont.getHeight() + (PaintUtil.margin << 1)) - 15 - (Resources.smallFont.getHeight() << 1), Display2.centerY - (Resources.smallFont.getHeight() << 2), 0, Display2.centerY - (Resources.smallFont.getHeight() << 2) };

	/**
	 * Creates the soft commands; ids 100 to 116 are the cases handled in actionPerformed. The row
	 * labels start as empty strings because paintBackground draws them without a null check.
	 */
	public BinhTableScreen() {
		screenName = "BINHSCREEN";
		arrangeButton = new Command2(100, LocaleStrings.getString(558), this);
		sortBackButton = new Command2(101, LocaleStrings.getString(559), this);
		sortFrontButton = new Command2(102, LocaleStrings.getString(560), this);
		confirmButton = new Command2(103, LocaleStrings.getString(561), this);
		resetButton = new Command2(104, LocaleStrings.getString(563), this);
		undoButton = new Command2(105, LocaleStrings.getString(562), this);
		cancelButton = new Command2(106, LocaleStrings.getString(52), this);
		actionButton = new Command2(107, LocaleStrings.getString(565), this);
		actionButton.icon = Resources.iconSet.get(50);
		passButton = new Command2(111, LocaleStrings.getString(39), this);
		rankOptionButton = new Command2(113, LocaleStrings.getString(320), this);
		suitOptionButton = new Command2(114, LocaleStrings.getString(324), this);
		noneOptionButton = new Command2(115, LocaleStrings.getString(328), this);
		for (int i = seatLabels.length; --i >= 0;) {
			seatLabels[i] = "";
		}
		enableChatEditField(true);
		// Places hintSlot 6 pixels below seatY[0], at x 13.
		hintSlot.posY = seatY[0] + 16 - 10;
		hintSlot.posX = 13;
	}

	/**
	 * Dispatches on the Command2 id; the event is an Object[] whose first element is the command.
	 * Ids 100 to 102 move the selected cards into a block, 104 and 105 re-sort the whole hand, 106
	 * submits the hand, 111 starts a swap, and 113 to 115 send seat options 2, 1 and 0. Unknown
	 * ids go to the base class.
	 */
	public final void actionPerformed(Object event) {
		Object[] args = (Object[]) event;
		Command2 comp = (Command2) args[0];
		Vector menuItems;
		switch (comp.id) {
		case 100:
			// Each reorder drops any half-built swap, so cards from an old snapshot are not traded
			// later.
			selectionSnapshot = null;
			swapQueue = new Vector();
			applyHandOrder(0);
			break;
		case 101:
			selectionSnapshot = null;
			swapQueue = new Vector();
			applyHandOrder(1);
			break;
		case 102:
			selectionSnapshot = null;
			swapQueue = new Vector();
			applyHandOrder(2);
			break;
		case 103:
			// The confirm command does not act directly; it opens a two-item menu with the reset
			// and undo commands.
			menuItems = new Vector();
			menuItems.addElement(resetButton);
			menuItems.addElement(undoButton);
			showMenu(menuItems, 2);
			break;
		case 104:
			// Reset orders all 13 cards by value and relabels the rows; undo below uses
			// NinePatch.sortByOrder instead.
			NinePatch.sortByValue(mySeat.items);
			layoutHand(false);
			break;
		case 105:
			NinePatch.sortByOrder(mySeat.items);
			layoutHand(false);
			break;
		case 106:
			// Arranging is locked before the request goes out, so later keys and taps leave the
			// sent order untouched.
			waitingForDeal = true;
			rightCommand = null;
			submitArrangement();
			break;
		case 107:
			Dialog.showConfirm(true);
			Network.sendRequest(47, roomId, tableId, (byte) 25, null);
			break;
		case 111:
			fireCommand = null;
			// The current selection becomes the snapshot, and the next cards the player selects
			// are swapped with these in order.
			selectionSnapshot = mySeat.getSelectedItems();
			swapQueue = new Vector();
			break;
		case 113:
			Dialog.showConfirm(true);
			Network.sendSeatRequest(roomId, tableId, (byte) 2);
			break;
		case 114:
			Dialog.showConfirm(true);
			Network.sendSeatRequest(roomId, tableId, (byte) 1);
			break;
		case 115:
			Dialog.showConfirm(true);
			Network.sendSeatRequest(roomId, tableId, (byte) 0);
			break;
		case 116:
			menuItems = new Vector();
			menuItems.addElement(rankOptionButton);
			menuItems.addElement(suitOptionButton);
			menuItems.addElement(noneOptionButton);
			showMenu(menuItems, 0);
			break;
		default:
			super.actionPerformed(event);
			break;
		}
	}

	/**
	 * Stores the turn length and the remaining seconds.
	 */
	public final void setTurnTime(int limit, int remaining) {
		this.turnTimeLimit = limit;
		this.turnTimeElapsed = remaining;
	}

	/**
	 * Sends the 13 card values in their current row order through Network.sendRequest with 47 and
	 * 30; it does nothing while canLeave is false. The fire command then becomes the wait command,
	 * so the hand cannot be submitted twice.
	 */
	private void submitArrangement() {
		if (canLeave) {
			byte[] values = new byte[mySeat.items.size()];
			for (int i = 0; i < values.length; ++i) {
				values[i] = ((Card) mySeat.items.elementAt(i)).value;
			}
			Dialog.showConfirm(true);
			Network.sendRequest(47, roomId, tableId, (byte) 30, values);
			mySeat.layoutItems();
			fireCommand = waitCommand;
		}
	}

	public final void onShowed() {
		// Music starts after the base screen has shown, and onClosed stops it.
		super.onShowed();
		Resources.startMusic();
	}
	public final void onClosed() {
		super.onClosed();
		Resources.stopMusic();
	}

	/**
	 * Handles keys -1 to -4 for arranging only while a round runs, arranging is open, no results
	 * are animating, no menu or dialog is open and the own hand is not special; otherwise the base
	 * class gets the key. Only type 0 events act, yet all four keys report as handled.
	 */
	public final boolean checkKeys(int type, int key) {
		if (!canLeave || waitingForDeal || scoringPending || activeMenu != null || activeDialog != null || specialType >= 0) {
			return super.checkKeys(type, key);
		}
		switch (key) {
		case -1:
			if (type == 0) {
				// Key -1 toggles the card under the cursor when no key move is active; during a
				// move it ends the move and puts the card back on the hand line.
				if (swapIndex == -1) {
					showInviteMenu();
				} else {
					Card card = (Card) mySeat.items.elementAt(cursorIndex);
					swapIndex = -1;
					card.posY = Pile.handY;
				}
			}
			return true;
		case -2:
			if (type == 0 && swapIndex == -1) {
				// Key -2 on a selected card goes through showInviteMenu, which deselects it. On an
				// unselected card it starts a key move and marks the card by shifting it 8 pixels
				// from Pile.handY.
				if (((Card) mySeat.items.elementAt(cursorIndex)).selected) {
					showInviteMenu();
				} else {
					swapIndex = cursorIndex;
					((Card) mySeat.items.elementAt(cursorIndex)).posY = Pile.handY + 8;
				}
			}
			return true;
		case -3:
			if (type == 0) {
				if (swapIndex == -1) {
					// With no move active, key -3 steps the cursor back and wraps from 0 to the
					// last card.
					--cursorIndex;
					if (cursorIndex < 0) {
						cursorIndex = mySeat.items.size() - 1;
					}
				} else {
					// During a move the card swaps with its left neighbour and swapIndex follows
					// it, wrapping to the last index below 0. The cursor stays on the moved card
					// and the rows are relabelled.
					NinePatch.swap(mySeat.items, cursorIndex, cursorIndex - 1);
					--swapIndex;
					if (swapIndex < 0) {
						swapIndex = mySeat.items.size() - 1;
					}
					cursorIndex = swapIndex;
					layoutHand(false);
				}
			}
			return true;
		case -4:
			if (type == 0) {
				if (swapIndex == -1) {
					// Key -4 mirrors -3, and the cursor wraps from the last card to 0.
					++cursorIndex;
					if (cursorIndex >= mySeat.items.size()) {
						cursorIndex = 0;
					}
				} else {
					// Moves the card one place right; swapIndex wraps to 0 past the end.
					NinePatch.swap(mySeat.items, cursorIndex, cursorIndex + 1);
					++swapIndex;
					if (swapIndex >= mySeat.items.size()) {
						swapIndex = 0;
					}
					cursorIndex = swapIndex;
					layoutHand(false);
				}
			}
			return true;
		}
		return super.checkKeys(type, key);
	}

	/**
	 * Pulls the selected cards out of the hand, sorts them by value and puts them back as a block:
	 * mode 0 in front, mode 1 from index 3 on, mode 2 at the end. With 5 selected in mode 1, the 8
	 * remaining cards end up at indices 0-2 and 8-12 and the block fills the middle row 3-7. With
	 * 3 selected in mode 0, they become the front row.
	 */
	private void applyHandOrder(int mode) {
		Vector selected = mySeat.getSelectedItems();
		NinePatch.sortByValue(selected);
		for (int i = 0; i < selected.size(); ++i) {
			if (mySeat.items.contains(selected.elementAt(i))) {
				mySeat.items.removeElement(selected.elementAt(i));
			}
		}
		if (mode == 0) {
			for (int i = 0, size = mySeat.items.size(); i < size; ++i) {
				selected.addElement(mySeat.items.elementAt(i));
			}
			// Mode 0 replaces the Vector itself, so the selected list becomes mySeat.items.
			mySeat.items = selected;
		} else if (mode == 2) {
			for (int i = 0, size = selected.size(); i < size; ++i) {
				mySeat.items.addElement(selected.elementAt(i));
			}
		} else if (mode == 1) {
			for (int i = 0, size = selected.size(); i < size; ++i) {
				mySeat.items.insertElementAt(selected.elementAt(i), i + 3);
			}
		}
		mySeat.layoutItems();
		layoutHand(false);
		// After any reorder the default command set of menu, confirm and cancel comes back.
		leftCommand = menuCommand;
		fireCommand = confirmButton;
		rightCommand = cancelButton;
	}

	/**
	 * Toggles the card under the cursor, completes or cancels a pending swap, then picks the soft
	 * commands from the number of selected cards.
	 */
	private void showInviteMenu() {
		Card card = (Card) mySeat.items.elementAt(cursorIndex);
		card.toggle();
		byte[] selectedIds = mySeat.getSelectedIds();
		boolean swapApplied = false;
		// A newly selected card outside the snapshot joins the swap queue. Once the queue matches
		// the snapshot in size the cards trade places pairwise: with snapshot {A, B}, picking C
		// and then D swaps A with C and B with D.
		if (card.selected && selectionSnapshot != null && !selectionSnapshot.contains(card)) {
			swapQueue.addElement(card);
			if (selectionSnapshot.size() == swapQueue.size()) {
				for (int i = 0, size = selectionSnapshot.size(); i < size; ++i) {
					NinePatch.swap(mySeat.items, mySeat.items.indexOf(selectionSnapshot.elementAt(i)),
							mySeat.items.indexOf(swapQueue.elementAt(i)));
				}
				mySeat.layoutItems();
				selectionSnapshot = null;
				swapQueue = new Vector();
				layoutHand(false);
				swapApplied = true;
				selectedIds = null;
			}
		} else if (!card.selected && selectionSnapshot != null && selectionSnapshot.contains(card)) {
			selectionSnapshot = null;
			swapQueue = new Vector();
		}
		if (selectedIds != null) {
			// With 1 or 2 cards selected only the fire command changes, to the swap command. With
			// 3 the left command moves them to the front; with 5 fire sends them to the middle and
			// right to the back. Any other count restores menu, confirm and cancel.
			switch (selectedIds.length) {
			case 1:
			case 2:
				fireCommand = passButton;
				break;
			case 3:
				leftCommand = arrangeButton;
				rightCommand = null;
				fireCommand = null;
				break;
			case 5:
				leftCommand = null;
				fireCommand = sortBackButton;
				rightCommand = sortFrontButton;
				break;
			default:
				leftCommand = menuCommand;
				fireCommand = confirmButton;
				rightCommand = cancelButton;
				break;
			}
		}
		// After a completed swap selectedIds is null, so the switch is skipped and the default set
		// is applied here.
		if (swapApplied) {
			leftCommand = menuCommand;
			fireCommand = confirmButton;
			rightCommand = cancelButton;
		}
	}

	/**
	 * Paints table state over the base background: the start countdown, the bet and timer, seats
	 * and gifts, and while a round runs the own hand, the row label box, the comparison cards and
	 * the stage captions.
	 */
	public final void paintBackground() {
		super.paintBackground();
		if (countdownActive && countdownEndMillis > 0L) {
			// Seconds left are rounded up by adding one to the truncated quotient, so 9500 ms
			// gives 10. The number shows only from 10 down to 1, and only when at least two seats
			// are taken.
			long remaining = ((countdownEndMillis - System.currentTimeMillis()) / 1000L) + 1L;
			if (remaining <= 10L && remaining > 0L) {
				int activeCount = 0;
				for (int i = 0; i < seatOrder.length; ++i) {
					Pile p = (Pile) players.elementAt(seatOrder[i]);
					if (p != null && p.id != -1) {
						++activeCount;
					}
				}
				if (activeCount > 1) {
					paintCountdown(remaining);
				}
			}
			// Because the division truncates toward zero, remaining first drops below 0 at 2000 ms
			// past the end, which switches the countdown off.
			if (remaining < 0L) {
				countdownActive = false;
			}
		}
		if (canLeave) {
			// During a round the bet is drawn in thousands beside the clock icon at the top right:
			// betMoney 5000 gives 5K, and 1500 gives 1K.
			Display2.graphics.drawImage(Resources.clockIcon, Display2.width, 0, 24);
			Display2.graphics.setColor(0xFFFF00);
			Display2.graphics.drawLine(Display2.width - (Resources.clockIcon.getWidth() >> 1) - 10, Resources.clockIcon.getHeight() >> 1, Display2.width - (Resources.clockIcon.getWidth() >> 1) + 10, Resources.clockIcon.getHeight() >> 1);
			Resources.bodyFont.draw(Display2.graphics, new StringBuffer().append("").append(betMoney / 1000).append("K").toString(), Display2.width - (Resources.clockIcon.getWidth() >> 1), (Resources.clockIcon.getHeight() >> 1) - Resources.smallFont.getHeight(), 17, 0xFFFF00);
			Resources.bodyFont.draw(Display2.graphics, LocaleStrings.getString(604), Display2.width - (Resources.clockIcon.getWidth() >> 1), Resources.clockIcon.getHeight() >> 1, 17, 0xFFFF00);
		} else {
			// Between rounds the full bet and the turn time are drawn centred on the table.
			Resources.bodyFont.draw(Display2.graphics, new StringBuffer().append("").append(betMoney).append(" ").append(LocaleStrings.getString(395)).toString(), Display2.centerX, Display2.centerY, 17, 0xFFFF00);
			if (turnTimeElapsed > 0) {
				// Counts turnTimeElapsed down by whole seconds since startTime, and hides the text
				// once the value would go negative.
				long remainingTime = turnTimeElapsed - (System.currentTimeMillis() - startTime) / 1000L;
				if (remainingTime >= 0L) {
					Resources.labelFont.draw(Display2.graphics, new StringBuffer().append("").append(remainingTime).append(" ").append(LocaleStrings.getString(632)).toString(), Display2.centerX, Display2.centerY - Resources.smallFont.getHeight(), 17, 0xFFFF00);
				}
			} else {
				Resources.labelFont.draw(Display2.graphics, new StringBuffer().append("").append(turnTimeLimit).append(" ").append(LocaleStrings.getString(632)).toString(), Display2.centerX, Display2.centerY - Resources.smallFont.getHeight(), 17, 0xFFFF00);
			}
		}
		paintSeats();
		paintGifts();
		if (canLeave) {
			refreshCardHighlights(mySeat.items);
			if (mySeat.items != null && !mySeat.items.isEmpty()) {
				int height = Resources.smallFont.getHeight() + (PaintUtil.margin << 1);
				// seatY[0] is two small-font lines above this y, so the own seat texts sit just
				// above the box.
				int y = Pile.handY - (Display2.width < 240 ? 16 : 36) - height - 15;
				Display2.graphics.setColor(0xFFFFFF);
				// Normal hands get three labels split by dividers at the quarter marks; a special
				// hand shows only the middle label.
				if (specialType == -1) {
					Resources.smallFont.draw(Display2.graphics, seatLabels[0], Display2.leftX, y + PaintUtil.margin, 17, 0xFFFF00);
					Resources.smallFont.draw(Display2.graphics, seatLabels[1], Display2.centerX, y + PaintUtil.margin, 17, 0xFFFF00);
					Resources.smallFont.draw(Display2.graphics, seatLabels[2], Display2.quarterX + Display2.centerX, y + PaintUtil.margin, 17, 0xFFFF00);
				} else {
					Resources.smallFont.draw(Display2.graphics, seatLabels[1], Display2.centerX, y + PaintUtil.margin, 17, 0xFFFF00);
				}
				Display2.graphics.drawRect(0, y, Display2.width, height);
				if (specialType == -1) {
					Display2.graphics.drawLine(Display2.quarterX, y, Display2.quarterX, y + height);
					Display2.graphics.drawLine(Display2.threeQuarterX, y, Display2.threeQuarterX, y + height);
				}
			}
			// Comparison cards are drawn while a row stage or a special reveal is active.
			if (bonusStage > 0 || flyTextIndex >= 0) {
				showFinalScores2();
			}
			if (!startBoxFlag) {
				// Until the round's start box is set, the wait delay counts down from startTime in
				// the top-left corner.
				long waitTime = delay - (System.currentTimeMillis() - startTime) / 1000L;
				if (waitTime >= 0L) {
					Resources.smallFont.draw(Display2.graphics, LocaleStrings.getString(627), PaintUtil.margin, PaintUtil.margin, 20, 0xFFFF00);
					Resources.bodyFont.draw(Display2.graphics, new StringBuffer().append("").append(waitTime).toString(), PaintUtil.margin + (Resources.smallFont.getWidth(LocaleStrings.getString(627)) >> 1), PaintUtil.margin + Resources.smallFont.getHeight(), 17, 0xFFFF00);
				}
			}
			if (scoringPending && bonusStage > 0) {
				// The caption names the row being compared, for bonusStage 1, 2 or 3.
				Resources.smallFont.draw(Display2.graphics, bonusStage == 1 ? LocaleStrings.getString(613) : bonusStage == 2 ? LocaleStrings.getString(614) : LocaleStrings.getString(615), PaintUtil.margin, PaintUtil.margin, 20, 0xFFFF00);
			}
		}
	}

	// Draws the hand being compared, or the revealed row of each opponent
	private void showFinalScores2() {
		// Nothing is drawn before results arrive.
		if (roundResults == null || roundResults.isEmpty()) {
			return;
		}
		int size = roundResults.size();
		// With an own special hand only the revealed opponent's full 13 cards are drawn, and the
		// row stages do not apply.
		if (specialType >= 0) {
			if (flyTextIndex >= 0 && flyTextIndex < scoreEntries.size()) {
				for (int j = 0; j < 13; ++j) {
					((Card) ((ScoreEntry) scoreEntries.elementAt(flyTextIndex)).cards.elementAt(j)).setRaised(0);
				}
			}
			return;
		}
		// Opponent special hands are shown whole first; flyTextIndex leaves this range once
		// advanceScoreAnimation starts the row stages.
		if (flyTextIndex >= 0 && flyTextIndex < scoreEntries.size()) {
			for (int j = 0; j < 13; ++j) {
				((Card) ((ScoreEntry) scoreEntries.elementAt(flyTextIndex)).cards.elementAt(j)).setRaised(0);
			}
			return;
		}
		// Stage 1 draws indices 0-2, stage 2 indices 3-7 and stage 3 indices 8-12 of every
		// non-special opponent. onRoundResults gives all three rows of a seat the same y, so
		// drawing one row per stage keeps them from overlapping.
		if (bonusStage > 0 && bonusStage < 4) {
			for (int i = size; --i >= 0;) {
				if (((ScoreEntry) roundResults.elementAt(i)).playerId != MainMenu.currentTicket.id && ((ScoreEntry) roundResults.elementAt(i)).kind < 0) {
					for (int j = bonusStage == 1 ? 0 : bonusStage == 2 ? 3 : 8; j < (bonusStage == 1 ? 3 : bonusStage == 2 ? 8 : 13); ++j) {
						((Card) ((ScoreEntry) roundResults.elementAt(i)).cards.elementAt(j)).setRaised(0);
					}
				}
			}
		}
	}

	/**
	 * Draws each occupied seat from slot 3 down to 0. During a round it shows the label and name,
	 * a turn icon, the money changes in the final stage, the foul or penalty badge at seat 0 and
	 * the round total; between rounds paintPlayersWait draws the seat.
	 */
	private void paintSeats() {
		for (int i = seatOrder.length; --i >= 0;) {
			Player2 p = (Player2) players.elementAt(seatOrder[i]);
			if (p == null || p.id == -1) {
				continue;
			}
			if (canLeave) {
				// The anchor follows seatX: one value for the centred slots 0 and 2, and others
				// for slot 3 at x 0 and slot 1 at the right edge.
				Resources.bodyFont.draw(Display2.graphics, p.label, seatX[i], seatY[i], i == 0 || i == 2 ? 17 : i == 3 ? 20 : 24, 0xFFFF00);
				Resources.labelFont.draw(Display2.graphics, p.name, seatX[i], seatY[i] + Resources.bodyFont.getHeight(), i == 0 || i == 2 ? 17 : i == 3 ? 20 : 24, 0xFFFFFF);
				// seatIndex is -1 after resetTable, 0 after markSeatReady and 1 for an own special
				// hand, so the icon marks seats flagged by one of those two.
				if (p.seatIndex >= 0 && bonusStage != 4) {
					Display2.graphics.drawImage(Resources.turnIcon, seatX[i], i == 0 ? seatY[i] : seatY[i] + Resources.smallFont.getHeight() + Resources.labelFont.getHeight(), i == 0 ? 33 : i == 2 ? 17 : i == 3 ? 20 : 24);
				} else if (bonusStage == 4 && roundResults != null) {
					for (int j = 0; j < roundResults.size(); ++j) {
						ScoreEntry entry = (ScoreEntry) roundResults.elementAt(j);
						// An opponent's change goes under their name; the own change goes above
						// seatY[0], centred on seat 0.
						if (entry.playerId == p.id && entry.playerId != mySeat.id) {
							Resources.smallFont.draw(Display2.graphics, new StringBuffer().append(entry.change > 0 ? "+" : "-").append(Math.abs(entry.change)).append(" ").append(LocaleStrings.getString(604)).toString(), seatX[i], seatY[i] + Resources.smallFont.getHeight() + Resources.labelFont.getHeight(), i == 2 ? 17 : i == 3 ? 20 : 24);
						} else if (entry.playerId == p.id && entry.playerId == mySeat.id) {
							Resources.smallFont.draw(Display2.graphics, new StringBuffer().append(entry.change > 0 ? "+" : "-").append(Math.abs(entry.change)).append(" ").append(LocaleStrings.getString(604)).toString(), seatX[0], seatY[0] - Resources.smallFont.getHeight(), 17);
						}
					}
				}
				if ((foulWarning || penaltyShown) && i == 0) {
					Display2.graphics.drawImage(Resources.foulIcon, Display2.width, seatY[0] - (Resources.foulIcon.getHeight() >> 1), 24);
					// For language 0 the penalty badge uses two hard-coded lines instead of string
					// 631.
					if (penaltyShown && LocaleStrings.language == 0) {
						Resources.smallFont.draw(Display2.graphics, "S\u1EADp", Display2.width - (Resources.foulIcon.getWidth() >> 1), seatY[0] - (Resources.foulIcon.getHeight() >> 1) + 2, 17);
						Resources.smallFont.draw(Display2.graphics, "h\u1EA7m", Display2.width - (Resources.foulIcon.getWidth() >> 1), seatY[0] - (Resources.foulIcon.getHeight() >> 1) + 2 + Resources.smallFont.getHeight(), 17);
					} else {
						Resources.smallFont.draw(Display2.graphics, penaltyShown ? LocaleStrings.getString(631) : LocaleStrings.getString(625), Display2.width - (Resources.foulIcon.getWidth() >> 1), seatY[0] - (Resources.foulIcon.getHeight() >> 1) + (Resources.foulIcon.getHeight() - Resources.smallFont.getHeight() >> 1), 17);
					}
				}
				// The first result entry's total is drawn beside hintSlot once scoring has ended;
				// a zero total hides it, and a positive one gets a plus sign.
				if (!scoringPending && canLeave && roundResults != null && ((ScoreEntry) roundResults.elementAt(0)).total != 0) {
					hintSlot.setRaised(0);
					Resources.bodyFont.draw(Display2.graphics, new StringBuffer().append(((ScoreEntry) roundResults.elementAt(0)).total > 0 ? "+" : "").append(((ScoreEntry) roundResults.elementAt(0)).total).append(" ").append(LocaleStrings.getString(604)).toString(), 26 + PaintUtil.margin, hintSlot.posY - 8, 20);
				}
			} else {
				paintPlayersWait(canLeave, i, p, MainMenu.instance, ownerId);
			}
		}
	}

	/**
	 * Starts a round when the first two arguments match this screen's roomId and tableId. The own
	 * Pile gets the given cards and every other Pile gets 13 placeholder cards of value -1, and
	 * arranging opens unless qaceType names a special hand.
	 */
	public final void onRoundResultsSetup(byte totalCards, byte myCount, Vector allResults, int smartDelay, byte qaceType) {
		resetTable();
		if (touchScreen) {
			leftSoftButton.pressed = false;
			leftSoftButton.focused = false;
			rightSoftButton.focused = false;
			rightSoftButton.pressed = false;
		}
		// A deal addressed to another room or table is ignored, although resetTable has already
		// run.
		if (totalCards == roomId && myCount == tableId) {
			if (MainMenu.currentTicket.id == ownerId) {
				hideDialog();
			}
			// delay and startTime feed the wait counter that paintBackground shows while
			// startBoxFlag is false.
			delay = smartDelay;
			startTime = System.currentTimeMillis();
			for (int i = 0; i < players.size(); ++i) {
				Pile p = (Pile) players.elementAt(i);
				if (p.id == MainMenu.currentTicket.id) {
					// The own Pile takes the Vector itself and becomes seat slot 0.
					p.items = allResults;
					seatOrder[0] = i;
					p.layoutItems();
				} else {
					p.items = new Vector();
					for (int j = 0; j < 13; ++j) {
						p.items.addElement(new Card((byte) -1, (byte) 16));
					}
				}
			}
			// Passing true lets classifyHand sort each row in place, so every row of the dealt
			// hand ends up ordered by value and labelled.
			layoutHand(true);
			canLeave = true;
			startBoxFlag = false;
			waitingForDeal = false;
			penaltyShown = false;
			fireCommand = confirmButton;
			specialType = qaceType;
			scoreEntries.removeAllElements();
			// A special hand is scored as dealt: arranging stays locked, the player is alerted
			// with the hand name and the own seat gets seatIndex 1.
			if (qaceType >= 0) {
				fireCommand = waitCommand;
				rightCommand = null;
				waitingForDeal = true;
				foulWarning = false;
				buzz(handTypeLabel(qaceType), LocaleStrings.getString(626));
				mySeat.seatIndex = 1;
				seatLabels[1] = handTypeLabel(specialType);
			} else {
				rightCommand = cancelButton;
			}
			updateCommands();
		}
	}

	// Draws the own hand, with the dragged card on top
	private void refreshCardHighlights(Vector cards) {
		if (cards == null || cards.isEmpty()) {
			return;
		}
		if (dragCard != null) {
			dragCard.paintLarge(1);
		}
		for (int i = 0, size = cards.size(); i < size; ++i) {
			Card card = (Card) cards.elementAt(i);
			if (Pile.cardGap <= Pile.cardWidth >> 1 && i != cards.size() - 1 && !card.selected && i != swapIndex - 1 && i != cursorIndex) {
				if (Display2.width < 240) {
					card.setRaised(i == cursorIndex ? 1 : 0);
				} else {
					card.paintLarge(i == cursorIndex ? 1 : 0);
				}
			} else if (Display2.width < 240) {
				card.setRaised(i == cursorIndex ? 1 : 0);
			} else {
				card.paintLarge(i == cursorIndex ? 1 : 0);
			}
		}
	}

	/**
	 * Builds the game menu from the current state. The action command appears only while
	 * arranging; between rounds the owner gets bet, kick (with a second player seated) and
	 * password; help and exit are always present. Stand-up needs a second player, and for a
	 * non-owner it also needs the user to be ready between rounds or seated in a running round.
	 */
	protected final void showGameMenu() {
		Vector menuItems = new Vector();
		if (canLeave && !waitingForDeal) {
			menuItems.addElement(actionButton);
		}
		int playerCount = 0;
		for (int i = 0; i < players.size(); ++i) {
			if (((Pile) players.elementAt(i)).id != -1) {
				++playerCount;
			}
		}
		if (ownerId == MainMenu.currentTicket.id && !canLeave) {
			menuItems.addElement(betCommand);
			if (playerCount > 1) {
				menuItems.addElement(kickCommand);
			}
		}
		if (!canLeave && ownerId == MainMenu.currentTicket.id) {
			menuItems.addElement(passwordCommand);
		}
		menuItems.addElement(helpCommand);
		if (playerCount > 1) {
			if (MainMenu.currentTicket.id != ownerId) {
				for (int i = 0; i < players.size(); ++i) {
					Pile p = (Pile) players.elementAt(i);
					if ((p.ready && p.id == MainMenu.currentTicket.id && !canLeave) || (p.id == MainMenu.currentTicket.id && canLeave)) {
						menuItems.addElement(standUpCommand);
						break;
					}
				}
			} else {
				menuItems.addElement(standUpCommand);
			}
		}
		menuItems.addElement(exitCommand);
		showMenu(menuItems, 0);
	}

	/**
	 * Options menu of invite, info, sound and the seat-option submenu handled as id 116.
	 */
	protected final void showOptionsMenu() {
		Vector menuItems = new Vector();
		menuItems.addElement(inviteCommand);
		menuItems.addElement(infoCommand);
		menuItems.addElement(soundCommand);
		menuItems.addElement(seatMenuButton);
		showMenu(menuItems, 0);
	}

	/**
	 * Clears the previous round. It first replays deferred joins and leaves in arrival order, then
	 * resets the results, the own hand, all flags and seat markers, and recomputes the seat order
	 * and commands. It sets mySeat.items to null, so a new hand has to be supplied before the rows
	 * are laid out again.
	 */
	protected final void resetTable() {
		if (!pendingJoinEvents.isEmpty()) {
			for (int i = 0, size = pendingJoinEvents.size(); i < size; ++i) {
				Object[] event = (Object[]) pendingJoinEvents.elementAt(i);
				int type = ((Integer) event[0]).intValue();
				// Type 0 is a deferred leave and type 1 a deferred join, matching what
				// onSomeOneLeaveBoard and onSomeOneJoinBoard queue.
				if (type == 0) {
					removePlayer((Integer) event[1]);
				} else if (type == 1) {
					addPlayer((Integer) event[1], (Player2) event[2]);
				}
			}
			pendingJoinEvents.removeAllElements();
		}
		flyTextIndex = -1;
		specialType = -1;
		scoreEntries.removeAllElements();
		roundResults = null;
		scoringPending = false;
		mySeat.items = null;
		canLeave = false;
		startBoxFlag = false;
		penaltyShown = false;
		waitingForDeal = true;
		bonusStage = 0;
		for (int i = players.size(); --i >= 0;) {
			((Player2) players.elementAt(i)).seatIndex = -1;
		}
		rightCommand = null;
		fireCommand = null;
		swapIndex = -1;
		selectionSnapshot = null;
		cursorIndex = 0;
		updateSeatOrder();
		updateCommands();
	}

	/**
	 * Flips the own seat's ready flag through the server. Becoming ready is refused with an alert
	 * when the user's money is below the bet; un-readying is always sent.
	 */
	protected final void toggleReady() {
		boolean ready = !((Pile) players.elementAt(seatOrder[0])).ready;
		if (ready && MainMenu.currentTicket.getMoney() < betMoney) {
			Dialog.showAlert(LocaleStrings.getString(177), false);
			return;
		}
		Network.sendReady(roomId, tableId, ready);
	}

	/**
	 * Returns {x, y} where a gift for the player lands, based on the seat slot and on whether a
	 * round runs. An id not at the table gives slot -1 and the default {0, 0}.
	 */
	public final int[] getGiftLocation(int playerId) {
		byte seat = seatIndexOf(playerId);
		int[] location = new int[2];
		switch (seat) {
		case 0:
			if (canLeave) {
				location[0] = seatX[seat] + 20;
				location[1] = seatY[seat] - (Resources.smallFont.getHeight() << 1);
				break;
			}
			location[0] = 32;
			location[1] = Display2.height - 40 - (PaintUtil.iconSize << 1);
			break;
		case 1:
			if (canLeave) {
				location[0] = seatX[seat] - 60;
				location[1] = seatY[seat] + (Resources.smallFont.getHeight() << 1);
				break;
			}
			location[0] = Display2.centerX + 40 + 10;
			location[1] = Display2.height - 40 - (PaintUtil.iconSize << 1);
			break;
		case 2:
			if (canLeave) {
				location[0] = seatX[seat] + 20;
				location[1] = Resources.smallFont.getHeight() << 1;
				break;
			}
			location[0] = Display2.centerX + 40 + 8;
			location[1] = 3 * Resources.smallFont.getHeight();
			break;
		case 3:
			if (canLeave) {
				location[0] = 60;
				location[1] = seatY[seat] + (Resources.smallFont.getHeight() << 1);
				break;
			}
			location[0] = 35;
			location[1] = 3 * Resources.smallFont.getHeight();
			break;
		default:
			break;
		}
		return location;
	}

	/**
	 * Shows a chat line in the sender's bubble. An unexpired bubble for that seat gets the text
	 * appended on a new line; otherwise a new bubble is made. show receives seat during a round
	 * and seat + 8 otherwise.
	 */
	public final void onChat(int playerId, String message) {
		byte seat = seatIndexOf(playerId);
		ChatBubble bubble = ChatBubble.find(seat);
		if (bubble != null && !bubble.expired) {
			bubble.addText(new StringBuffer().append(bubble.text).append("\n").append(message).toString());
		} else {
			bubble = new ChatBubble();
			bubble.seat = seat;
			// Slots 0 and 2 start at the quarter mark, and the side slots at the centre.
			bubble.posX = seat != 0 && seat != 2 ? Display2.centerX : Display2.quarterX;
			bubble.addText(message);
		}
		if (canLeave) {
			bubble.show(40, seat);
			return;
		}
		bubble.show(40, seat + 8);
	}

	/**
	 * After the base class stores the table, this rebuilds the seat order and takes the Pile whose
	 * id is the current user's as mySeat.
	 */
	public final void setPlayers(byte room, byte table, int bet, int owner, Vector playerList, int time) {
		super.setPlayers(room, table, bet, owner, playerList, time);
		updateSeatOrder();
		for (int i = playerList.size(); --i >= 0;) {
			if (((Player2) playerList.elementAt(i)).id == MainMenu.currentTicket.id) {
				mySeat = (Pile) playerList.elementAt(i);
			}
		}
	}

	/**
	 * While the results are on screen (startBoxFlag), a join is queued for resetTable instead of
	 * changing the seats under the animation.
	 */
	public final void onSomeOneJoinBoard(int playerId, Player2 player) {
		if (startBoxFlag) {
			pendingJoinEvents.addElement(new Object[] { new Integer(1), new Integer(playerId), player });
			return;
		}
		addPlayer(playerId, player);
		updateSeatOrder();
		updateCommands();
	}

	/**
	 * A leave during the results is queued too, but the owner change applies at once. During a
	 * round the seat order is not recomputed, so the slot positions stay stable.
	 */
	public final void onSomeOneLeaveBoard(int playerId, int newOwnerId) {
		if (startBoxFlag) {
			pendingJoinEvents.addElement(new Object[] { new Integer(0), new Integer(playerId) });
			setOwner(newOwnerId);
			return;
		}
		removePlayer(playerId);
		setOwner(newOwnerId);
		if (!canLeave) {
			updateSeatOrder();
			updateCommands();
		}
	}

	public final void onSomeOneReady(int playerId, boolean ready) {
	}

	// Labels the three rows (3, 5 and 5 cards) and flags a foul when they are out of order
	private void layoutHand(boolean selected) {
		// Copies each row into its own Vector, names it and writes the copy back, so with selected
		// true each row of mySeat.items ends up sorted by value. The hand needs at least 13 cards.
		Vector front = new Vector();
		for (int i = 0; i < 3; ++i) {
			front.addElement(mySeat.items.elementAt(i));
		}
		seatLabels[0] = describeHand(front, selected);
		for (int i = 0; i < 3; ++i) {
			mySeat.items.setElementAt(front.elementAt(i), i);
		}
		Vector middle = new Vector();
		for (int i = 3; i < 8; ++i) {
			middle.addElement(mySeat.items.elementAt(i));
		}
		seatLabels[1] = describeHand(middle, selected);
		for (int i = 3; i < 8; ++i) {
			mySeat.items.setElementAt(middle.elementAt(i - 3), i);
		}
		Vector back = new Vector();
		for (int i = 8; i < 13; ++i) {
			back.addElement(mySeat.items.elementAt(i));
		}
		seatLabels[2] = describeHand(back, selected);
		for (int i = 8; i < 13; ++i) {
			mySeat.items.setElementAt(back.elementAt(i - 8), i);
		}
		// compareHands returns -1 when its first argument is stronger, so a foul is a front row
		// beating the middle or a middle beating the back: a front pair against a middle high card
		// gives -1. 1989 marks rows that cannot be compared.
		int result1 = compareHands(front, middle);
		int result2 = compareHands(middle, back);
		foulWarning = result1 == 1989 || result2 == 1989 || result1 < 0 || result2 < 0;
	}

	/**
	 * Maps classifyHand's result to a localized hand name, with an empty string for invalid or
	 * empty input.
	 */
	private String describeHand(Vector cards, boolean sort) {
		if (cards == null || cards.isEmpty()) {
			return "";
		}
		switch (classifyHand(cards, sort)) {
		case -1:
			return "";
		case 0:
			return LocaleStrings.getString(617);
		case 1:
			return LocaleStrings.getString(624);
		case 2:
			return LocaleStrings.getString(619);
		case 3:
			return LocaleStrings.getString(623);
		case 4:
			return LocaleStrings.getString(618);
		case 5:
			return LocaleStrings.getString(620);
		case 6:
			return LocaleStrings.getString(616);
		case 7:
			return LocaleStrings.getString(622);
		case 8:
			return LocaleStrings.getString(621);
		default:
			return "";
		}
	}

	// Classify a 3-card or 5-card hand: -1=invalid, 0=high, 1=pair, 2=2pair, 3=trips, 4=straight, 5=flush, 6=full house, 7=4-of-kind, 8=straight flush
	private static byte classifyHand(Vector cards, boolean sort) {
		// Only rows of 3 or 5 cards are classified.
		if (cards == null || cards.isEmpty() || cards.size() != 5 && cards.size() != 3) {
			return -1;
		}
		int handSize = cards.size();
		// With sort true the caller's Vector is reordered in place, which layoutHand depends on.
		if (sort) {
			NinePatch.sortByValue(cards);
		}
		byte[] sorted = new byte[handSize];
		for (int i = 0; i < handSize; ++i) {
			sorted[i] = ((Card) cards.elementAt(i)).value;
		}
		// Card values encode rank as value / 4 and suit as value % 4; sorting the copy puts equal
		// ranks next to each other.
		NinePatch.sortBytes(sorted);
		boolean allSameSuit = true;
		int pairs = 0, trips = 0, consecutive = 0;
		// consecutive counts the extra cards that share the current rank: 1 closes a pair, 2 three
		// of a kind and 3 four of a kind. A 3-card row returns at its first pair.
		for (int i = 1; i < handSize; ++i) {
			if (allSameSuit && sorted[i] % 4 != sorted[i - 1] % 4) {
				allSameSuit = false;
			}
			if (sorted[i] / 4 == sorted[i - 1] / 4) {
				++consecutive;
			} else {
				switch (consecutive) {
				case 1:
					if (handSize == 3) {
						return 1;
					}
					++pairs;
					break;
				case 2:
					++trips;
					break;
				case 3:
					return 7;
				default:
					break;
				}
				consecutive = 0;
			}
		}
		// Closes the last run after the loop. A 3-card row without a pair is high card, so
		// straights and flushes are found only in 5-card rows.
		switch (consecutive) {
		case 0:
			if (handSize == 3) {
				return 0;
			}
			break;
		case 1:
			if (handSize == 3) {
				return 1;
			}
			++pairs;
			break;
		case 2:
			if (handSize == 3) {
				return 3;
			}
			++trips;
			break;
		case 3:
			return 7;
		default:
			break;
		}
		// Example: ranks 5,5,5,9,9 close a run of 2 at index 3 (trips) and end with a run of 1
		// (pair), giving full house 6.
		if (trips > 0) {
			return (byte) (pairs > 0 ? 6 : 3);
		}
		if (pairs == 2) {
			return 2;
		}
		if (pairs == 1) {
			return 1;
		}
		// A straight spans exactly handSize - 1 ranks, or it wraps with rank 12 on top and rank 3
		// just below, which with no duplicates means ranks 0,1,2,3,12.
		int lowRank = sorted[0] / 4;
		int highRank = sorted[sorted.length - 1] / 4;
		boolean isStraight = highRank - lowRank == handSize - 1
				|| sorted[sorted.length - 1] / 4 == 12 && sorted[sorted.length - 2] / 4 == 3;
		if (!isStraight) {
			return (byte) (allSameSuit ? 5 : 0);
		}
		return (byte) (allSameSuit ? 8 : 4);
	}

	/**
	 * Gives the player's seat seatIndex 0, which makes paintSeats draw the turn icon there.
	 */
	public final void markSeatReady(int playerId) {
		hideDialog();
		for (int i = players.size(); --i >= 0;) {
			if (((Pile) players.elementAt(i)).id == playerId) {
				((Pile) players.elementAt(i)).seatIndex = 0;
			}
		}
	}

	/**
	 * Replaces the own hand with cards built from the first 13 values and relabels the rows
	 * without sorting; the array needs at least 13 values.
	 */
	public final void onHandDealt(byte[] cardValues) {
		hideDialog();
		Vector cards = new Vector();
		for (int i = 0; i < 13; ++i) {
			cards.addElement(new Card(cardValues[i], (byte) 16));
		}
		mySeat.items = cards;
		mySeat.layoutItems();
		layoutHand(false);
	}

	/**
	 * Takes the round's score entries. It locks input, clears ready flags, sets specialType and
	 * the labels from the own entry, collects special opponents and lays out every opponent's
	 * cards. It then starts the animation that update advances every two seconds.
	 */
	public final void onRoundResults(Vector results) {
		hideAllDialog();
		leftCommand = menuCommand;
		fireCommand = waitCommand;
		rightCommand = null;
		startBoxFlag = true;
		waitingForDeal = true;
		for (int i = players.size(); --i >= 0;) {
			((Player2) players.elementAt(i)).ready = false;
		}
		roundResults = results;
		bonusStage = 0;
		flyTextIndex = -1;
		int resultCount = results.size();
		int playerCount = resultCount;
		// Runs from the last entry down, so each opponent is compared with specialType as it
		// stands when that opponent is reached; the own entry's kind applies only to entries at
		// lower indices.
		while (--playerCount >= 0) {
			ScoreEntry entry = (ScoreEntry) results.elementAt(playerCount);
			if (entry.playerId == MainMenu.currentTicket.id) {
				specialType = entry.kind;
				if (specialType == -2) {
					seatLabels[1] = LocaleStrings.getString(625);
					foulWarning = true;
				} else if (specialType >= 0) {
					foulWarning = false;
					seatLabels[1] = handTypeLabel(specialType);
				}
			} else {
				// Only opponents whose special hand is at least as high as the own kind enter the
				// one-by-one reveal.
				if (entry.kind >= 0 && entry.kind >= specialType) {
					scoreEntries.addElement(entry);
				}
				Vector cards = entry.cards;
				byte seatPos = seatIndexOf(entry.playerId);
				boolean allSameRow = entry.kind >= 0;
				int startX = 0;
				int startY = 0;
				// A special hand is laid out as one row of 13 cards at 13-pixel steps, starting at
				// (Display2.width - 182) / 2.
				if (allSameRow) {
					startX = (Display2.width - 182) >> 1;
					startY = Display2.centerY - 32;
				}
				for (int i = 0, size = cards.size(); i < size; ++i) {
					int afterX, afterY;
					Card card;
					if (allSameRow) {
						card = (Card) cards.elementAt(i);
						afterX = startX;
						card.posX = afterX + i * 13;
						afterY = startY;
					} else {
						// A normal hand gets three rows that restart at indices 0, 3 and 8 at the
						// seat's position. For slot 1 the front row starts 26 pixels from the
						// right edge and the longer rows 52 pixels from it, and all rows share one
						// y.
						if (i == 0 || i == 3 || i == 8) {
							switch (seatPos) {
							case 1:
								startX = i == 0 ? Display2.width - 26 + 26 : Display2.width - 52 + 26;
								startX -= 26;
								startY = Display2.centerY;
								break;
							case 2:
								startX = Display2.centerX - 26;
								startY = (Resources.smallFont.getHeight() << 1) + 16;
								break;
							case 3:
								startX = 13;
								startY = Display2.centerY;
								break;
							default:
								break;
							}
						}
						afterX = i < 3 ? i * 13 : i < 8 ? (i - 3) * 13 : (i - 8) * 13;
						card = (Card) cards.elementAt(i);
						card.posX = startX + afterX;
						afterY = startY;
					}
					((Card) cards.elementAt(i)).posY = afterY;
				}
			}
		}
		scoringPending = true;
		// With a single entry there is nothing to compare, so the final scores come at once.
		if (resultCount == 1) {
			specialType = -1;
			showFinalScores();
		} else {
			advanceScoreAnimation();
		}
		// Restarts the two-second step timer used by update.
		startTime = System.currentTimeMillis();
	}

	// Toggles the cards of one row: 0 front, 1 middle, 2 back
	private void resetSegment(int i) {
		// Lays the hand out again, then toggles indices 0-2, 3-7 or 8-12 for row 0, 1 or 2, so the
		// row being compared changes its selection state.
		mySeat.layoutItems();
		int beginIdx = i == 0 ? 0 : i == 1 ? 3 : 8;
		int length = i == 0 ? 3 : i == 1 ? 8 : 13;
		for (; beginIdx < length; ++beginIdx) {
			((Card) mySeat.items.elementAt(beginIdx)).toggle();
		}
	}

	/**
	 * Returns the seat slot (the index into seatOrder) that holds the player, or -1 when no slot
	 * does.
	 */
	private byte seatIndexOf(int playerId) {
		for (int i = seatOrder.length; --i >= 0;) {
			if (((Player2) players.elementAt(seatOrder[i])).id == playerId) {
				return (byte) i;
			}
		}
		return -1;
	}

	// Advances the score reveal by one step; shows the final scores when done
	private void advanceScoreAnimation() {
		// Each call is one two-second step. With an own special hand the scoreEntries are revealed
		// one by one; otherwise special opponents come first, then up to three row stages, then
		// showFinalScores.
		int resultCount = roundResults.size();
		if (specialType >= 0) {
			if (scoreEntries.isEmpty()) {
				showFinalScores();
				return;
			}
			// Trace with one entry: the first call sets flyTextIndex to 0 and shows fly texts, the
			// second sets it to 1 and shows nothing, and the third resets it to -1 and shows the
			// final scores.
			if (flyTextIndex < scoreEntries.size()) {
				++flyTextIndex;
				if (flyTextIndex >= 0 && flyTextIndex < scoreEntries.size()) {
					ScoreEntry entry = (ScoreEntry) scoreEntries.elementAt(flyTextIndex);
					// In this branch the opponent always gets the plus and the own seat the minus,
					// each the delta times the bet.
					showFlyText(entry.playerId, new StringBuffer().append("+").append(Math.abs(entry.delta) * betMoney).toString());
					showFlyText(mySeat.id, new StringBuffer().append("-").append(Math.abs(entry.delta) * betMoney).toString());
				}
				return;
			}
			flyTextIndex = -1;
		} else {
			if (!scoreEntries.isEmpty() && flyTextIndex < scoreEntries.size() - 1) {
				++flyTextIndex;
				if (flyTextIndex < scoreEntries.size()) {
					ScoreEntry entry = (ScoreEntry) scoreEntries.elementAt(flyTextIndex);
					// The signs are read from the own side: delta 2 with bet 100 shows -200 for
					// the opponent and +200 for the own seat.
					showFlyText(entry.playerId, new StringBuffer().append(entry.delta < 0 ? "+" : "-").append(Math.abs(entry.delta) * betMoney).toString());
					showFlyText(mySeat.id, new StringBuffer().append(entry.delta > 0 ? "+" : "-").append(Math.abs(entry.delta) * betMoney).toString());
				}
				return;
			}
			// Row stages run only when some opponent has no special hand and fewer than three
			// stages have run. flyTextIndex is parked at scoreEntries.size() so that
			// showFinalScores2 draws rows instead of a special hand.
			if (scoreEntries.size() < roundResults.size() - 1 && bonusStage < 3) {
				flyTextIndex = scoreEntries.size();
				++bonusStage;
				resetSegment(bonusStage - 1);
				int stageTotal = 0;
				for (int i = resultCount; --i >= 0;) {
					ScoreEntry entry = (ScoreEntry) roundResults.elementAt(i);
					if (entry.playerId != MainMenu.currentTicket.id && entry.kind < 0) {
						// Stage values are from the own point of view, so an opponent whose value
						// is 0 or less is shown with a plus.
						int stageDelta = bonusStage == 1 ? entry.stage1 : bonusStage == 2 ? entry.stage2 : entry.stage3;
						stageTotal += stageDelta;
						showFlyText(entry.playerId, new StringBuffer().append(stageDelta <= 0 ? "+" : "-").append(Math.abs(stageDelta) * betMoney).toString());
					}
				}
				// The summed value goes into the first result entry's field for this stage and
				// shows on the own seat. Stage values 1 and -3 at bet 100 give -2, shown as -200.
				if (specialType < 0) {
					switch (bonusStage) {
					case 1:
						((ScoreEntry) roundResults.elementAt(0)).stage1 = stageTotal;
						break;
					case 2:
						((ScoreEntry) roundResults.elementAt(0)).stage2 = stageTotal;
						break;
					case 3:
						((ScoreEntry) roundResults.elementAt(0)).stage3 = stageTotal;
						break;
					default:
						break;
					}
					showFlyText(mySeat.id, new StringBuffer().append(stageTotal < 0 ? "-" : "+").append(Math.abs(stageTotal) * betMoney).toString());
				}
				return;
			}
		}
		// Reached once all reveals and stages are done.
		showFinalScores();
	}

	/**
	 * Each frame this steps the score animation once 2000 ms have passed while scoringPending is
	 * set, keeping the wait command on fire.
	 */
	public final void update() {
		super.update();
		updateGifts();
		if (scoringPending && System.currentTimeMillis() - startTime >= 2000L) {
			fireCommand = waitCommand;
			advanceScoreAnimation();
			startTime = System.currentTimeMillis();
		}
		if (canLeave && !scoringPending && startBoxFlag) {
			for (int i = 0; i < players.size(); ++i) {
				players.elementAt(i);
			}
		}
	}

	/**
	 * Names a special hand kind from 0 to 7; any other value gives null.
	 */
	private static String handTypeLabel(byte type) {
		switch (type) {
		case 0:
			return LocaleStrings.getString(608);
		case 1:
			return LocaleStrings.getString(612);
		case 2:
			return LocaleStrings.getString(611);
		case 3:
			return LocaleStrings.getString(606);
		case 4:
			return LocaleStrings.getString(609);
		case 5:
			return LocaleStrings.getString(610);
		case 6:
			return LocaleStrings.getString(605);
		case 7:
			return LocaleStrings.getString(607);
		default:
			return null;
		}
	}

	/**
	 * Applies the results: fly texts and money updates for every entry, per-row scores in the own
	 * labels for a normal hand, and the penalty badge. Scoring then ends with bonusStage 4 and the
	 * ready command.
	 */
	private void showFinalScores() {
		for (int i = 0, resultCount = roundResults.size(); i < resultCount; ++i) {
			ScoreEntry entry = (ScoreEntry) roundResults.elementAt(i);
			showFlyText(entry.playerId, new StringBuffer().append(entry.moneyChange >= 0 ? "+" : "").append(entry.moneyChange).toString());
			Player2 p;
			if ((p = getPlayer(entry.playerId)) != null && p.id != -1) {
				// Money is updated locally by adding moneyChange to the seated player's balance.
				p.setMoney(p.getMoney() + entry.moneyChange);
			}
			// Only when specialType is -1; a special hand or a foul (-2) keeps its label.
			if (entry.playerId == mySeat.id && specialType == -1) {
				seatLabels[0] = new StringBuffer().append(entry.stage1 >= 0 ? "+" : "-").append(Math.abs(entry.stage1)).append(" ").append(LocaleStrings.getString(604)).toString();
				seatLabels[1] = new StringBuffer().append(entry.stage2 >= 0 ? "+" : "-").append(Math.abs(entry.stage2)).append(" ").append(LocaleStrings.getString(604)).toString();
				seatLabels[2] = new StringBuffer().append(entry.stage3 >= 0 ? "+" : "-").append(Math.abs(entry.stage3)).append(" ").append(LocaleStrings.getString(604)).toString();
			}
			if (!penaltyShown && entry.playerId != mySeat.id && ((entry.outcome == 2 || entry.outcome == 4) && entry.stage1 < 0)) {
				penaltyShown = true;
			}
		}
		mySeat.layoutItems();
		scoringPending = false;
		fireCommand = readyCommand;
		bonusStage = 4;
		// Moves flyTextIndex past the special entries, so showFinalScores2 draws nothing more.
		flyTextIndex = scoreEntries.size();
	}

	// Drag cards between zones
	public final void pointerPressed(int x, int y) {
		// A tap on the hand counts only while arranging is open, no menu or dialog shows and y is
		// above the bottom title bar. The search starts from the last index, so where cards
		// overlap the higher index wins.
		if (!scoringPending && canLeave && !waitingForDeal && bonusStage != 4 && activeMenu == null && activeDialog == null && y < Display2.height - PaintUtil.titleHeight) {
			for (int i = mySeat.items.size(); --i >= 0;) {
				if (((Card) mySeat.items.elementAt(i)).contains(x, y)) {
					cursorIndex = i;
					showInviteMenu();
					// The tapped card is selected through showInviteMenu, and a copy of it starts
					// following the pointer.
					dragCard = new Card(((Card) mySeat.items.elementAt(i)).value, (byte) 16);
					dragCard.posX = ((Card) mySeat.items.elementAt(i)).posX;
					dragCard.posY = ((Card) mySeat.items.elementAt(i)).posY;
					dragFromIndex = i;
					return;
				}
			}
		}
		super.pointerPressed(x, y);
	}

	public final void pointerReleased(int x, int y) {
		// Ends any drag; the hand keeps whatever order the swaps produced.
		dragCard = null;
		dragFromIndex = -1;
		super.pointerReleased(x, y);
	}

	public final void pointerDragged(int x, int y) {
		// The copy follows the pointer. When x falls in a card's column, that card swaps with the
		// dragged one, dragFromIndex moves to its new place and the rows are relabelled.
		if (dragCard != null) {
			dragCard.posX = x;
			dragCard.posY = y;
			for (int i = mySeat.items.size(); --i >= 0;) {
				if (((Card) mySeat.items.elementAt(i)).inColumn(x) && dragFromIndex >= 0) {
					NinePatch.swap(mySeat.items, dragFromIndex, i);
					dragFromIndex = i;
					cursorIndex = i;
					layoutHand(false);
					return;
				}
			}
		}
		super.pointerDragged(x, y);
	}

	// Compares two hands; returns -1 if the first is stronger, 1 if weaker, 0 if equal, 1989 if they cannot be compared
	private int compareHands(Vector cards1, Vector cards2) {
		if (cards1 == null || cards1.isEmpty() || cards2 == null || cards2.isEmpty()) {
			return 1989;
		}
		// The higher classification wins outright; a tie is broken by the ranks that matter for
		// that kind.
		short t1 = (short) classifyHand(cards1, false);
		short t2 = (short) classifyHand(cards2, false);
		if (t1 > t2) {
			return -1;
		}
		if (t1 < t2) {
			return 1;
		}
		byte[] v1, v2;
		switch (t1) {
		case 0:
		case 5:
			return compareBySmallest(cards1, cards2);
		case 1:
			// For a pair, the first equal neighbours among the sorted ranks give the pair rank,
			// and equal pairs fall back to the top rank.
			v1 = handRanks(cards1);
			v2 = handRanks(cards2);
			byte pair1 = -1;
			byte pair2 = -1;
			for (int i = 1; i < v1.length; ++i) {
				if (v1[i - 1] == v1[i]) {
					pair1 = v1[i];
					break;
				}
			}
			for (int i = 1; i < v2.length; ++i) {
				if (v2[i - 1] == v2[i]) {
					pair2 = v2[i];
					break;
				}
			}
			if (pair1 == -1 || pair2 == -1) {
				return 1989;
			}
			if (pair1 > pair2) {
				return -1;
			}
			if (pair1 < pair2) {
				return 1;
			}
			return compareBySmallest(cards1, cards2);
		case 2:
			// In five sorted ranks holding two pairs, index 3 always belongs to the higher pair
			// and index 1 to the lower: 2,2,5,5,11 gives 5 and 2, and 1,4,4,8,8 gives 8 and 4.
			v1 = handRanks(cards1);
			v2 = handRanks(cards2);
			if (v1[3] > v2[3]) {
				return -1;
			}
			if (v1[3] < v2[3]) {
				return 1;
			}
			if (v1[1] > v2[1]) {
				return -1;
			}
			if (v1[1] < v2[1]) {
				return 1;
			}
			return compareBySmallest(cards1, cards2);
		case 3:
		case 6:
		case 7:
			// For trips, full house and four of a kind, the middle sorted rank always lies in the
			// largest group.
			return compareByThird(cards1, cards2);
		case 4:
		case 8:
			// Straights and straight flushes compare the top rank, then the rank below it.
			return compareByFourth(cards1, cards2);
		default:
			return 1989;
		}
	}

	// Returns sorted copy of rank values
	private static byte[] handRanks(Vector cards) {
		// Uses each card's rank field rather than value / 4, and returns null for a null or empty
		// Vector.
		if (cards != null && !cards.isEmpty()) {
			byte[] values = new byte[cards.size()];
			for (int i = 0, size = values.length; i < size; ++i) {
				values[i] = (byte) ((Card) cards.elementAt(i)).rank;
			}
			NinePatch.sortBytes(values);
			return values;
		}
		return null;
	}

	// Compares the highest ranks of the two hands
	private int compareBySmallest(Vector cards1, Vector cards2) {
		// Only the last sorted rank of each hand is compared, and a tie there returns 0.
		int size1 = cards1.size();
		int size2 = cards2.size();
		byte[] ranks1 = handRanks(cards1);
		byte[] ranks2 = handRanks(cards2);
		if (Math.min(size1, size2) > 0) {
			if (ranks1[size1 - 1] > ranks2[size2 - 1]) {
				return -1;
			}
			if (ranks1[size1 - 1] < ranks2[size2 - 1]) {
				return 1;
			}
			return 0;
		}
		return 1989;
	}

	// Compares the fifth and then the fourth ranks
	private int compareByFourth(Vector cards1, Vector cards2) {
		byte[] ranks1 = handRanks(cards1);
		byte[] ranks2 = handRanks(cards2);
		// Both hands must have 5 cards. 3-card rows never reach this method, because classifyHand
		// never rates them as straights.
		if (ranks1[4] > ranks2[4]) {
			return -1;
		}
		if (ranks1[4] < ranks2[4]) {
			return 1;
		}
		if (ranks1[3] < ranks2[3]) {
			return 1;
		}
		if (ranks1[3] > ranks2[3]) {
			return -1;
		}
		return 0;
	}

	// Compares the middle ranks
	private int compareByThird(Vector cards1, Vector cards2) {
		// Index 2 exists in rows of both 3 and 5 cards, so a 3-card trips can be compared with a
		// 5-card one.
		byte[] ranks1 = handRanks(cards1);
		byte[] ranks2 = handRanks(cards2);
		if (ranks1[2] > ranks2[2]) {
			return -1;
		}
		if (ranks1[2] < ranks2[2]) {
			return 1;
		}
		return 0;
	}

	/**
	 * Restores the state of a round in progress. Flag -1 only updates the timers; any other flag
	 * rebuilds the hands as a deal does, with flag 0 reopening arranging and other flags waiting.
	 */
	public final void onResumeTurn(byte flag, Vector items, byte fullDuration, byte remaining, byte specialHandType) {
		if (flag == -1) {
			setTurnTime(fullDuration, remaining);
			return;
		}
		canLeave = true;
		turnTimeLimit = fullDuration;
		delay = fullDuration;
		turnTimeElapsed = remaining;
		// Back-dates startTime by the seconds already used: fullDuration 60 with remaining 45 puts
		// it 15000 ms in the past, so the counters resume at 45.
		startTime = System.currentTimeMillis() - (fullDuration - remaining) * 1000;
		for (int i = 0; i < players.size(); ++i) {
			Pile p = (Pile) players.elementAt(i);
			if (p.id == MainMenu.currentTicket.id) {
				p.items = items;
				seatOrder[0] = i;
				p.layoutItems();
			} else {
				p.items = new Vector();
				for (int j = 0; j < 13; ++j) {
					p.items.addElement(new Card((byte) -1, (byte) 16));
				}
			}
		}
		layoutHand(false);
		specialType = specialHandType;
		if (specialHandType >= 0) {
			fireCommand = waitCommand;
			rightCommand = null;
			waitingForDeal = true;
			foulWarning = false;
			buzz(handTypeLabel(specialHandType), LocaleStrings.getString(626));
			mySeat.seatIndex = 1;
			seatLabels[1] = handTypeLabel(specialType);
		} else {
			rightCommand = cancelButton;
		}
		// The flag check runs last, so flag 0 reopens arranging even after a special hand set the
		// wait state above.
		if (flag == 0) {
			waitingForDeal = false;
			fireCommand = confirmButton;
		} else {
			waitingForDeal = true;
			fireCommand = waitCommand;
			rightCommand = null;
		}
	}

	public final void startCountdown(byte seconds) {
		// Sets the end time for the countdown that paintBackground shows during its last 10
		// seconds.
		this.countdownEndMillis = System.currentTimeMillis() + seconds * 1000;
		this.countdownActive = true;
	}
}
