/*
 * Clamps a bet typed in thousands to the current ticket's limit and keeps the screen's winnings
 * and amount in line with the entry field.
 */
package app.game;

final public class TimeoutListener implements ActionListener {

	private final BetScreen2 owner;

	TimeoutListener(BetScreen2 owner) {
		this.owner = owner;
	}

	public void actionPerformed(Object obj) {
		if (!owner.betButtons.getText().equals("")) {
			// Text that is not a number makes the parse throw. For example, "50" gives 50000, and
			// with a limit of 20000 the winnings become 20000, the field shows "20" and the amount
			// becomes 20.
			long tmp = Integer.parseInt(owner.betButtons.getText()) * 1000L;
			if (tmp > 0) {
				owner.winnings = tmp;
				owner.amount = Integer.parseInt(owner.betButtons.getText());
			}

			if (tmp > MainMenu.currentTicket.getLimit()) {
				owner.winnings = MainMenu.currentTicket.getLimit();
				// Integer division turns the limit back into thousands, dropping any remainder.
				owner.betButtons.setText(owner.winnings / 1000L + "");
				owner.amount = Integer.parseInt(owner.betButtons.getText());
			}
		}
	}
}
