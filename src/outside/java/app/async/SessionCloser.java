/*
 * Closeable adapter whose close disposes the AppComponent's disposables, so any Closeable owner or
 * try-with-resources can end the session.
 */
package app.async;

import java.io.Closeable;

public final class SessionCloser implements Closeable {
    public final AppComponent store;

    public SessionCloser(AppComponent appComponent) {
        this.store = appComponent;
    }

    @Override
    public final void close() {
        this.store.disposables.dispose();
    }
}
