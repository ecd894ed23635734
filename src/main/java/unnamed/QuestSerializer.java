/*
 * Builds a JSON object {"quests":[...]} from each Banner's own toJson. setQuests must be called
 * first. On ProtocolException the trace is printed and the object built so far is returned.
 */
package unnamed;

public final class QuestSerializer {

    private Banner[] quests;

    public final void setQuests(Banner[] quests) {
        this.quests = quests;
    }

    public final String toJson() {
        JsonObject jsonObject = new JsonObject();
        try {
            JsonArray questArray = new JsonArray();
            for(int i = 0 ; i < quests.length; ++i){
                questArray.add(quests[i].toJson());
            }
            jsonObject.put("quests",questArray);
        } catch (ProtocolException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
