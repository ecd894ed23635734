/*
 * Sends the login credentials stored in LoginScreen, choosing the request by LoginScreen.mode:
 * mode 0 adds the app version, mode 1 omits it, and any other mode sends nothing.
 */
package app.game;

public final class ConfirmAction2
  implements ActionListener
{
  ConfirmAction2()
  {
  }

  public final void actionPerformed(Object action)
  {
    if (LoginScreen.mode == 0) {
      Dialog.showError(LocaleStrings.get(191), true);
      Network.send(LoginScreen.userName, LoginScreen.password, MainMenu.getAppVersion());
    } else if (LoginScreen.mode == 1) {
      Dialog.showError(LocaleStrings.get(277), true);
      Network.send(LoginScreen.userName, LoginScreen.password);
    }
  }
}
