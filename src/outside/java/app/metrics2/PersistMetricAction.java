/*
 * Records one metric event as a deferred Action. It checks the metric's level against the SDK
 * configuration, counts the stored events, and inserts a new event row only while that count is
 * under the configured limit. Database work runs through BlockingRunner, and any Throwable is
 * caught and logged as "Cannot persist metric" instead of propagating to the caller.
 */
package app.metrics2;

import android.net.Uri;

import com.welredor.android.config.api.model.SdkConfiguration;

import io.reactivex.functions.Action;

import java.util.Date;

import welredor.storage.event.EventRecordAction;
import app.metricstore.MetricDao;
import app.util2.BlockingRunner;

public final class PersistMetricAction implements Action {
    public final int level;
    public final SdkConfiguration configuration;
    public final com.welredor.android.metrics.a_2 metrics;
    public final int primaryValue;
    public final int secondaryValue;
    public final InstanceManager metric;

    public PersistMetricAction(int level, SdkConfiguration sdkConfiguration, com.welredor.android.metrics.a_2 metrics, int primaryValue, int secondaryValue, InstanceManager metric) {
        this.level = level;
        this.configuration = sdkConfiguration;
        this.metrics = metrics;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.metric = metric;
    }

    @Override
    public final void run() {
        SdkConfiguration sdkConfiguration = this.configuration;
        com.welredor.android.metrics.a_2 metrics = this.metrics;
        int first = this.primaryValue;
        int second = this.secondaryValue;
        InstanceManager metric = this.metric;
        try {
            int maxLevel = sdkConfiguration.s;
            int level = this.level;
            // Levels above the configured maximum return before any database access, while equal
            // levels pass. Example: with a maximum of 3, level 4 is dropped and level 3 is kept.
            if (level > maxLevel) {
                return;
            }
            // Blocks for an integer count from the metric store before deciding whether to write.
            int intValue = ((Integer) BlockingRunner.perform(metrics.f.db, true, false, new KnownNonSubscriberTypes(2))).intValue();
            int limit = sdkConfiguration.o;
            // The comparison is strict: with a limit of 100, a row is inserted at 99 stored events
            // and skipped at 100.
            if (intValue < limit) {
                MetricDao eventRepository = metrics.f;
                Uri uri = metrics.g.M;
                // A missing URI is stored as null rather than failing.
                String uriString = uri != null ? uri.toString() : null;
                // The event row takes the two integers, the URI text, the metric's name, value and
                // tags, and a Date supplied by the metrics object.
                BlockingRunner.perform(eventRepository.db, false, true, new EventRecordAction(eventRepository, first, second, uriString, metric.name, metric.value, metric.tags, (Date) metrics.k_2.invoke()));
            }
        } catch (Throwable th) {
            metrics.h.a("Cannot persist metric", th);
        }
    }
}
