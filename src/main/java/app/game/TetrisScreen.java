/*
 * Runs one player's Tetris game inside a multiplayer table screen. It builds a 10-column, 22-row
 * grid of PageSlider rows, spawns pieces from a shared byte sequence, and moves them on key, touch
 * and timer input. It locks pieces, injects pending garbage rows, and animates and then removes
 * full rows. update drives the tick: gravity every dropInterval ms, row removal 500 ms after a
 * clear starts, and a spawn when needsRedraw is set; every move goes through the synchronized
 * movePiece. canLeave acts as the in-game flag: resetGame sets it, endGame and onRestart clear it,
 * and update, painting, menus and input all branch on it.
 */
package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * 俄罗斯方块主游戏屏幕，管理玩家、棋盘渲染、方块移动与旋转、消行、垃圾行及游戏控制
 */
public final class TetrisScreen extends TableScreen {

    private Tetromino currentPiece;          // 当前方块
    private Tetromino nextPiece;             // 下一个方块
    /**
     * Rebuilt after every move that does not lock, as a copy of currentPiece dropped until it
     * rests; set to null by a lock and by resetGame.
     */
    private Tetromino shadowPiece = null;    // 幽灵方块（阴影）
    /**
     * Index 0 is the top row and 21 the bottom; each row's slots array is indexed by column, and a
     * non-null slot is an occupied cell.
     */
    private PageSlider[] rows;               // 游戏区域数据结构

    /**
     * Emptied here only when pending garbage is injected during a lock.
     */
    private final Vector garbageQueue = new Vector();  // 垃圾行队列

    /**
     * Running sum of rows found full at locks; drawn beside the board for the local player.
     */
    private int linesCleared = 0;            // 已清除行数

    /**
     * Shared by all instances and cycled by showInviteMenu, which wraps back to index 0 after the
     * last entry.
     */
    private static byte[] pieceSequence;     // 方块序列
    private short sequenceIndex = 0;         // 当前方块序号

    /**
     * Holds the sequenceIndex value the current piece was taken at, and is sent to the server when
     * the piece locks; -1 before the first spawn of a game.
     */
    private short lastPieceType = -1;        // 当前方块在序列中的序号

    // ---- UI布局 ----
    private int boardX;                      // 游戏板地图X坐标
    private int boardY;                      // 游戏板地图Y坐标
    private int boardHeightPx;               // 游戏板地图高度（像素）
    private int boardWidthPx;                // 游戏板地图宽度（像素）

    // ---- 游戏状态 ----
    private boolean canMove = true;          // 是否可以移动
    private boolean canSpawn = true;         // 是否可以生成新方块
    private boolean pieceActive = false;     // 是否有活动方块

    // ---- 动画/输入 ----
    private int dropInterval = 500;          // 下落间隔（毫秒）
    private int level = 1;                   // 难度级别
    private int lockDelay;
    /**
     * Zero means the gravity timer is not running; update restarts it, then fires a soft drop once
     * dropInterval ms have passed.
     */
    private long dropTimerStart = 0L;
    /**
     * Set when the first full row is found at a lock; update resets it to 0 when it removes the
     * rows 500 ms later.
     */
    private long clearAnimStart = 0L;
    /**
     * While true, a lock does not look for full rows, so rows filled during the animation are
     * counted only at a later lock.
     */
    private boolean clearAnimating = false;
    /**
     * A true value makes the next update spawn the next piece; a lock sets it, but a lock that
     * starts a row clear resets it so the spawn waits until update has removed the rows.
     */
    private boolean needsRedraw = false;
    /**
     * The chat bubble anchors are computed on the first paintPlayerInfo call and reused after
     * that.
     */
    private boolean layoutReady = false;

    // 垃圾行
    private int pendingGarbage = 0;            // 待应用的垃圾行数
    /**
     * resetGame sizes it to 21 entries; addGarbage fills free entries in order, and injection
     * reads them from index 0, one per inserted row.
     */
    private byte[] garbagePattern;             // 垃圾行图案（-1表示没有垃圾）
    /**
     * Number of rows the board was lifted by garbage during the current lock; it is subtracted
     * from the reported row and reset to 0 after sending.
     */
    private int rowsShifted = 0;               // 插入垃圾行造成的行偏移

    /**
     * Starts at 0 in resetGame, is sent with each locked piece and is incremented after every
     * lock.
     */
    private int moveCount = 0;

    // 触屏处理
    private long lastPointerTime = 0L;
    /**
     * Reference point for drag steps; it moves to the pointer after each cell-sized step, so one
     * step equals one cell of travel.
     */
    private int pointerX;
    private int pointerY;
    /**
     * 0 means not yet computed; resetGame computes it once and keeps it for later games.
     */
    private int cellSize = 0;
    /**
     * Piece position at the moment of a press, or -1 when there was no piece; a fast downward
     * swipe restores it before the hard drop.
     */
    private int grabColumn = -1;
    private int grabRow = -1;
    /**
     * True from a press until the release or until a piece locks, so a swipe that outlives a lock
     * does not hard drop the next piece.
     */
    private boolean pointerDown;

    // ---- 聊天位置 ----
    private int chatX, chatY, chatOwnX, chatOwnY;

    /**
     * Set in setPlayers by matching imageCol against the current ticket; onSitOut reads the local
     * player's ready flag through it.
     */
    private int myIndex = -1;                 // 本地玩家在玩家列表中的索引

    private Gauge score = null;              // 分数仪表
    private Command2 gameMenu, exitItem;

    private Command2 resumeItem;
    private Command2 pauseItem;

    /**
     * Entries 0 to 5 of its trackVolumes array are read in checkKeys as alternative key codes for
     * the piece actions.
     */
    private final SoundSettings keys;

    static {
        // Runs once when the class loads: it registers with Static and resets the shared sequence.
        Static.regClass(35);
        initStatics();
    }

    /**
     * Creates the commands with ids 100 to 104 that actionPerformed dispatches on, a new score
     * gauge and the key settings. It also enables chat input and clears tip bubbles and effects
     * left over from earlier screens.
     */
    public TetrisScreen() {
        title = "TETRIS";
        Resources.loadGameResources();
        gameMenu = new Command2(100, "", this);
        exitItem = new Command2(101, LocaleStrings.getString(53), this);
        exitItem.icon = Resources.icons.get(33);
        resumeItem = new Command2(102, LocaleStrings.getString(46), Resources.icons.get(53), this);
        pauseItem = new Command2(103, LocaleStrings.getString(45), Resources.icons.get(54), this);
        new Command2(104, LocaleStrings.getString(53), this);
        centerCommand = null;
        score = new Gauge();
        keys = SoundSettings.getInstance();
        enableChatEditField(true);
        // 移除旧的气泡
        TipBubble.allBubbles.removeAllElements();
        // 移除所有特效
        EffectManager.removeAllEffect();
    }

    /**
     * The argument is an Object array whose first element is the triggering Command2. Id 100, the
     * right soft key during play, hard drops the piece; 102 and 103 set canMove to true and false;
     * 101 and 104 open the key binding screen; any other id goes to the table screen.
     */
    public final void actionPerformed(final Object arg) {
        final Command2 command = (Command2) ((Object[]) (Object[]) arg)[0];

        switch (command.id) {
            case 100:
                movePiece(6);
                return;

            case 101:
                showKickMenu();
                return;

            case 102:
                canMove = true;
                enableChatEditField(true);
                return;

            case 103:
                canMove = false;
                return;

            case 104:
                showKickMenu();
                return;

            default:
                super.actionPerformed(arg);
                return;
        }
    }

    /**
     * The invite and transfer entries are offered only when the local player's imageCol equals
     * ownerId; the exit entry is always added.
     */
    protected final void showLeaveMenu() {

        Vector menuCommands = new Vector();

        if (this.ownerId == MainMenu.currentTicket.imageCol) {
            menuCommands.addElement(this.btnInvite);
            menuCommands.addElement(this.btnTransfer);
        }
        menuCommands.addElement(this.exitItem);
        this.showMenu(menuCommands, 0);
    }

    /**
     * Ends the game locally before the table screen handles the leave.
     */
    protected final void leaveTable(boolean allowed) {
        endGame("");
        super.leaveTable(allowed);
    }

    /**
     * Stores the reference without copying it. showInviteMenu indexes into it, so it must hold at
     * least one entry before resetGame runs.
     */
    public static void setPieceSequence(final byte[] sequence) {
        pieceSequence = sequence;
    }

    /**
     * 增加分数。
     */
    public final void addScore(final int delta) {
        // Reads and writes the same gauge, so the new value is the old value plus delta; resetGame
        // replaces the gauge with a new one.
        score.setValue(score.getValue() + delta);
    }

    /**
     * Opens a KeyBindingScreen; commands 101 and 104 both lead here.
     */
    private static void showKickMenu() {
        final KeyBindingScreen keyScreen;
        (keyScreen = new KeyBindingScreen()).show(false);
    }

    // -------------------------------------------------------------------------
    // Screen lifecycle
    // -------------------------------------------------------------------------

    public final void onClosed() {
        super.onClosed();
        // Pairs with the loads in the constructor and onShowed.
        Resources.releaseGameResources();
    }

    public final void onShowed() {
        super.onShowed();
        Resources.loadGameResources();
    }

    /**
     * Stops play. canSpawn false blocks spawning and row removal, canLeave false makes update skip
     * game logic and switches painting and menus to the waiting layout, and frameDelay rises from
     * the in-game 200 to 800. A null message shows no tip.
     */
    public final void endGame(final String message) {
        rightCommand = btnSettings;
        canSpawn = false;
        canLeave = false;
        Display2.frameDelay = 800;

        if (message != null) {
            final TipBubble tip;
            (tip = new TipBubble()).setText2(message);
            tip.show(60, 2);
        }

        refreshGiftLocations();
    }

    /**
     * 构建底部菜单
     */
    protected final void onReplay() {
        // allReady stays true only if no player has imageCol -1; it chooses between btnKick and
        // btnGift, and decides whether btnBuy and btnBuzz are offered.
        boolean allReady = true;
        for (int i = 0; i < players.size(); i++) {
            if (((Player2) players.elementAt(i)).imageCol == -1) {
                allReady = false;
                break;
            }
        }

        final Vector cmdList = new Vector();
        // Outside a game the menu leads with btnMenu, created on first use; during a game it
        // offers pause while canMove is true and resume otherwise.
        if (!canLeave) {
            if (btnMenu == null) {
                btnMenu = new Command2(5, LocaleStrings.getString(246), Resources.icons.get(33), this);
            }
            cmdList.addElement(btnMenu);
            if (ownerId == MainMenu.currentTicket.imageCol) {
                cmdList.addElement(allReady ? btnKick : btnGift);
            }
        } else if (canMove) {
            cmdList.addElement(pauseItem);
        } else {
            cmdList.addElement(resumeItem);
        }

        cmdList.addElement(btnSitOut);
        if (allReady) {
            cmdList.addElement(btnBuy);
            if (MainMenu.currentTicket.imageCol == ownerId) {
                cmdList.addElement(btnBuzz);
            } else {
                boolean isReady;
                isReady = false;
                // A non-owner gets btnBuzz only if some player whose imageCol matches the local
                // ticket is marked ready.
                for (int l = 0; l < players.size(); l++) {
                    isReady |= ((Player2) players.elementAt(l)).ready && ((Player2) players.elementAt(l)).imageCol == MainMenu.currentTicket.imageCol;
                }
                if (isReady) {
                    cmdList.addElement(btnBuzz);
                }
            }
        }

        cmdList.addElement(btnLeave);
        showMenu(cmdList, 0);
    }

    /**
     * 弹出消息对话框。
     */
    public static void showMessage(final String msg) {
        Dialog.showMessage(msg, false);
    }

    /**
     * 设置分数仪表的填充值。
     */
    public final void setMultiplier(final byte mul) {
        score.setFill(mul);
    }

    /**
     * 生成新方块＆刷新预览。
     */
    private void showInviteMenu() {
        // Spawns a piece. The previous preview becomes current if there is one; otherwise the
        // piece is built from the current sequence entry, and lastPieceType records the index
        // before it advances. Example with a 3-entry sequence at index 2: the current piece comes
        // from the preview built from entry 2, the index wraps to 0, and the new preview is built
        // from entry 0.
        if (!canSpawn) {
            return;
        }

        pieceActive = true;
        lastPieceType = sequenceIndex;
        currentPiece = (nextPiece != null) ? nextPiece : Tetromino.create(pieceSequence[sequenceIndex]);
        currentPiece.setOffset(3);

        if (sequenceIndex < pieceSequence.length - 1) {
            sequenceIndex++;
        } else {
            sequenceIndex = 0;
        }

        nextPiece = Tetromino.create(pieceSequence[sequenceIndex]);

        // A spawn that overlaps existing cells clears canSpawn, which stops later spawns and the
        // row removal in update.
        if (collides(currentPiece)) {
            canSpawn = false;
        }
    }

    /**
     * 从新鲜状态开始新的Tetris游戏。
     */
    public final void resetGame() {
        // Hides the ready and start boxes on touch devices, then resets all game state before the
        // first spawn.
        if (hasPointerEvents) {
            readyBox.visible = false;
            readyBox.focused = false;
            startBox.visible = false;
            startBox.focused = false;
        }

        canLeave = true;
        pieceActive = true;

        moveCount = 0;

        rowsShifted = 0;
        // 21 free garbage slots, each -1.
        garbagePattern = new byte[21];
        for (int i = 0; i < garbagePattern.length; i++) {
            garbagePattern[i] = -1;
        }
        pendingGarbage = 0;

        level = 1;
        dropInterval = 500;
        lastPieceType = -1;
        linesCleared = 0;

        sequenceIndex = 0;
        canSpawn = true;
        shadowPiece = null;
        currentPiece = null;
        nextPiece = null;

        // Always replaced, so each game starts with a new gauge.
        if (score != null) {
            score = null;
        }
        score = new Gauge();

        canMove = true;

        // 22 empty rows, matching the rows 0 to 21 that collides accepts.
        rows = new PageSlider[22];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new PageSlider();
        }

        // Needs pieceSequence set; because nextPiece was just cleared, the first piece comes from
        // entry 0 and the preview from the following entry.
        showInviteMenu();

        // Fits 13 cell widths into the screen width minus 40, then shrinks the cell so that 21
        // rows fit in the height below the header. Example: a 240 px width gives 200/13 = 15; if
        // 300 px of height remain, 15*21 = 315 is too tall, so the cell becomes 300/21 = 14.
        if (cellSize == 0) {
            final int availableWidth = Display2.screenWidth - 40;
            final int availableHeight = Display2.screenHeight - PaintUtil.headerHeight;
            int squareSize = availableWidth / 13;
            if (squareSize * 21 > availableHeight) {
                squareSize = availableHeight / 21;
            }
            cellSize = squareSize;
        }

        boardHeightPx = cellSize * 21;
        boardWidthPx = cellSize * 10;

        // Centres the board, a two-cell gap and a 40 px side area. With cellSize 14 on a 240 px
        // screen, that is 140+28+40 = 208, so boardX = 16.
        final int totalBoardWidth = boardWidthPx + cellSize * 2 + 40;
        boardX = (Display2.screenWidth - totalBoardWidth) >> 1;

        // Bottom-aligns the board above the header band, clamped to 0 on short screens.
        boardY = Display2.screenHeight - boardHeightPx - PaintUtil.headerHeight - 1;
        if (boardY < 0) {
            boardY = 0;
        }

        // Faster frame pacing while playing; endGame sets it back to 800.
        Display2.frameDelay = 200;

        refreshGiftLocations();
    }

    /**
     * 游戏逻辑主循环。
     */
    public final void update() {
        // Each call spawns a piece if a lock asked for one, runs gravity, and finishes a row clear
        // whose animation has run for 500 ms.
        super.update();

        if (canLeave) {
            if (needsRedraw) {
                needsRedraw = false;
                showInviteMenu();
            }

            if (lockDelay > 0) {
                lockDelay--;
            }

            // While playing, the soft keys are the main button and gameMenu, whose command hard
            // drops the piece.
            centerCommand = null;
            if (!canLeave) {
                rightCommand = btnSettings;
            } else {
                leftCommand = btnMain;
                rightCommand = gameMenu;
                centerCommand = null;
            }

            // Example: with dropInterval 500, a timer started at time t fires movePiece(7) on the
            // first update after t+500, and the timer restarts on the following update.
            if (dropTimerStart == 0L) {
                dropTimerStart = System.currentTimeMillis();
            }

            if (canLeave && System.currentTimeMillis() - dropTimerStart > dropInterval) {
                movePiece(7);
                dropTimerStart = 0L;
            }

            // Full rows are removed only after the 500 ms animation, and only while canSpawn
            // holds.
            if (clearAnimating && System.currentTimeMillis() - clearAnimStart > 500L) {
                clearAnimStart = 0L;
                clearAnimating = false;

                if (canSpawn) {
                    // Rows are scanned top to bottom. Each full row is overwritten by shifting
                    // every row above it down by one and inserting an empty top row. Example: with
                    // rows 20 and 21 full, at row 20 rows 0 to 19 move to 1 to 20; row 21 is then
                    // still full, and the shift repeats there.
                    for (int row = 0; row <= 21; row++) {
                        if (rows[row].isFull()) {
                            for (int k = row; k > 0; k--) {
                                rows[k] = rows[k - 1];
                                // Called with the row's new index after each shift.
                                rows[k].notifySlots(k);
                            }

                            // Create a fresh top row
                            rows[0] = new PageSlider();
                            // settle runs on the row that now occupies the cleared index.
                            rows[row].settle();
                        }
                    }
                }

                // Requests the spawn that the lock held back.
                needsRedraw = true;
            }
        }

        updateGifts();
    }

    /**
     * 移动/旋转当前方块并处理踢墙、锁定、垃圾行插入以及完成的行消除。
     *
     * @param action 动作代码（1/2旋转，3左移，4右移，5/7下移，6直接落地）
     */
    private synchronized void movePiece(final int action) {
        // Every action works on a copy and commits it to currentPiece only if it does not collide,
        // so a rejected move leaves the piece unchanged. The method is synchronized because key
        // handlers, touch handlers and the update timer all call it. It returns at once when no
        // piece is active or no game is running.
        if (!pieceActive || !canLeave) {
            return;
        }

        final Tetromino candidate = currentPiece.copy();
        boolean shouldLock = false;

        switch (action) {
            case 1: { // 旋转
                // A blocked rotation tries the alternatives below; whatever candidate remains
                // after them is committed only if it no longer collides.
                candidate.rotate(true);
                if (collides(candidate)) {
                    // 左侧越界：反向旋转并右移一格
                    if (hasLeftOverflow(candidate)) {
                        candidate.rotate(false);
                        candidate.moveRight();
                        if (!collides(candidate)) {
                            currentPiece = candidate;
                            break;
                        }
                    }
                    // 右侧越界：反向旋转并左移一格
                    if (hasRightOverflow(candidate)) {
                        candidate.rotate(false);
                        candidate.moveLeft();
                        if (!collides(candidate)) {
                            currentPiece = candidate;
                            break;
                        }
                    }
                }
                if (collides(candidate)) {
                    break;
                }
                currentPiece = candidate;
                break;
            }

            case 2: { // 反向旋转
                candidate.rotate(false);
                if (collides(candidate)) {
                    // 左侧越界：反向旋转并左移一格
                    if (hasLeftOverflow(candidate)) {
                        candidate.rotate(true);
                        candidate.moveLeft();
                        if (!collides(candidate)) {
                            currentPiece = candidate;
                            break;
                        }
                    } else
                    // 右侧越界：反向旋转并右移一格
                    if (hasRightOverflow(candidate)) {
                        candidate.rotate(true);
                        candidate.moveRight();
                        if (!collides(candidate)) {
                            currentPiece = candidate;
                            break;
                        }
                    }
                }
                if (collides(candidate)) {
                    break;
                }
                currentPiece = candidate;
                break;
            }

            case 3: { // 左移一格
                candidate.moveLeft();
                if (collides(candidate)) {
                    break;
                }
                currentPiece = candidate;
                break;
            }

            case 4: { // 右移一格
                candidate.moveRight();
                if (collides(candidate)) {
                    break;
                }
                currentPiece = candidate;
                break;
            }

            case 5: // 下移一格
            case 7: { // 自动下落
                // A blocked one-row fall locks the piece where it is.
                candidate.moveDown();
                if (collides(candidate)) {
                    // 锁定方块
                    shouldLock = true;
                } else {
                    currentPiece = candidate;
                }
                break;
            }

            case 6: { // 直接落地
                // If the piece is already blocked, it locks in place. Otherwise the copy steps
                // down until it collides and then steps back up to the last free row. Example: a
                // piece 3 rows above the stack moves down 4 rows, collides, and comes back up 1.
                if (collides(candidate)) {
                    shouldLock = true;
                    break;
                }
                // 直接落地到碰撞点
                while (!collides(candidate)) {
                    candidate.moveDown();
                }
                candidate.moveUp();
                currentPiece = candidate;
                shouldLock = true;
                break;
            }
        }

        // ---- 锁定组件到网格 ----
        if (shouldLock) {
            // Writes each cell into its row and column, marks the piece inactive and asks update
            // to spawn the next piece.
            pointerDown = false;
            for (int i = 0; i < currentPiece.cells.length; i++) {
                final int col = currentPiece.cells[i].col;
                final int row = currentPiece.cells[i].row;

                rows[row].slots[col] = currentPiece.cells[i];
            }
            pieceActive = false;
            needsRedraw = true;

            shadowPiece = null;

            // 插入等待中的垃圾行，棋盘整体上移
            if (pendingGarbage > 0) {
                final int linesToInject = pendingGarbage;

                final int numClients = pendingGarbage;
                final byte[] cursor = garbagePattern;
                int src = 0;
                for (int r = 0; r <= 21; r++) {
                    if (r < 21 - numClients + 1) {
                        rows[r] = rows[r + numClients];
                    } else {
                        final PageSlider[] rowsRef = rows;
                        final int rowIdx = r;
                        final int holeIdx = cursor[src];
                        final int rowNum = r;
                        final byte hole = (byte) holeIdx;
                        final PageSlider newRow = new PageSlider();
                        for (int c = 0; c < newRow.slots.length; c++) {
                            newRow.slots[c] = (c == hole) ? null : new Cell(7, c, rowNum);
                        }
                        rowsRef[rowIdx] = newRow;
                        src++;
                    }
                    // Every row is told its index after the lift, including the new garbage rows.
                    rows[r].notifySlots(r);
                }
                garbageQueue.removeAllElements();
                rowsShifted = linesToInject;
                pendingGarbage = 0;
                // Resets every entry to -1 so that addGarbage refills from index 0.
                for (int k = 0; k < garbagePattern.length; k++) {
                    garbagePattern[k] = -1;
                }
            }

            int filledRows;
            if (clearAnimating) {
                // While an earlier clear is still animating, this lock counts no full rows.
                filledRows = 0;
            } else {
                filledRows = 0;
                for (int row = 0; row <= 21; row++) {
                    if (rows[row].isFull()) {
                        // 交替播放消行动画（偶数=向前，奇数=向后）
                        if (filledRows % 2 == 0) {
                            rows[row].startForward();
                        } else {
                            rows[row].startBackward();
                        }

                        clearAnimating = true;
                        // The animation clock starts at the first full row found; later full rows
                        // in the same lock share it.
                        if (clearAnimStart == 0L) {
                            clearAnimStart = System.currentTimeMillis();
                        }
                        filledRows++;
                    }
                }
            }

            // 有消行动画时，等动画结束后再生成新方块
            if (filledRows > 0) {
                needsRedraw = false;
            }

            // 更新总数
            linesCleared += filledRows;

            // 通知服务器方块已落定
            Network.sendMove((short) 21, roomId, tableId, (byte) lastPieceType, (byte) currentPiece.getShape(), (byte) currentPiece.getRotation(), (byte) currentPiece.getColumn(), (byte) (currentPiece.getRow() - rowsShifted), moveCount);

            // The row sent is reduced by rowsShifted so that it matches where the piece's cells
            // sit after the garbage lift. moveCount then advances, and the shift is reset for the
            // next lock.
            moveCount++;
            rowsShifted = 0;
            return;
        }

        // After a move that does not lock, the ghost is rebuilt by dropping a copy until it
        // collides and backing it up one row.
        shadowPiece = currentPiece.copy();
        Tetromino dropped = shadowPiece.copy();
        while (!collides(dropped)) {
            dropped.moveDown();
        }
        dropped.moveUp();
        shadowPiece = dropped;
    }

    /**
     * 调整难度，等级变更时更新下落间隔。
     */
    public final void setLevel(final byte newLevel) {
        // Levels 1 to 5 set the fall interval to 500, 400, 300, 200 and 100 ms; any other level is
        // stored but keeps the previous interval. An unchanged level returns early. Example: level
        // 3 makes update fire a soft drop every 300 ms.
        if (newLevel == level) {
            return;
        }

        level = newLevel;
        switch (newLevel) {
            default: {
                break;
            }
            case 1: {
                dropInterval = 500;
                break;
            }
            case 2: {
                dropInterval = 400;
                break;
            }
            case 3: {
                dropInterval = 300;
                break;
            }
            case 4: {
                dropInterval = 200;
                break;
            }
            case 5: {
                dropInterval = 100;
                break;
            }
        }
    }

    /**
     * 方向键：上=旋转，下=下移，左/右=移动；canMove为false时还支持自定义按键（含直接落地）。
     */
    public final boolean checkKeys(final int eventType, final int keyCode) {
        super.checkKeys(eventType, keyCode);
        // With canMove set, no popup or dialog open and a focused component, only the four
        // direction codes on event type 0 act: -1 rotates, -2 soft drops, and -3 and -4 shift left
        // and right. The method returns true only when a key was used.
        if (canMove && canLeave && popup == null && dialog == null && focusedComponent != null) {
            if (eventType == 0 && keyCode == -1) // 上
            {
                movePiece(1);
                return true;
            }
            if (eventType == 0 && keyCode == -2) // 下
            {
                movePiece(5);
                return true;
            }
            if (eventType == 0 && keyCode == -3) // 左
            {
                movePiece(3);
                return true;
            }
            if (eventType == 0 && keyCode == -4) // 右
            {
                movePiece(4);
                return true;
            }
            return false;
        }
        if (!canLeave) {
            return false;
        }
        // In this branch the entries of keys.trackVolumes act as extra key codes: 0 and 1 rotate,
        // 4 soft drops, 2 and 3 shift, and 5 hard drops. Any positive entry first disables the
        // chat edit field.
        if (!canMove && canLeave && dialog == null && popup == null) {
            for (int k = 0; k < 6; k++) {
                if (keys.trackVolumes[k] > 0) {
                    enableChatEditField(false);
                }
            }

            // 上 / 自定义旋转键
            if (eventType == 0 && keyCode == -1
                    || (eventType == 0 && keyCode == keys.trackVolumes[0])) {
                movePiece(1);
                return true;
            }

            // 下 / 自定义下移键
            if (eventType == 0 && keyCode == -2
                    || (eventType == 0 && keyCode == keys.trackVolumes[4])) {
                movePiece(5);
                return true;
            }

            // 左 / 自定义左移键
            if (eventType == 0 && keyCode == -3
                    || (eventType == 0 && keyCode == keys.trackVolumes[2])) {
                movePiece(3);
                return true;
            }

            // 右 / 自定义右移键
            if (eventType == 0 && keyCode == -4
                    || (eventType == 0 && keyCode == keys.trackVolumes[3])) {
                movePiece(4);
                return true;
            }
            // 第二个旋转键
            if (eventType == 0 && keyCode == keys.trackVolumes[1]) {
                movePiece(1);
                return true;
            }
            // 直接落地
            if (eventType == 0 && keyCode != -5 && keyCode == keys.trackVolumes[5]) {
                movePiece(6);
                return true;
            }
            return false;
        }

        return false;
    }

    /**
     * True when any cell lies left of column 0; it only selects which rotation retry to attempt.
     */
    private static boolean hasLeftOverflow(final Tetromino piece) {
        for (int i = 0; i < piece.cells.length; i++) {
            final int col;
            if ((col = piece.cells[i].col) < 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any cell lies at column 10 or beyond, to the right of the 10-column board.
     */
    private static boolean hasRightOverflow(final Tetromino piece) {
        for (int i = 0; i < piece.cells.length; i++) {
            final int col;
            if ((col = piece.cells[i].col) >= 10) {
                return true;
            }
        }
        return false;
    }

    /**
     * A piece collides if any cell is outside columns 0 to 9 or rows 0 to 21, or sits on an
     * occupied slot. Bounds are checked first so that the slot lookup stays inside the arrays.
     */
    private boolean collides(final Tetromino piece) {
        for (int i = 0; i < piece.cells.length; i++) {
            final int row = piece.cells[i].row;
            final int col;
            if ((col = piece.cells[i].col) < 0 || col >= 10 || row < 0 || row > 21) {
                return true;
            }
            if (rows[row].slots[col] != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * pendingGarbage grows by linesAdded, while the holes are copied into the first -1 entries of
     * garbagePattern, in order, until pattern runs out. Example: with entries 0 and 1 already set
     * and a 2-byte pattern, the bytes go to entries 2 and 3, and the loop returns at entry 4.
     * garbagePattern must already exist, which resetGame ensures.
     */
    public final void addGarbage(final int linesAdded, final byte[] pattern) {
        pendingGarbage += linesAdded;

        int src;
        src = 0;
        for (int i = 0; i < garbagePattern.length; i++) {
            if (garbagePattern[i] == -1) {
                if (src < pattern.length) {
                    garbagePattern[i] = pattern[src++];
                } else {
                    return;
                }
            }
        }
    }

    /**
     * 指针按下时保存起始坐标。
     */
    public final void pointerPressed(final int x, final int y) {
        // Records the press point as the drag reference, along with the piece's column and row, so
        // a fast swipe can return the piece there before hard dropping. The recorded time feeds
        // the 500 ms swipe limit.
        super.pointerPressed(x, y);
        pointerX = x;
        pointerY = y;

        grabColumn = -1;
        grabRow = -1;
        pointerDown = true;
        if (currentPiece != null) {
            grabColumn = currentPiece.getColumn();
            grabRow = currentPiece.getRow();
        }

        lastPointerTime = System.currentTimeMillis();
    }

    /**
     * 松开指针：单击时旋转，快速下滑时直接落地。
     */
    public final void pointerReleased(final int x, final int y) {
        // A tap with no drag rotates with action 1 when x is right of half the board's pixel
        // width, and with action 2 otherwise.
        if (Display2.touch.dragCount == 0 && dialog == null && popup == null) // 单击
        {
            if (x > boardWidthPx >> 1) {
                movePiece(1);
            } else {
                movePiece(2);
            }
        }

        final int deltaY = y - Display2.touch.startY;
        final int deltaX = Math.abs(x - Display2.touch.startX);
        // A swipe hard drops only if it went down at least 4 cells, more vertically than sideways,
        // within 500 ms of the press, with the pointer still down. Example: with cellSize 14 that
        // means at least 56 px down. The piece first goes back to its press position, undoing the
        // steps the drag made on the way.
        if (Display2.touch.dragCount > 0 && deltaY >= (cellSize << 2) // 4 cells
                && deltaY > deltaX
                && System.currentTimeMillis() - lastPointerTime < 500L
                && pointerDown) // 如果按住很久，不要落
        {
            if (currentPiece != null && grabColumn != -1 && grabRow != -1 && pointerDown) {
                currentPiece.setColumn(grabColumn);
                currentPiece.setRow(grabRow);
                grabColumn = -1;
                grabRow = -1;
            }
            movePiece(6);
        }

        pointerDown = false;
        super.pointerReleased(x, y);
    }

    /**
     * 按单元格大小逐步处理拖动。
     */
    public final void pointerDragged(final int x, final int y) {
        // Each full cell of travel since the reference point makes one move, after which the
        // reference jumps to the pointer. Only one step per direction is taken per event: a 30 px
        // jump with cellSize 14 moves the piece one column. Before dragging starts, or once
        // spawning has stopped, the reference follows the pointer, so nothing moves.
        super.pointerDragged(x, y);

        if (dialog != null || popup != null) {
            return;
        }

        if (Display2.touch.dragCount == 0 || !canSpawn) {
            pointerX = x;
            pointerY = y;
        }

        if (x - pointerX >= cellSize) // 向右拖拽
        {
            movePiece(4);
            pointerX = x;
        }

        if (pointerX - x >= cellSize) // 向左拖拽
        {
            movePiece(3);
            pointerX = x;
        }

        if (y - pointerY >= cellSize) // 向下拖拽
        {
            movePiece(5);
            pointerY = y;
        }
    }

    /**
     * 在屏幕上显示聊天消息。
     *
     * @param userId 发送者ID
     * @param text  聊天信息
     */
    public final void onChat(final int userId, final String text) {
        // During a game, the bubble ends at a fixed anchor, offset left by the text width: the
        // local user's at chatX/chatY and others' at chatOwnX/chatOwnY, both computed by
        // paintPlayerInfo. Outside a game, the bubble is shown with a different argument for the
        // local user and for others.
        if (canLeave) {
            final TipBubble tip;
            (tip = new TipBubble()).setText2(text);
            if (MainMenu.currentTicket.imageCol == userId) {
                tip.place(30, chatX - Resources.mainFont.stringWidth(text), chatY, 0, 33, -1);
            } else {
                tip.place(30, chatOwnX - Resources.mainFont.stringWidth(text), chatOwnY, 2, 17, -2);
            }
            if (startTime == 0L) {
                startTime = System.currentTimeMillis();
            }
        } else {
            final TipBubble tip;
            (tip = new TipBubble()).setText2(text);
            tip.show(30, (userId == MainMenu.currentTicket.imageCol) ? 8 : 10);
        }
    }

    /**
     * Draws each seated player (imageCol not -1) in the waiting layout, passing 0 for the local
     * player and 2 for the others.
     */
    private void showTransferMenu() {
        for (int i = 0; i < players.size(); i++) {
            Player2 player;
            if ((player = (Player2) players.elementAt(i)) != null) {
                if (player.imageCol != -1) {
                    if (MainMenu.currentTicket.imageCol == player.imageCol) {
                        paintPlayersWait(canLeave, 0, player, 1, this.ownerId);
                    } else {
                        paintPlayersWait(canLeave, 2, player, 1, this.ownerId);
                    }
                }
            }
        }
    }

    /**
     * 绘制玩家的头像、名字、金额和分数文本。
     */
    private void paintPlayerInfo() {
        // The first call fixes the chat anchors from cellSize and the screen size; they are not
        // recomputed later.
        if (!layoutReady) {
            final int centerX = cellSize * 15;
            final int centerY = (Display2.screenWidth < 240)
                    ? Display2.screenHeight - 122
                    : Display2.screenHeight - 139;

            chatX = centerX;
            chatY = centerY;

            final int x = cellSize * 15;
            // Shift binds after the subtraction. Example: cellSize 14 and height 320 give 42 +
            // ((320-294)>>2 = 6) + 32 = 80.
            final int y = (cellSize * 3) + (Display2.screenHeight - cellSize * 21 >> 2) + 32;
            chatOwnX = x;
            chatOwnY = y;

            layoutReady = true;
        }

        for (int i = 0; i < players.size(); i++) {
            Player2 player;
            if ((player = (Player2) players.elementAt(i)) != null) {
                if (player.imageCol != -1) {
                    final Image playerImage = Resources.getAvatar(player.imageCol, player.imageRow);
                    final String playerName = player.name;
                    final String playerCash = player.moneyText;
                    if (MainMenu.currentTicket.imageCol == player.imageCol) {
                        // The local player is drawn to the lower right of the board, with lines
                        // cleared, money and name stacked upward from the header. Others are drawn
                        // near the top right, with name, money and score stacked downward. Screens
                        // at least 240 px wide use the large font for money, narrower ones the
                        // small font.
                        Resources.mainFont.drawString(Display2.graphics, LocaleStrings.getString(295) + linesCleared, boardX + boardWidthPx + cellSize + 5, Display2.screenHeight - PaintUtil.headerHeight - Resources.mainFont.getHeight() - (cellSize >> 1), 20);

                        if (Display2.screenWidth >= 240) {
                            Resources.largeFont.drawString(Display2.graphics, playerCash, boardX + boardWidthPx + cellSize + 5, Display2.screenHeight - PaintUtil.headerHeight - Resources.mainFont.getHeight() - Resources.largeFont.getHeight() - (cellSize >> 1), 20);
                            Resources.mainFont.drawString(Display2.graphics, playerName, boardX + boardWidthPx + cellSize + 5, Display2.screenHeight - PaintUtil.headerHeight - Resources.mainFont.getHeight() * 2 - Resources.largeFont.getHeight() - (cellSize >> 1), 20);
                        } else {
                            Resources.smallFont.drawString(Display2.graphics, playerCash, boardX + boardWidthPx + cellSize + 5, Display2.screenHeight - PaintUtil.headerHeight - Resources.mainFont.getHeight() - Resources.smallFont.getHeight() - (cellSize >> 1), 20);
                            Resources.mainFont.drawString(Display2.graphics, playerName, boardX + boardWidthPx + cellSize + 5, Display2.screenHeight - PaintUtil.headerHeight - Resources.mainFont.getHeight() * 2 - Resources.smallFont.getHeight() - (cellSize >> 1), 20);
                        }
                        if (playerImage != null) {
                            Display2.graphics.drawImage(playerImage, boardX + boardWidthPx + cellSize + 5, Display2.screenHeight - PaintUtil.headerHeight - Resources.mainFont.getHeight() * 2 - Resources.largeFont.getHeight() - playerImage.getHeight() - (cellSize >> 1), 20);
                        }
                    } else {
                        Resources.mainFont.drawString(Display2.graphics, playerName, boardX + boardWidthPx + cellSize + 5, boardY + Resources.largeFont.getHeight() + cellSize * 2, 20);
                        if (Display2.screenWidth >= 240) {
                            Resources.largeFont.drawString(Display2.graphics, playerCash, boardX + boardWidthPx + cellSize + 5, boardY + Resources.largeFont.getHeight() + cellSize * 2 + Resources.mainFont.getHeight(), 20);
                            Resources.mainFont.drawString(Display2.graphics, LocaleStrings.getString(295) + score.getValue(), boardX + boardWidthPx + cellSize + 5, boardY + Resources.largeFont.getHeight() + cellSize * 2 + Resources.mainFont.getHeight() + Resources.largeFont.getHeight(), 20);
                        } else {
                            Resources.smallFont.drawString(Display2.graphics, playerCash, boardX + boardWidthPx + cellSize + 5, boardY + Resources.largeFont.getHeight() + cellSize * 2 + Resources.mainFont.getHeight(), 20);
                            Resources.mainFont.drawString(Display2.graphics, LocaleStrings.getString(295) + score.getValue(), boardX + boardWidthPx + cellSize + 5, boardY + Resources.largeFont.getHeight() + cellSize * 2 + Resources.mainFont.getHeight() + Resources.smallFont.getHeight(), 20);
                        }
                        if (playerImage != null) {
                            Display2.graphics.drawImage(playerImage, boardX + boardWidthPx + cellSize + 5, boardY + Resources.largeFont.getHeight() + cellSize * 2 + Resources.mainFont.getHeight() * 2 + Resources.largeFont.getHeight(), 20);
                        }
                    }
                }
            }
        }
    }

    /**
     * 绘制分数条、游戏区域、阴影、当前方块、等级和下一个方块。
     */
    private void paintBoard(final int cellSize) {
        // Each section translates to its own origin, then subtracts the current translate values
        // to return to the screen origin.
        Display2.graphics.translate(boardWidthPx + boardX, boardY);
        score.drawBar(cellSize);
        Display2.graphics.translate(-Display2.graphics.getTranslateX(), -Display2.graphics.getTranslateY());

        Display2.graphics.translate(boardX, boardY);

        // The ghost is painted before the grid, the settled cells and the active piece, so those
        // draw over it.
        if (shadowPiece != null) {
            shadowPiece.paintShadow(Display2.graphics, cellSize);
        }

        // 网格线颜色
        Display2.graphics.setColor(0x1A, 0x1A, 0x1A);

        // 10 vertical and 21 horizontal lines at the cell starts; the border rectangle drawn later
        // closes the right and bottom edges.
        for (int x = 0; x < 10; x++) {
            Display2.graphics.drawLine(x * cellSize, 0, x * cellSize, boardHeightPx);
        }

        for (int y = 0; y < 21; y++) {
            Display2.graphics.drawLine(0, y * cellSize, boardWidthPx, y * cellSize);
        }

        for (int r = 0; r <= 21; r++) {
            rows[r].paintSlots(Display2.graphics, cellSize);
        }

        // Only an active piece is drawn; between a lock and the next spawn, its cells show only
        // through the rows.
        if (pieceActive) {
            currentPiece.paint(Display2.graphics, cellSize);
        }

        // 边框
        Display2.graphics.setColor(PaintUtil.selectedColor);
        Display2.graphics.drawRect(0, 0, boardWidthPx, boardHeightPx);

        Display2.graphics.translate(-Display2.graphics.getTranslateX(), -Display2.graphics.getTranslateY());

        Display2.graphics.translate(boardX + boardWidthPx + cellSize + 5, boardY);

        Resources.largeFont.drawString(Display2.graphics, LocaleStrings.getString(196) + level, 0, 0, 20);

        Display2.graphics.translate(-Display2.graphics.getTranslateX(), -Display2.graphics.getTranslateY());

        Display2.graphics.translate(boardX + boardWidthPx + cellSize + 5, boardY + Resources.largeFont.getHeight());
        // The preview's column and offset are reset on every paint; showInviteMenu applies offset
        // 3 again when it promotes this piece.
        nextPiece.setColumn(0);
        nextPiece.setOffset(0);
        nextPiece.paint(Display2.graphics, cellSize);

        Display2.graphics.translate(-Display2.graphics.getTranslateX(), -Display2.graphics.getTranslateY());
    }

    /**
     * 未开始时绘制等待画面，游戏中绘制玩家信息和棋盘。
     */
    public final void paintChildren() {
        // Outside a game, this draws the centred bet text and the waiting players; during a game,
        // it clears to black and draws the player info, then the board. Gifts and child components
        // are painted last in both cases.
        if (!canLeave) {
            Display2.graphics.setClip(0, 0, Display2.screenWidth, Display2.screenHeight);
            Display2.graphics.translate(0, 0);

            if (Display2.screenWidth >= 240) {
                Resources.mainFont.drawString(Display2.graphics, LocaleStrings.getString(60) + Formatter.formatCount(betMoney) + " " + LocaleStrings.getString(395), Display2.centerX, Display2.centerY - 15, 17);
            } else {
                Resources.mainFont.drawString(Display2.graphics, LocaleStrings.getString(60) + Formatter.formatCount(betMoney) + LocaleStrings.getString(202), Display2.centerX, Display2.centerY - 15, 17);
            }
            showTransferMenu();
            Display2.graphics.translate(-Display2.graphics.getTranslateX(), -Display2.graphics.getTranslateY());
        } else {
            Display2.graphics.setColor(0);
            Display2.graphics.fillRect(0, 0, Display2.screenWidth, Display2.screenHeight);

            paintPlayerInfo();

            paintBoard(cellSize);
        }

        paintGifts();

        super.paintChildren();
    }

    public final void confirmQuit() {
        Dialog.showDialog3(LocaleStrings.getString(245), null, null, null);
    }

    /**
     * After the table screen stores the list, myIndex becomes the local player's position; if the
     * player is absent, it keeps its previous value.
     */
    public final void setPlayers(final byte buyMode, final byte status, final int ownerId, final int betMoney, final Vector players, int betLimit) {
        super.setPlayers(buyMode, status, ownerId, betMoney, players, betLimit);

        for (int i = 0; i < players.size(); i++) {
            if (((Player2) players.elementAt(i)).imageCol == MainMenu.currentTicket.imageCol) {
                myIndex = i;
                break;
            }
        }
        refreshButtons();
    }

    /**
     * Toggles the local ready flag. Un-readying is always sent, while readying needs money of at
     * least betMoney; otherwise a message is shown. Example: betMoney 100 and money 80 while not
     * ready shows the message and sends nothing.
     */
    protected final void onSitOut() {
        final boolean ready;
        if (!(ready = !((Player2) players.elementAt(this.myIndex)).ready) || MainMenu.currentTicket.getMoney() >= betMoney) {
            Network.sendReady(this.roomId, this.tableId, ready);
        } else {
            Dialog.showMessage(LocaleStrings.getString(407), false);
        }
    }

    /**
     * Returns to the waiting state: clearing canLeave stops game logic in update and switches
     * painting to the waiting layout.
     */
    protected final void onRestart() {
        canLeave = false;
        leftCommand = btnMain;
        enableChatEditField(true);
        refreshGiftLocations();
        refreshButtons();
        refreshGiftLocations();
    }

    /**
     * Vibrates only when another player joins.
     */
    public final void onSomeOneJoinBoard(final int userId, final Player2 p) {
        addPlayer(userId, p);
        if (p.imageCol != MainMenu.currentTicket.imageCol) {
            MainMenu.vibrate2();
        }
    }

    /**
     * A departure during a game ends it with a localized notice before the player is removed and
     * ownership passes to newOwnerId.
     */
    public final void onSomeOneLeaveBoard(final int userId, final int newOwnerId) {
        if (canLeave) {
            endGame(LocaleStrings.getString(244));
        }
        removePlayer(userId);
        setOwner(newOwnerId);
        MainMenu.vibrate2();
    }

    /**
     * The local user's own ready change hides the open dialog; changes by others make the device
     * vibrate.
     */
    public final void onSomeOneReady(final int userId, final boolean ready) {
        if (userId == MainMenu.currentTicket.imageCol) {
            hideDialog();
        } else {
            MainMenu.vibrate2();
        }
        setReady(userId, ready);
        refreshButtons();
    }

    /**
     * Returns the x and y for a player's gift icon, depending on whether a game is running and
     * whether the user is local. The waiting positions use the size of image 505 plus 6 px of
     * padding.
     */
    public final int[] getGiftLocation(final int userId) {
        final int[] loc;
        (loc = new int[2])[0] = 0;
        loc[1] = 0;
        final Image img;
        final int w;
        final int h;
        w = (img = Resources.getImage(505)).getWidth() + 6;
        h = img.getHeight() + 6;
        if (userId == MainMenu.currentTicket.imageCol) {
            loc[0] = canLeave ? Display2.screenWidth - 40 : 45;
            loc[1] = canLeave ? Display2.screenHeight - 40 - PaintUtil.headerHeight - 3 * cellSize - (cellSize >> 1) : Display2.screenHeight - PaintUtil.headerHeight - 3 * Resources.mainFont.getHeight() - h;
        } else {
            loc[0] = canLeave ? Display2.screenWidth - 40 : Display2.screenWidth - 40 - 5 - w;
            loc[1] = canLeave ? boardY + Resources.largeFont.getHeight() + 5 * cellSize : 3 * Resources.mainFont.getHeight();
        }

        return loc;
    }

    /**
     * Called from the static initializer; leaves the sequence unset until setPieceSequence
     * supplies one.
     */
    public static void initStatics() {
        pieceSequence = null;
    }

    /**
     * Drops the shared sequence; resetGame cannot spawn a piece until a new one is set.
     */
    public static void clearStatics() {
        pieceSequence = null;
    }
}
