/*
 * Reacts to a tab change on the bet screen by recording the tab in activeTab and requesting
 * matches: tab 0 sends a GET_MATCH_LIST JSON request, tab 1 delegates to
 * BetScreen.requestMatchList, and any other tab sends nothing.
 */
package app.game;

public final class MatchListAction
  implements ActionListener
{
  private final BetScreen screen;

  MatchListAction(BetScreen screen)
  {
    this.screen = screen;
  }

  public final void actionPerformed(Object action)
  {
    this.screen.activeTab = BetScreen.getTabs(this.screen).getSelectedIndex();
    if ((this.screen.activeTab >= 2) || (this.screen.activeTab < 0)) return;
    if (this.screen.activeTab == 0) {
      Dialog.showConfirm(true);
      RequestBuilder request;
      (request = new RequestBuilder()).command = "GET_MATCH_LIST";
      Network.send(2800, request.toJson());
    } else {
      Dialog.showConfirm(true);
      BetScreen.requestMatchList();
    }
  }
}
