/*
 * Draws an image scaled into any rectangle as nine cells, and bundles the static card logic for an
 * automatic player. The card logic reads rank as value / 4 and position within a rank as value %
 * 4, treats rank 12 specially, and switches rule sets on MainMenu.gameType for game types 3, 12,
 * 22 and 31. classifyHand turns a sorted array of card values into a hand code. choosePlay first
 * works out the value a play must exceed from the cards already played and the player's selection.
 * It then branches on how many cards were played and calls a private finder for pairs, triples,
 * fours, runs of pairs or straights. Each finder returns indices into the player's item vector or
 * null, and choosePlay toggles every chosen Card before returning those indices.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public class NinePatch {
    
    /**
     * Indexed row * 3 + column, top row first; a cell is true only when both its row height and
     * its column width are positive, and draw skips every false cell.
     */
    private boolean[] cellFilled;
    /**
     * middleWidth and middleHeight are what is left of the image once the borders are taken off;
     * they are zero or negative when the borders cover the whole image, which leaves the middle
     * row and column false.
     */
    private int leftWidth, topHeight, rightWidth, bottomHeight, middleWidth, middleHeight;
    
    public Image image;
    
    /**
     * Keeps the four border sizes and works out up front which of the nine cells have any area, so
     * draw only has to test one flag per cell.
     */
    public NinePatch(Image image, int leftWidth, int topHeight, int rightWidth, int bottomHeight) {
        
        // Computed from the image before any field is set; a 30 by 20 image with borders 8, 4, 8,
        // 4 gives a 14 by 12 middle.
        middleWidth = image.getWidth() - leftWidth - rightWidth;
        middleHeight = image.getHeight() - topHeight - bottomHeight;
        
        this.image = image;
        this.leftWidth = leftWidth;
        this.topHeight = topHeight;
        this.rightWidth = rightWidth;
        this.bottomHeight = bottomHeight;

        cellFilled = new boolean[9];
        if (topHeight > 0) {
            if (leftWidth > 0)
                cellFilled[0] = true;
            if (middleWidth > 0)
                cellFilled[1] = true;
            if (rightWidth > 0)
                cellFilled[2] = true;
        }

        if (middleHeight > 0) {
            if (leftWidth > 0)
                cellFilled[3] = true;
            if (middleWidth > 0)
                cellFilled[4] = true;
            if (rightWidth > 0)
                cellFilled[5] = true;
        }

        if (bottomHeight > 0) {
            if (leftWidth > 0)
                cellFilled[6] = true;
            if (middleWidth > 0)
                cellFilled[7] = true;
            if (rightWidth > 0)
                cellFilled[8] = true;
        }
    }
        
    /**
     * Stretches the source cells over the rectangle x, y, width, height. Corners keep their source
     * size, edge cells stretch along one axis to width - leftWidth - rightWidth or height -
     * topHeight - bottomHeight, and the center stretches both ways. With borders of 10 around a 10
     * pixel middle and a width of 100, the top edge goes to x + 10 with width 80 and the right
     * column to x + 90. Needs an instance from the four-argument constructor, since cellFilled is
     * null otherwise.
     */
    public final void draw(int x, int y, int width, int height, boolean skipCenter) {        
        // The center goes down before the border cells, so the borders paint over any overlap;
        // skipCenter leaves the interior as it was.
        if (cellFilled[4] && !skipCenter) {
            for (int repeat = 0; repeat < (2); ++repeat)
                Display2.drawRegion(image, leftWidth, topHeight, middleWidth, middleHeight, x + leftWidth, y + topHeight, width - leftWidth - rightWidth, height - topHeight - bottomHeight, 0, Integer.MAX_VALUE, Integer.MAX_VALUE);
        }
        
        // Top row
        if (cellFilled[0])
            Display2.drawRegion(image, 0, 0, leftWidth, topHeight, x, y, leftWidth, topHeight, 0, Integer.MAX_VALUE, Integer.MAX_VALUE);
        
        // Source is the middle slice of the top row, stretched horizontally to fill between the
        // corners.
        if (cellFilled[1])
            Display2.drawRegion(image, leftWidth, 0, middleWidth, topHeight, x + leftWidth, y, width - leftWidth - rightWidth, topHeight, 0, Integer.MAX_VALUE, Integer.MAX_VALUE);

        // The right column is anchored at x + width - rightWidth, so it stays flush with the right
        // edge for any width.
        if (cellFilled[2])
            Display2.drawRegion(image, leftWidth + middleWidth, 0, rightWidth, topHeight, width + x - rightWidth, y, rightWidth, topHeight, 0, Integer.MAX_VALUE, Integer.MAX_VALUE);
        
        // Middle row
        if (cellFilled[3])
            Display2.drawRegion(image, 0, topHeight, leftWidth, middleHeight, x, y + topHeight, leftWidth, height - topHeight - bottomHeight, 0, Integer.MAX_VALUE, Integer.MAX_VALUE);
        
        // Source starts at leftWidth + middleWidth, which is the image width minus rightWidth.
        if (cellFilled[5])
            Display2.drawRegion(image, leftWidth + middleWidth, topHeight, rightWidth, middleHeight, width + x - rightWidth, y + topHeight, rightWidth, height - topHeight - bottomHeight, 0, Integer.MAX_VALUE, Integer.MAX_VALUE);
        
        // Bottom row        
        if (cellFilled[6])
            Display2.drawRegion(image, 0, topHeight + middleHeight, leftWidth, bottomHeight, x, y + height - bottomHeight, leftWidth, bottomHeight, 0, Integer.MAX_VALUE, Integer.MAX_VALUE);

        // Bottom row sources start at topHeight + middleHeight and land at y + height -
        // bottomHeight, so they stay flush with the bottom edge.
        if (cellFilled[7])
            Display2.drawRegion(image, leftWidth, topHeight + middleHeight, middleWidth, bottomHeight, x + leftWidth, y + height - bottomHeight, width - leftWidth - rightWidth, bottomHeight, 0, Integer.MAX_VALUE, Integer.MAX_VALUE);
        if (cellFilled[8])
            Display2.drawRegion(image, leftWidth + middleWidth, topHeight + middleHeight, rightWidth, bottomHeight, width + x - rightWidth, y + height - bottomHeight, rightWidth, bottomHeight, 0, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }
    
    /**
     * Leaves image and cellFilled null, so only the static helpers can be used on an instance made
     * this way.
     */
    public NinePatch() { }
    
    /**
     * Exchange sort in place, ascending by signed byte value: pass i compares a[i] with every
     * later element and swaps whenever a[i] is larger, so after pass i a[i] holds the smallest
     * remaining value. Arrays of length 0 or 1 are left as they are.
     */
    public static void sortBytes(byte[] a) {
        for (int i = 0; i < a.length - 1; ++i)
            for (int j = i + 1; j < a.length; ++j)
                if (a[i] > a[j]) {
                    byte aux = a[i];
                    a[i] = a[j];
                    a[j] = aux;
                }
    }
    
    /**
     * Orders cards ascending by value through swapElements, so each slot keeps its x.
     */
    public static void sortByValue(Vector c) {

        // Same exchange pattern as sortBytes; it is not stable, so with values 2, 2, 1 the two
        // equal cards end up in reverse order.
        int length = c.size();
        for (int i = 0; i < length - 1; i++)
            for (int j = i + 1; j < length; j++)
                if (((Card) c.elementAt(i)).value > ((Card)c.elementAt(j)).value) {
                    // i and j are always inside the vector here, so swapElements never takes its
                    // false or wrap-around paths.
                    swapElements(c, i, j);
                }
    }
    
    /**
     * Orders cards ascending by their order field through swapElements, so each slot keeps its x.
     */
    public static void sortByRank(Vector c) {

        // Compares the order field instead of value; otherwise identical to sortByValue, including
        // the x swaps.
        int length = c.size();
        for (int i = 0; i < length - 1; i++)
            for (int j = i + 1; j < length; j++)
                if (((Card) c.elementAt(i)).order > ((Card)c.elementAt(j)).order) {
                    swapElements(c, i, j);
                }
    }
    
    /**
     * Swaps the cards at pos and posSync, then swaps their x, so each card is drawn at its new
     * slot. Example: with five cards, a posSync of 5 becomes 0 and -1
     * becomes 4. Returns false and changes nothing when pos is out of range, including on an empty
     * vector.
     */
    public static boolean swapElements(Vector c, int pos, int posSync) {

        // Only pos is range-checked; posSync is corrected below instead of being rejected.
        if (pos < 0 || pos >= c.size()) return false;
        Card cardNew, cardOld;

        // an out of range target wraps around
        if (posSync >= c.size())
            posSync = 0;
        else if (posSync < 0)
            posSync = c.size() - 1;

        // Both cards are read before either slot is written; a read after the first setElementAt
        // would return the card just stored. When pos equals posSync, the vector and both x values
        // end up unchanged.
        cardNew = (Card) c.elementAt(posSync);
        cardOld = (Card) c.elementAt(pos);

        c.setElementAt(cardOld, posSync);
        c.setElementAt(cardNew, pos);

        // The x values are swapped after the vector, so each slot's screen position stays with the
        // slot while the cards change places.
        int natemp;
        natemp = cardNew.x;
        cardNew.x = cardOld.x;
        cardOld.x = natemp;

        return true;
    }
    
    /**
     * Classifies a sorted hand; returns -1 when the cards form no valid hand.
     */
    public static byte classifyHand(byte[] _cardList) {

        /* Single card */
        boolean isDragon = _cardList.length == 1;
        // Codes are 0 single, 2 pair, 3 three of a kind, 4 three consecutive pairs, 5 four
        // consecutive pairs, 6 four of a kind, 1 straight and 7 two four-of-a-kinds. The tests run
        // in that order and the first match wins, so three sorted cards of one rank return 3
        // before the straight test. An empty array fails every test and returns -1.
        if (isDragon) return 0;

        /* Pair */
        isDragon = _cardList.length == 2;
        // Game types other than 3, 12, 22 and 31 never produce a pair.
        switch (MainMenu.gameType) {
            case 3:
            case 22:
            // Equal value / 4 makes a pair; 20 and 23 both have rank 5.
            case 31: isDragon = isDragon && _cardList[0] / 4 == _cardList[1] / 4;
                break;

            // 20 and 21 (rank 5, positions 0 and 1) form a pair, but 20 and 22 (positions 0 and 2)
            // do not; 48 and 50 form a pair because both are rank 12, whatever their positions.
            case 12:
                /* two rank 12 cards, or same rank with matching suit pairs */
                isDragon = isDragon && ((_cardList[0] / 4 == 12 &&_cardList[1] / 4 == 12)
                                        ||
                                        ((_cardList[0] % 4 == 0 && _cardList[1] % 4 == 1) ||
                                         (_cardList[0] % 4 == 2 && _cardList[1] % 4 == 3) ||
                                         (_cardList[0] % 4 == 1 && _cardList[1] % 4 == 0) ||
                                         (_cardList[0] % 4 == 3 && _cardList[1] % 4 == 2))
                                        && _cardList[0] / 4 == _cardList[1] / 4);
                break;

            default:
                isDragon = false;
                break;
        }

        // Pairs are settled before the triplet and run checks, which all need three or more cards.
        if (isDragon) return 2;

        /* Three of a kind */
        isDragon = isTriplet(_cardList);
        if (isDragon) return 3;

        /* Three consecutive pairs */
        isDragon = isThreePairRun(_cardList);
        if (isDragon) return 4;

        /* Four consecutive pairs */
        isDragon = isFourPairRun(_cardList);
        if (isDragon) return 5;

        /* Four of a kind */
        isDragon = isQuad(_cardList);
        if (isDragon) return 6;

        /* Straight */
        {
            // A straight needs at least three cards; each branch then walks adjacent sorted cards
            // and stops at the first failure.
            isDragon = (_cardList.length >= 3);
            switch (MainMenu.gameType) {
                case 3:
                case 22:
                    // Ranks must rise by exactly one; 8, 13, 16 have ranks 2, 3, 4 and pass.
                    for (int i = 1; i < _cardList.length && isDragon; ++i)
                        isDragon = _cardList[i - 1] / 4 == _cardList[i] / 4 - 1;
                    break;

                case 12:
                    // Game 12 tests only value % 4: every card must share the first card's
                    // position within its rank, whatever the ranks are, so 1, 9, 45 pass.
                    for (int i = 1; i < _cardList.length && isDragon; ++i)
                        isDragon = _cardList[i - 1] % 4 == _cardList[i] % 4;
                    break;

                case 31:
                    int idx = 0;

                    // idx stops at the first rank 12 card, or at the length when there is none.
                    while (idx < _cardList.length && _cardList[idx] / 4 != 12)
                        ++idx;

                    if (idx < _cardList.length) {
                        // with a rank 12 card the ranks wrap around, so shift them before sorting
                        int[] val
                            = new int[(_cardList.length)];

                        // (rank + 2) % 13 maps rank 11 to 0, rank 12 to 1, rank 0 to 2 and rank 1
                        // to 3, so ranks 11, 12, 0, 1 become 0, 1, 2, 3 and pass as consecutive.
                        for (int i = 0; i < (_cardList.length); ++i)
                            val[i] = (_cardList[i] / 4 + 2) % 13;

                        // tmp is the same array as val; each pass moves the largest remaining
                        // value to the end, so the range shrinks by one per pass until a pass
                        // makes no swap.
                        int[] tmp = val;
                        boolean swapped = true;
                        int pass = 0;
                        while (swapped) {
                            swapped = false;
                            pass++;
                            for (int j = 0; j < tmp.length - pass; ++j)
                                if (tmp[j] > tmp[j + 1]) {
                                    int aux = tmp[j];
                                    tmp[j] = tmp[j + 1];
                                    tmp[j + 1] = aux;
                                    swapped = true;
                                }
                        }

                        // After the sort, consecutive means each value is exactly one above the
                        // previous one.
                        for (int i = 1; i < tmp.length && isDragon; ++i)
                            isDragon = tmp[i - 1] == (tmp[i] - 1);
                    } else
                        for (int i = 1; i < _cardList.length && isDragon; ++i)
                            isDragon = _cardList[i - 1] / 4 == _cardList[i] / 4 - 1;
                    break;
            }

            // a straight may not end on rank 12, except in game 31
            if (isDragon) isDragon = !(_cardList[_cardList.length-1] / 4 == 12 && MainMenu.gameType != 31);
            if  (isDragon) return 1;
        }

        /* Two four-of-a-kinds */
        isDragon = _cardList.length == 8;
        if (isDragon) {
            // Each half of four is compared only within itself, so the two fours may have any
            // ranks.
            isDragon = (_cardList[0] / 4 == _cardList[1] / 4 && _cardList[1] / 4 == _cardList[2] / 4 && _cardList[2] / 4 == _cardList[3] / 4
                        && _cardList[4] / 4 == _cardList[5] / 4 && _cardList[5] / 4 == _cardList[6] / 4 && _cardList[6] / 4 == _cardList[7] / 4);
            if (isDragon) return 7;
        }

        return -1;
    }
    
    public static boolean isTriplet(byte[] c)
    {
        // Exactly three cards with equal value / 4; two comparisons are enough because equality
        // chains.
        return (c.length == 3 && c[0] / 4 == c[1] / 4 && c[1] / 4 == c[2] / 4);
    }

    public static boolean isQuad(byte[] c)
    {
        // Exactly four cards of one rank, checked by three chained comparisons.
        return (c.length == 4 && c[0] / 4 == c[1] / 4 && c[1] / 4 == c[2] / 4 && c[2] / 4 == c[3] / 4);
    }

    public static boolean isThreePairRun(byte[] c)
    {
        // Any length other than six is rejected before the game type is read.
        if(c.length != 6) return false;
        switch (MainMenu.gameType)
        {
            case 3:
            case 22:
            case 31:
                // Cards 0-1, 2-3 and 4-5 must share a rank, each pair must be one rank above the
                // one before, and cards 1 to 5 may not be rank 12; 12, 13, 16, 17, 20, 21 has
                // ranks 3, 3, 4, 4, 5, 5 and passes.
                for(int i = 1; i < c.length; i++)
                {
                    if(i % 2 == 1 && c[i-1] / 4 != c[i] / 4) return false;
                    if(i % 2 == 0 && c[i-1] / 4 != c[i] / 4-1) return false;
                    if(c[i] / 4 == 12) return false;
                }
                break;
            case 12:
                // Game 12 also needs each pair's second card one position above its first (0 then
                // 1, or 2 then 3) and value parity alternating along the whole array; 12, 13, 18,
                // 19, 20, 21 passes.
                for(int i = 1; i < c.length; i++)
                {
                    if(i % 2 == 1 && c[i-1] / 4 != c[i] / 4) return false;
                    if(i % 2 == 0 && c[i-1] / 4 != c[i] / 4-1) return false;

                    if(i % 2 == 1 && c[i-1] % 4 != c[i] % 4-1) return false;

                    // At even i this reads c[i + 1]; i stops at 5, so the highest index read is 5.
                    if(i % 2 == 0 && c[i] % 4 != c[i+1] % 4-1) return false;

                    if (c[i-1]%2 == c[i]%2
                    || c[i] / 4 == 12) /* rank 12 cannot be part of the run */
                    return false;
                }
                break;
            default:
                break;
        }
        return true;
    }

    public static boolean isFourPairRun(byte[] c)
    {
        // Same rules as isThreePairRun applied to four pairs; at even i, c[i + 1] reaches index 7
        // at most.
        if(c.length != 8) return false;
        switch (MainMenu.gameType)
        {
            case 3:
            case 22:
            case 31:
                for(int i = 1; i < c.length; i++)
                {
                    if(i % 2 == 1 && c[i-1] / 4 != c[i] / 4) return false;
                    if(i % 2 == 0 && c[i-1] / 4 != c[i] / 4-1) return false;
                    if(c[i] / 4 == 12) return false;
                }
                break;
            case 12:
                for(int i = 1; i < c.length; i++)
                {
                    if(i % 2 == 1 && c[i-1] / 4 != c[i] / 4) return false;
                    if(i % 2 == 0 && c[i-1] / 4 != c[i] / 4-1) return false;

                    if(i % 2 == 1 && c[i-1] % 4 != c[i] % 4-1) return false;

                    if(i % 2 == 0 && c[i] % 4 != c[i+1] % 4-1) return false;

                    if (c[i-1]%2 == c[i]%2
                    || c[i] / 4 == 12) /* rank 12 cannot be part of the run */
                    return false;
                }
                break;
            default:
                break;
        }
        return true;
    }
    
    /**
     * Picks cards from playerHand.items that beat playedHand, or leads when playedHand is null or
     * empty, and returns their indices, or null to pass. Each non-null result has each of its
     * cards toggled once: early returns toggle before returning, and finder results are toggled at
     * the end. Played lengths with no branch, and 8 or 10 in game 31, leave the result null.
     */
    public static byte[] choosePlay(byte[] playedHand, ItemStrip playerHand)
    {
        byte[] chosenCards = null;
        int handSize = playerHand.items.size();

        // smallerThan is the value a chosen card must exceed: -1 when leading, otherwise the last
        // played value, raised to the last selected value when that is higher. With 17 played and
        // a selection ending in 30 it becomes 30, and the retry paths later drop back to 17.
        byte smallerThan = -1;
        // the highest selected card raises the value to beat
        byte[] cardListOpponent = playerHand.getSelectedValues();
        if (playedHand != null && playedHand.length > 0)
            smallerThan = playedHand[playedHand.length - 1];


        if (cardListOpponent != null && cardListOpponent.length > 0
            && cardListOpponent[cardListOpponent.length - 1] > smallerThan)
            smallerThan = cardListOpponent[cardListOpponent.length - 1];

        playerHand.activateSelected();
        // Leading: no hand to beat
        if (playedHand == null || playedHand.length == 0)
        {
            if (playerHand.items.isEmpty())
                return null;

            // Never cleared, so in game 31 each onlySpecialLeft check removes card i together with
            // every earlier card that already beat smallerThan.
            Vector checkUnplayablePile = new Vector();
            for (int i = 0; i < handSize; ++i) {
                // In game 12 with two cards in hand, a rank 12 card is led whenever one is held,
                // ahead of the value test.
                if (handSize == 2 && MainMenu.gameType == 12)
                {
                    for (int j = 0; j < handSize; ++j)
                        if (((Card)playerHand.items.elementAt(j)).value / 4 == 12) {
                            ((Card)playerHand.items.elementAt(j)).toggle();
                            return new byte[] {(byte) j};
                        }
                }

                // Outside game 31 the first card above smallerThan is led; with smallerThan at -1
                // and no selection, that is card 0.
                if (((Card)playerHand.items.elementAt(i)).value > smallerThan)
                    if (MainMenu.gameType != 31)
                    {
                        ((Card)playerHand.items.elementAt(i)).toggle();
                        return new byte[] {(byte) i};
                    }
                    else
                    {
                        /* avoid being left with only rank 12 cards */
                        checkUnplayablePile.addElement(playerHand.items.elementAt(i));

                        if (!onlySpecialLeft(playerHand.items, checkUnplayablePile))
                        {
                            ((Card)playerHand.items.elementAt(i)).toggle();
                            return new byte[] {(byte) i};
                        }
                    }
            }

            // If nothing qualified, other games lead card 0 while game 31 passes with null.
            if (MainMenu.gameType != 31) {
                ((Card)playerHand.items.elementAt(0)).toggle();
                return new byte[] {0};
            }
            return null;
        }

        /* Single card played */
        if (playedHand.length == 1) {

            switch (MainMenu.gameType) {
                case 3:
                case 22:
                    // a top card (value 48 to 51) is beaten by a run of pairs or four of a kind
                    if (   playedHand[0] == (byte)48
                        || playedHand[0] == (byte)49
                        || playedHand[0] == (byte)50
                        || playedHand[0] == (byte)51)
                        if ((chosenCards = findSequence(-1, playerHand.items, 3)) == null)
                            if ((chosenCards = findQuadruple(-1, playerHand.items)) == null)
                                chosenCards = findSequence(-1, playerHand.items, 4);
                    /* lowest single card that still beats */
                    if (chosenCards == null)
                    {
                        // Takes the first card i above smallerThan, then returns the first later
                        // card that is lower than card i and still above smallerThan, else card i;
                        // values 30, 25, 20 against 18 give index 1, value 25.
                        for (int i = 0; i < handSize; ++i) {
                            if (((Card)playerHand.items.elementAt(i)).value > smallerThan) {
                                for (int j = i + 1; j < handSize; ++j)
                                    if (((Card)playerHand.items.elementAt(j)).value < ((Card)playerHand.items.elementAt(i)).value
                                        && ((Card)playerHand.items.elementAt(j)).value > smallerThan) {
                                        ((Card)playerHand.items.elementAt(j)).toggle();
                                        return new byte[] {(byte) j};
                                    }

                                ((Card)playerHand.items.elementAt(i)).toggle();
                                return new byte[] {(byte) i};
                            }
                        }

                        /* retry against the played card alone */
                        if (smallerThan > playedHand[playedHand.length - 1]) {
                            // Runs only when the selection had raised the bar above the played
                            // card; the first card above the played value alone is taken.
                            smallerThan = playedHand[playedHand.length - 1];
                            for (int i = 0; i < handSize; ++i) {
                                if (((Card)playerHand.items.elementAt(i)).value > smallerThan) {
                                    ((Card)playerHand.items.elementAt(i)).toggle();
                                    return new byte[] {(byte) i};
                                }
                            }
                        }
                    }
                    break;
                case 12:

                    // A rank 12 single can be answered by three consecutive pairs, then a four of
                    // a kind, then four consecutive pairs; -1 lets any values qualify.
                    if (playedHand[0] / 4 == 12)
                        if ((chosenCards = findSequence(-1, playerHand.items, 3)) == null)
                            if ((chosenCards = findQuadruple(-1, playerHand.items)) == null)
                                chosenCards = findSequence(-1, playerHand.items, 4);

                  if (chosenCards == null) {
                    for (int i = 0; i < handSize; ++i) {
                        // With two cards in hand, a rank 12 card above smallerThan is preferred to
                        // any same-position card.
                        if (handSize == 2)
                            for (int j = 0; j < handSize; ++j) {
                                if (((Card)playerHand.items.elementAt(j)).value > smallerThan
                                    && ((Card)playerHand.items.elementAt(j)).value / 4 == 12) {
                                    ((Card)playerHand.items.elementAt(j)).toggle();
                                    return new byte[] {(byte) j};
                                }
                            }

                        /* same suit, lowest card that still beats */
                        if (((Card)playerHand.items.elementAt(i)).value > smallerThan
                            && ((Card)playerHand.items.elementAt(i)).value % 4 == smallerThan % 4) {
                            // Looks for the first later card that shares the threshold's position
                            // and is lower than card i while still above smallerThan.
                            for (int j = i + 1; j < handSize; ++j) {

                                if (((Card)playerHand.items.elementAt(j)).value < ((Card)playerHand.items.elementAt(i)).value
                                    && ((Card)playerHand.items.elementAt(j)).value > smallerThan
                                    && ((Card)playerHand.items.elementAt(j)).value % 4 == smallerThan % 4) {
                                    ((Card)playerHand.items.elementAt(j)).toggle();
                                    return new byte[] {(byte) j};
                                }
                            }

                            ((Card)playerHand.items.elementAt(i)).toggle();
                            return new byte[] {(byte) i};
                        }
                        // A rank 12 card above smallerThan qualifies whatever its position, but a
                        // later lower card in the threshold's position is still preferred.
                        if (((Card)playerHand.items.elementAt(i)).value > smallerThan
                            && ((Card)playerHand.items.elementAt(i)).value / 4 == 12) {
                            for (int j = i + 1; j < handSize; ++j)
                                if (((Card)playerHand.items.elementAt(j)).value < ((Card)playerHand.items.elementAt(i)).value
                                    && ((Card)playerHand.items.elementAt(j)).value > smallerThan
                                    && ((Card)playerHand.items.elementAt(j)).value % 4 == smallerThan % 4) {

                                    ((Card)playerHand.items.elementAt(j)).toggle();
                                    return new byte[] {(byte) j};
                                }


                            ((Card)playerHand.items.elementAt(i)).toggle();
                            return new byte[] {(byte) i};
                        }
                    }
                    /* retry against the played card alone */
                    if (smallerThan > playedHand[playedHand.length - 1]){
                        // Retry against the played value alone, with the same position and rank 12
                        // rules as the first pass.
                        smallerThan = playedHand[playedHand.length - 1];
                        for (int i = 0; i < handSize; ++i) {
                            if (((Card)playerHand.items.elementAt(i)).value > smallerThan
                                && ((Card)playerHand.items.elementAt(i)).value % 4 == smallerThan % 4){
                                for (int j = i + 1; j < handSize; ++j)
                                    if (((Card)playerHand.items.elementAt(j)).value < ((Card)playerHand.items.elementAt(i)).value
                                        && ((Card)playerHand.items.elementAt(j)).value > smallerThan
                                        && ((Card)playerHand.items.elementAt(j)).value % 4 == smallerThan % 4) {
                                        ((Card)playerHand.items.elementAt(j)).toggle();
                                        return new byte[] {(byte) j};
                                    }

                                ((Card)playerHand.items.elementAt(i)).toggle();
                                return new byte[] {(byte) i};
                            }else if (((Card)playerHand.items.elementAt(i)).value > smallerThan
                                && ((Card)playerHand.items.elementAt(i)).value / 4 == 12){
                                for (int j = i + 1; j < handSize; ++j)
                                    if (((Card)playerHand.items.elementAt(j)).value < ((Card)playerHand.items.elementAt(i)).value
                                        && ((Card)playerHand.items.elementAt(j)).value > smallerThan
                                        && ((Card)playerHand.items.elementAt(j)).value % 4 == smallerThan % 4) {

                                        ((Card)playerHand.items.elementAt(j)).toggle();
                                        return new byte[] {(byte) j};
                                    }


                                ((Card)playerHand.items.elementAt(i)).toggle();
                                return new byte[] {(byte) i};
                            }
                        }
                    }
                  }
                    break;
                case 31:
                    // In game 31 a value from 48 to 51 can only be beaten by a four of a kind;
                    // findQuadruple with -1 accepts any four whose start card is below 48.
                    if (   playedHand[0] == (byte)48
                           || playedHand[0] == (byte)49
                           || playedHand[0] == (byte)50
                           || playedHand[0] == (byte)51)
                    chosenCards = findQuadruple(-1, playerHand.items);
                    if (chosenCards == null) {
                        for (int i = 0; i < handSize; ++i) {
                            Vector c = new Vector();
                            c.addElement(playerHand.items.elementAt(i));
                            // Game 31 needs a strictly higher rank as well as a higher value, and
                            // rejects any card whose play would leave only rank 12 cards; c holds
                            // just the candidate, so each check removes only that card.
                            if (((Card)playerHand.items.elementAt(i)).value > smallerThan
                                && ((Card)playerHand.items.elementAt(i)).value / 4 > smallerThan / 4
                                && !onlySpecialLeft(playerHand.items, c)) {

                                for (int j = i + 1; j < handSize; ++j) {
                                    c.removeAllElements();
                                    c.addElement(playerHand.items.elementAt(j));
                                    if (((Card)playerHand.items.elementAt(j)).value < ((Card)playerHand.items.elementAt(i)).value
                                        && ((Card)playerHand.items.elementAt(j)).value > smallerThan
                                        && ((Card)playerHand.items.elementAt(j)).value / 4 > smallerThan / 4
                                        && !onlySpecialLeft(playerHand.items, c)) {

                                        ((Card)playerHand.items.elementAt(j)).toggle();
                                        return new byte[] {(byte) j};
                                    }
                                }

                                ((Card)playerHand.items.elementAt(i)).toggle();
                                return new byte[] {(byte) i};
                            }
                        }
                        // Retry against the played value alone, with the same rank and rank 12
                        // conditions.
                        if (smallerThan > playedHand[playedHand.length - 1]) {
                            smallerThan = playedHand[playedHand.length - 1];
                            for (int i = 0; i < handSize; ++i) {

                                Vector c = new Vector();
                                c.addElement(playerHand.items.elementAt(i));
                                if (MainMenu.gameType != 31) {
                                    if (((Card)playerHand.items.elementAt(i)).value > smallerThan) {
                                        ((Card)playerHand.items.elementAt(i)).toggle();
                                        return new byte[] {(byte) i};
                                    }
                                } else if (((Card)playerHand.items.elementAt(i)).value > smallerThan
                                    && ((Card)playerHand.items.elementAt(i)).value / 4 > smallerThan / 4
                                    && !onlySpecialLeft(playerHand.items, c)) {
                                    ((Card)playerHand.items.elementAt(i)).toggle();
                                    return new byte[] {(byte) i};
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }

        /* Pair played */
        } else if (playedHand.length == 2) {
          // A higher pair is tried first; failing that, outside game 31, a pair whose first value
          // is 48 or more can be beaten by a four of a kind and then by four consecutive pairs.
          if ((chosenCards = findPair(smallerThan, playerHand.items)) == null)
            if (playedHand[0] >= (byte)48 && MainMenu.gameType != 31)
              if ((chosenCards = findQuadruple(-1, playerHand.items)) == null)
                chosenCards = findSequence(-1, playerHand.items, 4);

        /* Three cards played */
        } else if (playedHand.length == 3) {
            // Three cards of one rank go to findTriplet, or to findMatchingPair in game 12; any
            // other three cards are treated as a straight.
            if (isTriplet(playedHand))
            {
                switch (MainMenu.gameType) {
                    case 3:
                    case 22:
                    case 31:chosenCards = findTriplet(smallerThan, playerHand.items);
                        break;

                    case 12: chosenCards = (findMatchingPair(playedHand, playerHand.items));
                        break;
                }

                if (chosenCards == null)
                {
                    // Only findTriplet's threshold changes on the retry; findMatchingPair reads
                    // the played cards directly, so in game 12 the retry repeats the same search.
                    if (smallerThan > playedHand[playedHand.length - 1]) {
                        smallerThan = playedHand[playedHand.length - 1];

                        switch (MainMenu.gameType) {
                            case 3:
                            case 22:
                            case 31: chosenCards = findTriplet(smallerThan, playerHand.items);
                                break;

                            case 12: chosenCards = (findMatchingPair(playedHand, playerHand.items));
                                break;
                        }
                    }
                }
            } else
                chosenCards = findSequenceMatch(playedHand, smallerThan, playerHand.items, (byte)playedHand.length);

        /* Four cards played */
        } else if (playedHand.length == 4) {
            if (isQuad(playedHand)) {

                // Outside game 31, when no higher four of a kind is found, four consecutive pairs
                // are tried next, then a four above the played value alone; game 31 keeps only the
                // first search.
                if ((chosenCards = findQuadruple(smallerThan, playerHand.items)) == null
                && MainMenu.gameType != 31)
                {
                    chosenCards = findSequence(-1, playerHand.items, 4);
                    if (chosenCards == null && smallerThan > playedHand[playedHand.length - 1]) {
                        smallerThan = playedHand[playedHand.length - 1];
                        chosenCards = findQuadruple(smallerThan, playerHand.items);
                    }
                }
            } else {

                chosenCards = findSequenceMatch(playedHand, smallerThan, playerHand.items, (byte)playedHand.length);
            }

        /* Straights of odd length */
        } else if (playedHand.length == 5 || playedHand.length == 7 || playedHand.length == 9 || playedHand.length == 11) {
            // Odd lengths can only be straights here, so they go straight to findSequenceMatch.
            chosenCards = findSequenceMatch(playedHand, smallerThan, playerHand.items, (byte)playedHand.length);

        /* Six cards played */
        } else if (playedHand.length == 6) {
            // Three consecutive pairs are answered by higher three pairs, then any four of a kind,
            // then any four consecutive pairs; game 31 sends every six-card play to
            // findSequenceMatch.
            if (isThreePairRun(playedHand) && MainMenu.gameType != 31) {

                chosenCards = findSequence(smallerThan, playerHand.items, 3);

                if (chosenCards == null) {
                    chosenCards = findQuadruple(-1, playerHand.items);
                }
                if (chosenCards == null) {
                    chosenCards = findSequence(-1, playerHand.items, 4);
                }
            } else
                chosenCards = findSequenceMatch(playedHand, smallerThan, playerHand.items, (byte)playedHand.length);

        /* Eight cards played */
        } else if (playedHand.length == 8 && MainMenu.gameType != 31) {
            // Four consecutive pairs must be beaten by four pairs above the played top value; the
            // selection does not raise this threshold.
            if (isFourPairRun(playedHand))
                chosenCards = findSequence(playedHand[playedHand.length - 1], playerHand.items, 4);
            else chosenCards = findSequenceMatch(playedHand, smallerThan, playerHand.items, (byte)playedHand.length);

        /* Ten cards played */
        } else if (playedHand.length == 10 && MainMenu.gameType != 31) {
                chosenCards = findSequenceMatch(playedHand, smallerThan, playerHand.items, (byte)playedHand.length);
        }

        // Finder results come back untoggled, so their cards are toggled here, once per index.
        if (chosenCards != null) {
            for (int i = 0; i < chosenCards.length; ++i) {
                ((Card)playerHand.items.elementAt(chosenCards[i])).toggle();
            }
        }

        return chosenCards;
    }
    
    /** Whether the hand, without the given cards, would hold only rank 12 cards. */
    private static boolean onlySpecialLeft(Vector h, Vector c)
    {
        // Works on a copy so the caller's vector stays unchanged; removal compares references, so
        // c must hold the same Card objects as h.
        Vector handTmp = new Vector();
        for (int i = 0; i < h.size(); ++i)
            handTmp.addElement(h.elementAt(i));

        Card checked;
        // Filter
        if (c.size() > 0) {
            for (int i = 0; i < handTmp.size(); ++i)
                for (int j = 0; j < c.size(); ++j)
                    if (handTmp.elementAt(i) == c.elementAt(j)) {
                        // Decrementing i keeps the index on the element that slid into the removed
                        // slot.
                        handTmp.removeElementAt(i--);
                        break;
                    }
        }

        // Playing the whole hand returns false, so emptying the hand is never vetoed. For a hand
        // of ranks 3, 12, 12 with c holding the rank 3 card, the result is true.
        if (handTmp.size() <= 0) return false;

        for (int i = 0; i < handTmp.size(); ++i) {
            checked = (Card) handTmp.elementAt(i);
            if (checked.value / 4 != 12)
                return false;
        }

        return true;
    }
    
    /** Finds a run of consecutive pairs of the given length. */
    private static byte[] findSequence(int alreadyHandSmallerThan, Vector handTmp, int sequenceNumber)
    {
        // Holds two indices per pair, highest rank first; with sequenceNumber 3 and a rank 6 start
        // card it fills two rank 6, two rank 5 and two rank 4 cards. The array is reused across
        // start cards and refilled from slot 0.
        byte[] chosenCard = new byte[sequenceNumber<<1];
        int sequenceHolder;
        byte sequenceValue;
        byte handSize = (byte)handTmp.size();
        switch (MainMenu.gameType) {
            case 3:
            case 22:
            case 31:
                // Games 3, 22 and 31 scan from the end of the hand; a start card must beat
                // alreadyHandSmallerThan and be below value 48, and partner cards are matched by
                // the rank field.
                for (byte j = handSize; --j >= 0;) {
                    if (!(((Card)handTmp.elementAt(j)).value > alreadyHandSmallerThan && ((Card)handTmp.elementAt(j)).value < 12 * 4))
                        continue;

                    sequenceHolder = 0;

                    for (int i = 0; i < sequenceNumber; ++i) {
                        sequenceValue = 0;
                        for (byte k = handSize; --k >= 0;) {
                            if (((Card)handTmp.elementAt(k)).rank == ((Card)handTmp.elementAt(j)).rank - i) {
                                sequenceValue += 1;
                                chosenCard[sequenceHolder++] = k;
                                if (sequenceValue == 2) break;
                            }
                        }
                        // A rank with fewer than two cards ends this start card; sequenceHolder
                        // then stays below 2 * sequenceNumber and the next start card is tried.
                        if (sequenceValue != 2) break;
                    }

                    if (sequenceHolder == sequenceNumber << 1)
                    return chosenCard;
                }
                break;
            case 12:
                // Game 12 scans from the front of the hand and also checks positions within each
                // rank.
                for (byte j = 0; j < handSize; ++j) {
                    if (!(((Card)handTmp.elementAt(j)).value > alreadyHandSmallerThan && ((Card)handTmp.elementAt(j)).value < 12 * 4))
                        continue;

                    sequenceHolder = 0;

                for (int i = 0; i < sequenceNumber; i+=1) {
                        sequenceValue = 0;
                        for (byte k = 0; k < handSize; ++k) {
                            if (((Card)handTmp.elementAt(k)).rank == ((Card)handTmp.elementAt(j)).rank - i) {
                                int l;
                                // An odd-valued card counts when the card just before it in the
                                // hand sits one position lower and it shares card j's position; an
                                // even-valued card counts when its position is one below card j's.
                                if (   (l = k - 1) >= 0
                                    && ((Card)handTmp.elementAt(k)).value % 2 == 1
                                    && ((Card)handTmp.elementAt(k)).value % 4 - 1 == ((Card)handTmp.elementAt(l)).value % 4
                                    && ((Card)handTmp.elementAt(k)).value % 4 == ((Card)handTmp.elementAt(j)).value % 4
                                ) {
                                    sequenceValue += 1;
                                    chosenCard[sequenceHolder++] = k;
                                    if (sequenceValue == 2) break;
                                }
                                if ( ((Card)handTmp.elementAt(k)).value % 2 == 0
                                    && ((Card)handTmp.elementAt(k)).value % 4 == ((Card)handTmp.elementAt(j)).value % 4 - 1) {
                                    sequenceValue += 1;
                                    chosenCard[sequenceHolder++] = k;
                                    if (sequenceValue == 2) break;
                                }
                            }
                        }
                        // Same early exit as the other branch: two cards per rank, or on to the
                        // next start card.
                        if (sequenceValue != 2) break;
                    }

                    if (sequenceHolder == sequenceNumber << 1)
                    return chosenCard;
                }
                break;
            default:break;
        }
        return null;
    }

    private static byte[] findQuadruple(int alreadyHandSmallerThan, Vector handTmp)
    {
        // Fewer than four cards can never make a four of a kind.
        byte handSize = (byte)handTmp.size();
        if (handSize < 4) return null;

        Vector playedQuadruple = new Vector();
        byte quadrupleAvailable;

        for (byte i = handSize; --i >= 0;)
        {
            // Start cards must beat the threshold and be below value 48; partners are any other
            // cards with the same rank field, scanned from the end, and the start card is listed
            // first.
            if (!(((Card)handTmp.elementAt(i)).value > alreadyHandSmallerThan && ((Card)handTmp.elementAt(i)).value < 12 * 4))
                continue;

            quadrupleAvailable = 1;
            byte[] quadruple = new byte[4];
            quadruple[0] = i;
            playedQuadruple.removeAllElements();
            playedQuadruple.addElement(handTmp.elementAt(i));

            for (byte j = handSize; --j >= 0;) {
                if (!(   i != j
                      && (((Card)handTmp.elementAt(i)).rank == ((Card)handTmp.elementAt(j)).rank)))
                    continue;

                quadruple[quadrupleAvailable++] = j;
                playedQuadruple.addElement(handTmp.elementAt(j));
                if (quadrupleAvailable != 4) continue;

                // In game 31 a four that would leave only rank 12 cards is skipped and the scan
                // moves on.
                if (MainMenu.gameType == 31) {
                    if (!onlySpecialLeft(handTmp, playedQuadruple)) return quadruple;
                } else return quadruple;
            }
        }
        return null;
    }

    private static byte[] findPair(byte alreadyHandSmallerThan, Vector handTmp)
    {
        byte smallestCardIndex;
        // Hand size and indices are bytes, so every finder assumes fewer than 128 cards.
        byte handSize = (byte)handTmp.size();
        Vector c;
        byte i, j, k;
        byte l;

        switch (MainMenu.gameType) {
            case 3:
            case 22: {
                // lowest card that beats and has a partner of the same rank
                for (i = 0; i < handSize; ++i) {
                    if (!(((Card)handTmp.elementAt(i)).value > alreadyHandSmallerThan))
                        continue;
                    // smallestCardIndex is updated for each later card lower than card i, not
                    // lower than the current best, so it ends on the last such card; values 30,
                    // 20, 25 against 10 pick index 2, value 25. Without a same-rank partner the
                    // outer loop tries the next i.
                    smallestCardIndex = i;
                    for (j = (byte)(i + 1) ; j < handSize; ++j)
                        if (((Card)handTmp.elementAt(j)).value < ((Card)handTmp.elementAt(i)).value
                            && ((Card)handTmp.elementAt(j)).value > alreadyHandSmallerThan)
                            smallestCardIndex = j;
                    for (j = 0; j < handSize; ++j)
                        if (smallestCardIndex != j
                            && ((Card)handTmp.elementAt(smallestCardIndex)).rank == ((Card)handTmp.elementAt(j)).rank)
                            return new byte[] {smallestCardIndex, j};
                }
            } break;

            case 12: {
                for (i = 0; i < handSize; ++i) {

                    // Game 12 with exactly four cards, two of them rank 12: a rank 12 card above
                    // the threshold is paired with the other card of its rank.
                    if (handSize == 4
                        && countADragon(handTmp) == 2) {
                        for (j = 0; j < handSize; ++j) {

                            k = -1;
                            if (((Card)handTmp.elementAt(j)).value > alreadyHandSmallerThan
                                && ((Card)handTmp.elementAt(j)).value / 4 == 12)
                                    k = j;

                            if (k != -1)
                                for (l = 0; l < handSize; ++l)
                                    if (k != l
                                        && ((Card)handTmp.elementAt(k)).value / 4 == ((Card)handTmp.elementAt(l)).value / 4)
                                        return new byte[] {k, l};
                        }
                    }

                    // Otherwise the lower card must share the threshold's position, and its
                    // partner must have the same rank field and a position one lower; against 21
                    // (position 1), 25 pairs with 24 when both have the same rank field.
                    if (((Card)handTmp.elementAt(i)).value > alreadyHandSmallerThan
                        && ((Card)handTmp.elementAt(i)).value % 4 == alreadyHandSmallerThan % 4) {
                        smallestCardIndex = i;
                        for (j = (byte)(i + 1) ; j < handSize; ++j)
                            if (((Card)handTmp.elementAt(j)).value < ((Card)handTmp.elementAt(i)).value
                                && ((Card)handTmp.elementAt(j)).value > alreadyHandSmallerThan
                                && ((Card)handTmp.elementAt(j)).value % 4 == alreadyHandSmallerThan % 4
                                && ((Card)handTmp.elementAt(j)).value % 4 == ((Card)handTmp.elementAt(i)).value % 4)
                                smallestCardIndex = j;

                        for (j = 0; j < handSize; ++j)
                            if (smallestCardIndex != j
                                && ((Card)handTmp.elementAt(smallestCardIndex)).value % 4 == ((Card)handTmp.elementAt(j)).value % 4 + 1
                                && ((Card)handTmp.elementAt(smallestCardIndex)).rank == ((Card)handTmp.elementAt(j)).rank)
                                return new byte[] {smallestCardIndex, j};
                    }

                    // A rank 12 card above the threshold pairs with any other rank 12 card,
                    // whatever their positions.
                    if (((Card)handTmp.elementAt(i)).value > alreadyHandSmallerThan
                        && ((Card)handTmp.elementAt(i)).value / 4 == 12) {
                        for (j = 0; j < handSize; ++j)
                            if (i != j
                                && ((Card)handTmp.elementAt(i)).value/4 == ((Card)handTmp.elementAt(j)).value/4)
                                return new byte[] {i, j};
                    }
                }
            } break;

            case 31: {
                for (i = 0; i < handSize; ++i) {

                    // Game 31 needs both a higher value and a higher rank than the threshold.
                    if (!(((Card)handTmp.elementAt(i)).value > alreadyHandSmallerThan
                        && ((Card)handTmp.elementAt(i)).value / 4 > alreadyHandSmallerThan / 4))
                        continue;

                    smallestCardIndex = i;

                    for (j = (byte)(i + 1); j < handSize; ++j)
                      if (((Card)handTmp.elementAt(j)).value < ((Card)handTmp.elementAt(i)).value
                          && ((Card)handTmp.elementAt(j)).value > alreadyHandSmallerThan
                          && ((Card)handTmp.elementAt(j)).value/4 > alreadyHandSmallerThan/4)
                          smallestCardIndex = j;


                  c = new Vector();
                  for (j = 0; j < handSize; ++j) {
                    if (smallestCardIndex != j
                        && ((Card)handTmp.elementAt(smallestCardIndex)).rank == ((Card)handTmp.elementAt(j)).rank) {

                        // c is rebuilt for each partner, so each check removes exactly the two
                        // cards of the candidate pair.
                        c.removeAllElements();
                        c.addElement(handTmp.elementAt(smallestCardIndex));
                        c.addElement(handTmp.elementAt(j));
                        // avoid being left with only rank 12 cards
                        if (!onlySpecialLeft(handTmp, c))
                            return new byte[] {smallestCardIndex, j};
                    }
                  }
                }
            } break;

            default:
                break;
        }

        return null;
    }

    /**
     * Returns the two partners and then the start card; the start card must beat the threshold,
     * and its partners are the first two other cards with the same rank field.
     */
    private static byte[] findTriplet(byte alreadyHandSmallerThan, Vector handTmp)
    {
        byte[] pairHolder;
        Vector d = new Vector();
        byte handSize = (byte)handTmp.size();

        byte pairedCardsAvailable;

        for (byte i = 0; i < handSize; ++i) {
            if (((Card)handTmp.elementAt(i)).value > alreadyHandSmallerThan) {
                pairedCardsAvailable = 0;

                pairHolder = new byte[2];
                // two more cards of the same rank make the triplet
                for (byte k = 0; k < handSize; ++k) {
                    if (k == i || ((Card)handTmp.elementAt(i)).rank != ((Card)handTmp.elementAt(k)).rank)
                        continue;

                    pairHolder[pairedCardsAvailable++] = k;
                    if (pairedCardsAvailable != 2) continue;

                    d.removeAllElements();
                    d.addElement(handTmp.elementAt(pairHolder[0]));
                    d.addElement(handTmp.elementAt(pairHolder[1]));
                    d.addElement(handTmp.elementAt(i));

                    if (MainMenu.gameType != 31)
                        return new byte[] {pairHolder[0], pairHolder[1], i};

                    // In game 31 a vetoed triple ends this start card, and the next start card is
                    // tried.
                    if (!onlySpecialLeft(handTmp, d))
                        return new byte[] {pairHolder[0], pairHolder[1], i};
                    break;
                }
            }
        }
        return null;
    }

    /**
     * Needs at least three played cards, with the top one last. For played 20, 21, 23, a hand card
     * above 23 in position 3 such as 27 qualifies, and its two partners must share its rank and
     * sit in position 1 or 0, taken from 21 and 20.
     */
    private static byte[] findMatchingPair(byte[] alreadyCardList, Vector handTmp) {
        byte[] pairHolder;

        byte handSize = (byte)handTmp.size();
        byte pairCount;

        // a higher card of the top card's suit, plus two of its rank in the other played suits
        for (byte i = 0; i < handSize; ++i) {
            if (!(((Card)handTmp.elementAt(i)).value > alreadyCardList[alreadyCardList.length - 1]
            &&    ((Card)handTmp.elementAt(i)).value % 4 == alreadyCardList[alreadyCardList.length - 1] % 4))
                continue;

            pairCount = 0;
            pairHolder = new byte[2];

            for (byte k = 0; k < handSize; ++k) {
                if (!(k != i
                      && ((Card)handTmp.elementAt(i)).rank == ((Card)handTmp.elementAt(k)).rank
                      && (((Card)handTmp.elementAt(k)).value % 4 == alreadyCardList[alreadyCardList.length - 2] % 4
                          || ((Card)handTmp.elementAt(k)).value % 4 == alreadyCardList[alreadyCardList.length - 3] % 4)))
                    continue;

                pairHolder[pairCount++] = k;
                if (pairCount != 2) continue;

                // The start card comes last, after its two partners.
                return new byte[] {pairHolder[0], pairHolder[1], i};
            }
        }
        return null;
    }

    /** Finds a descending straight of the given length that beats the played cards. */
    private static byte[] findSequenceMatch(byte[] alreadyCardList, byte alreadyHandSmallerThan, Vector handTmp, byte sequenceNumber) {
        // Returns sequenceNumber indices, start card first, each following card one rank field
        // lower, or null; a hand shorter than the run returns null at once.
        byte handSize = (byte)handTmp.size();

        if (handSize < sequenceNumber) return null;

        byte[] sequenceHolder;
        boolean sequenceComplete;
        Vector played;
        switch (MainMenu.gameType) {
            case 3:
            case 22:
                for (byte i = 0; i < handSize; ++i) {
                    // Games 3 and 22 try start cards in hand order that beat the threshold and are
                    // not rank 12, taking the first card found for each lower rank; a run of 3
                    // from a rank 7 start needs ranks 6 and 5.
                    if (!(((Card)handTmp.elementAt(i)).value > alreadyHandSmallerThan && ((Card)handTmp.elementAt(i)).rank != 12)) continue;

                    sequenceHolder = new byte[sequenceNumber];
                    sequenceHolder[0] = i;

                    for (int j = 1; j < sequenceNumber; ++j) {

                        sequenceComplete = false;

                        for (byte k = 0; k < handSize; ++k) {

                            if (((Card)handTmp.elementAt(k)).rank + j != ((Card)handTmp.elementAt(i)).rank) continue;
                            sequenceComplete = true;
                            sequenceHolder[j] = k;

                            if (j == sequenceNumber - 1)
                            return sequenceHolder;

                            break;
                        }
                        if (!sequenceComplete)
                            break;
                    }
                }
                break;
            case 12:
                for (byte i = 0; i < handSize; ++i) {
                    // Game 12 also needs the start card in the threshold's position and every
                    // later card in the start card's position.
                    if (!(((Card)handTmp.elementAt(i)).value > alreadyHandSmallerThan
                          && ((Card)handTmp.elementAt(i)).value % 4 == alreadyHandSmallerThan % 4
                          && ((Card)handTmp.elementAt(i)).rank != 12)) continue;

                    sequenceHolder = new byte[sequenceNumber];
                    sequenceHolder[0] = i;

                    for (int j = 1; j < sequenceNumber; ++j) {

                        sequenceComplete = false;

                        for (byte k = 0; k < handSize; ++k) {

                            if (((Card)handTmp.elementAt(k)).rank + j != ((Card)handTmp.elementAt(i)).rank
                                || ((Card)handTmp.elementAt(k)).value % 4 != ((Card)handTmp.elementAt(i)).value % 4) continue;
                            sequenceComplete = true;
                            sequenceHolder[j] = k;

                            if (j == sequenceNumber - 1)
                            return sequenceHolder;

                            break;
                        }
                        if (!sequenceComplete)
                            break;
                    }
                }
                break;
            case 31: {
                // sort the played cards in place
                boolean swapped = true;
                int pass = 0;
                // This sorts the caller's array, so after a game 31 call the playedHand array in
                // choosePlay is left sorted.
                while (swapped) {
                    swapped = false;
                    pass++;
                    for (int j = 0; j < alreadyCardList.length - pass; ++j)
                        if (alreadyCardList[j] > alreadyCardList[j + 1]) {
                            byte aux = alreadyCardList[j];
                            alreadyCardList[j] = alreadyCardList[j + 1];
                            alreadyCardList[j + 1] = aux;
                            swapped = true;
                        }
                }

                // Three cases follow, set by the sorted played cards: no rank 12 on top, rank 12
                // on top with rank 11 below it, and rank 12 on top otherwise.
                byte highest = alreadyCardList[alreadyCardList.length - 1];
                if (highest / 4 != 12) {
                    for (byte i = 0; i < handSize; ++i) {
                        // The start card must beat the top played card in both value and rank, and
                        // each finished run is vetoed if it would leave only rank 12 cards.
                        if (!(((Card)handTmp.elementAt(i)).value > highest
                              && ((Card)handTmp.elementAt(i)).rank != 12
                              && ((Card)handTmp.elementAt(i)).value / 4 > highest / 4)) continue;

                        sequenceHolder = new byte[sequenceNumber];
                        sequenceHolder[0] = i;
                        played = new Vector();
                        played.addElement(handTmp.elementAt(sequenceHolder[0]));

                        for (int j = 1; j < sequenceNumber; ++j) {

                            sequenceComplete = false;

                            for (byte k = 0; k < handSize; ++k) {

                                if (((Card)handTmp.elementAt(k)).rank + j != ((Card)handTmp.elementAt(i)).rank) continue;
                                sequenceComplete = true;
                                sequenceHolder[j] = k;
                                played.addElement(handTmp.elementAt(sequenceHolder[j]));

                                if (j == sequenceNumber - 1 && !onlySpecialLeft(handTmp, played))
                                return sequenceHolder;

                                break;
                            }
                            if (!sequenceComplete)
                                break;
                        }
                    }
                    break;
                }

                // Rank 12 directly above rank 11: the start card has to beat the third-highest
                // played card in value and rank.
                if (alreadyCardList[alreadyCardList.length - 2] / 4 == 11) {
                    for (byte i = 0; i < handSize; ++i) {
                        if (!(((Card)handTmp.elementAt(i)).value > alreadyCardList[alreadyCardList.length - 3]
                              && ((Card)handTmp.elementAt(i)).value / 4 > alreadyCardList[alreadyCardList.length - 3] / 4)) continue;

                        sequenceHolder = new byte[sequenceNumber];
                        sequenceHolder[0] = i;
                        played = new Vector();
                        played.addElement(handTmp.elementAt(sequenceHolder[0]));

                        for (int j = 1; j < sequenceNumber; ++j) {

                            sequenceComplete = false;

                            for (byte k = 0; k < handSize; ++k) {

                                if (((Card)handTmp.elementAt(k)).rank + j != ((Card)handTmp.elementAt(i)).rank) continue;
                                sequenceComplete = true;
                                sequenceHolder[j] = k;
                                played.addElement(handTmp.elementAt(sequenceHolder[j]));

                                // a run down to rank 0 may be finished with a rank 12 card
                                if (j == sequenceNumber - 2 && ((Card)handTmp.elementAt(sequenceHolder[j])).value / 4 == 0) {
                                    // Any rank 12 card in the hand can fill the last slot; it is
                                    // appended to played before the onlySpecialLeft check.
                                    for (byte m = 0; m < handSize; ++m) {
                                        if (((Card)handTmp.elementAt(m)).rank == 12) {
                                            sequenceHolder[j + 1] = m;
                                            played.addElement(handTmp.elementAt(sequenceHolder[j + 1]));
                                            if (!onlySpecialLeft(handTmp, played))
                                                return sequenceHolder;
                                        }
                                    }
                                }

                                if (j == sequenceNumber - 1 && !onlySpecialLeft(handTmp, played))
                                return sequenceHolder;

                                break;
                            }
                            if (!sequenceComplete)
                                break;
                        }
                    }
                    break;
                }

                // Otherwise the start card must beat the second-highest played card in value and
                // rank and may not itself be rank 12.
                for (byte i = 0; i < handSize; ++i) {
                    if (!(((Card)handTmp.elementAt(i)).value > alreadyCardList[alreadyCardList.length - 2]
                          && ((Card)handTmp.elementAt(i)).value / 4 > alreadyCardList[alreadyCardList.length - 2] / 4
                          && ((Card)handTmp.elementAt(i)).value / 4 != 12)) continue;

                    sequenceHolder = new byte[sequenceNumber];
                    sequenceHolder[0] = i;
                    played = new Vector();
                    played.addElement(handTmp.elementAt(sequenceHolder[0]));

                    for (int j = 1; j < sequenceNumber; ++j) {

                        sequenceComplete = false;

                        for (byte k = 0; k < handSize; ++k) {

                            if (((Card)handTmp.elementAt(k)).rank + j != ((Card)handTmp.elementAt(i)).rank) continue;
                            sequenceComplete = true;
                            sequenceHolder[j] = k;
                            played.addElement(handTmp.elementAt(sequenceHolder[j]));

                            if (j == sequenceNumber - 1 && !onlySpecialLeft(handTmp, played))
                            return sequenceHolder;

                            break;
                        }
                        if (!sequenceComplete)
                            break;
                    }
                }
                break;
            }
            default:
                break;
        }
        return null;
    }

    /* counts the cards of rank 12 */
    public static byte countADragon(Vector tmpHand) {

        // Counts by value / 4 rather than the rank field; an empty vector gives 0.
        byte cardNum = 0;
        for (int i = 0; i < tmpHand.size(); ++i)
            if (((Card)tmpHand.elementAt(i)).value / 4 == 12)
                cardNum++;
        return cardNum;
    }
}
