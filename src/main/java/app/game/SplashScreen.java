/*
 * Shows the logo with a fading reflection while a background thread loads config, the server list
 * and fonts. The constructor builds the image and starts that thread. update counts ticks, and
 * once more than 40 have passed and run has set ready, it calls the listener with null. It then
 * drops the built image, so painting falls back to the plain logo.
 */
package app.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends DialogScreen implements Runnable {
	private int tick;
	private Image splashImage;
	private boolean ready = false;
	
	private ActionListener listener;
	
	public SplashScreen(ActionListener paramActionListener) {
		this.name = "SPLASH";
		this.listener = paramActionListener;
		Game.loadLanguage();
		Assets.loadImages();
		Packet.preload("question");
		Packet.preload("link");
		Image image1 = Assets.logo;
		int i = Assets.logo.getHeight();
		Image image2 = image1;
		int j = image1.getWidth();
		int k = image2.getHeight();
		// i and k are both the logo height, so the image holds the logo on top and an equal-height
		// reflection below.
		Image image3 = Image.createImage(j, i + k);
		Graphics graphics = image3.getGraphics();
		graphics.setColor(0);
		graphics.fillRect(0, 0, j, i + k);
		graphics.drawImage(image2, 0, 0, 20);
		int[] arrayOfInt = new int[j];
		// fading mirrored reflection below the logo
		for (int m = 0; m < i; m++) {
			int n;
			// With i equal to k, the source row is k - 1 - m, so the reflection starts from the
			// logo's bottom row; m stays below i, so n is never -1.
			if ((n = k - 1 - m * k / i) != -1)
				arrayOfInt = AppDisplay.getRgb(image2, 0, n, j, 1);
			int i1 = 255 - m * 255 / i;
			for (int i2 = 0; i2 < j; i2++) {
				// Alpha is scaled by the factor twice, so it fades faster than linearly: with a
				// 50-pixel logo, row 25 has factor 128 and a full alpha of 255 becomes 64.
				int i3 = (arrayOfInt[i2] >>> 24) * i1 / 255 * i1 / 255;
				// Keeps the colour bits and replaces only the alpha byte.
				arrayOfInt[i2] &= 16777215;
				arrayOfInt[i2] |= i3 << 24;
			}
			graphics.drawRGB(arrayOfInt, 0, j, 0, k + m, j, 1, true);
		}
		this.splashImage = image3;
		(new Thread(this)).start();
	}
	
	public final void pointerPressed(int paramInt1, int paramInt2) {}
	
	public final void pointerReleased(int paramInt1, int paramInt2) {}
	
	public final void pointerDragged(int paramInt1, int paramInt2) {}
	
	public final void update() {
		if (this.tick > 40 && this.ready) {
			this.listener.actionPerformed(null);
			this.splashImage = null;
		} else {
			this.tick++;
		}
	}
	
	public final void PAINT() {
		AppDisplay.graphics.setColor(0);
		AppDisplay.graphics.fillRect(0, 0, AppDisplay.width, AppDisplay.height);
		AppDisplay.graphics.drawImage((this.splashImage == null) ? Assets.logo : this.splashImage, AppDisplay.width >> 1, (AppDisplay.height >> 1) + 3, 3);
		if (Assets.smallFont != null)
			Assets.smallFont.drawString(AppDisplay.graphics, LocaleStrings.getString(478),
					(AppDisplay.width >= 240) ? ((AppDisplay.width >> 1) - 40) : ((AppDisplay.width >> 1) - 30),
					(AppDisplay.height >> 1) - (((this.splashImage == null) ? Assets.logo : this.splashImage).getHeight() >> 1) - 9, 2);
	}
	
	public final void sizeChanged() {}
	
	public final void run() {
		Assets.loadConfig();
		Game.instance = new Game();
		String str;
		// A stored server_list replaces the list only when present, but the filter runs either
		// way.
		if ((str = Packet.readSetting("server_list")) != null)
			NetworkClient.serverList = NetworkClient.parseServerList(str);
		NetworkClient.serverList = NetworkClient.filterServers(NetworkClient.serverList);
		Assets.loadFonts();
		// The header fits the taller font plus a margin on each side; fonts 14 and 16 high with
		// margin 2 give 20, and the result is narrowed to a byte.
		Layout.headerHeight = (byte) (Math.max(Assets.smallFont.getHeight(), Assets.largeFont.getHeight()) + (Layout.margin << 1));
		Game.reloadTexts();
		this.ready = true;
	}
}
