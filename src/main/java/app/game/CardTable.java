/*
 * Runs a six-seat card table screen. Server callbacks such as setPlayers, onSeatsUpdated,
 * setTurnInfo, onActionRequest, onPotUpdate and onRoundResult write shared fields: seat records,
 * turn player, the deadline in lastUpdate, pot, chip count and round flags. update and
 * paintChildren read those fields each frame. resetRound starts a deal animation that
 * paintChildren advances through showInviteMenu, and real cards are painted only once it ends.
 * Display slots 0 to 5 map to player records through seatOrder, which setPlayers builds so the
 * local player takes slot 0, and menu presses reach actionPerformed, which turns most of them into
 * NetworkClient.sendTableAction calls.
 */
package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Table screen for the LIENG card game with up to six seats.
 *
 * <p>Animates the deal around the occupied seats, then draws each seat's
 * cards, labels, turn timer bar and markers.</p>
 */
public final class CardTable extends TableScreen
{
    // -------------------------------------------------------------------------
    // Shared layout constants (reset by clears)
    // -------------------------------------------------------------------------

    /** Horizontal pixel step between adjacent card slots. */
    private static int slotWidth;
    /** Y-coordinate of the top card row. */
    private static int topRowY;
    /** Y-coordinate of the bottom card row. */
    private static int bottomRowY;

    // -------------------------------------------------------------------------
    // Deal animation state
    // -------------------------------------------------------------------------

    /** Index of the card sprite currently in flight; also the number that have arrived. */
    private int animCursor;
    /** Total number of card sprites in the current animation (three per occupied seat). */
    private int animTotal;
    /** Whether the deal animation is currently running. */
    private boolean animating;
    /** Sprite objects for each dealt card during animation. */
    private Vector animSprites;
    /** Position in the seat path for the card in flight. */
    private int animPathCursor;
    /** Seat indices of the occupied seats, visited in turn by the dealt cards. */
    private int[] animPath;
    /** Per-frame movement step in pixels during card deal animation. */
    private int animStep;
    /** Width in pixels of the turn countdown progress bar. */
    private int timerBarWidth;

    // -------------------------------------------------------------------------
    // Menu buttons and layout
    // -------------------------------------------------------------------------

    private MenuButton raiseButton;
    /**
     * Bet button, id 107; actionPerformed sends table action 5 for it. onReplay offers it when the
     * screen is not in waiting mode and more than one record is occupied.
     */
    private MenuButton betButton;
    /**
     * Chat button, id 106; showNotice uses it as the notice dialog's button, and pressing it only
     * hides the current dialog.
     */
    private MenuButton chatButton;
    /**
     * Leave button, id 94; update sets it as the secondary soft button on the local player's turn,
     * and pressing it sends table action 3.
     */
    private MenuButton leaveButton;
    /**
     * Pay button, id 110; it is the action of the progress dialog opened by menuButton. Pressing
     * it parses the current dialog's input field and sends the number as table action 6.
     */
    private MenuButton payButton;
    /**
     * Start button, id 90; the turn menu lists it when seatActions holds 1. It opens a
     * SelectionDialog over betOptions, but only when betOptions is set and the local player holds
     * the turn.
     */
    private MenuButton startButton;
    /**
     * Show button, id 95; the turn menu lists it when seatActions holds 4, and pressing it sends
     * table action 14.
     */
    private MenuButton showButton;
    /** Opens the turn action menu; shown as the primary button on the local player's turn. */
    private MenuButton dealButton;
    /**
     * Menu button, id 109; it is the first entry of showLeaveMenu and opens a progress dialog
     * whose action is payButton.
     */
    private MenuButton menuButton;
    /**
     * Amount button, id 92; the turn menu lists it when seatActions holds 2, and pressing it sends
     * table action 2.
     */
    private MenuButton amountButton;

    // -------------------------------------------------------------------------
    // Server-driven state tracking
    // -------------------------------------------------------------------------

    /**
     * Actions offered on the local player's turn: 1, 2 and 4 select the start,
     * amount and show buttons; -1 is none.
     */
    private int[] seatActions;
    /** True while the local player is waiting rather than playing. */
    private boolean waitingMode;
    /** Player whose last action text is shown in a seat bubble. */
    private int currentPlayerId;
    /** Player ID of the player whose turn it currently is. */
    private int turnPlayerId;
    /** Player marked with the banker icon. */
    private int bankerId;
    /** Pot amount shown at the table centre. */
    private long potAmount;
    /** Action text bubble per seat (indices 0-5). */
    private MessageQueue[] chatBubbles;
    /** True once the round result has been shown. */
    private boolean roundClosed;
    /** Cards dealt to the local player. */
    private Vector myCards;
    /** Last action text received for {@link #currentPlayerId}. */
    private String roomName;
    /** True while the countdown to the next round is shown. */
    private boolean showCountdown;
    /** Tracks how many chip-sprite placeholders must be rendered at the table centre. */
    private byte chipStackCount;
    /** Bet values offered in the selection dialog on the local player's turn. */
    private int[] betOptions;

    // -------------------------------------------------------------------------
    static
    {
        // Computes the static row and slot layout when the class loads, so positions reflect the
        // AppDisplay and Layout values present at that moment; after clears, cinitclone has to run
        // again.
        Static.regClass(13);
        cinitclone();
    }

    /**
     * Constructs and initialises the card table screen.
     */
    public CardTable()
    {
        super();
        this.gameName = "LIENG";
        this.animCursor = 0;
        this.animTotal = 0;
        this.animating = false;
        // A dealt sprite moves 60 pixels per frame on each axis it travels. A sprite crossing 120
        // pixels vertically arrives on the third frame: two moves, then the arrival snap.
        this.animStep = 60;
        this.waitingMode = false;
        this.currentPlayerId = -1;
        this.turnPlayerId = -1;
        this.bankerId = -1;
        this.potAmount = 0L;
        this.roundClosed = false;
        // The track is 45 pixels wide, and paintChildren scales the fill by remaining seconds over
        // 20. So 20 seconds fills the track and 10 seconds fills 22 pixels.
        this.timerBarWidth = 45;
        // All four slots start at -1, so the turn menu built in actionPerformed case 96 stays
        // empty until setTurnInfo or restoreState supplies flags.
        this.seatActions = new int[]
        {
            -1, -1, -1, -1
        };
        // showSeatBubble creates one bubble per display slot on first use and reuses it, so a new
        // text replaces that slot's old one instead of stacking.
        this.chatBubbles = new MessageQueue[6];
        // Core assets, images and sounds load here and again in onShowed; table assets load only
        // in onShowed.
        Assets.loadCoreAssets();
        Assets.loadImages();
        Assets.loadSounds();
        // actionPerformed switches on these numeric ids, so a changed id must change there too.
        // The icons are taken from fixed positions of Assets.iconPack.
        this.startButton = new MenuButton(90, StringTable.getString(487), Assets.iconPack.get(57), this);
        this.amountButton = new MenuButton(92, StringTable.getString(489), Assets.iconPack.get(59), this);
        this.leaveButton = new MenuButton(94, StringTable.getString(491), this);
        this.showButton = new MenuButton(95, StringTable.getString(492), Assets.iconPack.get(56), this);
        this.dealButton = new MenuButton(96, StringTable.getString(493), this);
        this.raiseButton = new MenuButton(105, StringTable.getString(495), this);
        this.raiseButton.icon = Assets.iconPack.get(52);
        this.chatButton = new MenuButton(106, StringTable.getString(241), this);
        this.betButton = new MenuButton(107, StringTable.getString(494), this);
        this.betButton.icon = Assets.iconPack.get(51);
        this.menuButton = new MenuButton(109, StringTable.getString(323), this);
        this.payButton = new MenuButton(110, StringTable.getString(300), this);
        this.enableChatEditField(true);
        // Empties the shared bubble lists and dialog effects, so bubbles and effects left by an
        // earlier screen are not painted on this one.
        MessageQueue.allBubbles.removeAllElements();
        MessageQueue.pendingBubbles.removeAllElements();
        DialogScreen.removeAllEffect();
    }

    /**
     * Prepares state for a new round: clears the seat flags and labels, builds
     * the deal animation for the occupied seats and resets the round state.
     */
    private void resetRound()
    {
        int occupiedCount = 0;
        GameRecord record;
        // The first pass clears the per-round flags and label of each occupied seat and counts the
        // seats. That count sizes both the sprite list and the seat path.
        for (int i = 0; i < this.seatOrder.length; ++i)
        {
            if ((record = (GameRecord) this.players.elementAt(this.seatOrder[i])) != null && record.playerId != -1)
            {
                record.isRead = false;
                record.selected = false;
                record.label = "";
                ++occupiedCount;
            }
        }
        // Each occupied seat gets three sprites. With four seated players, twelve cards fly, and
        // animPath holds four slot indices that the sprites visit in turn, three times round.
        this.animTotal = occupiedCount * 3;
        this.animating = true;
        this.animCursor = 0;
        this.animPathCursor = 0;
        this.animSprites = new Vector();
        this.animPath = new int[occupiedCount];
        int seatSlot = 0;
        // The second pass stores display slots (j), not player indices, in ascending order. It
        // reads playerId directly, so each seatOrder entry must map to a non-null record.
        for (int j = 0; j < this.seatOrder.length; ++j)
        {
            record = (GameRecord) this.players.elementAt(this.seatOrder[j]);
            if (record.playerId != -1)
            {
                this.animPath[seatSlot] = j;
                ++seatSlot;
            }
        }
        Card card;
        for (int k = 0; k < this.animTotal; ++k)
        {
            // Each sprite is built with card id -1, not taken from any hand, and all start stacked
            // at the screen centre; showInviteMenu moves them one at a time.
            card = new Card((byte) (-1), (byte) 21);
            card.x = AppDisplay.centerX;
            card.y = AppDisplay.centerY;
            this.animSprites.addElement(card);
        }
        // -1 marks the pot as unset, which stops paintChildren queuing the pot effect until
        // onPotUpdate or restoreState sets a value.
        this.potAmount = -1L;
        this.bankerId = -1;
        // paintChildren draws cards, timer bars and chips only while canLeave is true, so this
        // re-enables them for the new round.
        this.canLeave = true;
        this.roundClosed = false;
        this.showCountdown = false;
        // A fresh vector drops the previous hand until onSeatsUpdated or restoreState supplies the
        // dealt one.
        this.myCards = new Vector();
        // Clears the offered actions, so the turn menu stays empty until the next setTurnInfo.
        for (int l = 0; l < this.seatActions.length; ++l)
        {
            this.seatActions[l] = -1;
        }
        MessageQueue.pendingBubbles.removeAllElements();
    }

    /**
     * Paints every occupied seat, their cards, betting timer bars and
     * markers around the table, then the chips, deal animation and countdown.
     */
    public final void paintChildren()
    {
        int baseX;
        int ci;
        // Seats are visited from slot 5 down to 0, so slot 0, the local player's, is painted last,
        // on top of anything drawn earlier at the same place.
        for (int si = this.seatOrder.length - 1; si >= 0; --si)
        {
            GameRecord rec;
            if ((rec = (GameRecord) this.players.elementAt(this.seatOrder[si])) == null)
            {
                continue;
            }
            // A seat's cards are painted only while canLeave is true, the deal animation has
            // ended, the seat is occupied and isRead is false. resetRound clears isRead for every
            // occupied seat.
            if (this.canLeave && !this.animating && rec.playerId != -1 && !rec.isRead)
            {
                GameRecord record = rec;
                int seatIndex = si;
                int ci2;
                // Walks card slots 2, 1, 0. When record.cards holds fewer than three entries the
                // walk ends at once and no card is drawn.
                for (ci2 = 2; ci2 >= 0 && record.cards != null && ci2 < record.cards.size(); --ci2)
                {
                    Card card = new Card(((Card) record.cards.elementAt(ci2)).cardId, (byte) 21);
                    // The x and y choices below place the slots: 0 bottom centre, 1 bottom left, 2
                    // top left, 3 top centre, 4 top right, 5 bottom right. Successive cards of a
                    // seat sit half a slot apart, 13 pixels when slotWidth is 26.
                    switch (seatIndex)
                    {
                        case 0:
                            // The local player's own hand is drawn from myCards instead of
                            // record.cards. It still sits inside the walk over ci2, so it appears
                            // only when record.cards holds at least three entries, and it is
                            // painted on each pass of that walk.
                            if (MainMenu.currentTicket.playerId == record.playerId && this.myCards != null)
                            {
                                // Screens wider than 176 pixels spread the hand a full slot apart.
                                // With three cards, baseX is 26 and x becomes centerX-26, centerX
                                // and centerX+26; the cards are drawn right to left, so card 0
                                // ends on top.
                                if (AppDisplay.screenWidth > 176)
                                {
                                    baseX = (this.myCards.size() - 1) * 26 >> 1;
                                    for (ci = this.myCards.size() - 1; ci >= 0; --ci)
                                    {
                                        Card c = new Card(((Card) this.myCards.elementAt(ci)).cardId, (byte) 21);
                                        c.x = AppDisplay.centerX - baseX + slotWidth * ci;
                                        c.y = bottomRowY;
                                        c.draw(0);
                                    }
                                }
                                else
                                {
                                    // Narrow screens use half a slot. baseX is (n-1)*26/4, so
                                    // three cards give baseX 13 and x values centerX-13, centerX
                                    // and centerX+13, drawn left to right.
                                    baseX = (this.myCards.size() - 1) * 26 >> 2;
                                    for (ci = 0; ci < this.myCards.size(); ++ci)
                                    {
                                        Card c = new Card(((Card) this.myCards.elementAt(ci)).cardId, (byte) 21);
                                        c.x = AppDisplay.centerX - baseX + (slotWidth * ci >> 1);
                                        c.y = bottomRowY;
                                        c.draw(0);
                                    }
                                }
                            }
                            else
                            {
                                // Another player in slot 0 has card ci2 at centerX minus ci2
                                // half-slots, so passes 2, 1 and 0 land at centerX-26, centerX-13
                                // and centerX.
                                card.x = AppDisplay.centerX - (slotWidth * ci2 >> 1);
                                card.y = bottomRowY;
                                card.draw(0);
                            }
                            if (record.selected)
                            {
                                // A selected record shows the bet icon. onActionRequest sets
                                // selected for action type 3, and onSeatStates and restoreState
                                // copy it from server data.
                                AppDisplay.graphics.drawImage(Assets.betIcon, AppDisplay.centerX - (slotWidth >> 1), bottomRowY + Layout.margin, 33);
                            }
                            break;
                        case 1:
                            card.x = Layout.margin + (slotWidth >> 1) + (slotWidth * StringUtil.abs(ci2 - 2) >> 1);
                            card.y = bottomRowY;
                            card.draw(0);
                            if (record.selected)
                            {
                                // Shift binds looser than addition, so x here is (margin +
                                // slotWidth) / 2. Anchor 36 is BOTTOM|LEFT in lcdui Graphics.
                                AppDisplay.graphics.drawImage(Assets.betIcon, Layout.margin + slotWidth >> 1, bottomRowY + Layout.margin, 36);
                            }
                            break;
                        case 2:
                            // Top-left cards sit 10 pixels below topRowY. With margin m, passes 2,
                            // 1 and 0 give x values m+13, m+26 and m+39.
                            card.x = slotWidth + (slotWidth >> 1) + Layout.margin - (slotWidth * ci2 >> 1);
                            card.y = topRowY + 10;
                            card.draw(0);
                            if (record.selected)
                            {
                                AppDisplay.graphics.drawImage(Assets.betIcon, Layout.margin + slotWidth >> 1, topRowY + Layout.margin, 20);
                            }
                            break;
                        case 3:
                            // Top centre uses the same x rule as another player's slot-0 cards,
                            // but on the top row.
                            card.x = AppDisplay.centerX - (slotWidth * ci2 >> 1);
                            card.y = topRowY + 10;
                            card.draw(0);
                            if (record.selected)
                            {
                                AppDisplay.graphics.drawImage(Assets.betIcon, AppDisplay.centerX - (slotWidth >> 1), topRowY + Layout.margin, 17);
                            }
                            break;
                        case 4:
                            // Right-hand seats 4 and 5 count back from the right edge. Passes 2, 1
                            // and 0 give screenWidth-m-39, screenWidth-m-26 and screenWidth-m-13.
                            card.x = AppDisplay.screenWidth - Layout.margin - (slotWidth >> 1) - (slotWidth * ci2 >> 1);
                            card.y = topRowY + 10;
                            card.draw(0);
                            if (record.selected)
                            {
                                AppDisplay.graphics.drawImage(Assets.betIcon, AppDisplay.screenWidth - Layout.margin - (slotWidth >> 1), topRowY + Layout.margin, 24);
                            }
                            break;
                        case 5:
                            card.x = AppDisplay.screenWidth - Layout.margin - (slotWidth >> 1) - (slotWidth * ci2 >> 1);
                            card.y = bottomRowY;
                            card.draw(0);
                            if (record.selected)
                            {
                                AppDisplay.graphics.drawImage(Assets.betIcon, AppDisplay.screenWidth - Layout.margin - (slotWidth >> 1), bottomRowY + Layout.margin, 40);
                            }
                    }
                }
            }
            GameRecord rec2 = rec;
            int seatIdx = si;
            // Remaining time is whole seconds plus one. With 4500 ms between startTime and
            // lastUpdate, it is 4500/1000 + 1 = 5. A lastUpdate of 0 means no deadline: the text
            // stays empty and the bar width stays 0.
            String timerText = "";
            if (this.lastUpdate != 0L)
            {
                long remaining = (this.lastUpdate - this.startTime) / 1000L + 1L;
                timerText += remaining;
                // While the next-round countdown shows and more than one seat is occupied,
                // onCountdownTick receives the remaining seconds. It is called once for each
                // non-null seat record in every paint.
                if (this.showCountdown && remaining > 0L && this.isInGame() > 1)
                {
                    this.onCountdownTick(remaining);
                }
            }
            int timerBarWidth = 0;
            if (!timerText.equals(""))
            {
                // 20 seconds counts as a full bar. On the 45-pixel track, 10 seconds gives
                // 45*10/20 = 22 pixels; parsing timerText turns the long into an int for this
                // division.
                timerBarWidth = this.timerBarWidth * Integer.parseInt(timerText) / 20;
            }
            // The pot effect is queued while canLeave is true and the pot is neither -1 nor 0. It
            // sits inside the seat loop, so it is added once per non-null seat record on each
            // paint.
            if (this.canLeave && this.potAmount != -1L && this.potAmount != 0L)
            {
                MoveEffect effect = new MoveEffect(AppDisplay.centerX, AppDisplay.centerY, StringUtil.formatCount(this.potAmount), 0);
                DialogScreen.addEffect(effect);
            }
            // Empty seats stop here, after the timer and pot handling, so only occupied seats get
            // labels, money and markers.
            if (rec2 == null || rec2.playerId == -1)
            {
                continue;
            }
            Image avatarImage = Assets.getAvatar(rec2.playerId, rec2.avatarId);
            switch (seatIdx)
            {
                case 0:
                    // Avatars are drawn only while canLeave is false; otherwise the seat shows its
                    // cards instead.
                    if (!this.canLeave)
                    {
                        int textY = AppDisplay.screenHeight - Layout.headerHeight - 20;
                        if (avatarImage != null)
                        {
                            AppDisplay.graphics.drawImage(avatarImage, AppDisplay.centerX, textY - 2 * Layout.margin, 3);
                        }
                    }
                    int textY2 = AppDisplay.screenHeight - Layout.headerHeight - 40;
                    Assets.nameRenderer.draw(AppDisplay.graphics, rec2.label, AppDisplay.centerX, textY2 - 3 * Layout.margin, 3);
                    // The turn player's bet text blinks. It shows when frameCount mod 20 is 0 to
                    // 15, so 16 frames of every 20, and is hidden for the other 4; other seats
                    // show it on every frame.
                    if (this.turnPlayerId != rec2.playerId || this.turnPlayerId == rec2.playerId && AppDisplay.frameCount % 20 <= 15)
                    {
                        Assets.textFont.draw(AppDisplay.graphics, rec2.betText, AppDisplay.centerX, textY2 - Assets.textFont.getHeight() - 2 * Layout.margin, 17);
                    }
                    Assets.moneyRenderer.draw(AppDisplay.graphics, rec2.moneyText, AppDisplay.centerX, textY2 - 2 * Assets.textFont.getHeight() - 2 * Layout.margin, 17);
                    // Only the turn player gets a timer bar, and only while canLeave is true and
                    // onRoundResult has not set roundClosed. The track is painted at full width
                    // first, then the fill on top of it.
                    if (this.turnPlayerId == rec2.playerId && this.canLeave && !this.roundClosed)
                    {
                        AppDisplay.graphics.setColor(16316367);
                        AppDisplay.graphics.fillRoundRect(AppDisplay.centerX - (this.timerBarWidth >> 1), textY2 - 2 * Assets.textFont.getHeight() - 2 * Layout.margin - 8, this.timerBarWidth, 8, 4, 4);
                        // The fill colour steps with width. On a 45-pixel track, more than 22
                        // pixels uses the first colour, 10 to 22 the second, and 9 or less the
                        // third, so 10 seconds (22 pixels) already shows the second.
                        if (timerBarWidth > this.timerBarWidth / 2)
                        {
                            AppDisplay.graphics.setColor(4895047);
                        }
                        else if (timerBarWidth > this.timerBarWidth / 5)
                        {
                            AppDisplay.graphics.setColor(16568841);
                        }
                        else
                        {
                            AppDisplay.graphics.setColor(15023672);
                        }
                        AppDisplay.graphics.fillRoundRect(AppDisplay.centerX - (this.timerBarWidth >> 1), textY2 - 2 * Assets.textFont.getHeight() - 2 * Layout.margin - 8, timerBarWidth, 8, 4, 4);
                    }
                    // bankerId is set by onRoundResult and reset to -1 by resetRound. Anchor 33
                    // (BOTTOM|HCENTER) puts the icon's bottom on the top of the money line, so it
                    // sits directly above it.
                    if (this.bankerId == rec2.playerId)
                    {
                        AppDisplay.graphics.drawImage(Assets.bankerIcon, AppDisplay.centerX, textY2 - 2 * Assets.textFont.getHeight() - 2 * Layout.margin, 33);
                        break;
                    }
                    break;
                case 1:
                    // Left-hand seats anchor everything 4 pixels from the left edge.
                    if (!this.canLeave)
                    {
                        int avatarY = AppDisplay.screenHeight - Layout.headerHeight;
                        if (avatarImage != null)
                        {
                            AppDisplay.graphics.drawImage(avatarImage, 0 + 4, avatarY - 2 * Layout.margin, 36);
                        }
                    }
                    int textY3 = AppDisplay.screenHeight - Layout.headerHeight - 40;
                    Assets.nameRenderer.draw(AppDisplay.graphics, rec2.label, 0 + 4, textY3 - 3 * Layout.margin, 36);
                    if (this.turnPlayerId != rec2.playerId || this.turnPlayerId == rec2.playerId && AppDisplay.frameCount % 20 <= 15)
                    {
                        Assets.textFont.draw(AppDisplay.graphics, rec2.betText, 0 + 4, textY3 - Assets.textFont.getHeight() - 2 * Layout.margin, 36);
                    }
                    Assets.moneyRenderer.draw(AppDisplay.graphics, rec2.moneyText, 0 + 4, textY3 - 2 * Assets.textFont.getHeight() - 2 * Layout.margin, 36);
                    if (this.turnPlayerId == rec2.playerId && this.canLeave && !this.roundClosed)
                    {
                        AppDisplay.graphics.setColor(16316367);
                        // This seat's bar sits one margin higher than slot 0's: 3 * margin instead
                        // of 2 * margin is subtracted.
                        AppDisplay.graphics.fillRoundRect(0 + 4, textY3 - 2 * Assets.textFont.getHeight() - 3 * Layout.margin - 8, this.timerBarWidth, 8, 4, 4);
                        if (timerBarWidth > this.timerBarWidth / 2)
                        {
                            AppDisplay.graphics.setColor(4895047);
                        }
                        else if (timerBarWidth > this.timerBarWidth / 5)
                        {
                            AppDisplay.graphics.setColor(16568841);
                        }
                        else
                        {
                            AppDisplay.graphics.setColor(15023672);
                        }
                        AppDisplay.graphics.fillRoundRect(0 + 4, textY3 - 2 * Assets.textFont.getHeight() - 3 * Layout.margin - 8, timerBarWidth, 8, 4, 4);
                    }
                    if (this.bankerId == rec2.playerId)
                    {
                        AppDisplay.graphics.drawImage(Assets.bankerIcon, 0 + 4, textY3 - 2 * Assets.textFont.getHeight() - 2 * Layout.margin, 36);
                        break;
                    }
                    break;
                case 2:
                    // Top seats stack downwards from margin + 41. The bet text comes first and the
                    // money one line lower; the name, the timer bar and the banker icon all share
                    // the y two lines below the bet text.
                    if (!this.canLeave)
                    {
                        int textY4 = Layout.margin + 1;
                        if (avatarImage != null)
                        {
                            AppDisplay.graphics.drawImage(avatarImage, 0 + 4, textY4, 20);
                        }
                    }
                    int textY5 = Layout.margin + 1 + 40;
                    Assets.nameRenderer.draw(AppDisplay.graphics, rec2.label, 0 + 4, textY5 + 2 * Assets.textFont.getHeight(), 20);
                    if (this.turnPlayerId != rec2.playerId || this.turnPlayerId == rec2.playerId && AppDisplay.frameCount % 20 <= 15)
                    {
                        Assets.textFont.draw(AppDisplay.graphics, rec2.betText, 0 + 4, 41 + Layout.margin, 20);
                    }
                    Assets.moneyRenderer.draw(AppDisplay.graphics, rec2.moneyText, 0 + 4, 40 + Assets.textFont.getHeight() + 1 + Layout.margin, 20);
                    if (this.turnPlayerId == rec2.playerId && this.canLeave && !this.roundClosed)
                    {
                        AppDisplay.graphics.setColor(16316367);
                        AppDisplay.graphics.fillRoundRect(0 + 4, 40 + 2 * Assets.textFont.getHeight() + 1 + Layout.margin, this.timerBarWidth, 8, 4, 4);
                        if (timerBarWidth > this.timerBarWidth / 2)
                        {
                            AppDisplay.graphics.setColor(4895047);
                        }
                        else if (timerBarWidth > this.timerBarWidth / 5)
                        {
                            AppDisplay.graphics.setColor(16568841);
                        }
                        else
                        {
                            AppDisplay.graphics.setColor(15023672);
                        }
                        AppDisplay.graphics.fillRoundRect(0 + 4, 40 + 2 * Assets.textFont.getHeight() + 1 + Layout.margin, timerBarWidth, 8, 4, 4);
                    }
                    if (this.bankerId == rec2.playerId)
                    {
                        AppDisplay.graphics.drawImage(Assets.bankerIcon, 0 + 4, 40 + 2 * Assets.textFont.getHeight() + Layout.margin + 1, 20);
                        break;
                    }
                    break;
                case 3:
                    if (!this.canLeave)
                    {
                        int textY6 = Layout.margin + 1 + 20;
                        if (avatarImage != null)
                        {
                            AppDisplay.graphics.drawImage(avatarImage, AppDisplay.centerX, textY6, 3);
                        }
                    }
                    int textY7 = Layout.margin + 1 + 40;
                    Assets.nameRenderer.draw(AppDisplay.graphics, rec2.label, AppDisplay.centerX, textY7 + 2 * Assets.textFont.getHeight(), 3);
                    if (this.turnPlayerId != rec2.playerId || this.turnPlayerId == rec2.playerId && AppDisplay.frameCount % 20 <= 15)
                    {
                        Assets.textFont.draw(AppDisplay.graphics, rec2.betText, AppDisplay.centerX, 40 + Layout.margin + 1, 17);
                    }
                    Assets.moneyRenderer.draw(AppDisplay.graphics, rec2.moneyText, AppDisplay.centerX, 40 + Assets.textFont.getHeight() + Layout.margin + 1, 17);
                    if (this.turnPlayerId == rec2.playerId && this.canLeave && !this.roundClosed)
                    {
                        AppDisplay.graphics.setColor(16316367);
                        AppDisplay.graphics.fillRoundRect(AppDisplay.centerX - (this.timerBarWidth >> 1), 40 + 2 * Assets.textFont.getHeight() + Layout.margin + 1, this.timerBarWidth, 8, 4, 4);
                        if (timerBarWidth > this.timerBarWidth / 2)
                        {
                            AppDisplay.graphics.setColor(4895047);
                        }
                        else if (timerBarWidth > this.timerBarWidth / 5)
                        {
                            AppDisplay.graphics.setColor(16568841);
                        }
                        else
                        {
                            AppDisplay.graphics.setColor(15023672);
                        }
                        AppDisplay.graphics.fillRoundRect(AppDisplay.centerX - (this.timerBarWidth >> 1), 40 + 2 * Assets.textFont.getHeight() + Layout.margin + 1, timerBarWidth, 8, 4, 4);
                    }
                    if (this.bankerId == rec2.playerId)
                    {
                        AppDisplay.graphics.drawImage(Assets.bankerIcon, AppDisplay.centerX, 40 + 2 * Assets.textFont.getHeight() + Layout.margin + 1, 17);
                        break;
                    }
                    break;
                // Anchor 24 (TOP|RIGHT) aligns each item's right edge to screenWidth - 4, so the
                // text extends leftwards. The bar starts timerBarWidth pixels left of that edge.
                case 4:
                    if (!this.canLeave)
                    {
                        int textY8 = Layout.margin + 1;
                        if (avatarImage != null)
                        {
                            AppDisplay.graphics.drawImage(avatarImage, AppDisplay.screenWidth - 4, textY8, 24);
                        }
                    }
                    int textY9 = Layout.margin + 1 + 40;
                    Assets.nameRenderer.draw(AppDisplay.graphics, rec2.label, AppDisplay.screenWidth - 4, textY9 + 2 * Assets.textFont.getHeight(), 24);
                    if (this.turnPlayerId != rec2.playerId || this.turnPlayerId == rec2.playerId && AppDisplay.frameCount % 20 <= 15)
                    {
                        Assets.textFont.draw(AppDisplay.graphics, rec2.betText, AppDisplay.screenWidth - 4, 40 + Layout.margin + 1, 24);
                    }
                    Assets.moneyRenderer.draw(AppDisplay.graphics, rec2.moneyText, AppDisplay.screenWidth - 4, 40 + Assets.textFont.getHeight() + Layout.margin + 1, 24);
                    if (this.turnPlayerId == rec2.playerId && this.canLeave && !this.roundClosed)
                    {
                        AppDisplay.graphics.setColor(16316367);
                        AppDisplay.graphics.fillRoundRect(AppDisplay.screenWidth - 4 - this.timerBarWidth, 40 + 2 * Assets.textFont.getHeight() + Layout.margin + 1, this.timerBarWidth, 8, 4, 4);
                        if (timerBarWidth > this.timerBarWidth / 2)
                        {
                            AppDisplay.graphics.setColor(4895047);
                        }
                        else if (timerBarWidth > this.timerBarWidth / 5)
                        {
                            AppDisplay.graphics.setColor(16568841);
                        }
                        else
                        {
                            AppDisplay.graphics.setColor(15023672);
                        }
                        AppDisplay.graphics.fillRoundRect(AppDisplay.screenWidth - 4 - this.timerBarWidth, 40 + 2 * Assets.textFont.getHeight() + Layout.margin + 1, timerBarWidth, 8, 4, 4);
                    }
                    if (this.bankerId == rec2.playerId)
                    {
                        AppDisplay.graphics.drawImage(Assets.bankerIcon, AppDisplay.screenWidth - 4, 40 + 2 * Assets.textFont.getHeight() + Layout.margin + 1, 24);
                        break;
                    }
                    break;
                case 5:
                    if (!this.canLeave)
                    {
                        int textY10 = AppDisplay.screenHeight - Layout.headerHeight;
                        if (avatarImage != null)
                        {
                            AppDisplay.graphics.drawImage(avatarImage, AppDisplay.screenWidth - 4, textY10 - 2 * Layout.margin, 40);
                        }
                    }
                    int textY11 = AppDisplay.screenHeight - Layout.headerHeight - 40;
                    Assets.nameRenderer.draw(AppDisplay.graphics, rec2.label, AppDisplay.screenWidth - 4, textY11 - 3 * Layout.margin, 40);
                    if (this.turnPlayerId != rec2.playerId || this.turnPlayerId == rec2.playerId && AppDisplay.frameCount % 20 <= 15)
                    {
                        Assets.textFont.draw(AppDisplay.graphics, rec2.betText, AppDisplay.screenWidth - 4, textY11 - Assets.textFont.getHeight() - 2 * Layout.margin, 40);
                    }
                    Assets.moneyRenderer.draw(AppDisplay.graphics, rec2.moneyText, AppDisplay.screenWidth - 4, textY11 - 2 * Assets.textFont.getHeight() - 2 * Layout.margin, 40);
                    if (this.turnPlayerId == rec2.playerId && this.canLeave && !this.roundClosed)
                    {
                        AppDisplay.graphics.setColor(16316367);
                        AppDisplay.graphics.fillRoundRect(AppDisplay.screenWidth - 4 - this.timerBarWidth, textY11 - 2 * Assets.textFont.getHeight() - 2 * Layout.margin - 8, this.timerBarWidth, 8, 4, 4);
                        if (timerBarWidth > this.timerBarWidth / 2)
                        {
                            AppDisplay.graphics.setColor(4895047);
                        }
                        else if (timerBarWidth > this.timerBarWidth / 5)
                        {
                            AppDisplay.graphics.setColor(16568841);
                        }
                        else
                        {
                            AppDisplay.graphics.setColor(15023672);
                        }
                        AppDisplay.graphics.fillRoundRect(AppDisplay.screenWidth - 4 - this.timerBarWidth, textY11 - 2 * Assets.textFont.getHeight() - 2 * Layout.margin - 8, timerBarWidth, 8, 4, 4);
                    }
                    if (this.bankerId == rec2.playerId)
                    {
                        AppDisplay.graphics.drawImage(Assets.bankerIcon, AppDisplay.screenWidth - 4, textY11 - 2 * Assets.textFont.getHeight() - 2 * Layout.margin, 40);
                        break;
                    }
                    break;
                default:
                    break;
            }
        }
        // Chips are centred on the table. With three chips of width w, chipTotalWidth is w, and x
        // values are centerX-w+m, centerX+m and centerX+w+m, each hung from its top centre 15
        // pixels above centerY.
        if (this.canLeave && this.chipStackCount > 0)
        {
            int chipTotalWidth = (this.chipStackCount - 1) * Assets.chipIcon.getWidth() >> 1;
            for (int ci2 = 0; ci2 < this.chipStackCount; ++ci2)
            {
                AppDisplay.graphics.drawImage(Assets.chipIcon, AppDisplay.centerX - chipTotalWidth + (ci2 * Assets.chipIcon.getWidth() + Layout.margin), AppDisplay.centerY - 15, 17);
            }
        }
        // While the deal runs, showInviteMenu moves and paints the sprites. It also clears
        // animating once every sprite has arrived, which lets the seat card painting above run on
        // later frames.
        if (this.animating)
        {
            this.showInviteMenu();
        }
        // The countdown banner joins two table strings around the formatted betMoney, drawn 15
        // pixels above the centre.
        if (this.showCountdown)
        {
            String count = StringTable.getString(60) + StringUtil.formatCount(this.betMoney) + " " + StringTable.getString(395);
            Assets.textFont.draw(AppDisplay.graphics, count, AppDisplay.centerX, AppDisplay.centerY - 15, 17);
        }
        // The base painting comes after the seats and the pending bubbles come after it, so the
        // bubbles appear above everything painted here.
        super.paintChildren();
        for (ci = 0; ci < MessageQueue.pendingBubbles.size(); ++ci)
        {
            ((MessageQueue) MessageQueue.pendingBubbles.elementAt(ci)).paint();
        }
    }

    /**
     * Applies the seat list and orders the seats so that the local player
     * comes first.
     */
    public final void setPlayers(byte totalSeats, byte occupiedSeats, int balance, int gameType, Vector seatList, int maxBet)
    {
        super.setPlayers(totalSeats, occupiedSeats, balance, gameType, seatList, maxBet);
        // seatOrder maps each display slot to an index in players. Slot 0 takes the local player's
        // index (the last match if several), and the rest follow in index order, wrapping at six.
        // A local player at index 4 gives {4, 5, 0, 1, 2, 3}; an absent one leaves {0, 1, 2, 3, 4,
        // 5}. Later lookups use players.elementAt(seatOrder[i]), so players needs at least six
        // entries.
        this.seatOrder = new int[6];
        GameRecord current;
        for (int i = 0; i < this.players.size(); ++i)
        {
            current = (GameRecord) this.players.elementAt(i);
            if (current.playerId == MainMenu.currentTicket.playerId)
            {
                this.seatOrder[0] = i;
            }
        }
        int nextSeat = this.seatOrder[0] + 1;
        for (int j = 1; j < this.seatOrder.length; ++j)
        {
            if (nextSeat >= this.seatOrder.length)
            {
                nextSeat = 0;
            }
            this.seatOrder[j] = nextSeat++;
        }
        // A maxBet of exactly 1900 turns waiting mode on, and any other value turns it off.
        // Waiting mode makes onChat drop messages and changes the menus built by onReplay.
        if (maxBet == 1900)
        {
            this.waitingMode = true;
        }
        else
        {
            this.waitingMode = false;
        }
    }

    /**
     * Shows the main table menu for the current seat and round state.
     */
    protected final void onReplay()
    {
        // The menu is built in a fixed order. For example, the owner at a three-player table, not
        // waiting, with the countdown showing, gets bet, invite, kick, options, settings, view
        // players and exit.
        Vector selected = new Vector();
        int playerCount = 0;
        // Counts occupied records across every entry of players, not only the six display slots.
        for (int i = 0; i < this.players.size(); ++i)
        {
            if (((GameRecord) this.players.elementAt(i)).playerId != -1)
            {
                ++playerCount;
            }
        }
        // Bet needs a non-waiting player with company. Raise goes to a waiting player while fewer
        // than six records are occupied.
        if (!this.waitingMode && playerCount > 1)
        {
            selected.addElement(this.betButton);
        }
        else if (this.waitingMode && playerCount < 6)
        {
            selected.addElement(this.raiseButton);
        }
        // Invite and kick go to the owner only, and only while the countdown shows or they sit
        // alone. Kick also needs at least one other player.
        if (this.ownerId == MainMenu.currentTicket.playerId && (this.showCountdown || playerCount == 1))
        {
            selected.addElement(this.inviteButton);
            if (playerCount > 1)
            {
                selected.addElement(this.kickButton);
            }
        }
        selected.addElement(this.optionsButton);
        if ((!this.canLeave || this.showCountdown) && this.ownerId == MainMenu.currentTicket.playerId)
        {
            selected.addElement(this.settingsButton);
        }
        if (playerCount > 1 && !this.waitingMode)
        {
            selected.addElement(this.viewPlayersButton);
        }
        selected.addElement(this.exitButton);
        this.showMenu(selected, 0);
    }

    /**
     * Shows the leave menu.
     */
    protected final void showLeaveMenu()
    {
        // The menu button comes first and leads to the pay dialog; back is the second entry.
        Vector options = new Vector();
        options.addElement(this.menuButton);
        options.addElement(this.backButton);
        this.showMenu(options, 0);
    }

    protected final void onRestart()
    {
    }

    protected final void onSitOut()
    {
    }

    /**
     * Returns null for every seat, so callers get no gift position from this table.
     */
    public final int[] getGiftLocation(int seatId)
    {
        return null;
    }

    /**
     * Shows a chat bubble next to the seat of the sender.
     *
     * @param playerId
     * @param text
     */
    public final void onChat(int playerId, String text)
    {
        // Empty text or waiting mode drops the message. text must be non-null, because equals is
        // called on it.
        if (text.equals("") || this.waitingMode)
        {
            return;
        }
        int seatNum = -1;
        // Scans slots 5 down to 0 for the sender. A sender in no slot leaves seatNum at -1, which
        // falls to position 0, the same position slot 0 gets.
        int i = this.seatOrder.length;
        while (--i >= 0)
        {
            if (((GameRecord) this.players.elementAt(this.seatOrder[i])).playerId == playerId)
            {
                seatNum = i;
                break;
            }
        }
        MessageQueue queue = new MessageQueue();
        queue.setText2(text);
        int relativePos;
        // Slot-to-position codes are 0→0, 1→8, 2→11, 3→2, 4→10 and 5→9, the same table
        // showSeatBubble uses. Unlike there, each chat gets a new MessageQueue, shown with 80.
        switch (seatNum)
        {
            case 0:
                relativePos = 0;
                break;
            case 1:
                relativePos = 8;
                break;
            case 2:
                relativePos = 11;
                break;
            case 3:
                relativePos = 2;
                break;
            case 4:
                relativePos = 10;
                break;
            case 5:
                relativePos = 9;
                break;
            default:
                relativePos = 0;
        }
        queue.show(80, relativePos);
    }

    /**
     * Returns the number of occupied seats.
     *
     * @return
     */
    private int isInGame()
    {
        // Counts through seatOrder, so only the six display slots are covered. paintChildren needs
        // more than one before it passes countdown ticks on.
        int count = 0;
        for (int i = 0; i < this.seatOrder.length; ++i)
        {
            GameRecord record;
            if ((record = (GameRecord) this.players.elementAt(this.seatOrder[i])) != null && record.playerId != -1)
            {
                ++count;
            }
        }
        return count;
    }

    /**
     * Shows a text bubble next to the seat of the given player.
     *
     * @param playerId
     * @param text
     * @param persistent
     */
    private void showSeatBubble(int playerId, String text, boolean persistent)
    {
        // Null or empty text is ignored, which lets callers pass roomName before any action text
        // has arrived.
        if (text == null || "".equals(text))
        {
            return;
        }
        int seatIdx = -1;
        int targetPlayerId = playerId;
        // A player found in no slot leaves seatIdx at -1; no case below matches, so nothing is
        // shown.
        for (int i = 0; i < this.seatOrder.length; ++i)
        {
            GameRecord record;
            if ((record = (GameRecord) this.players.elementAt(this.seatOrder[i])).playerId != -1 && record.playerId == targetPlayerId)
            {
                seatIdx = i;
                break;
            }
        }
        switch (seatIdx)
        {
            case 0:
                // The slot's bubble is created on first use and reused afterwards. Its target is
                // reset and its text replaced, and pause gets 30, the slot's position code and the
                // caller's persistent flag.
                if (this.chatBubbles[0] == null)
                {
                    this.chatBubbles[0] = new MessageQueue();
                }
                this.chatBubbles[0].target = null;
                this.chatBubbles[0].setText2(text);
                this.chatBubbles[0].pause(30, 0, persistent);
                break;
            case 1:
                if (this.chatBubbles[1] == null)
                {
                    this.chatBubbles[1] = new MessageQueue();
                }
                this.chatBubbles[1].target = null;
                this.chatBubbles[1].setText2(text);
                this.chatBubbles[1].pause(30, 8, persistent);
                break;
            case 2:
                if (this.chatBubbles[2] == null)
                {
                    this.chatBubbles[2] = new MessageQueue();
                }
                this.chatBubbles[2].target = null;
                this.chatBubbles[2].setText2(text);
                this.chatBubbles[2].pause(30, 11, persistent);
                break;
            case 3:
                if (this.chatBubbles[3] == null)
                {
                    this.chatBubbles[3] = new MessageQueue();
                }
                this.chatBubbles[3].target = null;
                this.chatBubbles[3].setText2(text);
                this.chatBubbles[3].pause(30, 2, persistent);
                break;
            case 4:
                if (this.chatBubbles[4] == null)
                {
                    this.chatBubbles[4] = new MessageQueue();
                }
                this.chatBubbles[4].target = null;
                this.chatBubbles[4].setText2(text);
                this.chatBubbles[4].pause(30, 10, persistent);
                break;
            case 5:
                if (this.chatBubbles[5] == null)
                {
                    this.chatBubbles[5] = new MessageQueue();
                }
                this.chatBubbles[5].target = null;
                this.chatBubbles[5].setText2(text);
                this.chatBubbles[5].pause(30, 9, persistent);
        }
    }

    public final void onTurnStart(int betAmount, long newCash)
    {
        this.betMoney = betAmount;
        // betMoney is always replaced. Only a positive cash value updates the ticket's money; zero
        // or a negative value leaves it unchanged.
        if (newCash > 0L)
        {
            MainMenu.currentTicket.setMoney(newCash);
        }
    }

    /**
     * Adds the joining player to the table.
     *
     * @param playerId
     * @param data
     */
    public final void onSomeOneJoinBoard(int playerId, ListBase data)
    {
        this.addPlayer(playerId, (GameRecord) data);
    }

    /**
     * Removes the leaving player and applies the new owner.
     *
     * @param playerId
     * @param newHostId
     */
    public final void onSomeOneLeaveBoard(int playerId, int newHostId)
    {
        this.removePlayer(playerId);
        this.setOwner(newHostId);
    }

    public final void onSomeOneReady(int playerId, boolean cardCountdown)
    {
    }

    /**
     * Loads the table assets when the screen is shown.
     */
    public final void onShowed()
    {
        super.onShowed();
        Assets.loadCoreAssets();
        // Table assets load only here, and onClosed releases them together with the core assets,
        // images and sounds.
        Assets.loadTableAssets();
        Assets.loadImages();
        Assets.loadSounds();
    }

    /**
     * Releases the table assets when the screen is closed.
     */
    public final void onClosed()
    {
        Assets.releaseCoreAssets();
        Assets.releaseTableAssets();
        Assets.releaseImages();
        Assets.releaseSounds();
    }

    /**
     * Handles the table's menu buttons.
     *
     * @param command
     */
    public final void actionPerformed(Object command)
    {
        // command is an array whose first element is the pressed MenuButton. Ids not handled below
        // fall through to the superclass.
        MenuButton b = (MenuButton) ((Object[]) command)[0];
        switch (b.id)
        {
            case 90:
                // Without bet options or without the turn, the press does nothing.
                if (this.betOptions != null && this.turnPlayerId == MainMenu.currentTicket.playerId)
                {
                    SelectionDialog sd = new SelectionDialog(null, false, this.betOptions);
                    sd.show(false);
                }
                return;
            case 92:
                NetworkClient.sendTableAction(this.roomId, this.tableId, (byte) 2, -1);
                return;
            case 94:
                NetworkClient.sendTableAction(this.roomId, this.tableId, (byte) 3, -1);
                return;
            case 95:
                NetworkClient.sendTableAction(this.roomId, this.tableId, (byte) 14, -1);
                return;
            case 96:
            {
                // The turn menu lists one button per seatActions entry of 1, 2 or 4, in array
                // order. -1 and other values add nothing, and a repeated value adds its button
                // again.
                Vector selected = new Vector();
                for (int j = 0; j < this.seatActions.length; ++j)
                {
                    switch (this.seatActions[j])
                    {
                        case 1:
                            selected.addElement(this.startButton);
                            break;
                        case 2:
                            selected.addElement(this.amountButton);
                            break;
                        case 4:
                            selected.addElement(this.showButton);
                    }
                }
                this.showMenu(selected, 2);
                return;
            }
            case 105:
                NetworkClient.sendTableAction(this.roomId, this.tableId, (byte) 4, -1);
                return;
            case 106:
                ((DialogScreen) AppDisplay.getCurrentScreen()).hideDialog();
                return;
            case 107:
                NetworkClient.sendTableAction(this.roomId, this.tableId, (byte) 5, -1);
                return;
            case 110:
                InputDialog inputDialog = (InputDialog) DialogScreen.currentDialog;
                try
                {
                    // Non-numeric input throws NumberFormatException, which the catch below
                    // absorbs, and a negative value returns early; either way the dialog stays
                    // open and nothing is sent. Zero or more closes the dialog and goes out as
                    // action 6.
                    int value = Integer.parseInt(inputDialog.inputField.getText());
                    if (value < 0)
                    {
                        return;
                    }
                    ((DialogScreen) AppDisplay.getCurrentScreen()).hideDialog();
                    NetworkClient.sendTableAction(this.roomId, this.tableId, (byte) 6, value);
                }
                catch (Exception ignored)
                {
                }
                return;
            case 109:
                // Opens a progress dialog whose action button is payButton, so pressing it reaches
                // case 110 above.
                Dialog.showProgress(StringTable.getString(240), this.payButton, MenuButton.cancelCommand, 1);
                return;
        }
        super.actionPerformed(command);
    }

    /**
     * Advances the timer, sets the turn buttons and updates the pending bubbles.
     */
    public final void update()
    {
        super.update();
        // While a deadline is set, startTime is refreshed to the current time each frame. Once the
        // current time passes lastUpdate, the deadline drops to 0, which empties paintChildren's
        // timer text; a deadline 5000 ms ahead runs out after about five seconds of frames.
        if (this.lastUpdate != 0L)
        {
            this.startTime = System.currentTimeMillis();
            if (this.startTime > this.lastUpdate)
            {
                this.lastUpdate = 0L;
            }
        }
        GameRecord record;
        // While canLeave is true, the soft buttons follow the local player's record: deal and
        // leave when it is their turn and roundClosed is false. Each other record reached before a
        // match resets both buttons to null, so they end null unless the local record matches.
        if (this.canLeave)
        {
            for (int i = 0; i < this.players.size(); ++i)
            {
                if ((record = (GameRecord) this.players.elementAt(i)) != null && record.playerId != -1 && record.playerId == this.turnPlayerId && record.playerId == MainMenu.currentTicket.playerId && !this.roundClosed)
                {
                    this.primaryButton = this.dealButton;
                    this.secondaryButton = this.leaveButton;
                    break;
                }
                this.primaryButton = null;
                this.secondaryButton = null;
            }
        }
        // Pending bubbles are advanced here and painted at the end of paintChildren.
        for (int k = 0; k < MessageQueue.pendingBubbles.size(); ++k)
        {
            ((MessageQueue) MessageQueue.pendingBubbles.elementAt(k)).update();
        }
    }

    /**
     * Clears the seat of the given player and applies the new owner.
     *
     * @param seatId
     * @param newHostId
     */
    public final void onSeatCleared(int seatId, int newHostId)
    {
        // seatId is compared with player IDs. Clearing the local player switches the screen to
        // waiting mode, and only the first matching record is reset (playerId -1, empty status,
        // not ready).
        if (MainMenu.currentTicket.playerId == seatId)
        {
            this.waitingMode = true;
        }
        for (int i = 0; i < this.players.size(); ++i)
        {
            GameRecord record;
            if ((record = (GameRecord) this.players.elementAt(i)) != null && record.playerId != -1 && record.playerId == seatId)
            {
                record.playerId = -1;
                record.setStatus("");
                record.ready = false;
                break;
            }
        }
        this.setOwner(newHostId);
    }

    /**
     * Shows a player's action text and restarts the turn timer.
     *
     * @param playerId
     * @param reaction
     * @param actionType
     */
    public final void onActionRequest(int playerId, String reaction, byte actionType)
    {
        // Keeps the actor and the text so that onPotUpdate and onRoundResult can show them again
        // later as a non-persistent bubble.
        this.currentPlayerId = playerId;
        this.roomName = reaction;
        this.showSeatBubble(this.currentPlayerId, reaction, true);
        // Restarts the deadline from turnTimeout seconds, so 15 gives now + 15000 ms. Action type
        // 3 also marks the actor's record selected, which draws the bet icon beside their cards.
        this.lastUpdate = System.currentTimeMillis() + this.turnTimeout * 1000;
        if (actionType == 3)
        {
            GameRecord record;
            for (int i = 0; i < this.players.size(); ++i)
            {
                if ((record = (GameRecord) this.players.elementAt(i)).playerId != -1 && record.playerId == playerId)
                {
                    record.selected = true;
                }
            }
        }
    }

    /**
     * Sets whose turn it is, the offered actions and the turn timer.
     *
     * @param playerId
     * @param actionFlags
     * @param betTiers
     * @param timeLimit
     */
    public final void setTurnInfo(int playerId, int[] actionFlags, int[] betTiers, byte timeLimit)
    {
        // The arrays are kept as passed, not copied. A timeLimit of 20 sets the deadline 20000 ms
        // ahead, which paints a roughly full bar on a fresh frame.
        this.turnPlayerId = playerId;
        this.seatActions = actionFlags;
        this.betOptions = betTiers;
        this.lastUpdate = System.currentTimeMillis() + timeLimit * 1000;
    }

    /**
     * Sends the chosen value as table action 1.
     *
     * @param seatIndex
     */
    public final void sendSeatRequest(int seatIndex)
    {
        // The chosen value goes out unchanged as action 1; the other actions sent by this screen
        // carry -1 or the entered pay value.
        NetworkClient.sendTableAction(this.roomId, this.tableId, (byte) 1, seatIndex);
    }

    /**
     * Shows the round result: the other players' labels and cards.
     *
     * @param bankerId
     * @param playerIds
     * @param labels
     * @param cards
     */
    public final void onRoundResult(int bankerId, int[] playerIds, String[] labels, Vector cards)
    {
        // Unsetting the pot stops the pot effect, and the last action text comes back as a
        // non-persistent bubble.
        this.potAmount = -1L;
        this.showSeatBubble(this.currentPlayerId, this.roomName, false);
        this.bankerId = bankerId;
        // Closes a bet choice dialog still left open from the turn.
        if (DialogScreen.currentDialog instanceof SelectionDialog)
        {
            this.hideDialog();
        }
        // Reveals the other players' hands by matching player IDs across the parallel arrays
        // playerIds, labels and cards; entries of -1 and the local player are skipped. A matched
        // record's old card vector is emptied before the new one is stored, so that record must
        // already hold cards.
        for (int i = 0; i < this.seatOrder.length; ++i)
        {
            GameRecord record;
            if ((record = (GameRecord) this.players.elementAt(this.seatOrder[i])) != null && record.playerId != -1)
            {
                for (int j = 0; j < playerIds.length; ++j)
                {
                    if (playerIds[j] != -1 && record.playerId == playerIds[j] && MainMenu.currentTicket.playerId != playerIds[j])
                    {
                        record.label = labels[j];
                        record.cards.removeAllElements();
                        record.cards = (Vector) cards.elementAt(j);
                        break;
                    }
                }
            }
        }
        // Clearing the deadline and the turn player and setting roundClosed removes the timer bars
        // and stops update from assigning turn buttons. A chip count of 0 stops chip drawing.
        // Outside waiting mode the secondary button is cleared as well.
        this.lastUpdate = 0L;
        this.roundClosed = true;
        this.turnPlayerId = -1;
        this.chipStackCount = 0;
        if (!this.waitingMode)
        {
            this.secondaryButton = null;
        }
    }

    /**
     * Starts the countdown to the next round.
     *
     * @param durationSeconds
     */
    public final void startCountdown(byte durationSeconds)
    {
        // A duration of 10 sets the deadline 10000 ms ahead. showCountdown makes paintChildren
        // draw the banner and pass ticks to onCountdownTick.
        this.lastUpdate = System.currentTimeMillis() + durationSeconds * 1000;
        this.showCountdown = true;
    }

    /**
     * Updates the pot-size display and chip-stack sprite at table centre.
     *
     * @param newPot
     * @param chipCount
     */
    public final void onPotUpdate(long newPot, byte chipCount)
    {
        // chipCount sets how many chip icons are drawn at the centre; zero or a negative value
        // draws none.
        this.potAmount = newPot;
        this.chipStackCount = chipCount;
        this.showSeatBubble(this.currentPlayerId, this.roomName, false);
    }

    /**
     * Shows a notice dialog.
     *
     * @param text
     */
    public final void showNotice(String text)
    {
        // The dialog's first button is chatButton, whose handler only hides the dialog.
        Dialog.showDialog3(text, this.chatButton, null, this.exitButton);
    }

    /**
     * Starts a new round and applies the dealt cards.
     */
    public final void onSeatsUpdated(int[] intData, String[] intData2, Vector byteData2D)
    {
        // resetRound runs first, so the deal animation restarts and old hands, flags and offered
        // actions are gone before the new cards are applied.
        this.resetRound();
        for (int i = 0; i < this.seatOrder.length; ++i)
        {
            GameRecord record;
            // Records are read by plain index 0 to 5 rather than through seatOrder. Matching is by
            // player ID, so the order does not change the result; intData, intData2 and byteData2D
            // are parallel lists of ID, label and card vector.
            if ((record = (GameRecord) this.players.elementAt(i)) != null && record.playerId != -1)
            {
                for (int j = 0; j < intData.length; ++j)
                {
                    if (record.playerId == intData[j])
                    {
                        if (MainMenu.currentTicket.playerId == intData[j])
                        {
                            // For the local player, myCards and record.cards become the same
                            // Vector. Only the local player's label is taken from intData2.
                            this.myCards = (Vector) byteData2D.elementAt(j);
                            record.label = intData2[j];
                        }
                        record.cards = (Vector) byteData2D.elementAt(j);
                        // Any non-empty hand sets canLeave, which resetRound has already set to
                        // true.
                        if (record.cards.size() > 0)
                        {
                            this.canLeave = true;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Applies the seat flags and cards, optionally starting a new round first.
     */
    public final void onSeatStates(int[] intData, boolean[] intData2, Vector byteData2D, boolean inGame)
    {
        // Only an inGame update restarts the round; otherwise the selected flags and hands are
        // refreshed in place, without animation.
        if (inGame)
        {
            this.resetRound();
        }
        for (int i = 0; i < this.seatOrder.length; ++i)
        {
            GameRecord record;
            if ((record = (GameRecord) this.players.elementAt(i)) != null && record.playerId != -1)
            {
                for (int j = 0; j < intData.length; ++j)
                {
                    if (record.playerId == intData[j])
                    {
                        record.selected = intData2[j];
                        record.cards = (Vector) byteData2D.elementAt(j);
                        if (record.cards.size() > 0)
                        {
                            this.canLeave = true;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Moves the card in flight one step towards its seat and draws all dealt
     * cards; ends the deal animation once every card has arrived.
     */
    private void showInviteMenu()
    {
        // Checked at the start of each frame. Once every sprite has arrived, animating is cleared
        // and nothing is drawn that frame. With no occupied seats animTotal is 0, so the animation
        // ends at once and the modulo over an empty path is never reached.
        if (this.animCursor >= this.animTotal)
        {
            this.animating = false;
        }
        else
        {
            // Only the sprite at animCursor moves. Earlier sprites rest where they arrived, later
            // ones stay stacked at the centre, and all of them are drawn each frame.
            for (int i = 0; i < this.animTotal; ++i)
            {
                Card card = (Card) this.animSprites.elementAt(i);
                if (i == this.animCursor)
                {
                    // animCursor and animPathCursor advance together, and the modulo cycles the
                    // path: with slots {0, 2, 4}, sprites 0 to 8 go to 0, 2, 4, 0, 2, 4, 0, 2, 4.
                    // The cursor advances inside the loop, so the next sprite starts moving in the
                    // same frame.
                    switch (this.animPath[this.animPathCursor % this.animPath.length])
                    {
                        case 0:
                            // Moves down in 60-pixel steps. When the check fails, the sprite snaps
                            // to its target and both cursors advance, so a sprite starting 120
                            // pixels above the row arrives on the third frame.
                            if (card.y < bottomRowY)
                            {
                                card.x = AppDisplay.centerX;
                                card.y += this.animStep;
                            }
                            else
                            {
                                ++this.animCursor;
                                ++this.animPathCursor;
                                card.x = AppDisplay.centerX;
                                card.y = bottomRowY;
                            }
                            break;
                        case 1:
                            // Bottom-left arrival is judged by y only; x shifts by the same step
                            // until the row is reached, then snaps to slotWidth.
                            if (card.y < bottomRowY)
                            {
                                card.y += this.animStep;
                                card.x -= this.animStep;
                            }
                            else
                            {
                                ++this.animCursor;
                                ++this.animPathCursor;
                                card.y = bottomRowY;
                                card.x = slotWidth;
                            }
                            break;
                        case 2:
                            // Top-left is judged by x: the sprite moves up and left until x
                            // reaches slotWidth, then snaps to (slotWidth, topRowY).
                            if (card.x > slotWidth)
                            {
                                card.x -= this.animStep;
                                card.y -= this.animStep;
                            }
                            else
                            {
                                ++this.animCursor;
                                ++this.animPathCursor;
                                card.x = slotWidth;
                                card.y = topRowY;
                            }
                            break;
                        case 3:
                            if (card.y > topRowY)
                            {
                                card.y -= this.animStep;
                                card.x = AppDisplay.centerX;
                            }
                            else
                            {
                                ++this.animCursor;
                                ++this.animPathCursor;
                                card.x = AppDisplay.centerX;
                                card.y = topRowY;
                            }
                            break;
                        case 4:
                            // Top-right mirrors top-left, judged by x against screenWidth minus
                            // slotWidth.
                            if (card.x < AppDisplay.screenWidth - slotWidth)
                            {
                                card.y -= this.animStep;
                                card.x += this.animStep;
                            }
                            else
                            {
                                ++this.animCursor;
                                ++this.animPathCursor;
                                card.y = topRowY;
                                card.x = AppDisplay.screenWidth - slotWidth;
                            }
                            break;
                        case 5:
                            if (card.y < bottomRowY)
                            {
                                card.y += this.animStep;
                                card.x += this.animStep;
                            }
                            else
                            {
                                ++this.animCursor;
                                ++this.animPathCursor;
                                card.y = bottomRowY;
                                card.x = AppDisplay.screenWidth - slotWidth;
                            }
                            break;
                        default:
                            break;
                    }
                }
                card.draw(0);
            }
        }
    }

    /**
     * Restores the round state and seat records sent by the server.
     */
    public final void restoreState(byte chipCount, int potAmount, String reaction, int[] seatActions, Vector myCards, Vector seatRecords, int countdown, boolean roundActive, int turnPlayerId, byte hint, int[] betTiers)
    {
        // An active round restarts the deal animation, then restores the deadline, turn, pot and
        // chips; a countdown of 12 gives a deadline 12000 ms ahead. The potAmount parameter hides
        // the field, so this.potAmount takes the int widened to long.
        if (roundActive)
        {
            this.resetRound();
            this.lastUpdate = System.currentTimeMillis() + countdown * 1000;
            this.turnPlayerId = turnPlayerId;
            this.potAmount = potAmount;
            this.chipStackCount = chipCount;
            // Offered actions and bet tiers apply only when the local player holds the turn;
            // otherwise the values cleared by resetRound stay.
            if (MainMenu.currentTicket.playerId == turnPlayerId)
            {
                this.seatActions = seatActions;
                this.betOptions = betTiers;
            }
            String kickReason = reaction;
            // The reaction text becomes the local player's label. Records here are read by index 0
            // to 5.
            for (int si = 0; si < this.seatOrder.length; ++si)
            {
                GameRecord rec;
                if ((rec = (GameRecord) this.players.elementAt(si)) != null && rec.playerId == MainMenu.currentTicket.playerId)
                {
                    rec.label = kickReason;
                    break;
                }
            }
        }
        else
        {
            // Between rounds, the countdown banner shows with a deadline hint seconds ahead.
            this.lastUpdate = System.currentTimeMillis() + hint * 1000;
            this.showCountdown = true;
        }
        // Merges server records into the local ones by player ID: status, selected flag, the local
        // hand, and each hand rebuilt from fresh Card objects, so no record holds the server's
        // vector. A non-empty note becomes a persistent seat bubble, and note must be non-null.
        for (int i = 0; i < this.seatOrder.length; ++i)
        {
            GameRecord record;
            if ((record = (GameRecord) this.players.elementAt(i)) != null && record.playerId != -1)
            {
                for (int j = 0; j < seatRecords.size(); ++j)
                {
                    GameRecord other;
                    if ((other = (GameRecord) seatRecords.elementAt(j)) != null && other.playerId != -1 && record.playerId == other.playerId)
                    {
                        record.setStatus(other.getStatus());
                        record.selected = other.selected;
                        if (MainMenu.currentTicket.playerId == other.playerId)
                        {
                            this.myCards = myCards;
                        }
                        if (other.cards != null)
                        {
                            record.cards = new Vector();
                            for (int k = 0; k < other.cards.size(); ++k)
                            {
                                byte cardName = ((Card) other.cards.elementAt(k)).cardId;
                                Card card = new Card(cardName, (byte) 21);
                                record.cards.addElement(card);
                            }
                        }
                        if (!other.note.equals(""))
                        {
                            this.showSeatBubble(other.playerId, other.note, true);
                        }
                        break;
                    }
                }
            }
        }
    }

    public static void cinitclone()
    {
        // Rows sit 16 pixels plus a margin inside the top edge and above screenHeight minus
        // headerHeight. With margin 4, screen height 320 and header height 30, topRowY is 20 and
        // bottomRowY is 270.
        topRowY = 16 + Layout.margin;
        bottomRowY = AppDisplay.screenHeight - Layout.headerHeight - 16 - Layout.margin;
        // 26 matches the literal 26 used for the local hand's baseX in paintChildren, so changing
        // one needs the other.
        slotWidth = 26;
    }

    public static void clears()
    {
        // With all three values zeroed, every card offset and row position collapses to 0 until
        // cinitclone runs again.
        slotWidth = 0;
        topRowY = 0;
        bottomRowY = 0;
    }
}
