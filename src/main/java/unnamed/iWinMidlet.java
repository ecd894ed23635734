/*
 * Ties the MIDlet lifecycle to MainMenu. On start with nothing displayed, it starts MainMenu if no
 * game exists and then calls logoutAll. If a screen is already current, it clears the pause flag
 * and shows the game again. Destroy exits the app, and pause calls MainMenu.enableSound.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Displayable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class iWinMidlet extends MIDlet
{

	protected void destroyApp(boolean unconditional)
	{
		MainMenu.exitApp();
	}

	protected void pauseApp()
	{
		MainMenu.enableSound();
	}

	protected void startApp()
	{
		Displayable current = Display.getDisplay(this).getCurrent();
		if(current == null)
		{
			if(Display2.game == null)
				try
				{
					MainMenu.startApp(this);
				}
			catch(IOException e)
			{
				e.printStackTrace();

			}
			MainMenu.logoutAll();
		}
		else
		{
			Display2.paused = false;
			Display2.game.show();
		}
	}
}
