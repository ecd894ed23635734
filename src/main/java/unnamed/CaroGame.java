/*
 * Runs a 20x20 Caro table on top of GameTable. Server callbacks (startGame, applyMove,
 * showWinLine, restoreGame, endGame) update the board, the turn and the timer. Key and pointer
 * input moves a cursor and places the local player's stone, then sends the move to the server.
 * Input, update and painting share the scroll state: handlers set targetScrollX/Y, showOwnerMenu
 * clamps them, update eases scrollX/Y toward them each frame, and paintChildren translates the
 * board by scrollX/Y. canLeave switches between the waiting screen and the board view. Cell size
 * is Position.defaultValue, and recalcLayout refreshes every size derived from it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Phòng chơi Caro (Gomoku), mở rộng GameTable. Bàn cờ 20x20 ô, cho phép kéo bàn cờ khi
 * vượt quá vùng nhìn; vẽ đường thắng khi ván kết thúc.
 */
public final class CaroGame extends GameTable
{
    Board board;

    /**
     * Id of the player whose move is awaited, or -1 when nobody may move, for example between
     * sending a move and the server's reply.
     */
    private int currentTurnPlayer;
    /**
     * Start cell of the winning line drawn by paintChildren; winLineX and winLineY are -1 while
     * there is no line to draw.
     */
    private int winLineX;
    private int winLineY;
    /**
     * Per-step direction of the winning line; the line runs four steps from its start cell, so it
     * covers five cells.
     */
    private int winLineDx;
    private int winLineDy;
    /**
     * Pixel offset of the board's top-left corner inside the screen, added after the scroll
     * translation when painting and subtracted when mapping touches to cells.
     */
    private int boardOffsetX;
    private int boardOffsetY;

    /**
     * Stone images scaled to the cell size minus 4 pixels, so each stone keeps a 2-pixel margin
     * per side. paintChildren indexes this by a cell's extraB plus one.
     */
    private Image[] scaledStoneImages;
    /**
     * Unscaled stones: slot 0 is a fixed icon, while slots 1 and 2 are swapped by
     * assignStoneImages depending on who moves first.
     */
    private Image[] stoneImages;
    /**
     * Id of the player who moves first in the current game (the side argument), or -1 before a
     * game; paintPlayerInfo gives that player the slot-1 stone.
     */
    private int mySide;

    private boolean inGame;
    /**
     * Pixel size of the board viewport, used to centre the cursor cell when target scroll
     * positions are computed.
     */
    private int visibleWidth;
    private int visibleHeight;

    /**
     * Cursor colour while it is the local player's turn; paintChildren toggles it between green
     * and white every 12th frame.
     */
    private int blinkColor;
    /**
     * Largest allowed scroll position on each axis, never negative; the lower bound is 0.
     */
    private int maxScrollX;
    private int maxScrollY;
    /**
     * Current scroll position, moved toward targetScrollX/Y by update and set directly while
     * dragging.
     */
    private int scrollX;
    private int scrollY;
    /**
     * Four times the remaining scroll distance on each axis, computed by update before it is added
     * to the fixed-point speed.
     */
    private int scrollDeltaX;
    private int scrollDeltaY;
    private int targetScrollX;
    private int targetScrollY;
    /**
     * Fixed-point scroll accumulators with 4 fractional bits: update moves the view by their
     * integer part and keeps only the low 4 bits as a remainder.
     */
    private int scrollSpeedX;
    private int scrollSpeedY;
    /**
     * Game mode sent with the start request: 0, 1 or 2, chosen through the three side commands; it
     * defaults to 1.
     */
    private byte selectedMode;

    /**
     * Index of the local user in players, found by setPlayers and read by onStand; it stays -1
     * until a match is found.
     */
    private int myPlayerIndex;

    private MenuItem confirmCommand;
    private MenuItem sideMenuCommand;
    private MenuItem cancelCommand;
    private MenuItem sideOneCommand;
    private MenuItem sideTwoCommand;
    private MenuItem sideThreeCommand;
    private MenuItem giftCommand;
    private Image playerAvatar;
    private String timerText;

    /**
     * Set by the first pointerDragged on the board, so that the following pointerReleased ends the
     * drag instead of placing a stone.
     */
    private boolean dragging = false;
    /**
     * Last pointer position of a drag; each move scrolls by the difference from it.
     */
    private int dragLastX = 0;
    private int dragLastY = 0;

    /**
     * Class registration runs once when the class loads, before any instance exists.
     */
    static
    {
        Static.regClass(9);
        cinitclone();
    }

    /**
     * Starts in the waiting view (canLeave false) with no win line, no turn and a green cursor
     * colour. It then derives scroll limits, viewport and board offset from the cell size and
     * screen size. Worked example: cell 24, screen 240x320, title 20. The board is 480 pixels, so
     * maxScrollX = 240 and maxScrollY = 480 - 220 = 260. The viewport is 240x260. boardOffsetX =
     * (240 - 480) >> 1 = -120, clamped to 0, and boardOffsetY = (320 - 20 - 480) >> 1 = -90,
     * raised to 40.
     */
    public CaroGame()
    {
        winLineX = -1;
        winLineY = -1;
        winLineDx = -1;
        winLineDy = -1;
        blinkColor = 65280;
        selectedMode = 1;
        myPlayerIndex = -1;
        scaledStoneImages = new Image[3];
        stoneImages = new Image[3];
        mySide = -1;
        title = "CARO";
        Resources.load();
        // Each MenuItem id (100 to 106) is the case that actionPerformed switches on.
        confirmCommand = new MenuItem(100, StringTable.getVietnameseText(114), this);
        sideMenuCommand = new MenuItem(101, StringTable.getVietnameseText(321), this);
        sideMenuCommand.icon = Resources.icons.createFrameImage(28);
        cancelCommand = new MenuItem(105, StringTable.getVietnameseText(427), this);
        giftCommand = new MenuItem(106, StringTable.getVietnameseText(259), this);
        giftCommand.icon = Resources.icons.createFrameImage(56);
        sideOneCommand = new MenuItem(102, StringTable.getVietnameseText(320), Resources.icons.createFrameImage(32), this);
        sideTwoCommand = new MenuItem(103, StringTable.getVietnameseText(324), Resources.icons.createFrameImage(32), this);
        sideThreeCommand = new MenuItem(104, StringTable.getVietnameseText(328), Resources.icons.createFrameImage(32), this);
        // Slot 0 is set only here; assignStoneImages fills slots 1 and 2 once a game starts.
        stoneImages[0] = Resources.stoneIcons[0];
        scaledStoneImages[0] = stoneImages[0];
        canLeave = false;
        canStart = false;
        board = new Board();
        // The board is 20 cells of Position.defaultValue pixels; the scroll range is however much
        // of it does not fit the screen.
        maxScrollX = 20 * Position.defaultValue - Display2.screenWidth;
        if (maxScrollX < 0)
        {
            maxScrollX = 0;
        }
        // Vertical scrolling is measured against the painted band, which starts at y = 40 and is
        // screenHeight - 80 - titleHeight pixels tall, matching the clip set in paintChildren.
        maxScrollY = 20 * Position.defaultValue - (Display2.screenHeight - 80 - Renderer.titleHeight);
        if (maxScrollY < 0)
        {
            maxScrollY = 0;
        }
        int availableHeight = Display2.screenHeight - Renderer.titleHeight * 3;
        visibleWidth = 20 * Position.defaultValue > Display2.screenWidth ? Display2.screenWidth : 20 * Position.defaultValue;
        visibleHeight = 20 * Position.defaultValue > availableHeight ? availableHeight : 20 * Position.defaultValue;
        // The shift applies to the whole difference, because minus binds tighter than >>; this
        // centres a board smaller than the screen and gives 0 otherwise.
        boardOffsetX = Display2.screenWidth - 20 * Position.defaultValue >> 1;
        if (boardOffsetX < 0)
        {
            boardOffsetX = 0;
        }
        // The vertical offset never goes above 40, so the board starts no higher than the top of
        // the clipped band.
        boardOffsetY = Display2.screenHeight - Renderer.titleHeight - 20 * Position.defaultValue >> 1;
        if (boardOffsetY < 40)
        {
            boardOffsetY = 40;
        }
        enableChatEditField(true);
        SpeechBubble.active.removeAllElements();
        DialogManager.removeAllEffect();
        currentTurnPlayer = -1;
    }

    /**
     * target is an Object array whose first element is the chosen MenuItem; unknown ids go to
     * GameTable.
     */
    public final void actionPerformed(Object target)
    {
        MenuItem item = (MenuItem)((Object[])((Object[])((Object[])target)))[0];
        switch (item.id)
        {
            case 100:
                 // Id 100 (confirm) places a stone at the cursor through showKickMenu.
                 this.showKickMenu();         break;

            case 101:
                // Id 101 opens a submenu of the three side commands, whose ids 102 to 104 store
                // selectedMode 0, 1 or 2 for the next start request.
                Vector menu = new Vector();
                menu.addElement(sideOneCommand);
                menu.addElement(sideTwoCommand);
                menu.addElement(sideThreeCommand);
                showMenu(menu, 0);                 break;

            case 102:
                 this.selectedMode = 0;         break;

            case 103:
                 this.selectedMode = 1;         break;

            case 104:
                 this.selectedMode = 2;         break;

            case 105:
                // Id 105 opens an input bar above the footer; its stepper starts at the cell size
                // minus 12, and CaroStepListener receives its changes.
                InputBar inputBar = new InputBar(container.padding, Display2.screenHeight - 3 * Renderer.titleHeight, container.width - 2 * container.padding, 35);
                inputBar.stepper.value = Position.defaultValue - 12;
                inputBar.leftCommand = MenuItem.cancelCommand;
                inputBar.rightCommand = MenuItem.backCommand;
                inputBar.stepper.listener3 = new CaroStepListener(this);
                inputBar.showDialog4(false);                 break;

            case 106:
                // Id 106 sends request 27 with this room and board.
                ServerManager.sendShortPair((short)27, roomId, boardId);                 break;

            default:
                super.actionPerformed(target);
                break;
        }
    }

    /**
     * Nút BẮT ĐẦU: cần ít nhất một người chơi khác đã SẴN SÀNG và không còn ai chưa sẵn sàng.
     * Nếu đủ Xu thì gửi yêu cầu bắt đầu kèm chế độ đã chọn.
     */
    protected final void tryStartGame()
    {
        // Counts only other occupied seats: the local user and empty seats (id -1) are skipped.
        // Starting needs at least one ready opponent and no unready one; with two opponents of
        // whom one is not ready, the popup is shown instead.
        int readyCount = 0;
        int notReadyCount = 0;
        for (int i = 0; i < players.size(); ++i)
        {
            Player2 p = (Player2)players.elementAt(i);
            if (p.playerId != MainMenu.currentUser.playerId && p.playerId != -1)
            {
                if (p.ready)
                {
                    ++readyCount;
                }
                else
                {
                    ++notReadyCount;
                }
            }
        }
        if (readyCount != 0 && notReadyCount <= 0)
        {
            // The money check runs only after the ready check passes; when money is short nothing
            // is sent.
            if (betMoney > MainMenu.currentUser.getMoney())
            {
                Dialog.showErrorPopup(StringTable.getVietnameseText(177), true);
            }
            else
            {
                Dialog.showInfoPopup(StringTable.getVietnameseText(344), false);
                // The request carries room, board and the selectedMode chosen through the side
                // submenu.
                ServerManager.sendTriple20(roomId, boardId, selectedMode);
            }
        }
        else
        {
            SpeechBubble.popup(StringTable.getVietnameseText(228));
        }
    }

    /**
     * Returns the table to its not-in-game state: the owner button goes back to the centre key, no
     * turn is awaited, the timer value is cleared and starting is allowed again. A bubble is shown
     * only when reason is not null.
     */
    public final void endGame(String reason)
    {
        leftCommand = null;
        centerCommand = ownerButton;
        inGame = false;
        currentTurnPlayer = -1;
        elapsed = 0;
        canStart = true;
        if (reason != null)
        {
            SpeechBubble bubble = new SpeechBubble();
            bubble.setText3(reason);
            bubble.showAt(40, 2);
        }
    }

    public static void showAlert(String text)
    {
        Dialog.showTextOpt(text, false);
    }

    /**
     * Gán ảnh quân cờ theo phe được truyền vào.
     */
    private void assignStoneImages(int player, int side)
    {
        // When the local user is the side that moves first, slot 1 gets stone icon 0 and slot 2
        // icon 1; otherwise they swap. paintPlayerInfo then draws slot 1 for the first mover.
        if (MainMenu.currentUser.playerId == side)
        {
            stoneImages[1] = Resources.stoneIcons[0];
            stoneImages[2] = Resources.stoneIcons[1];
        }
        else
        {
            stoneImages[1] = Resources.stoneIcons[1];
            stoneImages[2] = Resources.stoneIcons[0];
        }
        // Stones are scaled to the cell size minus 4 so each one fits inside its cell with a
        // margin.
        scaledStoneImages[1] = Display2.scaleImage(stoneImages[1], Position.defaultValue - 4, Position.defaultValue - 4);
        scaledStoneImages[2] = Display2.scaleImage(stoneImages[2], Position.defaultValue - 4, Position.defaultValue - 4);
    }

    /**
     * Bắt đầu ván cờ: đặt phe và lượt đi đầu, reset bàn, đặt hạn giờ [#timerDeadline],
     * cuộn tới con trỏ và hiện thông báo theo lượt.
     */
    public final void startGame(int side, int turnTime)
    {
        if (hasPointerEvents)
        {
            resetFocusBtReady();
            playerSeatWidget.scrollable = false;
            playerSeatWidget.dirty = false;
        }
        canLeave = true;
        mySide = side;
        assignStoneImages(0, side);
        inGame = true;
        centerCommand = confirmCommand;
        leftCommand = startButton;
        rightCommand = cancelCommand;
        winLineDy = -1;
        winLineDx = -1;
        winLineY = -1;
        winLineX = -1;
        currentTurnPlayer = side;
        elapsed = turnTime;
        board.reset();
        Position cursor = board.getCurrentCell();
        // Centres the viewport on the cursor cell: with cursor column 10, cell 24 and viewport
        // 240, the target is 240 - 120 = 120 before showOwnerMenu clamps it.
        targetScrollX = cursor.x * Position.defaultValue - (visibleWidth >> 1);
        targetScrollY = cursor.y * Position.defaultValue - (visibleHeight >> 1);
        showOwnerMenu();
        for (int y = 0; y < 20; ++y)
        {
            for (int x = 0; x < 20; ++x)
            {
                board.getCell(y, x).extraA = -1;
                board.getCell(y, x).extraB = 2;
            }
        }
        // lastUpdateTime holds the turn deadline; update clears it to 0 once the clock passes it,
        // and paintPlayerInfo shows the seconds left until then.
        lastUpdateTime = System.currentTimeMillis() + (long)turnTime;
        if (side == MainMenu.currentUser.playerId)
        {
            SpeechBubble.popup(StringTable.getVietnameseText(409));
        }
        else
        {
            SpeechBubble.popup(StringTable.getVietnameseText(100));
        }
        refreshGiftPositions();
    }

    /**
     * GameTable's key handling always runs first. Outside the board view it returns false; with a
     * menu or dialog open it returns true without moving the cursor.
     */
    public final boolean checkKeys(int eventType, int keyCode)
    {
        super.checkKeys(eventType, keyCode);
        if (!canLeave)
        {
            return false;
        }
        else if (activeMenu == null && DialogManager.currentDialog == null)
        {
            boolean moved = false;
            if (eventType == 0 && keyCode == -3)
            {
                // Left/right (-3/-4) move the cursor column and up/down (-1/-2) the row. All of them wrap
                // around inside 0..19.
                board.cursorX--;
                if (board.cursorX < 0)
                {
                    board.cursorX = 19;
                }
                moved = true;
            }
            else if (eventType == 0 && keyCode == -4)
            {
                board.cursorX++;
                if (board.cursorX >= 20)
                {
                    board.cursorX = 0;
                }
                moved = true;
            }
            else if (eventType == 0 && keyCode == -1)
            {
                board.cursorY--;
                if (board.cursorY < 0)
                {
                    board.cursorY = 19;
                }
                moved = true;
            }
            else if (eventType == 0 && keyCode == -2)
            {
                board.cursorY++;
                if (board.cursorY >= 20)
                {
                    board.cursorY = 0;
                }
                moved = true;
            }
            // After a cursor move the view recentres on the new cell, clamped to the scroll range.
            if (moved)
            {
                Position cursor = board.getCurrentCell();
                targetScrollX = cursor.x * Position.defaultValue - (visibleWidth >> 1);
                targetScrollY = cursor.y * Position.defaultValue - (visibleHeight >> 1);
                showOwnerMenu();
            }
            return true;
        }
        else
        {
            return true;
        }
    }

    /**
     * Đánh quân tại con trỏ nếu đang tới lượt mình và ô còn trống, rồi gửi nước đi lên server.
     */
    private void showKickMenu()
    {
        boolean moved = false;
        if (currentTurnPlayer == MainMenu.currentUser.playerId)
        {
            Position cursor = board.getCurrentCell();
            if (cursor.extraA == -1)
            {
                board.setCell(cursor.x, cursor.y, MainMenu.currentUser.playerId);
                moved = true;
            }
            else
            {
                SpeechBubble bubble = new SpeechBubble();
                bubble.setText3(StringTable.getVietnameseText(229));
                bubble.showAt(30, 10);
            }
        }
        if (!moved)
        {
            return;
        }
        if (currentTurnPlayer == MainMenu.currentUser.playerId)
        {
            Position cursor = board.getCurrentCell();
            // Marks the cell and sets the turn to -1 before sending, so a second confirm or tap
            // cannot send another move before the server answers through applyMove. Coordinates 0
            // to 19 fit in a byte.
            cursor.extraA = currentTurnPlayer;
            currentTurnPlayer = -1;
            ServerManager.sendShortQuad((short)21, roomId, boardId, (byte)cursor.x, (byte)cursor.y);
        }
    }

    /**
     * Runs once per frame. In the board view it sets soft keys from game and turn state, advances
     * the clock, eases the scroll and clamps targets; gift updates run in either view.
     */
    public final void update()
    {
        super.update();
        if (canLeave)
        {
            if (!inGame)
            {
                centerCommand = ownerButton;
                leftCommand = null;
            }
            else
            {
                leftCommand = startButton;
                if (currentTurnPlayer == MainMenu.currentUser.playerId)
                {
                    centerCommand = confirmCommand;
                }
                else if (board.hasAnyPiece())
                {
                    centerCommand = null;
                }
            }
            // startTime holds the current time only while a deadline is pending; it is the value
            // paintPlayerInfo subtracts from the deadline.
            if (lastUpdateTime != 0L)
            {
                startTime = System.currentTimeMillis();
                if (startTime > lastUpdateTime)
                {
                    lastUpdateTime = 0L;
                }
            }
            // Eases scroll toward the target by about a quarter of the remaining distance per
            // frame, keeping sub-pixel remainders in the low 4 bits. Example: from 0 toward 100
            // with speed 0, the delta is 400 and the step is 400 >> 4 = 25, with remainder 0. Next
            // frame the delta is 300, the step is 18 and the remainder is 12.
            if (scrollX != targetScrollX || scrollY != targetScrollY)
            {
                scrollDeltaX = targetScrollX - scrollX << 2;
                scrollDeltaY = targetScrollY - scrollY << 2;
                scrollSpeedX = scrollSpeedX + scrollDeltaX;
                scrollSpeedY = scrollSpeedY + scrollDeltaY;
                scrollX = scrollX + (scrollSpeedX >> 4);
                scrollY = scrollY + (scrollSpeedY >> 4);
                scrollSpeedX = scrollSpeedX & 0xf;
                scrollSpeedY = scrollSpeedY & 0xf;
            }
            // Clamping happens only once the view has settled, so a drag can pull the board past
            // its edges; the clamped target then eases the view back inside the range.
            if (scrollX == targetScrollX && scrollY == targetScrollY)
            {
                showOwnerMenu();
            }
        }
        updateGifts();
    }

    /**
     * Áp dụng nước đi vào bàn, chuyển lượt, đặt lại hạn giờ và cuộn tới ô vừa đi.
     * Rung máy nếu tới lượt mình; khi bàn đã đủ 400 nước thì báo lên server.
     */
    public final void applyMove(int player, byte x, byte y, int moveNumber)
    {
        Position position = board.place(x, y, player);
        lastUpdateTime = System.currentTimeMillis() + (long)elapsed;
        currentTurnPlayer = moveNumber;
        targetScrollX = position.x * Position.defaultValue - (visibleWidth >> 1);
        targetScrollY = position.y * Position.defaultValue - (visibleHeight >> 1);
        showOwnerMenu();
        if (currentTurnPlayer == MainMenu.currentUser.playerId)
        {
            MainMenu.vibrateAlert();
        }
        if (moveNumber != -1 && board.moveCount == 400)
        {
            ServerManager.sendShortFlag((short)24, roomId, boardId, true);
        }
    }

    /**
     * Places the final stone and stores the winning line for paintChildren. Unlike the other
     * recentring code, this one centres on the full screen size rather than the viewport.
     */
    public final void showWinLine(int player, byte x, byte y, byte lineX, byte lineY, byte lineDx, byte lineDy)
    {
        Position position = board.place(x, y, player);
        targetScrollX = position.x * Position.defaultValue - (Display2.screenWidth >> 1);
        targetScrollY = position.y * Position.defaultValue - (Display2.screenHeight >> 1);
        showOwnerMenu();
        winLineX = lineX;
        winLineY = lineY;
        winLineDx = lineDx;
        winLineDy = lineDy;
    }

    /**
     * Giới hạn vị trí cuộn đích trong vùng cho phép.
     */
    private void showOwnerMenu()
    {
        if (targetScrollY > maxScrollY)
        {
            targetScrollY = maxScrollY;
        }
        else if (targetScrollY < 0)
        {
            targetScrollY = 0;
        }
        if (targetScrollX > maxScrollX)
        {
            targetScrollX = maxScrollX;
        }
        else if (targetScrollX < 0)
        {
            targetScrollX = 0;
        }
    }

    public final void onChat(int playerId, String text)
    {
        // The local user's messages and other players' messages use different bubble styles (8 and
        // 6).
        int bubbleStyle;
        if (MainMenu.currentUser.playerId == playerId)
        {
            bubbleStyle = 8;
        }
        else
        {
            bubbleStyle = 6;
        }
        SpeechBubble bubble = new SpeechBubble();
        bubble.setText3(text);
        bubble.showAt(40, bubbleStyle);
    }

    /**
     * Chạm vào bàn cờ: chuyển con trỏ tới ô tương ứng (giới hạn trong 0..19).
     */
    public final void pointerPressed(int x, int y)
    {
        if (!canLeave)
        {
            super.pointerPressed(x, y);
        }
        else if (activeMenu == null && DialogManager.currentDialog == null && y <= Display2.screenHeight - Renderer.footerHeight)
        {
            int col = (x + scrollX - boardOffsetX) / Position.defaultValue;
            int row = (y + scrollY - boardOffsetY) / Position.defaultValue;
            // Integer division truncates toward zero, so a point slightly left of or above the
            // board already maps to 0; the clamps also cover points farther outside.
            if (col < 0)
            {
                col = 0;
            }
            if (col > 19)
            {
                col = 19;
            }
            if (row < 0)
            {
                row = 0;
            }
            if (row > 19)
            {
                row = 19;
            }
            board.moveCursor(col, row);
        }
        else
        {
            super.pointerPressed(x, y);
        }
    }

    /**
     * Nhả tay trên bàn cờ: nếu vừa kéo thì kết thúc kéo và giới hạn lại vị trí cuộn,
     * ngược lại đánh quân tại con trỏ.
     */
    public final void pointerReleased(int x, int y)
    {
        if (!canLeave)
        {
            super.pointerReleased(x, y);
        }
        else if (activeMenu == null && DialogManager.currentDialog == null && y <= Display2.screenHeight - Renderer.footerHeight)
        {
            if (dragging)
            {
                dragging = false;
                showOwnerMenu();
            }
            else
            {
                showKickMenu();
            }
        }
        else
        {
            // A drag that left the board area is still ended here, so the next release on the
            // board is not treated as a drag.
            if (dragging)
            {
                dragging = false;
                showOwnerMenu();
            }
            super.pointerReleased(x, y);
        }
    }

    /**
     * Kéo bàn cờ: cuộn theo độ dời của ngón tay và ghi lại vị trí cho lần sau.
     */
    public final void pointerDragged(int x, int y)
    {
        if (!canLeave)
        {
            super.pointerDragged(x, y);
        }
        else if (activeMenu == null && DialogManager.currentDialog == null && y <= Display2.screenHeight - Renderer.footerHeight)
        {
            if (!dragging)
            {
                dragging = true;
                dragLastX = x;
                dragLastY = y;
            }
            scrollX = scrollX + (dragLastX - x);
            dragLastX = x;
            targetScrollX = scrollX;
            scrollY = scrollY + (dragLastY - y);
            dragLastY = y;
            targetScrollY = scrollY;
        }
        else
        {
            // When the drag moves off the board area, the target is clamped but dragging stays
            // true until the release.
            if (dragging)
            {
                showOwnerMenu();
            }
            super.pointerDragged(x, y);
        }
    }

    /**
     * Khi chưa chơi: vẽ mức cược và người chơi đang chờ. Khi đang chơi: vẽ bàn cờ, lưới,
     * quân đã đi, đường thắng, con trỏ nhấp nháy nếu tới lượt mình và thông tin người chơi.
     */
    public final void paintChildren()
    {
        // In the waiting view the bet line uses a different suffix text on screens at least 240
        // pixels wide. Anchor 17 is TOP|HCENTER, centred horizontally just above the screen
        // centre.
        if (!canLeave)
        {
            Display2.graphics.setClip(0, 0, Display2.screenWidth, Display2.screenHeight);
            Display2.graphics.translate(0, 0);
            if (Display2.screenWidth >= 240)
            {
                Resources.font.drawString(Display2.graphics, StringTable.getVietnameseText(60) + Utils.formatGrouped((long)betMoney) + " " + StringTable.getVietnameseText(395), Display2.centerX, Display2.centerY - 15, 17);
            }
            else
            {
                Resources.font.drawString(Display2.graphics, StringTable.getVietnameseText(60) + Utils.formatGrouped((long)betMoney) + StringTable.getVietnameseText(202), Display2.centerX, Display2.centerY - 15, 17);
            }
            paintPlayersWaitAll();
            Display2.graphics.translate(-Display2.graphics.getTranslateX(), -Display2.graphics.getTranslateY());
            super.paintChildren();
        }
        else
        {
            // The translation is reset first because earlier painting may have left one; the
            // following translate calls assume an origin of 0,0.
            Display2.graphics.translate(-Display2.graphics.getTranslateX(), -Display2.graphics.getTranslateY());
            // The clip limits board drawing to the band from y = 40 down to the footer area, the
            // same band used for maxScrollY.
            Display2.graphics.setClip(0, 40, Display2.screenWidth, Display2.screenHeight - 80 - Renderer.titleHeight);
            Display2.graphics.translate(-scrollX, -scrollY);
            // After both translations, cell column c and row r start at pixel (c * cell, r * cell)
            // in board coordinates.
            Display2.graphics.translate(boardOffsetX, boardOffsetY);
            Display2.graphics.setColor(16777215);
            Display2.graphics.fillRect(0, 0, 20 * Position.defaultValue, 20 * Position.defaultValue);
            Display2.graphics.setColor(5592405);
            Display2.graphics.drawRect(0, 0, 20 * Position.defaultValue, 20 * Position.defaultValue);
            Display2.graphics.setColor(11184810);
            int i;
            for (i = 0; i < 20; ++i)
            {
                Display2.graphics.drawLine(i * Position.defaultValue, 0, i * Position.defaultValue, 20 * Position.defaultValue);
                Display2.graphics.drawLine(0, i * Position.defaultValue, 20 * Position.defaultValue, i * Position.defaultValue);
            }
            for (i = 0; i < 20; ++i)
            {
                for (int j = 0; j < 20; ++j)
                {
                    if (board.getCell(i, j).extraA != -1)
                    {
                        // Anchor 3 is HCENTER|VCENTER, so each stone is centred in its cell.
                        Display2.graphics.drawImage(scaledStoneImages[board.getCell(i, j).extraB + 1], i * Position.defaultValue + Position.defaultValue / 2, j * Position.defaultValue + Position.defaultValue / 2, 3);
                    }
                }
            }
            // The winning line runs from the centre of its start cell to the centre of the cell
            // four steps along (dx, dy). Each block draws it twice, one pixel apart, to make it
            // thicker: vertically offset in the first block, horizontally in the second.
            if (winLineX != -1)
            {
                Display2.graphics.setColor(16711680);
                Display2.graphics.drawLine(winLineX * Position.defaultValue + Position.defaultValue / 2, winLineY * Position.defaultValue + Position.defaultValue / 2, (winLineX + (winLineDx << 2)) * Position.defaultValue + Position.defaultValue / 2, (winLineY + (winLineDy << 2)) * Position.defaultValue + Position.defaultValue / 2);
                Display2.graphics.drawLine(winLineX * Position.defaultValue + Position.defaultValue / 2, winLineY * Position.defaultValue + Position.defaultValue / 2 + 1, (winLineX + (winLineDx << 2)) * Position.defaultValue + Position.defaultValue / 2, (winLineY + (winLineDy << 2)) * Position.defaultValue + Position.defaultValue / 2 + 1);
            }
            if (winLineY != -1)
            {
                Display2.graphics.setColor(16711680);
                Display2.graphics.drawLine(winLineX * Position.defaultValue + Position.defaultValue / 2, winLineY * Position.defaultValue + Position.defaultValue / 2, (winLineX + (winLineDx << 2)) * Position.defaultValue + Position.defaultValue / 2, (winLineY + (winLineDy << 2)) * Position.defaultValue + Position.defaultValue / 2);
                Display2.graphics.drawLine(winLineX * Position.defaultValue + Position.defaultValue / 2 + 1, winLineY * Position.defaultValue + Position.defaultValue / 2, (winLineX + (winLineDx << 2)) * Position.defaultValue + Position.defaultValue / 2 + 1, (winLineY + (winLineDy << 2)) * Position.defaultValue + Position.defaultValue / 2);
            }
            // Toggling every 12th frame makes the cursor blink between green and white, but only
            // on the local player's turn; otherwise it is light grey.
            if (Display2.frameCounter % 12 == 0)
            {
                if (blinkColor == 65280)
                {
                    blinkColor = 16777215;
                }
                else
                {
                    blinkColor = 65280;
                }
            }
            Display2.graphics.setColor(currentTurnPlayer == MainMenu.currentUser.playerId ? blinkColor : 11184810);
            Position position = board.getCurrentCell();
            // Two rectangles one pixel apart on each side frame the cursor cell with a thicker
            // outline.
            Display2.graphics.drawRect(position.x * Position.defaultValue - 1, position.y * Position.defaultValue - 1, Position.defaultValue, Position.defaultValue);
            Display2.graphics.drawRect(position.x * Position.defaultValue + 1, position.y * Position.defaultValue + 1, Position.defaultValue, Position.defaultValue);
            // Translation and clip are reset so the player info and gifts draw in screen
            // coordinates over the whole screen.
            Display2.graphics.translate(-Display2.graphics.getTranslateX(), -Display2.graphics.getTranslateY());
            Display2.graphics.setClip(0, 0, Display2.screenWidth, Display2.screenHeight);
            paintPlayerInfo();
        }
        paintGifts();
        super.paintChildren();
    }

    /**
     * Resources are loaded when the screen is shown and unloaded when it closes, so they are held
     * only while the table is visible.
     */
    public final void onShowed()
    {
        super.onShowed();
        Resources.load();
    }

    public final void onClosed()
    {
        super.onClosed();
        Resources.unload();
    }

    /**
     * Resets the game state through endGame before GameTable leaves the board.
     */
    protected final void exitBoard(boolean flag)
    {
        endGame("");
        super.exitBoard(flag);
    }

    /**
     * Toggles the local user's ready state. Becoming ready needs at least betMoney; becoming
     * unready is always sent. Expects myPlayerIndex to be set by setPlayers.
     */
    protected final void onStand()
    {
        boolean wantReady = !((Player2)players.elementAt(myPlayerIndex)).ready;
        if (wantReady && MainMenu.currentUser.getMoney() < betMoney)
        {
            Dialog.showTextOpt(StringTable.getVietnameseText(407), false);
        }
        else
        {
            ServerManager.sendFlag16(roomId, boardId, wantReady);
        }
    }

    /**
     * Builds the table menu. The owner, outside a game, gets invite plus kick when every seat is
     * filled, or bonus otherwise; gift is added during a game and send-gift always. With every
     * seat filled, chat is added: a non-owner gets buzz only when ready, and the owner always gets
     * buzz. Close is always last.
     */
    protected final void startGame()
    {
        boolean allSeated = true;
        for (int i = 0; i < players.size(); ++i)
        {
            Player2 p = (Player2)players.elementAt(i);
            if (p.playerId == -1)
            {
                allSeated = false;
                break;
            }
        }
        Vector vector = new Vector();
        if (!inGame && ownerId == MainMenu.currentUser.playerId)
        {
            vector.addElement(inviteButton);
            if (allSeated)
            {
                vector.addElement(kickButton);
            }
            else
            {
                vector.addElement(bonusButton);
            }
        }
        if (inGame)
        {
            vector.addElement(giftCommand);
        }
        vector.addElement(sendGiftButton);
        if (allSeated)
        {
            vector.addElement(chatButton);
            if (MainMenu.currentUser.playerId != ownerId)
            {
                // Returns early so buzz and close are added only once for a ready non-owner.
                for (int i = 0; i < players.size(); ++i)
                {
                    Player2 p = (Player2)players.elementAt(i);
                    if (p.ready && p.playerId == MainMenu.currentUser.playerId)
                    {
                        vector.addElement(buzzButton);
                        vector.addElement(closeButton);
                        showMenu(vector, 0);
                        return;
                    }
                }
                vector.addElement(closeButton);
                showMenu(vector, 0);
                return;
            }
            vector.addElement(buzzButton);
        }
        vector.addElement(closeButton);
        showMenu(vector, 0);
    }

    /**
     * After GameTable stores the players, finds the local user's index for onStand; if the user is
     * absent, the previous index is kept.
     */
    public final void setPlayers(byte room, byte table, int money, int gameStatus, Vector vector, int setting)
    {
        super.setPlayers(room, table, money, gameStatus, vector, setting);
        for (int i = 0; i < players.size(); ++i)
        {
            if (((Player2)players.elementAt(i)).playerId == MainMenu.currentUser.playerId)
            {
                myPlayerIndex = i;
                break;
            }
        }
        updateButtonState();
    }

    public static void showInfo(String info)
    {
        SpeechBubble bubble = new SpeechBubble();
        bubble.setText3(info);
        bubble.showAt(40, 2);
    }

    /**
     * Watching switches to the waiting view and blocks starting, then refreshes buttons and gift
     * positions for that view.
     */
    protected final void onSpectate()
    {
        canLeave = false;
        canStart = false;
        updateButtonState();
        refreshGiftPositions();
    }

    public final void onSomeOneJoinBoard(int seat, Player2 player)
    {
        // The device vibrates only when someone other than the local user joins.
        addPlayer(seat, player);
        if (player.playerId != MainMenu.currentUser.playerId)
        {
            MainMenu.vibrateAlert();
        }
    }

    public final void onSomeOneLeaveBoard(int playerId, int newOwnerId)
    {
        // A departure during a game ends it with a message before the player is removed and
        // ownership moves to newOwnerId.
        leftSeatWidget.scrollable = false;
        leftSeatWidget.dirty = false;
        if (inGame)
        {
            endGame(StringTable.getVietnameseText(244));
        }
        removePlayer(playerId);
        setOwner(newOwnerId);
        MainMenu.vibrateAlert();
        // If the local user is now the owner, the centre key is cleared.
        if (MainMenu.currentUser.playerId == ownerId)
        {
            centerCommand = null;
        }
    }

    public final void onSomeOneReady(int playerId, boolean ready)
    {
        if (playerId != MainMenu.currentUser.playerId)
        {
            MainMenu.vibrateAlert();
        }
        // Vibrates for other players' changes, then stores the flag and refreshes buttons.
        setReady(playerId, ready);
        updateButtonState();
    }

    /**
     * Non-owners get the stand button on the centre key, relabelled; the owner's centre key is
     * cleared.
     */
    public final void setBetMoney(int money)
    {
        super.setBetMoney(money);
        if (ownerId != MainMenu.currentUser.playerId)
        {
            standButton.label = StringTable.getVietnameseText(271);
            centerCommand = standButton;
        }
        else
        {
            centerCommand = null;
        }
    }

    /**
     * The owner's invite menu: invite, the side submenu (command 101) and transfer.
     */
    protected final void showInviteMenu()
    {
        Vector vector = new Vector();
        vector.addElement(inviteMenuButton);
        vector.addElement(sideMenuCommand);
        vector.addElement(transferButton);
        showMenu(vector, 0);
    }

    /**
     * Vẽ các người chơi đang ngồi chờ (bỏ qua ghế trống): người chơi hiện tại ở vị trí 0,
     * người khác ở vị trí 2.
     */
    private void paintPlayersWaitAll()
    {
        for (int i = 0; i < players.size(); ++i)
        {
            Player2 p = (Player2)players.elementAt(i);
            if (p != null)
            {
                if (p.playerId != -1)
                {
                    if (MainMenu.currentUser.playerId == p.playerId)
                    {
                        paintPlayersWait(canLeave ? true : false, 0, p, 1, ownerId);
                    }
                    else
                    {
                        paintPlayersWait(canLeave ? true : false, 2, p, 1, ownerId);
                    }
                }
            }
        }
    }

    /**
     * Vẽ avatar, quân cờ, tên và số giây còn lại của từng người chơi: người chơi hiện tại
     * ở góc dưới trái, đối thủ ở góc trên phải.
     */
    private void paintPlayerInfo()
    {
        // The remaining seconds are (deadline - now) / 1000 from the startTime taken in update;
        // with a deadline 15000 ms ahead this shows 15. They appear only for the awaited player
        // while a deadline is pending.
        for (int i = 0; i < players.size(); ++i)
        {
            Player2 p = (Player2)players.elementAt(i);
            if (p != null)
            {
                playerAvatar = Resources.getAvatar(p.playerId,p.imageIndex);
                timerText = "";
                if (MainMenu.currentUser.playerId == p.playerId)
                {
                    if (playerAvatar != null)
                    {
                        // Anchor 1|32 is HCENTER|BOTTOM: the local avatar sits bottom-left, just
                        // above the title-height strip.
                        Display2.graphics.drawImage(playerAvatar, 12, Display2.screenHeight - Renderer.titleHeight, 1 | 32);
                    }
                    if (p.playerId == currentTurnPlayer && lastUpdateTime != 0L)
                    {
                        timerText = "(" + (-(startTime - lastUpdateTime) / 1000L) + ") ";
                    }
                    // The slot-1 stone marks the first mover, matching the slot chosen in
                    // assignStoneImages.
                    if (mySide == p.playerId)
                    {
                        Display2.graphics.drawImage(stoneImages[1], 32, Display2.screenHeight - Renderer.titleHeight - 20 - 10, 4 | 16);
                    }
                    else
                    {
                        Display2.graphics.drawImage(stoneImages[2], 32, Display2.screenHeight - Renderer.titleHeight - 20 - 10, 4 | 16);
                    }
                    Resources.font.drawString(Display2.graphics, p.name + " " + timerText, 32, Display2.screenHeight - Renderer.titleHeight - Resources.font.getHeight(), 4 | 16);
                }
                else
                {
                    if (playerAvatar != null)
                    {
                        // The opponent's avatar is anchored TOP|HCENTER near the top-right corner;
                        // name and stone are right-aligned 45 pixels from the right edge.
                        Display2.graphics.drawImage(playerAvatar, Display2.screenWidth - 23, 1, 16 | 1);
                    }
                    if (p.playerId == currentTurnPlayer && lastUpdateTime != 0L)
                    {
                        timerText = "(" + (-(startTime - lastUpdateTime) / 1000L) + ") ";
                    }
                    if (mySide == p.playerId)
                    {
                        Display2.graphics.drawImage(stoneImages[1], Display2.screenWidth - 40 - 5, Resources.font.getHeight() + 1, 8 | 16);
                    }
                    else
                    {
                        Display2.graphics.drawImage(stoneImages[2], Display2.screenWidth - 40 - 5, Resources.font.getHeight() + 1, 8 | 16);
                    }
                    Resources.font.drawString(Display2.graphics, p.name, Display2.screenWidth - 40 - 5, 1, 8 | 16);
                    // The timer text is right-aligned so it ends where the name begins.
                    Resources.font.drawString(Display2.graphics, timerText, Display2.screenWidth - 40 - 5 - Resources.font.stringWidth(p.name), 1, 8 | 16);
                }
            }
        }
    }

    /**
     * Returns {x, y} where gift effects appear for player id x. The spot is near the screen centre
     * in the board view and beside the arrow icon in the waiting view. It is sized from image 505
     * plus 6 pixels of padding.
     */
    public final int[] getGiftLocation(int x)
    {
        int[] pos = new int[2];
        Image giftIcon = Resources.getImage(505);
        int imgW = giftIcon.getWidth() + 6;
        int imgH = giftIcon.getHeight() + 6;
        if (x == MainMenu.currentUser.playerId)
        {
            pos[0] = canLeave ? Display2.centerX : Resources.arrowIcon.getWidth() + 2;
            pos[1] = canLeave ? Display2.screenHeight - imgH - Renderer.footerHeight + 3 : Display2.screenHeight - Renderer.footerHeight - 3 * Resources.font.getHeight() - imgH;
        }
        else
        {
            pos[0] = canLeave ? Display2.centerX - imgW : Display2.screenWidth - Resources.arrowIcon.getWidth() - imgW - 2;
            pos[1] = canLeave ? 0 : 3 * Resources.font.getHeight();
        }
        return pos;
    }

    /**
     * Khôi phục ván đang chơi: đặt lượt, phe, thời gian còn lại và số nước đã đi.
     */
    public final void restoreGame(int player, int secondsLeft, int turnDuration, int moveCount, int mySideParam)
    {
        mySide = mySideParam;
        assignStoneImages(0, mySide);
        canLeave = true;
        inGame = true;
        this.elapsed = turnDuration;
        lastUpdateTime = System.currentTimeMillis() + (long)(secondsLeft * 1000);
        currentTurnPlayer = player;
        centerCommand = confirmCommand;
        board.moveCount = moveCount;
    }

    /**
     * Repeats the constructor's size calculations and rescales the stones for the current
     * Position.defaultValue. It then recentres on the cursor and clamps, so scroll limits, offsets
     * and stone sizes stay consistent with the cell size.
     */
    static void recalcLayout(CaroGame game)
    {
        game.scaledStoneImages[1] = Display2.scaleImage(game.stoneImages[1], Position.defaultValue - 4, Position.defaultValue - 4);
        game.scaledStoneImages[2] = Display2.scaleImage(game.stoneImages[2], Position.defaultValue - 4, Position.defaultValue - 4);
        game.maxScrollX = 20 * Position.defaultValue - Display2.screenWidth;
        if (game.maxScrollX < 0)
        {
            game.maxScrollX = 0;
        }
        game.maxScrollY = 20 * Position.defaultValue - (Display2.screenHeight - 80 - Renderer.titleHeight);
        if (game.maxScrollY < 0)
        {
            game.maxScrollY = 0;
        }
        int availableHeight = Display2.screenHeight - Renderer.titleHeight * 3;
        game.visibleWidth = 20 * Position.defaultValue > Display2.screenWidth ? Display2.screenWidth : 20 * Position.defaultValue;
        game.visibleHeight = 20 * Position.defaultValue > availableHeight ? availableHeight : 20 * Position.defaultValue;
        game.boardOffsetX = Display2.screenWidth - 20 * Position.defaultValue >> 1;
        if (game.boardOffsetX < 0)
        {
            game.boardOffsetX = 0;
        }
        game.boardOffsetY = Display2.screenHeight - Renderer.titleHeight - 20 * Position.defaultValue >> 1;
        if (game.boardOffsetY < 40)
        {
            game.boardOffsetY = 40;
        }
        Position cursor = game.board.getCurrentCell();
        game.targetScrollX = cursor.x * Position.defaultValue - (game.visibleWidth >> 1);
        game.targetScrollY = cursor.y * Position.defaultValue - (game.visibleHeight >> 1);
        game.showOwnerMenu();
    }

    public static void cinitclone() {}

    public static void clears() {}
}
