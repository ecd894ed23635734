/*
 * A command entry with an id, a label, an optional icon and a listener. fire forwards an event to
 * the listener when one is set. Shared cancel (-1) and back (-2) commands use one
 * DialogCloseListener: cinitclone creates them and clears drops them. Every constructor call also
 * refreshes the shared back label.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class MenuItem {
   public int id;
   public String label;
   public Image icon;
   public ActionListener listener;
   public Object payload;
   private boolean enabled = false;
   private static ActionListener defaultListener;
   public static MenuItem cancelCommand;
   public static MenuItem backCommand;

   /**
    * Without an id the item gets -1, the same id as the shared cancel command.
    */
   public MenuItem(String label, ActionListener listener) {
      this(-1, label, listener);
   }

   public MenuItem(int id, String label, ActionListener listener) {
      // Chains through the icon constructor with -1, then overwrites the id, so the icon is always
      // null here.
      this(-1, label, (Image)null, listener);
      this.id = id;
   }

   public MenuItem(int id, String label, Image icon, ActionListener listener) {
      this.id = id;
      this.label = label;
      this.icon = icon;
      this.listener = listener;
      // refresh the shared back label in case the language changed
      if(backCommand != null) {
         backCommand.label = StringTable.getVietnameseText(31);
      }

   }

   public final boolean isSelectable() {
      return false;
   }

   /**
    * An item without a listener ignores the event.
    */
   public final void fire(Object event) {
      if(this.listener != null) {
         this.listener.actionPerformed(event);
      }

   }

   /**
    * Runs from the static initializer after registering the class as number 31. It has to come
    * after the string table is usable, because both labels are read from it.
    */
   public static void cinitclone() {
      defaultListener = new DialogCloseListener();
      cancelCommand = new MenuItem(-1, StringTable.getVietnameseText(241), defaultListener);
      backCommand = new MenuItem(-2, StringTable.getVietnameseText(31), defaultListener);
   }

   public static void clears() {
      defaultListener = null;
      cancelCommand = null;
      backCommand = null;
   }
   static {
      Static.regClass(31);
      cinitclone();
   }
}
