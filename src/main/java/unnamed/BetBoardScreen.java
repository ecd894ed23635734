/*
 * Runs a six-seat betting table. The local player and the other non-owner seats stake chip units
 * on a three-by-two board, and one seat, the owner, never gets a board selection. After betting,
 * three card slots spin and stop one after another, and then money results are applied. Server
 * callbacks (onRoundStart, updateBetCount, showKickMenu, onInitialCards, onBonusMoney,
 * resumeRound) set the shared flags and timers. update advances the countdowns and the reveal,
 * paintChildren draws everything from that state, and finishRound settles deferred money and chat.
 * canLeave marks a round in progress and canStart a finished one; seatOrder2 maps each players
 * index to a screen position and is rebuilt by assignSeatOrder whenever membership or the owner
 * changes.
 */
package unnamed;

import java.util.Vector;

public final class BetBoardScreen extends GameTable {

    /**
     * Screen anchor point for each view seat 0..5. The index is the value stored in seatOrder2,
     * not the position in players.
     */
    private int[] seatX;
    private int[] seatY;
    /**
     * Anchor passed to the text and sprite calls for each view seat. Its three values pair with
     * the three x positions used in seatX: centre, right edge and left edge.
     */
    private int[] seatAnchor;
    /**
     * Frame into seatSprites and betCountSprites for each view seat. Seats 0 and 1 share frame 0,
     * so five frames cover six seats.
     */
    private int[] imageIndex;
    /**
     * Badge offsets inside a board cell, indexed by style (view seat minus one, with seat 0 kept
     * at 0). The entries are top-left, top-right, bottom-left, bottom-right and centre, so badges
     * of different bettors on one cell land in different places.
     */
    private int[] betTextX;
    private int[] betTextY;
    /**
     * numberSprites frame currently shown in each of the three card slots; finishRound overwrites
     * all three from initialCards.
     */
    private int[] cardFaces;
    /**
     * Frame that slides in beside each face during the reveal; drawCards promotes it to the face
     * and queues a new one every rotation.
     */
    private int[] cardBacks;
    /**
     * Number of card slots already stopped on their final value. 3 means nothing animates; 0
     * starts a full reveal.
     */
    private int revealedCount;
    /**
     * Current x of the sliding face during the reveal, moved left from cardX by dealStep on each
     * painted frame.
     */
    private int dealX;
    private int dealStep;
    /**
     * Board selection. Every bet message and bets[] index uses slot = selectedRow * 3 +
     * selectedCol, so row 1, column 2 is slot 5.
     */
    private int selectedRow;
    private int selectedCol;
    /**
     * Local player's playerId, read once in the constructor. mySeatIndex is that player's position
     * in players, found by setPlayers.
     */
    private int mySeatId;
    private int mySeatIndex;
    /**
     * Owner id received while a round is running. onSpectate or onSomeOneLeaveBoard apply it once
     * no round is active; -1 means nothing to apply.
     */
    private int pendingOwnerSeat;
    private GiftImage chipSprites;
    private GiftImage numberSprites;
    private GiftImage betCountSprites;
    private GiftImage seatSprites;
    private MenuItem bettingButton;
    private MenuItem confirmButton;
    private MenuItem rebuyButton;
    private MenuItem giftButton;
    /**
     * Wall-clock time of the last whole-second countdown step. When both this and countdownSeconds
     * are zero, no timer is running, and onInitialCards tests exactly that.
     */
    private long lastTickMillis;
    private long countdownSeconds;
    /**
     * Final card values from the server. They are copied into cardFaces one at a time during the
     * reveal and all at once in finishRound.
     */
    private byte[] initialCards;
    private boolean bettingOpen;
    /**
     * Gate for the local player's next bet action. confirmBet and the byte-1 action clear it after
     * sending; updateBetCount, clearBetCount, onBetRequested, onRoundStart and resumeRound set it
     * again, so a second tap cannot send before the server answers.
     */
    private boolean inputEnabled;
    private boolean revealing;
    /**
     * Set when a long press opens the confirm message on a cell, so the release that follows does
     * not also place a bet.
     */
    private boolean longPressed;
    private boolean ownerPending;
    /**
     * Set only by pointerPressed inside the board, so pointerReleased acts only on presses that
     * began there.
     */
    private boolean pressStarted;
    private int panelX;
    private int panelY;
    private int panelWidth;
    private int panelHeight;
    private int cardX;
    private int rowOffset;
    private int slotSize;
    private int titleFontHeight;
    private int smallFontHeight;
    private int captionFontHeight;
    private Font nameFont;
    private Font moneyFont;
    private int topLabelHeight;
    private int bottomLabelHeight;
    private int chipHeight;
    private int cardWidth;
    private int cardHeight;
    /**
     * View seat for each players index, filled by assignSeatOrder. It is sized for six seats and
     * indexed by players position.
     */
    private int[] seatOrder2;

    /**
     * Computes every layout value from screen size, font heights and sprite frame sizes. Display2
     * metrics must therefore be valid when the screen is built. The constructor also enables the
     * chat field and clears leftover speech bubbles and effects.
     */
    public BetBoardScreen() {

        // Load the shared table art first – everything below uses Resources.*.
        Resources.load();
        this.seatOrder2 = new int[6];

        // Sprite sheets for the bet slots and the card faces, six frames each.
        this.chipSprites   = new GiftImage(Resources.chipImage,   6);
        this.numberSprites = new GiftImage(Resources.numberImage, 6);

        // Card art dimensions.
        this.cardWidth  = Resources.cardFrameImage.getWidth();
        this.cardHeight = Resources.cardFrameImage.getHeight();

        // Font metrics.
        this.titleFontHeight   = Display2.graphics.getFont().getHeight();
        this.smallFontHeight   = Resources.smallFont.getHeight();
        this.captionFontHeight = Resources.captionFont.getHeight();

        // Centre the betting panel and the card column above the footer.
        this.panelY      = ((Display2.screenHeight - Renderer.footerHeight - 2 - Resources.nameFont.getHeight() - 4) >> 1) - this.chipSprites.frameHeight - 2;
        // Three cells with 2-pixel margins and gaps. With 30-pixel cells the board is 3*30+9 = 99
        // wide and 2*30+7 = 67 high.
        this.panelWidth  = this.chipSprites.frameWidth * 3 + 8 + 1;
        this.panelHeight = this.chipSprites.frameHeight * 2 + 6 + 1;
        // Centres the board and the card column (one number frame plus a 4-pixel gap) together
        // across the screen width.
        this.panelX      = (Display2.screenWidth - this.panelWidth - this.numberSprites.frameWidth - 4) >> 1;

        // rowOffset is half the height the board has left after three stacked number frames.
        // drawCards uses it as the spacing between the stacked cards.
        int totalRowHeight = this.numberSprites.frameHeight * 3;
        this.cardX         = this.panelX + this.panelWidth + 2;
        this.rowOffset     = (this.panelHeight - totalRowHeight) >> 1;

        // Use the tighter layout when the viewport is smaller than 176×220.
        if (Display2.screenWidth >= 176 && Display2.screenHeight >= 220) {
            this.nameFont   = Resources.nameFont;
            this.moneyFont  = Resources.captionFont;
            // slotSize is the side of one bet badge. On the larger screen three badges fit across
            // a cell; otherwise it is the small font height plus 4 pixels of padding.
            this.slotSize   = this.chipSprites.frameWidth / 3;
        }
        else {
            this.nameFont   = Resources.nameFont;
            this.moneyFont  = Resources.compactFont;
            this.slotSize   = this.smallFontHeight + 4;
        }

        this.topLabelHeight    = this.nameFont.getHeight();
        this.bottomLabelHeight = this.moneyFont.getHeight();
        this.chipHeight        = Resources.ownerImage.getHeight();

        // Slot-specific sprites: bet-count badges and the avatar-sized seat
        // sprites, five frames each.
        this.betCountSprites = new GiftImage(Display2.scaleImage(Resources.spriteImage, this.slotSize * 5), 5);
        this.seatSprites     = new GiftImage(Display2.scaleImage(Resources.spriteImage, this.chipHeight   * 5), 5);

        // Per-slot seat layout (index 0 = local player, 1 = owner, 2/3 = right
        // side below/above the panel, 4/5 = left side above/below the panel).
        this.seatAnchor  = new int[]{17, 17, 24, 24, 20, 20};
        this.imageIndex  = new int[]{0,  0,  1,  2,  3,  4};
        this.seatX       = new int[]{Display2.centerX, Display2.centerX,
                                     Display2.screenWidth,   Display2.screenWidth,
                                     0,                0};
        // Top of each seat block. Seat 0 sits above the footer with room for the avatar and two
        // text lines. Seats 2 and 5 start at the board's bottom edge, and seats 3 and 4 end at its
        // top edge.
        this.seatY       = new int[]{
            Display2.screenHeight - Renderer.footerHeight - this.chipHeight - this.topLabelHeight - this.bottomLabelHeight,
            0,
            this.panelY + this.panelHeight,
            this.panelY - this.topLabelHeight - this.bottomLabelHeight - this.chipHeight,
            this.panelY - this.topLabelHeight - this.bottomLabelHeight - this.chipHeight,
            this.panelY + this.panelHeight,
        };
        // Badge offsets stay 2 pixels inside the cell edges. slotSize is subtracted on the right
        // and bottom so the badge stays inside the cell, and the fifth entry centres it.
        this.betTextX = new int[]{2, this.chipSprites.frameWidth - this.slotSize - 2,
                                  2, this.chipSprites.frameWidth - this.slotSize - 2,
                                  (this.chipSprites.frameWidth - this.slotSize) >> 1};
        this.betTextY = new int[]{2, 2, this.chipSprites.frameHeight - this.slotSize - 2,
                                  this.chipSprites.frameHeight - this.slotSize - 2,
                                  (this.chipSprites.frameHeight - this.slotSize) >> 1};

        // All three cards start on frame 1, with frames 2, 3 and 4 queued. Because revealedCount
        // starts at 3, drawCards shows them static until a reveal begins.
        this.cardFaces  = new int[]{1, 1, 1};
        this.cardBacks  = new int[]{2, 3, 4};
        // A third of the frame width per painted frame. With a 30-pixel frame the step is 10, so
        // one rotation in drawCards spans four paints.
        this.dealStep   = this.numberSprites.frameWidth / 3;

        // Identity and default UI state.
        this.mySeatId      = MainMenu.currentUser.playerId;
        this.selectedCol   = 0;
        this.selectedRow   = 0;
        this.dealX         = this.cardX;
        this.revealedCount = 3;
        this.bettingOpen   = false;
        this.inputEnabled  = false;
        this.revealing     = false;
        this.longPressed   = false;
        this.ownerPending  = false;

        // Bottom buttons.
        this.bettingButton = new MenuItem(100, StringTable.getVietnameseText(26), this);
        this.confirmButton = new MenuItem(101, StringTable.getVietnameseText(567), this);
        this.rebuyButton   = new MenuItem(102, StringTable.getVietnameseText(568), this);
        this.giftButton    = new MenuItem(105, StringTable.getVietnameseText(241), this);

        // Enable the chat text field.
        enableChatEditField(true);
        SpeechBubble.active.removeAllElements();
        DialogManager.removeAllEffect();
    }

    /**
     * Receives an Object[] whose first element is the chosen MenuItem and routes on its id. Other
     * ids go to the GameTable handler, which is why that branch returns instead of breaking.
     */
    public final void actionPerformed(Object source) {
        Object[] payload = (Object[]) source;
        MenuItem selection = (MenuItem) payload[0];
        switch (selection.id) {
            case 100: this.confirmBet(); break;
            // Sends the byte-1 request for the selected slot with -1 as the amount, only while
            // input is open. It then locks input and leaves only the close command until the
            // server replies.
            case 101: {
                if (this.inputEnabled) {
                    hideAllDialog();
                    ServerManager.sendShortMulti24((short) 24, this.roomId, this.boardId, (byte) 1, this.selectedRow * 3 + this.selectedCol, -1);
                    this.inputEnabled = false;
                    this.rightCommand = this.closeButton;
                    this.centerCommand   = null;
                }
                break;
            }
            case 102: {
                ServerManager.sendShortAction((short) 84, this.roomId, this.boardId, 1);
                Dialog.showRoomNotice(true);
                break;
            }
            // Reads the amount typed into the current InputDialog. A negative number is ignored
            // and non-numeric text is swallowed by the catch; in both cases the dialog stays open
            // and nothing is sent.
            case 105: {
                InputDialog dialog = (InputDialog) DialogManager.currentDialog;
                try {
                    int amount = Integer.parseInt(dialog.textField.getText());
                    if (amount >= 0) {
                        ((DialogManager) Display2.getCurrentScreen()).hideDialog();
                        // Byte 2 carries -1 as the slot and the typed amount as the value, unlike
                        // bets, which carry a slot.
                        ServerManager.sendShortMulti24((short) 24, this.roomId, this.boardId, (byte) 2, -1, amount);
                    }
                }
                catch (Exception e) {
                }
                break;
            }
            default: {
                super.actionPerformed(source);
                return;
            }
        }
    }

    /**
     * Opens a panel whose action is giftButton. Choosing it reaches actionPerformed with id 105,
     * which reads the typed amount.
     */
    protected final void showBetMenu() {
        Dialog.createPanel(
            StringTable.getVietnameseText(240),
            this.giftButton,
            MenuItem.backCommand,
            1
        );
    }

    /**
     * Builds the between-round menu. The counting loop stops at the first other occupied seat, so
     * connectedOpponents is only ever 0 or 1 and acts as a has-opponents flag.
     */
    protected final void startGame() {
        Vector options = new Vector();
        int connectedOpponents = 0;
        for (int i = 0; i < players.size(); i++) {
            PlayerSeat player = (PlayerSeat) players.elementAt(i);
            if (player != null && player.playerId != -1 && player.playerId != this.mySeatId) {
                connectedOpponents++;
                break;
            }
        }
        // Owner-only options appear only while no round runs; kick additionally needs another
        // player present.
        if (!this.canLeave && this.mySeatId == this.ownerId) {
            options.addElement(bonusButton);
            options.addElement(betButton);
            if (connectedOpponents > 0) {
                options.addElement(kickButton);
            }
        }
        if (connectedOpponents > 0) {
            options.addElement(chatButton);
            options.addElement(buzzButton);
        }
        options.addElement(sendGiftButton);
        options.addElement(inviteButton);
        showMenu(options, 0);
    }

    protected final void showInviteMenu() {
        Vector options = new Vector();
        options.addElement(friendButton);
        options.addElement(inviteMenuButton);
        options.addElement(transferButton);
        showMenu(options, 0);
    }

    /**
     * Resets the table for the next round. It applies any owner change deferred during play,
     * clears every round flag and timer, and resets each occupied seat, dropping money and chat
     * that were never shown. It then rebuilds the seat order and buttons.
     */
    protected final void onSpectate() {

        if (this.ownerPending) {
            this.ownerPending = false;
            // The pending flag is cleared even when the recorded seat is -1, so a stale change is
            // never applied later.
            if (this.pendingOwnerSeat != -1) {
                this.setOwner(this.pendingOwnerSeat);
            }
        }
        this.longPressed   = false;
        this.canLeave      = false;
        this.canStart      = false;
        this.bettingOpen   = false;
        this.revealing     = false;
        this.inputEnabled  = false;
        this.initialCards  = null;
        this.countdownSeconds = 0L;
        this.lastTickMillis   = 0L;
        // revealedCount 3 and dealX back at cardX make drawCards show the cards still.
        this.revealedCount    = 3;
        this.dealX            = this.cardX;
        for (int i = 0; i < players.size(); i++) {
            PlayerSeat player = (PlayerSeat) players.elementAt(i);
            if (player != null && player.playerId != -1) {
                player.reset();
                player.moneyChange = 0;
                player.pendingChat = "";
            }
        }
        this.assignSeatOrder();
        SpeechBubble.active.removeAllElements();
        DialogManager.removeAllEffect();
        this.updateButtonState();
    }

    /**
     * Toggles the local ready state through the server. Trying to become ready with less money
     * than betMoney shows a message instead, and un-readying with too little money sends nothing
     * either.
     */
    protected final void onStand() {
        this.leftSeatWidget.dirty = false;
        PlayerSeat me = (PlayerSeat) this.players.elementAt(this.mySeatIndex);
        // XOR with true inverts the current ready flag.
        boolean wantsReady = me.ready ^ true;
        if (MainMenu.currentUser.getMoney() < this.betMoney) {
            if (wantsReady) {
                String message = StringTable.getVietnameseText(177);
                Dialog.showTextOpt(message, false);
            }
        }
        else {
            ServerManager.sendFlag16(this.roomId, this.boardId, wantsReady);
        }
    }

    /**
     * Returns [x, y] where gift effects for a seat land, beside the avatar of its view seat. An
     * unknown seat makes findSeatIndex return -1, no case matches, and the result stays 0, 0.
     */
    public final int[] getGiftLocation(int seatId) {
        int[] position = new int[2];
        switch (this.findSeatIndex(seatId)) {
            case 0: {
                position[0] = this.seatX[0] - (this.chipHeight >> 1);
                position[1] = this.seatY[0] - this.chipHeight;
                break;
            }
            case 1: {
                position[0] = this.seatX[1] - (this.chipHeight >> 1);
                position[1] = this.seatY[1] + this.topLabelHeight + this.bottomLabelHeight + this.chipHeight - 4;
                break;
            }
            case 2: {
                // Right-edge seats place the gift three avatar widths left of the screen edge,
                // plus 4; left-edge seats place it two avatar widths right of x = 0, minus 4.
                position[0] = this.seatX[2] - this.chipHeight * 3 + 4;
                position[1] = this.seatY[2];
                break;
            }
            case 3: {
                position[0] = this.seatX[3] - this.chipHeight * 3 + 4;
                position[1] = this.seatY[3] + this.topLabelHeight + this.bottomLabelHeight;
                break;
            }
            case 4: {
                position[0] = this.seatX[4] + (this.chipHeight << 1) - 4;
                position[1] = this.seatY[4] + this.topLabelHeight + this.bottomLabelHeight;
                break;
            }
            case 5: {
                position[0] = this.seatX[5] + (this.chipHeight << 1) - 4;
                position[1] = this.seatY[5];
            }
        }
        return position;
    }

    /**
     * Shows a speech bubble. The local player always uses position 0 whatever their view seat;
     * others use a position chosen by view seat. A sender with view seat 0 or -1 who is not the
     * local player gets a bubble that is never shown.
     */
    public final void onChat(int seatId, String message) {
        SpeechBubble bubble = new SpeechBubble();
        bubble.setText3(message);
        if (seatId == this.mySeatId) {
            bubble.showAt(80, 0);
        }
        else {
            switch (this.findSeatIndex(seatId)) {
                case 1: {
                    bubble.showAt(80, 2);
                    break;
                }
                case 2: {
                    bubble.showAt(80, 9);
                    break;
                }
                case 3: {
                    bubble.showAt(80, 10);
                    break;
                }
                case 4: {
                    bubble.showAt(80, 11);
                    break;
                }
                case 5: {
                    bubble.showAt(80, 8);
                }
            }
        }
    }

    /**
     * Records the new owner. While a round runs (canLeave) or has finished without reset
     * (canStart), the change stays pending for onSpectate. Otherwise the owner is set now, seats
     * are reordered, and every other player is un-readied so they must ready again under the new
     * owner.
     */
    public final void handleOwnerChange(int seatId) {
        this.pendingOwnerSeat = seatId;
        this.ownerPending = true;
        if (!this.canLeave && !this.canStart) {
            this.setOwner(seatId);
            this.ownerPending = false;
            this.assignSeatOrder();
            for (int i = 0; i < this.players.size(); i++) {
                PlayerSeat player = (PlayerSeat) this.players.elementAt(i);
                if (player != null && player.playerId != -1 && player.playerId != seatId) {
                    player.ready = false;
                }
            }
            this.updateButtonState();
        }
    }

    /**
     * The new seat is reset before it is added, then the seats are reordered so the newcomer gets
     * a view seat.
     */
    public final void onSomeOneJoinBoard(int money, Player2 newPlayer) {
        PlayerSeat seat = (PlayerSeat) newPlayer;
        seat.reset();
        this.addPlayer(money, seat);
        this.assignSeatOrder();
    }

    public final void onSomeOneLeaveBoard(int seatId, int newOwnerId) {
        this.resetFocusBtReady();
        // A changed owner is only recorded here. It is applied below only when no round is active;
        // otherwise onSpectate applies it later.
        if (newOwnerId != this.ownerId) {
            this.pendingOwnerSeat = newOwnerId;
            this.ownerPending = true;
        }
        this.removePlayer(seatId);
        // A departure during the reveal ends the round at once, so deferred money is settled for
        // the players still seated.
        if (this.revealing && !this.canStart) {
            this.finishRound();
        }
        else if (!this.canLeave && !this.canStart) {
            if (this.ownerPending) {
                for (int i = 0; i < this.players.size(); i++) {
                    PlayerSeat player = (PlayerSeat) this.players.elementAt(i);
                    if (player != null && player.playerId != -1 && player.playerId != newOwnerId) {
                        player.ready = false;
                    }
                }
                this.setOwner(newOwnerId);
                this.ownerPending = false;
            }
            this.updateButtonState();
            this.assignSeatOrder();
        }
    }

    /**
     * Button state is refreshed only between rounds, so the commands set for an active round are
     * not replaced.
     */
    public final void onSomeOneReady(int seatId, boolean ready) {
        this.leftSeatWidget.dirty = false;
        this.setReady(seatId, ready);
        if (!this.canLeave && !this.canStart) {
            this.updateButtonState();
        }
    }

    /**
     * Advances timers while a round is active. During betting, countdownSeconds drops by the whole
     * seconds elapsed once more than a second has passed. During the reveal, the same countdown
     * decides when each card stops.
     */
    public final void update() {
        super.update();
        if (this.canLeave) {
            if (this.bettingOpen) {
                if (System.currentTimeMillis() - this.lastTickMillis > 1000L && this.countdownSeconds >= 0L) {
                    // Only whole seconds are subtracted and lastTickMillis restarts at now. For
                    // example, 1500 ms elapsed subtracts 1 and the extra 500 ms is not carried.
                    // The >= 0 test lets the value step just below zero once, and then it stops
                    // changing.
                    this.countdownSeconds -= (System.currentTimeMillis() - this.lastTickMillis) / 1000L;
                    this.lastTickMillis = System.currentTimeMillis();
                }
            }
            else if (this.revealing && !this.canStart) {
                if (this.revealedCount < 3) {
                    if (System.currentTimeMillis() - this.lastTickMillis > 1000L) {
                        this.countdownSeconds -= (System.currentTimeMillis() - this.lastTickMillis) / 1000L;
                        this.lastTickMillis = System.currentTimeMillis();
                        // Card i stops when the countdown equals 2*(2-i). From the six-second
                        // start, card 0 stops at 4, card 1 at 2 and card 2 at 0: one card every
                        // two seconds.
                        if (this.initialCards != null && this.countdownSeconds == (long) (2 * (2 - this.revealedCount))) {
                            this.cardFaces[this.revealedCount] = this.initialCards[this.revealedCount];
                            this.revealedCount++;
                        }
                        else if (this.countdownSeconds <= 0L) {
                            this.revealedCount = 3;
                        }
                    }
                }
                else {
                    this.finishRound();
                }
            }
        }
        this.updateGifts();
    }

    /**
     * Pairs with onClosed: the table art is loaded each time the screen is shown and released when
     * it closes.
     */
    public final void onShowed() {
        super.onShowed();
        Resources.load();
    }

    public final void onClosed() {
        super.onClosed();
        Resources.unload();
    }

    /**
     * After the base class fills players, finds the local player's index; if the player is absent,
     * mySeatIndex keeps its previous value. A running round gets the start and close commands;
     * otherwise the buttons follow seat state.
     */
    public final void setPlayers(byte boardId, byte roomId, int ownerId, int state, Vector seats, int betMoney) {
        super.setPlayers(boardId, roomId, ownerId, state, seats, betMoney);
        for (int i = 0; i < this.players.size(); i++) {
            PlayerSeat player = (PlayerSeat) this.players.elementAt(i);
            if (player.playerId == this.mySeatId) {
                this.mySeatIndex = i;
                break;
            }
        }
        if (this.canLeave) {
            this.leftCommand = this.startButton;
            this.rightCommand  = this.closeButton;
        }
        else {
            this.updateButtonState();
        }
        this.assignSeatOrder();
    }

    /**
     * Board navigation works only during an open betting phase, with input enabled and no menu or
     * dialog showing. The selection wraps: moving left from column 0 goes to column 2, and moving
     * up from row 0 goes to row 1. After each key, confirm is offered only if the local player
     * already has units on the selected slot, and the key still reaches the base handler.
     */
    public final boolean checkKeys(int keyState, int keyCode) {
        if (!this.canLeave) {
            return super.checkKeys(keyState, keyCode);
        }
        if (this.activeMenu == null && this.currentDialog == null) {
            if (!this.bettingOpen) {
                return super.checkKeys(keyState, keyCode);
            }
            if (this.inputEnabled) {
                if (keyState == 0) {
                    switch (keyCode) {
                        case -1: {
                            this.selectedRow = this.selectedRow - 1 < 0 ? 1 : this.selectedRow - 1;
                            break;
                        }
                        case -2: {
                            this.selectedRow = this.selectedRow + 1 > 1 ? 0 : this.selectedRow + 1;
                            break;
                        }
                        case -3: {
                            this.selectedCol = this.selectedCol - 1 < 0 ? 2 : this.selectedCol - 1;
                            break;
                        }
                        case -4: {
                            this.selectedCol = this.selectedCol + 1 > 2 ? 0 : this.selectedCol + 1;
                        }
                    }
                }
                PlayerSeat me = (PlayerSeat) this.players.elementAt(this.mySeatIndex);
                if (me.bets[this.selectedRow * 3 + this.selectedCol] > 0) {
                    this.centerCommand = this.confirmButton;
                }
                else {
                    this.centerCommand = null;
                }
                return super.checkKeys(keyState, keyCode);
            }
            // While betting is open but input is locked awaiting the server, code -5 stops here
            // and returns false instead of reaching the base handler.
            if (keyCode == -5) {
                return false;
            }
            return super.checkKeys(keyState, keyCode);
        }
        return super.checkKeys(keyState, keyCode);
    }

    /**
     * A press on the board by a non-owner during betting, with input open, records the press and
     * selects the cell under the pointer. Any other press is passed to the base handler.
     */
    public final void pointerPressed(int x, int y) {
        if (this.canLeave) {
            if (this.activeMenu == null && DialogManager.currentDialog == null && y <= Display2.screenHeight - Renderer.footerHeight) {
                if (this.mySeatId != this.ownerId && x > this.panelX && x < this.panelX + this.panelWidth && y > this.panelY && y < this.panelY + this.panelHeight && this.bettingOpen && this.inputEnabled) {
                    this.pressStarted = true;
                    // The column follows the drawn cell pitch w+2 and is capped at 2. 2h+6
                    // divided by h+4 is less than 2, so the row stays in 0..1.
                    this.selectedCol = Math.min(2, (x - this.panelX) / (this.chipSprites.frameWidth + 2));
                    this.selectedRow = (y - this.panelY) / (this.chipSprites.frameHeight + 4);
                    return;
                }
            }
            else {
                super.pointerPressed(x, y);
                return;
            }
        }
        super.pointerPressed(x, y);
    }
    /**
     * Releasing on the same cell that was pressed places one more unit there through confirmBet,
     * so a single tap bets. Releasing on another cell keeps the pressed selection and only updates
     * the confirm command. pressStarted and longPressed are cleared at the end of every path.
     */
    public final void pointerReleased(int x, int y) {
        if (this.canLeave) {
            if (this.activeMenu == null && DialogManager.currentDialog == null && y <= Display2.screenHeight - Renderer.footerHeight) {
                if (this.mySeatId != this.ownerId) {
                    if (x > this.panelX && x < this.panelX + this.panelWidth && y > this.panelY && y < this.panelY + this.panelHeight
                            && this.bettingOpen && this.inputEnabled && !this.longPressed && this.pressStarted) {
                        int col = Math.min(2, (x - this.panelX) / (this.chipSprites.frameWidth + 2));
                        int row = (y - this.panelY) / (this.chipSprites.frameHeight + 4);
                        if (col == this.selectedCol && row == this.selectedRow) {
                            this.confirmBet();
                        }
                        else if (((PlayerSeat) this.players.elementAt(this.mySeatIndex)).bets[this.selectedRow * 3 + this.selectedCol] > 0) {
                            this.centerCommand = this.confirmButton;
                        }
                        else {
                            this.centerCommand = null;
                        }
                    }
                    else {
                        // A press that began on the board but ended outside it still restores the
                        // right and centre commands before the base handler runs.
                        if (this.pressStarted) {
                            if (!this.bettingOpen) {
                                this.rightCommand = this.closeButton;
                            }
                            else {
                                this.rightCommand = this.bettingButton;
                                PlayerSeat me = (PlayerSeat) this.players.elementAt(this.mySeatIndex);
                                if (me.bets[this.selectedRow * 3 + this.selectedCol] > 0) {
                                    this.centerCommand = this.confirmButton;
                                }
                                else {
                                    this.centerCommand = null;
                                }
                            }
                        }
                        super.pointerReleased(x, y);
                    }
                }
                else {
                    super.pointerReleased(x, y);
                }
            }
            else {
                super.pointerReleased(x, y);
            }
        }
        else {
            super.pointerReleased(x, y);
        }
        this.pressStarted = false;
        this.longPressed  = false;
    }

    /**
     * A long press on a cell where the local player already has units selects that cell and opens
     * a message. Its confirmButton leads to the byte-1 request for that slot. A long press on an
     * empty cell only changes the selection.
     */
    public final void pointerLongPressed(int x, int y) {
        if (this.canLeave) {
            if (this.activeMenu == null && DialogManager.currentDialog == null && y <= Display2.screenHeight - Renderer.footerHeight) {
                if (this.mySeatId != this.ownerId && x > this.panelX && x < this.panelX + this.panelWidth && y > this.panelY
                        && y < this.panelY + this.panelHeight && this.bettingOpen && this.inputEnabled) {
                    this.selectedCol = Math.min(2, (x - this.panelX) / (this.chipSprites.frameWidth + 2));
                    this.selectedRow = (y - this.panelY) / (this.chipSprites.frameHeight + 4);
                    int slot = this.selectedRow * 3 + this.selectedCol;
                    PlayerSeat me = (PlayerSeat) this.players.elementAt(this.mySeatIndex);
                    if (me.bets[slot] > 0) {
                        this.longPressed = true;
                        String message = StringTable.getVietnameseText(570);
                        Dialog.showMessageOpt(message, this.confirmButton, null, MenuItem.backCommand, true);
                    }
                }
                else {
                    super.pointerLongPressed(x, y);
                }
            }
            else {
                super.pointerLongPressed(x, y);
            }
        }
        else {
            super.pointerLongPressed(x, y);
        }
    }

    // ===== Paint ============================================================

    public final void paintChildren() {

        // Dark-cyan rounded panel behind the bet board.
        Display2.graphics.setColor(0x9999);
        // The draw order sets the layering: panel, bet label, selection highlight, cells, cards,
        // seats, badges, timer, gifts, and finally the base children on top.
        Display2.graphics.fillRoundRect(this.panelX, this.panelY, this.panelWidth, this.panelHeight, 20, 20);

        // Bet amount label under the panel.
        int hintWidth = Resources.captionFont.stringWidth(
            String.valueOf(this.betMoney) + " / " + StringTable.getVietnameseText(571)) + 4;
        // The label under the board shows betMoney and a table text. Its box width is the measured
        // string plus 4, centred on the screen.
        int hintY = this.panelY + this.panelHeight;
        Display2.graphics.setColor(0x9999);
        Display2.graphics.drawRoundRect(Display2.centerX - (hintWidth >> 1), hintY, hintWidth, this.captionFontHeight + 4, 8, 8);
        Resources.captionFont.drawString(
            Display2.graphics,
            String.valueOf(this.betMoney) + " / " + StringTable.getVietnameseText(571),
            Display2.centerX, hintY + 2, 17);

        // Highlight the cell that the local player has selected.
        if (this.mySeatId != this.ownerId) {
            // The highlight is filled before the cells, so the cell images are drawn over it and
            // its edges show around the selected cell. The owner has no selection, so nothing is
            // highlighted for them.
            Display2.graphics.setColor(0xffff00);
            int slotW = this.chipSprites.frameWidth + 2;
            int slotH = this.chipSprites.frameHeight + 2;
            Display2.graphics.fillRoundRect(this.panelX + this.selectedCol * slotW, this.panelY + this.selectedRow * slotH,
                slotW + 2 + 1, slotH + 2 + 1, 20, 20);
        }

        // 3×2 bet board.
        for (int i = 0; i < 6; i++) {
            int colX, rowY;
            // Slots 0 to 2 form the top row and 3 to 5 the bottom. A cell's x is panelX + 2 +
            // column*(w+2), and the bottom row's y is panelY + h + 4, matching the hit tests in
            // the pointer handlers.
            if (i < 3) {
                colX = this.panelX + 2 + i * (this.chipSprites.frameWidth + 2);
                rowY = this.panelY + 2;
            }
            else {
                colX = this.panelX + 2 + (i - 3) * (this.chipSprites.frameWidth + 2);
                rowY = this.panelY + this.chipSprites.frameHeight + 4;
            }
            Display2.graphics.drawImage(Resources.seatBackground, colX, rowY, 20);
            this.chipSprites.drawFrameAt(Display2.graphics, i, colX, rowY, 0, 20);
        }

        this.drawCards();
        this.drawSeats();
        this.drawBetCounts();

        // Countdown timer on the right edge of the screen.
        if (this.bettingOpen && this.countdownSeconds >= 0L) {
            Display2.graphics.setColor(0xffffff);
            Display2.graphics.drawString(
                "" + this.countdownSeconds,
                Display2.screenWidth,
                this.panelY + ((this.panelHeight - this.titleFontHeight) >> 1),
                24);
        }

        this.paintGifts();
        super.paintChildren();
    }

    // ===== Cards =============================================================

    private void drawCards() {

        // When not revealing, all three cards are drawn at their faces. During the reveal,
        // unstopped slots show two frames side by side sliding left inside a clip, while stopped
        // slots are drawn static. The animation state advances here, so its speed follows the
        // paint rate.
        if (!this.revealing) {
            // Not dealing: the three stacked cards show their current faces.
            for (int i = 0; i < 3; i++) {
                int cellY = this.panelY + (this.rowOffset + this.numberSprites.frameHeight) * i;
                Display2.graphics.drawImage(Resources.cardFrameImage, this.cardX, cellY, 20);
                this.numberSprites.drawFrameAt(Display2.graphics, this.cardFaces[i], this.cardX, cellY, 0, 20);
            }
        }
        else {
            // Deal animation – save the clip, slide unrevealed cards, then
            // clamp to each card-frame so the face never bleeds outside.
            int clipX = Display2.graphics.getClipX();
            int clipY = Display2.graphics.getClipY();
            int clipW = Display2.graphics.getClipWidth();
            int clipH = Display2.graphics.getClipHeight();

            // Worked example with a 30-pixel frame and step 10: dealX goes to -10, -20 and -30
            // relative to cardX, and on the fourth paint it resets to cardX. At that moment the
            // queued frame is promoted to the face, shown at the same spot where the incoming
            // frame last stood.
            if (this.dealX + this.numberSprites.frameWidth > this.cardX) {
                this.dealX -= this.dealStep;
            }
            else {
                this.dealX = this.cardX;
                // Only unstopped slots rotate. The value from Utils.randomBelow(6) becomes the
                // next incoming frame.
                for (int i = this.revealedCount; i < 3; i++) {
                    this.cardFaces[i] = this.cardBacks[i];
                    this.cardBacks[i] = Utils.randomBelow(6);
                }
            }

            // Unrevealed cards scroll the current face and the next one
            // through the frame.
            for (int i = this.revealedCount; i < 3; i++) {
                int cellY = this.panelY + (this.rowOffset + this.numberSprites.frameHeight) * i;
                // The clip is limited to one card frame, so the two frames drawn at dealX and
                // dealX plus one frame width are cut to the card.
                Display2.graphics.setClip(this.cardX, cellY, this.cardWidth, this.cardHeight);
                Display2.graphics.drawImage(Resources.cardFrameImage, this.cardX, cellY, 20);
                this.numberSprites.drawFrameAt(Display2.graphics, this.cardFaces[i], this.dealX,                          cellY, 0, 20);
                this.numberSprites.drawFrameAt(Display2.graphics, this.cardBacks[i], this.dealX + this.numberSprites.frameWidth, cellY, 0, 20);
            }

            // The saved clip is restored before the stopped cards and the rest of paintChildren
            // are drawn.
            Display2.graphics.setClip(clipX, clipY, clipW, clipH);
            for (int i = 0; i < this.revealedCount; i++) {
                int cellY = this.panelY + (this.rowOffset + this.numberSprites.frameHeight) * i;
                Display2.graphics.drawImage(Resources.cardFrameImage, this.cardX, cellY, 20);
                this.numberSprites.drawFrameAt(Display2.graphics, this.cardFaces[i], this.cardX, cellY, 0, 20);
            }
        }
    }

    // ===== Player input ======================================================

    private void confirmBet() {
        // Sends the new total for the selected slot: one betMoney unit above what the local seat
        // already has there. With 2 units and betMoney 100 it sends 300, and updateBetCount later
        // divides the reported 300 back to 3 units.
        if (this.inputEnabled) {
            int slot = this.selectedRow * 3 + this.selectedCol;
            PlayerSeat me = (PlayerSeat) this.players.elementAt(this.mySeatIndex);
            ServerManager.sendShortMulti24((short) 24, this.roomId, this.boardId, (byte) 0, slot, (me.bets[slot] + 1) * this.betMoney);
            this.inputEnabled  = false;
            this.rightCommand  = this.closeButton;
            this.centerCommand    = null;
        }
    }

    /**
     * Stores the server's amount for a seat and slot as whole units, amount / betMoney (250 with
     * betMoney 100 becomes 2). For the local player it reopens input and restores the commands,
     * offering confirm only when the selected slot holds units.
     */
    public final void updateBetCount(int seatId, int slot, int amount) {
        for (int i = 0; i < this.players.size(); i++) {
            PlayerSeat player = (PlayerSeat) this.players.elementAt(i);
            if (player.playerId == seatId) {
                player.bets[slot] = amount / this.betMoney;
                break;
            }
        }
        if (seatId == this.mySeatId) {
            this.inputEnabled = true;
            if (!this.bettingOpen) {
                this.rightCommand = this.closeButton;
            }
            else {
                this.rightCommand = this.bettingButton;
                PlayerSeat me = (PlayerSeat) this.players.elementAt(this.mySeatIndex);
                if (me.bets[this.selectedRow * 3 + this.selectedCol] > 0) {
                    this.centerCommand = this.confirmButton;
                }
                else {
                    this.centerCommand = null;
                }
            }
        }
    }

    /**
     * Zeroes one slot for the seat. For the local player it reopens input and always drops the
     * confirm command.
     */
    public final void clearBetCount(int seatId, int slot) {
        for (int i = 0; i < this.players.size(); i++) {
            PlayerSeat player = (PlayerSeat) this.players.elementAt(i);
            if (player.playerId == seatId) {
                player.bets[slot] = 0;
                break;
            }
        }
        if (seatId == this.mySeatId) {
            this.inputEnabled = true;
            if (!this.bettingOpen) {
                this.rightCommand = this.closeButton;
            }
            else {
                this.rightCommand = this.bettingButton;
            }
            this.centerCommand = null;
        }
    }

    /**
     * Closes betting: the owner gets the rebuy command, and everyone else gets close. Both timer
     * fields are zeroed, so onInitialCards will start a fresh six-second reveal timer.
     */
    public final void showKickMenu() {
        this.bettingOpen = false;
        if (this.mySeatId == this.ownerId) {
            this.rightCommand = this.rebuyButton;
        }
        else {
            this.rightCommand = this.closeButton;
        }
        this.centerCommand       = null;
        this.countdownSeconds = 0L;
        this.lastTickMillis   = 0L;
    }

    /**
     * Stores the cards and starts the reveal from slot 0. The six-second timer starts only if none
     * is running, so a timer already set by showOwnerMenu or resumeRound is kept.
     */
    public final void onInitialCards(byte[] cards) {
        Dialog.closeWaitDialog();
        this.initialCards = cards;
        if (this.countdownSeconds == 0L && this.lastTickMillis == 0L) {
            this.lastTickMillis   = System.currentTimeMillis();
            this.countdownSeconds = 6L;
        }
        this.revealing     = true;
        this.revealedCount = 0;
        this.dealX         = this.cardX;
        this.rightCommand  = this.closeButton;
        this.centerCommand    = null;
        this.leftCommand = this.startButton;
    }

    /**
     * Starts betting: clears every ready flag, starts the countdown from the server value, marks a
     * round as running and opens input. Only non-owners get the betting command.
     */
    public final void onRoundStart(byte countdownSeconds) {
        // Seat-widget scrolling is turned off on pointer devices for the round; setBetMoney turns
        // it back on for non-owners.
        if (hasPointerEvents) {
            this.leftSeatWidget.scrollable  = false;
            this.leftSeatWidget.dirty        = false;
            this.playerSeatWidget.scrollable = false;
            this.playerSeatWidget.dirty      = false;
        }
        for (int i = 0; i < this.players.size(); i++) {
            PlayerSeat player = (PlayerSeat) this.players.elementAt(i);
            player.ready = false;
        }
        this.countdownSeconds = countdownSeconds;
        this.lastTickMillis   = System.currentTimeMillis();
        this.canLeave         = true;
        this.bettingOpen      = true;
        this.inputEnabled     = true;
        if (this.mySeatId != this.ownerId) {
            this.rightCommand = this.bettingButton;
        }
        else {
            this.rightCommand = this.closeButton;
        }
    }

    /**
     * During the reveal, restarts the six-second timer from now, which restarts the
     * one-card-every-two-seconds schedule. Outside the reveal it ends the round, unless the round
     * has already ended.
     */
    public final void showOwnerMenu() {
        if (this.revealing) {
            this.lastTickMillis   = System.currentTimeMillis();
            this.countdownSeconds = 6L;
        }
        else if (!this.canStart) {
            this.finishRound();
        }
    }

    /**
     * Ends a round: clears canLeave, sets canStart, and shows the final cards. Each seat's
     * deferred moneyChange is added to the seat, and to the account for the local player, and
     * shown as floating text one line further out than immediate results (stack index 1). Deferred
     * chat is replayed. Both are cleared, so a second call credits nothing.
     */
    void finishRound() {
        this.canLeave      = false;
        this.canStart      = true;
        this.rightCommand  = this.startButton;
        this.leftCommand = null;
        this.revealing     = false;
        this.centerCommand    = null;
        if (this.initialCards != null) {
            for (int i = 0; i < 3; i++) {
                this.cardFaces[i] = this.initialCards[i];
            }
        }
        for (int i = 0; i < this.players.size(); i++) {
            PlayerSeat player = (PlayerSeat) this.players.elementAt(i);
            if (player != null && player.playerId != -1) {
                player.addMoney(player.moneyChange);
                if (player.playerId == this.mySeatId) {
                    MainMenu.currentUser.addMoney(player.moneyChange);
                }
                // The floating text is placed by view seat, not by players index.
                int viewSeat = this.seatOrder2[i];
                if (player.moneyChange != 0) {
                    this.showFloatingText(viewSeat, player.moneyChange > 0 ? "+" + player.moneyChange : "" + player.moneyChange, 1);
                    player.moneyChange = 0;
                }
                if (player.pendingChat != null && !player.pendingChat.equals("")) {
                    this.onChat(player.playerId, player.pendingChat);
                    player.pendingChat = "";
                }
            }
        }
    }

    /**
     * Marks a round as running with betting closed, leaves only the close command, and clears
     * every ready flag.
     */
    public final void showGiftMenu() {
        this.canLeave = true;
        this.bettingOpen = false;
        this.rightCommand = this.closeButton;
        for (int i = 0; i < this.players.size(); i++) {
            PlayerSeat player = (PlayerSeat) this.players.elementAt(i);
            player.ready = false;
        }
    }

    /**
     * Records a seat's result and chooses whether to apply it now or leave it in moneyChange and
     * pendingChat for finishRound. empty counts entries in players that are null or hold playerId
     * -1. An unknown seatId changes nothing.
     */
    public final void onBonusMoney(int seatId, int gold, String chatMessage) {
        PlayerSeat target = null;
        int emptySeats = 0;
        for (int i = 0; i < this.players.size(); i++) {
            PlayerSeat player = (PlayerSeat) this.players.elementAt(i);
            if (player != null && player.playerId != -1 && player.playerId == seatId) {
                target = player;
            }
            else if (player == null || player.playerId == -1) {
                emptySeats++;
            }
        }
        if (target != null) {
            target.moneyChange = gold;
            target.pendingChat = chatMessage;
            // This branch covers no round running, the reveal in progress, a finished round, or a
            // pending owner change. A result without chat is applied and shown at once; one with
            // chat stays deferred.
            if (!this.canLeave || this.revealing || this.canStart || this.ownerPending) {
                if (chatMessage == null || chatMessage.equals("")) {
                    this.showFloatingText(this.findSeatIndex(seatId), gold > 0 ? "+" + gold : "" + gold, 0);
                    target.addMoney(gold);
                    if (target.playerId == this.mySeatId) {
                        MainMenu.currentUser.addMoney(gold);
                    }
                    // applied now, so finishRound must not credit it a second time
                    target.moneyChange = 0;
                }
            }
            else if (!this.bettingOpen) {
                int absGold = Math.abs(gold);
                target.addMoney(gold);
                if (target.playerId == this.mySeatId) {
                    MainMenu.currentUser.addMoney(gold);
                }
                if (gold != 0) {
                    this.showFloatingText(this.findSeatIndex(seatId), gold > 0 ? "+" + gold : "" + gold, 0);
                }
                if (chatMessage != null && !chatMessage.equals("")) {
                    this.onChat(seatId, chatMessage);
                }
                target.moneyChange = 0;
                target.pendingChat = "";
            }
            else if (emptySeats < 5) {
                target.addMoney(gold);
                if (target.playerId == this.mySeatId) {
                    MainMenu.currentUser.addMoney(gold);
                }
                if (gold != 0) {
                    this.showFloatingText(this.findSeatIndex(seatId), gold > 0 ? "+" + gold : "" + gold, 0);
                }
                if (chatMessage != null && !chatMessage.equals("")) {
                    this.onChat(seatId, chatMessage);
                }
                target.moneyChange = 0;
                target.pendingChat = "";
            }
        }
    }

    /**
     * Places a SlideEffect by view seat. Seats 0, 2 and 5 start above the seat with direction -1;
     * seats 1, 3 and 4 start below the avatar block with direction 1. Each stackIndex step moves
     * the text one line further away, so an immediate and a deferred result for one seat do not
     * overlap. The font depends on a leading '+', so the text must be non-empty; an unknown index
     * leaves 0, 0 and direction 0.
     */
    private void showFloatingText(int seatIndex, String text, int stackIndex) {
        Font floatFont = text.charAt(0) == '+' ? Resources.positiveFont : Resources.negativeFont;
        int baseX     = 0;
        int baseY     = 0;
        int direction = 0;
        int lineH    = floatFont.getHeight();
        switch (seatIndex) {
            case 0: {
                baseX     = this.seatX[seatIndex];
                baseY     = this.seatY[seatIndex] - lineH - stackIndex * lineH;
                direction = -1;
                break;
            }
            case 1: {
                baseX     = this.seatX[seatIndex];
                baseY     = this.seatY[seatIndex] + this.topLabelHeight + this.bottomLabelHeight + this.chipHeight + stackIndex * lineH;
                direction = 1;
                break;
            }
            case 2: {
                baseX     = this.seatX[seatIndex] - (floatFont.stringWidth(text) >> 1);
                baseY     = this.seatY[seatIndex] - lineH - stackIndex * lineH;
                direction = -1;
                break;
            }
            case 3: {
                baseX     = this.seatX[seatIndex] - (floatFont.stringWidth(text) >> 1);
                baseY     = this.seatY[seatIndex] + this.topLabelHeight + this.bottomLabelHeight + this.chipHeight + stackIndex * lineH;
                direction = 1;
                break;
            }
            case 4: {
                baseX     = this.seatX[seatIndex] + (floatFont.stringWidth(text) >> 1);
                baseY     = this.seatY[seatIndex] + this.topLabelHeight + this.bottomLabelHeight + this.chipHeight + stackIndex * lineH;
                direction = 1;
                break;
            }
            case 5: {
                baseX     = this.seatX[seatIndex] + (floatFont.stringWidth(text) >> 1);
                baseY     = this.seatY[seatIndex] - lineH - stackIndex * lineH;
                direction = -1;
                break;
            }
        }
        SlideEffect effect = new SlideEffect(baseX, baseY, text, direction, floatFont);
        DialogManager.addEffect(effect);
    }

    /**
     * For non-owners, relabels standButton and makes it the right command, and on pointer devices
     * re-enables scrolling of the seat widget. The owner gets no right command.
     */
    public final void setBetMoney(int betMoney) {
        super.setBetMoney(betMoney);
        if (hasPointerEvents && this.ownerId != this.mySeatId) {
            this.leftSeatWidget.scrollable = true;
        }
        if (this.ownerId != this.mySeatId) {
            this.standButton.label = StringTable.getVietnameseText(271);
            this.rightCommand = this.standButton;
        }
        else {
            this.rightCommand = null;
        }
    }

    /**
     * Reopens bet input for a non-owner during an active round, restoring the same commands as
     * updateBetCount.
     */
    public final void onBetRequested() {
        if (this.canLeave && !this.canStart && this.mySeatId != this.ownerId) {
            this.inputEnabled = true;
            if (!this.bettingOpen) {
                this.rightCommand = this.closeButton;
            }
            else {
                this.rightCommand = this.bettingButton;
                PlayerSeat me = (PlayerSeat) this.players.elementAt(this.mySeatIndex);
                if (me.bets[this.selectedRow * 3 + this.selectedCol] > 0) {
                    this.centerCommand = this.confirmButton;
                }
                else {
                    this.centerCommand = null;
                }
            }
        }
    }

    /**
     * The local player always gets view seat 0 and the owner 1, and the others are numbered in
     * players order. If the local player is not the owner, numbering starts at 2: players [A
     * local, B, C owner, D] map to A 0, C 1, B 2, D 3. If the local player owns the table, the
     * others start at 1. Empty entries are not written, and every reader skips empty seats before
     * using the value.
     */
    private void assignSeatOrder() {
        int nextSlot;
        if (MainMenu.currentUser.playerId == this.ownerId) {
            nextSlot = 1;
        }
        else {
            nextSlot = 2;
        }
        for (int i = 0; i < this.players.size(); i++) {
            PlayerSeat player = (PlayerSeat) this.players.elementAt(i);
            if (player != null && player.playerId != -1) {
                if (player.playerId == MainMenu.currentUser.playerId) {
                    this.seatOrder2[i] = 0;
                }
                else if (player.playerId != MainMenu.currentUser.playerId && player.playerId == this.ownerId) {
                    this.seatOrder2[i] = 1;
                }
                else {
                    this.seatOrder2[i] = nextSlot++;
                }
            }
        }
        // Gift positions depend on the view seats, so they are refreshed after every reorder.
        this.refreshGiftPositions();
    }

    /**
     * Maps a playerId to its view seat, or -1 when no occupied seat has it; callers' switches then
     * match no case.
     */
    private int findSeatIndex(int seatId) {
        for (int i = 0; i < this.players.size(); i++) {
            PlayerSeat player = (PlayerSeat) this.players.elementAt(i);
            if (player != null && player.playerId != -1 && player.playerId == seatId) {
                return this.seatOrder2[i];
            }
        }
        return -1;
    }

    /**
     * For each occupied seat, draws the name and money text at the seat anchor and then the
     * avatar. yOff moves from the text to the avatar, xOff shifts avatars left on the right edge,
     * and gx places the ready mark.
     */
    private void drawSeats() {
        int tx   = 0;
        int ty   = 0;
        int xOff = 0;
        int yOff = 0;
        int gx   = 0;
        for (int i = 0; i < this.players.size(); i++) {
            PlayerSeat player = (PlayerSeat) this.players.elementAt(i);
            if (player == null || player.playerId == -1) continue;
            int viewSeat = this.seatOrder2[i];
            switch (viewSeat) {
                case 0: {
                    tx   = this.seatX[viewSeat];
                    // Seats 0, 2 and 5 put the avatar above the text: the text starts one avatar
                    // height below seatY, and yOff points back up to seatY.
                    ty   = this.seatY[viewSeat] + this.chipHeight;
                    yOff = -this.chipHeight;
                    xOff = 0;
                    gx   = 0;
                    break;
                }
                case 1: {
                    tx   = this.seatX[viewSeat];
                    ty   = this.seatY[viewSeat];
                    // Seats 1, 3 and 4 put the text first, with the avatar two text lines below
                    // seatY.
                    yOff = this.topLabelHeight + this.bottomLabelHeight;
                    xOff = 0;
                    gx   = 0;
                    break;
                }
                case 2: {
                    tx   = this.seatX[viewSeat];
                    ty   = this.seatY[viewSeat] + this.chipHeight;
                    xOff = -this.chipHeight;
                    gx   = -this.chipHeight;
                    yOff = -this.chipHeight;
                    break;
                }
                case 3: {
                    tx   = this.seatX[viewSeat];
                    ty   = this.seatY[viewSeat];
                    xOff = -this.chipHeight;
                    gx   = -this.chipHeight;
                    yOff = this.topLabelHeight + this.bottomLabelHeight;
                    break;
                }
                case 4: {
                    tx   = this.seatX[viewSeat];
                    ty   = this.seatY[viewSeat];
                    yOff = this.topLabelHeight + this.bottomLabelHeight;
                    gx   = this.chipHeight;
                    xOff = 0;
                    break;
                }
                case 5: {
                    tx   = this.seatX[viewSeat];
                    ty   = this.seatY[viewSeat] + this.chipHeight;
                    xOff = 0;
                    gx   = this.chipHeight;
                    yOff = -this.chipHeight;
                    break;
                }
            }
            this.nameFont.drawString(Display2.graphics, player.name, tx, ty, this.seatAnchor[viewSeat]);
            this.moneyFont.drawString(Display2.graphics, player.moneyText, tx, ty + this.topLabelHeight, this.seatAnchor[viewSeat]);
            // The centred seats show the owner image for the owner; for anyone else they show the
            // avatar, with the ready mark when ready. Side seats always show the avatar and add
            // the mark when ready.
            if (viewSeat <= 1) {
                if (player.playerId != this.ownerId) {
                    if (player.ready) {
                        this.seatSprites.drawFrameAt(Display2.graphics, this.imageIndex[viewSeat], tx, ty + yOff, 0, 20);
                        Display2.graphics.drawImage(Resources.markImage, tx, ty + yOff, 24);
                    }
                    else {
                        this.seatSprites.drawFrameAt(Display2.graphics, this.imageIndex[viewSeat], tx, ty + yOff, 0, this.seatAnchor[viewSeat]);
                    }
                }
                else {
                    Display2.graphics.drawImage(Resources.ownerImage, tx, ty + yOff, this.seatAnchor[viewSeat]);
                }
            }
            else {
                this.seatSprites.drawFrameAt(Display2.graphics, this.imageIndex[viewSeat], tx + xOff, ty + yOff, 0, 20);
                if (player.ready) {
                    Display2.graphics.drawImage(Resources.markImage, tx + gx, ty + yOff, this.seatAnchor[viewSeat]);
                }
            }
        }
    }

    /**
     * Draws each non-owner's unit count on every slot they have bet, in a badge corner chosen by
     * view seat. Styles never collide: if the local player is not the owner, seat 0 uses style 0
     * and the others 2..5 use 1..4; if the local player owns the table, the others 1..5 use 0..4.
     */
    private void drawBetCounts() {
        for (int i = 0; i < this.players.size(); i++) {
            PlayerSeat player = (PlayerSeat) this.players.elementAt(i);
            if (player == null || player.playerId == -1 || player.playerId == this.ownerId) continue;
            int viewSeat = this.seatOrder2[i];
            int styleIndex;
            if (viewSeat > 0) {
                styleIndex = viewSeat - 1;
            }
            else {
                styleIndex = viewSeat;
            }
            for (int slot = 0; slot < 6; slot++) {
                if (player.bets[slot] <= 0) continue;
                int tx, ty;
                // Slots below 3 are the top row, so the column is slot for the top row and slot -
                // 3 for the bottom, matching the cell layout in paintChildren.
                if (slot - 3 < 0) {
                    tx = this.panelX + 2 + (2 + this.chipSprites.frameWidth) * slot + this.betTextX[styleIndex];
                    ty = this.panelY + 2 + this.betTextY[styleIndex];
                }
                else {
                    tx = this.panelX + 2 + (2 + this.chipSprites.frameWidth) * (slot - 3) + this.betTextX[styleIndex];
                    ty = this.panelY + 4 + this.chipSprites.frameHeight + this.betTextY[styleIndex];
                }
                this.betCountSprites.drawFrameAt(Display2.graphics, this.imageIndex[viewSeat], tx, ty, 0, 20);
                // The count is centred horizontally in the badge and vertically by the small font
                // height.
                Resources.smallFont.drawString(Display2.graphics, player.bets[slot] + "",
                    tx + (this.slotSize >> 1), ty + ((this.slotSize - this.smallFontHeight) >> 1),
                    17);
            }
        }
    }

    /**
     * Rebuilds round state when a round is already under way. If turnSeatId is negative, it starts
     * the six-second reveal timer. Otherwise it sets the countdown to bettingSecondsLeft and
     * backdates lastTickMillis: with 10 and 7 it is backdated 3000 ms, so the next betting tick
     * subtracts 3 and shows 7.
     */
    public final void resumeRound(int betMoney, int bettingSecondsLeft, int turnSeatId, boolean bettingActive, boolean revealCards) {
        this.canLeave = true;
        this.canStart = false;
        if (turnSeatId < 0) {
            this.lastTickMillis   = System.currentTimeMillis();
            this.countdownSeconds = 6L;
        }
        else {
            this.countdownSeconds = bettingSecondsLeft;
            this.lastTickMillis   = System.currentTimeMillis() - (bettingSecondsLeft - turnSeatId) * 1000;
        }
        this.revealedCount = 0;
        this.dealX         = this.cardX;
        this.bettingOpen   = bettingActive;
        this.revealing     = revealCards;
        this.betMoney      = betMoney;
        // The owner gets rebuy when betting is closed and no reveal runs, close while betting is
        // open, and keeps the current right command during the reveal. Non-owners get bet input
        // only while betting is open.
        if (MainMenu.currentUser.playerId == this.ownerId) {
            if (!this.bettingOpen) {
                if (!this.revealing) {
                    this.rightCommand = this.rebuyButton;
                }
            }
            else {
                this.rightCommand = this.closeButton;
            }
        }
        else if (this.bettingOpen) {
            this.inputEnabled = true;
            this.rightCommand = this.bettingButton;
        }
        else {
            this.rightCommand = this.closeButton;
        }
        // Every ready flag is cleared, since readiness applies only between rounds.
        for (int i = 0; i < this.players.size(); i++) {
            PlayerSeat player = (PlayerSeat) this.players.elementAt(i);
            player.ready = false;
        }
    }
}
