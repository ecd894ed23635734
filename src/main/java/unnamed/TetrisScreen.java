/*
 * Runs one player's side of a two-player falling-block game at a table, plus the waiting-table
 * screen around it. The board is a 22-entry array of ScrollableItems rows, 10 columns wide, with
 * index 0 at the top. Pieces are spawned from a static byte sequence shared by all instances. Key,
 * pointer and timer input all go through movePiece, which tries each move on a copy and, on lock,
 * writes the blocks into the rows and reports the piece to the server. update drives each frame:
 * it applies gravity, removes full rows after their animation and spawns the next piece when
 * repaintNeeded is set. Garbage from addGarbage waits in pendingGarbage and garbagePattern until
 * the next lock. While canLeave is false, the screen shows the bet, the seats and table menus
 * instead of the board.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class TetrisScreen extends GameTable {

    /**
     * Start time of the current gravity interval; 0 means not started, and update sets it to the
     * current time on the next frame.
     */
    private long levelTimerStart;

    /**
     * Cleared by endGame or when a newly spawned piece already collides; while false no further
     * pieces spawn and update skips row removal.
     */
    private boolean active;
    /**
     * Bar drawn along the board's right edge; addScore adds to its value and setScoreBonus sets
     * its filled rows.
     */
    private ProgressBar score;
    private Piece currentPiece;
    private Piece nextPiece;
    /**
     * Copy of currentPiece moved down to where it would land; rebuilt after every move that does
     * not lock and cleared on lock.
     */
    private Piece ghostPiece;
    /**
     * Running total of full rows found at lock time this game, drawn beside the current user's
     * name.
     */
    private int linesCleared;
    /**
     * Static, so every instance spawns from the same order; set by setPieceSequence and walked by
     * sequenceIndex, which wraps to 0 after the last entry.
     */
    private static byte[] pieceSequence;
    private short sequenceIndex;
    /**
     * sequenceIndex at the moment of the last spawn, sent as the first byte of each lock message;
     * -1 until the first spawn.
     */
    private short lastPieceType;
    /**
     * True while currentPiece is falling and accepts moves; false from lock until the next spawn.
     */
    private boolean pieceActive;
    private MenuItem pauseButton;
    private MenuItem resumeButton;
    private MenuItem menuButton;
    /**
     * Number of lock messages sent this game; each message carries the current value before it is
     * incremented.
     */
    private int moveCount;
    /**
     * Set once paintPlayerInfo has computed the chat bubble anchors, so they are worked out only
     * on the first paint.
     */
    private boolean tableReady;
    /**
     * Piece column and row captured at pointer press, or -1 when none; restored before a swipe
     * hard drop so sideways drag steps taken during the swipe are undone.
     */
    private int touchPieceX;
    private int touchPieceY;
    /**
     * Pointer point at which the last drag step was taken; each full cellSize of travel from here
     * moves the piece once and resets it.
     */
    private int touchStartX;
    private int touchStartY;
    private int chatX;
    private int chatY;
    private int otherChatX;
    private int otherChatY;
    /**
     * Garbage rows waiting to be pushed in from the bottom at the next lock.
     */
    private int pendingGarbage;
    /**
     * Rows the board was pushed up during the current lock; subtracted from the reported row so
     * the server gets the position before the shift, then reset to 0.
     */
    private int rowsShifted;
    /**
     * Hole column for each waiting garbage row, in arrival order; -1 marks a free slot. Created
     * with 21 slots by startNewGame.
     */
    private byte[] garbagePattern;
    /**
     * Milliseconds between gravity steps, set from speedLevel.
     */
    private int dropInterval;
    private int speedLevel;
    private int clearDelay;
    /**
     * Acts as a spawn request: set on lock and after full rows are removed, and update spawns the
     * next piece when it sees it.
     */
    private boolean repaintNeeded;
    private long touchTime;
    /**
     * Board rows, index 0 at the top; each row's items array holds the locked block in each
     * column, or null for an empty cell.
     */
    private ScrollableItems[] rows;
    private MenuItem backButton;
    /**
     * Pixel size of one cell, computed once in startNewGame; 0 until the first game starts.
     */
    private int cellSize;
    private final Vector rowCache = new Vector();
    /**
     * Time the row-clear animation began; 0 when no animation has started.
     */
    private long clearAnimStart;
    /**
     * Supplies the user-configured key codes in trackLevels that checkKeys matches.
     */
    private final TrackSettings keyMap;
    /**
     * True from the moment full rows start animating until update removes them; while true, a lock
     * does not look for more full rows.
     */
    private boolean clearing;
    /**
     * True between a pointer press and its release or a lock; a swipe hard drop needs it.
     */
    private boolean touchActive;
    /**
     * Board size and top-left corner in pixels, set in startNewGame from cellSize.
     */
    private int boardHeightPx;
    private int boardWidthPx;
    private int boardX;
    private int boardY;
    /**
     * Current user's index in players, set by setPlayers; -1 until found.
     */
    private int myIndex;
    /**
     * Cleared by the pause item and set by the resume item.
     */
    private boolean inputEnabled;

    /**
     * obj must be an Object[] whose first element is the MenuItem that fired; ids not handled here
     * go to the superclass.
     */
    public final void actionPerformed(Object obj) {
        MenuItem menuButton = (MenuItem) ((Object[]) (obj))[0];
        switch (menuButton.id) {
            case 100:
                // The back item: a hard drop of the falling piece.
                movePiece(6);
                break;

            case 101: {
                showKickMenu();
                break;
            }

            case 103: {
                inputEnabled = false;
                break;
            }

            case 102: {
                inputEnabled = true;
                enableChatEditField(true);
                break;
            }

            case 104:
                this.showKickMenu();
                break;
            default:
                super.actionPerformed(obj);
                break;
        }
    }

    /**
     * Opens a new SettingsScreen2 with show(false).
     */
    private static void showKickMenu() {
        (new SettingsScreen2()).show(false);
    }

    /**
     * Paired with onShowed, so resources are loaded only while this screen is showing.
     */
    public final void onClosed() {
        super.onClosed();
        Resources.unload();
    }

    public final void onShowed() {
        super.onShowed();
        Resources.load();
    }

    /**
     * Sets canLeave false, which puts the screen back in table mode: paintChildren draws the bet
     * text and movePiece ignores input. A null message shows no bubble; an empty one still shows a
     * bubble.
     */
    public final void endGame(String message) {
        rightCommand = ownerButton;
        active = false;
        canLeave = false;
        // Frames slow to 800 ms outside a game; startNewGame sets them back to 200.
        Display2.frameDelay = 800;
        if (message != null) {
            SpeechBubble msg = new SpeechBubble();
            msg.setText3(message);
            msg.showAt(60, 2);
        }
        refreshGiftPositions();
    }

    /**
     * Builds the soft menu rather than starting play. The first loop finds whether every seat is
     * filled. The menu then gets table items or the pause/resume item, then gift, chat, buzz and
     * invite depending on seating, ownership and readiness. Example: during a game with an empty
     * seat and input enabled, the menu is pause, send gift, invite.
     */
    protected final void startGame() {
        boolean allSeated = true;
        int i = 0;
        // Stops at the first seat whose playerId is -1; allSeated stays true only if no such seat
        // exists.
        do {
            if (i >= players.size()) {
                break;
            }
            Player2 player = (Player2) players.elementAt(i);
            if (player.playerId == -1) {
                allSeated = false;
                break;
            }
            i++;
        } while (true);
        Vector v = new Vector();
        if (!canLeave) {
            // The bet item is created on first use and kept in the superclass field.
            if (betButton == null) {
                super.betButton = new MenuItem(5, StringTable.getVietnameseText(246), Resources.icons.createFrameImage(33), this);
            }
            v.addElement(betButton);
            if (ownerId == MainMenu.currentUser.playerId) {
                if (allSeated) {
                    v.addElement(kickButton);
                } else {
                    v.addElement(bonusButton);
                }
            }
        } else if (this.inputEnabled) {
            v.addElement(this.pauseButton);
        } else {
            v.addElement(this.resumeButton);
        }
        v.addElement(sendGiftButton);
        if (allSeated) {
            v.addElement(chatButton);
            // The owner always gets buzz and invite; any other user gets them only once marked
            // ready, and otherwise falls through to invite alone.
            if (MainMenu.currentUser.playerId == ownerId) {
                v.addElement(buzzButton);
                v.addElement(inviteButton);
                showMenu(v, 0);
                return;
            }
            for (i = 0; i < players.size(); i++) {
                Player2 player = (Player2) players.elementAt(i);
                if (player.ready && player.playerId == MainMenu.currentUser.playerId) {
                    v.addElement(buzzButton);
                    v.addElement(inviteButton);
                    showMenu(v, 0);
                    return;
                }
            }

        }
        v.addElement(inviteButton);
        showMenu(v, 0);
    }

    public final void addScore(int i) {
        score.setValue(score.getValue() + i);
    }

    /**
     * The owner also gets the invite and transfer items; everyone gets the menu item.
     */
    protected final void showInviteMenu() {
        Vector v = new Vector();
        if (ownerId == MainMenu.currentUser.playerId) {
            v.addElement(inviteMenuButton);
            v.addElement(transferButton);
        }
        v.addElement(menuButton);
        showMenu(v, 0);
    }

    public static void showMessage(String s) {
        Dialog.showTextOpt(s, false);
    }

    /**
     * Every field that startNewGame does not reset gets its starting value here. The pause, resume
     * and back items are built once and reused by startGame and update.
     */
    public TetrisScreen() {
        pieceActive = false;
        repaintNeeded = false;
        inputEnabled = true;
        levelTimerStart = 0L;
        active = true;
        cellSize = 0;
        linesCleared = 0;
        lastPieceType = -1;
        ghostPiece = null;
        tableReady = false;
        touchActive = false;
        touchStartX = 0;
        touchStartY = 0;
        touchPieceX = -1;
        touchPieceY = -1;
        touchTime = 0L;
        moveCount = 0;
        rowsShifted = 0;
        pendingGarbage = 0;
        sequenceIndex = 0;
        clearAnimStart = 0L;
        clearing = false;
        dropInterval = 500;
        speedLevel = 1;
        myIndex = -1;
        title = "TETRIS";
        Resources.load();
        backButton = new MenuItem(100, "", this);
        menuButton = new MenuItem(101, StringTable.getVietnameseText(53), this);
        menuButton.icon = Resources.icons.createFrameImage(33);
        resumeButton = new MenuItem(102, StringTable.getVietnameseText(46), Resources.icons.createFrameImage(53), this);
        pauseButton = new MenuItem(103, StringTable.getVietnameseText(45), Resources.icons.createFrameImage(54), this);
        new MenuItem(104, StringTable.getVietnameseText(53), this);
        centerCommand = null;
        score = new ProgressBar();
        keyMap = TrackSettings.getInstance();
        enableChatEditField(true);
        // Clears all speech bubbles and dialog effects so none stay visible on this screen.
        SpeechBubble.active.removeAllElements();
        DialogManager.removeAllEffect();
    }

    /**
     * Adds i rows to the pending count and copies abyte0's hole columns, in order, into the free
     * (-1) slots of garbagePattern. It stops when abyte0 runs out, and entries beyond the free
     * slots are dropped. Example: pattern {3,-1,-1,...} with abyte0 {5,7} becomes {3,5,7,-1,...}.
     * garbagePattern is created by startNewGame, so calls must come after it.
     */
    public final void addGarbage(int i, byte abyte0[]) {
        pendingGarbage += i;
        int patternIndex = 0;
        for (int i2 = 0; i2 < garbagePattern.length; i2++) {
            if (garbagePattern[i2] == -1) {
                if (patternIndex >= abyte0.length) {
                    return;
                }
                garbagePattern[i2] = abyte0[patternIndex++];
            }
        }

    }

    public final void onChat(int i, String s) {
        // In a game, the bubble is placed so its text ends at the chat anchor: the current user's
        // anchor for their own lines, the opponent's anchor otherwise.
        if (canLeave) {
            SpeechBubble msg = new SpeechBubble();
            msg.setText3(s);
            if (MainMenu.currentUser.playerId == i) {
                msg.configure(30, chatX - Resources.boldFont.stringWidth(s), chatY, 0, 33, -1);
            } else {
                msg.configure(30, otherChatX - Resources.boldFont.stringWidth(s), otherChatY, 2, 17, -2);
            }
            if (startTime == 0L) {
                startTime = System.currentTimeMillis();
            }
        } else {
            SpeechBubble msg = new SpeechBubble();
            msg.setText3(s);
            // Outside a game, the bubble goes to slot 8 for the current user and slot 10 for
            // others.
            int i2;
            if (i == MainMenu.currentUser.playerId) {
                i2 = 8;
            } else {
                i2 = 10;
            }
            msg.showAt(30, i2);
        }
    }

    public final boolean checkKeys(int type, int key) {
        super.checkKeys(type, key);

        // Điều khiển bằng các phím mặc định
        if (inputEnabled && canLeave && currentDialog == null && activeMenu == null && container != null) {
            if ((type == 0 && key == -1)) {
                movePiece(1);
                return true;
            }
            if ((type == 0 && key == -2)) {
                movePiece(5);
                return true;
            }
            if ((type == 0 && key == -3)) {
                movePiece(3);
                return true;
            }
            if ((type == 0 && key == -4)) {
                movePiece(4);
                return true;
            }
            return false;
        }

        // Điều khiển bằng các phím đã cài đặt
        if (!canLeave) {
            return false;
        }
        if (inputEnabled || !canLeave || activeMenu != null || currentDialog != null) {
            return false;
        }

        // Any configured key code above 0 turns the chat edit field off.
        for (int trackLevel = 0; trackLevel < 6; trackLevel++) {
            if (keyMap.trackLevels[trackLevel] > 0) {
                enableChatEditField(false);
            }
        }

        // Configured codes: trackLevels entries 0 and 1 rotate, 4 drops one row, 2 moves left, 3
        // moves right, and 5 hard-drops unless the key is -5.
        if ((type == 0 && key == -1) || (type == 0 && key == keyMap.trackLevels[0])) {
            movePiece(1);
            return true;
        }

        if ((type == 0 && key == -2) || (type == 0 && key == keyMap.trackLevels[4])) {
            movePiece(5);
            return true;
        }

        if ((type == 0 && key == -3) || (type == 0 && key == keyMap.trackLevels[2])) {
            movePiece(3);
            return true;
        }

        if ((type == 0 && key == -4) || (type == 0 && key == keyMap.trackLevels[3])) {
            movePiece(4);
            return true;
        }

        if (type == 0 && key == keyMap.trackLevels[1]) {
            movePiece(1);
            return true;
        }

        if (type == 0 && key != -5 && key == keyMap.trackLevels[5]) {
            movePiece(6);
            return true;
        }

        return false;
    }

    /**
     * Records where and when the press happened, and the falling piece's position at that moment,
     * for the release and drag handlers.
     */
    public final void pointerPressed(int i, int j) {
        super.pointerPressed(i, j);
        touchStartX = i;
        touchStartY = j;
        touchPieceX = -1;
        touchPieceY = -1;
        touchActive = true;
        if (currentPiece != null) {
            touchPieceX = currentPiece.getX();
            touchPieceY = currentPiece.getY();
        }
        touchTime = System.currentTimeMillis();
    }

    public final void pointerReleased(int i, int j) {
        // A tap with no menu or dialog open rotates: x to the right of half the board's pixel
        // width (not offset by boardX) uses movePiece(1), otherwise movePiece(2).
        if (Display2.pointer.pressCount == 0 && activeMenu == null && currentDialog == null) {
            if (i > boardWidthPx >> 1) {
                movePiece(1);
            } else {
                movePiece(2);
            }
        }
        // Vertical travel is measured from Display2.pointer.y and horizontal travel from
        // Display2.pointer.x.
        int dragDistance = j - Display2.pointer.y;
        int dragDistanceX = Math.abs(i - Display2.pointer.x);
        // A swipe hard drop needs downward travel of at least four cells, more down than sideways,
        // and the release within 500 ms of the press. Example: cellSize 12 needs 48 px down.
        if (Display2.pointer.pressCount > 0 && dragDistance >= (cellSize << 2) && dragDistance > dragDistanceX && System.currentTimeMillis() - touchTime < 500L && touchActive) {
            if (currentPiece != null && touchPieceX != -1 && touchPieceY != -1 && touchActive) {
                currentPiece.setX(touchPieceX);
                currentPiece.setY(touchPieceY);
                touchPieceX = -1;
                touchPieceY = -1;
            }
            movePiece(6);
        }
        touchActive = false;
        super.pointerReleased(i, j);
    }

    /**
     * Each event takes at most one step per direction, and the start point moves to the current
     * point after each step. Example: cellSize 12, drag from x 100 to 113 moves right once and the
     * start becomes 113. Upward travel does nothing.
     */
    public final void pointerDragged(int i, int j) {
        super.pointerDragged(i, j);
        if (activeMenu != null || currentDialog != null) {
            return;
        }
        // With no press counted or the game inactive, the start point follows the pointer, so no
        // step is taken.
        if (Display2.pointer.pressCount == 0 || !active) {
            touchStartX = i;
            touchStartY = j;
        }
        if (i - touchStartX >= cellSize) {
            movePiece(4);
            touchStartX = i;
        }
        if (touchStartX - i >= cellSize) {
            movePiece(3);
            touchStartX = i;
        }
        // Downward travel takes one soft-drop step; returning here skips nothing further.
        if (j - touchStartY >= cellSize) {
            movePiece(5);
            touchStartY = j;
            return;
        }
    }

    public final void setScoreBonus(byte byte0) {
        score.setFilledRows(byte0);
    }

    /**
     * Spawns the next falling piece and renews the preview. Example: with a sequence of 4 and
     * sequenceIndex 3, the spawn uses the previewed shape, the index wraps to 0, and the new
     * preview is entry 0. On the first call there is no preview, so entry 0 spawns and the preview
     * becomes entry 1. pieceSequence must be set before this runs.
     */
    private void showOwnerMenu() {
        if (!active) {
            return;
        }
        pieceActive = true;
        lastPieceType = sequenceIndex;
        // The spawn is a fresh piece of the previewed shape: painting the preview moves nextPiece
        // to the preview's column, and reusing it spawned every later piece at the left wall.
        currentPiece = Piece.create(nextPiece != null ? nextPiece.getShape() : pieceSequence[sequenceIndex]);
        currentPiece.setRotation(3);
        if (sequenceIndex < pieceSequence.length - 1) {
            ++sequenceIndex;
        } else {
            sequenceIndex = 0;
        }
        nextPiece = Piece.create(pieceSequence[sequenceIndex]);
        // A spawn that overlaps locked blocks ends spawning for this board.
        if (collides(currentPiece)) {
            active = false;
        }
    }

    protected final void onStand() {
        // Asks the server for the opposite of the current user's ready flag. Becoming ready needs
        // money of at least betMoney, otherwise a dialog is shown and nothing is sent. myIndex
        // must already be set by setPlayers.
        boolean ready = !((Player2) players.elementAt(myIndex)).ready;
        if (ready && MainMenu.currentUser.getMoney() < betMoney) {
            Dialog.showTextOpt(StringTable.getVietnameseText(407), false);
            return;
        } else {
            ServerManager.sendFlag16(roomId, boardId, ready);
            return;
        }
    }

    /**
     * Returns to table mode and refreshes the soft keys and gift positions.
     */
    protected final void onSpectate() {
        canLeave = false;
        leftCommand = startButton;
        enableChatEditField(true);
        refreshGiftPositions();
        updateButtonState();
        refreshGiftPositions();
    }

    public final void setPlayers(byte byte0, byte byte1, int i, int j, Vector vector, int k) {
        super.setPlayers(byte0, byte1, i, j, vector, k);
        // If the current user is not in vector, myIndex keeps its previous value.
        for (int l = 0; l < vector.size(); l++) {
            if (((Player2) vector.elementAt(l)).playerId == MainMenu.currentUser.playerId) {
                myIndex = l;
                break;
            }
        }
        updateButtonState();
    }

    public final void onSomeOneJoinBoard(int i, Player2 player) {
        addPlayer(i, player);
        if (player.playerId != MainMenu.currentUser.playerId) {
            MainMenu.vibrateAlert();
        }
    }

    public final void onSomeOneLeaveBoard(int i, int j) {
        // A departure during a game ends it locally with a message before the seat is cleared and
        // ownership passes to j.
        if (canLeave) {
            endGame(StringTable.getVietnameseText(244));
        }
        removePlayer(i);
        setOwner(j);
        MainMenu.vibrateAlert();
    }

    public final void onSomeOneReady(int i, boolean flag) {
        // The current user's own ready change closes the open dialog; other players' changes
        // vibrate.
        if (i == MainMenu.currentUser.playerId) {
            hideDialog();
        } else {
            MainMenu.vibrateAlert();
        }
        setReady(i, flag);
        updateButtonState();
    }

    /**
     * Returns {x, y} for a player's gift icon. In a game, the current user's spot is near the
     * bottom right and the opponent's is level with the opponent info block. Example: in a game
     * with cellSize 12, screen height 320 and titleHeight 20, the current user's y is
     * 320-40-20-36-6 = 218.
     */
    public final int[] getGiftLocation(int i) {
        int ai[] = new int[2];
        Image icon = Resources.getImage(505);
        int iconWidth = icon.getWidth() + 6;
        int iconHeight = icon.getHeight() + 6;
        if (i == MainMenu.currentUser.playerId) {
            ai[0] = canLeave ? Display2.screenWidth - 40 : 45;
            ai[1] = canLeave ? Display2.screenHeight - 40 - Renderer.titleHeight - 3 * cellSize - (cellSize >> 1) : Display2.screenHeight - Renderer.titleHeight - 3 * Resources.boldFont.getHeight() - iconHeight;
        } else {
            ai[0] = canLeave ? Display2.screenWidth - 40 : Display2.screenWidth - 40 - 5 - iconWidth;
            ai[1] = canLeave ? boardY + Resources.normalFont.getHeight() + 5 * cellSize : 3 * Resources.boldFont.getHeight();
        }
        return ai;
    }

    /**
     * Draws the waiting-table seat info: the current user in slot 0, everyone else in slot 2, and
     * empty seats skipped.
     */
    private void showGiftMenu() {
        for (int i = 0; i < players.size(); i++) {
            Player2 player = (Player2) players.elementAt(i);
            if (player == null || player.playerId == -1) {
                continue;
            }
            if (MainMenu.currentUser.playerId == player.playerId) {
                super.paintPlayersWait(canLeave, 0, player, 1, ownerId);
            } else {
                super.paintPlayersWait(canLeave, 2, player, 1, ownerId);
            }
        }

    }

    /**
     * The first call sets the chat anchors from cellSize. Example: cellSize 12, screen height 320
     * puts the opponent's anchor at y 36 + (68>>2) + 32 = 85. Each call then draws player info
     * right of the board: the current user's lines cleared, money, name and avatar stacked upward
     * from the bottom, and the opponent's name, money, score and avatar downward from the top.
     */
    private void paintPlayerInfo() {
        if (!tableReady) {
            int playerInfoX = cellSize * 15;
            int playerInfoY = Display2.screenWidth < 240 ? Display2.screenHeight - 122 : Display2.screenHeight - 139;
            int playerInfoX2 = playerInfoX;
            TetrisScreen _t = this;
            _t.chatX = playerInfoX2;
            _t.chatY = playerInfoY;
            playerInfoX = cellSize * 15;
            playerInfoY = cellSize * 3 + (Display2.screenHeight - cellSize * 21 >> 2) + 32;
            playerInfoX2 = playerInfoX;
            _t = this;
            _t.otherChatX = playerInfoX2;
            _t.otherChatY = playerInfoY;
            tableReady = true;
        }
        for (int i = 0; i < players.size(); i++) {
            Player2 player = (Player2) players.elementAt(i);
            if (player == null || player.playerId == -1) {
                continue;
            }
            Image avatar = Resources.getAvatar(player.playerId, player.imageIndex);
            String name = player.name;
            String text = player.moneyText;

            if (MainMenu.currentUser.playerId == player.playerId) {
                Resources.boldFont.drawString(Display2.graphics, StringTable.getVietnameseText(295) + linesCleared, boardX + boardWidthPx + cellSize + 5, (Display2.screenHeight - Renderer.titleHeight) - Resources.boldFont.getHeight() - (cellSize >> 1), 20);

                // Screens narrower than 240 px draw the money line in the small font, and the
                // lines above it move by that font's height.
                if (Display2.screenWidth >= 240) {
                    Resources.normalFont.drawString(Display2.graphics, text, boardX + boardWidthPx + cellSize + 5,(Display2.screenHeight - Renderer.titleHeight) - Resources.boldFont.getHeight() - Resources.normalFont.getHeight() - (cellSize >> 1), 20);
                    Resources.boldFont.drawString(Display2.graphics, name, boardX + boardWidthPx + cellSize + 5, (Display2.screenHeight - Renderer.titleHeight) - Resources.boldFont.getHeight() - Resources.boldFont.getHeight() - Resources.normalFont.getHeight() - (cellSize >> 1), 20);
                } else {
                    Resources.smallFont.drawString(Display2.graphics, text, boardX + boardWidthPx + cellSize + 5, (Display2.screenHeight - Renderer.titleHeight) - Resources.boldFont.getHeight() - Resources.smallFont.getHeight() - (cellSize >> 1), 20);
                    Resources.boldFont.drawString(Display2.graphics, name, boardX + boardWidthPx + cellSize + 5, (Display2.screenHeight - Renderer.titleHeight) - Resources.boldFont.getHeight() - Resources.boldFont.getHeight() - Resources.smallFont.getHeight() - (cellSize >> 1), 20);
                }

                if (avatar != null) {
                    Display2.graphics.drawImage(avatar, boardX + boardWidthPx + cellSize + 5, (Display2.screenHeight - Renderer.titleHeight) - Resources.boldFont.getHeight() - Resources.boldFont.getHeight() - Resources.normalFont.getHeight() - avatar.getHeight() - (cellSize >> 1), 20);
                }

                continue;
            }

            Resources.boldFont.drawString(Display2.graphics, name, boardX + boardWidthPx + cellSize + 5, boardY + Resources.normalFont.getHeight() + (cellSize << 1), 20);
            if (Display2.screenWidth >= 240) {
                Resources.normalFont.drawString(Display2.graphics, text, boardX + boardWidthPx + cellSize + 5, boardY + Resources.normalFont.getHeight() + (cellSize << 1) + Resources.boldFont.getHeight(), 20);
                // The opponent's score line shows the value of this screen's score bar.
                Resources.boldFont.drawString(Display2.graphics, StringTable.getVietnameseText(295) + score.getValue(), boardX + boardWidthPx + cellSize + 5, boardY + Resources.normalFont.getHeight() + (cellSize << 1) + Resources.boldFont.getHeight() + Resources.normalFont.getHeight(), 20);
            } else {
                Resources.smallFont.drawString(Display2.graphics, text, boardX + boardWidthPx + cellSize + 5, boardY + Resources.normalFont.getHeight() + (cellSize << 1) + Resources.boldFont.getHeight(), 20);
                Resources.boldFont.drawString(Display2.graphics, StringTable.getVietnameseText(295) + score.getValue(), boardX + boardWidthPx + cellSize + 5, boardY + Resources.normalFont.getHeight() + (cellSize << 1) + Resources.boldFont.getHeight() + Resources.smallFont.getHeight(), 20);
            }
            if (avatar != null) {
                Display2.graphics.drawImage(avatar, boardX + boardWidthPx + cellSize + 5, boardY + Resources.normalFont.getHeight() + (cellSize << 1) + Resources.boldFont.getHeight() + Resources.boldFont.getHeight() + Resources.normalFont.getHeight(), 20);
            }

        }

    }

    /**
     * Each section resets the translation to the origin before translating to its own corner. The
     * score bar is drawn at the board's right edge; then the ghost, the grid, the locked rows and
     * the falling piece in board space; then the speed label and the preview to the right.
     */
    private void paintBoard(int cellSize) {

        Display2.graphics.translate(this.boardWidthPx + this.boardX, this.boardY);
        score.drawBar(cellSize);
        Display2.graphics.translate(-Display2.graphics.getTranslateX(), -Display2.graphics.getTranslateY());
        Display2.graphics.translate(this.boardX, this.boardY);
        if (ghostPiece != null) {
            ghostPiece.paintGhost(Display2.graphics, cellSize);
        }

        Display2.graphics.setColor(26, 26, 26);

        int boardPixelWidth = this.boardWidthPx;
        int boardPixelHeight = this.boardHeightPx;

        // Dark grid lines: 10 vertical lines from x 0 and 21 horizontal lines from y 0; the outer
        // right and bottom edges come from the border rectangle.
        for (int col = 0; col < 10; col++) {
            int x = col * cellSize;
            Display2.graphics.drawLine(x, 0, x, boardPixelHeight);
        }

        for (int row = 0; row < 21; row++) {
            int y = row * cellSize;
            Display2.graphics.drawLine(0, y, boardPixelWidth, y);
        }
        // All 22 rows are painted, index 0 to 21.
        for (int row = 0; row <= 21; row++) {
            rows[row].paintItems(Display2.graphics, cellSize);
        }
        if (pieceActive) {
            currentPiece.paint(Display2.graphics, cellSize);
        }
        Display2.graphics.setColor(Renderer.colorBorderFocus);
        Display2.graphics.drawRect(0, 0, this.boardWidthPx, this.boardHeightPx);
        Display2.graphics.translate(-Display2.graphics.getTranslateX(), -Display2.graphics.getTranslateY());
        Display2.graphics.translate(this.boardX + this.boardWidthPx + cellSize + 5, this.boardY);
        Resources.normalFont.drawString(Display2.graphics, StringTable.getVietnameseText(196) + speedLevel, 0, 0, 20);
        Display2.graphics.translate(-Display2.graphics.getTranslateX(), -Display2.graphics.getTranslateY());
        Display2.graphics.translate(this.boardX + this.boardWidthPx + cellSize + 5, this.boardY + Resources.normalFont.getHeight());
        // Sets the preview's column and rotation in place, so nextPiece's position changes on
        // every paint.
        nextPiece.setX(0);
        nextPiece.setRotation(0);
        nextPiece.paint(Display2.graphics, cellSize);
        Display2.graphics.translate(-Display2.graphics.getTranslateX(), -Display2.graphics.getTranslateY());
    }

    public final void paintChildren() {
        // Outside a game, the bet amount is centred and the seats are drawn; in a game, the screen
        // is cleared to black before the board and info are drawn.
        if (!canLeave) {
            Display2.graphics.setClip(0, 0, Display2.screenWidth, Display2.screenHeight);
            Display2.graphics.translate(0, 0);
            if (Display2.screenWidth >= 240) {
                Resources.boldFont.drawString(Display2.graphics, StringTable.getVietnameseText(60) + Utils.formatGrouped(betMoney) + " " + StringTable.getVietnameseText(395), Display2.centerX, Display2.centerY - 15, 17);
            } else {
                Resources.boldFont.drawString(Display2.graphics, StringTable.getVietnameseText(60) + Utils.formatGrouped(betMoney) + StringTable.getVietnameseText(202), Display2.centerX, Display2.centerY - 15, 17);
            }

            showGiftMenu();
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

    /**
     * Every move is tried on a copy, and currentPiece is replaced only when the copy fits. Codes:
     * 3 left, 4 right, 1 and 2 rotate one way or the other, 5 and 7 one row down (7 comes from the
     * gravity timer), 6 hard drop. Synchronized, so two calls never interleave. It does nothing
     * unless a piece is falling and a game is running.
     */
    private synchronized void movePiece(int i) {
        boolean flag1;

        if (!pieceActive || !canLeave) {
            return;
        }
        flag1 = false;
        Piece nextPiece = currentPiece.copy();
        switch (i) {
            case 3:
                nextPiece.moveLeft();
                if (!collides(nextPiece)) {
                    currentPiece = nextPiece;
                }
                break;
            case 4:
                nextPiece.moveRight();
                if (!collides(nextPiece)) {
                    currentPiece = nextPiece;
                }
                break;

            case 1:
                nextPiece.rotate(true);
                if (collides(nextPiece)) {
                    if (isOutsideLeft(nextPiece)) {
                        nextPiece.rotate(false);
                        nextPiece.moveRight();
                        if (!collides(nextPiece)) {
                            currentPiece = nextPiece;
                            break;
                        }
                    }

                    if (isOutsideRight(nextPiece)) {
                        nextPiece.rotate(false);
                        nextPiece.moveLeft();
                        if (!collides(nextPiece)) {
                            currentPiece = nextPiece;
                            break;
                        }
                    }
                }
                // If the copy still collides here, it is discarded, so a blocked rotation leaves
                // the piece as it was.
                if (!collides(nextPiece)) {
                    currentPiece = nextPiece;
                }
                break;

            case 2:
                nextPiece.rotate(false);
                if (collides(nextPiece)) {
                    if (isOutsideLeft(nextPiece)) {
                        nextPiece.rotate(true);
                        nextPiece.moveLeft();
                        if (!collides(nextPiece)) {
                            currentPiece = nextPiece;
                            break;
                        }
                    } else if (isOutsideRight(nextPiece)) {
                        nextPiece.rotate(true);
                        nextPiece.moveRight();
                        if (!collides(nextPiece)) {
                            currentPiece = nextPiece;
                            break;
                        }
                    }
                }
                // If the copy still collides here, it is discarded, so a blocked rotation leaves
                // the piece as it was.
                if (!collides(nextPiece)) {
                    currentPiece = nextPiece;
                }
                break;

            case 7:
            case 5:
                nextPiece.moveDown();
                // A blocked step down locks the piece where it is.
                if (collides(nextPiece)) {
                    flag1 = true;
                } else {
                    currentPiece = nextPiece;
                }
                break;
            case 6:
                // A piece already overlapping locks in place without moving.
                if (collides(nextPiece)) {
                    flag1 = true;
                    break;
                }
                // The loop stops at the first colliding position, and lock() is applied to that
                // copy before it becomes currentPiece.
                for (; !collides(nextPiece); nextPiece.moveDown()) {
                    ;
                }
                nextPiece.lock();
                currentPiece = nextPiece;
                flag1 = true;
                break;
        }
        // Lock: each block is written into its row and column, the piece stops accepting moves,
        // and repaintNeeded asks update to spawn the next piece.
        if (flag1) {
            touchActive = false;
            for (int k = 0; k < currentPiece.blocks.length; k++) {
                int l = currentPiece.blocks[k].col;
                int index = currentPiece.blocks[k].row;
                rows[index].items[l] = currentPiece.blocks[k];
            }

            pieceActive = false;
            repaintNeeded = true;
            ghostPiece = null;
            // Đẩy bảng lên và chèn các hàng rác đang chờ
            if (pendingGarbage > 0) {
                // With j1 pending rows, rows 0..21-j1 take the rows j1 below them, and the bottom
                // j1 rows become new rows filled with type-7 items except at their hole column.
                // Example: j1 = 2 moves rows 2..21 up to 0..19, drops old rows 0 and 1, and builds
                // rows 20 and 21 with holes from the first two pattern slots. dispatchKey gives
                // each row its new index.
                int j1 = pendingGarbage;
                byte[] patternType = garbagePattern;
                int garbageIndex = 0;
                for (int i1 = 0; i1 <= 21; i1++) {
                    if (i1 < 21 - j1 + 1) {
                        rows[i1] = rows[i1 + j1];
                    } else {
                        rows[i1] = new ScrollableItems();
                        byte type1 = patternType[garbageIndex++];
                        for (int col = 0; col < rows[i1].items.length; col++) {
                            rows[i1].items[col] = col == type1 ? null
                                    : new ScrollItem(7, col, i1);
                        }

                    }
                    rows[i1].dispatchKey(i1);
                }
                rowCache.removeAllElements();
                rowsShifted = j1;
                pendingGarbage = 0;
                // Every slot is freed after the insert, even when fewer rows were used than slots
                // filled.
                for (int l1 = 0; l1 < garbagePattern.length; l1++) {
                    garbagePattern[l1] = -1;
                }

            }
            int clearedRows = 0;
            // Full rows animate alternately down and up; the timer starts only once, so every row
            // in the same lock shares one 500 ms animation.
            if (!clearing) {
                for (int k1 = 0; k1 <= 21; k1++) {
                    if (rows[k1].isFull()) {
                        if (clearedRows % 2 == 0) {
                            rows[k1].startScrollDown();
                        } else {
                            rows[k1].startScrollUp();
                        }
                        clearing = true;
                        if (clearAnimStart == 0L) {
                            clearAnimStart = System.currentTimeMillis();
                        }
                        clearedRows++;
                    }
                }

            }
            // When rows are clearing, the spawn request is withdrawn; update spawns only after the
            // rows are removed.
            if (clearedRows > 0) {
                repaintNeeded = false;
            }
            linesCleared += clearedRows;
            // Reports the spawn index, shape, rotation, column and row of the locked piece with
            // moveCount. The row is given before any garbage shift: a piece locked at row 18 with
            // 2 garbage rows inserted is sent as 16.
            ServerManager.sendShortSextuple((short) 21, roomId, boardId, (byte) lastPieceType,
                    (byte) currentPiece.getShape(),
                    (byte) currentPiece.getRotation(),
                    (byte) currentPiece.getX(),
                    (byte) (currentPiece.getY() - rowsShifted), moveCount);
            moveCount++;
            rowsShifted = 0;
        } else {
            // After any move that does not lock, the ghost is rebuilt by dropping a copy until it
            // collides and applying lock() there.
            ghostPiece = currentPiece.copy();
            Piece testPiece = ghostPiece.copy();
            while (!collides(testPiece)) {
                testPiece.moveDown();
            }
            testPiece.lock();
            ghostPiece = testPiece;
        }
    }

    /**
     * True if any block lies left of column 0.
     */
    private static boolean isOutsideLeft(Piece piece) {
        for (int i = 0; i < piece.blocks.length; i++) {
            int col = piece.blocks[i].col;
            if (col < 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * True if any block lies at column 10 or beyond.
     */
    private static boolean isOutsideRight(Piece piece) {
        for (int i = 0; i < piece.blocks.length; i++) {
            int col = piece.blocks[i].col;
            if (col >= 10) {
                return true;
            }
        }

        return false;
    }

    /**
     * True if any block is outside columns 0..9 or rows 0..21, or on an occupied cell. The bounds
     * test comes first, so the rows lookup never goes out of range.
     */
    private boolean collides(Piece piece) {
        for (int i = 0; i < piece.blocks.length; i++) {
            int row = piece.blocks[i].row;
            int col = piece.blocks[i].col;
            if (col < 0 || col >= 10 || row < 0 || row > 21) {
                return true;
            }
            if (rows[row].items[col] != null) {
                return true;
            }
        }

        return false;
    }

    /**
     * Resets every per-game field, builds 22 empty rows and a 21-slot garbage pattern of -1, and
     * spawns the first piece. The score bar is replaced with a new one.
     */
    public final void startNewGame() {
        if (hasPointerEvents) {
            leftSeatWidget.scrollable = false;
            leftSeatWidget.dirty = false;
            playerSeatWidget.scrollable = false;
            playerSeatWidget.dirty = false;
        }
        canLeave = true;
        pieceActive = true;
        moveCount = 0;
        rowsShifted = 0;
        garbagePattern = new byte[21];
        for (int i = 0; i < garbagePattern.length; i++) {
            garbagePattern[i] = -1;
        }

        pendingGarbage = 0;
        speedLevel = 1;
        dropInterval = 500;
        lastPieceType = -1;
        linesCleared = 0;
        sequenceIndex = 0;
        active = true;
        ghostPiece = null;
        currentPiece = null;
        nextPiece = null;
        if (score != null) {
            score = null;
        }
        score = new ProgressBar();
        inputEnabled = true;
        rows = new ScrollableItems[22];
        for (int row = 0; row < rows.length; row++) {
            rows[row] = new ScrollableItems();
        }
        showOwnerMenu();
        // cellSize is worked out once, from 13 cells across the width minus 40 and capped so 21
        // rows fit under the title. Example: 240x320 with titleHeight 20 gives 200/13 = 15; 15*21
        // = 315 is above 300, so cellSize becomes 300/21 = 14.
        if (cellSize == 0) {
            int availableWidth = Display2.screenWidth - 40;
            int availableHeight = Display2.screenHeight - Renderer.titleHeight;

            cellSize = availableWidth / 13;
            if (cellSize * 21 > availableHeight) {
                cellSize = availableHeight / 21;
            }

        }
        this.boardHeightPx = cellSize * 21;
        this.boardWidthPx = cellSize * 10;
        // The shift applies to the whole difference. Example: width 240 and cellSize 14 give
        // (240-140-40-28)>>1 = 16, and height 320 gives boardY 320-294-20-1 = 5.
        this.boardX = Display2.screenWidth - boardWidthPx - 40 - 2 * cellSize >> 1;
        this.boardY = Display2.screenHeight - boardHeightPx - Renderer.titleHeight - 1;
        if (boardY < 0) {
            boardY = 0;
        }
        Display2.frameDelay = 200;
        refreshGiftPositions();
    }

    /**
     * Shared by all instances; it must be set before startNewGame because the first spawn reads
     * it.
     */
    public static void setPieceSequence(byte[] pieceSequence) {
        TetrisScreen.pieceSequence = pieceSequence;
    }

    public final void update() {
        super.update();
        // Game frames only: spawn if requested, set the soft keys to start and back, apply gravity
        // and finish row clears.
        if (canLeave) {
            if (repaintNeeded) {
                repaintNeeded = false;
                showOwnerMenu();
            }

            if (clearDelay > 0) {
                clearDelay--;
            }
            centerCommand = null;

            if (!canLeave) {
                rightCommand = ownerButton;
            } else {
                leftCommand = startButton;
                rightCommand = backButton;
                centerCommand = null;
            }
            // Gravity: the interval starts on the first frame after a reset; once dropInterval ms
            // have passed, the piece moves down one row and the timer returns to 0, so the next
            // interval starts on the following frame.
            if (levelTimerStart == 0L) {
                levelTimerStart = System.currentTimeMillis();
            }

            if (canLeave && System.currentTimeMillis() - levelTimerStart > dropInterval) {
                movePiece(7);
                levelTimerStart = 0L;
            }
            // Sau 500ms hiệu ứng, xoá các hàng đã đầy và dồn bảng xuống
            if (clearing && System.currentTimeMillis() - clearAnimStart > 500L) {
                clearAnimStart = 0L;
                clearing = false;
                if (active) {
                    for (int col = 0; col <= 21; col++) {
                        if (rows[col].isFull()) {
                            for (int x = col; x > 0; x--) {
                                rows[x] = rows[x - 1];
                                rows[x].dispatchKey(x);
                            }

                            rows[0] = new ScrollableItems();
                            rows[col].clearScrollState();
                        }
                    }
                }
                // Requests the next spawn once the cleared rows are gone.
                repaintNeeded = true;
            }
        }

        updateGifts();
    }

    /**
     * Levels 1 to 5 map to 500 down to 100 ms, 100 ms per level. Any other value changes the drawn
     * level but keeps the previous interval; the same value returns at once.
     */
    public final void setSpeedLevel(byte speedLvl) {
        if (speedLvl == speedLevel) {
            return;
        }
        speedLevel = speedLvl;
        switch (speedLevel) {
            case 1:
                dropInterval = 500;
                break;

            case 2:
                dropInterval = 400;
                break;

            case 3:
                dropInterval = 300;
                break;

            case 4:
                dropInterval = 200;
                break;

            case 5:
                dropInterval = 100;
                break;
        }
    }

    public final void confirmExit() {
        Dialog.showMessage(StringTable.getVietnameseText(245), null, null, null);
    }

    /**
     * Ends the game with an empty message, which still shows a bubble, before leaving the board.
     */
    protected final void exitBoard(boolean exitBoard) {
        endGame("");
        super.exitBoard(exitBoard);
    }

    static {
        // Registers the class with id 35, then clears the shared sequence.
        Static.regClass(35);

        cinitclone();
    }

    /**
     * Clears the shared sequence, so a new one must be set with setPieceSequence before the next
     * game.
     */
    public static void cinitclone() {
        pieceSequence = null;
    }

    /**
     * Clears the shared sequence, so a new one must be set with setPieceSequence before the next
     * game.
     */
    public static void clears() {
        pieceSequence = null;
    }

}
