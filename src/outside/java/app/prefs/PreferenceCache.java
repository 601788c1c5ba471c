/*
 * Wraps SharedPreferences with synchronized typed reads and writes, and relays change
 * notifications. Each read fetches the whole map with getAll and converts the single value through
 * ListFactory, so no typed SharedPreferences getter is used. Writes go through edit and apply.
 * Once closed is set, writes and notifications are dropped, but reads still work. Each change is
 * posted through the dispatcher as a RunnableTask carrying a snapshot of the listeners and the
 * changed key.
 */
package app.prefs;

import android.content.SharedPreferences;

import app.notify.RunnableTask;

import app.params.ParameterMapProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.cache.TaskHolder;

import app.util2.ListFactory;

public final class PreferenceCache implements SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Collections.synchronizedList synchronizes each single call on the list itself, not on this
	 * cache.
	 */
	public final List listeners = Collections.synchronizedList(new ArrayList());
	// Once set, writes and change notifications are skipped.
	public volatile boolean closed = false;
	public final SharedPreferences prefs;
	public final TaskHolder dispatcher;

	public PreferenceCache(SharedPreferences prefs, TaskHolder dispatcher) {
		this.prefs = prefs;
		this.dispatcher = dispatcher;
	}

	public final synchronized Boolean getBoolean(String key, Boolean defaultValue) {
		// Returns defaultValue whenever ListFactory.toBoolean gives null; defaultValue may itself
		// be null.
		Boolean b = ListFactory.toBoolean(prefs.getAll().get(key));
		return b != null ? b : defaultValue;
	}

	public final Integer getInt(String key) {
		synchronized (this) {
			Integer i = ListFactory.toInteger(prefs.getAll().get(key));
			// Whenever ListFactory.toInteger gives null, 0 is returned, so that case cannot be
			// told apart from a stored 0.
			return i != null ? i : 0;
		}
	}

	public final synchronized ParameterMapProvider getObject(String key, boolean map) {
		String s;
		s = ListFactory.toStringOrNull(prefs.getAll().get(key));
		return ListFactory.parseParameterMap(s, map);
	}

	public final synchronized Long getLong(String key, Long defaultValue) {
		return ListFactory.toLong(prefs.getAll().get(key), defaultValue);
	}

	public final synchronized String getString(String key, String defaultValue) {
		String parseObject;
		parseObject = ListFactory.toStringOrNull(prefs.getAll().get(key));
		return parseObject != null ? parseObject : defaultValue;
	}

	public final synchronized void remove(String key) {
		if (this.closed) {
			return;
		}
		// apply changes memory at once and writes to disk in the background, so a disk failure is
		// not reported to the caller.
		this.prefs.edit().remove(key).apply();
	}

	public final synchronized void putBoolean(String key, boolean value) {
		if (this.closed) {
			return;
		}
		this.prefs.edit().putBoolean(key, value).apply();
	}

	/**
	 * Takes value before key, the reverse of putBoolean and putString.
	 */
	public final synchronized void putInt(int value, String key) {
		if (this.closed) {
			return;
		}
		this.prefs.edit().putInt(key, value).apply();
	}

	public final synchronized void putObject(ParameterMapProvider map, String key) {
		if (this.closed) {
			return;
		}
		// Stored as the map's toString text; getObject reads it back through
		// ListFactory.parseParameterMap.
		String serializer = map.toString();
		this.prefs.edit().putString(key, serializer).apply();
	}

	public final synchronized void putLong(long value, String key) {
		if (this.closed) {
			return;
		}
		this.prefs.edit().putLong(key, value).apply();
	}

	public final synchronized void putString(String key, String value) {
		if (this.closed) {
			return;
		}
		this.prefs.edit().putString(key, value).apply();
	}

	@Override
	public final synchronized void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		if (this.closed) {
			return;
		}
		ArrayList listeners = ListFactory.snapshot(this.listeners);
		if (listeners.isEmpty()) {
			return;
		}
		// The snapshot and key go to a RunnableTask posted through the dispatcher, rather than
		// being handled here under this object's lock.
		this.dispatcher.postToMain(new RunnableTask(this, listeners, key));
	}
}
