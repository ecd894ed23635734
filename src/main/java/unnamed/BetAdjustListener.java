package unnamed;

/**
 * Watches the count field (field 1) of the MainMenu bet dialog: a count outside 2 to the item
 * cost, or one that is not a number, is put back to the cost.
 */
public final class BetAdjustListener implements ActionListener {
    private final MainMenu menu;
    private final byte cost;

    BetAdjustListener(MainMenu menu, byte cost) {
        this.menu = menu;
        this.cost = cost;
    }

    public final void actionPerformed(Object event) {
        ChatWindow field = MainMenu.getDialog(menu).fields[1];
        int count;
        try {
            count = Integer.parseInt(field.getText().trim());
        } catch (NumberFormatException e) {
            count = -1;
        }
        if (count < 2 || count > cost) {
            field.setText(cost + "");
        }
    }
}
