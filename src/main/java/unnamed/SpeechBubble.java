package unnamed;

import java.util.Vector;

public final class SpeechBubble extends TextLabel {

    // Word-wrapped text lines, set by setText3 and consumed by the
    // layout and paint routines.
    private String[] lines;

    // Ticks remaining until the active bubbles are auto-cleared (0 = never).
    private int  lifetime;
    // Ticks remaining until the hidden bubbles are purged (0 = never).
    private int  hideTimer;

    // When true the first line is painted in a bold font.
    public boolean bold = false;

    // Preset position of the bubble; negative for a free position set by configure.
    private int    anchor2;
    // Column of the tail icon in the icon sheet, used for free positions.
    private int    iconIndex;
    // Anchor of the tail icon, used for free positions.
    private int    iconSide;

    // Bubbles currently shown; created in cinitclone() and released in clears().
    public static Vector active;
    // Persistent bubbles; created in cinitclone() and released in clears().
    public static Vector hidden;

    // Shake flag - adds random offset to TextLabel position when true.
    public boolean jitter = false;

    // The maximum pixel width allowed before the text is word-wrapped.
    public int maxWidth = Display2.screenWidth - 20;

    // Id used by findById to look up a bubble.
    public int ownerId;

    // Persistent mode - the bubble skips the tick countdowns in animate().
    private boolean persistent = false;

    static {
        Static.regClass(33);
        cinitclone();
    }

    public SpeechBubble() {
        super("");
        inset = 1;
        padding = 0;
        Resources.ensureLoaded();
    }

    // Moves the bubble to one of the preset positions.
    private void pauseScroll(int position) {
        if (lines == null) return;

        anchor2 = position;

        switch (position) {
            case 1: // right edge, vertically centred
                posX      = Display2.screenWidth - width - Renderer.margin;
                if (posX < 10) posX = Display2.centerX - (width >> 1);
                posY      = Display2.centerY - height;
                break;
            case 3: // left edge, vertically centred
                posY      = Display2.centerY - height;
                posX      = Renderer.margin;
                if (posX + width > Display2.screenWidth) posX = Display2.centerX - (width >> 1);
                break;
            case 5: // right edge, above the bottom bar
                posX      = Display2.screenWidth - width - Renderer.margin;
                posY      = Display2.screenHeight - Renderer.titleHeight - 40 - height - Resources.iconSheet.getHeight();
                break;
            case 9:  // right side, above the bottom bar
                posX      = Display2.screenWidth - width - 20;
                posY      = Display2.screenHeight - Renderer.titleHeight - 40 - height - Resources.iconSheet.getHeight();
                break;
            case 6:  // right edge, at the top
                posX      = Display2.screenWidth - width - Renderer.margin;
                posY      = 20;
                break;
            case 0: // bottom, centred
                posY      = Display2.screenHeight - Renderer.titleHeight - 40 - height - (Resources.iconSheet.getHeight() << 1);
                posX      = Display2.centerX - (width >> 1);
                break;
            case 2: // top, centred
                posY      = 20;
                posX      = Display2.centerX - (width >> 1);
                break;
            case 8: // left side, above the bottom bar
                posX      = 20;
                if (posX + width > Display2.screenWidth) posX = Display2.centerX - (width >> 1);
                posY      = Display2.screenHeight - Renderer.titleHeight - 40 - height - Resources.iconSheet.getHeight();
                break;
            case 10:
                posY      = 20;
                posX      = Display2.screenWidth - width - Renderer.margin;
                break;
            case 11:
                posX      = 20;
                posY      = 20;
                break;
            case 12:
                posX      = 20;
                if (posX + width > Display2.screenWidth) posX = Display2.centerX - (width >> 1);
                posY      = Display2.screenHeight - Renderer.titleHeight - 80 - height - Resources.iconSheet.getHeight();
                break;
            case 13:
                posX      = Display2.screenWidth - width - 20;
                posY      = Display2.screenHeight - Renderer.titleHeight - 80 - height - Resources.iconSheet.getHeight();
                break;
            case 14:
                posX      = 20;
                posY      =  Display2.screenHeight - Renderer.titleHeight - 80 - height - Resources.iconSheet.getHeight() >> 1;
                break;
            case 15:
                posX      = Display2.screenWidth - width - 20;
                posY      = Display2.screenHeight - Renderer.titleHeight - 80 - height - Resources.iconSheet.getHeight() >> 1;
                break;
            default: // near the top, centred
                posY      = Display2.safeTop;
                if (posY < 10) posY = 10;
                posX = Display2.centerX - (width >> 1);
                break;
        }

        targetX = posX;
        targetY = posY;
    }

    // Places the bubble at a preset position and shows it for the given
    // number of ticks.
    public final void showAt(int lifetime, int position) {
        pauseScroll(position);
        if (lines != null) addOrMerge(lifetime);
    }

    public final void configure(int ownerId, int posX, int posY,
                                int iconIndex, int iconSide, int anchor2) {
        if (lines == null) return;
        Resources.ensureLoaded();
        this.posX      = posX;
        this.posY      = posY;
        this.iconIndex = iconIndex;
        this.iconSide  = iconSide;
        this.anchor2   = anchor2;
        addOrMerge(30);
    }

    private void addOrMerge(int lifetime) {
        this.lifetime = lifetime;

        // If another bubble is already anchored at the same point, concatenate
        // the two texts rather than stacking them, and return early.
        for (int i = 0; i < active.size(); i++) {
            SpeechBubble other = (SpeechBubble) active.elementAt(i);
            if (other != this && other.anchor2 == anchor2) {
                other.setText3(other.text + "\n" + text);
                other.lifetime = lifetime;
                return;
            }
        }

        // No existing bubble at this point: add ourselves as a fresh entry.
        if (!active.contains(this)) active.addElement(this);
    }

    public final void setText3(String text) {
        if (text == null || text.trim().equals("")) return;

        this.text = text;
        lines = font.wrap(this.text, maxWidth);

        if (lines.length > 3) {
            String[] ss = new String[3];
            int i = lines.length - 1;
            int i1 = 2;
            while (i1 >= 0) {
                ss[i1] = lines[i--];
                if (i1 == 0) ss[0] = "..." + ss[0];
                i1--;
            }
            lines = ss;
        }
        width   = 0;
        this.height  = 0;
        for (int i1 = 0; i1 < lines.length; i1++) {
            lines[i1] = lines[i1].trim();

            int i2 = Resources.textFont.stringWidth(lines[i1]) + 20;
            if (width < i2) width = i2;
            if (width >= Display2.screenWidth - (width >> 1)) posX = 0;
        }

        this.height = lines.length * 18;
        this.height += 9;
    }

    public final void animate() {
        // Persistent bubbles skip both the active countdown and the hidden purge.
        if (persistent) return;

        if (lifetime > 0) {
            if (--lifetime == 0) active.removeAllElements();
        }

        if (hideTimer > 0) {
            if (--hideTimer == 0) hidden.removeAllElements();
        }

        // Apply a random pixel offset around the stationary target position
        // each frame, producing a jitter/shake effect.
        if (jitter) {
            posX = targetX + Utils.randomBelow(4);
            posY = targetY + Utils.randomBelow(4);
        }
    }

    public final void paintContent() {
        Display2.graphics.setColor(3342336);

        int i = 0;

        if (anchor2 == 2 || anchor2 == 6 || anchor2 == 10 || anchor2 == 11 || anchor2 < 0 && iconSide == 17) {
            i = 8;
        }

        Display2.graphics.fillRoundRect(0, i, width - 1, this.height - 1 - 9, Renderer.cornerRadius, Renderer.cornerRadius);

        for (int i1 = 0; i1 < lines.length; i1++) {
            if (bold && i1 == 0) {
                Resources.boldFont.drawString(
                        Display2.graphics, lines[i1],
                        anchor2 == 0 || anchor2 == 2 ? (width >> 1) - padding - inset : 5,
                        i1 * 18 + (anchor2 == 2 || anchor2 == 6 || anchor2 == 10 || anchor2 == 11 || anchor2 < 0 && iconSide == 17 ? 9 : 0),
                        anchor2 == 0 || anchor2 == 2 ? 17 : 20
                );
            }

            else {
                Resources.textFont.drawString(Display2.graphics, lines[i1],
                        anchor2 == 0 || anchor2 == 2 ? (width >> 1) - padding - inset : 5,
                        i1 * 18 + (anchor2 == 2 || anchor2 == 6 || anchor2 == 10 || anchor2 == 11 || anchor2 < 0 && iconSide == 17 ? 9 : 0),
                        anchor2 == 0 || anchor2 == 2 ? 17 : 20, 0xffffff);
            }
        }
    }
    
    public static void popup(String text)
    {
    	SpeechBubble bubble = new SpeechBubble();
    	bubble.setText3(text);
    	bubble.showAt(40, 4);
    }

    public final void showPersistent(int ownerId, int position, boolean flag) {
        persistent = flag;

        if (flag) {
            pauseScroll(position);
            hideTimer = 30;
            if (!hidden.contains(this)) hidden.addElement(this);
        }
    }

    public final void paintOverlay() {
        Display2.graphics.setColor(Renderer.colorBorderNormal);

        int i = 0;
        if (anchor2 == 2 || anchor2 == 6 || anchor2 == 10 || anchor2 == 11 || anchor2 < 0 && iconSide == 17) {
            i = 8;
        }

        Display2.graphics.drawRoundRect(0, i, width - 1, this.height - 1 - 9, Renderer.cornerRadius, Renderer.cornerRadius);

        if (anchor2 == 0 || anchor2 == 3 || anchor2 == 8 || anchor2 == 12) {
            Display2.graphics.drawRegion(Resources.iconSheet, 0, 0, 9, 9, 0, (width >> 1), height - 9 - 1, 17);
        }

        else if (anchor2 == 1 || anchor2 == 5 || anchor2 == 9 || anchor2 == 13) {
            Display2.graphics.drawRegion(Resources.iconSheet, 9, 0, 9, 9, 0, (width >> 1), height - 9 - 1, 17);
        }

        else if (anchor2 == 2 || anchor2 == 6 || anchor2 == 10 || anchor2 == 11) {
            Display2.graphics.drawRegion(Resources.iconSheet, 18, 0, 9, 9, 0, (width >> 1), 0, 17);
        }

        else if (anchor2 < 0) {
            
            if (iconSide == 20) Display2.graphics.drawRegion(Resources.iconSheet, iconIndex * 9, 0, 9, 9, 0, 0, 0, iconSide);
            
            else if (iconSide == 17) Display2.graphics.drawRegion(Resources.iconSheet, iconIndex * 9,0, 9, 9,0, width >> 1, 0, iconSide);
            
            else if (iconSide == 24) Display2.graphics.drawRegion(Resources.iconSheet, iconIndex *9, 0, 9, 9, 0, width - 9, 0, iconSide);
            
            else if (iconSide == 40) Display2.graphics.drawRegion(Resources.iconSheet, iconIndex * 9,0, 9,9, 0,width - inset - padding, height - 1, iconSide);
            
            else if (iconSide == 36) Display2.graphics.drawRegion(Resources.iconSheet, iconIndex * 9, 0, 9, 9, 0, width + inset + padding, height - 1, iconSide);
            
            else if (iconSide == 33) Display2.graphics.drawRegion(Resources.iconSheet, iconIndex * 9, 0, 9, 9, 0, width >> 1, height - 1, iconSide);
        }
    }

    /**
     * Searches the active list for an entry whose ownerId equals the given id.
     * Returns null if no such entry exists.
     */
    public static SpeechBubble findById(int id) {
        int i = active.size();
        while (--i >= 0) {
            if (((SpeechBubble) active.elementAt(i)).ownerId == id) {
                return (SpeechBubble) active.elementAt(i);
            }
        }
        return null;
    }

    public static void cinitclone() {
        active = new Vector();
        hidden = new Vector();
    }

    public static void clears() {
        active = null;
        hidden = null;
    }
}
