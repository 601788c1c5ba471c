/*
 * Predefined preference keys as shared constants, each wrapping its stored name; DEVICE_ID, for
 * example, carries "deviceId". The public constructor also allows keys beyond these four.
 */
package app.state;

public final class PreferenceKey extends NamedKey {


    public PreferenceKey(String name) {
        super(name);
    }

    public static final PreferenceKey CONFIGURATION = new PreferenceKey("configuration");


    public static final PreferenceKey DEVICE_ID = new PreferenceKey("deviceId");

    public static final PreferenceKey LAST_ACTIVITY_TIMESTAMP = new PreferenceKey("lastActivityTimestamp");

    /**
     * The current session identifier
     */
    public static final PreferenceKey SESSION_ID = new PreferenceKey("sessionId");
}
