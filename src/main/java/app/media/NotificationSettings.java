/*
 * Contract for reporting a default priority and a label resource id, and for reading the next
 * nibble.
 */
package app.media;

public interface NotificationSettings {
    int getDefaultPriority();

    int getLabelResId();

    int readNextNibble();
}
