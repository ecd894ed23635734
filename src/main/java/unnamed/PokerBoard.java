/*
 * Drives the client view of a six-seat poker table. Public callbacks such as startBidding,
 * syncPlayers, setHandSlot2 to setHandSlot4 and applyScoreUpdates write seat, card and timer state
 * into fields, and update and paintChildren read that state every frame to draw seats, cards,
 * countdown bars and markers. seatOrder maps screen slots 0-5 to indexes in the players vector,
 * with the local player in slot 0. Most seat markers (dealerSeat, activeSeat, turnSeat and the
 * rest) hold player ids, not slot numbers. Menu items carry ids 90-109, which actionPerformed
 * turns into ServerManager.sendAction calls, some only after an input dialog whose value is
 * checked against betAmount or minBet.
 */
package unnamed;

import java.util.Vector;

/**
 * Reads and writes inherited GameTable state such as players, seatOrder, canLeave, elapsed,
 * lastUpdateTime and startTime directly. Subclass callbacks and the paint code share that state,
 * so changing it in one place changes what every other method sees.
 */
public final class PokerBoard extends GameTable {
    /**
     * Set by applyScoreUpdates and cleared by showOwnerMenu. While it is true, unselected cards
     * are drawn with paintSmall(2) and selected cards are lifted 10 pixels. The action soft keys
     * and the countdown bars are also suppressed.
     */
    private boolean resultShown = false;
    /**
     * Face-down cards used for the dealing animation, two per seated player, all starting at the
     * screen centre. Each showOwnerMenu builds a new vector.
     */
    private Vector animCards;
    /**
     * animCount is the number of cards to deal. animIndex is the card currently moving. animStep
     * counts landed cards and indexes animPattern modulo its length, so the deal goes round the
     * seated players twice.
     */
    private int animStep, animCount, animIndex;
    /**
     * Static layout shared by every board and set in cinitclone. edgeMargin is the inset of the
     * side seats and the basis of card spacing. topY and bottomY are the rows of the upper and
     * lower seats.
     */
    private static int edgeMargin, topY, bottomY;
    /**
     * turnSeat and activeSeat hold player ids, with -1 meaning none. animSpeed is how many pixels
     * a dealt card moves per frame on each moving axis.
     */
    private int turnSeat = -1, activeSeat = -1, animSpeed = 80;
    /**
     * Screen slots of the seated players, in slot order. For example, three players in slots 0, 2
     * and 4 give [0, 2, 4].
     */
    private int[] animPattern;
    private boolean animating = false;
    /**
     * Menu and soft-key entries. Each one is built with a fixed id that actionPerformed switches
     * on, so an id must change together with its case there.
     */
    private MenuItem menuStatus, menuChat, menuCheck, menuRaiseDialog, menuBidInfo, menuShowHand, menuPotInfo, menuLeave,
            menuFold, menuCall, menuRaise, menuTimeInfo, menuSit, menuBalance, menuStart, menuJoin, menuDialogOk;
    /**
     * These markers are compared against player ids in paintChildren to place the dealer, raise,
     * call and all-in images. When halfBet is positive it is also drawn at the table centre as
     * "halfBet/2*halfBet$".
     */
    private int dealerSeat, halfBet, callSeat, raiseSeat, allInSeat;
    /**
     * Codes that showCardMenu turns into action items: 1, 2, 3, 4 and 6 each add one item, and -1
     * or any other code adds nothing. setActiveWithStates can replace the whole array, and
     * showGiftMenu resets each entry to -1.
     */
    private int[] seatStates = new int[]{-1, -1, -1, -1, -1, -1};
    /**
     * Up to five shared cards. A card with value -1 counts as an empty slot, and layoutCards skips
     * it.
     */
    private Card[] handCards = new Card[5];
    /**
     * The local player's two cards. Entries stay null until startBidding or beginRound fills them,
     * so paint and score code check for null before use.
     */
    private Card[] myCards = new Card[2];
    /**
     * One bubble per screen slot, reused across turns and created on first use in showTurnText.
     */
    private SpeechBubble[] bubbles;
    /**
     * The last text shown for turnSeat. It is shown again with persistent set to false when shared
     * cards arrive or scores are applied.
     */
    private String turnText;
    /**
     * Written by syncPlayers and showRaiseOptions. When it is above zero, the OK of the raise
     * dialog (id 104) only hides the dialog; otherwise it calls onLeaveRequest.
     */
    private int roundType;
    /**
     * While this is neither -1 nor 0, every paint pass during a hand replaces all DialogManager
     * effects with one that shows the amount in grouped form. applyScoreUpdates sets it to -1 to
     * stop that.
     */
    private long extraTime;
    /**
     * selfLeft is set by several paths, including removal of the local user and some dialog
     * answers. It blocks chat and changes what startGame offers. actionsLocked hides the two
     * action soft keys until showGiftMenu clears it.
     */
    private boolean selfLeft = false, actionsLocked = false;
    /**
     * betAmount is the current bet size, used to check and prefill the bid prompt. barWidth is the
     * full pixel width of the countdown bar, which scales over 30 seconds.
     */
    private int betAmount, barWidth = 45;
    /**
     * The lowest amount the bet dialog (id 102) accepts, unless the player's chips are lower.
     * showOwnerMenu resets it to twice betAmount.
     */
    private long minBet;
    /**
     * A hand description drawn above the local player's name in slot 0. The empty string means
     * nothing is drawn.
     */
    private String pendingMessage = "";

    static {
        // Runs once when the class loads, so the static layout is fixed at that moment. A later
        // change of screen size has no effect until cinitclone is called again.
        Static.regClass(4);
        cinitclone();
    }

    /**
     * Builds every menu item with its fixed id and prepares six empty bubble slots. It also clears
     * the global bubble lists and DialogManager effects, so nothing left from an earlier screen is
     * drawn over this table.
     */
    public PokerBoard() {
        screenName = "POKER";
        Resources.loadTableImages();
        Resources.loadPokerImages();
        Resources.loadCardImages();
        // Ids 90, 91, 92, 93 and 95 are the in-hand choices that showCardMenu offers from
        // seatStates. Ids 94 and 96 are the soft keys set in update.
        menuStatus = new MenuItem(90, StringTable.getVietnameseText(487), Resources.icons.createFrameImage(57), this);
        menuBalance = new MenuItem(91, StringTable.getVietnameseText(488), Resources.icons.createFrameImage(58), this);
        menuRaise = new MenuItem(92, StringTable.getVietnameseText(489), Resources.icons.createFrameImage(59), this);
        menuCheck = new MenuItem(93, StringTable.getVietnameseText(490), Resources.icons.createFrameImage(55), this);
        menuCall = new MenuItem(94, StringTable.getVietnameseText(491), this);
        menuFold = new MenuItem(95, StringTable.getVietnameseText(492), Resources.icons.createFrameImage(56), this);
        menuShowHand = new MenuItem(96, StringTable.getVietnameseText(493), this);
        menuLeave = new MenuItem(97, StringTable.getVietnameseText(241), this);
        // Ids 101 to 104 and 108 confirm input dialogs: 101 is used by showInfoPopup, 102 by
        // showBetDialog, 103 and 104 by showRaiseOptions, and 108 by showRange.
        menuPotInfo = new MenuItem(102, StringTable.getVietnameseText(241), this);
        menuBidInfo = new MenuItem(101, StringTable.getVietnameseText(241), this);
        menuRaiseDialog = new MenuItem(103, StringTable.getVietnameseText(241), this);
        menuDialogOk = new MenuItem(104, StringTable.getVietnameseText(31), this);
        menuStart = new MenuItem(105, StringTable.getVietnameseText(495), this);
        menuStart.icon = Resources.icons.createFrameImage(52);
        menuJoin = new MenuItem(107, StringTable.getVietnameseText(494), this);
        menuJoin.icon = Resources.icons.createFrameImage(51);
        menuChat = new MenuItem(106, StringTable.getVietnameseText(241), this);
        menuTimeInfo = new MenuItem(108, StringTable.getVietnameseText(241), this);
        menuSit = new MenuItem(109, StringTable.getVietnameseText(323), this);
        // Bubbles stay null here and are created lazily per slot by showTurnText.
        bubbles = new SpeechBubble[6];
        enableChatEditField(true);
        // These lists are static. The hidden list is animated and painted by this class every
        // frame, so entries from a previous table must be dropped here.
        SpeechBubble.active.removeAllElements();
        SpeechBubble.hidden.removeAllElements();
        DialogManager.removeAllEffect();
    }

    /**
     * Takes the player vector as given and rebuilds seatOrder from a fresh array. The new array
     * starts all zero, so if the local user is missing, slot 0 maps to players index 0 and the
     * others follow from there.
     */
    public final void setPlayers(byte roomId, byte boardId, int ownerId, int halfBet, Vector players, int option) {
        this.roomId = roomId;
        this.boardId = boardId;
        this.players = players;
        this.halfBet = halfBet;
        // Six entries are required, because the rest of the class reads slots 0-5 through
        // players.elementAt(seatOrder[slot]).
        seatOrder = new int[6];
        setOwner(ownerId);
        this.showKickMenu();
    }

    // Rotates the seat order so that the local player's seat comes first.
    private void showKickMenu() {
        // If the local id appears more than once, the last index wins. If it is absent,
        // seatOrder[0] keeps whatever it held before.
        for (int seatIdx = 0; seatIdx < this.players.size(); ++seatIdx) {
            TimedItem seat = (TimedItem) this.players.elementAt(seatIdx);
            if (seat.playerId == MainMenu.currentUser.playerId) {
                seatOrder[0] = seatIdx;
            }
        }

        // Slots 1-5 take the following indexes, wrapping at 6. For example, a local user at index
        // 2 gives [2, 3, 4, 5, 0, 1]. The players vector must therefore have at least six entries.
        int pos = seatOrder[0] + 1;
        for (int slot = 1; slot < seatOrder.length; ++slot) {
            if (pos >= seatOrder.length) {
                pos = 0;
            }
            seatOrder[slot] = pos++;
        }
    }

    // Resets the table for a new hand and prepares the dealing animation.
    private void showOwnerMenu() {
        int count = 0;

        // Clears each seated player's revealed cards (items) and their enabled and selected flags.
        // This removes the previous showdown cards and the gift marker from the drawing.
        for (int slot = 0; slot < seatOrder.length; ++slot) {
            TimedItem seat = (TimedItem) this.players.elementAt(seatOrder[slot]);
            if (seat != null && seat.playerId != -1) {
                seat.items = null;
                seat.enabled = false;
                seat.selected = false;
                ++count;
            }
        }

        // Two cards per seated player: four seated players give an animCount of 8.
        animCount = count << 1;
        // canLeave acts as the hand-in-progress flag. update offers action keys, and paintChildren
        // draws seat cards and timers, only while it is true.
        canLeave = true;
        resultShown = false;
        animating = true;
        animIndex = 0;
        animStep = 0;
        animCards = new Vector();
        animPattern = new int[count];
        int k = 0;

        // Every slot must hold a TimedItem here, because playerId is read without a null check.
        for (int seatNo = 0; seatNo < 6; ++seatNo) {
            TimedItem seat = (TimedItem) players.elementAt(seatOrder[seatNo]);
            if (seat.playerId != -1) {
                animPattern[k] = seatNo;
                ++k;
            }
        }

        // All deal cards start stacked at the centre. animateCards moves only the one at animIndex
        // and paints the rest where they are.
        for (int n = 0; n < animCount; ++n) {
            Card card = new Card((byte) -1, true);
            card.x = Display2.centerX;
            card.y = Display2.centerY;
            animCards.addElement(card);
        }

        // Clears seatStates and actionsLocked, so the new hand starts with no action choices and
        // unlocked soft keys.
        this.showGiftMenu();

        // Five face-down cards with value -1, which layoutCards treats as empty. The board stays
        // blank until shared cards arrive, and later highlight code can rely on every entry being
        // non-null.
        for (int n = 0; n < this.handCards.length; ++n) {
            this.handCards[n] = new Card((byte) -1, true);
        }

        dealerSeat = -1;
        raiseSeat = -1;
        callSeat = -1;
        allInSeat = -1;
        // Uses betAmount as it stands before the caller replaces it. For example, a previous
        // betAmount of 100 gives a minBet of 200.
        minBet = betAmount << 1;

        // Drops the hidden bubbles left from the last hand, so they are no longer animated or
        // painted.
        SpeechBubble.hidden.removeAllElements();
    }

    /**
     * Clears the per-hand action state: every seatStates entry becomes -1, so showCardMenu offers
     * nothing, and actionsLocked is switched off.
     */
    private void showGiftMenu() {
        this.actionsLocked = false;

        for (int i = 0; i < this.seatStates.length; ++i) {
            this.seatStates[i] = -1;
        }

    }

    /**
     * Builds the action menu in seatStates order: code 1 adds menuStatus (90), 2 adds menuBalance
     * (91), 3 adds menuRaise (92), 4 adds menuFold (95) and 6 adds menuCheck (93). For example,
     * [3, -1, 4, -1, -1, -1] yields menuRaise and then menuFold. Reached through the menuShowHand
     * soft key (id 96).
     */
    private void showCardMenu() {
        Vector menu = new Vector();

        for (int idx = 0; idx < this.seatStates.length; ++idx) {
            switch (this.seatStates[idx]) {
                case 1:
                    menu.addElement(this.menuStatus);
                    break;
                case 2:
                    menu.addElement(this.menuBalance);
                    break;
                case 3:
                    menu.addElement(this.menuRaise);
                    break;
                case 4:
                    menu.addElement(this.menuFold);
                    break;
                case 6:
                    menu.addElement(this.menuCheck);
                    break;
            }
        }

        this.showMenu(menu, 2);
    }

    /**
     * Seats are re-rotated only between hands. While canLeave is true, the slot layout stays
     * fixed, so cards and markers do not jump to other screen positions.
     */
    public final void removePlayer(int userId) {
        super.removePlayer(userId);
        if (!canLeave) {
            this.showKickMenu();
        }

    }

    /**
     * Only the first seat holding this id is updated.
     */
    public final void setReady(int userId, boolean ready) {
        for (int i = 0; i < this.players.size(); ++i) {
            TimedItem seat = (TimedItem) this.players.elementAt(i);
            if (seat.playerId == userId) {
                seat.ready = ready;
                break;
            }
        }

    }

    /**
     * Empty text is ignored, and so is all chat while selfLeft is set.
     */
    public final void onChat(int userId, String text) {
        if (!text.equals("") && !this.selfLeft) {
            int slot = -1;
            // Searches the slots from 5 down to 0. If the user has no slot, slot stays -1 and
            // slotForPosition falls back to position code 0.
            int idx = this.seatOrder.length;

            while (true) {
                --idx;
                if (idx < 0) {
                    break;
                }

                if (((TimedItem) this.players.elementAt(this.seatOrder[idx])).playerId == userId) {
                    slot = idx;
                    break;
                }
            }

            SpeechBubble bubble;
            (bubble = new SpeechBubble()).setText3(text);
            bubble.showAt(80, PokerBoard.slotForPosition(slot));
        }
    }

    /**
     * Maps a screen slot to the position code passed to SpeechBubble: slots 0-5 give 8, 11, 2, 10,
     * 9 and 0, and anything else gives 0. showTurnText hard-codes the same codes, so the two must
     * change together.
     */
    private static int slotForPosition(int slot) {
        int result;
        switch (slot) {
            case 0:
                result = 8;
                break;
            case 1:
                result = 11;
                break;
            case 2:
                result = 2;
                break;
            case 3:
                result = 10;
                break;
            case 4:
                result = 9;
                break;
            case 5:
                result = 0;
                break;
            default:
                result = 0;
        }

        return result;
    }

    public final void startTurn(byte timeout, int betAmount, int dealerSeat, int raiseSeat, int callSeat) {
        // The table reset runs first, so minBet is derived from the previous betAmount before this
        // call replaces it.
        this.showOwnerMenu();
        // elapsed keeps the timeout, so onActionMessage and setTurnMessage can later restart a
        // countdown of the same length.
        this.elapsed = timeout;
        // The deadline is in milliseconds. A timeout of 20 puts lastUpdateTime 20000 ms ahead, and
        // update sets it to 0 once that time has passed.
        this.lastUpdateTime = System.currentTimeMillis() + (long) (timeout * 1000);
        this.betAmount = betAmount;
        // Integer division: a betAmount of 100 gives 50, and 101 also gives 50.
        this.halfBet = betAmount / 2;
        this.dealerSeat = dealerSeat;
        this.raiseSeat = raiseSeat;
        this.callSeat = callSeat;
    }

    public final void startBidding(byte timeout, Vector cards, int dealerSeat, int raiseSeat, int halfBet, int callSeat, int betAmount, int turnSeat) {
        ((DialogManager) Display2.getCurrentScreen()).hideDialog();
        // If MainMenu.bonusListener is not already a PokerBoard, a new one is created and stored
        // there as a side effect of this comparison. When the board on display is not that
        // instance, the current DialogManager is closed as well.
        if (Display2.getCurrentScreen() != (MainMenu.bonusListener instanceof PokerBoard ? (PokerBoard) MainMenu.bonusListener : (PokerBoard) (MainMenu.bonusListener = new PokerBoard()))) {
            ((DialogManager) Display2.getCurrentScreen()).close(null);
        }

        int i;
        // Clears the ready flag on every seat, seated or not, before the new hand is drawn.
        for (i = 0; i < this.players.size(); ++i) {
            TimedItem seat = (TimedItem) this.players.elementAt(i);
            seat.ready = false;
        }

        // Resets the table and starts the dealing animation before the new hole cards are stored.
        this.showOwnerMenu();

        // Copies each dealt value into a new face-down-flagged Card. cards must hold at most two
        // entries, the size of myCards.
        for (i = 0; i < cards.size(); ++i) {
            Card card = (Card) cards.elementAt(i);
            this.myCards[i] = new Card(card.value, true);
        }

        this.elapsed = timeout;
        this.lastUpdateTime = System.currentTimeMillis() + (long) (timeout * 1000);
        // turnSeat and activeSeat both start on the given id. update compares activeSeat with the
        // local id to decide whether to offer the action keys.
        this.turnSeat = turnSeat;
        this.activeSeat = this.turnSeat;
        this.dealerSeat = dealerSeat;
        this.raiseSeat = raiseSeat;
        this.callSeat = callSeat;
        this.halfBet = halfBet;
        this.betAmount = betAmount;
        // Shows betAmount as a persistent bubble over the callSeat player's slot.
        this.showTurnText(callSeat, betAmount + "", true);

        // Posts the forced bets. The raiseSeat player puts in halfBet and the callSeat player puts
        // in betAmount, and the amount is taken from expiry, the chip count shown under the name.
        // For example, with betAmount 100 and expiry 1000, the callSeat player drops to 900. Every
        // other seat gets a count of 0.
        for (i = 0; i < this.seatOrder.length; ++i) {
            TimedItem seat = (TimedItem) this.players.elementAt(this.seatOrder[i]);
            if (seat != null && seat.playerId != -1) {
                if (seat.playerId == raiseSeat) {
                    seat.count = halfBet;
                } else if (seat.playerId == callSeat) {
                    seat.count = betAmount;
                } else {
                    seat.count = 0;
                }

                seat.expiry -= (long) seat.count;
            }
        }

    }

    /**
     * Shows text in the bubble of the user's screen slot. A user without a slot (seatIndexOf
     * returns -1) shows nothing. Callers pass persistent false to re-show the turn bubble in
     * non-persistent form when new cards or scores arrive.
     */
    private void showTurnText(int userId, String text, boolean persistent) {
        switch (seatIndexOf(userId)) {
            case 0:
                if (bubbles[0] == null) {
                    bubbles[0] = new SpeechBubble();
                }

                // The image is cleared so that a reused bubble shows only the new text.
                bubbles[0].image = null;
                bubbles[0].setText3(text);
                bubbles[0].showPersistent(30, 8, persistent);
                break;
            case 1:
                if (bubbles[1] == null) {
                    bubbles[1] = new SpeechBubble();
                }

                bubbles[1].image = null;
                bubbles[1].setText3(text);
                bubbles[1].showPersistent(30, 11, persistent);
                break;
            case 2:
                if (bubbles[2] == null) {
                    bubbles[2] = new SpeechBubble();
                }

                bubbles[2].image = null;
                bubbles[2].setText3(text);
                bubbles[2].showPersistent(30, 2, persistent);
                break;
            case 3:
                if (bubbles[3] == null) {
                    bubbles[3] = new SpeechBubble();
                }

                bubbles[3].image = null;
                bubbles[3].setText3(text);
                bubbles[3].showPersistent(30, 10, persistent);
                break;
            case 4:
                if (bubbles[4] == null) {
                    bubbles[4] = new SpeechBubble();
                }

                bubbles[4].image = null;
                bubbles[4].setText3(text);
                bubbles[4].showPersistent(30, 9, persistent);
                break;
            case 5:
                if (bubbles[5] == null) {
                    bubbles[5] = new SpeechBubble();
                }

                bubbles[5].image = null;
                bubbles[5].setText3(text);
                bubbles[5].showPersistent(30, 0, persistent);
        }

    }

    public final void showTimedPrompt(String message, int dealerSeat, int raiseSeat, int callSeat) {
        // Opens a message dialog that offers menuChat (id 106, which sets selfLeft and hides the
        // dialog) and inviteButton. The seat markers are stored after the dialog opens.
        Dialog.showMessage(message, menuChat, null, inviteButton);
        this.dealerSeat = dealerSeat;
        this.raiseSeat = raiseSeat;
        this.callSeat = callSeat;
    }

    public final void applyHand(byte handType, String message, byte[] values) {
        // Highlights the cards, in both the player's hand and the board, whose values are in
        // values. The message is kept for drawing in slot 0.
        this.applyCardsAndMessage(this.myCards, this.handCards, message, values);
    }

    public final void removeSeatPlayer(int userId, int newOwnerId) {
        // When the local user is unseated, selfLeft is set, which blocks chat and switches
        // startGame to offering menuStart.
        if (MainMenu.currentUser.playerId == userId) {
            this.selfLeft = true;
        }

        // Empties the seat in place instead of removing it from the vector, so the seatOrder
        // indexes stay valid. Only the first match is cleared.
        for (int i = 0; i < this.players.size(); ++i) {
            TimedItem seat;
            if ((seat = (TimedItem) this.players.elementAt(i)) != null && seat.playerId != -1 && seat.playerId == userId) {
                seat.playerId = -1;
                seat.setName("");
                seat.ready = false;
                break;
            }
        }

        this.setOwner(newOwnerId);
    }

    public final void setActiveWithStates(int activeSeat, int[] seatStates, long minBet, byte timeout) {
        this.activeSeat = activeSeat;
        // Stores the caller's array reference, not a copy, so seatStates and the menu built from
        // it follow that array. The countdown restarts from the current time.
        this.seatStates = seatStates;
        this.minBet = minBet;
        this.lastUpdateTime = System.currentTimeMillis() + (long) (timeout * 1000);
    }

    public final void replacePlayerAt(TimedItem player, byte index) {
        // index is a position in the players vector, not a screen slot.
        players.setElementAt(player, index);
        // When the local user takes the seat, selfLeft is cleared. Every arrival re-rotates the
        // order.
        if (MainMenu.currentUser.playerId == player.playerId) {
            this.selfLeft = false;
        }

        this.showKickMenu();

    }

    public final void showRange(int min, int max) {
        // The prompt shows "(min-max)" after the label. Its confirm (id 108) sends the typed
        // number with action 39.
        Dialog.createPanel(StringTable.getVietnameseText(240) + "(" + min + "-" + max + ")", this.menuTimeInfo, MenuItem.backCommand, 1);
    }

    public final void setHandAndTimer(int amount, long money) {
        // Sets betAmount and halfBet to the same amount. money replaces the user's balance only
        // when it is positive, so 0 leaves the balance unchanged.
        this.betAmount = amount;
        this.halfBet = amount;
        if (money > 0L) {
            MainMenu.currentUser.setMoney(money);
        }

    }

    public final void syncPlayers(Vector updates, Vector cards, byte roundType, boolean playing) {
        // playing becomes canLeave, the hand-in-progress flag used by update and paintChildren.
        this.canLeave = playing;
        this.roundType = roundType;
        int size;
        // While selfLeft is set, the shared cards are copied regardless of seat. cards must have
        // at most five entries.
        if (this.selfLeft && (size = cards.size()) > 0) {
            for (int i = 0; i < size; ++i) {
                Card card = (Card) cards.elementAt(i);
                this.handCards[i] = new Card(card.value, true);
            }
        }

        int i;
        // Walks players by vector index, not by slot order. Each seated player takes expiry, count
        // and kind from the first update with the same id.
        for (i = 0; i < this.seatOrder.length; ++i) {
            TimedItem player = (TimedItem) this.players.elementAt(i);
            if (player != null && player.playerId != -1) {
                for (int j = 0; j < updates.size(); ++j) {
                    TimedItem update;
                    if ((update = (TimedItem) updates.elementAt(j)) != null && update.playerId != -1 && player.playerId == update.playerId) {
                        player.expiry = update.expiry;
                        player.count = update.count;
                        player.kind = update.kind;
                        break;
                    }
                }
            }
        }

        for (i = 0; i < this.seatOrder.length; ++i) {
            TimedItem seat = (TimedItem) this.players.elementAt(i);
            // A seated local player whose enabled flag is set also receives the shared cards. The
            // loop stops at the first such seat.
            if (seat != null && seat.playerId != -1 && seat.playerId == MainMenu.currentUser.playerId && seat.enabled) {
                if ((size = cards.size()) > 0) {
                    for (int j = 0; j < size; ++j) {
                        Card card = (Card) cards.elementAt(j);
                        this.handCards[j] = new Card(card.value, true);
                    }
                }
                break;
            }
        }

    }

    public final void showRaiseOptions(int amount, String message, byte roundType, int dealerSeat, int raiseSeat, int callSeat) {
        // Sets selfLeft before opening a prompt prefilled with amount. Id 103 sends the typed
        // value with action 36. Id 104 either hides the dialog or calls onLeaveRequest, depending
        // on roundType.
        this.selfLeft = true;
        this.roundType = roundType;
        this.dealerSeat = dealerSeat;
        this.raiseSeat = raiseSeat;
        this.callSeat = callSeat;
        InputDialog panel;
        (panel = Dialog.createPanel(message, this.menuRaiseDialog, this.menuDialogOk, 1)).textField.setText(amount + "");
    }

    public final void update() {
        super.update();
        // startTime caches the current time for the countdown in paintChildren. Once the deadline
        // has passed, lastUpdateTime drops to 0, which hides the time text and bar.
        if (this.lastUpdateTime != 0L) {
            this.startTime = System.currentTimeMillis();
            if (this.startTime > this.lastUpdateTime) {
                this.lastUpdateTime = 0L;
            }
        }

        // During a hand, the soft keys become menuShowHand (id 96, which opens the action menu)
        // and menuCall (id 94), but only when the active player is the local one and neither
        // resultShown nor actionsLocked is set. Every non-matching entry clears both keys, so the
        // loop ends with null unless a match breaks out of it.
        if (this.canLeave) {
            for (int i = 0; i < this.players.size(); ++i) {
                TimedItem player = (TimedItem) this.players.elementAt(i);
                if (player != null && player.playerId != -1 && player.playerId == this.activeSeat && player.playerId == MainMenu.currentUser.playerId && !this.resultShown && !this.actionsLocked) {
                    this.leftCommand = this.menuShowHand;
                    this.rightCommand = this.menuCall;
                    break;
                }

                this.leftCommand = null;
                this.rightCommand = null;
            }
        }

        // Steps the animation of each hidden bubble once per update.
        for (int i = 0; i < SpeechBubble.hidden.size(); ++i) {
            ((SpeechBubble) SpeechBubble.hidden.elementAt(i)).animate();
        }

    }

    public final void onActionMessage(int seat, String message, byte action) {
        // Records the acting seat and its text, and restarts the countdown with the stored length.
        // Action 5 flags that player as selected, which paintChildren draws as the gift image
        // beside their cards. Any other action shows the message in that seat's bubble, and action
        // 2 first empties the hidden bubble list.
        this.turnSeat = seat;
        this.turnText = message;
        this.lastUpdateTime = System.currentTimeMillis() + (long) (this.elapsed * 1000);
        if (action == 5) {
            for (int i = 0; i < this.players.size(); ++i) {
                TimedItem player;
                if ((player = (TimedItem) this.players.elementAt(i)).playerId != -1 && player.playerId == seat) {
                    player.selected = true;
                }
            }
        } else {
            if (action == 2) {
                SpeechBubble.hidden.removeAllElements();
            }

            this.showTurnText(this.turnSeat, message, true);
        }

    }

    public final void setTurnMessage(int seat, String message) {
        // Shows the message in the seat's bubble and restarts the countdown from elapsed, without
        // any action-specific handling.
        this.turnSeat = seat;
        this.turnText = message;
        this.showTurnText(this.turnSeat, message, true);
        this.lastUpdateTime = System.currentTimeMillis() + (long) (this.elapsed * 1000);
    }

    public final void setHandSlot2(Vector cards, long extraTime) {
        // Re-shows the current turn bubble as non-persistent, keeps extraTime for the paint loop,
        // then fills board slots from index 0 upward. cards must hold at most five entries.
        this.showTurnText(this.turnSeat, this.turnText, false);
        this.extraTime = extraTime;

        for (int i = 0; i < cards.size(); ++i) {
            Card card = (Card) cards.elementAt(i);
            this.handCards[i] = new Card(card.value, true);
        }

    }

    public final void setHandSlot3(byte value, long extraTime) {
        // Same bubble and extraTime handling as setHandSlot2, but fills only board slot 3.
        this.showTurnText(this.turnSeat, this.turnText, false);
        this.extraTime = extraTime;
        this.handCards[3] = new Card(value, true);
    }

    public final void setHandSlot4(byte value, long extraTime) {
        // Same bubble and extraTime handling, but fills only board slot 4.
        this.showTurnText(this.turnSeat, this.turnText, false);
        this.extraTime = extraTime;
        this.handCards[4] = new Card(value, true);
    }

    private void applyCardsAndMessage(Card[] myCards, Card[] handCards, String message, byte[] values) {
        // Marks matching cards in both arrays and stores the message for slot 0. Every handCards
        // entry must be non-null, which showOwnerMenu ensures by filling all five.
        selectCards(myCards, values);

        for (int i = 0; i < handCards.length; ++i) {
            handCards[i].selected = false;
        }

        this.pendingMessage = message;
        selectCardsByValue(handCards, values);
    }

    /**
     * Clears every card, then selects each card whose value appears in values. An empty values
     * array leaves all cards unselected, and every element of cards must be non-null. For example,
     * cards with values 10 and 23 and values [23, 40] select only the second card.
     */
    private static void selectCards(Card[] cards, byte[] values) {
        int i;
        int j;
        for (i = 0; i < cards.length; ++i) {
            cards[i].selected = false;
        }

        for (i = 0; i < cards.length; ++i) {
            for (j = 0; j < values.length; ++j) {
                if (cards[i].value == values[j]) {
                    cards[i].selected = true;
                    break;
                }
            }
        }

    }

    /**
     * Uses the same matching as selectCards and is applied to the board cards.
     */
    private static void selectCardsByValue(Card[] cards, byte[] values) {
        for (int i = 0; i < cards.length; ++i) {
            cards[i].selected = false;
        }

        for (int i = 0; i < cards.length; ++i) {
            for (int j = 0; j < values.length; ++j) {
                if (cards[i].value == values[j]) {
                    cards[i].selected = true;
                    break;
                }
            }
        }
    }

    public final void applyScoreUpdates(int allInSeat, int[] seats, long[] scores, String[] messages, Vector cardsList, Vector valuesList, byte hasCards) {
        // -1 stops paintChildren from re-adding the extraTime effect on each frame.
        this.extraTime = -1L;
        this.showTurnText(this.turnSeat, this.turnText, false);
        this.allInSeat = allInSeat;
        int i;
        // Only the allInSeat player keeps own-card highlights going into the showdown marking. Any
        // other local player has them cleared first.
        if (MainMenu.currentUser.playerId != allInSeat) {
            for (i = 0; i < this.myCards.length; ++i) {
                if (this.myCards[i] != null) {
                    this.myCards[i].selected = false;
                }
            }
        }

        // For each seated player, only the first entry j that names them with a positive score is
        // applied. Players whose entries all have zero or negative scores are left unchanged.
        for (i = 0; i < this.seatOrder.length; ++i) {
            TimedItem seat = (TimedItem) this.players.elementAt(this.seatOrder[i]);
            if (seat != null && seat.playerId != -1) {
                for (int j = 0; j < seats.length; ++j) {
                    if (seats[j] != -1 && seat.playerId == seats[j] && scores[j] > 0L) {
                        // Adds the win to the chips shown under the name and keeps messages[j] as
                        // the seat's note.
                        seat.expiry = seat.expiry + scores[j];
                        seat.note = messages[j];
                        if (hasCards > 0) {
                            // valuesList[j] provides the Card objects revealed for this seat,
                            // which paintChildren draws in place of face-down cards. cardsList[j]
                            // provides the Byte values to highlight, so both vectors need an entry
                            // at index j.
                            seat.items = (Vector) valuesList.elementAt(j);
                            Vector units = (Vector) cardsList.elementAt(j);
                            byte[] values = new byte[units.size()];

                            for (int k = 0; k < units.size(); ++k) {
                                // Unboxes each element. Anything other than a Byte fails the cast.
                                values[k] = (Byte) units.elementAt(k);
                            }

                            this.turnText = messages[j];
                            // A local winner's highlights go onto myCards, while anyone else's go
                            // onto their revealed items. Every Card in items is cleared first and
                            // then re-selected by value.
                            if (MainMenu.currentUser.playerId == seats[j]) {
                                selectCards(this.myCards, values);
                            } else {
                                for (int k = 0; k < seat.items.size(); ++k) {
                                    ((Card) seat.items.elementAt(k)).selected = false;
                                }

                                for (int k = 0; k < seat.items.size(); ++k) {
                                    for (int m = 0; m < values.length; ++m) {
                                        if (((Card) seat.items.elementAt(k)).value == values[m]) {
                                            ((Card) seat.items.elementAt(k)).selected = true;
                                            break;
                                        }
                                    }
                                }
                            }

                            // Board cards whose values are in values are highlighted too. The
                            // message appears in a one-off bubble at the winner's slot, and the
                            // hidden bubble list is then emptied.
                            selectCardsByValue(this.handCards, values);
                            SpeechBubble bubble;
                            (bubble = new SpeechBubble()).setText3(messages[j]);
                            bubble.showAt(80, PokerBoard.slotForPosition(this.seatIndexOf(seats[j])));
                            SpeechBubble.hidden.removeAllElements();
                        } else {
                            // Without card data, all own and board highlights are cleared, so only
                            // the chip change is shown.
                            for (int n = 0; n < this.myCards.length; ++n) {
                                if (this.myCards[n] != null) {
                                    this.myCards[n].selected = false;
                                }
                            }

                            for (int l = 0; l < this.handCards.length; ++l) {
                                this.handCards[l].selected = false;
                            }
                        }

                        // Sends a "+score" label sliding from just below the centre toward the
                        // winner's seat corner, 3 pixels per step on each axis it moves along. For
                        // slot 3 it heads up and right toward (screenWidth - 40, 40).
                        int seatIdx = this.seatIndexOf(seats[j]);
                        String gain = "+" + scores[j];
                        int startX = Display2.centerX;
                        int startY = Display2.centerY + 10;
                        int stepX;
                        int stepY;
                        int endX;
                        int endY;
                        switch (seatIdx) {
                            case 0:
                                stepX = -3;
                                stepY = 3;
                                endX = 40;
                                endY = Display2.screenHeight - Renderer.titleHeight - 40;
                                break;
                            case 1:
                                stepX = -3;
                                stepY = -3;
                                endX = 40;
                                endY = 40;
                                break;
                            case 2:
                                stepX = 0;
                                stepY = -3;
                                endX = Display2.centerX;
                                endY = 40;
                                break;
                            case 3:
                                stepX = 3;
                                stepY = -3;
                                endX = Display2.screenWidth - 40;
                                endY = 40;
                                break;
                            case 4:
                                stepX = 3;
                                stepY = 3;
                                endX = Display2.screenWidth - 40;
                                endY = Display2.screenHeight - Renderer.titleHeight - 40;
                                break;
                            case 5:
                                stepX = 0;
                                stepY = 3;
                                endX = Display2.centerX;
                                endY = Display2.screenHeight - Renderer.titleHeight - 40;
                                break;
                            default:
                                stepX = 0;
                                stepY = 0;
                                endX = Display2.centerY;
                                endY = Display2.centerX;
                        }

                        // The effect is added alongside existing ones, so several winners get
                        // separate labels. The break stops the search after this seat's first
                        // matching entry.
                        DialogManager.addEffect(new SlideEffect(gain, startX, startY, endX, endY, stepX, stepY, true));
                        break;
                    }
                }
            }
        }

        // Ends the hand display: stops the countdown, clears the slot 0 message and sets
        // resultShown. The dealer, raise and call markers are hidden, but allInSeat is kept.
        this.lastUpdateTime = 0L;
        this.pendingMessage = "";
        this.resultShown = true;
        this.dealerSeat = -1;
        this.raiseSeat = -1;
        this.callSeat = -1;
    }

    public final void onSelfLeave(int userId) {
        // Reacts only for the local user. It closes any open menu and shows a message whose
        // command is menuLeave (id 97).
        if (userId == MainMenu.currentUser.playerId) {
            if (this.activeMenu != null) {
                this.hideMenu();
            }

            Dialog.showMessage(StringTable.getVietnameseText(62), null, this.menuLeave, null);
        }

    }

    private void layoutCards() {
        // Centres the non-empty board cards on centerX, 26 pixels apart and 32 pixels above the
        // centre. Three cards give an offset of 26 and x positions of centerX - 26, centerX and
        // centerX + 26. x is computed from the array index, so the centring holds only while
        // filled cards sit at the front of the array.
        if (this.handCards.length > 0) {
            int i;
            int visible = 0;

            for (i = 0; i < this.handCards.length; ++i) {
                Card card;
                if ((card = this.handCards[i]) != null && card.value != -1) {
                    ++visible;
                }
            }

            int offset = (visible - 1) * 26 >> 1;

            for (i = 0; i < this.handCards.length; ++i) {
                Card card;
                if ((card = this.handCards[i]) != null && card.value != -1) {
                    card.x = Display2.centerX - offset + i * 26;
                    card.y = Display2.centerY - 32;
                    // After results, unselected cards use paintSmall(2) and selected cards are
                    // raised 10 pixels. Before results, cards are painted normally.
                    if (!card.selected && this.resultShown) {
                        card.paintSmall(2);
                    } else {
                        if (card.selected && this.resultShown) {
                            card.y = Display2.centerY - 32 - 10;
                        } else if (card.selected && !this.resultShown) {
                            // Before results, a selected card is painted and then tinted, and
                            // continue skips the plain paint below.
                            card.paintSmall(0);
                            card.setTint(16776960, true);
                            continue;
                        }

                        card.paintSmall(0);
                    }
                }
            }
        }
    }

    // Moves the card being dealt one step towards its seat.
    private void animateCards() {
        // Stops once every card has landed. With no seated players, animCount is 0, so this branch
        // runs before animPattern, which is then empty, would be indexed.
        if (this.animIndex >= this.animCount) {
            this.animating = false;
        } else {
            for (int i = 0; i < this.animCount; ++i) {
                Card card = (Card) this.animCards.elementAt(i);
                if (i == this.animIndex) {
                    // animStep counts landed cards, so cards go round the seated slots in order,
                    // twice. For example, the pattern [0, 2, 4] sends six cards to slots 0, 2, 4,
                    // 0, 2, 4.
                    switch (this.animPattern[this.animStep % this.animPattern.length]) {
                        case 0:
                            // Each case moves the card animSpeed pixels per frame along its seat's
                            // diagonal or axis. On arrival it snaps to the seat point, and
                            // advancing animIndex starts the next card on the following frame.
                            if (card.y >= bottomY) {
                                ++this.animIndex;
                                ++this.animStep;
                                card.y = bottomY;
                                card.x = edgeMargin;
                            } else {
                                card.y += this.animSpeed;
                                card.x -= this.animSpeed;
                            }
                            break;
                        case 1:
                            if (card.x <= edgeMargin) {
                                ++this.animIndex;
                                ++this.animStep;
                                card.x = edgeMargin;
                                card.y = topY;
                            } else {
                                card.x -= this.animSpeed;
                                card.y -= this.animSpeed;
                            }
                            break;
                        case 2:
                            if (card.y <= topY) {
                                ++this.animIndex;
                                ++this.animStep;
                                card.x = Display2.centerX;
                                card.y = topY;
                            } else {
                                card.y -= this.animSpeed;
                                card.x = Display2.centerX;
                            }
                            break;
                        case 3:
                            if (card.x >= Display2.screenWidth - edgeMargin) {
                                ++this.animIndex;
                                ++this.animStep;
                                card.y = topY;
                                card.x = Display2.screenWidth - edgeMargin;
                            } else {
                                card.y -= this.animSpeed;
                                card.x += this.animSpeed;
                            }
                            break;
                        case 4:
                            if (card.y >= bottomY) {
                                ++this.animIndex;
                                ++this.animStep;
                                card.y = bottomY;
                                card.x = Display2.screenWidth - edgeMargin;
                            } else {
                                card.y += this.animSpeed;
                                card.x += this.animSpeed;
                            }
                            break;
                        case 5:
                            if (card.y >= bottomY) {
                                ++this.animIndex;
                                ++this.animStep;
                                card.x = Display2.centerX;
                                card.y = bottomY;
                            } else {
                                card.x = Display2.centerX;
                                card.y += this.animSpeed;
                            }
                    }
                }

                // Every deal card is painted each frame, so the undealt stack stays visible at the
                // centre and landed cards stay at their seats.
                card.paintSmall(0);
            }

        }
    }

    private void showInfoPopup(String message) {
        // The input is prefilled with betAmount, and its confirm is id 101, which rejects anything
        // below betAmount.
        InputDialog panel;
        (panel = Dialog.createPanel(message, this.menuBidInfo, MenuItem.backCommand, 1)).textField.setText(this.betAmount + "");
    }

    private void showBetDialog(String message) {
        // The prompt is based on the local player's chips. If minBet is below them, the range is
        // "(minBet/chips)" and minBet is prefilled. Otherwise only the chips are shown and
        // prefilled. For example, a minBet of 200 with 150 chips gives "(150)" and a prefill of
        // 150.
        long score = getScoreOf(MainMenu.currentUser.playerId);
        String range;
        long amount;
        if ((amount = this.minBet) < score) {
            range = "(" + amount + "/" + score + ")";
        } else {
            range = "(" + score + ")";
            amount = score;
        }

        // An empty message is replaced by the default label plus the range. Callers pass their own
        // text to show a rejection reason instead.
        if (message.equals("")) {
            message = StringTable.getVietnameseText(497) + range;
        }

        InputDialog panel;
        (panel = Dialog.createPanel(message, this.menuPotInfo, MenuItem.backCommand, 1)).textField.setText(amount + "");
    }

    /**
     * Returns the chip count (expiry) of the user's seat, or -1 when the user is not seated.
     */
    private long getScoreOf(int userId) {
        for (int i = 0; i < this.seatOrder.length; ++i) {
            TimedItem seat = (TimedItem) this.players.elementAt(this.seatOrder[i]);
            if (seat.playerId != -1 && seat.playerId == userId) {
                return seat.expiry;
            }
        }

        return -1L;
    }

    /**
     * Returns the screen slot 0-5 of a player id, or -1. showTurnText relies on -1 to show
     * nothing.
     */
    private int seatIndexOf(int userId) {
        for (int i = 0; i < this.seatOrder.length; ++i) {
            TimedItem seat = (TimedItem) this.players.elementAt(this.seatOrder[i]);
            if (seat.playerId != -1 && seat.playerId == userId) {
                return i;
            }
        }

        return -1;
    }

    public final void paintChildren() {
        // Draws slots from 5 down to 0: each seat's cards and labels, then the dealing animation,
        // the board cards, the inherited children and finally the hidden bubbles on top.
        for (int seatIdx = this.seatOrder.length - 1; seatIdx >= 0; --seatIdx) {
            TimedItem player = (TimedItem) this.players.elementAt(this.seatOrder[seatIdx]);
            if (player != null) {
                // Seat cards are drawn only during a hand, after dealing has finished, and for
                // seated players whose enabled flag is off. showOwnerMenu clears that flag at
                // every reset.
                if (this.canLeave && !this.animating && player.playerId != -1 && !player.enabled) {
                    for (int cardIdx = 1; cardIdx >= 0; --cardIdx) {
                        Card card;
                        // Revealed items supply real values and highlights, and must hold at least
                        // two cards. Without them, a face-down -1 card is drawn.
                        if (player.items != null) {
                            (card = new Card(((Card) player.items.elementAt(cardIdx)).value, true)).selected = ((Card) player.items.elementAt(cardIdx)).selected;
                        } else {
                            card = new Card((byte) -1, true);
                        }

                        switch (seatIdx) {
                            case 0:
                                // The local player in slot 0 sees their own myCards instead of the
                                // face-down pair. With edgeMargin 26 and iconGap 2, those cards
                                // sit at x 15 and x 28.
                                if (MainMenu.currentUser.playerId == player.playerId) {
                                    for (int own = 0; own < 2; ++own) {
                                        if (this.myCards[own] != null) {
                                            Card ownCard;
                                            (ownCard = new Card(this.myCards[own].value, true)).selected = this.myCards[own].selected;
                                            ownCard.x = Renderer.iconGap + (edgeMargin >> 1) + (edgeMargin * own >> 1);
                                            ownCard.y = bottomY;
                                            if (!ownCard.selected && this.resultShown) {
                                                ownCard.paintSmall(2);
                                            } else {
                                                if (ownCard.selected && this.resultShown) {
                                                    ownCard.y = bottomY - 10;
                                                } else if (ownCard.selected && !this.resultShown) {
                                                    ownCard.paintSmall(0);
                                                    ownCard.setTint(16776960, true);
                                                    continue;
                                                }

                                                ownCard.paintSmall(0);
                                            }
                                        }
                                    }
                                } else {
                                    card.x = Renderer.iconGap + (edgeMargin >> 1) + (edgeMargin * cardIdx >> 1);
                                    card.y = bottomY;
                                    if (!card.selected && this.resultShown) {
                                        card.paintSmall(2);
                                    } else {
                                        if (card.selected && this.resultShown) {
                                            card.y = bottomY - 10;
                                        }

                                        card.paintSmall(0);
                                    }
                                }

                                // selected, set through action 5 in onActionMessage, adds the gift
                                // image beside the seat. The anchor value differs per slot to keep
                                // the image on the inner side.
                                if (player.selected) {
                                    Display2.graphics.drawImage(Resources.giftImage, Renderer.iconGap + edgeMargin >> 1, bottomY + Renderer.iconGap, 36);
                                }
                                break;
                            case 1:
                                card.x = edgeMargin + Renderer.iconGap - (edgeMargin * cardIdx >> 1);
                                card.y = topY + 10;
                                if (!card.selected && this.resultShown) {
                                    card.paintSmall(2);
                                } else {
                                    if (card.selected && this.resultShown) {
                                        card.y = topY;
                                    }

                                    card.paintSmall(0);
                                }

                                if (player.selected) {
                                    Display2.graphics.drawImage(Resources.giftImage, Renderer.iconGap + edgeMargin >> 1, topY + Renderer.iconGap, 20);
                                }
                                break;
                            case 2:
                                card.x = Display2.centerX - (edgeMargin * cardIdx >> 1);
                                card.y = topY + 10;
                                if (!card.selected && this.resultShown) {
                                    card.paintSmall(2);
                                } else {
                                    if (card.selected && this.resultShown) {
                                        card.y = topY;
                                    }

                                    card.paintSmall(0);
                                }

                                if (player.selected) {
                                    Display2.graphics.drawImage(Resources.giftImage, Display2.centerX - (edgeMargin >> 1), topY + Renderer.iconGap, 17);
                                }
                                break;
                            case 3:
                                card.x = Display2.screenWidth - Renderer.iconGap - (edgeMargin >> 1) - (edgeMargin * cardIdx >> 1);
                                card.y = topY + 10;
                                if (!card.selected && this.resultShown) {
                                    card.paintSmall(2);
                                } else {
                                    if (card.selected && this.resultShown) {
                                        card.y = topY;
                                    }

                                    card.paintSmall(0);
                                }

                                if (player.selected) {
                                    Display2.graphics.drawImage(Resources.giftImage, Display2.screenWidth - Renderer.iconGap - (edgeMargin >> 1), topY + Renderer.iconGap, 24);
                                }
                                break;
                            case 4:
                                card.x = Display2.screenWidth - Renderer.iconGap - (edgeMargin >> 1) - (edgeMargin * cardIdx >> 1);
                                card.y = bottomY;
                                if (!card.selected && this.resultShown) {
                                    card.paintSmall(2);
                                } else {
                                    if (card.selected && this.resultShown) {
                                        card.y = bottomY - 10;
                                    }

                                    card.paintSmall(0);
                                }

                                if (player.selected) {
                                    Display2.graphics.drawImage(Resources.giftImage, Display2.screenWidth - Renderer.iconGap - (edgeMargin >> 1), bottomY + Renderer.iconGap, 40);
                                }
                                break;
                            case 5:
                                card.x = Display2.centerX - (edgeMargin * cardIdx >> 1);
                                card.y = bottomY;
                                if (!card.selected && this.resultShown) {
                                    card.paintSmall(2);
                                } else {
                                    if (card.selected && this.resultShown) {
                                        card.y = bottomY - 10;
                                    }

                                    card.paintSmall(0);
                                }

                                if (player.selected) {
                                    Display2.graphics.drawImage(Resources.giftImage, Display2.centerX - (edgeMargin >> 1), bottomY + Renderer.iconGap, 33);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }

                // The time text and bar fill are computed fresh for every seat drawn, from
                // startTime, which update refreshes.
                String timeText = "";
                int barFill = 0;
                // Shows the bet level at the table centre, for example "50/100$" when halfBet is
                // 50.
                if (this.halfBet > 0) {
                    Display2.graphics.setColor(12273155);
                    Display2.graphics.drawString(this.halfBet + "/" + (this.halfBet << 1) + "$", Display2.centerX, Display2.centerY - 10, 17);
                }

                if (this.canLeave) {
                    if (this.lastUpdateTime != 0L) {
                        // Whole seconds left until the deadline. For example, 20 seconds gives a
                        // barFill of 45 * 20 / 30 = 30.
                        long secondsLeft = (this.lastUpdateTime - this.startTime) / 1000L;
                        timeText = timeText + secondsLeft;
                    }

                    if (!timeText.equals("")) {
                        barFill = this.barWidth * Integer.parseInt(timeText) / 30;
                    }

                    // Replaces all effects with the extraTime label on each pass while it is set.
                    // applyScoreUpdates sets it to -1 to stop this.
                    if (this.extraTime != -1L && this.extraTime != 0L) {
                        DialogManager.removeAllEffect();
                        DialogManager.addEffect(new SlideEffect(Display2.centerX, Display2.centerY + 10, Utils.formatGrouped(this.extraTime), 0));
                    }
                }

                if (player != null && player.playerId != -1) {
                    switch (seatIdx) {
                        case 0:
                            // The hand description from applyCardsAndMessage is drawn above the
                            // local player's name. applyScoreUpdates clears it.
                            if (!this.pendingMessage.equals("")) {
                                Resources.messageFont.drawString(Display2.graphics, this.pendingMessage, 4, Display2.screenHeight - Renderer.titleHeight - 40 - 3 * Renderer.iconGap, 36);
                            }

                            // The active player's name blinks: it is drawn on 16 of every 20
                            // frames and skipped on the other 4.
                            if (this.activeSeat != player.playerId || this.activeSeat == player.playerId && Display2.frameCounter % 20 <= 15) {
                                Resources.nameFont.drawString(Display2.graphics, player.displayName, 4, Display2.screenHeight - Renderer.titleHeight - 40 - Resources.nameFont.getHeight() - 2 * Renderer.iconGap, 36);
                            }

                            Resources.moneyFont.drawString(Display2.graphics, player.getExpiryText(), 4, Display2.screenHeight - Renderer.titleHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * Renderer.iconGap, 36);
                            // Countdown bar for the active player before results. Above 22 pixels
                            // it uses the first colour, above 9 pixels the second, and otherwise
                            // the third. With barFill 30 the first colour is used.
                            if (this.activeSeat == player.playerId && this.canLeave && !player.enabled && !this.resultShown) {
                                Display2.graphics.setColor(16316367);
                                Display2.graphics.fillRoundRect(4, Display2.screenHeight - Renderer.titleHeight - 40 - 2 * Resources.nameFont.getHeight() - 3 * Renderer.iconGap - 8, this.barWidth, 8, 4, 4);
                                if (barFill > this.barWidth / 2) {
                                    Display2.graphics.setColor(4895047);
                                } else if (barFill > this.barWidth / 5) {
                                    Display2.graphics.setColor(16568841);
                                } else {
                                    Display2.graphics.setColor(15023672);
                                }

                                Display2.graphics.fillRoundRect(4, Display2.screenHeight - Renderer.titleHeight - 40 - 2 * Resources.nameFont.getHeight() - 3 * Renderer.iconGap - 8, barFill, 8, 4, 4);
                            }

                            if (this.dealerSeat == player.playerId) {
                                Display2.graphics.drawImage(Resources.dealerImage, 4, Display2.screenHeight - Renderer.titleHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * Renderer.iconGap, 36);
                            }

                            // Raise and call icons appear only on screens wider than 176 pixels,
                            // and shift by the dealer image width when the same player is also the
                            // dealer.
                            if (Display2.screenWidth > 176) {
                                if (this.raiseSeat == player.playerId) {
                                    Display2.graphics.drawImage(Resources.raiseImage, this.dealerSeat == player.playerId ? Resources.dealerImage.getWidth() : 4, Display2.screenHeight - Renderer.titleHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * Renderer.iconGap, 36);
                                }

                                if (this.callSeat == player.playerId) {
                                    Display2.graphics.drawImage(Resources.callImage, this.dealerSeat == player.playerId ? Resources.dealerImage.getWidth() : 4, Display2.screenHeight - Renderer.titleHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * Renderer.iconGap, 36);
                                }
                            }

                            if (this.allInSeat == player.playerId) {
                                Display2.graphics.drawImage(Resources.allInImage, 4, Display2.screenHeight - Renderer.titleHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * Renderer.iconGap, 36);
                            }
                            break;
                        case 1:
                            if (this.activeSeat != player.playerId || this.activeSeat == player.playerId && Display2.frameCounter % 20 <= 15) {
                                Resources.nameFont.drawString(Display2.graphics, player.displayName, 4, 41 + Renderer.iconGap, 20);
                            }

                            Resources.moneyFont.drawString(Display2.graphics, player.getExpiryText(), 4, 40 + Resources.nameFont.getHeight() + 1 + Renderer.iconGap, 20);
                            if (this.activeSeat == player.playerId && this.canLeave && !player.enabled && !this.resultShown) {
                                Display2.graphics.setColor(16316367);
                                Display2.graphics.fillRoundRect(4, 40 + 2 * Resources.nameFont.getHeight() + 1 + Renderer.iconGap, this.barWidth, 8, 4, 4);
                                if (barFill > this.barWidth / 2) {
                                    Display2.graphics.setColor(4895047);
                                } else if (barFill > this.barWidth / 5) {
                                    Display2.graphics.setColor(16568841);
                                } else {
                                    Display2.graphics.setColor(15023672);
                                }

                                Display2.graphics.fillRoundRect(4, 40 + 2 * Resources.nameFont.getHeight() + 1 + Renderer.iconGap, barFill, 8, 4, 4);
                            }

                            if (this.dealerSeat == player.playerId) {
                                Display2.graphics.drawImage(Resources.dealerImage, 4, 40 + 2 * Resources.nameFont.getHeight() + Renderer.iconGap + 1, 20);
                            }

                            if (Display2.screenWidth > 176) {
                                if (this.raiseSeat == player.playerId) {
                                    Display2.graphics.drawImage(Resources.raiseImage, this.dealerSeat == player.playerId ? Resources.dealerImage.getWidth() : 4, 40 + 2 * Resources.nameFont.getHeight() + Renderer.iconGap + 1, 20);
                                }

                                if (this.callSeat == player.playerId) {
                                    Display2.graphics.drawImage(Resources.callImage, this.dealerSeat == player.playerId ? Resources.dealerImage.getWidth() : 4, 40 + 2 * Resources.nameFont.getHeight() + Renderer.iconGap + 1, 20);
                                }
                            }

                            if (this.allInSeat == player.playerId) {
                                Display2.graphics.drawImage(Resources.allInImage, 4, 40 + 2 * Resources.nameFont.getHeight() + Renderer.iconGap + 1, 20);
                            }
                            break;
                        case 2:
                            if (this.activeSeat != player.playerId || this.activeSeat == player.playerId && Display2.frameCounter % 20 <= 15) {
                                Resources.nameFont.drawString(Display2.graphics, player.displayName, Display2.centerX, 40 + Renderer.iconGap + 1, 17);
                            }

                            Resources.moneyFont.drawString(Display2.graphics, player.getExpiryText(), Display2.centerX, 40 + Resources.nameFont.getHeight() + Renderer.iconGap + 1, 17);
                            if (this.activeSeat == player.playerId && this.canLeave && !player.enabled && !this.resultShown) {
                                Display2.graphics.setColor(16316367);
                                Display2.graphics.fillRoundRect(Display2.centerX - (this.barWidth >> 1), 40 + 2 * Resources.nameFont.getHeight() + Renderer.iconGap + 1, this.barWidth, 8, 4, 4);
                                if (barFill > this.barWidth / 2) {
                                    Display2.graphics.setColor(4895047);
                                } else if (barFill > this.barWidth / 5) {
                                    Display2.graphics.setColor(16568841);
                                } else {
                                    Display2.graphics.setColor(15023672);
                                }

                                Display2.graphics.fillRoundRect(Display2.centerX - (this.barWidth >> 1), 40 + 2 * Resources.nameFont.getHeight() + Renderer.iconGap + 1, barFill, 8, 4, 4);
                            }

                            if (this.dealerSeat == player.playerId) {
                                Display2.graphics.drawImage(Resources.dealerImage, Display2.centerX, 40 + 2 * Resources.nameFont.getHeight() + Renderer.iconGap + 1, 17);
                            }

                            if (Display2.screenWidth > 176) {
                                if (this.raiseSeat == player.playerId) {
                                    Display2.graphics.drawImage(Resources.raiseImage, this.dealerSeat == player.playerId ? Display2.centerX - Resources.dealerImage.getWidth() : Display2.centerX, 40 + 2 * Resources.nameFont.getHeight() + Renderer.iconGap + 1, 17);
                                }

                                if (this.callSeat == player.playerId) {
                                    Display2.graphics.drawImage(Resources.callImage, this.dealerSeat == player.playerId ? Display2.centerX - Resources.dealerImage.getWidth() : Display2.centerX, 40 + 2 * Resources.nameFont.getHeight() + Renderer.iconGap + 1, 17);
                                }
                            }

                            if (this.allInSeat == player.playerId) {
                                Display2.graphics.drawImage(Resources.allInImage, Display2.centerX, 40 + 2 * Resources.nameFont.getHeight() + Renderer.iconGap + 1, 17);
                            }
                            break;
                        case 3:
                            if (this.activeSeat != player.playerId || this.activeSeat == player.playerId && Display2.frameCounter % 20 <= 15) {
                                Resources.nameFont.drawString(Display2.graphics, player.displayName, Display2.screenWidth - 4, 40 + Renderer.iconGap + 1, 24);
                            }

                            Resources.moneyFont.drawString(Display2.graphics, player.getExpiryText(), Display2.screenWidth - 4, 40 + Resources.nameFont.getHeight() + Renderer.iconGap + 1, 24);
                            if (this.activeSeat == player.playerId && this.canLeave && !player.enabled && !this.resultShown) {
                                Display2.graphics.setColor(16316367);
                                Display2.graphics.fillRoundRect(Display2.screenWidth - 4 - this.barWidth, 40 + 2 * Resources.nameFont.getHeight() + Renderer.iconGap + 1, this.barWidth, 8, 4, 4);
                                if (barFill > this.barWidth / 2) {
                                    Display2.graphics.setColor(4895047);
                                } else if (barFill > this.barWidth / 5) {
                                    Display2.graphics.setColor(16568841);
                                } else {
                                    Display2.graphics.setColor(15023672);
                                }

                                Display2.graphics.fillRoundRect(Display2.screenWidth - 4 - this.barWidth, 40 + 2 * Resources.nameFont.getHeight() + Renderer.iconGap + 1, barFill, 8, 4, 4);
                            }

                            if (this.dealerSeat == player.playerId) {
                                Display2.graphics.drawImage(Resources.dealerImage, Display2.screenWidth - 4, 40 + 2 * Resources.nameFont.getHeight() + Renderer.iconGap + 1, 24);
                            }

                            if (Display2.screenWidth > 176) {
                                if (this.raiseSeat == player.playerId) {
                                    Display2.graphics.drawImage(Resources.raiseImage, this.dealerSeat == player.playerId ? Display2.screenWidth - Resources.dealerImage.getWidth() : Display2.screenWidth - 4, 40 + 2 * Resources.nameFont.getHeight() + Renderer.iconGap + 1, 24);
                                }

                                if (this.callSeat == player.playerId) {
                                    Display2.graphics.drawImage(Resources.callImage, this.dealerSeat == player.playerId ? Display2.screenWidth - Resources.dealerImage.getWidth() : Display2.screenWidth - 4, 40 + 2 * Resources.nameFont.getHeight() + Renderer.iconGap + 1, 24);
                                }
                            }

                            if (this.allInSeat == player.playerId) {
                                Display2.graphics.drawImage(Resources.allInImage, Display2.screenWidth - 4, 40 + 2 * Resources.nameFont.getHeight() + Renderer.iconGap + 1, 24);
                            }
                            break;
                        case 4:
                            if (this.activeSeat != player.playerId || this.activeSeat == player.playerId && Display2.frameCounter % 20 <= 15) {
                                Resources.nameFont.drawString(Display2.graphics, player.displayName, Display2.screenWidth - 4, Display2.screenHeight - Renderer.titleHeight - 40 - Resources.nameFont.getHeight() - 2 * Renderer.iconGap, 40);
                            }

                            Resources.moneyFont.drawString(Display2.graphics, player.getExpiryText(), Display2.screenWidth - 4, Display2.screenHeight - Renderer.titleHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * Renderer.iconGap, 40);
                            if (this.activeSeat == player.playerId && this.canLeave && !player.enabled && !this.resultShown) {
                                Display2.graphics.setColor(16316367);
                                Display2.graphics.fillRoundRect(Display2.screenWidth - 4 - this.barWidth, Display2.screenHeight - Renderer.titleHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * Renderer.iconGap - 8, this.barWidth, 8, 4, 4);
                                if (barFill > this.barWidth / 2) {
                                    Display2.graphics.setColor(4895047);
                                } else if (barFill > this.barWidth / 5) {
                                    Display2.graphics.setColor(16568841);
                                } else {
                                    Display2.graphics.setColor(15023672);
                                }

                                Display2.graphics.fillRoundRect(Display2.screenWidth - 4 - this.barWidth, Display2.screenHeight - Renderer.titleHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * Renderer.iconGap - 8, barFill, 8, 4, 4);
                            }

                            if (this.dealerSeat == player.playerId) {
                                Display2.graphics.drawImage(Resources.dealerImage, Display2.screenWidth - 4, Display2.screenHeight - Renderer.titleHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * Renderer.iconGap, 40);
                            }

                            if (Display2.screenWidth > 176) {
                                if (this.raiseSeat == player.playerId) {
                                    Display2.graphics.drawImage(Resources.raiseImage, this.dealerSeat == player.playerId ? Display2.screenWidth - Resources.dealerImage.getWidth() : Display2.screenWidth - 4, Display2.screenHeight - Renderer.titleHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * Renderer.iconGap, 40);
                                }

                                if (this.callSeat == player.playerId) {
                                    Display2.graphics.drawImage(Resources.callImage, this.dealerSeat == player.playerId ? Display2.screenWidth - Resources.dealerImage.getWidth() : Display2.screenWidth - 4, Display2.screenHeight - Renderer.titleHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * Renderer.iconGap, 40);
                                }
                            }

                            if (this.allInSeat == player.playerId) {
                                Display2.graphics.drawImage(Resources.allInImage, Display2.screenWidth - 4, Display2.screenHeight - Renderer.titleHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * Renderer.iconGap, 40);
                            }
                            break;
                        case 5:
                            if (this.activeSeat != player.playerId || this.activeSeat == player.playerId && Display2.frameCounter % 20 <= 15) {
                                Resources.nameFont.drawString(Display2.graphics, player.displayName, Display2.centerX, Display2.screenHeight - Renderer.titleHeight - 40 - Resources.nameFont.getHeight() - 2 * Renderer.iconGap, 17);
                            }

                            Resources.moneyFont.drawString(Display2.graphics, player.getExpiryText(), Display2.centerX, Display2.screenHeight - Renderer.titleHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * Renderer.iconGap, 17);
                            if (this.activeSeat == player.playerId && this.canLeave && !player.enabled && !this.resultShown) {
                                Display2.graphics.setColor(16316367);
                                Display2.graphics.fillRoundRect(Display2.centerX - (this.barWidth >> 1), Display2.screenHeight - Renderer.titleHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * Renderer.iconGap - 8, this.barWidth, 8, 4, 4);
                                if (barFill > this.barWidth / 2) {
                                    Display2.graphics.setColor(4895047);
                                } else if (barFill > this.barWidth / 5) {
                                    Display2.graphics.setColor(16568841);
                                } else {
                                    Display2.graphics.setColor(15023672);
                                }

                                Display2.graphics.fillRoundRect(Display2.centerX - (this.barWidth >> 1), Display2.screenHeight - Renderer.titleHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * Renderer.iconGap - 8, barFill, 8, 4, 4);
                            }

                            if (this.dealerSeat == player.playerId) {
                                Display2.graphics.drawImage(Resources.dealerImage, Display2.centerX, Display2.screenHeight - Renderer.titleHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * Renderer.iconGap, 33);
                            }

                            if (Display2.screenWidth > 176) {
                                if (this.raiseSeat == player.playerId) {
                                    Display2.graphics.drawImage(Resources.raiseImage, this.dealerSeat == player.playerId ? Display2.centerX - Resources.dealerImage.getWidth() : Display2.centerX, Display2.screenHeight - Renderer.titleHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * Renderer.iconGap, 33);
                                }

                                if (this.callSeat == player.playerId) {
                                    Display2.graphics.drawImage(Resources.callImage, this.dealerSeat == player.playerId ? Display2.centerX - Resources.dealerImage.getWidth() : Display2.centerX, Display2.screenHeight - Renderer.titleHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * Renderer.iconGap, 33);
                                }
                            }

                            if (this.allInSeat == player.playerId) {
                                Display2.graphics.drawImage(Resources.allInImage, Display2.centerX, Display2.screenHeight - Renderer.titleHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * Renderer.iconGap, 33);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        // The deal animation is drawn after the seats, so moving cards appear above seat labels.
        if (this.animating) {
            this.animateCards();
        }

        this.layoutCards();
        super.paintChildren();

        for (int i = 0; i < SpeechBubble.hidden.size(); ++i) {
            ((SpeechBubble) SpeechBubble.hidden.elementAt(i)).paint();
        }
    }

    public final void onShowed() {
        // Reloads every image group this board draws, since onClosed releases them.
        super.onShowed();
        Resources.loadTableImages();
        Resources.loadBackgroundImages();
        Resources.loadPokerImages();
        Resources.loadCardImages();
    }

    public final void onClosed() {
        // Releases the image groups loaded in onShowed and the constructor.
        Resources.releaseTableImages();
        Resources.releaseBackgroundImages();
        Resources.releasePokerImages();
        Resources.releaseCardImages();
    }

    public final void actionPerformed(Object event) {
        // event is an Object array whose first element is the chosen MenuItem. Ids 90-109 are
        // handled here, and any other id goes to GameTable.
        MenuItem item = (MenuItem) ((Object[]) event)[0];
        switch (item.id) {
            case 90:
                // Opens the bid prompt labelled with "(betAmount/chips)".
                long score = this.getScoreOf(MainMenu.currentUser.playerId);
                this.showInfoPopup(StringTable.getVietnameseText(498) + "(" + this.betAmount + "/" + score + ")");
                break;
            case 91:
                this.showBetDialog("");
                break;
            case 92:
                // Direct actions are sent with -1 as the amount.
                ServerManager.sendAction(this.roomId, this.boardId, (byte) 3, -1);
                break;
            case 93:
                ServerManager.sendAction(this.roomId, this.boardId, (byte) 6, -1);
                break;
            case 94:
                ServerManager.sendAction(this.roomId, this.boardId, (byte) 5, -1);
                break;
            case 95:
                ServerManager.sendAction(this.roomId, this.boardId, (byte) 4, -1);
                break;
            case 96:
                this.showCardMenu();
                break;
            case 97:
                // Closes the current screen first when this board is not the one showing. It then
                // shows a popup and sends code 7 for the room.
                if (!Display2.isShowing(this)) {
                    ((DialogManager) Display2.getCurrentScreen()).close(null);
                }

                Dialog.showInfoPopup(StringTable.getVietnameseText(143), false);
                ServerManager.sendCode7(this.roomId);
                break;
            case 101:
                InputDialog bidInput = (InputDialog) DialogManager.currentDialog;

                int value;
                try {
                    // A value below betAmount reopens the prompt with the minimum and leaves the
                    // dialog open. Non-numeric text throws and is swallowed, so nothing is sent
                    // and the dialog stays as it was.
                    if ((value = Integer.parseInt(bidInput.textField.getText())) < this.betAmount) {
                        this.showInfoPopup(StringTable.getVietnameseText(499) + this.betAmount);
                        return;
                    }

                    if (value < 0) {
                        return;
                    }

                    ((DialogManager) Display2.getCurrentScreen()).hideDialog();
                    ServerManager.sendAction(this.roomId, this.boardId, (byte) 1, value);
                } catch (Exception e) {
                }
                break;
            case 102:
                InputDialog raiseInput = (InputDialog) DialogManager.currentDialog;

                try {
                    value = Integer.parseInt(raiseInput.textField.getText());
                    long myScore = getScoreOf(MainMenu.currentUser.playerId);
                    // Rejects the value only when it is below both minBet and the chips, so going
                    // all-in with fewer chips than minBet is accepted. For example, with minBet
                    // 200 and 150 chips, 150 is sent while 100 reopens the prompt showing "(150)".
                    if (value < this.minBet && value < myScore) {
                        if (this.minBet < myScore) {
                            this.showBetDialog(StringTable.getVietnameseText(499) + this.minBet);
                        } else {
                            this.showBetDialog(StringTable.getVietnameseText(497) + "(" + myScore + ")");
                        }

                        return;
                    }

                    if (value < 0) {
                        return;
                    }

                    ((DialogManager) Display2.getCurrentScreen()).hideDialog();
                    ServerManager.sendAction(this.roomId, this.boardId, (byte) 2, value);
                } catch (Exception e) {
                }
                break;
            case 103:
                InputDialog amountInput = (InputDialog) DialogManager.currentDialog;

                try {
                    // Accepts any non-negative number and sends it with action 36 after hiding the
                    // dialog.
                    if ((value = Integer.parseInt(amountInput.textField.getText())) < 0) {
                        return;
                    }

                    ((DialogManager) Display2.getCurrentScreen()).hideDialog();
                    ServerManager.sendAction(this.roomId, this.boardId, (byte) 36, value);
                } catch (Exception e) {
                }
                break;
            case 104:
                // When roundType is above zero, the OK only hides the dialog and sets selfLeft.
                // Otherwise it calls onLeaveRequest.
                if (this.roundType > 0) {
                    this.selfLeft = true;
                    ((DialogManager) Display2.getCurrentScreen()).hideDialog();
                } else {
                    this.onLeaveRequest();
                }
                break;
            case 105:
                ServerManager.sendAction(this.roomId, this.boardId, (byte) 19, -1);
                break;
            case 106:
                // Used by the showTimedPrompt dialog: it marks selfLeft and hides the dialog
                // without sending anything.
                this.selfLeft = true;
                ((DialogManager) Display2.getCurrentScreen()).hideDialog();
                break;
            case 107:
                ServerManager.sendAction(this.roomId, this.boardId, (byte) 30, -1);
                break;
            case 108:
                InputDialog timeInput = (InputDialog) DialogManager.currentDialog;

                try {
                    // Same parse-and-send pattern as id 103, with action 39, for the range prompt
                    // from showRange.
                    if ((value = Integer.parseInt(timeInput.textField.getText())) < 0) {
                        return;
                    }

                    ((DialogManager) Display2.getCurrentScreen()).hideDialog();
                    ServerManager.sendAction(this.roomId, this.boardId, (byte) 39, value);
                } catch (Exception e) {
                }
                break;
            case 109:
                ServerManager.sendAction(this.roomId, this.boardId, (byte) 41, -1);
                break;
            default:
                super.actionPerformed(event);
        }

    }

    protected final void startGame() {
        // Builds the table menu from cnt, the number of seated players. menuJoin is added when
        // selfLeft is false and someone else sits, and menuStart when selfLeft is set and a seat
        // is free. betButton goes to an owner sitting alone, bonusButton to the owner between
        // hands, and buzzButton when selfLeft is false and others sit. sendGiftButton and
        // inviteButton are always added.
        Vector menu = new Vector();
        int cnt = 0;

        for (int i = 0; i < this.players.size(); ++i) {
            if (((TimedItem) this.players.elementAt(i)).playerId != -1) {
                ++cnt;
            }
        }

        if (!this.selfLeft && cnt > 1) {
            menu.addElement(this.menuJoin);
        } else if (this.selfLeft && cnt < 6) {
            menu.addElement(this.menuStart);
        }

        if (ownerId == MainMenu.currentUser.playerId && cnt == 1) {
            menu.addElement(betButton);
        }

        menu.addElement(sendGiftButton);
        if (!this.canLeave && ownerId == MainMenu.currentUser.playerId) {
            menu.addElement(bonusButton);
        }

        if (cnt > 1 && !this.selfLeft) {
            menu.addElement(buzzButton);
        }

        menu.addElement(inviteButton);
        this.showMenu(menu, 0);
    }

    protected final void showInviteMenu() {
        // Offers only menuSit (id 109, action 41) and transferButton.
        Vector menu;
        (menu = new Vector()).addElement(this.menuSit);
        menu.addElement(transferButton);
        this.showMenu(menu, 0);
    }

    protected final void onSpectate() {
    }

    protected final void onStand() {
    }

    protected final void refreshGiftPositions() {
    }

    public final void onChat(String text) {
        // Outgoing chat is suppressed while selfLeft is set, matching the incoming filter in the
        // other onChat overload.
        if (!this.selfLeft) {
            super.onChat(text);
        }

    }

    public final void onSomeOneJoinBoard(int seat, Player2 player) {
        // The Player2 must also be a TimedItem, or the cast fails.
        addPlayer(seat, (TimedItem) player);
    }

    public final void onSomeOneLeaveBoard(int userId, int newOwnerId) {
        // removePlayer re-rotates the seats only between hands. Ownership then moves to
        // newOwnerId.
        removePlayer(userId);
        this.setOwner(newOwnerId);
    }

    public final void onSomeOneReady(int userId, boolean ready) {

    }

    public final void lockActions() {
        // Hides the action soft keys in update until the next table reset clears the lock.
        this.actionsLocked = true;
    }

    public final int[] getGiftLocation(int userId) {
        return null;
    }

    public final void beginRound(int handResult, byte[] ownCards, byte[] highlighted, byte roundType, String message, int[] seatStates, int minBet, long extraTime, byte[] boardCards, int activeSeat, int dealerSeat, int callSeat, int raiseSeat, Vector updates, int timeout, boolean restore) {
        // With restore set, rebuilds a hand in progress: resets the table, restarts the countdown
        // and reloads the own and board cards and the seat markers. ownCards needs at least two
        // entries, and boardCards at most five.
        if (restore) {
            this.showOwnerMenu();
            this.lastUpdateTime = System.currentTimeMillis() + (long) (timeout * 1000);

            int i;
            for (i = 0; i < 2; ++i) {
                this.myCards[i] = new Card(ownCards[i], true);
            }

            this.activeSeat = activeSeat;
            this.dealerSeat = dealerSeat;
            this.raiseSeat = raiseSeat;
            this.callSeat = callSeat;
            this.minBet = (long) minBet;
            // betAmount is rebuilt from the stored halfBet, so 50 gives 100. The minBet passed in
            // is kept as given.
            this.betAmount = this.halfBet << 1;
            this.extraTime = extraTime;
            // seatStates, and with it the action menu, is taken only when the local user is the
            // active player.
            if (MainMenu.currentUser.playerId == activeSeat) {
                this.seatStates = seatStates;
            }

            for (i = 0; i < boardCards.length; ++i) {
                this.handCards[i] = new Card(boardCards[i], true);
            }

            // A handResult of -1 means no hand highlights. Otherwise matching own and board cards
            // are marked and message is shown in slot 0.
            if (handResult != -1) {
                applyCardsAndMessage(this.myCards, this.handCards, message, highlighted);
            }
        }

        // Whether or not restore is set, each seated player, found by vector index, takes chips
        // and count from the first matching update. A non-empty label is shown as a persistent
        // bubble at that player's slot.
        for (int seatIdx = 0; seatIdx < this.seatOrder.length; ++seatIdx) {
            TimedItem seat = (TimedItem) this.players.elementAt(seatIdx);
            if (seat != null && seat.playerId != -1) {
                for (int j = 0; j < updates.size(); ++j) {
                    TimedItem update;
                    if ((update = (TimedItem) updates.elementAt(j)) != null && update.playerId != -1 && seat.playerId == update.playerId) {
                        seat.expiry = update.expiry;
                        seat.count = update.count;
                        if (!update.label.equals("")) {
                            this.showTurnText(update.playerId, update.label, true);
                        }
                        break;
                    }
                }
            }
        }

    }

    /**
     * edgeMargin 26 also drives card spacing in paintChildren through edgeMargin >> 1, which is
     * 13.
     */
    public static void cinitclone() {
        // The layout depends on Display2.screenHeight, so the display size must be known when this
        // runs. Height 320, titleHeight 20 and iconGap 2 give topY 18 and bottomY 282.
        topY = 16 + Renderer.iconGap;
        bottomY = Display2.screenHeight - Renderer.titleHeight - 16 - Renderer.iconGap;
        edgeMargin = 26;
    }

    /**
     * Zeroes the shared layout. Until cinitclone runs again, every seat row and side inset
     * collapses to 0.
     */
    public static void clears() {
        edgeMargin = 0;
        topY = 0;
        bottomY = 0;
    }
}
