/*
 * Handles the MIDlet lifecycle. On a first start it launches the main menu and then logs out, a
 * later start resumes the active screen, and pause and destroy are passed on to MainMenu.
 */
package app.game;

import java.io.IOException;

import lib.Display;
import lib.MIDlet;

public class iWinMidlet extends MIDlet
{

  protected void startApp()
  {
    Display display = Display.getDisplay(this);

    // No current displayable means a first start. Logout still runs if launching throws or a
    // screen already exists.
    if (display.getCurrent() == null)
    {
      if (AppDisplay.activeScreen == null)
      {
        try
        {
          MainMenu.launch(this);
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }

      MainMenu.logout();
    }
    else
    {
      AppDisplay.paused = false;
      AppDisplay.activeScreen.resume();
    }
  }

  protected void pauseApp()
  {
    MainMenu.pauseGame();
  }

  protected void destroyApp(boolean unconditional)
  {
    MainMenu.shutdown();
  }
}
