/*
 * Handles an action on a bet screen by reading the typed amount and capping it at the screen's
 * lastBet. It then sets the screen's currentBet and shows that value, digit-grouped, in its amount
 * label.
 */
package unnamed;

public final class AmountListener
  implements ActionListener
{
  AmountListener(BetScreen2 betScreen2)
  {
    this.screen = betScreen2;
  }
  
  public final void actionPerformed(Object obj)
  {
    // An empty field leaves currentBet and the label unchanged. Text that is not a number makes
    // Long.parseLong throw NumberFormatException.
    if (!screen.betInput.getText().equals(""))
    {
      long inputBet = Long.parseLong(screen.betInput.getText());
      long numCubes;
     
      if (inputBet > screen.lastBet)
        {
    	  screen.betInput.setText(new java.lang.StringBuffer().append(screen.lastBet).append("").toString());
          screen.currentBet = screen.lastBet;
        }
      // Amounts from 1000 up to lastBet are taken from lastBet, e.g. 5000 - 2000 = 3000. Anything
      // else resets to lastBet.
      if ((numCubes = Long.parseLong(screen.betInput.getText())) >= 1000L && numCubes <= screen.lastBet)
        screen.currentBet = screen.lastBet - numCubes;
      else
        screen.currentBet = screen.lastBet;
     
      screen.amountLabel.setText(Utils.formatGrouped(screen.currentBet));
    }
  }
  
  private final BetScreen2 screen;
}
