// Stand-in for the Embrace logging SDK (no registry serves it): keeps what the app logs (start,
// moments, breadcrumbs, info/warning/error) in memory and in logcat, and sends nothing.
package io.embrace.android.embracesdk;

import android.content.Context;
import android.util.Log;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Embrace {
    private static final String TAG = "Embrace";
    private static final Embrace INSTANCE = new Embrace();

    private final List<String> entries = Collections.synchronizedList(new ArrayList<>());
    private final String deviceId = UUID.randomUUID().toString();

    public static Embrace getInstance() {
        return INSTANCE;
    }

    public void start(Context context) {
        record("start " + context.getPackageName());
    }

    public void logInfo(String message) {
        record("info " + message);
    }

    public void logWarning(String message) {
        record("warning " + message);
    }

    /**
     * Only the message and the throwable's simple class name are kept here; properties and
     * allowScreenshot are ignored, whereas the real SDK attaches the properties to the logged
     * error.
     */
    public void logError(Throwable throwable, String message, Map<String, Object> properties, boolean allowScreenshot) {
        record("error " + message + " (" + throwable.getClass().getSimpleName() + ")");
    }

    public void startEvent(String name, String identifier, boolean allowScreenshot) {
        record("startMoment " + name + (identifier == null ? "" : " " + identifier));
    }

    public void endEvent(String name, String identifier) {
        record("endMoment " + name + (identifier == null ? "" : " " + identifier));
    }

    public void logBreadcrumb(String message) {
        record("breadcrumb " + message);
    }

    public String getDeviceId() {
        return deviceId;
    }

    /** What was logged so far, oldest first. */
    public List<String> getEntries() {
        synchronized (entries) {
            return new ArrayList<>(entries);
        }
    }

    private void record(String entry) {
        entries.add(entry);
        Log.i(TAG, entry);
    }
}
