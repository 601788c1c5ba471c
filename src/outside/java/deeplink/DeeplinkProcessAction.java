/*
 * Resolves a deeplink path into a DeeplinkResult as a queued job. registerDomain does the work.
 * After the SDK and feature checks, it repeatedly unwraps the path through registered wrapper
 * domains by reading the Location header of non-redirected requests. When running as an instant
 * app, it records an instant app deeplink. It then queries the smartlink service, queues a click
 * url and returns the result paired with a reason string. onUpdateTimeout bounds the job's run
 * time. onProcessComplete logs timing and posts the result to the listener through the dispatcher,
 * falling back to the original path when no pair arrived. isRunning is checked after each network
 * call, so a job stopped mid-request returns no result.
 */
package deeplink;

import app.dispatch.TaskRunnable;

import task.TaskResult;

import app.dispatch8.ActionEvent;
import app.dispatch8.ActionType;

import process.ProcessContext;

import component.ComponentProvider;
import component.ComponentState;
import component.ComponentStore;

import storage.Storage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.b0_2;

import android.net.Uri;
import android.util.Pair;

import app.diagnostics.Diagnostics;

import app.jobs.SdkConfig;
import app.jobs.SmartlinkConfig;
import app.jobs.TimeoutConfig;

import app.util2.ListFactory;
import app.util2.SharedUtils2;
import app.util2.CoreUtils;

import result.DispatchResult;

import json.ParameterMapProvider;
import json.ParameterMapSource;

import tracking.TrackerLogger;

import net.NetworkRequest;

import link.DeeplinkResult;

import app.rx.WebViewChannelHandler;

import app.prefs.PreferenceCache;

import app.stream.StreamSettings;

import job.AbstractQueuedJob;
import job.JobParams;
import job.JobTypes;

import logging.LoggerFactory;

import threading.ThreadType;

import registry.DomainEntry;
import registry.DomainRegistry;

import java.util.Arrays;
import java.util.Locale;

public final class DeeplinkProcessAction extends AbstractQueuedJob {
    public static final String NAME = JobTypes.jobProcessStandardDeeplink;

    /**
     * One logger is built in the static block and shared by every instance and by the static
     * sendClickUrl.
     */
    public static final b0_2 LOG;

    static {
        TrackerLogger logger = Diagnostics.getLogger();
        LOG = LoggerFactory.create(logger, logger, "Tracker", NAME);
    }

    @NonNull
    public final String path;
    /**
     * This is the caller's requested lower bound for the timeout; onUpdateTimeout still caps it by
     * the configured maximum.
     */
    public final long minTimeoutMillis;
    public final Storage storage;
    /**
     * Passed as the retry count to the smartlink transmit call in registerDomain; resetState sets
     * it back to 1.
     */
    public int retryCount = 1;

    public DeeplinkProcessAction(@NonNull String path, long minTimeoutMillis, @NonNull Storage storage) {
        super(NAME, Arrays.asList(JobTypes.jobGroupPublicApiSetters), 2, ThreadType.IO, LOG);
        this.path = path;
        this.minTimeoutMillis = minTimeoutMillis;
        this.storage = storage;
    }

    @Override
    public final void resetState(@NonNull JobParams stateMachine) {
        retryCount = 1;
    }

    @Nullable
    @Override
    public final TaskResult onUpdateTimeout(@NonNull JobParams stateMachine) {
        // Both bounds come from the timeouts in the config response, converted with
        // CoreUtils.toMillis.
        long baseTimeoutMillis = CoreUtils.toMillis(((TimeoutConfig) ((ComponentProvider) stateMachine.componentProvider).getConfig().getResponse().timeouts).minTimeout);
        long actualTimeoutMillis = CoreUtils.toMillis(((TimeoutConfig) ((ComponentProvider) stateMachine.componentProvider).getConfig().getResponse().timeouts).maxTimeout);
        // The caller's minimum is raised to the configured minimum and then capped by the
        // configured maximum. With a config min of 3000 ms, a config max of 10000 ms and a caller
        // minimum of 15000 ms, max(3000, 15000) is 15000, and min(10000, 15000) gives 10000.
        actualTimeoutMillis = Math.min(actualTimeoutMillis, Math.max(baseTimeoutMillis, minTimeoutMillis));

        String message = "Processing a standard deeplink with a timeout of " +
                (actualTimeoutMillis / 1_000.0) +
                " seconds";
        Diagnostics.logDiagnostic(LOG, message);

        // Clamping to zero keeps a negative configured maximum from producing a negative timeout.
        return new TaskResult(Math.max(0L, actualTimeoutMillis));
    }

    @Override
    public final boolean shouldRetry(@NonNull JobParams stateMachine) {
        // This is always false, so a failed or timed-out smartlink request ends the job with the
        // fallback result instead of running again.
        return false;
    }

    @Override
    public final void onProcessComplete(@NonNull JobParams stateMachine, @Nullable Object dispatchResult, boolean didFinish, boolean didTimeout) {
        // The result is expected to be the Pair built in registerDomain. When it is null, the
        // input path becomes the destination and the reason is empty.
        final Pair<DeeplinkResult, String> result = (Pair<DeeplinkResult, String>) dispatchResult;
        final DeeplinkResult deeplinkResult = result != null ? result.first : DeeplinkResult.build(null, path);
        String messageSuffix = result != null ? result.second : "";

        // A timeout replaces the reason text but keeps whatever result was already chosen above.
        if (didTimeout) {
            LOG.N("Deeplink process timed out, aborting");
            messageSuffix = "unavailable because the process request timed out";
        }

        // Both values are measured from the same startTimeMillis.
        final double totalSeconds = CoreUtils.elapsedSeconds(startTimeMillis);
        final double endSeconds = CoreUtils.elapsedSeconds(startTimeMillis);
        final boolean result_original = path.equals(deeplinkResult.destination) || deeplinkResult.destination.isEmpty();

        Diagnostics.logDiagnostic(LOG, "Completed processing a standard deeplink at " + endSeconds + " seconds with a duration of " + totalSeconds + " seconds");
        Diagnostics.logDiagnostic(LOG, "Deeplink result was " + (result_original ? "the original" : "an enhanced") + " destination");
        Diagnostics.logDiagnostic(LOG, "Deeplink result was " + messageSuffix);

        LOG.N("Process deeplink completed, notifying listener");

        // Notify the listener of the result.
        ((ProcessContext) stateMachine.processContext).dispatcher
                .post(new TaskRunnable(3, this, deeplinkResult));
    }

    @NonNull
    @Override
    public final DispatchResult registerDomain(@NonNull JobParams stateMachine, int i) {
        // Both guards return the input path with a reason instead of no result, so
        // onProcessComplete still posts a real result to the listener.
        if (((SdkConfig) ((ComponentProvider) stateMachine.componentProvider).getConfig().getResponse().sdk).disabled) {
            LOG.N("SDK disabled, aborting");
            return DispatchResult.of(new Pair<>(DeeplinkResult.build(null, path), "ignored because the sdk is disabled"));
        }
        if (!((DomainRegistry) stateMachine.domainRegistry).isPayloadAllowed(ActionType.Smartlink)) {
            LOG.N("Payload disabled, aborting");
            return DispatchResult.of(new Pair<>(DeeplinkResult.build(null, path), "ignored because the feature is disabled"));
        }

        // At most five unwrap hops are followed. Each successful hop feeds its location back in as
        // the next path, so a chain a to b to c resolves to c after two hops and stops on the
        // third attempt.
        final int loopCount = 5;
        String path = this.path;
        // This stays null unless some hop succeeds, and it is then sent as original_path in the
        // smartlink query.
        String originalPath = null;

        for (int unwrapCount = 0; unwrapCount < loopCount; unwrapCount++) {
            final boolean found;
            final String location;

            // A blank path makes no request and ends the loop through the found check below.
            if (SharedUtils2.isNullOrBlank(path)) {
                LOG.N("Unwrap invalid path");
                found = false;
                location = path;
            } else {
                final Uri uri = Uri.parse(path);
                // A kva_unwrap query parameter on the link itself forces unwrapping on or off.
                // When parseBoolean yields null, the registered domain list decides instead.
                final Boolean unwrapOverride = ListFactory.parseBoolean(uri.getQueryParameter("kva_unwrap"));
                final boolean result;

                // Determine if wrapper unwrap is enabled.
                if (unwrapOverride != null) {
                    LOG.N("Unwrap override " + (unwrapOverride ? "enabled" : "disabled"));
                    result = unwrapOverride;
                } else {
                    // Only unwrap if the domain is registered.
                    final String domain = uri.getHost();
                    if (SharedUtils2.isNullOrBlank(domain)) {
                        LOG.N("Unwrap unable to determine domain");
                        result = false;
                    } else {
                        final DomainRegistry registry = (DomainRegistry) stateMachine.domainRegistry;
                        synchronized (registry) {
                            // The host is lower-cased in the US locale, the same form
                            // DomainRegisterAction stores under the same registry lock. So host
                            // Example.COM matches a registered example.com.
                            result = registry.wrapperDomains.containsKey(domain.toLowerCase(Locale.US));
                        }
                        LOG.N("Unwrap domain " + (result ? "enabled" : "disabled"));
                    }
                }

                if (!result) {
                    found = false;
                    location = path;
                } else {
                    // Initiate a network request to attempt to unwrap the url.
                    final NetworkRequest request = new NetworkRequest(((ProcessContext) stateMachine.processContext).context, Uri.parse(path), null);
                    synchronized (request) {
                        request.followRedirects = false;
                    }

                    final WebViewChannelHandler handler = new WebViewChannelHandler(8);
                    final StreamSettings capsule;
                    synchronized (request) {
                        // This runs synchronously. The result carries the details logged below, a
                        // success flag and the response headers.
                        capsule = request.execute(1, handler);
                    }

                    LOG.y(capsule.details);

                    if (!capsule.success) {
                        // End because the attempt was unsuccessful.
                        LOG.N("Unwrap network request failed");
                        LOG.z("Deeplink " + path + " unwrap did not succeed");

                        found = false;
                        location = path;
                    } else {
                        if (!capsule.success) {
                            throw new IllegalStateException("Headers not accessible on failure.");
                        }
                        // A missing Location header reads as an empty string and is treated as a
                        // failed unwrap just below.
                        final String locationHeader = capsule.headers.getString("location", "");

                        if (SharedUtils2.isNullOrBlank(locationHeader)) {
                            LOG.N("Unwrap unable to resolve path location from response");
                            LOG.z("Deeplink " + path + " unwrap did not succeed");

                            found = false;
                            location = path;
                        } else {
                            found = true;
                            location = locationHeader;
                        }
                    }
                }
            }

            // This check runs after every pass. A job stopped during the network request returns
            // no result, and no further hops run.
            if (!isRunning()) {
                return DispatchResult.none();
            }

            // Any hop that does not find a location ends unwrapping, and path keeps the last value
            // that did resolve.
            if (!found) {
                break;
            }

            LOG.z("Deeplink " + path + " unwrapped successfully to " + location);

            // This always holds the job's input path, never an intermediate hop, however many hops
            // succeed.
            originalPath = this.path;
            path = location;
        }

        // Only in an instant app session with instant apps enabled is the resolved path persisted
        // before the smartlink query.
        if (((ProcessContext) stateMachine.processContext).isInstantApp() && ((ProcessContext) stateMachine.processContext).instantAppsEnabled) {
            final ComponentState componentState = ((ComponentProvider) stateMachine.componentProvider).getState();
            final String deviceId;
            synchronized (componentState) {
                deviceId = componentState.instantAppDeviceId;
            }

            final String instantAppDomain;

            if (((ProcessContext) stateMachine.processContext).isInstantApp() && ((ProcessContext) stateMachine.processContext).instantAppsEnabled) {
                instantAppDomain = ((ProcessContext) stateMachine.processContext).instantAppId;
            } else {
                instantAppDomain = ((ProcessContext) stateMachine.processContext).appId;
            }

            // coalesce is given the device id and the instant app domain, and its result goes
            // through normalize. A null outcome is stored as an empty string.
            final String siteId = ListFactory.normalize(ListFactory.coalesce(deviceId, new String[0], instantAppDomain));
            final String siteIdValue = siteId != null ? siteId : "";
            // Integer division drops the remainder; for example, 12345 ms becomes 12 seconds.
            final long timeSeconds = createdTimeMillis / 1000L;
            final InstanceManager info = new InstanceManager(timeSeconds, siteIdValue, path, originalPath);

            // Update the store.
            final ComponentStore store = ((ComponentProvider) stateMachine.componentProvider).getStore();
            // The in-memory field and its JSON under the key install.instant_app_deeplink are both
            // written while the store lock is held.
            synchronized (store) {
                store.instantAppDeeplink = info;
                ((PreferenceCache) store.preferences).put(info.toJson(), "install.instant_app_deeplink");
            }

            // Update the domain entry.
            final DomainEntry domainEntry = ((DomainRegistry) stateMachine.domainRegistry).getEntry();
            synchronized (domainEntry) {
                // The same InstanceManager object is also set on the registry's domain entry,
                // under that entry's own lock.
                domainEntry.instantAppDeeplink = info;
            }

            // Called only after both the store and the domain entry hold the new deeplink.
            onStateUpdated();

            LOG.N("Persisted instant app deeplink");
        }

        LOG.N("Has path, querying deeplinks API");

        // Build the url.
        final ActionType deeplinkPayload = ActionType.Smartlink;
        final Uri deeplinkUrl;
        synchronized (deeplinkPayload) {
            // The smartlink url is read with an empty argument. Then path, and original_path when
            // some hop succeeded, are appended as query parameters.
            deeplinkUrl = deeplinkPayload.getUrl("");
        }
        final Uri.Builder uri = deeplinkUrl.buildUpon();

        uri.appendQueryParameter("path", path);

        if (originalPath != null) {
            uri.appendQueryParameter("original_path", originalPath);
        }

        // Perform the standard payload get request.
        final ActionEvent entry = ActionEvent.create(deeplinkPayload, ((ProcessContext) stateMachine.processContext).databaseRecord, ((ComponentProvider) stateMachine.componentProvider).getState().getInstallState(), System.currentTimeMillis(), uri.build());

        // The send uses the retryCount field and the smartlink network config from the current
        // config response.
        final StreamSettings capsule =
                entry.transmit(((ProcessContext) stateMachine.processContext).context, retryCount, ((SmartlinkConfig) ((ComponentProvider) stateMachine.componentProvider).getConfig().getResponse().smartlink).getNetworkConfig());

        if (!isRunning()) {
            return DispatchResult.none();
        }

        // A failed request returns the unresolved path with a reason and is not retried, since
        // shouldRetry is false.
        if (!capsule.success) {
            LOG.N("Process deeplink network request failed or timed out, not retrying");
            return DispatchResult.of(new Pair<>(DeeplinkResult.build(null, path), "unavailable because the network request failed"));
        }

        if (!capsule.success) {
            throw new IllegalStateException("Data not accessible on failure.");
        }

        // An absent click_url in either map reads as an empty string, which sendClickUrl then
        // skips.
        final ParameterMapProvider data = ((ParameterMapSource) capsule.data).asMap();

        final String instantAppClickUrl = data.getMap("instant_app_app_link", true).getString("click_url", "");
        final String regularClickUrl = data.getMap("app_link", true).getString("click_url", "");

        // Send click url based on if this is an instant session.
        if (((ProcessContext) stateMachine.processContext).isInstantApp() && ((ProcessContext) stateMachine.processContext).instantAppsEnabled && !SharedUtils2.isNullOrBlank(instantAppClickUrl)) {
            sendClickUrl(stateMachine, instantAppClickUrl);
        } else {
            // This branch runs outside an instant session, or when the instant click url is blank,
            // and it sends the regular url even when that url is empty.
            sendClickUrl(stateMachine, regularClickUrl);
        }

        // The deeplink map is built against the final unwrapped path, not the job's input path.
        final DeeplinkResult dispatchResult = DeeplinkResult.build(data.getMap("deeplink", true), path);

        return DispatchResult.of(new Pair<>(dispatchResult, "from the smartlink service"));
    }

    /**
     * Static, so it needs only the job params. The click event is added to the component queue
     * rather than sent here.
     */
    public static void sendClickUrl(@NonNull JobParams stateMachine, @NonNull String clickUrl) {
        LOG.N("Queuing the click url");

        if (((ComponentProvider) stateMachine.componentProvider).isConsentRestricted()) {
            LOG.N("Consent restricted, skipping");
        } else if (clickUrl.isEmpty()) {
            LOG.N("No click url, skipping");
        } else {
            final String deviceId = ((ComponentProvider) stateMachine.componentProvider).getState().getDeviceId();
            final ComponentState componentState = ((ComponentProvider) stateMachine.componentProvider).getState();
            final String deviceIdOverride;
            synchronized (componentState) {
                deviceIdOverride = componentState.deviceIdOverride;
            }

            // Placeholders are filled in order: {device_id} gets the value coalesced from the
            // device id and its override, then {type} gets a fixed string. So
            // ?id={device_id}&t={type} ends with both placeholders replaced.
            clickUrl = clickUrl.replace(
                    "{device_id}",
                    ListFactory.coalesce(
                            deviceId,
                            new String[0],
                            deviceIdOverride
                    )
            );
            clickUrl = clickUrl.replace("{type}", "kochava_device_id");

            // When optUri returns null, the click event is still queued, with Uri.EMPTY as its
            // target.
            final Uri clickEndpoint = ListFactory.optUri(clickUrl);
            final Uri uri = clickEndpoint != null ? clickEndpoint : Uri.EMPTY;
            final ActionEvent clickPayload = ActionEvent.create(
                    ActionType.Click,
                    ((ProcessContext) stateMachine.processContext).databaseRecord,
                    ((ComponentProvider) stateMachine.componentProvider).getState().getInstallState(),
                    System.currentTimeMillis(),
                    uri
            );

            ((ComponentProvider) stateMachine.componentProvider).getQueue().add(clickPayload);
        }
    }
}
