/*
 * Pairs display text with a code narrowed to a byte, so values outside -128..127 wrap around.
 */
package app.game;

public final class MenuEntry {
   public String text;
   public byte code;

   public MenuEntry(int code, String text) {
      this.code = (byte)code;
      this.text = text;
   }
}
