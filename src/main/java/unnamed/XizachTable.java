/*
 * Runs a four-seat card table screen: it deals face-down placeholder cards with an animation, lets
 * the local player turn over their own cards one by one, sends hit and stand choices to the
 * server, and applies server callbacks for game start, revealed hands, results, new cards, bets
 * and notes to the shared players vector. Those callbacks set flags (canLeave for an active round,
 * canStart for a finished one, isWatching, dealing, pendingAction) that update() reads each tick
 * to pick the soft-key commands and that paintChildren reads to lay out and animate hands. A card
 * sent to one seat moves through pendingAction: 1 while paintChildren moves flyingCard toward the
 * seat, 2 once it arrives, then update appends it to that hand and returns to -1. Seat positions
 * are indexes into seatOrder: 0 is the local player's bottom row, 1 the right column, 2 the top
 * row, 3 the left column.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class XizachTable extends GameTable {

    static {
        // The layout statics set by cinitclone depend on Display2's screen height, so the screen
        // size must be known by the time this class loads.
        Static.regClass(10);
        cinitclone();
    }

    /**
     * The local player's real cards for the round, by slot; replaceCardAt and the reset command
     * copy them into face-down slots of the player at seatOrder[0].
     */
    private Vector dealtCards;
    /**
     * Index into players (not seatOrder) of the local user, found by setPlayers; onStand reads it
     * directly, so it must be set before the stand command is used.
     */
    private int ownSeatIndex = -1;
    private boolean seatsChanged;

    private MenuItem standButton2;
    private MenuItem hitButton;
    private MenuItem undoButton;
    private MenuItem resetButton;
    private MenuItem inviteButton2;

    /**
     * Shared by every seat: paintChildren recomputes the spacing for each hand before drawing it,
     * and cinitclone and clears reset all four.
     */
    private static int cardSpacingX;
    private static int cardSpacingY;
    /**
     * Rows that the top and bottom hands sit on; deal and flying-card animations stop exactly on
     * them.
     */
    private static int topRowY;
    private static int bottomRowY;

    /**
     * playerId that receives flyingCard when its animation ends.
     */
    private int targetSeatId;
    /**
     * playerId whose turn it is; it decides whether the local player gets hit and stand commands
     * and whose name blinks.
     */
    private int turnSeatId;
    private int cardsPerSeat;

    /**
     * dealtCount counts deck cards that have reached their seat; dealing stays true until it
     * reaches totalCards (occupied seats times cardsPerSeat).
     */
    private int dealtCount;
    private int totalCards;
    private boolean dealing;

    /**
     * Set when the local player's note starts with Q or q; while true the stand command is
     * withheld.
     */
    private boolean quitRequested;

    /**
     * Placeholder cards the deal animation moves; dealOrder lists occupied seat positions and
     * dealStep picks from it in turn; dealSpeed is pixels moved per frame.
     */
    private Vector deckCards;
    private int dealStep;
    private int[] dealOrder;
    private int dealSpeed;

    /**
     * -1 idle, 0 an action was sent and no card has come back, 1 flyingCard is moving, 2 it has
     * arrived and update should append it.
     */
    private byte pendingAction;
    /**
     * Seat position of the flying card's target; it picks the direction the card moves in
     * paintChildren.
     */
    private int pendingSeatIndex;

    private Card flyingCard;

    /**
     * Sampled in update only while a countdown deadline is set, so the countdown painter works
     * from the last tick's time.
     */
    private long currentTime;

    /**
     * Last bet the server reported for the local user; setPlayers reuses it only when it is
     * positive and below the player's money, so -1 or 0 turns it off.
     */
    public static int presetBet;

    /**
     * Set by startCountdown and cleared at game start; the countdown is painted only while it is
     * true.
     */
    private boolean timerRunning;

    /**
     * Sets per-table defaults, then builds the five command items; their ids 100 to 500 must match
     * the cases in actionPerformed.
     */
    public XizachTable() {
        targetSeatId = -1;
        turnSeatId = -1;
        cardsPerSeat = 2;
        dealtCount = 0;
        totalCards = 0;
        dealing = false;
        quitRequested = false;
        dealSpeed = 80;
        pendingAction = -1;
        pendingSeatIndex = -1;
        timerRunning = false;

        // onShowed loads these again and onClosed unloads them, so the screen can be shown more
        // than once.
        Resources.load();

        screenName = "GAME_XIZACH";

        hitButton = new MenuItem(100, StringTable.getVietnameseText(342), this);
        standButton2 = new MenuItem(200, StringTable.getVietnameseText(159), this);
        undoButton = new MenuItem(300, StringTable.getVietnameseText(369), this);
        resetButton = new MenuItem(400, StringTable.getVietnameseText(370), this);
        inviteButton2 = new MenuItem(500, StringTable.getVietnameseText(317), this);

        // Bubbles and effects left over from an earlier screen are dropped so they are not drawn
        // on this table.
        enableChatEditField(true);
        SpeechBubble.active.removeAllElements();
        DialogManager.removeAllEffect();
    }

    /**
     * Replaces whatever invite item the superclass built with one of id 7; that id has no case
     * here, so its selection falls through to the superclass handler.
     */
    protected final void updateButtons(boolean hasPoint) {
        super.updateButtons(hasPoint);
        inviteMenuButton = new MenuItem(7, StringTable.getVietnameseText(323), this);
    }

    public final void actionPerformed(Object param) {
        // The parameter is an array whose first element is the chosen MenuItem.
        Object[] args = (Object[]) param;
        MenuItem item = (MenuItem) args[0];

        // Ids of -100 or less encode a player from the menu built in case 500 as -playerId - 100;
        // for example playerId 42 gives id -142, and -(-142) - 100 restores 42.
        if (item.id <= -100) {
            int targetUser = (-item.id) - 100;
            ServerManager.sendShortAction((short) 67, roomId, boardId, targetUser);
            return;
        }

        // 999 is the last entry of that same menu and sends the same request with -1 instead of a
        // player.
        if (item.id == 999) {
            ServerManager.sendShortAction((short) 67, roomId, boardId, -1);
            return;
        }

        switch (item.id) {
        // Both commands go through sendAction, which sets pendingAction to 0 and so hides them
        // until a card comes back or a new round starts.
        case 100:
            sendAction((byte) 1);
            return;
        case 200:
            sendAction((byte) 0);
            return;
        // Scans from the last slot down, so each press turns over the highest-numbered face-down
        // card and only that one.
        case 300: { // Fill the last hidden slot with its dealt card
            ChatUser self = (ChatUser) players.elementAt(seatOrder[0]);
            for (int uidx = self.cards.size() - 1; uidx >= 0; uidx--) {
                if (((Card) self.cards.elementAt(uidx)).value == -1) {
                    replaceCardAt(uidx);
                    return;
                }
            }
            return;
        }
        // Reads dealtCards at every slot, turned or not, so dealtCards needs an entry for each
        // slot in the local hand.
        case 400: { // Fill every hidden slot with its dealt card
            ChatUser self = (ChatUser) players.elementAt(seatOrder[0]);
            for (int ridx = 0; ridx < self.cards.size(); ridx++) {
                Card dealt = (Card) dealtCards.elementAt(ridx);
                Card ccard;
                if ((ccard = (Card) self.cards.elementAt(ridx)).value == -1) {
                    // The dealt card takes the placeholder's screen position so it appears where
                    // the face-down card was rather than at its own coordinates.
                    int rx = ccard.x;
                    int ry = ccard.y;
                    self.cards.setElementAt(dealt, ridx);
                    Card dcard = (Card) self.cards.elementAt(ridx);
                    dcard.x = rx;
                    dcard.y = ry;
                }
            }
            return;
        }
        // With only one seated player nothing is shown; otherwise each other seated player gets an
        // entry whose id encodes their playerId for the branch above.
        case 500: {
            Vector limitedMenu = new Vector();
            if (countSeatedPlayers() != 1) {
                for (int k = 0; k < players.size(); k++) {
                    ChatUser chatuser;
                    if ((chatuser = (ChatUser) players.elementAt(k)).playerId != MainMenu.currentUser.playerId && chatuser.playerId != -1) {
                        limitedMenu.addElement(new MenuItem(-chatuser.playerId - 100, chatuser.getLabel(), this));
                    }
                }
                limitedMenu.addElement(new MenuItem(999, StringTable.getVietnameseText(319), this));
                showMenu(limitedMenu, 0);
            }
            return;
        }
        // Non-numeric text is caught and a negative amount returns early; in both cases the dialog
        // stays open. Zero is accepted and sent.
        case 12: { // Bet dialog OK
            InputDialog betDialog = (InputDialog) DialogManager.currentDialog;
            try {
                int betAmt = Integer.parseInt(betDialog.textField.getText());
                if (betAmt < 0) {
                    return;
                }
                ((DialogManager) Display2.getCurrentScreen()).hideDialog();
                ServerManager.sendShortAction((short) 24, roomId, boardId, betAmt);
            } catch (Exception ex) {
                return;
            }
            return;
        }
        // Any other id, including 7 from updateButtons, is handled by GameTable.
        default:
            super.actionPerformed(param);
            break;
        }
    }

    /**
     * Hands and bubbles are cleared before the superclass leaves the board.
     */
    public final void exitBoard(boolean notifyServer) {
        showKickMenu();
        super.exitBoard(notifyServer);
    }

    /**
     * After the superclass fills players, finds the local user by playerId and sets their stake:
     * presetBet 500 with 2000 money gives 500, while presetBet 5000 with the same money, or a
     * presetBet of 0 or -1, falls back to the bet passed in.
     */
    public final void setPlayers(byte ownerSeat, byte ownerSeat2, int userId, int bet, Vector seatIndices, int count) {
        super.setPlayers(ownerSeat, ownerSeat2, userId, bet, seatIndices, count);
        int i = 0;
        XizachTable table = this;
        while (i < players.size()) {
            ChatUser player;
            if ((player = (ChatUser) players.elementAt(i)).playerId != MainMenu.currentUser.playerId) {
                i++;
                continue;
            }
            if (presetBet > 0 && presetBet < player.getMoney()) {
                player.stake = presetBet;
            } else {
                player.stake = bet;
            }
            ownSeatIndex = i;
            break;
        }
        // Runs whether or not the local user was found; canLeave false selects the waiting-room
        // layout and input.
        table.reorderSeats();
        table.seatsChanged = false;
        canLeave = false;
        table.updateButtonState();
    }

    /**
     * Offers only the friend and transfer items.
     */
    protected final void showInviteMenu() {
        Vector inviteMenu = new Vector();
        inviteMenu.addElement(friendButton);
        inviteMenu.addElement(transferButton);
        showMenu(inviteMenu, 0);
    }

    /**
     * Returns the table to the waiting state: round flags off, every seat's hand dropped, bubbles
     * cleared.
     */
    private void showKickMenu() {
        canLeave = false;
        canStart = false;
        for (int i = 0; i < seatOrder.length; i++) {
            ChatUser player = (ChatUser) players.elementAt(seatOrder[i]);
            player.cards = null;
        }
        SpeechBubble.active.removeAllElements();
    }

    /**
     * Starts a round: clears notes and hands on the first four seats, then gives each seat two
     * face-down cards at screen center and counts the seats with a player.
     */
    private void showOwnerMenu() {
        isWatching = false;
        quitRequested = false;
        cardsPerSeat = 2;
        // Assumes seatOrder and players have at least four entries.
        for (int i = 0; i < 4; i++) {
            ChatUser seatPlayer = (ChatUser) players.elementAt(seatOrder[i]);
            if (seatPlayer != null) {
                seatPlayer.chatText = "";
                seatPlayer.cards = null;
            }
        }
        int activeCount = 0;
        for (int i = 0; i < seatOrder.length; i++) {
            Vector facedownCards = new Vector();
            for (int j = 0; j < 2; j++) {
                Card fakeCard;
                (fakeCard = new Card((byte) -1, true)).x = Display2.centerX;
                fakeCard.y = Display2.centerY - Renderer.titleHeight;
                facedownCards.addElement(fakeCard);
            }
            ChatUser p;
            (p = (ChatUser) players.elementAt(i)).cards = facedownCards;
            if (p.playerId != -1) {
                activeCount++;
            }
        }
        // For example three occupied seats give six deck cards to animate.
        totalCards = activeCount * cardsPerSeat;
        canLeave = true;
        canStart = false;
        dealing = true;
        // A fresh placeholder so flyingCard is never null while pendingAction could later reach 1.
        flyingCard = new Card((byte) -1, true);
        new Card((byte) -1, true);
        // Drops any pending action left from the previous round so hit and stand are offered
        // again.
        pendingAction = -1;
        prepareDeal(activeCount);
    }

    /**
     * Resets the deal counters and lists the occupied seat positions in ascending order; with
     * seats 0, 2 and 3 occupied, dealOrder is {0, 2, 3} and the deal goes 0, 2, 3, 0, 2, 3.
     */
    private void prepareDeal(int activeCount) {
        dealtCount = 0;
        dealStep = 0;
        deckCards = new Vector();
        dealOrder = new int[activeCount];
        int idx = 0;
        for (int i = 0; i < players.size(); i++) {
            ChatUser player;
            if ((player = (ChatUser) players.elementAt(seatOrder[i])).playerId != -1) {
                // idx can reach the array length only when this loop finds the same occupied seats
                // that showOwnerMenu counted.
                dealOrder[idx] = i;
                idx++;
            }
        }
        // Every deck card starts stacked at screen center; animateDeal moves them out one at a
        // time.
        for (int j = 0; j < totalCards; j++) {
            Card deckCard;
            (deckCard = new Card((byte) -1, true)).x = Display2.centerX;
            deckCard.y = Display2.centerY;
            deckCards.addElement(deckCard);
        }
    }

    /**
     * Finds the sender's seat position scanning from 3 down to 0; an unknown sender leaves -1.
     */
    public final void onChat(int userId, String text) {
        int seatIdx = -1;
        int i = 4;
        while (--i >= 0) {
            if (((ChatUser) players.elementAt(seatOrder[i])).playerId == userId) {
                seatIdx = i;
                break;
            }
        }
        SpeechBubble bubble;
        (bubble = new SpeechBubble()).setText3(text);
        // During a round the bubble slot is the seat position; in the waiting room it is offset by
        // 8, so position 2 uses slot 10 and an unknown sender uses 7.
        bubble.showAt(80, canLeave ? seatIdx : seatIdx + 8);
    }

    /**
     * Sends the opposite of the local player's ready flag, but refuses to mark ready when money is
     * below the seat's stake and shows a message instead.
     */
    protected final void onStand() {
        boolean leaveUnready;
        if ((leaveUnready = !((ChatUser) players.elementAt(ownSeatIndex)).ready)
                && MainMenu.currentUser.getMoney() < ((ChatUser) players.elementAt(ownSeatIndex)).stake) {
            String msg;
            Dialog.showTextOpt(msg = StringTable.getVietnameseText(177), false);
            return;
        }
        showKickMenu();
        ServerManager.sendFlag16(roomId, boardId, leaveUnready);
    }

    /**
     * Scans players by raw index; when no one matches, the empty name leaves the popup with only
     * its fixed text.
     */
    private String getSeatName(int seatId) {
        for (int i = 0; i < seatOrder.length; i++) {
            ChatUser player;
            if ((player = (ChatUser) players.elementAt(i)).playerId == seatId) {
                return player.name;
            }
        }
        return "";
    }

    /**
     * Starts the round: showOwnerMenu deals placeholders, and the countdown restarts from
     * remainingTime with startTime as its base.
     */
    public final void onGameStart(Vector handCards, byte remainingTime, int currentSeatId) {
        // Pointer devices also reset seat widgets so a half-finished drag does not carry into the
        // round.
        if (hasPointerEvents) {
            resetFocusBtReady();
            rightSeatWidget.dirty = false;
            rightSeatWidget.dragging = false;
        }
        showOwnerMenu();
        dealtCards = handCards;
        elapsed = remainingTime;
        startTime = System.currentTimeMillis();
        // The first card of the round is aimed at, and the turn given to, the seat the server
        // names.
        targetSeatId = currentSeatId;
        turnSeatId = currentSeatId;
        refreshGiftPositions();
        SpeechBubble.popup(getSeatName(currentSeatId) + StringTable.getVietnameseText(446));
        // Hides the waiting-room countdown once the round is under way.
        timerRunning = false;
    }

    /**
     * Each row of hands is [playerId, n, n card values]; for example {42, 3, a, b, c} gives player
     * 42 three cards. isWatching then makes update offer only the close command.
     */
    public final void onRevealCards(int remainingTime, byte count, int[][] hands) {
        elapsed = remainingTime;
        canLeave = true;
        isWatching = true;
        for (int i = 0; i < count; i++) {
            Vector hand = new Vector();
            // Card values start at index 2, so j runs from 2 to n + 1.
            for (int j = 2; j < hands[i][1] + 2; j++) {
                hand.addElement(new Card((byte) hands[i][j], true));
            }
            assignHand(hands[i][0], hand);
        }
        if (hasPointerEvents) {
            playerSeatWidget.dirty = false;
            playerSeatWidget.dragging = false;
        }
    }

    /**
     * Replaces the hand of every one of the first four seat positions whose playerId matches.
     */
    private void assignHand(int seatId, Vector hand) {
        for (int i = 0; i < 4; i++) {
            ChatUser player;
            if ((player = (ChatUser) players.elementAt(seatOrder[i])) != null && player.playerId == seatId) {
                player.cards = null;
                player.cards = hand;
            }
        }
    }

    /**
     * Stops at the first matching seat; the local user's bet is also kept in presetBet so the next
     * setPlayers can start from it.
     */
    public final void updateBet(int bet, int seatId) {
        for (int i = 0; i < 4; i++) {
            ChatUser player;
            if ((player = (ChatUser) players.elementAt(seatOrder[i])) != null && player.playerId == seatId) {
                if (player.playerId == MainMenu.currentUser.playerId) {
                    presetBet = bet;
                }
                player.stake = bet;
                return;
            }
        }
    }

    /**
     * Like updateBet but does not touch presetBet.
     */
    public final void setStake(int seatId, int stake) {
        for (int i = 0; i < 4; i++) {
            ChatUser player;
            if ((player = (ChatUser) players.elementAt(seatOrder[i])) != null && player.playerId == seatId) {
                player.stake = stake;
                return;
            }
        }
    }

    /**
     * Ends the round: canStart true makes update offer the owner command or return to the waiting
     * room, every player is marked inactive, and final hands use the same row layout as
     * onRevealCards.
     */
    public final void onGameResult(byte count, int[][] hands) {
        elapsed = 0;
        canStart = true;
        isWatching = false;
        quitRequested = false;
        for (int i = 0; i < players.size(); i++) {
            Player2 player;
            (player = (Player2) players.elementAt(seatOrder[i])).active = false;
        }
        for (int i = 0; i < count; i++) {
            Vector hand = new Vector();
            for (int j = 2; j < hands[i][1] + 2; j++) {
                hand.addElement(new Card((byte) hands[i][j], true));
            }
            assignFinalHand(hands[i][0], hand);
        }
    }

    /**
     * Same matching rule as assignHand: every one of the first four seat positions with that
     * playerId gets the hand.
     */
    private void assignFinalHand(int seatId, Vector hand) {
        for (int i = 0; i < 4; i++) {
            ChatUser player;
            if ((player = (ChatUser) players.elementAt(seatOrder[i])) != null && player.playerId == seatId) {
                player.cards = null;
                player.cards = hand;
            }
        }
    }

    /**
     * pendingAction is set before sending so the hit and stand commands are hidden from the next
     * tick.
     */
    private void sendAction(byte action) {
        pendingAction = 0;
        ServerManager.sendShortAction((short) 21, roomId, boardId, action);
    }

    /**
     * Dialogs, menus and the footer strip go to the superclass first.
     */
    public final void pointerPressed(int x, int y) {
        if (currentDialog != null || activeMenu != null
                || y > Display2.screenHeight - Renderer.footerHeight) {
            super.pointerPressed(x, y);
            return;
        }
        // In the bottom band during a round, taps hit-test the local hand from the last card to
        // the first, so where cards overlap the one painted on top wins.
        if (y > Display2.screenHeight - Renderer.titleHeight - 80) {
            if (canLeave) {
                Vector hand;
                if ((hand = ((ChatUser) players.elementAt(seatOrder[0])).cards) != null) {
                    int idx = hand.size();
                    while (--idx >= 0) {
                        Card card = (Card) hand.elementAt(idx);
                        // The hit box is 55 by 73 around the card's center; a card at (120, 300)
                        // takes taps with x from 93 to 147 and y from 265 to 335.
                        if (x >= card.x - 27 && x < card.x - 27 + 55 && y > card.y - 36 && y < card.y - 36 + 73) {
                            // Face-down cards are turned over; taps on already turned cards change
                            // nothing because replaceCardAt returns early.
                            replaceCardAt(idx);
                            return;
                        }
                    }
                }
                return;
            }
        } else if (y > Display2.areaTop && y < Display2.areaBottom && x > Display2.areaLeft && x < Display2.areaRight
                && !canLeave) {
            super.pointerPressed(x, y);
        }
    }

    public final void pointerDragged(int x, int y) {
        super.pointerDragged(x, y);
    }

    /**
     * Runs each tick: counts down the turn timer, lands a flying card, picks soft-key commands,
     * expires the countdown deadline and updates gifts.
     */
    public final void update() {
        super.update();
        if (elapsed > 0) {
            // Subtracts whole elapsed seconds once more than a second has passed; 15 with 2300 ms
            // gone becomes 13, and resetting startTime drops the 300 ms remainder. A startTime of
            // 0 means there is no base yet.
            if (System.currentTimeMillis() - startTime > 1000L && startTime != 0L) {
                elapsed = (int) (elapsed - (System.currentTimeMillis() - startTime) / 1000L);
                startTime = System.currentTimeMillis();
            }
        } else {
            elapsed = 0;
        }
        // The card has arrived: it is appended to the hand of targetSeatId, found by raw players
        // index, and the table returns to idle.
        if (pendingAction == 2) {
            int seatId = targetSeatId;
            Card card = flyingCard;
            for (int i = 0; i < 4; i++) {
                ChatUser player;
                if ((player = (ChatUser) players.elementAt(i)) != null && player.playerId == seatId) {
                    player.cards.addElement(card);
                    break;
                }
            }
            pendingAction = -1;
        }
        // While watching, only the close command is offered and the method returns before the
        // deadline check and updateGifts.
        if (isWatching) {
            centerCommand = closeButton;
            rightCommand = null;
            return;
        }
        // During a round the start command is the default left command; the branches below replace
        // it.
        if (canLeave) {
            leftCommand = startButton;
            // When a finished round has fewer than two seated players, the table falls back to the
            // waiting room through showKickMenu.
            if (canStart) {
                leftCommand = null;
                if (countSeatedPlayers() > 1) {
                    centerCommand = ownerButton;
                    if (hasPointerEvents) {
                        playerSeatWidget.dirty = false;
                    }
                } else {
                    centerCommand = null;
                    showKickMenu();
                }
                rightCommand = null;
            } else {
                // The owner gets the second invite command only while it is the owner's own turn.
                if (MainMenu.currentUser.playerId == ownerId && ownerId == turnSeatId) {
                    leftCommand = inviteButton2;
                }
                // While the local hand still has face-down cards, the commands turn the last one
                // (undo) or all of them (reset); after that the turn holder with nothing pending
                // gets hit, plus stand unless a quit was requested.
                if (allCardsRevealed()) {
                    if (turnSeatId == MainMenu.currentUser.playerId) {
                        if (pendingAction == -1) {
                            if (!quitRequested) {
                                rightCommand = standButton2;
                            } else {
                                rightCommand = null;
                            }
                            centerCommand = hitButton;
                        } else {
                            rightCommand = null;
                            centerCommand = closeButton;
                        }
                    } else {
                        rightCommand = null;
                        centerCommand = closeButton;
                    }
                } else {
                    rightCommand = resetButton;
                    centerCommand = undoButton;
                }
            }
        }
        // lastUpdateTime is cleared once it has passed. currentTime is also read by paintChildren
        // for the seconds shown.
        if (lastUpdateTime != 0L) {
            currentTime = System.currentTimeMillis();
            if (currentTime > lastUpdateTime) {
                lastUpdateTime = 0L;
            }
        }
        updateGifts();
    }

    /**
     * True when the local hand is null, empty, or has no card of value -1.
     */
    private boolean allCardsRevealed() {
        ChatUser self;
        if ((self = (ChatUser) players.elementAt(seatOrder[0])).cards != null) {
            for (int i = 0; i < self.cards.size(); i++) {
                Card card;
                if ((card = (Card) self.cards.elementAt(i)).value == -1) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * An index past dealtCards, or no dealtCards yet, uses a new hidden card, so that slot stays
     * face down. Slots already revealed are left unchanged.
     */
    private void replaceCardAt(int index) {
        Card dealt = new Card((byte) -1);
        ChatUser self = (ChatUser) players.elementAt(seatOrder[0]);
        if (dealtCards != null && index < dealtCards.size()) {
            dealt = (Card) dealtCards.elementAt(index);
        }
        Card slot;
        // self.cards must be non-null and index inside it; a slot that is already turned is left
        // as it is.
        if ((slot = (Card) self.cards.elementAt(index)).value != -1) {
            return;
        }
        // The new card keeps the placeholder's screen position.
        int sx = slot.x;
        int sy = slot.y;
        self.cards.setElementAt(dealt, index);
        Card placed;
        (placed = (Card) self.cards.elementAt(index)).x = sx;
        placed.y = sy;
    }

    /**
     * A new turn restarts the countdown from the server's remaining time.
     */
    public final void onResumeGame(int currentSeatId, byte remainingTime) {
        turnSeatId = currentSeatId;
        elapsed = remainingTime;
        startTime = System.currentTimeMillis();
        SpeechBubble.popup(StringTable.getVietnameseText(208) + getSeatName(currentSeatId));
    }

    /**
     * When the update is for the owner and the list is longer than the owner's current hand, the
     * last card is taken off and animated from screen center; for example a hand of 2 and a list
     * of 3 shows 2 cards and flies the third, which update appends on arrival.
     */
    public final void onCardsReceived(int seatId, Vector cards) {
        if (seatId == ownerId) {
            Vector current = null;
            for (int i = 0; i < 4; i++) {
                ChatUser player;
                if ((player = (ChatUser) players.elementAt(seatOrder[i])) != null && player.playerId == ownerId) {
                    current = player.cards;
                    break;
                }
            }
            // The owner must be found among the first four seats with a non-null hand, because
            // current is read here.
            if (cards.size() > current.size()) {
                targetSeatId = seatId;
                pendingAction = 1;
                flyingCard = (Card) cards.elementAt(cards.size() - 1);
                flyingCard.x = Display2.centerX;
                flyingCard.y = Display2.centerY - Renderer.titleHeight;
                cards.removeElementAt(cards.size() - 1);
                for (int i = 0; i < 4; i++) {
                    ChatUser player;
                    if ((player = (ChatUser) players.elementAt(seatOrder[i])) != null && player.playerId == seatId) {
                        pendingSeatIndex = i;
                        break;
                    }
                }
            } else {
                turnSeatId = seatId;
            }
        }
        // Every update, owner or not, replaces the hand of the matching player by raw players
        // index, so the owner's list arrives here already one card short while a card flies.
        for (int i = 0; i < 4; i++) {
            ChatUser player;
            if ((player = (ChatUser) players.elementAt(i)) != null && player.playerId == seatId) {
                player.cards = null;
                player.cards = cards;
                return;
            }
        }
    }

    /**
     * Animates one card of the given value from screen center to that seat; if the seat is not
     * found, pendingSeatIndex keeps its previous value.
     */
    public final void setSeatCards(int seatId, byte cardValue) {
        pendingAction = 1;
        targetSeatId = seatId;
        flyingCard = new Card(cardValue, true);
        flyingCard.x = Display2.centerX;
        flyingCard.y = Display2.centerY - Renderer.titleHeight;
        for (int i = 0; i < 4; i++) {
            ChatUser player;
            if ((player = (ChatUser) players.elementAt(seatOrder[i])) != null && player.playerId == seatId) {
                pendingSeatIndex = i;
                return;
            }
        }
    }

    // Moves the next deck card toward its seat and paints the whole deck.
    private void animateDeal() {
        // Ends the deal once every deck card has arrived; totalCards of 0 ends it on the first
        // frame.
        if (dealtCount >= totalCards) {
            dealing = false;
            return;
        }
        // Only the card at index dealtCount moves; earlier ones rest at their seats and later ones
        // wait at center, but all are painted.
        for (int i = 0; i < totalCards; i++) {
            Card card = (Card) deckCards.elementAt(i);
            if (i == dealtCount) {
                // With centerY 160, bottomRowY 260 and speed 80, a card for seat 0 is drawn at
                // 240, then 320, and on the next frame, no longer above 260, it snaps to 260 and
                // counts as dealt.
                switch (dealOrder[dealStep % dealOrder.length]) {
                case 0:
                    if (card.y < bottomRowY) {
                        card.y += dealSpeed;
                        break;
                    }
                    dealtCount++;
                    dealStep++;
                    card.y = bottomRowY;
                    break;
                case 1:
                    if (card.x < Display2.screenWidth - (ChatUser.seatWidth >> 1)) {
                        card.x += dealSpeed;
                        break;
                    }
                    dealtCount++;
                    dealStep++;
                    card.x = Display2.screenWidth - (ChatUser.seatWidth >> 1);
                    break;
                case 2:
                    if (card.y > topRowY) {
                        card.y -= dealSpeed;
                        break;
                    }
                    dealtCount++;
                    dealStep++;
                    card.y = topRowY;
                    break;
                case 3:
                    if (card.x > ChatUser.seatWidth >> 1) {
                        card.x -= dealSpeed;
                        break;
                    }
                    dealtCount++;
                    dealStep++;
                    card.x = ChatUser.seatWidth >> 1;
                    break;
                default:
                    break;
                }
            }
            // Screens taller than 220 use full-size cards and ignore paint exceptions; smaller
            // screens use the small painter.
            if (Display2.screenHeight > 220) {
                try {
                    card.paint(0);
                } catch (Exception e) {}
            } else {
                card.paintSmall(0);
            }
        }
    }

    /**
     * Stores the note as the seat's chat text; a note from the local user starting with Q or q
     * also withholds the stand command.
     */
    public final void setPlayerNote(int seatId, String note) {
        for (int i = 0; i < 4; i++) {
            ChatUser player;
            if ((player = (ChatUser) players.elementAt(seatOrder[i])) != null && player.playerId == seatId) {
                String first;
                if (player.playerId == MainMenu.currentUser.playerId
                        && ((first = note.substring(0, 1)).compareTo("Q") == 0 || first.compareTo("q") == 0)) {
                    quitRequested = true;
                }
                player.chatText = note;
                return;
            }
        }
    }

    /**
     * Draws text centered on (x, y) over a filled, outlined box 4 pixels wider and 2 taller than
     * the text.
     */
    private static void drawBubble(String text, int x, int y) {
        int height = Resources.bubbleFont.getHeight();
        int width = Resources.bubbleFont.stringWidth(text);
        Display2.graphics.setColor(16776365);
        Display2.graphics.fillRect(x - (width >> 1) - 2, y - (height >> 1) - 2, width + 4, height + 2);
        Display2.graphics.setColor(332544);
        Display2.graphics.drawRect(x - (width >> 1) - 2, y - (height >> 1) - 2, width + 4, height + 2);
        Resources.bubbleFont.drawString(Display2.graphics, text, x, y - height + 6, 17);
    }

    public final void paintBackground() {
        super.paintBackground();
    }

    /**
     * Paints seat positions from 3 down to 0; during a round with no deal running, each seat's
     * card positions are rewritten every frame, which is also what pointerPressed hit-tests.
     */
    public final void paintChildren() {
        for (int seat = seatOrder.length - 1; seat >= 0; seat--) {
            ChatUser player;
            if ((player = (ChatUser) players.elementAt(seatOrder[seat])) != null) {
                if (canLeave && !dealing && player.cards != null) {
                    Vector hand = player.cards;
                    if (hand.size() > 1) {
                        // Spacing spreads the hand across the space left by three seat widths;
                        // with width 240, seatWidth 40 and 3 cards it is (240 - 120) / 2 = 60,
                        // clamped to 54 on large screens.
                        cardSpacingX = (Display2.screenWidth - ChatUser.seatWidth * 3) / (hand.size() - 1);
                        cardSpacingY = (Display2.screenHeight - Renderer.footerHeight - ChatUser.seatHeight * 3) / (hand.size() - 1);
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
                        // A single card needs no spacing, and this avoids dividing by zero.
                        cardSpacingX = 0;
                        cardSpacingY = 0;
                    }
                    // The left column stacks cards vertically around the screen's middle on large
                    // screens, or one half seat height apart on small ones.
                    if (seat == 3 && player != null && player.playerId != -1 && hand != null && !hand.isEmpty()) {
                        for (int k = 0; k < hand.size(); k++) {
                            Card card = (Card) hand.elementAt(k);
                            if (Display2.screenHeight > 220) {
                                card.x = ChatUser.seatWidth >> 1;
                                card.y = (Display2.screenHeight - (hand.size() - 1) * cardSpacingY >> 1) + cardSpacingY * k
                                        - Renderer.titleHeight;
                                card.paint(0);
                            } else {
                                card.x = ChatUser.seatWidth >> 1;
                                card.y = Display2.centerY + k * (ChatUser.seatHeight >> 1) - (ChatUser.seatHeight >> 1)
                                        - (Renderer.titleHeight >> 1);
                                card.paintSmall(0);
                            }
                        }
                    }
                    // The local row is centered: x = (W - (n - 1) * s) / 2 + s * k, so W 240, 3
                    // cards and s 54 give 66, 120 and 174. Unlike the other seats there is no
                    // playerId check.
                    if (seat == 0 && hand != null && !hand.isEmpty()) {
                        for (int k = 0; k < hand.size(); k++) {
                            Card card = (Card) hand.elementAt(k);
                            if (Display2.screenHeight > 220) {
                                card.x = (Display2.screenWidth - (hand.size() - 1) * cardSpacingX >> 1) + cardSpacingX * k;
                                card.y = bottomRowY;
                                card.paint(0);
                            } else {
                                card.x = (Display2.screenWidth - (hand.size() - 1) * cardSpacingX >> 1) + cardSpacingX * k;
                                card.y = bottomRowY;
                                card.paintSmall(0);
                            }
                        }
                    }
                    // The right column uses the same vertical layout as the left, at the right
                    // edge.
                    if (seat == 1 && player != null && player.playerId != -1 && hand != null && !hand.isEmpty()) {
                        for (int k = 0; k < hand.size(); k++) {
                            Card card = (Card) hand.elementAt(k);
                            if (Display2.screenHeight > 220) {
                                card.x = Display2.screenWidth - (ChatUser.seatWidth >> 1);
                                card.y = (Display2.screenHeight - (hand.size() - 1) * cardSpacingY >> 1) + cardSpacingY * k
                                        - Renderer.titleHeight;
                                card.paint(0);
                            } else {
                                card.x = Display2.screenWidth - (ChatUser.seatWidth >> 1);
                                card.y = Display2.centerY + (k - 1) * (ChatUser.seatHeight >> 1) - (Renderer.titleHeight >> 1);
                                card.paintSmall(0);
                            }
                        }
                    }
                    if (seat == 2 && player != null && player.playerId != -1 && hand != null && !hand.isEmpty()) {
                        for (int k = 0; k < hand.size(); k++) {
                            Card card = (Card) hand.elementAt(k);
                            if (Display2.screenHeight > 220) {
                                card.x = (Display2.screenWidth - (hand.size() - 1) * cardSpacingX >> 1) + cardSpacingX * k;
                                card.y = topRowY;
                                card.paint(0);
                            } else {
                                card.x = (Display2.screenWidth - (hand.size() - 1) * cardSpacingX >> 1) + cardSpacingX * k;
                                card.y = topRowY;
                                card.paintSmall(0);
                            }
                        }
                    }
                }
                // The turn timer is shown only during an unfinished round and only while seconds
                // remain.
                if (canLeave && !canStart && elapsed > 0) {
                    if (Display2.screenWidth >= 240) {
                        Resources.getTimerFont().drawString(Display2.graphics, elapsed + "", Display2.centerX,
                                Display2.centerY - 30, 17);
                    } else {
                        Resources.getTimerFont().drawString(Display2.graphics, elapsed + "", Display2.centerX,
                                Display2.centerY - 12, 17);
                    }
                }
                // The waiting-room layout is painted by the shared helper.
                if (!canLeave) {
                    paintPlayersWait(canLeave, seat, player, 2, ownerId);
                }
                if (player != null && player.playerId != -1) {
                    switch (seat) {
                    case 0:
                        if (canLeave) {
                            // The turn holder's name blinks during a round, drawn on 16 of every
                            // 20 frames; once the round ends it is not drawn, while other names
                            // are always drawn.
                            if (turnSeatId != player.playerId || !canStart && turnSeatId == player.playerId && Display2.frameCounter % 20 <= 15) {
                                Resources.nameFont.drawString(Display2.graphics, player.name, Display2.centerX,
                                        Display2.screenHeight - ChatUser.seatHeight - Renderer.titleHeight
                                                - Resources.labelFont.getHeight(), 36);
                            }
                            // The local player's note shows during a round only after all their
                            // cards are turned.
                            if (player.playerId == MainMenu.currentUser.playerId && !player.chatText.equals("") && allCardsRevealed()) {
                                drawBubble(player.chatText, Display2.centerX,
                                        Display2.screenHeight - Renderer.titleHeight - Resources.smallFont.getHeight() + 4);
                            }
                        }
                        if (canStart && player.playerId == MainMenu.currentUser.playerId && !player.chatText.equals("")) {
                            drawBubble(player.chatText, Display2.centerX,
                                    Display2.screenHeight - Renderer.titleHeight - Resources.smallFont.getHeight() + 4);
                        }
                        // Non-owners show their stake, using moneyFont on screens narrower than
                        // 240 when it is under 100000; the owner shows the dealer icon during a
                        // round instead.
                        if (player.playerId != ownerId) {
                            Font font;
                            (font = Display2.screenWidth < 240 && player.stake < 100000L ? Resources.moneyFont : Resources.nameFont)
                                    .drawString(Display2.graphics, "$" + Utils.formatGrouped(player.stake),
                                    canLeave ? Display2.centerX : 12,
                                    canLeave ? Display2.screenHeight - ChatUser.seatHeight - Renderer.titleHeight
                                            - 2 * Resources.labelFont.getHeight()
                                    : Display2.screenHeight - Renderer.titleHeight - 3 * Resources.nameFont.getHeight()
                                            - Renderer.footerHeight, 20);
                            break;
                        }
                        if (canLeave) {
                            Display2.graphics.drawImage(Resources.dealerIcon, Display2.centerX,
                                    Display2.screenHeight - ChatUser.seatHeight - (Renderer.titleHeight << 1), 36);
                        }
                        break;
                    case 1:
                        if (canLeave) {
                            if (turnSeatId != player.playerId || !canStart && turnSeatId == player.playerId && Display2.frameCounter % 20 <= 15) {
                                Resources.nameFont.drawString(Display2.graphics, player.name,
                                        Display2.screenWidth - ChatUser.seatWidth,
                                        Display2.centerY + Resources.nameFont.getHeight(), 24);
                            }
                            if (player.playerId == ownerId && !player.chatText.equals("")) {
                                int width = Resources.smallFont.stringWidth(player.chatText);
                                drawBubble(player.chatText, Display2.screenWidth - width, Display2.centerY - Renderer.titleHeight);
                            }
                        }
                        if (canStart && !player.chatText.equals("")) {
                            int width = Resources.smallFont.stringWidth(player.chatText);
                            drawBubble(player.chatText, Display2.screenWidth - width, Display2.centerY - Renderer.titleHeight);
                        }
                        if (player.playerId != ownerId) {
                            Font font;
                            (font = Display2.screenWidth < 240 && player.stake < 100000L ? Resources.moneyFont : Resources.nameFont)
                                    .drawString(Display2.graphics, "$" + Utils.formatGrouped(player.stake),
                                    canLeave ? Display2.screenWidth - ChatUser.seatWidth : Display2.screenWidth - 12,
                                    canLeave ? Display2.centerY
                                    : Display2.screenHeight - Renderer.titleHeight - 3 * Resources.nameFont.getHeight()
                                            - Renderer.footerHeight, 24);
                            break;
                        }
                        if (canLeave) {
                            Display2.graphics.drawImage(Resources.dealerIcon, Display2.screenWidth - ChatUser.seatWidth,
                                    Display2.centerY - 2, 40);
                        }
                        break;
                    case 2:
                        if (canLeave) {
                            if (turnSeatId != player.playerId || !canStart && turnSeatId == player.playerId && Display2.frameCounter % 20 <= 15) {
                                Resources.nameFont.drawString(Display2.graphics, player.name, Display2.centerX,
                                        ChatUser.seatHeight, 36);
                            }
                            if (player.playerId == ownerId && !player.chatText.equals("")) {
                                drawBubble(player.chatText, Display2.centerX, 27);
                            }
                        }
                        if (canStart && !player.chatText.equals("")) {
                            drawBubble(player.chatText, Display2.centerX, 27);
                        }
                        if (player.playerId != ownerId) {
                            Font font;
                            (font = Display2.screenWidth < 240 && player.stake < 100000L ? Resources.moneyFont : Resources.nameFont)
                                    .drawString(Display2.graphics, "$" + Utils.formatGrouped(player.stake),
                                    canLeave ? Display2.centerX : Display2.screenWidth - 12,
                                    canLeave ? 73 + Resources.labelFont.getHeight()
                                    : (Renderer.footerHeight >> 1) + 5 + 3 * Resources.nameFont.getHeight(),
                                    canLeave ? 20 : 24);
                            break;
                        }
                        if (canLeave) {
                            Display2.graphics.drawImage(Resources.dealerIcon, Display2.centerX,
                                    ChatUser.seatHeight + Resources.dealerIcon.getHeight(), 20);
                        }
                        break;
                    case 3:
                        if (canLeave) {
                            if (turnSeatId != player.playerId || !canStart && turnSeatId == player.playerId && Display2.frameCounter % 20 <= 15) {
                                Resources.nameFont.drawString(Display2.graphics, player.name, ChatUser.seatWidth,
                                        Display2.centerY + Resources.nameFont.getHeight(), 20);
                            }
                            if (player.playerId == ownerId && !player.chatText.equals("")) {
                                drawBubble(player.chatText, 27, Display2.centerY - Renderer.titleHeight);
                            }
                        }
                        if (canStart && !player.chatText.equals("")) {
                            drawBubble(player.chatText, 27, Display2.centerY - Renderer.titleHeight);
                        }
                        if (player.playerId != ownerId) {
                            (Display2.screenWidth < 240 && player.stake < 100000L ? Resources.moneyFont : Resources.nameFont)
                                    .drawString(Display2.graphics, "$" + Utils.formatGrouped(player.stake),
                                    canLeave ? ChatUser.seatWidth : 12,
                                    canLeave ? Display2.centerY
                                    : (Renderer.footerHeight >> 1) + 5 + 3 * Resources.nameFont.getHeight(), 20);
                            break;
                        }
                        if (canLeave) {
                            Display2.graphics.drawImage(Resources.dealerIcon, ChatUser.seatWidth, Display2.centerY - 2, 36);
                        }
                        break;
                    default:
                        break;
                    }
                }
            }
        }
        // The deal animation is painted over the hands.
        if (dealing) {
            animateDeal();
        }
        // Moves the flying card by the same rules as the deal animation; reaching the seat sets 2
        // and the next update appends it.
        if (pendingAction == 1) {
            switch (pendingSeatIndex) {
            case 0:
                if (flyingCard.y < bottomRowY) {
                    flyingCard.y += dealSpeed;
                    break;
                }
                flyingCard.y = bottomRowY;
                pendingAction = 2;
                break;
            case 1:
                if (flyingCard.x < Display2.screenWidth - (ChatUser.seatWidth >> 1)) {
                    flyingCard.x += dealSpeed;
                    break;
                }
                flyingCard.x = Display2.screenWidth - (ChatUser.seatWidth >> 1);
                pendingAction = 2;
                break;
            case 2:
                if (flyingCard.y > topRowY) {
                    flyingCard.y -= dealSpeed;
                    break;
                }
                flyingCard.y = topRowY;
                pendingAction = 2;
                break;
            case 3:
                if (flyingCard.x > ChatUser.seatWidth >> 1) {
                    flyingCard.x -= dealSpeed;
                    break;
                }
                flyingCard.x = ChatUser.seatWidth >> 1;
                pendingAction = 2;
                break;
            default:
                break;
            }
            if (Display2.screenHeight > 220) {
                try {
                    flyingCard.paint(0);
                } catch (Exception e) {}
            } else {
                flyingCard.paintSmall(0);
            }
        }
        // Remaining seconds round up: 2400 ms left gives 2400 / 1000 + 1 = 3. It shows only while
        // the countdown runs and more than one player is seated.
        long remaining;
        if (lastUpdateTime != 0L && (remaining = (lastUpdateTime - currentTime) / 1000L + 1L) > 0L && timerRunning
                && countSeatedPlayers() > 1) {
            paintCountdown(remaining);
        }
        paintGifts();
        // Gifts and then the superclass's children are painted last, above cards and labels.
        super.paintChildren();
    }

    public final void onShowed() {
        super.onShowed();
        Resources.load();
    }

    public final void onClosed() {
        super.onClosed();
        Resources.unload();
    }

    /**
     * Builds the options menu: chat and invite always; kick, a bet item and bonus for the owner in
     * the waiting room; gift and buzz once more than one player is seated.
     */
    protected final void startGame() {
        Vector menu = new Vector();
        int seated = 0;
        for (int i = 0; i < players.size(); i++) {
            if (((ChatUser) players.elementAt(i)).playerId != -1) {
                seated++;
            }
        }
        if (ownerId == MainMenu.currentUser.playerId && !canLeave) {
            menu.addElement(kickButton);
            if (seated > 1) {
                menu.addElement(betButton);
            }
        }
        menu.addElement(chatButton);
        if (!canLeave && ownerId == MainMenu.currentUser.playerId) {
            menu.addElement(bonusButton);
        }
        if (seated > 1) {
            menu.addElement(sendGiftButton);
            // A non-owner gets buzz only when ready in the waiting room or at any time during a
            // round; the loop returns as soon as the local user's row matches.
            if (MainMenu.currentUser.playerId != ownerId) {
                for (int i = 0; i < players.size(); i++) {
                    ChatUser player;
                    if ((player = (ChatUser) players.elementAt(i)).ready && player.playerId == MainMenu.currentUser.playerId && !canLeave) {
                        menu.addElement(buzzButton);
                        menu.addElement(inviteButton);
                        showMenu(menu, 0);
                        return;
                    }
                    if (player.playerId == MainMenu.currentUser.playerId && canLeave) {
                        menu.addElement(buzzButton);
                        menu.addElement(inviteButton);
                        showMenu(menu, 0);
                        return;
                    }
                }
                menu.addElement(inviteButton);
                showMenu(menu, 0);
                return;
            }
            menu.addElement(buzzButton);
        }
        menu.addElement(inviteButton);
        showMenu(menu, 0);
    }

    /**
     * Watching starts from the waiting state with refreshed gifts and buttons.
     */
    protected final void onSpectate() {
        showKickMenu();
        refreshGiftPositions();
        updateButtonState();
    }

    public final void onSomeOneJoinBoard(int userId, Player2 player) {
        addPlayer(userId, (ChatUser) player);
        reorderSeats();
        refreshGiftPositions();
        updateButtonState();
    }

    /**
     * Seats are reordered only in the waiting room; rows still holding the leaving id get status 3
     * and the owner is updated either way.
     */
    public final void onSomeOneLeaveBoard(int userId, int newOwnerId) {
        resetFocusBtReady();
        removePlayer(userId);
        if (!canLeave) {
            reorderSeats();
            refreshGiftPositions();
        }
        setOwner(newOwnerId);
        for (int i = 0; i < players.size(); i++) {
            ChatUser player;
            if ((player = (ChatUser) players.elementAt(i)).playerId == userId) {
                player.status = 3;
            }
        }
        updateButtonState();
    }

    public final void onSomeOneReady(int userId, boolean ready) {
        setReady(userId, ready);
        updateButtonState();
    }

    /**
     * Sets the in-game flag on the matching seat and mirrors it on the current user when that seat
     * is theirs.
     */
    public final void setPlayerInGame(int userId, boolean inGame) {
        for (int i = 0; i < players.size(); i++) {
            Player2 player;
            if ((player = (Player2) players.elementAt(seatOrder[i])).playerId == userId) {
                player.active = inGame;
                if (userId == MainMenu.currentUser.playerId && MainMenu.currentUser != null) {
                    MainMenu.currentUser.active = inGame;
                }
            }
        }
        // Leaves the commands alone while the center command shows text 57.
        if (centerCommand == null || !centerCommand.label.equals(StringTable.getVietnameseText(57))) {
            updateButtonState();
        }
    }

    /**
     * Returns where to draw a gift for a player, using a box 6 pixels larger than image 505 and
     * the card size for the screen; a player not found returns {0, 0}.
     */
    public final int[] getGiftLocation(int userId) {
        int[] location = new int[2];
        Image image;
        int giftWidth = (image = Resources.getImage(505)).getWidth() + 6;
        int giftHeight = image.getHeight() + 6;
        int seatIdx = -1;
        for (int i = 0; i < players.size(); i++) {
            ChatUser player;
            if ((player = (ChatUser) players.elementAt(seatOrder[i])).playerId == userId) {
                seatIdx = i;
                break;
            }
        }
        int cardWidth = Display2.screenHeight > 220 ? 55 : 26;
        int cardHeight = Display2.screenHeight > 220 ? 73 : 32;
        switch (seatIdx) {
        case 0:
            location[0] = canLeave ? Display2.centerX - giftWidth - 5 : 45;
            location[1] = canLeave ? Display2.screenHeight - Renderer.titleHeight - cardHeight - giftHeight
                    : Display2.screenHeight - Renderer.titleHeight - 3 * Resources.nameFont.getHeight() - giftHeight;
            break;
        case 1:
            location[0] = canLeave ? Display2.screenWidth - cardWidth - giftWidth - 5 : Display2.screenWidth - 40 - giftWidth - 5;
            location[1] = canLeave ? Display2.centerY - giftHeight
                    : Display2.screenHeight - Renderer.titleHeight - 3 * Resources.nameFont.getHeight() - giftHeight;
            break;
        case 2:
            location[0] = canLeave ? Display2.centerX - giftWidth - 5 : Display2.screenWidth - 40 - 5 - giftWidth;
            location[1] = canLeave ? cardHeight : 3 * Resources.nameFont.getHeight();
            break;
        case 3:
            location[0] = canLeave ? cardWidth - 2 : 45;
            location[1] = canLeave ? Display2.centerY - giftHeight : 3 * Resources.nameFont.getHeight();
            break;
        default:
            break;
        }
        return location;
    }

    /**
     * Counts seat positions with a player, skipping null entries and empty seats.
     */
    private int countSeatedPlayers() {
        int count = 0;
        for (int i = 0; i < seatOrder.length; i++) {
            ChatUser player;
            if ((player = (ChatUser) players.elementAt(seatOrder[i])) != null && player.playerId != -1) {
                count++;
            }
        }
        return count;
    }

    /**
     * Sets the countdown deadline; 10 seconds gives now plus 10000 ms, and update clears it once
     * passed.
     */
    public final void startCountdown(byte seconds) {
        lastUpdateTime = System.currentTimeMillis() + seconds * 1000;
        timerRunning = true;
    }

    /**
     * Rebuilds a table joined mid-game; outside a round only each seat's bet is applied.
     */
    public final void restoreGame(int turnTime, int timeLeft, Vector handCards, int currentSeatId, int[][] seats,
            int[] bets, int seatCount, boolean inProgress, boolean showOwnerCards) {
        if (!inProgress) {
            for (int i = 0; i < seatCount; i++) {
                if (seats[i][0] != -1) {
                    updateBet(bets[i], seats[i][0]);
                }
            }
            return;
        }
        if (hasPointerEvents) {
            playerSeatWidget.dirty = false;
        }
        showOwnerMenu();
        dealtCards = handCards;
        elapsed = turnTime;
        // Backdates startTime by the seconds already used: turnTime 20 and timeLeft 12 give now
        // minus 8000 ms, so the next update drops elapsed from 20 to 12.
        startTime = System.currentTimeMillis() - (turnTime - timeLeft) * 1000;
        turnSeatId = currentSeatId;
        for (int i = 0; i < seatCount; i++) {
            if (seats[i][0] != -1) {
                Vector hand = new Vector();
                // Each seat row is [playerId, flag, n, n card values]; the owner's cards are shown
                // when asked, other seats' cards are shown unless the flag is -2, and the rest
                // become n face-down cards.
                if (showOwnerCards && seats[i][0] == ownerId) {
                    for (int j = 3; j < seats[i][2] + 3; j++) {
                        hand.addElement(new Card((byte) seats[i][j], true));
                    }
                } else if (seats[i][1] != -2) {
                    for (int j = 3; j < seats[i][2] + 3; j++) {
                        hand.addElement(new Card((byte) seats[i][j], true));
                    }
                } else {
                    for (int j = 3; j < seats[i][2] + 3; j++) {
                        hand.addElement(new Card((byte) -1, true));
                    }
                }
                assignHand(seats[i][0], hand);
                updateBet(bets[i], seats[i][0]);
            }
        }
        // Ready flags are cleared since the round is already under way.
        for (int i = 0; i < players.size(); i++) {
            ChatUser player;
            (player = (ChatUser) players.elementAt(i)).ready = false;
        }
    }

    /**
     * Large screens (height above 220) place the top row half a seat down and use full card
     * spacing; small screens use fixed small values. presetBet -1 turns the preset off.
     */
    public static void cinitclone() {
        presetBet = -1;
        if (Display2.screenHeight > 220) {
            topRowY = ChatUser.seatHeight >> 1;
            bottomRowY = Display2.screenHeight - Renderer.titleHeight - 36;
            cardSpacingX = 55;
            cardSpacingY = 36;
            return;
        }
        topRowY = 16;
        bottomRowY = Display2.screenHeight - Renderer.titleHeight - 16;
        cardSpacingX = 26;
        cardSpacingY = 32;
    }

    /**
     * Zeroes the layout statics; presetBet 0 is also ignored by setPlayers since it needs a
     * positive value.
     */
    public static void clears() {
        cardSpacingX = 0;
        cardSpacingY = 0;
        topRowY = 0;
        bottomRowY = 0;
        presetBet = 0;
    }
}
