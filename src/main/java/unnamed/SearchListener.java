/*
 * Filters users by the text typed into the current InputDialog, and does nothing when that text is
 * null or empty. Type 2 owners send the text to the server; the others show, in the list widget,
 * the users whose names start with it.
 */
package unnamed;

import java.util.Vector;

public final class SearchListener implements ActionListener {
  private final UserListScreen owner;
  
  SearchListener(UserListScreen screen) {
    this.owner = screen;
  }
  
  public final void actionPerformed(Object eventSource) {
    String searchCriteria = ((InputDialog) DialogManager.currentDialog).textField.getText();
    if (searchCriteria != null && !"".equals(searchCriteria)) {
      this.owner.awaitingResponse = true;
      if (this.owner.type == 2) {
        ServerManager.sendText1303(searchCriteria);
        return;
      }
      
      if (this.owner.userList != null && !this.owner.userList.isEmpty()) {
        Vector matches = new Vector();
        int total = this.owner.userList.size();
        for (int i = 0; i < total; i++) {
          Player2 player2 = (Player2) this.owner.userList.elementAt(i);
          // Matching is a case-sensitive prefix test, so "an" matches "anh" but not "Anh".
          if (player2.name.startsWith(searchCriteria)) {
            matches.addElement(player2);
          }
        }
        
        UserListScreen.getListWidget(this.owner).setItems(matches, true);
      }
    }
  }
}
