package permission;

import json.JsonException;
import json.JsonValue;

/**
 * A permission, named by the JSON string that identifies it.
 */
public final class Permission {
    public final String value;

    private Permission(String value) {
        this.value = value;
    }

    /** The JSON value must be a non-empty string. */
    public static Permission fromJson(JsonValue json) throws JsonException {
        String value = json.asString();
        if (value == null || value.isEmpty()) {
            throw new JsonException("Invalid permission: " + json, 0);
        }
        return new Permission(value);
    }
}
