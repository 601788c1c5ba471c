/*
 * Registers a deeplink wrapper domain as a queued job, so later deeplink processing will try to
 * unwrap links on that host. registerDomain lower-cases the domain in the US locale and stores it
 * in the registry's wrapperDomains map. It holds the registry lock while doing so, matching the
 * key form and lock DeeplinkProcessAction reads with. The other hooks do nothing: the job has no
 * timeout, never retries, does no completion work and returns no result.
 */
package deeplink;

import task.TaskResult;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.b0_2;

import result.DispatchResult;

import job.AbstractQueuedJob;
import job.JobParams;
import job.JobTypes;

import logging.LoggerFactory;

import threading.ThreadType;

import registry.DomainRegistry;

import java.util.Arrays;
import java.util.Locale;

import tracking.TrackerLogger;

import app.diagnostics.Diagnostics;

public final class DomainRegisterAction extends AbstractQueuedJob {
    public static final String NAME = JobTypes.jobRegisterDeeplinkWrapperDomain;

    public static final b0_2 LOG;

    static {
        TrackerLogger logger = Diagnostics.getLogger();
        LOG = LoggerFactory.create(logger, logger, "Tracker", NAME);
    }

    @NonNull
    public final String domain;

    public DomainRegisterAction(@NonNull String domain) {
        super(NAME, Arrays.asList(JobTypes.jobGroupPublicApiPriority), 2, ThreadType.Worker, LOG);
        this.domain = domain;
    }

    @Override
    public final void resetState(@NonNull JobParams stateMachine) {
        // no-op
    }

    @Nullable
    @Override
    public final TaskResult onUpdateTimeout(@NonNull JobParams stateMachine) {
        return TaskResult.none();
    }

    @Override
    public final boolean shouldRetry(@NonNull JobParams stateMachine) {
        return false;
    }

    @Override
    public final void onProcessComplete(@NonNull JobParams stateMachine, @Nullable Object aVoid, boolean didFinish, boolean didTimeout) {
        // no-op
    }

    @NonNull
    @Override
    public final DispatchResult registerDomain(@NonNull JobParams stateMachine, int i) {
        final DomainRegistry registry = (DomainRegistry) stateMachine.domainRegistry;
        synchronized (registry) {
            // Registering the same domain again, in any letter case, overwrites the same
            // lower-cased key, so the map keeps one entry per domain.
            registry.wrapperDomains.put(domain.toLowerCase(Locale.US), Boolean.TRUE);
        }
        return DispatchResult.none();
    }
}
