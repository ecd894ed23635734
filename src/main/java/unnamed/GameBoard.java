/*
 * Runs a six-seat card table screen. Server callbacks such as setPlayers, applyHands,
 * setCardsForTurn, showPlayerMessage, setPotValue and resolveRound update seat data and turn
 * state, update advances the turn deadline and soft-key commands each tick, and paintChildren
 * draws the result. Seats are reached through seatOrder, a rotation of the players vector that
 * puts the local user at screen position 0; positions 1 to 5 run from bottom-left over the top to
 * bottom-right. A new hand goes through showKickMenu, which resets the seats and queues a deal
 * animation that showOwnerMenu plays one card at a time, and seat cards appear only after it ends.
 * The countdown shares lastUpdateTime and startTime with the base class: callbacks set a deadline,
 * and update refreshes startTime and clears the deadline once it has passed.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Relies on inherited state such as players, seatOrder, canLeave, ownerId, betMoney, the soft-key
 * command fields and the shared menu buttons (kickButton, chatButton, inviteButton and others).
 */
public final class GameBoard extends GameTable {
	/**
	 * Layout values shared by every board and set by cinitclone from the screen size: rowTop and
	 * rowBottom are the y of the top and bottom card rows, and cellWidth is the card step.
	 */
	private static int cellWidth;
	private static int rowTop;
	private static int rowBottom;
	/**
	 * Index into animPieces of the card now in flight; cards below it have landed, and the deal
	 * ends when it reaches animTotal.
	 */
	private int animCount;
	private int animTotal;
	private boolean animating;
	/**
	 * One card piece per card dealt, all created at the screen centre by showKickMenu and moved by
	 * showOwnerMenu.
	 */
	private Vector animPieces;
	/**
	 * Counts landed cards; animStep modulo animPattern.length picks the screen position the next
	 * card heads for, so the deal goes round-robin.
	 */
	private int animStep;
	/**
	 * Screen positions (0 to 5) of the seated players in position order, built by showKickMenu.
	 */
	private int[] animPattern;
	/**
	 * Pixels a flying card moves along each axis on each paint.
	 */
	private int animSpeed;
	/**
	 * Full width in pixels of the turn timer bar, reached when 20 seconds remain.
	 */
	private int barWidth;
	private MenuItem joinItem;
	private MenuItem startItem;
	private MenuItem chatItem;
	private MenuItem passItem;
	private MenuItem sitItem;
	private MenuItem rebuyItem;
	private MenuItem betItem;
	private MenuItem raiseItem;
	private MenuItem inviteItem;
	private MenuItem kickItem;
	/**
	 * Action codes offered to the local player this turn: 1, 2 and 4 add the rebuy, sit and bet
	 * items to the raise submenu, and any other code, such as -1, adds nothing.
	 */
	private int[] cardCodes;
	private boolean spectating;
	/**
	 * Sender and text of the last player message, shown again as a non-persistent bubble when the
	 * pot changes or the round ends.
	 */
	private int msgSenderId;
	/**
	 * -1 when no one is to act; otherwise it drives the name blink, the timer bar and the raise
	 * and pass soft keys.
	 */
	private int currentTurnId;
	/**
	 * Player who gets the last-played icon; resolveRound sets it to the winner.
	 */
	private int lastPlayedId;
	/**
	 * -1 means no value to show; any other non-zero value is drawn as a slide effect at the centre
	 * while canLeave holds.
	 */
	private long pendingValue;
	private SpeechBubble[] chatBubbles;
	/**
	 * Set by resolveRound; hides the timer bar and keeps update from offering raise and pass.
	 */
	private boolean roundOver;
	/**
	 * The local user's own cards, drawn face up at position 0.
	 */
	private Vector playerCards;
	private String msgText;
	/**
	 * Set by startTimer or syncState and cleared by showKickMenu; it turns on the bet banner and
	 * the countdown and opens owner items in startGame.
	 */
	private boolean showCountdown;
	/**
	 * Number of face-down card backs drawn in a row at the centre.
	 */
	private byte extraCount;
	/**
	 * Choices for the ChoiceDialog opened by the rebuy item on the local user's turn.
	 */
	private int[] extraValues;
	/** Length of a turn, from the last setCardsForTurn; each player's action restarts the deadline with it. */
	private int turnSeconds;

	static {
		// Runs Static.regClass(13) and then cinitclone, so the row and cell values come from the
		// screen dimensions as they are when the class loads.
		Static.regClass(13);
		cinitclone();
	}

	/**
	 * Loads card, avatar and chip images and builds the menu items, whose ids 90 to 110 are the
	 * cases handled by actionPerformed; table images are loaded only in onShowed.
	 */
	public GameBoard() {
		animCount = 0;
		animTotal = 0;
		animating = false;
		animSpeed = 60;
		barWidth = 45;
		// Four slots, all -1, so the raise submenu stays empty until setCardsForTurn or syncState
		// supplies codes.
		cardCodes = new int[] { -1, -1, -1, -1 };
		spectating = false;
		msgSenderId = -1;
		currentTurnId = -1;
		lastPlayedId = -1;
		roundOver = false;
		showCountdown = false;
		extraCount = 0;
		screenName = "LIENG";
		Resources.loadCardImages();
		Resources.loadAvatarImages();
		Resources.loadChipImages();

		rebuyItem = new MenuItem(90, StringTable.getVietnameseText(487),
				Resources.icons.createFrameImage(57), this);

		sitItem = new MenuItem(92, StringTable.getVietnameseText(489),
				Resources.icons.createFrameImage(59), this);

		passItem = new MenuItem(94, StringTable.getVietnameseText(491), this);

		betItem = new MenuItem(95, StringTable.getVietnameseText(492),
				Resources.icons.createFrameImage(56), this);

		raiseItem = new MenuItem(96, StringTable.getVietnameseText(493), this);

		joinItem = new MenuItem(105, StringTable.getVietnameseText(495), this);
		joinItem.icon = Resources.icons.createFrameImage(52);

		chatItem = new MenuItem(106, StringTable.getVietnameseText(241), this);

		startItem = new MenuItem(107, StringTable.getVietnameseText(494), this);
		startItem.icon = Resources.icons.createFrameImage(51);

		inviteItem = new MenuItem(109, StringTable.getVietnameseText(323), this);

		kickItem = new MenuItem(110, StringTable.getVietnameseText(300), this);

		// One reusable bubble per screen position, created on first use by showChatBubble.
		chatBubbles = new SpeechBubble[6];
		enableChatEditField(true);
		// Empties the global bubble lists and effects so nothing left from a previous screen shows
		// on this board.
		SpeechBubble.active.removeAllElements();
		SpeechBubble.hidden.removeAllElements();
		DialogManager.removeAllEffect();
	}

	/**
	 * Resets the board for a new deal. Every seated player is marked not enabled and unselected
	 * with an empty note, and animPieces is filled so showOwnerMenu can fly three card backs per
	 * player from the centre. Pot, last-played marker, round and countdown state, the local hand
	 * and the turn codes are cleared as well. For example, with players at positions 0, 2 and 4,
	 * animTotal is 9 and animPattern is {0, 2, 4}.
	 */
	private void showKickMenu() {
		int ct = 0;

		for (int i = 0; i < seatOrder.length; ++i) {
			TimedItem seat = (TimedItem) players.elementAt(seatOrder[i]);
			if (seat != null && seat.playerId != -1) {
				// paintChildren draws a seat's cards only while enabled is false, so this lets
				// each hand show once the deal ends.
				seat.enabled = false;
				seat.selected = false;
				seat.note = "";
				++ct;
			}
		}

		// three cards are dealt to every seated player
		animTotal = ct * 3;
		animating = true;
		animCount = 0;
		animStep = 0;
		this.animPieces = new Vector();
		this.animPattern = new int[ct];
		ct = 0;

		int n;
		for (n = 0; n < seatOrder.length; ++n) {
			TimedItem seat = (TimedItem) players.elementAt(seatOrder[n]);
			// Positions are recorded in screen order, so the deal starts at the local user's
			// position 0.
			if (seat.playerId != -1) {
				this.animPattern[ct++] = n;
			}
		}

		for (n = 0; n < animTotal; ++n) {
			// Each piece is a card of value -1, made with the same second argument 21 that every
			// card drawn by this class uses.
			Card c = new Card((byte) -1, (byte) 21);
			c.x = Display2.centerX;
			c.y = Display2.centerY;
			animPieces.addElement(c);
		}

		pendingValue = -1L;
		lastPlayedId = -1;
		// With canLeave true, paintChildren shows cards instead of avatars and update manages the
		// soft keys.
		canLeave = true;
		roundOver = false;
		showCountdown = false;
		this.playerCards = new Vector();

		for (n = 0; n < cardCodes.length; ++n) {
			cardCodes[n] = -1;
		}

		SpeechBubble.hidden.removeAllElements();
	}

	/**
	 * Draws seats from position 5 down to 0, so the local user's seat is painted last and on top.
	 * For each seat it draws the cards once the deal is over, then the countdown, note, name,
	 * money, timer bar and last-played icon at that position's corner. After the seats it draws
	 * the face-down row, the deal animation, the bet banner, the inherited children and the hidden
	 * bubbles.
	 */
	public final void paintChildren() {
		int j;
		int n;
		for (n = seatOrder.length - 1; n >= 0; --n) {
			TimedItem seat = (TimedItem) players.elementAt(seatOrder[n]);
			if (seat != null) {
				int j2;
				int k;
				// Cards show only after the deal animation, for seated players whose enabled flag
				// is false, and only while canLeave holds. The loop condition stops at once when a
				// seat holds fewer than three cards or has null items, so such a seat shows no
				// cards.
				if (canLeave && !animating && seat.playerId != -1 && !seat.enabled) {
					for (j = 2; j >= 0 && seat.items != null && j < seat.items.size(); --j) {
						// Running j from 2 down to 0 paints the card at index 0 last, so it lies
						// on top of the fan.
						Card c = new Card(((Card) seat.items.elementAt(j)).value, (byte) 21);
						switch (n) {
						case 0:
							// The local user sees their own faces from playerCards laid out side
							// by side; otherwise the seat's cards at position 0 overlap in a fan.
							if (MainMenu.currentUser.playerId == seat.playerId && this.playerCards != null) {
								if (Display2.screenWidth > 176) {
									// With three cards, j2 is 2 * 26 >> 1 = 26, giving x = centerX
									// - 26, centerX and centerX + 26, a row centred on the screen.
									j2 = (this.playerCards.size() - 1) * 26 >> 1;

									for (k = this.playerCards.size() - 1; k >= 0; --k) {
										Card c1 = new Card(((Card) this.playerCards.elementAt(k)).value, (byte) 21);
										c1.x = Display2.centerX - j2 + cellWidth * k;
										c1.y = rowBottom;
										c1.paintSmall(0);
									}
								} else {
									// On screens 176 pixels wide or less the step is halved: three
									// cards give j2 = 13 and x = centerX - 13, centerX and centerX
									// + 13.
									j2 = (this.playerCards.size() - 1) * 26 >> 2;

									for (k = 0; k < this.playerCards.size(); ++k) {
										Card c1 = new Card(((Card) this.playerCards.elementAt(k)).value, (byte) 21);
										c1.x = Display2.centerX - j2 + (cellWidth * k >> 1);
										c1.y = rowBottom;
										c1.paintSmall(0);
									}
								}
							} else {
								// The fan steps half a cell: j = 2, 1, 0 gives x = centerX - 26,
								// centerX - 13, centerX.
								c.x = Display2.centerX - (cellWidth * j >> 1);
								c.y = rowBottom;
								c.paintSmall(0);
							}

							if (seat.selected) {
								// Anchor 33 is HCENTER | BOTTOM in MIDP Graphics, so the turn
								// icon's bottom edge sits at rowBottom + iconGap.
								Display2.graphics.drawImage(Resources.turnIcon,
										Display2.centerX - (cellWidth >> 1), rowBottom + Renderer.iconGap, 33);
							}
							break;
						case 1:
							// Position 1 fans rightward from the left edge: j = 2, 1, 0 gives x =
							// iconGap + 13, + 26 and + 39 with cellWidth 26, so the top card at
							// index 0 is the rightmost.
							c.x = Renderer.iconGap + (cellWidth >> 1)
									+ (cellWidth * Utils.absolute(j - 2) >> 1);
							c.y = rowBottom;
							c.paintSmall(0);
							if (seat.selected) {
								// The shift binds looser than the addition, so x is (iconGap +
								// cellWidth) >> 1; anchor 36 is LEFT | BOTTOM.
								Display2.graphics.drawImage(Resources.turnIcon, Renderer.iconGap + cellWidth >> 1,
										rowBottom + Renderer.iconGap, 36);
							}
							break;
						case 2:
							c.x = cellWidth + (cellWidth >> 1) + Renderer.iconGap - (cellWidth * j >> 1);
							c.y = rowTop + 10;
							c.paintSmall(0);
							if (seat.selected) {
								Display2.graphics.drawImage(Resources.turnIcon, Renderer.iconGap + cellWidth >> 1,
										rowTop + Renderer.iconGap, 20);
							}
							break;
						case 3:
							c.x = Display2.centerX - (cellWidth * j >> 1);
							c.y = rowTop + 10;
							c.paintSmall(0);
							if (seat.selected) {
								Display2.graphics.drawImage(Resources.turnIcon, Display2.centerX - (cellWidth
										>> 1), rowTop + Renderer.iconGap, 17);
							}
							break;
						case 4:
							// Right-side positions fan leftward, with the j = 0 card nearest the
							// edge at screenWidth - iconGap - 13.
							c.x = Display2.screenWidth - Renderer.iconGap - (cellWidth >> 1) - (cellWidth * j >> 1);
							c.y = rowTop + 10;
							c.paintSmall(0);
							if (seat.selected) {
								Display2.graphics.drawImage(Resources.turnIcon, Display2.screenWidth
										- Renderer.iconGap - (cellWidth >> 1), rowTop + Renderer.iconGap, 24);
							}
							break;
						case 5:
							c.x = Display2.screenWidth - Renderer.iconGap - (cellWidth >> 1) - (cellWidth * j >> 1);
							c.y = rowBottom;
							c.paintSmall(0);
							if (seat.selected) {
								Display2.graphics.drawImage(Resources.turnIcon, Display2.screenWidth
										- Renderer.iconGap - (cellWidth >> 1), rowBottom + Renderer.iconGap, 40);
							}
						}
					}
				}

				// j is reused from here as the timer bar length, and it stays 0 while no deadline
				// is set.
				String timeStr = "";
				j = 0;
				if (this.lastUpdateTime != 0L) {
					// Seconds left, plus one: a deadline 12,500 ms after startTime gives 12500 /
					// 1000 + 1 = 13.
					long remaining = (this.lastUpdateTime - this.startTime) / 1000L + 1L;
					timeStr = timeStr + remaining;
					// paintCountdown runs for every non-null seat on every paint while
					// showCountdown is set, time remains and more than one player is seated.
					if (showCountdown && remaining > 0L && isRoomType() > 1) {
						this.paintCountdown(remaining);
					}
				}

				// length of the turn timer bar
				if (!timeStr.equals("")) {
					// With barWidth 45, 13 seconds give 45 * 13 / 20 = 29 pixels and 20 seconds
					// give the full 45.
					j = barWidth * Integer.parseInt(timeStr) / 20;
				}

				if (canLeave) {
					// -1 means no value and 0 is skipped, so only a real amount creates the centre
					// slide effect.
					if (pendingValue != -1L) {
						if (pendingValue != 0L) {
							SlideEffect e;
							DialogManager.addEffect(e = new SlideEffect(Display2.centerX, Display2.centerY,
									Utils.formatGrouped(pendingValue), 0));
						}
					}
				}

				if (seat != null && seat.playerId != -1) {
					Image playerAvatar = Resources.getAvatar(seat.playerId, seat.imageIndex);
					switch (n) {
					case 0:
						// Avatars are drawn only while canLeave is false, in the place the cards
						// take once it is true; anchor 3 is HCENTER | VCENTER.
						if (!canLeave) {
							if (playerAvatar != null) {
								Display2.graphics.drawImage(playerAvatar, Display2.centerX,
										Display2.screenHeight - Renderer.titleHeight - 20 - 2 * Renderer.iconGap, 3);
							}
						}

						Resources.nameFont.drawString(Display2.graphics, seat.note, Display2.centerX,
								Display2.screenHeight - Renderer.titleHeight - 40 - 3 * Renderer.iconGap, 3);
						// The acting player's name blinks: frameCounter % 20 above 15 hides it, so
						// it is off for 4 of every 20 frames.
						if (currentTurnId == seat.playerId) {
							j2 = Display2.frameCounter % 20;
						} else {
							j2 = 0;
						}

						if (currentTurnId != seat.playerId || currentTurnId == seat.playerId && j2 <= 15) {
							Resources.valueFont.drawString(Display2.graphics, seat.name, Display2.centerX,
									Display2.screenHeight - Renderer.titleHeight - 40 - Resources.valueFont.getHeight()
											- 2 * Renderer.iconGap, 17);
						}

						Resources.subFont.drawString(Display2.graphics, seat.moneyText, Display2.centerX,
								Display2.screenHeight - Renderer.titleHeight - 40 - 2 * Resources.valueFont.getHeight() - 2
										* Renderer.iconGap, 17);
						if (currentTurnId == seat.playerId) {
							// The bar is drawn only for the player to act, while canLeave holds
							// and the round is not resolved: a light track of barWidth, then a
							// fill of length j whose colour depends on how much time remains.
							if (canLeave) {
								if (!roundOver) {
									Display2.graphics.setColor(16316367);
									Display2.graphics.fillRoundRect(Display2.centerX - (barWidth >> 1),
											Display2.screenHeight - Renderer.titleHeight - 40
													- 2 * Resources.valueFont.getHeight() - 2 * Renderer.iconGap - 8,
											barWidth, 8, 4, 4);
									// The thresholds use integer division, 45 / 2 = 22 and 45 / 5
									// = 9: a fill over 22 pixels gets the first colour, 10 to 22
									// the second and 9 or less the third.
									if (j > barWidth / 2) {
										Display2.graphics.setColor(4895047);
									} else if (j > barWidth / 5) {
										Display2.graphics.setColor(16568841);
									} else {
										Display2.graphics.setColor(15023672);
									}

									Display2.graphics.fillRoundRect(Display2.centerX - (barWidth >> 1),
											Display2.screenHeight - Renderer.titleHeight - 40
													- 2 * Resources.valueFont.getHeight() - 2 * Renderer.iconGap - 8, j, 8, 4, 4);
								}
							}
						}

						if (lastPlayedId == seat.playerId) {
							Display2.graphics.drawImage(Resources.lastPlayedIcon, Display2.centerX,
									Display2.screenHeight - Renderer.titleHeight - 40 - 2 * Resources.valueFont.getHeight()
											- 2 * Renderer.iconGap, 33);
						}
						break;
					case 1:
						if (!canLeave) {
							if (playerAvatar != null) {
								Display2.graphics.drawImage(playerAvatar, 4, Display2.screenHeight
										- Renderer.titleHeight - 2 * Renderer.iconGap, 36);
							}
						}

						Resources.nameFont.drawString(Display2.graphics, seat.note, 4,
								Display2.screenHeight - Renderer.titleHeight - 40 - 3 * Renderer.iconGap, 36);
						if (currentTurnId == seat.playerId) {
							j2 = Display2.frameCounter % 20;
						} else {
							j2 = 0;
						}

						if (currentTurnId != seat.playerId || currentTurnId == seat.playerId && j2 <= 15) {
							Resources.valueFont.drawString(Display2.graphics, seat.name, 4,
									Display2.screenHeight - Renderer.titleHeight - 40 - Resources.valueFont.getHeight()
											- 2 * Renderer.iconGap, 36);
						}

						Resources.subFont.drawString(Display2.graphics, seat.moneyText, 4,
								Display2.screenHeight - Renderer.titleHeight - 40 - 2 * Resources.valueFont.getHeight() - 2
										* Renderer.iconGap, 36);
						if (currentTurnId == seat.playerId) {
							if (canLeave) {
								if (!roundOver) {
									Display2.graphics.setColor(16316367);
									Display2.graphics.fillRoundRect(4, Display2.screenHeight - Renderer.titleHeight
											- 40 - 2 * Resources.valueFont.getHeight() - 3 * Renderer.iconGap - 8, barWidth, 8,
											4, 4);
									if (j > barWidth / 2) {
										Display2.graphics.setColor(4895047);
									} else if (j > barWidth / 5) {
										Display2.graphics.setColor(16568841);
									} else {
										Display2.graphics.setColor(15023672);
									}

									Display2.graphics.fillRoundRect(4, Display2.screenHeight - Renderer.titleHeight
											- 40 - 2 * Resources.valueFont.getHeight() - 3 * Renderer.iconGap - 8, j, 8, 4, 4);
								}
							}
						}

						if (lastPlayedId == seat.playerId) {
							Display2.graphics.drawImage(Resources.lastPlayedIcon, 4, Display2.screenHeight
									- Renderer.titleHeight - 40 - 2 * Resources.valueFont.getHeight() - 2 * Renderer.iconGap, 36);
						}
						break;
					case 2:
						if (!canLeave) {
							if (playerAvatar != null) {
								// Anchor 20 is TOP | LEFT; top-row seats stack avatar, name,
								// money, bar and note downward from iconGap + 1.
								Display2.graphics.drawImage(playerAvatar, 4, Renderer.iconGap + 1, 20);
							}
						}

						Resources.nameFont.drawString(Display2.graphics, seat.note, 4, Renderer.iconGap + 1 + 40
								+ 2 * Resources.valueFont.getHeight(), 20);
						if (currentTurnId == seat.playerId) {
							j2 = Display2.frameCounter % 20;
						} else {
							j2 = 0;
						}

						if (currentTurnId != seat.playerId || currentTurnId == seat.playerId && j2 <= 15) {
							Resources.valueFont.drawString(Display2.graphics, seat.name, 4, 41 + Renderer.iconGap, 20);
						}

						Resources.subFont.drawString(Display2.graphics, seat.moneyText, 4,
								40 + Resources.valueFont.getHeight() + 1 + Renderer.iconGap, 20);
						if (currentTurnId == seat.playerId) {
							if (canLeave) {
								if (!roundOver) {
									Display2.graphics.setColor(16316367);
									Display2.graphics.fillRoundRect(4, 40 + 2 * Resources.valueFont.getHeight() + 1 + Renderer.iconGap,
											barWidth, 8, 4, 4);
									if (j > barWidth / 2) {
										Display2.graphics.setColor(4895047);
									} else if (j > barWidth / 5) {
										Display2.graphics.setColor(16568841);
									} else {
										Display2.graphics.setColor(15023672);
									}

									Display2.graphics.fillRoundRect(4, 40 + 2 * Resources.valueFont.getHeight() + 1 + Renderer.iconGap,
											j, 8, 4, 4);
								}
							}
						}

						if (lastPlayedId == seat.playerId) {
							Display2.graphics.drawImage(Resources.lastPlayedIcon, 4, 40
									+ 2 * Resources.valueFont.getHeight() + Renderer.iconGap + 1, 20);
						}
						break;
					case 3:
						if (!canLeave) {
							if (playerAvatar != null) {
								Display2.graphics.drawImage(playerAvatar, Display2.centerX, Renderer.iconGap
										+ 1 + 20, 3);
							}
						}

						Resources.nameFont.drawString(Display2.graphics, seat.note, Display2.centerX,
								Renderer.iconGap + 1 + 40 + 2 * Resources.valueFont.getHeight(), 3);
						if (currentTurnId == seat.playerId) {
							j2 = Display2.frameCounter % 20;
						} else {
							j2 = 0;
						}

						if (currentTurnId != seat.playerId || currentTurnId == seat.playerId && j2 <= 15) {
							Resources.valueFont.drawString(Display2.graphics, seat.name, Display2.centerX,
									40 + Renderer.iconGap + 1, 17);
						}

						Resources.subFont.drawString(Display2.graphics, seat.moneyText, Display2.centerX, 40
								+ Resources.valueFont.getHeight() + Renderer.iconGap + 1, 17);
						if (currentTurnId == seat.playerId) {
							if (canLeave) {
								if (!roundOver) {
									Display2.graphics.setColor(16316367);
									Display2.graphics.fillRoundRect(Display2.centerX - (barWidth >> 1), 40
											+ 2 * Resources.valueFont.getHeight() + Renderer.iconGap + 1, barWidth, 8, 4, 4);
									if (j > barWidth / 2) {
										Display2.graphics.setColor(4895047);
									} else if (j > barWidth / 5) {
										Display2.graphics.setColor(16568841);
									} else {
										Display2.graphics.setColor(15023672);
									}

									Display2.graphics.fillRoundRect(Display2.centerX - (barWidth >> 1), 40
											+ 2 * Resources.valueFont.getHeight() + Renderer.iconGap + 1, j, 8, 4, 4);
								}
							}
						}

						if (lastPlayedId == seat.playerId) {
							Display2.graphics.drawImage(Resources.lastPlayedIcon, Display2.centerX, 40
									+ 2 * Resources.valueFont.getHeight() + Renderer.iconGap + 1, 17);
						}
						break;
					case 4:
						if (!canLeave) {
							if (playerAvatar != null) {
								// Anchor 24 is TOP | RIGHT, so position 4 lines up against the
								// right edge minus 4 pixels.
								Display2.graphics.drawImage(playerAvatar, Display2.screenWidth - 4,
										Renderer.iconGap + 1, 24);
							}
						}

						Resources.nameFont.drawString(Display2.graphics, seat.note, Display2.screenWidth - 4,
								Renderer.iconGap + 1 + 40 + 2 * Resources.valueFont.getHeight(), 24);
						if (currentTurnId == seat.playerId) {
							j2 = Display2.frameCounter % 20;
						} else {
							j2 = 0;
						}

						if (currentTurnId != seat.playerId || currentTurnId == seat.playerId && j2 <= 15) {
							Resources.valueFont.drawString(Display2.graphics, seat.name, Display2.screenWidth - 4,
									40 + Renderer.iconGap + 1, 24);
						}

						Resources.subFont.drawString(Display2.graphics, seat.moneyText, Display2.screenWidth - 4,
								40 + Resources.valueFont.getHeight() + Renderer.iconGap + 1, 24);
						if (currentTurnId == seat.playerId) {
							if (canLeave) {
								if (!roundOver) {
									Display2.graphics.setColor(16316367);
									Display2.graphics.fillRoundRect(Display2.screenWidth - 4 - barWidth, 40
											+ 2 * Resources.valueFont.getHeight() + Renderer.iconGap + 1, barWidth, 8, 4, 4);
									if (j > barWidth / 2) {
										Display2.graphics.setColor(4895047);
									} else if (j > barWidth / 5) {
										Display2.graphics.setColor(16568841);
									} else {
										Display2.graphics.setColor(15023672);
									}

									Display2.graphics.fillRoundRect(Display2.screenWidth - 4 - barWidth, 40
											+ 2 * Resources.valueFont.getHeight() + Renderer.iconGap + 1, j, 8, 4, 4);
								}
							}
						}

						if (lastPlayedId == seat.playerId) {
							Display2.graphics.drawImage(Resources.lastPlayedIcon, Display2.screenWidth - 4, 40
									+ 2 * Resources.valueFont.getHeight() + Renderer.iconGap + 1, 24);
						}
						break;
					case 5:
						if (!canLeave) {
							if (playerAvatar != null) {
								// Anchor 40 is BOTTOM | RIGHT for the bottom-right position.
								Display2.graphics.drawImage(playerAvatar, Display2.screenWidth - 4,
										Display2.screenHeight - Renderer.titleHeight - 2 * Renderer.iconGap, 40);
							}
						}

						Resources.nameFont.drawString(Display2.graphics, seat.note, Display2.screenWidth - 4,
								Display2.screenHeight - Renderer.titleHeight - 40 - 3 * Renderer.iconGap, 40);
						if (currentTurnId == seat.playerId) {
							j2 = Display2.frameCounter % 20;
						} else {
							j2 = 0;
						}

						if (currentTurnId != seat.playerId || currentTurnId == seat.playerId && j2 <= 15) {
							Resources.valueFont.drawString(Display2.graphics, seat.name, Display2.screenWidth - 4,
									Display2.screenHeight - Renderer.titleHeight - 40 - Resources.valueFont.getHeight()
											- 2 * Renderer.iconGap, 40);
						}

						Resources.subFont.drawString(Display2.graphics, seat.moneyText, Display2.screenWidth - 4,
								Display2.screenHeight - Renderer.titleHeight - 40 - 2 * Resources.valueFont.getHeight() - 2
										* Renderer.iconGap, 40);
						if (currentTurnId == seat.playerId) {
							if (canLeave) {
								if (!roundOver) {
									Display2.graphics.setColor(16316367);
									Display2.graphics.fillRoundRect(Display2.screenWidth - 4 - barWidth,
											Display2.screenHeight - Renderer.titleHeight - 40
													- 2 * Resources.valueFont.getHeight() - 2 * Renderer.iconGap - 8, barWidth, 8,
											4, 4);
									if (j > barWidth / 2) {
										Display2.graphics.setColor(4895047);
									} else if (j > barWidth / 5) {
										Display2.graphics.setColor(16568841);
									} else {
										Display2.graphics.setColor(15023672);
									}

									Display2.graphics.fillRoundRect(Display2.screenWidth - 4 - barWidth,
											Display2.screenHeight - Renderer.titleHeight - 40
													- 2 * Resources.valueFont.getHeight() - 2 * Renderer.iconGap - 8, j, 8, 4, 4);
								}
							}
						}

						if (lastPlayedId == seat.playerId) {
							Display2.graphics.drawImage(Resources.lastPlayedIcon, Display2.screenWidth - 4,
									Display2.screenHeight - Renderer.titleHeight - 40 - 2 * Resources.valueFont.getHeight()
											- 2 * Renderer.iconGap, 40);
						}
					}
				}
			}
		}

		if (canLeave) {
			if (extraCount > 0) {
				// ox is half the row width, so the row is centred: three backs 20 pixels wide give
				// ox = 20 and x = centerX - 20 + iconGap, centerX + iconGap and centerX + 20 +
				// iconGap.
				int w = (extraCount - 1) * Resources.cardBackImage.getWidth();
				int ox = w >> 1;

				for (int i = 0; i < extraCount; ++i) {
					Display2.graphics.drawImage(Resources.cardBackImage,
							Display2.centerX - ox + (i * Resources.cardBackImage.getWidth() + Renderer.iconGap),
							Display2.centerY - 15, 17);
				}
			}
		}

		if (animating) {
			// showOwnerMenu both advances and draws the flying cards, so the deal speed depends on
			// how often the screen paints.
			showOwnerMenu();
		}

		if (showCountdown) {
			Resources.valueFont.drawString(Display2.graphics, StringTable.getVietnameseText(60)
					+ Utils.formatGrouped((long) betMoney) + " " + StringTable.getVietnameseText(395), Display2.centerX,
					Display2.centerY - 15, 17);
		}

		// Inherited children are painted after the board so they appear above it.
		super.paintChildren();

		// Hidden-list bubbles are painted last, above everything else.
		for (n = 0; n < SpeechBubble.hidden.size(); ++n) {
			((SpeechBubble) SpeechBubble.hidden.elementAt(n)).paint();
		}

	}

	/**
	 * After the base class stores the players, seatOrder is rebuilt as a rotation of indices with
	 * the local user at position 0. For example, the local user at index 2 gives {2, 3, 4, 5, 0,
	 * 1}; if the user is not found, seatOrder[0] stays 0 and the order is {0, 1, 2, 3, 4, 5}. The
	 * wrap is at 6, so players needs six entries for the lookups that go through seatOrder.
	 */
	public final void setPlayers(byte roomId, byte boardId, int ownerId, int state, Vector players, int betMoney) {
		super.setPlayers(roomId, boardId, ownerId, state, players, betMoney);
		this.seatOrder = new int[6];

		int j;
		int next;
		// seat 0 is the local user, the other seats follow in table order
		for (j = 0; j < this.players.size(); ++j) {
			TimedItem p = (TimedItem) this.players.elementAt(j);
			if (p.playerId == MainMenu.currentUser.playerId) {
				this.seatOrder[0] = j;
			}
		}

		next = this.seatOrder[0] + 1;

		for (j = 1; j < this.seatOrder.length; ++j) {
			if (next >= this.seatOrder.length) {
				next = 0;
			}

			this.seatOrder[j] = next++;
		}

		// A betMoney of exactly 1900 marks this client as spectating, and any other amount clears
		// it.
		if (betMoney == 1900) {
			this.spectating = true;
		} else {
			this.spectating = false;
		}

	}

	/**
	 * Builds the main menu from the seat count. A seated player gets start once at least two
	 * players are seated, and a spectator gets join while fewer than six are seated. The owner
	 * gets kickButton, plus betButton when two or more are seated, but only during the countdown
	 * or when alone. The owner gets bonusButton while canLeave is false or the countdown shows,
	 * buzzButton needs two players and a non-spectator, and chat and invite are always added.
	 */
	protected final void startGame() {
		Vector menuItems = new Vector();
		int playerCt = 0;

		for (int i = 0; i < players.size(); ++i) {
			TimedItem player = (TimedItem) players.elementAt(i);
			if (player.playerId != -1) {
				++playerCt;
			}
		}

		if (!spectating && playerCt > 1) {
			menuItems.addElement(startItem);
		} else if (spectating && playerCt < 6) {
			menuItems.addElement(joinItem);
		}

		if (ownerId == MainMenu.currentUser.playerId) {
			if (showCountdown || playerCt == 1) {
				menuItems.addElement(kickButton);
				if (playerCt > 1) {
					menuItems.addElement(betButton);
				}
			}
		}

		menuItems.addElement(chatButton);
		if (!canLeave || showCountdown) {
			if (ownerId == MainMenu.currentUser.playerId) {
				menuItems.addElement(bonusButton);
			}
		}

		if (playerCt > 1) {
			if (!spectating) {
				menuItems.addElement(buzzButton);
			}
		}

		menuItems.addElement(inviteButton);
		showMenu(menuItems, 0);
	}

	/**
	 * Offers inviteItem, whose panel leads to the number entry handled as id 110, together with
	 * transferButton.
	 */
	protected final void showInviteMenu() {
		Vector menuItems = new Vector();
		menuItems.addElement(inviteItem);
		menuItems.addElement(transferButton);
		showMenu(menuItems, 0);
	}

	protected final void onSpectate() {
	}

	protected final void onStand() {
	}

	/**
	 * Returns null for every seat, so this board gives no gift position.
	 */
	public final int[] getGiftLocation(int i) {
		return null;
	}

	/**
	 * Shows a chat message as a transient bubble at the sender's position; nothing shows for empty
	 * text or while spectating, and msg must be non-null because equals is called on it. The scan
	 * runs from position 5 down; if the sender is not seated, pos stays -1, bb stays 0 and the
	 * bubble uses position 0's placement. The per-position codes 0, 8, 11, 2, 10, 9 match those in
	 * showChatBubble.
	 */
	public final void onChat(int sid, String msg) {
		if (!msg.equals("") && !spectating) {
			int pos = -1;

			int i = this.seatOrder.length;
			while (--i >= 0) {
				TimedItem seat = (TimedItem) this.players.elementAt(this.seatOrder[i]);
				if (seat.playerId == sid) {
					pos = i;
					break;
				}
			}

			SpeechBubble s = new SpeechBubble();
			s.setText3(msg);
			int bb = 0;
			switch (pos) {
			case 0:
				bb = 0;
				break;
			case 1:
				bb = 8;
				break;
			case 2:
				bb = 11;
				break;
			case 3:
				bb = 2;
				break;
			case 4:
				bb = 10;
				break;
			case 5:
				bb = 9;
			}

			s.showAt(80, bb);
		}
	}

	/**
	 * Counts seated players, meaning non-null seats with a playerId other than -1, over the six
	 * positions; paintChildren shows the countdown only when the count is above one.
	 */
	private int isRoomType() {
		int ct = 0;

		for (int i = 0; i < this.seatOrder.length; ++i) {
			TimedItem seat = (TimedItem) this.players.elementAt(this.seatOrder[i]);
			if (seat != null && seat.playerId != -1) {
				++ct;
			}
		}

		return ct;
	}

	/**
	 * Shows text in the bubble for the player's screen position, reusing one SpeechBubble per
	 * position, and passes persistent on to showPersistent. Null or empty text and players who are
	 * not seated show nothing, so the initial null msgText has no effect.
	 */
	private void showChatBubble(int playerId, String text, boolean persistent) {
		if (text != null && !"".equals(text)) {
			int seatIdx = -1;

			TimedItem seat;
			for (int i = 0; i < this.seatOrder.length; ++i) {
				seat = (TimedItem) this.players.elementAt(this.seatOrder[i]);
				if (seat.playerId != -1) {
					if (seat.playerId == playerId) {
						seatIdx = i;
						break;
					}
				}
			}

			switch (seatIdx) {
			case 0:
				if (this.chatBubbles[0] == null) {
					this.chatBubbles[0] = new SpeechBubble();
				}

				this.chatBubbles[0].text = null;
				this.chatBubbles[0].setText3(text);
				this.chatBubbles[0].showPersistent(30, 0, persistent);
				return;
			case 1:
				if (this.chatBubbles[1] == null) {
					this.chatBubbles[1] = new SpeechBubble();
				}

				this.chatBubbles[1].text = null;
				this.chatBubbles[1].setText3(text);
				this.chatBubbles[1].showPersistent(30, 8, persistent);
				return;
			case 2:
				if (this.chatBubbles[2] == null) {
					this.chatBubbles[2] = new SpeechBubble();
				}

				this.chatBubbles[2].text = null;
				this.chatBubbles[2].setText3(text);
				this.chatBubbles[2].showPersistent(30, 11, persistent);
				return;
			case 3:
				if (this.chatBubbles[3] == null) {
					this.chatBubbles[3] = new SpeechBubble();
				}

				this.chatBubbles[3].text = null;
				this.chatBubbles[3].setText3(text);
				this.chatBubbles[3].showPersistent(30, 2, persistent);
				return;
			case 4:
				if (this.chatBubbles[4] == null) {
					this.chatBubbles[4] = new SpeechBubble();
				}

				this.chatBubbles[4].text = null;
				this.chatBubbles[4].setText3(text);
				this.chatBubbles[4].showPersistent(30, 10, persistent);
				return;
			case 5:
				if (this.chatBubbles[5] == null) {
					this.chatBubbles[5] = new SpeechBubble();
				}

				this.chatBubbles[5].text = null;
				this.chatBubbles[5].setText3(text);
				this.chatBubbles[5].showPersistent(30, 9, persistent);
				break;
			default:
				break;
			}

		}
	}

	/**
	 * Stores the bet and credits a positive money amount to the local user; zero or negative money
	 * changes nothing.
	 */
	public final void setCountdown(int bet, long money) {
		this.betMoney = bet;
		if (money > 0L) {
			MainMenu.currentUser.addMoney(money);
		}

	}

	/**
	 * player must be a TimedItem instance, or the cast throws ClassCastException.
	 */
	public final void onSomeOneJoinBoard(int seat, Player2 player) {
		this.addPlayer(seat, (TimedItem) player);
	}

	/**
	 * The player is removed before ownership passes to newOwnerId.
	 */
	public final void onSomeOneLeaveBoard(int playerId, int newOwnerId) {
		this.removePlayer(playerId);
		this.setOwner(newOwnerId);
	}

	public final void onSomeOneReady(int playerId, boolean ready) {
	}

	/**
	 * Reloads images each time the board is shown, including the table images the constructor does
	 * not load; onClosed releases the same four groups.
	 */
	public final void onShowed() {
		super.onShowed();
		Resources.loadCardImages();
		Resources.loadTableImages();
		Resources.loadAvatarImages();
		Resources.loadChipImages();
	}

	public final void onClosed() {
		Resources.releaseCardImages();
		Resources.releaseTableImages();
		Resources.unloadAvatarImages();
		Resources.releaseChipImages();
	}

	/**
	 * a is an Object[] whose element 0 is the chosen MenuItem, and its id picks the action. Most
	 * ids send one board action with test left at -1: 92 sends 2, 94 sends 3, 95 sends 14, 105
	 * sends 4 and 107 sends 5. Unknown ids go to the base class.
	 */
	public final void actionPerformed(Object a) {
		MenuItem item = (MenuItem) ((Object[]) a)[0];
		byte actionCode = 0;
		int test = -1;
		switch (item.id) {
		case 90:
			// The choice dialog opens only when choices exist and it is the local user's turn;
			// otherwise the break leaves without any action.
			if (extraValues != null && currentTurnId == MainMenu.currentUser.playerId) {
				Dialog d = new ChoiceDialog(null, false, extraValues);
				d.showDialog4(false);
				return;
			}
			break;
		case 92:
			actionCode = 2;
			ServerManager.sendBoardAction(roomId, boardId, actionCode, test);
			return;
		case 94:
			actionCode = 3;
			ServerManager.sendBoardAction(roomId, boardId, actionCode, test);
			return;
		case 95:
			actionCode = 14;
			ServerManager.sendBoardAction(roomId, boardId, actionCode, test);
			return;
		case 96:
			Vector v = new Vector();

			// actionCode doubles as the loop index here. For example, codes {1, 4, -1, -1} give a
			// submenu of rebuy and bet, and all -1 codes give an empty one.
			for (actionCode = 0; actionCode < this.cardCodes.length; ++actionCode) {
				switch (this.cardCodes[actionCode]) {
				case 1:
					v.addElement(this.rebuyItem);
					break;
				case 2:
					v.addElement(this.sitItem);
					break;
				case 4:
					v.addElement(this.betItem);
				}
			}

			showMenu(v, 2);
			return;
		case 105:
			actionCode = 4;
			ServerManager.sendBoardAction(roomId, boardId, actionCode, test);
			return;
		case 106:
			((DialogManager) Display2.getCurrentScreen()).hideDialog();
			return;
		case 107:
			actionCode = 5;
			ServerManager.sendBoardAction(roomId, boardId, actionCode, test);
			return;
		case 109:
			// The panel's confirm item is kickItem, so confirming lands in case 110.
			Dialog.createPanel(StringTable.getVietnameseText(240), this.kickItem, MenuItem.backCommand, 1);
			return;
		case 110:
			// Reads a number from the open InputDialog. A negative number, or text that fails to
			// parse, returns early with the dialog still open; otherwise the dialog closes and
			// action 6 is sent with the number, so "25" sends 25.
			InputDialog id = (InputDialog) DialogManager.currentDialog;
			actionCode = 6;

			try {
				test = Integer.parseInt(id.textField.getText());
				if (test < 0) {
					return;
				}

				((DialogManager) Display2.getCurrentScreen()).hideDialog();
				ServerManager.sendBoardAction(roomId, boardId, actionCode, test);
			} catch (Exception ex) {
				return;
			}

			return;
		default:
			super.actionPerformed(a);
			return;
		}
	}

	/**
	 * On each tick, startTime is refreshed while a deadline is set, and the deadline is cleared
	 * once the clock passes it, which stops the timer display. While canLeave holds, raise and
	 * pass go on the centre and right keys only for the local user's own unresolved turn.
	 */
	public final void update() {
		super.update();
		if (this.lastUpdateTime != 0L) {
			this.startTime = System.currentTimeMillis();
			if (this.startTime > this.lastUpdateTime) {
				this.lastUpdateTime = 0L;
			}
		}

		if (canLeave) {

			// The break keeps the commands when the local user's seat is the one to act; each seat
			// checked before the match falls through and clears them, and with no match every pass
			// clears them.
			for (int i = 0; i < this.players.size(); ++i) {
				TimedItem seat = (TimedItem) this.players.elementAt(i);
				if (seat != null && seat.playerId != -1) {
					if (seat.playerId == currentTurnId) {
						if (seat.playerId == MainMenu.currentUser.playerId) {
							if (!roundOver) {
								centerCommand = raiseItem;
								rightCommand = passItem;
								break;
							}
						}
					}
				}

				centerCommand = null;
				rightCommand = null;
			}
		}

		for (int i = 0; i < SpeechBubble.hidden.size(); ++i) {
			((SpeechBubble) SpeechBubble.hidden.elementAt(i)).animate();
		}
	}

	/**
	 * If the local user quit, this client switches to spectating. The first seat holding that id
	 * is emptied in place (id -1, blank label, not ready) rather than removed, so seat indices
	 * used by seatOrder stay valid; ownership then passes to newOwnerId.
	 */
	public final void onPlayerQuit(int playerId, int newOwnerId) {
		if (MainMenu.currentUser.playerId == playerId) {
			this.spectating = true;
		}

		for (int i = 0; i < this.players.size(); ++i) {
			TimedItem seat = (TimedItem) this.players.elementAt(i);
			if (seat != null && seat.playerId != -1 && seat.playerId == playerId) {
				seat.playerId = -1;
				seat.label = "";
				seat.ready = false;
				break;
			}
		}

		this.setOwner(newOwnerId);
	}

	/**
	 * Shows the message persistently and keeps it so setPotValue and resolveRound can show it
	 * again as non-persistent. The deadline restarts at now plus turnSeconds, and action 3 marks
	 * the sender's seat selected, which draws the turn icon beside their cards.
	 */
	public final void showPlayerMessage(int senderId, String text, byte action) {
		this.msgSenderId = senderId;
		this.msgText = text;
		this.showChatBubble(this.msgSenderId, text, true);
		this.lastUpdateTime = System.currentTimeMillis() + turnSeconds * 1000;
		if (action == 3) {
			for (int i = 0; i < this.players.size(); ++i) {
				TimedItem seat = (TimedItem) this.players.elementAt(i);
				if (seat.playerId != -1 && seat.playerId == senderId) {
					seat.selected = true;
				}
			}
		}
	}

	/**
	 * Stores who acts, the local action codes and choice values, and the turn length, then sets
	 * the deadline. For example, seconds = 15 makes lastUpdateTime now + 15000 ms, which
	 * paintChildren shows as 15 and then counts down.
	 */
	public final void setCardsForTurn(int turnId, int[] codes, int[] values, byte seconds) {
		this.currentTurnId = turnId;
		this.cardCodes = codes;
		this.extraValues = values;
		this.turnSeconds = seconds;
		this.lastUpdateTime = System.currentTimeMillis() + (long) (seconds * 1000);
	}

	/**
	 * Sends board action 1 carrying betValue.
	 */
	public final void sendAction(int betValue) {
		ServerManager.sendBoardAction(roomId, boardId, (byte) 1, betValue);
	}

	/**
	 * Ends the round: it clears the pot display, shows the last message again as non-persistent,
	 * marks winnerId with the last-played icon and closes an open ChoiceDialog. losersId, notes
	 * and cards are parallel arrays in which index j belongs to one player; entries of -1 are
	 * skipped and the local user's hand is left as it is. The deadline, turn and face-down row are
	 * then cleared, and so is the right soft key for a player who is not spectating.
	 */
	public final void resolveRound(int winnerId, int[] losersId, String[] notes, Vector cards) {
		this.pendingValue = -1L;
		this.showChatBubble(this.msgSenderId, this.msgText, false);
		this.lastPlayedId = winnerId;
		if (DialogManager.currentDialog instanceof ChoiceDialog) {
			this.hideDialog();
		}

		int i;
		TimedItem seat;
		for (i = 0; i < this.seatOrder.length; ++i) {
			seat = (TimedItem) this.players.elementAt(this.seatOrder[i]);
			if (seat != null && seat.playerId != -1) {
				for (int j = 0; j < losersId.length; ++j) {
					if (losersId[j] != -1) {
						if (seat.playerId == losersId[j]) {
							if (MainMenu.currentUser.playerId != losersId[j]) {
								seat.note = notes[j];
								// The seat's old card vector is emptied and then replaced by the
								// revealed hand at the same index of cards.
								seat.items.removeAllElements();
								seat.items = (Vector) cards.elementAt(j);
								break;
							}
						}
					}
				}
			}
		}

		this.lastUpdateTime = 0L;
		this.roundOver = true;
		this.currentTurnId = -1;
		this.extraCount = 0;
		if (!this.spectating) {
			this.rightCommand = null;
		}

	}

	/**
	 * Starts the countdown: it sets the deadline seconds from now and turns on the bet banner and,
	 * with more than one seated player, paintCountdown.
	 */
	public final void startTimer(byte seconds) {
		this.lastUpdateTime = System.currentTimeMillis() + (long) (seconds * 1000);
		this.showCountdown = true;
	}

	/**
	 * A value other than -1 and 0 shows as the centre slide effect, and count sets how many
	 * face-down backs are drawn.
	 */
	public final void setPotValue(long value, byte count) {
		this.pendingValue = value;
		this.extraCount = count;
		this.showChatBubble(this.msgSenderId, this.msgText, false);
	}

	/**
	 * chatItem, id 106, closes this message dialog.
	 */
	public final void showInvite(String message) {
		Dialog.showMessage(message, this.chatItem, null, inviteButton);
	}

	/**
	 * Starts a new hand with showKickMenu, then gives each seated player the card vector at their
	 * index in playerIds; cards and names are parallel to playerIds. The local user's vector is
	 * also kept in playerCards for face-up drawing, and their note is set from names. Any seat
	 * that receives a non-empty hand sets canLeave.
	 */
	public final void applyHands(int[] playerIds, String[] names, Vector cards) {
		this.showKickMenu();

		for (int i = 0; i < this.seatOrder.length; ++i) {
			// Seats are matched by playerId, so visiting them by players index reaches the same
			// seats as going through seatOrder.
			TimedItem seat = (TimedItem) this.players.elementAt(i);
			if (seat != null && seat.playerId != -1) {
				for (int j = 0; j < playerIds.length; ++j) {
					if (seat.playerId == playerIds[j]) {
						if (MainMenu.currentUser.playerId == playerIds[j]) {
							this.playerCards = (Vector) cards.elementAt(j);
							seat.note = names[j];
						}

						seat.items = (Vector) cards.elementAt(j);
						if (seat.items.size() > 0) {
							canLeave = true;
						}
						break;
					}
				}
			}
		}

	}

	/**
	 * Like applyHands, but it restarts the deal only when reset is set and copies each player's
	 * selected flag from states, which turns the turn icon beside their cards on or off.
	 */
	public final void applyStates(int[] playerIds, boolean[] states, Vector cards, boolean reset) {
		if (reset) {
			this.showKickMenu();
		}

		for (int i = 0; i < this.seatOrder.length; ++i) {
			TimedItem seat = (TimedItem) this.players.elementAt(i);
			if (seat != null && seat.playerId != -1) {
				for (int j = 0; j < playerIds.length; ++j) {
					if (seat.playerId == playerIds[j]) {
						seat.selected = states[j];
						seat.items = (Vector) cards.elementAt(j);
						if (seat.items.size() > 0) {
							canLeave = true;
						}
						break;
					}
				}
			}
		}

	}

	// moves the card currently being dealt towards its seat, then draws all dealt cards
	private void showOwnerMenu() {
		// Once every piece has landed the deal ends and paintChildren draws the seat cards. With
		// no seated players animTotal is 0, so this branch is taken at once and the modulo by
		// animPattern.length never runs on an empty array.
		if (this.animCount >= this.animTotal) {
			this.animating = false;
		} else {
			for (int level = 0; level < this.animTotal; ++level) {
				Card c = (Card) this.animPieces.elementAt(level);
				if (level == this.animCount) {
					// Round-robin dealing: with animPattern {0, 2, 4}, animStep 0 to 8 sends cards
					// to positions 0, 2, 4, 0, 2, 4, 0, 2, 4.
					switch (this.animPattern[this.animStep % this.animPattern.length]) {
					case 0:
						// Each case moves animSpeed pixels per frame until the card passes its row
						// or column, then snaps it to the exact target and advances. For example,
						// starting at y = 160 with rowBottom 260, the card goes to 220 and 280 and
						// then snaps to 260.
						if (c.y < rowBottom) {
							c.x = Display2.centerX;
							c.y += this.animSpeed;
						} else {
							++this.animCount;
							++this.animStep;
							c.x = Display2.centerX;
							c.y = rowBottom;
						}
						break;
					case 1:
						if (c.y < rowBottom) {
							c.y += this.animSpeed;
							c.x -= this.animSpeed;
						} else {
							++this.animCount;
							++this.animStep;
							c.y = rowBottom;
							// Side positions land cellWidth in from the screen edge.
							c.x = cellWidth;
						}
						break;
					case 2:
						if (c.x > cellWidth) {
							c.x -= this.animSpeed;
							c.y -= this.animSpeed;
						} else {
							++this.animCount;
							++this.animStep;
							c.x = cellWidth;
							c.y = rowTop;
						}
						break;
					case 3:
						if (c.y > rowTop) {
							c.y -= this.animSpeed;
							c.x = Display2.centerX;
						} else {
							++this.animCount;
							++this.animStep;
							c.x = Display2.centerX;
							c.y = rowTop;
						}
						break;
					case 4:
						if (c.x < Display2.screenWidth - cellWidth) {
							c.y -= this.animSpeed;
							c.x += this.animSpeed;
						} else {
							++this.animCount;
							++this.animStep;
							c.y = rowTop;
							c.x = Display2.screenWidth - cellWidth;
						}
						break;
					case 5:
						if (c.y < rowBottom) {
							c.y += this.animSpeed;
							c.x += this.animSpeed;
						} else {
							++this.animCount;
							++this.animStep;
							c.y = rowBottom;
							c.x = Display2.screenWidth - cellWidth;
						}
					}
				}

				// Every piece is painted each frame: landed ones at their target, the moving one
				// in flight and the rest still stacked at the centre.
				c.paintSmall(0);
			}

		}
	}

	/**
	 * With isResync, the board restarts the hand the way showKickMenu does and restores the
	 * deadline from turnTime, the player to act, the pot and the face-down count. Action codes and
	 * choices are restored only when the local user acts, and the local seat's note is set from
	 * playerNote. Without isResync, a countdown of showTimer seconds starts instead.
	 */
	public final void syncState(byte extraCount, int pendingValue, String playerNote, int[] cardCodes,
			Vector playerCards, Vector seatStates, int turnTime, boolean isResync, int currentTurnId, byte showTimer,
			int[] extraValues) {
		if (isResync) {
			this.showKickMenu();
			this.lastUpdateTime = System.currentTimeMillis() + (long) (turnTime * 1000);
			this.currentTurnId = currentTurnId;
			this.pendingValue = (long) pendingValue;
			this.extraCount = extraCount;
			if (MainMenu.currentUser.playerId == currentTurnId) {
				this.cardCodes = cardCodes;
				this.extraValues = extraValues;
			}

			final String playerNote_f = playerNote;
			final GameBoard self = this;

			for (int n = 0; n < self.seatOrder.length; ++n) {
				TimedItem player = (TimedItem) self.players.elementAt(n);
				if (player != null && player.playerId == MainMenu.currentUser.playerId) {
					player.note = playerNote_f;
					break;
				}
			}
		} else {
			this.lastUpdateTime = System.currentTimeMillis() + (long) (showTimer * 1000);
			this.showCountdown = true;
		}

		int j;
		TimedItem seat;
		// seatStates entries are matched to seats by playerId. Each match copies the label and
		// selected flag, rebuilds the card vector with fresh Card objects of the same values, and
		// shows a non-empty label as a persistent bubble; playerCards is taken only when the local
		// user's state is matched.
		for (j = 0; j < this.seatOrder.length; ++j) {
			seat = (TimedItem) this.players.elementAt(j);
			if (seat != null && seat.playerId != -1) {
				for (int k = 0; k < seatStates.size(); ++k) {
					TimedItem seatState = (TimedItem) seatStates.elementAt(k);
					if (seatState != null && seatState.playerId != -1) {
						if (seat.playerId == seatState.playerId) {
							seat.label = seatState.label;
							seat.selected = seatState.selected;
							if (MainMenu.currentUser.playerId == seatState.playerId) {
								this.playerCards = playerCards;
							}

							if (seatState.items != null) {
								seat.items = new Vector();

								for (int cardIdx = 0; cardIdx < seatState.items.size(); ++cardIdx) {
									byte rank = ((Card) seatState.items.elementAt(cardIdx)).value;
									seat.items.addElement(new Card(rank, (byte) 21));
								}
							}

							if (!seatState.label.equals("")) {
								this.showChatBubble(seatState.playerId, seatState.label, true);
							}
							break;
						}
					}
				}
			}
		}

	}

	/**
	 * For example, a 320-pixel-high screen with titleHeight 20 and iconGap 2 gives rowTop 18 and
	 * rowBottom 320 - 20 - 16 - 2 = 282. cellWidth 26 equals the 26 used directly in the
	 * playerCards layout.
	 */
	public static void cinitclone() {
		rowTop = 16 + Renderer.iconGap;
		rowBottom = Display2.screenHeight - Renderer.titleHeight - 16 - Renderer.iconGap;
		cellWidth = 26;
	}

	/**
	 * Resets the layout values computed by {@link #cinitclone()}.
	 */
	public static void clears() {
		cellWidth = 0;
		rowTop = 0;
		rowBottom = 0;
	}
}
