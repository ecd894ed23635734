/*
 * Public-field record extending Pile; describe() returns the timestamp concatenated with
 * string-table entry 202, nothing else.
 */
package app.game;

public final class GameRecord extends Pile
{
    public long timestamp;
    public int count;
    public boolean isRead = false;

    public byte kind;
    public String label = "";
    public boolean selected = false;
    public String note;

    @Override
    public final String describe()
    {
        return timestamp + StringTable.getString(202);
    }
}
