/*
 * Runs one four-seat card table: it keeps the local player's hand, the cards currently on the
 * table, whose turn it is and a turn deadline, and turns server callbacks and local input into
 * that state. The callbacks start, move, skip, finish and onStopGame move a hand from dealing to
 * results, and onReconnect rebuilds the same state in one call. Key and pointer input select,
 * reorder or drag cards in the hand at seat position 0, and updateDrag checks the selection
 * against the table before sending it. Each frame update eases the table cards toward their
 * target, fires the automatic skip when the deadline passes and chooses the soft commands, and
 * paintChildren then draws every seat, the table group, the drag preview and the results. The
 * field canLeave, set by start and onReconnect and cleared by resetState and setPlayers, separates
 * play from waiting throughout.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Seat position 0 of seatOrder is always the local view: its ItemStrip holds the real hand, and
 * the other positions are drawn around the screen edges.
 */
public final class XamBoard extends GameTable {

    /**
     * Cursor index into the local hand Vector. It is -1 after resetState and 0 after start or the
     * local user's own move, and any path that reads a card with it must first ensure it is in
     * range.
     */
    private int selectedIndex = 0;

    /**
     * Current position of the table card group. update moves it halfway toward targetX and targetY
     * each frame.
     */
    private int panelX;
    private int panelY;
    /**
     * Id of the player expected to act, or -1 when no one is. updateDrag and the timeout clear it
     * after sending, so the local user cannot send twice before the server replies.
     */
    private int turnPlayerId;
    /**
     * Card objects built from tableCards for drawing only. A non-empty Vector means there is
     * something on the table to beat.
     */
    private Vector displayCards;
    /**
     * Raw values of the last play on the table. An empty array means a free lead. layoutCards
     * stores the caller's array itself.
     */
    private byte[] tableCards;
    /**
     * NinePatch.classifyHand result for tableCards, -1 when the table is empty. updateDrag chooses
     * its comparison by this value.
     */
    private byte tableType;
    /**
     * Cards drawn in a row at the middle by layoutSideCards. start and setPlayers set it to null,
     * which skips that drawing.
     */
    private Vector sideCards;
    /**
     * Values currently selected in the local hand, refreshed from getSelectedValues after each
     * toggle. This array is what updateDrag sends.
     */
    private byte[] handCards;
    /**
     * Classification of handCards. A negative value makes updateDrag clear the selection instead
     * of sending, and the drag preview is drawn only when it is not -1.
     */
    private byte handType;
    /**
     * Index of the local user in the list given to setPlayers, or -1 before that. onStand reads
     * the ready flag of players at this index.
     */
    private int ownSeatIndex = -1;
    /**
     * Index of the card lifted for reordering by a key press or a long press, or -1. While it is
     * set, left and right swap that card with its neighbour instead of moving the cursor.
     */
    private int dragIndex = -1;
    /**
     * Destination of the table group, set by layoutCards with a small random offset. paintChildren
     * copies the panel position back into it once the group stops moving.
     */
    private int targetX;
    private int targetY;
    /**
     * True from layoutCards until the group is within 10 px of its target. While it is true,
     * paintChildren leaves the target alone.
     */
    private boolean panelMoving = false;

    /**
     * Cleared in setPlayers. When it is true, onStand refuses with a message and update offers
     * close instead of stand.
     */
    public boolean spectator;

    /**
     * Commands dispatched by id in actionPerformed: 105 play, 107 remove, 108 skip, 109 cancel
     * (which actually sends the skip) and 110 confirm.
     */
    private MenuItem confirmButton;
    private MenuItem playButton;
    private MenuItem skipButton;
    private MenuItem cancelButton;
    private MenuItem removeButton;

    /**
     * Last pointer position in the drop zone above the hand. When dragState is 3, layoutCards
     * starts the played cards flying from here.
     */
    private int dropX;
    private int dropY;
    // 0 idle, 1 pressed, 2 dragging above the hand, 3 dropped
    private byte dragState = 0;
    /**
     * Snapshot of the selected values taken while dragging in the drop zone, drawn under the
     * finger by paintChildren.
     */
    private byte[] dragCards;

    /**
     * Hand index last passed over during a swipe selection, or -1 at press and release.
     */
    private int hoverIndex;
    /**
     * Becomes true once a swipe leaves the pressed card. Until then hovering toggles nothing,
     * because pointerPressed has already toggled that card.
     */
    private boolean dragMoved = false;
    /**
     * Sign of the last swipe step: +1 toward higher indexes, -1 toward lower ones, 0 before the
     * second card is reached. A step against it toggles the card left behind.
     */
    private int hoverDirection = 0;

    /**
     * Player drawn with xamMarkImage under their name. onXam and onReconnect set it, and start and
     * onSpectate reset it to -1.
     */
    private int highlightedPlayerId;
    /**
     * Up to four player ids drawn with lockedMarkImage. Free slots hold -1, and addLockedPlayer
     * fills the first free one.
     */
    private int[] lockedPlayerIds = new int[4];
    /**
     * Three parallel result arrays that onStopGame sets and drawResultScores reads. Nothing is
     * drawn unless all three are non-null, and start and onSpectate clear them.
     */
    private int[] resultPlayerIds = null;
    private Vector resultGroups = new Vector();
    private int[] resultScores = null;
    /**
     * Indexed by seat position like seatOrder. It holds the id of a player who has finished,
     * otherwise -1. move subtracts these players from the active count.
     */
    private int[] finishedPlayerIds = new int[4];
    /**
     * Number of finish calls that matched a seated player since start. finish vibrates only once
     * it exceeds 2.
     */
    private byte finishCount = 0;
    /**
     * Set by a long press during play. While it is set, pointerDragged reorders the lifted card
     * instead of selecting cards.
     */
    private boolean dragging = false;
    /**
     * X position of the last reorder swap. Each further 27 px of horizontal movement past it moves
     * the lifted card one slot.
     */
    private int dragStartX = -1;
    /**
     * Set when onReconnect or onRemainTimeStartGame opens a countdown dialog, and cleared by onXam
     * and onSkipXam. While it is set, the deadline sends no automatic skip and update withholds
     * the play and confirm commands.
     */
    private boolean countdownActive = false;

    /**
     * Sizes hand items for the screen, builds the five commands and three touch widgets, and
     * clears chat bubbles, effects and locked marks left from an earlier screen.
     */
    public XamBoard() {
        screenName = "XAM";
        // Only small screens get the 26x32 item size. Tall screens and the middle range both use
        // 55x73.
        if (Display2.screenHeight > 240) {
            ItemStrip.itemAreaWidth = 55;
            ItemStrip.itemHeight = 73;
        } else if (Display2.screenHeight < 150 || Display2.screenWidth <= 150) {
            ItemStrip.itemAreaWidth = 26;
            ItemStrip.itemHeight = 32;
        } else {
            ItemStrip.itemAreaWidth = 55;
            ItemStrip.itemHeight = 73;
        }

        playButton = new MenuItem(105, StringTable.getVietnameseText(114), this);
        removeButton = new MenuItem(107, StringTable.getVietnameseText(297), this);
        // Narrow screens get a different skip label.
        skipButton = new MenuItem(108,
                (Display2.screenWidth >= 240) ? StringTable.getVietnameseText(335) : StringTable.getVietnameseText(341),
                this);
        cancelButton = new MenuItem(109, StringTable.getVietnameseText(400), this);
        confirmButton = new MenuItem(110,
                (Display2.screenWidth >= 176) ? StringTable.getVietnameseText(301) : StringTable.getVietnameseText(320),
                this);

        topSeatWidget = new SelectableItem(playButton);
        topSeatWidget.setImage(Resources.playImage);
        // The play and skip widgets share the same spot at the left of middle height. update
        // enables at most one of them in any given frame.
        topSeatWidget.setBounds(20,
                (Display2.screenHeight - Resources.playImage.getHeight()) / 2 - 25,
                Resources.playImage.getWidth() + 6,
                Resources.playImage.getHeight() + 6);
        topSeatWidget.scrollable = false;
        container.add(topSeatWidget, false);

        gameWidget = new SelectableItem(skipButton);
        gameWidget.setImage(Resources.skipImage);
        gameWidget.setBounds(20,
                (Display2.screenHeight - Resources.skipImage.getHeight()) / 2 - 25,
                Resources.skipImage.getWidth() + 6,
                Resources.skipImage.getHeight() + 6);
        gameWidget.scrollable = false;
        container.add(gameWidget, false);

        // Built from an image, unlike the other two widgets, so its command is assigned through
        // selectCommand.
        bottomSeatWidget = new SelectableItem(Resources.confirmImage);
        ((SelectableItem) bottomSeatWidget).selectCommand = confirmButton;
        bottomSeatWidget.setBounds(Display2.screenWidth - Resources.confirmImage.getWidth() - 20,
                (Display2.screenHeight - Resources.confirmImage.getHeight()) / 2 - 25,
                Resources.confirmImage.getWidth() + 6,
                Resources.confirmImage.getHeight() + 6);
        bottomSeatWidget.scrollable = false;
        container.add(bottomSeatWidget, false);

        enableChatEditField(true);
        SpeechBubble.active.removeAllElements();
        DialogManager.removeAllEffect();
        // Fills every locked slot with -1 so that addLockedPlayer sees all four as free.
        Utils.fillNegativeOne(lockedPlayerIds, -1);
    }

    /**
     * Builds the table menu from the seat count and the user's role, then shows it with the first
     * entry focused.
     */
    protected final void startGame() {
        Vector menuItems = new Vector();
        // Counts occupied seats, meaning entries whose playerId is not -1. Kick and buzz need at
        // least two.
        int activeCount = 0;
        for (int index = 0; index < players.size(); ++index) {
            if (((ItemStrip) players.elementAt(index)).playerId != -1) {
                ++activeCount;
            }
        }
        // The owner gets bet and kick only between hands, while canLeave is false.
        if (ownerId == MainMenu.currentUser.playerId && !canLeave) {
            menuItems.addElement(betButton);
            if (activeCount > 1) {
                menuItems.addElement(kickButton);
            }
        }
        menuItems.addElement(sendGiftButton);
        if (!canLeave && ownerId == MainMenu.currentUser.playerId) {
            menuItems.addElement(bonusButton);
        }
        // The owner can always buzz. Another user can buzz only if seated and either ready between
        // hands or during a hand; the loop stops at the user's own entry.
        if (activeCount > 1) {
            if (MainMenu.currentUser.playerId == ownerId) {
                menuItems.addElement(buzzButton);
            } else {
                for (int index = 0; index < players.size(); ++index) {
                    ItemStrip player = (ItemStrip) players.elementAt(index);
                    if (player.ready
                            && player.playerId == MainMenu.currentUser.playerId
                            && !canLeave) {
                        menuItems.addElement(buzzButton);
                        break;
                    }
                    if (player.playerId == MainMenu.currentUser.playerId && canLeave) {
                        menuItems.addElement(buzzButton);
                        break;
                    }
                }
            }
        }
        menuItems.addElement(inviteButton);
        showMenu(menuItems, 0);
    }

    /**
     * Empties the table, the selection, the turn and the local hand, and returns the board to the
     * waiting state. It is used by exitBoard and onSpectate.
     */
    private void resetState() {
        displayCards = new Vector();
        tableType = -1;
        tableCards = new byte[0];
        selectedIndex = -1;
        handCards = new byte[0];
        handType = -1;
        turnPlayerId = -1;
        sideCards = new Vector();
        canLeave = false;
        canStart = false;
        ((ItemStrip) players.elementAt(seatOrder[0])).items = null;
        clearSelections();
    }

    /**
     * Sorts Card objects ascending by value in place with pairwise exchanges. For example, values
     * 30, 4, 17 become 4, 17, 30. Cards of equal value may change their relative order.
     */
    private static void sortByValue(Vector cards) {
        for (int i = 0; i < cards.size() - 1; ++i) {
            for (int j = i + 1; j < cards.size(); ++j) {
                Card cardI = (Card) cards.elementAt(i);
                Card cardJ = (Card) cards.elementAt(j);
                if (cardI.value > cardJ.value) {
                    Object temp = cards.elementAt(j);
                    cards.setElementAt(cards.elementAt(i), j);
                    cards.setElementAt(temp, i);
                }
            }
        }
    }

    /**
     * Toggles the local ready flag through the server. Leaving the ready state is always allowed,
     * while becoming ready needs money of at least betMoney. The method depends on setPlayers
     * having set ownSeatIndex.
     */
    protected final void onStand() {
        if (spectator) {
            Dialog.showTextOpt(StringTable.getVietnameseText(23), false);
            return;
        }

        boolean ready;
        // The assignment inside the condition saves the current flag, so the value sent is its
        // inverse.
        if ((ready = ((ItemStrip) players.elementAt(ownSeatIndex)).ready)
                || MainMenu.currentUser.getMoney() >= betMoney) {
            ServerManager.sendFlag16(roomId, boardId, !ready);
            return;
        }
        Dialog.showTextOpt(StringTable.getVietnameseText(177), false);
    }

    protected final void exitBoard(boolean notify) {
        clearSelections();
        resetState();
        super.exitBoard(notify);
    }

    /**
     * Flips the selection of the card at selectedIndex, then recomputes handCards and handType
     * from the whole hand. selectedIndex must be a valid index into the hand.
     */
    private void showKickMenu() {
        Vector cards = ((ItemStrip) players.elementAt(seatOrder[0])).items;
        ((Card) cards.elementAt(selectedIndex)).toggle();
        handCards = ((ItemStrip) players.elementAt(seatOrder[0])).getSelectedValues();
        handType = NinePatch.classifyHand(handCards);
    }

    /**
     * Deselects every card in the local hand and puts each back at the resting y value
     * ItemStrip.itemX. This also drops a card lifted by a key press.
     */
    private void showOwnerMenu() {
        Vector cards = ((ItemStrip) players.elementAt(seatOrder[0])).items;
        for (int index = 0; index < cards.size(); ++index) {
            ((Card) cards.elementAt(index)).selected = false;
            ((Card) cards.elementAt(index)).y = ItemStrip.itemX;
        }
    }

    /**
     * Prepares the animation of a play: the group starts at the edge of the seat that played
     * (owner is a seat position 0-3) and eases to a slightly randomised point near the centre. Any
     * other owner value, such as 4 when applyTurnState finds no seat, leaves the start position
     * where it was.
     */
    private void layoutCards(byte[] cardData, int owner) {
        // The random offset keeps successive plays from landing exactly on top of each other.
        targetX = Display2.centerX + Utils.randomBelow(10);
        targetY = Display2.centerY - 20 + Utils.randomBelow(10);
        if (Display2.screenWidth < 150) {
            targetY += 20;
        }

        // the played cards fly in from the seat of the player who played them
        switch (owner) {
            // For the local user, a completed drag (dragState 3) makes the cards start at the drop
            // point. Resetting dragState here stops a later play from reusing that point.
            case 0:
                if (dragState == 3) {
                    panelX = dropX;
                    panelY = dropY;
                    dragState = 0;
                } else {
                    panelX = Display2.centerX;
                    panelY = Display2.screenHeight - 10;
                }
                break;
            case 1:
                panelX = 10;
                panelY = Display2.centerY;
                break;
            case 2:
                panelX = Display2.centerX;
                panelY = 0;
                break;
            case 3:
                panelX = Display2.screenWidth - 10;
                panelY = Display2.centerY;
                break;
        }

        // Raising this flag keeps paintChildren from snapping the target to the current position
        // until the group has arrived.
        panelMoving = true;
        displayCards = new Vector();
        // The previous display group is replaced, not merged, so only the latest play is shown and
        // compared against.
        tableCards = cardData;

        for (int index = 0; index < cardData.length; ++index) {
            displayCards.addElement(new Card(cardData[index]));
        }

        // updateDrag compares a new selection against this value.
        tableType = NinePatch.classifyHand(tableCards);
    }

    /**
     * Handles the play command and a completed drag: it checks whether the selected cards may be
     * played and either sends them or clears the selection with a message. A free lead (empty
     * displayCards) sends any classified selection without comparison.
     */
    private void updateDrag() {
        boolean valid = true;

        // An unclassified selection is never sent, and no message is shown on this path.
        if (handType < 0) {
            showOwnerMenu();
            return;
        }

        // Local copies keep the comparison readable. tableType here shadows the field of the same
        // name.
        if (displayCards != null && !displayCards.isEmpty()) {
            byte[] hand = handCards;
            byte ownType = handType;
            byte[] table = tableCards;
            byte tableType = this.tableType;

            // checks whether the selected cards beat the cards on the table
            switch (tableType) {
                // A classified hand always passes here. Falling through into case 0 would need
                // ownType -1, which the early return already rules out.
                case -1:
                    if (ownType != -1) {
                        break;
                    }
                // Under game type 31 a single card beats the table when its value is higher, for
                // example hand[0] 22 against table[0] 20. A type 6 hand also beats a single
                // rank-12 card, with rank meaning value divided by 4. Other game types reject
                // every response to types 0 through 3.
                case 0:
                    switch (MainMenu.gameType) {
                        case 31:
                            if (ownType != 0 || hand[0] <= table[0]) {
                                if (table[0] / 4 != 12 || ownType != 6) {
                                    valid = false;
                                }
                            }
                            break;
                        default:
                            valid = false;
                    }
                    break;
                // Sequences must match in length and are compared by the rank of their highest
                // card. Ranks 11 and 12 at the end are treated specially, matching the reordering
                // in move.
                case 1:
                    switch (MainMenu.gameType) {
                        case 31:
                            if (ownType == 1 && hand.length == table.length) {
                                // When the table ends in rank 12, its effective top is the card
                                // before it, or two before it if that card is rank 11. A hand that
                                // itself ends in rank 12 is judged the same way, and a hand ending
                                // in ranks 11 and 12 never beats a table of that shape. For
                                // example, a table of ranks 3, 4, 5 is beaten by ranks 4, 5, 6
                                // because 6 > 5.
                                if (table[table.length - 1] / 4 == 12) {
                                    if (table[table.length - 2] / 4 == 11) {
                                        if (hand[hand.length - 1] / 4 == 12) {
                                            if (hand[hand.length - 2] / 4 == 11
                                                    || hand[hand.length - 2] / 4 <= table[table.length - 3] / 4) {
                                                valid = false;
                                            }
                                        } else if (hand[hand.length - 1] / 4 <= table[table.length - 3] / 4) {
                                            valid = false;
                                        }
                                    } else if (hand[hand.length - 1] / 4 <= table[table.length - 2] / 4) {
                                        valid = false;
                                    }
                                } else if (hand[hand.length - 1] <= table[table.length - 1]
                                        || hand[hand.length - 1] / 4 <= table[table.length - 1] / 4) {
                                    valid = false;
                                }
                            } else {
                                valid = false;
                            }
                            break;
                        default:
                            valid = false;
                    }
                    break;
                // The same rule as singles, comparing index 1: the same type with a higher second
                // value wins, and a type 7 hand beats the table when its first card is rank 12.
                case 2:
                    switch (MainMenu.gameType) {
                        case 31:
                            if (ownType != 2 || hand[1] <= table[1]) {
                                if (table[0] / 4 != 12 || ownType != 7) {
                                    valid = false;
                                }
                            }
                            break;
                        default:
                            valid = false;
                    }
                    break;
                // Only the same type with a higher value at index 2 wins.
                case 3:
                    switch (MainMenu.gameType) {
                        case 31:
                            if (ownType != 3 || hand[2] <= table[2]) {
                                valid = false;
                            }
                            break;
                        default:
                            valid = false;
                    }
                    break;
                case 5:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                default:
                    valid = false;
                    break;
                // This and case 7 apply whatever the game type. A type 5 hand beats a type 6 table
                // outright, and a type 6 hand needs a higher value at index 3.
                case 6:
                    if ((ownType != 6 || hand[3] <= table[3]) && ownType != 5) {
                        valid = false;
                    }
                    break;
                // Compares the values at index 7 of both arrays.
                case 7:
                    if (ownType != 7 || hand[7] <= table[7]) {
                        valid = false;
                    }
            }

            // On rejection the selection is cleared and a bubble appears. Resetting dragState
            // stops the next layoutCards from starting at the drop point.
            if (!valid) {
                showOwnerMenu();
                SpeechBubble.popup(StringTable.getVietnameseText(230));
                dragState = 0;
                return;
            }
        }

        // Sends action 2 with the selected values. The cards leave the hand only when the server
        // echoes the move and applyTurnState removes them, which keeps the hand consistent if the
        // server refuses.
        ServerManager.sendByteArrayAction(roomId, boardId, (byte) 2, handCards);
        turnPlayerId = -1;
        rightCommand = null;
    }

    /**
     * Moves the hand cursor, reorders a lifted card and toggles selection from the keypad. It acts
     * only during play with a non-empty hand and no menu or dialog open. It returns false only
     * when it has consumed a fire or select key.
     */
    public final boolean checkKeys(int keyCode, int actionCode) {
        super.checkKeys(keyCode, actionCode);
        Vector cards = ((ItemStrip) players.elementAt(seatOrder[0])).items;
        // super.checkKeys runs first on every key, so common keys keep working while the hand code
        // adds its own handling.
        if (canLeave && !cards.isEmpty() && activeMenu == null && currentDialog == null) {
            // Action -4 raises the index and wraps from the last card to 0, and -3 lowers it and
            // wraps to the last card. With a lifted card they swap it with its neighbour instead
            // and stop at the ends.
            if (keyCode == 0 && actionCode == -4) {
                if (dragIndex == -1) {
                    ++selectedIndex;
                    if (selectedIndex >= cards.size()) {
                        selectedIndex = 0;
                    }
                } else if (dragIndex < cards.size() - 1) {
                    // The swap exchanges the two Vector slots and trades their x positions by one
                    // itemSpacing, so both cards appear in each other's place without a full
                    // relayout.
                    Card rightCard = (Card) cards.elementAt(dragIndex + 1);
                    Card currentCard = (Card) cards.elementAt(dragIndex);
                    cards.setElementAt(cards.elementAt(dragIndex), dragIndex + 1);
                    cards.setElementAt(rightCard, dragIndex);
                    selectedIndex = ++dragIndex;
                    rightCard.x -= ItemStrip.itemSpacing;
                    currentCard.x += ItemStrip.itemSpacing;
                }
            } else if (keyCode == 0 && actionCode == -3) {
                if (dragIndex == -1) {
                    --selectedIndex;
                    if (selectedIndex < 0) {
                        selectedIndex = cards.size() - 1;
                    }
                } else if (dragIndex > 0) {
                    Card leftCard = (Card) cards.elementAt(dragIndex - 1);
                    Card currentCard = (Card) cards.elementAt(dragIndex);
                    cards.setElementAt(cards.elementAt(dragIndex), dragIndex - 1);
                    cards.setElementAt(leftCard, dragIndex);
                    selectedIndex = --dragIndex;
                    leftCard.x += ItemStrip.itemSpacing;
                    currentCard.x -= ItemStrip.itemSpacing;
                }
            }

            // Action -1 sets a lifted card back down. Otherwise it toggles the card under the
            // cursor.
            if (keyCode == 0 && actionCode == -1) {
                if (dragIndex != -1) {
                    Card card = (Card) cards.elementAt(selectedIndex);
                    dragIndex = -1;
                    card.y = ItemStrip.itemX;
                    return false;
                }
                showKickMenu();
            }

            // Action -2 deselects a selected card. On an unselected card it lifts the card for
            // reordering by offsetting its y by 10 from the resting value.
            if (keyCode == 0 && actionCode == -2) {
                Card card = (Card) cards.elementAt(selectedIndex);
                if (card.selected) {
                    showKickMenu();
                    return false;
                }
                // With dragIndex set, the next left or right key moves this card instead of the
                // cursor.
                dragIndex = selectedIndex;
                card.y = ItemStrip.itemX + 10;
            }
        }
        return true;
    }

    /**
     * The per-frame step: it animates the table group, enforces the turn deadline and chooses the
     * left, centre and right commands for the current phase.
     */
    public final void update() {
        super.update();
        // All three touch widgets are switched off at the start of every frame, and only the
        // branches below switch the right ones back on, so a stale widget never remains.
        topSeatWidget.scrollable = false;
        bottomSeatWidget.scrollable = false;
        gameWidget.scrollable = false;
        // Halving the remaining distance gives an ease-out. For example, x 100 toward 160 goes
        // 130, 145, 152, 156, at which point the 10 px test ends panelMoving. The shift can stall
        // one pixel short, which is why the test uses a tolerance.
        if (panelX != targetX) {
            panelX += (targetX - panelX) >> 1;
        }

        if (panelY != targetY) {
            panelY += (targetY - panelY) >> 1;
        }

        if (Math.abs(targetX - panelX) < 10 && Math.abs(targetY - panelY) < 10) {
            panelMoving = false;
        }

        // lastUpdateTime is the deadline and 0 means none. Once it has passed with no countdown
        // open, the local user, if on turn, automatically sends the skip action 5. The deadline is
        // then cleared so this fires once.
        if (lastUpdateTime != 0L) {
            startTime = System.currentTimeMillis();
            if (startTime > lastUpdateTime && !countdownActive) {
                if (turnPlayerId == MainMenu.currentUser.playerId) {
                    ServerManager.sendByteAction((byte) 5, roomId, boardId, -1);
                    turnPlayerId = -1;
                }

                lastUpdateTime = 0L;
            }
        }

        // During play, a lifted card leaves only the remove command so it must be set down first.
        if (canLeave) {
            if (dragIndex != -1) {
                leftCommand = null;
                rightCommand = null;
                centerCommand = removeButton;
                return;
            }
            leftCommand = startButton;
            // canStart is set by stopGame once the hand is over. Until then, on the local turn the
            // centre command is play when cards are selected, skip when there is a table to beat,
            // and nothing on a free lead, since the leader may not pass.
            if (!canStart) {
                if (turnPlayerId == MainMenu.currentUser.playerId) {
                    if (!countdownActive) {
                        rightCommand = confirmButton;
                        if (((ItemStrip) players.elementAt(seatOrder[0])).getSelectedValues().length > 0) {
                            if (hasPointerEvents) {
                                bottomSeatWidget.scrollable = true;
                                topSeatWidget.scrollable = true;
                                gameWidget.scrollable = false;
                            }
                            centerCommand = playButton;
                        } else if (displayCards != null && !displayCards.isEmpty()) {
                            if (hasPointerEvents) {
                                bottomSeatWidget.scrollable = true;
                                gameWidget.scrollable = true;
                                topSeatWidget.scrollable = false;
                            }
                            centerCommand = skipButton;
                        } else {
                            if (hasPointerEvents) {
                                bottomSeatWidget.scrollable = true;
                                gameWidget.scrollable = false;
                                topSeatWidget.scrollable = false;
                            }
                            centerCommand = null;
                        }
                    } else {
                        rightCommand = null;
                        centerCommand = null;
                    }
                } else {
                    if (hasPointerEvents) {
                        bottomSeatWidget.scrollable = false;
                    }
                    rightCommand = confirmButton;
                    centerCommand = null;
                }
            } else {
                centerCommand = ownerButton;
                rightCommand = null;
            }
        } else {
            leftCommand = startButton;
            switch (MainMenu.gameType) {
                case 22:
                    centerCommand = closeButton;
                    break;
                case 3:
                case 12:
                    if (ownerId == MainMenu.currentUser.playerId) {
                        centerCommand = sitButton;
                        sitButton.label = StringTable.getVietnameseText(343);
                        if (hasPointerEvents) {
                            playerSeatWidget.scrollable = true;
                        }

                        // Starting is flagged only when every seat is filled and every other
                        // player is ready.
                        boolean canStartMatch = true;

                        for (int index = 0; index < players.size(); ++index) {
                            ItemStrip player = (ItemStrip) players.elementAt(index);
                            if (player.playerId == -1) {
                                canStartMatch = false;
                            } else if (player.playerId != MainMenu.currentUser.playerId && !player.ready) {
                                canStartMatch = false;
                            }
                        }

                        // blink the start label once everyone is ready
                        if (canStartMatch && Display2.frameCounter % 10 > 7) {
                            sitButton.label = "";
                        }
                    } else {
                        if (!spectator) {
                            centerCommand = standButton;
                            standButton.label = StringTable.getVietnameseText(271);
                        } else {
                            centerCommand = closeButton;
                        }

                        // The stand label blanks on 2 of every 10 frames while the user is not
                        // ready, and shows text 218 once ready.
                        for (int index = 0; index < players.size(); ++index) {
                            ItemStrip player = (ItemStrip) players.elementAt(index);
                            if (player.playerId == MainMenu.currentUser.playerId) {
                                if (!player.ready) {
                                    if (Display2.frameCounter % 10 > 7) {
                                        standButton.label = "";
                                    }
                                } else {
                                    standButton.label = StringTable.getVietnameseText(218);
                                }
                            }
                        }
                    }
            }
            rightCommand = null;
        }

        updateGifts();
    }

    /**
     * Draws one seat: the turn countdown, then for an occupied seat its avatar (between hands
     * only), a name that blinks on turn, money and the two marks. Only seat position 0 draws its
     * cards.
     */
    private void drawPlayerSlot(Vector cardStrip, int seatIndex, ItemStrip player) {
        long remaining;
        // Whole seconds left, rounded up: a deadline 4500 ms ahead gives 4500 / 1000 + 1 = 5. It
        // is drawn only when at least two seats are occupied.
        if (lastUpdateTime != 0L && (remaining = (lastUpdateTime - startTime) / 1000L + 1L) > 0L) {
            int activePlayers = 0;
            for (int ii = 0; ii < seatOrder.length; ++ii) {
                ItemStrip seated = (ItemStrip) players.elementAt(seatOrder[ii]);
                if (seated != null && seated.playerId != -1) {
                    ++activePlayers;
                }
            }

            // With cards on the table the number is drawn at the centre timer position; otherwise
            // it goes through showMoneyPop.
            if (activePlayers > 1) {
                if (displayCards != null && !displayCards.isEmpty()) {
                    Resources.getTimerFont().drawString(Display2.graphics,
                            (new StringBuffer()).append(remaining).append(" ").toString(),
                            Display2.centerX,
                            Display2.timerY,
                            17);
                } else {
                    showMoneyPop(remaining);
                }
            }
        }

        // The images use the standard Graphics anchors: 17 is HCENTER|TOP, 6 is LEFT|VCENTER, 10
        // is RIGHT|VCENTER, 3 is HCENTER|VCENTER and 33 is HCENTER|BOTTOM.
        if (player != null && player.playerId != -1) {
            Image playerImage = Resources.getAvatar(player.playerId, player.imageIndex);
            switch (seatIndex) {
                case 0:
                    // The hand is hidden once stopGame sets canStart. The card under the cursor
                    // gets highlight flag 1.
                    if (cardStrip != null && !cardStrip.isEmpty() && !canStart) {
                        for (int ii = 0; ii < cardStrip.size(); ++ii) {
                            Card display = (Card) cardStrip.elementAt(ii);
                            // When cards overlap by at least half their width, covered cards are
                            // drawn partially. The last card, selected cards, the cursor card and
                            // the card just left of a lifted one are drawn whole so they stay
                            // readable.
                            if (Display2.screenWidth < 150) {
                                display.paintSmall(ii == selectedIndex ? 1 : 0);
                            } else if (ItemStrip.itemSpacing <= ItemStrip.itemAreaWidth >> 1
                                    && ii != cardStrip.size() - 1
                                    && !display.selected
                                    && ii != dragIndex - 1
                                    && ii != selectedIndex) {
                                display.drawPartial(ItemStrip.itemSpacing, ii == selectedIndex ? 1 : 0);
                            } else {
                                display.paint(ii == selectedIndex ? 1 : 0);
                            }
                        }
                    }

                    // The name is drawn on 16 of every 20 frames for the player on turn and always
                    // for everyone else.
                    if (!canLeave && playerImage != null) {
                        Display2.graphics.drawImage(
                                playerImage,
                                Display2.centerX,
                                Display2.screenHeight - Renderer.titleHeight
                                - (playerImage.getHeight() > 15
                                ? (playerImage.getHeight() / 2 + 2 * Renderer.iconGap)
                                : 20 + 2 * Renderer.iconGap),
                                3);
                    }

                    // the name of the player on turn blinks
                    if (turnPlayerId != player.playerId
                            || turnPlayerId == player.playerId
                            && Display2.frameCounter % 20 <= 15) {
                        Resources.nameFont.drawString(Display2.graphics,
                                player.displayName,
                                Display2.centerX,
                                Display2.screenHeight - Renderer.titleHeight
                                - 40 - Resources.nameFont.getHeight() - 2 * Renderer.iconGap,
                                17);
                    }

                    Resources.moneyFont.drawString(Display2.graphics,
                            player.moneyText,
                            Display2.centerX,
                            Display2.screenHeight - Renderer.titleHeight
                            - 40 - 2 * Resources.nameFont.getHeight() - 2 * Renderer.iconGap,
                            17);

                    // The xam and locked marks share one position above the money line, so the
                    // locked mark is drawn on top when both apply.
                    if (highlightedPlayerId == player.playerId) {
                        Display2.graphics.drawImage(
                                Resources.xamMarkImage,
                                Display2.centerX,
                                Display2.screenHeight - Renderer.titleHeight
                                - 40 - 2 * Resources.nameFont.getHeight() - 2 * Renderer.iconGap,
                                33);
                    }

                    for (int ii = 0; ii < lockedPlayerIds.length; ++ii) {
                        if (lockedPlayerIds[ii] == player.playerId) {
                            Display2.graphics.drawImage(
                                    Resources.lockedMarkImage,
                                    Display2.centerX,
                                    Display2.screenHeight - Renderer.titleHeight
                                    - 40 - 2 * Resources.nameFont.getHeight() - 2 * Renderer.iconGap,
                                    33);
                        }
                    }
                    break;
                // The left seat is anchored at x 4 and the right seat at screenWidth - 4, both
                // centred vertically around the middle.
                case 1:
                    if (!canLeave && playerImage != null) {
                        Display2.graphics.drawImage(
                                playerImage,
                                4,
                                Display2.centerY - (playerImage.getHeight() >> 1) - 2 * Renderer.iconGap,
                                6);
                    }

                    if (turnPlayerId != player.playerId
                            || turnPlayerId == player.playerId
                            && Display2.frameCounter % 20 <= 15) {
                        Resources.nameFont.drawString(Display2.graphics,
                                player.displayName,
                                4,
                                Display2.centerY - 2 * Renderer.iconGap,
                                6);
                    }

                    Resources.moneyFont.drawString(Display2.graphics,
                            player.moneyText,
                            4,
                            Display2.centerY + Resources.nameFont.getHeight() - 2 * Renderer.iconGap,
                            6);

                    if (highlightedPlayerId == player.playerId) {
                        Display2.graphics.drawImage(
                                Resources.xamMarkImage,
                                4,
                                Display2.centerY + 2 * Resources.nameFont.getHeight() + Renderer.iconGap,
                                6);
                    }

                    for (int ii = 0; ii < lockedPlayerIds.length; ++ii) {
                        if (lockedPlayerIds[ii] == player.playerId) {
                            Display2.graphics.drawImage(
                                    Resources.lockedMarkImage,
                                    4,
                                    Display2.centerY + 2 * Resources.nameFont.getHeight() + Renderer.iconGap,
                                    6);
                        }
                    }
                    break;
                case 2:
                    if (!canLeave && playerImage != null) {
                        Display2.graphics.drawImage(
                                playerImage,
                                Display2.centerX,
                                Renderer.iconGap + 1,
                                17);
                    }

                    if (turnPlayerId != player.playerId
                            || turnPlayerId == player.playerId
                            && Display2.frameCounter % 20 <= 15) {
                        Resources.nameFont.drawString(Display2.graphics,
                                player.displayName,
                                Display2.centerX,
                                Renderer.iconGap + 41,
                                17);
                    }

                    Resources.moneyFont.drawString(Display2.graphics,
                            player.moneyText,
                            Display2.centerX,
                            Renderer.iconGap + 40 + Resources.nameFont.getHeight() + 1,
                            17);

                    if (highlightedPlayerId == player.playerId) {
                        Display2.graphics.drawImage(
                                Resources.xamMarkImage,
                                Display2.centerX,
                                Renderer.iconGap + 40 + 2 * Resources.nameFont.getHeight() + 1,
                                17);
                    }

                    for (int ii = 0; ii < lockedPlayerIds.length; ++ii) {
                        if (lockedPlayerIds[ii] == player.playerId) {
                            Display2.graphics.drawImage(
                                    Resources.lockedMarkImage,
                                    Display2.centerX,
                                    Renderer.iconGap + 40 + 2 * Resources.nameFont.getHeight() + 1,
                                    17);
                        }
                    }
                    break;
                case 3:
                    if (!canLeave && playerImage != null) {
                        Display2.graphics.drawImage(
                                playerImage,
                                Display2.screenWidth - 4,
                                Display2.centerY - (playerImage.getHeight() >> 1) - 2 * Renderer.iconGap,
                                10);
                    }

                    if (turnPlayerId != player.playerId
                            || turnPlayerId == player.playerId
                            && Display2.frameCounter % 20 <= 15) {
                        Resources.nameFont.drawString(Display2.graphics,
                                player.displayName,
                                Display2.screenWidth - 4,
                                Display2.centerY - 2 * Renderer.iconGap,
                                10);
                    }

                    Resources.moneyFont.drawString(Display2.graphics,
                            player.moneyText,
                            Display2.screenWidth - 4,
                            Display2.centerY + Resources.nameFont.getHeight() - 2 * Renderer.iconGap,
                            10);

                    if (highlightedPlayerId == player.playerId) {
                        Display2.graphics.drawImage(
                                Resources.xamMarkImage,
                                Display2.screenWidth - 4,
                                Display2.centerY + 2 * Resources.nameFont.getHeight() + Renderer.iconGap,
                                10);
                    }

                    for (int ii = 0; ii < lockedPlayerIds.length; ++ii) {
                        if (lockedPlayerIds[ii] == player.playerId) {
                            Display2.graphics.drawImage(
                                    Resources.lockedMarkImage,
                                    Display2.screenWidth - 4,
                                    Display2.centerY + 2 * Resources.nameFont.getHeight() + Renderer.iconGap,
                                    10);
                        }
                    }
            }
        }
    }

    /**
     * Draws the whole table in layers: the bet line, the seats from position 3 down to 0, the
     * table group, side cards, results and the drag preview, then the inherited widgets on top.
     */
    public final void paintChildren() {
        // Undoes any translation and widens the clip, because the seats are drawn in absolute
        // screen coordinates.
        Display2.graphics.translate(-Display2.graphics.getTranslateX(), -Display2.graphics.getTranslateY());
        Display2.graphics.setClip(0, 0, Display2.screenWidth, Display2.screenHeight);
        // The bet line sits just above the centre between hands and moves to tableInfoY during
        // play, when the centre holds the table cards.
        Resources.nameFont.drawString(Display2.graphics,
                (new StringBuffer()).append(StringTable.getVietnameseText(60)).append(Utils.formatCompact((long) betMoney)).append(" ").append(StringTable.getVietnameseText(395)).toString(),
                Display2.centerX,
                !canLeave ? Display2.centerY - 15 : Display2.tableInfoY - 20,
                17);

        // Drawing in reverse puts the local seat last, so its hand overlaps the others.
        for (int index = seatOrder.length - 1; index >= 0; --index) {
            ItemStrip player = (ItemStrip) players.elementAt(seatOrder[index]);
            drawPlayerSlot(player.items, index, player);
            Graphics graphics = Display2.graphics;
            // marks a player who has passed
            if (index == 1 && player != null && player.playerId != -1 && player.dirty) {
                graphics.drawImage(Resources.passIcons[1], 4, Display2.centerY - Renderer.iconGap - Resources.nameFont.getHeight() - 1, 6);
            } else if (index == 2 && player != null && player.playerId != -1 && player.dirty) {
                graphics.drawImage(Resources.passIcons[1], Display2.centerX, Renderer.iconGap + 2 * Resources.nameFont.getHeight() + 1, 17);
            } else if (index == 3 && player != null && player.playerId != -1 && player.dirty) {
                graphics.drawImage(Resources.passIcons[1], Display2.screenWidth - drawX, Display2.centerY - Renderer.iconGap - Resources.nameFont.getHeight() - 1, 10);
            } else if (index == 0 && player != null && player.playerId != -1 && player.dirty) {
                graphics.drawImage(Resources.passIcons[1], Display2.centerX, Display2.screenHeight - Renderer.titleHeight - 15, 17);
            }
        }

        // Once the group has arrived, the target is pinned to the current position so the halving
        // in update stops moving it.
        if (displayCards != null && !displayCards.isEmpty()) {
            layoutHandCards();
            if (!panelMoving) {
                targetX = panelX;
                targetY = panelY;
            }
        }

        this.layoutSideCards();
        this.drawResultScores();
        Display2.graphics.setClip(0, 0, Display2.screenWidth, Display2.screenHeight - Renderer.footerHeight);
        // The preview appears only while a drag is in the drop zone at least 46 px above the
        // resting hand line, on the local turn, with a classified selection and dragState above 1.
        if (dropY < ItemStrip.itemX - 36 - 10
                && turnPlayerId == MainMenu.currentUser.playerId
                && dragCards != null
                && dragCards.length > 0
                && handType != -1
                && dragState > 1) {
            for (int index = 0; index < dragCards.length; ++index) {
                Card dragCard;
                (dragCard = new Card(dragCards[index])).y = dropY;
                // Centres the preview on the finger in 13 px steps: three cards get offsets -13, 0
                // and +13.
                dragCard.x = dropX + (index - (dragCards.length >> 1)) * 13;
                dragCard.paint(0);
            }
        }

        // Inherited children are painted last so that menus and dialogs cover the table.
        super.paintChildren();
    }

    /**
     * Lays out and draws sideCards in one row centred at the screen middle, with only the last
     * card drawn whole.
     */
    private void layoutSideCards() {
        if (sideCards == null || sideCards.isEmpty()) {
            return;
        }
        int spacing;
        // Spacing is the spare width divided among the cards plus 1, capped at 12. For example,
        // width 176 with 4 cards gives 116 / 4 + 1 = 30, which the cap reduces to 12.
        if ((spacing = (Display2.screenWidth - 60) / sideCards.size() + 1) > 12) {
            spacing = 12;
        }
        // Centres the row, with the 6 px shift matching layoutHandCards.
        int startX = Display2.centerX - (spacing * sideCards.size() >> 1) + 6;
        int startY = Display2.centerY;
        for (int index = 0; index < sideCards.size(); ++index) {
            Card sideCard;
            (sideCard = (Card) sideCards.elementAt(index)).x = startX;
            sideCard.y = startY;
            startX += spacing;

            // Small screens use the compact card image throughout.
            if (Display2.screenWidth < 150) {
                sideCard.paintSmall(0);
            } else if (index == sideCards.size() - 1) {
                sideCard.paint(0);
            } else {
                sideCard.drawPartial(spacing, 0);
            }
        }
    }

    /**
     * Draws each result group as small cards beside the seat of its player, then the non-zero
     * score. It expects resultGroups to hold one Vector per entry of resultPlayerIds.
     */
    private void drawResultScores() {
        if (resultPlayerIds == null || resultGroups == null || resultScores == null) {
            return;
        }
        for (int index = 0; index < resultPlayerIds.length; ++index) {
            Vector cards = (Vector) resultGroups.elementAt(index);
            // A player no longer seated gives -1 and falls to the default case, which draws at the
            // centre.
            int seat = getHomeScreen(resultPlayerIds[index]);
            // Top and bottom seats lay cards in a row 17 px apart, and side seats in a column 21
            // px apart, each centred on the screen.
            int rowWidth = cards.size() * 17;
            int columnHeight = cards.size() * 21;
            for (int ii = 0; ii < cards.size(); ++ii) {
                Card position = (Card) cards.elementAt(ii);
                switch (seat) {
                    case 0:
                        position.x = (Display2.screenWidth - rowWidth) / 2 + ii * 17;
                        position.y = Display2.screenHeight - 16 - Renderer.titleHeight;
                        break;
                    case 1:
                        position.x = 13;
                        position.y = (Display2.screenHeight - columnHeight) / 2 + ii * 21;
                        break;
                    case 2:
                        position.x = (Display2.screenWidth - rowWidth) / 2 + ii * 17;
                        position.y = 16;
                        break;
                    case 3:
                        position.x = Display2.screenWidth - 13;
                        position.y = (Display2.screenHeight - columnHeight) / 2 + ii * 21;
                        break;
                    default:
                        position.x = (Display2.screenWidth - rowWidth) / 2 + ii * 17;
                        position.y = Display2.centerY;
                        break;
                }

                position.paintSmall(0);
            }

            // A score of 0 draws no number.
            if (resultScores[index] == 0) {
                continue;
            }

            String scoreText;
            // Positive scores get an explicit plus sign, for example 15 becomes "+15". Negative
            // scores already carry their minus.
            if (resultScores[index] > 0) {
                scoreText = (new StringBuffer()).append("+").append(Integer.toString(resultScores[index])).toString();
            } else {
                scoreText = Integer.toString(resultScores[index]);
            }

            int textWidth = Resources.nameFont.stringWidth(scoreText);
            switch (seat) {
                case 0:
                    Resources.nameFont.drawString(Display2.graphics,
                            scoreText,
                            Display2.centerX,
                            Display2.screenHeight - 64 - Renderer.iconGap,
                            3);
                    break;
                case 1:
                    Resources.nameFont.drawString(Display2.graphics,
                            scoreText, 26, Display2.centerY - Renderer.titleHeight, 6);
                    break;
                case 2:
                    Resources.nameFont.drawString(Display2.graphics,
                            scoreText,
                            Display2.centerX,
                            32,
                            3);
                    break;
                case 3:
                    Resources.nameFont.drawString(Display2.graphics,
                            scoreText,
                            Display2.screenWidth - 26 - textWidth / 2,
                            Display2.centerY - Renderer.titleHeight,
                            17);
                    break;
                // The fallback prints the bare number, without the plus sign.
                default:
                    Resources.nameFont.drawString(Display2.graphics,
                            Integer.toString(resultScores[index]),
                            Display2.centerX,
                            Display2.screenHeight - 64,
                            10);
            }
        }
    }

    /**
     * Draws displayCards as a row centred on the animated panel position, 12 px apart with the
     * last card whole. It runs every frame, so the row follows the group as it eases.
     */
    private void layoutHandCards() {
        int cardCount = displayCards.size();
        int spacing = 12;
        // For example, 3 cards at panelX 120 start at 120 - 18 + 6 = 108, giving x values 108, 120
        // and 132.
        int startX = panelX - ((cardCount * spacing) >> 1) + 6;
        int startY = panelY;
        for (int index = 0; index < cardCount; ++index) {
            Card card;
            (card = (Card) displayCards.elementAt(index)).x = startX;
            card.y = startY;
            startX += spacing;
            if (Display2.screenWidth < 150) {
                card.paintSmall(0);
            } else if (index == displayCards.size() - 1) {
                card.paint(0);
            } else {
                card.drawPartial(spacing, 0);
            }
        }
    }

    /**
     * Begins a new hand: it resets table and result state, installs the sorted local hand, gives
     * every other seat placeholder cards, sets the first turn and starts the deadline of
     * elapsedTime1 seconds.
     */
    public final void start(int playerId, byte elapsedTime1, Vector handCards) {
        clearSelections();
        canLeave = true;
        sideCards = null;
        displayCards = new Vector();
        tableType = -1;
        tableCards = new byte[0];
        canStart = false;
        resultPlayerIds = null;
        resultGroups = null;
        resultScores = null;
        // The handCards parameter shadows the field. It is sorted in place and then becomes the
        // local strip's items.
        sortByValue(handCards);

        // status -1 clears every seat's finish status from the previous hand.
        for (int index = 0; index < players.size(); ++index) {
            ItemStrip player = (ItemStrip) players.elementAt(index);
            player.status = -1;
            if (player.playerId == MainMenu.currentUser.playerId) {
                player.items = handCards;
                player.layoutItems();
            } else {
                // other players' hands are shown face down
                player.items = new Vector();
                // Opponents get ten Card objects built from -1. They count as holding items, which
                // move relies on when counting active players.
                for (int count = 0; count < 10; ++count) {
                    player.items.addElement(new Card((byte) -1));
                }
            }
        }

        elapsed = elapsedTime1;
        // The deadline is absolute milliseconds, for example now + 15000 when elapsedTime1 is 15.
        lastUpdateTime = System.currentTimeMillis() + elapsedTime1 * 1000;
        // Without touch, a local leader gets skip on the right soft key at once.
        if (playerId == MainMenu.currentUser.playerId && !hasPointerEvents) {
            rightCommand = skipButton;
        }

        finishCount = 0;
        tableType = -1;
        tableCards = new byte[0];
        selectedIndex = 0;
        turnPlayerId = playerId;
        refreshGiftPositions();
        highlightedPlayerId = -1;
        Utils.fillNegativeOne(lockedPlayerIds, -1);
    }

    /**
     * Applies a play reported by the server. The first argument names whose cards fly in, moveData
     * holds the cards, and the last argument becomes the player on turn. It also resets pass flags
     * when a round closes and restarts the deadline.
     */
    public final void move(int turnPlayerId, byte[] moveData, int playerId) {
        bottomSeatWidget.scrollable = false;
        bottomSeatWidget.dirty = false;
        topSeatWidget.scrollable = false;
        topSeatWidget.dirty = false;
        gameWidget.dirty = false;

        // straights running through ace and two are reordered for display
        if (NinePatch.classifyHand(moveData) == 1) {
            // For a type 1 hand that starts at rank 0 and ends with ranks 11 and 12, the last two
            // cards move to the front: A B C D E becomes D E A B C, and with three cards A D E
            // becomes D E A. The array is changed in place, so the stored tableCards see the new
            // order.
            if (moveData[0] / 4 == 0 && moveData[moveData.length - 2] / 4 == 11
                    && moveData[moveData.length - 1] / 4 == 12) {
                if (moveData.length > 3) {
                    byte temp1 = moveData[0];
                    byte temp2 = moveData[1];
                    moveData[0] = moveData[moveData.length - 2];
                    moveData[1] = moveData[moveData.length - 1];
                    for (int ii = moveData.length - 1; ii >= 4; --ii) {
                        moveData[ii] = moveData[ii - 2];
                    }
                    moveData[2] = temp1;
                    moveData[3] = temp2;
                } else {
                    byte temp = moveData[0];
                    moveData[0] = moveData[1];
                    moveData[1] = moveData[2];
                    moveData[2] = temp;
                }
            } else if (moveData[0] / 4 == 0 && moveData[1] / 4 == 1
                    && moveData[moveData.length - 1] / 4 == 12) {
                // When it starts with ranks 0 and 1 and ends with 12 but not with 11 before it,
                // only the last card moves to the front: A B C E becomes E A B C, and A B E
                // becomes E A B.
                if (moveData.length > 3) {
                    byte temp = moveData[0];
                    moveData[0] = moveData[moveData.length - 1];
                    for (int ii = moveData.length - 1; ii >= 2; --ii) {
                        moveData[ii] = moveData[ii - 1];
                    }
                    moveData[1] = temp;
                } else {
                    byte temp = moveData[0];
                    moveData[0] = moveData[2];
                    moveData[2] = moveData[1];
                    moveData[1] = temp;
                }
            }
        }

        // The condition does not depend on the seat, so this only ever acts on position 0 and only
        // when the local user made the move. It drops the played cards and the user's pass flag.
        for (int index = 0; index < seatOrder.length; ++index) {
            ItemStrip player = (ItemStrip) players.elementAt(seatOrder[index]);
            if (turnPlayerId == MainMenu.currentUser.playerId) {
                player.removeSelectedCards();
                player.dirty = false;
                break;
            }
        }

        // Active players are seated players holding items, minus those recorded as finished. For
        // example, with four active players and three pass flags, 3 >= 4 - 1 and all flags are
        // cleared.
        int activePlayers = 0;
        int dirtyPlayers = 0;
        for (int index = 0; index < seatOrder.length; ++index) {
            ItemStrip player = (ItemStrip) players.elementAt(seatOrder[index]);
            if (player != null && player.playerId != -1 && player.items != null) {
                ++activePlayers;
            }

            if (player != null && player.playerId != -1 && player.playerId == finishedPlayerIds[index]) {
                --activePlayers;
            }

            if (player != null && player.dirty) {
                ++dirtyPlayers;
            }
        }

        // a new round starts once all but one player have passed
        if (dirtyPlayers >= activePlayers - 1) {
            for (int index = 0; index < players.size(); ++index) {
                ItemStrip player = (ItemStrip) players.elementAt(seatOrder[index]);
                if (player != null && player.playerId != -1) {
                    player.dirty = false;
                }
            }
        }

        // The deadline restarts after the turn is applied. A stored turn time of 0 falls back to
        // 20 seconds.
        applyTurnState(turnPlayerId, moveData, playerId);
        if (elapsed == 0) {
            elapsed = 20;
        }

        lastUpdateTime = System.currentTimeMillis() + elapsed * 1000;
    }

    /**
     * Rebuilds a hand in progress after reconnecting. It restores the timer and the local cards,
     * applies the last play, reapplies the pass and finish marks, reopens a pending countdown and
     * sets the highlighted player.
     */
    public final void onReconnect(int timeRemaining, int tableCode, byte[] tableCards, int turnPlayerIndex,
            Vector handCards1, int countdown, int[] skippedNames, boolean[] skippedStatuses, int tottalReadyPlayer,
            boolean isReady, byte teamRed, boolean isThudai, boolean isLuckybonus) {
        // The deadline uses countdown while elapsed keeps the full turn length, so later turns run
        // their normal length.
        canLeave = true;
        elapsed = timeRemaining;
        lastUpdateTime = System.currentTimeMillis() + countdown * 1000;

        // Only the local strip gets real cards. The hand is laid out as received, not sorted.
        for (int index = 0; index < players.size(); ++index) {
            ItemStrip player = (ItemStrip) players.elementAt(index);
            if (player.playerId == -1 || player.playerId != MainMenu.currentUser.playerId) {
                continue;
            }
            player.items = handCards1;
            player.layoutItems();
            break;
        }

        // tableCode is used as the id of the last mover and turnPlayerIndex as the id of the
        // player on turn.
        applyTurnState(tableCode, tableCards, turnPlayerIndex);

        // The two skip arrays are parallel. Each seated player found there is marked not ready,
        // gets its pass flag from the status array and is recorded as finished at its seat
        // position. Entries of -1 are ignored.
        for (int index = 0; index < seatOrder.length; ++index) {
            ItemStrip player = (ItemStrip) players.elementAt(seatOrder[index]);
            if (player.playerId == -1) {
                continue;
            }
            for (int skipIdx = 0; skipIdx < skippedNames.length; ++skipIdx) {
                if (player.playerId != skippedNames[skipIdx] || skippedNames[skipIdx] == -1) {
                    continue;
                }
                player.ready = false;
                player.dirty = skippedStatuses[skipIdx];
                finishedPlayerIds[index] = skippedNames[skipIdx];
                break;
            }
        }

        // A pending countdown restores the flag that suppresses the automatic skip and opens the
        // dialog with teamRed as its argument.
        if (isReady) {
            countdownActive = isReady;
            Dialog countdownDialog = new CountdownDialog(teamRed);
            countdownDialog.showDialog4(false);
        }

        highlightedPlayerId = tottalReadyPlayer;
        // When the last mover is also the player on turn and is the local user, the table is
        // emptied so that updateDrag treats the next play as a free lead.
        if (tableCode == turnPlayerIndex && tableCode == MainMenu.currentUser.playerId) {
            displayCards.removeAllElements();
            this.tableType = -1;
            this.tableCards = new byte[0];
        }
    }

    /**
     * Shared by move and onReconnect: it animates tableCards from the mover's seat, removes the
     * cards from the local hand when the local user made the play, and sets the player on turn and
     * the right command.
     */
    private void applyTurnState(int turnPlayerId, byte[] tableCards, int playerId) {
        // If the mover is not seated, the search ends at seatOrder.length and layoutCards leaves
        // the start position unchanged.
        int seatIndex = 0;
        if (turnPlayerId != MainMenu.currentUser.playerId) {
            while (seatIndex < seatOrder.length
                    && ((ItemStrip) players.elementAt(seatOrder[seatIndex])).playerId != turnPlayerId) {
                ++seatIndex;
            }
            layoutCards(tableCards, seatIndex);
        } else {
            // The local play starts at seat 0, or at the drop point after a drag. Removing exactly
            // these values and laying out again keeps the strip in step with the server.
            layoutCards(tableCards, 0);
            ((ItemStrip) players.elementAt(seatOrder[0])).removeItems(tableCards);
            ((ItemStrip) players.elementAt(seatOrder[0])).layoutItems();
            selectedIndex = 0;
        }

        // The right command follows the selection: skip with nothing selected, play otherwise. The
        // widget flags set here last only until the next update.
        this.turnPlayerId = playerId;
        if (this.turnPlayerId == MainMenu.currentUser.playerId) {
            if (((ItemStrip) players.elementAt(seatOrder[0])).getSelectedValues().length == 0) {
                if (hasPointerEvents) {
                    gameWidget.scrollable = true;
                }
                rightCommand = skipButton;
            } else {
                if (hasPointerEvents) {
                    topSeatWidget.scrollable = true;
                }
                rightCommand = playButton;
            }
        } else {
            rightCommand = null;
        }
    }

    /**
     * Returns the label of the first strip with this id, or an empty string when no strip matches.
     * skip relies on that empty string.
     */
    private String getPlayerName(int playerId) {
        for (int index = 0; index < players.size(); ++index) {
            ItemStrip itemStrip = (ItemStrip) players.elementAt(index);
            if (itemStrip.playerId == playerId) {
                return itemStrip.getLabel();
            }
        }

        return "";
    }

    /**
     * Takes a new seating from the server: after the base setup it finds the local user's index,
     * drops side cards, rebuilds seatOrder and returns to the waiting state.
     */
    public final void setPlayers(byte room, byte board, int owner, int bet, Vector playerList, int option) {
        super.setPlayers(room, board, owner, bet, playerList, option);

        // If the user is not in the list, ownSeatIndex keeps its previous value.
        for (int index = 0; index < playerList.size(); ++index) {
            Player2 element = (Player2) playerList.elementAt(index);
            if (element.playerId == MainMenu.currentUser.playerId) {
                ownSeatIndex = index;
                break;
            }
        }

        if (sideCards != null) {
            sideCards = null;
        }

        // A fresh four-slot array is handed to reorderSeats.
        seatOrder = new int[4];
        reorderSeats();
        spectator = false;
        canLeave = false;
    }

    /**
     * Clears the pass flag and the finished id at all four seat positions. players must already
     * hold the entries that seatOrder points to.
     */
    private void clearSelections() {
        for (int index = 0; index < seatOrder.length; ++index) {
            ItemStrip player = (ItemStrip) players.elementAt(seatOrder[index]);
            player.dirty = false;
            finishedPlayerIds[index] = -1;
        }
    }

    /**
     * If the given player has the pass flag, it clears the flag on every seated player and returns
     * true; otherwise it changes nothing and returns false.
     */
    private boolean clearMarkedPlayer(int playerId) {
        for (int index = 0; index < players.size(); ++index) {
            ItemStrip player = (ItemStrip) players.elementAt(seatOrder[index]);
            if (player.playerId == playerId && player.dirty) {
                for (int addedIndex = 0; addedIndex < players.size(); ++addedIndex) {
                    ItemStrip other = (ItemStrip) players.elementAt(addedIndex);
                    if (other != null && other.playerId != -1) {
                        other.dirty = false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Applies a pass: it marks the passer, shows a bubble at that seat, hands the turn to
     * subCommand, and when success is set also clears the table. It then restarts the deadline.
     */
    public final void skip(int playerId, int subCommand, boolean success) {
        gameWidget.dirty = false;
        gameWidget.scrollable = false;
        bottomSeatWidget.scrollable = false;
        bottomSeatWidget.dirty = false;

        // The local user stays at position 0. Other players are located by search, and an unknown
        // id yields 4, which toSlotCode maps to slot 0.
        int seatIndex = 0;
        for (int index = 0; index < seatOrder.length; ++index) {
            ItemStrip player = (ItemStrip) players.elementAt(seatOrder[index]);
            if (player != null && player.playerId == playerId) {
                player.dirty = true;
            }
        }

        // The bubble reads text 111 when the passer has no name and text 335 otherwise. It is
        // shown only while this screen is on display.
        if (playerId != MainMenu.currentUser.playerId) {
            while (seatIndex < seatOrder.length
                    && ((ItemStrip) players.elementAt(seatOrder[seatIndex])).playerId != playerId) {
                ++seatIndex;
            }
        }

        String message;
        if (getPlayerName(playerId).equals("")) {
            message = StringTable.getVietnameseText(111);
        } else {
            message = StringTable.getVietnameseText(335);
        }

        if (Display2.isShowing(this)) {
            SpeechBubble messageQueue;
            (messageQueue = new SpeechBubble()).setText3(message);
            messageQueue.showAt(40, toSlotCode(seatIndex));
        }

        // subCommand carries the id of the next player.
        turnPlayerId = subCommand;

        // Success means the table is cleared for a fresh lead. Under game type 12 during a hand,
        // the local selected cards are also removed.
        if (success) {
            if (MainMenu.gameType == 12 && canLeave) {
                ((ItemStrip) players.elementAt(seatOrder[0])).removeSelectedCards();
            }

            displayCards = new Vector();
            tableType = -1;
            tableCards = new byte[0];
        }

        // Only keypad devices get a right command here. Touch devices rely on the widgets that
        // update enables.
        if (turnPlayerId == MainMenu.currentUser.playerId) {
            if (((ItemStrip) players.elementAt(seatOrder[0])).getSelectedValues().length == 0) {
                if (!hasPointerEvents) {
                    rightCommand = skipButton;
                }
            } else if (!hasPointerEvents) {
                rightCommand = playButton;
            }
        } else {
            rightCommand = null;
        }

        lastUpdateTime = System.currentTimeMillis() + elapsed * 1000;
        // If the turn has come back to a player who had passed, every pass flag is cleared.
        clearMarkedPlayer(subCommand);
    }

    /**
     * Stores the end-of-hand results for drawing. The arrays and Vector are kept as given and
     * drawn every frame until start or onSpectate clears them.
     */
    public final void onStopGame(int winnerId, int[] scores, int[] playerIds, Vector remainingCards) {
        for (int index = 0; index < seatOrder.length; ++index) {
            players.elementAt(seatOrder[index]);
        }

        String[] names = new String[playerIds.length];
        for (int index = 0; index < playerIds.length; ++index) {
            names[index] = getPlayerName(playerIds[index]);
        }

        // The three fields must stay parallel, because drawResultScores indexes all three with one
        // index.
        resultPlayerIds = playerIds;
        resultGroups = remainingCards;
        resultScores = scores;
    }

    /**
     * Records that a player finished: it sets their status and money, marks the seat as finished
     * and counts the finish. It then vibrates if the local user's finish qualifies.
     */
    public final void finish(int playerId, byte status, int balance, int bet) {
        for (int index = 0; index < seatOrder.length; ++index) {
            ItemStrip player = (ItemStrip) players.elementAt(seatOrder[index]);
            if (player.playerId != playerId) {
                continue;
            }
            player.status = status;
            player.ready = false;
            // The bet is added first and the result clamped at zero before the balance is added.
            // For example, money 500 with bet -800 becomes 0, and then balance is added on top.
            long newBalance = player.getMoney() + bet;
            if (newBalance < 0) {
                newBalance = 0;
            }

            // move reads this entry to leave finished players out of the active count.
            finishedPlayerIds[index] = playerId;
            player.setMoney(newBalance);
            player.addMoney(balance);
            ++finishCount;
            break;
        }

        // Only the third finish or later can vibrate. Status 0 qualifies from the third finish and
        // status 1 only from the fourth, and only on the local user's own seat.
        for (int index = 0; index < seatOrder.length; ++index) {
            ItemStrip player = (ItemStrip) players.elementAt(seatOrder[index]);
            if (player == null || player.playerId == -1 || finishCount <= 2) {
                continue;
            }

            if (player.status == 0 && finishCount > 2
                    && MainMenu.currentUser.playerId == finishedPlayerIds[index]) {
                MainMenu.vibrateAlert();
            } else if (player.status == 1 && finishCount > 3
                    && MainMenu.currentUser.playerId == finishedPlayerIds[index]) {
                MainMenu.vibrateAlert();
            }
        }
    }

    /**
     * Ends the hand locally. canStart switches update to the owner command and makes the next tap
     * call onSpectate, and any lifted card and the turn are dropped.
     */
    public final void stopGame() {
        canStart = true;
        dragIndex = -1;
        turnPlayerId = -1;
    }

    /**
     * Shows the server's rejection at slot 0 and gives the turn back to the local user, since
     * updateDrag cleared it when sending.
     */
    public final void moveError(String message) {
        SpeechBubble messageQueue;
        (messageQueue = new SpeechBubble()).setText3(message);
        messageQueue.showAt(50, 0);
        turnPlayerId = MainMenu.currentUser.playerId;
    }

    /**
     * Shows a chat bubble beside the sender's seat. Empty text is ignored, and an unknown sender
     * falls back to slot 0.
     */
    public final void onChat(int playerId, String chatText) {
        if (chatText.equals("")) {
            return;
        }
        int seatIndex = -1;

        // The search runs from the last position, and the first match stops it.
        for (int index = seatOrder.length - 1; index >= 0; --index) {
            ItemStrip player = (ItemStrip) players.elementAt(seatOrder[index]);
            if (player.playerId == playerId) {
                seatIndex = index;
                break;
            }
        }

        SpeechBubble messageQueue;
        (messageQueue = new SpeechBubble()).setText3(chatText);
        messageQueue.showAt(80, toSlotCode(seatIndex));
    }

    /**
     * Maps a seat position to the slot code used by SpeechBubble.showAt, swapping 1 and 3: seat 1,
     * drawn at the left edge, becomes slot 3.
     */
    private static int toSlotCode(int seatIndex) {
        switch (seatIndex) {
            case 0:
                return 0;
            case 1:
                return 3;
            case 2:
                return 2;
            case 3:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * The card and table image sets are loaded when the screen is shown and released in onClosed.
     */
    public final void onShowed() {
        super.onShowed();
        Resources.loadCardImages();
        Resources.loadXamImages();
    }

    public final void onClosed() {
        super.onClosed();
        Resources.releaseCardImages();
        Resources.freeXamImages();
    }

    /**
     * eventData is an Object[] whose first element is the chosen MenuItem. Unknown ids go to the
     * base class.
     */
    public final void actionPerformed(Object eventData) {
        MenuItem button = (MenuItem) ((Object[]) eventData)[0];
        switch (button.id) {
            case 105:
                updateDrag();
                break;
            // Remove sets the lifted card back down. update offers it only while dragIndex is set,
            // which keeps the index valid here.
            case 107: {
                Vector cards = ((ItemStrip) players.elementAt(seatOrder[0])).items;
                Card selected = (Card) cards.elementAt(dragIndex);
                selected.y = ItemStrip.itemX;
                dragIndex = -1;
                break;
            }
            // Skip only asks for confirmation. The dialog's cancelButton, id 109, is the one that
            // sends the skip.
            case 108:
                Dialog.showMessage(StringTable.getVietnameseText(90),
                        cancelButton,
                        null, MenuItem.backCommand);
                break;
            // Sends skip action 5, clears the turn and closes the dialog on the current screen.
            case 109:
                turnPlayerId = -1;
                ServerManager.sendByteAction((byte) 5, roomId, boardId, -1);
                ((DialogManager) Display2.getCurrentScreen()).hideDialog();
                break;
            // Confirm asks NinePatch.choosePlay for a play against the table. If there is none on
            // the local turn, the skip confirmation opens; otherwise handType is refreshed from
            // the current selection.
            case 110: {
                byte[] matchingPair;
                if ((matchingPair = NinePatch.choosePlay(tableCards, (ItemStrip) players.elementAt(seatOrder[0]))) == null
                        && ((ItemStrip) players.elementAt(seatOrder[0])).playerId == turnPlayerId) {
                    Dialog.showMessage(StringTable.getVietnameseText(90),
                            cancelButton,
                            null, MenuItem.backCommand);
                } else {
                    handCards = ((ItemStrip) players.elementAt(seatOrder[0])).getSelectedValues();
                    handType = NinePatch.classifyHand(handCards);
                    // The cursor moves to the first byte of the returned array.
                    if (matchingPair != null) {
                        selectedIndex = matchingPair[0];
                    }
                }
                break;
            }
            default:
                super.actionPerformed(eventData);
        }
    }

    /**
     * Sends the given sub-command with the local id, then closes every dialog.
     */
    public final void requestSubCommandXam(byte subCommand) {
        ServerManager.sendByteAction(subCommand, roomId, boardId, MainMenu.currentUser.playerId);
        hideAllDialog();
    }

    /**
     * Returns the seat position 0-3 of the player, or -1 when the player is not seated.
     */
    private int getHomeScreen(int playerId) {
        for (int index = 0; index < players.size(); ++index) {
            ItemStrip player = (ItemStrip) players.elementAt(seatOrder[index]);
            if (player.playerId == playerId) {
                return index;
            }
        }
        return -1;
    }

    protected final void showInviteMenu() {
        Vector menuItems;
        (menuItems = new Vector()).addElement(friendButton);
        menuItems.addElement(inviteMenuButton);
        menuItems.addElement(transferButton);
        showMenu(menuItems, 0);
    }

    /**
     * Leaves the finished hand: it clears results and marks, drops the commands and resets the
     * table. pointerPressed calls it on the first tap after stopGame.
     */
    protected final void onSpectate() {
        highlightedPlayerId = -1;
        resultGroups = null;
        resultPlayerIds = null;
        resultScores = null;

        for (int index = 0; index < lockedPlayerIds.length; ++index) {
            lockedPlayerIds[index] = -1;
        }

        rightCommand = null;
        centerCommand = null;
        resetState();
        refreshGiftPositions();
    }

    /**
     * Seats are rearranged at once so the newcomer appears in the right position.
     */
    public final void onSomeOneJoinBoard(int seatIndex, Player2 player) {
        addPlayer(seatIndex, (ItemStrip) player);
        reorderSeats();
        refreshGiftPositions();
    }

    /**
     * During a hand the seats are not rearranged, so the remaining players keep their positions,
     * and any entry still carrying the leaver's id gets status 3.
     */
    public final void onSomeOneLeaveBoard(int leavingPlayerId, int newOwnerId) {
        removePlayer(leavingPlayerId);
        if (!canLeave) {
            reorderSeats();
            refreshGiftPositions();
        }
        setOwner(newOwnerId);
        for (int index = 0; index < players.size(); ++index) {
            Player2 player = (Player2) players.elementAt(index);
            if (player.playerId == leavingPlayerId) {
                player.status = 3;
            }
        }
    }

    public final void onSomeOneReady(int readyPlayerId, boolean readyState) {
        setReady(readyPlayerId, readyState);
    }

    /**
     * Routes a tap: open dialogs and menus first, then after a finished hand it resets, and during
     * play it hits the hand. A tap that hits no card goes to the base class.
     */
    public final void pointerPressed(int x, int y) {
        if (inputWindow != null && inputWindow.scrollable
                || DialogManager.currentDialog != null
                || activeMenu != null) {
            super.pointerPressed(x, y);
            return;
        }

        if (canLeave) {
            if (canStart) {
                onSpectate();
                return;
            }

            // Taps in the footer keep their base meaning even during play.
            if (y > Display2.screenHeight - Renderer.footerHeight) {
                super.pointerPressed(x, y);
                return;
            }

            Vector cards;
            if ((cards = ((ItemStrip) players.elementAt(seatOrder[0])).items) != null) {
                // Hit testing runs from the last card because later cards are drawn over earlier
                // ones. Each card takes a 54x72 box around its position.
                for (int index = cards.size() - 1; index >= 0; --index) {

                    Card card = (Card) cards.elementAt(index);
                    if (x >= -27 + card.x
                            && x < 27 + card.x
                            && y > -36 + card.y
                            && y < 36 + card.y) {
                        // A hit resets the swipe state, arms a possible drag with dragState 1 and
                        // toggles the card at once.
                        selectedIndex = index;
                        dragging = false;
                        hoverIndex = -1;
                        hoverDirection = 0;
                        dragMoved = false;
                        dragState = 1;
                        showKickMenu();
                        return;
                    }
                }
            }

        } else if (!spectator) {
            // Between hands, a seated user's first tap after a finished hand clears it.
            if (canStart) {
                onSpectate();
                return;
            }

        }

        super.pointerPressed(x, y);

    }

    /**
     * Handles three gestures during play: reordering after a long press, swipe selection inside
     * the hand band, and dragging the selection up into the drop zone.
     */
    public final void pointerDragged(int x, int y) {
        // Moving into the footer is treated as a release.
        if (y > Display2.screenHeight - Renderer.footerHeight) {
            super.pointerReleased(x, y);
            return;
        }
        if (!canLeave) {
            super.pointerDragged(x, y);
            return;
        }
        // The hand band is everything below 36 px above the resting line. Reordering happens only
        // inside it.
        if (dragging && y > -36 + ItemStrip.itemX) {
            Vector cards = ((ItemStrip) players.elementAt(seatOrder[0])).items;
            // Each 27 px of movement swaps the lifted card once and resets the anchor, so a long
            // drag walks it several slots. Without a lifted card the cursor moves and wraps
            // instead, with no anchor reset.
            if (x < dragStartX && dragStartX - x > 27) {
                if (dragIndex == -1) {
                    --selectedIndex;
                    if (selectedIndex < 0) {
                        selectedIndex = cards.size() - 1;
                        return;
                    }
                } else if (dragIndex > 0) {
                    Card leftCard = (Card) cards.elementAt(dragIndex - 1);
                    Card currentCard = (Card) cards.elementAt(dragIndex);
                    cards.setElementAt(cards.elementAt(dragIndex), dragIndex - 1);
                    cards.setElementAt(leftCard, dragIndex);
                    selectedIndex = --dragIndex;
                    dragStartX = x;
                    leftCard.x += ItemStrip.itemSpacing;
                    currentCard.x -= ItemStrip.itemSpacing;
                    return;
                }
            } else if (x > dragStartX && x - dragStartX > 27) {
                if (dragIndex == -1) {
                    ++selectedIndex;
                    if (selectedIndex >= cards.size()) {
                        selectedIndex = 0;
                        return;
                    }
                } else if (dragIndex < cards.size() - 1) {
                    Card rightCard = (Card) cards.elementAt(1 + dragIndex);
                    Card currentCard = (Card) cards.elementAt(dragIndex);
                    cards.setElementAt(cards.elementAt(dragIndex), 1 + dragIndex);
                    cards.setElementAt(rightCard, dragIndex);
                    selectedIndex = ++dragIndex;
                    dragStartX = x;
                    rightCard.x -= ItemStrip.itemSpacing;
                    currentCard.x += ItemStrip.itemSpacing;
                }
            }
            return;
        }
        // A plain drag inside the band selects by swiping. Leaving a card and entering another
        // toggles the new one. For example, pressing card 2 then sliding over 3 and 4 selects 3
        // and 4 as well.
        if (y > -36 + ItemStrip.itemX) {
            dragging = false;
            Vector cards;
            if ((cards = ((ItemStrip) players.elementAt(seatOrder[0])).items) != null) {
                for (int index = cards.size() - 1; index >= 0; --index) {
                    Card card = (Card) cards.elementAt(index);
                    if (x <= card.x - 27 || x >= card.x + 27 || y <= card.y - 36 || y >= card.y + 36) {
                        continue;
                    }
                    if (hoverIndex != index) {
                        // moving back over cards undoes their selection
                        if (hoverIndex != -1 && (index - hoverIndex) * hoverDirection < 0) {
                            ((Card) cards.elementAt(hoverIndex)).toggle();
                        }

                        // The direction comes from the second card onward, so the first step can
                        // never count as a reversal.
                        if (hoverIndex != -1) {
                            hoverDirection = index - hoverIndex > 0 ? 1 : -1;
                        } else {
                            hoverDirection = 0;
                        }

                        hoverIndex = index;
                        // Staying on the pressed card changes nothing, because the press already
                        // toggled it.
                        if (!dragMoved && selectedIndex != index) {
                            dragMoved = true;
                        }

                        if (dragMoved) {
                            ((Card) cards.elementAt(index)).toggle();
                        }
                    }
                    break;
                }

                // The selection summary is refreshed after every drag event over the hand, even
                // when nothing toggled.
                handCards = ((ItemStrip) players.elementAt(seatOrder[0])).getSelectedValues();
                handType = NinePatch.classifyHand(handCards);
            }

            // Returning to the hand cancels a pending drop.
            if (dragState == 2) {
                dragState = 0;
            }
            return;
        }
        // The drop zone starts 10 px above the band. Entering it needs a prior press on a card
        // (dragState not 0), the local turn and a classified selection.
        if (y < -36 + ItemStrip.itemX - 10
                && turnPlayerId == MainMenu.currentUser.playerId
                && ((ItemStrip) players.elementAt(seatOrder[0])).getSelectedValues().length > 0
                && handType != -1) {
            if (dragState != 0) {
                dropX = x;
                dropY = y;
                Vector cards;
                // Makes sure the pressed card is part of what is dragged, then snapshots the
                // selection for the preview.
                if (!((Card) (cards = ((ItemStrip) players.elementAt(seatOrder[0])).items).elementAt(selectedIndex)).selected) {
                    showKickMenu();
                }
                dragCards = ((ItemStrip) players.elementAt(seatOrder[0])).getSelectedValues();

                dragState = 2;
            }
        } else if (y < -36 + ItemStrip.itemX - 10
                && turnPlayerId == MainMenu.currentUser.playerId
                && ((ItemStrip) players.elementAt(seatOrder[0])).getSelectedValues().length > 0) {
            // An unclassified selection in the drop zone shows the same message as a rejected
            // play, on every drag event.
            SpeechBubble.popup(StringTable.getVietnameseText(230));
        }
    }

    /**
     * During play, a long press lifts the card under the cursor for reordering, and pointerDragged
     * takes the gesture from there. A drop already in progress is cancelled.
     */
    public final void pointerLongPressed(int x, int y) {
        super.pointerLongPressed(x, y);
        if (canLeave) {
            dragging = true;
            dragStartX = x;
            dragIndex = selectedIndex;
        }
        dragState = 0;
    }

    /**
     * Ends a gesture during play: swipe and reorder state are cleared, and a release in the drop
     * zone with dragState 2 plays the selection.
     */
    public final void pointerReleased(int x, int y) {
        if (canLeave) {
            if (y > Display2.screenHeight - Renderer.footerHeight) {
                super.pointerReleased(x, y);
                return;
            }
            dragging = false;
            dragIndex = -1;
            hoverIndex = -1;
            hoverDirection = 0;
            if (y < -36 + ItemStrip.itemX - 10
                    && turnPlayerId == MainMenu.currentUser.playerId
                    && ((ItemStrip) players.elementAt(seatOrder[0])).getSelectedValues().length > 0
                    && handType != -1
                    && dragState == 2) {
                // Setting dragState 3 before sending lets layoutCards start the echoed play at the
                // drop point.
                dragState = 3;
                updateDrag();
            } else {
                dragState = 0;
            }
        }
        super.pointerReleased(x, y);
    }

    /**
     * Returns the screen point, as {x, y}, where gifts for this player are shown. A seat without a
     * case, such as -1 for an unknown player, gives {0, 0}.
     */
    public final int[] getGiftLocation(int playerId) {
        int[] location = new int[2];
        int seat = getHomeScreen(playerId);
        // The hand height matches the item heights chosen in the constructor for tall and short
        // screens.
        int slotHeight = Display2.screenHeight > 220 ? 73 : 32;
        // Game type 22 shifts positions 0 and 1 to codes 10 and 11, a layout with one player at
        // the bottom and one at the top. Its other seats get no case.
        if (MainMenu.gameType == 22) {
            seat += 10;
        }
        switch (seat) {
            case 0:
                location[0] = 32;
                // During play the point sits above the hand height rather than above two title
                // heights.
                location[1] = Display2.screenHeight - (!canLeave ? 2 * Renderer.titleHeight : slotHeight + Renderer.titleHeight) - 40 - 10;
                break;
            case 1:
                location[0] = Display2.centerX + 40 + 10;
                location[1] = Display2.screenHeight - 40 - (!canLeave ? 2 * Renderer.titleHeight : slotHeight + Renderer.titleHeight) - 10;
                break;
            case 2:
                location[0] = Display2.centerX + 40 + 8;
                location[1] = 3 * Resources.nameFont.getHeight();
                break;
            case 3:
                location[0] = 35;
                location[1] = 3 * Resources.nameFont.getHeight();
                break;
            case 10:
                location[0] = Display2.centerX - 35;
                location[1] = Display2.screenHeight - Renderer.titleHeight - 20;
                break;
            case 11:
                location[0] = Display2.centerX - 35;
                location[1] = 15;
                break;
        }

        return location;
    }

    /**
     * Starts the deadline before the hand begins and, when asked, opens the countdown dialog and
     * suppresses the automatic skip until onXam or onSkipXam.
     */
    public final void onRemainTimeStartGame(byte timeRemaining, boolean showCountdown) {
        lastUpdateTime = System.currentTimeMillis() + timeRemaining * 1000;
        if (showCountdown) {
            countdownActive = showCountdown;
            Dialog countdownDialog = new CountdownDialog(timeRemaining);
            countdownDialog.showDialog4(false);
        }
    }

    /**
     * Ends the countdown phase: the full turn time restarts, open dialogs close, and the given
     * player takes the turn and the highlight mark.
     */
    public final void onXam(int turnPlayerId) {
        lastUpdateTime = System.currentTimeMillis() + elapsed * 1000;
        countdownActive = false;
        if (currentDialog instanceof Dialog) {
            hideAllDialog();
        }
        this.turnPlayerId = turnPlayerId;
        highlightedPlayerId = turnPlayerId;
    }

    /**
     * Ends the countdown phase like onXam, but keeps the current turn and highlight.
     */
    public final void onSkipXam(int turnPlayerId) {
        System.out.println("________________skip xam");
        lastUpdateTime = System.currentTimeMillis() + elapsed * 1000;
        countdownActive = false;
        if (currentDialog instanceof Dialog) {
            hideAllDialog();
        }
    }

    public final void onChanXam(int playerId) {
    }

    /**
     * Stores the id in the first free slot. When all four slots are taken the call does nothing,
     * and the same id can be stored more than once.
     */
    final void addLockedPlayer(int playerId) {
        for (int index = 0; index < lockedPlayerIds.length; ++index) {
            if (lockedPlayerIds[index] == -1) {
                lockedPlayerIds[index] = playerId;
                break;
            }
        }
    }
}
