package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON array (org.json does the work). Failures come out as ProtocolException.
 */
public final class JsonArray {
    final JSONArray json;

    public JsonArray() {
        this.json = new JSONArray();
    }

    JsonArray(JSONArray json) {
        this.json = json;
    }

    public final int length() {
        return this.json.length();
    }

    public final void add(Object value) {
        this.json.put(value);
    }

    public final JsonObject getJsonObject(int index) throws ProtocolException {
        try {
            return new JsonObject(this.json.getJSONObject(index));
        } catch (JSONException e) {
            throw new ProtocolException(e);
        }
    }

    /**
     * null when index is out of range or not an object.
     */
    public final JsonObject optJsonObject(int index) {
        JSONObject value = this.json.optJSONObject(index);
        return value == null ? null : new JsonObject(value);
    }
}
