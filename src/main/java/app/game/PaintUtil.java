/*
 * Painting helpers for dialogs, menus, list items, borders, scroll bars and the command bar, plus
 * shared style values. Most helpers draw at 0,0 within the widget's own width and height on
 * Display2.graphics, so they depend on the caller's translation and clip; drawCenteredText and
 * paintDialog instead reset translation and clip to screen coordinates. The style fields are set
 * by cinitclone from the static initializer after Static.regClass(8), and clears zeroes them and
 * drops the font.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public final class PaintUtil {

    public static int fillColor;
    public static int lineColor;
    public static int selectedColor;
    public static int dividerColor;
    public static int alertColor;
    public static int accentColor;
    public static int rowHeight;
    /**
     * Height of the top strip drawn by drawCenteredText.
     */
    public static int footerHeight;
    public static int headerHeight;
    /**
     * Height of the bottom command bar drawn by paintDialog and paintButtons.
     */
    public static int titleHeight;
    public static int gap;
    public static int margin;
    public static int cornerRadius;
    public static int shadowSize;
    public static Font defaultFont;


    /**
     * Resets translation to the screen origin, clips to a top strip footerHeight tall and draws
     * the title frame there. The subtraction binds before the shift, so y is (footerHeight - font
     * height) / 2; with 20 and 12 that gives 4.
     */
    public static void drawCenteredText(String text) {
        Display2.graphics.translate(-Display2.graphics.getTranslateX(), -Display2.graphics.getTranslateY());
        Display2.graphics.setClip(0, 0, Display2.width, footerHeight);
        Resources.titleFrame.draw(0, 0, Display2.width, footerHeight, false);
        Resources.font.draw(Display2.graphics, text, Display2.centerX, footerHeight - Resources.font.height() >> 1, Graphics.TOP | Graphics.HCENTER);
    }


    /**
     * Paints the bottom command bar and chooses labels in priority order: a screen menu's center
     * and right buttons with no left; else the front popup's focused widget commands, or the
     * popup's own buttons when nothing is focused; else the root's focused widget commands, with
     * each null replaced by the screen default; else the screen defaults alone.
     */
    public static void paintDialog(BaseScreen content) {
        Display2.graphics.translate(-Display2.graphics.getTranslateX(), -Display2.graphics.getTranslateY());
        Display2.graphics.setClip(0, 0, Display2.width, Display2.height);
        // Translation and clip were reset first, so the frame lands at the true screen bottom
        // whatever the caller had set.
        Resources.footerFrame.draw(0, Display2.height - titleHeight, Display2.width, titleHeight, false);
        Command2 left;
        Command2 center;
        Command2 right;

        if (content.menu != null) {
            left = null;
            center = ((ListMenu) content.menu).centerButton;
            right = ((ListMenu) content.menu).rightButton;

            paintButtons(left, center, right);
            return;
        }
        Widget focused;
        if (BaseScreen.activeDialog != null) {
            // The assignment inside the test keeps the focused widget for the command lookups
            // below.
            if ((focused = BaseScreen.activeDialog.getFocusedWidget(true)) == null) {
                left = ((Dialog) BaseScreen.activeDialog).leftButton;
                center = ((Dialog) BaseScreen.activeDialog).centerButton;
                right = ((Dialog) BaseScreen.activeDialog).rightButton;

                paintButtons(left, center, right);
                return;
            }
            left = focused.getLeftCommand();

            center = focused.getFireCommand();

            right = focused.getRightCommand();


        } else {
            if (content.getCurrentRoot() != null) {
                focused = content.getFocusedWidget(true);
                Command2 focusedLeft = focused.getLeftCommand();
                Command2 focusedCenter = focused.getFireCommand();
                Command2 focusedRight = focused.getRightCommand();

                if (content.menu == null) {
                    left = focusedLeft != null ? focusedLeft : content.defaultLeft;

                    center = focusedCenter != null ? focusedCenter : content.defaultCenter;

                } else {
                    left = focusedLeft;

                    center = focusedCenter;
                }
                if (content.menu == null) {
                    right = focusedRight != null ? focusedRight : content.defaultRight;

                } else {
                    right = focusedRight;
                }
                paintButtons(left, center, right);
                return;
            }
            left = content.defaultLeft;

            center = content.defaultCenter;

            right = content.defaultRight;
        }
        paintButtons(left, center, right);
    }

    /**
     * Draws each non-null label at y = (titleHeight - font height) / 2 + height - titleHeight,
     * with left at margin, center at centerX and right ending at width - margin. Example: height
     * 320, titleHeight 20 and font height 12 give y 304.
     */
    private static void paintButtons(Command2 left, Command2 center, Command2 right) {
        if (left != null) {
            if (left.isEnabled()) {
                Resources.font.draw(Display2.graphics, left.label, margin, (titleHeight - Resources.font.height() >> 1) + Display2.height - titleHeight, Graphics.TOP | Graphics.LEFT);
            } else {
                Resources.font.draw(Display2.graphics, left.label, margin, (titleHeight - Resources.font.height() >> 1) + Display2.height - titleHeight, Graphics.TOP | Graphics.LEFT);
            }
        }
        if (center != null) {
            if (center.isEnabled()) {
                Resources.font.draw(Display2.graphics, center.label, Display2.centerX, (titleHeight - Resources.font.height() >> 1) + Display2.height - titleHeight, Graphics.TOP | Graphics.HCENTER);
            } else {
                Resources.font.draw(Display2.graphics, center.label, Display2.centerX, (titleHeight - Resources.font.height() >> 1) + Display2.height - titleHeight, Graphics.TOP | Graphics.HCENTER);
            }
        }
        if (right != null) {
            if (right.isEnabled()) {
                Resources.font.draw(Display2.graphics, right.label, Display2.width - margin, (titleHeight - Resources.font.height() >> 1) + Display2.height - titleHeight, Graphics.TOP | Graphics.RIGHT);
            } else {
                Resources.font.draw(Display2.graphics, right.label, Display2.width - margin, (titleHeight - Resources.font.height() >> 1) + Display2.height - titleHeight, Graphics.TOP | Graphics.RIGHT);
            }
        }
    }

    /**
     * Fills the inside one pixel in from each edge, kind 1 with 0xFF0000 and any other kind with
     * RGB (21, 25, 24), then draws the titled frame when a title is set and the plain box frame
     * otherwise.
     */
    public static void paintBox(Dialog dialog) {
        if (dialog.kind == 1) {
            Display2.graphics.setColor(0xFF0000);
        } else {
            Display2.graphics.setColor(21, 25, 24);
        }
        Display2.graphics.fillRect(1, 1, dialog.width - 2, dialog.height - 2);
        if (dialog.title == null) {
            Resources.boxFrame.draw(0, 0, dialog.width, dialog.height, true);

        } else {
            Resources.titledBoxFrame.draw(0, 0, dialog.width, dialog.height, true);

        }
    }

    /**
     * The state checks run in order: clicked, then focused with type 0, then idle highlight. A
     * color is used only when its top byte is nonzero; setColor takes only the low 24 RGB bits, so
     * the top byte acts as a switch, and zero falls back to a frame image, or to nothing when
     * idle.
     */
    public static void paintBackground(SelectableMenu menu) {
        if (((SelectableMenu) menu).isClicked()) {
            if ((((SelectableMenu) menu).backgroundColor >>> 24) != 0) {
                Display2.graphics.setColor(((SelectableMenu) menu).backgroundColor);
                Display2.graphics.fillRoundRect(0, 0, ((SelectableMenu) menu).width - 1, ((SelectableMenu) menu).height - 1, 6, 6);
            } else {
                Resources.selectedFrame.draw(0, 0, ((SelectableMenu) menu).width, ((SelectableMenu) menu).height, false);
            }
        } else if (((SelectableMenu) menu).focused && ((SelectableMenu) menu).type == 0) {
            if ((((SelectableMenu) menu).backgroundColor >>> 24) != 0) {
                Display2.graphics.setColor(((SelectableMenu) menu).backgroundColor);
                Display2.graphics.fillRoundRect(0, 0, ((SelectableMenu) menu).width - 1, ((SelectableMenu) menu).height - 1, cornerRadius, cornerRadius);
            } else {
                Resources.focusFrame.draw(0, 0, ((SelectableMenu) menu).width, ((SelectableMenu) menu).height, false);
            }
        } else if ((((SelectableMenu) menu).highlightColor >>> 24) != 0) {
            Display2.graphics.setColor(((SelectableMenu) menu).highlightColor);
            Display2.graphics.fillRoundRect(0, 0, ((SelectableMenu) menu).width - 1, ((SelectableMenu) menu).height - 1, cornerRadius, cornerRadius);
        }
    }

    /**
     * Draws only for types 1 and 2, and only when the menu is toggled with an icon of more than
     * two frames. The fourth argument is (contentHeight - icon.width) >> 1; with 30 and 16 it is
     * 7.
     */
    public static void paintIcon(SelectableMenu menu) {
        if (((SelectableMenu) menu).type == 1 || ((SelectableMenu) menu).type == 2) {
            if (((SelectableMenu) menu).toggled && ((SelectableMenu) menu).icon != null && ((SelectableMenu) menu).icon.frames > 2) {
                ((SelectableMenu) menu).icon.draw(Display2.graphics, 2, 1, ((SelectableMenu) menu).contentHeight - ((SelectableMenu) menu).icon.width >> 1, 0, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    /**
     * An idle panel gets the plain frame, while a toggled or focused one uses its owner's
     * background frame.
     */
    public static void paintPanel(MessagePanel panel) {
        if (!panel.toggled && !panel.focused) {
            Resources.plainFrame.draw(0, 0, panel.width, panel.height, true);

        } else {
            panel.owner.background.draw(0, 0, panel.width, panel.height, true);


        }
    }

    /**
     * The outline uses selectedColor when focused and lineColor otherwise.
     */
    public static void paintBorder(Border border) {
        if (((Border) border).focused) {
            Display2.graphics.setColor(selectedColor);
        } else {
            Display2.graphics.setColor(lineColor);
        }
        // A nonzero inset moves the left edge right by inset and narrows the width by the same
        // amount, so the right edge stays at width - 1.
        if (((Border) border).inset == 0) {
            Display2.graphics.drawRoundRect(0, 0, ((Border) border).width - 1, ((Border) border).height - 1, cornerRadius, cornerRadius);
        } else {
            Display2.graphics.drawRoundRect(0 + ((Border) border).inset, 0, ((Border) border).width - 1 - ((Border) border).inset, ((Border) border).height - 1, cornerRadius, cornerRadius);
        }
    }

    /**
     * A clicked item gets the selected frame, a focused one the focus frame, and any other a
     * one-pixel divider along its bottom row.
     */
    public static void paintSeparator(ListItem item) {
        if (((ListItem) item).isClicked()) {

            Resources.selectedFrame.draw(0, 0, ((ListItem) item).width, ((ListItem) item).height, false);

        } else if (((ListItem) item).focused) {

            Resources.focusFrame.draw(0, 0, ((ListItem) item).width, ((ListItem) item).height, false);

        } else {
            Display2.graphics.setColor(dividerColor);
            Display2.graphics.fillRect(0, ((ListItem) item).height - 1, ((ListItem) item).width - 1, 1);
        }
    }

    /**
     * The fill is inset three pixels on each side, so it sits inside the box frame drawn over it.
     */
    public static void paintFrame(ListMenu listMenu) {
        Display2.graphics.setColor(21, 25, 24);
        Display2.graphics.fillRect(3, 3, ((ListMenu) listMenu).width - 6, ((ListMenu) listMenu).height - 6);

        Resources.boxFrame.draw(0, 0, ((ListMenu) listMenu).width, ((ListMenu) listMenu).height, true);
    }

    /**
     * Drawn only while the scroll still moves toward targetScrollY or a drag is active. The clip
     * shrinks by padding on every side and is then widened by the same amounts; setClip replaces
     * the clip, so the caller's clip is back as it was afterwards.
     */
    public static void paintScrollBar(Widget widget) {
        if (widget.scrollY != widget.targetScrollY || widget.dragging) {
            Display2.graphics.setClip(Display2.graphics.getClipX() + widget.padding, Display2.graphics.getClipY() + widget.padding, Display2.graphics.getClipWidth() - (widget.padding << 1), Display2.graphics.getClipHeight() - (widget.padding << 1));

            Display2.graphics.setColor(0x0BFBEAC7);
            // A 4 px wide thumb at the right inside the padding, with a 2 px inner bar inset two
            // pixels at each end and starting one pixel further in.
            Display2.graphics.fillRoundRect(widget.width - 4 - widget.padding, widget.thumbPosition, 4, widget.thumbSize, 4, 4);

            Display2.graphics.setColor(0xDE8223);
            Display2.graphics.fillRect(widget.width - 3 - widget.padding, widget.thumbPosition + 2, 2, widget.thumbSize - 4);

            Display2.graphics.setClip(Display2.graphics.getClipX() - widget.padding, Display2.graphics.getClipY() - widget.padding, Display2.graphics.getClipWidth() + (widget.padding << 1), Display2.graphics.getClipHeight() + (widget.padding << 1));
        }
    }

    /**
     * Sets the style defaults. defaultFont copies the Resources.font reference at call time, so a
     * later change to Resources.font is not seen here.
     */
    public static void cinitclone() {
        fillColor = 655874;
        lineColor = 7564651;
        selectedColor = 7564651;
        dividerColor = 3289650;
        alertColor = 16711680;
        accentColor = 10748936;
        rowHeight = 40;
        footerHeight = 20;
        headerHeight = 20;
        titleHeight = 20;
        gap = 8;
        margin = 3;
        cornerRadius = 6;
        shadowSize = 8;
        defaultFont = Resources.font;
    }

    /**
     * Zeroes every style value and drops the font; the paint methods read margin, cornerRadius and
     * the heights, so cinitclone must run again before painting.
     */
    public static void clears() {
        fillColor = 0x0;
        lineColor = 0x0;
        selectedColor = 0x0;
        dividerColor = 0x0;
        alertColor = 0x0;
        accentColor = 0x0;
        rowHeight = 0x0;
        footerHeight = 0x0;
        headerHeight = 0x0;
        titleHeight = 0x0;
        gap = 0x0;
        margin = 0x0;
        cornerRadius = 0x0;
        shadowSize = 0x0;
        defaultFont = null;
    }

    static {
        // Runs once on class load, registering under 8 before the defaults are set.
        Static.regClass(8);
        cinitclone();
    }
}
