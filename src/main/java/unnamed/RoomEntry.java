package unnamed;

import javax.microedition.lcdui.Image;

/**
 * One row of the room list (packet 6), shown in a MessageItem by its division name. id is sent
 * when the room is chosen.
 */
public final class RoomEntry implements Theme
{
    public byte id;
    public String divisionName;
    public byte betRate;
    public byte roomName;
    public byte playersCount;

    public final Image getNormalImage()
    {
        return null;
    }

    public final Image getPressedImage()
    {
        return null;
    }

    public final String getLabel()
    {
        return divisionName;
    }

    public final String getHint()
    {
        return null;
    }

    public final String getSubtitle()
    {
        return null;
    }

    public final String getDescription()
    {
        return null;
    }
}
