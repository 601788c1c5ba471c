/*
 * Decides when a wait step tied to the app-state window may finish. It completes on shutdown, and
 * otherwise waits until a configured window, counted from appState.windowStart, has passed. Unlike
 * the attribution window job, it does not wait for any queue to drain.
 */
package tracker.jobs;

import androidx.lifecycle.b0_2;

import app.diagnostics.Diagnostics;

import app.jobs.AnalyticsConfig;

import app.util2.CoreUtils;

import log.TrackerLogger;

import logging.LogHelpers;

import status.JobStatus;

import policy.ExecutionPolicy;

import job.AbstractLifecycleJob;
import job.JobBuilder;
import job.JobTypes;

import state.AppState;
import state.ComponentProvider;

import runtime.RuntimeState;

public final class SessionWindowJob extends AbstractLifecycleJob {
    public static final String jobName;
    public static final b0_2 logger;

    static {
        jobName = JobTypes.dependencyInstallTrackingWait;
        final TrackerLogger config = Diagnostics.getConfig();
        logger = LogHelpers.createViewModelFactory(config, config, "Tracker", jobName);
    }

    @Override
    public final ExecutionPolicy getExecutionPolicy(JobBuilder jobBuilder) {
        return ExecutionPolicy.defaults();
    }

    @Override
    public final JobStatus checkStatus(final JobBuilder jobBuilder) {
        final RuntimeState runtimeState = (RuntimeState) jobBuilder.modulesContainer;
        final ComponentProvider provider = (ComponentProvider) jobBuilder.key;
        boolean shutdown;
        // The shutdown flag is read under the RuntimeState lock, so a value set by another thread
        // is seen here.
        synchronized (runtimeState) {
            shutdown = runtimeState.shutdown;
        }
        if (shutdown) {
            return JobStatus.complete();
        }
        final AppState appState = provider.appState();
        final long windowStart;
        synchronized (appState) {
            windowStart = appState.windowStart;
        }
        // If toMillis of the window setting gives 30000 and windowStart is 5000, the deadline is
        // 35000, and a poll at 20000 asks to wait 15000 ms.
        final long deadline = windowStart + CoreUtils.toMillis(((AnalyticsConfig)provider.settings().loadSettings().analytics).windowSeconds);
        if (System.currentTimeMillis() > deadline) {
            return JobStatus.complete();
        }
        return JobStatus.waitFor(deadline - System.currentTimeMillis());
    }

    public SessionWindowJob(b0_2 logger, String tag) {
        super(logger, tag);
    }
}
