/*
 * Tracks cellular signal strength through TelephonyManager and merges it with the bandwidth-based
 * quality from the connection class service into one quality feed for its own listeners. Signal
 * readings are stored at most once every ten seconds in a time-keyed map, and each reading updates
 * a 0 to 4 level that maps to a quality band. Measured quality wins: once a known measured quality
 * arrives, signal-based estimates stop until the measured quality turns unknown again. Config
 * changes, foreground and background transitions and close switch phone listening on or off.
 */
package io.embrace.android.embracesdk;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import io.embrace.android.embracesdk.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.NavigableMap;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArraySet;

import java9.util.stream.StreamSupport;

final class EmbraceSignalQualityService extends PhoneStateListener
    implements SignalQualityService, ConnectionQualityListener, MemoryCleanerListener {
    /**
     * Readings within 10 seconds of the last stored one are not stored, although they still update
     * signalLevel.
     */
    private static final long MIN_TIME_BETWEEN_SAMPLES = 10_000L;

    private final Set<ConnectionQualityListener> listeners = new CopyOnWriteArraySet<>();
    private final TelephonyManager telephonyManager;
    private final ConfigService configService;
    /**
     * Last level from SignalStrengthUtils; 0 and any value outside 1 to 4 map to UNKNOWN.
     */
    private volatile int signalLevel = 0;
    private volatile ConnectionQuality lastQuality = ConnectionQuality.UNKNOWN;
    /**
     * True while the quality sent to listeners comes from signal level rather than measured
     * bandwidth; it starts true so that signal readings can report before any measurement.
     */
    private volatile boolean estimatedQuality = true;
    private volatile int lastBandwidth = 0;
    /**
     * Keeps register and deregister from repeating a listen call that already took effect.
     */
    private volatile boolean signalStrengthListening = false;
    /**
     * A concurrent skip list, so callback writes and range reads from other threads need no lock.
     */
    private final NavigableMap<Long, SignalStrength> signalStrength = new ConcurrentSkipListMap<>();
    private final SignalStrengthUtils signalStrengthUtils;

    EmbraceSignalQualityService(Context context,
        ConfigService configService,
        ActivityService activityService,
        ConnectionClassService connectionClassService,
        MemoryCleanerService memoryCleanerService) {
        Preconditions.checkNotNull(context, "context must not be null");
        // getSystemService can return null on devices without telephony; both listener helpers
        // check for that.
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        this.configService = Preconditions.checkNotNull(configService, "configService must not be null");
        Preconditions.checkNotNull(connectionClassService, "connectionClassService must not be null");
        signalStrengthUtils = new SignalStrengthUtils(context);

        // Nothing here starts listening; that waits for onForeground or a config change that turns
        // signal strength on.
        configService.addListener(this);
        activityService.addListener(this);
        connectionClassService.addListener(this);
        Preconditions.checkNotNull(memoryCleanerService).addListener(this);
    }

    @Override
    public List<SignalStrength> getSignalMeasurements(long fromMs, long toMs) {
        // fromMs is inclusive and toMs exclusive; the values are copied into a new list, so
        // callers never hold a live view of the map.
        return new ArrayList<>(signalStrength.subMap(fromMs, toMs).values());
    }

    @Override
    public ConnectionQuality getEstimatedConnectionQuality() {
        switch (signalLevel) {
            case 1:
                return ConnectionQuality.POOR;
            case 2:
                return ConnectionQuality.MODERATE;
            case 3:
                return ConnectionQuality.GOOD;
            case 4:
                return ConnectionQuality.EXCELLENT;
            case 0:
            default:
                return ConnectionQuality.UNKNOWN;
        }
    }

    @Override
    public void onSignalStrengthsChanged(android.telephony.SignalStrength signalStrengthObject) {
        long now = System.currentTimeMillis();

        // Example: with the last stored key at 1000, a reading at 9000 is not stored but one at
        // 11000 is.
        if (signalStrength.isEmpty() || (now - signalStrength.lastKey()) >= MIN_TIME_BETWEEN_SAMPLES) {
            SignalStrength value = SignalStrength.of(signalStrengthObject);
            signalStrength.put(now, value);
        }

        signalLevel = signalStrengthUtils.getLevel(signalStrengthObject);

        // Estimates are pushed only while no measured quality is active, and a level of 0 never
        // replaces the last quality; the bandwidth sent is 0 because a signal reading carries
        // none.
        if (estimatedQuality && signalLevel != 0) {
            ConnectionQuality quality = getEstimatedConnectionQuality();

            if (!quality.equals(lastQuality)) {
                notifyListeners(lastQuality, quality, 0);
                lastQuality = quality;
            }
        }
    }

    // make sure we turn on and off based on config
    @Override
    public void onConfigChange(Config oldConfig, Config newConfig) {
        // Acts only when the enabled flag actually flips; registering also rechecks the current
        // config.
        if (!oldConfig.getSignalStrengthEnabled().equals(newConfig.getSignalStrengthEnabled())) {
            if (newConfig.getSignalStrengthEnabled()) {
                registerPhoneStateListener();
                EmbraceLogger.logDebug("Starting signal strength listener as config was changed");
            } else {
                deregisterPhoneStateListener();
                EmbraceLogger.logDebug("Stopping signal strength listener as config was changed");
            }
        }
    }

    @Override
    public void close() {
        EmbraceLogger.logDebug("Stopping EmbraceSignalQualityService");
        deregisterPhoneStateListener();
    }

    @Override
    public void onBackground() {
        EmbraceLogger.logDebug("Pausing signal strength collection as app going to background");
        deregisterPhoneStateListener();
    }

    @Override
    public void onForeground(final boolean coldStart, long startTime) {
        EmbraceLogger.logDebug("Resuming signal strength collection as app in foreground");
        // Registration is skipped when already listening or when config disables signal strength.
        registerPhoneStateListener();
    }

    @Override
    public void addListener(ConnectionQualityListener listener) {
        listeners.add(listener);

        try {
            // Sends the current quality as both old and new, together with the last measured
            // bandwidth, right away.
            listener.onConnectionQualityChange(lastQuality, lastQuality, lastBandwidth);
        } catch (Exception e) {
            EmbraceLogger.logDebug("Failed to notify ConnectionQualityListener", e);
        }
    }

    @Override
    public void removeListener(ConnectionQualityListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onConnectionQualityChange(ConnectionQuality oldQuality, ConnectionQuality newQuality, int bandwidth) {
        if (newQuality.equals(ConnectionQuality.UNKNOWN)) {
            ConnectionQuality quality = getEstimatedConnectionQuality();

            if (quality != ConnectionQuality.UNKNOWN) {
                notifyListeners(oldQuality, quality, bandwidth);
                lastQuality = quality;
                estimatedQuality = true;
            }
        } else {
            estimatedQuality = false;
            notifyListeners(oldQuality, newQuality, bandwidth);
            lastQuality = newQuality;
        }

        // Recorded in every case, even when nothing was forwarded, so a later addListener reports
        // it.
        lastBandwidth = bandwidth;
    }

    // does nothing if unavailable
    @SuppressWarnings({"deprecation", "MissingPermission"})
    private void registerPhoneStateListener() {
        // Config is read again here, so going to the foreground does not start listening while the
        // feature is disabled.
        if (telephonyManager != null
            && configService.getConfig().getSignalStrengthEnabled()
            && !signalStrengthListening) {
            try {
                telephonyManager.listen(this, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                // The flag is set only after listen succeeds, so a failed attempt is tried again
                // on the next call.
                signalStrengthListening = true;
            } catch (Exception e) {
                EmbraceLogger.logDebug("Failed to register signal strength listener", e);
            }
        }
    }

    // does nothing if unavailable
    @SuppressWarnings("deprecation")
    private void deregisterPhoneStateListener() {
        if (telephonyManager != null && signalStrengthListening) {
            try {
                telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
                // Cleared only on success, so a failed deregistration can be retried.
                signalStrengthListening = false;
            } catch (Exception e) {
                EmbraceLogger.logDebug("Failed to deregister signal strength listener", e);
            }
        }
    }

    private void notifyListeners(ConnectionQuality oldQuality, ConnectionQuality newQuality, int bandwidth) {
        // Iterates a snapshot of the copy-on-write set; a listener that throws is logged and the
        // remaining listeners are still called.
        StreamSupport.stream(listeners)
            .forEach(listener -> {
                try {
                    listener.onConnectionQualityChange(oldQuality, newQuality, bandwidth);
                } catch (Exception e) {
                    EmbraceLogger.logDebug("Failed to notify ConnectionQualityListener", e);
                }
            });
    }

    @Override
    public void cleanCollections() {
        // Only the stored readings are dropped; signalLevel, lastQuality and the listening state
        // keep their values.
        signalStrength.clear();
    }
}
