/*
 * Holds a readiness step until tracking is enabled and the install is ready. When the app state
 * says permissions are required, it also waits until the settings mark them granted or the
 * credentials list holds the required permission. Each failed check returns retryLater so the base
 * class polls again. Passing every check returns complete.
 */
package tracker.jobs;

import androidx.lifecycle.b0_2;

import app.diagnostics.Diagnostics;

import app.payload.DefaultAttributesSerializer;

import app.jobs.PermissionConfig;

import log.TrackerLogger;

import logging.LogHelpers;

import status.JobStatus;

import policy.ExecutionPolicy;

import job.AbstractLifecycleJob;
import job.JobBuilder;
import job.JobTypes;

import auth.Credentials;

import state.AppState;
import state.ComponentProvider;

import java.util.ArrayList;

public final class PermissionGateJob extends AbstractLifecycleJob {
    public static final String jobName;
    public static final b0_2 logger;

    static {
        jobName = JobTypes.dependencyPostInstallReady;
        final TrackerLogger config = Diagnostics.getConfig();
        logger = LogHelpers.createViewModelFactory(config, config, "Tracker", jobName);
    }
    @Override
    public final ExecutionPolicy getExecutionPolicy(JobBuilder jobBuilder) {
        // Uses its own policy instead of the defaults used by the window jobs.
        return new ExecutionPolicy(false, 6);
    }

    @Override
    public final JobStatus checkStatus(final JobBuilder jobBuilder) {
        final ComponentProvider provider = (ComponentProvider) jobBuilder.key;
        if (!provider.settings().isEnabled()) {
            return JobStatus.retryLater();
        }
        // Checked only after settings are enabled; either failing check gives the same retry
        // status.
        if (!provider.appState().isInstallReady()) {
            return JobStatus.retryLater();
        }
        final AppState appState = provider.appState();
        boolean permissionsRequired;
        synchronized (appState) {
            permissionsRequired = appState.permissionsRequired;
        }
        if (permissionsRequired) {
            final boolean granted = ((PermissionConfig)provider.settings().loadSettings().permissions).granted;
            final Credentials credentials = (Credentials) jobBuilder.credentials;
            final ArrayList<String> list;
            synchronized (credentials) {
                // The list reference is taken under the credentials lock.
                list = credentials.grantedPermissions;
            }
            final boolean contains = list.contains(DefaultAttributesSerializer.REQUIRED_PERMISSION);
            // Either condition is enough. If granted is false and the list lacks the permission,
            // the step retries; if either is true, it falls through to complete.
            if (!granted && !contains) {
                return JobStatus.retryLater();
            }
        }
        return JobStatus.complete();
    }

    public PermissionGateJob(b0_2 logger, String tag) {
        super(logger, tag);
    }
}
