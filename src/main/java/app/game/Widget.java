/*
 * Base on-screen element holding position, size, content size, an inset of border plus padding,
 * and a parent link. paint translates to posX/posY, clips to the bounds and runs beforePaint, then
 * clips to the inset area for paintContent and restores the outer frame for paintScrollbars.
 * update, run each frame, eases position and scroll toward their targets; drags set scroll and
 * target together, and releases pick a fling or snap-back target. Absolute coordinates, inherited
 * commands and focus walk the parent chain.
 */
package app.game;

public class Widget extends Effect {
   /**
    * Built by cinitclone as a MenuButton with id -1, empty text and no listener; clears() nulls
    * it.
    */
   public static MenuButton emptyLabel;
   public int posX;
   public int posY;
   public int width;
   public int height;
   /**
    * Where update() eases posX/posY toward; setPosition sets both pairs so the widget jumps
    * instead.
    */
   public int targetX;
   public int targetY;
   /**
    * Size of the scrollable content; scrolling is limited to content size minus the view, which is
    * the size less twice border plus padding.
    */
   public int contentWidth;
   public int contentHeight;
   public boolean focused;
   public boolean dragging;
   public boolean visible = true;
   public MenuButton leftCommand;
   public MenuButton fireCommand;
   public MenuButton rightCommand;
   public int padding;
   public int border;
   public boolean focusable = true;
   public Widget parent;
   /**
    * pointerDragged stores the previous pointer y here and the previous x in lastPointerY.
    */
   private int lastPointerX;
   private int lastPointerY;
   public int scrollX;
   public int scrollY;
   private int targetScrollX;
   /**
    * update() eases scrollY toward this by a quarter of the gap per frame; flings, drags and
    * scrollIntoView set it.
    */
   public int targetScrollY;
   private int velocityY;
   /**
    * accelY and accelX carry the sixteenths left over from each scroll step into the next frame.
    */
   private int accelY;
   private int velocityX;
   private int accelX;
   public boolean scrollableX;
   public boolean scrollableY;
   public boolean clicked;
   public ActionListener listener;
   /**
    * The position gap is multiplied by 2 to this power, then divided by 16, so 3 moves half the
    * gap per frame.
    */
   public int easeShift = 3;
   public int thumbSize;
   public int thumbPosition;
   /**
    * fracY and fracX hold the position easing's leftover sixteenths between frames.
    */
   private int fracY;
   private int deltaY;
   private int fracX;
   private int deltaX;
   /**
    * Time and y where the current fling sample starts; reset on press and after 500 ms of
    * dragging.
    */
   private long lastTouchTime = 0L;
   private long lastTouchY = 0L;

   public Widget() {
      this(0, 0, 0, 0);
   }

   public Widget(int x, int y, int width, int height) {
      this.targetX = x;
      this.posX = x;
      this.targetY = y;
      this.posY = y;
      this.width = width;
      this.height = height;
      this.contentWidth = width;
      this.contentHeight = height;
   }

   public void paintContent() {
   }

   public void beforePaint() {
   }

   public final void paint() {
      int clipWidth = AppDisplay.graphics.getClipWidth();
      int clipHeight = AppDisplay.graphics.getClipHeight();
      int clipX = AppDisplay.graphics.getClipX();
      int clipY = AppDisplay.graphics.getClipY();
      // Paints when the widget has no positive size, or when its bounds touch the current clip,
      // edges counting as touching.
      if(this.width <= 0 || this.height <= 0 || clipX + clipWidth >= this.posX && clipX <= this.posX + this.width && clipY + clipHeight >= this.posY && clipY <= this.posY + this.height) {
         AppDisplay.graphics.translate(this.posX, this.posY);
         if(this.width > 0 && this.height > 0) {
            AppDisplay.graphics.clipRect(0, 0, this.width, this.height);
         }

         this.beforePaint();
         // The clip is saved after beforePaint so paintScrollbars can draw over the inset area
         // once it is restored.
         int innerClipWidth = AppDisplay.graphics.getClipWidth();
         int innerClipHeight = AppDisplay.graphics.getClipHeight();
         int innerClipX = AppDisplay.graphics.getClipX();
         int innerClipY = AppDisplay.graphics.getClipY();
         int inset = this.border + this.padding;
         AppDisplay.graphics.clipRect(inset, inset, this.width - (inset << 1), this.height - (inset << 1));
         AppDisplay.graphics.translate(inset, inset);
         this.paintContent();
         AppDisplay.graphics.translate(-inset, -inset);
         AppDisplay.graphics.setClip(innerClipX, innerClipY, innerClipWidth, innerClipHeight);
         this.paintScrollbars();
         // Undoing the translation and clip leaves the graphics as the caller had them.
         AppDisplay.graphics.translate(-this.posX, -this.posY);
         AppDisplay.graphics.setClip(clipX, clipY, clipWidth, clipHeight);
      }
   }

   public void update() {
      // eases position and scroll toward their targets in 1/16 fixed-point steps
      if(this.targetY != this.posY) {
         // Example with easeShift 3: a gap of 10 adds 80 sixteenths, so posY moves 5 and keeps 0;
         // a gap of 5 moves 2 and keeps 8 for the next step.
         this.deltaY = (this.targetY - this.posY) << this.easeShift;
         this.fracY += this.deltaY;
         this.posY += this.fracY >> 4;
         this.fracY &= 15;
      }

      if(this.targetX != this.posX) {
         this.deltaX = (this.targetX - this.posX) << this.easeShift;
         this.fracX += this.deltaX;
         this.posX += this.fracX >> 4;
         this.fracX &= 15;
      }

      if(this.isScrollable()) {
         if(this.scrollY != this.targetScrollY) {
            this.velocityY = this.targetScrollY - this.scrollY << 2;
            this.accelY += this.velocityY;
            this.scrollY += this.accelY >> 4;
            this.accelY &= 15;
            this.updateThumb();
         }

         if(this.scrollX != this.targetScrollX) {
            this.velocityX = this.targetScrollX - this.scrollX << 2;
            this.accelX += this.velocityX;
            this.scrollX += this.accelX >> 4;
            this.accelX &= 15;
         }
      }

   }

   public boolean handleKey(int type, int keyCode) {
      // Key -5 sets clicked on non-1 types and fires fireCommand on type 1; -6 and -7 on type 1
      // fire leftCommand and rightCommand. True is returned only when a command fires, and only
      // this widget's own commands are tried.
      if(keyCode == -5) {
         if(type == 1) {
            this.clicked = false;
            if(this.fireCommand != null) {
               this.fireCommand.fire(new Object[]{this.fireCommand, this});
               return true;
            }
         } else {
            this.clicked = true;
         }
      } else if(type == 1 && keyCode == -6) {
         if(this.leftCommand != null) {
            this.leftCommand.fire(new Object[]{this.leftCommand, this});
            return true;
         }
      } else if(type == 1 && keyCode == -7 && this.rightCommand != null) {
         this.rightCommand.fire(new Object[]{this.rightCommand, this});
         return true;
      }

      return false;
   }

   public boolean pointerPressed(int x, int y) {
      this.lastTouchTime = System.currentTimeMillis();
      this.lastTouchY = (long)y;
      // Clears dragging on this widget and every ancestor so a new gesture starts fresh.
      this.clearDragFlags();
      this.clicked = true;
      if(this.focusable) {
         this.focusSelf();
      }

      return true;
   }

   public boolean pointerMoved(int x, int y) {
      return false;
   }

   public boolean pointerReleased(int x, int y) {
      if(this.dragging) {
         this.clicked = false;
         this.dragging = false;
         boolean canX = this.canScrollX();
         boolean canY = this.canScrollY();
         // With both axes scrollable, the axis that moved farther since AppDisplay.pointer's touch
         // point wins; with one, that axis is used.
         boolean horizontal = canX && canY ? Math.abs(AppDisplay.pointer.touchX - x) > Math.abs(AppDisplay.pointer.touchY - y) : canX;
         if(!horizontal) {
            int dragDistance = (int)(y - this.lastTouchY);
            long elapsed;
            int fling;
            // fling distance derived from the drag speed
            if((elapsed = System.currentTimeMillis() - this.lastTouchTime + 1L) != 1L) {
               int accel = (int)((dragDistance << 11) / (elapsed * elapsed));
               int speed = (int)(accel * elapsed);
               long steps = speed / ((accel << 1) + 1);
               fling = (int)(speed * steps - (accel * steps * steps >> 1) >> 8);
            } else {
               fling = y >= this.lastTouchY ? 250 : -250;
            }

            // Overscroll wins over fling: above the top snaps to 0, past the end snaps to the last
            // position, and only an in-range release applies the fling, clamped to that range.
            if(this.scrollY < 0) {
               this.targetScrollY = 0;
               return true;
            } else {
               int viewHeight = this.height - (this.border + this.padding << 1);
               if(this.scrollY > this.contentHeight - viewHeight) {
                  this.targetScrollY = this.contentHeight - viewHeight;
               } else {
                  this.targetScrollY -= fling;
               }

               if(this.targetScrollY > this.contentHeight - viewHeight) {
                  this.targetScrollY = this.contentHeight - viewHeight;
               } else if(this.targetScrollY < 0) {
                  this.targetScrollY = 0;
               }

               return true;
            }
         }

         // Horizontal releases get no fling; the target snaps back only when scrollX is out of
         // range, and an in-range release returns false.
         if(this.scrollX < 0) {
            this.targetScrollX = 0;
            return true;
         }

         int viewWidth = this.width - (this.border + this.padding << 1);
         if(this.scrollX > this.contentWidth - viewWidth) {
            this.targetScrollX = this.contentWidth - viewWidth;
            if(this.targetScrollX < 0) {
               this.targetScrollX = 0;
            }

            return true;
         }
      } else if(this.clicked) {
         // A tap without drag hides the screen's menu and fires fireCommand, else rightCommand,
         // else leftCommand; only the fireCommand case returns true.
         this.clicked = false;
         if(this.fireCommand != null) {
            ((DialogScreen)AppDisplay.getCurrentScreen()).hideMenu();
            this.fireCommand.fire(new Object[]{this.fireCommand, this});
            return true;
         }

         if(this.rightCommand != null) {
            ((DialogScreen)AppDisplay.getCurrentScreen()).hideMenu();
            this.rightCommand.fire(new Object[]{this.rightCommand, this});
         } else if(this.leftCommand != null) {
            ((DialogScreen)AppDisplay.getCurrentScreen()).hideMenu();
            this.leftCommand.fire(new Object[]{this.leftCommand, this});
         }
      }

      return false;
   }

   public boolean pointerDragged(int x, int y) {
      if(this.isScrollable()) {
         long now;
         // After 500 ms of dragging the fling sample restarts, so the release speed reflects the
         // last stretch of the drag.
         if((now = System.currentTimeMillis()) - this.lastTouchTime > 500L) {
            this.lastTouchTime = now;
            this.lastTouchY = (long)y;
         }

         // The first drag event only records the point, starts dragging and makes this the
         // screen's focusedWidget.
         if(!this.dragging) {
            this.lastPointerX = y;
            this.lastPointerY = x;
            this.dragging = true;
            ((DialogScreen)AppDisplay.getCurrentScreen()).focusedWidget = this;
            return true;
         } else {
            if(this.canScrollY()) {
               // Content follows the finger: dragging down 10 pixels lowers scrollY by 10, and the
               // target is set too so update() does not pull back.
               this.scrollY += this.lastPointerX - y;
               this.targetScrollY = this.scrollY;
               this.updateThumb();
            }

            if(this.canScrollX()) {
               this.scrollX += this.lastPointerY - x;
               this.targetScrollX = this.scrollX;
            }

            this.lastPointerX = y;
            this.lastPointerY = x;
            return true;
         }
      } else {
         // A non-scrollable widget cancels its click and hands the drag to its parent, so dragging
         // over a child scrolls the container.
         if(this.parent != null) {
            this.clicked = false;
            this.parent.pointerDragged(x, y);
         }

         return false;
      }
   }

   public final boolean isClicked() {
      return this.clicked;
   }

   public final void setFocused(boolean focused) {
      this.focused = focused;
   }

   public final void propagateFocus(boolean focused) {
      Widget widget = this;

      while(true) {
         // Climbs while each parent is focusable, stopping at the first that is not or at the
         // root.
         widget.focused = focused;
         if(widget.parent != null && widget.parent.focusable) {
            widget = widget.parent;
         } else {
            return;
         }
      }
   }

   public void fireAction() {
      if(this.listener != null) {
         this.listener.actionPerformed(new Object[]{null, this});
      }

   }

   public final boolean contains(int x, int y) {
      // Adding back the widget's own scroll undoes its subtraction in getAbsoluteX, so the box is
      // width by height from the inset corner.
      int left = this.getAbsoluteX() + this.scrollX;
      int top = this.getAbsoluteY() + this.scrollY;
      return x >= left && x < left + this.width && y >= top && y < top + this.height;
   }

   public final int getAbsoluteX() {
      // Example: a parent at 5 with scrollX 20 and inset 2 gives -13, so a child at 40 with no
      // inset starts at 27.
      int absoluteX = this.posX - this.scrollX + this.padding + this.border;
      if(this.parent != null) {
         absoluteX += this.parent.getAbsoluteX();
      }

      return absoluteX;
   }

   public final int getAbsoluteY() {
      int absoluteY = this.posY - this.scrollY + this.padding + this.border;
      if(this.parent != null) {
         absoluteY += this.parent.getAbsoluteY();
      }

      return absoluteY;
   }

   public void onLoad() {
   }

   private void clearDragFlags() {
      Widget widget = this;

      while(true) {
         widget.dragging = false;
         if(widget.parent == null) {
            return;
         }

         widget = widget.parent;
      }
   }

   public final boolean isScrollable() {
      return this.canScrollX() || this.canScrollY();
   }

   public boolean canScrollX() {
      return this.scrollableX;
   }

   public boolean canScrollY() {
      return this.scrollableY;
   }

   public final MenuButton getLeftCommand() {
      Widget widget;
      // Returns the nearest command up the parent chain, or null when none has one;
      // getRightCommand and getFireCommand work the same way.
      for(widget = this; widget.leftCommand == null; widget = widget.parent) {
         if(widget.parent == null) {
            return null;
         }
      }

      return widget.leftCommand;
   }

   public final MenuButton getRightCommand() {
      Widget widget;
      for(widget = this; widget.rightCommand == null; widget = widget.parent) {
         if(widget.parent == null) {
            return null;
         }
      }

      return widget.rightCommand;
   }

   public final MenuButton getFireCommand() {
      Widget widget;
      for(widget = this; widget.fireCommand == null; widget = widget.parent) {
         if(widget.parent == null) {
            return null;
         }
      }

      return widget.fireCommand;
   }

   public final void scrollIntoView(int itemX, int itemY, int itemWidth, int itemHeight) {
      int viewSize;
      if(this.canScrollY()) {
         viewSize = this.height - (this.border + this.padding << 1);
         // Coordinates are in content space. Example: view 100, target 0, an item at y 150 with
         // height 30 moves the target to 80.
         if(itemY < this.targetScrollY) {
            this.targetScrollY = itemY;
         } else if(itemY + itemHeight > this.targetScrollY + viewSize) {
            this.targetScrollY = itemY + itemHeight - viewSize;
            if(this.targetScrollY >= this.contentHeight - viewSize) {
               this.targetScrollY = this.contentHeight - viewSize;
            }
         }

         if(this.targetScrollY < 0) {
            this.targetScrollY = 0;
         }
      }

      if(this.canScrollX()) {
         viewSize = this.width - (this.border + this.padding << 1);
         if(itemX < this.targetScrollX) {
            this.targetScrollX = itemX;
         } else if(itemX + itemWidth > this.targetScrollX + viewSize) {
            this.targetScrollX = itemX + itemWidth - viewSize;
            if(this.targetScrollX > this.contentWidth - viewSize) {
               this.targetScrollX = this.contentWidth - viewSize;
            }
         }

         if(this.targetScrollX < 0) {
            this.targetScrollX = 0;
         }
      }

   }

   public final void scrollToBottom() {
      int viewHeight = this.height - (this.border + this.padding << 1);
      // Content shorter than the view gives a negative value, floored to 0.
      this.targetScrollY = this.contentHeight - viewHeight;
      if(this.targetScrollY < 0) {
         this.targetScrollY = 0;
      }

   }

   public final void focusSelf() {
      ((DialogScreen)AppDisplay.getCurrentScreen()).requestFocus(this);
   }

   public void setBounds(int x, int y, int width, int height) {
      this.width = width;
      this.height = height;
      this.setPosition(x, y);
   }

   public final void setPosition(int x, int y) {
      this.posX = x;
      this.posY = y;
      this.targetX = x;
      this.targetY = y;
   }

   private void updateThumb() {
      if(this.contentHeight != 0) {
         // Track length is height less twice padding. Example: height 100, padding 5, content 300,
         // scrollY 60 gives position 23 and size 27; zero content height is skipped.
         this.thumbPosition = this.scrollY * (this.height - (this.padding << 1)) / this.contentHeight + this.padding;
         this.thumbSize = (this.height - (this.padding << 1)) * (this.height - (this.padding << 1)) / this.contentHeight;
      }
   }

   protected void paintScrollbars() {
      Layout.paintScrollBar(this);
   }

   public final void setContentSize(int width, int height) {
      this.contentWidth = width;
      this.contentHeight = height;
   }

   public static void cinitclone() {
      emptyLabel = new MenuButton(-1, "", null);
   }

   public static void clears() {
      emptyLabel = null;
   }

   static {
      // Runs cinitclone when the class loads, after Static.regClass(40).
      Static.regClass(40);
      cinitclone();
   }
}
