/*
 * Runs one two-player Cotuong table. Server callbacks (startTurn, loadGame, restoreGame,
 * applyMove, undoMove) write the shared board. paintChildren draws the grid and pieces and
 * advances the move animation on every paint. Keys and taps move a cursor whose clicks reach
 * onCellClicked; there computeMoves fills moveTargets with squares that wouldLeaveKingExposed does
 * not reject, and a click on a marked square sends the move, leaving board unchanged until
 * applyMove arrives. Rows are mirrored (9 - row) whenever coordinates cross the network, and
 * resetBoard allocates the arrays, so a start callback must run before the board is painted or
 * clicked.
 */
package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// ============================================================================
// TURN-BASED GAME (Cotuong)
//
// Board grid, stored as board[col][row]:
//   9 columns (0-8, left→right)
//   10 rows   (0-9, top→bottom on screen)
//
// The local player's pieces start on the bottom rows (7-9).
//
// Piece codes: tens digit = side (1 or 2), units digit = piece type:
//   1 = King      2 = Advisor   3 = Elephant   4 = Horse
//   5 = Chariot   6 = Cannon    7 = Soldier
//
// Screen mode 20: a piece is only drawn with its own sprite when its square
// is flagged in riverCrossed, otherwise sprite frame 14 is used.
// ============================================================================

public final class ChessScreen extends TableScreen {

    // ── Buttons ─────────────────────────────────────────────────────────────

    private MenuButton btnStart;           // Select / move at the cursor
    /**
     * Id 101; actionPerformed sends network option 30 for it, the same option btnConfirm sends
     * after closing the dialog. onReplay offers it only on my turn and only while kindOne is not
     * 1.
     */
    private MenuButton btnUndo;            // Request undo
    private MenuButton btnDraw;            // Offer draw
    /**
     * Id 102; closes the current DialogScreen's dialog before sending option 30.
     */
    public MenuButton btnConfirm;
    /**
     * Id 103; closes the current dialog, then sends option 31.
     */
    public MenuButton btnResign;
    private MenuButton btnGiveUp;
    /**
     * Id 107; ignored while a move animates, otherwise closes the dialog and sends move packet 26
     * with value -1.
     */
    public MenuButton btnReady;
    /**
     * Id 106; ignored while a move animates, otherwise shows the confirm dialog and sends move
     * packet 26 with value 1.
     */
    public MenuButton btnAccept;
    /**
     * Id 108; resetBoard makes it the right soft command in screen mode 20 for seated players, and
     * pressing it sends option 33.
     */
    private MenuButton btnPieceBack;
    /**
     * Id 110; closes the dialog and sends option 35, the same option btnDraw sends without a
     * dialog.
     */
    public MenuButton btnDecline;
    /**
     * Id 111; closes the dialog and sends option 36.
     */
    public MenuButton btnCancel;
    /**
     * Id 112; onReplay offers it only when exactly one seat is taken and gameOver is set.
     */
    private MenuButton btnSurrender;
    /**
     * Id 113; sends a leave request. onReplay offers it while more than one seat is taken,
     * gameOver is false and canLeave is false (the waiting screen).
     */
    private MenuButton btnLeave;           // Leave table

    // ── Turn state ──────────────────────────────────────────────────────────

    private int currentTurn = -1;          // Id of the player whose turn it is
    /**
     * Set by setPlayers to the index of the entry whose imageCol equals my ticket id; onSitOut
     * does nothing while it is still negative.
     */
    private int myPlayerIndex = -1;        // My position in the players vector

    // ── Board arrays ────────────────────────────────────────────────────────

    private byte[][] board;                // Piece positions [col][row], 0 = empty
    /**
     * Cells set to 1 by computeMoves; drawMarker paints a dot on each, and onCellClicked sends a
     * move only to a cell holding 1.
     */
    private byte[][] moveTargets;          // Legal move destinations for selected piece
    /**
     * Rebuilt from zero on every wouldLeaveKingExposed call; 1 marks a square an opposing piece
     * could reach after the simulated move.
     */
    private byte[][] attackMap;            // Squares attacked by the opponent (check detection)
    /**
     * Copy of board with one proposed move applied; read through getTempPiece while the attack map
     * is built, so board itself is never touched by the simulation.
     */
    private byte[][] tempBoard;            // Temporary board for move simulation

    // ── Piece images / sprites ──────────────────────────────────────────────

    private GiftImage pieceSprites;        // 15-frame sprite sheet for all piece types
    /**
     * Drawn at the moving piece's top-left on each animation paint, overlapping the sprite.
     */
    private Image selectImage;             // Frame drawn over the moving piece
    /**
     * Built on the first legal-move dot drawMarker paints and reused for every later dot.
     */
    private Image dotImage;                // Translucent dot marking a legal target

    // ── Board geometry ──────────────────────────────────────────────────────

    private int cellSize;                  // Pixel size of one grid cell
    /**
     * Set by onCellClicked on each selection; the move that is sent uses selectedCol and
     * selectedRow, not this code.
     */
    private int selectedPiece;             // Piece code at selected position
    /**
     * Offsets that center the 9×10 cell area in the space above the title band; sprites, markers
     * and tap mapping all add col * cellSize or row * cellSize to them.
     */
    private int boardX;                    // Board pixel left edge
    private int boardY;                    // Board pixel top edge

    // ── Cursor & animation ──────────────────────────────────────────────────

    private int cursorCol;                 // Cursor column (0-8)
    private int cursorRow;                 // Cursor row (0-9)

    /**
     * True from applyMove until drawPieces lands the piece; while set, clicks, arrow keys and the
     * accept and ready buttons do nothing.
     */
    private boolean isAnimating;           // Piece-move animation in progress
    /**
     * Advanced once per paint of the blinking cursor and kept in 0-5.
     */
    private short promotionFlash;          // Cursor blink counter
    /**
     * Flipped by toggleSide on every applied or undone move. After resetBoard the first mover owns
     * codes 1x and this starts at 0, so 0 means side 1 is to move and 1 means side 2 is.
     */
    private int boardFlipped;              // 0: my pieces are codes 1x, 1: codes 2x
    /**
     * Top-left pixel where the moving piece is drawn; drawPieces steps it toward targetX, targetY
     * on every paint.
     */
    private int pieceAnimX, pieceAnimY;    // Current animated pixel position
    private int targetX, targetY;          // Destination pixel position
    /**
     * Screen coordinates; drawPieces drops movingPiece here when the animation ends and frames the
     * square in red afterwards. toCol == -1 hides both last-move frames.
     */
    private byte toCol, toRow;             // Last move destination
    /**
     * Drawn with a green frame as the origin of the last move.
     */
    private byte fromCol, fromRow;         // Last move origin
    /**
     * Square computeMoves last ran for; the move sent uses it with the row mirrored for the
     * server.
     */
    private int selectedCol;               // Selected piece column
    private int selectedRow;               // Selected piece row
    /**
     * Separates the first click (select) from later clicks (reselect or move); cleared only when a
     * move is sent or resetBoard runs.
     */
    private boolean isPieceSelected = false; // First-click piece selection active
    /**
     * A sprite frame, not a piece code; -1 means drawPieces draws no moving sprite.
     */
    private byte animPiece = -1;           // Sprite frame for animation (-1 = none)
    /**
     * Code written to the destination when the animation ends; its type (code % 10) also picks the
     * animation path, type 4 taking the L-shaped one.
     */
    private byte movingPiece = 0;          // Piece code being animated
    /**
     * For cellSize 25 this is 6, so a one-cell straight move takes 5 paints: 6, 12, 18, 24, then a
     * snap to 25.
     */
    private int moveAnimStep;              // Pixels per animation frame
    /**
     * Allocated only in screen mode 20 and read only under that mode. A true entry makes
     * drawPieces show the real sprite on that square; square (4, 9) is index 49.
     */
    private boolean[] riverCrossed;        // 90 entries, index col * 10 + row

    // ── State flags ─────────────────────────────────────────────────────────

    private boolean gameOver = false;
    /**
     * Set when applyMove reports a move by my ticket id; onReplay requires it before offering
     * btnGiveUp.
     */
    private boolean kingMoved = false;     // I have made a move (enables give-up)
    /**
     * Set by my own surrender in onPlayerSurrender and by restoreGame. It hides chat, moves
     * resetBoard's orientation test to the owner, withholds btnDraw and btnPlayers, and keeps
     * btnPieceBack off the right command.
     */
    private boolean spectating = false;
    /**
     * Written by wouldLeaveKingExposed with each destination it refuses, so after computeMoves it
     * holds only the last refused square; onCellClicked shows a message when a click lands exactly
     * there.
     */
    private int kingCol, kingRow;          // Last destination refused because it leaves the king in check

    // ── Status tracking (-1 = none) ─────────────────────────────────────────

    private byte kindOne = -1;
    private byte kindTwo = -1;
    private byte kindZero = -1;

    // ── Countdown timer overlay ─────────────────────────────────────────────

    private boolean timerStarted = false;


    // ≡≡≡ Constructor ════════════════════════════════════════════════════════

    public ChessScreen() {
        // Loaded before anything else because the piece sheet, selector and icon images read below
        // come from Assets.
        Assets.load();

        // ── Cell size: fit the 9×10 grid ──
        int usableWidth = (AppDisplay.width);
        // Worked example: a 240×320 display with a 20-pixel title height gives 240 / 9 = 26 and
        // 300 / 10 = 30, so cellSize is 25; then boardX = (240 - 225) >> 1 = 7 and boardY = (300 -
        // 250) >> 1 = 25.
        int usableHeight = (AppDisplay.height - Layout.titleHeight);
        // Subtracting one leaves at least nine spare pixels across, or ten down, on whichever axis
        // limits the size.
        cellSize = Math.min(usableWidth / 9, usableHeight / 10) - 1;

        // ── Board position: centered in the usable area ──
        int boardPixelWidth = cellSize * 9;
        int boardPixelHeight = cellSize * 10;
        // Shifting right by one halves the leftover space, so the board is centered horizontally
        // and vertically within the area above the title band.
        boardX = (usableWidth - boardPixelWidth) >> 1;
        boardY = (usableHeight - boardPixelHeight) >> 1;

        // ── Piece sprite sheet: scale if cell size differs from 24 ──
        Image scaledSprites = cellSize != 24
                ? AppDisplay.scaleImage(Assets.pieces, cellSize, cellSize * 15)
                : Assets.pieces;
        // The sheet is 15 frames stacked vertically, each cellSize square; art already drawn for
        // 24-pixel cells is used without scaling.
        pieceSprites = new GiftImage(scaledSprites, 15);

        // ── Selector image (1.5× cell size) ──
        selectImage = AppDisplay.scaleImage(Assets.selectSheet,
                cellSize + cellSize / 2,
                cellSize + cellSize / 2);

        // ── Animation step: quarter of a cell per frame ──
        moveAnimStep = cellSize / 4;

        // ── Header ──
        title = "COTUONG";

        // ── Buttons ─────────────────────────────────────────────────────
        // Each gets a unique ID → dispatched in actionPerformed.

        btnStart = new MenuButton(100, StringTable.getString(114), this);

        // Each id given here is matched in actionPerformed; ids 100-108 and 110-113 are used, and
        // any other id falls through to the superclass.
        btnUndo = new MenuButton(101, StringTable.getString(258), this);
        btnUndo.icon = Assets.icons.getIcon(55);

        // btnConfirm, btnAccept and btnDecline share one label string, as do btnResign, btnReady
        // and btnCancel; only their ids tell actionPerformed which request to send.
        btnConfirm = new MenuButton(102, StringTable.getString(400), this);

        btnResign = new MenuButton(103, StringTable.getString(212), this);

        btnDraw = new MenuButton(104, StringTable.getString(259), this);
        btnDraw.icon = Assets.icons.getIcon(56);

        btnGiveUp = new MenuButton(105, StringTable.getString(430), this);

        btnReady = new MenuButton(107, StringTable.getString(212), this);

        btnAccept = new MenuButton(106, StringTable.getString(400), this);

        btnPieceBack = new MenuButton(108, StringTable.getString(12), this);
        btnPieceBack.icon = Assets.icons.getIcon(49);

        btnDecline = new MenuButton(110, StringTable.getString(400), this);

        btnCancel = new MenuButton(111, StringTable.getString(212), this);

        btnSurrender = new MenuButton(112, StringTable.getString(495), this);
        btnSurrender.icon = Assets.icons.getIcon(52);

        btnLeave = new MenuButton(113, StringTable.getString(494), this);
        btnLeave.icon = Assets.icons.getIcon(51);

        // ── Initial state: game not started ──
        canStartGame = false;
        // The screen opens in the waiting state: canStartGame is false until resetWithMessage sets
        // it, and chat input is available.
        enableChatEditField(true);

        // Clear any active effects/bubbles
        DialogScreen.removeAllEffect();
        // Drops every active effect and queued chat bubble so none carry over onto this table.
        MessageQueue.allBubbles.removeAllElements();
    }


    // ── Reset the board to default starting position ────────────────────

    private void resetBoard() {
        // Allocate board arrays (9 columns × 10 rows each)
        board = new byte[9][10];
        moveTargets = new byte[9][10];
        tempBoard = new byte[9][10];
        attackMap = new byte[9][10];

        // Clear all cells
        for (int col = 0; col < 9; col++) {
            for (int row = 0; row < 10; row++) {
                board[col][row] = 0;
                moveTargets[col][row] = 0;
            }
        }

        // Soldiers on columns 0, 2, 4, 6, 8
        for (int i = 0; i < 5; i++) {
            if (currentTurn != MainMenu.currentTicket.c && (!spectating || currentTurn != ownerId)) {
                // i << 1 gives columns 0, 2, 4, 6, 8; soldiers on row 6 belong to the bottom side
                // and those on row 3 to the top side.
                board[i << 1][6] = 27;
                board[i << 1][3] = 17;
            } else {
                board[i << 1][3] = 27;
                board[i << 1][6] = 17;
            }
        }

        // ── Back-row pieces (orientation depends on who moves first) ──
        if (currentTurn != MainMenu.currentTicket.c && (!spectating || currentTurn != ownerId)) {
            // The bottom side gets codes 2x: cannons on row 7 and the back rank on row 9. The top
            // side mirrors it with codes 1x on rows 2 and 0, and both kings sit in column 4.
            board[1][7] = 26;
            board[7][7] = 26;
            board[1][2] = 16;
            board[7][2] = 16;
            board[0][9] = 25;
            board[8][9] = 25;
            board[0][0] = 15;
            board[8][0] = 15;
            board[1][9] = 24;
            board[7][9] = 24;
            board[1][0] = 14;
            board[7][0] = 14;
            board[2][9] = 23;
            board[6][9] = 23;
            board[2][0] = 13;
            board[6][0] = 13;
            board[3][9] = 22;
            board[5][9] = 22;
            board[3][0] = 12;
            board[5][0] = 12;
            board[4][9] = 21;
            board[4][0] = 11;
        } else {
            // Mirror of the branch above: side 1 holds rows 9, 7 and 6, side 2 rows 0, 2 and 3.
            board[1][2] = 26;
            board[7][2] = 26;
            board[1][7] = 16;
            board[7][7] = 16;
            board[0][0] = 25;
            board[8][0] = 25;
            board[0][9] = 15;
            board[8][9] = 15;
            board[1][0] = 24;
            board[7][0] = 24;
            board[1][9] = 14;
            board[7][9] = 14;
            board[2][0] = 23;
            board[6][0] = 23;
            board[2][9] = 13;
            board[6][9] = 13;
            board[3][0] = 22;
            board[5][0] = 22;
            board[3][9] = 12;
            board[5][9] = 12;
            board[4][0] = 21;
            board[4][9] = 11;
        }

        // Cursor at bottom-left
        cursorCol = 0;
        // Bottom-left square, on the bottom side's back rank.
        cursorRow = 9;

        // Reset all selection / animation state
        selectedPiece = 0;
        promotionFlash = 0;
        // Starting at 0 matches the layout above: side 1 moves first, and boardFlipped 0 makes
        // onCellClicked accept codes 1x.
        boardFlipped = 0;
        // -1 marks no pending animation; toCol = -1 below also hides the last-move frames.
        targetY = -1;
        pieceAnimY = -1;
        targetX = -1;
        pieceAnimX = -1;
        fromCol = -1;
        fromRow = -1;
        toRow = -1;
        toCol = -1;
        isAnimating = false;
        selectedCol = 0;
        selectedRow = 0;
        isPieceSelected = false;
        animPiece = -1;
        movingPiece = 0;
        kingMoved = false;
        // Clearing the status codes lets onReplay offer undo, draw and give-up again in the new
        // game.
        kindZero = -1;
        kindTwo = -1;
        kindOne = -1;
        // No refused destination yet, so no click can trigger the refusal message.
        kingRow = -1;
        kingCol = -1;

        // Only screen mode 20 uses face-down pieces; in any other mode riverCrossed keeps its
        // previous value and is never read.
        if (20 == MainMenu.screenMode) {
            if (!spectating) {
                // Spectators never get btnPieceBack as the right command.
                rightCommand = btnPieceBack;
            }

            // 9 cols × 10 rows = 90 flags; both kings start face up
            riverCrossed = new boolean[90];
            // Index col * 10 + row: 40 is (4, 0) and 49 is (4, 9), the two king squares, so both
            // kings start face up and every other piece starts face down.
            riverCrossed[40] = true;
            riverCrossed[49] = true;
        }
    }


    // ── Handle all button clicks ────────────────────────────────────────

    public final void actionPerformed(Object ctx) {
        // ctx is an Object[] whose first element is the pressed MenuButton; only its id is used
        // here.
        Object[] pair = (Object[]) ctx;
        int cmd = ((MenuButton) pair[0]).id;
        switch (cmd) {
            case 100:
                // Id 100 acts on the cursor square exactly as a tap released on that square does.
                onCellClicked(cursorCol, cursorRow);
                return;

            case 101:
                NetworkClient.sendOption((byte) 30, roomId, tableId);
                return;

            case 102:
                ((DialogScreen) AppDisplay.getCurrentScreen()).hideDialog();
                NetworkClient.sendOption((byte) 30, roomId, tableId);
                return;

            case 103:
                ((DialogScreen) AppDisplay.getCurrentScreen()).hideDialog();
                NetworkClient.sendOption((byte) 31, roomId, tableId);
                return;

            case 104:
                NetworkClient.sendOption((byte) 35, roomId, tableId);
                return;

            case 105:
                NetworkClient.sendMove((byte) 26, roomId, tableId, (byte) 0);
                return;

            // ── Accept pending request (only outside animation) ──
            case 106:
                // Ids 106 and 107 do nothing while a move animates; the press is dropped, not
                // queued.
                if (!isAnimating) {
                    Dialog.showConfirm(true);
                    NetworkClient.sendMove((byte) 26, roomId, tableId, (byte) 1);
                }
                return;

            case 107:
                if (!isAnimating) {
                    ((DialogScreen) AppDisplay.getCurrentScreen()).hideDialog();
                    NetworkClient.sendMove((byte) 26, roomId, tableId, (byte) -1);
                }
                return;

            case 108:
                Dialog.showConfirm(true);
                NetworkClient.sendOption((byte) 33, roomId, tableId);
                return;

            case 110:
                ((DialogScreen) AppDisplay.getCurrentScreen()).hideDialog();
                NetworkClient.sendOption((byte) 35, roomId, tableId);
                return;

            case 111:
                ((DialogScreen) AppDisplay.getCurrentScreen()).hideDialog();
                NetworkClient.sendOption((byte) 36, roomId, tableId);
                return;

            case 112:
                NetworkClient.sendText(roomId, tableId, "");
                return;

            // ── Leave table ──
            case 113:
                NetworkClient.sendLeave(roomId, tableId);
                return;

            default:
                // Ids not handled here, including those of inherited buttons such as btnMain, go
                // to the superclass handler.
                super.actionPerformed(ctx);
                return;
        }
    }


    /**
     * Returns the screen to the waiting command layout: main on the left, settings as fire, no
     * right command, timer and turn cleared.
     */
    public final void resetWithMessage(String customMsg) {
        leftCommand = btnMain;
        fireCommand = btnSettings;
        currentTurn = -1;
        // With delay at 0, an applyMove that arrives before startTurn or loadGame sets a deadline
        // of now, which update clears on the next frame.
        delay = 0;
        canStartGame = true;
        rightCommand = null;
        // Only a non-null text produces a toast; leaveTable and onSomeOneLeaveBoard both pass a
        // string.
        if (customMsg != null) {
            MessageQueue mq = new MessageQueue();
            mq.setText2(customMsg);
            mq.show(60, 2);
        }
    }

    /**
     * Builds the options menu from the table state; the order of addElement calls is the order
     * shown, and several choices depend on how many seats are taken.
     */
    protected final void onReplay() {
        // A seat counts as taken when imageCol is not -1; imageCol is compared with ticket ids
        // throughout, so it identifies the seated player.
        byte numPlayers = 0;
        for (int i = 0; i < players.size(); i++) {
            Player2 p = (Player2) players.elementAt(i);
            if (p.imageCol != -1) numPlayers++;
        }
        Vector buttons = new Vector();
        // Leave and surrender never appear together: leave needs more than one taken seat,
        // surrender exactly one.
        if (numPlayers > 1 && !gameOver && !canLeave) {
            buttons.addElement(btnLeave);
        } else if (numPlayers == 1 && gameOver) {
            buttons.addElement(btnSurrender);
        }
        // Waiting screen: only the owner gets invite, plus transfer when an opponent is seated or
        // buy when alone.
        if (!canLeave) {
            if (ownerId == MainMenu.currentTicket.c) {
                buttons.addElement(btnInvite);
                if (numPlayers > 1) buttons.addElement(btnTransfer);
                else buttons.addElement(btnBuy);
            }
        } else {
            if (MainMenu.currentTicket.c == currentTurn && kindOne != 1)
                buttons.addElement(btnUndo);
            if (MainMenu.screenMode == 5 && kingMoved && kindZero != 0)
                buttons.addElement(btnGiveUp);
            if (!spectating && kindTwo != 2)
                buttons.addElement(btnDraw);
        }
        buttons.addElement(btnSitOut);
        if (numPlayers > 1) {
            if (!spectating) buttons.addElement(btnPlayers);
            // A non-owner gets btnGift only when an entry with their own id is ready; that path
            // appends btnHelp and returns early, so both paths end with help.
            if (MainMenu.currentTicket.c != ownerId) {
                for (int i = 0; i < players.size(); i++) {
                    Player2 p = (Player2) players.elementAt(i);
                    if (p.ready && p.imageCol == MainMenu.currentTicket.c) {
                        buttons.addElement(btnGift);
                        buttons.addElement(btnHelp);
                        showMenu(buttons, 0);
                        return;
                    }
                }
            } else {
                buttons.addElement(btnGift);
            }
        }
        // Every path ends the menu with btnHelp.
        buttons.addElement(btnHelp);
        showMenu(buttons, 0);
    }

    // Match starts
    public final void startTurn(int turnIndex, int timeout) {
        // Hides the lobby ready and start buttons before the board replaces the waiting screen.
        if (hasLobbyButtons) {
            btnLobbyReady.visible = false;
            btnLobbyReady.focused = false;
            btnLobbyStart.visible = false;
            btnLobbyStart.focused = false;
        }
        // Must come before resetBoard, which chooses the starting orientation from currentTurn.
        currentTurn = turnIndex;
        resetBoard();
        // canLeave true switches painting and input from the waiting screen to the board.
        canLeave = true;
        fireCommand = btnStart;
        leftCommand = btnMain;
        delay = timeout;
        canStartGame = false;
        // Deadline in milliseconds: a timeout of 30 puts it 30 000 ms ahead, and update clears it
        // once the clock passes it.
        lastUpdate = System.currentTimeMillis() + timeout * 1000;

        // Show appropriate message based on whose turn it is
        if (turnIndex == MainMenu.currentTicket.c)
            MessageQueue.showMessage(StringTable.getString(409));
        else
            MessageQueue.showMessage(StringTable.getString(100));

        refreshGiftLocations();
        // The countdown overlay stays off until startCountdown turns it on.
        timerStarted = false;
    }

    // ── Key input handling ─────────────────────────────────────────────

    public final boolean checkKeys(int eventType, int keyCode) {
        // The superclass always sees the key first; board navigation then runs only in a game with
        // no popup or dialog open.
        super.checkKeys(eventType, keyCode);

        // false tells the caller the board did not use the key.
        if (!canLeave)
            return false;

        // With a popup or dialog open the key is reported as used without touching the cursor.
        if (activePopup == null && DialogScreen.activeDialog == null) {
            // Only event type 0 moves the cursor, and never during an animation; codes -1 to -4
            // are up, down, left and right.
            if (!isAnimating && eventType == 0) {
                boolean consumed = false;
                int dx = 0;
                int dy = 0;

                // Up (-1) → dy = -1 (row decrement)
                if (eventType == 0 && keyCode == -1) {
                    dy = -1;
                    consumed = true;
                }

                // Down (-2) → dy = +1 (row increment)
                if (eventType == 0 && keyCode == -2) {
                    dy = 1;
                    consumed = true;
                }

                // Left (-3) → dx = -1 (col decrement)
                if (eventType == 0 && keyCode == -3) {
                    dx = -1;
                    consumed = true;
                }

                // Right (-4) → dx = +1 (col increment)
                if (eventType == 0 && keyCode == -4) {
                    dx = 1;
                    consumed = true;
                }

                // Apply cursor movement with wrapping
                cursorCol = (cursorCol + dx + 9) % 9;
                cursorRow = (cursorRow + dy + 10) % 10;
                // Any other key leaves dx and dy at 0, so the cursor stays and false is returned.
                return consumed;
            }
            return false;
        }
        return true;
    }

    // ── Per-frame update ────────────────────────────────────────────
    public final void update() {
        // During a game the fire command is reassigned every frame: settings while a new start is
        // possible, btnStart on my turn, the inherited btnSpecial on the opponent's.
        super.update();
        if (canLeave) {
            if (canStartGame) {
                leftCommand = null;
                fireCommand = btnSettings;
            } else if (currentTurn == MainMenu.currentTicket.c) {
                fireCommand = btnStart;
            } else {
                fireCommand = btnSpecial;
            }
        }

        // ── Countdown: check if timer expired ──
        if (lastUpdate != 0L) {
            // startTime doubles as the current clock for paintChildren and paintPlayerInfo; once
            // it passes the deadline, lastUpdate drops to 0, hiding the countdown and the turn
            // clock.
            startTime = System.currentTimeMillis();
            if (startTime > lastUpdate)
                lastUpdate = 0L;
        }

        updateGifts();
    }


    // ── A move arrives from the server: start its animation ──

    public final void applyMove(int playerType,
                                byte fromCol, byte fromRow,
                                byte toCol, byte toRow,
                                int turnIndex, byte promotedPiece) {
        // Restarts the turn deadline from delay seconds and takes the next player from the
        // server's turnIndex.
        lastUpdate = System.currentTimeMillis() + delay * 1000;
        currentTurn = turnIndex;
        // One toggle per move keeps boardFlipped naming the side to move next.
        toggleSide();

        isAnimating = true;

        // Only moves reported for my own ticket id set kingMoved.
        if (playerType == MainMenu.currentTicket.c)
            kingMoved = true;

        // Convert grid coords → pixel coords (server rows are mirrored)
        byte pieceSprite;
        // Server rows count from the other end, so screen row = 9 - server row: server fromRow 0
        // becomes screen row 9 at y = boardY + 9 * cellSize.
        pieceAnimX = boardX + fromCol * cellSize;
        targetX    = boardX + toCol * cellSize;
        pieceAnimY = boardY + (9 - fromRow) * cellSize;
        targetY    = boardY + (9 - toRow) * cellSize;
        // Columns pass through unchanged; the rows stored in the fields are already mirrored into
        // screen rows.
        this.fromCol = fromCol;
        this.toCol = toCol;
        this.fromRow = (byte) (9 - fromRow);
        this.toRow = (byte) (9 - toRow);

        // A promotedPiece other than -1 changes the landing code only in mode 20; in other modes
        // the origin code moves unchanged.
        if (promotedPiece != -1 && 20 == MainMenu.screenMode) {
            int queueRow = 9 - fromRow;
            byte col = fromCol;
            // A flagged origin animates with its real frame (type - 1, plus 7 for side 2); an
            // unflagged one animates as the face-down frame 14.
            int frame = board[col][queueRow] % 10 - 1;

            // The piece keeps its current look while moving; the server-sent type is placed on arrival
            if (board[col][queueRow] / 10 == 1 && riverCrossed[(byte) (col * 10 + queueRow)]) {
                pieceSprite = (byte) frame;
            } else if (board[col][queueRow] / 10 == 2 && riverCrossed[(byte) (col * 10 + queueRow)]) {
                pieceSprite = (byte) (frame + 7);
            } else {
                pieceSprite = 14;
            }

            animPiece = pieceSprite;
            // boardFlipped was toggled above, so 0 now means side 2 just moved; for example type 5
            // lands as code 25 when boardFlipped is 0.
            if (boardFlipped == 0)
                movingPiece = (byte) (promotedPiece + 20);
            else
                movingPiece = (byte) (promotedPiece + 10);

            // Emptying the origin now keeps drawPieces from drawing the piece twice, once still
            // and once moving.
            board[fromCol][9 - fromRow] = 0;
            return;
        }

        int queueRow = 9 - fromRow;
        byte col = fromCol;

        // Example: code 24 gives frame 4 - 1 + 7 = 10.
        int frame = board[col][queueRow] % 10 - 1;
        pieceSprite = (board[col][queueRow] / 10 == 1
                ? (byte) frame
                : (byte) (frame + 7));
        animPiece = pieceSprite;
        // The code, not the sprite, is what drawPieces writes to the destination when the
        // animation ends.
        movingPiece = board[fromCol][9 - fromRow];
        board[fromCol][9 - fromRow] = 0;
    }


    /**
     * Shows a result popup with one icon and count per captured type; entries with type 0 leave
     * their icon and label null.
     */
    public final void showCapturedPieces(byte[] capturedTypes, byte[] capturedCounts) {
        Image[] icons = new Image[capturedTypes.length];
        String[] labels = new String[capturedCounts.length];
        for (int i = 0; i < capturedTypes.length; i++) {
            if (capturedTypes[i] == 0) continue;
            byte pieceCode;
            // The icon side comes from boardFlipped and whose turn it is; for example boardFlipped
            // 0 on the opponent's turn gives codes 1x, so type 4 uses frame 3.
            if (boardFlipped == 0) {
                pieceCode = currentTurn != MainMenu.currentTicket.c
                    ? (byte) (capturedTypes[i] + 10)
                    : (byte) (capturedTypes[i] + 20);
            } else {
                pieceCode = currentTurn == MainMenu.currentTicket.c
                    ? (byte) (capturedTypes[i] + 10)
                    : (byte) (capturedTypes[i] + 20);
            }
            if (pieceCode / 10 == 1) {
                icons[i] = pieceSprites.getFrame(capturedTypes[i] - 1);
            } else if (pieceCode / 10 == 2) {
                icons[i] = pieceSprites.getFrame((capturedTypes[i] - 1) + 7);
            } else {
                icons[i] = pieceSprites.getFrame(14);
            }
            // The count becomes its decimal text, for example 2 becomes "2".
            labels[i] = capturedCounts[i] + "";
        }
        ResultPopup popup = new ResultPopup((byte) 2);
        popup.setIconLabels(icons, labels);
        popup.show(true);
    }

    // ── Helper: put a captured piece back on the origin square ──
    private void placePiece(byte pieceType) {
        // Writes the captured type back at the current fromCol, fromRow fields, so undoMove must
        // set those fields first; the code is side 2 when boardFlipped is 0 and side 1 otherwise.
        byte pieceCode;
        if (boardFlipped == 0)
            pieceCode = (byte) (pieceType + 20);
        else
            pieceCode = (byte) (pieceType + 10);
        board[fromCol][fromRow] = pieceCode;
    }

    /**
     * Applies one or two server-sent moves instantly, without animation. Each moves a piece from
     * its from square to its to square, toggles the side, and may drop a captured piece back on
     * the square it left.
     */
    public final void undoMove(byte fCol1, byte fRow1, byte tCol1, byte tRow1,
                               byte cap1, byte fCol2, byte fRow2, byte tCol2, byte tRow2,
                               byte cap2, int turnIndex) {

        hideDialog();

        lastUpdate = System.currentTimeMillis() + delay * 1000;
        currentTurn = turnIndex;
        // Toggled once per move here as in applyMove, so two undone moves leave the side to move
        // where it was.
        toggleSide();

        fromCol = fCol1;
        toCol = tCol1;
        // Rows mirrored as in applyMove; the fields end up naming the last moved pair, which
        // drawPieces frames as the last move.
        fromRow = (byte) (9 - fRow1);
        toRow = (byte) (9 - tRow1);

        // Move the piece
        byte piece = board[fCol1][9 - fRow1];
        board[fCol1][9 - fRow1] = 0;
        // Uses the fields just assigned, so toRow is already a screen row.
        board[toCol][toRow] = piece;

        // Restore captured piece if one existed
        if (cap1 != -1)
            placePiece(cap1);

        // Optional second move
        if (fCol2 != -1) {
            // fCol2 of -1 means no second move; otherwise the second move repeats the steps above
            // with its own toggle.
            toggleSide();

            fromCol = fCol2;
            toCol = tCol2;
            fromRow = (byte) (9 - fRow2);
            toRow = (byte) (9 - tRow2);

            piece = board[fCol2][9 - fRow2];
            board[fCol2][9 - fRow2] = 0;
            board[toCol][toRow] = piece;

            if (cap2 != -1)
                placePiece(cap2);
        }
    }


    /**
     * Before a game starts, every tap goes to the superclass.
     */
    public final void pointerPressed(int x, int y) {
        if (!canLeave) {
            super.pointerPressed(x, y);
            return;
        }

        if (activePopup == null && DialogScreen.activeDialog == null) {
            // Above the bottom button row → treat as board tap
            if (y <= AppDisplay.height - Layout.titleHeight) {
                // Taps above the bottom title band map to cells by integer division; with boardX 7
                // and cellSize 25, x = 60 gives (60 - 7) / 25 = 2. Java truncates toward zero, so
                // a tap less than a cell left of or above the board maps to column 0 or row 0.
                int col = (x - boardX) / cellSize;
                int row = (y - boardY) / cellSize;

                // Ignore clicks outside board bounds
                if (col < 0 || col > 8 || row > 9 || row < 0)
                    return;

                // A press only moves the cursor; the action waits for a release on the same cell.
                cursorCol = col;
                cursorRow = row;
                return;
            }
        }
        super.pointerPressed(x, y);
    }


    /**
     * Releases act only in a game, with no popup or dialog, above the title band and when no move
     * is animating.
     */
    public final void pointerReleased(int x, int y) {
        if (!canLeave) {
            super.pointerReleased(x, y);
            return;
        }

        if (activePopup == null && DialogScreen.activeDialog == null) {
            if (y <= AppDisplay.height - Layout.titleHeight) {
                // Block piece selection while animating
                if (isAnimating)
                    return;

                // Same mapping as pointerPressed; a release on a cell other than the pressed one
                // (the cursor) does nothing, so dragging away cancels the tap.
                int col = (x - boardX) / cellSize;
                int row = (y - boardY) / cellSize;

                // Ignore clicks outside board bounds
                if (col < 0 || col > 8 || row > 9 || row < 0)
                    return;

                // Released on the pressed cell → trigger piece action
                if (col == cursorCol && row == cursorRow)
                    onCellClicked(col, row);
                // Releases inside the board area never reach the superclass, whatever the outcome.
                return;
            }
        }
        super.pointerReleased(x, y);
    }


    // ≡≡≡ Paint ══════════════════════════════════════════════════════════

    public final void paintChildren() {
        // Waiting screen: the bet amount line is centered 15 px above the middle, followed by each
        // seated player's panel.
        if (!canLeave) {
            AppDisplay.graphics.setClip(0, 0, AppDisplay.width, AppDisplay.height);
            Assets.font.drawText(AppDisplay.graphics,
                    StringTable.getString(60) + StringUtil.formatCount((long) betMoney) + " "
                            + StringTable.getString(395),
                    AppDisplay.centerX, AppDisplay.centerY - 15, Graphics.HCENTER | Graphics.VCENTER);
            drawPlayersWait();
        } else {
            // cellSize << 3 is the 8-cell span of the nine vertical lines and cellSize * 9 the
            // span of the ten horizontal ones; the grid is drawn first, pieces over it, names
            // last.
            int renderWidth  = cellSize << 3;
            int renderHeight = cellSize * 9;
            drawBoardGrid(renderWidth, renderHeight);
            drawPieces();
            paintPlayerInfo();
        }

        // ── Countdown timer display ──
        if (lastUpdate != 0L) {
            // Adding 1 rounds up: 2 500 ms left shows 3, and 1 ms left shows 1.
            long remainingSec = (lastUpdate - startTime) / 1000L + 1L;
            // Drawn only after startCountdown and with more than one seat taken.
            if (remainingSec > 0L && timerStarted && countActivePlayers() > 1)
                showMoneyEffect(remainingSec);
        }

        // Gifts and the superclass children paint last, on top of the board.
        paintGifts();
        super.paintChildren();
    }


    // ── Lifecycle ───────────────────────────────────────────────────────

    public final void onShowed() {
        // Assets are loaded whenever the screen is shown and unloaded in onClosed; the constructor
        // also loads them because it reads images before the first show.
        super.onShowed();
        Assets.load();
    }


    public final void onClosed() {
        super.onClosed();
        Assets.unload();
    }


    protected final void leaveTable(boolean exitRoom) {
        // Returns to the waiting layout before the superclass leaves the table.
        resetWithMessage("");
        super.leaveTable(exitRoom);
    }


    /**
     * Codes 0-2 are stored in the matching field, which makes onReplay's "not equal to code" test
     * fail from then on; other codes are ignored.
     */
    public final void setStatus(byte status) {
        switch (status) {
            case 0:
                kindZero = status;
                return;
            case 1:
                kindOne = status;
                return;
            case 2:
                kindTwo = status;
                return;
            default:
                return;
        }
    }


    public final void setPlayers(byte bgIndex, byte maxPlayers,
                                 int status, int matchStatus,
                                 Vector players, int turnIndex) {
        // The superclass fills this.players first; the loop then finds my entry by ticket id.
        super.setPlayers(bgIndex, maxPlayers, status, matchStatus, players, turnIndex);

        // Find and store my player index
        for (int i = 0; i < this.players.size(); i++) {
            // A match clears isPlaying; if nothing matches, myPlayerIndex keeps its earlier value.
            if (((Player2) this.players.elementAt(i)).imageCol == MainMenu.currentTicket.c) {
                myPlayerIndex = i;
                isPlaying = false;
                break;
            }
        }

        // Two seats in screen modes 20 and 5
        if (MainMenu.screenMode == 20
                || MainMenu.screenMode == 5) {
            // A fresh two-entry seat array in modes 20 and 5; countActivePlayers walks this many
            // player entries.
            seatOrder = new int[2];
        }

        // The button set is rebuilt after every roster change.
        refreshButtons();
    }


    public final void onChat(String message) {
        // Spectators see no table chat.
        if (!spectating)
            super.onChat(message);
    }

    public final void onChat(int playerIndex, String message) {
        // Empty messages and spectators are dropped; the display style is 8 for my message before
        // a game and 0 during one, 10 and 2 for others.
        if (message.equals("") || spectating)
            return;
        int msgType;
        if (MainMenu.currentTicket.c == playerIndex) {
            msgType = !canLeave ? 8 : 0;
        } else {
            msgType = !canLeave ? 10 : 2;
        }
        MessageQueue mq = new MessageQueue();
        mq.setText2(message);
        mq.show(40, msgType);
    }


    // ── Sit-out / Ready toggle ──────────────────────────────────────────

    protected final void onSitOut() {
        // Asks the server to flip my ready flag; the local flag changes only when onSomeOneReady
        // arrives.
        if (myPlayerIndex < 0)
            return;
        boolean newReadyState = !((Player2) players.elementAt(myPlayerIndex)).ready;

        // Can't ready up without enough money for the bet
        if (newReadyState &&
                MainMenu.currentTicket.getMoney() < betMoney) {
            // Only becoming ready needs at least betMoney; un-readying never checks money.
            String noCoin = StringTable.getString(407);
            Dialog.showMessage(noCoin, false);
            return;
        }

        NetworkClient.sendReady(roomId, tableId, newReadyState);
    }


    // ── Utility ─────────────────────────────────────────────────────────

    public static void showMessage(String text) {
        // Static toast; onCellClicked uses it for a refused destination.
        MessageQueue mq = new MessageQueue();
        mq.setText2(text);
        mq.show(60, 4);
    }

    public final void onPlayerSurrender(int surrendererId, int ownerNum) {
        // My own surrender turns this client into a spectator with gameOver set.
        if (MainMenu.currentTicket.c == surrendererId) {
            gameOver = true;
            spectating = true;
        }
        fireCommand = null;
        // Frees the first entry with the surrenderer's id; null entries and empty seats are
        // skipped.
        for (int i = 0; i < players.size(); i++) {
            Player2 p = (Player2) players.elementAt(i);
            if (p != null && p.imageCol != -1 && p.imageCol == surrendererId) {
                p.imageCol = -1;
                p.setName("");
                p.ready = false;
                break;
            }
        }
        // Ownership moves to the id the server sent.
        setOwner(ownerNum);
    }

    protected final void onRestart() {
        // Back to the waiting screen; spectators keep only the special and main commands, players
        // get refreshButtons.
        canLeave = false;
        canStartGame = false;
        if (spectating) {
            fireCommand = btnSpecial;
            leftCommand = btnMain;
        } else {
            refreshButtons();
        }
        refreshGiftLocations();
    }

    public final void onSomeOneJoinBoard(int col, Player2 p) {
        addPlayer(col, p);
    }

    public final void onSomeOneLeaveBoard(int col, int ownerNum) {
        // A running game ends locally with a notice before the seat is freed and ownership
        // updated.
        resetFocusBtReady();
        if (canLeave)
            resetWithMessage(StringTable.getString(244));
        removePlayer(col);
        setOwner(ownerNum);
        if (MainMenu.currentTicket.c == ownerId) {
            fireCommand = null;
        }
    }

    public final void onSomeOneReady(int col, boolean ready) {
        // My own ready change closes any open dialog.
        if (col == MainMenu.currentTicket.c) {
            ((DialogScreen) AppDisplay.getCurrentScreen()).hideDialog();
        }
        setReady(col, ready);
        refreshButtons();
    }

    public final void setBetMoney(int money) {
        super.setBetMoney(money);
        // A bet change clears the fire command.
        fireCommand = null;
    }


    // ── Waiting-for-players display (pre-game state) ────────────────────

    private void drawPlayersWait() {
        // Walks entries from last to first; my entry, or the owner's for spectators, uses layout
        // 0, every other taken seat layout 2.
        for (int i = players.size(); --i >= 0; ) {
            Player2 p = (Player2) players.elementAt(i);
            if (p != null && p.imageCol != -1) {

                if (MainMenu.currentTicket.c == p.imageCol || spectating && p.imageCol == ownerId)
                    paintPlayersWait(canLeave, 0, p, 5, ownerId);
                else
                    paintPlayersWait(canLeave, 2, p, 5, ownerId);
            }
        }
    }


    /**
     * Reused for every entry on every paint instead of allocating a new buffer.
     */
    private StringBuffer info;
    private void paintPlayerInfo() {
        for (int i = 0; i < players.size(); i++) {
            Player2 p = (Player2) players.elementAt(i);
            if (p.imageCol == -1) continue;

            if (info == null) {
                info = new StringBuffer("(");
            } else {
                int tLen = info.length();
                info.delete(0, tLen);
                info.append("(");
            }
            // Only the player to move shows remaining turn time: 75 seconds gives "1:15/", 45
            // seconds gives "00:45/".
            if (p.imageCol == currentTurn &&
                    lastUpdate != 0) {
                int second = (int) (lastUpdate - startTime) / 1000;
                if (second > 60) {
                    info.append(second / 60)
                            .append(":")
                            .append(second % 60)
                            .append("/");
                } else {
                    info.append("00:").append(second).append("/");
                }
            }
            // posY / 60 with a "p" suffix follows, e.g. posY 300 gives "5p", so a full label reads
            // "(00:45/5p)".
            info.append(p.posY / 60)
                    .append("p")
                    .append(")");

            // My name (or the owner's for spectators) goes at the bottom above the header band,
            // every other at y 0; both start at the horizontal center.
            if (MainMenu.currentTicket.c == p.imageCol || spectating && p.imageCol == ownerId)
                Assets.font.drawText(
                        AppDisplay.graphics, p.name + info,
                        AppDisplay.centerX, AppDisplay.height - Layout.headerHeight
                                - Assets.smallFont.getHeight() - 1,
                        Graphics.TOP | Graphics.LEFT);
            else
                Assets.font.drawText(
                        AppDisplay.graphics, p.name + info,
                        AppDisplay.centerX, 0,
                        Graphics.TOP | Graphics.LEFT);
        }
    }



    // ── Get gift animation position ─────────────────────────────────────

    public final int[] getGiftLocation(int colorIndex) {
        // Returns x, y of the gift icon for the player whose id is colorIndex; in a game both sit
        // just left of center, mine above the bottom band and the other at y 0, before a game
        // beside the avatars.
        int[] pos = new int[2];
        Image giftIcon = Assets.getImage(505);
        // The icon size is padded by 6 pixels in each direction.
        int giftWidth = giftIcon.getWidth() + 6;
        int giftHeight = giftIcon.getHeight() + 6;


        if (colorIndex == MainMenu.currentTicket.c) {
            pos[0] = canLeave
                    ? AppDisplay.centerX - giftWidth - 5
                    : Assets.avatar.getWidth() + 2;
            pos[1] = canLeave
                    ? AppDisplay.height - giftHeight - Layout.titleHeight + 3
                    : AppDisplay.height - Layout.titleHeight - 3 * Assets.font.getHeight() - giftHeight;
        } else {
            pos[0] = canLeave
                    ? AppDisplay.centerX - giftWidth - 5
                    : AppDisplay.width - Assets.avatar.getWidth() - giftWidth - 2;
            pos[1] = canLeave
                    ? 0
                    : 3 * Assets.font.getHeight();
        }
        return pos;
    }


    // Position marks on both sides of an intersection
    private void drawCornerMarksRight(int x, int y) {
        // outer is the gap from the intersection and inner the arm end; for cellSize 25 they are 2
        // and 8, so each arm is 6 px long and four L-brackets surround the point.
        int outer = cellSize / 9;
        int inner = cellSize / 3;
        AppDisplay.graphics.drawLine(x - outer, y - outer, x - outer, y - inner);
        AppDisplay.graphics.drawLine(x - outer, y - outer, x - inner, y - outer);
        AppDisplay.graphics.drawLine(x - outer, y + outer, x - inner, y + outer);
        AppDisplay.graphics.drawLine(x - outer, y + outer, x - outer, y + inner);
        AppDisplay.graphics.drawLine(x + outer, y - outer, x + outer, y - inner);
        AppDisplay.graphics.drawLine(x + outer, y - outer, x + inner, y - outer);
        AppDisplay.graphics.drawLine(x + outer, y + outer, x + inner, y + outer);
        AppDisplay.graphics.drawLine(x + outer, y + outer, x + outer, y + inner);
    }

    // Position marks on the right side only (left board edge)
    private void drawCornerMarksLeft(int x, int y) {
        // Only the two brackets on the right side of the point, so nothing is drawn past the left
        // board edge.
        int outer = cellSize / 9;
        int inner = cellSize / 3;
        AppDisplay.graphics.drawLine(x + outer, y - outer, x + outer, y - inner);
        AppDisplay.graphics.drawLine(x + outer, y - outer, x + inner, y - outer);
        AppDisplay.graphics.drawLine(x + outer, y + outer, x + inner, y + outer);
        AppDisplay.graphics.drawLine(x + outer, y + outer, x + outer, y + inner);
    }

    // Position marks on the left side only (right board edge)
    private void drawCornerMarksTop(int x, int y) {
        // Only the two brackets on the left side of the point, so nothing is drawn past the right
        // board edge.
        int outer = cellSize / 9;
        int inner = cellSize / 3;
        AppDisplay.graphics.drawLine(x - outer, y - outer, x - outer, y - inner);
        AppDisplay.graphics.drawLine(x - outer, y - outer, x - inner, y - outer);
        AppDisplay.graphics.drawLine(x - outer, y + outer, x - inner, y + outer);
        AppDisplay.graphics.drawLine(x - outer, y + outer, x - outer, y + inner);
    }


    // ── Draw the board grid (8×9 squares) ───────────────────────────────

    private void drawBoardGrid(int gridWidth, int gridHeight) {
        // bandInset + cellUnit is about half a cell (8 + 4 = 12 for cellSize 25), so line
        // intersections fall near the centers of the cells where drawPieces puts sprites.
        int bandInset = cellSize / 3;
        int cellUnit = cellSize / 6;

        // gridWidth / 8 equals cellSize as paintChildren passes it; the border rectangle extends
        // about cellSize / 6 beyond the grid on each side.
        int cellPixelW = gridWidth / 8;
        int leftPad = boardX + bandInset + cellUnit;
        int topPad = boardY + bandInset + cellUnit;

        AppDisplay.graphics.setColor(0xAC7A27);

        // Outer border rectangle
        AppDisplay.graphics.drawRect(boardX + bandInset, boardY + bandInset, gridWidth + bandInset, gridHeight + bandInset);

        // Squares, leaving the river row (row 4) open
        for (int col = 0; col < 8; col++) {
            for (int row = 0; row < 9; row++) {
                // Square row 4 lies between intersection rows 4 and 5, the river, so it is left
                // open; the two lines below close its sides.
                if (row != 4) {
                    AppDisplay.graphics.drawRect(leftPad + col * cellPixelW, topPad + row * cellPixelW, cellPixelW, cellPixelW);
                }
            }
        }

        // River side edges
        AppDisplay.graphics.drawLine(leftPad, topPad + cellPixelW * 4, leftPad, topPad + cellPixelW * 5);
        AppDisplay.graphics.drawLine(leftPad + cellPixelW * 8, topPad + cellPixelW * 4, leftPad + cellPixelW * 8, topPad + cellPixelW * 5);

        // Top palace diagonals
        AppDisplay.graphics.drawLine(leftPad + cellPixelW * 3, topPad, leftPad + cellPixelW * 5, topPad + cellPixelW * 2);
        // Palace diagonals join intersections (3, 0)-(5, 2) at the top and (3, 7)-(5, 9) at the
        // bottom.
        AppDisplay.graphics.drawLine(leftPad + cellPixelW * 3, topPad + cellPixelW * 2, leftPad + cellPixelW * 5, topPad);

        // Bottom palace diagonals
        AppDisplay.graphics.drawLine(leftPad + cellPixelW * 3, topPad + cellPixelW * 9, leftPad + cellPixelW * 5, topPad + cellPixelW * 7);
        AppDisplay.graphics.drawLine(leftPad + cellPixelW * 3, topPad + cellPixelW * 7, leftPad + cellPixelW * 5, topPad + cellPixelW * 9);

        // Cannon and soldier start marks, top half
        drawCornerMarksRight(leftPad + cellPixelW * 1, topPad + cellPixelW * 2);
        // Marks at the cannon points (1, 2) and (7, 2) and at the soldier points on row 3; the
        // bottom half mirrors them on rows 7 and 6.
        drawCornerMarksRight(leftPad + cellPixelW * 7, topPad + cellPixelW * 2);
        drawCornerMarksRight(leftPad + cellPixelW * 2, topPad + cellPixelW * 3);
        drawCornerMarksRight(leftPad + cellPixelW * 4, topPad + cellPixelW * 3);
        drawCornerMarksRight(leftPad + cellPixelW * 6, topPad + cellPixelW * 3);

        // Cannon and soldier start marks, bottom half
        drawCornerMarksRight(leftPad + cellPixelW * 1, topPad + cellPixelW * 7);
        drawCornerMarksRight(leftPad + cellPixelW * 7, topPad + cellPixelW * 7);
        drawCornerMarksRight(leftPad + cellPixelW * 2, topPad + cellPixelW * 6);
        drawCornerMarksRight(leftPad + cellPixelW * 4, topPad + cellPixelW * 6);
        drawCornerMarksRight(leftPad + cellPixelW * 6, topPad + cellPixelW * 6);

        // Soldier marks on the left edge
        drawCornerMarksLeft(leftPad, topPad + cellPixelW * 3);
        drawCornerMarksLeft(leftPad, topPad + cellPixelW * 6);

        // Soldier marks on the right edge
        drawCornerMarksTop(leftPad + cellPixelW * 8, topPad + cellPixelW * 3);
        drawCornerMarksTop(leftPad + cellPixelW * 8, topPad + cellPixelW * 6);
    }


    // ── Corner-bracket frame around a cell ───────────────────────────────

    private void drawSelectFrame(int frameX, int frameY) {
        // Draws four L-shaped corner brackets inside the cell in the current color; for cellSize
        // 25 the arms run from 1 to 7 and from 18 to 25 px along each edge.
        int inner = cellSize * 3 / 4;
        int outer = cellSize / 4;

        AppDisplay.graphics.drawLine(frameX + 1, frameY + 2, frameX + outer + 1, frameY + 2);
        AppDisplay.graphics.drawLine(frameX + 1, frameY + 2, frameX + 1, frameY + outer + 2);

        AppDisplay.graphics.drawLine(frameX + inner, frameY + 2, frameX + cellSize, frameY + 2);
        AppDisplay.graphics.drawLine(frameX + cellSize, frameY + 2, frameX + cellSize, frameY + outer + 2);

        AppDisplay.graphics.drawLine(frameX + 1, frameY + inner - 1, frameX + 1, frameY + cellSize - 1);
        AppDisplay.graphics.drawLine(frameX + 1, frameY + cellSize - 1, frameX + outer + 1, frameY + cellSize - 1);

        AppDisplay.graphics.drawLine(frameX + inner, frameY + cellSize - 1, frameX + cellSize, frameY + cellSize - 1);
        AppDisplay.graphics.drawLine(frameX + cellSize, frameY + cellSize - 1, frameX + cellSize, frameY + inner - 1);
    }


    // ── Draw all pieces on the board + animate moving piece ─────────────

    private void drawPieces() {
        // The first pass draws every stationary piece; the second part advances and draws the move
        // animation or, when idle, the cursor, selection and last-move markers.
        for (int col = 0; col < 9; col++) {
            for (int row = 0; row < 10; row++) {
                if (board[col][row] == 0)
                    continue;

                if (MainMenu.screenMode == 20) {
                    // In mode 20, side and flag pick the sprite; an unflagged square draws frame
                    // 14 for either side.
                    int frame = (board[col][row] % 10 - 1);

                    // Flagged squares show the real piece
                    if ((board[col][row] / 10 == 1) && riverCrossed[(byte) (col * 10 + row)]) {
                        pieceSprites.draw(frame, boardX + col * cellSize, boardY + row * cellSize,
                                0, AppDisplay.graphics);
                        continue;
                    }
                    if ((board[col][row] / 10 == 2) && riverCrossed[(byte) (col * 10 + row)]) {
                        pieceSprites.draw(frame + 7, boardX + col * cellSize, boardY + row * cellSize,
                                0, AppDisplay.graphics);
                        continue;
                    }
                    // Otherwise the hidden frame
                    pieceSprites.draw(14, boardX + col * cellSize, boardY + row * cellSize,
                            0, AppDisplay.graphics);
                } else {
                    // In other modes the sprite follows only the code: frame = type - 1, plus 7
                    // for side 2.
                    int frame = (board[col][row] % 10 - 1);
                    // Side 1 pieces = first half of sprite sheet
                    if ((board[col][row] / 10) == 1) {
                        pieceSprites.draw(frame, boardX + col * cellSize, boardY + row * cellSize,
                                0, AppDisplay.graphics);
                    }
                    // Side 2 pieces = second half (offset 7)
                    else if ((board[col][row] / 10) == 2) {
                        pieceSprites.draw(frame + 7, boardX + col * cellSize, boardY + row * cellSize,
                                0, AppDisplay.graphics);
                    }
                }
            }
        }


        // ── Animate the currently moving piece ──
        if (isAnimating) {

            // Runs once per paint, so animation speed follows the paint rate; the piece type
            // chooses straight or L-shaped stepping.
            switch (movingPiece % 10) {

                // ── Straight / diagonal movers: step X and Y independently ──
                case 1:
                case 2:
                case 3:
                case 5:
                case 6:
                case 7:
                    // Animate X
                    if (pieceAnimX < targetX) {
                        // A step that would reach or pass the target snaps to it, so the position
                        // never overshoots.
                        if ((pieceAnimX + moveAnimStep) < targetX) {
                            pieceAnimX += moveAnimStep;
                        } else {
                            pieceAnimX = targetX;
                        }
                    } else if (pieceAnimX > targetX) {
                        if ((pieceAnimX - moveAnimStep) > targetX) {
                            pieceAnimX -= moveAnimStep;
                        } else {
                            pieceAnimX = targetX;
                        }
                    } else {
                        pieceAnimX = targetX;
                    }

                    // Animate Y
                    if (pieceAnimY < targetY) {
                        if ((pieceAnimY + moveAnimStep) < targetY) {
                            pieceAnimY += moveAnimStep;
                        } else {
                            pieceAnimY = targetY;
                        }
                    } else if (pieceAnimY > targetY) {
                        if ((pieceAnimY - moveAnimStep) > targetY) {
                            pieceAnimY -= moveAnimStep;
                        } else {
                            pieceAnimY = targetY;
                        }
                    } else {
                        pieceAnimY = targetY;
                    }
                    break;

                // ── Horse: the longer axis moves at full speed, the shorter at half ──
                case 4:
                    // The longer axis moves moveAnimStep and the shorter half as much, so both end
                    // together: with cellSize 25, 2 rows and 1 column take 9 paints on each axis
                    // (50 px in steps of 6, 25 px in steps of 3).
                    if (Math.abs(fromRow - toRow) > Math.abs(fromCol - toCol)) {
                        // Animate X (half speed)
                        if ((pieceAnimX + (moveAnimStep >> 1)) < targetX) {
                            pieceAnimX += (moveAnimStep >> 1);
                        } else if ((pieceAnimX - (moveAnimStep >> 1)) > targetX) {
                            pieceAnimX -= (moveAnimStep >> 1);
                        } else {
                            pieceAnimX = targetX;
                        }

                        // Animate Y
                        if ((pieceAnimY + moveAnimStep) < targetY) {
                            pieceAnimY += moveAnimStep;
                        } else if ((pieceAnimY - moveAnimStep) > targetY) {
                            pieceAnimY -= moveAnimStep;
                        } else {
                            pieceAnimY = targetY;
                        }
                    } else {
                        // Animate X
                        if ((pieceAnimX + moveAnimStep) < targetX) {
                            pieceAnimX += moveAnimStep;
                        } else if ((pieceAnimX - moveAnimStep) > targetX) {
                            pieceAnimX -= moveAnimStep;
                        } else {
                            pieceAnimX = targetX;
                        }

                        // Animate Y (half speed)
                        if ((pieceAnimY + (moveAnimStep >> 1)) < targetY) {
                            pieceAnimY += (moveAnimStep >> 1);
                        } else if ((pieceAnimY - (moveAnimStep >> 1)) > targetY) {
                            pieceAnimY -= (moveAnimStep >> 1);
                        } else {
                            pieceAnimY = targetY;
                        }
                    }

                    break;

                default:
                    break;
            }

            // ── Animation complete → place piece on board ──
            if ((pieceAnimX == targetX)
                    && (targetY == pieceAnimY)) {
                // Landing writes the code to board; in mode 20 the destination is flagged, so the
                // piece shows its real sprite from then on.
                board[toCol][toRow] = movingPiece;
                isAnimating = false;
                movingPiece = 0;
                animPiece = -1;
                if (20 == MainMenu.screenMode)
                    riverCrossed[(byte) (toCol * 10 + toRow)] = true;
            }

            // Draw moving piece + its frame
            if (animPiece != -1) {
                // The selector image overlays the moving sprite at the same top-left.
                pieceSprites.draw(animPiece, pieceAnimX, pieceAnimY, 0, AppDisplay.graphics);
                AppDisplay.graphics.drawImage(selectImage, pieceAnimX, pieceAnimY, 0);
            }

        } else {

            // While a piece is selected the cursor is the static mark and every moveTargets cell
            // gets a dot.
            if (isPieceSelected) {
                // Hide the last-move markers while a piece is selected
                toCol = -1;

                // Selected piece frame
                drawMarker((short) 2, selectedCol, selectedRow);

                // Cursor
                drawMarker((short) 0, cursorCol, cursorRow);

                // Legal move dots
                for (int i = 0; i < 9; i++) {
                    for (int j = 0; j < 10; j++) {
                        if (moveTargets[i][j] == 1) {
                            drawMarker((short) 4, i, j);
                        }
                    }
                }
            } else {
                // No piece selected → blinking cursor
                drawMarker((short) 1, cursorCol, cursorRow);
            }

            // Last move: destination + origin frames
            if (toCol != -1) {
                // Red frame on the destination, green frame on the origin.
                drawMarker((short) 2, toCol, toRow);
                drawMarker((short) 3, fromCol, fromRow);
            }
        }
    }

    // ── Draw cell markers ───────────────────────────────────────────────

    private void drawMarker(short type, int col, int row) {
        // All markers anchor on the cell's top-left; the cursor mark is placed from the cell
        // center, shifted left.
        int drawX = boardX + col * cellSize;
        int drawY = boardY + row * cellSize;

        switch (type) {
            case 0: // Static cursor
                AppDisplay.graphics.drawImage(Assets.targetMark, drawX + cellSize / 2 - 3, drawY + cellSize / 2, Graphics.TOP | Graphics.LEFT);
                return;

            case 1: // Blinking cursor: 6-frame cycle, shifted down for the last 3
                // promotionFlash advances only here, so the blink follows the paint rate: 3 paints
                // in place, 3 paints 3 px lower.
                promotionFlash = (short) ((promotionFlash + 1) % 6);
                if (promotionFlash < 3) {
                    AppDisplay.graphics.drawImage(Assets.targetMark, drawX + cellSize / 2 - 6, drawY + cellSize / 2, Graphics.TOP | Graphics.LEFT);
                    return;
                }
                AppDisplay.graphics.drawImage(Assets.targetMark, drawX + cellSize / 2 - 6, drawY + cellSize / 2 + 3, Graphics.TOP | Graphics.LEFT);
                return;

            case 2: // Red frame
                AppDisplay.graphics.setColor(0xCC0033);
                drawSelectFrame(drawX, drawY);
                return;

            case 3: // Green frame
                AppDisplay.graphics.setColor(0x00FF00);
                drawSelectFrame(drawX, drawY);
                return;

            case 4: // Legal move target (translucent green dot)
                // The dot image is built once and cached in dotImage.
                if (dotImage == null) {
                    int dotSize = cellSize >> 1;

                    // A new mutable MIDP image starts filled with opaque white, which the loops
                    // below make transparent.
                    Image dotTemp = Image.createImage(dotSize, dotSize);
                    Graphics g = dotTemp.getGraphics();

                    g.setColor(0x00FF00);
                    g.fillArc(0, 0, dotSize, dotSize, 0, 360);

                    int[] rgb = AppDisplay.getRgb(dotTemp);

                    // White background → fully transparent
                    for (int i = 0; i < rgb.length; i++) {
                        // -1 is opaque white 0xFFFFFFFF; masking with 0xFFFFFF zeroes its alpha.
                        if (rgb[i] == -1)
                            rgb[i] &= 0xFFFFFF;
                    }

                    // Opaque pixels → alpha 0x32
                    for (int i = 0; i < rgb.length; i++) {
                        // The remaining opaque pixels, the green disc, get alpha 0x32, which is 50
                        // of 255 or about 20 % opacity.
                        if (rgb[i] >>> 24 == 255) {
                            rgb[i] = rgb[i] & 0xFFFFFF | 0x32000000;
                        }
                    }

                    dotImage = Image.createRGBImage(rgb, dotSize, dotSize, true);
                }

                // Centered in the cell, one pixel lower.
                AppDisplay.graphics.drawImage(dotImage, drawX + cellSize / 2, drawY + 1 + cellSize / 2, Graphics.HCENTER | Graphics.VCENTER);
                return;

            default:
                return;
        }
    }

    // ── Board manipulation ──────────────────────────────────────────────

    private void toggleSide() {
        // Maps 0 to 1 and 1 to 0; loadGame and restoreGame assign boardFlipped directly instead.
        boardFlipped = 1 - boardFlipped;
    }


    // ══════════════════════════════════════════════════════════════════════
    // LEGAL MOVES OF THE PIECE AT (col, row)
    //
    // A destination is marked in moveTargets when the piece may go there and
    // the move does not leave the own king attacked.
    // ══════════════════════════════════════════════════════════════════════

    private void computeMoves(int col, int row) {
        // Previous targets are wiped first, so only the newly selected piece's dots remain.
        clearMoveTargets();

        // boardSide is the side to move (0 = side 1); canMoveTo uses it to find capturable codes
        // and wouldLeaveKingExposed to find opponents.
        int boardSide = boardFlipped;

        // The rules assume the moving side sits at the bottom (own half rows 5-9, palace rows 7-9)
        // and advances toward row 0. Each candidate passes a geometric test, canMoveTo, then the
        // king-safety simulation; selectedCol and selectedRow are recorded even when nothing
        // qualifies.
        switch (board[col][row] % 10) {

            case 1: { // King: one orthogonal step inside the palace
                // Example: a king at (4, 9) may go to (3, 9), (5, 9) and (4, 8); (4, 10) fails row
                // + 1 <= 9.
                if (col - 1 >= 3 && row <= 9 && canMoveTo(boardSide, col - 1, row, false)
                        && !wouldLeaveKingExposed(boardSide, col, row, col - 1, row, board[col][row])) {
                    moveTargets[col - 1][row] = 1;
                }
                if (col + 1 <= 5 && row <= 9 && canMoveTo(boardSide, col + 1, row, false)
                        && !wouldLeaveKingExposed(boardSide, col, row, col + 1, row, board[col][row])) {
                    moveTargets[col + 1][row] = 1;
                }
                if (row - 1 >= 7 && col >= 3 && col <= 5 && canMoveTo(boardSide, col, row - 1, false)
                        && !wouldLeaveKingExposed(boardSide, col, row, col, row - 1, board[col][row])) {
                    moveTargets[col][row - 1] = 1;
                }
                if (row + 1 <= 9 && col >= 3 && col <= 5 && canMoveTo(boardSide, col, row + 1, false)
                        && !wouldLeaveKingExposed(boardSide, col, row, col, row + 1, board[col][row])) {
                    moveTargets[col][row + 1] = 1;
                }
                break;
            }

            case 2: { // Advisor: one diagonal step
                int right = col + 1;
                int left = col - 1;
                int down = row + 1;
                int up = row - 1;
                // In mode 5 advisors stay on palace squares, columns 3-5 and rows 7-9; in mode 20
                // downward diagonal steps may go anywhere on the board.
                if ((right >= 3 && right <= 5 && down >= 7 && down <= 9 && MainMenu.screenMode == 5
                        || isInBoard(right, down) && MainMenu.screenMode == 20)
                        && canMoveTo(boardSide, right, down, false)
                        && !wouldLeaveKingExposed(boardSide, col, row, right, down, board[col][row])) {
                    moveTargets[right][down] = 1;
                }
                if ((left >= 3 && left <= 5 && down >= 7 && down <= 9 && MainMenu.screenMode == 5
                        || isInBoard(left, down) && MainMenu.screenMode == 20)
                        && canMoveTo(boardSide, left, down, false)
                        && !wouldLeaveKingExposed(boardSide, col, row, left, down, board[col][row])) {
                    moveTargets[left][down] = 1;
                }
                // Upward steps in mode 20: anywhere when the advisor is flagged, else only inside the palace
                if ((right >= 3 && right <= 5 && up >= 7 && up <= 9 && MainMenu.screenMode == 5
                        || MainMenu.screenMode == 20
                        && (isInBoard(right, up) && riverCrossed[(byte) (col * 10 + row)]
                        || right >= 3 && right <= 5 && up >= 7 && up <= 9 && !riverCrossed[(byte) (col * 10 + row)]))
                        && canMoveTo(boardSide, right, up, false)
                        && !wouldLeaveKingExposed(boardSide, col, row, right, up, board[col][row])) {
                    moveTargets[right][up] = 1;
                }
                if ((left >= 3 && left <= 5 && up >= 7 && up <= 9 && MainMenu.screenMode == 5
                        || MainMenu.screenMode == 20
                        && (isInBoard(left, up) && riverCrossed[(byte) (col * 10 + row)]
                        || left >= 3 && left <= 5 && up >= 7 && up <= 9 && !riverCrossed[(byte) (col * 10 + row)]))
                        && canMoveTo(boardSide, left, up, false)
                        && !wouldLeaveKingExposed(boardSide, col, row, left, up, board[col][row])) {
                    moveTargets[left][up] = 1;
                }
                break;
            }

            case 3: { // Elephant: two diagonal steps, blocked by a piece on the eye
                int right = col + 2;
                int left = col - 2;
                int down = row + 2;
                int up = row - 2;
                // Example in mode 5: from (2, 9) the up-right target is (4, 7), blocked if (3, 8)
                // is occupied; mode 5 keeps elephants on rows 5-9, mode 20 lets them cross.
                if ((right >= 0 && right <= 8 && down >= 5 && down <= 9 && MainMenu.screenMode == 5
                        || isInBoard(right, down) && MainMenu.screenMode == 20)
                        && isInBoard(right - 1, down - 1) && getPiece(right - 1, down - 1) == 0
                        && canMoveTo(boardSide, right, down, false)
                        && !wouldLeaveKingExposed(boardSide, col, row, right, down, board[col][row])) {
                    moveTargets[right][down] = 1;
                }
                if ((left >= 0 && left <= 8 && down >= 5 && down <= 9 && MainMenu.screenMode == 5
                        || isInBoard(left, down) && MainMenu.screenMode == 20)
                        && isInBoard(left + 1, down - 1) && getPiece(left + 1, down - 1) == 0
                        && canMoveTo(boardSide, left, down, false)
                        && !wouldLeaveKingExposed(boardSide, col, row, left, down, board[col][row])) {
                    moveTargets[left][down] = 1;
                }
                if ((right >= 0 && right <= 8 && up >= 5 && up <= 9 && MainMenu.screenMode == 5
                        || isInBoard(right, up) && MainMenu.screenMode == 20)
                        && isInBoard(right - 1, up + 1) && getPiece(right - 1, up + 1) == 0
                        && canMoveTo(boardSide, right, up, false)
                        && !wouldLeaveKingExposed(boardSide, col, row, right, up, board[col][row])) {
                    moveTargets[right][up] = 1;
                }
                if ((left >= 0 && left <= 8 && up >= 5 && up <= 9 && MainMenu.screenMode == 5
                        || isInBoard(left, up) && MainMenu.screenMode == 20)
                        && isInBoard(left + 1, up + 1) && getPiece(left + 1, up + 1) == 0
                        && canMoveTo(boardSide, left, up, false)
                        && !wouldLeaveKingExposed(boardSide, col, row, left, up, board[col][row])) {
                    moveTargets[left][up] = 1;
                }
                break;
            }

            case 4: { // Horse: 8 L-shaped moves, blocked by a piece on the adjacent leg square
                // Each leg square is the orthogonal neighbor along the two-step axis: for (col +
                // 1, row + 2) it is (col, row + 1), so one blocker there cancels both (col ± 1,
                // row + 2).
                if (isInBoard(col + 1, row + 2) && getPiece(col, row + 1) == 0 && canMoveTo(boardSide, col + 1, row + 2, false)
                        && !wouldLeaveKingExposed(boardSide, col, row, col + 1, row + 2, board[col][row])) {
                    moveTargets[col + 1][row + 2] = 1;
                }
                if (isInBoard(col + 2, row + 1) && getPiece(col + 1, row) == 0 && canMoveTo(boardSide, col + 2, row + 1, false)
                        && !wouldLeaveKingExposed(boardSide, col, row, col + 2, row + 1, board[col][row])) {
                    moveTargets[col + 2][row + 1] = 1;
                }
                if (isInBoard(col + 1, row - 2) && getPiece(col, row - 1) == 0 && canMoveTo(boardSide, col + 1, row - 2, false)
                        && !wouldLeaveKingExposed(boardSide, col, row, col + 1, row - 2, board[col][row])) {
                    moveTargets[col + 1][row - 2] = 1;
                }
                if (isInBoard(col + 2, row - 1) && getPiece(col + 1, row) == 0 && canMoveTo(boardSide, col + 2, row - 1, false)
                        && !wouldLeaveKingExposed(boardSide, col, row, col + 2, row - 1, board[col][row])) {
                    moveTargets[col + 2][row - 1] = 1;
                }
                if (isInBoard(col - 1, row + 2) && getPiece(col, row + 1) == 0 && canMoveTo(boardSide, col - 1, row + 2, false)
                        && !wouldLeaveKingExposed(boardSide, col, row, col - 1, row + 2, board[col][row])) {
                    moveTargets[col - 1][row + 2] = 1;
                }
                if (isInBoard(col - 2, row + 1) && getPiece(col - 1, row) == 0 && canMoveTo(boardSide, col - 2, row + 1, false)
                        && !wouldLeaveKingExposed(boardSide, col, row, col - 2, row + 1, board[col][row])) {
                    moveTargets[col - 2][row + 1] = 1;
                }
                if (isInBoard(col - 1, row - 2) && getPiece(col, row - 1) == 0 && canMoveTo(boardSide, col - 1, row - 2, false)
                        && !wouldLeaveKingExposed(boardSide, col, row, col - 1, row - 2, board[col][row])) {
                    moveTargets[col - 1][row - 2] = 1;
                }
                if (isInBoard(col - 2, row - 1) && getPiece(col - 1, row) == 0 && canMoveTo(boardSide, col - 2, row - 1, false)
                        && !wouldLeaveKingExposed(boardSide, col, row, col - 2, row - 1, board[col][row])) {
                    moveTargets[col - 2][row - 1] = 1;
                }
                break;
            }

            case 5: { // Chariot: slides until blocked, may capture the blocker
                // Each of the four scans marks empty squares, then marks the first occupied square
                // only if capturable and stops by setting scan to its limit. Example: a chariot at
                // (0, 9) with a friend at (0, 6) marks (0, 8) and (0, 7) upward.
                int scan = col;
                while (scan > 0) {
                    if (board[scan - 1][row] == 0) {
                        if (!wouldLeaveKingExposed(boardSide, col, row, scan - 1, row, board[col][row]))
                            moveTargets[scan - 1][row] = 1;
                        scan--;
                        continue;
                    }
                    if (canMoveTo(boardSide, scan - 1, row, false)
                            && !wouldLeaveKingExposed(boardSide, col, row, scan - 1, row, board[col][row]))
                        moveTargets[scan - 1][row] = 1;
                    scan = 0;  // Stop scanning this direction
                }

                scan = col;
                while (scan < 8) {
                    if (board[scan + 1][row] == 0) {
                        if (!wouldLeaveKingExposed(boardSide, col, row, scan + 1, row, board[col][row]))
                            moveTargets[scan + 1][row] = 1;
                        scan++;
                        continue;
                    }
                    if (canMoveTo(boardSide, scan + 1, row, false)
                            && !wouldLeaveKingExposed(boardSide, col, row, scan + 1, row, board[col][row]))
                        moveTargets[scan + 1][row] = 1;
                    scan = 8;
                }

                scan = row;
                while (scan > 0) {
                    if (board[col][scan - 1] == 0) {
                        if (!wouldLeaveKingExposed(boardSide, col, row, col, scan - 1, board[col][row]))
                            moveTargets[col][scan - 1] = 1;
                        scan--;
                        continue;
                    }
                    if (canMoveTo(boardSide, col, scan - 1, false)
                            && !wouldLeaveKingExposed(boardSide, col, row, col, scan - 1, board[col][row]))
                        moveTargets[col][scan - 1] = 1;
                    scan = 0;
                }

                scan = row;
                while (scan < 9) {
                    if (board[col][scan + 1] == 0) {
                        if (!wouldLeaveKingExposed(boardSide, col, row, col, scan + 1, board[col][row]))
                            moveTargets[col][scan + 1] = 1;
                        scan++;
                        continue;
                    }
                    if (canMoveTo(boardSide, col, scan + 1, false)
                            && !wouldLeaveKingExposed(boardSide, col, row, col, scan + 1, board[col][row]))
                        moveTargets[col][scan + 1] = 1;
                    scan = 9;
                }
                break;
            }

            case 6: { // Cannon: slides on empty squares, captures by jumping exactly one screen piece
                // Past the first occupied square, the screen, which is never marked, the search
                // runs to the next occupied square and marks it only if capturable. Example:
                // cannon at (1, 7), a piece at (1, 4), an enemy at (1, 0), the rest empty: marks
                // (1, 6), (1, 5) and (1, 0).
                int scan = col;
                while (scan > 0) {
                    if (board[scan - 1][row] == 0) {
                        if (!wouldLeaveKingExposed(boardSide, col, row, scan - 1, row, board[col][row]))
                            moveTargets[scan - 1][row] = 1;
                        scan--;
                        continue;
                    }
                    int screen = scan - 1;
                    if (screen >= 0) {
                        int beyond = screen - 1;
                        while (beyond >= 0) {
                            if (board[beyond][row] == 0) {
                                beyond--;
                                continue;
                            }
                            if (canMoveTo(boardSide, beyond, row, false)
                                    && !wouldLeaveKingExposed(boardSide, col, row, beyond, row, board[col][row]))
                                moveTargets[beyond][row] = 1;
                            break;
                        }
                        scan = 0;
                    }
                }

                scan = col;
                while (scan < 8) {
                    if (board[scan + 1][row] == 0) {
                        if (!wouldLeaveKingExposed(boardSide, col, row, scan + 1, row, board[col][row]))
                            moveTargets[scan + 1][row] = 1;
                        scan++;
                        continue;
                    }
                    int screen = scan + 1;
                    if (screen <= 8) {
                        int beyond = screen + 1;
                        while (beyond <= 8) {
                            if (board[beyond][row] == 0) {
                                beyond++;
                                continue;
                            }
                            if (canMoveTo(boardSide, beyond, row, false)
                                    && !wouldLeaveKingExposed(boardSide, col, row, beyond, row, board[col][row]))
                                moveTargets[beyond][row] = 1;
                            break;
                        }
                        scan = 8;
                    }
                }

                scan = row;
                while (scan > 0) {
                    if (board[col][scan - 1] == 0) {
                        if (!wouldLeaveKingExposed(boardSide, col, row, col, scan - 1, board[col][row]))
                            moveTargets[col][scan - 1] = 1;
                        scan--;
                        continue;
                    }
                    int screen = scan - 1;
                    if (screen >= 0) {
                        int beyond = screen - 1;
                        while (beyond >= 0) {
                            if (board[col][beyond] == 0) {
                                beyond--;
                                continue;
                            }
                            if (canMoveTo(boardSide, col, beyond, false)
                                    && !wouldLeaveKingExposed(boardSide, col, row, col, beyond, board[col][row]))
                                moveTargets[col][beyond] = 1;
                            break;
                        }
                        scan = 0;
                    }
                }

                scan = row;
                while (scan < 9) {
                    if (board[col][scan + 1] == 0) {
                        if (!wouldLeaveKingExposed(boardSide, col, row, col, scan + 1, board[col][row]))
                            moveTargets[col][scan + 1] = 1;
                        scan++;
                        continue;
                    }
                    int screen = scan + 1;
                    if (screen <= 9) {
                        int beyond = screen + 1;
                        while (beyond <= 9) {
                            if (board[col][beyond] == 0) {
                                beyond++;
                                continue;
                            }
                            if (canMoveTo(boardSide, col, beyond, false)
                                    && !wouldLeaveKingExposed(boardSide, col, row, col, beyond, board[col][row]))
                                moveTargets[col][beyond] = 1;
                            break;
                        }
                        scan = 9;
                    }
                }
                break;
            }

            case 7: { // Soldier: forward one row, sideways once across the river (rows 0-4)
                // Forward is row - 1 because the moving side starts at the bottom; sideways steps
                // appear once the soldier stands on rows 0-4. Example: from (4, 3) it may go to
                // (4, 2), (5, 3) and (3, 3).
                if (row > 0 && canMoveTo(boardSide, col, row - 1, false)
                        && !wouldLeaveKingExposed(boardSide, col, row, col, row - 1, board[col][row])) {
                    moveTargets[col][row - 1] = 1;
                }
                if (row >= 0 && row <= 4 && col >= 0 && col < 8 && canMoveTo(boardSide, col + 1, row, false)
                        && !wouldLeaveKingExposed(boardSide, col, row, col + 1, row, board[col][row])) {
                    moveTargets[col + 1][row] = 1;
                }
                if (row >= 0 && row <= 4 && col > 0 && col <= 8 && canMoveTo(boardSide, col - 1, row, false)
                        && !wouldLeaveKingExposed(boardSide, col, row, col - 1, row, board[col][row])) {
                    moveTargets[col - 1][row] = 1;
                }
                break;
            }

            default:
                break;
        }

        // Remember which piece we computed moves for
        this.selectedCol = col;
        this.selectedRow = row;
    }


    // ══════════════════════════════════════════════════════════════════════
    // CELL SELECTION — two-click move system
    //
    // First click selects an own piece; a later click on another own piece
    // reselects, a click on a legal target sends the move.
    // ══════════════════════════════════════════════════════════════════════

    private void onCellClicked(int clickCol, int clickRow) {
        // Clicks are ignored while a move animates.
        if (isAnimating) {
            return;
        }

        if (!isPieceSelected) {
            // ── First click: select a piece ──

            if (boardFlipped == 0) {
                // A first click selects only a piece of the side to move, on my turn: codes 1x
                // when boardFlipped is 0, 2x when it is 1. Any other click does nothing.
                if (currentTurn == MainMenu.currentTicket.c && board[clickCol][clickRow] / 10 == 1) {
                    selectedPiece = board[clickCol][clickRow];

                    if (selectedPiece != 0) {
                        isPieceSelected = true;
                        computeMoves(clickCol, clickRow);
                        return;
                    }
                }

            } else {
                if (currentTurn == MainMenu.currentTicket.c && board[clickCol][clickRow] / 10 == 2) {
                    selectedPiece = board[clickCol][clickRow];

                    if (selectedPiece != 0) {
                        isPieceSelected = true;
                        computeMoves(clickCol, clickRow);
                        return;
                    }
                }
            }

        } else {
            // ── Later click: reselect another own piece or execute move ──

            if (boardFlipped == 0) {
                // A later click on another own piece switches the selection and recomputes
                // targets.
                if (currentTurn == MainMenu.currentTicket.c && board[clickCol][clickRow] / 10 == 1) {
                    selectedPiece = board[clickCol][clickRow];
                    computeMoves(clickCol, clickRow);
                    return;
                }

            } else {
                if (currentTurn == MainMenu.currentTicket.c && board[clickCol][clickRow] / 10 == 2) {
                    selectedPiece = board[clickCol][clickRow];
                    computeMoves(clickCol, clickRow);
                    return;
                }
            }

            // Not own piece — check if it's a legal move target
            if (moveTargets[cursorCol][cursorRow] != 1) {
                // The square was refused because the king would be attacked
                if (cursorCol == kingCol && cursorRow == kingRow) {
                    // Matches only the last destination refused during the latest computeMoves;
                    // any other unmarked square is ignored silently and the selection stays.
                    showMessage(StringTable.getString(2));
                }
                return;
            }

            // ── Move to target square ──
            isPieceSelected = false;
            // Selection and dots are cleared before sending; board keeps its pieces until
            // applyMove reports a move.
            clearMoveTargets();

            // Rows mirrored for the server: selecting (4, 9) and targeting (4, 8) sends rows 0 and
            // 1. The cursor equals the clicked square for both callers.
            NetworkClient.sendMove((byte) 25, roomId, tableId,
                    (byte) selectedCol,
                    (byte) (9 - selectedRow),
                    (byte) cursorCol,
                    (byte) (9 - cursorRow));
        }
    }


    // ── Board piece validation ──────────────────────────────────────────

    // True when the target square is empty or holds a piece of the side
    // that may be captured; isXBD swaps the sides (attack map mode)
    private boolean canMoveTo(int playerType, int col, int row, boolean isXBD) {
        // Empty target → always allowed
        if (board[col][row] == 0)
            return true;

        // Side 1 piece
        if (board[col][row] >= 10 && board[col][row] <= 20 && (!isXBD ? playerType == 1 : playerType == 0)) {
            // With isXBD false and playerType 0, side 1 squares are refused and side 2 allowed;
            // isXBD true swaps that, which lets wouldLeaveKingExposed mark squares holding the
            // moving side's pieces. Codes 10-20 count as side 1.
            return true;
        }

        // Side 2 piece
        if (board[col][row] > 20 && (!isXBD ? playerType == 0 : playerType == 1)) {
            return true;
        }

        return false;
    }

    // Valid: col 0..8, row 0..9
    private static boolean isInBoard(int col, int row) {
        if (col < 0)
            return false;
        if (col > 8)
            return false;
        if (row < 0)
            return false;
        if (row > 9)
            return false;
        return true;

    }

    // Piece code at board position (0 = empty)
    private int getPiece(int col, int row) {
        return board[col][row];
    }

    private int getTempPiece(int col, int row) {
        return tempBoard[col][row];  // Use temp board for simulation
    }


    /**
     * Simulates moving {@code piece} from (fromCol, fromRow) to (toCol, toRow)
     * and checks whether any opposing piece then attacks a king.
     * A refused destination is remembered in kingCol / kingRow.
     */
    private boolean wouldLeaveKingExposed(int playerType, int fromCol, int fromRow, int toCol, int toRow, byte piece) {

        // Clear temp board and attack map
        for (int c = 0; c < 9; c++) {
            for (int r = 0; r < 10; r++) {
                tempBoard[c][r] = 0;
                attackMap[c][r] = 0;
            }
        }

        // Copy current board
        for (int c = 0; c < 9; c++) {
            // Copies the live board column by column; board itself is never modified here.
            System.arraycopy(board[c], 0, tempBoard[c], 0, 10);
        }

        // Apply the proposed move
        tempBoard[fromCol][fromRow] = 0;
        // Inside this method toCol and toRow are the parameters, shadowing the last-move fields of
        // the same name.
        tempBoard[toCol][toRow] = piece;

        // Mark every square an opposing piece reaches
        for (int col = 0; col < 9; col++) {
            for (int row = 0; row < 10; row++) {
                // Opponents of playerType: codes 10-20 when playerType is 1, codes above 20 when
                // it is 0. Their moves are mirrored: they start at the top and advance toward row
                // 9.
                if (!(tempBoard[col][row] >= 10 && tempBoard[col][row] <= 20 && playerType == 1
                        || tempBoard[col][row] > 20 && playerType == 0)) {
                    continue;
                }

                switch (tempBoard[col][row] % 10) {
                    case 1: { // King: faces a king further down the same column with nothing between
                        // Example: with kings at (4, 0) and (4, 9) and column 4 empty between
                        // them, the lower king's square is marked, so a move that empties the
                        // column is refused.
                        for (int r = row + 1; r < 10; r++) {
                            if (tempBoard[col][r] % 10 == 1) {
                                int between = 0;
                                for (int k = r - 1; k > row; k--) {
                                    if (tempBoard[col][k] != 0) {
                                        between++;
                                    }
                                }
                                if (between == 0) {
                                    attackMap[col][r] = 1;
                                }
                            }
                        }
                        break;
                    }
                    case 2: { // Advisor
                        int right = col + 1;
                        int left = col - 1;
                        int down = row + 1;
                        int up = row - 1;
                        // In mode 5 opposing advisors stay in the top palace, columns 3-5 and rows
                        // 0-2; mode 20 allows any diagonal step, with no flag test here.
                        if ((right >= 3 && right <= 5 && down >= 0 && down <= 2 && MainMenu.screenMode == 5
                                || isInBoard(right, down) && MainMenu.screenMode == 20) && canMoveTo(playerType, right, down, true)) {
                            attackMap[right][down] = 1;
                        }
                        if ((left >= 3 && left <= 5 && down >= 0 && down <= 2 && MainMenu.screenMode == 5
                                || isInBoard(left, down) && MainMenu.screenMode == 20) && canMoveTo(playerType, left, down, true)) {
                            attackMap[left][down] = 1;
                        }
                        if ((right >= 3 && right <= 5 && up >= 0 && up <= 2 && MainMenu.screenMode == 5
                                || isInBoard(right, up) && MainMenu.screenMode == 20) && canMoveTo(playerType, right, up, true)) {
                            attackMap[right][up] = 1;
                        }
                        if ((left >= 3 && left <= 5 && up >= 0 && up <= 2 && MainMenu.screenMode == 5
                                || isInBoard(left, up) && MainMenu.screenMode == 20) && canMoveTo(playerType, left, up, true)) {
                            attackMap[left][up] = 1;
                        }
                        break;
                    }
                    case 3: { // Elephant
                        int right = col + 2;
                        int left = col - 2;
                        int down = row + 2;
                        int up = row - 2;
                        // In mode 5 opposing elephants stay on rows 0-4.
                        if ((right >= 0 && right <= 8 && down >= 0 && down <= 4 && MainMenu.screenMode == 5
                                || isInBoard(right, down) && MainMenu.screenMode == 20) && isInBoard(right - 1, down - 1)
                                && getTempPiece(right - 1, down - 1) == 0 && canMoveTo(playerType, right, down, true)) {
                            attackMap[right][down] = 1;
                        }
                        if ((left >= 0 && left <= 8 && down >= 0 && down <= 4 && MainMenu.screenMode == 5
                                || isInBoard(left, down) && MainMenu.screenMode == 20) && isInBoard(left + 1, down - 1)
                                && getTempPiece(left + 1, down - 1) == 0 && canMoveTo(playerType, left, down, true)) {
                            attackMap[left][down] = 1;
                        }
                        if ((right >= 0 && right <= 8 && up >= 0 && up <= 4 && MainMenu.screenMode == 5
                                || isInBoard(right, up) && MainMenu.screenMode == 20) && isInBoard(right - 1, up + 1)
                                && getTempPiece(right - 1, up + 1) == 0 && canMoveTo(playerType, right, up, true)) {
                            attackMap[right][up] = 1;
                        }
                        if ((left >= 0 && left <= 8 && up >= 0 && up <= 4 && MainMenu.screenMode == 5
                                || isInBoard(left, up) && MainMenu.screenMode == 20) && isInBoard(left + 1, up + 1)
                                && getTempPiece(left + 1, up + 1) == 0 && canMoveTo(playerType, left, up, true)) {
                            attackMap[left][up] = 1;
                        }
                        break;
                    }
                    case 4: { // Horse
                        // Same leg rule as computeMoves, read from tempBoard.
                        if (isInBoard(col + 1, row + 2) && getTempPiece(col, row + 1) == 0
                                && canMoveTo(playerType, col + 1, row + 2, true)) {
                            attackMap[col + 1][row + 2] = 1;
                        }
                        if (isInBoard(col + 2, row + 1) && getTempPiece(col + 1, row) == 0
                                && canMoveTo(playerType, col + 2, row + 1, true)) {
                            attackMap[col + 2][row + 1] = 1;
                        }
                        if (isInBoard(col + 1, row - 2) && getTempPiece(col, row - 1) == 0
                                && canMoveTo(playerType, col + 1, row - 2, true)) {
                            attackMap[col + 1][row - 2] = 1;
                        }
                        if (isInBoard(col + 2, row - 1) && getTempPiece(col + 1, row) == 0
                                && canMoveTo(playerType, col + 2, row - 1, true)) {
                            attackMap[col + 2][row - 1] = 1;
                        }
                        if (isInBoard(col - 1, row + 2) && getTempPiece(col, row + 1) == 0
                                && canMoveTo(playerType, col - 1, row + 2, true)) {
                            attackMap[col - 1][row + 2] = 1;
                        }
                        if (isInBoard(col - 2, row + 1) && getTempPiece(col - 1, row) == 0
                                && canMoveTo(playerType, col - 2, row + 1, true)) {
                            attackMap[col - 2][row + 1] = 1;
                        }
                        if (isInBoard(col - 1, row - 2) && getTempPiece(col, row - 1) == 0
                                && canMoveTo(playerType, col - 1, row - 2, true)) {
                            attackMap[col - 1][row - 2] = 1;
                        }
                        if (isInBoard(col - 2, row - 1) && getTempPiece(col - 1, row) == 0
                                && canMoveTo(playerType, col - 2, row - 1, true)) {
                            attackMap[col - 2][row - 1] = 1;
                        }
                        break;
                    }
                    case 5: { // Chariot
                        // Sliding attacks mark every empty square passed plus the blocker when it
                        // belongs to the moving side.
                        int scan = col;
                        while (scan > 0) {
                            if (tempBoard[scan - 1][row] == 0) {
                                attackMap[scan - 1][row] = 1;
                                scan--;
                                continue;
                            }
                            if (canMoveTo(playerType, scan - 1, row, true))
                                attackMap[scan - 1][row] = 1;
                            scan = 0;
                        }

                        scan = col;
                        while (scan < 8) {
                            if (tempBoard[scan + 1][row] == 0) {
                                attackMap[scan + 1][row] = 1;
                                scan++;
                                continue;
                            }
                            if (canMoveTo(playerType, scan + 1, row, true))
                                attackMap[scan + 1][row] = 1;
                            scan = 8;
                        }

                        scan = row;
                        while (scan > 0) {
                            if (tempBoard[col][scan - 1] == 0) {
                                attackMap[col][scan - 1] = 1;
                                scan--;
                                continue;
                            }
                            if (canMoveTo(playerType, col, scan - 1, true))
                                attackMap[col][scan - 1] = 1;
                            scan = 0;
                        }

                        scan = row;
                        while (scan < 9) {
                            if (tempBoard[col][scan + 1] == 0) {
                                attackMap[col][scan + 1] = 1;
                                scan++;
                                continue;
                            }
                            if (canMoveTo(playerType, col, scan + 1, true))
                                attackMap[col][scan + 1] = 1;
                            scan = 9;
                        }
                        break;
                    }
                    case 6: { // Cannon
                        // A cannon attack marks a capturable piece lying beyond exactly one screen
                        // piece.
                        int scan = col;
                        while (scan > 0) {
                            if (tempBoard[scan - 1][row] == 0) {
                                attackMap[scan - 1][row] = 1;
                                scan--;
                                continue;
                            }
                            int screen = scan - 1;
                            if (screen >= 0) {
                                int beyond = screen - 1;
                                while (beyond >= 0) {
                                    if (tempBoard[beyond][row] == 0) {
                                        beyond--;
                                        continue;
                                    }
                                    if (canMoveTo(playerType, beyond, row, true))
                                        attackMap[beyond][row] = 1;
                                    break;
                                }
                                scan = 0;
                            }
                        }

                        scan = col;
                        while (scan < 8) {
                            if (tempBoard[scan + 1][row] == 0) {
                                attackMap[scan + 1][row] = 1;
                                scan++;
                                continue;
                            }
                            int screen = scan + 1;
                            if (screen <= 8) {
                                int beyond = screen + 1;
                                while (beyond <= 8) {
                                    if (tempBoard[beyond][row] == 0) {
                                        beyond++;
                                        continue;
                                    }
                                    if (canMoveTo(playerType, beyond, row, true))
                                        attackMap[beyond][row] = 1;
                                    break;
                                }
                                scan = 8;
                            }
                        }

                        scan = row;
                        while (scan > 0) {
                            if (tempBoard[col][scan - 1] == 0) {
                                attackMap[col][scan - 1] = 1;
                                scan--;
                                continue;
                            }
                            int screen = scan - 1;
                            if (screen >= 0) {
                                int beyond = screen - 1;
                                while (beyond >= 0) {
                                    if (tempBoard[col][beyond] == 0) {
                                        beyond--;
                                        continue;
                                    }
                                    if (canMoveTo(playerType, col, beyond, true))
                                        attackMap[col][beyond] = 1;
                                    break;
                                }
                                scan = 0;
                            }
                        }

                        scan = row;
                        while (scan < 9) {
                            if (tempBoard[col][scan + 1] == 0) {
                                attackMap[col][scan + 1] = 1;
                                scan++;
                                continue;
                            }
                            int screen = scan + 1;
                            if (screen <= 9) {
                                int beyond = screen + 1;
                                while (beyond <= 9) {
                                    if (tempBoard[col][beyond] == 0) {
                                        beyond++;
                                        continue;
                                    }
                                    if (canMoveTo(playerType, col, beyond, true))
                                        attackMap[col][beyond] = 1;
                                    break;
                                }
                                scan = 9;
                            }
                        }
                        break;
                    }
                    case 7: { // Soldier (moves toward higher rows)
                        // Opposing soldiers step to row + 1, and sideways once on rows 5-9.
                        if (row >= 0 && row < 9 && canMoveTo(playerType, col, row + 1, true)) {
                            attackMap[col][row + 1] = 1;
                        }
                        if (row >= 5 && row <= 9 && col >= 0 && col < 8 && canMoveTo(playerType, col + 1, row, true)) {
                            attackMap[col + 1][row] = 1;
                        }
                        if (row >= 5 && row <= 9 && col > 0 && col <= 8 && canMoveTo(playerType, col - 1, row, true)) {
                            attackMap[col - 1][row] = 1;
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }

        // Is a king on an attacked square?
        for (int col = 0; col < 9; col++) {
            for (int row = 0; row < 10; row++) {
                // Marks land only on empty squares or the moving side's pieces, so a king found
                // here is the moving side's; the refused destination is recorded before returning
                // true.
                if (attackMap[col][row] == 1 && tempBoard[col][row] % 10 == 1) {
                    kingCol = toCol;
                    kingRow = toRow;
                    return true;
                }
            }
        }

        return false;
    }



    // ═══════════════════════════════════════════════════════════════════
    // UTILITY METHODS
    // ═══════════════════════════════════════════════════════════════════

    // Clear all legal move targets
    private void clearMoveTargets() {
        // Called whenever a selection changes or a move is sent.
        for (int c = 0; c < 9; c++) {
            for (int r = 0; r < 10; r++) {
                moveTargets[c][r] = 0;
            }
        }
    }


    /**
     * Restore a running game while watching it
     */
    public final void restoreGame(int playerType, int turn, int timeLimit,
                                  int betAmount, byte[][] boardState, boolean[] riverCrossedState) {
        // spectating is set before resetBoard so the owner-based orientation applies and
        // btnPieceBack is not assigned.
        spectating = true;
        gameOver = true;
        fireCommand = btnSpecial;
        isPlaying = true;
        // A null boardState only switches to spectator mode and leaves the board untouched.
        if (boardState != null) {
            // resetBoard allocates the arrays and clears the selection; its starting layout is
            // overwritten by boardState below.
            resetBoard();
            canLeave = true;
            delay = timeLimit;
            // The deadline is now plus betAmount seconds, while timeLimit becomes delay for later
            // applyMove deadlines.
            lastUpdate = System.currentTimeMillis() + betAmount * 1000;
            currentTurn = turn;

            if (20 == MainMenu.screenMode) {
                // riverCrossedState must hold at least 90 entries; here boardFlipped is set only
                // in mode 20, otherwise resetBoard's 0 stays.
                System.arraycopy(riverCrossedState, 0, riverCrossed, 0, riverCrossed.length);
                if (playerType == turn)
                    boardFlipped = 0;
                else
                    boardFlipped = 1;
            }

            for (int c = 0; c < 9; c++) {
                // Each boardState[c] must hold at least 10 screen-row entries; they are copied
                // into board, which keeps its own arrays.
                System.arraycopy(boardState[c], 0, board[c], 0, 10);
            }
        }
    }


    /**
     * Counts taken seats among the first seatOrder.length player entries; players must hold at
     * least that many entries.
     */
    private int countActivePlayers() {
        int count = 0;
        for (int i = 0; i < seatOrder.length; i++) {
            Player2 p = (Player2) players.elementAt(i);
            if (p != null && p.imageCol != -1)
                count++;
        }
        return count;
    }

    public final void startCountdown(byte timeout) {
        // Sets the deadline timeout seconds ahead and turns on the countdown overlay that
        // paintChildren draws; the fire command is cleared meanwhile.
        lastUpdate = System.currentTimeMillis() + timeout * 1000;
        timerStarted = true;
        fireCommand = null;
    }


    /**
     * Load a running game as a player
     */
    public final void loadGame(int playerType, int turn, int timeLimit, int betAmount,
                               byte[][] boardState, boolean[] riverCrossedState) {
        // Same restore as restoreGame but as a player: btnStart becomes the fire command, and
        // boardFlipped is set in every mode, 0 when playerType equals turn.
        if (boardState != null) {
            resetBoard();
            fireCommand = btnStart;
            canStartGame = false;
            canLeave = true;
            delay = timeLimit;
            lastUpdate = System.currentTimeMillis() + betAmount * 1000;
            currentTurn = turn;

            if (playerType == turn)
                boardFlipped = 0;
            else
                boardFlipped = 1;

            // riverCrossedState must hold at least 90 entries; the copy runs only in mode 20,
            // where riverCrossed exists.
            if (MainMenu.screenMode == 20)
                System.arraycopy(riverCrossedState, 0, riverCrossed, 0, riverCrossed.length);

            for (int c = 0; c < 9; c++) {
                System.arraycopy(boardState[c], 0, board[c], 0, 10);
            }
        }
    }



}
