package unnamed;

public final class TimeoutFieldListener implements ActionListener {

    TimeoutFieldListener(SettlementDialog srdg) {
        settings = srdg;
    }

    public void actionPerformed(Object o)       
    {
        // An empty field leaves the settings unchanged.
        if (settings.timeField.getText().equals("")) {
            return;
        }
        int second = Integer.parseInt(settings.timeField.getText()) * 1000;
        
        // Zero or negative input keeps the previous timeout.
        if(second > 0) {
            settings.timeoutMillis = (long)second;
            settings.timeoutSeconds = Integer.parseInt(settings.timeField.getText());
        }
        
        // limit to own money
        if((long)second > MainMenu.currentUser.getMoney()){
            settings.timeoutMillis = MainMenu.currentUser.getMoney();
            settings.timeField.setText(settings.timeoutMillis / 1000L + "");
            settings.timeoutSeconds = Integer.parseInt(settings.timeField.getText());
        }
        
    }

    private final SettlementDialog settings;
}
