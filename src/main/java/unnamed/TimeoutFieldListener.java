/*
 * Turns the number typed in the dialog's field into a total in thousands and an amount, capping
 * both at the current user's money; empty text changes nothing.
 */
package unnamed;

public final class TimeoutFieldListener implements ActionListener {

    TimeoutFieldListener(SettlementDialog srdg) {
        settings = srdg;
    }

    public void actionPerformed(Object o)       
    {
        if (settings.list.getText().equals("")) {
            return;
        }
        // Input "5" gives 5000; zero or negative input leaves total and amount unchanged.
        long second = Integer.parseInt(settings.list.getText()) * 1000L;
        
        if(second > 0) {
            settings.total = (long)second;
            settings.amount = Integer.parseInt(settings.list.getText());
        }
        
        // limit to own money
        if((long)second > MainMenu.currentUser.getMoney()){
            settings.total = MainMenu.currentUser.getMoney();
            settings.list.setText(settings.total / 1000L + "");
            settings.amount = Integer.parseInt(settings.list.getText());
        }
        
    }

    private final SettlementDialog settings;
}
