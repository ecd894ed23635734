/*
 * A plain holder for a kind, a value, a label and a rectangle's position and size, with no
 * behaviour.
 */
package app.game;

public final class Record {
   public byte kind;
   public int value;
   public String label;
   public int x;
   public int y;
   public int width;
   public int height;
}
