/*
 * Focusable label whose behaviour depends on type: types 1, 2 and 5 get a command pointing back to
 * the item itself, and type 1 flips a toggled flag when that command fires. paintContent picks
 * iconAlign from the click, focus or toggle state just before drawing, and fireAction and onLoad
 * also set it. The background and icon are drawn through PaintUtil.
 */
package app.game;

import javax.microedition.lcdui.Image;

public class SelectableMenu extends Label implements ActionListener {

   public int type;
   public boolean toggled;
   public int highlightColor;
   public int backgroundColor;

   public SelectableMenu() {
      this(0);
   }

   /**
    * The type is assigned after this("") so the check below sees the value passed in.
    */
   public SelectableMenu(int type) {
      this("");
      this.type = 0;
      this.toggled = false;
      this.highlightColor = 16777215;
      this.backgroundColor = 16777215;
      this.type = type;
      // Only these types get a command; it targets this item, so selecting it calls
      // actionPerformed here.
      if (this.type == 1 || this.type == 2 || this.type == 5) {
         this.command = new Command2(0, LocaleStrings.getString(300), this);
      }

   }

   public SelectableMenu(Image image) {
      this(0);
      this.setIcon(image);
   }

   public SelectableMenu(String text, Font font) {
      super(text, font);
      this.type = 0;
      this.toggled = false;
      this.highlightColor = 16777215;
      this.backgroundColor = 16777215;
      this.focusable = true;
   }

   public SelectableMenu(String text) {
      super(text);
      this.type = 0;
      this.toggled = false;
      this.highlightColor = 16777215;
      this.backgroundColor = 16777215;
      this.focusable = true;
   }

   /**
    * A null command gives an empty label with no command.
    */
   public SelectableMenu(Command2 command, Font font) {
      this(command == null?"":command.label, font);
      this.command = command;
   }

   public SelectableMenu(Command2 command) {
      this(command, Resources.defaultFont);
   }

   public void beforePaint() {
      PaintUtil.paintBackground(this);
   }

   public final void paintContent() {
      // type 1 (and 5 with a two-frame icon) shows the toggle state instead of the focus state
      if(this.type != 1 && this.type != 5 || this.icon == null || this.icon.frameCount != 2) {
         // For other types: clicked with more than one frame gives 1, focused with more than two
         // gives 2, otherwise 0, so a two-frame icon never shows 2.
         if(this.type != 1 && this.clicked && this.icon != null && this.icon.frameCount > 1) {
            this.iconAlign = 1;
         } else if(this.type != 1 && this.focused && this.icon != null && this.icon.frameCount > 2) {
            this.iconAlign = 2;
         } else if(this.type != 1 && this.icon != null) {
            this.iconAlign = 0;
         }
      } else {
         // A two-frame toggle icon shows 1 when on and 0 when off.
         this.iconAlign = this.toggled?1:0;
      }

      super.paintContent();
      PaintUtil.paintIcon(this);
   }

   /**
    * Left empty so no scrollbars are drawn for this item.
    */
   protected void paintScrollbars() {
   }

   public void actionPerformed(Object source) {
      if(this.type == 1) {
         // Only type 1 flips its state; the icon follows only for two-frame icons.
         this.toggled = !this.toggled;
         if(this.icon.frameCount == 2) {
            this.iconAlign = this.toggled?1:0;
         }
      }

   }

   public void fireAction() {
      super.fireAction();
      // A three-frame toggle icon shows 1 while firing; other icons with more than two frames show
      // 2.
      if(this.type == 1 && this.icon.frameCount == 3) {
         this.iconAlign = 1;
      } else if(this.icon != null && this.icon.frameCount > 2) {
         this.iconAlign = 2;
      }

   }

   public final void onLoad() {
      super.onLoad();
      // Resets to 0 on load except for a two-frame toggle, which keeps its state.
      if(this.type != 1 || this.icon.frameCount != 2) {
         this.iconAlign = 0;
      }

   }
}
