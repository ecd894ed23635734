/*
 * Runs a five-seat card-table screen: it tracks the local player's hand, the cards played to the
 * centre and a turn timer, and maps seat slots 0 to 4 to fixed screen positions, with slot 0
 * (seatOrder[0]) handled as the local player's seat. Callbacks such as dealHand, startSeatTurn,
 * onCardPlayed, restoreGame, restoreBoard and applyPlayedCards fill the shared vectors boardCards,
 * handCards, playSeats and playValues and each PlayerSeat's hand. paintChildren and showInviteMenu
 * then lay these out every frame, while update slides a played card toward the centre and picks
 * the soft-key commands. Key and pointer handlers move selectedIndex over the local hand or, while
 * reorderIndex is set, swap the held card with a neighbour; actionPerformed turns command ids into
 * network calls. dealHand and startSeatTurn begin with showTransferMenu, which resets all round
 * state, so they must come before the play callbacks for that round.
 */
package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class GameBoardScreen extends TableScreen implements ActionListener {
	private Command2 startButton;
	private Command2 kickButton;
	private Command2 readyButton;
	private Command2 leaveButton;
	/**
	 * Id of the player whose turn it is, compared with MainMenu.currentTicket.id to decide whether
	 * the local player may act; -1 means nobody's turn.
	 */
	private int turnState;
	/**
	 * Code of the most recent card on the board; -2 means nothing has been played, and
	 * showInviteMenu skips laying out the board while it is -2.
	 */
	private byte lastPlayedCard = -2;
	/**
	 * Card code captured by showKickMenu and sent by sendAction; -1 means no card is chosen, and
	 * sendAction then sends nothing.
	 */
	private byte selectedCard;
	/**
	 * Animation end point; update halves the gap between current and target each frame, e.g. 10
	 * toward 110 goes 60, 85, 97, 103, and moving turns false once both gaps are under 10.
	 */
	private int targetX;
	private int targetY;
	private int currentX;
	private int currentY;
	private boolean moving = false;
	/**
	 * Set by startSeatTurn and applyPlayedCards, cleared by showTransferMenu; while set and it is
	 * not the local turn, update puts btnSpecial in the centre soft key.
	 */
	private boolean hasPendingDeal = false;
	/**
	 * While true, update shows no right command on the local turn, and the next onCardPlayed first
	 * moves the previous trick into the hands and clears the board.
	 */
	boolean dealPending = false;
	/**
	 * Set by showTransferMenu and cleared by dealHand; paintChildren draws avatars and money while
	 * it is true.
	 */
	boolean showingHands = false;
	/**
	 * Seat id set by startSeatTurn and applyPlayedCards; paintChildren draws activeIcon next to
	 * the seat with this id.
	 */
	private int activeSeat = -1;
	private Vector boardCards;
	/**
	 * Local player's cards collected from finished tricks, drawn as a centred row above the hand.
	 */
	private Vector handCards;
	/**
	 * Parallel to playSeats: entry j is the card code that the player with id playSeats[j] played
	 * in the current trick.
	 */
	private Vector playValues;
	private Vector playSeats;
	/**
	 * Set by a long press; while true, horizontal drags in the hand area step the selection or
	 * move the held card.
	 */
	private boolean dragging = false;
	/**
	 * X at which the last reorder step happened; the next step needs another 27 px of travel from
	 * here.
	 */
	private int dragStartX = -1;
	/**
	 * Gesture state: 0 idle, 1 after a press on a card, 2 after an upward drag has acted once in
	 * this gesture.
	 */
	private byte pressState = 0;
	/**
	 * Index of the card last under the pointer during a drag, -1 if none yet; dragDirection holds
	 * the sign of its last change.
	 */
	private int dragIndex;
	private boolean dragActive = false;
	private int dragDirection = 0;
	/**
	 * Index into the local hand of the highlighted card.
	 */
	private int selectedIndex = 0;
	/**
	 * Index of the card lifted for reordering, or -1 when no card is held.
	 */
	private int reorderIndex = -1;

	/**
	 * Builds the four commands with ids 109 to 112 that actionPerformed dispatches on, then clears
	 * tip bubbles and effects left from the previous screen.
	 */
	public GameBoardScreen() {
		title = "CATTE";
		startButton = new Command2(109, LocaleStrings.getString(323), this);
		startButton.icon = Resources.icons.getIcon(9);
		kickButton = new Command2(110, LocaleStrings.getString(300), this);
		readyButton = new Command2(111, LocaleStrings.getString(114), this);
		leaveButton = new Command2(112, LocaleStrings.getString(491), this);
		enableChatEditField(true);
		TipBubble.allBubbles.removeAllElements();
		BaseScreen.removeAllEffect();
	}

	/**
	 * Shows a menu holding the start command and btnTransfer.
	 */
	protected final void showLeaveMenu() {
		Vector vector;
		(vector = new Vector()).addElement(startButton);
		vector.addElement(btnTransfer);
		showMenu(vector, 0);
	}

	/**
	 * Builds the table menu from ownership and the number of occupied seats (id != -1). For an
	 * owner with canLeave false and two players seated, the trace gives btnMenu, btnKick,
	 * btnSitOut, btnGift, btnBuzz, btnLeave.
	 */
	protected final void onReplay() {
		Vector vector = new Vector();
		int count = 0;
		for(int i = 0; i < this.players.size(); i++)
		{
			if(((PlayerSeat)this.players.elementAt(i)).id != -1)
				count++;
		}
		if(MainMenu.currentTicket.id == this.ownerId && !canLeave)
		{
			vector.addElement(btnMenu);
			if(count > 1)
				vector.addElement(btnKick);
		}
		vector.addElement(btnSitOut);
		if(!canLeave && MainMenu.currentTicket.id == this.ownerId)
			vector.addElement(btnGift);
		if(count > 1)
		{
			if(MainMenu.currentTicket.id != this.ownerId)
			{
				for(int i = 0; i < this.players.size(); i++)
				{
					PlayerSeat seat;
					if((seat = (PlayerSeat)this.players.elementAt(i)).ready && seat.id == MainMenu.currentTicket.id && !canLeave)
					{
						vector.addElement(btnBuzz);
						vector.addElement(btnLeave);
						showMenu(vector, 0);
						return;
					}
					if (seat.id == MainMenu.currentTicket.id && canLeave)
					{
						vector.addElement(btnBuzz);
						vector.addElement(btnLeave);
						showMenu(vector, 0);
						return;
					}
				}
			} else
				vector.addElement(btnBuzz);
		}
		vector.addElement(btnLeave);
		showMenu(vector, 0);
	}

	/**
	 * Runs the base handling first, then acts only during a round (canLeave) with a non-empty
	 * local hand and no popup or overlay open. It returns false only when a held card is dropped
	 * or a fixed card is picked.
	 */
	public final boolean checkKeys(int group, int keyCode) {
		super.checkKeys(group, keyCode);
		Vector hand = ((PlayerSeat)this.players.elementAt(this.seatOrder[0])).hand;
		if (this.canLeave && !hand.isEmpty() && popupMenu == null && overlayPanel == null) {
			// -4 / -3 move the selection, or the held card when reordering
			if (group == 0 && keyCode == -4) {
				if (reorderIndex == -1) {
					this.selectedIndex++;
					if (this.selectedIndex >= hand.size())
						this.selectedIndex = 0;
				} else if (this.reorderIndex < hand.size() - 1) {
					Card neighbor = (Card) hand.elementAt(reorderIndex + 1);
					Card moved = (Card) hand.elementAt(reorderIndex);
					hand.setElementAt(hand.elementAt(reorderIndex), this.reorderIndex + 1);
					hand.setElementAt(neighbor, reorderIndex);
					this.reorderIndex++;
					this.selectedIndex = this.reorderIndex;
					neighbor.x -= PlayerSeat.cardStep;
					moved.x += PlayerSeat.cardStep;
				}
			} else if (group == 0 && keyCode == -3) {
				if (this.reorderIndex == -1) {
					this.selectedIndex--;
					if (this.selectedIndex < 0)
						this.selectedIndex = hand.size() - 1;
				} else if (this.reorderIndex > 0) {
					Card neighbor = (Card) hand.elementAt(reorderIndex - 1);
					Card moved = (Card) hand.elementAt(reorderIndex);
					hand.setElementAt(hand.elementAt(reorderIndex), this.reorderIndex - 1);
					hand.setElementAt(neighbor, reorderIndex);
					this.reorderIndex--;
					this.selectedIndex = this.reorderIndex;
					neighbor.x += PlayerSeat.cardStep;
					moved.x -= PlayerSeat.cardStep;
				}
			}
			if (group == 0 && keyCode == -1) {
				// Drops the held card back to handY and ends reordering; with no card held, this
				// key re-captures the selected card instead.
				if (this.reorderIndex != -1) {
					Card card = (Card) hand.elementAt(this.selectedIndex);
					this.reorderIndex = -1;
					card.y = PlayerSeat.handY;
					return false;
				}
				this.showKickMenu();
			}
			if (group == 0 && keyCode == -2) {
				Card card;
				// A fixed card cannot be lifted, so this key only selects it; any other card is
				// lifted 10 px and becomes the held card.
				if ((card = (Card) hand.elementAt(this.selectedIndex)).fixed) {
					this.showKickMenu();
					return false;
				}
				this.reorderIndex = this.selectedIndex;
				card.y = PlayerSeat.handY + 10;
			}
		}
		return true;
	}

	/**
	 * Drags into the bottom bar (below bottomY - titleHeight) are handled as a release, and
	 * outside a round the base screen handles the drag.
	 */
	public final void pointerDragged(int x, int y) {
		if (y > Display2.bottomY - PaintUtil.titleHeight) {
			super.pointerReleased(x, y);
			return;
		}
		if (!this.canLeave) {
			super.pointerDragged(x, y);
			return;
		}
		// After a long press, each 27 px of horizontal travel steps the selection or, while a card
		// is held, moves it one place and resets dragStartX so the next step needs 27 px more.
		if (this.dragging && y > PlayerSeat.handY - 36) {
			Vector hand = ((PlayerSeat)this.players.elementAt(this.seatOrder[0])).hand;
			if (x < this.dragStartX && this.dragStartX - x > 27) {
				if (this.reorderIndex == -1) {
					this.selectedIndex--;
					if (this.selectedIndex < 0) {
						this.selectedIndex = hand.size() - 1;
						return;
					}
				} else if (this.reorderIndex > 0) {
					Card neighbor = (Card) hand.elementAt(this.reorderIndex - 1);
					Card moved = (Card) hand.elementAt(this.reorderIndex);
					hand.setElementAt(hand.elementAt(reorderIndex), this.reorderIndex - 1);
					hand.setElementAt(neighbor, this.reorderIndex);
					this.reorderIndex--;
					this.selectedIndex = this.reorderIndex;
					this.dragStartX = x;
					neighbor.x += PlayerSeat.cardStep;
					moved.x -= PlayerSeat.cardStep;
					return;
				}
			} else if (x > this.dragStartX && x - this.dragStartX > 27) {
				if (this.reorderIndex == -1) {
					this.selectedIndex++;
					if (this.selectedIndex >= hand.size()) {
						this.selectedIndex = 0;
						return;
					}
				} else if (this.reorderIndex < hand.size() - 1) {
					Card neighbor = (Card) hand.elementAt(reorderIndex + 1);
					Card moved = (Card) hand.elementAt(this.reorderIndex);
					hand.setElementAt(hand.elementAt(reorderIndex), this.reorderIndex + 1);
					hand.setElementAt(neighbor, this.reorderIndex);
					this.reorderIndex++;
					this.selectedIndex = this.reorderIndex;
					this.dragStartX = x;
					neighbor.x -= PlayerSeat.cardStep;
					moved.x += PlayerSeat.cardStep;
					return;
				}
			}
		} else if (y > PlayerSeat.handY - 36) {
			this.dragging = false;
			Vector hand;
			if ((hand = ((PlayerSeat)this.players.elementAt(this.seatOrder[0])).hand) != null) {
				// find the card under the pointer, -1 if none
				int size = hand.size();
				// The search runs from the last card down so the later, overlapping card wins;
				// when nothing is hit the loop ends with size at -1.
				while (--size >= 0) {
					Card card = (Card) hand.elementAt(size);
					if (x > card.x - 27 && x < card.x + 27 && y > card.y - 36 && y < card.y + 36)
						break;
				}

				if (size >= 0 && this.dragIndex != size)
				{
					// A change of direction flashes the card left behind; e.g. dragIndex 3 moving
					// up (+1) and now at 2 gives (2 - 3) * 1 < 0.
					if (this.dragIndex != -1 && (size - this.dragIndex) * this.dragDirection < 0)
						((Card) hand.elementAt(this.dragIndex)).flash();
					if (this.dragIndex != -1)
					{
						this.dragDirection = size - this.dragIndex > 0 ? 1 : -1;
					} else
					{
						this.dragDirection = 0;
					}
					this.dragIndex = size;
					// Flashing starts only once the pointer reaches a card other than the selected
					// one; from then on each new card under the pointer flashes.
					if (!this.dragActive && this.selectedIndex != size)
					{
						this.dragActive = true;
					}
					if (this.dragActive){
						((Card) hand.elementAt(size)).flash();
					}
				}
			}

			if (this.pressState == 2) {
				this.pressState = 0;
				return;
			}
		} else if (y < PlayerSeat.handY - 36 - 10 && this.turnState == MainMenu.currentTicket.id && ((PlayerSeat)this.players.elementAt(this.seatOrder[0])).getSelectedCards().length > 0) {
			if (this.pressState != 0) {
				Vector hand;
				if (!((Card) (hand = ((PlayerSeat)this.players.elementAt(this.seatOrder[0])).hand).elementAt(this.selectedIndex)).fixed)
					this.showKickMenu();
				((PlayerSeat)this.players.elementAt(this.seatOrder[0])).getSelectedCards();
				this.pressState = 2;
				return;
			}
		} else if (y < PlayerSeat.handY - 36 - 10 && this.turnState == MainMenu.currentTicket.id && ((PlayerSeat)this.players.elementAt(this.seatOrder[0])).getSelectedCards().length > 0)
			TipBubble.showMessage(LocaleStrings.getString(230));
	}

	/**
	 * During a round a long press lifts the selected card for reordering and records where the
	 * drag starts.
	 */
	public final void pointerLongPressed(int x, int y) {
		super.pointerLongPressed(x, y);
		if (this.canLeave) {
			this.dragging = true;
			this.dragStartX = x;
			this.reorderIndex = this.selectedIndex;
		}
		this.pressState = 0;
	}

	public final void pointerPressed(int x, int y) {
		// While a deal is pending or a dialog or popup is open, presses go straight to the base
		// screen.
		if(boardScreen != null && boardScreen.hasPendingDeal || BaseScreen.currentDialog != null || popupMenu != null)
		{
			super.pointerPressed(x, y);
			return;
		}
		if(canLeave)
		{
			if (this.canStartGame) {
				GameBoardScreen board  = this;
				return;
			}
			if (y > Display2.bottomY - PaintUtil.titleHeight) {
				super.pointerPressed(x, y);
				return;
			}
			Vector hand;
			// The hit box here (±13 by ±16) is smaller than the drag box (±27 by ±36); a hit
			// selects the card, resets drag tracking, sets pressState 1 and captures the card.
			if ((hand = ((PlayerSeat)this.players.elementAt(this.seatOrder[0])).hand) != null) {
				int index = hand.size();
				while(--index >= 0) {
					Card card = (Card) hand.elementAt(index);
					if (x >= card.x - 13 && x < card.x + 13 && y > card.y - 16 && y < card.y + 16) {
						this.selectedIndex = index;
						this.dragging = false;
						this.dragIndex = -1;
						this.dragDirection = 0;
						this.dragActive = false;
						pressState = 1;
						showKickMenu();
						return;
					}
				}
			}
		} else
		if(this.canStartGame) {
			GameBoardScreen board2 = this;
			return;
		}
		super.pointerPressed(x, y);
	}

	/**
	 * During a round every release ends dragging and reordering, except releases in the bottom
	 * bar, which go only to the base screen.
	 */
	public final void pointerReleased(int x, int y) {
		if(this.canLeave)
		{
			if(y > Display2.bottomY - PaintUtil.titleHeight) {
				super.pointerReleased(x, y);
				return;
			}
			this.dragging = false;
			this.reorderIndex = -1;
			this.dragIndex = -1;
			this.dragDirection = 0;
			pressState = 0;
		}
		super.pointerReleased(x, y);
	}

	/**
	 * Flashes the card at selectedIndex, then stores what the local seat's getSelectedCard returns
	 * as the card sendAction will send.
	 */
	private void showKickMenu() {
		Vector hand;
		((Card) (hand = ((PlayerSeat)this.players.elementAt(this.seatOrder[0])).hand).elementAt(this.selectedIndex)).flash();
		this.selectedCard = ((PlayerSeat)this.players.elementAt(this.seatOrder[0])).getSelectedCard();
	}

	protected final void onRestart() {
	}

	protected final void onSitOut() {
	}

	public final int[] getGiftLocation(int playerId) {
		return null;
	}

	/**
	 * Empty text is ignored. The sender's slot is found by scanning seatOrder, then mapped to the
	 * placement value TipBubble.show takes; a sender not seated falls to the default, the same as
	 * slot 0.
	 */
	public final void onChat(int playerId, String text) {
		if(text.equals(""))
			return;
		int index = -1;
		int length = this.seatOrder.length;
		while (--length >= 0) {
			if (((PlayerSeat)this.players.elementAt(this.seatOrder[length])).id == playerId) {
				index = length;
				break;
			}
		}
		TipBubble tip;
		(tip = new TipBubble()).setText2(text);
		label34:
		{
			switch(index)
			{
			case 0:
				index = 0;
				break label34;

			case 1:
				index = 3;
				break label34;

			case 2:
				index = 11;
				break label34;

			case 3:
				index = 9;
				break label34;

			case 4:
				index = 1;
				break label34;

			default:
				index = 0;
				break;
			}
		}
		tip.show(80, index);
	}

	public final void onSomeOneJoinBoard(int playerId, Player2 player) {
		addPlayer(playerId, player);
	}

	/**
	 * Seat order and gift positions are rebuilt only outside a round; the owner is updated in
	 * either case.
	 */
	public final void onSomeOneLeaveBoard(int playerId, int ownerId) {
		removePlayer(playerId);
		if(!this.canLeave) {
			this.updateSeatOrder();
			this.refreshGiftLocations();
		}
		setOwner(ownerId);
	}

	public final void onSomeOneReady(int i, boolean flag) {
	}

	/**
	 * seatOrder must have five entries before updateSeatOrder fills it, because every slot switch
	 * in this class handles slots 0 to 4.
	 */
	public final void setPlayers(byte playerCount, byte seats, int minBet, int maxBet, Vector list, int ownerId) {
		super.setPlayers(playerCount, seats, minBet, maxBet, list, ownerId);
		this.seatOrder = new int[5];
		updateSeatOrder();
	}

	public final void paintChildren() {
		if (this.handCards != null) {
			// Centres the collected cards at 26 px spacing; for 3 cards startX = centerX - 26,
			// giving centerX - 26, centerX, centerX + 26.
			int startX = Display2.centerX - (26 * (this.handCards.size() - 1) >> 1);
			for(int i = 0; i < this.handCards.size(); i++)
			{
				Card card;
				(card = (Card) this.handCards.elementAt(i)).x = startX;
				card.y = PlayerSeat.handY - 32 - PaintUtil.margin;
				card.setRaised(0);
				startX += 26;
			}
		}
		// Slots are visited from 4 down to 0, so slot 0 is handled last.
		for(int slot = this.seatOrder.length - 1; slot >= 0; slot--)
		{
			PlayerSeat seat;
			if ((seat = (PlayerSeat) this.players.elementAt(this.seatOrder[slot])) != null && seat.id != -1) {
				if (this.canLeave) {
					PlayerSeat seatCopy = seat;
					GameBoardScreen board = this;
					// the player whose turn it is blinks
					if (board.turnState != seatCopy.id || board.turnState == seatCopy.id && Display2.frameCounter % 20 <= 15) {
						switch (slot) {
						case 0:
							Resources.nameFont.drawText(Display2.graphics, seatCopy.name, 20, Display2.bottomY - PaintUtil.headerHeight - 40 - Resources.nameFont.getHeight(), 36);
							if (seatCopy.hasChip) {
								Display2.graphics.drawImage(Resources.chipIcon, Display2.centerX - 13, Display2.bottomY - PaintUtil.headerHeight - PaintUtil.margin, 33);
							}
							if (board.activeSeat == seatCopy.id) {
								Display2.graphics.drawImage(Resources.activeIcon, 4, Display2.bottomY - PaintUtil.headerHeight - 40 - (Resources.nameFont.getHeight() >> 1) - 2 * PaintUtil.margin, 36);
							}
							break;

						case 1:
							Resources.nameFont.drawText(Display2.graphics, seatCopy.name, 4, Resources.getBigFont().getHeight() + 32 + Resources.nameFont.getHeight(), 20);
							if (seatCopy.hasChip) {
								Display2.graphics.drawImage(Resources.chipIcon, 13, Display2.midY - PaintUtil.headerHeight, 36);
							}
							if (board.activeSeat == seatCopy.id) {
								Display2.graphics.drawImage(Resources.activeIcon, 4, Resources.getBigFont().getHeight() + 32, 6);
							}
							break;

						case 2:
							Resources.nameFont.drawText(Display2.graphics, seatCopy.name, Display2.screenWidth / 4, Resources.nameFont.getHeight(), 17);
							if (seatCopy.hasChip) {
								Display2.graphics.drawImage(Resources.chipIcon, PaintUtil.margin + (seatCopy.hand != null ? (seatCopy.hand.size() * 26) >> 1 : 0), 2 * Resources.nameFont.getHeight() + PaintUtil.margin, 20);
							}
							if (board.activeSeat == seatCopy.id) {
								Display2.graphics.drawImage(Resources.activeIcon, Display2.screenWidth / 4 - (Resources.activeIcon.getWidth() >> 1), 0, 20);
							}
							break;

						case 3:
							Resources.nameFont.drawText(Display2.graphics, seatCopy.name, Display2.screenWidth - Display2.screenWidth / 4, Resources.nameFont.getHeight(), 17);
							if (seatCopy.hasChip) {
								Display2.graphics.drawImage(Resources.chipIcon, Display2.screenWidth - PaintUtil.margin - (seatCopy.hand != null ? (seatCopy.hand.size() * 26) >> 1 : 0), 2 * Resources.nameFont.getHeight() + PaintUtil.margin, 24);
							}
							if (board.activeSeat == seatCopy.id){
								Display2.graphics.drawImage(Resources.activeIcon, Display2.screenWidth - Display2.screenWidth / 4, 0, 17);
							}
							break;

						case 4:
							Resources.nameFont.drawText(Display2.graphics, seatCopy.name, Display2.screenWidth - 4, Resources.getBigFont().getHeight() + 32 + Resources.nameFont.getHeight(), 24);
							if (seatCopy.hasChip) {
								Display2.graphics.drawImage(Resources.chipIcon, Display2.screenWidth - 13, Display2.midY - PaintUtil.headerHeight, 40);
							}
							if (board.activeSeat == seatCopy.id) {
								Display2.graphics.drawImage(Resources.activeIcon, Display2.screenWidth - 4, Resources.getBigFont().getHeight() + 32 + Resources.nameFont.getHeight(), 40);
							}
							break;

						default:
							break;
						}
					}
					if (seatCopy.hand != null && !seatCopy.hand.isEmpty()) {
						for(int i = 0, size = seatCopy.hand.size(); i < size; i++)
						{
							Card card = (Card) seatCopy.hand.elementAt(i);
							switch(slot)
							{
							// Slot 0 cards keep the positions their seat gives them and only get
							// raised when they are the selected card.
							case 0:
								card.setRaised(i == board.selectedIndex ? 1 : 0);
								break;

							case 1:
								// Side seats stack cards vertically 22 px apart; the top seats
								// overlap cards by half a width, slot 2 growing right from W/4 -
								// 26, and slot 3 mirrored so its last card sits at W - W/4 + 26.
								card.x = 17;
								card.y = Resources.getBigFont().getHeight() + 32 + 2 * Resources.nameFont.getHeight() + 22 * (i + 1);
								card.setRaised(0);
								break;

							case 2:
								card.x = Display2.screenWidth / 4 - (26 * 1) + (i * 26 >> 1);
								card.y = 2 * Resources.nameFont.getHeight() + 16;
								card.setRaised(0);
								break;

							case 3:
								card.x = Display2.screenWidth - Display2.screenWidth / 4 + (26 * 1) - (26 * (size - 1 - i) >> 1);
								card.y = 2 * Resources.nameFont.getHeight() + 16;
								card.setRaised(0);
								break;

							case 4:
								card.x = Display2.screenWidth - 4 - 13;
								card.y = Resources.getBigFont().getHeight() + 32 + 2 * Resources.nameFont.getHeight() + 22 * (i + 1);
								card.setRaised(0);
								break;
							}
						}
					}
				}
				// Avatars and money are shown between rounds or when only one seat is occupied,
				// since isInGame counts occupied seats.
				if (this.showingHands || isInGame() == 1) {
					PlayerSeat seatCopy = seat;
					Image image = Resources.getAvatar(seatCopy.id, seatCopy.avatarIndex);
					switch (slot) {
					case 0:
						if (image != null) {
							Display2.graphics.drawImage(image, 4, Display2.bottomY - PaintUtil.headerHeight - 2 * PaintUtil.margin, 36);
						}
						Resources.moneyFont.drawText(Display2.graphics, seatCopy.moneyText, 4, Display2.bottomY - PaintUtil.headerHeight - 40 - Resources.nameFont.getHeight() - 2 * PaintUtil.margin, 36);
						Resources.nameFont.drawText(Display2.graphics, seatCopy.name, 4, Display2.bottomY - PaintUtil.headerHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * PaintUtil.margin, 36);
						break;

					case 1:
						if (image != null) {
							Display2.graphics.drawImage(image, 4, Display2.midY, 6);
						}
						Resources.moneyFont.drawText(Display2.graphics, seatCopy.moneyText, 4, Display2.midY - (image != null ? image.getHeight() >> 1 : 1) - Resources.nameFont.getHeight(), 6);
						Resources.nameFont.drawText(Display2.graphics, seatCopy.name, 4, Display2.midY - (image != null ? image.getHeight() >> 1 : 1) - 2 * Resources.nameFont.getHeight(), 6);
						break;

					case 2:
						if (image != null) {
							Display2.graphics.drawImage(image, Display2.centerX - image.getWidth() - PaintUtil.margin, 1 + PaintUtil.margin, 17);
						}
						Resources.nameFont.drawText(Display2.graphics, seatCopy.name, Display2.centerX - (image != null ? image.getWidth() >> 1 : 0) - PaintUtil.margin, (image != null ? image.getHeight() >> 1 : 15) - Resources.nameFont.getHeight() >> 1, 20);
						Resources.moneyFont.drawText(Display2.graphics, seatCopy.moneyText, Display2.centerX - (image != null ? image.getWidth() >> 1 : 0) - PaintUtil.margin, (image != null ? image.getHeight() >> 1 : 15) + Resources.nameFont.getHeight() >> 1, 20);
						break;

					case 3:
						if (image != null) {
							Display2.graphics.drawImage(image, Display2.screenWidth - 4, Display2.midY, 10);
						}
						Resources.moneyFont.drawText(Display2.graphics, seatCopy.moneyText, Display2.screenWidth - 4, Display2.midY - (image != null ? image.getHeight() >> 1 : 1) - Resources.nameFont.getHeight(), 10);
						Resources.nameFont.drawText(Display2.graphics, seatCopy.name, Display2.screenWidth - 4, Display2.midY - (image != null ? image.getHeight() >> 1 : 1) - 2 * Resources.nameFont.getHeight(), 10);
						break;

					case 4:
						if (image != null) {
							Display2.graphics.drawImage(image, Display2.screenWidth - 4, Display2.bottomY - PaintUtil.headerHeight - 2 * PaintUtil.margin, 40);
						}
						Resources.moneyFont.drawText(Display2.graphics, seatCopy.moneyText, Display2.screenWidth - 4, Display2.bottomY - PaintUtil.headerHeight - 40 - Resources.nameFont.getHeight() - 2 * PaintUtil.margin, 40);
						Resources.nameFont.drawText(Display2.graphics, seatCopy.name, Display2.screenWidth - 4, Display2.bottomY - PaintUtil.headerHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * PaintUtil.margin, 40);
						break;

					default:
						break;
					}
				}
			}
		}

		long remaining;
		// Seconds left is the lastUpdate deadline minus startTime, which update refreshes, using
		// integer division; e.g. 15000 ms left shows 15, and under 1000 ms shows nothing. The
		// timer is hidden unless at least two seats are occupied.
		if(this.lastUpdate != 0L && (remaining = (this.lastUpdate - this.startTime) / 1000L) > 0L && this.isInGame() > 1)
		{
			Display2.graphics.drawImage(Resources.timerIcon, 4, PaintUtil.margin, 20);
			Resources.getBigFont().drawText(Display2.graphics, remaining + "", 4 + PaintUtil.margin + Resources.timerIcon.getWidth(), 0, 20);
		}
		if(this.betMoney != 0)
		{
			// Bet text is right-aligned at the screen edge, and the money icon is placed just left
			// of the text's measured width.
			Resources.moneyFont.drawText(Display2.graphics, Formatter.formatCount((long) this.betMoney), Display2.screenWidth - 4, PaintUtil.margin, 24);
			Display2.graphics.drawImage(Resources.moneyIcon, (Display2.screenWidth - PaintUtil.margin - 4) - Resources.moneyFont.getTextWidth(Formatter.formatCount((long) this.betMoney)), PaintUtil.margin, 24);
		}
		// Board cards are positioned here before the base class paints children.
		showInviteMenu();
		super.paintChildren();
	}

	/**
	 * Counts occupied seat slots (0 to 5); it does not check whether a round is running.
	 */
	private int isInGame() {
		int count = 0;
		for(int i = 0; i < this.seatOrder.length; i++)
		{
			PlayerSeat seat;
			if ((seat = (PlayerSeat) this.players.elementAt(this.seatOrder[i])) != null && seat.id != -1)
				count++;
		}
		return count;
	}

	public final void update() {
		super.update();
		// Each frame moves halfway to the target using an arithmetic shift; a gap of 1 gives 1 >>
		// 1 = 0, so the stop test works on the under-10 threshold, not on equality.
		if (currentX != targetX)
			currentX += targetX - currentX >> 1;
		if (currentY != targetY)
			currentY += targetY - currentY >> 1;
		if (Math.abs(targetX - currentX) < 10 && Math.abs(targetY - currentY) < 10)
			moving = false;
		// startTime is kept as the current clock for the timer display; once the clock passes the
		// deadline, lastUpdate becomes 0 and the timer stops.
		if (lastUpdate != 0L) {
			startTime = System.currentTimeMillis();
			if (startTime > lastUpdate)
				lastUpdate = 0L;
		}
		leftCommand = btnMain;
		// On the local turn the centre key is readyButton (sends action 3) and the right key is
		// leaveButton (sends action 4) unless dealPending is set.
		if (canLeave) {
			if (turnState == MainMenu.currentTicket.id) {
				centerCommand = readyButton;
				if (!dealPending) {
					rightCommand = leaveButton;
					return;
				}
				rightCommand = null;
				return;
			}
			centerCommand = this.hasPendingDeal ? btnSpecial : null;
			rightCommand = null;
		}
	}

	/**
	 * Places each board card around the centre according to the slot whose playedCard equals its
	 * code: 27 px sideways and 18 or 36 px up for the other slots, with unmatched cards at the
	 * slot 0 position.
	 */
	private void showInviteMenu() {
		if (boardCards == null)
			return;
		if (lastPlayedCard == -2)
			return;
		int centerX = Display2.centerX;
		int baseY = Display2.midY - 18;
		for (int i = 0; i < boardCards.size(); i++)
		{
			Card card = (Card) boardCards.elementAt(i);
			byte code = card.code;
			GameBoardScreen board = this;
			// seat slot of the player who played this card
			int index = board.seatOrder.length - 1;
			int slot;
			while (true) {
				if (index < 0) {
					slot = 0;
					break;
				}
				PlayerSeat seat;
				if ((seat = (PlayerSeat) board.players.elementAt(board.seatOrder[index])) != null && seat.playedCard != -2 && seat.playedCard == code) {
					slot = index;
					break;
				}
				index--;
			}
			switch(slot)
			{
			case 0:
				card.x = centerX;
				card.y = baseY;
				break;

			case 1:
				card.x = centerX - 27;
				card.y = baseY - 18;
				break;

			case 2:
				card.x = centerX - 27;
				card.y = baseY - 36;
				break;

			case 3:
				card.x = centerX + 27;
				card.y = baseY - 36;
				break;

			case 4:
				card.x = centerX + 27;
				card.y = baseY - 18;
				break;

			default:
				break;
			}
			// Screens narrower than 150 px use setRaised(0); wider screens use setCompact(0).
			if (Display2.screenWidth < 150) {
				card.setRaised(0);
			} else
				card.setCompact(0);
		}

		// Once the slide has settled, the target is pinned to the current point so later frames
		// keep it still.
		if (!moving) {
			targetX = currentX;
			targetY = currentY;
		}
	}

	/**
	 * Loads shared images, fonts and sounds on show; onClosed releases the same three sets.
	 */
	public final void onShowed() {
		super.onShowed();
		Resources.loadImages();
		Resources.loadFonts();
		Resources.loadSounds();
	}

	public final void onClosed() {
		super.onClosed();
		Resources.releaseImages();
		Resources.releaseFonts();
		Resources.releaseSounds();
	}

	public final void actionPerformed(Object o) {
		Command2 command;
		// The argument is an Object[] whose first element is the fired Command2.
		switch((command = (Command2)((Object[])o)[0]).id)
		{

		case 109:
			// Opens a dialog whose confirm command is kickButton, so confirming it arrives back
			// here as id 110.
			Dialog.showProgress(LocaleStrings.getString(240), kickButton, Command2.cancelCommand, 1);
			return;

		case 110:
			// Reads the number typed into the current InputDialog; negative values leave the
			// dialog open, and parse or cast failures are swallowed; otherwise the dialog closes
			// and the amount is sent as a bet.
			InputDialog dialog = (InputDialog)BaseScreen.currentDialog;
			int parseInt;
			try {
				if((parseInt = Integer.parseInt(dialog.inputField.getText())) < 0) {
					return;
				}
				((BaseScreen)Display2.getCurrentScreen()).hideDialog();
				Network.sendBet(roomId, tableId, (byte)5, parseInt);
				return;
			} catch(Exception e) {
				return;
			}

		case 111:
			sendAction((byte)3);
			return;

		case 112:
			sendAction((byte)4);
			return;

		default:
			super.actionPerformed(o);
			break;
		}
		return;
	}

	/**
	 * With no captured card (-1) a tip is shown and nothing is sent; otherwise the action and card
	 * code go out with the room and table ids.
	 */
	private void sendAction(byte action) {
		if(this.selectedCard == -1)
		{
			TipBubble tip;
			(tip = new TipBubble()).setText2(LocaleStrings.getString(403));
			tip.show(50, 0);
			return;
		}
		Network.sendMove(this.roomId, this.tableId, action, this.selectedCard);
	}

	/**
	 * Resets round state: clears selection, turn, board and trick vectors, and resets every seat's
	 * hand to null, its chip flag and playedCard (-2).
	 */
	private void showTransferMenu() {
		this.showingHands = true;
		this.selectedCard = -1;
		this.turnState = -1;
		this.lastPlayedCard = -2;
		this.hasPendingDeal = false;
		this.activeSeat = -1;
		this.boardCards = new Vector();
		this.handCards = new Vector();
		this.playValues = new Vector();
		this.playSeats = new Vector();
		this.dealPending = false;
		for(int i = 0; i < this.players.size(); i++)
		{
			PlayerSeat seat;
			if ((seat = (PlayerSeat) this.players.elementAt(i)) != null) {
				seat.hand = null;
				seat.hasChip = false;
				seat.playedCard = -2;
			}
		}
	}

	/**
	 * Starts a new round: the local hand is sorted and stored, and every other seat gets an empty
	 * vector so later code can add cards to it.
	 */
	public final void dealHand(Vector hand) {
		this.showTransferMenu();
		this.canLeave = true;
		this.canStartGame = false;
		this.showingHands = false;
		this.isPlaying = false;
		for(int i = 0; i < this.players.size(); i++)
		{
			PlayerSeat seat;
			if((seat = (PlayerSeat) this.players.elementAt(i)).id == MainMenu.currentTicket.id)
			{
				sortHandCards(hand);
				sortHandCardsAsc(hand);
				seat.hand = hand;
				seat.refresh();
				continue;
			}
			seat.hand = new Vector();
		}

	}

	private static void swapCards(Vector vector, int first, int second) {
		Object o = vector.elementAt(second);
		vector.setElementAt(vector.elementAt(first), second);
		vector.setElementAt(o, first);
	}

	/**
	 * Moves cards whose code / 4 is 12 ahead of lower codes; e.g. [49, 5, 50] becomes [50, 49, 5],
	 * and sortHandCardsAsc then orders those cards ascending, giving [49, 50, 5].
	 */
	private static void sortHandCards(Vector vector) {
		for(int i = vector.size() - 1; i > 0; i--)
		{
			for (int j = i-1; j >= 0; j--) {
				Card first = (Card) vector.elementAt(i);
				Card second = (Card) vector.elementAt(j);
				if(first.code / 4 != 12 || first.code <= second.code)
					continue;
				swapCards(vector, i, j);
			}
		}
	}
	
	/**
	 * Swaps only pairs where both cards have code / 4 == 12, leaving all other cards in place.
	 */
	private static void sortHandCardsAsc(Vector vector) {
		for(int i = 0; i < vector.size() - 1; i++)
		{
			for (int j = i + 1; j < vector.size(); j++) {
				Card first = (Card) vector.elementAt(i);
				Card second = (Card) vector.elementAt(j);
				if(first.code / 4 != 12 || second.code / 4 != 12 || first.code <= second.code)
					continue;
				swapCards(vector, i, j);
			}
		}
	}

	public final void onCardPlayed(int playerId, int card) {
		// The first play after dealPending closes the previous trick: playedCard marks are
		// cleared, the board is emptied, and each trick card goes to its player's hand, or to
		// handCards for the local player.
		if(this.dealPending)
		{
			this.dealPending = false;
			for(int i = seatOrder.length - 1; i >= 0; i--)
			{
				PlayerSeat seat;
				if ((seat = (PlayerSeat) this.players.elementAt(this.seatOrder[i])) != null && seat.id != -1)
					seat.playedCard = -2;
			}
			boardCards = new Vector();
			for(int i = 0; i < this.players.size(); i++)
			{
				PlayerSeat seat;
				if((seat = (PlayerSeat) this.players.elementAt(i)) != null && seat.id != -1)
				{
					for(int j = 0; j < playSeats.size(); j++)
					{
						if(((Integer)playSeats.elementAt(j)).intValue() == seat.id && seat.id != MainMenu.currentTicket.id)
						{
							seat.hand.addElement(new Card((byte)((Integer)playValues.elementAt(j)).intValue()));
							break;
						}
						if(((Integer)playSeats.elementAt(j)).intValue() == seat.id && seat.id == MainMenu.currentTicket.id)
						{
							handCards.addElement(new Card((byte)((Integer)playValues.elementAt(j)).intValue()));
							break;
						}
					}
				}
			}
			playSeats = new Vector();
			playValues = new Vector();
		}
		// The play is recorded in the trick vectors and on the player's seat, so showInviteMenu
		// can find its slot.
		playSeats.addElement(new Integer(playerId));
		playValues.addElement(new Integer(card));
		this.lastPlayedCard = (byte)card;
		for(int i = seatOrder.length - 1; i >= 0; i--)
		{
			PlayerSeat seat;
			if((seat = (PlayerSeat) this.players.elementAt(this.seatOrder[i])) != null && seat.id == playerId)
			{
				seat.playedCard = card;
				break;
			}
		}

		boardCards.addElement(new Card((byte)card));
		int slot = 0;
		// A card from another player slides in from that player's slot; the loop stops at the
		// first slot whose seat id matches.
		if(playerId != MainMenu.currentTicket.id)
		{
			PlayerSeat seat;
			for(; slot < seatOrder.length && (seat = (PlayerSeat) this.players.elementAt(this.seatOrder[slot])).id != playerId; slot++){ }
			setTargetSeat(slot);
			((PlayerSeat) this.players.elementAt(this.seatOrder[slot])).refresh();
		} else
		{
			setTargetSeat(0);
			// When the reported code is -1, the locally captured selectedCard is removed from the
			// hand instead.
			if(card != this.selectedCard && card == -1)
				((PlayerSeat) this.players.elementAt(this.seatOrder[0])).playCard(this.selectedCard);
			else
				((PlayerSeat) this.players.elementAt(this.seatOrder[0])).playCard((byte)card);
			((PlayerSeat) this.players.elementAt(this.seatOrder[0])).refresh();
			// After a local play the selection returns to the first card and the capture is
			// cleared.
			this.selectedIndex = 0;
		}
		this.selectedCard = -1;
	}

	/**
	 * The target is the board centre (20 px lower below 150 px width); the current point jumps to
	 * the player's slot corner so update slides the card inward.
	 */
	private void setTargetSeat(int slot) {
		this.targetX = Display2.centerX;
		this.targetY = Display2.midY - 18;
		if(Display2.screenWidth < 150)
			this.targetY += 20;
		switch(slot)
		{

		case 0:
			this.currentX = 10;
			this.currentY = Display2.bottomY - 20;
			break;

		case 1:
			this.currentX = 10;
			this.currentY = Display2.midY;
			break;

		case 2:
			this.currentX = 10;
			this.currentY = 0;
			break;

		case 3:
			this.currentX = Display2.screenWidth - 10;
			this.currentY = 0;
			break;

		case 4:
			this.currentX = Display2.screenWidth - 10;
			this.currentY = Display2.midY;
			break;

		default:
			break;
		}
		moving = true;
	}

	/**
	 * Drops the capture: the selected local card is lowered to handY and flashed, the message
	 * shows as a tip, and turnState returns to the local id so update shows the local turn's
	 * commands again.
	 */
	public final void showMessage(String text) {
		this.selectedCard = -1;
		if(this.selectedIndex != -1)
		{
			for(int i = 0; i < this.players.size(); i++)
			{
				PlayerSeat seat;
				if((seat = (PlayerSeat) this.players.elementAt(i)).id == MainMenu.currentTicket.id)
				{
					Card card;
					(card = (Card) seat.hand.elementAt(this.selectedIndex)).y = PlayerSeat.handY;
					card.flash();
					break;
				}
			}

		}
		TipBubble tip;
		(tip = new TipBubble()).setText2(text);
		tip.show(50, 0);
		this.turnState = MainMenu.currentTicket.id;
	}

	/**
	 * Deadline = now + delay seconds; e.g. delay 15 puts lastUpdate 15000 ms ahead.
	 */
	public final void startTurnTimer(int turnState, int delay) {
		this.delay = delay;
		this.lastUpdate = System.currentTimeMillis() + (this.delay * 1000);
		this.turnState = turnState;
	}

	/**
	 * A seat ends with hasChip true only when it is occupied and its id matches none of ids; e.g.
	 * ids {7} gives seat 7 false and seat 3 true. An empty ids array leaves every flag as it was.
	 */
	public final void updateSeatFlags(int[] ids) {
		for(int i = 0; i < this.players.size(); i++)
		{
			PlayerSeat seat;
			if ((seat = (PlayerSeat) this.players.elementAt(i)) != null) {
				for(int j = 0; j < ids.length; j++)
				{
					if(seat.id != -1 && seat.id != ids[j])
					{
						seat.hasChip = true;
						continue;
					}
					seat.hasChip = false;
					break;
				}

			}
		}
	}

	/**
	 * Rebuilds an ongoing round: the local hand is taken as given, and the other listed seats get
	 * face-down cards (code -1), with the board and deadline restored.
	 */
	public final void restoreGame(int delay, int turnState, byte[] boardCodes, int[] flaggedIds, Vector hand, int[] seatIds, int seconds, byte cardCount) {
		this.canLeave = true;
		this.boardCards = new Vector();
		this.handCards = new Vector();
		this.playValues = new Vector();
		this.playSeats = new Vector();
		this.delay = delay;
		this.lastUpdate = System.currentTimeMillis() + (seconds * 1000);
		for(int i = 0; i < this.players.size(); i++)
		{
			PlayerSeat seat;
			if((seat = (PlayerSeat) this.players.elementAt(i)).id != -1 && seat.id == MainMenu.currentTicket.id)
			{
				seat.hand = hand;
				seat.refresh();
				break;
			}
		}

		for(int i = 0; i < this.players.size(); i++)
		{
			PlayerSeat seat;
			if((seat = (PlayerSeat) this.players.elementAt(i)).id != -1 && seat.id != MainMenu.currentTicket.id)
			{
				for(int j = 0; j < seatIds.length; j++)
				{
					if(seat.id != seatIds[j])
						continue;
					seat.hand = new Vector();
					// With a non-empty flag list, a flagged seat gets 7 - cardCount face-down
					// cards and an unflagged seat keeps an empty hand; with no flags every listed
					// seat gets 6 - cardCount. For cardCount 2 that is 5 and 4.
					if (flaggedIds.length > 0) {
						int k = 0;
						while(k < flaggedIds.length && (flaggedIds[k] == -1 || seatIds[j] != flaggedIds[k])) {
							k++;
						}
						if(k < flaggedIds.length) {
							for(int l = 0; l < 6 - (cardCount - 1); l++) {
								seat.hand.addElement(new Card((byte)-1));
							}

						}
						break;
					}
					for(int k = 0; k < 6 - cardCount; k++)
						seat.hand.addElement(new Card((byte)-1));
					break;
				}
			}
		}

		this.turnState = turnState;
		// The last board code becomes lastPlayedCard so showInviteMenu lays out the restored
		// board.
		if (boardCodes.length > 0)
			this.lastPlayedCard = boardCodes[boardCodes.length - 1];
		for(int i = 0; i < boardCodes.length; i++)
			this.boardCards.addElement(new Card(boardCodes[i]));
	}

	/**
	 * Resets the round, then gives the seat with seatId the sorted hand and marks it active with a
	 * pending deal.
	 */
	public final void startSeatTurn(int seatId, Vector hand) {
		this.showTransferMenu();
		for(int i = 0; i < this.players.size(); i++)
		{
			PlayerSeat seat;
			if ((seat = (PlayerSeat) this.players.elementAt(i)) == null || seat.id != seatId)
				continue;
			sortHandCards(hand);
			sortHandCardsAsc(hand);
			seat.hand = hand;
			seat.refresh();
			break;
		}
		this.hasPendingDeal = true;
		this.activeSeat = seatId;
	}

	/**
	 * Like restoreGame, but each listed other seat gets exactly counts[j] face-down cards, with
	 * counts parallel to seatIds, and the local hand is left untouched.
	 */
	public final void restoreBoard(int delay, int seconds, int turnState, int[] seatIds, byte[] counts, byte[] boardCodes) {
		this.canLeave = true;
		this.isPlaying = false;
		this.boardCards = new Vector();
		this.handCards = new Vector();
		this.playValues = new Vector();
		this.playSeats = new Vector();
		this.delay = delay;
		this.lastUpdate = System.currentTimeMillis() + (seconds * 1000);
		for(int i = 0; i < this.players.size(); i++)
		{
			PlayerSeat seat;
			if((seat = (PlayerSeat) this.players.elementAt(i)).id != -1 && seat.id != MainMenu.currentTicket.id)
			{
				for(int j = 0; j < seatIds.length; j++)
				{
					if(seat.id != seatIds[j])
						continue;
					seat.hand = new Vector();
					for(int k = 0; k < counts[j]; k++)
						seat.hand.addElement(new Card((byte)-1));
					break;
				}

			}
		}

		this.turnState = turnState;
		if(boardCodes.length > 0)
			this.lastPlayedCard = boardCodes[boardCodes.length - 1];
		for(int i = 0; i < boardCodes.length; i++)
			this.boardCards.addElement(new Card(boardCodes[i]));
	}

	/**
	 * Marks the play as pending with nobody's turn, and replaces each listed other seat's hand
	 * with the single card cards[j]; -1 entries and the local seat are skipped.
	 */
	public final void applyPlayedCards(int seatId, int[] seatIds, byte[] cards) {
		this.hasPendingDeal = true;
		this.isPlaying = true;
		this.activeSeat = seatId;
		this.turnState = -1;
		for(int i = 0; i < this.players.size(); i++) {
			PlayerSeat seat;
			if ((seat = (PlayerSeat) this.players.elementAt(i)) != null) {
				for (int j = 0; j < seatIds.length; j++) {
					if(seatIds[j] == -1 || seatIds[j] != seat.id || MainMenu.currentTicket.id == seatIds[j])
						continue;
					seat.hand.removeAllElements();
					seat.hand = new Vector();
					seat.hand.addElement(new Card(cards[j]));
					break;
				}
			}
		}
	}
}
