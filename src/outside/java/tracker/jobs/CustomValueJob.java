/*
 * Applies one set-or-clear of a named custom value. execute takes a copy of the app state's value
 * map, changes a single entry, then puts the map back and persists it under a preference key.
 * onFinished then hands the stored map to the session's value state. Unlike the device identifier
 * job, there is no consent check here.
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

import app.prefs.PreferenceCache;

import job.AbstractQueuedJob;
import job.JobBuilder;
import job.JobTypes;

import state.AppState;
import state.ComponentProvider;

import session.SessionConnection;
import session.ValueState;

import threading.ThreadType;

import java.util.Arrays;

public final class CustomValueJob extends AbstractQueuedJob {
    public static final String jobName;
    public static final b0_2 logger;
    /**
     * Key of the entry this job sets or removes.
     */
    public final String valueName;
    /**
     * Value to store under valueName; null means the entry is removed.
     */
    public final ParameterHolder value;

    static {
        jobName = JobTypes.jobRegisterCustomValue;
        final TrackerLogger config = Diagnostics.getConfig();
        logger = LogHelpers.createViewModelFactory(config, config, "Tracker", jobName);
    }

    @Override
    public final DispatchResult execute(final JobBuilder jobBuilder, final int attempt) {
        final AppState state = ((ComponentProvider) jobBuilder.key).appState();
        ParameterMap customValues;
        synchronized (state) {
            // Only the copy is taken under the state lock; the edit happens on that copy outside
            // the lock.
            customValues = state.customValues.copy();
        }
        if (value != null) {
            logger.N("Set custom value with name " + valueName);
            customValues.put(valueName, value);
        }
        else {
            logger.N("Cleared custom value with name " + valueName);
            customValues.remove(valueName);
        }
        final AppState state2 = ((ComponentProvider) jobBuilder.key).appState();
        synchronized (state2) {
            // The assignment and the write to preferences share one lock, so the in-memory map and
            // the saved value change together.
            state2.customValues = customValues;
            ((PreferenceCache) state2.prefs).putObject(customValues, "install.custom_values");
        }
        return DispatchResult.success();
    }

    @Override
    public final void onFinished(final JobBuilder jobBuilder, final Object result, final boolean succeeded, final boolean finished) {
        // Runs after execute and copies the app state's map into the session's value state, each
        // under its own lock.
        final ValueState valueState = ((SessionConnection) jobBuilder.connection).valueState();
        final AppState state = ((ComponentProvider) jobBuilder.key).appState();
        ParameterMap customValues;
        synchronized (state) {
            customValues = state.customValues.copy();
        }
        synchronized (valueState) {
            valueState.parameters = customValues;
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

    public CustomValueJob(String valueName, ParameterHolder value) {
        // Queued in the public-API priority group with callback priority 2 on a worker thread.
        super(jobName, Arrays.asList(JobTypes.jobGroupPublicApiPriority), 2, ThreadType.Worker, logger);
        this.valueName = valueName;
        this.value = value;
    }
}
