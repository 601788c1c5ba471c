/*
 * Defines a queued job that runs on the IO thread and lists one dependency name. After a
 * successful result, it posts the current automation-enabled flag to a background task holder, but
 * only when a callback was supplied. It then stamps the completion time in lastCompletedMillis,
 * which shouldRun compares with the component's last-run time.
 */
package app.jobs;

import app.dispatch.TaskRunnable;

import results.TaskResult;

import androidx.lifecycle.b0_2;

import app.async.CallbackAdapter;
import app.diagnostics.Diagnostics;
import app.dispatch10.ConsentManager;
import app.automation.AutomationFlag;
import components.ComponentProvider;
import dispatch.DispatchResult;
import job.AbstractQueuedJob;
import job.JobBuilder;
import jobconfig.JobConfigHolder;
import logging.TrackerLogger;
import app.cache.TaskHolder;
import threading.ThreadType;
import tracking.TrackerHelpers;

import java.util.Arrays;

public final class InitCompletionJob extends AbstractQueuedJob {

    public static final String EVENT_NAME = "JobInitCompleted";
    public static final b0_2 TRACKER;

    public final CallbackAdapter callback;
    public long lastCompletedMillis;

    static {
        TrackerLogger logger = Diagnostics.getConfig();
        // Built once when the class loads and shared by every instance through the superclass
        // constructor.
        TRACKER = TrackerHelpers.createViewModelFactory(
                logger, logger, "Tracker", EVENT_NAME);
    }

    public InitCompletionJob(CallbackAdapter callback) {
        super(EVENT_NAME,
                Arrays.asList(new String[]{"JobInit"}),
                1,
                ThreadType.IO,
                TRACKER);
        // Starting at zero keeps shouldRun false until a success is recorded, as long as the
        // component's last-run time is zero or more.
        lastCompletedMillis = 0L;
        this.callback = callback;
    }

    @Override
    public TaskResult createSettings(JobBuilder builder) {
        return TaskResult.create();
    }

    @Override
    public void onCancel(JobBuilder builder) {
    }

    @Override
    public DispatchResult createResult(JobBuilder builder, int attempt) {
        return DispatchResult.create();
    }

    @Override
    public void onResult(JobBuilder builder, Object resultValue, boolean success, boolean hasMore) {
        Void resultVoid = (Void) resultValue;

        // A failed result leaves lastCompletedMillis unchanged, so shouldRun keeps giving its
        // previous answer.
        if (!success) {
            return;
        }

        JobConfigHolder holder = (JobConfigHolder) builder.config;
        TaskHolder taskHolder = holder.taskHolder;

        ConsentManager consentMgr = ((ComponentProvider) builder.key).getComponent().getConsentManager();

        if (callback != null) {
            // Hand the current automation state to the callback on the background task holder
            boolean enabled = ((AutomationDatabase) ((NonSubscriberTypes) consentMgr.nonSubscriberTypes).database)
                    .automationEnabled;
            AutomationFlag flag = new AutomationFlag(enabled, 1);
            // The flag is sent with this job inside a TaskRunnable and runs later on the
            // background holder, not on the current thread.
            taskHolder.postToBackground(new TaskRunnable(9, this, flag));
        }

        // The time is stamped on every success, whether or not a callback exists.
        lastCompletedMillis = System.currentTimeMillis();
    }

    @Override
    public boolean shouldRun(JobBuilder builder) {
        long lastRun = ((ComponentProvider) builder.key).getComponent().getLastRunMillis();
        // The comparison is strict: with a last run at 5000, a completion at 5000 gives false and
        // one at 5001 gives true.
        return lastCompletedMillis > lastRun;
    }
}
