/*
 * Implements the page tracking API by wrapping each setter's argument in an action and handing it,
 * with this tracker, to Dispatch.runOn; no page state is stored here. The config and store come
 * from the SdkContainer passed in.
 */
package app.async;

import android.net.Uri;

import app.store.DataStore;

import app.config.ConfigRepository;

import app.api.TrackerApi;

import app.dispatch.Dispatch;

import app.metrics.SwitchAction;

import app.dispatch5.NamedAction;

public final class PageEventTracker implements TrackerApi, ConfigProvider, StoreProvider {
	public final DataStore store;
	public final ConfigRepository config;

	public PageEventTracker(SdkContainer container) {
		store = container.getSessionManager();
		config = container.callbacks;
	}

	@Override
	public final void setUrl(Uri uri) {
		// The same UriActionHandler type serves setUrl and setReferrer, told apart by kind 0 and
		// kind 1.
		Dispatch.runOn(this, new UriActionHandler(this, uri, 0));
	}

	@Override
	public final void setReferrer(Uri uri) {
		Dispatch.runOn(this, new UriActionHandler(this, uri, 1));
	}

	@Override
	public final void setTitle(String str) {
		Dispatch.runOn(this, new SwitchAction(this, str, 4));
	}

	@Override
	public final void setPageName(String str) {
		Dispatch.runOn(this, new NamedAction(str, 10));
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
