/*
 * Player profile record. Statistics are boxed fields reached through getters and setters, so null
 * means not yet set. loadPrimary and loadSecondary fill two name and id pairs from JSON strings,
 * and formatLastActive renders the stored timestamp as time and day/month text.
 */
package app.game;

import java.util.Calendar;
import java.util.Date;

final public class UserInfo {

   private Integer rank;
   private Integer score;
   private Integer wins;
   private Integer losses;
   private Integer streak;
   private Long timestamp;
   private String subtitle;
   private String status;
   private Long lastSeen;
   private Integer coins;
   private Integer gems;
   public String name;
   public Integer id;
   public String avatarName;
   public Integer avatarId;

   
   public final Integer getRank() {
      return rank;
   }

   public final void setRank(Integer rank) {
      this.rank = rank;
   }

   /**
    * A ProtocolException from the JSON reader propagates to the caller.
    */
   public final void loadPrimary(String avatar) throws ProtocolException {
      JsonBuilder json = new JsonBuilder(avatar);
      this.name = json.getString("name");
      // Names longer than 12 characters are cut to 10, so a 13-character name becomes 10 while 11
      // or 12 are kept whole.
      if (this.name.length() > 12) {
         this.name = Formatter.truncate(this.name, 10);
      }
      json.getString("imgLink");
      // A non-numeric id throws NumberFormatException.
      this.id = Integer.valueOf(json.getString("id"));
   }

   /**
    * Same rules as loadPrimary, applied to the avatar name and id.
    */
   public final void loadSecondary(String avatar) throws ProtocolException {
      JsonBuilder json = new JsonBuilder(avatar);
      this.avatarName = json.getString("name");
      if (this.avatarName.length() > 12) {
         this.avatarName = Formatter.truncate(this.avatarName, 10);
      }
      json.getString("imgLink");
      this.avatarId = Integer.valueOf(json.getString("id"));
   }

   public final Integer getScore() {
      return score;
   }

   public final void setScore(Integer score) {
      this.score = score;
   }

   public final Integer getWins() {
      return wins;
   }

   public final void setWins(Integer wins) {
      this.wins = wins;
   }

   public final Integer getLosses() {
      return losses;
   }

   public final void setLosses(Integer losses) {
      this.losses = losses;
   }

   public final Integer getStreak() {
      return streak;
   }

   public final void setStreak(Integer streak) {
      this.streak = streak;
   }

   /**
    * setTimestamp must have been called first, because a null timestamp fails at longValue.
    */
   public final String formatLastActive() {
      Date date = new Date(this.timestamp.longValue());
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(date);
      // Calendar field 10 is HOUR (12-hour clock), 12 is MINUTE, 5 is DAY_OF_MONTH, and 2 is MONTH
      // counted from 0, hence the +1. For example, 15:07 on 3 March gives "03:07 3/3"; only the
      // hour and minute are padded.
      String str = Formatter.twoDigits(calendar.get(10)) + ":" + Formatter.twoDigits(calendar.get(12)) + " " + calendar.get(5) + "/" + (calendar.get(2) + 1);
      return str;
   }

   public final void setTimestamp(Long timestamp) {
      this.timestamp = timestamp;
   }

   public final Long getLastSeen() {
      return lastSeen;
   }

   public final void setLastSeen(Long lastSeen) {
      this.lastSeen = lastSeen;
   }

   public final void setSubtitle(String subtitle) {
      this.subtitle = subtitle;
   }

   public final String getStatus() {
      return status;
   }

   public final void setStatus(String status) {
      this.status = status;
   }

   public final Integer getCoins() {
      return coins;
   }

   public final void setCoins(Integer coins) {
      this.coins = coins;
   }

   public final Integer getGems() {
      return gems;
   }

   public final void setGems(Integer gems) {
      this.gems = gems;
   }

   public final String getSubtitle() {
      return subtitle;
   }
}
