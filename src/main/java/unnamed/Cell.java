/*
 * A plain holder for one cell: a lock flag, a count with its text, an image id and a value.
 */
package unnamed;

public final class Cell {
   public boolean locked;
   public String countText;
   public int count;
   public byte imageId;
   public int value;
}
