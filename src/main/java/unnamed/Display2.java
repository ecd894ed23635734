package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

/**
 * The one game canvas. It holds the screen metrics, the Graphics of the frame being painted and
 * the screen on top, and its thread runs the loop: each frame it lets the network client hand
 * over the packets it held back, passes the queued key and pointer events to the top screen,
 * ticks that screen and paints it.
 */
public final class Display2 extends GameCanvas implements Runnable {
    /** The canvas itself, set by create. */
    public static Display2 game;
    public static Graphics graphics;
    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    public static int centerY;
    public static int thirdWidth;
    public static int twoThirdWidth;
    public static int sixthWidth;
    /** Width and height of the shared dialogs and the cap of a text menu's height. */
    public static int dialogWidth;
    public static int dialogHeight;
    public static int panelHeight;
    /** Cap of an icon menu's height. */
    public static int maxHeightIcon;
    /** Top of the tip bubbles that have no seat to point at. */
    public static int safeTop;
    public static int timerY;
    public static int tableInfoY;
    /** The table area of the boards: taps inside it go to the seats. */
    public static int areaTop;
    public static int areaBottom;
    public static int areaLeft;
    public static int areaRight;
    public static int frameCounter;
    /** Phone family from microedition.platform: 0 Nokia, 3 Sony Ericsson, 6 BlackBerry, -1 other. */
    public static int platform = -1;
    public static boolean paused;
    public static boolean running;
    /** Milliseconds a key is held before it is pressed again, and between the repeats. */
    public static int frameDelay = 800;
    public static Pointer pointer = new Pointer();

    /** Milliseconds per frame. */
    private static final int FRAME_TIME = 50;
    /** Pointer hold, without a drag, that counts as a long press. */
    private static final int LONG_PRESS_TIME = 800;

    private static DialogManager currentScreen;

    public MIDlet midlet;
    public int vibrateLevel;
    /** Key and pointer events waiting for the loop: {kind, a, b}. */
    private final Vector events = new Vector();
    /** Keys pressed while the canvas was shown and not yet released. */
    private final Hashtable downKeys = new Hashtable();
    private int heldKey;
    private long heldSince;

    private Display2(MIDlet midlet) {
        super(false);
        this.midlet = midlet;
        setFullScreenMode(true);
        updateMetrics(getWidth(), getHeight());
        String name = System.getProperty("microedition.platform");
        if (name != null) {
            name = name.toLowerCase();
            if (name.indexOf("nokia") != -1) {
                platform = 0;
            } else if (name.indexOf("sonyericsson") != -1) {
                platform = 3;
            } else if (name.indexOf("blackberry") != -1 || name.indexOf("rim") != -1) {
                platform = 6;
            }
        }
    }

    /**
     * Builds the canvas for the MIDlet and keeps it in game. The loop starts with start().
     */
    public static Display2 create(MIDlet midlet) {
        game = new Display2(midlet);
        return game;
    }

    public void start() {
        running = true;
        new Thread(this).start();
    }

    /**
     * Puts the canvas (back) on the MIDlet's display, after the start, a camera form or a
     * TextBox.
     */
    public void show() {
        Display.getDisplay(midlet).setCurrent(this);
    }

    private static void updateMetrics(int w, int h) {
        screenWidth = w;
        screenHeight = h;
        centerX = w >> 1;
        centerY = h >> 1;
        thirdWidth = w / 3;
        twoThirdWidth = w * 2 / 3;
        sixthWidth = w / 6;
        dialogWidth = w > 128 ? w - 40 : w - 20;
        dialogHeight = h - 80;
        panelHeight = h - 60;
        maxHeightIcon = h - 60;
        safeTop = h >> 3;
        timerY = centerY - 60;
        tableInfoY = h >> 2;
        areaLeft = 0;
        areaRight = w;
        areaTop = 20;
        areaBottom = h - 20;
    }

    protected void sizeChanged(int w, int h) {
        updateMetrics(w, h);
        DialogManager screen = currentScreen;
        if (screen != null) {
            screen.sizeChanged();
        }
    }

    public static DialogManager getCurrentScreen() {
        return currentScreen;
    }

    public static boolean isShowing(DialogManager screen) {
        return screen != null && currentScreen == screen;
    }

    /**
     * Makes screen the top screen. The previous one is told it closed, the new one that it
     * showed.
     */
    static void setCurrentScreen(DialogManager screen) {
        DialogManager previous = currentScreen;
        currentScreen = screen;
        if (previous != null && previous != screen) {
            previous.onClosed();
        }
        screen.onShowed();
    }

    public void run() {
        while (running) {
            long start = System.currentTimeMillis();
            if (!paused) {
                try {
                    frame();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            long spent = System.currentTimeMillis() - start;
            try {
                Thread.sleep(spent < FRAME_TIME ? FRAME_TIME - spent : 1);
            } catch (InterruptedException e) {
            }
        }
    }

    private void frame() {
        NetworkClient client = ServerManager.connection;
        if (client != null && client.isConnected()) {
            client.notifyWriter();
        }
        handleEvents();
        DialogManager screen = currentScreen;
        // an event may have ended the MIDlet (exit): nothing more is drawn
        if (screen == null || !running) {
            return;
        }
        screen.update();
        screen = currentScreen;
        Graphics g = getGraphics();
        graphics = g;
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, screenWidth, screenHeight);
        screen.PAINT();
        flushGraphics();
        frameCounter++;
    }

    /**
     * Hands the queued events to the top screen, repeats a held key every frameDelay ms and
     * turns a pointer held still into a long press.
     */
    private void handleEvents() {
        while (true) {
            int[] e;
            synchronized (events) {
                if (events.isEmpty()) {
                    break;
                }
                e = (int[]) events.elementAt(0);
                events.removeElementAt(0);
            }
            DialogManager screen = currentScreen;
            if (screen == null) {
                continue;
            }
            switch (e[0]) {
                case 0:
                    heldKey = e[1];
                    heldSince = System.currentTimeMillis();
                    screen.leyPressed(e[1]);
                    break;
                case 1:
                    if (heldKey == e[1]) {
                        heldKey = 0;
                    }
                    screen.leyReleased(e[1]);
                    break;
                case 2:
                    pointer.x = e[1];
                    pointer.y = e[2];
                    pointer.pressCount = 0;
                    pointer.down = true;
                    pointer.longPressed = false;
                    pointer.pressTime = System.currentTimeMillis();
                    screen.pointerPressed(e[1], e[2]);
                    break;
                case 3:
                    screen.pointerDragged(e[1], e[2]);
                    pointer.pressCount++;
                    break;
                case 4:
                    pointer.down = false;
                    screen.pointerReleased(e[1], e[2]);
                    break;
            }
        }
        DialogManager screen = currentScreen;
        if (screen == null) {
            return;
        }
        long now = System.currentTimeMillis();
        if (heldKey != 0 && now - heldSince >= frameDelay) {
            heldSince = now;
            screen.leyPressed(heldKey);
        }
        if (pointer.down && !pointer.longPressed && pointer.pressCount == 0 && now - pointer.pressTime >= LONG_PRESS_TIME) {
            pointer.longPressed = true;
            screen.pointerLongPressed(pointer.x, pointer.y);
        }
    }

    private void post(int kind, int a, int b) {
        synchronized (events) {
            events.addElement(new int[] { kind, a, b });
        }
    }

    /**
     * Arrows, fire and the soft keys arrive as -1..-7 on every phone: other negative codes are
     * mapped through their game action. Digits and the other codes pass as they are.
     */
    private int toKeyCode(int keyCode) {
        if (keyCode >= -7 && keyCode <= -1 || keyCode >= 0) {
            return keyCode;
        }
        int action;
        try {
            action = getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
            return keyCode;
        }
        switch (action) {
            case UP:
                return -1;
            case DOWN:
                return -2;
            case LEFT:
                return -3;
            case RIGHT:
                return -4;
            case FIRE:
                return -5;
        }
        return keyCode;
    }

    protected void keyPressed(int keyCode) {
        downKeys.put(new Integer(keyCode), Boolean.TRUE);
        post(0, toKeyCode(keyCode), 0);
    }

    /**
     * A release whose press went to another displayable (the OK soft key of a TextBox, say) is
     * dropped, so it does not act on the screen that comes back.
     */
    protected void keyReleased(int keyCode) {
        if (downKeys.remove(new Integer(keyCode)) == null) {
            return;
        }
        post(1, toKeyCode(keyCode), 0);
    }

    protected void pointerPressed(int x, int y) {
        post(2, x, y);
    }

    protected void pointerDragged(int x, int y) {
        post(3, x, y);
    }

    protected void pointerReleased(int x, int y) {
        post(4, x, y);
    }

    protected void hideNotify() {
        heldKey = 0;
        downKeys.clear();
    }

    /**
     * Draws the source rectangle tiled over the target rectangle, clipped to it, within maxWidth
     * and maxHeight of the target's corner.
     */
    public static void drawRegion(Image image, int srcX, int srcY, int srcW, int srcH, int x, int y, int w, int h, int transform, int maxWidth, int maxHeight) {
        if (image == null || srcW <= 0 || srcH <= 0) {
            return;
        }
        if (w > maxWidth) {
            w = maxWidth;
        }
        if (h > maxHeight) {
            h = maxHeight;
        }
        for (int ty = 0; ty < h; ty += srcH) {
            int ch = h - ty < srcH ? h - ty : srcH;
            for (int tx = 0; tx < w; tx += srcW) {
                int cw = w - tx < srcW ? w - tx : srcW;
                graphics.drawRegion(image, srcX, srcY, cw, ch, transform, x + tx, y + ty, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    /**
     * Nearest-neighbour resize keeping the alpha channel.
     */
    public static Image scaleImage(Image image, int width, int height) {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] src = getPixels(image);
        int[] dst = new int[width * height];
        for (int y = 0; y < height; y++) {
            int row = (y * h / height) * w;
            for (int x = 0; x < width; x++) {
                dst[y * width + x] = src[row + x * w / width];
            }
        }
        return Image.createRGBImage(dst, width, height, true);
    }

    /**
     * Resizes to the given height, the width following in proportion.
     */
    public static Image scaleImage(Image image, int height) {
        return scaleImage(image, image.getWidth() * height / image.getHeight(), height);
    }

    public static int[] getPixels(Image image) {
        return getPixels(image, 0, 0, image.getWidth(), image.getHeight());
    }

    /**
     * The ARGB pixels of the rectangle, row by row.
     */
    public static int[] getPixels(Image image, int x, int y, int w, int h) {
        int[] pixels = new int[w * h];
        image.getRGB(pixels, 0, w, x, y, w, h);
        return pixels;
    }
}
