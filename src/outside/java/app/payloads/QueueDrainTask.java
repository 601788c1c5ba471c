/*
 * Runnable that either drains a PayloadCacheManager's queue (action 0) or only schedules its retry
 * check (any other action). Draining asks the owner for one payload at a time and submits each
 * uploadable one to the background executor as a MessagingTask. It stops when no payload is
 * returned or the inForeground flag is cleared. A payload whose queuing throws is logged and added
 * to an attempted set that is handed back to selectNextPayload. Both branches end with
 * scheduleRetryCheck, the drain branch even after a failure.
 */
package app.payloads;

import app.dispatch4.MessagingTask;

import core.UnitValue;
import core.Result;

import collections.ProfileInstallerCore;

import io.embrace.android.embracesdk.internal.comms.api.Endpoint;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util2.ErrorLogger;
import logger.Logger;
import logger.LoggerProvider;
import storage.Payload;

public final class QueueDrainTask implements Runnable {

    public final int action;
    public final PayloadCacheManager owner;

    public QueueDrainTask(PayloadCacheManager owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                LoggerProvider logger = this.owner.logger;
                AtomicBoolean inForeground = this.owner.inForeground;
                // Insertion-ordered set of payloads that failed to queue during this run, and it
                // grows only on failure.
                Set attempted = new LinkedHashSet();

                try {
                    // The first lookup passes INITIAL rather than the still-empty attempted set.
                    Payload next = this.owner.selectNextPayload(ProfileInstallerCore.INITIAL);

                    // The flag is checked here and again before each submission, so clearing it
                    // stops the drain before the next upload is queued.
                    while (next != null && inForeground.get()) {
                        Object result;
                        try {
                            // A payload that is not uploadable is skipped without error: it counts
                            // as a success and is not added to attempted.
                            if (this.owner.isUploadable(next) && inForeground.get()) {
                                Endpoint endpoint = next.metadata.endpoint;
                                ConcurrentHashMap endpointBlockedUntil = this.owner.endpointBlockedUntil;
                                // A null lookup means no block is recorded. The check uses <=, so
                                // a block ending exactly now (5000 at clock 5000) is removed,
                                // while one ending at 5001 stays.
                                Number blockedUntil = (Long) endpointBlockedUntil.get(endpoint);
                                // Drop the endpoint's block once it has expired
                                if (blockedUntil != null && blockedUntil.longValue() <= this.owner.clock.now()) {
                                    endpointBlockedUntil.remove(endpoint);
                                }

                                // The payload joins activeItems before the upload task is submitted,
                                // so it already counts as in flight when that task runs.
                                this.owner.activeItems.add(next);
                                this.owner.backgroundExecutor.execute(new MessagingTask(7, this.owner, next));
                            }

                            result = UnitValue.INSTANCE;
                        } catch (Throwable e) {
                            // Any throwable from the checks or the submission becomes a failed
                            // result, so a single bad payload does not end the loop.
                            result = ErrorLogger.fromThrowable(e);
                        }

                        Throwable exception = Result.exceptionOrNull(result);
                        // Only a failed result records the payload and logs it at 26, wrapped with
                        // its file name in an IllegalStateException.
                        if (exception != null) {
                            attempted.add(next);
                            String fileName = next.fileName;
                            IllegalStateException failure = new IllegalStateException("Failed to queue payload with file name " + fileName, exception);
                            ((Logger) logger).log(26, failure);
                        }

                        next = this.owner.selectNextPayload(attempted);
                    }
                } catch (Throwable e) {
                    ((Logger) logger).log(26, e);
                } finally {
                    // Finally makes the retry check run even when a lookup or the logger throws
                    // and the loop is cut short.
                    this.owner.scheduleRetryCheck();
                }
                return;
            }
            default:
                // Any action other than 0 only runs the retry check, which schedules a drain once a
                // retry is due, and never drains the queue itself.
                this.owner.scheduleRetryCheck();
                return;
        }
    }
}
