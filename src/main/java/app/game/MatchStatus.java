/*
 * Holds a match id and a money amount set through the two setters, and writes them with
 * JsonBuilder under the keys "myMatchID" and "money"; a JsonException is printed and the partly
 * built JSON is still returned.
 */
package app.game;

public final class MatchStatus {
    private Integer matchId;
    private Integer money;

    public final void setMoney(final Integer money) {
        this.money = money;
    }

    public final void setMatchId(final Integer matchId) {
        this.matchId = matchId;
    }

    public final String toJson() {
        final JsonBuilder jsonBuilder = new JsonBuilder();
        try {
            jsonBuilder.put("myMatchID", this.matchId);
            jsonBuilder.put("money", this.money);
        }
        catch (JsonException ex) {
            ex.printStackTrace();
        }
        return jsonBuilder.toString();
    }
}
