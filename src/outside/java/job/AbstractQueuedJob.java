/*
 * Queued-job base that forwards name, group, dependencies, priority, thread type and holder to
 * BaseQueuedJob and adds QueuedJobApi.
 */
package job;

import androidx.lifecycle.b0_2;

import h8.BaseQueuedJob;
import h8.QueuedJobApi;

import s8.ThreadType;

import java.util.List;

public abstract class AbstractQueuedJob extends BaseQueuedJob implements QueuedJobApi {

    public AbstractQueuedJob(final String name, final List<String> dependencies, final int priority, final ThreadType threadType,
            final b0_2 taggedHolder) {
        // This constructor has no group argument, so it passes the empty string as the group.
        super(name, "", dependencies, priority, threadType, taggedHolder);
    }

    public AbstractQueuedJob(final String name, final String group, final List<String> dependencies, final int priority,
            final ThreadType threadType, final b0_2 taggedHolder) {
        super(name, group, dependencies, priority, threadType, taggedHolder);
    }

}
