/*
 * Handles a tab change in the chat screen: a tab after the first opens the conversation for the
 * player whose name matches the tab label, and the first tab shows the user list and menu instead.
 * All screen state is read and written through ChatScreen's static accessors.
 */
package app.game;

import java.util.Vector;

public final class BackAction
  implements ActionListener
{
  private final ChatScreen screen;

  BackAction(ChatScreen screen)
  {
    this.screen = screen;
  }

  public final void actionPerformed(Object action)
  {
    int i;
    if ((i = ChatScreen.getTabView(this.screen).getSelectedIndex()) > 0) {
      // The channel is reset first, so it stays -1 when no listed player matches the tab name.
      ChatScreen.setChannelId(this.screen,  -1);
      String tabName = ((SelectableMenu)ChatScreen.getTabView(this.screen).tabs
        .get(i)).text;

      int j = ChatScreen.getListBox(this.screen).items.size();
      while (--j >= 0) {
    	  Player2 player = (Player2)ChatScreen.getListBox(this.screen).items.elementAt(j);
    	  if (tabName.equals(player.name)) {
    		  ChatScreen.setChannelId(this.screen, player.imageCol);
    		  // Message vectors are indexed one behind the tabs because tab 0 has none, so tab 2
    		  // opens element 1.
    		  ChatScreen.getLogPanel(this.screen).open((Vector)ChatScreen.getMessages(this.screen).elementAt(i - 1));
          break;
        }
      }
      if (((Label)ChatScreen.getTabView(this.screen).tabs.get(i)).highlight) {
        ((Label)ChatScreen.getTabView(this.screen).tabs.get(i)).highlight = false;
      }
      this.screen.hideUserMenu();
      this.screen.replyButton.focusSelf();
    } else {
      this.screen.showUserMenu();
      ChatScreen.getListBox(this.screen).focusSelf();
    }
  }
}
