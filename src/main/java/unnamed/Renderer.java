/*
 * Static painting helpers that draw the title bar, the soft-key footer, dialogs, list items,
 * borders and scroll bars onto Display2.graphics, using Resources frames and sizes kept in static
 * fields. The static block calls Static.regClass(8) and then cinitclone to set colors and sizes.
 * clears zeroes them all again. paintTitle and paintDialog first undo the current translation to
 * draw in screen coordinates, while the item painters draw from 0,0 in the item's own space.
 */
package unnamed;

/**
 * Colors are 0xRRGGBB ints; colorRed 16711680 is 0xFF0000.
 */
public final class Renderer {public static int colorBackground;
public static int colorBorderNormal;
public static int colorBorderFocus;
public static int colorLine;
public static int colorRed;
public static int colorAccent;
public static int itemHeight;
public static int barHeight;
public static int titleHeight;
public static int footerHeight;
public static int padding;
public static int iconGap;
public static int cornerRadius;
public static int margin;

public static Font defaultFont;
static {Static.regClass(8);cinitclone(); }
/**
 * The clip limits drawing to the top barHeight rows. The y value (barHeight - fontHeight) >> 1
 * subtracts before shifting, so 20 and 14 give 3. Anchor 17 is HCENTER|TOP.
 */
public static void paintTitle(String title) {Display2.graphics
 .translate(-Display2.graphics.getTranslateX(),
 -Display2.graphics.getTranslateY());Display2.graphics.setClip(0, 0, Display2.screenWidth, barHeight);
Resources.titleBar.draw(0, 0, Display2.screenWidth, barHeight, false);Resources.font.drawString(Display2.graphics, title, Display2.centerX, barHeight - Resources.font.getHeight()>> 1, 17 );}

/**
 * Footer labels come from the first source that applies: an open menu's select and right commands.
 * Next is the current dialog's focused child, or the dialog's own commands when nothing is
 * focused. Then comes the focused widget under the screen root, and last the screen's own
 * commands.
 */
public static void paintDialog(DialogManager dialog) {Display2.graphics
 .translate(-Display2.graphics.getTranslateX(),
 -Display2.graphics.getTranslateY());Display2.graphics.setClip(0,0, Display2.screenWidth, Display2.screenHeight);Resources.footerBar.draw(0, 
Display2.screenHeight - footerHeight, Display2.screenWidth, footerHeight, false);if(dialog.activeMenu != null){paintButtons(null, ((MenuPanel)dialog.activeMenu).selectCommand, ((MenuPanel)dialog.activeMenu).rightCommand);}else{if(DialogManager.currentDialog != null){UiWidget comp = DialogManager.currentDialog.getFocusedChild(true);if(comp == null){paintButtons(((Dialog)DialogManager.currentDialog).leftCommand, ((Dialog)DialogManager.currentDialog).selectCommand, ((Dialog)DialogManager.currentDialog).rightCommand);return;} 
MenuItem left = comp.findLeftCommand();MenuItem center = comp.findSelectCommand();MenuItem right = comp.findRightCommand();paintButtons(left, center, right);
}else{if(dialog.getCurrentRoot() != null){UiWidget comp = dialog.getFocusedWidget(true);MenuItem left = comp.findLeftCommand();
		MenuItem center = comp.findSelectCommand();MenuItem right = comp.findRightCommand();
// Each slot falls back on its own, so a widget with only a center command shows that with the
// screen's left and right commands.
paintButtons(dialog.activeMenu == null && left == null ? dialog.leftCommand : left, dialog.activeMenu == null && center == null ? dialog.centerCommand:center, dialog.activeMenu == null && right == null ? dialog.rightCommand : right);

}else paintButtons(dialog.leftCommand, dialog.centerCommand, dialog.rightCommand);	}	}	}private static void paintButtons(MenuItem left, MenuItem center, MenuItem right){if(left != null)
{if(left.isSelectable())Resources.font.drawString(Display2.graphics, left.label
, 0, 0, 20);else{Resources.font.drawString(Display2.graphics, left.label, iconGap, (footerHeight - Resources.font.getHeight() >> 1) + Display2.screenHeight - footerHeight, 20); }}if(center != null)
{if(center.isSelectable())Resources.font.drawString(Display2.graphics, center.label,0,0
, 17);else Resources.font.drawString(Display2.graphics, center.label, Display2.centerX,
 (footerHeight - Resources.font.getHeight()>> 1) + Display2.screenHeight - footerHeight, 17);}
 // Selectable items draw at 0,0; others sit in the footer: left at iconGap (anchor 20, TOP|LEFT),
 // center at centerX (17), right at screenWidth - iconGap (24, TOP|RIGHT). With screenHeight 320,
 // footerHeight 20 and font height 14, y is 3 + 300 = 303.
 if(right != null){if(right.isSelectable())Resources.font.drawString(Display2.graphics, right.label, 0,
 0, 24);else{Resources.font.drawString(Display2.graphics, right.label
, Display2.screenWidth - iconGap, (footerHeight - Resources.font.getHeight()>> 1) + Display2.screenHeight - footerHeight, 24); } }  } 
 /**
  * Fills the area 1 pixel in from every edge, red in mode 1 and RGB 21,25,24 otherwise, then draws
  * the frame over it, the alternate frame when message is set.
  */
 public static void paintButton(Dialog dialog) {        
    if (dialog.mode == 1 ) {
			Display2.graphics.setColor(16711680);
    } else {
			Display2.graphics.setColor(21, 25, 24);
    }        
		Display2.graphics.fillRect(1, 1,
 dialog.width - 2, dialog.height - 2);
		if (dialog.message == null) {            Resources.dialogFrame
.draw(0, 0,
 dialog.width, dialog.height, true);        } else {            Resources.dialogFrameAlt
.draw(0, 0,
 dialog.width, dialog.height, true);        }    }  public static void paintFrame(SelectableItem item){if(item.isClicked()){ if(item.normalColor >>> 24 == 0)
Resources.selectedFrame.draw(0, 0,
 item.width, item.height, false);else{Display2.graphics.setColor(item.normalColor);Display2.graphics.fillRoundRect(0,
 0, item.width - 1, item.height - 1, 6, 6);}}else if(!item.dirty|| item.kind != 0){if(item.focusColor >>> 24 != 0){Display2.graphics.setColor(item.focusColor);Display2.graphics.fillRoundRect(0,
 0, item.width - 1, item.height - 1, cornerRadius, cornerRadius) ; } } else { if (item.normalColor >>> 24 == 0)Resources.normalFrame.draw(0,
 0, item.width, item.height, false);else{Display2.graphics.setColor(item.normalColor);
// Reached in paintFrame only for dirty items of kind 0: normalFrame when the top byte of
// normalColor is zero, else a rounded fill with cornerRadius. The clicked branch uses a fixed
// radius of 6, and the other branch fills with focusColor only when its top byte is non-zero.
Display2.graphics.fillRoundRect(0, 0,
               item.width - 1, item.height - 1, cornerRadius, cornerRadius);}}}  public static void paintBadge(SelectableItem item){if((item.kind == 1 || item.kind == 2) &&
item.checked && item.image != null && item.image.frameCount > 2){item.image.drawFrameAt(Display2.graphics, 2, 1, item.contentHeight - item.image.frameWidth>> 1, 0, 20); } } 
  /**
   * paintPanel uses menuFrame only when the item is neither checked nor dirty, and the menu's
   * theme otherwise. paintRoundBorder picks the border color by dirty. A non-zero inset moves the
   * left edge right by inset while the right edge stays at width - 1.
   */
  public static void paintPanel(MenuItemWidget item){if (!item.checked && !item.dirty) {Resources.menuFrame.draw(0, 0,item.width, item.height, true);} else {item
.menu.theme.draw(0, 0,item.width, item.height, true);  } }  public static void paintRoundBorder(ChatWindow border){if(border.dirty){Display2.graphics.setColor(colorBorderFocus);}else{Display2.graphics
 .setColor(colorBorderNormal);}if(border.inset == 0){Display2.graphics.drawRoundRect(0, 0, border.width - 1, border.height - 1, cornerRadius, cornerRadius);} else {Display2.graphics.drawRoundRect(0
 + border.inset, 0, border.width - 1 - border.inset, border.height - 1, cornerRadius,cornerRadius);}}
  /**
   * Loading items get selectedFrame and dirty ones normalFrame; the rest get only a one-pixel
   * colorLine rule along their bottom row.
   */
  public static void paintLine(MessageItem item){if(item.isLoading()){Resources.selectedFrame.draw(0, 0, item.width, item.height, false);} 
else if(item.dirty){Resources.normalFrame.draw(0, 0, item.width, item.height, false); }
else{Display2.graphics.setColor(colorLine);Display2.graphics
.fillRect(0, item.height - 1, item.width - 1, 1);}}
 /**
  * Fills the area 3 pixels in from each edge, then draws dialogFrame around the whole panel.
  */
 public static void paintCaption(MenuPanel panel){Display2.graphics.setColor(21, 25, 24);Display2.graphics
.fillRect(3, 3, panel.width - 6, panel.height - 6);Resources.dialogFrame
.draw(0, 0, panel.width, panel.height, true);}
 public static void paintScrollBar(UiWidget comp) {
// Drawn only while scrollY differs from targetScrollY or dragging is set. The clip shrinks by
// inset on every side, and the last step undoes it with the inverse arithmetic.
if(comp.scrollY != comp.targetScrollY || comp.dragging){	Display2.graphics.setClip(Display2.graphics.getClipX() + comp.inset, Display2.graphics.getClipY() + comp.inset, Display2.graphics.getClipWidth() - (comp.inset << 1), Display2.graphics.getClipHeight() - (comp.inset << 1));
Display2.graphics.setColor(201059015);Display2.graphics.fillRoundRect(comp.width - 4 - comp.inset, comp.thumbPosition, 4, comp.thumbHeight, 4, 4);
// The stripe starts 2 pixels below the thumb top and is 4 shorter, so thumbHeight 30 gives a
// 26-pixel stripe.
Display2.graphics.setColor(14582307);Display2.graphics.fillRect(comp.width - 3 - comp.inset, comp.thumbPosition+2, 2, comp.thumbHeight-4);
	Display2.graphics.setClip(Display2.graphics.getClipX() - comp.inset, Display2.graphics.getClipY() - comp.inset, Display2.graphics.getClipWidth() + (comp.inset << 1), Display2.graphics.getClipHeight() + (comp.inset << 1));
	}
}
/**
 * defaultFont takes whatever Resources.font holds when this runs.
 */
public static void cinitclone() {colorBackground = 655874;colorBorderNormal
 = 7564651;colorBorderFocus = 7564651;
colorLine = 3289650;
colorRed = 16711680;colorAccent = 10748936;
itemHeight = 40;barHeight = 20;titleHeight
 = 20;footerHeight = 20;padding = 8;iconGap
 = 3;cornerRadius = 6;margin = 8;
defaultFont = Resources.font;
}
/**
 * Zeroes every layout value and nulls defaultFont; calling cinitclone sets them again.
 */
public static void clears() { colorBackground = 0;colorBorderNormal
 = 0;colorBorderFocus = 0;colorLine
 = 0;
colorRed = 0;
colorAccent = 0;itemHeight
 = 0;barHeight = 0;titleHeight = 0;footerHeight = 0;padding = 0;iconGap
 = 0;cornerRadius = 0;margin = 0;defaultFont = null;}
}
