/*
 * Player entry shown through Theme: name is the label and title the hint, a status image is chosen
 * from two flags, and the subtitle is formatted from timestamp.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Image;

public final class PlayerRecord
implements Theme {
    public String name;
    public String title;
    public int score;
    public int level;
    public long timestamp;
    public boolean hot;
    public boolean active;

    @Override
    public final Image getNormalImage() {
        // active takes priority over hot: index 1, then 2, otherwise 0.
        return Resources.statusImages[this.active ? 1 : (this.hot ? 2 : 0)];
    }

    @Override
    public final Image getPressedImage() {
        return null;
    }

    @Override
    public final String getLabel() {
        return this.name;
    }

    @Override
    public final String getHint() {
        return this.title;
    }

    @Override
    public final String getSubtitle() {
        String time = "";
        if (this.timestamp != 0L) {
            Date date = new Date(this.timestamp);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Formats as h:mm AM/PM, d/m/yyyy using the 12-hour Calendar.HOUR, minutes padded to
            // two digits and the zero-based month plus one; a zero timestamp gives an empty
            // string.
            time = new StringBuffer().append(cal.get(10)).append(":").append(cal.get(12) < 10 ? new StringBuffer().append("0").append(cal.get(12)).toString() : new StringBuffer().append("").append(cal.get(12)).toString()).append(cal.get(9) == 0 ? " AM" : " PM").append(", ").append(cal.get(5)).append("/").append(cal.get(2) + 1).append("/").append(cal.get(1)).toString();
        }
        return time;
    }

    @Override
    public final String getDescription() {
        return null;
    }
}
