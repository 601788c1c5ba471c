/*
 * Sets or clears one default event parameter as a queued job. runJob takes the current
 * default-parameter map from storage under the storage lock and edits the result of its
 * mutableCopy. It then publishes that map back to storage and writes it to the preference cache
 * under "event.default_parameters". A null parameterValue means remove the name rather than set
 * it. The job declares one dependency, runs on the worker thread, and isReady always returns
 * false.
 */
package app.analytics.jobs;

import app.work.TaskResult;

import job.AbstractQueuedJob;
import job.JobBuilder;
import job.JobTypes;

import androidx.lifecycle.b0_2;

import app.params.ParameterHolder;
import app.params.ParameterMap;
import app.params.ParameterMapProvider;

import app.result.DispatchResult;

import java.util.Arrays;

import embrace.util.EmbraceHelpers;

import app.components.ComponentProvider;
import app.components.StorageHolder;
import app.logging.TrackerLogger;
import app.diagnostics.Diagnostics;
import app.prefs.PreferenceCache;
import app.threads.ThreadType;

public final class DefaultParameterHandler extends AbstractQueuedJob {
    public static final String TAG_PREFIX;
    public static final String TAG_NAME;
    public static final b0_2 LOG;
    public final String parameterName;
    public final ParameterHolder parameterValue;

    public DefaultParameterHandler(String paramName, ParameterHolder value) {
        // The dependency list has a single element, JobTypes.DEPENDENCY_ID; the job is bound to
        // the worker thread.
        super(TAG_PREFIX, TAG_NAME, Arrays.asList(new String[]{JobTypes.DEPENDENCY_ID}), 2, ThreadType.Worker, LOG);
        this.parameterName = paramName;
        this.parameterValue = value;
    }

    @Override
    public final DispatchResult runJob(JobBuilder jobBuilder, int attempt) {
        StorageHolder storage = ((ComponentProvider) jobBuilder.provider).storage();
        ParameterMapProvider current;
        // Reading the shared reference under the same lock used for the write below keeps this
        // read consistent with a concurrent publish.
        synchronized (storage) {
            current = storage.defaultParameters;
        }
        // All edits go to this map, and the storage field keeps the old reference until the second
        // locked block.
        ParameterMap params = current.mutableCopy();
        // A null holder is the signal to clear, so setting a parameter to null removes its name
        // instead of storing a null value.
        if (this.parameterValue != null) {
            LOG.N((new StringBuilder()).append("Set default event parameter with name ").append(this.parameterName).toString());
            params.set(this.parameterName, parameterValue);
        } else {
            LOG.N((new StringBuilder()).append("Cleared default event parameter with name ").append(this.parameterName).toString());
            params.remove(this.parameterName);
        }
        StorageHolder storageHolder = ((ComponentProvider) jobBuilder.provider).storage();
        // Both the in-memory field and the persisted copy change inside one locked section, so a
        // reader holding the lock sees them updated together.
        synchronized (storageHolder) {
            storageHolder.defaultParameters = params;
            ((PreferenceCache) storageHolder.store).write(params, "event.default_parameters");
        }
        return DispatchResult.create();
    }

    @Override
    public final void onEventReturned(JobBuilder jobBuilder, Object object, boolean isSuccess, boolean isFatalError) {}

    @Override
    public final void resetCounter(JobBuilder jobBuilder) {}

    @Override
    public final TaskResult startJob(JobBuilder jobBuilder) {
        return TaskResult.create();
    }

    @Override
    public final boolean isReady(JobBuilder jobBuilder) {
        return false;
    }

    static {
        TAG_PREFIX = JobTypes.DEFAULT_PARAMETER_ID;
        TAG_NAME = JobTypes.DEFAULT_PARAMETER_GROUP;
        TrackerLogger log = Diagnostics.getConfig();
        // The logger is tagged "Tracker" plus the job's id prefix, and is shared by every
        // instance.
        LOG = EmbraceHelpers.createViewModelFactory(log, log, "Tracker", TAG_PREFIX);
    }
}
