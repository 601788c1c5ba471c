/*
 * Holds the shared dependencies for page tracking, read from an SdkContainer, plus the
 * PageviewTracker of the page currently tracked. Each new PageSession replaces pendingTrack under
 * this object's lock, and close closes whichever one is current. Unlike the ad and media trackers,
 * it keeps the container and resolves the event source lazily on every getSource call. It also
 * builds its own coroutine scope on the main dispatcher.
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

import app.janus.callbacks.CoroutineDispatcher;

import app.janus.callbacks.CoroutineLauncher;

import app.janus.callbacks.DispatcherHolder;

import app.janus.callbacks.Job;

import app.janus.callbacks.JobWrapper;

import app.tracking.PageviewTracker;

import app.util2.FlowUtil;

import app.scope.ScopeHolder;

public final class PageTracker implements ConfigProvider, StoreProvider, TrackerInfo, Closeable {
	public final SdkContainer container;
	public final DataStore store;
	public final ConfigRepository config;
	public final DelegatingTracker apiTracker;
	public final ComponentHolder eventSink;
	public final ConfigProvider2 sessionSink;
	public final PageEventTracker pageEvents;
	public final ClientContextProvider adapter;
	public final EngineLogger lifecycle;
	/**
	 * Combines DispatcherHolder.main with a JobWrapper around a job that
	 * CoroutineLauncher.createJob builds from the SDK scope's job.
	 */
	public final ScopeHolder scope;
	public final TrackerKind trackerType;
	/**
	 * Null until the first PageSession is created; PageSession writes it under this object's lock.
	 */
	public PageviewTracker pendingTrack;

	public PageTracker(SdkContainer sdkContainer) {
		this.container = sdkContainer;
		store = sdkContainer.getSessionManager();
		config = sdkContainer.callbacks;
		apiTracker = sdkContainer.getApiTracker();
		eventSink = sdkContainer.getUserState();
		sessionSink = sdkContainer.getConfigProvider();
		pageEvents = (PageEventTracker) sdkContainer.pageEventTrackerLazy.getValue();
		adapter = sdkContainer.getClientContextProvider();
		lifecycle = sdkContainer.getLogger();
		CoroutineDispatcher coroutineDispatcher = DispatcherHolder.main;
		Job job = CoroutineLauncher.createJob(sdkContainer.getSdkScope().getJob());
		JobWrapper jobWrapper = new JobWrapper(job);
		coroutineDispatcher.getClass();
		scope = CoroutineLauncher.createScope(FlowUtil.plus(coroutineDispatcher, jobWrapper));
		trackerType = TrackerKind.PAGE;
	}

	@Override
	public final FlowHolder2 getSource() {
		// Forces the container's lazy value on each call and casts it to FlowHolder2.
		return (FlowHolder2) container.eventSourceLazy.getValue();
	}

	@Override
	public final TrackerKind getType() {
		return trackerType;
	}

	@Override
	public final void close() {
		// Reads the field without the lock; with no page tracked, close does nothing.
		PageviewTracker pageviewTracker = pendingTrack;
		if (pageviewTracker != null) {
			pageviewTracker.close();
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
}
