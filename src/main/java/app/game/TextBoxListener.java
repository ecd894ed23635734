/*
 * Handles commands from a native text box: a command whose label equals localized string 241
 * passes the text to the cart, and any command then restores the app's display.
 */
package app.game;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.TextBox;

public final class TextBoxListener
  implements CommandListener
{
  private final TextBox textBox;
  private final Cart2 cart;

  TextBoxListener(Cart2 cart, TextBox textBox)
  {
    this.cart = cart;
    this.textBox = textBox;
  }

  public final void commandAction(Command command, Displayable displayable)
  {
    if (command.getLabel().equals(LocaleStrings.get(241)))
      this.cart.accept(this.textBox.getString());

    Display2.displayHost.restore();
  }
}
