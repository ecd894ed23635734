/*
 * Draws and drives a six-cell betting table: a board of 2 rows by 3 columns that non-owner players
 * bet on, a column of three result cards beside it that roll during the reveal, and up to six
 * seats placed around the screen. Server callbacks move a round through its phases: onTimerStart
 * or onGameStart opens betting, onBetUpdated and onBetCleared record bets as units of betMoney,
 * showKickMenu closes betting, onCardsDealt starts the reveal, and update() counts down and fixes
 * one card at a time until finishRound settles deferred winnings and chat. The flags canLeave
 * (round running), inBetPhase, betPending (a bet may be sent), revealing and canStartGame are
 * shared by these callbacks and by the key and pointer handlers, which move
 * selectedRow/selectedCol and send bets through confirmBet. A cell is numbered row * 3 + col for
 * bets[], network messages and drawing alike, and seatSlots maps each player list entry to one of
 * six screen seats chosen by assignSeats.
 */
package app.game;

import java.util.Vector;

/*
 * 六格押注牌桌界面
 */
public final class GameTable2 extends TableScreen {

    private int boardX; // 字段排点坐标 X
    private int boardY; // 字段排点坐标 Y
    private int boardWidth; // 字段排点宽度
    private int boardHeight; // 字段排点高度
    private int handX; // 手牌坐标 X
    private int slotSpacing; // 每槽垂直间距
    private int chipSize; // 筹码皮肤尺寸
    private int giftHeight; // 礼物皮肤高度
    private int nameHeight; // 姓名文字高度
    private int moneyHeight; // 金额文字高度
    private int smallFontHeight; // 小号文字高度
    private int textHeight; // 普通文字高度
    private int fontHeight; // 默认字体高度
    private int cardWidth; // 牌面宽度
    private int cardHeight; // 牌面高度
    private int[] seatX; // 座位坐标 X
    private int[] seatY; // 座位坐标 Y
    /**
     * Seats 0 and 1 sit at the horizontal centre and share one anchor value, seats 2 and 3 sit on
     * the right edge and seats 4 and 5 on the left edge, each pair with its own value, so text and
     * icons are laid out against the matching side.
     */
    private int[] seatAlpha; // 各座位的锚点类型
    private int[] seatFrame; // 筹码皮肤帧
    private int[] betOffsetX; // 下注闲家偏差值 X
    private int[] betOffsetY; // 下注闲家偏差值 Y
    /**
     * Frame numbers shown in the three result slots; during the reveal the entries from
     * revealIndex onward keep changing, and finishRound overwrites all three with the dealt cards.
     */
    private int[] handCards; // 手牌帧
    private int[] revealCards; // 滚动中的下一帧
    private int revealIndex; // 翻牌动画索引
    private int revealX; // 当前动画位置 X
    private int revealStep; // 每次移动步幅
    private int selectedRow; // 当前选中行
    private int selectedCol; // 当前选中列
    private int myId; // 我的编号
    private int ownerIndex; // 我在玩家列表中的索引
    /**
     * Owner id held back while a round is running; resetRound or onSomeOneLeaveBoard applies it
     * once no round is in progress.
     */
    private int pendingOwner; // 暂存庄家编号
    private FrameStrip cardImages; // 牌面字段资源
    private FrameStrip slotImages; // 小牌资源
    private FrameStrip chipImages; // 筹码资源
    private FrameStrip chipFrames; // 筹码皮肤资源
    private Font nameFont; // 姓名字体
    private Font moneyFont; // 金额字体
    private Command2 hitMenuButton; // 加注命令
    private Command2 betButton; // 撤注命令
    private Command2 doubleButton; // 庄家命令
    private Command2 leaveButton; // 输入金额命令
    private long timerStart; // 计时开始毫秒
    private long timerSeconds; // 剩余秒数
    /**
     * Set by onCardsDealt and read by update() and finishRound, which take its first three entries
     * as the final result frames.
     */
    private byte[] pendingCards; // 开奖结果牌面
    private boolean inBetPhase; // 下注阶段标记
    private boolean betPending; // 可下注标记
    private boolean revealing; // 翻牌动画标记
    private boolean longPressed; // 长按标记
    private boolean ownerChangePending; // 庄家暂存标记
    /**
     * Set only when a press lands on a board cell, so a release elsewhere can tell that the
     * selection was changed by that press.
     */
    private boolean pressStarted; // 按压开始标记
    /**
     * Indexed by position in the player list, not by player id; each value is a screen seat 0..5
     * and also picks the entries of seatX, seatY, seatAlpha and seatFrame.
     */
    private int[] seatSlots; // 各玩家的座位编号

    /**
     * Layout values depend on one another, so the order matters: frame strips and font heights are
     * read first, the board is placed from them, the hand column and seats from the board, and
     * chip offsets from the chip size.
     */
    public GameTable2() {
        Assets.load();
        this.seatSlots = new int[6];

        // 初始化翻牌资源
        cardImages = new FrameStrip(Assets.cardSheet, 6);
        slotImages = new FrameStrip(Assets.slotSheet, 6);
        cardWidth = Assets.cardBack.getWidth();
        cardHeight = Assets.cardBack.getHeight();

        // 初始化字体尺寸
        fontHeight = Display2.graphics.getFont().getHeight();
        smallFontHeight = Assets.smallFont.getHeight();
        textHeight = Assets.textFont.getHeight();

        // 初始化字段排点坐标
        boardY = (Display2.height - PaintUtil.titleHeight - 2 - Assets.bigFont.getHeight() - 4 >> 1) - cardImages.frameHeight - 2;
        // Three card frames plus the 2-pixel gaps and borders between and around them.
        boardWidth = 3 * cardImages.frameWidth + 8 + 1;
        boardHeight = 2 * cardImages.frameHeight + 2 * 3 + 1;
        // Centres the board and the hand column together. Example: width 240, boardWidth 3 * 40 +
        // 9 = 129, slot frame width 30 gives (240 - 129 - 30 - 4) >> 1 = 38.
        boardX = Display2.width - boardWidth - slotImages.frameWidth - 4 >> 1;
        handX = boardX + boardWidth + 2;
        // Gap that lets three slot frames span exactly the board height. Example: boardHeight 2 *
        // 40 + 7 = 87 and slot frame height 25 give (87 - 75) >> 1 = 6, so the three cards cover 3
        // * 25 + 2 * 6 = 87 pixels.
        slotSpacing = boardHeight - slotImages.frameHeight * 3 >> 1;

        // 初始化筹码皮肤尺寸（根据屏幕空间）
        if (Display2.width < 176 || Display2.height < 220) {
            nameFont = Assets.bigFont;
            moneyFont = Assets.compactFont;
            chipSize = smallFontHeight + 4;
        } else {
            nameFont = Assets.bigFont;
            moneyFont = Assets.textFont;
            chipSize = cardImages.frameWidth / 3;
        }

        nameHeight = nameFont.getHeight();
        moneyHeight = moneyFont.getHeight();
        giftHeight = Assets.giftImage.getHeight();

        // 初始化筹码资源
        chipImages = new FrameStrip(Display2.scaleImage(Assets.chipSheet, 5 * chipSize), 5);
        chipFrames = new FrameStrip(Display2.scaleImage(Assets.chipSheet, 5 * giftHeight), 5);

        // 初始化座位坐标数据
        seatAlpha = new int[] {17, 17, 24, 24, 20, 20};
        seatFrame = new int[] {0, 0, 1, 2, 3, 4};
        seatX = new int[] {Display2.centerX, Display2.centerX, Display2.width, Display2.width, 0, 0};
        seatY = new int[] {Display2.height - PaintUtil.titleHeight - moneyHeight - nameHeight - giftHeight, 0,
                     boardY + boardHeight, boardY - moneyHeight - nameHeight - giftHeight, boardY - moneyHeight - nameHeight - giftHeight, boardY + boardHeight};

        // Five positions inside a cell: top-left, top-right, bottom-left, bottom-right and centre.
        // drawBetChips indexes them by seat minus one, with seats 0 and 1 both using entry 0, so
        // chips of different players on one cell do not overlap.
        betOffsetX = new int[] {2, cardImages.frameWidth - chipSize - 2, 2, cardImages.frameWidth - chipSize - 2, cardImages.frameWidth - chipSize >> 1};
        betOffsetY = new int[] {2, 2, cardImages.frameHeight - chipSize - 2, cardImages.frameHeight - chipSize - 2, cardImages.frameHeight - chipSize >> 1};

        // 动画数据初始化
        handCards = new int[] {1, 1, 1};
        revealCards = new int[] {2, 3, 4};
        // A third of a slot frame per paint, so one roll takes a few paints before the next frame
        // takes its place.
        revealStep = slotImages.frameWidth / 3;

        myId = Session.currentTicket.playerId;
        selectedCol = 0;
        selectedRow = 0;
        revealX = handX;
        // 3 means no slot is rolling; a value of 0..2 means the slots from that index on are still
        // rolling.
        revealIndex = 3;
        inBetPhase = false;
        betPending = false;
        revealing = false;
        longPressed = false;
        ownerChangePending = false;

        // 创建操作命令
        hitMenuButton = new Command2(100, LocaleStrings.getString(26), this);
        betButton = new Command2(101, LocaleStrings.getString(567), this);
        doubleButton = new Command2(102, LocaleStrings.getString(568), this);
        leaveButton = new Command2(105, LocaleStrings.getString(241), this);

        enableChatEditField(true);
        TipBubble.allBubbles.removeAllElements();
        BaseScreen.removeAllEffect();
    }

    /**
     * The event is an Object[] whose first element is the Command2 that fired.
     */
    public final void actionPerformed(Object evt) {
        switch(((Command2) ((Object[]) evt)[0]).id) {
            case 100: // 在选中格加注
                confirmBet();
                break;
            case 101: // 撤回选中格的下注
                if(betPending) {
                    super.hideAllDialog();
                    // Action byte 1 withdraws the bet on the selected cell; the cell index is row
                    // * 3 + col, so row 1, column 2 sends 5, and the amount is passed as -1.
                    Network.send((short)24, roomId, tableId, (byte)1, selectedRow * 3 + selectedCol, -1);
                    betPending = false;
                    leftCommand = btnSpecial;
                    fireCommand = null;
                }
                break;
            case 102:
                Network.send((short)84, roomId, tableId, 1);
                Dialog.showConfirm(true);
                break;
            // Reached from the amount dialog opened by showAmountInput, where leaveButton is the
            // confirm command.
            case 105: // 提交输入的金额
                InputDialog inputDlg = (InputDialog)BaseScreen.dialog;
                try {
                    // Text that is not a number throws, is caught below and returns with the
                    // dialog still open; a negative value returns the same way, while zero is
                    // accepted and sent.
                    int amount = Integer.parseInt(inputDlg.inputField.getInputField());
                    if(amount < 0)
                        return;
                    
                    ((BaseScreen)Display2.currentScreen()).hideDialog();
                    // Action byte 2 carries no cell (-1) and only the typed amount.
                    Network.send((short)24, roomId, tableId, (byte)2, -1, amount);
                } catch(Exception e) {
                    return;
                }
                break;
            default:
                super.actionPerformed(evt);
                break;
        }
    }

    /**
     * Builds the table menu: owner-only entries appear only between rounds, and kick, buy and buzz
     * only when at least one other seated player exists.
     */
    protected final void showTableMenu() {
        Vector menuItems = new Vector();
        boolean hasOthers = false;

        for(int i = 0; i < super.players.size(); i++) {
            BetSlot slot = (BetSlot)super.players.elementAt(i);
            if(slot != null && slot.playerId != -1 && slot.playerId != myId) {
                hasOthers = true;
                break;
            }
        }

        // canLeave is true while a round runs, so these entries are offered only to the owner
        // between rounds.
        if(!super.canLeave && myId == super.ownerId) {
            menuItems.addElement(btnGift);
            menuItems.addElement(btnMenu);
            if(hasOthers)
                menuItems.addElement(btnKick);
        }

        if(hasOthers) {
            menuItems.addElement(btnBuy);
            menuItems.addElement(btnBuzz);
        }

        menuItems.addElement(btnSitOut);
        menuItems.addElement(btnLeave);
        showMenu(menuItems, 0);
    }

    /**
     * The typed amount is delivered to actionPerformed through leaveButton (id 105).
     */
    protected final void showAmountInput() {
        Dialog.showProgress(LocaleStrings.getString(240), this.leaveButton, Command2.cancelCommand, 1);
    }

    protected final void showHelpMenu() {
        Vector menuItems = new Vector();
        menuItems.addElement(btnHelp);
        menuItems.addElement(btnInvite);
        menuItems.addElement(btnTransfer);
        showMenu(menuItems, 0);
    }

    /**
     * After the base class stores the list, ownerIndex becomes the local player's position in it;
     * if the local id is not found it keeps its earlier value, which every later bets[] lookup
     * relies on.
     */
    public final void setPlayers(byte wlJewels, byte bequeathPosition, int betMoney, int betSlots, Vector players, int playerCount) {
        super.setPlayers(wlJewels, bequeathPosition, betMoney, betSlots, players, playerCount);

        for(int i = 0; i < super.players.size(); i++) {
            BetSlot slot = (BetSlot)super.players.elementAt(i);
            if(slot.playerId == myId) {
                ownerIndex = i;
                break;
            }
        }

        // Joining while a round runs just sets the round's commands; between rounds the seat
        // display is refreshed instead.
        if(super.canLeave) {
            rightCommand = btnMain;
            leftCommand = btnSpecial;
        } else {
            refreshSeats();
        }

        assignSeats();
    }

    /**
     * Flips the local player's ready flag. With money below betMoney, a request to become ready
     * only shows a message and a request to stop being ready sends nothing at all.
     */
    protected final void toggleReady() {
        super.readyBox.focused = false;
        BetSlot ownerSlot = (BetSlot)super.players.elementAt(ownerIndex);
        boolean isReady = !ownerSlot.ready;

        if(Session.currentTicket.getMoney() < super.betMoney) {
            if(isReady) {
                String msg = LocaleStrings.getString(177);
                Dialog.showMessage(msg, false);
            }
        } else {
            Network.send(super.roomId, super.tableId, isReady);
        }
    }

    /**
     * Applies a deferred owner change first, so the seats assigned below already reflect the new
     * owner.
     */
    protected final void resetRound() {
        if(ownerChangePending) {
            ownerChangePending = false;
            if(pendingOwner != -1)
                setOwner(pendingOwner);
        }

        longPressed = false;
        super.canLeave = false;
        super.canStartGame = false;
        inBetPhase = false;
        revealing = false;
        betPending = false;
        pendingCards = null;
        timerSeconds = 0L;
        timerStart = 0L;
        revealIndex = 3;
        // Restoring revealIndex to 3 and revealX to handX makes drawHandCards draw three still
        // cards again.
        revealX = handX;

        for(int i = 0; i < super.players.size(); i++) {
            BetSlot slot = (BetSlot)super.players.elementAt(i);
            if(slot != null && slot.playerId != -1) {
                // Each seated slot loses its bets and any winnings or chat that finishRound had
                // not yet shown.
                slot.reset();
                slot.pendingBonus = 0;
                slot.pendingChat = "";
            }
        }

        assignSeats();
        TipBubble.allBubbles.removeAllElements();
        BaseScreen.removeAllEffect();
        refreshSeats();
    }

    /**
     * Stores the total as bet units: with betMoney 100 an amount of 300 becomes 3, remainders are
     * dropped, and a betMoney of zero throws ArithmeticException.
     */
    public final void onBetUpdated(int playerId, int chip, int amount) {
        for(int i = 0; i < super.players.size(); i++) {
            BetSlot slot = (BetSlot)super.players.elementAt(i);
            if(slot.playerId == playerId) {
                slot.bets[chip] = amount / super.betMoney;
                break;
            }
        }

        // The server's answer lets the local player bet again; the fire command offers withdrawal
        // only when the selected cell already holds a bet.
        if(playerId == myId) {
            betPending = true;

            if(!inBetPhase) {
                leftCommand = btnSpecial;
            } else {
                leftCommand = hitMenuButton;
                BetSlot ownerSlot = (BetSlot)super.players.elementAt(ownerIndex);
                if(ownerSlot.bets[selectedRow * 3 + selectedCol] > 0)
                    fireCommand = betButton;
                else
                    fireCommand = null;
            }
        }
    }

    /**
     * Clears one cell for the given player; for the local player betting is allowed again and the
     * withdraw command is removed whatever cell is selected.
     */
    public final void onBetCleared(int playerId, int chip) {
        for(int i = 0; i < super.players.size(); i++) {
            BetSlot slot = (BetSlot)super.players.elementAt(i);
            if(slot.playerId == playerId) {
                slot.bets[chip] = 0;
                break;
            }
        }

        if(playerId == myId) {
            betPending = true;

            if(!inBetPhase) {
                leftCommand = btnSpecial;
            } else {
                leftCommand = hitMenuButton;
            }

            fireCommand = null;
        }
    }

    /**
     * During the reveal this restarts a 6-second countdown, which update() uses to reveal the
     * cards; otherwise, unless a new game can already start, the round is settled at once.
     */
    public final void showInviteMenu() {
        if(revealing) {
            timerStart = System.currentTimeMillis();
            timerSeconds = 6L;
        } else if(!super.canStartGame) {
            finishRound();
        }
    }

    /**
     * Closes betting. Clearing both timer fields lets onCardsDealt start its own 6-second
     * countdown, and only the owner gets the doubleButton command (id 102).
     */
    public final void showKickMenu() {
        inBetPhase = false;

        if(myId == super.ownerId)
            leftCommand = doubleButton;
        else
            leftCommand = btnSpecial;

        fireCommand = null;
        timerSeconds = 0L;
        timerStart = 0L;
    }

    /**
     * Opens betting: ready flags are cleared, the countdown starts from the given seconds and
     * non-owners get the bet command.
     */
    public final void onTimerStart(byte seconds) {
        if(super.hasPointerEvents) {
            super.readyBox.visible = false;
            super.readyBox.focused = false;
            super.startBox.visible = false;
            super.startBox.focused = false;
        }

        for(int i = 0; i < super.players.size(); i++) {
            BetSlot slot = (BetSlot)super.players.elementAt(i);
            slot.ready = false;
        }

        timerSeconds = seconds;
        timerStart = System.currentTimeMillis();
        super.canLeave = true;
        inBetPhase = true;
        betPending = true;

        if(myId != super.ownerId)
            leftCommand = hitMenuButton;
        else
            leftCommand = btnSpecial;
    }

    /**
     * update() reveals the stored cards one by one; the 6-second default is used only when no
     * countdown is running, for example after showKickMenu cleared it.
     */
    public final void onCardsDealt(byte[] cards) {
        Dialog.dismissRoomList();

        pendingCards = cards;

        if(timerSeconds == 0L && timerStart == 0L) {
            timerStart = System.currentTimeMillis();
            timerSeconds = 6L;
        }

        revealing = true;
        revealIndex = 0;
        revealX = handX;
        leftCommand = btnSpecial;
        fireCommand = null;
        rightCommand = btnMain;
    }

    /**
     * Settles the round: the dealt cards become the shown result, and the winnings and chat that
     * onBonusMoney held back are applied to each seated player. Clearing revealing and setting
     * canStartGame stops update() from calling this again.
     */
    private void finishRound() {
        super.canLeave = false;
        super.canStartGame = true;
        leftCommand = btnSettings;
        fireCommand = null;
        rightCommand = null;
        revealing = false;

        if(pendingCards != null) {
            // Only the first three entries are copied, so the dealt array must hold at least
            // three.
            for(int i = 0; i < 3; i++)
                handCards[i] = pendingCards[i];
        }

        for(int i = 0; i < super.players.size(); i++) {
            BetSlot slot = (BetSlot)super.players.elementAt(i);
            if(slot != null && slot.playerId != -1) {
                slot.addMoney(slot.pendingBonus);

                if(slot.playerId == myId)
                    Session.currentTicket.addMoney(slot.pendingBonus);

                int seatIndex = seatSlots[i];
                if(slot.pendingBonus != 0) {
                    // Positive amounts get a '+' and negative ones already start with '-': 50
                    // gives "+50" and -20 gives "-20"; addFloatText picks its font from that first
                    // character.
                    String text = slot.pendingBonus > 0 ? "+" + slot.pendingBonus : "" + slot.pendingBonus;
                    // Row 1 puts this text one line further from the seat than the row 0 texts
                    // from onBonusMoney.
                    addFloatText(seatIndex, text, 1);
                    slot.pendingBonus = 0;
                }

                if(slot.pendingChat != null && !slot.pendingChat.equals("")) {
                    onChat(slot.playerId, slot.pendingChat);
                    slot.pendingChat = "";
                }
            }
        }
    }

    /**
     * Marks a round as running without betting, so the key and pointer handlers pass all input to
     * the base class.
     */
    public final void showTransferMenu() {
        super.canLeave = true;
        inBetPhase = false;
        leftCommand = btnSpecial;

        for(int i = 0; i < super.players.size(); i++) {
            BetSlot slot = (BetSlot)super.players.elementAt(i);
            slot.ready = false;
        }
    }

    /**
     * The joining player's slot is reset before being added so no earlier bets or flags show, then
     * every seat is recomputed.
     */
    public final void onSomeOneJoinBoard(int playerId, Player2 player) {
        BetSlot newSlot = (BetSlot)player;
        newSlot.reset();
        addPlayer(playerId, newSlot);
        assignSeats();
    }

    public final void onSomeOneLeaveBoard(int playerId, int ownerId) {
        resetFocusBtReady();

        // A different owner id is only recorded here; it is applied below when no round runs,
        // otherwise by resetRound.
        if(ownerId != super.ownerId) {
            pendingOwner = ownerId;
            ownerChangePending = true;
        }

        removePlayer(playerId);

        // A departure during the reveal settles the round at once instead of waiting for the
        // countdown.
        if(revealing && !super.canStartGame) {
            finishRound();
            return;
        }

        if(!super.canLeave && !super.canStartGame) {
            if(ownerChangePending) {
                // Under a new owner everyone except the owner must confirm ready again.
                for(int i = 0; i < super.players.size(); i++) {
                    BetSlot slot = (BetSlot)super.players.elementAt(i);
                    if(slot != null && slot.playerId != -1 && slot.playerId != ownerId)
                        slot.ready = false;
                }

                setOwner(ownerId);
                ownerChangePending = false;
            }

            refreshSeats();
            assignSeats();
        }
    }

    /**
     * The change is always recorded as pending first, and applied at once only between rounds;
     * during a round resetRound applies it later.
     */
    public final void onOwnerChanged(int newOwnerId) {
        pendingOwner = newOwnerId;
        ownerChangePending = true;

        if(!super.canLeave && !super.canStartGame) {
            setOwner(newOwnerId);
            ownerChangePending = false;
            assignSeats();

            for(int i = 0; i < super.players.size(); i++) {
                BetSlot slot = (BetSlot)super.players.elementAt(i);
                if(slot != null && slot.playerId != -1 && slot.playerId != newOwnerId)
                    slot.ready = false;
            }

            refreshSeats();
        }
    }

    /**
     * Seats are redrawn only between rounds, because during a round the ready state is not shown
     * as part of play.
     */
    public final void onSomeOneReady(int playerId, boolean isReady) {
        super.readyBox.focused = false;
        setReady(playerId, isReady);

        if(!super.canLeave && !super.canStartGame)
            refreshSeats();
    }

    /**
     * Stores winnings and an optional chat line for a player and decides whether to show them now
     * or leave them for finishRound. emptySlots counts list entries that are null or have id -1.
     */
    public final void onBonusMoney(int playerId, int money, String slotOrChat) {
        BetSlot targetSlot = null;
        int emptySlots = 0;

        for(int i = 0; i < super.players.size(); i++) {
            BetSlot slot = (BetSlot)super.players.elementAt(i);
            if(slot != null && slot.playerId != -1 && slot.playerId == playerId)
                targetSlot = slot;
            else if(slot == null || slot.playerId == -1)
                emptySlots++;
        }

        if(targetSlot != null) {
            targetSlot.pendingBonus = money;
            targetSlot.pendingChat = slotOrChat;

            // Immediate settling happens only in a running round that is not revealing and has no
            // owner change waiting.
            if(super.canLeave && !revealing && !super.canStartGame && !ownerChangePending) {
                // Outside the bet phase the amount is applied at once and shown on row 0.
                if(!inBetPhase) {
                    Math.abs(money);
                    targetSlot.addMoney(money);

                    if(targetSlot.playerId == myId)
                        Session.currentTicket.addMoney(money);

                    if(money != 0) {
                        String text = money > 0 ? "+" + money : "" + money;
                        int seat = seatIndexOf(playerId);
                        addFloatText(seat, text, 0);
                    }

                    if(slotOrChat != null && !slotOrChat.equals("")) {
                        onChat(playerId, slotOrChat);
                    }

                    targetSlot.pendingBonus = 0;
                    targetSlot.pendingChat = "";
                    return;
                }

                // During the bet phase the amount is applied at once only while fewer than five
                // list entries are empty; otherwise it stays pending for finishRound.
                if(emptySlots < 5) {
                    targetSlot.addMoney(money);

                    if(targetSlot.playerId == myId)
                        Session.currentTicket.addMoney(money);

                    if(money != 0) {
                        String text = money > 0 ? "+" + money : "" + money;
                        int seat = seatIndexOf(playerId);
                        addFloatText(seat, text, 0);
                    }

                    if(slotOrChat != null && !slotOrChat.equals("")) {
                        onChat(playerId, slotOrChat);
                    }

                    targetSlot.pendingBonus = 0;
                    targetSlot.pendingChat = "";
                    return;
                }
            } else if(slotOrChat == null || slotOrChat.equals("")) {
                String text = money > 0 ? "+" + money : "" + money;
                int seat = seatIndexOf(playerId);
                addFloatText(seat, text, 0);
                targetSlot.addMoney(money);
                // Clearing the pending amount keeps finishRound from adding it a second time.
                targetSlot.pendingBonus = 0;

                if(targetSlot.playerId == myId)
                    Session.currentTicket.addMoney(money);
            }
        }
    }

    /**
     * Places a floating amount next to a seat: row shifts it one font line further out, and seats
     * 2..5 move it half its width inward from the screen edge. Example: seat 0, row 1, font height
     * 12 gives textY = seatY - 24. A seat of -1 matches no case and the text starts at (0, 0) with
     * direction 0.
     */
    private void addFloatText(int seat, String text, int row) {
        int fontType = text.charAt(0) == '+' ? 0 : 1;
        Font font = fontType == 0 ? Assets.plusFont : Assets.minusFont;
        int textX = 0, textY = 0;
        int direction = 0;

        int rowHeight = font.getHeight();

        // Texts placed above a seat block get direction -1 and texts placed below it get direction
        // 1.
        switch(seat) {
            case 0:
                textX = seatX[seat];
                textY = seatY[seat] - rowHeight - row * rowHeight;
                direction = -1;
                break;
            case 1:
                textX = seatX[seat];
                textY = seatY[seat] + nameHeight + moneyHeight + giftHeight + row * rowHeight;
                direction = 1;
                break;
            case 2:
                textX = seatX[seat] - (font.stringWidth(text) >> 1);
                textY = seatY[seat] - rowHeight - row * rowHeight;
                direction = -1;
                break;
            case 3:
                textX = seatX[seat] - (font.stringWidth(text) >> 1);
                textY = seatY[seat] + nameHeight + moneyHeight + giftHeight + row * rowHeight;
                direction = 1;
                break;
            case 4:
                textX = seatX[seat] + (font.stringWidth(text) >> 1);
                textY = seatY[seat] + nameHeight + moneyHeight + giftHeight + row * rowHeight;
                direction = 1;
                break;
            case 5:
                textX = seatX[seat] + (font.stringWidth(text) >> 1);
                textY = seatY[seat] - rowHeight - row * rowHeight;
                direction = -1;
                break;
        }

        BaseScreen.addEffect(new MoveEffect(textX, textY, text, direction, font));
    }

    /**
     * The local player's bubble uses position 0; others follow their seat, and a player with no
     * seat (-1) gets a bubble that is never shown.
     */
    public final void onChat(int playerId, String msg) {
        TipBubble bubble = new TipBubble();
        bubble.setText2(msg);

        if(playerId == myId) {
            bubble.show(80, 0);
            return;
        }

        switch(seatIndexOf(playerId)) {
            case 1:
                bubble.show(80, 2);
                break;
            case 2:
                bubble.show(80, 9);
                break;
            case 3:
                bubble.show(80, 10);
                break;
            case 4:
                bubble.show(80, 11);
                break;
            case 5:
                bubble.show(80, 8);
                break;
        }
    }

    /**
     * Non-owners get the ready toggle and a relabelled cancel command; the owner gets no left
     * command.
     */
    public final void setBetMoney(int newBetMoney) {
        super.setBetMoney(newBetMoney);

        if(super.hasPointerEvents && super.ownerId != myId)
            super.readyBox.visible = true;

        if(super.ownerId != myId) {
            super.btnCancel.label = LocaleStrings.getString(271);
            leftCommand = super.btnCancel;
        } else {
            leftCommand = null;
        }
    }

    // 闲家在游戏中恢复下注命令
    public final void resumeBetting() {
        // Only a non-owner in a running round is affected; the selected cell decides whether
        // withdrawal is offered.
        if(super.canLeave && !super.canStartGame && myId != super.ownerId) {
            betPending = true;

            if(!inBetPhase) {
                leftCommand = btnSpecial;
                return;
            }

            leftCommand = hitMenuButton;
            BetSlot mySlot = (BetSlot)super.players.elementAt(ownerIndex);
            if(mySlot.bets[selectedRow * 3 + selectedCol] > 0) {
                fireCommand = betButton;
                return;
            }

            fireCommand = null;
        }
    }

    /**
     * Betting keys apply only in a running round with no popup or dialog open; all other cases go
     * straight to the base class.
     */
    public final boolean checkKeys(int phase, int keyCode) {
        if(!super.canLeave)
            return super.checkKeys(phase, keyCode);

        if(super.popup != null || super.dialog != null)
            return super.checkKeys(phase, keyCode);

        if(inBetPhase) {
            if(betPending) {
                // Selection moves only in phase 0 and wraps on the 3 by 2 grid: right from column
                // 2 goes to 0, up from row 0 goes to 1.
                if(phase == 0) {
                    switch(keyCode) {
                        case -4: // 右
                            selectedCol = selectedCol + 1 > 2 ? 0 : selectedCol + 1;
                            break;
                        case -3: // 左
                            selectedCol = selectedCol - 1 < 0 ? 2 : selectedCol - 1;
                            break;
                        case -2: // 下
                            selectedRow = selectedRow + 1 > 1 ? 0 : selectedRow + 1;
                            break;
                        case -1: // 上
                            selectedRow = selectedRow - 1 < 0 ? 1 : selectedRow - 1;
                            break;
                    }
                }

                // Recomputed after every key so the fire command always matches the cell now
                // selected.
                BetSlot ownerSlot = (BetSlot)players.elementAt(ownerIndex);
                if(ownerSlot.bets[selectedRow * 3 + selectedCol] > 0)
                    fireCommand = betButton;
                else
                    fireCommand = null;

                return super.checkKeys(phase, keyCode);
            }

            // While a sent bet awaits the server, keyCode -5 returns false without reaching the
            // base class.
            if(keyCode == -5)
                return false;
            else
                return super.checkKeys(phase, keyCode);
        } else {
            return super.checkKeys(phase, keyCode);
        }
    }

    /**
     * For a non-owner during betting, a press inside the board only selects a cell; the bet is
     * sent on release. Example: frame 40 by 40 and a press 85 by 50 pixels inside the board gives
     * column 85 / 42 = 2 and row 50 / 44 = 1.
     */
    public final void pointerPressed(int x, int y) {
        if(!super.canLeave) {
            super.pointerPressed(x, y);
            return;
        }

        if(super.popup != null || super.dialog != null || y > Display2.height - PaintUtil.titleHeight) {
            super.pointerPressed(x, y);
            return;
        }

        if(myId == super.ownerId) {
            super.pointerPressed(x, y);
            return;
        }

        if(x > boardX && x < boardX + boardWidth && y > boardY && y < boardY + boardHeight && inBetPhase && betPending) {
            pressStarted = true;
            // The column follows the drawn cell pitch and is capped at 2, and the row stays in
            // 0..1 for any point strictly inside the board.
            selectedCol = Math.min(2, (x - boardX) / (cardImages.frameWidth + 2));
            selectedRow = (y - boardY) / (cardImages.frameHeight + 4);
        } else {
            super.pointerPressed(x, y);
        }
    }

    /**
     * A release in the same cell as the press sends a bet; a release in another cell only
     * refreshes the fire command, keeping the cell chosen on press. After a long press nothing is
     * sent, and both press flags are always cleared at the end.
     */
    public final void pointerReleased(int x, int y) {
        if(!super.canLeave) {
            super.pointerReleased(x, y);
        } else if(super.popup != null || super.dialog != null || y > Display2.height - PaintUtil.titleHeight) {
            super.pointerReleased(x, y);
        } else if(myId == super.ownerId) {
            super.pointerReleased(x, y);
        } else {
            if(x > boardX && x < boardX + boardWidth && y > boardY && y < boardY + boardHeight && inBetPhase && betPending
                    && !longPressed && pressStarted) {
                int c = Math.min(2, (x - boardX) / (cardImages.frameWidth + 2));
                int r = (y - boardY) / (cardImages.frameHeight + 4);

                if(c == selectedCol && r == selectedRow) {
                    confirmBet();
                } else {
                    BetSlot ownerSlot = (BetSlot)players.elementAt(ownerIndex);
                    if(ownerSlot.bets[selectedRow * 3 + selectedCol] > 0)
                        fireCommand = betButton;
                    else
                        fireCommand = null;
                }
            } else {
                // A press that started on the board but ended off it restores the commands for the
                // current phase.
                if(pressStarted) {
                    if(inBetPhase) {
                        leftCommand = hitMenuButton;

                        BetSlot mySlot = (BetSlot)players.elementAt(ownerIndex);
                        if(mySlot.bets[selectedRow * 3 + selectedCol] > 0)
                            fireCommand = betButton;
                        else
                            fireCommand = null;
                    } else {
                        leftCommand = btnSpecial;
                    }
                }

                super.pointerReleased(x, y);
            }
        }

        pressStarted = false;
        longPressed = false;
    }

    /**
     * A long press on a cell holding the local player's bets opens a confirmation with betButton,
     * so confirming withdraws through actionPerformed; longPressed stops the following release
     * from also placing a bet.
     */
    public final void pointerLongPressed(int x, int y) {
        if(!super.canLeave) {
            super.pointerLongPressed(x, y);
            return;
        }

        if(super.popup != null || super.dialog != null || y > Display2.height - PaintUtil.titleHeight) {
            super.pointerLongPressed(x, y);
            return;
        }

        if(myId == super.ownerId) {
            super.pointerLongPressed(x, y);
            return;
        }

        if(x > boardX && x < boardX + boardWidth && y > boardY && y < boardY + boardHeight && inBetPhase && betPending) {
            selectedCol = Math.min(2, (x - boardX) / (cardImages.frameWidth + 2));
            selectedRow = (y - boardY) / (cardImages.frameHeight + 4);

            BetSlot ownerSlot = (BetSlot)players.elementAt(ownerIndex);
            int chip = selectedRow * 3 + selectedCol;

            if(ownerSlot.bets[chip] > 0) {
                longPressed = true;
                Dialog.showDialog2(LocaleStrings.getString(570), betButton, null, Command2.cancelCommand, true);
            }
        } else {
            super.pointerLongPressed(x, y);
        }
    }

    /**
     * Sends the new total for the cell, not an increment: with 2 units and betMoney 100 it sends
     * 300, which onBetUpdated turns back into 3 units. Action byte 0 means placing a bet.
     */
    private void confirmBet() {
        if(betPending) {
            int chip = selectedRow * 3 + selectedCol;
            BetSlot mySlot = (BetSlot)players.elementAt(ownerIndex);
            int money = (mySlot.bets[chip] + 1) * super.betMoney;

            Network.send((short)24, roomId, tableId, (byte)0, chip, money);
            // Further bets are blocked until onBetUpdated or onBetCleared sets betPending again.
            betPending = false;
            leftCommand = btnSpecial;
            fireCommand = null;
        }
    }

    /**
     * Timers are counted in whole seconds: once more than a second has passed the elapsed seconds
     * are subtracted and timerStart is reset, so any part second is dropped (1500 ms subtracts 1).
     */
    public final void update() {
        super.update();

        if(super.canLeave) {
            if(inBetPhase) {
                if(System.currentTimeMillis() - timerStart > 1000L && timerSeconds >= 0L) {
                    timerSeconds -= (System.currentTimeMillis() - timerStart) / 1000L;
                    timerStart = System.currentTimeMillis();
                }
            } else if(revealing && !super.canStartGame) {
                if(revealIndex < 3) {
                    if(System.currentTimeMillis() - timerStart > 1000L) {
                        timerSeconds -= (System.currentTimeMillis() - timerStart) / 1000L;
                        timerStart = System.currentTimeMillis();

                        // With the 6-second countdown, slot 0 is fixed at 4 seconds, slot 1 at 2
                        // and slot 2 at 0, since 2 * (2 - index) gives 4, 2, 0. If a tick skips
                        // the exact value, reaching zero ends the rolling anyway and finishRound
                        // sets the cards.
                        if(pendingCards != null && timerSeconds == 2 * (2 - revealIndex)) {
                            handCards[revealIndex] = pendingCards[revealIndex];
                            revealIndex++;
                        } else if(timerSeconds <= 0L) {
                            revealIndex = 3;
                        }
                    }
                } else {
                    // Runs on the next update after all three slots are fixed or the countdown ran
                    // out.
                    finishRound();
                }
            }
        }

        updateGifts();
    }

    /**
     * Returns the screen point for a player's gift; a player with no seat matches no case and gets
     * (0, 0).
     */
    public final int[] getGiftLocation(int playerId) {
        int offsetX = 0, offsetY = 0;
        int seat = seatIndexOf(playerId);
        int[] loc = new int[2];

        switch(seat) {
            case 0:
                offsetX = seatX[seat] - (giftHeight >> 1);
                offsetY = seatY[seat] - giftHeight;
                break;

            case 1:
                offsetX = seatX[seat] - (giftHeight >> 1);
                offsetY = seatY[seat] + nameHeight + moneyHeight + giftHeight - 4;
                break;

            case 2:
                offsetX = seatX[seat] - 3 * giftHeight + 4;
                offsetY = seatY[seat];
                break;

            case 3:
                offsetX = seatX[seat] - 3 * giftHeight + 4;
                offsetY = seatY[seat] + nameHeight + moneyHeight;
                break;

            case 4:
                offsetX = seatX[seat] + (giftHeight << 1) - 4;
                offsetY = seatY[seat] + nameHeight + moneyHeight;
                break;

            case 5:
                offsetX = seatX[seat] + (giftHeight << 1) - 4;
                offsetY = seatY[seat];
                break;
        }

        loc[0] = offsetX;
        loc[1] = offsetY;
        return loc;
    }

    /**
     * Rebuilds the round state when joining a game in progress. A negative remaining time falls
     * back to a 6-second countdown.
     */
    public final void onGameStart(int newBetMoney, int totalTime, int remaining, boolean betPhase, boolean revealPhase) {
        super.canLeave = true;
        super.canStartGame = false;

        if(remaining < 0) {
            timerStart = System.currentTimeMillis();
            timerSeconds = 6L;
        } else {
            timerSeconds = totalTime;
            // timerStart is set back by the seconds already used so the next update subtracts
            // them. Example: total 20, remaining 15 gives timerStart = now - 5000, and the first
            // tick leaves timerSeconds at 15.
            timerStart = System.currentTimeMillis() - ((totalTime - remaining) * 1000);
        }

        revealIndex = 0;
        revealX = handX;
        inBetPhase = betPhase;
        revealing = revealPhase;
        super.betMoney = newBetMoney;

        // The owner gets doubleButton only when neither betting nor revealing; a non-owner may bet
        // at once only in the bet phase.
        if(Session.currentTicket.playerId == super.ownerId) {
            if(!inBetPhase) {
                if(!revealing) {
                    leftCommand = doubleButton;
                }
            } else {
                leftCommand = btnSpecial;
            }
        } else {
            if(inBetPhase) {
                betPending = true;
                leftCommand = hitMenuButton;
            } else {
                leftCommand = btnSpecial;
            }
        }

        for(int i = 0; i < super.players.size(); i++) {
            BetSlot slot = (BetSlot)super.players.elementAt(i);
            slot.ready = false;
        }
    }

    /**
     * Assets are loaded on show and unloaded on close, so drawing is only valid between the two.
     */
    public final void onShowed() {
        super.onShowed();
        Assets.load();
    }

    public final void onClosed() {
        super.onClosed();
        Assets.unload();
    }

    /**
     * Paints back to front: board, stake label, selection highlight, cells, result column, seats,
     * bet chips, countdown, gifts, then the base class on top.
     */
    public final void paintChildren() {
        Display2.graphics.setColor(0x9999);
        Display2.graphics.fillRoundRect(boardX, boardY, boardWidth, boardHeight, 20, 20);
        Display2.graphics.setColor(0x9999);

        // The label box is as wide as the stake text plus 4 pixels and sits just under the board.
        int betWidth = Assets.textFont.stringWidth(new StringBuffer().append(super.betMoney).append(" / ").append(LocaleStrings.getString(571)).toString()) + 4;
        int betY = boardY + boardHeight;
        Display2.graphics.drawRoundRect(Display2.centerX - (betWidth >> 1), betY, betWidth, textHeight + 4, 8, 8);
        Assets.textFont.drawText(Display2.graphics, super.betMoney + " / " + LocaleStrings.getString(571), Display2.centerX, betY + 2, 17);

        // The highlight is painted before the cells so it shows around the selected cell; the
        // owner cannot bet and gets none.
        if(myId != super.ownerId) {
            Display2.graphics.setColor(0xffff00);
            int cellW = cardImages.frameWidth + 2;
            int cellH = cardImages.frameHeight + 2;
            int highlightX = boardX + selectedCol * cellW;
            int highlightY = boardY + selectedRow * cellH;
            Display2.graphics.fillRoundRect(highlightX, highlightY, cellW + 2 + 1, cellH + 2 + 1, 20, 20);
        }

        for(int i = 0; i < 6; i++) {
            int cellX, cellY;

            // Cells 0..2 form the top row and 3..5 the bottom row, matching row * 3 + col used for
            // bets.
            if(i < 3) {
                cellX = boardX + 2 + i * (2 + cardImages.frameWidth);
                cellY = boardY + 2;
            } else {
                cellX = boardX + 2 + (i - 3) * (2 + cardImages.frameWidth);
                cellY = boardY + 4 + cardImages.frameHeight;
            }

            Display2.graphics.drawImage(Assets.cardSlot, cellX, cellY, 20);
            cardImages.draw(Display2.graphics, i, cellX, cellY, 0, 20);
        }

        drawHandCards();
        drawPlayerSeats();
        drawBetChips();

        // The countdown is drawn at the right screen edge, vertically centred on the board, only
        // during betting and while not negative.
        if(inBetPhase && timerSeconds >= 0L) {
            Display2.graphics.setColor(0xffffff);
            Display2.graphics.drawString(new StringBuffer().append("").append(timerSeconds).toString(), Display2.width, boardY + (boardHeight - fontHeight >> 1), 24);
        }

        paintGifts();
        super.paintChildren();
    }

    /**
     * Outside the reveal all three slots are drawn still. During it each rolling slot is clipped
     * to one card and shows the current and next frame side by side, both shifting left by
     * revealStep per paint, so the speed follows the paint rate.
     */
    private void drawHandCards() {
        if(!revealing) {
            for(int i = 0; i < 3; i++) {
                int cardY = boardY + (slotSpacing + slotImages.frameHeight) * i;
                Display2.graphics.drawImage(Assets.cardBack, handX, cardY, 20);
                slotImages.draw(Display2.graphics, handCards[i], handX, cardY, 0, 20);
            }
            return;
        }

        int clipX = Display2.graphics.getClipX();
        int clipY = Display2.graphics.getClipY();
        int clipW = Display2.graphics.getClipWidth();
        int clipH = Display2.graphics.getClipHeight();

        // Example: frame width 30 and step 10 move revealX to handX - 10, -20 and -30; on the next
        // paint it resets to handX, the next frame becomes current and a new random frame is
        // queued.
        if(revealX + slotImages.frameWidth > handX) {
            revealX -= revealStep;
        } else {
            revealX = handX;
            for(int i = revealIndex; i < 3; i++) {
                handCards[i] = revealCards[i];
                revealCards[i] = Formatter.randomInt(6);
            }
        }

        for(int i = revealIndex; i < 3; i++) {
            int cardY = boardY + (slotSpacing + slotImages.frameHeight) * i;
            Display2.graphics.setClip(handX, cardY, cardWidth, cardHeight);
            Display2.graphics.drawImage(Assets.cardBack, handX, cardY, 20);
            slotImages.draw(Display2.graphics, handCards[i], revealX, cardY, 0, 20);
            slotImages.draw(Display2.graphics, revealCards[i], revealX + slotImages.frameWidth, cardY, 0, 20);
        }

        // The saved clip is restored before the fixed slots and the rest of the screen are drawn.
        Display2.graphics.setClip(clipX, clipY, clipW, clipH);

        for(int i = 0; i < revealIndex; i++) {
            int cardY = boardY + (slotSpacing + slotImages.frameHeight) * i;
            Display2.graphics.drawImage(Assets.cardBack, handX, cardY, 20);
            slotImages.draw(Display2.graphics, handCards[i], handX, cardY, 0, 20);
        }
    }

    /**
     * Draws name and money for each seated player, then a seat marker: seats 2..5 always get a
     * chip frame plus a ready icon when ready, while at seats 0 and 1 the owner gets the gift
     * image and others a chip frame, with a ready icon if ready.
     */
    private void drawPlayerSeats() {
        int infoX = 0, infoY = 0, giftOffsetY = 0, glowOffsetX = 0, glowOffsetY = 0;

        for(int i = 0; i < super.players.size(); i++) {
            BetSlot slot = (BetSlot)super.players.elementAt(i);
            if(slot != null && slot.playerId != -1) {
                int seat = seatSlots[i];

                switch(seat) {
                    case 0:
                        infoX = seatX[seat];
                        infoY = seatY[seat] + giftHeight;
                        giftOffsetY = -giftHeight;
                        break;
                    case 1:
                        infoX = seatX[seat];
                        infoY = seatY[seat];
                        giftOffsetY = nameHeight + moneyHeight;
                        break;
                    case 2:
                        infoX = seatX[seat];
                        infoY = seatY[seat] + giftHeight;
                        glowOffsetY = -giftHeight;
                        glowOffsetX = -giftHeight;
                        giftOffsetY = -giftHeight;
                        break;
                    case 3:
                        infoX = seatX[seat];
                        infoY = seatY[seat];
                        glowOffsetY = -giftHeight;
                        glowOffsetX = -giftHeight;
                        giftOffsetY = nameHeight + moneyHeight;
                        break;
                    case 4:
                        infoX = seatX[seat];
                        infoY = seatY[seat];
                        glowOffsetY = 0;
                        glowOffsetX = giftHeight;
                        giftOffsetY = nameHeight + moneyHeight;
                        break;
                    case 5:
                        infoX = seatX[seat];
                        infoY = seatY[seat] + giftHeight;
                        glowOffsetY = 0;
                        glowOffsetX = giftHeight;
                        giftOffsetY = -giftHeight;
                        break;
                }

                nameFont.drawText(Display2.graphics, slot.name, infoX, infoY, seatAlpha[seat]);
                moneyFont.drawText(Display2.graphics, slot.money, infoX, infoY + nameHeight, seatAlpha[seat]);

                // The offset variables keep values from earlier players in the loop, but seats 0
                // and 1 read only infoX, infoY and giftOffsetY.
                if(seat > 1) {
                    chipFrames.draw(Display2.graphics, seatFrame[seat], infoX + glowOffsetY, infoY + giftOffsetY, 0, 20);
                    if(slot.ready)
                        Display2.graphics.drawImage(Assets.readyIcon, infoX + glowOffsetX, infoY + giftOffsetY, seatAlpha[seat]);
                } else {
                    if(slot.playerId != super.ownerId) {
                        if(slot.ready) {
                            chipFrames.draw(Display2.graphics, seatFrame[seat], infoX, infoY + giftOffsetY, 0, 20);
                            Display2.graphics.drawImage(Assets.readyIcon, infoX, infoY + giftOffsetY, 24);
                        } else {
                            chipFrames.draw(Display2.graphics, seatFrame[seat], infoX, infoY + giftOffsetY, 0, seatAlpha[seat]);
                        }
                    } else {
                        Display2.graphics.drawImage(Assets.giftImage, infoX, infoY + giftOffsetY, seatAlpha[seat]);
                    }
                }
            }
        }
    }

    /**
     * Draws a numbered chip for every cell where a non-owner player has bet units. For j of 3 or
     * more the bottom row is used and j - 3 is the column, so j = 4 lands in column 1 of the
     * bottom row.
     */
    private void drawBetChips() {
        for(int i = 0; i < super.players.size(); i++) {
            BetSlot slot = (BetSlot)super.players.elementAt(i);

            if(slot != null && slot.playerId != -1 && slot.playerId != super.ownerId) {
                int seat = seatSlots[i];
                // Seats 0 and 1 share offset entry 0 and seats 2..5 use entries 1..4, which keeps
                // every index within the five offsets.
                int betSeat = seat > 0 ? seat - 1 : seat;

                for(int j = 0; j < 6; j++) {
                    if(slot.bets[j] <= 0)
                        continue;

                    int chipX, chipY, row = j - 3;

                    if(row < 0) {
                        chipX = boardX + 2 + (2 + cardImages.frameWidth) * j + betOffsetX[betSeat];
                        chipY = boardY + 2 + betOffsetY[betSeat];
                    } else {
                        chipX = boardX + 2 + (2 + cardImages.frameWidth) * row + betOffsetX[betSeat];
                        chipY = boardY + 4 + cardImages.frameHeight + betOffsetY[betSeat];
                    }

                    chipImages.draw(Display2.graphics, seatFrame[seat], chipX, chipY, 0, 20);
                    // The unit count is centred horizontally and vertically on the chip.
                    Assets.smallFont.drawText(Display2.graphics, slot.bets[j] + "", chipX + (chipSize >> 1), chipY + (chipSize - smallFontHeight >> 1), 17);
                }
            }
        }
    }

    /**
     * The local player always takes seat 0 and the owner seat 1; everyone else gets seats from 2
     * in list order, or from 1 when the local player is the owner. Example: list [owner A, me, B,
     * C] gives A 1, me 0, B 2, C 3. Empty entries keep their earlier seat values.
     */
    private void assignSeats() {
        int nextSeat = 2;
        if(Session.currentTicket.playerId == super.ownerId) {
            nextSeat = 1;
        }

        for(int i = 0; i < super.players.size(); i++) {
            BetSlot slot = (BetSlot)super.players.elementAt(i);
            if(slot != null && slot.playerId != -1) {
                if(slot.playerId == Session.currentTicket.playerId)
                    seatSlots[i] = 0;
                else if(slot.playerId == super.ownerId)
                    seatSlots[i] = 1;
                else
                    seatSlots[i] = nextSeat++;
            }
        }

        refreshGiftLocations();
    }

    /**
     * Returns the seat for a seated player id, or -1 when no seated entry has that id.
     */
    private int seatIndexOf(int playerId) {
        for(int i = 0; i < super.players.size(); i++) {
            BetSlot slot = (BetSlot)super.players.elementAt(i);
            if(slot != null && slot.playerId != -1 && slot.playerId == playerId)
                return seatSlots[i];
        }

        return -1;
    }
}
