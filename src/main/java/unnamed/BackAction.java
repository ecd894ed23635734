/*
 * Handles a tab change on the chat screen. On any tab after the first, it targets the player whose
 * name matches the tab label, shows that tab's messages and opens the input bar. The first tab
 * hides the input bar and gives focus to the player list.
 */
package unnamed;

import java.util.Vector;

public final class BackAction implements ActionListener {
  private final ChatScreen chatScreen;

  BackAction(ChatScreen chatscreen) {
    chatScreen = chatscreen;
  }

  public final void actionPerformed(Object obj) {
    int tabIndex = ChatScreen.getChatTable(chatScreen).getSelectedIndex();
    // Tab 0 is the player list. Later tabs map to message vectors at tabIndex - 1, so tab 1 reads
    // the first vector.
    if (tabIndex > 0) {
      // The target is reset first, so if no player name matches the tab label, no earlier target
      // is kept.
      ChatScreen.setTargetId(chatScreen, -1);
      String tabName = ((SelectableItem)ChatScreen.getChatTable(chatScreen).tabStrip.getItem(tabIndex)).text;
      int j = ChatScreen.getChatList(chatScreen).items.size();
      // The scan runs from the end, so if two players share the tab's name, the one later in the
      // list wins.
      while (--j >= 0) {
        Player2 item = (Player2) ChatScreen.getChatList(chatScreen).items.elementAt(j);
        if (tabName.equals(item.name)) {
          ChatScreen.setTargetId(chatScreen, item.playerId);
          ChatScreen.getListPanel(chatScreen).setMessages((Vector) ChatScreen.getMessages(chatScreen).elementAt(tabIndex - 1));
          break;
        }
      }

      // Opening a tab stops its blink, which marks unread activity there.
      if (((TextLabel)ChatScreen.getChatTable(chatScreen).tabStrip.getItem(tabIndex)).blinking) {
        ((TextLabel)ChatScreen.getChatTable(chatScreen).tabStrip.getItem(tabIndex)).blinking = false;
      }

      chatScreen.showInputBar();
      chatScreen.inputWindow.takeFocus();
    } else {
      chatScreen.hideInputBar();
      ChatScreen.getChatList(chatScreen).takeFocus();
    }
  }
}
