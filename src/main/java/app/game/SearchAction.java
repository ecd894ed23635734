/*
 * Filters the chat screen's player list by the text typed in the current input dialog. An empty or
 * null query restores the full list on any tab; otherwise filtering runs only on tab 0 with a
 * non-empty list, keeping players whose label starts with the query, case-sensitively.
 */
package app.game;

import java.util.Vector;

public final class SearchAction
  implements ActionListener
{
  private final ChatScreen screen;

  SearchAction(ChatScreen screen)
  {
    this.screen = screen;
  }

  public final void actionPerformed(Object action)
  {
    String str = ((InputDialog)BaseScreen.currentDialog).inputField.getText();
    System.out.println(str);

    if ((str == null) || ("".equals(str))) {
      ChatScreen.getListBox(this.screen).openTab(ChatScreen.getItems(this.screen), true);
      return;
    }if ((ChatScreen.getTabView(this.screen).getSelectedIndex() != 0) || (ChatScreen.getItems(this.screen) == null) || (ChatScreen.getItems(this.screen).isEmpty())) {
      return;
    }
    Vector matches = new Vector();

    int i = 0;for (int j = ChatScreen.getItems(this.screen).size(); i < j; i++) {
    Player2 player;
    if ((player = (Player2)ChatScreen.getItems(this.screen).elementAt(i)).getLabel().startsWith(str))
        matches.addElement(player);
    }
    this.screen.needsRefresh = true;
    ChatScreen.getListBox(this.screen).openTab(matches, true);
  }
}
