package unnamed;

public final class MatchPayload {

    // The match ID being recorded - serialised as "myMatchID" in the JSON output.
    private Integer matchId;
    // The amount serialised as "money" in the JSON output.
    private Integer money;

    public final void setMoney(Integer money) {
        this.money = money;
    }
    public final void setMatchId(Integer matchId) {
        this.matchId = matchId;
    }

    public final String toJson() {
        JsonObject jsonobject = new JsonObject();

        try {
            jsonobject.put("myMatchID", matchId);
            jsonobject.put("money", money);
        }
        catch (ProtocolException protocolexception) {
            protocolexception.printStackTrace();
        }

        return jsonobject.toString();
    }
}
