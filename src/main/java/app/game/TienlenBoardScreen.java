/*
 * Runs the client side of a four-seat (two-seat in mode 22) Tien len table: it deals and lays out
 * the local hand, checks a selected set of cards against the last play before sending it, animates
 * played cards toward the table center, and draws per-seat avatars, timers, pass marks and
 * bubbles. Server events (startTurn, onGameState, onCardsPlayed, showTurnMessage,
 * onPlayerFinished, onGameEnded) write the shared fields displayCards, lastPlayedCards,
 * lastPlayType, turnPlayerId and deadlineMillis. update() and paintChildren() read those fields
 * every frame to pick soft keys and draw. Key and pointer handlers edit the hand held by the
 * player at seatOrder[0], keep currentSelection and selectionType in step through
 * NinePatch.classify, and end in playSelection or the pass confirm.
 */
package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Tien len game board with trick management and player seat display.
 */
public final class TienlenBoardScreen extends TableScreen
{
    /**
     * Command id 110: asks NinePatch.findHint for a play against the last one, or opens the pass
     * confirm when there is none and it is my turn.
     */
    private Command hintButton;

    /**
     * Command id 107, offered as the only soft key while a card is being carried (draggedIndex !=
     * -1); it puts that card back on the hand row.
     */
    private Command deselectButton;

    /**
     * Cursor index into my hand's items; -1 after resetRound, 0 after a deal or after my own play
     * is removed from the hand, and wrapped around the hand size by key and drag navigation.
     */
    private int selectedCard = 0; // Currently selected card index
    /**
     * Gesture phase for drag-to-play: 0 idle, 1 pressed on a card, 2 dragging a valid selection
     * above the hand, 3 released there to play; showPlayedCards reads 3 to start the animation at
     * the drop point and then resets it to 0.
     */
    private byte dragState;
    private int turnPlayerId;
    /**
     * Rebuilt from lastPlayedCards by showPlayedCards and emptied when a round is cleared;
     * playSelection compares against the last play only while this is non-empty.
     */
    private Vector displayCards; // Cards currently on the table (in play)
    /**
     * Card ids of the most recent play, read position by position (index 1, 2, 3, 5 or 7 depending
     * on type) by playSelection; an empty array means there is nothing to beat.
     */
    private byte[] lastPlayedCards; // Last played set
    /**
     * NinePatch.classify of lastPlayedCards, or -1 when the table is clear; selects the branch in
     * playSelection.
     */
    private byte lastPlayType; // Type of last play
    /**
     * Cards revealed through showBonusCards; null or empty means nothing to draw, and it is set to
     * null on every deal and on setPlayers.
     */
    private Vector bonusCards; // Cards revealed for a player

    // Current selection state
    private byte[] currentSelection;
    /**
     * NinePatch.classify of currentSelection; -1 marks a selection that is no combination, which
     * blocks playing, the ghost preview and drag-to-play.
     */
    private byte selectionType;

    // Seat assignments
    private int mySeat = -1; // My seat index

    /**
     * Hand index of the card being carried; -1 when none. Moving it swaps it with a neighbor in
     * items and shifts both cards' posX by itemSpacing, so the two trade places on screen without
     * a full relayout.
     */
    private int draggedIndex = -1;
    /**
     * The target the played cards slide toward: each update() halves the distance from
     * targetX/targetY to homeX/homeY.
     */
    private int homeX; // Animation home X
    /**
     * True from showPlayedCards until the cards are within 10 pixels of home in both axes; while
     * false, paintChildren snaps home onto the current position so nothing moves.
     */
    private boolean animating = false;
    /**
     * When set, onSitOut only shows a message and pointerPressed outside a hand does not restart;
     * setPlayers clears it.
     */
    public boolean passLocked; // Blocks toggling sit-out
    private boolean hintShown = false;
    /**
     * Set back to true on setPlayers, joins and leaves; startTurn reads it only to decide the
     * hintShown rule.
     */
    public boolean autoSort = true;

    // Drag state for playing cards
    private int dragStartX;
    /**
     * Last pointer position inside the area above the hand; ghost cards are drawn there, and
     * played cards start their animation there when dragState is 3.
     */
    private int dragStartY;

    /**
     * Snapshot of the selected ids taken when a drag enters the area above the hand; paintChildren
     * draws these as a preview.
     */
    private byte[] ghostCards;
    /**
     * Hand index last crossed during a swipe selection; -1 at press and release so the first
     * crossed card never reverses anything.
     */
    private int lastDragIndex;
    private int homeY; // Animation home Y
    /**
     * Current position of the played cards; it starts at the playing seat and moves toward
     * homeX/homeY in update().
     */
    private int targetX; // Target animation X position
    private int targetY; // Target animation Y position

    /**
     * False at press; becomes true once a swipe reaches a card other than the pressed one, after
     * which every newly crossed card is toggled.
     */
    private boolean cardLifted = false;
    /**
     * Swipe direction: +1 moving right, -1 moving left, 0 before the second card is crossed.
     */
    private int dragDirection = 0;
    /**
     * imageCol recorded per seat position by onGameState and onPlayerFinished, -1 after
     * clearPlayFlags; onCardsPlayed subtracts seats whose player matches this when counting who
     * still plays.
     */
    private int[] seatPlayerIds = new int[4];
    /**
     * Number of players who have finished this hand, reset by startTurn; onPlayerFinished compares
     * it with 2 and 3 before recording a win.
     */
    private byte playCount = 0;
    /**
     * Set by pointerLongPressed; while true, horizontal drags over the hand move the cursor or
     * carried card one slot per 27 pixels instead of selecting.
     */
    private boolean longPressActive = false;
    /**
     * Pointer x at the start of the long press or at the last carried-card step; the next step
     * needs more than 27 pixels from it.
     */
    private int dragAnchorX = -1;
    /**
     * Set by startCountdown and cleared by startTurn; paintChildren shows the countdown effect
     * only while set.
     */
    private boolean countdownVisible = false;

    // Button instances
    private Command playButton;
    /**
     * Command id 108: opens a confirm dialog whose accept action is leaveButton, so a pass always
     * needs a second press.
     */
    private Command passButton;

    /**
     * Command id 109, used as the accept button of the pass confirm; running it sends the pass in
     * the form the current mode needs.
     */
    private Command leaveButton;

    /**
     * Hides the on-screen action boxes.
     */
    private void showKickMenu()
    {
        // Hides all four boxes; update() calls this first every frame, so only the boxes that
        // update() shows again in the same frame stay visible.
        readyBox.visible = false;
        closeBox.visible = false;
        menuBox.visible = false;
        inviteBox.visible = false;
    }

    /**
     * Builds the replay menu based on room state and player ownership.
     */
    protected final void onReplay()
    {
        Vector menuItems = new Vector();
        int seated = 0;

        // Count seated players.
        for (int i = 0; i < players.size(); i++)
        {
            // A player counts as seated when imageCol is not -1; for example three occupied seats
            // give seated 3, which enables kick, buy and buzz.
            if (((CardPlayer) players.elementAt(i)).imageCol != -1)
            {
                seated++;
            }
        }

        // Owner controls.
        if (ownerId == MainMenu.currentTicket.imageCol && !canLeave)
        {
            // btnMenu first, and btnKick only when someone besides the owner is seated.
            menuItems.addElement(btnMenu);

            if (seated > 1)
            {
                menuItems.addElement(btnKick);
            }
        }

        // Sit out option.
        menuItems.addElement(btnSitOut);

        // Gift option.
        if (!canLeave && ownerId == MainMenu.currentTicket.imageCol)
        {
            // Gift is offered to the owner only outside a hand.
            menuItems.addElement(btnGift);
        }

        if (seated > 1)
        {
            // Buy is left out in mode 22.
            if (MainMenu.screenMode != 22)
            {
                menuItems.addElement(btnBuy);
            }

            // The owner always gets buzz here; anyone else gets it when their own entry is ready
            // outside a hand, or at any time during a hand.
            if (MainMenu.currentTicket.imageCol == ownerId)
            {
                menuItems.addElement(btnBuzz);
            }
            else
            {
                // Check if I'm in game
                for (int i = 0; i < players.size(); i++)
                {
                    CardPlayer p = (CardPlayer) players.elementAt(i);
                    // The break stops the loop after my own entry is handled, so buzz is added at
                    // most once.
                    if (p.ready && p.imageCol == MainMenu.currentTicket.imageCol && !canLeave)
                    {
                        menuItems.addElement(btnBuzz);
                        break;
                    }
                    else if (p.imageCol == MainMenu.currentTicket.imageCol && canLeave)
                    {
                        menuItems.addElement(btnBuzz);
                        break;
                    }
                }
            }
        }

        // Help option.
        menuItems.addElement(btnHelp);

        // Show the composed menu.
        showMenu(menuItems, 0);
    }

    /**
     * Initializes board state, buttons, and seat mappings.
     */
    public TienlenBoardScreen()
    {
        // Card size by screen: taller than 240, or at least 150 high and wider than 150, gives
        // 55x73; anything else 26x32. For example 176x208 gets 55x73, while 128x160 gets 26x32
        // because its width is not above 150.
        name = "TIENLEN";

        // Card size depends on the screen size
        if (Display2.screenHeight > 240)
        {
            CardPlayer.listWidth = 55;
            CardPlayer.itemHeight = 73;
        }
        else if (Display2.screenHeight >= 150 && Display2.screenWidth > 150)
        {
            CardPlayer.listWidth = 55;
            CardPlayer.itemHeight = 73;
        }
        else
        {
            CardPlayer.listWidth = 26;
            CardPlayer.itemHeight = 32;
        }

        // Ids 105 and 107-110 are the cases actionPerformed dispatches; screens narrower than 240
        // (pass) or 176 (hint) get the alternate label string.
        this.playButton = new Command(105, LocaleStrings.getString(114), this);
        this.deselectButton = new Command(107, LocaleStrings.getString(297), this);
        this.passButton =
            new Command(108, (Display2.screenWidth >= 240) ? LocaleStrings.getString(335) : LocaleStrings.getString(341),
                this);
        this.leaveButton = new Command(109, LocaleStrings.getString(400), this);
        this.hintButton =
            new Command(110, (Display2.screenWidth >= 176) ? LocaleStrings.getString(301) : LocaleStrings.getString(320),
                this);

        // closeBox is the play image button and menuBox the pass image button; both sit at the
        // same left spot, vertically centered minus 25 with 6 pixels of padding, and update()
        // shows at most one of them depending on whether cards are selected.
        ImageButton closeMenu = new ImageButton(this.playButton);
        this.closeBox = closeMenu;
        closeMenu.setIcon(Resources.playImage);
        closeMenu.setBounds(10, (Display2.screenHeight - Resources.playImage.getHeight()) / 2 - 25,
            Resources.playImage.getWidth() + 6, Resources.playImage.getHeight() + 6);
        closeMenu.visible = false;
        this.panel.addChild(closeMenu, false);

        // Pass button box, same placement as the play box so the two swap in place.
        ImageButton menuMenu = new ImageButton(this.passButton);
        this.menuBox = menuMenu;
        menuMenu.setIcon(Resources.passImage);
        menuMenu.setBounds(10, (Display2.screenHeight - Resources.passImage.getHeight()) / 2 - 25,
            Resources.passImage.getWidth() + 6, Resources.passImage.getHeight() + 6);
        menuMenu.visible = false;
        this.panel.addChild(menuMenu, false);

        // Hint box on the right edge; its command lives in rightCommand, which update() reassigns
        // from rightSoftKey each frame it is shown.
        ImageButton inviteMenu = new ImageButton(Resources.hintImage);
        ((ImageButton) (this.inviteBox = inviteMenu)).rightCommand = this.hintButton;
        inviteMenu.setBounds(Display2.screenWidth - Resources.hintImage.getWidth() - 10,
            (Display2.screenHeight - Resources.hintImage.getHeight()) / 2 - 25, Resources.hintImage.getWidth() + 6,
            Resources.hintImage.getHeight() + 6);
        // All image boxes start hidden and are only shown by update() or playSelection on pointer
        // devices.
        inviteMenu.visible = false;
        this.panel.addChild(inviteMenu, false);
        enableChatEditField(true);
        // Drops any tip bubbles still queued from an earlier screen.
        TipBubble.allBubbles.removeAllElements();

        // Remove all effects
        BaseScreen.removeAllEffect();
    }

    /**
     * Resets per-round state and clears piles and selections.
     */
    private void resetRound()
    {
        // Puts the table back to the state before a deal: no played cards, no selection, turn -1,
        // no bonus cards; canLeave false marks no hand running and canStartGame false removes the
        // restart key.
        displayCards = new Vector();
        this.lastPlayType = -1;
        lastPlayedCards = new byte[0];
        this.selectedCard = -1;
        currentSelection = new byte[0];
        this.selectionType = -1;
        this.turnPlayerId = -1;
        this.bonusCards = new Vector();
        canLeave = false;
        // The following line nulls my hand, so code that reads items for seatOrder[0] must wait
        // for the next deal.
        canStartGame = false;
        ((CardPlayer) players.elementAt(seatOrder[0])).items = null;
        // Also clears every pass mark and every seatPlayerIds entry.
        this.clearPlayFlags();
    }

    /**
     * Sorts cards by ascending value (simple exchange sort). The value holds rank*4 + suit, so sorting by value
     * sorts by rank first, then by suit.
     */
    private static void sortCardsByRank(Vector cards)
    {
        // Exchange sort: position i is compared with every later position and swapped when the
        // later value is smaller, so after pass i it holds the minimum of the rest. Example values
        // 9,2,5: i=0 swaps 9 and 2 giving 2,9,5; i=1 swaps 9 and 5 giving 2,5,9. Quadratic, which
        // is fine for a 13-card hand.
        for (int i = 0; i < cards.size() - 1; i++)
        {
            for (int j = i + 1; j < cards.size(); j++)
            {
                Card card1 = (Card)cards.elementAt(i);
                Card card2 = (Card)cards.elementAt(j);

                if (card1.value > card2.value)
                {
                    // Swap
                    Object card1Copy = cards.elementAt(j);
                    cards.setElementAt(cards.elementAt(i), j);
                    cards.setElementAt(card1Copy, i);
                }
            }
        }
    }

    /**
     * Toggles sit-out/play depending on ready state.
     */
    protected final void onSitOut()
    {
        // A locked state only shows message 23; no request is sent.
        if (this.passLocked)
        {
            String message = LocaleStrings.getString(23);
            Dialog.showMessage(message, false);

            return;
        }

        // The requested state is the opposite of my current ready flag, read through mySeat as an
        // index into players (set by setPlayers).
        boolean intent = !((CardPlayer) players.elementAt(this.mySeat)).ready;

        // Only going ready needs money of at least betMoney; with money 900 and bet 1000 the
        // request is refused, while stepping out is never blocked by money.
        if (intent && MainMenu.currentTicket.getMoney() < betMoney)
        {
            String message = LocaleStrings.getString(177);
            Dialog.showMessage(message, false);

            return;
        }
        // This method does not change the ready flag itself; onSomeOneReady applies it when the
        // server reports it.
        Network.sendAction(roomId, tableId, intent);
    }

    /**
     * Leaves table and resets to totally new match.
     */
    protected final void leaveTable(boolean keepScreen)
    {
        // Pass flags and round state are cleared before the base class leaves, so no hand data
        // stays on this screen.
        this.clearPlayFlags();
        resetRound();
        super.leaveTable(keepScreen);
    }

    /**
     * Toggles the card at the cursor and re-evaluates the selection.
     */
    private void showTransferMenu()
    {
        // Toggles the card under the cursor with lift(), then rebuilds currentSelection from every
        // selected card and reclassifies it; any change to which cards are selected must be
        // followed by this rebuild so playSelection sees the current type.
        Card movingCard = (Card)((CardPlayer)this.players.elementAt(this.seatOrder[0])).items.elementAt(this.selectedCard);
        movingCard.lift();
        this.currentSelection = ((CardPlayer)this.players.elementAt(this.seatOrder[0])).getSelectedIds();
        this.selectionType = NinePatch.classify(this.currentSelection);
    }

    /**
     * Deselects all cards in my hand.
     */
    private void clearSelection()
    {
        // Unselects every card and puts each back on row itemY; currentSelection and selectionType
        // are left as they were until the next selection change recomputes them.
        Vector myCards = ((CardPlayer)this.players.elementAt(this.seatOrder[0])).items;

        for (int i = 0; i < myCards.size(); i++)
        {
            ((Card)myCards.elementAt(i)).selected = false;
            ((Card)myCards.elementAt(i)).posY = CardPlayer.itemY;
        }
    }

    /**
     * Puts the played cards on the table, flying in from the given seat.
     */
    private void showPlayedCards(byte[] cardIds, int seatIndex)
    {
        // Set animation home (center of table)
        this.homeX = Display2.centerX + Formatter.randomInt(10);
        // The target is the table center plus a small random offset from Formatter.randomInt(10),
        // so successive plays land at slightly different spots.
        this.homeY = Display2.topY - 20 + Formatter.randomInt(10);

        // Screens narrower than 150 move the target 20 pixels lower.
        if (Display2.screenWidth < 150)
        {
            this.homeY += 20;
        }

        // Set start position based on seat
        switch (seatIndex)
        {
        // Start position by seat: my seat starts at the drop point when the play came from a drag
        // (dragState 3) and otherwise near the bottom-left corner; the other seats start at the
        // other corners.
        case 0:

            // My seat - bottom left - check if dragged to ghost area
            if (this.dragState == 3)
            { // Card was dropped in ghost area
                this.targetX = this.dragStartX;
                this.targetY = this.dragStartY;
                this.dragState = 0; // Reset drag state
            }
            else
            {
                this.targetX = 10;
                this.targetY = Display2.screenHeight - 20;
            }

            break;
        case 1:

            // Bottom right seat
            this.targetX = Display2.screenWidth - 10;
            this.targetY = Display2.screenHeight - 20;

            break;
        case 2:

            // Top right seat
            this.targetX = Display2.screenWidth - 10;
            this.targetY = 0;

            break;
        case 3:

            // Top left seat
            this.targetX = 10;
            this.targetY = 0;

            break;
        // No start position is set for other values, for example seatOrder.length when
        // applyPlayedCards finds no seat, so the cards start wherever the last play ended.
        default:

            break;
        }

        // Start animation
        this.animating = true;

        // Create display cards for animation
        this.displayCards = new Vector();
        // lastPlayedCards keeps the caller's array, and one Card is built per id for display.
        this.lastPlayedCards = cardIds;

        for (int i = 0; i < cardIds.length; i++)
        {
            this.displayCards.addElement(new Card(cardIds[i]));
        }

        // The new play's type drives the next playSelection comparison.
        this.lastPlayType = NinePatch.classify(this.lastPlayedCards);
    }

    /*
     * Validates the selection against the last play and sends it.
     */
    private void playSelection()
    {
        // A selection that is no combination is dropped without a message.
        if (this.selectionType < 0)
        {
            this.clearSelection();

            return;
        }

        // First-play rule: while hintShown is set, the play must contain the card with value 0,
        // the lowest value since values are rank*4+suit; otherwise message 414 is shown and the
        // selection cleared.
        if (this.hintShown)
        {
            boolean hasCard3 = false;

            for (int i = 0; i < this.currentSelection.length; i++)
            {
                if (this.currentSelection[i] == 0)
                {
                    hasCard3 = true;
                }
            }

            if (!hasCard3)
            {
                this.clearSelection();

                String message = LocaleStrings.getString(414);
                TipBubble.showMessage(message);
                this.dragState = 0; // Reset drag state

                return;
            }
            else
            {
                this.hintShown = false;
            }
        }

        // Mode 12 adds rules for a hand of two or three cards that contains rank-12 cards (value /
        // 4 == 12), checked before comparing with the table.
        if (MainMenu.screenMode == 12)
        {
            int cardCount = ((CardPlayer)this.players.elementAt(this.seatOrder[0])).items.size();
            Vector myCards = ((CardPlayer)this.players.elementAt(this.seatOrder[0])).items;

            if (cardCount == 2)
            {
                int twoCount = 0;

                for (int i = 0; i < cardCount; i++)
                {
                    if (((Card)myCards.elementAt(i)).value / 4 == 12)
                    {
                        twoCount++;
                    }
                }

                // With two cards and exactly one of rank 12, a selection whose first id is not
                // rank 12 is refused with message 118.
                if (twoCount == 1 && this.currentSelection[0] / 4 != 12)
                {
                    this.clearSelection();

                    String message = LocaleStrings.getString(118);
                    TipBubble.showMessage(message);
                    this.dragState = 0; // Reset drag state

                    return;
                }
                else if (twoCount == 2 &&
                    ((this.selectionType == 0 && this.currentSelection[0] / 4 == 12) || this.currentSelection[0] / 4 != 12))
                {
                    this.clearSelection();

                    String message = LocaleStrings.getString(204);
                    TipBubble.showMessage(message);
                    this.dragState = 0; // Reset drag state

                    return;
                }
            }

            if (cardCount == 3)
            {
                int twoCount = 0;

                for (int i = 0; i < cardCount; i++)
                {
                    if (((Card)myCards.elementAt(i)).value / 4 == 12)
                    {
                        twoCount++;
                    }
                }

                // With three cards, a type-2 selection is refused (message 179) when exactly one
                // rank-12 card is held and neither of its first two ids is rank 12, or when all
                // three are rank 12 and its first two ids are both rank 12.
                if (this.selectionType == 2 && twoCount == 1 && this.currentSelection[0] / 4 != 12 &&
                    this.currentSelection[1] / 4 != 12)
                {
                    this.clearSelection();

                    String message = LocaleStrings.getString(179);
                    TipBubble.showMessage(message);
                    this.dragState = 0; // Reset drag state

                    return;
                }
                else if (twoCount == 3 && this.selectionType == 2 && this.currentSelection[0] / 4 == 12 &&
                    this.currentSelection[1] / 4 == 12)
                {
                    this.clearSelection();

                    String message = LocaleStrings.getString(179);
                    TipBubble.showMessage(message);
                    this.dragState = 0; // Reset drag state

                    return;
                }
            }
        }

        // Comparison only happens while something is on the table; on a clear table any valid
        // combination is sent. cancelPressed ends true only when the selection beats the last
        // play.
        if (this.displayCards != null && !this.displayCards.isEmpty())
        {
            boolean cancelPressed = false;

            switch (this.lastPlayType)
            {
            // A table whose last play had no type accepts any valid selection; with no break it
            // falls into the case 0 checks, which can only set cancelPressed to true.
            case -1:

                if (this.selectionType != -1)
                {
                    cancelPressed = true;
                }

            case 0:

                switch (MainMenu.screenMode)
                {
                case 3:
                case 22:
                case 31:

                    // Single over single: a higher value wins, so the same rank in a higher suit
                    // also beats it, e.g. value 21 (rank 5, suit 1) beats 20 (rank 5, suit 0).
                    // Types 4, 5 and 6 also beat a single rank-12 card.
                    if (this.selectionType == 0 && this.currentSelection[0] > this.lastPlayedCards[0])
                    {
                        cancelPressed = true;
                    }
                    else if (this.lastPlayedCards[0] / 4 == 12 &&
                        (this.selectionType == 4 || this.selectionType == 5 || this.selectionType == 6))
                    {
                        cancelPressed = true;
                    }

                    break;
                case 12:

                    // Mode 12 singles: a higher value is accepted only when it is rank 12 or has
                    // the same suit as the last card; against value 20 (suit 0), 24 is accepted,
                    // 25 is refused and 48 is accepted.
                    if (this.selectionType == 0 && this.currentSelection[0] > this.lastPlayedCards[0])
                    {
                        if (this.currentSelection[0] / 4 == 12)
                        {
                            cancelPressed = true;
                        }
                        else if (this.currentSelection[0] % 4 == this.lastPlayedCards[0] % 4)
                        {
                            cancelPressed = true;
                        }
                    }
                    else if (this.lastPlayedCards[0] / 4 == 12 &&
                        (this.selectionType == 4 || this.selectionType == 5 || this.selectionType == 6))
                    {
                        cancelPressed = true;
                    }

                    break;
                default:

                    break;
                }

                break;
            case 1:

                switch (MainMenu.screenMode)
                {
                case 3:
                case 22:
                case 31:

                    if (this.selectionType == 1)
                    {
                        // Type 1 needs the same number of cards and a higher last id, e.g. three
                        // cards ending at 30 beat three ending at 27.
                        if (this.currentSelection.length == this.lastPlayedCards.length)
                        {
                            if (this.currentSelection[this.currentSelection.length - 1] > this.lastPlayedCards[this.lastPlayedCards.length -
                                1])
                            {
                                cancelPressed = true;
                            }
                        }
                    }

                    break;
                case 12:

                    if (this.selectionType == 1)
                    {
                        if (this.currentSelection.length == this.lastPlayedCards.length)
                        {
                            if (this.currentSelection[this.currentSelection.length - 1] > this.lastPlayedCards[this.lastPlayedCards.length -
                                1])
                            { // check max card
                                // In mode 12 a type-1 selection ending at rank 12 is refused;
                                // otherwise every position must match the suit of the same
                                // position in the last play, and all selected cards must share one
                                // suit.
                                if (this.currentSelection[this.currentSelection.length - 1] / 4 == 12)
                                {
                                    cancelPressed = false;
                                }
                                else
                                {
                                    // The starting value is overwritten by the loop; j reaches
                                    // lastPlayedCards.length only when no suit mismatch broke the
                                    // loop, and the second loop works the same way over the
                                    // selection.
                                    int j = 1;

                                    for (j = 0; j < this.lastPlayedCards.length; j++)
                                    { // check suits
                                        if (this.currentSelection[j] % 4 != this.lastPlayedCards[j] % 4)
                                        {
                                            break;
                                        }
                                    }

                                    if (j != this.lastPlayedCards.length)
                                    {
                                        cancelPressed = false;
                                    }
                                    else
                                    {
                                        for (j = 1; j < this.currentSelection.length; j++)
                                        {
                                            if (this.currentSelection[j - 1] % 4 != this.currentSelection[j] % 4)
                                            {
                                                break;
                                            }
                                        }

                                        if (j != this.currentSelection.length)
                                        {
                                            cancelPressed = false;
                                        }
                                        else
                                        {
                                            cancelPressed = true;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    break;
                default:

                    break;
                }

                break;
            case 2:

                switch (MainMenu.screenMode)
                {
                case 3:
                case 22:
                case 31:

                    if (this.selectionType == 2)
                    {
                        // Type 2 against type 2 compares the ids at index 1; a rank-12 type-2 play
                        // is also beaten by types 5 and 6.
                        if (this.currentSelection[1] > this.lastPlayedCards[1])
                        {
                            cancelPressed = true;
                        }
                    }
                    else if (this.lastPlayedCards[0] / 4 == 12 && (this.selectionType == 6 || this.selectionType == 5))
                    {
                        cancelPressed = true;
                    }

                    break;
                case 12:

                    if (this.selectionType == 2)
                    {
                        if (this.currentSelection[1] > this.lastPlayedCards[1])
                        {
                            // Mode 12 accepts a higher type 2 only when both ids are rank 12, or
                            // both suits match the last play position by position.
                            if (this.currentSelection[0] / 4 == 12 && this.currentSelection[1] / 4 == 12)
                            {
                                cancelPressed = true;
                            }
                            else if (this.currentSelection[0] % 4 == this.lastPlayedCards[0] % 4 &&
                                this.currentSelection[1] % 4 == this.lastPlayedCards[1] % 4)
                            {
                                cancelPressed = true;
                            }
                        }
                    }
                    else if (this.lastPlayedCards[0] / 4 == 12 && (this.selectionType == 6 || this.selectionType == 5))
                    {
                        cancelPressed = true;
                    }

                    break;
                default:

                    break;
                }

                break;
            case 3:

                switch (MainMenu.screenMode)
                {
                case 3:
                case 22:
                case 31:

                    if (this.selectionType == 3)
                    {
                        // Type 3 against type 3 compares the ids at index 2.
                        if (this.currentSelection[2] > this.lastPlayedCards[2])
                        {
                            cancelPressed = true;
                        }
                    }

                    break;
                case 12:

                    if (this.selectionType == 3)
                    {
                        if (this.currentSelection[2] > this.lastPlayedCards[2])
                        {
                            // Mode 12 accepts a higher type 3 only when all three ids are rank 12,
                            // or all three suits match position by position.
                            if (this.currentSelection[0] / 4 == 12 && this.currentSelection[1] / 4 == 12 &&
                                this.currentSelection[2] / 4 == 12)
                            {
                                cancelPressed = true;
                            }
                            else if (this.currentSelection[0] % 4 == this.lastPlayedCards[0] % 4 &&
                                this.currentSelection[1] % 4 == this.lastPlayedCards[1] % 4 &&
                                this.currentSelection[2] % 4 == this.lastPlayedCards[2] % 4)
                            {
                                cancelPressed = true;
                            }
                        }
                    }

                    break;
                default:

                    break;
                }

                break;
            case 4:

                if (this.selectionType == 4)
                {
                    // Type 4 compares the ids at index 5, so both plays hold at least six ids;
                    // types 5 and 6 beat a type 4 outright.
                    if (this.currentSelection[5] > this.lastPlayedCards[5])
                    {
                        cancelPressed = true;
                    }
                }
                else if (this.selectionType == 6 || this.selectionType == 5)
                {
                    cancelPressed = true;
                }

                break;
            case 5:

                if (this.selectionType == 5)
                {
                    // Type 5 compares index 7, and no other type beats it.
                    if (this.currentSelection[7] > this.lastPlayedCards[7])
                    {
                        cancelPressed = true;
                    }
                }

                break;
            case 6:

                if (this.selectionType == 6)
                {
                    // Type 6 compares index 3, and type 5 beats it; the resulting order is 5 over
                    // 6 over 4.
                    if (this.currentSelection[3] > this.lastPlayedCards[3])
                    {
                        cancelPressed = true;
                    }
                }
                else if (this.selectionType == 5)
                {
                    cancelPressed = true;
                }

                break;
            default:

                break;
            }

            if (!cancelPressed)
            {
                // A refused play shows message 230, clears the selection and the drag state;
                // pointer devices swap the play box for the pass box.
                this.clearSelection();

                String message = LocaleStrings.getString(230);
                TipBubble.showMessage(message);
                this.dragState = 0; // Reset drag state

                if (this.hasPointerEvents)
                {
                    this.closeBox.focused = false;
                    this.closeBox.visible = false;
                    this.menuBox.visible = true;
                }

                return;
            }
        }

        // Modes 3 and 12 send the ids directly; mode 22 sends them with the byte 2 first.
        switch (MainMenu.screenMode)
        {
        case 3:
        case 12:

            Network.sendAction(roomId, tableId, this.currentSelection);

            break;
        case 22:

            Network.sendAction(roomId, tableId, (byte) 2, this.currentSelection);

            break;
        default:

            break;
        }
        // Turn -1 disables further turn actions until the server names the next player; the play
        // key is hidden right away.
        this.turnPlayerId = -1;

        // Hide play button
        rightSoftKey = null;
    }

    /**
     * Receives keyboard input and maps it to navigation, selection, or command triggers.
     */
    public final boolean checkKeys(int type, int code)
    {
        // The base class sees every key first; card handling runs only during a hand with a
        // non-empty hand and no popup or dialog open. The method returns false after an action on
        // code -1 or -2 consumes the key, true otherwise.
        super.checkKeys(type, code);

        Vector myCards = ((CardPlayer) this.players.elementAt(this.seatOrder[0])).items;

        if (canLeave && !myCards.isEmpty() && popup == null && activeDialog == null)
        {
            // Arrow keys for card selection
            if (type == 0 && code == -4)
            {

                // Without a carried card the cursor moves right and wraps, e.g. from index 12 of
                // 13 to 0.
                if (this.draggedIndex == -1)
                {

                    // Move right
                    this.selectedCard++;

                    if (this.selectedCard >= myCards.size())
                    {
                        this.selectedCard = 0;
                    }
                }
                else if (this.draggedIndex < myCards.size() - 1)
                {
                    // With a carried card it swaps places with its right neighbor and both posX
                    // values shift by itemSpacing; at the last slot nothing happens, there is no
                    // wrap.
                    Card prev2 = (Card)myCards.elementAt(this.draggedIndex + 1);
                    Card prev1 = (Card)myCards.elementAt(this.draggedIndex);

                    myCards.setElementAt(myCards.elementAt(this.draggedIndex),
                        this.draggedIndex + 1);

                    myCards.setElementAt(prev2, this.draggedIndex);

                    this.draggedIndex++;

                    this.selectedCard = this.draggedIndex;

                    prev2.posX -= CardPlayer.itemSpacing;
                    prev1.posX += CardPlayer.itemSpacing;
                }
            }
            else if (type == 0 && code == -3)
            {

                // Same as the right move, mirrored: cursor wraps from 0 to the last index, a
                // carried card stops at slot 0.
                if (this.draggedIndex == -1)
                {

                    // Move left
                    this.selectedCard--;

                    if (this.selectedCard < 0)
                    {
                        this.selectedCard = myCards.size() - 1;
                    }
                }
                else if (this.draggedIndex > 0)
                {
                    Card prev2 = (Card)myCards.elementAt(this.draggedIndex - 1);
                    Card prev1 = (Card)myCards.elementAt(this.draggedIndex);

                    myCards.setElementAt(myCards.elementAt(this.draggedIndex),
                        this.draggedIndex - 1);

                    myCards.setElementAt(prev2, this.draggedIndex);

                    this.draggedIndex--;

                    this.selectedCard = this.draggedIndex;

                    prev2.posX += CardPlayer.itemSpacing;
                    prev1.posX -= CardPlayer.itemSpacing;
                }
            }

            if (type == 0 && code == -1)
            {

                // Code -1 while carrying drops the card back onto the row and consumes the key;
                // otherwise it toggles the card under the cursor.
                if (this.draggedIndex != -1)
                {
                    Card prev1 = (Card)myCards.elementAt(this.selectedCard);
                    this.draggedIndex = -1;
                    prev1.posY = CardPlayer.itemY;

                    return false;
                }

                this.showTransferMenu();
            }

            if (type == 0 && code == -2)
            {
                // Code -2 on a selected card unselects it; on an unselected card it starts
                // carrying it, offsetting it 10 pixels from the row so it stands out.
                Card prev1 = (Card)myCards.elementAt(this.selectedCard);

                if (prev1.selected)
                {
                    this.showTransferMenu();

                    return false;
                }

                this.draggedIndex = this.selectedCard;
                prev1.posY = CardPlayer.itemY + 10;
            }
        }

        return true;
    }

    /**
     * Advances the played-card animation, the turn timer and the soft keys.
     */
    public final void update()
    {
        // Boxes are hidden first and then shown again below for the current state; this order is
        // what keeps only the right buttons visible.
        super.update();

        this.showKickMenu();

        // Update animation
        if (this.targetX != this.homeX)
        {
            this.targetX += ((this.homeX - this.targetX) >> 1);
        }

        if (this.targetY != this.homeY)
        {
            this.targetY += ((this.homeY - this.targetY) >> 1);
        }

        // Check if animation complete
        if (Math.abs(this.homeX - this.targetX) < 10 && Math.abs(this.homeY - this.targetY) < 10)
        {
            this.animating = false;
        }

        // Handle turn timeout
        if (deadlineMillis != 0L)
        {
            lastTickMillis = System.currentTimeMillis();

            if (lastTickMillis > deadlineMillis)
            {

                if (this.turnPlayerId == MainMenu.currentTicket.imageCol)
                {
                    if (MainMenu.screenMode == 22)
                    {
                        Network.sendGameCommand((byte) 3, roomId, tableId);
                    }
                    else
                    {
                        Network.sendAction((short) 49, roomId, tableId);
                    }
                    this.turnPlayerId = -1; // Disable further actions
                }

                deadlineMillis = 0L;
            }
        }

        if (canLeave)
        {

            // During a hand the ready and start boxes are always hidden.
            this.readyBox.visible = false;
            this.readyBox.focused = false;

            this.startBox.visible = false;
            this.startBox.focused = false;

            // While a card is carried only the deselect key is offered, and the method returns
            // before the other keys are set.
            if (this.draggedIndex != -1)
            {
                leftSoftKey = null;
                rightSoftKey = null;
                centerSoftKey = this.deselectButton;

                return;
            }

            leftSoftKey = btnMain;

            // After the game ends only btnSettings is offered; paintSeatCards also stops drawing
            // timer bars while it is the center key.
            if (canStartGame)
            {
                leftSoftKey = null;
                centerSoftKey = btnSettings; // Restart button
                rightSoftKey = null;
            }
            else if (this.turnPlayerId == MainMenu.currentTicket.imageCol)
            {
                // On my turn hint goes on the right and the center key is play when any card is
                // selected, otherwise pass; pointer devices show the matching image box too.
                rightSoftKey = this.hintButton;

                if (this.hasPointerEvents)
                {
                    this.inviteBox.visible = true;
                    ((ImageButton) this.inviteBox).rightCommand = rightSoftKey;
                    centerSoftKey = null;
                }

                byte[] ids = ((CardPlayer)this.players.elementAt(this.seatOrder[0])).getSelectedIds();

                if (ids.length > 0)
                {
                    if (this.hasPointerEvents)
                    {
                        this.closeBox.visible = true;
                    }

                    centerSoftKey = this.playButton;
                }
                else
                {
                    if (this.hasPointerEvents)
                    {
                        this.menuBox.visible = true;
                    }

                    centerSoftKey = this.passButton;
                }
            }
            else
            {
                // Not my turn: the boxes are hidden again and only hint stays available.
                if (this.hasPointerEvents)
                {
                    this.showKickMenu();
                }

                rightSoftKey = this.hintButton;
                centerSoftKey = null;
            }
        }
        else
        {
            // Outside a hand btnSpecial is offered in modes 3, 12 and 22, with no right key and no
            // hint box.
            leftSoftKey = btnMain;

            switch (MainMenu.screenMode)
            {
            case 3:
            case 12:
            case 22:

                centerSoftKey = btnSpecial;

                break;
            default:

                break;
            }

            rightSoftKey = null;

            if (this.hasPointerEvents)
            {
                this.inviteBox.visible = false;
            }
        }

        updateGifts();
    }

    /**
     * Draws scene content and overlays.
     */
    public final void paintChildren()
    {
        // Translation and clip are reset to the full screen so seat positions are absolute; the
        // bet label goes at the top outside a hand and near the bottom during one.
        Display2.graphics.translate(-Display2.graphics.getTranslateX(), -Display2.graphics.getTranslateY());
        Display2.graphics.setClip(0, 0, Display2.screenWidth, Display2.screenHeight);

        // Draw table bet amount
        Resources.font.drawText(
            Display2.graphics,
            LocaleStrings.getString(60) + Formatter.formatCount((long) betMoney) + " " + LocaleStrings.getString(395),
            Display2.centerX, (!canLeave) ? Display2.topY - 15 : Display2.bottomY - 20,
            Graphics.HCENTER | Graphics.TOP);

        // Draw each player's cards
        for (int i = this.seatOrder.length - 1; i >= 0; i--)
        {
            // Seats are drawn from the last to 0, so my seat's cards end up on top.
            CardPlayer player = (CardPlayer) this.players.elementAt(this.seatOrder[i]);

            // Draw cards
            this.paintSeatCards(player.items, i, player);

            // Mark players who have passed
            int markSeat = i;

            // Mode 22 shifts the seat by 10 so cases 10 and 11 give the two-seat layout.
            if (MainMenu.screenMode == 22)
            {
                markSeat += 10;
            }

            // multiSelect serves as the passed flag (set in showTurnMessage), and a pass mark is
            // drawn beside that seat's avatar position.
            if (player != null && player.imageCol != -1 && player.multiSelect)
            {
                switch (markSeat)
                {
                case 3:
                    Display2.graphics.drawImage(Resources.passMarks[1], this.slotOffsetX,
                        PaintUtil.margin + 3 * Resources.font.getFontHeight() + 1, Graphics.LEFT | Graphics.TOP);
                    break;
                case 0:
                    Display2.graphics.drawImage(Resources.passMarks[1], this.slotOffsetX,
                        Display2.screenHeight - this.slotOffsetY - 40, Graphics.LEFT | Graphics.BOTTOM);
                    break;
                case 1:
                    Display2.graphics.drawImage(Resources.passMarks[1], Display2.screenWidth - this.slotOffsetX,
                        Display2.screenHeight - this.slotOffsetY - 40, Graphics.RIGHT | Graphics.BOTTOM);
                    break;
                case 2:
                    Display2.graphics.drawImage(Resources.passMarks[1], Display2.screenWidth - this.slotOffsetX,
                        PaintUtil.margin + 3 * Resources.font.getFontHeight() + 1, Graphics.RIGHT | Graphics.TOP);
                    break;
                case 10:
                    Display2.graphics.drawImage(Resources.passMarks[1], Display2.centerX,
                        Display2.screenHeight - PaintUtil.headerHeight - 15, Graphics.HCENTER | Graphics.TOP);
                    break;
                case 11:
                    Display2.graphics.drawImage(Resources.passMarks[1], Display2.centerX, 40,
                        Graphics.HCENTER | Graphics.TOP);
                    break;
                default:
                    break;
                }
            }

            this.paintPlayersWait(canLeave, i, player, 3, this.ownerId);
        }

        // Paint display cards area (cards played by all players)
        if (this.displayCards != null && !this.displayCards.isEmpty())
        {
            // Played cards are drawn at the current animated position; once the animation ends,
            // home snaps onto it so update() stops moving them.
            this.layoutDisplayCards();

            if (!this.animating)
            {
                this.homeX = this.targetX;
                this.homeY = this.targetY;
            }
        }

        // Paint bonus cards
        this.layoutBonusCards();

        // Paint ghost image if dragging
        Display2.graphics.setClip(0, 0, Display2.screenWidth, Display2.screenHeight - PaintUtil.titleHeight);

        // The ghost preview needs the last drag point more than 46 pixels above the hand row, my
        // turn, a valid selection and dragState 2 or 3. Cards are centered on the drag x 13 pixels
        // apart, e.g. three cards at x-13, x and x+13.
        if (this.dragStartY < CardPlayer.itemY - 36 - 10 && this.turnPlayerId == MainMenu.currentTicket.imageCol &&
            this.ghostCards != null && this.ghostCards.length > 0 && this.selectionType != -1 && this.dragState > 1)
        {
            // Draw ghost cards showing what will be played
            for (int i = 0; i < this.ghostCards.length; i++)
            {
                Card ghostCard = new Card(this.ghostCards[i]);
                ghostCard.posY = this.dragStartY;
                ghostCard.posX =
                    this.dragStartX + (i - (this.ghostCards.length >> 1)) * 13;
                ghostCard.setHighlight(0);
            }
        }

        if (deadlineMillis != 0L)
        {
            // Seconds left are rounded up by adding 1: 2.5 s left gives 3, 0.2 s gives 1.
            long timeLeft = (deadlineMillis - lastTickMillis) / 1000L + 1L;

            // The countdown effect appears only after startCountdown and with at least two seated
            // players.
            if (this.countdownVisible && timeLeft > 0L && this.isInGame() > 1)
            {
                this.showMoneyEffect(timeLeft);
            }
        }

        this.paintGifts();

        // The base class paints last, so its children and dialogs sit above the table.
        super.paintChildren();
    }

    /**
     * Lays out and draws the bonus cards.
     */
    private void layoutBonusCards()
    {

        // Spacing is (width - 60) / count + 1, capped at 12. At width 240 with 13 cards: 180 / 13
        // = 13, plus 1 gives 14, capped to 12; the row starts at centerX - 78 + 6 = centerX - 72.
        if (this.bonusCards != null && !this.bonusCards.isEmpty())
        {
            // Center the bonus cards on the table
            int spacing = (int)((Display2.screenWidth - 60) / this.bonusCards.size()) + 1;

            if (spacing > 12)
            {
                spacing = 12;
            }

            int startX =
                Display2.centerX - ((spacing * this.bonusCards.size()) >> 1) + 6;
            int startY = Display2.topY;

            for (int i = 0; i < this.bonusCards.size(); i++)
            {
                Card card = (Card)this.bonusCards.elementAt(i);

                card.posX = startX;
                card.posY = startY;
                startX += spacing;

                // Screens narrower than 150 draw every card compact; otherwise the last card is
                // drawn whole and the others overlapped by the spacing.
                if (Display2.screenWidth < 150)
                {
                    card.setCompact(0);
                }
                else if (i == this.bonusCards.size() - 1)
                {
                    card.setHighlight(0);
                }
                else
                {
                    card.spread(spacing, 0);
                }
            }
        }
    }

    /**
     * Lays out and draws the cards played on the table.
     */
    private void layoutDisplayCards()
    {
        // Fixed 12-pixel step centered on the animated position; four cards start at targetX - 24
        // + 6.
        int count = this.displayCards.size();
        int startX = this.targetX - ((12 * count) >> 1) + 6;
        int startY = this.targetY;

        for (int i = 0; i < count; i++)
        {
            Card card = (Card)this.displayCards.elementAt(i);

            card.posX = startX;
            card.posY = startY;
            startX += 12;

            if (Display2.screenWidth < 150)
            {
                card.setCompact(0);
            }
            else if (i == this.displayCards.size() - 1)
            {
                card.setHighlight(0);
            }
            else
            {
                card.spread(12, 0);
            }
        }
    }

    /**
     * Draws cards belonging to this player's seat.
     */
    private void paintSeatCards(Vector cards, int seatIdx, CardPlayer player)
    {
        // The timer is computed once per seat: seconds left go into timerText, and timeValue is
        // twice that. For example 15 s gives 30, so the grey overlay on the 40-pixel orange bar is
        // 10 high; at 20 s there is no grey.
        String timerText = "";
        int timeValue = 0;

        if (deadlineMillis != 0L)
        {
            long timeLeft = (deadlineMillis - lastTickMillis) / 1000L + 1L;
            timerText += timeLeft;

            timeValue =
                (40 * Integer.parseInt(timerText)) / 20;
        }

        int actualSeatIdx = seatIdx;

        if (MainMenu.screenMode == 22)
        {
            actualSeatIdx = seatIdx + 10;
        }

        // Empty seats, and every seat outside a hand, draw nothing here.
        if (player != null && player.imageCol != -1)
        {
            if (canLeave)
            {

                switch (actualSeatIdx)
                {
                case 0:

                    // My hand: small screens draw each card compact; otherwise a card is drawn
                    // overlapped when spacing is at most half the card width, unless it is the
                    // last, selected, just left of the carried card, or under the cursor, which
                    // are drawn whole. With listWidth 55 the threshold is 27.
                    if (cards != null && !cards.isEmpty())
                    {

                        for (int j = 0; j < cards.size(); j++)
                        {
                            Card card = (Card)cards.elementAt(j);

                            if (Display2.screenWidth < 150)
                            {
                                card.setCompact((j == this.selectedCard) ? 1 : 0);
                            }
                            else if (CardPlayer.itemSpacing <= (CardPlayer.listWidth >> 1) &&
                                j != cards.size() - 1 && !card.selected && j != (this.draggedIndex - 1) &&
                                j != this.selectedCard)
                            {
                                card.spread(CardPlayer.itemSpacing,
                                    (j == this.selectedCard) ? 1 : 0);
                            }
                            else
                            {
                                card.setHighlight((j == this.selectedCard) ? 1 : 0);
                            }
                        }
                    }

                    // The avatar is drawn only while seatIndex is set; startTurn sets it to -1 for
                    // everyone, and onGameState and onPlayerFinished assign it.
                    if (player.seatIndex != -1)
                    {
                        Resources.avatars.drawAvatar(Display2.graphics, player.seatIndex, this.slotOffsetX,
                            Display2.screenHeight - this.slotOffsetY - 40, 0,
                            Graphics.LEFT | Graphics.BOTTOM);
                    }

                    // A timer bar beside the seat whose turn it is, hidden once the restart key is
                    // showing.
                    if (player.imageCol == this.turnPlayerId && centerSoftKey != this.btnSettings)
                    {
                        // Draw timer bar
                        Display2.graphics.setColor(0xD54A00);
                        Display2.graphics.fillRoundRect(2, Display2.screenHeight - 73 - 40, 8, 40, 4, 4);
                        Display2.graphics.setColor(0x9B9B9B);
                        Display2.graphics.fillRoundRect(2, Display2.screenHeight - 73 - 40, 8, 40 - timeValue,
                            4, 4);
                    }

                    break;
                case 1:

                    // Draw avatar
                    if (player.seatIndex != -1)
                    {
                        Resources.avatars.drawAvatar(Display2.graphics, player.seatIndex,
                            Display2.screenWidth - this.slotOffsetX,
                            Display2.screenHeight - this.slotOffsetY - 40, 0,
                            Graphics.RIGHT | Graphics.BOTTOM);
                    }

                    if (player.imageCol == this.turnPlayerId && centerSoftKey != this.btnSettings)
                    {
                        // Draw timer bar
                        Display2.graphics.setColor(0xD54A00);
                        Display2.graphics.fillRoundRect(Display2.screenWidth - 10, Display2.screenHeight - 73 - 40,
                            8, 40, 4, 4);

                        Display2.graphics.setColor(0x9B9B9B);
                        Display2.graphics.fillRoundRect(Display2.screenWidth - 10, Display2.screenHeight - 73 - 40,
                            8, 40 - timeValue, 4, 4);
                    }

                    break;
                case 2:

                    // Draw avatar
                    if (player.seatIndex != -1)
                    {
                        Resources.avatars.drawAvatar(Display2.graphics, player.seatIndex,
                            Display2.screenWidth - this.slotOffsetX, PaintUtil.margin + 3 * Resources.font.getFontHeight() + 1, 0,
                            Graphics.RIGHT | Graphics.TOP);
                    }

                    if (player.imageCol == this.turnPlayerId && centerSoftKey != this.btnSettings)
                    {
                        // Draw timer bar
                        Display2.graphics.setColor(0xD54A00);
                        Display2.graphics.fillRoundRect(Display2.screenWidth - 10, 1, 8, 40, 4, 4);

                        Display2.graphics.setColor(0x9B9B9B);
                        Display2.graphics.fillRoundRect(Display2.screenWidth - 10, 1, 8, 40 - timeValue, 4,
                            4);
                    }

                    break;
                case 3:

                    // Draw avatar
                    if (player.seatIndex != -1)
                    {
                        Resources.avatars.drawAvatar(Display2.graphics, player.seatIndex, this.slotOffsetX,
                            PaintUtil.margin + 3 * Resources.font.getFontHeight() + 1, 0,
                            Graphics.LEFT | Graphics.TOP);
                    }

                    if (player.imageCol == this.turnPlayerId && centerSoftKey != this.btnSettings)
                    {
                        // Draw timer bar
                        Display2.graphics.setColor(0xD54A00);
                        Display2.graphics.fillRoundRect(2, 1, 8, 40, 4, 4);
                        Display2.graphics.setColor(0x9B9B9B);
                        Display2.graphics.fillRoundRect(2, 1, 8, 40 - timeValue, 4, 4);
                    }

                    break;
                // Mode 22 own seat: same hand drawing as seat 0, but the timer is a box with the
                // number of seconds under the hand.
                case 10:

                    if (cards != null && !cards.isEmpty())
                    {

                        for (int j = 0; j < cards.size(); j++)
                        {
                            Card card = (Card)cards.elementAt(j);

                            if (Display2.screenWidth < 150)
                            {
                                card.setCompact((j == this.selectedCard) ? 1 : 0);
                            }
                            else if (CardPlayer.itemSpacing <= (CardPlayer.listWidth >> 1) &&
                                j != cards.size() - 1 && !card.selected && j != (this.draggedIndex - 1) &&
                                j != this.selectedCard)
                            {
                                card.spread(CardPlayer.itemSpacing,
                                    (j == this.selectedCard) ? 1 : 0);
                            }
                            else
                            {
                                card.setHighlight((j == this.selectedCard) ? 1 : 0);
                            }
                        }
                    }

                    if (player.seatIndex != -1)
                    {
                        Resources.avatars.drawAvatar(Display2.graphics, player.seatIndex, this.slotOffsetX,
                            Display2.screenHeight - this.slotOffsetY - 40, 0,
                            Graphics.LEFT | Graphics.BOTTOM);
                    }

                    if (player.imageCol == this.turnPlayerId && centerSoftKey != this.btnSettings)
                    {
                        int yPos = Display2.screenHeight - PaintUtil.headerHeight - 15;
                        Display2.graphics.setColor(0x330000);
                        Display2.graphics.fillRect(Display2.centerX - 10, yPos, 20, 15);
                        Display2.graphics.setColor(0xFFFFFF);
                        Display2.graphics.drawRect(Display2.centerX - 10, yPos, 20, 15);
                        Resources.font.drawText(Display2.graphics, timerText, Display2.centerX, yPos + 1,
                            Graphics.HCENTER | Graphics.TOP);
                    }

                    break;
                // Mode 22 opponent at the top center, with its seconds box below the avatar.
                case 11:

                    if (player.seatIndex != -1)
                    {
                        Resources.avatars.drawAvatar(Display2.graphics, player.seatIndex, Display2.centerX, 20, 0,
                            Graphics.HCENTER | Graphics.TOP);
                    }

                    if (player.imageCol == this.turnPlayerId && centerSoftKey != this.btnSettings)
                    {
                        int yPos = 39;
                        Display2.graphics.setColor(0xFFFCAD);
                        Display2.graphics.fillRect(Display2.centerX - 10, yPos, 20, 15);
                        Display2.graphics.setColor(0x051300);
                        Display2.graphics.drawRect(Display2.centerX - 10, yPos, 20, 15);
                        Resources.altFont.drawText(Display2.graphics, timerText, Display2.centerX, yPos + 1,
                            Graphics.HCENTER | Graphics.TOP);
                    }

                    break;
                default:

                    break;
                }
            }
        }
    }

    /**
     * Shows bonus cards beside board for game bonuses.
     */
    public final void showBonusCards(int playerId, byte[] cardIds)
    {
        // The revealed ids are sorted, turned into the bonus row, and that player's hand is
        // emptied so only the revealed cards show.
        NinePatch.sortBytes(cardIds);

        // Add bonus cards to display
        this.bonusCards = new Vector();
        for (int i = 0; i < cardIds.length; i++)
        {
            this.bonusCards.addElement(new Card(cardIds[i]));
        }

        for (int i = 0; i < this.players.size(); i++)
        {
            CardPlayer player = (CardPlayer) this.players.elementAt(i);

            if (player.imageCol == playerId && player.items != null)
            {
                player.items.removeAllElements();
            }
        }
    }

    /**
     * Starts a new hand: deals my cards and starts the countdown.
     */
    public final void startTurn(int playerId, byte seconds, Vector cards)
    {
        // New deal: pass flags cleared and ready/start boxes hidden, and canLeave true marks the
        // hand as running.
        this.clearPlayFlags();

        this.readyBox.focused = false;
        this.readyBox.visible = false;

        this.startBox.focused = false;
        this.startBox.visible = false;

        canLeave = true;

        this.hintShown = false;

        if (this.autoSort && playerId == MainMenu.currentTicket.imageCol && MainMenu.screenMode != 22)
        {
            for (int i = 0; i < cards.size(); i++)
            {
                Card card = (Card)cards.elementAt(i);

                if (card.value == 0)
                {
                    this.hintShown = true;

                    break;
                }
            }
        }

        // A new deal starts with no bonus row and a clear table.
        this.bonusCards = null;

        this.displayCards = new Vector();
        this.lastPlayType = -1;
        this.lastPlayedCards = new byte[0];
        canStartGame = false;

        // My cards are sorted in ascending order before they become my hand.
        sortCardsByRank(cards);

        String playerName = "";
        for (int j = 0; j < this.players.size(); j++)
        {
            CardPlayer player = (CardPlayer) this.players.elementAt(j);
            player.seatIndex = -1;

            if (player.imageCol == playerId)
            {
                playerName = player.getLabel();
            }

            if (player.imageCol == MainMenu.currentTicket.imageCol)
            {
                player.items = cards;
                player.layoutItems();
            }
            else
            {
                player.items = new Vector();

                for (int k = 0; k < 13; k++)
                {
                    Card card = new Card((byte)-1);
                    player.items.addElement(card);
                }
            }
        }

        // Deadline in milliseconds, e.g. 20 seconds gives now + 20000.
        this.timeoutSeconds = seconds;
        deadlineMillis =
            System.currentTimeMillis() + seconds * 1000;

        // Show pass key when I start (only if keys mode)
        if (playerId == MainMenu.currentTicket.imageCol && !this.hasPointerEvents)
        {
            rightSoftKey = this.passButton;
        }

        // Show start game message
        String message = playerName + LocaleStrings.getString(117);
        TipBubble.showMessage(message);

        // Clear the play count at the start of new hand
        this.playCount = 0;
        this.lastPlayType = -1;
        this.lastPlayedCards = new byte[0];
        this.selectedCard = 0; // Reset card selection

        this.turnPlayerId = playerId;
        this.refreshGiftLocations();
        this.countdownVisible = false;
    }

    /**
     * Notifies that turn change occurred and updates display.
     */
    public final void onCardsPlayed(int playerId, byte[] cardIds, int nextPlayerId)
    {
        // Focus is cleared from all boxes and any dialog is closed before the play is applied.
        this.closeBox.focused = false;
        this.menuBox.focused = false;

        if (this.inviteBox.focused)
        {
            this.inviteBox.focused = false;
        }

        hideDialog();

        for (int i = 0; i < this.seatOrder.length; i++)
        {
            // When the play was mine, the first pass handles seatOrder[0]: my selected cards are
            // activated, my pass flag is cleared, and the loop stops.
            CardPlayer player = (CardPlayer) this.players.elementAt(this.seatOrder[i]);

            if (playerId == MainMenu.currentTicket.imageCol)
            {
                player.activateSelected();
                player.multiSelect = false;

                break;
            }
        }

        // Check if all other players have passed
        int placeCount = 0;
        int passCount = 0;

        for (int i = 0; i < this.seatOrder.length; i++)
        {
            // Counts seated players holding a hand, minus seats whose player matches
            // seatPlayerIds, and counts pass flags. When the passes reach that count minus one,
            // every flag is cleared: e.g. 4 playing, none recorded, 3 passed gives 3 >= 3.
            CardPlayer player = (CardPlayer) this.players.elementAt(this.seatOrder[i]);

            if (player != null && player.imageCol != -1)
            {
                if (player.items != null)
                {
                    placeCount++;
                }
            }

            if (player != null && player.imageCol != -1)
            {
                if (player.imageCol == this.seatPlayerIds[i])
                {
                    placeCount--;
                }
            }

            if (player != null && player.multiSelect)
            {
                passCount++;
            }
        }

        if (passCount >= (placeCount - 1))
        { // Reset all
            for (int i = 0; i < this.players.size(); i++)
            {
                CardPlayer player = (CardPlayer) this.players.elementAt(this.seatOrder[i]);

                if (player != null && player.imageCol != -1)
                {
                    player.multiSelect = false;
                }
            }
        }

        // The play is shown and the turn handed on; the deadline restarts from timeoutSeconds,
        // which falls back to 20 when 0.
        this.applyPlayedCards(playerId, cardIds, nextPlayerId);

        if (this.timeoutSeconds == 0)
        {
            this.timeoutSeconds = 20;
        }

        deadlineMillis = System.currentTimeMillis() + this.timeoutSeconds * 1000;

    }

    /**
     * Refreshes board visuals with cards and local player state.
     */
    public final void onGameState(int timeoutSeconds, int sitOutPlayer, byte[] lastPlayedCardIds,
        int lastPlayerId, Vector myCards, int currentCount, int[] playerIds, byte[] cardCounts, boolean[] playFlags)
    {
        // Restores a running hand from a full snapshot: the current deadline comes from
        // currentCount, while timeoutSeconds is kept for later turns.
        canLeave = true;
        this.timeoutSeconds = timeoutSeconds;
        deadlineMillis = System.currentTimeMillis() + currentCount * 1000;

        // Give my player the dealt cards
        for (int i = 0; i < this.players.size(); i++)
        {
            // Only my own entry gets myCards and a layout; other hands keep whatever items they
            // had.
            CardPlayer player = (CardPlayer) this.players.elementAt(i);

            if (player.imageCol != -1)
            {
                if (player.imageCol == MainMenu.currentTicket.imageCol)
                {
                    player.items = myCards;
                    player.layoutItems();

                    break;
                }
            }
        }

        // sitOutPlayer's cards are shown as the last play and lastPlayerId gets the turn.
        this.applyPlayedCards(sitOutPlayer, lastPlayedCardIds, lastPlayerId);

        for (int i = 0; i < this.seatOrder.length; i++)
        {
            // For each seated seat, the matching index j in the parallel arrays supplies seatIndex
            // (cardCounts), the pass flag (playFlags) and the seatPlayerIds entry; ready is
            // cleared. The arrays must be at least as long as playerIds.
            CardPlayer player = (CardPlayer) this.players.elementAt(this.seatOrder[i]);

            if (player.imageCol != -1)
            {

                for (int j = 0; j < playerIds.length; j++)
                {

                    if (player.imageCol == playerIds[j] && playerIds[j] != -1)
                    {
                        player.seatIndex = cardCounts[j];
                        player.ready = false;
                        player.multiSelect = playFlags[j];
                        this.seatPlayerIds[i] = playerIds[j];

                        break;
                    }
                }
            }
        }

        // Clear display cards if everyone played
        if (sitOutPlayer == lastPlayerId)
        {
            if (sitOutPlayer == MainMenu.currentTicket.imageCol)
            {
                this.displayCards.removeAllElements();
                this.lastPlayType = -1;
                this.lastPlayedCards = new byte[0];
            }
        }
    }

    /**
     * Shows cards played by a player and hands the turn to the next one.
     */
    private void applyPlayedCards(int sitOutPlayer, byte[] lastPlayedCardIds, int lastPlayerId)
    {
        // Any arriving play ends the value-0 rule.
        this.hintShown = false;

        if (sitOutPlayer != MainMenu.currentTicket.imageCol)
        {
            // Find seat index for sitOutPlayer
            int seatIdx = 0;

            // Another player's cards start from their seat; when no seat matches, seatIdx ends at
            // seatOrder.length and the previous start position is kept.
            for (seatIdx = 0; seatIdx < this.seatOrder.length; seatIdx++)
            {
                CardPlayer player = (CardPlayer) this.players.elementAt(this.seatOrder[seatIdx]);

                if (player.imageCol == sitOutPlayer)
                {
                    break;
                }
            }

            // Animate card flying from that seat
            this.showPlayedCards(lastPlayedCardIds, seatIdx);
        }
        else
        {
            // My player - animate from my seat (0)
            this.showPlayedCards(lastPlayedCardIds, 0);

            // Update my player's cards
            ((CardPlayer)this.players.elementAt(this.seatOrder[0]))
                .removeItemsByIds(lastPlayedCardIds);

            ((CardPlayer)this.players.elementAt(this.seatOrder[0])).layoutItems();
            // After my played ids are removed and the hand laid out again, the cursor goes back to
            // 0 so it stays inside the smaller hand.
            this.selectedCard = 0; // Reset card selection
        }

        this.turnPlayerId = lastPlayerId;

        // On my turn the right key is pass when nothing is selected and play otherwise, with the
        // matching image box on pointer devices.
        if (this.turnPlayerId == MainMenu.currentTicket.imageCol)
        {
            byte[] ids = ((CardPlayer)this.players.elementAt(this.seatOrder[0])).getSelectedIds();

            if (ids.length == 0)
            {
                if (this.hasPointerEvents)
                {
                    this.menuBox.visible = true;
                }

                rightSoftKey = this.passButton;
            }
            else
            {
                if (this.hasPointerEvents)
                {
                    this.closeBox.visible = true;
                }

                rightSoftKey = this.playButton;
            }
        }
        else
        {
            rightSoftKey = null;
        }
    }

    /**
     * Assigns player list and synchronizes seats with server roster.
     */
    public final void setPlayers(byte betSize, byte betIndex, int roomId, int tableId, Vector players, int householdId)
    {
        // The base class stores the roster first; mySeat is then the index of my entry in the
        // players list, which onSitOut uses.
        super.setPlayers(betSize, betIndex, roomId, tableId, players, householdId);

        // Find my seat
        for (int i = 0; i < players.size(); i++)
        {
            Player2 player = (Player2) players.elementAt(i);

            if (player.imageCol == MainMenu.currentTicket.imageCol)
            {
                this.mySeat = i;
                break;
            }
        }

        // Clear bonus cards when joining
        this.bonusCards = null;

        // Mode 22 uses a two-entry seatOrder, which must exist before updateSeatOrder fills it.
        if (MainMenu.screenMode == 22)
        {
            this.seatOrder = new int[2];
        }

        this.updateSeatOrder();

        // Joining resets auto-sort and the lock, and canLeave false means no hand is running.
        this.autoSort = true;
        this.passLocked = false;

        canLeave = false;
    }

    /**
     * Clears the pass flags of all seats.
     */
    private void clearPlayFlags()
    {
        // Clears the pass flag and the recorded player id for every seat position.
        for (int i = 0; i < this.seatOrder.length; i++)
        {
            CardPlayer player = (CardPlayer)this.players.elementAt(this.seatOrder[i]);
            player.multiSelect = false;
            this.seatPlayerIds[i] = -1;
        }
    }

    /**
     * If the given player has passed, clears everyone's pass flag and returns true.
     */
    private boolean hasSeatPlayed(int sitOutPlayer)
    {
        // When the given player's flag is set, every seated player's flag is cleared and true is
        // returned; otherwise false. showTurnMessage calls it with the next player and ignores the
        // result.
        for (int i = 0; i < this.players.size(); i++)
        {
            CardPlayer player = (CardPlayer) this.players.elementAt(this.seatOrder[i]);

            if (player.imageCol == sitOutPlayer)
            {
                if (player.multiSelect)
                {
                    for (int j = 0; j < this.players.size(); j++)
                    {
                        CardPlayer player2 = (CardPlayer) this.players.elementAt(j);

                        if (player2 != null && player2.imageCol != -1)
                        {
                            player2.multiSelect = false;
                        }
                    }

                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Handles a player passing and hands the turn to the next player.
     */
    public final void showTurnMessage(int sitOutPlayer, int nextPlayerId, boolean cleared)
    {
        // A player passed: close any dialog, unfocus the pass box and hide the hint box.
        hideDialog();
        int i = 0;

        String message;

        this.menuBox.focused = false;

        this.inviteBox.visible = false;
        this.inviteBox.focused = false;

        // Mark the passing player
        for (int j = 0; j < this.seatOrder.length; j++)
        {
            // Sets the pass mark that paintChildren draws and onCardsPlayed counts.
            CardPlayer player = (CardPlayer) this.players.elementAt(this.seatOrder[j]);

            if (player != null && player.imageCol == sitOutPlayer)
            {
                player.multiSelect = true;
            }
        }

        if (sitOutPlayer != MainMenu.currentTicket.imageCol)
        {
            for (i = 0; i < this.seatOrder.length; i++)
            {
                CardPlayer player = (CardPlayer) this.players.elementAt(this.seatOrder[i]);

                if (player.imageCol == sitOutPlayer)
                {
                    break;
                }
            }
        }

        String playerName = "";
        int playerId = sitOutPlayer;

        for (int j = 0; j < this.players.size(); j++)
        {
            // Message 111 is used when the player has no name in the list, and 335 (also the
            // wide-screen pass label) otherwise.
            CardPlayer player = (CardPlayer) this.players.elementAt(j);

            if (player.imageCol == playerId)
            {
                playerName = player.getLabel();
                break;
            }
        }

        if (playerName.equals(""))
        {
            message = LocaleStrings.getString(111);
        }
        else
        {
            message = LocaleStrings.getString(335);
        }

        // The bubble appears only while this screen is active. Mode 22 maps seat 1 to position 2;
        // otherwise seat 1, or seat 0 during a hand, uses 12 + seat and the rest 8 + seat, e.g.
        // seat 3 gives 11.
        if (Display2.isActive(this))
        {
            // Show message bubble
            TipBubble bubble = new TipBubble();
            bubble.setText2(message);

            if (MainMenu.screenMode == 22)
            {
                if (i == 1)
                {
                    i = 2;
                }

                bubble.show(30, i);
            }
            else
            {
                bubble.show(30,
                    ((this.canLeave && i == 0) || i == 1) ? 12 + i : 8 + i);
            }
        }

        // The turn moves to nextPlayerId before the table and keys are updated.
        this.turnPlayerId = nextPlayerId;

        // When the round is cleared, mode 12 during a hand activates my selected cards, and the
        // table is emptied so the next player leads freely.
        if (cleared)
        {
            // Everyone passed - clear display cards
            if (MainMenu.screenMode == 12)
            {

                if (this.canLeave)
                {
                    ((CardPlayer) this.players.elementAt(this.seatOrder[0])).activateSelected();
                }
            }

            this.displayCards = new Vector();
            this.lastPlayType = -1;
            this.lastPlayedCards = new byte[0];
        }

        // On my turn, key-only devices get pass when nothing is selected and pointer devices get
        // play when something is; in the other two combinations the right key is left as it was.
        if (this.turnPlayerId == MainMenu.currentTicket.imageCol)
        {
            byte[] ids = ((CardPlayer)this.players.elementAt(this.seatOrder[0])).getSelectedIds();

            if (ids.length == 0)
            {
                if (!this.hasPointerEvents)
                {
                    rightSoftKey = this.passButton;
                }
            }
            else
            {
                if (this.hasPointerEvents)
                {
                    rightSoftKey = this.playButton;
                }
            }
        }
        else
        {
            rightSoftKey = null;
        }

        // The deadline restarts for the next player, and a pass flag on that player clears
        // everyone's flags.
        deadlineMillis =
            System.currentTimeMillis() + this.timeoutSeconds * 1000;

        this.hasSeatPlayed(nextPlayerId);
    }

    /**
     * Records a player's finishing rank and score.
     */
    public final void onPlayerFinished(int playerId, byte rank, int points, int scoreChange)
    {
        // Finds the finisher's seat: seatIndex takes the rank, ready is cleared, and the score
        // changes by scoreChange clamped at 0 (300 with -500 gives 0). The id is recorded and
        // playCount grows.
        int i = 0;

        while (i < this.seatOrder.length)
        {
            CardPlayer player = (CardPlayer) this.players.elementAt(this.seatOrder[i]);

            if (player.imageCol != playerId)
            {
                i++;
                continue;
            }

            player.seatIndex = rank;
            player.ready = false;

            int score = player.getScore() + scoreChange;

            if (score < 0)
            {
                score = 0;
            }

            this.seatPlayerIds[i] = playerId;
            player.setScore(score);
            player.setPoints(points);
            this.playCount++;

            break;
        }

        // After more than two finishers, my seat records a win when its rank is 0, or, after more
        // than three, when it is 1.
        for (int j = 0; j < this.seatOrder.length; j++)
        {
            CardPlayer player = (CardPlayer) this.players.elementAt(this.seatOrder[j]);

            if (player != null && player.imageCol != -1 && this.playCount > 2)
            {
                if (player.seatIndex == 0 && this.playCount > 2 && MainMenu.currentTicket.imageCol == this.seatPlayerIds[j])
                {
                    MainMenu.recordWin();
                }
                else if (player.seatIndex == 1 && this.playCount > 3 &&
                    MainMenu.currentTicket.imageCol == this.seatPlayerIds[j])
                {
                    MainMenu.recordWin();
                }
            }
        }
    }

    /**
     * Marks the game as ended.
     */
    public final void onGameEnded()
    {
        // canStartGame switches update() to the restart key and lets a tap restart; any carried
        // card is dropped.
        canStartGame = true;
        this.draggedIndex = -1;
    }

    /**
     * Shows a message at my seat and gives me the turn.
     */
    public final void onMyTurn(String text)
    {
        // Shows the text at my seat position and gives me the turn; the deadline is left
        // unchanged.
        TipBubble bubble = new TipBubble();
        bubble.setText2(text);
        bubble.show(50, 0);
        this.turnPlayerId = MainMenu.currentTicket.imageCol;
    }

    /**
     * Shows a chat bubble next to the sender's seat.
     */
    public final void onChat(int playerId, String text)
    {
        // Searches the seats from last to first; seat stays -1 when the sender is not seated, and
        // the position mapping matches the one in showTurnMessage.
        int seat = -1;
        int length = this.seatOrder.length;

        while (--length >= 0)
        {
            if (((CardPlayer) this.players.elementAt(this.seatOrder[length])).imageCol == playerId)
            {
                seat = length;
                break;
            }
        }

        TipBubble bubble = new TipBubble();
        bubble.setText2(text);

        if (MainMenu.screenMode == 22)
        {
            if (seat == 1)
            {
                seat = 2;
            }

            bubble.show(40, seat);

            return;
        }

        bubble.show(40, ((canLeave && (seat == 0 || seat == 1)) ? 12 : 8) + seat);
    }

    /**
     * Loads card and mark images on show, and duel images only in mode 22; onClosed frees the same
     * set, so the load and free calls must stay paired per mode.
     */
    public final void onShowed()
    {
        super.onShowed();
        Resources.loadCardImages();
        Resources.loadMarkImages();

        if (MainMenu.screenMode == 22)
        {
            Resources.loadDuelImages();
        }
    }

    /**
     * Frees what onShowed loaded, with the same mode 22 check.
     */
    public final void onClosed()
    {
        super.onClosed();
        Resources.freeCardImages();
        Resources.freeMarkImages();

        if (MainMenu.screenMode == 22)
        {
            Resources.freeDuelImages();
        }
    }

    /**
     * Dispatches the board's commands.
     */
    public final void actionPerformed(Object o)
    {
        // The argument is an Object[] whose first element is the Command that fired.
        Command command = (Command) ((Object[]) o)[0];

        switch (command.id)
        {
        case 105:

            this.playSelection();

            return;
        // Drops the carried card back onto the row; update() offers this command only while
        // draggedIndex is valid.
        case 107:
        {
            // Drop the lifted card
            Vector myCards = ((CardPlayer) this.players.elementAt(this.seatOrder[0])).items;
            Card card = (Card) myCards.elementAt(this.draggedIndex);
            card.posY = CardPlayer.itemY;
            this.draggedIndex = -1;

            return;
        }
        case 108:

            // Pass is never sent directly; the confirm's accept action is leaveButton (case 109).
            Dialog.showConfirm(LocaleStrings.getString(90), this.leaveButton, null, Command.cancelCommand);

            return;
        case 109:

            // Confirmed pass: turn -1 and the value-0 rule ends, then the same mode-specific pass
            // as the timeout in update() is sent and the current screen's dialog is closed.
            this.turnPlayerId = -1;
            this.hintShown = false;

            switch (MainMenu.screenMode)
            {
            case 3:
            case 12:

                Network.sendAction((short) 49, roomId, tableId);

                break;
            case 22:

                Network.sendGameCommand((byte) 3, roomId, tableId);

                break;
            default:

                break;
            }

            ((BaseScreen) Display2.getCurrentScreen()).hideDialog();

            return;
        case 110:
        {
            // With no hint on my turn the pass confirm opens instead; otherwise the selection is
            // re-read and the cursor moves to hint[0].
            byte[] hint = NinePatch.findHint(this.lastPlayedCards,
                (CardPlayer) this.players.elementAt(this.seatOrder[0]));

            if (hint == null &&
                ((CardPlayer) this.players.elementAt(this.seatOrder[0])).imageCol == this.turnPlayerId)
            {
                Dialog.showConfirm(LocaleStrings.getString(90), this.leaveButton, null, Command.cancelCommand);

                break;
            }

            this.currentSelection = ((CardPlayer) this.players.elementAt(this.seatOrder[0])).getSelectedIds();
            this.selectionType = NinePatch.classify(this.currentSelection);

            if (hint != null)
            {
                this.selectedCard = hint[0];
            }

            return;
        }
        default:

            // Any other command goes to the base class.
            super.actionPerformed(o);

            break;
        }
    }

    /**
     * Builds the options menu.
     */
    protected final void onMenu()
    {
        Vector menuItems = new Vector();

        if (MainMenu.screenMode == 22)
        {
            // Mode 22 adds a mode item before options and back.
            menuItems.addElement(btnMode);
        }

        menuItems.addElement(btnOptions);
        menuItems.addElement(btnBack);
        showMenu(menuItems, 0);
    }

    /**
     * Clears the finished game so a new one can start.
     */
    protected final void onRestart()
    {
        // Pointer devices lose the restart key, the table state is reset and gift positions are
        // recomputed for the new layout.
        if (this.hasPointerEvents)
        {
            centerSoftKey = null;
        }

        resetRound();
        this.refreshGiftLocations();
    }

    /**
     * Processes join event and records player information.
     */
    public final void onSomeOneJoinBoard(int newPlayerId, Player2 player)
    {
        // A join resets auto-sort, adds the player, reorders seats and moves gift positions.
        this.autoSort = true;
        this.addPlayer(newPlayerId, (CardPlayer) player);
        this.updateSeatOrder();
        this.refreshGiftLocations();
    }

    /**
     * Updates view state after someone leaves.
     */
    public final void onSomeOneLeaveBoard(int sitOutPlayer, int nextPlayerId)
    {
        this.autoSort = true;
        // The seats are reordered only outside a hand, so positions stay fixed while cards are in
        // play. Ownership then goes to nextPlayerId, and a leaver still in the list gets seatIndex
        // 3.
        this.removePlayer(sitOutPlayer);

        if (!canLeave)
        {
            this.updateSeatOrder();
            this.refreshGiftLocations();
        }

        this.setOwner(nextPlayerId);

        for (int i = 0; i < this.players.size(); i++)
        {
            Player2 player = (Player2) this.players.elementAt(i);

            if (player.imageCol == sitOutPlayer)
            {
                player.seatIndex = 3;
            }
        }
    }

    /**
     * Updates a player's ready flag in seat list.
     */
    public final void onSomeOneReady(int playerId, boolean isReady)
    {
        // Applies the ready state reported by the server, including my own after onSitOut.
        this.setReady(playerId, isReady);
    }

    /**
     * Tracks pointer presses for card selection and action activation.
     */
    public final void pointerPressed(int px, int py)
    {
        // Open dialogs and popups take every press.
        if ((this.dialog != null && this.dialog.visible) || BaseScreen.activeDialog != null || popup != null)
        {
            super.pointerPressed(px, py);
            return;
        }

        if (canLeave)
        {
            // During a hand: once the game is over, a tap restarts; presses in the bottom title
            // bar go to the base class.
            if (canStartGame)
            {
                // Game over: start again
                onRestart();

                return;
            }

            if (py > Display2.screenHeight - PaintUtil.titleHeight)
            {
                super.pointerPressed(px, py);
                return;
            }

            // Check if pressing on a card
            Vector items =
                ((CardPlayer)this.players.elementAt(this.seatOrder[0])).items;

            if (items != null)
            {

                // Hit-testing runs from the last card down, because later cards are drawn over
                // earlier ones. The hit box is 54x72 around posX/posY; a hit resets the swipe
                // state, sets dragState 1 and toggles that card.
                for (int i = items.size(); --i >= 0;)
                {
                    Card card = (Card)items.elementAt(i);

                    if (px >= card.posX - 27 && px < card.posX + 27 &&
                        py > card.posY - 36 && py < card.posY + 36)
                    {
                        this.selectedCard = i;
                        this.longPressActive = false;
                        this.lastDragIndex = -1;
                        this.dragDirection = 0;
                        this.cardLifted = false;
                        this.dragState = 1; // Drag state

                        this.showTransferMenu();

                        return;
                    }
                }
            }
        }
        else if (!this.passLocked && canStartGame)
        {
            // Outside a hand, a tap restarts a finished game unless passLocked is set.
            onRestart();

            return;
        }

        super.pointerPressed(px, py);
    }

    /**
     * Processes drag input over the hand and toward the table.
     */
    public final void pointerDragged(int px, int py)
    {
        // Drags over the bottom title bar are passed to the base class as a release.
        if (py > Display2.screenHeight - PaintUtil.titleHeight)
        {
            super.pointerReleased(px, py);
            return;
        }

        if (!canLeave)
        {
            super.pointerDragged(px, py);
            return;
        }

        // Long press/drag in card area
        if (this.longPressActive && py > CardPlayer.itemY - 36)
        {
            // Long-press mode: more than 27 pixels from the anchor moves the cursor one slot
            // (wrapping) or the carried card one slot (stopping at the ends), and only a
            // carried-card step moves the anchor.
            Vector items =
                ((CardPlayer)this.players.elementAt(this.seatOrder[0])).items;

            if ((px < this.dragAnchorX) && (this.dragAnchorX - px) > 27)
            {

                if (this.draggedIndex == -1)
                {
                    this.selectedCard--;

                    if (this.selectedCard < 0)
                    {
                        this.selectedCard = items.size() - 1;
                    }
                }
                else if (this.draggedIndex > 0)
                {
                    Card prev2 = (Card)items.elementAt(this.draggedIndex - 1);
                    Card prev1 = (Card)items.elementAt(this.draggedIndex);

                    items.setElementAt(items.elementAt(this.draggedIndex),
                        this.draggedIndex - 1);

                    items.setElementAt(prev2, this.draggedIndex);

                    this.draggedIndex--;
                    this.selectedCard = this.draggedIndex;
                    this.dragAnchorX = px;

                    prev2.posX += CardPlayer.itemSpacing;
                    prev1.posX -= CardPlayer.itemSpacing;
                }
            }
            else if ((px > this.dragAnchorX) && ((px - this.dragAnchorX) > 27))
            {

                if (this.draggedIndex == -1)
                {

                    // Move right
                    this.selectedCard++;

                    if (this.selectedCard >= items.size())
                    {
                        this.selectedCard = 0;
                    }
                }
                else if (this.draggedIndex < items.size() - 1)
                {
                    Card prev2 = (Card)items.elementAt(this.draggedIndex + 1);
                    Card prev1 = (Card)items.elementAt(this.draggedIndex);

                    items.setElementAt(items.elementAt(this.draggedIndex),
                        this.draggedIndex + 1);

                    items.setElementAt(prev2, this.draggedIndex);

                    this.draggedIndex++;
                    this.selectedCard = this.draggedIndex;
                    this.dragAnchorX = px;

                    prev2.posX -= CardPlayer.itemSpacing;
                    prev1.posX += CardPlayer.itemSpacing;
                }
            }

            return;
        }

        // Drag across cards to select them
        if (py > CardPlayer.itemY - 36)
        {

            // Swipe selection over the hand row: any drag here ends long-press mode.
            this.longPressActive = false;

            // Track which card is under pointer
            Vector items =
                ((CardPlayer)this.players.elementAt(this.seatOrder[0])).items;

            if (items != null)
            {

                for (int i = items.size(); --i >= 0;)
                {
                    Card card = (Card)items.elementAt(i);

                    if (px > card.posX - 27 && px < card.posX + 27)
                    {
                        if (py > card.posY - 36 && py < card.posY + 36)
                        {

                            // On entering a new card: if the swipe reverses, the previous card is
                            // toggled back. Example: press 3, swipe to 4 (selected), 5 (selected),
                            // back to 4, which unselects both 5 and 4, leaving only 3.
                            if (this.lastDragIndex != i)
                            {

                                // Toggle previous card back when the direction reverses
                                if (this.lastDragIndex != -1)
                                {
                                    int movement = i - this.lastDragIndex;

                                    if ((movement * this.dragDirection) < 0)
                                    {
                                        ((Card)items.elementAt(this.lastDragIndex))
                                            .lift();
                                    }
                                }

                                // Update direction
                                if (this.lastDragIndex != -1)
                                {
                                    this.dragDirection =
                                        (((i - this.lastDragIndex) > 0)) ? 1 : -1;
                                }
                                else
                                {
                                    this.dragDirection = 0;
                                }

                                this.lastDragIndex = i;

                                if (!this.cardLifted && this.selectedCard != i)
                                {
                                    this.cardLifted = true;
                                }

                                // Toggle current card
                                if (this.cardLifted)
                                {
                                    ((Card)items.elementAt(i)).lift();
                                }
                            }

                            break;
                        }
                    }
                }

                // The selection is recomputed after every swipe event, even when no card changed.
                this.currentSelection =
                    ((CardPlayer)this.players.elementAt(this.seatOrder[0]))
                        .getSelectedIds();

                this.selectionType = NinePatch.classify(this.currentSelection);
            }

            // Coming back into the hand after a drag to the table cancels that drag.
            if (this.dragState == 2)
            {
                this.dragState = 0;
            }

            return;
        }

        if (py < CardPlayer.itemY - 36 - 10 && this.turnPlayerId == MainMenu.currentTicket.imageCol &&
            ((CardPlayer)this.players.elementAt(this.seatOrder[0])).getSelectedIds().length > 0 &&
            this.selectionType != -1)
        { // Dragging into the ghost area

            // Above the hand with a valid selection: only a drag that began with a press records
            // the point, makes sure the cursor card is selected, snapshots the ghost ids and moves
            // to dragState 2.
            if (this.dragState != 0)
            { // Record the drag position for the ghost cards
                this.dragStartX = px;
                this.dragStartY = py;

                Vector selection =
                    ((CardPlayer)this.players.elementAt(this.seatOrder[0])).items;

                if (!((Card)selection.elementAt(this.selectedCard)).selected)
                {
                    // Add card to selection automatically
                    this.showTransferMenu();
                }

                this.ghostCards =
                    ((CardPlayer)this.players.elementAt(this.seatOrder[0])).getSelectedIds();

                this.dragState = 2; // Dragging toward the table

                return;
            }
        }
        else if (py < CardPlayer.itemY - 36 - 10 && this.turnPlayerId == MainMenu.currentTicket.imageCol &&
            ((CardPlayer)this.players.elementAt(this.seatOrder[0])).getSelectedIds().length > 0)
        {

            // A selection that is no combination gets message 230 on every drag event above the
            // hand.
            String message = LocaleStrings.getString(230);
            TipBubble.showMessage(message);
        }
    }

    /**
     * Begins moving the card at the cursor on a long press.
     */
    public final void pointerLongPressed(int px, int py)
    {
        // During a hand a long press starts carrying the cursor card from this x; dragState 0
        // makes sure the release cannot play.
        super.pointerLongPressed(px, py);

        if (canLeave)
        {

            this.longPressActive = true;
            this.dragAnchorX = px;
            this.draggedIndex = this.selectedCard;
        }

        this.dragState = 0;
    }

    /**
     * Handles pointer release and finishes any active gesture.
     */
    public final void pointerReleased(int px, int py)
    {
        // Presses released over the title bar go only to the base class; any other release ends
        // carrying and swiping.
        if (canLeave)
        {

            if (py > Display2.screenHeight - PaintUtil.titleHeight)
            {
                super.pointerReleased(px, py);
                return;
            }

            this.longPressActive = false;
            this.draggedIndex = -1;
            this.lastDragIndex = -1;
            this.dragDirection = 0;

            // Check if released in ghost area for playing
            if (py < CardPlayer.itemY - 36 - 10 && this.turnPlayerId == MainMenu.currentTicket.imageCol &&
                ((CardPlayer)this.players.elementAt(this.seatOrder[0])).getSelectedIds().length > 0 &&
                this.selectionType != -1 && this.dragState == 2)
            {
                // Released above the hand after a drag with a valid selection: dragState 3 makes
                // the played cards start from the drop point, and the play goes through the same
                // checks as the play key.
                this.dragState = 3; // Complete drag-to-play gesture

                // Trigger play action
                this.playSelection();
            }
            else
            {
                this.dragState = 0; // Normal release/cancel
            }
        }

        // The base class receives every release, including one that just triggered a play.
        super.pointerReleased(px, py);
    }

    /**
     * Returns location for gift animations.
     */
    public final int[] getGiftLocation(int playerId)
    {
        // Finds the seat position; an unknown player keeps -1 (9 in mode 22), falls to the default
        // case and gets {0, 0}.
        int seatIndex = -1;
        int i;
        for (i = 0; i < this.players.size(); i++)
        {
            CardPlayer player = (CardPlayer) this.players.elementAt(this.seatOrder[i]);

            if (player.imageCol == playerId)
            {
                seatIndex = i;

                break;
            }
        }

        int[] location = new int[2];

        // Card height used for spacing: 73 on screens taller than 220, else 32.
        int imgW = (Display2.screenHeight > 220) ? 73 : 32;

        if (MainMenu.screenMode == 22)
        {
            seatIndex = seatIndex + 10;
        }

        switch (seatIndex)
        {
        case 0:
            // my seat bottom left

            location[0] = 32;
            // My seat: y is screen height minus (2 * headerHeight outside a hand, or imgW +
            // headerHeight during one) minus 50; height 320, header 20, in a hand gives 320 - 93 -
            // 50 = 177.
            location[1] = Display2.screenHeight - ((!canLeave) ? 2 * PaintUtil.headerHeight : imgW + PaintUtil.headerHeight) - 40 - 10;
            break;
        case 1:
            // bottom right seat

            location[0] = Display2.centerX + 40 + 10;
            location[1] = Display2.screenHeight - 40 - ((!canLeave) ? 2 * PaintUtil.headerHeight : imgW + PaintUtil.headerHeight) - 10;
            break;
        case 2:
            // top right seat

            location[0] = Display2.centerX + 40 + 8;
            location[1] = 3 * Resources.font.getFontHeight();
            break;
        case 3:
            // top left seat

            location[0] = 35;
            location[1] = 3 * Resources.font.getFontHeight();
            break;
        case 10:
            // my seat bottom center

            location[0] = Display2.centerX - 35;
            location[1] = Display2.screenHeight - PaintUtil.headerHeight - 20;
            break;
        case 11:
            // top center

            location[0] = Display2.centerX - 35;
            location[1] = 15;
            break;
        default:
            break;
        }
        return location;
    }

    /**
     * Starts the visible countdown for the given number of seconds.
     */
    public final void startCountdown(byte timeoutSeconds)
    {
        // Seconds arrive as a byte and become an absolute deadline; the flag lets paintChildren
        // show the countdown effect.
        deadlineMillis = System.currentTimeMillis() + timeoutSeconds * 1000;
        this.countdownVisible = true;
    }

    /**
     * Returns the number of seated players.
     */
    private int isInGame()
    {
        // Counts the seat positions whose player has an imageCol other than -1.
        int count = 0;
        for (int i = 0; i < this.seatOrder.length; i++)
        {
            CardPlayer player = (CardPlayer) this.players.elementAt(this.seatOrder[i]);

            if (player != null && player.imageCol != -1)
            {
                count++;
            }
        }

        return count;
    }
}
