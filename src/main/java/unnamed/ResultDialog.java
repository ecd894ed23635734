package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Result popup: rows of an optional image and a text, above the footer, closed with the back
 * command. Built from a result list (PlayerEntry, kept in entries so later score updates reach
 * it), from the players of a finished game (setup), or from images and names (setRewards).
 */
public final class ResultDialog extends Dialog {
    public static Vector entries = new Vector();
    private Image[] images = new Image[0];
    private String[] texts = new String[0];
    private final int rowHeight;

    public ResultDialog() {
        this((byte) 0);
    }

    public ResultDialog(byte mode) {
        this.mode = mode;
        this.rightCommand = MenuItem.backCommand;
        this.rowHeight = Math.max(Resources.font.getHeight(), 20) + Renderer.iconGap;
        this.width = Display2.screenWidth - (Renderer.iconGap << 1);
        setRows();
    }

    public ResultDialog(Vector results) {
        this((byte) 1);
        entries = results;
        String[] lines = new String[results.size()];
        for (int i = 0; i < lines.length; i++) {
            PlayerEntry entry = (PlayerEntry) results.elementAt(i);
            lines[i] = entry.name + ": " + (entry.moneyDelta > 0 ? "+" : "") + Utils.formatGrouped(entry.moneyDelta);
        }
        this.texts = lines;
        this.images = new Image[lines.length];
        setRows();
    }

    /**
     * One row per seated player: name and money. The clock, mode and state head the title.
     */
    public final void setup(int turnClock, byte gameMode, byte state, Player2[] players) {
        Vector lines = new Vector();
        for (int i = 0; i < players.length; i++) {
            if (players[i] != null) {
                lines.addElement(players[i].displayName + ": " + Utils.formatGrouped(players[i].getMoney()));
            }
        }
        this.texts = new String[lines.size()];
        lines.copyInto(this.texts);
        this.images = new Image[this.texts.length];
        this.message = StringTable.getVietnameseText(1);
        setRows();
    }

    public final void setRewards(Image[] images, String[] names) {
        this.images = images;
        this.texts = names;
        setRows();
    }

    private void setRows() {
        int full = texts.length * rowHeight + Resources.font.getHeight() + ((padding + inset + Renderer.iconGap) << 1);
        int room = Display2.screenHeight - Renderer.footerHeight - (Renderer.iconGap << 1);
        this.height = full > room ? room : full;
        this.verticallyScrollable = full > room;
        setBounds(Renderer.iconGap, Display2.screenHeight - Renderer.footerHeight - this.height - Renderer.iconGap,
                this.width, this.height);
        setContentSize(this.width - ((padding + inset) << 1), full);
    }

    public final void paintContent() {
        super.paintContent();
        Graphics g = Display2.graphics;
        int y = Renderer.iconGap - scrollY;
        if (message != null) {
            Resources.font.drawString(g, message, contentWidth >> 1, y, Graphics.TOP | Graphics.HCENTER, 0xFFFFFF);
            y += Resources.font.getHeight() + Renderer.iconGap;
        }
        for (int i = 0; i < texts.length; i++, y += rowHeight) {
            int x = Renderer.iconGap;
            if (i < images.length && images[i] != null) {
                g.drawImage(images[i], x, y + (rowHeight >> 1), Graphics.VCENTER | Graphics.LEFT);
                x += images[i].getWidth() + Renderer.iconGap;
            }
            if (texts[i] != null) {
                Resources.font.drawString(g, texts[i], x, y + (rowHeight - Resources.font.getHeight() >> 1),
                        Graphics.TOP | Graphics.LEFT, 0xFFFFFF);
            }
        }
    }
}
