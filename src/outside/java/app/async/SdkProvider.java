/*
 * Dependency-injection provider that assembles a TrackingLoop from 29 stored suppliers. The
 * constructor only records the suppliers, and nothing is resolved until get is called. Each get
 * call asks every supplier for its object, casts it to the type TrackingLoop expects, and builds a
 * new loop together with a new Holder and a new TaskQueue. Whether the injected dependencies are
 * shared between loops depends on each supplier, not on this class.
 */
package app.async;

import factory.Provider2;
import provision.Supplier2;

import beacon.BeaconScanner;

import com.welredor.android.EventTrackerImpl;
import com.welredor.android.common.room.WelredorDb;

import app.dispatch4.NetworkRepository;
import app.state.PreferencesRepository;
import bridge.LifecycleProvider;
import app.consent.ConsentPlugin;
import app.engine.SyncEngine;
import app.engine.WorkspaceScript;
import app.events.ContextualInformationSource;
import events.DefaultAttributesSerializer;
import app.events.EventSyncDependencies;
import app.events.ProcessingContext;
import events.SessionIdProvider;
import app.events.SessionManager;
import app.events.UserEventStore;
import app.identity.AliasDependencies;
import app.identity.UserIdStorage;
import metrics.MetricUpdater;
import tracking.TrackerProvider;
import thirdparty.ThirdPartyClient;
import thirdparty.ThirdPartyProvider;
import consent.sync.DependencyProvider;
import lookalike.LookalikeRepository;
import retrofit2.Retrofit;
import element.ElementState;
import tasks.TaskQueue;
import eventstore.UserEventStoreProvider;
import auth.AuthConfig;
import support.Holder;
import logging.EngineLogger;
import context.ClientContextProvider;
import context.ClientContextRecorder;
import errors.ErrorReporter;
import app.janus.callbacks.CoroutineScope;
import com.squareup.moshi.M_2;

public final class SdkProvider implements Provider2 {
    /**
     * Field names do not describe what each supplier yields: cryptoProvider is cast to
     * EngineLogger and clockProvider to ThirdPartyClient, for example. The casts in get are what
     * define each supplier's contract.
     */
    public final Supplier2 activationProvider;
    public final Supplier2 authProvider;
    public final Supplier2 cacheProvider;
    public final Supplier2 callbackProvider;
    public final Supplier2 clientContextRecorderProvider;
    public final Supplier2 clientProvider;
    public final Supplier2 cohortProvider;
    public final Supplier2 configProvider;
    public final Supplier2 cryptoProvider;
    public final Supplier2 databaseProvider;
    public final Supplier2 dispatcherProvider;
    public final Supplier2 eventTrackerProvider;
    public final Supplier2 identityProvider;
    public final Supplier2 logProvider;
    public final Supplier2 metricsProvider;
    public final Supplier2 moshiProvider;
    /**
     * This is the only field held as a LifecycleProvider rather than a Supplier2, and its get
     * result is passed on as the ConsentPlugin argument.
     */
    public final LifecycleProvider lifecycleProvider;
    public final Supplier2 networkProvider;
    public final Supplier2 profileProvider;
    public final Supplier2 clockProvider;
    public final Supplier2 reactionProvider;
    public final Supplier2 retrofitProvider;
    public final Supplier2 segmentProvider;
    public final Supplier2 sessionProvider;
    public final Supplier2 settingsProvider;
    public final Supplier2 storageProvider;
    public final Supplier2 timerProvider;
    public final Supplier2 trackerProvider;
    public final Supplier2 uploaderProvider;

    /**
     * Several parameters are declared with concrete types, yet they are stored in Supplier2
     * fields, so those types must be Supplier2 subtypes for this to compile. Parameter order
     * matches the argument order in get, apart from the two objects get creates itself, so adding
     * a dependency means changing both in step.
     */
    public SdkProvider(
        Supplier2 retrofit,
        Supplier2 moshi,
        Supplier2 auth,
        Supplier2 settings,
        Supplier2 database,
        Supplier2 crypto,
        Supplier2 cache,
        Supplier2 session,
        Supplier2 clientContextRecorder,
        Supplier2 client,
        Supplier2 dispatcher,
        com.google.crypto.tink.internal.q_2 storage,
        DependencyProvider clock,
        Supplier2 metrics,
        Supplier2 timer,
        Supplier2 tracker,
        Supplier2 uploader,
        Supplier2 log,
        TrackerProvider eventTracker,
        ElementState config,
        TrackerProvider identity,
        DefaultAttributesSerializer network,
        UserEventStoreProvider profile,
        Supplier2 segment,
        Supplier2 cohort,
        LifecycleProvider lifecycle,
        Supplier2 activation,
        Supplier2 reaction,
        Supplier2 callback
    ) {
        this.retrofitProvider = retrofit;
        this.moshiProvider = moshi;
        this.authProvider = auth;
        this.settingsProvider = settings;
        this.databaseProvider = database;
        this.cryptoProvider = crypto;
        this.cacheProvider = cache;
        this.sessionProvider = session;
        this.clientContextRecorderProvider = clientContextRecorder;
        this.clientProvider = client;
        this.dispatcherProvider = dispatcher;
        this.storageProvider = storage;
        this.clockProvider = clock;
        this.metricsProvider = metrics;
        this.timerProvider = timer;
        this.trackerProvider = tracker;
        this.uploaderProvider = uploader;
        this.logProvider = log;
        this.eventTrackerProvider = eventTracker;
        this.configProvider = config;
        this.identityProvider = identity;
        this.networkProvider = network;
        this.profileProvider = profile;
        this.segmentProvider = segment;
        this.cohortProvider = cohort;
        this.lifecycleProvider = lifecycle;
        this.activationProvider = activation;
        this.reactionProvider = reaction;
        this.callbackProvider = callback;
    }

    @Override
    public final Object get() {
        // A supplier that returns the wrong type shows up only here, as a ClassCastException when
        // get runs, not at construction. The new Holder is the 12th argument, right after the
        // CoroutineScope, and TaskQueue(22) is the 31st and last. Both are created per call, so no
        // two loops share them.
        return new TrackingLoop(
            (Retrofit) this.retrofitProvider.get(),
            (M_2) this.moshiProvider.get(),
            (AuthConfig) this.authProvider.get(),
            (PreferencesRepository) this.settingsProvider.get(),
            (WelredorDb) this.databaseProvider.get(),
            (EngineLogger) this.cryptoProvider.get(),
            (NetworkRepository) this.cacheProvider.get(),
            (ClientContextProvider) this.sessionProvider.get(),
            (ClientContextRecorder) this.clientContextRecorderProvider.get(),
            (BeaconScanner) this.clientProvider.get(),
            (CoroutineScope) this.dispatcherProvider.get(),
            new Holder(),
            (ThirdPartyProvider) this.storageProvider.get(),
            (ThirdPartyClient) this.clockProvider.get(),
            (SessionManager) this.metricsProvider.get(),
            (com.welredor.android.metrics.a_2) this.timerProvider.get(),
            (ProcessingContext) this.trackerProvider.get(),
            (SyncEngine) this.uploaderProvider.get(),
            (ErrorReporter) this.logProvider.get(),
            (EventTrackerImpl) this.eventTrackerProvider.get(),
            (EventSyncDependencies) this.configProvider.get(),
            (MetricUpdater) this.identityProvider.get(),
            (AliasDependencies) this.networkProvider.get(),
            (UserEventStore) this.profileProvider.get(),
            (WorkspaceScript) this.segmentProvider.get(),
            (LookalikeRepository) this.cohortProvider.get(),
            (ConsentPlugin) this.lifecycleProvider.get(),
            (UserIdStorage) this.activationProvider.get(),
            (SessionIdProvider) this.reactionProvider.get(),
            (ContextualInformationSource) this.callbackProvider.get(),
            new TaskQueue(22)
        );
    }
}
