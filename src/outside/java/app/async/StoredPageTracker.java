/*
 * Holds the SdkContainer's session manager, callbacks and DelegatingTracker, each read once at
 * construction, and exposes them through its store, config and api tracker accessors.
 */
package app.async;

import app.store.DataStore;

import app.config.ConfigRepository;

public final class StoredPageTracker implements ConfigProvider, StoreProvider {
	public final DataStore store;
	public final ConfigRepository config;
	public final DelegatingTracker apiTracker;

	public StoredPageTracker(SdkContainer container) {
		store = container.getSessionManager();
		config = container.callbacks;
		apiTracker = container.getApiTracker();
	}

	public final DelegatingTracker getApiTracker() {
		return apiTracker;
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
