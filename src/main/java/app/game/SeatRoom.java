/*
 * Runs a card-table screen with six seat positions in two layouts, chosen by MainMenu.screenMode
 * 11 or 17. startGame gives every seat three face-down placeholder cards (value -1) and queues a
 * deal animation. paintChildren advances that animation frame by frame. The local player then
 * reveals cards from giftList one slot at a time or all at once, and the whole hand is sent after
 * each change. update runs every frame; it sets the soft buttons and counts down delay from
 * startTime. Network callbacks such as applySeats, resetGiftLists and restoreSeats fill seats by
 * playerId through seatOrder. canLeave is the shared flag for "a hand is on the table": startGame
 * and applySeats set it, clearHands clears it.
 */
package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Seat positions 0 to 5 index the per-position tables below and map to players through seatOrder.
 * pickCard, isInGame and pointerPressed treat position 0 as the hand the local player may reveal
 * and send.
 */
public final class SeatRoom extends TableScreen
{
	/**
	 * Bet remembered across instances of this screen. The static initializer sets it to -1 through
	 * cinitclone, and clears sets it to 0. setSeatValue, setSeatPoint and setPlayers update it for
	 * the local player.
	 */
	static public int currentBet;
    /**
     * Index into the players vector passed to setPlayers, not into seatOrder; -1 until setPlayers
     * finds the local player. toggleReady reads the local seat through it.
     */
    private int mySeatIndex;
    private boolean needsRefresh;
    /**
     * Command id 101: reveals every remaining face-down slot at once. update shows it on the right
     * while the own hand is incomplete.
     */
    private Command2 fillButton;
    /**
     * Command id 100: reveals only the highest-numbered face-down slot. update shows it on the
     * left next to fillButton.
     */
    private Command2 autoFillButton;
    /**
     * Horizontal spacing between cards in the mode-11 rows. The constructor picks 55 or 26 from
     * screen height.
     */
    private int seatWidth;
    private int seatHeight;
    /**
     * Y targets of the mode-11 deal animation and of the top card row. topY is the top seat,
     * bottomY the bottom seat.
     */
    private int topY;
    private int bottomY;
    /**
     * Cards per seat. startGame resets it to 3, and its sprite count depends on it.
     */
    private int slotsPerPlayer;
    /**
     * Number of sprites that have reached their seat. It is also the index of the one sprite
     * moving now.
     */
    private int animatedCount;
    /**
     * Total sprites to deal, equal to seated players times slotsPerPlayer. startGame sets it
     * before initAnimation reads it.
     */
    private int totalAnimCount;
    /**
     * True from startGame until every sprite lands. paintChildren draws real hands only once this
     * is false.
     */
    private boolean animating;
    /**
     * Card sprites that start at the screen center and fly to the seats during the deal.
     */
    private Vector animItems;
    /**
     * Count of finished deal moves. Taken modulo animOrder.length, it cycles the target seat so
     * cards go round the table one at a time.
     */
    private int animStep;
    /**
     * Seat positions of the seated players, in the order they receive cards.
     */
    private int[] animOrder;
    /**
     * Pixels a mode-11 deal sprite moves per frame along its one axis.
     */
    private int animSpeed;
    /**
     * Card list received at game start or restore. Slot i replaces the local placeholder at slot i
     * when revealed, so it must hold at least three cards before pickCard or command 101 runs.
     */
    private Vector giftList;
    /**
     * Time sampled in update. paintChildren uses it to work out the seconds left on the turn
     * timer.
     */
    private long currentTime;
    /**
     * Number drawn at the table center in mode 17 while a hand is on the table; restoreSeats sets
     * it.
     */
    public int pointsLeft;
    /**
     * Mode-17 chat bubble slot for each seat position while a hand is on the table.
     */
    private int[] ownSlotOrder;
    /**
     * Mode-17 chat bubble slot for each seat position while waiting.
     */
    private int[] otherSlotOrder;
    /**
     * Card slot size for the mode-17 layout: 26 by 32 pixels.
     */
    private int slotWidth;
    private int slotHeight;
    /**
     * Half the slot height, 16. It is both the vertical step in side-seat stacks and an offset in
     * seatY.
     */
    private int halfSlotHeight;
    /**
     * Horizontal step between cards in the top and bottom mode-17 rows; it equals slotWidth.
     */
    private int stepX;
    /**
     * Vertical gap used in chipY to place labels beside side seats: 16 + 16 + 0 = 32 pixels.
     */
    private int slotSpacingY;
    /**
     * Center of the middle card for each mode-17 seat position. The deal animation flies to these
     * points and paintChildren lays hands out around them.
     */
    private int[] seatX;
    private int[] seatY;
    /**
     * Line step for text: font height plus 2 pixels of leading.
     */
    private int textHeight;
    /**
     * Values read while translated to a seat's chip origin. paintChildren passes iconOffsetX as
     * the y of the nameKey text and iconSizeTable as its anchor argument.
     */
    private int[] iconOffsetX;
    private int[] iconSizeTable;
    /**
     * Offset and anchor for the money text, relative to the chip origin.
     */
    private int[] nameOffsetX;
    private int[] nameOffsetY;
    private int[] nameSizeTable;
    /**
     * Offset and anchor for the owner's chip icon, relative to the chip origin.
     */
    private int[] flagOffsetX;
    private int[] flagOffsetY;
    private int[] flagSizeTable;
    /**
     * Per-position origin for mode-17 labels while a hand is on the table. showFlyText and
     * getGiftLocation reuse it as that seat's reference point.
     */
    private int[] chipX;
    private int[] chipY;
    /**
     * Distance of waiting-state avatars from the left or right screen edge.
     */
    private int sideMargin;
    /**
     * Per-position origin for waiting-state player panels in mode 17.
     */
    private int[] avatarX;
    private int[] avatarY;
    /**
     * Anchor per position. The value 8 marks the right-hand panels, which paintPlayersWait
     * mirrors.
     */
    private int[] avatarAlign;
    /**
     * Anchor point and alignment of the mode-17 name tag per seat position.
     */
    private int[] textX;
    private int[] textY;
    private int[] textAlign;
    /**
     * Set by startTimer and cleared by startGame. The countdown is drawn only while it is true.
     */
    private boolean timerActive;

    public SeatRoom()
    {
        super();
        mySeatIndex = -1;
        slotsPerPlayer = 3;
        animatedCount = 0;
        totalAnimCount = 0;
        animating = false;
        // At 80 pixels a frame, a mode-11 sprite crosses most screens in a few frames before it is
        // clamped to its target.
        animSpeed = 80;
        pointsLeft = 0;
        ownSlotOrder = (new int[] {
            0, 9, 2, 3, 8, 1
        });
        otherSlotOrder = (new int[] {
            8, 9, 10, 11, 14, 15
        });
        slotWidth = 26;
        slotHeight = 32;
        // With slotHeight 32 this gives halfSlotHeight 16. slotSpacingY then becomes 16 + 16 + 0 =
        // 32.
        halfSlotHeight = slotHeight >> 1;
        stepX = slotWidth;
        slotSpacingY = halfSlotHeight + (slotHeight >> 1) + 0;
        // Positions 0 and 2 are horizontally centered, 1 and 5 sit half a slot from the right
        // edge, and 3 and 4 half a slot from the left.
        seatX = (new int[] {
            AppDisplay.centerX, AppDisplay.screenWidth - (slotWidth >> 1), AppDisplay.centerX, slotWidth >> 1, slotWidth >> 1, AppDisplay.screenWidth - (slotWidth >> 1)
        });
        // Example with a 320-pixel screen and bottomBarHeight 20: position 0 at y 288, position 2
        // at 16, positions 3 and 5 at 32, and positions 1 and 4 at 320 - 16 - 16 - 20 = 268.
        seatY = (new int[] {
            AppDisplay.screenHeight - slotHeight, (AppDisplay.screenHeight - (slotHeight >> 1) - halfSlotHeight) - Layout.bottomBarHeight, slotHeight >> 1, (slotHeight >> 1) + halfSlotHeight, (AppDisplay.screenHeight - (slotHeight >> 1) - halfSlotHeight) - Layout.bottomBarHeight, (slotHeight >> 1) + halfSlotHeight
        });
        // The font must be loaded before construction, since every text table below derives from
        // this height.
        textHeight = Assets.defaultFont.getHeight() + 2;
        iconOffsetX = (new int[] {
            -textHeight, 0, -textHeight, -textHeight, 0, -textHeight
        });
        iconSizeTable = (new int[] {
            33, 24, 33, 36, 20, 40
        });
        nameOffsetX = (new int[] {
            0, slotWidth - 3, 0, -(slotWidth - 3), -(slotWidth - 3), slotWidth - 3
        });
        nameOffsetY = (new int[] {
            0, -textHeight, 0, 0, -textHeight, 0
        });
        nameSizeTable = (new int[] {
            17, 40, 17, 20, 36, 24
        });
        flagOffsetX = (new int[] {
            0, slotWidth - 3, 0, -(slotWidth - 3), -(slotWidth - 3), slotWidth - 3
        });
        flagOffsetY = (new int[] {
            -textHeight, -textHeight, textHeight, textHeight, -textHeight, textHeight
        });
        flagSizeTable = (new int[] {
            33, 40, 17, 20, 36, 24
        });
        chipX = (new int[] {
            AppDisplay.centerX, AppDisplay.screenWidth - (slotWidth + 4), AppDisplay.centerX, slotWidth + 4, slotWidth + 4, AppDisplay.screenWidth - (slotWidth + 4)
        });
        // Label rows sit one slotSpacingY outside the side cards: above the lower side seats (1
        // and 4) and below the upper ones (3 and 5).
        chipY = (new int[] {
            ((AppDisplay.screenHeight - slotHeight) - Layout.bottomBarHeight) - textHeight, seatY[1] - slotSpacingY, slotHeight + textHeight, seatY[3] + slotSpacingY, seatY[4] - slotSpacingY, seatY[5] + slotSpacingY
        });
        sideMargin = 40;
        avatarX = (new int[] {
            sideMargin, AppDisplay.screenWidth - sideMargin, AppDisplay.screenWidth - sideMargin, sideMargin, sideMargin, AppDisplay.screenWidth - sideMargin
        });
        // Shift binds looser than minus, so the middle rows are (screenHeight - bottomBarHeight -
        // 3 * textHeight) / 2. Example: 320 - 20 - 54 = 246, halved to 123.
        avatarY = (new int[] {
            AppDisplay.screenHeight - textHeight * 3 - Layout.bottomBarHeight, AppDisplay.screenHeight - textHeight * 3 - Layout.bottomBarHeight, 0, 0, AppDisplay.screenHeight - Layout.bottomBarHeight - textHeight * 3 >> 1, AppDisplay.screenHeight - Layout.bottomBarHeight - textHeight * 3 >> 1
        });
        avatarAlign = (new int[] {
            4, 8, 8, 4, 4, 8
        });
        textX = (new int[] {
            AppDisplay.centerX, AppDisplay.screenWidth - (slotWidth + 4), AppDisplay.centerX, slotWidth + 4, slotWidth + 4, AppDisplay.screenWidth - (slotWidth + 4)
        });
        textY = (new int[] {
            AppDisplay.screenHeight - Layout.bottomBarHeight - (textHeight >> 1), seatY[1] - (textHeight >> 1), textHeight * 3 / 2, seatY[3] + (textHeight >> 1) + 4, seatY[4] - (textHeight >> 1), (seatY[5] + (textHeight >> 1)) + 4
        });
        textAlign = (new int[] {
            17, 24, 17, 20, 20, 24
        });
        timerActive = false;
        // Card size is static on Seat, so it applies to every Seat drawn after this screen is
        // built. Screens taller than 220 pixels get 55 by 73 cards, others 26 by 32.
        if(AppDisplay.screenHeight > 220)
        {
            Seat.cardWidth = 55;
            Seat.cardHeight = 73;
        } else
        {
            Seat.cardWidth = 26;
            Seat.cardHeight = 32;
        }
        // topY and bottomY are the mode-11 deal targets for the top and bottom rows. The tall
        // layout leaves 36 pixels above the header for the bottom row.
        if(AppDisplay.screenHeight > 220)
        {
            topY = Seat.cardHeight >> 1;
            bottomY = AppDisplay.screenHeight - Layout.headerHeight - 36;
            seatWidth = 55;
            seatHeight = 36;
        } else
        {
            topY = 16;
            bottomY = AppDisplay.screenHeight - Layout.headerHeight - 16;
            seatWidth = 26;
            seatHeight = 32;
        }
        // Mode 17 also replaces seatOrder with a new six-entry array, which starts as six zeros.
        if(MainMenu.screenMode == 11)
            roomCode = "BAICAO";
        else
        if(MainMenu.screenMode == 17)
        {
            roomCode = "BAICAORUA";
            seatOrder = new int[6];
        }
        // On screens narrower than 176 pixels both buttons show label 369.
        autoFillButton = new Command2(100, LocaleStrings.getString(369), this);
        fillButton = new Command2(101, AppDisplay.screenWidth >= 176 ? LocaleStrings.getString(370) : LocaleStrings.getString(369), this);
        // Turns on chat input and drops chat bubbles and effects still queued from the previous
        // screen.
        enableChatEditField(true);
        TipBubble.allBubbles.removeAllElements();
        BaseScreen.removeAllEffect();
    }

    /**
     * Builds the inherited commands, then swaps in this screen's menu command with id 7.
     */
    protected final void createCommands(boolean flag)
    {
        super.createCommands(flag);
        // Assigned after the superclass call, so this command replaces whatever the superclass
        // set.
        menuButton = new Command2(7, LocaleStrings.getString(323), this);
    }

    /**
     * obj is an Object[] whose first element is the pressed Command2. Ids not handled here go to
     * the superclass.
     */
    public final void actionPerformed(Object obj)
    {
        switch(((Command2)((Object[])obj)[0]).id)
        {
        default:
            super.actionPerformed(obj);
            break;

        // Bet entry from the input dialog. Only a non-negative integer closes the dialog and is
        // sent, with request code 24 in mode 11 or 19 otherwise.
        case 12:
            InputDialog input = (InputDialog)BaseScreen.currentDialog;
            try
            {
                int bet;
                if((bet = Integer.parseInt(input.inputField.getValue())) >= 0)
                {
                    ((BaseScreen)AppDisplay.currentScreen()).hideDialog();
                    Network.sendBet(MainMenu.screenMode == 11 ? (short)24 : (short)19, roomId, tableId, bet);
                }
            }
            catch(Exception e) { }
            break;

        // Scans slots 2, 1, 0 and reveals the first face-down one. Example: a hand [7, -1, -1]
        // reveals slot 2 now and slot 1 on the next press.
        case 100:
            Seat s = (Seat)players.elementAt(seatOrder[0]);
            int emptySlot = -1;
            for(int i = 2; i >= 0; i--)
            {
                Card c;
                if((c = (Card)s.cards.elementAt(i)).value == -1)
                {
                    emptySlot = i;
                    break;
                }
            }

            if(emptySlot != -1)
                pickCard(emptySlot);
            break;

        // Replaces every face-down slot with the giftList card at the same index and keeps the
        // placeholder's screen position. The hand is sent once, after the loop.
        case 101:
            Seat s2 = (Seat)players.elementAt(seatOrder[0]);

            for(int i = 0; i < 3; i++)
            {
                Card newCard = (Card)giftList.elementAt(i);
                Card oldCard;
                if((oldCard = (Card)s2.cards.elementAt(i)).value == -1)
                {
                    int x = oldCard.posX;
                    int y = oldCard.posY;
                    // After setElementAt the slot holds the giftList card, so the re-read object
                    // is the new card and receives the old coordinates.
                    s2.cards.setElementAt(newCard, i);
                    oldCard = (Card)s2.cards.elementAt(i);
                    oldCard.posX = x;
                    oldCard.posY = y;
                }
            }

            Network.sendCards(roomId, tableId, s2.cards);

            // isInGame is true here once all three slots are face-up, and then the fill buttons
            // are removed.
            if(isInGame())
            {
                rightButton = null;
                leftButton = null;
            }
            break;

        case 206:
            hideAllDialog();
            break;
        }
    }

    /**
     * Own cards and name tags are wiped before the superclass resets its table state.
     */
    public final void resetGame(boolean flag)
    {
        clearHands();
        super.resetGame(flag);
    }

    /**
     * Finds the local player in vector. In mode 11 it keeps a remembered currentBet only if that
     * bet is above the fourth argument and below the player's money. In every other case the seat
     * value and currentBet both take the fourth argument. Example: fourth argument 1000,
     * currentBet 5000, money 20000 → the seat keeps 5000.
     */
    public final void setPlayers(byte minPlayers, byte maxPlayers, int field3, int ownerId, Vector vector, int field6)
    {
        super.setPlayers(minPlayers, maxPlayers, field3, ownerId, vector, field6);
        Seat s;
        for(int i = 0; i < vector.size(); i++)
            if((s = (Seat)vector.elementAt(i)) != null && s.playerId == MainMenu.currentTicket.playerId)
            {
                if(SeatRoom.currentBet > ownerId && SeatRoom.currentBet < MainMenu.currentTicket.getMoney() && MainMenu.screenMode == 11)
                    s.seatValue = SeatRoom.currentBet;
                else
                {
                    s.seatValue = ownerId;
                    SeatRoom.currentBet = ownerId;
                }
                mySeatIndex = i;
                break;
            }

        // Seats are arranged before the buttons are refreshed, since the button choice reads the
        // seat state.
        arrangeSeats();
        needsRefresh = false;
        canLeave = false;
        refreshButtons();
    }

    /**
     * Secondary menu with two fixed entries: help and transfer.
     */
    protected final void showSecondaryMenu()
    {
        Vector v;
        (v = new Vector()).addElement(btnHelp);
        v.addElement(btnTransfer);
        showMenu(v, 0);
    }

    /**
     * Leaves the hand-on-table and can-start states and removes every seat's cards and name tag.
     * An empty playerName is what makes paintChildren skip the tag.
     */
    private void clearHands()
    {
        canLeave = false;
        canStartGame = false;

        for(int i = 0; i < seatOrder.length; i++)
        {
            ((Seat)players.elementAt(seatOrder[i])).cards = null;
            ((Seat)players.elementAt(seatOrder[i])).playerName = "";
        }

        TipBubble.allBubbles.removeAllElements();
    }

    /**
     * Only the first seat with a matching playerId is changed. When it is the local player,
     * currentBet follows the new value.
     */
    public final void setSeatValue(int moneyValue, int playerId)
    {
        // Every seat position in seatOrder is searched.
        for(int i = 0; i < seatOrder.length; i++)
        {
            Seat p;
            if((p = (Seat)players.elementAt(seatOrder[i])) != null && p.playerId == playerId)
            {
                p.seatValue = moneyValue;
                if(p.playerId == MainMenu.currentTicket.playerId)
                {
                    SeatRoom.currentBet = moneyValue;
                    break;
                }
                break;
            }
        }
    }

    /**
     * Searches positions from last to first for the sender; seatIndex stays -1 when nobody
     * matches.
     */
    public final void onChat(int playerId, String message)
    {
        int seatIndex = -1;

        for(int idx = seatOrder.length; --idx >= 0;)
            if(((Seat)players.elementAt(seatOrder[idx])).playerId == playerId)
            {
                seatIndex = idx;
                break;
            }

        TipBubble bubble;
        (bubble = new TipBubble()).setText2(message);

        // Mode 11 shows the bubble at the position while a hand is on the table and at position +
        // 8 while waiting. Mode 17 maps the position through one of the two slot tables and drops
        // messages from unknown senders. Example: position 0 gives slot 0 in a hand and slot 8
        // while waiting.
        if(MainMenu.screenMode == 11)
            bubble.show(80, canLeave ? seatIndex : seatIndex + 8);
        else if(seatIndex >= 0)
            bubble.show(80, canLeave ? ownSlotOrder[seatIndex] : otherSlotOrder[seatIndex]);
    }

    /**
     * Flips the local ready state. Going ready needs money of at least the seat value in mode 11,
     * or betMoney in mode 17. Otherwise message 177 is shown and nothing is sent. Un-readying
     * skips the check.
     */
    protected final void toggleReady()
    {
        boolean ready;
        if(ready = !((Seat)players.elementAt(mySeatIndex)).ready)
        {
            readyBox.focused = false;
            if(MainMenu.currentTicket.getMoney() < (MainMenu.screenMode == 11 ? ((Seat)players.elementAt(mySeatIndex)).seatValue : betMoney))
            {
                String s = LocaleStrings.getString(177);
                Dialog.showMessage(s, false);
                return;
            }
        }

        // Old hands are cleared before the request goes out, so the table is empty while waiting
        // for the next deal.
        clearHands();
        Network.sendReady(roomId, tableId, ready);
    }

    /**
     * Gives each players entry three face-down placeholder cards at the center and counts the
     * occupied seats. It then starts the deal animation and the countdown. vector becomes
     * giftList, the cards the local player will reveal.
     */
    public final void startGame(Vector vector, byte countdown)
    {
        if(hasPointerEvents)
        {
            resetFocusBtReady();
            startBox.visible = false;
            startBox.focused = false;
        }

        isPlaying = false;
        slotsPerPlayer = 3;
        int count = 0;

        // Entries are taken by players index, not through seatOrder. The loop stops at the shorter
        // of seatOrder and players.
        for(int i = 0; i < seatOrder.length && i < players.size(); i++)
        {
            Vector v = new Vector();
            for(int j = 0; j < slotsPerPlayer; j++)
            {
                Card newCard = new Card((byte)-1, true);
                newCard.posX = AppDisplay.centerX;
                newCard.posY = AppDisplay.centerY - Layout.headerHeight;
                v.addElement(newCard);
            }

            Seat s;
            (s = (Seat)players.elementAt(i)).cards = v;
            if(s.playerId != -1)
                count++;
        }

        // Must be set before initAnimation, which creates this many sprites. Example: 4 seated
        // players × 3 = 12 sprites.
        totalAnimCount = count * slotsPerPlayer;
        canLeave = true;
        canStartGame = false;
        animating = true;
        initAnimation(count);
        refreshSeats();
        giftList = vector;
        // countdown is in seconds. update lowers it from startTime.
        delay = countdown;
        startTime = System.currentTimeMillis();
        timerActive = false;
    }

    /**
     * Reveals one slot of the local hand from giftList and sends the whole hand. A slot that is
     * already face-up is ignored, so nothing is sent for repeated taps.
     */
    private void pickCard(int emptySlot)
    {
        Seat s = (Seat)players.elementAt(seatOrder[0]);
        Card newCard = (Card)giftList.elementAt(emptySlot);
        Card oldCard;
        if((oldCard = (Card)s.cards.elementAt(emptySlot)).value == -1)
        {
            int x = oldCard.posX;
            int y = oldCard.posY;
            s.cards.setElementAt(newCard, emptySlot);
            oldCard = (Card)s.cards.elementAt(emptySlot);
            oldCard.posX = x;
            oldCard.posY = y;
            Network.sendCards(roomId, tableId, s.cards);

            if(isInGame())
            {
                rightButton = null;
                leftButton = null;
            }
        }
    }

    /**
     * Sets the name tag of the first seat matching playerId. Unknown players are ignored.
     */
    public final void setPlayerName(int playerId, String playerName)
    {
        for(int i = 0; i < seatOrder.length; i++)
        {
            Seat p;
            if((p = (Seat)players.elementAt(seatOrder[i])) != null && p.playerId == playerId)
            {
                p.playerName = playerName;
                return;
            }
        }
    }

    /**
     * Each data row is {playerId, card1, card2, card3}. Every listed player's hand is replaced
     * with those three cards. In mode 17, a first card of -2 clears that seat's hand instead, so
     * nothing is drawn for it.
     */
    public final void applySeats(int delay, int count, int[][] data)
    {
        this.delay = delay;
        canLeave = true;

        for(int i = 0; i < count; i++)
        {
            Vector v = new Vector();

            for(int j = 1; j < 4; j++)
                v.addElement(new Card((byte)data[i][j], true));

            if(data[i][1] == -2 && MainMenu.screenMode == 17)
            {
                setSeatItems(data[i][0], null);
            } else
            {
                setSeatItems(data[i][0], v);
            }
        }

        // isPlaying makes update show only btnSpecial and skip the countdown.
        isPlaying = true;
        if(hasPointerEvents)
        {
            readyBox.visible = false;
            readyBox.focused = false;
        }
    }

    public final void setSeatPoint(int playerId, int points)
    {
        // Like setSeatValue, this searches every seat position in seatOrder.
        for(int i = 0; i < seatOrder.length; i++)
        {
            Seat p;
            if((p = (Seat)players.elementAt(seatOrder[i])) != null && p.playerId == playerId)
            {
                p.seatValue = points;
                if(MainMenu.currentTicket.playerId == playerId)
                {
                    SeatRoom.currentBet = points;
                    break;
                }
                break;
            }
        }
    }

    /**
     * End-of-hand result: the countdown stops, a new game may start, and every seat is marked
     * inactive. The listed players' hands are then set from rows shaped {playerId, card1, card2,
     * card3}.
     */
    public final void resetGiftLists(int count, int[][] giftData)
    {
        delay = 0;
        canStartGame = true;
        isPlaying = false;

        // seatOrder is indexed up to players.size(), so it must have at least that many entries.
        for(int i = 0; i < players.size(); i++)
        {
            Player2 s;
            (s = (Player2)players.elementAt(seatOrder[i])).active = false;
        }

        for(int i = 0; i < count; i++)
        {
            Vector v = new Vector();
            for(int j = 1; j < 4; j++)
                v.addElement(new Card((byte)giftData[i][j], true));

            setSeatItems(giftData[i][0], v);
        }
    }

    /**
     * Stores the given vector itself as the hand of every seat matching playerId; null removes the
     * hand.
     */
    private void setSeatItems(int playerId, Vector cards)
    {
        for(int i = 0; i < seatOrder.length; i++)
        {
            Seat s;
            if((s = (Seat)players.elementAt(seatOrder[i])) != null && s.playerId == playerId)
            {
                s.cards = null;
                s.cards = cards;
            }
        }
    }

    /**
     * Returns false only when the local hand exists and one of its first three cards is face-down.
     * With no hand it returns true. Example: [3, -1, 9] → false; [3, 5, 9] → true.
     */
    private boolean isInGame()
    {
        Seat s;
        if((s = (Seat)players.elementAt(seatOrder[0])).cards != null)
        {
            for(int i = 0; i < 3; i++)
            {
                Card c;
                if((c = (Card)s.cards.elementAt(i)).value == -1)
                    return false;
            }

        }
        return true;
    }

    /**
     * Mode 11 uses the inherited placement. In mode 17 the text starts at the chipY row of the
     * player's seat position. The local player is taken as position 0 without a search, and
     * unknown players get no text.
     */
    public final void showFlyText(int playerId, String text, TextRenderer font)
    {
        if(MainMenu.screenMode == 11)
        {
            super.showFlyText(playerId, text, font);
            return;
        }

        int seatIndex = 0;
        if(playerId != MainMenu.currentTicket.playerId)
            while(seatIndex < seatOrder.length && ((Player2)players.elementAt(seatOrder[seatIndex])).playerId != playerId)
                seatIndex++;
        if(seatIndex >= seatOrder.length)
            return;

        int w = Assets.getFlyFont().stringWidth(text);

        // Positions 3 and 4 sit at the left edge (10 + half the text width), 0 and 2 at the
        // center, and the rest at the right edge. Example: width 40 at position 3 gives x 30.
        int x = seatIndex == 3 || seatIndex == 4 ? 10 + (w >> 1) : seatIndex == 2 || seatIndex == 0 ? AppDisplay.centerX : AppDisplay.screenWidth - 10 - (w >> 1);
        int y = chipY[seatIndex];

        // Text for positions 0, 1 and 4 moves with direction -1; text for the others moves with 1.
        int faceDir = seatIndex == 4 || seatIndex == 0 || seatIndex == 1 ? -1 : 1;
        MoveEffect fx;
        // Without a given font, text starting with "-" uses the negative fly font.
        BaseScreen.addEffect(fx = new MoveEffect(x, y, text, faceDir, font == null ? text.startsWith("-") ? Assets.getNegativeFlyFont() : Assets.getFlyFont() : font));
    }

    /**
     * Open popups, dialogs and taps on the soft-key bar go to the superclass. While a hand is on
     * the table, taps in the 80-pixel band above the header are hit-tested against the local
     * cards. Taps there are then consumed even when they miss.
     */
    public final void pointerPressed(int x, int y)
    {
        if(popupMenu != null && popupMenu.visible || confirmDialog != null || messageBox != null || y > AppDisplay.screenHeight - Layout.softKeyBarHeight)
        {
            super.pointerPressed(x, y);
            return;
        }

        if(y > AppDisplay.screenHeight - Layout.headerHeight - 80)
        {
            if(canLeave)
            {
                Vector cards = ((Seat)players.elementAt(seatOrder[0])).cards;
                if(cards != null)
                {
                    // Cards are tested from last to first, which matches the draw order, so where
                    // cards overlap the one drawn on top wins.
                    for(int i = cards.size(); --i >= 0;)
                    {
                        Card c = (Card)cards.elementAt(i);

                        if(MainMenu.screenMode == 11)
                        {
                            // In mode 11 the hit box is the card size, centered on the card
                            // position.
                            if(x >= (c.posX - (Seat.cardWidth >> 1)) && x < (c.posX - (Seat.cardWidth >> 1)) + Seat.cardWidth && y > c.posY - (Seat.cardHeight >> 1) && y < (c.posY - (Seat.cardHeight >> 1)) + Seat.cardHeight)
                            {
                                pickCard(i);
                                return;
                            }
                        } else
                        if(x >= c.posX - (slotWidth >> 1) && x < c.posX - (slotWidth >> 1) + slotWidth && y > c.posY - (slotHeight >> 1) && y < c.posY - (slotHeight >> 1) + slotHeight)
                        {
                            pickCard(i);
                            return;
                        }
                    }

                }
                return;
            }
        } else
        if(y > AppDisplay.tableTop && y < AppDisplay.tableBottom && x > AppDisplay.tableLeft && x < AppDisplay.tableRight)
            if(!canLeave)
            {
                super.pointerPressed(x, y);
                return;
            }
    }

    /**
     * Runs every frame after the superclass update and chooses soft buttons by state. While
     * isPlaying it returns early and skips the turn timer and gift updates.
     */
    public final void update()
    {
        super.update();

        if(isPlaying)
        {
            leftButton = btnSpecial;
            return;
        }
        else if(canLeave)
        {
            if(delay > 0)
            {
                // Only whole seconds are subtracted, after which the measurement restarts from
                // now. Example: 2500 ms since startTime lowers delay by 2.
                if(System.currentTimeMillis() - startTime > 1000L && startTime != 0L)
                {
                    delay -= (System.currentTimeMillis() - startTime) / 1000L;
                    startTime = System.currentTimeMillis();
                }
            } else
            {
                delay = 0;
            }

            centerButton = btnMain;

            // After a hand, the settings command is offered only when at least two seats are
            // filled. Otherwise clearHands runs, which also ends the hand-on-table state.
            if(canStartGame)
            {
                int seatedCount = 0;
                for(int i = 0; i < players.size(); i++)
                {
                    Seat s;
                    if((s = (Seat)players.elementAt(i)).playerId != -1)
                        seatedCount++;
                }

                if(seatedCount > 1)
                {
                    leftButton = btnSettings;
                    if(hasPointerEvents)
                        waitBox.visible = false;
                } else
                {
                    leftButton = null;
                    clearHands();
                }
            }
            else if(!isInGame())
            {
                rightButton = fillButton;
                leftButton = autoFillButton;
            } else
            {
                rightButton = null;
                leftButton = btnSpecial;
            }
        }

        // Samples the clock for the timer display. Once the deadline passes, lastUpdate drops to
        // 0, which stops the timer from drawing.
        if(lastUpdate != 0L)
        {
            currentTime = System.currentTimeMillis();
            if(currentTime > lastUpdate)
                lastUpdate = 0L;
        }

        updateGifts();
    }

    /**
     * Sets another player's hand from a server message; the local player's own hand is never
     * overwritten here. Entries are taken by players index, not through seatOrder.
     */
    public final void setSeatItemsIfOther(int playerId, Vector vector)
    {
        if(playerId == MainMenu.currentTicket.playerId)
            return;

        for(int i = 0; i < seatOrder.length; i++)
        {
            Seat s;
            if((s = (Seat)players.elementAt(i)) != null && s.playerId == playerId)
            {
                s.cards = vector;
                return;
            }
        }
    }

    /**
     * Draws a boxed label. Alignment 17 centers the box on x, 24 puts its right edge at x, and any
     * other value its left edge. Example: width 40, x 100, align 17 → box from 78, 44 pixels wide.
     */
    private static void drawNameTag(String name, int x, int y, int align)
    {
        int h = Assets.tagFont.getHeight();
        int w = Assets.tagFont.stringWidth(name);

        AppDisplay.graphics.setColor(16776365);
        int rx = x - (align == 17 ? w >> 1 : align == 24 ? w : 0);
        AppDisplay.graphics.fillRect(rx - 2, y - (h >> 1) - 2, w + 4, h + 2);
        AppDisplay.graphics.setColor(332544);
        AppDisplay.graphics.drawRect(rx - 2, y - (h >> 1) - 2, w + 4, h + 2);
        Assets.tagFont.drawString(AppDisplay.graphics, name, x, (y - h) + 6, align);
    }

    /**
     * Lists the seated positions in dealing order and places totalAnimCount face-down sprites at
     * the screen center. playerCount must equal the number of seated players, or animOrder
     * overflows or keeps unused zero entries.
     */
    private void initAnimation(int playerCount)
    {
        animatedCount = 0;
        animStep = 0;
        animItems = new Vector();
        animOrder = new int[playerCount];

        int idx;
        // Mode 17 visits positions in the order 0, 1, 5, 2, 3, 4. order has six entries, so
        // players.size() must not exceed six.
        if(MainMenu.screenMode == 17)
        {
            idx = 0;
            int[] order = {
                0, 1, 5, 2, 3, 4
            };

            for(int i = 0; i < players.size(); i++)
            {
                Seat s;
                if((s = (Seat)players.elementAt(seatOrder[order[i]])).playerId != -1)
                {
                    animOrder[idx] = order[i];
                    idx++;
                }
            }

        } else
        {
            idx = 0;
            for(int i = 0; i < players.size(); i++)
            {
                Seat s;
                if((s = (Seat)players.elementAt(seatOrder[i])).playerId != -1)
                {
                    animOrder[idx] = i;
                    idx++;
                }
            }

        }

        for(int i = 0; i < totalAnimCount; i++)
        {
            Card c;
            (c = new Card((byte)-1, true)).posX = AppDisplay.centerX;
            c.posY = AppDisplay.centerY;
            animItems.addElement(c);
        }

    }

    /**
     * Moves one sprite per call: the one at index animatedCount, toward seat animOrder[animStep %
     * length]. This deals round-robin. Example: seats [0, 2] with 6 sprites go 0, 2, 0, 2, 0, 2.
     * Every sprite is drawn each call, whether waiting, moving or landed.
     */
    private void showInviteMenu_anim()
    {
        if(animatedCount >= totalAnimCount)
        {
            animating = false;
            return;
        }

        for(int i = 0; i < totalAnimCount; i++)
            if(MainMenu.screenMode == 11)
            {
                Card c = (Card)animItems.elementAt(i);
                
                if(i == animatedCount)
                    switch(animOrder[animStep % animOrder.length])
                    {
                    case 0:
                        if(c.posY < bottomY)
                        {
                            c.posY += animSpeed;
                        } else
                        {
                            animatedCount++;
                            animStep++;
                            c.posY = bottomY;
                        }
                        break;
                    
                    case 1:
                        if(c.posX < AppDisplay.screenWidth - (Seat.cardWidth >> 1))
                        {
                            c.posX += animSpeed;
                        } else
                        {
                            animatedCount++;
                            animStep++;
                            c.posX = AppDisplay.screenWidth - (Seat.cardWidth >> 1);
                        }
                        break;
                    
                    case 2:
                        if(c.posY > topY)
                        {
                            c.posY -= animSpeed;
                        } else
                        {
                            animatedCount++;
                            animStep++;
                            c.posY = topY;
                        }
                        break;
                    
                    case 3:
                        if(c.posX > Seat.cardWidth >> 1)
                        {
                            c.posX -= animSpeed;
                        } else
                        {
                            animatedCount++;
                            animStep++;
                            c.posX = Seat.cardWidth >> 1;
                        }
                        break;
                    }
                if(AppDisplay.screenHeight > 220)
                    c.drawLarge(0);
                else
                    c.drawSmall(0);
            } else
            {
                Card c = (Card)animItems.elementAt(i);
                
                if(i == animatedCount)
                {
                    int seatIndex = animOrder[animStep % animOrder.length];
                    // Each frame covers a quarter of the center-to-seat vector, so a sprite lands
                    // in about four frames. The shift binds looser than minus, so the whole
                    // difference is quartered.
                    int dx = seatX[seatIndex] - AppDisplay.centerX >> 2;
                    int dy = seatY[seatIndex] - AppDisplay.centerY >> 2;
                    // the card has reached or passed its target seat after leaving the center
                    boolean done = (c.posX - AppDisplay.centerX) * (c.posX - seatX[seatIndex]) >= 0 && (c.posY - AppDisplay.centerY) * (c.posY - seatY[seatIndex]) >= 0 && (c.posX - AppDisplay.centerX != 0 || c.posY - AppDisplay.centerY != 0);
                    // Each product is non-negative only when the coordinate is not strictly
                    // between center and target. The final clause rejects the first frame, when
                    // the sprite still sits on the center. Example: with dx 0 the x product stays
                    // 0, and y decides.
                    if(done)
                    {
                        animatedCount++;
                        animStep++;
                        c.posX = seatX[seatIndex];
                        c.posY = seatY[seatIndex];
                    } else
                    {
                        c.posX += dx;
                        c.posY += dy;
                    }
                }
                c.drawSmall(0);
            }

    }

    /**
     * Mode 17 waiting panel for one seat: name, money and bet text at avatarX/avatarY, plus the
     * avatar image. The seat whose playerId equals field gets the chip icon; other seats get the
     * lock icon when ready. Mode 11 uses the inherited panel.
     */
    public final void paintPlayersWait(boolean waiting, int seatNum, Player2 p, int offset, int field)
    {
        if(MainMenu.screenMode == 11)
        {
            super.paintPlayersWait(waiting, seatNum, p, offset, field);
            return;
        }

        if(p == null || p.playerId == -1)
            return;

        Image avatar = Assets.getAvatar(p.playerId, p.avatarId);
        int align = avatarAlign[seatNum];
        int textOffset = avatarAlign[seatNum] == 8 ? 20 : 24;
        int chipW = Assets.chipIcon.getWidth();
        // Same distance for every seat, negated for right-hand panels. Example: centerX 120, chip
        // 16 wide → 60 on the left, -60 on the right.
        int chipX = (AppDisplay.centerX - sideMargin - chipW - 4) * (avatarAlign[seatNum] == 8 ? -1 : 1);
        // The current translation is saved and removed so drawing starts from absolute
        // coordinates. It is restored at the end.
        int trx = AppDisplay.graphics.getTranslateX();
        int tty = AppDisplay.graphics.getTranslateY();
        AppDisplay.graphics.translate(-trx, -tty);
        AppDisplay.graphics.translate(avatarX[seatNum], avatarY[seatNum]);
        Assets.defaultFont.drawString(AppDisplay.graphics, p.name, 0, 0, align);
        Assets.smallFont.drawString(AppDisplay.graphics, p.moneyText, 0, textHeight, align);
        Assets.smallFont.drawString(AppDisplay.graphics, p.getBetText(), 0, textHeight + Assets.smallFont.getHeight(), align);

        if(avatar != null)
            AppDisplay.graphics.drawImage(avatar, 0, 0, textOffset);

        if(p.playerId == field)
            AppDisplay.graphics.drawImage(Assets.chipIcon, chipX, textHeight + Assets.smallFont.getHeight(), align | 0x10);
        else
        if(p.ready)
            AppDisplay.graphics.drawImage(Assets.lockIcon, chipX, textHeight + Assets.smallFont.getHeight(), align | 0x10);

        AppDisplay.graphics.translate(-avatarX[seatNum] + trx, -avatarY[seatNum] + tty);
    }

    /**
     * Positions are painted from last to first, so position 0 is drawn last and on top. Real hands
     * appear only while a hand is on the table and the deal animation has finished.
     */
    public final void paintChildren()
    {
        for(int idx = seatOrder.length - 1; idx >= 0; idx--)
        {
            Seat s = null;
            if(idx < players.size() && (s = (Seat)players.elementAt(seatOrder[idx])) != null && s.playerId != -1)
            {
                if(canLeave && !animating)
                {
                    Vector v = s.cards;
                    Seat cs = s;
                    int idx2 = idx;
                    Vector cs2 = v;

                    SeatRoom self = this;
                    // Mode 11 layout: position 3 stacks vertically at the left edge, 0 is a row
                    // near the bottom, 1 stacks at the right edge and 2 is a row at topY. (i - 1)
                    // gives offsets -1, 0, 1, so three cards center on the seat.
                    if(MainMenu.screenMode == 11)
                    {
                        if(idx2 == 3 && cs != null && cs.playerId != -1 && cs2 != null && !cs2.isEmpty())
                            for(int i = cs2.size() - 1; i >= 0; i--)
                            {
                                Card c;
                                (c = (Card)cs2.elementAt(i)).posX = Seat.cardWidth >> 1;
                                c.posY = (AppDisplay.centerY - (i - 1) * self.seatHeight) - (Layout.headerHeight >> 1);
                                if(AppDisplay.screenHeight > 220)
                                    c.drawLarge(0);
                                else
                                    c.drawSmall(0);
                            }

                        if(idx2 == 0 && cs2 != null && !cs2.isEmpty())
                        {
                            for(int i = 0; i < cs2.size(); i++)
                            {
                                Card c;
                                (c = (Card)cs2.elementAt(i)).posX = AppDisplay.centerX + (i - 1) * self.seatWidth;
                                c.posY = AppDisplay.screenHeight - 36;
                                if(AppDisplay.screenHeight > 220)
                                    c.drawLarge(0);
                                else
                                    c.drawSmall(0);
                            }

                        }
                        if(idx2 == 1 && cs != null && cs.playerId != -1 && cs2 != null && !cs2.isEmpty())
                        {
                            for(int i = cs2.size() - 1; i >= 0; i--)
                            {
                                Card c;
                                (c = (Card)cs2.elementAt(i)).posX = AppDisplay.screenWidth - (Seat.cardWidth >> 1);
                                c.posY = (AppDisplay.centerY - (i - 1) * self.seatHeight) - (Layout.headerHeight >> 1);
                                if(AppDisplay.screenHeight > 220)
                                    c.drawLarge(0);
                                else
                                    c.drawSmall(0);
                            }

                        }
                        if(idx2 == 2 && cs != null && cs.playerId != -1 && cs2 != null && !cs2.isEmpty())
                            for(int i = cs2.size() - 1; i >= 0; i--)
                            {
                                Card c;
                                (c = (Card)cs2.elementAt(i)).posX = AppDisplay.centerX + (i - 1) * self.seatWidth;
                                c.posY = self.topY;
                                if(AppDisplay.screenHeight > 220)
                                    c.drawLarge(0);
                                else
                                    c.drawSmall(0);
                            }

                    } else
                    if(cs != null && cs.playerId != -1 && cs2 != null && !cs2.isEmpty())
                        for(int i = 0; i < cs2.size(); i++)
                        {
                            Card c;
                            (c = (Card)cs2.elementAt(i)).posX = self.seatX[idx2] + (idx2 != 0 && idx2 != 2 ? 0 : (i - 1) * self.stepX);
                            c.posY = self.seatY[idx2] + (idx2 != 0 && idx2 != 2 ? (i - 1) * self.halfSlotHeight : 0);
                            c.drawSmall(0);
                        }

                }
                Seat ps = s;

                int seatNum = idx;
                int offset = 11;

                SeatRoom self = this;

                // Waiting panels are drawn only while no hand is on the table. The owner id is
                // passed as the seat that gets the chip icon.
                if(!canLeave)
                    self.paintPlayersWait(self.canLeave, seatNum, ps, offset, self.ownerId);
                if(ps == null || ps.playerId == -1)
                    continue;

                // Mode 11 labels only positions 0 to 3. The owner gets the chip icon instead of a
                // money amount, and only while a hand is on the table.
                if(MainMenu.screenMode == 11)
                {
                    TextRenderer f;
                    switch(seatNum)
                    {
                    case 0:
                        if(!ps.playerName.equals(""))
                            drawNameTag(ps.playerName, AppDisplay.centerX, (AppDisplay.screenHeight - Layout.headerHeight - Assets.labelFont.getHeight()) + 4, 17);
                        if(self.canLeave)
                            Assets.defaultFont.drawString(AppDisplay.graphics, ps.nameKey, AppDisplay.centerX, AppDisplay.screenHeight - Seat.cardHeight - Layout.headerHeight - Assets.boldFont.getHeight(), 36);
                        if(ps.playerId != self.ownerId)
                        {
                            // Screens narrower than 240 pixels use the small font for amounts
                            // below 100000; larger amounts use the default font.
                            f = AppDisplay.screenWidth < 240 && ps.seatValue < 100000L ? Assets.smallFont : Assets.defaultFont;
                            f.drawString(AppDisplay.graphics, (new StringBuffer()).append("$").append(StringUtil.formatCount(ps.seatValue)).toString(), self.canLeave ? AppDisplay.centerX : 12, self.canLeave ? ((AppDisplay.screenHeight - Seat.cardHeight) - Layout.headerHeight) - 2 * Assets.boldFont.getHeight() : (AppDisplay.screenHeight - Layout.headerHeight - 3 * Assets.defaultFont.getHeight()) - Layout.padding, 36);
                        } else
                        if(self.canLeave)
                            AppDisplay.graphics.drawImage(Assets.chipIcon, AppDisplay.centerX, (AppDisplay.screenHeight - Seat.cardHeight) - (Layout.headerHeight << 1), 36);
                        break;

                    case 1:
                        if(!ps.playerName.equals(""))
                            drawNameTag(ps.playerName, AppDisplay.screenWidth - Seat.cardWidth, AppDisplay.centerY - Layout.headerHeight, 24);
                        if(self.canLeave)
                            Assets.defaultFont.drawString(AppDisplay.graphics, ps.nameKey, AppDisplay.screenWidth - Seat.cardWidth, AppDisplay.centerY + Assets.defaultFont.getHeight(), 24);
                        if(ps.playerId != self.ownerId)
                        {
                            f = AppDisplay.screenWidth < 240 && ps.seatValue < 100000L ? Assets.smallFont : Assets.defaultFont;
                            f.drawString(AppDisplay.graphics, (new StringBuffer()).append("$").append(StringUtil.formatCount(ps.seatValue)).toString(), self.canLeave ? AppDisplay.screenWidth - Seat.cardWidth : AppDisplay.screenWidth - 12, self.canLeave ? AppDisplay.centerY : (AppDisplay.screenHeight - Layout.headerHeight - 3 * Assets.defaultFont.getHeight()) - Layout.padding, 24);
                        } else
                        if(self.canLeave)
                            AppDisplay.graphics.drawImage(Assets.chipIcon, AppDisplay.screenWidth - Seat.cardWidth, AppDisplay.centerY - 2, 40);
                        break;

                    case 2:
                        if(!ps.playerName.equals(""))
                            drawNameTag(ps.playerName, AppDisplay.centerX, 27, 17);
                        if(self.canLeave)
                            Assets.defaultFont.drawString(AppDisplay.graphics, ps.nameKey, AppDisplay.centerX, Seat.cardHeight, 36);
                        if(ps.playerId != self.ownerId)
                        {
                            f = AppDisplay.screenWidth < 240 && ps.seatValue < 100000L ? Assets.smallFont : Assets.defaultFont;
                            f.drawString(AppDisplay.graphics, (new StringBuffer()).append("$").append(StringUtil.formatCount(ps.seatValue)).toString(), self.canLeave ? AppDisplay.centerX : AppDisplay.screenWidth - 12, self.canLeave ? Seat.cardHeight + Assets.boldFont.getHeight() : (Layout.padding >> 1) + 5 + 3 * Assets.defaultFont.getHeight(), self.canLeave ? 20 : 24);
                        } else
                        if(self.canLeave)
                            AppDisplay.graphics.drawImage(Assets.chipIcon, AppDisplay.centerX, Seat.cardHeight + Assets.chipIcon.getHeight(), 20);
                        break;

                    case 3:
                        if(!ps.playerName.equals(""))
                            drawNameTag(ps.playerName, Seat.cardWidth, AppDisplay.centerY - Layout.headerHeight, 20);
                        if(self.canLeave)
                            Assets.defaultFont.drawString(AppDisplay.graphics, ps.nameKey, Seat.cardWidth, AppDisplay.centerY + Assets.defaultFont.getHeight(), 20);
                        if(ps.playerId != self.ownerId)
                        {
                            f = AppDisplay.screenWidth < 240 && ps.seatValue < 100000L ? Assets.smallFont : Assets.defaultFont;
                            f.drawString(AppDisplay.graphics, (new StringBuffer()).append("$").append(StringUtil.formatCount(ps.seatValue)).toString(), self.canLeave ? Seat.cardWidth : 12, self.canLeave ? AppDisplay.centerY : (Layout.padding >> 1) + 5 + 3 * Assets.defaultFont.getHeight(), 20);
                        } else
                        if(self.canLeave)
                            AppDisplay.graphics.drawImage(Assets.chipIcon, Seat.cardWidth, AppDisplay.centerY - 2, 36);
                        break;
                    }
                } else
                {
                    if(!ps.playerName.equals(""))
                        drawNameTag(ps.playerName, self.textX[seatNum], self.textY[seatNum], self.textAlign[seatNum]);
                    // Mode 17 hand-time labels are drawn relative to the seat's chip origin with
                    // the offset and anchor tables. The translation is reset to absolute
                    // coordinates first and restored afterwards.
                    if(self.canLeave)
                    {
                        int trx = AppDisplay.graphics.getTranslateX();
                        int tty = AppDisplay.graphics.getTranslateY();
                        AppDisplay.graphics.translate(-trx, -tty);
                        AppDisplay.graphics.translate(self.chipX[seatNum], self.chipY[seatNum]);
                        Assets.boldFont.drawString(AppDisplay.graphics, ps.nameKey, 0, self.iconOffsetX[seatNum], self.iconSizeTable[seatNum]);
                        Assets.defaultFont.drawString(AppDisplay.graphics, ps.moneyText, self.nameOffsetX[seatNum], self.nameOffsetY[seatNum], self.nameSizeTable[seatNum]);
                        if(ps.playerId == self.ownerId)
                            AppDisplay.graphics.drawImage(Assets.chipIcon, self.flagOffsetX[seatNum], self.flagOffsetY[seatNum], self.flagSizeTable[seatNum]);
                        AppDisplay.graphics.translate(-self.chipX[seatNum] + trx, -self.chipY[seatNum] + tty);
                    }
                }
            }
        }

        // The center number is betMoney in mode 11 and while waiting. In mode 17 during a hand it
        // is pointsLeft; the waiting text sits four font heights higher.
        if(MainMenu.screenMode == 11)
            Assets.boldFont.drawString(AppDisplay.graphics, (new StringBuffer()).append("").append(betMoney).toString(), AppDisplay.centerX, (AppDisplay.screenHeight - Layout.bottomBarHeight >> 1) + (Assets.boldFont.getHeight() >> 1), 17);
        else if(canLeave)
            Assets.boldFont.drawString(AppDisplay.graphics, (new StringBuffer()).append("").append(pointsLeft).toString(), AppDisplay.centerX, (AppDisplay.screenHeight - Layout.bottomBarHeight >> 1) + (Assets.boldFont.getHeight() >> 1), 17);
        else
            Assets.boldFont.drawString(AppDisplay.graphics, (new StringBuffer()).append("").append(betMoney).toString(), AppDisplay.centerX, (AppDisplay.screenHeight - Layout.bottomBarHeight >> 1) - (Assets.boldFont.getHeight() << 2), 17);
        // The countdown number is drawn above the center only while a hand is on the table and
        // delay is positive.
        if(canLeave)
        {
            String delayText = (new StringBuffer()).append("").append(delay).toString();
            if(delay > 0 && AppDisplay.frameCount % 4 <= 3)
                Assets.getCountdownFont().drawString(AppDisplay.graphics, (new StringBuffer()).append(delayText).append("").toString(), AppDisplay.centerX, (AppDisplay.screenHeight - Layout.bottomBarHeight >> 1) - Assets.getCountdownFont().getHeight(), 17);
        }

        // The animation runs after the hands are drawn. Its flying sprites therefore appear over
        // the seats.
        if(animating)
            showInviteMenu_anim();

        if(lastUpdate != 0L)
        {
            long timeLeft;
            // Whole seconds left, rounded up by the +1. Example: 4200 ms left → 4 + 1 = 5. Drawn
            // only when the timer was started and at least two seats are filled.
            if((timeLeft = (lastUpdate - currentTime) / 1000L + 1L) > 0L && timerActive && countSeatedPlayers() > 1)
                drawTimer(timeLeft);
        }

        // Gifts and the superclass children come last, so they draw over the table.
        paintGifts();
        super.paintChildren();
    }

    /**
     * Loads images, sounds and fonts each time the screen is shown. onClosed releases the same
     * three groups.
     */
    public final void onShowed()
    {
        super.onShowed();
        Assets.loadImages();
        Assets.loadSounds();
        Assets.loadFonts();
    }

    public final void onClosed()
    {
        super.onClosed();
        Assets.releaseFonts();
        Assets.releaseImages();
        Assets.releaseSounds();
    }

    /**
     * Builds the options menu from ownership, the hand state and how many seats are filled.
     * Example: a ready non-owner waiting with two seated players in mode 17 gets sit out, buzz and
     * leave.
     */
    protected final void showOptionsMenu()
    {
        Vector v = new Vector();
        int count = 0;

        for(int i = 0; i < players.size(); i++)
            if(((Seat)players.elementAt(i)).playerId != -1)
                count++;

        // Kicking, and inviting when more than one seat is filled, are open only to the owner and
        // only outside a hand.
        if(ownerId == MainMenu.currentTicket.playerId && !canLeave)
        {
            v.addElement(btnKick);
            if(count > 1)
                v.addElement(btnInvite);
        }

        v.addElement(btnSitOut);

        if(!canLeave && ownerId == MainMenu.currentTicket.playerId)
            v.addElement(btnGift);

        if(count > 1)
        {
            if(MainMenu.screenMode == 11)
                v.addElement(btnBuy);

            // A non-owner gets buzz only when ready outside a hand, or at any time during one.
            // Otherwise the loop finds no match and only leave is added after it.
            if(MainMenu.currentTicket.playerId != ownerId)
            {
                for(int i = 0; i < players.size(); i++)
                {
                    Seat s;
                    if((s = (Seat)players.elementAt(i)).ready && s.playerId == MainMenu.currentTicket.playerId && !canLeave)
                    {
                        v.addElement(btnBuzz);
                        v.addElement(btnLeave);
                        showMenu(v, 0);
                        return;
                    }
                    if(s.playerId == MainMenu.currentTicket.playerId && canLeave)
                    {
                        v.addElement(btnBuzz);
                        v.addElement(btnLeave);
                        showMenu(v, 0);
                        return;
                    }
                }

            } else
            {
                v.addElement(btnBuzz);
            }
        }

        v.addElement(btnLeave);
        showMenu(v, 0);
    }

    /**
     * Wipes hands, then rebuilds seat visuals and buttons in that order.
     */
    protected final void resetTable()
    {
        clearHands();
        refreshSeats();
        refreshButtons();
    }

    /**
     * The player is added before arrangeSeats, so the new seat takes part in the layout.
     */
    public final void onSomeOneJoinBoard(int seatIndex, Player2 raw)
    {
        addPlayer(seatIndex, (Seat)raw);
        arrangeSeats();
        refreshSeats();
        refreshButtons();
    }

    /**
     * During a hand the seat layout is not rearranged, so dealt cards keep their positions.
     * Ownership may pass to newOwnerId. Any entry still carrying the leaving id gets seatIndex 3.
     */
    public final void onSomeOneLeaveBoard(int playerId, int newOwnerId)
    {
        resetFocusBtReady();
        removePlayer(playerId);

        if(!canLeave)
        {
            arrangeSeats();
            refreshSeats();
        }

        setOwner(newOwnerId);

        for(int i = 0; i < players.size(); i++)
        {
            Seat s;
            if((s = (Seat)players.elementAt(i)).playerId == playerId)
                s.seatIndex = 3;
        }

        refreshButtons();
    }

    /**
     * Stores the ready flag. Mode 17 also refreshes buttons right away.
     */
    public final void onSomeOneReady(int playerId, boolean ready)
    {
        setReady(playerId, ready);

        if(MainMenu.screenMode == 17)
            refreshButtons();
    }

    /**
     * Marks every matching seat active or inactive and mirrors the value onto the local ticket
     * when the local player is the one changed.
     */
    public final void setSeatReady(int playerId, boolean ready)
    {
        for(int i = 0; i < players.size(); i++)
        {
            Player2 p;
            if((p = (Player2)players.elementAt(seatOrder[i])).playerId == playerId)
            {
                p.active = ready;
                if(playerId == MainMenu.currentTicket.playerId && MainMenu.currentTicket != null)
                    MainMenu.currentTicket.active = ready;
            }
        }

        // No refresh happens while leftButton shows label 57.
        if(leftButton == null || !leftButton.label.equals(LocaleStrings.getString(57)))
            refreshButtons();
    }

    /**
     * Screen point for a gift animation aimed at a player, or null when the player is not seated.
     * Mode 11 computes a point from the card size and the hand state. Mode 17 uses chipX/chipY
     * during a hand and the avatar position while waiting.
     */
    public final int[] getGiftLocation(int playerId)
    {
        for(int i = 0; i < players.size(); i++)
        {
            Seat s;
            if((s = (Seat)players.elementAt(i)) != null && s.playerId != -1 && s.playerId == playerId)
            {
                int id = s.playerId;
                int seatIdx = -1;
                // Converts the players index into a seat position by searching seatOrder, since
                // every layout table is indexed by position.
                for(int j = 0; j < players.size(); j++)
                {
                    Seat other;
                    if((other = (Seat)players.elementAt(seatOrder[j])).playerId == id)
                    {
                        seatIdx = j;
                        break;
                    }
                }

                int seatNum = seatIdx;

                int chipX = 0;
                int chipY = 0;

                if(MainMenu.screenMode == 11)
                {
                    int cardW = AppDisplay.screenHeight > 220 ? 55 : 26;
                    int cardH = AppDisplay.screenHeight > 220 ? 73 : 32;
                    int avatarW = AppDisplay.screenHeight > 220 ? 45 : 36;
                    int avatarH = AppDisplay.screenHeight > 220 ? AppDisplay.screenWidth - 40 - 5 : AppDisplay.screenWidth - 20 - 14;

                    // Only positions 0 to 3 have mode-11 points; any other position yields (0, 0).
                    switch(seatNum)
                    {
                    case 0:
                        chipX = canLeave ? AppDisplay.centerX - 5 : avatarW;
                        chipY = canLeave ? (AppDisplay.screenHeight - Layout.headerHeight) - cardH : (AppDisplay.screenHeight - Layout.headerHeight) - 3 * Assets.defaultFont.getHeight();
                        break;

                    case 1:
                        chipX = canLeave ? AppDisplay.screenWidth - cardW - 5 : avatarH;
                        chipY = canLeave ? AppDisplay.centerY : (AppDisplay.screenHeight - Layout.headerHeight) - 3 * Assets.defaultFont.getHeight();
                        break;

                    case 2:
                        chipX = canLeave ? AppDisplay.centerX - 5 : avatarH;
                        chipY = canLeave ? cardH : 3 * Assets.defaultFont.getHeight();
                        break;

                    case 3:
                        chipX = canLeave ? cardW - 2 : avatarW;
                        chipY = canLeave ? AppDisplay.centerY : 3 * Assets.defaultFont.getHeight();
                        break;
                    }
                } else
                {
                    chipX = canLeave ? this.chipX[seatNum] : avatarX[seatNum];
                    chipY = canLeave ? this.chipY[seatNum] : avatarY[seatNum];
                }

                return new int[] {
                    chipX, chipY
                };
            }
        }

        return null;
    }

    /**
     * Counts filled positions through seatOrder. paintChildren uses the count to hide the timer at
     * a one-player table.
     */
    private int countSeatedPlayers()
    {
        int count = 0;

        for(int i = 0; i < seatOrder.length; i++)
        {
            Seat s;
            if((s = (Seat)players.elementAt(seatOrder[i])) != null && s.playerId != -1)
                count++;
        }

        return count;
    }

    /**
     * The deadline is absolute milliseconds. Example: seconds 10 → now + 10000. timerActive lets
     * paintChildren draw it.
     */
    public final void startTimer(byte seconds)
    {
        lastUpdate = System.currentTimeMillis() + seconds * 1000;
        timerActive = true;
    }

    /**
     * Restores a table after reconnecting. Outside a hand it only updates seat values (mode 11) or
     * pointsLeft (mode 17) from rows whose first column holds a player id. During a hand it also
     * rebuilds the hands and the countdown. Rows are {playerId, card1, card2, card3}, and a player
     * id of -1 marks an empty row.
     */
    public final void restoreSeats(int data1, int delay, int[][] cardData, int[] roomData, int addInfo, Vector botList, int field2, boolean inProgress)
    {
        if(!inProgress)
        {
            for(int i = 0; i < addInfo; i++)
                if(cardData[i][0] != -1)
                    if(MainMenu.screenMode == 17)
                        pointsLeft = field2;
                    else
                        setSeatValue(roomData[i], cardData[i][0]);

        } else
        {
            if(hasPointerEvents)
                waitBox.visible = false;

            int i = 0;
            for(; i < players.size(); i++)
            {
                Seat s;
                (s = (Seat)players.elementAt(i)).ready = false;
            }

            // Enters the hand-on-table state and clears every ready flag, since readiness belongs
            // to the finished lobby phase.
            canLeave = true;
            this.delay = data1;
            // startTime is backdated by the seconds already gone, so the next update subtracts
            // them. Example: data1 20 and delay 15 → startTime 5000 ms ago, and the first update
            // lowers 20 to 15.
            startTime = System.currentTimeMillis() - (data1 - delay) * 1000;
            // The restored list becomes giftList, so pickCard and command 101 can reveal cards
            // after reconnecting.
            giftList = botList;
            i = 0;
            for(; i < addInfo; i++)
            {
                if(cardData[i][0] == -1)
                    continue;

                Vector v = new Vector();
                for(int j = 1; j < 4; j++)
                    v.addElement(new Card((byte)cardData[i][j], true));

                if(MainMenu.screenMode == 17)
                    pointsLeft = field2;
                else
                    setSeatValue(roomData[i], cardData[i][0]);
                setSeatItems(cardData[i][0], v);
            }

        }
    }

    /**
     * Called from the static initializer; leaves no bet remembered.
     */
    public static void cinitclone()
    {
    	SeatRoom.currentBet = -1;
    }

    public static void clears()
    {
    	SeatRoom.currentBet = 0;
    }

    /**
     * Registers the class with id 26 and then resets currentBet to -1.
     */
    static
    {
        Static.regClass(26);
        cinitclone();
    }
}
