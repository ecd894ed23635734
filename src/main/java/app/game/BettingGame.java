/*
 * Runs the client side of a four-seat card table. It lays out the local hand and the opponents'
 * seats, lets the user pick cards by keys or touch, checks a pick against the cards on the table
 * before sending it, and animates the plays the server reports. Server events arrive through
 * public callbacks such as start, move, skip, finish and onStopGame. These update shared state:
 * whose turn it is (currentPlayerId), the last play (pendingCards, selectedCards, selectedType),
 * the local pick (handCards, handType) and the turn deadline (lastUpdate). Each frame, update
 * rebuilds the soft keys and touch buttons from that state and enforces the deadline, then
 * paintChildren draws everything. Seat position 0 in seatOrder is always the local player.
 */
package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BettingGame extends TableScreen {

    /**
     * Cursor position inside the local hand (seatOrder[0]'s cards); key and touch handlers move
     * it, and drawing highlights the card at this index.
     */
    private int selectedIndex = 0;

    /**
     * Current on-screen origin of the cards last played; update eases it toward targetX/targetY
     * each frame.
     */
    private int posX;
    private int posY;

    /**
     * User id whose turn it is, or -1 when no one may act; comparing it with the local ticket's id
     * gates the play, pass and drag controls.
     */
    private int currentPlayerId;
    /**
     * Card objects of the play currently on the table; an empty vector means the next player leads
     * freely, which submitCards treats as "anything valid may be played".
     */
    private Vector pendingCards;

    /**
     * Raw card bytes of the play on the table, kept in step with pendingCards and classified into
     * selectedType.
     */
    private byte[] selectedCards;

    private byte selectedType;

    /**
     * Cards laid out in a row at the table centre by layoutHand; nothing is drawn while it is null
     * or empty.
     */
    private Vector topCards;

    /**
     * Cards the local player has currently picked, with handType holding NinePatch.classify of
     * them; a negative type makes submitCards reject the pick.
     */
    private byte[] handCards;

    private byte handType;

    /**
     * Index of the local user in the players list as given to setPlayers, used by onSitOut to read
     * the current ready flag; -1 until setPlayers finds it.
     */
    private int myPlayerIndex = -1;

    /**
     * Index of the card being moved within the hand in reorder mode, or -1 when not reordering;
     * while set, left and right inputs swap cards instead of moving the cursor.
     */
    private int dragIndex = -1;

    private int targetX;
    private int targetY;

    private boolean animating = false;

    /**
     * True while the local user only watches the table; onSitOut refuses to toggle ready in this
     * state and update shows the special button instead of ready.
     */
    public boolean spectating;

    private Command2 cancelButton;

    private Command2 playButton;

    private Command2 passButton;

    private Command2 helpButton;

    private Command2 confirmButton;

    /**
     * Last pointer position above the hand while dragging a pick toward the table; also used as
     * the start point of the play animation after a drop.
     */
    private int dragStartX;
    private int dragStartY;

    /**
     * Drag-to-play progress: 0 idle, 1 pressed on a hand card, 2 dragging the pick above the hand,
     * 3 released there and being submitted.
     */
    private byte dragState = 0;

    /**
     * Snapshot of the picked card bytes drawn under the finger while dragState is above 1.
     */
    private byte[] dragCards;

    /**
     * Swipe-select bookkeeping: the last card index the finger crossed, whether the finger has
     * left the pressed card, and the swipe direction (+1, -1 or 0).
     */
    private int dragPrevIndex;
    private boolean dragMoved = false;
    private int dragDirection = 0;

    /**
     * Holds a user id, not a seat position; the seat whose user id matches gets the marker icon
     * drawn beside it.
     */
    private int lastPlayedSeat;
    /**
     * Up to four user ids that show a gift icon, -1 for a free slot; addGift fills the first free
     * slot and ignores further ids once all four are used.
     */
    private int[] giftSeats = new int[4];

    /**
     * End-of-game results set by onStopGame: rankSeats[i] is a user id, rankCards element i is a
     * Vector of Card, rankScores[i] is the score change; drawRanks needs all three to be non-null
     * and at least as long as rankSeats.
     */
    private int[] rankSeats = null;

    private Vector rankCards = new Vector();

    private int[] rankScores = null;

    /**
     * Per seat position, the user id recorded when that seat finished or came back as a teammate
     * on reconnect, else -1; move subtracts these seats from the active count and finish uses them
     * to decide who vibrates.
     */
    private int[] playerSlots = new int[4];
    /**
     * Number of finish events seen since start; vibration only happens once it exceeds 2.
     */
    private byte finishedCount = 0;
    /**
     * True in long-press reorder mode; dragLastX is the x where the last swap happened, so the
     * next swap needs another 27 pixels of travel.
     */
    private boolean dragging = false;
    private int dragLastX = -1;
    /**
     * Set when a timeout alert dialog is shown; it stops update from auto-passing and hides the
     * turn buttons until onXam or onSkipXam clears it.
     */
    private boolean timeoutShown = false;

    public BettingGame() {

        this.gameName = "XAM";

        // Card cell size for the hand is chosen from the screen: 55×73 on screens taller than 240
        // or at least 150 high and wider than 150, and 26×32 otherwise.
        if (AppDisplay.screenHeight > 240) {
            ItemListBox.listWidth = 55;
            ItemListBox.itemHeight = 73;
        } else if (AppDisplay.screenHeight >= 150 && AppDisplay.screenWidth > 150) {
            ItemListBox.listWidth = 55;
            ItemListBox.itemHeight = 73;
        } else {
            ItemListBox.listWidth = 26;
            ItemListBox.itemHeight = 32;
        }
        // Command ids 105 to 110 are the cases handled in actionPerformed; the label of pass and
        // cancel depends on screen width so short strings are used on narrow screens.
        this.playButton = new Command2(105, LocaleStrings.getString(114),
                this);

        this.confirmButton = new Command2(107, LocaleStrings.getString(297),
                this);

        this.passButton = new Command2(108,
                ((AppDisplay.screenWidth >= 240) ? LocaleStrings.getString(335)
                        : LocaleStrings.getString(341)), this);

        this.helpButton = new Command2(109, LocaleStrings.getString(400), this);

        this.cancelButton = new Command2(110,
                ((AppDisplay.screenWidth >= 176) ? LocaleStrings.getString(301)
                        : LocaleStrings.getString(320)), this);

        // Touch buttons start hidden: closeBox carries the play command on the left, menuBox the
        // pass command at the same place, and inviteBox the cancel command on the right; update
        // decides each frame which of them are visible.
        this.closeBox = new SelectableMenu(playButton);
        this.closeBox.setImage(Resources.playIcon);

        // Each box is vertically centred 25 pixels above the screen middle and is 6 pixels larger
        // than its icon in each direction.
        this.closeBox.setBounds(20, (AppDisplay.screenHeight - Resources.playIcon.getHeight()) / 2 - 25,
                (Resources.playIcon.getWidth() + 6), (Resources.playIcon.getHeight() + 6));

        this.closeBox.visible = false;
        this.controls.addControl(closeBox, false);

        this.menuBox = new SelectableMenu(passButton);
        this.menuBox.setImage(Resources.passIcon);

        this.menuBox.setBounds(20, (AppDisplay.screenHeight - Resources.passIcon.getHeight()) / 2 - 25,
                (Resources.passIcon.getWidth() + 6), (Resources.passIcon.getHeight() + 6));

        this.menuBox.visible = false;
        this.controls.addControl(menuBox, false);

        this.inviteBox = new SelectableMenu(Resources.cancelIcon);
        ((SelectableMenu) inviteBox).command = cancelButton;

        this.inviteBox.setBounds(AppDisplay.screenWidth - Resources.cancelIcon.getWidth() - 20,
                (AppDisplay.screenHeight - Resources.cancelIcon.getHeight()) / 2 - 25,
                (Resources.cancelIcon.getWidth() + 6), (Resources.cancelIcon.getHeight() + 6));

       this.inviteBox.visible = false;
        this.controls.addControl(inviteBox, false);

        enableChatEditField(true);

        TipBubble.allBubbles.removeAllElements();

        BaseScreen.removeAllEffect();

        // Clears every gift slot to -1 so no seat shows a gift icon until addGift fills one.
        Formatter.fillWithNegativeOne(giftSeats, -1);
    }

    protected final void onReplay() {
        // Builds the table menu; count is the number of occupied seats, where a userId of -1 marks
        // an empty seat.
        Vector menus = new Vector();
        int count = 0;
        for (int j = 0; j < this.players.size(); j++) {
            ItemListBox player = ((ItemListBox) this.players.elementAt(j));

            if (player.userId != -1) {
                count++;
            }
        }

        // Only the owner outside a running game may change the bet or set a password, and kicking
        // is offered only when someone else is seated.
        if (ownerId == Game.currentTicket.userId && !canLeave) {
            menus.addElement(menuSetBet);

            if (count > 1) {
                menus.addElement(menuKick);
            }
        }

        menus.addElement(menuInvite);

        if (!canLeave && ownerId == Game.currentTicket.userId) {
            menus.addElement(menuSetPassword);
        }

        // With more than one player seated, a non-owner gets "view players" only when the loop
        // finds their own entry either ready before a game or seated during one; both branches add
        // leave and show the menu at once, so they return early. A non-owner who is not ready
        // before a game falls through and gets leave without "view players".
        if (count > 1) {
            if (Game.currentTicket.userId != ownerId) {
                for (int i = 0; i < this.players.size(); i++) {
                    ItemListBox player = ((ItemListBox) this.players
                            .elementAt(i));

                    if ((player.ready)
                            && (player.userId == Game.currentTicket.userId)
                            && (!canLeave)) {
                        menus.addElement(menuViewPlayers);
                        menus.addElement(menuLeave);
                        showMenu(menus, 0);
                        return;
                    }
                    if ((player.userId == Game.currentTicket.userId)
                            && (canLeave)) {
                        menus.addElement(menuViewPlayers);
                        menus.addElement(menuLeave);
                        showMenu(menus, 0);
                        return;
                    }
                }
            } else {
                menus.addElement(menuViewPlayers);
            }
        }
        menus.addElement(menuLeave);

        showMenu(menus, 0);
    }

    /**
     * Resets every per-round field to its idle value and drops the local hand; canLeave becomes
     * false, which makes checkKeys skip the hand before it reads the now-null card list.
     */
    private void showKickMenu() {

        this.pendingCards = new Vector();

        this.selectedType = -1;

        this.selectedCards = new byte[0];

        this.selectedIndex = -1;

        this.handCards = new byte[0];

        this.handType = -1;

        this.currentPlayerId = -1;

        this.topCards = new Vector();

        this.canLeave = false;

        this.canStartGame = false;

        ((ItemListBox) this.players.elementAt(seatOrder[0]))
                .cards = null;

        // Must come after the hand is cleared so skipped flags and playerSlots are also reset for
        // the next round.
        clearSeatFlags();
    }

    /**
     * Orders cards by their order field, smallest first, with a simple exchange sort that swaps
     * whenever an earlier card has a larger order; for orders [9, 2, 5] the first pass gives [2,
     * 9, 5] and the next gives [2, 5, 9].
     */
    private static void sortByRank(Vector cards) {
        for (int i = 0; i < cards.size() - 1; i++)
            for (int j = i + 1; j < cards.size(); j++) {
                Card card1 = (Card) cards.elementAt(i);
                Card card2 = (Card) cards.elementAt(j);

                if (card1.order > card2.order) {
                    Object temp = cards.elementAt(j);
                    cards.setElementAt(cards.elementAt(i), j);
                    cards.setElementAt(temp, i);
                }
            }
    }

    /**
     * Toggles the local ready flag through the server; the new state is the opposite of the
     * current one read at myPlayerIndex.
     */
    protected final void onSitOut() {
        if (this.spectating) {
            String str = LocaleStrings.getString(23);
            Dialog.showMessage(str, false);
            return;
        }
        boolean sitOut = !((ItemListBox) this.players
                .elementAt(this.myPlayerIndex)).ready;
        // Becoming ready requires a balance of at least the table bet; un-readying is always sent.
        if (sitOut)
            if (Game.currentTicket.getBalance() < betMoney) {
                String str = LocaleStrings.getString(177);
                Dialog.showMessage(str, false);
                return;
            }

        Network.sendReady(roomId, tableId, sitOut);
    }

    /**
     * Clears flags and round state before the base class handles the leave, so nothing from the
     * old round is drawn afterwards.
     */
    protected final void leaveTable(boolean success) {
        clearSeatFlags();
        showKickMenu();
        super.leaveTable(success);
    }

    /**
     * Toggles the card under the cursor, then re-reads the whole selection and reclassifies it, so
     * handCards and handType always match the visible selection.
     */
    private void showInviteMenu() {
        Vector cards = ((ItemListBox) this.players.elementAt(seatOrder[0])).cards;
        Card card = (Card) cards.elementAt(selectedIndex);
        card.toggleSelected();
        handCards = ((ItemListBox) this.players.elementAt(seatOrder[0])).getSelectedCards();
        handType = NinePatch.classify(handCards);
    }

    /**
     * Deselects every card in the local hand and drops it back to the resting row height itemY,
     * undoing lifts from both selection and reorder.
     */
    private void showTransferMenu() {
        Vector cards = ((ItemListBox) this.players.elementAt(seatOrder[0])).cards;
        for (int i = 0; i < cards.size(); i++) {
            Card card = (Card) cards.elementAt(i);
            card.selected = false;
            card.y = ItemListBox.itemY;
        }
    }

    /**
     * Starts the fly-in animation of a play: the target is the table centre (20 pixels higher,
     * except on screens narrower than 150) with a random offset from Formatter.randomInt(10), and
     * the start point is the edge of the playing seat.
     */
    private void layoutPlayedCards(byte[] cardData, int seat) {
        this.targetX = (AppDisplay.centerX + Formatter.randomInt(10));
        this.targetY = (AppDisplay.centerY - 20 + Formatter.randomInt(10));
        if (AppDisplay.screenWidth < 150) {
            this.targetY += 20;
        }
        switch (seat) {
        case 0:
            // A card dropped by drag (state 3) starts from where the finger released it; the state
            // is then reset so the next play uses the default start point.
            if (this.dragState == 3) {
                this.posX = this.dragStartX;
                this.posY = this.dragStartY;
                this.dragState = 0;
            } else {
                this.posX = AppDisplay.centerX;
                this.posY = (AppDisplay.screenHeight - 10);
            }
            break;
        case 1:
            this.posX = 10;
            this.posY = AppDisplay.centerY;
            break;
        case 2:
            this.posX = AppDisplay.centerX;
            this.posY = 0;
            break;
        // Any seat outside 0 to 3 keeps the previous start point, which applyMove can pass when
        // the player's id is not found.
        case 3:
            this.posX = (AppDisplay.screenWidth - 10);
            this.posY = AppDisplay.centerY;
        }

        // Replaces the table play with the new cards and classifies them so the next submitCards
        // compares against this play.
        this.animating = true;
        this.pendingCards = new Vector();
        this.selectedCards = cardData;
        for (int i = 0; i < cardData.length; i++) {
            pendingCards.addElement(new Card(cardData[i]));
        }
        this.selectedType = NinePatch.classify(this.selectedCards);
    }

    /**
     * Validates the local pick and sends it. An unclassifiable pick (negative handType) is simply
     * deselected; otherwise, if cards are on the table, the pick must beat them, and on failure it
     * is deselected, a message shown and any drag reset.
     */
    private void submitCards() {
        if (this.handType < 0) {
            showTransferMenu();
            return;
        }
        // The chosen cards must beat the cards currently on the table
        if ((this.pendingCards != null) && (!this.pendingCards.isEmpty())) {
            // current/currType are the local pick and selected/selectedType are the table play;
            // the names are swapped relative to the fields, so each test below reads "pick beats
            // table".
            byte[] current = this.handCards;
            byte currType = this.handType;
            byte[] selected = this.selectedCards;
            byte selectedType = this.selectedType;

            boolean valid = false;
            // Cases 0 to 3 only accept anything when Game.screenMode is 31; in other modes they
            // leave valid false. Cases 6 and 7 apply in every mode, and any other table type is
            // never beaten.
            switch (selectedType) {
            case -1:
                if (currType != -1) {
                    valid = true;
                }
                break;
            case 0:
                switch (Game.screenMode) {
                case 31:
                    // Single versus single compares raw bytes: table 20 and pick 23 gives 23 > 20,
                    // so the play is valid. A table single in group 12 (value / 4) can also be
                    // beaten by a pick of type 6.
                    if ((currType == 0) && (current[0] > selected[0])) {
                        valid = true;
                    } else if ((selected[0] / 4 == 12)
                            && (currType == 6)) {
                        valid = true;
                    }
                    break;
                }
                break;
            case 1:
                switch (Game.screenMode) {
                case 31:
                    // Same-length type 1 plays compare their top group (value / 4). When the table
                    // play ends in groups 11 and 12, or in 12 alone, the comparison falls back to
                    // the card before those wrapped cards, so a wrap-around run is judged by its
                    // real high card.
                    if ((currType == 1) && (current.length == selected.length)) {
                        if (selected[(selected.length - 1)] / 4 == 12) {
                            if (selected[(selected.length - 2)] / 4 == 11) {
                                if (current[(current.length - 1)] / 4 == 12) {
                                    if ((current[(current.length - 2)] / 4 != 11)
                                            && (current[(current.length - 2)] / 4 > selected[(selected.length - 3)] / 4)) {
                                        valid = true;
                                    }
                                } else if (current[(current.length - 1)] / 4 > selected[(selected.length - 3)] / 4) {
                                    valid = true;
                                }
                            } else if (current[(current.length - 1)] / 4 > selected[(selected.length - 2)] / 4) {
                                valid = true;
                            }
                        } else if ((current[(current.length - 1)] > selected[(selected.length - 1)])
                                && (current[(current.length - 1)] / 4 > selected[(selected.length - 1)] / 4)) {
                            valid = true;
                        }
                    }
                    break;
                }
                break;
            case 2:
                switch (Game.screenMode) {
                case 31:
                    // Type 2 compares the second bytes; a group-12 play of type 2 can also be
                    // beaten by a type 7 pick.
                    if ((currType == 2) && (current[1] > selected[1])) {
                        valid = true;
                    } else if ((selected[0] / 4 == 12)
                            && (currType == 7)) {
                        valid = true;
                    }
                    break;
                }
                break;
            case 3:
                switch (Game.screenMode) {
                case 31:
                    if ((currType == 3) && (current[2] > selected[2])) {
                        valid = true;
                    }
                    break;
                }
                break;
            case 6:
                // A type 6 table play falls to a higher type 6 (compared at index 3) or to any
                // type 5 pick.
                if (((currType == 6) && (current[3] > selected[3]))
                        || (currType == 5)) {
                    valid = true;
                }
                break;
            case 7:
                // Type 7 plays compare their bytes at index 7, so both arrays must have at least
                // eight cards.
                if ((currType == 7) && (current[7] > selected[7])) {
                    valid = true;
                }
                break;
            }

            if (!valid) {
                showTransferMenu();
                TipBubble.showMessage(LocaleStrings
                        .getString(230));
                this.dragState = 0;
                return;
            }
        }
        // Sends the pick with sub-command 2; clearing currentPlayerId immediately hides the turn
        // controls until the server names the next player.
        Network.sendCards(roomId, tableId,
                (byte) 2, this.handCards);
        this.currentPlayerId = -1;
        this.rightCommand = null;
    }

    /**
     * Key handling for the hand while a game is running, with no menu or dialog open. canLeave is
     * tested first, so a null hand after a reset is not dereferenced. It returns false after
     * dropping a reorder card or deselecting, and true otherwise.
     */
    public final boolean checkKeys(int key, int param) {
        super.checkKeys(key, param);

        Vector cards = ((ItemListBox) this.players.elementAt(seatOrder[0])).cards;
        if ((this.canLeave) && (!cards.isEmpty()) && (this.activeMenu == null)
                && (this.activeDialog == null)) {
            // param -4 moves the cursor one card to the right, wrapping from the last card to 0.
            // In reorder mode it instead swaps the lifted card with its right neighbour and shifts
            // both x positions by one spacing, so they redraw in place.
            if ((key == 0) && (param == -4)) {
                if (this.dragIndex == -1) {
                    this.selectedIndex += 1;
                    if (this.selectedIndex >= cards.size())
                        this.selectedIndex = 0;
                } else if (this.dragIndex < cards.size() - 1) {
                    Card dragged = (Card) cards.elementAt(this.dragIndex + 1);
                    Card selected = (Card) cards.elementAt(this.dragIndex);
                    cards.setElementAt(cards.elementAt(this.dragIndex),
                            this.dragIndex + 1);
                    cards.setElementAt(dragged, this.dragIndex);
                    this.dragIndex += 1;
                    this.selectedIndex = this.dragIndex;
                    dragged.x -= ItemListBox.itemSpacing;
                    selected.x += ItemListBox.itemSpacing;
                }
            } else if ((key == 0) && (param == -3)) {
                if (this.dragIndex == -1) {
                    this.selectedIndex -= 1;
                    if (this.selectedIndex < 0)
                        this.selectedIndex = (cards.size() - 1);
                } else if (this.dragIndex > 0) {
                    Card dragged = (Card) cards.elementAt(this.dragIndex - 1);
                    Card selected = (Card) cards.elementAt(this.dragIndex);
                    cards.setElementAt(cards.elementAt(this.dragIndex),
                            this.dragIndex - 1);
                    cards.setElementAt(dragged, this.dragIndex);
                    this.dragIndex -= 1;
                    this.selectedIndex = this.dragIndex;
                    dragged.x += ItemListBox.itemSpacing;
                    selected.x -= ItemListBox.itemSpacing;
                }
            }
            // param -1 drops a lifted card back into the row if reorder mode is on; otherwise it
            // toggles selection of the card under the cursor.
            if ((key == 0) && (param == -1)) {
                if (this.dragIndex != -1) {
                    Card card = (Card) cards.elementAt(this.selectedIndex);
                    this.dragIndex = -1;
                    card.y = ItemListBox.itemY;
                    return false;
                }
                showInviteMenu();
            }
            // param -2 deselects an already selected card; on an unselected card it enters reorder
            // mode and lifts the card 10 pixels.
            if ((key == 0) && (param == -2)) {
                Card card = (Card) cards.elementAt(this.selectedIndex);
                if (card.selected) {
                    showInviteMenu();
                    return false;
                }
                this.dragIndex = this.selectedIndex;
                card.y = (ItemListBox.itemY + 10);
            }
        }
        return true;
    }

    /**
     * Per-frame logic: it eases the play animation, enforces the turn deadline, and chooses the
     * soft keys and which touch buttons are visible. The boxes are hidden first and only re-shown
     * by the branches below, so stale buttons never remain.
     */
    public final void update() {
        super.update();

        this.closeBox.visible = false;
        this.inviteBox.visible = false;
        this.menuBox.visible = false;

        // Moves half the remaining distance per frame; from 100 toward 160 it goes 130, 145, 152,
        // and at that point the gap of 8 is under 10, so animating turns off.
        if (this.posX != this.targetX) {
            this.posX += this.targetX - this.posX >> 1;
        }
        if (this.posY != this.targetY) {
            this.posY += this.targetY - this.posY >> 1;
        }
        if ((Math.abs(this.targetX - this.posX) < 10)
                && (Math.abs(this.targetY - this.posY) < 10)) {
            this.animating = false;
        }

        // lastUpdate is the turn deadline in milliseconds and 0 means none; startTime is refreshed
        // each frame for the countdown in drawSeat.
        if (this.lastUpdate != 0L) {
            this.startTime = System.currentTimeMillis();

            // When the deadline passes with no alert open and it is the local turn, the same
            // command 5 is sent as confirming the pass dialog, and the deadline is cleared so this
            // fires once.
            if ((this.startTime > this.lastUpdate) && (!this.timeoutShown)) {
                if (this.currentPlayerId == Game.currentTicket.userId) {
                    Network.sendCommand((byte) 5, roomId,
                            tableId, -1);
                    this.currentPlayerId = -1;
                }
                this.lastUpdate = 0L;
            }
        }

        if (this.canLeave) {
            // While reordering, confirm is the only command, so the hand cannot be played
            // half-arranged.
            if (this.dragIndex != -1) {
                this.leftCommand = null;
                this.rightCommand = null;
                this.centerCommand = this.confirmButton;
                return;
            }
            this.leftCommand = this.btnMain;
            if (!this.canStartGame) {
                // On the local turn: right soft key cancels; the centre plays if anything is
                // selected, passes if there is a play on the table, and is empty when leading with
                // nothing picked, since a lead cannot pass.
                if (this.currentPlayerId == Game.currentTicket.userId) {
                    if (this.timeoutShown) {
                        this.rightCommand = null;
                        this.centerCommand = null;
                    } else {
                        this.rightCommand = this.cancelButton;

                        if (((ItemListBox) this.players
                                .elementAt(seatOrder[0])).getSelectedCards().length > 0) {
                            if (hasPointerEvents) {
                                this.inviteBox.visible = true;
                                this.closeBox.visible = true;
                                this.menuBox.visible = false;
                            }
                            this.centerCommand = this.playButton;
                        } else if ((this.pendingCards != null)
                                && (!this.pendingCards.isEmpty())) {
                            if (hasPointerEvents) {
                                this.inviteBox.visible = true;
                                this.menuBox.visible = true;
                                this.closeBox.visible = false;
                            }
                            this.centerCommand = this.passButton;
                        } else {
                            if (hasPointerEvents) {
                                this.inviteBox.visible = true;
                                this.menuBox.visible = false;
                                this.closeBox.visible = false;
                            }
                            this.centerCommand = null;
                        }
                    }
                } else {
                    if (hasPointerEvents) {
                        this.inviteBox.visible = false;
                    }
                    this.rightCommand = this.cancelButton;
                    this.centerCommand = null;
                }
            } else {
                this.centerCommand = this.btnFinish;
                this.rightCommand = null;
            }
        } else {
            this.leftCommand = this.btnMain;
            // Outside a game, screen modes 3 and 12 get the start/ready button and mode 22 gets
            // the special button; other modes leave the centre key as it was.
            switch (Game.screenMode) {
            case 3:
            case 12:
                if (this.ownerId == Game.currentTicket.userId) {
                    this.centerCommand = this.btnStart;
                    btnStart.label = LocaleStrings
                            .getString(343);
                    if (hasPointerEvents) {
                        this.startBox.visible = true;
                    }
                    // The owner's start label blinks (blank on 2 of every 10 frames) only when
                    // every seat is taken and every other player is ready; an empty seat counts as
                    // not full.
                    boolean fulled = true;

                    for (int j = 0; j < this.players.size(); j++) {
                        ItemListBox player = ((ItemListBox) this.players
                                .elementAt(j));
                        if (player.userId == -1) {
                            fulled = false;
                        } else if ((player.userId != Game.currentTicket.userId)
                                && (!player.ready)) {
                            fulled = false;
                        }
                    }

                    if ((fulled) && (AppDisplay.frameCount % 10 > 7)) {
                        btnStart.label = "";
                    }
                } else {
                    if (!this.spectating) {
                        this.centerCommand = this.btnCancel;
                        this.btnCancel.label = LocaleStrings
                                .getString(271);
                    } else {
                        this.centerCommand = this.btnSpecial;
                    }
                    for (int j = 0; j < this.players.size(); j++) {
                        ItemListBox player = ((ItemListBox) this.players
                                .elementAt(j));
                        if (player.userId == Game.currentTicket.userId) {
                            // A non-owner's ready label blinks while they are not ready and
                            // changes to a different string once they are.
                            if (!player.ready) {
                                if (AppDisplay.frameCount % 10 > 7)
                                    this.btnCancel.label = "";
                            } else {
                                this.btnCancel.label = LocaleStrings
                                        .getString(218);
                            }
                        }
                    }
                }
                break;
            case 22:
                this.centerCommand = this.btnSpecial;
            }

            this.rightCommand = null;
        }
        updateGifts();
    }

    /**
     * Draws one seat: the shared turn countdown, then that player's avatar, name, balance, marker
     * and gift icon at the seat's edge. An empty seat (null or userId -1) draws only the
     * countdown.
     */
    private void drawSeat(Vector cards, int seat, ItemListBox player) {
        if (this.lastUpdate != 0L) {
            // Seconds left are rounded up by adding one after integer division: 4500 ms remaining
            // shows 5, and a value of 0 or less shows nothing.
            long seconds = (this.lastUpdate - this.startTime) / 1000L + 1L;

            if (seconds > 0L) {
                BettingGame g = this;
                int count = 0;
                for (int j = 0; j < g.seatOrder.length; j++) {
                    ItemListBox p = (ItemListBox) g.players
                            .elementAt(g.seatOrder[j]);

                    if ((p != null) && (p.userId != -1)) {
                        count++;
                    }
                }

                // The countdown is only shown when more than one player is seated
                if (count > 1) {
                    // With an empty table the countdown is shown through showMoneyEffect; with a
                    // play on the table it is drawn as text with the timer font.
                    if ((this.pendingCards == null)
                            || (this.pendingCards.isEmpty())) {
                        showMoneyEffect(seconds);
                    } else {
                        Resources.getTimerFont().drawString(AppDisplay.graphics, seconds + " ",
                                AppDisplay.centerX, AppDisplay.timerY, 17);
                    }
                }
            }
        }

        if ((player == null) || (player.userId == -1)) {
            return;
        }
        Image img = Resources.getAvatar(player.userId, player.avatarId);
        switch (seat) {
        case 0:
            // The local hand is drawn only while the game has not finished. A card is drawn in
            // full when cards are spaced more than half a card apart, or when it is the last,
            // selected, under the cursor or just left of the lifted card; the rest are overlapped.
            if ((cards != null) && (!cards.isEmpty()) && (!this.canStartGame)) {
                for (int i = 0; i < cards.size(); i++) {
                    Card card = (Card) cards.elementAt(i);
                    if (AppDisplay.screenWidth < 150) {
                        card.paintSmall(i == this.selectedIndex ? 1 : 0);
                    } else if ((ItemListBox.itemSpacing > (ItemListBox.listWidth >> 1))
                            || (i == cards.size() - 1) || (card.selected)
                            || (i == this.dragIndex - 1)
                            || (i == this.selectedIndex)) {
                        card.paint(i == this.selectedIndex ? 1 : 0);
                    } else {
                        card.paintPartial(ItemListBox.itemSpacing,
                                i == this.selectedIndex ? 1 : 0);
                    }
                }
            }

            // Avatars are only drawn outside a game; during play the seat shows name and balance
            // only.
            if (!this.canLeave)
            if (img != null) {
                AppDisplay.graphics.drawImage(
                        img,
                        AppDisplay.centerX,
                        AppDisplay.screenHeight
                                - PaintUtil.headerHeight
                                - (img.getHeight() > 15 ? img.getHeight() / 2
                                        + 2 * PaintUtil.margin : 20 + 2 * PaintUtil.margin), 3);
            }

            // The name of the player whose turn it is blinks: it is drawn on 16 of every 20 frames
            // (frameCount % 20 from 0 to 15).
            if ((this.currentPlayerId != player.userId)
                    || ((this.currentPlayerId == player.userId) && (AppDisplay.frameCount % 20 <= 15))) {
                Resources.mainFont.drawString(AppDisplay.graphics, player.displayName, AppDisplay.centerX,
                        AppDisplay.screenHeight
                                - PaintUtil.headerHeight - 40
                                - Resources.mainFont.getHeight() - 2 * PaintUtil.margin, 17);
            }

            Resources.smallFont.drawString(AppDisplay.graphics,         player.moneyText, AppDisplay.centerX,
                    AppDisplay.screenHeight
                    - PaintUtil.headerHeight - 40
                    - 2 * Resources.mainFont.getHeight() - 2 * PaintUtil.margin, 17);

            // lastPlayedSeat holds a user id, so the marker icon appears beside whichever seat's
            // user matches it.
            if (this.lastPlayedSeat == player.userId) {
                AppDisplay.graphics.drawImage(
                        Resources.xamIcon,
                        AppDisplay.centerX,
                        AppDisplay.screenHeight - PaintUtil.headerHeight - 40
                                - 2 * Resources.mainFont.getHeight() - 2 * PaintUtil.margin, 33);
            }

            for (int i = 0; i < this.giftSeats.length; i++) {
                if (this.giftSeats[i] == player.userId) {
                    AppDisplay.graphics.drawImage(
                            Resources.giftIcon,
                            AppDisplay.centerX,
                            AppDisplay.screenHeight - PaintUtil.headerHeight - 40
                                    - 2 * Resources.mainFont.getHeight() - 2 * PaintUtil.margin, 33);
                }
            }
            break;
        case 1:
            if (!this.canLeave)
            if (img != null) {
                AppDisplay.graphics.drawImage(img, 4, AppDisplay.centerY
                        - (img.getHeight() >> 1) - 2 * PaintUtil.margin, 6);
            }
            if ((this.currentPlayerId != player.userId)
                    || ((this.currentPlayerId == player.userId) && (AppDisplay.frameCount % 20 <= 15))) {
                Resources.mainFont.drawString(AppDisplay.graphics, player.displayName, 4, AppDisplay.centerY
                                - 2 * PaintUtil.margin, 6);
            }

            Resources.smallFont.drawString(AppDisplay.graphics, player.moneyText, 4,
                    AppDisplay.centerY + Resources.mainFont.getHeight()
                            - 2 * PaintUtil.margin, 6);

            if (this.lastPlayedSeat == player.userId) {
                AppDisplay.graphics.drawImage(
                        Resources.xamIcon, 4,
                        AppDisplay.centerY + 2 * Resources.mainFont.getHeight() + PaintUtil.margin, 6);
            }
            for (int i = 0; i < this.giftSeats.length; i++) {
                if (this.giftSeats[i] == player.userId) {
                    AppDisplay.graphics.drawImage(
                            Resources.giftIcon, 4,
                            AppDisplay.centerY + 2 * Resources.mainFont.getHeight() + PaintUtil.margin, 6);
                }
            }

            break;
        case 2:
            if (!this.canLeave)
            if (img != null) {
                AppDisplay.graphics.drawImage(img, AppDisplay.centerX, 1 + PaintUtil.margin, 17);
            }
            if ((this.currentPlayerId != player.userId)
                    || ((this.currentPlayerId == player.userId) && (AppDisplay.frameCount % 20 <= 15))) {
                Resources.mainFont.drawString(AppDisplay.graphics, player.displayName, AppDisplay.centerX, 41
                                + PaintUtil.margin, 17);
            }

            Resources.smallFont.drawString(AppDisplay.graphics, player.moneyText, AppDisplay.centerX, 40
                    + Resources.mainFont.getHeight() + 1 + PaintUtil.margin, 17);

            if (this.lastPlayedSeat == player.userId) {
                AppDisplay.graphics.drawImage(
                        Resources.xamIcon, AppDisplay.centerX,
                        40 + 2 * Resources.mainFont.getHeight() + PaintUtil.margin + 1, 17);
            }
            for (int i = 0; i < this.giftSeats.length; i++) {
                if (this.giftSeats[i] == player.userId) {
                    AppDisplay.graphics.drawImage(
                            Resources.giftIcon, AppDisplay.centerX,
                            40 + 2 * Resources.mainFont.getHeight() + PaintUtil.margin + 1,
                            17);
                }
            }

            break;
        case 3:
            if (!this.canLeave)
            if (img != null) {
                AppDisplay.graphics.drawImage(img, AppDisplay.screenWidth - 4, AppDisplay.centerY
                        - (img.getHeight() >> 1) - 2 * PaintUtil.margin, 10);
            }
            if ((this.currentPlayerId != player.userId)
                    || ((this.currentPlayerId == player.userId) && (AppDisplay.frameCount % 20 <= 15))) {
                Resources.mainFont.drawString(AppDisplay.graphics, player.displayName, AppDisplay.screenWidth - 4,
                        AppDisplay.centerY - 2 *
                                PaintUtil.margin, 10);
            }

            Resources.smallFont.drawString(AppDisplay.graphics, player.moneyText, AppDisplay.screenWidth - 4,
                    AppDisplay.centerY + Resources.mainFont.getHeight()
                            - 2 * PaintUtil.margin, 10);

            if (this.lastPlayedSeat == player.userId) {
                AppDisplay.graphics.drawImage(
                        Resources.xamIcon, AppDisplay.screenWidth - 4,
                        AppDisplay.centerY + 2 * Resources.mainFont.getHeight() + PaintUtil.margin, 10);
            }
            for (int i = 0; i < this.giftSeats.length; i++) {
                if (this.giftSeats[i] == player.userId) {
                    AppDisplay.graphics.drawImage(
                            Resources.giftIcon, AppDisplay.screenWidth - 4,
                            AppDisplay.centerY + 2 * Resources.mainFont.getHeight() + PaintUtil.margin, 10);
                }
            }

        }
    }

    /**
     * Resets translation and clip to the full screen before drawing, so offsets left by other
     * painting do not shift the table; the base class paints last, on top.
     */
    public final void paintChildren() {
        AppDisplay.graphics.translate(-AppDisplay.graphics.getTranslateX(), -AppDisplay.graphics.getTranslateY());
        AppDisplay.graphics.setClip(0, 0, AppDisplay.screenWidth, AppDisplay.screenHeight);
        // The bet line sits near the centre before a game and moves to betInfoY - 20 during play
        // so it clears the table cards.
        String tip = LocaleStrings.getString(60)
                + Formatter.formatCount(this.betMoney) + " "
                + LocaleStrings.getString(395);

        Resources.mainFont.drawString(AppDisplay.graphics, tip, AppDisplay.centerX,
                !this.canLeave ? AppDisplay.centerY - 15 : AppDisplay.betInfoY - 20, 17);

        // Seats are drawn from 3 down to 0 so the local seat and its hand end up on top of the
        // others.
        for (int i = this.seatOrder.length - 1; i >= 0; i--) {
            ItemListBox player = (ItemListBox) this.players
                    .elementAt(seatOrder[i]);
            drawSeat(player.cards, i, player);

            ItemListBox player1 = player;
            int seat = i;

            BettingGame g = this;
            Graphics g1 = AppDisplay.graphics;
            // Draws the skip icon next to each seat whose player is seated and has passed this
            // round; seat 1 is handled by the else branch at the left edge.
            if ((seat != 1) || (player1 == null)
                    || (player1.userId == -1) || (!player1.skipped)) {
                if ((seat == 2) && (player1 != null) && (player1.userId != -1)
                        && (player1.skipped))
                    g1.drawImage(
                            Resources.statusIcons[1],
                            AppDisplay.centerX,
                            PaintUtil.margin + 2 * Resources.mainFont.getHeight() + 1,
                            17);
                else if ((seat == 3) && (player1 != null) && (player1.userId != -1)
                        && (player1.skipped))
                    g1.drawImage(Resources.statusIcons[1],
                            (AppDisplay.screenWidth - g.sidePadding),
                            (AppDisplay.centerY - PaintUtil.margin - Resources.mainFont.getHeight() - 1),
                            10);
                else if ((seat == 0) && (player1 != null) && (player1.userId != -1)
                        && (player1.skipped)) {
                    g1.drawImage(
                            Resources.statusIcons[1],
                            AppDisplay.centerX, AppDisplay.screenHeight - PaintUtil.headerHeight - 15, 17);
                }
            } else g1.drawImage(
                    Resources.statusIcons[1], 4,
                    AppDisplay.centerY - PaintUtil.margin - Resources.mainFont.getHeight() - 1, 6);
        }

        BettingGame g = this;
        // Once the fly-in has settled, the target is pinned to the current position so the play
        // stops creeping toward it by a pixel.
        if ((g.pendingCards != null) && (!g.pendingCards.isEmpty())) {
            g.layoutPending();
            if (!g.animating) {
                g.targetX = g.posX;
                g.targetY = g.posY;
            }
        }
        layoutHand();

        drawRanks();

        // The clip now excludes the bottom title bar so the drag preview cannot draw over it.
        AppDisplay.graphics.setClip(0, 0, AppDisplay.screenWidth, AppDisplay.screenHeight - PaintUtil.titleHeight);


        // While the finger is more than 46 pixels above the hand row on the local turn with a
        // valid pick, a copy of the pick follows the finger. Cards are 13 pixels apart and centred
        // on it: with three cards the offsets are -13, 0 and +13.
        if ((this.dragStartY < ItemListBox.itemY - 36 - 10)
                && (this.currentPlayerId == Game.currentTicket.userId)) {
            if ((this.dragCards != null) && (this.dragCards.length > 0)
                    && (this.handType != -1) && (this.dragState > 1)) {
                for (int i = 0; i < this.dragCards.length; i++) {
                    Card card = new Card(this.dragCards[i]);
                    card.y = this.dragStartY;
                    card.x = (this.dragStartX + 13 * (i
                            - (this.dragCards.length >> 1)));
                    card.paint(0);
                }
            }

        }

        super.paintChildren();
    }

    /**
     * Lays topCards out in one centred row. Spacing is (screenWidth - 60) / count + 1, capped at
     * 12: on a 240-wide screen with 10 cards it is 12, and the row starts at centerX - 60 + 6.
     * Only the last card is drawn whole.
     */
    private void layoutHand() {
        if ((this.topCards == null) || (this.topCards.isEmpty())) {
            return;
        }
        int space = (AppDisplay.screenWidth - 60)
                / this.topCards.size() + 1;
        if (space > 12)
            space = 12;
        int startX = AppDisplay.centerX - (space * this.topCards.size() >> 1)
                + 6;
        int y = AppDisplay.centerY;
        for (int i = 0; i < this.topCards.size(); i++) {
            Card card = (Card) this.topCards.elementAt(i);
            card.x = startX;
            card.y = y;
            startX += space;
            if (AppDisplay.screenWidth < 150) {
                card.paintSmall(0);
            } else if (i == this.topCards.size() - 1) {
                card.paint(0);
            } else
                card.paintPartial(space, 0);
        }
    }

    /**
     * Draws each result entry's cards in small form at the finishing seat's edge and its score
     * change beside them. Top and bottom seats use a horizontal row 17 pixels per card, side seats
     * a column 21 pixels per card, and an unknown seat the middle of the screen.
     */
    private void drawRanks() {
        if ((this.rankSeats == null) || (this.rankCards == null)
                || (this.rankScores == null)) {
            return;
        }
        for (int i = 0; i < this.rankSeats.length; i++) {
            Vector cards = (Vector) this.rankCards.elementAt(i);
            int slot = seatIndexOf(rankSeats[i]);
            // For 5 cards on a 240-wide screen, w is 85, so the row starts at (240 - 85) / 2 = 77
            // and steps by 17.
            int w = cards.size() * 17;
            int h = cards.size() * 21;
            for (int j = 0; j < cards.size(); j++) {
                Card card = (Card) cards.elementAt(j);
                switch (slot) {
                case 0:
                    card.x = ((AppDisplay.screenWidth - w) / 2 + 17 * j);
                    card.y = (AppDisplay.screenHeight - 16
                            - PaintUtil.headerHeight);
                    break;
                case 1:
                    card.x = 13;
                    card.y = ((AppDisplay.screenHeight - h) / 2 + 21 * j);
                    break;
                case 2:
                    card.x = ((AppDisplay.screenWidth - w) / 2 + 17 * j);
                    card.y = 16;
                    break;
                case 3:
                    card.x = (AppDisplay.screenWidth - 13);
                    card.y = ((AppDisplay.screenHeight - h) / 2 + 21 * j);
                    break;
                default:
                    card.x = ((AppDisplay.screenWidth - w) / 2 + 17 * j);
                    card.y = AppDisplay.centerY;
                }

                card.paintSmall(0);
            }
            // A zero score change draws nothing; positive values get a leading "+".
            if (this.rankScores[i] != 0) {
                String text;
                if (this.rankScores[i] > 0)
                    text = "+" + Integer.toString(this.rankScores[i]);
                else {
                    text = Integer.toString(this.rankScores[i]);
                }

                int ww = Resources.mainFont.getWidth(text);
                switch (slot) {
                case 0:
                    Resources.mainFont.drawString(
                            AppDisplay.graphics,
                            text,
                            AppDisplay.centerX,
                            AppDisplay.screenHeight - 64
                                    - PaintUtil.margin, 3);
                    break;
                case 1:
                    Resources.mainFont.drawString(AppDisplay.graphics, text, 26,
                            AppDisplay.centerY - PaintUtil.headerHeight, 6);
                    break;
                case 2:
                    Resources.mainFont.drawString(AppDisplay.graphics, text,
                            AppDisplay.centerX, 32, 3);
                    break;
                case 3:
                    Resources.mainFont.drawString(
                            AppDisplay.graphics,
                            text,
                            AppDisplay.screenWidth - 26 - ww
                                    / 2, AppDisplay.centerY
                                    - PaintUtil.headerHeight, 17);
                    break;
                default:
                    Resources.mainFont.drawString(  AppDisplay.graphics,
                            Integer.toString(this.rankScores[i]),
                            AppDisplay.centerX, AppDisplay.screenHeight - 64, 10);
                }
            }
        }
    }

    /**
     * Draws the table play as a row 12 pixels per card, centred on the animated position
     * posX/posY: with 4 cards the first card sits at posX - 24 + 6. Only the last card is drawn
     * whole.
     */
    private void layoutPending() {
        int count = this.pendingCards.size();
        int startX = this.posX - (count * 12 >> 1) + 6;
        int y = this.posY;
        for (int i = 0; i < count; i++) {
            Card card = (Card) this.pendingCards.elementAt(i);
            card.x = startX;
            card.y = y;
            startX += 12;
            if (AppDisplay.screenWidth < 150) {
                card.paintSmall(0);
            } else if (i == this.pendingCards.size() - 1) {
                card.paint(0);
            } else {
                card.paintPartial(12, 0);
            }
        }
    }

    /**
     * Begins a round. It resets the table and results, gives the local player the sorted dealt
     * hand, and gives every other entry ten face-down cards (byte -1). It also starts the deadline
     * timeout seconds from now and makes playerId the first to act.
     */
    public final void start(int playerId, byte timeout, Vector cards) {
        clearSeatFlags();
        this.canLeave = true;
        this.topCards = null;
        this.pendingCards = new Vector();
        this.selectedType = -1;
        this.selectedCards = new byte[0];
        this.canStartGame = false;
        this.rankSeats = null;
        this.rankCards = null;
        this.rankScores = null;
        // The dealt vector is sorted in place before being handed to the local player, so the
        // caller's vector ends up reordered too.
        sortByRank(cards);
        for (int i = 0; i < this.players.size(); i++) {
            ItemListBox player = (ItemListBox) this.players
                    .elementAt(i);
            player.result = -1;

            if (player.userId == Game.currentTicket.userId) {
                player.cards = cards;
                player.arrangeCards();
            } else {
                player.cards = new Vector();
                for (int j = 0; j < 10; j++) {
                    player.cards.addElement(new Card((byte) -1));
                }
            }
        }
        this.delay = timeout;
        this.lastUpdate = (System.currentTimeMillis() + timeout * 1000);

        // Without touch input the first player gets pass on the right soft key at once; with
        // touch, update shows the boxes instead.
        if ((playerId == Game.currentTicket.userId) && (!hasPointerEvents))
            this.rightCommand = this.passButton;
        this.finishedCount = 0;
        this.selectedType = -1;
        this.selectedCards = new byte[0];
        this.selectedIndex = 0;
        this.currentPlayerId = playerId;
        refreshGiftLocations();
        this.lastPlayedSeat = -1;
        Formatter.fillWithNegativeOne(giftSeats, -1);
    }

    /**
     * Handles a play reported by the server. It hides the touch boxes, reorders a wrapping run for
     * display, resets passes when only one active player has not passed, animates the play, then
     * restarts the deadline with the stored delay, defaulting to 20 seconds if it is zero.
     */
    public final void move(int playerId, byte[] cards, int nextPlayerId) {
        this.inviteBox.visible = false;
        this.inviteBox.focused = false;
        this.closeBox.visible = false;
        this.closeBox.focused = false;
        this.menuBox.focused = false;

        byte currType = NinePatch.classify(cards);

        // Reorder straights that wrap past the highest ranks for display
        if (currType == 1) {
            // Only type 1 plays are reordered, and cards is changed in place. A run starting in
            // group 0 with groups 11 and 12 at the end has those two moved to the front: groups
            // [0,1,2,11,12] become [11,12,0,1,2], and [0,11,12] becomes [11,12,0].
            if ((cards[0] / 4 == 0)
                    && (cards[(cards.length - 2)] / 4 == 11)
                    && (cards[(cards.length - 1)] / 4 == 12)) {
                if (cards.length > 3) {
                    byte a = cards[0];
                    byte b = cards[1];
                    cards[0] = cards[(cards.length - 2)];
                    cards[1] = cards[(cards.length - 1)];
                    for (int i = cards.length - 1; i >= 4; i--) {
                        cards[i] = cards[(i - 2)];
                    }
                    cards[2] = a;
                    cards[3] = b;
                } else {
                    byte a = cards[0];
                    cards[0] = cards[1];
                    cards[1] = cards[2];
                    cards[2] = a;
                }
            } else if ((cards[0] / 4 == 0) && (cards[1] / 4 == 1)
                    && (cards[(cards.length - 1)] / 4 == 12)) {
                if (cards.length > 3) {
                    byte a = cards[0];
                    cards[0] = cards[(cards.length - 1)];
                    for (int i = cards.length - 1; i >= 2; i--) {
                        cards[i] = cards[(i - 1)];
                    }
                    cards[1] = a;
                } else {
                    byte a = cards[0];
                    cards[0] = cards[2];
                    cards[2] = cards[1];
                    cards[1] = a;
                }
            }
        }

        // The loop breaks on its first pass, so when the mover is the local user only the entry at
        // seatOrder[0] has its selection and skipped flag cleared.
        for (int i = 0; i < this.seatOrder.length; i++) {
            ItemListBox player = (ItemListBox) this.players
                    .elementAt(seatOrder[i]);

            if (playerId == Game.currentTicket.userId) {
                player.clearSelection();
                player.skipped = false;
                break;
            }
        }
        boolean allSkip = false;

        BettingGame g = this;
        int count = 0;
        int skip = 0;
        // count is seated players still holding cards, minus seats recorded in playerSlots; if at
        // least all but one of them have passed, every pass flag is cleared for the new lead. With
        // 4 active and 3 passed, 3 >= 3 triggers the reset.
        for (int m = 0; m < g.seatOrder.length; m++) {
            ItemListBox p = (ItemListBox) g.players
                    .elementAt(g.seatOrder[m]);
            if ((p != null) && (p.userId != -1) && (p.cards != null)) {
                count++;
            }
            if ((p != null) && (p.userId != -1) && (p.userId == g.playerSlots[m])) {
                count--;
            }
            if ((p != null) && (p.skipped)) {
                skip++;
            }
        }
        if (skip >= count - 1) {
            allSkip = true;
        }
        if (allSkip) {
            for (int m = 0; m < g.players.size(); m++) {
                ItemListBox p = (ItemListBox) g.players
                        .elementAt(g.seatOrder[m]);
                if ((p != null) && (p.userId != -1))
                    p.skipped = false;
            }
        }

        applyMove(playerId, cards, nextPlayerId);

        if (this.delay == 0) {
            this.delay = 20;
        }
        this.lastUpdate = (System.currentTimeMillis() + this.delay * 1000);
    }

    /**
     * Restores a game after reconnecting: hand, last play, turn, per-seat pass flags, the marker
     * holder and any pending alert. The deadline comes from timeoutSecond while timeoutSec becomes
     * the per-turn delay.
     */
    public final void onReconnect(int timeoutSec, int moveData1, byte[] moveData2,
            int nextPlayerId, Vector myHand,
            int timeoutSecond, int[] teammates, boolean[] skipTurns,
            int comSiId,boolean isShowAlert, byte moneyType, boolean isBanko,
            boolean isLeader) {
        this.canLeave = true;


        this.delay = timeoutSec;

        this.lastUpdate = (System.currentTimeMillis() + timeoutSecond * 1000);

        for (int i = 0; i < this.players.size(); i++) {
            ItemListBox player = ((ItemListBox) this.players.elementAt(i));
            if ((player.userId != -1)
                    && (player.userId == Game.currentTicket.userId)) {
                player.cards = myHand;
                player.arrangeCards();
                break;
            }
        }

        // applyMove with the restored last play also removes those cards from the restored hand
        // when the last mover was the local user.
        applyMove(moveData1, moveData2, nextPlayerId);

        // Each seated player listed in teammates is marked not ready, gets the matching pass flag
        // from skipTurns, and is recorded in playerSlots at that seat position; -1 entries in
        // teammates are skipped.
        for (int i = 0; i < this.seatOrder.length; i++) {
            ItemListBox player = (ItemListBox) this.players
                    .elementAt(seatOrder[i]);
            if (player.userId != -1) {
                for (int j = 0; j < teammates.length; j++) {
                    if ((player.userId == teammates[j])
                            && (teammates[j] != -1)) {
                        player.ready = false;
                        player.skipped = skipTurns[j];
                        playerSlots[i] = teammates[j];

                        break;
                    }
                }
            }
        }

        if (isShowAlert) {
            this.timeoutShown = isShowAlert;
            BetDialog d = new BetDialog(moneyType);
            d.show(false);
        }
        this.lastPlayedSeat = comSiId;

        // If the local user both made the last play and acts next, everyone else passed, so the
        // table is cleared and any pick is allowed.
        if ((moveData1 == nextPlayerId) && (moveData1 == Game.currentTicket.userId)) {
            this.pendingCards.removeAllElements();
            this.selectedType = -1;
            this.selectedCards = new byte[0];
        }
    }

    /**
     * Shared by move and onReconnect. It finds the mover's seat position and animates the play
     * from there, updates the local hand when the mover is the local user, then hands the turn to
     * nextPlayerId. If the mover is not found, seat ends at 4 and the animation keeps its previous
     * start point.
     */
    private void applyMove(int playerId, byte[] cards, int nextPlayerId) {
        int seat = 0;
        if (playerId != Game.currentTicket.userId) {
            for (; seat < this.seatOrder.length; seat++) {
                ItemListBox player = (ItemListBox) this.players
                        .elementAt(seatOrder[seat]);

                if (player.userId == playerId) {
                    break;
                }
            }
            layoutPlayedCards(cards, seat);
        } else {
            // The local user's played cards are removed from the hand and the rest re-laid out;
            // the cursor returns to 0 because the old index may now be past the end.
            layoutPlayedCards(cards, 0);
            ((ItemListBox) this.players.elementAt(seatOrder[0])).removeCards(cards);
            ((ItemListBox) this.players.elementAt(seatOrder[0])).arrangeCards();

            this.selectedIndex = 0;
        }

        this.currentPlayerId = nextPlayerId;
        if (this.currentPlayerId == Game.currentTicket.userId) {
            if (((ItemListBox) this.players.elementAt(seatOrder[0])).getSelectedCards().length == 0) {
                if (hasPointerEvents) {
                    this.menuBox.visible = true;
                }
                this.rightCommand = this.passButton;
            } else {
                if (hasPointerEvents) {
                    this.closeBox.visible = true;
                }
                this.rightCommand = this.playButton;
            }
        } else
            this.rightCommand = null;
    }

    /**
     * Returns the seated name for a user id, or an empty string when no player has it; skip tests
     * for that empty result.
     */
    private String getPlayerName(int playerId) {
        for (int i = 0; i < this.players.size(); i++) {
            ItemListBox player = ((ItemListBox) this.players.elementAt(i));
            if (player.userId == playerId) {
                return player.getName();
            }
        }
        return "";
    }

    /**
     * After the base class stores the table, this finds the local user's index and rebuilds the
     * four-entry seat order. It marks the user as seated, not spectating, and out of a running
     * game.
     */
    public final void setPlayers(byte a, byte b, int roomId, int tableId,
                                 Vector players, int leaderId) {
        super.setPlayers(a, b, roomId, tableId, players, leaderId);
        for (int i = 0; i < players.size(); i++) {
            if (((Player2) players.elementAt(i)).userId == Game.currentTicket.userId) {
                this.myPlayerIndex = i;
                break;
            }
        }
        if (this.topCards != null) {
            this.topCards = null;
        }

        this.seatOrder = new int[4];
        updateSeatOrder();
        this.spectating = false;

        this.canLeave = false;
    }

    /**
     * Clears pass flags and playerSlots for all four seat positions; requires seatOrder and
     * players to be populated.
     */
    private void clearSeatFlags() {
        for (int i = 0; i < this.seatOrder.length; i++) {
            ItemListBox player = (ItemListBox) this.players
                    .elementAt(seatOrder[i]);
            player.skipped = false;
            playerSlots[i] = -1;
        }
    }

    /**
     * The argument is a user id. If that player has passed, every seated player's pass flag is
     * cleared and true is returned, which starts a new lead when the turn comes back to someone
     * who passed.
     */
    private boolean consumeTurnFlag(int seat) {
        for (int i = 0; i < this.players.size(); i++) {
            ItemListBox player = (ItemListBox) this.players
                    .elementAt(seatOrder[i]);

            if ((player.userId == seat) && (player.skipped)) {
                for (int j = 0; j < this.players.size(); j++) {
                    ItemListBox p = (ItemListBox) this.players
                            .elementAt(j);
                    if ((p != null) && (p.userId != -1))
                        p.skipped = false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Handles a pass. It flags the passer, shows a bubble from their side, hands the turn on, and
     * on an automatic skip clears the table play so the next player leads. The deadline is then
     * restarted and passes are reset if the turn reached a player who had passed.
     */
    public final void skip(int skipper, int nextPlayerId, boolean autoSkip) {
        this.menuBox.focused = false;
        this.menuBox.visible = false;
        this.inviteBox.visible = false;
        this.inviteBox.focused = false;
        for (int i = 0; i < this.seatOrder.length; i++) {
            ItemListBox player = (ItemListBox) this.players
                    .elementAt(seatOrder[i]);
            if ((player != null) && (player.userId == skipper)) {
                player.skipped = true;
            }
        }
        int seat = 0;
        if (skipper != Game.currentTicket.userId) {
            for (; seat < this.seatOrder.length; seat++) {
                ItemListBox player = (ItemListBox) this.players
                        .elementAt(seatOrder[seat]);

                if (player.userId == skipper) {
                    break;
                }
            }
        }

        String skipperName = getPlayerName(skipper);
        String text;
        // The bubble text depends only on whether the passer's name was found, not on the name
        // itself.
        if (skipperName.equals(""))
            text = LocaleStrings.getString(111);
        else
            text = LocaleStrings.getString(335);
        if (AppDisplay.isShowing(this)) {
            TipBubble bubble = new TipBubble();
            bubble.setText2(text);

            // seat stays 0 for the local passer and is 4 for an unknown one; bubbleDirection maps
            // 4 to direction 0.
            bubble.show(40, bubbleDirection(seat));
        }
        this.currentPlayerId = nextPlayerId;
        if (autoSkip) {
            if ((Game.screenMode == 12) && (this.canLeave)) {
                ((ItemListBox) this.players.elementAt(seatOrder[0]))
                        .clearSelection();
            }
            this.pendingCards = new Vector();
            this.selectedType = -1;
            this.selectedCards = new byte[0];
        }

        // Soft keys are only set without touch input; touch devices rely on the boxes update
        // shows.
        if (this.currentPlayerId == Game.currentTicket.userId) {
            if (((ItemListBox) this.players.elementAt(seatOrder[0])).getSelectedCards().length == 0) {
                if (!hasPointerEvents)
                    this.rightCommand = this.passButton;
            } else if (!hasPointerEvents)
                this.rightCommand = this.playButton;
        }
        else {
            this.rightCommand = null;
        }
        this.lastUpdate = (System.currentTimeMillis() + this.delay * 1000);
        consumeTurnFlag(nextPlayerId);
    }

    /**
     * Stores the end-of-game arrays by reference for drawRanks; their entries must line up index
     * by index, and a later onRestart or start clears them.
     */
    public final void onStopGame(int roomId, int[] scores, int[] seats,
                                 Vector ranks) {
        for (int i = 0; i < this.seatOrder.length; i++) {
            this.players.elementAt(seatOrder[i]);
        }
        String[] names = new String[seats.length];
        for (int i = 0; i < seats.length; i++) {
            names[i] = getPlayerName(seats[i]);
        }

        this.rankSeats = seats;
        this.rankCards = ranks;
        this.rankScores = scores;
    }

    /**
     * Records one player's finish: grade goes to result, money is increased by the rank argument
     * and clamped at 0 (500 with -700 gives 0), and the seat position is recorded in playerSlots.
     */
    public final void finish(int playerId, byte grade, int score, int rank) {
        for (int i = 0; i < this.seatOrder.length; i++) {
            ItemListBox player = (ItemListBox) this.players
                    .elementAt(seatOrder[i]);
            if (player.userId == playerId) {
                player.result = grade;

                player.ready = false;

                int totalScore = player.getMoney() + rank;
                if (totalScore < 0) {
                    totalScore = 0;
                }
                playerSlots[i] = playerId;
                player.setMoney(totalScore);
                player.setScore(score);

                this.finishedCount += 1;
                break;
            }
        }
        // Vibration needs more than two finishes: a seat recorded as the local user vibrates with
        // result 0 once more than two have finished, or with result 1 once more than three have.
        for (int i = 0; i < this.seatOrder.length; i++) {
            ItemListBox p = (ItemListBox) this.players
                    .elementAt(seatOrder[i]);
            if ((p == null) || (p.userId == -1))
                continue;
            if (this.finishedCount <= 2)
                continue;
            if ((p.result == 0) && (this.finishedCount > 2)
                    && (Game.currentTicket.userId == playerSlots[i])) {
                Game.vibrate2();
            } else if ((p.result == 1) && (this.finishedCount > 3)
                    && (Game.currentTicket.userId == playerSlots[i])) {
                Game.vibrate2();
            }
        }
    }

    /**
     * Marks the game as finished so the next touch restarts it, and leaves reorder mode and the
     * turn.
     */
    public final void stopGame() {
        this.canStartGame = true;
        this.dragIndex = -1;
        this.currentPlayerId = -1;
    }

    /**
     * Shows the server's error and gives the turn back to the local user so they can pick again.
     */
    public final void moveError(String msg) {
        TipBubble bubble = new TipBubble();
        bubble.setText2(msg);
        bubble.show(50, 0);
        this.currentPlayerId = Game.currentTicket.userId;
    }

    /**
     * Shows a chat bubble from the sender's side; empty messages are ignored, and an unknown
     * sender (seat -1) uses direction 0.
     */
    public final void onChat(int playerId, String message) {
        if (message.equals("")) {
            return;
        }
        int seat = -1;
        for (int i = this.seatOrder.length; --i >= 0;) {
            ItemListBox player = (ItemListBox) this.players
                    .elementAt(seatOrder[i]);

            if (player.userId == playerId) {
                seat = i;
                break;
            }
        }

        TipBubble bubble = new TipBubble();

        bubble.setText2(message);

        bubble.show(80, bubbleDirection(seat));
    }

    /**
     * Maps a seat position to the bubble direction index: 0 stays 0, 1 becomes 3, 2 stays 2, 3
     * becomes 1, and anything else gives 0.
     */
    private static int bubbleDirection(int seat) {
        int index = 0;
        switch (seat) {
        case 0:
            index = 0;
            break;
        case 1:
            index = 3;
            break;
        case 2:
            index = 2;
            break;
        case 3:
            index = 1;
        }
        return index;
    }

    /**
     * Card, table and button images are loaded when the screen is shown and freed in onClosed, so
     * they only take memory while the table is visible.
     */
    public final void onShowed() {
        super.onShowed();
        Resources.loadCardImages();
        Resources.loadTableImages();
        Resources.loadButtonImages();
    }

    public final void onClosed() {
        super.onClosed();
        Resources.freeCardImages();
        Resources.freeTableImages();
        Resources.freeButtonImages();
    }

    /**
     * Routes the commands created in the constructor by id; any other id goes to the base class.
     */
    public final void actionPerformed(Object object) {
        Object[] args = (Object[]) object;
        Command2 command2;
        Card card;
        switch ((command2 = (Command2) args[0]).id) {
        case 105:
            submitCards();
            break;
        // Confirm (107) drops the lifted card back into the row and leaves reorder mode; it
        // assumes dragIndex is a valid index.
        case 107:
            card = (Card) ((ItemListBox) players.elementAt(seatOrder[0])).cards
                    .elementAt(this.dragIndex);
            card.y = ItemListBox.itemY;
            this.dragIndex = -1;
            break;
        // Pass (108) only opens a confirmation dialog; the pass itself is sent when its
        // help-labelled command (109) is chosen.
        case 108:
            Dialog.showDialog3(LocaleStrings.getString(90),
                    this.helpButton, null, Command2.cancelCommand);

            break;
        // Clears the turn before sending command 5, so the controls vanish at once, then closes
        // the dialog.
        case 109:

            this.currentPlayerId = -1;
            Network.sendCommand((byte) 5, roomId, tableId, -1);
            ((BaseScreen) AppDisplay.getCurrentScreen()).hideDialog();

            break;
        // 110 asks NinePatch.findMove for cards in the local hand against the table play. If none
        // exist on the local turn, the pass dialog is offered. Otherwise the pick is re-read and
        // reclassified, and the cursor is set to the index given by the first byte of the result.
        case 110:
            byte[] moveCards;
            if (((moveCards = NinePatch.findMove(this.selectedCards, (ItemListBox) this.players
                    .elementAt(seatOrder[0]))) == null)
                    && (((ItemListBox) this.players
                            .elementAt(seatOrder[0])).userId == currentPlayerId)) {
                Dialog.showDialog3(LocaleStrings.getString(90),
                        helpButton, null,
                        Command2.cancelCommand);
            } else {
                handCards = ((ItemListBox) this.players.elementAt(seatOrder[0])).getSelectedCards();
                handType = NinePatch.classify(handCards);
                if (moveCards != null) {
                    selectedIndex = ((int) moveCards[0]);
                }
            }
            break;
        default:
            super.actionPerformed(object);
        }
    }

    /**
     * Sends the sub-command with the local user id and closes every dialog.
     */
    public final void requestSubCommandXam(byte subCommand) {
        Network.sendCommand(subCommand, roomId,
                tableId, Game.currentTicket.userId);
        hideAllDialog();
    }

    /**
     * Returns the seat position (index into seatOrder) of a user id, or -1 if no seat holds it.
     */
    private int seatIndexOf(int playerId) {
        for (int i = 0; i < this.players.size(); i++) {
            ItemListBox player = (ItemListBox) this.players
                    .elementAt(seatOrder[i]);
            if (player.userId == playerId)
                return i;
        }
        return -1;
    }

    protected final void showLeaveMenu() {
        Vector list = new Vector();
        list.addElement(menuBack);
        list.addElement(menuHelp);
        list.addElement(menuExit);
        showMenu(list, 0);
    }

    /**
     * Clears results, marker and gifts and resets the round, so the table returns to its pre-game
     * look; the gift targets are then recomputed.
     */
    protected final void onRestart() {
        this.lastPlayedSeat = -1;
        this.rankCards = null;
        this.rankSeats = null;
        this.rankScores = null;

        for (int i = 0; i < this.giftSeats.length; i++) {
            this.giftSeats[i] = -1;
        }
        this.rightCommand = null;
        this.centerCommand = null;
        showKickMenu();
        refreshGiftLocations();
    }

    public final void onSomeOneJoinBoard(int seat, Player2 player) {
        addPlayer(seat, (ItemListBox) player);
        updateSeatOrder();
        refreshGiftLocations();
    }

    /**
     * Seat order is only rebuilt outside a running game, so seats do not shift mid-hand; a leaver
     * still listed afterwards gets result 3.
     */
    public final void onSomeOneLeaveBoard(int playerId, int newLeaderId) {
        removePlayer(playerId);
        if (!canLeave) {
            updateSeatOrder();
            refreshGiftLocations();
        }
        setOwner(newLeaderId);
        for (int i = 0; i < this.players.size(); i++) {
            Player2 player = (Player2) this.players.elementAt(i);
            if (player.userId == playerId) {
                player.result = 3;
            }
        }
    }

    public final void onSomeOneReady(int playerId, boolean ready) {
        setReady(playerId, ready);
    }

    /**
     * Touch press. Open chat, popups and menus take the press first. During play a finished game
     * restarts on any touch, the bottom title bar goes to the base class, and otherwise the
     * topmost card under the finger is toggled and drag state reset.
     */
    public final void pointerPressed(int x, int y) {
        if (((this.chatBox != null) && (this.chatBox.visible))
                || (BaseScreen.activePopup != null) || (this.activeMenu != null)) {
            super.pointerPressed(x, y);
            return;
        }
        if (this.canLeave) {
            if (this.canStartGame) {
                onRestart();
                return;
            }
            if (y > AppDisplay.screenHeight - PaintUtil.titleHeight) {
                super.pointerPressed(x, y);
                return;
            }

            Vector cards;
            if ((cards = ((ItemListBox) this.players.elementAt(seatOrder[0])).cards) != null) {
                // Cards are hit-tested from last to first, since later cards are drawn on top. A
                // hit is within 27 pixels either side of card.x and strictly within 36 above or
                // below card.y: for card.x 100, x from 73 to 126.
                for (int i = cards.size(); --i >= 0;) {
                    Card card = (Card) cards.elementAt(i);

                    if ((x < card.x - 27)
                            || (x >= card.x + 27)
                            || (y <= card.y - 36)
                            || (y >= card.y + 36)) {
                        continue;
                    }
                    this.selectedIndex = i;
                    this.dragging = false;
                    this.dragPrevIndex = -1;
                    this.dragDirection = 0;
                    this.dragMoved = false;
                    // State 1 records that the press started on a card; dragging a pick toward the
                    // table is only accepted after this.
                    this.dragState = 1;
                    showInviteMenu();
                    return;
                }
            }
        } else if ((!this.spectating) && (this.canStartGame)) {
            onRestart();
            return;
        }
        super.pointerPressed(x, y);
    }

    /**
     * Touch drag. Over the title bar it is treated as a release; outside a game it goes to the
     * base class. During play it either reorders (after a long press), swipe-selects across the
     * hand, or drags the pick toward the table.
     */
    public final void pointerDragged(int x, int y) {
        if (y > AppDisplay.screenHeight - PaintUtil.titleHeight) {
            super.pointerReleased(x, y);
            return;
        }
        if (!this.canLeave) {
            super.pointerDragged(x, y);
            return;
        }
        // Reorder mode: each 27 pixels of horizontal travel past dragLastX moves the cursor, or
        // swaps the lifted card one place and moves dragLastX to the finger, so the next swap
        // needs another 27 pixels.
        if ((this.dragging) && (y > ItemListBox.itemY - 36)) {
            Vector cards = ((ItemListBox) this.players.elementAt(seatOrder[0])).cards;
            if ((x < this.dragLastX)) {
                if (this.dragLastX - x > 27) {
                    if (this.dragIndex == -1) {
                        this.selectedIndex -= 1;
                        if (this.selectedIndex < 0)
                            this.selectedIndex = (cards.size() - 1);
                    } else if (this.dragIndex > 0) {
                        Card dragged = (Card) cards.elementAt(this.dragIndex - 1);
                        Card selected = (Card) cards.elementAt(this.dragIndex);
                        cards.setElementAt(cards.elementAt(this.dragIndex),
                                this.dragIndex - 1);
                        cards.setElementAt(dragged, this.dragIndex);
                        this.dragIndex -= 1;
                        this.selectedIndex = this.dragIndex;
                        this.dragLastX = x;
                        dragged.x += ItemListBox.itemSpacing;
                        selected.x -= ItemListBox.itemSpacing;
                    }
                }
            } else if ((x > this.dragLastX)
                    && (x - this.dragLastX > 27)) {
                if (this.dragIndex == -1) {
                    this.selectedIndex += 1;
                    if (this.selectedIndex >= cards.size())
                        this.selectedIndex = 0;
                } else if (this.dragIndex < cards.size() - 1) {
                    Card dragged = (Card) cards.elementAt(this.dragIndex + 1);
                    Card selected = (Card) cards.elementAt(this.dragIndex);
                    cards.setElementAt(cards.elementAt(this.dragIndex),
                            this.dragIndex + 1);
                    cards.setElementAt(dragged, this.dragIndex);
                    this.dragIndex += 1;
                    this.selectedIndex = this.dragIndex;
                    this.dragLastX = x;
                    dragged.x -= ItemListBox.itemSpacing;
                    selected.x += ItemListBox.itemSpacing;
                }
            }
            return;
        }
        if (y > ItemListBox.itemY - 36) {
            this.dragging = false;
            Vector cards = ((ItemListBox) this.players
                    .elementAt(seatOrder[0])).cards;
            if (cards != null) {
                int i = cards.size();
                while (--i >= 0) {
                    Card card = (Card) cards.elementAt(i);
                    if ((x <= card.x - 27)
                            || (x >= card.x + 27)
                            || (y <= card.y - 36)
                            || (y >= card.y + 36)) {
                        continue;
                    }
                    // Swiping across the hand toggles each card passed over
                    if (this.dragPrevIndex != i) {
                        if ((this.dragPrevIndex != -1)
                                && ((i - this.dragPrevIndex) * this.dragDirection < 0))
                            ((Card) cards.elementAt(this.dragPrevIndex)).toggleSelected();

                        if (this.dragPrevIndex != -1) {
                            this.dragDirection = (i - this.dragPrevIndex > 0 ? 1 : -1);
                        }

                        else {
                            this.dragDirection = 0;
                        }
                        this.dragPrevIndex = i;

                        if ((!this.dragMoved) && (this.selectedIndex != i))
                            this.dragMoved = true;
                        if (this.dragMoved) {
                            ((Card) cards.elementAt(i)).toggleSelected();
                        }
                    }
                    break;
                }
                this.handCards = ((ItemListBox) this.players
                        .elementAt(seatOrder[0])).getSelectedCards();
                this.handType = NinePatch.classify(this.handCards);
            }

            // Returning to the hand row from a drag above it cancels the drag toward the table.
            if (this.dragState == 2) {
                this.dragState = 0;
            }
        } else if ((y < ItemListBox.itemY - 36 - 10)
                && (this.currentPlayerId == Game.currentTicket.userId)
                && (((ItemListBox) this.players.elementAt(seatOrder[0])).getSelectedCards().length > 0)
                && (this.handType != -1)) {
            // Only drags that began with a press on a hand card (state 1 or 2) may carry the pick
            // to the table.
            if (this.dragState == 0) {
                return;
            }

            this.dragStartX = x;
            this.dragStartY = y;
            Vector cards = ((ItemListBox) this.players.elementAt(seatOrder[0])).cards;

            Card card = (Card) cards.elementAt(this.selectedIndex);
            // If the card under the cursor is not yet picked it is added, so the card that started
            // the drag is always part of what is played.
            if (!card.selected) {
                showInviteMenu();
            }
            this.dragCards = ((ItemListBox) this.players
                    .elementAt(seatOrder[0])).getSelectedCards();
            this.dragState = 2;
        } else if ((y < ItemListBox.itemY - 36 - 10)
                && (this.currentPlayerId == Game.currentTicket.userId)
                && (((ItemListBox) this.players.elementAt(seatOrder[0])).getSelectedCards().length > 0)) {
            TipBubble.showMessage(LocaleStrings
                    .getString(230));
        }
    }

    /**
     * A long press during play enters reorder mode on the card under the cursor and cancels any
     * drag toward the table.
     */
    public final void pointerLongPressed(int x, int y) {
        super.pointerLongPressed(x, y);
        if (this.canLeave) {
            this.dragging = true;
            this.dragLastX = x;
            this.dragIndex = this.selectedIndex;
        }
        this.dragState = 0;
    }

    /**
     * Release ends reorder and swipe state. A pick that was dragged (state 2) more than 46 pixels
     * above the hand on the local turn is submitted with state 3, so the play animates from the
     * drop point; otherwise drag state resets.
     */
    public final void pointerReleased(int x, int y) {
        if (this.canLeave) {
            if (y > AppDisplay.screenHeight - PaintUtil.titleHeight) {
                super.pointerReleased(x, y);
                return;
            }
            this.dragging = false;
            this.dragIndex = -1;
            this.dragPrevIndex = -1;
            this.dragDirection = 0;
            if ((y < ItemListBox.itemY - 36 - 10)
                    && (this.currentPlayerId == Game.currentTicket.userId)
                    && (((ItemListBox) this.players.elementAt(seatOrder[0])).getSelectedCards().length > 0)
                    && (this.handType != -1) && (this.dragState == 2)) {
                this.dragState = 3;
                submitCards();
            } else {
                this.dragState = 0;
            }
        }
        super.pointerReleased(x, y);
    }

    /**
     * Returns the screen point {x, y} where a gift for this user should go, from their seat
     * position. In screen mode 22 positions 0 and 1 become cases 10 and 11. An unknown user, or
     * positions 2 and 3 in mode 22, give {0, 0}.
     */
    public final int[] getGiftLocation(int playerId) {
        int[] loc = new int[2];
        int seat = seatIndexOf(playerId);
        // Offset matches the card cell height chosen in the constructor: 73 on screens taller than
        // 220, else 32; it only applies during a game.
        int giftOffset = AppDisplay.screenHeight > 220 ? 73 : 32;
        if (Game.screenMode == 22) {
            seat += 10;
        }
        switch (seat) {
        case 0:
            loc[0] = 32;
            loc[1] = (AppDisplay.screenHeight - (!this.canLeave ? 2 * PaintUtil.headerHeight
                    : giftOffset + PaintUtil.headerHeight) - 40 - 10);
            break;
        case 1:
            loc[0] = (AppDisplay.centerX + 40 + 10);
            loc[1] = (AppDisplay.screenHeight - 40
                    - (!this.canLeave ? 2 * PaintUtil.headerHeight
                            : giftOffset + PaintUtil.headerHeight) - 10);
            break;
        case 2:
            loc[0] = (AppDisplay.centerX + 40 + 8);
            loc[1] = (3 * Resources.mainFont.getHeight());
            break;
        case 3:
            loc[0] = 35;
            loc[1] = (3 * Resources.mainFont.getHeight());
            break;
        case 10:
            loc[0] = (AppDisplay.centerX - 35);
            loc[1] = (AppDisplay.screenHeight - PaintUtil.headerHeight - 20);
            break;
        case 11:
            loc[0] = (AppDisplay.centerX - 35);
            loc[1] = 15;
        }
        return loc;
    }

    /**
     * Sets the deadline to second seconds from now and, if asked, shows the alert dialog and marks
     * it shown so update will not auto-pass meanwhile.
     */
    public final void onRemainTimeStartGame(byte second, boolean isShowAlert) {
        this.lastUpdate = (System.currentTimeMillis() + second * 1000);
        if (isShowAlert) {
            this.timeoutShown = isShowAlert;
            BetDialog d = new BetDialog(second);
            d.show(false);
        }
    }

    /**
     * Restarts the turn deadline, clears the alert state and any open dialog, and gives both the
     * turn and the marker to nextTurnId.
     */
    public final void onXam(int nextTurnId) {
        this.lastUpdate = (System.currentTimeMillis() + this.delay * 1000);
        this.timeoutShown = false;
        if ((this.activeDialog instanceof Dialog)) {
            hideAllDialog();
        }

        this.currentPlayerId = nextTurnId;
        this.lastPlayedSeat = nextTurnId;
    }

    /**
     * Restarts the deadline and clears the alert state without changing the turn or the marker.
     */
    public final void onSkipXam(int byPlayerId) {
        System.out.println("________________skip xam");
        this.lastUpdate = (System.currentTimeMillis() + this.delay * 1000);
        this.timeoutShown = false;
        if ((this.activeDialog instanceof Dialog)) {
            hideAllDialog();
        }

    }

    public final void onChanXam(int playerId) {
    }

    /**
     * Stores the user id in the first free gift slot; with all four slots taken the call has no
     * effect.
     */
    final void addGift(int playerId) {
        for (int i = 0; i < this.giftSeats.length; i++)
            if (this.giftSeats[i] == -1) {
                this.giftSeats[i] = playerId;
                return;
            }
    }
}
