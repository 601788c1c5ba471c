/*
 * Drains the updates queue through the shared BuiltinSerializers.dispatchQueue helper. prepare
 * subscribes this job to the queue, and queue event 1 asks the job to run again. isReady reports
 * true once the queue is empty. sentCount is passed to each dispatch and is reset to 1 by onInit.
 */
package tracker.jobs;

import androidx.lifecycle.b0_2;

import android.util.Pair;

import app.diagnostics.Diagnostics;

import app.dispatch10.BuiltinSerializers;

import app.dispatch8.ItemListener;

import log.TrackerLogger;

import logging.LogHelpers;

import tasks.TaskResult;

import result.DispatchResult;

import job.AbstractQueuedJob;
import job.JobBuilder;
import job.JobTypes;

import state.ComponentProvider;

import threading.ThreadType;

import java.util.List;

public final class UpdatesQueueJob extends AbstractQueuedJob implements ItemListener {
    public static final String queueName;
    public static final b0_2 logger;
    /**
     * Counter handed to dispatchQueue; it grows only when the helper's first result is true.
     */
    public int sentCount;

    static {
        // Reading the list makes sure JobTypes is initialized first.
        final List jobIds = JobTypes.jobIds;
        queueName = "JobPayloadQueueUpdates";
        final TrackerLogger config = Diagnostics.getConfig();
        logger = LogHelpers.createViewModelFactory(config, config, "Tracker", queueName);
    }

    @Override
    public final DispatchResult execute(final JobBuilder jobBuilder, final int attempt) {
        // The helper returns a pair: a boolean that says whether to bump sentCount, and the
        // DispatchResult this method returns.
        final Pair dispatchQueue = BuiltinSerializers.dispatchQueue(UpdatesQueueJob.logger, this.sentCount, jobBuilder, ((ComponentProvider)jobBuilder.key).updatesQueue());
        if ((boolean)dispatchQueue.first) {
            ++this.sentCount;
        }
        return (DispatchResult)dispatchQueue.second;
    }

    @Override
    public final void onFinished(final JobBuilder jobBuilder, final Object result, final boolean succeeded, final boolean finished) {
    }

    @Override
    public final void onInit(JobBuilder jobBuilder) {
        // Each init restarts the count at 1, so the first dispatch after init sees 1.
        this.sentCount = 1;
    }

    @Override
    public final boolean isReady(JobBuilder jobBuilder) {
        return ((ComponentProvider)jobBuilder.key).updatesQueue().size() == 0;
    }

    @Override
    public final void onEvent(int event) {
        // Only event code 1 triggers a run; every other code is ignored.
        if (event != 1) {
            return;
        }
        requestRun();
    }

    /**
     * Registers this job as the queue's listener before it runs, which is what routes queue events
     * to onEvent.
     */
    @Override
    public final TaskResult prepare(JobBuilder jobBuilder) {
        ((ComponentProvider)jobBuilder.key).updatesQueue().addListener(this);
        return TaskResult.success();
    }

    public UpdatesQueueJob(String name, List<String> deps, int callbackPriority, ThreadType threadType, b0_2 logger) {
        super(name, deps, callbackPriority, threadType, logger);
    }
}
