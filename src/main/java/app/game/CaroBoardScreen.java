/*
 * Runs a two-player Gomoku table on a fixed 20 by 20 grid, showing a lobby view until canLeave
 * turns true and the board view after that. Server callbacks such as onGameStarted, enterGame,
 * applyMove and applyMoveInfo update boardState and currentTurnId and aim the view at a cell
 * through targetScrollX and scrollY. update() then eases the drawn offsets scrollX and
 * scrollYCurrent toward those targets each frame, and paintChildren draws from them. Keys and taps
 * move the cursor, and showKickMenu places a stone and sends it only while currentTurnId equals
 * the local player's id. Every change to the scroll targets is followed by showInviteMenu, which
 * clamps them to the board's scroll range.
 */
package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Gomoku main screen/page.
 * Shows turn count down, players and user box action
 */
public final class CaroBoardScreen extends TableScreen {

    /**
     * Command id 100: places a stone at the cursor through showKickMenu; onGameStarted and update
     * set it as the bottom button.
     */
    private Command2 startItem;
    /**
     * Command id 105: opens the slot-size slider dialog in actionPerformed; onGameStarted sets it
     * as the right button.
     */
    private Command2 resignItem;
    /**
     * Command id 106: sends network action 27 for this room and table; onReplay offers it only
     * while playing.
     */
    private Command2 leaveItem;

    /**
     * True from onGameStarted or enterGame until reset; it chooses the soft buttons in update and
     * the entries in onReplay.
     */
    private boolean playing;
    /**
     * Horizontal scroll destination in pixels; update moves scrollX toward it, and showInviteMenu
     * keeps it within 0..maxScrollX.
     */
    private int targetScrollX;
    /**
     * velocityX/Y are four times the remaining distance; fracX/Y hold the sub-pixel remainder in
     * sixteenths; scrollX is the horizontal offset actually drawn.
     */
    private int velocityX, velocityY, fracX, fracY, scrollX;
    /**
     * Largest horizontal scroll, i.e. board width minus screen width, never below zero.
     */
    private int maxScrollX;

    /**
     * Package-private because the static relayout reads the cursor cell through it.
     */
    BoardState boardState;
    /**
     * Id of the player whose move is expected; -1 means no local move is accepted, as before a
     * game or right after sending a move.
     */
    private int currentTurnId;
    /**
     * Start cell of the red line drawn in board mode; -1 hides the line.
     */
    private int lastMoveX = -1;
    private int lastMoveY = -1;
    /**
     * Per-cell step of the red line; the line is drawn four steps long, so it spans five cells.
     */
    private int lastDirX = -1;
    private int lastDirY = -1;
    /**
     * Pixel origin of the grid on screen before scrolling; it centres a small board and is clamped
     * so it never sits left of zero or above y 40.
     */
    private int boardOffsetX;
    private int boardOffsetY;

    /**
     * Stone images indexed by rank + 1; entries 1 and 2 are scaled to slotSize - 4 so a stone
     * leaves a 2-pixel margin inside its cell.
     */
    private Image[] stoneImages = new Image[3];
    /**
     * Unscaled stone sprites for the two players, used beside the names; assignStones decides
     * which sprite goes in slot 1.
     */
    private Image[] stoneIcons = new Image[3];

    private int viewWidth;
    private int viewHeight;
    /**
     * Player id passed as color at game start; paintPlayerNames gives stoneIcons[1] to the player
     * whose id matches it.
     */
    private int myColor = -1;
    /**
     * Cursor colour on the local player's turn; paintChildren swaps it between green and white on
     * frames divisible by 12.
     */
    private int blinkColor = 0xff00;
    /**
     * Largest vertical scroll, i.e. board height minus the visible band of screenHeight - 80 -
     * headerHeight, never below zero.
     */
    private int maxScrollY;
    /**
     * scrollY is the vertical scroll destination and scrollYCurrent the offset actually drawn, the
     * counterparts of targetScrollX and scrollX.
     */
    private int scrollY, scrollYCurrent;
    /**
     * Set to 0, 1 or 2 by commands 102 to 104 and sent with the start request in startGame.
     */
    private byte selectedStone = 1;
    /**
     * Position of the local player in players, found in setPlayers; -1 until a match is found.
     */
    private int myIndex = -1;

    private Command2 settingsItem;
    private Command2 zoomInItem;
    private Command2 zoomOutItem;
    private Command2 hideItem;
    private Image avatarImage;
    private String timerText;
    /**
     * True while a pointer drag is scrolling the board; it makes the following release end the
     * drag instead of placing a stone.
     */
    private boolean dragging = false;
    private int dragStartX = 0;
    private int dragStartY = 0;

    static {
        // Registers this class under id 9 when the class is loaded.
        Static.regClass(9);
        cinitclone();
    }

    public CaroBoardScreen() {
        title = "CARO";
        // Images are loaded here before the constructor reads Resources.buttonIcons and
        // Resources.stoneSprites.
        Resources.loadImages();
        startItem = new Command2(100, LocaleStrings.getString(114), this);
        settingsItem = new Command2(101, LocaleStrings.getString(321), this);
        settingsItem.icon = Resources.buttonIcons.get(28);
        resignItem = new Command2(105, LocaleStrings.getString(427), this);
        leaveItem = new Command2(106, LocaleStrings.getString(259), this);
        leaveItem.icon = Resources.buttonIcons.get(56);
        zoomInItem = new Command2(102, LocaleStrings.getString(320), Resources.buttonIcons.get(32), this);
        zoomOutItem = new Command2(103, LocaleStrings.getString(324), Resources.buttonIcons.get(32), this);
        hideItem = new Command2(104, LocaleStrings.getString(328), Resources.buttonIcons.get(32), this);
        // Index 0 in both arrays shares the first sprite unscaled; assignStones and relayout
        // rescale only indices 1 and 2.
        stoneIcons[0] = stoneImages[0] = Resources.stoneSprites[0];
        canLeave = false;
        canStartGame = false;
        boardState = new BoardState();
        // With slotSize 20 the board is 400 px wide; on a 240 px screen the horizontal range is
        // 160, while a 480 px screen gives -80, clamped to 0.
        maxScrollX = 20 * Point.slotSize - Display2.screenWidth;
        if (maxScrollX < 0) {
            maxScrollX = 0;
        }
        // The visible band matches the clip in paintChildren, which starts at y 40 and is
        // screenHeight - 80 - headerHeight tall.
        maxScrollY = 20 * Point.slotSize - (Display2.screenHeight - 80 - PaintUtil.headerHeight);
        if (maxScrollY < 0) {
            maxScrollY = 0;
        }
        // Height available for the board when centring on a cell: screen height minus three header
        // heights.
        int boardAreaHeight = Display2.screenHeight - PaintUtil.headerHeight * 3;

        //View draw board width and height
        viewWidth = 20 * Point.slotSize > Display2.screenWidth ? Display2.screenWidth : 20 * Point.slotSize;
        viewHeight = 20 * Point.slotSize > boardAreaHeight ? boardAreaHeight : 20 * Point.slotSize;
        // The shift binds looser than the subtraction, so this is half the free width; a 240 px
        // screen with a 400 px board gives -80, clamped to 0.
        boardOffsetX = Display2.screenWidth - 20 * Point.slotSize >> 1;
        if (boardOffsetX < 0) {
            boardOffsetX = 0;
        }

        //Board vertical offset
        boardOffsetY = Display2.screenHeight - PaintUtil.headerHeight - 20 * Point.slotSize >> 1;
        if (boardOffsetY < 40) {
            boardOffsetY = 40;
        }
        // Chat input is turned on for this screen, and any leftover bubbles and effects from the
        // previous screen are cleared.
        enableChatEditField(true);
        TipBubble.allBubbles.removeAllElements();
        BaseScreen.removeAllEffect();
        // No turn is active until the server starts or restores a game.
        currentTurnId = -1;
    }

    /**
     * The argument is an Object array whose first element is the Command2 that fired; ids not
     * handled here go to the base class.
     */
    public final void actionPerformed(Object args) {
        Command2 command = (Command2) ((Object[]) args)[0];
        switch (command.id) {
            case 100:
                showKickMenu();
                return;
            case 101: {
                // Opens a menu with the three commands 102 to 104, which pick the value for
                // selectedStone.
                CaroBoardScreen board = this;
                Vector vector = new Vector();
                vector.addElement(board.zoomInItem);
                vector.addElement(board.zoomOutItem);
                vector.addElement(board.hideItem);
                board.showMenu(vector, 0);
                return;
            }
            case 102:
                selectedStone = 0;
                return;
            case 103:
                selectedStone = 1;
                return;
            case 104:
                selectedStone = 2;
                return;
            case 105: {
                CaroBoardScreen board = this;
                // Builds a 35 px high slider strip across the screen inside the padding, placed
                // three header heights above the bottom.
                SliderDialog zoomDialog = new SliderDialog(board.bounds.padding, Display2.screenHeight - 3 * PaintUtil.headerHeight, board.bounds.width - 2 * board.bounds.padding, 35);
                // The slider value is the slot size minus 12, so a value of 8 stands for 20 px
                // cells; ZoomListener receives this board.
                zoomDialog.slider.value = Point.slotSize - 12;
                zoomDialog.leftCommand = Command2.okCommand;
                zoomDialog.rightCommand = Command2.closeCommand;
                zoomDialog.slider.listener = new ZoomListener(board);
                zoomDialog.show(false);
                return;
            }
            case 106:
                Network.sendAction((short) 27, roomId, tableId);
                return;
            default:
                super.actionPerformed(args);
        }
    }

    /**
     * Counts seated opponents, those whose id is neither the local player's nor -1, split into
     * ready and not ready.
     */
    protected final void startGame() {
        int playerCount = 0;
        int notReadyCount = 0;
        for (int index = 0; index < players.size(); index++) {
            Player2 player;
            if ((player = (Player2) players.elementAt(index)).imageCol != MainMenu.currentTicket.imageCol && player.imageCol != -1) {
                if (player.ready) {
                    playerCount++;
                } else {
                    notReadyCount++;
                }
            }
        }
        // Starting needs at least one ready opponent and no unready one; otherwise a tip is shown
        // and nothing is sent.
        if (playerCount == 0 || notReadyCount > 0) {
            TipBubble.showMessage(LocaleStrings.getString(228));
            return;
        }
        // The local player must hold at least betMoney; otherwise a warning is shown and nothing
        // is sent.
        if (betMoney > MainMenu.currentTicket.getMoney()) {
            String message;
            Dialog.showWarning(message = LocaleStrings.getString(177), true);
            return;
        }
        // The dialog with string 344 is shown before the start request, which carries the chosen
        // selectedStone.
        String message;
        Dialog.showError(message = LocaleStrings.getString(344), false);
        CaroBoardScreen board = this;
        Network.sendStart(board.roomId, board.tableId, board.selectedStone);
    }

    /**
     * Returns the screen to the between-games state: settings button, no active turn, no delay,
     * starting allowed; a non-null text appears as a bubble.
     */
    public final void reset(String text) {
        leftButton = null;
        CaroBoardScreen board = this;
        board.bottomButton = btnSettings;
        board.playing = false;
        currentTurnId = -1;
        delay = 0;
        canStartGame = true;
        if (text != null) {
            TipBubble bubble;
            (bubble = new TipBubble()).setText2(text);
            bubble.show(40, 2);
        }
    }

    public static void showMessage(String s) {
        Dialog.showMessage(s, false);
    }

    /**
     * When the local player's id equals color, slot 1 gets the first sprite and slot 2 the second;
     * otherwise they swap, then both are scaled to the cell size.
     */
    private void assignStones(int index, int color) {
        if (MainMenu.currentTicket.imageCol == color) {
            stoneIcons[1] = Resources.stoneSprites[0];
            stoneIcons[2] = Resources.stoneSprites[1];
        } else {
            stoneIcons[1] = Resources.stoneSprites[1];
            stoneIcons[2] = Resources.stoneSprites[0];
        }
        stoneImages[1] = Display2.scaleImage(stoneIcons[1], Point.slotSize - 4, Point.slotSize - 4);
        stoneImages[2] = Display2.scaleImage(stoneIcons[2], Point.slotSize - 4, Point.slotSize - 4);
    }

    /**
     * Restores a game already in progress: lastUpdate becomes the deadline seconds from now, and
     * turnTicks is stored on the board state.
     */
    public final void enterGame(int turnId, int seconds, int delayValue, int turnTicks, int color) {
        CaroBoardScreen board = this;
        board.assignStones(0, color);
        board.canLeave = true;
        board.playing = true;
        board.delay = delayValue;
        board.lastUpdate = System.currentTimeMillis() + seconds * 1000;
        board.currentTurnId = turnId;
        board.myColor = color;
        board.bottomButton = board.startItem;
        board.boardState.turnTicks = turnTicks;
    }

    /**
     * The color argument is both the local player's color and the first turn, so the player with
     * that id moves first.
     */
    public final void onGameStarted(int color, int delay) {
        if (hasPointerEvents) {
            resetFocusBtReady();
            startBox.visible = false;
            startBox.focused = false;
        }
        canLeave = true;
        myColor = color;
        assignStones(0, color);
        playing = true;
        bottomButton = startItem;
        leftButton = btnMain;
        rightButton = resignItem;
        // Clearing these hides the red line left from the previous game.
        lastDirY = lastDirX = -1;
        lastMoveY = lastMoveX = -1;
        currentTurnId = color;
        this.delay = delay;
        // The board is cleared before the cursor cell is read, so the view centres on the reset
        // cursor.
        boardState.clear();
        Point current;
        // Centres the view on the cursor cell, e.g. cell x 10 with 20 px cells and a 240 px view
        // gives 200 - 120 = 80 before clamping.
        targetScrollX = (current = boardState.currentCell()).x * Point.slotSize - (viewWidth >> 1);
        scrollY = current.y * Point.slotSize - (viewHeight >> 1);
        showInviteMenu();
        // Every cell is marked empty with weight -1; paintChildren draws a stone only where weight
        // is not -1.
        for (int i = 0; i < 20; i++) {
            for (int j = 0; j < 20; j++) {
                boardState.cellAt(i, j).weight = -1;
                boardState.cellAt(i, j).rank = 2;
            }
        }
        // Turn deadline: the countdown in paintPlayerNames counts down to this time.
        lastUpdate = System.currentTimeMillis() + (long) this.delay;

        //Start game message
        if (color == MainMenu.currentTicket.imageCol) {
            TipBubble.showMessage(LocaleStrings.getString(409));
        } else {
            TipBubble.showMessage(LocaleStrings.getString(100));
        }
        refreshState();
    }

    /**
     * Returns false while the board is not active; otherwise it returns true even when the key did
     * not move the cursor.
     */
    public final boolean checkKeys(int group, int code) {
        super.checkKeys(group, code);
        if (!canLeave) {
            return false;
        }
        if (popup == null && BaseScreen.dialog == null) {
            int handled = 1;
            // Codes -1 to -4 move the cursor up, down, left and right, wrapping at the edges, e.g.
            // row 0 moving up becomes row 19.
            if (group == 0 && code == -1) {
                BoardState state;
                (state = boardState).cursorRow--;
                if (boardState.cursorRow < 0) {
                    boardState.cursorRow = 19;
                }
            } else if (group == 0 && code == -2) {
                BoardState state;
                (state = boardState).cursorRow++;
                if (boardState.cursorRow >= 20) {
                    boardState.cursorRow = 0;
                }
            } else if (group == 0 && code == -3) {
                BoardState state;
                (state = boardState).cursorCol--;
                if (boardState.cursorCol < 0) {
                    boardState.cursorCol = 19;
                }
            } else if (group == 0 && code == -4) {
                BoardState state;
                (state = boardState).cursorCol++;
                if (boardState.cursorCol >= 20) {
                    boardState.cursorCol = 0;
                }
            } else {
                handled = 0;
            }
            // After a move the view is re-aimed at the new cursor and clamped; update then eases
            // the drawn offsets there.
            if (handled != 0) {
                Point current;
                targetScrollX = (current = boardState.currentCell()).x * Point.slotSize - (viewWidth >> 1);
                scrollY = current.y * Point.slotSize - (viewHeight >> 1);
                showInviteMenu();
            }
        }
        return true;
    }

    /**
     * Does nothing unless it is the local player's turn; an occupied cursor cell (weight not -1)
     * only shows a tip.
     */
    private void showKickMenu() {
        CaroBoardScreen board = this;
        int sent;
        if (currentTurnId == MainMenu.currentTicket.imageCol) {
            Point cell;
            if ((cell = board.boardState.currentCell()).weight == -1) {
                board.boardState.placeStone(cell.x, cell.y, MainMenu.currentTicket.imageCol);
                sent = 1;
            } else {
                TipBubble tip;
                (tip = new TipBubble()).setText2(LocaleStrings.getString(229));
                tip.show(30, 10);
                sent = 0;
            }
        } else {
            sent = 0;
        }
        if (sent == 0) {
            return;
        }
        // The cell takes the mover's id as weight and currentTurnId becomes -1, so further presses
        // do nothing until the server's reply sets the next turn.
        if (currentTurnId == MainMenu.currentTicket.imageCol) {
            Point cell;
            (cell = boardState.currentCell()).weight = currentTurnId;
            currentTurnId = -1;
            Network.sendMove((short) 21, roomId, tableId, (byte) cell.x, (byte) cell.y);
        }
    }

    /**
     * Picks the soft buttons for the current phase, advances the turn timer and eases the scroll
     * toward its targets.
     */
    public final void update() {
        super.update();
        if (canLeave) {
            if (!playing) {
                bottomButton = btnSettings;
                leftButton = null;
            } else {
                leftButton = btnMain;
                if (currentTurnId == MainMenu.currentTicket.imageCol) {
                    bottomButton = startItem;
                } else if (boardState.isGameOver()) {
                    bottomButton = null;
                }
            }
            // startTime holds the current time for the countdown; once the deadline passes
            // lastUpdate is cleared, which hides the timer text.
            if (lastUpdate != 0L && (startTime = System.currentTimeMillis()) > lastUpdate) {
                lastUpdate = 0L;
            }
            // Each frame moves a quarter of the remaining distance: 100 px gives velocity 400, 400
            // >> 4 = 25 px and remainder 0.
            if (scrollX != targetScrollX || scrollYCurrent != scrollY) {
                velocityX = targetScrollX - scrollX << 2;
                velocityY = scrollY - scrollYCurrent << 2;
                fracX += velocityX;
                fracY += velocityY;
                // Small gaps still close: 3 px gives 12 sixteenths, no move at first, then 24, one
                // pixel, remainder 8; the shift and mask keep the sum exact for negative moves
                // too.
                scrollX += fracX >> 4;
                scrollYCurrent += fracY >> 4;
                fracX &= 0xf;
                fracY &= 0xf;
            }
            // Once the view has settled the targets are clamped again, so a drag past the edges
            // eases back into range.
            if (scrollX == targetScrollX && scrollYCurrent == scrollY) {
                showInviteMenu();
            }
        }
        updateGifts();
    }

    /**
     * Places the opponent's or own confirmed move, restarts the turn deadline, hands the turn to
     * nextTurnId and centres the view on the placed cell.
     */
    public final void applyMove(int owner, byte x, byte y, int nextTurnId) {
        Point cell = boardState.placeMove(x, y, owner);
        lastUpdate = System.currentTimeMillis() + (long) delay;
        currentTurnId = nextTurnId;
        targetScrollX = cell.x * Point.slotSize - (viewWidth >> 1);
        scrollY = cell.y * Point.slotSize - (viewHeight >> 1);
        showInviteMenu();
        // Vibrates only when the new turn belongs to the local player.
        if (currentTurnId == MainMenu.currentTicket.imageCol) {
            MainMenu.vibrate2();
        }
        // When a next turn exists and turnTicks is 400, flag 24 is sent for this table.
        if (nextTurnId != -1 && boardState.turnTicks == 400) {
            Network.sendFlag((short) 24, roomId, tableId, true);
        }
    }

    /**
     * Places a move and records the red line: it starts at (lastX, lastY) and steps four times by
     * (dirX, dirY), e.g. (3,5) with (1,1) ends at (7,9).
     */
    public final void applyMoveInfo(int owner, byte x, byte y, byte lastX, byte lastY, byte dirX, byte dirY) {
        Point cell = boardState.placeMove(x, y, owner);
        // Unlike applyMove, the centring here uses the whole screen size rather than the board
        // view size.
        targetScrollX = cell.x * Point.slotSize - (Display2.screenWidth >> 1);
        scrollY = cell.y * Point.slotSize - (Display2.screenHeight >> 1);
        showInviteMenu();
        lastMoveX = lastX;
        lastMoveY = lastY;
        lastDirX = dirX;
        lastDirY = dirY;
    }

    /**
     * Clamps scrollY to 0..maxScrollY and targetScrollX to 0..maxScrollX; the drawn offsets are
     * not clamped but follow the targets in update.
     */
    private void showInviteMenu() {
        if (scrollY > maxScrollY) {
            scrollY = maxScrollY;
        } else if (scrollY < 0) {
            scrollY = 0;
        }
        if (targetScrollX > maxScrollX) {
            targetScrollX = maxScrollX;
        } else if (targetScrollX < 0) {
            targetScrollX = 0;
        }
    }

    /**
     * Own messages use bubble mode 8, others mode 6.
     */
    public final void onChat(int playerId, String text) {
        int mode;
        if (MainMenu.currentTicket.imageCol == playerId) {
            mode = 8;
        } else {
            mode = 6;
        }
        TipBubble bubble;
        (bubble = new TipBubble()).setText2(text);
        bubble.show(40, mode);
    }

    /**
     * In board mode a press selects the cell under the finger, while presses in the bottom title
     * strip or over a popup or dialog go to the base class.
     */
    public final void pointerPressed(int x, int y) {
        if (canLeave) {
            if (popup != null || BaseScreen.dialog != null) {
                super.pointerPressed(x, y);
                return;
            }
            if (y > Display2.screenHeight - PaintUtil.titleHeight) {
                super.pointerPressed(x, y);
                return;
            }
            int pointX = x;
            int pointY = y;
            CaroBoardScreen board = this;
            // Screen to cell: with 20 px cells, offset 0 and scrollX 100, a press at x 55 gives
            // (55 + 100) / 20 = cell 7.
            int col = (pointX + board.scrollX - board.boardOffsetX) / Point.slotSize;
            int row = (pointY + board.scrollYCurrent - board.boardOffsetY) / Point.slotSize;
            // Results outside the grid are clamped to the nearest edge cell, 0 or 19.
            if (col < 0) {
                col = 0;
            }
            if (col > 19) {
                col = 19;
            }
            if (row < 0) {
                row = 0;
            }
            if (row > 19) {
                row = 19;
            }
            board.boardState.selectCell(col, row);
        } else {
            super.pointerPressed(x, y);
        }
    }

    /**
     * A release ends a drag and clamps the view; a release without a drag places a stone at the
     * selected cell through showKickMenu.
     */
    public final void pointerReleased(int x, int y) {
        if (canLeave) {
            if (popup != null || BaseScreen.dialog != null) {
                if (dragging) {
                    dragging = false;
                    showInviteMenu();
                }
                super.pointerReleased(x, y);
                return;
            }
            if (y > Display2.screenHeight - PaintUtil.titleHeight) {
                if (dragging) {
                    dragging = false;
                    showInviteMenu();
                }
                super.pointerReleased(x, y);
                return;
            }
            if (dragging) {
                dragging = false;
                showInviteMenu();
            } else {
                showKickMenu();
            }
        } else {
            super.pointerReleased(x, y);
        }
    }

    /**
     * Drags on the board scroll it; drags in the bottom strip or over a popup or dialog only
     * end-clamp the view and go to the base class.
     */
    public final void pointerDragged(int x, int y) {
        if (canLeave) {
            if (popup != null || BaseScreen.dialog != null) {
                if (dragging) {
                    showInviteMenu();
                }
                super.pointerDragged(x, y);
                return;
            }
            if (y > Display2.screenHeight - PaintUtil.titleHeight) {
                if (dragging) {
                    showInviteMenu();
                }
                super.pointerDragged(x, y);
                return;
            }
            // The first drag event only records the start point, so the difference below is zero
            // and nothing jumps.
            if (!dragging) {
                dragging = true;
                dragStartX = x;
                dragStartY = y;
            }
            // Target and drawn offset move together so the view follows the finger without easing;
            // moving the finger left scrolls right.
            targetScrollX = scrollX += dragStartX - x;
            dragStartX = x;
            scrollY = scrollYCurrent += dragStartY - y;
            dragStartY = y;
        } else {
            super.pointerDragged(x, y);
        }
    }

    /**
     * Shows the bet and waiting players before the game, or the grid, stones, red line, cursor and
     * player rows once canLeave is true.
     */
    public final void paintChildren() {
        if (!canLeave) {
            Display2.graphics.setClip(0, 0, Display2.screenWidth, Display2.screenHeight);
            Display2.graphics.translate(0, 0);
            // Wide screens of at least 240 px append a space and string 395 after the bet; narrow
            // ones append string 202.
            if (Display2.screenWidth >= 240) {
                Resources.font.drawText(Display2.graphics, new StringBuffer().append(LocaleStrings.getString(60)).append(Formatter.formatCount((long) betMoney)).append(" ").append(LocaleStrings.getString(395)).toString(), Display2.centerX, Display2.centerY - 15, 17);
            } else {
                Resources.font.drawText(Display2.graphics, new StringBuffer().append(LocaleStrings.getString(60)).append(Formatter.formatCount((long) betMoney)).append(LocaleStrings.getString(202)).toString(), Display2.centerX, Display2.centerY - 15, 17);
            }
            paintWaitingPlayers();
            Display2.graphics.translate(-Display2.graphics.getTranslateX(), -Display2.graphics.getTranslateY());
            super.paintChildren();
        } else {
            // Translation is reset to absolute before the clip, so the band from y 40 is measured
            // in screen pixels.
            Display2.graphics.translate(-Display2.graphics.getTranslateX(), -Display2.graphics.getTranslateY());
            Display2.graphics.setClip(0, 40, Display2.screenWidth, Display2.screenHeight - 80 - PaintUtil.headerHeight);
            // After both translations cell (c, r) has its top-left corner at (c * slotSize, r *
            // slotSize) in drawing coordinates.
            Display2.graphics.translate(-scrollX, -scrollYCurrent);
            Display2.graphics.translate(boardOffsetX, boardOffsetY);
            Display2.graphics.setColor(0xffffff);
            Display2.graphics.fillRect(0, 0, 20 * Point.slotSize, 20 * Point.slotSize);
            Display2.graphics.setColor(0x555555);
            Display2.graphics.drawRect(0, 0, 20 * Point.slotSize, 20 * Point.slotSize);
            Display2.graphics.setColor(0xaaaaaa);
            for (int i = 0; i < 20; i++) {
                Display2.graphics.drawLine(i * Point.slotSize, 0, i * Point.slotSize, 20 * Point.slotSize);
                Display2.graphics.drawLine(0, i * Point.slotSize, 20 * Point.slotSize, i * Point.slotSize);
            }
            for (int col = 0; col < 20; col++) {
                for (int row = 0; row < 20; row++) {
                    if (boardState.cellAt(col, row).weight != -1) {
                        // Anchor 3 is horizontal and vertical centre, so each stone sits in the
                        // middle of its cell.
                        Display2.graphics.drawImage(stoneImages[boardState.cellAt(col, row).rank + 1], col * Point.slotSize + Point.slotSize / 2, row * Point.slotSize + Point.slotSize / 2, 3);
                    }
                }
            }
            if (lastMoveX != -1) {
                Display2.graphics.setColor(0xff0000);
                Display2.graphics.drawLine(lastMoveX * Point.slotSize + Point.slotSize / 2, lastMoveY * Point.slotSize + Point.slotSize / 2, (lastMoveX + (lastDirX << 2)) * Point.slotSize + Point.slotSize / 2, (lastMoveY + (lastDirY << 2)) * Point.slotSize + Point.slotSize / 2);
                Display2.graphics.drawLine(lastMoveX * Point.slotSize + Point.slotSize / 2, lastMoveY * Point.slotSize + Point.slotSize / 2 + 1, (lastMoveX + (lastDirX << 2)) * Point.slotSize + Point.slotSize / 2, (lastMoveY + (lastDirY << 2)) * Point.slotSize + Point.slotSize / 2 + 1);
            }
            if (lastMoveY != -1) {
                Display2.graphics.setColor(0xff0000);
                Display2.graphics.drawLine(lastMoveX * Point.slotSize + Point.slotSize / 2, lastMoveY * Point.slotSize + Point.slotSize / 2, (lastMoveX + (lastDirX << 2)) * Point.slotSize + Point.slotSize / 2, (lastMoveY + (lastDirY << 2)) * Point.slotSize + Point.slotSize / 2);
                Display2.graphics.drawLine(lastMoveX * Point.slotSize + Point.slotSize / 2 + 1, lastMoveY * Point.slotSize + Point.slotSize / 2, (lastMoveX + (lastDirX << 2)) * Point.slotSize + Point.slotSize / 2 + 1, (lastMoveY + (lastDirY << 2)) * Point.slotSize + Point.slotSize / 2);
            }
            // The cursor blinks only on the local player's turn; otherwise it is drawn grey.
            if (Display2.frameCount % 12 == 0) {
                if (blinkColor == 0xff00) {
                    blinkColor = 0xffffff;
                } else {
                    blinkColor = 0xff00;
                }
            }
            Display2.graphics.setColor(currentTurnId == MainMenu.currentTicket.imageCol ? blinkColor : 0xaaaaaa);
            Point cur;
            // Two rectangles offset by one pixel each way give the cursor a thicker outline.
            Display2.graphics.drawRect((cur = boardState.currentCell()).x * Point.slotSize - 1, cur.y * Point.slotSize - 1, Point.slotSize, Point.slotSize);
            Display2.graphics.drawRect(cur.x * Point.slotSize + 1, cur.y * Point.slotSize + 1, Point.slotSize, Point.slotSize);
            // Translation and clip are restored to full screen before the player rows, which use
            // screen coordinates.
            Display2.graphics.translate(-Display2.graphics.getTranslateX(), -Display2.graphics.getTranslateY());
            Display2.graphics.setClip(0, 0, Display2.screenWidth, Display2.screenHeight);
            paintPlayerNames();
        }
        paintGifts();
        super.paintChildren();
    }

    /**
     * Images loaded when shown are released when closed, keeping the two calls paired.
     */
    public final void onShowed() {
        super.onShowed();
        Resources.loadImages();
    }

    public final void onClosed() {
        super.onClosed();
        Resources.releaseImages();
    }

    /**
     * The screen state is reset before the base class leaves the table.
     */
    protected final void leaveTable(boolean z) {
        reset("");
        super.leaveTable(z);
    }

    /**
     * The flag sent is the negation of the player's current ready flag; the money check applies
     * only when that flag would become true.
     */
    protected final void onSitOut() {
        boolean sitOut;
        if ((sitOut = !((Player2) players.elementAt(myIndex)).ready) && MainMenu.currentTicket.getMoney() < betMoney) {
            Dialog.showMessage(LocaleStrings.getString(407), false);
            return;
        }
        Network.sendReady(roomId, tableId, sitOut);
    }

    /**
     * allReady stays 1 only when no seat has id -1, and it decides between kick and gift entries
     * and whether buy and buzz appear.
     */
    protected final void onReplay() {
        int allReady = 1;
        for (int i = 0; i < players.size(); i++) {
            Player2 player;
            if ((player = (Player2) players.elementAt(i)).imageCol == -1) {
                allReady = 0;
                break;
            }
        }
        Vector vector = new Vector();
        // The owner between games gets the menu entry plus kick when no seat is empty, or gift
        // otherwise.
        if (!playing && ownerId == MainMenu.currentTicket.imageCol) {
            vector.addElement(btnMenu);
            if (allReady != 0) {
                vector.addElement(btnKick);
            } else {
                vector.addElement(btnGift);
            }
        }
        if (playing) {
            vector.addElement(leaveItem);
        }
        vector.addElement(btnSitOut);
        if (allReady != 0) {
            vector.addElement(btnBuy);
            // A non-owner gets buzz only when a matching ready seat holds the local player; the
            // owner always gets it; leave is always the last entry.
            if (MainMenu.currentTicket.imageCol != ownerId) {
                int i2 = 0;
                while (true) {
                    if (i2 >= players.size()) {
                        vector.addElement(btnLeave);
                        showMenu(vector, 0);
                        return;
                    }
                    Player2 player;
                    if ((player = (Player2) players.elementAt(i2)).ready && player.imageCol == MainMenu.currentTicket.imageCol) {
                        vector.addElement(btnBuzz);
                        vector.addElement(btnLeave);
                        showMenu(vector, 0);
                        return;
                    }
                    i2++;
                }
            } else {
                vector.addElement(btnBuzz);
            }
        }
        vector.addElement(btnLeave);
        showMenu(vector, 0);
    }

    /**
     * After the base class stores the seats, myIndex is set to the local player's seat; it keeps
     * its old value if no seat matches.
     */
    public final void setPlayers(byte roundType, byte roundState, int owner, int betAmount, Vector seats, int timeLimit) {
        super.setPlayers(roundType, roundState, owner, betAmount, seats, timeLimit);
        for (int i4 = 0; i4 < players.size(); i4++) {
            if (((Player2) players.elementAt(i4)).imageCol == MainMenu.currentTicket.imageCol) {
                myIndex = i4;
                break;
            }
        }
        refreshPlayers();
    }

    public static void showInfo(String s) {
        TipBubble bubble;
        (bubble = new TipBubble()).setText2(s);
        bubble.show(40, 2);
    }

    /**
     * Returns to the lobby view, since canLeave false selects it in paintChildren and the input
     * handlers.
     */
    protected final void onRestart() {
        CaroBoardScreen board = this;
        board.canLeave = false;
        board.canStartGame = false;
        board.refreshPlayers();
        board.refreshState();
    }

    /**
     * Vibrates only when someone other than the local player joins.
     */
    public final void onSomeOneJoinBoard(int playerId, Player2 player) {
        addPlayer(playerId, player);
        if (player.imageCol != MainMenu.currentTicket.imageCol) {
            MainMenu.vibrate2();
        }
    }

    /**
     * A departure during a game ends it with message 244; if the local player then owns the table
     * the bottom button is removed.
     */
    public final void onSomeOneLeaveBoard(int playerId, int newOwner) {
        readyBox.visible = false;
        readyBox.focused = false;
        if (playing) {
            reset(LocaleStrings.getString(244));
        }
        removePlayer(playerId);
        setOwner(newOwner);
        MainMenu.vibrate2();
        if (MainMenu.currentTicket.imageCol == ownerId) {
            bottomButton = null;
        }
    }

    /**
     * Vibrates for other players' changes, then updates the seat and the player display.
     */
    public final void onSomeOneReady(int playerId, boolean ready) {
        if (playerId != MainMenu.currentTicket.imageCol) {
            MainMenu.vibrate2();
        }
        setReady(playerId, ready);
        refreshPlayers();
    }

    /**
     * Non-owners get the cancel button relabelled with string 271; the owner gets no bottom
     * button.
     */
    public final void setBetMoney(int bet) {
        super.setBetMoney(bet);
        CaroBoardScreen board = this;
        if (board.ownerId != MainMenu.currentTicket.imageCol) {
            board.btnCancel.label = LocaleStrings.getString(271);
            board.bottomButton = board.btnCancel;
            return;
        }
        board.bottomButton = null;
    }

    protected final void showLeaveMenu() {
        Vector vector;
        (vector = new Vector()).addElement(btnInvite);
        vector.addElement(settingsItem);
        vector.addElement(btnTransfer);
        showMenu(vector, 0);
    }

    /**
     * Draws each occupied seat, with the local player in position 0 and others in position 2.
     */
    private void paintWaitingPlayers() {
        for (int i = 0; i < players.size(); i++) {
            Player2 player;
            if ((player = (Player2) players.elementAt(i)) != null && player.imageCol != -1) {
                if (MainMenu.currentTicket.imageCol == player.imageCol) {
                    paintPlayersWait(canLeave, 0, player, 1, ownerId);
                } else {
                    paintPlayersWait(canLeave, 2, player, 1, ownerId);
                }
            }
        }
    }

    private void paintPlayerNames() {
        for (int i = 0; i < players.size(); i++) {
            Player2 player;
            if ((player = (Player2) players.elementAt(i)) != null) {
                // The avatar is fetched again on every paint from the player's image column and
                // row; drawing is skipped when it is null.
                avatarImage = Resources.loadAvatar(player.imageCol, player.imageRow);
                timerText = "";
                if (MainMenu.currentTicket.imageCol == player.imageCol) {
                    if (avatarImage != null) {
                        Display2.graphics.drawImage(avatarImage, 12, Display2.screenHeight - PaintUtil.headerHeight, 33);
                    }
                    // Seconds left are -(startTime - lastUpdate) / 1000, e.g. a deadline 7,500 ms
                    // ahead shows (7).
                    if (player.imageCol == currentTurnId && lastUpdate != 0L) {
                        timerText = new StringBuffer().append("(").append(-(startTime - lastUpdate) / 1000L).append(") ").toString();
                    }
                    if (myColor == player.imageCol) {
                        // The local player's row sits bottom-left; anchor 20 means top-left for
                        // the stone icon.
                        Display2.graphics.drawImage(stoneIcons[1], 32, Display2.screenHeight - PaintUtil.headerHeight - 20 - 10, 20);
                    } else {
                        Display2.graphics.drawImage(stoneIcons[2], 32, Display2.screenHeight - PaintUtil.headerHeight - 20 - 10, 20);
                    }
                    Resources.font.drawText(Display2.graphics, new StringBuffer().append(player.name).append(" ").append(timerText).toString(), 32, Display2.screenHeight - PaintUtil.headerHeight - Resources.font.getHeight(), 20);
                } else {
                    if (avatarImage != null) {
                        Display2.graphics.drawImage(avatarImage, Display2.screenWidth - 23, 1, 17);
                    }
                    if (player.imageCol == currentTurnId && lastUpdate != 0L) {
                        timerText = new StringBuffer().append("(").append(-(startTime - lastUpdate) / 1000L).append(") ").toString();
                    }
                    if (myColor == player.imageCol) {
                        Display2.graphics.drawImage(stoneIcons[1], Display2.screenWidth - 40 - 5, Resources.font.getHeight() + 1, 24);
                    } else {
                        Display2.graphics.drawImage(stoneIcons[2], Display2.screenWidth - 40 - 5, Resources.font.getHeight() + 1, 24);
                    }
                    Resources.font.drawText(Display2.graphics, player.name, Display2.screenWidth - 40 - 5, 1, 24);
                    Resources.font.drawText(Display2.graphics, timerText, Display2.screenWidth - 40 - 5 - Resources.font.getStringWidth(player.name), 1, 24);
                }
            }
        }
    }

    /**
     * Returns {x, y} for a player's gift spot, sized from image 505 plus 6 px padding.
     */
    public final int[] getGiftLocation(int playerId) {
        int[] location = new int[2];
        Image image;
        int width = (image = Resources.loadImage(505)).getWidth() + 6;
        int height = image.getHeight() + 6;
        // In a game the local spot is centred above the bottom title strip and others sit left of
        // centre at the top; before a game they sit on the left and right sides.
        if (playerId == MainMenu.currentTicket.imageCol) {
            location[0] = canLeave ? Display2.centerX : Resources.giftImage.getWidth() + 2;
            location[1] = canLeave ? Display2.screenHeight - height - PaintUtil.titleHeight + 3 : Display2.screenHeight - PaintUtil.titleHeight - 3 * Resources.font.getHeight() - height;
        } else {
            location[0] = canLeave ? Display2.centerX - width : Display2.screenWidth - Resources.giftImage.getWidth() - width - 2;
            location[1] = canLeave ? 0 : 3 * Resources.font.getHeight();
        }
        return location;
    }

    // Rescales the stones and recomputes the board layout for the current slot size.
    static void relayout(CaroBoardScreen board) {
        // Only entries 1 and 2 are rescaled; entry 0 keeps its unscaled sprite.
        board.stoneImages[1] = Display2.scaleImage(board.stoneIcons[1], Point.slotSize - 4, Point.slotSize - 4);
        board.stoneImages[2] = Display2.scaleImage(board.stoneIcons[2], Point.slotSize - 4, Point.slotSize - 4);
        // The limits and offsets repeat the constructor's formulas so the board fits the new slot
        // size.
        board.maxScrollX = 20 * Point.slotSize - Display2.screenWidth;
        if (board.maxScrollX < 0) {
            board.maxScrollX = 0;
        }
        board.maxScrollY = 20 * Point.slotSize - (Display2.screenHeight - 80 - PaintUtil.headerHeight);
        if (board.maxScrollY < 0) {
            board.maxScrollY = 0;
        }
        int boardAreaHeight = Display2.screenHeight - PaintUtil.headerHeight * 3;
        board.viewWidth = 20 * Point.slotSize > Display2.screenWidth ? Display2.screenWidth : 20 * Point.slotSize;
        board.viewHeight = 20 * Point.slotSize > boardAreaHeight ? boardAreaHeight : 20 * Point.slotSize;
        board.boardOffsetX = Display2.screenWidth - 20 * Point.slotSize >> 1;
        if (board.boardOffsetX < 0) {
            board.boardOffsetX = 0;
        }
        board.boardOffsetY = Display2.screenHeight - PaintUtil.headerHeight - 20 * Point.slotSize >> 1;
        if (board.boardOffsetY < 40) {
            board.boardOffsetY = 40;
        }
        // The view is re-aimed at the cursor and clamped, because old pixel offsets no longer
        // match the new cell size.
        Point current = board.boardState.currentCell();
        board.targetScrollX = current.x * Point.slotSize - (board.viewWidth >> 1);
        board.scrollY = current.y * Point.slotSize - (board.viewHeight >> 1);
        board.showInviteMenu();
    }

    public static void cinitclone() {}

    public static void clears() {}
}
