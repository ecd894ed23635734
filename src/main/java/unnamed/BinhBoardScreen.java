/*
 * Runs a card-table screen where each seated player holds 13 cards, split by position into a
 * 3-card group (indices 0-2) and two 5-card groups (3-7 and 8-12). Keys, touch and menu commands
 * reorder the local player's cards in mySeat.items. After each change, refreshGroups ranks every
 * group with evaluateHand, stores a label per group and sets foul when the groups are out of
 * order. Server callbacks move the screen through its phases: onRoundStart deals and resets,
 * onRoundResult stores results and sets scoring, and update then calls advanceResultView every two
 * seconds to reveal opponents step by step until finishRound applies money changes. Join and leave
 * events that arrive while results are shown are queued in pendingEvents and replayed by
 * onSpectate.
 */
package unnamed;

import java.util.Vector;

public final class BinhBoardScreen extends GameTable
{
	/**
	 * Command ids 100-116 are assigned in the constructor and dispatched in actionPerformed; the
	 * three move commands send the selected cards to group 0, 1 or 2 through arrangeHand.
	 */
	private MenuItem btnMoveHead;
	private MenuItem btnMoveMiddle;
	private MenuItem btnMoveTail;
	private MenuItem btnConfirm;
	/**
	 * Offered together by the confirm command (id 103); A re-sorts the whole hand with
	 * sortByValue, B with sortByRank.
	 */
	private MenuItem btnSwapA;
	private MenuItem btnSwapB;
	private MenuItem btnReady;
	private MenuItem btnCancel;
	private MenuItem btnReset;
	/**
	 * These send 2, 1 and 0 respectively through sendTriple47, and are reached from btnRankMenu in
	 * the invite menu.
	 */
	private MenuItem btnRankLow;
	private MenuItem btnRankMid;
	private MenuItem btnRankHigh;
	/**
	 * Card drawn small beside the bonus amount of the first round-result entry; positioned at the
	 * end of the constructor.
	 */
	private Card bonusTag;
	/**
	 * RoundEntry list from the last onRoundResult; null outside the result phase and cleared again
	 * by onSpectate.
	 */
	private Vector roundResults;
	/**
	 * Set by refreshGroups when the group order is broken, or by onRoundResult when the server
	 * marks the own entry with specialType -2; while set, paintCards draws the stamp on seat 0.
	 */
	private boolean foul;
	/**
	 * Set in finishRound when an opponent entry has resultType 2 or 4 with a negative frontScore;
	 * it selects the alternate stamp text.
	 */
	private boolean busted;
	/**
	 * Holds -1 for an ordinary hand, 0-7 for a special hand named by specialName, and -2 when the
	 * server reports the own hand as fouled. While it is 0 or more, keys no longer move cards and
	 * only the middle label is drawn.
	 */
	private byte specialType;
	/**
	 * Index in flyResults currently shown by showGiftMenu, -1 before any. It is set to
	 * flyResults.size() once the group stages or finishRound take over, so the fly branch stops
	 * drawing.
	 */
	private int resultIndex;
	/**
	 * Opponent entries whose special hand type is at least the own specialType; they are shown one
	 * per step before the group stages.
	 */
	private Vector flyResults;
	/**
	 * True from onRoundResult until finishRound. While set, update advances the result view every
	 * 2000 ms and key and touch input on cards is passed on to GameTable.
	 */
	private boolean scoring;
	/**
	 * Index into mySeat.items of the highlighted card for key input; the left and right keys keep
	 * it in 0..size-1 by wrapping around.
	 */
	private int cursor;
	/**
	 * Index of the card picked up with key -2 and moved by the left and right keys, or -1 when no
	 * card is held.
	 */
	private int heldIndex;
	/**
	 * Source cards of a pending swap, captured when btnReset is pressed; null when no swap is
	 * pending. swapTo collects later selections, and the pairs are exchanged once both lists have
	 * the same size.
	 */
	private Vector swapFrom;
	private Vector swapTo;
	/**
	 * True whenever the local player may not rearrange cards: before a round, after submitting,
	 * with a special hand, or during results.
	 */
	private boolean waiting;
	/**
	 * Copy of the touched card that follows the pointer; dragIndex is the current list index of
	 * the real card, or -1 when no drag is active.
	 */
	private Card dragCard;
	private int dragIndex;
	/**
	 * Queued join events (type 1, id, player) and leave events (type 0, id), held while canStart
	 * is set and replayed in arrival order by onSpectate.
	 */
	private Vector pendingEvents;
	/**
	 * Holds 0 before the group reveal, 1-3 while the head, middle and tail groups are revealed,
	 * and 4 after finishRound.
	 */
	private byte scoopStage;
	/**
	 * Text anchor points for seat slots 0-3 in screen order: 0 above the own hand, 1 on the right
	 * edge, 2 at the top centre, 3 on the left edge.
	 */
	private int[] columnX;
	private int[] columnY;
	/**
	 * Text over each of the three groups: the hand category while arranging, a special-hand name
	 * in slot 1, or signed zone scores after finishRound.
	 */
	private String[] handLabels;
	/**
	 * The local player's entry in the players list, found by setPlayers; its items hold the 13 own
	 * cards in group order.
	 */
	private ItemStrip mySeat;
	private MenuItem btnRankMenu;
	
	/**
	 * Turn length and time left in seconds, set by setTimes or onRoundSync; paintBackground shows
	 * them while no round is in progress.
	 */
	int totalSeconds;
	int remainingSeconds;
	/**
	 * Armed by startCountdown; countdownEnd is an absolute System.currentTimeMillis() deadline.
	 */
	private boolean countdownActive;
	private long countdownEnd;

	/**
	 * Builds the commands and seat layout and starts in the idle, waiting state with no hand, no
	 * special type and no pending swap.
	 */
	public BinhBoardScreen()
	{	
		bonusTag = new Card((byte) 48, (byte) 16);
		columnX = new int[] {Display2.centerX, Display2.screenWidth, Display2.centerX, 0};
		// columnY[0] works out to the top of the label bar drawn in paintBackground (itemY minus
		// 16 or 36, minus fontHeight + 2*iconGap, minus 15), less two more font lines to leave
		// room for name and money text. Seats 1 and 3 sit four font lines above centreY, and seat
		// 2 sits at the top.
		columnY = new int[] {ItemStrip.itemY - (Display2.screenWidth < 240 ? 16 : 36) - (Renderer.iconGap << 1) - (Resources.normalFont.getHeight()) - 15 - (Resources.normalFont.getHeight() << 1), Display2.centerY - (Resources.normalFont.getHeight() << 2), 0, Display2.centerY - (Resources.normalFont.getHeight() << 2)};
		cursor = 0;
		heldIndex = -1;
		btnMoveHead = new MenuItem(100, StringTable.getVietnameseText(558), this);
		btnMoveMiddle = new MenuItem(101, StringTable.getVietnameseText(559), this);
		btnMoveTail = new MenuItem(102, StringTable.getVietnameseText(560), this);
		btnConfirm = new MenuItem(103, StringTable.getVietnameseText(561), this);
		btnSwapA = new MenuItem(104, StringTable.getVietnameseText(563), this);
		btnSwapB = new MenuItem(105, StringTable.getVietnameseText(562), this);
		btnCancel = new MenuItem(106, StringTable.getVietnameseText(52), this);
		btnReady = new MenuItem(107, StringTable.getVietnameseText(565), this);
		btnReady.icon = Resources.icons.createFrameImage(50);
		btnReset = new MenuItem(111, StringTable.getVietnameseText(39), this);
		btnRankLow = new MenuItem(113, StringTable.getVietnameseText(320), this);
		btnRankMid = new MenuItem(114, StringTable.getVietnameseText(324), this);
		btnRankHigh = new MenuItem(115, StringTable.getVietnameseText(328), this);
		btnRankMenu = new MenuItem(116, StringTable.getVietnameseText(321), this);
		busted = false;
		// Labels start empty so paintBackground can draw them before the first refreshGroups.
		handLabels = new String[3];
		
		int i = handLabels.length;
		while (--i >= 0)
		{
			handLabels[i] = "";
		}
		
		specialType = -1;
		flyResults = new Vector();
		swapTo = new Vector();
		scoopStage = 0;
		resultIndex = -1;
		scoring = false;
		waiting = true;
		dragCard = null;
		dragIndex = -1;
		pendingEvents = new Vector();
		screenName = "BINHSCREEN";		
		enableChatEditField(true);
		// Places the bonus card 6 px below the seat-0 name line at x 13; paintCards draws its
		// amount 8 px above this y.
		bonusTag.y = columnY[0] + 16 - 10;
		bonusTag.x = 13;
	}

	public final void actionPerformed(Object eventSource)
	{
		// The event source is an Object[] whose first element is the MenuItem that fired; ids not
		// handled here fall through to GameTable.
		MenuItem target = (MenuItem) ((Object[]) eventSource)[0];

		switch (target.id)
		{
			case 100:
			{
				// Every move command abandons any pending swap before rearranging.
				swapFrom = null;
				swapTo = new Vector();
				arrangeHand(0);
				break;
			}

			case 101:
			{
				swapFrom = null;
				swapTo = new Vector();
				arrangeHand(1);
				break;
			}

			case 102:
			{
				swapFrom = null;
				swapTo = new Vector();
				arrangeHand(2);
				break;
			}

			case 103:
			{
				// Command 103 opens a small menu holding the two whole-hand sort commands.
				Vector menuItems = new Vector();
				menuItems.addElement(btnSwapA);
				menuItems.addElement(btnSwapB);
				showMenu(menuItems, 2);
				break;
			}

			case 104:
			{
				// Sorting rewrites the list order, so refreshGroups must relabel the groups and
				// recheck foul on the new slices.
				NinePatch.sortByValue(mySeat.items);
				refreshGroups(false);
				break;
			}

			case 105:
			{
				NinePatch.sortByRank(mySeat.items);
				refreshGroups(false);
				break;
			}

			case 106:
			{
				// Command 106 makes the arrangement final: waiting now blocks key and touch edits,
				// and showKickMenu submits the current order.
				waiting = true;
				rightCommand = null;
				showKickMenu();
				break;
			}

			case 107:
			{
				// Command 107 sends action code 25 with no payload.
				Dialog.showRoomNotice(true);
				ServerManager.sendBytesAction47(47, roomId, boardId, (byte) 25, null);
				break;
			}

			case 111:
			{
				// Command 111 starts a swap: the currently selected cards become the source set,
				// and the next equally many newly selected cards become targets, which
				// showOwnerMenu then resolves.
				centerCommand = null;
				swapFrom = mySeat.getSelectedItems();
				swapTo = new Vector();
				break;
			}

			case 113:
			{
				Dialog.showRoomNotice(true);
				ServerManager.sendTriple47(roomId, boardId, (byte) 2);
				break;
			}

			case 114:
			{
				Dialog.showRoomNotice(true);
				ServerManager.sendTriple47(roomId, boardId, (byte) 1);
				break;
			}

			case 115:
			{
				Dialog.showRoomNotice(true);
				ServerManager.sendTriple47(roomId, boardId, (byte) 0);
				break;
			}

			case 116:
			{
				Vector menuItems = new Vector();
				menuItems.addElement(btnRankLow);
				menuItems.addElement(btnRankMid);
				menuItems.addElement(btnRankHigh);
				showMenu(menuItems, 0);
				break;
			}

			default:
				super.actionPerformed(eventSource);
		}
	}

	public final void setTimes(int totalSeconds, int remainingSeconds)
    {
        this.totalSeconds = totalSeconds;
        this.remainingSeconds = remainingSeconds;
    }
	
	/**
	 * Submits the own arrangement when a round is in progress. Each card value is copied in
	 * current list order, so position alone tells the server which group a card belongs to (0-2,
	 * 3-7, 8-12). Afterwards the centre command becomes closeButton.
	 */
	private void showKickMenu()
	{
		if (canLeave)
		{
			int totalCards = mySeat.items.size();
			byte[] cardTypes = new byte[totalCards];
			for (int i = 0; i < totalCards; i++)
			{
				cardTypes[i] = ((Card) mySeat.items.elementAt(i)).value;
			}
			Dialog.showRoomNotice(true);
			ServerManager.sendBytesAction47(47, roomId, boardId, (byte) 30, cardTypes);
			mySeat.layoutItems();
			centerCommand = closeButton;
		}
	}

	/**
	 * Adds board-specific resource handling on top of GameTable's show and close steps.
	 */
	public final void onShowed()
	{
		super.onShowed();
		Resources.onBoardShown();
	}

	public final void onClosed()
	{
		super.onClosed();
		Resources.onBoardClosed();
	}

	/**
	 * Card keys are handled only while the player is arranging. Outside that, or when a menu or
	 * dialog is open or the hand is special, every key goes to GameTable. The handled codes return
	 * true for both press types but act only on pressType 0.
	 */
	public final boolean checkKeys(int pressType, int keyCode)
	{
		if (!canLeave || waiting || scoring || activeMenu != null || currentDialog != null || specialType >= 0)
		{
			return super.checkKeys(pressType, keyCode);
		}
		else
		{
			switch (keyCode)
			{
				// Key -4 moves the cursor one place up with wrap-around (13 cards, cursor 12,
				// nothing held gives cursor 0). With a card held, it swaps that card one place up
				// and keeps the cursor on it.
				case -4:
				{
					if (pressType == 0)
					{
						if (heldIndex == -1)
						{
							cursor++;
							if (cursor >= mySeat.items.size())
							{
								cursor = 0;
							}
						}
						else
						{
							NinePatch.swapElements(mySeat.items, cursor, cursor + 1);
							heldIndex++;
							if (heldIndex >= mySeat.items.size())
							{
								heldIndex = 0;
							}
							cursor = heldIndex;
							// Groups are recomputed on every step because the held card may cross
							// a group boundary; for example, moving from index 2 to 3 takes it
							// from the 3-card group into the middle group.
							refreshGroups(false);
						}
					}
					return true;
				}

				case -3:
				{
					// Key -3 mirrors -4 toward lower indices; from index 0 the cursor wraps to
					// size-1.
					if (pressType == 0)
					{
						if (heldIndex == -1)
						{
							cursor--;
							if (cursor < 0)
							{
								cursor = mySeat.items.size() - 1;
							}
						}
						else
						{
							NinePatch.swapElements(mySeat.items, cursor, cursor - 1);
							heldIndex--;
							if (heldIndex < 0)
							{
								heldIndex = mySeat.items.size() - 1;
							}
							cursor = heldIndex;
							refreshGroups(false);
						}
					}
					return true;
				}

				case -2:
				{
					// Key -2 on a selected card deselects it through showOwnerMenu. On an
					// unselected card it marks the card held and offsets it 8 px from the strip
					// line.
					if (pressType == 0 && heldIndex == -1)
					{
						if (((Card) mySeat.items.elementAt(cursor)).selected)
						{
							showOwnerMenu();
						}
						else
						{
							heldIndex = cursor;
							((Card) mySeat.items.elementAt(cursor)).y = ItemStrip.itemY + 8;
						}
					}
					return true;
				}

				case -1:
				{
					// Key -1 toggles selection when nothing is held; otherwise it drops the held
					// card back onto the strip line at its current position.
					if (pressType == 0)
					{
						if (heldIndex == -1)
						{
							showOwnerMenu();
						}
						else
						{
							Card c = (Card) mySeat.items.elementAt(cursor);
							heldIndex = -1;
							c.y = ItemStrip.itemY;
						}
					}
					return true;
				}

				default:
					return super.checkKeys(pressType, keyCode);
			}
		}
	}

	/**
	 * Moves the selected cards, sorted by value, into group 0, 1 or 2, while the other cards keep
	 * their relative order. Example with 5 selected and position 2: the 8 others stay first and
	 * the 5 are appended at indices 8-12. With position 1 they are inserted one after another at
	 * 3, 4, ..., so they occupy 3-7 ahead of the remaining tail cards.
	 */
	private void arrangeHand(int position)
	{
		Vector selected = mySeat.getSelectedItems();
		NinePatch.sortByValue(selected);

		int selectedCount = selected.size();
		for (int i = 0; i < selectedCount; i++)
		{
			// Removing the cards before reinserting them keeps each card in the list exactly once.
			if (mySeat.items.contains(selected.elementAt(i)))
			{
				mySeat.items.removeElement(selected.elementAt(i));
			}
		}

		// Position 0 builds the new order in the selected list itself and assigns that Vector to
		// the seat.
		if (position == 0)
		{
			int totalCards = mySeat.items.size();
			for (int i = 0; i < totalCards; i++)
			{
				selected.addElement(mySeat.items.elementAt(i));
			}
			mySeat.items = selected;
		}
		else if (position == 2)
		{
			selectedCount = selected.size();
			for (int i = 0; i < selectedCount; i++)
			{
				mySeat.items.addElement(selected.elementAt(i));
			}
		}
		else if (position == 1)
		{
			selectedCount = selected.size();
			for (int i = 0; i < selectedCount; i++)
			{
				mySeat.items.insertElementAt(selected.elementAt(i), i + 3);
			}
		}

		// Layout and regrouping must follow the move; the soft keys then return to the start,
		// confirm and cancel set.
		mySeat.layoutItems();
		refreshGroups(false);
		leftCommand = startButton;
		centerCommand = btnConfirm;
		rightCommand = btnCancel;
	}

	/**
	 * Toggles the card under the cursor, advances a pending swap, and picks soft-key commands from
	 * the number of selected cards: 1 or 2 offer btnReset to start a swap, 3 offer the head move,
	 * 5 offer the middle and tail moves, and any other count restores the defaults.
	 */
	private void showOwnerMenu()
	{
		Card activeCard = (Card) mySeat.items.elementAt(cursor);
		activeCard.toggle();

		byte[] selectedValues = mySeat.getSelectedValues();
		boolean swapTriggered = false;

		// A newly selected card outside the source set becomes the next target. With two sources,
		// the swap runs on the second target, pairing sources and targets by their order in the
		// two lists.
		if (activeCard.selected && swapFrom != null && !swapFrom.contains(activeCard))
		{
			swapTo.addElement(activeCard);
			if (swapFrom.size() == swapTo.size())
			{
				int pairs = swapFrom.size();
				for (int i = 0; i < pairs; i++)
				{
					NinePatch.swapElements(mySeat.items,
							mySeat.items.indexOf((Card) swapFrom.elementAt(i)),
							mySeat.items.indexOf((Card) swapTo.elementAt(i)));
				}
				((ItemStrip) mySeat).layoutItems();
				swapFrom = null;
				swapTo = new Vector();
				refreshGroups(false);
				swapTriggered = true;
				// Clearing selectedValues skips the count-based switch, so the defaults set below
				// take effect.
				selectedValues = null;
			}
		}
		else if (!activeCard.selected && swapFrom != null && swapFrom.contains(activeCard))
		{
			swapFrom = null;
			swapTo = new Vector();
		}

		if (selectedValues != null)
		{
			switch (selectedValues.length)
			{
				case 1:
				case 2:
					centerCommand = btnReset;
					break;

				case 3:
					leftCommand = btnMoveHead;
					rightCommand = null;
					centerCommand = null;
						break;

				case 5:
					leftCommand = null;
					centerCommand = btnMoveMiddle;
					rightCommand = btnMoveTail;
						break;

				default:
					leftCommand = startButton;
					centerCommand = btnConfirm;
					rightCommand = btnCancel;
						break;
			}
		}

		if (swapTriggered)
		{
			leftCommand = startButton;
			centerCommand = btnConfirm;
			rightCommand = btnCancel;
		}
	}

	/**
	 * Draws the board each frame: the warning countdown, the bet and timer, the seats and gifts,
	 * then, during a round, the own hand, the group label bar, the revealed opponent cards and the
	 * turn or stage caption.
	 */
	public final void paintBackground()
    {
        super.paintBackground();
		
		if (countdownActive && countdownEnd > 0)
		{
			// secondsLeft adds 1 after a truncating division, so 9500 ms left gives 9 + 1 = 10,
			// the first value shown. Because the division truncates toward zero, -500 ms still
			// gives 1 and -1500 ms gives 0 (nothing drawn); only -2500 ms or later gives -1 and
			// switches the countdown off.
			long secondsLeft = (countdownEnd - System.currentTimeMillis()) / 1000 + 1;
			
			if (secondsLeft <= 10 && secondsLeft > 0)
			{
				// The warning appears only when more than one seat is occupied.
				int activePlayerCount = 0;
				for (int i = 0; i < seatOrder.length; i++)
				{
					ItemStrip player = (ItemStrip) players.elementAt(seatOrder[i]);
					if (player != null && player.playerId != -1)
					{
						activePlayerCount++;
					}
				}
				if (activePlayerCount > 1)
				{
					showMoneyPop(secondsLeft);
				}
			}
			
			if (secondsLeft < 0)
			{
				countdownActive = false;
			}
		}

		if (canLeave)
		{
			// During a round the bet is drawn in thousands in the top-right corner: betMoney 25000
			// shows 25K, and 2500 truncates to 2K.
			Display2.graphics.drawImage(Resources.betImage, Display2.screenWidth, 0, 24);
			Display2.graphics.setColor(0xFFFF00);
			Display2.graphics.drawLine((Display2.screenWidth - (Resources.betImage.getWidth() >> 1) - 10), (Resources.betImage.getHeight() >> 1), (Display2.screenWidth - (Resources.betImage.getWidth() >> 1) + 10), (Resources.betImage.getHeight() >> 1));
			Resources.titleFont.drawString(Display2.graphics, "" + (betMoney / 1000) + "K", Display2.screenWidth - (Resources.betImage.getWidth() >> 1), (Resources.betImage.getHeight() >> 1) - Resources.normalFont.getHeight(), 17, 0xFFFF00);
			Resources.titleFont.drawString(Display2.graphics, StringTable.getVietnameseText(604), Display2.screenWidth - (Resources.betImage.getWidth() >> 1), (Resources.betImage.getHeight() >> 1), 17, 0xFFFF00);
		}
		else
		{
			// Between rounds, the full bet and a seconds counter are drawn in the centre; with no
			// remaining time stored, the full turn length is shown instead.
			Resources.titleFont.drawString(Display2.graphics, "" + betMoney + " " + StringTable.getVietnameseText(395), Display2.centerX, Display2.centerY, 17, 0xFFFF00);
			if (remainingSeconds > 0)
			{
				// Whole seconds since startTime are subtracted from remainingSeconds: 30 stored
				// and 12.4 s elapsed gives 18. Negative results draw nothing.
				final long seconds = remainingSeconds - (System.currentTimeMillis() - startTime) / 1000;
				if (seconds >= 0)
				{
					Resources.smallFont.drawString(Display2.graphics, "" + seconds + " " + StringTable.getVietnameseText(632), Display2.centerX, Display2.centerY - Resources.normalFont.getHeight(), 17, 0xFFFF00);
				}
			}
			else
			{
				Resources.smallFont.drawString(Display2.graphics, "" + totalSeconds + " " + StringTable.getVietnameseText(632), Display2.centerX, Display2.centerY - Resources.normalFont.getHeight(), 17, 0xFFFF00);
			}
		}
		
		// Seats and gifts are drawn before the own cards, so the hand sits on top.
		paintCards();
		paintGifts();
		if (canLeave)
		{
			updateCardStates(mySeat.items);
			
			if (mySeat.items != null && !mySeat.items.isEmpty())
			{
				// The label bar is one font line high plus iconGap padding above and below, and
				// columnY[0] lies two font lines above it.
				int labelHeight = Resources.normalFont.getHeight() + (Renderer.iconGap << 1);
				int labelY = (ItemStrip.itemY - (Display2.screenWidth < 240 ? 16 : 36) - labelHeight - 15);
				Display2.graphics.setColor(0xFFFFFF);
				// A special hand shows a single label in the middle and no column dividers.
				if (specialType == -1)
				{
					Resources.normalFont.drawString(Display2.graphics, handLabels[0], Display2.sixthWidth, labelY + Renderer.iconGap, 17, 0xFFFF00);
					Resources.normalFont.drawString(Display2.graphics, handLabels[1], Display2.centerX, labelY + Renderer.iconGap, 17, 0xFFFF00);
					Resources.normalFont.drawString(Display2.graphics, handLabels[2], Display2.thirdWidth + Display2.centerX, labelY + Renderer.iconGap, 17, 0xFFFF00);
				}
				else
				{
					Resources.normalFont.drawString(Display2.graphics, handLabels[1], Display2.centerX, labelY + Renderer.iconGap, 17, 0xFFFF00);
				}
				
				Display2.graphics.drawRect(0, labelY, Display2.screenWidth, labelHeight);
				if (specialType == -1)
				{
					Display2.graphics.drawLine(Display2.thirdWidth, labelY, Display2.thirdWidth, labelY + labelHeight);
					Display2.graphics.drawLine(Display2.twoThirdWidth, labelY, Display2.twoThirdWidth, labelY + labelHeight);
				}
			}

			if (scoopStage > 0 || resultIndex >= 0)
			{
				showGiftMenu();
			}

			long remaining;
			// elapsed holds the turn length in seconds from the round start; the counter is drawn
			// until it passes zero and disappears once results arrive and canStart is set.
			if (!canStart && (remaining = elapsed - (System.currentTimeMillis() - startTime) / 1000) >= 0)
			{
				Resources.normalFont.drawString(Display2.graphics, StringTable.getVietnameseText(627), Renderer.iconGap, Renderer.iconGap, 20, 0xFFFF00);
				Resources.titleFont.drawString(Display2.graphics, "" + remaining, (Renderer.iconGap + (Resources.normalFont.stringWidth(StringTable.getVietnameseText(627)) >> 1)), Renderer.iconGap + Resources.normalFont.getHeight(), 17, 0xFFFF00);
			}

			if (scoring && scoopStage > 0)
			{
				Resources.normalFont.drawString(Display2.graphics, scoopStage == 1 ? StringTable.getVietnameseText(613) : (scoopStage == 2 ? StringTable.getVietnameseText(614) : StringTable.getVietnameseText(615)),
						Renderer.iconGap,
						Renderer.iconGap,
						20, 0xffff00);
			}
		}
	}

	/**
	 * Draws revealed opponent cards during results. It draws either all 13 cards of the
	 * special-hand entry at resultIndex, or, in stages 1-3, the current group's slice for each
	 * opponent without a special hand; stage 2, for instance, draws indices 3-7. The card
	 * coordinates are set in onRoundResult.
	 */
	private void showGiftMenu()
	{
		if (roundResults == null || roundResults.isEmpty())
		{
			return;
		}
		int totalResults = roundResults.size();

		if (specialType >= 0)
		{
			if (resultIndex >= 0 && resultIndex < flyResults.size())
			{
				for (int i = 0; i < 13; i++)
				{
					((Card) ((RoundEntry) flyResults.elementAt(resultIndex)).cards.elementAt(i)).paintSmall(0);;
				}
			}
		}
		else
		{
			if (resultIndex >= 0 && resultIndex < flyResults.size())
			{
				for (int i = 0; i < 13; i++)
				{
					((Card) ((RoundEntry) flyResults.elementAt(resultIndex)).cards.elementAt(i)).paintSmall(0);;
				}
			}
			else if (scoopStage > 0 && scoopStage < 4)
			{
				int startIndex = (scoopStage == 1 ? 0 : (scoopStage == 2 ? 3 : 8));
				int endIndex = (scoopStage == 1 ? 3 : (scoopStage == 2 ? 8 : 13));
				int i = totalResults;
				while (--i >= 0)
				{
					if (((RoundEntry) roundResults.elementAt(i)).playerId != MainMenu.currentUser.playerId && ((RoundEntry) roundResults.elementAt(i)).specialType < 0)
					{
						for (int k = startIndex; k < endIndex; k++)
						{
							((Card) ((RoundEntry) roundResults.elementAt(i)).cards.elementAt(k)).paintSmall(0);;
						}
					}
				}
			}
		}
	}

	/**
	 * Walks the seat slots from 3 down to 0. For each occupied slot it draws the name and money
	 * during a round, or delegates to paintPlayersWait otherwise. Seats 0 and 2 use anchor 17,
	 * seat 3 uses 20 and seat 1 uses 24.
	 */
	private void paintCards()
	{
		int totalSeats = seatOrder.length;
		while (--totalSeats >= 0)
		{
			Player2 p = (Player2) players.elementAt(seatOrder[totalSeats]);
			if (p != null && p.playerId != -1)
			{
				if (canLeave)
				{
					Resources.titleFont.drawString(Display2.graphics,
							p.displayName,
							columnX[totalSeats],
							columnY[totalSeats],
							(totalSeats == 0 || totalSeats == 2 ? 17 : (totalSeats == 3 ? 20 : 24)), 0xFFFF00);
					Resources.smallFont.drawString(Display2.graphics,
							p.moneyText,
							columnX[totalSeats],
							columnY[totalSeats] + Resources.titleFont.getHeight(),
							(totalSeats == 0 || totalSeats == 2 ? 17 : (totalSeats == 3 ? 20 : 24)), 0xFFFFFF);
					// A status of 0 or more draws the done icon; once scoopStage reaches 4, the
					// seat's total points replace it.
					if (p.status >= 0 && scoopStage != 4)
					{
						Display2.graphics.drawImage(Resources.doneIcon, columnX[totalSeats], (totalSeats == 0 ? columnY[totalSeats] : columnY[totalSeats] + Resources.normalFont.getHeight() + Resources.smallFont.getHeight()), (totalSeats == 0 ? 33 : (totalSeats == 2 ? 17 : (totalSeats == 3 ? 20 : 24))));
					}
					else
					{
						// At stage 4 each seat's totalPoints is drawn beside its name, while the
						// own total is drawn one line above column 0 instead.
						if (scoopStage == 4 && roundResults != null)
						{
							for (int k = 0; k < roundResults.size(); k++)
							{
								RoundEntry rr = (RoundEntry) roundResults.elementAt(k);
								if (rr.playerId == p.playerId && rr.playerId != mySeat.playerId)
								{
									Resources.normalFont.drawString(Display2.graphics,
											(rr.totalPoints > 0 ? "+" : "-") + Math.abs(rr.totalPoints) + " " + StringTable.getVietnameseText(604),
											columnX[totalSeats],
											columnY[totalSeats] + Resources.normalFont.getHeight() + Resources.smallFont.getHeight(),
											(totalSeats == 2 ? 17 : (totalSeats == 3 ? 20 : 24)));
								}
								else if (rr.playerId == p.playerId && rr.playerId == mySeat.playerId)
								{
									Resources.normalFont.drawString(Display2.graphics,
											(rr.totalPoints > 0 ? "+" : "-") + Math.abs(rr.totalPoints) + " " + StringTable.getVietnameseText(604),
											columnX[0],
											columnY[0] - Resources.normalFont.getHeight(),
											17);
								}
							}
						}
					}
					// The stamp is drawn once, on the pass for seat slot 0, at the right edge
					// beside the own name line.
					if ((foul || busted) && totalSeats == 0)
					{
						Display2.graphics.drawImage(Resources.stampImage, Display2.screenWidth, columnY[0] - (Resources.stampImage.getHeight() >> 1), 24);
						
						// Language 0 uses a two-line literal for the busted stamp; other languages
						// draw one string-table line, vertically centred on the stamp.
						if (busted && StringTable.language == 0)
						{
							Resources.normalFont.drawString(Display2.graphics,
									"Sập",
									Display2.screenWidth - (Resources.stampImage.getWidth() >> 1),
									columnY[0] - (Resources.stampImage.getHeight() >> 1) + 2,
									17);
							Resources.normalFont.drawString(Display2.graphics,
									"hầm",
									Display2.screenWidth - (Resources.stampImage.getWidth() >> 1),
									columnY[0] - (Resources.stampImage.getHeight() >> 1) + 2 + Resources.normalFont.getHeight(),
									17);
						}
						else
						{
							Resources.normalFont.drawString(Display2.graphics, busted ? StringTable.getVietnameseText(631) : StringTable.getVietnameseText(625),
									Display2.screenWidth - (Resources.stampImage.getWidth() >> 1),
									columnY[0] - (Resources.stampImage.getHeight() >> 1) + ((Resources.stampImage.getHeight() - Resources.normalFont.getHeight()) >> 1),
									17);
						}
					}
					if (!scoring && canLeave)
					{
						// The bonus comes from the first result entry; a positive value gets a
						// plus sign, and a negative one keeps its own minus.
						if (roundResults != null && ((RoundEntry) roundResults.elementAt(0)).bonus != 0)
						{
							bonusTag.paintSmall(0);
							Resources.titleFont.drawString(Display2.graphics,
									(((RoundEntry) roundResults.elementAt(0)).bonus > 0 ? "+" : "") + ((RoundEntry) roundResults.elementAt(0)).bonus + " " + StringTable.getVietnameseText(604),
									26 + Renderer.iconGap,
									bonusTag.y - 8,
									20);
						}
					}
				}
				else
				{
					paintPlayersWait(canLeave, totalSeats, p, MainMenu.gameType, ownerId);
				}
			}
		}
	}

	/**
	 * Resets the screen via onSpectate, which also replays queued joins and leaves, then starts a
	 * round for the matching room and board. The own seat receives the dealt cards and becomes
	 * slot 0, and every other seat gets 13 face-down cards (value -1). A specialType of 0 or more
	 * means the hand already counts as special, so arranging is locked and a notice is buzzed.
	 */
	public final void onRoundStart(byte roomId, byte boardId, Vector items, int playerCount, byte specialType)
	{
		onSpectate();
		if (hasPointerEvents)
		{
			leftSeatWidget.dirty = false;
			leftSeatWidget.scrollable = false;
			playerSeatWidget.scrollable = false;
			playerSeatWidget.dirty = false;
		}
		if (roomId != this.roomId || boardId != this.boardId)
		{
			return;
		}
		if (MainMenu.currentUser.playerId == ownerId)
		{
			hideDialog();
		}
		// The playerCount argument is stored in elapsed, and paintBackground counts it down from
		// startTime as seconds.
		this.elapsed = playerCount;
		startTime = System.currentTimeMillis();
		for (int i = 0; i < players.size(); i++)
		{
			ItemStrip p = (ItemStrip) players.elementAt(i);
			if (p.playerId == MainMenu.currentUser.playerId)
			{
				p.items = items;
				seatOrder[0] = i;
				p.layoutItems();
			}
			else
			{
				p.items = new Vector();
				for (int k = 0; k < 13; k++)
				{
					p.items.addElement(new Card((byte) -1, (byte) 16));
				}
			}
		}
		// With reset true, each group slice is sorted by value in place before labelling.
		refreshGroups(true);
		canLeave = true;
		canStart = false;
		waiting = false;
		busted = false;
		centerCommand = btnConfirm;
		this.specialType = specialType;
		flyResults.removeAllElements();
		if (specialType >= 0)
		{
			centerCommand = closeButton;
			rightCommand = null;
			waiting = true;
			foul = false;
			buzz(specialName(specialType), StringTable.getVietnameseText(626));
			mySeat.status = 1;
			handLabels[1] = specialName(this.specialType);
		}
		else
		{
			rightCommand = btnCancel;
		}
		refreshGiftPositions();
	}

	/**
	 * Paints the own hand in list order, so later cards overlap earlier ones, with the drag copy
	 * drawn first. Screens under 240 px use the small card art, and the card at the cursor is
	 * drawn with state 1.
	 */
	private void updateCardStates(Vector cards)
	{
		if (cards == null || cards.isEmpty())
		{
			return;
		}
		if (dragCard != null)
		{
			dragCard.paint(1);
		}
		int totalCards = cards.size();
		for (int i = 0; i < totalCards; i++)
		{
			Card currentCard = (Card) cards.elementAt(i);
			if (ItemStrip.itemSpacing <= (ItemStrip.itemAreaWidth >> 1) && i != cards.size() - 1 && !currentCard.selected && i != heldIndex - 1 && i != cursor)
			{
				if (Display2.screenWidth < 240)
				{
					currentCard.paintSmall((i == cursor ? 1 : 0));
				}
				else
				{
					currentCard.paint((i == cursor ? 1 : 0));
				}
			}
			else
			{
				if (Display2.screenWidth < 240)
				{
					currentCard.paintSmall((i == cursor ? 1 : 0));
				}
				else
				{
					currentCard.paint((i == cursor ? 1 : 0));
				}
			}
		}
	}

	/**
	 * Builds the main context menu from the current state: ready while arranging; sit, kick (with
	 * 2 or more players) and bet for the owner outside a round; then gift, buzz and invite. A
	 * non-owner gets buzz only when their own entry is ready outside a round, or during a round;
	 * otherwise they get invite alone.
	 */
	protected final void startGame()
	{
		Vector menuItems = new Vector();
		if (canLeave)
		{
			if (waiting)
			{
				;
			}
			else
			{
				menuItems.addElement(btnReady);
			}
		}
		int currentPlayerCount = 0;
		for (int i = 0; i < players.size(); i++)
		{
			if (((ItemStrip) players.elementAt(i)).playerId != -1)
			{
				currentPlayerCount++;
			}
		}
		if (ownerId == MainMenu.currentUser.playerId && !canLeave)
		{
			menuItems.addElement(sitButton);
			if (currentPlayerCount > 1)
			{
				menuItems.addElement(kickButton);
			}
		}
		if (!canLeave && ownerId == MainMenu.currentUser.playerId)
		{
			menuItems.addElement(betButton);
		}
		menuItems.addElement(sendGiftButton);
		if (currentPlayerCount > 1)
		{
			if (MainMenu.currentUser.playerId != ownerId)
			{
				for (int i = 0; i < players.size(); i++)
				{
					ItemStrip p = (ItemStrip) players.elementAt(i);
					if (p.ready && p.playerId == MainMenu.currentUser.playerId && !canLeave)
					{
						menuItems.addElement(buzzButton);
						menuItems.addElement(inviteButton);
						showMenu(menuItems, 0);
						return;
					}
					if (p.playerId == MainMenu.currentUser.playerId && canLeave)
					{
						menuItems.addElement(buzzButton);
						menuItems.addElement(inviteButton);
						showMenu(menuItems, 0);
						return;
					}
				}
				menuItems.addElement(inviteButton);
				showMenu(menuItems, 0);
				return;
			}
			menuItems.addElement(buzzButton);
		}
		menuItems.addElement(inviteButton);
		showMenu(menuItems, 0);
	}

	/**
	 * Lists friend, invite, transfer and the rank submenu.
	 */
	protected final void showInviteMenu()
	{
		Vector menuItems = new Vector();
		menuItems.addElement(friendButton);
		menuItems.addElement(inviteMenuButton);
		menuItems.addElement(transferButton);
		menuItems.addElement(btnRankMenu);
		showMenu(menuItems, 0);
	}

	/**
	 * Returns the screen to its idle state. It replays queued events in arrival order, drops round
	 * data and commands, sets every player status to -1, and recomputes seat order and gift
	 * positions. mySeat.items becomes null in the same step that clears canLeave, which keeps the
	 * card-painting paths guarded by canLeave from reading the list.
	 */
	protected final void onSpectate()
	{
		if (!pendingEvents.isEmpty())
		{
			int totalEvents = pendingEvents.size();
			for (int i = 0; i < totalEvents; i++)
			{
				Object[] event = (Object[]) pendingEvents.elementAt(i);
				int eventType = ((Integer) event[0]).intValue();
				if (eventType == 0)
				{
					removePlayer((Integer) event[1]);
				}
				else if (eventType == 1)
				{
					addPlayer((Integer) event[1], (Player2) event[2]);
				}
			}
			pendingEvents.removeAllElements();
		}
		resultIndex = -1;
		specialType = -1;
		flyResults.removeAllElements();
		roundResults = null;
		scoring = false;
		mySeat.items = null;
		canLeave = false;
		canStart = false;
		busted = false;
		waiting = true;
		scoopStage = 0;
		int totalPlayers = players.size();
		while (--totalPlayers >= 0)
		{
			((Player2) players.elementAt(totalPlayers)).status = -1;
		}
		rightCommand = null;
		centerCommand = null;
		heldIndex = -1;
		swapFrom = null;
		cursor = 0;
		reorderSeats();
		refreshGiftPositions();
	}

	/**
	 * Toggles the own ready flag on the server. Becoming ready needs money of at least betMoney;
	 * otherwise a string-table message is shown and nothing is sent.
	 */
	protected final void onStand()
	{
		boolean wantStand = !((ItemStrip) players.elementAt(seatOrder[0])).ready;
		if (wantStand && MainMenu.currentUser.getMoney() < betMoney)
		{
			String errMsg = StringTable.getVietnameseText(177);
			Dialog.showTextOpt(errMsg, false);
		}
		else
		{
			ServerManager.sendFlag16(roomId, boardId, wantStand);
		}
	}

	/**
	 * Returns the screen point for a seat's gift, with separate layouts during a round and when
	 * idle. An id that is not seated gives slot -1, no case matches and {0, 0} is returned.
	 */
	public final int[] getGiftLocation(int playerId)
	{
		byte seatIndex = seatIndexOf(playerId);
		int[] loc = new int[2];
		switch (seatIndex)
		{
			case 0:
			{
				if (canLeave)
				{
					loc[0] = columnX[seatIndex] + 20;
					loc[1] = columnY[seatIndex] - (Resources.normalFont.getHeight() << 1);
				}
				else
				{
					loc[0] = 16 + 16;
					loc[1] = Display2.screenHeight - 40 - (Renderer.titleHeight << 1);
				}
				break;
			}

			case 1:
			{
				if (canLeave)
				{
					loc[0] = columnX[seatIndex] - 60;
					loc[1] = columnY[seatIndex] + (Resources.normalFont.getHeight() << 1);
				}
				else
				{
					loc[0] = Display2.centerX + 40 + 10;
					loc[1] = Display2.screenHeight - 40 - (Renderer.titleHeight << 1);
				}
				break;
			}

			case 2:
			{
				if (canLeave)
				{
					loc[0] = columnX[seatIndex] + 20;
					loc[1] = Resources.normalFont.getHeight() << 1;
				}
				else
				{
					loc[0] = Display2.centerX + 40 + 8;
					loc[1] = 3 * Resources.normalFont.getHeight();
				}
				break;
			}

			case 3:
			{
				if (canLeave)
				{
					loc[0] = 60;
					loc[1] = columnY[seatIndex] + (Resources.normalFont.getHeight() << 1);
				}
				else
				{
					loc[0] = 32 + 3;
					loc[1] = 3 * Resources.normalFont.getHeight();
				}
				break;
			}
		}
		return loc;
	}

	/**
	 * Keeps one bubble per seat slot. An existing bubble not in jitter state gets the new message
	 * appended on a new line; otherwise a new bubble is made, a third of the screen wide for slots
	 * 0 and 2 and half for slots 1 and 3. Outside a round the position slot is offset by 8.
	 */
	public final void onChat(int playerId, String message)
	{
		byte seatIndex = seatIndexOf(playerId);

		SpeechBubble sb = SpeechBubble.findById(seatIndex);
		if (sb == null || sb.jitter)
		{
			sb = new SpeechBubble();
			sb.ownerId = seatIndex;
			sb.maxWidth = (seatIndex == 0 || seatIndex == 2 ? Display2.thirdWidth : Display2.centerX);
			sb.setText3(message);
		}
		else
		{
			sb.setText3(new StringBuffer().append(sb.text).append("\n").append(message).toString());
		}
		if (canLeave)
		{
			sb.showAt(40, seatIndex);
		}
		else
		{
			sb.showAt(40, seatIndex + 8);
		}
	}

	/**
	 * After GameTable stores the list, mySeat is pointed at the entry with the current user's id;
	 * if none matches, it keeps its previous value.
	 */
	public final void setPlayers(byte roomId, byte boardId, int minBet, int maxBet, Vector playerList, int isJoining)
	{
		super.setPlayers(roomId, boardId, minBet, maxBet, playerList, isJoining);
		reorderSeats();
		int i = playerList.size();
		while (--i >= 0)
		{
			if (((Player2) playerList.elementAt(i)).playerId == MainMenu.currentUser.playerId)
			{
				mySeat = (ItemStrip) playerList.elementAt(i);
			}
		}
	}

	/**
	 * While results are shown (canStart), the join is queued for onSpectate instead of changing
	 * the seats under the result display.
	 */
	public final void onSomeOneJoinBoard(int id, Player2 player)
	{
		if (canStart)
		{
			pendingEvents.addElement(new Object[] {
				Integer.valueOf(1),
				Integer.valueOf(id),
				player
			});
		}
		else
		{
			addPlayer(id, player);
			reorderSeats();
			refreshGiftPositions();
		}
	}

	/**
	 * Ownership passes at once even when the removal itself is queued; outside results, seats are
	 * reordered only when no round is in progress.
	 */
	public final void onSomeOneLeaveBoard(int id, int nextOwnerId)
	{
		if (canStart)
		{
			pendingEvents.addElement(new Object[] {
				Integer.valueOf(0),
				Integer.valueOf(id)
			});
			setOwner(nextOwnerId);
		}
		else
		{
			removePlayer(id);
			setOwner(nextOwnerId);
			if (!canLeave)
			{
				reorderSeats();
				refreshGiftPositions();
			}
		}
	}

	public final void onSomeOneReady(int id, boolean ready)
	{
	}

	/**
	 * Copies each group slice (0-2, 3-7, 8-12) into its own Vector, labels it, and writes the
	 * slice back. With reset true, evaluateHand sorts the slice by value, and the write-back
	 * carries that order into mySeat.items. At least 13 cards are required. Afterwards it compares
	 * head with middle and middle with tail.
	 */
	private void refreshGroups(boolean reset)
	{
		Vector groupA;
		groupA = new Vector();
		for (int i = 0; i < 3; i++)
		{
			groupA.addElement(mySeat.items.elementAt(i));
		}
		handLabels[0] = groupLabel(groupA, reset);
		for (int i = 0; i < 3; i++)
		{
			mySeat.items.setElementAt(groupA.elementAt(i), i);
		}
		Vector groupB;
		groupB = new Vector();
		for (int i = 3; i < 8; i++)
		{
			groupB.addElement(mySeat.items.elementAt(i));
		}
		handLabels[1] = groupLabel(groupB, reset);
		for (int i = 3; i < 8; i++)
		{
			mySeat.items.setElementAt(groupB.elementAt(i - 3), i);
		}
		Vector groupC;
		groupC = new Vector();
		for (int i = 8; i < 13; i++)
		{
			groupC.addElement(mySeat.items.elementAt(i));
		}
		handLabels[2] = groupLabel(groupC, reset);
		for (int i = 8; i < 13; i++)
		{
			mySeat.items.setElementAt(groupC.elementAt(i - 8), i);
		}
		int cmpAB = compareHands(groupA, groupB);
		int cmpBC = compareHands(groupB, groupC);
		// fouled when a group outranks the one after it or the two cannot be compared
		foul = cmpAB == 1989 || cmpBC == 1989 || cmpAB < 0 || cmpBC < 0;
	}

	/**
	 * Maps evaluateHand's categories 0-8 to string-table texts; -1 (wrong size), a null list or an
	 * empty list gives an empty label.
	 */
	private String groupLabel(Vector cards, boolean reset)
	{
		String label = "";
		if (cards == null || cards.isEmpty())
		{
			label = "";
		}
		else
		{
			switch (evaluateHand(cards, reset))
			{
				case 0:
					label = StringTable.getVietnameseText(617);
					break;
					
				case 1:
					label = StringTable.getVietnameseText(624);
					break;
					
				case 2:
					label = StringTable.getVietnameseText(619);
					break;
					
				case 3:
					label = StringTable.getVietnameseText(623);
					break;
					
				case 4:
					label = StringTable.getVietnameseText(618);
					break;
					
				case 5:
					label = StringTable.getVietnameseText(620);
					break;
					
				case 6:
					label = StringTable.getVietnameseText(616);
					break;
					
				case 7:
					label = StringTable.getVietnameseText(622);
					break;
					
				case 8:
					label = StringTable.getVietnameseText(621);
					break;
			}
		}
		return label;
	}

	/**
	 * Ranks a 3- or 5-card group from card values, where value/4 is the rank and value%4 the suit.
	 * It returns 0 high card, 1 one pair, 2 two pairs, 3 three of a kind, 4 straight, 5 flush, 6
	 * triple plus pair, 7 four of a kind, 8 straight flush, and -1 for any other size. Three-card
	 * groups only ever return 0, 1 or 3.
	 */
	private static byte evaluateHand(Vector cards, boolean reset)
	{
		if (cards == null || cards.isEmpty() || !(cards.size() == 5 || cards.size() == 3))
		{
			return -1;
		}
		boolean suitedFlag = true;
		byte pairCount = 0;
		byte tripleCount = 0;
		int totalCards = cards.size();
		if (reset)
		{
			NinePatch.sortByValue(cards);
		}
		byte[] suitValues = new byte[totalCards];
		for (int i = 0; i < totalCards; i++)
		{
			suitValues[i] = ((Card) cards.elementAt(i)).value;
		}
		// The sorted values are scanned pairwise; consecutive counts how many neighbours share a
		// rank in the current run, so a run of k equal ranks ends with consecutive = k-1.
		NinePatch.sortBytes(suitValues);
		byte consecutive = 0;
		for (int i = 1; i < totalCards; i++)
		{
			if ((suitedFlag) && suitValues[i] % 4 != suitValues[i - 1] % 4)
			{
				suitedFlag = false;
			}
			if (suitValues[i] / 4 == suitValues[i - 1] / 4)
			{
				consecutive++;
			}
			else
			{
				// At a rank change the finished run is classified: 1 is a pair, 2 a triple, and 3
				// four of a kind, which returns at once. For three cards, a pair returns
				// immediately.
				switch (consecutive)
				{
					case 0:
						break;
					case 1:
						if (totalCards == 3)
						{
							return 1;
						}
						else
						{
							pairCount++;
						}
						break;
					case 2:
						tripleCount++;
						break;
					case 3:
						return 7;
					default:
						break;
				}
				consecutive = 0;
			}
		}
		// The last run is never closed inside the loop, so it is classified here. Example: ranks
		// 5,5,9,9,9 close the pair in the loop (pairCount 1), leave the triple as the final run
		// (tripleCount 1), and give 6.
		switch (consecutive)
		{
			case 0:
				if (totalCards != 3)
				{
					;
				}
				else
				{
					return 0;
				}
				break;
			case 1:
				if (totalCards == 3)
				{
					return 1;
				}
				else
				{
					pairCount++;
				}
				break;
			case 2:
				if (totalCards == 3)
				{
					return 3;
				}
				else
				{
					tripleCount++;
				}
				break;
			case 3:
				return 7;
			default:
				break;
		}
		if (tripleCount > 0)
		{
			if (pairCount > 0)
			{
				return 6;
			}
			return 3;
		}
		else if (pairCount == 2)
		{
			return 2;
		}
		else if (pairCount == 1)
		{
			return 1;
		}
		else
		{
			// With no repeated ranks, a gap of totalCards-1 between the lowest and highest rank is
			// a straight, e.g. ranks 4-8. Ranks 0,1,2,3,12 also count, because the highest is 12
			// and the next is 3.
			int lowVal = (int)(suitValues[0] / 4);
			int highVal = (int)(suitValues[suitValues.length - 1] / 4);
			if (highVal - lowVal == totalCards - 1 || ((suitValues[suitValues.length - 1] / 4 == 12) && (suitValues[suitValues.length - 2] / 4 == 3)))
			{
				if ((suitedFlag))
				{
					return 8;
				}
				else
				{
					return 4;
				}
			}
			else if ((suitedFlag))
			{
				return 5;
			}
			else
			{
				return 0;
			}
		}
	}

	/**
	 * Sets status 0 on the matching entry, which makes paintCards draw the done icon for that seat
	 * during a round.
	 */
	public final void onPlayerLeft(int playerId)
	{
		hideDialog();
		int i = players.size();
		while (--i >= 0)
		{
			if (((ItemStrip) players.elementAt(i)).playerId == playerId)
			{
				((ItemStrip) players.elementAt(i)).status = 0;
			}
		}
	}

	/**
	 * Replaces the own hand with the first 13 values of cardData in order, then relabels the
	 * groups without sorting; cardData must hold at least 13 bytes.
	 */
	public final void dealHand(byte[] cardData)
	{
		hideDialog();
		Vector cards = new Vector();
		for (int i = 0; i < 13; i++)
		{
			cards.addElement(new Card(cardData[i], (byte) 16));
		}
		mySeat.items = cards;
		mySeat.layoutItems();
		refreshGroups(false);
	}

	/**
	 * Enters the result phase: unreadies everyone, stores the results, and takes the own
	 * specialType and labels from the own entry. For each opponent it sets card coordinates for
	 * showGiftMenu and queues special hands into flyResults. A single entry means there are no
	 * opponents, so the round finishes at once; otherwise the first reveal step runs now and
	 * update drives the rest.
	 */
	public final void onRoundResult(Vector results)
	{
		hideAllDialog();
		leftCommand = startButton;
		centerCommand = closeButton;
		rightCommand = null;
		canStart = true;
		waiting = true;
		int totalPlayers = players.size();
		while (--totalPlayers >= 0)
		{
			((Player2) players.elementAt(totalPlayers)).ready = false;
		}
		roundResults = results;
		scoopStage = 0;
		resultIndex = -1;
		int totalResults = results.size();
		int i = totalResults;
		while (--i >= 0)
		{
			RoundEntry result = (RoundEntry) results.elementAt(i);
			if (result.playerId == MainMenu.currentUser.playerId)
			{
				specialType = result.specialType;
				// The server uses -2 on the own entry to mark the hand fouled.
				if (specialType == -2)
				{
					handLabels[1] = StringTable.getVietnameseText(625);
					foul = true;
				}
				else if (specialType >= 0)
				{
					foul = false;
					handLabels[1] = specialName(specialType);
				}
			}
			else
			{
				if (result.specialType >= 0 && result.specialType >= specialType)
				{
					flyResults.addElement(result);
				}
				Vector savedCards = result.cards;
				byte targetSeat = seatIndexOf(result.playerId);
				boolean isSpecial = result.specialType >= 0;
				int startX = 0;
				int startY = 0;
				if (isSpecial)
				{
					// A special hand is laid out as one centred row of 13 at 13 px steps: on a 240
					// px screen startX is 29, so the cards sit at 29, 42, ..., 185.
					startX = (Display2.screenWidth - 182) >> 1;
					startY = Display2.centerY - 32;
				}
				int totalCards = savedCards.size();
				for (int k = 0; k < totalCards; k++)
				{
					if (isSpecial)
					{
						((Card) savedCards.elementAt(k)).x = startX + (k * 13);
						((Card) savedCards.elementAt(k)).y = startY;
					}
					else
					{
						// Each group restarts at the same seat origin because showGiftMenu draws
						// only one group per stage. For seat 1 the head starts at screenWidth - 26
						// and the other groups at screenWidth - 52, which is 214 and 188 on a 240
						// px screen.
						if (k == 0 || k == 3 || k == 8)
						{
							switch (targetSeat)
							{
								case 1:
								{
									final int tailGap = (k == 0 ? (Display2.screenWidth - 26) + 26 : (Display2.screenWidth - 52) + 26);
									startX = tailGap - 26;
									startY = Display2.centerY;
									break;
								}

								case 3:
									startX = 13;
									startY = Display2.centerY;
									break;

								case 2:
									startX = Display2.centerX - 26;
									startY = 16 + (Resources.normalFont.getHeight() << 1);
									break;
							}
						}
						((Card) savedCards.elementAt(k)).x = startX + (k < 3 ? (k * 13) : (k < 8 ? ((k - 3) * 13) : ((k - 8) * 13)));
						((Card) savedCards.elementAt(k)).y = startY;
					}
				}
			}
		}
		scoring = true;
		if (totalResults != 1)
		{
			advanceResultView();
		}
		else
		{
			specialType = -1;
			finishRound();
		}
		// Restarting startTime makes update wait a full 2000 ms before the next step.
		startTime = System.currentTimeMillis();
	}

	/**
	 * Lays the hand out again, then toggles the selection of every card in the group revealed at
	 * this stage (0: 0-2, 1: 3-7, 2: 8-12), marking it within the own hand.
	 */
	private void resetGroup(int groupIndex)
	{
		mySeat.layoutItems();
		int startPos = (groupIndex == 0 ? 0 : (groupIndex == 1 ? 3 : 8));
		int endPos = (groupIndex == 0 ? 3 : (groupIndex == 1 ? 8 : 13));
		for (int i = startPos; i < endPos; i++)
		{
			((Card) mySeat.items.elementAt(i)).toggle();
		}
	}

	/**
	 * Maps a player id to its seat slot 0-3 through seatOrder, or returns -1.
	 */
	private byte seatIndexOf(int playerId)
	{
		int i = seatOrder.length;
		while (--i >= 0)
		{
			if (((Player2) players.elementAt(seatOrder[i])).playerId == playerId)
			{
				return (byte) i;
			}
		}
		return -1;
	}

	/**
	 * Runs one result step per call. With an own special hand, it shows each flyResults entry in
	 * turn (points times the bet added to the opponent, the same amount taken off the own seat)
	 * and finishes on the call after the last. Otherwise it first shows special opponent entries,
	 * then reveals head, middle and tail in stages 1-3, and finishes after stage 3 or when every
	 * opponent had a special hand.
	 */
	private void advanceResultView()
	{
		int totalResults = roundResults.size();
		if (specialType >= 0)
		{
			if (flyResults.isEmpty())
			{
				finishRound();
			}
			else if (resultIndex < flyResults.size())
			{
				resultIndex++;
				if (resultIndex >= 0 && resultIndex < flyResults.size())
				{
					RoundEntry r = (RoundEntry) flyResults.elementAt(resultIndex);
					showFlyText(r.playerId, new StringBuffer().append("+").append(Math.abs(r.specialPoints) * betMoney).toString());
					showFlyText(mySeat.playerId, new StringBuffer().append("-").append(Math.abs(r.specialPoints) * betMoney).toString());
				}
			}
			else
			{
				resultIndex = -1;
				finishRound();
			}
		}
		else if (flyResults.isEmpty() || resultIndex >= flyResults.size() - 1)
		{
			if (flyResults.size() >= roundResults.size() - 1 || scoopStage >= 3)
			{
				finishRound();
			}
			else
			{
				// Moving resultIndex past flyResults makes showGiftMenu switch to the group
				// slices.
				resultIndex = flyResults.size();
				scoopStage++;
				resetGroup(scoopStage - 1);
				int groupScore = 0;
				int i = totalResults;
				while (--i >= 0)
				{
					RoundEntry r = (RoundEntry) roundResults.elementAt(i);
					if (r.playerId != MainMenu.currentUser.playerId && r.specialType < 0)
					{
						// The text on each opponent flips the sign of their zone score: a score of
						// -2 with betMoney 1000 shows +2000 on that opponent and adds -2 to the
						// own sum.
						int curZone = (scoopStage == 1 ? r.frontScore : (scoopStage == 2 ? r.middleScore : r.backScore));
						groupScore += curZone;
						showFlyText(r.playerId, new StringBuffer().append(curZone <= 0 ? "+" : "-").append(Math.abs(curZone) * betMoney).toString());
					}
				}
				if (specialType < 0)
				{
					// The stage sum is stored in the first results entry's field for this zone.
					switch (scoopStage)
					{
						case 1:
							((RoundEntry) roundResults.elementAt(0)).frontScore = groupScore;
							break;
						case 2:
							((RoundEntry) roundResults.elementAt(0)).middleScore = groupScore;
							break;
						case 3:
							((RoundEntry) roundResults.elementAt(0)).backScore = groupScore;
							break;
					}
					showFlyText(mySeat.playerId, new StringBuffer().append((groupScore < 0 ? "-" : "+")).append(Math.abs(groupScore) * betMoney).toString());
				}
			}
		}
		else
		{
			// With an ordinary own hand, each special opponent entry moves specialPoints between
			// that seat and the own seat, and the two texts carry opposite signs.
			resultIndex++;
			if (resultIndex < flyResults.size())
			{
				RoundEntry r = (RoundEntry) flyResults.elementAt(resultIndex);
				showFlyText(r.playerId, new StringBuffer().append((r.specialPoints < 0 ? "+" : "-")).append(Math.abs(r.specialPoints) * betMoney).toString());
				showFlyText(mySeat.playerId, new StringBuffer().append((r.specialPoints > 0 ? "+" : "-")).append(Math.abs(r.specialPoints) * betMoney).toString());
			}
		}
	}

	public final void update() 
	{
		super.update();
		updateGifts();
		// Every 2000 ms while scoring, the result view advances by one step and the centre command
		// becomes closeButton.
		if (scoring && System.currentTimeMillis() - startTime >= 2000)
		{
			centerCommand = closeButton;
			advanceResultView();
			startTime = System.currentTimeMillis();
		}
		if (canLeave && !scoring && canStart)
		{
			for (int i = 0; i < players.size(); i++)
			{
				players.elementAt(i);
			}
		}
	}

	/**
	 * Names special hand types 0-7 from the string table; any other value gives null.
	 */
	private static String specialName(byte specialType)
	{
		switch (specialType)
		{
			case 0:
				return StringTable.getVietnameseText(608);
				
			case 1:
				return StringTable.getVietnameseText(612);
				
			case 2:
				return StringTable.getVietnameseText(611);
				
			case 3:
				return StringTable.getVietnameseText(606);
				
			case 4:
				return StringTable.getVietnameseText(609);
				
			case 5:
				return StringTable.getVietnameseText(610);

			case 6:
				return StringTable.getVietnameseText(605);
				
			case 7:
				return StringTable.getVietnameseText(607);
		}
		return null;
	}

	/**
	 * Ends the result display. It shows each entry's money change and adds it to that player's
	 * balance, writes the signed zone scores into the own labels unless the hand was special (a
	 * zero score prints as +0), and sets busted from the opponents' entries. Stage 4, with
	 * resultIndex past flyResults, leaves showGiftMenu drawing nothing and makes paintCards print
	 * totals.
	 */
	private void finishRound()
	{
		int totalResults = roundResults.size();
		for (int i = 0; i < totalResults; i++)
		{
			RoundEntry rr = (RoundEntry) roundResults.elementAt(i);
			showFlyText(rr.playerId, new StringBuffer().append((rr.moneyChange >= 0 ? "+" : "")).append(rr.moneyChange).toString());
			Player2 p = getPlayer(rr.playerId);
			if (p != null && p.playerId != -1)
			{
				// Balance changes go only to seated players found by id.
				p.setMoney(p.getMoney() + rr.moneyChange);
			}
			if (rr.playerId == mySeat.playerId && specialType == -1)
			{
				handLabels[0] = new StringBuffer().append((rr.frontScore >= 0 ? "+" : "-")).append(Math.abs(rr.frontScore)).append(" ").append(StringTable.getVietnameseText(604)).toString();
				handLabels[1] = new StringBuffer().append((rr.middleScore >= 0 ? "+" : "-")).append(Math.abs(rr.middleScore)).append(" ").append(StringTable.getVietnameseText(604)).toString();
				handLabels[2] = new StringBuffer().append((rr.backScore >= 0 ? "+" : "-")).append(Math.abs(rr.backScore)).append(" ").append(StringTable.getVietnameseText(604)).toString();
			}
			if (!busted && rr.playerId != mySeat.playerId)
			{
				RoundEntry rrf = (RoundEntry) rr;
				if ((rrf.resultType == 2 || rrf.resultType == 4) && rrf.frontScore < 0)
				{
					busted = true;
				}
			}
		}
		mySeat.layoutItems();
		scoring = false;
		centerCommand = standButton;
		scoopStage = 4;
		resultIndex = flyResults.size();
	}

	/**
	 * Touch on the hand works only while arranging and above the footer. The search runs from the
	 * last card down because later cards are painted over earlier ones, so the visible card wins.
	 * A hit toggles that card as key -1 does and starts a drag with a copy of it.
	 */
	public final void pointerPressed(int x, int y)
	{
		if (scoring || !canLeave || waiting || scoopStage == 4 || activeMenu != null || currentDialog != null || y >= (Display2.screenHeight - Renderer.footerHeight))
		{
			super.pointerPressed(x, y);
		}
		else
		{
			int totalCards = mySeat.items.size();
			int i = totalCards;
			while (--i >= 0)
			{
				if (((Card) mySeat.items.elementAt(i)).contains(x, y))
				{
					cursor = i;
					showOwnerMenu();
					dragCard = new Card(((Card) mySeat.items.elementAt(i)).value, (byte) 16);
					dragCard.x = ((Card) mySeat.items.elementAt(i)).x;
					dragCard.y = ((Card) mySeat.items.elementAt(i)).y;
					dragIndex = i;
					return;
				}
			}
			super.pointerPressed(x, y);
		}
	}

	/**
	 * Ends any drag; the card keeps the list position reached by the last swap.
	 */
	public final void pointerReleased(int x, int y)
	{
		dragCard = null;
		dragIndex = -1;
		super.pointerReleased(x, y);
	}

	/**
	 * Moves the drag copy and swaps the dragged card with the card whose horizontal span holds the
	 * pointer, searching from the top card down. At most one swap happens per event, and the
	 * groups are rechecked after it.
	 */
	public final void pointerDragged(int x, int y)
	{
		if (dragCard != null)
		{
			dragCard.x = x;
			dragCard.y = y;
			int totalCards = mySeat.items.size();
			int i = totalCards;
			while (--i >= 0)
			{
			    Card pointedCard = (Card) mySeat.items.elementAt(i);
				 
				if (pointedCard.containsX(x))
				{
					if (dragIndex >= 0)
					{
						NinePatch.swapElements(mySeat.items, dragIndex, i);
						dragIndex = i;
						cursor = i;
						refreshGroups(false);
						return;
					}
				}
			}
		}
		super.pointerDragged(x, y);
	}
	
	// -1 when hand1 ranks higher, 1 when hand2 does, 1989 when they cannot be compared
	private int compareHands(Vector hand1, Vector hand2)
	{
		// A result of 0 means equal strength, which refreshGroups does not treat as a foul.
		if (hand1 == null || hand1.isEmpty() || hand2 == null || hand2.isEmpty())
		{
			return 1989;
		}
		// Categories are compared first; after the cast to short, -1 for a wrong size stays below
		// every category.
		short rank1 = (short) evaluateHand(hand1, false);
		short rank2 = (short) evaluateHand(hand2, false);
		if (rank1 > rank2)
		{
			return -1;
		}
		if (rank1 < rank2)
		{
			return 1;
		}
		else
		{
			switch (rank1)
			{
				case 0:
					return compareHighCard(hand1, hand2);
					
				case 1:
				{
					// Ranks come from handValues, sorted. The first adjacent equal pair gives the
					// pair rank, and equal pairs fall back to comparing the highest card.
					byte[] valuesA = handValues(hand1);
					byte[] valuesB = handValues(hand2);
					byte pairA = -1;
					for (int i = 1; i < valuesA.length; i++)
					{
						if (valuesA[i - 1] == valuesA[i])
						{
							pairA = valuesA[i];
							break;
						}
					}
					byte pairB = -1;
					for (int i = 1; i < valuesB.length; i++)
					{
						if (valuesB[i - 1] == valuesB[i])
						{
							pairB = valuesB[i];
							break;
						}
					}
					if (pairA != -1 && pairB != -1)
					{
						if (pairA > pairB)
						{
							return -1;
						}
						else if (pairA < pairB)
						{
							return 1;
						}
						else
						{
							return compareHighCard(hand1, hand2);
						}
					}
					return 1989;
				}

				case 2:
				{
					// In a sorted 5-card two-pair hand, index 3 is always in the higher pair and
					// index 1 in the lower, wherever the odd card sits: ranks 2,2,7,7,9 and
					// 2,2,5,7,7 both give 7 and 2.
					byte[] valuesA = handValues(hand1);
					byte[] valuesB = handValues(hand2);
					if (valuesA[3] > valuesB[3])
					{
						return -1;
					}
					else if (valuesA[3] < valuesB[3])
					{
						return 1;
					}
					else if (valuesA[1] > valuesB[1])
					{
						return -1;
					}
					else if (valuesA[1] < valuesB[1])
					{
						return 1;
					}
					else
					{
						return compareHighCard(hand1, hand2);
					}
				}

				case 3:
				{
					// The middle entry of a sorted 3- or 5-card group always belongs to the
					// triple.
					byte[] valuesA = handValues(hand1);
					byte[] valuesB = handValues(hand2);
					if (valuesA[2] > valuesB[2])
					{
						return -1;
					}
					else if (valuesA[2] < valuesB[2])
					{
						return 1;
					}
					else
					{
						return 0;
					}
				}

				case 4:
				{
					// Straights compare their two highest ranks in compareStraight.
					return compareStraight(hand1, hand2);
				}

				case 5:
				{
					return compareHighCard(hand1, hand2);
				}

				case 6:
				{
					// Triple-plus-pair and four of a kind both use compareTriple, since index 2
					// lies in the larger set in both shapes.
					return compareTriple(hand1, hand2);
				}

				case 7:
				{
					return compareTriple(hand1, hand2);
				}

				case 8:
				{
					return compareStraight(hand1, hand2);
				}
			}
			return 1989;
		}
	}

	/**
	 * Returns the cards' rank fields in sorted order, or null for a null or empty list.
	 */
	private static byte[] handValues(Vector h)
	{
		if (h == null || h.isEmpty())
		{
			return null;
		}
		int totalCards = h.size();
		byte[] values = new byte[totalCards];
		for (int i = 0; i < totalCards; i++)
		{
			values[i] = (byte)((Card) h.elementAt(i)).rank;
		}
		NinePatch.sortBytes(values);
		return values;
	}

	/**
	 * Compares only the single highest rank of each hand and returns 0 on a tie.
	 */
	private int compareHighCard(Vector h1, Vector h2)
	{
		final int h1Size = h1.size();
		final int h2Size = h2.size();
		final byte[] values1 = handValues(h1);
		final byte[] values2 = handValues(h2);
		if (Math.min(h1Size, h2Size) > 0)
		{
			if (values1[h1Size - 1] > values2[h2Size - 1])
			{
				return -1;
			}
			else if (values1[h1Size - 1] < values2[h2Size - 1])
			{
				return 1;
			}
			return 0;
		}
		return 1989;
	}

	/**
	 * Needs at least five cards; compares sorted index 4, then index 3.
	 */
	private int compareStraight(Vector h1, Vector h2)
	{
		byte[] bytes1 = handValues(h1);
		byte[] bytes2 = handValues(h2);
		if (bytes1[4] > bytes2[4])
		{
			return -1;
		}
		else if (bytes1[4] < bytes2[4])
		{
			return 1;
		}
		else if (bytes1[3] < bytes2[3])
		{
			return 1;
		}
		else if (bytes1[3] > bytes2[3])
		{
			return -1;
		}
		else
		{
			return 0;
		}
	}

	/**
	 * Compares the middle rank of the two sorted hands.
	 */
	private int compareTriple(Vector h1, Vector h2)
	{
		byte[] bytes1 = handValues(h1);
		byte[] bytes2 = handValues(h2);
		if (bytes1[2] > bytes2[2])
		{
			return -1;
		}
		else if (bytes1[2] < bytes2[2])
		{
			return 1;
		}
		else
		{
			return 0;
		}
	}
	
	/**
	 * Restores a round when joining mid-round. Any result other than -1 rebuilds the hands as
	 * onRoundStart does; result 0 leaves the hand editable, while any other value treats it as
	 * already submitted. With -1 only the timer values are stored.
	 */
	public final void onRoundSync(byte result, Vector heldCards, byte totalSeconds, byte remainingTime, byte specialHandType)
	{
		if (result != -1)
		{
			canLeave = true;
			this.totalSeconds = totalSeconds;
			elapsed = totalSeconds;
			remainingSeconds = remainingTime;
			// startTime is moved back by the seconds already used so the elapsed-based counters
			// resume: total 60 and remaining 45 put startTime 15 s in the past, and
			// paintBackground then shows 60 - 15 = 45.
			startTime = System.currentTimeMillis() - (totalSeconds - remainingTime) * 1000;
			
			for (int i = 0; i < players.size(); i++)
			{
				ItemStrip player = (ItemStrip) players.elementAt(i);
				if (player.playerId == MainMenu.currentUser.playerId)
				{
					// Player is at the bottom position and has their cards
					player.items = heldCards;
					seatOrder[0] = i;
					player.layoutItems();
				}
				else
				{
					// Player's cards are hidden
					player.items = new Vector();
					for (int k = 0; k < 13; k++)
					{
						player.items.addElement(new Card((byte) -1, (byte) 16));
					}
				}
			}
			
			// Passing false keeps the server's card order instead of sorting the groups.
			refreshGroups(false);
			
			specialType = specialHandType;
			if (specialHandType >= 0)
			{
				centerCommand = closeButton;
				rightCommand = null;
				waiting = true;
				foul = false;
				buzz(specialName(specialHandType), StringTable.getVietnameseText(626));
				mySeat.status = 1;
				handLabels[1] = specialName(specialType);
			}
			else
			{
				rightCommand = btnCancel;
			}
			
			if (result == 0)
			{
				waiting = false;
				centerCommand = btnConfirm;
			}
			else
			{
				waiting = true;
				centerCommand = closeButton;
				rightCommand = null;
			}
		}
		else
		{
			setTimes(totalSeconds, remainingTime);
		}
	}
	
	/**
	 * Arms the warning countdown drawn in paintBackground; a value of 10 sets the deadline 10000
	 * ms from now.
	 */
	public final void startCountdown(byte totalSeconds)
	{
		countdownEnd = System.currentTimeMillis() + totalSeconds * 1000;
		countdownActive = true;
	}
}
