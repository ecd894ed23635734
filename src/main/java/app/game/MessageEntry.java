/*
 * Adapts a presence entry to Drawable: the label is the name, the description is the status, the
 * icon depends on presence, and the hint formats lastSeen as local time and date.
 */
package app.game;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Image;

public final class MessageEntry implements Drawable
{
    public int index;
    public String name;
    public String status;
    public int rank;

    public boolean isOnline;
    public boolean isAway;
    public long lastSeen;

    @Override
    public final Image getIcon()
    {
        // Online wins over away: index 1 when online, 2 when only away, 0 otherwise.
        return Assets.icons[isOnline ? 1 : isAway ? 2 : 0];
    }

    @Override
    public final Image getIconSelected()
    {
        return null;
    }

    @Override
    public final String getLabel()
    {
        return name;
    }

    @Override
    public final String getDescription()
    {
        return status;
    }

    @Override
    public final String getTooltip()
    {
        return null;
    }

    @Override
    public final String getHint()
    {
        // Zero means no time and gives an empty hint. Calendar.HOUR runs 0 to 11 and months are
        // 0-based, so 12:30 prints as 0:30 PM, the month gets +1, and minutes are zero-padded
        // (14:05 gives 2:05 PM).
        if(lastSeen != 0) {
            Date date = new Date(lastSeen);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            return new StringBuffer().append(cal.get(Calendar.HOUR)).append(":").append(cal.get(Calendar.MINUTE) < 10 ? "0" + cal.get(Calendar.MINUTE) : "" + cal.get(Calendar.MINUTE)).append(cal.get(Calendar.AM_PM) == Calendar.AM ? " AM" : " PM").append(", ").append(cal.get(Calendar.DAY_OF_MONTH)).append("/").append(cal.get(Calendar.MONTH) + 1).append("/").append(cal.get(Calendar.YEAR)).toString();
        }
        return "";
    }

}
