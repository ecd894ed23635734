/*
 * Sends the login screen's input text to the server as message type 1.
 */
package unnamed;

public final class SelectAction implements ActionListener {
  SelectAction(LoginScreen loginscreen) {
  }


  public final void actionPerformed(Object obj) {
    ServerManager.sendMessage(1, LoginScreen.inputText);
  }
}
