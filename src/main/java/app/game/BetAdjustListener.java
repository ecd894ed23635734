/*
 * Handles an action on the bet screen by reading the typed bet, capping it at the balance, and
 * showing in the balance label the amount held in betAmount.
 */
package app.game;

public final class BetAdjustListener implements ActionListener
{
  private final BetScreen owner;

  BetAdjustListener(BetScreen bs)
  {
    owner = bs;
  }

  public final void actionPerformed(Object source)
  {
    if (owner.betInput.getText().equals(""))
    {
      return;
    }

    long entered = Long.parseLong(owner.betInput.getText());

    if (entered > owner.balance)
    {
      owner.betInput.setText(owner.balance + "");
      owner.betAmount = owner.balance;
    }

    long amount = Long.parseLong(owner.betInput.getText());

    // Only bets from 1000 up to the balance are subtracted, so with balance 5000, input 1200 gives
    // 3800, while input 500 leaves 5000.
    if (amount >= 1000L && amount <= owner.balance)
    {
      owner.betAmount = owner.balance - amount;
    }
    else
    {
      owner.betAmount = owner.balance;
    }

    owner.balanceLabel.setText(StringUtil.formatCount(owner.betAmount));
  }
}
