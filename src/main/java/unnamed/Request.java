package unnamed;

/**
 * Wraps a command and its data in a JSON object. A failing put is printed, and whatever was
 * already set is still returned.
 */
public final class Request {
   public String command;
   public String data;

   public final String build() {
      JsonObject json = new JsonObject();

      try {
         json.put("command", this.command);
         json.put("data", this.data);
      } catch (ProtocolException e) {
         e.printStackTrace();
      }

      return json.toString();
   }
}
