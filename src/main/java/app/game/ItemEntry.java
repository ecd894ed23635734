/*
 * Plain mutable record for one item's fields, with no behavior.
 */
package app.game;

public final class ItemEntry {
    public int id;
    public int kind;
    public byte count;
    public boolean selected;
    public String name;
}
