/*
 * Drives a five-seat card table screen. It seats players and lets the local player pick and
 * reorder cards in their hand by key or touch. It also paints each seat's hand, the cards played
 * to the table and the turn timer. Server events arrive through startMatch, applyAction,
 * restoreRound, restoreSlots and the other public callbacks, which rebuild each player's item
 * vector and the table tiles; paintChildren and update then read that shared state every frame.
 * Players are reached through seatOrder, whose entry 0 is the local player's seat, and the input
 * handlers, actionPerformed and applyAction all share the selection state in selectedIndex,
 * reorderIndex and selectedAction.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class BoardScreen extends GameTable
   implements  ActionListener
{
	
	/**
	 * Menu items with ids 109 to 112, which actionPerformed routes on: 109 opens a panel whose
	 * confirm is raiseItem (110), while 111 and 112 send actions 3 and 4.
	 */
	private MenuItem infoItem;
	private MenuItem raiseItem;
	private MenuItem acceptItem;
	private MenuItem declineItem;
	/**
	 * Player id (not a seat index) whose turn it is. It is compared with the local user's id to
	 * choose soft keys, blink a name and allow the drag-to-play gesture; -1 means no one.
	 */
	private int activeSlot;
	/**
	 * Value of the most recent card played to the table; -2 means nothing has been played, which
	 * makes showOwnerMenu skip painting the tiles.
	 */
	private byte lastActionValue;
	/**
	 * Value of the local player's selected card as reported by the hand handler; -1 means none,
	 * and sendAction refuses to send in that case.
	 */
	private byte selectedAction;
	/**
	 * Eased cursor position: moveCursorTo puts current at a seat edge and target at the table
	 * centre, and update halves the gap each frame.
	 */
	private int targetX;
	private int targetY;
	private int currentX;
	private int currentY;
	/**
	 * True while the cursor is easing. update clears it once both axes are within 10 px, after
	 * which showOwnerMenu snaps target to current.
	 */
	private boolean animating;
	/**
	 * Set while showing another slot's result (setSlotItems, markItemsUsed). Pointer presses then
	 * go straight to the base class and the centre key becomes the close button.
	 */
	private boolean awaitingSelection;
	/**
	 * When true, the next applyAction first moves the recorded plays into the players' hands and
	 * starts a fresh table; it also hides the decline key on the local turn.
	 */
	boolean batchPending;
	/**
	 * Forces avatars, names and money to be painted for every occupied seat, even during play.
	 */
	boolean showTiles;
	/**
	 * Player id whose seat gets the selection marker in paintChildren; -1 for none.
	 */
	private int highlightSlot;
	/**
	 * Cards shown in the middle of the table, one per play since the last reset.
	 */
	private Vector boardTiles;
	/**
	 * Cards handed to the local player by a batch, painted in a centred row above the hand.
	 */
	private Vector handTiles;
	/**
	 * Parallel vectors of Integer: entry k of actionValues is the value played by the player id in
	 * entry k of actionSlots.
	 */
	private Vector actionValues;
	private Vector actionSlots;
	/**
	 * Set by a long press to enter drag-reorder mode; pointerDragged then swaps the lifted card
	 * each time the finger travels more than 27 px sideways.
	 */
	private boolean dragging;
	/**
	 * X where the current drag step began; it is reset after every swap, so the next swap needs
	 * another 27 px.
	 */
	private int dragStartX;
	/**
	 * 0 means idle and 1 follows a press on a card. 2 follows dragging that card above the hand to
	 * play it, and coming back into the hand returns it to 0.
	 */
	private byte dragState;
	/**
	 * Index of the card under the finger during a swipe-select, -1 before the first card is
	 * reached.
	 */
	private int hoverIndex;
	/**
	 * Becomes true once a swipe reaches a card other than the pressed one; from then on each newly
	 * entered card is toggled.
	 */
	private boolean hoverSet;
	/**
	 * Sign of the last swipe step (+1 right, -1 left, 0 none), used to detect a reversal.
	 */
	private int hoverDirection;
	/**
	 * Cursor into the local hand, and the card that showKickMenu toggles.
	 */
	private int selectedIndex;
	/**
	 * Index of the card lifted for reordering, or -1 when the keys move the cursor instead of a
	 * card.
	 */
	private int reorderIndex;
	
	/**
	 * Sets the idle defaults described at the fields and builds the four menu items. It also
	 * empties the shared speech-bubble list and effects, so nothing from a previous screen carries
	 * over.
	 */
	public BoardScreen()
	{
		animating = false;
		lastActionValue = -2;
		awaitingSelection = false;
		batchPending = false;
		showTiles = false;
		highlightSlot = -1;
		dragging = false;
		dragStartX = -1;
		dragState = 0;
		hoverSet = false;
		hoverDirection = 0;
		selectedIndex = 0;
		reorderIndex = -1;
		screenName = "CATTE";
		infoItem = new MenuItem(109, StringTable.getVietnameseText(323), this);
		infoItem.icon = Resources.icons.createFrameImage(9);
		raiseItem = new MenuItem(110, StringTable.getVietnameseText(300), this);
		acceptItem = new MenuItem(111, StringTable.getVietnameseText(114), this);
		declineItem = new MenuItem(112, StringTable.getVietnameseText(491), this);
		enableChatEditField(true);
		SpeechBubble.active.removeAllElements();
		DialogManager.removeAllEffect();
	}
	
	/**
	 * Short menu with the info item, which opens the raise panel, and the base class's transfer
	 * button.
	 */
	protected final void showInviteMenu()
	{
		Vector vector;
		(vector = new Vector()).addElement(infoItem);
		vector.addElement(transferButton);
		showMenu(vector, 0);
	}
	
	protected final void startGame()
	{
		Vector vector = new Vector();

		// Counts players whose id is not -1; kick and buzz only appear when at least one other
		// player is present.
		int count = 0;
		for(int i2=0;i2<players.size();i2++){
			if(((BaiCaoHandler)players.elementAt(i2)).playerId!=-1){
				count++;
			}
		}

		// The owner gets bet and, with a second player present, kick, but only outside a match
		// (canLeave false).
		if(ownerId==MainMenu.currentUser.playerId && !canLeave){
			vector.addElement(betButton);
			if(count>1){
				vector.addElement(kickButton);
			}
		}
		vector.addElement(sendGiftButton);
		if(!canLeave && ownerId==MainMenu.currentUser.playerId){
			vector.addElement(bonusButton);
		}
		if(count>1){
			// A non-owner gets buzz when ready outside a match or when already in one; a non-owner
			// who is not ready falls through and gets only gift and invite. The owner always gets
			// buzz here.
			if(MainMenu.currentUser.playerId!=ownerId){
				for(int i=0;i<players.size();i++){
					BaiCaoHandler player2	=	(BaiCaoHandler)players.elementAt(i);
					if(player2.ready && player2.playerId==MainMenu.currentUser.playerId && !canLeave){
						vector.addElement(buzzButton);
						vector.addElement(inviteButton);
						showMenu(vector, 0);
						return;					
					}else{
						if(player2.playerId==MainMenu.currentUser.playerId && canLeave){
							vector.addElement(buzzButton);
							vector.addElement(inviteButton);
							showMenu(vector, 0);
							return;
						}
					}
				}
			}else{		
				vector.addElement(buzzButton);
			}
		}
		vector.addElement(inviteButton);
		showMenu(vector, 0);
	}
	
	/**
	 * Handles keys for the local hand only during a match with a non-empty hand, after the base
	 * class has seen every key. Events -4 and -3 step right and left, -1 toggles or drops, and -2
	 * lifts or deselects. It returns false only when a key drops a lifted card or deselects one.
	 */
	public final boolean checkKeys(int k, int event)
	{
		super.checkKeys(k, event);
		Vector cards	=	((BaiCaoHandler)players.elementAt(seatOrder[0])).items;
		// While a menu or dialog is open the keys belong to it, so the hand is left untouched.
		if(canLeave && !cards.isEmpty()){
			if(activeMenu!=null || currentDialog!=null){
				return true;
			}
			if(k == 0 && event == -4)
			{
				// With nothing lifted the cursor wraps: in a 5-card hand, index 4 steps to 0.
				if(reorderIndex==-1){
					selectedIndex++;
					if(selectedIndex>=cards.size()){
						selectedIndex = 0;
					}
				}else{
					// The swap also shifts x by cardStep on both cards, so they trade places on
					// screen without a new layout. With [A,B,C] and B lifted at 1, the vector
					// becomes [A,C,B], C moves one step left and B one step right, and both
					// indexes become 2.
					if(reorderIndex<cards.size()-1){
						Card temp = ((Card)cards.elementAt(reorderIndex+1));
						Card temp1 = ((Card)cards.elementAt(reorderIndex));
						cards.setElementAt(cards.elementAt(reorderIndex), reorderIndex+1);
						cards.setElementAt(temp, reorderIndex);
						reorderIndex = reorderIndex+1;
						selectedIndex = reorderIndex;
						temp.x	=	temp.x	-	BaiCaoHandler.cardStep;
						temp1.x	=	temp1.x	+	BaiCaoHandler.cardStep;
					}
				}
			}else if(k == 0 && event == -3){
				// Mirror of the right step: the cursor wraps from 0 to the last index, or the
				// lifted card swaps with its left neighbour.
				if(reorderIndex==-1){
					selectedIndex--;
					if(selectedIndex<0){
						selectedIndex = cards.size()-1;
					}
				}else{
					if(reorderIndex>0){
						Card temp = ((Card)cards.elementAt(reorderIndex-1));
						Card temp1 = ((Card)cards.elementAt(reorderIndex));
						cards.setElementAt(cards.elementAt(reorderIndex), reorderIndex-1);
						cards.setElementAt(temp, reorderIndex);
						reorderIndex = reorderIndex-1;
						selectedIndex = reorderIndex;
						temp.x	=	temp.x	+	BaiCaoHandler.cardStep;
						temp1.x	=	temp1.x	-	BaiCaoHandler.cardStep;
					}
				}
			}
			if(k == 0 && event == -1){
				// Pressing while a card is lifted only puts it back at handY and ends reordering;
				// the selection is unchanged.
				if(reorderIndex!=-1){
					Card c = ((Card)cards.elementAt(selectedIndex));
					reorderIndex = -1;
					c.y = BaiCaoHandler.handY;
					return false;
				}
				// Otherwise toggles the card under the cursor and refreshes selectedAction.
				showKickMenu();
			}
			if(k == 0 && event == -2){
				Card c = ((Card)cards.elementAt(selectedIndex));
				// On a card that is already selected, this key toggles it off instead of lifting
				// it.
				if(c.selected){
					showKickMenu();
					return false;
				}
				// lift the card so it can be moved
				reorderIndex = selectedIndex;
				// The 10 px offset from handY marks the lifted card; the -1 key and showNotice set
				// it back to handY.
				c.y		=	BaiCaoHandler.handY + 10;
			}
		}
		return true;
	}
	
	/**
	 * During a match a touch drag has three zones. In the footer it counts as a release, in the
	 * band below handY-36 it reorders or swipe-selects, and more than 10 px above that band it
	 * plays the pressed card. Outside a match, drags go to the base class.
	 */
	public final void pointerDragged(int x, int y)
	{
		if(y>Display2.screenHeight-Renderer.footerHeight){
			super.pointerReleased(x, y);
			return;
		}
		if(!canLeave){
			super.pointerDragged(x, y);
			return;
		}
        // Drag-reorder mode from a long press: a sideways move of more than 27 px from dragStartX
        // steps once, like a left or right key.
        if(dragging && y>BaiCaoHandler.handY-36){
        	Vector cards	=	((BaiCaoHandler)players.elementAt(seatOrder[0])).items;
        	if(x<dragStartX && dragStartX-x>27){
        		if(reorderIndex==-1){
					selectedIndex--;
					if(selectedIndex<0){
						selectedIndex = cards.size()-1;
					}
					else{
						return;
					}
				}else{
					if(reorderIndex>0){
						Card temp = ((Card)cards.elementAt(reorderIndex-1));
						Card temp1 = ((Card)cards.elementAt(reorderIndex));
						cards.setElementAt(cards.elementAt(reorderIndex), reorderIndex-1);
						cards.setElementAt(temp, reorderIndex);
						reorderIndex = reorderIndex-1;
						selectedIndex = reorderIndex;
						// Resetting dragStartX after a swap means each further swap needs another
						// 27 px of travel.
						dragStartX = x;
						temp.x	=	temp.x	+	BaiCaoHandler.cardStep;
						temp1.x	=	temp1.x	-	BaiCaoHandler.cardStep;
					}else{
						return;
					}
				}
        	}else if(x>dragStartX && x-dragStartX>27){
        		if(reorderIndex==-1){
					selectedIndex++;
					if(selectedIndex>=cards.size()){
						selectedIndex = 0;
					}else{
						return;
					}
				}else{
					if(reorderIndex<cards.size()-1){
						Card temp = ((Card)cards.elementAt(reorderIndex+1));
						Card temp1 = ((Card)cards.elementAt(reorderIndex));
						cards.setElementAt(cards.elementAt(reorderIndex), reorderIndex+1);
						cards.setElementAt(temp, reorderIndex);
						reorderIndex = reorderIndex+1;
						selectedIndex = reorderIndex;
						dragStartX = x;
						temp.x	=	temp.x	-	BaiCaoHandler.cardStep;
						temp1.x	=	temp1.x	+	BaiCaoHandler.cardStep;
					}else{
						return;
					}
				}
        	}else{
        		return;
        	}
        }else{
        	// Swipe-select: dragging across the hand toggles the cards the finger passes over.
        	if(y>BaiCaoHandler.handY-36){
        		dragging = false;
        		int i;
                Vector vector;
                if((vector	=	((BaiCaoHandler)players.elementAt(seatOrder[0])).items)!=null){
                	// Cards are tested from the last one down because later cards are drawn over
                	// earlier ones. The hit box is 27 px either side of x and 36 px either side of
                	// y.
                	for(i	=	vector.size();--i	>=	0;){
	                    Card card;
	                    if(x	>	(card = (Card)vector.elementAt(i)).x	-	27	&&	x < card.x	+	27
	                    		&&	y	>	card.y	-	36
	                    		&&	y	<	card.y	+	36){
	                    	if(hoverIndex	!=	i)
		                    {
		                        // A reversal undoes the previous card's toggle. After a press on
		                        // card 2: entering 2 sets hoverIndex without a toggle, entering 3
		                        // sets direction +1 and toggles 3, and entering 4 toggles 4. Going
		                        // back to 3 gives (3-4)*1 < 0, so 4 is toggled back and then 3 is
		                        // toggled too.
		                        if(hoverIndex	!=	-1	&&	(i	-	hoverIndex)	*	hoverDirection	<	0){
		                            ((Card)vector.elementAt(hoverIndex)).toggle();
		                        }
		                        if(hoverIndex	!=	-1){
		                            hoverDirection	=	i	-	hoverIndex >	0	?	1	:	-1;
		                        }
		                        else{
		                            hoverDirection	=	0;
		                        }
		                        hoverIndex	=	i;
		                        // The pressed card was already toggled in pointerPressed, so
		                        // toggling starts only once the swipe leaves it.
		                        if(!hoverSet	&&	selectedIndex	!=	i){
		                            hoverSet	=	true;
		                        }
		                        if(hoverSet){
		                        	((Card)vector.elementAt(i)).toggle();
		                        }
		                    }
	                    	break;
	                    }
                    }
                }
                // Coming back into the hand after a drag-up re-arms the play gesture.
                if(dragState == 2){
                	dragState = 0;
                }
        	}else if(y<BaiCaoHandler.handY-36-10){
        		if(activeSlot==MainMenu.currentUser.playerId && ((BaiCaoHandler)players.elementAt(seatOrder[0])).getSelectedValues().length>0){
	        		if(dragState != 0){
	        			Vector cards	=	((BaiCaoHandler)players.elementAt(seatOrder[0])).items;
		        		Card card = (Card)cards.elementAt(selectedIndex);
		        		if(!card.selected){
		        			showKickMenu();
		        		}
		        		((BaiCaoHandler)players.elementAt(seatOrder[0])).getSelectedValues();
	        			dragState = 2;
	        		}
        		}else{
        			if(activeSlot==MainMenu.currentUser.playerId && ((BaiCaoHandler)players.elementAt(seatOrder[0])).getSelectedValues().length>0){
        				SpeechBubble.popup(StringTable.getVietnameseText(230));
        			}
        		}
        	}
        	
        }
	}
	
	/**
	 * A long press during a match lifts the card under the cursor for drag-reorder. dragState is
	 * cleared in every case, so a long press never counts as a play gesture.
	 */
	public final void pointerLongPressed(int x, int y){
		super.pointerLongPressed(x, y);
		if(canLeave){
			dragging = true;
			dragStartX = x;
			reorderIndex = selectedIndex;
		}
		dragState = 0;
	}
	/**
	 * A tap on a card selects it and resets the swipe state. Taps are swallowed while canStart is
	 * set. They go to the base class for the footer, for open menus or dialogs, or while
	 * awaitingSelection.
	 */
	public final void pointerPressed(int x, int y)
	{
		if(awaitingSelection || DialogManager.currentDialog!=null || activeMenu!=null){
			super.pointerPressed(x, y);
			return;
		}
		if(canLeave){
			if(canStart){
				return;
			}
			if(y>Display2.screenHeight-Renderer.footerHeight){
				super.pointerPressed(x, y);
				return;
			}
			Vector cards	=	((BaiCaoHandler)players.elementAt(seatOrder[0])).items;
			if(cards!=null){
				// The hit box here is 13 by 16 px either side of the card centre, smaller than the
				// 27 by 36 used while swiping. Scanning from the last card lets the topmost
				// overlapping card win.
				for(int i	=	cards.size();--i>=	0;){
					Card card	=	(Card)cards.elementAt(i);
					if(x	>=	card.x	-	13	&&	x	<	card.x + 13
							&&	y	>	card.y	-	16
							&&	y	<	card.y + 16
					){
						selectedIndex = i;
						dragging = false;
						hoverIndex = -1;
						hoverDirection = 0;
						hoverSet = false;
						// dragState 1 allows a following drag above the hand to act as the play
						// gesture.
						dragState = 1;
						showKickMenu();
						return;
					}
				}
			}
		}else{
			if(canStart){
				return;
			}
		}
		super.pointerPressed(x, y);
	}

	/**
	 * Ends any drag or swipe; card positions are not restored here, and hoverSet is reset only on
	 * the next press.
	 */
	public final void pointerReleased(int x, int y)
	{
		if(canLeave){
			if(y>Display2.screenHeight-Renderer.footerHeight){
				super.pointerReleased(x, y);
				return;
			}
			dragging = false;
			reorderIndex = -1;
			hoverIndex = -1;
			hoverDirection = 0;
			dragState = 0;
		}
		super.pointerReleased(x, y);
	}
	
	/**
	 * Toggles the card at selectedIndex and reads the handler's single selected value into
	 * selectedAction, keeping the two in step.
	 */
	private void showKickMenu()
	{
		Vector cards	=	((BaiCaoHandler)players.elementAt(seatOrder[0])).items;
		Card card = (Card)cards.elementAt(selectedIndex);
		card.toggle();
		selectedAction = ((BaiCaoHandler)players.elementAt(seatOrder[0])).getSelectedValue();
	}
	
	protected final void onSpectate()
	{
	}
	
	protected final void onStand()
	{
	}
	
	public final int[] getGiftLocation(int userid)
	{
		return null;
	}
	
	/**
	 * Shows a chat bubble by the sender's seat. The slot argument is compared with player ids, not
	 * seat indexes, and empty messages are dropped.
	 */
	public final void onChat(int slot, String message)
	{
		if ( message.equals("") )
			return;
		int index	=	-1;
		for(int i	=	seatOrder.length;--i>=	0;){
			if(((BaiCaoHandler)players.elementAt(seatOrder[i])).playerId	==	slot){
				index	=	i;
				break;
			}
		}
		SpeechBubble bubble	=	new SpeechBubble();
		bubble.setText3(message);
		int index2	=	index;
		// Seat indexes 0 to 4 map to bubble positions 0, 3, 11, 9 and 1; a sender found at no seat
		// (-1) falls to position 0.
		switch(index2)
        {
			case 0:{
				index	=	0;
				break;
			}
			
			case 1:{
				index	=	3;
				break;
			}
			
			case 2:{
				index	=	11;	
				break;
			}
			
			case 3:{
				index	=	9;
				break;
			}
			case 4:{
				index	=	1;
				break;
			}
			
            default:
                index	=	0;
                break;
        }
		bubble.showAt(80, index);
	}
	
	public final void onSomeOneJoinBoard(int slot, Player2 player)
	{
		addPlayer(slot, player);
	}
	
	/**
	 * Seats are re-ordered and gift positions refreshed only outside a match, so seats stay fixed
	 * while cards are being played.
	 */
	public final void onSomeOneLeaveBoard(int slot, int newOwner)
	{
		removePlayer(slot);
		if(!canLeave){
			reorderSeats();
			refreshGiftPositions();
		}
		setOwner(newOwner);
	}
	
	public final void onSomeOneReady(int slot, boolean b)
	{
	}
	
	/**
	 * The table always has five seats; seatOrder is rebuilt after the base class stores the
	 * players.
	 */
	public final void setPlayers(byte gameId, byte maxSeats, int boardId, int ownerId, Vector players, int userId)
	{
		super.setPlayers(gameId, maxSeats, boardId, ownerId, players, userId);
		seatOrder = new int[5];
		reorderSeats();
	}

	/**
	 * Paints one frame in layers: the handed-out row, each occupied seat's name, markers and
	 * cards, avatars when shown, the countdown and the bet, then the table tiles, and finally the
	 * base class on top.
	 */
	public final void paintChildren()
    {
		if(handTiles!=null){
			// Centres the row with 26 px spacing: for 3 cards and centerX 120 the x values are 94,
			// 120 and 146.
			int x = Display2.centerX - (((handTiles.size() - 1) * 26) >> 1);
			for(int i	=	0;i < handTiles.size();i++){
				Card card = (Card)handTiles.elementAt(i);
				card.x = x;
				card.y = BaiCaoHandler.handY - 32 - Renderer.iconGap;
				card.paintSmall(0);
				x	=	x	+	26;
			}
		}
		
		for(int i	=	seatOrder.length;--i	>=	0;){
			BaiCaoHandler player2;
			// Only seats with a player (playerId not -1) are drawn. Anchor numbers are Graphics
			// flag sums: 36 is BOTTOM|LEFT, 20 TOP|LEFT, 17 TOP|HCENTER, 24 TOP|RIGHT, 40
			// BOTTOM|RIGHT, 6 VCENTER|LEFT, 10 VCENTER|RIGHT and 33 BOTTOM|HCENTER.
			if((player2 = (BaiCaoHandler)players.elementAt(seatOrder[i]))	!=	null	&&	player2.playerId !=	-1){
				if(canLeave){
					BaiCaoHandler player3 = player2;
					int index	=	i;
					BoardScreen boardScreen3	=	(BoardScreen)this;
					// the active player's name blinks
					if(activeSlot != player3.playerId || (boardScreen3.activeSlot == player3.playerId	&&	Display2.frameCounter	%	20	<=	15)){
						switch(index){
					        case 0:
					        	player2 = player3;
					        	Resources.font.drawString(Display2.graphics, player2.name, 20, Display2.screenHeight - Renderer.titleHeight - 40 - Resources.font.getHeight(), 36);
					        	if(player2.hasChip){
					        		Display2.graphics.drawImage(Resources.chipImage, Display2.centerX - 13, Display2.screenHeight - Renderer.titleHeight - Renderer.iconGap, 33);
					        	}
					        	if(boardScreen3.highlightSlot == player2.playerId){
					        		Display2.graphics.drawImage(Resources.selectImage, 4, Display2.screenHeight - Renderer.titleHeight - 40 - (Resources.font.getHeight() >> 1) - 2 * Renderer.iconGap, 36);
					        	}
					            break;
					            
					        case 1:
					        	player2 = player3;
					        	Resources.font.drawString(Display2.graphics, player2.name, 4, Resources.font.getHeight() + 32 + Resources.font.getHeight(), 20);
					        	if(player2.hasChip){
					        		Display2.graphics.drawImage(Resources.chipImage, 13, Display2.centerY - Renderer.titleHeight, 36);
					        	}
					        	if(boardScreen3.highlightSlot == player2.playerId){
					        		Display2.graphics.drawImage(Resources.selectImage, 4, Resources.font.getHeight() + 32, 6);
					        	}
					        	break;
					        	
					        case 2:
					        	player2 = player3;
					        	Resources.font.drawString(Display2.graphics, player2.name, Display2.screenWidth / 4, Resources.font.getHeight(), 17);
					        	if(player2.hasChip){
					        		Display2.graphics.drawImage(Resources.chipImage, Renderer.iconGap + (player2.items!=null?(player2.items.size() * 26) >> 1 : 0), 2 * Resources.font.getHeight() + Renderer.iconGap, 20);
					        	}
					        	if(boardScreen3.highlightSlot == player2.playerId){
					        		Display2.graphics.drawImage(Resources.selectImage, Display2.screenWidth / 4 - (Resources.selectImage.getWidth() >> 1), 0, 20);
					        	}
					        	break;
					        
					        case 3:
					        	player2 = player3;
					        	Resources.font.drawString(Display2.graphics, player2.name, Display2.screenWidth - Display2.screenWidth / 4, Resources.font.getHeight(), 17);
					        	if(player2.hasChip){
					        		Display2.graphics.drawImage(Resources.chipImage, Display2.screenWidth - Renderer.iconGap - (player2.items!=null?(player2.items.size() * 26) >> 1 : 0), 2 * Resources.font.getHeight() + Renderer.iconGap, 24);
					        	}
					        	if(boardScreen3.highlightSlot == player2.playerId){
					        		Display2.graphics.drawImage(Resources.selectImage, Display2.screenWidth - Display2.screenWidth / 4, 0, 17);
					        	}
					        	break;
					            
					        case 4:
					        	player2 = player3;
					        	Resources.font.drawString(Display2.graphics, player2.name, Display2.screenWidth - 4, Resources.font.getHeight() + 32 + Resources.font.getHeight(), 24);
					        	if(player2.hasChip){
					        		Display2.graphics.drawImage(Resources.chipImage, Display2.screenWidth - 13, Display2.centerY - Renderer.titleHeight, 40);
					        	}
					        	if(boardScreen3.highlightSlot == player2.playerId){
					        		Display2.graphics.drawImage(Resources.selectImage, Display2.screenWidth - 4, Resources.font.getHeight() + 32 + Resources.font.getHeight(), 40);
					        	}
					            break;
	    				
					        default:
					            player2 = player3;
					            break;
				        }
					}
					// Seat 0 keeps the positions set by layoutItems and draws the cursor card with
					// style 1. Other seats are repositioned every frame: seats 1 and 4 as columns
					// 22 px apart, seats 2 and 3 as rows overlapping by half a card (13 px).
					if(player2.items!=null &&!player2.items.isEmpty()){
						for(int i2	=	0,j	=	player2.items.size();	i2 <	j;	i2++){
				            Card card = (Card)player2.items.elementAt(i2);
				            switch(index)
				            {
				                case 0:{
				                	card.paintSmall(i2	==	boardScreen3.selectedIndex ? 1 : 0);
				                    break;
				                }

				                case 1:{
				                	card.x	=	17;
				                    card.y = Resources.font.getHeight() + 32 + 2 * Resources.font.getHeight() + (22 * (i2+1));
				                    card.paintSmall(0);
				                	break;
				                }
				                
				                case 2:{
				                	card.x	=	Display2.screenWidth / 4 - 26 + ((26 * i2) >> 1);
				                    card.y	=	2 * Resources.font.getHeight() + 16;
				                    card.paintSmall(0);
				                	break;
				                }
				                
				                case 3:{
				                	// Seat 3 is laid out from the right: the last card sits at
				                	// screenWidth - screenWidth/4 + 26, and each earlier card sits
				                	// 13 px further left.
				                	card.x	=	Display2.screenWidth - Display2.screenWidth / 4 + 26 - ((26 * (j - 1 - i2)) >> 1);
				                    card.y	=	2 * Resources.font.getHeight() + 16;
				                    card.paintSmall(0);
				                	 break;
				                }
				                
				                case 4:{ 
				                	card.x = Display2.screenWidth - 4 - 13;
				                    card.y = Resources.font.getHeight() + 32 + 2 * Resources.font.getHeight() + (22 * (i2+1));
				                    card.paintSmall(0);
				                	break;
				                }
			                }  
			            }
					}
		        }
				// Avatars, money and names are shown for every occupied seat when showTiles is
				// set, or whenever only one seat is occupied, in or out of a match.
				if(showTiles || isRoomType()==1){
					int i1	=	i;
					Image image = Resources.getAvatar(player2.playerId,player2.imageIndex);
					switch(i1){
						default:{
							break;
						}
						case 0:
		                    if(image != null){
		                        Display2.graphics.drawImage(image, 4, Display2.screenHeight - Renderer.titleHeight - 2 * Renderer.iconGap, 36);
		                    }
		                    Resources.smallFont.drawString(Display2.graphics, player2.moneyText, 4, Display2.screenHeight - Renderer.titleHeight - 40 - Resources.font.getHeight() - 2 * Renderer.iconGap, 36);
		                    Resources.font.drawString(Display2.graphics, player2.name, 4, Display2.screenHeight - Renderer.titleHeight - 40 - 2 * Resources.font.getHeight() - 2 * Renderer.iconGap, 36);
		                    break;
		                    
		                case 1:
		                	if(image != null){
		                        Display2.graphics.drawImage(image, 4, Display2.centerY, 6);
		                    }
		                    Resources.smallFont.drawString(Display2.graphics, player2.moneyText, 4, Display2.centerY - (image != null ? image.getHeight() >> 1 : 1) - Resources.font.getHeight(), 6);
		                    Resources.font.drawString(Display2.graphics, player2.name, 4, Display2.centerY - (image != null ? image.getHeight() >> 1 : 1) - 2 * Resources.font.getHeight(), 6);
		                    break;
		                
		                case 2:
		                    if(image != null){
		                        Display2.graphics.drawImage(image, Display2.centerX - image.getWidth() - Renderer.iconGap, 1 + Renderer.iconGap, 17);
		                    }
		                    Resources.font.drawString(Display2.graphics, player2.name, Display2.centerX - (image != null ? image.getWidth() >> 1 : 0) - Renderer.iconGap, (image != null ? image.getHeight() >> 1 : 15) - Resources.font.getHeight() >> 1, 20);
		                    Resources.smallFont.drawString(Display2.graphics, player2.moneyText, Display2.centerX - (image != null ? image.getWidth() >> 1 : 0) - Renderer.iconGap, (image != null ? image.getHeight() >> 1 : 15) + Resources.font.getHeight() >> 1, 20);
		                    break;
		                
		                case 3:
		                    if(image != null){
		                        Display2.graphics.drawImage(image, Display2.screenWidth - 4, Display2.centerY, 10);
		                    }
		                    Resources.smallFont.drawString(Display2.graphics, player2.moneyText, Display2.screenWidth - 4, Display2.centerY - (image != null ? image.getHeight() >> 1 : 1) - Resources.font.getHeight(), 10);
		                    Resources.font.drawString(Display2.graphics, player2.name, Display2.screenWidth - 4, Display2.centerY - (image != null ? image.getHeight() >> 1 : 1) - 2 * Resources.font.getHeight(), 10);
		                    break;
		                
		                case 4:
		                	
		                	if(image != null){
		                        Display2.graphics.drawImage(image, Display2.screenWidth - 4, Display2.screenHeight - Renderer.titleHeight - 2 * Renderer.iconGap, 40);
		                    }
		                    Resources.smallFont.drawString(Display2.graphics, player2.moneyText, Display2.screenWidth - 4, Display2.screenHeight - Renderer.titleHeight - 40 - Resources.font.getHeight() - 2 * Renderer.iconGap, 40);
		                    Resources.font.drawString(Display2.graphics, player2.name, Display2.screenWidth - 4, Display2.screenHeight - Renderer.titleHeight - 40 - 2 * Resources.font.getHeight() - 2 * Renderer.iconGap, 40);
		                    break;
					}
					
				}
				
			}
		}
        long l;
        // lastUpdateTime is the turn deadline and update refreshes startTime to now, so l is the
        // whole seconds left. It is shown only while positive and while two or more seats are
        // occupied.
        if(lastUpdateTime != 0L && (l = (lastUpdateTime - startTime) / 1000L) > 0L && isRoomType()>1){
            Display2.graphics.drawImage(Resources.timerImage, 4, Renderer.iconGap, 20);
            Resources.font.drawString(Display2.graphics, l + "", 4 + Renderer.iconGap + Resources.timerImage.getWidth(), 0, 20);
        }
        // The bet is right-aligned at the top, with the money icon placed just left of the
        // formatted amount's width.
        if(betMoney != 0){
        	Resources.smallFont.drawString(Display2.graphics, Utils.formatGrouped((long)betMoney), Display2.screenWidth - 4, Renderer.iconGap, 24);
            Display2.graphics.drawImage(Resources.moneyImage, Display2.screenWidth - Renderer.iconGap - 4 - Resources.smallFont.stringWidth(Utils.formatGrouped((long)betMoney)), Renderer.iconGap, 24);
        }
        // Table tiles are painted after the seats so they sit over them.
        showOwnerMenu();
        super.paintChildren();
    }
	/**
	 * Counts occupied seats through seatOrder. paintChildren treats a result of 1 as a lone player
	 * and needs more than 1 to show the timer.
	 */
	private int isRoomType(){
		int count = 0;
		for(int i	=	0;i	<	seatOrder.length;	i++){
			BaiCaoHandler p;
			if((p	=	(BaiCaoHandler)players.elementAt(seatOrder[i]))	!=	null	&&	p.playerId	!=	-1){
				count++;
			}
		}
		return count;
	}
	
	/**
	 * Per-frame step after the base class: it eases the cursor, expires the timer and picks the
	 * soft keys.
	 */
	public final void update()
    {
        super.update();
        if(currentX !=	targetX){
        	// Halves the gap each frame: from 10 toward 120, x goes 65, 92, 106, 113, where the
        	// gap drops under 10 and animating ends.
        	currentX = currentX	+	(targetX	-	currentX>>1);
        }
        if(currentY	!=	targetY){
        	currentY = currentY	+ (targetY	-	currentY>>1);
        }
        if(Math.abs(targetX - currentX) < 10	&&	Math.abs(targetY - currentY) < 10){
        	animating = false;
        }
        // Once the deadline passes, lastUpdateTime is zeroed, which hides the countdown.
        if(lastUpdateTime != 0L){
            startTime = System.currentTimeMillis();
            if(startTime	>	lastUpdateTime){
                lastUpdateTime = 0L;
            }
        }
        leftCommand = startButton;
        // On the local turn, centre sends action 3 through acceptItem, and right sends action 4
        // through declineItem unless a batch is pending. Otherwise a close key appears only while
        // awaitingSelection.
        if(canLeave){
	        if(activeSlot == MainMenu.currentUser.playerId){
	        	centerCommand = acceptItem;
	        	if(!batchPending){
	        		rightCommand = declineItem;
	        	}else{
	        		rightCommand = null;
	        	}
	        }else{
	        	if(awaitingSelection){
	        		centerCommand = closeButton;
	        	}else{
	        		centerCommand = null;
	        	}
	        	rightCommand = null;
	        }

        }
    }
	
	/**
	 * Paints the table tiles around a point 18 px above screen centre. Each tile goes by the seat
	 * of the player whose lastAction equals its value, and nothing is painted until a play is
	 * recorded (lastActionValue not -2).
	 */
	private void showOwnerMenu()
    {
        if(boardTiles == null){
            return;
        }
        if(lastActionValue == -2)
            return;
        int centerX = Display2.centerX;
        int centerY = Display2.centerY - 18;
        for(int i	=	0,j	=	boardTiles.size();	i < j;	i++){
            Card card = (Card)boardTiles.elementAt(i);
            byte curValue = card.value;
            // seat of the player whose last played value is this tile
            int index = 0;
            BaiCaoHandler player;
            // If no seat matches, index stays 0 and the tile sits at the centre. When several
            // seats match, the search from the top stops at the highest seat index.
            for(int i1	=	seatOrder.length;--i1	>=	0;){
            	player	=	(BaiCaoHandler)players.elementAt(seatOrder[i1]);
            	if ( player != null && player.lastAction != -2 && player.lastAction == curValue ){
                    index	=	i1;
                    break;
                }
            }

            // Offsets are 27 px sideways: seat 1 left and 18 up, seat 2 left and 36 up, seat 3
            // right and 36 up, seat 4 right and 18 up.
            switch(index){
                case 0:
                    card.x	=	centerX;
                    card.y	=	centerY;
                    break;
                 
                case 1: 
                	card.x	=	centerX - 27;
                    card.y = centerY - 18;
                	break;
                
                case 2:
                	card.x	=	centerX - 27;
                    card.y = centerY - 36;
                	break;
                
                case 3:
                	card.x	=	centerX + 27;
                    card.y = centerY - 36;
                	break;
                case 4:
                	card.x = centerX + 27;
                    card.y = centerY - 18;
                	break;
            }
            
            // Screens narrower than 150 px use the small card art.
            if(Display2.screenWidth < 150){
                card.paintSmall(0);
            }else{
            	card.paint(0);
            }
        }

        // With no animation running, the target follows current, so the next moveCursorTo starts a
        // fresh ease.
        if(!animating){
            targetX	=	currentX;
            targetY	=	currentY;
        }
    }
	
	/**
	 * Loads images, audio and fonts after the base class shows the screen; onClosed releases the
	 * same three groups.
	 */
	public final void onShowed(){
        super.onShowed();
        Resources.loadImages();
        Resources.loadAudio();
        Resources.loadFonts();
    }

    public final void onClosed(){
        super.onClosed();
        Resources.releaseImages();
        Resources.releaseAudio();
        Resources.releaseFonts();
    }
	
	/**
	 * obj is an Object[] whose first element is the chosen MenuItem. Ids 109 to 112 are handled
	 * here and all others go to the base class.
	 */
	public final void actionPerformed(Object obj)
    {  
        MenuItem menuitem;
        menuitem = (MenuItem)((Object[])obj)[0];
        switch(menuitem.id){
            case 112:{
            	sendAction((byte)4 );
            	break;
            }
            
            case 111:{
            	sendAction((byte)3 );
            	break;
            }
        
            // Reads the amount from whichever dialog is current when the item fires. A negative
            // amount returns with the dialog still open, and a non-number or any other exception
            // returns silently. A valid amount closes the dialog and goes to the server as board
            // value type 5.
            case 110:{
            	InputDialog inputDialog = (InputDialog)DialogManager.currentDialog;
            	int newValue;
                try{
                    if((newValue = Integer.parseInt(inputDialog.textField.getText())) < 0)
                        return;
                    ((DialogManager)Display2.getCurrentScreen()).hideDialog();
                    ServerManager.sendBoardValue(roomId, boardId, (byte)5, (int)newValue);
                }catch(Exception exception){
                	return;
                }
                break;
            }
            // Opens the input panel with raiseItem as its confirm item, so confirming lands in
            // case 110.
            case 109:{
            	Dialog.createPanel(StringTable.getVietnameseText(240), raiseItem, MenuItem.backCommand, 1);
            	break;
            }
            default:
            	super.actionPerformed(obj);
            	break;
        }
    }
	
	/**
	 * Sends the chosen action with the selected card value. With no selection (-1) it only shows a
	 * hint bubble and nothing is sent.
	 */
	private void sendAction(byte action){
		if ( selectedAction == -1 ){
			SpeechBubble speechbubble1;
			(speechbubble1 = new SpeechBubble()).setText3(StringTable.getVietnameseText(403));
			speechbubble1.showAt(50, 0);
			return;
		}
		ServerManager.sendBoardAction(roomId, boardId, action, selectedAction);
	}
	/**
	 * Resets per-round state: no turn, no last play, an empty table and empty play records. Every
	 * player's items, chip flag and lastAction are cleared. It leaves showTiles true, so callers
	 * that want seat details hidden must clear it afterwards, as startMatch does.
	 */
	private void showGiftMenu(){
        showTiles = true;
    
        selectedAction = -1;
        activeSlot = -1;
        lastActionValue = -2;
	    awaitingSelection = false;
	    highlightSlot = -1;
        boardTiles = new Vector();
        handTiles = new Vector();
        actionValues = new Vector();
        actionSlots = new Vector();
        batchPending = false;
        for(int i	=	0;	i < players.size();	i++){
            BaiCaoHandler player;
            if((player = (BaiCaoHandler)players.elementAt(i)) != null){
            	player.items	=	null;
            	player.hasChip = false;
            	player.lastAction = -2;
            	
            }
        }
	}
	/**
	 * Starts a match with the local player's dealt hand. After the reset, the local hand is
	 * reordered and laid out and every other player gets an empty vector. The dealt vector itself
	 * is stored and edited in place.
	 */
	public final void startMatch(Vector vector)
    {	
		showGiftMenu();
		canLeave = true;
		canStart = false;
		showTiles = false;
		isWatching = false;
		for(int i	=	0;i	<	players.size();	i++){
			BaiCaoHandler player;
			if((player	=	(BaiCaoHandler)players.elementAt(i)).playerId	==	MainMenu.currentUser.playerId){
				// Order matters: the first pass brings values 48 to 51 toward the front, and the
				// second sorts those values ascending among themselves.
				moveSpecialToFront(vector);
				moveSpecialToBack(vector);
				player.items	=	vector;
				player.layoutItems();
				continue;
			}
			player.items	=	new Vector();
		}
    }
    private static void swapElements(Vector vector, int i, int j){
    	Object obj = vector.elementAt(j);
    	vector.setElementAt(vector.elementAt(i), j);
    	vector.setElementAt(obj, i);
    }
    /**
     * Trace [10, 20, 49]: i=2 swaps 49 with 20 to give [10, 49, 20]. The new value at index 2 no
     * longer qualifies, then i=1 swaps 49 with 10, ending at [49, 10, 20].
     */
    private static void moveSpecialToFront(Vector cards){
    	for(int i	=	cards.size()-1 ; i > 0;	i--){
    		for(int j	=	i - 1;	j	>=	0;	j--){
    			Card from	=	(Card)cards.elementAt(i);
	        	Card to		=	(Card)cards.elementAt(j);
				if(from.value/4 == 12 && from.value > to.value){
					swapElements(cards, i, j);
	            }
    		}
    	}
    }
    /**
     * Swaps only pairs where both values lie in 48 to 51 and the earlier one is larger, so those
     * cards end ascending in the positions they hold: [51, 48, 10] becomes [48, 51, 10].
     */
    private static void moveSpecialToBack(Vector cards){
    	for(int i	=0 ; i < cards.size()-1;	i++){
    		for(int j	=	i+1;	j	<	cards.size();	j++){
    			Card from	=	(Card)cards.elementAt(i);
	        	Card to		=	(Card)cards.elementAt(j);
	        	if(from.value/4 == 12 && to.value/4 == 12  && from.value > to.value){
	        		swapElements(cards, i, j);
	        	}
    		}
    	}
    }
    /**
     * Records one play, where slot is a player id and value a card value. The play goes into the
     * parallel records, the table tiles and that player's lastAction, and the cursor animates in
     * from the player's seat. For the local player the card also leaves the hand.
     */
    public final void applyAction(int slot, int value)
    {
        BaiCaoHandler player;
        // A pending batch first hands out the recorded plays. Each other seated player gets a card
        // for their first recorded play, the local player's goes to handTiles, and the table and
        // records start empty before this play is added.
        if(batchPending){
            batchPending = false;
            for(int i	=	seatOrder.length;--i	>=	0;){
                BaiCaoHandler player2	=	(BaiCaoHandler)players.elementAt(seatOrder[i]);
                if(player2 != null	&&	player2.playerId != -1){
                	player2.lastAction	=	-2;
                }
            }

            boardTiles = new Vector();
            BaiCaoHandler player2;
            for(int l	=	0;l	<	players.size();	l++){
                if((player2	=	(BaiCaoHandler)players.elementAt(l))	==	null	||	player2.playerId	== -1){
                    continue;
                }
                for(int j1	=	0;j1	<	actionSlots.size();	j1++){
                    if(((Integer)actionSlots.elementAt(j1)).intValue() == player2.playerId && player2.playerId != MainMenu.currentUser.playerId){
                    	player2.items.addElement(new Card((byte)((Integer)actionValues.elementAt(j1)).intValue()));
                        break;
                    }
                    if(((Integer)actionSlots.elementAt(j1)).intValue() == player2.playerId && player2.playerId == MainMenu.currentUser.playerId){
                    	handTiles.addElement(new Card((byte)((Integer)actionValues.elementAt(j1)).intValue()));
                        break;
                    }
                }
                
            }

            actionSlots = new Vector();
            actionValues = new Vector();
        }
        actionSlots.addElement(new Integer(slot));
        actionValues.addElement(new Integer(value));
        lastActionValue = (byte)value;
        int i;
        for(i	=	seatOrder.length;--i	>=	0;){
            player	=	(BaiCaoHandler)players.elementAt(seatOrder[i]);
            if(player != null	&&	player.playerId == slot){
                player.lastAction = value;
                break;
            }
        }

        boardTiles.addElement(new Card((byte)value));
        i	=	0;
        if(slot != MainMenu.currentUser.playerId){
            // Finds the seat of slot, which is expected to be seated since the index goes straight
            // into seatOrder. Other players' hands are only laid out again here, not shortened.
            for(;i	<	seatOrder.length	&&	((BaiCaoHandler)players.elementAt(seatOrder[i])).playerId != slot;	i++);
            moveCursorTo(i);
            ((BaiCaoHandler)players.elementAt(seatOrder[i])).layoutItems();
        }else{
            moveCursorTo(0);
            
            // A value of -1 that differs from the selection removes the selected card rather than
            // one valued -1; otherwise the card with the played value is removed.
            if ( value != selectedAction && value == -1 ){
            	((BaiCaoHandler)players.elementAt(seatOrder[0])).removeItem(selectedAction);
            }else{
            	((BaiCaoHandler)players.elementAt(seatOrder[0])).removeItem((byte)value);
            }
            ((BaiCaoHandler)players.elementAt(seatOrder[0])).layoutItems();
            // The cursor returns to the first card because the hand just shrank.
            selectedIndex = 0;
           
        }
        // Any play clears the selection, including another player's.
        selectedAction = -1;

    }
    /**
     * Starts the cursor at the edge for the seat index: 0 bottom-left, 1 left middle, 2 top-left,
     * 3 top-right, 4 right middle. It aims at the table centre, which is 18 px above screen
     * centre, or 2 px below it on screens under 150 px wide. Other index values keep the current
     * start.
     */
    private void moveCursorTo(int index){
        targetX	=	Display2.centerX;
        targetY	=	Display2.centerY - 18;
        if(Display2.screenWidth < 150){
            targetY	=	targetY	+ 20;
        }
        switch(index){
            case 0:{
            	currentX = 10;
                currentY = Display2.screenHeight - 20;
                break;
            }
            
            case 1:{
            	currentX = 10;
            	currentY = Display2.centerY;
            	break;
            }
            case 2:{
            	currentX = 10;
            	currentY = 0;
            	break;
            }
            case 3:{
            	currentX = Display2.screenWidth - 10;
            	currentY = 0;
            	break;
            }
            case 4:{
            	currentX = Display2.screenWidth - 10;
            	currentY = Display2.centerY;
            	break;
            }
            
        }
        animating = true;
    }
    /**
     * Shows a server message and gives the turn back to the local player. The selection is
     * cleared, and the card under the cursor is put back at handY and toggled.
     */
    public final void showNotice(String text)
    {
        selectedAction = -1;
        if(selectedIndex != -1){
            BaiCaoHandler player;
            for(int i	=	0;i	<	players.size();	i++){
            	if((player	=	(BaiCaoHandler)players.elementAt(i)).playerId	==	MainMenu.currentUser.playerId){
                    Card card = (Card)player.items.elementAt(selectedIndex);
                    card.y	=	BaiCaoHandler.handY;
                    card.toggle();
                    break;
                }
            }

        }
        SpeechBubble bubble = new SpeechBubble();
        bubble.setText3(text);
        bubble.showAt(50, 0);
        activeSlot	=	MainMenu.currentUser.playerId;
    }
    /**
     * Turn start: lastUpdateTime becomes now plus elapsed seconds, the deadline paintChildren
     * counts down to, so elapsed 20 gives a 20 s countdown.
     */
    public final void startTimer(int activeSlot, int elapsed)
    {	
        this.elapsed = elapsed;
        lastUpdateTime = System.currentTimeMillis()	+	this.elapsed	*	1000;
        this.activeSlot = activeSlot;
    }
    /**
     * Sets hasChip to false for empty seats and for ids present in userIds, and to true for seated
     * players absent from it. An empty userIds leaves every flag as it was.
     */
    public final void updateHighlights(int[] userIds)
    {
        for(int i	=	0;	i	<	players.size();	i++){
            BaiCaoHandler player;
            if((player = (BaiCaoHandler)players.elementAt(i)) != null){
            	for(int j	=	0;j	<	userIds.length;	j++){
            		if(player.playerId == -1 || player.playerId == userIds[j]){
            			player.hasChip = false;
            			break;
            		}
            		player.hasChip = true;
            	}
            }
        }

    }
    /**
     * Rebuilds a round after rejoining. It makes a fresh table and records, takes the deadline
     * from elapsed2 (elapsed is only stored), uses the local hand as given without reordering,
     * deals face-down cards to other listed players, then sets the turn and table tiles from
     * boardValues.
     */
    public final void restoreRound(int elapsed, int activeSlot, byte boardValues[], int cardCounts[], Vector selectedHand, int userIds[], int elapsed2, byte currentRound)
    {
    	canLeave = true;
        boardTiles = new Vector();
        handTiles = new Vector();
        actionValues = new Vector();
        actionSlots = new Vector();
        this.elapsed = elapsed;
        lastUpdateTime = System.currentTimeMillis()	+	elapsed2 * 1000;
        for(int i	=	0;	 i	<	players.size();	i++){
            BaiCaoHandler player;
            if((player = (BaiCaoHandler)players.elementAt(i)).playerId != -1){
                if(player.playerId == MainMenu.currentUser.playerId){
                	player.items	=	selectedHand;
                    player.layoutItems();
                    break;
                }
            }
        }
        
        for(int i	=	0;	 i	<	players.size();	i++){
            BaiCaoHandler player;
            if ((player = (BaiCaoHandler) players.elementAt(i)).playerId != -1 ){
                if ( player.playerId != MainMenu.currentUser.playerId ){
                    for(int j	=	0;	j	<	userIds.length;	j++){
                        if(player.playerId == userIds[j]){
                            player.items = new Vector();
                        	// Entries of cardCounts are matched against user ids. When it is
                        	// non-empty, only players found in it get 7 - currentRound face-down
                        	// cards (value -1) and the rest stay empty; when it is empty, every
                        	// listed player gets 6 - currentRound. For round 2 that is 5 or 4
                        	// cards.
                        	if ( cardCounts.length > 0 ){
		                        boolean flag	=	false;
		                        for(int l	=	0;	l	<	cardCounts.length;	l++){
		                            if( cardCounts[l] != -1 && userIds[j] == cardCounts[l] ){
		                                flag	=	true;
		                                break;
		                            }
		                        }
		                        
		                        if(flag){
		                        	 for(int i1	=	0;	i1	<	6	-	(currentRound - 1);	i1++){
			                        	player.items.addElement(new Card((byte)-1)); 
			                        }
		                        }
                        	}else{
                        		for(int i1	=	0;	i1	<	6	-	currentRound;	i1++){
                        			player.items.addElement(new Card((byte)-1));
                        		}
                        	}
                            break;
                        }
                    }

                }
            }
        }

        this.activeSlot = activeSlot;
        if(boardValues.length > 0){
        	// The last board value becomes the last play, which lets showOwnerMenu paint the
        	// tiles.
        	lastActionValue = boardValues[boardValues.length - 1];
        }

        for(int i	=	0;i	<	boardValues.length;	i++){
        	boardTiles.addElement(new Card((byte)boardValues[i]));
        }

    }
    /**
     * Shows one player's cards as a result. Round state is reset, and the vector is reordered like
     * a dealt hand and given to the player whose id is slot. The screen then waits with that seat
     * highlighted, and showTiles stays true from the reset.
     */
    public final void setSlotItems(int slot, Vector vector)
    {
		showGiftMenu();
        for(int i	=	0;i	<	players.size();	i++){
            BaiCaoHandler player;
            if((player = (BaiCaoHandler)players.elementAt(i)) != null	&&	player.playerId == slot){
            	moveSpecialToFront(vector);
            	moveSpecialToBack(vector);
            	player.items = vector;
                player.layoutItems();
                break;
            }
        }
		awaitingSelection = true;
		highlightSlot = slot;

    }
    /**
     * Like restoreRound, except that userIds and cardCounts are parallel, so the player at
     * userIds[j] gets cardCounts[j] face-down cards. The local hand is not touched, and the
     * deadline is now plus remaining seconds.
     */
    public final void restoreSlots(int elapsed, int remaining, int activeSlot, int userIds[], byte cardCounts[], byte boardValues[])
    {
        canLeave = true;
        isWatching = false;
        boardTiles = new Vector();
        handTiles = new Vector();
        actionValues = new Vector();
        actionSlots = new Vector();
        this.elapsed = elapsed;
        lastUpdateTime = System.currentTimeMillis()	+	remaining	*	1000;
        for(int i	=	0;	 i	<	players.size();	i++){
            BaiCaoHandler player;
            if ( (player = (BaiCaoHandler) players.elementAt(i)).playerId != -1 ){
                if (player.playerId != MainMenu.currentUser.playerId ){
                    for(int j	=	0;	j	<	userIds.length;	j++){
                        if(player.playerId == userIds[j]){
                            player.items = new Vector();
                            for(int l	=	0;	l	<	cardCounts[j];	l++){
                            	player.items.addElement(new Card((byte)-1));
                            }

                            break;
                        }
                    }

                }
            }
        }
        this.activeSlot = activeSlot;
        if(boardValues.length > 0)
        	lastActionValue = boardValues[boardValues.length - 1];
        for(int i	=	0;i	<	boardValues.length;	i++)
        	boardTiles.addElement(new Card((byte)boardValues[i]));
    }
    /**
     * Enters watching mode with no active turn and slot highlighted. cardCounts holds player ids
     * parallel to boardValues, and each other player found there is left holding just the card
     * boardValues[j].
     */
    public final void markItemsUsed(int slot, int cardCounts[], byte boardValues[])
    {
      awaitingSelection = true;
      isWatching = true;
      highlightSlot = slot;
      activeSlot	=	-1;
      BaiCaoHandler player;
      for(int i	=	0;	i	<	players.size();	i++){
          if ( (player = (BaiCaoHandler) players.elementAt(i)) != null  ){
	          for(int j	=	0;j	<	cardCounts.length;	j++){
	              if(cardCounts[j] != -1 && cardCounts[j] == player.playerId && MainMenu.currentUser.playerId != cardCounts[j]){
	            	  // removeAllElements empties the old vector itself, so any other reference to
	            	  // it also sees it empty before the new vector replaces it.
	            	  player.items.removeAllElements();
	            	  player.items = new Vector();
	            	  player.items.addElement(new Card(boardValues[j]));
	                  break;
	              }
	          }
          }
      }
    }
}
