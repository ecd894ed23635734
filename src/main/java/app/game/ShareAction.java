/*
 * Posts the last login input through Network.post with code 1.
 */
package app.game;

public final class ShareAction
  implements ActionListener
{
  ShareAction(LoginScreen screen)
  {
  }

  public final void actionPerformed(Object action)
  {
    Network.post(1, LoginScreen.lastInput);
  }
}
