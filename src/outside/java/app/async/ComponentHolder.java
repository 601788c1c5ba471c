/*
 * Takes two objects from an AppComponent once, at construction: its callbacks config repository
 * and its session manager store. It returns them unchanged through the ConfigProvider and
 * StoreProvider interfaces.
 */
package app.async;

import app.config.ConfigRepository;
import app.store.DataStore;

public final class ComponentHolder implements ConfigProvider, StoreProvider {
    public final ConfigRepository settings;
    public final DataStore eventSource;

    public ComponentHolder(AppComponent appComponent) {
        this.eventSource = appComponent.getSessionManager();
        this.settings = appComponent.callbacks;
        // The returned tracker is discarded.
        appComponent.getApiTracker();
    }

    @Override
    public final ConfigRepository getConfig() {
        return this.settings;
    }

    @Override
    public final DataStore getStore() {
        return this.eventSource;
    }
}
