/*
 * Data holder for a strip item; getExpiryText appends string 202 to the raw expiry number without
 * formatting it.
 */
package unnamed;

public final class TimedItem
extends ItemStrip {
    public String label;
    public boolean enabled = false;
    public byte kind;
    public String note = "";
    public boolean selected = false;
    public long expiry;
    public int count;

    public final String getExpiryText() {
        return new StringBuffer().append(this.expiry).append(StringTable.getVietnameseText(202)).toString();
    }
}
