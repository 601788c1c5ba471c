/*
 * Exposes platform settings two ways: plain getters return values directly, while three accessors
 * take a coroutine continuation and return an untyped Object, following the Kotlin suspend-call
 * convention.
 */
package app.config;

import java.util.Locale;
import java.util.Set;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public interface PlatformInfo {
    boolean isDebug();

    long getTimeoutMillis();

    Object getFirstValue(ContinuationImpl continuation);

    Object getSecondValue(Continuation continuation);

    long getMaxAge();

    boolean isEnabled();

    String getToken();

    String getPlatform();

    Set getFlags();

    boolean isReady();

    Object getThirdValue(ContinuationImpl continuation);

    Locale getLocale();
}
