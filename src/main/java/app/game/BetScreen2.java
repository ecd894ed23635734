/*
 * Shows a bet dialog for one of two sides of a match. The constructor sizes and places the dialog
 * from the screen height, adds a selection row whose events pass through a timeout listener, and
 * creates cancel and OK commands that route back to actionPerformed. paintInfo draws each value
 * just after its label's measured width. Confirming with a positive amount builds a match, team
 * and ticket record, wraps it in a command request, flattens the nested JSON text and sends it
 * through the network client.
 */
package app.game;

public final class BetScreen2 extends Dialog implements ActionListener {

    private UserInfo bet;
    private int winCount;
    private boolean teamOne;
    long winnings;
    int amount;
    Cart betButtons;

    /**
     * The team flag picks which side of the given user record is used, both for painting and for
     * the bet: name and id when true, avatarName and avatarId otherwise.
     */
    public BetScreen2(UserInfo player, int fowSeconds, boolean team) {
        this.teamOne = true;
        this.teamOne = team;
        Resources.loadFonts();
        // The x position centers the dialog, e.g. a 240-pixel screen with a 200-pixel dialog gives
        // (240 - 200) >> 1 = 20. Screens taller than 280 pixels use the alternate height; shorter
        // ones fill the area above the footer.
        this.setBounds(AppDisplay.screenWidth - AppDisplay.dialogWidth >> 1, 0, AppDisplay.dialogWidth, (AppDisplay.screenHeight > 280) ? AppDisplay.altHeight : (AppDisplay.screenHeight - PaintUtil.footerHeight));
        this.centered = true;
        this.padding = PaintUtil.margin;
        this.closeOffset = -100;
        // Example: a 320-pixel-high screen gives (320 - 160) >> 1 = 80 pixels of vertical offset,
        // while short screens use the footer height.
        this.yOffset = (AppDisplay.screenHeight > 280) ? (AppDisplay.screenHeight - (AppDisplay.screenHeight >> 1) >> 1) : PaintUtil.footerHeight;
        this.bet = player;
        this.winCount = fowSeconds;
        (this.betButtons = new Cart(4, 4 + 4 * Resources.smallFont.getHeight(), this.width - 20, PaintUtil.headerHeight)).selectionMode = 1;
        this.betButtons.listener = new TimeoutListener(this);
        this.addWidget(this.betButtons, false);
        this.cancelButton = new Command2(0, "Th\u00f4i", this);
        this.okButton = new Command2(1, "OK", this);
    }

    public final void paintInfo() {
        Resources.smallFont.drawString(AppDisplay.graphics, "B\u1ea1n \u0111\u1eb7t c\u01b0\u1ee3c: ", 4, 4, 20);
        Resources.valueFont.drawString(AppDisplay.graphics, this.teamOne ? this.bet.name : this.bet.avatarName, 4 + Resources.smallFont.getWidth("B\u1ea1n \u0111\u1eb7t c\u01b0\u1ee3c: "), 4, 20);
        Resources.smallFont.drawString(AppDisplay.graphics, "S\u1ed1 l\u01b0\u1ee3ng: ", 4, 4 + 2 * Resources.smallFont.getHeight(), 20);
        Resources.smallFont.drawString(AppDisplay.graphics, "1 v\u00e9 = ", 4, this.height >> 1, 20);
        Resources.valueFont.drawString(AppDisplay.graphics, this.winCount + " Win", 4 + Resources.smallFont.getWidth(" 1 v\u00e9 = "), this.height >> 1, 20);
        Resources.smallFont.drawString(AppDisplay.graphics, " ,Win: ", 4 + Resources.smallFont.getWidth(" 1 v\u00e9 = ") + Resources.smallFont.getWidth(this.winCount + " Win"), this.height >> 1, 20);
        Resources.valueFont.drawString(AppDisplay.graphics, " " + this.winnings, 4 + Resources.smallFont.getWidth(" 1 v\u00e9 = ") + Resources.smallFont.getWidth(this.winCount + " Win") + Resources.smallFont.getWidth(",Win: "), this.height >> 1, 20);
        Resources.smallFont.drawString(AppDisplay.graphics, "S\u1ed1 Win c\u1ee7a b\u1ea1n: ", 4, (this.height >> 1) + 2 * Resources.smallFont.getHeight(), 20);
        Resources.valueFont.drawString(AppDisplay.graphics, MainMenu.currentTicket.playerName, 4 + Resources.smallFont.getWidth("S\u1ed1 Win c\u1ee7a b\u1ea1n: "), (this.height >> 1) + 2 * Resources.smallFont.getHeight(), 20);
        super.paintInfo();
    }

    @Override
    public final void actionPerformed(Object o) {
        Command2 command2;
        switch ((command2 = (Command2) ((Object[]) o)[0]).id) {
            case 0:
                this.close();
                break;
            case 1:
                // Nothing is sent while the amount is zero or negative, and the dialog stays open.
                if (this.amount <= 0) {
                    return;
                }
                Dialog.showConfirm(true);
                // The user record's rank value serves as the match id, and the team id follows the
                // same side flag used for painting.
                int matchId = this.bet.getRank();
                int teamId = this.teamOne ? this.bet.id.intValue() : this.bet.avatarId.intValue();
                int amount = this.amount;
                MatchInfo matchInfo;
                (matchInfo = new MatchInfo()).setMatchID(Integer.valueOf(String.valueOf(matchId)));
                matchInfo.setTeamID(Integer.valueOf(String.valueOf(teamId)));
                matchInfo.setTickets(Integer.valueOf(String.valueOf(amount)));
                JsonRequest jsonRequest;
                (jsonRequest = new JsonRequest()).command = "BET_TEAM";
                jsonRequest.data = matchInfo.serialize();
                // unescape the nested data object so it is sent as inline JSON
                String s;
                // Innermost step first: backslashes are removed, then the quotes around the
                // embedded braces, so a data value sent as a quoted string like "{\"a\":1}"
                // becomes the inline object {"a":1}. Backslashes anywhere else in the request are
                // removed as well.
                s = QuestMenu.replaceAll("}\"", "}", s = QuestMenu.replaceAll("\"{", "{", s = QuestMenu.replaceAll("\\", "", s = jsonRequest.toJson())));
                NetworkClient.send(2800, s);
                break;
        }
    }
}
