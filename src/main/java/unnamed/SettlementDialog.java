/*
 * A bet-placing dialog. It shows the chosen team, a quantity field, the win rate per ticket, and
 * the user's balance. betOnA picks both the name shown and the id sent: displayName and itemId for
 * one side, shortName and shopItemId for the other. OK builds a BET_TEAM request from match id,
 * team id and ticket count, and sends it with the nested data unescaped into a JSON object. OK
 * does nothing unless amount is above zero.
 */
package unnamed;

public final class SettlementDialog extends Dialog implements ActionListener {
   long total;
   int amount;
   ChatWindow list;
   private UserProfile betInfo;
   private int wins;
   private boolean betOnA = true;

   public SettlementDialog(UserProfile betInfo, int wins, boolean betOnA) {
      this.betOnA = betOnA;
      Resources.loadAssets();
      // Centred horizontally. Screens taller than 280 pixels use the panel height; smaller ones
      // use the screen height minus one bar.
      this.setBounds(Display2.screenWidth - Display2.dialogWidth >> 1, 0, Display2.dialogWidth, Display2.screenHeight > 280?Display2.panelHeight:Display2.screenHeight - Renderer.barHeight);
      this.horizontallyScrollable = true;
      this.padding = Renderer.iconGap;
      this.posY = -100;
      // For a tall screen of 320 pixels the target is (320 - 160) >> 1 = 80, while posY starts at
      // -100, above the visible area.
      this.targetY = Display2.screenHeight > 280?Display2.screenHeight - (Display2.screenHeight >> 1) >> 1:Renderer.barHeight;
      this.betInfo = betInfo;
      this.wins = wins;
      // The input field sits four text lines below the top, under the first two label rows.
      this.list = new ChatWindow(4, 4 + 4 * Resources.font.getHeight(), this.width - 20, Renderer.titleHeight);
      this.list.inputType = 1;
      this.list.listener = new TimeoutFieldListener(this);
      this.add(this.list, false);
      this.leftCommand = new MenuItem(0, "Thôi", this);
      this.rightCommand = new MenuItem(1, "OK", this);
   }

   public final void paintContent() {
      Resources.font.drawString(Display2.graphics, "Bạn đặt cược: ", 4, 4, 20);
      UserProfile profile;
      UserProfile otherProfile;
      // Each bold value starts at x 4 plus the width of the label drawn before it, so it follows
      // the label directly.
      Resources.boldFont.drawString(Display2.graphics, this.betOnA?(profile = this.betInfo).displayName:(otherProfile = this.betInfo).shortName, 4 + Resources.font.stringWidth("Bạn đặt cược: "), 4, 20);
      Resources.font.drawString(Display2.graphics, "Số lượng: ", 4, 4 + 2 * Resources.font.getHeight(), 20);
      Resources.font.drawString(Display2.graphics, "1 vé = ", 4, this.height >> 1, 20);
      // The rate line is assembled from pieces. Each x adds the widths of all earlier pieces to 4,
      // so changing one string shifts the pieces after it.
      Resources.boldFont.drawString(Display2.graphics, new StringBuffer().append(this.wins).append(" Win").toString(), 4 + Resources.font.stringWidth(" 1 vé = "), this.height >> 1, 20);
      Resources.font.drawString(Display2.graphics, " ,Win: ", 4 + Resources.font.stringWidth(" 1 vé = ") + Resources.font.stringWidth(new StringBuffer().append(this.wins).append(" Win").toString()), this.height >> 1, 20);
      Resources.boldFont.drawString(Display2.graphics, new StringBuffer().append(" ").append(this.total).toString(), 4 + Resources.font.stringWidth(" 1 vé = ") + Resources.font.stringWidth(new StringBuffer().append(this.wins).append(" Win").toString()) + Resources.font.stringWidth(",Win: "), this.height >> 1, 20);
      Resources.font.drawString(Display2.graphics, "Số Win của bạn: ", 4, (this.height >> 1) + 2 * Resources.font.getHeight(), 20);
      Resources.boldFont.drawString(Display2.graphics, MainMenu.currentUser.moneyTextLong, 4 + Resources.font.stringWidth("Số Win của bạn: "), (this.height >> 1) + 2 * Resources.font.getHeight(), 20);
      super.paintContent();
   }

   public final void actionPerformed(Object event) {
      MenuItem item;
      switch((item = (MenuItem)((Object[])event)[0]).id) {
      case 0:
         this.dismiss();
         return;
      case 1:
         // A zero or negative amount leaves the dialog open without sending anything.
         if(this.amount <= 0) {
            return;
         }

         Dialog.showRoomNotice(true);
         int matchId = this.betInfo.getRank();
         UserProfile profile;
         UserProfile otherProfile;
         // The same profile supplies both ids; the side chosen decides which field becomes the
         // team id.
         int teamId = this.betOnA?(profile = this.betInfo).itemId.intValue():(otherProfile = this.betInfo).shopItemId.intValue();
         int tickets = this.amount;
         MatchInfo2 bet = new MatchInfo2();
         String text = String.valueOf(matchId);
         // Each number passes through String.valueOf and Integer.valueOf to produce the Integer
         // objects the setters take.
         bet.setMatchId(Integer.valueOf(text));
         text = String.valueOf(teamId);
         bet.setTeamId(Integer.valueOf(text));
         text = String.valueOf(tickets);
         bet.setTickets(Integer.valueOf(text));
         Request request;
         (request = new Request()).command = "BET_TEAM";
         request.data = bet.toJson();
         // unescape the nested data so it is sent as a JSON object, not a string
         ServerManager.sendLoginData(2800, QuestScreen.replaceAll("}\"", "}", QuestScreen.replaceAll("\"{", "{", QuestScreen.replaceAll("\\", "", request.build()))));
      default:
      }
   }
}
