/*
 * Supplies the SdkContainer's session manager as its store and the container's callbacks as its
 * config, both read once at construction.
 */
package app.async;

import app.store.DataStore;

import app.config.ConfigRepository;

public final class SimplePageTracker implements ConfigProvider, StoreProvider {
	public final DataStore store;
	public final ConfigRepository config;

	public SimplePageTracker(SdkContainer container) {
		store = container.getSessionManager();
		config = container.callbacks;
		container.getApiTracker();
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
