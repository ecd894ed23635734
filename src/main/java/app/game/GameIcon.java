/*
 * Holds an icon entry whose kind byte chooses where its image is loaded from and which status
 * badge it shows. The badge compares code or imageId with the current ticket.
 */
package app.game;

import javax.microedition.lcdui.Image;

public class GameIcon implements Drawable
{
    protected byte kind;
    public String label;
    public String description;
    public int imageId;
    public int code;
    private String key;
    public int rank;

    public final String getLabel()
    {
        return label;
    }

    public final String getDescription()
    {
        return description;
    }

    public final String getHint()
    {
        return key;
    }

    public final String getTooltip()
    {
        return null;
    }

    public final void setCode(int c)
    {
        code = c;
        // The hint is the code followed by "$", so setCode(15) makes getHint return "15$". Before
        // setCode is called, the hint is null.
        key = "" + c + "$";
    }

    public GameIcon()
    {
    }

    public GameIcon(byte kindCode)
    {
        kind = kindCode;

        // Kinds 0 to 2 load assets at construction. Kind 3 instead loads an image by name through
        // Packet, so imageId 7 asks for "cb7".
        switch (kindCode)
        {
            case 1:
            case 0:
            case 2:
                Assets.load();
                break;
        }
    }

    public Image getIcon()
    {
        switch (kind)
        {
            case 0:
            case 2:
                return Assets.getImage(imageId);

            case 1:
                return Assets.getLargeImage(imageId);

            case 3:
                return Packet.loadImage("cb".concat(String.valueOf(imageId)));
        }

        return null;
    }

    public Image getIconSelected()
    {
        switch (kind)
        {
            case 0:
            case 1:

                // For kinds 0 and 1, badge 3 is shown while code is within the ticket's limit, and
                // badge 2 otherwise.
                if (code <= MainMenu.currentTicket.getLimit())
                {
                    return Assets.statusIcons[3];
                }
                else
                {
                    return Assets.statusIcons[2];
                }

            case 2:

                // Kind 2 gets badge 3 only when its imageId is the current ticket's id. Otherwise
                // it ends up returning null, like kind 3 and unknown kinds.
                if (MainMenu.currentTicket.ticketId == imageId)
                {
                    return Assets.statusIcons[3];
                }
                else
                {
                    break;
                }

            case 3:
                return null;
        }

        return null;
    }
}
