/*
 * Decides when a wait step tied to the identity-links queue may finish. It completes at once on
 * shutdown and holds while the queue still has items. Otherwise it waits until a configured
 * window, counted from the queue's timestamp, has passed. The lifecycle base class polls
 * checkStatus, and the returned status decides whether the step ends, retries later or sleeps for
 * a given time.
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

import state.ComponentProvider;

import runtime.RuntimeState;

public final class AttributionWindowJob extends AbstractLifecycleJob {
    public static final String jobName;
    public static final b0_2 logger;

    static {
        jobName = JobTypes.dependencyIdentityLinkTrackingWait;
        final TrackerLogger config = Diagnostics.getConfig();
        // The logger gets the same diagnostics config twice and is tagged with "Tracker" and this
        // job's name, so its output can be told apart from other jobs.
        logger = LogHelpers.createViewModelFactory(config, config, "Tracker", jobName);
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
        // Any pending link holds the step, so the window deadline is only checked once the queue
        // has drained.
        if (provider.identityLinksQueue().size() > 0) {
            return JobStatus.retryLater();
        }
        final long timestamp = provider.identityLinksQueue().timestamp();
        // The deadline is the queue timestamp plus the window setting passed through
        // CoreUtils.toMillis. If that gives 30000 and the timestamp is 10000, the deadline is
        // 40000, and a poll at 25000 asks to wait 15000 ms.
        final long deadline = timestamp + CoreUtils.toMillis(((AnalyticsConfig)provider.settings().loadSettings().analytics).windowSeconds);
        if (System.currentTimeMillis() > deadline) {
            return JobStatus.complete();
        }
        return JobStatus.waitFor(deadline - System.currentTimeMillis());
    }
    @Override
    public final ExecutionPolicy getExecutionPolicy(JobBuilder jobBuilder) {
        return ExecutionPolicy.defaults();
    }

    public AttributionWindowJob(b0_2 logger, String tag) {
        super(logger, tag);
    }
}
