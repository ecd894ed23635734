package unnamed;

import java.util.Stack;
import java.util.Vector;

/**
 * Base of every full screen. A screen has a root panel (container), a title, the three soft-key
 * commands and, while one is open, a menu. Dialogs, effects and the banner are shared by all
 * screens: the dialog on top is currentDialog, and it takes the keys and taps until it is
 * hidden. Display2 calls the Screen methods once per frame and per input event.
 */
public abstract class DialogManager implements Screen, ActionListener {
    /** The dialog on top, null when none is open. */
    public static Dialog currentDialog;
    /** Screens (or the names of the screens) to go back to. */
    public static Stack history = new Stack();
    /** The banner text scrolling across the top; it clears itself once it has left. */
    public static UiWidget scrollingWidget;
    private static Vector dialogs = new Vector();
    private static Vector effects = new Vector();

    public MenuItem leftCommand;
    public MenuItem centerCommand;
    public MenuItem rightCommand;
    public String title;
    public String screenName;
    /** Root panel; it receives the keys and taps no dialog or menu takes. */
    public Panel container;
    /** The open menu, null when none. */
    public MenuPanel activeMenu;
    /** The screen's chat input field, null when it has none. */
    public ChatWindow inputWindow;
    /** The widget being dragged, null when none. */
    public UiWidget focusedWidget;
    /** Soft key whose bar slot was pressed, 0 when none. */
    private int pressedSoftKey;
    /** The screen this one was opened from: close goes back to it. */
    private DialogManager previousScreen;

    public DialogManager() {
    }

    /**
     * With withContainer the screen gets a root panel as large as the screen.
     */
    public DialogManager(boolean withContainer) {
        if (withContainer) {
            container = new Panel(0, 0, Display2.screenWidth, Display2.screenHeight);
        }
    }

    /**
     * Puts this screen on top. direction 1 slides the root panel in from the right, -1 from the
     * left, 0 shows it in place; hideDialogs closes the open dialogs first, else only the wait
     * notices close (the screen is what they waited for). The screen on top becomes the one to go
     * back to, unless it was opened from this one (going back) or is a screen of the same kind
     * that this one replaces (then its own way back is kept).
     */
    public void switchToMe(int direction, boolean hideDialogs) {
        for (int i = dialogs.size(); --i >= 0;) {
            if (hideDialogs || isWaitNotice((Dialog) dialogs.elementAt(i))) {
                hideDialog((Dialog) dialogs.elementAt(i));
            }
        }
        hideMenu();
        if (container != null && direction != 0) {
            container.posX = direction * Display2.screenWidth;
            container.targetX = 0;
        }
        DialogManager current = Display2.getCurrentScreen();
        if (current != null && current != this && current.previousScreen != this) {
            previousScreen = current.getClass() == getClass() ? current.previousScreen : current;
        }
        Display2.setCurrentScreen(this);
    }

    public void switchToMe(int direction) {
        switchToMe(direction, false);
    }

    /**
     * Shows this screen with its content in place.
     */
    public void enterScreen() {
        switchToMe(0);
    }

    /**
     * Goes back to the screen this one was opened from; a screen pushed on history for it is
     * taken off. With no such screen, the screen on top of history.
     */
    public void close(Object source) {
        hideMenu();
        hideAllDialog();
        DialogManager back = previousScreen;
        if (!history.empty() && history.peek() instanceof DialogManager && (back == null || history.peek() == back)) {
            back = (DialogManager) history.pop();
        }
        if (back != null) {
            back.switchToMe(-1);
        }
    }

    public void addWidget(UiWidget widget) {
        container.add(widget, false);
    }

    public void sizeChanged() {
        if (container != null) {
            container.setBounds(0, 0, Display2.screenWidth, Display2.screenHeight);
        }
    }

    public void onShowed() {
    }

    public void onClosed() {
    }

    /**
     * Ticks the root panel, the dialogs, the menu, the effects and the banner.
     */
    public void update() {
        if (container != null) {
            container.animate();
        }
        for (int i = 0; i < dialogs.size(); i++) {
            ((Dialog) dialogs.elementAt(i)).animate();
        }
        if (activeMenu != null) {
            activeMenu.animate();
        }
        Vector running = new Vector();
        for (int i = 0; i < effects.size(); i++) {
            running.addElement(effects.elementAt(i));
        }
        for (int i = 0; i < running.size(); i++) {
            ((BaseComponent) running.elementAt(i)).update();
        }
        if (scrollingWidget != null) {
            scrollingWidget.animate();
        }
    }

    /**
     * Background, content, title, dialogs, menu, effects, banner and last the soft-key bar.
     */
    public void PAINT() {
        paintBackground();
        resetGraphics();
        paintChildren();
        resetGraphics();
        if (title != null) {
            Renderer.paintTitle(title);
            resetGraphics();
        }
        for (int i = 0; i < dialogs.size(); i++) {
            ((Dialog) dialogs.elementAt(i)).paint();
        }
        if (activeMenu != null) {
            activeMenu.paint();
        }
        for (int i = 0; i < effects.size(); i++) {
            ((BaseComponent) effects.elementAt(i)).paint();
            resetGraphics();
        }
        if (scrollingWidget != null) {
            scrollingWidget.paint();
        }
        Renderer.paintDialog(this);
        resetGraphics();
    }

    private static void resetGraphics() {
        Display2.graphics.translate(-Display2.graphics.getTranslateX(), -Display2.graphics.getTranslateY());
        Display2.graphics.setClip(0, 0, Display2.screenWidth, Display2.screenHeight);
    }

    public void paintBackground() {
        Display2.graphics.setColor(Renderer.colorBackground);
        Display2.graphics.fillRect(0, 0, Display2.screenWidth, Display2.screenHeight);
    }

    public void paintChildren() {
        if (container != null) {
            container.paint();
        }
    }

    public boolean leyPressed(int keyCode) {
        return checkKeys(0, keyCode);
    }

    /**
     * The arrows act on their press (and its repeats); their release is not handed on.
     */
    public boolean leyReleased(int keyCode) {
        if (keyCode <= -1 && keyCode >= -4) {
            return false;
        }
        return checkKeys(1, keyCode);
    }

    /**
     * type 0 is a press (repeated while the key is held), 1 a release. The menu takes every key
     * while open (its right soft key is its close), then the dialog on top; a soft key fires the
     * command the bar shows on it (the focused widget's or its parents'); the other keys go to the
     * root panel. What is left goes to the soft keys: left fires leftCommand or opens the screen's
     * menu, fire fires the centre command the bar shows, right fires rightCommand or
     * activateDefault.
     */
    public boolean checkKeys(int type, int keyCode) {
        if (activeMenu != null) {
            if (!activeMenu.onKeyPressed(type, keyCode) && type == 1) {
                if (keyCode == -6) {
                    hideMenu();
                } else if (keyCode == -7) {
                    activeMenu.rightCommand.fire(new Object[] { activeMenu.rightCommand, activeMenu });
                }
            }
            return true;
        }
        if (currentDialog != null) {
            // a fire the dialog leaves runs its select command, which the soft-key bar shows for it
            if (!currentDialog.onKeyPressed(type, keyCode) && type == 1 && keyCode == -5 && currentDialog.selectCommand != null) {
                currentDialog.selectCommand.fire(new Object[] { currentDialog.selectCommand, currentDialog });
            }
            return true;
        }
        if (type == 1 && (keyCode == -6 || keyCode == -7) && container != null) {
            UiWidget focused = getFocusedWidget(true);
            MenuItem command = keyCode == -6 ? focused.findLeftCommand() : focused.findRightCommand();
            if (command != null) {
                command.fire(new Object[] { command, focused });
                return true;
            }
        }
        if (container != null && container.onKeyPressed(type, keyCode)) {
            return true;
        }
        if (type != 1) {
            return false;
        }
        switch (keyCode) {
            case -6:
                if (leftCommand != null) {
                    leftCommand.fire(new Object[] { leftCommand, this });
                } else {
                    onShowMenu();
                }
                return true;
            case -5:
                return fireCenterCommand();
            case -7:
                if (rightCommand != null) {
                    rightCommand.fire(new Object[] { rightCommand, this });
                } else {
                    activateDefault();
                }
                return true;
        }
        return false;
    }

    /**
     * Fires the command Renderer paints in the bar's centre: the focused widget's (or its
     * parents'), else the screen's centerCommand. Returns false when there is none.
     */
    private boolean fireCenterCommand() {
        UiWidget focused = getFocusedWidget(true);
        MenuItem command = focused != null ? focused.findSelectCommand() : null;
        if (command != null) {
            command.fire(new Object[] { command, focused });
        } else if (centerCommand != null) {
            centerCommand.fire(new Object[] { centerCommand, this });
        } else {
            return false;
        }
        return true;
    }

    /**
     * The soft key a tap at x hits in the bar, or 0 above it.
     */
    private static int softKeyAt(int x, int y) {
        if (y < Display2.screenHeight - Renderer.footerHeight) {
            return 0;
        }
        if (x < Display2.thirdWidth) {
            return -6;
        }
        return x >= Display2.twoThirdWidth ? -7 : -5;
    }

    public void pointerPressed(int x, int y) {
        pressedSoftKey = softKeyAt(x, y);
        if (pressedSoftKey != 0) {
            return;
        }
        if (activeMenu != null) {
            if (activeMenu.containsPoint(x, y)) {
                activeMenu.onPointerPressed(x, y);
            } else {
                hideMenu();
            }
            return;
        }
        if (currentDialog != null) {
            if (currentDialog.containsPoint(x, y)) {
                currentDialog.onPointerPressed(x, y);
            }
            return;
        }
        if (container != null) {
            container.onPointerPressed(x, y);
        }
    }

    public void pointerDragged(int x, int y) {
        if (pressedSoftKey != 0) {
            return;
        }
        if (activeMenu != null) {
            activeMenu.onPointerDragged(x, y);
        } else if (currentDialog != null) {
            currentDialog.onPointerDragged(x, y);
        } else if (container != null) {
            container.onPointerDragged(x, y);
        }
    }

    /**
     * A tap that went down and up on the same slot of the soft-key bar acts as that key.
     */
    public void pointerReleased(int x, int y) {
        focusedWidget = null;
        if (pressedSoftKey != 0) {
            int key = pressedSoftKey;
            pressedSoftKey = 0;
            if (key == -5 && softKeyAt(x, y) == key && activeMenu == null && currentDialog == null && container != null) {
                // not the focused field's own fire (a text field opens its box)
                fireCenterCommand();
            } else if (softKeyAt(x, y) == key) {
                checkKeys(0, key);
                checkKeys(1, key);
            }
            return;
        }
        if (activeMenu != null) {
            activeMenu.onPointerReleased(x, y);
        } else if (currentDialog != null) {
            currentDialog.onPointerReleased(x, y);
        } else if (container != null) {
            container.onPointerReleased(x, y);
        }
    }

    public void pointerLongPressed(int x, int y) {
    }

    /**
     * Ids the screen does not handle: none is handled here.
     */
    public void actionPerformed(Object source) {
    }

    /**
     * Called by the left soft key when the screen has no leftCommand.
     */
    public void onShowMenu() {
    }

    /**
     * Called by the right soft key when the screen has no rightCommand.
     */
    protected void activateDefault() {
    }

    /**
     * Opens a menu of the MenuItems. placement 0 puts it at the left, 1 at the right, any other
     * value in the middle; it rises from the soft-key bar.
     */
    public void showMenu(Vector items, int placement) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // A menu opened from an open menu's item reuses it, so that the item's close keeps it open.
        MenuPanel panel = activeMenu != null ? activeMenu : new MenuPanel();
        panel.setItems(items, placement);
        activeMenu = panel;
    }

    public void hideMenu() {
        if (activeMenu != null) {
            activeMenu.onHide();
            activeMenu = null;
        }
    }

    /**
     * Puts the dialog on top; it takes the keys and taps until it is hidden. A wait notice
     * replaces the wait notice on top.
     */
    public void showDialog(Dialog dialog) {
        if (isWaitNotice(dialog) && currentDialog != dialog && isWaitNotice(currentDialog)) {
            hideDialog(currentDialog);
        }
        dialogs.removeElement(dialog);
        dialogs.addElement(dialog);
        currentDialog = dialog;
    }

    private static boolean isWaitNotice(Dialog dialog) {
        return dialog instanceof TextPanel && dialog.mode == 2;
    }

    /**
     * Hides the dialog on top; the one below, if any, becomes current.
     */
    public void hideDialog() {
        if (currentDialog != null) {
            hideDialog(currentDialog);
        }
    }

    public void hideDialog(Dialog dialog) {
        if (!dialogs.removeElement(dialog)) {
            return;
        }
        dialog.onHide();
        currentDialog = dialogs.isEmpty() ? null : (Dialog) dialogs.lastElement();
    }

    public void hideAllDialog() {
        while (currentDialog != null) {
            hideDialog(currentDialog);
        }
    }

    /**
     * The panel that takes the input: the dialog on top, or the root panel.
     */
    public Panel getCurrentRoot() {
        return currentDialog != null ? currentDialog : container;
    }

    /**
     * The focused widget of getCurrentRoot (the deepest one with deep), or that panel itself when
     * nothing in it has the focus.
     */
    public UiWidget getFocusedWidget(boolean deep) {
        Panel root = getCurrentRoot();
        if (root == null) {
            return null;
        }
        UiWidget focused = root.getFocusedChild(deep);
        return focused != null ? focused : root;
    }

    /**
     * Makes the widget the focused child of each panel above it. A widget that loses the focus
     * gets onHide, and one that gains it fireAction (a tab then shows its content).
     */
    public void requestFocus(UiWidget widget) {
        boolean gained = !widget.dirty;
        for (UiWidget child = widget; child.parent != null; child = child.parent) {
            if (child.parent instanceof Panel) {
                Panel panel = (Panel) child.parent;
                if (panel.focusedChild != child) {
                    if (panel.focusedChild != null) {
                        panel.dropFocus();
                    }
                    panel.focusedChild = child;
                    panel.focusIndex = panel.indexOf(child);
                    gained = true;
                }
            }
        }
        widget.setDirty(true);
        if (gained) {
            widget.fireAction();
        }
    }

    /**
     * Shows the text in a strip that scrolls across the top of the screen once, then slides away.
     */
    public void showBanner(String text) {
        TextLabel banner = new TextLabel(text);
        banner.mode = 1;
        banner.setBounds(0, 0, Display2.screenWidth, banner.height);
        banner.posY = -banner.height;
        banner.startScroll(1000L);
        scrollingWidget = banner;
    }

    public static void addEffect(BaseComponent effect) {
        effects.addElement(effect);
    }

    public static void removeEffect(BaseComponent effect) {
        effects.removeElement(effect);
    }

    public static void removeAllEffect() {
        effects.removeAllElements();
    }
}
