/*
 * A data holder for one player's profile: boxed stats with getters and setters, two JSON parsers
 * that fill the display and shop fields, and formatTime, which renders the stored timestamp. Boxed
 * fields stay null until set, and the getters then return null.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

public final class UserProfile {
  private Integer rank;
  
  private Integer score;
  
  private Integer coins;
  
  private Integer wins;
  
  private Integer losses;
  
  private Long timestamp;
  
  private Long expiry;
  
  private String nickname;
  
  private String title;
  
  private Integer power;
  
  private Integer speed;
  
  public String displayName;
  
  public Integer itemId;
  
  public String shortName;
  
  public Integer shopItemId;
  
  public final Integer getRank() {
    return this.rank;
  }
  
  public final void setRank(Integer rank) {
    this.rank = rank;
  }
  
  /**
   * Names longer than 12 characters are cut to their first 10, e.g. a 15-character name keeps 10
   * while an 11- or 12-character one stays whole; a non-numeric id throws NumberFormatException.
   */
  public final void parseDisplay(String json) throws ProtocolException {
    JsonObject obj = new JsonObject(json);
    this.displayName = obj.getString("name");
    if(this.displayName.length() > 12) 
      this.displayName = Utils.truncate(this.displayName, 10);
    obj.getString("imgLink");
    this.itemId = Integer.valueOf(obj.getString("id"));
  }
  
  /**
   * Same rules as parseDisplay, but it fills the short name and shop item id.
   */
  public final void parseShortDisplay(String json) throws ProtocolException {
    JsonObject obj = new JsonObject(json);
    this.shortName = obj.getString("name");
    if(this.shortName.length() > 12) 
      this.shortName = Utils.truncate(this.shortName, 10);
    obj.getString("imgLink");
    this.shopItemId = Integer.valueOf(obj.getString("id"));
  }
  
  public final Integer getScore() {
    return this.score;
  }
  
  public final void setScore(Integer score) {
    this.score = score;
  }
  
  public final Integer getCoins() {
    return this.coins;
  }
  
  public final void setCoins(Integer coins) {
    this.coins = coins;
  }
  
  public final Integer getWins() {
    return this.wins;
  }
  
  public final void setWins(Integer wins) {
    this.wins = wins;
  }
  
  public final Integer getLosses() {
    return this.losses;
  }
  
  public final void setLosses(Integer losses) {
    this.losses = losses;
  }
  
  public final String formatTime() {
    // setTimestamp must be called first; a null timestamp fails when unboxed.
    Date time = new Date(this.timestamp.longValue());
    Calendar cal = Calendar.getInstance();
    cal.setTime(time);
    // Builds hh:mm d/M from Calendar fields 10 (hour of the half-day, 0 to 11), 12 (minute), 5
    // (day of month) and 2 (zero-based month, hence +1); e.g. 14:05 on 3 March gives 02:05 3/3 in
    // the default time zone.
    return Utils.padTwo(cal.get(10)) + ":" + Utils.padTwo(cal.get(12)) + " " + cal.get(5) + "/" + (cal.get(2) + 1);
  }
  
  public final void setTimestamp(Long timestamp) {
    this.timestamp = timestamp;
  }
  
  public final Long getExpiry() {
    return this.expiry;
  }
  
  public final void setExpiry(Long expiry) {
    this.expiry = expiry;
  }
  
  public final void setNickname(String nickname) {
    this.nickname = nickname;
  }
  
  public final String getTitle() {
    return this.title;
  }
  
  public final void setTitle(String title) {
    this.title = title;
  }
  
  public final Integer getPower() {
    return this.power;
  }
  
  public final void setPower(Integer power) {
    this.power = power;
  }
  
  public final Integer getSpeed() {
    return this.speed;
  }
  
  public final void setSpeed(Integer speed) {
    this.speed = speed;
  }
  
  public final String getNickname() {
    return this.nickname;
  }
  
  public UserProfile() {}
}
