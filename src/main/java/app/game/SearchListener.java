/*
 * Runs a search when the search dialog is confirmed, using the text from the active InputDialog;
 * null or empty text does nothing. On screen type 2 the query goes to Network.searchUser.
 * Otherwise the loaded items are filtered locally by a case-sensitive name prefix, so "an" matches
 * "anna" but not "Anna", and the list is replaced with the matches.
 */
package app.game;

import java.util.Vector;

public final class SearchListener implements ActionListener
{
  private final UserListScreen searchScreen;

  SearchListener(UserListScreen searchScreen) {
    this.searchScreen = searchScreen; }

  public final void actionPerformed(Object o) {
    String str;
    if (((str = ((InputDialog)BaseScreen.activeDialog).inputField.getText()) != null) && (!"".equals(str))) { this.searchScreen.pendingRefresh = true;

      if (this.searchScreen.screenType == 2) {
        Network.searchUser(str);
        return;
      }
      // With no loaded items there is nothing to filter, but pendingRefresh has already been set.
      if ((this.searchScreen.items == null) || (this.searchScreen.items.isEmpty())) {
        return;
      }
      Vector matches = new Vector();
      int size = this.searchScreen.items.size();
      for (int i = 0; i < size; i++) {
        Player player;
        if ((player = (Player)this.searchScreen.items.elementAt(i)).name.startsWith(str)) {
          matches.addElement(player);
        }
      }

      UserListScreen.getListWidget(this.searchScreen).setItems(matches, true);
    }
  }
}
