/*
 * Runs a two-player board game with xiangqi-style moves on a 9 by 10 grid of byte cells, on top of
 * the seat, menu, chat and gift handling in GameTable. Keys (checkKeys) and taps (pointerPressed,
 * pointerReleased) move a cursor. onCellTapped selects a piece of the side that flipped names,
 * computeMoves fills moveTargets, checking each candidate with wouldBeInCheck, and a confirmed
 * move is only sent to the server. The board changes when the server calls back: applyMove starts
 * an animation that paintPieces advances each frame and completes, while applyCapture moves pieces
 * at once. startGame(int,int), restoreGame or loadGame must run first, because the reset in
 * showKickMenu allocates every board array the rest of the code indexes.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Board arrays are indexed [first][second]. The first index, 0 to 8, maps to screen x as boardX +
 * first * cellSize, and the second, 0 to 9, maps to screen y as boardY + second * cellSize.
 * Despite their names, variables called row or *Row usually hold the first index and col or *Col
 * the second. The server's second index is the mirror of the local one, 9 minus it, so every move
 * sent or received is converted.
 */
public final class CoTuongBoardScreen extends GameTable {

    /**
     * Piece codes are the units digit of a board cell. The sprite frame is the code minus 1 for
     * side 1 and the code minus 1 plus 7 for side 2, so frames 0 to 13 cover both sides and frame
     * 14 is left over.
     */
    private static final byte PIECE_PAWN = 7;
    private static final byte PIECE_CANNON = 6;
    private static final byte PIECE_CHARIOT = 5;
    private static final byte PIECE_MANDARIN = 2;
    private static final byte PIECE_KNIGHT = 4;
    private static final byte PIECE_ELEPHANT = 3;
    private static final byte PIECE_KING = 1;
    private static final byte EMPTY_CELL = 0;
    /**
     * actionPerformed tells these items apart by the numeric id given in the constructor, 100 to
     * 113, not by object identity.
     */
    private MenuItem confirmButton;
    private MenuItem undoButton;
    private MenuItem resignButton;
    public MenuItem drawOfferButton;
    public MenuItem acceptDrawButton;
    private MenuItem hintButton;
    public MenuItem declineDrawButton;
    public MenuItem surrenderButton;
    private MenuItem exitButton;
    public MenuItem acceptUndoButton;
    public MenuItem declineUndoButton;
    private MenuItem rematchButton;
    private MenuItem leaveTableButton;
    /**
     * This is compared with MainMenu.currentUser.x to decide whose turn it is. -1 means no game is
     * running.
     */
    private int sideToMove = -1;
    /**
     * Index in players of the entry whose playerId equals the local user's, found in setPlayers.
     * It stays -1 until a match is found, and onStand sends nothing while it is negative.
     */
    int ownSeatIndex = -1;
    /**
     * Reused from frame to frame by showGiftMenu, which clears and refills it once per seated
     * entry instead of allocating a new buffer.
     */
    private StringBuffer timerText;
    // Cell value: tens digit is the side (1 or 2), units digit the piece type; 0 is empty.
    private byte[][] board;
    /**
     * Same shape as board. A 1 marks a legal destination for the selected piece; computeMoves
     * writes the marks, paintPieces draws a dot on each, and onCellTapped only sends a move whose
     * cursor cell holds 1.
     */
    private byte[][] moveTargets;
    /**
     * Scratch copy of board with one candidate move applied, rebuilt on every wouldBeInCheck call.
     */
    private byte[][] tempBoard;
    /**
     * Cells the opposing side could reach on tempBoard, rebuilt on every wouldBeInCheck call; a 1
     * on a cell holding a king means the candidate move is rejected.
     */
    private byte[][] attackMap;
    /**
     * Sprite sheet cut into 15 frames of cellSize pixels, indexed as described for the piece
     * codes.
     */
    private GiftImage pieceSprites;
    /**
     * Drawn over the moving piece during an animation; scaled to one and a half cells.
     */
    private Image selectionMarker;
    /**
     * Translucent dot marking a legal destination, built once on first use in paintCursor and then
     * cached.
     */
    private Image dotImage;
    /**
     * Side of one board cell in pixels, fixed by the constructor; every pixel position on the
     * board is a multiple of it.
     */
    private int cellSize;
    /**
     * Cell value of the piece last chosen in onCellTapped.
     */
    private int selectedPiece;
    /**
     * Top-left pixel of the board area; boardX and boardY center the 9 by 10 cells in the space
     * above the footer.
     */
    private int boardX;
    private int boardY;
    /**
     * Cursor position as a first index, 0 to 8. checkKeys wraps it, pointerPressed sets it, and
     * confirming acts on this cell.
     */
    private int moveToCol;
    /**
     * Cursor position as a second index, 0 to 9; it starts at 9, the bottom edge.
     */
    private int moveToRow;
    /**
     * True from applyMove until paintPieces lands the piece. While set, taps, the confirm item and
     * several menu items are ignored, so no new selection can start mid-animation.
     */
    private boolean animating;
    /**
     * Frame counter for the bobbing cursor, cycling 0 to 5 in paintCursor.
     */
    private short cursorBlink;
    /**
     * 0 or 1, flipped by every applied move. With 0 only tens digit 1 pieces can be selected, with
     * 1 only tens digit 2 pieces; computeMoves passes it to canMoveTo and wouldBeInCheck as the
     * side.
     */
    private int flipped;
    /**
     * Current pixel position of the animated piece, stepped toward targetX and targetY by
     * paintPieces.
     */
    private int animX;
    private int animY;
    /**
     * Pixel position where the animated piece lands.
     */
    private int targetX;
    private int targetY;
    /**
     * Last move in local board indices (second index already mirrored); fromRow and toRow are
     * first indices. toRow of -1 hides the last-move highlight.
     */
    private byte toRow;
    private byte toCol;
    private byte fromRow;
    private byte fromCol;
    /**
     * Board cell of the currently selected piece, recorded by computeMoves; it is the origin of
     * the move onCellTapped sends.
     */
    private int selectedRow;
    private int selectedCol;
    /**
     * True after an own piece has been tapped; a further tap then either reselects or tries to
     * move.
     */
    private boolean pieceSelected = false;
    /**
     * Sprite frame drawn at the animation position, or -1 when nothing is in flight.
     */
    private byte animPiece = -1;
    /**
     * Cell value written to the destination when the animation lands.
     */
    private byte animValue = EMPTY_CELL;
    /**
     * Pixels the animated piece moves per axis per paint; with cellSize 25 it is 6.
     */
    private int animStep;
    /**
     * Only allocated for game type 20. Holds 90 flags, one per cell at first * 10 + second. In
     * that game type a piece on an unflagged cell is drawn with frame 14 and not with its own
     * sprite, and landing on a cell flags it.
     */
    private boolean[] crossedRiver;
    /**
     * Set once the local user has left a seat or joined as a watcher; startGame() then offers the
     * rematch item instead of the leave item.
     */
    private boolean leftSeat = false;
    /**
     * Becomes true when a move by the local user is applied; one of the conditions for showing the
     * hint item.
     */
    private boolean hasMoved = false;
    /**
     * True for a user watching rather than playing. It switches the board layout and label
     * positions to the owner's viewpoint and hides chat, gift and resign items.
     */
    private boolean spectating = false;
    /**
     * Destination of the last candidate move that wouldBeInCheck rejected, as first and second
     * index; -1 when none. Tapping that cell again shows a message instead of silently doing
     * nothing.
     */
    private int hintRow;
    private int hintCol;
    /**
     * Set by setOfferState: each field takes its own state number (resignState 0, drawOfferState
     * 1, undoOfferState 2) and goes back to -1 when the board resets. startGame() reads them to
     * hide menu items.
     */
    private byte drawOfferState = -1;
    private byte undoOfferState = -1;
    private byte resignState = -1;
    /**
     * Only true after startTimer; paintChildren shows the countdown only while it is set.
     */
    private boolean timerActive = false;

    /**
     * Sizes the board to the screen, loads and scales the sprites, and creates every menu item;
     * the board arrays themselves are only created later by showKickMenu.
     */
    public CoTuongBoardScreen() {
        // Matched by Resources.unload in onClosed.
        Resources.load();
        CoTuongBoardScreen this0 = this;
        int screenWidth = Display2.screenWidth;
        int availableHeight = Display2.screenHeight - Renderer.footerHeight;
        // Fits 9 cells across and 10 down, minus one pixel of slack. With a 240 by 320 screen and
        // a 40-pixel footer: 240 / 9 = 26, 280 / 10 = 28, so cellSize = 26 - 1 = 25.
        this0.cellSize = Math.min(screenWidth / 9, availableHeight / 10) - 1;
        int boardWidth = this0.cellSize * 9;
        int boardHeight = this0.cellSize * 10;
        // Shift binds looser than minus, so this halves the leftover space. Continuing the
        // example: boardX = (240 - 225) >> 1 = 7 and boardY = (280 - 250) >> 1 = 15.
        this0.boardX = screenWidth - boardWidth >> 1;
        this0.boardY = availableHeight - boardHeight >> 1;
        Image image;
        // A cellSize of 24 uses the sheet unscaled; any other size scales it to one cell wide and
        // 15 cells tall, one cell per frame.
        if (this0.cellSize != 24) {
            image = Display2.scaleImage(Resources.pieceSheet, this0.cellSize, this0.cellSize * 15);
        } else {
            image = Resources.pieceSheet;
        }
        this0.pieceSprites = new GiftImage(image, 15);
        this0.selectionMarker = Display2.scaleImage(Resources.markerImage, this0.cellSize + this0.cellSize / 2,
                this0.cellSize + this0.cellSize / 2);
        // A quarter cell per frame, so a straight move of one cell takes about four paints.
        this0.animStep = this0.cellSize / 4;

        title = "COTUONG";
        // Each item's id here is the case label it reaches in actionPerformed.
        this.confirmButton = new MenuItem(100, StringTable.getVietnameseText(114), this);
        this.undoButton = new MenuItem(101, StringTable.getVietnameseText(258), this);
        this.undoButton.icon = Resources.icons.createFrameImage(55);
        this.drawOfferButton = new MenuItem(102, StringTable.getVietnameseText(400), this);
        this.acceptDrawButton = new MenuItem(103, StringTable.getVietnameseText(212), this);
        this.resignButton = new MenuItem(104, StringTable.getVietnameseText(259), this);
        this.resignButton.icon = Resources.icons.createFrameImage(56);
        this.hintButton = new MenuItem(105, StringTable.getVietnameseText(430), this);
        this.declineDrawButton = new MenuItem(107, StringTable.getVietnameseText(212), this);
        this.surrenderButton = new MenuItem(106, StringTable.getVietnameseText(400), this);
        this.exitButton = new MenuItem(108, StringTable.getVietnameseText(12), this);
        this.exitButton.icon = Resources.icons.createFrameImage(49);
        this.acceptUndoButton = new MenuItem(110, StringTable.getVietnameseText(400), this);
        this.declineUndoButton = new MenuItem(111, StringTable.getVietnameseText(212), this);
        this.rematchButton = new MenuItem(112, StringTable.getVietnameseText(495), this);
        this.rematchButton.icon = Resources.icons.createFrameImage(52);
        this.leaveTableButton = new MenuItem(113, StringTable.getVietnameseText(494), this);
        this.leaveTableButton.icon = Resources.icons.createFrameImage(51);
        // No game is running yet, so the start action is disabled until leaveWithMessage sets
        // canStart.
        canStart = false;
        enableChatEditField(true);
        DialogManager.removeAllEffect();
        SpeechBubble.active.removeAllElements();
    }

    /**
     * Resets the board for a new or restored game: allocates fresh 9 by 10 arrays, places both
     * sides, clears selection, animation and offer state, and in game type 20 creates the
     * crossedRiver flags. Callers must set sideToMove before calling, because the layout depends
     * on it.
     */
    private void showKickMenu() {
        // New arrays each call, so no state from a previous game survives; loadGame and
        // restoreGame rely on this before copying server data in.
        this.board = new byte[9][10];
        this.moveTargets = new byte[9][10];
        this.tempBoard = new byte[9][10];
        this.attackMap = new byte[9][10];
        for (int row = 0; row < 9; ++row) {
            for (int col = 0; col < 10; ++col) {
                this.board[row][col] = EMPTY_CELL;
                this.moveTargets[row][col] = 0;
            }
        }

        // Pawns go on even first indices 0, 2, 4, 6 and 8, at second index 3 for the top side and
        // 6 for the bottom side.
        for (int row = 0; row < 5; ++row) {
            if (this.sideToMove != MainMenu.currentUser.playerId && (!this.spectating || this.sideToMove != this.ownerId)) {
                this.board[row << 1][6] = 27;
                this.board[row << 1][3] = 17;
            } else {
                this.board[row << 1][3] = 27;
                this.board[row << 1][6] = 17;
            }
        }

        // When sideToMove matches MainMenu.currentUser.x, side 1 is placed at the bottom (second index
        // 9) and side 2 at the top. Otherwise the layout is reversed. While spectating, sideToMove
        // matching ownerId also selects the side-1-at-bottom layout. The palace, elephant and pawn
        // limits in computeMoves assume the mover's pieces are at the bottom.
        if (this.sideToMove != MainMenu.currentUser.playerId && (!this.spectating || this.sideToMove != this.ownerId)) {
            // Values are side times ten plus piece code: 26 is a side-2 PIECE_CANNON, 15 a side-1
            // PIECE_CHARIOT. Here side 1 fills second index 0 to 3 and side 2 fills 6 to 9, with
            // both kings on first index 4.
            this.board[1][7] = 26;
            this.board[7][7] = 26;
            this.board[1][2] = 16;
            this.board[7][2] = 16;
            this.board[0][9] = 25;
            this.board[8][9] = 25;
            this.board[0][0] = 15;
            this.board[8][0] = 15;
            this.board[1][9] = 24;
            this.board[7][9] = 24;
            this.board[1][0] = 14;
            this.board[7][0] = 14;
            this.board[2][9] = 23;
            this.board[6][9] = 23;
            this.board[2][0] = 13;
            this.board[6][0] = 13;
            this.board[3][9] = 22;
            this.board[5][9] = 22;
            this.board[3][0] = 12;
            this.board[5][0] = 12;
            this.board[4][9] = 21;
            this.board[4][0] = 11;
        } else {
            // Mirror of the other branch: side 2 along second index 0 to 3, side 1 along 6 to 9.
            this.board[1][2] = 26;
            this.board[7][2] = 26;
            this.board[1][7] = 16;
            this.board[7][7] = 16;
            this.board[0][0] = 25;
            this.board[8][0] = 25;
            this.board[0][9] = 15;
            this.board[8][9] = 15;
            this.board[1][0] = 24;
            this.board[7][0] = 24;
            this.board[1][9] = 14;
            this.board[7][9] = 14;
            this.board[2][0] = 23;
            this.board[6][0] = 23;
            this.board[2][9] = 13;
            this.board[6][9] = 13;
            this.board[3][0] = 22;
            this.board[5][0] = 22;
            this.board[3][9] = 12;
            this.board[5][9] = 12;
            this.board[4][0] = 21;
            this.board[4][9] = 11;
        }

        // Cursor starts at the bottom-left cell, first index 0 and second index 9.
        this.moveToCol = 0;
        this.moveToRow = 9;
        this.selectedPiece = 0;
        this.cursorBlink = 0;
        this.flipped = 0;
        this.targetY = -1;
        this.animY = -1;
        this.targetX = -1;
        this.animX = -1;
        // -1 in toRow suppresses the last-move highlight in paintPieces until a move has been
        // applied.
        this.fromRow = -1;
        this.fromCol = -1;
        this.toCol = -1;
        this.toRow = -1;
        this.animating = false;
        this.selectedRow = 0;
        this.selectedCol = 0;
        this.pieceSelected = false;
        this.animPiece = -1;
        this.animValue = EMPTY_CELL;
        this.hasMoved = false;
        // Back to -1 so none of the menu conditions in startGame() that compare these fields hide
        // items at the start of a game.
        this.resignState = -1;
        this.undoOfferState = -1;
        this.drawOfferState = -1;
        // -1 never equals a cursor index, so the message in onCellTapped stays silent until a move
        // is rejected.
        this.hintCol = -1;
        this.hintRow = -1;
        // In game type 20 a player, but not a watcher, gets the exit item as the center command.
        if (20 == MainMenu.gameType) {
            if (!spectating) {
                centerCommand = this.exitButton;
            }

            // Cells 40 and 49 are first index 4 with second index 0 and 9, where the two kings
            // start, so the kings are drawn with their own sprites from the beginning.
            this.crossedRiver = new boolean[90];
            this.crossedRiver[40] = true;
            this.crossedRiver[49] = true;
        }

    }

    /**
     * The closure is an array whose first element is the MenuItem that fired. Each known id sends
     * one board command or option to the server for this room and board, sometimes after closing
     * the current dialog; ids not listed fall through to GameTable.
     */
    public final void actionPerformed(Object closure) {
        MenuItem button;
        switch ((button = (MenuItem) ((Object[]) closure)[0]).id) {
            case 100:
                // The confirm item acts like tapping the cursor cell.
                CoTuongBoardScreen this0 = this;
                this.onCellTapped(this0.moveToCol, this0.moveToRow);
                return;
            case 101:
                ServerManager.sendBoardCommand((byte) 30, roomId, boardId);
                return;
            // Same command as the undo item, but issued from a dialog, so the dialog is closed
            // first.
            case 102:
                ((DialogManager) Display2.getCurrentScreen()).hideDialog();
                ServerManager.sendBoardCommand((byte) 30, roomId, boardId);
                return;
            case 103:
                ((DialogManager) Display2.getCurrentScreen()).hideDialog();
                ServerManager.sendBoardCommand((byte) 31, roomId, boardId);
                return;
            case 104:
                ServerManager.sendBoardCommand((byte) 35, roomId, boardId);
                return;
            case 105:
                ServerManager.sendBoardOption((byte) 26, roomId, boardId, (byte) 0);
                return;
            case 106:
                // Ignored while a move is animating, so the option is not sent mid-move.
                if (!this.animating) {
                    Dialog.showRoomNotice(true);
                    ServerManager.sendBoardOption((byte) 26, roomId, boardId, (byte) 1);
                }
                return;
            case 107:
                if (!this.animating) {
                    ((DialogManager) Display2.getCurrentScreen()).hideDialog();
                    ServerManager.sendBoardOption((byte) 26, roomId, boardId, (byte) -1);
                }
                return;
            case 108:
                Dialog.showRoomNotice(true);
                ServerManager.sendBoardCommand((byte) 33, roomId, boardId);
                return;
            case 110:
                ((DialogManager) Display2.getCurrentScreen()).hideDialog();
                ServerManager.sendBoardCommand((byte) 35, roomId, boardId);
                return;
            case 111:
                ((DialogManager) Display2.getCurrentScreen()).hideDialog();
                ServerManager.sendBoardCommand((byte) 36, roomId, boardId);
                return;
            case 112:
                // An empty text is what this item sends.
                ServerManager.sendBoardText(roomId, boardId, "");
                return;
            case 113:
                ServerManager.sendPair20(roomId, boardId);
                return;
        }

        super.actionPerformed(closure);
    }

    /**
     * Returns the screen to the between-games state: no side to move, timer cleared, start allowed
     * and no center command. onSomeOneLeaveBoard and exitBoard call it.
     */
    public final void leaveWithMessage(String text) {
        leftCommand = startButton;
        rightCommand = this.ownerButton;
        this.sideToMove = -1;
        elapsed = 0;
        canStart = true;
        centerCommand = null;
        // Only null skips the bubble; exitBoard passes an empty string, which still creates one.
        if (text != null) {
            SpeechBubble messageQueue;
            (messageQueue = new SpeechBubble()).setText3(text);
            messageQueue.showAt(60, 2);
        }

    }

    /**
     * Builds and opens the popup menu, not a game. Before a game (canLeave false) it offers seat
     * and owner items; during a game it offers undo, hint and resign depending on turn and offer
     * state. Chat, gift, buzz and invite items follow.
     */
    protected final void startGame() {
        // Counts entries with a real playerId; cleared seats keep their entry with playerId -1, so
        // players.size() alone would overcount.
        byte seated = 0;
        for (int i = 0; i < players.size(); ++i) {
            Player2 player;
            if ((player = (Player2) players.elementAt(i)).playerId != -1) {
                seated++;
            }
        }

        Vector menu = new Vector();
        // With another player seated the leave item appears; a user alone at the table after
        // leaving a seat gets the rematch item.
        if (seated > 1 && !this.leftSeat && !canLeave) {
            menu.addElement(this.leaveTableButton);
        } else if (seated == 1 && this.leftSeat) {
            menu.addElement(this.rematchButton);
        }

        if (!canLeave) {
            if (this.ownerId == MainMenu.currentUser.playerId) {
                menu.addElement(inviteMenuButton);
                if (seated > 1) {
                    menu.addElement(kickButton);
                } else {
                    menu.addElement(inviteButton);
                }
            }
        } else {
            // The undo item is shown only on the local user's turn and only until drawOfferState
            // has become 1.
            if (MainMenu.currentUser.playerId == this.sideToMove && this.drawOfferState != 1) {
                menu.addElement(this.undoButton);
            }
            // The hint item needs game type 5, at least one own move applied, and resignState not
            // yet 0.
            if (MainMenu.gameType == 5 && this.hasMoved && this.resignState != 0) {
                menu.addElement(this.hintButton);
            }
            if (!this.spectating && this.undoOfferState != 2) {
                menu.addElement(this.resignButton);
            }
        }

        menu.addElement(chatButton);
        if (seated > 1) {
            if (!this.spectating) {
                menu.addElement(sendGiftButton);
            }
            // The owner always gets buzz; any other user gets it only while their own entry is
            // marked ready.
            if (MainMenu.currentUser.playerId != this.ownerId) {
                // only a seated player who is ready gets this item
                for (int i = 0; i < players.size(); ++i) {
                    Player2 player;
                    if ((player = (Player2) players.elementAt(i)).ready && player.playerId == MainMenu.currentUser.playerId) {
                        menu.addElement(buzzButton);
                        break;
                    }
                }
            } else {
                menu.addElement(buzzButton);
            }
        }

        // Appends the invite item at the end unless an owner branch already added it, so it
        // appears once.
        if (!menu.contains(inviteButton)) {
            menu.addElement(inviteButton);
        }
        showMenu(menu, 0);
    }

    /**
     * Starts a game with topSide as the side to move first and timeLimit seconds per turn. It
     * resets the board, switches painting and input to game mode through canLeave, sets the turn
     * deadline and announces whose turn it is.
     */
    public final void startGame(int topSide, int timeLimit) {
        // On touch devices the seat widgets stop scrolling so board taps are not taken by them.
        if (hasPointerEvents) {
            leftSeatWidget.scrollable = false;
            leftSeatWidget.dirty = false;
            playerSeatWidget.scrollable = false;
            playerSeatWidget.dirty = false;
        }

        // Must come before showKickMenu, which picks the layout by comparing sideToMove with the
        // local user.
        this.sideToMove = topSide;
        this.showKickMenu();
        canLeave = true;
        rightCommand = this.confirmButton;
        leftCommand = startButton;
        elapsed = timeLimit;
        canStart = false;
        // Deadline in milliseconds: with timeLimit 30 it lies 30000 ms from now; update() later
        // clears it once passed.
        lastUpdateTime = System.currentTimeMillis() + timeLimit * 1000;
        if (topSide == MainMenu.currentUser.playerId) {
            SpeechBubble.popup(StringTable.getVietnameseText(409));
        } else {
            SpeechBubble.popup(StringTable.getVietnameseText(100));
        }

        refreshGiftPositions();
        // The countdown stays hidden until the server calls startTimer.
        this.timerActive = false;
    }

    /**
     * During a game with no menu or dialog open, the four direction key codes move the cursor,
     * wrapping at the edges. Keys are swallowed (true) while a menu or dialog is open and not
     * handled (false) before a game or during an animation.
     */
    public final boolean checkKeys(int direction, int keyCode) {
        super.checkKeys(direction, keyCode);
        if (!canLeave) {
            return false;
        } else if (activeMenu == null && DialogManager.currentDialog == null) {
            // Only direction 0 moves the cursor, and only when no animation is running.
            if (!this.animating && direction == 0) {
                boolean handled = false;
                int colDelta = 0;
                int rowDelta = 0;
                if (direction == 0 && keyCode == -1) {
                    rowDelta = -1;
                    handled = true;
                }

                if (direction == 0 && keyCode == -2) {
                    rowDelta = 1;
                    handled = true;
                }

                if (direction == 0 && keyCode == -3) {
                    colDelta = -1;
                    handled = true;
                }

                if (direction == 0 && keyCode == -4) {
                    colDelta = 1;
                    handled = true;
                }

                // Adding the size before the modulo keeps the result non-negative: moving left
                // from 0 gives (0 - 1 + 9) % 9 = 8.
                this.moveToCol = (this.moveToCol + colDelta + 9) % 9;
                this.moveToRow = (this.moveToRow + rowDelta + 10) % 10;
                return handled;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Per-frame upkeep: picks the right-hand command for the game state, refreshes startTime for
     * the countdown, and updates gifts.
     */
    public final void update() {
        super.update();
        // In a game the right command confirms on the local user's turn and is the close item
        // otherwise; once canStart is set it becomes the owner item.
        if (canLeave) {
            if (canStart) {
                leftCommand = null;
                rightCommand = this.ownerButton;
            } else if (this.sideToMove == MainMenu.currentUser.playerId) {
                rightCommand = this.confirmButton;
            } else {
                rightCommand = this.closeButton;
            }
        }

        // startTime is the clock the countdown subtracts from lastUpdateTime. Once it passes the
        // deadline, lastUpdateTime becomes 0 and both countdown displays stop.
        if (lastUpdateTime != 0L) {
            startTime = System.currentTimeMillis();
            if (startTime > lastUpdateTime) {
                lastUpdateTime = 0L;
            }
        }

        updateGifts();
    }

    /**
     * Applies a move received from the server and starts its animation. The coordinates arrive
     * with the second index in server form and are mirrored here, the source cell is emptied at
     * once, and paintPieces writes animValue to the destination when the piece lands. sideToMove
     * is the side that moves next.
     */
    public final void applyMove(int playerId, byte fromRow, byte fromCol, byte toRow, byte toCol, int sideToMove,
            byte captureValue) {
        // This sets the turn deadline in milliseconds: elapsed seconds from now.
        lastUpdateTime = System.currentTimeMillis() + elapsed * 1000;
        // flipped toggles before the piece value is chosen below, so the tens digit tests see the
        // side that moves next.
        this.sideToMove = sideToMove;
        this.toggleFlipped();
        this.animating = true;
        // Marks that the local user has moved, which enables the hint item in startGame().
        if (playerId == MainMenu.currentUser.playerId) {
            this.hasMoved = true;
        }

        // Pixel coordinates use the mirrored second index. A server fromCol of 0 becomes local 9,
        // the bottom row, at boardY + 9 * cellSize.
        this.animX = this.boardX + fromRow * this.cellSize;
        this.targetX = this.boardX + toRow * this.cellSize;
        this.animY = this.boardY + (9 - fromCol) * this.cellSize;
        this.targetY = this.boardY + (9 - toCol) * this.cellSize;
        this.fromRow = fromRow;
        this.toRow = toRow;
        // Stored mirrored so toRow and toCol index board directly when the animation lands.
        this.fromCol = (byte) (9 - fromCol);
        this.toCol = (byte) (9 - toCol);
        // In game type 20 with a captureValue, the moving piece takes a new code: the sprite in
        // flight still shows the origin cell's state, and the landed cell gets captureValue with a
        // side digit.
        if (captureValue != -1 && 20 == MainMenu.gameType) {
            int col = 9 - fromCol;
            byte row = fromRow;
            CoTuongBoardScreen this0 = this;
            // Same frame rule as paintPieces for game type 20: the piece's own frame only if its
            // origin cell is flagged, otherwise frame 14.
            int pieceFrame = this.board[row][col] % 10 - 1;
            byte frame;
            if (this0.board[row][col] / 10 == 1 && this0.crossedRiver[(byte) (row * 10 + col)]) {
                frame = (byte) pieceFrame;
            } else if (this0.board[row][col] / 10 == 2 && this0.crossedRiver[(byte) (row * 10 + col)]) {
                frame = (byte) (pieceFrame + 7);
            } else {
                frame = 14;
            }

            this.animPiece = frame;
            // flipped was 1 before the toggle exactly when it is 0 now, and then 20 is added:
            // captureValue 5 with flipped now 0 becomes 25.
            if (this.flipped == 0) {
                this.animValue = (byte) (captureValue + 20);
            } else {
                this.animValue = (byte) (captureValue + 10);
            }

            // The origin empties now; the moving piece exists only as the animation until it
            // lands.
            this.board[fromRow][9 - fromCol] = EMPTY_CELL;
        } else {
            // Without a new code the piece keeps its value; tens digit 1 gives frames 0 to 6,
            // anything else frames 7 to 13.
            int pieceFrame = this.board[fromRow][9 - fromCol] % 10 - 1;
            byte frame;
            if (this.board[fromRow][9 - fromCol] / 10 == 1) {
                frame = (byte) pieceFrame;
            } else {
                frame = (byte) (pieceFrame + 7);
            }

            this.animPiece = frame;
            // At landing this value overwrites the destination cell, which is how a captured piece
            // disappears.
            this.animValue = this.board[fromRow][9 - fromCol];
            this.board[fromRow][9 - fromCol] = EMPTY_CELL;
        }
    }

    /**
     * Shows a result dialog with one sprite and one label per entry of pieceTypes. The side of
     * each sprite comes from flipped and from whether it is the local user's turn. Entries with
     * type 0 leave a null image and null name in their slot.
     */
    public final void showPieceChoices(byte[] pieceTypes, byte[] pieceNames) {
        Image[] rewardImages = new Image[pieceTypes.length];
        String[] rewardNames = new String[pieceNames.length];

        for (int i = 0; i < pieceTypes.length; ++i) {
            if (pieceTypes[i] != EMPTY_CELL) {
                byte pieceColor;
                // flipped 0 on the local user's turn gives side 2: piece code 5 becomes 25 and
                // frame 5 - 1 + 7 = 11. The other cases swap the side whenever exactly one of the
                // two conditions changes.
                if (this.flipped == 0) {
                    if (this.sideToMove != MainMenu.currentUser.playerId) {
                        pieceColor = (byte) (pieceTypes[i] + 10);
                    } else {
                        pieceColor = (byte) (pieceTypes[i] + 20);
                    }
                } else if (this.sideToMove == MainMenu.currentUser.playerId) {
                    pieceColor = (byte) (pieceTypes[i] + 10);
                } else {
                    pieceColor = (byte) (pieceTypes[i] + 20);
                }

                if (pieceColor / 10 == 1) {
                    rewardImages[i] = this.pieceSprites.createFrameImage(pieceTypes[i] - 1);
                } else if (pieceColor / 10 == 2) {
                    rewardImages[i] = this.pieceSprites.createFrameImage(pieceTypes[i] - 1 + 7);
                } else {
                    rewardImages[i] = this.pieceSprites.createFrameImage(14);
                }

                // Each label is the byte's decimal value as a string.
                rewardNames[i] = pieceNames[i] + "";
            }
        }

        ResultDialog resultDialog;
        (resultDialog = new ResultDialog((byte) 2)).setRewards(rewardImages, rewardNames);
        resultDialog.showDialog4(true);
    }

    /**
     * Writes pieceValue with a side digit into the cell at fromRow and fromCol, already in local
     * indices: 20 is added when flipped is 0 and 10 otherwise. applyCapture calls it after moving
     * a piece away from that cell.
     */
    private void setPendingPiece(byte pieceValue) {
        byte pieceColor;
        if (this.flipped == 0) {
            pieceColor = (byte) (pieceValue + 20);
        } else {
            pieceColor = (byte) (pieceValue + 10);
        }

        this.board[this.fromRow][this.fromCol] = pieceColor;
    }

    /**
     * Applies one or two server moves at once, without animation. For each pair it toggles
     * flipped, mirrors the second index, moves the piece, and if a piece value is given writes it
     * into the vacated origin through setPendingPiece. Two pairs toggle flipped twice, leaving it
     * as before.
     */
    public final void applyCapture(byte fromRow, byte fromCol, byte toRow, byte toCol, byte captureValue,
            byte secondFromRow, byte secondFromCol, byte secondToRow, byte secondToCol, byte secondPieceValue,
            int sideToMove) {
        this.hideDialog();
        lastUpdateTime = System.currentTimeMillis() + elapsed * 1000;
        this.sideToMove = sideToMove;
        this.toggleFlipped();
        this.fromRow = fromRow;
        this.toRow = toRow;
        this.fromCol = (byte) (9 - fromCol);
        this.toCol = (byte) (9 - toCol);
        // Reading before clearing matters: clearing first would move an empty cell.
        byte piece = this.board[fromRow][9 - fromCol];
        this.board[fromRow][9 - fromCol] = EMPTY_CELL;
        this.board[this.toRow][this.toCol] = piece;
        // -1 means nothing is placed on the vacated origin.
        if (captureValue != -1) {
            this.setPendingPiece(captureValue);
        }

        // A secondFromRow of -1 means only one pair was sent.
        if (secondFromRow != -1) {
            this.toggleFlipped();
            this.fromRow = secondFromRow;
            this.toRow = secondToRow;
            this.fromCol = (byte) (9 - secondFromCol);
            this.toCol = (byte) (9 - secondToCol);
            byte secondPiece = this.board[secondFromRow][9 - secondFromCol];
            this.board[secondFromRow][9 - secondFromCol] = EMPTY_CELL;
            this.board[this.toRow][this.toCol] = secondPiece;
            if (secondPieceValue != -1) {
                this.setPendingPiece(secondPieceValue);
            }
        }

    }

    /**
     * During a game a press on the board area moves the cursor to the pressed cell without acting;
     * pointerReleased then confirms if the release hits the same cell. Presses below the board or
     * with a menu or dialog open go to GameTable.
     */
    public final void pointerPressed(int x, int y) {
        if (!canLeave) {
            super.pointerPressed(x, y);
        } else {
            if (activeMenu == null && DialogManager.currentDialog == null) {
                if (y <= Display2.screenHeight - Renderer.footerHeight) {
                    // Integer division truncates toward zero, so a press up to one cell left of
                    // boardX or above boardY still yields 0 and lands on an edge cell.
                    int col = (x - this.boardX) / this.cellSize;
                    int row = (y - this.boardY) / this.cellSize;
                    if (col >= 0 && col <= 8 && row <= 9 && row >= 0) {
                        this.moveToCol = col;
                        this.moveToRow = row;
                    }

                    // A press on the board area is consumed even when it falls outside the 9 by 10
                    // cells.
                    return;
                }
            }

            super.pointerPressed(x, y);
        }
    }

    /**
     * A release on the same cell as the press acts like the confirm item; a release elsewhere does
     * nothing, so a drag cancels the tap. Releases below the board or with a menu or dialog open
     * go to GameTable.
     */
    public final void pointerReleased(int x, int y) {
        if (!canLeave) {
            super.pointerReleased(x, y);
        } else if (activeMenu == null && DialogManager.currentDialog == null) {
            if (y <= Display2.screenHeight - Renderer.footerHeight) {
                // Releases are dropped while a move animates, as onCellTapped would ignore them
                // anyway.
                if (this.animating) {
                    return;
                }

                int col = (x - this.boardX) / this.cellSize;
                int row = (y - this.boardY) / this.cellSize;
                if (col >= 0 && col <= 8 && row <= 9 && row >= 0) {
                    if (col == this.moveToCol && row == this.moveToRow) {
                        this.onCellTapped(col, row);
                    }

                    return;
                }

                return;
            }

            super.pointerReleased(x, y);
        } else {
            super.pointerReleased(x, y);
        }
    }

    /**
     * Before a game it draws the bet line and the waiting players; during a game it draws the
     * grid, pieces and name labels. The countdown, gifts and GameTable content are drawn in both
     * cases.
     */
    public final void paintChildren() {
        if (!canLeave) {
            Display2.graphics.setClip(0, 0, Display2.screenWidth, Display2.screenHeight);
            // The clip is widened to the whole screen first so the centered text is not cut off.
            Resources.font.drawString(Display2.graphics,
                    StringTable.getVietnameseText(60) + Utils.formatGrouped(betMoney) + " "
                    + StringTable.getVietnameseText(395),
                    Display2.centerX, Display2.centerY - 15, 3);
            this.showOwnerMenu();
        } else {
            // Passes the grid size in pixels: eight cells between the outer vertical lines and
            // nine between the outer horizontal ones.
            this.drawBoardGrid(this.cellSize << 3, this.cellSize * 9);
            this.paintPieces();
            this.showGiftMenu();
        }

        long timeLeft;
        // Seconds left rounded up: 4500 ms remaining gives 4500 / 1000 + 1 = 5. It shows only
        // after startTimer and with more than one player seated.
        if (lastUpdateTime != 0L && (timeLeft = (lastUpdateTime - startTime) / 1000L + 1L) > 0L
                && this.timerActive && this.countActivePlayers() > 1) {
            GameTable.showMoneyPop(timeLeft);
        }

        paintGifts();
        super.paintChildren();
    }

    public final void onShowed() {
        super.onShowed();
        Resources.load();
    }

    /**
     * This unload pairs with the Resources.load calls in the constructor and in onShowed.
     */
    public final void onClosed() {
        super.onClosed();
        Resources.unload();
    }

    /**
     * Resets to the between-games state before GameTable handles the exit.
     */
    protected final void exitBoard(boolean force) {
        this.leaveWithMessage("");
        super.exitBoard(force);
    }

    /**
     * Records which offer or resign state the server reported; each state number goes to its own
     * field. Values other than 0, 1 and 2 are ignored.
     */
    public final void setOfferState(byte state) {
        switch (state) {
            case 0:
                this.resignState = state;
                return;
            case 1:
                this.drawOfferState = state;
                return;
            case 2:
                this.undoOfferState = state;
        }
    }

    /**
     * After GameTable stores the player list, finds the local user's entry so ownSeatIndex and
     * isWatching follow it.
     */
    public final void setPlayers(byte minPlayers, byte maxPlayers, int owner, int bet, Vector playerList, int limit) {
        super.setPlayers(minPlayers, maxPlayers, owner, bet, playerList, limit);

        // ownSeatIndex and isWatching change only when an entry's x matches MainMenu.currentUser.x.
        // Otherwise they keep their previous values.
        for (int i = 0; i < players.size(); ++i) {
            if (((Player2) players.elementAt(i)).playerId == MainMenu.currentUser.playerId) {
                this.ownSeatIndex = i;
                this.isWatching = false;
                break;
            }
        }

        // Game types 20 and 5 use two seats; countActivePlayers counts only that many entries.
        if (MainMenu.gameType == 20 || MainMenu.gameType == 5) {
            seatOrder = new int[2];
        }

        this.updateButtonState();
    }

    /**
     * Watchers' chat is not shown.
     */
    public final void onChat(String text) {
        if (!this.spectating) {
            super.onChat(text);
        }

    }

    /**
     * Shows a chat bubble unless the text is empty or the user is watching. The position depends
     * on sender and state: the local user's own messages use 8 before a game and 0 during one,
     * others use 10 and 2.
     */
    public final void onChat(int playerId, String text) {
        if (!text.equals("") && !this.spectating) {
            int position;
            if (MainMenu.currentUser.playerId == playerId) {
                if (!canLeave) {
                    position = 8;
                } else {
                    position = 0;
                }
            } else if (!canLeave) {
                position = 10;
            } else {
                position = 2;
            }

            SpeechBubble messageQueue;
            (messageQueue = new SpeechBubble()).setText3(text);
            messageQueue.showAt(40, position);
        }

    }

    protected final void onStand() {
        boolean wantsReady;
        // Without a seat (ownSeatIndex -1) nothing is sent. Becoming ready is refused when
        // money is below the bet, while dropping ready is always sent.
        if (this.ownSeatIndex < 0) {
            return;
        }
        // wantsReady is the opposite of the entry's current ready flag, so the call toggles it.
        if ((wantsReady = !((Player2) players.elementAt(this.ownSeatIndex)).ready) && MainMenu.currentUser.getMoney() < betMoney) {
            String message;
            Dialog.showTextOpt(message = StringTable.getVietnameseText(407), false);
        } else {
            ServerManager.sendFlag16(roomId, boardId, wantsReady);
        }

    }

    /**
     * Shows text in a bubble at a fixed position; static, so it needs no screen instance.
     */
    public static void showMessage(String text) {
        SpeechBubble messageQueue;
        (messageQueue = new SpeechBubble()).setText3(text);
        messageQueue.showAt(60, 4);
    }

    /**
     * Clears the seat of a player who left and moves ownership; if it was the local user, the
     * screen switches to watching.
     */
    public final void onPlayerLeft(int playerId, int newOwnerId) {
        if (MainMenu.currentUser.playerId == playerId) {
            this.leftSeat = true;
            this.spectating = true;
        }

        // Cleared so no stale right-hand command stays while seats change.
        rightCommand = null;

        // The entry is emptied in place, not removed, so other entries keep their indexes and
        // ownSeatIndex stays valid.
        for (int i = 0; i < players.size(); ++i) {
            Player2 player;
            if ((player = (Player2) players.elementAt(i)) != null && player.playerId != -1 && player.playerId == playerId) {
                player.playerId = -1;
                player.setName("");
                player.ready = false;
                break;
            }
        }

        this.setOwner(newOwnerId);
    }

    /**
     * Leaves game mode: canLeave false returns painting and input to the waiting view. Watchers
     * get close and start commands; seated users get whatever updateButtonState sets.
     */
    protected final void onSpectate() {
        CoTuongBoardScreen screen = this;
        canLeave = false;
        screen.canStart = false;
        if (screen.spectating) {
            screen.rightCommand = screen.closeButton;
            screen.leftCommand = screen.startButton;
        } else {
            screen.updateButtonState();
        }

        refreshGiftPositions();
    }

    public final void onSomeOneJoinBoard(int playerId, Player2 data) {
        this.addPlayer(playerId, data);
    }

    /**
     * If a game was running when someone left, it ends with a message before the seat is removed
     * and ownership updated.
     */
    public final void onSomeOneLeaveBoard(int playerId, int newOwnerId) {
        resetFocusBtReady();
        if (canLeave) {
            this.leaveWithMessage(StringTable.getVietnameseText(244));
        }

        this.removePlayer(playerId);
        this.setOwner(newOwnerId);
        // The new owner's right-hand command is cleared.
        if (MainMenu.currentUser.playerId == this.ownerId) {
            rightCommand = null;
        }

    }

    /**
     * When the local user's ready state changes, the current dialog closes first.
     */
    public final void onSomeOneReady(int playerId, boolean ready) {
        if (playerId == MainMenu.currentUser.playerId) {
            ((DialogManager) Display2.getCurrentScreen()).hideDialog();
        }

        this.setReady(playerId, ready);
        this.updateButtonState();
    }

    public final void setBetMoney(int betMoney) {
        super.setBetMoney(betMoney);
        rightCommand = null;
    }

    /**
     * Paints the waiting view's player list, skipping empty seats and walking the entries from
     * last to first.
     */
    private void showOwnerMenu() {
        int index = players.size();

        while (--index >= 0) {
            Player2 player;
            if ((player = (Player2) players.elementAt(index)) != null && player.playerId != -1) {
                // Players are drawn in position 2, except the entry matching MainMenu.currentUser.x
                // and, when spectating, the owner, which use position 0.
                if (MainMenu.currentUser.playerId != player.playerId && (!this.spectating || player.playerId != this.ownerId)) {
                    paintPlayersWait(canLeave, 2, player, 5, this.ownerId);
                } else {
                    paintPlayersWait(canLeave, 0, player, 5, this.ownerId);
                }
            }
        }

    }

    /**
     * Draws a label for each seated entry: the name and, in parentheses, the remaining turn time
     * for the player to move, then the entry's posY divided by 60 followed by p.
     */
    private void showGiftMenu() {
        for (int i = 0; i < players.size(); ++i) {
            Player2 player;
            if ((player = (Player2) players.elementAt(i)).playerId != -1) {
                // One buffer serves every entry; it is emptied and restarted with "(" each time.
                if (this.timerText == null) {
                    this.timerText = new StringBuffer("(");
                } else {
                    this.timerText.delete(0, this.timerText.length());
                    this.timerText.append("(");
                }

                if (player.playerId == this.sideToMove && lastUpdateTime != 0L) {
                    int secondsLeft;
                    // Above 60 seconds the time is shown as minutes and seconds: 75 seconds gives
                    // "1:15/", 45 gives "00:45/". posY 600 then adds "10p)".
                    if ((secondsLeft = (int) (lastUpdateTime - startTime) / 1000) > 60) {
                        this.timerText.append(secondsLeft / 60).append(":").append(secondsLeft % 60).append("/");
                    } else {
                        this.timerText.append("00:").append(secondsLeft).append("/");
                    }
                }

                this.timerText.append(player.posY / 60).append("p").append(")");
                // The first label goes at the top of the screen. The entry matching
                // MainMenu.currentUser.x, or the owner when spectating, is labelled at the bottom.
                if (MainMenu.currentUser.playerId != player.playerId && (!this.spectating || player.playerId != this.ownerId)) {
                    Resources.font.drawString(Display2.graphics, player.name + this.timerText, Display2.centerX, 0, 4 | 16);
                } else {
                    Resources.font.drawString(Display2.graphics, player.name + this.timerText, Display2.centerX,
                            Display2.screenHeight - Renderer.titleHeight - Resources.smallFont.getHeight() - 1, 4 | 16);
                }
            }
        }

    }

    /**
     * Returns the gift box's top-left pixel for a player, sized from image 505 plus 6 pixels of
     * padding. During a game the local user's box sits at the bottom above the footer and everyone
     * else's at the top, both left of center. Before a game they sit at the lower left and upper
     * right.
     */
    public final int[] getGiftLocation(int playerId) {
        int[] location = new int[2];
        Image giftImage;
        int boxWidth = (giftImage = Resources.getImage(505)).getWidth() + 6;
        int boxHeight = giftImage.getHeight() + 6;
        if (playerId == MainMenu.currentUser.playerId) {
            // With a 20-pixel image the box is 26 wide; on a 240-pixel screen with centerX 120 it
            // starts at 120 - 26 - 5 = 89.
            location[0] = canLeave ? Display2.centerX - boxWidth - 5 : Resources.helpIcon.getWidth() + 2;
            location[1] = canLeave ? Display2.screenHeight - boxHeight - Renderer.footerHeight + 3
                    : Display2.screenHeight - Renderer.footerHeight - 3 * Resources.font.getHeight() - boxHeight;
        } else {
            location[0] = canLeave ? Display2.centerX - boxWidth - 5
                    : Display2.screenWidth - Resources.helpIcon.getWidth() - boxWidth - 2;
            location[1] = canLeave ? 0 : 3 * Resources.font.getHeight();
        }

        return location;
    }

    /**
     * Draws four small L shapes around the intersection at x, y, one per quadrant, each set back
     * cellSize / 9 from the point with arms cellSize / 3 long.
     */
    private void drawCornerMarks(int x, int y) {
        int gap = this.cellSize / 9;
        int length = this.cellSize / 3;
        Display2.graphics.drawLine(x - gap, y - gap, x - gap, y - length);
        Display2.graphics.drawLine(x - gap, y - gap, x - length, y - gap);
        Display2.graphics.drawLine(x - gap, y + gap, x - length, y + gap);
        Display2.graphics.drawLine(x - gap, y + gap, x - gap, y + length);
        Display2.graphics.drawLine(x + gap, y - gap, x + gap, y - length);
        Display2.graphics.drawLine(x + gap, y - gap, x + length, y - gap);
        Display2.graphics.drawLine(x + gap, y + gap, x + length, y + gap);
        Display2.graphics.drawLine(x + gap, y + gap, x + gap, y + length);
    }

    /**
     * Right-hand half of drawCornerMarks, for points on the left edge of the grid.
     */
    private void drawRightCornerMarks(int x, int y) {
        int gap = this.cellSize / 9;
        int length = this.cellSize / 3;
        Display2.graphics.drawLine(x + gap, y - gap, x + gap, y - length);
        Display2.graphics.drawLine(x + gap, y - gap, x + length, y - gap);
        Display2.graphics.drawLine(x + gap, y + gap, x + length, y + gap);
        Display2.graphics.drawLine(x + gap, y + gap, x + gap, y + length);
    }

    /**
     * Left-hand half of drawCornerMarks, for points on the right edge of the grid.
     */
    private void drawLeftCornerMarks(int x, int y) {
        int gap = this.cellSize / 9;
        int length = this.cellSize / 3;
        Display2.graphics.drawLine(x - gap, y - gap, x - gap, y - length);
        Display2.graphics.drawLine(x - gap, y - gap, x - length, y - gap);
        Display2.graphics.drawLine(x - gap, y + gap, x - length, y + gap);
        Display2.graphics.drawLine(x - gap, y + gap, x - gap, y + length);
    }

    /**
     * Draws the board lines: an outer frame, 8 by 9 squares with the middle band left open, the
     * two palace diagonals, and corner marks at fixed intersections.
     */
    private void drawBoardGrid(int gridWidth, int gridHeight) {
        // margin + inset is about half a cell, so with cellSize 25 the lines start 8 + 4 = 12
        // pixels in and run near the cell centers used by the pieces.
        int margin = this.cellSize / 3;
        int inset = this.cellSize / 6;
        int square = gridWidth / 8;
        int left = this.boardX + margin + inset;
        int top = this.boardY + margin + inset;
        Display2.graphics.setColor(11303463);
        Display2.graphics.drawRect(this.boardX + margin, this.boardY + margin, gridWidth + margin, gridHeight + margin);

        int column;
        for (column = 0; column < 8; ++column) {
            for (int row = 0; row < 9; ++row) {
                // Band 4 is skipped, leaving the middle strip without inner vertical lines.
                if (row != 4) {
                    Display2.graphics.drawRect(left + column * square, top + row * square, square, square);
                }
            }
        }

        // Only the two outer verticals cross the open band.
        Display2.graphics.drawLine(left, top + square * 4, left, top + square * 5);
        Display2.graphics.drawLine(left + square * 8, top + square * 4, left + square * 8, top + square * 5);
        // The two crosses span squares 3 to 5 across: one over bands 0 to 2 at the top, one over
        // bands 7 to 9 at the bottom.
        Display2.graphics.drawLine(left + square * 3, top, left + square * 5, top + square * 2);
        Display2.graphics.drawLine(left + square * 3, top + square * 2, left + square * 5, top);
        Display2.graphics.drawLine(left + square * 3, top + square * 9, left + square * 5, top + square * 7);
        Display2.graphics.drawLine(left + square * 3, top + square * 7, left + square * 5, top + square * 9);
        this.drawCornerMarks(left + square * 1, top + square * 2);
        this.drawCornerMarks(left + square * 7, top + square * 2);
        this.drawCornerMarks(left + square * 2, top + square * 3);
        this.drawCornerMarks(left + square * 4, top + square * 3);
        this.drawCornerMarks(left + square * 6, top + square * 3);
        this.drawCornerMarks(left + square * 1, top + square * 7);
        this.drawCornerMarks(left + square * 7, top + square * 7);
        this.drawCornerMarks(left + square * 2, top + square * 6);
        this.drawCornerMarks(left + square * 4, top + square * 6);
        this.drawCornerMarks(left + square * 6, top + square * 6);
        // On the outer lines only the half facing into the board is drawn.
        this.drawRightCornerMarks(left, top + square * 3);
        this.drawRightCornerMarks(left, top + square * 6);
        this.drawLeftCornerMarks(left + square * 8, top + square * 3);
        this.drawLeftCornerMarks(left + square * 8, top + square * 6);
    }

    /**
     * Draws bracket corners inside the cell at x, y: each corner has two strokes a quarter cell
     * long, the far strokes starting at three quarters.
     */
    private void drawSquareFrame(int x, int y) {
        int marks = this.cellSize * 3 / 4;
        int edge = this.cellSize / 4;
        Display2.graphics.drawLine(x + 1, y + 2, x + edge + 1, y + 2);
        Display2.graphics.drawLine(x + 1, y + 2, x + 1, y + edge + 2);
        Display2.graphics.drawLine(x + marks, y + 2, x + this.cellSize, y + 2);
        Display2.graphics.drawLine(x + this.cellSize, y + 2, x + this.cellSize, y + edge + 2);
        Display2.graphics.drawLine(x + 1, y + marks - 1, x + 1, y + this.cellSize - 1);
        Display2.graphics.drawLine(x + 1, y + this.cellSize - 1, x + edge + 1, y + this.cellSize - 1);
        Display2.graphics.drawLine(x + marks, y + this.cellSize - 1, x + this.cellSize, y + this.cellSize - 1);
        Display2.graphics.drawLine(x + this.cellSize, y + this.cellSize - 1, x + this.cellSize, y + marks - 1);
    }

    /**
     * Draws every piece, then either advances and draws the animation or draws the cursor,
     * selection, legal-move dots and last-move highlight. Each call advances the animation one
     * step, so it only moves while the screen repaints.
     */
    private void paintPieces() {
        for (int row = 0; row < 9; ++row) {
            for (int col = 0; col < 10; ++col) {
                if (this.board[row][col] != EMPTY_CELL) {
                    // In game type 20 only pieces on flagged cells show their own frame; others
                    // show frame 14.
                    if (MainMenu.gameType == 20) {
                        int pieceType = this.board[row][col] % 10 - 1;
                        if (this.board[row][col] / 10 == 1 && this.crossedRiver[(byte) (row * 10 + col)]) {
                            this.pieceSprites.drawFrame(pieceType, this.boardX + row * this.cellSize,
                                    this.boardY + col * this.cellSize, 0, Display2.graphics);
                        } else if (this.board[row][col] / 10 == 2 && this.crossedRiver[(byte) (row * 10 + col)]) {
                            this.pieceSprites.drawFrame(pieceType + 7, this.boardX + row * this.cellSize,
                                    this.boardY + col * this.cellSize, 0, Display2.graphics);
                        } else {
                            this.pieceSprites.drawFrame(14, this.boardX + row * this.cellSize,
                                    this.boardY + col * this.cellSize, 0, Display2.graphics);
                        }
                    } else {
                        int pieceType = this.board[row][col] % 10 - 1;
                        if (this.board[row][col] / 10 == 1) {
                            this.pieceSprites.drawFrame(pieceType, this.boardX + row * this.cellSize,
                                    this.boardY + col * this.cellSize, 0, Display2.graphics);
                        } else if (this.board[row][col] / 10 == 2) {
                            this.pieceSprites.drawFrame(pieceType + 7, this.boardX + row * this.cellSize,
                                    this.boardY + col * this.cellSize, 0, Display2.graphics);
                        }
                    }
                }
            }
        }

        if (this.animating) {
            // Every piece except the knight slides on both axes at animStep per paint, clamped so
            // it stops exactly on the target.
            switch (this.animValue % 10) {
                case PIECE_KING:
                case PIECE_MANDARIN:
                case PIECE_ELEPHANT:
                case PIECE_CHARIOT:
                case PIECE_CANNON:
                case PIECE_PAWN: {
                    // With animStep 6, animX 100 and targetX 110, one paint gives 106 and the next
                    // clamps to 110.
                    if (this.animX < this.targetX) {
                        if (this.animX + this.animStep < this.targetX) {
                            this.animX += this.animStep;
                        } else {
                            this.animX = this.targetX;
                        }
                    } else if (this.animX > this.targetX) {
                        if (this.animX - this.animStep > this.targetX) {
                            this.animX -= this.animStep;
                        } else {
                            this.animX = this.targetX;
                        }
                    } else {
                        this.animX = this.targetX;
                    }

                    if (this.animY < this.targetY) {
                        if (this.animY + this.animStep < this.targetY) {
                            this.animY += this.animStep;
                        } else {
                            this.animY = this.targetY;
                        }
                    } else if (this.animY > this.targetY) {
                        if (this.animY - this.animStep > this.targetY) {
                            this.animY -= this.animStep;
                        } else {
                            this.animY = this.targetY;
                        }
                    } else {
                        this.animY = this.targetY;
                    }
                    break;
                }
                case PIECE_KNIGHT:
                    // the knight moves at half speed along its shorter leg
                    if (Math.abs(this.fromCol - this.toCol) > Math.abs(this.fromRow - this.toRow)) {
                        if (this.animX + (this.animStep >> 1) < this.targetX) {
                            this.animX += this.animStep >> 1;
                        } else if (this.animX - (this.animStep >> 1) > this.targetX) {
                            this.animX -= this.animStep >> 1;
                        } else {
                            this.animX = this.targetX;
                        }

                        if (this.animY + this.animStep < this.targetY) {
                            this.animY += this.animStep;
                        } else if (this.animY - this.animStep > this.targetY) {
                            this.animY -= this.animStep;
                        } else {
                            this.animY = this.targetY;
                        }
                    } else {
                        if (this.animX + this.animStep < this.targetX) {
                            this.animX += this.animStep;
                        } else if (this.animX - this.animStep > this.targetX) {
                            this.animX -= this.animStep;
                        } else {
                            this.animX = this.targetX;
                        }

                        if (this.animY + (this.animStep >> 1) < this.targetY) {
                            this.animY += this.animStep >> 1;
                        } else if (this.animY - (this.animStep >> 1) > this.targetY) {
                            this.animY -= this.animStep >> 1;
                        } else {
                            this.animY = this.targetY;
                        }
                    }
            }

            // On landing the value is written to the destination, overwriting any piece there, and
            // the animation ends.
            if (this.animX == this.targetX && this.targetY == this.animY) {
                this.board[this.toRow][this.toCol] = this.animValue;
                this.animating = false;
                this.animValue = EMPTY_CELL;
                this.animPiece = -1;
                // In game type 20 the destination cell is flagged, so the piece is then drawn with
                // its own frame.
                if (20 == MainMenu.gameType) {
                    this.crossedRiver[(byte) (this.toRow * 10 + this.toCol)] = true;
                }
            }

            // After landing animPiece is -1, so the sprite is not drawn twice; the board loop
            // shows the landed piece from the next paint on.
            if (this.animPiece != -1) {
                this.pieceSprites.drawFrame(this.animPiece, this.animX, this.animY, 0, Display2.graphics);
                Display2.graphics.drawImage(this.selectionMarker, this.animX, this.animY, 0);
            }
        } else {
            if (this.pieceSelected) {
                // Clearing toRow removes the last-move highlight once the user starts choosing.
                this.toRow = -1;
                this.paintCursor((short) 2, this.selectedRow, this.selectedCol);
                // paintCursor takes the first index first, matching moveToCol.
                this.paintCursor((short) 0, this.moveToCol, this.moveToRow);

                for (int row = 0; row < 9; ++row) {
                    for (int col = 0; col < 10; ++col) {
                        if (this.moveTargets[row][col] == 1) {
                            this.paintCursor((short) 4, row, col);
                        }
                    }
                }
            } else {
                this.paintCursor((short) 1, this.moveToCol, this.moveToRow);
            }

            // Only while no piece is selected: red-style frame on the destination, the other frame
            // on the origin.
            if (this.toRow != -1) {
                this.paintCursor((short) 2, this.toRow, this.toCol);
                this.paintCursor((short) 3, this.fromRow, this.fromCol);
            }

        }
    }

    /**
     * Draws one of five cursor styles at a cell, with x as the first index and y as the second: 0
     * static arrow, 1 bobbing arrow, 2 and 3 colored frames, 4 translucent dot.
     */
    private void paintCursor(short style, int x, int y) {
        int cellX = this.boardX + x * this.cellSize;
        int cellY = this.boardY + y * this.cellSize;
        switch (style) {
            case 0:
                // Anchor 20 is Graphics.TOP | Graphics.LEFT.
                Display2.graphics.drawImage(Resources.cursorImage, cellX + this.cellSize / 2 - 3, cellY + this.cellSize / 2,
                        20);
                break;
            case 1:
                // The arrow sits 3 pixels lower for three paints out of every six, giving a bob.
                this.cursorBlink = (short) ((this.cursorBlink + 1) % 6);
                if (this.cursorBlink < 3) {
                    Display2.graphics.drawImage(Resources.cursorImage, cellX + this.cellSize / 2 - 6,
                            cellY + this.cellSize / 2, 20);
                } else {
                    Display2.graphics.drawImage(Resources.cursorImage, cellX + this.cellSize / 2 - 6,
                            cellY + this.cellSize / 2 + 3, 20);
                }
                break;
            case 2:
                Display2.graphics.setColor(13369395);
                this.drawSquareFrame(cellX, cellY);
                break;
            case 3:
                Display2.graphics.setColor(65280);
                this.drawSquareFrame(cellX, cellY);
                break;
            case 4:
                // Built once; cellSize never changes after the constructor, so the cached dot
                // keeps the right size.
                if (this.dotImage == null) {
                    int dotWidth = this.cellSize >> 1;
                    int dotHeight = this.cellSize >> 1;
                    int selectedColor = 65280;
                    int alpha = 50;
                    int height = dotHeight;
                    int width = dotWidth;
                    Image dot;
                    Graphics graphics;
                    (graphics = (dot = Image.createImage(dotWidth, height)).getGraphics()).setColor(selectedColor);
                    graphics.fillArc(0, 0, width, height, 0, 360);
                    int[] pixels = Display2.getPixels(dot);

                    for (int i = 0; i < pixels.length; ++i) {
                        // A new mutable image starts opaque white, which reads as -1; masking with
                        // 16777215 removes the alpha so the background becomes transparent.
                        if (pixels[i] == -1) {
                            pixels[i] &= 16777215;
                        }
                    }

                    // make the opaque pixels translucent
                    for (int i = 0; i < pixels.length; ++i) {
                        // Every still-opaque pixel, the filled circle, gets alpha 50 out of 255.
                        if (pixels[i] >>> 24 == 255) {
                            pixels[i] = pixels[i] & 16777215 | alpha << 24;
                        }
                    }

                    this.dotImage = Image.createRGBImage(pixels, width, height, true);
                }

                // Anchor 3 is Graphics.HCENTER | Graphics.VCENTER, centering the dot in the cell.
                Display2.graphics.drawImage(this.dotImage, cellX + this.cellSize / 2, cellY + 1 + this.cellSize / 2, 3);
        }

    }

    /**
     * Switches between 0 and 1; applyMove and applyCapture call it once per move.
     */
    private void toggleFlipped() {
        this.flipped = 1 - this.flipped;
    }

    /**
     * Fills moveTargets for the piece at row, col, the first and second index. It assumes the
     * mover's pieces start at the bottom: palace rows are second index 7 to 9 and the own half 5
     * to 9. A candidate is marked only if canMoveTo allows the cell and wouldBeInCheck reports no
     * attacked king after it.
     */
    private void computeMoves(int row, int col) {
        // Cleared first so marks from a previously selected piece do not survive.
        this.clearMoveTargets();
        int side = this.flipped;
        switch (this.board[row][col] % 10) {
            // The king moves one step and stays inside first index 3 to 5 and second index 7 to 9.
            case PIECE_KING: {
                if (row - 1 >= 3 && col <= 9 && this.canMoveTo(side, row - 1, col, false)
                        && !this.wouldBeInCheck(side, row, col, row - 1, col, this.board[row][col])) {
                    this.moveTargets[row - 1][col] = 1;
                }

                if (row + 1 <= 5 && col <= 9 && this.canMoveTo(side, row + 1, col, false)
                        && !this.wouldBeInCheck(side, row, col, row + 1, col, this.board[row][col])) {
                    this.moveTargets[row + 1][col] = 1;
                }

                if (col - 1 >= 7 && row >= 3 && row <= 5 && this.canMoveTo(side, row, col - 1, false)
                        && !this.wouldBeInCheck(side, row, col, row, col - 1, this.board[row][col])) {
                    this.moveTargets[row][col - 1] = 1;
                }

                if (col + 1 <= 9 && row >= 3 && row <= 5 && this.canMoveTo(side, row, col + 1, false)
                        && !this.wouldBeInCheck(side, row, col, row, col + 1, this.board[row][col])) {
                    this.moveTargets[row][col + 1] = 1;
                }
                break;
            }
            // Diagonal steps. Game type 5 keeps the destination in the palace, first index 3 to 5
            // and second 7 to 9. In game type 20 the two moves toward a higher second index need
            // only a cell on the board. Bounds come before canMoveTo in each condition so the
            // array is never read outside 9 by 10.
            case PIECE_MANDARIN: {
                int nextRow = row + 1;
                int prevRow = row - 1;
                int nextCol = col + 1;
                int prevCol = col - 1;
                if ((nextRow >= 3 && nextRow <= 5 && nextCol >= 7 && nextCol <= 9 && MainMenu.gameType == 5
                        || isOnBoard(nextRow, nextCol) && MainMenu.gameType == 20)
                        && this.canMoveTo(side, nextRow, nextCol, false)
                        && !this.wouldBeInCheck(side, row, col, nextRow, nextCol, this.board[row][col])) {
                    this.moveTargets[nextRow][nextCol] = 1;
                }

                if ((prevRow >= 3 && prevRow <= 5 && nextCol >= 7 && nextCol <= 9 && MainMenu.gameType == 5
                        || isOnBoard(prevRow, nextCol) && MainMenu.gameType == 20)
                        && this.canMoveTo(side, prevRow, nextCol, false)
                        && !this.wouldBeInCheck(side, row, col, prevRow, nextCol, this.board[row][col])) {
                    this.moveTargets[prevRow][nextCol] = 1;
                }

                // mode 20: a flagged piece may leave the palace, an unflagged one may not
                if ((nextRow >= 3 && nextRow <= 5 && prevCol >= 7 && prevCol <= 9 && MainMenu.gameType == 5
                        || MainMenu.gameType == 20 && (this.crossedRiver[(byte) (row * 10 + col)]
                                ? isOnBoard(nextRow, prevCol)
                                : nextRow >= 3 && nextRow <= 5 && prevCol >= 7 && prevCol <= 9))
                        && this.canMoveTo(side, nextRow, prevCol, false)
                        && !this.wouldBeInCheck(side, row, col, nextRow, prevCol, this.board[row][col])) {
                    this.moveTargets[nextRow][prevCol] = 1;
                }

                if ((prevRow >= 3 && prevRow <= 5 && prevCol >= 7 && prevCol <= 9 && MainMenu.gameType == 5
                        || MainMenu.gameType == 20 && (this.crossedRiver[(byte) (row * 10 + col)]
                                ? isOnBoard(prevRow, prevCol)
                                : prevRow >= 3 && prevRow <= 5 && prevCol >= 7 && prevCol <= 9))
                        && this.canMoveTo(side, prevRow, prevCol, false)
                        && !this.wouldBeInCheck(side, row, col, prevRow, prevCol, this.board[row][col])) {
                    this.moveTargets[prevRow][prevCol] = 1;
                }
                break;
            }
            // Two-step diagonals whose midpoint, the eye, must be empty. Game type 5 keeps the
            // destination on the own half, second index 5 to 9; game type 20 allows any cell on
            // the board.
            case PIECE_ELEPHANT: {
                int nextRow = row + 2;
                int prevRow = row - 2;
                int nextCol = col + 2;
                int prevCol = col - 2;
                if ((nextRow >= 0 && nextRow <= 8 && nextCol >= 5 && nextCol <= 9 && MainMenu.gameType == 5
                        || isOnBoard(nextRow, nextCol) && MainMenu.gameType == 20)
                        && isOnBoard(nextRow - 1, nextCol - 1) && this.pieceAt(nextRow - 1, nextCol - 1) == 0
                        && this.canMoveTo(side, nextRow, nextCol, false)
                        && !this.wouldBeInCheck(side, row, col, nextRow, nextCol, this.board[row][col])) {
                    this.moveTargets[nextRow][nextCol] = 1;
                }

                if ((prevRow >= 0 && prevRow <= 8 && nextCol >= 5 && nextCol <= 9 && MainMenu.gameType == 5
                        || isOnBoard(prevRow, nextCol) && MainMenu.gameType == 20)
                        && isOnBoard(prevRow + 1, nextCol - 1) && this.pieceAt(prevRow + 1, nextCol - 1) == 0
                        && this.canMoveTo(side, prevRow, nextCol, false)
                        && !this.wouldBeInCheck(side, row, col, prevRow, nextCol, this.board[row][col])) {
                    this.moveTargets[prevRow][nextCol] = 1;
                }

                if ((nextRow >= 0 && nextRow <= 8 && prevCol >= 5 && prevCol <= 9 && MainMenu.gameType == 5
                        || isOnBoard(nextRow, prevCol) && MainMenu.gameType == 20)
                        && isOnBoard(nextRow - 1, prevCol + 1) && this.pieceAt(nextRow - 1, prevCol + 1) == 0
                        && this.canMoveTo(side, nextRow, prevCol, false)
                        && !this.wouldBeInCheck(side, row, col, nextRow, prevCol, this.board[row][col])) {
                    this.moveTargets[nextRow][prevCol] = 1;
                }

                if ((prevRow >= 0 && prevRow <= 8 && prevCol >= 5 && prevCol <= 9 && MainMenu.gameType == 5
                        || isOnBoard(prevRow, prevCol) && MainMenu.gameType == 20)
                        && isOnBoard(prevRow + 1, prevCol + 1) && this.pieceAt(prevRow + 1, prevCol + 1) == 0
                        && this.canMoveTo(side, prevRow, prevCol, false)
                        && !this.wouldBeInCheck(side, row, col, prevRow, prevCol, this.board[row][col])) {
                    this.moveTargets[prevRow][prevCol] = 1;
                }
                break;
            }
            // Each jump is blocked by the cell one step along its longer leg: the jump to row + 1,
            // col + 2 needs row, col + 1 empty. Only the destination is bounds-checked, since the
            // leg cell always lies between it and the start.
            case PIECE_KNIGHT: {
                if (isOnBoard(row + 1, col + 2) && this.pieceAt(row, col + 1) == 0
                        && this.canMoveTo(side, row + 1, col + 2, false)
                        && !this.wouldBeInCheck(side, row, col, row + 1, col + 2, this.board[row][col])) {
                    this.moveTargets[row + 1][col + 2] = 1;
                }

                if (isOnBoard(row + 2, col + 1) && this.pieceAt(row + 1, col) == 0
                        && this.canMoveTo(side, row + 2, col + 1, false)
                        && !this.wouldBeInCheck(side, row, col, row + 2, col + 1, this.board[row][col])) {
                    this.moveTargets[row + 2][col + 1] = 1;
                }

                if (isOnBoard(row + 1, col - 2) && this.pieceAt(row, col - 1) == 0
                        && this.canMoveTo(side, row + 1, col - 2, false)
                        && !this.wouldBeInCheck(side, row, col, row + 1, col - 2, this.board[row][col])) {
                    this.moveTargets[row + 1][col - 2] = 1;
                }

                if (isOnBoard(row + 2, col - 1) && this.pieceAt(row + 1, col) == 0
                        && this.canMoveTo(side, row + 2, col - 1, false)
                        && !this.wouldBeInCheck(side, row, col, row + 2, col - 1, this.board[row][col])) {
                    this.moveTargets[row + 2][col - 1] = 1;
                }

                if (isOnBoard(row - 1, col + 2) && this.pieceAt(row, col + 1) == 0
                        && this.canMoveTo(side, row - 1, col + 2, false)
                        && !this.wouldBeInCheck(side, row, col, row - 1, col + 2, this.board[row][col])) {
                    this.moveTargets[row - 1][col + 2] = 1;
                }

                if (isOnBoard(row - 2, col + 1) && this.pieceAt(row - 1, col) == 0
                        && this.canMoveTo(side, row - 2, col + 1, false)
                        && !this.wouldBeInCheck(side, row, col, row - 2, col + 1, this.board[row][col])) {
                    this.moveTargets[row - 2][col + 1] = 1;
                }

                if (isOnBoard(row - 1, col - 2) && this.pieceAt(row, col - 1) == 0
                        && this.canMoveTo(side, row - 1, col - 2, false)
                        && !this.wouldBeInCheck(side, row, col, row - 1, col - 2, this.board[row][col])) {
                    this.moveTargets[row - 1][col - 2] = 1;
                }

                if (isOnBoard(row - 2, col - 1) && this.pieceAt(row - 1, col) == 0
                        && this.canMoveTo(side, row - 2, col - 1, false)
                        && !this.wouldBeInCheck(side, row, col, row - 2, col - 1, this.board[row][col])) {
                    this.moveTargets[row - 2][col - 1] = 1;
                }
                break;
            }
            // Slides in four directions. Empty cells are added unless the move would leave a king
            // attacked; the first occupied cell ends the ray and is added only if canMoveTo allows
            // capturing it. A chariot at first index 4 with a piece at 1 reaches 3 and 2, then
            // tests 1.
            case PIECE_CHARIOT: {
                int step = row;

                while (step > 0) {
                    if (this.board[step - 1][col] == 0) {
                        if (!this.wouldBeInCheck(side, row, col, step - 1, col, this.board[row][col])) {
                            this.moveTargets[step - 1][col] = 1;
                        }

                        --step;
                    } else {
                        if (this.canMoveTo(side, step - 1, col, false)
                                && !this.wouldBeInCheck(side, row, col, step - 1, col, this.board[row][col])) {
                            this.moveTargets[step - 1][col] = 1;
                        }

                        step = 0;
                    }
                }

                for (step = row; step < 8; ++step) {
                    if (this.board[step + 1][col] == 0) {
                        if (!this.wouldBeInCheck(side, row, col, step + 1, col, this.board[row][col])) {
                            this.moveTargets[step + 1][col] = 1;
                        }
                    } else {
                        if (this.canMoveTo(side, step + 1, col, false)
                                && !this.wouldBeInCheck(side, row, col, step + 1, col, this.board[row][col])) {
                            this.moveTargets[step + 1][col] = 1;
                        }
                        break;
                    }
                }

                for (step = col; step > 0; --step) {
                    if (this.board[row][step - 1] == 0) {
                        if (!this.wouldBeInCheck(side, row, col, row, step - 1, this.board[row][col])) {
                            this.moveTargets[row][step - 1] = 1;
                        }
                    } else {
                        if (this.canMoveTo(side, row, step - 1, false)
                                && !this.wouldBeInCheck(side, row, col, row, step - 1, this.board[row][col])) {
                            this.moveTargets[row][step - 1] = 1;
                        }
                        break;
                    }
                }

                for (step = col; step < 9; ++step) {
                    if (this.board[row][step + 1] == 0) {
                        if (!this.wouldBeInCheck(side, row, col, row, step + 1, this.board[row][col])) {
                            this.moveTargets[row][step + 1] = 1;
                        }
                    } else {
                        if (this.canMoveTo(side, row, step + 1, false)
                                && !this.wouldBeInCheck(side, row, col, row, step + 1, this.board[row][col])) {
                            this.moveTargets[row][step + 1] = 1;
                        }
                        break;
                    }
                }
                break;
            }
            // Moves like the chariot over empty cells but captures only by jumping. At the first
            // occupied cell, the screen, it scans onward for the next occupied cell and marks it
            // if capturable.
            case PIECE_CANNON: {
                int step = row;

                while (step > 0) {
                    if (this.board[step - 1][col] == 0) {
                        if (!this.wouldBeInCheck(side, row, col, step - 1, col, this.board[row][col])) {
                            this.moveTargets[step - 1][col] = 1;
                        }

                        --step;
                    } else {
                        // jump over the screen piece and capture the next one
                        int target = step - 2;

                        while (target >= 0) {
                            if (this.board[target][col] == 0) {
                                --target;
                            } else {
                                if (this.canMoveTo(side, target, col, false)
                                        && !this.wouldBeInCheck(side, row, col, target, col, this.board[row][col])) {
                                    this.moveTargets[target][col] = 1;
                                }
                                break;
                            }
                        }
                        break;
                    }
                }

                for (step = row; step < 8; ++step) {
                    if (this.board[step + 1][col] == 0) {
                        if (!this.wouldBeInCheck(side, row, col, step + 1, col, this.board[row][col])) {
                            this.moveTargets[step + 1][col] = 1;
                        }
                    } else {
                        int target = step + 2;

                        while (target <= 8) {
                            if (this.board[target][col] == 0) {
                                ++target;
                            } else {
                                if (this.canMoveTo(side, target, col, false)
                                        && !this.wouldBeInCheck(side, row, col, target, col, this.board[row][col])) {
                                    this.moveTargets[target][col] = 1;
                                }
                                break;
                            }
                        }
                        break;
                    }
                }

                for (step = col; step > 0; --step) {
                    if (this.board[row][step - 1] == 0) {
                        if (!this.wouldBeInCheck(side, row, col, row, step - 1, this.board[row][col])) {
                            this.moveTargets[row][step - 1] = 1;
                        }
                    } else {
                        int target = step - 2;

                        while (target >= 0) {
                            if (this.board[row][target] == 0) {
                                --target;
                            } else {
                                if (this.canMoveTo(side, row, target, false)
                                        && !this.wouldBeInCheck(side, row, col, row, target, this.board[row][col])) {
                                    this.moveTargets[row][target] = 1;
                                }
                                break;
                            }
                        }
                        break;
                    }
                }

                for (step = col; step < 9; ++step) {
                    if (this.board[row][step + 1] == 0) {
                        if (!this.wouldBeInCheck(side, row, col, row, step + 1, this.board[row][col])) {
                            this.moveTargets[row][step + 1] = 1;
                        }
                    } else {
                        int target = step + 2;

                        while (target <= 9) {
                            if (this.board[row][target] == 0) {
                                ++target;
                            } else {
                                if (this.canMoveTo(side, row, target, false)
                                        && !this.wouldBeInCheck(side, row, col, row, target, this.board[row][col])) {
                                    this.moveTargets[row][target] = 1;
                                }
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
            // Forward means a lower second index. Sideways steps along the first index are allowed
            // only at second index 0 to 4, beyond the middle band. No backward move is generated.
            case PIECE_PAWN: {
                if (col > 0 && this.canMoveTo(side, row, col - 1, false)
                        && !this.wouldBeInCheck(side, row, col, row, col - 1, this.board[row][col])) {
                    this.moveTargets[row][col - 1] = 1;
                }

                if (col >= 0 && col <= 4 && row >= 0 && row < 8
                        && this.canMoveTo(side, row + 1, col, false)
                        && !this.wouldBeInCheck(side, row, col, row + 1, col, this.board[row][col])) {
                    this.moveTargets[row + 1][col] = 1;
                }

                if (col >= 0 && col <= 4 && row > 0 && row <= 8
                        && this.canMoveTo(side, row - 1, col, false)
                        && !this.wouldBeInCheck(side, row, col, row - 1, col, this.board[row][col])) {
                    this.moveTargets[row - 1][col] = 1;
                }
                break;
            }
            default:
                break;
        }

        // Recorded even when no target was found; onCellTapped sends this cell as the move's
        // origin.
        this.selectedRow = row;
        this.selectedCol = col;
    }

    /**
     * Handles a tap or confirm on a cell, with col as the first index and row as the second. With
     * nothing selected, an own piece becomes selected. With a selection, an own piece reselects; a
     * marked cursor cell sends the move and clears the selection; any other cell keeps the
     * selection.
     */
    private void onCellTapped(int col, int row) {
        if (!this.animating) {
            if (!this.pieceSelected) {
                if (this.flipped == 0) {
                    // The parameter named col is the first board index and row is the second. A
                    // piece can be selected only when sideToMove matches MainMenu.currentUser.x, and
                    // only if its tens digit matches the side that flipped names: 1 when flipped
                    // is 0, 2 when it is 1.
                    if (this.sideToMove == MainMenu.currentUser.playerId && this.board[col][row] / 10 == 1) {
                        this.selectedPiece = this.board[col][row];
                        if (this.selectedPiece != EMPTY_CELL) {
                            this.pieceSelected = true;
                            this.computeMoves(col, row);
                            return;
                        }
                    }
                } else if (this.sideToMove == MainMenu.currentUser.playerId && this.board[col][row] / 10 == 2) {
                    this.selectedPiece = this.board[col][row];
                    if (this.selectedPiece != EMPTY_CELL) {
                        this.pieceSelected = true;
                        this.computeMoves(col, row);
                        return;
                    }
                }
            } else {
                // Tapping another own piece switches the selection without sending anything.
                if (this.flipped == 0) {
                    if (this.sideToMove == MainMenu.currentUser.playerId && this.board[col][row] / 10 == 1) {
                        this.selectedPiece = this.board[col][row];
                        this.computeMoves(col, row);
                        return;
                    }
                } else if (this.sideToMove == MainMenu.currentUser.playerId && this.board[col][row] / 10 == 2) {
                    this.selectedPiece = this.board[col][row];
                    this.computeMoves(col, row);
                    return;
                }

                // The destination is read from the cursor, which both callers have just set to the
                // tapped cell.
                if (this.moveTargets[this.moveToCol][this.moveToRow] != 1) {
                    // The cursor is on the cell last rejected by wouldBeInCheck, so a message is
                    // shown.
                    if (this.moveToCol == this.hintRow && this.moveToRow == this.hintCol) {
                        showMessage(StringTable.getVietnameseText(2));
                    }

                    return;
                }

                this.pieceSelected = false;
                this.clearMoveTargets();
                // The second index is mirrored for the server: from (1, 7) to (2, 5) is sent as 1,
                // 2, 2, 4. The board is not changed here; it waits for applyMove.
                ServerManager.sendBoardMove((byte) 25, roomId, boardId, (byte) this.selectedRow,
                        (byte) (9 - this.selectedCol), (byte) this.moveToCol, (byte) (9 - this.moveToRow));
            }
        }
    }

    /**
     * Says whether the cell at x, y can be entered by side. Empty cells always pass. With
     * attacking false, side 1 may take values 10 to 20 and side 0 values above 20; attacking true
     * swaps that. wouldBeInCheck uses true because it checks the opponent's reach against the
     * mover's pieces.
     */
    private boolean canMoveTo(int side, int x, int y, boolean attacking) {
        if (this.board[x][y] == EMPTY_CELL) {
            return true;
        } else if (this.board[x][y] >= 10 && this.board[x][y] <= 20 && (!attacking ? side == 1 : side == 0)) {
            return true;
        } else {
            return this.board[x][y] > 20 && (!attacking ? side == 0 : side == 1);
        }
    }

    /**
     * True only for first index 0 to 8 and second index 0 to 9.
     */
    private static boolean isOnBoard(int x, int y) {
        if (x < 0) {
            return false;
        } else if (x > 8) {
            return false;
        } else if (y < 0) {
            return false;
        } else {
            return y <= 9;
        }
    }

    private int pieceAt(int x, int y) {
        return this.board[x][y];
    }

    private int tempPieceAt(int x, int y) {
        return this.tempBoard[x][y];
    }

    // Plays the move on a copy of the board and reports whether a king is then attacked.
    private boolean wouldBeInCheck(int side, int fromRow, int fromCol, int toRow, int toCol, byte piece) {
        // Zeroing attackMap matters, since cells marked on an earlier call would otherwise still
        // count as attacked.
        int row;
        int col;
        for (row = 0; row < 9; ++row) {
            for (col = 0; col < 10; ++col) {
                this.tempBoard[row][col] = 0;
                this.attackMap[row][col] = 0;
            }
        }

        for (row = 0; row < 9; ++row) {
            System.arraycopy(this.board[row], 0, this.tempBoard[row], 0, 10);
        }

        // The candidate move: origin emptied, destination overwritten, so a captured piece no
        // longer attacks.
        this.tempBoard[fromRow][fromCol] = 0;
        this.tempBoard[toRow][toCol] = piece;

        // For side 0 this picks values above 20 and for side 1 values 10 to 20, the opponent of
        // the mover that computeMoves passes in.
        for (row = 0; row < 9; ++row) {
            for (col = 0; col < 10; ++col) {
                if (this.tempBoard[row][col] >= 10 && this.tempBoard[row][col] <= 20 && side == 1
                        || this.tempBoard[row][col] > 20 && side == 0) {
                    switch (this.tempBoard[row][col] % 10) {
                        case PIECE_KING: {
                            // kings facing each other on an open line
                            for (int next = col + 1; next < 10; ++next) {
                                // Only cells with a higher second index are scanned, toward the
                                // mover's king at the bottom; a king there with no piece between
                                // is marked attacked.
                                if (this.tempBoard[row][next] % 10 == 1) {
                                    int blockers = 0;
                                    for (int between = next - 1; between > col; --between) {
                                        if (this.tempBoard[row][between] != 0) {
                                            ++blockers;
                                        }
                                    }

                                    if (blockers == 0) {
                                        this.attackMap[row][next] = 1;
                                    }
                                }
                            }
                            break;
                        }
                        // The opponent's palace is second index 0 to 2 in game type 5; game type
                        // 20 again needs only a cell on the board.
                        case PIECE_MANDARIN: {
                            int nextRow = row + 1;
                            int prevRow = row - 1;
                            int nextCol = col + 1;
                            int prevCol = col - 1;
                            if ((nextRow >= 3 && nextRow <= 5 && nextCol >= 0 && nextCol <= 2 && MainMenu.gameType == 5
                                    || isOnBoard(nextRow, nextCol) && MainMenu.gameType == 20)
                                    && this.canMoveTo(side, nextRow, nextCol, true)) {
                                this.attackMap[nextRow][nextCol] = 1;
                            }

                            if ((prevRow >= 3 && prevRow <= 5 && nextCol >= 0 && nextCol <= 2 && MainMenu.gameType == 5
                                    || isOnBoard(prevRow, nextCol) && MainMenu.gameType == 20)
                                    && this.canMoveTo(side, prevRow, nextCol, true)) {
                                this.attackMap[prevRow][nextCol] = 1;
                            }

                            if ((nextRow >= 3 && nextRow <= 5 && prevCol >= 0 && prevCol <= 2 && MainMenu.gameType == 5
                                    || isOnBoard(nextRow, prevCol) && MainMenu.gameType == 20)
                                    && this.canMoveTo(side, nextRow, prevCol, true)) {
                                this.attackMap[nextRow][prevCol] = 1;
                            }

                            if ((prevRow >= 3 && prevRow <= 5 && prevCol >= 0 && prevCol <= 2 && MainMenu.gameType == 5
                                    || isOnBoard(prevRow, prevCol) && MainMenu.gameType == 20)
                                    && this.canMoveTo(side, prevRow, prevCol, true)) {
                                this.attackMap[prevRow][prevCol] = 1;
                            }
                            break;
                        }
                        // The opponent's own half is second index 0 to 4 in game type 5.
                        case PIECE_ELEPHANT: {
                            int nextRow = row + 2;
                            int prevRow = row - 2;
                            int nextCol = col + 2;
                            int prevCol = col - 2;
                            if ((nextRow >= 0 && nextRow <= 8 && nextCol >= 0 && nextCol <= 4 && MainMenu.gameType == 5
                                    || isOnBoard(nextRow, nextCol) && MainMenu.gameType == 20)
                                    && isOnBoard(nextRow - 1, nextCol - 1)
                                    && this.tempPieceAt(nextRow - 1, nextCol - 1) == 0
                                    && this.canMoveTo(side, nextRow, nextCol, true)) {
                                this.attackMap[nextRow][nextCol] = 1;
                            }

                            if ((prevRow >= 0 && prevRow <= 8 && nextCol >= 0 && nextCol <= 4 && MainMenu.gameType == 5
                                    || isOnBoard(prevRow, nextCol) && MainMenu.gameType == 20)
                                    && isOnBoard(prevRow + 1, nextCol - 1)
                                    && this.tempPieceAt(prevRow + 1, nextCol - 1) == 0
                                    && this.canMoveTo(side, prevRow, nextCol, true)) {
                                this.attackMap[prevRow][nextCol] = 1;
                            }

                            if ((nextRow >= 0 && nextRow <= 8 && prevCol >= 0 && prevCol <= 4 && MainMenu.gameType == 5
                                    || isOnBoard(nextRow, prevCol) && MainMenu.gameType == 20)
                                    && isOnBoard(nextRow - 1, prevCol + 1)
                                    && this.tempPieceAt(nextRow - 1, prevCol + 1) == 0
                                    && this.canMoveTo(side, nextRow, prevCol, true)) {
                                this.attackMap[nextRow][prevCol] = 1;
                            }

                            if ((prevRow >= 0 && prevRow <= 8 && prevCol >= 0 && prevCol <= 4 && MainMenu.gameType == 5
                                    || isOnBoard(prevRow, prevCol) && MainMenu.gameType == 20)
                                    && isOnBoard(prevRow + 1, prevCol + 1)
                                    && this.tempPieceAt(prevRow + 1, prevCol + 1) == 0
                                    && this.canMoveTo(side, prevRow, prevCol, true)) {
                                this.attackMap[prevRow][prevCol] = 1;
                            }
                            break;
                        }
                        case PIECE_KNIGHT: {
                            if (isOnBoard(row + 1, col + 2) && this.tempPieceAt(row, col + 1) == 0
                                    && this.canMoveTo(side, row + 1, col + 2, true)) {
                                this.attackMap[row + 1][col + 2] = 1;
                            }

                            if (isOnBoard(row + 2, col + 1) && this.tempPieceAt(row + 1, col) == 0
                                    && this.canMoveTo(side, row + 2, col + 1, true)) {
                                this.attackMap[row + 2][col + 1] = 1;
                            }

                            if (isOnBoard(row + 1, col - 2) && this.tempPieceAt(row, col - 1) == 0
                                    && this.canMoveTo(side, row + 1, col - 2, true)) {
                                this.attackMap[row + 1][col - 2] = 1;
                            }

                            if (isOnBoard(row + 2, col - 1) && this.tempPieceAt(row + 1, col) == 0
                                    && this.canMoveTo(side, row + 2, col - 1, true)) {
                                this.attackMap[row + 2][col - 1] = 1;
                            }

                            if (isOnBoard(row - 1, col + 2) && this.tempPieceAt(row, col + 1) == 0
                                    && this.canMoveTo(side, row - 1, col + 2, true)) {
                                this.attackMap[row - 1][col + 2] = 1;
                            }

                            if (isOnBoard(row - 2, col + 1) && this.tempPieceAt(row - 1, col) == 0
                                    && this.canMoveTo(side, row - 2, col + 1, true)) {
                                this.attackMap[row - 2][col + 1] = 1;
                            }

                            if (isOnBoard(row - 1, col - 2) && this.tempPieceAt(row, col - 1) == 0
                                    && this.canMoveTo(side, row - 1, col - 2, true)) {
                                this.attackMap[row - 1][col - 2] = 1;
                            }

                            if (isOnBoard(row - 2, col - 1) && this.tempPieceAt(row - 1, col) == 0
                                    && this.canMoveTo(side, row - 2, col - 1, true)) {
                                this.attackMap[row - 2][col - 1] = 1;
                            }
                            break;
                        }
                        // In attack rays every empty cell is marked without canMoveTo; only the
                        // blocking piece needs the side test.
                        case PIECE_CHARIOT: {
                            int step = row;

                            while (step > 0) {
                                if (this.tempBoard[step - 1][col] == 0) {
                                    this.attackMap[step - 1][col] = 1;
                                    --step;
                                } else {
                                    if (this.canMoveTo(side, step - 1, col, true)) {
                                        this.attackMap[step - 1][col] = 1;
                                    }

                                    step = 0;
                                }
                            }

                            for (step = row; step < 8; ++step) {
                                if (this.tempBoard[step + 1][col] == 0) {
                                    this.attackMap[step + 1][col] = 1;
                                } else {
                                    if (this.canMoveTo(side, step + 1, col, true)) {
                                        this.attackMap[step + 1][col] = 1;
                                    }
                                    break;
                                }
                            }

                            for (step = col; step > 0; --step) {
                                if (this.tempBoard[row][step - 1] == 0) {
                                    this.attackMap[row][step - 1] = 1;
                                } else {
                                    if (this.canMoveTo(side, row, step - 1, true)) {
                                        this.attackMap[row][step - 1] = 1;
                                    }
                                    break;
                                }
                            }

                            for (step = col; step < 9; ++step) {
                                if (this.tempBoard[row][step + 1] == 0) {
                                    this.attackMap[row][step + 1] = 1;
                                } else {
                                    if (this.canMoveTo(side, row, step + 1, true)) {
                                        this.attackMap[row][step + 1] = 1;
                                    }
                                    break;
                                }
                            }
                            break;
                        }
                        case PIECE_CANNON: {
                            int step = row;

                            while (step > 0) {
                                if (this.tempBoard[step - 1][col] == 0) {
                                    this.attackMap[step - 1][col] = 1;
                                    --step;
                                } else {
                                    int target = step - 2;

                                    while (target >= 0) {
                                        if (this.tempBoard[target][col] == 0) {
                                            --target;
                                        } else {
                                            if (this.canMoveTo(side, target, col, true)) {
                                                this.attackMap[target][col] = 1;
                                            }
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }

                            for (step = row; step < 8; ++step) {
                                if (this.tempBoard[step + 1][col] == 0) {
                                    this.attackMap[step + 1][col] = 1;
                                } else {
                                    int target = step + 2;

                                    while (target <= 8) {
                                        if (this.tempBoard[target][col] == 0) {
                                            ++target;
                                        } else {
                                            if (this.canMoveTo(side, target, col, true)) {
                                                this.attackMap[target][col] = 1;
                                            }
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }

                            for (step = col; step > 0; --step) {
                                if (this.tempBoard[row][step - 1] == 0) {
                                    this.attackMap[row][step - 1] = 1;
                                } else {
                                    int target = step - 2;

                                    while (target >= 0) {
                                        if (this.tempBoard[row][target] == 0) {
                                            --target;
                                        } else {
                                            if (this.canMoveTo(side, row, target, true)) {
                                                this.attackMap[row][target] = 1;
                                            }
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }

                            for (step = col; step < 9; ++step) {
                                if (this.tempBoard[row][step + 1] == 0) {
                                    this.attackMap[row][step + 1] = 1;
                                } else {
                                    int target = step + 2;

                                    while (target <= 9) {
                                        if (this.tempBoard[row][target] == 0) {
                                            ++target;
                                        } else {
                                            if (this.canMoveTo(side, row, target, true)) {
                                                this.attackMap[row][target] = 1;
                                            }
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }
                            break;
                        }
                        // The opponent's pawns move toward a higher second index and step sideways
                        // only at second index 5 to 9.
                        case PIECE_PAWN: {
                            if (col >= 0 && col < 9 && this.canMoveTo(side, row, col + 1, true)) {
                                this.attackMap[row][col + 1] = 1;
                            }

                            if (col >= 5 && col <= 9 && row >= 0 && row < 8
                                    && this.canMoveTo(side, row + 1, col, true)) {
                                this.attackMap[row + 1][col] = 1;
                            }

                            if (col >= 5 && col <= 9 && row > 0 && row <= 8
                                    && this.canMoveTo(side, row - 1, col, true)) {
                                this.attackMap[row - 1][col] = 1;
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        }

        // Any attacked cell holding a king rejects the move. The destination is kept as the hint
        // cell for onCellTapped's message.
        for (row = 0; row < 9; ++row) {
            for (col = 0; col < 10; ++col) {
                if (this.attackMap[row][col] == 1 && this.tempBoard[row][col] % 10 == 1) {
                    this.hintRow = toRow;
                    this.hintCol = toCol;
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Sets every cell of moveTargets to 0 so no destination stays marked.
     */
    private void clearMoveTargets() {
        for (int row = 0; row < 9; ++row) {
            for (int col = 0; col < 10; ++col) {
                this.moveTargets[row][col] = 0;
            }
        }

    }

    /**
     * Joins a running game as a watcher. spectating and leftSeat are set even when boardData is
     * null. With data, the board is reset and then overwritten with the server's cells, turn time,
     * remaining time and side to move.
     */
    public final void loadGame(int playerId, int sideToMove, int turnTime, int timeLeft, byte[][] boardData, boolean[] crossedData) {
        this.spectating = true;
        this.leftSeat = true;
        rightCommand = this.closeButton;
        this.isWatching = true;
        if (boardData != null) {
            // The reset has to come first: it allocates board and, for game type 20, crossedRiver,
            // which the copies below fill.
            this.showKickMenu();
            canLeave = true;
            elapsed = turnTime;
            lastUpdateTime = System.currentTimeMillis() + timeLeft * 1000;
            this.sideToMove = sideToMove;
            if (MainMenu.gameType == 20) {
                System.arraycopy(crossedData, 0, this.crossedRiver, 0, this.crossedRiver.length);
                // flipped is set only for game type 20 here; otherwise it keeps the 0 from the
                // reset.
                if (playerId == sideToMove) {
                    this.flipped = 0;
                } else {
                    this.flipped = 1;
                }
            }

            // Server cells are copied as they are, without the second-index mirroring used for
            // moves.
            for (int row = 0; row < 9; ++row) {
                System.arraycopy(boardData[row], 0, this.board[row], 0, 10);
            }
        }

    }

    /**
     * Counts seated entries among the first seatOrder.length players; paintChildren shows the
     * countdown only when more than one is seated.
     */
    private int countActivePlayers() {
        int count = 0;

        for (int i = 0; i < seatOrder.length; ++i) {
            Player2 player;
            if ((player = (Player2) players.elementAt(i)) != null && player.playerId != -1) {
                ++count;
            }
        }

        return count;
    }

    /**
     * Sets a fresh deadline seconds from now and turns on the countdown drawn by paintChildren.
     */
    public final void startTimer(byte seconds) {
        lastUpdateTime = System.currentTimeMillis() + seconds * 1000;
        this.timerActive = true;
        rightCommand = null;
    }

    /**
     * Restores a game for a seated player from server data: reset, then copy the cells, times,
     * side to move and, for game type 20, the crossedRiver flags. flipped is 0 when playerId is
     * the side to move and 1 otherwise, in every game type.
     */
    public final void restoreGame(int playerId, int sideToMove, int turnTime, int timeLeft, byte[][] boardData, boolean[] crossedData) {
        if (boardData != null) {
            // Called first to allocate the arrays the copies below write into.
            this.showKickMenu();
            rightCommand = this.confirmButton;
            canStart = false;
            canLeave = true;
            elapsed = turnTime;
            lastUpdateTime = System.currentTimeMillis() + timeLeft * 1000;
            this.sideToMove = sideToMove;
            if (playerId == sideToMove) {
                this.flipped = 0;
            } else {
                this.flipped = 1;
            }

            if (MainMenu.gameType == 20) {
                System.arraycopy(crossedData, 0, this.crossedRiver, 0, this.crossedRiver.length);
            }

            for (int row = 0; row < 9; ++row) {
                System.arraycopy(boardData[row], 0, this.board[row], 0, 10);
            }
        }

    }
}
