/*
 * Filters the chat screen's player list by the text typed in the current input dialog, or restores
 * the full list when the text is empty.
 */
package unnamed;

import java.util.Vector;

public final class FilterAction implements ActionListener {
  private final ChatScreen chatScreen;

  FilterAction(ChatScreen chatscreen) {
    chatScreen = chatscreen;
  }

  public final void actionPerformed(Object obj) {
    InputDialog dialog = (InputDialog) DialogManager.currentDialog;
    String searchTerm = dialog.textField.getText();
    System.out.println(searchTerm);
    // Filtering applies only on the first tab when entries exist. Matching is a case-sensitive
    // prefix test, so "an" keeps "anh" but not "Anh". Non-empty text on any other tab changes
    // nothing.
    if (searchTerm != null && !"".equals(searchTerm)) {
      if (ChatScreen.getChatTable(chatScreen).getSelectedIndex() == 0 && ChatScreen.getEntries(chatScreen) != null && !ChatScreen.getEntries(chatScreen).isEmpty()) {
        Vector results = new Vector();
        int i = 0;
        for (int size = ChatScreen.getEntries(chatScreen).size(); i < size; i++) {
          Player2 item = (Player2) ChatScreen.getEntries(chatScreen).elementAt(i);
          if (item.getLabel().startsWith(searchTerm)) {
            results.addElement(item);
          }
        }

        // The flag is raised before the list is replaced by the matches, even when there are no
        // matches.
        chatScreen.refreshPending = true;
        ChatScreen.getChatList(chatScreen).setItems(results, true);
        return;
      }
    } else {
      ChatScreen.getChatList(chatScreen).setItems(ChatScreen.getEntries(chatScreen), true);
    }
  }
}
