/*
 * Handles a tab change on the bet screen. Tab 0 sends a GET_MATCH_LIST request with code 2800, and
 * tab 1 calls BetScreen.requestMatchList. Other tabs only record the index.
 */
package unnamed;

public final class MatchListAction implements ActionListener {
  private final BetScreen betScreen;

  MatchListAction(BetScreen betscreen) {
    betScreen = betscreen;
  }

  public final void actionPerformed(Object obj) {
    betScreen.activeTab = BetScreen.getTabs(betScreen).getSelectedIndex();
    if (betScreen.activeTab >= 2 || betScreen.activeTab < 0)
      return;
    if (betScreen.activeTab == 0) {
      Dialog.showRoomNotice(true);
      Request builder = new Request();
      builder.command = "GET_MATCH_LIST";
      ServerManager.sendLoginData(2800, builder.build());
    } else {
      Dialog.showRoomNotice(true);
      BetScreen.requestMatchList();
    }
  }
}
