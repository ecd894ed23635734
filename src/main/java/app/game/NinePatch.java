/*
 * Paints an image as a nine-piece frame and provides static helpers for a card game: sorting and
 * swapping Card objects in a Vector, sorting byte arrays of card values, classifying a set of
 * values as a combination, and choosing an answer to a play from a Pile. The painter splits the
 * image once in the constructor and paint then stretches the edges and centre to any size. The
 * card helpers read the shared static Game.variant, and findMove calls the private find* searches,
 * which return indices into pile.cards. findMove then marks the chosen cards with Card.select. In
 * variant 31 most searches also call isLeftoverTwos to turn down a choice that would leave only
 * value/4 == 12 cards in hand.
 */
package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Instance members are the nine-piece painter. Static members work on Vectors of Card and byte
 * arrays of card values, and they choose rules by Game.variant; only the cases 3, 12, 22 and 31
 * have rules of their own.
 */
public class NinePatch {
    /**
     * One entry per piece, row by row: 0 to 2 are the top row, 3 to 5 the middle row and 6 to 8
     * the bottom row, each ordered left, middle, right. An entry is true only when both its row
     * height and its column width are positive, so paint skips pieces of zero or negative size.
     */
    private boolean[] flags;
    public Image image;
    private int left;
    private int top;
    private int right;
    private int bottom;
    /**
     * Image width minus both side insets; for example a 30-pixel-wide image with left 8 and right
     * 8 gives 14. When the insets add up to the width or more, this is zero or negative and the
     * middle column is never drawn.
     */
    private int middleWidth;
    /**
     * Same as middleWidth but vertical: image height minus top and bottom.
     */
    private int middleHeight;

    /**
     * Insets are in image pixels and are kept as given; they must fit inside the image, because
     * pieces are cut at fixed offsets from these values.
     */
    public NinePatch(final Image image, final int left, final int top, final int right, final int bottom) {
        this.middleWidth = image.getWidth() - left - right;
        this.middleHeight = image.getHeight() - top - bottom;
        this.image = image;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.flags = new boolean[9];
        // Each row is enabled by its own height (top, middleHeight, bottom) and each column inside
        // it by its width (left, middleWidth, right), which fills the nine flags in grid order.
        if (top > 0) {
            if (left > 0) {
                this.flags[0] = true;
            }
            if (this.middleWidth > 0) {
                this.flags[1] = true;
            }
            if (right > 0) {
                this.flags[2] = true;
            }
        }
        if (this.middleHeight > 0) {
            if (left > 0) {
                this.flags[3] = true;
            }
            if (this.middleWidth > 0) {
                this.flags[4] = true;
            }
            if (right > 0) {
                this.flags[5] = true;
            }
        }
        if (bottom > 0) {
            if (left > 0) {
                this.flags[6] = true;
            }
            if (this.middleWidth > 0) {
                this.flags[7] = true;
            }
            if (right > 0) {
                this.flags[8] = true;
            }
        }
    }
    
    // The patches are always laid out from horizontal position 0; x is not used.
    public final void paint(int x, int y, int width, int height, boolean known) {
        // The centre is drawn before the borders so that the edges and corners paint over it. Each
        // call passes the piece's position and size in the image, then its position and size on
        // screen. The stretched size is the target size minus the insets; for example width 100
        // with left 8 and right 8 gives a centre 84 pixels wide starting at 8. Setting known to
        // true skips the centre and leaves it unpainted.
        if (flags[4] && !known) {
            for (int i = 0; i < 2; i++) {
                ActionDisplay.drawRegion(image, left, top, middleWidth, middleHeight, left, y + top, width - left - right, height - top - bottom, 0, Integer.MAX_VALUE, Integer.MAX_VALUE);
            }
        }
        // Corners are copied at their natural size; only edges and the centre are stretched.
        if (flags[0]) {
            ActionDisplay.drawRegion(image, 0, 0, left, top, 0, y, left, top, 0, Integer.MAX_VALUE, Integer.MAX_VALUE);
        }
        if (flags[1]) {
            // The top edge keeps its height top and is stretched horizontally to width - left -
            // right.
            ActionDisplay.drawRegion(image, left, 0, middleWidth, top, left, y, width - left - right, top, 0, Integer.MAX_VALUE, Integer.MAX_VALUE);
        }
        if (flags[2]) {
            // The right column is placed at width - right, so its outer edge ends exactly at width
            // counted from 0; with width 100 and right 8 it starts at 92.
            ActionDisplay.drawRegion(image, left + middleWidth, 0, right, top, width - right, y, right, top, 0, Integer.MAX_VALUE, Integer.MAX_VALUE);
        }
        if (flags[3]) {
            // The side edges keep their width and are stretched vertically to height - top -
            // bottom, starting below the top row at y + top.
            ActionDisplay.drawRegion(image, 0, top, left, middleHeight, 0, y + top, left, height - top - bottom, 0, Integer.MAX_VALUE, Integer.MAX_VALUE);
        }
        if (flags[5]) {
            ActionDisplay.drawRegion(image, left + middleWidth, top, right, middleHeight, width - right, y + top, right, height - top - bottom, 0, Integer.MAX_VALUE, Integer.MAX_VALUE);
        }
        if (flags[6]) {
            // The bottom row is anchored at y + height - bottom, so it ends flush with the target
            // height whatever the middle rows measure.
            ActionDisplay.drawRegion(image, 0, top + middleHeight, left, bottom, 0, y + height - bottom, left, bottom, 0, Integer.MAX_VALUE, Integer.MAX_VALUE);
        }
        if (flags[7]) {
            ActionDisplay.drawRegion(image, left, top + middleHeight, middleWidth, bottom, left, y + height - bottom, width - left - right, bottom, 0, Integer.MAX_VALUE, Integer.MAX_VALUE);
        }
        if (flags[8]) {
            ActionDisplay.drawRegion(image, left + middleWidth, top + middleHeight, right, bottom, width - right, y + height - bottom, right, bottom, 0, Integer.MAX_VALUE, Integer.MAX_VALUE);
        }
    }

    /**
     * Leaves image and flags null, so paint cannot be used on an instance built this way; the
     * static helpers do not need any instance state.
     */
    public NinePatch() {
       
    }
     /**
      * Sorts in place in ascending order by comparing every pair and swapping any that are out of
      * order, O(n squared). Empty and one-element arrays are left unchanged. findSequenceMove
      * calls this on the array the caller passed in, so that array is reordered.
      */
     public static void sortBytes(final byte[] b) {
		for (int i = 0; i < b.length - 1; i += 1) {
			for (int j = i + 1; j < b.length; j += 1) {
				if (b[i] > b[j]) {
					byte t = b[i];
					b[i] = b[j];
					b[j] = t;
				}
			}
		}
	}

	/**
	 * Ascending by Card.value. Swapping goes through swap, which also exchanges Card.posX, so
	 * each slot keeps its x. The order of equal values is not preserved.
	 */
	public static void sortByValue(final Vector cards) {
		final int size = cards.size();
		for (int i = 0; i < size - 1; i += 1) {
			for (int j = i + 1; j < size; j += 1) {
				// Each test reads the current elements, so after a swap position i holds the
				// smaller card and the inner loop keeps comparing against that card; when the
				// inner loop ends, position i holds the minimum of the rest.
				if (((Card)cards.elementAt(i)).value > ((Card)cards.elementAt(j)).value) {
					swap(cards, i, j);
				}
			}
		}
	}
	
	/**
	 * Same exchange sort as sortByValue but keyed on Card.order. It also goes through swap, so
	 * Card.posX values stay with their slots.
	 */
	public static void sortByOrder(final Vector cards) {
		final int size = cards.size();
		for (int i = 0; i < size - 1; i += 1) {
			for (int j = i + 1; j < size; j += 1) {
				if (((Card)cards.elementAt(i)).order > ((Card)cards.elementAt(j)).order) {
					swap(cards, i, j);
				}
			}
		}
	}
	
	/**
	 * Returns false and changes nothing when index1 is outside the Vector. index2 is not rejected
	 * but wrapped, so moving past either end lands on the other end.
	 */
	public static boolean swap(final Vector cards, final int index1, final int index2) {
        if (index1 < 0 || index1 >= cards.size()) {
            return false;
        }
        // An index2 at or beyond size becomes 0 and a negative one becomes size - 1; with 5 cards,
        // index2 5 maps to 0 and index2 -1 maps to 4. When both indices name the same slot, the
        // card and its posX stay where they were.
        final int target = (index2 >= cards.size() ? 0 : (index2 < 0 ? cards.size() - 1 : index2));
        final Card targetCard = (Card)cards.elementAt(target);
        final Card sourceCard = (Card)cards.elementAt(index1);
        cards.setElementAt(sourceCard, target);
        cards.setElementAt(targetCard, index1);
        // Card.posX is exchanged along with the slots, so each card is drawn at its new slot.
        final int tmp = targetCard.posX;
        // posX is read from the cards before they are exchanged, so each card ends up with the x
        // of the slot it now sits in.
        targetCard.posX = sourceCard.posX;
        sourceCard.posX = tmp;
        return true;
    }
	
	// Returns the combination type of the given cards, or -1 when they form none.
	public static byte classify(final byte[] value) {
        // Result codes: 0 single, 2 pair, 3 triple, 4 three-pair sequence, 5 four-pair sequence, 6
        // quad, 1 straight, 7 two quads. The checks run in that order and the first match wins. An
        // empty array fails every check and gets -1. The straight test compares neighbours in the
        // given order and never sorts, so a run is found only when the values come in ascending
        // order.
        boolean single = false;
        if (value.length == 1) {
            single = true;
        }
        if (single) {
            return 0;
        }
        boolean pair = false;
        if (value.length == 2) {
            // Two cards form a pair only in the four listed variants; any other variant reaches
            // default and never has a pair.
            switch (Game.variant) {
                case 3:
                case 22:
                case 31: {
                    // Same value/4 makes a pair; for example 20 and 23 both give 5.
                    if (value[0] / 4 == value[1] / 4) {
                        pair = true;
                        break;
                    }
                    pair = false;
                    break;
                }
                case 12: {
                    // In variant 12 two value/4 == 12 cards always pair. Otherwise the cards need
                    // the same value/4 and a value%4 pair of {0,1} or {2,3} in either order. For
                    // example 8 and 9 (ranks 2 and 2, remainders 0 and 1) pair, while 8 and 10
                    // (remainders 0 and 2) do not.
                    if ((value[0] / 4 == 12 && value[1] / 4 == 12) || (((value[0] % 4 == 0 && value[1] % 4 == 1) || (value[0] % 4 == 2 && value[1] % 4 == 3) || (value[0] % 4 == 1 && value[1] % 4 == 0) || (value[0] % 4 == 3 && value[1] % 4 == 2)) && value[0] / 4 == value[1] / 4)) {
                        pair = true;
                        break;
                    }
                    pair = false;
                    break;
                }
                default: {
                    pair = false;
                    break;
                }
            }
        }
        if (pair) {
            return 2;
        }
        // Triple and quad depend only on length and equal value/4, in every variant.
        if (isTriple(value)) {
            return 3;
        }
        if (isPairSequence(value)) {
            return 4;
        }
        if (isFourPairs(value)) {
            return 5;
        }
        if (isQuad(value)) {
            return 6;
        }
        boolean straight = false;
        // Inside this labelled block, break straightCheck leaves straight false and skips the
        // final test at the end of the block. A run test that finishes normally falls through to
        // that test instead.
        straightCheck: {
            // Fewer than three cards are never a straight.
            if (value.length < 3) {
                straight = false;
            }
            else {
                switch (Game.variant) {
                    case 3:
                    case 22: {
                        // Variants 3 and 22 need each value/4 to be exactly one more than the one
                        // before; for example 4, 9, 14 give 1, 2, 3 and pass.
                        int n = 1;
                        while (true) {
                            if (n >= value.length) {
                                break;
                            }
                            if (value[n - 1] / 4 != value[n] / 4 - 1) {
                                straight = false;
                                break straightCheck;
                            }
                            ++n;
                        }
                        break;
                    }
                    case 12: {
                        // Variant 12 compares only value%4 between neighbours and needs it to be
                        // the same all along; value/4 is not compared in this loop.
                        int n = 1;
                        while (true) {
                            if (n >= value.length) {
                                break;
                            }
                            if (value[n - 1] % 4 != value[n] % 4) {
                                straight = false;
                                break straightCheck;
                            }
                            ++n;
                        }
                        break;
                    }
                    case 31: {
                        // In variant 31 a set holding any value/4 == 12 card is judged on remapped
                        // ranks instead of raw order.
                        boolean hasTwo = false;
                        for (int i = 0; i < value.length; ++i) {
                            if (value[i] / 4 == 12) {
                                hasTwo = true;
                                break;
                            }
                        }
                        if (hasTwo) {
                            final int[] ranks = new int[value.length];
                            for (int i = 0; i < value.length; ++i) {
                                // The remap (r + 2) % 13 turns 11 into 0, 12 into 1 and 0 into 2.
                                // For example values 44, 48, 0 (ranks 11, 12, 0) become 0, 1, 2,
                                // which is consecutive, so the set is a straight.
                                ranks[i] = (value[i] / 4 + 2) % 13;
                            }
                            // sortedRanks is the same array as ranks and is bubble sorted in
                            // place. pass shortens the scanned range by one each round, and the
                            // loop stops after a round with no swap.
                            final int[] sortedRanks = ranks;
                            boolean swapped = true;
                            int pass = 0;
                            while (swapped) {
                                swapped = false;
                                ++pass;
                                for (int k = 0; k < sortedRanks.length - pass; ++k) {
                                    if (sortedRanks[k] > sortedRanks[k + 1]) {
                                        final int tmp = sortedRanks[k];
                                        sortedRanks[k] = sortedRanks[k + 1];
                                        sortedRanks[k + 1] = tmp;
                                        swapped = true;
                                    }
                                }
                            }
                            final int[] runRanks = sortedRanks;
                            int m = 1;
                            while (true) {
                                if (m >= runRanks.length) {
                                    break;
                                }
                                if (runRanks[m - 1] != runRanks[m] - 1) {
                                    straight = false;
                                    break straightCheck;
                                }
                                ++m;
                            }
                            break;
                        }
                        // A variant 31 set with no value/4 == 12 card uses the same consecutive
                        // value/4 test as variants 3 and 22.
                        int i = 1;
                        while (true) {
                            if (i >= value.length) {
                                break;
                            }
                            if (value[i - 1] / 4 != value[i] / 4 - 1) {
                                straight = false;
                                break straightCheck;
                            }
                            ++i;
                        }
                        break;
                    }
                }
                // When the run test passes, a run whose last card has value/4 == 12 is still
                // rejected in every variant but 31. For example, in variant 22 the values 40, 44,
                // 48 (ranks 10, 11, 12) fail. A variant outside the four listed cases does no run
                // test, so any array of three or more cards whose last value/4 is not 12 counts as
                // a straight.
                if (value[value.length - 1] / 4 == 12 && Game.variant != 31) {
                    straight = false;
                }
                else {
                    straight = true;
                }
            }
        }
        if (straight) {
            return 1;
        }
        boolean twoQuads = false;
        // Eight cards whose first four share one value/4 and whose last four share another (or the
        // same) value/4; the order matters because only those two blocks of four are compared.
        if (value.length == 8 && value[0] / 4 == value[1] / 4 && value[1] / 4 == value[2] / 4 && value[2] / 4 == value[3] / 4 && value[4] / 4 == value[5] / 4 && value[5] / 4 == value[6] / 4 && value[6] / 4 == value[7] / 4) {
            twoQuads = true;
        }
        if (twoQuads) {
            return 7;
        }
        return -1;
    }

    /**
     * Exactly three cards with equal value/4, checked in order; the variant is ignored.
     */
    public static boolean isTriple(final byte[] value) {
        if (value.length == 3 && value[0] / 4 == value[1] / 4 && value[1] / 4 == value[2] / 4) {
            final boolean b = true;
            return b;
        }
        final boolean b = false;
        return b;
    }

    /**
     * Exactly four cards with equal value/4; the variant is ignored.
     */
    public static boolean isQuad(final byte[] value) {
        if (value.length == 4 && value[0] / 4 == value[1] / 4 && value[1] / 4 == value[2] / 4 && value[2] / 4 == value[3] / 4) {
            final boolean b = true;
            return b;
        }
        final boolean b = false;
        return b;
    }

    /**
     * Six cards taken as three neighbouring pairs. Positions (0,1), (2,3) and (4,5) must share
     * value/4, and each pair's value/4 must be one above the previous pair's. A variant outside
     * the listed cases runs no test, so any six-card array returns true.
     */
    public static boolean isPairSequence(final byte[] value) {
        if (value.length != 6) {
            return false;
        }
        switch (Game.variant) {
            case 3:
            case 22:
            case 31: {
                for (int i = 1; i < value.length; ++i) {
                    if (i % 2 == 1) {
                        if (value[i - 1] / 4 != value[i] / 4) {
                            return false;
                        }
                    }
                    else if (i % 2 == 0) {
                        if (value[i - 1] / 4 != value[i] / 4 - 1) {
                            return false;
                        }
                    }
                    // No card from index 1 on may have value/4 == 12. For example 12, 13, 16, 17,
                    // 20, 21 (ranks 3, 3, 4, 4, 5, 5) passes.
                    if (value[i] / 4 == 12) {
                        return false;
                    }
                }
                break;
            }
            // Variant 12 keeps the rank rules and adds suit-position rules on value%4 and on
            // parity.
            case 12: {
                for (int i = 1; i < value.length; ++i) {
                    if (i % 2 == 1) {
                        if (value[i - 1] / 4 != value[i] / 4) {
                            return false;
                        }
                    }
                    else if (i % 2 == 0) {
                        if (value[i - 1] / 4 != value[i] / 4 - 1) {
                            return false;
                        }
                    }
                    // Within a pair, the second card's value%4 must be one more than the first's.
                    // At an even i the same rule is checked ahead of time on the next pair (i,
                    // i+1).
                    if (i % 2 == 1) {
                        if (value[i - 1] % 4 != value[i] % 4 - 1) {
                            return false;
                        }
                    }
                    else if (i % 2 == 0) {
                        if (value[i] % 4 != value[i + 1] % 4 - 1) {
                            return false;
                        }
                    }
                    // Neighbouring cards must differ in value%2, and value/4 == 12 is again
                    // excluded. For example 12, 13, 16, 17, 20, 21 has remainders 0, 1, 0, 1, 0, 1
                    // and alternating parity, so it passes.
                    if (value[i - 1] % 2 == value[i] % 2 || value[i] / 4 == 12) {
                        return false;
                    }
                }
                break;
            }
        }
        return true;
    }

    /**
     * Same rules as isPairSequence, applied to eight cards (four pairs). For example 0, 1, 4, 5,
     * 8, 9, 12, 13 passes in variants 3, 22 and 31.
     */
    public static boolean isFourPairs(final byte[] value) {
        if (value.length != 8) {
            return false;
        }
        switch (Game.variant) {
            case 3:
            case 22:
            case 31: {
                for (int i = 1; i < value.length; ++i) {
                    if (i % 2 == 1) {
                        if (value[i - 1] / 4 != value[i] / 4) {
                            return false;
                        }
                    }
                    else if (i % 2 == 0) {
                        if (value[i - 1] / 4 != value[i] / 4 - 1) {
                            return false;
                        }
                    }
                    if (value[i] / 4 == 12) {
                        return false;
                    }
                }
                break;
            }
            case 12: {
                for (int i = 1; i < value.length; ++i) {
                    if (i % 2 == 1) {
                        if (value[i - 1] / 4 != value[i] / 4) {
                            return false;
                        }
                    }
                    else if (i % 2 == 0) {
                        if (value[i - 1] / 4 != value[i] / 4 - 1) {
                            return false;
                        }
                    }
                    if (i % 2 == 1) {
                        if (value[i - 1] % 4 != value[i] % 4 - 1) {
                            return false;
                        }
                    }
                    else if (i % 2 == 0) {
                        if (value[i] % 4 != value[i + 1] % 4 - 1) {
                            return false;
                        }
                    }
                    if (value[i - 1] % 2 == value[i] % 2 || value[i] / 4 == 12) {
                        return false;
                    }
                }
                break;
            }
        }
        return true;
    }

    // Chooses cards from the pile that answer the given play, selects them and returns their indices (or null).
    public static byte[] findMove(final byte[] value, final Pile pile) {
        // size is read before pile.sort() and is not read again. Every index returned refers to
        // pile.cards in the order that call leaves it in.
        final int size = pile.cards.size();
        // highest is the bar a single-card answer must beat. It starts at -1 and takes the larger
        // of the last value in value and the last value in pile.getPlayed(). For example value
        // {20} with a played list ending in 33 gives 33. Both arrays are taken as ending in their
        // largest value.
        byte highest = -1;
        final byte[] played = pile.getPlayed();
        if (value != null && value.length > 0) {
            highest = value[value.length - 1];
        }
        if (played != null && played.length > 0 && played[played.length - 1] > highest) {
            highest = played[played.length - 1];
        }
        pile.sort();
        // A null or empty value means there is nothing to answer, so a single card is chosen to
        // lead; an empty pile gives null.
        if (value == null || value.length == 0) {
            if (pile.cards.isEmpty()) {
                return null;
            }
            final Vector chosen = new Vector();
            for (int i = 0; i < size; ++i) {
                // In variant 12 with exactly two cards, a value/4 == 12 card is led first. This is
                // tested on the first pass of the outer loop, before any other card is looked at.
                if (size == 2 && Game.variant == 12) {
                    for (int j = 0; j < size; ++j) {
                        if (((Card)pile.cards.elementAt(j)).value / 4 == 12) {
                            ((Card)pile.cards.elementAt(j)).select();
                            return new byte[] { (byte)j };
                        }
                    }
                }
                // Otherwise the first card above highest is led. Variant 31 adds it to chosen and
                // leads it only when isLeftoverTwos is false.
                if (((Card)pile.cards.elementAt(i)).value > highest) {
                    if (Game.variant != 31) {
                        ((Card)pile.cards.elementAt(i)).select();
                        return new byte[] { (byte)i };
                    }
                    // chosen is never cleared in this loop, so each later isLeftoverTwos test
                    // leaves out every card above highest met so far, not just the current one.
                    chosen.addElement(pile.cards.elementAt(i));
                    if (!isLeftoverTwos(pile.cards, chosen)) {
                        ((Card)pile.cards.elementAt(i)).select();
                        return new byte[] { (byte)i };
                    }
                }
            }
            // When no card qualified, other variants lead card 0 and variant 31 returns null
            // without selecting anything.
            if (Game.variant != 31) {
                ((Card)pile.cards.elementAt(0)).select();
                return new byte[] { 0 };
            }
            return null;
        }
        // result is filled by the helper searches and selected once at the end; the single-card
        // branches below select their own card and return early instead.
        byte[] result = null;
        if (value.length == 1) {
            switch (Game.variant) {
                case 3:
                case 22: {
                    // Variants 3 and 22 answering one card of value 48 to 51 (the four with
                    // value/4 == 12) try, in turn, a run of three pairs, a four-card suit group
                    // and a run of four pairs, all with threshold -1. The assignments inside the
                    // condition make each later search run only when the earlier one returned
                    // null.
                    if ((value[0] == 48 || value[0] == 49 || value[0] == 50 || value[0] == 51) && (result = findRun(-1, pile.cards, 3)) == null && (result = findSuitGroup(-1, pile.cards)) == null) {
                        result = findRun(-1, pile.cards, 4);
                    }
                    if (result == null) {
                        // The first card above highest is taken. Then the first later card that is
                        // lower but still above highest replaces it; for example with highest 20,
                        // a card of 30 followed later by 25 gives 25. This is the first such card,
                        // not necessarily the lowest.
                        for (int i = 0; i < size; ++i) {
                            if (((Card)pile.cards.elementAt(i)).value > highest) {
                                for (int j = i + 1; j < size; ++j) {
                                    if (((Card)pile.cards.elementAt(j)).value < ((Card)pile.cards.elementAt(i)).value && ((Card)pile.cards.elementAt(j)).value > highest) {
                                        ((Card)pile.cards.elementAt(j)).select();
                                        return new byte[] { (byte)j };
                                    }
                                }
                                ((Card)pile.cards.elementAt(i)).select();
                                return new byte[] { (byte)i };
                            }
                        }
                        // When highest came from the played list and is above the last card of
                        // value, the search is retried with the weaker bar of that last card.
                        if (highest > value[value.length - 1]) {
                            final byte last = value[value.length - 1];
                            for (int i = 0; i < size; ++i) {
                                if (((Card)pile.cards.elementAt(i)).value > last) {
                                    ((Card)pile.cards.elementAt(i)).select();
                                    return new byte[] { (byte)i };
                                }
                            }
                        }
                        break;
                    }
                    break;
                }
                case 12: {
                    // Variant 12 answers a single value/4 == 12 card with the same three
                    // bomb-style searches as variants 3 and 22.
                    if (value[0] / 4 == 12 && (result = findRun(-1, pile.cards, 3)) == null && (result = findSuitGroup(-1, pile.cards)) == null) {
                        result = findRun(-1, pile.cards, 4);
                    }
                    if (result == null) {
                        for (int i = 0; i < size; ++i) {
                            // With exactly two cards, a value/4 == 12 card above highest is played
                            // first.
                            if (size == 2) {
                                for (int j = 0; j < size; ++j) {
                                    if (((Card)pile.cards.elementAt(j)).value > highest && ((Card)pile.cards.elementAt(j)).value / 4 == 12) {
                                        ((Card)pile.cards.elementAt(j)).select();
                                        return new byte[] { (byte)j };
                                    }
                                }
                            }
                            // A normal answer must beat highest and share its value%4; a later
                            // card of the same value%4 that is lower but still above highest is
                            // preferred.
                            if (((Card)pile.cards.elementAt(i)).value > highest && ((Card)pile.cards.elementAt(i)).value % 4 == highest % 4) {
                                for (int j = i + 1; j < size; ++j) {
                                    if (((Card)pile.cards.elementAt(j)).value < ((Card)pile.cards.elementAt(i)).value && ((Card)pile.cards.elementAt(j)).value > highest && ((Card)pile.cards.elementAt(j)).value % 4 == highest % 4) {
                                        ((Card)pile.cards.elementAt(j)).select();
                                        return new byte[] { (byte)j };
                                    }
                                }
                                ((Card)pile.cards.elementAt(i)).select();
                                return new byte[] { (byte)i };
                            }
                            // A value/4 == 12 card above highest can answer whatever its value%4,
                            // but a later lower card matching highest's value%4 is still
                            // preferred.
                            if (((Card)pile.cards.elementAt(i)).value > highest && ((Card)pile.cards.elementAt(i)).value / 4 == 12) {
                                for (int j = i + 1; j < size; ++j) {
                                    if (((Card)pile.cards.elementAt(j)).value < ((Card)pile.cards.elementAt(i)).value && ((Card)pile.cards.elementAt(j)).value > highest && ((Card)pile.cards.elementAt(j)).value % 4 == highest % 4) {
                                        ((Card)pile.cards.elementAt(j)).select();
                                        return new byte[] { (byte)j };
                                    }
                                }
                                ((Card)pile.cards.elementAt(i)).select();
                                return new byte[] { (byte)i };
                            }
                        }
                        // Retry against the last card of value with the same two rules, used when
                        // the played list raised highest above that card.
                        if (highest > value[value.length - 1]) {
                            final byte last = value[value.length - 1];
                            for (int i = 0; i < size; ++i) {
                                if (((Card)pile.cards.elementAt(i)).value > last && ((Card)pile.cards.elementAt(i)).value % 4 == last % 4) {
                                    for (int j = i + 1; j < size; ++j) {
                                        if (((Card)pile.cards.elementAt(j)).value < ((Card)pile.cards.elementAt(i)).value && ((Card)pile.cards.elementAt(j)).value > last && ((Card)pile.cards.elementAt(j)).value % 4 == last % 4) {
                                            ((Card)pile.cards.elementAt(j)).select();
                                            return new byte[] { (byte)j };
                                        }
                                    }
                                    ((Card)pile.cards.elementAt(i)).select();
                                    return new byte[] { (byte)i };
                                }
                                if (((Card)pile.cards.elementAt(i)).value > last && ((Card)pile.cards.elementAt(i)).value / 4 == 12) {
                                    for (int j = i + 1; j < size; ++j) {
                                        if (((Card)pile.cards.elementAt(j)).value < ((Card)pile.cards.elementAt(i)).value && ((Card)pile.cards.elementAt(j)).value > last && ((Card)pile.cards.elementAt(j)).value % 4 == last % 4) {
                                            ((Card)pile.cards.elementAt(j)).select();
                                            return new byte[] { (byte)j };
                                        }
                                    }
                                    ((Card)pile.cards.elementAt(i)).select();
                                    return new byte[] { (byte)i };
                                }
                            }
                        }
                        break;
                    }
                    break;
                }
                case 31: {
                    // Variant 31 answers a value 48 to 51 single only with a four-card suit group;
                    // runs of pairs are not tried here.
                    if (value[0] == 48 || value[0] == 49 || value[0] == 50 || value[0] == 51) {
                        result = findSuitGroup(-1, pile.cards);
                    }
                    if (result == null) {
                        for (int i = 0; i < size; ++i) {
                            final Vector chosen = new Vector();
                            chosen.addElement(pile.cards.elementAt(i));
                            // The card must beat highest in value and also in value/4, so a card
                            // of the same rank does not answer. For example with highest 21 (rank
                            // 5), 23 fails and 24 passes. The card is also turned down when it
                            // would leave only value/4 == 12 cards.
                            if (((Card)pile.cards.elementAt(i)).value > highest && ((Card)pile.cards.elementAt(i)).value / 4 > highest / 4 && !isLeftoverTwos(pile.cards, chosen)) {
                                for (int j = i + 1; j < size; ++j) {
                                    chosen.removeAllElements();
                                    chosen.addElement(pile.cards.elementAt(j));
                                    if (((Card)pile.cards.elementAt(j)).value < ((Card)pile.cards.elementAt(i)).value && ((Card)pile.cards.elementAt(j)).value > highest && ((Card)pile.cards.elementAt(j)).value / 4 > highest / 4 && !isLeftoverTwos(pile.cards, chosen)) {
                                        ((Card)pile.cards.elementAt(j)).select();
                                        return new byte[] { (byte)j };
                                    }
                                }
                                ((Card)pile.cards.elementAt(i)).select();
                                return new byte[] { (byte)i };
                            }
                        }
                        // Retry against the last card of value under the same rank and leftover
                        // rules, used when highest came from the played list.
                        if (highest > value[value.length - 1]) {
                            final byte last = value[value.length - 1];
                            for (int i = 0; i < size; ++i) {
                                final Vector chosen = new Vector();
                                chosen.addElement(pile.cards.elementAt(i));
                                if (Game.variant != 31) {
                                    if (((Card)pile.cards.elementAt(i)).value > last) {
                                        ((Card)pile.cards.elementAt(i)).select();
                                        return new byte[] { (byte)i };
                                    }
                                }
                                else if (((Card)pile.cards.elementAt(i)).value > last && ((Card)pile.cards.elementAt(i)).value / 4 > last / 4 && !isLeftoverTwos(pile.cards, chosen)) {
                                    ((Card)pile.cards.elementAt(i)).select();
                                    return new byte[] { (byte)i };
                                }
                            }
                        }
                        break;
                    }
                    break;
                }
            }
        }
        else if (value.length == 2) {
            // A pair is answered by findPair above highest. Failing that, when the first card of
            // value is 48 or more and the variant is not 31, a suit group and then a run of four
            // pairs are tried.
            if ((result = findPair(highest, pile.cards)) == null && value[0] >= 48 && Game.variant != 31 && (result = findSuitGroup(-1, pile.cards)) == null) {
                result = findRun(-1, pile.cards, 4);
            }
        }
        else if (value.length == 3) {
            // A triple is answered by three cards through findMatchingPair (variants 3, 22, 31) or
            // findSetMatch (variant 12). A three-card non-triple is treated as a sequence.
            if (isTriple(value)) {
                switch (Game.variant) {
                    case 3:
                    case 22:
                    case 31: {
                        result = findMatchingPair(highest, pile.cards);
                        break;
                    }
                    case 12: {
                        result = findSetMatch(value, pile.cards);
                        break;
                    }
                }
                // As for singles, a played list that raised highest triggers a retry against the
                // last card of value. findSetMatch ignores the threshold, so in variant 12 the
                // retry repeats the same search.
                if (result == null && highest > value[value.length - 1]) {
                    final byte last = value[value.length - 1];
                    switch (Game.variant) {
                        case 3:
                        case 22:
                        case 31: {
                            result = findMatchingPair(last, pile.cards);
                            break;
                        }
                        case 12: {
                            result = findSetMatch(value, pile.cards);
                            break;
                        }
                    }
                }
            }
            else {
                result = findSequenceMove(value, highest, pile.cards, (byte)value.length);
            }
        }
        else if (value.length == 4) {
            // A quad is answered by a stronger suit group. Failing that, and only outside variant
            // 31, a run of four pairs is tried, then a suit group above value's last card when
            // highest came from the played list.
            if (isQuad(value)) {
                if ((result = findSuitGroup(highest, pile.cards)) == null && Game.variant != 31) {
                    result = findRun(-1, pile.cards, 4);
                    if (result == null && highest > value[value.length - 1]) {
                        final byte last = value[value.length - 1];
                        result = findSuitGroup(last, pile.cards);
                    }
                }
            }
            else {
                result = findSequenceMove(value, highest, pile.cards, (byte)value.length);
            }
        }
        else if (value.length == 5 || value.length == 7 || value.length == 9 || value.length == 11) {
            result = findSequenceMove(value, highest, pile.cards, (byte)value.length);
        }
        else if (value.length == 6) {
            // Three pairs are answered by a higher run of three pairs, then a suit group, then a
            // run of four pairs; variant 31 treats six cards as a sequence.
            if (isPairSequence(value) && Game.variant != 31) {
                if ((result = findRun(highest, pile.cards, 3)) == null) {
                    result = findSuitGroup(-1, pile.cards);
                }
                if (result == null) {
                    result = findRun(-1, pile.cards, 4);
                }
            }
            else {
                result = findSequenceMove(value, highest, pile.cards, (byte)value.length);
            }
        }
        else if (value.length == 8 && Game.variant != 31) {
            // Four pairs are answered only by a run of four pairs whose anchor value is above
            // value's last card.
            if (isFourPairs(value)) {
                result = findRun(value[value.length - 1], pile.cards, 4);
            }
            else {
                result = findSequenceMove(value, highest, pile.cards, (byte)value.length);
            }
        }
        else if (value.length == 10 && Game.variant != 31) {
            result = findSequenceMove(value, highest, pile.cards, (byte)value.length);
        }
        // Every index in result must be valid for pile.cards, and each named card is marked with
        // select before result is returned.
        if (result != null) {
            for (int i = 0; i < result.length; ++i) {
                ((Card)pile.cards.elementAt(result[i])).select();
            }
        }
        return result;
    }
    
    // True when the cards left after taking out the chosen ones are all of rank 12.
    private static boolean isLeftoverTwos(final Vector hand, final Vector chosen) {
        // Works on a copy, so the hand Vector is not changed.
        final Vector<Object> remaining = new Vector<Object>();
        for (int i = 0; i < hand.size(); ++i) {
            remaining.addElement(hand.elementAt(i));
        }
        if (chosen.size() > 0) {
            for (int j = 0; j < remaining.size(); ++j) {
                for (int k = 0; k < chosen.size(); ++k) {
                    // Cards are matched by reference (==), not by value, and each hand entry is
                    // removed at most once. j is stepped back so that the element shifted into
                    // slot j is also checked.
                    if (remaining.elementAt(j) == chosen.elementAt(k)) {
                        remaining.removeElementAt(j);
                        --j;
                        break;
                    }
                }
            }
        }
        // Taking every card leaves nothing, which returns false, so playing out the whole hand is
        // allowed. For example hand 48, 50, 7 with chosen {7} leaves 48 and 50, which both have
        // value/4 == 12, so the result is true.
        if (remaining.size() <= 0) {
            return false;
        }
        // With chosen empty, the whole hand is tested.
        for (int l = 0; l < remaining.size(); ++l) {
            if (((Card)remaining.elementAt(l)).value / 4 != 12) {
                return false;
            }
        }
        return true;
    }

    /**
     * Looks for pairs groups of two cards each, the groups having Card.suit equal to the anchor's
     * suit, then one less, and so on. For example pairs 3 with an anchor of suit 9 needs two cards
     * of suit 9, two of suit 8 and two of suit 7. The anchor must have a value above threshold and
     * below 48. The result holds pairs * 2 indices, group by group. A variant outside the listed
     * cases returns null.
     */
    private static byte[] findRun(final int threshold, final Vector vector, final int pairs) {
        final byte[] result = new byte[pairs << 1];
        final byte size = (byte)vector.size();
        switch (Game.variant) {
            case 3:
            case 22:
            case 31: {
                // Variants 3, 22 and 31 try anchors from the end of the Vector and collect group
                // members scanning from the end too. The anchor itself can be one of the two cards
                // in the first group.
                byte start = size;
                while (--start >= 0) {
                    if (((Card)vector.elementAt(start)).value > threshold && ((Card)vector.elementAt(start)).value < 48) {
                        int filled = 0;
                        for (int i = 0; i < pairs; ++i) {
                            byte count = 0;
                            byte j = size;
                            while (--j >= 0) {
                                if (((Card)vector.elementAt(j)).suit == ((Card)vector.elementAt(start)).suit - i) {
                                    ++count;
                                    result[filled++] = j;
                                    if (count == 2) {
                                        break;
                                    }
                                }
                            }
                            // A group with fewer than two cards drops this anchor. result is
                            // reused for the next anchor, and filled restarting at 0 overwrites
                            // the earlier entries.
                            if (count != 2) {
                                break;
                            }
                        }
                        // filled reaches pairs * 2 only when every group found two cards.
                        if (filled == pairs << 1) {
                            return result;
                        }
                    }
                }
                break;
            }
            case 12: {
                // Variant 12 scans anchors and members from the front and adds value%4 rules for
                // which suit positions may form each group.
                for (byte start = 0; start < size; ++start) {
                    if (((Card)vector.elementAt(start)).value > threshold && ((Card)vector.elementAt(start)).value < 48) {
                        int filled = 0;
                        for (int i = 0; i < pairs; ++i) {
                            byte count = 0;
                            for (byte j = 0; j < size; ++j) {
                                if (((Card)vector.elementAt(j)).suit == ((Card)vector.elementAt(start)).suit - i) {
                                    int previous;
                                    // A member with an odd value is taken only when its value%4 is
                                    // one above that of the card just before it in the Vector, and
                                    // equal to the anchor's value%4. Index 0 is skipped by this
                                    // branch.
                                    if ((previous = j - 1) >= 0 && ((Card)vector.elementAt(j)).value % 2 == 1 && ((Card)vector.elementAt(j)).value % 4 - 1 == ((Card)vector.elementAt(previous)).value % 4 && ((Card)vector.elementAt(j)).value % 4 == ((Card)vector.elementAt(start)).value % 4) {
                                        ++count;
                                        result[filled++] = j;
                                        if (count == 2) {
                                            break;
                                        }
                                    }
                                    // A member with an even value is taken when its value%4 is one
                                    // below the anchor's value%4.
                                    if (((Card)vector.elementAt(j)).value % 2 == 0 && ((Card)vector.elementAt(j)).value % 4 == ((Card)vector.elementAt(start)).value % 4 - 1) {
                                        ++count;
                                        result[filled++] = j;
                                        if (count == 2) {
                                            break;
                                        }
                                    }
                                }
                            }
                            if (count != 2) {
                                break;
                            }
                        }
                        if (filled == pairs << 1) {
                            return result;
                        }
                    }
                }
                break;
            }
        }
        return null;
    }

    /**
     * Finds four cards sharing one Card.suit, anchored on a card whose value is above threshold
     * and below 48. The anchor's index comes first in the result, then the others in the order
     * found scanning from the end. A Vector of fewer than four cards gives null at once.
     */
    private static byte[] findSuitGroup(final int threshold, final Vector vector) {
        final byte size;
        if ((size = (byte)vector.size()) < 4) {
            return null;
        }
        final Vector chosen = new Vector();
        byte start = size;
        while (--start >= 0) {
            if (((Card)vector.elementAt(start)).value > threshold && ((Card)vector.elementAt(start)).value < 48) {
                final byte[] result;
                (result = new byte[4])[0] = start;
                chosen.removeAllElements();
                chosen.addElement(vector.elementAt(start));
                byte count = 1;
                byte j = size;
                while (--j >= 0) {
                    if (start != j && ((Card)vector.elementAt(start)).suit == ((Card)vector.elementAt(j)).suit) {
                        result[count++] = j;
                        chosen.addElement(vector.elementAt(j));
                        if (count == 4) {
                            // In variant 31 a full group is returned only when it does not leave
                            // only value/4 == 12 cards; otherwise the scan goes on.
                            if (Game.variant == 31) {
                                if (!isLeftoverTwos(vector, chosen)) {
                                    return result;
                                }
                                continue;
                            }
                            else {
                                return result;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns two indices sharing a Card.suit, the first being a card chosen to just beat
     * threshold. A variant outside the listed cases returns null.
     */
    private static byte[] findPair(final byte threshold, final Vector vector) {
        final byte size = (byte)vector.size();
        switch (Game.variant) {
            case 3:
            case 22: {
                for (byte i = 0; i < size; ++i) {
                    if (((Card)vector.elementAt(i)).value > threshold) {
                        // lowest starts at the first card above threshold and moves to each later
                        // card that is below card i but still above threshold. It is compared with
                        // card i, not with the current lowest, so the last such card wins.
                        byte lowest = i;
                        for (int j = i + 1; j < size; ++j) {
                            if (((Card)vector.elementAt(j)).value < ((Card)vector.elementAt(i)).value && ((Card)vector.elementAt(j)).value > threshold) {
                                lowest = (byte)j;
                            }
                        }
                        // The partner is any other card with the same suit. When lowest has none,
                        // the outer loop moves on to the next i.
                        for (byte k = 0; k < size; ++k) {
                            if (lowest != k && ((Card)vector.elementAt(lowest)).suit == ((Card)vector.elementAt(k)).suit) {
                                return new byte[] { lowest, k };
                            }
                        }
                    }
                }
                break;
            }
            case 12: {
                for (byte i = 0; i < size; ++i) {
                    byte twos;
                    // In variant 12, a hand of exactly four cards with exactly two value/4 == 12
                    // cards plays a value/4 == 12 card above threshold together with another card
                    // of the same value/4. This is tested again on every pass of the outer loop.
                    if (size == 4 && (twos = countTwos(vector)) == 2) {
                        for (byte j = 0; j < size; ++j) {
                            byte twoIndex = -1;
                            if (((Card)vector.elementAt(j)).value > threshold && ((Card)vector.elementAt(j)).value / 4 == 12) {
                                twoIndex = j;
                            }
                            if (twoIndex != -1) {
                                for (byte k = 0; k < size; ++k) {
                                    if (twoIndex != k && ((Card)vector.elementAt(twoIndex)).value / 4 == ((Card)vector.elementAt(k)).value / 4) {
                                        return new byte[] { twoIndex, k };
                                    }
                                }
                            }
                        }
                    }
                    // Otherwise the pair's low card must beat threshold with the same value%4 as
                    // threshold. Its partner must share its suit and have a value%4 exactly one
                    // lower; for example a card with remainder 1 needs a partner with remainder 0.
                    if (((Card)vector.elementAt(i)).value > threshold && ((Card)vector.elementAt(i)).value % 4 == threshold % 4) {
                        byte lowest = i;
                        for (int j = i + 1; j < size; ++j) {
                            if (((Card)vector.elementAt(j)).value < ((Card)vector.elementAt(i)).value && ((Card)vector.elementAt(j)).value > threshold && ((Card)vector.elementAt(j)).value % 4 == threshold % 4 && ((Card)vector.elementAt(j)).value % 4 == ((Card)vector.elementAt(i)).value % 4) {
                                lowest = (byte)j;
                            }
                        }
                        for (byte k = 0; k < size; ++k) {
                            if (lowest != k && ((Card)vector.elementAt(lowest)).value % 4 == ((Card)vector.elementAt(k)).value % 4 + 1 && ((Card)vector.elementAt(lowest)).suit == ((Card)vector.elementAt(k)).suit) {
                                return new byte[] { lowest, k };
                            }
                        }
                    }
                    // A value/4 == 12 card above threshold may instead pair with any other card of
                    // the same value/4.
                    if (((Card)vector.elementAt(i)).value > threshold && ((Card)vector.elementAt(i)).value / 4 == 12) {
                        for (byte k = 0; k < size; ++k) {
                            if (i != k && ((Card)vector.elementAt(i)).value / 4 == ((Card)vector.elementAt(k)).value / 4) {
                                return new byte[] { i, k };
                            }
                        }
                    }
                }
                break;
            }
            case 31: {
                for (byte i = 0; i < size; ++i) {
                    // Variant 31 needs the pair to beat threshold in value/4 as well as in value,
                    // so a same-rank card does not count.
                    if (((Card)vector.elementAt(i)).value > threshold && ((Card)vector.elementAt(i)).value / 4 > threshold / 4) {
                        byte lowest = i;
                        for (int j = i + 1; j < size; ++j) {
                            if (((Card)vector.elementAt(j)).value < ((Card)vector.elementAt(i)).value && ((Card)vector.elementAt(j)).value > threshold && ((Card)vector.elementAt(j)).value / 4 > threshold / 4) {
                                lowest = (byte)j;
                            }
                        }
                        final Vector chosen = new Vector();
                        for (byte k = 0; k < size; ++k) {
                            if (lowest != k && ((Card)vector.elementAt(lowest)).suit == ((Card)vector.elementAt(k)).suit) {
                                chosen.removeAllElements();
                                chosen.addElement(vector.elementAt(lowest));
                                chosen.addElement(vector.elementAt(k));
                                // A pair that would leave only value/4 == 12 cards is skipped and
                                // the next same-suit partner is tried.
                                if (!isLeftoverTwos(vector, chosen)) {
                                    return new byte[] { lowest, k };
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
        return null;
    }

    /**
     * Looks for a card above threshold with two other cards of the same Card.suit. It returns the
     * two partners first and the anchor last. Partners are taken in index order, so the first two
     * found are used.
     */
    private static byte[] findMatchingPair(final byte threshold, final Vector vector) {
        final byte size = (byte)vector.size();
        final Vector chosen = new Vector();
        for (byte i = 0; i < size; ++i) {
            if (((Card)vector.elementAt(i)).value > threshold) {
                byte count = 0;
                final byte[] matches = new byte[2];
                for (byte j = 0; j < size; ++j) {
                    if (j != i && ((Card)vector.elementAt(i)).suit == ((Card)vector.elementAt(j)).suit) {
                        matches[count++] = j;
                        if (count == 2) {
                            chosen.removeAllElements();
                            chosen.addElement(vector.elementAt(matches[0]));
                            chosen.addElement(vector.elementAt(matches[1]));
                            chosen.addElement(vector.elementAt(i));
                            // Outside variant 31 the first set found is returned. In variant 31 a
                            // set leaving only value/4 == 12 cards is dropped, and the next anchor
                            // is tried.
                            if (Game.variant != 31) {
                                return new byte[] { matches[0], matches[1], i };
                            }
                            if (!isLeftoverTwos(vector, chosen)) {
                                return new byte[] { matches[0], matches[1], i };
                            }
                            break;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * The anchor must be above value's last card with the same value%4. Its two partners share its
     * suit and each has a value%4 equal to that of value's second or third card from the end, so
     * value must hold at least three cards. The threshold is taken from value alone.
     */
    private static byte[] findSetMatch(final byte[] value, final Vector vector) {
        final byte size = (byte)vector.size();
        for (byte i = 0; i < size; ++i) {
            if (((Card)vector.elementAt(i)).value > value[value.length - 1] && ((Card)vector.elementAt(i)).value % 4 == value[value.length - 1] % 4) {
                byte count = 0;
                final byte[] matches = new byte[2];
                for (byte j = 0; j < size; ++j) {
                    if (j != i && ((Card)vector.elementAt(i)).suit == ((Card)vector.elementAt(j)).suit && (((Card)vector.elementAt(j)).value % 4 == value[value.length - 2] % 4 || ((Card)vector.elementAt(j)).value % 4 == value[value.length - 3] % 4)) {
                        matches[count++] = j;
                        if (count == 2) {
                            return new byte[] { matches[0], matches[1], i };
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Builds a run of length cards: an anchor, then for each k from 1 a card whose suit is the
     * anchor's suit minus k. For example length 5 with an anchor of suit 7 needs suits 6, 5, 4 and
     * 3. The first card found for each step is used, and a missing step drops the anchor. A pile
     * with fewer than length cards, or a variant outside the listed cases, gives null.
     */
    private static byte[] findSequenceMove(final byte[] value, final byte threshold, final Vector vector, final byte length) {
        final byte size;
        if ((size = (byte)vector.size()) < length) {
            return null;
        }
        switch (Game.variant) {
            case 3:
            case 22: {
                for (byte i = 0; i < size; ++i) {
                    // Variants 3 and 22 need an anchor above threshold whose suit is not 12.
                    if (((Card)vector.elementAt(i)).value > threshold && ((Card)vector.elementAt(i)).suit != 12) {
                        final byte[] result;
                        (result = new byte[length])[0] = i;
                        for (byte k = 1; k < length; ++k) {
                            boolean found = false;
                            for (byte j = 0; j < size; ++j) {
                                if (((Card)vector.elementAt(j)).suit + k == ((Card)vector.elementAt(i)).suit) {
                                    found = true;
                                    result[k] = j;
                                    if (k == length - 1) {
                                        return result;
                                    }
                                    break;
                                }
                            }
                            if (!found) {
                                break;
                            }
                        }
                    }
                }
                break;
            }
            case 12: {
                for (byte i = 0; i < size; ++i) {
                    // Variant 12 also needs the anchor's value%4 to match threshold's and every
                    // later card's value%4 to match the anchor's.
                    if (((Card)vector.elementAt(i)).value > threshold && ((Card)vector.elementAt(i)).value % 4 == threshold % 4 && ((Card)vector.elementAt(i)).suit != 12) {
                        final byte[] result;
                        (result = new byte[length])[0] = i;
                        for (byte k = 1; k < length; ++k) {
                            boolean found = false;
                            for (byte j = 0; j < size; ++j) {
                                if (((Card)vector.elementAt(j)).suit + k == ((Card)vector.elementAt(i)).suit && ((Card)vector.elementAt(j)).value % 4 == ((Card)vector.elementAt(i)).value % 4) {
                                    found = true;
                                    result[k] = j;
                                    if (k == length - 1) {
                                        return result;
                                    }
                                    break;
                                }
                            }
                            if (!found) {
                                break;
                            }
                        }
                    }
                }
                break;
            }
            case 31: {
                // value is sorted in place here, so the caller's array comes back in ascending
                // order; highestCard is then its largest value.
                sortBytes(value);
                final byte highestCard = value[value.length - 1];
                // When the top card of value does not have value/4 == 12, the anchor must beat it
                // in both value and value/4 and must not have suit 12. A finished run is turned
                // down when it would leave only value/4 == 12 cards.
                if (highestCard / 4 != 12) {
                    for (byte i = 0; i < size; ++i) {
                        if (((Card)vector.elementAt(i)).value > highestCard && ((Card)vector.elementAt(i)).suit != 12 && ((Card)vector.elementAt(i)).value / 4 > highestCard / 4) {
                            final byte[] result;
                            (result = new byte[length])[0] = i;
                            final Vector chosen = new Vector();
                            chosen.addElement(vector.elementAt(result[0]));
                            for (byte k = 1; k < length; ++k) {
                                boolean found = false;
                                for (byte j = 0; j < size; ++j) {
                                    if (((Card)vector.elementAt(j)).suit + k == ((Card)vector.elementAt(i)).suit) {
                                        found = true;
                                        result[k] = j;
                                        chosen.addElement(vector.elementAt(result[k]));
                                        if (k == length - 1 && !isLeftoverTwos(vector, chosen)) {
                                            return result;
                                        }
                                        break;
                                    }
                                }
                                if (!found) {
                                    break;
                                }
                            }
                        }
                    }
                }
                else {
                    // When the top card has value/4 == 12 and the next one value/4 == 11, the
                    // anchor only has to beat the third card from the top in value and value/4.
                    if (value[value.length - 2] / 4 == 11) {
                        for (byte i = 0; i < size; ++i) {
                            if (((Card)vector.elementAt(i)).value > value[value.length - 3] && ((Card)vector.elementAt(i)).value / 4 > value[value.length - 3] / 4) {
                                final byte[] result;
                                (result = new byte[length])[0] = i;
                                final Vector chosen = new Vector();
                                chosen.addElement(vector.elementAt(result[0]));
                                for (byte k = 1; k < length; ++k) {
                                    boolean found = false;
                                    for (byte j = 0; j < size; ++j) {
                                        if (((Card)vector.elementAt(j)).suit + k == ((Card)vector.elementAt(i)).suit) {
                                            found = true;
                                            result[k] = j;
                                            chosen.addElement(vector.elementAt(result[k]));
                                            // When the card found for the second-to-last step has
                                            // value/4 == 0, the last slot is filled with any card
                                            // of suit 12 instead, and the run is returned when the
                                            // leftover check allows it.
                                            if (k == length - 2 && ((Card)vector.elementAt(result[k])).value / 4 == 0) {
                                                for (byte m = 0; m < size; ++m) {
                                                    if (((Card)vector.elementAt(m)).suit == 12) {
                                                        result[k + 1] = m;
                                                        chosen.addElement(vector.elementAt(result[k + 1]));
                                                        if (!isLeftoverTwos(vector, chosen)) {
                                                            return result;
                                                        }
                                                    }
                                                }
                                            }
                                            if (k == length - 1 && !isLeftoverTwos(vector, chosen)) {
                                                return result;
                                            }
                                            break;
                                        }
                                    }
                                    if (!found) {
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                    }
                    // In the remaining case, where the top card has value/4 == 12 and the next
                    // does not have value/4 == 11, the anchor must beat the second card from the
                    // top in value and value/4 and must not itself have value/4 == 12.
                    for (byte i = 0; i < size; ++i) {
                        if (((Card)vector.elementAt(i)).value > value[value.length - 2] && ((Card)vector.elementAt(i)).value / 4 > value[value.length - 2] / 4 && ((Card)vector.elementAt(i)).value / 4 != 12) {
                            final byte[] result;
                            (result = new byte[length])[0] = i;
                            final Vector chosen = new Vector();
                            chosen.addElement(vector.elementAt(result[0]));
                            for (byte k = 1; k < length; ++k) {
                                boolean found = false;
                                for (byte j = 0; j < size; ++j) {
                                    if (((Card)vector.elementAt(j)).suit + k == ((Card)vector.elementAt(i)).suit) {
                                        found = true;
                                        result[k] = j;
                                        chosen.addElement(vector.elementAt(result[k]));
                                        if (k == length - 1 && !isLeftoverTwos(vector, chosen)) {
                                            return result;
                                        }
                                        break;
                                    }
                                }
                                if (!found) {
                                    break;
                                }
                            }
                        }
                    }
                    break;
                }
                break;
            }
        }
        return null;
    }
    
    /**
     * Counts cards with value/4 == 12 (values 48 to 51); for example 48, 51 and 3 give 2. An empty
     * Vector gives 0.
     */
    public static byte countTwos(final Vector vector) {
        byte count = 0;
        for (int i = 0; i < vector.size(); ++i) {
            if (((Card)vector.elementAt(i)).value / 4 == 12) {
                ++count;
            }
        }
        return count;
    }
}
