/*
 * Holds one match entry and turns matchId, teamId and tickets into a JSON string; finished and
 * note are kept only for their getters and setters.
 */
package unnamed;

public final class MatchInfo2 {

	private Integer matchId;
	private Integer teamId;
	private Integer tickets;
	private Boolean finished;
	private String note;

	public final Boolean getFinished() {
		return finished;
	}

	public final void setFinished(Boolean finished) {
		this.finished = finished;
	}

	public final void setMatchId(Integer matchId) {
		this.matchId = matchId;
	}

	public final String getNote() {
		return note;
	}

	public final void setNote(String note) {
		this.note = note;
	}

	public final void setTeamId(Integer teamId) {
		this.teamId = teamId;
	}

	public final void setTickets(Integer tickets) {
		this.tickets = tickets;
	}

	public final String toJson() {
		JsonObject object = new JsonObject();
		try {
			object.put("matchID", this.matchId);
			object.put("teamID", this.teamId);
			object.put("tickets", this.tickets);
		} catch (ProtocolException e) {
			e.printStackTrace();
		}
		return object.toString();
	}

}
