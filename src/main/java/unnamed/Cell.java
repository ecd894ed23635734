package unnamed;

/**
 * Mutable record with public fields and no behaviour.
 */
public final class Cell {
   public boolean locked;
   public String label;
   public int count;
   public byte type;
   public int index;
}
