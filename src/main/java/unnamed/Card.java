package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A playing card from its one-byte id. The id splits into value / 4 for the rank and value % 4 for
 * the suit (0 spades, 1 clubs, 2 diamonds, 3 hearts); -1 is a card lying face down. Tien len,
 * Catte and Xam count ranks from three (rank 0 is a three, 11 the ace, 12 the two); the other
 * games count from two (rank 0 is a two, 12 the ace). The card is painted centred on x, y.
 */
public class Card {

    /** Size of a card painted by paintSmall. */
    private static final int SMALL_WIDTH = 26;
    private static final int SMALL_HEIGHT = 32;

    /** Size of a card painted by paint when the card images are not loaded. */
    private static final int LARGE_WIDTH = 55;
    private static final int LARGE_HEIGHT = 73;

    /** Distance a selected card stands above the hand line. */
    private static final int RAISE = 10;

    /** Small faces scaled from Resources.cardImages, rebuilt when those are reloaded. */
    private static Image[] smallFaces;
    private static Image[] smallSource;
    private static Image smallBack;
    private static Image smallBackSource;
    private static int[] shade;

    public byte value;
    /** value / 4, or -1 for a face-down card. */
    public byte rank;
    /** Suit first, then rank: the key of the suit sort. */
    public int order;
    public int x;
    public int y;
    public boolean selected;

    /** True when ranks count from two (poker order), false when they count from three. */
    private boolean fromTwo;
    private int paintedWidth = LARGE_WIDTH;
    private int paintedHeight = LARGE_HEIGHT;

    /** A card of the games that count ranks from three (Tien len, Catte, Xam, Phom). */
    public Card(byte value) {
        this(value, false);
    }

    /** fromTwo: ranks run from two up to ace. */
    public Card(byte value, boolean fromTwo) {
        this.value = value;
        this.fromTwo = fromTwo;
        if (value < 0) {
            rank = -1;
            order = -1;
        } else {
            rank = (byte) (value / 4);
            order = (value % 4) * 13 + rank;
        }
    }

    /** A card of the given game type; Tien len (3, 12, 22), Catte (24) and Xam (31) count from three. */
    public Card(byte value, byte gameType) {
        this(value, gameType != 3 && gameType != 12 && gameType != 22 && gameType != 24 && gameType != 31);
    }

    /**
     * Flips the selection. A selected card stands RAISE pixels above its line, so toggling also
     * moves it up or back down.
     */
    public final void toggle() {
        selected = !selected;
        y += selected ? -RAISE : RAISE;
    }

    /** Index of this card's face in Resources.cardImages, which hold the faces in three-first order. */
    private int faceIndex() {
        if (!fromTwo) {
            return value;
        }
        return ((value / 4 + 12) % 13) * 4 + value % 4;
    }

    private Image largeImage() {
        if (value < 0 || Resources.cardImages == null) {
            return Resources.cardBackImage;
        }
        int face = faceIndex();
        return face < Resources.cardImages.length ? Resources.cardImages[face] : null;
    }

    private Image smallImage() {
        if (value < 0 || Resources.cardImages == null) {
            if (Resources.cardBackImage != smallBackSource) {
                smallBackSource = Resources.cardBackImage;
                smallBack = smallBackSource == null ? null
                        : Display2.scaleImage(smallBackSource, SMALL_WIDTH, SMALL_HEIGHT);
            }
            return smallBack;
        }
        if (Resources.cardImages != smallSource) {
            smallSource = Resources.cardImages;
            smallFaces = new Image[smallSource.length];
        }
        int face = faceIndex();
        if (face >= smallFaces.length) {
            return null;
        }
        if (smallFaces[face] == null && smallSource[face] != null) {
            smallFaces[face] = Display2.scaleImage(smallSource[face], SMALL_WIDTH, SMALL_HEIGHT);
        }
        return smallFaces[face];
    }

    /**
     * Paints the card at full size. Mode 0 is plain, 1 marks the card under the cursor with a
     * frame, 2 paints it dimmed.
     */
    public final void paint(int mode) {
        Image img = largeImage();
        paintImage(img, img == null ? LARGE_WIDTH : img.getWidth(), img == null ? LARGE_HEIGHT : img.getHeight(), -1, mode);
    }

    /** Paints the card at the small size (26 x 32); modes as in paint. */
    public final void paintSmall(int mode) {
        paintImage(smallImage(), SMALL_WIDTH, SMALL_HEIGHT, -1, mode);
    }

    /**
     * Paints only the left visibleWidth pixels of a full-size card, the part left showing when the
     * next card of the row overlaps it; modes as in paint.
     */
    public final void drawPartial(int visibleWidth, int mode) {
        Image img = largeImage();
        paintImage(img, img == null ? LARGE_WIDTH : img.getWidth(), img == null ? LARGE_HEIGHT : img.getHeight(), visibleWidth, mode);
    }

    private void paintImage(Image img, int w, int h, int visibleWidth, int mode) {
        Graphics g = Display2.graphics;
        paintedWidth = w;
        paintedHeight = h;
        int left = x - (w >> 1);
        int top = y - (h >> 1);
        int cx = g.getClipX();
        int cy = g.getClipY();
        int cw = g.getClipWidth();
        int ch = g.getClipHeight();
        int shown = visibleWidth >= 0 && visibleWidth < w ? visibleWidth : w;
        g.clipRect(left, top, shown, h);
        if (img != null) {
            g.drawImage(img, left, top, Graphics.TOP | Graphics.LEFT);
        } else {
            g.setColor(value < 0 ? 0x1F3F8F : 0xFFFFFF);
            g.fillRect(left, top, w, h);
            g.setColor(0);
            g.drawRect(left, top, w - 1, h - 1);
        }
        if (mode == 2) {
            paintShade(g, left, top, shown, h);
        }
        g.setClip(cx, cy, cw, ch);
        if (mode == 1) {
            g.setColor(0xFF0000);
            g.drawRect(left - 1, top - 1, shown + 1, h + 1);
            g.drawRect(left, top, shown - 1, h - 1);
        }
    }

    /** Half-transparent black over the painted area. */
    private static void paintShade(Graphics g, int left, int top, int w, int h) {
        if (shade == null || shade.length < w * h) {
            shade = new int[w * h];
            for (int i = 0; i < shade.length; i++) {
                shade[i] = 0x80000000;
            }
        }
        g.drawRGB(shade, 0, w, left, top, w, h, true);
    }

    /**
     * Frames the card where it was last painted in the given colour, one pixel wide or, when bold,
     * two.
     */
    public final void setTint(int color, boolean bold) {
        Graphics g = Display2.graphics;
        int left = x - (paintedWidth >> 1);
        int top = y - (paintedHeight >> 1);
        g.setColor(color);
        g.drawRect(left, top, paintedWidth - 1, paintedHeight - 1);
        if (bold) {
            g.drawRect(left + 1, top + 1, paintedWidth - 3, paintedHeight - 3);
        }
    }

    /** Whether the point lies on the card as it was last painted. */
    public final boolean contains(int px, int py) {
        return containsX(px) && py >= y - (paintedHeight >> 1) && py < y + (paintedHeight >> 1);
    }

    /** Whether the column px crosses the card as it was last painted. */
    public final boolean containsX(int px) {
        return px >= x - (paintedWidth >> 1) && px < x + (paintedWidth >> 1);
    }
}
