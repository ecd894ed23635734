/*
 * Shows short wrapped text as an on-screen bubble with a small arrow icon. setText2 wraps and
 * sizes the text and must come first, because show and place do nothing while no lines exist. show
 * picks a screen spot from a position code in resetScroll, while place takes explicit coordinates;
 * both end in stack, which merges the text into a bubble already registered at the same position
 * or registers this one in the static allBubbles list. update counts display ticks down and clears
 * the shared lists, and the two paint methods draw the body, text, outline and arrow.
 */
package app.game;

import java.util.Vector;

public final class TipBubble extends Label {
    /**
     * Wrapped text, at most three lines after setText2; it is null until setText2 accepts
     * non-blank text, and several methods return early while it is null.
     */
    private String[] lines;
    /**
     * Ticks left before the whole shared bubble list is cleared; update counts it down.
     */
    private int showTicks;
    /**
     * Ticks left before pendingBubbles is cleared; pause sets it to 30.
     */
    private int hideTicks;
    public boolean highlighted;
    /**
     * Placement code: resetScroll maps the codes it handles to preset spots, and a negative value
     * set through place makes the paint methods draw the arrow from arrowX and arrowSide.
     */
    private int position;
    /**
     * Index of the 9-pixel icon cell used for the arrow when position is negative; the source x is
     * arrowX * 9.
     */
    private int arrowX;
    /**
     * Passed straight through as the last drawRegion argument for the arrow and chooses where it
     * is drawn; the value 17 also moves the body down 8 pixels.
     */
    private int arrowSide;
    /**
     * Registered bubbles shared by every instance; stack merges text into these, and update clears
     * all of them at once.
     */
    public static Vector allBubbles;
    /**
     * Bubbles queued by pause, cleared when a hideTicks countdown ends.
     */
    public static Vector pendingBubbles;
    /**
     * When true, update jitters the drawn position around targetX and targetY.
     */
    public boolean animated;
    /**
     * Wrap width passed to TextWrapper, 20 pixels narrower than the screen.
     */
    public int maxWidth;
    public int anchorId;
    /**
     * While true, update does nothing at all, so both tick countdowns and the jitter stop.
     */
    private boolean paused;

    public TipBubble() {
        super("");
        this.highlighted = false;
        this.animated = false;
        this.maxWidth = Display2.screenWidth - 20;
        this.paused = false;
        this.padding = 1;
        this.border = 0;
        Resources.init();
    }

    private void resetScroll(final int newPosition) {
        // Without text the bubble has no size to place by, so neither position nor the coordinates
        // change.
        if (this.lines == null) {
            return;
        }
        this.position = newPosition;
        switch (newPosition) {
            case 0: {
                // Bottom-centred, above the header, a 40-pixel gap and twice the icon height; the
                // right shift halves the width for centring.
                this.posY = Display2.screenHeight - PaintUtil.headerHeight - 40 - this.height - (Resources.icons.getHeight() << 1);
                this.posX = Display2.centerX - (this.width >> 1);
                break;
            }
            case 1: {
                this.posX = Display2.screenWidth - this.width - PaintUtil.margin;
                // A right-aligned bubble that would start left of x 10 falls back to centred.
                if (this.posX < 10) {
                    this.posX = Display2.centerX - (this.width >> 1);
                }
                this.posY = Display2.bottomY - this.height;
                break;
            }
            case 2: {
                this.posY = 20;
                this.posX = Display2.centerX - (this.width >> 1);
                break;
            }
            case 3: {
                this.posY = Display2.bottomY - this.height;
                this.posX = PaintUtil.margin;
                // A left-aligned bubble that would run past the right edge falls back to centred.
                if (this.posX + this.width > Display2.screenWidth) {
                    this.posX = Display2.centerX - (this.width >> 1);
                    break;
                }
                break;
            }
            case 5: {
                this.posX = Display2.screenWidth - this.width - PaintUtil.margin;
                this.posY = Display2.screenHeight - PaintUtil.headerHeight - 40 - this.height - Resources.icons.getHeight();
                break;
            }
            case 6: {
                this.posX = Display2.screenWidth - this.width - PaintUtil.margin;
                this.posY = 20;
                break;
            }
            case 8: {
                this.posX = 20;
                if (this.posX + this.width > Display2.screenWidth) {
                    this.posX = Display2.centerX - (this.width >> 1);
                }
                this.posY = Display2.screenHeight - PaintUtil.headerHeight - 40 - this.height - Resources.icons.getHeight();
                break;
            }
            case 9: {
                this.posX = Display2.screenWidth - this.width - 20;
                this.posY = Display2.screenHeight - PaintUtil.headerHeight - 40 - this.height - Resources.icons.getHeight();
                break;
            }
            case 10: {
                this.posY = 20;
                this.posX = Display2.screenWidth - this.width - PaintUtil.margin;
                break;
            }
            case 11: {
                this.posX = 20;
                this.posY = 20;
                break;
            }
            case 12: {
                this.posX = 20;
                if (this.posX + this.width > Display2.screenWidth) {
                    this.posX = Display2.centerX - (this.width >> 1);
                }
                this.posY = Display2.screenHeight - PaintUtil.headerHeight - 80 - this.height - Resources.icons.getHeight();
                break;
            }
            case 13: {
                this.posX = Display2.screenWidth - this.width - 20;
                this.posY = Display2.screenHeight - PaintUtil.headerHeight - 80 - this.height - Resources.icons.getHeight();
                break;
            }
            case 14: {
                this.posX = 20;
                // Shift binds looser than minus, so the whole difference is halved: with screen
                // height 320, header 20, bubble height 45 and icon height 9, (320-20-80-45-9)>>1
                // gives 83.
                this.posY = Display2.screenHeight - PaintUtil.headerHeight - 80 - this.height - Resources.icons.getHeight() >> 1;
                break;
            }
            case 15: {
                this.posX = Display2.screenWidth - this.width - 20;
                this.posY = Display2.screenHeight - PaintUtil.headerHeight - 80 - this.height - Resources.icons.getHeight() >> 1;
                break;
            }
            // Codes with no case, such as 4 used by showMessage, sit at Display2.defaultY clamped
            // to at least 10 and centred horizontally.
            default: {
                this.posY = Display2.defaultY;
                if (this.posY < 10) {
                    this.posY = 10;
                }
                this.posX = Display2.centerX - (this.width >> 1);
                break;
            }
        }
        // The targets record the resting spot, so the jitter in update stays around it.
        this.targetX = this.posX;
        this.targetY = this.posY;
    }

    public final void show(final int ticks, final int newPosition) {
        this.resetScroll(newPosition);
        // stack runs only with text, matching resetScroll, which has already ignored an empty
        // bubble.
        if (this.lines != null) {
            this.stack(ticks);
        }
    }

    /**
     * Takes explicit coordinates and arrow data instead of a preset spot, then registers for 30
     * ticks; unlike resetScroll, it leaves targetX and targetY untouched.
     */
    public final void place(final int id, final int posX, final int posY, final int arrowX, final int arrowSide, final int position) {
        if (this.lines == null) {
            return;
        }
        Resources.init();
        this.posX = posX;
        this.posY = posY;
        this.arrowX = arrowX;
        this.arrowSide = arrowSide;
        this.position = position;
        this.stack(30);
    }

    // Merges this text into an already shown bubble at the same position, otherwise registers this bubble
    private void stack(final int showTicks) {
        // Only the first other bubble at the same position takes the text, gaining a newline, this
        // text and a fresh countdown; this bubble is then not registered.
        this.showTicks = showTicks;
        for (int i = 0; i < TipBubble.allBubbles.size(); ++i) {
            final TipBubble other = (TipBubble)TipBubble.allBubbles.elementAt(i);
            if (other != this && other.position == this.position) {
                // The merged text is rewrapped by setText2, so a long stack shows only its last
                // three lines.
                other.setText2(other.text + "\n" + this.text);
                other.showTicks = showTicks;
                return;
            }
        }
        // The contains check keeps a bubble from being listed twice when it is shown again.
        if (!TipBubble.allBubbles.contains(this)) {
            TipBubble.allBubbles.addElement(this);
        }
    }

    public final void setText2(final String s) {
        // Null or blank text is ignored and leaves the previous text and size in place.
        if (s == null || s.trim().equals("")) {
            return;
        }
        this.text = s;
        this.lines = TextWrapper.wrap(this.text, this.maxWidth);
        // Keep only the last three lines, marking the cut with "..."
        if (this.lines.length > 3) {
            final String[] lines = new String[3];
            // Copies backwards from the last line: with five lines L0 to L4, the result is
            // "..."+L2, L3, L4.
            for (int i = this.lines.length - 1, j = 2; j >= 0; --j) {
                lines[j] = this.lines[i--];
                if (j == 0) {
                    lines[j] = "..." + lines[j];
                }
            }
            this.lines = lines;
        }
        this.width = 0;
        this.height = 0;
        for (int k = 0; k < this.lines.length; ++k) {
            this.lines[k] = this.lines[k].trim();
            final int stringWidth;
            // The width is the widest trimmed line plus 20 pixels.
            if (this.width < (stringWidth = Resources.font.stringWidth(this.lines[k]) + 20)) {
                this.width = stringWidth;
            }
            // Once the width reaches about two thirds of the screen, x resets to 0; on a 240-pixel
            // screen a 160-pixel bubble qualifies, since 160 >= 240 - 80.
            if (this.width >= Display2.screenWidth - (this.width >> 1)) {
                this.posX = 0;
            }
        }
        // 18 pixels per line plus 9 that the painted body leaves for the 9-pixel arrow icon, so
        // three lines give 63.
        this.height = this.lines.length * 18;
        this.height += 9;
    }

    public final void update() {
        if (this.paused) {
            return;
        }
        if (this.showTicks > 0) {
            --this.showTicks;
            if (this.showTicks == 0) {
                // When any one bubble's countdown ends, the whole shared list is cleared, not just
                // this bubble.
                TipBubble.allBubbles.removeAllElements();
            }
        }
        if (this.hideTicks > 0) {
            --this.hideTicks;
            if (this.hideTicks == 0) {
                // Likewise, one ended countdown empties every pending bubble.
                TipBubble.pendingBubbles.removeAllElements();
            }
        }
        if (this.animated) {
            // Offset from the resting spot by StringUtil.randomInt(4) on each tick.
            this.posX = this.targetX + StringUtil.randomInt(4);
            this.posY = this.targetY + StringUtil.randomInt(4);
        }
    }

    public final void paintContent() {
        Display2.graphics.setColor(3342336);
        // Positions 2, 6, 10 and 11, and a negative position with arrowSide 17, put the arrow on
        // top, so the body starts 8 pixels down; the body height always leaves 9 pixels for the
        // arrow.
        Display2.graphics.fillRoundRect(0, (this.position == 2 || this.position == 6 || this.position == 10 || this.position == 11 || (this.position < 0 && this.arrowSide == 17)) ? 8 : 0, this.width - 1, this.height - 1 - 9, PaintUtil.cornerRadius, PaintUtil.cornerRadius);
        for (int i = 0; i < this.lines.length; ++i) {
            // With highlighted set, only the first line is drawn with altFont; the rest use font
            // with the given colour.
            if (this.highlighted && i == 0) {
                // Positions 0 and 2 place text at half the width minus border and padding, and
                // others start at x 5; lines are 18 pixels apart and move down 9 when the arrow is
                // on top.
                Resources.altFont.drawString(Display2.graphics, this.lines[i], (this.position == 0 || this.position == 2) ? ((this.width >> 1) - this.border - this.padding) : 5, i * 18 + ((this.position == 2 || this.position == 6 || this.position == 10 || this.position == 11 || (this.position < 0 && this.arrowSide == 17)) ? 9 : 0), (this.position == 0 || this.position == 2) ? 17 : 20);
            }
            else {
                Resources.font.drawString(Display2.graphics, this.lines[i], (this.position == 0 || this.position == 2) ? ((this.width >> 1) - this.border - this.padding) : 5, i * 18 + ((this.position == 2 || this.position == 6 || this.position == 10 || this.position == 11 || (this.position < 0 && this.arrowSide == 17)) ? 9 : 0), (this.position == 0 || this.position == 2) ? 17 : 20, 16777215);
            }
        }
    }

    public static void showMessage(final String text) {
        final TipBubble tipBubble;
        (tipBubble = new TipBubble()).setText2(text);
        // Builds a one-off bubble at position 4, the default spot, for 40 ticks; blank text leaves
        // it without lines, so nothing is shown.
        tipBubble.show(40, 4);
    }

    @Override
    public final void pause(final int ticks, final int newPosition, final boolean paused) {
        // Only paused true repositions and queues the bubble; false just lets update resume.
        this.paused = paused;
        if (paused) {
            this.resetScroll(newPosition);
            // hideTicks counts down only after a later call clears paused, because update returns
            // early while paused.
            this.hideTicks = 30;
            if (!TipBubble.pendingBubbles.contains(this)) {
                TipBubble.pendingBubbles.addElement(this);
            }
        }
    }

    @Override
    public final void paintScrollbars() {
        Display2.graphics.setColor(PaintUtil.borderColor);
        Display2.graphics.drawRoundRect(0, (this.position == 2 || this.position == 6 || this.position == 10 || this.position == 11 || (this.position < 0 && this.arrowSide == 17)) ? 8 : 0, this.width - 1, this.height - 1 - 9, PaintUtil.cornerRadius, PaintUtil.cornerRadius);
        // Arrow cells are 9 by 9 in Resources.icons: positions 0, 3, 8 and 12 use cell x 0, and 1,
        // 5, 9 and 13 use cell x 9, both at the bottom edge; 2, 6, 10 and 11 use x 18 at the top.
        if (this.position == 0 || this.position == 3 || this.position == 8 || this.position == 12) {
            Display2.graphics.drawRegion(Resources.icons, 0, 0, 9, 9, 0, this.width >> 1, this.height - 9 - 1, 17);
        }
        else if (this.position == 1 || this.position == 5 || this.position == 9 || this.position == 13) {
            Display2.graphics.drawRegion(Resources.icons, 9, 0, 9, 9, 0, this.width >> 1, this.height - 9 - 1, 17);
        }
        else if (this.position == 2 || this.position == 6 || this.position == 10 || this.position == 11) {
            Display2.graphics.drawRegion(Resources.icons, 18, 0, 9, 9, 0, this.width >> 1, 0, 17);
        }
        else if (this.position < 0) {
            // Negative positions take cell arrowX and place it by arrowSide; an arrowSide with no
            // branch draws no arrow.
            if (this.arrowSide == 17) {
                Display2.graphics.drawRegion(Resources.icons, this.arrowX * 9, 0, 9, 9, 0, this.width >> 1, 0, this.arrowSide);
            }
            else if (this.arrowSide == 33) {
                Display2.graphics.drawRegion(Resources.icons, this.arrowX * 9, 0, 9, 9, 0, this.width >> 1, this.height - 1, this.arrowSide);
            }
            else if (this.arrowSide == 20) {
                Display2.graphics.drawRegion(Resources.icons, this.arrowX * 9, 0, 9, 9, 0, 0, 0, this.arrowSide);
            }
            else if (this.arrowSide == 24) {
                Display2.graphics.drawRegion(Resources.icons, this.arrowX * 9, 0, 9, 9, 0, this.width - 9, 0, this.arrowSide);
            }
            else if (this.arrowSide == 40) {
                Display2.graphics.drawRegion(Resources.icons, this.arrowX * 9, 0, 9, 9, 0, this.width - this.padding - this.border, this.height - 1, this.arrowSide);
            }
            else if (this.arrowSide == 36) {
                Display2.graphics.drawRegion(Resources.icons, this.arrowX * 9, 0, 9, 9, 0, this.width + this.padding + this.border, this.height - 1, this.arrowSide);
            }
        }
    }

    public static TipBubble findByAnchor(final int anchor) {
        // Scans from the end, so the most recently registered match wins; returns null when none
        // matches.
        for (int size = TipBubble.allBubbles.size(); --size >= 0; ) {
            if (((TipBubble)TipBubble.allBubbles.elementAt(size)).anchorId == anchor) {
                return (TipBubble)TipBubble.allBubbles.elementAt(size);
            }
        }
        return null;
    }

    public static void cinitclone() {
        // Fresh empty lists; the static initializer runs this after Static.regClass, so the lists
        // exist before any instance is shown.
        TipBubble.allBubbles = new Vector<TipBubble>();
        TipBubble.pendingBubbles = new Vector<TipBubble>();
    }

    public static void clears() {
        // Until cinitclone runs again, the methods that touch these lists fail on null.
        TipBubble.allBubbles = null;
        TipBubble.pendingBubbles = null;
    }

    static {
        Static.regClass(33);
        cinitclone();
    }
}
