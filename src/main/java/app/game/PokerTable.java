/*
 * Runs the client-side poker table screen: server callbacks such as startRound, onTurnStarted,
 * onBetsUpdated and onRoundResult update per-seat records, the board and the local hole cards, and
 * paintChildren draws that state every frame. The seatOrder array maps six screen positions to
 * indices in players, with position 0 holding the local player when found, and most lookups
 * translate a player id to a position through it. resetRound must run before each deal because it
 * builds the face-down sprites that animateCardMoves moves from the centre to each seat, one per
 * frame, while animating is true. Menu buttons come back through actionPerformed, which either
 * opens an amount dialog or sends a numbered table action through Protocol.
 */
package app.game;

import java.util.Vector;

/**
 * Fields used here but not declared here, such as roomId, tableId, players, seatOrder, ownerId,
 * canLeave, lastUpdate, startTime and delay, are inherited from TableScreen or its supertypes, so
 * other code on the base screen can also change them.
 */
public final class PokerTable extends TableScreen {

    /**
     * Horizontal step in pixels between neighbouring community cards in layoutCommunityCards; it
     * is the same 26 that cinitclone stores in cardSpacing for the seat cards.
     */
    private final int SPACING = 26;

    /**
     * Set by onRoundResult and cleared by resetRound. While it is true, paint code dims cards that
     * are not highlighted with style 2 and lifts highlighted cards 10 px, and update stops
     * offering the turn soft keys.
     */
    private boolean resultShown = false;

    static {
        // The class is registered with Static before the layout statics are filled in.
        Static.regClass(4);
        // The static layout values are computed once, when the class loads, from GameCanvas.height
        // at that moment, so a later change in screen size is only picked up if cinitclone is
        // called again.
        cinitclone();
    }

    /**
     * Zeroes the three shared layout values; until cinitclone runs again, every seat card and
     * every deal target would collapse toward the top-left edge.
     */
    public static void clears() {
        cardSpacing = 0;
        sideY = 0;
        bottomY = 0;
    }

    /**
     * sideY is the card row for the top seats and bottomY the row for the bottom seats. For
     * example, with height 320, barHeight 20 and margin 2, sideY = 16 + 2 = 18 and bottomY = 320 -
     * 20 - 16 - 2 = 282.
     */
    public static void cinitclone() {
        sideY = 16 + Layout.margin;
        bottomY = GameCanvas.height - Layout.barHeight - 16 - Layout.margin;
        cardSpacing = 26;
    }

    /**
     * Player id whose latest action text is held in currentAction; showBubble places bubbles by
     * this id, so it must be an id and not a screen position.
     */
    private int actingPlayer = -1;
    /**
     * Player id whose turn it is, or -1. It drives the blinking name, the timer bar in
     * paintChildren and the wait and showdown soft keys in update.
     */
    private int activePlayer = -1;
    /**
     * Index of the deal sprite that is currently moving; the deal animation ends when it reaches
     * moveCount.
     */
    private int moveIndex = 0;
    /**
     * Total deal sprites for the round, two per seated player, as set by resetRound.
     */
    private int moveCount = 0;
    /**
     * Shared by all instances because it is static, as are sideY and bottomY; cinitclone fills all
     * three.
     */
    private static int cardSpacing;
    private static int sideY;
    private static int bottomY;
    /**
     * True from resetRound until every deal sprite has arrived. While it is true, paintChildren
     * draws no seat cards and only advances the animation.
     */
    private boolean animating = false;
    /**
     * Face-down Card sprites used only for the deal animation; there are moveCount of them and all
     * start at the screen centre.
     */
    private Vector moveSprites;
    /**
     * Counts finished sprites just like moveIndex, but is taken modulo moveOrder.length to pick
     * the destination seat, so the cards go round the table in turns.
     */
    private int moveCursor;
    /**
     * Screen positions of seated players in ascending order, for example {0, 2, 4} when three
     * positions are filled; animateCardMoves deals in this order.
     */
    private int[] moveOrder;
    /**
     * Distance in pixels that a deal sprite moves per frame along each axis it travels. The value
     * is large, so a card reaches its seat in a few frames and is then snapped onto the exact
     * target.
     */
    private int moveStep = 80;
    private MenuButton showdownButton;
    private MenuButton raiseButton;
    private MenuButton foldButton;
    private MenuButton checkButton;
    private MenuButton callButton;
    private MenuButton betButton;
    private MenuButton waitButton;
    private MenuButton backButton;
    private MenuButton raiseInputButton;
    private MenuButton minBetButton;
    private MenuButton callInputButton;
    private MenuButton blindInputButton;
    private MenuButton chatButton;
    private MenuButton leaveButton;
    private MenuButton foldMenuButton;
    private MenuButton rebuyButton;
    private MenuButton exitButton;
    /**
     * The dealer, blind, straddle and winner fields hold player ids, not positions: paintChildren
     * compares them with each record's id to place the marker icons, and -1 means no marker.
     */
    private int dealerSeat;
    private int blindSeat;
    private int straddleSeat;
    private int winnerSeat;
    /**
     * Drawn at the table centre as "betSize/(2*betSize)$" whenever it is positive. startRound sets
     * it to half the pot, while onPotUpdate sets it to the full total.
     */
    private int betSize;
    /**
     * Action codes offered to the local player; -1 marks an empty slot. onTurnStarted replaces the
     * whole array with the one the server sends, so its length can differ from six.
     */
    private int[] actionCodes = {-1, -1, -1, -1, -1, -1};
    /**
     * Five board slots. A card value of -1 counts as an empty slot in layoutCommunityCards, and
     * resetRound refills every slot with such a card.
     */
    private Card[] communityCards = new Card[5];
    /**
     * The local player's two cards. Slots stay null until resumeGame or restoreRound fills them,
     * which is why the result code checks for null before touching them.
     */
    private Card[] holeCards = new Card[2];
    /**
     * One reusable bubble per screen position, created on first use in showBubble; chat and result
     * headlines instead create fresh MessageQueue objects.
     */
    private MessageQueue[] messageBubbles;
    /**
     * Last turn text. onBetsUpdated, onRiverCard, onShowdown and onRoundResult show it again
     * through showBubble with resume false.
     */
    private String currentAction;
    /**
     * Set by syncSeats and showMoneyStart; button 104 treats a positive value as a reason to mark
     * folded and only hide the dialog instead of calling leaveBoard.
     */
    private int callAmount;
    /**
     * Pot total for the centre effect. paintChildren shows it only when it is neither 0 nor -1,
     * and onRoundResult sets it to -1 so the pot effect stops replacing the win effects.
     */
    private long potAmount;
    /**
     * Local flag that blocks incoming and outgoing chat, picks between the fold and leave entries
     * in onReplay, and makes syncSeats copy the cards it receives onto the board.
     */
    private boolean folded = false;
    /**
     * Minimum amount for the button 90 dialog: action 101 rejects any entry below it and reopens
     * the dialog.
     */
    private int currentBet;
    /**
     * Amount the local player must put in for the button 91 dialog; showCallDialog limits it to
     * the player's chips.
     */
    private long callCost;
    /**
     * Caption drawn above the local seat while it is not empty; markWinningCards sets it and
     * onRoundResult clears it.
     */
    private String statusText = "";
    /**
     * Full width in pixels of the turn timer bar; the filled part is this width scaled by the
     * remaining seconds out of 30.
     */
    private int timerBarWidth = 45;
    /**
     * Set by markWaiting and cleared by clearActionCodes; while it is true, update does not put
     * the wait and showdown buttons on the soft keys.
     */
    private boolean waiting = false;

    /**
     * Images are loaded before the buttons are built because the icons come from Resources.icons.
     * The button ids from 90 to 109 are the cases in actionPerformed, so changing one id means
     * changing its case too.
     */
    public PokerTable() {
        gameName = "POKER";
        Resources.loadCardImages();
        Resources.loadPokerImages();
        Resources.loadIconImages();
        // Three of these buttons (call, raise, fold) carry icons, and check and bet also do; the
        // wait and showdown buttons are text only.
        callButton = new MenuButton(90,
                Lang.getString(487),
                Resources.icons.getIcon(57),
                this);
        raiseButton = new MenuButton(91,
                Lang.getString(488),
                Resources.icons.getIcon(58),
                this);
        foldButton = new MenuButton(92,
                Lang.getString(489),
                Resources.icons.getIcon(59),
                this);
        checkButton = new MenuButton(93,
                Lang.getString(490),
                Resources.icons.getIcon(55),
                this);
        showdownButton = new MenuButton(94,
                Lang.getString(491),
                this);
        betButton = new MenuButton(95,
                Lang.getString(492),
                Resources.icons.getIcon(56),
                this);
        waitButton = new MenuButton(96,
                Lang.getString(493),
                this);
        backButton = new MenuButton(
                97,
                Lang.getString(241),
                this);
        // The dialog confirm buttons 101 to 104 and 108 are never shown in a menu; they are passed
        // to Dialogs as the confirm command and come back through actionPerformed.
        raiseInputButton = new MenuButton(102, Lang.getString(241), this);
        minBetButton = new MenuButton(101, Lang.getString(241), this);
        callInputButton = new MenuButton(103, Lang.getString(241), this);
        blindInputButton = new MenuButton(104, Lang.getString(31), this);
        leaveButton = new MenuButton(105, Lang.getString(495), this);
        leaveButton.icon = Resources.icons.getIcon(52);
        foldMenuButton = new MenuButton(107,
                Lang.getString(494),
                this);
        foldMenuButton.icon = Resources.icons.getIcon(51);
        chatButton = new MenuButton(106, Lang.getString(241), this);
        exitButton = new MenuButton(108, Lang.getString(241), this);
        rebuyButton = new MenuButton(109, Lang.getString(323), this);
        // Sized for the six screen positions that showBubble indexes directly.
        messageBubbles = new MessageQueue[6];
        // Chat input is enabled here; the two onChat overloads filter both directions while the
        // local player is folded.
        enableChatEditField(true);

        // The bubble lists are static and shared with other screens, so they are emptied here so
        // that leftover bubbles do not appear on a new table.
        MessageQueue.allBubbles.removeAllElements();
        MessageQueue.pendingBubbles.removeAllElements();

        // Effects are also global, so money or pot animations left over from an earlier screen are
        // removed before this table is shown.
        DialogScreen.removeAllEffect();
    }

    /**
     * players must hold at least six records, since the seat loops index it through every
     * seatOrder entry. setOwner runs before initSeatOrder, and the seatOrder array is replaced on
     * every call.
     */
    public final void setPlayers(byte roomId, byte tableId, int ownerId, int pricePerPig, Vector players, int level) {
        this.roomId = roomId;
        this.tableId = tableId;
        this.players = players;
        this.betSize = pricePerPig;
        // A new zero-filled array, so if the local player is not found, position 0 maps to players
        // index 0.
        seatOrder = new int[6];
        setOwner(ownerId);
        initSeatOrder();
    }

    /**
     * Finds the local player's index and numbers the other positions clockwise from it, wrapping
     * at 6. For example, if the local player is at index 3, seatOrder becomes {3, 4, 5, 0, 1, 2}.
     * If the local id is absent, seatOrder[0] keeps its previous value.
     */
    private void initSeatOrder() {
        for (int i = 0; i < players.size(); i++) {
            GameRecord record = (GameRecord) players.elementAt(i);
            if (record.id == Game.currentTicket.id) {
                seatOrder[0] = i;
            }
        }

        // count starts one past the local index and wraps to 0 once it reaches the array length.
        int count = seatOrder[0] + 1;
        for (int i = 1; i < seatOrder.length; ++i) {
            if (count >= seatOrder.length) {
                count = 0;
            }
            seatOrder[i] = count++;
        }
    }

    /**
     * Prepares a new hand. It counts seated records (id not -1), clears their shown cards, isRead
     * and folded flags, and builds the deal animation. It must run before startRound or resumeGame
     * sets the markers and bets, because it resets them.
     */
    private void resetRound() {
        int seed = 0;

        // seed ends up as the number of seated players, for example 4, which gives 8 deal sprites
        // and a moveOrder of length 4.
        for (int i = 0; i < seatOrder.length; i++) {
            GameRecord record = (GameRecord) players.elementAt(seatOrder[i]);
            if (record != null &&
                    record.id != -1) {
                record.cards = null;
                record.isRead = false;
                record.folded = false;
                seed++;
            }
        }

        // Two cards per seated player; the shift doubles the count.
        moveCount = seed << 1;
        // While canLeave is true, paintChildren draws seat cards, the timer and the pot effect,
        // and update manages the soft keys.
        canLeave = true;
        resultShown = false;
        animating = true;
        moveIndex = 0;
        moveCursor = 0;
        moveSprites = new Vector();
        // If nobody is seated, this is empty and moveCount is 0, so animateCardMoves stops before
        // it takes the modulo of a zero length.
        moveOrder = new int[seed];
        int activeIdx = 0;

        // Positions are collected in ascending order, so the first card goes to position 0, the
        // local seat, when it is occupied.
        for (int i = 0; i < 6; ++i) {
            GameRecord record = (GameRecord) players.elementAt(seatOrder[i]);
            if (record.id != -1) {
                moveOrder[activeIdx++] = i;
            }
        }

        // Every sprite starts face-down at the screen centre; animateCardMoves moves only one of
        // them at a time.
        for (int i = 0; i < moveCount; i++) {
            Card spr = new Card((byte) -1, true);
            spr.x = GameCanvas.centerX;
            spr.y = GameCanvas.centerY;
            moveSprites.addElement(spr);
        }

        // Clears the offered actions and the waiting flag, so the previous hand's buttons are not
        // offered again.
        clearActionCodes();

        // Each slot gets a new value -1 card, so layoutCommunityCards treats the board as empty
        // and old highlights are lost.
        for (int i = 0; i < communityCards.length; i++) {
            communityCards[i] = new Card((byte) -1, true);
        }

        // Markers are cleared here; the callers set new ones right after this call.
        dealerSeat = blindSeat = straddleSeat = winnerSeat = -1;
        // Uses currentBet before startRound overwrites it, so callCost becomes twice the previous
        // hand's currentBet until onTurnStarted supplies the real amount.
        callCost = currentBet << 1;
        MessageQueue.pendingBubbles.removeAllElements();
    }

    /**
     * Resets every slot to -1 in place. If onTurnStarted has replaced the array, it is the
     * server's array that gets overwritten.
     */
    private void clearActionCodes() {
        waiting = false;
        for (int i = 0; i < actionCodes.length; i++) {
            actionCodes[i] = -1;
        }
    }

    /**
     * Builds the action menu from actionCodes in array order. Code 1 gives call, 6 check, 2 raise,
     * 3 fold and 4 bet; -1 and any other code add nothing, and a repeated code adds the same
     * button twice.
     */
    private void showActionMenu() {
        Vector actions = new Vector();
        for (int i = 0; i < actionCodes.length; ++i) {
            switch (actionCodes[i]) {
                case 1:
                    actions.addElement(callButton);
                    break;
                case 6:
                    actions.addElement(checkButton);
                    break;
                case 2:
                    actions.addElement(raiseButton);
                    break;
                case 3:
                    actions.addElement(foldButton);
                    break;
                case 4:
                    actions.addElement(betButton);
                    break;
            }
        }
        // Menu style 2 is what this screen uses for the in-turn actions; onReplay and
        // showLeaveMenu use style 0.
        showMenu(actions, 2);
    }

    /**
     * The seat order is rebuilt only while canLeave is false, so positions do not shift under the
     * cards and markers during a hand.
     */
    public final void removePlayer(int seatIdx) {
        super.removePlayer(seatIdx);
        if (!canLeave) {
            initSeatOrder();
        }
    }

    /**
     * Sets the flag on the first record with that id; an unknown id changes nothing.
     */
    public final void setReady(int playerId, boolean ready) {
        for (int i = 0; i < players.size(); i++) {
            GameRecord record = (GameRecord) players.elementAt(i);

            if (record.id == playerId) {
                record.ready = ready;
                break;
            }
        }
    }

    /**
     * Empty text and chat arriving while the local player is folded are dropped. The sender's
     * position is searched from 5 down to 0.
     */
    public final void onChat(int playerId, String text) {
        if (text.equals("") ||
                folded) {
            return;
        }

        // If the sender is not seated, idx stays -1 and slotForPosition returns 0, the same slot
        // used for position 5.
        int idx = -1;
        for (int i = seatOrder.length; --i >= 0;) {
            GameRecord record = (GameRecord) players.elementAt(seatOrder[i]);
            if (record.id == playerId) {
                idx = i;
                break;
            }
        }

        MessageQueue bubble = new MessageQueue();
        bubble.setText2(text);
        // Each chat line gets its own bubble, shown for 80 in the slot for the sender's position,
        // so it does not overwrite that seat's action bubble in messageBubbles.
        bubble.show(80, slotForPosition(idx));
    }

    /**
     * Maps screen positions 0 to 5 to the slot numbers 8, 11, 2, 10, 9 and 0 that MessageQueue
     * receives; showBubble uses the same mapping. Any other position, including -1, gives 0.
     */
    private static int slotForPosition(int pos) {
        int slot = 0;
        switch (pos) {
            case 0:
                slot = 8;
                break;
            case 1:
                slot = 11;
                break;
            case 2:
                slot = 2;
                break;
            case 3:
                slot = 10;
                break;
            case 4:
                slot = 9;
                break;
            case 5:
                slot = 0;
                break;
        }

        return slot;
    }

    /**
     * resetRound runs first because it clears the markers and callCost that the following lines
     * then set for the new hand.
     */
    public final void startRound(byte delay, int pot, int dealerSeat, int blindSeat, int straddleSeat) {
        resetRound();
        this.delay = delay;
        // lastUpdate is the countdown deadline in milliseconds; for example, a delay of 15 gives
        // now + 15000, and update clears it to 0 once it has passed.
        lastUpdate = System.currentTimeMillis() + delay * 1000;
        currentBet = pot;
        // Integer half of the pot, so a pot of 100 makes the centre label read 50/100$, and an odd
        // pot of 101 also gives 50.
        betSize = pot / 2;
        this.dealerSeat = dealerSeat;
        this.blindSeat = blindSeat;
        this.straddleSeat = straddleSeat;
    }

    /**
     * Restores a hand in progress after a dialog, and rebuilds bets from the blind and straddle
     * ids. If Game.bonusScreen is not a PokerTable, a new one is created and stored there first;
     * when the current view is not that table, the top dialog screen is closed.
     */
    public final void resumeGame(byte delay, Vector holeCards, int dealerSeat, int blindSeat, int betSize, int straddleSeat, int pot, int actingPlayer) {
        ((DialogScreen) GameCanvas.getScreen()).hideDialog();

        // The comparison has a side effect: it may assign a new PokerTable to Game.bonusScreen
        // before comparing.
        if (GameCanvas.view != (Game.bonusScreen instanceof PokerTable ?
                (PokerTable)Game.bonusScreen :
                (PokerTable)(Game.bonusScreen = new PokerTable()))) {
            ((DialogScreen) GameCanvas.getScreen()).close(null);
        }

        // Ready flags from the lobby phase are cleared for every record, seated or not.
        for (int i = 0; i < players.size(); i++) {
            GameRecord record = (GameRecord) players.elementAt(i);
            record.ready = false;
        }

        // resetRound must come before the hole cards and markers below are set, since it clears
        // the markers and restarts the deal animation.
        resetRound();

        // The vector may hold at most two cards, the size of this.holeCards; new Card objects are
        // made so highlight changes do not touch the caller's cards.
        for (int i = 0; i < holeCards.size(); i++) {
            Card card = (Card) holeCards.elementAt(i);
            this.holeCards[i] = new Card(card.value, true);
        }

        this.delay = delay;
        lastUpdate = System.currentTimeMillis() + delay * 1000;
        this.actingPlayer = actingPlayer;
        activePlayer = this.actingPlayer;
        this.dealerSeat = dealerSeat;
        this.blindSeat = blindSeat;
        this.straddleSeat = straddleSeat;
        this.betSize = betSize;
        currentBet = pot;
        // Shows the pot amount in the straddle player's bubble; showBubble looks up that id's
        // position and shows nothing if the id is not seated.
        showBubble(straddleSeat, pot + "", true);

        // The blind id posts betSize, the straddle id posts the pot, and everyone else 0. Each
        // stake is then taken from timestamp, which holds the player's chips (see getChipsOf); for
        // example, 1000 chips with a blind of 50 leaves 950.
        for (int i = 0; i < seatOrder.length; i++) {
            GameRecord record = (GameRecord) players.elementAt(seatOrder[i]);
            if (record != null &&
                    record.id != -1) {
                if (record.id == blindSeat) {
                    record.bet = betSize;
                } else if (record.id == straddleSeat) {
                    record.bet = pot;
                } else {
                    record.bet = 0;
                }

                // The subtraction happens on every call, so calling this twice for the same hand
                // takes the blinds out twice.
                record.timestamp = record.timestamp - (long) record.bet;
            }
        }
    }

    /**
     * Despite the parameter name, seatIdx is a player id: it is turned into a screen position, and
     * that position's reusable bubble gets the text with pause(30, slot, resume). An id that is
     * not seated gives -1, so nothing is shown.
     */
    private void showBubble(int seatIdx, String text, boolean resume) {
        // Each case uses the slot numbers from slotForPosition (8, 11, 2, 10, 9, 0) and clears
        // owner before setting the text.
        switch (getSeatIndexOf(seatIdx)) {
            case 0:
                if (messageBubbles[0] == null) {
                    messageBubbles[0] = new MessageQueue();
                }
                messageBubbles[0].owner = null;
                messageBubbles[0].setText2(text);
                messageBubbles[0].pause(30, 8, resume);
                break;
            case 1:
                if (messageBubbles[1] == null) {
                    messageBubbles[1] = new MessageQueue();
                }
                messageBubbles[1].owner = null;
                messageBubbles[1].setText2(text);
                messageBubbles[1].pause(30, 11, resume);
                break;
            case 2:
                if (messageBubbles[2] == null) {
                    messageBubbles[2] = new MessageQueue();
                }
                messageBubbles[2].owner = null;
                messageBubbles[2].setText2(text);
                messageBubbles[2].pause(30, 2, resume);
                break;
            case 3:
                if (messageBubbles[3] == null) {
                    messageBubbles[3] = new MessageQueue();
                }
                messageBubbles[3].owner = null;
                messageBubbles[3].setText2(text);
                messageBubbles[3].pause(30, 10, resume);
                break;
            case 4:
                if (messageBubbles[4] == null) {
                    messageBubbles[4] = new MessageQueue();
                }
                messageBubbles[4].owner = null;
                messageBubbles[4].setText2(text);
                messageBubbles[4].pause(30, 9, resume);
                break;
            case 5:
                if (messageBubbles[5] == null) {
                    messageBubbles[5] = new MessageQueue();
                }
                messageBubbles[5].owner = null;
                messageBubbles[5].setText2(text);
                messageBubbles[5].pause(30, 0, resume);
                break;
        }
    }

    /**
     * Shows a prompt with the chat button and the inherited leave button, then records the marker
     * ids, which paintChildren draws on the next frame.
     */
    public final void showAnnouncement(String title, int dealerSeat, int blindSeat, int straddleSeat) {
        Dialogs.showPrompt(title,
                chatButton,
                null,
                btnLeave);
        this.dealerSeat = dealerSeat;
        this.blindSeat = blindSeat;
        this.straddleSeat = straddleSeat;
    }

    /**
     * Highlights the local hole cards and the board cards whose values appear in cardValues, and
     * shows tipText as the status caption; both card arrays must be fully filled.
     */
    public final void updateCardMarks(byte partIdx, String tipText, byte[] cardValues) {
        markWinningCards(holeCards, communityCards, tipText, cardValues);
    }

    /**
     * seatIdx is compared with player ids. If it is the local player, folded is set. The first
     * record with that id is emptied in place, so the record stays in players and the other seats
     * keep their positions.
     */
    public final void onPlayerLeft(int seatIdx, int newOwnerId) {
        // Marking the local player as folded mutes chat and switches the onReplay menu to the
        // leave entry.
        if (Game.currentTicket.id == seatIdx) {
            folded = true;
        }
        // Only the first matching record is cleared; a duplicate id later in the list is left as
        // it was.
        for (int i = 0; i < players.size(); i++) {
            GameRecord record = (GameRecord) players.elementAt(i);
            if (record != null &&
                    record.id != -1 &&
                    record.id == seatIdx) {
                record.id = -1;
                record.setLabel("");
                record.ready = false;
                break;
            }
        }

        setOwner(newOwnerId);
    }

    /**
     * Starts a turn countdown of turnTimeout seconds and stores the offered actions and call
     * amount for the menu and dialogs.
     */
    public final void onTurnStarted(int playerId, int[] availableActions, long amountToCall, byte turnTimeout) {
        activePlayer = playerId;
        // The server's array is kept by reference, so a later clearActionCodes writes -1 into that
        // same array.
        actionCodes = availableActions;
        callCost = amountToCall;
        lastUpdate = System.currentTimeMillis() + turnTimeout * 1000;
    }

    /**
     * Replacing the local player's own record clears folded. Replacing any record rebuilds
     * seatOrder.
     */
    public final void setRecord(GameRecord record, byte idx) {
        // idx is an index into players, not a screen position; the record is replaced as a whole.
        players.setElementAt(record, idx);
        if (Game.currentTicket.id == record.id) {
            folded = false;
        }

        initSeatOrder();
    }

    /**
     * Opens an amount dialog whose prompt shows the allowed range. Its confirm button, id 108,
     * parses the entry and sends action 39; the range itself is not checked on the client.
     */
    public final void showBetDetails(int minBet, int maxBet) {
        Dialogs.showProgress(Lang.getString(240) + "(" + minBet + "-" + maxBet + ")", exitButton, MenuButton.cancelCommand, 1);
    }

    /**
     * Both currentBet and betSize take the new total, so the centre label shows the total and
     * twice the total. A balance of zero or less leaves the local money unchanged.
     */
    public final void onPotUpdate(int totalPot, long myNewBalance) {
        currentBet = totalPot;
        betSize = totalPot;
        // Zero is treated as "no new balance", so a real balance of exactly 0 is not stored here.
        if (myNewBalance > 0L) {
            Game.currentTicket.setMoney(myNewBalance);
        }
    }

    /**
     * Merges the server's seat snapshot by player id. canLeave takes showEffect, which switches
     * the in-hand drawing on or off, and the cards argument goes onto the board when the local
     * player is folded or has isRead set.
     */
    public final void syncSeats(Vector records, Vector holeCards, byte bigBet, boolean showEffect) {
        // Passing false here hides seat cards, the timer and the pot effect, and lets removePlayer
        // rebuild the seat order.
        canLeave = showEffect;
        callAmount = bigBet;

        int count;
        // The cards fill the board from slot 0, and more than five would overflow communityCards.
        if (folded &&
                (count = holeCards.size()) > 0) {
            for (int i = 0; i < count; ++i) {
                Card card = (Card) holeCards.elementAt(i);
                communityCards[i] = new Card(card.value, true);
            }
        }

        // players is walked by raw index rather than through seatOrder; since matching is by id,
        // the order does not matter. Chips, bet and kind are copied from the first snapshot record
        // with the same id.
        for (int i = 0; i < seatOrder.length; i++) {
            GameRecord record = (GameRecord) players.elementAt(i);
            if (record != null &&
                    record.id != -1) {
                for (int j = 0; j < records.size(); j++) {
                    GameRecord other = (GameRecord) records.elementAt(j);
                    if (other != null &&
                            other.id != -1 &&
                            record.id == other.id) {
                        record.timestamp = other.timestamp;
                        record.bet = other.bet;
                        record.kind = other.kind;
                        break;
                    }
                }
            }
        }

        // Only the local record with isRead set copies the cards onto the board again; the loop
        // stops at the first local record whatever the result.
        for (int i = 0; i < seatOrder.length; i++) {
            GameRecord record = (GameRecord) players.elementAt(i);
            if (record != null &&
                    record.id != -1 &&
                    record.id == Game.currentTicket.id &&
                    record.isRead) {
                if ((count = holeCards.size()) > 0) {
                    for (int j = 0; j < count; j++) {
                        Card card = (Card) holeCards.elementAt(j);
                        this.communityCards[j] = new Card(card.value, true);
                    }
                }
                break;
            }
        }
    }

    /**
     * Marks the local player as folded and opens an amount dialog prefilled with limit. Confirming
     * (button 103) sends action 36 with the entered value, and the other button (104) either keeps
     * the player folded or leaves the board.
     */
    public final void showMoneyStart(int limit, String prompt, byte betSize, int dealerSeat, int blindSeat, int straddleSeat) {
        folded = true;
        callAmount = betSize;
        this.dealerSeat = dealerSeat;
        this.blindSeat = blindSeat;
        this.straddleSeat = straddleSeat;
        // callInputButton is the confirm command and blindInputButton the second command; both
        // come back to actionPerformed.
        InputDialog input = Dialogs.showProgress(prompt,
                callInputButton,
                blindInputButton,
                1);
        input.inputField.setText(limit + "");
    }

    /**
     * Each tick refreshes startTime while a countdown runs, shows the wait and showdown soft keys
     * only on the local player's own turn, and updates the queued bubbles.
     */
    public final void update() {
        super.update();
        // startTime is refreshed only while a deadline is set; paintChildren computes the
        // remaining seconds from lastUpdate minus startTime.
        if (lastUpdate != 0L) {
            startTime = System.currentTimeMillis();
            if (startTime > lastUpdate) {
                lastUpdate = 0L;
            }
        }
        // The soft keys end up set when any record matches, because the loop breaks right after
        // setting them; otherwise every record that does not match sets them to null.
        if (canLeave) {
            for (int i = 0; i < players.size(); i++) {
                GameRecord record = (GameRecord) players.elementAt(i);
                if (record != null &&
                        record.id != -1 &&
                        record.id == activePlayer &&
                        record.id == Game.currentTicket.id &&
                        !resultShown &&
                        !waiting) {
                    leftSoftKey = waitButton;
                    rightSoftKey = showdownButton;
                    break;
                }

                // With an empty players list this line never runs, so the keys keep whatever value
                // they had before.
                leftSoftKey = null;
                rightSoftKey = null;
            }
        }

        // Each queued bubble is updated here and painted at the end of paintChildren.
        for (int x = 0; x < MessageQueue.pendingBubbles.size(); ++x) {
            ((MessageQueue) MessageQueue.pendingBubbles.elementAt(x)).update();
        }
    }

    /**
     * Records whose turn text is current and restarts the countdown from delay. Phase 5 marks that
     * player's record as folded and shows no bubble; phase 2 clears the queued bubbles before
     * showing the new one.
     */
    public final void onTurnCard(int turnIdx, String turnTip, byte phase) {
        actingPlayer = turnIdx;
        currentAction = turnTip;
        lastUpdate = System.currentTimeMillis() + delay * 1000;

        // In phase 5, every record with the id gets folded, not just the first one.
        if (phase == 5) {
            for (int i = 0; i < players.size(); i++) {
                GameRecord r = (GameRecord) players.elementAt(i);
                if (r.id != -1 &&
                        r.id == turnIdx) {
                    r.folded = true;
                }
            }
        } else {
            // In phase 2, the queued bubbles are cleared first so that the earlier ones disappear.
            if (phase == 2) {
                MessageQueue.pendingBubbles.removeAllElements();
            }

            showBubble(actingPlayer, turnTip, true);
        }
    }

    /**
     * Like onTurnCard without the phase handling: it always shows the bubble and restarts the
     * countdown.
     */
    public final void onSeatTurn(int turnIdx, String turnTip) {
        actingPlayer = turnIdx;
        currentAction = turnTip;
        showBubble(actingPlayer, turnTip, true);
        lastUpdate = System.currentTimeMillis() + delay * 1000;
    }

    /**
     * Shows the last action text again, stores the pot, and fills the board from slot 0 with
     * copies of the given cards.
     */
    public final void onBetsUpdated(Vector cards, long totalBet) {
        showBubble(actingPlayer, currentAction, false);
        potAmount = totalBet;
        // More than five cards would overflow communityCards; three cards fill slots 0 to 2 and
        // leave 3 and 4 as they were.
        for (int i = 0; i < cards.size(); i++) {
            Card card = (Card) cards.elementAt(i);
            communityCards[i] = new Card(card.value, true);
        }
    }

    /**
     * Despite its name, cardIdx is a card value; it is placed in board slot 3, the fourth card.
     */
    public final void onRiverCard(byte cardIdx, long potAmount) {
        showBubble(actingPlayer, currentAction, false);
        this.potAmount = potAmount;
        // Only slot 3 changes, so the other slots keep their highlight state.
        communityCards[3] = new Card(cardIdx, true);
    }

    /**
     * Places the river value in board slot 4, the fifth card, and updates the pot.
     */
    public final void onShowdown(byte river, long totalBet) {
        showBubble(actingPlayer, currentAction, false);
        potAmount = totalBet;
        communityCards[4] = new Card(river, true);
    }

    /**
     * Highlights the cards in alt1 and in arr whose values appear in win, and sets statusText to
     * caption. Every element of both arrays must be non-null, or the highlight loops throw.
     */
    private void markWinningCards(Card[] alt1, Card[] arr, String caption, byte[] win) {
        markCards(alt1, win);
        // markCardsAlt clears these flags again before it highlights, so the board ends with
        // exactly the matching cards highlighted.
        for (int i = 0; i < arr.length; ++i) {
            arr[i].highlighted = false;
        }
        statusText = caption;
        markCardsAlt(arr, win);
    }

    /**
     * Clears all highlights, then highlights each card whose value equals any entry in win; a
     * repeated value in win has no further effect. A value -1 card would be highlighted if win
     * held -1.
     */
    private static void markCards(Card[] cards, byte[] win) {
        int i;
        for (i = 0; i < cards.length; ++i) {
            cards[i].highlighted = false;
        }
        // The inner loop breaks on the first match, so at most one comparison succeeds per card.
        for (i = 0; i < cards.length; ++i) {
            for (int j = 0; j < win.length; ++j) {
                if (cards[i].value == win[j]) {
                    cards[i].highlighted = true;
                    break;
                }
            }
        }
    }

    /**
     * Uses the same clear-then-match steps as markCards; the result code calls it for the board
     * and markCards for the local hole cards.
     */
    private static void markCardsAlt(Card[] dest, byte[] src) {
        int i;
        for (i = 0; i < dest.length; ++i) {
            dest[i].highlighted = false;
        }
        for (i = 0; i < dest.length; ++i) {
            for (int j = 0; j < src.length; ++j) {
                if (dest[i].value == src[j]) {
                    dest[i].highlighted = true;
                    break;
                }
            }
        }
    }

    /**
     * For each seated position, the first participant entry with that player's id and a positive
     * share is added to the player's chips, and its headline becomes the label. When winningHand
     * is positive, hands are revealed and the winning cards highlighted. Each payout starts a
     * money effect toward the winner's seat.
     */
    public final void onRoundResult(int winnerIdx, int[] participants, long[] shares, String[] headlines, Vector allHands, Vector holeCardGroups, byte winningHand) {
        // A pot of -1 stops paintChildren from clearing all effects every frame, so the win
        // effects added below can play out.
        potAmount = -1L;
        showBubble(actingPlayer, currentAction, false);
        winnerSeat = winnerIdx;
        // If the local player did not win, its hole cards are unhighlighted before any winning
        // hand marks them again.
        if (Game.currentTicket.id != winnerIdx) {
            for (int i = 0; i < holeCards.length; ++i) {
                if (holeCards[i] != null) {
                    holeCards[i].highlighted = false;
                }
            }
        }

        // The loop walks positions, so several winners each get their effect, and bubbles appear
        // in position order from 0 to 5.
        for (int i = 0; i < seatOrder.length; i++) {
            GameRecord player = (GameRecord) players.elementAt(seatOrder[i]);
            if (player == null ||
                    player.id == -1) {
                continue;
            }
            // participants, shares and headlines are parallel arrays, and so are allHands and
            // holeCardGroups when hands are revealed; a -1 id or a share of zero or less is
            // skipped.
            for (int j = 0; j < participants.length; j++) {
                if (participants[j] == -1 ||
                        player.id != participants[j] ||
                        shares[j] <= 0L) {
                    continue;
                }
                // timestamp holds the chip count, as in getChipsOf; for example, 950 chips plus a
                // share of 300 gives 1250.
                player.timestamp += shares[j];
                player.label = headlines[j];
                // If winningHand is zero or less, no hands are shown and all highlights are
                // cleared instead, so the pot is paid without showing cards.
                if (winningHand > 0) {
                    player.cards = (Vector) holeCardGroups.elementAt(j);
                    Vector hand = (Vector) allHands.elementAt(j);
                    byte[] tiles = new byte[hand.size()];
                    for (int k = 0; k < hand.size(); k++) {
                        // The elements of allHands must be Byte objects; the cast then unboxes
                        // each one to a byte.
                        tiles[k] = (Byte) hand.elementAt(k);
                    }

                    currentAction = headlines[j];
                    // The local winner's highlights go on this.holeCards, while another player's
                    // go on the Card objects in the cards vector it revealed.
                    if (Game.currentTicket.id == participants[j]) {
                        markCards(holeCards, tiles);
                    } else {
                        for (int k = 0; k < player.cards.size(); ++k) {
                            ((Card) player.cards.elementAt(k)).highlighted = false;
                        }

                        for (int k = 0; k < player.cards.size(); ++k) {
                            for (int m = 0; m < tiles.length; ++m) {
                                if (((Card) player.cards.elementAt(k)).value == tiles[m]) {
                                    ((Card) player.cards.elementAt(k)).highlighted = true;
                                    break;
                                }
                            }
                        }
                    }

                    // The board highlight is redone for each winning participant, so with several
                    // winners only the last one's cards stay highlighted.
                    markCardsAlt(communityCards, tiles);
                    MessageQueue bubble = new MessageQueue();
                    bubble.setText2(headlines[j]);
                    bubble.show(80, slotForPosition(getSeatIndexOf(participants[j])));

                    MessageQueue.pendingBubbles.removeAllElements();
                } else {
                    for (int k = 0; k < holeCards.length; ++k) {
                        if (holeCards[k] != null) {
                            holeCards[k].highlighted = false;
                        }
                    }
                    for (int k = 0; k < communityCards.length; ++k) {
                        communityCards[k].highlighted = false;
                    }
                }

                // Position -1, for an id that is not seated, falls to the default case.
                int sourceSlot = getSeatIndexOf(participants[j]);
                int fromX = 0;
                int fromY = 0;
                int toX = 0;
                int toY = 0;
                String deltaStr = "+" + shares[j];

                // fromX and fromY sit about 40 px in from the seat's corner or edge, and toX and
                // toY are 3, -3 or 0, with signs that point from the centre toward that seat; for
                // example, position 4 (bottom-right) uses +3 and +3.
                switch (sourceSlot) {
                    case 0:
                        fromY = GameCanvas.height - Layout.barHeight - 40;
                        fromX = 40;
                        toY = 3;
                        toX = -3;
                        break;
                    case 1:
                        fromY = 40;
                        fromX = 40;
                        toY = -3;
                        toX = -3;
                        break;
                    case 2:
                        fromY = 40;
                        fromX = GameCanvas.centerX;
                        toY = -3;
                        toX = 0;
                        break;
                    case 3:
                        fromY = 40;
                        fromX = GameCanvas.width - 40;
                        toY = -3;
                        toX = 3;
                        break;
                    case 4:
                        fromY = GameCanvas.height - Layout.barHeight - 40;
                        fromX = GameCanvas.width - 40;
                        toY = 3;
                        toX = 3;
                        break;
                    case 5:
                        fromY = GameCanvas.height - Layout.barHeight - 40;
                        fromX = GameCanvas.centerX;
                        toY = 3;
                        toX = 0;
                        break;
                    default:
                        fromX = GameCanvas.centerY;
                        fromY = GameCanvas.centerX;
                        break;
                }

                // The effect shows "+share" starting 10 px below the centre; one effect is added
                // per paid participant.
                MoveEffect mfx = new MoveEffect(deltaStr, GameCanvas.centerX, GameCanvas.centerY + 10, fromX, fromY, toX, toY, true);
                DialogScreen.addEffect(mfx);
                break;
            }
        }

        // The countdown is stopped and the result styles switched on for paintChildren, and the
        // markers are cleared; winnerSeat is kept so the winner icon stays.
        lastUpdate = 0L;
        statusText = "";
        resultShown = true;
        dealerSeat = blindSeat = straddleSeat = -1;
    }

    /**
     * Only the local player's id reacts. Any open menu is closed first, then a prompt opens whose
     * button (97) leaves the room.
     */
    public final void onOwnSeatLeft(int seatIdx) {
        if (seatIdx == Game.currentTicket.id) {
            if (menu != null) {
                hideMenu();
            }

            Dialogs.showPrompt(Lang.getString(62), null, backButton, null);
        }
    }

    /**
     * Centres the cards that are present around centerX at 32 px above centerY and styles them for
     * the result or normal state.
     */
    private void layoutCommunityCards() {
        int cnt;
        Card card;
        int i;

        if (communityCards.length > 0) {
            cnt = 0;

            for (i = 0; i < communityCards.length; i++) {
                card = communityCards[i];
                if (card != null && card.value != -1){
                    cnt++;
                }
            }

            // Half the span between the first and the last card. For example, 3 cards give (2 *
            // 26) >> 1 = 26, so slots 0 to 2 sit at centerX - 26, centerX and centerX + 26. The
            // position uses the slot index i, so an empty middle slot leaves a gap.
            cnt = ((cnt - 1) * SPACING) >> 1;

            for (i = 0; i < communityCards.length; i++) {
                card = communityCards[i];
                if (card != null &&
                        card.value != -1) {
                    // With five cards the offset is 52, which places them from centerX - 52 to
                    // centerX + 52.
                    card.x = GameCanvas.centerX - cnt + i * SPACING;
                    card.y = GameCanvas.centerY - 32;
                    // After the result, losing cards are dimmed with style 2 and winning cards
                    // raised 10 px. Before the result, highlighted cards are recoloured in place.
                    if (!card.highlighted &&
                            resultShown) {
                        card.setStyle(2);
                    } else if (card.highlighted &&
                            resultShown) {
                        card.y = GameCanvas.centerY - 32 - 10;
                        card.setStyle(0);
                    } else if (card.highlighted &&
                            !resultShown) {
                        card.setStyle(0);
                        card.setTextColor(16776960, true);
                    } else {
                        card.setStyle(0);
                    }
                }
            }
        }
    }

    /**
     * Moves only the sprite at moveIndex toward the seat at moveOrder[moveCursor % length], by
     * moveStep per call. When it reaches or passes its target, it is snapped onto the exact seat
     * point and both counters advance. For example, with positions {0, 2, 4}, six sprites go to
     * positions 0, 2, 4, 0, 2 and 4.
     */
    private void animateCardMoves() {
        // This check runs before the modulo, so an empty moveOrder (nobody seated, moveCount 0)
        // never divides by zero.
        if (moveIndex >= moveCount) {
            animating = false;
            return;
        }

        for (int i = 0; i < moveCount; ++i) {
            Card card = (Card) moveSprites.elementAt(i);
            if (i == moveIndex) {
                // Each case moves diagonally or straight toward that position's corner or edge.
                // For example, with centerY 160 and bottomY 282, position 0 goes 160, 240, 320,
                // then snaps to 282 on the third call.
                switch (moveOrder[moveCursor % moveOrder.length]) {
                    case 0:
                        // Positions 0, 4 and 5 finish on reaching bottomY, positions 2 and 3 on
                        // sideY or the right edge, and position 1 on its x reaching cardSpacing.
                        if (card.y < bottomY) {
                            card.y += moveStep;
                            card.x -= moveStep;
                        } else {
                            ++moveIndex;
                            ++moveCursor;
                            card.y = bottomY;
                            card.x = cardSpacing;
                        }
                        break;
                    case 1:
                        if (card.x > cardSpacing) {
                            card.x -= moveStep;
                            card.y -= moveStep;
                        } else {
                            ++moveIndex;
                            ++moveCursor;
                            card.x = cardSpacing;
                            card.y = sideY;
                        }
                        break;
                    case 2:
                        if (card.y > sideY) {
                            card.y -= moveStep;
                            card.x = GameCanvas.centerX;
                        } else {
                            ++moveIndex;
                            ++moveCursor;
                            card.x = GameCanvas.centerX;
                            card.y = sideY;
                        }
                        break;
                    case 3:
                        if (card.x < GameCanvas.width - cardSpacing) {
                            card.y -= moveStep;
                            card.x += moveStep;
                        } else {
                            ++moveIndex;
                            ++moveCursor;
                            card.y = sideY;
                            card.x = GameCanvas.width - cardSpacing;
                        }
                        break;
                    case 4:
                        if (card.y < bottomY) {
                            card.y += moveStep;
                            card.x += moveStep;
                        } else {
                            ++moveIndex;
                            ++moveCursor;
                            card.y = bottomY;
                            card.x = GameCanvas.width - cardSpacing;
                        }
                        break;
                    case 5:
                        if (card.y < bottomY) {
                            card.x = GameCanvas.centerX;
                            card.y += moveStep;
                        } else {
                            ++moveIndex;
                            ++moveCursor;
                            card.x = GameCanvas.centerX;
                            card.y = bottomY;
                        }
                        break;
                }
            }

            // Every sprite is restyled each frame, including those waiting at the centre and those
            // already delivered.
            card.setStyle(0);
        }
    }

    /**
     * Opens an amount dialog prefilled with currentBet; its confirm button (101) checks the entry
     * against currentBet before sending action 1.
     */
    private void showMinBetDialog(String prompt) {
        InputDialog input = Dialogs.showProgress(prompt,
                minBetButton,
                MenuButton.cancelCommand,
                1);
        input.inputField.setText(currentBet + "");
    }

    /**
     * The prefilled amount is callCost limited to the local chips. For example, callCost 100 with
     * 500 chips shows "(100/500)" and 100, while callCost 200 with 150 chips shows "(150)" and
     * 150.
     */
    private void showCallDialog(String s) {
        long chips = getChipsOf(Game.currentTicket.id);
        long amount;
        String tip;

        // The assignment inside the condition gives amount the value of callCost before the
        // comparison.
        if ((amount = callCost) < chips) {
            tip = "(" + amount + "/" + chips + ")";
        } else {
            tip = "(" + chips + ")";
            amount = chips;
        }

        // An empty prompt is replaced by the default text plus the amount hint; a caller's prompt
        // is used as it is.
        if (s.equals("")) {
            s = Lang.getString(497) + tip;
        }

        InputDialog input = Dialogs.showProgress(s,
                raiseInputButton,
                MenuButton.cancelCommand,
                1);
        input.inputField.setText(amount + "");
    }

    /**
     * Returns the timestamp field, which this class uses as the chip count, for the seated record
     * with that id, or -1 if the id is not seated.
     */
    private long getChipsOf(int playerId) {
        for (int i = 0; i < seatOrder.length; i++) {
            GameRecord record = (GameRecord) players.elementAt(seatOrder[i]);
            if (record.id != -1 &&
                    record.id == playerId) {
                return record.timestamp;
            }
        }

        return -1L;
    }

    /**
     * Returns the screen position 0 to 5 of a seated id, or -1; showBubble and the result effects
     * rely on -1 matching no case.
     */
    private int getSeatIndexOf(int playerId) {
        for (int i = 0; i < seatOrder.length; i++) {
            GameRecord record = (GameRecord) players.elementAt(seatOrder[i]);
            if (record.id != -1 &&
                    record.id == playerId) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Draws the positions from 5 down to 0. In a hand, after the deal, each seated player whose
     * cards are not yet read gets two cards: the local player sees its own hole cards, and others
     * see face-down cards or the hand revealed at the result. Then come the name, info, timer bar
     * and marker icons, followed by the deal animation, the board, the children and the queued
     * bubbles.
     */
    public final void paintChildren() {
        // Drawing from 5 down to 0 puts the local seat's panel on top where panels overlap.
        for (int i = seatOrder.length - 1; i >= 0; i--) {
            GameRecord record = (GameRecord) players.elementAt(seatOrder[i]);
            if (record != null) {
                // No seat cards are drawn between hands or while the deal sprites are still
                // moving.
                if (canLeave &&
                        !animating &&
                        record.id != -1) {
                    // A record with isRead set gets no cards here; syncSeats shows its cards on
                    // the board instead.
                    if (!record.isRead) {
                        for (int j = 1; j >= 0; j--) {
                            Card card;
                            // record.cards is set only by onRoundResult, so before the result
                            // every card at other seats is a value -1 face-down copy.
                            if (record.cards != null) {
                                card = new Card(((Card) record.cards.elementAt(j)).value, true);
                                card.highlighted = ((Card) record.cards.elementAt(j)).highlighted;
                            } else {
                                card = new Card((byte) -1, true);
                            }
                            // Cards are new copies every frame, so the highlight and style changes
                            // here never touch the stored records.
                            switch (i) {
                                case 0:
                                    // The local seat uses holeCards instead of the generic card,
                                    // so only the local player's real values are shown before the
                                    // result.
                                    if (Game.currentTicket.id != record.id) {
                                        // Cards overlap by half the spacing. With margin 2 and
                                        // cardSpacing 26, the card at j = 0 is at x 15 and the
                                        // card at j = 1 at 28.
                                        card.x = Layout.margin + (cardSpacing >> 1) + (cardSpacing * j >> 1);
                                        card.y = bottomY;
                                        if (!card.highlighted &&
                                                resultShown) {
                                            card.setStyle(2);
                                        } else if (card.highlighted &&
                                                resultShown) {
                                            card.y = bottomY - 10;
                                            card.setStyle(0);
                                        } else {
                                            card.setStyle(0);
                                        }
                                    } else {
                                        // Null hole-card slots are skipped, so nothing is drawn
                                        // for the local player before its cards arrive.
                                        for (int k = 0; k < 2; ++k) {
                                            if (holeCards[k] != null) {
                                                Card myCard = new Card(holeCards[k].value, true);
                                                myCard.highlighted = holeCards[k].highlighted;
                                                myCard.x = Layout.margin + (cardSpacing >> 1) + (cardSpacing * k >> 1);
                                                myCard.y = bottomY;
                                                if (!myCard.highlighted &&
                                                        resultShown) {
                                                    myCard.setStyle(2);
                                                } else if (myCard.highlighted &&
                                                        resultShown) {
                                                    myCard.y = bottomY - 10;
                                                    myCard.setStyle(0);
                                                } else if (myCard.highlighted &&
                                                        !resultShown) {
                                                    myCard.setStyle(0);
                                                    myCard.setTextColor(16776960, true);
                                                } else {
                                                    myCard.setStyle(0);
                                                }
                                            }
                                        }
                                    }

                                    // The fold icon is drawn under the seat's cards, and only when
                                    // that record's folded flag was set by onTurnCard phase 5.
                                    if(record.folded) {
                                        GameCanvas.graphics.drawImage(Resources.foldIcon, Layout.margin + cardSpacing >> 1, bottomY + Layout.margin, 36);
                                    }
                                    break;

                                case 1:
                                    // The top seats draw at sideY + 10 and are raised to sideY
                                    // when highlighted after the result.
                                    card.x = Layout.margin + cardSpacing - (cardSpacing * j >> 1);
                                    card.y = sideY + 10;
                                    if (!card.highlighted &&
                                            resultShown) {
                                        card.setStyle(2);
                                    } else if (card.highlighted &&
                                            resultShown) {
                                        card.y = sideY;
                                        card.setStyle(0);
                                    } else {
                                        card.setStyle(0);
                                    }

                                    if(record.folded) {
                                        GameCanvas.graphics.drawImage(Resources.foldIcon, Layout.margin + cardSpacing >> 1, sideY + Layout.margin, 20);
                                    }
                                    break;

                                case 2:
                                    // For the centre seats, j = 1 shifts left by half the spacing,
                                    // so the pair sits left of centerX.
                                    card.x = GameCanvas.centerX - (cardSpacing * j >> 1);
                                    card.y = sideY + 10;
                                    if (!card.highlighted &&
                                            resultShown) {
                                        card.setStyle(2);
                                    } else if (card.highlighted &&
                                            resultShown) {
                                        card.y = sideY;
                                        card.setStyle(0);
                                    } else {
                                        card.setStyle(0);
                                    }

                                    if(record.folded) {
                                        GameCanvas.graphics.drawImage(Resources.foldIcon, GameCanvas.centerX - (cardSpacing >> 1), sideY + Layout.margin, 17);
                                    }
                                    break;

                                case 3:
                                    // The right-hand seats are measured back from the screen
                                    // width, so the pair hugs the right margin.
                                    card.x = GameCanvas.width - Layout.margin - (cardSpacing >> 1) - (cardSpacing * j >> 1);
                                    card.y = sideY + 10;
                                    if (!card.highlighted &&
                                            resultShown) {
                                        card.setStyle(2);
                                    } else if (card.highlighted &&
                                            resultShown) {
                                        card.y = sideY;
                                        card.setStyle(0);
                                    } else {
                                        card.setStyle(0);
                                    }

                                    if(record.folded) {
                                        GameCanvas.graphics.drawImage(Resources.foldIcon, GameCanvas.width - Layout.margin - (cardSpacing >> 1), sideY + Layout.margin, 24);
                                    }
                                    break;

                                case 4:
                                    card.x = GameCanvas.width - Layout.margin - (cardSpacing >> 1) - (cardSpacing * j >> 1);
                                    card.y = bottomY;
                                    if (!card.highlighted &&
                                            resultShown) {
                                        card.setStyle(2);
                                    } else if (card.highlighted &&
                                            resultShown) {
                                        card.y = bottomY - 10;
                                        card.setStyle(0);
                                    } else {
                                        card.setStyle(0);
                                    }

                                    if(record.folded) {
                                        GameCanvas.graphics.drawImage(Resources.foldIcon, GameCanvas.width - Layout.margin - (cardSpacing >> 1), bottomY + Layout.margin, 40);
                                    }
                                    break;

                                case 5:
                                    card.x = GameCanvas.centerX - (cardSpacing * j >> 1);
                                    card.y = bottomY;
                                    if (!card.highlighted &&
                                            resultShown) {
                                        card.setStyle(2);
                                    } else if (card.highlighted &&
                                            resultShown) {
                                        card.y = bottomY - 10;
                                        card.setStyle(0);
                                    } else {
                                        card.setStyle(0);
                                    }

                                    if(record.folded) {
                                        GameCanvas.graphics.drawImage(Resources.foldIcon, GameCanvas.centerX - (cardSpacing >> 1), bottomY + Layout.margin, 33);
                                    }
                                    break;
                            }
                        }
                    }
                }

                // Aliases used by the panel code below; tbl is always this instance.
                GameRecord panel = record;
                int slot = i;
                PokerTable tbl = this;
                int barPos = 0;
                // The blind label is drawn once per non-null record at the same spot, so several
                // records redraw the same text.
                if (tbl.betSize > 0) {
                    GameCanvas.graphics.setColor(12273155);
                    GameCanvas.graphics.drawString(tbl.betSize + "/" + (tbl.betSize << 1) + "$", GameCanvas.centerX, GameCanvas.centerY - 10, 17);
                }

                // The timer and pot effect are only handled while a hand is active.
                if (tbl.canLeave) {
                    String timerText = "";
                    if (tbl.lastUpdate != 0L) {
                        // Whole seconds left. The bar width is timerBarWidth * seconds / 30; for
                        // example, 15 seconds left gives 45 * 15 / 30 = 22 px.
                        long remaining = (tbl.lastUpdate - tbl.startTime) / 1000L;
                        timerText = timerText + remaining;
                    }

                    if (!timerText.equals("")) {
                        // The text is built from a long only to be parsed back; it stays empty,
                        // and barPos stays 0, when no deadline is set.
                        barPos = tbl.timerBarWidth * Integer.parseInt(timerText) / 30;
                    }

                    // The pot effect is rebuilt on each pass by removing every effect first, which
                    // would also wipe the result effects; onRoundResult avoids this by setting
                    // potAmount to -1.
                    if (tbl.potAmount != -1L &&
                            tbl.potAmount != 0L) {
                        DialogScreen.removeAllEffect();
                        MoveEffect mfx = new MoveEffect(GameCanvas.centerX, GameCanvas.centerY + 10, TextFormat.formatCount(tbl.potAmount), 0);
                        DialogScreen.addEffect(mfx);
                    }
                }

                // Empty seats get no panel; only non-null records with an id other than -1 reach
                // the switch.
                if (panel == null ||
                        panel.id == -1) {
                } else {
                    // Each position's panel uses its own anchor corner: position 0 bottom-left, 1
                    // top-left, 2 top-centre, 3 top-right, 4 bottom-right and 5 bottom-centre.
                    switch (slot) {
                        case 0:
                            if (!tbl.statusText.equals("")) {
                                Resources.statusFont.drawString(GameCanvas.graphics, tbl.statusText, 4, GameCanvas.height - Layout.barHeight - 40 - 3 * Layout.margin, 36);
                            }

                            // The active player's name is hidden on frames where frameCount % 20
                            // is above 15, which is 4 of every 20, so it blinks. Positions 1 to 3
                            // write the same test inverted.
                            if (tbl.activePlayer != panel.id ||
                                    tbl.activePlayer == panel.id && GameCanvas.frameCount % 20 <= 15) {
                                Resources.nameFont.drawString(GameCanvas.graphics, panel.name, 4, GameCanvas.height - Layout.barHeight - 40 - Resources.nameFont.getHeight() - 2 * Layout.margin, 36);
                            }

                            Resources.infoFont.drawString(GameCanvas.graphics, panel.describe(), 4, GameCanvas.height - Layout.barHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * Layout.margin, 36);
                            // The timer bar appears only for the active player during a hand,
                            // before the result, and while that player's cards are not read.
                            if (tbl.activePlayer == panel.id &&
                                    tbl.canLeave &&
                                    !panel.isRead &&
                                    !tbl.resultShown) {
                                GameCanvas.graphics.setColor(16316367);
                                GameCanvas.graphics.fillRoundRect(4, GameCanvas.height - Layout.barHeight - 40 - 2 * Resources.nameFont.getHeight() - 3 * Layout.margin - 8, tbl.timerBarWidth, 8, 4, 4);
                                // The colour thresholds use integer division: with width 45, more
                                // than 22 px gets the first colour, more than 9 px the second, and
                                // anything else the third.
                                if (barPos > tbl.timerBarWidth / 2) {
                                    GameCanvas.graphics.setColor(4895047);
                                } else if (barPos > tbl.timerBarWidth / 5) {
                                    GameCanvas.graphics.setColor(16568841);
                                } else {
                                    GameCanvas.graphics.setColor(15023672);
                                }

                                GameCanvas.graphics.fillRoundRect(4, GameCanvas.height - Layout.barHeight - 40 - 2 * Resources.nameFont.getHeight() - 3 * Layout.margin - 8, barPos, 8, 4, 4);
                            }

                            // The winner icon below is drawn at the same place as this dealer
                            // icon, so it covers the dealer marker.
                            if (tbl.dealerSeat == panel.id) {
                                GameCanvas.graphics.drawImage(Resources.dealerIcon, 4, GameCanvas.height - Layout.barHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * Layout.margin, 36);
                            }

                            // Blind and straddle icons appear only on screens wider than 176 px.
                            // They shift beside the dealer icon when the same player is dealer,
                            // and overlap if one player holds both.
                            if (GameCanvas.width > 176) {
                                if (tbl.blindSeat == panel.id) {
                                    GameCanvas.graphics.drawImage(Resources.blindIcon, tbl.dealerSeat == panel.id ? Resources.dealerIcon.getWidth() : 4, GameCanvas.height - Layout.barHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * Layout.margin, 36);
                                }

                                if (tbl.straddleSeat == panel.id) {
                                    GameCanvas.graphics.drawImage(Resources.straddleIcon, tbl.dealerSeat == panel.id ? Resources.dealerIcon.getWidth() : 4, GameCanvas.height - Layout.barHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * Layout.margin, 36);
                                }
                            }

                            // winnerSeat stays set after the result until resetRound clears it, so
                            // the icon remains between hands.
                            if (tbl.winnerSeat == panel.id) {
                                GameCanvas.graphics.drawImage(Resources.winnerIcon, 4, GameCanvas.height - Layout.barHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * Layout.margin, 36);
                            }
                            break;
                        case 1:
                            // This empty branch skips the name on the blink-off frames; any other
                            // frame draws it, the same as the test used for position 0.
                            if (tbl.activePlayer == panel.id &&
                                    (tbl.activePlayer != panel.id ||
                                            GameCanvas.frameCount % 20 > 15)) {
                            } else {
                                Resources.nameFont.drawString(GameCanvas.graphics, panel.name, 4, 41 + Layout.margin, 20);
                            }

                            Resources.infoFont.drawString(GameCanvas.graphics, panel.describe(), 4, 40 + Resources.nameFont.getHeight() + 1 + Layout.margin, 20);
                            if (tbl.activePlayer == panel.id &&
                                    tbl.canLeave &&
                                    !panel.isRead &&
                                    !tbl.resultShown) {
                                GameCanvas.graphics.setColor(16316367);
                                GameCanvas.graphics.fillRoundRect(4, 40 + 2 * Resources.nameFont.getHeight() + 1 + Layout.margin, tbl.timerBarWidth, 8, 4, 4);
                                if (barPos > tbl.timerBarWidth / 2) {
                                    GameCanvas.graphics.setColor(4895047);
                                } else if (barPos > tbl.timerBarWidth / 5) {
                                    GameCanvas.graphics.setColor(16568841);
                                } else {
                                    GameCanvas.graphics.setColor(15023672);
                                }

                                GameCanvas.graphics.fillRoundRect(4, 40 + 2 * Resources.nameFont.getHeight() + 1 + Layout.margin, barPos, 8, 4, 4);
                            }

                            if (tbl.dealerSeat == panel.id) {
                                GameCanvas.graphics.drawImage(Resources.dealerIcon, 4, 40 + 2 * Resources.nameFont.getHeight() + Layout.margin + 1, 20);
                            }

                            if (GameCanvas.width > 176) {
                                if (tbl.blindSeat == panel.id) {
                                    GameCanvas.graphics.drawImage(Resources.blindIcon, tbl.dealerSeat == panel.id ? Resources.dealerIcon.getWidth() : 4, 40 + 2 * Resources.nameFont.getHeight() + Layout.margin + 1, 20);
                                }

                                if (tbl.straddleSeat == panel.id) {
                                    GameCanvas.graphics.drawImage(Resources.straddleIcon, tbl.dealerSeat == panel.id ? Resources.dealerIcon.getWidth() : 4, 40 + 2 * Resources.nameFont.getHeight() + Layout.margin + 1, 20);
                                }
                            }

                            if (tbl.winnerSeat == panel.id) {
                                GameCanvas.graphics.drawImage(Resources.winnerIcon, 4, 40 + 2 * Resources.nameFont.getHeight() + Layout.margin + 1, 20);
                            }
                            break;
                        case 2:
                            if (tbl.activePlayer == panel.id &&
                                    (tbl.activePlayer != panel.id ||
                                            GameCanvas.frameCount % 20 > 15)) {
                            } else {
                                Resources.nameFont.drawString(GameCanvas.graphics, panel.name, GameCanvas.centerX, 40 + Layout.margin + 1, 17);
                            }

                            Resources.infoFont.drawString(GameCanvas.graphics, panel.describe(), GameCanvas.centerX, 40 + Resources.nameFont.getHeight() + Layout.margin + 1, 17);
                            if (tbl.activePlayer == panel.id &&
                                    tbl.canLeave &&
                                    !panel.isRead &&
                                    !tbl.resultShown) {
                                GameCanvas.graphics.setColor(16316367);
                                GameCanvas.graphics.fillRoundRect(GameCanvas.centerX - (tbl.timerBarWidth >> 1), 40 + 2 * Resources.nameFont.getHeight() + Layout.margin + 1, tbl.timerBarWidth, 8, 4, 4);
                                if (barPos > tbl.timerBarWidth / 2) {
                                    GameCanvas.graphics.setColor(4895047);
                                } else if (barPos > tbl.timerBarWidth / 5) {
                                    GameCanvas.graphics.setColor(16568841);
                                } else {
                                    GameCanvas.graphics.setColor(15023672);
                                }

                                GameCanvas.graphics.fillRoundRect(GameCanvas.centerX - (tbl.timerBarWidth >> 1), 40 + 2 * Resources.nameFont.getHeight() + Layout.margin + 1, barPos, 8, 4, 4);
                            }

                            if (tbl.dealerSeat == panel.id) {
                                GameCanvas.graphics.drawImage(Resources.dealerIcon, GameCanvas.centerX, 40 + 2 * Resources.nameFont.getHeight() + Layout.margin + 1, 17);
                            }

                            if (GameCanvas.width > 176) {
                                if (tbl.blindSeat == panel.id) {
                                    GameCanvas.graphics.drawImage(Resources.blindIcon, tbl.dealerSeat == panel.id ? (GameCanvas.centerX - Resources.dealerIcon.getWidth()) : GameCanvas.centerX, 40 + 2 * Resources.nameFont.getHeight() + Layout.margin + 1, 17);
                                }

                                if (tbl.straddleSeat == panel.id) {
                                    GameCanvas.graphics.drawImage(Resources.straddleIcon, tbl.dealerSeat == panel.id ? (GameCanvas.centerX - Resources.dealerIcon.getWidth()) : GameCanvas.centerX, 40 + 2 * Resources.nameFont.getHeight() + Layout.margin + 1, 17);
                                }
                            }

                            if (tbl.winnerSeat == panel.id) {
                                GameCanvas.graphics.drawImage(Resources.winnerIcon, GameCanvas.centerX, 40 + 2 * Resources.nameFont.getHeight() + Layout.margin + 1, 17);
                            }
                            break;
                        case 3:
                            if (tbl.activePlayer == panel.id &&
                                    (tbl.activePlayer != panel.id ||
                                            GameCanvas.frameCount % 20 > 15)) {
                            } else {
                                Resources.nameFont.drawString(GameCanvas.graphics, panel.name, GameCanvas.width - 4, 40 + Layout.margin + 1, 24);
                            }

                            Resources.infoFont.drawString(GameCanvas.graphics, panel.describe(), GameCanvas.width - 4, 40 + Resources.nameFont.getHeight() + Layout.margin + 1, 24);
                            if (tbl.activePlayer == panel.id &&
                                    tbl.canLeave &&
                                    !panel.isRead &&
                                    !tbl.resultShown) {
                                GameCanvas.graphics.setColor(16316367);
                                GameCanvas.graphics.fillRoundRect(GameCanvas.width - 4 - tbl.timerBarWidth, 40 + 2 * Resources.nameFont.getHeight() + Layout.margin + 1, tbl.timerBarWidth, 8, 4, 4);
                                if (barPos > tbl.timerBarWidth / 2) {
                                    GameCanvas.graphics.setColor(4895047);
                                } else if (barPos > tbl.timerBarWidth / 5) {
                                    GameCanvas.graphics.setColor(16568841);
                                } else {
                                    GameCanvas.graphics.setColor(15023672);
                                }

                                GameCanvas.graphics.fillRoundRect(GameCanvas.width - 4 - tbl.timerBarWidth, 40 + 2 * Resources.nameFont.getHeight() + Layout.margin + 1, barPos, 8, 4, 4);
                            }

                            if (tbl.dealerSeat == panel.id) {
                                GameCanvas.graphics.drawImage(Resources.dealerIcon, GameCanvas.width - 4, 40 + 2 * Resources.nameFont.getHeight() + Layout.margin + 1, 24);
                            }

                            if (GameCanvas.width > 176) {
                                if (tbl.blindSeat == panel.id) {
                                    GameCanvas.graphics.drawImage(Resources.blindIcon, tbl.dealerSeat == panel.id ? (GameCanvas.width - Resources.dealerIcon.getWidth()) : (GameCanvas.width - 4), 40 + 2 * Resources.nameFont.getHeight() + Layout.margin + 1, 24);
                                }

                                if (tbl.straddleSeat == panel.id) {
                                    GameCanvas.graphics.drawImage(Resources.straddleIcon, tbl.dealerSeat == panel.id ? (GameCanvas.width - Resources.dealerIcon.getWidth()) : (GameCanvas.width - 4), 40 + 2 * Resources.nameFont.getHeight() + Layout.margin + 1, 24);
                                }
                            }

                            if (tbl.winnerSeat == panel.id) {
                                GameCanvas.graphics.drawImage(Resources.winnerIcon, GameCanvas.width - 4, 40 + 2 * Resources.nameFont.getHeight() + Layout.margin + 1, 24);
                            }
                            break;
                        case 4:
                            if (tbl.activePlayer != panel.id ||
                                    tbl.activePlayer == panel.id &&
                                            GameCanvas.frameCount % 20 <= 15) {
                                Resources.nameFont.drawString(GameCanvas.graphics, panel.name, GameCanvas.width - 4, GameCanvas.height - Layout.barHeight - 40 - Resources.nameFont.getHeight() - 2 * Layout.margin, 40);
                            }

                            Resources.infoFont.drawString(GameCanvas.graphics, panel.describe(), GameCanvas.width - 4, GameCanvas.height - Layout.barHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * Layout.margin, 40);
                            if (tbl.activePlayer == panel.id &&
                                    tbl.canLeave &&
                                    !panel.isRead &&
                                    !tbl.resultShown) {
                                GameCanvas.graphics.setColor(16316367);
                                GameCanvas.graphics.fillRoundRect(GameCanvas.width - 4 - tbl.timerBarWidth, GameCanvas.height - Layout.barHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * Layout.margin - 8, tbl.timerBarWidth, 8, 4, 4);
                                if (barPos > tbl.timerBarWidth / 2) {
                                    GameCanvas.graphics.setColor(4895047);
                                } else if (barPos > tbl.timerBarWidth / 5) {
                                    GameCanvas.graphics.setColor(16568841);
                                } else {
                                    GameCanvas.graphics.setColor(15023672);
                                }

                                GameCanvas.graphics.fillRoundRect(GameCanvas.width - 4 - tbl.timerBarWidth, GameCanvas.height - Layout.barHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * Layout.margin - 8, barPos, 8, 4, 4);
                            }

                            if (tbl.dealerSeat == panel.id) {
                                GameCanvas.graphics.drawImage(Resources.dealerIcon, GameCanvas.width - 4, GameCanvas.height - Layout.barHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * Layout.margin, 40);
                            }

                            if (GameCanvas.width > 176) {
                                if (tbl.blindSeat == panel.id) {
                                    GameCanvas.graphics.drawImage(Resources.blindIcon, tbl.dealerSeat == panel.id ? (GameCanvas.width - Resources.dealerIcon.getWidth()) : (GameCanvas.width - 4), GameCanvas.height - Layout.barHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * Layout.margin, 40);
                                }

                                if (tbl.straddleSeat == panel.id) {
                                    GameCanvas.graphics.drawImage(Resources.straddleIcon, tbl.dealerSeat == panel.id ? (GameCanvas.width - Resources.dealerIcon.getWidth()) : (GameCanvas.width - 4), GameCanvas.height - Layout.barHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * Layout.margin, 40);
                                }
                            }

                            if (tbl.winnerSeat == panel.id) {
                                GameCanvas.graphics.drawImage(Resources.winnerIcon, GameCanvas.width - 4, GameCanvas.height - Layout.barHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * Layout.margin, 40);
                            }
                            break;
                        case 5:
                            if (tbl.activePlayer != panel.id ||
                                    tbl.activePlayer == panel.id &&
                                            GameCanvas.frameCount % 20 <= 15) {
                                Resources.nameFont.drawString(GameCanvas.graphics, panel.name, GameCanvas.centerX, GameCanvas.height - Layout.barHeight - 40 - Resources.nameFont.getHeight() - 2 * Layout.margin, 17);
                            }

                            Resources.infoFont.drawString(GameCanvas.graphics, panel.describe(), GameCanvas.centerX, GameCanvas.height - Layout.barHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * Layout.margin, 17);
                            if (tbl.activePlayer == panel.id &&
                                    tbl.canLeave &&
                                    !panel.isRead &&
                                    !tbl.resultShown) {
                                GameCanvas.graphics.setColor(16316367);
                                GameCanvas.graphics.fillRoundRect(GameCanvas.centerX - (tbl.timerBarWidth >> 1), GameCanvas.height - Layout.barHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * Layout.margin - 8, tbl.timerBarWidth, 8, 4, 4);
                                if (barPos > tbl.timerBarWidth / 2) {
                                    GameCanvas.graphics.setColor(4895047);
                                } else if (barPos > tbl.timerBarWidth / 5) {
                                    GameCanvas.graphics.setColor(16568841);
                                } else {
                                    GameCanvas.graphics.setColor(15023672);
                                }

                                GameCanvas.graphics.fillRoundRect(GameCanvas.centerX - (tbl.timerBarWidth >> 1), GameCanvas.height - Layout.barHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * Layout.margin - 8, barPos, 8, 4, 4);
                            }

                            if (tbl.dealerSeat == panel.id) {
                                GameCanvas.graphics.drawImage(Resources.dealerIcon, GameCanvas.centerX, GameCanvas.height - Layout.barHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * Layout.margin, 33);
                            }

                            if (GameCanvas.width > 176) {
                                if (tbl.blindSeat == panel.id) {
                                    GameCanvas.graphics.drawImage(Resources.blindIcon, tbl.dealerSeat == panel.id ? (GameCanvas.centerX - Resources.dealerIcon.getWidth()) : GameCanvas.centerX, GameCanvas.height - Layout.barHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * Layout.margin, 33);
                                }

                                if (tbl.straddleSeat == panel.id) {
                                    GameCanvas.graphics.drawImage(Resources.straddleIcon, tbl.dealerSeat == panel.id ? (GameCanvas.centerX - Resources.dealerIcon.getWidth()) : GameCanvas.centerX, GameCanvas.height - Layout.barHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * Layout.margin, 33);
                                }
                            }

                            if (tbl.winnerSeat == panel.id) {
                                GameCanvas.graphics.drawImage(Resources.winnerIcon, GameCanvas.centerX, GameCanvas.height - Layout.barHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * Layout.margin, 33);
                            }

                            break;
                    }
                }
            }
        }

        // The animation advances once per paint, so how fast the deal plays depends on the frame
        // rate.
        if (animating) {
            animateCardMoves();
        }

        // The board is placed before super.paintChildren draws the children, and the queued
        // bubbles are painted last so they stay on top.
        layoutCommunityCards();
        super.paintChildren();
        // Painting is kept separate from the update in update, so bubbles move on the tick and
        // only draw here.
        for (int y = 0; y < MessageQueue.pendingBubbles.size(); ++y) {
            ((MessageQueue) MessageQueue.pendingBubbles.elementAt(y)).paint();
        }
    }

    /**
     * Reloads the image sets that onClosed frees, so the table can be shown again after being
     * closed.
     */
    public final void onShowed() {
        super.onShowed();
        Resources.loadCardImages();
        Resources.loadEffectImages();
        Resources.loadPokerImages();
        Resources.loadIconImages();
    }

    /**
     * Frees the same four image groups that onShowed loads.
     */
    public final void onClosed() {
        Resources.freeCardImages();
        Resources.freeEffectImages();
        Resources.freePokerImages();
        Resources.freeIconImages();
    }

    /**
     * o is an Object array whose first element is the pressed MenuButton. Buttons 92 to 95 send
     * their action at once, buttons 90 and 91 open amount dialogs, and the dialog confirm buttons
     * read and check the entered number before sending.
     */
    public final void actionPerformed(Object o) {
        // A payload that is not an Object array, or whose first element is not a MenuButton,
        // throws ClassCastException.
        MenuButton button = (MenuButton) ((Object[]) o)[0];
        switch (button.id) {
            // Shows currentBet and the local chips in the prompt; the dialog's confirm button is
            // 101.
            case 90:
                long myBalance = getChipsOf(Game.currentTicket.id);
                String caption = Lang.getString(498) + "(" + currentBet + "/" + myBalance + ")";
                showMinBetDialog(caption);
                return;

            case 91:
                showCallDialog("");
                return;

            // Codes 3, 6, 5 and 4 are sent with -1 as the amount; 3, 6 and 4 are the same codes
            // showActionMenu maps to fold, check and bet.
            case 92:
                Protocol.sendTableAction(roomId, tableId,
                        (byte) 3, -1);
                return;

            case 93:
                Protocol.sendTableAction(roomId, tableId,
                        (byte) 6, -1);
                return;

            case 94:
                Protocol.sendTableAction(roomId, tableId,
                        (byte) 5, -1);
                return;

            case 95:
                Protocol.sendTableAction(roomId, tableId,
                        (byte) 4, -1);
                return;

            // The wait soft key opens the menu built from the current actionCodes.
            case 96:
                showActionMenu();
                return;

            // The top dialog screen is closed if it is showing instead of this table; the leave
            // message is then shown and the room is left.
            case 97:
                if(!GameCanvas.isCurrent(this)) {
                    ((DialogScreen) GameCanvas.getScreen()).close(null);
                }

                String leaveMsg = Lang.getString(143);
                Dialogs.showError(leaveMsg, false);
                Protocol.leaveRoom(roomId);
                return;

            // A number below currentBet reopens the dialog with the minimum in the prompt. Text
            // that is not a number is caught and leaves the dialog open without any message.
            case 101:
                InputDialog md = (InputDialog) DialogScreen.currentDialog;

                try {
                    int tryAmount = Integer.parseInt(md.inputField.getText());
                    // This check runs before the negative check, so a negative entry only reaches
                    // that check when currentBet itself is negative.
                    if (tryAmount < currentBet) {
                        caption = Lang.getString(499) + currentBet;
                        showMinBetDialog(caption);
                        return;
                    }

                    if (tryAmount < 0) {
                        return;
                    }

                    ((DialogScreen) GameCanvas.getScreen()).hideDialog();
                    Protocol.sendTableAction(roomId, tableId,
                            (byte) 1, tryAmount);
                    break;
                } catch (Exception ex) {
                    break;
                }

            // Accepts an amount of at least callCost or at least the local chips (going all in).
            // For example, with callCost 200 and 150 chips, 150 is accepted; with 500 chips, 100
            // reopens the dialog asking for 200.
            case 102:
                InputDialog bd = (InputDialog) DialogScreen.currentDialog;

                try {
                    int tryBet = Integer.parseInt(bd.inputField.getText());
                    long playerChips = getChipsOf(Game.currentTicket.id);
                    // The comparisons promote the int entry to long, since callCost and the chips
                    // are longs.
                    if (tryBet >= callCost ||
                            tryBet >= playerChips) {
                        if (tryBet < 0) {
                            return;
                        }

                        ((DialogScreen) GameCanvas.getScreen()).hideDialog();
                        Protocol.sendTableAction(roomId, tableId,
                                (byte) 2, tryBet);
                        return;
                    }

                    // A player who can cover the call is told the minimum; otherwise the prompt
                    // shows the chips as the only choice.
                    if (callCost < playerChips) {
                        showCallDialog(Lang.getString(499) + callCost);
                        return;
                    }

                    showCallDialog(Lang.getString(497) + "(" + playerChips + ")");
                    break;
                } catch (Exception ex) {
                    break;
                }

            // Sends action 36 with any non-negative number; the amount is not checked against a
            // limit here.
            case 103:
                InputDialog cd = (InputDialog) DialogScreen.currentDialog;

                try {
                    int tryValue = Integer.parseInt(cd.inputField.getText());

                    if (tryValue < 0) {
                        return;
                    }

                    ((DialogScreen) GameCanvas.getScreen()).hideDialog();
                    Protocol.sendTableAction(roomId, tableId,
                            (byte) 36, tryValue);
                    break;
                } catch (Exception ex) {
                    break;
                }

            // With a positive callAmount, the player stays folded and only the dialog closes; with
            // zero or less, the board is left.
            case 104:
                if (callAmount > 0) {
                    folded = true;
                    ((DialogScreen) GameCanvas.getScreen()).hideDialog();
                    return;
                }

                leaveBoard();
                return;

            case 105:
                Protocol.sendTableAction(roomId, tableId,
                        (byte) 19, -1);
                return;

            // Closing the announcement prompt also marks the local player as folded.
            case 106:
                folded = true;
                ((DialogScreen) GameCanvas.getScreen()).hideDialog();
                return;

            case 107:
                Protocol.sendTableAction(roomId, tableId,
                        (byte) 30, -1);
                return;

            // Confirm for the range dialog from showBetDetails; any non-negative number is sent
            // with action 39.
            case 108:
                InputDialog cx = (InputDialog) DialogScreen.currentDialog;

                try {
                    int tryValue = Integer.parseInt(cx.inputField.getText());
                    if (tryValue < 0) {
                        return;
                    }

                    ((DialogScreen) GameCanvas.getScreen()).hideDialog();
                    Protocol.sendTableAction(roomId, tableId,
                            (byte) 39, tryValue);
                    break;
                } catch (Exception ex) {
                    break;
                }

            case 109:
                Protocol.sendTableAction(roomId, tableId,
                        (byte) 41, -1);
                return;

            default:
                super.actionPerformed(o);
                return;
        }
    }

    /**
     * Builds the in-game menu from the number of seated players, the local folded flag, ownership
     * and whether a hand is active.
     */
    protected final void onReplay() {
        Vector items = new Vector();
        // Counts records with an id other than -1 across the whole players list.
        int playersSeated = 0;

        for (int i = 0; i < players.size(); ++i) {
            if (((GameRecord) players.elementAt(i)).id != -1) {
                playersSeated++;
            }
        }

        // The fold entry needs at least one other player, and the leave entry needs a free seat.
        // For example, a folded player at a full table of 6 gets neither.
        if (!folded &&
                playersSeated > 1) {
            items.addElement(foldMenuButton);
        } else if (folded &&
                playersSeated < 6) {
            items.addElement(leaveButton);
        }

        // The owner alone at the table also gets the inherited menu button.
        if (ownerId == Game.currentTicket.id &&
                playersSeated == 1) {
            items.addElement(btnMenu);
        }

        items.addElement(btnSitOut);

        // Only the owner gets the gift entry, and only while no hand is active.
        if (!canLeave &&
                ownerId == Game.currentTicket.id) {
            items.addElement(btnGift);
        }

        if (playersSeated > 1 &&
                !folded) {
            items.addElement(btnBuzz);
        }

        items.addElement(btnLeave);
        showMenu(items, 0);
    }

    /**
     * Offers rebuy (button 109, action 41) and the inherited transfer button.
     */
    protected final void showLeaveMenu() {
        Vector options = new Vector();
        options.addElement(rebuyButton);
        options.addElement(btnTransfer);
        showMenu(options, 0);
    }

    protected final void onRestart() {
    }

    protected final void onSitOut() {
    }

    protected final void refreshGiftLocations() {
    }

    /**
     * Outgoing chat is sent through the base class only while the local player is not folded.
     */
    public final void onChat(String message) {
        if (!folded) {
            super.onChat(message);
        }
    }

    /**
     * The joining player must be a GameRecord; any other Player2 subtype throws
     * ClassCastException.
     */
    public final void onSomeOneJoinBoard(int seatIdx, Player2 ticket) {
        GameRecord record = (GameRecord) ticket;
        addPlayer(seatIdx, record);
    }

    /**
     * The removal runs before the owner change, and removePlayer may rebuild seatOrder if no hand
     * is active.
     */
    public final void onSomeOneLeaveBoard(int seatIdx, int nextOwnerId) {
        removePlayer(seatIdx);
        setOwner(nextOwnerId);
    }

    public final void onSomeOneReady(int playerId, boolean ready) {
    }

    /**
     * Hides the turn soft keys in update until clearActionCodes runs at the next resetRound.
     */
    public final void markWaiting() {
        waiting = true;
    }

    /**
     * This table has no gift positions, so callers get null.
     */
    public final int[] getGiftLocation(int btnIdx) {
        return null;
    }

    /**
     * When isReenter is true, the whole hand is rebuilt: a fresh reset, the countdown, local
     * cards, markers, pot, board and highlights. Chips, bets and note bubbles are always merged
     * from records.
     */
    public final void restoreRound(int playerId, byte[] communityCards, byte[] holeCards, byte state, String tip, int[] actionCodes,
                                 int callAmount, long potAmount, byte[] pendingCommunityCards, int currentSeat,
                                 int dealerSeat, int straddleSeat, int blindSeat, Vector records, int remainingTime, boolean isReenter) {
        // Without isReenter, only the seat merge at the end runs, and the board and local cards
        // stay as they are.
        if (isReenter) {
            resetRound();
            lastUpdate = System.currentTimeMillis() + remainingTime * 1000;

            int i;
            // The local cards are taken from the first two entries of the communityCards argument,
            // which must hold at least two values.
            for (i = 0; i < 2; ++i) {
                this.holeCards[i] = new Card(communityCards[i], true);
            }

            activePlayer = currentSeat;
            this.dealerSeat = dealerSeat;
            this.blindSeat = blindSeat;
            this.straddleSeat = straddleSeat;
            callCost = callAmount;
            // Uses betSize as it stands, since this method does not set it; a betSize of 50 gives
            // a minimum of 100.
            currentBet = betSize << 1;
            this.potAmount = potAmount;
            // Action codes are stored only when the local player is the one to act, so other
            // players' options are never offered.
            if (Game.currentTicket.id == currentSeat) {
                this.actionCodes = actionCodes;
            }

            // The board comes from pendingCommunityCards, at most five values, filling slots from
            // 0.
            for (i = 0; i < pendingCommunityCards.length; i++) {
                this.communityCards[i] = new Card(pendingCommunityCards[i], true);
            }

            // The holeCards argument is used as the winning-value list; it and tip are applied
            // only when playerId is not -1.
            if (playerId != -1) {
                markWinningCards(this.holeCards, this.communityCards, tip, holeCards);
            }
        }

        // players is walked by raw index and matched by id, as in syncSeats; chips and bets are
        // copied from the first record with the same id.
        for (int i = 0; i < seatOrder.length; i++) {
            GameRecord player = (GameRecord) players.elementAt(i);
            if (player != null &&
                    player.id != -1) {
                for (int j = 0; j < records.size(); j++) {
                    GameRecord other = (GameRecord) records.elementAt(j);
                    if (other != null &&
                            other.id != -1 &&
                            player.id == other.id) {
                        player.timestamp = other.timestamp;
                        player.bet = other.bet;
                        // A record's note must not be null; a non-empty note is shown in that
                        // player's bubble, as the action text is.
                        if (!other.note.equals("")) {
                            showBubble(other.id, other.note, true);
                        }
                        break;
                    }
                }
            }
        }
    }
}
