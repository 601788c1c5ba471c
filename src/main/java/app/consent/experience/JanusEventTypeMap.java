/*
 * Builds a table once, at class load, that turns an event type's ordinal into a case number for
 * switch statements: shown 1, interaction 2, closed 3, selection updating 4, selection updated 5.
 */
package app.consent.experience;

import com.elvavex.janussdk.android.events.JanusEventType;

/** Maps JanusEventType ordinals to switch case indices. */
public abstract class JanusEventTypeMap {
    public static final int[] $SwitchMap$com$elvavex$janussdk$android$events$JanusEventType;

    static {
        int[] map = new int[JanusEventType.values().length];
        // Each assignment has its own try, so a constant missing from the enum at run time leaves
        // only that slot at 0; unlisted ordinals also read 0.
        try {
            map[JanusEventType.EXPERIENCE_SHOWN.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[JanusEventType.EXPERIENCE_INTERACTION.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[JanusEventType.EXPERIENCE_CLOSED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[JanusEventType.EXPERIENCE_SELECTION_UPDATING.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[JanusEventType.EXPERIENCE_SELECTION_UPDATED.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$elvavex$janussdk$android$events$JanusEventType = map;
    }
}
