/*
 * Builds a list cell for one betting-history entry: the JSON match data of a HistoryEntry is
 * parsed into a UserInfo, and two text blocks plus painted bars show both sides, their counts and
 * amounts. The constructor decides which side belongs to the account and whether the match is in
 * the betting state, and writes the side texts once. update records the current time until the end
 * time passes, paintContent turns that time into the countdown and draws the center texts and
 * proportion bars, and the command with id 0 asks the server for the match's win result.
 */
package app.game;

public final class MatchCell extends Container implements ActionListener {
   private HistoryEntry account;
   private UserInfo match;
   private Font font;
   TextBlock homeLabel;
   TextBlock awayLabel;
   private int homeWidth;
   /**
    * True when the account's team id equals the parsed match id; selects the home block as the
    * account's side.
    */
   boolean isMine;
   boolean isBetting;
   boolean isHomeSide;
   Command2 timeLabel;
   private String countdownText;
   private int textWidth;
   /**
    * Absolute end of the countdown in milliseconds; set to zero once passed, which stops the
    * countdown text from changing.
    */
   private long endTime;
   /**
    * Time of the last update call, used by paintContent to compute the remaining time.
    */
   private long nowTime;

   public MatchCell(HistoryEntry account, int x, int y, int w, int h, int titleH) {
      super(0, 0, w, h);
      this.font = Resources.defaultFont;
      this.textWidth = 0;
      this.timeLabel = new Command2(0, Lang.get(147), this);
      this.account = account;
      this.isHomeSide = this.account.isHome();
      this.match = parseMatch(account.getMatchData());
      this.padding = 1;
      if(this.account.getTeamId().intValue() == this.match.id.intValue()) {
         this.isMine = true;
      } else {
         this.isMine = false;
      }

      if(this.match.getGems().intValue() == 1) {
         this.isBetting = true;
      }

      // titleH is reused for the sum of the two counts that size the bars. The home bar gets its
      // share of w - 4, e.g. losses 3, streak 1 and w 104 give 3 * 100 / 4 = 75; a zero sum gives
      // 0 and avoids dividing by zero.
      titleH = this.match.getLosses().intValue() + this.match.getStreak().intValue();
      this.homeWidth = titleH == 0 ? 0 : this.match.getLosses().intValue() * (w - 4) / titleH;
      // getLastSeen is added to the current time as a remaining duration.
      this.endTime = System.currentTimeMillis() + this.match.getLastSeen();
      (this.homeLabel = new PanelCloser(this)).setBounds(PaintUtil.margin, 2, w / 3, h - PaintUtil.footerHeight);
      this.homeLabel.align = 17;
      this.homeLabel.scrollableY = false;
      this.homeLabel.setText(this.match.name + "\n" + "+" + this.match.getSubtitle(), Resources.defaultFont);
      this.add(this.homeLabel, false);
      (this.awayLabel = new PanelOpener(this)).setBounds(w - w / 3 - 2, 2, w / 3, h - PaintUtil.footerHeight);
      this.awayLabel.align = 17;
      this.awayLabel.scrollableY = false;
      this.awayLabel.setText(this.match.avatarName + "\n" + "+" + this.match.getStatus(), Resources.defaultFont);
      this.add(this.awayLabel, false);
      TextBlock nameText;
      // Outside the betting state only the account's side loses its border and spacing and gets
      // the amount plus suffix text 151 as a third line.
      if(!this.isBetting) {
         if(this.isMine) {
            this.homeLabel.border = 0;
            this.homeLabel.spacing = 0;
            nameText = this.homeLabel;
            String[] homeText = new String[]{this.match.name + "\n" + "+" + this.match.getSubtitle() + "\n" + this.account.getAmount().toString() + Lang.get(151)};
            nameText.setText(homeText[0], Resources.defaultFont);
         } else {
            this.awayLabel.border = 0;
            this.awayLabel.spacing = 0;
            nameText = this.awayLabel;
            String[] awayText = new String[]{this.match.avatarName + "\n" + "+" + this.match.getStatus() + "\n" + this.account.getAmount().toString() + Lang.get(151)};
            nameText.setText(awayText[0], Resources.defaultFont);
         }
      } else if(this.isMine) {
         this.homeLabel.border = 0;
         this.homeLabel.spacing = 0;
         nameText = this.homeLabel;
         String[] homeText = new String[]{"(+" + this.match.getSubtitle() + ") " + this.match.name + "\n" + (this.match.getCoins().intValue() == 0?Lang.get(405) + "\n" + Formatter.abbreviate(this.account.getPayout().longValue()):(this.match.getCoins().intValue() == this.match.id.intValue()?this.account.getAmount().toString() + Lang.get(151) + " " + (!this.isHomeSide?Lang.get(418):Lang.get(286)) + "\n" + Formatter.abbreviate(this.account.getPayout().longValue()):Lang.get(402)))};
         nameText.setText(homeText[0], Resources.defaultFont);
         nameText = this.awayLabel;
         String[] awayText = new String[]{"(+" + this.match.getStatus() + ") " + this.match.avatarName + "\n" + (this.match.getCoins().intValue() == 0?Lang.get(405):(this.match.getCoins().intValue() == this.match.avatarId.intValue()?Lang.get(401):Lang.get(402)))};
         nameText.setText(awayText[0], Resources.defaultFont);
      } else {
         this.awayLabel.border = 0;
         this.awayLabel.spacing = 0;
         nameText = this.awayLabel;
         String[] awayText = new String[]{"(+" + this.match.getStatus() + ") " + this.match.avatarName + "\n" + (this.match.getCoins().intValue() == 0?Lang.get(405) + "\n" + Formatter.abbreviate(this.account.getPayout().longValue()):(this.match.getCoins().intValue() == this.match.avatarId.intValue()?this.account.getAmount().toString() + Lang.get(151) + " " + (!this.isHomeSide?Lang.get(418):Lang.get(286)) + "\n" + Formatter.abbreviate(this.account.getPayout().longValue()):Lang.get(402)))};
         nameText.setText(awayText[0], Resources.defaultFont);
         nameText = this.homeLabel;
         String[] homeText = new String[]{"(+" + this.match.getSubtitle() + ") " + this.match.name + "\n" + (this.match.getCoins().intValue() == 0?Lang.get(405):(this.match.getCoins().intValue() == this.match.id.intValue()?Lang.get(401):Lang.get(402)))};
         nameText.setText(homeText[0], Resources.defaultFont);
      }
      
      setBounds(0, 0, w, h);
   }

   public final void paintBackground() {
      if(this.focused) {
         // The focus frame is painted first so the white rounded outline is drawn on top of it.
         Resources.focusFrame.paint(0, 0, this.width, this.height - PaintUtil.footerHeight + 6, false);
      }

      Display2.graphics.setColor(16777215);
      Display2.graphics.drawRoundRect(2, 0, this.width - 3, this.height - PaintUtil.footerHeight + 4, 6, 6);
   }

   public final void paintContent() {
      this.font.drawString(Display2.graphics, this.match.formatLastActive(), this.width >> 1, (this.height >> 1) + (Resources.smallFont.getHeight() >> 1) - 2 - 5, 17);
      // Remaining time is endTime minus the last update time; once update zeroes endTime the last
      // computed text stays.
      if(this.endTime != 0L) {
         this.countdownText = Formatter.formatDuration(-(this.nowTime - this.endTime)) + "";
      }

      // In the betting state the countdown is replaced by text 99 and the two scores are drawn
      // above center; otherwise text 154 is drawn there.
      if(this.match.getGems().intValue() == 1) {
         this.countdownText = Lang.get(99);
         this.font.drawString(Display2.graphics, this.match.getHomeScore().toString() + " - " + this.match.getAwayScore().toString(), this.width >> 1, (this.height >> 1) - (Resources.smallFont.getHeight() >> 1) - 5, 17);
      } else {
         this.font.drawString(Display2.graphics, Lang.get(154), this.width >> 1, (this.height >> 1) - (Resources.smallFont.getHeight() >> 1) - 5, 17);
      }

      // The timer icon and countdown are centered as a pair at the top: the icon sits half the
      // text width left of center and the text starts half the icon width right of it.
      Display2.graphics.drawImage(Resources.timerIcon, (this.width >> 1) - (this.font.stringWidth(this.countdownText) >> 1) - (Resources.timerIcon.getWidth() >> 1) + 3, 2, 17);
      this.font.drawString(Display2.graphics, this.countdownText, (this.width >> 1) + (Resources.timerIcon.getWidth() >> 1), 2, 17);
      // Bars sit at y 45: the first is homeWidth wide from x 2, the second fills from homeWidth to
      // the right edge. Shift binds tighter than the comparison, so each count is centered in its
      // bar unless wider than half the bar, then placed at offset 3; e.g. a 20-pixel label in a
      // 75-pixel bar starts at 37 - 10 = 27.
      this.textWidth = Resources.smallFont.stringWidth(this.match.getLosses().toString());
      Display2.graphics.setColor(13794058);
      Display2.graphics.fillRect(2, 45, this.homeWidth, 15);
      Resources.smallFont.drawString(Display2.graphics, this.match.getLosses().toString() + Lang.get(151), this.textWidth > this.homeWidth >> 1?3:(this.homeWidth >> 1) - (this.textWidth >> 1), 45, 20);
      this.textWidth = Resources.smallFont.stringWidth(this.match.getStreak().toString());
      Display2.graphics.setColor(683474);
      Display2.graphics.fillRect(this.homeWidth, 45, this.width - 2 - this.homeWidth, 15);
      Resources.smallFont.drawString(Display2.graphics, this.match.getStreak().toString() + Lang.get(151), this.homeWidth + (this.textWidth > this.width - this.homeWidth >> 1?3:(this.width - this.homeWidth >> 1) - (this.textWidth >> 1)), 45, 20);
      super.paintContent();
   }

   public final void update() {
      super.update();
      if(this.endTime != 0L) {
         this.nowTime = System.currentTimeMillis();
         if(this.nowTime > this.endTime) {
            this.endTime = 0L;
         }
      }

   }

   public final void actionPerformed(Object event) {
      Command2 command;
      // Only id 0, the id given to timeLabel, triggers a request.
      switch((command = (Command2)((Object[])event)[0]).id) {
      case 0:
         int id = this.account.getMatchId();
         MatchStatus status;
         (status = new MatchStatus()).setMatchId(Integer.valueOf(String.valueOf(id)));
         JsonRequest request;
         (request = new JsonRequest()).command = "GET_WIN";
         request.data = status.toJson();
         // The request carries the status JSON as data; removing backslashes and the quotes around
         // the nested braces turns a string-embedded object into a JSON object, e.g.
         // "data":"{\"matchId\":7}" becomes "data":{"matchId":7}. It is sent with command 2800.
         NetworkClient.sendJson(2800, StringUtil.replace("}\"", "}", StringUtil.replace("\"{", "{", StringUtil.replace("\\", "", request.toJson()))));
         break;
      default:
         break;
      }
   }

   private static UserInfo parseMatch(String json) {
      UserInfo info = null;

      // Every exception is swallowed: if the reader cannot be built null is returned, and a later
      // failure returns the object with only the fields set before it, since info is assigned
      // before the first setter's argument is read.
      try {
         JsonBuilder reader = new JsonBuilder(json);
         (info = new UserInfo()).setId(Integer.valueOf(String.valueOf(reader.getValue("id"))));
         info.setOwner(reader.getValue("owner"));
         info.setVisitorRate(reader.getValue("visitorRate"));
         info.setWinTeamId(Integer.valueOf(String.valueOf(reader.getInt("winTeamID"))));
         info.setTime(new Long(reader.getLong("time")));
         info.setVisitorGoals(Integer.valueOf(String.valueOf(reader.getInt("visitorGoals"))));
         info.setOwnerTickets(Integer.valueOf(String.valueOf(reader.getInt("ownerTickets"))));
         info.setOwnerRate(reader.getValue("ownerRate"));
         info.setVisitor(reader.getString("visitor"));
         info.setOwnerGoals(Integer.valueOf(String.valueOf(reader.getInt("ownerGoals"))));
         info.setMatchStatus(Integer.valueOf(String.valueOf(reader.getInt("matchStatus"))));
         info.setDownTime(new Long(reader.getLong("downTime")));
         info.setVisitorTickets(Integer.valueOf(String.valueOf(reader.getInt("visitorTickets"))));
      } catch (Exception e) {}

      return info;
   }
}
