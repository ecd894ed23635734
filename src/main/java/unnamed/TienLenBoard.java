/*
 * Runs the table screen for a shedding card game. Server callbacks such as startTurn,
 * onTurnChanged, onTurnEnd, onRoundResult and onCardsShown rewrite the shared round state: the
 * local hand in the first seat's ItemStrip, the last played combination, whose turn it is,
 * per-seat marks and a deadline timestamp. Keys and pointer events move a cursor, select or
 * reorder cards, and drag selections onto the table. validateAndPlay then compares the selection
 * with the last play and sends it through ServerManager. Every frame, update() advances the play
 * animation, fires the timeout pass and reassigns the soft commands and touch buttons, and
 * paintChildren draws seats, timers and played cards from the same fields.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Every hand operation reads players.elementAt(seatOrder[0]), so that seat must hold the local
 * player for selection and play to act on the right cards. Turn and play callbacks identify
 * players by playerId, not by seat index.
 */
public final class TienLenBoard extends GameTable {
    /**
     * Cards of the most recent play shown in the middle of the table, rebuilt by setLastPlayed.
     * When this is empty, validateAndPlay accepts any classified selection without comparing it.
     */
    private Vector handCards;
    /**
     * Raw values of that play, compared position by position with the new selection.
     */
    private byte[] lastPlayedBytes;
    /**
     * Combination code from NinePatch.classifyHand for lastPlayedBytes, or -1 after a reset, when
     * there is nothing to beat.
     */
    private byte lastPlayedType;
    /**
     * Index into the local hand of the highlighted card. Keys wrap it at both ends, and a touch
     * sets it to the pressed card.
     */
    private int cursorIndex = 0;
    /**
     * Values of the currently selected cards, refreshed after each toggle. Its classification in
     * selectedType decides validity, and a type below 0 makes validateAndPlay discard the
     * selection.
     */
    private byte[] selectedBytes;
    private byte selectedType;
    private Vector tableCards;
    /**
     * Player id whose turn it is (it is compared with playerId values), or -1 once the local
     * player has acted.
     */
    private int currentTurnSeat;
    /**
     * Index of the local player in the list given to setPlayers; onStand reads the ready flag
     * there.
     */
    private int mySeatIndex = -1;
    /**
     * Index of a card lifted for reordering, or -1 when none is lifted. While it is set, cursor
     * moves swap that card with its neighbour instead of moving the cursor.
     */
    private int dragIndex = -1;
    /**
     * Current position of the last-play group, eased towards targetX/targetY by update().
     */
    private int animX;
    private int animY;
    private int targetX;
    private int targetY;
    /**
     * True until the played cards come within 10 pixels of the target on both axes.
     */
    private boolean animating = false;
    public boolean gameEnded;
    /**
     * Set only when the local player starts the round holding a card of value 0. validateAndPlay
     * then requires that card in the first play.
     */
    private boolean showHints = false;
    public boolean canJoin = true;
    private MenuItem sortButton;
    private MenuItem playButton;
    private MenuItem cancelSelectButton;
    private MenuItem passButton;
    private MenuItem leaveButton;
    /**
     * Pointer position while a selection is dragged above the hand. It is also the start point of
     * the play animation after a drop.
     */
    private int dragStartX;
    private int dragStartY;
    /**
     * Touch play state: 0 is idle, 1 means a hand card was pressed, 2 means a valid selection is
     * being dragged above the hand, and 3 means it was released there to be played.
     */
    private byte touchState = 0;
    /**
     * Snapshot of the selection being dragged, drawn under the pointer by paintChildren.
     */
    private byte[] draggedBytes;
    /**
     * Last card crossed during a swipe. dragDirection holds the swipe's sign (1 or -1, or 0 before
     * a second card is reached), and a reversal untoggles the card being left.
     */
    private int lastDragIndex;
    /**
     * Becomes true once a swipe leaves the card first pressed, so that card is not toggled a
     * second time.
     */
    private boolean dragStarted = false;
    private int dragDirection = 0;
    /**
     * For each seat index, the player id recorded by applyScoreChange or onRoundResult, or -1
     * after resetCardFlags. onTurnEnd leaves such seats out of its active count, and
     * applyScoreChange uses it to pick whom to alert.
     */
    private int[] seatOwnsCards = new int[4];
    /**
     * Number of applyScoreChange calls since startTurn, used to gate vibration alerts.
     */
    private byte playCount = 0;
    /**
     * Set by a long press on the hand. Later horizontal drags then reorder cards instead of
     * selecting them, with distances measured from dragAnchorX.
     */
    private boolean isLongPressDrag = false;
    private int dragAnchorX = -1;
    /**
     * Set by startCountdown and cleared by startTurn. paintChildren draws the countdown only while
     * it is set.
     */
    private boolean hasCountdown = false;

    /**
     * Sizes the hand layout from the screen: 55 by 73 card areas when the height is over 240, or
     * when the height is at least 150 and the width over 150; otherwise 26 by 32. It also builds
     * the menu items with the ids that actionPerformed switches on, and width limits pick the
     * longer or shorter label for pass and sort.
     */
    public TienLenBoard() {
        this.screenName = "TIENLEN";
        if (Display2.screenHeight > 240) {
            ItemStrip.itemAreaWidth = 55;
            ItemStrip.itemHeight = 73;
        } else if (Display2.screenHeight >= 150 && Display2.screenWidth > 150) {
            ItemStrip.itemAreaWidth = 55;
            ItemStrip.itemHeight = 73;
        } else {
            ItemStrip.itemAreaWidth = 26;
            ItemStrip.itemHeight = 32;
        }
        this.playButton = new MenuItem(105, StringTable.getVietnameseText(114), this);
        this.cancelSelectButton = new MenuItem(107, StringTable.getVietnameseText(297), this);
        this.passButton = new MenuItem(108, Display2.screenWidth >= 240 ? StringTable.getVietnameseText(335) : StringTable.getVietnameseText(341), this);
        this.leaveButton = new MenuItem(109, StringTable.getVietnameseText(400), this);
        this.sortButton = new MenuItem(110, Display2.screenWidth >= 176 ? StringTable.getVietnameseText(301) : StringTable.getVietnameseText(320), this);
        // The play and pass touch buttons share the same bounds, 10 pixels from the left edge, and
        // update() enables only one of them at a time through the scrollable flags. The sort
        // button sits at the right edge.
        this.topSeatWidget = new SelectableItem(this.playButton);
        this.topSeatWidget.setImage(Resources.playIcon);
        this.topSeatWidget.setBounds(10, (Display2.screenHeight - Resources.playIcon.getHeight()) / 2 - 25, Resources.playIcon.getWidth() + 6, Resources.playIcon.getHeight() + 6);
        this.topSeatWidget.scrollable = false;
        this.container.add(this.topSeatWidget, false);
        this.gameWidget = new SelectableItem(this.passButton);
        this.gameWidget.setImage(Resources.passIcon);
        this.gameWidget.setBounds(10, (Display2.screenHeight - Resources.passIcon.getHeight()) / 2 - 25, Resources.passIcon.getWidth() + 6, Resources.passIcon.getHeight() + 6);
        this.gameWidget.scrollable = false;
        this.container.add(this.gameWidget, false);
        this.bottomSeatWidget = new SelectableItem(Resources.sortIcon);
        ((SelectableItem) this.bottomSeatWidget).selectCommand = this.sortButton;
        this.bottomSeatWidget.setBounds(Display2.screenWidth - Resources.sortIcon.getWidth() - 10, (Display2.screenHeight - Resources.sortIcon.getHeight()) / 2 - 25, Resources.sortIcon.getWidth() + 6, Resources.sortIcon.getHeight() + 6);
        this.bottomSeatWidget.scrollable = false;
        this.container.add(this.bottomSeatWidget, false);
        this.enableChatEditField(true);
        SpeechBubble.active.removeAllElements();
        DialogManager.removeAllEffect();
    }

    /**
     * Turns off the scrollable flag of all four seat widgets. update() calls it at the start of
     * every frame, so only the buttons that apply to the current state are switched back on.
     */
    private void showKickMenu() {
        this.leftSeatWidget.scrollable = false;
        this.topSeatWidget.scrollable = false;
        this.gameWidget.scrollable = false;
        this.bottomSeatWidget.scrollable = false;
    }

    /**
     * Builds the board's pop-up menu from room state. Occupied seats (playerId != -1) are counted
     * first, because kick, chat and buzz are offered only when more than one player is seated.
     */
    protected final void startGame() {
        int activeCount;
        Vector menuItems = new Vector<MenuItem>();
        int n = activeCount = 0;
        do {
            if (n >= this.players.size()) {
                break;
            }
            if (((ItemStrip)this.players.elementAt((int)n)).playerId != -1) {
                ++activeCount;
            }
            ++n;
        } while (true);
        // Bet and kick go only to the owner while canLeave is false, and the bonus entry follows
        // the same test.
        if (this.ownerId == MainMenu.currentUser.playerId && !this.canLeave) {
            menuItems.addElement(this.betButton);
            if (activeCount > 1) {
                menuItems.addElement(this.kickButton);
            }
        }
        menuItems.addElement(this.sendGiftButton);
        if (!this.canLeave && this.ownerId == MainMenu.currentUser.playerId) {
            menuItems.addElement(this.bonusButton);
        }
        if (activeCount > 1) {
            if (MainMenu.gameType != 22) {
                menuItems.addElement(this.chatButton);
            }
            // A non-owner gets buzz only when their own strip is found with either hasPassed set
            // while canLeave is false, or while canLeave is true. Both branches add invite and
            // return early, so invite is not added twice. If neither branch matches, only the
            // invite added at the end appears.
            if (MainMenu.currentUser.playerId != this.ownerId) {
                int i = 0;
                do {
                    if (i >= this.players.size()) {
                        break;
                    }
                    ItemStrip strip = (ItemStrip)this.players.elementAt(i);
                    if (strip.hasPassed && strip.playerId == MainMenu.currentUser.playerId && !this.canLeave) {
                        menuItems.addElement(this.buzzButton);
                        menuItems.addElement(this.inviteButton);
                        this.showMenu((Vector)menuItems, 0);
                        return;
                    }
                    if (strip.playerId == MainMenu.currentUser.playerId && this.canLeave) {
                        menuItems.addElement(this.buzzButton);
                        menuItems.addElement(this.inviteButton);
                        this.showMenu((Vector)menuItems, 0);
                        return;
                    }
                    ++i;
                } while (true);
            } else {
                menuItems.addElement(this.buzzButton);
            }
        }
        menuItems.addElement(this.inviteButton);
        this.showMenu((Vector)menuItems, 0);
    }

    /**
     * Resets all round state to an empty table: no last play, no selection, no turn, and canLeave
     * and canStart both false. The local seat's hand is set to null before the seat marks are
     * cleared.
     */
    private void showOwnerMenu() {
        this.handCards = new Vector();
        this.lastPlayedType = -1;
        this.lastPlayedBytes = new byte[0];
        this.cursorIndex = -1;
        this.selectedBytes = new byte[0];
        this.selectedType = -1;
        this.currentTurnSeat = -1;
        this.tableCards = new Vector();
        this.canLeave = false;
        this.canStart = false;
        ((ItemStrip)this.players.elementAt((int)this.seatOrder[0])).items = null;
        this.resetCardFlags();
    }

    /**
     * Sorts the cards in place by ascending value, comparing each position with every later one
     * and swapping when they are out of order. For example, values 9, 2, 5 become 2, 9, 5 and then
     * 2, 5, 9.
     */
    private static void sortCards(Vector cards) {
        int n2;
        int m = 0;
        while (m < cards.size() - 1) {
            int n = n2 = m + 1;
            while (n2 < cards.size()) {
                Card card = (Card)cards.elementAt(m);
                Card card2 = (Card)cards.elementAt(n2);
                if (card.value > card2.value) {
                    Object o = cards.elementAt(n2);
                    cards.setElementAt(cards.elementAt(m), n2);
                    cards.setElementAt(o, m);
                }
                n2 = ++n;
            }
            n2 = ++m;
        }
    }

    /**
     * Asks the server to flip the local ready flag, reading the current value from the hasPassed
     * field of the player at mySeatIndex.
     */
    protected final void onStand() {
        if (this.gameEnded) {
            Dialog.showTextOpt(StringTable.getVietnameseText(23), false);
            return;
        }
        boolean bl = ((ItemStrip)this.players.elementAt((int)this.mySeatIndex)).hasPassed;
        // bl now holds the requested new state. The money check against betMoney applies only when
        // turning it on, so turning it off is never blocked here.
        bl = !bl;
        if (bl && MainMenu.currentUser.getMoney() < this.betMoney) {
            Dialog.showTextOpt(StringTable.getVietnameseText(177), false);
            return;
        }
        ServerManager.sendFlag16(this.roomId, this.boardId, bl);
    }

    /**
     * Clears seat marks and round state before the base class handles leaving.
     */
    protected final void exitBoard(boolean showMatchResult) {
        this.resetCardFlags();
        this.showOwnerMenu();
        super.exitBoard(showMatchResult);
    }

    /**
     * Toggles the card under the cursor and reclassifies the whole selection; key, press and drag
     * input all funnel through here. cursorIndex must be a valid index into the local hand.
     */
    private void showGiftMenu() {
        Vector vector = ((ItemStrip)this.players.elementAt((int)this.seatOrder[0])).items;
        Card card = (Card)vector.elementAt(this.cursorIndex);
        card.toggle();
        this.selectedBytes = ((ItemStrip)this.players.elementAt((int)this.seatOrder[0])).getSelectedValues();
        this.selectedType = NinePatch.classifyHand(this.selectedBytes);
    }

    /**
     * Deselects every card in the local hand and puts each back on the base row; ItemStrip.itemX
     * is used as that row's y.
     */
    private void clearCardSelection() {
        Vector vector = ((ItemStrip)this.players.elementAt((int)this.seatOrder[0])).items;
        int i = 0;
        do {
            if (i >= vector.size()) break;
            ((Card)vector.elementAt(i)).selected = false;
            ((Card)vector.elementAt(i)).y = ItemStrip.itemX;
            ++i;
        } while (true);
    }

    /**
     * Starts the animation of a newly played set. It moves from the corner of the player's seat
     * index (0 to 3) towards the table centre, with Utils.randomBelow(10) added on each axis and
     * 20 more pixels down on screens narrower than 150.
     */
    private void setLastPlayed(byte[] newCards, int avatarIndex) {
        this.targetX = Display2.centerX + Utils.randomBelow(10);
        this.targetY = Display2.centerY - 20 + Utils.randomBelow(10);
        if (Display2.screenWidth < 150) {
            this.targetY += 20;
        }
        switch (avatarIndex) {
            case 0: {
                // After a drag-and-drop play (touchState 3), the cards start at the drop point
                // instead of the local corner, and the touch state returns to idle. An index
                // outside 0 to 3 leaves animX and animY where they were.
                if (this.touchState == 3) {
                    this.animX = this.dragStartX;
                    this.animY = this.dragStartY;
                    this.touchState = 0;
                    break;
                }
                this.animX = 10;
                this.animY = Display2.screenHeight - 20;
                break;
            }
            case 1: {
                this.animX = Display2.screenWidth - 10;
                this.animY = Display2.screenHeight - 20;
                break;
            }
            case 2: {
                this.animX = Display2.screenWidth - 10;
                this.animY = 0;
                break;
            }
            case 3: {
                this.animX = 10;
                this.animY = 0;
                break;
            }
        }
        // The previous last play is replaced, not merged. handCards and lastPlayedBytes now hold
        // only these cards, and their classification becomes the combination to beat.
        this.animating = true;
        this.handCards = new Vector();
        this.lastPlayedBytes = newCards;
        int j = 0;
        do {
            if (j >= newCards.length) break;
            this.handCards.addElement(new Card(newCards[j]));
            ++j;
        } while (true);
        this.lastPlayedType = NinePatch.classifyHand(this.lastPlayedBytes);
    }

    // Checks the selected cards against the last played combination and sends them if they beat it
    private void validateAndPlay() {
        // An unclassified selection (type below 0) is dropped without any popup.
        if (this.selectedType < 0) {
            this.clearCardSelection();
            return;
        }
        // While showHints is set, the selection must include a card of value 0. Otherwise it is
        // rejected with a popup, and hints stay on until an accepted first play.
        if (this.showHints) {
            boolean hasNonPassed = false;
            for (byte b : this.selectedBytes) {
                if (b != 0) continue;
                hasNonPassed = true;
            }
            if (!hasNonPassed) {
                this.clearCardSelection();
                SpeechBubble.popup(StringTable.getVietnameseText(414));
                this.touchState = 0;
                return;
            }
            this.showHints = false;
        }
        // Game type 12 adds rules when the hand is down to two or three cards, based on how many
        // cards have value / 4 equal to 12. With two cards and exactly one such card, the play
        // must lead with it. With both such, a single led by such a card, or any play not led by
        // one, is refused.
        if (MainMenu.gameType == 12) {
            Vector hand = ((ItemStrip)this.players.elementAt((int)this.seatOrder[0])).items;
            if (hand.size() == 2) {
                byte existingPairCount = 0;
                for (int i = 0; i < hand.size(); ++i) {
                    if (((Card)hand.elementAt((int)i)).value / 4 != 12) continue;
                    ++existingPairCount;
                }
                if (existingPairCount == 1 && this.selectedBytes[0] / 4 != 12) {
                    this.clearCardSelection();
                    SpeechBubble.popup(StringTable.getVietnameseText(118));
                    this.touchState = 0;
                    return;
                }
                if (existingPairCount == 2 && (this.selectedType == 0 && this.selectedBytes[0] / 4 == 12 || this.selectedBytes[0] / 4 != 12)) {
                    this.clearCardSelection();
                    SpeechBubble.popup(StringTable.getVietnameseText(204));
                    this.touchState = 0;
                    return;
                }
            }
            // With three cards left, a type 2 selection is refused when exactly one value / 4 ==
            // 12 card is held and neither selected card is one. It is also refused when all three
            // held cards are such and both selected cards are.
            if (hand.size() == 3) {
                byte existingPairCount = 0;
                for (int i = 0; i < hand.size(); ++i) {
                    if (((Card)hand.elementAt((int)i)).value / 4 != 12) continue;
                    ++existingPairCount;
                }
                if (this.selectedType == 2 && existingPairCount == 1 && this.selectedBytes[0] / 4 != 12 && this.selectedBytes[1] / 4 != 12) {
                    this.clearCardSelection();
                    SpeechBubble.popup(StringTable.getVietnameseText(179));
                    this.touchState = 0;
                    return;
                }
                if (existingPairCount == 3 && this.selectedType == 2 && this.selectedBytes[0] / 4 == 12 && this.selectedBytes[1] / 4 == 12) {
                    this.clearCardSelection();
                    SpeechBubble.popup(StringTable.getVietnameseText(179));
                    this.touchState = 0;
                    return;
                }
            }
        }
        // The comparison happens only when something is on the table. With handCards empty, any
        // classified selection is sent.
        if (this.handCards != null && !this.handCards.isEmpty()) {
            boolean isValidPlay = false;
            byte[] selected = this.selectedBytes;
            byte selType = this.selectedType;
            byte[] lastBytes = this.lastPlayedBytes;
            byte lastType = this.lastPlayedType;
            // Each branch keys on the last play's type. Equal types compare one fixed position:
            // the second value for type 2, the third for type 3, the sixth for type 4, the eighth
            // for type 5 and the fourth for type 6. Negative selections already returned above, so
            // a last type of -1 always accepts.
            switch (lastType) {
                case -1: {
                    if (selType != -1) {
                        isValidPlay = true;
                        break;
                    }
                }
                // Single card: for game types 3, 22 and 31 a higher value wins, for example 25
                // over 24. Type 12 also demands the same value % 4, unless the new card has value
                // / 4 of 12. Selections of type 4, 5 or 6 beat a single whose value / 4 is 12.
                case 0: {
                    switch (MainMenu.gameType) {
                        case 3:
                        case 31:
                        case 22: {
                            if (selType == 0 && selected[0] > lastBytes[0]) {
                                isValidPlay = true;
                            } else if (lastBytes[0] / 4 == 12 && (selType == 4 || selType == 5 || selType == 6)) {
                                isValidPlay = true;
                            }
                            break;
                        }
                        case 12: {
                            if (selType == 0 && selected[0] > lastBytes[0]) {
                                if (selected[0] / 4 == 12) {
                                    isValidPlay = true;
                                } else if (selected[0] % 4 == lastBytes[0] % 4) {
                                    isValidPlay = true;
                                }
                            }
                            if (lastBytes[0] / 4 != 12 || selType != 4 && selType != 5 && selType != 6) break;
                            isValidPlay = true;
                        }
                    }
                    break;
                }
                // Type 1 needs the same length and a higher last card. Game type 12 also matches
                // value % 4 card by card against the last play, requires all selected cards to
                // share value % 4, and refuses a last card with value / 4 of 12.
                case 1: {
                    switch (MainMenu.gameType) {
                        case 3:
                        case 31:
                        case 22: {
                            if (selType != 1 || selected.length != lastBytes.length || selected[selected.length - 1] <= lastBytes[lastBytes.length - 1]) break;
                            isValidPlay = true;
                            break;
                        }
                        case 12: {
                            if (selType == 1 && selected.length == lastBytes.length && selected[selected.length - 1] > lastBytes[lastBytes.length - 1] && selected[selected.length - 1] / 4 != 12) {
                                boolean sameSuits = true;
                                for (int i = 0; sameSuits && i < lastBytes.length; ++i) {
                                    if (selected[i] % 4 != lastBytes[i] % 4) sameSuits = false;
                                }
                                for (int i = 1; sameSuits && i < selected.length; ++i) {
                                    if (selected[i - 1] % 4 != selected[i] % 4) sameSuits = false;
                                }
                                isValidPlay = sameSuits;
                            }
                        }
                    }
                    break;
                }
                // Type 2 compares the second value. In game type 12 each card must match the old
                // one's value % 4 by position, unless both new cards have value / 4 of 12. A type
                // 5 or 6 beats a type 2 led by such a card.
                case 2: {
                    switch (MainMenu.gameType) {
                        case 3:
                        case 31:
                        case 22: {
                            if (selType == 2 && selected[1] > lastBytes[1]) {
                                isValidPlay = true;
                                break;
                            }
                            if (lastBytes[0] / 4 != 12 || selType != 6 && selType != 5) break;
                            isValidPlay = true;
                            break;
                        }
                        case 12: {
                            if (selType == 2 && selected[1] > lastBytes[1]) {
                                if (selected[0] / 4 == 12 && selected[1] / 4 == 12) {
                                    isValidPlay = true;
                                } else if (selected[0] % 4 == lastBytes[0] % 4 && selected[1] % 4 == lastBytes[1] % 4) {
                                    isValidPlay = true;
                                }
                            }
                            if (lastBytes[0] / 4 != 12 || selType != 6 && selType != 5) break;
                            isValidPlay = true;
                        }
                    }
                    break;
                }
                // Type 3 compares the third value. Game type 12 adds the same value % 4 matching,
                // unless all three cards have value / 4 of 12.
                case 3: {
                    switch (MainMenu.gameType) {
                        case 3:
                        case 31:
                        case 22: {
                            if (selType == 3 && selected[2] > lastBytes[2]) {
                                isValidPlay = true;
                            }
                            break;
                        }
                        case 12: {
                            if (selType == 3 && selected[2] > lastBytes[2]) {
                                if (selected[0] / 4 == 12 && selected[1] / 4 == 12 && selected[2] / 4 == 12) {
                                    isValidPlay = true;
                                    break;
                                }
                                if (selected[0] % 4 != lastBytes[0] % 4 || selected[1] % 4 != lastBytes[1] % 4 || selected[2] % 4 != lastBytes[2] % 4) break;
                                isValidPlay = true;
                            }
                        }
                    }
                    break;
                }
                // Type 4 is beaten by a type 4 with a higher sixth value (for example selected[5]
                // of 40 over 36) or by any type 5 or 6. Type 5 falls only to a higher type 5, and
                // type 6 to a higher type 6 or any type 5.
                case 4: {
                    if (selType != 4 || selected[5] <= lastBytes[5]) {
                        if (selType != 6 && selType != 5) break;
                    }
                    isValidPlay = true;
                    break;
                }
                case 5: {
                    if (selType != 5 || selected[7] <= lastBytes[7]) break;
                    isValidPlay = true;
                    break;
                }
                case 6: {
                    if (selType != 6 || selected[3] <= lastBytes[3]) {
                        if (selType != 5) break;
                    }
                    isValidPlay = true;
                }
            }
            // A rejected play clears the selection and shows a popup. On touch devices it also
            // switches the visible button from play to pass.
            if (!isValidPlay) {
                this.clearCardSelection();
                SpeechBubble.popup(StringTable.getVietnameseText(230));
                this.touchState = 0;
                if (this.hasPointerEvents) {
                    this.topSeatWidget.dirty = false;
                    this.topSeatWidget.scrollable = false;
                    this.gameWidget.scrollable = true;
                }
                return;
            }
        }
        // Game types 3 and 12 send the raw values, and type 22 sends them as sub-action 2 of
        // request 107. currentTurnSeat is then cleared, so update() stops offering play and pass
        // until the server names the next turn.
        switch (MainMenu.gameType) {
            case 3:
            case 12: {
                ServerManager.sendByteArrayAction(this.roomId, this.boardId, this.selectedBytes);
                break;
            }
            case 22: {
                ServerManager.sendBytesAction107(this.roomId, this.boardId, (byte)2, this.selectedBytes);
                break;
            }
        }
        this.currentTurnSeat = -1;
        this.centerCommand = null;
    }

    /**
     * Key handling for the local hand runs only while canLeave is set, the hand is not empty, and
     * no widget or dialog has focus. Key events arrive with keyCode 0 and the action in type.
     */
    public final boolean checkKeys(int keyCode, int type) {
        super.checkKeys(keyCode, type);
        Vector vector = ((ItemStrip)this.players.elementAt((int)this.seatOrder[0])).items;
        if (!(!this.canLeave || vector.isEmpty() || this.focusedWidget != null || DialogManager.currentDialog != null)) {
            Card c;
            // Type -4 moves the cursor forward, wrapping from the last card to 0. With a card
            // lifted, it instead swaps that card with the next one and shifts both x positions by
            // itemSpacing, so they trade places without a relayout. For example, with dragIndex 2
            // in a five-card hand, cards 2 and 3 swap and dragIndex and cursorIndex become 3.
            if (keyCode == 0 && type == -4) {
                if (this.dragIndex == -1) {
                    ++this.cursorIndex;
                    if (this.cursorIndex >= vector.size()) {
                        this.cursorIndex = 0;
                    }
                } else if (this.dragIndex < vector.size() - 1) {
                    c = (Card)vector.elementAt(this.dragIndex + 1);
                    Card c2 = (Card)vector.elementAt(this.dragIndex);
                    vector.setElementAt(vector.elementAt(this.dragIndex), this.dragIndex + 1);
                    vector.setElementAt(c, this.dragIndex);
                    this.cursorIndex = ++this.dragIndex;
                    c.x -= ItemStrip.itemSpacing;
                    c2.x += ItemStrip.itemSpacing;
                }
            } else if (keyCode == 0 && type == -3) {
                if (this.dragIndex == -1) {
                    --this.cursorIndex;
                    if (this.cursorIndex < 0) {
                        this.cursorIndex = vector.size() - 1;
                    }
                } else if (this.dragIndex > 0) {
                    c = (Card)vector.elementAt(this.dragIndex - 1);
                    Card c2 = (Card)vector.elementAt(this.dragIndex);
                    vector.setElementAt(vector.elementAt(this.dragIndex), this.dragIndex - 1);
                    vector.setElementAt(c, this.dragIndex);
                    this.cursorIndex = --this.dragIndex;
                    c.x += ItemStrip.itemSpacing;
                    c2.x -= ItemStrip.itemSpacing;
                }
            }
            // Type -1 drops a lifted card back onto the row and consumes the key. With nothing
            // lifted, it toggles the cursor card.
            if (keyCode == 0 && type == -1) {
                if (this.dragIndex != -1) {
                    c = (Card)vector.elementAt(this.cursorIndex);
                    this.dragIndex = -1;
                    c.y = ItemStrip.itemX;
                    return false;
                }
                this.showGiftMenu();
            }
            // Type -2 on a selected card deselects it. On an unselected card, it offsets the card
            // 10 pixels from the row and enters reorder mode at the cursor.
            if (keyCode == 0 && type == -2) {
                c = (Card)vector.elementAt(this.cursorIndex);
                if (c.selected) {
                    this.showGiftMenu();
                    return false;
                }
                this.dragIndex = this.cursorIndex;
                c.y = ItemStrip.itemX + 10;
            }
        }
        return true;
    }

    /**
     * Per-frame state step: eases the play animation, checks the turn deadline, then rebuilds the
     * three soft commands and the touch buttons from canLeave, canStart, dragIndex and whose turn
     * it is.
     */
    public final void update() {
        super.update();
        this.showKickMenu();
        // Each axis moves half the remaining distance per frame; from 10 towards 110 the steps are
        // 60, 85, 97 and 103. The arithmetic shift rounds negative gaps down, so movement towards
        // smaller values also closes in.
        if (this.animX != this.targetX) {
            this.animX += this.targetX - this.animX >> 1;
        }
        if (this.animY != this.targetY) {
            this.animY += this.targetY - this.animY >> 1;
        }
        if (Math.abs(this.targetX - this.animX) < 10 && Math.abs(this.targetY - this.animY) < 10) {
            this.animating = false;
        }
        // lastUpdateTime holds the deadline, and startTime is refreshed to the current time here.
        // paintChildren and paintPlayerCards use both to show the seconds left.
        if (this.lastUpdateTime != 0L) {
            this.startTime = System.currentTimeMillis();
            if (this.startTime > this.lastUpdateTime) {
                // Once the turn timer has run out on the local player's turn, this sends the same
                // request as a confirmed pass (49, or 107 sub 3 for type 22). lastUpdateTime is
                // then zeroed so it fires only once.
                if (this.currentTurnSeat == MainMenu.currentUser.playerId) {
                    if (MainMenu.gameType == 22) {
                        ServerManager.sendTriple107((byte)3, this.roomId, this.boardId);
                    } else {
                        ServerManager.sendShortPair((short)49, this.roomId, this.boardId);
                    }
                    this.currentTurnSeat = -1;
                }
                this.lastUpdateTime = 0L;
            }
        }
        // While canLeave is set, the two other seat widgets stay switched off. A lifted card
        // leaves only the cancel command, so the reorder must be finished or cancelled first.
        if (this.canLeave) {
            this.leftSeatWidget.scrollable = false;
            this.leftSeatWidget.dirty = false;
            this.playerSeatWidget.scrollable = false;
            this.playerSeatWidget.dirty = false;
            if (this.dragIndex != -1) {
                this.leftCommand = null;
                this.centerCommand = null;
                this.rightCommand = this.cancelSelectButton;
                return;
            } else {
                this.leftCommand = this.startButton;
                // After onPassed (canStart), the right command becomes ownerButton. On the local
                // turn, sort goes in the centre, and the right command is play when any card is
                // selected, otherwise pass.
                if (this.canStart) {
                    this.leftCommand = null;
                    this.rightCommand = this.ownerButton;
                    this.centerCommand = null;
                } else if (this.currentTurnSeat == MainMenu.currentUser.playerId) {
                    this.centerCommand = this.sortButton;
                    if (this.hasPointerEvents) {
                        this.bottomSeatWidget.scrollable = true;
                        ((SelectableItem)this.bottomSeatWidget).selectCommand = this.centerCommand;
                        this.rightCommand = null;
                    }
                    if (((ItemStrip)this.players.elementAt((int)this.seatOrder[0])).getSelectedValues().length > 0) {
                        if (this.hasPointerEvents) {
                            this.topSeatWidget.scrollable = true;
                        }
                        this.rightCommand = this.playButton;
                    } else {
                        if (this.hasPointerEvents) {
                            this.gameWidget.scrollable = true;
                        }
                        this.rightCommand = this.passButton;
                    }
                } else {
                    if (this.hasPointerEvents) {
                        this.showKickMenu();
                    }
                    this.centerCommand = this.sortButton;
                    this.rightCommand = null;
                }
            }
        } else {
            // Outside a round, the left command is startButton, and the close button is offered
            // for game types 3, 12 and 22.
            this.leftCommand = this.startButton;
            switch (MainMenu.gameType) {
                case 3: 
                case 12: 
                case 22: {
                    this.rightCommand = this.closeButton;
                    break;
                }
            }
            this.centerCommand = null;
            if (this.hasPointerEvents) {
                this.bottomSeatWidget.scrollable = false;
            }
        }
        this.updateGifts();
    }

    /**
     * Draws the table each frame: the bet line, every seat, the last play, the revealed cards, a
     * dragged selection and the countdown, followed by the base class's children on top.
     */
    public final void paintChildren() {
        // Undoes any translation and clip left by earlier painting, so all coordinates below are
        // absolute screen positions.
        Display2.graphics.translate(-Display2.graphics.getTranslateX(), -Display2.graphics.getTranslateY());
        Display2.graphics.setClip(0, 0, Display2.screenWidth, Display2.screenHeight);
        Resources.font.drawString(Display2.graphics, StringTable.getVietnameseText(60) + Utils.formatGrouped(this.betMoney) + " " + StringTable.getVietnameseText(395), Display2.centerX, this.canLeave ? Display2.tableInfoY - 20 : Display2.centerY - 15, 17);
        // Seats are painted from the last index down to 0, so seat 0's hand is drawn last and
        // overlaps the others.
        int i = this.seatOrder.length - 1;
        while (i >= 0) {
            ItemStrip slot = (ItemStrip)this.players.elementAt((int)this.seatOrder[i]);
            this.paintPlayerCards(slot.items, i, slot);
            // Game type 22 shifts the index by 10, so its layout uses positions 10 and 11.
            int position = i;
            Graphics g = Display2.graphics;
            if (MainMenu.gameType == 22) {
                position += 10;
            }
            // marks players who have already passed this round
            if (position == 3 && slot != null && slot.playerId != -1 && slot.dirty) {
                g.drawImage(Resources.statusIcons[1], this.drawX, Renderer.iconGap + 3 * Resources.font.getHeight() + 1, 20);
            } else if (position == 0 && slot != null && slot.playerId != -1 && slot.dirty) {
                g.drawImage(Resources.statusIcons[1], this.drawX, Display2.screenHeight - this.drawY - 40, 36);
            } else if (position == 1 && slot != null && slot.playerId != -1 && slot.dirty) {
                g.drawImage(Resources.statusIcons[1], Display2.screenWidth - this.drawX, Display2.screenHeight - this.drawY - 40, 40);
            } else if (position == 2 && slot != null && slot.playerId != -1 && slot.dirty) {
                g.drawImage(Resources.statusIcons[1], Display2.screenWidth - this.drawX, Renderer.iconGap + 3 * Resources.font.getHeight() + 1, 24);
            } else if (position == 10 && slot != null && slot.playerId != -1 && slot.dirty) {
                g.drawImage(Resources.statusIcons[1], Display2.centerX, Display2.screenHeight - Renderer.titleHeight - 15, 17);
            } else if (position == 11 && slot != null && slot.playerId != -1 && slot.dirty) {
                g.drawImage(Resources.statusIcons[1], Display2.centerX, 40, 17);
            }
            this.paintPlayersWait(this.canLeave, i, slot, 3, this.ownerId);
            --i;
        }
        // Once the last-play animation has ended, the target is pinned to the current position, so
        // update() stops moving it.
        if (this.handCards != null && !this.handCards.isEmpty()) {
            this.layoutHandCards();
            if (!this.animating) {
                this.targetX = this.animX;
                this.targetY = this.animY;
            }
        }
        this.layoutTableCards();
        Display2.graphics.setClip(0, 0, Display2.screenWidth, Display2.screenHeight - Renderer.footerHeight);
        // The dragged selection follows the pointer only while the pointer is more than 46 pixels
        // above the hand row (ItemStrip.itemX - 36 - 10). It also needs the local turn, a valid
        // classification and touchState past 1. Cards sit 13 pixels apart, centred on the pointer:
        // three cards at x 100 land at 87, 100 and 113.
        if (this.dragStartY < ItemStrip.itemX - 36 - 10 && this.currentTurnSeat == MainMenu.currentUser.playerId && this.draggedBytes != null && this.draggedBytes.length > 0 && this.selectedType != -1 && this.touchState > 1) {
            int i2 = 0;
            do {
                if (i2 >= this.draggedBytes.length) break;
                Card c = new Card(this.draggedBytes[i2]);
                c.y = this.dragStartY;
                c.x = this.dragStartX + (i2 - (this.draggedBytes.length >> 1)) * 13;
                c.paint(0);
                ++i2;
            } while (true);
        }
        // Seconds left are rounded up by adding one, so 4500 ms gives 5. The countdown is drawn
        // only after startCountdown, and only when more than one seat is occupied.
        if (this.lastUpdateTime != 0L) {
            long l = (this.lastUpdateTime - this.startTime) / 1000L + 1L;
            if (this.hasCountdown && l > 0L && this.isRoomType() > 1) {
                this.paintCountdown(l);
            }
        }
        this.paintGifts();
        super.paintChildren();
    }

    /**
     * Lays out and paints the revealed cards in a row around the screen centre. The step is
     * (screenWidth - 60) / count + 1, capped at 12; with 13 cards on a 128-pixel screen that gives
     * 68 / 13 + 1 = 6. All but the last card are drawn partially so they overlap, and screens
     * narrower than 150 use paintSmall.
     */
    private void layoutTableCards() {
        // The empty check also keeps the step calculation from dividing by zero.
        if (this.tableCards == null || this.tableCards.isEmpty()) {
            return;
        }
        int spread = (Display2.screenWidth - 60) / this.tableCards.size() + 1;
        if (spread > 12) {
            spread = 12;
        }
        int centerX = Display2.centerX - (spread * this.tableCards.size() >> 1);
        centerX += 6;
        int y = Display2.centerY;
        for (int i = 0; i < this.tableCards.size(); ++i) {
            Card c = (Card)this.tableCards.elementAt(i);
            c.x = centerX;
            c.y = y;
            centerX += spread;
            if (Display2.screenWidth < 150) {
                c.paintSmall(0);
                continue;
            }
            if (i == this.tableCards.size() - 1) {
                c.paint(0);
                continue;
            }
            c.drawPartial(spread, 0);
        }
    }

    /**
     * Lays out the last-play cards 12 pixels apart around the animated point. Four cards with
     * animX 120 start at 120 - 24 + 6 = 102 and continue at 114, 126 and 138. Callers must make
     * sure handCards is not null.
     */
    private void layoutHandCards() {
        int handSize = this.handCards.size();
        int startX = this.animX - (handSize * 12 >> 1);
        startX += 6;
        int y = this.animY;
        for (int i = 0; i < handSize; ++i) {
            Card c = (Card)this.handCards.elementAt(i);
            c.x = startX;
            c.y = y;
            startX += 12;
            if (Display2.screenWidth < 150) {
                c.paintSmall(0);
                continue;
            }
            if (i == this.handCards.size() - 1) {
                c.paint(0);
                continue;
            }
            c.drawPartial(12, 0);
        }
    }

    /**
     * Draws one seat's part of the table. Only positions 0 and 10 paint face-up cards; each seat
     * draws its status icon and, on its turn, a timer shown as a bar or as a number box.
     */
    private void paintPlayerCards(Vector cards, int slot, ItemStrip strip) {
        String countdown = "";
        int greenHeight = 0;
        // greenHeight is 40 * seconds / 20, so 20 seconds give the full 40 pixels and 5 seconds
        // give 10. Without a deadline, the text stays empty and greenHeight stays 0.
        if (this.lastUpdateTime != 0L) {
            long rem = (this.lastUpdateTime - this.startTime) / 1000L + 1L;
            countdown = countdown + rem;
            greenHeight = 40 * Integer.parseInt(countdown) / 20;
        }
        if (MainMenu.gameType == 22) {
            slot += 10;
        }
        // Nothing is drawn for empty seats or while canLeave is false.
        if (strip == null || strip.playerId == -1 || !this.canLeave) {
            return;
        }
        switch (slot) {
            case 0: {
                int i;
                if (cards != null && !cards.isEmpty()) {
                    i = 0;
                    while (i < cards.size()) {
                        Card c = (Card)cards.elementAt(i);
                        // Narrow screens use paintSmall. Otherwise a card is cut to itemSpacing
                        // only when spacing is at most half the card area, and the last card,
                        // selected cards, the cursor card and the card just before the lifted one
                        // are all drawn whole.
                        if (Display2.screenWidth < 150) {
                            c.paintSmall(i == this.cursorIndex ? 1 : 0);
                        } else if (ItemStrip.itemSpacing <= ItemStrip.itemAreaWidth >> 1 && i != cards.size() - 1 && !c.selected && i != this.dragIndex - 1 && i != this.cursorIndex) {
                            c.drawPartial(ItemStrip.itemSpacing, i == this.cursorIndex ? 1 : 0);
                        } else {
                            c.paint(i == this.cursorIndex ? 1 : 0);
                        }
                        ++i;
                    }
                }
                if (strip.status != -1) {
                    Resources.iconSprite.drawFrameAt(Display2.graphics, strip.status, this.drawX, Display2.screenHeight - this.drawY - 40, 0, 36);
                }
                // The timer bar is skipped when it is not this player's turn or while the right
                // command is ownerButton. The bar is first filled 40 pixels tall in one colour,
                // then its top 40 - greenHeight pixels are overdrawn in a second colour, so the
                // first colour shrinks as time runs down.
                if (strip.playerId != this.currentTurnSeat || this.rightCommand == this.ownerButton) break;
                Display2.graphics.setColor(13978112);
                Display2.graphics.fillRoundRect(2, Display2.screenHeight - 73 - 40, 8, 40, 4, 4);
                Display2.graphics.setColor(10197915);
                Display2.graphics.fillRoundRect(2, Display2.screenHeight - 73 - 40, 8, 40 - greenHeight, 4, 4);
                break;
            }
            case 1: {
                if (strip.status != -1) {
                    Resources.iconSprite.drawFrameAt(Display2.graphics, strip.status, Display2.screenWidth - this.drawX, Display2.screenHeight - this.drawY - 40, 0, 40);
                }
                if (strip.playerId != this.currentTurnSeat || this.rightCommand == this.ownerButton) break;
                Display2.graphics.setColor(13978112);
                Display2.graphics.fillRoundRect(Display2.screenWidth - 10, Display2.screenHeight - 73 - 40, 8, 40, 4, 4);
                Display2.graphics.setColor(10197915);
                Display2.graphics.fillRoundRect(Display2.screenWidth - 10, Display2.screenHeight - 73 - 40, 8, 40 - greenHeight, 4, 4);
                break;
            }
            case 2: {
                if (strip.status != -1) {
                    Resources.iconSprite.drawFrameAt(Display2.graphics, strip.status, Display2.screenWidth - this.drawX, Renderer.iconGap + 3 * Resources.font.getHeight() + 1, 0, 24);
                }
                if (strip.playerId != this.currentTurnSeat || this.rightCommand == this.ownerButton) break;
                Display2.graphics.setColor(13978112);
                Display2.graphics.fillRoundRect(Display2.screenWidth - 10, 1, 8, 40, 4, 4);
                Display2.graphics.setColor(10197915);
                Display2.graphics.fillRoundRect(Display2.screenWidth - 10, 1, 8, 40 - greenHeight, 4, 4);
                break;
            }
            case 3: {
                if (strip.status != -1) {
                    Resources.iconSprite.drawFrameAt(Display2.graphics, strip.status, this.drawX, Renderer.iconGap + 3 * Resources.font.getHeight() + 1, 0, 20);
                }
                if (strip.playerId != this.currentTurnSeat || this.rightCommand == this.ownerButton) break;
                Display2.graphics.setColor(13978112);
                Display2.graphics.fillRoundRect(2, 1, 8, 40, 4, 4);
                Display2.graphics.setColor(10197915);
                Display2.graphics.fillRoundRect(2, 1, 8, 40 - greenHeight, 4, 4);
                break;
            }
            case 10: {
                int i;
                if (cards != null && !cards.isEmpty()) {
                    i = 0;
                    while (i < cards.size()) {
                        Card c = (Card)cards.elementAt(i);
                        if (Display2.screenWidth < 150) {
                            c.paintSmall(i == this.cursorIndex ? 1 : 0);
                        } else if (ItemStrip.itemSpacing <= ItemStrip.itemAreaWidth >> 1 && i != cards.size() - 1 && !c.selected && i != this.dragIndex - 1 && i != this.cursorIndex) {
                            c.drawPartial(ItemStrip.itemSpacing, i == this.cursorIndex ? 1 : 0);
                        } else {
                            c.paint(i == this.cursorIndex ? 1 : 0);
                        }
                        ++i;
                    }
                }
                if (strip.status != -1) {
                    Resources.iconSprite.drawFrameAt(Display2.graphics, strip.status, this.drawX, Display2.screenHeight - this.drawY - 40, 0, 36);
                }
                // Position 10 shows the remaining seconds as text in a small box above the footer
                // instead of a bar.
                if (strip.playerId != this.currentTurnSeat || this.rightCommand == this.ownerButton) break;
                i = Display2.screenHeight - Renderer.titleHeight - 15;
                Display2.graphics.setColor(3342336);
                Display2.graphics.fillRect(Display2.centerX - 10, i, 20, 15);
                Display2.graphics.setColor(16777215);
                Display2.graphics.drawRect(Display2.centerX - 10, i, 20, 15);
                Resources.font.drawString(Display2.graphics, countdown, Display2.centerX, i + 1, 17);
                break;
            }
            case 11: {
                if (strip.status != -1) {
                    Resources.iconSprite.drawFrameAt(Display2.graphics, strip.status, Display2.centerX, 20, 0, 17);
                }
                if (strip.playerId != this.currentTurnSeat || this.rightCommand == this.ownerButton) break;
                Display2.graphics.setColor(16776365);
                Display2.graphics.fillRect(Display2.centerX - 10, 39, 20, 15);
                Display2.graphics.setColor(332544);
                Display2.graphics.drawRect(Display2.centerX - 10, 39, 20, 15);
                Resources.smallFont.drawString(Display2.graphics, countdown, Display2.centerX, 40, 17);
            }
        }
    }

    /**
     * Begins a round: clears marks, gives the sorted hand to the local seat and 13 face-down
     * placeholder cards (value -1) to every other seat, names the starter in a popup, and starts
     * the turn timer.
     */
    public final void startTurn(int starterId, byte timeLeft, Vector hand) {
        this.resetCardFlags();
        this.leftSeatWidget.dirty = false;
        this.leftSeatWidget.scrollable = false;
        this.playerSeatWidget.dirty = false;
        this.playerSeatWidget.scrollable = false;
        this.canLeave = true;
        this.showHints = false;
        // Hints are switched on only when the local player starts, canJoin is set, the game type
        // is not 22, and the hand contains a card of value 0.
        if (this.canJoin && starterId == MainMenu.currentUser.playerId && MainMenu.gameType != 22) {
            int i = 0;
            do {
                if (i >= hand.size()) break;
                Card card = (Card)hand.elementAt(i);
                if (card.value == 0) {
                    this.showHints = true;
                    break;
                }
                ++i;
            } while (true);
        }
        this.tableCards = null;
        this.handCards = new Vector();
        this.lastPlayedType = -1;
        this.lastPlayedBytes = new byte[0];
        this.canStart = false;
        TienLenBoard.sortCards(hand);
        String starterName = "";
        int i = 0;
        while (i < this.players.size()) {
            ItemStrip slot = (ItemStrip)this.players.elementAt(i);
            slot.status = -1;
            if (slot.playerId == starterId) {
                starterName = slot.getLabel();
            }
            if (slot.playerId == MainMenu.currentUser.playerId) {
                slot.items = hand;
                slot.layoutItems();
            } else {
                slot.items = new Vector();
                int j = 0;
                while (j < 13) {
                    slot.items.addElement(new Card((byte)-1));
                    ++j;
                }
            }
            ++i;
        }
        // elapsed keeps the per-turn length for later deadlines, and lastUpdateTime becomes the
        // current time plus timeLeft seconds.
        this.elapsed = timeLeft;
        this.lastUpdateTime = System.currentTimeMillis() + (long)timeLeft * 1000L;
        // On devices without pointer events, the centre command becomes pass for the starter.
        if (starterId == MainMenu.currentUser.playerId && !this.hasPointerEvents) {
            this.centerCommand = this.passButton;
        }
        SpeechBubble.popup(starterName + StringTable.getVietnameseText(117));
        this.playCount = 0;
        this.lastPlayedType = -1;
        this.lastPlayedBytes = new byte[0];
        this.cursorIndex = 0;
        this.currentTurnSeat = starterId;
        this.refreshGiftPositions();
        this.hasCountdown = false;
    }

    /**
     * Applies a play reported by the server. It clears the touch buttons and the dialog, resets
     * seat marks when few enough unmarked players remain, moves the cards through
     * applyPlayedCards, and restarts the deadline.
     */
    public final void onTurnEnd(int type, byte[] cards, int nXs) {
        int i;
        this.topSeatWidget.dirty = false;
        this.gameWidget.dirty = false;
        if (this.bottomSeatWidget.dirty) {
            this.bottomSeatWidget.dirty = false;
        }
        this.hideDialog();
        i = 0;
        // The test inside does not depend on i, so the loop either resets the strip at
        // seatOrder[0] on its first pass or does nothing.
        while (i < this.seatOrder.length) {
            ItemStrip slot = (ItemStrip)this.players.elementAt(this.seatOrder[i]);
            if (type == MainMenu.currentUser.playerId) {
                slot.deselectAll();
                slot.dirty = false;
                break;
            }
            ++i;
        }
        // activeCount counts occupied seats holding cards, minus those listed in seatOwnsCards.
        // When the marked seats number at least activeCount - 1, every mark is cleared; for
        // example, four players with three marked gives 3 >= 3.
        int activeCount = 0;
        int flaggedCount = 0;
        int i2 = 0;
        while (i2 < this.seatOrder.length) {
            ItemStrip strip = (ItemStrip)this.players.elementAt(this.seatOrder[i2]);
            if (strip != null && strip.playerId != -1 && strip.items != null) {
                ++activeCount;
            }
            if (strip != null && strip.playerId != -1 && strip.playerId == this.seatOwnsCards[i2]) {
                --activeCount;
            }
            if (strip != null && strip.dirty) {
                ++flaggedCount;
            }
            ++i2;
        }
        if (flaggedCount >= activeCount - 1) {
            int i3 = 0;
            while (i3 < this.players.size()) {
                ItemStrip strip = (ItemStrip)this.players.elementAt(this.seatOrder[i3]);
                if (strip != null && strip.playerId != -1) {
                    strip.dirty = false;
                }
                ++i3;
            }
        }
        this.applyPlayedCards(type, cards, nXs);
        // A turn length of zero falls back to 20 seconds.
        if (this.elapsed == 0) {
            this.elapsed = 20;
        }
        this.lastUpdateTime = System.currentTimeMillis() + (long)this.elapsed * 1000L;
    }

    /**
     * Handles the server's result message. The local seat gets newHand, the played cards are
     * applied as for a normal turn, and each seat found in uids takes its badge, its dirty flag
     * and an entry in seatOwnsCards.
     */
    public final void onRoundResult(int rt, int key, byte[] playedCards, int category, Vector newHand, int duration, int[] uids, byte[] badgeIds, boolean[] flags) {
        this.canLeave = true;
        this.elapsed = rt;
        this.lastUpdateTime = System.currentTimeMillis() + (long)duration * 1000L;
        int i = 0;
        while (i < this.players.size()) {
            ItemStrip slot = (ItemStrip)this.players.elementAt(i);
            if (slot.playerId != -1 && slot.playerId == MainMenu.currentUser.playerId) {
                slot.items = newHand;
                slot.layoutItems();
                break;
            }
            ++i;
        }
        this.applyPlayedCards(key, playedCards, category);
        int i2 = 0;
        while (i2 < this.seatOrder.length) {
            ItemStrip strip = (ItemStrip)this.players.elementAt(this.seatOrder[i2]);
            if (strip.playerId != -1) {
                int j = 0;
                while (j < uids.length) {
                    if (strip.playerId == uids[j] && uids[j] != -1) {
                        strip.status = badgeIds[j];
                        strip.hasPassed = false;
                        strip.dirty = flags[j];
                        this.seatOwnsCards[i2] = uids[j];
                        break;
                    }
                    ++j;
                }
            }
            ++i2;
        }
        // When the player who played is also the next to act and is the local player, the table is
        // cleared, so the next play has nothing to beat.
        if (key == category && key == MainMenu.currentUser.playerId) {
            this.handCards.removeAllElements();
            this.lastPlayedType = -1;
            this.lastPlayedBytes = new byte[0];
        }
    }

    /**
     * Shared by onTurnEnd and onRoundResult. It animates the cards from the playing seat, removes
     * them from the local hand when the local player played, hands the turn to nextTurnPlayerId,
     * and sets play or pass accordingly.
     */
    private void applyPlayedCards(int playerId, byte[] cards, int nextTurnPlayerId) {
        int slotIndex;
        this.showHints = false;
        if (playerId != MainMenu.currentUser.playerId) {
            slotIndex = 0;
            while (slotIndex < this.seatOrder.length) {
                ItemStrip slot = (ItemStrip)this.players.elementAt(this.seatOrder[slotIndex]);
                // When the player is not seated, the index ends at seatOrder.length, and
                // setLastPlayed keeps the previous start point.
                if (slot.playerId == playerId) break;
                ++slotIndex;
            }
            this.setLastPlayed(cards, slotIndex);
        } else {
            this.setLastPlayed(cards, 0);
            ((ItemStrip)this.players.elementAt((int)this.seatOrder[0])).removeItems(cards);
            ((ItemStrip)this.players.elementAt((int)this.seatOrder[0])).layoutItems();
            this.cursorIndex = 0;
        }
        this.currentTurnSeat = nextTurnPlayerId;
        if (this.currentTurnSeat == MainMenu.currentUser.playerId) {
            // With no selection the local player is offered pass, otherwise play, and touch
            // devices also enable the matching button.
            if (((ItemStrip)this.players.elementAt((int)this.seatOrder[0])).getSelectedValues().length == 0) {
                if (this.hasPointerEvents) {
                    this.gameWidget.scrollable = true;
                }
                this.centerCommand = this.passButton;
            } else {
                if (this.hasPointerEvents) {
                    this.topSeatWidget.scrollable = true;
                }
                this.centerCommand = this.playButton;
            }
        } else {
            this.centerCommand = null;
        }
    }

    /**
     * After the base class stores the players, records the local player's index, drops the
     * revealed cards, and gives game type 22 a two-entry seatOrder before reorderSeats runs.
     */
    public final void setPlayers(byte matchType, byte nTnBigBlind, int lastUid1, int xp3, Vector plrs, int xp1) {
        super.setPlayers(matchType, nTnBigBlind, lastUid1, xp3, plrs, xp1);
        int i = 0;
        while (i < plrs.size()) {
            Player2 p = (Player2)plrs.elementAt(i);
            if (p.playerId == MainMenu.currentUser.playerId) {
                this.mySeatIndex = i;
                break;
            }
            ++i;
        }
        if (this.tableCards != null) {
            this.tableCards = null;
        }
        if (MainMenu.gameType == 22) {
            this.seatOrder = new int[2];
        }
        this.reorderSeats();
        this.canJoin = true;
        this.gameEnded = false;
        this.canLeave = false;
    }

    /**
     * Clears each seat's dirty mark and sets its seatOwnsCards entry to -1.
     */
    private void resetCardFlags() {
        for (int i = 0; i < this.seatOrder.length; ++i) {
            ItemStrip slot = (ItemStrip)this.players.elementAt(this.seatOrder[i]);
            slot.dirty = false;
            this.seatOwnsCards[i] = -1;
        }
    }

    /**
     * If the given player's seat is marked, clears the marks on all occupied seats and returns
     * true. Otherwise it returns false and changes nothing.
     */
    private boolean checkPlayerFlag(int seat) {
        int i = 0;
        do {
            if (i >= this.players.size()) break;
            ItemStrip slot = (ItemStrip)this.players.elementAt(this.seatOrder[i]);
            if (slot.playerId == seat && slot.dirty) {
                int j = 0;
                do {
                    if (j >= this.players.size()) break;
                    ItemStrip ns = (ItemStrip)this.players.elementAt(j);
                    if (ns != null && ns.playerId != -1) {
                        ns.dirty = false;
                    }
                    ++j;
                } while (true);
                return true;
            }
            ++i;
        } while (true);
        return false;
    }

    /**
     * Server notice that the turn moved from oldTurn to newTurn. It marks oldTurn's seat, shows a
     * bubble near it, and resets the deadline from elapsed.
     */
    public final void onTurnChanged(int oldTurn, int newTurn, boolean isOwner) {
        this.hideDialog();
        int seatIndex = 0;
        this.gameWidget.dirty = false;
        this.bottomSeatWidget.scrollable = false;
        this.bottomSeatWidget.dirty = false;
        int i = 0;
        while (i < this.seatOrder.length) {
            ItemStrip ns = (ItemStrip)this.players.elementAt(this.seatOrder[i]);
            if (ns != null && ns.playerId == oldTurn) {
                ns.dirty = true;
            }
            ++i;
        }
        if (oldTurn != MainMenu.currentUser.playerId) {
            while (seatIndex < this.seatOrder.length) {
                ItemStrip slot = (ItemStrip)this.players.elementAt(this.seatOrder[seatIndex]);
                if (slot.playerId == oldTurn) break;
                ++seatIndex;
            }
        }
        String name = "";
        int j = 0;
        do {
            if (j >= this.players.size()) {
                name = "";
                break;
            }
            ItemStrip slot = (ItemStrip)this.players.elementAt(j);
            if (slot.playerId == oldTurn) {
                name = slot.getLabel();
                break;
            }
            ++j;
        } while (true);
        // The first text is used when oldTurn is not at the table, the second otherwise.
        String message = name.equals("") ? StringTable.getVietnameseText(111) : StringTable.getVietnameseText(335);
        if (Display2.isShowing(this)) {
            SpeechBubble bubble = new SpeechBubble();
            bubble.setText3(message);
            if (MainMenu.gameType == 22) {
                if (seatIndex == 1) {
                    seatIndex = 2;
                }
                bubble.showAt(30, seatIndex);
            } else {
                // For game type 22, seat 1 maps to bubble slot 2. Otherwise the base is 12 for
                // seat 1, or for seat 0 while canLeave is set, and 8 otherwise: seat 2 gives 10
                // and seat 1 gives 13. When oldTurn is the local player, seatIndex stays 0.
                bubble.showAt(30, (this.canLeave && seatIndex == 0 || seatIndex == 1 ? 12 : 8) + seatIndex);
            }
        }
        this.currentTurnSeat = newTurn;
        // isOwner clears the last play, so the new turn starts with nothing to beat. In game type
        // 12 during a round, it also deselects the local hand.
        if (isOwner) {
            if (MainMenu.gameType == 12 && this.canLeave) {
                ((ItemStrip)this.players.elementAt((int)this.seatOrder[0])).deselectAll();
            }
            this.handCards = new Vector();
            this.lastPlayedType = -1;
            this.lastPlayedBytes = new byte[0];
        }
        if (this.currentTurnSeat == MainMenu.currentUser.playerId) {
            if (((ItemStrip)this.players.elementAt((int)this.seatOrder[0])).getSelectedValues().length == 0) {
                if (!this.hasPointerEvents) {
                    this.centerCommand = this.passButton;
                }
            } else if (this.hasPointerEvents) {
                this.centerCommand = this.playButton;
            }
        } else {
            this.centerCommand = null;
        }
        this.lastUpdateTime = System.currentTimeMillis() + (long)this.elapsed * 1000L;
        this.checkPlayerFlag(newTurn);
    }

    /**
     * Puts a seat's revealed cards, sorted, into the table row, and empties that seat's hand.
     */
    public final void onCardsShown(int seat, byte[] cards) {
        NinePatch.sortBytes(cards);
        this.tableCards = new Vector();
        int i = 0;
        while (i < cards.length) {
            this.tableCards.addElement(new Card(cards[i]));
            ++i;
        }
        int j = 0;
        while (j < this.players.size()) {
            ItemStrip slot = (ItemStrip)this.players.elementAt(j);
            if (slot.playerId == seat && slot.items != null) {
                slot.items.removeAllElements();
            }
            ++j;
        }
    }

    /**
     * Applies a score change to one seat. Its status becomes altId, its bet grows by m2 but not
     * below 0 (a bet of 30 with m2 of -50 gives 0), its money changes by m1, and playCount counts
     * the call.
     */
    public final void applyScoreChange(int playerId, byte altId, int m1, int m2) {
        int i = 0;
        do {
            if (i >= this.seatOrder.length) break;
            ItemStrip strip = (ItemStrip)this.players.elementAt(this.seatOrder[i]);
            if (strip.playerId != playerId) {
                ++i;
                continue;
            }
            strip.status = altId;
            strip.hasPassed = false;
            int bet = strip.bet + m2;
            if (bet < 0) {
                bet = 0;
            }
            this.seatOwnsCards[i] = playerId;
            strip.bet = bet;
            strip.addMoney(m1);
            ++this.playCount;
            break;
        } while (true);
        int j = 0;
        while (j < this.seatOrder.length) {
            ItemStrip strip2 = (ItemStrip)this.players.elementAt(this.seatOrder[j]);
            // From the third change on, the local player is alerted for their seatOwnsCards entry
            // when its status is 0. Status 1 needs at least a fourth change.
            if (strip2 != null && strip2.playerId != -1 && this.playCount > 2) {
                if (strip2.status == 0 && this.playCount > 2 && MainMenu.currentUser.playerId == this.seatOwnsCards[j]) {
                    MainMenu.vibrateAlert();
                } else if (strip2.status == 1 && this.playCount > 3 && MainMenu.currentUser.playerId == this.seatOwnsCards[j]) {
                    MainMenu.vibrateAlert();
                }
            }
            ++j;
        }
    }

    /**
     * canStart makes update() offer ownerButton and makes a touch on the board call onSpectate.
     */
    public final void onPassed() {
        this.canStart = true;
        this.dragIndex = -1;
    }

    public final void showMessage(String text) {
        SpeechBubble bubble = new SpeechBubble();
        bubble.setText3(text);
        bubble.showAt(50, 0);
        // After showing the bubble, the local player is made the current turn.
        this.currentTurnSeat = MainMenu.currentUser.playerId;
    }

    /**
     * Finds the sender's seat and shows the text there. When the sender is not seated, the slot
     * stays -1, which gives bubble slot 7, or -1 in game type 22.
     */
    public final void onChat(int userId, String text) {
        int slot = -1;
        int i = this.seatOrder.length;
        while (--i >= 0) {
            ItemStrip strip = (ItemStrip)this.players.elementAt(this.seatOrder[i]);
            if (strip.playerId != userId) continue;
            slot = i;
            break;
        }
        SpeechBubble bubble = new SpeechBubble();
        bubble.setText3(text);
        if (MainMenu.gameType == 22) {
            if (slot == 1) {
                slot = 2;
            }
            bubble.showAt(40, slot);
        } else {
            // The base of 12 applies only while canLeave is set and only for seats 0 and 1;
            // otherwise 8 is added to the seat.
            bubble.showAt(40, (!this.canLeave || slot != 0 && slot != 1 ? 8 : 12) + slot);
        }
    }

    /**
     * Card and table images are loaded here and released in onClosed; game type 22's extra images
     * are paired the same way.
     */
    public final void onShowed() {
        super.onShowed();
        Resources.loadCardImages();
        Resources.loadTableImages();
        if (MainMenu.gameType == 22) {
            Resources.loadDuelImages();
        }
    }

    public final void onClosed() {
        super.onClosed();
        Resources.releaseCardImages();
        Resources.releaseTableImages();
        if (MainMenu.gameType == 22) {
            Resources.unloadDuelImages();
        }
    }

    /**
     * The argument is an Object array whose first element is the chosen MenuItem. Ids 105 and 107
     * to 110 are handled here, and the rest go to the base class.
     */
    public final void actionPerformed(Object o) {
        MenuItem item = (MenuItem)((Object[])o)[0];
        switch (item.id) {
            case 105: {
                this.validateAndPlay();
                return;
            }
            case 108: {
                // Pass asks for confirmation first; confirming fires leaveButton, id 109.
                Dialog.showMessage(StringTable.getVietnameseText(90), this.leaveButton, null, MenuItem.backCommand);
                return;
            }
            case 109: {
                // Clears the turn and hints before sending the pass request, then hides the
                // confirmation held by the current screen.
                this.currentTurnSeat = -1;
                this.showHints = false;
                switch (MainMenu.gameType) {
                    case 3: 
                    case 12: {
                        ServerManager.sendShortPair((short)49, this.roomId, this.boardId);
                        break;
                    }
                    case 22: {
                        ServerManager.sendTriple107((byte)3, this.roomId, this.boardId);
                    }
                }
                DialogManager dialog = (DialogManager)Display2.getCurrentScreen();
                dialog.hideDialog();
                return;
            }
            case 107: {
                // Puts the lifted card back on the row. dragIndex must still be a valid index
                // here, and update() offers this command only while dragIndex is not -1.
                Card c = (Card)((ItemStrip)this.players.elementAt((int)this.seatOrder[0])).items.elementAt(this.dragIndex);
                c.y = ItemStrip.itemX;
                this.dragIndex = -1;
                return;
            }
            case 110: {
                // Asks NinePatch.choosePlay for a suggestion against the last play. With none on
                // the local turn it offers to pass; otherwise it recomputes the selection and,
                // when a suggestion exists, moves the cursor to its first entry.
                byte[] suggested = NinePatch.choosePlay(this.lastPlayedBytes, (ItemStrip)this.players.elementAt((int)this.seatOrder[0]));
                if (suggested == null && ((ItemStrip)this.players.elementAt((int)this.seatOrder[0])).playerId == this.currentTurnSeat) {
                    Dialog.showMessage(StringTable.getVietnameseText(90), this.leaveButton, null, MenuItem.backCommand);
                } else {
                    this.selectedBytes = ((ItemStrip)this.players.elementAt((int)this.seatOrder[0])).getSelectedValues();
                    this.selectedType = NinePatch.classifyHand(this.selectedBytes);
                    if (suggested != null) {
                        this.cursorIndex = suggested[0];
                    }
                }
                return;
            }
        }
        super.actionPerformed(o);
    }

    /**
     * Game type 22 puts one extra entry ahead of the friend and transfer entries.
     */
    protected final void showInviteMenu() {
        Vector v = new Vector();
        if (MainMenu.gameType == 22) {
            v.addElement(this.inviteMenuButton);
        }
        v.addElement(this.friendButton);
        v.addElement(this.transferButton);
        this.showMenu(v, 0);
    }

    /**
     * Returns the board to its empty state; touch input reaches here while canStart is set.
     */
    protected final void onSpectate() {
        if (this.hasPointerEvents) {
            this.rightCommand = null;
        }
        this.showOwnerMenu();
        this.refreshGiftPositions();
    }

    /**
     * A newcomer is added and the seats and gift positions are rebuilt at once.
     */
    public final void onSomeOneJoinBoard(int uid, Player2 playerData) {
        this.canJoin = true;
        this.addPlayer(uid, (ItemStrip)playerData);
        this.reorderSeats();
        this.refreshGiftPositions();
    }

    /**
     * Seats are rebuilt only while canLeave is false, so positions stay fixed while cards are in
     * play. If the leaving player is still listed afterwards, their entry gets status 3.
     */
    public final void onSomeOneLeaveBoard(int uid, int newOwnerUid) {
        this.canJoin = true;
        this.removePlayer(uid);
        if (!this.canLeave) {
            this.reorderSeats();
            this.refreshGiftPositions();
        }
        this.setOwner(newOwnerUid);
        int i = 0;
        while (i < this.players.size()) {
            Player2 player = (Player2)this.players.elementAt(i);
            if (player.playerId == uid) {
                player.status = 3;
            }
            ++i;
        }
    }

    public final void onSomeOneReady(int uid, boolean ready) {
        this.setReady(uid, ready);
    }

    /**
     * Touch entry point. Menus, dialogs and focused widgets take the press first; during a round,
     * a press on a card selects it and begins a possible swipe or drag.
     */
    public final void pointerPressed(int x, int y) {
        if (this.activeMenu != null && this.activeMenu.scrollable || DialogManager.currentDialog != null || this.focusedWidget != null) {
            super.pointerPressed(x, y);
            return;
        }
        if (this.canLeave) {
            if (this.canStart) {
                this.onSpectate();
                return;
            }
            if (y > Display2.screenHeight - Renderer.footerHeight) {
                super.pointerPressed(x, y);
                return;
            }
            Vector cards = ((ItemStrip)this.players.elementAt((int)this.seatOrder[0])).items;
            if (cards != null) {
                // Cards are hit-tested from the last index down, because later cards are drawn
                // over earlier ones. The hit box is 54 by 70 pixels around the card's centre, so a
                // card at (100, 200) takes x 73 to 126 and y 165 to 235.
                int i = cards.size();
                do {
                    if (--i < 0) break;
                    Card c = (Card)cards.elementAt(i);
                    if (x < c.x - 27 || x >= c.x + 27 || y <= c.y - 36 || y >= c.y + 36) continue;
                    this.cursorIndex = i;
                    // A press resets the swipe trackers and sets touchState 1, which
                    // pointerDragged requires before it starts a drag towards the table.
                    this.isLongPressDrag = false;
                    this.lastDragIndex = -1;
                    this.dragDirection = 0;
                    this.dragStarted = false;
                    this.touchState = 1;
                    this.showGiftMenu();
                    return;
                } while (true);
            }
        } else if (!this.gameEnded && this.canStart) {
            this.onSpectate();
            return;
        }
        super.pointerPressed(x, y);
    }

    /**
     * Drags below the footer line are handled as a release, and outside a round drags go to the
     * base class.
     */
    public final void pointerDragged(int x, int y) {
        if (y > Display2.screenHeight - Renderer.footerHeight) {
            super.pointerReleased(x, y);
            return;
        }
        if (!this.canLeave) {
            super.pointerDragged(x, y);
            return;
        }
        // Reorder mode after a long press: each move of more than 27 pixels from the anchor swaps
        // the lifted card with its neighbour and moves the anchor to the pointer, giving one swap
        // per stretch of at least 28 pixels.
        if (this.isLongPressDrag && y > ItemStrip.itemX - 36) {
            Card c;
            Vector cards = ((ItemStrip)this.players.elementAt((int)this.seatOrder[0])).items;
            if (x < this.dragAnchorX && this.dragAnchorX - x > 27) {
                if (this.dragIndex == -1) {
                    --this.cursorIndex;
                    if (this.cursorIndex < 0) {
                        this.cursorIndex = cards.size() - 1;
                    }
                } else if (this.dragIndex > 0) {
                    c = (Card)cards.elementAt(this.dragIndex - 1);
                    Card c2 = (Card)cards.elementAt(this.dragIndex);
                    cards.setElementAt(cards.elementAt(this.dragIndex), this.dragIndex - 1);
                    cards.setElementAt(c, this.dragIndex);
                    this.cursorIndex = --this.dragIndex;
                    this.dragAnchorX = x;
                    c.x += ItemStrip.itemSpacing;
                    c2.x -= ItemStrip.itemSpacing;
                }
            } else if (x > this.dragAnchorX && x - this.dragAnchorX > 27) {
                if (this.dragIndex == -1) {
                    ++this.cursorIndex;
                    if (this.cursorIndex >= cards.size()) {
                        this.cursorIndex = 0;
                    }
                } else if (this.dragIndex < cards.size() - 1) {
                    c = (Card)cards.elementAt(this.dragIndex + 1);
                    Card c2 = (Card)cards.elementAt(this.dragIndex);
                    cards.setElementAt(cards.elementAt(this.dragIndex), this.dragIndex + 1);
                    cards.setElementAt(c, this.dragIndex);
                    this.cursorIndex = ++this.dragIndex;
                    this.dragAnchorX = x;
                    c.x -= ItemStrip.itemSpacing;
                    c2.x += ItemStrip.itemSpacing;
                }
            }
            return;
        }
        // Inside the hand band, a drag is a swipe selection. Each newly entered card is toggled
        // once the swipe has left the pressed card, and moving back against the direction
        // untoggles the card being left. For example, pressing card 3 and crossing 4 and 5 toggles
        // 4 and 5 with direction 1.
        if (y > ItemStrip.itemX - 36) {
            Vector cards;
            this.isLongPressDrag = false;
            if ((cards = ((ItemStrip)this.players.elementAt((int)this.seatOrder[0])).items) != null) {
                int i = cards.size();
                do {
                    if (--i < 0) break;
                    Card c = (Card)cards.elementAt(i);
                    if (x <= c.x - 27 || x >= c.x + 27 || y <= c.y - 36 || y >= c.y + 36) continue;
                    if (this.lastDragIndex != i) {
                        if (this.lastDragIndex != -1 && (i - this.lastDragIndex) * this.dragDirection < 0) {
                            ((Card)cards.elementAt(this.lastDragIndex)).toggle();
                        }
                        if (this.lastDragIndex != -1) {
                            this.dragDirection = i - this.lastDragIndex > 0 ? 1 : -1;
                        } else {
                            this.dragDirection = 0;
                        }
                        this.lastDragIndex = i;
                        if (!this.dragStarted) {
                            this.dragStarted = this.cursorIndex != i;
                        }
                        if (this.dragStarted) {
                            ((Card)cards.elementAt(i)).toggle();
                        }
                    }
                    break;
                } while (true);
                // The selection and its type are refreshed after every move in the band, and
                // returning into the band cancels a pending drag to the table (touchState 2).
                this.selectedBytes = ((ItemStrip)this.players.elementAt((int)this.seatOrder[0])).getSelectedValues();
                this.selectedType = NinePatch.classifyHand(this.selectedBytes);
            }
            if (this.touchState == 2) {
                this.touchState = 0;
            }
            return;
        }
        // Above the band, a valid selection on the local turn starts or continues the drag to the
        // table. The cursor card is added if it is not selected yet, the values are captured in
        // draggedBytes, and touchState becomes 2. An unclassified selection there only shows the
        // popup.
        if (y < ItemStrip.itemX - 36 - 10 && this.currentTurnSeat == MainMenu.currentUser.playerId && ((ItemStrip)this.players.elementAt((int)this.seatOrder[0])).getSelectedValues().length > 0 && this.selectedType != -1) {
            if (this.touchState != 0) {
                this.dragStartX = x;
                this.dragStartY = y;
                Vector cards = ((ItemStrip)this.players.elementAt((int)this.seatOrder[0])).items;
                Card c = (Card)cards.elementAt(this.cursorIndex);
                if (!c.selected) {
                    this.showGiftMenu();
                }
                this.draggedBytes = ((ItemStrip)this.players.elementAt((int)this.seatOrder[0])).getSelectedValues();
                this.touchState = 2;
                return;
            }
        } else if (y < ItemStrip.itemX - 36 - 10 && this.currentTurnSeat == MainMenu.currentUser.playerId && ((ItemStrip)this.players.elementAt((int)this.seatOrder[0])).getSelectedValues().length > 0) {
            SpeechBubble.popup(StringTable.getVietnameseText(230));
        }
    }

    /**
     * A long press during a round lifts the cursor card for reordering, anchored at the press x,
     * and cancels any drag to the table.
     */
    public final void pointerLongPressed(int x, int y) {
        super.pointerLongPressed(x, y);
        if (this.canLeave) {
            this.isLongPressDrag = true;
            this.dragAnchorX = x;
            this.dragIndex = this.cursorIndex;
        }
        this.touchState = 0;
    }

    /**
     * On release the reorder and swipe trackers are cleared. A drop above the hand row with
     * touchState 2 becomes touchState 3 and is validated, so when the play comes back from the
     * server, setLastPlayed starts the animation from the drop point.
     */
    public final void pointerReleased(int x, int y) {
        if (this.canLeave) {
            if (y > Display2.screenHeight - Renderer.footerHeight) {
                super.pointerReleased(x, y);
                return;
            }
            this.isLongPressDrag = false;
            this.dragIndex = -1;
            this.lastDragIndex = -1;
            this.dragDirection = 0;
            if (y < ItemStrip.itemX - 36 - 10 && this.currentTurnSeat == MainMenu.currentUser.playerId && ((ItemStrip)this.players.elementAt((int)this.seatOrder[0])).getSelectedValues().length > 0 && this.selectedType != -1 && this.touchState == 2) {
                this.touchState = 3;
                this.validateAndPlay();
            } else {
                this.touchState = 0;
            }
        }
        super.pointerReleased(x, y);
    }

    /**
     * Screen point for gift effects aimed at a player. Seats 0 to 3, and positions 10 and 11 in
     * game type 22, each have a fixed spot; a player who is not found gets (0, 0).
     */
    public final int[] getGiftLocation(int uid) {
        int slot = -1;
        int i = 0;
        while (i < this.players.size()) {
            ItemStrip strip = (ItemStrip)this.players.elementAt(this.seatOrder[i]);
            if (strip.playerId == uid) {
                slot = i;
                break;
            }
            ++i;
        }
        // The vertical offset is 73 on screens taller than 220 and 32 otherwise; it is used for
        // the lower seats while canLeave is set.
        int offset = Display2.screenHeight > 220 ? 73 : 32;
        if (MainMenu.gameType == 22) {
            slot += 10;
        }
        int[] pos = new int[]{0, 0};
        switch (slot) {
            case 0: {
                pos[0] = 32;
                pos[1] = Display2.screenHeight - (this.canLeave ? offset + Renderer.titleHeight : 2 * Renderer.titleHeight) - 40 - 10;
                break;
            }
            case 1: {
                pos[0] = Display2.centerX + 40 + 10;
                pos[1] = Display2.screenHeight - 40 - (this.canLeave ? offset + Renderer.titleHeight : 2 * Renderer.titleHeight) - 10;
                break;
            }
            case 2: {
                pos[0] = Display2.centerX + 40 + 8;
                pos[1] = 3 * Resources.font.getHeight();
                break;
            }
            case 3: {
                pos[0] = 35;
                pos[1] = 3 * Resources.font.getHeight();
                break;
            }
            case 11: {
                pos[0] = Display2.centerX - 35;
                pos[1] = 15;
                break;
            }
            case 10: {
                pos[0] = Display2.centerX - 35;
                pos[1] = Display2.screenHeight - Renderer.titleHeight - 20;
            }
        }
        return pos;
    }

    /**
     * Sets a new deadline timeLeft seconds ahead and lets paintChildren show the countdown.
     */
    public final void startCountdown(byte timeLeft) {
        this.lastUpdateTime = System.currentTimeMillis() + (long)timeLeft * 1000L;
        this.hasCountdown = true;
    }

    /**
     * Returns the number of occupied seats; paintChildren needs more than one to show the
     * countdown.
     */
    private int isRoomType() {
        int activeCount;
        int n = activeCount = 0;
        while (n < this.seatOrder.length) {
            ItemStrip strip = (ItemStrip)this.players.elementAt(this.seatOrder[n]);
            if (strip != null && strip.playerId != -1) {
                ++activeCount;
            }
            ++n;
        }
        return activeCount;
    }
}
