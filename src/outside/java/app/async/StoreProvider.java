/*
 * Gives access to a DataStore; the implementers here return the session manager.
 */
package app.async;

import app.store.DataStore;

public interface StoreProvider {
	DataStore getStore();
}
