/*
 * Plain data holder; ConfirmListener2 sends its type and level values.
 */
package app.game;

public final class DialogData {
   public String title;
   public String[] options;
   public byte type;
   public byte level;
}
