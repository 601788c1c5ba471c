/*
 * A TimedAction whose execute picks a job by mode and casts target to match, so a mismatched
 * target throws ClassCastException. Mode 0 dispatches a DefaultEvent when a JsonBoolean's flow
 * value is true. Mode 1 runs a BackgroundJob, and mode 2 sets a TimerController's phase to 2. Mode
 * 3 flushes and refreshes a PollingTask once its poll interval has passed. Mode 4 emits a startup
 * resolve trigger after the contact retry interval and always assigns a new UUID. Any other mode
 * records tick times and, after a burst of recent ticks, copies the channel id to the clipboard on
 * a background looper.
 */
package app.ui;

import android.content.ClipboardManager;
import android.os.Handler;

import com.urbanairship.UALog;

import java.util.Calendar;
import java.util.UUID;

import app.timing.TimedAction;
import app.text.MessageFormatter;
import app.prefs.PreferencesSubmitter;
import app.background3.BackgroundJob;
import app.consent.ClipboardHolder;
import app.consent.ConsentStore;
import app.consent.StyleFactory;
import app.dispatch10.TaggedHolder2;
import app.task.BackgroundTaskRunner;
import app.util2.CoreUtils;
import app.dispatcher.EventDispatcher;
import app.events.DefaultEvent;
import app.config.ContactRetry;
import app.timers.TimerController;
import app.polling.PollingTask;
import app.contacts.ContactResolver;
import app.contacts.ResolveTrigger;
import app.utils.BackgroundThread;
import app.utils.ContactUtils;
import app.utils.ResolveLock;

public final class ChannelCaptureTask extends TimedAction {

    public final int mode;
    public final Object target;

    public ChannelCaptureTask(Object target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void execute(long time) {
        switch (mode) {
            case 0:
                JsonBoolean state = (JsonBoolean) target;
                PreferencesSubmitter submitter = state.submitter;
                // The cast unboxes the flow's current value, so a null value throws here.
                boolean condition = (boolean) state.stateHolder.flow.getValue();
                TaggedHolder2 holder = (TaggedHolder2) submitter.holder;
                if (condition) {
                    ((EventDispatcher) holder.first).dispatch(new DefaultEvent(), null);
                }
                return;
            case 1:
                BackgroundJob.run((BackgroundJob) target);
                return;
            case 2:
                ((TimerController) target).setPhase(2);
                return;
            case 3:
                PollingTask task = (PollingTask) target;
                // The getClass call serves only as a null check; a null owner throws
                // NullPointerException before any polling.
                task.owner.getClass();
                long now = System.currentTimeMillis();
                long lastTime = task.lastRun;
                Long pollInterval = task.context.config.current().pollInterval;
                // Falls back to 10,000 ms when unset; with lastRun 50,000, a now of 59,999 skips
                // and 60,000 polls.
                long interval = pollInterval != null ? pollInterval : 10_000L;
                if (now >= lastTime + interval) {
                    task.flush();
                    task.refresh();
                    // lastRun takes the time read before flush and refresh, so the next interval
                    // counts from when this poll began.
                    task.lastRun = now;
                }
                return;
            case 4:
                ContactResolver resolver = (ContactResolver) target;
                ResolveLock lock = resolver.lock;
                lock.getClass();
                long nowRes = System.currentTimeMillis();
                ConsentStore store = resolver.store;
                // A missing date reads as -1, so the first run is due at once for any realistic
                // interval.
                long lastResolve = store.getLong("com.urbanairship.contacts.LAST_RESOLVED_DATE_KEY", -1L);
                ContactRetry retryInterval = resolver.settings.config.current().retryInterval;
                // The configured retry interval is used only when both the object and its value
                // are present; otherwise DEFAULT_INTERVAL applies.
                long interval2 = retryInterval != null && retryInterval.value != null ? retryInterval.value : ContactResolver.DEFAULT_INTERVAL;
                if (nowRes >= lastResolve + interval2) {
                    if (ContactUtils.needsResolve(resolver.contactId)) {
                        resolver.dispatcher.emit(ResolveTrigger.STARTUP);
                    }
                    lock.getClass();
                    // The date is saved whether or not a resolve was emitted, so the next attempt
                    // waits a full interval.
                    store.putLong(System.currentTimeMillis(), "com.urbanairship.contacts.LAST_RESOLVED_DATE_KEY");
                }
                // Runs on every call, even when the interval has not yet elapsed.
                resolver.identity.uuidHolder.set(UUID.randomUUID());
                return;
            default:
        ClipboardHolder capture = (ClipboardHolder) target;
        if (capture.enabled) {
            // Keeps the write position within slots 0 to 5; an index of 6 is reset to 0 before
            // storing.
            if (capture.index >= 6) {
                capture.index = 0;
            }
            long[] timestamps = capture.timestamps;
            int index = capture.index;
            timestamps[index] = time;
            capture.index = index + 1;

            final long timeNow = Calendar.getInstance().getTimeInMillis();
            long[] recentTimestamps = capture.timestamps;

            // Capture only when all recorded timestamps fall within the last 30 seconds
            for (long timestamp: recentTimestamps) {
                // An unfilled slot still holds 0 and fails this test, so every slot must contain a
                // recent tick before capture proceeds.
                if (timestamp + 30000L < timeNow) {
                    return;
                }
            }

            // The manager is looked up lazily and cached, and a failed lookup is retried on the
            // next qualifying tick.
            if (capture.clipboardManager == null) {
                try {
                    capture.clipboardManager = (ClipboardManager) capture.context.getSystemService("clipboard");
                } catch (Exception e) {
                    UALog.e(e, "Unable to initialize clipboard manager: ");
                }
            }

            if (capture.clipboardManager == null) {
                UALog.d("Unable to attempt channel capture, clipboard manager uninitialized");
            } else {
                // Clearing the slots and the index means a whole new burst of ticks is needed
                // before the next capture.
                capture.timestamps = new long[6];
                capture.index = 0;
                String id = capture.channelSource.registry.getChannelId();
                // A null or empty channel id still yields the bare "ua:" prefix.
                String uaChannelId = CoreUtils.isNullOrEmpty(id) ? "ua:" : MessageFormatter.format("ua:", id);

                try {
                    // Double-checked locking on StyleFactory.class starts at most one shared
                    // background thread and keeps its looper for later captures.
                    if (StyleFactory.backgroundLooper == null) {
                        synchronized (StyleFactory.class) {
                            if (StyleFactory.backgroundLooper == null) {
                                BackgroundThread thread = new BackgroundThread("background");
                                thread.start();
                                StyleFactory.backgroundLooper = thread.getLooper();
                            }
                        }
                    }

                    Handler handler = new Handler(StyleFactory.backgroundLooper);
                    BackgroundTaskRunner runnable = new BackgroundTaskRunner(6, capture, uaChannelId);
                    // Hands capture and the formatted id to a BackgroundTaskRunner on that looper;
                    // failures to start the thread or to post are logged as warnings.
                    handler.post(runnable);
                } catch (Exception e) {
                    UALog.w(e, "Channel capture failed! Unable to copy Channel ID to clipboard.");
                }
            }
        }
    }

    }

    @Override
    public void onTick(long time) {
        switch (mode) {
            case 0:
                JsonBoolean state = (JsonBoolean) target;
                PreferencesSubmitter submitter = state.submitter;
                boolean condition = (boolean) state.stateHolder.flow.getValue();
                Object holder = submitter.holder;
        }
    }
}
