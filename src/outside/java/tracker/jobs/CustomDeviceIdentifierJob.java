/*
 * Applies one set-or-clear of a named custom device identifier. execute takes a copy of the app
 * state's identifier map, changes a single entry, then puts the map back and persists it under a
 * preference key. onFinished then hands the stored map to the session's device state. When consent
 * is restricted, execute changes nothing but still reports success. The job joins the public-API
 * priority group and runs on a worker thread.
 */
package tracker.jobs;

import androidx.lifecycle.b0_2;

import app.diagnostics.Diagnostics;

import log.TrackerLogger;

import logging.LogHelpers;

import tasks.TaskResult;

import result.DispatchResult;

import params.ParameterHolder;
import params.ParameterMap;
import params.ParameterValue;

import app.prefs.PreferenceCache;

import job.AbstractQueuedJob;
import job.JobBuilder;
import job.JobTypes;

import state.AppState;
import state.ComponentProvider;

import session.DeviceState;
import session.SessionConnection;

import threading.ThreadType;

import java.util.Arrays;

public final class CustomDeviceIdentifierJob extends AbstractQueuedJob {
    public static final String jobName;
    public static final b0_2 logger;
    /**
     * Key of the entry this job sets or removes.
     */
    public final String identifierName;
    /**
     * Value to store under identifierName; null means the entry is removed.
     */
    public final ParameterHolder identifier;

    static {
        jobName = JobTypes.jobRegisterCustomIdentifier;
        final TrackerLogger config = Diagnostics.getConfig();
        logger = LogHelpers.createViewModelFactory(config, config, "Tracker", jobName);
    }

    @Override
    public final DispatchResult execute(final JobBuilder jobBuilder, final int attempt) {
        final ParameterHolder identifier = this.identifier;
        final b0_2 logger = CustomDeviceIdentifierJob.logger;
        final String identifierName = this.identifierName;
        final ComponentProvider provider = (ComponentProvider) jobBuilder.key;
        // Returning success rather than a failure means a restricted call is dropped instead of
        // retried.
        if (provider.isConsentRestricted()) {
            logger.N("Consent restricted, ignoring");
            return DispatchResult.success();
        }
        final AppState state = provider.appState();
        ParameterMap copy;
        // Only the copy is taken under the state lock; the edit happens on that copy outside the
        // lock.
        synchronized (state) {
            copy = state.customDeviceIdentifiers.copy();
        }
        if (identifier != null) {
            logger.N("Set custom device identifier with name " + identifierName);
            copy.put(identifierName, identifier);
        }
        else {
            logger.N("Cleared custom device identifier with name " + identifierName);
            copy.remove(identifierName);
        }
        final AppState state2 = provider.appState();
        synchronized (state2) {
            // The assignment and the write to preferences share one lock, so the in-memory map and
            // the saved value change together.
            state2.customDeviceIdentifiers = copy;
            ((PreferenceCache) state2.prefs).putObject(copy, "install.custom_device_identifiers");
        }
        return DispatchResult.success();
    }

    @Override
    public final void onFinished(final JobBuilder jobBuilder, final Object result, final boolean succeeded, final boolean finished) {
        // Runs after execute and copies the app state's map into the session's device state, each
        // under its own lock.
        final DeviceState deviceState = ((SessionConnection) jobBuilder.connection).deviceState();
        final AppState state = ((ComponentProvider) jobBuilder.key).appState();
        ParameterMap customDeviceIdentifiers;
        synchronized (state) {
            customDeviceIdentifiers = state.customDeviceIdentifiers.copy();
        }
        synchronized (deviceState) {
            deviceState.parameters = customDeviceIdentifiers;
        }
    }

    @Override
    public final void onInit(JobBuilder jobBuilder) {

    }

    @Override
    public final boolean isReady(JobBuilder jobBuilder) {
        return false;
    }

    @Override
    public final TaskResult prepare(JobBuilder jobBuilder) {
        return TaskResult.success();
    }

    public CustomDeviceIdentifierJob(String identifierName, ParameterValue identifier) {
        // Queued in the public-API priority group with callback priority 2 on a worker thread.
        super(jobName, Arrays.asList(JobTypes.jobGroupPublicApiPriority), 2, ThreadType.Worker, logger);
        this.identifierName = identifierName;
        this.identifier = identifier;
    }
}
