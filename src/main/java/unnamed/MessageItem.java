/*
 * A list row that draws a Theme's icon, label, wrapped description, a hint line, a subtitle and a
 * pressed-state image. The constructor wraps the description and grows the row height to fit it.
 * paintContent picks bold or plain fonts by the dirty flag. fireAction swaps the static hint for a
 * scrolling TextLabel child, which onHide removes again. The static hint is drawn only while the
 * row is neither dirty nor clicked; in those states the children are painted instead.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class MessageItem extends Panel
    implements ActionListener
{

    /**
     * x and y are not used, so the row always starts at 0,0. The height parameter is the base
     * height, before the description lines are added.
     */
    public MessageItem(Theme item, int x, int y, int width, int height)
    {
        super(0, 0, width, height);
        imageSpace = 43;
        titleFont = Resources.largeFont;
        boldFont = Resources.largeFont;
        textFont = Resources.smallFont;
        selectedTextFont = Resources.smallFont;
        captionFont = Resources.largeFont;
        mode = 0;
        selected = false;
        this.item = item;
        inset = 1;
        String tip;
        // A null or empty description leaves lines null and the height unchanged.
        if((tip = item.getDescription()) != null && !"".equals(tip))
        {
            // The wrap width leaves out the 43-pixel icon column and the padding.
            lines = textFont.wrap(tip, width - imageSpace - padding);
            if(lines != null)
            {
                // Each wrapped line adds its font height plus 2. For example 3 lines at a 12-pixel
                // font add 42.
                for(int i = 0; i < lines.length; i++)
                    height += textFont.getHeight() + 2;

            }
        }
        // The bounds are set again here so that the grown height takes effect.
        setBounds(0, 0, width, height);
    }

    public final void paintBackground()
    {
        Renderer.paintLine(this);
    }

    public final void actionPerformed(Object obj)
    {
    }

    /**
     * True while the row is pressed; Renderer.paintLine then draws the selected frame.
     */
    public final boolean isLoading()
    {
        return clicked;
    }

    /**
     * Without a hint the press does only what the superclass does. With a hint, a scrolling label
     * is built in the hint's band.
     */
    public final void fireAction()
    {
        super.fireAction();
        String desc;
        if((desc = item.getHint()) == null)
        {
            return;
        } else
        {
            TextLabel description = new TextLabel(item.getHint(), selectedTextFont);
            description.padding = 0;
            Image selectedIcon = item.getPressedImage();
            if(lines == null)
            {
                // x skips 40 pixels when a normal image exists. y sits 10 pixels plus padding
                // above one text line's height from the bottom. The width drops both icon gaps, 40
                // pixels and the pressed image's width.
                description.setBounds(Renderer.iconGap + (item.getNormalImage() == null ? 0 : 40), (height - selectedTextFont.getHeight()) - padding - 10, width - (Renderer.iconGap << 1) - 40 - (selectedIcon == null ? 0 : selectedIcon.getWidth()), selectedTextFont.getHeight());
            } else
            {
                description.setBounds(Renderer.iconGap + (item.getNormalImage() == null ? 0 : 40), (height - selectedTextFont.getHeight()) - padding - 10, width - (Renderer.iconGap << 1) - 40 - (selectedIcon == null ? 0 : selectedIcon.getWidth()), selectedTextFont.getHeight());
            }
            description.focusable = false;
            // clear removes any earlier label, so repeated presses never stack labels.
            clear();
            add(description, false);
            // The label starts scrolling with a delay of 1000 ms.
            description.startScroll(1000L);
            return;
        }
    }

    public final void paintContent()
    {
        Theme model = this.item;
        Image icon = model.getNormalImage();
        int offset = padding;
        // Anchor 3 centres the icon horizontally and vertically, in the icon column at half the
        // row height.
        if(icon != null)
            Display2.graphics.drawImage(icon, Renderer.iconGap + (imageSpace >> 1), height >> 1, 3);
        if(dirty)
        {
            // The clip is saved and restored, so narrowing it for the bold label does not cut off
            // later drawing.
            int oldClipX = Display2.graphics.getClipX();
            int oldClipY = Display2.graphics.getClipY();
            int oldClipWidth = Display2.graphics.getClipWidth();
            int oldClipHeight = Display2.graphics.getClipHeight();
            Display2.graphics.clipRect(Renderer.iconGap + (icon == null ? 0 : imageSpace), 0, width - imageSpace, height);
            boldFont.drawString(Display2.graphics, model.getLabel(), Renderer.iconGap + (icon == null ? 0 : imageSpace), offset, 20);
            Display2.graphics.setClip(oldClipX, oldClipY, oldClipWidth, oldClipHeight);
            offset += boldFont.getHeight();
        } else
        {
            titleFont.drawString(Display2.graphics, model.getLabel(), Renderer.iconGap + (icon == null ? 0 : imageSpace), offset, 20);
            offset += titleFont.getHeight();
        }
        // Lines advance by font height plus 2, the same step the constructor used to size the row.
        if(lines != null)
            if(dirty)
            {
                for(int i = 0; i < lines.length; i++)
                {
                    selectedTextFont.drawString(Display2.graphics, lines[i], Renderer.iconGap + (icon == null ? 0 : imageSpace), offset, 20);
                    offset += selectedTextFont.getHeight() + 2;
                }

            } else
            {
                for(int i = 0; i < lines.length; i++)
                {
                    textFont.drawString(Display2.graphics, lines[i], Renderer.iconGap + (icon == null ? 0 : imageSpace), offset, 20);
                    offset += textFont.getHeight() + 2;
                }

            }
        String desc;
        if((desc = model.getHint()) != null)
        {
            int oldClipX = Display2.graphics.getClipX();
            int oldClipY = Display2.graphics.getClipY();
            int oldClipWidth = Display2.graphics.getClipWidth();
            int oldClipHeight = Display2.graphics.getClipHeight();
            // The hint band uses the same y as the label that fireAction builds, so the scrolling
            // text replaces the static text in place.
            Display2.graphics.clipRect(Renderer.iconGap + (icon == null ? 0 : imageSpace), (height - selectedTextFont.getHeight()) - padding - 10, (width - 20 - Renderer.iconGap) - imageSpace, height);
            if(!dirty && !clicked)
                textFont.drawString(Display2.graphics, desc, Renderer.iconGap + (icon == null ? 0 : imageSpace), (height - selectedTextFont.getHeight()) - padding - 10, 20);
            Display2.graphics.setClip(oldClipX, oldClipY, oldClipWidth, oldClipHeight);
        }
        String hint;
        if((hint = model.getSubtitle()) != null)
            captionFont.drawString(Display2.graphics, hint, posX + width - Renderer.iconGap, 1, 24);
        Image icon2;
        if((icon2 = model.getPressedImage()) != null)
            Display2.graphics.drawImage(icon2, posX + width - Renderer.iconGap, height - Renderer.iconGap, 40);
        // Children, such as the scrolling hint label, are drawn only in the dirty or clicked
        // state.
        if(dirty || clicked)
            super.paintContent();
    }

    public final void onHide()
    {
        // Clearing on hide drops the scrolling label. The next fireAction rebuilds it.
        super.onHide();
        clear();
    }

    /**
     * Horizontal space reserved for the icon. The label and lines shift right by it only when a
     * normal image exists.
     */
    private int imageSpace;
    public Theme item;
    private Font titleFont;
    private Font boldFont;
    public Font textFont;
    public Font selectedTextFont;
    public Font captionFont;
    /**
     * Wrapped description lines, or null when there is no description.
     */
    private String lines[];
    private byte mode;
    private boolean selected;


}
