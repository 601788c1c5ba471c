/*
 * Holds the dependencies for media tracking, read once from an SdkContainer, together with the
 * video segment that is currently running. LocalTimeEventJob replaces activeSegment while holding
 * this object's lock and stops the previous segment first. close stops whichever segment is
 * current, and it sets no flag, so a later job can still start a segment. The tracker reports
 * itself as TrackerKind.MEDIA.
 */
package app.async;

import java.io.Closeable;

import app.store.DataStore;

import app.config.ConfigRepository;

import app.settings.ConfigProvider2;

import app.engine.EngineLogger;

import app.api.ClientContextProvider;

import app.events.FlowHolder2;

import app.events.TrackerKind;

import app.tracking.VideoTracker;

public final class MediaTracker implements ConfigProvider, StoreProvider, TrackerInfo, Closeable {
	public final ComponentHolder eventSink;
	public final ConfigProvider2 sessionSink;
	public final PageEventTracker pageEvents;
	public final ClientContextProvider adapter;
	public final EngineLogger lifecycle;
	public final ConfigRepository config;
	public final DelegatingTracker apiTracker;
	public final DataStore store;
	public final FlowHolder2 source;
	public final TrackerKind trackerType;
	/**
	 * Null until the first segment starts; LocalTimeEventJob writes it under this object's lock.
	 */
	public VideoTracker activeSegment;

	public MediaTracker(SdkContainer sdkContainer) {
		eventSink = sdkContainer.getUserState();
		sessionSink = sdkContainer.getConfigProvider();
		pageEvents = (PageEventTracker) sdkContainer.pageEventTrackerLazy.getValue();
		adapter = sdkContainer.getClientContextProvider();
		lifecycle = sdkContainer.getLogger();
		config = sdkContainer.callbacks;
		apiTracker = sdkContainer.getApiTracker();
		store = sdkContainer.getSessionManager();
		source = (FlowHolder2) sdkContainer.eventSourceLazy.getValue();
		trackerType = TrackerKind.MEDIA;
	}

	@Override
	public final FlowHolder2 getSource() {
		return source;
	}

	@Override
	public final TrackerKind getType() {
		return trackerType;
	}

	@Override
	public final void close() {
		// Reads the field once without taking the lock and stops that segment; with none active,
		// close does nothing.
		VideoTracker videoTracker = activeSegment;
		if (videoTracker != null) {
			videoTracker.stop();
		}
	}

	@Override
	public final ConfigRepository getConfig() {
		return config;
	}

	@Override
	public final DataStore getStore() {
		return store;
	}

	public final DelegatingTracker getApiTracker() {
		return apiTracker;
	}
}
