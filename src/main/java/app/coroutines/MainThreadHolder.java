package app.coroutines;

import android.os.Looper;

public abstract class MainThreadHolder {
    /**
     * Main thread id, or -1 if the lookup threw. It is read once, when the class loads.
     */
    public static final long mainThreadId;

    static {
        long threadId = -1;
        try {
            threadId = Looper.getMainLooper().getThread().getId();
        } catch (Exception e) {
            // Keep -1 when the main looper is not available.
        }
        mainThreadId = threadId;
    }
}
