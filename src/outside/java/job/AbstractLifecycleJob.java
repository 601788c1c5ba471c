/*
 * Lifecycle job base that forwards the holder and name to BaseJob and adds JobApi.
 */
package job;

import androidx.lifecycle.b0_2;

import f8.BaseJob;
import f8.JobApi;

public abstract class AbstractLifecycleJob extends BaseJob implements JobApi {

    public AbstractLifecycleJob(final b0_2 taggedHolder, final String name) {
        super(taggedHolder, name);
    }
}
