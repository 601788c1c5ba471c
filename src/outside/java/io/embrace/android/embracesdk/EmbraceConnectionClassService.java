/*
 * Estimates connection quality from the size and duration of transfers, keeps a timeline of
 * quality changes and pushes each change to registered listeners. logBandwidth averages samples
 * under a lock. While the quality is still unknown it classifies the average into a band after the
 * second sample. It classifies again at every fifth sample and then restarts the average. Each
 * change is stored in qualityIntervals, keyed by wall-clock time, and getQualityIntervals turns
 * these into start/end spans for a requested window. The memory cleaner registered in the
 * constructor can empty that timeline through cleanCollections.
 */
package io.embrace.android.embracesdk;

import io.embrace.android.embracesdk.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArraySet;

import java9.util.stream.StreamSupport;

final class EmbraceConnectionClassService implements ConnectionClassService, MemoryCleanerListener {
    /**
     * Thresholds in kilobits per second for the value computed in logBandwidth: below 10 the
     * sample is ignored, below 150 is poor, below 550 moderate, below 2000 good, and anything
     * higher is excellent.
     */
    private static final int MINIMUM_BANDWIDTH = 10;
    private static final int POOR_BANDWIDTH = 150;
    private static final int MODERATE_BANDWIDTH = 550;
    private static final int GOOD_BANDWIDTH = 2000;

    /**
     * A first estimate is made at 2 samples while the quality is unknown, and a re-estimate plus
     * reset happens at 5 samples; transfers under 5000 bytes are skipped.
     */
    private static final int MINIMUM_SAMPLES_THRESHOLD = 2;
    private static final int MINIMUM_SAMPLES_CONNECTION_CHANGE = 5;
    private static final long MINIMUM_CONTENT_LENGTH = 5000L;

    /**
     * The running average in kbps and the count of samples folded into it since the last reset are
     * written only under lock, but addListener reads them without it.
     */
    private volatile ConnectionQuality connectionQuality = ConnectionQuality.UNKNOWN;
    private volatile int currentBandwidthSampling = 0;
    private volatile int numberOfSamples = 0;

    private final Object lock = new Object();
    private final Set<ConnectionQualityListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Quality change points keyed by wall-clock millis; TreeMap is not thread safe, so every
     * access goes through lock.
     */
    private final NavigableMap<Long, ConnectionStat> qualityIntervals = new TreeMap<>();

    EmbraceConnectionClassService(MemoryCleanerService memoryCleanerService) {
        Preconditions.checkNotNull(memoryCleanerService).addListener(this);
    }

    @Override
    public void logBandwidth(long contentLengthBytes, long durationMs) {
        if (contentLengthBytes < MINIMUM_CONTENT_LENGTH || durationMs <= 0) {
            return;
        }

        // Bytes per millisecond times 8 gives kbps, for example 10000 bytes in 100 ms is 100 times
        // 8 = 800; the 1.0 factor forces double division.
        double bandwidth = ((1 * 1.0 * contentLengthBytes) / durationMs) * 8;

        if (bandwidth < MINIMUM_BANDWIDTH) {
            return;
        }

        synchronized (lock) {
            // Incremental mean: with an average of 800 over 1 sample and a new sample of 200,
            // (800*1+200)/2 = 500; the int cast truncates any fraction at each step.
            this.currentBandwidthSampling = (int) ((currentBandwidthSampling * numberOfSamples + bandwidth) / (numberOfSamples + 1));
            this.numberOfSamples++;

            // True at most once per reset cycle: at the second sample, and only while no quality
            // has been assigned yet.
            boolean firstEstimate =
                connectionQuality == ConnectionQuality.UNKNOWN && numberOfSamples == MINIMUM_SAMPLES_THRESHOLD;

            if (numberOfSamples == MINIMUM_SAMPLES_CONNECTION_CHANGE || firstEstimate) {
                ConnectionQuality oldConnectionQuality = connectionQuality;
                // Captured before the reset below, so the stored interval and the listeners see
                // the average that produced this quality.
                int oldBandwidth = currentBandwidthSampling;

                // Example: an average of 800 is at least 550 but below 2000, so it becomes GOOD.
                if (this.currentBandwidthSampling <= 0) {
                    connectionQuality = ConnectionQuality.UNKNOWN;
                } else if (currentBandwidthSampling < POOR_BANDWIDTH) {
                    connectionQuality = ConnectionQuality.POOR;
                } else if (currentBandwidthSampling < MODERATE_BANDWIDTH) {
                    connectionQuality = ConnectionQuality.MODERATE;
                } else if (currentBandwidthSampling < GOOD_BANDWIDTH) {
                    connectionQuality = ConnectionQuality.GOOD;
                } else if (currentBandwidthSampling >= GOOD_BANDWIDTH) {
                    connectionQuality = ConnectionQuality.EXCELLENT;
                }

                // Reset only at the fifth sample, so after the early estimate at two samples the
                // average keeps building up to five.
                if (numberOfSamples == MINIMUM_SAMPLES_CONNECTION_CHANGE) {
                    this.currentBandwidthSampling = 0;
                    this.numberOfSamples = 0;
                }

                // Nothing is recorded or sent when the band is unchanged; listeners run while lock
                // is still held.
                if (connectionQuality != oldConnectionQuality) {
                    qualityIntervals.put(System.currentTimeMillis(), new ConnectionStat(connectionQuality, oldBandwidth));
                    EmbraceLogger.logDebug("Connection quality change to " + connectionQuality);
                    notifyListeners(oldConnectionQuality, connectionQuality, oldBandwidth);
                }
            }
        }
    }

    @Override
    public void addListener(ConnectionQualityListener listener) {
        // The new listener at once receives the current quality as both old and new value, along
        // with the current average; if that call throws, the listener stays registered.
        listeners.add(listener);

        try {
            listener.onConnectionQualityChange(connectionQuality, connectionQuality, currentBandwidthSampling);
        } catch (Exception e) {
            EmbraceLogger.logDebug("Failed to notify ConnectionQualityListener", e);
        }
    }

    @Override
    public void removeListener(ConnectionQualityListener listener) {
        listeners.remove(listener);
    }

    @Override
    public List<ConnectionQualityInterval> getQualityIntervals(long fromMs, long toMs) {
        synchronized (lock) {
            List<ConnectionQualityInterval> qualityIntervalList = new ArrayList<>();

            // handle case where there is no sample at the interval start
            Map.Entry<Long, ConnectionStat> prevEntry = qualityIntervals.floorEntry(fromMs);

            if (prevEntry != null) {
                // Uses the higher key of fromMs, not of the floor key; the two agree because the
                // floor is the greatest key at or below fromMs.
                Long nextMs = qualityIntervals.higherKey(fromMs);
                ConnectionStat connectionStat = prevEntry.getValue();
                ConnectionQualityInterval interval = new ConnectionQualityInterval(prevEntry.getKey(), nextMs != null ? nextMs : toMs,
                    connectionStat.connectionQuality, connectionStat.bandwidth);
                qualityIntervalList.add(interval);
            }

            // handle all samples within the time range
            for (Map.Entry<Long, ConnectionStat> entry : qualityIntervals.subMap(fromMs, false, toMs, false).entrySet()) {
                long start = entry.getKey();
                // The next key can lie at or beyond toMs, so an interval may end after the window.
                Long end = qualityIntervals.higherKey(start);
                ConnectionStat connectionStat = entry.getValue();
                ConnectionQualityInterval interval = new ConnectionQualityInterval(start, end != null ? end : toMs,
                    connectionStat.connectionQuality, connectionStat.bandwidth);
                qualityIntervalList.add(interval);
            }

            return qualityIntervalList;
        }
    }

    @Override
    public void cleanCollections() {
        // Only quality intervals are cleared. Listeners remain registered.
        synchronized (lock) {
            // The current quality and average are kept, so later changes are still compared
            // against them.
            qualityIntervals.clear();
        }
    }

    private void notifyListeners(ConnectionQuality oldQuality, ConnectionQuality newQuality, int bandwidth) {
        // Iterates a snapshot of the copy-on-write set, so listeners added or removed during
        // notification do not disturb the loop; each failure is logged and the remaining listeners
        // are still called.
        StreamSupport.stream(listeners)
            .forEach(listener -> {
                try {
                    listener.onConnectionQualityChange(oldQuality, newQuality, bandwidth);
                } catch (Exception e) {
                    EmbraceLogger.logDebug("Failed to notify ConnectionQualityListener", e);
                }
            });
    }

    /**
     * Pairs a new quality with the average that triggered it, forming one entry of
     * qualityIntervals.
     */
    private class ConnectionStat {
        private final ConnectionQuality connectionQuality;
        private final int bandwidth;

        private ConnectionStat(ConnectionQuality connectionQuality, int bandwidth) {
            this.connectionQuality = connectionQuality;
            this.bandwidth = bandwidth;
        }
    }
}
