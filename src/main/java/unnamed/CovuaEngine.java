package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Phom table (screen type 13), driven by PacketHandler3.
 *
 * Each seat shows the player's name and money, the cards the player has discarded (up to four)
 * and eaten (up to three), the cards laid down or shown, the points and the money won or lost.
 * The user's hand is at the bottom; cards are raised (selected) with the pointer or the up key.
 * In the middle are the cards left in the deck, the pot and the last action.
 *
 * What the packets carry, as this screen reads them:
 * 20 deal (cards in the deck, the hand, seconds per turn); 21 turn (player, seconds, step, may-eat
 * flag), where step 0 is draw or eat, 1 discard, 2 lay down; 66 a player drew a card (the drawer
 * also gets the hand back); 63 the player to move ate the last discard; 62 a turn ended (cards in
 * the deck, pot, each player's discards and eaten cards, seconds left); 51 a player shows or lays
 * down cards with their points; 49 a player's money change; 64 the pot; 65 the user's hand as
 * the server holds it; 67 the winner, the kind of win and the winner's cards, which ends the
 * game; 261 the seconds before the next game starts; 2200 the whole table after a reconnect.
 *
 * Requests: draw is command 66, eat is command 63 with the two hand cards that make the meld,
 * discard is command 62 with the card, laying down sends the raised cards like a card play on
 * the other card tables; ready, start and leave go through GameTable.
 */
public final class CovuaEngine extends GameTable {

    private static final byte STEP_NONE = -1;
    private static final byte STEP_TAKE = 0;
    private static final byte STEP_DISCARD = 1;
    private static final byte STEP_LAY_DOWN = 2;

    private Vector hand = new Vector();
    private int cursor = 0;
    private boolean inGame = false;
    private boolean tableShown = false;
    private int deckCount = -1;
    private int pot = 0;
    private int turnTime = 0;
    private int turnId = -1;
    private byte step = STEP_NONE;
    private boolean canEat = false;
    private long turnDeadline = 0L;
    private long startDeadline = 0L;
    private long now = 0L;
    private String lastAction = null;
    private int myIndex = -1;

    // Public piles, one slot per player id in pileIds (-1 = free slot).
    private int[] pileIds = new int[4];
    private int[][] discards = new int[4][4];
    private int[][] eaten = new int[4][3];
    private int[][] shown = new int[4][16];
    private int[] shownCount = new int[4];
    private int[] points = new int[4];
    private int[] moneyChange = new int[4];
    private boolean[] hasResult = new boolean[4];

    private int winnerId = -1;
    private byte winKind = 0;
    private Vector winnerCards = new Vector();

    private MenuItem drawButton;
    private MenuItem eatButton;
    private MenuItem discardButton;
    private MenuItem layDownButton;

    public CovuaEngine() {
        screenName = "PHOM";
        this.drawButton = new MenuItem(100, StringTable.getVietnameseText(92), this);
        this.eatButton = new MenuItem(101, StringTable.getVietnameseText(95), this);
        this.discardButton = new MenuItem(102, StringTable.getVietnameseText(115), this);
        this.layDownButton = new MenuItem(103, StringTable.getVietnameseText(155), this);
        this.clearPiles();
        enableChatEditField(true);
        SpeechBubble.active.removeAllElements();
        DialogManager.removeAllEffect();
    }

    private void clearPiles() {
        for (int i = 0; i < 4; ++i) {
            this.pileIds[i] = -1;
            this.clearSlot(i);
        }
        this.winnerId = -1;
        this.winKind = 0;
        this.winnerCards.removeAllElements();
        this.lastAction = null;
    }

    private void clearSlot(int slot) {
        Utils.fillNegativeOne(this.discards[slot], -1);
        Utils.fillNegativeOne(this.eaten[slot], -1);
        Utils.fillNegativeOne(this.shown[slot], -1);
        this.shownCount[slot] = 0;
        this.points[slot] = 0;
        this.moneyChange[slot] = 0;
        this.hasResult[slot] = false;
    }

    /** The pile slot of a player, taking a free one the first time the player is seen. */
    private int slotOf(int playerId) {
        for (int i = 0; i < 4; ++i) {
            if (this.pileIds[i] == playerId) {
                return i;
            }
        }
        for (int i = 0; i < 4; ++i) {
            if (this.pileIds[i] == -1) {
                this.pileIds[i] = playerId;
                this.clearSlot(i);
                return i;
            }
        }
        return 0;
    }

    private String nameOf(int playerId) {
        Player2 player = getPlayer(playerId);
        return player != null ? player.name : "";
    }

    private static Vector toCards(int[] values) {
        Vector cards = new Vector();
        for (int i = 0; i < values.length; ++i) {
            if (values[i] != -1) {
                cards.addElement(new Card((byte) values[i]));
            }
        }
        return cards;
    }

    private void removeFromHand(int value) {
        for (int i = this.hand.size(); --i >= 0;) {
            if (((Card) this.hand.elementAt(i)).value == value) {
                this.hand.removeElementAt(i);
                break;
            }
        }
        if (this.cursor >= this.hand.size()) {
            this.cursor = this.hand.size() - 1;
        }
        if (this.cursor < 0) {
            this.cursor = 0;
        }
    }

    /** Packet 20: a new deal. The player dealt ten cards discards first. */
    public final void addCup(byte cardsInDeck, Vector cards, int secondsPerTurn) {
        if (hasPointerEvents) {
            resetFocusBtReady();
        }
        this.clearPiles();
        this.hand = cards;
        this.cursor = 0;
        this.deckCount = cardsInDeck;
        this.turnTime = secondsPerTurn;
        this.startDeadline = 0L;
        this.inGame = true;
        this.tableShown = true;
        canLeave = true;
        canStart = false;
        if (this.hand.size() >= 10) {
            this.setTurn(MainMenu.currentUser.playerId, secondsPerTurn, STEP_DISCARD, false);
            SpeechBubble.popup(StringTable.getVietnameseText(409));
        } else {
            this.setTurn(-1, 0, STEP_NONE, false);
            SpeechBubble.popup(StringTable.getVietnameseText(100));
        }
        refreshGiftPositions();
    }

    private void setTurn(int playerId, int seconds, byte newStep, boolean eatAllowed) {
        this.turnId = playerId;
        this.step = newStep;
        this.canEat = eatAllowed;
        this.turnDeadline = seconds > 0 ? System.currentTimeMillis() + seconds * 1000L : 0L;
        if (playerId == MainMenu.currentUser.playerId && playerId != -1) {
            MainMenu.vibrateAlert();
        }
    }

    /** Packet 21: playerId is to move, with seconds for the move, the step and whether eating is open. */
    public final void updateTurn(int playerId, int seconds, byte newStep, byte eatFlag) {
        this.setTurn(playerId, seconds > 0 ? seconds : this.turnTime, newStep, eatFlag != 0);
    }

    /** Packet 66: playerId drew a card; for the user it is card and the hand comes back in hand. */
    public final void turnCup(int playerId, byte card, int[] cards) {
        if (this.deckCount > 0) {
            --this.deckCount;
        }
        if (playerId == MainMenu.currentUser.playerId) {
            int count = this.hand.size() + 1;
            boolean found = false;
            for (int i = 0; i < count && i < cards.length; ++i) {
                if (cards[i] == card) {
                    found = true;
                }
            }
            if (found && count <= cards.length) {
                Vector newHand = new Vector();
                for (int i = 0; i < count; ++i) {
                    Card c = new Card((byte) cards[i]);
                    c.selected = cards[i] == card;
                    newHand.addElement(c);
                }
                this.hand = newHand;
            } else {
                Card c = new Card(card);
                c.selected = true;
                this.hand.addElement(c);
            }
        }
        if (playerId == this.turnId) {
            this.step = STEP_DISCARD;
        }
        this.lastAction = this.nameOf(playerId) + ": " + StringTable.getVietnameseText(92);
    }

    /** Packet 63: the player to move ate card, the last one discarded. */
    public final void pickCup(int card) {
        for (int i = 0; i < 4; ++i) {
            for (int j = 3; j >= 0; --j) {
                if (this.discards[i][j] == card) {
                    this.discards[i][j] = -1;
                    i = 4;
                    break;
                }
            }
        }
        if (this.turnId != -1) {
            int slot = this.slotOf(this.turnId);
            for (int j = 0; j < 3; ++j) {
                if (this.eaten[slot][j] == -1) {
                    this.eaten[slot][j] = card;
                    break;
                }
            }
            this.lastAction = this.nameOf(this.turnId) + ": " + StringTable.getVietnameseText(95);
            this.step = STEP_DISCARD;
        }
    }

    /**
     * Packet 62: the turn is over. Each player's discards and eaten cards are replaced, and the
     * user's discards leave the hand. The next turn comes with packet 21.
     */
    public final void finishTurn(byte cardsInDeck, int potAmount, int[][] playerDiscards, int[][] playerEaten, int seconds,
            int[] ids) {
        this.deckCount = cardsInDeck;
        this.pot = potAmount;
        for (int i = 0; i < ids.length; ++i) {
            if (ids[i] == -1) {
                continue;
            }
            int slot = this.slotOf(ids[i]);
            System.arraycopy(playerDiscards[i], 0, this.discards[slot], 0, 4);
            System.arraycopy(playerEaten[i], 0, this.eaten[slot], 0, 3);
            if (ids[i] == MainMenu.currentUser.playerId) {
                for (int j = 0; j < 4; ++j) {
                    if (playerDiscards[i][j] != -1) {
                        this.removeFromHand(playerDiscards[i][j]);
                    }
                }
            }
        }
        if (this.turnId != -1) {
            this.lastAction = this.nameOf(this.turnId) + ": " + StringTable.getVietnameseText(114);
        }
        this.step = STEP_NONE;
        this.turnDeadline = seconds > 0 ? System.currentTimeMillis() + seconds * 1000L : 0L;
    }

    /** Packet 51: playerId shows or lays down cards, with the points of the hand. */
    public final void showCards(int playerId, int handPoints, int[] cards) {
        int slot = this.slotOf(playerId);
        // A gap of -1 separates each shown group from the next.
        if (this.shownCount[slot] > 0 && this.shownCount[slot] < this.shown[slot].length) {
            this.shown[slot][this.shownCount[slot]++] = -1;
        }
        for (int i = 0; i < cards.length && this.shownCount[slot] < this.shown[slot].length; ++i) {
            this.shown[slot][this.shownCount[slot]++] = cards[i];
            if (playerId == MainMenu.currentUser.playerId) {
                this.removeFromHand(cards[i]);
            }
        }
        this.points[slot] = handPoints;
        this.hasResult[slot] = true;
        this.lastAction = this.nameOf(playerId) + ": " + StringTable.getVietnameseText(155);
    }

    public final void showMessage(String text) {
        SpeechBubble bubble = new SpeechBubble();
        bubble.setText3(text);
        bubble.showAt(60, 4);
    }

    /** Packet 67: the winner (first id), the kind of win and the winner's cards; the game ends. */
    public final void showSam(int[] ids, byte kind, byte[] cards) {
        this.winnerId = ids[0];
        this.winKind = kind;
        this.winnerCards.removeAllElements();
        for (int i = 0; i < cards.length; ++i) {
            if (cards[i] != -1) {
                this.winnerCards.addElement(new Card(cards[i]));
            }
        }
        this.inGame = false;
        canLeave = false;
        canStart = true;
        this.setTurn(-1, 0, STEP_NONE, false);
        this.lastAction = this.nameOf(this.winnerId) + StringTable.getVietnameseText(397);
        if (this.winnerId == MainMenu.currentUser.playerId) {
            SpeechBubble.popup(StringTable.getVietnameseText(424));
        }
        resetReady();
        updateButtonState();
    }

    /** Packet 49: playerId won or lost money. */
    public final void updateMoney(int playerId, int change) {
        int slot = this.slotOf(playerId);
        this.moneyChange[slot] += change;
        this.hasResult[slot] = true;
        Player2 player = getPlayer(playerId);
        if (player != null) {
            player.setMoney(player.getMoney() + change);
        }
        if (playerId == MainMenu.currentUser.playerId && player != MainMenu.currentUser) {
            MainMenu.currentUser.setMoney(MainMenu.currentUser.getMoney() + change);
        }
        showFlyText(playerId, (change > 0 ? "+" : "") + Utils.formatGrouped(change));
    }

    public final void updatePot(int potAmount) {
        this.pot = potAmount;
    }

    /** Packet 65: the user's hand as the server holds it (-1 marks unused entries). */
    public final void updateJackpotTop(int[] cards) {
        this.hand = toCards(cards);
        this.cursor = 0;
    }

    /** Packet 261: seconds before the next game starts on its own. */
    public final void autoPick(byte seconds) {
        this.startDeadline = System.currentTimeMillis() + seconds * 1000L;
    }

    /** Packet 2200: the whole table after a reconnect. */
    public final void finishGame(byte room, int bet, int secondsLeft, int potAmount, byte[] myCards, int cardsInDeck, int[] ids,
            int[][] playerDiscards, int[][] playerEaten, int[][] playerShown, int turnPlayer) {
        if (room != roomId) {
            return;
        }
        betMoney = bet;
        this.clearPiles();
        this.pot = potAmount;
        this.deckCount = cardsInDeck;
        this.hand = new Vector();
        for (int i = 0; i < myCards.length; ++i) {
            this.hand.addElement(new Card(myCards[i]));
        }
        this.cursor = 0;
        for (int i = 0; i < ids.length; ++i) {
            int slot = this.slotOf(ids[i]);
            System.arraycopy(playerDiscards[i], 0, this.discards[slot], 0, 4);
            System.arraycopy(playerEaten[i], 0, this.eaten[slot], 0, 3);
            this.shownCount[slot] = 0;
            for (int j = 0; j < playerShown[i].length; ++j) {
                this.shown[slot][this.shownCount[slot]++] = playerShown[i][j];
            }
            // Trailing unused entries are dropped.
            while (this.shownCount[slot] > 0 && this.shown[slot][this.shownCount[slot] - 1] == -1) {
                --this.shownCount[slot];
            }
        }
        this.inGame = true;
        this.tableShown = true;
        canLeave = true;
        canStart = false;
        byte restoredStep = STEP_NONE;
        if (turnPlayer == MainMenu.currentUser.playerId) {
            restoredStep = this.hand.size() >= 10 ? STEP_DISCARD : STEP_TAKE;
        }
        this.setTurn(turnPlayer, secondsLeft, restoredStep, false);
    }

    private byte[] selectedValues() {
        int count = 0;
        for (int i = 0; i < this.hand.size(); ++i) {
            if (((Card) this.hand.elementAt(i)).selected) {
                ++count;
            }
        }
        byte[] values = new byte[count];
        count = 0;
        for (int i = 0; i < this.hand.size(); ++i) {
            Card card = (Card) this.hand.elementAt(i);
            if (card.selected) {
                values[count++] = (byte) card.value;
            }
        }
        return values;
    }

    private boolean myTurn() {
        return this.inGame && this.turnId != -1 && this.turnId == MainMenu.currentUser.playerId;
    }

    public final void actionPerformed(Object closure) {
        MenuItem item = (MenuItem) ((Object[]) closure)[0];
        switch (item.id) {
            case 100:
                if (this.myTurn() && this.step == STEP_TAKE) {
                    ServerManager.sendShortPair((short) 66, roomId, boardId);
                }
                return;
            case 101: {
                if (!this.myTurn() || this.step != STEP_TAKE) {
                    return;
                }
                if (!this.canEat) {
                    SpeechBubble.popup(StringTable.getVietnameseText(215));
                    return;
                }
                byte[] cards = this.selectedValues();
                if (cards.length != 2) {
                    SpeechBubble.popup(StringTable.getVietnameseText(199));
                    return;
                }
                ServerManager.sendShortQuad((short) 63, roomId, boardId, cards[0], cards[1]);
                return;
            }
            case 102: {
                if (!this.myTurn() || this.step == STEP_TAKE) {
                    return;
                }
                byte[] cards = this.selectedValues();
                if (cards.length == 0) {
                    SpeechBubble.popup(StringTable.getVietnameseText(403));
                } else if (cards.length > 1) {
                    SpeechBubble.popup(StringTable.getVietnameseText(421));
                } else {
                    ServerManager.sendShortAction((short) 62, roomId, boardId, cards[0]);
                }
                return;
            }
            case 103: {
                if (!this.myTurn()) {
                    return;
                }
                byte[] cards = this.selectedValues();
                if (cards.length == 0) {
                    SpeechBubble.popup(StringTable.getVietnameseText(403));
                } else {
                    ServerManager.sendByteArrayAction(roomId, boardId, cards);
                }
                return;
            }
        }
        super.actionPerformed(closure);
    }

    public final void update() {
        super.update();
        this.now = System.currentTimeMillis();
        if (this.turnDeadline != 0L && this.now > this.turnDeadline) {
            this.turnDeadline = 0L;
        }
        if (this.startDeadline != 0L && this.now > this.startDeadline) {
            this.startDeadline = 0L;
        }
        leftCommand = startButton;
        rightCommand = null;
        if (this.myTurn()) {
            switch (this.step) {
                case STEP_TAKE:
                    centerCommand = this.drawButton;
                    rightCommand = this.canEat ? this.eatButton : null;
                    break;
                case STEP_DISCARD:
                    centerCommand = this.discardButton;
                    break;
                case STEP_LAY_DOWN:
                    centerCommand = this.layDownButton;
                    rightCommand = this.discardButton;
                    break;
                default:
                    centerCommand = null;
                    break;
            }
        } else if (this.inGame) {
            centerCommand = null;
        } else {
            centerCommand = ownerId == MainMenu.currentUser.playerId ? sitButton : standButton;
        }
        updateGifts();
    }

    private void toggleCard(int index) {
        if (index >= 0 && index < this.hand.size()) {
            Card card = (Card) this.hand.elementAt(index);
            card.selected = !card.selected;
        }
    }

    public final boolean checkKeys(int direction, int keyCode) {
        super.checkKeys(direction, keyCode);
        if (!this.inGame || this.hand.isEmpty()) {
            return false;
        }
        if (activeMenu != null || currentDialog != null) {
            return true;
        }
        if (direction != 0) {
            return false;
        }
        switch (keyCode) {
            case -3:
                this.cursor = (this.cursor + this.hand.size() - 1) % this.hand.size();
                return true;
            case -4:
                this.cursor = (this.cursor + 1) % this.hand.size();
                return true;
            case -1:
            case -2:
                // Up and down raise or lower the card under the cursor.
                this.toggleCard(this.cursor);
                return true;
        }
        return false;
    }

    private int handSpacing() {
        int spacing = (Display2.screenWidth - 40) / Math.max(this.hand.size(), 1);
        return spacing > 20 ? 20 : spacing;
    }

    private int handX() {
        return Display2.centerX - (this.handSpacing() * this.hand.size() >> 1);
    }

    private int handY() {
        return Display2.screenHeight - Renderer.footerHeight - 3 * Resources.font.getHeight() - 10;
    }

    public final void pointerPressed(int x, int y) {
        if (this.inGame && activeMenu == null && currentDialog == null && !this.hand.isEmpty() && y >= this.handY() - 10
                && y < Display2.screenHeight - Renderer.footerHeight && x >= this.handX()) {
            int index = (x - this.handX()) / this.handSpacing();
            if (index >= this.hand.size()) {
                index = this.hand.size() - 1;
            }
            this.cursor = index;
            this.toggleCard(index);
            return;
        }
        super.pointerPressed(x, y);
    }

    public final void paintChildren() {
        Graphics g = Display2.graphics;
        g.setClip(0, 0, Display2.screenWidth, Display2.screenHeight);
        reorderSeats();
        for (int pos = 0; pos < 4 && pos < seatOrder.length; ++pos) {
            if (seatOrder[pos] >= players.size()) {
                continue;
            }
            Player2 player = (Player2) players.elementAt(seatOrder[pos]);
            if (player == null || player.playerId == -1) {
                continue;
            }
            paintPlayersWait(canLeave, pos, player, 1, ownerId);
            if (this.tableShown) {
                this.paintPiles(g, pos, player);
            }
        }
        if (!this.tableShown) {
            Resources.font.drawString(g, StringTable.getVietnameseText(60) + Utils.formatGrouped(betMoney) + " "
                    + StringTable.getVietnameseText(395), Display2.centerX, Display2.centerY - 15, Graphics.TOP | Graphics.HCENTER);
        } else {
            this.paintCenter(g);
        }
        this.paintHand();
        if (this.startDeadline != 0L) {
            showMoneyPop((this.startDeadline - this.now) / 1000L + 1L);
        }
        paintGifts();
        super.paintChildren();
    }

    /** Where a seat's piles start: bottom (the user), left, top, right. */
    private int[] pileOrigin(int pos) {
        int line = Resources.font.getHeight();
        switch (pos) {
            case 0:
                return new int[] {20, this.handY() - 4 * line};
            case 1:
                return new int[] {2, Display2.centerY - line};
            case 2:
                return new int[] {Display2.centerX - 40, 3 * line};
            default:
                return new int[] {Display2.centerX + 10, Display2.centerY - line};
        }
    }

    private void paintRow(int[] values, int count, int x, int y) {
        for (int i = 0; i < count; ++i) {
            if (values[i] == -1) {
                x += 6;
                continue;
            }
            Card card = new Card((byte) values[i]);
            card.x = x;
            card.y = y;
            card.paintSmall(0);
            x += 10;
        }
    }

    private void paintPiles(Graphics g, int pos, Player2 player) {
        int slot = -1;
        for (int i = 0; i < 4; ++i) {
            if (this.pileIds[i] == player.playerId) {
                slot = i;
            }
        }
        int[] origin = this.pileOrigin(pos);
        int line = Resources.font.getHeight();
        int x = origin[0];
        int y = origin[1];
        if (player.playerId == this.turnId) {
            String mark = ">";
            if (this.turnDeadline != 0L) {
                mark = "> " + ((this.turnDeadline - this.now) / 1000L + 1L);
            }
            Resources.font.drawString(g, mark, x, y - line, Graphics.TOP | Graphics.LEFT);
        }
        if (slot == -1) {
            return;
        }
        this.paintRow(this.discards[slot], 4, x, y);
        this.paintRow(this.eaten[slot], 3, x + 50, y);
        this.paintRow(this.shown[slot], this.shownCount[slot], x, y + line + 4);
        if (this.hasResult[slot]) {
            String result = this.points[slot] + " / " + (this.moneyChange[slot] > 0 ? "+" : "")
                    + Utils.formatGrouped(this.moneyChange[slot]);
            Resources.font.drawString(g, result, x, y + 2 * line + 8, Graphics.TOP | Graphics.LEFT);
        }
    }

    private void paintCenter(Graphics g) {
        int line = Resources.font.getHeight();
        int y = Display2.centerY - 2 * line;
        if (this.deckCount >= 0) {
            Card back = new Card((byte) -1);
            back.x = Display2.centerX - 10;
            back.y = y;
            back.paintSmall(0);
            Resources.font.drawString(g, "x" + this.deckCount, Display2.centerX + 12, y, Graphics.TOP | Graphics.LEFT);
        }
        y += line + 4;
        Resources.font.drawString(g, "$" + Utils.formatGrouped(this.pot), Display2.centerX, y, Graphics.TOP | Graphics.HCENTER);
        y += line;
        if (this.lastAction != null) {
            Resources.font.drawString(g, this.lastAction, Display2.centerX, y, Graphics.TOP | Graphics.HCENTER);
            y += line;
        }
        if (this.winnerId != -1) {
            if (this.winKind != 0) {
                Resources.font.drawString(g, "(" + this.winKind + ")", Display2.centerX, y, Graphics.TOP | Graphics.HCENTER);
                y += line;
            }
            int x = Display2.centerX - (this.winnerCards.size() * 10 >> 1);
            for (int i = 0; i < this.winnerCards.size(); ++i) {
                Card card = (Card) this.winnerCards.elementAt(i);
                card.x = x + i * 10;
                card.y = y;
                card.paintSmall(0);
            }
        }
    }

    private void paintHand() {
        int spacing = this.handSpacing();
        int x = this.handX();
        int y = this.handY();
        for (int i = 0; i < this.hand.size(); ++i) {
            Card card = (Card) this.hand.elementAt(i);
            card.x = x + i * spacing;
            card.y = card.selected ? y - 10 : y;
            card.paint(this.inGame && i == this.cursor ? 1 : 0);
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
        this.inGame = false;
        this.tableShown = false;
        this.hand = new Vector();
        this.setTurn(-1, 0, STEP_NONE, false);
        super.exitBoard(clean);
    }

    /** The board menu, opened by the left soft key. */
    protected final void startGame() {
        Vector items = new Vector();
        if (this.myTurn()) {
            if (this.step == STEP_TAKE) {
                items.addElement(this.drawButton);
                items.addElement(this.eatButton);
            } else {
                items.addElement(this.discardButton);
                items.addElement(this.layDownButton);
            }
        } else if (!this.inGame && ownerId == MainMenu.currentUser.playerId) {
            items.addElement(kickButton);
            items.addElement(betButton);
            items.addElement(bonusButton);
        }
        items.addElement(sendGiftButton);
        items.addElement(chatButton);
        items.addElement(buzzButton);
        items.addElement(inviteButton);
        showMenu(items, 0);
    }

    /** Back from the last result to the waiting seats. */
    protected final void onSpectate() {
        this.tableShown = false;
        this.hand = new Vector();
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
        int pos = 0;
        reorderSeats();
        for (int i = 0; i < seatOrder.length; ++i) {
            if (seatOrder[i] < players.size() && ((Player2) players.elementAt(seatOrder[i])).playerId == playerId) {
                pos = i;
                break;
            }
        }
        int[] origin = this.pileOrigin(pos);
        return new int[] {origin[0], origin[1] - Resources.font.getHeight()};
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
        removePlayer(playerId);
        setOwner(newOwnerId);
        for (int i = 0; i < 4; ++i) {
            if (this.pileIds[i] == playerId) {
                this.pileIds[i] = -1;
                this.clearSlot(i);
            }
        }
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
