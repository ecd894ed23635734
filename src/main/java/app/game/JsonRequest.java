/*
 * Packs a command name and a data string into a two-field JSON object and returns its text; if a
 * put fails, the error is printed and the partial object is returned.
 */
package app.game;

public final class JsonRequest {
    public String command;
    public String data;
    public final String toJson() {
        JsonObject jObject = new JsonObject();
        try {
            ((JsonObject)jObject).put("command", (Object)((this.command)));
            ((JsonObject)jObject).put("data", (Object)((this.data)));
        }
        catch (ProtocolException e) {
            ((Throwable)e).printStackTrace();
        }
        return ((JsonObject)jObject).toString();
    }
}
