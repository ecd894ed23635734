/*
 * Serialises the array given to setQuests as a JSON object holding a "quests" array of each
 * quest's own JSON, so setQuests must be called before toJson.
 */
package app.game;

public final class QuestList
{
  private PromoItem[] quests;

  public final void setQuests(PromoItem[] quests)
  {
    this.quests = quests;
  }

  public final String toJson()
  {
    JsonBuilder json = new JsonBuilder();
    try {
      JsonArray questArray = new JsonArray();
      for (int i = 0; i < this.quests.length; i++) {
        questArray.add(this.quests[i].toJson());
      }
      json.put("quests", questArray);
    }
    catch (ProtocolException e)
    {
      e.printStackTrace();
    }
    return json.toString();
  }
}
