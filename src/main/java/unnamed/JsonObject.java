package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object, parsed from or written to JSON text (org.json does the work). Failures come out
 * as ProtocolException.
 */
public final class JsonObject {
    final JSONObject json;

    public JsonObject() {
        this.json = new JSONObject();
    }

    public JsonObject(String text) throws ProtocolException {
        try {
            this.json = new JSONObject(text);
        } catch (JSONException e) {
            throw new ProtocolException(e);
        }
    }

    JsonObject(JSONObject json) {
        this.json = json;
    }

    public final String getString(String key) throws ProtocolException {
        try {
            return this.json.getString(key);
        } catch (JSONException e) {
            throw new ProtocolException(e);
        }
    }

    public final int getInt(String key) throws ProtocolException {
        try {
            return this.json.getInt(key);
        } catch (JSONException e) {
            throw new ProtocolException(e);
        }
    }

    public final long getLong(String key) throws ProtocolException {
        try {
            return this.json.getLong(key);
        } catch (JSONException e) {
            throw new ProtocolException(e);
        }
    }

    public final boolean getBoolean(String key) throws ProtocolException {
        try {
            return this.json.getBoolean(key);
        } catch (JSONException e) {
            throw new ProtocolException(e);
        }
    }

    public final JsonArray getJsonArray(String key) throws ProtocolException {
        try {
            return new JsonArray(this.json.getJSONArray(key));
        } catch (JSONException e) {
            throw new ProtocolException(e);
        }
    }

    /**
     * The empty text when key is missing.
     */
    public final String optString(String key) {
        return this.json.optString(key);
    }

    public final int optInt(String key) {
        return this.json.optInt(key);
    }

    public final long optLong(String key) {
        return this.json.optLong(key);
    }

    public final boolean optBoolean(String key) {
        return this.json.optBoolean(key);
    }

    /**
     * null when key is missing or not an object.
     */
    public final JsonObject optJsonObject(String key) {
        JSONObject value = this.json.optJSONObject(key);
        return value == null ? null : new JsonObject(value);
    }

    /**
     * A JsonArray value is stored as the array itself; anything else as given.
     */
    public final void put(String key, Object value) throws ProtocolException {
        try {
            this.json.put(key, value instanceof JsonArray ? ((JsonArray) value).json : value);
        } catch (JSONException e) {
            throw new ProtocolException(e);
        }
    }

    public final void put(String key, boolean value) throws ProtocolException {
        try {
            this.json.put(key, value);
        } catch (JSONException e) {
            throw new ProtocolException(e);
        }
    }

    public final String toString() {
        return this.json.toString();
    }
}
