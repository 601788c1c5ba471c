/*
 * Gathers the dependencies an ad tracker needs and reports itself as TrackerKind.AD. Every field
 * is final and is read once from one SdkContainer at construction. That includes the two lazy
 * values, which are forced with getValue and cast to PageEventTracker and FlowHolder2, so a lazy
 * holding another type makes the constructor throw ClassCastException. The config and store
 * accessors serve ConfigProvider and StoreProvider, and getSource and getType serve TrackerInfo.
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

public final class AdTracker implements ConfigProvider, StoreProvider, TrackerInfo, Closeable {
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

	public AdTracker(SdkContainer sdkContainer) {
		eventSink = sdkContainer.getUserState();
		sessionSink = sdkContainer.getConfigProvider();
		pageEvents = (PageEventTracker) sdkContainer.pageEventTrackerLazy.getValue();
		adapter = sdkContainer.getClientContextProvider();
		lifecycle = sdkContainer.getLogger();
		config = sdkContainer.callbacks;
		apiTracker = sdkContainer.getApiTracker();
		store = sdkContainer.getSessionManager();
		source = (FlowHolder2) sdkContainer.eventSourceLazy.getValue();
		trackerType = TrackerKind.AD;
	}

	@Override
	public final FlowHolder2 getSource() {
		return source;
	}

	@Override
	public final TrackerKind getType() {
		return trackerType;
	}

	/**
	 * Unlike MediaTracker and PageTracker, there is no current segment or page to end, so close
	 * does nothing.
	 */
	@Override
	public final void close() {
	}

	@Override
	public final ConfigRepository getConfig() {
		return config;
	}

	@Override
	public final DataStore getStore() {
		return store;
	}
}
