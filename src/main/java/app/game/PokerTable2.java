/*
 * Runs a five-seat card table screen for a networked betting game. Server callbacks such as
 * setPlayers, startTurnTimer, beginGame, onTurnChanged, onCardsDealt, onActionUpdate,
 * onRoundResult and onRoundSync write into shared per-round fields and into each seat's
 * GameRecord, and update and paintChildren read those fields every frame to draw hands, timers,
 * pot and badges. seatOrder maps on-screen slots to indices in players, with slot 0 holding the
 * local player when that player is seated, so every lookup and drawing step goes through it. A
 * round starts in showInviteMenu, which resets round state, sets canLeave and starts the deal
 * animation; in this class only onRestart sets canLeave back to false. User choices come back
 * through actionPerformed, which checks dialog input and sends action codes through Network.
 */
package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class PokerTable2 extends TableScreen {
    /**
     * Layout rows and card spacing shared by all instances; cinitclone fills them from the screen
     * size and clears zeroes them.
     */
    private static int upperRowY;
    private static int bottomRowY;
    private static int slotWidth;
    private static int lowerRowY;

    /**
     * Index of the local player in players, found once in setPlayers; it stays -1 if the local
     * player is not listed, and onSitOut reads it.
     */
    private int mySeatIndex = -1;
    /**
     * Player id, not a slot, of whoever last acted, taken from onActionUpdate; later calls use it
     * to redraw that player's message bubble.
     */
    private int actingSeat = -1;
    /**
     * Player id whose turn it is, or -1 after a round result; compared with playerId to blink
     * names and to draw the timer bar.
     */
    private int turnSeat = -1;
    /**
     * Player id of the round winner, reset to -1 when a round begins; paintChildren draws the
     * winner badge beside the matching seat.
     */
    private int winnerSeat;
    /**
     * The local player's own cards, kept apart from their GameRecord.cards; paintChildren draws
     * slot 0 from this list when slot 0 is the local player.
     */
    private Vector playerHands;
    /**
     * Code passed with the last onPlayerActions dialog; a positive value makes btnStandUp just
     * close that dialog instead of leaving.
     */
    private int resultCode;

    /**
     * Pot shown at the table centre; both -1 and 0 hide it.
     */
    private long potAmount;
    /**
     * Amount the bet dialog proposes and checks against; set by the server on each turn, or
     * doubled from minBet when a round starts.
     */
    private long callAmount;
    /**
     * Minimum raise, set by startTurnTimer, onBetUpdated and onRoundSync; the raise dialog rejects
     * anything lower.
     */
    private int minBet;
    /**
     * Full width in pixels of the turn timer bar, onto which 30 seconds are mapped.
     */
    private int maxBarWidth = 45;

    /**
     * isSpectating blocks chat and changes the menu; isWaiting hides the numeric countdown;
     * roundFinished switches card drawing to the end-of-round look; isDealing keeps update from
     * clearing the buttons set after a result.
     */
    private boolean isSpectating = false;
    private boolean isWaiting = false;
    private boolean roundFinished = false;
    private boolean isDealing = false;

    /**
     * Up to six action codes the server allows the local player, with -1 in unused places;
     * showActionMenu turns codes 1, 2, 3, 4 and 6 into buttons and ignores the rest.
     */
    private int[] allowedActions = new int[]{-1, -1, -1, -1, -1, -1};
    private String statusText = "";
    /**
     * Last action message, replayed in that player's bubble when cards are dealt or the round
     * ends.
     */
    private String currentMessage;
    /**
     * One reusable bubble per screen slot, created lazily in showSeatMessage.
     */
    private TipBubble[] chatBubbles;

    /**
     * Deal animation state: dealtChips holds seatCount card views that start at the centre,
     * movedCount counts those already placed, animStep picks the next target from moveOrder, and
     * moveStep is the pixel distance per axis per frame.
     */
    private boolean isAnimating;
    private int movedCount = 0;
    private Vector dealtChips;
    private int animStep;
    private int[] moveOrder;
    private int moveStep = 80;
    /**
     * Number of cards to deal this round, two for each occupied seat.
     */
    private int seatCount = 0;

    /**
     * Buttons for the table's menus and dialogs; actionPerformed tells them apart by the numeric
     * id each is given in the constructor.
     */
    private Command2 btnCheck;
    private Command2 btnCall;
    private Command2 btnBet;
    private Command2 btnFold;
    private Command2 btnAllIn;
    private Command2 btnAllInAction;
    private Command2 btnMenuCancel;
    private Command2 btnExit;
    private Command2 btnRaiseConfirm;
    private Command2 btnBetConfirm;
    private Command2 btnCallConfirm;
    private Command2 btnStandUp;
    private Command2 btnStartGame;
    private Command2 btnLeaveGame;
    private Command2 btnCloseDialog;
    private Command2 btnDoubleConfirm;
    private Command2 btnBack;

    static {
        // Runs once at class load; cinitclone reads AppDisplay and PaintUtil sizes at this point,
        // so those must already be set.
        Static.regClass(38);
        cinitclone();
    }

    /**
     * Loads the shared resources, builds every button with its id, label and optional icon, and
     * clears bubbles and effects left from any earlier screen so they do not appear on this table.
     */
    public PokerTable2() {
        this.gameCode = "POKERHK";
        Resources.loadBase();
        Resources.loadPanels();
        Resources.loadFonts();
        this.btnCheck = new Command2(90, LocaleStrings.getString(487), Resources.iconSet.getIcon(57), this);
        this.btnCall = new Command2(91, LocaleStrings.getString(488), Resources.iconSet.getIcon(58), this);
        this.btnBet = new Command2(92, LocaleStrings.getString(489), Resources.iconSet.getIcon(59), this);
        this.btnFold = new Command2(93, LocaleStrings.getString(490), Resources.iconSet.getIcon(55), this);
        this.btnMenuCancel = new Command2(94, LocaleStrings.getString(491), this);
        this.btnAllIn = new Command2(95, LocaleStrings.getString(492), Resources.iconSet.getIcon(56), this);
        this.btnAllInAction = new Command2(96, LocaleStrings.getString(493), this);
        this.btnExit = new Command2(97, LocaleStrings.getString(241), this);
        this.btnBetConfirm = new Command2(102, LocaleStrings.getString(241), this);
        this.btnRaiseConfirm = new Command2(101, LocaleStrings.getString(241), this);
        this.btnCallConfirm = new Command2(103, LocaleStrings.getString(241), this);
        this.btnStandUp = new Command2(104, LocaleStrings.getString(31), this);
        this.btnStartGame = new Command2(105, LocaleStrings.getString(495), this);
        this.btnStartGame.icon = Resources.iconSet.getIcon(52);
        this.btnLeaveGame = new Command2(107, LocaleStrings.getString(494), this);
        this.btnLeaveGame.icon = Resources.iconSet.getIcon(51);
        this.btnCloseDialog = new Command2(106, LocaleStrings.getString(241), this);
        this.btnDoubleConfirm = new Command2(108, LocaleStrings.getString(241), this);
        this.btnBack = new Command2(109, LocaleStrings.getString(323), this);
        this.chatBubbles = new TipBubble[5];
        enableChatEditField(true);
        TipBubble.allBubbles.removeAllElements();
        TipBubble.pendingBubbles.removeAllElements();
        BaseScreen.removeAllEffect();
    }

    /**
     * Stores room, table, players and bet, then finds the local player's index by matching
     * playerId against the current ticket. seatOrder must be allocated before showKickMenu fills
     * it, and setOwner runs before refreshSeatState so the owner check there sees the new owner. A
     * roomType of 1900 makes this client a spectator; any other value seats it.
     */
    public final void setPlayers(byte k, byte pId, int newOwner, int d, Vector vPlayers, int roomType) {
        this.roomId = k;
        this.tableId = pId;
        this.players = vPlayers;
        int i = 0;
        while (i < vPlayers.size()) {
            if (((Player2) vPlayers.elementAt(i)).playerId == MainMenu.currentTicket.imageCol) {
                this.mySeatIndex = i;
                break;
            }
            i++;
        }
        this.betMoney = d;
        this.seatOrder = new int[5];
        setOwner(newOwner);
        showKickMenu();
        refreshSeatState();
        if (roomType == 1900) {
            this.isSpectating = true;
            return;
        }
        this.isSpectating = false;
    }

    /**
     * Rotates the seat order so slot 0 is the local player and the other slots follow in players
     * order, wrapping at five. For a local player at index 2 the result is [2, 3, 4, 0, 1]. If no
     * player matches, seatOrder[0] keeps its previous value and the rotation starts from there.
     */
    private void showKickMenu() {
        GameRecord pitem;
        int i;
        for (i = 0; i < this.players.size(); i++) {
            pitem = (GameRecord) this.players.elementAt(i);
            if (pitem.playerId == MainMenu.currentTicket.imageCol) {
                this.seatOrder[0] = i;
            }
        }
        // i walks the indices after the local one and wraps to 0 when it reaches the array length.
        i = this.seatOrder[0] + 1;
        for (int j = 1; j < this.seatOrder.length; j++) {
            if (i >= this.seatOrder.length) {
                i = 0;
            }
            int[] iArr = this.seatOrder;
            int i2 = i + 1;
            iArr[j] = i;
            i = i2;
        }
    }

    /**
     * Starts a round: hides the touch ready and start boxes, clears each occupied seat's flags,
     * empties the local hand, sizes the deal at two cards per occupied seat and turns the deal
     * animation on. seatCount must be set before initChipViews reads it; with three occupied seats
     * it is 6.
     */
    private void showInviteMenu() {
        int i;
        if (hasPointerEvents) {
            this.readyBox.visible = false;
            this.readyBox.focused = false;
            this.startBox.focused = false;
            this.startBox.visible = false;
        }
        int playerCount = 0;
        for (i = 0; i < this.seatOrder.length; i++) {
            GameRecord playerA = (GameRecord) this.players.elementAt(this.seatOrder[i]);
            if (playerA != null && playerA.playerId != -1) {
                playerA.isRead = false;
                playerA.selected = false;
                playerCount++;
            }
        }
        this.playerHands = new Vector();
        this.isWaiting = false;
        this.seatCount = playerCount << 1;
        this.canLeave = true;
        this.roundFinished = false;
        this.isAnimating = true;
        initChipViews(playerCount);
        showTransferMenu();
        TipBubble.pendingBubbles.removeAllElements();
    }

    /**
     * Resets per-turn state for a new round: no winner, no dealing flag, and every allowed action
     * cleared, so no action buttons are offered until onTurnChanged sends new ones.
     */
    private void showTransferMenu() {
        this.winnerSeat = -1;
        // Doubles the minBet held at this moment, so 50 gives 100. startTurnTimer assigns minBet
        // before calling showInviteMenu, so there the new value is doubled.
        this.callAmount = (long) (this.minBet << 1);
        this.isDealing = false;
        for (int i = 0; i < this.allowedActions.length; i++) {
            this.allowedActions[i] = -1;
        }
    }

    /**
     * Builds the action menu in the order of allowedActions, so the server's order decides the
     * menu order; codes {2, 6, -1, -1, -1, -1} give Call then Fold. If no code matches, the menu
     * still opens with no options.
     */
    private void showActionMenu() {
        Vector options = new Vector();
        int i = 0;
        while (i < this.allowedActions.length) {
            switch (this.allowedActions[i]) {
                case 1:
                    options.addElement(this.btnCheck);
                    break;
                case 2:
                    options.addElement(this.btnCall);
                    break;
                case 3:
                    options.addElement(this.btnBet);
                    break;
                case 4:
                    options.addElement(this.btnAllIn);
                    break;
                case 6:
                    options.addElement(this.btnFold);
                    break;
                default:
                    break;
            }
            i++;
        }
        showMenu(options, 2);
    }

    /**
     * Prepares the deal animation. moveOrder lists the slots of occupied seats in slot order, so
     * seats in slots 0, 2 and 3 give [0, 2, 3]; its length is playerCount, which the caller
     * counted with the same playerId test. Every card view starts at the screen centre.
     */
    private void initChipViews(int playerCount) {
        int i;
        GameRecord playerA;
        Card chip;
        this.movedCount = 0;
        this.animStep = 0;
        this.dealtChips = new Vector();
        this.moveOrder = new int[playerCount];
        int e = 0;
        for (i = 0; i < this.seatOrder.length; i++) {
            playerA = (GameRecord) this.players.elementAt(this.seatOrder[i]);
            if (playerA.playerId != -1) {
                this.moveOrder[e] = i;
                e++;
            }
        }
        for (i = 0; i < this.seatCount; i++) {
            chip = new Card((byte) -1, (byte) 6);
            chip.x = AppDisplay.centerX;
            chip.y = AppDisplay.centerY;
            this.dealtChips.addElement(chip);
        }
    }

    /**
     * After the base class removes the player, the seat rotation is rebuilt, but only between
     * rounds, so slots do not shift under an active hand.
     */
    public final void removePlayer(int playerID) {
        super.removePlayer(playerID);
        if (!this.canLeave) {
            showKickMenu();
        }
    }

    /**
     * Sets the ready flag on the first record with the given id; an unknown id changes nothing.
     */
    public final void setReady(int n, boolean r) {
        int i = 0;
        while (i < this.players.size()) {
            GameRecord pitem = (GameRecord) this.players.elementAt(i);
            if (pitem.playerId == n) {
                pitem.ready = r;
                return;
            }
            i++;
        }
    }

    /**
     * Shows another player's chat line in a new bubble next to their slot. Empty messages and
     * spectators show nothing. The slot is found by scanning from slot 4 down; an unknown sender
     * gives -1, which mapSlotIndex places at position 0.
     */
    public final void onChat(int plId, String msg) {
        if (!msg.equals("") && !this.isSpectating) {
            int slot = -1;
            int c = this.seatOrder.length;
            while (--c >= 0) {
                if (((GameRecord) this.players.elementAt(this.seatOrder[c])).playerId == plId) {
                    slot = c;
                    break;
                }
            }
            TipBubble tip = new TipBubble();
            tip.setText2(msg);
            tip.show(80, mapSlotIndex(slot));
        }
    }

    /**
     * Translates a screen slot 0 to 4 into the position index that TipBubble.show takes; any other
     * slot, including -1, gets 0.
     */
    private static int mapSlotIndex(int slot) {
        int index;
        switch (slot) {
            case 0:
                index = 0;
                break;
            case 1:
                index = 3;
                break;
            case 2:
                index = 11;
                break;
            case 3:
                index = 9;
                break;
            case 4:
                index = 1;
                break;
            default:
                index = 0;
                break;
        }
        return index;
    }

    /**
     * Begins a new round from the server. minBet must be stored before showInviteMenu so the
     * callAmount derived there uses it. lastUpdate is the deadline in milliseconds; with seconds
     * equal to 20 it is now plus 20000.
     */
    public final void startTurnTimer(byte seconds, int bet) {
        this.minBet = bet;
        showInviteMenu();
        this.delay = seconds;
        this.lastUpdate = System.currentTimeMillis() + (seconds * 1000);
    }

    /**
     * Starts a hand. The current dialog is hidden, and the current screen is closed when it is not
     * the shared PokerTable2 kept in MainMenu.bonusScreen, which is created here when absent. Each
     * occupied seat gets two placeholder cards of value -1, then showInviteMenu resets the round;
     * playerHands is set only afterwards because showInviteMenu replaces it with an empty list. A
     * SelectionDialog then shows the dealt cards.
     */
    public final void beginGame(Vector cards) {
        ((BaseScreen) AppDisplay.getCurrentScreen()).hideDialog();
        if (AppDisplay.currentScreen != (MainMenu.bonusScreen instanceof PokerTable2 ? (PokerTable2) MainMenu.bonusScreen : (PokerTable2) (MainMenu.bonusScreen = new PokerTable2()))) {
            ((BaseScreen) AppDisplay.getCurrentScreen()).close(null);
        }
        for (int i = 0; i < this.players.size(); i++) {
            GameRecord p = (GameRecord) this.players.elementAt(i);
            if (!(p == null || p.playerId == -1)) {
                p.ready = false;
                p.cards = new Vector();
                p.cards.addElement(new Card((byte) -1, (byte) 6));
                p.cards.addElement(new Card((byte) -1, (byte) 6));
            }
        }
        showInviteMenu();
        this.playerHands = cards;
        SelectionDialog dialog = new SelectionDialog(cards, true, null);
        dialog.show(false);
    }

    /**
     * Shows msg in the reusable bubble for the slot holding playerID, replacing any earlier text
     * there; an id not at the table gives slot -1 and shows nothing. Each case passes its own
     * position index to pause, and showCharts is forwarded unchanged.
     */
    private void showSeatMessage(int playerID, String msg, boolean showCharts) {
        int slot = findSeatSlot(playerID);
        switch (slot) {
            case 0:
                if (this.chatBubbles[0] == null) {
                    this.chatBubbles[0] = new TipBubble();
                }
                this.chatBubbles[0].owner = null;
                this.chatBubbles[0].setText2(msg);
                this.chatBubbles[0].pause(30, 0, showCharts);
                break;
            case 1:
                if (this.chatBubbles[1] == null) {
                    this.chatBubbles[1] = new TipBubble();
                }
                this.chatBubbles[1].owner = null;
                this.chatBubbles[1].setText2(msg);
                this.chatBubbles[1].pause(30, 3, showCharts);
                break;
            case 2:
                if (this.chatBubbles[2] == null) {
                    this.chatBubbles[2] = new TipBubble();
                }
                this.chatBubbles[2].owner = null;
                this.chatBubbles[2].setText2(msg);
                this.chatBubbles[2].pause(30, 11, showCharts);
                break;
            case 3:
                if (this.chatBubbles[3] == null) {
                    this.chatBubbles[3] = new TipBubble();
                }
                this.chatBubbles[3].owner = null;
                this.chatBubbles[3].setText2(msg);
                this.chatBubbles[3].pause(30, 10, showCharts);
                break;
            case 4:
                if (this.chatBubbles[4] == null) {
                    this.chatBubbles[4] = new TipBubble();
                }
                this.chatBubbles[4].owner = null;
                this.chatBubbles[4].setText2(msg);
                this.chatBubbles[4].pause(30, 1, showCharts);
                break;
        }
    }

    /**
     * Shows msg with btnCloseDialog, which only hides the dialog, and the inherited leave button.
     */
    public final void showDialogText(String msg) {
        Dialog.showDialog3(msg, this.btnCloseDialog, null, this.btnLeave);
    }

    public final void setCaption(String caption) {
        this.statusText = caption;
    }

    /**
     * Frees the departing player's seat. If that player is the local one, this client becomes a
     * spectator and loses its primary button. Only the first matching record is cleared, then the
     * owner and the start and ready controls are refreshed.
     */
    public final void onSeatLeft(int oldId, int newOwner) {
        if (MainMenu.currentTicket.imageCol == oldId) {
            this.isSpectating = true;
            this.primaryButton = null;
        }
        for (int i = 0; i < this.players.size(); i++) {
            GameRecord p = (GameRecord) this.players.elementAt(i);
            if (!(p == null || p.playerId == -1 || p.playerId != oldId)) {
                p.playerId = -1;
                p.setName("");
                p.ready = false;
                break;
            }
        }
        setOwner(newOwner);
        refreshSeatState();
    }

    /**
     * Applies a new turn: stores who acts, what they may do, the amount to call and a fresh
     * deadline of time seconds. isWaiting is set, so the numeric countdown at the centre is hidden
     * while the timer bar under the acting seat keeps running.
     */
    public final void onTurnChanged(int nextPlayer, int[] actions, long callAmount, byte time) {
        this.turnSeat = nextPlayer;
        this.allowedActions = actions;
        this.callAmount = callAmount;
        this.delay = time;
        this.lastUpdate = System.currentTimeMillis() + (time * 1000);
        this.isWaiting = true;
    }

    /**
     * Writes new balances into timestamp for each record whose id appears in ids; entries of -1
     * are skipped and each record takes its first match. ids and amounts must be the same length.
     * Records are taken by their index in players for the first five places.
     */
    public final void updatePlayerMoney(int[] ids, int[] amounts) {
        for (int i = 0; i < this.seatOrder.length; i++) {
            GameRecord p = (GameRecord) this.players.elementAt(i);
            if (!(p == null || p.playerId == -1)) {
                for (int j = 0; j < ids.length; j++) {
                    if (ids[j] != -1 && p.playerId == ids[j]) {
                        p.timestamp = amounts[j];
                        break;
                    }
                }
            }
        }
    }

    /**
     * Asks for a doubling amount with the allowed range appended to the prompt, so min 10 and max
     * 200 add (10-200); btnDoubleConfirm then reads and sends the entry.
     */
    public final void showDoubleDialog(int min, int max) {
        Dialog.showProgress(new StringBuffer().append(LocaleStrings.getString(240)).append("(").append(min).append("-").append(max).append(")").toString(),
                this.btnDoubleConfirm, Command2.cancelCommand, 1);
    }

    /**
     * Stores the new bet as both minBet and betMoney. A chip count of 0 or less leaves the
     * ticket's money unchanged.
     */
    public final void onBetUpdated(int newBet, long newChips) {
        this.minBet = newBet;
        this.betMoney = newBet;
        if (newChips > 0) {
            MainMenu.currentTicket.setMoney(newChips);
        }
    }

    /**
     * Shows the server's info in an input dialog prefilled with newMinBet, answered by
     * btnCallConfirm or btnStandUp, and keeps code for btnStandUp. Each seated record whose id is
     * in uIds takes the matching card list by reference, and a non-empty list marks the round
     * active through canLeave. uIds and uCards must be parallel.
     */
    public final void onPlayerActions(int newMinBet, String info, byte code, int[] uIds, Vector uCards) {
        this.resultCode = code;
        InputDialog dialog = Dialog.showProgress(info, this.btnCallConfirm, this.btnStandUp, 1);
        dialog.inputField.setText(new StringBuffer().append(newMinBet).append("").toString());
        for (int i = 0; i < this.seatOrder.length; i++) {
            GameRecord p = (GameRecord) this.players.elementAt(i);
            if (!(p == null || p.playerId == -1)) {
                for (int j = 0; j < uIds.length; j++) {
                    if (p.playerId == uIds[j]) {
                        p.cards = (Vector) uCards.elementAt(j);
                        if (p.cards.size() > 0) {
                            this.canLeave = true;
                            break;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Same per-seat update as onPlayerActions, also copying each player's starts flag into
     * selected. When the round is active on a touch device, the ready control's focus is reset.
     */
    public final void onSeatsUpdate(int[] uIds, boolean[] starts, Vector uCards) {
        for (int i = 0; i < this.seatOrder.length; i++) {
            GameRecord p = (GameRecord) this.players.elementAt(i);
            if (!(p == null || p.playerId == -1)) {
                for (int j = 0; j < uIds.length; j++) {
                    if (p.playerId == uIds[j]) {
                        p.selected = starts[j];
                        p.cards = (Vector) uCards.elementAt(j);
                        if (p.cards.size() > 0) {
                            this.canLeave = true;
                            break;
                        }
                        break;
                    }
                }
            }
        }
        if (this.canLeave && this.hasPointerEvents) {
            resetFocusBtReady();
        }
    }

    /**
     * Per-frame logic. While a deadline is set, startTime follows the clock, and once it passes
     * the deadline lastUpdate becomes 0, which stops the countdown and timer bar. During a round
     * the soft buttons are chosen below, then pending bubbles are stepped.
     */
    public final void update() {
        super.update();
        if (this.lastUpdate != 0) {
            this.startTime = System.currentTimeMillis();
            if (this.startTime > this.lastUpdate) {
                this.lastUpdate = 0;
            }
        }
        // Scans the records: on finding the local player on turn, with the round still open and
        // nothing dealing, it offers btnAllInAction, which opens the action menu, and
        // btnMenuCancel, which sends code 5, and stops. Every other record clears both buttons
        // unless isDealing, so the fallback button set after a round result survives.
        if (this.canLeave) {
            int i = 0;
            while (i < this.players.size()) {
                GameRecord p = (GameRecord) this.players.elementAt(i);
                if (p == null || p.playerId == -1 || p.playerId != this.turnSeat || p.playerId != MainMenu.currentTicket.imageCol || this.roundFinished || this.isDealing) {
                    if (!this.isDealing) {
                        this.primaryButton = null;
                        this.secondaryButton = null;
                    }
                    i++;
                } else {
                    this.primaryButton = this.btnAllInAction;
                    this.secondaryButton = this.btnMenuCancel;
                    break;
                }
            }
        }
        for (int i2 = 0; i2 < TipBubble.pendingBubbles.size(); i2++) {
            ((TipBubble) TipBubble.pendingBubbles.elementAt(i2)).update();
        }
    }

    /**
     * Records a player's action: stores who acted and the message, and writes playerMoney into
     * that player's balance. Action 5 marks the player selected and sets every card value to -1,
     * with no bubble. Any other action shows the message beside the player, and action 2 first
     * drops the pending bubbles.
     */
    public final void onActionUpdate(int seat, int playerMoney, String msg, byte action) {
        this.actingSeat = seat;
        this.currentMessage = msg;
        int i = 0;
        while (i < this.players.size()) {
            GameRecord pitem = (GameRecord) this.players.elementAt(i);
            if (pitem.playerId == -1 || pitem.playerId != seat) {
                i++;
            } else {
                pitem.timestamp = playerMoney;
                break;
            }
        }
        if (action == (byte) 5) {
            i = 0;
            while (i < this.players.size()) {
                GameRecord p = (GameRecord) this.players.elementAt(i);
                if (!(p.playerId == -1 || p.playerId != seat)) {
                    p.selected = true;
                    for (int j = 0; j < p.cards.size(); j++) {
                        ((Card) p.cards.elementAt(j)).value = (byte) -1;
                    }
                }
                i++;
            }
            return;
        }
        if (action == (byte) 2) {
            TipBubble.pendingBubbles.removeAllElements();
        }
        showSeatMessage(this.actingSeat, msg, true);
    }

    public final void setPotAmount(long amount) {
        this.potAmount = amount;
    }

    /**
     * Adds one dealt card per listed player, already revealed; the local player's card goes into
     * playerHands and everyone else's into their own record. The last action bubble is redrawn
     * first without charts. A player listed twice gets only the first face, because the inner loop
     * stops on a match.
     */
    public final void onCardsDealt(int[] uIds, byte[] faces) {
        showSeatMessage(this.actingSeat, this.currentMessage, false);
        int k;
        int j;
        for (k = 0; k < this.seatOrder.length; k++) {
            GameRecord p = (GameRecord) this.players.elementAt(this.seatOrder[k]);
            if (!(p == null || p.playerId == -1)) {
                j = 0;
                while (j < uIds.length) {
                    if (uIds[j] == p.playerId) {
                        Card card = new Card(faces[j], (byte) 6);
                        card.revealed = true;
                        if (uIds[j] == MainMenu.currentTicket.imageCol) {
                            this.playerHands.addElement(card);
                            break;
                        }
                        p.cards.addElement(card);
                        break;
                    }
                    j++;
                }
            }
        }
    }

    /**
     * Closes a round. The pot is hidden, the local hand is revealed only when the local player
     * won, and each listed seat's balance changes by change[i] while its label becomes info[i].
     * When timeup is 0 or less the current cards are set unrevealed; otherwise each hand is
     * replaced by the result cards, the winner's are set revealed, and info[i] appears in a bubble
     * by that seat.
     */
    public final void onRoundResult(int winnerSeat2, int[] ids, long[] change, String[] info, Vector cards, byte timeup) {
        int i;
        this.potAmount = -1;
        showSeatMessage(this.actingSeat, this.currentMessage, false);
        this.winnerSeat = winnerSeat2;
        if (this.playerHands != null) {
            for (i = 0; i < this.playerHands.size(); i++) {
                ((Card) this.playerHands.elementAt(i)).revealed = MainMenu.currentTicket.imageCol == winnerSeat2;
            }
        }
        for (int k = 0; k < this.seatOrder.length; k++) {
            GameRecord r = (GameRecord) this.players.elementAt(this.seatOrder[k]);
            if (!(r == null || r.playerId == -1)) {
                for (i = 0; i < ids.length; i++) {
                    if (ids[i] != -1 && r.playerId == ids[i]) {
                        r.timestamp += change[i];
                        r.label = info[i];
                        if (timeup <= (byte) 0) {
                            for (int jj = 0; jj < r.cards.size(); jj++) {
                                ((Card) r.cards.elementAt(jj)).revealed = false;
                            }
                            break;
                        }
                        r.cards.removeAllElements();
                        r.cards = (Vector) cards.elementAt(i);
                        this.currentMessage = info[i];
                        if (r.playerId == winnerSeat2) {
                            for (int j = 0; j < r.cards.size(); j++) {
                                ((Card) r.cards.elementAt(j)).revealed = true;
                            }
                        }
                        TipBubble info2 = new TipBubble();
                        info2.setText2(info[i]);
                        info2.show(80, mapSlotIndex(findSeatSlot(ids[i])));
                        TipBubble.pendingBubbles.removeAllElements();
                        break;
                    }
                }
            }
        }
        // The timer stops, roundFinished makes paintChildren hide the timer bar and draw
        // unrevealed cards in state 2, and isDealing stops update from clearing the fallback
        // button given to a seated player.
        this.lastUpdate = 0;
        this.statusText = "";
        this.roundFinished = true;
        this.turnSeat = -1;
        this.isDealing = true;
        if (!this.isSpectating) {
            this.primaryButton = this.fallbackButton;
            this.secondaryButton = null;
        }
    }

    /**
     * Reacts only when the local player is kicked: closes any open menu and shows a notice whose
     * only button is btnExit.
     */
    public final void onSeatKicked(int m) {
        if (m == MainMenu.currentTicket.imageCol) {
            if (this.activeMenu != null) {
                hideMenu();
            }
            Dialog.showDialog3(LocaleStrings.getString(62), null, this.btnExit, null);
        }
    }

    // Moves the dealt cards one at a time from the table centre towards each seat.
    private void animateChips() {
        // Only the card at index movedCount moves, and its target slot is moveOrder[animStep %
        // length], so targets cycle round the occupied seats; with moveOrder [0, 2, 3] and six
        // cards they are 0, 2, 3, 0, 2, 3. Each frame the card steps moveStep pixels per axis
        // until it reaches or passes its row or column, then snaps to the seat and the next card
        // starts. When all are placed isAnimating turns off, which lets paintChildren draw the
        // hands.
        if (this.movedCount >= this.seatCount) {
            this.isAnimating = false;
            return;
        }
        // Every card, moving or already placed, is given state 0 each frame.
        for (int i = 0; i < this.seatCount; i++) {
            Card chip = (Card) this.dealtChips.elementAt(i);
            if (i == this.movedCount) {
                // The direction depends on the target slot: slot 0 moves straight down, slots 1
                // and 4 move down and sideways, slots 2 and 3 move up and sideways.
                switch (this.moveOrder[this.animStep % this.moveOrder.length]) {
                    case 0:
                        if (chip.y < lowerRowY) {
                            chip.x = AppDisplay.centerX;
                            chip.y += this.moveStep;
                            break;
                        }
                        this.movedCount++;
                        this.animStep++;
                        chip.x = AppDisplay.centerX;
                        chip.y = lowerRowY;
                        break;
                    case 1:
                        if (chip.y < upperRowY) {
                            chip.y += this.moveStep;
                            chip.x -= this.moveStep;
                            break;
                        }
                        this.movedCount++;
                        this.animStep++;
                        chip.y = upperRowY;
                        chip.x = slotWidth;
                        break;
                    case 2:
                        if (chip.x > slotWidth) {
                            chip.x -= this.moveStep;
                            chip.y -= this.moveStep;
                            break;
                        }
                        this.movedCount++;
                        this.animStep++;
                        chip.x = slotWidth;
                        chip.y = bottomRowY;
                        break;
                    case 3:
                        if (chip.x < AppDisplay.screenWidth - slotWidth) {
                            chip.y -= this.moveStep;
                            chip.x += this.moveStep;
                            break;
                        }
                        this.movedCount++;
                        this.animStep++;
                        chip.y = bottomRowY;
                        chip.x = AppDisplay.screenWidth - slotWidth;
                        break;
                    case 4:
                        if (chip.y < upperRowY) {
                            chip.y += this.moveStep;
                            chip.x += this.moveStep;
                            break;
                        }
                        this.movedCount++;
                        this.animStep++;
                        chip.y = upperRowY;
                        chip.x = AppDisplay.screenWidth - slotWidth;
                        break;
                    default:
                        break;
                }
            }
            chip.setState(0);
        }
    }

    /**
     * Opens the raise input prefilled with minBet; btnRaiseConfirm checks the entry.
     */
    private void showRaiseDialog(String prompt) {
        InputDialog dialog = Dialog.showProgress(prompt, this.btnRaiseConfirm, Command2.cancelCommand, 1);
        dialog.inputField.setText(new StringBuffer().append(this.minBet).append("").toString());
    }

    /**
     * Opens the bet input prefilled with the smaller of callAmount and the local balance. With
     * callAmount 100 and balance 500 the field shows 100 and the default prompt ends (100/500);
     * with balance 60 it shows 60 and ends (60). An empty prompt selects that default text; any
     * other prompt is shown as given.
     */
    private void showBetDialog(String prompt) {
        long betValue;
        String displayBet;
        long myBet = getPlayerBet(MainMenu.currentTicket.imageCol);
        long targetBet = this.callAmount;
        if (targetBet < myBet) {
            displayBet = new StringBuffer().append("(").append(targetBet).append("/").append(myBet).append(")").toString();
            betValue = targetBet;
        } else {
            displayBet = new StringBuffer().append("(").append(myBet).append(")").toString();
            betValue = myBet;
        }
        if (prompt.equals("")) {
            prompt = new StringBuffer().append(LocaleStrings.getString(497)).append(displayBet).toString();
        }
        InputDialog dialog = Dialog.showProgress(prompt, this.btnBetConfirm, Command2.cancelCommand, 1);
        dialog.inputField.setText(new StringBuffer().append(betValue).append("").toString());
    }

    /**
     * Returns the balance stored in timestamp for the seated player with this id, or -1 if none of
     * the five slots holds that player.
     */
    private long getPlayerBet(int id) {
        for (int i = 0; i < this.seatOrder.length; i++) {
            GameRecord p = (GameRecord) this.players.elementAt(this.seatOrder[i]);
            if (p.playerId != -1 && p.playerId == id) {
                return p.timestamp;
            }
        }
        return -1;
    }

    /**
     * Returns the screen slot 0 to 4 of the seated player with this id, or -1 if absent; slot 0 is
     * the local player's.
     */
    private int findSeatSlot(int id) {
        for (int i = 0; i < this.seatOrder.length; i++) {
            GameRecord p = (GameRecord) this.players.elementAt(this.seatOrder[i]);
            if (p.playerId != -1 && p.playerId == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Draws the table each frame. Seats are painted from slot 4 down to slot 0: cards during an
     * active round once the deal animation has finished, then countdown and pot, then avatar,
     * name, balance, timer bar and winner badge. After the seats come the moving deal cards, the
     * between-rounds bet caption, the base class children and finally the pending bubbles on top.
     */
    public final void paintChildren() {
        String countDown;
        int timeLeft2;
        for (int i = this.seatOrder.length - 1; i >= 0; i--) {
            GameRecord p = (GameRecord) this.players.elementAt(this.seatOrder[i]);
            if (p != null) {
                // Cards are shown only during a round, after the deal animation, for seated
                // players whose isRead flag is clear.
                if (this.canLeave && !this.isAnimating && p.playerId != -1 && !p.isRead) {
                    if (p.cards != null) {
                        switch (i) {
                            case 0:
                                if (MainMenu.currentTicket.imageCol == p.playerId) {
                                    // Centres the local hand: mirror is half its span, so two
                                    // cards give (2 - 1) * 26 / 2 = 13 and sit at centerX - 13 and
                                    // centerX + 13.
                                    int mirror = (this.playerHands.size() - 1) * 26 >> 1;
                                    for (int j = 0; j < this.playerHands.size(); j++) {
                                        // Painting works on new Card copies, so the stored cards'
                                        // positions and states are not changed here.
                                        Card c = new Card(((Card) this.playerHands.elementAt(j)).value, (byte) 6);
                                        c.revealed = ((Card) this.playerHands.elementAt(j)).revealed;
                                        c.x = AppDisplay.centerX - mirror + slotWidth * j;
                                        c.y = lowerRowY;
                                        // Unrevealed cards get state 2 and revealed ones state 0;
                                        // after the round a revealed card is also lifted 10
                                        // pixels.
                                        if (!c.revealed && !this.roundFinished) {
                                            c.setState(2);
                                        } else if (c.revealed && !this.roundFinished) {
                                            c.setState(0);
                                        } else if (c.revealed && this.roundFinished) {
                                            c.y = lowerRowY - 10;
                                            c.setState(0);
                                        } else if (!c.revealed && this.roundFinished) {
                                            c.setState(2);
                                        }
                                    }
                                } else {
                                    // When slot 0 is not the local player, that record's own cards
                                    // are drawn fanned right from centerX in half-slot steps, at
                                    // offsets 0 and 13 for two cards.
                                    for (int j = 0; j < p.cards.size(); j++) {
                                        Card bc = new Card(((Card) p.cards.elementAt(j)).value, (byte) 6);
                                        bc.revealed = ((Card) p.cards.elementAt(j)).revealed;
                                        bc.x = AppDisplay.centerX + (slotWidth * j >> 1);
                                        bc.y = lowerRowY;
                                        if (!bc.revealed && this.roundFinished) {
                                            bc.setState(2);
                                        } else {
                                            bc.setState(0);
                                        }
                                    }
                                }
                                if (p.selected) {
                                    AppDisplay.graphics.drawImage(Resources.selectedMarker, AppDisplay.centerX + PaintUtil.margin, lowerRowY + PaintUtil.margin, 3);
                                }
                                break;
                            case 1:
                                // Side and top seats fan cards at half a slot, 13 pixels apart;
                                // only unrevealed cards after the round use state 2.
                                for (int j = 0; j < p.cards.size(); j++) {
                                    Card lc = new Card(((Card) p.cards.elementAt(j)).value, (byte) 6);
                                    lc.revealed = ((Card) p.cards.elementAt(j)).revealed;
                                    lc.x = PaintUtil.margin + (slotWidth >> 1) + (slotWidth * j >> 1);
                                    lc.y = upperRowY;
                                    if (!lc.revealed && this.roundFinished) {
                                        lc.setState(2);
                                    } else {
                                        lc.setState(0);
                                    }
                                }
                                if (p.selected) {
                                    AppDisplay.graphics.drawImage(Resources.selectedMarker, PaintUtil.margin + slotWidth >> 1, upperRowY + PaintUtil.margin, 6);
                                }
                                break;
                            case 2:
                                for (int j = 0; j < p.cards.size(); j++) {
                                    Card tc = new Card(((Card) p.cards.elementAt(j)).value, (byte) 6);
                                    tc.revealed = ((Card) p.cards.elementAt(j)).revealed;
                                    tc.x = PaintUtil.margin + (slotWidth >> 1) + (slotWidth * j >> 1);
                                    tc.y = bottomRowY + 10;
                                    if (!tc.revealed && this.roundFinished) {
                                        tc.setState(2);
                                    } else {
                                        tc.setState(0);
                                    }
                                }
                                if (p.selected) {
                                    AppDisplay.graphics.drawImage(Resources.selectedMarker, PaintUtil.margin + slotWidth >> 1, bottomRowY + PaintUtil.margin, 20);
                                }
                                break;
                            case 3:
                                // Right-hand seats iterate from the last card down and draw
                                // leftwards from the right margin, so card 0 is drawn last, at the
                                // rightmost position.
                                for (int j = p.cards.size() - 1; j >= 0; j--) {
                                    Card rc = new Card(((Card) p.cards.elementAt(j)).value, (byte) 6);
                                    rc.revealed = ((Card) p.cards.elementAt(j)).revealed;
                                    rc.x = AppDisplay.screenWidth - PaintUtil.margin - (slotWidth >> 1) - (slotWidth * j >> 1);
                                    rc.y = bottomRowY + 10;
                                    if (!rc.revealed && this.roundFinished) {
                                        rc.setState(2);
                                    } else {
                                        rc.setState(0);
                                    }
                                }
                                if (p.selected) {
                                    AppDisplay.graphics.drawImage(Resources.selectedMarker, AppDisplay.screenWidth - PaintUtil.margin - (slotWidth >> 1), bottomRowY + PaintUtil.margin, 24);
                                }
                                break;
                            case 4:
                                for (int j = p.cards.size() - 1; j >= 0; j--) {
                                    Card rbc = new Card(((Card) p.cards.elementAt(j)).value, (byte) 6);
                                    rbc.revealed = ((Card) p.cards.elementAt(j)).revealed;
                                    rbc.x = AppDisplay.screenWidth - PaintUtil.margin - (slotWidth >> 1) - (slotWidth * j >> 1);
                                    rbc.y = upperRowY;
                                    if (!rbc.revealed && this.roundFinished) {
                                        rbc.setState(2);
                                    } else {
                                        rbc.setState(0);
                                    }
                                    if (p.selected) {
                                        AppDisplay.graphics.drawImage(Resources.selectedMarker, AppDisplay.screenWidth - PaintUtil.margin - (slotWidth >> 1), upperRowY + PaintUtil.margin, 10);
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
                // Countdown and pot are recomputed for every painted seat; removeAllEffect before
                // addEffect keeps a single pot effect on screen.
                countDown = "";
                timeLeft2 = 0;
                if (this.canLeave) {
                    if (this.lastUpdate != 0) {
                        // Whole seconds left, truncated, carried as a string and parsed back
                        // below.
                        long timeLeft = (this.lastUpdate - this.startTime) / 1000;
                        countDown = new StringBuffer().append(countDown).append(timeLeft).toString();
                    }
                    if (!countDown.equals("")) {
                        // Scales the seconds left onto the bar width over 30 seconds: 15 seconds
                        // gives 45 * 15 / 30 = 22 pixels.
                        timeLeft2 = (this.maxBarWidth * Integer.parseInt(countDown)) / 30;
                        if (!this.isWaiting) {
                            Resources.getTimerFont().draw(AppDisplay.graphics, new StringBuffer().append(countDown).append("").toString(), AppDisplay.centerX, AppDisplay.centerY - 30, 17);
                        }
                    }
                    if (!(this.potAmount == -1 || this.potAmount == 0)) {
                        BaseScreen.removeAllEffect();
                        BaseScreen.addEffect(new MoveEffect(AppDisplay.centerX, AppDisplay.centerY - 10, Formatter.formatCount(this.potAmount), 0));
                    }
                }
                if (p.playerId != -1) {
                    Image av = Resources.getAvatar(p.playerId, p.avatarType);
                    // Seat details by slot. Avatars and badges appear only between rounds, and the
                    // owner badge takes precedence over the ready badge.
                    switch (i) {
                        case 0:
                            if (!this.statusText.equals("")) {
                                Resources.statusFont.draw(AppDisplay.graphics, this.statusText, AppDisplay.centerX, AppDisplay.screenHeight - PaintUtil.headerHeight - 40 - 3 * PaintUtil.margin, 3);
                            }
                            if (!this.canLeave && av != null) {
                                AppDisplay.graphics.drawImage(av, AppDisplay.centerX,
                                        AppDisplay.screenHeight - PaintUtil.headerHeight
                                        - (av.getHeight() > 15 ? av.getHeight() / 2 + 2 * PaintUtil.margin : 20 + 2 * PaintUtil.margin),
                                        3);
                                if (p.playerId == this.ownerId) {
                                    AppDisplay.graphics.drawImage(Resources.dealerBadge, AppDisplay.centerX - Resources.dealerBadge.getWidth() - PaintUtil.margin, AppDisplay.screenHeight - PaintUtil.headerHeight - 20 - 2 * PaintUtil.margin, 3);
                                } else if (p.ready) {
                                    AppDisplay.graphics.drawImage(Resources.readyBadge, AppDisplay.centerX - Resources.readyBadge.getWidth() - PaintUtil.margin, AppDisplay.screenHeight - PaintUtil.headerHeight - 20 - 2 * PaintUtil.margin, 3);
                                }
                            }
                            // The acting player's name blinks.
                            if (this.turnSeat != p.playerId || this.turnSeat == p.playerId && AppDisplay.frameCounter % 20 <= 15) {
                                Resources.nameFont.draw(AppDisplay.graphics, p.name, AppDisplay.centerX, AppDisplay.screenHeight - PaintUtil.headerHeight - 40 - Resources.nameFont.getHeight() - 2 * PaintUtil.margin, 17);
                            }
                            Resources.infoFont.draw(AppDisplay.graphics, p.describe(), AppDisplay.centerX, AppDisplay.screenHeight - PaintUtil.headerHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * PaintUtil.margin, 17);
                            // The timer bar draws a full-width background, then a filled part
                            // timeLeft2 pixels wide whose colour changes once it is above half the
                            // width (more than 22) and above a fifth (more than 9).
                            if (this.turnSeat == p.playerId && this.canLeave && !p.isRead && !this.roundFinished) {
                                AppDisplay.graphics.setColor(16316367);
                                AppDisplay.graphics.fillRoundRect(AppDisplay.centerX - (this.maxBarWidth >> 1), AppDisplay.screenHeight - PaintUtil.headerHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * PaintUtil.margin - 8, this.maxBarWidth, 8, 4, 4);
                                if (timeLeft2 > this.maxBarWidth / 2) {
                                    AppDisplay.graphics.setColor(4895047);
                                } else if (timeLeft2 > this.maxBarWidth / 5) {
                                    AppDisplay.graphics.setColor(16568841);
                                } else {
                                    AppDisplay.graphics.setColor(15023672);
                                }
                                AppDisplay.graphics.fillRoundRect(AppDisplay.centerX - (this.maxBarWidth >> 1), AppDisplay.screenHeight - PaintUtil.headerHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * PaintUtil.margin - 8, timeLeft2, 8, 4, 4);
                            }
                            if (this.winnerSeat == p.playerId) {
                                AppDisplay.graphics.drawImage(Resources.winnerBadge, AppDisplay.centerX, AppDisplay.screenHeight - PaintUtil.headerHeight - 40 - 2 * Resources.nameFont.getHeight() - 2 * PaintUtil.margin, 33);
                            }
                            break;
                        case 1:
                            if (!this.canLeave && av != null) {
                                AppDisplay.graphics.drawImage(av, 4, AppDisplay.centerY - (av.getHeight() >> 1) - 2 * PaintUtil.margin, 6);
                                if (p.playerId == this.ownerId) {
                                    AppDisplay.graphics.drawImage(Resources.dealerBadge, 40, AppDisplay.centerY - (av.getHeight() >> 1) - PaintUtil.margin, 6);
                                } else if (p.ready) {
                                    AppDisplay.graphics.drawImage(Resources.readyBadge, 40, AppDisplay.centerY - (av.getHeight() >> 1) - PaintUtil.margin, 6);
                                }
                            }
                            // Same blink rule as slot 0: the acting player's name is drawn when
                            // frameCounter % 20 is 0 to 15, 16 frames of every 20.
                            if (this.turnSeat != p.playerId || this.turnSeat == p.playerId && AppDisplay.frameCounter % 20 <= 15) {
                                Resources.nameFont.draw(AppDisplay.graphics, p.name, 4, AppDisplay.centerY - 2 * PaintUtil.margin, 6);
                            }
                            Resources.infoFont.draw(AppDisplay.graphics, p.describe(), 4, AppDisplay.centerY + Resources.nameFont.getHeight() - 2 * PaintUtil.margin, 6);
                            if (this.turnSeat == p.playerId && this.canLeave && !p.isRead && !this.roundFinished) {
                                AppDisplay.graphics.setColor(16316367);
                                AppDisplay.graphics.fillRoundRect(4, AppDisplay.centerY + 2 * Resources.nameFont.getHeight() + PaintUtil.margin - 8, this.maxBarWidth, 8, 4, 4);
                                if (timeLeft2 > this.maxBarWidth / 2) {
                                    AppDisplay.graphics.setColor(4895047);
                                } else if (timeLeft2 > this.maxBarWidth / 5) {
                                    AppDisplay.graphics.setColor(16568841);
                                } else {
                                    AppDisplay.graphics.setColor(15023672);
                                }
                                AppDisplay.graphics.fillRoundRect(4, AppDisplay.centerY + 2 * Resources.nameFont.getHeight() + PaintUtil.margin - 8, timeLeft2, 8, 4, 4);
                            }
                            if (this.winnerSeat == p.playerId) {
                                AppDisplay.graphics.drawImage(Resources.winnerBadge, 4, AppDisplay.centerY - 40 - Resources.nameFont.getHeight(), 6);
                            }
                            break;
                        case 2:
                            if (!this.canLeave && av != null) {
                                AppDisplay.graphics.drawImage(av, 4, 1 + PaintUtil.margin, 20);
                                if (p.playerId == this.ownerId) {
                                    AppDisplay.graphics.drawImage(Resources.dealerBadge, 40, 1 + PaintUtil.margin + 40 >> 1, 20);
                                } else if (p.ready) {
                                    AppDisplay.graphics.drawImage(Resources.readyBadge, 40, 1 + PaintUtil.margin + 40 >> 1, 20);
                                }
                            }
                            if (this.turnSeat != p.playerId || this.turnSeat == p.playerId && AppDisplay.frameCounter % 20 <= 15) {
                                Resources.nameFont.draw(AppDisplay.graphics, p.name, 4, 41 + PaintUtil.margin, 20);
                            }
                            Resources.infoFont.draw(AppDisplay.graphics, p.describe(), 4, 40 + Resources.nameFont.getHeight() + 1 + PaintUtil.margin, 20);
                            if (this.turnSeat == p.playerId && this.canLeave && !p.isRead && !this.roundFinished) {
                                AppDisplay.graphics.setColor(16316367);
                                AppDisplay.graphics.fillRoundRect(4, 40 + 2 * Resources.nameFont.getHeight() + 1 + PaintUtil.margin, this.maxBarWidth, 8, 4, 4);
                                if (timeLeft2 > this.maxBarWidth / 2) {
                                    AppDisplay.graphics.setColor(4895047);
                                } else if (timeLeft2 > this.maxBarWidth / 5) {
                                    AppDisplay.graphics.setColor(16568841);
                                } else {
                                    AppDisplay.graphics.setColor(15023672);
                                }
                                AppDisplay.graphics.fillRoundRect(4, 40 + 2 * Resources.nameFont.getHeight() + 1 + PaintUtil.margin, timeLeft2, 8, 4, 4);
                            }
                            if (this.winnerSeat == p.playerId) {
                                AppDisplay.graphics.drawImage(Resources.winnerBadge, 4, 40 + 2 * Resources.nameFont.getHeight() + PaintUtil.margin + 1, 20);
                            }
                            break;
                        case 3:
                            if (!this.canLeave && av != null) {
                                AppDisplay.graphics.drawImage(av, AppDisplay.screenWidth - 4, PaintUtil.margin + 1, 24);
                                if (p.playerId == this.ownerId) {
                                    AppDisplay.graphics.drawImage(Resources.dealerBadge, AppDisplay.screenWidth - 4 - 36, 1 + PaintUtil.margin + 40 >> 1, 24);
                                } else if (p.ready) {
                                    AppDisplay.graphics.drawImage(Resources.readyBadge, AppDisplay.screenWidth - 4 - 36, 1 + PaintUtil.margin + 40 >> 1, 24);
                                }
                            }
                            if (this.turnSeat != p.playerId || this.turnSeat == p.playerId && AppDisplay.frameCounter % 20 <= 15) {
                                Resources.nameFont.draw(AppDisplay.graphics, p.name, AppDisplay.screenWidth - 4, 40 + PaintUtil.margin + 1, 24);
                            }
                            Resources.infoFont.draw(AppDisplay.graphics, p.describe(), AppDisplay.screenWidth - 4, 40 + Resources.nameFont.getHeight() + PaintUtil.margin + 1, 24);
                            if (this.turnSeat == p.playerId && this.canLeave && !p.isRead && !this.roundFinished) {
                                AppDisplay.graphics.setColor(16316367);
                                AppDisplay.graphics.fillRoundRect(AppDisplay.screenWidth - 4 - this.maxBarWidth, 40 + 2 * Resources.nameFont.getHeight() + PaintUtil.margin + 1, this.maxBarWidth, 8, 4, 4);
                                if (timeLeft2 > this.maxBarWidth / 2) {
                                    AppDisplay.graphics.setColor(4895047);
                                } else if (timeLeft2 > this.maxBarWidth / 5) {
                                    AppDisplay.graphics.setColor(16568841);
                                } else {
                                    AppDisplay.graphics.setColor(15023672);
                                }
                                AppDisplay.graphics.fillRoundRect(AppDisplay.screenWidth - 4 - this.maxBarWidth, 40 + 2 * Resources.nameFont.getHeight() + PaintUtil.margin + 1, timeLeft2, 8, 4, 4);
                            }
                            if (this.winnerSeat == p.playerId) {
                                AppDisplay.graphics.drawImage(Resources.winnerBadge, AppDisplay.screenWidth - 4, 40 + 2 * Resources.nameFont.getHeight() + PaintUtil.margin + 1, 24);
                            }
                            break;
                        case 4:
                            if (!this.canLeave && av != null) {
                                AppDisplay.graphics.drawImage(av, AppDisplay.screenWidth - 4, AppDisplay.centerY - (av.getHeight() >> 1) - 2 * PaintUtil.margin, 10);
                                if (p.playerId == this.ownerId) {
                                    AppDisplay.graphics.drawImage(Resources.dealerBadge, AppDisplay.screenWidth - 4 - 36, AppDisplay.centerY - (av.getHeight() >> 1) - 2 * PaintUtil.margin, 10);
                                } else if (p.ready) {
                                    AppDisplay.graphics.drawImage(Resources.readyBadge, AppDisplay.screenWidth - 4 - 36, AppDisplay.centerY - (av.getHeight() >> 1) - 2 * PaintUtil.margin, 10);
                                }
                            }
                            if (this.turnSeat != p.playerId || this.turnSeat == p.playerId && AppDisplay.frameCounter % 20 <= 15) {
                                Resources.nameFont.draw(AppDisplay.graphics, p.name, AppDisplay.screenWidth - 4, AppDisplay.centerY - 2 * PaintUtil.margin, 10);
                            }
                            Resources.infoFont.draw(AppDisplay.graphics, p.describe(), AppDisplay.screenWidth - 4, AppDisplay.centerY + Resources.nameFont.getHeight() - 2 * PaintUtil.margin, 10);
                            if (this.turnSeat == p.playerId && this.canLeave && !p.isRead && !this.roundFinished) {
                                AppDisplay.graphics.setColor(16316367);
                                AppDisplay.graphics.fillRoundRect(AppDisplay.screenWidth - 4 - this.maxBarWidth, AppDisplay.centerY + 2 * Resources.nameFont.getHeight() + PaintUtil.margin - 8, this.maxBarWidth, 8, 4, 4);
                                if (timeLeft2 > this.maxBarWidth / 2) {
                                    AppDisplay.graphics.setColor(4895047);
                                } else if (timeLeft2 > this.maxBarWidth / 5) {
                                    AppDisplay.graphics.setColor(16568841);
                                } else {
                                    AppDisplay.graphics.setColor(15023672);
                                }
                                AppDisplay.graphics.fillRoundRect(AppDisplay.screenWidth - 4 - this.maxBarWidth, AppDisplay.centerY + 2 * Resources.nameFont.getHeight() + PaintUtil.margin - 8, timeLeft2, 8, 4, 4);
                            }
                            if (this.winnerSeat == p.playerId) {
                                AppDisplay.graphics.drawImage(Resources.winnerBadge, AppDisplay.screenWidth - 4, AppDisplay.centerY - 40 - Resources.nameFont.getHeight(), 10);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // Cards in flight are drawn after the seats so they pass over them.
        if (this.isAnimating) {
            animateChips();
        }
        // Between rounds the table bet is shown near the centre.
        if (!this.canLeave) {
            Resources.nameFont.draw(AppDisplay.graphics, new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(LocaleStrings.getString(60)).append(Formatter.formatCount((long) this.betMoney)).toString()).append(" ").toString()).append(LocaleStrings.getString(395)).toString(), AppDisplay.centerX, AppDisplay.centerY - 15, 17);
        }
        super.paintChildren();
        // Bubbles are painted last so they sit above everything else.
        for (int i = 0; i < TipBubble.pendingBubbles.size(); i++) {
            ((TipBubble) TipBubble.pendingBubbles.elementAt(i)).paint();
        }
    }

    /**
     * Reloads the resources on each show, including the extra set the constructor does not load;
     * onClosed releases all four groups.
     */
    public final void onShowed() {
        super.onShowed();
        Resources.loadBase();
        Resources.loadExtra();
        Resources.loadPanels();
        Resources.loadFonts();
    }

    public final void onClosed() {
        Resources.releaseBase();
        Resources.releaseExtra();
        Resources.releasePanels();
        Resources.releaseFonts();
    }

    /**
     * Routes menu and dialog buttons by id. Direct actions send their code with amount -1; the
     * input confirmations parse the field and return silently when it is not a number, leaving the
     * dialog open. Unknown ids go to the base class.
     */
    public final void actionPerformed(Object actionInfo) {
        Command2 cmd = (Command2) ((Object[]) actionInfo)[0];
        long bet;
        String info;
        switch (cmd.id) {
            // Id 90 opens the raise input, with a prompt that shows minBet and the local balance,
            // such as (50/300).
            case 90:
                bet = getPlayerBet(MainMenu.currentTicket.imageCol);
                showRaiseDialog(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(LocaleStrings.getString(498)).append("(").toString()).append(this.minBet).toString()).append("/").toString()).append(bet).toString()).append(")").toString());
                return;
            case 91:
                showBetDialog("");
                return;
            case 92:
                Network.sendAction(this.roomId, this.tableId, (byte) 3, -1);
                return;
            case 93:
                Network.sendAction(this.roomId, this.tableId, (byte) 6, -1);
                return;
            case 94:
                Network.sendAction(this.roomId, this.tableId, (byte) 5, -1);
                return;
            case 95:
                Network.sendAction(this.roomId, this.tableId, (byte) 4, -1);
                return;
            case 96:
                showActionMenu();
                return;
            case 97:
                // When another screen is on top it is closed before the exit notice, and the
                // server is then told the player left the room.
                if (!AppDisplay.isShowing(this)) {
                    ((BaseScreen) AppDisplay.getCurrentScreen()).close(null);
                }
                info = LocaleStrings.getString(143);
                Dialog.showError(info, false);
                Network.sendExit(this.roomId);
                return;
            // Raise entry: a value below minBet reopens the prompt with the minimum, so 30 with
            // minBet 50 is refused, while 80 hides the dialog and sends code 1 with 80.
            case 101:
                InputDialog raisePrompt = (InputDialog) BaseScreen.currentDialog;
                try {
                    int raiseAmount = Integer.parseInt(raisePrompt.inputField.getText());
                    if (raiseAmount < this.minBet) {
                        showRaiseDialog(new StringBuffer().append(LocaleStrings.getString(499)).append(this.minBet).toString());
                        return;
                    } else if (raiseAmount < 0) {
                        return;
                    } else {
                        ((BaseScreen) AppDisplay.getCurrentScreen()).hideDialog();
                        Network.sendAction(this.roomId, this.tableId, (byte) 1, raiseAmount);
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
            // A bet entry is refused only when it is below both callAmount and the balance. With
            // callAmount 100 and balance 60, 40 reopens the prompt showing the balance and 60 is
            // sent; with balance 500, 40 reopens it showing 100. An accepted amount is sent with
            // code 2.
            case 102:
                InputDialog betPrompt = (InputDialog) BaseScreen.currentDialog;
                try {
                    int betAmount = Integer.parseInt(betPrompt.inputField.getText());
                    bet = getPlayerBet(MainMenu.currentTicket.imageCol);
                    if (betAmount < this.callAmount) {
                        if (betAmount < bet) {
                            if (this.callAmount < bet) {
                                showBetDialog(new StringBuffer().append(LocaleStrings.getString(499)).append(this.callAmount).toString());
                                return;
                            } else {
                                showBetDialog(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(LocaleStrings.getString(497)).append("(").toString()).append(bet).toString()).append(")").toString());
                                return;
                            }
                        }
                    }
                    if (betAmount < 0) {
                        return;
                    } else {
                        ((BaseScreen) AppDisplay.getCurrentScreen()).hideDialog();
                        Network.sendAction(this.roomId, this.tableId, (byte) 2, betAmount);
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
            // The call and double entries reject only negative numbers before sending codes 36 and
            // 39.
            case 103:
                InputDialog callPrompt = (InputDialog) BaseScreen.currentDialog;
                try {
                    int callAmountInput = Integer.parseInt(callPrompt.inputField.getText());
                    if (callAmountInput < 0) {
                        return;
                    }
                    ((BaseScreen) AppDisplay.getCurrentScreen()).hideDialog();
                    Network.sendAction(this.roomId, this.tableId, (byte) 36, callAmountInput);
                    return;
                } catch (Exception e) {
                    return;
                }
            // After a result dialog with a positive code this button only closes it; otherwise it
            // starts the inherited leave request.
            case 104:
                if (this.resultCode > 0) {
                    ((BaseScreen) AppDisplay.getCurrentScreen()).hideDialog();
                    return;
                }
                onLeaveRequest();
                return;
            case 105:
                Network.sendAction(this.roomId, this.tableId, (byte) 19, -1);
                return;
            case 106:
                ((BaseScreen) AppDisplay.getCurrentScreen()).hideDialog();
                return;
            case 107:
                Network.sendAction(this.roomId, this.tableId, (byte) 30, -1);
                return;
            case 108:
                InputDialog doublePrompt = (InputDialog) BaseScreen.currentDialog;
                try {
                    int doubleAmount = Integer.parseInt(doublePrompt.inputField.getText());
                    if (doubleAmount < 0) {
                        return;
                    }
                    ((BaseScreen) AppDisplay.getCurrentScreen()).hideDialog();
                    Network.sendAction(this.roomId, this.tableId, (byte) 39, doubleAmount);
                    return;
                } catch (Exception e) {
                    return;
                }
            case 109:
                Network.sendAction(this.roomId, this.tableId, (byte) 41, -1);
                return;
            default:
                super.actionPerformed(actionInfo);
                return;
        }
    }

    /**
     * Builds the in-game menu from the count of occupied records. The owner between rounds also
     * gets btnMenu, btnKick when anyone else is seated, and btnGift. btnSitOut and btnLeave are
     * always added; btnBuzz needs a seated player with company.
     */
    protected final void onReplay() {
        int i;
        Vector cmds = new Vector();
        int count = 0;
        for (i = 0; i < this.players.size(); i++) {
            if (((GameRecord) this.players.elementAt(i)).playerId != -1) {
                count++;
            }
        }
        // A seated player with company gets btnLeaveGame, which sends 30. A spectator gets
        // btnStartGame, which sends 19, while a seat is free.
        if (!this.isSpectating && count > 1) {
            cmds.addElement(this.btnLeaveGame);
        } else if (this.isSpectating && count < this.seatOrder.length) {
            cmds.addElement(this.btnStartGame);
        }
        if (this.ownerId == MainMenu.currentTicket.imageCol && !this.canLeave) {
            cmds.addElement(this.btnMenu);
            if (count > 1) {
                cmds.addElement(this.btnKick);
            }
        }
        cmds.addElement(this.btnSitOut);
        if (!this.canLeave && this.ownerId == MainMenu.currentTicket.imageCol) {
            cmds.addElement(this.btnGift);
        }
        if (count > 1 && !this.isSpectating) {
            cmds.addElement(this.btnBuzz);
        }
        cmds.addElement(this.btnLeave);
        showMenu(cmds, 0);
    }

    /**
     * Menu with btnBack, which sends code 41, and the inherited transfer button.
     */
    protected final void showLeaveMenu() {
        Vector cmds = new Vector();
        cmds.addElement(this.btnBack);
        cmds.addElement(this.btnTransfer);
        showMenu(cmds, 0);
    }

    /**
     * Returns the table to the between-rounds state before sending code 13, so avatars, badges and
     * the bet caption are drawn again.
     */
    protected final void onRestart() {
        this.canLeave = false;
        this.roundFinished = false;
        this.winnerSeat = -1;
        this.potAmount = -1;
        refreshSeatState();
        Network.sendAction(this.roomId, this.tableId, (byte) 13, -1);
    }

    /**
     * Toggles the local ready flag on the server. Needs setPlayers to have found the local player,
     * since elementAt(-1) throws.
     */
    protected final void onSitOut() {
        Network.sendReady(this.roomId, this.tableId, !((Player2) this.players.elementAt(this.mySeatIndex)).ready);
    }

    protected final void refreshGiftLocations() {
    }

    /**
     * Spectators cannot send chat.
     */
    public final void onChat(String chatText) {
        if (!this.isSpectating) {
            super.onChat(chatText);
        }
    }

    public final void onSomeOneJoinBoard(int seatId, Player2 p) {
        addPlayer(seatId, (GameRecord) p);
    }

    /**
     * The owner is updated after removal so refreshSeatState sees the new owner.
     */
    public final void onSomeOneLeaveBoard(int playerId, int newOwner) {
        removePlayer(playerId);
        setOwner(newOwner);
        refreshSeatState();
    }

    public final void onSomeOneReady(int playerId, boolean isReady) {
        setReady(playerId, isReady);
        refreshSeatState();
    }

    public final int[] getGiftLocation(int giftIndex) {
        return null;
    }

    /**
     * Restores table state from a full snapshot. For an active game the round is reset through
     * showInviteMenu, which also replays the deal animation, then the deadline uses timeLimit on
     * the local turn, where the card dialog opens, or selectionTime otherwise. Allowed actions are
     * taken only when the local player is acting. Each seated record then copies balance, selected
     * flag and card values from the matching snapshot record, and a non-empty note appears in a
     * bubble.
     */
    public final void onRoundSync(boolean isTurn, boolean showMessage, String message, int[] actions, Vector myCards, int betAmount, long potAmount, Vector players, int selectionTime, boolean isActiveGame, int actingSeat, byte timeLimit) {
        int i;
        if (isActiveGame) {
            showInviteMenu();
            if (isTurn) {
                this.isWaiting = false;
                this.lastUpdate = System.currentTimeMillis() + (timeLimit * 1000);
                SelectionDialog dialog = new SelectionDialog(myCards, true, null);
                dialog.show(false);
            } else {
                this.isWaiting = true;
                this.lastUpdate = System.currentTimeMillis() + (selectionTime * 1000);
            }
            this.turnSeat = actingSeat;
            this.callAmount = (long) betAmount;
            this.minBet = this.betMoney;
            this.potAmount = potAmount;
            if (MainMenu.currentTicket.imageCol == actingSeat) {
                this.allowedActions = actions;
            }
            // statusText is replaced only when showMessage is false; otherwise the previous
            // caption stays.
            if (!showMessage) {
                this.statusText = message;
            }
        }
        for (i = 0; i < this.seatOrder.length; i++) {
            GameRecord p = (GameRecord) this.players.elementAt(i);
            if (!(p == null || p.playerId == -1)) {
                for (int j = 0; j < players.size(); j++) {
                    GameRecord temp = (GameRecord) players.elementAt(j);
                    if (!(temp == null || temp.playerId == -1 || p.playerId != temp.playerId)) {
                        p.timestamp = temp.timestamp;
                        p.selected = temp.selected;
                        if (MainMenu.currentTicket.imageCol == temp.playerId) {
                            this.playerHands = myCards;
                        }
                        // Cards are rebuilt from their values alone, so the revealed flags in the
                        // snapshot are not copied.
                        p.cards = new Vector();
                        for (int ii = 0; ii < temp.cards.size(); ii++) {
                            byte value = ((Card) temp.cards.elementAt(ii)).value;
                            p.cards.addElement(new Card(value, (byte) 6));
                        }
                        if (!temp.note.equals("")) {
                            showSeatMessage(temp.playerId, temp.note, true);
                        }
                        break;
                    }
                }
            }
        }
    }

    public final void sendTimeoutChoice(byte choice) {
        Network.sendAction(this.roomId, this.tableId, (byte) 43, choice);
    }

    /**
     * Applies one shown card per listed player after closing any card dialog. For the local player
     * the card matching faces[j] ends at index 1, revealed, and the other at index 0, unrevealed:
     * with hand [A, B] and face A the values swap to [B, A]; with face B nothing swaps. For others
     * the second card's value becomes the face. Both paths need at least two cards.
     */
    public final void applyDealtCards(int[] seats, byte[] faces) {
        if (BaseScreen.currentDialog instanceof SelectionDialog) {
            hideDialog();
        }
        for (int i = 0; i < this.seatOrder.length; i++) {
            GameRecord p = (GameRecord) this.players.elementAt(this.seatOrder[i]);
            if (p != null && p.playerId != -1) {
                for (int j = 0; j < seats.length; j++) {
                    if (seats[j] == p.playerId) {
                        if (seats[j] == MainMenu.currentTicket.imageCol) {
                            if (faces[j] == ((Card) this.playerHands.elementAt(0)).value) {
                                byte temp = ((Card) this.playerHands.elementAt(1)).value;
                                ((Card) this.playerHands.elementAt(1)).value = ((Card) this.playerHands.elementAt(0)).value;
                                ((Card) this.playerHands.elementAt(0)).value = temp;
                            }
                            ((Card) this.playerHands.elementAt(0)).revealed = false;
                            ((Card) this.playerHands.elementAt(1)).revealed = true;
                            break;
                        }
                        ((Card) p.cards.elementAt(1)).value = faces[j];
                        break;
                    }
                }
            }
        }
    }

    /**
     * Sets the soft buttons and touch boxes for the between-rounds controls. The owner gets
     * btnStart, labelled with string 343, unless the round is finished, and returns early. A
     * non-owner seated player gets btnCancel labelled for the current ready state, 218 when ready
     * and 271 when not, and on touch screens the ready box with the matching icon.
     */
    private void refreshSeatState() {
        this.defaultButton = this.btnMain;
        if (this.ownerId == MainMenu.currentTicket.imageCol) {
            if (!this.roundFinished) {
                this.btnStart.label = LocaleStrings.getString(343);
                this.primaryButton = this.btnStart;
                if (this.hasPointerEvents) {
                    this.startBox.visible = true;
                    this.startBox.focused = false;
                }
            }
            if (this.hasPointerEvents) {
                resetFocusBtReady();
            }
            return;
        }
        for (int i = 0; i < this.players.size(); i++) {
            GameRecord p = (GameRecord) this.players.elementAt(i);
            if (p.playerId == MainMenu.currentTicket.imageCol) {
                if (this.hasPointerEvents) {
                    if (p.ready) {
                        this.readyBox.setIcon(Resources.readyIcon);
                        this.readyBox.visible = true;
                        this.readyBox.focused = false;
                    } else {
                        this.readyBox.setIcon(Resources.notReadyIcon);
                        this.readyBox.visible = true;
                        this.readyBox.focused = false;
                    }
                    if (!this.roundFinished) {
                        this.readyBox.visible = true;
                    }
                }
                if (p.ready) {
                    this.btnCancel.label = LocaleStrings.getString(218);
                } else {
                    this.btnCancel.label = LocaleStrings.getString(271);
                }
                if (!this.roundFinished) {
                    this.primaryButton = this.btnCancel;
                }
            }
        }
    }

    /**
     * Computes the layout from the current screen: bottomRowY is 16 pixels plus margin from the
     * top, upperRowY is margin plus 20 pixels above the vertical centre, lowerRowY is 16 plus
     * margin above the bottom header, and slotWidth is 26, the spacing the local hand's centring
     * assumes.
     */
    public static void cinitclone() {
        bottomRowY = 16 + PaintUtil.margin;
        upperRowY = (AppDisplay.centerY - PaintUtil.margin) - 20;
        lowerRowY = (AppDisplay.screenHeight - PaintUtil.headerHeight) - 16 - PaintUtil.margin;
        slotWidth = 26;
    }

    /**
     * Zeroes the layout; cinitclone must run again before the table is drawn.
     */
    public static void clears() {
        slotWidth = 0;
        bottomRowY = 0;
        lowerRowY = 0;
        upperRowY = 0;
    }
}
