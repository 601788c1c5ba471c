package json;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * One parsed JSON value (string, number, boolean, array, object or null).
 */
public final class JsonValue {
    public static final JsonValue NULL = new JsonValue(null);

    private final Object value;

    private JsonValue(Object value) {
        this.value = value;
    }

    /** A null or empty text is the JSON null; any other text must be one JSON value. */
    public static JsonValue parse(String text) throws JsonException {
        if (text == null || text.isEmpty()) {
            return NULL;
        }
        try {
            JSONTokener tokener = new JSONTokener(text);
            Object parsed = tokener.nextValue();
            if (tokener.nextClean() != 0
                    || (parsed instanceof String && text.trim().charAt(0) != '"')) {
                throw new JSONException("Not a single JSON value");
            }
            return parsed == JSONObject.NULL ? NULL : new JsonValue(parsed);
        } catch (JSONException e) {
            throw new JsonException("Unable to parse string: " + text, 1);
        }
    }

    /** The string this value holds, or null when it holds no string. */
    public String asString() {
        return value instanceof String ? (String) value : null;
    }

    @Override
    public String toString() {
        if (value == null) {
            return "null";
        }
        return value instanceof String ? JSONObject.quote((String) value) : value.toString();
    }
}
