/*
 * Holds one match's settings through setters; serialize writes only matchID, teamID and tickets as
 * JSON, while enabled and name are kept for the getters alone.
 */
package app.game;

public final class MatchInfo {
   private Integer matchID;
   private Integer teamID;
   private Integer tickets;
   private Boolean enabled;
   private String name;

   public final Boolean getEnabled() {
      return this.enabled;
   }

   public final void setEnabled(Boolean enabled) {
      this.enabled = enabled;
   }

   public final void setMatchID(Integer matchID) {
      this.matchID = matchID;
   }

   public final String getName() {
      return this.name;
   }

   public final void setName(String name) {
      this.name = name;
   }

   public final void setTeamID(Integer teamID) {
      this.teamID = teamID;
   }

   public final void setTickets(Integer tickets) {
      this.tickets = tickets;
   }

   public final String serialize() {
      JsonObject json = new JsonObject();

      try {
         json.put("matchID", this.matchID);
         json.put("teamID", this.teamID);
         json.put("tickets", this.tickets);
      } catch (ProtocolException e) {
         // On a put failure the stack trace is printed and the partial JSON is still returned.
         e.printStackTrace();
      }

      return json.toString();
   }
}
