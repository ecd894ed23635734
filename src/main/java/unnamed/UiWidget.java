/*
 * Base widget with a position, a scrollable content area and a parent chain. paint clips and
 * translates the graphics so subclasses draw their content in local coordinates, and animate eases
 * position and scroll toward their targets on each frame. Key and pointer handlers fire the left,
 * right or select MenuItem, and turn drags into scrolling with a flick on release. Absolute
 * coordinates, command lookup and drag flags are resolved by walking parent up to the root.
 */
package unnamed;

public class UiWidget
   extends BaseComponent {
   
   public UiWidget() {
      this(0, 0, 0, 0);
   }

   /**
    * Position and target start equal, so animate does nothing until a target changes; content size
    * starts equal to the widget size.
    */
   public UiWidget(int x, int y, int w, int h) {
      targetX = x;
      posX = x;
      targetY = y;
      posY = y;
      width = w;
      height = h;
      contentWidth = w;
      contentHeight = h;
   }

   public void paintContent() {}

   public void paintBackground() {}

   public final void paint() {
      int clipW = Display2.graphics.getClipWidth();
      int clipH = Display2.graphics.getClipHeight();
      int clipX = Display2.graphics.getClipX();
      int clipY = Display2.graphics.getClipY();
      if (width > 0 && height > 0) {
         // Painting is skipped only when the widget lies wholly outside the clip, and a widget
         // with zero width or height is always painted; with a clip from x 0 to 100, a widget at
         // posX 120 is skipped.
         if (clipX + clipW < posX || clipX > posX + width || clipY + clipH < posY || clipY > posY + height) {
            return;
         }
      }
      Display2.graphics.translate(posX, posY);
      if (width > 0 && height > 0) {
         Display2.graphics.clipRect(0, 0, width, height);
      }
      paintBackground();
      // The clip after paintBackground is saved so the inner content clip can be undone before
      // paintOverlay, which is therefore not limited to the content area.
      int savedClipW = Display2.graphics.getClipWidth();
      int savedClipH = Display2.graphics.getClipHeight();
      int savedClipX = Display2.graphics.getClipX();
      int savedClipY = Display2.graphics.getClipY();
      int spacing = padding + inset;
      // Padding and inset both shrink every side: padding 2 and inset 3 leave a 90-pixel-wide
      // content area in a 100-pixel widget, with its origin at (5, 5).
      Display2.graphics.clipRect(spacing, spacing, width - (spacing << 1), height - (spacing << 1));
      Display2.graphics.translate(spacing, spacing);
      paintContent();
      Display2.graphics.translate(-spacing, -spacing);
      Display2.graphics.setClip(savedClipX, savedClipY, savedClipW, savedClipH);
      paintOverlay();
      Display2.graphics.translate(-posX, -posY);
      Display2.graphics.setClip(clipX, clipY, clipW, clipH);
   }

   public void animate() {
      if (targetY != posY) {
         // Eases in sixteenths of a pixel, and with scrollShift 3 each frame covers half the gap:
         // a gap of 10 gives a step of 80 and a move of 5. The masked accumulator keeps a 0 to 15
         // remainder, also for negative steps, so small gaps still close.
         moveStepY = targetY - posY << scrollShift;
         moveAccumY += moveStepY;
         posY += moveAccumY >> 4;
         moveAccumY &= 0x0F;
      }
      if (targetX != posX) {
         moveStepX = targetX - posX << scrollShift;
         moveAccumX += moveStepX;
         posX += moveAccumX >> 4;
         moveAccumX &= 0x0F;
      }
      if (isScrollable()) {
         UiWidget self = this;
         if (scrollY != self.targetScrollY) {
            // Scroll eases by a quarter of the gap per frame, so a gap of 16 moves 4 pixels;
            // vertical scroll also refreshes the thumb.
            self.springStepY = self.targetScrollY - self.scrollY << 2;
            self.springAccumY += self.springStepY;
            self.scrollY += self.springAccumY >> 4;
            self.springAccumY &= 0x0F;
            self.updateThumb();
         }
         if (self.scrollX != self.targetScrollX) {
            self.springStepX = self.targetScrollX - self.scrollX << 2;
            self.springAccumX += self.springStepX;
            self.scrollX += self.springAccumX >> 4;
            self.springAccumX &= 0x0F;
         }
      }
   }

   public boolean onKeyPressed(int type, int keyCode) {
      // For the select key, a type other than 1 only marks the widget clicked and type 1 fires
      // selectCommand; the soft keys fire only on type 1. Returning false tells the caller the key
      // was not used.
      if (keyCode == -5) {
         if (type == 1) {
            clicked = false;
            if (null != selectCommand) {
               selectCommand.fire(new Object[] { selectCommand, this });
               return true;
            }
         } else {
            clicked = true;
         }
      } else if (type == 1 && keyCode == -6) {
         if (null != leftCommand) {
            leftCommand.fire(new Object[] { leftCommand, this });
            return true;
         }
      } else if (type == 1 && keyCode == -7) {
         if (null != rightCommand) {
            rightCommand.fire(new Object[] { rightCommand, this });
            return true;
         }
      }
      return false;
   }

   public boolean onPointerPressed(int x, int y) {
      // Press time and y start the flick window measured on release; clearing drag flags up the
      // chain keeps an older drag from turning this release into a scroll.
      pressTime = System.currentTimeMillis();
      pressY = y;
      clearDragFlags();
      clicked = true;
      if (focusable) {
         takeFocus();
      }
      return true;
   }

   public boolean onKeyRepeated(int type, int keyCode) { return false; }

   public boolean onPointerReleased(int x, int y) {
      if (dragging) {
         clicked = false;
         dragging = false;
         int pressX = x;
         int pressY_ = y;
         UiWidget self = this;
         boolean hScroll = self.isHorizontallyScrollable();
         boolean vScroll = self.isVerticallyScrollable();
         // When both axes scroll, the axis is whichever of x or y differs more between
         // Display2.pointer and the release point. Otherwise the release is treated as horizontal
         // only when the widget is horizontally scrollable.
         boolean horizontal = hScroll && vScroll
            ? Math.abs(Display2.pointer.x - pressX) > Math.abs(Display2.pointer.y - pressY_)
            : hScroll;
         if (!horizontal) {
            // Flick: d pixels over elapsed ms give a = d*2048/elapsed², t = a*elapsed, steps =
            // t/(2a+1) and a distance of (t*steps - a*steps²/2) >> 8. For d = 100 and elapsed =
            // 100, a = 20, t = 2000, steps = 48, and (96000 - 23040) >> 8 = 285, so targetScrollY
            // drops by 285.
            int d = (int) (y - this.pressY);
            long elapsed = System.currentTimeMillis() - pressTime + 1L;
            int a;
            int t;
            if (elapsed != 1L) {
               a = (int) ((d << 11) / (elapsed * elapsed));
               t = (int) (a * elapsed);
               long steps = t / ((a << 1) + 1);
               a = (int) (t * steps - (a * steps * steps >> 1) >> 8);
            } else {
               // When press and release fall in the same millisecond, the distance is a fixed 250
               // with the sign of y - pressY + 1, or 0 when that sum is 0.
               a = (y - this.pressY + 1) == 0 ? 0
                  : (int) ((((y - this.pressY) + 1) * 250L) / Math.abs(y - this.pressY + 1));
            }
            // A scroll already past the top or bottom only springs back to that edge; otherwise
            // the flick moves the target, which is then clamped to the range 0 through
            // contentHeight minus the visible height.
            if (scrollY < 0) {
               targetScrollY = 0;
               return true;
            }
            long delta;
            int maxScroll = height - (padding + inset << 1);
            if (scrollY > (contentHeight - maxScroll)) {
               delta = contentHeight - maxScroll;
               targetScrollY = (int) delta;
            } else {
               targetScrollY -= a;
            }
            if (targetScrollY > (contentHeight - maxScroll)) {
               delta = contentHeight - maxScroll;
               targetScrollY = (int) delta;
            } else if (targetScrollY < 0) {
               targetScrollY = 0;
            }
            return true;
         }
         // Horizontal release has no flick and only snaps an out-of-range scrollX back to the
         // nearest edge.
         if (scrollX < 0) {
            targetScrollX = 0;
            return true;
         }
         int maxScrollX = width - (padding + inset << 1);
         if (scrollX > (contentWidth - maxScrollX)) {
            targetScrollX = contentWidth - maxScrollX;
            if (targetScrollX < 0) {
               targetScrollX = 0;
            }
            return true;
         }
      } else if (clicked) {
         // A release without a drag counts as a click: the screen's menu is hidden, then
         // selectCommand fires, or if it is absent the right command, else the left.
         clicked = false;
         if (null != selectCommand) {
            ((DialogManager)Display2.getCurrentScreen()).hideMenu();
            selectCommand.fire(new Object[] { selectCommand, this });
            return true;
         }
         if (null != rightCommand) {
            ((DialogManager)Display2.getCurrentScreen()).hideMenu();
            rightCommand.fire(new Object[] { rightCommand, this });
         } else if (null != leftCommand) {
            ((DialogManager)Display2.getCurrentScreen()).hideMenu();
            leftCommand.fire(new Object[] { leftCommand, this });
         }
      }
      return false;
   }

   public final boolean isClicked() { return clicked; }

   public boolean onPointerDragged(int x, int y) {
      if (isScrollable()) {
         long now = System.currentTimeMillis();
         // Restarting the window every 500 ms makes the flick speed reflect only the latest part
         // of a long drag.
         if (now - pressTime > 500L) {
            pressTime = now;
            pressY = y;
         }
         // The first drag event only records its point and makes this widget the screen's
         // focusedWidget. Later events scroll by the finger movement and set the target to match,
         // so animate does not pull the scroll back.
         if (!dragging) {
            lastDragY = y;
            lastDragX = x;
            dragging = true;
            ((DialogManager)Display2.getCurrentScreen()).focusedWidget = this;
            return true;
         }
         if (isVerticallyScrollable()) {
            scrollY += lastDragY - y;
            targetScrollY = scrollY;
            updateThumb();
         }
         if (isHorizontallyScrollable()) {
            scrollX += lastDragX - x;
            targetScrollX = scrollX;
         }
         lastDragY = y;
         lastDragX = x;
         return true;
      }
      // A widget that cannot scroll cancels its click and hands the drag to its parent, so a
      // scrollable ancestor scrolls instead.
      if (parent != null) {
         clicked = false;
         parent.onPointerDragged(x, y);
      }
      return false;
   }

   public final void setDirty(boolean dirty) { this.dirty = dirty; }

   /**
    * Marks this widget, then walks up while the parent is focusable; the first non-focusable
    * parent is left unmarked.
    */
   public final void markDirtyUpward(boolean value) {
      for (UiWidget cur = this;; cur = cur.parent) {
         cur.dirty = value;
         if (cur.parent == null || !cur.parent.focusable) {
            break;
         }
      }
   }

   public void fireAction() {
      if (listener != null) {
         listener.actionPerformed(new Object[] { null, this });
      }
   }

   public final boolean containsPoint(int x, int y) {
      // Adding the widget's own scroll back means only the ancestors' scroll moves the hit area,
      // which starts at the position plus the widget's own inset and padding.
      int absX = getAbsoluteX() + scrollX;
      int absY = getAbsoluteY() + scrollY;
      return x >= absX && x < absX + width && y >= absY && y < absY + height;
   }

   /**
    * Sums, for each level, position minus scroll plus inset and padding: a parent at 10 with
    * padding 2 scrolled by 5 gives 7, so a plain child at 20 sits at 27.
    */
   public final int getAbsoluteX() {
      int x = posX - scrollX + inset + padding;
      if (parent != null) {
         x += parent.getAbsoluteX();
      }
      return x;
   }

   public final int getAbsoluteY() {
      int y = posY - scrollY + inset + padding;
      if (parent != null) {
         y += parent.getAbsoluteY();
      }
      return y;
   }

   public void onHide() {}

   private void clearDragFlags() {
      for (UiWidget w = this;; w = w.parent) {
         w.dragging = false;
         if (w.parent == null) {
            break;
         }
      }
   }

   public final boolean isScrollable() { return isHorizontallyScrollable() || isVerticallyScrollable(); }

   public boolean isHorizontallyScrollable() { return horizontallyScrollable; }

   public boolean isVerticallyScrollable() { return verticallyScrollable; }

   /**
    * Returns the nearest command up the parent chain, or null if no widget up to the root has one;
    * the other two finders work the same way.
    */
   public final MenuItem findLeftCommand() {
      for (UiWidget w = this;; w = w.parent) {
         if (w.leftCommand != null) {
            return w.leftCommand;
         }
         if (w.parent == null) {
            return null;
         }
      }
   }

   public final MenuItem findRightCommand() {
      for (UiWidget w = this;; w = w.parent) {
         if (w.rightCommand != null) {
            return w.rightCommand;
         }
         if (w.parent == null) {
            return null;
         }
      }
   }

   public final MenuItem findSelectCommand() {
      for (UiWidget w = this;; w = w.parent) {
         if (w.selectCommand != null) {
            return w.selectCommand;
         }
         if (w.parent == null) {
            return null;
         }
      }
   }

   /**
    * Moves the target scroll only as far as needed to show an item given in content coordinates:
    * with 100 visible pixels and a target of 0, an item at y 150 with height 20 sets the target to
    * 70.
    */
   public final void clampScroll(int itemX, int itemY, int itemW, int itemH) {
      int maxVisible;
      if (isVerticallyScrollable()) {
         maxVisible = height - (padding + inset << 1);
         if (itemY < targetScrollY) {
            targetScrollY = itemY;
         } else if (itemY + itemH > targetScrollY + maxVisible) {
            itemY = itemY + itemH - maxVisible;
            targetScrollY = itemY;
            if (targetScrollY >= contentHeight - maxVisible) {
               targetScrollY = contentHeight - maxVisible;
            }
         }
         if (targetScrollY < 0) {
            targetScrollY = 0;
         }
      }
      if (isHorizontallyScrollable()) {
         maxVisible = width - (padding + inset << 1);
         if (itemX < targetScrollX) {
            targetScrollX = itemX;
         } else if (itemX + itemW > targetScrollX + maxVisible) {
            itemX = itemX + itemW - maxVisible;
            targetScrollX = itemX;
            if (targetScrollX > contentWidth - maxVisible) {
               targetScrollX = contentWidth - maxVisible;
            }
         }
         if (targetScrollX < 0) {
            targetScrollX = 0;
         }
      }
   }

   public final void scrollToBottom() {
      int visible = height - (padding + inset << 1);
      // Sets only the target, which animate then eases toward; content shorter than the view keeps
      // the target at 0.
      targetScrollY = contentHeight - visible;
      if (targetScrollY < 0) {
         targetScrollY = 0;
      }
   }

   public final void takeFocus() { ((DialogManager)Display2.getCurrentScreen()).requestFocus(this); }

   public void setBounds(int x, int y, int w, int h) {
      width = w;
      height = h;
      setPosition(x, y);
   }

   public final void setPosition(int x, int y) {
      posX = x;
      posY = y;
      targetX = x;
      targetY = y;
   }

   private void updateThumb() {
      // The early return avoids dividing by zero. Height 100, inset 0, content 400 and scrollY 150
      // give a thumbPosition of 37 and a thumbHeight of 25.
      if (contentHeight == 0) {
         return;
      }
      thumbPosition = scrollY * (height - (inset << 1)) / contentHeight + inset;
      thumbHeight = (height - (inset << 1)) * (height - (inset << 1)) / contentHeight;
   }

   protected void paintOverlay() { Renderer.paintScrollBar(this); }

   public final void setContentSize(int w, int h) {
      contentWidth = w;
      contentHeight = h;
   }

   public static MenuItem emptyItem;
   public int posX;
   public int posY;
   public int width;
   public int height;
   public int targetX;
   public int targetY;
   public int contentWidth;
   public int contentHeight;
   public int scrollX;
   public int scrollY;
   public int targetScrollY;
   /**
    * Shift 3 makes animate cover half the remaining gap per frame, while 4 would cover the whole
    * gap at once.
    */
   public int scrollShift = 3;
   public boolean verticallyScrollable;
   public boolean horizontallyScrollable;
   public boolean focusable = true;
   public boolean scrollable = true;
   public boolean clicked;
   public boolean dirty;
   public boolean dragging;
   public MenuItem leftCommand;
   public MenuItem selectCommand;
   public MenuItem rightCommand;
   public UiWidget parent;
   public int inset, padding;
   private int targetScrollX;
   private int lastDragX, lastDragY;
   public ActionListener listener;
   public int thumbHeight;
   public int thumbPosition;
   /**
    * Start of the flick window, reset by onPointerPressed and every 500 ms by onPointerDragged.
    */
   private long pressY = 0L;
   private long pressTime = 0L;
   private int moveAccumX, moveStepX;
   private int moveAccumY, moveStepY;
   private int springAccumX, springStepX;
   private int springAccumY, springStepY;

   static {
      Static.regClass(40);
      cinitclone();
   }

   public static void clears() { emptyItem = null; }

   public static void cinitclone() { emptyItem = new MenuItem(-1, "", null); }
}
