package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Chess table (screen type 9), driven by GamePacketHandler and OptionPicker.
 *
 * The board is held in local orientation, board[column][row] with row 0 at the top, so the
 * user's own pieces stand at the bottom. A cell holds side * 10 + type: side 1 is the player who
 * moves first, side 2 the other one; types are 1 king, 2 queen, 3 rook, 4 bishop, 5 knight,
 * 6 pawn; 0 is empty. On the wire a square is row * 10 + column in the server's frame, which is
 * turned into the local one exactly as GamePacketHandler does for packet 2200.
 *
 * Each player has a clock in seconds (setMoney for the user, setBaseMoney for the opponent); the
 * clock of the player to move runs down locally until the next packet. Packet 62 sets a time
 * limit per move (timerValue seconds). Packet 91 asks a player to promote a pawn: the picker
 * offers queen, rook, bishop and knight and choose() sends the chosen type. A move packet with a
 * special state 1..6 (gameState) turns the piece landing on its target into that type.
 *
 * Requests: a move goes out as command 21 (from, to), a draw offer and the answer to one as
 * command 24 with a flag, resigning as command 27, the promotion choice as command 91; ready,
 * start and leave go through GameTable.
 */
public final class GameScreen extends GameTable {

    private static final byte KING = 1;
    private static final byte QUEEN = 2;
    private static final byte ROOK = 3;
    private static final byte BISHOP = 4;
    private static final byte KNIGHT = 5;
    private static final byte PAWN = 6;
    // Back rank in the server's column order 0..7.
    private static final byte[] BACK_RANK = {ROOK, KNIGHT, BISHOP, KING, QUEEN, BISHOP, KNIGHT, ROOK};
    private static final String PIECE_LETTERS = "KQRBNP";

    /**
     * Special state of the move being applied; 1..6 is the type the moved piece turns into.
     * clearBoard resets it before each move packet.
     */
    public int gameState;
    public MenuItem okButton;
    public MenuItem cancelButton;
    /** True once packet 62 has given a time limit per move. */
    public boolean timerSet;
    /** Seconds allowed per move. */
    public byte timerValue;
    /** True while a pawn promotion is pending; moves wait until the promoted piece arrives. */
    public boolean kicked;
    /** Piece frames: 0..5 are side 1's king..pawn, 6..11 side 2's. */
    public GiftImage drawer;

    private byte[][] board = new byte[8][8];
    private boolean boardShown = false;
    private boolean inGame = false;
    private int firstId = -1;
    private int secondId = -1;
    private int turnId = -1;
    private int lastMoverId = -1;
    private int phase = 0;
    private int myClock = 0;
    private int opponentClock = 0;
    private long clockStart = 0L;
    private long moveDeadline = 0L;
    private long now = 0L;
    private String statusText = null;
    private int myIndex = -1;

    private int cellSize;
    private int boardX;
    private int boardY;
    private int cursorCol = 4;
    private int cursorRow = 6;
    private int selectedCol = -1;
    private int selectedRow = -1;
    private int lastFromCol = -1;
    private int lastFromRow = -1;
    private int lastToCol = -1;
    private int lastToRow = -1;
    private int pressedCol = -1;
    private int pressedRow = -1;

    private MenuItem moveButton;
    private MenuItem drawOfferButton;
    private MenuItem resignButton;

    public GameScreen() {
        screenName = "COVUA";
        int lineHeight = Resources.font.getHeight() + 2;
        int availableHeight = Display2.screenHeight - Renderer.footerHeight - 2 * lineHeight;
        // One square size for both axes, fitted into the width and into the height left between
        // the two name lines. 240 x 320 with a 20 px footer and 16 px lines gives min(30, 31) = 30.
        this.cellSize = Math.min(Display2.screenWidth / 8, availableHeight / 8);
        this.boardX = (Display2.screenWidth - (this.cellSize << 3)) >> 1;
        this.boardY = lineHeight + ((availableHeight - (this.cellSize << 3)) >> 1);
        this.drawer = new GiftImage(createPieceSheet(this.cellSize), 12);

        this.moveButton = new MenuItem(100, StringTable.getVietnameseText(114), this);
        this.drawOfferButton = new MenuItem(101, StringTable.getVietnameseText(258), this);
        this.resignButton = new MenuItem(102, StringTable.getVietnameseText(259), this);
        this.okButton = new MenuItem(103, StringTable.getVietnameseText(400), this);
        this.cancelButton = new MenuItem(104, StringTable.getVietnameseText(212), this);
        this.moveButton.icon = Resources.icons.createFrameImage(28);
        this.resignButton.icon = Resources.icons.createFrameImage(56);
        this.drawOfferButton.icon = Resources.icons.createFrameImage(55);

        enableChatEditField(true);
        SpeechBubble.active.removeAllElements();
        DialogManager.removeAllEffect();
        OptionPicker.clears();
    }

    /**
     * Draws the twelve piece frames into one vertical strip: light discs for side 1, dark discs
     * for side 2, each with the piece letter. The blank around the discs is made transparent.
     */
    private static Image createPieceSheet(int size) {
        Image sheet = Image.createImage(size, size * 12);
        Graphics g = sheet.getGraphics();
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, size, size * 12);
        javax.microedition.lcdui.Font letterFont = javax.microedition.lcdui.Font.getFont(
                javax.microedition.lcdui.Font.FACE_PROPORTIONAL, javax.microedition.lcdui.Font.STYLE_BOLD,
                size >= 24 ? javax.microedition.lcdui.Font.SIZE_MEDIUM : javax.microedition.lcdui.Font.SIZE_SMALL);
        g.setFont(letterFont);
        for (int frame = 0; frame < 12; ++frame) {
            int top = frame * size;
            boolean light = frame < 6;
            // Light pieces are off-white so that only the untouched background is made clear.
            g.setColor(light ? 0xF2EEDC : 0x303030);
            g.fillArc(2, top + 2, size - 4, size - 4, 0, 360);
            g.setColor(light ? 0x303030 : 0xF2EEDC);
            g.drawArc(2, top + 2, size - 5, size - 5, 0, 360);
            g.drawString(PIECE_LETTERS.substring(frame % 6, frame % 6 + 1), size >> 1,
                    top + ((size - letterFont.getHeight()) >> 1), Graphics.TOP | Graphics.HCENTER);
        }
        int[] pixels = Display2.getPixels(sheet);
        for (int i = 0; i < pixels.length; ++i) {
            if (pixels[i] == -1) {
                pixels[i] = 0;
            }
        }
        return Image.createRGBImage(pixels, size, size * 12, true);
    }

    public final void actionPerformed(Object closure) {
        MenuItem item = (MenuItem) ((Object[]) closure)[0];
        switch (item.id) {
            case 100:
                this.onCellTapped(this.cursorCol, this.cursorRow);
                return;
            case 101:
                SpeechBubble.popup(StringTable.getVietnameseText(262));
                ServerManager.sendShortFlag((short) 24, roomId, boardId, true);
                return;
            case 102:
                ServerManager.sendShortPair((short) 27, roomId, boardId);
                return;
            case 103:
                ((DialogManager) Display2.getCurrentScreen()).hideDialog();
                ServerManager.sendShortFlag((short) 24, roomId, boardId, true);
                return;
            case 104:
                ((DialogManager) Display2.getCurrentScreen()).hideDialog();
                ServerManager.sendShortFlag((short) 24, roomId, boardId, false);
                return;
        }
        super.actionPerformed(closure);
    }

    private boolean meFirst() {
        return this.firstId != -1 && this.firstId == MainMenu.currentUser.playerId;
    }

    private boolean isPlayer() {
        return MainMenu.currentUser.playerId == this.firstId || MainMenu.currentUser.playerId == this.secondId;
    }

    /** Local column of a server square, as GamePacketHandler places the 2200 pieces. */
    private int localCol(int code) {
        int x = code % 10;
        return this.meFirst() ? 7 - x : x;
    }

    private int localRow(int code) {
        int y = code / 10;
        return this.meFirst() ? y : 7 - y;
    }

    private byte serverCode(int col, int row) {
        int x = this.meFirst() ? 7 - col : col;
        int y = this.meFirst() ? row : 7 - row;
        return (byte) (y * 10 + x);
    }

    /**
     * New game: firstPlayer moves first and owns side 1. The opening position is set up with the
     * user's pieces at the bottom.
     */
    public final void placeStones(int firstPlayer, int secondPlayer) {
        this.firstId = firstPlayer;
        this.secondId = secondPlayer;
        this.board = new byte[8][8];
        for (int x = 0; x < 8; ++x) {
            this.put(x, 7, (byte) (10 + BACK_RANK[x]));
            this.put(x, 6, (byte) (10 + PAWN));
            this.put(x, 1, (byte) (20 + PAWN));
            this.put(x, 0, (byte) (20 + BACK_RANK[x]));
        }
        this.beginPlay(firstPlayer);
        if (this.isPlayer()) {
            if (firstPlayer == MainMenu.currentUser.playerId) {
                SpeechBubble.popup(StringTable.getVietnameseText(409));
            } else {
                SpeechBubble.popup(StringTable.getVietnameseText(100));
            }
        }
    }

    private void put(int x, int y, byte value) {
        this.board[this.localCol(y * 10 + x)][this.localRow(y * 10 + x)] = value;
    }

    /**
     * Restores a game in progress (packet 2200): whose move it is and the seconds left for it, the
     * two players and the board already turned to the local orientation. A null board means no
     * game is running.
     */
    public final void placeStones(int turnPlayer, int secondsLeft, int secondPlayer, byte[][] pieces, int firstPlayer) {
        if (pieces == null) {
            this.setStatus(null);
            return;
        }
        this.firstId = firstPlayer;
        this.secondId = secondPlayer;
        this.board = pieces;
        this.beginPlay(turnPlayer);
        if (secondsLeft > 0) {
            this.moveDeadline = System.currentTimeMillis() + secondsLeft * 1000L;
        }
    }

    private void beginPlay(int turnPlayer) {
        if (hasPointerEvents) {
            resetFocusBtReady();
        }
        this.boardShown = true;
        this.inGame = true;
        canLeave = true;
        canStart = false;
        this.kicked = false;
        this.statusText = null;
        this.phase = 0;
        this.gameState = 0;
        this.lastMoverId = -1;
        this.lastFromCol = this.lastToCol = -1;
        this.selectedCol = -1;
        this.cursorCol = 4;
        this.cursorRow = 6;
        this.startTurn(turnPlayer);
        refreshGiftPositions();
    }

    private void startTurn(int playerId) {
        this.turnId = playerId;
        this.clockStart = System.currentTimeMillis();
        this.moveDeadline = this.timerSet && this.timerValue > 0 ? this.clockStart + this.timerValue * 1000L : 0L;
        if (playerId == MainMenu.currentUser.playerId) {
            MainMenu.vibrateAlert();
        }
    }

    /** Runs before each move packet: the per-move state and the selection are cleared. */
    public final void clearBoard() {
        this.gameState = 0;
        this.phase = 0;
        this.selectedCol = -1;
        this.selectedRow = -1;
    }

    /** 1 = the side to move is in check, 2 = checkmate. */
    public final void setPhase(byte value) {
        this.phase = value;
    }

    /** The user's own clock, in seconds. */
    public final void setMoney(int seconds) {
        this.myClock = seconds;
    }

    /** The opponent's clock, in seconds. */
    public final void setBaseMoney(int seconds) {
        this.opponentClock = seconds;
    }

    /**
     * A move from the server: moverId moved the piece on square from to square to, and nextId is
     * to move now.
     */
    public final void updateTurn(int moverId, byte from, byte to, int nextId) {
        int fc = this.localCol(from);
        int fr = this.localRow(from);
        int tc = this.localCol(to);
        int tr = this.localRow(to);
        byte piece = this.board[fc][fr];
        this.board[fc][fr] = 0;
        if (this.gameState >= KING && this.gameState <= PAWN && piece != 0) {
            piece = (byte) (piece / 10 * 10 + this.gameState);
            this.kicked = false;
        }
        this.board[tc][tr] = piece;
        this.lastFromCol = fc;
        this.lastFromRow = fr;
        this.lastToCol = tc;
        this.lastToRow = tr;
        this.lastMoverId = moverId;
        this.gameState = 0;
        if (this.phase == 1) {
            SpeechBubble.popup(StringTable.getVietnameseText(48));
        } else if (this.phase == 2) {
            this.statusText = StringTable.getVietnameseText(48);
        }
        this.startTurn(this.phase == 2 ? -1 : nextId);
    }

    /**
     * Sends the promotion choice picked in OptionPicker: cell 0..3 is queen, rook, bishop,
     * knight. Refused when no promotion of the user's is pending.
     */
    public final boolean choose(byte index) {
        if (!this.kicked || this.lastMoverId != MainMenu.currentUser.playerId || index < 0 || index > 3) {
            return false;
        }
        ServerManager.sendShortAction((short) 91, roomId, boardId, (byte) (QUEEN + index));
        return true;
    }

    /** True when the user plays side 1, whose frames are 0..5 in drawer. */
    public final boolean isRoomType() {
        return this.meFirst();
    }

    /** The game is over; text (a draw, for one) is shown, null ends it without a notice. */
    public final void setStatus(String text) {
        this.inGame = false;
        canLeave = false;
        canStart = true;
        this.turnId = -1;
        this.kicked = false;
        this.moveDeadline = 0L;
        if (text != null) {
            this.statusText = text;
            SpeechBubble bubble = new SpeechBubble();
            bubble.setText3(text);
            bubble.showAt(40, 2);
        }
        updateButtonState();
    }

    private void onCellTapped(int col, int row) {
        if (!this.inGame || this.kicked || this.turnId != MainMenu.currentUser.playerId) {
            if (this.inGame && this.isPlayer()) {
                SpeechBubble.popup(StringTable.getVietnameseText(392));
            }
            return;
        }
        int mySide = this.meFirst() ? 1 : 2;
        if (this.board[col][row] / 10 == mySide) {
            this.selectedCol = col;
            this.selectedRow = row;
            return;
        }
        if (this.selectedCol == -1) {
            return;
        }
        // The server judges the move and answers with packet 21; the board changes only then.
        ServerManager.sendShortQuad((short) 21, roomId, boardId, this.serverCode(this.selectedCol, this.selectedRow),
                this.serverCode(col, row));
        this.selectedCol = -1;
        this.selectedRow = -1;
    }

    public final boolean checkKeys(int direction, int keyCode) {
        super.checkKeys(direction, keyCode);
        if (!this.inGame) {
            return false;
        }
        if (activeMenu != null || currentDialog != null) {
            return true;
        }
        if (direction == 0) {
            if (keyCode == -1) {
                this.cursorRow = (this.cursorRow + 7) % 8;
            } else if (keyCode == -2) {
                this.cursorRow = (this.cursorRow + 1) % 8;
            } else if (keyCode == -3) {
                this.cursorCol = (this.cursorCol + 7) % 8;
            } else if (keyCode == -4) {
                this.cursorCol = (this.cursorCol + 1) % 8;
            } else {
                return false;
            }
            return true;
        }
        return false;
    }

    private boolean onBoard(int x, int y) {
        return x >= this.boardX && y >= this.boardY && x < this.boardX + (this.cellSize << 3)
                && y < this.boardY + (this.cellSize << 3);
    }

    public final void pointerPressed(int x, int y) {
        if (this.inGame && activeMenu == null && currentDialog == null && this.onBoard(x, y)) {
            this.pressedCol = this.cursorCol = (x - this.boardX) / this.cellSize;
            this.pressedRow = this.cursorRow = (y - this.boardY) / this.cellSize;
            return;
        }
        this.pressedCol = -1;
        super.pointerPressed(x, y);
    }

    public final void pointerReleased(int x, int y) {
        if (this.inGame && activeMenu == null && currentDialog == null && this.onBoard(x, y)) {
            int col = (x - this.boardX) / this.cellSize;
            int row = (y - this.boardY) / this.cellSize;
            // Only a release on the pressed square acts, so dragging away cancels the tap.
            if (col == this.pressedCol && row == this.pressedRow) {
                this.onCellTapped(col, row);
            }
            this.pressedCol = -1;
            return;
        }
        super.pointerReleased(x, y);
    }

    public final void update() {
        super.update();
        this.now = System.currentTimeMillis();
        if (this.moveDeadline != 0L && this.now > this.moveDeadline) {
            this.moveDeadline = 0L;
        }
        leftCommand = startButton;
        if (this.inGame) {
            centerCommand = this.turnId == MainMenu.currentUser.playerId && !this.kicked ? this.moveButton : null;
            rightCommand = null;
        } else if (this.boardShown) {
            // Between games the finished board stays; ownerButton goes back to the waiting seats.
            centerCommand = ownerId == MainMenu.currentUser.playerId ? sitButton : standButton;
            rightCommand = ownerButton;
        } else {
            centerCommand = ownerId == MainMenu.currentUser.playerId ? sitButton : standButton;
            rightCommand = null;
        }
        updateGifts();
    }

    private static String clockText(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int s = seconds % 60;
        return seconds / 60 + (s < 10 ? ":0" : ":") + s;
    }

    /** Name, clock and, for the player to move, the seconds left for this move. */
    private String playerLine(Player2 player) {
        boolean mine = player.playerId == MainMenu.currentUser.playerId || (!this.isPlayer() && player.playerId == this.secondId);
        int clock = mine ? this.myClock : this.opponentClock;
        if (player.playerId == this.turnId && this.clockStart != 0L) {
            clock -= (int) ((this.now - this.clockStart) / 1000L);
        }
        StringBuffer line = new StringBuffer(player.name).append(" (").append(clockText(clock));
        if (player.playerId == this.turnId && this.moveDeadline != 0L) {
            line.append(" / ").append((this.moveDeadline - this.now) / 1000L + 1L);
        }
        line.append(")");
        if (player.playerId == this.turnId) {
            line.insert(0, "> ");
        }
        return line.toString();
    }

    public final void paintChildren() {
        Graphics g = Display2.graphics;
        g.setClip(0, 0, Display2.screenWidth, Display2.screenHeight);
        if (!this.boardShown) {
            Resources.font.drawString(g, StringTable.getVietnameseText(60) + Utils.formatGrouped(betMoney) + " "
                    + StringTable.getVietnameseText(395), Display2.centerX, Display2.centerY - 15, Graphics.TOP | Graphics.HCENTER);
            for (int i = 0; i < players.size(); ++i) {
                Player2 player = (Player2) players.elementAt(i);
                if (player != null && player.playerId != -1) {
                    paintPlayersWait(false, player.playerId == MainMenu.currentUser.playerId ? 0 : 2, player, 1, ownerId);
                }
            }
        } else {
            this.paintBoard(g);
            for (int i = 0; i < players.size(); ++i) {
                Player2 player = (Player2) players.elementAt(i);
                if (player == null || player.playerId == -1 || (player.playerId != this.firstId && player.playerId != this.secondId)) {
                    continue;
                }
                boolean bottom = player.playerId == MainMenu.currentUser.playerId || (!this.isPlayer() && player.playerId == this.secondId);
                if (bottom) {
                    Resources.font.drawString(g, this.playerLine(player), Display2.centerX,
                            this.boardY + (this.cellSize << 3) + 1, Graphics.TOP | Graphics.HCENTER);
                } else {
                    Resources.font.drawString(g, this.playerLine(player), Display2.centerX, this.boardY - 1,
                            Graphics.BOTTOM | Graphics.HCENTER);
                }
            }
            if (this.statusText != null) {
                Resources.font.drawString(g, this.statusText, Display2.centerX, Display2.centerY, Graphics.TOP | Graphics.HCENTER);
            } else if (this.kicked) {
                Resources.font.drawString(g, StringTable.getVietnameseText(262), Display2.centerX, Display2.centerY,
                        Graphics.TOP | Graphics.HCENTER);
            }
        }
        paintGifts();
        super.paintChildren();
    }

    private void paintBoard(Graphics g) {
        for (int col = 0; col < 8; ++col) {
            for (int row = 0; row < 8; ++row) {
                int x = this.boardX + col * this.cellSize;
                int y = this.boardY + row * this.cellSize;
                g.setColor(((col + row) & 1) == 0 ? 0xEED8B0 : 0xB08050);
                g.fillRect(x, y, this.cellSize, this.cellSize);
            }
        }
        if (this.lastToCol != -1) {
            g.setColor(0x40A040);
            g.drawRect(this.boardX + this.lastFromCol * this.cellSize, this.boardY + this.lastFromRow * this.cellSize,
                    this.cellSize - 1, this.cellSize - 1);
            g.drawRect(this.boardX + this.lastToCol * this.cellSize, this.boardY + this.lastToRow * this.cellSize,
                    this.cellSize - 1, this.cellSize - 1);
        }
        for (int col = 0; col < 8; ++col) {
            for (int row = 0; row < 8; ++row) {
                byte value = this.board[col][row];
                if (value != 0) {
                    int frame = value % 10 - 1 + (value / 10 == 1 ? 0 : 6);
                    this.drawer.drawFrame(frame, this.boardX + col * this.cellSize, this.boardY + row * this.cellSize, 0, g);
                }
            }
        }
        if (this.selectedCol != -1) {
            g.setColor(0xCC0033);
            g.drawRect(this.boardX + this.selectedCol * this.cellSize, this.boardY + this.selectedRow * this.cellSize,
                    this.cellSize - 1, this.cellSize - 1);
            g.drawRect(this.boardX + this.selectedCol * this.cellSize + 1, this.boardY + this.selectedRow * this.cellSize + 1,
                    this.cellSize - 3, this.cellSize - 3);
        }
        if (this.inGame && this.turnId == MainMenu.currentUser.playerId) {
            g.setColor((this.now / 300L & 1L) == 0L ? 0x00FF00 : 0xFFFFFF);
            g.drawRect(this.boardX + this.cursorCol * this.cellSize, this.boardY + this.cursorRow * this.cellSize,
                    this.cellSize - 1, this.cellSize - 1);
        }
    }

    public final void onShowed() {
        super.onShowed();
        Resources.load();
    }

    public final void onClosed() {
        super.onClosed();
        Resources.unload();
    }

    protected final void exitBoard(boolean clean) {
        this.setStatus(null);
        this.boardShown = false;
        super.exitBoard(clean);
    }

    /** The board menu, opened by the left soft key. */
    protected final void startGame() {
        Vector items = new Vector();
        if (this.inGame && this.isPlayer()) {
            items.addElement(this.drawOfferButton);
            items.addElement(this.resignButton);
        } else if (ownerId == MainMenu.currentUser.playerId) {
            items.addElement(kickButton);
            items.addElement(this.countSeated() > 1 ? betButton : bonusButton);
        }
        items.addElement(sendGiftButton);
        if (this.countSeated() > 1) {
            items.addElement(chatButton);
            items.addElement(buzzButton);
        }
        items.addElement(inviteButton);
        showMenu(items, 0);
    }

    private int countSeated() {
        int seated = 0;
        for (int i = 0; i < players.size(); ++i) {
            Player2 player = (Player2) players.elementAt(i);
            if (player != null && player.playerId != -1) {
                ++seated;
            }
        }
        return seated;
    }

    /** Back from a finished board to the waiting seats. */
    protected final void onSpectate() {
        this.boardShown = false;
        canLeave = false;
        updateButtonState();
        refreshGiftPositions();
    }

    protected final void onStand() {
        if (this.myIndex < 0) {
            return;
        }
        boolean wantReady = !((Player2) players.elementAt(this.myIndex)).ready;
        if (wantReady && MainMenu.currentUser.getMoney() < betMoney) {
            Dialog.showTextOpt(StringTable.getVietnameseText(407), false);
        } else {
            ServerManager.sendFlag16(roomId, boardId, wantReady);
        }
    }

    public final void setPlayers(byte room, byte table, int owner, int bet, Vector list, int limit) {
        super.setPlayers(room, table, owner, bet, list, limit);
        for (int i = 0; i < players.size(); ++i) {
            if (((Player2) players.elementAt(i)).playerId == MainMenu.currentUser.playerId) {
                this.myIndex = i;
                this.isWatching = false;
                break;
            }
        }
        updateButtonState();
    }

    public final void setBetMoney(int money) {
        super.setBetMoney(money);
        updateButtonState();
    }

    public final int[] getGiftLocation(int playerId) {
        int[] location = new int[2];
        Image gift = Resources.getImage(505);
        int boxWidth = gift.getWidth() + 6;
        int boxHeight = gift.getHeight() + 6;
        if (playerId == MainMenu.currentUser.playerId) {
            location[0] = this.boardShown ? Display2.screenWidth - boxWidth : 2;
            location[1] = this.boardShown ? this.boardY + (this.cellSize << 3) - boxHeight
                    : Display2.screenHeight - Renderer.footerHeight - 3 * Resources.font.getHeight() - boxHeight;
        } else {
            location[0] = this.boardShown ? Display2.screenWidth - boxWidth : Display2.screenWidth - boxWidth - 2;
            location[1] = this.boardShown ? this.boardY : 3 * Resources.font.getHeight();
        }
        return location;
    }

    public final void onChat(int playerId, String text) {
        SpeechBubble bubble = new SpeechBubble();
        bubble.setText3(text);
        bubble.showAt(40, playerId == MainMenu.currentUser.playerId ? 8 : 6);
    }

    public final void onSomeOneJoinBoard(int seat, Player2 player) {
        addPlayer(seat, player);
        if (player.playerId != MainMenu.currentUser.playerId) {
            MainMenu.vibrateAlert();
        }
        updateButtonState();
    }

    public final void onSomeOneLeaveBoard(int playerId, int newOwnerId) {
        if (this.inGame && (playerId == this.firstId || playerId == this.secondId)) {
            this.setStatus(StringTable.getVietnameseText(244));
        }
        removePlayer(playerId);
        setOwner(newOwnerId);
        updateButtonState();
    }

    public final void onSomeOneReady(int playerId, boolean ready) {
        if (playerId != MainMenu.currentUser.playerId) {
            MainMenu.vibrateAlert();
        }
        setReady(playerId, ready);
        updateButtonState();
    }
}
