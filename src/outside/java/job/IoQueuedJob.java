/*
 * Base for queued jobs that run on the IO thread type with priority 1 and an empty group. All of
 * its lifecycle hooks are final no-ops: it creates no payload, does nothing on start or result, is
 * always enabled and returns an empty dispatch result. Subclasses supply only the name, the
 * dependencies and the holder, and cannot override these hooks.
 */
package job;

import F2.TaskResult;

import androidx.lifecycle.b0_2;

import h8.DispatchResult;

import s8.ThreadType;

import java.util.List;

public abstract class IoQueuedJob extends AbstractQueuedJob {

    public IoQueuedJob(final String name, final List<String> dependencyJobNames, final b0_2 taggedHolder) {
        super(name, dependencyJobNames, 1, ThreadType.IO, taggedHolder);
    }


    @Override
    public final TaskResult createPayload(final JobBuilder dependencyInitiator) {
        return TaskResult.empty();
    }

    @Override
    public final void onStart(final JobBuilder dependencyInitiator) {
        // do nothing
    }

    @Override
    public final void onResult(final JobBuilder dependencyInitiator, final Object result, final boolean sync,
            final boolean logCompletion) {
        // do nothing
    }

    @Override
    public final boolean isEnabled(final JobBuilder dependencyInitiator) {
        return true;
    }

    @Override
    public final DispatchResult newResult(final JobBuilder dependencyInitiator, final int hostMask) {
        return DispatchResult.empty();
    }
}
