/*
 * Drains the payload dispatch queue as a queued job. startJob registers the job as a listener on
 * the payload queue, and a flush notification with a count of exactly 1 schedules a run. runJob
 * passes the current eventIndex to BuiltinSerializers.processQueue and advances the index only
 * when the returned pair reports it. resetCounter puts the index back to 1. isReady is true only
 * when the queue is empty.
 */
package app.analytics.jobs;

import app.work.TaskResult;

import job.AbstractQueuedJob;
import job.JobBuilder;
import job.JobTypes;

import app.dispatch.DispatchQueue;
import app.dispatch8.ItemListener;

import android.util.Pair;

import androidx.lifecycle.b0_2;

import app.result.DispatchResult;

import app.diagnostics.Diagnostics;
import app.logging.TrackerLogger;
import app.components.ComponentProvider;
import app.dispatch10.BuiltinSerializers;
import app.threads.ThreadType;
import embrace.util.EmbraceHelpers;

import java.util.List;

public final class JobPayloadQueueHandler extends AbstractQueuedJob implements ItemListener {
    public static final String LOG_TAG;
    public static final b0_2 tracker;
    /**
     * Position handed to processQueue. It is 0 until resetCounter sets it to 1, and afterwards
     * grows by one per run whose result pair reports true.
     */
    public int eventIndex;

    @Override
    public final void onFlushRequested(int eventCount) {
        // Only a count of 1 schedules a run; for example, a flush notice with count 3 is ignored.
        if (eventCount != 1) {
            return;
        }
        scheduleRun();
    }

    @Override
    public final DispatchResult runJob(JobBuilder jobState, int index) {
        int position = eventIndex;
        DispatchQueue payloadQueue = ((ComponentProvider) jobState.provider).payloadQueue();
        // The pair holds a Boolean that says whether to advance eventIndex, and the DispatchResult
        // to return.
        Pair result = BuiltinSerializers.processQueue(tracker, position, jobState, payloadQueue);
        if ((Boolean) result.first) {
            eventIndex++;
        }
        return (DispatchResult) result.second;
    }

    @Override
    public final void onEventReturned(JobBuilder jobBuilder, Object object, boolean isSuccess, boolean isFatalError) {}

    @Override
    public final void resetCounter(JobBuilder jobBuilder) {
        this.eventIndex = 1;
    }

    @Override
    public final TaskResult startJob(JobBuilder jobBuilder) {
        DispatchQueue payloadQueue = ((ComponentProvider) jobBuilder.provider).payloadQueue();
        // After this registration, DeferredTask's flush case can reach onFlushRequested through
        // the queue's listener list.
        payloadQueue.addListener(this);
        return TaskResult.create();
    }

    @Override
    public final boolean isReady(JobBuilder jobBuilder) {
        DispatchQueue payloadQueue = ((ComponentProvider) jobBuilder.provider).payloadQueue();
        return payloadQueue.size() == 0;
    }

    public JobPayloadQueueHandler(String id, List dependencies, int priority, ThreadType threadType, b0_2 logger) {
        super(id, dependencies, priority, threadType, logger);
    }

    static {
        List jobIds = JobTypes.IDS;
        LOG_TAG = "JobPayloadQueueEvents";
        TrackerLogger log = Diagnostics.getConfig();
        tracker = EmbraceHelpers.createViewModelFactory(log, log, "Tracker", "JobPayloadQueueEvents");
    }
}
