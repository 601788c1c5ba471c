/*
 * Unregisters a network state broadcast receiver when a reactive subscription is cancelled. Any
 * exception is reported through the connectivity provider's error reporter instead of being
 * propagated to the caller.
 */
package app.dispatch4;

import android.content.Context;

import androidx.annotation.NonNull;

import io.reactivex.functions.Cancellable;

public final class ReceiverCancelAction implements Cancellable {
    @NonNull
    public final Context context;
    @NonNull
    public final NetworkStateReceiver receiver;
    @NonNull
    public final NetworkConnectivityProvider logger;

    public ReceiverCancelAction(@NonNull Context context, @NonNull NetworkStateReceiver receiver, @NonNull NetworkConnectivityProvider logger) {
        this.context = context;
        this.receiver = receiver;
        this.logger = logger;
    }

    @Override
    public final void cancel() {
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so a second cancel is caught here.
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception ignore) {
            logger.errorReporter.report("Error unregistering receiver", ignore);
        }
    }
}
