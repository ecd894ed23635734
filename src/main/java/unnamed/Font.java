package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A text style: a platform font with its own colour. Emoticon codes (labels) are drawn as cells of
 * the emoticon sheet and measured as one cell wide.
 */
public final class Font
{
    /** Emoticon codes; code i is cell i of sheet, a row of cellSize x cellSize cells. */
    public static String[] labels = {":)", ":(", ":D", ";)", ":P", ":O", ":x", "8)", ":'(", ":@"};
    public static int cellSize = 16;
    public static Image sheet;

    private final javax.microedition.lcdui.Font face;
    private final int color;

    public Font(int style, int size, int color)
    {
        this.face = javax.microedition.lcdui.Font.getFont(javax.microedition.lcdui.Font.FACE_PROPORTIONAL, style, size);
        this.color = color;
    }

    public final int getHeight()
    {
        return face.getHeight();
    }

    public final int stringWidth(String text)
    {
        if (text == null) return 0;
        int width = 0;
        int start = 0;
        int i = 0;
        while (i < text.length())
        {
            int emo = emoticonAt(text, i);
            if (emo >= 0)
            {
                width += face.substringWidth(text, start, i - start) + cellSize;
                i += labels[emo].length();
                start = i;
            }
            else i++;
        }
        return width + face.substringWidth(text, start, text.length() - start);
    }

    public final void drawString(Graphics g, String text, int x, int y, int anchor)
    {
        drawString(g, text, x, y, anchor, this.color);
    }

    /**
     * Only the horizontal part of anchor moves the text; it is always drawn from its top, and
     * emoticons are centred on the line.
     */
    public final void drawString(Graphics g, String text, int x, int y, int anchor, int color)
    {
        if (text == null) return;
        if ((anchor & Graphics.HCENTER) != 0) x -= stringWidth(text) >> 1;
        else if ((anchor & Graphics.RIGHT) != 0) x -= stringWidth(text);
        if ((anchor & Graphics.BOTTOM) != 0) y -= face.getHeight();
        else if ((anchor & Graphics.VCENTER) != 0) y -= face.getHeight() >> 1;
        g.setFont(face);
        g.setColor(color);
        int start = 0;
        int i = 0;
        while (i < text.length())
        {
            int emo = emoticonAt(text, i);
            if (emo >= 0)
            {
                if (i > start)
                {
                    g.drawSubstring(text, start, i - start, x, y, Graphics.TOP | Graphics.LEFT);
                    x += face.substringWidth(text, start, i - start);
                }
                if (sheet != null) g.drawRegion(sheet, emo * cellSize, 0, cellSize, cellSize, 0, x, y + (face.getHeight() >> 1), Graphics.LEFT | Graphics.VCENTER);
                x += cellSize;
                i += labels[emo].length();
                start = i;
            }
            else i++;
        }
        if (start < text.length()) g.drawSubstring(text, start, text.length() - start, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Breaks text into lines no wider than width, at spaces where it can and inside a word that
     * is wider than a line by itself; a newline always ends a line.
     */
    public final String[] wrap(String text, int width)
    {
        Vector lines = new Vector();
        if (text == null) text = "";
        int lineStart = 0;
        int lastSpace = -1;
        int i = 0;
        while (i < text.length())
        {
            char c = text.charAt(i);
            if (c == '\n')
            {
                lines.addElement(text.substring(lineStart, i));
                lineStart = i + 1;
                lastSpace = -1;
                i++;
                continue;
            }
            if (c == ' ') lastSpace = i;
            if (i > lineStart && stringWidth(text.substring(lineStart, i + 1)) > width)
            {
                if (lastSpace > lineStart)
                {
                    lines.addElement(text.substring(lineStart, lastSpace));
                    lineStart = lastSpace + 1;
                }
                else
                {
                    lines.addElement(text.substring(lineStart, i));
                    lineStart = i;
                }
                lastSpace = -1;
                continue;
            }
            i++;
        }
        lines.addElement(text.substring(lineStart));
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    private static int emoticonAt(String text, int at)
    {
        if (labels == null) return -1;
        for (int i = 0; i < labels.length; i++)
        {
            if (text.startsWith(labels[i], at)) return i;
        }
        return -1;
    }
}
