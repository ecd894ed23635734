package app.game;

import javax.microedition.lcdui.Image;

/**
 * List row showing an item's icon, label, wrapped tooltip, description, hint and selected icon.
 */
public final class MessagePanel extends Container
    implements ActionListener
{

    public MessagePanel(ItemView item, int x, int y, int width, int height)
    {
        super(0, 0, width, height);
        // Width in pixels reserved left of the text when an icon is present.
        imageSpace = 43;
        titleFont = Resources.fontLarge;
        boldFont = Resources.fontLarge;
        textFont = Resources.fontSmall;
        smallFont = Resources.fontSmall;
        captionFont = Resources.fontLarge;
        mode = 0;
        selected = false;
        model = item;
        padding = 1;
        String tip;
        // A null or empty tooltip leaves lines null and the height unchanged.
        if((tip = model.getTooltip()) != null && !"".equals(tip))
        {
            // Each wrapped line adds font height + 2 to the height argument. For example, three
            // lines of a 12 px font add 42.
            lines = textFont.wrapText(tip, width - imageSpace - border);
            if(lines != null)
            {
                for(int i = 0; i < lines.length; i++)
                    height += textFont.getHeight() + 2;

            }
        }
        setBounds(0, 0, width, height);
    }

    public final void beforePaint()
    {
        PaintUtil.paintSeparator(this);
    }

    public final void actionPerformed(Object obj)
    {
    }

    public final void fireAction()
    {
        super.fireAction();
        String desc;
        // Without a description, no child label is added.
        if((desc = model.getDescription()) == null)
        {
            return;
        } else
        {
            // The label sits 10 px above the bottom border. Its width leaves out both margins, 40
            // px and the selected icon's width.
            Label description = new Label(model.getDescription(), smallFont);
            description.border = 0;
            Image selectedIcon = model.getIconSelected();
            if(lines == null)
            {
                description.setBounds(PaintUtil.margin + (model.getIcon() == null ? 0 : 40), (height - smallFont.getHeight()) - border - 10, width - (PaintUtil.margin << 1) - 40 - (selectedIcon == null ? 0 : selectedIcon.getWidth()), smallFont.getHeight());
            } else
            {
                description.setBounds(PaintUtil.margin + (model.getIcon() == null ? 0 : 40), (height - smallFont.getHeight()) - border - 10, width - (PaintUtil.margin << 1) - 40 - (selectedIcon == null ? 0 : selectedIcon.getWidth()), smallFont.getHeight());
            }
            description.focusable = false;
            refreshLayout();
            addChild(description, false);
            description.startScroll(1000L);
            return;
        }
    }

    public final void paint()
    {
        ItemView model = this.model;
        Image icon = model.getIcon();
        int offset = border;
        if(icon != null)
            Display2.graphics.drawImage(icon, PaintUtil.margin + (imageSpace >> 1), height >> 1, 3);
        if(focused)
        {
            // The clip is saved and restored so that the label clip does not affect later drawing.
            int oldClipX = Display2.graphics.getClipX();
            int oldClipY = Display2.graphics.getClipY();
            int oldClipWidth = Display2.graphics.getClipWidth();
            int oldClipHeight = Display2.graphics.getClipHeight();
            Display2.graphics.clipRect(PaintUtil.margin + (icon == null ? 0 : imageSpace), 0, width - imageSpace, height);
            boldFont.drawText(Display2.graphics, model.getLabel(), PaintUtil.margin + (icon == null ? 0 : imageSpace), offset, 20);
            Display2.graphics.setClip(oldClipX, oldClipY, oldClipWidth, oldClipHeight);
            offset += boldFont.getHeight();
        } else
        {
            titleFont.drawText(Display2.graphics, model.getLabel(), PaintUtil.margin + (icon == null ? 0 : imageSpace), offset, 20);
            offset += titleFont.getHeight();
        }
        if(lines != null)
            if(focused)
            {
                for(int i = 0; i < lines.length; i++)
                {
                    smallFont.drawText(Display2.graphics, lines[i], PaintUtil.margin + (icon == null ? 0 : imageSpace), offset, 20);
                    offset += smallFont.getHeight() + 2;
                }

            } else
            {
                for(int i = 0; i < lines.length; i++)
                {
                    textFont.drawText(Display2.graphics, lines[i], PaintUtil.margin + (icon == null ? 0 : imageSpace), offset, 20);
                    offset += textFont.getHeight() + 2;
                }

            }
        String desc;
        if((desc = model.getDescription()) != null)
        {
            int oldClipX = Display2.graphics.getClipX();
            int oldClipY = Display2.graphics.getClipY();
            int oldClipWidth = Display2.graphics.getClipWidth();
            int oldClipHeight = Display2.graphics.getClipHeight();
            Display2.graphics.clipRect(PaintUtil.margin + (icon == null ? 0 : imageSpace), (height - smallFont.getHeight()) - border - 10, (width - 20 - PaintUtil.margin) - imageSpace, height);
            // When focused or clicked, the description is left to the child label painted by
            // super.paint.
            if(!focused && !clicked)
                textFont.drawText(Display2.graphics, desc, PaintUtil.margin + (icon == null ? 0 : imageSpace), (height - smallFont.getHeight()) - border - 10, 20);
            Display2.graphics.setClip(oldClipX, oldClipY, oldClipWidth, oldClipHeight);
        }
        String hint;
        if((hint = model.getHint()) != null)
            captionFont.drawText(Display2.graphics, hint, posX + width - PaintUtil.margin, 1, 24);
        Image icon2;
        if((icon2 = model.getIconSelected()) != null)
            Display2.graphics.drawImage(icon2, posX + width - PaintUtil.margin, height - PaintUtil.margin, 40);
        if(focused || clicked)
            super.paint();
    }

    public final void onLoad()
    {
        super.onLoad();
        refreshLayout();
    }

    private int imageSpace;
    public ItemView model;
    private Font titleFont;
    private Font boldFont;
    public Font textFont;
    public Font smallFont;
    public Font captionFont;
    private String lines[];
    private byte mode;
    private boolean selected;


}
