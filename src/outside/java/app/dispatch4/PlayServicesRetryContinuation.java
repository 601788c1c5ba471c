package app.dispatch4;

import app.dispatch7.MultiDispatcher;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import executors.ResultMapper;

import background.BackgroundJobStarter;

import function.LazyMessage;

/**
 * The fields are typed Object so both constructors can share them. With the RequestErrorHandler
 * constructor then() reports a failed task; otherwise it casts them to Context and Intent.
 */
public final class PlayServicesRetryContinuation implements Continuation {
    @NonNull
    public final Object context;
    public final boolean flag;
    @NonNull
    public final Object intent;

    public PlayServicesRetryContinuation(@NonNull Context context, @NonNull Intent serviceName, boolean retry) {
        this.context = context;
        this.intent = serviceName;
        this.flag = retry;
    }

    public PlayServicesRetryContinuation(@NonNull RequestErrorHandler nodeName, boolean networkEnabled, @NonNull LazyMessage f) {
        this.context = nodeName;
        this.flag = networkEnabled;
        this.intent = f;
    }

    @Override
    public Object then(@NonNull Task task) {
        // The handler form reports a failed task through the handler and passes the task on.
        if (this.context instanceof RequestErrorHandler) {
            if (task.getException() != null) {
                ((RequestErrorHandler) this.context).reportError(flag, (LazyMessage) this.intent, task.getException());
            }
            return task;
        }
        Context context = (Context) this.context;
        Intent intent = (Intent) this.intent;

        if (PlatformVersion.isAtLeastO()) {
            // On a 402 result, start again through the background starter.
            if ((Integer) task.getResult() == 402) {
                task = BackgroundJobStarter.start(context, intent, flag).continueWith(new ResultMapper(2), new MultiDispatcher(10));
            }
        }

        return task;
    }
}
