/*
 * Handles commands on a native TextBox. The command labelled with text 241 sends the box contents
 * through the chat window, and every command then returns to the game display.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import javax.microedition.lcdui.TextBox;

public final class TextBoxListener implements CommandListener {
  private final TextBox textBox;
  private final ChatWindow chatWindow;

  TextBoxListener(ChatWindow chatwindow, TextBox textbox) {
    chatWindow = chatwindow;
    textBox = textbox;
  }


  public final void commandAction(Command command, Displayable disp) {
    // The command is recognised by its label text, so it must be created with the same string
    // table entry.
    if (command.getLabel().equals(StringTable.getVietnameseText(241))) {
      chatWindow.send(textBox.getString());
    }
    Display2.game.show();
  }
}
