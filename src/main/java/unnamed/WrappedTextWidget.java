/*
 * Shows text wrapped to the width inside its padding, one line per font height plus padding2, and
 * scrolls it vertically with keys.
 */
package unnamed;

public class WrappedTextWidget extends UiWidget
{

    public WrappedTextWidget()
    {
        alignment = 20;
        padding2 = 3;
        lines = new String[0];
        padding = Renderer.iconGap;
        verticallyScrollable = true;
    }

    public final void setText(String text, Font font)
    {
        if(text == null)
            text = "";
        this.font = font;
        // Wrapping uses the current width, so width must be set before setText; width 100 with
        // padding 3 wraps at 94.
        lines = font.wrap(text, width - (padding << 1));
        contentHeight = lines.length * (font.getHeight() + padding2);
        contentWidth = width - (padding << 1);
        // This is negative when the text is shorter than the widget.
        scrollRange = contentHeight - height;
    }

    public final void paintContent()
    {
        if(lines != null)
        {
            int y = 0;
            for(int i = 0; i < lines.length; i++)
            {
                // Alignment 17 centres on the width, 24 anchors at the right padding, and anything
                // else starts at 0.
                int x = alignment == 17 ? width >> 1 : alignment == 24 ? width - padding : 0;
                // Lines wholly above the view are skipped, and the loop stops once it passes below
                // the view.
                if(y - scrollY + font.getHeight() >= 0)
                    font.drawString(Display2.graphics, lines[i], x - scrollX, y - scrollY, alignment, 16777215);
                y += font.getHeight() + padding2;
                if(y - scrollY > height)
                    break;
            }

        }
    }

    public final boolean onKeyPressed(int keyCode, int keyType)
    {
        // keyType -2 pages down by the view height less both paddings, -1 steps up one line, and
        // any other key returns false.
        if(keyType == -2 && contentHeight > (height - (padding << 1)) && targetScrollY < scrollRange)
        {
            clampScroll(posX + padding, targetScrollY + height - (padding << 1), width - (padding << 1), font.getHeight());
            return true;
        }
        if(keyType == -1 && contentHeight > (height - (padding << 1)) && targetScrollY > 0)
        {
            clampScroll(posX + padding, targetScrollY - font.getHeight(), width - (padding << 1), font.getHeight());
            return true;
        } else
        {
            return false;
        }
    }

    public int alignment;
    public int padding2;
    private String lines[];
    private Font font;
    private int scrollRange;
}
