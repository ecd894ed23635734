/*
 * Shows the logo with a fading reflection while a background thread loads assets, builds
 * MainMenu.instance, picks and shuffles the server list, loads fonts and sets
 * Renderer.titleHeight. The constructor loads language and core resources first, composes the
 * reflected image, and then starts the thread. update hands control to the listener only after
 * more than 40 ticks and after the thread has set loaded. Pointer input is ignored.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends DialogManager implements Runnable
{

    public SplashScreen(ActionListener parentListener)
    {
        loaded = false;
        screenName = "SPLASH";
        listener = parentListener;
        MainMenu.loadLanguage();
        Resources.loadCore();
        Packet.preload("question");
        Packet.preload("link");
        // Both heights are the logo's, so the composed image is twice its height, with the
        // reflection in the lower half.
        int h1 = Resources.splashLogo.getHeight();
        Image img1 = Resources.splashLogo;
        int w2 = Resources.splashLogo.getWidth();
        int h2 = img1.getHeight();
        Image img2;
        Graphics g;
        (g = (img2 = Image.createImage(w2, h2 + h1)).getGraphics()).setColor(0);
        g.fillRect(0, 0, w2, h2 + h1);
        g.drawImage(img1, 0, 0, 20);
        // draw a fading mirror image of the logo below it
        int[] pixels = new int[w2];
        for(int y = 0; y < h1; y++)
        {
            // Reflection row y samples the logo from the bottom up: with a 100 px logo, row 0
            // reads row 99 and row 50 reads row 49.
            int prevy = h2 - 1 - (y * h2) / h1;
            if (prevy != -1) pixels = Display2.getPixels(img1, 0, prevy, w2, 1);
            // Opacity falls from 255 at the top of the reflection; with 100 rows, row 50 gets 255
            // - 127 = 128.
            int opacity = 255 - (y * 255) / h1;
            for (int i = 0; i < w2; i++) {
                // Alpha is the source alpha times opacity squared over 255 squared; for an opaque
                // pixel and opacity 128 it is 64.
                int alpha = (pixels[i] >>> 24) * opacity / 255 * opacity / 255;
                pixels[i] &= 0x00ffffff;
                pixels[i] |= alpha << 24;
            }
            // Drawn with alpha processing, each row blends into the black fill below the logo.
            g.drawRGB(pixels, 0, w2, 0, h2 + y, w2, 1, true);
        }
        splashImage = img2;
        new Thread(this).start();
    }

    public final void pointerDragged(int x, int y)
    {
    }

    public final void pointerPressed(int x, int y)
    {
    }

    public final void pointerReleased(int x, int y)
    {
    }

    public final void update()
    {
        // Once both conditions hold, tick stops advancing, so each further update calls the
        // listener again.
        if(tick > 40 && loaded)
        {
            listener.actionPerformed(null);
            splashImage = null;
        } else
        {
            tick++;
        }
    }

    public final void PAINT()
    {
        Display2.graphics.setColor(0);
        Display2.graphics.fillRect(0, 0, Display2.screenWidth, Display2.screenHeight);
        Image logo = splashImage == null ? Resources.splashLogo : splashImage;
        Display2.graphics.drawImage(logo, Display2.screenWidth >> 1, (Display2.screenHeight >> 1) + 3, 3);
        if(Resources.smallFont != null)
        {
            // The text appears only after the loader thread has loaded smallFont.
            Resources.smallFont.drawString(Display2.graphics, StringTable.getVietnameseText(478), Display2.screenWidth < 240 ? (Display2.screenWidth >> 1) - 30 : (Display2.screenWidth >> 1) - 40, (Display2.screenHeight >> 1) - (logo.getHeight() >> 1) - 3 - 6, 2);
        }
    }

    public final void sizeChanged()
    {
    }

    public final void run()
    {
        Resources.loadAssets();
        MainMenu.instance = new MainMenu();
        String _slist;
        // A saved server_list setting takes priority. If neither source exists, the existing list
        // is kept and still shuffled.
        if((_slist = Packet.readSetting("server_list")) != null) ServerManager.serverList = ServerManager.parseServerList(_slist);
        // With no saved list, the descriptor's Server-List setting comes before the built-in servers.
        else if((_slist = Display2.game.midlet.getAppProperty("Server-List")) != null) ServerManager.serverList = ServerManager.parseServerList(_slist);
        ServerManager.serverList = ServerManager.shuffle(ServerManager.serverList);
        Resources.loadFonts();
        // Title height is the taller font plus twice iconGap: fonts of 14 and 16 with iconGap 3
        // give 22.
        Renderer.titleHeight = (byte)(Math.max(Resources.smallFont.getHeight(), Resources.largeFont.getHeight()) + (Renderer.iconGap << 1));
        MainMenu.refreshButtonLabels();
        // Set last, so update does not hand off before every step above is done.
        loaded = true;
    }
    private int tick;
    private Image splashImage;
    private boolean loaded;
    private ActionListener listener;
}
